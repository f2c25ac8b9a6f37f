package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Charts lateral inflow and handles the copy and paste buttons of its table.
 */
class LatInflowGraphListener implements ActionListener
{

	// Show a chart of the lateral inflow when its button is pushed
	//
	// Button
	private final JButton btnLateralInflow;
	// Table
	private final FWTable inTable;
	// Buttons
	private final JButton btnCopyToCB;
	// Buttons
	private final JButton btnPasteFromCB;	
	
	
	// Constructor

	LatInflowGraphListener(JButton btnLateralInflow, FWTable inTable, JButton btnCopyToCB, JButton btnPasteFromCB)
	{
		this.btnLateralInflow = btnLateralInflow;
		this.inTable = inTable;
		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;		
	}	// End of LatInflowGraphListener building method

	
	// Plot data in a separate frame when button is pushed
	
	public void actionPerformed(ActionEvent ae)
	{	// The button was pushed
		// The chart branch has no try/catch, unlike copy and paste, so an exception from reading
		// the columns is not caught here.
		if (ae.getSource() == this.btnLateralInflow)
		{
			// Display plot
			double xvalues[] = null;
			double yvalues[] = null;
			// Create an object to hold and manipulate the data
			FWChartData data = new FWChartData();
			// Set the data to connect the x and y axes
			xvalues = FWTableReader.readColumn(this.inTable, 1);
			// Column 1 is read as time and column 2 as discharge; column 0 is not plotted.
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(this.inTable, 2);
			data.setYAxisLabel("Discharge (cfs)");
			// Add the data
			data.setNumSeries(1);
			data.setSeriesValue(0, xvalues, yvalues);
			// The chart dialog is given no parent frame, while the clipboard dialogs use the main
			// frame.
			new FWChartDlg(null, "Lateral Inflow Hydrograph", true, data);
		}
		else if (ae.getSource() == this.btnCopyToCB)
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
                // The dialog is modal, so this call returns only after the user closes it.
                new FWClipboardCopy(FWMainGUI.s_frame,jtbl, title, modal, btns_actnable);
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
				// Assumes at least three columns; with fewer, this write throws and the catch
				// reports it.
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
	}	// End of actionPerformed()


}	// End of LatInflowGraphListener class
