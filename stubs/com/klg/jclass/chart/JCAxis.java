// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/**
 * Axis of a chart. A null min or max means "from the data"; setMin/setMax fix the bound and
 * setMinIsDefault/setMaxIsDefault(true) return it to the data. The origin is stored only.
 */
public class JCAxis {
	Double min;
	Double max;
	double origin;
	boolean gridVisible;
	final JCAxisTitle title = new JCAxisTitle();

	public JCAxisTitle getTitle() {
		return title;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public void setMinIsDefault(boolean isDefault) {
		if (isDefault)
			min = null;
	}

	public void setMaxIsDefault(boolean isDefault) {
		if (isDefault)
			max = null;
	}

	public void setOrigin(double origin) {
		this.origin = origin;
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
	}
}
