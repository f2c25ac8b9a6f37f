package gov.priretec.FWGUI;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This class defines a pushbutton with a text label added. 
 * When added to an ActionListener, it passes the ActionEvent 
 * back to the frame with the command string sent 
 * to the button. 
 */
class SimpleButton 
extends JButton 
{
	/**
	 * Constructor
	 */
	public SimpleButton(String s, String a, ActionListener al) {
		super(s);
		addActionListener(al);
		// Listeners compare the command string a, not the label s, so the label text can change
		// without affecting event handling.
		setActionCommand(a);
	}
	
	/**
	 * Constructor
	 */
	public SimpleButton(ImageIcon s, String a, ActionListener al) {
		// Icon variant; the command string is what identifies the button to listeners.
		super(s);
		addActionListener(al);
		setActionCommand(a);
	}
	
}
