package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.Bridge;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.Dam;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FailureBreach;
import gov.priretec.FloodWav.Component.FixedGate;
import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

/**
 * The panel builders here keep their listeners as local classes that read _currentFWComponent,
 * _prevFWComponent and _saveNextPanel when an event arrives, not when the panel is built.
 */
public class FWMainGUI extends FWGUIApp 
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener 
{
	// component currently displayed
	FWComponent _currentFWComponent = null;
	// component previously displayed, whose panel data is saved on change
	private	FWComponent _prevFWComponent = null;
	// whether panel data will be saved to the previous component
	private	boolean _saveNextPanel = true;
	// shared grid bag layout
	GridBagLayout gl = new GridBagLayout();

	/**
	Create the internal boundary failure breach parameters panel.
	@param type component type; 32 selects the dam failure breach, otherwise the bridge failure breach
	@return internal boundary failure breach parameters panel.
	*/
	private JPanel xcreateIBFailureBreachParametersPanel ( int type ) {
		// create panel
		JPanel failureBreachJPanel = new JPanel(false);
		failureBreachJPanel.setLayout(gl);
		// The row counter is never reset between subpanels, so it runs from 0 to 12 through them
		// and then places the outer panels. The combo goes at (0,12) and commencement at (0,13).
		// y-- then returns to 12, so DTHDB sits at (1,12) beside the combo and the breach panel at
		// (1,13) spans two rows. GridBagLayout gives unused row indices no height, so the gaps
		// leave no blank space.
		int y = 0;
		// keep the component type for use in the listener
		int origination_type = type;
	
		JPanel comboJPanel = new JPanel(false);
		comboJPanel.setLayout(gl);
		// create drop-down list to select failure type (piping or overtopping)
		Vector failureTypeVec = new Vector(2) ;
		// The order sets the indices: Piping is 0 and Overtopping is 1, the same values stored as
		// the failure type and tested by the listener for the CPIP fields.
		failureTypeVec.addElement ( "Piping" );
		failureTypeVec.addElement ( "Overtopping" );
		// create radio buttons to select commencement of failure
		ButtonGroup breachRadioButtonsGroup = new ButtonGroup();
		JRadioButton timeDepSelectButton = 
		new JRadioButton("Time dependent");
		// The trailing spaces are part of the button text and widen the button.
		JRadioButton elevDepSelectButton = 
		new JRadioButton("Elevation dependent               ");
		// Neither commencement button is selected until a component is loaded.
		breachRadioButtonsGroup.add(timeDepSelectButton);
		breachRadioButtonsGroup.add(elevDepSelectButton);
		// add failure type drop-down list to panel
		JComboBox failureTypeJComboBox = new JComboBox( failureTypeVec );
		GUI.addComponent(comboJPanel, failureTypeJComboBox,
			0, y++, 1, 1, 0, 0,
			3,30,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add border
		comboJPanel.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), "Failure type"));
		
		// create panel to store commencement of failure data
		JPanel commencementJPanel = new JPanel(false);
		commencementJPanel.setLayout(gl);
		// add elevation dependent select button
		GUI.addComponent(commencementJPanel, elevDepSelectButton,
			0, y++, 2, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add text box and label for elevation dependent
		JTextField wselJTextField = new JTextField(5);
		GUI.addComponent(commencementJPanel, wselJTextField,
			0, y, 1, 1, 0, 0,
			0,20,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(commencementJPanel, 
			new JLabel("WSEL"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add time dependent select button
		GUI.addComponent(commencementJPanel, timeDepSelectButton,
			0, y++, 2, 1, 0, 0,
			0,10,5,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add text box and label for time dependent
		JTextField timeDepJTextField = new JTextField(5);
		GUI.addComponent(commencementJPanel, timeDepJTextField,
			0, y, 1, 1, 0, 0,
			0,20,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(commencementJPanel, 
			new JLabel("Time, hr"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border title
		commencementJPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "Commencement of failure (HFDD)"));
		
		// Grouping makes Fixed and Computed exclusive. Neither is selected until the display
		// branch loads a component.
		ButtonGroup timeStepFailureButtonGroup = new ButtonGroup();
		// define user specified time step radio button
		JRadioButton DTHDBFixed_JRadioButton = new
		JRadioButton("Fixed");
		// define calculated time step radio button
		JRadioButton DTHDBComputed_JRadioButton = new
		JRadioButton("Computed (TFH/MDT)        ");
		// add buttons to button group to insure exclusive selection
		timeStepFailureButtonGroup.add(DTHDBFixed_JRadioButton);
		timeStepFailureButtonGroup.add(DTHDBComputed_JRadioButton);
		
		JPanel DTHDBJPanel = new JPanel(false);
		DTHDBJPanel.setLayout(gl);
		// add DTHDBFixed radio button
		GUI.addComponent(DTHDBJPanel, 
			DTHDBFixed_JRadioButton, 
			0, y, 1, 1, 0, 0,
			5,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect user specified time step
		JTextField DTHDBFixed_JTextField = new JTextField(5);
		GUI.addComponent(DTHDBJPanel, 
			DTHDBFixed_JTextField,
			1, y, 1, 1, 0, 0,
			0,10,0,1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(DTHDBJPanel, 
			new JLabel("hr"),
			2, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add DTHDBComputed radio button
		GUI.addComponent(DTHDBJPanel, 
			DTHDBComputed_JRadioButton, 
			0, y, 3, 1, 0, 0,
			0,10,5,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border
		DTHDBJPanel.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), "Time Step at Failure (DTHDB)"));
	
		// create panel to store breach parameters
		JPanel breachJPanel = new JPanel(false);
		breachJPanel.setLayout(gl);
		// create text box to collect first dependent variable, time of breach formation
		JTextField tfhJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			tfhJTextField, 
			0,y, 1, 1, 0, 0,
			10,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for first dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Time of breach formation (TFH)"),
			1, y++, 1, 1, 0, 0,
			10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect second dependent variable, final breach width
		JTextField bbdJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			bbdJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for second dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Final breach width (BBD)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect third dependent variable, breach side slope
		JTextField zchJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			zchJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for third dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Breach side slope (ZBCH)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect fourth dependent variable, lowest breach elevation
		JTextField ybminJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			ybminJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for fourth dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Lowest breach elevation (YBMIN)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect fifth dependent variable, breach exponent
		JTextField brexpJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			brexpJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for fifth dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Breach exponent (BREXP)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect sixth dependent variable, centerline elevation of piping breach
		JTextField cpipJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			cpipJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for sixth dependent variable
		JLabel CPIPJLabel = new JLabel("Centerline elevation of piping breach (CPIP)");
		GUI.addComponent(breachJPanel, 
			CPIPJLabel,
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
	
		// add failure type panel
		GUI.addComponent(failureBreachJPanel, comboJPanel,
			0, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
	
		// add commencement panel
		GUI.addComponent(failureBreachJPanel, commencementJPanel,
			0, y--, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add DTHDB panel
		GUI.addComponent(failureBreachJPanel, DTHDBJPanel,
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
			
		// add breach panel
		GUI.addComponent(failureBreachJPanel, breachJPanel,
			1, y , 1, 2, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		/**
		Class FailureBreachCheckBoxListener listens to state changes of the failure type
		combo box and the commencement radio buttons on the failure breach panel.
		*/
		class FailureBreachCheckBoxListener implements ItemListener 
		{
			private JComboBox jc;
			private JTextField jt;
			private JLabel jl;

			/**
			Constructor for the failure breach check box listener.
			@param j1 failure type drop-down list
			@param l1 cpip label
			@param t1 cpip text field
			*/
			public FailureBreachCheckBoxListener(JComboBox j1, JLabel l1, JTextField t1) {
				jc = j1;
				jl = l1;
				jt = t1;
			}

			/** 
			Enables or disables the cpip label and text field based on user selected failure type.
			@param e item event
			*/
			public void itemStateChanged ( ItemEvent e ) {	
				// A combo box change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one. Reacting to SELECTED alone handles each change once.
				if (e.getStateChange() == ItemEvent.SELECTED) {		
					// only the failure type combo box affects the cpip fields
					if (e.getSource() == jc) {
						int failureType = jc.getSelectedIndex();
						// CPIP is enabled only for piping, index 0; overtopping disables it.
						if(failureType == 0) {
							jl.setEnabled(true);
							jt.setEnabled(true);
						}
						else {
							jl.setEnabled(false);
							jt.setEnabled(false);
						}
					}
				}
			}
		}
	
		// define listeners for the radio buttons and the combo box
		FailureBreachCheckBoxListener myListener = new FailureBreachCheckBoxListener(failureTypeJComboBox, CPIPJLabel, cpipJTextField);
		timeDepSelectButton.addItemListener(myListener);
		elevDepSelectButton.addItemListener(myListener);
		// Attached before any data is loaded, so setSelectedIndex in the property change listener
		// also updates the CPIP enable state whenever the index actually changes.
		failureTypeJComboBox.addItemListener(myListener);
		
		/**
		Class JPanelPChangeListener listens to the internal boundary failure breach
		parameters panel. When the panel changes to or from this internal boundary,
		the panel is populated with or saved to the corresponding data.
		*/
		class JPanelPChangeListener implements PropertyChangeListener
		{
			/**
			Constructor for the internal boundary failure breach parameters panel property
			change listener.
			*/
			JPanelPChangeListener()
			{
			}

			/**
			Collects property change event fired on the parent panel (FailureBreachParametersPanel).
			Allows for populating fields with failure breach specific data.
			@param event property change event.
			*/
			public void propertyChange(PropertyChangeEvent event) {
				FailureBreach failureBreach;
				if(Message.isDebugOn) {
					Message.printStatus(1, "xcreateIBFailureBreachParametersPanel", "in xcreateIBFailureBreachParametersPanel");
				}
				// if prev frame is null
				if(event.getOldValue()==null) {
					try {
						// type 32 selects the dam failure breach
						if(origination_type == 32) { 
							// _currentFWComponent must be a CrossSection. Any exception in this
							// block, including a failed cast, is only logged, and the fields keep
							// whatever the previously shown component left in them.
							Dam tempDam = ((CrossSection)_currentFWComponent).getDam(); 
							failureBreach = tempDam.getFailureBreach(); 
							// Created on first display so the save branch later finds a breach for
							// this component.
							if(failureBreach==null) { 
								tempDam.defineFailureBreach(); 
								failureBreach = tempDam.getFailureBreach(); 
								Message.printStatus(2,"xcreateIBFailureBreachParametersPanel", "Creating FailureBreach"); 
								}
						}	
						else { 
							Bridge tempBridge = ((CrossSection)_currentFWComponent).getBridge(); 
							failureBreach = tempBridge.getFailureBreach(); 
							if(failureBreach==null) { 
								tempBridge.defineFailureBreach(); 
								failureBreach = tempBridge.getFailureBreach(); 
								Message.printStatus(2,"xcreateIBFailureBreachParametersPanel", "Creating FailureBreach"); 
								}
						}

						tfhJTextField.setText(failureBreach.get_tfh());
						bbdJTextField.setText(failureBreach.get_bbd());
						zchJTextField.setText(failureBreach.get_zbch());
						ybminJTextField.setText(failureBreach.get_ybmin());
						brexpJTextField.setText(failureBreach.get_brexp());
						cpipJTextField.setText(failureBreach.get_cpip());
						// Any failure type other than 0 is shown as Overtopping.
						if (failureBreach.get_failureType()==0) {
							failureTypeJComboBox.setSelectedIndex(0);
						}
						else {
							failureTypeJComboBox.setSelectedIndex(1);
						}

						// Commencement 0 means elevation dependent, so HFDD goes to the WSEL
						// field; otherwise it goes to the time field. Only one field is filled,
						// and the other keeps its earlier text.
						if (failureBreach.get_failureCommencement()==0) {
							wselJTextField.setText(failureBreach.get_hfdd());
							elevDepSelectButton.setSelected(true);
							timeDepSelectButton.setSelected(false);
						}
						else {
							timeDepJTextField.setText(failureBreach.get_hfdd());
							elevDepSelectButton.setSelected(false);
							timeDepSelectButton.setSelected(true);
						}
				
						// DTHDB is loaded only for a fixed time step. With Computed, the text
						// field keeps its earlier contents.
						if (failureBreach.get_failureTS()==0) {
							DTHDBFixed_JRadioButton.setSelected(true);
							DTHDBComputed_JRadioButton.setSelected(false);
							DTHDBFixed_JTextField.setText(failureBreach.get_dthdb());
						}
						else {
							DTHDBFixed_JRadioButton.setSelected(false);
							DTHDBComputed_JRadioButton.setSelected(true);
						}

					} 
					catch (Exception e) 
					{
						Message.printWarning(2, "xcreateIBFailureBreachParametersPanel", "Unable to define Failure Breach.");
						Message.printWarning(2, "xcreateIBFailureBreachParametersPanel", e);
					}
				}
				// if prev frame not null, save data to the previous component
				else
				{
					// When _saveNextPanel is false, edits made on the panel are dropped on a
					// component change.
					if(_saveNextPanel) {
						if (origination_type == 32) { 
							// The display branch defines a breach whenever it shows a component
							// without one. This save path has no such step and no null check, and
							// exceptions here are not caught.
							failureBreach = ((CrossSection)_prevFWComponent).getDam().getFailureBreach(); 
						}
						else {
							failureBreach = ((CrossSection)_prevFWComponent).getBridge().getFailureBreach(); 
						}
						failureBreach.set_tfh(tfhJTextField.getText());
						failureBreach.set_bbd(bbdJTextField.getText());
						failureBreach.set_zbch(zchJTextField.getText());
						failureBreach.set_ybmin(ybminJTextField.getText());
						failureBreach.set_brexp(brexpJTextField.getText());
						failureBreach.set_cpip(cpipJTextField.getText());
						// Index 0 stores type 0; any other index stores 1.
						if (failureTypeJComboBox.getSelectedIndex()==0){
							failureBreach.set_failureType(0);
						}
						else {
							failureBreach.set_failureType(1);
						}
				
						// Only the text of the selected option is stored as HFDD. If neither
						// button is selected, the else branch records time-dependent commencement.
						if (elevDepSelectButton.isSelected()) {
							failureBreach.set_failureCommencement(0);
							failureBreach.set_hfdd(wselJTextField.getText());
						}
						else {
							failureBreach.set_failureCommencement(1);
							failureBreach.set_hfdd(timeDepJTextField.getText());
						}

						// With Computed selected, the stored DTHDB is left unchanged.
						if (DTHDBFixed_JRadioButton.isSelected()) {
							failureBreach.set_failureTS(0);
							failureBreach.set_dthdb(DTHDBFixed_JTextField.getText());
						}
						else {
							failureBreach.set_failureTS(1);
						}
					}
				}
			}
		}

		// listen to property changes on JPanel
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// The listener sits on the returned panel itself. A null old value loads the current
		// component into the fields, and any other old value writes the fields into the previous
		// component. Both components are read when the event arrives, so one panel serves
		// whichever cross section is shown.
		failureBreachJPanel.addPropertyChangeListener(myChangeListener);

		// return completed failureBreachJPanel
		return failureBreachJPanel;
	}

	/**
	Create the internal boundary fixed gate panel.
	@return internal boundary fixed gate panel.
	*/
	private JPanel xcreateIBFixedGatePanel() {
		// initialize grid positions
		int y = 0, y2 = 0; 
		// create panel to hold another panel
		JPanel frameJPanel = new JPanel(false); 
		frameJPanel.setLayout(new BorderLayout());
		// create west panel and add a couple of subpanels to it
		JPanel fixedGatePanel = new JPanel(false);
		fixedGatePanel.setLayout(gl);
		// create control panel to collect miscellaneous data
		JPanel controlJPanel = new JPanel(false);
		controlJPanel.setLayout(gl);

		// create radio buttons for user to select rating table option
		ButtonGroup radioButtonsGroup = new ButtonGroup();
		// Generated is selected while the panel is built, before FixedGateCheckBoxListener is
		// attached, so this initial choice triggers no listener call.
		JRadioButton radioButtonGenerate = new JRadioButton("Generated", true);
		JRadioButton radioButtonUser = new JRadioButton("Tabular");
		radioButtonsGroup.add(radioButtonGenerate);
		radioButtonsGroup.add(radioButtonUser);
		
		// create text box to collect Center Line of Gate Opening (HGTD)
		JTextField hgtd_JTextField = new JTextField(5);
		GUI.addComponent(controlJPanel, hgtd_JTextField,
			0, y2, 1, 1, 0, 0,
			10,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for Center Line of Gate Opening (HGTD)
		GUI.addComponent(controlJPanel, 
			new JLabel("Center Line of"),
			1, y2, 1, 1, 0, 0,
			-10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// This label takes the same cell (1,0) as the one above. The top insets of -10 and 10
		// shift the two apart so they read as two lines beside the HGTD field.
		GUI.addComponent(controlJPanel, 
			new JLabel("Gate Opening (HGTD)"),
			1, y2++, 1, 1, 0, 0,
			10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// reset y2
		y2 = 0;
		// create panel to encompass rating curve options
		JPanel ratingCurveJPanel = new JPanel(false);
		ratingCurveJPanel.setLayout(gl);
		// create button option to calculate rating curve
		GUI.addComponent(ratingCurveJPanel, radioButtonGenerate,
			0, y2++, 1, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create label for gate coefficient text box
		JLabel gateCoeff_JLabel = new JLabel("Gate Coefficient: ");
		GUI.addComponent(ratingCurveJPanel, gateCoeff_JLabel,
			0, y2, 1, 1, 0, 0,
			0,20,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box for gate coefficient
		JTextField gate_coeff_JTextField = new JTextField(5);
		GUI.addComponent(ratingCurveJPanel, gate_coeff_JTextField,
			1, y2++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border for rating curve options
		ratingCurveJPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "Rating Curve"));
		// create user specified rating curve option
		GUI.addComponent(ratingCurveJPanel, radioButtonUser,
			0, y2++, 1, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add gate options panel to gate JPanel
		GUI.addComponent(fixedGatePanel, controlJPanel,
			0, y++, 1, 1, 0, 0,
			10,20,20,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add rating curve options panel to gate JPanel
		GUI.addComponent(fixedGatePanel, ratingCurveJPanel,
			0, y++, 1, 1, 0, 0,
			0,20,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add option panel to parent panel
		frameJPanel.add("West", fixedGatePanel);
		// create user defined table to specify gate rating parameters
		FWTable gateTable = new FWTable(8,3);
		// The first column has a blank header.
		String columnHeaders[] = {"   ", "Head (RHI)", "Discharge (RQI)"};
		// The widths sum to 50 + 120 + 120 = 290 px, which fits inside the 300 px wide viewport
		// set below.
		int columnWidths[] = {50,120,120};
		gateTable.setHeaderValues(columnHeaders);
		gateTable.setColumnWidths(columnWidths);
		JTable dTimeSill = gateTable.getJTable(); 
		JScrollPane dTimeSillJSP = new JScrollPane(dTimeSill);
		dTimeSill.setPreferredScrollableViewportSize ( new Dimension(300, 400));
		// add table to panel
		frameJPanel.add("East",dTimeSillJSP);
		
		// create panel to hold the copy and paste clipboard buttons
		JPanel btnJPanel = new JPanel(new GridBagLayout());
		
		JButton btnCopy = new JButton("Copy To Clipboard");
		GUI.addComponent(btnJPanel, btnCopy,
		0,0,1,1,0,0,
		8,0,8,8,
		GridBagConstraints.NONE,
		GridBagConstraints.CENTER);
	
		JButton btnPaste = new JButton("Paste From Clipboard");
		GUI.addComponent(btnJPanel, btnPaste,
		1,0,1,1,0,0,
		8,8,8,0,
		GridBagConstraints.NONE,
		GridBagConstraints.CENTER);

		frameJPanel.add("South",btnJPanel);

		/**
		Class IBFixedGateBtnListener listens for the gate table press
		of a copy to clipboard or a paste from clipboard button.
		*/
		class IBFixedGateBtnListener implements ActionListener 
		{
			private JButton myBtnCopy;
			private FWTable myTable;
			private JButton myBtnPaste;
			
			// constructor, assign fields from parameters
			public IBFixedGateBtnListener(JButton btn1, FWTable t1, JButton btn2) 
			{
				myBtnCopy = btn1;
				myTable = t1;
				myBtnPaste = btn2;
			}

			public void actionPerformed(ActionEvent e)
			{
				// One listener serves both buttons and dispatches on the event source.
				if (e.getSource() == myBtnCopy)
					myTable.copyToClipboard();
				else if (e.getSource() == myBtnPaste)
					myTable.pasteFromClipboard();
			}
		}

		IBFixedGateBtnListener myActionListener = new IBFixedGateBtnListener(btnCopy, gateTable, btnPaste);
		btnCopy.addActionListener(myActionListener);
		btnPaste.addActionListener(myActionListener);
		
		/**
		Class FixedGateCheckBoxListener listens if the
		generated or the tabular rating curve is selected.
		*/
		class FixedGateCheckBoxListener implements ItemListener 
		{					
			private FWTable myTable;
			private JRadioButton myJR;
			private JTextField textField;
			private JLabel label;

			/**
			Constructor to instantiate local variables.
			@param table fixed gate table
			@param jr generated rating curve radio button
			@param tf gate coefficient text box
			@param l gate coefficient label
			*/
			public FixedGateCheckBoxListener ( FWTable table, JRadioButton jr, JTextField tf, JLabel l ) {
				myTable = table;
				myJR = jr;			
				textField = tf;
				label = l;
			}

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// generated curve uses the gate coefficient, tabular curve uses the table
					if (e.getSource() == myJR) {
						// With the generated curve, the table is disabled and only the coefficient
						// is editable; Tabular reverses this.
						myTable.getJTable().setEnabled(false);
						textField.setEnabled(true);
						label.setEnabled(true);
					}
					else {
						myTable.getJTable().setEnabled(true);
						textField.setEnabled(false);
						label.setEnabled(false);
					}
				}
			}	
		}

		FixedGateCheckBoxListener myListener = 
		new FixedGateCheckBoxListener(gateTable, radioButtonGenerate, gate_coeff_JTextField, gateCoeff_JLabel);
		radioButtonGenerate.addItemListener(myListener);
		radioButtonUser.addItemListener(myListener);

		/**
		Class JPanelPChangeListener listens to the internal boundary fixed gate
		panel. When the panel changes to or from this internal boundary,
		the gate panel is populated with or saved to the corresponding data.
		*/
		class JPanelPChangeListener implements PropertyChangeListener
		{
			/**
			Constructor for the internal boundary fixed gate frame property change listener.
			*/
			JPanelPChangeListener()
			{
			}

			/**
			Collects property change event fired on the parent panel (FixedGate).
			Allows for populating fields with gate panel specific data.
			@param event property change event.
			*/
			public void propertyChange(PropertyChangeEvent event) {
				if(Message.isDebugOn) {
					Message.printStatus(1, "xcreateIBFixedGatePanel", "in xcreateIBFixedGatePanel");
				}
				// if prev frame is null
				if(event.getOldValue()==null) {
					try {
						// Same contract as the breach panel: _currentFWComponent must be a
						// CrossSection. A failure is logged without the exception, leaving the
						// fields as the last component set them.
						Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
						FixedGate currentFixedGate = currentDam.getFixedGate();
						if (currentFixedGate==null) {
							// A dam without a gate gets one with 8 rows, the same row count
							// gateTable is built with.
							currentDam.defineFixedGate(8); 
							currentFixedGate=currentDam.getFixedGate(); 
						}
						Table time_sill = currentFixedGate.getTimeSill();
						gateTable.displayTable(time_sill);
						// HGTD and the gate coefficient are kept on the Dam, while the rating
						// curve type and the head/discharge table belong to the FixedGate.
						hgtd_JTextField.setText(currentDam.get_hgtd());
						gate_coeff_JTextField.setText(currentDam.get_gate_coeff());
						// Type 0 is the generated curve; any other value is the tabular one.
						if (currentFixedGate.get_rating_curve_type() == 0) {
							radioButtonGenerate.setSelected(true);
						}
						else {
							radioButtonUser.setSelected(true);
						}

					}
					catch (Exception e) {
						Message.printWarning(2, "xcreateIBFixedGatePanel", "Unable to create Fixed Gate.");
					}
				}
				// if prev frame not null, save data to the previous component
				else
				{
					if(_saveNextPanel) {
						// There is no try block and no null check here; the save relies on the
						// display branch having defined a fixed gate for this dam.
						Dam prevDam = ((CrossSection)_prevFWComponent).getDam();
						FixedGate currentFixedGate = prevDam.getFixedGate();
						Table time_sill = currentFixedGate.getTimeSill();
						// saveTable writes the table cells back into the gate's time sill Table.
						gateTable.saveTable(time_sill);
						prevDam.set_hgtd(hgtd_JTextField.getText());
						prevDam.set_gate_coeff(gate_coeff_JTextField.getText());		
						// Generated stores type 0; any other state stores 1.
						if (radioButtonGenerate.isSelected()) {
							currentFixedGate.set_rating_curve_type(0);
						}
						else {
							currentFixedGate.set_rating_curve_type(1);
						}
					}
				}
			}
		}
	
		// add listeners to check property changes of internal boundary fixed gate frame	
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// Only property changes on this outer frame panel load or save gate data; changes on the
		// inner panels do not reach this listener.
		frameJPanel.addPropertyChangeListener(myChangeListener);

		// return frameJPanel
		return frameJPanel;
	}
}
