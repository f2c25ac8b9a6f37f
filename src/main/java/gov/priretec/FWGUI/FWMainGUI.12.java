package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.Dam;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.MoveableGate;
import gov.priretec.FloodWav.Component.MultMoveableGate;
import gov.priretec.FloodWav.Component.SpillwayRC;
import gov.priretec.FloodWav.Component.Table;
import gov.priretec.FloodWav.Component.UncontrolledSpillway;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;

public class FWMainGUI extends FWGUIApp implements ActionListener,KeyListener, PropertyChangeListener,ChangeListener,TreeSelectionListener {

/**
 * The load branch of each panel listener reads from this component.
 */
FWComponent _currentFWComponent = null;
/**
 * The save branch of each panel listener writes to this component.
 */
private FWComponent _prevFWComponent = null;
/**
 * While false, the panels skip writing their fields back into the model. It is turned off only
 * around combo updates that must not save.
 */
private boolean _saveNextPanel = true;
FWSystem _fldWavSystem;

/**
 * A single GridBagLayout serves several panels. It keeps constraints per component, so each
 * component must be added to only one panel.
 */
GridBagLayout gl = new GridBagLayout();

/**
Builds the Input-Before (IB) "MultMoveableGates" panel: a combo box with a
list of gate numbers; addGate, copyGate, and deleteGate JButtons; a field for 
the GSIL (sill elevation) and GWID for one moveable gate; and a delimited input table
for inputing a time series table.
@param isMultiple true to show more than one moveable gate
@return the JPanel containing the moveable gates section
*/
private JPanel xcreateIBMoveableGatesPanel(boolean isMultiple) {
  // Local classes can only read final locals, so the parameter is copied for the property change
  // listener.
  final boolean _isMultiple = isMultiple;

  int y = 0;
  // Add a combo box and JButtons.
  final JComboBox gateSelectionCombo = new JComboBox();

  JButton addGate_JButton = new JButton("Add a gate");
  JButton copyGate_JButton = new JButton("Copy gate");
  JButton deleteGate_JButton = new JButton("Delete gate");
  copyGate_JButton.setEnabled(false);

  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  JPanel miscPanel = new JPanel(false);
  miscPanel.setLayout(gl);
  
  if (isMultiple) {
    JPanel multiplePanel = new JPanel(false);
    multiplePanel.setLayout(gl); 
	GUI.addComponent(multiplePanel, 
    		new JLabel("Gate #"), 0, y, 1, 1, 0, 0,
			0, 0, 
			20, 0,
			0,GridBagConstraints.WEST);
	GUI.addComponent(multiplePanel, 
    		gateSelectionCombo, 1, y++, 1, 1, 0, 0,
			0, 0, 
			20, 0,
			0,GridBagConstraints.EAST);
	GUI.addComponent(multiplePanel, addGate_JButton, 0, y++, 2, 1, 1, 0,
			2, 
			GridBagConstraints.WEST);
	GUI.addComponent(multiplePanel, copyGate_JButton, 0, y++, 2, 1, 1, 0, 
			2, 
			GridBagConstraints.WEST);	
	GUI.addComponent(multiplePanel, deleteGate_JButton, 0, y++, 2, 1, 1, 0, 
			2, 
			GridBagConstraints.WEST);
	GUI.addComponent(miscPanel, multiplePanel, 0, 0, 2, 1, 0, 0, 
			10,10, 
			5,0,
			0,GridBagConstraints.WEST);
  }

  // Add the (GSIL) Sill elevation input value
  y=1;
  final JTextField gsil_JTextField = new JTextField(5);
  GUI.addComponent(miscPanel, 
  		gsil_JTextField, 0, y, 1, 1, 0, 0,
                                                 10, 10, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(miscPanel, 
  		new JLabel("Sill elevation (GSIL)"), 1, y++, 1, 1, 0, 0,
  		10, 0,
		0, 0,
		0,GridBagConstraints.WEST);	

  // Add the (GWID) Gate Width input value.

  final JTextField gwid_JTextField = new JTextField(5);
  GUI.addComponent(miscPanel, gwid_JTextField, 0, y, 1, 1, 0, 0,
                                                 0, 10, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(miscPanel, 
  		new JLabel("Gate width (GWID)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	


  panel.add("West", miscPanel);


  // The row count comes from kcg as parsed by StringUtil.atoi. The table has three columns: time,
  // height above sill and average width.
  final FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_kcg()), 3);
  // set the headers
  String[] columnHeaders ={"(TCG) Time", "(QG) Height Above Sill", "(CGCG) Average width"};
  int[] columnWidths= {90,90,90};
  inTable.setHeaderValues(columnHeaders);
  inTable.setColumnWidths(columnWidths);
  JTable table=inTable.getJTable();
  //Put the table in a scroller.
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(320,400));
  panel.add("East",scrollPane);
  
	JPanel panel3 = new JPanel(new GridBagLayout());
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
  	GUI.addComponent(panel3, 
      btnCopyToCB, 0, 0, 1, 1, 0, 0, 
      8, 0, 8, 8, 0,GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  	GUI.addComponent(panel3, 
      btnPasteFromCB, 1, 0, 1, 1, 0, 0, 
      8, 8, 8, 0, 0,GridBagConstraints.CENTER);
  // Enablement is decided once, from the row count at construction. With zero rows both clipboard
  // buttons stay disabled.
  if ( table.getModel().getRowCount() > 0 ) {
	btnCopyToCB.setEnabled (true);
	btnPasteFromCB.setEnabled (true);
  }
  else {
	btnCopyToCB.setEnabled (false);
	btnPasteFromCB.setEnabled (false);
  }

  panel.add("South", panel3);  
 
	/* define local class that listens for the Copy/Paste Button events
		and moves the table contents to or from the system clipboard as
		tab-separated text
		*/
		
	class IBMoveableGatesBtnListener implements ActionListener {

    protected JButton _btnCopyToCB;
	protected JButton _btnPasteFromCB;
	protected transient FWTable _thisTableTab;
    final String NEWLINE = "\n";

	IBMoveableGatesBtnListener ( JButton copyToCB, 
					FWTable table1,
					JButton pasteFromCB ) {
	  super();
	  _btnCopyToCB = copyToCB;
	  _thisTableTab = table1;
	  _btnPasteFromCB = pasteFromCB;
	}

	public void actionPerformed ( ActionEvent event ) {
		TableModel thisModel = _thisTableTab.getJTable().getModel();

	  // check for clipboard paste operation
		//  clipboard can be used to paste data into a table
		if (event.getSource() == _btnPasteFromCB ) {
	  	Message.printStatus( 1, "actionPerformed", "Paste From Clipboard" );
   		Clipboard systemClipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
    	Transferable clipboardContent = systemClipboard.getContents (this);
		if ((clipboardContent != null) &&
          	(clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
        	try {
		        String rows = (String)clipboardContent.getTransferData(DataFlavor.stringFlavor);
      
        		//separate the string into rows, then each row into cells
				StringTokenizer st = new StringTokenizer(rows, NEWLINE);
				int j = 0;
				// Lines beyond the table's row count are dropped. Rows with no line left keep
				// their old values.
				while (st.hasMoreTokens() && (j < thisModel.getRowCount())) {
					// split drops trailing empty strings, so "5\t\t" gives one cell and the later
					// columns of that row keep their old values.
					String[] cells = st.nextToken().split("\t");
					for (int k = 0; (k < cells.length) && (k < thisModel.getColumnCount()); k++) {
						// trim also strips the '\r' of CRLF text. The line "1\t2\r" becomes the
						// cells "1" and "2".
						thisModel.setValueAt(cells[k].trim(), j, k);
					}
					j++;
				}
        		// Values set on the model are redrawn at once.
        		_thisTableTab.updateUI();
			}
			catch (UnsupportedFlavorException ufe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
			}
			catch (IOException ioe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
				}
      	}
      	else {
				Message.printWarning(2,"actionPerformed","Unsupported or Unknown Flavor");
      	}
	  }	
	  if (event.getSource() == _btnCopyToCB ) {
			Message.printStatus(1,"actionPerformed","Copy to Clipboard");
			StringBuffer copyData = new StringBuffer();
			for (int j = 0; j < thisModel.getRowCount(); j++) {
				for (int k = 0; k < thisModel.getColumnCount(); k++) {
					if (k > 0) {
						copyData.append("\t");
					}
					// Null cells are copied as empty text. A row of 0, 5.2 and null becomes
					// "0\t5.2\t\n".
					Object value = thisModel.getValueAt(j, k);
					copyData.append(value == null ? "" : value.toString());
				}
				copyData.append(NEWLINE);
			}
			try {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
					new StringSelection(copyData.toString()), null);
			} catch (IllegalStateException e) {
				Message.printWarning(1,"actionPerformed","Can't copy data to Clipboard");
			}
	 }
	 
	} // end actionPerformed

} // end IBMoveableGatesBtnListener class

    // A single listener serves both buttons and tells them apart by event source.
    IBMoveableGatesBtnListener myActionListenerXtra = new IBMoveableGatesBtnListener
						( btnCopyToCB,inTable,btnPasteFromCB );

    btnCopyToCB.addActionListener( myActionListenerXtra );
    btnPasteFromCB.addActionListener( myActionListenerXtra );
  /* define local class to listen for the JButton events
  */
  class gateActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == addGate_JButton) {
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        try {
          // The new gate's table is sized to kcg rows.
          moveableGates.addGate(StringUtil.atoi(_fldWavSystem.get_kcg()));
          int num = currentDam.getMultMoveableGate().getNumGates();
          gateSelectionCombo.addItem(
              new String("" + num));
          // Selecting the new last entry fires DESELECTED for the old gate, which saves it, then
          // SELECTED for the new gate, which shows it.
          gateSelectionCombo.setSelectedIndex(num-1);
          
        }
        catch (Exception mge) {
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to add moveableGate");
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
        }
      }
      else if (source == deleteGate_JButton) {
        // At least one gate must remain, and the combo entries are kept one per gate, so the entry
        // count stands in for the gate count.
        if (gateSelectionCombo.getItemCount() <= 1) {
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Unable to delete gate when only 1 remaining.");
          return;
        }
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        int index = gateSelectionCombo.getSelectedIndex();
        Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Deleting moveable gate index " + index);
        try {
          // The selected combo index equals the gate index because the labels run 1..n in order.
          moveableGates.deleteGate(index);
          int num = gateSelectionCombo.getItemCount();
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Deleted moveable gate, removing combo selection " + num);
	      // While this flag is false the combo's DESELECTED handler skips saving, so the fields
	      // still showing the deleted gate are not written into the gate that now holds that
	      // position. It is set back to true right after, so later gate switches save again.
	      _saveNextPanel = false;
          // Labels are "1".."n" in order, so after a delete the last label is removed rather than
          // the selected one. This keeps label k pointing at gate k-1 once the later gates have
          // shifted down.
          gateSelectionCombo.removeItemAt(num-1);
          // Selecting the first entry fires SELECTED, which reloads gate 1 into the fields and the
          // table.
          gateSelectionCombo.setSelectedIndex(0);
	      _saveNextPanel = true;    
        }
        catch (Exception mge) {
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to delete moveableGate");
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
        }
      } // end deleteGate_JButton
    } // end actionPerformed method
  } // end gateActionListener class

  gateActionListener myActionListener =
  		new gateActionListener();

  addGate_JButton.addActionListener(myActionListener);
  copyGate_JButton.addActionListener(myActionListener);
  deleteGate_JButton.addActionListener(myActionListener);

  // Listen for changes in the gate combo panel
  /* define local class to listen for the gateSelectionCombo events
  */
  class gateItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      Object source = e.getItemSelectable();

      if (source == gateSelectionCombo) {
        // Get the item (which is the gate number)
        int index = new Integer(e.getItem().toString()).intValue() - 1;
        int state = e.getStateChange();
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        MoveableGate moveableGate = (MoveableGate)moveableGates.getGate(index);
        // show the selected gate, or save the deselected one
        if (state == ItemEvent.SELECTED) {
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"selected index: " + index);
          // SELECTED only fills the fields and table from the chosen gate and saves nothing.
          gsil_JTextField.setText(moveableGate.get_gsil());
          gwid_JTextField.setText(moveableGate.get_gwid());
          Table inflowTable = moveableGate.getTimeSill();
          inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_kcg()), inflowTable);
          inTable.updateUI();
        }
        else if (state == ItemEvent.DESELECTED) {
          // Saving on DESELECTED writes the edits for the gate being left before the newly
          // selected gate's values replace the fields. JComboBox fires DESELECTED for the old item
          // before SELECTED for the new one.
          if (_saveNextPanel) {
	        Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"deselected index: " + index);
	        moveableGate.set_gsil(gsil_JTextField.getText());
	        moveableGate.set_gwid(gwid_JTextField.getText());
	        // The table rows go back into the gate's time-sill table.
	        inTable.saveTable(moveableGate.getTimeSill());
          }
        }
      } // end if gateSelectionCombo
    } // end itemStateChanged method
  } // end gateItemListener class

  gateItemListener myListener =
  		new gateItemListener();
  gateSelectionCombo.addItemListener(myListener);

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current component's gate into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBMoveableGatesPanel",
			  "in xcreateIBMoveableGatesPanel");
	}

  // A null old value means load from _currentFWComponent into the fields. Any other value means
  // save the fields into _prevFWComponent. Both components are cast to CrossSection.
  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      MoveableGate moveableGate;
      if (_isMultiple) {
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        if (moveableGates == null) {
          // Gates are created on first display so that there is always a gate to show and a later
          // save has a target. Each gate's table gets kcg rows.
          currentDam.defineMultGates(StringUtil.atoi(_fldWavSystem.get_kcg()));
          moveableGates = currentDam.getMultMoveableGate();
        }
        moveableGate = (MoveableGate)moveableGates.getGate(0);
        int num = currentDam.getMultMoveableGate().getNumGates();
        // Entries are added as "1".."num". The first addItem on an empty combo selects that entry,
        // which fires SELECTED and loads gate 0 through the item listener.
        for (int i = 1; i <= num; i++) {
          gateSelectionCombo.addItem(
              new String("" + i));
        }
      }
      else {
        // Get (create) the moveablegate
        moveableGate = currentDam.getMoveableGate();
        if (moveableGate == null) {
          // The single averaged gate is created with kcg rows when the dam has none yet.
          currentDam.defineAvgMoveableGate(
            StringUtil.atoi(_fldWavSystem.get_kcg()));
          moveableGate = currentDam.getMoveableGate();
        }
      }
      // This repeats the load for gate 0 that the first combo entry already triggered, and it also
      // covers the single-gate case.
      gsil_JTextField.setText(moveableGate.get_gsil());
      gwid_JTextField.setText(moveableGate.get_gwid());
      Table inflowTable = moveableGate.getTimeSill();
      inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_kcg()), inflowTable);
    } // end try
    catch (Exception mge) {
      Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to create moveable gate.");
      Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
    } // end catch
  } // end if
  else {
    // The save branch is outside any try block, so an exception here reaches the code that fired
    // the property change.
    if (_saveNextPanel) {
      Dam currentDam = ((CrossSection)_prevFWComponent).getDam();
      MoveableGate moveableGate;
      if (_isMultiple) {
        // The selected label is turned back into a 0-based gate index. Label "2" maps to
        // getGate(1).
        int index = StringUtil.atoi((String)(gateSelectionCombo.getSelectedItem()));
        moveableGate = (MoveableGate)currentDam.getMultMoveableGate().getGate(index-1);
      }
      else
        moveableGate = currentDam.getMoveableGate();

      moveableGate.set_gsil(gsil_JTextField.getText());
      moveableGate.set_gwid(gwid_JTextField.getText());
      // The table rows are saved into the gate picked by the combo, or into the single gate.
      inTable.saveTable(moveableGate.getTimeSill());
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener


    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener( myChangeListener );
return panel;
}
	
/**
Builds the Input-Before (IB) "SpillwayRatingCurve" panel  that displays a 
field for the Spillway Crest elevation (HSPD) and a delimited input table
for inputing a rating curve table.
@return a JPanel containing the spillway rating curve section
*/
private JPanel xcreateIBSpillwayRatingCurvePanel() {
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  JPanel panel_side = new JPanel(false);
  panel_side.setLayout(gl); 
  final JTextField hspd_JTextField = new JTextField(5);
  GUI.addComponent(panel_side, 
  		 hspd_JTextField, 0, 0, 1, 1, 0, 0, 
                                                 10, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel_side, 
  		new JLabel("Spillway Crest elevation (HSPD)"), 1, 0, 1, 1, 0, 0,
  		10, 0,
		0, 0,
		0,GridBagConstraints.WEST);	



  panel.add("West", panel_side);

	// The rating curve table has a fixed 8 rows.
	int ib_num=8;
	final FWTable inTable = new FWTable(ib_num, 3);
	// set the headers

	String[] columnHeaders ={"   ", "Head (RHI)", "Discharge (RQI)"};
	int[] columnWidths= {50,140,140};
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table=inTable.getJTable();

  //Put the table in a scroller.
	JScrollPane scrollPane = new JScrollPane(table);
 
	table.setPreferredScrollableViewportSize(new Dimension(290,400));
	panel.add("East",scrollPane);

	JPanel panel3 = new JPanel(new GridBagLayout());
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
  	GUI.addComponent(panel3, 
      btnCopyToCB, 0, 0, 1, 1, 0, 0, 
      8, 0, 8, 8, 0,GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  	GUI.addComponent(panel3, 
      btnPasteFromCB, 1, 0, 1, 1, 0, 0, 
      8, 8, 8, 0, 0,GridBagConstraints.CENTER);
	
   	panel.add("South", panel3);  
 
	/* define local class that listens for the Copy/Paste Button events
		and moves the Head and Discharge columns to or from the system
		clipboard as tab-separated text
   */
 		class IBSpillwayRatingCurveBtnListener implements ActionListener {

    protected JButton _btnCopyToCB;
	protected JButton _btnPasteFromCB;
	protected transient FWTable _thisTableTab;
    final String NEWLINE = "\n";

	IBSpillwayRatingCurveBtnListener ( JButton copyToCB, 
					FWTable table1,
					JButton pasteFromCB ) {
	  super();
	  _btnCopyToCB = copyToCB;
	  _thisTableTab = table1;
	  _btnPasteFromCB = pasteFromCB;
	}

	public void actionPerformed ( ActionEvent event ) {
		TableModel thisModel = _thisTableTab.getJTable().getModel();
		// the first column only numbers the rows
		int startColumnNumber = 1;

	  // check for clipboard paste operation
		//  clipboard can be used to paste data into a table
		if (event.getSource() == _btnPasteFromCB ) {
	  	Message.printStatus( 1, "actionPerformed", "Paste From Clipboard" );
   		Clipboard systemClipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
    	Transferable clipboardContent = systemClipboard.getContents (this);
		if ((clipboardContent != null) &&
          	(clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
        	try {
		        String rows = (String)clipboardContent.getTransferData(DataFlavor.stringFlavor);
      
        		//separate the string into rows, then each row into cells
				StringTokenizer st = new StringTokenizer(rows, NEWLINE);
				int j = 0;
				while (st.hasMoreTokens() && (j < thisModel.getRowCount())) {
					String[] cells = st.nextToken().split("\t");
					// Extra cells are dropped and missing cells leave their columns unchanged, as
					// in the gate table paste.
					for (int k = 0; (k < cells.length) && ((startColumnNumber + k) < thisModel.getColumnCount()); k++) {
						thisModel.setValueAt(cells[k].trim(), j, startColumnNumber + k);
					}
					j++;
				}
        		_thisTableTab.updateUI();
			}
			catch (UnsupportedFlavorException ufe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
			}
			catch (IOException ioe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
				}
      	}
      	else {
				Message.printWarning(2,"actionPerformed","Unsupported or Unknown Flavor");
      	}
	  }	
	  if (event.getSource() == _btnCopyToCB ) {
			Message.printStatus(1,"actionPerformed","Copy to Clipboard");
			StringBuffer copyData = new StringBuffer();
			for (int j = 0; j < thisModel.getRowCount(); j++) {
				for (int k = startColumnNumber; k < thisModel.getColumnCount(); k++) {
					// Tabs go only between the copied columns. A row gives "head\tdischarge\n",
					// which pastes back into the same two columns.
					if (k > startColumnNumber) {
						copyData.append("\t");
					}
					Object value = thisModel.getValueAt(j, k);
					copyData.append(value == null ? "" : value.toString());
				}
				copyData.append(NEWLINE);
			}
			try {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
					new StringSelection(copyData.toString()), null);
			} catch (IllegalStateException e) {
				Message.printWarning(1,"actionPerformed","Can't copy data to Clipboard");
			}
	 }
	 
	} // end actionPerformed

} // end IBSpillwayRatingCurveBtnListener class


    // A single listener serves both buttons and tells them apart by event source.
    IBSpillwayRatingCurveBtnListener myActionListener = new IBSpillwayRatingCurveBtnListener
						( btnCopyToCB,inTable,btnPasteFromCB );

    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current dam's rating curve into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBSpillwayRatingCurvePanel",
			  "in xcreateIBSpillwayRatingCurvePanel");
	}

  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      SpillwayRC spillwayRC = currentDam.getSpillwayRC();

      if (spillwayRC == null) {
        // The default curve has 8 points, the same count as ib_num, which sizes the table.
        currentDam.defineSpillwayRC(8);
        spillwayRC = currentDam.getSpillwayRC();
        Message.printStatus(2,"xcreateIBSpillwayRatingCurvePanel",
			"Creating SpillwayRC");
      }
      Table rcTable = spillwayRC.getRC();
      inTable.displayTable(rcTable);
      hspd_JTextField.setText(spillwayRC.get_hspd());
    } // end try
    catch (Exception vce) {
      Message.printWarning(2,
			"xcreateIBSpillwayRatingCurvePanel",
			"Unable to define Spillway RC Table.");
      Message.printWarning(2,
			"xcreateIBSpillwayRatingCurvePanel",
			vce);
    } // end catch
  } // end if
  else {
    if (_saveNextPanel) {
      // The save goes to the previous component's rating curve, which the load branch created if
      // it was missing.
      SpillwayRC currentSpillwayRC = ((CrossSection)_prevFWComponent).getDam().getSpillwayRC();
      Table rcTable = currentSpillwayRC.getRC();
      inTable.saveTable(rcTable);
      currentSpillwayRC.set_hspd(hspd_JTextField.getText());
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener( myChangeListener );
return panel;
}

/**
Builds the Input-Before (IB) "UncontrolledSpillway"  panel that displays fields
for modifying the Spillway component of the current models.  These
fields include SPL, HSPD, CSD, and SW choice.
@return a JPanel containing the uncontrolled spillway section
*/
private JPanel xcreateIBUncontrolledSpillwayPanel() {
  JPanel panel = new JPanel(false);
  panel.setLayout(gl); 

  JPanel panel4 = new JPanel(false);
  panel4.setLayout(gl); 
  
  int y = 0;
  // Add the (HSPD) Crest elevation input value
  final JTextField hspd_JTextField = new JTextField(5);
  GUI.addComponent(panel4, 
  		 hspd_JTextField, 0, y, 1, 1, 0, 0, 
                                                 10, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Crest elevation (HSPD)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	
  
  // Add the (SPL) input values
  final JTextField spl_JTextField = new JTextField(5);
  GUI.addComponent(panel4, spl_JTextField, 0, y, 1, 1, 0, 0,
                                                 0, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Crest length (SPL)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	



  // Add the (CSD) input values
  final JTextField csd_JTextField = new JTextField(5);
  GUI.addComponent(panel4, csd_JTextField, 0, y, 1, 1, 0, 0,                                                 
  0, 20, 
0, 10,
0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Discharge coefficient (CSD)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	


  final JCheckBox spillway_JCheckBox = new JCheckBox();
  GUI.addComponent(panel4, 
  		spillway_JCheckBox, 0, y, 1, 1, 0, 0, 
                                                 0, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Failure starts in spillway"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	

  panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
    "Physical Spillway Characteristics"));

  y = 0;
  GUI.addComponent(panel, panel4, 0, y, 1, 1, 0, 0,
  0,GridBagConstraints.WEST);	

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current dam's spillway into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBUncontrolledSpillwayPanel",
			  "in xcreateIBUncontrolledSpillwayPanel");
	}

  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      UncontrolledSpillway usway = currentDam.getUncontrolledSpillway();

      if (usway == null) {
        // The spillway is created on first display so that the fields and a later save always have
        // an object.
        currentDam.defineUncontrolledSpillway();
        usway = currentDam.getUncontrolledSpillway();
      }

      hspd_JTextField.setText(usway.get_hspd());
      spl_JTextField.setText(usway.get_spl());
      csd_JTextField.setText(usway.get_csd());
      // The checkbox shows whether failure starts in the spillway.
      spillway_JCheckBox.setSelected(usway.get_sw_start());  
    } // end try
    catch (Exception swe) {
      Message.printWarning(2,
			"xcreateIBUncontrolledSpillwayPanel",
			"Unable to add UncontrolledSpillway");
      Message.printWarning(2,
			"xcreateIBUncontrolledSpillwayPanel",
			swe);      
    } // end catch
  } // end if
  else {
    if (_saveNextPanel) {
      // The save goes to the previous component's spillway. The checkbox value is stored as
      // sw_start.
      UncontrolledSpillway usway = ((CrossSection)_prevFWComponent).getDam().getUncontrolledSpillway();
   
      usway.set_hspd(hspd_JTextField.getText());
      usway.set_spl(spl_JTextField.getText());
      usway.set_csd(csd_JTextField.getText());
      usway.set_sw_start(spillway_JCheckBox.isSelected());
    
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener( myChangeListener );
  return panel;   
} // end xcreateIBUncontrolledSpillwayPanel

} // end class FWMainGUI
