// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** One series of a view: the index of its data in the view's model. */
public class ChartDataViewSeries {
	final int index;

	ChartDataViewSeries(int index) {
		this.index = index;
	}
}
