// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart.data;

/** Data source filled by the project through setData and the label/name setters. */
public class JCDefaultDataSource extends BaseDataSource {

	public void setData(double[][] xvalues, double[][] yvalues) {
		this.xvalues = xvalues;
		this.yvalues = yvalues;
	}

	public void setSeriesLabels(String[] labels) {
		seriesLabels = labels;
	}

	public void setPointLabels(String[] labels) {
		pointLabels = labels;
	}

	public void setName(String name) {
		this.name = name;
	}
}
