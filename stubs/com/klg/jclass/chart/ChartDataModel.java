// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Series data a chart view draws: one x and one y array per series. */
public interface ChartDataModel {
	int getNumSeries();
	double[] getXSeries(int index);
	double[] getYSeries(int index);
}
