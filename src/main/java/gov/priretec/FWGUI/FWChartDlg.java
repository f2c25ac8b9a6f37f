/*
 * Opens a dialog showing an FWChartData object in a JClass JCChart, taking the chart type, axis
 * titles, Y-axis lower bound, legend visibility and series colors from that object. The
 * constructor builds, sizes, centers and shows the dialog itself, so when modal is true it does
 * not return until the dialog is closed.
 */
package gov.priretec.FWGUI;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class FWChartDlg extends JDialog {
    public FWChartDlg(Frame owner, String title, boolean modal, FWChartData data) {
        super(owner, title, modal);

        // Create a chart panel for the specified chart data
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.setPreferredSize(new Dimension(500, 200));

        JCChart chart = new JCChart();
        ChartDataView dataview = chart.getDataView(0);
        dataview.setDataSource(data);
        dataview.setChartType(data.getChartType());
        ChartText xTitle = (ChartText) dataview.getXAxis().getTitle();
        xTitle.setText(data.getXAxisLabel());

        // Origin and minimum both take the data's Y-axis minimum, so the plot starts at that value
        // rather than at one chosen by the chart.
        dataview.getYAxis().setOrigin(data.getYAxisMin());
        dataview.getYAxis().setMin(data.getYAxisMin());
        JCAxisTitle yaxisTitle = dataview.getYAxis().getTitle();
        ((ChartText)yaxisTitle).setText(data.getYAxisLabel());
        ((ChartText)yaxisTitle).setRotation(3);
        yaxisTitle.setPlacement(2);

        if ((data.getSeriesLabels() != null) || (data.getDataSourceName() != null))
            ((JComponent)chart.getLegend()).setVisible(true);

        int                 numSeries = data.getNumSeries();
        Color[]             seriesColors = data.getSeriesColors();
        // Colors are indexed by the series count, which relies on setSeriesColors accepting only
        // arrays of exactly that length; each color is applied to the line, fill and symbol of its
        // series.
        if (seriesColors != null) {
            for (int i = 0; i < numSeries; i++) {
                JCChartStyle style = dataview.getChartStyle(i);
                style.setLineColor(seriesColors[i]);
                style.setFillColor(seriesColors[i]);
                style.setSymbolColor(seriesColors[i]);
            }
        }

        chart.setTrigger(0, new EventTrigger(1, 1));
        panel.add(chart);

        getContentPane().setLayout(new GridLayout(1, 1));
        getContentPane().add(panel);
        pack();

        // Center the dialog on the screen
        setLocationRelativeTo(null);

        // Make the dialog visible
        setVisible(true);
    }
}
