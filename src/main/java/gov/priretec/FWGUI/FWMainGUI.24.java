package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener,
		PropertyChangeListener, ChangeListener, TreeSelectionListener {

	FWComponent _currentFWComponent = null;
	private FWComponent _prevFWComponent = null;
	/**
	 * When false, the property change listeners skip saving panel input into the previous
	 * component.
	 */
	private boolean _saveNextPanel = true;
	FWSystem _fldWavSystem;

	GridBagLayout gl = new GridBagLayout();

	final JPanel xcreateUpstreamBoundaryStageHydro() {

		int y = 0;
		JPanel panel = new JPanel(false);
		// upstream hydrographs
		panel.setLayout(new BorderLayout());
		// One row per nu value, with a label column, a time column and a stage column.
		FWTable uphydrographTable = new FWTable(StringUtil.atoi(_fldWavSystem
				.get_nu()), 3);
		String[] columnHeader = { "   ", "Time (T1)", "Stage (ST1)" };
		int[] columnWidths = { 50, 120, 120 };
		uphydrographTable.setHeaderValues(columnHeader);
		uphydrographTable.setColumnWidths(columnWidths);
		uphydrographTable.setAllowEdit(0, false);
		// With a positive dthyd, the time column is read-only as well as the row label column.
		if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0) {
			uphydrographTable.setAllowEdit(1, false);
		}

		JTable table = uphydrographTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(290, 200));

		panel.add("West", scrollPane);

		JPanel bdry_panel = new JPanel(false);
		bdry_panel.setLayout(gl);

		JButton btnStageHydro = new JButton("Stage Hydrograph");

		GUI.addComponent(bdry_panel, btnStageHydro, 1, y++, 1, 1, 0, 0, 0, 0,
				20, 20, 0, GridBagConstraints.WEST);

		ButtonGroup group = new ButtonGroup();
		JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
				"Use user defined table", true);
		JRadioButton observation_JRadioButton = new JRadioButton(
				"Use observation");
		group.add(userDefinedTable_JRadioButton);
		group.add(observation_JRadioButton);
		GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 1, y++, 1,
				1, 0, 0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		GUI.addComponent(bdry_panel, observation_JRadioButton, 1, y++, 1, 1, 0,
				0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		JTextField us_minimum_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_minimum_JTextField, 0, y, 1, 1, 0, 0,
				0, 0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Min. Stage(ft) (STM)"), 1,
				y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField us_STNAME_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_STNAME_JTextField, 0, y, 1, 1, 0, 0, 0,
				0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Station name (STNAME)"), 1,
				y++, 1, 1, 0, 0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		JTextField us_DTYPE_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_DTYPE_JTextField, 0, y, 1, 1, 0, 0, 0,
				0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Data Type (DTYPE)"), 1, y++,
				1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(bdry_panel, btnCopyToCB, 0, y, 1, 1, 0, 0, 24, 0, 0,
				0, 0, GridBagConstraints.WEST);
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(bdry_panel, btnPasteFromCB, 1, y, 1, 1, 0, 0, 24, 0,
				0, 20, 0, GridBagConstraints.EAST);

		panel.add("East", bdry_panel);

		UpStageHydroListener myActionListener = new UpStageHydroListener(
				btnStageHydro, uphydrographTable, btnCopyToCB, btnPasteFromCB);
		btnStageHydro.addActionListener(myActionListener);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateUpstreamBoundaryStageHydro",
							"in xcreateUpstreamBoundaryStageHydro");
				}
				// A null old value means the panel is being shown for _currentFWComponent, so it
				// is filled from that river. Any other value means the panel is being left, and
				// edits are written back to _prevFWComponent.
				if (e.getOldValue() == null) {
					// The cast requires the panel to be shown only for River components. A
					// ClassCastException here is caught below and only logged.
					River currentRiv = (River) _currentFWComponent;
					try {

						// A river with no upstream boundary gets one sized to nu rows before
						// display, so displayTable and verifyUSBoundary always receive a boundary.
						if (currentRiv.get_us_boundary() == null)
							currentRiv.createUSBoundary(1, StringUtil
									.atoi(_fldWavSystem.get_nu()));

						uphydrographTable.displayTable(StringUtil
								.atoi(_fldWavSystem.get_nu()), currentRiv
								.get_us_boundary());
						// The table is shown again after verifyUSBoundary so that it reflects
						// whatever the verification changed in the boundary.
						currentRiv.verifyUSBoundary();
						uphydrographTable.displayTable(StringUtil
								.atoi(_fldWavSystem.get_nu()), currentRiv
								.get_us_boundary());

						us_minimum_JTextField.setText(""
								+ currentRiv.get_stm());
						us_STNAME_JTextField.setText(""
								+ currentRiv.get_us_bound_stname());
						us_DTYPE_JTextField.setText(""
								+ currentRiv.get_us_bound_dtype());

						boolean showObsOption = false;

						// The observation choice is offered only when iobs is 1, kpl is 1 or 3,
						// and the first cross section of the river has a station defined.
						if (_fldWavSystem.get_iobs() == 1
								&& (_fldWavSystem.get_kpl() == 1 || _fldWavSystem
										.get_kpl() == 3)) {
							// get the 1st cross-section of the upstream
							// reach
							// and check if measured data is available
							try {
								CrossSection xs = currentRiv
										.getCrossSection(0);
								if (xs != null && xs.getStationDefined()) {
									showObsOption = true;
									// use obs unless the river is set to use
									// the user defined table
									if (currentRiv
											.useUSBoundaryUserDefinedTable()) {
										// do nothing - keep the default
										// (user defined)
									} else {
										observation_JRadioButton
												.setSelected(true);
									}
								}
							} catch (Exception e1) {
								Message.printWarning(2, "xcreateUpstreamBoundaryStageHydro",
										"Unable to determine if observation data exists.");
							}
						}
						// This is set on every show, so the observation button is disabled again
						// for a river that does not meet the conditions above.
						observation_JRadioButton.setEnabled(showObsOption);
					} catch (Exception e2) {
						Message.printWarning(2, "xcreateUpstreamBoundaryStageHydro", e2);
					}
				} else {
					// before moving to another panel
					// save user input
					if (_saveNextPanel) {
						// Edits are written to _prevFWComponent, not the current one. That field
						// must still refer to the river this panel was showing when the event
						// fires, or the values land on the wrong river.
						River previousRiv = (River) _prevFWComponent;
						uphydrographTable.saveTable(previousRiv
								.get_us_boundary());
						previousRiv.set_useUserDefinedTableUSBoundary(
								userDefinedTable_JRadioButton.isSelected());
						previousRiv.set_stm(us_minimum_JTextField.getText());
						previousRiv.set_us_bound_stname(us_STNAME_JTextField
								.getText());
						previousRiv.set_us_bound_dtype(us_DTYPE_JTextField
								.getText());
					}
				}
			}

		}

		// Add listener for this particular panel to recover information
		// for this particular river
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

	// Panel for the flow loss/gain reach and parameters (XLOS, QLOS, ALOS)
	private JPanel xcreateVolumeLossesPanel() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);

		int y2 = 0;
		JComboBox xlos1_JComboBox = new JComboBox();
		GUI.addComponent(panel2, xlos1_JComboBox, 0, y2, 1, 1, 0, 0, 2, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2,
				new JLabel("Upstream cross section (XLOS(1))"), 1, y2++, 1, 1,
				0, 0, 0, GridBagConstraints.WEST);

		JComboBox xlos2_JComboBox = new JComboBox();
		GUI.addComponent(panel2, xlos2_JComboBox, 0, y2, 1, 1, 0, 0, 2, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel(
				"Downstream cross section (XLOS(2))"), 1, y2++, 1, 1, 0, 0, 0,
				GridBagConstraints.WEST);

		GUI.addComponent(panel, panel2, 0, y++, 2, 1, 0, 0, 0, 0, 10, 0, 0,
				GridBagConstraints.WEST);
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"XSReach where flow loss/gain occurs"));

		JTextField qlos_JTextField = new JTextField(5);
		GUI.addComponent(panel, qlos_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10,
				0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel("Loss/gain percentage (QLOS)"), 1,
				y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField alos_JTextField = new JTextField(5);
		GUI.addComponent(panel, alos_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel(
				"Loss/gain distribution coefficient (ALOS)"), 1, y++, 1, 1, 0,
				0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel(
				"(0.3-3.0; use 1.0 for linear distribution)"), 1, y++, 1, 1, 0,
				0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateVolumnLossesPanel",
							"in xcreateVolumnLossesPanel");
				}
				if (e.getOldValue() == null) { // update the panel
					// This cast is outside any try block, so showing this panel for a non-River
					// component throws out of the listener.
					River currentRiv = (River) _currentFWComponent;
					qlos_JTextField.setText(currentRiv.get_qlos());
					alos_JTextField.setText(currentRiv.get_alos());
					// fill the XLOS combo boxes with all cross-sections of
					// the river and select the saved ones
					XSectionMgr xsectionMgr = currentRiv.getXSectionMgr();
					if (xsectionMgr == null) {
						Message
								.printWarning(2, "xcreateVolumnLossesPanel",
										"No XS available.");
						// If the river has no cross section manager, QLOS and ALOS are already
						// filled, but the XLOS boxes stay as they were.
						return;
					}

					Vector v = xsectionMgr.getCrossSectionList();
					for (int i = 0; i < v.size(); i++) {
						xlos1_JComboBox.addItem((String) v.elementAt(i));
						xlos2_JComboBox.addItem((String) v.elementAt(i));
					}

					String xlos1 = currentRiv.get_xlos1();
					if (xlos1 != null) {
						// JComboBox ignores a value that is not in its list when it is not
						// editable. A saved name missing from the cross section list leaves the
						// default selection.
						xlos1_JComboBox.setSelectedItem(xlos1);
					}

					String xlos2 = currentRiv.get_xlos2();
					if (xlos2 != null) {
						xlos2_JComboBox.setSelectedItem(xlos2);
					}
				} else {
					// before moving to another panel
					// save user input
					if (_saveNextPanel) {
						River currentRiv = (River) _prevFWComponent;
						currentRiv.set_qlos(qlos_JTextField.getText());
						currentRiv.set_alos(alos_JTextField.getText());
						// Once items exist, the box always has a selection. With an empty list,
						// getSelectedItem would be null, so the river's saved XLOS is left
						// unchanged.
						if (xlos1_JComboBox.getItemCount() > 0) {
							currentRiv.set_xlos1(xlos1_JComboBox
									.getSelectedItem().toString());
						}
						if (xlos2_JComboBox.getItemCount() > 0) {
							currentRiv.set_xlos2(xlos2_JComboBox
									.getSelectedItem().toString());
						}
					}
				}
			}
		}

		// Add listener for this particular panel to recover information
		// for this particular river
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

	// Create the panel to edit the flood plain conveyance table.
	private JPanel xcreateXSConveyance() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		// The conveyance table has one row per kflp_value entry, plus a label column. For example,
		// a value of 5 gives 5 rows of 3 columns.
		int kflp = StringUtil.atoi(_fldWavSystem.get_kflp_value());
		FWTable kflpTable = new FWTable(kflp, 3);

		String[] columnHeader = { "   ", "Elev (HKC)", "Conveyance (QKC)" };
		int[] columnWidths = { 50, 120, 120 };
		kflpTable.setHeaderValues(columnHeader);
		kflpTable.setColumnWidths(columnWidths);

		JTable table = kflpTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(290, 400));

		panel.add("West", scrollPane);

		// Add a message that informs the user that this table is not used
		// because the conveyance table option is not used.
		JPanel warningPanel = new JPanel(false);
		warningPanel.setLayout(gl);
		JLabel warningLabel1 = new JLabel(
				"The conveyance table is only used when the Flood plain ");
		JLabel warningLabel2 = new JLabel(
				"selection is set to \"Flood plain - Input K\"");
		JLabel warningLabel3 = new JLabel("(See System/Hydraulics panel)");
		// y restarts at 0 because the warning labels are placed in their own panel grid.
		y = 0;
		GUI.addComponent(warningPanel, warningLabel1, 0, y++, 1, 1, 0, 0, 20,0,0,0,0,GridBagConstraints.WEST);
		GUI.addComponent(warningPanel, warningLabel2, 0, y++, 1, 1, 0, 0, 0,GridBagConstraints.WEST);
		GUI.addComponent(warningPanel, warningLabel3, 0, y++, 1, 1, 0, 0, 0,0,8,0,0,GridBagConstraints.WEST);
		panel.add("North", warningPanel);

		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(panel3, btnCopyToCB, 0, 0, 1, 1, 0, 0, 8, 0, 4, 8, 0,
				GridBagConstraints.CENTER);

		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel3, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 8, 8, 4, 0, 0,
				GridBagConstraints.CENTER);
		// The clipboard buttons are only enabled when the conveyance table
		// option is selected
		if (kflp > 0 && _fldWavSystem.get_kflp() == 2) {
			btnCopyToCB.setEnabled(true);
			btnPasteFromCB.setEnabled(true);
		} else {
			btnCopyToCB.setEnabled(false);
			btnPasteFromCB.setEnabled(false);
		}

		panel.add(panel3, "South");

		XSConveyanceBtnListener myActionListener = new XSConveyanceBtnListener(
				btnCopyToCB, kflpTable, btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateXSConveyance", "in xcreateXSConveyance");
				}
				if (e.getOldValue() == null) { // update the panel
					// The cast requires this panel to be shown only for CrossSection components.
					CrossSection currentXS = (CrossSection) _currentFWComponent;
					try {

						// When kflp_value is 0, no conveyance table is created or displayed for
						// the cross section.
						if (StringUtil.atoi(_fldWavSystem.get_kflp_value()) != 0) {
							if (currentXS.getConveyanceTable() == null) {
								currentXS
										.createConveyanceTable(StringUtil
												.atoi(_fldWavSystem
														.get_kflp_value()));
							}
							kflpTable.displayTable(StringUtil
									.atoi(_fldWavSystem.get_kflp_value()),
									currentXS.getConveyanceTable());
							
						}

						// kflp 2 selects the input conveyance option. Only then is the table
						// shown, and otherwise the explanatory labels replace it.
						if (_fldWavSystem.get_kflp() == 2) {
							// show the table
							kflpTable.getJTable().setVisible(true);
							warningLabel1.setVisible(false);
							warningLabel2.setVisible(false);
							warningLabel3.setVisible(false);
						} else {
							// hide the table and show the message
							kflpTable.getJTable().setVisible(false);
							warningLabel1.setVisible(true);
							warningLabel2.setVisible(true);
							warningLabel3.setVisible(true);
						}
					} catch (Exception e2) {
						Message.printWarning(2, "xcreateXSConveyance", e2);
					}
				} else {
					// before moving to another panel save user input
					if (_saveNextPanel && _fldWavSystem.get_kflp() == 2) {
						CrossSection currentXS = (CrossSection) _prevFWComponent;
						kflpTable.saveTable(currentXS.getConveyanceTable());
					}
				}
			}
		}
		// Add listener for this particular panel to recover information
		// for this particular XS
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

	private JPanel xcreateXSectionProfilePanel() {
		// The manager is taken from the component current when the panel is built. The graph
		// listener stays bound to it afterwards.
		XSectionMgr xsmgr = (XSectionMgr) _currentFWComponent;

		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JButton btnElevationProfile = new JButton("Elevation Profile");
		GUI.addComponent(panel, btnElevationProfile, 0, 0, 1, 1, 0, 0, 0,
				GridBagConstraints.WEST);

		GraphPanelListener myActionListener = new GraphPanelListener(
				btnElevationProfile, xsmgr);

		btnElevationProfile.addActionListener(myActionListener);

		return panel;
	}
}
