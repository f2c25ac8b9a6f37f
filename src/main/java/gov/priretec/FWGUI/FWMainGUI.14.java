package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.Levee;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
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

@SuppressWarnings("serial")
public class FWMainGUI extends FWGUIApp
	implements	ActionListener, KeyListener, PropertyChangeListener, 
			ChangeListener, TreeSelectionListener {
	/**
	 * _currentFWComponent is the component loaded into a panel that is being shown, and
	 * _prevFWComponent is the component that a panel being left saves into. Both are cast to
	 * CrossSection by these panels.
	 */
	FWComponent _currentFWComponent = null;
	private FWComponent _prevFWComponent = null;
	/**
	 * When this is true, a panel that is being left writes its field values back to
	 * _prevFWComponent.
	 */
	private boolean _saveNextPanel = true;
	FWSystem _fldWavSystem;
	
	GridBagLayout gl = new GridBagLayout();

	/**
	Create the levee sequencing panel for one side of the cross section.
	*/
	private JPanel xcreateLeveeSequencingPanel(int levee_side) {
		int _levee_side = levee_side;
		// Top level panel to be returned...
		if (Message.isDebugOn) {
			Message.printStatus(1, "xcreateLeveeSequencingPanel", "In xcreateLeveeSequencingPanel.create");
		}
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		
		// The button group lets only one drain target be selected at a time. When saving, river is
		// chosen only if its button is selected, and otherwise the pond branch runs.
		ButtonGroup group = new ButtonGroup();
		final JRadioButton riverButton = new JRadioButton("Levee empties into a river");
		
		final JRadioButton pondButton = new JRadioButton("Levee empties into a pond");
		group.add(riverButton);
		group.add(pondButton);
		
		JPanel panel4 = new JPanel(false);
		panel4.setLayout(gl);
		GUI.addComponent(panel4, riverButton, 0, y++, 3, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
		final JComboBox njto_JComboBox = new JComboBox();
		GUI.addComponent(panel4, njto_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("River receiving flow from levee (NJTO)"), 2, y++, 2, 1, 0,0,0,0,0,0,0, GridBagConstraints.WEST);
		
		final JComboBox nito_JComboBox = new JComboBox();
		GUI.addComponent(panel4, nito_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("XSection - RM receiving flow (NITO)"), 2, y++, 2, 1, 0,0,0,0,0,0,0, GridBagConstraints.WEST);
		
		GUI.addComponent(panel4, pondButton, 0, y++, 3, 1, 0, 0, -5, 0, 0, 10, 0, GridBagConstraints.WEST);
		final JComboBox pond_JComboBox = new JComboBox();
		GUI.addComponent(panel4, pond_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("Pond receiving flow"), 2, y, 1, 1, 0, 0, -15, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("from levee reach (NJTO)"), 2, y, 1, 1, 0, 0, 5, 0, 0, 0, 0, GridBagConstraints.WEST);

		ButtonGroup group2 = new ButtonGroup();
		final JRadioButton overLeveeButton = new JRadioButton("Weir flow over levee");
		final JRadioButton pipeFlowButton = new JRadioButton("Pipe flow");
		group2.add(overLeveeButton);
		group2.add(pipeFlowButton);

		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);
		y = 0;
		GUI.addComponent(panel2, overLeveeButton, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField hwlv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hwlv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Weir elevation (HWLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField wclv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, wclv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Weir coefficient (WCLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		
		GUI.addComponent(panel2, pipeFlowButton, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField hwlv2_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hwlv2_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe invert elevation (HWLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField hplv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hplv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe centerline elevation (HPLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField dplv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, dplv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe diameter (DPLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField wclv2_JTextField = new JTextField(5);
		GUI.addComponent(panel2, wclv2_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe discharge coefficient (WCLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0,
			GridBagConstraints.WEST);
		
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Levee inflow/outflow"));

		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);
		y = 0;
		final JTextField tflv_JTextField = new JTextField(5);
		GUI.addComponent(panel3, tflv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee failure time (TFLV)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField blvmx_JTextField = new JTextField(5);
		GUI.addComponent(panel3, blvmx_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee crevasse width (BLVMX)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField hflv_JTextField = new JTextField(5);
		GUI.addComponent(panel3, hflv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("WSEL at levee failure (HFLV)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField hlvmn_JTextField = new JTextField(5);
		GUI.addComponent(panel3, hlvmn_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee crevasse bottom"), 1, y++, 1, 1, 0, 0, -5, 5, -3,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("elevation (HLVMN)"), 1, y++, 1, 1, 0, 0, -10, 5, 0,0,0, GridBagConstraints.WEST);
		panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Levee failure parameters"));

		JPanel left_panel = new JPanel(false);
		left_panel.setLayout(gl);
		final JTextField slv_JTextField = new JTextField(5);
		GUI.addComponent(left_panel, slv_JTextField, 0, 0, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(left_panel, new JLabel("Slope of levee (SLV)"), 1, 0, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(left_panel, panel2, 0, 1, 2, 2, 0, 0, 0, GridBagConstraints.WEST);

		JPanel right_panel = new JPanel(false);
		right_panel.setLayout(gl);
		GUI.addComponent(right_panel, panel3, 0, 0, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(right_panel, panel4, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, left_panel, 0, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, right_panel, 1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		// The shared listener gets both radio buttons and all three pulldowns so it can react to
		// changes in the river or pond choice.
		final CheckBoxListener myListener = new CheckBoxListener(this, _levee_side, pondButton, pond_JComboBox, nito_JComboBox, riverButton, njto_JComboBox);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e)  {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateLeveeSequencingPanel", "in xcreateLeveeSequencingPanel..." + _levee_side);
				}
				// The panels are filled and saved through property changes: a null old value means
				// the panel is being shown, so it is loaded from _currentFWComponent; any other
				// value means it is being left, and its edits go to _prevFWComponent.
				if (e.getOldValue() == null) { // it's incoming...
					Levee currentLevee = null;
					// Side 1 reads the left levee and every other value reads the right. If the
					// chosen side has no levee, the panel is left unchanged.
					if (_levee_side == 1) {
						currentLevee = ((CrossSection)_currentFWComponent).getLeveeLeft();
					}
					else {
						currentLevee = ((CrossSection)_currentFWComponent).getLeveeRight();
					}
					
					if (currentLevee == null) {
						return;
					}
					// Common between the two types of levee's
					slv_JTextField.setText(currentLevee.get_slv());
					
					// The weir and pipe fields both show the same stored HWLV and WCLV. On save,
					// only the pair for the selected flow mode is written back, and HPLV and DPLV
					// are written only in pipe mode.
					hwlv_JTextField.setText(currentLevee.get_hwlv());
					hwlv2_JTextField.setText(currentLevee.get_hwlv());
				
					wclv_JTextField.setText(currentLevee.get_wclv());
					wclv2_JTextField.setText(currentLevee.get_wclv());
				
					hplv_JTextField.setText(currentLevee.get_hplv());
					dplv_JTextField.setText(currentLevee.get_dplv());
					
					tflv_JTextField.setText(currentLevee.get_tflv());
					blvmx_JTextField.setText(currentLevee.get_blvmx());
					hflv_JTextField.setText(currentLevee.get_hflv());
					hlvmn_JTextField.setText(currentLevee.get_hlvmn());
					
					// FlowMode 1 selects weir flow and any other value selects pipe flow. Saving
					// writes only 1 or 0.
					if (currentLevee.getFlowMode() == 1) {
						overLeveeButton.setSelected(true);
					}
					else {
						pipeFlowButton.setSelected(true);
					}

					if (Message.isDebugOn) {
						Message.printDebug(1, "xcreateLeveeSequencingPanel", "Filling pulldowns.  njto: " +
							currentLevee.get_njto() + ", nito: " + currentLevee.get_nito());
					}
					Vector river_names = _fldWavSystem.getRiverNames();
					int num_rivs = river_names.size();
					for (int i = 0; i < num_rivs; i++) {
						if (Message.isDebugOn) {
							Message.printStatus(2, "xcreateLeveeSequencingPanel", "Adding \"" +
								(String)river_names.elementAt(i) + "\" to pulldown lists.");
						}
						njto_JComboBox.addItem((String)river_names.elementAt(i));
					}

					Vector v = _fldWavSystem.getPonds();
					int num_ponds = v.size();
					// Pond choices are 1-based numbers kept as strings, "1" to "n". When a levee
					// flows to a pond, that string is what NJTO stores and what is reselected on
					// load.
					for (int i = 1; i <= num_ponds; i++) {
						pond_JComboBox.addItem("" + i);
					}

					// The item listeners are added after the pulldowns are filled. Adding the
					// first item to an empty JComboBox selects it and fires an item event, and
					// this ordering keeps that event away from myListener.
					pondButton.addItemListener(myListener);
					njto_JComboBox.addItemListener(myListener);

					// FlowTo 0 means the levee drains to a river. Any other value loads as a pond,
					// and saving writes 1 for pond.
					if (currentLevee.getFlowTo() == 0/*flows to river*/) {
						riverButton.setSelected(true);
						String njtoString = currentLevee.get_njto();
						Message.printStatus(1, "xcreateLeveeSequencingPanel", "njtoString: " + njtoString);

						if (njtoString != null) { // it's a River whose name we can setSelected()
							// NJTO holds the river's internal name, but the pulldown lists visible
							// names, so the river is looked up by name and its visible name is
							// selected. Saving does the reverse.
							River riv = (River)_fldWavSystem.getNode(0, njtoString);
							if (riv != null) {
								Message.printStatus(1, "xcreateLeveeSequencingPanel", njtoString + " " +
									"whose visibleString: " + riv.getVisibleName());
								njto_JComboBox.setSelectedItem(riv.getVisibleName());
							}
						}
					}
					else { // flows to a pond
						pondButton.setSelected(true);
						pond_JComboBox.setSelectedItem(currentLevee.get_njto());
						njto_JComboBox.setSelectedIndex(0); // default back to the first river
					}
				}
				else {

					// When _saveNextPanel is false, leaving the panel discards its edits.
					if (_saveNextPanel) {
						// Retrieve information from panel and put it in FWComponent
						Levee currentLevee = null;
						if (_levee_side == 1) {
							currentLevee = ((CrossSection)_prevFWComponent).getLeveeLeft();
						}
						else {
							currentLevee = ((CrossSection)_prevFWComponent).getLeveeRight();
						}

						if (currentLevee == null) {
							return;
						}
						currentLevee.set_slv(slv_JTextField.getText());
						currentLevee.set_hlvmn(hlvmn_JTextField.getText());
						currentLevee.set_hflv(hflv_JTextField.getText());
						currentLevee.set_blvmx(blvmx_JTextField.getText());
						currentLevee.set_tflv(tflv_JTextField.getText());

						if (overLeveeButton.isSelected()) {
							currentLevee.setFlowMode(1);
							currentLevee.set_hwlv(hwlv_JTextField.getText());
							currentLevee.set_wclv(wclv_JTextField.getText());
						}
						else { // pipe
							currentLevee.setFlowMode(0);
							currentLevee.set_hwlv(hwlv2_JTextField.getText());
							currentLevee.set_wclv(wclv2_JTextField.getText());
							currentLevee.set_hplv(hplv_JTextField.getText());
							currentLevee.set_dplv(dplv_JTextField.getText());
						}

						if (riverButton.isSelected()) {
							currentLevee.setFlowTo(0);
							if (njto_JComboBox.getSelectedItem() != null) {
								String njtoString = njto_JComboBox.getSelectedItem().toString();
								// Saving turns the selected visible name back into a node and
								// stores that node's name as NJTO. If no river matches, the method
								// returns with FlowTo already set to 0, but NJTO and NITO keep
								// their old values.
								River riv = (River)_fldWavSystem.getNodeFromVisibleName(0, njtoString);
								if (riv == null) { // no river with that visible name
									Message.printWarning(2, "xcreateLeveeSequencingPanel", "Unable to find river " + njtoString);
									return;
								}
								else {
									if (Message.isDebugOn) {
										Message.printDebug(2, "xcreateLeveeSequencingPanel", "Found njto " + njtoString +
											" and setting njto to " + riv.getName());
									}
									currentLevee.set_njto(riv.getName());
									// get xs name...
									if (nito_JComboBox.getSelectedItem() != null) {
										String nitoString = nito_JComboBox.getSelectedItem().toString();
										// NITO is stored as the cross section name that the
										// selected river maps from the visible name in the
										// pulldown.
										currentLevee.set_nito(riv.getXSNameFromVisibleName(nitoString));
									}
								}
							}
						}
						else {
							currentLevee.setFlowTo(1);
							if (pond_JComboBox.getSelectedItem() != null) {
								currentLevee.set_njto(pond_JComboBox.getSelectedItem().toString());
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

	/**
	 * Builds the Manning n grid for a cross section, with clipboard copy and paste buttons. Like
	 * the levee panel, it loads when shown and saves when left.
	 */
	private JPanel xcreateManningNPanel() {
		JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		boolean allow_edit_yqcm = true;
		// The row count comes from the NQCM of the river two levels above the cross section. If it
		// is 0, NCS is used instead and the YQCM column is disabled. For example, NQCM "0" and NCS
		// "12" give 12 rows with a read-only YQCM column.
		int nrows = StringUtil.atoi(((River)_currentFWComponent.getParent().getParent()).get_nqcm());
		if (nrows == 0) {
			nrows = StringUtil.atoi(_fldWavSystem.get_ncs());
			allow_edit_yqcm = false;
		}
		// There are five columns: a row label, then YQCM, CM, CML and CMR.
		final FWTable inTable = new FWTable(nrows, 5);
		String columnHeader[] = {"   ", "WSEL/Q (YQCM)", "Channel \"n\" (CM)", "LFP \"n\" (CML)", "R.F.P. \"n\" (CMR)"};
		int columnWidths[] = {50,120,120,120,120};
		inTable.setHeaderValues(columnHeader);
		inTable.setColumnWidths(columnWidths);
		inTable.setAllowEdit(1, allow_edit_yqcm);
		if (!allow_edit_yqcm) {
			inTable.setColumnDisabled(1);
		}
		JTable table = inTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		
		panel.add("Center", scrollPane);
		JPanel panel2 = new JPanel(new GridBagLayout());

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 0, 0, 8, 0, 0, 10);
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel2, btnPasteFromCB, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 10);
		panel.add("East", panel2);

		ManningNPanelBtnListener myActionListener = new ManningNPanelBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e)  {
				if (Message.isDebugOn) {
					Message.printDebug(1, "xcreateManningNPanel", "in xcreateManningNPanel");
				}
				if (e.getOldValue() == null) { // it's incoming...
					// Have to create a new Table and set it onto the FWComponent, if it doesn't exist...
	
					CrossSection xs = (CrossSection)_currentFWComponent;
	
					// A cross section with no Manning reach gets one before display. A failure is
					// only logged, and processing goes on.
					try {
						if (xs.getNReach() == null) {
							xs.defineManningReach(null, null);
						}
					} catch (Exception e1) {
						Message.printWarning(2, "xcreateManningNPanel", "Unable to create manningNReach");
					}
	
					Table manningTable = xs.getNReach();
					if (Message.isDebugOn) {
						Message.printDebug(2, "xcreateManningNPanel", "ManningNReach.CM: " + manningTable.toString(2));
					}
					// The row count is worked out again each time the panel is shown, using the
					// same NQCM-then-NCS rule. The edit setting for YQCM was fixed when the panel
					// was built.
					int snrows = StringUtil.atoi(((River)_currentFWComponent.getParent().getParent()).get_nqcm());
					if (snrows == 0) {
						snrows = StringUtil.atoi(_fldWavSystem.get_ncs());
					}
					inTable.displayTable(snrows, manningTable);
				}
				else {
					if (_saveNextPanel) {
						// Retrieve information from panel and put it in FWComponent
						Table manningTable = ((CrossSection)_prevFWComponent).getNReach();
						// Saving writes the grid back into the reach table that the previous cross
						// section already holds.
						inTable.saveTable(manningTable);
					}
				}
			}
		}

		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}
}
