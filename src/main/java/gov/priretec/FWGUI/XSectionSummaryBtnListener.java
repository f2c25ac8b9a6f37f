package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Copies the cross section summary table to the clipboard and pastes it back. Every column is
 * copied; a paste goes only into the columns whose cells the table model lets edit.
 */
class XSectionSummaryBtnListener implements ActionListener
{
	private final JButton btnCopyToCB;
	private final JTable table;
	private final JButton btnPasteFromCB;

	XSectionSummaryBtnListener ( JButton btnCopyToCB, JTable table, JButton btnPasteFromCB )
	{
		this.btnCopyToCB = btnCopyToCB;
		this.table = table;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed ( ActionEvent ae )
	{
		// Both buttons share this listener, so the event source decides between copy and paste.
		if ( ae.getSource() == btnCopyToCB ) {
			try {
				int cls = table.getModel().getColumnCount();
				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				// The copy dialog gets every column as actionable, so all nine columns can be
				// copied whatever their editability.
				boolean[] isActionable = new boolean[cls];
				for ( int cl = 0; cl < cls; cl++ ) {
					isActionable[cl] = true;
				}
				new FWClipboardCopy(FWMainGUI.s_frame, table, title, modal, isActionable);
			}
			catch ( Exception x ) {
				// A failure beeps and is reported at level 1, first as the message and then with
				// the exception itself.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnCopyToCB.getText().trim(), x);
			}
		}
		else if ( ae.getSource() == btnPasteFromCB ) {
			try {
				// The paste dialog works on a scratch table of the same size, so the summary
				// table changes only after the dialog returns with pasted columns.
				TableModel model = table.getModel();
				int rws = model.getRowCount();
				int cls = model.getColumnCount();
				// The scratch table has the model's row and column counts, so the pasted columns
				// can be copied back cell for cell.
				JTable dlgTbl = new JTable(rws, cls);
				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];
				for ( int cl = 0; cl < cls; cl++ ) {
					isPasted[cl] = false;
					// Row 0 stands for the whole column. An empty table has no pastable column,
					// and row 0 is never read then.
					isActionable[cl] = rws > 0 && model.isCellEditable(0, cl);
				}
				for ( int cl = 0; cl < cls; cl++ ) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
						table.getColumnModel().getColumn(cl).getHeaderValue());
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
						table.getColumnModel().getColumn(cl).getMaxWidth());
				}
				for ( int rw = 0; rw < rws; rw++ ) {
					for ( int cl = 0; cl < cls; cl++ ) {
						if ( isActionable[cl] ) {
							// Pastable columns start empty so old values never count as pasted.
							dlgTbl.getModel().setValueAt("", rw, cl);
						}
						else {
							// Columns that cannot be pasted show the current values, so the dialog
							// shows each row's context.
							dlgTbl.getModel().setValueAt(model.getValueAt(rw, cl), rw, cl);
						}
					}
				}
				dlgTbl.setPreferredScrollableViewportSize(table.getPreferredScrollableViewportSize());
				boolean modal = true;
				boolean allNumbers = false;
				String title = btnPasteFromCB.getText().trim();
				// The dialog is modal. isPasted is read only after this call returns.
				new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);
				boolean isNew = false;
				for ( int cl = 0; cl < cls; cl++ ) {
					if ( isPasted[cl] ) {
						isNew = true;
						break;
					}
				}
				// If no column was pasted, the model is left untouched and the table is not
				// redrawn.
				if ( isNew ) {
					for ( int rw = 0; rw < rws; rw++ ) {
						for ( int cl = 0; cl < cls; cl++ ) {
							if ( isPasted[cl] ) {
								model.setValueAt(dlgTbl.getModel().getValueAt(rw, cl), rw, cl);
							}
						}
					}
					table.updateUI();
				}
			}
			catch ( Exception x ) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
				Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
			}
		}
	}
}
