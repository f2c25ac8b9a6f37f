package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CalibrationControls;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener {

FWComponent _currentFWComponent = null;
private FWComponent _prevFWComponent = null;
/**
 * When false, the save branches of the panel listeners are skipped, and edits on the panel being
 * left are dropped.
 */
private boolean _saveNextPanel = true;
FWSystem _fldWavSystem;
/**
 * This one layout is shared by every panel. GridBagLayout keeps its constraints per component, so
 * the panels do not collide.
 */
GridBagLayout gl = new GridBagLayout();

/**
 * Builds the depth/topwidth grid. Columns 1, 3 and 5 hold the fields under the three headers, and
 * columns 2, 4 and 6 hold the symbol labels.
 */
private JPanel xcreateTabularCrossSecPanel() {
	int y = 0;

	JPanel panel = new JPanel(false); // main panel--not for holding the data
	panel.setLayout(gl);

	GUI.addComponent(panel, new JLabel("Depth"),  1, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("Topwidth"),  3, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("Dead storage"),  5, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	y++;

	//
	// Half Channel
	//
	
	GUI.addComponent(panel, new JLabel("Half channel:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y1_JTextField = new JTextField(5);
	GUI.addComponent(panel, y1_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y1)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b1_JTextField = new JTextField(5);
	GUI.addComponent(panel, b1_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B1)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);	
	// Only the two floodplain rows have a dead-storage value (B5, B6). The channel rows show a
	// placeholder in that column.
	GUI.addComponent(panel, new JLabel("-----"), 5, y, 1, 1, 0, 0, 0, 10);
	y++;
	
	//
	// Top of Bank
	//
	
	GUI.addComponent(panel, new JLabel("Top of bank:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y2_JTextField = new JTextField(5);
	GUI.addComponent(panel, y2_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y2)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b2_JTextField = new JTextField(5);
	GUI.addComponent(panel, b2_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B2)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);	
	GUI.addComponent(panel, new JLabel("-----"), 5, y, 1, 1, 0, 0, 0, 10);
	y++;
	
	//
	// Floodplain Midpoint
	//
	
	GUI.addComponent(panel, new JLabel("Floodplain midpoint:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y3_JTextField = new JTextField(5);
	GUI.addComponent(panel, y3_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y3)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b3_JTextField = new JTextField(5);
	GUI.addComponent(panel, b3_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B3)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b5_JTextField = new JTextField(5);
	GUI.addComponent(panel, b5_JTextField, 5, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B5)"), 6, y, 1, 1, 0, 0, 0, 17);	
	y++;
	
	//
	// Floodplain Maximum
	//
	
	GUI.addComponent(panel, new JLabel("Floodplain maximum:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y4_JTextField = new JTextField(5);
	GUI.addComponent(panel, y4_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y4)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b4_JTextField = new JTextField(5);
	GUI.addComponent(panel, b4_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B4)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b6_JTextField = new JTextField(5);
	GUI.addComponent(panel, b6_JTextField, 5, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B6)"), 6, y, 1, 1, 0, 0, 0, 17);	
	
	// A null old value means the panel is being shown: load the fields;
	// otherwise store the fields into the previously shown component.
	class JPanelPChangeListener implements PropertyChangeListener {
		public void propertyChange ( PropertyChangeEvent e )
		{
			if (Message.isDebugOn)
				Message.printStatus(1, "xcreateTabularCrossSecPanel", "in xcreateTabularCrossSecPanel");
			if (e.getOldValue() == null) {
				// Assumes the current component is a CrossSection. Any other type throws
				// ClassCastException here.
				CalibrationControls calib_control = ((CrossSection)_currentFWComponent).getCalibrationControl();
				y1_JTextField.setText(calib_control.get_y1());
				y2_JTextField.setText(calib_control.get_y2());
				y3_JTextField.setText(calib_control.get_y3());
				y4_JTextField.setText(calib_control.get_y4());				
				b1_JTextField.setText(calib_control.get_b1());
				b2_JTextField.setText(calib_control.get_b2());
				b3_JTextField.setText(calib_control.get_b3());
				b4_JTextField.setText(calib_control.get_b4());
				b5_JTextField.setText(calib_control.get_b5());
				b6_JTextField.setText(calib_control.get_b6());				
			
			} else if (_saveNextPanel) {
				// Writes to the component that was on screen, not the current one, so the previous
				// values are not overwritten by the new selection.
				CalibrationControls calib_control 
					= ((CrossSection)_prevFWComponent).getCalibrationControl();
				// The raw field text is stored as entered. Nothing here parses or checks it, so an
				// empty field stores an empty string.
				calib_control.set_y1(y1_JTextField.getText());
				calib_control.set_y2(y2_JTextField.getText());
				calib_control.set_y3(y3_JTextField.getText());
				calib_control.set_y4(y4_JTextField.getText());
				
				calib_control.set_b1(b1_JTextField.getText());
				calib_control.set_b2(b2_JTextField.getText());
				calib_control.set_b3(b3_JTextField.getText());
				calib_control.set_b4(b4_JTextField.getText());
				calib_control.set_b5(b5_JTextField.getText());
				calib_control.set_b6(b6_JTextField.getText());
			}
		}
	}
	
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();	
	panel.addPropertyChangeListener(myChangeListener);
	
	return panel;
}

private JPanel xcreateTimingPanel() {
	int x = 0;
	int y = 0;
	int y2 = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);
	
	// Main panel
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	
	JTextField nu_JTextField = new JTextField(5);
	GUI.addComponent(panel3, nu_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of input hydrograph values (NU)"), x+1, y2++, 1, 1, 0, 0, 0, 17);
	JTextField teh_JTextField = new JTextField(5);
	GUI.addComponent(panel3, teh_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Time at which computations terminate (TEH)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField dtout_JTextField = new JTextField(5);
	GUI.addComponent(panel3, dtout_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Time step for NWSRFS output time series (DTOUT)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField kcg_JTextField = new JTextField(5);
	GUI.addComponent(panel3, kcg_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of gate control values (KCG)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField nyqd_JTextField = new JTextField(5);
	GUI.addComponent(panel3, nyqd_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of stage discharge pairs (NYQD)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	
	panel.add(panel3);
	GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, 17);
	
	// DTHYD panel
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);
	
	// "Variable" is offered only when IOBS is set
	Vector choices = new Vector(2);	
	// "Variable" is added first, so it is the initial selection whenever it is offered.
	if (_fldWavSystem.get_iobs() != -1)					 
		choices.addElement("Variable");
	choices.addElement("Constant");
	
	x = 0; y2 = 0;

	y2 = 0;
	GUI.addComponent(panel4, new JLabel("Timestep:"), x, y2, 1, 1, 0, 0, 0, 17);
	JComboBox dthyd_JComboBox = new JComboBox(choices);
	GUI.addComponent(panel4, dthyd_JComboBox, x+1, y2, 1, 1, 0, 0, 0, 3, 0, 0, 0, 17);
	JTextField dthyd_JTextField = new JTextField(5);
	GUI.addComponent(panel4, dthyd_JTextField, x+2, 
		y2++, 1, 1, 0, 0, 0, 20, 0, 0, 2, 17);
	panel4.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), 
		"Inflow Hydrograph Timestep (DTHYD)"));
	
	// DTHPLT panel
	JPanel panel5 = new JPanel(false);
	panel5.setLayout(gl);	
	
	y2 = 0;
	ButtonGroup group = new ButtonGroup();	
	JRadioButton b1 = new JRadioButton("Use computational timestep              ");
	JRadioButton b2 = new JRadioButton("Specify:");
	group.add(b1);
	group.add(b2);
		
	GUI.addComponent(panel5,  b1, x+1, y2++, 2, 1, 0, 0, 0, 17);
	GUI.addComponent(panel5,  b2, x+1, y2, 1, 1, 0, 0, 0, 17);
	JTextField dthplt_JTextField = new JTextField(5);
	GUI.addComponent(panel5, dthplt_JTextField, x+2, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17);
	
	panel5.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), 
		"Output Hydrograph Timestep (DTHPLT)"));
	
	// DTHYD sits to the right of DTHPLT on the same row. x is 0 here, so these are columns 1 and
	// 0.
	GUI.addComponent(panel, panel4, x+1, y, 1, 1, 0, 0, 0, 17);
	GUI.addComponent(panel, panel5, x, y++, 1, 1, 0, 0, 10, 10, 0, 0, 0, 17);
	
	// Enables the DTHPLT field only when "Specify:" is chosen
	class PanelItemListener implements ItemListener {
		JComboBox dthyd_2;
		static final boolean invisible = false;
		static final boolean visible = true;
		JRadioButton _b1;
		JRadioButton _b2;
		JTextField dthplt_JTF;
		JTextField dthyd_JTF;
		
		public PanelItemListener(JComboBox dthyd_JComboBox,
				JTextField dthyd_JTextField,
				JRadioButton b1,
				JTextField dthplt_JTextField,
				JRadioButton b2) {
			
			dthyd_2 = dthyd_JComboBox;
			_b1 = b1;
			_b2 = b2;
			dthplt_JTF = dthplt_JTextField;
			dthyd_JTF = dthyd_JTextField;
			
			// The DTHPLT field starts disabled until "Specify:" is chosen.
			dthplt_JTF.setEnabled(invisible);
		}
		
		public void itemStateChanged(ItemEvent e) {
			if (Message.isDebugOn) {
				System.err.println("event: " + e);
			}
			// The state change type is not checked. With a ButtonGroup, the old button's deselect
			// fires before the new button's select, so the last event decides the field state.
			if (e.getSource() == dthyd_2) {
				if (e.getItem().equals("Variable")) {
					// The DTHYD field is left as it is
				} else {
					// Choosing "Variable" does not make the field read-only again. It keeps
					// whatever editable state it already had.
					dthyd_JTF.setEditable(true);
				}
			} else if (e.getSource() == _b1) {
				dthplt_JTF.setEnabled(invisible);				
			} else if (e.getSource() == _b2) {
				dthplt_JTF.setEnabled(visible);		
			}
			
		}		
	}
	
	PanelItemListener myListener = new PanelItemListener(dthyd_JComboBox,
			dthyd_JTextField,
			b1,
			dthplt_JTextField,
			b2);
	
	b1.addItemListener(myListener);
	b2.addItemListener(myListener);
	dthyd_JComboBox.addItemListener(myListener);
	
	// A null old value means the panel is being shown: load the fields;
	// otherwise store the fields into the system.
	class JPanelPChangeListener implements PropertyChangeListener {
		public void propertyChange ( PropertyChangeEvent e )
		{
			if (Message.isDebugOn)
				Message.printStatus(1, "xcreateTimingPanel", "in xcreateTimingPanel");
			if (e.getOldValue() == null) {
				nu_JTextField.setText("" + _fldWavSystem.get_nu()); 
				teh_JTextField.setText("" + _fldWavSystem.get_teh());
				dtout_JTextField.setText("" + _fldWavSystem.get_dtout()); 
				dthplt_JTextField.setText("" + _fldWavSystem.get_dthplt());
				kcg_JTextField.setText("" + _fldWavSystem.get_kcg());
				nyqd_JTextField.setText(_fldWavSystem.get_nyqd());
				
				// A DTHPLT of zero (for example "0" or "0.0") means "use computational timestep".
				// Selecting b1 here also fires the item listener, which disables the field.
				if (StringUtil.atof(_fldWavSystem.get_dthplt()) == 0) {
					b1.setSelected(true);
				} else {
					b2.setSelected(true);
				}
				
				dthyd_JTextField.setText("" + _fldWavSystem.get_dthyd());
				// A positive DTHYD means a constant timestep. Zero or negative means variable.
				if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0) {
					dthyd_JComboBox.setSelectedItem("Constant");
				} else {
					// When IOBS is -1 the combo has no "Variable" entry, so this selection is
					// ignored and "Constant" stays selected. For example, a DTHYD of "0" is then
					// shown as Constant and saved back from the text field.
					dthyd_JComboBox.setSelectedItem("Variable");
				}
				
			} else if (_saveNextPanel) {
				if (Message.isDebugOn)
					System.err.println("Timing Props Set!");
				_fldWavSystem.set_nu(nu_JTextField.getText());				
				_fldWavSystem.set_teh(teh_JTextField.getText());
				_fldWavSystem.set_dtout(dtout_JTextField.getText());
				_fldWavSystem.set_kcg(kcg_JTextField.getText());
				_fldWavSystem.set_nyqd(nyqd_JTextField.getText());
				// Round trip with the load branch: b1 is stored as "0", which reloads as b1.
				if (b1.isSelected()) {
					_fldWavSystem.set_dthplt("0");
				} else {
					_fldWavSystem.set_dthplt(dthplt_JTextField.getText());
				}
				
				// "Variable" is stored as "0", matching the load rule that anything not positive
				// shows as Variable.
				if (((String)dthyd_JComboBox.getSelectedItem()).equals(("Variable")))
					_fldWavSystem.set_dthyd("0");
				else 
					_fldWavSystem.set_dthyd(dthyd_JTextField.getText());
			}
		}
	}
	
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	
	return panel;
}

}
