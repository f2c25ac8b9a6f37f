/*
 * Handles three buttons on one downstream table. One draws a rating curve with column 2
 * (discharge) on the x axis and column 1 (stage) on the y axis. One opens a clipboard copy dialog
 * over those two columns. One opens a paste dialog on a blank-target scratch table and copies any
 * flagged columns back into the table's model. A branch is chosen by comparing the event source to
 * the stored buttons by identity; events from other sources do nothing.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Action Listener for the downstream rating curve buttons: shows the
 * rating curve chart and copies to / pastes from the clipboard.
 */
class DnRatingCurveListener implements ActionListener
{
	private final JButton btnRatingCurve; 
	/**
	 * Shared by all three branches; columns 1 and 2 must exist.
	 */
	private final FWTable dnhydrographTable;

	private final JButton btnCopyToCB;
	private final JButton btnPasteFromCB;

	DnRatingCurveListener ( 
		JButton btnRatingCurve, FWTable dnhydrographTable, 
		JButton btnCopyToCB, JButton btnPasteFromCB )
	{
		this.btnRatingCurve = btnRatingCurve;
		this.dnhydrographTable = dnhydrographTable;

		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) 
	{
		if (ae.getSource() == btnRatingCurve) {

			double[] xvalues = null; 
			double[] yvalues = null; 

			FWChartData data = new FWChartData();
			// The table's column order is reversed on the axes here: the curve plots stage (column
			// 1) against discharge (column 2).
			xvalues = FWTableReader.readColumn(dnhydrographTable, 2);
			data.setXAxisLabel("Discharge (cfs)");
			yvalues = FWTableReader.readColumn(dnhydrographTable, 1);
			data.setYAxisLabel("Stage (feet)");
			data.setNumSeries(1);
			data.setSeriesValue(0, xvalues, yvalues);
			// Modal dialog with no owner, built and dropped. No try/catch, so a failure while
			// reading the table propagates out of this method.
			new FWChartDlg(null, "Rating Curve", true, data);
		}
		else
		if ( ae.getSource() == btnCopyToCB ) {
			try {
				JTable jtbl = dnhydrographTable.getJTable();
				int cls = jtbl.getModel().getColumnCount();

				boolean modal = true;
				String title = btnCopyToCB.getText().trim();
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isActionable[cl] = false;
				}
				// These writes need at least three columns; otherwise the index error lands in the
				// catch below and is shown as a warning.
				isActionable [1] = true;							// Stage
				isActionable [2] = true;							// Discharge

				new FWClipboardCopy(FWMainGUI.s_frame,
						jtbl, title, modal, isActionable);
			} catch (Exception x) {
				// The beep is followed by two level-1 warnings titled with the button text, one
				// with the message and one with the exception.
				Toolkit.getDefaultToolkit().beep();
				Message.printWarning ( 1, btnCopyToCB.getText().trim(), x.getMessage() );
				Message.printWarning ( 1, btnCopyToCB.getText().trim(), x );
			}
		} else
		if ( ae.getSource() == btnPasteFromCB ) {
			try {
				JTable jtbl = dnhydrographTable.getJTable();
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				// The dialog edits this scratch table, not the live one, so nothing in the main
				// model changes unless a column comes back flagged.
				JTable dlgTbl = new JTable ( rws, cls );

				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable [1] = true;				// Stage
				isActionable [2] = true;				// Discharge

				// Copies header text and maximum width per column so the paste dialog resembles
				// the source table.
				for ( int cl = 0; cl < cls; cl ++ ) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
						jtbl.getColumnModel().getColumn(cl).getHeaderValue() );
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
						jtbl.getColumnModel().getColumn(cl).getMaxWidth() );
				}

				// Stage and discharge cells are cleared to "" to receive the paste; column 0 and
				// any further columns carry their existing values for context.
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

				// The flags in isPasted are inspected only after this returns, so the write-back
				// sees whatever the dialog left in that shared array.
				new FWClipboardPaste(
						FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);

				boolean isNew = false;
				for ( int cl = 0; cl < cls; cl ++ ) {
					if ( isPasted[cl] ) {
						isNew = true;
						break;
					}
				}
				// Any single flagged column triggers the write-back; with none flagged the table
				// is left untouched.
				if ( isNew ) {
					// copy the pasted columns back into the table
					for ( int rw = 0; rw < rws; rw ++ ) {
						for ( int cl = 0; cl < cls; cl ++ ) {
							if ( isPasted[cl] ) {		// pasted columns
								// Cast to String, so a non-String cell raises ClassCastException
								// into the catch; pasted values are stored as text.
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
