package gov.priretec.FWGUI;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * This class defines a menu item with a text label added. 
 * When added to an ActionListener, it passes the ActionEvent 
 * back to the frame with the command string sent to the menu 
 * item. 
 */
class SimpleMenuItem 
extends JMenuItem 
{

	/**
	 * Constructor
	 */
	public SimpleMenuItem(String s, String a, ActionListener al) {
		super(s);
		addActionListener(al);
		// Listeners compare the command string a, so the visible label s can change freely.
		setActionCommand(a);
	}
}
