package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener, PropertyChangeListener, 
                                                   ChangeListener, TreeSelectionListener {

    /**
     * The panel listeners read the component from _currentFWComponent on load and write to
     * _prevFWComponent on save.
     */
    FWComponent _currentFWComponent = null;
    private FWComponent _prevFWComponent = null;
    private boolean _saveNextPanel = true;
    FWSystem _fldWavSystem; 
    /**
     * This one layout instance is set on almost every panel in this class.
     */
    GridBagLayout gl = new GridBagLayout (); 

    private JPanel xcreateRiverParametersPanel() {	
	if ( Message.isDebugOn ) {
	    Message.printDebug(10, "xcreateRiverParametersPanel", "In xcreateRiverParametersPanel" );
	}
	// y counts rows in the west and east columns; y2 counts rows inside each titled sub-panel and
	// is reset to 0 before each one.
	int y = 0;
	int y2 = 0; // Used for the dual column portion of the GUI
	// Add the values specific to rivers....
	Vector manningNVec = new Vector(3);
	manningNVec.addElement("Stage");
	manningNVec.addElement("Discharge");
	manningNVec.addElement("Stage associated with topwidth elevations");		
	JPanel panel = new JPanel(false);	
	panel.setLayout(gl);	
        y2 = 0;
	// Add the wind parameters panel....
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);	
	JTextField  cofw_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, cofw_JTextField, 0, y2, 1, 1, 0, 0,
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// The y2++ in the label call moves to the next row only after both the field and its label sit
	// on the same row.
	GUI.addComponent(panel3, 
			 new JLabel("Coefficient of wind stress (COFW)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);	
	JTextField  vwind_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, vwind_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel3, 
			 new JLabel("Wind velocity (VWIND)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  winagl_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, winagl_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel3, 
			 new JLabel("Wind angle (WINAGL)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	panel3.setBorder(new TitledBorder(
						      BorderFactory.createEtchedBorder(), "Wind Parameters"));
	// Add the debug options below
        y2 = 0; // reset the counter.....	
	// Add the debug portion of the panel....
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);	
	JTextField  npt1_JTextField =  new JTextField(5);
	GUI.addComponent(panel4, npt1_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel4, 
			 new JLabel("Beginning cross-section (NPT1)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  npt2_JTextField =  new JTextField(5);
	GUI.addComponent(panel4, npt2_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel4, 
			 new JLabel("Ending cross-section (NPT2)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	panel4.setBorder(new TitledBorder(
           BorderFactory.createEtchedBorder(), "Debug Locations"));
	// Add the manning parameter section of the panel
        y2 = 0;
	JPanel manningPanel = new JPanel(false);
	manningPanel.setLayout(gl);
	GUI.addComponent(manningPanel, 
			 new JLabel("Manning \"N\" is function of:"),                                         0, y2++, 2, 1, 0, 0, 
			 5, 0, 0, 0, 0,
			 GridBagConstraints.WEST);
	JComboBox manningN_JComboBox = new JComboBox(manningNVec);
	GUI.addComponent(manningPanel, manningN_JComboBox, 0, y2++, 2, 1, 0,
			 0, 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  nqcm_JTextField =  new JTextField(5);
	GUI.addComponent(manningPanel, nqcm_JTextField, 0, y2, 1, 1, 0, 0, 
			 10, 20, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(manningPanel, 
			 new JLabel("Number of values in n table (NQCM)"),
			 1, y2++, 3, 1, 0, 0, 
			 10, 5, 10, 0, 0,
			 GridBagConstraints.WEST);
	manningPanel.setBorder(
			       new TitledBorder(
								BorderFactory.createEtchedBorder(), 
								"Manning \"N\" Specification (NQCM)"));
	// Add the Other stuff in
	y2 = 0;
	JPanel panel5 = new JPanel(false);
	panel5.setLayout(gl);
	JTextField  slfi_JTextField =  new JTextField(5);
	GUI.addComponent(panel5, slfi_JTextField, 0, y2, 2, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// This label and the next both use row y2; only the second call advances it, so the two lines
	// share one grid row.
	GUI.addComponent(panel5,
			   new JLabel("Bed/initial water surface slope (SLFI)"),                                      1, y2, 2, 1, 0, 0, 
			 -10, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel5, 
			 new JLabel("(for downstream boundary)"),                                                   1, y2++, 2,1, 0, 0, 
			 10, 3, 0, 0, 0,
			 GridBagConstraints.WEST);	
	JTextField  hsc_JTextField =  new JTextField(5);	
	GUI.addComponent(panel5, hsc_JTextField, 0, y2, 1, 2, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// Each of these two label lines advances y2, so the HSC caption spans two rows beside its
	// single field.
	GUI.addComponent(panel5,
			 new JLabel("Invert elevation of upstream"),                                               1, y2++, 2,1, 0, 0,
			 0, 3, -4, 0, 0,
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(panel5,
			 new JLabel("cross-section for calibration (HSC)"),                                        1, y2++, 2,1, 0, 0, 
			 -4, 3, 0, 0, 0,
			 GridBagConstraints.NORTHWEST);
	panel5.setBorder(new TitledBorder(
							  BorderFactory.createEtchedBorder(),
							  "Other"));
	JPanel westPanel = new JPanel(false);
	westPanel.setLayout(gl);
	JPanel eastPanel = new JPanel(false);
	eastPanel.setLayout(gl);	
	GUI.addComponent(westPanel, panel4, 0, y++,  
			 1, 1, 0, 0, 
			 2, 0, 0, 0, 0, 
			 GridBagConstraints.WEST);	
	GUI.addComponent(westPanel, panel3, 0, y++,  
			 1, 1, 0, 0, 
			 2, 0, 0, 0, 0, 
			 GridBagConstraints.WEST);	
	// reset y to align with top of the west panel
	y = 0;
	GUI.addComponent(eastPanel, manningPanel, 2, y++,  1, 1, 0, 
			 0, 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panel5, 2, y++,  1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);	
	// westPanel and eastPanel sit side by side in row 0 of the returned panel.
	GUI.addComponent(panel, westPanel, 0, 0, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, eastPanel, 1, 0, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST); 	
       // Listeners so that the panel can change values that need to be changed...
	class PanelItemListener implements ItemListener {
	    /**
	     * Local classes so the listeners can reach the field and combo box variables of this
	     * method.
	     */
	    PanelItemListener() {}
	    public void itemStateChanged (ItemEvent e) {
		Object source = e.getItemSelectable();
		if ( source == manningN_JComboBox ) {
		    String selection = manningN_JComboBox.getSelectedItem().toString();
		    // Matches the third combo entry by its text, so renaming that entry breaks this test.
		    // Entering the topwidth mode locks NQCM and shows NCS; leaving it only re-enables the
		    // field, without restoring the old text.
		    if ( selection.indexOf("topwidth") > -1 ) {
			nqcm_JTextField.setEnabled(false);
			nqcm_JTextField.setOpaque(false);
			// Note for the following we need to use the NCS value in the system.
			nqcm_JTextField.setText(_fldWavSystem.get_ncs());
		    }
		    else {
			nqcm_JTextField.setEnabled(true);
			nqcm_JTextField.setOpaque(true);
		    }
		}
	    }	
	}
	PanelItemListener myListener = new PanelItemListener ();
	manningN_JComboBox.addItemListener(myListener);
	class JPanelPChangeListener implements PropertyChangeListener {
	    JPanelPChangeListener() {}
	    public void propertyChange(PropertyChangeEvent e) {
		if ( Message.isDebugOn ) {
		    Message.printStatus(1, "xcreateRiverParametersPanel", "in xcreateRiverParametersPanel" );
		}
		// A null old value marks the panel as just shown, so fields are loaded from the current
		// component; any other change saves the field values back into the previous component.
		if ( e.getOldValue() == null ) {
		    // Panel was just selected.
		    River currentRiv = (River)_currentFWComponent;
		    cofw_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_cofw()).toString());
		    vwind_JTextField.setText(new StringBuffer("").append(
									 currentRiv.get_vwind()).toString());
		    winagl_JTextField.setText(new StringBuffer("").append(
									  currentRiv.get_winagl()).toString());
		    nqcm_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_nqcm()).toString());	
		    slfi_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_slfi()).toString());
		    hsc_JTextField.setText(new StringBuffer("").append(
								       currentRiv.get_hsc()).toString());
		    npt1_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_npt1()).toString());	
		    npt2_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_npt2()).toString());
		    // Reverse of the save mapping: 1, 2 and 13 pick entries 0, 1 and 2. Any other code
		    // leaves the combo box on its previous selection.
		    int manningF = currentRiv.get_manning_function();
		    //Set the combo box....
		    if ( manningF == 1 ) {
			// When this changes the selection, the item listener runs, and on the topwidth entry
			// it replaces the NQCM text loaded above with the system NCS value.
			manningN_JComboBox.setSelectedIndex(0);
		    }
		    else if ( manningF == 2 ) {
			manningN_JComboBox.setSelectedIndex(1);
		    }
		    else if ( manningF == 13 ) {
			manningN_JComboBox.setSelectedIndex(2);
		    }

		}
		else {
		    // Need to query the components to get the correct information
		    if ( _saveNextPanel ) {
			// Edits go into _prevFWComponent, not _currentFWComponent, and only while
			// _saveNextPanel is true; a false flag discards the edits. The cast fails unless the
			// previous component is a River.
			River currentRiv = (River)_prevFWComponent;
			currentRiv.set_cofw(cofw_JTextField.getText());
			currentRiv.set_vwind(vwind_JTextField.getText());
			currentRiv.set_winagl(winagl_JTextField.getText());
			currentRiv.set_nqcm(nqcm_JTextField.getText());
			currentRiv.set_slfi(slfi_JTextField.getText());
			currentRiv.set_hsc(hsc_JTextField.getText());
			currentRiv.set_npt1(npt1_JTextField.getText());
			currentRiv.set_npt2(npt2_JTextField.getText());
			// Now set the correct number in manning from the combo box selection
			int manningN = manningN_JComboBox.getSelectedIndex();
			if ( manningN == 0 ) {
			    currentRiv.set_manning_function(1);
			}
			else if ( manningN == 1) {
			    currentRiv.set_manning_function(2);
			}
			else if ( manningN == 2) {
			    // Topwidth-based function: the n table count is reset.
			    currentRiv.set_manning_function(13); 
			    // This overrides the NQCM text stored a few lines above, so with the topwidth
			    // choice the table count is always saved as "0", whatever the field shows.
			    currentRiv.set_nqcm(new String("0"));
			}
		    }
		}
	    }	
	}
	JPanelPChangeListener myChangeListener = 
	    new JPanelPChangeListener();
	// Loading and saving only happen when a property change event reaches this panel.
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
    }

    private JPanel xcreateRiverStationPanel() {
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	Vector XSVec = new Vector(3);
	XSVec.addElement("XS 1");XSVec.addElement("XS 2");XSVec.addElement("XS 3");
	JPanel top_panel = new JPanel(false);
	top_panel.setLayout(gl);
	int y = 0;
	JPanel misc_panel  = new JPanel(false);
	misc_panel.setLayout(gl);
	GUI.addComponent(misc_panel, new JTextField(15), 0, y, 1, 1, 0, 0, 
			 0, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel("Station name (STNAME)"), 
			 1, y++, 1, 1, 0, 0, 10, 0, 0, 0, 0, 
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JComboBox(XSVec), 0, y,
			 1, 1, 1, 0, -4, 0, 0, 0, 2, 
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel(
            "Sequence number of station (NGS)"), 1, y++, 1, 1,
			 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JTextField(15), 0, y, 1, 1,
			 0, 0, -4, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel("Gage correction (GZ)"), 1, y++, 1, 1,
			 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
  	GUI.addComponent(top_panel, misc_panel, 0, 0, 2, 1,
			 0, 0, 10, 0, 10, 0, 0, GridBagConstraints.WEST);
	panel.add("North", top_panel); 

	// Now add the table at left....
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() { return 3; }
		public int getRowCount() { return 20;}
		public Object getValueAt(int row, int col) { 
		    return "cell " + row + "," + col;}
	    };
	
	// One header per model column; the loop bound 3 must match both this array and getColumnCount.
	String [] columnHeader = {"   ", 
				  "Observed stage (STT)", "Observed discharge (STQ)"};
	JTable table = new JTable(dataModel);
	TableColumn column = null;
	for (int i = 0; i < 3; i++) {
	    column = table.getColumnModel().getColumn(i);
	    if (i == 0) {
			// The first column is capped at 50 pixels and the data columns at 170.
			column.setMaxWidth(50);
	    } 
	    else {
		column.setMaxWidth(170);
	    }		
	    column.setHeaderValue(columnHeader[i]);
	}
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(390,400));
	panel.add("West", scrollPane);
	return panel;
    }

    private JPanel xcreateScenariosPanel() {	
	int y = 0;
	JPanel panel = new JPanel(false);	 
	panel.setLayout(gl);
	JPanel autoCalibPanel = new JPanel(false);
	autoCalibPanel.setLayout(gl);
	Vector group = new Vector(3);
	group.addElement("None");group.addElement("Roughness coefficient, n");
	group.addElement("Roughness coefficient with average cross sections");
	JComboBox np_JComboBox = new JComboBox(group);
	GUI.addComponent(autoCalibPanel, np_JComboBox, 0, y++, 2, 1, 0,
			 0, 0, 10, 20, 10, 0,
			 GridBagConstraints.WEST);
	JTextField  npst_JTextField =  new JTextField(5);	    
	GUI.addComponent(autoCalibPanel, npst_JTextField, 0, y, 1, 1, 0, 0, 
			 0, 10, 0, 10, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(autoCalibPanel,new JLabel("First hydrograph value (NPST)"),
			 1, y++, 1, 1, 0, 0, 
			 5, 0, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField npend_JTextField =  new JTextField(5);	    
	GUI.addComponent(autoCalibPanel, npend_JTextField, 0, y, 1, 1,
			 0, 0, 
			 0, 10, 0, 10, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(autoCalibPanel, new JLabel("Last hydrograph value (NPEND)"),
			 1, y++, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	autoCalibPanel.setBorder(new TitledBorder(
	           BorderFactory.createEtchedBorder(),
		   "Automatic Calibration Options (NP)"));		
	GUI.addComponent(panel, autoCalibPanel, 0, 0, 
			 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	class JPanelPChangeListener implements PropertyChangeListener {
	    JPanelPChangeListener() {}
	    public void propertyChange(PropertyChangeEvent e) {
		if ( Message.isDebugOn ) {
		    Message.printStatus(1, "xcreateScenariosPanel", "in xcreateScenariosPanel" );
		}
		if ( e.getOldValue() == null ) {		    
		    // Panel was just selected.
		    int np = _fldWavSystem.get_np();
		    if ( np == 0 ) {
			np_JComboBox.setSelectedItem(group.elementAt(0));
		    }
		    else if ( np == -1 ) {
			np_JComboBox.setSelectedItem(group.elementAt(1));
		    }
		    else if ( np == -4 ) {
			np_JComboBox.setSelectedItem(group.elementAt(2));
		    }
		    npst_JTextField.setText(new StringBuffer("").append(
			    _fldWavSystem.get_npst()).toString());
		    npend_JTextField.setText(new StringBuffer("").append(
			    _fldWavSystem.get_npend()).toString());
		}
		else {
		    // Need to query the components to get the correct information
		    if ( _saveNextPanel ) {
			// Maps the choice back by comparing text with the group entries: None gives 0, n gives
			// -1, average cross sections gives -4. A text matching none of them leaves np
			// unchanged.
			String np = (String)np_JComboBox.getSelectedItem();
			if ( np.equals(group.elementAt(0))) {
			    _fldWavSystem.set_np(0);
			}
			else if ( np.equals(group.elementAt(1))) {
			    _fldWavSystem.set_np(-1);
			}
			else if ( np.equals(group.elementAt(2))) {
			    _fldWavSystem.set_np(-4);
			}
			_fldWavSystem.set_npst(npst_JTextField.getText());
			_fldWavSystem.set_npend(npend_JTextField.getText());
		    }
		}
	    }	
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
    }	

    private JPanel xcreateSystemSummaryPanel() {
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);
	Vector rivVec = _fldWavSystem.getRivers();
	if ( Message.isDebugOn ) {
	    Message.printStatus(1, "xcreateSystemSummaryPanel", "In xcreateSystemSummaryPanel" );
	}
	// The model reads rivVec on every call, so the row count follows the vector's current size
	// rather than its size when the panel was built.
	TableModel dataModel = new AbstractTableModel() {
	
	    public int getColumnCount() { return 4; }
	    public int getRowCount() { return rivVec.size();} // Each row is a new river...
	    public Object getValueAt(int r, int c) { 
		if ( c == 1 ) {
		    // Every element of the river vector must be a River, or these casts throw.
		    return ((River)rivVec.elementAt(r)).getComponentName();
		}
		else if ( c == 2 ) {
		    return ((River)rivVec.elementAt(r)).get_recriv();
		}
		else {
		    // return number of cross sections...
		    return "" + ((River)rivVec.elementAt(r)).getNumberOfCrossSections();
		}
	    }
	};
	
	// Four headers for the four model columns; the loop bound below must match.
	String [] columnHeader = {"  ", 
				  "River name", "Rec river", "# XS"};
	JTable table = new JTable(dataModel);
	TableColumn column = null;
	for (int i = 0; i < 4; i++) {
	    column = table.getColumnModel().getColumn(i);
	    if (i < 1) {
		column.setMaxWidth(25);
	    } 
	    else {
		column.setMaxWidth(125);
	    }		
	    column.setHeaderValue(columnHeader[i]);
	}
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(350,400));

	GUI.addComponent(panel, scrollPane, 0, 1, 
			 2, 1, 1, 1, 
			 1, GridBagConstraints.WEST);
	return panel;
    }

}
