/*
 * Runs import and export of a river's cross sections between the in-memory model and the database
 * through DatabaseAccess. A DatabaseDlg picks the river and sections, and an OverwriteDlg settles
 * each name clash. initialize opens the shared connection and returns the single controller, and
 * release closes the connection and clears the controller. Export commits once at the end, while
 * import adds the loaded sections to the river.
 */
package gov.priretec.flddb;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/*
This class provides controlled database access, by providing interfaces to the
external database.
*/

public class DatabaseController
{
	/**
	 * Never overwrite: every later clash is skipped without asking.
	 */
	public static final int OVERWRITE_NONE = -1;
	/**
	 * Ask: an OverwriteDlg is shown for each clash, and its answer may switch the mode for the
	 * rest of the loop.
	 */
	public static final int OVERWRITE_ASK = 0;
	/**
	 * Overwrite all: this reaches the switch's default branch, so later clashes are replaced
	 * without asking.
	 */
	public static final int OVERWRITE_ALL = 1;

	// Private class members.

	private static DatabaseController s_controller = null;

	// Private constructor.

	private DatabaseController()
	{}

	// Public class services.

	// Export to database server

	public void exportTo(Frame frame, River river) throws Exception
	{
		// Sections are keyed by xt so the names the dialog returns can be mapped back to objects;
		// with duplicate xt values the later section wins.
		Hashtable sections = new Hashtable();
		Vector xtNames = new Vector();
		XSectionMgr xsmgr = river.getXSectionMgr();
		int numXS = xsmgr != null ? xsmgr.getNumXS() : 0;

		for (int i = 0; i < numXS; ++i)
		{
			CrossSection xsection = river.getXSectionMgr().getCrossSection(i);
			sections.put(xsection.get_xt(), xsection);
			xtNames.addElement(xsection.get_xt());
		}

		DatabaseDlg dlgDB = new DatabaseDlg(frame, 2);
		dlgDB.setRiver(river.getVisibleName());
		dlgDB.setXSections(xtNames);
		dlgDB.setVisible(true);
		if (dlgDB.getModified())
		{
			int overwriteMode = OVERWRITE_ASK;

			String riverName = dlgDB.getRiver();
			int riverID = DatabaseAccess.queryRiverIdEx(riverName);

			if (riverID == 0) riverID = DatabaseAccess.insertRiverEx(riverName);

			Object[] xsNames = dlgDB.getXSections();

			for (int i = 0; i < xsNames.length; ++i)
			{
				String xt = xsNames[i].toString();
				int xsID = DatabaseAccess.queryXSectionIdEx(riverName, xt);

				// An existing section is deleted with all its child rows and then inserted fresh.
				if (xsID != 0)
				{
					switch (overwriteMode)
					{
					case OVERWRITE_NONE:
						continue;
					case OVERWRITE_ASK:
					{
						OverwriteDlg dlg = new OverwriteDlg(frame, xt);
						dlg.setVisible(true);
						overwriteMode = dlg.getOverwriteMode();
						if (!dlg.getOverwrite())
						{
							continue;
						}
						break;
					}
					default:
						break;
					}
					DatabaseAccess.deleteXSectionEx(xsID);
				}

				DatabaseAccess.insertXSectionEx(riverID, (CrossSection) sections
						.get(xt));
			}

			// One commit covers the whole export. If an insert throws, this commit is skipped and
			// the exception goes to the caller.
			DatabaseAccess.commit();
		}
	}

	// Import from external database server.

	public void importFrom(Frame frame, River river) throws Exception
	{
		DatabaseDlg dlgDB = new DatabaseDlg(frame, 1);
		dlgDB.setRiver(river.getVisibleName());
		dlgDB.setVisible(true);
		if (dlgDB.getModified())
		{
			int overwriteMode = OVERWRITE_ASK;

			XSectionMgr xsmgr = river.createXSectionMgr();
			String riverName = dlgDB.getRiver();
			Object[] xsNames = dlgDB.getXSections();

			for (int i = 0; i < xsNames.length; ++i)
			{
				String xt = xsNames[i].toString();
				// A section already in the river with the same xt is a clash, handled like
				// export's.
				CrossSection currXS = xsmgr.getCrossSectionFromXT(xt);

				if (currXS != null)
				{
					switch (overwriteMode)
					{
					case OVERWRITE_NONE:
						continue;
					case OVERWRITE_ASK:
					{
						OverwriteDlg dlg = new OverwriteDlg(frame, currXS
								.get_xt());
						dlg.setVisible(true);
						overwriteMode = dlg.getOverwriteMode();
						if (!dlg.getOverwrite())
						{
							continue;
						}
						break;
					}
					default:
						break;
					}
					xsmgr.removeCrossSection(currXS.get_xt());
				}

				CrossSection xsection = DatabaseAccess.selectXSectionEx(
						riverName, xt);
				river.addCrossSection(xsection, xt);
			}
		}
	}

	// Public class control services.

	// Initialize connection to the external database.

	public static DatabaseController initialize() throws Exception
	{
		// Connection settings come from the flddb.user, flddb.password, flddb.driver and flddb.url
		// system properties, each with a default.
		String myID = System.getProperty("flddb.user", "root");
		String myPassword = System.getProperty("flddb.password", "");

		DatabaseAccess.createConnection(System.getProperty("flddb.driver",
				"sun.jdbc.odbc.JdbcOdbcDriver"), System.getProperty("flddb.url",
				"jdbc:odbc:FLDDB"), myID, myPassword);
		// The connection is reopened on every call, but the controller is created only once until
		// release.
		if (s_controller == null) s_controller = new DatabaseController();
		return s_controller;
	}

	// Release connection to the external database.

	public static void release()
	{
		try
		{
			DatabaseAccess.releaseConnection();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Clearing the controller makes the next initialize create a new one.
		s_controller = null;
	}
}
