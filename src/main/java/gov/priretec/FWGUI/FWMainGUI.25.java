package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.GUI.ResponseDialog;
import RTi.Util.GUI.TextResponseDialog;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.ElevationStationManager;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.Table;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class FWMainGUI extends FWGUIApp
implements ActionListener,
KeyListener,
PropertyChangeListener,
ChangeListener,
TreeSelectionListener
{
	FWComponent _currentFWComponent = null;

	private JTree		_systemTree;
	FWSystem _fldWavSystem;
	GridBagLayout gl = new GridBagLayout();
	public static Frame s_frame;

/**
Builds the cross section summary panel, with its table, its averaging button
and its clipboard buttons.
*/
private JPanel xcreateXSectionSummaryPanel() {
	final JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());

	// The current component must be an XSectionMgr when this panel is built, or this cast throws.
	final XSectionMgr xsmgr = (XSectionMgr)_currentFWComponent;
	TableModel dataModel = new XSectionTableModel(xsmgr);
	String distance_type = "";
	if( _fldWavSystem.get_metric() == 0 ) {
		distance_type = "Mile";
	}
	else {
		distance_type = "KM";
	}
	String [] columnHeader = {
				"Active",
				"   ",
				"Location "+distance_type,
				"Cross Section Name",
				"Internal Boundary",
				"Manning's \"N\" Reach",
				"Lateral Inflow",
				"Levee",
				"Obs/plotting Station" };
	final JTable table = new JTable( dataModel );
	TableColumn column = null;
	// This assumes the model has at least nine columns, one for each header below.
	for ( int i = 0; i < 9; i++) {
		column = table.getColumnModel().getColumn(i);
		if (i<=1) {
			column.setMaxWidth(25);
		}
		else {
			column.setMaxWidth(125);
		}
		column.setHeaderValue(columnHeader[i]);
	}
	
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(350,400));
	// With auto-resize off, columns keep their widths and the table scrolls sideways instead.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	panel.add ("Center", scrollPane);

	JPanel panel2 = new JPanel(false);
	// The same GridBagLayout instance is shared with panel3.
	panel2.setLayout(gl);

	JButton btnAverage = new JButton("Average");
	btnAverage.setEnabled(false);
	GUI.addComponent(panel2, btnAverage, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);

	panel.add("North", panel2);

	btnAverage.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				int[] selected = table.getSelectedRows();
				// Fewer than two rows would give no range to divide, since the start and end come
				// from different sections.
				if (selected.length < 2) {
					new ResponseDialog(s_frame, "Must select at least two cross sections to average.").response();
					return;
				}
				CrossSection oldXS;
				String value = new TextResponseDialog(s_frame, "Number of cross sections to produce:").response();
				int numXS = 0;
				try {
					numXS = new Integer(value).intValue();
				}
				catch (Exception e1) {
					new ResponseDialog(s_frame, "Number of corss sections must be an integer.").response();
					return;
				}

				Vector vectOldXS = new Vector();
				for (int i = 0; i < selected.length; i++) {
					vectOldXS.addElement(xsmgr.getCrossSection(selected[i]));
				}

				// getSelectedRows returns rows in ascending order, so the first and last selected
				// rows bound the averaged range.
				oldXS = (CrossSection)vectOldXS.elementAt(0);
				double beginXT = new Double(oldXS.get_xt()).doubleValue();
				oldXS = (CrossSection)vectOldXS.elementAt(vectOldXS.size() - 1);
				double endXT = new Double(oldXS.get_xt()).doubleValue();
				// Bin width is rounded to two decimals. Example: first selected at 10.0 and last
				// at 12.5 with 2 requested gives bins of 1.25. Zero or a negative count produces
				// no new sections.
				double deltaXT = Math.round(100.0 * (endXT - beginXT) / (double)numXS) / 100.0;

				Vector vectNewXS = new Vector();
				for (int i = 0; i < numXS; i++) {
					Vector vectES = new Vector();
					double sumXT = 0, sumLOVB = 0, sumROVB = 0;
					int numXT = 0;
					for (Enumeration enumeration = vectOldXS.elements(); enumeration.hasMoreElements();) {
						oldXS = (CrossSection)enumeration.nextElement();
						double currXT = new Double(oldXS.get_xt()).doubleValue();
						// Both bin edges are inclusive, so a section lying exactly on an edge is
						// counted in both neighbouring bins.
						if (currXT >= beginXT + i * deltaXT && currXT <= beginXT + (i + 1) * deltaXT) {
							sumXT += currXT;
							// The location is counted before the elevation table check, so
							// sections without a table still shape the averaged location.
							numXT++;
							Table tableES = oldXS.get_elev_station();
						   	if (tableES == null) {
								continue;
							}
							vectES.addElement(tableES);
							sumLOVB += (double)oldXS.get_stchl();
							sumROVB += (double)oldXS.get_stchr();
						}
					}
					double avgXT = Math.round(100.0 * (sumXT / (double)numXT)) / 100.0;
					String strXT = (new Double(avgXT)).toString();
					CrossSection newXS = new CrossSection(strXT);
					newXS.set_xt(strXT, false);
					vectNewXS.addElement(newXS);
					if (vectES.size() > 0) {
						Vector data = ElevationStationManager.average(vectES);
						Vector stations = (Vector)data.elementAt(0);
						// Bank sums and this divisor cover only sections that have an elevation
						// table.
						double avgLOVB = Math.round(100.0 * (sumLOVB / (double)vectES.size())) / 100.0;
						double avgROVB = Math.round(100.0 * (sumROVB / (double)vectES.size())) / 100.0;
						// Averaged bank positions are snapped to the nearest station of the
						// averaged elevation-station table.
						newXS.set_stchl((float)ElevationStationManager.nearestStation(stations, avgLOVB));
						newXS.set_stchr((float)ElevationStationManager.nearestStation(stations, avgROVB));
						Vector types = new Vector();
						types.addElement("");
						types.addElement("");
						newXS.createElevationStationTable(data, types);
					}
				}
				for (Enumeration enumeration = vectOldXS.elements(); enumeration.hasMoreElements();) {
					oldXS = (CrossSection)enumeration.nextElement();
				}
				for (Enumeration enumeration = vectNewXS.elements(); enumeration.hasMoreElements();) {
					CrossSection xs = (CrossSection)enumeration.nextElement();
				}
				table.updateUI();
				_systemTree.updateUI();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			catch (Exception e3) {
				// Any failure here is only printed, and the user gets no message.
				e3.printStackTrace();
			}
		}
	});

	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel3, btnCopyToCB, 0, 0, 1, 1, 0, 0,
		4, 0, 4, 8,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel3, btnPasteFromCB, 1, 0, 1, 1, 0, 0,
		4, 8, 4, 0,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);

	panel.add(panel3, BorderLayout.SOUTH);

	// Copy and paste share one listener, which is given both buttons and the table.
	XSectionSummaryBtnListener myActionListener =
		new XSectionSummaryBtnListener(btnCopyToCB, table, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);
	return panel;
}

}
