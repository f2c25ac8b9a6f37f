// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.util.legend;

import javax.swing.JComponent;

/** Legend of a JCChart; only its visible flag is used (JCChart draws the series labels). */
public class JCLegend extends JComponent {
}
