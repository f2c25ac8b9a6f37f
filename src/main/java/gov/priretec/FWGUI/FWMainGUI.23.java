package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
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
 * Main editing window. Each panel built here loads its data when a property change arrives with a
 * null old value, and writes its fields back when any other change arrives and _saveNextPanel is
 * true.
 */
public class FWMainGUI extends FWGUIApp
  implements ActionListener, KeyListener, PropertyChangeListener, 
  ChangeListener, TreeSelectionListener  
{
FWComponent
	_currentFWComponent = null;		// The component currently being edited.
/**
 * Save branches write to this component, not _currentFWComponent, because by the time a panel is
 * left the current selection already points at the new component.
 */
private FWComponent
	_prevFWComponent = null;		// The component whose data has
										// been edited but where the data
										// have not yet been saved.  This
										// gets set when the user makes a
										// selection other than the
										// current component.
private boolean
	_saveNextPanel = true;				// If set to true the panel data
										// will be saved the next time a
										// component selection is made.
										// This is done to prevent multiple
										// save operations when the same
										// component is selected
										// repeatedly.
FWSystem		
	_fldWavSystem;						// Data for the system.

GridBagLayout gl = new GridBagLayout();

/**
Create the panel for the timing/routing portion of the GUI.
@return the panel with Timing/Routing input controls.
*/
private JPanel xcreateTimingRoutingPanel() {
  int y2 = 0;
  // Create the initial routing time step panel
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout(2,2));
  JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);
  
  // *****************************************************
  // Explicit routing time step panel
  // This is the panel on the right
  // *****************************************************
  // Radio buttons
  ButtonGroup stepChoices2 = new ButtonGroup();
  JRadioButton b1 = new JRadioButton("Explicit routing not used");
  stepChoices2.add(b1);
  JRadioButton b2 = new JRadioButton("Constant");
  stepChoices2.add(b2);
  JRadioButton b3 = new JRadioButton("Courant");
  stepChoices2.add(b3);
  // Lay out the radio buttons
  y2 = 0;
  GUI.addComponent(panel3, b1, 0, y2++, 2, 1, 0, 0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);
  GUI.addComponent(panel3, b2, 0, y2, 1, 1, 0, 0,
			GridBagConstraints.NONE,	GridBagConstraints.WEST);
  JTextField constant_JTextField = new JTextField(5);
  GUI.addComponent(panel3, constant_JTextField, 1, y2++, 1, 1, 1, 0,
	0, 0, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
  GUI.addComponent(panel3, b3, 0, y2, 1, 1, 0, 0,
			GridBagConstraints.NONE, GridBagConstraints.WEST);
  JTextField courant_JTextField = new JTextField(5);
  GUI.addComponent(panel3, courant_JTextField, 1, y2++, 1, 1, 1, 0,
	0, 0, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
  // Copy/paste controls
  JButton    btnCopyToCB =   new JButton("Copy To Clipboard");
  GUI.addComponent(panel3, btnCopyToCB, 0, y2++, 2, 1, 0, 0,
		12,0,0,0,GridBagConstraints.NONE,GridBagConstraints.CENTER);
  JButton	btnPasteFromCB =  new JButton("Paste From Clipboard");
  GUI.addComponent(panel3, btnPasteFromCB, 0, y2, 2, 1, 0, 0,
		8,0,0,0,GridBagConstraints.NONE,GridBagConstraints.CENTER);
  // Tag the panel
  panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
  "Explicit routing time step (DTEXP)"));

  // ***************************************************
  // Implicit Variable routing time step panel.
  // This is the panel on the left
  // ***************************************************
  // Choice boxes
  JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);
  // Dropdown for routing choice
  Vector stepChoices = new Vector(3);
  stepChoices.addElement("Constant");
  stepChoices.addElement("Input time step array");
  stepChoices.addElement("Variable (computed by FldWav)");
  y2=0;
  JComboBox	routingTSCB = new JComboBox(stepChoices);
  GUI.addComponent(panel2,routingTSCB,0,y2,1,1,0,0,
		GridBagConstraints.NONE,GridBagConstraints.WEST);
  // Edit field for routing value 
  JLabel timeStepLabel = new JLabel("Timing interval:");
  GUI.addComponent(panel2,timeStepLabel,1,y2,1,1,0,0,
		GridBagConstraints.NONE,GridBagConstraints.WEST);
  JTextField timeStepTextField = new JTextField(3);
  GUI.addComponent(panel2,timeStepTextField,2,y2++,1,1,1,0,0,2,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
  // Create the data table.
  // Check to see if the array of time steps exists
  boolean useArray = _fldWavSystem.get_dthii() == -1;
  float dthiiValue = StringUtil.atof(_fldWavSystem.get_dthii_value());
  int ndt = useArray?(int)Math.abs(dthiiValue):10;
  FWTable routingTable = new FWTable(ndt, 2);
  String [] columnHeader = new String[] {"Ending time (TDTIN)","Comp interval (DTHIN)"};
  int [] columnWidths = new int[] {140,140};
  routingTable.setHeaderValues(columnHeader);
  routingTable.setColumnWidths(columnWidths );
  JTable table = routingTable.getJTable();
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(250, 400));
  GUI.addComponent(panel2, scrollPane,0,1,3,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST);
  panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
  "Implicit routing time step (DTHII)"));
  // Add left||right panels to container panel
  panel.add("West",panel2);
  panel.add("Center",panel3);
  
  //===================================LISTENERS=========================\\
  // Create listeners
  class CheckBoxListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
	  Object source = e.getItemSelectable();
	  if (source == routingTSCB ) {
		// Modes are told apart by substrings of the item text, in the order Constant, Input,
		// Variable. Renaming an item in stepChoices breaks both this branch and the save branch
		// below.
		if (routingTSCB.getSelectedItem().toString().indexOf(
		  "Constant") > -1) {
			timeStepLabel.setText("Timing interval:");
			timeStepTextField.setEnabled(true);
			timeStepTextField.setOpaque(true);
		  }
		  else if (routingTSCB.getSelectedItem().toString().indexOf(
			"Input") > -1) {
			timeStepLabel.setText("");
			timeStepTextField.setEnabled(false);
			timeStepTextField.setOpaque(false);
			// We need some way of capturing the button click
			// and loading in the array
		  }
		  else if (routingTSCB.getSelectedItem().toString().indexOf(
			"Variable") > -1) {
			// In Variable mode the same text field holds the divisor, which is saved as MDT rather
			// than as the DTHII value.
			timeStepLabel.setText("Divisor:");
			timeStepTextField.setEnabled(true);
			timeStepTextField.setOpaque(true);
		  }
		}
		else if ( source == b1 && b1.isSelected()) {
		  setJTextFieldState(constant_JTextField, false);
		  setJTextFieldState(courant_JTextField, false);
		}
		else if ( source == b2 && b2.isSelected()) {
		  setJTextFieldState(constant_JTextField, true);
		  setJTextFieldState(courant_JTextField, false);
		}
		else if ( source == b3 && b3.isSelected()) {
		  setJTextFieldState(constant_JTextField, false);
		  setJTextFieldState(courant_JTextField, true);
		}
	  }
	
	}
	// One listener serves the combo box and all three radio buttons and dispatches on the event
	// source. Registering it before the panel listener means the setSelected and setSelectedIndex
	// calls during loading also update the field states.
	final CheckBoxListener myListener = new CheckBoxListener();
	routingTSCB.addItemListener( myListener );
	b1.addItemListener( myListener );
	b2.addItemListener( myListener );
	b3.addItemListener( myListener );
	TimingRoutingBtnListener myActionListener = new
	TimingRoutingBtnListener(
		btnCopyToCB,routingTable, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);
	class JPanelPChangeListener implements PropertyChangeListener {
	  public void propertyChange(PropertyChangeEvent e) {
		if (Message.isDebugOn) {
		  Message.printStatus(1, "xcreateTimingRoutingPanel",
			"in xcreateTimingRoutingPanel");
		}

		// A null old value means this panel is being shown; otherwise
		// its data are saved to the system.
		  if (e.getOldValue() == null) {
			routingTable.displayTable(
			  _fldWavSystem.get_dthiiTable());
			// Both fields show the same DTEXP value. Only the one matching the selected button is
			// left enabled.
			constant_JTextField.setText ( ""+_fldWavSystem.get_dtexp_value());
			courant_JTextField.setText ( ""+_fldWavSystem.get_dtexp_value());
			// DTEXP 0 selects "not used" and 1 selects Constant. Any other value loads as Courant
			// and is saved back as -1.
			if ( _fldWavSystem.get_dtexp() == 0 )
				b1.setSelected(true);
			else if ( _fldWavSystem.get_dtexp() == 1 )
				b2.setSelected(true);
			else
				b3.setSelected(true);							  
			// We are switching to this panel.
			timeStepTextField.setText(
			  ""+_fldWavSystem.get_dthii_value());
			// DTHII 1 maps to Constant and -1 to Input. Anything else is Variable, and the field
			// is then overwritten with MDT, so this has to follow the DTHII value text set above.
			if ( _fldWavSystem.get_dthii() == 1 )
			  routingTSCB.setSelectedIndex(0);
			else if ( _fldWavSystem.get_dthii() == -1)
			  routingTSCB.setSelectedIndex(1);
			else {
			  routingTSCB.setSelectedIndex(2);
			  timeStepTextField.setText(""+_fldWavSystem.get_mdt());
			}
		}
		else { 
		
			
		// When false, nothing is written, so repeated selection of the same component doesn't save
		// twice.
		if (_saveNextPanel) {
				// The table is saved whatever mode is chosen. The mode and value are set after it.
				routingTable.saveTable(
				_fldWavSystem.get_dthiiTable() );
			String dthii_value, dthii;
			dthii_value = timeStepTextField.getText();
			dthii = routingTSCB.getSelectedItem().toString();
			if ( dthii.indexOf(
			  "Constant") > -1 ) {
			  	_fldWavSystem.set_dthii(1, dthii_value);
			}
			else if ( dthii.indexOf("Input") > -1 ) {
					_fldWavSystem.set_dthii(-1, dthii_value);
			}
			else {
					// Variable mode stores DTHII as 0, so on reload it falls to the else branch
					// and shows MDT again.
					_fldWavSystem.set_dthii(0, "0");
					_fldWavSystem.set_mdt(dthii_value );	
					Message.printStatus(2,"xcreateTimingRoutingPanel","setting mdt to "+dthii_value);
				}
			if ( b1.isSelected() )
				_fldWavSystem.set_dtexp(0, "0");
			else if ( b2.isSelected() ) 
				_fldWavSystem.set_dtexp(1, constant_JTextField.getText());
			else
				_fldWavSystem.set_dtexp(-1, courant_JTextField.getText() );			
			}
          }
    }	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);

  return panel;
}

/**
 * Create the panel for the discharge hydrograph portion of the GUI. 
 * @return the panel with discharge hydrograph input controls.
 */
final JPanel xcreateUpstreamBoundaryDischargeHydrograph() {
  int y = 0;
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  // Row count comes from NU. Column 0 is never editable, and the time column becomes read-only
  // when DTHYD is greater than 0.
  FWTable uphydrographTable =  new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()), 3);
  String [] columnHeader = new String[] {"   ", "Time (T1)","Discharge (ST1)"};
  int [] columnWidths = new int[] {50, 120, 120};
  uphydrographTable.setHeaderValues(columnHeader);
  uphydrographTable.setColumnWidths(columnWidths);
  uphydrographTable.setAllowEdit(0,false);
  if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0.0f){
	uphydrographTable.setAllowEdit(1,false);
  }
  JTable table = uphydrographTable.getJTable();
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(290, 400));

  // Table goes on the left. The boundary controls are added on the right.
  panel.add("West", scrollPane);

  // ***************************************************
  // upstream boundary discharge hydrograph panel
  JPanel bdry_panel = new JPanel(false);
  bdry_panel.setLayout(gl);
  JButton  btnDischargeHydro =  new JButton("Discharge Hydrograph");
  // The button sits in column 1. Each text field is in column 0 with its label beside it in column
  // 1.
  GUI.addComponent(bdry_panel, 
		btnDischargeHydro, 1, y++, 1,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);
  ButtonGroup group = new ButtonGroup(); 
  JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		  "Use user defined table", true);
  JRadioButton observation_JRadioButton = new JRadioButton(
  	"Use observation");
    
  
  group.add(userDefinedTable_JRadioButton);
  group.add(observation_JRadioButton);  
  GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  GUI.addComponent(bdry_panel, observation_JRadioButton, 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_minimum_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_minimum_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Min. Discharge(cfs) (STM)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_STNAME_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_STNAME_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Station name (STNAME)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_DTYPE_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_DTYPE_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Data Type (DTYPE)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  
  JButton	btnCopyToCB =   new JButton("Copy To Clipboard");
  GUI.addComponent(bdry_panel, btnCopyToCB, 0, y, 1, 1, 0, 0,
		24,0,0,0,GridBagConstraints.NONE,GridBagConstraints.WEST);
  JButton	btnPasteFromCB =  new JButton("Paste From Clipboard");
  GUI.addComponent(bdry_panel, btnPasteFromCB, 1, y, 1, 1, 0, 0,
		24,0,0,20,GridBagConstraints.NONE,GridBagConstraints.EAST);
  panel.add("East", bdry_panel);

  
  
  UpDischargeHydroListener myActionListener = new UpDischargeHydroListener(btnDischargeHydro, uphydrographTable,btnCopyToCB, btnPasteFromCB);
  btnDischargeHydro.addActionListener(myActionListener);
  btnCopyToCB.addActionListener(myActionListener);
  btnPasteFromCB.addActionListener(myActionListener);
  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	  if (Message.isDebugOn) {
		Message.printDebug(1,
		  "xcreateUpstreamBoundaryDischargeHydrograph",
		  "in xcreateUpstreamBoundaryDischargeHydrograph");
	  }

	// A null old value means this panel is being shown; otherwise
	// its data are saved to the previous river.
	  if (e.getOldValue() == null) {
		// We are switching to this panel.
		River	currentRiv = (River)_currentFWComponent;
		try {
		// A boundary is created only when missing, so existing boundary data are kept.
		if (currentRiv.get_us_boundary()==null)
		  currentRiv.createUSBoundary(2, StringUtil.atoi(
		  _fldWavSystem.get_nu()));
		// Displayed before verification so the table still shows the boundary if verifyUSBoundary
		// throws. It is displayed again afterwards with the verified data.
		uphydrographTable.displayTable(StringUtil.atoi(
		  _fldWavSystem.get_nu()),
			currentRiv.get_us_boundary());
		currentRiv.verifyUSBoundary();
		uphydrographTable.displayTable(
		  StringUtil.atoi(_fldWavSystem.get_nu()),
			currentRiv.get_us_boundary());
			
			us_minimum_JTextField.setText(""+currentRiv.get_stm());
		us_STNAME_JTextField.setText(""+
		currentRiv.get_us_bound_stname() );
		us_DTYPE_JTextField.setText(""+
		currentRiv.get_us_bound_dtype() );
		boolean showObsOption = false;
		// The observation option is offered only when IOBS is 1, KPL is 2 or 3, and the first
		// cross section has a station defined.
		if ( _fldWavSystem.get_iobs() == 1 && ( _fldWavSystem.get_kpl() == 2 || _fldWavSystem.get_kpl() == 3 )){
			// observation data may be available.  See if there is a
			// station associated with the first point.  If so, allow user to set it
			try {
				CrossSection xs = currentRiv.getCrossSection(0);
				if ( xs != null && xs.getStationDefined()) {
					showObsOption = true;
					if (!currentRiv.useUSBoundaryUserDefinedTable()){
						observation_JRadioButton.setSelected(true);
					}				
				}
			}
			catch ( Exception e1 ){
				// Failure here only logs. The observation button then stays disabled.
				Message.printWarning(2, "xcreateUpstreamBoundaryDischargeHydrograph", "Unable to determine if observation data exists.");
			}
		}
		observation_JRadioButton.setEnabled(showObsOption);		
		}
		catch ( Exception e2 ) {
			// Any failure above skips the rest of the loading, including the text fields.
			Message.printWarning(2,
			 "xcreateUpstreamBoundaryDischargeHydrograph", e2);
		}
	  }
	  else {
		if (_saveNextPanel) {
		  // The previous component must also be a River.
		  River previousRiv = (River)_prevFWComponent;
		  uphydrographTable.saveTable(
			previousRiv.get_us_boundary() );
			// Only the user-defined button's state is stored. Observation is recorded as the
			// user-defined table not being used.
			previousRiv.set_useUserDefinedTableUSBoundary(userDefinedTable_JRadioButton.isSelected());
			previousRiv.set_stm(us_minimum_JTextField.getText()); 
			previousRiv.set_us_bound_stname(us_STNAME_JTextField.getText());   
			previousRiv.set_us_bound_dtype(us_DTYPE_JTextField.getText());    
				  		
		}
	  }
	}	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener( myChangeListener );
  return panel;
}

/**
 * Create the panel for the upstream boundary mathematical hydrograph.
 * @return the panel with mathematical hydrograph input controls.
 */
final JPanel xcreateUpstreamBoundaryMathHydro() {
  int y = 0;
  JPanel panel = new JPanel(false);
  panel.setLayout(gl);
  

  // ***************************************************
  // upstream boundary mathematical hydrograph panel

  JTextField tpg_JTextField = new JTextField(5);
  GUI.addComponent(panel, tpg_JTextField,
		0, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Time from steady flow to peak (TPG)"),
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField rho_JTextField = new JTextField(5);
  GUI.addComponent(panel, rho_JTextField,
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Ratio of peak to initial flow (RHO)"),
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField	gama_JTextField = new JTextField(5);
  GUI.addComponent(panel,	gama_JTextField, 0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Ratio of TG to TPG (GAMA)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField yq1_JTextField = new JTextField(5);
  GUI.addComponent(panel, yq1_JTextField, 0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel,
		new JLabel("Initial steady discharge or WSEL (YQ1)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	  if (Message.isDebugOn) {
		Message.printStatus(1, "xcreateUpstreamBoundaryMathHydro",
			"in xcreateUpstreamBoundaryMathHydro");
	  }

	  // A null old value means this panel is being shown; otherwise
	  // its data are saved to the previous river.

	  if (e.getOldValue() == null) {
		// We are switching to this panel.
		River currentRiv = (River)_currentFWComponent;

		try {
		  // The boundary is created only when missing, as in the discharge hydrograph panel. A
		  // creation or verification failure is logged and the fields are still filled below.
		  if (currentRiv.get_us_boundary()==null)
			currentRiv.createUSBoundary(10, StringUtil.atoi(
			  _fldWavSystem.get_nu()));
		  currentRiv.verifyUSBoundary();
		}
		catch (Exception ex) {
		  Message.printWarning(2,
			"xcreateUpstreamBoundaryMathHydro",
			"Unable to create upstream boundary.");
		  Message.printWarning(2,
		    "xcreateUpstreamBoundaryMathHydro", ex);
		}
		tpg_JTextField.setText(currentRiv.get_tpg());
		rho_JTextField.setText(currentRiv.get_rho());
		gama_JTextField.setText(currentRiv.get_gama());
		yq1_JTextField.setText(currentRiv.get_yq1());
	  }
	  else {
		if (_saveNextPanel) {
		  // This holds the previous component despite its name, matching the save rule of the
		  // other panels.
		  River currentRiv = (River)_prevFWComponent;
		  currentRiv.set_tpg(tpg_JTextField.getText());
		  currentRiv.set_rho(rho_JTextField.getText());
		  currentRiv.set_gama(gama_JTextField.getText());
		  currentRiv.set_yq1(yq1_JTextField.getText());
		}
	  }
	}	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener( myChangeListener );
  return panel;
}

}
