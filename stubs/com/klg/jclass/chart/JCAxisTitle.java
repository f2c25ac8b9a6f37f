// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Title of an axis. The placement is stored only. */
public class JCAxisTitle extends ChartText {
	int placement;

	public void setPlacement(int placement) {
		this.placement = placement;
	}
}
