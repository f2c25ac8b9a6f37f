package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.Pond;
import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Cursor;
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp
			implements ActionListener, KeyListener, PropertyChangeListener,
                              ChangeListener, TreeSelectionListener {

// For tree

FWComponent _currentFWComponent = null;

  private FWComponent _prevFWComponent = null;

  // For tabs

  private boolean _saveNextPanel = true;

  // GUI objects
  JTabbedPane _tabbedPane;

  // Data Objects

  FWSystem _fldWavSystem;


GridBagLayout gl = new GridBagLayout();


// Create the pond data panel

final JPanel xcreatePondPanel() {
// y is the grid row; each field and its label share a row, and y moves on after the label.
int y = 0;
JPanel panel = new JPanel(false);
panel.setLayout(new BorderLayout());

// add components to the panel

JPanel panel1 = new JPanel(false);
panel1.setLayout(gl);

JButton newPondButton = new JButton("Create new pond");
GUI.addComponent(panel1, newPondButton, 0, y++, 2, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);

JComboBox pondCombo = new JComboBox();
GUI.addComponent(panel1, pondCombo, 0, y, 1, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Pond #"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);
	
JTextField name_JTextField = new JTextField(10);
GUI.addComponent(panel1, name_JTextField, 0, y, 1, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Name"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);

JTextField hpond_JTextField = new JTextField(10);
GUI.addComponent(panel1, hpond_JTextField, 0, y, 1, 1, 
 0, 0, 10, 10, 5, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Initial WSEL of pond (HPOND)"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);
	
panel.add("West", panel1);

FWTable inTable = new FWTable(8, 3);
String[] columnHeaders = { "   ", "Surface area (SAPOND)", "Elevation (HSAP)" };
int[] columnWidths = { 50, 150, 120 };
inTable.setHeaderValues (columnHeaders);
inTable.setColumnWidths (columnWidths);
JTable table = inTable.getJTable();

JScrollPane scrollPane = new JScrollPane(table);
table.setPreferredScrollableViewportSize(new Dimension(290, 400));

panel.add ("East", scrollPane);

JPanel panel2 = new JPanel(new GridBagLayout() );
 // y starts again at 0 because the buttons get their own grid in panel2.
 y = 0;
  JButton btnCopyToCB = new JButton("Copy To Clipboard");
  GUI.addComponent(panel2, btnCopyToCB, 0, y, 1, 1,
                                                 0, 0, 8, 0,
                                                 8,8, 0,
                                                 GridBagConstraints.CENTER);
  JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  GUI.addComponent(panel2, btnPasteFromCB, 1, y, 1, 1,
                                                 0, 0, 8, 8,
                                                 8,0, 0,
                                                 GridBagConstraints.CENTER);
panel.add("South", panel2);
 PondBtnListener myActionListenerXtra =
                                    new PondBtnListener(btnCopyToCB, inTable,
                                                        btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListenerXtra);
		btnPasteFromCB.addActionListener(myActionListenerXtra);

// define actions to perform when a button is pressed

class pondListener implements ActionListener {
    pondListener() {
    }
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == newPondButton) {
        try {
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

          // New ponds are numbered one past the combo's item count, so with n items the new pond
          // is n+1 at index n.
          int num = pondCombo.getItemCount();

	  // increase size of vector by 1 and display data

	  Vector v = _fldWavSystem.getPonds();
	  Pond p = new Pond();
	  p.setNumber(num+1);
          v.addElement(p);

          // The pond goes into the system's vector before the combo gets its item, because
          // selecting the item makes the item listener look the pond up by number in that vector.
          Message.printStatus(1, "xcreatePondPanel", "Added new pond.  Now " + 
			_fldWavSystem.getPonds().size() + " ponds exist.");

          // add item to combo box and display the pond
          pondCombo.addItem(new Integer(num+1));

	  // update component currently shown

	  Message.printStatus(1, "xcreatePondPanel", "Selecting index " + num);

	  // Selecting the new index fires DESELECTED for the old item, which saves the open pond, and
	  // then SELECTED for the new one, which shows it.
	  pondCombo.setSelectedIndex(num);

	  // reinitialize panels that this affects

	  int selectedIndex = _tabbedPane.getSelectedIndex();
	  JPanel tPanel;

	  _prevFWComponent = _currentFWComponent;

          // levee tabs
          String s = "Levee (left bank)";
	  // The levee tabs are rebuilt at their old position so they pick up the new pond; indexOfTab
	  // gives -1 for a missing tab, and then nothing is rebuilt.
	  int index = _tabbedPane.indexOfTab(s);
	  if (index >= 0) {
	    _tabbedPane.removeTabAt(index);
	    tPanel = xcreateLeveeSequencingPanel(1);
	    _tabbedPane.insertTab(s, null, tPanel,
				  "Levee sequencing", index);
	  }

	  s = "Levee (right bank)";
	  index = _tabbedPane.indexOfTab(s);
	  if (index >= 0) {
	    _tabbedPane.removeTabAt(index);
	    tPanel = xcreateLeveeSequencingPanel(2);
	    _tabbedPane.insertTab(s, null, tPanel,
				  "Levee sequencing", index);
	  }
 
	  // reset previously selected tab
          _tabbedPane.setSelectedIndex(selectedIndex);

	  // reset cursor
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	catch (Exception ep) {
	  Message.printWarning(1, "xcreatePondPanel", "Unable to add Pond.");
	  Message.printWarning(2, "xcreatePondPanel", ep);
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
      }
    }
}
pondListener myListener = new pondListener();
newPondButton.addActionListener(myListener);

class PanelItemListener implements ItemListener {
	PanelItemListener() {
	}
        public void itemStateChanged(ItemEvent e) {
	  Object source = e.getItemSelectable();

	  if (source == pondCombo) {
	    int state = e.getStateChange();
	    // Items are Integer objects when added here and Strings at first display; toString lets
	    // both parse, but a non-numeric item would throw.
	    int selection = (new Integer(e.getItem().toString())).intValue();

	    Message.printStatus(1, "xcreatePondPanel", "Need to save/display pond " + 
			selection);

	    // display the requested pond
	    Vector v = _fldWavSystem.getPonds();
	    Pond pond = null;
	    // Setting i to the size ends the loop at the first match; nonmatching entries reset pond,
	    // so pond is null when no number matches.
	    for (int i=0; i<v.size(); i++) {
	      pond = (Pond)v.elementAt(i);
	      if (pond.getNumber() == selection) {
	        i = v.size();
	      }
	      else {
	        pond = null;
	      }
	    }

	    if (pond == null) {
	      Message.printWarning(2, "xcreatePondPanel", "No pond with index "
		+ selection);
	      return;
	    }

	    // Edits are saved on DESELECTED before the next pond's SELECTED display overwrites the
	    // fields, unless _saveNextPanel is false.
	    if (state == ItemEvent.SELECTED) {
	      // display the new pond
	      Message.printStatus(1, "xcreatePondPanel",
			"Displaying new pond " + pond.getNumber());
	      Table AETable = pond.get_areaElev();
	      inTable.displayTable(AETable);
	      name_JTextField.setText(pond.get_name());
	      hpond_JTextField.setText(pond.get_hpond());
	      inTable.updateUI();
	    }
	    else if ((state == ItemEvent.DESELECTED) &&
			(_saveNextPanel)) {
	      // save the data
	      Message.printStatus(1, "xcreatePondPanel",
			"Saving pond " + pond.getNumber());
	      Table AETable = pond.get_areaElev();
	      inTable.saveTable(AETable);
	      pond.set_name(name_JTextField.getText());
	      pond.set_hpond(hpond_JTextField.getText());
	    }
	    return;
	  }
        }
}
PanelItemListener myItemListener = new PanelItemListener();
pondCombo.addItemListener(myItemListener);

// add a listener for when the panel is changed, so we can save/display
// pond information

class JPanelPChangeListener implements PropertyChangeListener {
	JPanelPChangeListener() {
	}

	 public void propertyChange(PropertyChangeEvent e) {

	   if (Message.isDebugOn) {
	     Message.printStatus(1, "xcreatePondPanel", "in xcreatePondPanel" );
	   }

	   // get the vector of ponds and then display or save depending on state

	   Vector v = _fldWavSystem.getPonds();
	   Pond pond = null;

	   // A null old value means the first display. Ponds are assumed to be numbered 1 to n in
	   // vector order, and pond 1 is shown first.
	   if (e.getOldValue() == null) {
	     try {
	       // first time in - show the data - but first add all pond
	       // numbers to the combo box
	       if (v.size() != 0) {
	         pond = (Pond)v.elementAt(0);
	         for (int i=1; i<= v.size(); i++) {
	           // The first item added to an empty combo becomes selected, which also fires the
	           // item listener set up above.
	           pondCombo.addItem(new String(i + ""));
	         }
	       }
	       else {
	         // first time in, so no ponds defined - add one and display
	         pond = new Pond();
	         // An empty system gets a single pond numbered 1, so the panel always has a pond to
	         // show and edit.
	         pond.setNumber(1);
	         v.addElement(pond);
	         pondCombo.addItem(new String("1"));
	       }
	       
	       Table AETable = pond.get_areaElev();
	       inTable.displayTable(AETable);
	       name_JTextField.setText(pond.get_name());
	       hpond_JTextField.setText(pond.get_hpond());
	     }
	     catch (Exception newe) {
	       Message.printWarning(1, "xcreatePondPanel", "Unable to display pond.");
	       Message.printWarning(2, "xcreatePondPanel", newe);
	     }
	   }
	   else {
	     if (_saveNextPanel) {
	       // save the data
	       int selection=(new Integer(pondCombo.getSelectedItem().toString())).intValue(); 
	       // The loop stops at the first pond whose number matches the combo selection.
	       for (int i=0; i<v.size(); i++) {
	         pond = (Pond)v.elementAt(i);
	         if (pond.getNumber() == selection) {
	          i = v.size();
	         }
	       }
	  
	       if (pond == null) {
	         Message.printWarning(2, "xcreatePondPanel", "No pond with index "
			+ selection);
	         return;
	       }
	  
	       Table AETable = pond.get_areaElev();
	       inTable.saveTable(AETable);
	       pond.set_name(name_JTextField.getText());
	       pond.set_hpond(hpond_JTextField.getText());
	       return;
	     }
	   }
	 }
	}
JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
panel.addPropertyChangeListener(myChangeListener);
 
return panel;
	}

}
