package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Charts the stage table and handles its copy and paste buttons; jb1 to jb5 are stage, discharge,
 * rating curve, copy and paste.
 */
class JButtonActionListener implements ActionListener
{
	// Buttons
	private final JButton btnStageHydro;
	// Table
	private final FWTable staTable;
	// Buttons
	private final JButton btnDischargeHydro;
	// Buttons
	private final JButton btnRatingCurve;
	// Buttons
	private final JButton btnCopyToCB;
	// Buttons
	private final JButton btnPasteFromCB;

	
	
	JButtonActionListener(JButton jb1, FWTable ft, JButton jb2, JButton jb3, JButton jb4, JButton jb5)
	{
		this.btnStageHydro = jb1;
		this.staTable = ft;
		this.btnDischargeHydro = jb2;
		this.btnRatingCurve = jb3;
		this.btnCopyToCB = jb4;
		this.btnPasteFromCB = jb5;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// These stay null unless a chart button was pushed, and a non-null data below is what
		// triggers the chart.
		double xvalues[] = null;
		double yvalues[] = null;
		String strTitle = null;
		FWChartData data = null;
	
		// Set the data to connect the x and y axes for the stage hydrograph
		if (e.getSource() == this.btnStageHydro)
		{	// The button was pushed
			// Create an object to hold and manipulate the data
			data = new FWChartData();
			strTitle = "Stage Hydrograph";
			// Column 0 is time, column 1 stage and column 2 discharge; the three charts pair them
			// as time-stage, time-discharge and discharge-stage.
			xvalues = FWTableReader.readColumn(staTable, 0);
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(staTable, 1);
			data.setYAxisLabel("Stage (feet)");
		}
		// Set the data to connect the x and y axes for the discharge hydrograph
		else if (e.getSource() == this.btnDischargeHydro)
		{	// The button was pushed
			// Create an object to hold and manipulate the data
			data = new FWChartData();
			strTitle = "Discharge Hydrograph";
			xvalues = FWTableReader.readColumn(staTable, 0);
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(staTable, 2);
			data.setYAxisLabel("Discharge (cfs)");
		}
		// Set the data to connect the x and y axes for the rating curve
		else if (e.getSource() == this.btnRatingCurve)
		{	// The button was pushed
			// Create an object to hold and manipulate the data
			data = new FWChartData();
			strTitle = "Rating Curve";
			// The rating curve swaps axes against the hydrographs: discharge on x and stage on y.
			xvalues = FWTableReader.readColumn(staTable, 2);
			data.setXAxisLabel("Discharge (cfs)");
			yvalues = FWTableReader.readColumn(staTable, 1);
			data.setYAxisLabel("Stage (feet)");
		}	
		else if (e.getSource() == this.btnCopyToCB)
		{	// The button was pushed
			try
			{	// Get a reference to the table responsible for data entry
				JTable jtbl = this.staTable.getJTable();
				// Get the number of columns
				int cls = jtbl.getModel().getColumnCount();
				// Flag buttons for copy to clipboard
				boolean[] btns_actnable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++)
				{
					btns_actnable[cl] = false;
				}
				// And declare columns 1, 2 and 3 input columns;
				// that is, preserve the values in these columns for this table
				btns_actnable[0] = true;
				btns_actnable[1] = true;
				// All three columns are input here, unlike the other tables where column 1 is left
				// out; the table needs at least three columns.
				btns_actnable[2] = true;
				boolean modal = true;
				String title = this.btnCopyToCB.getText().trim();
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
		else if (e.getSource() == this.btnPasteFromCB)
		{	// The button was pushed
			try
			{	// Get a reference to the table responsible for data entry
				JTable jtbl = this.staTable.getJTable();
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
				// And declare columns 1, 2 and 3 input columns.
				// That is, preserve the values in these columns for this table
				btns_actnable[0] = true;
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
							// Columns 1 to 3 start empty in the dialog so pasted values can fill
							// them.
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
		// Only the three chart branches set data, so copy and paste never open a chart.
		if (data != null)
		{
			// Add the data
			data.setNumSeries(1);
			// Column reads are passed as they come, so the x and y arrays are expected to match in
			// length.
			data.setSeriesValue(0, xvalues, yvalues);
			// Show plot
			new FWChartDlg(null, strTitle, true, data);
		}
	}

	

}	// End of JButtonActionListener class
