/*
 * Modal dialog for entering one station and elevation pair. A caller puts the current values in
 * m_station and m_elevation, calls exchangeData(true) to copy them into the text fields, then
 * shows the dialog. OK copies the fields back with exchangeData(false) before disposing. Cancel
 * disposes without copying, so the public fields keep their previous values. getModified tells
 * whether OK changed anything.
 */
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

class ElevStationDlg extends JDialog {
	/**
	 * Null means no value; these fields are both the input to the dialog and its result.
	 */
	public Double m_station, m_elevation;
	/**
	 * Set by exchangeField when either value changes, and never reset afterwards.
	 */
	private boolean m_modified;
	
	JTextField m_txtStation, m_txtElevation;
	
	ElevStationDlg() {
		super(ElevStationDataPanel.s_frame, "Input Elevation-Station", true);
		
		JPanel panel1 = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		panel1.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5,5,5,5);
		c.anchor = GridBagConstraints.WEST;
		JLabel lblStation = new JLabel("Station:");
		c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
		gridbag.setConstraints(lblStation, c);
		panel1.add(lblStation);
		
		m_txtStation = new JTextField(10);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(m_txtStation, c);
		panel1.add(m_txtStation);
		
		JLabel lblElevation = new JLabel("Elevation:");
		c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
		gridbag.setConstraints(lblElevation, c);
		panel1.add(lblElevation);
		
		m_txtElevation = new JTextField(10);
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		gridbag.setConstraints(m_txtElevation, c);
		panel1.add(m_txtElevation);
		
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
		// With a null owner, Swing centers the dialog on the screen.
		setLocationRelativeTo(ElevStationDataPanel.s_frame);
	}
	
	public void exchangeData(boolean loading) {
		if (loading) {
			m_txtStation.setText(m_station!=null ? m_station.toString() : "");
			m_txtElevation.setText(m_elevation!=null ? m_elevation.toString() : "");
		}
		else {
			m_station = exchangeField(m_txtStation, m_station);
			m_elevation = exchangeField(m_txtElevation, m_elevation);
		}
	}
	
	/**
	 * Text that does not parse as a Double, including an empty field, reads as null. The current
	 * value is replaced only when the parsed value differs. For example, a current value of 12.5
	 * and text 12.50 parse as equal, so 12.5 is kept. Text abc with a current value of 3.0 yields
	 * null, which clears the value and marks the dialog modified.
	 */
	private Double exchangeField(JTextField field, Double currVal) {
		//new value
		Double newVal;
		try { //get new value
                    newVal  = new Double(field.getText());
		}
		catch (Exception e) {
                    newVal = null;
		}

		boolean changed;
	    if( newVal == null )
	    {
	    	changed = currVal != null;
	    }
	    else
	    //if not different
		    if( newVal.equals( currVal ) )
                    {
				changed = false;
			}
			else changed = true;

		if (changed) {
			m_modified = true;
			return newVal;
		}
		else return currVal;
	}
	
	public boolean getModified() {
		return m_modified;
	}
}
