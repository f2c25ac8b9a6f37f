/*
 * Copies the String cells of a JTable into a new, trimmed JTable and opens an
 * FWClipboardCopyJTable preview dialog on it. Trailing rows that are blank in every actionable
 * column are dropped. Actionable columns that are blank in all kept rows are switched off in the
 * caller's isActionable array, which the dialog then receives. Any component other than a JTable
 * raises an exception.
 */
package gov.priretec.FWGUI;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JTable;

public class FWClipboardCopy {

	private ClipboardMgr cbm = null;
    /**
     * Creates a new instance of FWClipboardCopy
     */
    public FWClipboardCopy(Frame owner, Component cmp, String title, boolean modal, boolean[] isActionable) throws Exception {
        try {
			cbm = new ClipboardMgr();
            if (cmp instanceof JTable) {
                JTable jtbl = (JTable)cmp; 
				int rws = jtbl.getModel().getRowCount();
				int cls = jtbl.getModel().getColumnCount();
				int ktr = 0;
				String txt = null;

				// Count trailing rows that are blank in all actionable columns
				for(int rw = rws-1; rw >=0; rw--) {
					boolean isBlankRow = true;
					for(int cl = 1; cl < cls; cl++) {
						if(!isActionable[cl]) {
							continue;
						} else {
							txt = jtbl.getModel().getValueAt(rw,cl) instanceof String ? (String)jtbl.getModel().getValueAt(rw,cl) : null;
							if(txt != null && txt.trim().length()> 0) {
								isBlankRow = false;
								break;
							}
						}
					}
					if(isBlankRow) {
						ktr ++;
					} else {
						break;
					}
				}
				
				rws =  rws - ktr;
				JTable dlgTbl = new JTable(rws,cls);

				// Set Actionable  
				for(int cl=0; cl<cls; cl++)  {
					if(isActionable[cl]) {
						boolean colAllBlanks = true;
						for(int rw=0; rw<rws; rw++) {
							txt = jtbl.getModel().getValueAt(rw,cl) instanceof String ? (String)jtbl.getModel().getValueAt(rw,cl) : null;
							if(txt != null && txt.trim().length()> 0) {
								colAllBlanks = false;
								break;
							}
						}
						if(colAllBlanks) {
							// This writes into the array passed by the caller, so the change is
							// visible to the caller after the constructor returns.
							isActionable[cl] = false;
						}
					}
				}
				
				//duplicate value
				for(int cl=0; cl<cls; cl++)  {
					dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue() );
					dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
				}

				// Cells that are not Strings are left empty in the copy.
				for(int rw=0; rw<rws; rw++)  {  
					for(int cl=0; cl<cls; cl++)  {
						if(jtbl.getModel().getValueAt(rw,cl) instanceof String) {
							dlgTbl.getModel().setValueAt((String)jtbl.getModel().getValueAt(rw,cl),rw,cl );
						}
					}
				}
				dlgTbl.setPreferredScrollableViewportSize(jtbl.getPreferredScrollableViewportSize());  
				dlgTbl.setAutoResizeMode(jtbl.getAutoResizeMode());
                FWClipboardCopyJTable dlgCopy = new FWClipboardCopyJTable(owner, this, dlgTbl, title, modal, isActionable);
				dlgCopy.updatePreview();
                dlgCopy.setVisible(true);
            } else {
                throw new Exception("Copy To Clipoard: " + cmp.getClass().getName() + " Not Supported");
            }
        } catch (Exception x) {
            throw x;
        }
    }
    

	/**
	 * Setter for property cbm.
	 * @param aCbm New value of property cbm.
	 */
	public void setClipboardMgr(ClipboardMgr aCbm)	{
		cbm = aCbm;
	}

	/**
	 * Getter for property cbm.
	 * @return Value of property cbm.
	 */
	public ClipboardMgr getClipboardMgr() {
		return cbm;
	}
}
