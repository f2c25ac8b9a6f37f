package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class FWMainGUI 	extends FWGUIApp
					implements ActionListener, 
						KeyListener, 
						PropertyChangeListener, 
						ChangeListener, 
						TreeSelectionListener
{
	FWComponent _currentFWComponent = null;
	private FWComponent _prevFWComponent = null;
	private boolean _saveNextPanel = true;
	private JTree _systemTree;
	FWSystem _fldWavSystem;
	GridBagLayout gl = new GridBagLayout();

	/**
	 * Builds the river basics panel; its property change listener loads the current river into the
	 * fields or saves the fields back into the previous river.
	 */
	private JPanel xcreateRiverBasicsPanel ()
	{	
    int y = 0;
    if (Message.isDebugOn) { Message.printDebug(10, "xcreateRiverBasicsPanel", "In xcreateRiverBasicsPanel"); }

    // set cards positions on panel, cards labels and card panel
    JPanel panel = new JPanel (false);
    panel.setLayout(gl);
    JPanel receivingRiverPanel = new JPanel(false);
    receivingRiverPanel.setLayout(gl);

    // River name panel
    int y1 = 0;
    GUI.addComponent(receivingRiverPanel, new JLabel ("River name (RIVER):"), 0, y1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    final JTextField riverName = new JTextField (13);
    GUI.addComponent(receivingRiverPanel, riverName, 1, y1++, 1, 1, 1, 0, 0, 10, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);

	  y1 = 0;
	  JPanel receivingRiver = new JPanel(false);
    receivingRiver.setLayout(gl);

    // Receiving River (MRV) panel
    final JComboBox mrv_JComboBox = new JComboBox();
    GUI.addComponent(receivingRiver, mrv_JComboBox, 0, y1, 1, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("Receiving river (MRV)"), 1, y1++, 1, 1, 0, 0, 0, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

    // NJUN (Xsec upstream from confluence) panel
    final JComboBox njun_JComboBox = new JComboBox();
    GUI.addComponent(receivingRiver, njun_JComboBox, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("X-section upstream"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(receivingRiver, new JLabel ("from confluence (NJUN)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // ATF (Tributary angle) panel
    final JTextField atf_JTextField = new JTextField(5);
    GUI.addComponent(receivingRiver, atf_JTextField, 0, y1, 1, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("Tributary angle (ATF)"), 1, y1++, 1, 1, 0, 0, 0, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    receivingRiver.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Receiving River Information") );

    // add riverName and receivingRiver panels to river basics panel
    GUI.addComponent(panel, receivingRiverPanel, 0, y++, 1, 1, 0, 0, 2, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(panel, receivingRiver, 0, y++, 1, 2, 0, 0, 2, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

    // add upAndDown and addnl panels to river basics panel
    y = 0;
    JPanel panelUpDown = new JPanel(false);
    // Zero rows and one column: each added panel takes a full-width row.
    panelUpDown.setLayout( new GridLayout (0, 1));
    
    // EPQJ (Discharge tolerance in iteration schemes) panel
    y1 = 0;
    JPanel addnlPanel = new JPanel(false);
    addnlPanel.setLayout(gl);
    final JTextField epqj_JTextField = new JTextField(5);
    GUI.addComponent(addnlPanel, epqj_JTextField, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);       
    GUI.addComponent(addnlPanel, new JLabel ("Discharge tolerance in"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(addnlPanel, new JLabel ("iteration schemes (EPQJ)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // NSTR (Number of time series for river) panel
    final JTextField nstr_JTextField = new JTextField(5); 
    GUI.addComponent(addnlPanel, nstr_JTextField, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(addnlPanel, new JLabel ("Number of computed time series"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(addnlPanel, new JLabel ("to be stored for river (NSTR)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // Panel for Upstream boundary; the choices depend on the system's iobs setting
    Vector choiceVec = new Vector(3);
    // With iobs == -1 the only upstream choice is the mathematical hydrograph, so the load at 242
    // must use index 0.
    if (_fldWavSystem.get_iobs() == -1) {
      choiceVec.addElement("Mathematical hydrograph");
    }
    else {
      choiceVec.addElement("Stage hydrograph");
      choiceVec.addElement("Discharge hydrograph");
    }
    JPanel panelUp = new JPanel(false);
    panelUp.setLayout(gl);
    final JComboBox upBound = new JComboBox(choiceVec);
    GUI.addComponent(panelUp, upBound, 0, y1++, 2, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    panelUp.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Upstream boundary (KU)") );

    // Panel for Downstream boundary
    y1 = 0;
    Vector choiceVec2 = new Vector(6);
    choiceVec2.addElement("Normal flow");
    choiceVec2.addElement("Stage hydrograph");
    choiceVec2.addElement("Discharge hydrograph");
    choiceVec2.addElement("Single value rating curve");
    choiceVec2.addElement("Looped rating curve, momentum");
    choiceVec2.addElement("Looped rating curve, conveyance");
    JPanel panelDown = new JPanel(false);
    panelDown.setLayout(gl);
    final JComboBox downBound = new JComboBox(choiceVec2);
    GUI.addComponent(panelDown, downBound, 0, y1++, 2, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    panelDown.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Downstream boundary (KD)") );
        
    // Add upAndDown panels and addnl panels to main panel
    panelUpDown.add(addnlPanel);
    panelUpDown.add(panelUp);
    panelUpDown.add(panelDown);       
    GUI.addComponent(panel, panelUpDown, 1, y++, 1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);        

    // Reacts only to SELECTED events from the MRV combo box; events from the other combo boxes
    // pass through.
    class CheckBoxListener implements ItemListener
    {
	    private JComboBox _mrv_JComboBox,
	    		      _njun_JComboBox,
	    		      _upBound;
	    		      	    		    
	    CheckBoxListener(JComboBox mrvJComboBox, JComboBox njunJComboBox, JComboBox upBound, JComboBox downBound)
      {	   
	      _mrv_JComboBox = mrvJComboBox;
	      _njun_JComboBox = njunJComboBox;
	      _upBound = upBound;			    			    
	    }

      public void itemStateChanged(ItemEvent e) 
	    {
        if(e.getStateChange() == ItemEvent.SELECTED) 
		    {
          if (e.getItemSelectable() == _mrv_JComboBox) 
          {
			      // The NJUN list is cleared on every MRV selection and refilled only when the
			      // receiving river is not the mainstem.
			      River mrvRiver = (River) _fldWavSystem.getNodeFromVisibleName(0, e.getItem().toString());
			      setJComboBoxState(_njun_JComboBox,true);

			      _njun_JComboBox.removeAllItems();	
			      if(mrvRiver != null) { 
				      // A mainstem receiving river disables the upstream boundary, NJUN and ATF.
				      if (_fldWavSystem.getMainstem() == mrvRiver) {
					      setJComboBoxState(_upBound,false);
					      setJComboBoxState(_njun_JComboBox,false);
					      setJTextFieldState(atf_JTextField, false);

				      } else {
					      setJTextFieldState(atf_JTextField, true);

					      // List the cross sections of the receiving river
					      for (int i = 0; i < mrvRiver.getChildren().size(); ++i) {
						      CrossSection curXs = (CrossSection) mrvRiver.getChildAtIndex(i);
						      _njun_JComboBox.addItem(curXs.getVisibleName());
					      }
				      }
			      }
			      revalidate();
		      }
	      } 		
      }	 		
    }
    
    CheckBoxListener myListener = new CheckBoxListener(mrv_JComboBox, njun_JComboBox, upBound, downBound);
    downBound.addItemListener(myListener);
    upBound.addItemListener(myListener);
       
    class JPanelPChangeListener implements PropertyChangeListener
    {
	    
      public void propertyChange(PropertyChangeEvent e)
      {
	      if (Message.isDebugOn) { Message.printStatus(1, "xcreateRiverBasicsPanel", "in xcreateRiverBasicsPanel"); }
			    
	      // A null old value: load the current river into the fields.
	      if (e.getOldValue() == null) {
		      boolean isMainstem = false;
		      River currentRiv = (River) _currentFWComponent;
		      if (_fldWavSystem.getMainstem() == currentRiv) {
			      isMainstem = true;
		      }
			  
		      String currentRivName = currentRiv.getVisibleName();
		      riverName.setText(currentRivName);
		      atf_JTextField.setText("" + currentRiv.get_atf());
		      epqj_JTextField.setText("" +currentRiv.get_epqj());
		      nstr_JTextField.setText("" +currentRiv.get_nstr());
			
		      // Populate mrv_JComboBox with river names - excluding this river			
		      Vector river_names = _fldWavSystem.getRiverNames();
		      int num_rivs = river_names.size();
		      // "None" is always the first entry; on save it becomes set_mrv(null).
		      mrv_JComboBox.addItem("None");
		      for (int i = 0; i < num_rivs; i++) {
			      if (Message.isDebugOn) { Message.printStatus(2, "xcreateRiverBasicsPanel", "Adding \"" + (String)river_names.elementAt(i) + "\" to pulldown lists."); }
			      // The comparison ignores case, so a river whose name differs from this one only
			      // in case is also left out.
			      if (!((String)river_names.elementAt(i)).equalsIgnoreCase(currentRivName)) {
				      mrv_JComboBox.addItem((String)river_names.elementAt(i));
			      }
		      }

		      if (isMainstem) {
			      setJComboBoxState(mrv_JComboBox, false);
			      setJComboBoxState(njun_JComboBox, false);
			      setJTextFieldState(atf_JTextField, false);
		      }
		      
		      // The listener is attached after filling, so the automatic selection of the first
		      // added item does not run it. The setSelectedItem below runs it only when the
		      // selection moves off "None".
		      mrv_JComboBox.addItemListener(myListener);
		      
		      River current_mrv = currentRiv.get_mrv();		      
		      if (current_mrv != null) {
			      mrv_JComboBox.setSelectedItem(current_mrv.getVisibleName());
		      } else {
			      mrv_JComboBox.setSelectedItem("None");
		      }
		      
		      // UPSTREAM BOUNDARY CONDITIONS..
		      int ku = currentRiv.get_ku();
		      int iobs = _fldWavSystem.get_iobs();
	        // Index 0 is the only entry when iobs == -1. Otherwise ku 2 selects "Discharge
	        // hydrograph" and any other ku selects "Stage hydrograph".
	        if (iobs == -1) {
		        upBound.setSelectedIndex(0);
	        } else if (ku == 2) {
		        upBound.setSelectedIndex(1);
	        } else {
		        upBound.setSelectedIndex(0);
	        }
			  
		      // Export point, select downstream...
		      String exportRiv = _fldWavSystem.get_exportPointRiver();
		      // The downstream boundary is editable only for the export point river, or for the
		      // mainstem when the export point is "Entire system". Other rivers show "Normal flow"
		      // disabled, and saving writes kd 5 for them.
		      if (currentRivName.equals(exportRiv) || (exportRiv.equals("Entire system") && isMainstem) ) {
			      int kd = currentRiv.get_kd();
			      // kd codes map to list indexes: 5→0, 1→1, 2→2, 3→3, 4→4, 7→5, 14→6. The save at
			      // 325 uses the inverse.
			      if (kd == 5) {
				      downBound.setSelectedIndex(0);
			      } else if (kd == 1) {
				      downBound.setSelectedIndex(1);
			      } else if (kd == 2) {
				      downBound.setSelectedIndex(2);
			      } else if (kd == 3) {
			      	downBound.setSelectedIndex(3);
			      } else if (kd == 4) {
				      downBound.setSelectedIndex(4);
			      } else if (kd == 7) {
				      downBound.setSelectedIndex(5);
			      } else if (kd == 14) {
				      downBound.setSelectedIndex(6);
			      }
		      } else {
			      downBound.setSelectedIndex(0);
			      setJComboBoxState(downBound, false);
		      } 
			  
	      // old value is NOT null
	      } else {
		     // Save the fields into the previous river.
		     if (_saveNextPanel) {
			     River previousRiv = (River) _prevFWComponent;
			     previousRiv.set_atf(atf_JTextField.getText());
			     previousRiv.set_epqj(epqj_JTextField.getText());
			     previousRiv.set_nstr(nstr_JTextField.getText());
				  
		       String oldVisibleName = previousRiv.getVisibleName();
		       String newVisibleName = riverName.getText();
		       if (!oldVisibleName.equals(newVisibleName)) {
		       	previousRiv.setVisibleName(riverName.getText());			
					  
		       	try {
		       		// Refresh the tree and reselect the row without saving the panel again
		       		int selectedTreeRow = _systemTree.getSelectionRows()[0];		    	   
		       		_systemTree.updateUI();
		       		_saveNextPanel = false;
		       		_systemTree.setSelectionRow(selectedTreeRow);
		       		_saveNextPanel = true;
		       	} catch (Exception ex) {
				      Message.printWarning(2, "xcreateRiverBasicsPanel", "Possible problems updating tree"); 
		       	}
		      }
				  
		      // The selected item is read only when the list has entries.
		      if (mrv_JComboBox.getItemCount() > 0) {
		       	String visibleName = mrv_JComboBox.getSelectedItem().toString();
		       	if (visibleName.equals("None")) {
		       		previousRiv.set_mrv(null);
		       	} else {
		       		River river = (River) _fldWavSystem.getNodeFromVisibleName(0, visibleName);
		       		if (river != null) {
		       			previousRiv.set_mrv(river);
		       			// When the NJUN list is empty, the river's previous NJUN is kept.
		       			if (njun_JComboBox.getItemCount() > 0) {
		       				CrossSection xsec = (CrossSection) river.getNodeFromVisibleName(1, njun_JComboBox.getSelectedItem().toString());
		       				previousRiv.set_njun(xsec);
		       			}
		       		}
		       	}
		      }
				  
		      // ku is chosen by matching the label text: "Stage" gives 1, "Discharge" gives 2,
		      // "Math" gives 10. Renaming the choices at 110–114 changes what is saved.
		      String ku = (String) upBound.getSelectedItem();
		      if (ku.indexOf("Stage") > -1) {
			      previousRiv.set_ku(1);
		      } else if (ku.indexOf("Discharge") > -1) {
			      previousRiv.set_ku(2);
		      } else if (ku.indexOf("Math") > -1) {
			      previousRiv.set_ku(10);
		      }
				 					  
		      // kd is saved from the list index, not the label, so the order of choiceVec2 must
		      // stay in step with this mapping and the one at 254.
		      int kd = downBound.getSelectedIndex();
		      if (kd == 0) {
		     	 previousRiv.set_kd(5);
		      } else if(kd == 1) {
		     	 previousRiv.set_kd(1);
		      } else if (kd == 2) {
		     	 previousRiv.set_kd(2);
		      } else if (kd == 3) {
		     	 previousRiv.set_kd(3);
		      } else if (kd == 4) {
		     	 previousRiv.set_kd(4);
		      } else if (kd == 5) {
		     	 previousRiv.set_kd(7);
		      } else if (kd == 6) {
		     	 previousRiv.set_kd(14);
		      } 	
		    }
	    }
      } 
    }
       		   			   		   			   			    	    			  			  	    		  
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener(myChangeListener);
    return panel;	
  }

}
