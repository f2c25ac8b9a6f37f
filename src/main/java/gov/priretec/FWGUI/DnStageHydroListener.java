/*
 * Serves three buttons bound to one downstream table: a stage hydrograph chart plotting column 2
 * (stage) against column 1 (time), a clipboard copy dialog limited to those columns, and a
 * clipboard paste dialog. For a paste, the listener builds a scratch JTable that mirrors the
 * table, blanks the target columns and shows the dialog modally. It then writes back only the
 * columns whose isPasted flag is set. The source of each event is matched against the stored
 * buttons by identity.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Action Listener for the downstream stage hydrograph buttons: shows the
 * stage hydrograph chart and copies to / pastes from the clipboard.
 */
class DnStageHydroListener implements ActionListener
{
	private final JButton btnStageHydro; 
	/**
	 * Every branch reads from this table and assumes it has at least columns 0, 1 and 2.
	 */
	private final FWTable dnhydrographTable;

	private final JButton btnCopyToCB;
	private final JButton btnPasteFromCB;

	DnStageHydroListener (
		JButton btnStageHydro, FWTable dnhydrographTable,
		JButton btnCopyToCB, JButton btnPasteFromCB )    
	{
		this.btnStageHydro = btnStageHydro;
		this.dnhydrographTable = dnhydrographTable;

		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;
	}

	public void actionPerformed(ActionEvent ae) 
	{
		if (ae.getSource() == btnStageHydro) {

			double[] xvalues = null; 
			double[] yvalues = null;
			FWChartData data = new FWChartData();

			// create the hydrograph
			xvalues = FWTableReader.readColumn(dnhydrographTable, 1);
			data.setXAxisLabel("Time (hours)");
			yvalues = FWTableReader.readColumn(dnhydrographTable, 2);
			data.setYAxisLabel("Stage (feet)");
			data.setNumSeries(1);
			// Series 0 is the only series, set after the count is fixed at one.
			data.setSeriesValue(0, xvalues, yvalues);
			// Constructed with a null owner and modal flag true and not kept; read errors here are
			// not caught within this method.
			new FWChartDlg(null, "Stage Hydrograph", true, data);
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
				// Setting index 2 needs at least three columns; with fewer, the resulting
				// ArrayIndexOutOfBoundsException is caught and reported below.
				isActionable [1] = true;							// Time
				isActionable [2] = true;							// Stage

				new FWClipboardCopy(FWMainGUI.s_frame,
						jtbl, title, modal, isActionable);
			} catch (Exception x) {
				// Failures beep and post two level-1 warnings under the button's text: the
				// exception message, then the exception itself.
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
				// Same row and column counts as the live model, so indexes match one-to-one during
				// the write-back.
				JTable dlgTbl = new JTable ( rws, cls );

				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable [1] = true;				// Time
				isActionable [2] = true;				// Stage

				// Mirrored header values and maximum widths keep the dialog's layout consistent
				// with the source table.
				for ( int cl = 0; cl < cls; cl ++ ) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
						jtbl.getColumnModel().getColumn(cl).getHeaderValue() );
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
						jtbl.getColumnModel().getColumn(cl).getMaxWidth() );
				}

				// Time and stage cells are blanked for pasting; other columns keep their current
				// values for reference, e.g. with four columns, row r becomes [value(r,0), "", "",
				// value(r,3)].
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

				// The dialog gets the same isPasted array that is scanned after the constructor
				// returns.
				new FWClipboardPaste(
						FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);

				boolean isNew = false;
				for ( int cl = 0; cl < cls; cl ++ ) {
					if ( isPasted[cl] ) {
						isNew = true;
						break;
					}
				}
				// Write-back happens only if at least one column is flagged.
				if ( isNew ) {
					// copy the pasted columns back into the table
					for ( int rw = 0; rw < rws; rw ++ ) {
						for ( int cl = 0; cl < cls; cl ++ ) {
							if ( isPasted[cl] ) {		// pasted columns
								// Assumes String contents; a different type throws into the catch.
								// Only flagged columns are written, as text.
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
