/*
 * Handles the copy and paste buttons of a rating-curve table passed in as inTable, exchanging
 * columns 1 and 2 with the clipboard. Copy sends the live JTable to FWClipboardCopy. Paste fills a
 * staging JTable through FWClipboardPaste and then writes back only the columns flagged in
 * isPasted. Any exception in either branch becomes a beep plus two warnings titled with the
 * button's text.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class XSRatingCurveBtnListener implements ActionListener {
	private final JButton btnCopyToCB;
	private final FWTable inTable;
	private final JButton btnPasteFromCB;
	
	XSRatingCurveBtnListener(JButton btnCopyToCB, FWTable inTable, JButton btnPasteFromCB) {
		this.btnCopyToCB = btnCopyToCB;
		this.inTable = inTable;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) {
		// Only the two stored buttons are handled. Any other event source is ignored.
		if (ae.getSource() == btnCopyToCB) {
			// copy table info to clipboard
			try {
				JTable jtbl = inTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();
				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isActionable[cl] = false;
				}
				// Columns 1 and 2 are offered. At least three columns are needed, or the resulting
				// exception is caught below.
				isActionable[1] = true;
				isActionable[2] = true;
	
				new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnCopyToCB.getText().trim(), x);
			}
		} else if (ae.getSource() == btnPasteFromCB) {
			// paste clipboard info into table
			// and verify that data are appropriate
			// before saving data in original table
			try {
				// the paste dialog requires a JTable to manage the
				// clipboard data. Construct a JTable that is identical
				// to the original JTable to be used in
				// the paste dialog
				JTable jtbl = inTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// A fresh JTable of the same size is used, so nothing typed or pasted in the
				// dialog reaches inTable until the write-back step.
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
						// Columns 1 and 2 are blanked to receive the paste, and the other columns
						// show the current values.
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
				// allNumbers is passed as true. The isPasted flags are read right after this modal
				// dialog's constructor returns, so they must be final by then.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++) {
					if (isPasted[cl]) {
						isNew = true;
						break;
					}
				}
				// Example: if the dialog flags columns 1 and 2, both are overwritten in every row
				// and column 0 is untouched. If no flag is set, the table is not modified.
				if (isNew) {
					for (int rw = 0; rw < rws; rw++) {
						for (int cl = 0; cl < cls; cl++) {
							if (isPasted[cl]) {
								// A non-String cell causes ClassCastException, caught below,
								// possibly after some rows were already written.
								String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}
					}
					// updateUI refreshes the live table so the pasted values appear.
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
