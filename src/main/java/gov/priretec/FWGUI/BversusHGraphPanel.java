/*
 * Draws a chart of elevation against top-width values taken from a TopWidthModel, and redraws it
 * when the model changes. The constructor registers the panel as an observer, builds the chart and
 * one data view, and attaches m_dsTopWidth through fillTopWidthDS. Each later model notification
 * calls fillTopWidthDS again, which refills that same data source object in place, so the view is
 * not re-attached. Series i of the view takes colors[i], so the series order built in
 * fillTopWidthDS must match the color list.
 */
package gov.priretec.FWGUI;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.FloodWav.Component.Table;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

class BversusHGraphPanel extends JPanel implements Observer {
    private TopWidthModel m_modelTW;
    private JCChart m_chart;
    private ChartDataView m_dvTopWidth;
    private JCDefaultDataSource m_dsTopWidth;


    BversusHGraphPanel(TopWidthModel modelTW) {
        m_modelTW = modelTW;
        m_modelTW.addObserver(this);
        setLayout(new GridLayout(1,1));

        // set up the chart
        m_chart = new JCChart();
        ((JComponent)m_chart.getLegend()).setVisible(true);

        // set up the data source
        m_dsTopWidth = new JCDefaultDataSource();

        // Add the data to the graph view
        m_dvTopWidth = m_chart.addDataView(0);
        // If fillTopWidthDS fails it returns null, and that null is what is passed here as the
        // view's data source.
        m_dvTopWidth.setDataSource(fillTopWidthDS());

        Color lightBrown = new Color(153,153,0);

        // One color per series, in the same order as the labels BS, BSL, BSR, BSS, Total built in
        // fillTopWidthDS.
        Color[] colors = {
            Color.blue, Color.yellow, Color.green, Color.red, lightBrown};

        for (int i=0; i < colors.length; i++) {
            JCChartStyle style = m_dvTopWidth.getChartStyle(i);
            style.setLineColor(colors[i]);
            style.setSymbolColor(colors[i]);
        }

        ((ChartText)m_dvTopWidth.getXAxis().getTitle()).setText("Distance (feet)");
        JCAxisTitle yaxisTitle = m_dvTopWidth.getYAxis().getTitle();
        ((ChartText)yaxisTitle).setText("Elevation (feet-msl)");
        ((ChartText)yaxisTitle).setRotation(3);
        yaxisTitle.setPlacement(2);

        // Set a mouse trigger on the chart
        m_chart.setTrigger(0,
                           new EventTrigger(1, 1));

        add(m_chart);
    }


    /**
     * Reads table columns 0 to 4 as one height and four width components, replacing null cells
     * with 0.0, and fills five series that all share the height array as their y values. The fifth
     * series is the row-wise sum of the four widths; for example, widths 40, 5, 6 and 2 give a
     * total of 53 at that height. Any exception is printed and null is returned without changing
     * the data source.
     */
    protected JCDefaultDataSource fillTopWidthDS() {
        try {
            // retrieve model data
            Table tableTW = m_modelTW.getTopWidth();

            int rows = tableTW.getNRows();
            double[] hs = new double[rows];
            double[] bs =new double[rows];
            double[] bss =new double[rows];
            double[] bsl =new double[rows];
            double[] bsr =new double[rows];
            double[] total =new double[rows];

            Vector vectHS = tableTW.getColumn(0);
            Vector vectBS = tableTW.getColumn(1);
            Vector vectBSS = tableTW.getColumn(2);
            Vector vectBSL = tableTW.getColumn(3);
            Vector vectBSR = tableTW.getColumn(4);

            Double HS,BS,BSS,BSL,BSR;

            // load the data into arrays for the graph
            // first initialize the min to a really large value
            double minHeight = 999999;
            for (int i=0; i < rows; i++) {
                HS = (Double)vectHS.elementAt(i);
                hs[i] = (HS==null ? 0.0 : HS.doubleValue());
                if (minHeight > hs[i]) {
                    minHeight = hs[i];
                }

                BS = (Double)vectBS.elementAt(i);
                bs[i] = (BS==null ? 0.0 : BS.doubleValue());
                BSS = (Double)vectBSS.elementAt(i);
                bss[i] = (BSS==null ? 0.0 : BSS.doubleValue());
                BSL = (Double)vectBSL.elementAt(i);
                bsl[i] = (BSL==null ? 0.0 : BSL.doubleValue());
                BSR = (Double)vectBSR.elementAt(i);
                bsr[i] = (BSR==null ? 0.0 : BSR.doubleValue());
                total[i] = bs[i]+bss[i]+bsl[i]+bsr[i];
            }

            // The series order differs from the column order: column 1 is BS, column 3 is BSL,
            // column 4 is BSR and column 2 is BSS.
            double[][] xvalues = new double[5][];
            xvalues[0] = bs;
            xvalues[1] = bsl;
            xvalues[2] = bsr;
            xvalues[3] = bss;
            xvalues[4] = total;
            double[][] yvalues = new double[5][];
            for (int i=0; i < 5; i++) {
                yvalues[i] = hs;
            }

            // series labels
            String[] labels = {"BS","BSL","BSR","BSS","Total"};

            // tweek the y-axis so it starts and ends nicely
            int minYAxis = (((int)minHeight)/10)*10 - 10;
            // The origin and minimum are the lowest height truncated to a multiple of ten, minus
            // ten. A minimum of 523.7 gives 510, and -3.5 truncates to 0 and gives -10. With no
            // rows the 999999 start value is kept and the axis starts at 999980.
            m_dvTopWidth.getYAxis().setOrigin(minYAxis);
            m_dvTopWidth.getYAxis().setMin(minYAxis);

            // set the data written to the data source
            m_dsTopWidth.setData(xvalues,yvalues);
            m_dsTopWidth.setSeriesLabels(labels);
            m_dsTopWidth.setName("B versus H");

            return m_dsTopWidth;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

// Observer method
    /*
     * Handle all updates when observer is notified of changes
     * to observable
     */
    public void update ( Observable o, Object arg )
    {
        // The notification's source and argument are ignored; any model change rebuilds every
        // series from the current table.
        fillTopWidthDS();
    }
}
