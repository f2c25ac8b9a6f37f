/*
 * Serves three buttons tied to the upstream hydrograph table used here for stage, with time in
 * column 1 and stage in column 2. The plot button charts those two columns as a single series in a
 * modal dialog. The copy button passes the table to FWClipboardCopy with columns 1 and 2 offered.
 * The paste button stages a copy of the table for FWClipboardPaste and copies back only the
 * columns that the dialog flags in isPasted.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class UpStageHydroListener implements ActionListener {
	private final JButton btnStageHydro;
	private final FWTable uphydrographTable;
	private final JButton btnCopyToCB;
	private final JButton btnPasteFromCB;
	
	UpStageHydroListener(JButton btnStageHydro, FWTable uphydrographTable, JButton btnCopyToCB, JButton btnPasteFromCB) {
		this.btnStageHydro = btnStageHydro;
		this.uphydrographTable = uphydrographTable;
		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) {
		// Column 1 becomes the x axis in hours and column 2 the y axis in feet, both in series 0.
		// There is no try/catch here, so a failure in readColumn or in the chart dialog is not
		// turned into a warning the way the clipboard branches are.
		if (ae.getSource() == btnStageHydro) {
			double []xvalues;
			double []yvalues;
			FWChartData data = new FWChartData();
	
			xvalues = FWTableReader.readColumn(uphydrographTable, 1);
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(uphydrographTable, 2);
			data.setYAxisLabel("Stage (feet)");
			data.setNumSeries(1);
			data.setSeriesValue(0, xvalues, yvalues);
			// The chart dialog gets a null owner and modal true.
			new FWChartDlg(null, "Stage Hydrograph", true, data);
		} else if (ae.getSource() == btnCopyToCB) {
			// copy hydrograph info to clipboard
			try {
				JTable jtbl = uphydrographTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();
				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isActionable[cl] = false;
				}
				// Copy offers columns 1 and 2 only. A table with fewer than three columns throws
				// ArrayIndexOutOfBoundsException, which is caught, beeped and logged.
				isActionable[1] = true;
				isActionable[2] = true;
	
				new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnCopyToCB.getText().trim(), x);
			}
		} else if (ae.getSource() == btnPasteFromCB) {
			// paste clipboard info into hydrograph table
			// first verify that data are appropriate then 
			// save data in original table
			try {
				// the paste dialog requires a JTable to manage the
				// clipboard data. Construct a JTable that is identical
				// to the hydrograph JTable to be used in the paste dialog
				JTable jtbl = uphydrographTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// This is a separate table of identical size, so the paste dialog edits only this
				// copy. The live hydrograph changes only in the write-back step further down.
				JTable dlgTbl = new JTable(rws, cls);
				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable[1] = true;
				isActionable[2] = true;
	
				// Headers and maximum widths are copied column by column so the staging table
				// looks like the live one.
				for (int cl = 0; cl < cls; cl++) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
							jtbl.getColumnModel().getColumn(cl).getHeaderValue());
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
							jtbl.getColumnModel().getColumn(cl).getMaxWidth());
				}
				for (int rw = 0; rw < rws; rw++) {
					for (int cl = 0; cl < cls; cl++) {
						// Blank cells in columns 1 and 2 receive the pasted data. Other columns
						// mirror the live table for reference.
						if (isActionable[cl]) {
							dlgTbl.getModel().setValueAt("", rw, cl);
						} else {
							dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);						
						}
					}
				}
				dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());
				boolean modal = true;
				boolean allNumbers = true;
				String title = btnPasteFromCB.getText().trim();
				// The dialog must set isPasted and fill dlgTbl before this constructor returns,
				// since both are read on the following lines.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++) {
					if (isPasted[cl]) {
						isNew = true;
						break;
					}
				}
				// Example: if the dialog flags columns 1 and 2, both the time and stage values of
				// every row are overwritten. If nothing is flagged, the table and its display are
				// left alone.
				if (isNew) {
					for (int rw = 0; rw < rws; rw++) {
						for (int cl = 0; cl < cls; cl++) {
							if (isPasted[cl]) {
								// The String cast fails with ClassCastException on any other cell
								// type, and the catch then reports it after some rows may already
								// be updated.
								String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}
					}
					jtbl.updateUI();
				}
			} catch (Exception x) {
				// Both warnings use the paste button's text as the routine name: first the
				// message, then the exception object.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
			}
		}
	}
}
