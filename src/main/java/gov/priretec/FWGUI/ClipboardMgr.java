package gov.priretec.FWGUI;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Wraps the system clipboard for plain text. Both methods are synchronized on the instance, so one
 * manager performs one transfer at a time.
 */
public class ClipboardMgr {

    /**
     * Empty CTOR
     */
    public ClipboardMgr() {
    }

    /**
     * Place a String on the system clipboard
     */
    public synchronized void setClipboardContents(String cbMsg) throws Exception
    {
        try {
            StringSelection ss = new StringSelection(cbMsg);
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            // With a null owner, nothing is notified when another application replaces the
            // contents.
            cb.setContents(ss, null);
        }
        catch(Exception x) {
            throw x;
        }
    }

    /**
     * Obtain a String from the clipboard (if any)
     * 
     * @return 
     *  String from clipboard, empty string if clipboard holds no text,
     *  otherwise the current value of clipboard data
     */
    public synchronized String getClipboardContents() throws Exception
    {
        String txt = "";

        try {
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable xfrInfo = cb.getContents(this);
            boolean hasTxt = false;

            // A clipboard holding no text, or nothing at all, yields an empty string rather than
            // null.
            if((xfrInfo != null) && xfrInfo.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                hasTxt = true;
            }

            if(hasTxt) {
                txt = (String)xfrInfo.getTransferData(DataFlavor.stringFlavor);
            }
        }
        catch(Exception x) {
            // The exception is rethrown, so callers must handle clipboard failures themselves.
            txt = null;
            throw x;
        }
        
        return txt;
    }
}
