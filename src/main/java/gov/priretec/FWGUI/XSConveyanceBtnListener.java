/*
 * Handles the copy and paste buttons of the conveyance (kflpTable) table, exchanging columns 1 and
 * 2 with the clipboard. Copy hands the live JTable straight to FWClipboardCopy. Paste builds a
 * same-sized staging JTable, runs FWClipboardPaste on it, and copies every column that the dialog
 * flags in isPasted back into the live table. Exceptions in both branches end in a beep and two
 * warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class XSConveyanceBtnListener implements ActionListener {
	private final JButton btnCopyToCB;
	private final FWTable kflpTable;
	private final JButton btnPasteFromCB;
	
	XSConveyanceBtnListener(JButton btnCopyToCB, FWTable kflpTable, JButton btnPasteFromCB) {
		this.btnCopyToCB = btnCopyToCB;
		this.kflpTable = kflpTable;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) {
		// The event source is compared by reference against the two stored buttons, so this
		// listener can be registered on both.
		if (ae.getSource() == btnCopyToCB) {
			// copy KFLP table info to clipboard
			try {
				JTable jtbl = kflpTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();
				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isActionable[cl] = false;
				}
				// Columns 1 and 2 are offered to the copy dialog. A model with fewer than three
				// columns throws here, and the catch handles it.
				isActionable[1] = true;
				isActionable[2] = true;
	
				new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnCopyToCB.getText().trim(), x);
			}
		} else if (ae.getSource() == btnPasteFromCB) {
			// paste clipboard info into KFLP table
			// first verify that data are appropriate then 
			// save data in original table
			try {
				// the paste dialog requires a JTable to manage the
				// clipboard data. Construct a JTable that is identical
				// to the KFLP JTable to be used in the paste dialog
				JTable jtbl = kflpTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// The staging JTable starts with null cells in the live row and column counts, so
				// pasted data cannot change the table's size.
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
				// Offered columns are set to "" and the others are copied from the live model. For
				// example, in a four-column table, row r shows the live column 0 and column 3
				// beside blank columns 1 and 2.
				for (int rw = 0; rw < rws; rw++) {
					for (int cl = 0; cl < cls; cl++) {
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
				// This modal dialog is expected to have set the isPasted flags and the dlgTbl
				// cells before its constructor returns, since the following lines read them.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++) {
					if (isPasted[cl]) {
						isNew = true;
						break;
					}
				}
				// Only flagged columns are written back. With nothing flagged, jtbl is neither
				// modified nor refreshed.
				if (isNew) {
					for (int rw = 0; rw < rws; rw++) {
						for (int cl = 0; cl < cls; cl++) {
							if (isPasted[cl]) {
								// The value is cast to String. Anything else throws
								// ClassCastException, which the catch reports after earlier rows
								// were already copied.
								String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}
					}
					jtbl.updateUI();
				}
			} catch (Exception x) {
				// The first warning logs the exception's message and the second logs the exception
				// itself.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
			}
		}
	}
}
