package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

// This part of FWMainGUI builds the output options panel,
// its debug and reach-level controls, and the listeners that keep them in step with the system.
// Members used here but declared elsewhere in the class:
//   final boolean removeTabWithTitle(String title)
//   final void setJComboBoxState(JComboBox comboBox, boolean state)
//   private JPanel xcreateFldviewScenariosPanel()
public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener,
		TreeSelectionListener {

	/**
	 * When false, the save branch of the panel's property change listener is skipped, so panel
	 * edits are not copied into the system.
	 */
	private boolean _saveNextPanel = true;
	JTabbedPane _tabbedPane;
	FWSystem _fldWavSystem;
	GridBagLayout gl = new GridBagLayout();

	/**
	 * Builds the output options panel: print and graphics choices on the left, reach-level debug
	 * options on the right. The panel's own property change listener moves values between these
	 * controls and _fldWavSystem, so nothing is read or written when the panel is built.
	 */
	private JPanel xcreateOutputPanel() {
		// *** Left side of the JPanel
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "1: in xcreateOutputPanel");
		}
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);

		// Add the left panel with the print and graphical output options
		JPanel jpanel3 = new JPanel(false);
		jpanel3.setLayout(gl);
		int y2 = 0;
		int y3 = 0;
		// Both JNK combos are built from this list, so their indexes share the code mapping used
		// by the property change listener.
		Vector group2 = new Vector(6);
		group2.addElement("(0)None");
		group2.addElement("(1)Hydrographs");
		group2.addElement("(4)Hydrographs+Hydraulics");
		group2.addElement("(5)Hydrographs+Hydraulics+NC");
		group2.addElement("(9)Hydrographs+Hydraulics+NC+XSec");
		group2.addElement("(10)All");
		Vector groupnfg = new Vector(3);
		groupnfg.addElement("FLDGRF output");
		groupnfg.addElement("FLDAT output");
		groupnfg.addElement("No graphical output");
		// Each label sits above its choice
		GUI.addComponent(jpanel3, new JLabel(
			"Hydraulic information print parameter (JNK)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox hydraulicInfoComboBox = new JComboBox(group2);
		GUI.addComponent(jpanel3,
			hydraulicInfoComboBox,
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, new JLabel("Reach Level Debug (JNKDBG)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		JComboBox specifyDebugComboBox = new JComboBox(group2);
		// Disabled at first to match the hydraulic combo's initial "(0)None" selection. The
		// hydraulic listener switches it on or off later.
		setJComboBoxState(specifyDebugComboBox, false);
		GUI.addComponent(jpanel3,
			specifyDebugComboBox,
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, new JLabel("Graphical output selection (NFGRF)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		JComboBox specifyNfgrfComboBox = new JComboBox(groupnfg);
		GUI.addComponent(jpanel3,
			specifyNfgrfComboBox, 0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		// FLDVIEW panel
		JPanel fvpanel = new JPanel(false);
		fvpanel.setLayout(gl);
		// Row y3 = 0 holds the column headings. The two check boxes and the scenario label share
		// row 1.
		GUI.addComponent(fvpanel, new JLabel("Active"), 1, y3, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.EAST);
		GUI.addComponent(fvpanel, new JLabel("Defined"), 2, y3++, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.EAST);
		final JCheckBox cbFLDVIEW_active = new JCheckBox();
		GUI.addComponent(fvpanel, cbFLDVIEW_active, 1, y3, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbFLDVIEW_defined = new JCheckBox();
		GUI.addComponent(fvpanel, cbFLDVIEW_defined, 2, y3, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(fvpanel, new JLabel("FLDVIEW Scenarios"), 3, y3++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, fvpanel, 0, y2++,
			1, 1, 0, 0, 5, 10, 0, 0, 0, GridBagConstraints.WEST);
		fvpanel.setBorder(new javax.swing.border.TitledBorder(
			BorderFactory.createEtchedBorder(), "Inundation mapping"));

		// Sets up checkbox to show terms in equation of motion
		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "2: in xcreateOutputPanel");
		}

		// Add the KTERM checkbox to jpanel3
		JCheckBox kterm_JCheckBox = new JCheckBox("Print terms in equation of motion (KTERM)");
		GUI.addComponent(jpanel3,
			kterm_JCheckBox, 0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		// Add the left panel to the main panel
		GUI.addComponent(panel, jpanel3,
			0, 0,
			1, 4, 0, 0, 0, 0, -10, 0, 0, GridBagConstraints.NORTHWEST);

		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "3: in xcreateOutputPanel");
		}

		// Add the jpanel (on right)

		y2 = 0;
		JPanel jpdbg = new JPanel(false);
		jpdbg.setLayout(gl);

		//Time to start additional debug information
		JTextField tdbg1_JTextField = new JTextField(5);
		// The field and both label lines sit in the same row. y2 advances only after the second
		// label, and the negative and positive insets stack the two lines beside the field.
		GUI.addComponent(jpdbg, tdbg1_JTextField,
			0, y2,
			1, 1, 1, 0, -5, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("Time to start additional"),
			1, y2,
			1, 1, 0, 0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("debug information (TDBG1)"),
			1, y2++,
			1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

		//Time to end additional debug information
		JTextField tdbg2_JTextField = new JTextField(5);
		GUI.addComponent(jpdbg, tdbg2_JTextField,
			0, y2,
			1, 1, 1, 0, -5, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("Time to end additional"),
			1, y2,
			1, 1, 0, 0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("debug information (TDBG2)"),
			1, y2++,
			1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

		if (Message.isDebugOn) {
			Message.printStatus(2, "xcreateOutputPanel", "4: in xcreateOutputPanel");
		}

		// River combos start empty. The load branch fills them from the system's river names.
		JComboBox jdbg1_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			jdbg1_JComboBox,
			0, y2,
			1, 1, 0, 0, -5, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("First river (JDBG1)"),
			1, y2++,
			1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox jdbg2_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			jdbg2_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("Last river (JDBG2)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		// Reach combos are filled by the river listener from the chosen river's cross-section
		// list, never directly.
		JComboBox ldbg1_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			ldbg1_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("First reach (LDBG1)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox ldbg2_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			ldbg2_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("Last reach (LDBG2)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField mcmdbg_JTextField = new JTextField(5);
		GUI.addComponent(jpdbg, mcmdbg_JTextField,
			0, y2,
			1, 1, 1, 0, 0, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("First iteration (MCMDBG)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);
		// Add to the main panel...
		GUI.addComponent(panel, jpdbg,
			1, 0,
			2, 4, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "5: in xcreateOutputPanel");
		}
		jpdbg.setBorder(new javax.swing.border.TitledBorder(BorderFactory
				.createEtchedBorder(), "Reach Level Debug Options"));
		class CheckBoxListener implements ItemListener {

			public void itemStateChanged(ItemEvent e) {
				boolean defined = true;
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					defined = false;
				}
				Object source = e.getItemSelectable();
				// Adding the tab only when indexOfTab returns -1 keeps repeated events from
				// creating a second scenarios tab.
				if (source == cbFLDVIEW_defined) {
					String s = "FLDVIEW Scenarios";
					int index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateFldviewScenariosPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
						cbFLDVIEW_active.setSelected(false);
					}
				} else if (source == cbFLDVIEW_active) {
					// Selecting Active also marks the scenarios as defined
					if (defined) {
						cbFLDVIEW_defined.setSelected(true);
					}
				}
			}
		}
		// One listener serves both check boxes and tells them apart by event source.
		CheckBoxListener fldviewListener = new CheckBoxListener();
		cbFLDVIEW_defined.addItemListener(fldviewListener);
		cbFLDVIEW_active.addItemListener(fldviewListener);
		class RiverChoiceListener implements ItemListener {

			public void itemStateChanged(ItemEvent e) {
				if (Message.isDebugOn) Message.printDebug(1, "xcreateOutputPanel", "in xcreateOutputPanel itemListener");

				// Swing sends a DESELECTED event for the old item as well. Only the new selection
				// is handled.
				if (e.getStateChange() != ItemEvent.SELECTED) {
					Message.printWarning(2, "xcreateOutputPanel", "Returning from ItemListener");
					return;
				}
				JComboBox source = (JComboBox) e.getItemSelectable();
				JComboBox target = null;
				String current_target_string = new String("");
				if (source == jdbg1_JComboBox) {
					target = ldbg1_JComboBox;
				} else if (source == jdbg2_JComboBox) {
					target = ldbg2_JComboBox;
				} else if (source == hydraulicInfoComboBox) {
					// This string must match the first group2 entry exactly, or the debug combo
					// will never be disabled.
					if (((String) hydraulicInfoComboBox.getSelectedItem())
						.equals("(0)None")) {
						// Disable the debug info
						setJComboBoxState(specifyDebugComboBox,
							false);
					} else {
						// Enable  the debug info
						setJComboBoxState(specifyDebugComboBox,
							true);
					}
					return;
				} else {
					return;
				}
				// The reach list is emptied before any lookup. An unknown river or a river without
				// a cross-section manager therefore leaves the reach list empty.
				if (target.getItemCount() > 0) {
					target.removeAllItems();
				}

				String river_name = (String) source.getSelectedItem();

				// The combo lists visible names, so the river is found by visible name.
				River river = (River) _fldWavSystem.getNodeFromVisibleName(
					0, river_name);
				if (river == null) {
					Message.printWarning(2, "xcreateOutputPanel",
						"River " + river_name + " not found.");
					return;
				}

				XSectionMgr xsectionMgr = river.getXSectionMgr();
				if (xsectionMgr == null) {
					return;
				}

				Vector v = xsectionMgr.getCrossSectionList();

				// The stored reach (LDBG1/LDBG2) is an internal name. It is converted to a visible
				// name so it can be compared with the list entries.
				if (source == jdbg1_JComboBox) {
					current_target_string = _fldWavSystem.get_ldbg1();
				} else if (source == jdbg2_JComboBox) {
					current_target_string = _fldWavSystem.get_ldbg2();
				}

				if (current_target_string != null) {
					current_target_string = river.
						getXSVisibleNameFromName(current_target_string);
				}

				// The comparison ignores case, and the last matching entry wins. With no match,
				// the first cross-section stays selected, because adding to an empty combo selects
				// it.
				int selection_index = -1;
				for (int i = 0; i < v.size(); i++) {
					target.addItem((String) v.elementAt(i));
					if ((current_target_string != null)
						&& (current_target_string.equalsIgnoreCase((String) v
									.elementAt(i)))) {
						selection_index = i;
					}
				}

				if (selection_index > -1) {
					target.setSelectedIndex(selection_index);
				}
			}
		}

		// One listener serves all three combos. Events from any other source are ignored.
		RiverChoiceListener myListener = new RiverChoiceListener();
		hydraulicInfoComboBox.addItemListener(myListener);
		jdbg1_JComboBox.addItemListener(myListener);
		jdbg2_JComboBox.addItemListener(myListener);
		class JPanelPChangeListener implements PropertyChangeListener {

			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) Message.printStatus(1, "xcreateOutputPanel", "in xcreateOutputPanel");

				// A null old value means load from the system into the controls. Any other value
				// means save the controls into the system. The listener is added without a
				// property name, so every bound property change on the panel lands here.
				if (e.getOldValue() == null) {
					// Getting values from the system...
					//
					//  Set jnk parameter
					int jnk = _fldWavSystem.get_jnk();
					// Combo index to JNK code is 0→0, 1→1, 2→4, 3→5, 4→9, 5→10, matching the "(n)"
					// prefixes in group2. A code outside this set leaves the current selection
					// unchanged.
					if (jnk == 0) {
						hydraulicInfoComboBox.setSelectedIndex(0);
					} else if (jnk == 1) {
						hydraulicInfoComboBox.setSelectedIndex(1);
					} else if (jnk == 4) {
						hydraulicInfoComboBox.setSelectedIndex(2);
					} else if (jnk == 5) {
						hydraulicInfoComboBox.setSelectedIndex(3);
					} else if (jnk == 9) {
						hydraulicInfoComboBox.setSelectedIndex(4);
					} else if (jnk == 10) {
						hydraulicInfoComboBox.setSelectedIndex(5);
					}

					// Set jnkdbg parameter
					int jnkdbg = _fldWavSystem.get_jnkdbg();
					if (jnkdbg == 0) {
						specifyDebugComboBox.setSelectedIndex(0);
					} else if (jnkdbg == 1) {
						specifyDebugComboBox.setSelectedIndex(1);
					} else if (jnkdbg == 4) {
						specifyDebugComboBox.setSelectedIndex(2);
					} else if (jnkdbg == 5) {
						specifyDebugComboBox.setSelectedIndex(3);
					} else if (jnkdbg == 9) {
						specifyDebugComboBox.setSelectedIndex(4);
					} else if (jnkdbg == 10) {
						specifyDebugComboBox.setSelectedIndex(5);
					}

					// Set NFGRF, note that the FldWavSystem parameter values
					// do not follow the order of the list in the panel.
					int nfgrf = _fldWavSystem.get_nfgrf();
					if (nfgrf == 0) {
						specifyNfgrfComboBox.setSelectedIndex(0);
					} else if (nfgrf == 2) {
						specifyNfgrfComboBox.setSelectedIndex(1);
					} else if (nfgrf == 1) {
						specifyNfgrfComboBox.setSelectedIndex(2);
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: jnkdbg");
					}
					Vector river_names = _fldWavSystem.getRiverNames();
					int num_rivs = river_names.size();

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: addItemLi");
					}

					// Adding the first river to an empty combo selects it and fires a SELECTED
					// event. That event makes the river listener fill the matching reach combo.
					for (int i = 0; i < num_rivs; i++) {
						if (Message.isDebugOn) {
							Message.printDebug(2, "xcreateOutputPanel",
								"Adding \"" + (String) river_names.elementAt(i) +
									"\" to pulldown lists.");
						}
						jdbg1_JComboBox.addItem((String) river_names.elementAt(
								i));
						jdbg2_JComboBox.addItem((String) river_names.elementAt(
								i));
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: add LI");
					}
					// JDBG1 holds the river's internal name. It is resolved with getNode, then
					// selected by its visible name, because the combos list visible names.
					String jdbg = _fldWavSystem.get_jdbg1();
					if (jdbg != null) {
						River riv = (River) _fldWavSystem.getNode(0, jdbg);
						if (riv != null) {
							jdbg1_JComboBox.setSelectedItem(riv
								.getVisibleName());
						} else {
							Message.printWarning(2, "xcreateOutputPanel",
								"Unable to find name (jdgb1)" + jdbg);
						}
					} else if (jdbg1_JComboBox.getItemCount() > 0) {
						jdbg1_JComboBox.setSelectedIndex(0);
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: jdbg1");
					}
					jdbg = _fldWavSystem.get_jdbg2();
					if (jdbg != null) {
						River riv = (River) _fldWavSystem.getNode(0, jdbg);
						if (riv != null) {
							jdbg2_JComboBox.setSelectedItem(riv
								.getVisibleName());
						} else {
							Message.printWarning(2, "xcreateOutputPanel",
								"Unable to find name (jdgb2)" + jdbg);
						}
					} else if (jdbg2_JComboBox.getItemCount() > 0) {
						jdbg2_JComboBox.setSelectedIndex(0);
					}

					// The debug texts are copied as-is in both directions. No parsing or range
					// check happens here.
					tdbg1_JTextField.setText(_fldWavSystem.get_tdbg1());
					tdbg2_JTextField.setText(_fldWavSystem.get_tdbg2());
					mcmdbg_JTextField.setText(_fldWavSystem.get_mcmdbg());

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: here");
					}

					// Defined is set before Active on purpose. If FVACT is nonzero, the Active
					// listener checks Defined even when FVDEF is 0.
					int fvdef = _fldWavSystem.get_fvdef();
					if (fvdef == 0) {
						cbFLDVIEW_defined.setSelected(false);
					} else {
						cbFLDVIEW_defined.setSelected(true);
					}

					int fvact = _fldWavSystem.get_fvact();
					if (fvact == 0) {
						cbFLDVIEW_active.setSelected(false);
					} else {
						cbFLDVIEW_active.setSelected(true);
					}

					int kterm;
					kterm = _fldWavSystem.get_kterm();
					if (kterm == 0) {
						kterm_JCheckBox.setSelected(false);
					} else {
						kterm_JCheckBox.setSelected(true);
					}

					if (Message.isDebugOn) {
						Message.printStatus(
							1, "xcreateOutputPanel",
							"in xcreateOutputPanel Done: kterm");
					}
				} else {
					// Old value was non-null.
					if (_saveNextPanel) {
						//	getting the values from the panel
						// Get jnk parameter
						int jnk = hydraulicInfoComboBox.getSelectedIndex();
						// Inverse of the load mapping. Index 2 stores 4, not 2.
						if (jnk == 0) {
							_fldWavSystem.set_jnk(0);
						} else if (jnk == 1) {
							_fldWavSystem.set_jnk(1);
						} else if (jnk == 2) {
							_fldWavSystem.set_jnk(4);
						} else if (jnk == 3) {
							_fldWavSystem.set_jnk(5);
						} else if (jnk == 4) {
							_fldWavSystem.set_jnk(9);
						} else if (jnk == 5) {
							_fldWavSystem.set_jnk(10);
						}

						// Get jnkdbg parameter
						int jnkdbg = specifyDebugComboBox.getSelectedIndex();
						if (jnkdbg == 0) {
							_fldWavSystem.set_jnkdbg(0);
						} else if (jnkdbg == 1) {
							_fldWavSystem.set_jnkdbg(1);
						} else if (jnkdbg == 2) {
							_fldWavSystem.set_jnkdbg(4);
						} else if (jnkdbg == 3) {
							_fldWavSystem.set_jnkdbg(5);
						} else if (jnkdbg == 4) {
							_fldWavSystem.set_jnkdbg(9);
						} else if (jnkdbg == 5) {
							_fldWavSystem.set_jnkdbg(10);
						}

						// Get NFGRF parameter
						int nfgrf = specifyNfgrfComboBox.getSelectedIndex();
						// Inverse of the load mapping: index 1 stores 2 and index 2 stores 1.
						if (nfgrf == 0) {
							_fldWavSystem.set_nfgrf(0);
						} else if (nfgrf == 1) {
							_fldWavSystem.set_nfgrf(2);
						} else if (nfgrf == 2) {
							_fldWavSystem.set_nfgrf(1);
						}

						_fldWavSystem.set_kterm(kterm_JCheckBox.isSelected());
						_fldWavSystem.set_fvdef(cbFLDVIEW_defined.isSelected());
						_fldWavSystem.set_fvact(cbFLDVIEW_active.isSelected());
						_fldWavSystem.set_tdbg1(tdbg1_JTextField.getText());
						_fldWavSystem.set_tdbg2(tdbg2_JTextField.getText());
						_fldWavSystem.set_mcmdbg(mcmdbg_JTextField.getText());

						// The river and its reach are saved as a pair. The reach is stored only
						// when the river resolves, and is turned back into that river's internal
						// cross-section name.
						if (jdbg1_JComboBox.getSelectedItem() != null) {
							String jdbg1 = jdbg1_JComboBox.getSelectedItem()
								.toString();
							River riv = (River) _fldWavSystem
								.getNodeFromVisibleName(0, jdbg1);
							if (riv != null) {
								_fldWavSystem.set_jdbg1(riv.getName());
								if (ldbg1_JComboBox.getSelectedItem() != null) {
									_fldWavSystem.set_ldbg1(
										riv.getXSNameFromVisibleName(
											ldbg1_JComboBox
											.getSelectedItem().toString()));
								}
							} else {
								Message.printWarning(2, "xcreateOutputPanel",
									"Unable to find river (visible name)" +
									jdbg1);
							}
						}

						if (jdbg2_JComboBox.getSelectedItem() != null) {
							String jdbg2 = jdbg2_JComboBox.getSelectedItem()
								.toString();
							River riv = (River) _fldWavSystem
								.getNodeFromVisibleName(0, jdbg2);
							if (riv != null) {
								_fldWavSystem.set_jdbg2(riv.getName());
								if (ldbg2_JComboBox.getSelectedItem() != null) {
									_fldWavSystem.set_ldbg2(
										riv.getXSNameFromVisibleName(
											ldbg2_JComboBox
											.getSelectedItem().toString()));
								}
							} else {
								Message.printWarning(2, "xcreateOutputPanel",
									"Unable to find river (visible name)" +
									jdbg2);
							}
						}
					}
				}

			}
		}

		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "Adding myChangeListener");
		}
		// Nothing is loaded until a property change arrives with a null old value.
		panel.addPropertyChangeListener(myChangeListener);
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "Added myChangeListener");
		}
		return panel;
	}

}
