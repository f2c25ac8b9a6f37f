/*
 * Callback that receives a clipboard command string; implementations may throw.
 */
package gov.priretec.FWGUI;

public interface ClipboardObserver {
    public void updateClipboard(String command) throws Exception;
}
