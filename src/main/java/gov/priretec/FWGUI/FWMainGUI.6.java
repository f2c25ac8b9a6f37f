package gov.priretec.FWGUI;

import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;

public class FWMainGUI extends FWGUIApp
	implements ActionListener, KeyListener, PropertyChangeListener,
	ChangeListener, TreeSelectionListener
{

	// Data
	JTabbedPane _tabbedPane;
	/**
	 * Scenario state (nmap, dtmap and the scenario data vector) is read from and written to this
	 * object by the scenarios panel.
	 */
	FWSystem _fldWavSystem;

	//--------------------------------------
	// Create FLDVIEW Scenarios Tab Panel
	//--------------------------------------

	private JPanel xcreateFldviewScenariosPanel()
	{	JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		int nmapInt = -1;
		try {
			// A missing or non-numeric NMAP becomes 0, and the normalized text is written back so
			// the system and the label agree.
			nmapInt = Integer.parseInt( _fldWavSystem.get_nmap() );		// existing number of scenarios
		}
		catch ( NumberFormatException e1 ) {
			nmapInt = 0;
		}
		String nmapTxt = String.valueOf(nmapInt);
		_fldWavSystem.set_nmap (nmapTxt);
		StringBuffer sbHdr = new StringBuffer("");
		sbHdr.append( "No. of Scenarios (NMAP): " );
		sbHdr.append( nmapTxt );
		JLabel hdrLbl = new JLabel( sbHdr.toString() );
		JPanel numberOfScenariosPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 2 ) );
		numberOfScenariosPanel.add( hdrLbl );
		panel.add( numberOfScenariosPanel, BorderLayout.NORTH );

		// data input area

		JComboBox fvMapPointRiver_JComboBox = new JComboBox();
		JComboBox fvMapPointUpXS_JComboBox  = new JComboBox();
		JComboBox fvMapPointDownXS_JComboBox= new JComboBox();
		JTextField jtfDTMAP = new JTextField( "0", 6 );

		// Make sure the interface is consistent when initialized

		setJComboBoxState ( fvMapPointRiver_JComboBox, false );
		setJComboBoxState ( fvMapPointUpXS_JComboBox, false );
		setJComboBoxState ( fvMapPointDownXS_JComboBox, false );

		JButton addBtn = new JButton ("Add");
		JButton rmvBtn = new JButton ("Remove");
		// The Add and Remove buttons and the DTMAP field stay disabled unless at least one river
		// name is listed.
		addBtn.setEnabled (false);
		rmvBtn.setEnabled (false);
		jtfDTMAP.setEnabled (false);

		// Set dropdown combobox items

		if (_fldWavSystem.getMainstem() != null) {
			Vector fvriver_names = _fldWavSystem.getRiverNames();
            int fvnum_rivs = fvriver_names.size();
            for (int i=0; i<fvnum_rivs; i++) {
				fvMapPointRiver_JComboBox.addItem((String)fvriver_names.elementAt(i));
			}
		}
		if (fvMapPointRiver_JComboBox.getItemCount() > 0) {
			addBtn.setEnabled (true);
			rmvBtn.setEnabled (true);
			jtfDTMAP.setEnabled (true);

			// Set enabled states

			setJComboBoxState ( fvMapPointRiver_JComboBox, true );

			// Initialize dropdown combobox items

			fvMapPointRiver_JComboBox.setSelectedIndex(0);
			String fvMapPointRiver = (String)fvMapPointRiver_JComboBox.getSelectedItem();
			if ( fvMapPointRiver != null && !fvMapPointRiver.equals("Entire system") ) {
				River river=(River)_fldWavSystem.getNodeFromVisibleName(0,fvMapPointRiver);
				XSectionMgr xsectionMgr = river.getXSectionMgr();
				if (xsectionMgr != null) {
					Vector xsList = xsectionMgr.getCrossSectionList();
					if (xsList.size() >= 2) {
						setJComboBoxState ( fvMapPointUpXS_JComboBox, true );
						setJComboBoxState ( fvMapPointDownXS_JComboBox, true );
						for (int i=0; i<xsList.size(); i++) {
							// The upstream list leaves out the last section and the downstream
							// list leaves out the first, so every possible pair keeps at least one
							// section between the limits. With 5 sections, upstream offers
							// sections 1 to 4 and downstream offers 2 to 5.
							if (i < xsList.size()-1) {
								fvMapPointUpXS_JComboBox.addItem((String)xsList.get(i));
							}
							if (i > 0) {
								fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
							}
						}
						fvMapPointUpXS_JComboBox.setSelectedIndex(0);
						// The downstream list has size-1 items, so index size-2 is its last entry,
						// the most downstream section.
						fvMapPointDownXS_JComboBox.setSelectedIndex(xsList.size()-2);
					}
				}
			}
		}

		JPanel jp1 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp1.add( new JLabel( "River to map:" ) );
		JPanel jp2 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp2.add( fvMapPointRiver_JComboBox );
		JPanel jp12 = new JPanel( new BorderLayout() );
		jp12.add( jp1, BorderLayout.NORTH );
		jp12.add( jp2, BorderLayout.SOUTH );
		JPanel jp3 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp3.add( new JLabel( "Upstream limit:" ) );
		JPanel jp4 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp4.add( fvMapPointUpXS_JComboBox );
		JPanel jp34 = new JPanel( new BorderLayout() );
		jp34.add( jp3, BorderLayout.NORTH );
		jp34.add( jp4, BorderLayout.SOUTH );
		JPanel jp5 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp5.add( new JLabel( "Downstream limit:" ) );
		JPanel jp6 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp6.add( fvMapPointDownXS_JComboBox );
		JPanel jp56 = new JPanel( new BorderLayout() );
		jp56.add( jp5, BorderLayout.NORTH );
		jp56.add( jp6, BorderLayout.SOUTH );
		JPanel jp7 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp7.add( new JLabel( "Animation (DTMAP):" ) );
		JPanel jp8 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp8.add( jtfDTMAP );
		JPanel jp78 = new JPanel( new BorderLayout() );
		jp78.add( jp7, BorderLayout.NORTH );
		jp78.add( jp8, BorderLayout.SOUTH );
		JPanel jp111 = new JPanel( new FlowLayout(FlowLayout.CENTER,32,8) );
			jp111.add( jp12 );
			jp111.add( jp34 );
			jp111.add( jp56 );
			jp111.add( jp78 );
		JPanel jp112 = new JPanel( new FlowLayout(FlowLayout.CENTER,32,12) );
			jp112.add( addBtn );
			jp112.add( new JPanel(false) );
			jp112.add( rmvBtn );
		JPanel jp21 = new JPanel( new GridLayout(2,1,0,0) );
			jp21.add( jp111 );
			jp21.add( jp112 );
		JPanel fldviewDataEntryPanel =
			new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		fldviewDataEntryPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "FLDVIEW Options Panel"));
		fldviewDataEntryPanel.add(jp21);
		panel.add (fldviewDataEntryPanel, BorderLayout.CENTER);

		// scenario table

		JTable table = new JTable( nmapInt, 5 );
		// Maximum column widths in pixels, in the same order as the headers.
		int [] colLen = { 75, 200, 125, 125, 75 };
		String [] colHdr = { "Scenario No.", "River name", "U/S Limit", "D/S Limit", "DTMAP" };
		for ( int i=0; i<5; i++ ) {
			table.getColumnModel().getColumn(i).setMaxWidth(colLen[i]);
			table.getColumnModel().getColumn(i).setHeaderValue(colHdr[i]);
		}
		table.setPreferredScrollableViewportSize(new Dimension(600, 68));
		// Rows are filled only when the combos have entries. Otherwise the table keeps nmapInt
		// empty rows.
		if ( nmapInt > 0 &&
			fvMapPointRiver_JComboBox.getItemCount() > 0 &&
			 fvMapPointUpXS_JComboBox.getItemCount() > 0 &&
			 fvMapPointDownXS_JComboBox.getItemCount() > 0 )
		{
			// Any bad entry while loading (non-integer text, an index out of range, a missing
			// section manager) drops into the catch, which discards every scenario rather than
			// showing a partial table.
			try {
			int rw=0;
			int tblNum = -1;
			String tblTxt = null;

			Vector nmapLst = _fldWavSystem.get_nmapdatavector();
			// The scenario data vector is flat, four strings per scenario: the 1-based river
			// number, the 1-based upstream cross-section number, the 1-based downstream
			// cross-section number and DTMAP. For example, "2","1","5","30" shows the second
			// river, sections 1 to 5, with DTMAP 30.
			for ( int i=0; i<nmapLst.size(); i+=4, rw++ ) {
				// Scenario number
				table.setValueAt( String.valueOf((rw+1)), rw, 0 );
				// River name
				tblNum = Integer.parseInt((String)nmapLst.get(i+0));
				// Stored numbers are 1-based, so they are shifted down by one before indexing the
				// river and cross-section lists.
				tblNum--;
				River rvr = (River)(_fldWavSystem.getRivers().get(tblNum));
				tblTxt = rvr.getVisibleName();
				table.setValueAt( tblTxt, rw, 1 );
				// Cross-sections
				Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
				// U/S Limit cross-section
				tblNum = Integer.parseInt((String)nmapLst.get(i+1));
				tblNum--;
				tblTxt = (String)xsList.get(tblNum);
				table.setValueAt( tblTxt, rw, 2 );
				// D/S Limit cross-section
				tblNum = Integer.parseInt((String)nmapLst.get(i+2));
				tblNum--;
				tblTxt = (String)xsList.get(tblNum);
				table.setValueAt( tblTxt, rw, 3 );
				// DTMAP value
				tblNum = Integer.parseInt((String)nmapLst.get(i+3));
				tblTxt = String.valueOf(tblNum);
				table.setValueAt( tblTxt, rw, 4 );
			}
			}
			catch (Exception x) {
				Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
				java.awt.Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog (null,
					"FLDVIEW Scenario Table Input Is In Error",
					"Invalid Table Input",
					JOptionPane.INFORMATION_MESSAGE );
				_fldWavSystem.set_nmap("0");
				_fldWavSystem.set_dtmap(new int[0]);
				_fldWavSystem.set_nmapdatavector(new Vector());
				// Rows are removed from the end so earlier indices stay valid. The cast works
				// because a JTable built from row and column counts uses a DefaultTableModel.
				for( int i=table.getRowCount()-1; i>=0; i-- ) {
					((DefaultTableModel)table.getModel()).removeRow(i);
				}
				hdrLbl.setText(
					"No. of Scenarios (NMAP): 0" );
			}
		}
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel jp31 = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		jp31.add( scrollPane );
		panel.add (jp31, BorderLayout.SOUTH);

		//
		//--- Create LISTENERS
		//

		// Combo box listener

		class selectionListener implements ItemListener
		{
			/**
			 * Filling an empty combo box selects its first item and fires a SELECTED event. This
			 * flag keeps the upstream handler from rebuilding the downstream list while the river
			 * handler is still filling both lists.
			 */
			private boolean ignore = false;

			selectionListener() {
			}

			public void itemStateChanged(ItemEvent e) {
				Object source = e.getItemSelectable();
				int state = e.getStateChange();

				if ( source == fvMapPointRiver_JComboBox && state == ItemEvent.SELECTED ) {
					if (fvMapPointUpXS_JComboBox.getItemCount() > 0) {
						fvMapPointUpXS_JComboBox.removeAllItems();
					}
					if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
						fvMapPointDownXS_JComboBox.removeAllItems();
					}

					// Both section boxes stay disabled and empty unless the chosen river has at
					// least two cross-sections. "Entire system" also leaves them empty, and Add
					// then beeps because no section is selected.
					setJComboBoxState ( fvMapPointUpXS_JComboBox, false );
					setJComboBoxState ( fvMapPointDownXS_JComboBox, false );

					String fvMapPointRiver = (String)fvMapPointRiver_JComboBox.getSelectedItem();
					if (fvMapPointRiver == null) {
						return;
					}
					if (fvMapPointRiver.equals("Entire system"))
					{
						return;
					}
					else {
						River river = (River)_fldWavSystem.getNodeFromVisibleName(0,fvMapPointRiver);
						XSectionMgr xsectionMgr = river.getXSectionMgr();
						if (xsectionMgr != null) {
							Vector xsList = xsectionMgr.getCrossSectionList();
							if (xsList.size() >= 2) {
								setJComboBoxState ( fvMapPointUpXS_JComboBox, true );
								setJComboBoxState ( fvMapPointDownXS_JComboBox, true );
								for (int i=0; i<xsList.size(); i++) {
									if (i < xsList.size()-1) {
										ignore = true;
										fvMapPointUpXS_JComboBox.addItem((String)xsList.get(i));
										ignore = false;
									}
									if (i > 0) {
										fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
									}
								}
								fvMapPointUpXS_JComboBox.setSelectedIndex(0);
								fvMapPointDownXS_JComboBox.setSelectedIndex(xsList.size()-2);
							}
						}
					}
				}
				else if (source==fvMapPointUpXS_JComboBox && state==ItemEvent.SELECTED && !ignore) {
					String fvMapPointRiver =
						(String)fvMapPointRiver_JComboBox.getSelectedItem();
					if (fvMapPointRiver == null) {
						return;
					}
					River river = (River)_fldWavSystem.getNodeFromVisibleName(0,fvMapPointRiver);
					XSectionMgr xsectionMgr = river.getXSectionMgr();
					if (xsectionMgr != null) {
						Vector xsList = xsectionMgr.getCrossSectionList();
						if (xsList.size() < 2) {
							return;
						}
						if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
							fvMapPointDownXS_JComboBox.removeAllItems();
						}
						// The downstream list is rebuilt from the section after the chosen
						// upstream one, so the downstream limit can never be at or above the
						// upstream limit. For example, picking upstream index 2 leaves sections 3
						// onward, and the last one is selected by default.
						int upIndex = fvMapPointUpXS_JComboBox.getSelectedIndex();
						for (int i=upIndex+1; i<xsList.size(); i++) {
							fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
						}
						if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
							fvMapPointDownXS_JComboBox.setSelectedIndex(fvMapPointDownXS_JComboBox.getItemCount()-1);
						}
					}
				}
			}
		}

		selectionListener myListener = new selectionListener();

		// Only river and upstream changes cascade. The downstream box has no listener because
		// nothing depends on it.
		fvMapPointRiver_JComboBox.addItemListener(myListener);
		fvMapPointUpXS_JComboBox.addItemListener(myListener);

		// Add/Remove button listener

		class AddRmvBtnListener implements ActionListener
		{
			/**
			 * Accepted DTMAP range, inclusive at both ends.
			 */
			private int minDTMAP = 0;
			private int maxDTMAP = 10000;

			AddRmvBtnListener() {
			}

			public void actionPerformed( ActionEvent ae ) {
				if ( ae.getSource() == addBtn ) {
					// Validate combo box selections before adding to table
					int idxRvr = fvMapPointRiver_JComboBox.getSelectedIndex();
					int idxUp = fvMapPointUpXS_JComboBox.getSelectedIndex();
					int idxDn = fvMapPointDownXS_JComboBox.getSelectedIndex();
					// Nothing is added unless a river and both limits are selected.
					if ( idxRvr<0 || idxUp<0 || idxDn<0 ) {
						java.awt.Toolkit.getDefaultToolkit().beep();
						return;
					}
					// Get DTMAP value
					int num = -1;
					// Blank input is rejected before parsing so the user gets a specific message.
					String txt = jtfDTMAP.getText().trim();
					if ( txt==null | txt.length()<=0 ) {
						// invalid string
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"Please enter a value for DTMAP",
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check string
					try {
						num = Integer.parseInt (txt);
					}
					catch ( NumberFormatException e ) {
						// not an integer
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"DTMAP must be a number",
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check conversion
					if ( num < minDTMAP || num > maxDTMAP ) {
						// not within specifed range
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							(new StringBuffer(
							"DTMAP must be a number between ") )
							.append( minDTMAP ).append( " and " ).append( maxDTMAP )
							.toString(),
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check range
					int dtmapNum = num;
					// Construct table row to be added
					int numRows = table.getRowCount();
					// The new scenario number is the row count plus one. Names are taken from the
					// combo boxes and turned back into numbers when the data vector is rebuilt
					// below.
					String [] tblRow = {
						String.valueOf(numRows+1),
						(String)fvMapPointRiver_JComboBox.getItemAt(idxRvr),
						(String)fvMapPointUpXS_JComboBox.getItemAt(idxUp),
						(String)fvMapPointDownXS_JComboBox.getItemAt(idxDn),
						String.valueOf(dtmapNum) };
					// Update table
					((DefaultTableModel)table.getModel()).addRow( tblRow );
					numRows++;
					// Selects the row just added.
					table.setRowSelectionInterval( numRows-1, numRows-1 );
						// select new last row
					String nmapTxt2 = String.valueOf(numRows);
					// NMAP is updated before the rebuild below. If the rebuild fails, the catch
					// resets it to 0.
					_fldWavSystem.set_nmap (nmapTxt2);
					StringBuffer sbHdr2 = new StringBuffer("");
					sbHdr2.append( "No. of Scenarios (NMAP): " );
					sbHdr2.append( nmapTxt2 );
					hdrLbl.setText( sbHdr2.toString() );
					// Update scenario values

					String tblTxt = null;
					// The whole data vector is rebuilt from the table in the same four-value
					// layout that is read at load time. Cross-sections are matched by name and
					// stored as 1-based positions.
					Vector nmapLst = new Vector();
					int [] dtmapLst = new int[numRows];
					try {
					for ( int i=0; i<numRows; i++ ) {
						// River name
						tblTxt = (String)table.getValueAt( i, 1 );
						River rvr = (River)_fldWavSystem.getNodeFromVisibleName(0,tblTxt);
						nmapLst.add(String.valueOf(_fldWavSystem.getRiverLoc(rvr)));
						// U/S Limit cross-section
						Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
						tblTxt = (String)table.getValueAt( i, 2 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// D/S Limit cross-section
						tblTxt = (String)table.getValueAt( i, 3 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// DTMAP value
						tblTxt = (String)table.getValueAt( i, 4 );
						nmapLst.add( tblTxt );
						dtmapLst[i] = Integer.parseInt(tblTxt);
					}
					// Check that every scenario value is an integer
					for ( int k=0; k<nmapLst.size(); k++ ) {
						Integer.parseInt((String)nmapLst.get(k));
					}
					_fldWavSystem.set_dtmap (dtmapLst);
					_fldWavSystem.set_nmapdatavector (nmapLst);
					// The Hydraulics tab depends on the scenarios, so it is rebuilt at the same
					// index. Removing a tab can change the selection, so the tab the user was on
					// is selected again afterwards.
					int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
					if (tabIdx >= 0) {
						Component curCmp = _tabbedPane.getSelectedComponent();
						_tabbedPane.removeTabAt(tabIdx);
						_tabbedPane.insertTab ("Hydraulics",null,
							xcreateHydraulicsPanel(),null,tabIdx);
						_tabbedPane.setSelectedComponent(curCmp);
					}
					}
					catch (Exception x) {
						Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"FLDVIEW Scenario Table Entry Is In Error",
							"Invalid Table Entry",
							JOptionPane.INFORMATION_MESSAGE );
						// On failure, nmap, dtmap, the data vector, the table and the header are
						// all cleared together so they stay consistent at zero scenarios. The
						// Hydraulics tab is then rebuilt to match.
						_fldWavSystem.set_nmap("0");
						_fldWavSystem.set_dtmap(new int[0]);
						_fldWavSystem.set_nmapdatavector(new Vector());
						for( int i=table.getRowCount()-1; i>=0; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(i);
						}
						hdrLbl.setText(
							"No. of Scenarios (NMAP): 0" );
						int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
						if (tabIdx >= 0) {
							Component curCmp = _tabbedPane.getSelectedComponent();
							_tabbedPane.removeTabAt(tabIdx);
							_tabbedPane.insertTab ("Hydraulics",null,
								xcreateHydraulicsPanel(),null,tabIdx);
							_tabbedPane.setSelectedComponent(curCmp);
						}
					}
					// Done
					return;
				} // Add Button action
				else if ( ae.getSource() == rmvBtn ) {
					// retrieve selected table rows
					int [] selRows = table.getSelectedRows();
					if ( selRows != null && selRows.length > 0 ) {
						// getSelectedRows is ascending, so rows are removed from the end to keep
						// the remaining indices valid.
						for( int i=selRows.length-1; i >= 0 ; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(
								selRows[i] );
						}
					}
					else {
						java.awt.Toolkit.getDefaultToolkit().beep();
						return;
					}
					int numRows = table.getRowCount();
					if ( numRows > 0 ) {
						// The selection moves to the row that now sits at the first removed
						// position, clamped to the last row. With rows 0 to 4 and row 4 removed,
						// min(3, 4) selects row 3.
						int selIdx = Math.min(numRows-1,selRows[0]);
						table.setRowSelectionInterval( selIdx, selIdx );
					}
					String nmapTxt2 = String.valueOf(numRows);
					_fldWavSystem.set_nmap (nmapTxt2);
					StringBuffer sbHdr2 = new StringBuffer("");
					sbHdr2.append( "No. of Scenarios (NMAP): " );
					sbHdr2.append( nmapTxt2 );
					hdrLbl.setText( sbHdr2.toString() );
					// Update scenario values

					String tblTxt = null;
					Vector nmapLst = new Vector();
					int [] dtmapLst = new int[numRows];
					try {
					for ( int i=0; i<numRows; i++ ) {
						// River name
						tblTxt = (String)table.getValueAt( i, 1 );
						River rvr = (River)_fldWavSystem.getNodeFromVisibleName(0,tblTxt);
						nmapLst.add(String.valueOf(_fldWavSystem.getRiverLoc(rvr)));
						// U/S Limit cross-section
						Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
						tblTxt = (String)table.getValueAt( i, 2 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// D/S Limit cross-section
						tblTxt = (String)table.getValueAt( i, 3 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// DTMAP value
						tblTxt = (String)table.getValueAt( i, 4 );
						nmapLst.add( tblTxt );
						dtmapLst[i] = Integer.parseInt(tblTxt);
					}
					// Check that every scenario value is an integer
					for ( int k=0; k<nmapLst.size(); k++ ) {
						Integer.parseInt((String)nmapLst.get(k));
					}
					_fldWavSystem.set_dtmap (dtmapLst);
					_fldWavSystem.set_nmapdatavector (nmapLst);
					int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
					if (tabIdx >= 0) {
						Component curCmp = _tabbedPane.getSelectedComponent();
						_tabbedPane.removeTabAt(tabIdx);
						_tabbedPane.insertTab ("Hydraulics",null,
							xcreateHydraulicsPanel(),null,tabIdx);
						_tabbedPane.setSelectedComponent(curCmp);
					}
					}
					catch (Exception x) {
						Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"FLDVIEW Scenario Table Entry Is In Error",
							"Invalid Table Entry",
							JOptionPane.INFORMATION_MESSAGE );
						_fldWavSystem.set_nmap("0");
						_fldWavSystem.set_dtmap(new int[0]);
						_fldWavSystem.set_nmapdatavector(new Vector());
						for( int i=table.getRowCount()-1; i>=0; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(i);
						}
						hdrLbl.setText(
							"No. of Scenarios (NMAP): 0" );
						int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
						if (tabIdx >= 0) {
							Component curCmp = _tabbedPane.getSelectedComponent();
							_tabbedPane.removeTabAt(tabIdx);
							_tabbedPane.insertTab ("Hydraulics",null,
								xcreateHydraulicsPanel(),null,tabIdx);
							_tabbedPane.setSelectedComponent(curCmp);
						}
					}
					// Done
					return;
				} // Remove button action
			} // actionPerformed
		} // addRmvBtnListener

		AddRmvBtnListener myActionListener = new AddRmvBtnListener();

		addBtn.addActionListener(myActionListener);
		rmvBtn.addActionListener(myActionListener);

		return panel;

	} // xcreateFldviewScenariosPanel


}
