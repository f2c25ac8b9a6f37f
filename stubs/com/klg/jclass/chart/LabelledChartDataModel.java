// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Labels of a chart data model; the source name is drawn as the chart header. */
public interface LabelledChartDataModel {
	String getDataSourceName();
	String[] getSeriesLabels();
	String[] getPointLabels();
}
