package gov.priretec.FWGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 Dialog for specialized pasting from Clipboard into JTable.  Wrapped
 around an JTable, this dialog provides a mechanism for dropping
 various values found on the System Clipboard into a JTable.  It allows
 specific columns to be omitted from the copy/paste operation by simply
 clicking on the column headers.  A single line of values (delimited by
 white space only) is used as the basis for setting pasteable columns
 within the wrapped JTable.
 @see gov.priretec.FWGUI.FWClipboardPaste
 */
public class FWClipboardPasteJTable extends JDialog implements ClipboardObserver, ActionListener, KeyListener, MouseListener, WindowListener {
	private JTable					jtbl = null;		// wrapped JTable
	private FWClipboardPaste		parent = null;		// associated panel for Clipboard/parsing functions
	private boolean					allNumbers = false;	// flag for all JTable values to be Float.parseFloat-able
	private boolean[]				isPasted = null;	// flags for including/excluding columns from copy/paste
	private boolean[]				isActionable = null;	// flags for actionable columns in the wrapped JTable
	private boolean[]				isPastable = null;	// flags to track column enablings
	private int						tblRows = -1;		// # rows in wrapped JTable
	private int						tblCols = -1;		// # columns in wrapped JTable
	private int						tblVals = -1;		// # values in wrapped JTable 
	private int						colStart = -1;		// start column in wrapped JTable for building ClipboardStr
	private int						colEnd = -1;		// end column in wrapped JTable for building ClipboardStr
	private TableCellRenderer[]		oldHdrRndr = null;	// original JTable column header renderers
	private DefaultTableCellRenderer[]
									newHdrRndr = null;	// header cell renderer for red background (enable/disable)
	private PasteTableCellRenderer[]
									newColRndr = null;	// new body cell renderer for red foreground fonts (non-float values)
	private Color					lblFg = null;		// saved foreground color for info labels
	private Color					btnBg = null;		// saved background color for buttons
	private JLabel					jlblExp = null;		// label for expected # values in JTable paste (allNumbers)
	private JLabel					jlblCur = null;		// label for current clipboard content summary
	private JLabel					jlblHlp = null;		// first label for paste/nopaste column instructions
	private JLabel					jlblHlp2 = null;	// second label for paste/nopaste column instructions
	private JButton					pasteBtn = null;	// "Paste" button on this dialog
	private JButton					cancelBtn = null;	// "Cancel" button on this dialog
	private BevelBorder				borderRaised = null;	// raised button border
	private BevelBorder				borderLowered = null;	// lowered button border

/**
 Specialized table cell renderer for handling non-Float exclusive numbers
 for parsing and also handling the setting of JTable column headers on
 paste-able/non-paste-able columns.
*/
static class PasteTableCellRenderer extends DefaultTableCellRenderer {

	private boolean							allNumbers;
	private final FWClipboardPasteJTable	table;

	// default constructor
	PasteTableCellRenderer(FWClipboardPasteJTable table) {
		this.table = table;
		this.allNumbers = false;
	}

	// toggles all-numbers flag
	public void setAllNumbers(boolean allNumbersFlag) {
		this.allNumbers = allNumbersFlag;
	}

	// sets the cell value but handles setting column to red foreground for non-Float
	public void setValue(Object value) {
		setForeground(Color.black);
		String txt = (value == null ? "" : (String)value);
		if (this.allNumbers) {
			try {
				Float.parseFloat(txt);
			} catch (NumberFormatException nfe) {
				setForeground(Color.red);
			}
		}
		setText(txt);
	}

} //eof static class PasteTableCellRenderer

/**
 Helper construct for getting parent Frame for parent Dialog to properly set parenting.
 @param owner Frame from parent dialog
 @param parent FWClipboardPaste object calling this dialog
 @param jtbl the editable JTable associated with this dialog, the main table for paste operations
 @param title dialog title
 @param modal true if dialog should be modal
 @param isPasted inclusion/exclusion flags for columns affected by clipboard paste
 @param isActionable flags for which columns have actionable (RW = read-write) content; this is info
 from the original JTable as defined before it was submitted to this dialog by the parent 
 @param allNumbers whether all cells must be Float.parseFloat-able
 @throws Exception if there are errors in the construction
 */
public FWClipboardPasteJTable(Frame owner, FWClipboardPaste parent, JTable jtbl, String title, boolean modal, boolean[] isPasted, boolean[] isActionable, boolean allNumbers) throws Exception {
	super(owner, title, modal);
	this.jtbl = jtbl;
	this.parent = parent;
	this.isPasted = isPasted;
	this.isActionable = isActionable;
	this.allNumbers = allNumbers;
	try {
		// listeners...
		addKeyListener(this);	// key listener for escape key, build up to JTable
		addWindowListener(this);	// close dialog when user closes windows
		// resize the JTable (but not the pane's viewport)...
		Dimension dim = this.jtbl.getPreferredScrollableViewportSize();
		this.jtbl.setPreferredScrollableViewportSize(new Dimension(dim.width, 256));
		// figure the initial panel width and height...
		int wdth = dim.width + 184;
		int hite = 504;
		if (System.getProperty("file.separator").equals("\\")) {
			// under Windows-based operating systems...
			hite += 20;	// includes extra title bar
		}
		// construct header labels...
		this.jlblExp = new JLabel("");
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT,16,0));
		p1.add(this.jlblExp);
		this.lblFg = this.jlblExp.getForeground();
		this.jlblCur = new JLabel("");
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT,16,0));
		p2.add(this.jlblCur);
		this.jlblHlp = new JLabel("Click on the column header to enable/disable");
		JPanel p3 = new JPanel(new FlowLayout(FlowLayout.CENTER,16,0));
		p3.add(this.jlblHlp);
		this.jlblHlp2 = new JLabel("the column contents for pasting");
		JPanel p4 = new JPanel(new FlowLayout(FlowLayout.CENTER,16,0));
		p4.add(this.jlblHlp2);
		JPanel hdrPanel = new JPanel(new GridLayout(7,1,0,2));
		hdrPanel.add(new JPanel(false));
		hdrPanel.add(p1);
		hdrPanel.add(p2);
		hdrPanel.add(new JPanel(false));
		hdrPanel.add(p3);
		hdrPanel.add(p4);
		hdrPanel.add(new JPanel(false));
		// intercept key listener on JTable and table header for mouse clicks...
		this.jtbl.addKeyListener(this);
		this.jtbl.getTableHeader().addMouseListener(this);
		// now get the table's total (actual) size and start/end edit columns...
		this.tblRows = this.jtbl.getModel().getRowCount();
		this.tblCols = this.jtbl.getModel().getColumnCount();
		// Product of the full model size, so columns not flagged actionable are still counted here
		// until updateClipboard recounts only the pastable ones.
		this.tblVals = this.tblRows * this.tblCols;
		this.colStart = 0;
		this.colEnd = this.tblCols;
		// The flag arrays are indexed by model column, so a length that differs from the model's
		// column count would index out of step with the table.
		if (this.isActionable.length != this.tblCols) {
			throw new Exception("Table Column Mismatch!");
		}
		// setup others for enabling pasting/parsing of JTable columns...
		// first intialize the isPastable array using the isActionable info
		this.isPastable = new boolean[this.tblCols];
		// Starts as a separate copy of isActionable, so header clicks can toggle columns here
		// without changing the caller's actionable flags.
		for (int cl = 0; cl < this.tblCols; cl++) {
			this.isPastable[cl] = this.isActionable[cl];
		}
		// next define header renderers for red-backed disable (click) messages...
		this.oldHdrRndr = new TableCellRenderer[this.tblCols];
		this.newHdrRndr = new DefaultTableCellRenderer[this.tblCols];
		// define individual body column renderers for non-Float/numeric columns...
		this.newColRndr = new PasteTableCellRenderer[this.tblCols];
		// assign all to the JTable
		for (int cl = 0; cl < this.tblCols; cl++) {
			// Saved per column so a column that becomes pastable again can go back to its original
			// header look; this may be null when the column never had its own renderer.
			this.oldHdrRndr[cl] = this.jtbl.getColumnModel().getColumn(cl).getHeaderRenderer();
			this.newHdrRndr[cl] = new DefaultTableCellRenderer();
			this.newHdrRndr[cl].setHorizontalAlignment(SwingConstants.CENTER);
			// Only non-actionable columns get the red header at first; the red renderers for the
			// other columns wait until a click disables them.
			if (!this.isActionable[cl]) {
				// this column is disabled for copy/paste of clipboard values
				this.newHdrRndr[cl].setBackground(Color.red);
				jtbl.getColumnModel().getColumn(cl).setHeaderRenderer(this.newHdrRndr[cl]);
			}
			this.newColRndr[cl] = new PasteTableCellRenderer(this);
			// Each column gets its own renderer so that in all-numbers mode any cell that fails
			// Float.parseFloat is drawn in red.
			this.newColRndr[cl].setAllNumbers(this.allNumbers);
			this.newColRndr[cl].setHorizontalAlignment(SwingConstants.LEFT);
			jtbl.getColumnModel().getColumn(cl).setCellRenderer(this.newColRndr[cl]);
		}
		// now construct a scrollable panel to contain table
		JScrollPane jsp = new JScrollPane(jtbl);
		JPanel midPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		midPanel.add(jsp);
		// construct bottom buttons...
		this.borderRaised = new BevelBorder(BevelBorder.RAISED);
		this.borderLowered = new BevelBorder(BevelBorder.LOWERED);
		this.pasteBtn = new JButton("Paste");
		this.pasteBtn.addActionListener(this);
		this.pasteBtn.addKeyListener(this);
		this.pasteBtn.addMouseListener(this);
		this.pasteBtn.setBorder(this.borderRaised);
		this.pasteBtn.setMnemonic('P');
		// Stays disabled until updateClipboard finds a clipboard whose value count and content fit
		// the enabled columns.
		this.pasteBtn.setEnabled(false);
		// Saved so that mouseExited can restore the button colour after mouseEntered turns it
		// white.
		this.btnBg = this.pasteBtn.getBackground();
		this.cancelBtn = new JButton("Cancel");
		this.cancelBtn.addActionListener(this);
		this.cancelBtn.addKeyListener(this);
		this.cancelBtn.addMouseListener(this);
		this.cancelBtn.setBorder(this.borderRaised);
		this.cancelBtn.setMnemonic('C');
		this.cancelBtn.setEnabled(true);
		JPanel btnPanel = new JPanel(new GridLayout(3,5));
		// place the two buttons in the middle row of a 15 entry spread (3x5), padding the rest
		for (int idx = 0; idx < 15; idx++) {
			if (idx ==  6) {
				btnPanel.add(this.pasteBtn);
			}
			else if (idx ==  8) {
				btnPanel.add(this.cancelBtn);
			}
			else {
				btnPanel.add(new JPanel(false));
			}
		}
		// set it all together now!
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(hdrPanel,"North");
		contentPane.add(midPanel,"Center");
		contentPane.add(btnPanel,"South");
		pack();
		// Called after pack() so that this fixed size replaces the packed size; the width is the
		// table's preferred width plus 184, and the height is 504, or 524 when the file separator
		// is a backslash.
		setSize(wdth,hite);
		setResizable(false);
		// center it on the screen
		centerComponent(this);
	} catch (Exception x) {
		throw x;
	}
}

/**
 This class' implementation of the ClipboardObserver.updateClipboard interface method examines the input clipboard contents and determines whether the values
 fit the enabled columns of the wrapped JTable.
 @param cbTxt new clipboard contents string
 @throws Exception if there are problems examining the clipboard string
 */
public synchronized void updateClipboard(String cbTxt) throws Exception {
	try {
		// dialog recalculates # enabled columns...
		this.tblCols = 0;
		for (int cl = 0; cl < this.colEnd; cl++) {
			if (this.isPastable[cl]) this.tblCols++;
		}
		this.tblVals = this.tblRows * this.tblCols;
		// next build the vector of tokens from the clipboard contents...
		int cbRows = 0;
		// Clamped to at least 1 so the modulo below never divides by zero when every column is
		// disabled.
		int cbCols = Math.max(this.tblCols,1);
		Vector cbLst = new Vector();
		if ((cbTxt != null) && (cbTxt.length() > 0)) {
			// Splits on whitespace only, so line breaks and tabs act as plain separators and the
			// row layout of the clipboard text is ignored.
			StringTokenizer st = new StringTokenizer(cbTxt);
			while(st.hasMoreTokens()) {
				cbLst.add(st.nextToken());
				if ((cbLst.size() % cbCols) == 0) cbRows++;
			}
		}
		int cbVals = cbLst.size();
		while (cbVals > (cbRows*cbCols)) cbRows++;
		// finally compare # values to be parsed with the total # values in cbLst...
		boolean cbLstOk = true;
		boolean cbLstAllNums = true;
		// Values are only checked as numbers when the count matches exactly; for any other count
		// the Paste button stays disabled anyway.
		if (cbVals == this.tblVals) {
			for (int idx = 0; idx < cbLst.size(); idx++) {
				if (this.allNumbers) {
					try {
						Float.parseFloat((String)cbLst.get(idx));
					} catch (NumberFormatException nfe) {
						cbLstAllNums = false;
						cbLstOk = false;
						break;
					}
				}
			}
		}
		// next show the character/string count for expected and actual values...
		StringBuffer sbExp = new StringBuffer("Expected: ");
		sbExp.append(this.tblVals); 
		if (this.tblVals == 1) sbExp.append(" value ("); 
		else sbExp.append(" values ("); 
		sbExp.append(this.tblCols); 
		if (this.tblCols == 1) sbExp.append(" column by "); 
		else sbExp.append(" columns by "); 
		sbExp.append(this.tblRows); 
		if (this.tblRows == 1) sbExp.append(" row)"); 
		else sbExp.append(" rows)"); 
		this.jlblExp.setText(sbExp.toString());
		// Shown in red when there are zero enabled columns or zero rows, since nothing could then
		// be pasted.
		if (this.tblVals <= 0) this.jlblExp.setForeground(Color.red);
		else this.jlblExp.setForeground(this.lblFg);
		// now build the current clipboard counts message...
		StringBuffer sbCur = new StringBuffer("Current Clipboard Contents: ");
		sbCur.append(cbVals); 
		if (cbVals == 1) sbCur.append(" value"); 
		else sbCur.append(" values"); 
		// When there are more values than expected, only the first tblVals are written, in
		// row-major order, so the rest are dropped.
		if (cbVals > this.tblVals) sbCur.append(" (truncated)"); 
		else if ((cbVals == this.tblVals) && (!cbLstOk) && !(cbLstAllNums)) sbCur.append(" (non-numerics)"); 
		this.jlblCur.setText(sbCur.toString());
		if ((cbVals != this.tblVals) || (!cbLstOk)) this.jlblCur.setForeground(Color.red);
		else this.jlblCur.setForeground(this.lblFg);
		// finally perform parsing operation into JTable...
		int ktr = 0;
		for (int rw = 0; rw < this.tblRows; rw++) {
			// Fills cells in row-major order over pastable columns; actionable but disabled
			// columns are blanked, and non-actionable columns are never written.
			for (int cl = 0; cl < this.colEnd; cl++) {
				if (!this.isActionable[cl]) continue;
				if ((ktr < cbLst.size()) && (this.isPastable[cl])) this.jtbl.getModel().setValueAt(cbLst.get(ktr++),rw,cl);
				else this.jtbl.getModel().setValueAt("",rw,cl);
			}
		}
		// if all values are good then OK to click "Paste"...
		if ((this.tblVals > 0) && (cbVals == this.tblVals) && cbLstOk) this.pasteBtn.setEnabled(true);
		else this.pasteBtn.setEnabled(false);
	} catch (Exception x) {
		throw x;
	}
}

/**
 Implementation of the ActionListener interface method.  For dialog buttons, copy back the
 column inclusion/exclusion flags and close the dialog.
 @param ae ActionEvent object raised by all objects connected to this dialog
 */
public void actionPerformed(ActionEvent ae) {
	if (ae.getSource() == this.pasteBtn) {
		// copy back the inclusion/exclusion values as stored in isPastable
		for (int cl = 0; cl < this.colEnd; cl++) {
			// Writes into the caller's array, which is how the chosen columns are returned; Cancel
			// and Escape instead clear every flag.
			this.isPasted[cl] = this.isPastable[cl];
		}
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}
	else if (ae.getSource() == this.cancelBtn) {
		// return flags for all columns skipped...
		for (int cl = 0; cl < this.colEnd; cl++) {
			this.isPasted[cl] = false;
		}
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}
}

/**
 Implementation of the KeyListener interface method to respond when the user presses the ESCAPE key
 or ENTER on a dialog button.
 @param ke KeyEvent object raised from the dialog
 */
public void keyPressed (KeyEvent ke) {
	if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
		// escape key pressed
		// return flags for all columns skipped...
		for (int cl = 0; cl < this.colEnd; cl++) {
			this.isPasted[cl] = false;
		}
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}
	else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
		// could be on the command button but check just to be sure...
		if (ke.getSource() == this.pasteBtn) {
			// copy back the inclusion/exclusion values as stored in isPastable
			for (int cl = 0; cl < this.colEnd; cl++) {
				this.isPasted[cl] = this.isPastable[cl];
			}
			dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		}
		else if (ke.getSource() == this.cancelBtn) {
			// return flags for all columns skipped...
			for (int cl = 0; cl < this.colEnd; cl++) {
				this.isPasted[cl] = false;
			}
			dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		}
	}
}

/**
 Implementation of the KeyListener interface method (does nothing).
 @param ke KeyEvent object raised from the dialog
 */
public void keyReleased(KeyEvent ke) {
}

/**
 Implementation of the KeyListener interface method (does nothing).
 @param ke KeyEvent object raised from the dialog
 */
public void keyTyped(KeyEvent ke) {
}

/**
 Implementation of the MouseListener interface method.
 @param me MouseEvent object raised from the table header by a user left-screen mouse click
 */
public void mouseClicked(MouseEvent me) {
	// Accepts only a single left click with no modifier keys, since the modifiers must equal
	// BUTTON1_MASK exactly.
	if ((me.getSource() instanceof JTableHeader) && (me.getModifiers() == MouseEvent.BUTTON1_MASK) && (me.getClickCount() == 1)) {
		JTableHeader jth = (JTableHeader)me.getSource();
		// find column that was clicked (or not)...
		int clIdx = -1;
		for (int cl = 0; cl < this.colEnd; cl++) {
			// getHeaderRect takes a view column index, but the flags are indexed by model column,
			// so the clicked view column is converted to its model column.
			if (jth.getHeaderRect(cl).contains(me.getPoint())) {
				clIdx = jth.getTable().convertColumnIndexToModel(cl);
				break;
			}
		}
		if ((clIdx < 0) || (clIdx >= this.colEnd)) {
			return;
		}
		boolean needUpdate = false;
		if (!this.isActionable[clIdx]) {
			// hard-coded column can never be pasteable...
			Toolkit.getDefaultToolkit().beep();
		}
		else if (this.isPastable[clIdx]) {
			// column is turned from enabled to disabled
			needUpdate = true;
			this.isPastable[clIdx] = false;
			// Sets the shared renderer back to red, because mouseEntered may have turned it white
			// while hovering.
			this.newHdrRndr[clIdx].setBackground(Color.red);
		}
		else {
			// column is turned from disabled to enabled
			needUpdate = true;
			this.isPastable[clIdx] = true;
		}
		// again reset all columns (a kludge to cleanup red background annoyance)...
		for (int cl = 0; cl < this.colEnd; cl++) {
			if (!this.isActionable[cl]) continue;
			if (this.isPastable[cl]) {
				jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).setHeaderRenderer(this.oldHdrRndr[cl]);
			}
			else {
				jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).setHeaderRenderer(this.newHdrRndr[cl]);
			}
		}
		jth.updateUI();
		// need to change body contents if affected column contents have been set (DISABLED)...
		if (needUpdate) {
			try {
				// Re-reads the clipboard because turning a column on or off changes the expected
				// value count and how values map to cells.
				this.updateClipboard(this.parent.getClipboardMgr().getClipboardContents());
			} catch (Exception x) {
				x.printStackTrace();
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog (null, x.getMessage(), getTitle(), JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
}

/**
 Implementation of the MouseListener interface method.
 @param me MouseEvent object raised from a dialog button by a user mouse press
 */
public void mousePressed(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBorder(this.borderLowered);
	}
}

/**
 Implementation of the MouseListener interface method.
 @param me MouseEvent object raised from the table header by a user panel-entry mouse
 */
public void mouseEntered(MouseEvent me) { 
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBackground(Color.white);
	}
	else if (me.getSource() instanceof JTableHeader) {
		JTableHeader jth = (JTableHeader)me.getSource();
		for (int cl = 0; cl < this.colEnd; cl++) {
			if (jth.getHeaderRect(jth.getTable().convertColumnIndexToView(cl)).contains(me.getPoint())) {
				// Hover highlighting uses the column's red renderer, turned white, so mouseClicked
				// has to turn it red again when the column is disabled.
				if (this.isPastable[cl]) {
					this.newHdrRndr[cl].setBackground(Color.white);
					jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).setHeaderRenderer(this.newHdrRndr[cl]);
					jth.updateUI();
				}
				break;
			}
		}
	}
}

/**
 Implementation of the MouseListener interface method.
 @param me MouseEvent object raised from the table header by a user panel-exit mouse
 */
public void mouseExited(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBackground(this.btnBg);
	}
	else if (me.getSource() instanceof JTableHeader) {
		JTableHeader jth = (JTableHeader)me.getSource();
		for (int cl = 0; cl < this.colEnd; cl++) {
			// Non-pastable columns are skipped, so their red renderers stay in place.
			if (this.isPastable[cl]) {
				jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).setHeaderRenderer(this.oldHdrRndr[cl]);
			}
		}
		jth.updateUI();
	}
}

/**
 Implementation of the MouseListener interface method.
 @param me MouseEvent object raised from a dialog button by a user mouse release
 */
public void mouseReleased(MouseEvent me) {
	if (me.getSource() instanceof JButton) {
		((JButton)me.getSource()).setBorder(this.borderRaised);
	}
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowActivated(WindowEvent we) {
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowClosed(WindowEvent we) {
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowClosing(WindowEvent we) {
	this.dispose();
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowDeactivated(WindowEvent we) {
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowDeiconified(WindowEvent we) {
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowIconified(WindowEvent we) {
}

/**
 Implementation of the WindowListener interface method.
 @param we WindowEvent object raised from the panel close box
 */
public void windowOpened(WindowEvent we) {
}

/**
 Center a component wrt to the screen's height and width.
 @param cmp component to be centered
 */
private void centerComponent(Component cmp) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension window = cmp.getSize();
    // The extra 16-pixel shift moves the window up and to the left of the exact centre.
    int xPos = (screen.width - window.width)/2 - 16;	// offset just to make it look a bit more centered
    int yPos = (screen.height - window.height)/2 - 16;	// offset just to make it look a bit more centered
    cmp.setLocation(xPos, yPos);
}

} //eof public class FWClipboardPasteJTable
