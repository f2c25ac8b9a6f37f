// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Identifies a point: view, series and point index, plus the picked object (if any). */
public class JCDataIndex {
	final ChartDataView view;
	final ChartDataViewSeries series;
	final int seriesIndex;
	final int point;
	Object object;

	public JCDataIndex(ChartDataView view, ChartDataViewSeries series, int seriesIndex, int point) {
		this.view = view;
		this.series = series;
		this.seriesIndex = seriesIndex;
		this.point = point;
	}

	public ChartDataView getDataView() {
		return view;
	}

	public Object getObject() {
		return object;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}
}
