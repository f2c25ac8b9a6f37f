// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** A point in data units, as returned by ChartDataView.coordToDataCoord. */
public class JCDataCoord {
	private final double x;
	private final double y;

	public JCDataCoord(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
