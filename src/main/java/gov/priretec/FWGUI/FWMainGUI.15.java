package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CalibrationControls;
import gov.priretec.FloodWav.Component.CrossSection;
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
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

/**
Main FloodWav GUI. Builds the tab panels (math cross-section parameters,
messages, mud/debris flow settings, observed/computed hydrograph options)
and syncs them with the current component.
*/
public class FWMainGUI extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener,
TreeSelectionListener
{

// Data member table:
//   _currentFWComponent: Current FloodWav object that reflects what is
//		                    currently shown on the GUI.  The current object
//                          is used to initialize the GUI.  When a panel is
//				                  saved, the previous object is overwritten with
//                          GUI data.
FWComponent _currentFWComponent = null;
/**
 * Target of every save: by the time a panel is saved, the current component may already point at
 * the next selection.
 */
private FWComponent _prevFWComponent = null;

/**
 * When false, a panel's edits are not written back when its property change fires, so they are
 * discarded.
 */
private boolean _saveNextPanel = true;// Indicate whether next panel should be saved.
JTabbedPane _tabbedPane;

// One system
FWSystem 	_fldWavSystem;

GridBagLayout gl = new GridBagLayout();

/**
* Create a math cross section panel
*/
private JPanel xcreateMathCrossSecPanel()
{	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);

  	JTextField fkc_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fkc_JTextField, 0, y, 1, 1, 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
	// The label call increments y, so each field and its label share one row and the next pair
	// starts a new row.
	GUI.addComponent(panel, new JLabel("In-bank scale factor (FKC)"), 1, y++, 1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmc_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmc_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("In-bank shape factor (FMC)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fkf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fkf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Floodplain scale factor (FKF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Floodplain shape factor (FMF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fko_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fko_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Dead-storage scale factor (FKO)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmo_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmo_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Dead-storage shape factor (FMO)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField hbj_JTextField = new JTextField(5);
  	GUI.addComponent(panel, hbj_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Top of bank elevation (HB)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField hf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, hf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Top of floodplain elevation (HF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateMathCrossSecPanel","in xcreateMathCrossSecPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // The current component must be a CrossSection when this panel loads, or the cast throws
	    // ClassCastException.
	    CalibrationControls calib_control = ((CrossSection)_currentFWComponent).
		getCalibrationControl();
	    fkc_JTextField.setText(calib_control.get_fkc());
	    fmc_JTextField.setText(calib_control.get_fmc());
	    fkf_JTextField.setText(calib_control.get_fkf());
	    fmf_JTextField.setText(calib_control.get_fmf());
	    fko_JTextField.setText(calib_control.get_fko());
	    fmo_JTextField.setText(calib_control.get_fmo());

	    hbj_JTextField.setText(calib_control.get_hb());
	    hf_JTextField.setText(calib_control.get_hf());

	}
	else {  //save to previous FWComponent object
	    //save data to previous cross-section data member
	    if(_saveNextPanel) {
		//_prevFWComponent should reference the object that is not current
		//(e.g., if D tab is selected, previous should be C).  
		CalibrationControls calib_control = ((CrossSection)_prevFWComponent).
		    getCalibrationControl();
		calib_control.set_fkc(fkc_JTextField.getText());	
		calib_control.set_fmc(fmc_JTextField.getText());	
		calib_control.set_fkf(fkf_JTextField.getText());	
		calib_control.set_fmf(fmf_JTextField.getText());	
		calib_control.set_fko(fko_JTextField.getText());	
		calib_control.set_fmo(fmo_JTextField.getText());	

		calib_control.set_hb(hbj_JTextField.getText());	
		calib_control.set_hf(hf_JTextField.getText());	
	    }

	}
    }
  } // A PropertyChangeListener 
  // The panel is loaded or saved only when a property change is fired on it; a null old value
  // means load, anything else means save.
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		

  return panel;

}

/** 
Create panel for tab containing message to be shown in output file.
@return panel containing message information.
*/
private JPanel xcreateMsgPanel()
{
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());
  JTextArea textArea= new JTextArea();

  // Put text area in a scroll pane
  JScrollPane desc_JScrollPane = new JScrollPane(textArea,
    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  textArea.setLineWrap(false);
	textArea.setRows(19);
	textArea.setMaximumSize(new Dimension(320, 200));
  panel.add("North", textArea);

  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) { Message.printDebug(1, "xcreateMsgPanel", "in xcreateMsgPanel"); }
		//if the oldValue is null, this is initial state
		if(e.getOldValue() == null) {
			// Messages are appended one per line; a null list leaves the text area as it is.
			Vector v = _fldWavSystem.get_msg();
			
			if (v != null) {
			int size = v.size();
			for(int i = 0; i < size; i++) {
				textArea.append((String)v.elementAt(i) + "\n");
				}
			}
			return;
		}
		else {  //save to previous FWComponent object
			//save data to previous stream objects
			if(_saveNextPanel)
			{
				//_prevFWComponent should reference the object that is not current
				//(e.g., if D tab is selected, previous should be C).  
				//Update object data from components
				String text = textArea.getText();

				//messages are separated by newline characters
				//breakStringList takes a string separated by a certain character
				//and creates a Vector list of data
				Vector v = StringUtil.breakStringList(text, "\n", 1);
				// On save the whole text is split on newlines and replaces the system message
				// list.
				_fldWavSystem.set_msg(v);
        	        }
		}
	}
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		

  return panel;
}

/**
* Create the panel for the mud/debris flow options
*/
private JPanel xcreateMudDebrisFlowPanel() {
  int y = 0;
  int y2 = 0;

  JPanel panel = new JPanel(false);
  panel.setLayout(gl);

  JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);

  JTextField uw1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, uw1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	// Same row pattern as the cross-section panel: y2 advances only after the label is added.
	GUI.addComponent(panel2, new JLabel("Unit weight (UW1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	
  JTextField vis1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, vis1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Dynamic Viscosity (VIS1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	
  JTextField shr1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, shr1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Initial yield stress of shear strength (SHR1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Mud/debris fluid characteristics"));
	GUI.addComponent(panel, panel2, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	// Powr section...
	JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);

  y2 = 0;

	ButtonGroup group = new ButtonGroup();
 	JRadioButton powr1Bingham_JRadioButton = new JRadioButton ("Assume Bingham plastic");
  JRadioButton powr1Function_JRadioButton = new JRadioButton ("Enter power function exponent: ");
  group.add(powr1Bingham_JRadioButton);
  group.add(powr1Function_JRadioButton);

  GUI.addComponent(panel3, powr1Bingham_JRadioButton, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  // The function button and its exponent field share one row, so y2 advances only after the field
  // is added.
  GUI.addComponent(panel3, powr1Function_JRadioButton, 0, y2, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	JTextField powr1Function_JTextField = new JTextField(5);
  GUI.addComponent(panel3, powr1Function_JTextField, 1, y2++, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Stress rate and strain relation (POWR1)"));
  GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JPanel panel4 = new JPanel(false);
  panel4.setLayout(gl);

  // Drybed peak wave routing method...
	ButtonGroup group2 = new ButtonGroup();
	JRadioButton b11 = new JRadioButton("Use baseflow at t=0 throughout river");
	JRadioButton b12 = new JRadioButton("Use wave front tracking");
	group2.add(b11);
	group2.add(b12);

	ButtonGroup waveFrontGroup = new ButtonGroup();
  JRadioButton b13 = new JRadioButton("Vw = Vn-4");
  JRadioButton b14 = new JRadioButton("Vw = KwVn-4");
  JRadioButton b15 = new JRadioButton("Vw = Vmax");
	waveFrontGroup.add(b13);
  waveFrontGroup.add(b14);
  waveFrontGroup.add(b15);

	y2 = 0;
  GUI.addComponent(panel4, b11, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b12, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b13, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b14, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b15, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);

	panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dry bed routing (IFW1)"));
  y = 0;
  // y is reset so the dry bed box sits in column 1, spanning the two rows used by the fluid and
  // POWR1 boxes.
  GUI.addComponent(panel, panel4, 1, y++, 1, 2, 0, 0, 0, GridBagConstraints.WEST);

  // Enables the exponent field and the wave front options to match the
  // selected radio buttons
  class CheckBoxListener implements ItemListener
  {
    private JRadioButton _binghamButton;
    private JTextField _functionField;
    private JRadioButton _functionButton;
    private JRadioButton _baseflowButton;
    private JRadioButton _vn4Button;
    private JRadioButton _kwvn4Button;
    private JRadioButton _vmaxButton;
    private JRadioButton _trackingButton;

    CheckBoxListener(JRadioButton binghamButton, JTextField functionField,
	JRadioButton functionButton, JRadioButton baseflowButton,
	JRadioButton vn4Button, JRadioButton kwvn4Button,
	JRadioButton vmaxButton, JRadioButton trackingButton)
    {
	_binghamButton = binghamButton;
	_functionField = functionField;
	_functionButton = functionButton;
	_baseflowButton = baseflowButton;
	_vn4Button = vn4Button;
	_kwvn4Button = kwvn4Button;
	_vmaxButton = vmaxButton;
	_trackingButton = trackingButton;
    }

    public void itemStateChanged(ItemEvent e) {
	Object source = e.getItemSelectable();
	// Each branch checks isSelected because ItemListener fires for deselection too; only the newly
	// selected button should change enabled states.
	if(source == _binghamButton && _binghamButton.isSelected()) {
	    _functionField.setEnabled(false);
	}
	else if(source == _functionButton && _functionButton.isSelected()) {
	    _functionField.setEnabled(true);
	}
	else if(source == _baseflowButton && _baseflowButton.isSelected()) {
	    _vn4Button.setEnabled(false);
	    _kwvn4Button.setEnabled(false);
	    _vmaxButton.setEnabled(false);
	}
	else if(source == _trackingButton && _trackingButton.isSelected()) {
	    _vn4Button.setEnabled(true);
	    _kwvn4Button.setEnabled(true);
	    _vmaxButton.setEnabled(true);
	}
    }
  }
  // Argument order must follow the constructor: b11 is the baseflow button, b13 to b15 are the
  // wave front options, and b12 (tracking) comes last.
  CheckBoxListener myListener = new CheckBoxListener(
  	powr1Bingham_JRadioButton, 
	powr1Function_JTextField, 
	powr1Function_JRadioButton, 
	b11, b13, b14, b15, b12);
  // Only these four buttons are listened to; the wave front buttons change nothing else.
  powr1Bingham_JRadioButton.addItemListener(myListener);
  powr1Function_JRadioButton.addItemListener(myListener);
  b11.addItemListener(myListener);
  b12.addItemListener(myListener);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateMudDebrisFlowPanel",
		"in xcreateMudDebrisFlowPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // The current component must be a River here; a null powr1 would throw at
	    // equalsIgnoreCase.
	    River currentRiv = (River)_currentFWComponent;

	    String powr1 = currentRiv.get_powr1();
	    // A POWR1 of "0" stands for the Bingham plastic choice; any other value is shown as the
	    // exponent.
	    if(powr1.equalsIgnoreCase("0"))
	    {	powr1Bingham_JRadioButton.setSelected(true);
	    }
	    else
	    {
	    	powr1Function_JRadioButton.setSelected(true);
       		powr1Function_JTextField.setText(powr1);
	    }

	    // IWF1 0 selects baseflow; 1, 2 and 3 select tracking plus Vn-4, KwVn-4 or Vmax. Any other
	    // value selects tracking with no wave front option.
	    int iwf1 = currentRiv.get_iwf1();
	    if(iwf1 == 0)
		b11.setSelected(true);
	    else
	    {	b12.setSelected(true);
		if(iwf1 == 1)
		   b13.setSelected(true);
		else if(iwf1 == 2)
		   b14.setSelected(true);
		else if(iwf1 == 3)
		   b15.setSelected(true);
	    }

	    uw1_JTextField.setText(currentRiv.get_uw1());
	    vis1_JTextField.setText(currentRiv.get_vis1());
	    shr1_JTextField.setText(currentRiv.get_shr1());
	}
	else {  //save to previous FWComponent object
	    //save data to previous river object
	    if(_saveNextPanel)
	    {
            //_prevFWComponent should reference the object that is not
            //current (e.g., if D tab is selected, previous should be C).
            //Update object data from components
		   River currentRiv = (River)_prevFWComponent;
		   // Bingham is saved as "0", the same value the load step maps back to the Bingham
		   // button.
		   if(powr1Bingham_JRadioButton.isSelected())
		      currentRiv.set_powr1("0");
		   else
	       	currentRiv.set_powr1(powr1Function_JTextField.getText());	

		   // If tracking is selected but no wave front option is, IWF1 is not set and keeps its
		   // earlier value.
		   if(b11.isSelected())
		      currentRiv.set_iwf1(0);
		   else if(b13.isSelected())
             currentRiv.set_iwf1(1);
		   else if(b14.isSelected())
             currentRiv.set_iwf1(2);
		   else if(b15.isSelected())
             currentRiv.set_iwf1(3);

	       currentRiv.set_uw1(uw1_JTextField.getText());
	       currentRiv.set_vis1(vis1_JTextField.getText());
	       currentRiv.set_shr1(shr1_JTextField.getText());

	    }

	}
    }
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		
  return panel;

}

// Observed and computed hydrographs...
private JPanel xcreateObsComputedHydPanel() {

  int y = 0;
  int y2 = 0;
	JPanel panel = new JPanel(false);
  panel.setLayout(gl);

	// IOBS  section...
	JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);

	ButtonGroup groupDA = new ButtonGroup();
 	JRadioButton bDA1 = new JRadioButton ("Observed data are NOT available");
  JRadioButton bDA2 = new JRadioButton ("Observed data are available");
  JRadioButton bDA3 = new JRadioButton ("Observed data are NOT available; use mathematical upstream hydrographs");
  groupDA.add(bDA1);
  groupDA.add(bDA2);
  groupDA.add(bDA3);

  GUI.addComponent(panel3, bDA2, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);
  GUI.addComponent(panel3, bDA1, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);
  GUI.addComponent(panel3, bDA3, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Observed Data (IOBS)"));
  // The y++ before each add leaves rows 0 and 2 empty; GridBagLayout gives empty rows no height.
  y++;
  GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	//  KPL section

	y2 = 0;
	JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);

	Vector group = new Vector(4);
	group.addElement("None"); 
	group.addElement("Stage hydrographs");
	group.addElement("Discharge hydrographs"); 
	group.addElement("Both stage and discharge hydrographs");
  JComboBox kpl_JComboBox = new JComboBox(group);  	
  GUI.addComponent(panel2, kpl_JComboBox, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Observed/computed hydrograph type (KPL)"));
  y++;
  GUI.addComponent(panel, panel2, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	//Listen to changes in the radio buttons
  class RadioItemListener implements ItemListener
  {
  	public void itemStateChanged(ItemEvent e) {
			//rebuild the timing tab and add or remove the calibration tab
			Object source = e.getItemSelectable();
			String timingTitle = "Timing";
			String calibrationTitle = "Calibration";
			
			// Selecting mathematical upstream hydrographs sets IOBS to -1 before the Timing tab is
			// rebuilt, so the new panel is built for that mode.
			if (source == bDA3 && bDA3.isSelected()) {
				// Remove timing if it is in there...
				removeTabWithTitle(timingTitle);
				_fldWavSystem.set_iobs(-1);
				// Set DTHYD to 1 if not already set...
				if ( StringUtil.atof(_fldWavSystem.get_dthyd()) == 0.0f ) {
					_fldWavSystem.set_dthyd("1");
				}
				JPanel tPanel = xcreateTimingPanel();
				// The Timing tab is always removed first and then inserted at index 2, so
				// switching modes never leaves two Timing tabs.
				_tabbedPane.insertTab (timingTitle, null, tPanel, "Time step and table size variables", 2);
			}
			// IOBS is set before the Timing panel is built, so it reflects the chosen observed
			// data mode.
			if ((source == bDA1 && bDA1.isSelected()) || (source == bDA2 && bDA2.isSelected())) {
				removeTabWithTitle(timingTitle);
				if ( source == bDA1 ) {
					_fldWavSystem.set_iobs(0);
				}
				else {
					_fldWavSystem.set_iobs(1);
				}
				JPanel tPanel = xcreateTimingPanel();
				_tabbedPane.insertTab (timingTitle, null, tPanel, "Time step and table size variables", 2);
			}
			// Remove/add calibration.
			if ((source == bDA1 && bDA1.isSelected()) || (source == bDA3 && bDA3.isSelected())) {
				removeTabWithTitle(calibrationTitle);
			} else if ((source == bDA2 && bDA2.isSelected()) && (_tabbedPane.indexOfTab(calibrationTitle) == -1)) {
				JPanel autoCalibPanel = xcreateAutoCalibPanel();
				_tabbedPane.addTab(calibrationTitle, autoCalibPanel);
			}
				
  	}
  }
  RadioItemListener myListener = new RadioItemListener();
  bDA1.addItemListener(myListener);
  bDA2.addItemListener(myListener);
  bDA3.addItemListener(myListener);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateObsComputedHydPanel",
		"in xcreateObsComputedHydPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // IOBS -1, 0 and 1 map to the three buttons; any other value leaves all of them
	    // unselected.
	    switch ( _fldWavSystem.get_iobs() ) {
	      case -1:
	        bDA3.setSelected(true);
	        break;
            case 0:
                bDA1.setSelected(true);
                break;
            case 1:
                bDA2.setSelected(true);
                break;
	    }
	    // KPL is used as an index into the combo list, so it must be 0 to 3 or elementAt throws.
	    kpl_JComboBox.setSelectedItem(group.elementAt(_fldWavSystem.get_kpl()));	
	}
	else {  //save to previous FWComponent object
	    //save data to previous river object
	    if(_saveNextPanel)
        {
	       //_prevFWComponent should reference the object that is not current
	       //(e.g., if D tab is selected, previous should be C).  
	       //Update object data from components

	       if(bDA2.isSelected())
                _fldWavSystem.set_iobs(1);
	       else if(bDA1.isSelected())
                _fldWavSystem.set_iobs(0);
	       else if(bDA3.isSelected())
                _fldWavSystem.set_iobs(-1);

		   // KPL is saved as the combo index, matching the list order used on load: 0 None, 1
		   // stage, 2 discharge, 3 both.
		   _fldWavSystem.set_kpl(kpl_JComboBox.getSelectedIndex());
        }
    }
    }
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		
  return panel;
}

} // End of class file.
