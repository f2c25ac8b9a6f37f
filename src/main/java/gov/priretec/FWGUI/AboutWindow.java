/*
 * Builds and immediately shows a fixed-size AWT frame of centered text labels stacked above a
 * Close button. The constructor does all the layout, then packs, centers and displays the window,
 * so creating an instance is enough to show it. The Close button (through actionPerformed) and the
 * window's close box (through processWindowEvent) both hide and dispose the frame.
 */
package gov.priretec.FWGUI;

import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
This window is used to display information about the application.  It 
includes a close button and standard listeners.
*/
public class AboutWindow 
extends Frame
implements ActionListener
{

    /**
     * Compared by identity in actionPerformed to recognise a click on it.
     */
    Button	_close;	// Close button

/**
displays an AboutWindow
*/
public AboutWindow () {
	super ("About FLDINP");
	String	rtn = "AboutWindow";

	_close = new Button ("Close");
	GridBagLayout gb = new GridBagLayout();
	setLayout (gb);

	// A failure while adding components is logged as a warning and printed, and the window is
	// still packed and shown with whatever was added before the failure.
	try {
	// Row counter: it advances after each addComponent call so every component gets its own grid
	// row below the previous one.
	int y = 0;
	GUI.addComponent (this, new 
	Label("FLDAT - FLDwav Analysis Tool"),
	0, y, 1, 1,
	0, 0, 0, 0, 
	7, 0, 
	GridBagConstraints.NONE, 
	GridBagConstraints.CENTER);
	y++;

	GUI.addComponent (this, new Label(
		"FldWav Version 2.0.2 (04/01/2003)"), 
		0, y, 1, 1,
		0, 0, 0, 0, 
		0, 0, 
		GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);
	y++;
	
	String fldVersion = new 
		String("FLDAT Version 1.1.1b (01/14/2004)");
	GUI.addComponent (this, new Label(
		fldVersion), 
		0, y, 1, 1,
		0, 0, 0, 0, 
		7, 0, 
		GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);
	y++;

	GUI.addComponent (this, new Label(
		"Advanced Hydrologic Prediction System"), 
		0, y, 1, 1,
		0, 0, 0, 10, 
		0, 10, 
		GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);
	y++;
	
	GUI.addComponent (this, new Label(
		"National Weather Service"), 
		0, y, 1, 1,
		0, 0, 0, 0, 
		0, 0, 
		GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);
	y++;

	GUI.addComponent (this, _close,
		0, y, 1, 1,
		0, 0, 0, 0, 
		7, 0, 
		GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);
	_close.addActionListener (this);
	y++;
	}
	catch (Exception e) {
		Message.printWarning(2,rtn, e);
		e.printStackTrace();
	}

	// Needed so processWindowEvent is called for window events even though no WindowListener is
	// registered.
	enableEvents (AWTEvent.WINDOW_EVENT_MASK);
	setResizable (false);

	// Packing first gives the frame its final size, which centering needs.
	pack();
	GUI.center (this);
	setVisible (true);
}	// End AboutWindow constructor

/**
Processes action events.
@param e ActionEvent
*/
public void actionPerformed (ActionEvent e) {
    	e.getActionCommand();
    	
    	// Close button
    	if (e.getSource() == _close) {
		setVisible(false);
		dispose();
	}
}	// End actionPerformed

/**
Handles the processing of window events.
@param e WindowEvent
*/
protected void processWindowEvent (WindowEvent e) {	
    	// The superclass still gets the closing event first, so any listeners see it before the
    	// frame is disposed.
    	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		super.processWindowEvent(e);
		setVisible (false);
		dispose();
	}
	else {
		super.processWindowEvent (e);
	}
}	// End processWindowEvent

}	// End AboutWindow
