// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

import java.awt.Color;

/**
 * Drawing style of one series. Line color and width and symbol color and size are used when
 * painting (width 0 = no line, size 0 = no symbols); pattern, shape and fill are stored only.
 */
public class JCChartStyle {
	Color lineColor;
	Color fillColor;
	Color symbolColor;
	int linePattern;
	int lineWidth = 1;
	int symbolShape;
	int symbolSize = 4;

	JCChartStyle(Color color) {
		lineColor = fillColor = symbolColor = color;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public void setLinePattern(int pattern) {
		linePattern = pattern;
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}

	public void setSymbolColor(Color c) {
		symbolColor = c;
	}

	public void setSymbolShape(int shape) {
		symbolShape = shape;
	}

	public void setSymbolSize(int size) {
		symbolSize = size;
	}
}
