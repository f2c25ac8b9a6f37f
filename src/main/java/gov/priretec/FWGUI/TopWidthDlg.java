package gov.priretec.FWGUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
*
* The dialog used to display the input and edit for the Top-Width Tabular data.
* Called by the {@link TopWidthDataPanel}.
* 
* See also {@link TopWidthDataPanel}.
*/
class TopWidthDlg extends JDialog {
  /**
   * Public fields carry values in and out of the dialog; null means empty or unparseable, and text
   * fields show it as blank.
   */
  public Double m_hs;
  public Double m_bs;
  public Double m_bss;
  public Double m_bsl;
  public Double m_bsr;
  public Double m_snm;
  /**
   * Set only by exchangeField when a parsed value differs from the stored one, so Cancel or an
   * unchanged OK leaves it false.
   */
  private boolean m_modified;

  /** Input data. */
  JTextField 
    m_textHS, 
    m_textBS, m_textBSS, m_textBSL, m_textBSR,
    m_textSNM;
  /**
   * Constructs a new TopWidthDlg.
   */
  TopWidthDlg() {
    // Modal dialog owned by the shared static frame, so setVisible(true) blocks the caller until
    // OK or Cancel.
    super(TopWidthDataPanel.s_frame, 
      "Input Top-Width", true);
    
    JPanel panel1 = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    panel1.setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);
    c.anchor = GridBagConstraints.WEST;
    
    // Elevation (hs)
    JLabel labelHS = new JLabel("Elevation (HS):");
    // RELATIVE puts the label next to last in its row and REMAINDER ends the row with the field,
    // giving a two-column form.
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelHS, c);
    panel1.add(labelHS);
    m_textHS = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textHS, c);
    panel1.add(m_textHS);

    // Active (bs)
    JLabel labelBS = new JLabel("Active (BS):");
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelBS, c);
    panel1.add(labelBS);
    m_textBS = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textBS, c);
    panel1.add(m_textBS);
    
    // Inactive (bss)
    JLabel labelBSS = new JLabel("Inactive (BSS):");
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelBSS, c);
    panel1.add(labelBSS);
    m_textBSS = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textBSS, c);
    panel1.add(m_textBSS);
    
    // Left FP (bsl)
    JLabel labelBSL = new JLabel("Left FP (BSL):");
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelBSL, c);
    panel1.add(labelBSL);
    m_textBSL = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textBSL, c);
    panel1.add(m_textBSL);
    
    // Right FP (bsr)
    JLabel labelBSR = new JLabel("Right FP (BSR):");
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelBSR, c);
    panel1.add(labelBSR);
    m_textBSR = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textBSR, c);
    panel1.add(m_textBSR);
    
    // Sinuosity (snm)
    JLabel labelSNM = new JLabel("Sinuosity (SNM):");
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(labelSNM, c);
    panel1.add(labelSNM);
    m_textSNM = new JTextField(10);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_textSNM, c);
    panel1.add(m_textSNM);
    
    // OK and Cancel buttons
    JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton btnOK = new JButton("OK");
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only OK copies the text fields back; Cancel disposes and leaves the fields and the
        // modified flag untouched.
        exchangeData(false);
        dispose();
      }
    });
    panel2.add(btnOK);
    JButton btnCancel = new JButton("Cancel");
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    panel2.add(btnCancel);

    getContentPane().add(panel1, BorderLayout.CENTER);
    getContentPane().add(panel2, BorderLayout.SOUTH);
    pack();

    setResizable(false);
    setLocationRelativeTo(TopWidthDataPanel.s_frame);
  }
  
  /** Moves the top-width data between the internal object fields and user interface components.
   * @param loading if true, gets data from the objects and loads them to the UI, 
   * or if false, gets data from the UI and saves them to the objects.
   */ 
  public void exchangeData(boolean loading) {
    if (loading) {
      m_textHS.setText(m_hs != null ? m_hs.toString() : "");
      m_textBS.setText(m_bs != null ? m_bs.toString() : "");
      m_textBSS.setText(m_bss != null ? m_bss.toString() : "");
      m_textBSL.setText(m_bsl != null ? m_bsl.toString() : "");
      m_textBSR.setText(m_bsr != null ? m_bsr.toString() : "");
      m_textSNM.setText(m_snm != null ? m_snm.toString() : "");
    } else { // save data
      // validate data and convert to valid values
      m_hs = exchangeField(m_textHS, m_hs);
      // Each field is compared on its own; a change in any one sets the modified flag for the
      // whole dialog.
      m_bs = exchangeField(m_textBS, m_bs);
      m_bss = exchangeField(m_textBSS, m_bss);
      m_bsl = exchangeField(m_textBSL, m_bsl);
      m_bsr = exchangeField(m_textBSR, m_bsr);
      m_snm = exchangeField(m_textSNM, m_snm);
    }
  }
  
  /**
   * Move the data from a field of the interface.
   * The field must be stored as a Double object.
   *
   * @param field  the UI component to extract the data from.
   * @param currVal the field to save the data into.
   * @return the new value of the field.
   */
  private Double exchangeField(JTextField field, Double currVal) {
    Double newVal;
    try {
      // Text that does not parse as a number, including blank text, becomes null and is treated as
      // cleared.
      newVal = new Double(field.getText());
    } catch (Exception e) {
      newVal = null;
    }
    // Null-safe comparison: a change is null to non-null, non-null to null, or two unequal
    // numbers. For example "2.50" against a stored 2.5 compares equal, so no change is recorded.
    if ((newVal == null) ? (currVal != null) : (!newVal.equals(currVal))) {
      m_modified = true;
      return newVal;
    }
    return currVal;
  }

  /**
   * Tells whether the user has modified the data.
   * 
   * @return true if the data has been changed by the user, or false otherwise.
   */
  public boolean getModified() {
    return m_modified;
  }
}
