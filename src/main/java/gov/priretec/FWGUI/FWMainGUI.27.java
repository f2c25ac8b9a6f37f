package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.GUI.ResponseDialog;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.RatingCurve;
import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener {
	//Track the current component (may get set in other classes)
	FWComponent _currentFWComponent = null;
    /**
     * This is the component that receives a panel's edits when the panel is told to save rather
     * than load.
     */
    private FWComponent _prevFWComponent = null;
    /**
     * When this is false, a property change with a non-null old value writes nothing back.
     */
    private boolean _saveNextPanel = true;

	//The main frame so that messages to come up on this window
	public static Frame s_frame;
    //System object required for developing classes
    FWSystem _fldWavSystem;
	//GridBagLayout shared by the panels.
	GridBagLayout gl = new GridBagLayout();

	/**
	Create the cross section rating curve panel.
	*/
	private JPanel xcreateXSRatingCurve() {
	JPanel panel =  new JPanel(false);
	panel.setLayout(new BorderLayout());

	JPanel panel_side = new JPanel(false);
	panel_side.setLayout(gl);
	JTextField hspd_JTextField = new JTextField ( 5 );
	GUI.addComponent ( panel_side, hspd_JTextField, 			
				0, 0, 1, 1, 0, 0,
				10,20,0,10,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST );
	GUI.
	addComponent (panel_side, new JLabel(
				"Gage zero elevation (HSPD)"),
				1, 0, 1, 1, 0, 0,
				10, 0, 0, 20,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST );
	JButton btnCopyToCB = new JButton ( "Copy To Clipboard" );
	GUI.addComponent(panel_side, btnCopyToCB,
				0, 1, 1, 1, 0, 0,
				8, 0, 4, 8,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	JButton btnPasteFromCB = new JButton ( "Paste From Clipboard" );
	GUI.addComponent(panel_side, btnPasteFromCB,
				1, 1, 1, 1, 0, 0,
				8, 8, 4, 0,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	
	panel.add("East", panel_side);

	// Eight rows and three columns; the first column has a blank header, and head and discharge
	// take columns 1 and 2.
	FWTable inTable = new FWTable(8, 3);
	String[] columnHeaders = { "   ", "Head (RHI)", "Discharge (RQI)" };
	int[] columnWidths = { 50, 120, 120 };
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(290, 400));
	panel.add("West", scrollPane);

	// A single listener serves both clipboard buttons and tells them apart by the button
	// references passed here.
	ActionListener myActionListener = new XSRatingCurveBtnListener(btnCopyToCB, inTable, btnPasteFromCB );
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// Property changes on the panel drive loading and saving: a null old value fills the table and
	// HSPD field from _currentFWComponent, and any other old value writes the edits into
	// _prevFWComponent, but only while _saveNextPanel is true.
	class JPanelPChangeListener implements PropertyChangeListener {
		JPanelPChangeListener(){}
		public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
					Message.printStatus ( 1, "xcreateXSRatingCurve", 
							"in xcreateXSRatingCurve" );
			}

			// A null old value loads the current component, otherwise the edits go to the previous one
			if (e.getOldValue() == null) {
				try {
					CrossSection currentXS = (CrossSection) _currentFWComponent;
					RatingCurve ratingCurve = currentXS.getRatingCurve();
					if ( ratingCurve == null ) {
						// A cross section with no rating curve gets an empty one defined first, so
						// the table always shows a curve that can be edited and saved back.
						currentXS.defineRatingCurve(null, null);
						ratingCurve = currentXS.getRatingCurve();
					}
					Table ratingCurveTable = ratingCurve.getRC();
					inTable.displayTable ( ratingCurveTable );
					hspd_JTextField.setText(ratingCurve.get_hspd());
				}
				catch (Exception ex) {
					Message.printWarning (2, "xcreateXSRatingCurve",
						"Unable to create rating curve." );
				}
			}
			else if (_saveNextPanel) {
				// The save side has no null check on the rating curve, so it relies on a load
				// having run for this component first.
				CrossSection currentXS = (CrossSection) _prevFWComponent;
				RatingCurve ratingCurve = currentXS.getRatingCurve();
				ratingCurve.set_hspd(hspd_JTextField.getText());
				Table ratingCurveTable = ratingCurve.getRC();
				inTable.saveTable ( ratingCurveTable );
			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return ( panel );
	}



	/**
	Create the cross section top widths panel.
	*/
	private JPanel xcreateXSTopwidths () {
	JPanel panel =  new JPanel(false);
	panel.setLayout(new BorderLayout());

	// The system's ncs value sets the topography row count here and the row limits passed to the
	// topography dialogs below.
	int ncs = StringUtil.atoi(_fldWavSystem.get_ncs());
	FWTable topographyTable = new FWTable(ncs, 7);
	String[] columnHeader = { "   ", "Elev. (HS)", "Active (BS)",
		"Inactive (BSS)", "Left FP (BSL)", "Right FP (BSR)",
		"Sinuosity (SNM)" };
	int[] columnWidths = { 40, 80, 80, 120, 120, 120, 120 };
	topographyTable.setHeaderValues(columnHeader);
	topographyTable.setColumnWidths(columnWidths);
	JTable table = topographyTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	panel.add("Center", scrollPane);

	JPanel panel2 = new JPanel (false);
	panel2.setLayout(gl);
	JButton btnXSPlot = new JButton ( "XS Display" );
	GUI.addComponent ( panel2, btnXSPlot, 0, 0, 1, 1, 0, 0, 0, 10);
	JButton btnXSUtility = new JButton ( "XS Conversion" );
	GUI.addComponent ( panel2, btnXSUtility, 1, 0, 1, 1, 0, 0, 0,10);
	panel.add("North", panel2);

	JPanel panel3 = new JPanel (false); 
	panel3.setLayout(gl);
	JButton btnCopyToCB = new JButton ( "Copy To Clipboard" );
	GUI.addComponent(panel3, btnCopyToCB,
				0, 0, 1, 1, 0, 0,
				4, 0, 4, 8,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );	
	JButton btnPasteFromCB = new JButton ( "Paste From Clipboard" );
	GUI.addComponent(panel3, btnPasteFromCB,
				1, 0, 1, 1, 0, 0,
				4, 8, 4, 0,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	panel.add(panel3, "South");

	class JButtonActionListener implements ActionListener {
	JButtonActionListener(){}
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnXSUtility) {				
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				Table elev_station = currentXS.get_elev_station();
				Table tw_segment = currentXS.get_topwidthsegment();
                Table topography = currentXS.getTopographyTable();
	    
				if (elev_station == null) {
					new ResponseDialog(s_frame, "No elevation-station data present.").response();
					return;
				}

				//Creating the ElevStationModel object
				ElevStationModel modelES = new ElevStationModel();
				TopWidthModel modelTW = new TopWidthModel();
				modelES.setMaxTWSegments(StringUtil.atoi(_fldWavSystem.get_ncs()));
				modelTW.setMaxRows(StringUtil.atoi(_fldWavSystem.get_ncs()));
				try {
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 2; col++) {
							Vector vectCurr = elev_station.getColumn(col);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String)vectCurr.elementAt(i);
								// An empty cell becomes null in the model, and any other text must
								// parse as a Double. A parse failure skips to the catch below,
								// which prints the trace and leaves the cross section unchanged.
								vectCopy.addElement(obj.equals("") ? null : new Double(obj));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableES = new Table(data, types);
						modelES.setElevStations(tableES);
					}
					if (currentXS.get_stchl() > 0) {
						// The channel station is rounded to two decimals, so 12.346 becomes
						// rint(1234.6) / 100 = 12.35. A value of zero or less leaves the bound
						// unset.
						modelES.setLOVB(new Double (Math.rint(100.0 * currentXS.get_stchl())/100.0));
					}
					if (currentXS.get_stchr() > 0) {
						modelES.setROVB(new Double (Math.rint(100.0 * currentXS.get_stchr())/100.0));
					}
					{
						Vector data = new Vector();
						Vector types = new Vector();
						// All 11 segment columns hold Float objects and are turned into Double
						// values by way of their text, with null kept as null.
						for (int col = 0; col < 11; col++) {
							Vector vectCurr = tw_segment.getColumn(col);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								Float obj = (Float)vectCurr.elementAt(i);
								vectCopy.addElement(obj != null ? new Double(obj.toString()) : null);
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableSeg = new Table(data, types);
						modelES.setTWSegments(tableSeg);
					}
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 6; col++) {
							// Column 0 of the topography table holds row numbers, so only columns
							// 1 to 6 go into the model, shifted down to 0 to 5.
							Vector vectCurr = topography.getColumn(col + 1);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String) vectCurr.elementAt(i);
								vectCopy.addElement(obj.equals("") ? null : new Double(obj.toString()));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableTW = new Table(data, types);
						modelTW.setTopWidth(tableTW);
					}
					TopographyDlg dlg = new TopographyDlg(s_frame, modelES, modelTW);
					// Edits are written back only when the dialog reports a change. Otherwise the
					// cross section's tables are left exactly as they were.
					if (dlg.getModified()) {
						{
							Table newElevStation = (Table)modelES.getElevStations();
							int newRows = newElevStation.getNRows();
							// The row count is reset before any column is replaced, so every
							// replacement column matches the new number of rows.
							elev_station.resetNRows(newRows);
							for (int col = 0; col < 2; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newElevStation.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									strValues.addElement(dblValues.elementAt(row).toString());
								}
								elev_station.replaceColumn(strValues, col);
							}
						}
						{
							Table newTWSegment = (Table)modelES.getTWSegments();
							int newRows = newTWSegment.getNRows();
							tw_segment.resetNRows(newRows);
							for (int col = 0; col < 11; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newTWSegment.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									Double value = (Double)dblValues.elementAt(row);
									// Segment values go back as Float to match how they were read,
									// and null stays null.
									strValues.addElement(value != null ? new Float(value.floatValue()) : null);
								}
								tw_segment.replaceColumn(strValues, col);
							}
						}
						{
							Table newTopography = (Table)modelTW.getTopWidth();
							int newRows = newTopography.getNRows();
							topography.resetNRows(newRows);
							for (int col = 0; col < 6; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newTopography.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									Object value = dblValues.elementAt(row);
									// A null model value is stored as an empty string, which is
									// the reverse of the empty-string-to-null step used when
									// reading.
									strValues.addElement(value != null ? value.toString() : "");
								}
								topography.replaceColumn(strValues, col + 1);
							}
							// Column 0 is rebuilt as 1-based row numbers for the new row count, so
							// three rows give "1", "2", "3".
							Vector strIdxs = new Vector();
                            for (int row = 0; row < newRows; row++) {
                                    strIdxs.addElement( new Integer(row+1).toString());
                            }
                            topography.replaceColumn( strIdxs, 0 );
							// The table is refilled from the cross section, so the panel shows the
							// values that were just written back.
							topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
								currentXS.getTopographyTable());
							topographyTable.updateUI();
						}
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (e.getSource() == btnXSPlot) {
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				currentXS.get_elev_station();
				currentXS.get_topwidthsegment();
				Table topography = currentXS.getTopographyTable();

				TopWidthModel modelTW = new TopWidthModel();
				modelTW.setMaxRows(StringUtil.atoi(_fldWavSystem.get_ncs()));
				try {
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 6; col++) {
							Vector vectCurr = topography.getColumn(col + 1);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String) vectCurr.elementAt(i);
								vectCopy.addElement(obj.equals("") ? null : new Double(obj.toString()));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableTW = new Table(data, types);
						modelTW.setTopWidth(tableTW);

					}
					// This dialog gets only the top-width model, so only the topography table can
					// change here.
					TopographyDlg dlg = new TopographyDlg(s_frame, modelTW);

					if (dlg.getModified()) {
						Table newTopography = (Table)modelTW.getTopWidth();
						int newRows = newTopography.getNRows();
						topography.resetNRows(newRows);
						for (int col = 0; col < 6; col++) {
							Vector strValues = new Vector();
							Vector dblValues = newTopography.getColumn(col);
							for (int row = 0; row < newRows; row++) {
								Object value = dblValues.elementAt(row);
								strValues.addElement(value != null ? value.toString() : "");
							}
							topography.replaceColumn(strValues, col + 1);
						}
						Vector strIdxs = new Vector();							
						for (int row = 0; row < newRows; row++) {
							strIdxs.addElement( new Integer(row + 1).toString());
						}
						topography.replaceColumn( strIdxs, 0 );
						topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
							currentXS.getTopographyTable());
						topographyTable.updateUI();
					}
 				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if ( e.getSource() == btnCopyToCB ){
				try {
					JTable jtbl = topographyTable.getJTable();
					int cls = jtbl.getModel().getColumnCount();
					boolean modal = true;
					String title = btnCopyToCB.getText().trim();
					boolean [] isActionable = new boolean [ cls ];
					// Column 0 holds row numbers and is never offered for copying. Only columns 1
					// to 6 are, so the table must have at least seven columns.
					for ( int cl=0; cl<cls; cl++ ){ 
						isActionable [ cl ] = false; 
					}	
					isActionable [ 1 ] = true;
					isActionable [ 2 ] = true;
					isActionable [ 3 ] = true;
					isActionable [ 4 ] = true;
					isActionable [ 5 ] = true;
					isActionable [ 6 ] = true;

					Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
					// The viewport is widened to 600 while the dialog is built and put back to its
					// old size afterwards, so the panel keeps its own size.
					jtbl.setPreferredScrollableViewportSize(new Dimension( 600, oldDim.height ));
					new FWClipboardCopy ( s_frame, jtbl, title, modal, isActionable );
					jtbl.setPreferredScrollableViewportSize(oldDim);
				}
				catch ( Exception x ) {
					Toolkit.getDefaultToolkit().beep();
					Message.printWarning ( 1, btnCopyToCB.getText().trim(), x.getMessage() );
					Message.printWarning ( 1, btnCopyToCB.getText().trim(), x );
				}
			}
			if ( e.getSource() == btnPasteFromCB ){
				try {
					JTable jtbl = topographyTable.getJTable();
					int rws = jtbl.getModel().getRowCount();
					int cls = jtbl.getModel().getColumnCount();
					// Pasting goes into a scratch table of the same size. The real table changes
					// only in the columns the paste dialog marks in isPasted.
					JTable dlgTbl = new JTable ( rws, cls );
					boolean [] isPasted = new boolean [ cls ];
					boolean [] isActionable = new boolean [ cls ];
					for ( int cl=0; cl<cls; cl++ ){ 
						isPasted [ cl ]     = false; 
						isActionable [ cl ] = false; 
					}	
					isActionable [ 1 ] = true;
					isActionable [ 2 ] = true;
					isActionable [ 3 ] = true;
					isActionable [ 4 ] = true;
					isActionable [ 5 ] = true;
					isActionable [ 6 ] = true;
					for ( int cl=0; cl<cls; cl++ ){
						dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
						dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
					}
					for ( int rw=0; rw<rws; rw++ ){
						for ( int cl=0; cl<cls; cl++ ){
							// Pastable columns start out blank, and the others show their current
							// values only when those values are strings.
							if ( isActionable [ cl ] ) {
								dlgTbl.getModel().setValueAt("", rw, cl);
							}
							else if ( jtbl.getModel().getValueAt( rw, cl ) instanceof String ){
								dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt( rw, cl ), rw, cl);
							}
							else {
								dlgTbl.getModel().setValueAt("", rw, cl);
							}
						}
					}
					Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
					dlgTbl.setPreferredScrollableViewportSize(new Dimension( 600, oldDim.height ));
					dlgTbl.setAutoResizeMode(jtbl.getAutoResizeMode());
					boolean modal = true;
					boolean allNumbers = true;
					String title = btnPasteFromCB.getText().trim();
					new FWClipboardPaste (s_frame,dlgTbl, title,modal, isPasted, isActionable, allNumbers);
					boolean isNew = false;
					// The copy-back loop runs only if at least one column was pasted.
					for ( int cl=0; cl<cls; cl++ ){
						if ( isPasted [ cl ] ) {
							isNew = true;
							break;
						}		
					}
					if ( isNew ) {
						for ( int rw=0; rw<rws; rw++ ){
							for ( int cl=0; cl<cls; cl++){
								if ( isPasted [ cl ] ){
									// Every pasted cell is copied as a String, which replaces the
									// whole column including rows the clipboard did not fill.
									String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
									jtbl.getModel().setValueAt( txt, rw, cl );
								}
							}
						}
						jtbl.updateUI();
					}
				}
				catch ( Exception x ) {
					Toolkit.getDefaultToolkit().beep();
					Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x.getMessage() );
					Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x );
				}
			}
		}
	}

	JButtonActionListener myActionListener = new JButtonActionListener();
	// One listener serves all four buttons and acts by comparing the event source with each
	// button.
	btnXSUtility.addActionListener(myActionListener);
	btnXSPlot.addActionListener(myActionListener);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// Loading and saving follow the same property-change rule as the rating curve panel: a null
	// old value loads _currentFWComponent, and any other value saves into _prevFWComponent when
	// _saveNextPanel is true.
	class JPanelPChangeListener implements PropertyChangeListener {
	JPanelPChangeListener(){}	
		public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
				Message.printStatus( 1, "xcreateXSTopwidths",
					"in xcreateXSTopwidths.propertyChangeEvent" );
			}

			// A null old value loads the current component, otherwise the edits go to the previous one
			if (e.getOldValue() == null) {
				CrossSection currentXS = (CrossSection) _currentFWComponent;
					try {
					// A cross section with no topography table gets one with ncs rows before it is
					// displayed.
					if (currentXS.getTopographyTable() == null) { 
						currentXS.createTopographyTable(StringUtil.atoi(_fldWavSystem.get_ncs()));
						}
						topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
							currentXS.getTopographyTable());
					}

					catch ( Exception e2 ) {
						Message.printWarning ( 2, "xcreateXSTopwidths", e2 );
					}
			}
			else if (_saveNextPanel) {
					CrossSection currentXS = (CrossSection) _prevFWComponent;
					topographyTable.saveTable(currentXS.getTopographyTable());
            }
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

	panel.addPropertyChangeListener(myChangeListener);

	return ( panel );
	}


}
