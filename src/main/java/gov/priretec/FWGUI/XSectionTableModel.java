package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.XSectionMgr;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the cross section summary panel: one row for each cross section of the
 * manager, in the nine columns that xcreateXSectionSummaryPanel heads (Active, number,
 * location, name, internal boundary, Manning's n reach, lateral inflow, levee, station).
 * Every cell is a String, as the clipboard copy and paste dialogs expect; a feature column
 * holds "X" when that feature is active on the cross section and is blank otherwise.
 * The model reads the manager on every call, so it follows changes to the cross sections.
 */
class XSectionTableModel extends AbstractTableModel
{
	private final XSectionMgr xsmgr;

	XSectionTableModel ( XSectionMgr xsmgr )
	{
		this.xsmgr = xsmgr;
	}

	public int getColumnCount()
	{
		// This is a fixed count that must match the nine headings and the cases below.
		return 9;
	}

	public int getRowCount()
	{
		// A missing manager gives an empty table.
		if ( xsmgr == null ) {
			return 0;
		}
		return xsmgr.getNumberOfCrossSections();
	}

	public Object getValueAt ( int row, int column )
	{
		CrossSection xs = null;
		try {
			// If the cross section cannot be fetched, the cell is blank rather than the exception
			// reaching the table.
			xs = xsmgr.getCrossSection(row);
		}
		catch ( Exception e ) {
			Message.printWarning(2, "XSectionTableModel.getValueAt", e);
			return "";
		}
		switch ( column ) {
			case 0:	// Active: any feature of the cross section is active
				// A nonzero get_active value counts as active.
				return flag(xs.get_active() != 0);
			case 1:	// Row number, as in the other tables' first column
				// Numbers are 1-based: row 0 shows "1".
				return "" + (row + 1);
			case 2:	// Location
				return xs.get_xt();
			case 3:	// Cross Section Name
				return xs.getVisibleName();
			case 4:	// Internal Boundary
				// Any one of the four structures marks the cross section.
				return flag(xs.getDamActive() || xs.getLockDamActive()
					|| xs.getBridgeActive() || xs.getRatingCurveActive());
			case 5:	// Manning's "N" Reach
				return flag(xs.getManningReachActive());
			case 6:	// Lateral Inflow
				return flag(xs.getLateralInflowActive());
			case 7:	// Levee, left or right
				return flag(xs.getLeveeLeftActive() || xs.getLeveeRightActive());
			case 8:	// Obs/plotting Station
				return flag(xs.getStationActive());
			default:
				return "";
		}
	}

	private static String flag ( boolean isSet )
	{
		return isSet ? "X" : "";
	}
}
