/*
 * Asks, in a modal dialog, whether to overwrite a cross section whose name already exists,
 * offering Yes, Yes to All, No and No to All. Each button records its answer in two fields and
 * hides the dialog, which returns control to the caller blocked in setVisible(true). The caller
 * then reads getOverwrite for this item and getOverwriteMode for whether the answer covers the
 * remaining items without asking.
 */
package gov.priretec.flddb;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class OverwriteDlg extends JDialog
{
    /**
     * Stays 0 for Yes, No and closing the window; Yes to All sets 1 and No to All sets -1.
     */
    private int      _overwriteMode = 0;
    /**
     * True only after Yes or Yes to All; No, No to All and closing the window all leave it false.
     */
    private boolean  _overwrite     = false;

    /**
     ** Constructor
     **/
    public OverwriteDlg(Frame owner, String xt)
    {
        super(owner, "Overwrite Cross Section", true);
        initialize(xt);
    }

    /**
     ** Return whether the user chose to overwrite.
     **/
    public boolean getOverwrite()
    {
        return _overwrite;
    }

    /**
     ** Return the overwrite mode (1 = yes to all, -1 = no to all, 0 = ask).
     **/
    public int getOverwriteMode()
    {
        return _overwriteMode;
    }

    /**
     ** Initialize
     **/
    private void initialize(String  xt)
    {
    	GridBagLayout             gridbag = new GridBagLayout();
        GridBagConstraints        c       = new GridBagConstraints();

        getContentPane().setLayout(gridbag);

        // Description

        c.fill    = GridBagConstraints.HORIZONTAL;

        // The name is inserted as given; a null name appears as the text null.
        JLabel  lbl1 = 
            new JLabel(new StringBuffer("Cross Section '").append(xt).append("' already exists.").toString(),
                       SwingConstants.LEFT);

        JLabel  lbl2 = 
            new JLabel("Do you want to overwrite it?", SwingConstants.LEFT);

        c.gridx   = 0;
        c.gridy   = 0;
        c.insets  = new Insets(10, 10, 0, 10);
        gridbag.setConstraints(lbl1, c);
        getContentPane().add(lbl1);

        c.gridx   = 0;
        c.gridy   = 1;
        c.insets  = new Insets(5, 10, 0, 10);
        gridbag.setConstraints(lbl2, c);
        getContentPane().add(lbl2);        

        // Buttons

        JPanel  btnPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JButton btnYes    = new JButton("    Yes    ");
        btnYes.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    _overwrite = true;
                    setVisible(false);
                }
            });
        btnPanel.add(btnYes);

        JButton btnYesAll = new JButton("Yes to All");
        btnYesAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    _overwrite     = true;
                    _overwriteMode = 1;
                    setVisible(false);
                }
            });
        btnPanel.add(btnYesAll);

        JButton btnNo     = new JButton("    No    ");
        btnNo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    setVisible(false);
                }
            });
        btnPanel.add(btnNo);

        JButton btnNoAll  = new JButton("No to All");
        btnNoAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    _overwriteMode = -1;
                    setVisible(false);
                }
            });
        btnPanel.add(btnNoAll);

        c.gridx     = 0;
        c.gridy     = 2;
        c.insets    = new Insets(5, 5, 5, 5);
        gridbag.setConstraints(btnPanel, c);
        getContentPane().add(btnPanel);
      
        // Set size and position
        
        pack();
        setLocationRelativeTo(getParent());
    }

}
