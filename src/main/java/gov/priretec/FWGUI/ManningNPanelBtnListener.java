package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Handles the copy and paste buttons of the Manning n table, which has at least five columns.
 */
class ManningNPanelBtnListener implements ActionListener
{
	// Buttons
	private final JButton btnCopyToCB;
	// Table
	private final	FWTable	inTable;
	// Buttons
	private final	JButton btnPasteFromCB;



	// Constructors
	
	ManningNPanelBtnListener(JButton mancopy, FWTable mantable, JButton manpaste)
	{	
		btnCopyToCB = mancopy;
		inTable = mantable;
		btnPasteFromCB = manpaste;		
	}	// End of ManningNPanelBtnListener constructor

	
	// Public methods
	
	public void actionPerformed(ActionEvent ae)
	{	// Handle the copy to clipboard and paste from clipboard buttons
		if (ae.getSource() == this.btnCopyToCB)
		{	// The button was pushed
			try
			{	// Get a reference to the table responsible for data entry
				JTable jtbl = this.inTable.getJTable();
				// Get the number of columns
				int cls = jtbl.getModel().getColumnCount();
				// Flag buttons for copy to clipboard
				boolean[] btns_actnable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++)
				{
					btns_actnable[cl] = false;
				}
				// And declare columns 3, 4 and 5 input columns, and column 2
				// too when it is editable
				if(jtbl.getModel().isCellEditable(0, 1)) btns_actnable[1] = true;
				btns_actnable[2] = true;
				btns_actnable[3] = true;
				btns_actnable[4] = true;
				// Widen the view to 540 pixels while the dialog is shown
                Dimension oldDim=jtbl.getPreferredScrollableViewportSize();
                // The viewport is widened only while the modal dialog is open and put back once it
                // returns.
                jtbl.setPreferredScrollableViewportSize(new Dimension(540, oldDim.height));
                new FWClipboardCopy(FWMainGUI.s_frame,jtbl,
                	this.btnCopyToCB.getText().trim(), true, btns_actnable);
                // If the dialog throws, this restore is skipped and the table keeps the 540-pixel
                // width.
                jtbl.setPreferredScrollableViewportSize(oldDim);
			}
			catch (Exception x)
			{
	 			// Beep to get the user's attention
	 			Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, this.btnCopyToCB.getText().trim(), x.getMessage());
				// Print the stack trace
				Message.printWarning(1, this.btnCopyToCB.getText().trim(), x);
			}
		}
		else if (ae.getSource() == this.btnPasteFromCB)
		{	// The button was pushed
			try
			{	// Get a reference to the table responsible for data entry
				JTable jtbl = this.inTable.getJTable();
				// Get dimesions of this table
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// Create an identical table to the table responsible for data entry
				// (allow data to be edited)
				JTable dlgTbl = new JTable(rws, cls);
				// Flag columns for clipboard paste
				boolean[] cols_pasted = new boolean[cls];
				// Flag buttons for clipboard paste
				boolean[] btns_actnable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++)
				{
					cols_pasted[cl] = false;
					btns_actnable[cl] = false;
				}
				// And declare columns 3, 4 and 5 input columns, and column 2
				// too when it is editable
				if(jtbl.getModel().isCellEditable(0, 1)) btns_actnable[1] = true;
				btns_actnable[2] = true;
				btns_actnable[3] = true;
				btns_actnable[4] = true;
				// Set the headers and sizes
				for (int cl = 0; cl < cls; cl++)
				{
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
				}
				// Set the values
				for (int rw = 0; rw < rws; rw++)
				{
					for (int cl = 0; cl < cls; cl++)
					{
						if (btns_actnable[cl])
						{	// Clear the cell so it can receive pasted data
							// Input columns start empty in the dialog; every other column,
							// including column 2 when it is read-only, shows its current value.
							dlgTbl.getModel().setValueAt("", rw, cl);
						}
						else
						{	// Copy the existing value
							dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
						}
					}
				}
				// Make the dialog table view 540 pixels wide
                Dimension oldDim=jtbl.getPreferredScrollableViewportSize();
                // Only the height comes from the original table; the width is fixed at 540 pixels
                // for the dialog table.
                dlgTbl.setPreferredScrollableViewportSize(new Dimension(540, oldDim.height));

				// Allow the end user to choose the columns of data to paste
				boolean modal = true;
				boolean allNumbers = true;
				String title = this.btnPasteFromCB.getText().trim();
                // The dialog is modal and marks in cols_pasted the columns the user chose to
                // accept.
                new FWClipboardPaste(FWMainGUI.s_frame,dlgTbl, title, modal, cols_pasted, btns_actnable, allNumbers);
				// Determine if anything should be done
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++)
				{
					if (cols_pasted[cl])
					{
						isNew = true;
						break;
					}
				}
				// If no column was flagged, the original table is not written.
				if (isNew)
				{	// Copy the new data into the original table
					for (int rw = 0; rw < rws; rw++)
					{
						for (int cl = 0; cl < cls; cl++)
						{
							if (cols_pasted[cl])
							{
								// A non-String cell value would throw ClassCastException here,
								// which the catch below reports.
								String txt = (String)dlgTbl.getModel().getValueAt(rw, cl);
				 	    		// Update the table in the calling component
				 	    		jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}	
					}
					// Force the JFrame GUI to update the table on the screen
	 				jtbl.updateUI();									
				}
			}
			catch (Exception x)
			{
	 			// Beep to get the user's attention
	 			Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, this.btnPasteFromCB.getText().trim(), x.getMessage());
				// Print the stack trace
				Message.printWarning(1, this.btnPasteFromCB.getText().trim(), x);
			}
		}
	}	// End of overridden actionPerformed()

}	// End of ManningNPanelBtnListener class
