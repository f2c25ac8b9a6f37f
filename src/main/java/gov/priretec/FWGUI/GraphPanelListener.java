/*
 * Opens a modal elevation profile chart when the registered button fires, building the chart data
 * from the cross-section manager given at construction. Events from any other source are ignored.
 */
package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * An action listener for the GraphPanel.
 */
class GraphPanelListener implements ActionListener 
{
	private final JButton btnElevationProfile;
	private final XSectionMgr xsmgr;

	GraphPanelListener ( JButton btnElevationProfile, XSectionMgr xsmgr )
	{
		this.btnElevationProfile = btnElevationProfile;
		this.xsmgr = xsmgr;
	}
	
    public void actionPerformed(ActionEvent e) 
    {
        if (e.getSource() == btnElevationProfile) {
            // create the elevation profile
            FWChartData data = FWChartCalc.calcProfileGraph( xsmgr );
            new FWChartDlg(null, "Elevation Profile", true, data);
        }
    }
}
