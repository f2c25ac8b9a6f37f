/*
 * Handles the copy and paste buttons of a dam lock input table, matching each click by identity
 * against the two buttons it was built with. Copy opens a modal clipboard-copy dialog over the
 * live JTable, with the first two columns flagged as actionable. Paste builds a scratch JTable of
 * the same size, blanks those two columns, fills the others with current values, and shows the
 * paste dialog on it. Afterwards it writes back only the columns the dialog flagged as pasted. Any
 * exception becomes a beep and two warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class IBDamLockBtnListener implements ActionListener {
   /**
    * Both buttons must be the exact instances this listener is registered on, because
    * actionPerformed compares the event source with ==.
    */
   private final JButton btnCopyToCB;
   private final FWTable inTable;
   private final JButton btnPasteFromCB;

   IBDamLockBtnListener(final JButton btnCopyToCB, final FWTable inTable, final JButton btnPasteFromCB) {
      this.btnCopyToCB = btnCopyToCB;
      this.inTable = inTable;
      this.btnPasteFromCB = btnPasteFromCB;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // An event from any other source matches neither branch and does nothing.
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
            // EXCEPT the first two columns
            isActionable[0] = true;
            // With fewer than two columns these writes throw ArrayIndexOutOfBoundsException, which
            // the catch below reports.
            isActionable[1] = true;

            // go ahead and pop the copy-to-clipboard dialog up
            final Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
            // The viewport width is forced to 540 and the height kept only while the dialog is
            // built, and the saved size is put back right after, so the main table's layout ends
            // as before.
            jtbl.setPreferredScrollableViewportSize(new Dimension(540, oldDim.height));
            @SuppressWarnings("unused")
            final
            FWClipboardCopy fwcbc = new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
            jtbl.setPreferredScrollableViewportSize(oldDim);
         } catch (final Exception x) {
            // Every failure in this branch ends here: a beep, then the message text and the
            // exception itself as warnings titled with the button text.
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
            // The dialog edits this scratch table, not jtbl, so the live table changes only in the
            // write-back below.
            final JTable dlgTbl = new JTable(rws, cls);
            // isPasted starts all false and is read as soon as the dialog constructor returns, so
            // only columns the dialog flagged by then are copied back.
            final boolean[] isPasted = new boolean[cls];
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               isPasted[cl] = false;
               isActionable[cl] = false;
            }
            // EXCEPT the first two columns
            isActionable[0] = true;
            isActionable[1] = true;

            for (int cl = 0; cl < cls; cl++) {
               dlgTbl.getColumnModel().getColumn(cl)
                     .setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
               // Matching headers and maximum widths keeps the dialog's columns aligned with the
               // live table's.
               dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
            }
            for (int rw = 0; rw < rws; rw++) {
               for (int cl = 0; cl < cls; cl++) {
                  // Example with four columns: columns 0 and 1 start blank as paste targets, while
                  // columns 2 and 3 show their current values for context.
                  if (isActionable[cl]) {
                     dlgTbl.getModel().setValueAt("", rw, cl);
                  } else {
                     dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
                  }
               }
            }

            // size the paste dialog table from the original table's height
            final Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
            // Unlike the copy branch, only the scratch table gets the 540 width here, and the live
            // table's size is never touched.
            dlgTbl.setPreferredScrollableViewportSize(new Dimension(540, oldDim.height));

            // set up to popup the clipboard paste dialog
            final boolean modal = true;
            final boolean allNumbers = true;
            final String title = btnPasteFromCB.getText().trim();

            // construct the clipboard paste dialog
            @SuppressWarnings("unused")
            final
            FWClipboardPaste fwcbp = new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted,
                  isActionable, allNumbers);

            boolean isNew = false;
            // The scan stops at the first pasted column; if none is flagged, the live table is
            // left unchanged.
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
                        // The cast expects Strings in pasted columns, and any other type raises
                        // ClassCastException, caught below. Only the first rws rows are read, so
                        // the write-back never exceeds the live table's row count.
                        final String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
                        jtbl.getModel().setValueAt(txt, rw, cl);
                     }
                  }
               }
               // Rebuilds the table's UI delegate so the new values are shown.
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
