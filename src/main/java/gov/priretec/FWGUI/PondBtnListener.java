package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Handles the copy and paste buttons of the pond table.
 */
class PondBtnListener implements ActionListener
{
	// Buttons
	private final JButton btnCopyToCB;
	// Table
	private final	FWTable	inTable;
	// Buttons
	private final	JButton btnPasteFromCB;
	
	
	
	PondBtnListener(JButton pondcopy, FWTable pondtable, JButton pondpaste)
	{	
		btnCopyToCB = pondcopy;
		inTable = pondtable;
		btnPasteFromCB = pondpaste;		
	}	// End of PondBtnListener constructor

	
	// Public methods
	
	public void actionPerformed(ActionEvent ae)
	{	// Handle the copy to clipboard and paste from clipboard buttons
		// Sources are matched by reference, so the listener must be registered on the very buttons
		// passed to the constructor.
		if (ae.getSource() == this.btnCopyToCB)
		{	// The button was pushed
			try
			{	// Get a reference to the table responsible for data entry
				JTable jtbl = this.inTable.getJTable();
				// Get the number of columns
				int cls = jtbl.getModel().getColumnCount();
				boolean modal = true;
				String title = this.btnCopyToCB.getText().trim();
				// Flag buttons for copy to clipboard
				boolean[] btns_actnable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++)
				{
					btns_actnable[cl] = false;
				}
				// And declare column 2 an input column;
				// that is, preserve the values in the that column for this table
				btns_actnable[1] = true;
				// Also declare column 3 an input column 
				// that is, preserve the values in the that column for this table
				btns_actnable[2] = true;
                // Assumes at least three columns; the dialog is modal and returns only after the
                // user closes it.
                new FWClipboardCopy(FWMainGUI.s_frame,jtbl, title, modal, btns_actnable);
			}
			catch (Exception x)
			{
	 			// Beep to get the user's attention
	 			Toolkit.getDefaultToolkit().beep();
				// Both copy and paste failures are reported under the button's label, first the
				// message and then the stack trace.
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
				// The dialog works on a separate table, so the original table is left untouched
				// until the user has chosen columns.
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
				// And declare columns 2 and 3 input columns.
				// That is, preserve the values in these columns for this table
				btns_actnable[1] = true;
				btns_actnable[2] = true;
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
							// Columns 2 and 3 start empty in the dialog; every other column shows
							// its current value.
							dlgTbl.getModel().setValueAt("", rw, cl);
						}
						else
						{	// Copy the existing value
							dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
						}
					}
				}
				dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());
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


}	// End of PondBtnListener class
