/*
 * A modal dialog for editing one elevation and five begin/end segment pairs, held in public Double
 * fields where null stands for an empty box. exchangeData copies those fields into the text boxes
 * or reads the boxes back, using exchangeField to parse each box and raise the modified flag when
 * a value changes. On OK the boxes are read into the fields, then checked for pairing, order and
 * overlap in that order. At the first failing check a message is shown and
 * saveValues/restoreValues put the fields and flag back, leaving the dialog open. Cancel closes
 * the dialog without reading the boxes.
 */
package gov.priretec.FWGUI;

import RTi.Util.GUI.ResponseDialog;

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
 * Stand-alone dialog class for editing TWSegments.
 */
class TWSegmentDlg 
extends JDialog 
{

  	/**
	 * Public data members
	 */
	public Double m_hs;
    /**
     * Each begin/end pair bounds one segment row; the rows appear in the dialog as BSS(L), BSL,
     * BS, BSR, BSS(R), and the overlap check relies on that order.
     */
    public Double m_bs_begin;
    public Double m_bs_end;
    public Double m_bsl_begin;
    public Double m_bsl_end;
   public Double m_bsr_begin;
    public Double m_bsr_end;
    public Double m_bssl_begin;
    public Double m_bssl_end;
    public Double m_bssr_begin;
    public Double m_bssr_end;

	/**
	 * True if any value was changed from the dialog fields.
	 */
    private boolean m_modified;

  /**
   * Row text
   */
    private JTextField  m_textHS;
    /**
     * Each box backs the field of the same suffix and is read or written only in exchangeData.
     */
    private JTextField  m_textBSbegin;
    private JTextField m_textBSend;
    private JTextField m_textBSLbegin;
	private JTextField m_textBSLend;
    private JTextField m_textBSRbegin;
    private JTextField m_textBSRend;
    private JTextField m_textBSSLbegin;  
	private JTextField m_textBSSLend;
	private JTextField m_textBSSRbegin;
	private JTextField m_textBSSRend;

   /**
     * Construct the dialog and all subcomponents.
     */
	TWSegmentDlg() 
    {
        // The dialog is modal and owned by ElevStationDataPanel.s_frame, so showing it blocks the
        // caller until dispose is called.
        super(ElevStationDataPanel.s_frame, "Input Top-Width Segment", true);
        GridBagLayout gridbag = new GridBagLayout();
        getContentPane().setLayout(gridbag);
        // One constraints object is reused for every component; GridBagLayout.setConstraints
        // stores a copy, so changing gridx or gridy afterwards does not move components already
        // added.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        
        JLabel label;

        // HS
        c.gridx = 0;
        c.gridy = 0;
        label = new JLabel("Elevation  ");
        gridbag.setConstraints(label, c);
        getContentPane().add(label);
        c.gridx = 1;
        // The elevation box spans the four columns that the Begin/End rows use below it; gridwidth
        // goes back to 1 straight after so every later cell takes one column.
        c.gridwidth = 4;
        m_textHS = new JTextField(5);
        gridbag.setConstraints(m_textHS, c);
        getContentPane().add(m_textHS);
        c.gridwidth = 1;

		//BSSL
		c.gridx = 0;
		// Each segment row puts its name in column 0, "Begin:" in column 1, the begin box in
		// column 2, "End:" in column 3 and the end box in column 4.
		c.gridy = 1;
		label = new JLabel("BSS(L)");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 1;
		label = new JLabel("Begin:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 2;
		m_textBSSLbegin = new JTextField(7);
		gridbag.setConstraints(m_textBSSLbegin, c);
		getContentPane().add(m_textBSSLbegin);
        c.gridx = 3;
		label = new JLabel("End:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 4;
		m_textBSSLend = new JTextField(7);
		gridbag.setConstraints(m_textBSSLend, c);
		getContentPane().add(m_textBSSLend);

		// BSL
		c.gridx = 0;
		c.gridy = 2;
		label = new JLabel("BSL");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 1;
		label = new JLabel("Begin:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 2;
		m_textBSLbegin = new JTextField(7);
		gridbag.setConstraints(m_textBSLbegin, c);
		getContentPane().add(m_textBSLbegin);
        c.gridx = 3;
		label = new JLabel("End:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 4;
		m_textBSLend = new JTextField(7);
		gridbag.setConstraints(m_textBSLend, c);
		getContentPane().add(m_textBSLend);

        // BS
		c.gridx = 0;
		c.gridy = 3;
		label = new JLabel("BS");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 1;
		label = new JLabel("Begin:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 2;
		m_textBSbegin = new JTextField(7);
		gridbag.setConstraints(m_textBSbegin, c);
		getContentPane().add(m_textBSbegin);
        c.gridx = 3;
		label = new JLabel("End:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 4;
		m_textBSend = new JTextField(7);
		gridbag.setConstraints(m_textBSend, c);
		getContentPane().add(m_textBSend);
    
		// BSR
		c.gridx = 0;
		c.gridy = 4;
		label = new JLabel("BSR");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 1;
		label = new JLabel("Begin:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 2;
		m_textBSRbegin = new JTextField(7);
		gridbag.setConstraints(m_textBSRbegin, c);
		getContentPane().add(m_textBSRbegin);
        c.gridx = 3;
		label = new JLabel("End:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 4;
		m_textBSRend = new JTextField(7);
		gridbag.setConstraints(m_textBSRend, c);
		getContentPane().add(m_textBSRend);

		// BSSR
		c.gridx = 0;
		c.gridy = 5;
		label = new JLabel("BSS(R)");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 1;
		label = new JLabel("Begin:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 2;
		m_textBSSRbegin = new JTextField(7);
		gridbag.setConstraints(m_textBSSRbegin, c);
		getContentPane().add(m_textBSSRbegin);
        c.gridx = 3;
		label = new JLabel("End:");
		gridbag.setConstraints(label, c);
		getContentPane().add(label);
		c.gridx = 4;
		m_textBSSRend = new JTextField(7);
		gridbag.setConstraints(m_textBSSRend, c);
		getContentPane().add(m_textBSSRend);

		// OK/Cancel
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton btnOK = new JButton("OK");
        btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The snapshot is taken before exchangeData(false) overwrites the fields, so a
                    // rejected entry can be rolled back.
                    final Double[] saved = saveValues();
                    final boolean savedModified = m_modified;
                    // Reading the boxes can set m_modified through exchangeField, which is why the
                    // flag is saved alongside the values.
                    exchangeData(false);

					// Pair verification
					if (checkPairing(m_bssl_begin,m_bssl_end) || 
						checkPairing(m_bsl_begin,m_bsl_end) ||
						checkPairing(m_bs_begin,m_bs_end) ||
						checkPairing(m_bsr_begin,m_bsr_end) ||
						checkPairing(m_bssr_begin,m_bssr_end)) {
						// A row with only one of begin or end filled fails here, e.g. BSL begin 10
						// with an empty end box.
						ResponseDialog dlg = new ResponseDialog(
							FWMainGUI.s_frame,
							"Beginning and ending values must be specified as a pair.");
						dlg.response();
						restoreValues(saved, savedModified);
						return;
					}
					
					// Order verification
					if (checkOrder(m_bssl_begin,m_bssl_end) || 
						checkOrder(m_bsl_begin,m_bsl_end) ||
						checkOrder(m_bs_begin,m_bs_end) ||
						checkOrder(m_bsr_begin,m_bsr_end) ||
						checkOrder(m_bssr_begin,m_bssr_end)) {
						// A begin greater than its end fails, e.g. begin 8 and end 3; equal values
						// pass because checkOrder compares with a strict greater-than.
						ResponseDialog dlg = new ResponseDialog(
							FWMainGUI.s_frame,
							"Ending values must be greater than beginning values.");
						dlg.response();
						restoreValues(saved, savedModified);
						return;
					}

					// Overlap verification
					if (checkOverlap(m_bssl_begin,m_bsl_begin,m_bsl_end) ||
						checkOverlap(m_bssl_begin,m_bs_begin,m_bs_end) ||
						checkOverlap(m_bssl_begin,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bssl_begin,m_bssr_begin,m_bssr_end) ||

						checkOverlap(m_bssl_end,m_bsl_begin,m_bsl_end) ||
						checkOverlap(m_bssl_end,m_bs_begin,m_bs_end) ||
						checkOverlap(m_bssl_end,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bssl_end,m_bssr_begin,m_bssr_end) ||

						checkOverlap(m_bsl_begin,m_bs_begin,m_bs_end) ||
						checkOverlap(m_bsl_begin,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bsl_begin,m_bssr_begin,m_bssr_end) ||

						checkOverlap(m_bsl_end,m_bs_begin,m_bs_end) ||
						checkOverlap(m_bsl_end,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bsl_end,m_bssr_begin,m_bssr_end) ||

						checkOverlap(m_bs_begin,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bs_begin,m_bssr_begin,m_bssr_end) ||
						checkOverlap(m_bs_end,m_bsr_begin,m_bsr_end) ||
						checkOverlap(m_bs_end,m_bssr_begin,m_bssr_end) ||

						checkOverlap(m_bsr_begin,m_bssr_begin,m_bssr_end) ||
						checkOverlap(m_bsr_end,m_bssr_begin,m_bssr_end)) {
						// Each endpoint of a row is tested against the open range of every row
						// after it in the dialog order; endpoints that touch pass. For example,
						// BSL 0 to 10 with BS 10 to 20 passes, while BSL 0 to 10 with BS 5 to 20
						// fails because 10 lies strictly inside (5, 20).
						ResponseDialog dlg = new ResponseDialog(
							FWMainGUI.s_frame,
							"Segment ranges cannot overlap.");
						dlg.response();
						// Restoring and returning without dispose keeps the dialog open with the
						// fields as they were before OK, so the user can correct the boxes.
						restoreValues(saved, savedModified);
						return;
					} 

                    // This is reached only when all three checks pass, so the fields keep the
                    // values just read from the boxes.
                    dispose();										
                }
           });
        panel.add(btnOK);
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Cancel skips exchangeData(false), so the fields and m_modified keep the
                    // values they had before the dialog was shown.
                    dispose();
                }
            });
        panel.add(btnCancel);
        // The button panel sits in row 6 across all five columns and is stretched horizontally, so
        // the right-aligned FlowLayout pushes OK and Cancel to the right edge.
        c.gridx = 0;
        c.gridwidth = 5;
        c.gridy = 6;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(panel, c);
        getContentPane().add(panel);
        pack();
        setResizable(false);
        // The fixed-size dialog is placed relative to the same frame that owns it.
        setLocationRelativeTo(ElevStationDataPanel.s_frame);
    }

	/**
	 * Check the begin and end values to verify that they are ordered correctly.
	 */
	public boolean checkOrder(Double begin, Double end) {
		// A missing value on either side is not an order error; checkPairing reports a half-filled
		// pair before this check runs.
		if (begin == null || end == null) {
			return false;
		}
		// Both Doubles are unboxed for the comparison, and true means the pair is out of order.
		if (begin > end) {
			return true;
		}
		return false;
	}
	/**
	 * Check the center value to verify that it does not overlap ranges specifed
	 * by other begin and end values.
	 */
	public boolean checkOverlap(Double value,Double begin, Double end) {
		// If any of the three values is missing, the test is skipped and reports no overlap.
		if (value == null || begin == null || end == null) {
			return false;
		}
		double dblval = value.doubleValue();
		// The bounds are exclusive, so a value of 10 against the range 10 to 20 returns false.
		if (dblval > begin && dblval < end) {
			return true;
		}
		return false;
	}
	/**
	 * Check the begin and end values to verify that they are paired.
	 */
	public boolean checkPairing(Double begin, Double end) {
		// This returns true, meaning an error, when exactly one of the two is null, e.g. begin 2.5
		// with a null end; two nulls or two values pass.
		if ((begin != null && end == null) ||
			(begin == null && end != null)) {
			return true;
		}
		return false;
	}
	/**
	 * Exchange data with GUI.
	 * @param toGUI If true, the Java variables are sent to the GUI.  If false,
	 * the GUI values are transfered to the Java variables. 
	 */
    public void exchangeData(boolean toGUI) 
    {
        // A null field is shown as an empty box, and any other value is shown through
        // Double.toString.
        if (toGUI) 
        {
            m_textHS.setText(
                (m_hs != null) ? m_hs.toString() : "");
			m_textBSbegin.setText(
				(m_bs_begin != null) ? m_bs_begin.toString() : "");
			m_textBSend.setText(
				(m_bs_end != null) ? m_bs_end.toString() : "");
			m_textBSLbegin.setText(
				(m_bsl_begin != null) ? m_bsl_begin.toString() : "");
			m_textBSLend.setText(
				(m_bsl_end != null) ? m_bsl_end.toString() : "");
            m_textBSRbegin.setText(
				(m_bsr_begin != null) ? m_bsr_begin.toString() : "");
			m_textBSRend.setText(
				(m_bsr_end != null) ? m_bsr_end.toString() : "");
            m_textBSSLbegin.setText(
				(m_bssl_begin != null) ? m_bssl_begin.toString() : "");
			m_textBSSLend.setText(
				(m_bssl_end != null) ? m_bssl_end.toString() : "");
			m_textBSSRbegin.setText(
				(m_bssr_begin != null) ? m_bssr_begin.toString() : "");
			m_textBSSRend.setText(
				(m_bssr_end != null) ? m_bssr_end.toString() : "");
        }
        else 
        {
            // Every field is reassigned from exchangeField, which hands back the existing object
            // when the parsed value is equal to it.
            m_hs = exchangeField(m_textHS, m_hs);
            m_bs_begin = exchangeField(m_textBSbegin, m_bs_begin);
			m_bs_end = exchangeField(m_textBSend, m_bs_end);
			m_bsl_begin = exchangeField(m_textBSLbegin, m_bsl_begin);
			m_bsl_end = exchangeField(m_textBSLend, m_bsl_end);
            m_bsr_begin = exchangeField(m_textBSRbegin, m_bsr_begin);
			m_bsr_end = exchangeField(m_textBSRend, m_bsr_end);
            m_bssl_begin = exchangeField(m_textBSSLbegin, m_bssl_begin);
			m_bssl_end = exchangeField(m_textBSSLend, m_bssl_end);
            m_bssr_begin = exchangeField(m_textBSSRbegin, m_bssr_begin);
			m_bssr_end = exchangeField(m_textBSSRend, m_bssr_end);
        }
    }

	/**
	 * Helper method to update a Double from a dialog field.  If the parsed
	 * field value equals the current value, the current value is returned.
	 * If they are different, modified is set to true and the new value is
	 * returned.  Unparsable text is treated as null.
	 * @return the new value or the current value              
	 */
	protected Double exchangeField(JTextField field, Double currVal)
    {
        Double newVal;
        try {
            // Double.valueOf trims surrounding whitespace, and empty or non-numeric text throws
            // NumberFormatException, which is caught below, so clearing a box sets its field to
            // null.
            newVal = Double.valueOf(field.getText());
        } 
        catch (Exception e)
        {
            newVal = null;
        }

        // For example, currVal 3.0 with text "3" parses equal, so currVal is returned and the flag
        // is left alone; currVal 3.0 with an empty box counts as modified. Double.equals compares
        // bit patterns, so 0.0 and -0.0 count as different.
        boolean modified =
            (newVal == null) ? (currVal != null) : !newVal.equals(currVal);
        if (modified) {
            // The flag is only ever set to true here; only restoreValues can clear it again.
            m_modified = true;
            return newVal;
        }
        return currVal;
    }

	/**
	 * Capture the current values of the data members.
	 */
	private Double[] saveValues()
	{
		// The array order must match the indexes that restoreValues reads.
		return new Double[] { m_hs, m_bs_begin, m_bs_end, m_bsl_begin,
			m_bsl_end, m_bsr_begin, m_bsr_end, m_bssl_begin, m_bssl_end,
			m_bssr_begin, m_bssr_end };
	}

	/**
	 * Restore data members and modified flag from previously captured values.
	 */
	private void restoreValues(Double[] v, boolean modified)
	{
		// Indexes 0 to 10 follow the order used in saveValues.
		m_hs = v[0];
		m_bs_begin = v[1];
		m_bs_end = v[2];
		m_bsl_begin = v[3];
		m_bsl_end = v[4];
		m_bsr_begin = v[5];
		m_bsr_end = v[6];
		m_bssl_begin = v[7];
		m_bssl_end = v[8];
		m_bssr_begin = v[9];
		m_bssr_end = v[10];
		m_modified = modified;
	}
    
		/**
	     * Get modified flag for the dialog.
	     * @return true if the dialog was modified
         */
	    public boolean getModified() {
            // After a rejected OK the earlier flag is restored, so this reports only changes that
            // passed validation.
            return m_modified;
        }
	}
