/*
 * Builds time-series chart data and a matching table for one hydraulic quantity at the
 * cross-sections currently selected in an output controller. The quantities are water surface,
 * velocity, area, topwidth, discharge, roughness, Froude number or lateral flow. Computed values
 * come from a binary float file per quantity, observed values from a per-river gage file, and an
 * optional multi-view file supplies an extra series. calcChartModel fills the chart data source
 * and the shared _values rows, createChartProps picks title, labels, colours and symbols, and the
 * anonymous table model reads _values, so the chart model must be recomputed before the table is
 * queried. As a controller observer, a selection hint triggers all three recomputations, wrapped
 * in pre- and post-update notifications to this source's own observers.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Gage;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;

import java.awt.Color;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class HydraulicsHydrographDS extends FWDataSource implements Observer {

  // --- members --------------------------------------------------------------

  FWOutputController _controller;
  /**
   * Which FWConstants HYDRAULIC_* quantity this source shows; it picks the data file extension,
   * the series layout in calcChartModel, the chart styling and the table cell formatting.
   */
  int _hydrograph;
  /**
   * Y values of the chart series, one row per series. Table column c reads row c-1, so this row
   * order must match the column order the table model reports. calcChartModel replaces the array
   * rather than editing it, except on an empty selection, where it keeps its previous contents.
   */
  double[][] _values;

  // --- constructor ----------------------------------------------------------

  public HydraulicsHydrographDS(FWOutputController controller, int hydrograph) {
    // The quantity code doubles as this source's id.
    _id = hydrograph;
    _hydrograph = hydrograph;
    // Multi-view is enabled only for water surface and roughness, the two types whose
    // calcChartModel branches merge a multi-view file.
    if (_hydrograph == FWConstants.HYDRAULIC_H || 
       (_hydrograph == FWConstants.HYDRAULIC_MANN_N)) {
      setMultiView(true);
    }
    _controller = controller;
    // Registering here means every later selection change reaches update, which rebuilds
    // everything below.
    _controller.addObserver(this);

    // Runs before any observer exists, so update would skip this work; the chart model, props and
    // table model are therefore built directly once.
    calcChartModel(_chart_model);
    _chart_props = createChartProps();

    _table_model = createTableModel();
  }

  // --- public methods -------------------------------------------------------

  public void addObserver(Observer o) {
    // Adding the first observer makes countObservers() non-zero, so the forced update recomputes
    // and notifies the newcomer straight away.
    super.addObserver(o);
    update(_controller, FWOutputController.HINT_XS_SELECT);
  }

  public void doMultiViewReDo() {
    // Reuses the selection-hint path to rebuild after the multi-view file changes.
    update(_controller, FWOutputController.HINT_XS_SELECT);
  }
  
  /**
   * Picks one of five layouts: an empty chart; water surface with observed gage series; water
   * surface with an invert line; discharge paired with observed gage discharge; or one computed
   * series per section. Each layout sets series labels, chart name and data, and leaves _values
   * holding exactly the y rows passed to setData.
   */
  public void calcChartModel(JCDefaultDataSource chart_model) {
    XSection[] selectedXS = _controller.get_selectedXS();
    Time[] times = _controller.get_system().get_times();
    double max_time = _controller.get_system().maxTime();

    // An empty selection clears the chart and returns before _values is touched; the table then
    // reports only the time column.
    if (selectedXS.length == 0) {
      chart_model.setName("");
      chart_model.setData(new double[0][0], new double[0][0]);
      return;
    }

    // kpl and gage come only from the first selected section. kpl 1 or 3 allows observed
    // elevations and kpl 2 or 3 allows observed discharge, as the branch tests below show.
    int kpl = selectedXS[0].get_river().get_kpl();
    Gage gage = selectedXS[0].get_gage();

    File mvf = getMultiViewFile();
    
    // HYDRAULIC_H is the water-surface type (titled so in createChartProps). Only this type carries an
    // invert line and observed gage elevations.
    if (_hydrograph == FWConstants.HYDRAULIC_H) {
      // observed gage values are plotted along with the computed water surface
      // when every selected cross-section has a gage
      if (allHaveGages(selectedXS) && (kpl == 1 || kpl == 3) && 
              (_controller.get_xs_view() == FWOutputController.VIEW_GAGES || _controller.get_xs_view() == FWOutputController.VIEW_ALL_XS)) {

        // Single gaged section: series 0 is computed water surface, series 1 observed and series 2
        // invert. Row 1 of xvalues and _values is left null here for readGageValues to fill with
        // its own time axis.
        if (selectedXS.length == 1) {
          String[] ss = new String[3];
          ss[0] = "Water Surface";
          ss[1] = "Observed";
          ss[2] = "Invert";
          chart_model.setSeriesLabels(ss);
          String riv_name = selectedXS[0].get_river().get_name();
          chart_model.setName(riv_name + " - " + gage.get_name());
          double[][] xvalues = new double[3][];
          _values = new double[3][];
          xvalues[0] = new double[times.length];
          _values[0] = new double[times.length];
          xvalues[2] = new double[times.length];
          _values[2] = new double[times.length];
          for (int j = 0; j < times.length; j++) {
            double time_value = FWConstants.convertTime(times[j].get_value(), max_time);
            xvalues[0][j] = time_value;
            xvalues[2][j] = time_value;
            // The invert is the same at every time, so that series draws as a flat line at the
            // channel bottom.
            _values[2][j] = selectedXS[0].get_invert();
          }

          int[] selectedLoc = new int[1];
          selectedLoc[0] = _controller.get_system().findLocationIdx(selectedXS[0]);
          // An offset of 1 sends the one location's values to row 0, leaving row 1 for observed
          // data and row 2 for the invert.
          readHydraulicValues(selectedLoc, _values, 1);
          Vector gageIdxs = new Vector();
          Vector seriesIdxs = new Vector();
          River river = selectedXS[0].get_river();
          int riverIdx = _controller.get_system().findRiverIdx(river);
          // The gage's index within its own river selects which slot of that river's gage file is
          // read, and series 1 receives it.
          gageIdxs.addElement(new Integer(river.findGageIdx(selectedXS[0])));
          seriesIdxs.addElement(new Integer(1));
          readGageValues(_hydrograph, riverIdx, gageIdxs, seriesIdxs, xvalues, _values);
          
          // Data is set before the multi-view check so that the no-file case is already complete
          // when it returns.
          chart_model.setData(xvalues, _values);  
          if (mvf == null) {
            return;
          }
          // With a multi-view file the layout becomes four series. The file's water surface is
          // inserted at index 1, which shifts observed to 2 and invert to 3.
          ss = new String[4];
          ss[0] = "Water Surface";
          ss[1] = "Water Surface: " + mvf.getName();
          ss[2] = "Observed";
          ss[3] = "Invert";
          chart_model.setSeriesLabels(ss);
          double[][] xv = new double[4][];
          double[][] yv = new double[4][];
          xv[0] = new double[xvalues[0].length];
          xv[1] = new double[xvalues[0].length];
          // The observed series keeps its own length, which can be shorter than the time count
          // because readGageValues drops null-flagged readings.
          xv[2] = new double[xvalues[1].length];
          xv[3] = new double[xvalues[2].length];
          yv[0] = new double[_values[0].length];
          yv[1] = new double[_values[0].length];
          yv[2] = new double[_values[1].length];
          yv[3] = new double[_values[2].length];
          for (int j=0; j< xvalues[0].length; j++) {
            xv[0][j] = xvalues[0][j];
          }
          for (int j=0; j< xvalues[0].length; j++) {
            xv[1][j] = xvalues[0][j];
          }
          for (int j=0; j< xvalues[1].length; j++) {
            xv[2][j] = xvalues[1][j];
          }
          for (int j=0; j< xvalues[2].length; j++) {
            xv[3][j] = xvalues[2][j];
          }
          for (int j=0; j< _values[0].length; j++) {
            yv[0][j] = _values[0][j];
          }
          // The file read yields null on a failure, leaving series 1 all zeros, an empty array on
          // end of file, or one value per time.
          double[] yvMvf = readHydraulicValues(mvf, selectedLoc[0]);
          for (int j=0; yvMvf != null && j< yvMvf.length; j++) {
            yv[1][j] = yvMvf[j];
          }
          for (int j=0; j< _values[1].length; j++) {
            yv[2][j] = _values[1][j];
          }
          for (int j=0; j< _values[2].length; j++) {
            yv[3][j] = _values[2][j];
          }
          // Copied into a fresh _values so that the table columns line up with the four chart
          // series.
          _values = new double[4][];
          for (int i=0; i< _values.length; i++) {
            _values[i] = new double[yv[i].length];
            for (int j=0; j< yv[i].length; j++) {
              _values[i][j] = yv[i][j];
            }
          }
          chart_model.setData(xv, _values);  
          return;
        }
        // Every selected section must have a gage, since gage.get_name() is called on each. Every
        // section's gage is tested above.
        String[] ss = new String[2 * selectedXS.length];
        // Several gaged sections: section i gets computed series 2i and observed series 2i+1. For
        // example, three sections give six series, and the second section owns series 2 and 3.
        double[][] xvalues = new double[2*selectedXS.length][];
        _values = new double[2*selectedXS.length][];
        for (int i=0; i< selectedXS.length; i++) {
          XSection xs = selectedXS[i];
          gage = xs.get_gage();
          String baseLegend = xs.get_river().get_name() + " - " + gage.get_name();
          ss[2 * i] = baseLegend + ": Water Surface";
          ss[2 * i + 1] = baseLegend + ": Observed";
          xvalues[2 * i] = new double[times.length];
          _values[2 * i] = new double[times.length];
          for (int j = 0; j < times.length; j++) {
            xvalues[2 * i][j] = FWConstants.convertTime(times[j].get_value(), max_time);
          }
        }

        int[] selectedLoc = new int[selectedXS.length];
        for (int i = 0; i < selectedXS.length; i++) {
          selectedLoc[i] = _controller.get_system().findLocationIdx(selectedXS[i]);
        }
        // An offset of 2 writes section i's values to row 2i; for example, the third section lands
        // in row 4, leaving the odd rows for observed data.
        readHydraulicValues(selectedLoc, _values, 2);
        RiverSystem rs = _controller.get_system();
        int num_rivers = rs.get_total_rivers();
        // Gage reads are grouped by river because each river has its own gage file. Rivers are
        // numbered 1 to num_rivers, matching findRiverIdx, and 2j+1 points each gage at its own
        // section's observed slot.
        for (int i = 1; i <= num_rivers; i++) {
          Vector gageIdxs = new Vector();
          Vector seriesIdxs = new Vector();
          for (int j = 0; j < selectedXS.length; j++) {
            River river = selectedXS[j].get_river();
            if (rs.findRiverIdx(river) == i) {
              gageIdxs.addElement(new Integer(river.findGageIdx(selectedXS[j])));
              seriesIdxs.addElement(new Integer(2 * j + 1));
            }
          }
          // A river with no selected section is skipped, so its gage file is never opened.
          if (gageIdxs.size() > 0) {
            readGageValues(_hydrograph, i, gageIdxs, seriesIdxs, xvalues, _values);
          }
        }

        chart_model.setName("River - Gage");
        chart_model.setSeriesLabels(ss);
        chart_model.setData(xvalues, _values);
        return;
      }
      // single cross-section: water surface and invert, plus the multi-view file if any
      if (selectedXS.length == 1) {
        // This case is reached when water surface lacks gage data for its kpl, view or gages; the
        // layout is computed water surface followed by the invert.
        String[] ss = new String[2];
        ss[0] = "Water Surface";
        ss[1] = "Invert";
        chart_model.setSeriesLabels(ss);
        String riv_name = selectedXS[0].get_river().get_name();
        if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
          chart_model.setName(riv_name + " - " + selectedXS[0].get_gage().get_name());
        } else {
          chart_model.setName(riv_name + " - " + selectedXS[0].get_xt() + " mi");
        }
        // create xvalues and fill them with the times
        double[][] xvalues = new double[2][times.length];
        // Both rows are sized to the time count. Row 0 is filled by readHydraulicValues and row 1
        // holds the constant invert.
        _values = new double[2][times.length];
        for (int j = 0; j < times.length; j++) {
               double time_value = FWConstants.convertTime(times[j].get_value(),max_time);
          xvalues[0][j] = time_value;
          xvalues[1][j] = time_value;
          _values[1][j] = selectedXS[0].get_invert();
        }
        int[] selectedLoc = new int[1];
        selectedLoc[0] = _controller.get_system().findLocationIdx(selectedXS[0]);
        readHydraulicValues(selectedLoc, _values, 1);
        chart_model.setData(xvalues, _values);  
        if (mvf == null) {
          return;
        }
        // The multi-view variant has three series: this run's water surface, the file's water
        // surface and the invert, in the same order createChartProps colours them.
        ss = new String[3];
        ss[0] = "Water Surface";
        ss[1] = "Water Surface: " + mvf.getName();
        ss[2] = "Invert";
        chart_model.setSeriesLabels(ss);
        double[][] xv = new double[3][];
        double[][] yv = new double[3][];
        xv[0] = new double[xvalues[0].length];
        xv[1] = new double[xvalues[0].length];
        xv[2] = new double[xvalues[1].length];
        yv[0] = new double[_values[0].length];
        yv[1] = new double[_values[0].length];
        yv[2] = new double[_values[1].length];
        for (int j=0; j< xvalues[0].length; j++) {
          xv[0][j] = xvalues[0][j];
        }
        for (int j=0; j< xvalues[0].length; j++) {
          xv[1][j] = xvalues[0][j];
        }
        for (int j=0; j< xvalues[1].length; j++) {
          xv[2][j] = xvalues[1][j];
        }
        for (int j=0; j< _values[0].length; j++) {
          yv[0][j] = _values[0][j];
        }
        double[] yvMvf = readHydraulicValues(mvf, selectedLoc[0]);
        for (int j=0; yvMvf != null && j< yvMvf.length; j++) {
          yv[1][j] = yvMvf[j];
        }
        for (int j=0; j< _values[1].length; j++) {
          yv[2][j] = _values[1][j];
        }
        _values = new double[3][];
        for (int i=0; i< 3; i++) {
          _values[i] = new double[yv[i].length];
          for (int j=0; j< yv[i].length; j++) {
            _values[i][j] = yv[i][j];
          }
        }
        chart_model.setData(xv, _values);  
        return;
      }
    }
    // HYDRAULIC_Q is the discharge type. It shows observed gage discharge when sections are picked by
    // gage and kpl is 2 or 3.
    if (_hydrograph == FWConstants.HYDRAULIC_Q && 
       _controller.get_xs_view() == FWOutputController.VIEW_GAGES && (kpl == 2 || kpl == 3)) {
        // Discharge in gage view uses the same pairing as gaged water surface: series 2i is
        // computed and 2i+1 is observed for section i. Even one section gives two series, with no
        // invert and no multi-view series.
        String[] ss = new String[2 * selectedXS.length];
        double[][] xvalues = new double[2*selectedXS.length][];
        _values = new double[2*selectedXS.length][];
        int[] selectedLoc = new int[selectedXS.length];
        for (int i=0; i< selectedXS.length; i++) {
          XSection xs = selectedXS[i];
          gage = xs.get_gage();
          String baseLegend = xs.get_river().get_name() + " - " + gage.get_name();
          ss[2 * i] = baseLegend + ": Discharge";
          ss[2 * i + 1] = baseLegend + ": Observed";
          xvalues[2 * i] = new double[times.length];
          _values[2 * i] = new double[times.length];
          for (int j = 0; j < times.length; j++) {
            xvalues[2 * i][j] = FWConstants.convertTime(times[j].get_value(), max_time);
          }
          // Location indices are found in this same loop, unlike the water-surface branch.
          selectedLoc[i] = _controller.get_system().findLocationIdx(selectedXS[i]);
        }
        readHydraulicValues(selectedLoc, _values, 2);
        RiverSystem rs = _controller.get_system();
        int num_rivers = rs.get_total_rivers();
        for (int i = 1; i <= num_rivers; i++) {
          Vector gageIdxs = new Vector();
          Vector seriesIdxs = new Vector();
          for (int j = 0; j < selectedXS.length; j++) {
            River river = selectedXS[j].get_river();
            if (rs.findRiverIdx(river) == i) {
              gageIdxs.addElement(new Integer(river.findGageIdx(selectedXS[j])));
              seriesIdxs.addElement(new Integer(2 * j + 1));
            }
          }
          if (gageIdxs.size() > 0) {
            readGageValues(_hydrograph, i, gageIdxs, seriesIdxs, xvalues, _values);
          }
        }

        chart_model.setName("River - Gage");
        chart_model.setSeriesLabels(ss);
        chart_model.setData(xvalues, _values);
      return;
    }

    // create the labels, which go in the legend
    String[] ss = new String[selectedXS.length];
    // General layout: one series per section, all sharing the time axis. It serves every other
    // type, and water surface for several sections that cannot show observed data.
    double[][] xvalues = new double[selectedXS.length][times.length];
    _values = new double[selectedXS.length][times.length];
    for (int i=0; i< selectedXS.length; i++) {
      XSection xs = selectedXS[i];
      if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
        ss[i] = xs.get_river().get_name() + " - " + xs.get_gage().get_name();
      } else {
        ss[i] = xs.get_river().get_name() + " - " + xs.get_xt();
      }
      for (int j = 0; j < times.length; j++) {
          xvalues[i][j] = FWConstants.convertTime(times[j].get_value(), max_time);
      }
    }

    int[] selectedLoc = new int[selectedXS.length];
    for (int i = 0; i< selectedXS.length; i++) {
      selectedLoc[i] = _controller.get_system().findLocationIdx(selectedXS[i]);
    }

    // An offset of 1 maps section i directly to row i.
    readHydraulicValues(selectedLoc, _values, 1);

    String miKm = "mi";
    // A metric flag of 1 switches the chart-name unit to km; the per-section labels show the bare
    // station value.
    if (_controller.get_system().get_metric() == 1) miKm = "km";
    if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES)
      chart_model.setName("River - Gage");
    else
      chart_model.setName("River - Location (" + miKm + ")");     
    chart_model.setSeriesLabels(ss);
    chart_model.setData(xvalues, _values);
    
    // Only the roughness type (HYDRAULIC_MANN_N) merges a multi-view run in this general branch, and only for
    // a single section.
    if (_hydrograph != FWConstants.HYDRAULIC_MANN_N) {
      return;
    }
    if (mvf == null) {
      return;
    }
    if (selectedXS.length != 1) {
      return;
    }
    // Roughness with a multi-view file and one section gets two series; the second keeps the
    // first's label with the file name appended.
    String[] ssMvf = new String[2];
    ssMvf[0] = ss[0];
    ssMvf[1] = ss[0] + ": " + mvf.getName();
    chart_model.setSeriesLabels(ssMvf);
    double[][] xv = new double[2][];
    double[][] yv = new double[2][];
    xv[0] = new double[xvalues[0].length];
    xv[1] = new double[xvalues[0].length];
    yv[0] = new double[_values[0].length];
    yv[1] = new double[_values[0].length];
    for (int j=0; j< xvalues[0].length; j++) {
      xv[0][j] = xvalues[0][j];
    }
    for (int j=0; j< xvalues[0].length; j++) {
      xv[1][j] = xvalues[0][j];
    }
    for (int j=0; j< _values[0].length; j++) {
      yv[0][j] = _values[0][j];
    }
    double[] yvMvf = readHydraulicValues(mvf, selectedLoc[0]);
    for (int j=0; yvMvf != null && j< yvMvf.length; j++) {
      yv[1][j] = yvMvf[j];
    }
    _values = new double[2][];
    for (int i=0; i< 2; i++) {
      _values[i] = new double[yv[i].length];
      for (int j=0; j< yv[i].length; j++) {
        _values[i][j] = yv[i][j];
      }
    }
    chart_model.setData(xv, _values);  
  }

  /**
   * Sets the title and the y-axis label, with ft or mt units chosen by the metric flag. For water
   * surface, discharge and roughness it also sets per-series colours and symbol styles. These
   * arrays are positional, so their order has to follow the series order calcChartModel produces
   * for the same selection and multi-view state.
   */
  public DefaultChartProps createChartProps() {
    DefaultChartProps chart_props = new DefaultChartProps();
    chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));
    chart_props.set_line_styles(null);
    String ftMt = "ft";
    if (_controller.get_system().get_metric() == 1) ftMt = "mt";
    File mvf = getMultiViewFile();
    switch (_hydrograph) {
      case FWConstants.HYDRAULIC_H:
        _title = "Water Surface";
        chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
        XSection[] selectedXS = _controller.get_selectedXS();
        if (selectedXS.length == 0) {
          break;
        }
        int kpl = selectedXS[0].get_river().get_kpl();
        Gage gage = selectedXS[0].get_gage();
        // This tests only the first section's gage, whereas calcChartModel tests every section;
        // with exactly one section selected the two tests agree.
        if ((mvf != null) && (kpl == 1 || 
                              kpl == 3) &&
            (selectedXS.length == 1) &&
            (_controller.get_xs_view() == FWOutputController.VIEW_GAGES || 
                _controller.get_xs_view() == FWOutputController.VIEW_ALL_XS)) {
          if (gage != null) {
            Color[] seriesColors = {Color.red, Color.green, Color.blue, Color.orange};
            int[] symbolStyles = {1,
                                  1,
                                  8,
                                  5};
            chart_props.set_series_colors(seriesColors); // red = ws, green = mvf, blue = observed, orange = invert
            chart_props.set_symbol_styles(symbolStyles);
            break;
          }
          Color[] seriesColors = {Color.red, Color.green, Color.orange};
          int[] symbolStyles = {1,
                                1,
                                5};
          chart_props.set_series_colors(seriesColors); // red = ws, green = mvf, orange = invert
          chart_props.set_symbol_styles(symbolStyles);
          break;
          
        } else if ((mvf == null) && (kpl == 1 || 
                   kpl == 3) &&
            (selectedXS.length == 1) &&
            (_controller.get_xs_view() == FWOutputController.VIEW_GAGES || 
                _controller.get_xs_view() == FWOutputController.VIEW_ALL_XS)) {
          if (gage != null) {
            Color[] seriesColors = {Color.red, Color.blue, Color.orange};
            int[] symbolStyles = {1,
                                  8,
                                  5};
            chart_props.set_series_colors(seriesColors); // red = ws, blue = observed, orange = invert
            chart_props.set_symbol_styles(symbolStyles);
            break;
          }
          Color[] seriesColors = {Color.red, Color.orange};
          int[] symbolStyles = {1,
                                5};
          chart_props.set_series_colors(seriesColors); // red = ws, orange = invert
          chart_props.set_symbol_styles(symbolStyles);
          break;
          
        } else 
        if (selectedXS.length == 1) {
          // Three entries cover this case's two series, or three when a multi-view file is merged.
          Color[] seriesColors = {Color.red, Color.red, Color.orange};
          int[] symbolStyles = {2,
                                9,
                                3};
          chart_props.set_series_colors(seriesColors); // red = ws, red = ws, orange = invert
          chart_props.set_symbol_styles(symbolStyles);
          break;
        }
        // Several sections: each pair of series shares a colour, and the observed member gets
        // symbol style 9. Colours cycle every four sections, so the fifth section (i = 4) fills
        // slots 8 and 9 in red again.
        Color[] seriesColors = new Color[2*selectedXS.length];
        int[] symbolStyles = new int[2*selectedXS.length];
        for (int i=0; i < selectedXS.length; i++) {
          switch (i % 4) {
            case 0:
              seriesColors[2*i] = Color.red;
              seriesColors[2*i+1] = Color.red;
              symbolStyles[2*i] = 2;
              symbolStyles[2*i+1] = 9;
              break;
            case 1:
              seriesColors[2*i] = Color.orange;
              seriesColors[2*i+1] = Color.orange;
              symbolStyles[2*i] = 4;
              symbolStyles[2*i+1] = 9;
              break;
            case 2:
              seriesColors[2*i] = Color.blue;
              seriesColors[2*i+1] = Color.blue;
              symbolStyles[2*i] = 3;
              symbolStyles[2*i+1] = 9;
              break;
            case 3:
              seriesColors[2*i] = Color.green;
              seriesColors[2*i+1] = Color.green;
              symbolStyles[2*i] = 8;
              symbolStyles[2*i+1] = 9;
              break;
          }
        }
        chart_props.set_series_colors(seriesColors);
        chart_props.set_symbol_styles(symbolStyles);
        break;
      case FWConstants.HYDRAULIC_V:
        _title = "Velocity";
        chart_props.set_yaxis_label("Velocity (" + ftMt + "/sec)");
        break;
      case FWConstants.HYDRAULIC_A:
        _title = "Active Area";
        chart_props.set_yaxis_label("Area (1000 sq-" + ftMt + ")");
        break;
      case FWConstants.HYDRAULIC_B:
        _title = "Active Topwidth";
        chart_props.set_yaxis_label("Width (" + ftMt + ")");
        break;
      case FWConstants.HYDRAULIC_BT:
        _title = "Total Topwidth";
        chart_props.set_yaxis_label("Width (" + ftMt + ")");
        break;
      case FWConstants.HYDRAULIC_Q:
        _title = "Discharge";
        chart_props.set_yaxis_label("Discharge (1000 cfs)");
        // Switch cases share one scope, so the variables declared in the water-surface case are
        // reassigned here rather than redeclared.
        selectedXS = _controller.get_selectedXS();
        if (selectedXS.length == 0) {
          break;
        }
        kpl = selectedXS[0].get_river().get_kpl();
        gage = selectedXS[0].get_gage();
        // This matches the condition of calcChartModel's discharge branch, so the arrays have
        // exactly the 2n entries of that layout.
        if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES 
          && (kpl == 2 || kpl == 3)) {
          seriesColors = new Color[2*selectedXS.length];
          symbolStyles = new int[2*selectedXS.length];
          for (int i=0; i < selectedXS.length; i++) {
            switch (i % 4) {
              case 0:
                seriesColors[2*i] = Color.red;
                seriesColors[2*i+1] = Color.red;
                symbolStyles[2*i] = 2;
                symbolStyles[2*i+1] = 9;
                break;
              case 1:
                seriesColors[2*i] = Color.orange;
                seriesColors[2*i+1] = Color.orange;
                symbolStyles[2*i] = 4;
                symbolStyles[2*i+1] = 9;
                break;
              case 2:
                seriesColors[2*i] = Color.blue;
                seriesColors[2*i+1] = Color.blue;
                symbolStyles[2*i] = 3;
                symbolStyles[2*i+1] = 9;
                break;
              case 3:
                seriesColors[2*i] = Color.green;
                seriesColors[2*i+1] = Color.green;
                symbolStyles[2*i] = 8;
                symbolStyles[2*i+1] = 9;
                break;
            }
          }
          chart_props.set_series_colors(seriesColors);
          chart_props.set_symbol_styles(symbolStyles);
        }
        break;
      case FWConstants.HYDRAULIC_MANN_N:
        _title = "Roughness";
        chart_props.set_yaxis_label("Manning N");
        // Four fixed colours cover the roughness series, including the merged multi-view series
        // when one section is shown.
        seriesColors = new Color[]{Color.red, Color.green, Color.blue, Color.orange};
        symbolStyles = new int[]{1, 
                                 1, 
                                 1,
                                 1};
        chart_props.set_series_colors(seriesColors);
        chart_props.set_symbol_styles(symbolStyles);
        break;
      case FWConstants.HYDRAULIC_FROUDE:
        _title = "Froude Number";
        chart_props.set_yaxis_label("Froude Number");
        break;
      case FWConstants.HYDRAULIC_QL:
        _title = "Lateral Flow";
        chart_props.set_yaxis_label("Lateral Flow (1000 cfs)");
        break;
    }

    return chart_props;
  }

  public AbstractTableModel createTableModel() {
    // Column 0 is time and column c reads _values[c-1]. Column counts and names are worked out
    // again from the controller on each call and must agree with the layout from the last
    // calcChartModel.
    return new AbstractTableModel() {

      public int getRowCount() {
        Time[] times = _controller.get_system().get_times();
        // One row per model time; a null time array gives an empty table.
        return (times == null) ? 0 : times.length;
      }

      public int getColumnCount() {
        // xtra adds one column for a multi-view series, but only in the layouts that merge one.
        int xtra = 0;
        File mvf = getMultiViewFile();
        if (mvf != null) {
          xtra = 1;
        }
        int columns = 1;

        XSection[] selectedXS = _controller.get_selectedXS();
        if (selectedXS.length > 0) {
          int kpl = selectedXS[0].get_river().get_kpl();
          if (_hydrograph == FWConstants.HYDRAULIC_H) {
            if (allHaveGages(selectedXS) && (kpl == 1 || kpl == 3) && (_controller.get_xs_view() == FWOutputController.VIEW_GAGES || 
                _controller.get_xs_view() == FWOutputController.VIEW_ALL_XS)) {
              if (selectedXS.length == 1) {
                columns = 4 + xtra; // time, ws, obs, inv
              } else {
                // The multi-section gaged layout has no multi-view series, so xtra is not added.
                columns = 2* selectedXS.length + 1; // time, (ws, obs)*
              }
            } else if (selectedXS.length == 1) {
              columns = 3 + xtra; // time, ws, inv
            } else {
              columns = selectedXS.length + 1; // time, ws*            
            }
          } else if ((_hydrograph == FWConstants.HYDRAULIC_Q)
              && (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) 
              && (kpl == 2 || kpl == 3)) {
              columns = 2* selectedXS.length + 1; // time, (q, obs)*
          } else {
            columns = selectedXS.length + 1; // time, y*
            // Types other than roughness return here, before the right-justification flags are
            // set.
            if (_hydrograph != FWConstants.HYDRAULIC_MANN_N) {
              return columns;
            }
            // Roughness gains the extra column only for a single section, matching the two-series
            // merge in calcChartModel.
            if (selectedXS.length == 1) columns += xtra;
          }
        }
        // One flag per column, all set to true.
        boolean[] right_justify = new boolean[columns];
        for (int i=0; i<columns; i++) {
          right_justify[i] = true;
        }
        set_right_justify(right_justify);
        return columns;
      }

      public String getColumnName(int column) {
        if (column == 0) return FWConstants.getTimeLabel(_controller.get_system().maxTime());

        File mvf = getMultiViewFile();
        String riv_name = null;
        double xt;
        XSection[] selectedXS = _controller.get_selectedXS();
        // Reading selectedXS[0] needs a non-empty selection. With none selected the column count
        // is 1, so only column 0 is asked for.
        int kpl = selectedXS[0].get_river().get_kpl();
        Gage gage = selectedXS[0].get_gage();         
        if (_hydrograph == FWConstants.HYDRAULIC_H) {
          if (allHaveGages(selectedXS) && (kpl == 1 || kpl == 3) && (_controller.get_xs_view() == FWOutputController.VIEW_GAGES || 
              _controller.get_xs_view() == FWOutputController.VIEW_ALL_XS)) {
            if (selectedXS.length != 1) {   
              // Columns pair up after the time column; for example, column 3 gives index 1 and is
              // odd, so it names the second section's elevation, while column 4 names that
              // section's observed series.
              int index = (column - 1) / 2;
              riv_name = selectedXS[index].get_river().get_name();
              String gag_name = selectedXS[index].get_gage().get_name();
              if (column % 2 == 1) {
                return "Elevation @ " + riv_name + " - " + gag_name;  
              } else {
                return "Observed @ " + riv_name + " - " + gag_name;  
              } 

            } else {
              riv_name = selectedXS[0].get_river().get_name();
              String gag_name = gage.get_name();
              if (mvf == null) {
                if (column == 1) {
                  return "Elevation @ " + riv_name + " - " + gag_name; 
                } else if (column == 2) {
                  return "Observed @ " + riv_name + " - " + gag_name; 
                } else if (column == 3) {
                  return "Invert @ " + riv_name + " - " + gag_name; 
                }
              } else {
                // This order mirrors the chart series: elevation, multi-view elevation, observed,
                // invert.
                if (column == 1) {
                  return "Elevation @ " + riv_name + " - " + gag_name; 
                } else if (column == 2) {
                  return mvf.getName() + ": " + "Elevation @ " + riv_name + " - " + gag_name; 
                } else if (column == 3) {
                  return "Observed @ " + riv_name + " - " + gag_name; 
                } else if (column == 4) {
                  return "Invert @ " + riv_name + " - " + gag_name; 
                }
              }
            }
         } else {
            // Several sections without gage data fall through to the per-section naming at the
            // end.
            if (selectedXS.length == 1) {
              riv_name = selectedXS[0].get_river().get_name();
              xt = selectedXS[0].get_xt();
              if (mvf == null) {
                if (column == 1) {
                  return "Elevation @ " + riv_name + " - " + xt + " mi"; 
                } else if (column == 2) {
                  return "Invert @ " + riv_name + " - " + xt + " mi"; 
                }
              } else {
                if (column == 1) {
                  return "Elevation @ " + riv_name + " - " + xt + " mi"; 
                } else if (column == 2) {
                  return mvf.getName() + ": " + "Elevation @ " + riv_name + " - " + xt + " mi"; 
                } else if (column == 3) {
                  return "Invert @ " + riv_name + " - " + xt + " mi"; 
                }
              }
            }
         }
        } else if ((_hydrograph == FWConstants.HYDRAULIC_Q)
            && (_controller.get_xs_view() == FWOutputController.VIEW_GAGES) 
            && (kpl == 2 || kpl == 3)) {
            // Same pairing as gaged water surface: odd columns are computed discharge and even
            // columns are observed.
            int index = (column - 1) / 2;
            riv_name = selectedXS[index].get_river().get_name();
            String gag_name = selectedXS[index].get_gage().get_name();
            if (column % 2 == 1) {
              return "Discharge @ " + riv_name + " - " + gag_name;  
            } else {
              return "Observed @ " + riv_name + " - " + gag_name;  
            }  
        }
        if (_hydrograph == FWConstants.HYDRAULIC_MANN_N) {
          // With a multi-view file and one section, the roughness table has 3 columns, so column 1
          // is never the last. The recursive call therefore ends.
          if (mvf != null && selectedXS.length == 1 && getColumnCount() >= 2 && column == getColumnCount() - 1) {
            return mvf.getName() + ": " + getColumnName(1);
          }
        }
        // Column c names section c-1; for example, column 2 names the second selected section. The
        // station unit is always written as mi.
        riv_name = selectedXS[column - 1].get_river().get_name();
        xt = selectedXS[column - 1].get_xt();
        switch (_hydrograph) {
          case FWConstants.HYDRAULIC_H:
            return "Elevation @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_V:
            return "Velocity @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_A:
            return "Area @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_B:
            return "Width @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_BT:
            return "Total Width @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_Q:
            return "Discharge @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_MANN_N:
            return "Manning N @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_FROUDE:
            return "Froude Number @ " + riv_name + " - " + xt + " mi";
          case FWConstants.HYDRAULIC_QL:
            return "Lateral Flow @ " + riv_name + " - " + xt + " mi";
        }
        // Returned only for a quantity code not listed above.
        return null;
      }

      public Object getValueAt(int row, int column) {
        if (column == 0) {
          // The time cell uses the same conversion as the chart's x values, taken straight from
          // the system rather than from _values.
          Time time = _controller.get_system().get_times()[row];
          double value = FWConstants.convertTime(time.get_value(), _controller.get_system().maxTime());
          return FWConstants.convertValue(value, 4);
        } else {
            // Rows shorter than the time count return null cells. This covers observed series with
            // dropped readings and rows emptied on end of file.
            if (_values[column-1].length <= row) { return null; }
            switch(_hydrograph) {
              case FWConstants.HYDRAULIC_Q:
              case FWConstants.HYDRAULIC_QL:
                // Discharge and lateral flow pass 3, roughness passes 4 and every other type
                // passes 2 as convertValue's second argument.
                return FWConstants.convertValue(_values[column-1][row], 3);
              case FWConstants.HYDRAULIC_MANN_N:
                return FWConstants.convertValue(_values[column-1][row], 4);
            }
            return FWConstants.convertValue(_values[column-1][row], 2);
        }
      }
    };
  }

  /**
   * An empty array passes, since the loop never runs.
   */
  private boolean allHaveGages(XSection[] xs) {
    for (int i = 0; i < xs.length; i++) {
      if (xs[i].get_gage() == null) return false;
    }
    return true;
  }

  /**
   * Builds base path plus a per-type extension; an unlisted type yields null, and opening that
   * path then fails inside the readers' catch blocks.
   */
  public String findHydraulicFile(int hydrograph) {
    String basePath = _controller.get_system().get_base_path();
    switch (hydrograph) {
      case FWConstants.HYDRAULIC_H:
        return basePath + ".TTH";  
      case FWConstants.HYDRAULIC_V:
        return basePath + ".TTV";    
      case FWConstants.HYDRAULIC_A:
        return basePath + ".TTA";    
      case FWConstants.HYDRAULIC_B:
        return basePath + ".TTB";    
      case FWConstants.HYDRAULIC_BT:
        return basePath + ".TTBT";    
      case FWConstants.HYDRAULIC_Q:
        return basePath + ".TTQ";    
      case FWConstants.HYDRAULIC_MANN_N:
        return basePath + ".TTMN";    
      case FWConstants.HYDRAULIC_FROUDE:
        return basePath + ".TTFR";    
      case FWConstants.HYDRAULIC_QL:
        return basePath + ".TTQL";    
    }
    return null;
  }

  /**
   * Reads observed values for the selected gages of one river into the given series slots. Each
   * record is a time float followed by 2 * numGages floats. With ptr starting at 1, gage g is read
   * from slot 2g-1 for water surface and slot 2g otherwise; for example, g = 2 reads slot 3 or 4.
   * Slots are reached only by skipping forward from ptr, so the gages must come in ascending slot
   * order within a row.
   */
  public void readGageValues(int hydrograph, int selectRiver, Vector selectGage, Vector series, double[][] xvalues, double[][] yvalues) {
    try {
      double max_time = _controller.get_system().maxTime();
      int numSelect = selectGage.size();
      Vector[] times = new Vector[numSelect]; 
      Vector[] values = new Vector[numSelect]; 
      for (int i=0; i<numSelect; i++) {
        times[i] = new Vector();
        values[i] = new Vector();
      }
      River river = _controller.get_system().riverAt(1, selectRiver);
      int numGages = river.get_num_gag();
      int numTimes = river.get_num_gag_time();

      // open the gage data file for that river
      String file = _controller.get_system().get_base_path() + ".GAGE" + selectRiver;
      // ObjectInputStream reads a stream header first, so the file must have been written through
      // an ObjectOutputStream; readFloat then reads raw 4-byte floats.
      ObjectInputStream stream = new ObjectInputStream(new FileInputStream(file));

      // each row holds a time followed by two values per gage; water surface is read one slot before the other value
      int offset = (hydrograph == FWConstants.HYDRAULIC_H) ? -1 : 0; 
      for (int timeIdx=0; timeIdx<numTimes; timeIdx++) {
        double time = 0.0;
        try { 
          // A time that cannot be read becomes 0 rather than ending the loop.
          time = FWConstants.convertTime(stream.readFloat(), max_time);
        } catch(Exception e) {
          time = 0.0;
        }
        int ptr = 1;
        // read the gage value specified
        for (int i=0; i<numSelect; i++) {
          int gageIdx = 2 * ((Integer)selectGage.elementAt(i)).intValue() + offset;
          // Skips 4 bytes per slot between the next unread slot and the wanted one.
          int numToSkip = 4 * (gageIdx - ptr);
          long nb = stream.skip(numToSkip);

          float value = 0.0f;
          try { 
            // A short skip leaves the value at 0.0f without attempting a read.
            if (nb == numToSkip) {
              value = stream.readFloat();
            }
          } catch(Exception e) {
            value = 0.0f;
          }
          ptr = gageIdx + 1;
          // Readings equal to NULL_FLOAT are dropped along with their time, so each observed
          // series can have fewer points than numTimes.
          if (value != FWConstants.NULL_FLOAT) {
            times[i].addElement(new Double(time));
            values[i].addElement(new Double(value));
          }
        }
        // Moves to the next record, which is 2 * numGages + 1 slots wide; for example, with 3
        // gages and ptr at 5, it skips 8 bytes.
        stream.skip(4 * (2*numGages+1 - ptr));
      }
      stream.close();
      // fill in vectors into arrays for graphing
      for (int i=0; i < numSelect; i++) {
        // Series slots are taken in the same order as the gage indices, so both vectors must be
        // built in step.
        int seriesIdx = ((Integer)series.elementAt(i)).intValue();
        int numTime = times[i].size();
        xvalues[seriesIdx] = new double[numTime];
        yvalues[seriesIdx] = new double[numTime];
        for (int j=0; j<numTime; j++) {
          xvalues[seriesIdx][j] = ((Double)times[i].elementAt(j)).doubleValue();
          yvalues[seriesIdx][j] = ((Double)values[i].elementAt(j)).doubleValue();
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
      // A gage file that cannot be read leaves the observed series empty.
      for (int i=0; i<series.size(); i++) {
        int seriesIdx = ((Integer)series.elementAt(i)).intValue();
        xvalues[seriesIdx] = new double[0];
        yvalues[seriesIdx] = new double[0];
      }
    }
  }

  /**
   * Reads one quantity at the selected locations for every time. Each file row holds numLocs + 1
   * floats, and location n sits in slot n, so slot 0 is never read. Location i's value goes to
   * values[i * offset][timeIdx], which needs those rows preallocated to at least get_total_times()
   * entries.
   */
  public void readHydraulicValues(int[] selectedLoc, double[][] values, int offset) {
    try {
      int numTimes = _controller.get_system().get_total_times();
      int numLocs  = _controller.get_system().get_total_loc();

      // open up the data file for the hydrograph type
      ObjectInputStream stream = new ObjectInputStream(new FileInputStream(findHydraulicFile(_hydrograph)));

      for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
        // for each cross section, read the values for the selected times
        int locPtr = 1;
        for (int i=0; i<selectedLoc.length; i++) {
          // since stream.skip sometimes doesn't skip all the bytes requested we actually call it until its satisfied
          long nb = -1;
          // Worked case with selectedLoc {3, 7}: skip 8 bytes and read slot 3 (locPtr becomes 4),
          // then skip 12 bytes and read slot 7 (locPtr becomes 8).
          long skip_bytes = 4 * (selectedLoc[i] - locPtr);
          while (skip_bytes > 0 ) {
            nb = stream.skip(skip_bytes);
            // A skip that makes no progress stops the loop, so a truncated file cannot spin here;
            // the following read then fails and stores 0.0.
            if (nb <= 0) break;
            skip_bytes -= nb;
          }

          try {
            values[i * offset][timeIdx] = stream.readFloat();
          } catch(Exception e) {
            // A failed read, such as past the end of the file, stores 0.0 for that time instead of
            // aborting the row.
            values[i * offset][timeIdx] = 0.0;
          }
          // This tracks the slot after the one just read, so the next skip is relative to it.
          locPtr = selectedLoc[i] + 1;
        }
        // skip to the end of the row
        long nb = -1;
        // Continuing the example with numLocs 10 and locPtr 8, this skips 4 * 3 = 12 bytes to the
        // start of the next row.
        long skip_bytes = 4 * (numLocs + 1 - locPtr);
        while (skip_bytes > 0 ) {
          nb = stream.skip(skip_bytes);
          if (nb <= 0) break;
          skip_bytes -= nb;
        }
      }
      stream.close();
    } catch(EOFException e) {
      // Reads inside the loop catch their own failures, so an EOFException here comes from
      // elsewhere, such as the header read in the ObjectInputStream constructor on an empty file.
      // Every selected row is then replaced by an empty array.
      for(int i=0; i < selectedLoc.length; i++)
        values[i * offset] = new double[0];
    } catch(Exception e) {
      // Other failures, such as a missing file, only print the trace; rows keep whatever was
      // already written.
      e.printStackTrace();
    }
  }
  
  /**
   * Reads one location's value for every time from the multi-view run's file for this quantity,
   * using the same row layout. It returns an array of get_total_times() values, an empty array on
   * an EOFException, or null on any other failure.
   */
  public double[] readHydraulicValues(File mvf, int selLoc) {
    double[] vals = null;
    try {
      int numTimes  = _controller.get_system().get_total_times();
      int numLocs   = _controller.get_system().get_total_loc();
      vals = new double[numTimes];
      // The file name is the multi-view file's path with its extension swapped for this type's
      // extension. For example, /d/run2.OUT with type HYDRAULIC_H becomes /d/run2.TTH.
      int idx1 = mvf.getPath().lastIndexOf(".");
      // A path with no dot makes idx1 -1, so substring throws and the method returns null.
      String fn1 = mvf.getPath().substring(0,idx1);
      String fn2 = findHydraulicFile(_hydrograph);
      int idx2 = fn2.lastIndexOf(".");      
      String fn = fn1 + fn2.substring(idx2);
      ObjectInputStream stream = new ObjectInputStream(new FileInputStream(fn));
      for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
        // Only one location is read per row, so the pointer restarts at 1 on every row.
        int locPtr = 1;
        // since stream.skip sometimes doesn't skip all the bytes requested we actually call it until its satisfied
        long nb = -1;
        long skip_bytes = 4 * (selLoc - locPtr);
        while (skip_bytes > 0 ) {
          nb = stream.skip(skip_bytes);
          if (nb <= 0) break;
          skip_bytes -= nb;
        }
        try {
          vals[timeIdx] = stream.readFloat();
        } catch(Exception e) {
          vals[timeIdx] = 0.0;
        }
        locPtr = selLoc + 1;
        // skip to the end of the row
        nb = -1;
        skip_bytes = 4 * (numLocs + 1 - locPtr);
        while (skip_bytes > 0 ) {
          nb = stream.skip(skip_bytes);
          if (nb <= 0) break;
          skip_bytes -= nb;
        }
      }
      stream.close();
    } catch(EOFException e) {
      vals = new double[0];
    } catch(Exception e) {
      e.printStackTrace();
      vals = null;
    }
    return vals;
  }

  /**
   * Only a selection hint triggers work, and only while this source has observers. The order is:
   * announce the coming change, rebuild the chart data, rebuild the props, tell the table its
   * columns changed, then announce completion. arg is cast to Integer, so a non-Integer argument
   * throws.
   */
  public void update(Observable o, Object arg) {
    Integer hint = (Integer) arg;
    if (hint == FWOutputController.HINT_XS_SELECT) { 
      if (countObservers() > 0) {
        // Observable clears its changed flag after each notification, so setChanged is needed
        // before both notifyObservers calls.
        setChanged();
        notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
        calcChartModel(_chart_model);
        _chart_props = createChartProps();
        // A structure change is fired rather than a data change because the column count and names
        // can differ after a new selection or multi-view file.
        _table_model.fireTableStructureChanged();
        setChanged();
        notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
      }
    }
  }

}

// --- end of HydraulicsHydrographDS.java -------------------------------------
