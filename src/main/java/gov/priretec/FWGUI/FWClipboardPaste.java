package gov.priretec.FWGUI;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Opens a paste dialog for a component and polls the system clipboard about once per CYCLE_TIME,
 * pushing each change to the dialog until the dialog returns.
 */
public class
FWClipboardPaste
implements Runnable
{
	private static final long CYCLE_TIME = 1000L;
	
	private boolean running = false;
	private boolean finished = true;
	private Object waitObj = null;

	private ClipboardMgr cbm = null;
	private ClipboardObserver cbo = null;

	public
	FWClipboardPaste (Frame owner, Component cmp, String title, boolean modal, boolean[] isPasted,
	boolean[] isActionable, boolean allNumbers) throws Exception
	{
		try
		{
			waitObj = new Object();

			// Create an instance of our system clipboard manager
			cbm = new ClipboardMgr();

			// Only JTable is supported; the dialog is used both as a ClipboardObserver and as a
			// JDialog.
			if (cmp instanceof JTable)
			{
				cbo = (ClipboardObserver)new FWClipboardPasteJTable(
                  owner,this,(JTable)cmp,title,modal,
                  isPasted,isActionable,allNumbers);
			} // END IF
			else
			{
				throw new Exception(new StringBuffer("Paste From Clipoard: ").append(cmp.getClass().getName()).append(" Not Supported").toString());
			} // END ELSE

			// Populate the system clipboard preview field
			cbo.updateClipboard(null);

			// Start monitoring the system clipboard. The flags are set before the thread starts, so
			// a stopRunning that comes first is not undone by it.
			running = true;
			finished = false;
			new Thread(this).start();

			// Show the dialog (blocks while it is modal)
			((JDialog)cbo).setVisible(true);

			// Reached when setVisible returns, which for a modal dialog is after it closes; this
			// ends polling.
			stopRunning();
		} // END TRY
		catch (Exception x)
		{
			stopRunning();
			throw x;
		} // END CATCH
	} // END FWClipboardPaste()

	public void setClipboardMgr (ClipboardMgr aCbm) {cbm = aCbm;}

	public ClipboardMgr getClipboardMgr () {return(cbm);}

	private void
	stopRunning()
	{
		// Clearing the flag first and then notifying wakes the poller from its timed wait so it
		// sees the flag promptly.
		running = false;
		synchronized (waitObj)
		{
			try {waitObj.notify();} catch (Exception e) {}
		} // END SYNCHRONIZED
		long t0 = System.currentTimeMillis();
		// Busy-waits at most CYCLE_TIME for the poller to finish, then marks it finished anyway.
		while (!finished && System.currentTimeMillis() - t0 < CYCLE_TIME){}
		finished = true;
	} // END stopRunning()

	public void
	run ()
	{
		String cbOld = null;
		String cbCur = null;
		while (running)
		{
			try
			{
				// Get the system clipboard contents
				cbCur = cbm.getClipboardContents();
				if (cbCur == null)
				{
					cbCur = "";
				} // END IF
				cbCur = cbCur.trim();

				// If we have a dialog and the clipboard contents have changed
				// since last time
				if (cbo != null && (cbOld == null || !cbOld.equals(cbCur)))
				{
					// Update the clipboards
					cbo.updateClipboard(cbCur);
					// And re-initialize the old contents
					cbOld = cbCur;
				} // END IF
			} // END TRY
			catch (Exception x)
			{
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
             null,x.getMessage(),this.getClass().getName(),
             JOptionPane.INFORMATION_MESSAGE);
				// Any failure reading or pushing stops polling for good after one message.
				running = false;
			} // END CATCH

			// We have been stopped
			// bail out NOW!
			if (!running)
			{
				break;
			} // END IF

			synchronized (waitObj)
			{
				try {waitObj.wait(CYCLE_TIME);} catch (Exception e) {}
			} // END SYNCHRONIZED
		} // END WHILE
		finished = true;
	} // END run()
} // END class FWClipboardPaste
