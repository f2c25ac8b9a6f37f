/*
 * Places two equal columns side by side, each a caption above an editing panel built from the same
 * ElevStationModel: elevation-station pairs on the left and top-width segments on the right.
 */
package gov.priretec.FWGUI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

class ElevStationDataPanel extends JPanel {
	
    /**
     * Owner frame for ElevStationDlg; it stays null until some other code assigns it.
     */
    public static Frame s_frame = null;
	
	ElevStationDataPanel(ElevStationModel modelES) {
		setLayout(new GridLayout(1,2,10,10));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add("North", new JLabel("Elevation-Stations:", JLabel.CENTER));
		panel.add("Center", new ElevStationPairPanel(modelES));
		add(panel);

                panel = new JPanel(new BorderLayout());
                panel.add("North", new JLabel("Top-Width Segments:", JLabel.CENTER));
                panel.add("Center", new TWSegmentPanel(modelES));
                add(panel);
	}
}
