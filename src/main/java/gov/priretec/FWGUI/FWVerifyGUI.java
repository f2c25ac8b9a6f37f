package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class creates a GUI for verifying commands. A DefaultListModel object is used by
 * this class as a list storage class, and messages are directed to this list via the method
 * printStatusMessages.
*/
public class FWVerifyGUI 
extends FWGUIApp
implements ActionListener
{

/**
The list that is used to store the verification results.
*/
private JList _verifyList;

/**
A ListModel for _verifyList.
*/
private DefaultListModel _verifyListModel;

/**
Flag to allow setting the status of verification items in a list.
*/
private boolean _isVerifyActive = true;

public FWVerifyGUI()
{	
	super("Verify Results");

	// Set up output status handler...

	Message.setOutputFunction (
		2, this, "printStatusMessages");

	// Seed the warning and debug output levels...

	Message.setDebugLevel(2, 0);
	// These levels apply to output 2, the one just routed to printStatusMessages.
	Message.setWarningLevel(2, 2);
	Message.setStatusLevel(2, 1);

	// Create the text area and add it to the frame...
	_verifyListModel = new DefaultListModel();
	// The list is backed by the model, so messages appended to the model appear without further
	// calls.
	_verifyList = new JList ( _verifyListModel );

	JScrollPane scrollPane = new JScrollPane(_verifyList);

	JPanel main_panel = new JPanel();
	main_panel.setLayout(new BorderLayout());
	getContentPane().add("Center",main_panel);

	// Display a close button that only closes this frame (do not want to
	// exit the application if the main GUI is open)...

	JPanel button_panel = new JPanel();
	// The command string "CLOSE" must match the test in actionPerformed.
	button_panel.add(new SimpleButton("Close", "CLOSE", this) );
	main_panel.add("South",button_panel);
	
	main_panel.add("Center",scrollPane);
	
	// setSize after pack replaces the packed size with a fixed 400 by 400 window.
	pack();
	setSize(400,400);
	GUI.center(this);
	// The frame is shown from the constructor, so it is visible as soon as it is created.
	this.show();
}

/**
Responds to action events.
@param event ActionEvent object.
*/
public void actionPerformed(ActionEvent event)
{
	String action = event.getActionCommand();
	if ( action.equals("CLOSE") ) {
		dispose();
	}
}

/**
 * Adds a status message to the verification list.
 */
public void printStatusMessages ( 
                        int level,
                        String routine,
			String message ) {
	// Something sent status output to display so write...
	
	if ( _isVerifyActive ) {
		// While verification is inactive, messages are dropped, not queued.
		_verifyListModel.addElement(message);
		// Selecting the newest entry highlights the most recent message.
		_verifyList.setSelectedIndex( _verifyListModel.getSize() - 1);
	}
	
}

/**
 * Turns on/off verification.
 */
public void setVerifyActive ( boolean bool ) {
	// Only later messages are affected; entries already in the list stay.
	_isVerifyActive = bool;
}

} // End of FWVerifyGUI class.
