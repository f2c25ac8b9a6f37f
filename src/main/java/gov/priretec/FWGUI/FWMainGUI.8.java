package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * Each panel created here registers a PropertyChangeListener on itself. An event whose old value
 * is null loads the fields from the model. Any other event writes the fields back, but only while
 * _saveNextPanel is true.
 */
public class FWMainGUI
extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener {

	/** Current component being used for a types of user interface panel. */
	FWComponent _currentFWComponent = null;
	
	/** Previous component being used for types of user interface panel. */
	private FWComponent _prevFWComponent = null;

	/** Indicates if we should save the information from the next panel, when.
	the next panel is opened and closed.  This is used particularly to not
	save information when the user is canceling.  */
	private boolean _saveNextPanel = true;

	/** Main tabbed pane holding user interface components. */
	JTabbedPane _tabbedPane;

	/** Instance of an FW system to hold the data. */
	FWSystem _fldWavSystem;
	
	/**
	Layout manager for creating the GUI. */
	GridBagLayout gl = new GridBagLayout();

/**
Creates the panel for the hydraulic data input.
@return the Panel for hydraulic data input.
*/
private JPanel xcreateHydraulicsPanel() {

	// y counts rows within the current sub-panel and is reset before each new one.
	int y = 0;
	JPanel panel = new JPanel(false);
	// One GridBagLayout instance is set on every panel in this method. It keeps constraints per
	// component, so each component is added to just one panel.
	panel.setLayout(gl);

	// Create the global data panel.
	JPanel panel1 = new JPanel(false);
	panel1.setLayout(gl);

	JTextField ncs_JTextField = new JTextField(5);
	GUI.addComponent(panel1, ncs_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Number of topwidth/elevation pairs (NCS)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField  nmap_JTextField = new JTextField (5);
	// NMAP is display-only here; the save branch never writes it back.
	nmap_JTextField.setEditable(false);
	GUI.addComponent(panel1, nmap_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Number of flood mapping scenarios (NMAP)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField epsy_JTextField = new JTextField(5);
	GUI.addComponent(panel1, epsy_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Depth tolerance (EPSY)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField theta_JTextField = new JTextField(5);
	GUI.addComponent(panel1, theta_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Acceleration factor (THETA)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField f1_JTextField = new JTextField(5);
	GUI.addComponent(panel1, f1_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Finite difference weighting factor (F1)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField itmax_JTextField = new JTextField(5);
	GUI.addComponent(panel1, itmax_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Maximum Newton-Raphson iterations (ITMAX)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField frdfr_JTextField = new JTextField(5);
	GUI.addComponent(panel1, frdfr_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Window for critical Fr # (FRDFR)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Global"));


	// Create the flood plain data panel.
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);
	Vector floodPlainChoices = new Vector(3);
	floodPlainChoices.addElement("Composite Channel");
	floodPlainChoices.addElement("Flood plain - Compute K");
	floodPlainChoices.addElement("Flood plain - Input K");
	JComboBox fpChoices = new JComboBox(floodPlainChoices);
	GUI.addComponent(panel4, fpChoices, 0, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JLabel numConveyLab = new JLabel("No. of points in conveyance table.");
	GUI.addComponent(panel4, numConveyLab, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField  numConvey = new JTextField (5);
	GUI.addComponent(panel4, numConvey, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	numConvey.setEnabled(false);
	numConvey.setOpaque(false);

	// see if the user has selected composite channel or flood plain
	int kflpNumber = StringUtil.atoi(_fldWavSystem.get_kflp_value());
	// A KFLP value of 0 selects composite channel, 1 selects computed K, and anything above 1 is
	// the number of conveyance points for input K. For example, "12" selects the third choice and
	// shows 12 in the field. A negative value leaves the combo box on its first entry.
	if (kflpNumber==0) {
		fpChoices.setSelectedIndex(0);
	}
	if (kflpNumber==1) {
		fpChoices.setSelectedIndex(1);
	}
	if (kflpNumber>1) {
		numConvey.setEnabled(true);
		numConvey.setOpaque(true);
		numConvey.setText(""+_fldWavSystem.get_kflp_value());
		numConvey.setEditable(true);
		numConveyLab.setOpaque(true);
		fpChoices.setSelectedIndex(2);
	}
	panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Flood plain (KFLP)"));

	y = 0;
	// Create system data panel.
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);

	JCheckBox krevrs_JCheckBox = new JCheckBox("Allow reverse flow (KREVRS)", false);
	JCheckBox net_JCheckBox = new JCheckBox("Use network option (NET)", false);
	JCheckBox icond_JCheckBox = new JCheckBox("Read in NWSRFS initial conditions (ICOND)", false);
	GUI.addComponent(panel3, krevrs_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);
	GUI.addComponent(panel3, net_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);
	GUI.addComponent(panel3, icond_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "River system"));


	y=0;
	// Create initial conditions panel
	JPanel panelInit = new JPanel(false);
	panelInit.setLayout(gl);

	ButtonGroup initGroup = new ButtonGroup();
	JRadioButton initB1 = new JRadioButton("Read at each cross section");
	JRadioButton initB2 = new JRadioButton("Steady state (read at key locations)");
	initGroup.add(initB1);
	initGroup.add(initB2);
	GUI.addComponent(panelInit, initB1, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(panelInit, initB2, 0, y++, 2, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
	JTextField  kwarm_JTextField  = new JTextField (5);
	GUI.addComponent(panelInit, kwarm_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 1, 0, GridBagConstraints.WEST);
	GUI.addComponent(panelInit, new JLabel("Warm-up steps (KWARM)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	panelInit.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Initial Conditions"));


	ButtonGroup group = new ButtonGroup();
	JRadioButton b1 = new JRadioButton("A/B (KPRES = 0)      ");
	JRadioButton b2 = new JRadioButton("A/P (KPRES = 1)");
	group.add(b1); 
	group.add(b2);

	// Create the hydraulic radius panel.
	int y2 = 0;
	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);
	GUI.addComponent(panel2, b1, 0, y2++, 1, 1,0,0,0,0,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, b2, 0, y2, 1, 1, 0, 0, -4, 0, 0, 10, 0, GridBagConstraints.WEST);	

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Hydraulic radius (KPRES)"));


	// Finally add the panels to the overall panel.
	y = 0;
	JPanel westPanel = new JPanel(false);
	westPanel.setLayout(gl);
	GUI.addComponent(westPanel, panel1, 0, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(westPanel, panel4, 0, y, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	
	y = 0;
	JPanel eastPanel = new JPanel(false);
	eastPanel.setLayout(gl);
	GUI.addComponent(eastPanel, panel3, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panelInit, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panel2, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);

	GUI.addComponent(panel, westPanel, 0, 0, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(panel, eastPanel, 1, 0, 1, 1, 0, 0, 2, GridBagConstraints.WEST);


	class selectionListener implements ItemListener {

		JComboBox _floodChoices;
		JTextField _convTabPoints;
		JLabel _pointsInConveyLabel;
		JRadioButton _initialB1, _initialB2;
		JTextField _weeysTextField;

		selectionListener (JComboBox floodChoices, JTextField convTabPoints, JLabel pointsInConveyLabel, 
				JRadioButton initialB1, JTextField weeysTextField, JRadioButton initialB2) {
			_floodChoices = floodChoices;
			_convTabPoints = convTabPoints;
			_pointsInConveyLabel = pointsInConveyLabel;
			_initialB1 = initialB1;
			_initialB2 = initialB2;
			_weeysTextField = weeysTextField;
			}

		/**
		Run this method if the user chooses an item in the combo box.
		@param e ItemEvent being processed.
		*/
		public void itemStateChanged(ItemEvent e) {
			if( _floodChoices.getSelectedIndex() == 2) {
				_convTabPoints.setEnabled(true);
				_convTabPoints.setOpaque(true);
				// Choosing input K refills the field from the stored value, so text typed before
				// switching away is lost.
				_convTabPoints.setText("" + _fldWavSystem.get_kflp_value());
				_convTabPoints.setEditable(true);
				_pointsInConveyLabel.setOpaque(true);
				}
			else {
				_convTabPoints.setEnabled(false);
				_convTabPoints.setOpaque(false);
				_convTabPoints.setEditable(false);
				_pointsInConveyLabel.setOpaque(false);
				}
			// One listener serves the combo box and both radio buttons, so each call resets both
			// the conveyance field and the KWARM field from the current selections. It also runs
			// on deselection events and only reads current state, so the order of events does not
			// matter.
			if (_initialB1.isSelected() == true)
				{_weeysTextField.setText("0");
				_weeysTextField.setEditable(false);
				_weeysTextField.setOpaque(false);}
			else {_weeysTextField.setEditable(true);
				_weeysTextField.setOpaque(true);}
			}
	}

	selectionListener myListener = new selectionListener(fpChoices, numConvey, numConveyLab, initB1, kwarm_JTextField, initB2);
	fpChoices.addItemListener(myListener);
	initB1.addItemListener(myListener);
	initB2.addItemListener(myListener);
	

	class JPanelPChangeListener implements PropertyChangeListener	{
		public void propertyChange( PropertyChangeEvent e)	{
			if (Message.isDebugOn) {
				Message.printStatus(1, "xcreateHydraulicsPanel", "in xcreateHydraulicsPanel.propChangeListener");
			}
			if( e.getOldValue() == null )	{		
				ncs_JTextField.setText( "" + _fldWavSystem.get_ncs() );
				epsy_JTextField.setText( "" + _fldWavSystem.get_epsy() );
				theta_JTextField.setText( "" + _fldWavSystem.get_theta() );
				f1_JTextField.setText( "" + _fldWavSystem.get_f1() );
				itmax_JTextField.setText( "" + _fldWavSystem.get_itmax() );
				nmap_JTextField.setText( "" + _fldWavSystem.get_nmap() );

				// remove or add the scenarios tab if necessary
				String scenarios = "Scenarios";
				String dummynmap = _fldWavSystem.get_nmap();
				// The test compares text, so only exactly "0" removes the tab. Any other value
				// adds it, and the indexOfTab check keeps reopening the panel from adding a second
				// copy.
				if (dummynmap.equalsIgnoreCase("0")) {
					removeTabWithTitle(scenarios);
				}
				if (!dummynmap.equalsIgnoreCase("0")) {
					if (_tabbedPane.indexOfTab(scenarios) == -1) {
						JPanel scenariosPanel = xcreateScenariosPanel();
						_tabbedPane.addTab(scenarios, scenariosPanel);
					}
				}

				frdfr_JTextField.setText( "" + _fldWavSystem.get_frdfr() );
				
				// get_kflp() is used as an index into the three choices, so it must be 0, 1 or 2;
				// any other value makes elementAt throw.
				fpChoices.setSelectedItem(floodPlainChoices.elementAt(_fldWavSystem.get_kflp()));
				numConvey.setText("" + _fldWavSystem.get_kflp_value());

				// Any positive flag value checks the box; saving passes the box state back.
				krevrs_JCheckBox.setSelected(_fldWavSystem.get_krevrs() > 0 ? true : false);				
				net_JCheckBox.setSelected(_fldWavSystem.get_net() > 0 ? true : false);				
				icond_JCheckBox.setSelected(_fldWavSystem.get_icond() > 0 ? true : false);				

				String kwarm = _fldWavSystem.get_kwarm();
				if (kwarm.equalsIgnoreCase("0")) { 
					initB1.setSelected(true);
				}
				else {
					initB2.setSelected(true);
					kwarm_JTextField.setText("" + kwarm);
				}
				
				// KPRES of 0 means A/B, anything else A/P
				if (  _fldWavSystem.get_kpres() == 0) {
					b1.setSelected(true);
				}
				else {
					b2.setSelected(true);
				}

			}
			else if( _saveNextPanel ) {
				_fldWavSystem.set_ncs(ncs_JTextField.getText());
				_fldWavSystem.set_epsy(epsy_JTextField.getText());
				_fldWavSystem.set_theta(theta_JTextField.getText());
				_fldWavSystem.set_f1(f1_JTextField.getText());
				_fldWavSystem.set_itmax(itmax_JTextField.getText());
				_fldWavSystem.set_frdfr(frdfr_JTextField.getText());
				// The field text is sent with the combo index whatever choice is selected.
				_fldWavSystem.set_kflp(fpChoices.getSelectedIndex(),numConvey.getText());
				_fldWavSystem.set_krevrs(krevrs_JCheckBox.isSelected());
				_fldWavSystem.set_net(net_JCheckBox.isSelected());					
				_fldWavSystem.set_icond(icond_JCheckBox.isSelected());					
				_fldWavSystem.set_kwarm(initB1.isSelected() ? "0" : "" + kwarm_JTextField.getText());
				// Saving writes only 0 or 1, while loading treats any nonzero KPRES as A/P.
				_fldWavSystem.set_kpres(b1.isSelected() ? 0 : 1);

			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	// This listener is the only path by which the panel's fields are loaded from or saved to the
	// model.
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}

/**
Creates a panel for the "initial area elevation curve" data.
@return the Panel for "initial area elevation curve" data. 
*/
private JPanel xcreateIBAreaElevationCurvePanel()
{	
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout()); 

	// The 8 rows here match defineAreaElevCurve(8) below; change both together.
	FWTable inTable = new FWTable(8,3);
	String columnHeaders [] = {"   ", "SurfaceArea (SAR)", "Elevation (HSAR)"};
	int columnWidths[] = {50, 120, 120};
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	// The viewport width of 290 is the sum of the column widths, 50 + 120 + 120.
	table.setPreferredScrollableViewportSize(new Dimension(290, 400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 0, 0, 8, 20, 0,
		GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 0, 1, 1, 1, 0, 0, 0, 0, 0, 20, 0,
		GridBagConstraints.CENTER);

	panel.add("East", panel2);

	class IBAreaElevationCurveBtnListener implements ActionListener {
		private JButton _btnCopyToCB, _btnPasteFromCB;
		private FWTable _inTable;
	
		IBAreaElevationCurveBtnListener(JButton btnCopyToCB, FWTable inTable, JButton btnPasteFromCB) {
			_btnCopyToCB = btnCopyToCB;
			_btnPasteFromCB = btnPasteFromCB;
			_inTable = inTable;
		}

		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			// Copy failures are reported as warnings. Paste is not wrapped, so its exceptions
			// leave this listener.
			if ( o == _btnCopyToCB) {
				try {
					_inTable.copyToClipboard();
				}
				catch (Exception ee) { 
					Message.printWarning(1, "copyToClipboard", "Can't CopyToClipboard IBAreaElevationCurvePanel");
					Message.printWarning(2, "copyToClipboard", ee);
				}
			}
			if ( o == _btnPasteFromCB) {
				_inTable.pasteFromClipboard();
			}
		}
	}
	
	IBAreaElevationCurveBtnListener myActionListener = new IBAreaElevationCurveBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);


	class JPanelPChangeListener implements PropertyChangeListener	{
		public void propertyChange( PropertyChangeEvent e)	{
			if (Message.isDebugOn) {
				Message.printStatus(1, "xcreateIBAreaElevationCurvePanel", "in xcreateIBAreaElevationCurvePanel");
			}
			if( e.getOldValue() == null )	{	
				// The cast is outside the try, so this panel must only be shown for a CrossSection
				// component.
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				try {
					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Getting AreaElev table");
					}
					boolean isForLockAndDam = false;
					boolean isForDam = false;

					// Lock-and-dam is checked before dam, so a cross section that has both uses
					// the lock-and-dam table. The save branch repeats this order and must stay in
					// step.
					if (currentXS.getLockAndDam() != null) {
						isForLockAndDam = true;
					}
					else if (currentXS.getDam() != null) {
						isForDam = true;
					}
					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "isForLockAndDam = " + isForLockAndDam);
					}

					Table areaElevTable = null;
					if (isForLockAndDam) {
						areaElevTable  = currentXS.getLockAndDam().getAreaElev();
					}
					else if (isForDam) {
						areaElevTable  = currentXS.getDam().getAreaElev();
					}
					else {
						areaElevTable  = currentXS.getAreaElev();
					}

					// A missing table is defined on its owner and fetched again, so the grid shows
					// the stored table that the save branch later writes into.
					if (areaElevTable == null) {
						if (Message.isDebugOn) {
							Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "AreaElev table null - creating ...");
						}
						if (isForLockAndDam) {
							currentXS.getLockAndDam().defineAreaElevCurve(8);
						}
						else if (isForDam) {
							currentXS.getDam().defineAreaElevCurve(8);
						}
						else {
							currentXS.defineAreaElevCurve(8);
						}
						if (Message.isDebugOn) {
							Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Done creating AreaElev table");
						}
						if (isForLockAndDam) {
							areaElevTable  = currentXS.getLockAndDam().getAreaElev();
						}
						else if (isForDam) {
							areaElevTable  = currentXS.getDam().getAreaElev();
						}
						else {
							areaElevTable  = currentXS.getAreaElev();
						}
					}

					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Displaying AreaElev table");
					}
					inTable.displayTable(areaElevTable);
				}
				catch (Exception eArea) {
					Message.printWarning(1,  "xcreateIBAreaElevationCurvePanel", "Problems with area elevation curve");
					Message.printWarning(2,  "xcreateIBAreaElevationCurvePanel",  eArea);
				}	
			}
			else if( _saveNextPanel ) {	
				// Saving writes to _prevFWComponent while loading reads _currentFWComponent, so
				// the table goes back to the cross section that was on display, not the one being
				// opened next.
				CrossSection currentXS = (CrossSection) _prevFWComponent;

				boolean isForLockAndDam = false;
				boolean isForDam = false;

				if (currentXS.getLockAndDam() != null) {
					isForLockAndDam = true;
				}
				else if (currentXS.getDam() != null) {
					isForDam = true;
				}

				Table areaElevTable = null;
				if (isForLockAndDam) {
					areaElevTable  = currentXS.getLockAndDam().getAreaElev();
				}
				else if (isForDam) {
					areaElevTable  = currentXS.getDam().getAreaElev();
				}
				else {
					areaElevTable  = currentXS.getAreaElev();
				}

				// No table is created here; the save relies on the load branch having defined one
				// for this cross section.
				inTable.saveTable(areaElevTable);

			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}


	}
