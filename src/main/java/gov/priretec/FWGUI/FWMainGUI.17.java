package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.Station;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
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

public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener
{
	FWComponent _currentFWComponent = null;			// component from object tree
	private FWComponent _prevFWComponent = null;	// previous component from object tree
	
	// Whether the contents of the next panel should be saved before re-fresh.
	private boolean _saveNextPanel = true;

	FWSystem _fldWavSystem;

	GridBagLayout gl = new GridBagLayout();

	private JPanel xcreatePlottingObservedStation()
	{
		int y = 0;

		//Create a Panel
		JPanel panel = new JPanel(false);
		panel.setLayout( new BorderLayout() );

		//Create the station data table
		FWTable staTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()),3);

		String[] columnHeader = new String[3];
		columnHeader[0] = "Time (T1)";
		columnHeader[1] = "Stage (STT)";
		columnHeader[2] = "Discharge (STQ)";

		int[] columnWidths = new int[3];
		columnWidths[0] = 100;
		columnWidths[1] = 100;
		columnWidths[2] = 120;

		staTable.setHeaderValues(columnHeader);
		staTable.setColumnWidths(columnWidths);
		// The time column is read-only because refresh overwrites it from the upstream boundary.
		staTable.setAllowEdit(0,false);

		JTable table = staTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(320, 200));
		panel.add("West", scrollPane);

		// Set the parent panel Layout 
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);

		// Warning messages about unused parameters when no observed data are available
		y=0; JLabel warning1 = new JLabel("Some information unnecessary "); 
		JLabel warning2 = new JLabel("when observed data not available.");
		JLabel warning3 = new JLabel("(See System/Observed Computed Hydrograph)");
		GUI.addComponent(panel2, warning1, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, warning2, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, warning3, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Set the labels Ref: GridBagLayout

		// Hydrograph buttons
		y++;
		// This blank label spans two rows in column 0, covering the Chart row and the row below
		// it.
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 2, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel("Chart:"), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JButton btnStageHydro = new JButton("Stage Hydrograph");
		GUI.addComponent(panel2, btnStageHydro, 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Add an empty label (or use margin) for spacing
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel(), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JButton btnDischargeHydro = new JButton("Discharge Hydrograph");
		GUI.addComponent(panel2, btnDischargeHydro, 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Add an empty label (or use margin) for spacing
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );
		GUI.addComponent(panel2, new JLabel(), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );
		JButton btnRatingCurve = new JButton("Rating Curve");
		GUI.addComponent(panel2, btnRatingCurve , 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Gage Correction title
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField GZ_JTextField = new JTextField (5);
		GUI.addComponent(panel2, GZ_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );		
		GUI.addComponent(panel2, new JLabel("Gage correction (GZ)"), 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );

		// DG:Usage title
		GUI.addComponent(panel2, new JLabel("DG:Usage"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel("STNAME -"), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 13 );
		GUI.addComponent(panel2, new JLabel(" DTYPE"), 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
			
		// Data
		GUI.addComponent(panel2, new JLabel("52:Data"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField STNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, STNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField DTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Discharge
		GUI.addComponent(panel2, new JLabel("54:Discharge"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField DSTNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DSTNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField DDTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DDTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Adjustment
		GUI.addComponent(panel2, new JLabel("65:Adjustment"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField ASTNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, ASTNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField ADTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, ADTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Warning messages on KPL usage; shown or hidden depending on the system settings
		JLabel kplWarning1 = new JLabel(); 
		JLabel kplWarning2 = new JLabel();
		GUI.addComponent(panel2, kplWarning1, 1, y++, 2, 1, 0, 0, 5, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, kplWarning2, 1, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Buttons for CopyToClipboard and PasteFromClipboard
		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		// Both clipboard buttons share the last row, so y is not advanced after them.
		GUI.addComponent(panel2, btnCopyToCB, 1, y, 1, 1, 0, 0, 8,0, 4, 8, 0, 10 );
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel2, btnPasteFromCB, 2, y, 1, 1, 0, 0, 8, 8, 4, 0, 0, 10 );

		//////////////////////////////////////
		// Add the Parent Panel2 to the panel
		//////////////////////////////////////
		panel.add("East", panel2);

		// Listener for the Hydrograph and Clipboard buttons
		FWMainGUI$1$JButtonActionListener myActionListener = new FWMainGUI$1$JButtonActionListener(btnStageHydro,
                staTable, btnDischargeHydro, btnRatingCurve, btnCopyToCB, btnPasteFromCB);
		// One listener serves all five buttons and the table.
		btnStageHydro.addActionListener(myActionListener);
		btnDischargeHydro.addActionListener(myActionListener);
		btnRatingCurve.addActionListener(myActionListener);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		///////////////////////////////
		// Listener for the panel: refreshes the controls from the current
		// component, or saves them into the previous one
		///////////////////////////////
		class JPanelPChangeListener implements PropertyChangeListener
		{
			public void propertyChange(PropertyChangeEvent e)
			{
                if ( Message.isDebugOn ) {
                       Message.printStatus(1, "xcreatePlottingObservedStation", "in xcreatePlottingObservedStation" );
                }
		        // A null old value means "refresh the controls from _currentFWComponent"; any
		        // other old value means "save the controls into _prevFWComponent". Both branches
		        // cast to CrossSection, so this listener only works while a cross section is
		        // selected.
		        if (e.getOldValue() == null)
				{
					Station FWstation = ((CrossSection)_currentFWComponent).getStation();

					GZ_JTextField.setText( "" + FWstation.get_gz() ); 
					STNAME_JTextField.setText( "" + FWstation.get_stname() ); 
					DTYPE_JTextField.setText( "" + FWstation.get_dtype() ); 
					DSTNAME_JTextField.setText( "" + FWstation.get_stnameDischarge() ); 
					DDTYPE_JTextField.setText( "" + FWstation.get_dtypeDischarge() ); 
					ASTNAME_JTextField.setText( "" + FWstation.get_stnameAdjust() ); 
					ADTYPE_JTextField.setText( "" + FWstation.get_dtypeAdjust() ); 
					
					//////////////////////
					//Refresh Table
					//////////////////////
					staTable.displayTable( StringUtil.atoi(_fldWavSystem.get_nu()), FWstation.get_t_st_q() );
					
					// Fill the T1 column from the upstream boundary of the river

					try
					{
						// This assumes the cross section's grandparent is a River. Any failure
						// here, including a bad cast or a boundary that fails verification, only
						// logs a warning and leaves the T1 column as it was.
						River currentRiv = (River) ( (CrossSection) _currentFWComponent).getParent().getParent();
						currentRiv.verifyUSBoundary();
						// Column 1 of the river's upstream boundary is copied into column 0 (T1)
						// of the station data, so the station times always follow the boundary
						// times.
						FWstation.get_t_st_q().replaceColumn(currentRiv.get_us_boundary().getColumn(1),0);
					}
					catch (Exception e2)
					{
						Message.printWarning(1,"xcreatePlottingObservedStation","Trouble getting t1");
						Message.printWarning(2,"xcreatePlottingObservedStation",e2);
					}

					// Drawn again so the table shows the T1 values just copied from the boundary.
					staTable.displayTable( StringUtil.atoi(_fldWavSystem.get_nu()), FWstation.get_t_st_q() );

					/////////////////////////////////////////////////
					// if iobs=1, allow the viewing and editing of the data
					/////////////////////////////////////////////////

					if (_fldWavSystem.get_iobs() == 1)
					{
						staTable.getJTable().setVisible(true);  // Data table displays

						////////////////////////////////////////////////
						// Set the Textfield values to be editable
						///////////////////////////////////////////////
						setJTextFieldState( GZ_JTextField,true);
						setJTextFieldState( STNAME_JTextField, true);
						setJTextFieldState( DTYPE_JTextField, true);
						setJTextFieldState( DSTNAME_JTextField, true);
						setJTextFieldState( DDTYPE_JTextField, true);
						setJTextFieldState( ASTNAME_JTextField, true);
						setJTextFieldState( ADTYPE_JTextField, true);

						//////////////////////////////////////////////////
						// remove the warning messages
						///////////////////////////////////////////////////
						warning1.setVisible(false);
						warning2.setVisible(false);
						warning3.setVisible(false);

						// Any KPL value other than 1, 2 or 3 falls through to the KPL=0 message.
						if( _fldWavSystem.get_kpl() == 1 )
						{
							kplWarning1.setText("Only Stage data will be used in calculations (KPL=1),");
							kplWarning2.setText("Discharge data can be stored for alternative use.");
						}
						else if( _fldWavSystem.get_kpl() == 2 )
						{
							kplWarning1.setText("Only Discharge data will be used in calculations");
							kplWarning2.setText("(KPL=2); Stage data can be stored for alternative use.");
						}
						else if( _fldWavSystem.get_kpl() == 3 )
						{
							kplWarning1.setText("Both Stage and Discharge required (KPL=3).");
							kplWarning2.setText("");
						}
						else
						{
							kplWarning1.setText("Neither Stage nor Discharge required (KPL=0).");
							kplWarning2.setText("");
						}
						kplWarning1.setVisible(true);
						kplWarning2.setVisible(true);
					}
					else //iobs != 1, do not allow the viewing/edit of the data
					{
						// The table is only hidden, not cleared; its data are still loaded on
						// refresh and saved on change.
						staTable.getJTable().setVisible(false); // Data table does not display
	
						//////////////////////////////////////////////
						// Set the Textfield values to be NOT editable
						////////////////////////////////////////////////
						setJTextFieldState( GZ_JTextField,false);

						// For KPL values other than 0, these six fields are not changed here and
						// keep the state they had after the last refresh.
						if (_fldWavSystem.get_kpl() == 0)
						{
							setJTextFieldState( STNAME_JTextField,false);
							setJTextFieldState( DTYPE_JTextField,false);
							setJTextFieldState( DSTNAME_JTextField, false);
							setJTextFieldState( DDTYPE_JTextField,false);
							setJTextFieldState( ASTNAME_JTextField,false);
							setJTextFieldState( ADTYPE_JTextField,false);
						}
						//////////////////////////////////////////////////
						// Show the warning messages
						///////////////////////////////////////////////////
						warning1.setVisible(true);
						warning2.setVisible(true);
						warning3.setVisible(true);

						kplWarning1.setVisible(false);
						kplWarning2.setVisible(false);

					}

				}
				/////////////////////////////////////////////////////
				// save the data
				/////////////////////////////////////////////////////
				else  {// e.getOldValue() != null
					// When _saveNextPanel is false, the edits made on this panel are dropped.
					if( _saveNextPanel ) {
						// The save goes to the previously selected component, not the current one.
						Station FWstation = ((CrossSection)_prevFWComponent).getStation();
 						FWstation.set_gz(GZ_JTextField.getText() );
						FWstation.set_stname(STNAME_JTextField.getText() );
						FWstation.set_dtype(DTYPE_JTextField.getText() );
						FWstation.set_stnameDischarge(DSTNAME_JTextField.getText() );
						FWstation.set_dtypeDischarge(DDTYPE_JTextField.getText() );
						FWstation.set_stnameAdjust(ASTNAME_JTextField.getText() );
						FWstation.set_dtypeAdjust(ADTYPE_JTextField.getText() );
						// This runs whatever the IOBS value, so table contents are written back
						// even while the table is hidden.
						staTable.saveTable(FWstation.get_t_st_q());  //replace/update station data with the table
					}
				}
			}
		} // End of Inner Class.
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// The panel's own property change events drive both the refresh and the save.
		panel.addPropertyChangeListener(myChangeListener);
		return panel;
	}
}
