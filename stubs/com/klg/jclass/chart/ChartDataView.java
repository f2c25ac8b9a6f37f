// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * One data model drawn on a JCChart. All views of a chart share the chart's two axes, so
 * coordToDataCoord gives the same answer from any view. Series are drawn in the order of the
 * series list, series k with chart style k.
 */
public class ChartDataView {
	private static final Color[] PALETTE = {Color.blue, Color.red, Color.green.darker(), Color.magenta,
		Color.orange, Color.cyan.darker(), Color.gray, Color.pink.darker()};
	final JCChart chart;
	ChartDataModel model;
	int chartType;
	Color outlineColor;
	private List<ChartDataViewSeries> series = new ArrayList<>();
	private List<JCChartStyle> styles = new ArrayList<>();

	ChartDataView(JCChart chart) {
		this.chart = chart;
	}

	/** Mouse position (pixels in the chart) to data values; null outside the plot area. */
	public JCDataCoord coordToDataCoord(int x, int y) {
		return chart.toData(x, y);
	}

	public JCChartStyle getChartStyle(int i) {
		while (styles.size() <= i)
			styles.add(new JCChartStyle(PALETTE[styles.size() % PALETTE.length]));
		return styles.get(i);
	}

	public List<JCChartStyle> getChartStyle() {
		if (getNumSeries() > 0)
			getChartStyle(getNumSeries() - 1);
		return styles;
	}

	public void setChartStyle(List<?> newStyles) {
		styles = new ArrayList<>();
		for (Object o : newStyles)
			styles.add((JCChartStyle) o);
		chart.repaint();
	}

	public int getNumSeries() {
		return model == null ? 0 : model.getNumSeries();
	}

	/** The series in drawing order; rebuilt in data order when the model's series count changes. */
	public List<ChartDataViewSeries> getSeries() {
		int n = getNumSeries();
		if (series.size() != n) {
			series = new ArrayList<>();
			for (int i = 0; i < n; i++)
				series.add(new ChartDataViewSeries(i));
		}
		return series;
	}

	public ChartDataViewSeries getSeries(int i) {
		return getSeries().get(i);
	}

	public void setSeries(List<?> newSeries) {
		series = new ArrayList<>();
		for (Object o : newSeries)
			series.add((ChartDataViewSeries) o);
		chart.repaint();
	}

	public JCAxis getXAxis() {
		return chart.xAxis;
	}

	public JCAxis getYAxis() {
		return chart.yAxis;
	}

	public void setBatched(boolean batched) {
		chart.setBatched(batched);
	}

	public void setChartType(int type) {
		chartType = type;
		chart.repaint();
	}

	public void setDataSource(ChartDataModel model) {
		this.model = model;
		chart.repaint();
	}

	public void setOutlineColor(Color c) {
		outlineColor = c;
	}
}
