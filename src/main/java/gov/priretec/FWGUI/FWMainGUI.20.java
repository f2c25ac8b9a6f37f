package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.River;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener,
ChangeListener, TreeSelectionListener {
	FWComponent _currentFWComponent = null;

	/**
	 * The FWComponent that was being edited in the last panel.
	 */
	private FWComponent _prevFWComponent = null;

	/**
	 * Controls whether to save the information in the next edit panel.
	 * This is used in some cases to control the flow of saving information.
	 */
	private boolean _saveNextPanel = true;

	JTabbedPane _tabbedPane;

	GridBagLayout gl = new GridBagLayout();

	private JPanel xcreateRiverOptionsPanel() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);

		if (Message.isDebugOn) {
			Message.printDebug(10, "xcreateRiverOptionsPanel", "In xcreateRiverOptionsPanel");
		}

		int y2;

		y2 = 0;

		Vector group4 = new Vector(3, 0);
		group4.addElement("Subcritical");
		group4.addElement("Supercritical");
		group4.addElement("Mixed flow");
		JPanel panel4 = new JPanel(false);
		panel4.setLayout(gl);
		final JComboBox flowRegime_JComboBox = new JComboBox(group4);
		GUI.addComponent(panel4, flowRegime_JComboBox, 0,
				y2++, 1, 1, 0, 0, 0, 17);

		ButtonGroup group4A = new ButtonGroup();
		final JRadioButton mixedStationary_JRadioButton =
			new JRadioButton("Stationary hydraulic jump");
		final JRadioButton mixedFRJump_JRadioButton =
			new JRadioButton("Jump moves if FR>2");
		final JRadioButton mixedJump_JRadioButton =
			new JRadioButton("Jump moves");
		final JRadioButton mixedLPI_JRadioButton =
			new JRadioButton("LPI technique is used");
		group4A.add(mixedStationary_JRadioButton);
		group4A.add(mixedFRJump_JRadioButton);
		group4A.add(mixedJump_JRadioButton);
		group4A.add(mixedLPI_JRadioButton);

		GUI.addComponent(panel4, mixedStationary_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedFRJump_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedJump_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedLPI_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		final JTextField LPIPower_JTextField = new JTextField(5);
		GUI.addComponent(panel4, LPIPower_JTextField, 0,
				y2, 1, 1, 0, 0, 0, 40, 0, 0, 0, 17);
		final JLabel LPILabel1 = new JLabel("Power used in");
		GUI.addComponent(panel4, LPILabel1, 1,
				y2, 1, 1, 0, 0, -10, 0, 0, 0, 0, 17);
		final JLabel LPILabel2 = new JLabel("LPI technique (KLPI)");
		GUI.addComponent(panel4, LPILabel2, 1,
				y2++, 1, 1, 0, 0, 10, 0, 0, 0, 0, 17);

		panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
		"Flow regime (MIXF)"));
		// The flow regime box spans rows 0 to 8 of columns 0 and 1. y is reset so the check box
		// rows in columns 2 to 4 start beside it at the top.
		y = 0;
		GUI.addComponent(panel, panel4, 0, y++, 2, 9, 0, 0, 0, 17);
		y = 0;

		GUI.addComponent(panel, new JLabel("Active"), 2, y, 1, 1, 0, 0, 20, 10, 0, 10, 0, 13);
		GUI.addComponent(panel, new JLabel("Defined"), 3, y++, 1, 1, 0, 0, 20, 10, 0, 10, 0, 13);
		// KFTR
		JCheckBox cbKFTR_active = new JCheckBox();
		GUI.addComponent(panel, cbKFTR_active, 2, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Kalman filter (KFTR)"), 4, y++, 1, 1, 0, 0, 0, 17);

		// MUD
		final JCheckBox cbMUD_active = new JCheckBox();
		GUI.addComponent(panel, cbMUD_active, 2, y, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbMUD = new JCheckBox();
		GUI.addComponent(panel, cbMUD, 3, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Use mud/debris flow (MUD)"), 4, y++, 1, 1, 0, 0, 0, 17);

		// KLOS
		final JCheckBox cbKLOS_active = new JCheckBox();
		GUI.addComponent(panel, cbKLOS_active, 2, y, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbKLOS = new JCheckBox();
		GUI.addComponent(panel, cbKLOS, 3, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Compute volume losses (KLOS)"), 4, y, 1, 1, 0, 0, 0, 17);

		// The combo starts on Subcritical and no event fires at construction, so the mixed-flow
		// controls start disabled here to match.
		mixedStationary_JRadioButton.setEnabled(false);
		mixedFRJump_JRadioButton.setEnabled(false);
		mixedJump_JRadioButton.setEnabled(false);
		mixedLPI_JRadioButton.setEnabled(false);
		LPIPower_JTextField.setEnabled(false);
		LPILabel1.setEnabled(false);
		LPILabel2.setEnabled(false);

		class CheckBoxListener implements ItemListener {
			CheckBoxListener() {}

			public void itemStateChanged(ItemEvent e) {
				boolean defined = true; // Whether we are defining or unchecking.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					defined = false;
				}
				String s;
				int index;
				Object source = e.getItemSelectable();

				if (source == cbMUD) {
					s = "Mud/Debris Flow";
					// Checking indexOfTab first means a repeated select adds no second tab, and a
					// repeated deselect removes nothing.
					index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateMudDebrisFlowPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
					}
				}
				else if (source == cbMUD_active) {
					// Active implies defined. Unchecking active leaves the defined box as it is.
					if (defined) {
						cbMUD.setSelected(true);
					}
				}
				else if (source == cbKLOS) {
					s = "Volume Losses";
					index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateVolumeLossesPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
					}
				}
				else if (source == cbKLOS_active) {
					if (defined) {
						cbKLOS.setSelected(true);
					}
				}
				else if (source == flowRegime_JComboBox) {
					// The state change is ignored and the current index read instead, so a combo
					// change that fires both a deselect and a select event runs this twice, with
					// the same result.
					int mixf = flowRegime_JComboBox.getSelectedIndex();
					if (mixf == 0 ||  mixf == 1) {
						mixedStationary_JRadioButton.setEnabled(false);
						mixedFRJump_JRadioButton.setEnabled(false);
						mixedJump_JRadioButton.setEnabled(false);
						mixedLPI_JRadioButton.setEnabled(false);
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
					}
					else {
						mixedStationary_JRadioButton.setEnabled(true);
						// Entering Mixed flow always resets the jump choice to stationary, which
						// also deselects LPI.
						mixedStationary_JRadioButton.setSelected(true);
						mixedFRJump_JRadioButton.setEnabled(true);
						mixedJump_JRadioButton.setEnabled(true);
						mixedLPI_JRadioButton.setEnabled(true);
						if (mixedLPI_JRadioButton.isSelected()) {
							LPIPower_JTextField.setEnabled(true);
							LPILabel1.setEnabled(true);
							LPILabel2.setEnabled(true);
						}
					}
				}
				else if (source == mixedLPI_JRadioButton && mixedLPI_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(true);
						LPILabel1.setEnabled(true);
						LPILabel2.setEnabled(true);
				}
				else if (source == mixedStationary_JRadioButton && mixedStationary_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
				else if (source == mixedFRJump_JRadioButton && mixedFRJump_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
				else if (source == mixedJump_JRadioButton && mixedJump_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
			}
		}	
		CheckBoxListener myListener = new CheckBoxListener();
		cbMUD.addItemListener(myListener);
		cbKLOS.addItemListener(myListener);
		cbMUD_active.addItemListener(myListener);
		cbKLOS_active.addItemListener(myListener);
		flowRegime_JComboBox.addItemListener(myListener);
		mixedLPI_JRadioButton.addItemListener(myListener);
		mixedStationary_JRadioButton.addItemListener(myListener);
		mixedFRJump_JRadioButton.addItemListener(myListener);
		mixedJump_JRadioButton.addItemListener(myListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			JPanelPChangeListener() {}

			/**
			 * Fill in the panel from the current component when there is no
			 * old value, otherwise save the panel into the previous component.
			 * @param e
			 */
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateRiverOptionsPanel", "in xcreateRiverOptionsPanel");
				}

				// A null old value means load the panel from _currentFWComponent; any other value
				// means save it into _prevFWComponent, unless _saveNextPanel is false. Both
				// branches cast to River, so this panel may only be shown for rivers.
				if (e.getOldValue() == null) {
					River currentRiv = (River)_currentFWComponent;

					int mixf = currentRiv.get_mixf();
					if (mixf == 0) {
						flowRegime_JComboBox.setSelectedIndex(0);
					}
					else if (mixf == 1) {
						flowRegime_JComboBox.setSelectedIndex(1);
					}
					else {
						flowRegime_JComboBox.setSelectedIndex(2);
						// Order matters here: selecting Mixed flow above fires the combo listener,
						// which always selects the stationary jump, so the stored choice must be
						// set after it. Values 0 and 1 map to the first two entries; 2, 3 and 4
						// pick a jump option; any other value loads as LPI and is saved back as 5.
						if (mixf == 4) {
							mixedStationary_JRadioButton.setSelected(true);
						}
						else if (mixf == 3) {
							mixedFRJump_JRadioButton.setSelected(true);
						}
						else if (mixf == 2) {
							mixedJump_JRadioButton.setSelected(true);
						}
						else {
							mixedLPI_JRadioButton.setSelected(true);
						}
					}
					
					LPIPower_JTextField.setText("" + currentRiv.get_klpi());
					
					// Boxes are only ever checked here, never unchecked. Checking cbMUD or cbKLOS
					// also adds its tab through the item listener.
					if (currentRiv.get_kftr() == 1) {
						cbKFTR_active.setSelected(true);
					}
					if (currentRiv.get_mud_defined() == 1) {
						cbMUD.setSelected(true);
					}
					if (currentRiv.get_mud() == 1) {
						cbMUD_active.setSelected(true);
					}
					if (currentRiv.get_klos() == 1) {
						cbKLOS_active.setSelected(true);
					}
					if (currentRiv.get_klos_defined() == 1) {
						cbKLOS.setSelected(true);
					}
				}
				else if (_saveNextPanel) {
					River currentRiv = (River) _prevFWComponent;

					// Inverse of the load mapping: the combo index is the value only for 0 and 1,
					// and Mixed flow is saved as 4, 3, 2 or 5 by radio button, so LPI always
					// round-trips as 5.
					int mixf = flowRegime_JComboBox.getSelectedIndex();
					if (mixf == 0) {
						currentRiv.set_mixf(0);

					}
					else if (mixf == 1) {
						currentRiv.set_mixf(1);
					}
					else {
						if (mixedStationary_JRadioButton.isSelected()) {
							currentRiv.set_mixf(4);
						}
						else if (mixedFRJump_JRadioButton.isSelected()) {
							currentRiv.set_mixf(3);
						}
						else if (mixedJump_JRadioButton.isSelected()) {
							currentRiv.set_mixf(2);
						}
						else {
							currentRiv.set_mixf(5);
						}
					}

					// The LPI power is stored as the raw field text.
					currentRiv.set_klpi(LPIPower_JTextField.getText());
					currentRiv.set_klos(cbKLOS_active.isSelected());
					currentRiv.set_mud(cbMUD_active.isSelected());
					currentRiv.set_kftr(cbKFTR_active.isSelected());
					currentRiv.set_mud_defined(cbMUD.isSelected());
					currentRiv.set_klos_defined(cbKLOS.isSelected());
				}
			}
		}
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);
		return panel;
	}


}
