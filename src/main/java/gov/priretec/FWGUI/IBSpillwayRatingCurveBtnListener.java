/*
 * Handles the copy and paste buttons of a spillway rating curve table, with columns 1 and 2
 * actionable and column 0 excluded. Copy opens a modal clipboard-copy dialog on the live JTable as
 * is. Paste creates a scratch JTable matching the live one, empties columns 1 and 2, copies the
 * remaining values in, and opens the paste dialog on it. Only columns the dialog flags as pasted
 * are then written into the live table. Exceptions end in a beep and two warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class IBSpillwayRatingCurveBtnListener implements ActionListener {
   private final JButton btnCopyToCB;
   /**
    * Read fresh on each click, so row and column counts always match the live table.
    */
   private final FWTable inTable;
   private final JButton btnPasteFromCB;

   IBSpillwayRatingCurveBtnListener(final JButton btnCopyToCB, final FWTable inTable, final JButton btnPasteFromCB) {
      this.btnCopyToCB = btnCopyToCB;
      this.inTable = inTable;
      this.btnPasteFromCB = btnPasteFromCB;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // Only the two stored button instances are recognised, and other sources do nothing.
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
            // EXCEPT columns 1 and 2
            isActionable[1] = true;
            // At least three columns are required; fewer makes this line throw into the catch.
            isActionable[2] = true;

            // go ahead and pop the copy-to-clipboard dialog up
            @SuppressWarnings("unused")
            final
            FWClipboardCopy fwcbc = new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
         } catch (final Exception x) {
            // Catches every failure in the copy branch, including exceptions from the dialog
            // itself.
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
            // Pasting goes into this throwaway table first, so the live values change only in the
            // final write-back.
            final JTable dlgTbl = new JTable(rws, cls);
            final boolean[] isPasted = new boolean[cls];
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               // The dialog is expected to set these flags, since they are read immediately after
               // the constructor returns.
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
                  // With three columns, for instance, columns 1 and 2 begin blank for pasted data,
                  // and column 0 keeps its current value for reference.
                  if (isActionable[cl]) {
                     dlgTbl.getModel().setValueAt("", rw, cl);
                  } else {
                     dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
                  }
               }
            }

            // The scratch table uses the live table's whole preferred viewport size.
            dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());

            final boolean modal = true;
            final boolean allNumbers = true;
            final String title = btnPasteFromCB.getText().trim();

            // construct the clipboard paste dialog
            @SuppressWarnings("unused")
            final
            FWClipboardPaste fwcbp = new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted,
                  isActionable, allNumbers);

            // Searches for any flagged column and breaks at the first one found; none means
            // nothing is written.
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
                        // Non-String contents in a pasted cell raise ClassCastException, reported
                        // by the catch below.
                        final String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
                        jtbl.getModel().setValueAt(txt, rw, cl);
                     }
                  }
               }
               // Redraws the live table to show what was written.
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
