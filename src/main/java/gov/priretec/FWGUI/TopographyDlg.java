package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * River-Reach Topography Editor
 */
public class TopographyDlg extends JDialog
{
	// Private data fields
	private ElevStationModel      m_modelES;
	private TopWidthModel         m_modelTW;
	private boolean               m_modified;

	// Constructor
	TopographyDlg (Frame owner, ElevStationModel modelES, TopWidthModel modelTW)
	{
		super(owner, "Topography View", true);
		m_modelTW = modelTW;
		m_modelES = modelES;

		// Create the tabbed pane at center of dialog
		JTabbedPane      tabbedPane = new JTabbedPane();
		tabbedPane.add("Elev-Station Data", new ElevStationDataPanel(modelES));
		tabbedPane.add("Elev-Station Graph", new ElevStationGraphPanel(modelES));
		tabbedPane.add("Topography Data", new TopWidthDataPanel(modelTW));
		tabbedPane.add("Topography Graph", new TopWidthGraphPanel(modelTW));
		tabbedPane.add("B versus H Graph", new BversusHGraphPanel(modelTW));
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		// Create the button panel at south of dialog:
		JPanel           lowerPanel   = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Build button:
		JButton          panelButton = new JButton("Build");
		// Builds a new top-width table from the segment table: each width is a segment end minus
		// its begin, rounded to hundredths.
		panelButton.addActionListener(new ActionListener()
		{
				// Event handler:
				public void actionPerformed (ActionEvent a)
				{
					// Build the Top-Width table from the current
					// Elevation-Station segmentation
					//	->	round off the difference to two decimals
					try
					{
						// Retrieve the TW segmentation Table:
						Table tableSeg = m_modelES.getTWSegments();
						int   rows       = tableSeg.getNRows();

						// Construct a Table for the resulting top-width curve:
						// NOTE: each column is a Vector object
						Vector      data     = new Vector();
						Vector      types    = new Vector();

						// Load each column with values:
						// Column order::
						//	0: Height
						//	1: BS
						//	2: BSS
						//	3: BSL
						//	4: BSR
						//	5: SNM
					  for (int i=0; i<6; i++)
						{
							// Initially, the column is empty:
							Vector      vect  = new Vector();
							Double      value;
							Double      bs_begin, bs_end;
							Double      bssl_begin, bssl_end;
							Double      bssr_begin, bssr_end;
							Double      bsl_begin, bsl_end;
							Double      bsr_begin, bsr_end;

							// Fill the column by rows:
							for (int j=0; j<rows; j++)
							{
								switch (i)
								{
									// Heights:
									case 0:
										vect.addElement(tableSeg.getColumn(0).elementAt(j));
									break;

									// BS:
									case 1:
										bs_begin = (Double) tableSeg.getColumn(1).elementAt(j);
										bs_end   = (Double) tableSeg.getColumn(2).elementAt(j);
										value    = null;
										if (bs_begin != null && bs_end != null)
										{
											// Rounds to two decimals: an end of 152.346 and begin
											// of 10.0 give rint(14234.6)/100 = 142.35.
											double val   = Math.rint(100*  (bs_end.doubleValue()-bs_begin.doubleValue()) ) / 100;
											value = new Double(val);
										}
										vect.addElement(value);
									break;

									// BSS:
									case 2:
										bssl_begin = (Double) tableSeg.getColumn(7).elementAt(j);
										bssl_end   = (Double) tableSeg.getColumn(8).elementAt(j);
										bssr_begin = (Double) tableSeg.getColumn(9).elementAt(j);
										bssr_end   = (Double) tableSeg.getColumn(10).elementAt(j);
										value      = null;
										// When both sides are present BSS is their summed spans;
										// with one side present it is that side alone; with
										// neither it stays null.
										if (bssl_begin != null && bssl_end != null)
										{
											if (bssr_begin != null && bssr_end != null)
											{
												// have both left and right bss values
												double val   = Math.rint(100*  (bssl_end.doubleValue()-bssl_begin.doubleValue() + bssr_end.doubleValue()-bssr_begin.doubleValue()) ) / 100;
												value    = new Double(val);
											}
											else
											{
												// left bss only
												double val   = Math.rint(100*  (bssl_end.doubleValue()-bssl_begin.doubleValue()) ) / 100;
												value    = new Double(val);
											}
										}
										else if (bssr_begin != null && bssr_end != null)
										{
											double val   = Math.rint(100*  (bssr_end.doubleValue()-bssr_begin.doubleValue()) ) / 100;
											value    = new Double(val);
										}
										vect.addElement(value);
									break;

									// BSL:
									case 3:
										bsl_begin = (Double) tableSeg.getColumn(3).elementAt(j);
										bsl_end   = (Double) tableSeg.getColumn(4).elementAt(j);
										value    = null;
										if (bsl_begin != null && bsl_end != null)
										{
											double val   = Math.rint(100*  (bsl_end.doubleValue()-bsl_begin.doubleValue()) ) / 100;
											value    = new Double(val);
										}
										vect.addElement(value);
									break;

									// BSR:
									case 4:
										bsr_begin = (Double) tableSeg.getColumn(5).elementAt(j);
										bsr_end   = (Double) tableSeg.getColumn(6).elementAt(j);
										value    = null;
										if (bsr_begin != null && bsr_end != null)
										{
											double val   = Math.rint(100*  (bsr_end.doubleValue()-bsr_begin.doubleValue()) ) / 100;
											value    = new Double(val);
										}
										vect.addElement(value);
									break;

									// SNM:
									case 5:
										// SNM is not derived from segments; every built row leaves
										// it null.
										vect.addElement(null);
									break;
								}
							}
							// Insert the column into the data Vector:
							data.addElement(vect);
							// One empty type entry per column keeps the types vector parallel to
							// the data vector.
							types.addElement("");
						}

						// Construct the Table:
						Table   tableTW = new Table(data, types);

						// Replace the current Top-Width model:
						m_modelTW.replaceTopWidth(tableTW);
					}
					catch (Exception ex)
					{
						// Dump to console:
						ex.printStackTrace();
					}
				}
		});
		lowerPanel.add(panelButton);

		// Commit buttons for the dialog:
		JButton          okButton       = new JButton("Save");
		okButton.addActionListener(new ActionListener ()
		{
			public void actionPerformed (ActionEvent a)
			{
				// Save only marks the flag; edits already went straight into the shared models.
				m_modified = true;
				dispose();
			}
		});
		lowerPanel.add(okButton);

		JButton          cancelButton   = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener ()
		{
			public void actionPerformed (ActionEvent a)
			{
				m_modified = false;
				dispose();
			}
		});
		lowerPanel.add(cancelButton);

		// Add the lower panel to the dialog:
		getContentPane().add(lowerPanel, BorderLayout.SOUTH);

		setSize(750, 500);
		setLocationRelativeTo(null);
		// The dialog is modal, so the constructor blocks here until Save or Cancel disposes it;
		// getModified is meaningful only after that.
		setVisible(true);
	}

	/////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////

	// Constructor
	public TopographyDlg (Frame owner, TopWidthModel modelTW)
	{
		super(owner, "Topography View", true);
		m_modelTW = modelTW;
		// Without an elevation-station model, this form has no station tabs and no Build button.
		m_modelES = null;

		// Create the tabbed pane at center of dialog
		JTabbedPane      tabbedPane = new JTabbedPane();
		tabbedPane.add("Topography Data", new TopWidthDataPanel(modelTW));
		tabbedPane.add("Topography Graph", new TopWidthGraphPanel(modelTW));
		tabbedPane.add("B versus H Graph", new BversusHGraphPanel(modelTW));
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		// Create the button panel at south of dialog:
		JPanel           lowerPanel   = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Commit buttons for the dialog:
		JButton          okButton       = new JButton("Save");
		okButton.addActionListener(new ActionListener ()
		{
			public void actionPerformed (ActionEvent a)
			{
				m_modified = true;
				dispose();
			}
		});
		lowerPanel.add(okButton);

		JButton          cancelButton   = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener ()
		{
			public void actionPerformed (ActionEvent a)
			{
				m_modified = false;
				dispose();
			}
		});
		lowerPanel.add(cancelButton);

		// Add the lower panel to the dialog:
		getContentPane().add(lowerPanel, BorderLayout.SOUTH);

		setSize(750, 500);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	// Accessor method: get the modified flag
	public boolean getModified()
	{
		return m_modified;
	}
}
