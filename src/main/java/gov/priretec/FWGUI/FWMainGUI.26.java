package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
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

/**
 * Main editor window. Panels read their values from _currentFWComponent when loaded and write
 * edits into _prevFWComponent when saved. Feature tabs in _tabbedPane are added and removed by
 * title.
 */
public class FWMainGUI extends FWGUIApp
implements ActionListener,KeyListener,PropertyChangeListener,ChangeListener,TreeSelectionListener
{
	/**
	 * Component whose values the panels load and whose features the item handlers change.
	 */
	FWComponent _currentFWComponent = null;
	/**
	 * Component that receives panel edits when the property listener saves.
	 */
	private FWComponent _prevFWComponent = null;
	/**
	 * When false, property changes with a non-null old value do not save the panel fields.
	 */
	private boolean _saveNextPanel = true;
	JTabbedPane _tabbedPane;

	// main container for FW system object...
	FWSystem _fldWavSystem;
	
	GridBagLayout gl = new GridBagLayout();
	
	/**
	XSection Parameters panel including:
	<ul>
	<li> Section description panel: river location, latitude, longitude,
	floodstage elevation, initial water surface elevation, initial discharge,
	minimum active channel area, expansion/contraction coefficient and
	minimum computational distance; </li>
	<li> Cross section has border panel: internal boundary, Manning's "N" reach,
	lateral inflow, left and right bank levees and plotting/observed station;</li>
	<li> Routing method (KRCHT) border panel and the special cross-section
	shape (IFXC) checkbox.</li>
	</ul>
	@return created panel
	*/
	private JPanel xcreateXSParameters()
	{	int y = 0;
		// main panel...
		JPanel mainPanel = new JPanel(false);
		mainPanel.setLayout(gl);
		
		// organized in a Grid Bag Layout
		
		// Section description panel w/ river stationing parameters, etc...
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JTextField xt_JTextField = new JTextField(5);
		GUI.addComponent(panel,xt_JTextField,
				0,y,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		
		JLabel xtJLabel = new JLabel("River location (XT)");
		GUI.addComponent(panel,xtJLabel,
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField lat_JTextField = new JTextField(5);
		GUI.addComponent(panel,lat_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Latitude in decimal degrees (LAT)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField lon_JTextField = new JTextField(5);
		GUI.addComponent(panel,lon_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Longitude in decimal degrees (LON)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		    
		JTextField flst_JTextField = new JTextField(5);
		GUI.addComponent(panel,flst_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Floodstage elevation (FLST)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	

		JTextField ydi_JTextField = new JTextField(5);
		GUI.addComponent(panel,ydi_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Initial water surface elevation (YDI)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	
		
		JTextField qdi_JTextField = new JTextField(5);
		GUI.addComponent(panel,qdi_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Initial discharge (QDI)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	
		
		JTextField as_JTextField = new JTextField(5);
		GUI.addComponent(panel,as_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Minimum active channel area (AS)"),
						 1,y++,1,1,0,0, GridBagConstraints.NONE,
						 GridBagConstraints.WEST);
		    
		JTextField fkec_JTextField = new JTextField(5);
		GUI.addComponent(panel,fkec_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		// Both halves of the label share one grid cell. The -10 and 10 top insets push them apart
		// into two lines, and y advances only after the second half.
		GUI.addComponent(panel,new JLabel("Expansion/contraction"),
				1,y,1,1,0,0, -10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("coefficient (FKEC)"),
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField dxm_JTextField = new JTextField(5);
		GUI.addComponent(panel,dxm_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Minimum computational"),
				1,y,1,1,0,0, -10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("distance (DXM)"),
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		// 'Cross section has' panel with checkboxes for special XS features...
		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);
		
		// Figure out if this is the most upstream XS.
		XSectionMgr parent = (XSectionMgr) _currentFWComponent.getParent();
		CrossSection mostUpstreamXS = parent.getMostUpstreamXS();
		boolean isMostUpstreamXS = false;
		if (_currentFWComponent.getName().equals(mostUpstreamXS.getName())){
			isMostUpstreamXS= true;
		}

		// add combobox elements (no lock and dam on the most upstream XS)...
		Vector IBVec = new Vector(4);
			IBVec.addElement("Dam");
			if(!isMostUpstreamXS){
				IBVec.addElement("Lock and Dam");
			}
			IBVec.addElement("Bridge");
			IBVec.addElement("Rating Curve");
		int y2 = 0;
		
		// 'Active' and 'Defined' columns...
		GUI.addComponent(panel3,new JLabel("Active"),
				0,y2,1,1,1,0, -10, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Defined"),
				1,y2++,1,1,1,0, -10, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		JCheckBox cbInternalBoundaryActive = new JCheckBox();
		GUI.addComponent(panel3,cbInternalBoundaryActive,
				0,y2,1,1,0,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbInternalBoundaryDefined = new JCheckBox();
		GUI.addComponent(panel3,cbInternalBoundaryDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		// The IB label row is followed by the type combo on its own row in the same column.
		GUI.addComponent(panel3,new JLabel("Internal Boundary"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		JComboBox IBComboBox = new JComboBox(IBVec);
		GUI.addComponent(panel3,IBComboBox,
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);

		// Manning's N reach...
		JCheckBox cbManningsNReachActive = new JCheckBox();
		GUI.addComponent(panel3,cbManningsNReachActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbManningsNReachDefined = new JCheckBox();
		GUI.addComponent(panel3,cbManningsNReachDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Manning's \"N\" Reach"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		    
		// lateral inflow...
		JCheckBox cbLateralInflowActive = new JCheckBox();
		GUI.addComponent(panel3,cbLateralInflowActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLateralInflowDefined = new JCheckBox();
		GUI.addComponent(panel3,cbLateralInflowDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Lateral Inflow"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		// left edge levee...
		JCheckBox cbLeveeActive = new JCheckBox();
		GUI.addComponent(panel3,cbLeveeActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLeveeDefined = new JCheckBox();
		GUI.addComponent(panel3,cbLeveeDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Levee (left bank)"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		// right edge levee...
		JCheckBox cbLevee2Active = new JCheckBox();
		GUI.addComponent(panel3,cbLevee2Active,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLevee2Defined = new JCheckBox();
		GUI.addComponent(panel3,cbLevee2Defined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Levee (right bank)"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		// observed station...
		JCheckBox cbObsStationActive = new JCheckBox();
		GUI.addComponent(panel3,cbObsStationActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbObsStationDefined = new JCheckBox();
		GUI.addComponent(panel3,cbObsStationDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Plotting/observed Station"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		    
		//border for panel directly above
		panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
					"Cross section has"));
    
		// 'Routing method (KRCHT)' panel...
		Vector group = new Vector(4);
		group.addElement("Implicit dynamic");
		group.addElement("Implicit (diffusion)");
		group.addElement("Level pool routing");
		group.addElement("Explicit dynamic routing (upwind)");
		group.addElement("Implicit (local partial inertial) routing");
		y2 = 0;

		// routing method panel...
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);
		JComboBox krcht_JComboBox = new JComboBox(group);
		GUI.addComponent(panel2,krcht_JComboBox,
				0,y2++,2,1,0,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		//border for panel directly above
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
					"Routing method (KRCHT)"));

		// ----------- assemble components on main panel ------------
		y = 0;
		
		// cross sectional parameters frame...
		GUI.addComponent(mainPanel,panel,
			0,0,1,2,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// 'Cross section has' panel...
		GUI.addComponent(mainPanel,panel3,
			1,0,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// routing method panel...
		GUI.addComponent(mainPanel,panel2,
			1,1,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// shape entry method checkbox...
		JCheckBox ifxc_JCheckBox = new JCheckBox("Input special cross-section shape (IFXC)");
		GUI.addComponent(mainPanel,ifxc_JCheckBox,
			1,2,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		// Local class so the handler can reach the controls created above; one instance handles
		// every feature by comparing the event source.
		class CheckBoxListener implements ItemListener
		{
			CheckBoxListener(){}
			public void itemStateChanged(ItemEvent e)
			{	try
				{
					boolean selected = true;
					// determine state of control item...
					if(e.getStateChange() == e.DESELECTED){
						selected = false;
					}
				
					// the item that changed state...
					Object source = e.getItemSelectable();
				
					// get cross section...
					CrossSection currentXS = (CrossSection)_currentFWComponent;
				
					// means the IB is active
					boolean IBActive = cbInternalBoundaryActive.isSelected();

					// check the checkbox...
					if (source == cbManningsNReachDefined)
					{
						String s = "Manning \"N\" Reach";
						int index = _tabbedPane.indexOfTab(s);
						Message.printStatus(1, "xcreateXSParameters", "in itemStateChanged " + selected + " index: " + index);
						// indexOfTab returns -1 when no tab has this title; the check keeps
						// repeated events from adding a second tab. Tabs are found and removed by
						// title, so the title string must match exactly in both places.
						if((selected) && (index ==-1)){
							_tabbedPane.addTab(s, xcreateManningNPanel());
							if (cbManningsNReachActive.isSelected()){
								// activate
								currentXS.activateManningReach();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							// undefine
							currentXS.undefineManningReach();
							// Clearing Active re-enters the Active handler. Defined is already
							// clear there, so it skips deactivate on the reach that was just
							// undefined.
							if (cbManningsNReachActive.isSelected()){
								// deactivate
								cbManningsNReachActive.setSelected(false);
							}
						}
					}
					// check the active checkbox...
					else if (source == cbManningsNReachActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbManningsNReachDefined.isSelected()) ){
							// activate
							currentXS.activateManningReach();
						}						
						else if (selected){
							// Checking Active while Defined is clear only checks Defined. That
							// fires the Defined handler, which adds the tab and activates the
							// feature because Active is already selected.
							cbManningsNReachDefined.setSelected(true);
						}
						else if ((!selected) && (cbManningsNReachDefined.isSelected()) ){
							// deactivate
							currentXS.deactivateManningReach();
						}
					}
					// check the internal boundary combo box...
					else if(source == IBComboBox && selected)
					{
							// this should be defined
							if (cbInternalBoundaryDefined.isSelected()){
								//Remove a previously defined XS type
								
								String s1 = "Dam";
								String s2 = "Bridge";
								String s3 = "Lock and Dam";
								String s4 = "Rating Curve";
								try {
									// At most one internal boundary tab is expected, so the chain
									// stops at the first tab it removes. That old type is
									// undefined and, if IB was active, deactivated with its own
									// mask before the new type is activated with its mask.
									if (removeTabWithTitle(s1)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s1);
										currentXS.undefineDam();
										if(IBActive){
											currentXS.deactivateInternalBoundary(32);
										}
									} else if (removeTabWithTitle(s2)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s2);
										currentXS.undefineBridge();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(128);
										}
									} else if (removeTabWithTitle(s3)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s3);
										currentXS.undefineLockAndDam();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(64);
										}
									} else if (removeTabWithTitle(s4)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s4);
										currentXS.undefineRatingCurve();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(352);
										}
									}
								} catch (Exception undefE) {
									Message.printWarning(2,
											"xcreateXSParameters",
											"Unable to undefine object.");
									Message.printWarning(2,
											"xcreateXSParameters", undefE);
								}

								// For the IB types there may be tabs for
								// sub IB types that need removal
								removeTabWithTitle("Uncontrolled Spillway");
								removeTabWithTitle("Spillway Rating Curve");
								removeTabWithTitle("Failure/Breach");
								removeTabWithTitle("Turbine Discharge");
								removeTabWithTitle("Variable Crest");
								removeTabWithTitle("Area/Elevation Curve");
								removeTabWithTitle("Res Area/Elevation Curve");
								
								// now add the new IB type
								String selectedItem = IBComboBox.getSelectedItem().toString();						
								// Bridge, Lock and Dam and Rating Curve are matched by text;
								// everything else falls through to Dam, so Dam needs no test of
								// its own.
								if (selectedItem.indexOf("Bridge") > -1){
									_tabbedPane.addTab(s2, xcreateIBBridgeParametersPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(128);
									}
								}
								else if (selectedItem.indexOf("Lock and Dam") > -1) {
									_tabbedPane.addTab(s3, xcreateIBDamLockPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(64);
									}
								}
								else if (selectedItem.indexOf("Rating Curve") > -1) {
									_tabbedPane.addTab(s4, xcreateXSRatingCurve());
									if (IBActive){
										currentXS.activateInternalBoundary(352);
									}
								}
								else {
									// otherwise it is a dam
									_tabbedPane.addTab(s1, xcreateIBDamPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(32);
									}
								}
							}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Bridge") >-1))
					{
						// if Bridge is in the combo box,
						// allow removal from the GUI and project by unselecting the checkbox
						String s = "Bridge";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a bridge can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s, xcreateIBBridgeParametersPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(128);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							removeTabWithTitle(s);
							currentXS.undefineBridge();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Rating Curve") >-1))
					{
						// if Rating Curve is in the combo box,
						// allow removal from the GUI and project by unselecting the checkbox
						String s = "Rating Curve";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a rating curve can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
							
							_tabbedPane.addTab(s, xcreateXSRatingCurve());
							if (IBActive){
								currentXS.activateInternalBoundary(352);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							removeTabWithTitle(s);
							currentXS.undefineRatingCurve();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Lock and Dam") >-1))
					{
						String s = "Lock and Dam";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a dam can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s, xcreateIBDamLockPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(64);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}

							removeTabWithTitle(s);
							// A lock and dam also owns the reservoir Area/Elevation tab, so that
							// tab goes with it.
							removeTabWithTitle("Res Area/Elevation Curve");							
							
							currentXS.undefineLockAndDam();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					// the default case: a dam
					else if (source == cbInternalBoundaryDefined)
					{
						String s1 = "Dam";
						int index = _tabbedPane.indexOfTab(s1);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a dam can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s1, xcreateIBDamPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(32);
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s1);

							// For the IB types there may be tabs for
							// sub IB types that need removal
							removeTabWithTitle("Uncontrolled Spillway");
							removeTabWithTitle("Spillway Rating Curve");
							removeTabWithTitle("Failure/Breach");
							removeTabWithTitle("Turbine Discharge");
							removeTabWithTitle("Variable Crest");
							removeTabWithTitle("Area/Elevation Curve");
							
							// Area/Elevation was removed with the sub-tabs above; it is added back
							// only after undefineDam, and only for level pool routing.
							currentXS.undefineDam();
							
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							// if level pool routing, then can add this page back
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					// check the IB active checkbox...
					else if (source == cbInternalBoundaryActive)
					{
						// Called on every Active change, so the mask always follows the type shown
						// in the combo.
						String selectedItem = IBComboBox.getSelectedItem().toString();
						int mask = 0;
						// "Lock and Dam" must be tested before "Dam", because indexOf("Dam") also
						// matches it. These masks must equal the ones used where the type is
						// defined or switched: Dam 32, Lock and Dam 64, Bridge 128, Rating Curve
						// 352. The mask stays 0 only if the item matches none of them.
						if (selectedItem.indexOf("Bridge") > -1){
							mask = 128;
						}
						else if (selectedItem.indexOf("Lock and Dam") > -1) {
							mask = 64;
						}
						else if (selectedItem.indexOf("Dam") > -1) {
							mask = 32;
						}
						else if (selectedItem.indexOf("Rating") > -1) {
							mask = 352;
						}						
						if ((selected) && (cbInternalBoundaryDefined.isSelected())){
							currentXS.activateInternalBoundary(mask);
						}						
						else if (selected) {
							// an active IB must also be defined
							cbInternalBoundaryDefined.setSelected(true);
						}
						else if ((!selected) && (cbInternalBoundaryDefined.isSelected())) {
							//deactivate
							currentXS.deactivateInternalBoundary(mask);
						}
						// disable the routing method combobox if IB active
						krcht_JComboBox.setEnabled(!selected);
					}
					
					// check the lateral inflow box...
					else if (source == cbLateralInflowDefined)
					{	String s = "Lateral Inflow";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Lateral inflow defined selected.");
							}
							// define the lateral inflow if it is not defined yet
							if (currentXS.getLateralInflow() == null) {
								if (Message.isDebugOn) {
									Message.printDebug(5, "xcreateXSParameters",
											"Defining lateral inflow.");
								}
								currentXS.defineLateralInflow(null, null);
								if (Message.isDebugOn) {
									Message.printDebug(5, "xcreateXSParameters",
											"Lateral inflow defined.");
								}
							}
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Adding lateral inflow tab.");
							}
							_tabbedPane.addTab(s, xcreateLateralInflowPanel());
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Done adding lateral inflow tab.");
							}
							if (cbLateralInflowActive.isSelected()){
								currentXS.activateLateralInflow();
							}
						}
						else if((!selected) && (index > -1) ){
							// allow deletion of Defined with the checkbox
							removeTabWithTitle(s);
							currentXS.undefineLateralInflow();
							
							if (cbLateralInflowActive.isSelected()){
								// deactivate
								cbLateralInflowActive.setSelected(false);
							}						
						}
					}
					// check the lateral inflow Active checkbox...
					else if (source == cbLateralInflowActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLateralInflowDefined.isSelected()) ){
							currentXS.activateLateralInflow();
						}						
						else if (selected){
							cbLateralInflowDefined.setSelected(true);
						}
						else if ((!selected) && (cbLateralInflowDefined.isSelected()) ){
							currentXS.deactivateLateralInflow();
						}
					}
					else if (source == cbLeveeDefined)
					{	String s = "Levee (left bank)";
						String s2 = "Pond";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// An existing left levee is kept when the box is checked again; one is
							// defined only if none exists.
							if (currentXS.getLeveeLeft() == null) {
								currentXS.defineLeveeLeft();
							}
							_tabbedPane.addTab(s, xcreateLeveeSequencingPanel(1));
							if (cbLeveeActive.isSelected()) {
								currentXS.activateLeveeLeft();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							if (currentXS.getLeveeRight() == null){
								Message.printStatus(1,"xcreateXSParameters","getLeveeRight is null");
							}
							else {
								Message.printStatus(1,"xcreateXSParameters","getFlowTo = " + currentXS.getLeveeRight().getFlowTo());
							}
							// remove the pond too when the right levee is not defined
							// or its flow-to value is 0
							if ((currentXS.getLeveeRight() == null ) || (currentXS.getLeveeRight().getFlowTo() == 0 )){
								removeTabWithTitle(s2);
							}
							currentXS.undefineLeveeLeft();
							
							if (cbLeveeActive.isSelected()){
								// deactivate
								cbLeveeActive.setSelected(false);
							}						
						}
					}
					// check the LeftLeveeActive checkbox...
					else if (source == cbLeveeActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLeveeDefined.isSelected()) ){
							currentXS.activateLeveeLeft();
						}						
						else if (selected){
							cbLeveeDefined.setSelected(true);
						}
						else if ((!selected) && (cbLeveeDefined.isSelected()) ){
							currentXS.deactivateLeveeLeft();
						}
					}
					else if (source == cbLevee2Defined)
					{	String s = "Levee (right bank)";
						String s2 = "Pond";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							if (currentXS.getLeveeRight() == null) {
								currentXS.defineLeveeRight();
							}
							_tabbedPane.addTab(s, xcreateLeveeSequencingPanel(2));
							if (cbLevee2Active.isSelected()) {
								currentXS.activateLeveeRight();
							}
						}
						else if((!selected) && (index > -1) ){
							// allow deletion of Defined with the checkbox
							removeTabWithTitle(s);
							if (currentXS.getLeveeLeft() == null){
								Message.printStatus(1,"xcreateXSParameters","getLeveeLeft is null");
							}
							else {
								Message.printStatus(1,"xcreateXSParameters","getFlowTo = " + currentXS.getLeveeLeft().getFlowTo());
							}
							// remove the pond too when the left levee is not defined
							// or its flow-to value is 0
							if ((currentXS.getLeveeLeft() == null ) || (currentXS.getLeveeLeft().getFlowTo() == 0 )){
								removeTabWithTitle(s2);
							}
							currentXS.undefineLeveeRight();
							
							if (cbLevee2Active.isSelected()){
								// deactivate
								cbLevee2Active.setSelected(false);
							}						
						}
					}
					// check the R.LeveeActive checkbox...
					else if (source == cbLevee2Active)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLevee2Defined.isSelected()) ){
							currentXS.activateLeveeRight();
						}						
						else if (selected){
							cbLevee2Defined.setSelected(true);
						}
						else if ((!selected) && (cbLevee2Defined.isSelected()) ){
							currentXS.deactivateLeveeRight();
						}
					}
					// check the observed station defined checkbox...
					else if (source == cbObsStationDefined)
					{	String s = "Calibration Controls";
						String s2 = "Plotting/Observed Station";
						int index = _tabbedPane.indexOfTab(s2);
						if((selected) && (index ==-1)){
							// define the station if it is not defined yet
							if (currentXS.getStation() == null){
								currentXS.defineStation(null,null);
							}
			
							// The calibration tab is added only when the system has iobs 1 and a
							// non-zero np. Removing the station drops it in any case.
							if ((_fldWavSystem.get_iobs() == 1) && (_fldWavSystem.get_np() != 0)){
								// define the calibration control if it is not defined yet
								if (currentXS.getCalibrationControl() == null){
									currentXS.defineCalibrationControl();
								}
								// add the 'Calibration controls' tab
								_tabbedPane.addTab(s, xcreateCalibrationControlsPanel());
							}
							
							_tabbedPane.addTab(s2, xcreatePlottingObservedStation());

							if (cbObsStationActive.isSelected()){
								currentXS.activateStation();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							removeTabWithTitle(s2);
							// allow deletion of Defined with the checkbox
							currentXS.undefineStation();
							if (cbObsStationActive.isSelected()){
								// deactivate
								cbObsStationActive.setSelected(false);
							}						
						}						
					}
					// check the observed station active checkbox...
					else if (source == cbObsStationActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbObsStationDefined.isSelected()) ){
							currentXS.activateStation();
						}						
						else if (selected){
							cbObsStationDefined.setSelected(true);
						}
						else if ((!selected) && (cbObsStationDefined.isSelected()) ){
							currentXS.deactivateStation();
						}
					}
					// check the routing method combobox...
					else if (source == krcht_JComboBox)
					{	String s = "Area/Elevation Curve";
						// On DESELECTED the page is removed and the handler returns. The SELECTED
						// event that follows adds the page back if the new method is level pool,
						// so switching never leaves two copies.
						if (!selected){
							// remove the page of the deselected routing method
							removeTabWithTitle(s);
							return;
						}

						String krchtType = (String)krcht_JComboBox.getSelectedItem();
						if(krchtType.equalsIgnoreCase("Level pool routing")){
							_tabbedPane.addTab(s, xcreateIBAreaElevationCurvePanel());
						}
					}
				}
				catch (Exception e0)
				{
					Message.printWarning(1,"xcreateXSParameters",
						"Problems creating object for Cross Section.");
				}
			}
		}

		// Create the listeners and link checkboxes...
		CheckBoxListener myListener = new CheckBoxListener();
		IBComboBox.addItemListener(myListener);
		cbManningsNReachDefined.addItemListener(myListener);
		cbInternalBoundaryDefined.addItemListener(myListener);
		cbLateralInflowDefined.addItemListener(myListener);
		cbLeveeDefined.addItemListener(myListener);
		cbLevee2Defined.addItemListener(myListener);
		cbObsStationDefined.addItemListener(myListener);
		
		cbManningsNReachActive.addItemListener(myListener);
		cbInternalBoundaryActive.addItemListener(myListener);
		cbLateralInflowActive.addItemListener(myListener);
		cbLeveeActive.addItemListener(myListener);
		cbLevee2Active.addItemListener(myListener);
		cbObsStationActive.addItemListener(myListener);
		
		krcht_JComboBox.addItemListener(myListener);

	    class JPanelPChangeListener implements PropertyChangeListener 
	    {
	    	JPanelPChangeListener(){}
	        public void propertyChange(PropertyChangeEvent e)
	        {
	        	if(Message.isDebugOn) {Message.printStatus(1, "xcreateXSParameters","in xcreateXSParameters.propertyChangeListener");}
	        	// The property name is not checked. A change with a null old value loads the
	        	// controls from the current component. Any other change writes them into the
	        	// previous component, and only while _saveNextPanel is set.
	        	if( e.getOldValue() == null )// no previous stationing...
	        	{
		        	// get xs object for the current node...
		        	CrossSection currentXS = (CrossSection)_currentFWComponent;
		        	
		        	// set text fields to xs values...
		        	xt_JTextField.setText("" + currentXS.get_xt());
		        	flst_JTextField.setText("" + currentXS.get_flst());
		        	ydi_JTextField.setText("" + currentXS.get_ydi());
		        	qdi_JTextField.setText("" + currentXS.get_qdi());
		        	as_JTextField.setText("" + currentXS.get_as());
		        	lat_JTextField.setText("" + currentXS.get_lat());
		        	lon_JTextField.setText("" + currentXS.get_lon());
		        	fkec_JTextField.setText("" + currentXS.get_fkec());
					dxm_JTextField.setText("" + currentXS.get_dxm());

					////////// cross section has and options /////////////////
					cbObsStationDefined.setSelected(currentXS.getStationDefined());
					cbObsStationActive.setSelected(currentXS.getStationActive());
					// avoid NullPointers by checking for null
					cbManningsNReachDefined.setSelected(currentXS.getNReach() != null);
					cbManningsNReachActive.setSelected(currentXS.getManningReachActive());
					cbLateralInflowDefined.setSelected(currentXS.getLateralInflow() != null);
					cbLateralInflowActive.setSelected(currentXS.getLateralInflowActive());						
					cbLeveeDefined.setSelected(currentXS.getLeveeLeft() != null);
					cbLeveeActive.setSelected(currentXS.getLeveeLeftActive());
					cbLevee2Defined.setSelected(currentXS.getLeveeRight() != null);
					cbLevee2Active.setSelected(currentXS.getLeveeRightActive());

					// Set the boolean values (checkboxes) and combo box for the internal features
					if (currentXS.getLockAndDam() != null){
						IBComboBox.setSelectedItem(new String("Lock and Dam"));
						cbInternalBoundaryDefined.setSelected(true);	// checkbox
						if (currentXS.getLockDamActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					else if (currentXS.getDam() != null){
						if (Message.isDebugOn) {Message.printDebug(2, "xcreateXSParameters", "Dam is defined on XS.");}
						IBComboBox.setSelectedItem(new String("Dam"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getDamActive()){
							cbInternalBoundaryActive.setSelected(true);
							if (Message.isDebugOn) {Message.printDebug(2, "xcreateXSParameters", "Dam is active. Setting IBActive true");}
						}
					}
					else if (currentXS.getRatingCurve() != null){
						IBComboBox.setSelectedItem(new String("Rating Curve"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getRatingCurveActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					else if (currentXS.getBridge() != null){
						IBComboBox.setSelectedItem(new String("Bridge"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getBridgeActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					// Routing method is set last; choosing level pool here adds the Area/Elevation
					// page through the item listener.
					int krcht = currentXS.get_krcht();
					// The combo list order fixes this mapping: index 0, 1, 2, 3, 4 stands for
					// krcht 0, 1, 4, 5, 6, so "Level pool routing" at index 2 is krcht 4. Any
					// other krcht value leaves the current selection as it is. This mapping, the
					// save mapping below and the order of the group list must change together.
					if(krcht == 0) {krcht_JComboBox.setSelectedIndex(0);}
					else if(krcht == 1) {krcht_JComboBox.setSelectedIndex(1);}
					else if(krcht == 4) {krcht_JComboBox.setSelectedIndex(2);}
					else if(krcht == 5) {krcht_JComboBox.setSelectedIndex(3);}
					else if(krcht == 6) {krcht_JComboBox.setSelectedIndex(4);}
					int ifxc = currentXS.get_ifxc();
					// ifxc 0 clears the box and any other value checks it; on save it is written
					// back as a boolean.
					if(ifxc == 0) {ifxc_JCheckBox.setSelected(false);}
					else {ifxc_JCheckBox.setSelected(true);}
	        	}
	        	else if( _saveNextPanel )// save the panel changes...
	        	{
		        	// Edits go to _prevFWComponent, so it must already refer to the cross section
		        	// whose values these fields hold.
		        	CrossSection currentXS = (CrossSection)_prevFWComponent;
		        	
		        	// set the text values
		        	currentXS.set_xt(xt_JTextField.getText(), true);
		        	currentXS.set_flst(flst_JTextField.getText());
		        	currentXS.set_ydi(ydi_JTextField.getText());
		        	currentXS.set_qdi(qdi_JTextField.getText());
		        	currentXS.set_as(as_JTextField.getText());
		        	currentXS.set_lat(lat_JTextField.getText());
		        	currentXS.set_lon(lon_JTextField.getText());
					currentXS.set_fkec(fkec_JTextField.getText());
				    currentXS.set_dxm(dxm_JTextField.getText());
					
					// set krcht...
					int krcht = krcht_JComboBox.getSelectedIndex();
					// Inverse of the load mapping: index 2 saves krcht 4, index 3 saves 5 and
					// index 4 saves 6. With no selection (index -1), krcht is not written.
					if(krcht == 0) {currentXS.set_krcht(0);}
					else if(krcht == 1) {currentXS.set_krcht(1);}
					else if(krcht == 2) {currentXS.set_krcht(4);}
					else if(krcht == 3) {currentXS.set_krcht(5);}
					else if(krcht == 4) {currentXS.set_krcht(6);}
					
					// set ifxc...
					boolean ifxcBool = ifxc_JCheckBox.isSelected();
					currentXS.set_ifxc(ifxcBool);
			    }
	        }
	    }
	    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	    mainPanel.addPropertyChangeListener(myChangeListener);
		return mainPanel;
	}

}
