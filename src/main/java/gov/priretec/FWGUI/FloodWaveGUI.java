/*
 * Starts the application by constructing the main window, printing and logging any exception its
 * construction throws.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

public class FloodWaveGUI {
	
	/**
	 * Command-line entry point
	 */
	public static void main(String args[]) {
		try {
		    new FWMainGUI();
		}
		catch(Exception e) {
			e.printStackTrace();
			Message.printWarning(2, "main", e);
		}
	}
}
