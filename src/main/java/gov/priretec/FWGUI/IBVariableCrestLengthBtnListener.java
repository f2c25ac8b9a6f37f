/*
 * Handles the copy and paste buttons of a variable crest length table, with columns 1 and 2 as the
 * actionable pair and column 0 excluded. Copy hands the live JTable to a modal clipboard-copy
 * dialog. Paste sets up a same-sized scratch JTable, blank in the actionable columns and copied
 * elsewhere, and runs the paste dialog on it. Afterwards it moves the dialog's flagged columns
 * into the live table. Any exception results in a beep plus two warnings.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

class IBVariableCrestLengthBtnListener implements ActionListener {
   private final JButton btnCopyToCB;
   /**
    * Supplies the JTable on each click, so both dialogs see its current dimensions.
    */
   private final FWTable inTable;
   private final JButton btnPasteFromCB;

   IBVariableCrestLengthBtnListener(final JButton btnCopyToCB, final FWTable inTable, final JButton btnPasteFromCB) {
      this.btnCopyToCB = btnCopyToCB;
      this.inTable = inTable;
      this.btnPasteFromCB = btnPasteFromCB;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // Clicks are routed by reference equality; sources other than the two buttons are ignored.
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
            // except columns 1 and 2
            isActionable[1] = true;
            // These writes need at least three columns, and a narrower table throws here, which
            // the catch reports.
            isActionable[2] = true;

            // go ahead and pop the copy-to-clipboard dialog up
            @SuppressWarnings("unused")
            final
            FWClipboardCopy fwcbc = new FWClipboardCopy(FWMainGUI.s_frame, jtbl, title, modal, isActionable);
         } catch (final Exception x) {
            // Failures anywhere in the copy branch are reported here with the button text as
            // title.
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
            // The dialog operates on this separate table, shielding the live data until the
            // write-back.
            final JTable dlgTbl = new JTable(rws, cls);
            final boolean[] isPasted = new boolean[cls];
            final boolean[] isActionable = new boolean[cls];
            for (int cl = 0; cl < cls; cl++) {
               // A column counts as pasted only if the dialog sets its flag, which is checked once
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
                  // Example with four columns: columns 1 and 2 are cleared for pasting, while
                  // columns 0 and 3 show the table's present values.
                  if (isActionable[cl]) {
                     dlgTbl.getModel().setValueAt("", rw, cl);
                  } else {
                     dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt(rw, cl), rw, cl);
                  }
               }
            }

            // The scratch table receives the live table's full preferred viewport size.
            dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());

            final boolean modal = true;
            final boolean allNumbers = true;
            final String title = btnPasteFromCB.getText().trim();

            // construct the clipboard paste dialog
            @SuppressWarnings("unused")
            final
            FWClipboardPaste fwcbp = new FWClipboardPaste(FWMainGUI.s_frame, dlgTbl, title, modal, isPasted,
                  isActionable, allNumbers);

            // Finding any flagged column is enough to trigger the write-back, and finding none
            // leaves the table unchanged.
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
                        // Expects String values in pasted columns; another type throws
                        // ClassCastException, handled below.
                        final String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
                        jtbl.getModel().setValueAt(txt, rw, cl);
                     }
                  }
               }
               // Updates the table's UI so the pasted values become visible.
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
