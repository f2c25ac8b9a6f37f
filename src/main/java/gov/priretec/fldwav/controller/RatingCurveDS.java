/*
 * Builds a rating curve, discharge against water elevation through time, for each cross section
 * selected in the output controller, as chart series and as a table. calcChartModel labels the
 * series and looks up each section's location index. It then has readRatingCurves fill _qvalues
 * and _hvalues from the run's discharge and elevation files. The chart plots those arrays and the
 * table reads them back. It refreshes only on the cross-section selection hint, bracketing the
 * recompute with pre- and post-update notifications to its own observers.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class RatingCurveDS extends FWDataSource implements Observer {

    FWOutputController _controller;

    /**
     * Discharge per selected section (first index) and per time step (second index); rebuilt on
     * every non-empty selection and read by both chart and table.
     */
    double[][] _qvalues;

    /**
     * Elevation counterpart of _qvalues, with the same shape and index order.
     */
    double[][] _hvalues;

    public RatingCurveDS(FWOutputController controller) {
        _id = FWConstants.RATING_CURVE;
        _title = "Rating Curve";
        _controller = controller;
        // Registered before the first data build so later selection hints reach update.
        _controller.addObserver(this);
        calcChartModel(_chart_model);
        _chart_props = createChartProps();
        _table_model = createTableModel();
    }

    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // Forces an immediate refresh for the new observer, since update does nothing while
        // countObservers() is zero.
        update(_controller, FWOutputController.HINT_XS_SELECT);
    }

    public void calcChartModel(JCDefaultDataSource chart_model) {
        XSection[] selectedXS = _controller.get_selectedXS();
        Time[] times = _controller.get_system().get_times();
        // With nothing selected the chart gets empty arrays and the method returns early; _qvalues
        // and _hvalues keep whatever an earlier selection left.
        if (selectedXS.length == 0) {
            chart_model.setName("");
            chart_model.setData(new double[0][0], new double[0][0]);
            return;
        }
        int num_series = selectedXS.length;
        // Each series has one point per time step, so the curve traces the section's discharge and
        // elevation pairs through the run.
        int num_points = times.length;
        String[] ss = new String[num_series];
        _qvalues = new double[num_series][num_points];
        _hvalues = new double[num_series][num_points];
        int[] selectedLocs = new int[num_series];
        for (int i = 0; i < num_series; i++) {
            XSection xs = selectedXS[i];
            // Series labels name the gage in gage view and the river location otherwise; the
            // table's column names use the same rule.
            if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
                ss[i] = xs.get_river().get_name() + " - " + xs.get_gage().get_name();
            } else {
                ss[i] = xs.get_river().get_name() + " - " + xs.get_xt();
            }
            // Location indices are collected in selection order and passed to readRatingCurves,
            // which needs them ascending.
            selectedLocs[i] = _controller.get_system().findLocationIdx(xs);
        }
        readRatingCurves(selectedLocs);
        String miKm = "mi";
        if (_controller.get_system().get_metric() == 1) {
            miKm = "km";
        }
        if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
            chart_model.setName("River - Gage");
        } else {
            chart_model.setName("River - Location (" + miKm + ")");
        }
        chart_model.setSeriesLabels(ss);
        chart_model.setData(_qvalues, _hvalues);
    }

    public DefaultChartProps createChartProps() {
        String ftMt = "ft";
        if (_controller.get_system().get_metric() == 1) {
            ftMt = "mt";
        }
        DefaultChartProps chart_props = new DefaultChartProps();
        chart_props.set_xaxis_label("Discharge (1000 cfs)");
        chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
        return chart_props;
    }

    public AbstractTableModel createTableModel() {
        return new AbstractTableModel() {
            public int getRowCount() {
                return _controller.get_system().get_times().length;
            }

            public int getColumnCount() {
                int num_xs = _controller.get_selectedXS().length;
                // One time column plus a discharge and an elevation column per section: two
                // sections give 5 columns, all right-justified.
                int columns = 2 * num_xs + 1;
                boolean[] right_justify = new boolean[columns];
                for (int i = 0; i < columns; i++) {
                    right_justify[i] = true;
                }
                set_right_justify(right_justify);
                return columns;
            }

            public String getColumnName(int column) {
                // The post-decrement tests for the time column and then shifts column so that
                // column / 2 picks the section and its parity picks Q (even) or H (odd): column 4
                // becomes 3, giving section 1, H.
                if (column-- == 0) {
                    return FWConstants.getTimeLabel(_controller.get_system().maxTime());
                }
                XSection xs = _controller.get_selectedXS()[column / 2];
                String rivloc;
                if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
                    rivloc = xs.get_river().get_name() + " - " + xs.get_gage().get_name();
                } else {
                    rivloc = xs.get_river().get_name() + " - " + xs.get_xt();
                }
                return ((column % 2 == 0) ? "Q @" : "H @") + rivloc;
            }

            public Object getValueAt(int row, int column) {
                Time time = _controller.get_system().get_times()[row];
                if (column-- == 0) {
                    double maxTime = _controller.get_system().maxTime();
                    double value = FWConstants.convertTime(time.get_value(), maxTime);
                    return FWConstants.convertValue(value, 4);
                }
                XSection section = _controller.get_selectedXS()[column / 2];
                if (column % 2 == 0) {
                    // A row past the stored series length is shown as null rather than read from
                    // the array.
                    if (row > _qvalues[column / 2].length - 1) {
                        return null;
                    }
                    return FWConstants.convertValue(_qvalues[column / 2][row], 3);
                }
                if (row > _hvalues[column / 2].length - 1) {
                    return null;
                }
                return FWConstants.convertValue(_hvalues[column / 2][row], 2);
            }
        };
    }

    /**
     * Each file stores 4-byte floats, time step after time step, with every location in turn.
     * Locations are 1-based and must be in ascending order, since the streams only skip forward.
     * ptr marks the next location to read, so the skip before location L is 4 * (L - ptr). For
     * example, with ptr at 1 and L at 4, 12 bytes are skipped.
     */
    public void readRatingCurves(int[] selectedLoc) {
        ObjectInputStream qStream = null;
        ObjectInputStream hStream = null;
        try {
            // Both files are read through get_total_times() steps, each step holding
            // get_total_loc() values.
            int numTimes = _controller.get_system().get_total_times();
            int numLocs = _controller.get_system().get_total_loc();
            String basePath = _controller.get_system().get_base_path();
            // The discharge and elevation files share the run's base path and differ only by
            // extension.
            String qFile = basePath + ".TTQ";
            String hFile = basePath + ".TTH";
            qStream = new ObjectInputStream(new FileInputStream(qFile));
            hStream = new ObjectInputStream(new FileInputStream(hFile));
            for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
                long skipBytes;
                // ptr restarts at 1 for each time step because every step's block begins again at
                // the first location.
                int ptr = 1 ;
                long nb = 0 ;
                for (int i = 0; i < selectedLoc.length; i++) {
                    skipBytes = 4 * (selectedLoc[i]-ptr);
                    // skip may cover fewer bytes than asked, so it repeats until the gap is
                    // covered; a zero return ends the loop, as at end of file.
                    while ( skipBytes >0 && (nb=qStream.skip(skipBytes) ) > 0 ) {
                        skipBytes -= nb ;
                    }
                    skipBytes = 4 * (selectedLoc[i]-ptr);
                    while ( skipBytes >0 && (nb=hStream.skip(skipBytes) ) > 0 ) {
                        skipBytes -= nb ;
                    }
                    ptr = selectedLoc[i] + 1 ;
                    // A failed read stores 0.0 for that one value and moves on to the next
                    // location.
                    try {
                        _qvalues[i][timeIdx] = qStream.readFloat();
                    } catch (Exception e) {
                        _qvalues[i][timeIdx] = 0.0;
                    }
                    try {
                        _hvalues[i][timeIdx] = hStream.readFloat();
                    } catch (Exception e) {
                        _hvalues[i][timeIdx] = 0.0;
                    }
                }
                // skip the remaining locations of this time step
                skipBytes = 4 * (numLocs - ptr + 1);
                // After the last selected location L, ptr is L + 1, so numLocs - L locations
                // remain: with 10 locations and L at 7, 12 bytes are skipped.
                while ( skipBytes >0 && (nb=qStream.skip(skipBytes) ) > 0 ) {
                    skipBytes -= nb ;
                }   
                skipBytes = 4 * (numLocs - ptr + 1);
                while ( skipBytes >0 && (nb=hStream.skip(skipBytes) ) > 0 ) {
                    skipBytes -= nb ;
                }   
            }
        } catch (Exception e) {
            // Any other error, such as a missing file, is printed and ends reading; values not yet
            // read keep the zeros they were allocated with.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try so a failure closing one still lets the other
            // close.
            try {
                if (qStream != null) qStream.close();
            } catch (Exception e) {
            }
            try {
                if (hStream != null) hStream.close();
            } catch (Exception e) {
            }
        }
    }

    public void update(Observable o, Object arg) {
        Integer hint = (Integer) arg;
        // Only cross-section selection triggers a recompute; river selection and model updates are
        // ignored here.
        if (hint == FWOutputController.HINT_XS_SELECT) {
            if (countObservers() > 0) {
                // Views are told before the data changes and again after chart and table structure
                // are rebuilt.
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
