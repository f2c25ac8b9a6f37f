// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

/**
 * Stored chart data: y arrays (one per series), x arrays (series i uses x[i], or the last x array
 * when there are fewer x than y arrays), series and point labels and a name.
 */
public class BaseDataSource implements ChartDataModel, LabelledChartDataModel {
	protected double[][] xvalues = new double[0][];
	protected double[][] yvalues = new double[0][];
	protected String[] seriesLabels;
	protected String[] pointLabels;
	protected String name;

	public int getNumSeries() {
		return yvalues == null ? 0 : yvalues.length;
	}

	public double[] getXSeries(int index) {
		if (xvalues == null || xvalues.length == 0)
			return null;
		return xvalues[Math.min(index, xvalues.length - 1)];
	}

	public double[] getYSeries(int index) {
		return yvalues[index];
	}

	public String getDataSourceName() {
		return name;
	}

	public String[] getSeriesLabels() {
		return seriesLabels;
	}

	public String[] getPointLabels() {
		return pointLabels;
	}
}
