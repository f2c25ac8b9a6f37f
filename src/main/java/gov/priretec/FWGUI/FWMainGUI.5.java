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
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp
    implements ActionListener, KeyListener,
    PropertyChangeListener, ChangeListener,
    TreeSelectionListener{	

    /**
     * The display branch of each panel listener reads this field and casts it to River.
     */
    FWComponent _currentFWComponent = null;
    /**
     * The save branch of each panel listener writes the table back into this component.
     */
    private FWComponent _prevFWComponent = null;

    /**
     * This flag gates every write-back; when it is false, leaving a component keeps the river's
     * stored boundary unchanged.
     */
    private boolean _saveNextPanel = true;

    FWSystem _fldWavSystem;

    GridBagLayout gl = new GridBagLayout();  // master layout to pass around

    /**
     * create downstream boundary discharge hydrograph table
     */
    final JPanel xcreateDownstreamBoundaryDischargeHydrograph() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	FWTable dnhydrographTable = new FWTable(
	    StringUtil.atoi(_fldWavSystem.get_nu()),3);
	String[] columnHeader = {"   ", "Time (T1)",
	 				"Discharge (STN)"};
	int[] columnWidths = {50,120,160};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	// Column 0 has a blank header and is never editable. Column 1 (time) is locked as well,
	// because every display overwrites it from the upstream boundary.
	dnhydrographTable.setAllowEdit(0, false);
	dnhydrographTable.setAllowEdit(1, false);
	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(210,400));
	panel.add("West", scrollPane);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);

	JButton btnDischargeHydro = new JButton("Discharge Hydrograph");
	GUI.addComponent(bdry_panel, btnDischargeHydro, 
	    0,y++,1,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);

	// row of radio buttons
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
	    "Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
	    "Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
    
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 
	    0,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
	GUI.addComponent(bdry_panel, observation_JRadioButton, 
	    0,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);

	// row of buttons for clipboard copies
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	// The copy and paste buttons share row y, which is not incremented, so they sit side by side
	// in columns 0 and 1.
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,20,0,GridBagConstraints.EAST);

	panel.add("East", bdry_panel);

	FWMainGUI.DnDischargeHydroListener myActionListener =
	    new FWMainGUI.DnDischargeHydroListener(
		btnDischargeHydro, dnhydrographTable, 
		btnCopyToCB, btnPasteFromCB);
	btnDischargeHydro.addActionListener(myActionListener);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// The panel listens to its own property changes. A null old value means a component was just
	// selected, so its boundary is loaded from _currentFWComponent. Any other old value means the
	// selection is leaving, so the table and radio choice are written back to _prevFWComponent.
	// Both fields must hold a River, because each branch casts without checking.
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundaryDischargeHydrograph",
		    	"in xcreateDownstreamBoundaryDischargeHydrograph");
		}

		if(e.getOldValue() == null) {
		    // a new current FW component has been selected.. display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    try {
			// A river with no downstream boundary gets a blank one sized NU, so that displayTable
			// and the column copy below always have an object to work on. This panel passes type
			// 2; the stage panel passes 1 and the rating curve panel passes 3.
			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dhydro for it with size NU
			    currentRiv.createDSBoundary(2,
				StringUtil.atoi(_fldWavSystem.get_nu()));
			}
			// now display the dhydro  
			dnhydrographTable.displayTable(
			    StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());

			// copy column 1 of the us boundary into the dn boundary
			currentRiv.verifyUSBoundary();
			// The time column is replaced by column 1 of the upstream boundary, which is why
			// column 1 is never editable here. verifyUSBoundary runs first so that get_us_boundary
			// has something to return before getColumn is called.
			currentRiv.get_ds_boundary().replaceColumn(
			    currentRiv.get_us_boundary().getColumn(1),1);
			// The table is shown a second time because the first display came before the time
			// column was overwritten.
			dnhydrographTable.displayTable(
                            StringUtil.atoi(
			    _fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
			boolean showObsOption = false;
		        // The observation option is offered only when IOBS is 1 and KPL is 2 or 3. The
		        // stage panel accepts KPL 1 or 3, and the rating curve panel accepts only 3.
		        if( _fldWavSystem.get_iobs() == 1 &&
			   (_fldWavSystem.get_kpl() == 2 || 
			    _fldWavSystem.get_kpl() == 3)) {
			    try {
				// Only the last cross section, at index getNumXS()-1, is checked. With no cross
				// sections the index is -1; any exception here leaves the option disabled and only
				// logs a warning.
				CrossSection xs = currentRiv.getCrossSection(
				    currentRiv.getNumXS()-1);
				if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
				    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
				        observation_JRadioButton.setSelected(true);
				    }
				}
			    }
			    catch(Exception e1) {
		    		Message.printWarning(2,
				"xcreateDownstreamBoundaryDischargeHydrograph",
                                "Unable to determine if observation data exists.");
			    }
			}
			// This runs on every selection, so a river without station data disables the option
			// again.
			observation_JRadioButton.setEnabled(showObsOption);
		    }
		    catch (Exception e2) {
			Message.printWarning(2,
			    "xcreateDownstreamBoundaryDischargeHydrograph",e2);
		    }
		}
		else { // component is about to change and we should save the state of the table
		   // When _saveNextPanel is false, edits to the table and radio choice are dropped on
		   // leaving the component.
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			    userDefinedTable_JRadioButton.isSelected());
		   } 
		}
	    }
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }

    /**
     * create downstream boundary single value rating curve
     */
    final JPanel xcreateDownstreamBoundarySingleValRatCurve() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	// The rating curve has NYQD rows instead of NU. Only column 0 is locked, because nothing is
	// copied from the upstream boundary.
	FWTable dnhydrographTable = new FWTable(
		StringUtil.atoi(_fldWavSystem.get_nyqd()),3);
	String[] columnHeader = {"   ", "Stage (YQD)", "Discharge (QYQD)"};
	int[] columnWidths = {50,120,120};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	dnhydrographTable.setAllowEdit(0, false);
	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(290,400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);

	JButton btnRatingCurve = new JButton("Rating Curve");
	GUI.addComponent(panel2, btnRatingCurve,0,y++,2,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);

	JTextField gzn_JTextField = new JTextField(5);
	GUI.addComponent(panel2, gzn_JTextField,
	   0,y,1,1,0,0,0,0,0,5,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Gage correction (GZN)"),
	   1,y++,1,1,0,0,0,0,0,10,0,GridBagConstraints.WEST);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		"Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
		"Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton,
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		
	GUI.addComponent(bdry_panel, observation_JRadioButton,
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,10,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.EAST);

	// The radio buttons and clipboard buttons are nested as one block under the gage correction
	// row.
	GUI.addComponent(panel2, bdry_panel,0,y++,2,1,0,0,20,0,0,20,0,GridBagConstraints.WEST);
	panel.add("East", panel2);

	FWMainGUI.DnRatingCurveListener myActionListener = 
	    new FWMainGUI.DnRatingCurveListener(
	    btnRatingCurve, dnhydrographTable, 
	    btnCopyToCB, btnPasteFromCB);
	btnRatingCurve.addActionListener(myActionListener);
        btnCopyToCB.addActionListener(myActionListener);
        btnPasteFromCB.addActionListener(myActionListener);

	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundarySingleValRatCurve",
			"in xcreateDownstreamBoundarySingleValRatCurve");
		}

		if(e.getOldValue() == null) {
		// a new current FW component has been selected.. display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    try {
			// set gage correction value
			gzn_JTextField.setText(currentRiv.get_gzn());

			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dhydro for it with size NYQD
			    currentRiv.createDSBoundary(3,
				StringUtil.atoi(_fldWavSystem.get_nyqd()));
			}
			// now display the dbhydro  
			dnhydrographTable.displayTable(
				StringUtil.atoi(
				_fldWavSystem.get_nyqd()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
			boolean showObsOption = false;
		        if(_fldWavSystem.get_iobs() == 1 &&
			    _fldWavSystem.get_kpl() == 3) {
			    try {
				CrossSection xs = currentRiv.getCrossSection(
				   currentRiv.getNumXS()-1);
				if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
				    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
				        observation_JRadioButton.setSelected(true);
				}
				    }
			    }
			    catch(Exception e1) {
		    		Message.printWarning(2,
				"xcreateDownstreamBoundarySingleValRatCurve",
                                "Unable to determine if observation data exists.");
			    }
			}
			observation_JRadioButton.setEnabled(showObsOption);
		    }
		    catch (Exception e2) {
			Message.printWarning(2,
			"xcreateDownstreamBoundarySingleValRatCurve",e2);
		    }
		}
		else { // component is about to change and we should save the state of the table
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			// GZN is stored as the raw field text, without parsing.
			currentRiv.set_gzn(gzn_JTextField.getText());
			Message.printWarning(2,
			"xcreateDownstreamBoundarySingleValRatCurve",
			"set gzn from SVRC" + currentRiv.get_gzn());
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			       userDefinedTable_JRadioButton.isSelected());
		   }
		}
	    }
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }

    /**
     * create downstream boundary stage hydrograph table
     */
    final JPanel xcreateDownstreamBoundaryStageHydrograph() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	FWTable dnhydrographTable = new FWTable(
	    StringUtil.atoi(_fldWavSystem.get_nu()),3);
	String[] columnHeader = {"   ", "Time (T1)", "Stage (STN)"};
	int[] columnWidths = {50,150,150};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	dnhydrographTable.setAllowEdit(0, false);
	dnhydrographTable.setAllowEdit(1, false);

	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(250,400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);
	JButton btnStageHydro = new JButton("Stage Hydrograph");
	GUI.addComponent(panel2, btnStageHydro,
	   0,y++,2,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);
	JTextField gzn_JTextField = new JTextField(5);
	GUI.addComponent(panel2, gzn_JTextField,
	   0,y,1,1,0,0,0,0,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Gage correction (GZN)"),
	   1,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		"Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
		"Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		
	GUI.addComponent(bdry_panel, observation_JRadioButton, 
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,10,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.EAST);

	GUI.addComponent(panel2, bdry_panel,0,y++,2,1,0,0,20,0,0,20,0,GridBagConstraints.WEST);
	panel.add("East", panel2);

	FWMainGUI.DnStageHydroListener myActionListener = 
	    new DnStageHydroListener(
	    btnStageHydro, dnhydrographTable, btnCopyToCB, 
	    btnPasteFromCB);
	btnStageHydro.addActionListener(myActionListener);
        btnCopyToCB.addActionListener(myActionListener);
        btnPasteFromCB.addActionListener(myActionListener);

	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {

		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundaryStageHydrograph",
			"in xcreateDownstreamBoundaryStageHydrograph");
		}

		if(e.getOldValue() == null) {
		// a new current FW component has been selected..
		// display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    // set gage correction value
		    gzn_JTextField.setText(currentRiv.get_gzn());
		    try {
			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dshydro for it with size NU
			    currentRiv.createDSBoundary(1,
				StringUtil.atoi(_fldWavSystem.get_nu()));
			}
			// now display the dhydro  
			dnhydrographTable.displayTable(
				StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// copy column 1 of the us boundary into the dn boundary
			currentRiv.verifyUSBoundary();
			// The stage table takes its time column from the upstream boundary, just as the
			// discharge hydrograph does.
			currentRiv.get_ds_boundary().replaceColumn(
				currentRiv.get_us_boundary().getColumn(1),1);
			dnhydrographTable.displayTable(
                        	StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
                        boolean showObsOption = false;
                        // The stage option accepts KPL 1 or 3, while the discharge panel accepts 2
                        // or 3.
                        if(_fldWavSystem.get_iobs() == 1 &&
                           (_fldWavSystem.get_kpl() == 1 ||
                            _fldWavSystem.get_kpl() == 3)) {
                            try {
                                CrossSection xs = currentRiv.getCrossSection( 
				    currentRiv.getNumXS()-1);
                                if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
                                    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
                                        observation_JRadioButton.setSelected(true);
                                    }
                                }
                            }
                            catch(Exception e1) {
                                Message.printWarning(2,
                                "xcreateDownstreamBoundaryStageHydrograph",
                                "Unable to determine if observation data exists.");
                            }
                        }
                        observation_JRadioButton.setEnabled(showObsOption);
		     }
		     catch (Exception e2) {
			Message.printWarning(2,
			"xcreateDownstreamBoundaryStageHydrograph",e2);
		     }
		}
		else { // component is about to change and we should save the state of the table
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			currentRiv.set_gzn(gzn_JTextField.getText());
			Message.printWarning(2,
			"xcreateDownstreamBoundaryStageHydrograph",
			"set gzn from SH"+currentRiv.get_gzn());
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			    userDefinedTable_JRadioButton.isSelected());
		   }
		}
	    }
	}
        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }
}
