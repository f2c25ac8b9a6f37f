package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;

import gov.priretec.FloodWav.Component.Bridge;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.LockDam;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.Table;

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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

/**
 * Main window whose parameter panels load a component's values on entry and write them back on
 * exit. This is driven by property change events on each panel.
 */
public class FWMainGUI extends FWGUIApp 
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener
{

/**
 * The component being displayed. The entry branch of each panel's listener reads from it.
 */
FWComponent _currentFWComponent = null;
/**
 * The component whose panel is being left. The exit branch of each panel's listener saves into it.
 */
private FWComponent _prevFWComponent = null;
/**
 * When false, the exit branch of each panel skips the save, so displayed edits are discarded.
 */
private boolean _saveNextPanel = true;
JTabbedPane _tabbedPane;
FWSystem _fldWavSystem;
/**
 * One GridBagLayout instance is shared as the layout of several sub-panels.
 */
GridBagLayout gl = new GridBagLayout();


/**
Creates a panel to display the IB Bridge Parameters panel.
*/
private JPanel xcreateIBBridgeParametersPanel() {
	// The panel's property change listener loads the current cross section's bridge into these
	// fields and saves them back on exit.
	JPanel panel = new JPanel(false);
	panel.setLayout( new BorderLayout() );
	int y = 0;

	JPanel misc_panel = new JPanel(false);
	misc_panel.setLayout(gl);
	
	// Add checkboxes whether failure/breach parameters can be specified.
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	GUI.addComponent(panel3, new JLabel("Active"), 
		0, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel3, new JLabel("Defined"), 
		1, y++, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	final JCheckBox failureBreachActive = new JCheckBox();
   	GUI.addComponent(panel3, failureBreachActive, 
		0, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	final JCheckBox failureBreachDefined = new JCheckBox();
   	GUI.addComponent(panel3, failureBreachDefined, 
		1, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	GUI.addComponent(panel3, new JLabel("Failure Breach"), 
		2, y++, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		
	GUI.addComponent(misc_panel, panel3, 
		0, 0, 2, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

   	// Row 0 of misc_panel holds panel3, so the fields start at row 1. y had reached 2 inside
   	// panel3.
   	y = 1;
   	
	final JTextField embel2_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embel2_JTextField, 
		0, y, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Crest elevation of road (EMBEL2)"), 
		1, y++, 1, 1, 0, 0, 5, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embwz_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embwz_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Upper crest elevation"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("across valley (EMBWZ)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embel1_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embel1_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Crest elevation of"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("emergency overflow (EMBEL1)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embw1_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embw1_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Lower crest elevation"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("across valley (EMBW1)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField brgw_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, brgw_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Width of top of road (BRGW)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField cdbrg_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, cdbrg_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Bridge discharge coefficient (CDBRG)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel.add("West", misc_panel );

	final FWTable inTable = new FWTable(8,3);
	String[] columnHeaders = {"   ","Elev. (BRGHS)","Bridge Width (BS)"};
	int[] columnWidths = {25,120,120};

	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);

	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);

	table.setPreferredScrollableViewportSize(new Dimension(265,400));
	panel.add("East", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 8, 0, 8, 8, 0, 10 );

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 8, 8, 8, 0, 0, 10 );

	panel.add("South", panel2);

	IBBridgeParametersBtnListener myActionListener = 
		new IBBridgeParametersBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
 	btnCopyToCB.addActionListener(myActionListener);
 	btnPasteFromCB.addActionListener(myActionListener);
 	
	// Add listener for checkbox
	class CheckBoxListener implements ItemListener  {
	    public void itemStateChanged(ItemEvent e) {
		try {
		    boolean selected = true;
		    int status = e.getStateChange();
		    if ( status == ItemEvent.DESELECTED ) {
		    	selected = false;
		    }
		    Object source = (Object)e.getItemSelectable();
		    // Get the the object that is currently being displayed.
		    Bridge currentBridge = 
		    	((CrossSection)_currentFWComponent).getBridge();
		    if ( source == failureBreachDefined ) {
			    // Add the Failure/Breach tab.
			    final String IBFailureBreachTabTitle = "Failure/Breach";
			    // The tab is found and removed by title, so this text must match the one passed to
			    // removeTabWithTitle.
			    int index = _tabbedPane.indexOfTab(IBFailureBreachTabTitle);
			    Message.printStatus ( 1, "xcreateIBBridgeParametersPanel",
				    "in itemStateChanged " + selected + " index: " + index);
			    // indexOfTab returns -1 when no tab has this title. That keeps the tab from being
			    // added twice when Defined is set again, for example from the load code below.
			    if ( selected && (index == -1) ) {
					_tabbedPane.addTab(IBFailureBreachTabTitle, 
						xcreateIBFailureBreachParametersPanel(128));
			    }
			    else 
		    	if ( !selected && (index > -1) ) {
					removeTabWithTitle(IBFailureBreachTabTitle);
					// Undefining the breach also deactivates it and clears the Active box. Active
					// is never left on without a defined breach.
					currentBridge.deactivateFailureBreach();
					currentBridge.undefineFailureBreach();
					CheckBoxSetState(failureBreachActive, false);
			    }
		    }
		    else if ( source == failureBreachActive ) {
		    	if ( selected && failureBreachDefined.isSelected() ) {
					currentBridge.activateFailureBreach();
		    	}
		     	else if ( selected ) {
		    		failureBreachDefined.setSelected(true);
		    	}
		    	else if ( !selected && failureBreachDefined.isSelected()) {
		    		currentBridge.deactivateFailureBreach();
		    	}
		    }
		}
	    catch ( Exception e1) {
		Message.printWarning(1, "xcreateIBBridgeParametersPanel", 
		"Problems creating failureBreach for bridge.");
	    }
	    }
	}
	CheckBoxListener myListener = new CheckBoxListener();
	failureBreachDefined.addItemListener(myListener);
	failureBreachActive.addItemListener(myListener);
	
	// Add listener to display the bridge table values for this
	// particular cross section.
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
				Message.printStatus(1, "xcreateIBBridgeParametersPanel", 
					"in xcreateIBBridgeParametersPanel");
			}
			// The null or non-null old value is the only thing telling entry from exit. The caller
			// must fire a null old value when the panel is shown for a cross section, and a
			// non-null one when it is left.
			if ( e.getOldValue() == null ) {
					// If the old value for the property change is null,
					// then we are initializing this display.
			    CrossSection currentXS = (CrossSection)_currentFWComponent;
			    try {
			    	// Get the table assigned to this bridge.
			    	Bridge currentBridge = currentXS.getBridge();
			    	if (  currentBridge == null ) {
				    	// No bridge defined yet. Define one.
				    	currentXS.defineBridge(8);
				    	currentBridge = currentXS.getBridge();
			    	}
					Table ewTable = currentBridge.getElevWidthTable();
				// Display that table in this panel.
					inTable.displayTable(ewTable);
					embel2_JTextField.setText(currentBridge.get_embel2());
				 	embwz_JTextField.setText(currentBridge.get_embw2());
					embel1_JTextField.setText(currentBridge.get_embel1());
					embw1_JTextField.setText(currentBridge.get_embw1());
					brgw_JTextField.setText(currentBridge.get_brgw());
					cdbrg_JTextField.setText(currentBridge.get_cdbrg());
					// These setSelected calls fire CheckBoxListener. A bridge with a failure
					// breach gets the Failure/Breach tab added, and selecting Active while Defined
					// is checked calls activateFailureBreach again. Neither box is cleared here
					// when the bridge has no breach.
					if ( currentBridge.getFailureBreach() != null ) {
						failureBreachDefined.setSelected(true);
					}
						if ( currentBridge.isActive(1) ) {
							failureBreachActive.setSelected(true);
					}
			    } 
			    catch ( Exception e1 ) {
			    	Message.printWarning(2, "xcreateIBBridgeParametersPanel", 
					"Unable to display bridge table.");
			    }
			}
			else if (  _saveNextPanel ) {
					// If the old value for the property is not null, then 
					// the last panel was visited and we are now leaving it.  
					// Save the displayed table into the table sent in from Cross Section.
					// The table we want to fill is stored in the Bridge class.
				Bridge currentBridge = 
					((CrossSection)_prevFWComponent).getBridge();
					// Edits are written to the bridge of _prevFWComponent, not
					// _currentFWComponent. This branch must run while _prevFWComponent still holds
					// the cross section being left. When _saveNextPanel is false, edits made on
					// the panel are dropped.
					currentBridge.set_embel2(embel2_JTextField.getText());
				 	currentBridge.set_embw2(embwz_JTextField.getText());
					currentBridge.set_embel1(embel1_JTextField.getText());
					currentBridge.set_embw1(embw1_JTextField.getText());
					currentBridge.set_brgw(brgw_JTextField.getText());
					currentBridge.set_cdbrg(cdbrg_JTextField.getText());
				Table ewTable = currentBridge.getElevWidthTable();
					inTable.saveTable(ewTable);
			}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}

/**
Creates a panel to display the IB Dam and Lock Parameters panel.
*/
private JPanel xcreateIBDamLockPanel() {
	// The panel's property change listener loads the cross section's lock and dam on entry,
	// defining one if absent, and saves it on exit.
	JPanel panel = new JPanel(false);
	panel.setLayout( new BorderLayout() );
	int y = 0;
	JPanel top_misc_panel = new JPanel(false);
	top_misc_panel.setLayout(gl);
	JPanel misc_panel = new JPanel(false);
	misc_panel.setLayout(gl);
	final JTextField ptar_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, ptar_JTextField, 
		0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, 
		new JLabel("Target headwater pool elevation (PTAR)"), 
		1, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField chtw_JTextField = new JTextField(5);

	GUI.addComponent(misc_panel, chtw_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	GUI.addComponent(misc_panel, 
		new JLabel("Tailwater elevation for channel control (CHTW)"), 
			1, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);

	GUI.addComponent(top_misc_panel, misc_panel, 0, 0, 2, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);
	
	y = 0;
   	JPanel targetPool_panel = new JPanel(false);
	targetPool_panel.setLayout(gl);
	GUI.addComponent(targetPool_panel, 
		new JLabel("Note:  Enter \"0\" to use target headwater"), 
			0, 0, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
    GUI.addComponent(targetPool_panel, 
		new JLabel("pool elevation (PTAR) specified above."), 
			0, 1, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

    // Rows 0 and 1 hold the two note labels.
    y = 2;
	final JTextField targetPool_STNAME_JTextField = new JTextField(5);
	GUI.addComponent(targetPool_panel, targetPool_STNAME_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(targetPool_panel, new JLabel("Station name (STNAME)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField targetPool_DTYPE_JTextField = new JTextField(5);
	GUI.addComponent(targetPool_panel, targetPool_DTYPE_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(targetPool_panel, new JLabel("Data Type (DTYPE)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	targetPool_panel.setBorder( new TitledBorder(
		BorderFactory.createEtchedBorder(), 
			"Target Pool Time Series Output") );

    // Target pool output sits below the PTAR/CHTW fields, at column 0 of row 1.
    y = 1;
	GUI.addComponent(top_misc_panel, targetPool_panel, 
		0, y, 2, 1, 1, 0, 2, GridBagConstraints.WEST);

	// Channel Control Option checkboxes
   	JPanel channelControl_panel = new JPanel(false);
	channelControl_panel.setLayout(gl);

	ButtonGroup group2 = new ButtonGroup();
	final JRadioButton useChannelTS = new JRadioButton("Use specified");		
	final JRadioButton defChannelTS = new JRadioButton("Don't use");		
	group2.add(useChannelTS);
	group2.add(defChannelTS);
	GUI.addComponent(channelControl_panel, useChannelTS, 
		0, 0, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, defChannelTS, 
		0, 1, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

    // Rows 0 and 1 hold the two radio buttons.
    y = 2;
	final JTextField gateControl_STNAME_JTextField = new JTextField(5);
	GUI.addComponent(channelControl_panel, gateControl_STNAME_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, new JLabel("Station name (STNAME)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField gateControl_DTYPE_JTextField = new JTextField(5);
	GUI.addComponent(channelControl_panel, gateControl_DTYPE_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, new JLabel("Data Type (DTYPE)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

    // Channel control output sits beside the target pool box, at column 2 of row 1.
    y = 1;
	channelControl_panel.setBorder( new TitledBorder(
		BorderFactory.createEtchedBorder(), 
			"Channel Control Time Series Output") );
	GUI.addComponent(top_misc_panel, channelControl_panel, 
		2, y++, 2, 1, 1, 0, 2, GridBagConstraints.WEST);

	panel.add("North", top_misc_panel );

	// The row count comes from the system's nu value, one row per hour. The same count is used to
	// define a new lock and dam and to display the table.
	final FWTable inTable = new FWTable( StringUtil.atoi(_fldWavSystem.get_nu()), 3);
	String[] columnHeaders = {"Hour","Target Pool (POLH)","Gates Control Flow - Y/N (ITWT)"};
	int[] columnWidths = {50,240, 240};

	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	// Column 0 holds values copied from the upstream boundary on entry, so editing it is blocked.
	inTable.setAllowEdit ( 0, false );

	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);

	table.setPreferredScrollableViewportSize(new Dimension(350,100));
	panel.add("Center", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 4, 0, 4, 8, 0, 10 );

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 4, 8, 4, 0, 0, 10 );

	panel.add("South", panel2);

	IBDamLockBtnListener myActionListener = 
		new IBDamLockBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
 	btnCopyToCB.addActionListener(myActionListener);
 	btnPasteFromCB.addActionListener(myActionListener);

	// Add listener to display the cross section parameters table values for this
	// particular cross section
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
				if ( Message.isDebugOn ) {
					Message.printDebug(1, "xcreateIBDamLockPanel", 
						"in xcreateIBDamLockPanel");
				}
				if ( e.getOldValue() == null ) {
							// If the old value for the property change is null, 
							// then we are initializing this display...
					    CrossSection currentXS = (CrossSection)_currentFWComponent;
					    try {
					    	// and if no lock and dam is defined yet, ...
							if ( currentXS.getLockAndDam() == null ) {
								Message.printStatus(1, "xcreateIBDamLockPanel", "Defining LockAndDam.");
						    	// ...then we need to define a lock and dam for this object.
						    	currentXS.defineLockAndDam(StringUtil.atoi(_fldWavSystem.get_nu()));
						    }
						    // Get the lock and dam parameters defined for this cross section.
						    LockDam currentLockDam = currentXS.getLockAndDam();
						    // Display the non-table input for the lock and dam in this panel.
						 	ptar_JTextField.setText(currentLockDam.get_ptar());
						 	chtw_JTextField.setText(currentLockDam.get_chtw());
						 	// The ""+ concatenation turns each value into text. A null value shows
						 	// as "null" and is saved back that way.
						 	targetPool_STNAME_JTextField.setText(""+currentLockDam.get_target_pool_elev_stname());
						 	targetPool_DTYPE_JTextField.setText(""+currentLockDam.get_target_pool_elev_dtype());
						 	gateControl_STNAME_JTextField.setText(""+currentLockDam.get_gate_control_switch_stname());
						 	gateControl_DTYPE_JTextField.setText(""+currentLockDam.get_gate_control_switch_dtype());
						 	// Only 0 selects "Use specified"; any other stored value selects
						 	// "Don't use". On save this becomes 0 or 2, so a stored 1 is written
						 	// back as 2.
						 	if ( currentLockDam.get_chan_ts_output() == 0 ) {
								useChannelTS.setSelected(true);
							}
							else {
								defChannelTS.setSelected(true);
							}
							// Display the table for this cross section	object				   
						    Table poolChanTable = currentLockDam.getPoolChan();
							 // get the US Boundary table associated with this cross section represented by the lock and dam.
						    River currentRiv = (River)currentXS.getParent().getParent();
					   	    // This first display is repeated after column 0 is replaced, so the
					   	    // table ends up showing the boundary values.
					   	    inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_nu()), poolChanTable);
					    	currentRiv.verifyUSBoundary();
						    // Column 0 of the lock and dam's own pool table is overwritten with
						    // column 1 of the river's upstream boundary. Column 0 is read-only in
						    // the panel and is refilled from the boundary each time the panel is
						    // entered. verifyUSBoundary runs first, before that boundary is read.
						    poolChanTable.replaceColumn(currentRiv.get_us_boundary().getColumn(1),0);
						    // Display again with the first column taken from the upstream boundary.
					   	    inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_nu()), poolChanTable);
					    } 
					    catch ( Exception e2 ) {
					    	Message.printWarning(1, "xcreateIBDamLockPanel", 
							"Unable to define LockAndDam");
						    Message.printWarning(2, "xcreateIBDamLockPanel", e2);
					    }
				}
				else {  
							// If the old value for the property is not null, then  
							// the last panel was visited and we are now leaving it.  
							//Save the displayed table into the table sent in from Cross Section.
							// Table we want to fill is stored in the LockDam class
				    if ( _saveNextPanel ) {
					    // As with the bridge panel, saving goes to the lock and dam of
					    // _prevFWComponent, and only when _saveNextPanel is set.
					    LockDam previousLockDam = ((CrossSection)_prevFWComponent).getLockAndDam();
					    previousLockDam.set_ptar(ptar_JTextField.getText());
					 	previousLockDam.set_chtw(chtw_JTextField.getText());
						previousLockDam.set_target_pool_elev_stname(targetPool_STNAME_JTextField.getText());
						previousLockDam.set_target_pool_elev_dtype(targetPool_DTYPE_JTextField.getText());
						previousLockDam.set_gate_control_switch_stname(gateControl_STNAME_JTextField.getText());
						previousLockDam.set_gate_control_switch_dtype(gateControl_DTYPE_JTextField.getText());
						// A failure setting the channel option is only warned about, so the pool
						// table below is still saved.
						try {
							if ( useChannelTS.isSelected() ) {
							previousLockDam.set_chan_ts_output(0);
							}
							else {
								previousLockDam.set_chan_ts_output(2);
							}
						}
						catch(Exception eChannel){
							Message.printWarning(2, "xcreateIBDamLockPanel", eChannel);
						}
					    Table poolChanTable = previousLockDam.getPoolChan();
					    inTable.saveTable(poolChanTable);
				    }
				}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}


}
