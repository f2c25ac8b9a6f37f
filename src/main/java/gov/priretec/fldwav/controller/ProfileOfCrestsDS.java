/*
 * Supplies one peak-value profile along river location, chosen by the crest code, both as chart
 * series and as a table, for the rivers the output controller has selected. Crest 256 gives peak
 * water surface, 512 gives peak discharge and 768 gives peak velocity. The constructor registers
 * with the controller and builds the chart data through calcChartModel. It then sets the axis
 * labels and _title in createChartProps, and builds a table model that queries the controller on
 * every call. When the controller reports a river selection or model change, update tells this
 * source's own observers before and after recomputing, so views can pause and redraw around the
 * change.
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

public class ProfileOfCrestsDS extends FWDataSource implements Observer {

    FWOutputController _controller;

    /**
     * Crest code selecting the plotted quantity, also stored as _id; any value other than 256, 512
     * or 768 leaves y values at zero, gives no table columns and sets no y-axis label or title.
     */
    int _crest;

    public ProfileOfCrestsDS(FWOutputController controller, int crest) {
        _id = crest;
        _crest = crest;
        _controller = controller;
        // Registering before the first calcChartModel means later controller hints reach update,
        // though update does nothing until this source has an observer of its own.
        _controller.addObserver(this);
        calcChartModel(_chart_model);
        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // Forces an immediate refresh so the observer just added receives the pre- and post-update
        // hints with current data; update skips all work while countObservers() is zero.
        update(_controller, FWOutputController.HINT_RIVER_SELECT);
    }

    public void calcChartModel(JCDefaultDataSource chart_model) {
        // Series count is one per selected river, except that a single river at crest 256 yields
        // two: three rivers at crest 512 give three series, and no rivers give zero.
        int num_series = 0;
        River[] selectedRivers = _controller.get_selectedRivers();
        if (selectedRivers.length > 0) {
            // a single river's water surface profile is plotted together with its invert
            if (selectedRivers.length == 1 && _crest == 256) {
                num_series = 2;
            } else {
                num_series = selectedRivers.length;
            }
        }
        String[] ss = null;
        double[][] xvalues = new double[num_series][];
        double[][] yvalues = new double[num_series][];
        if (num_series > 0) {
            // Labels follow the same split: river names when there is one series per river, fixed
            // names for the single-river surface and invert pair.
            if (selectedRivers.length != 1 || _crest != 256) {
                ss = new String[selectedRivers.length];
                for (int i = 0; i < selectedRivers.length; i++) {
                    ss[i] = selectedRivers[i].get_name();
                }
            } else {
                ss = new String[2];
                ss[0] = "Water Surface";
                ss[1] = "Invert";
            }
            for (int i = 0; i < selectedRivers.length; i++) {
                XSection[] xsections = selectedRivers[i].get_xsection_mgr().get_xsections();
                int num_points = xsections.length;
                xvalues[i] = new double[num_points];
                yvalues[i] = new double[num_points];
                // The second slot at i + 1 exists only in the single-river crest-256 case, where i
                // is always 0 and num_series is 2.
                if (selectedRivers.length == 1
                    && _crest == 256) {
                    xvalues[i + 1] = new double[num_points];
                    yvalues[i + 1] = new double[num_points];
                }
                for (int j = 0; j < num_points; j++) {
                    // X is river location for every series; y is the crest's peak value at that
                    // cross section.
                    xvalues[i][j] = xsections[j].get_xt();
                    switch (_crest) {
                    case 256:
                        yvalues[i][j] = xsections[j].get_max_wsel();
                        if (selectedRivers.length == 1) {
                            xvalues[i + 1][j] = xsections[j].get_xt();
                            yvalues[i + 1][j] = xsections[j].get_invert();
                        }
                        break;
                    case 512:
                        yvalues[i][j] = xsections[j].get_max_flow();
                        break;
                    case 768:
                        yvalues[i][j] = xsections[j].get_max_vel();
                        break;
                    }
                }
            }
        }
        // With no series the chart gets an empty name, and zero-length x and y arrays are still
        // passed to setData.
        if (num_series > 0) {
            if (selectedRivers.length == 1
                && _crest == 256) {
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
        DefaultChartProps chart_props = new DefaultChartProps();
        String ftMt = "ft";
        String miKm = "mi";
        // A metric flag of 1 switches both unit strings; the discharge label has no metric
        // variant.
        if (_controller.get_system().get_metric() == 1) {
            ftMt = "mt";
            miKm = "km";
        }
        chart_props.set_xaxis_label("River Location (" + miKm + ")");
        // Besides the y-axis label this sets _title, so the title depends on createChartProps
        // having run.
        switch (_crest) {
        case 256:
            _title = "Peak Water Surface Profile";
            chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
            break;
        case 512:
            _title = "Peak Discharge Profile";
            chart_props.set_yaxis_label("Discharge (1000 cfs)");
            break;
        case 768:
            _title = "Peak Velocity Profile";
            chart_props.set_yaxis_label("Velocity (" + ftMt + "/sec)");
            break;
        }
        return chart_props;
    }

    public AbstractTableModel createTableModel() {
        // Rows are every selected river's locations laid end to end; each method asks the
        // controller afresh, so the table follows the selection without being rebuilt.
        return new AbstractTableModel() {
            public int getRowCount() {
                River[] selectedRivers = _controller.get_selectedRivers();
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
                switch (_crest) {
                case 256:
                    columns = 5;
                    break;
                case 512:
                    columns = 4;
                    break;
                case 768:
                    columns = 3;
                    break;
                }
                // Column 0 holds the river name and stays left-justified; every later column is
                // right-justified, and the flags are reset on each call.
                boolean[] right_justify = new boolean[columns];
                for (int i = 1; i < columns; i++) {
                    right_justify[i] = true;
                }
                set_right_justify(right_justify);
                return columns;
            }

            public String getColumnName(int column) {
                String miKm = "mi";
                if (_controller.get_system().get_metric() == 1) {
                    miKm = "km";
                }
                if (column == 0) {
                    return "River";
                }
                if (column == 1) {
                    return "Location (" + miKm + ")";
                }
                String ftMt = "ft";
                if (_controller.get_system().get_metric() == 1) {
                    ftMt = "mt";
                }
                // Columns 0 and 1 are shared; crest 256 adds invert, peak elevation and time to
                // peak, 512 adds peak discharge and its time, and 768 adds only velocity; other
                // column numbers yield null.
                switch (_crest) {
                case 256:
                    switch (column) {
                    case 2:
                        return "Invert";
                    case 3:
                        return "Peak Elevation";
                    case 4:
                        return "Time to Peak Elevation";
                    }
                    break;
                case 512:
                    switch (column) {
                    case 2:
                        return "Discharge (1000 cfs)";
                    case 3:
                        return "Time to Peak Discharge";
                    }
                    break;
                case 768:
                    return "Velocity (" + ftMt + "/sec)";
                }
                return null;
            }

            public Object getValueAt(int row, int column) {
                River[] rivers = _controller.get_selectedRivers();
                River river = null;
                // Maps the overall row to a river and a row within it by subtracting each earlier
                // river's location count: with rivers of 10 and 5 locations, row 12 becomes the
                // second river, row 2.
                for (int i = 0; i < rivers.length; i++) {
                    river = rivers[i];
                    int num_loc = river.get_num_loc();
                    if (row < num_loc) {
                        break;
                    }
                    row -= num_loc;
                }
                if (column == 0) {
                    return river.get_name();
                }
                // The local row indexes the cross-section array directly, so each river's
                // get_num_loc must match its number of cross sections.
                XSection xs = river.get_xsection_mgr().get_xsections()[row];
                if (column == 1) {
                    return FWConstants.convertValue(xs.get_xt(), 3);
                }
                switch (_crest) {
                case 256:
                    switch (column) {
                    case 2:
                        return FWConstants.convertValue(xs.get_invert(), 2);
                    case 3:
                        return FWConstants.convertValue(xs.get_max_wsel(), 2);
                    case 4:
                        // Time to peak is converted against the system's maximum time before
                        // formatting.
                        double value = FWConstants.convertTime(xs.get_time_max_wsel(), _controller.get_system().maxTime());
                        return FWConstants.convertValue(value, 4);
                    }
                    break;
                case 512:
                    switch (column) {
                    case 2:
                        return FWConstants.convertValue(xs.get_max_flow(), 3);
                    case 3:
                        double value = FWConstants.convertTime(xs.get_time_max_flow(), _controller.get_system().maxTime());
                        return FWConstants.convertValue(value, 4);
                    }
                    break;
                case 768:
                    return FWConstants.convertValue(xs.get_max_vel(), 2);
                }
                return null;
            }
        };
    }

    public void update(Observable o, Object arg) {
        Integer hint = (Integer)arg;
        // Both river selection and model updates recompute; every other hint is ignored.
        if (hint == FWOutputController.HINT_RIVER_SELECT || hint == FWOutputController.HINT_MODEL_UPDATE) {
            if (countObservers() > 0) {
                // Observers get HINT_PRE_DS_UPDATE before the data changes and HINT_POST_DS_UPDATE
                // after chart and table structure are refreshed; setChanged is needed before each
                // notify, or Observable sends nothing.
                setChanged();
                notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
                calcChartModel(_chart_model);
                _table_model.fireTableStructureChanged();
                setChanged();
                notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
            }
        }
    }
}
