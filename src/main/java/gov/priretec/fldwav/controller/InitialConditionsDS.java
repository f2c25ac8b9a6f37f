/*
 * Builds chart series and table rows of initial conditions for the rivers currently selected in
 * the output controller, plotted against cross-section location: initial flow in mode 16 or
 * elevations in mode 32. The constructor registers with the controller, fills the inherited chart
 * model, then builds axis labels and a table model. The table model queries the controller's
 * selection on every call rather than keeping a copy. When the controller reports a river
 * selection or model update, update recomputes the chart model and fires a table structure change.
 * That rebuild is bracketed by pre- and post-update notifications to this object's own observers.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.XSection;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class InitialConditionsDS extends FWDataSource implements Observer {

    /**
     * Source of the selected rivers and of the unit system; the table model reads it live, so rows
     * always follow the current selection.
     */
    FWOutputController _controller;
    /**
     * Chooses what is shown: 16 gives initial flow and 32 gives water surface elevation, and the
     * same value is stored as the data source id.
     */
    int _init_cond;

    public InitialConditionsDS(FWOutputController controller, int init_cond) {

        super();
        _id = init_cond;
        _init_cond = init_cond;
        _controller = controller;

        //observe changes to selected rivers
        _controller.addObserver(this);

        // The chart model is filled before the table model exists, so this first pass depends only
        // on the controller's current selection.
        calcChartModel(_chart_model);

        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    /**
     * Each newly added observer forces a recompute through update, so a view registering late
     * still receives current data; update does nothing while nobody observes.
     */
    public void addObserver(Observer obs) {

        super.addObserver(obs);

        //get table/chart data when an observer is added
        update(_controller, FWOutputController.HINT_RIVER_SELECT);
    }

    /**
     * Produces one series per selected river, with x as each cross section's location and y as the
     * chosen initial value. In mode 32 with a single river it instead produces three series for
     * that river (water surface, minimum elevation, invert) sharing the same x values. For
     * example, one river with 5 cross sections in mode 32 gives three 5-point series, while three
     * rivers give three series sized by each river's cross-section count.
     */
    public void calcChartModel(JCDefaultDataSource chart_model) {

        String[] ss = null;
        double[][] xvalues;
        double[][] yvalues;
        int num_series = 0;

        //get selected rivers
        River[] selectedRivers = _controller.get_selectedRivers();

        //initialize rivers series
        if (selectedRivers.length > 0) {
            if (selectedRivers.length == 1 && _init_cond == 32) {
                num_series = 3; //Water surface elevation, Min elevation, and Invert
            } else {
                num_series = selectedRivers.length;
            }
        }

        // With no selection num_series is 0, so empty arrays reach setData and the chart is
        // cleared.
        xvalues = new double[num_series][];
        yvalues = new double[num_series][];

        if (num_series > 0) {

            XSection[] xsections;
            int num_points;

            //set the series names
            if (selectedRivers.length == 1 && _init_cond == 32) {
                ss = new String[3];
                ss[0] = "Water Surface";
                ss[1] = "Minimum Elevation";
                ss[2] = "Invert";
            } else {
                ss = new String[selectedRivers.length];

                for (int i = 0; i < selectedRivers.length; i++) {
                    ss[i] = selectedRivers[i].get_name();
                }
            }

            //values are set with xsections across x-axis
            for (int i = 0; i < selectedRivers.length; i++) {

                xsections = selectedRivers[i].get_xsection_mgr().get_xsections();

                //allocate one value per cross section
                num_points = xsections.length;
                xvalues[i] = new double[num_points];
                yvalues[i] = new double[num_points];

                // In the single-river elevation case the outer loop runs once with i equal to 0,
                // leaving slots 1 and 2 for the minimum elevation and invert series.
                if (selectedRivers.length == 1 && _init_cond == 32) {
                    xvalues[i + 1] = new double[num_points];
                    yvalues[i + 1] = new double[num_points];
                    xvalues[i + 2] = new double[num_points];
                    yvalues[i + 2] = new double[num_points];
                }

                //fill values as double
                for (int j = 0; j < num_points; j++) {
                    xvalues[i][j] = xsections[j].get_xt();

                    // Any mode other than 16 or 32 leaves the y values at zero.
                    switch (_init_cond) {
                        case 16:
                            yvalues[i][j] = xsections[j].get_init_flow();
                            break;
                        case 32:
                            //set the water surface elevation
                            yvalues[i][j] = xsections[j].get_init_wsel();

                            //also set the minimum elev, and invert if only 1 river is selected
                            if (selectedRivers.length == 1) {
                                xvalues[i + 1][j] = xsections[j].get_xt();
                                yvalues[i + 1][j] = xsections[j].get_init_min_wsel();
                                xvalues[i + 2][j] = xsections[j].get_xt();
                                yvalues[i + 2][j] = xsections[j].get_invert();
                            }

                            break;
                    }
                }
            }
        }

        //set the chart name
        if (num_series > 0) {
            // The chart takes the river's name only when it shows that river's three elevation
            // lines; otherwise the series labels carry the river names and the chart is just
            // called River.
            if (selectedRivers.length == 1 && _init_cond == 32) {
                chart_model.setName(selectedRivers[0].get_name());
            } else {
                chart_model.setName("River");
            }

            chart_model.setSeriesLabels(ss);
        } else {
            chart_model.setName("");
        }

        chart_model.setData(xvalues, yvalues);
    }

    public DefaultChartProps createChartProps() {

        String ftMt = "ft";
        String miKm = "mi";

        DefaultChartProps chart_props = new DefaultChartProps();

        if (_controller.get_system().get_metric() == 1) {
            ftMt = "mt";
            miKm = "km";
        }

        chart_props.set_xaxis_label("River Location (" + miKm + ")");

        switch (_init_cond) {
            case 16:
                _title = "Initial Discharge Profile";
                chart_props.set_yaxis_label("Discharge (1000 cfs)");

                break;
            case 32:
                _title = "Initial Elevation Profile";
                chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");

                break;
        }

        return chart_props;
    }

    public AbstractTableModel createTableModel() {
        // Rows list every location of every selected river in selection order, and the column set
        // depends on the mode.
        return new AbstractTableModel() {

            public int getRowCount() {

                River[] selectedRivers = _controller.get_selectedRivers();

                //reset table to 0 rows when no rivers selected
                if (selectedRivers.length == 0) {
                    return 0;
                }

                int rows = 0;
                for (int i = 0; i < selectedRivers.length; i++) {
                    rows += selectedRivers[i].get_num_loc();
                }

                return rows;
            }

            public int getColumnCount() {
                int columns = 0;

                switch (_init_cond) {
                    case 16:
                        columns = 3; //River, Location, discharge

                        break;
                    case 32:
                        columns = 5; //River, Location, invert, wsel, min elev
                        break;
                }

                // Column 0 holds the river name and stays left-aligned while numeric columns are
                // right-aligned; the setting is pushed to the data source whenever the table asks
                // for the column count.
                boolean[] right_justify = new boolean[columns];
                for (int i = 1; i < columns; i++) {
                    right_justify[i] = true;
                }
                InitialConditionsDS.this.set_right_justify(right_justify);

                return columns;
            }

            public String getColumnName(int column) {
                String miKm = "mi";

                //get metric from system
                if (_controller.get_system().get_metric() == 1) {
                    miKm = "km";
                }

                if (column == 0) {
                    return "River";
                } else if (column == 1) {
                    return "Location (" + miKm + ")";
                } else {
                    String ftMt = "ft";

                    if (_controller.get_system().get_metric() == 1) {
                        ftMt = "mt";
                    }

                    switch (_init_cond) {
                        case 16:
                            return "Discharge (1000 cfs)";
                        case 32:
                            switch (column) {
                                case 2:
                                    return "Invert (" + ftMt + "-msl)";
                                case 3:
                                    return "Water Surface (" + ftMt + "-msl)";
                                case 4:
                                    return "Minimum Elevation (" + ftMt + "-msl)";
                            }
                            break;
                    }
                }

                return null;
            }

            public Object getValueAt(int row, int column) {

                River[] rivers = _controller.get_selectedRivers();

                River river = null;
                //select river based on row, river locations are sequential 
                for (int i = 0; i < rivers.length; i++) {
                    river = rivers[i];

                    int num_loc = river.get_num_loc();
                    if (row < num_loc) {
                        break;
                    }

                    row -= num_loc;
                }

                // column 0 -> river name
                if (column == 0) {
                    return river.get_name();
                }

                // The local row indexes the river's cross-section array directly.
                XSection xs = river.get_xsection_mgr().get_xsections()[row];

                //column 1 -> river location
                if (column == 1) {
                    return FWConstants.convertValue(xs.get_xt(), 3);
                }

                // Columns from 2 on depend on the mode; mode 32 orders them invert, water surface,
                // minimum elevation, unlike the chart series order.
                switch (_init_cond) {
                    case 16:
                        return FWConstants.convertValue(xs.get_init_flow(), 3);
                    case 32:
                        switch (column) {
                            case 2:
                                return FWConstants.convertValue(xs.get_invert(), 2);
                            case 3:
                                return FWConstants.convertValue(xs.get_init_wsel(), 2);
                            case 4:
                                return FWConstants.convertValue(xs.get_init_min_wsel(), 2);
                        }
                }

                return null;
            }
        };
    }

    /**
     * Only river selection and model update hints trigger work, and only when observers exist.
     * Observers get HINT_PRE_DS_UPDATE before the chart model is recalculated and
     * HINT_POST_DS_UPDATE after the table change, letting them act on both sides of the rebuild.
     */
    public void update(Observable o, Object arg) {

        Integer hint = (Integer) arg;

        //update of river selections, or model inputs
        if (hint == FWOutputController.HINT_RIVER_SELECT
                || hint == FWOutputController.HINT_MODEL_UPDATE) {

            //update observers, if any
            if (countObservers() > 0) {

                setChanged();
                notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);

                //calculate new values
                calcChartModel(_chart_model);

                //update the table
                _table_model.fireTableStructureChanged();

                setChanged();
                notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
            }
        }
    }
}
