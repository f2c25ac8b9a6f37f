/*
 * Holds the data and display settings for one chart as parallel arrays of X and Y series, and
 * supplies them to JClass chart views through the ChartDataModel and LabelledChartDataModel
 * interfaces. setNumSeries must be called first: it allocates the per-series arrays, and
 * setSeriesValue, setSeriesColors and setSeriesLabels check their input against its count. Invalid
 * input to those setters prints a message to standard error and leaves the existing state
 * unchanged rather than throwing.
 */
package gov.priretec.FWGUI;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.awt.Color;

public class FWChartData implements ChartDataModel, LabelledChartDataModel {
    protected int numSeries;
    protected double[][] xvalues;
    protected double[][] yvalues;
    protected String dataSource;
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected Color[] seriesColors;
    protected int chartType;
    protected double yaxisMin;
    protected String xaxisLabel;
    protected String yaxisLabel;

    public FWChartData() {
        numSeries = 0;
        xvalues = null;
        yvalues = null;
        dataSource = null;
        pointLabels = null;
        seriesLabels = null;
        seriesColors = null;
        chartType = 0;
        yaxisMin = 0.0;
        xaxisLabel = null;
        yaxisLabel = null;
    }

    public int getChartType() {
        return chartType;
    }

    public String getDataSourceName() {
        return dataSource;
    }

    public int getNumSeries() {
        return numSeries;
    }

    public String[] getPointLabels() {
        return pointLabels;
    }

    public Color[] getSeriesColors() {
        return seriesColors;
    }

    public String[] getSeriesLabels() {
        return seriesLabels;
    }

    public String getXAxisLabel() {
        return xaxisLabel;
    }

    /**
     * Returns the stored array itself; index must be below numSeries and that series must have
     * been set, otherwise this throws or returns null.
     */
    public double[] getXSeries(int index) {
        return xvalues[index];
    }

    public String getYAxisLabel() {
        return yaxisLabel;
    }

    public double getYAxisMin() {
        return yaxisMin;
    }

    public double[] getYSeries(int index) {
        return yvalues[index];
    }

    public void setChartType(int type) {
        chartType = type;
    }

    public void setDataSourceName(String dsName) {
        dataSource = dsName;
    }

    /**
     * Reallocates empty series slots and also clears the data source name, labels and colors, so
     * those must be set after this call; for example, calling setNumSeries(2) after
     * setSeriesLabels discards the labels. A zero or negative count is rejected and keeps the
     * previous setup.
     */
    public void setNumSeries(int num) {
        if (num > 0) {
            numSeries = num;
            xvalues = new double[num][];
            yvalues = new double[num][];
            dataSource = null;
            pointLabels = null;
            seriesLabels = null;
            seriesColors = null;
        } else {
            System.err.println("FldInpChartData - Invalid number of series.");
        }
    }

    public void setPointLabels(String[] labels) {
        pointLabels = labels;
    }

    /**
     * The color array is accepted only when its length equals numSeries, for example two colors
     * for two series; otherwise the colors stay as they were.
     */
    public void setSeriesColors(Color[] colors) {
        if (colors.length == numSeries) {
            seriesColors = colors;
        } else {
            System.err.println("FldInpChartData - Invalid number of series colors.");
        }
    }

    public void setSeriesLabels(String[] labels) {
        if (labels.length == numSeries) {
            seriesLabels = labels;
        } else {
            System.err.println("FldInpChartData - Invalid number of series labels.");
        }
    }

    /**
     * Stores the arrays by reference in slot index; both must have the same length, because each X
     * value pairs with the Y value at the same position.
     */
    public void setSeriesValue(int index, double[] xvals, double[] yvals) {
        if (index >= 0 && index < numSeries) {
            if (xvals.length == yvals.length) {
                xvalues[index] = xvals;
                yvalues[index] = yvals;
            } else {
                System.err.println("FldInpChartData - X & Y series data must have the same length.");
            }
        } else {
            System.err.println("FldInpChartData - Invalid index for series values.");
        }
    }

    public void setXAxisLabel(String label) {
        xaxisLabel = label;
    }

    public void setYAxisLabel(String label) {
        yaxisLabel = label;
    }

    public void setYAxisMin(double min) {
        yaxisMin = min;
    }

}
