/*
 * Builds time-series charts and a matching table for the internal boundary at the first selected
 * cross section, reading its values from binary output files named from the system's base path.
 * The constructor registers with the controller and fills the chart model. calcChartModel picks
 * the output quantities for the chosen hydrograph, builds a shared time axis and fills _yvalues
 * through readIntBoundValues. The table model later reads _yvalues by column, so table and chart
 * show the same calculation. On a cross-section selection hint, update rebuilds the chart model
 * and chart properties and fires a table structure change between pre- and post-update
 * notifications.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.InternalBoundary;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class InternalBoundaryDS extends FWDataSource implements Observer {

    FWOutputController _controller;
    /**
     * Selects which quantity group is shown (IB_QU_1, IB_USH, IB_SUB or IB_BB), and the same value
     * is stored as the data source id.
     */
    int _hydrograph;
    //must keep yvalues locally to populate table
    double[][] _yvalues;

    public InternalBoundaryDS(FWOutputController controller, int hydrograph) {

        super();
        _id = hydrograph;
        _hydrograph = hydrograph;
        _controller = controller;

        //observe changes to selected river locations
        _controller.addObserver(this);

        calcChartModel(_chart_model);

        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    /**
     * Adding an observer triggers an immediate recompute as if the location selection had changed.
     */
    public void addObserver(Observer obs) {

        super.addObserver(obs);

        //get table/chart data when an observer is added
        update(_controller, FWOutputController.HINT_XS_SELECT);
    }

    /**
     * Only the first selected cross section is used. If nothing is selected or it has no internal
     * boundary, num_series and num_points stay 0 and the chart is cleared with an empty name.
     * IB_QU_1 and IB_USH map to multi-quantity lists from FWConstants, while IB_SUB and IB_BB are
     * plotted alone as one series.
     */
    public void calcChartModel(JCDefaultDataSource chart_model) {

        String[] ss = null;
        double[][] xvalues;
        int num_series = 0;
        int num_points = 0;
        InternalBoundary ib = null;
        Time[] times = null;
        int selectIB = 0;

        //get selected river locations
        XSection[] xsections = _controller.get_selectedXS();

        int[] selectGraph = null;

        //initialize rivers series
        if (xsections.length > 0) {
            ib = xsections[0].get_internal_boundary();
            if (ib != null) {
                switch (_hydrograph) {
                    case FWConstants.IB_QU_1:
                        selectGraph = FWConstants.IBQ_GRAPH;
                        break;
                    case FWConstants.IB_USH:
                        selectGraph = FWConstants.IBH_GRAPH;
                        break;
                    case FWConstants.IB_SUB:
                    case FWConstants.IB_BB:
                        selectGraph = new int[1];
                        selectGraph[0] = _hydrograph;
                        break;
                }
                num_series = selectGraph.length;
                // Every series gets one point per system time step.
                times = _controller.get_system().get_times();
                num_points = times.length;
            }
        }

        ss = new String[num_series];
        xvalues = new double[num_series][num_points];
        // _yvalues is replaced on each call, so the table reads the arrays from the most recent
        // calculation.
        _yvalues = new double[num_series][num_points];

        if (num_series > 0) {
            double max_time = _controller.get_system().maxTime();

            //set the series names
            switch (_hydrograph) {
                // Series i of _yvalues is read from the file of selectGraph[i], so these labels
                // follow the order of IBQ_GRAPH, as the IB_USH labels follow IBH_GRAPH.
                case FWConstants.IB_QU_1:
                    ss[0] = "Upstream";
                    ss[1] = "Through IB";
                    ss[2] = "Through Breach";
                    ss[3] = "Over IB";
                    ss[4] = "Other";

                    //same xvalues for all series
                    for (int j = 0; j < num_points; j++) {
                        // Times are converted against the largest system time, the same conversion
                        // the table applies to column 0.
                        double time_value = FWConstants.convertTime(times[j].get_value(), max_time);
                        xvalues[0][j] = time_value;
                        xvalues[1][j] = time_value;
                        xvalues[2][j] = time_value;
                        xvalues[3][j] = time_value;
                        xvalues[4][j] = time_value;
                    }

                    break;
                case FWConstants.IB_USH:
                    ss[0] = "Upstream";
                    ss[1] = "Breach Bottom";
                    ss[2] = "Downstream";

                    //same xvalues for all series
                    for (int j = 0; j < num_points; j++) {
                        double time_value = FWConstants.convertTime(times[j].get_value(), max_time);
                        xvalues[0][j] = time_value;
                        xvalues[1][j] = time_value;
                        xvalues[2][j] = time_value;
                    }

                    break;
                case FWConstants.IB_SUB:
                    ss[0] = "Factor";

                    //same xvalues for all series
                    for (int j = 0; j < num_points; j++) {
                        xvalues[0][j] = FWConstants.convertTime(times[j].get_value(), max_time);
                    }
                    break;
                case FWConstants.IB_BB:
                    ss[0] = "Breach Width";

                    //same xvalues for all series
                    for (int j = 0; j < num_points; j++) {
                        xvalues[0][j] = FWConstants.convertTime(times[j].get_value(), max_time);
                    }

                    break;
            }

            //read the values of the selected internal boundary
            selectIB = _controller.get_system().findIntBoundIdx(xsections[0]);

            // selectIB comes from the selected cross section and is 1-based in the file layout
            // read by readIntBoundValues.
            readIntBoundValues(selectIB, selectGraph, _yvalues);

        }

        //set the chart name
        if (num_series > 0) {
            // The name has the form boundary name @ river name - location.
            chart_model.setName(ib.get_name() + " @ " + xsections[0].get_river().get_name()
                    + " - " + xsections[0].get_xt());
        } else {
            chart_model.setName("");
        }

        chart_model.setSeriesLabels(ss);

        chart_model.setData(xvalues, _yvalues);
    }

    public DefaultChartProps createChartProps() {

        DefaultChartProps chart_props = new DefaultChartProps();

        //set x-axis label
        chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));

        //get metric from system
        String ftMt = "ft";
        if (_controller.get_system().get_metric() == 1) {
            ftMt = "mt";
        }

        switch (_hydrograph) {
            case FWConstants.IB_QU_1:
                _title = "Discharge Hydrograph";
                chart_props.set_yaxis_label("Discharge (1000 cfs)");
                break;
            case FWConstants.IB_USH:
                _title = "Elevation Hydrograph";
                chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
                break;
            case FWConstants.IB_SUB:
                _title = "Submergence Correction Factor";
                chart_props.set_yaxis_label("Factor");
                break;
            case FWConstants.IB_BB:
                _title = "Bottom Breach Width";
                chart_props.set_yaxis_label("Breach (" + ftMt + ")");
                break;
        }

        return chart_props;
    }

    public AbstractTableModel createTableModel() {
        return new AbstractTableModel() {

            // One row per system time step, matching the points of each chart series.
            public int getRowCount() {

                //get selected river locations
                XSection[] xsections = _controller.get_selectedXS();

                //reset table to 0 rows when no location or no internal boundary is selected
                if (xsections.length == 0 || xsections[0].get_internal_boundary() == null) {
                    return 0;
                }

                return _controller.get_system().get_times().length;
            }

            public int getColumnCount() {
                int columns = 0;

                switch (_hydrograph) {
                    case FWConstants.IB_QU_1:
                        columns = 6; //Time, u/s, thru ib, thru breach, over ib, other
                        break;
                    case FWConstants.IB_USH:
                        columns = 4; //Time, u/s, breach bottom, d/s
                        break;
                    case FWConstants.IB_SUB:
                        columns = 2; //Time, factor
                        break;
                    case FWConstants.IB_BB:
                        columns = 2; //Time, width
                        break;
                }

                boolean[] right_justify = new boolean[columns];
                // All columns, time included, are right-aligned.
                for (int i = 0; i < columns; i++) { //justify all columns
                    right_justify[i] = true;
                }
                InternalBoundaryDS.this.set_right_justify(right_justify);

                return columns;
            }

            public String getColumnName(int column) {
                if (column == 0) {
                    //get time label from system
                    return FWConstants.getTimeLabel(_controller.get_system().maxTime());
                } else {
                    //get metric from system
                    String ftMt = "ft";
                    if (_controller.get_system().get_metric() == 1) {
                        ftMt = "mt";
                    }

                    switch (_hydrograph) {
                        case FWConstants.IB_QU_1:
                            switch (column) {
                                case 1:
                                    return "Upstream";
                                case 2:
                                    return "Through IB";
                                case 3:
                                    return "Through Breach";
                                case 4:
                                    return "Over IB";
                                case 5:
                                    return "Other";
                            }

                            break;
                        case FWConstants.IB_USH:
                            switch (column) {
                                case 1:
                                    return "Upstream";
                                case 2:
                                    return "Breach Bottom";
                                case 3:
                                    return "Downstream";
                            }

                            break;
                        case FWConstants.IB_SUB:
                            return "Factor";
                        case FWConstants.IB_BB:
                            return "Bottom Width (" + ftMt + ")";
                    }
                }

                return null;
            }

            public Object getValueAt(int row, int column) {

                //time is x-axis values
                if (column == 0) {
                    //recalculate times based on when selected
                    Time time = _controller.get_system().get_times()[row];
                    double value = FWConstants.convertTime(time.get_value(), _controller.get_system().maxTime());
                    return FWConstants.convertValue(value, 4);
                }

                //get yvalue based on column
                //times are table rows
                switch (_hydrograph) {
                    case FWConstants.IB_QU_1:
                        return FWConstants.convertValue(_yvalues[column - 1][row], 3);
                    case FWConstants.IB_USH:
                    case FWConstants.IB_SUB:
                    case FWConstants.IB_BB:
                        return FWConstants.convertValue(_yvalues[column - 1][row], 2);
                }

                return null;
            }
        };
    }

    /**
     * Maps a quantity constant to its output file, the base path plus an extension; an unknown
     * constant yields null.
     */
    public String findIntBoundFile(int intbound) {
        String basePath = _controller.get_system().get_base_path();

        switch (intbound) {
            case FWConstants.IB_QU_I:
                return basePath + ".IBQUI";
            case FWConstants.IB_QU_1:
                return basePath + ".IBQU1";
            case FWConstants.IB_QOVTOP:
                return basePath + ".IBQTP";
            case FWConstants.IB_QOTHR:
                return basePath + ".IBQOT";
            case FWConstants.IB_QBRECH:
                return basePath + ".IBQBR";
            case FWConstants.IB_USH:
                return basePath + ".IBUSH";
            case FWConstants.IB_DSH:
                return basePath + ".IBDSH";
            case FWConstants.IB_SUB:
                return basePath + ".IBSUB";
            case FWConstants.IB_YB:
                return basePath + ".IBYB";
            case FWConstants.IB_BB:
                return basePath + ".IBBB";
        }
        return null;
    }

    /**
     * Opens one stream per requested quantity, then for each time step reads the selectIB-th float
     * from a record of numIBs floats in every stream. With numIBs 3 and selectIB 2, each step
     * skips 4 bytes, reads 4 and skips 4, consuming 12 bytes per step in each file. Row i of
     * values is filled from the file of selectGraph[i].
     */
    public void readIntBoundValues(int selectIB, int[] selectGraph, double[][] values) {
        ObjectInputStream[] streams = null;
        try {
            int numGraph = selectGraph.length;
            streams = new ObjectInputStream[numGraph];
            int numTimes = _controller.get_system().get_total_times();
            int numIBs = _controller.get_system().get_total_ib();

            for (int i = 0; i < numGraph; i++) {
                FileInputStream file = new FileInputStream(findIntBoundFile(selectGraph[i]));
                try {
                    streams[i] = new ObjectInputStream(file);
                } catch (IOException e) {
                    file.close();
                    throw e;
                }
            }

            //each time step holds one float per internal boundary
            for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
                for (int i = 0; i < numGraph; i++) {
                    streams[i].skip(4 * (selectIB - 1));
                    // A failed read stores 0.0 for that time step and the loop carries on.
                    try {
                        values[i][timeIdx] = streams[i].readFloat();
                    } catch (Exception e) {
                        values[i][timeIdx] = 0.0;
                    }
                    streams[i].skip(4 * (numIBs - selectIB));
                }
            }
        } catch (Exception ex) {
            // Any other failure, such as a missing file, is printed and leaves the remaining
            // values as allocated.
            ex.printStackTrace();
        } finally {
            // Every stream that was opened is closed, whether reading finished or failed.
            if (streams != null) {
                for (ObjectInputStream stream : streams) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void update(Observable o, Object arg) {

        Integer hint = (Integer) arg;

        //update of river location selections
        if (hint == FWOutputController.HINT_XS_SELECT) {

            //update observers, if any
            if (countObservers() > 0) {

                setChanged();
                notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);

                //calculate new values
                calcChartModel(_chart_model);
                // Chart properties are rebuilt as well, since the time axis label depends on the
                // system's maximum time.
                _chart_props = createChartProps();

                //update the table
                _table_model.fireTableStructureChanged();

                setChanged();
                notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
            }
        }
    }
}
//end InternalBoundaryDS
