// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** A text drawn on the chart; rotation other than 0 draws it vertically. */
public class ChartText {
	String text;
	int rotation;

	public void setText(String text) {
		this.text = text;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
}
