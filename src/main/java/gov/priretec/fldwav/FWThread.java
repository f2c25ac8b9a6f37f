package gov.priretec.fldwav;

/**
 * Worker thread reporting to a progress dialog.
 * 
 */
public abstract class FWThread extends Thread {
    /** The progress dialog for this thread. */
    protected FWProgressDlg _progressDlg;

    /** Loop control variable */
    protected boolean _stop;

    /**
     * Perform the work of this thread. This needs to be implemented by
     * subclasses.
     */
    protected abstract void doWork();

    /**
     * True if thread has been requested to stop.
     */
    protected boolean isStopRequested() {
        return _stop;
    }

    /**
     * Request to stop the thread job. This method may be called to terminate a
     * thread.
     */
    protected void requestStop() {
        _stop = true;
    }

    /**
     * Run the job.
     */
    public void run() {
        doWork();
    }

    /**
     * Set the progress dialog for the thread.
     */
    public void setProgressDlg(FWProgressDlg  progressDlg) {
        _progressDlg = progressDlg;
    }

}
