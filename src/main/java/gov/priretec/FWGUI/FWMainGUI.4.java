package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CalibrationControls;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Graphics;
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main FLDWAV window. It tracks the selected tree component, switches the input and output cards,
 * and builds panels that load from and save to _fldWavSystem through property change events.
 */
public class FWMainGUI extends FWGUIApp implements
ActionListener, KeyListener, PropertyChangeListener, ChangeListener,
TreeSelectionListener {

// File menu

// File menu item for save
private JMenuItem _m_fileSave;

// File menu item for export
private JMenuItem _m_fileExport;

// This one is for exports for FLDWAV segmented model
private JMenuItem _m_fileExportFLDWAVSegment;

// Variable indicating what the current fw component is
FWComponent _currentFWComponent = null;

// Variables indicating what the previously selected FWcomponent is
private FWComponent _prevFWComponent = null;

// Label indicating what panel is currently set
private JLabel _currentPanelLabel;

// For now this is a String to store what the current selection is
private String _currentTreeSelection;

// Keep track of whether GUI data should be saved to the FW system or not
private boolean _saveNextPanel = true;

// CardLayout for main FLDWAV GUI
private CardLayout _cardLayout;

// Name of current card to show
private String _cardName = "INPUT";

// Tabbed pane for cross-sections
JTabbedPane _tabbedPane;

// The following is accessible for other comps
FWSystem _fldWavSystem;

// toolbar buttons that need access
private JButton _tb_insertRiverButton;
private JButton _tb_insertXSButton;
private JButton _tb_cutButton;

/**
 * One layout instance is set as the layout of several panels built below.
 */
GridBagLayout gl = new GridBagLayout();

/**
Sets the label indicating what tree panel is selected to the correct
level

@param e TreeSelectionEvent that is tied to making the correct label
*/
private void setCurrentPanelLabel (TreeSelectionEvent e) {
	// Builds the path below the root as "child, grandchild", for example "River A, XS 3". The
	// root's own text is never added.
	String 																// Label for current tree selection
		label = new String();
	TreePath 															// Tree path for for selected node
		path = e.getPath();
	DefaultMutableTreeNode 												// Tree node
		node = (DefaultMutableTreeNode)path.getLastPathComponent();
	// same as above -> this is the string by default
	String 																// Node info for whatever node that is selected
		nodeInfo = node.toString();
	boolean 															// Whether we need to add a comma or not between nodes
		needComma = false;

	// Go up the tree while a parent node exists
	while (path.getParentPath() != null) {
		// The first node added gets no leading comma. Each later node is placed in front with ",
		// ".
		if (needComma) {
			// We had a node previously
			label = ", " + label;
		}
		label = nodeInfo + label;
		path = path.getParentPath();

		node = (DefaultMutableTreeNode)path.getLastPathComponent();
		// same as above -> this is the string by default
		nodeInfo = node.toString();

		// Every further node is separated by a comma
		needComma = true;
	}
	// put the root in
	if (label.length() == 0) {
		// Only the root is selected here, because every other path adds at least one node.
		label = "System";
	}
	_currentPanelLabel.setText(label);
}

/**
This is called every time a comp needs to be enabled or disabled and
is opaque.  This sets the state of a JComboBox and also sets its
opacity to the value of the desired state
@param comboBox The JComboBox to enable or disable
@param state Whether to enable or disable the comboBox
*/
final void setJComboBoxState (JComboBox comboBox, boolean state) {
	// Opacity follows the enabled state, so a disabled box shows its container's background.
	comboBox.setEnabled(state);
	comboBox.setOpaque(state);
}

/**
This is called every time a comp needs to be enabled or disabled and
is opaque.
@param textField The JTextField to enable or disable
@param state Whether to enable or disable the textField
*/

private void setJTextFieldState (JTextField textField, boolean state) {
	textField.setEnabled(state);
	textField.setOpaque(state);
}

/**
Sets the state of the Graphical user Interface Toolbar buttons.
Note that this method uses the instance variable "_currentFWComponent."
*/
public void setValidToolbarButtons() {
	// Rules: with no selection everything is off. At the system, a river can be inserted only when
	// there is no mainstem, and removal is off. At a type 0 component, a cross-section can always
	// be inserted. At a type 4 component, removal is off. At any other type, only removal is on.
	String rtn = "setValidToolbarButtons";

	// flag to set whether to enable Insert River/Insert Cross Section
	boolean
		canInsertRiver = false,
		canInsertXS = false;

	// flag to set whether to enable cut/paste/remove
	boolean
		canRemoveElement=true;

	if (_currentFWComponent==null) {
		canRemoveElement=false;
	}
	else if (_currentFWComponent == _fldWavSystem) {
		if (_fldWavSystem.getMainstem() == null) {
			canInsertRiver = true;
		}
		canRemoveElement=false;
	}
	// check the type of component
	else if (_currentFWComponent.getType()==0) {
		// can always add a cross-section here
		canInsertXS = true;
		// If the child lookup fails, river insertion stays off and only a warning is logged.
		try {
			// a river can be inserted when the first child is of type 4
			if (_currentFWComponent.getChildCount() > 0 &&
				((FWComponent)
				_currentFWComponent.getChildAt(0)).getType() ==
				4) {
				
				canInsertRiver=true;
			}
		}
		catch (Exception e) {
			Message.printWarning(2, rtn,
				"Unable to determine if river has XS.");
		}
	}
	// cannot add anything to a Cross-Section
	else if (_currentFWComponent.getType() == 4) {
		// Disable cut/paste/delete option if the selected node
		// is a XS.

		canRemoveElement=false;
	}
	_tb_insertRiverButton.setEnabled(canInsertRiver);
	_tb_insertXSButton.setEnabled(canInsertXS);
	_tb_cutButton.setEnabled(canRemoveElement);
}

/**
Shows the specified menu "INPUT" or "OUTPUT". This must be done because
menu operations like opening/importing should not be enabled if
viewing output.
@param cardName The menu card name to display.
*/
public void showMenu ( String cardName ) {
	// Now do the menu
	boolean enable=cardName.equals("INPUT");
	// These items are enabled only for the exact name "INPUT". Any other card name disables them.
	_m_fileExport.setEnabled( enable );
	_m_fileExportFLDWAVSegment.setEnabled( enable );
	_m_fileSave.setEnabled( enable );

    // Only the first item whose text starts with "Export." in any menu is toggled. Both loops stop
    // once it is found.
    boolean done = false;
    for ( int idx=0;
          idx<getJMenuBar().getMenuCount();
          idx++) {

      JMenu jm = getJMenuBar().getMenu(idx);
      for ( int idx2=0; idx2<jm.getItemCount(); idx2++) {
        // getItem returns null for entries that are not menu items, such as separators.
        if ( jm.getItem(idx2)!=null ) {
          if ( jm.getItem(idx2).getText().startsWith("Export.") ) {
            jm.getItem(idx2).setEnabled(enable);
            done = true;
          }
        }
            // stop after the first "Export." item has been handled
        if ( done ) {
          break;
        }
      }
      if ( done ) {
        break;
      }
    }
	_cardName = cardName;
	// cardName must match a card added to the content pane's CardLayout.
	_cardLayout.show( getContentPane(), cardName );
}

// Listener methods
/**
Currently does nothing besides printing a debug message.
@param ce ChangeEvent
*/
public void stateChanged(ChangeEvent ce) {
	String rtn = "stateChanged (system-wide)";
	if (Message.isDebugOn) {
		Message.printStatus(10, rtn, "In " + rtn );
	}
}

/**
Overrides the update() method so that the background is not cleared
first.  Simply calls the paint method.*/
public void update ( Graphics g ) {
	// Skips the background clear that the default update does before painting.
	paint( g );
}

/**
Displays the panel in the workspace window corresponding to the item
selected in the Tree pane.  The GUI redraws each time.
@param e TreeSelectionEvent associated with the code to fill in
*/
public void valueChanged(TreeSelectionEvent e) {
	String rtn = "valueChanged";

	if (Message.isDebugOn) {
		// Prints out major node found
		Message.printDebug( 5, rtn, e.toString() );
	}

	// The wait cursor is shown while the working area is rebuilt, and it is reset on both exits.
	setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

	// Only handle the addition of a selection, not the removal of one
	if ( !e.isAddedPath( e.getPath() ) ) {
		// Removing a selection fires this event too. Ignoring it leaves the current and previous
		// components unchanged.
		Message.printStatus( 1, rtn, "deselected tree, returning" );
		setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		return;
	}

	// store the previous selection
	_prevFWComponent = _currentFWComponent;
	// set the new one
	_currentFWComponent=(FWComponent)e.getPath().getLastPathComponent();

	// String for current selection so we know what to fill in
	String selectedNodeString =_currentFWComponent.toString();

	if (Message.isDebugOn) {
		Message.printDebug(2, rtn,
			"type: " + _currentFWComponent.getType());
	}
	_currentTreeSelection=selectedNodeString;

	// Maps the component type to a working area: 0 gives 2, 1 gives 3, 4 gives 27, and anything
	// else gives 1.
	int type = _currentFWComponent.getType();
	if (type == 0) {
		fillWorkingArea(2);
	}
	else if (type == 1) {
		fillWorkingArea(3);
	}
	else if (type == 4) {
		fillWorkingArea(27);
	}
	else {
		fillWorkingArea(1);
	}

	// Set the label after every selection so we are properly displayed.
	setCurrentPanelLabel(e);

	// This runs after _currentFWComponent is updated, so the buttons match the new selection.
	setValidToolbarButtons();
	setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
}

public void verifySystem() {
	FWVerifyGUI verifyGUI = new FWVerifyGUI();
	// The verify flag is on only while the system verify runs.
	verifyGUI.setVerifyActive(true);
	_fldWavSystem.verify();
	verifyGUI.setVerifyActive(false);
}

/**
Creates the JPanel that is used as the automatic calibration options panel.
@return JPanel of automatic calibration information
*/
private JPanel xcreateAutoCalibPanel () {
	// y variable to control adding of components, type int
       int y = 0;
        JPanel panel = new JPanel( false );
        panel.setLayout( gl );

        JPanel autoCalibPanel =  new JPanel( false );
        autoCalibPanel.setLayout( gl );

	// add the combobox numtypes
	Vector group = new Vector(3);
	group.addElement("None");
	group.addElement("Roughness coefficient, n");
	group.addElement("Roughness coefficient with average cross sections");

       // Captured by the listener below, so it must stay effectively final, like the fields and
       // group.
       JComboBox np_JComboBox = new JComboBox(group);
       GUI.addComponent( autoCalibPanel, np_JComboBox, 0, y++, 2, 1, 0, 0, 0, 10, 20, 10, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       JTextField npst_JTextField = new JTextField(5);
       GUI.addComponent( autoCalibPanel, npst_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST  );
       GUI.addComponent( autoCalibPanel, new JLabel("First hydrograph value (NPST)"), 1, y++, 1, 1, 0, 0, 5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       JTextField npend_JTextField = new JTextField(5);
       GUI.addComponent( autoCalibPanel, npend_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
       GUI.addComponent( autoCalibPanel, new JLabel("Last hydrograph value (NPEND)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       autoCalibPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Automatic Calibration Options (NP)"));
       GUI.addComponent( panel, autoCalibPanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       // Create a listener for the panel
       class JPanelPChangeListener implements PropertyChangeListener {

            public void propertyChange(PropertyChangeEvent e) {
		String rtn = "xcreateAutoCalibPanel";
		if (Message.isDebugOn) {
			Message.printStatus(1, rtn, "in " + rtn );
		}
		// A null old value means load the panel from the system. Any other value means save the
		// panel back.
		if ( e.getOldValue() == null) {
			// First coming in here...
      		    // Get values from the system

			int np = _fldWavSystem.get_np();
			// np values other than 0, -1 and -4 leave the combo box selection as it was.
			if (np == 0) {
				np_JComboBox.setSelectedItem(
					group.elementAt(0));
			}
			else if (np == -1) {

				np_JComboBox.setSelectedItem(
					group.elementAt(1));

			}
			else if (np == -4) {
				np_JComboBox.setSelectedItem(
					group.elementAt(2));

                        }
		    // The text fields are filled even when np matches no entry.
		    npst_JTextField.setText("" + _fldWavSystem.get_npst());
		    npend_JTextField.setText("" + _fldWavSystem.get_npend());
		}
		else {
			// Save the panel values back to the system
			if (_saveNextPanel) {
				String np =
					((String)np_JComboBox.
					getSelectedItem());

				// Only the three listed strings update np. Any other selection leaves np
				// unchanged.
				if (np.equals(group.elementAt(0))) {
					_fldWavSystem.set_np(0);
				}
				else if (np.equals(group.elementAt(1))) {
					_fldWavSystem.set_np(-1);
				}
				else if (np.equals(group.elementAt(2))) {
					_fldWavSystem.set_np(-4);
				}
				_fldWavSystem.set_npst(npst_JTextField.
					getText());
				_fldWavSystem.set_npend(npend_JTextField.
					getText());

			}
		}
	    }
	}
        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        panel.addPropertyChangeListener(myChangeListener);

	 return panel;

}

/**
Creates the JPanel that is used as the calibration controls info panel.
@return JPanel of cal controls information
*/
private JPanel xcreateCalibrationControlsPanel () {
      // y variable to control adding of components, type int
       int y = 0;

        JPanel panel = new JPanel( false );
        panel.setLayout( gl );

       // The group allows at most one shape type to be selected at a time.
       ButtonGroup group = new ButtonGroup();
       final JRadioButton topWidthVSDepthRadio = new JRadioButton();
       final JRadioButton powerFunctionRadio = new JRadioButton();
       group.add(topWidthVSDepthRadio);
       group.add(powerFunctionRadio);

       JPanel panel2 = new JPanel(false);
       panel2.setLayout(gl);
       int y2 = 0;
       // These labels are shown only while np is not -4. The load code toggles them.
       final JLabel kam_warningString1 = new JLabel("Cross section shape type is only enabled when automatic");
       final JLabel kam_warningString2 = new JLabel("calibration is set to \"Roughness Coefficient, average ");
       final JLabel kam_warningString3 = new JLabel("cross-sections\" (see the System/Calibration panel)");
       GUI.addComponent( panel2, kam_warningString1, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, kam_warningString2, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, kam_warningString3, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, topWidthVSDepthRadio, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, new JLabel("Topwidth vs. depth              "), 1, y2++, 1, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);
       GUI.addComponent( panel2, powerFunctionRadio, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, new JLabel("Power function"), 1, y2++, 1, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);
       panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Cross section shape type (KAM)"));
       GUI.addComponent( panel, panel2, 0, y++, 2, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);

	class CheckBoxListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
                // The group fires DESELECTED on the old button and SELECTED on the new one, so one
                // tab is removed and the other is added.
                boolean defined = true;
			if ( e.getStateChange() == ItemEvent.DESELECTED) {
				defined = false;
			}

            	Object source = e.getItemSelectable();
		if (source == powerFunctionRadio) {
			// Get the index of the "Math Cross-Sections" Tab,
			String s = "Mathematical Cross-sections";
			// indexOfTab returns -1 when the tab is absent. Checking it keeps the tab from being
			// added twice or removed when missing.
			int index = _tabbedPane.indexOfTab(s);
			// if we are not deselecting and there is no xsection
			// tab defined
			if (defined && index == -1) {
				// add the tab
				_tabbedPane.addTab(s, xcreateMathCrossSecPanel());
			}
			// if we ARE deselecting and the tab exists
			else if (!defined && index > -1) {
				// remove the tab
				removeTabWithTitle(s);
			}
		}
		else if (source == topWidthVSDepthRadio) {
			String s = "Tabular Cross-sections";
			int index = _tabbedPane.indexOfTab(s);
			if (defined && index == -1) {
				_tabbedPane.addTab(s,
					xcreateTabularCrossSecPanel());
			}
			else if (!defined && index > -1) {
				removeTabWithTitle(s);
			}
		}
        }

	}

	// This must come after the class definition
	CheckBoxListener myListener = new CheckBoxListener();
	// Registered before any load, so setting a button from kam also adds the matching tab.
	powerFunctionRadio.addItemListener(myListener);
	// Listen to cross-section shape radio buttons
	topWidthVSDepthRadio.addItemListener(myListener);

	final JTextField chnmm_JTextField = new JTextField(5);
	GUI.addComponent( panel, chnmm_JTextField, 0, y, 1, 1, 0, 0, 5, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
	GUI.addComponent( panel, new JLabel("Minimum Mannings n (CHNMM)"), 1, y++, 1, 1, 0, 0, 5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );

	final JTextField chnmx_JTextField = new JTextField(5);
        GUI.addComponent( panel, chnmx_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
        GUI.addComponent( panel, new JLabel("Maximum Mannings n (CHNMX)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );

	final JTextField sxs_JTextField = new JTextField(5);
        GUI.addComponent( panel, sxs_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
        GUI.addComponent( panel, new JLabel("Average channel bottom slope (SXS)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );


       // Create a listener for the panel
       class JPanelPChangeListener implements PropertyChangeListener {

            public void propertyChange(PropertyChangeEvent e) {
		String rtn = "xcreateCalibrationControlsPanel";
		if (Message.isDebugOn) {
			Message.printStatus(1, rtn, "in " + rtn
			  + ".propertyChangeListener" );
		}
		// Load reads the newly selected component and requires it to be a CrossSection.
		if ( e.getOldValue() == null) {
			// First coming in here...
      		    // Get values from the system
		    CalibrationControls calib_control =
			( (CrossSection) _currentFWComponent).
			getCalibrationControl();
		    // First do the parts of the panel that depend
		    // on the np property for the system:
		    // Make the panel "appear" disabled if
		    // the np property is set to anything other
		    // than Roughness coeff with average cross sections.

		    // if the np property for the system is Roughness
                    // coefficient with average cross sections...

		    if ( _fldWavSystem.get_np() == -4) {

			// enable the radio buttons and make them opaque
			powerFunctionRadio.setEnabled(true);
			// Enabled and opaque are set together, as in setJComboBoxState.
			powerFunctionRadio.setOpaque(true);
			topWidthVSDepthRadio.setEnabled(true);
			topWidthVSDepthRadio.setOpaque(true);

			// now make the warning message labels invisible
			kam_warningString1.setVisible(false);
			kam_warningString2.setVisible(false);
			kam_warningString3.setVisible(false);

			// now check the kam values to set the radio
			// buttons
			int kam = calib_control.get_kam();
			// kam values other than 0 and 1 leave both buttons as they were.
			if (kam == 0) {
				topWidthVSDepthRadio.setSelected(true);
			}
			else if (kam == 1) {
				powerFunctionRadio.setSelected(true);
			}
		    }
		    // We are not doing Roughness coefficient with
		    // average cross section calibration, so set these
		    // buttons to be disabled
		    else {
			// disable the radio buttons explicitly
			powerFunctionRadio.setEnabled(false);
			// The buttons are disabled, but their selection is kept as it was.
			powerFunctionRadio.setOpaque(false);
			topWidthVSDepthRadio.setEnabled(false);
			topWidthVSDepthRadio.setOpaque(false);

			// now make the warning messages visible
			kam_warningString1.setVisible(true);
			kam_warningString2.setVisible(true);
			kam_warningString3.setVisible(true);

		    }
		    // Now do widgets on panel that do not depend
		    // on the system's NP property...

		    chnmm_JTextField.setText(
			calib_control.get_chnmn() );
		    chnmx_JTextField.setText(
			calib_control.get_chnmx() );
		    sxs_JTextField.setText(
			 calib_control.get_sxs() );
		}
		else {
			if (_saveNextPanel) {
		    		// Saving writes to the component being left, which valueChanged stored in
		    		// _prevFWComponent before switching. It must also be a CrossSection.
		    		CalibrationControls calib_control =
					((CrossSection)_prevFWComponent).
					getCalibrationControl();

				calib_control.set_chnmn(
					chnmm_JTextField.getText() );
				calib_control.set_chnmx(
					chnmx_JTextField.getText() );
				calib_control.set_sxs(
					sxs_JTextField.getText() );

				// Now do the two radio buttons with
				// power function and topwidth vs depth
				 if ( _fldWavSystem.get_np() == -4) {
					// kam is saved only when np is -4. With neither button selected, kam is left
					// unchanged.
					if (powerFunctionRadio.isSelected()) {
						calib_control.set_kam(1);
					}
					else if (topWidthVSDepthRadio.
						isSelected()) {

						calib_control.set_kam(0);
					}

				}
			}
		}
	    }
    	}

        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        panel.addPropertyChangeListener(myChangeListener);
		
	 return panel;

}
}
