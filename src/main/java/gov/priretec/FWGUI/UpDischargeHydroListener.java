/*
 * Serves three buttons tied to the upstream hydrograph table, which holds time in column 1 and
 * discharge in column 2. The plot button reads those two columns into one chart series and opens a
 * modal chart dialog. The copy button hands the table to FWClipboardCopy with columns 1 and 2
 * offered. The paste button stages a copy of the table, lets FWClipboardPaste fill columns 1 and 2
 * and flag them in isPasted, then writes the flagged columns back into the live table.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class UpDischargeHydroListener implements ActionListener {
	private final JButton btnDischargeHydro;
	private final FWTable uphydrographTable;
	private final JButton btnCopyToCB;
	private final JButton btnPasteFromCB;
	
	UpDischargeHydroListener(JButton btnDischargeHydro, FWTable uphydrographTable, JButton btnCopyToCB, JButton btnPasteFromCB) {
		this.btnDischargeHydro = btnDischargeHydro;
		this.uphydrographTable = uphydrographTable;
		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) {
		// FWTableReader.readColumn supplies column 1 as the x values (hours) and column 2 as the y
		// values (discharge), and both go into series 0 of a one-series chart. This branch has no
		// try/catch, so an exception from reading or charting propagates out of actionPerformed.
		if (ae.getSource() == btnDischargeHydro) {
			double []xvalues;
			double []yvalues;
			FWChartData data = new FWChartData();
	
			xvalues = FWTableReader.readColumn(uphydrographTable, 1);
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(uphydrographTable, 2);
			data.setYAxisLabel("Discharge (cfs)");
			data.setNumSeries(1);
			data.setSeriesValue(0, xvalues, yvalues);
			// The chart dialog is given a null owner and modal true, unlike the clipboard dialogs,
			// which are owned by FWMainGUI.s_frame.
			new FWChartDlg(null, "Discharge Hydrograph", true, data);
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
				// Column 0 is not offered and only columns 1 and 2 are. The model needs at least
				// three columns, or this line throws into the catch below.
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
				// The staging table keeps the live row and column counts, and its headers and
				// maximum widths are copied below, so the paste dialog lines up with the
				// hydrograph table.
				JTable dlgTbl = new JTable(rws, cls);
				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable[1] = true;
				isActionable[2] = true;
	
				for (int cl = 0; cl < cls; cl++) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
							jtbl.getColumnModel().getColumn(cl).getHeaderValue());
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
							jtbl.getColumnModel().getColumn(cl).getMaxWidth());
				}
				for (int rw = 0; rw < rws; rw++) {
					for (int cl = 0; cl < cls; cl++) {
						// Columns 1 and 2 start blank to receive the clipboard data. Column 0 and
						// any later columns show the live values.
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
				// allNumbers is passed as true. isPasted must be filled by the time this modal
				// dialog's constructor returns, because the next loop reads it straight away.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++) {
					if (isPasted[cl]) {
						isNew = true;
						break;
					}
				}
				// Write-back happens only when at least one column was flagged. Example: if
				// isPasted[2] alone is set, only the discharge column is replaced in every row and
				// the time column keeps its values.
				if (isNew) {
					for (int rw = 0; rw < rws; rw++) {
						for (int cl = 0; cl < cls; cl++) {
							if (isPasted[cl]) {
								// Each cell is cast to String. A non-String value throws
								// ClassCastException to the catch, leaving the rows already
								// written in place.
								String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}
					}
					// updateUI repaints the live table so the replaced cells show at once.
					jtbl.updateUI();
				}
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
			}
		}
	}
}
