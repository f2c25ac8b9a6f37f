package RTi.Util.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
Use this class to view the contents of a text file.  Call the
constructor with the name of the file you want to view; the dialog is then
shown modally.  You can scroll down to read everything in the file.  The
first time the scroll bar reaches the end, it is reset to the top.  When you
are finished, press the <b>Close</b> button.
*/
public class VuFileDlg 
extends JDialog 
implements ActionListener, KeyListener, MouseListener, WindowListener, AdjustmentListener {

private Frame owner = null;
private boolean firstVsb = true;
private JScrollBar jspVsb = null;

/** Close button, user hits this to close the window */
private JButton closeBtn = null;

/** Move the mouse on top of this to change the border to a look raised 
effect */
private BevelBorder borderRaised = null;

/** Press the button down with this */
private BevelBorder borderLowered = null;

/**
Constructor.
@param owner the Frame containing this dialog
@param title title to appear on dialog
@param fn the absolute/relative path and name of the text file to view
@exception Throws any exceptions generated during file I/O.
*/
public VuFileDlg(Frame owner, String title, String fn) 
throws Exception {	
	// The third argument makes the dialog modal, so the setVisible(true) call at the end of this
	// constructor blocks until the dialog is closed.
	super(owner, title, true);

	this.owner = owner;

	try {
		addKeyListener(this);
		addWindowListener(this);
	
		int		wdth = 704, hite = 540;

		// build the header to show the filename...
		JLabel hdrLbl = new JLabel(new StringBuffer("Contents: ").append(fn).toString());
		JPanel hdrPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 16));
		hdrPanel.add(hdrLbl);

		// read the file...
		File inFile = new File(fn);
		// Any failure here is thrown to the caller before anything is shown.
		if (!inFile.exists()) {
			throw new Exception(new StringBuffer("Can't Find File: ").append(fn).toString());
		}
		int len = (int)inFile.length();
		// An empty file is rejected with an exception instead of being shown as a blank view.
		if (len <= 0) {
			throw new Exception(new StringBuffer("File Size Error: ").append(fn).toString());
		}	
		byte []fileBytes = new byte[len];
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fn));
		bis.read(fileBytes, 0, len);
		bis.close();

		// show the contents of the file in a JTextArea...
		JTextArea jtaVu = new JTextArea();
		jtaVu.setRows(25);
		jtaVu.setColumns(80);
		jtaVu.setText(new String(fileBytes, 0, len));
		jtaVu.setBackground(Color.black);
		jtaVu.setForeground(Color.green);
		jtaVu.setSelectionColor(Color.red);
		jtaVu.setSelectedTextColor(Color.white);
		jtaVu.setEditable(false);

		// set the font size based on the resolution of the display...
		int fptSize = 10;
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// The checks must stay in ascending order, because each later match overrides the earlier
		// one. For example, a 1280-pixel-wide screen gets 14 point, 900 gets 12, and 800 or less
		// gets 10.
		if (dimScreen.width > 640) {
			fptSize = 10;
		}
		if (dimScreen.width > 800) {
			fptSize = 12;
		}
		if (dimScreen.width > 1024) {
			fptSize = 14;
		}
		Font monoFont = new Font("Monospaced", Font.PLAIN, fptSize);
		jtaVu.setFont(monoFont);

		// display that JTextArea in a JScrollPane...
		JScrollPane jsp = new JScrollPane(jtaVu);
		jsp.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		jsp.setPreferredSize(new Dimension(wdth - 64, 400));
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// so that the scroll bar will be reset
		// to the top the first time it reaches
		// the bottom of the text...
		jspVsb = jsp.getVerticalScrollBar();
		// The listener reads jspVsb, so the field has to be assigned before any adjustment event
		// can arrive.
		jspVsb.addAdjustmentListener(this);

		JPanel midPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		midPanel.add(jsp);

		// setup a border with a raised effect that will be used on
		// the Close button...
		borderRaised = new BevelBorder(BevelBorder.RAISED);

		// setup a border with a lowered effect that will be used on
		// the Close button when/if the user clicks on it...
		borderLowered = new BevelBorder(BevelBorder.LOWERED);		

		// Setup the button panel.
		closeBtn = new JButton("Close");
		closeBtn.addActionListener(this);
		closeBtn.addKeyListener(this);
		closeBtn.addMouseListener(this);
		closeBtn.setBorder(borderRaised);
		closeBtn.setMnemonic('C');
		closeBtn.setEnabled(true);
		// The default background is captured before the mouse can enter the button, so mouseExited
		// can restore it.
		btnBg = closeBtn.getBackground();
		
		// In a 3 by 5 grid, index 7 is the middle cell of the middle row, so the Close button sits
		// centered with filler panels around it.
		JPanel btnPanel = new JPanel(new GridLayout(3, 5));
		for (int idx = 0; idx < 15; idx++) {
			if (idx == 7) {
				btnPanel.add(closeBtn);
			}
			else {
				btnPanel.add(new JPanel(false));
			}
		}

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(hdrPanel, BorderLayout.NORTH);
		contentPane.add(midPanel, BorderLayout.CENTER);
		contentPane.add(btnPanel, BorderLayout.SOUTH);
	
		// set the dialog size to the pack size...
		pack();
		// This fixes the size at 704 by 540 whatever pack computed. It must come before
		// centerComponent, which reads the current size.
		setSize(wdth, hite);
		setResizable(false);	// don't let the user resize this 

		centerComponent(this);
		// Because the dialog is modal, this returns only after the dialog has been disposed.
		setVisible(true);
	} //end try
	catch (Exception x) {
		throw x;
	}
}

/**
Handle action events generated for the Close button.
*/
public void actionPerformed(ActionEvent ae) {
	// Closing goes through WINDOW_CLOSING so that the Close button, Escape and Enter all end in
	// windowClosing and its dispose.
	if (ae.getSource() == closeBtn) {
		// simulate closing the window...
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}

/**
Handle key pressed events for the dialog or the Close button.  The escape
key closes the dialog, as does the enter key on the Close button.
@param ke KeyEvent.
*/
public void keyPressed(KeyEvent ke) {
	if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
		// simulate closing the window...
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	else if ((ke.getKeyCode() == KeyEvent.VK_ENTER) && (ke.getSource() == closeBtn)) {
		// simulate closing the window...
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}

/**
Unimplemented.
@param ke KeyEvent
*/
public void keyReleased(KeyEvent ke) {
}

/**
Unimplemented.
@param ke KeyEvent
*/
public void keyTyped(KeyEvent ke) {
}

/**
Unimplemented.
@param me MouseEvent
*/
public void mouseClicked(MouseEvent me) {
}

// background color on a button before the user moves the mouse over it...
// used to change the background color of a button when a mouse enters...
private Color btnBg = null;

/**
When the mouse presses on the specified button, change its border to
a lowered effect, so that it looks like it has been pressed into the
dialog.  This method checks the source of the mouse event, which must be
one of the buttons, before the lowered effect is setup.
@param me the MouseEvent
*/
public void mousePressed(MouseEvent me) {
	// Only the Close button is registered for mouse events here, but the instanceof check keeps
	// the cast from failing on any other source.
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBorder(borderLowered);
	}
}

/**
Reverts button borders to a raised effect when the mouse is released.
*/
public void mouseReleased(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBorder(borderRaised);
	}
}

/**
When the mouse enters the Close button, change the 
background color from its system default to white; however, first check that
the mouse event is indeed originating from a button, which also
prevents a ClassCastException.
@param me the MouseEvent
*/
public void mouseEntered(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBackground(Color.white);
	}
}

/**
When the mouse exits the Close button, change the 
background color from that specified when the mouse entered the button
back to the original system default value when the dialog was showing.
@param me the MouseEvent
*/
public void mouseExited(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBackground(btnBg);
	}
}

public void windowClosed(WindowEvent we) {
}

/**
Dispose of the dialog when it is closing.
*/
public void windowClosing(WindowEvent we) {
	// Disposing releases the modal block in the constructor.
	dispose();
}

public void windowActivated(WindowEvent we) {
}

public void windowDeactivated(WindowEvent we) {
}

public void windowDeiconified(WindowEvent we) {
}

public void windowIconified(WindowEvent we) {
}

public void windowOpened(WindowEvent we) {
}

/**
The first time the vertical scroll bar reaches its bottom position, it is
reset to the top of the text.  Later adjustments are left alone.
*/
public void adjustmentValueChanged(AdjustmentEvent ae) {
	// only perform this action once...
	if (firstVsb == false) {
		return;
	}

	// The bottom position is the maximum minus the visible amount. For example, with a maximum of
	// 1000 and 400 visible, the bottom is 600.
	if (ae.getValue() == (jspVsb.getMaximum() - jspVsb.getVisibleAmount())) {
		// scroll to the top of the text...
		jspVsb.setValue(0);
		// Clearing the flag here means that later scrolling to the bottom is left alone.
		firstVsb = false;
	}
}

/**
Center a component on the screen.
@param cmp Component that should be centered.
*/
private void centerComponent(Component cmp) {
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension window = cmp.getSize();

	// For example, a 704 by 540 dialog on a 1280 by 1024 screen goes to (272, 226), which is the
	// centered position shifted 16 pixels up and left.
	int xPos = ((screen.width - window.width) / 2) - 16;
	int yPos = ((screen.height - window.height) / 2) - 16;

	cmp.setLocation(xPos, yPos);		
}

}
