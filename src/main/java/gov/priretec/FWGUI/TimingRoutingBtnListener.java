/*
 * Handles the copy and paste buttons of the routing table, exchanging only its first two columns
 * (indices 0 and 1) with the clipboard. A copy click passes the live JTable to FWClipboardCopy. A
 * paste click builds a staging JTable, lets FWClipboardPaste fill it and flag the columns it
 * changed in isPasted, then writes just those columns back into the live table. An exception in
 * either branch ends in a beep and two warnings and does not reach the event thread.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class TimingRoutingBtnListener implements ActionListener {
	private final JButton btnCopyToCB;
	private final FWTable routingTable;
	private final JButton btnPasteFromCB;
	
	TimingRoutingBtnListener(JButton btnCopyToCB, FWTable routingTable, JButton btnPasteFromCB) {
		this.btnCopyToCB = btnCopyToCB;
		this.routingTable = routingTable;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) {
		// The buttons are told apart by the identity of the event source, so an event from any
		// other component matches neither branch and does nothing.
		if (ae.getSource() == btnCopyToCB) {
			// copy routing table info to clipboard
			try {
				JTable jtbl = routingTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();
				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isActionable[cl] = false;
				}
				// Only columns 0 and 1 are offered to the copy dialog. A model with fewer than two
				// columns throws ArrayIndexOutOfBoundsException here, which the catch below turns
				// into a beep and a warning.
				isActionable[0] = true;
				isActionable[1] = true;
	
				new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnCopyToCB.getText().trim(), x);
			}
		} else if (ae.getSource() == btnPasteFromCB) {
			// paste clipboard info into routing table
			// first verify that data are appropriate then 
			// save data in original table
			try {
				// the paste dialog requires a JTable to manage the
				// clipboard data. Construct a JTable that is identical
				// to the routing JTable to be used in the paste dialog
				JTable jtbl = routingTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// new JTable(rws, cls) starts with null cells and the same size as the live table,
				// so a paste can never add or remove rows.
				JTable dlgTbl = new JTable(rws, cls);
				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];
				for (int cl = 0; cl < cls; cl++) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable[0] = true;
				isActionable[1] = true;
	
				for (int cl = 0; cl < cls; cl++) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
							jtbl.getColumnModel().getColumn(cl).getHeaderValue());
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
							jtbl.getColumnModel().getColumn(cl).getMaxWidth());
				}
				// Actionable columns are blanked so pasted values land in empty cells. The other
				// columns carry the live values so the dialog shows each row in context.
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
				// isPasted is read right after this constructor returns, so the dialog (opened
				// with modal true) must have filled dlgTbl and set its flags by then.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for (int cl = 0; cl < cls; cl++) {
					if (isPasted[cl]) {
						isNew = true;
						break;
					}
				}
				// Example: with four columns, if only isPasted[1] is set, column 1 of every row is
				// copied from dlgTbl into jtbl and columns 0, 2 and 3 stay as they were. If no
				// flag is set, the live table is left unchanged.
				if (isNew) {
					for (int rw = 0; rw < rws; rw++) {
						for (int cl = 0; cl < cls; cl++) {
							if (isPasted[cl]) {
								// The cast assumes the dialog stores Strings. Any other type
								// throws ClassCastException to the catch below, after earlier rows
								// have already been written.
								String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt(txt, rw, cl);
							}
						}
					}
					jtbl.updateUI();
				}
			} catch (Exception x) {
				// The warning is logged twice: first the exception's message text, then the
				// exception object itself.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
			}
		}
	}
}
