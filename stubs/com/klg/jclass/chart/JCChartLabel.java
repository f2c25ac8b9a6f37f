// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

import java.awt.Point;
import javax.swing.JComponent;
import javax.swing.JLabel;

/** A text label attached to a data point; JCChart draws its text at the point plus the offset. */
public class JCChartLabel {
	final JLabel component;
	JCDataIndex dataIndex;
	int attachMethod;
	Point offset = new Point(0, 0);

	public JCChartLabel(String text) {
		component = new JLabel(text);
	}

	public JComponent getComponent() {
		return component;
	}

	public void setAttachMethod(int attachMethod) {
		this.attachMethod = attachMethod;
	}

	public void setDataIndex(JCDataIndex dataIndex) {
		this.dataIndex = dataIndex;
	}

	public void setOffset(Point offset) {
		this.offset = offset;
	}
}
