/*
 * Responds to three buttons tied to one downstream hydrograph table. One plots column 2
 * (discharge) against column 1 (time) in a modal chart dialog. One opens a clipboard copy dialog
 * over columns 1 and 2. One fills a scratch JTable for a clipboard paste dialog and afterwards
 * writes any pasted columns back into the table's model. The listener keeps only the four
 * references it is built with and picks a branch by comparing the event source to each button by
 * identity, so one instance can serve all three buttons.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Action Listener for the downstream discharge hydrograph buttons: shows the
 * discharge hydrograph chart and copies to / pastes from the clipboard.
 */
class DnDischargeHydroListener implements ActionListener
{
	private final JButton btnDischargeHydro; 
	/**
	 * Feeds both the chart and the clipboard branches; every branch assumes columns 1 and 2 exist.
	 */
	private final FWTable dnhydrographTable;

	private final JButton btnCopyToCB;
	private final JButton btnPasteFromCB;
	
	DnDischargeHydroListener ( 
		JButton btnDischargeHydro, FWTable dnhydrographTable, 
		JButton btnCopyToCB, JButton btnPasteFromCB )
	{
		this.btnDischargeHydro = btnDischargeHydro;
		this.dnhydrographTable = dnhydrographTable;

		this.btnCopyToCB = btnCopyToCB;
		this.btnPasteFromCB = btnPasteFromCB;
	}
	
    public void actionPerformed(ActionEvent ae) 
    {
        if (ae.getSource() == btnDischargeHydro) {
            
            double[] xvalues = null; 
            double[] yvalues = null;
            FWChartData data = new FWChartData();

            // create the hydrograph
            xvalues = FWTableReader.readColumn(dnhydrographTable, 1);
            data.setXAxisLabel("Time (hours)");
            yvalues = FWTableReader.readColumn(dnhydrographTable, 2);
            data.setYAxisLabel("Discharge (cfs)");
            data.setNumSeries(1);
            // Series 0 is the single series declared just above, pairing time values with
            // discharge values.
            data.setSeriesValue(0, xvalues, yvalues);
            // Built with a null owner and modal set; the instance is not kept. This branch has no
            // try/catch, so a failure reading the table leaves actionPerformed as an unchecked
            // exception.
            new FWChartDlg(null, "Discharge Hydrograph", true, data);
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
				// The hard-coded indexes need at least three columns; with fewer, this throws
				// ArrayIndexOutOfBoundsException, which the catch below reports. Column 0 stays
				// unflagged.
				isActionable [1] = true;				// Time
				isActionable [2] = true;				// Discharge

   				new FWClipboardCopy(FWMainGUI.s_frame,
   	   					jtbl, title, modal, isActionable);
			} catch (Exception x) {
				// Any failure beeps and raises a level-1 warning titled with the button text,
				// first with the exception message and then with the exception object.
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
				// The scratch table matches the main model's size, so the main table changes only
				// in the write-back step below.
				JTable dlgTbl = new JTable ( rws, cls );

				boolean[] isPasted = new boolean[cls];
				boolean[] isActionable = new boolean[cls];

				for ( int cl = 0; cl < cls; cl ++ ) {
					isPasted[cl] = false;
					isActionable[cl] = false;
				}
				isActionable [1] = true;				// Time
				isActionable [2] = true;				// Discharge

				// Headers and maximum widths are mirrored so the dialog's columns line up with the
				// original.
				for ( int cl = 0; cl < cls; cl ++ ) {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(
						jtbl.getColumnModel().getColumn(cl).getHeaderValue() );
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(
						jtbl.getColumnModel().getColumn(cl).getMaxWidth() );
				}

				// Target columns start blank while other columns show their current values for
				// reference; for a three-column table, row r becomes [value(r,0), "", ""].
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

				// isPasted is handed to the dialog as the same array object and is read only after
				// this constructor returns.
				new FWClipboardPaste(
					FWMainGUI.s_frame, dlgTbl, title, modal, isPasted, isActionable, allNumbers);

				boolean isNew = false;
				// If no flag is set, nothing is written back and the table keeps its values.
				for ( int cl = 0; cl < cls; cl ++ ) {
					if ( isPasted[cl] ) {
						isNew = true;
						break;
					}
				}
				if ( isNew ) {
					// copy the pasted columns back into the table
					for ( int rw = 0; rw < rws; rw ++ ) {
						for ( int cl = 0; cl < cls; cl ++ ) {
							if ( isPasted[cl] ) {		// pasted columns
								// The cast assumes the pasted cell holds a String; any other type
								// throws ClassCastException into the catch. Values are stored as
								// text, and only flagged columns are overwritten.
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
