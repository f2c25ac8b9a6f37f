// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Pick event; the stand-in never fires picks. */
public class JCPickEvent {
	JCDataIndex result;

	public JCDataIndex getPickResult() {
		return result;
	}
}
