// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

/** Mouse interaction setting (modifiers, action); stored only, the stand-in has no zoom. */
public class EventTrigger {
	final int modifiers;
	final int action;

	public EventTrigger(int modifiers, int action) {
		this.modifiers = modifiers;
		this.action = action;
	}
}
