// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

import java.util.ArrayList;
import java.util.List;

/** The labels of a chart. */
public class JCChartLabelManager {
	final List<JCChartLabel> labels = new ArrayList<>();

	public void addChartLabel(JCChartLabel label) {
		labels.add(label);
	}

	public void removeAllChartLabels() {
		labels.clear();
	}
}
