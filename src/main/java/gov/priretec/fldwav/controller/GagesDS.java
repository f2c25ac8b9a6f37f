/*
 * Supplies chart and table data for observed gage hydrographs, stage or discharge by the
 * hydrograph code, for the gaged cross sections the controller has selected. It observes the
 * controller. A cross-section selection hint triggers update, but only once something observes
 * this object. update keeps the selected sections that have a gage, rebuilds the series by reading
 * one binary gage file per river, and rebuilds the axis labels. Its own observers are notified
 * before and after each rebuild. The anonymous table model reads the same _gageXS, _xvalues and
 * _yvalues arrays that the chart uses.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Gage;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GagesDS extends FWDataSource implements Observer
{

    FWOutputController _controller;
    int _hydrograph;
    /**
     * Gaged sections in series order: series i, table columns 2i and 2i+1, and
     * _xvalues[i]/_yvalues[i] all refer to _gageXS[i].
     */
    XSection _gageXS[];
    /**
     * Per-series times and readings filled by readGageValues, replaced as a whole on each rebuild.
     */
    double _xvalues[][];
    double _yvalues[][];

    public void addObserver(Observer observer)
    {
        // Registering first is required, because update only rebuilds while countObservers() is
        // above zero.
        super.addObserver(observer);

        // Read in all the data now that there is an observer
        update(_controller, FWOutputController.HINT_XS_SELECT);
    }

    /**
     * Registers with the controller and builds an initial model; _gageXS is reassigned only in
     * update, so the chart and table start with no series until the first observer arrives.
     */
    public GagesDS(FWOutputController controller, int hydrograph)
    {
        super();

        _id = hydrograph;
        _hydrograph = hydrograph;

        _gageXS = new XSection[0]; // safe initial value
        _controller = controller;
        _controller.addObserver(this);

        // Initialize chart attributes
        calcXSections();
        calcChartModel(_chart_model);
        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    public void calcChartModel(JCDefaultDataSource chart_model)
    {

        // One series per gaged section, labelled with the river name and gage name; each starts
        // with empty arrays so a river whose file fails to read still leaves valid series.
        int num_series = _gageXS.length;
        String series_labels[] = new String[num_series];
        _xvalues = new double[num_series][];
        _yvalues = new double[num_series][];

        for (int i = 0; i < num_series; i++) {
            Gage gage = _gageXS[i].get_gage();
            series_labels[i] = new StringBuffer(String.valueOf(_gageXS[i].get_river().get_name())).append(" - ").append(gage.get_name()).toString();
            _xvalues[i] = new double[0];
            _yvalues[i] = new double[0];
        }

        RiverSystem rs = _controller.get_system();
        int num_rivers = rs.get_total_rivers();

        // For each river index from 1 to the total, gathers that river's selected gages (their
        // index within the river) and their series positions in two parallel vectors, so each
        // river's gage file is opened once for all its gages.
        for (int riv_idx = 1; riv_idx <= num_rivers; riv_idx++) {

            Vector gageIdxs = new Vector();
            Vector seriesIdxs = new Vector();
            for (int j = 0; j < _gageXS.length; j++) {
                River river = _gageXS[j].get_river();
                if (rs.findRiverIdx(river) == riv_idx) {
                    gageIdxs.addElement(new Integer(river.findGageIdx(_gageXS[j])));
                    seriesIdxs.addElement(new Integer(j));
                }
            }

            // If a river's read fails, its series entries in _xvalues and _yvalues are left
            // empty.
            if (gageIdxs.size() > 0) {
                readGageValues(_hydrograph, riv_idx, gageIdxs, seriesIdxs, _xvalues, _yvalues);
            }
        }

        chart_model.setName("River - Gage");
        chart_model.setSeriesLabels(series_labels);
        chart_model.setData(_xvalues, _yvalues);
    }

    /**
     * Keeps only selected sections that have a gage, in selection order; a null or empty selection
     * yields an empty array rather than null.
     */
    public XSection[] calcXSections()
    {
        Vector vectXS = new Vector();
        XSection[] xsections;

        xsections = _controller.get_selectedXS();
        if (xsections != null && xsections.length != 0) {
            for (int i = 0; i < xsections.length; i++) {
                if (xsections[i].get_gage() != null) {
                    vectXS.addElement(xsections[i]);
                }
            }
            xsections = new XSection[vectXS.size()];
            for (int i = 0; i < xsections.length; i++) {
                xsections[i] = (XSection) vectXS.elementAt(i);
            }
        } else {
            xsections = new XSection[0];
        }

        return xsections;
    }

    public DefaultChartProps createChartProps()
    {
        DefaultChartProps chart_props = new DefaultChartProps();

        // Sets _title as a side effect; a metric flag of 1 switches units to mt, and any
        // hydrograph code other than stage or discharge leaves the y label and title unset.
        chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));

        String ftMt = "ft";
        if (_controller.get_system().get_metric() == 1) {
            ftMt = "mt";
        }

        switch (_hydrograph) {
        case FWConstants.GAGE_H:
            _title = "Observed Stage Hydrograph";
            chart_props
                .set_yaxis_label(new StringBuffer("Elevation (").append(ftMt).append("-msl)").toString());
            break;

        case FWConstants.GAGE_Q:
            _title = "Observed Discharge Hydrograph";
            chart_props.set_yaxis_label("Discharge (1000 cfs)");
            break;

        default:
            break;
        }

        return chart_props;
    }

    public AbstractTableModel createTableModel()
    {
        return new AbstractTableModel()
        {
            public int getRowCount()
            {
                // Series can differ in length because missing values are dropped, so the row count
                // is the longest series.
                int rows = 0;
                for (int i = 0; i < _gageXS.length; i++) {
                    int len = _xvalues[i].length;
                    if (len > rows) {
                        rows = len;
                    }
                }
                return rows;
            }

            public int getColumnCount()
            {
                // Two columns per gage, time then value; every column is marked right-justified
                // each time the count is requested.
                int columns = _gageXS.length * 2;
                boolean right_justify[] = new boolean[columns];
                for (int i = 0; i < columns; i++)
                    right_justify[i] = true;
                set_right_justify(right_justify);
                return columns;
            }

            public String getColumnName(int column)
            {
                // Even columns are time columns named after the gage at column/2; odd columns
                // share one value heading chosen by hydrograph type and unit flag.
                if (column % 2 == 0) {
                    XSection xs = _gageXS[column / 2];
                    return new StringBuffer("Time @ ").append(xs.get_gage().get_name()).toString();
                }

                String ftMt = "ft";
                if (_controller.get_system().get_metric() == 1) {
                    ftMt = "mt";
                }
                if (_hydrograph == FWConstants.GAGE_H) {
                    return new StringBuffer("Water Surface (").append(ftMt).append("-msl)")
                        .toString();
                }

                return "Discharge (1000 cfs)";

            }

            public Object getValueAt(int row, int column)
            {
                // Example: column 5 is the value column of gage 2. A row past a shorter series
                // returns null. Times use 4 decimals, stage 2, discharge 3.
                int gageIdx = column / 2;

                if (row >= _xvalues[gageIdx].length)
                    return null;

                if (column % 2 == 0) {
                    double value = _xvalues[gageIdx][row];
                    return FWConstants.convertValue(value, 4);
                }
                // Y Value
                else {
                    double value = _yvalues[gageIdx][row];
                    if (_hydrograph == FWConstants.GAGE_H) {
                        return FWConstants.convertValue(value, 2);
                    }
                    return FWConstants.convertValue(value, 3);
                }
            }
        };
    }

    /**
     * Reads the file named base path + ".GAGE" + river index and fills the xvalues/yvalues rows
     * named in series, one per gage index in selectGage. Each time step is a record of
     * 2*numGages+1 floats: a time, then two floats per gage. ptr counts floats already consumed in
     * the current record, so each skip stays aligned.
     */
    public void readGageValues(int hydrograph, int selectRiver, Vector selectGage, Vector series,
            double[][] xvalues, double[][] yvalues)
    {
        // Read in the raw GAGE values from the selected river and gage(s).
        // The data must be transformed into (time, y value) pairs to be
        // plotted.
        //
        ObjectInputStream stream = null;
        try {
            double max_time = _controller.get_system().maxTime();

            // Set up the time/value Vectors for each selected gage
            int numSelect = selectGage.size();
            Vector times[] = new Vector[numSelect];
            Vector values[] = new Vector[numSelect];
            for (int i = 0; i < numSelect; i++) {
                times[i] = new Vector();
                values[i] = new Vector();
            }

            River river = _controller.get_system().riverAt(1, selectRiver);
            int numGages = river.get_num_gag();
            int numTimes = river.get_num_gag_time();

            // Open the *.GAGE file
            String file = new StringBuffer(String.valueOf(_controller.get_system().get_base_path())).append(".GAGE")
                .append(selectRiver).toString();
            // The ObjectInputStream constructor reads a serialization stream header, so the file
            // must begin with one; readFloat then reads 4-byte big-endian floats.
            stream = new ObjectInputStream(new FileInputStream(file));

            // Offsets account for the time field and the stage/discharge data
            int offset = (hydrograph == FWConstants.GAGE_H ? -1 : 0);

            for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
                // Read in the time value
                float value = 0;
                try {
                    value = stream.readFloat();
                } catch (Exception e) {
                    value = 0;
                }
                double time = FWConstants.convertTime(value, max_time);

                int ptr = 1;
                for (int i = 0; i < numSelect; i++) {
                    int gageIdx = 2 * ((Integer) selectGage.elementAt(i)).intValue() + offset;
                    // Example: 3 gages, stage of gage index 2: gageIdx is 3, so after the time
                    // (ptr 1) it skips 8 bytes, reads one float and sets ptr to 4; the
                    // end-of-record skip is then 4*(7-4) = 12 bytes. Selected gages must come in
                    // increasing index order to keep skips non-negative.
                    stream.skip(4 * (gageIdx - ptr));

                    float value2 = 0;
                    try {
                        value2 = stream.readFloat();
                    } catch (Exception e) {
                        value2 = 0;
                    }
                    ptr = gageIdx + 1;

                    // Add data point while skipping missing values
                    if (value2 != -999) {
                        times[i].addElement(new Double(time));
                        values[i].addElement(new Double(value2));
                    }
                }
                stream.skip(4 * ((2 * numGages + 1) - ptr));
            }

            // Now save the data point values into the global arrays for
            // plotting
            for (int i = 0; i < numSelect; i++) {
                // Copies the kept points into arrays sized to fit, replacing the empty
                // placeholders calcChartModel set.
                int seriesIdx = ((Integer) series.elementAt(i)).intValue();
                int numTime = times[i].size();
                xvalues[seriesIdx] = new double[numTime];
                yvalues[seriesIdx] = new double[numTime];

                for (int j = 0; j < numTime; j++) {
                    xvalues[seriesIdx][j] = ((Double) times[i].elementAt(j)).doubleValue();
                    yvalues[seriesIdx][j] = ((Double) values[i].elementAt(j)).doubleValue();
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing file, only prints the trace; series not yet written
            // keep their empty arrays.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public void update(Observable o, Object arg)
    {
        // Acts only on the cross-section selection hint while observed. Observers get a pre-update
        // hint before the arrays are replaced and a post-update hint after.
        // fireTableStructureChanged makes the table re-query its column count and names.
        Integer hint = (Integer) arg;

        // Recalculate all the data
        if (hint == FWOutputController.HINT_XS_SELECT && countObservers() > 0) {
            setChanged();
            notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
            _gageXS = calcXSections();
            calcChartModel(_chart_model);
            _chart_props = createChartProps();
            _table_model.fireTableStructureChanged();
            setChanged();
            notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
        }
    }
}
