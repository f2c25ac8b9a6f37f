/*
 * Handles the copy and paste buttons of a fixed gate table, with columns 1 and 2 as the actionable
 * ones, while column 0 is left alone. Copy shows a modal clipboard-copy dialog directly on the
 * live JTable. Paste prepares a same-sized scratch JTable with blanks in the actionable columns
 * and current values elsewhere, and runs the paste dialog on it. Then it copies back the columns
 * the dialog marked as pasted and refreshes the table. Errors in either branch produce a beep and
 * two warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class IBFixedGateBtnListener implements ActionListener {
   private final JButton btnCopyToCB;
   /**
    * Supplies the live JTable each time a button is pressed, so the current row and column counts
    * are used.
    */
   private final FWTable gateTable;
   private final JButton btnPasteFromCB;

   IBFixedGateBtnListener(final JButton btnCopyToCB, final FWTable gateTable, final JButton btnPasteFromCB) {
      this.btnCopyToCB = btnCopyToCB;
      this.gateTable = gateTable;
      this.btnPasteFromCB = btnPasteFromCB;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // Sources are compared by reference; clicks from any other component fall through and are
      // ignored.
      if (ae.getSource() == btnCopyToCB) {
         // copy table contents to system clipboard
         try {
            final JTable jtbl = gateTable.getJTable();
            final int cls = jtbl.getModel().getColumnCount();
            final boolean modal = true;
            final String title = btnCopyToCB.getText().trim();

            // set all columns as not actionable
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               isActionable[cl] = false;
            }
            // EXCEPT columns 1 and 2
            isActionable[1] = true;
            // Requires at least three columns; otherwise the index 2 write throws and the catch
            // reports it.
            isActionable[2] = true;

            // go ahead and pop the copy-to-clipboard dialog up
            @SuppressWarnings("unused")
            final
            FWClipboardCopy fwcbc = new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
         } catch (final Exception x) {
            // Reached on any exception in this branch, including failures raised inside the dialog
            // constructor.
            Toolkit.getDefaultToolkit().beep();
            Message.printWarning(1, btnCopyToCB.getText().trim(), x.getMessage());
            Message.printWarning(1, btnCopyToCB.getText().trim(), x);
         }
      } else if (ae.getSource() == btnPasteFromCB) {
         // paste system clipboard contents to table
         try {
            final JTable jtbl = gateTable.getJTable();
            final int rws = jtbl.getModel().getRowCount();
            final int cls = jtbl.getModel().getColumnCount();
            // Working on a separate table keeps a cancelled or failed paste from altering the live
            // data.
            final JTable dlgTbl = new JTable(rws, cls);
            final boolean[] isPasted = new boolean[cls];
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               // Columns stay unpasted until the dialog sets their flag, which is read once the
               // constructor returns.
               isPasted[cl] = false;
               isActionable[cl] = false;
            }
            // EXCEPT columns 1 and 2
            isActionable[1] = true;
            isActionable[2] = true;

            for (int cl = 0; cl < cls; cl++) {
               dlgTbl.getColumnModel().getColumn(cl)
                     .setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
               dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
            }
            for (int rw = 0; rw < rws; rw++) {
               for (int cl = 0; cl < cls; cl++) {
                  // For example, with four columns, columns 1 and 2 start empty for pasting, while
                  // columns 0 and 3 carry the existing values.
                  if (isActionable[cl]) {
                     dlgTbl.getModel().setValueAt("", rw, cl);
                  } else {
                     dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
                  }
               }
            }

            // The scratch table takes the live table's full preferred viewport size, with no fixed
            // width as in some sibling listeners.
            dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());

            final boolean modal = true;
            final boolean allNumbers = true;
            final String title = btnPasteFromCB.getText().trim();

            // construct the clipboard paste dialog
            @SuppressWarnings("unused")
            final
            FWClipboardPaste fwcbp = new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted,
                  isActionable, allNumbers);

            // The write-back runs only if at least one column was flagged, so an empty paste
            // leaves the table as it was.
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
                        // A non-String value in a pasted cell causes ClassCastException, handled
                        // by the catch.
                        final String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
                        jtbl.getModel().setValueAt(txt, rw, cl);
                     }
                  }
               }
               // Forces the live table to redraw with the written values.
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
