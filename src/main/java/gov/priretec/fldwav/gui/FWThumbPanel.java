/*
 * Shows a small, titled chart of one data source that keeps itself current as the source changes.
 * The constructor builds the label and chart from the source's chart model and props, then
 * registers as an observer. From then on, update receives hints: a pre-update hint batches the
 * chart, and the post-update hint recomputes the Y axis floor, refreshes axis titles, hides
 * symbols and ends batching. initialize runs before registration because update depends on _chart.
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
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FWThumbPanel extends JPanel implements Observer {

  protected gov.priretec.fldwav.FWDataSource _datasrc;
  protected JCChart _chart;

  public FWThumbPanel(gov.priretec.fldwav.FWDataSource datasrc) {
    super();
    _datasrc = datasrc;
    initialize();
    _datasrc.addObserver(this);
  }

  /**
   * Uses the same padding rule as the print dialog's version, but returns 0 when the first series
   * is empty. The minimum still starts from the first series' first value. Example: a smallest
   * value of 8.2 floors to 8 and drops to 7, while -42 floors to -50 and drops to -60.
   */
  private double calcMinYAxis(JCDefaultDataSource data) {
    double min_axis = 0;
    int num_series = data.getNumSeries();
    if (num_series == 0)
      return (min_axis);

    double[] yvalues = data.getYSeries(0);
    if (yvalues.length == 0)
      return (min_axis);

    //get abs min:
    double min_val = yvalues[0];
    for (int i = 0; i < num_series; i++) {
      yvalues = data.getYSeries(i);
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

  private void initialize() {
    setLayout(new BorderLayout());

    Font baseFont = this.getFont();
    // Chart text takes the panel font's face and style at 7 points, so labels fit the thumbnail.
    Font newFont = new Font(baseFont.getName(), baseFont.getStyle(), 7);

    //top label:
    JLabel label = new JLabel(_datasrc.get_title(), JLabel.CENTER);
    add(label, BorderLayout.NORTH);

    //graph:
    _chart = new JCChart();
    _chart.setFont(newFont);
    add(_chart, BorderLayout.CENTER);

    ChartDataView dataview = _chart.getDataView(0);
    dataview.setDataSource( _datasrc.get_chart_model() );
    DefaultChartProps props = _datasrc.get_chart_props();
    dataview.setChartType(props.get_chart_type());

    ((ChartText) dataview.getXAxis().getTitle()).setText(props.get_xaxis_label());
    JCAxisTitle yaxisTitle = dataview.getYAxis().getTitle();
    ((ChartText) yaxisTitle).setText(props.get_yaxis_label());
    ((ChartText) yaxisTitle).setRotation(3);
    yaxisTitle.setPlacement(2);

    //go thru series and set colors:
    Color[] seriesColors = props.get_series_colors();
    if (seriesColors != null) {
      for (int i = 0; i < seriesColors.length; i++) {
        JCChartStyle style = dataview.getChartStyle(i);
        style.setLineColor(seriesColors[i]);
        style.setFillColor(seriesColors[i]);
        style.setSymbolColor(seriesColors[i]);
      }
    }
  }

  public void update(Observable o, Object arg) {
    // arg must be an Integer hint, or the cast throws.
    Integer hint = (Integer)arg;

    if (hint == FWOutputController.HINT_PRE_DS_UPDATE) {
      // Batching holds chart changes until the post-update hint turns it off, so the chart is not
      // redrawn in the middle of a data change.
      _chart.setBatched(true);
    }

    if (hint == FWOutputController.HINT_POST_DS_UPDATE) {
      ChartDataView dataview = _chart.getDataView(0);

      double min_yaxis = calcMinYAxis(_datasrc.get_chart_model());
      // Both min and origin are set, so the axis starts at the padded floor.
      dataview.getYAxis().setMin(min_yaxis);
      dataview.getYAxis().setOrigin(min_yaxis);

      ((ChartText)dataview.getXAxis().getTitle()).setText(_datasrc.get_chart_props().get_xaxis_label());
      ((ChartText)dataview.getYAxis().getTitle()).setText(_datasrc.get_chart_props().get_yaxis_label());

      int num_series = dataview.getNumSeries();
      // Symbol size 0 hides point markers on every series in the view, including any series the
      // new data added.
      for (int i = 0; i < num_series; i++) {
        JCChartStyle style = dataview.getChartStyle(i);
        style.setSymbolSize(0);
      }

      _chart.setBatched(false);
    }
  }

}
