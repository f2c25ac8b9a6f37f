/*
 * Shows a modal dialog where the user picks a river and, in import mode, one or more of that
 * river's cross sections from the database. The river combo is filled from DatabaseAccess during
 * setup, and each action event on it runs doRiverSelect, which reloads the cross-section list only
 * in import mode. The caller shows the dialog, which blocks until OK or Cancel hides it, then
 * reads getModified, getRiver and getXSections.
 */
package gov.priretec.flddb;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DatabaseDlg extends JDialog
{
    /**
     * Any mode value other than MODE_IMPORT gets the export title, and only MODE_EXPORT makes the
     * river combo editable so a new river name can be typed.
     */
    public static final int  MODE_IMPORT = 1;
    public static final int  MODE_EXPORT = 2;

    private int              _mode;
    /**
     * Set only by the OK button, so Cancel or closing the window leaves it false.
     */
    private boolean          _modified = false;
    private JComboBox      _ctrlRiver;
    private JList<Object>          _ctrlXS;

    /**
     ** Constructor
     **/
    public DatabaseDlg(Frame owner, int mode)
    {
        // The second argument makes the dialog modal, so the caller's setVisible(true) does not
        // return until a button hides it.
        super(owner, true);
        _mode = mode;
        initialize();
    }

    /**
     ** Handle the river selection.
     **/
    public void doRiverSelect()
    {
	try {
	    // The combo is built and filled before the list exists, and adding the first river selects
	    // it and fires an action event, so this call arrives while _ctrlXS is still null.
	    if (_ctrlXS == null) {
		return;
	    }
	    if (_mode == MODE_IMPORT) {
		String  riverName = _ctrlRiver.getSelectedItem().toString();
		Vector  xsections = DatabaseAccess.queryXSectionsEx(riverName);
		setXSections(xsections);
	    } 
	} catch (SQLException e) {
	    // A failed query leaves the list as it was.
	    e.printStackTrace();
        }
    }

    /**
     ** Return whether or not the dialog was modified. (User closed
     ** with OK).
     **/
    public boolean getModified()
    {
        return _modified;
    }

    /**
     ** Return the currently selected river.
     **/
    public String getRiver()
    {
        return _ctrlRiver.getSelectedItem().toString();
    }

    /**
     ** Get the currently selected cross sections
     **/
    public Object[] getXSections()
	throws Exception
    {
        return _ctrlXS.getSelectedValues();
    }

    /**
     ** Initialize
     **/
    private void initialize()
    {
    	// One constraints object is reused for every component, so a field set earlier, such as
    	// anchor NORTH and fill BOTH, stays in force until changed.
    	GridBagLayout             gridbag = new GridBagLayout();
        GridBagConstraints        c       = new GridBagConstraints();

        getContentPane().setLayout(gridbag);

        // River Label

        c.anchor  = GridBagConstraints.NORTH;
        c.fill    = GridBagConstraints.BOTH;
        c.gridx   = 0;
        c.gridy   = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets  = new Insets(10, 10, 0, 5);
        JLabel lblRiver = new JLabel("River:", SwingConstants.LEFT);
        gridbag.setConstraints(lblRiver, c);
        getContentPane().add(lblRiver);

        // River Control

        c.gridx   = 1;
        c.gridy   = 0;
        c.weightx = 1;
        c.insets  = new Insets(10, 5, 0, 10);
        JComponent  ctrlRiver = initializeRiverCombo();
        gridbag.setConstraints(ctrlRiver, c);
        getContentPane().add(ctrlRiver);
        
        // XSections Label
        
        c.gridx   = 0;
        c.gridy   = 1;
        c.weightx = 0;
        c.insets  = new Insets(5, 10, 0, 5);
        JLabel lblXS = new JLabel("XSections:", SwingConstants.LEFT);
        gridbag.setConstraints(lblXS, c);
        getContentPane().add(lblXS);

        // XSections Control
        
        c.gridx   = 1;
        c.gridy   = 1;
        c.weightx = 1;
        // Only this row gets vertical weight, so extra height from resizing goes to the
        // cross-section list.
        c.weighty = 1;
        c.insets  = new Insets(5, 5, 0, 10);
        _ctrlXS   = new JList<Object>();
        JScrollPane scrollXS = new JScrollPane(_ctrlXS);
        gridbag.setConstraints(scrollXS, c);
        getContentPane().add(scrollXS);
        
        // Buttons

        JPanel  btnPanel  = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JButton btnOK     = new JButton("   OK   ");
        btnOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    _modified = true;
                    setVisible(false);
                }
            });
        btnPanel.add(btnOK);
        
        JButton btnCancel = new JButton("Cancel");
        btnCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    setVisible(false);
                }
            });
        btnPanel.add(btnCancel);

        c.gridx     = 0;
        c.gridy     = 2;
	// Spans both columns so the right-aligned buttons sit under the label and the list.
	c.gridwidth = 2;
        c.weightx   = 0;
        c.weighty   = 0;
        c.insets    = new Insets(5, 5, 10, 5);
        gridbag.setConstraints(btnPanel, c);
        getContentPane().add(btnPanel);
      
        // Set title, size and position
        
        if (_mode == MODE_IMPORT) {
            setTitle("Import from Database");
        } else {
            setTitle("Export to Database");
        }
        setSize(300, 250);
        setLocationRelativeTo(getParent());
    }

    /**
     ** Initialize the river combo
     **/
    private JComponent initializeRiverCombo()
    {
        // Create River Combo
        
        _ctrlRiver = new JComboBox();
        _ctrlRiver.setFont((new JTextField()).getFont());
        _ctrlRiver.setEditable(_mode == MODE_EXPORT);

	// Always update the XSection list when the river name
	// changes.
	
        _ctrlRiver.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    doRiverSelect();
                }
            });

	// Get the rivers from the database and add them to the combo
	// box.
	
	try {
	    Vector        rivers     = DatabaseAccess.queryRiversEx();
	    Enumeration   enumeration = rivers.elements();
	    while (enumeration.hasMoreElements()) {
		// Each river is added as its toString text, so getRiver returns the same string the combo
		// shows.
		_ctrlRiver.addItem(enumeration.nextElement().toString());
	    }
	} catch (SQLException e) {
	    e.printStackTrace();
        }
        
        return _ctrlRiver;
    }

    /**
     ** Set the river name.
     **/
    public void setRiver(String riverName)
    {
        // When this changes the selection, the combo fires an action event that runs doRiverSelect
        // and reloads the list in import mode; a non-editable combo ignores a name not among its
        // items.
        _ctrlRiver.setSelectedItem(riverName);
    }

    /**
     ** Set the cross sections shown in the list.
     **/
    public void setXSections(Vector xsections)
    {
	// setListData replaces the whole list model, so earlier entries and selections are dropped.
	_ctrlXS.setListData(xsections);
    }

}
