package gov.priretec.fldwav;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 ** Modal dialog showing the progress of a worker thread.
 **/
public class FWProgressDlg extends JDialog
{
    private JLabel                    _messageLbl;
    private JProgressBar              _progressBar;
    private JButton                   _cancelBtn;
    private String errMsg=null;

    /**
     * Progress bar range is 0 to 1000, so a thread reports 50% as 500.
     */
    public static final int    MAX_PROGRESS    = 1000;
    private FWThread                  _thread;
    /**
     * Negative values mean still waiting or running; 0 and up are final outcomes.
     */
    private int                       _threadStatus = WAITING;

    public static final int    WAITING         = -2;
    public static final int    THREAD_RUNNING  = -1;
    public static final int    THREAD_COMPLETE = 0;
    public static final int    THREAD_ABORT    = 1;
    public static final int    USER_ABORT      = 2;

    /**
     ** Constructor
     **/
    public FWProgressDlg(Frame owner, String title)
    {
        super(owner, title, true);

        initialize();

        setSize(300, 100);
        setLocationRelativeTo(owner);
    }

    public int getThreadStatus() {
        return _threadStatus;
    }

    /**
     ** Initialize
     **/
    protected void initialize()
    {
        GridBagLayout             gridbag = new GridBagLayout();
        GridBagConstraints        gbc     = new GridBagConstraints();

        getContentPane().setLayout(gridbag);

        // Label for displaying messages

        gbc.gridx   = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;

        gbc.gridy   = 0;
        gbc.anchor  = GridBagConstraints.WEST;
        gbc.fill    = GridBagConstraints.HORIZONTAL;

        _messageLbl = new JLabel("Please wait:");
        gridbag.setConstraints(_messageLbl, gbc);
        getContentPane().add(_messageLbl);

        // ProgressBar

        gbc.gridy   = 1;

        _progressBar = new JProgressBar(0, MAX_PROGRESS);
        gridbag.setConstraints(_progressBar, gbc);
        getContentPane().add(_progressBar);

        // Cancel Button

        gbc.gridy   = 2;
        gbc.anchor  = GridBagConstraints.EAST;
        gbc.fill    = GridBagConstraints.NONE;

        _cancelBtn = new JButton("Cancel");
        gridbag.setConstraints(_cancelBtn, gbc);        
        getContentPane().add(_cancelBtn);
        _cancelBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    if (_thread != null) {
                        // Only sets a flag; the thread stops when its doWork next checks
                        // isStopRequested.
                        _thread.requestStop();
                    }
                    // Set before hiding so the caller, unblocked from the modal show, sees
                    // USER_ABORT.
                    _threadStatus = USER_ABORT;
                    setVisible(false);
                }
            });
    }
    
    public void setErrorMessage(String msg) {
        errMsg=msg;
    }

    public String getErrorMessage() {
        return errMsg;
    }
    
    /**
     ** Set the displayed message.
     **/
    public void setMessage(String  msg)
    {
        _messageLbl.setText(msg);
    }

    /**
     ** Attach and start the worker thread.
     **/
    public void setThread(FWThread  thread)
    {
        _thread = thread;
        // Linked before start so the thread can report to the dialog from its first step.
        _thread.setProgressDlg(this);
        // Set before start so a thread that ends at once keeps its own final status.
        _threadStatus = THREAD_RUNNING;
        _thread.start();
    }

    /**
     ** Set the progress bar value.
     **/
    public void setThreadProgress(int  value)
    {
        _progressBar.setValue(value);
    }

    /**
     ** Set the thread status and close the dialog.
     **/
    public void setThreadStatus(int  status)
    {
        // Called by the thread on completion or abort; hiding releases the caller from the modal
        // show. The hide is queued to the event thread, so a thread that ends before the dialog is
        // shown still closes it.
        _threadStatus = status;
        SwingUtilities.invokeLater(new Runnable() {
                public void run() { setVisible(false); } });
    }

}
