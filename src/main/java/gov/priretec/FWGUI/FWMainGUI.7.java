package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;

import java.awt.BorderLayout;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener,
	   javax.swing.event.ChangeListener,
	   javax.swing.event.TreeSelectionListener {

private boolean _saveNextPanel=true;

FWSystem _fldWavSystem;

/**
 * This one layout instance lays out both top_panel and export_panel. GridBagLayout keeps
 * constraints per component.
 */
GridBagLayout gl = new GridBagLayout();

// Builds the global settings panel: unit and cross-section options, and the
// river topology export pickers, kept in sync with the flood wave system.
private JPanel xcreateGlobalPanel() {
  int y = 0;
	JComboBox unitsComboBox;
	JTextField unitsVal;
  JLabel unitsLabel;
	JComboBox exportPointRiver_JComboBox;
	JComboBox exportPointUpXS_JComboBox;
	JComboBox exportPointDownXS_JComboBox;
	JLabel exportPointRiverDittoLabel;
	
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());
  JPanel top_panel = new JPanel(false);
  top_panel.setLayout(gl);
  
	// Item order is the stored code: index 0 is English and 1 is Metric. get_metric and set_metric
	// use this index directly.
	Vector unitsVec=new Vector(2);
	unitsVec.addElement("English");
	unitsVec.addElement("Metric");
	unitsComboBox = new JComboBox(unitsVec); 

	GUI.addComponent(top_panel, unitsComboBox,0,y,1,1,0,0,
      20,10,0,10,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(top_panel, new JLabel("Metric/English units "
      + "parameter (METRIC)"),1,y++,1,1,0,0,20,0,0,10,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

  unitsVal=new JTextField(5);
	GUI.addComponent(top_panel, unitsVal, 0, y, 1,1, 0,0,
      0,10,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
  unitsVal.setText("5280");
	unitsLabel=new JLabel("Factor to convert XSection distances to feet (XFACT)");
	GUI.addComponent(top_panel, unitsLabel,1,y++,1,1, 0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);


	// Index 0 means measured from upstream and 1 from downstream. get_xsmeasured and
	// set_xsmeasured exchange this index directly.
	Vector measuringChoices=new Vector(2);
	measuringChoices.addElement("From upstream");
	measuringChoices.addElement("From downstream");
	JComboBox measuringChoice=new JComboBox(measuringChoices);
	GUI.addComponent(top_panel, measuringChoice, 0,y, 1,1, 0,0,
      0,10,20,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(top_panel,
      new JLabel("Cross section stationing measured"), 1,y++,1,1,0,0,
      0,0,20,10,GridBagConstraints.NONE,GridBagConstraints.WEST);

 
	JPanel export_panel = new JPanel(false);
  export_panel.setLayout(gl);
  // The export panel has its own grid, so rows restart at 0.
  y=0;
  exportPointRiver_JComboBox = new JComboBox();
  exportPointUpXS_JComboBox = new JComboBox();
  exportPointDownXS_JComboBox = new JComboBox();
  exportPointRiverDittoLabel=new JLabel(""); 
	// "Entire system" is always item 0. Rivers are listed only when a mainstem exists, so a system
	// without one offers only this choice.
	exportPointRiver_JComboBox.addItem("Entire system");
	exportPointRiverDittoLabel.setText("Entire system");
	if (_fldWavSystem.getMainstem()!=null) {
		Vector river_names=_fldWavSystem.getRiverNames();
		int num_rivs=river_names.size();
		for (int i=0;i<num_rivs;i++) {
			if (Message.isDebugOn) {
				Message.printStatus(2,"xcreateGlobalPanel",
		    	"Adding \"" + (String)river_names.elementAt(i)
		    	+ "\" to pulldown lists.");
		  }
			exportPointRiver_JComboBox.addItem(
        (String)river_names.elementAt(i));
		}
	}
									
	// This listener keeps its own references to the widgets it updates, which are passed in
	// through the constructor.
	class selectionListener implements ItemListener {
		JComboBox unitsComboBox;
		JLabel unitsLabel;
		JTextField unitsVal;
		JComboBox exportPointRiver_JComboBox;
		JLabel exportPointRiverDittoLabel;
		JComboBox exportPointUpXS_JComboBox;
		JComboBox exportPointDownXS_JComboBox;
		selectionListener(JComboBox unitsComboBox,
				  JLabel unitsLabel,JTextField unitsVal,
				  JComboBox exportPointRiver_JComboBox,
				  JLabel exportPointRiverDittoLabel,
				  JComboBox exportPointUpXS_JComboBox,
				  JComboBox exportPointDownXS_JComboBox) {
			this.unitsComboBox=unitsComboBox;
			this.unitsLabel=unitsLabel;
			this.unitsVal=unitsVal;
			this.exportPointRiver_JComboBox=exportPointRiver_JComboBox;
			this.exportPointRiverDittoLabel=exportPointRiverDittoLabel;
			this.exportPointUpXS_JComboBox=exportPointUpXS_JComboBox;
			this.exportPointDownXS_JComboBox=exportPointDownXS_JComboBox;
		}
		public void itemStateChanged(ItemEvent e) {
    	 // Only a SELECTED event from the units box is acted on. Switching units replaces the
    	 // factor text with that unit's default, so any value typed before is lost.
    	 if( e.getSource()==unitsComboBox && e.getStateChange()==ItemEvent.SELECTED) { 
    	   if(unitsComboBox.getSelectedIndex() == 0) {
	   			unitsLabel.setText("Factor to convert XSection" +
             " distances to feet (XFACT)");
	   			unitsVal.setText("5280");
     		} 
			  else {
	   			unitsLabel.setText("Factor to convert XSection " +
             "distances to meters (XFACT)");
	   			unitsVal.setText("1609");
     		}
		  }   
    }
	}
  
  GUI.addComponent(export_panel, new JLabel("Upstream location:"),0,y,1,1,0,0,
      0,0,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointRiver_JComboBox,1,y,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointUpXS_JComboBox,2,y++,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

  GUI.addComponent(export_panel, new JLabel("Downstream location:"),0,y,1,1,0,
      0,0,0,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointRiverDittoLabel,1,y,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointDownXS_JComboBox,2,y++,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

	export_panel.setBorder(new TitledBorder(
       BorderFactory.createEtchedBorder(),
       "River Topology Export Options"));

  panel.add("North", top_panel);
  panel.add("Center", export_panel);

	//
	// now add the listener
	//
	selectionListener myListener=new selectionListener(unitsComboBox, 
                                                     unitsLabel,
                                                     unitsVal,
                                                     exportPointRiver_JComboBox,
                                                     exportPointRiverDittoLabel,
                                                     exportPointUpXS_JComboBox,
                                                     exportPointDownXS_JComboBox);
	unitsComboBox.addItemListener(myListener);


	class JPanelPChangeListener implements PropertyChangeListener {
		JPanelPChangeListener() {
		}

		// load/restore
		public void propertyChange(PropertyChangeEvent e) {
			if (Message.isDebugOn) {
				Message.printStatus(1,"xcreateGlobalPanel","in xcreateGlobalPanel");
			}
			// A property change with no old value loads the widgets from the system. Any other
			// change writes the widget values back, but only while _saveNextPanel is true.
			if (e.getOldValue()==null) {
				// get method
				measuringChoice.setSelectedIndex(_fldWavSystem.get_xsmeasured());
				unitsVal.setText(_fldWavSystem.get_xfact());
				// This runs after unitsVal is filled. If it changes the selection, the units
				// listener overwrites unitsVal with 5280 or 1609, replacing the loaded XFACT.
				unitsComboBox.setSelectedIndex(_fldWavSystem.get_metric());

				String exportPointRiver=_fldWavSystem.get_exportPointRiver();
				String exportPointUpXS=_fldWavSystem.get_exportPointUpXS();
				String exportPointDownXS=_fldWavSystem.get_exportPointDownXS();
// With no stored river, the mainstem's visible name is used. If there is no mainstem either, the
// selection stays on "Entire system".
if (exportPointRiver==null) {
	River mainstem=_fldWavSystem.getMainstem();
	if (mainstem!=null) {
		exportPointRiver=mainstem.getVisibleName();
	}
}
	exportPointRiver_JComboBox.addItemListener(myListener);
	exportPointUpXS_JComboBox.addItemListener(myListener);
	// A name that is not in a non-editable combo box leaves the current selection unchanged.
	if (exportPointRiver!=null) {
		exportPointRiver_JComboBox.setSelectedItem(exportPointRiver);
	}
	if (exportPointUpXS!=null) {
		exportPointUpXS_JComboBox.setSelectedItem(exportPointUpXS);
	}
	if (exportPointDownXS!=null) {
		exportPointDownXS_JComboBox.setSelectedItem(exportPointDownXS);
	}
// This is printed at level 1 even when debug is off.
Message.printStatus(1,"xcreateGlobalPanel","Selected river "+exportPointRiver_JComboBox.getSelectedItem());
			} 
			else if (_saveNextPanel) {
				// set method 
				_fldWavSystem.set_xfact( (new StringBuffer()).append( unitsVal.getText() ).toString());
				_fldWavSystem.set_metric(unitsComboBox.getSelectedIndex());

			        int x_measured = measuringChoice.getSelectedIndex();
				// The system is only updated when the measuring choice differs from the value it
				// already holds.
				if (x_measured!=_fldWavSystem.get_xsmeasured()) {
					_fldWavSystem.set_xsmeasured(x_measured);
				}
				String s=(String)exportPointRiver_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointRiver(s);
				s=(String)exportPointUpXS_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointUpXS(s);
				s=(String)exportPointDownXS_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointDownXS(s);
			}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	// Load and save both happen only through property changes fired on this panel.
	panel.addPropertyChangeListener(myChangeListener);
 
  return panel;
  }
}
