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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Dialog that previews the actionable cells of a table and copies the enabled columns to the
 * clipboard as one space-separated string. Clicking a header toggles whether that column is
 * copied; non-actionable columns can never be enabled.
 */
public
class FWClipboardCopyJTable
extends JDialog 
implements ActionListener, KeyListener, MouseListener, WindowListener
{
	/**
	 * Placeholder stored for blank actionable cells so each one still takes a slot in txtLst and
	 * the per-cell counter in updatePreview stays aligned.
	 */
	private static final String MT_TXT = "<empty>";
	
	private JTable jtbl = null;
	private Vector txtLst = null;
	private StringBuffer cbTxt = null;
	private FWClipboardCopy parent = null;
	private Color lblFg = null;
	private Color btnBg = null;
	private JLabel jlblCpy = null;
	private JLabel jlblHlp = null;
	private JLabel jlblHlp2 = null;
	private boolean[] isActionable = null;
	private boolean[] isCopyable = null;
	private int tblRows = -1;
	private int tblCols = -1;
	private int tblVals = -1;
	private int colStart = -1;
	private int colEnd = -1;

	private TableCellRenderer[] oldHdrRndr = null;
	private DefaultTableCellRenderer[] newHdrRndr = null;
	private CopyTableCellRenderer[] newColRndr = null;

	private JButton copyBtn = null;
	private JButton cancelBtn = null;
	private BevelBorder borderRaised = null;
	private BevelBorder borderLowered = null;

	static class CopyTableCellRenderer extends DefaultTableCellRenderer
	{
		private final FWClipboardCopyJTable table;
		
		CopyTableCellRenderer (FWClipboardCopyJTable table)
		{
			super();
			
			this.table = table;
		} // END CopyTableCellRenderer()

		public void setValue (Object value)
		{
			String txt = (String)value;
	
			// Blank cells and the placeholder are shown in red; real text is black.
			if (txt != null && txt.trim().length() > 0 && !txt.equals(MT_TXT))
			{
				setForeground(Color.black);
			} // END IF
			else
			{
				setForeground(Color.red);
			} // END ELSE

			setText(txt);
		} // END setValue()
	} // END inner class CopyTableCellRenderer



	// The GUI
	public 
   FWClipboardCopyJTable (Frame owner, FWClipboardCopy parent, JTable jtbl, 
   String title, boolean modal, boolean[] isActionable) throws Exception
   {
		// Call superclass constructor
		super(owner,title,modal);

		this.jtbl = jtbl;
		this.parent = parent;
		this.isActionable = isActionable;

      try
      {
		   // Add ourselves as a listener (for when the user presses the ESC key)
			addKeyListener(this);
			// Add ourselves as a window listener (for closing or pressing ESC)
			addWindowListener(this);

			// Holds the text that Copy places on the clipboard; it stays empty until updatePreview
			// runs.
			cbTxt = new StringBuffer("");

			Dimension dim = this.jtbl.getPreferredScrollableViewportSize();

			// The viewport height is fixed at 256 while the width is kept; the dialog width below
			// adds 184 to that width, e.g. 400 gives 584.
			this.jtbl.setPreferredScrollableViewportSize(new Dimension(dim.width,256));

			int wdth = dim.width + 184;
			int hite = 504;
			jlblCpy = new JLabel("");
			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT,16,0));
			p1.add(jlblCpy);
			lblFg = jlblCpy.getForeground();

			jlblHlp = new JLabel("Click on the column header to enable/disable");
			JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER,16,0));
			p2.add(jlblHlp);
			jlblHlp2 = new JLabel("the column contents for copying");
			JPanel p3=new JPanel(new FlowLayout(FlowLayout.CENTER,16,0));
			p3.add(jlblHlp2);

			JPanel hdrPanel = new JPanel(new GridLayout(6,1,0,2));
			hdrPanel.add(new JPanel(false));
			hdrPanel.add(p1);
			hdrPanel.add(new JPanel(false));
			hdrPanel.add(p2);
			hdrPanel.add(p3);
			hdrPanel.add(new JPanel(false));

			// Allow the table to receive key events
			this.jtbl.addKeyListener(this);
			// Header clicks drive the column toggling in mouseClicked.
			this.jtbl.getTableHeader().addMouseListener(this);

			tblRows = this.jtbl.getModel().getRowCount();
			tblCols = this.jtbl.getModel().getColumnCount();
			// This is the full grid size here; updatePreview recomputes it from the enabled
			// columns only.
			tblVals = tblRows * tblCols;

			colStart = 0;
			colEnd = tblCols;

			// Every per-column array is indexed by model column, so the flags must match the
			// column count exactly.
			if (this.isActionable.length != tblCols)
			{
				throw new Exception("Table Column Mismatch!");
			} // END IF

			isCopyable = new boolean[tblCols];

			for (int cl = 0; cl < tblCols; cl++)
			{
				// Initially every actionable column is copyable
				isCopyable[cl] = this.isActionable[cl];
			} // END FOR

			// Steal the primary table's header renderers for our
			// modifications
			oldHdrRndr = new TableCellRenderer[tblCols];
			newHdrRndr = new DefaultTableCellRenderer[tblCols];
			newColRndr = new CopyTableCellRenderer[tblCols];

			// For each column get the primary table's header renderer
			for (int cl = 0; cl < tblCols; cl++)
			{
				// Save the old header renderer
				oldHdrRndr[cl] = 
				this.jtbl.getColumnModel().getColumn(cl).getHeaderRenderer();

				// Create a new renderer for the headers as well
				newHdrRndr[cl] = new DefaultTableCellRenderer();
				// Center the header descriptions
				newHdrRndr[cl].setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				// If it is not actionable then give it a background of RED
				if (!this.isActionable[cl])
				{
					// Non-actionable headers keep this red renderer for the dialog's lifetime;
					// only actionable headers are swapped later.
					newHdrRndr[cl].setBackground(Color.red);
					// Set the column header render
					this.jtbl.getColumnModel().getColumn(cl).setHeaderRenderer(newHdrRndr[cl]);
				} // END IF

				// Create a new column renderer
				newColRndr[cl] = new CopyTableCellRenderer(this);
				// Left justify the text
				newColRndr[cl].setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
				// Set the column cell renderer
				this.jtbl.getColumnModel().getColumn(cl).setCellRenderer(newColRndr[cl]);
			} // END FOR

			// For each row
			txtLst = new Vector();
			// Only actionable cells are saved, row by row with columns in order, and trimmed. With
			// 3 rows and 2 actionable columns that is 6 entries, and updatePreview walks them in
			// the same order.
			for (int rw = 0; rw < tblRows; rw++)
			{
				// For each column
				for (int cl = 0; cl < tblCols; cl++)
				{
					// If it is actionable
					if (this.isActionable[cl])
					{
						// Get the text
						String txt = (String)this.jtbl.getModel().getValueAt(rw,cl);
						// If it is empty string it out
						if (txt == null || txt.trim().length() <= 0)
						{
							txt = MT_TXT;
						} // END
						// Add it to the vector
						txtLst.add(txt.trim());
					} // END IF
				} // END FOR
			} // END FOR

			// The table is wrapped in this dialog's scroll pane, which places it inside this
			// dialog.
			JScrollPane jsp = new JScrollPane(this.jtbl);

			JPanel midPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
			midPanel.add(jsp);

			borderRaised = new BevelBorder(BevelBorder.RAISED);
			borderLowered = new BevelBorder(BevelBorder.LOWERED);

			copyBtn = new JButton("Copy");
			copyBtn.addActionListener(this);
			copyBtn.addKeyListener(this);
			copyBtn.addMouseListener(this);
			copyBtn.setBorder(borderRaised);
			copyBtn.setMnemonic(KeyEvent.VK_P);
			copyBtn.setEnabled(true);
			btnBg = copyBtn.getBackground();

			cancelBtn = new JButton("Cancel");
			cancelBtn.addActionListener(this);
			cancelBtn.addKeyListener(this);
			cancelBtn.addMouseListener(this);
			cancelBtn.setBorder(borderRaised);
			cancelBtn.setMnemonic(KeyEvent.VK_C);
			cancelBtn.setEnabled(true);

			// A 3x5 grid puts Copy at index 6 (row 1, column 1) and Cancel at index 8 (row 1,
			// column 3), with empty panels as spacers.
			JPanel btnPanel = new JPanel(new GridLayout(3,5));
			for (int idx = 0; idx < (3 * 5); idx++)
			{
				if (idx == 6)
				{
					btnPanel.add(copyBtn);
				} // END IF
				else if (idx == 8)
				{
					btnPanel.add(cancelBtn);
				} // END ELSE IF
				else
				{
					btnPanel.add(new JPanel(false));
				} // END ELSE
			} // END FOR

         Container contentPane = getContentPane();

			contentPane.setLayout(new BorderLayout());

			contentPane.add(hdrPanel,BorderLayout.NORTH);

			contentPane.add(midPanel,BorderLayout.CENTER);
			contentPane.add(btnPanel,BorderLayout.SOUTH);

			pack();
			// setSize after pack overrides the packed size with the fixed width and height.
			setSize(wdth,hite);
			setResizable(false);

         // Center dialog on the screen
         centerComponent(this);
      } // END TRY
      catch (Exception x)
      {
         // Rethrown unchanged to the caller; a column mismatch ends up here.
         throw x;
      } // END CATCH
   } // END FWClipboardCopyJTable()



	/**
	 * Writes the saved text back into the table, blanks the disabled columns, and rebuilds the
	 * clipboard string and the summary label. The counter advances for every actionable cell, even
	 * a disabled one, so each saved entry keeps its original position.
	 */
	public void
	updatePreview () throws Exception
	{
		try
		{
			// tblCols is reused to count only the enabled columns, so the summary and tblVals
			// reflect what will actually be copied.
			tblCols = 0;
			for (int cl = 0; cl < colEnd; cl++)
			{
				if (isCopyable[cl])
				{
					tblCols++;
				} // END IF
			} // END FOR

			tblVals = tblRows * tblCols;

			int ktr = 0;

			// Clear the StringBuffer
			cbTxt.delete(0,cbTxt.length());

			// For each row
			for (int rw = 0; rw < tblRows; rw++)
			{
				// For each column 
				for (int cl = 0; cl < colEnd; cl++)
				{
					// If actionable
					if (isActionable[cl])
					{
						// If the column is enabled and we haven't ran out of saved text
						if (ktr < txtLst.size() && isCopyable[cl])
						{
							// Get it from the vector
							String txt = (String)txtLst.get(ktr);
							// Send it to the table
							jtbl.getModel().setValueAt(txt,rw,cl);
							// Cells are joined with single spaces across rows as well as columns;
							// no line breaks are added between rows.
							cbTxt.append(txt);
							cbTxt.append(" ");
						} // END IF
						else
						{
							// Clear the column. It is disabled 
							// or we ran out of saved entries
							jtbl.getModel().setValueAt("",rw,cl);
						} // END ELSE
						ktr++;
					} // END IF
				} // END FOR
			} // END FOR

			// Removes the single trailing separator left by the last appended cell.
			if (cbTxt.length() > 0 && cbTxt.charAt(cbTxt.length()-1) == ' ')
			{
				cbTxt.deleteCharAt(cbTxt.length()-1);
			} // END IF

			StringBuffer sbCpy = new StringBuffer("Copying: ");

			sbCpy.append(tblVals);

			if (tblVals == 1)
			{
				sbCpy.append(" value (");
			} // END IF
			else
			{
				sbCpy.append(" values (");
			} // END ELSE 

			sbCpy.append(tblCols);

			if (tblCols == 1)
			{
				sbCpy.append(" column by ");
			} // END IF
			else
			{
				sbCpy.append(" columns by ");
			} // END ELSE

			sbCpy.append(tblRows);
			
			if (tblRows == 1)
			{
				sbCpy.append(" row)");
			} // END IF
			else
			{
				sbCpy.append(" rows)");
			} // END ELSE

			jlblCpy.setText(sbCpy.toString());

			// Check that we have at least ONE value
			if (tblVals <= 0)
			{
				jlblCpy.setForeground(Color.red);
			} // END IF
			else
			{
				jlblCpy.setForeground(lblFg);
			} // END ELSE

			// With no enabled columns or no rows there is nothing to copy, so Copy is disabled.
			if (tblVals <= 0)
			{
				copyBtn.setEnabled(false);
			} // END IF
			else
			{
				copyBtn.setEnabled(true);
			} // END ELSE
		} // END TRY
		catch (Exception x)
		{
			throw x;
		} // END CATCH
	} // END updatePreview()



   /**
    * Copy and Cancel both close the dialog through a WINDOW_CLOSING event, which reaches
    * windowClosing and disposes it. A failed copy leaves the dialog open.
    */
   public void
   actionPerformed (ActionEvent ae)
   {
		// If the source is the copyBtn do the copy
		// or if it is the cancelBtn cancel out of this dialog without doing the copy
		if (ae.getSource() == copyBtn)
		{
			try
			{
				// Set the clipboard contents with the string which represents ONLY those
				// enabled column fields
				parent.getClipboardMgr().setClipboardContents(cbTxt.toString());

	         // Cancel our window (after we do the copy)
	         dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
			} // END TRY

			catch (Exception x)
			{
				x.printStackTrace();
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
	          null,x.getMessage(),this.getTitle(),
	          JOptionPane.INFORMATION_MESSAGE);
			} // END CATCH
		} // END IF
		else if (ae.getSource() == cancelBtn)
		{
         // Cancel our window (without doing the copy)
         dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		} // END ELSE IF
   } // END actionPerformed()

   /**
    * The same listener is on the dialog, the table and both buttons. ENTER acts only when a button
    * has focus, matching actionPerformed.
    */
   public void
   keyPressed (KeyEvent ke)
   {
      // If the user presses the ESC key cancel our window (without making changes)
      if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
           // Cancel our window
           dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
      } // END IF

		// If we hit enter
		else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// We must have hit ENTER on Copy or Cancel
			if (ke.getSource() == copyBtn)
			{
				try
				{
					// Set the clipboard contents with the string which represents ONLY those
					// enabled column fields
					parent.getClipboardMgr().setClipboardContents(cbTxt.toString());

		         // Cancel our window (after we do the copy)
		         dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
				} // END TRY

				catch (Exception x)
				{
					x.printStackTrace();
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(
		          null,x.getMessage(),this.getTitle(),
		          JOptionPane.INFORMATION_MESSAGE);
				} // END CATCH
			} // END IF
			else if (ke.getSource() == cancelBtn)
			{
				// Cancel our window (without doing the copy)
	         dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
			} // END ELSE IF
		} // END ELSE IF
   } // END keyPressed()

   public void
   keyReleased (KeyEvent ke)
   {

   } // END keyReleased()

   public void
   keyTyped (KeyEvent ke)
   {

   } // END keyTyped()




	public void
	mouseClicked (MouseEvent me)
	{
		// If it is a single left click on the JTableHeader
		if (me.getSource() instanceof JTableHeader && me.getModifiers() == MouseEvent.BUTTON1_MASK &&
		me.getClickCount() == 1)
		{
			// Cast the source the JTableHeader
			JTableHeader jth = (JTableHeader)me.getSource();

			// Find out which column we clicked in
			int clIdx = -1;
			// The clicked column is found by hit-testing each header rectangle; a click outside
			// them leaves clIdx at -1.
			for (int cl = 0; cl < colEnd; cl++)
			{
				// If we clicked in this column
				if (jth.getHeaderRect(cl).contains(me.getPoint()))
				{
					clIdx = jth.getTable().convertColumnIndexToModel(cl);
					break;
				} // END IF
			} // END FOR

			// If we clicked in a column
			if (clIdx >= 0 && clIdx < colEnd)
			{
				// Assume no changes
				boolean needUpdate = false;

				// If it is not actionable
				if (!isActionable[clIdx])
				{
					Toolkit.getDefaultToolkit().beep();
				} // END IF
				// else if it is available
				else if (isCopyable[clIdx])
				{
					// Set the need update flag to true
					needUpdate = true;
					// Flag it as inhibited
					isCopyable[clIdx] = false;
					// Set the background color to RED
					newHdrRndr[clIdx].setBackground(Color.red);
				} // END IF
				else
				{
					// Set the need update flag to true
					needUpdate = true;
					// Flag it as available
					isCopyable[clIdx] = true;
				} // END ELSE


				// For each column
				for (int cl = 0; cl < colEnd; cl++)
				{
					// If it is actionable
					if (isActionable[cl])
					{
						// Set it as available
						if (isCopyable[cl])
						{
							// Enabled columns get back the header renderer saved from the table;
							// disabled ones keep the red renderer.
							jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).
							setHeaderRenderer(oldHdrRndr[cl]);
						} // END IF
						else
						{
							// Set it as inhibited
							jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).
							setHeaderRenderer(newHdrRndr[cl]);
						} // END ELSE
					} // END IF
				} // END FOR

				// Update the JTableHeader UI
				jth.updateUI();

				// Clicks on non-actionable columns only beep and skip the rebuild.
				if (needUpdate)
				{
					try
					{
						updatePreview();
					} // END TRY
					catch (Exception x)
					{
						x.printStackTrace();
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(
			          null,x.getMessage(),this.getTitle(),
			          JOptionPane.INFORMATION_MESSAGE);
					} // END CATCH
				} // END IF
			} // END IF
		} // END IF
	} // END mouseClicked()


	/**
	 * The lowered and raised borders give pressed feedback on the buttons.
	 */
	public void
	mousePressed (MouseEvent me)
	{
		if (me.getSource() instanceof JButton)
		{
			((JButton)me.getSource()).setBorder(borderLowered);
		} // END IF
	} // END mousePressed()

	public void
	mouseReleased (MouseEvent me)
	{
		if (me.getSource() instanceof JButton)
		{
			((JButton)me.getSource()).setBorder(borderRaised);
		} // END IF
	} // END mouseReleased()

	/**
	 * Hover highlight: an enabled header temporarily gets the white renderer. mouseExited swaps
	 * the saved renderer back for enabled columns.
	 */
	public void
	mouseEntered (MouseEvent me)
	{
		if (me.getSource() instanceof JButton)
		{
			((JButton)me.getSource()).setBackground(Color.white);
		} // END IF
		else if (me.getSource() instanceof JTableHeader)
		{
			// Cast the source the JTableHeader
			JTableHeader jth = (JTableHeader)me.getSource();

			// Find out which column we entered
			for (int cl = 0; cl < colEnd; cl++)
			{
				// If we entered this column
				if (jth.getHeaderRect(jth.getTable().convertColumnIndexToView(cl)).contains(me.getPoint()))
				{
					// If the column is copyable
					if (isCopyable[cl])
					{
						// Set the background to WHITE
						newHdrRndr[cl].setBackground(Color.white);
						// Set the column header renderer
						jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).setHeaderRenderer(newHdrRndr[cl]);
						// Update the UI
						jth.updateUI();
					} // END IF
					// Stops at the first header containing the point, whether or not that column
					// is enabled.
					break;
				} // END IF
			} // END FOR
		} // END ELSE IF
	} // END mouseEntered()

	public void
	mouseExited (MouseEvent me)
	{
		if (me.getSource() instanceof JButton)
		{
			((JButton)me.getSource()).setBackground(btnBg);
		} // END IF
		else if (me.getSource() instanceof JTableHeader)
		{
			// Cast the source the JTableHeader
			JTableHeader jth = (JTableHeader)me.getSource();

			// For each column
			for (int cl = 0; cl < colEnd; cl++)
			{
				// If the column is copyable
				if (isCopyable[cl])
				{
					// Restore the column current renderer
					jth.getTable().getColumnModel().getColumn(jth.getTable().convertColumnIndexToView(cl)).
					setHeaderRenderer(oldHdrRndr[cl]);
				} // END IF
			} // END FOR
			// Update the UI
			jth.updateUI();
		} // END ELSE IF
	} // END mouseExited()



   public void windowClosed (WindowEvent we){}

   public void
   windowClosing (WindowEvent we)
   {
      // If we close the window cancel out of this dialog without doing the copy
      dispose();
   } // END windowClosing()

   public void windowActivated (WindowEvent we){}

   public void windowDeactivated (WindowEvent we){}

   public void windowDeiconified (WindowEvent we){}

   public void windowIconified (WindowEvent we){}

   public void windowOpened (WindowEvent we){}

   private void
   centerComponent (Component cmp)
   {
      // Center dialog with respect to the current screen, nudged up and left
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension window = cmp.getSize();
      // Centers the dialog, then shifts it 16 pixels up and left. For example, a 1920 screen and a
      // 584 dialog give x = 652.
      int xPos = (screen.width - window.width) / 2 - 16;
      int yPos = (screen.height - window.height) / 2 - 16;
      cmp.setLocation(xPos,yPos);
   } // END centerComponent()
} // END class FWClipboardCopyJTable
