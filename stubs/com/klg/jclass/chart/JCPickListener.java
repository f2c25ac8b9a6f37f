// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

public interface JCPickListener {
	void pick(JCPickEvent e);
}
