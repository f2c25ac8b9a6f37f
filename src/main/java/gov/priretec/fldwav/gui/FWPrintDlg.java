/*
 * Builds a non-modal dialog, titled by the data source, that holds one chart configured once from
 * the source's chart model and chart props. The constructor runs initialize, which wires the model
 * into the chart's first data view and applies chart type, axis titles, legend and series colors.
 * set_print_size then fixes the chart's size and packs the dialog around it, and get_chart hands
 * the built chart to callers.
 */
package gov.priretec.fldwav.gui;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FWPrintDlg extends JDialog {

  protected FWDataSource _datasrc;
  protected JCChart _chart;

  public FWPrintDlg(Frame owner, FWDataSource datasrc) {
    super(owner, datasrc.get_title(), false);
    _datasrc = datasrc;
    initialize();
  }

  /**
   * Finds the smallest Y value across every series, then pads it downward. Inside (-10, 10) it
   * floors and subtracts one unless the floor is 0: 3.7 gives 2, 0.4 gives 0 and -3.2 gives -5.
   * Otherwise it floors to a multiple of ten and drops ten more: 27 gives 10 and -15 gives -30.
   * With no series it returns 0.
   */
  public double calcMinYAxis(JCDefaultDataSource data) {
    double min_axis = 0;
    int num_series = data.getNumSeries();
    if (num_series == 0)
      return (min_axis);

    //get abs min:
    double min_val = data.getYSeries(0)[0];
    for (int i = 0; i < num_series; i++) {
      double[] yvalues = data.getYSeries(i);
      for (int j = 0; j < yvalues.length; j++) {
        if (min_val > yvalues[j])
          min_val = yvalues[j];
      }
    }

    //now round & reduce to 0 or next lowest nearest 10, except if min is +/- 10
    if ((min_val > -10) && (min_val < 10)) {
      min_axis = Math.floor(min_val);
      if (min_axis != 0) min_axis -= 1;
    } else {
      min_axis = (Math.floor(min_val / 10.0) * 10.0) - 10.0;
    }

    return (min_axis);
  }

  public JCChart get_chart() {
    return (_chart);
  }

  public void initialize() {
    JPanel graphPane = new JPanel(new BorderLayout());

    _chart = new JCChart();
    graphPane.add(_chart);

    JCDefaultDataSource data = _datasrc.get_chart_model();

    ChartDataView dataview = _chart.getDataView(0);
    dataview.setDataSource(data);

    DefaultChartProps props = _datasrc.get_chart_props();
    dataview.setChartType(props.get_chart_type());
    ((ChartText) dataview.getXAxis().getTitle()).setText(props.get_xaxis_label());
    JCAxisTitle yaxisTitle = dataview.getYAxis().getTitle();
    ((ChartText) yaxisTitle).setText(props.get_yaxis_label());
    ((ChartText) yaxisTitle).setRotation(3);
    yaxisTitle.setPlacement(2);

    // The legend is shown only when the model carries series labels or a source name.
    if ( (data.getSeriesLabels() != null) || (data.getDataSourceName() != null) )
      ((JComponent)_chart.getLegend()).setVisible(true);

    //go thru series and set colors:
    Color[] seriesColors = props.get_series_colors();
    if (seriesColors != null) {
      // Colors apply by index to the first seriesColors.length chart styles; one color sets line,
      // fill and symbol alike.
      for (int i = 0; i < seriesColors.length; i++) {
        JCChartStyle style = dataview.getChartStyle(i);
        style.setLineColor(seriesColors[i]);
        style.setFillColor(seriesColors[i]);
        style.setSymbolColor(seriesColors[i]);
      }
    }

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(graphPane, BorderLayout.CENTER);
  }

  public void set_print_size(int x, int y) {
    ((JComponent)_chart).setPreferredSize(new Dimension(x, y));
    // pack resizes the dialog to fit the chart's new preferred size.
    pack();
  }

}
