/*
 * Supplies chart and table data for one levee hydrograph, taken from the first levee at the first
 * selected cross section. The series are read from result files named from the model's base path.
 * calcChartModel picks the graph set for the hydrograph kind and labels the series, then calls
 * readLeveeValues, which reads one file per series into the shared _xvalues and _yvalues arrays.
 * The table model reads those same arrays lazily, so it always shows what calcChartModel last
 * filled. When the controller signals a cross-section selection and this source has observers,
 * update rebuilds the chart model, chart properties and table structure between pre-update and
 * post-update notifications.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Levee;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LeveesDS extends FWDataSource implements Observer {
    /**
     * Source of the selected cross sections and the river system, and also the Observable whose
     * hints drive update.
     */
    FWOutputController _controller;
    /**
     * One of the FWConstants LEVEE_ codes; it picks the graph set, series labels, axis units and
     * table column count.
     */
    int _hydrograph;

    /**
     * Indexed [series][step]; every row is filled from the same time list, so all rows hold equal
     * values and the table reads times from row 0 only.
     */
    double[][] _xvalues;
    /**
     * Indexed [series][step]; each value lines up with the time at the same step in _xvalues.
     */
    double[][] _yvalues;

    /**
     * The hydrograph code serves both as _id and as _hydrograph; the chart model is filled before
     * the table model is built, so the table has populated arrays on first use.
     */
    public LeveesDS(FWOutputController controller, int hydrograph) {
        _id = hydrograph;
        _hydrograph = hydrograph;

        _controller = controller;
        _controller.addObserver(this);

        calcChartModel(_chart_model);
        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    /**
     * Because update acts only when countObservers is above zero, recomputing after the new
     * observer is registered makes that observer receive the pre-update and post-update notices at
     * once.
     */
    public void addObserver(Observer o) {
        super.addObserver(o);
        update(_controller, FWOutputController.HINT_XS_SELECT);
    }

    /**
     * With no selected cross section, or none with levees, num_series stays 0 and the chart
     * receives empty label and data arrays, which clears it.
     */
    public void calcChartModel(JCDefaultDataSource chart_model) {
        int[] selectGraph = null;
        int num_series = 0;
        Levee levee = null;

        XSection[] xsections = _controller.get_selectedXS();
        if (xsections.length > 0) {
            Levee[] levees = xsections[0].get_levees();
            if (levees.length > 0) {
                switch (_hydrograph) {
                    case FWConstants.LEVEE_QLOVTP : selectGraph = FWConstants.LVQ_GRAPH; break;
                    case FWConstants.LEVEE_WSEL_M : selectGraph = FWConstants.LVH_GRAPH; break;
                    // Breach width has no predefined graph set, so a one-element set holding its
                    // own code is built; findLeveeFile maps that code to the breach width file.
                    case FWConstants.LEVEE_BRWDTH : selectGraph = new int[1]; selectGraph[0] = FWConstants.LEVEE_BRWDTH; break;
                    case FWConstants.LEVEE_SUB_M : selectGraph = FWConstants.LVS_GRAPH; break;
                }
                // The labels written below need at least three graph codes for LEVEE_QLOVTP and
                // two for LEVEE_WSEL_M and LEVEE_SUB_M, since ss is sized from this length.
                num_series = selectGraph.length;
                // The levee number from get_lv is both the label suffix and the column index that
                // readLeveeValues reads from every file.
                levee = levees[0];
            }
        }

        String[] ss = new String[num_series];

        _xvalues = new double[num_series][];
        _yvalues = new double[num_series][];

        if (num_series > 0) {
            switch (_hydrograph) {
                case FWConstants.LEVEE_QLOVTP :
                    // levee time series data: over levee, through breach, from pond
                    ss[0] = new StringBuffer("Over Levee (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    ss[1] = new StringBuffer("Through Breach (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    ss[2] = new StringBuffer("From Pond (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    break;
                case FWConstants.LEVEE_BRWDTH :
                    // breach width
                    ss[0] = new StringBuffer("Breach Width (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    break;
                case FWConstants.LEVEE_WSEL_M :
                    // levee time series water surface: main river, tributary
                    ss[0] = new StringBuffer("Main river (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    ss[1] = new StringBuffer("Tributary (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    break;
                case FWConstants.LEVEE_SUB_M :
                    ss[0] = new StringBuffer("Main river (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    ss[1] = new StringBuffer("Tributary (").append(Integer.toString(levee.get_lv())).append(")").toString();
                    break;
            }
            // Fills _xvalues and _yvalues in place; on a read error the rows are left empty.
            readLeveeValues(levee.get_lv(), selectGraph, _xvalues, _yvalues);
        }

        // The name is fixed; the series labels carry the levee number.
        chart_model.setName("Levee (#)");
        chart_model.setSeriesLabels(ss);
        chart_model.setData(_xvalues, _yvalues);
    }

    /**
     * A metric flag of 1 switches to "mt", and any other value keeps "ft"; only the breach width
     * and elevation labels use this unit. The method also sets the shared _title as a side effect.
     */
    public DefaultChartProps createChartProps() {
        DefaultChartProps chart_props = new DefaultChartProps();
        chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));
        String ftMt = "ft";
        if (_controller.get_system().get_metric() == 1) ftMt = "mt";
        switch (_hydrograph) {
            case FWConstants.LEVEE_QLOVTP :
                _title = "Discharge Hydrograph";
                chart_props.set_yaxis_label("Discharge (1000 cfs)");
                break;
            case FWConstants.LEVEE_BRWDTH :
                _title = "Breach Width";
                chart_props.set_yaxis_label(new StringBuffer("Breach (").append(ftMt).append(")").toString());
                break;
            case FWConstants.LEVEE_WSEL_M :
                _title = "Elevation Hydrograph";
                chart_props.set_yaxis_label(new StringBuffer("Elevation (").append(ftMt).append("-msl)").toString());
                break;
            case FWConstants.LEVEE_SUB_M :
                _title = "Submergence Correction Factor";
                chart_props.set_yaxis_label("Factor");
                break;
        }
        return chart_props;
    }

    public AbstractTableModel createTableModel() {
        return new AbstractTableModel() {
            // Every row has the same length after a successful read and length 0 after a failed
            // one, so row 0 gives the row count.
            public int getRowCount() {
                if (_xvalues == null || _xvalues.length == 0) return 0;
                return _xvalues[0].length;
            }
            // There is one column for time plus one per series: 4 for LEVEE_QLOVTP, 2 for breach
            // width, and 3 for the two-series kinds. Every call also resets right justification
            // for all columns.
            public int getColumnCount() {
                XSection[] xsections = _controller.get_selectedXS();
                if (xsections.length == 0 || xsections[0].get_levees().length == 0) return 0;
                int columns = 0;
                switch (_hydrograph) {
                    case FWConstants.LEVEE_QLOVTP : columns = 4; break;
                    case FWConstants.LEVEE_BRWDTH : columns = 2; break;
                    case FWConstants.LEVEE_WSEL_M : case FWConstants.LEVEE_SUB_M : columns = 3; break;
                }

                boolean[] right_justify = new boolean[columns];
                for (int i=0; i<columns; i++) right_justify[i] = true;
                set_right_justify(right_justify);

                return columns;
            }
            public String getColumnName(int column) {
                // The test uses the original index, then shifts it down by one so the series cases
                // count from 0. For example, table column 2 under LEVEE_QLOVTP becomes 1 and gives
                // "Through Breach (n)".
                if (column-- == 0) return FWConstants.getTimeLabel(_controller.get_system().maxTime());
                XSection[] xsections = _controller.get_selectedXS();
                // This relies on a selected cross section with a levee; getColumnCount returns 0
                // otherwise, so no column names are asked for.
                Levee levee = xsections[0].get_levees()[0];
                String ftMt = "ft";
                if (_controller.get_system().get_metric() == 1) ftMt = "mt";

                switch (_hydrograph) {
                    case FWConstants.LEVEE_QLOVTP :
                        switch (column) {
                            case 0 : return new StringBuffer("Over Levee (").append(Integer.toString(levee.get_lv())).append(")").toString();
                            case 1 : return new StringBuffer("Through Breach (").append(Integer.toString(levee.get_lv())).append(")").toString();
                            case 2 : return new StringBuffer("From Pond (").append(Integer.toString(levee.get_lv())).append(")").toString();
                        }
                        break;
                    case FWConstants.LEVEE_BRWDTH :
                        // The breach width header shows units, while the other headers show the
                        // levee number.
                        return new StringBuffer("Breach Width (").append(ftMt).append(")").toString();
                    case FWConstants.LEVEE_WSEL_M :
                        switch (column) {
                            case 0 : return new StringBuffer("Water Surface - M (").append(Integer.toString(levee.get_lv())).append(")").toString();
                            case 1 : return new StringBuffer("Water Surface - T (").append(Integer.toString(levee.get_lv())).append(")").toString();
                        }
                        break;
                    case FWConstants.LEVEE_SUB_M :
                        switch (column) {
                            case 0 : return new StringBuffer("SUB - M (").append(Integer.toString(levee.get_lv())).append(")").toString();
                            case 1 : return new StringBuffer("SUB - T (").append(Integer.toString(levee.get_lv())).append(")").toString();
                        }
                        break;
                }
                return null;
            }
            public Object getValueAt(int row, int column) {
                // Times are formatted to 4 places. After the decrement, table column 1 reads
                // _yvalues[0], so each table column maps to the series one below it.
                if (column-- == 0) return FWConstants.convertValue(_xvalues[0][row], 4);
                XSection[] xsections = _controller.get_selectedXS();
                Levee levee = xsections[0].get_levees()[0];
                switch (_hydrograph) {
                    // Discharge values get 3 places and all other kinds get 2.
                    case FWConstants.LEVEE_QLOVTP : return FWConstants.convertValue(_yvalues[column][row], 3);
                    case FWConstants.LEVEE_WSEL_M : case FWConstants.LEVEE_SUB_M : case FWConstants.LEVEE_BRWDTH : return FWConstants.convertValue(_yvalues[column][row], 2);
                }
                return null;
            }
        };
    }

    /**
     * Each code maps to a fixed extension on the base path. An unknown code returns null, and
     * opening that fails inside readLeveeValues, which then empties every series.
     */
    public String findLeveeFile(int hydrograph) {
        String basePath = _controller.get_system().get_base_path();
        switch (hydrograph) {
            case FWConstants.LEVEE_QLOVTP : return new StringBuffer(String.valueOf(basePath)).append(".LVQTP").toString();
            case FWConstants.LEVEE_QLPOND : return new StringBuffer(String.valueOf(basePath)).append(".LVQPD").toString();
            case FWConstants.LEVEE_QLBRCH : return new StringBuffer(String.valueOf(basePath)).append(".LVQBR").toString();
            case FWConstants.LEVEE_BRWDTH : return new StringBuffer(String.valueOf(basePath)).append(".LVBRW").toString();
            case FWConstants.LEVEE_WSEL_M : return new StringBuffer(String.valueOf(basePath)).append(".LVHM").toString();
            case FWConstants.LEVEE_WSEL_T : return new StringBuffer(String.valueOf(basePath)).append(".LVHT").toString();
            case FWConstants.LEVEE_SUB_M : return new StringBuffer(String.valueOf(basePath)).append(".LVSBM").toString();
            case FWConstants.LEVEE_SUB_T : return new StringBuffer(String.valueOf(basePath)).append(".LVSBT").toString();
        }
        return null;
    }

    /**
     * Reads the files for all graph codes in lockstep, one line from each per pass, until the
     * first file ends. Token selectLV of each line is the value, and token 0 of the first file's
     * line is the time, converted with the run's maximum time. Example: with selectLV 2 and
     * first-file tokens "12.0 4.1 7.5", the value is 7.5 at time 12.0 after conversion. Results
     * are written into the caller's arrays, one row per code.
     */
    public void readLeveeValues(
        int selectLV,
        int[] selectGraph,
        double[][] xvalues,
        double[][] yvalues)
    {
        try {
            double max_time = _controller.get_system().maxTime();
            Vector times = new Vector();
            int numGraph = selectGraph.length;
            Vector[] vectors = new Vector[numGraph];
            BufferedReader[] readers = new BufferedReader[numGraph];

            String[] lines = new String[numGraph];
            String[] data;
            int timeIdx = 0;
            int numTime;

            for (int i=0; i<numGraph; i++) {
                vectors[i] = new Vector();
                readers[i] = new BufferedReader(new FileReader(findLeveeFile(selectGraph[i])));
                // Each reader is primed with its first line so the loop can test lines[0] before
                // parsing.
                lines[i] = readers[i].readLine();
            }
            // A missing value in the first file skips the whole step in every file, but in the
            // other files it skips only the value. Series then fall out of step and can be shorter
            // than the time list, so elementAt below throws and the whole read is abandoned.
            while (lines[0] != null) {
                // Reset on every pass, so a missing value in the first file affects only the
                // current step.
                boolean skip = false;
                for (int i=0; i<numGraph; i++) {
                    data = StringParser.tokenizeLine(lines[i]);
                    // missing values are written as -999.000
                    if (!skip && data.length > selectLV && !data[selectLV].equals(FWConstants.NULL_STRING)) {
                        vectors[i].addElement(new Double(data[selectLV]));
                        if (i==0) {
                            double time = new Double(data[0]).doubleValue();
                            time = FWConstants.convertTime(time, max_time);
                            times.addElement(new Double(time));
                        }
                    } else if (i==0) {
                        skip = true;
                    }
                    // Every reader advances on every pass, even when the step is skipped, so all
                    // files stay on the same line number.
                    lines[i] = readers[i].readLine();
                }
                timeIdx++;
            }
            for (int i=0; i<numGraph; i++) readers[i].close();

            // Each row is sized to the number of accepted times.
            numTime = times.size();
            for (int i=0; i<numGraph; i++) {
                xvalues[i] = new double[numTime];
                yvalues[i] = new double[numTime];
                for (int j=0; j<numTime; j++) {
                    xvalues[i][j] = ((Double)times.elementAt(j)).doubleValue();
                    // elementAt throws when a series is shorter than the time list, which sends
                    // control to the catch below.
                    yvalues[i][j] = ((Double)vectors[i].elementAt(j)).doubleValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            for (int i=0; i<xvalues.length; i++) {
                xvalues[i] = new double[0];
                yvalues[i] = new double[0];
            }
        }
    }

    public void update(Observable o, Object arg) {
        // The cast requires the hint to be an Integer or null.
        Integer hint = (Integer) arg;

        // Only cross-section selection hints cause a rebuild, and only when something is
        // listening.
        if ((hint == FWOutputController.HINT_XS_SELECT) && countObservers() > 0) {

            setChanged();
            notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);

            calcChartModel(_chart_model);
            _chart_props = createChartProps();
            // A structure change is fired rather than a data change because the column count and
            // names depend on the selection.
            _table_model.fireTableStructureChanged();

            setChanged();
            notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
        }
    }

}
