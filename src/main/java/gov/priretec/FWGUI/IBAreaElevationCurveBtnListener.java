/*
 * Copies an area-elevation table to the clipboard and pastes into it through dialogs. Columns 1
 * and 2 are the only ones acted on. A paste first goes into a scratch JTable that mirrors the
 * table's size, headers and widths. Only the columns the dialog flags are then copied back into
 * the live model. Each click is dispatched by comparing its source with the two stored buttons by
 * identity, and clicks from any other source are ignored.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Action Listener for the area-elevation curve table buttons: copies the
 * table to and pastes it from the clipboard.
 */
class IBAreaElevationCurveBtnListener implements ActionListener
{
	private final JButton btnCopyToCB;
	/**
	 * Columns 1 and 2 of this table must exist for either branch to succeed.
	 */
	private final FWTable inTable;

	private final JButton btnPasteFromCB;

	IBAreaElevationCurveBtnListener ( 
		JButton btnCopyToCB, FWTable inTable, 
		JButton btnPasteFromCB )
	{
		this.btnCopyToCB = btnCopyToCB;
		this.inTable = inTable;

		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) 
	{
		if ( ae.getSource() == btnCopyToCB ) {
			try {
				JTable jtbl = inTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();

				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isActionable[cl] = false;
				}
				// With fewer than three columns, these indexes throw
				// ArrayIndexOutOfBoundsException, which the catch reports as a warning instead of
				// letting it escape.
				isActionable [1] = true;			// Area
				isActionable [2] = true;			// Elevation

				new FWClipboardCopy(FWMainGUI.s_frame,
						jtbl, title, modal, isActionable);
			} catch (Exception x) {
				// Beeps, then posts level-1 warnings titled with the button text, one with the
				// message and one with the exception object.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning ( 1, btnCopyToCB.getText().trim(), x.getMessage() );
				Message.printWarning ( 1, btnCopyToCB.getText().trim(), x );
			}
		} else
		if ( ae.getSource() == btnPasteFromCB ) {
			try {
				JTable jtbl = inTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// The paste dialog works on this copy, so a cancelled or empty paste leaves the
				// live table unchanged.
				JTable dlgTbl = new JTable ( rws, cls );

				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}

				isActionable [1] = true;			// Area
				isActionable [2] = true;			// Elevation

				// Mirrors each column's header and maximum width from the live table.
				for ( int cl = 0; cl < cls; cl ++ ) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
						jtbl.getColumnModel().getColumn(cl).getHeaderValue() );
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
						jtbl.getColumnModel().getColumn(cl).getMaxWidth() );
				}

				// Area and elevation cells start as "", while the other columns are filled from
				// the live table; for three columns, row r becomes [value(r,0), "", ""].
				for ( int rw = 0; rw < rws; rw ++ ) {
					for ( int cl = 0; cl < cls; cl ++ ) {
						if ( isActionable[cl] ) {		// pasted column
							dlgTbl.getModel().setValueAt("", rw, cl);
						} else {						// supporting columns
							dlgTbl.getModel().setValueAt(
									jtbl.getModel().getValueAt ( rw, cl ), rw, cl );
						}
					}
				}
				dlgTbl.setPreferredScrollableViewportSize( 
					jtbl.getPreferredScrollableViewportSize() );

				boolean modal = true;
				boolean allNumbers = true;
				String title = btnPasteFromCB.getText().trim();

				// isPasted goes to the dialog as a shared array and is checked only after this
				// modal constructor returns.
				new FWClipboardPaste(
						FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);

				boolean isNew = false;
				for ( int cl = 0; cl < cls; cl ++ ) {
					if ( isPasted[cl] ) {
						isNew = true;
						break;
					}
				}
				// No flagged column means no write-back.
				if ( isNew ) {
					// copy the pasted columns back into the table
					for ( int rw = 0; rw < rws; rw ++ ) {
						for ( int cl = 0; cl < cls; cl ++ ) {
							if ( isPasted[cl] ) {		// pasted columns
								// The cast expects String cells; anything else throws into the
								// catch. Flagged columns are copied back as text.
								String txt = (String)dlgTbl.getModel().getValueAt(rw, cl);
								jtbl.getModel().setValueAt ( txt, rw, cl );
							}
						}
					}
					jtbl.updateUI();			// updates gui only
				}
			} catch (Exception x) {
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x.getMessage() );
				Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x );
			}
		}
	}
}
