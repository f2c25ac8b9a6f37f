/*
 * Handles the copy and paste buttons of a moveable gates table, treating the first three columns
 * as actionable. Copy passes the live JTable straight to a modal clipboard-copy dialog. Paste
 * fills a scratch JTable of identical size, blank in the first three columns and copied elsewhere,
 * and lets the paste dialog work on it. It then transfers only the columns the dialog marked as
 * pasted into the live table. Any exception is answered with a beep and two warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class IBMoveableGatesBtnListener implements ActionListener {
   private final JButton btnCopyToCB;
   /**
    * Queried for its JTable on every click, so the dialogs always reflect the table's current
    * shape.
    */
   private final FWTable inTable;
   private final JButton btnPasteFromCB;

   IBMoveableGatesBtnListener(final JButton btnCopyToCB, final FWTable inTable, final JButton btnPasteFromCB) {
      this.btnCopyToCB = btnCopyToCB;
      this.inTable = inTable;
      this.btnPasteFromCB = btnPasteFromCB;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // The == test means only these two button instances trigger work.
      if (ae.getSource() == btnCopyToCB) {
         // copy table contents to system clipboard
         try {
            final JTable jtbl = inTable.getJTable();
            final int cls = jtbl.getModel().getColumnCount();
            final boolean modal = true;
            final String title = btnCopyToCB.getText().trim();

            // set all columns as not actionable
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               isActionable[cl] = false;
            }
            // EXCEPT the first three columns
            isActionable[0] = true;
            isActionable[1] = true;
            // A table with fewer than three columns makes these assignments throw, and the failure
            // is reported by the catch.
            isActionable[2] = true;

            // go ahead and pop the copy-to-clipboard dialog up
            @SuppressWarnings("unused")
            final
            FWClipboardCopy fwcbc = new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
         } catch (final Exception x) {
            // The warning is issued twice, once with the message text and once with the exception
            // object.
            Toolkit.getDefaultToolkit().beep();
            Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
            Message.printWarning(1, btnCopyToCB.getText().trim(), x);
         }
      } else if (ae.getSource() == btnPasteFromCB) {
         // paste system clipboard contents to table
         try {
            final JTable jtbl = inTable.getJTable();
            final int rws = jtbl.getModel().getRowCount();
            final int cls = jtbl.getModel().getColumnCount();
            // The paste dialog edits this copy, keeping the live table untouched until the flagged
            // columns are written back.
            final JTable dlgTbl = new JTable(rws, cls);
            final boolean[] isPasted = new boolean[cls];
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               // Each column stays false unless the dialog marks it, and the flags are inspected
               // right after the dialog constructor returns.
               isPasted[cl] = false;
               isActionable[cl] = false;
            }
            // EXCEPT the first three columns
            isActionable[0] = true;
            isActionable[1] = true;
            isActionable[2] = true;

            for (int cl = 0; cl < cls; cl++) {
               dlgTbl.getColumnModel().getColumn(cl)
                     .setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
               // Header text and maximum width follow the live columns, so the dialog mirrors the
               // table's layout.
               dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
            }
            for (int rw = 0; rw < rws; rw++) {
               for (int cl = 0; cl < cls; cl++) {
                  // For a five-column table, columns 0 to 2 start empty to receive pasted data,
                  // while columns 3 and 4 display current values.
                  if (isActionable[cl]) {
                     dlgTbl.getModel().setValueAt("", rw, cl);
                  } else {
                     dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
                  }
               }
            }

            // The scratch table adopts the live table's entire preferred viewport size.
            dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());

            final boolean modal = true;
            final boolean allNumbers = true;
            final String title = btnPasteFromCB.getText().trim();

            // construct the clipboard paste dialog
            @SuppressWarnings("unused")
            final
            FWClipboardPaste fwcbp = new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted,
                  isActionable, allNumbers);

            // Exits at the first flagged column; with no flags the copy-back step is skipped
            // entirely.
            boolean isNew = false;
            for (int cl = 0; cl < cls; cl++) {
               if (isPasted[cl]) {
                  isNew = true;
                  break;
               }
            }
            if (isNew) {
               for (int rw = 0; rw < rws; rw++) {
                  for (int cl = 0; cl < cls; cl++) {
                     if (isPasted[cl]) {
                        // Pasted cells are cast to String, and any other type throws
                        // ClassCastException, caught below. Only rows up to the live row count are
                        // copied.
                        final String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
                        jtbl.getModel().setValueAt(txt, rw, cl);
                     }
                  }
               }
               // Refreshes the table so the pasted values appear.
               jtbl.updateUI();
            }
         } catch (final Exception x) {
            Toolkit.getDefaultToolkit().beep();
            Message.printWarning(1, btnPasteFromCB.getText().trim(), x.getMessage());
            Message.printWarning(1, btnPasteFromCB.getText().trim(), x);
         }
      }
   }
}
