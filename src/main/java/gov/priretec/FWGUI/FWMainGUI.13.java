package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.Dam;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

// Builds the option panels for the variable crest length, variable turbine discharge,
// lateral inflow and levee settings.
public class FWMainGUI extends FWGUIApp
implements ActionListener
         , KeyListener
         , PropertyChangeListener
         , ChangeListener
         , TreeSelectionListener
{
    // Initialize objects to support the program
    FWComponent _currentFWComponent = null;     // Current model component
    /**
     * The component whose panels were shown last. The save branch of each panel listener writes
     * into it, so it must be a CrossSection whenever those panels are saved.
     */
    private FWComponent _prevFWComponent = null;    // Previous model component
    /**
     * When false, leaving a panel discards the grid and field contents instead of writing them
     * back to _prevFWComponent or the system.
     */
    private boolean _saveNextPanel = true;  // Save this panel's contents to _prevFWComponent when going to the next panel

    // System object
    FWSystem _fldWavSystem;

    // Declare an object for spacing
    GridBagLayout gl = new GridBagLayout();

// This creates the Input-B variable crest length panel.
private JPanel xcreateIBVariableCrestLengthPanel( )
{
    // Create the panel
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(8, 3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Elevation (HCRESL)", "Length (CRESL)"};
    // The widths total 330 px (50 + 140 + 140), wider than the 290 px viewport set below.
    int[] columnWidths = {50, 140, 140};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 400 ));

    //Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create Copy To / Paste From clipboard buttons.
     */
    JPanel panel2 = new JPanel( new GridBagLayout() );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0, 0, 1, 1, 0, 0, 0, 0,
        8, 20, 0, 10);

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        0, 1, 1, 1, 0, 0, 0, 0,
        0, 20, 0, 10);

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
    class IBVariableCrestLengthBtnListener implements ActionListener {
        private JButton _btnCopyToCB;
        private FWTable _inTable;
        private JButton _btnPasteFromCB;

        IBVariableCrestLengthBtnListener (
            JButton btnCopyToCB,
            FWTable inTable,
            JButton btnPasteFromCB ) {
            _btnCopyToCB = btnCopyToCB;
            _inTable = inTable;
            _btnPasteFromCB = btnPasteFromCB;
        }

        /**
         * One listener serves both buttons. It tells them apart by reference equality of the event
         * source, so each button must be the instance passed to the constructor.
         */
        public void actionPerformed( ActionEvent e ) {
            if ( e.getSource() == _btnCopyToCB ) {
                if ( Message.isDebugOn ) {
                    Message.printStatus( 1, "xcreateIBVariableCrestLengthPanel", "Copy To Clipboard Button" );
                }
                // Copy tables to clipboard.
                _inTable.copyTableToClipboard();
            }
            else if ( e.getSource() == _btnPasteFromCB ) {
                if ( Message.isDebugOn ) {
                    Message.printStatus( 1, "xcreateIBVariableCrestLengthPanel", "Paste From Clipboard Button" );
                }
                // Copy clipboard to table.
                _inTable.copyTableFromClipboard();
            }
        }
    }

    // Attach a listener to the buttons.
    IBVariableCrestLengthBtnListener myActionListener = new IBVariableCrestLengthBtnListener( btnCopyToCB, inTable, btnPasteFromCB );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1,"xcreateIBVariableCrestLengthPanel","in xcreateIBVariableCrestLengthPanel" );
            }
            // Every bound property change of this panel reaches this listener, since no property
            // name is checked. An event with a null old value loads the current component, and any
            // other event saves into the previous one. The cast needs _currentFWComponent to be a
            // CrossSection; otherwise the exception is caught below and only a warning is printed.
            if( e.getOldValue() == null ) {
                // If never previously viewed, ask Dam to create Variable Crest Table    
                try {
                    // Grab appropriate dam object
                    Dam currentDam = ( ( CrossSection )_currentFWComponent ).getDam();

                    // Check variable crest table
                    Table varCrestTable = currentDam.getVariableCrest();
                    // The row count passed here must match the 8 rows the FWTable was built with.
                    // Otherwise displayTable would show a table of a different size than the grid.
                    if ( varCrestTable == null ) {
                        // Necessary table does not already exist;
                        // Ask Dam to define it.
                        currentDam.defineVariableCrest( 8 );

                        // Get again using old reference,
                        // since Dam now has defined the table.
                        varCrestTable = currentDam.getVariableCrest();
                    }

                    // Display table
                    inTable.displayTable( varCrestTable );
                }
                catch ( Exception vce ) {
                    Message.printWarning( 2,"xcreateIBVariableCrestLengthPanel", "Unable to define Variable Crest Table." );
                    Message.printWarning( 2,"xcreateIBVariableCrestLengthPanel", vce );
                }
            }
            else {
                // Save panel data.
                if ( _saveNextPanel ) {
                    // Save values in Table to corresponding Table.
                    Table varCrestTable = ( ( CrossSection )_prevFWComponent ).getDam().getVariableCrest();
                    inTable.saveTable( varCrestTable );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-B variable turbine discharge panel.
private JPanel xcreateIBVariableTurbineDischargePanel( )
{
    // Create the panel
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()),3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Time (TQT)", "Discharge (QTT)"};
    // The widths total 290 px (50 + 120 + 120), matching the viewport width set below.
    int[] columnWidths = {50, 120, 120};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 100 ));

    // Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create Copy To / Paste From clipboard buttons.
     */
    JPanel panel2 = new JPanel( new GridBagLayout() );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0, 0, 1, 1, 0, 0, 0, 0,
        8, 20, 0, 10);

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        0, 1, 1, 1, 0, 0, 0, 0,
        0, 20, 0, 10);

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
    class IBVariableTurbineDischargeBtnListener implements ActionListener {
        private JButton _btnCopyToCB;
        private FWTable _inTable;
        private JButton _btnPasteFromCB;

        IBVariableTurbineDischargeBtnListener (
            JButton btnCopyToCB,
            FWTable inTable,
            JButton btnPasteFromCB ) {
            _btnCopyToCB = btnCopyToCB;
            _inTable = inTable;
            _btnPasteFromCB = btnPasteFromCB;
        }

        /**
         * One listener serves both buttons. It tells them apart by reference equality of the event
         * source, so each button must be the instance passed to the constructor.
         */
        public void actionPerformed( ActionEvent e ) {
            if ( e.getSource() == _btnCopyToCB ) {
                if ( Message.isDebugOn ) {
                    Message.printStatus(1,"xcreateIBVariableTurbineDischargePanel", "Copy To Clipboard Button" );
                }
                // copy tables to clipboard
                _inTable.copyTableToClipboard();
            }
            else if ( e.getSource() == _btnPasteFromCB ) {
                if ( Message.isDebugOn ) {
                    Message.printStatus(1,"xcreateIBVariableTurbineDischargePanel", "Paste From Clipboard Button" );
                }
                // copy clipboard to table
                _inTable.copyTableFromClipboard();
            }
        }
    }

    // Attach a listener to the buttons.
    IBVariableTurbineDischargeBtnListener myActionListener = new IBVariableTurbineDischargeBtnListener( btnCopyToCB, inTable, btnPasteFromCB );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1, "xcreateIBVariableTurbineDischargePanel","in xcreateIBVariableTurbineDischargePanel" );
            }
            // The row count comes from get_nu() in three places: the grid size,
            // defineTurbineDischarge and displayTable. All three must read the same value, or the
            // grid and the Dam table disagree in length.
            if( e.getOldValue() == null ) {
                // If never previously viewed, ask Dam to create Turbine Discharge Table.
                try {
                    // Grab appropriate dam object
                    Dam currentDam = ( ( CrossSection )_currentFWComponent ).getDam();

                    // Check turbine discharge table
                    Table turbineQTable = currentDam.getTurbineDischarge();
                    if ( turbineQTable == null ) { 
                        // Necessary table does not already exist;
                        // Ask Dam to define it.
                        currentDam.defineTurbineDischarge( StringUtil.atoi(_fldWavSystem.get_nu()) );

                        // Get again using old reference,
                        // since Dam now has defined the table.
                        turbineQTable = currentDam.getTurbineDischarge();
                    }

                    // Display table
                    inTable.displayTable(  StringUtil.atoi( _fldWavSystem.get_nu() ),turbineQTable );
                }
                catch ( Exception tde ) {
                    Message.printWarning( 2,"xcreateIBVariableTurbineDischargePanel", "Unable to define Turbine Q." );
                    Message.printWarning( 2,"xcreateIBVariableTurbineDischargePanel", tde );
                }
            }
            else {
            // Save panel data.
                if ( _saveNextPanel ) {
                // Save values in Table to corresponding Table.
                    Table turbineQTable =
                        ((CrossSection)_prevFWComponent).getDam().getTurbineDischarge();
                    inTable.saveTable( turbineQTable );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-B lateral inflow panel.
private JPanel xcreateLateralInflowPanel( )
{
    // Create the panel.
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()), 3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Time", "Lateral inflow (QL)"};
    int[] columnWidths = {50, 120, 120};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    // Set column 0 & 1 not editable
    inTable.setAllowEdit( 0, false );
    inTable.setAllowEdit( 1, false );

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 400 ));

    // Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create chart button, station fields and Copy To / Paste From clipboard buttons.
     */
    int y = 0;
    // This shares the class-level gl layout instance with the levee panel.
    JPanel panel2 = new JPanel( gl );

    JButton btnLateralInflow = new JButton("Lateral Inflow Hydrograph");
    GUI.addComponent(
        panel2,
        new JLabel( "Chart:" ),
        0,y,1,1,1,0,0,0,
        2, 0, 2, 17 );
    GUI.addComponent(
        panel2,
        btnLateralInflow,
        1,y++,1,1,2,0,0,0,
        2, 0, 2, 17 );

    JTextField STNAME_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel2,
        STNAME_JTextField,
        0,y,1,1,0,0,
        0, 17);
    GUI.addComponent(
        panel2,
        new JLabel( "Station name (STNAME)" ),
        1,y++,1,1,0,0,
        0, 17);

    JTextField DTYPE_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel2,
        DTYPE_JTextField,
        0,y,1,1,0,0,
        0, 17 );
    GUI.addComponent(
        panel2,
        new JLabel( "Data Type (DTYPE)" ),
        1,y++,1,1,0,0,
        0, 17 );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0,y,1,1,0,0,8,0,
        0, 8, 0, 10 );

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        1,y,1,1,0,0,8,8,
        0, 0, 0, 10 );

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
    class LatInflowGraphListener implements ActionListener 
    {
        private JButton _btnLateralInflow;
        private FWTable _inTable;
        private JButton _btnCopyToCB;
        private JButton _btnPasteFromCB;

        LatInflowGraphListener( JButton btnLateralInflow, FWTable inTable, JButton btnCopyToCB, JButton btnPasteFromCB )
        {
            _btnLateralInflow = btnLateralInflow;
            _inTable = inTable;
            _btnCopyToCB = btnCopyToCB;
            _btnPasteFromCB = btnPasteFromCB;
        }

        /**
         * One listener serves all three buttons, dispatching by reference equality on the event
         * source.
         */
        public void actionPerformed( ActionEvent e )
        {
            if ( e.getSource() == _btnLateralInflow )
            {   if ( Message.isDebugOn )
                {
                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Lateral Inflow Graph Button" );
                }
                // Grab appropriate River's Lateral Inflow object.
                // Setup title for graph
                River currentRiv = (River)( ( _currentFWComponent ).getParent() ).getParent();
                String rivName = currentRiv.getKey();
                String routingRule = _fldWavSystem.getRoutingRule();
                String title = "Lateral Inflow Hydrograph for "+rivName+" using "+routingRule+" Rule";

                // Simple hack to aid in lateral inflow graphing for real-time.
                if ( currentRiv.verifyUSBoundary() ) {
                    try { 
                        Table t1 = currentRiv.get_us_boundary().getColumn( 1 );
                        _inTable.replaceColumn( t1, 1 );
                    } 
                    catch( Exception e3 ) {
                        Message.printWarning( 1, "xcreateLateralInflowPanel", "Trouble getting t1" );
                        Message.printWarning( 2, "xcreateLateralInflowPanel", e3 );
                    }
                }
                else {
                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Upstream Boundary has not been set to real-time" );
                }

                // Chart Lateral Inflow
                Table QL = (Table)_inTable.saveTable();
                HySimGraphApp simGraph = new HySimGraphApp( title, QL, currentRiv.get_us_boundary() );
            }
            else if ( e.getSource() == _btnCopyToCB )
            {
                if ( Message.isDebugOn )
                {
                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Copy To Clipboard Button" );
                }
                // Copy table to clipboard.
                _inTable.copyTableToClipboard();
            }
            else if ( e.getSource() == _btnPasteFromCB )
            {
                if ( Message.isDebugOn )
                {
                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Paste From Clipboard Button" );
                }
                // Copy clipboard to table.
                _inTable.copyTableFromClipboard();
            }
        }
    }

    // Attach a listener to the buttons.
    LatInflowGraphListener myActionListener = new LatInflowGraphListener( btnLateralInflow, inTable, btnCopyToCB, btnPasteFromCB );
    btnLateralInflow.addActionListener( myActionListener );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener 
    {
        public void propertyChange( PropertyChangeEvent e ) 
        {
            Table lateralInflowTable;
            if ( Message.isDebugOn ) 
            {
                Message.printDebug( 1,"xcreateLateralInflowPanel", "in xcreateLateralInflowPanel" );
            }
            // The stored table is shown once first, so the user sees existing values even if the
            // upstream boundary lookup below fails.
            if( e.getOldValue() == null ) 
            {
                // Get existing data.
                CrossSection currentXS = (CrossSection)_currentFWComponent;
                lateralInflowTable = currentXS.getLateralInflow();

                // Display table.
                inTable.displayTable( StringUtil.atoi( _fldWavSystem.get_nu() ),lateralInflowTable );

                // Display the Station Name.
                STNAME_JTextField.setText( "" + currentXS.get_lateral_inflow_tsid() );

                // Display the Data Type.
                DTYPE_JTextField.setText( "" + currentXS.get_lateral_inflow_dtype() );

                // Simple hack to help populate Lateral Inflow Table for real-time application.
                try {
                    // Unlike the chart button, the result of verifyUSBoundary is not checked here.
                    // Any failure reading column 1 of the upstream boundary is caught and only
                    // warned about, and the table keeps its stored time column.
                    River currentRiv = (River)((CrossSection)_currentFWComponent).getParent().getParent();
                    currentRiv.verifyUSBoundary();
                    Table t1 = currentRiv.get_us_boundary().getColumn( 1 );
                    lateralInflowTable.replaceColumn( t1, 1 );
                } 
                catch( Exception e2 ) {
                    Message.printWarning( 1, "xcreateLateralInflowPanel", "Trouble getting t1" );
                    Message.printWarning( 2, "xcreateLateralInflowPanel", e2 );
                }

                // Display table again with the updated time column.
                inTable.displayTable( StringUtil.atoi( _fldWavSystem.get_nu() ), lateralInflowTable );
            }
            else
            { 
                // Save panel data.
                if ( _saveNextPanel ) 
                {
                    // Save values in Table and textfields to corresponding table and Station Name & Data Type fields.
                    CrossSection previousXS = (CrossSection)_prevFWComponent;
                    lateralInflowTable = previousXS.getLateralInflow();
                    inTable.saveTable( lateralInflowTable );
                    previousXS.set_lateral_inflow_tsid( STNAME_JTextField.getText() );
                    previousXS.set_lateral_inflow_dtype( DTYPE_JTextField.getText() );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener.
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-C Levee Options panel for the FloodWav program.
private JPanel xcreateLeveeOptionsPanel( )
{
    //Initialize widgets
    int y = 0;

    // Create JPanel and set the layout manager
    JPanel panel = new JPanel( false );
    // This is the same GridBagLayout instance used by the lateral inflow button panel.
    panel.setLayout( gl );

    // add intro label for top left
    GUI.addComponent(
        panel,
        new JLabel( "If levees are present:" ),
        0,y++,2,1,0,0,10,0,0,0,0,17);

    // Add fixed width field with label for DHLV
    JTextField dhlv_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel,
        dhlv_JTextField,
        0,y,1,1,0,0,10,15,0,10,0,17);
    GUI.addComponent(
        panel,
        new JLabel( "Maximum minus minimum crest elevation (DHLV)" ),
        1,y++,1,1,0,0,10,0,0,0,0,17);

    // Add fixed width field with label for DTHLV
    JTextField dthlv_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel,
        dthlv_JTextField,
        0,y,1,1,0,0,0,15,0,10,0,17);
    GUI.addComponent(
        panel,
        new JLabel( "Computational time step for levee overtopping (DTHLV)" ),
        1,y++,1,1,0,0,0,17);

    /*
     * Add change listener for panel, so we can update fields appropriately.
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1,"xcreateLeveeOptionsPanel", "in xcreateLeveeOptionsPanel" );
            }
            // DHLV and DTHLV are system-wide, not per component, so load and save both go to
            // _fldWavSystem.
            if( e.getOldValue() == null ) {
                // Display the Levee Options.
                dhlv_JTextField.setText ( _fldWavSystem.get_dhlv() );
                dthlv_JTextField.setText ( _fldWavSystem.get_dthlv() );
            }
            else {
                // Save panel data.
                if ( _saveNextPanel ) {
                    // Save values in the text fields to the system object.
                    _fldWavSystem.set_dhlv( dhlv_JTextField.getText() );
                    _fldWavSystem.set_dthlv( dthlv_JTextField.getText() );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}
} // End of Class
