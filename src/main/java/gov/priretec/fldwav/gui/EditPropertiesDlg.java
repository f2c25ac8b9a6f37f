package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/** This is the dialog box for editing FLDWAV/FLDVIEW properties.
  * This works with FLDATWrapper.java, which maintains an instance
  * of FWOutputController, which stores these properties.
  *
  */
public class EditPropertiesDlg extends JDialog {
//---------------------------------------------------------------------------
// DATA MEMBERS
//---------------------------------------------------------------------------
	Frame _frame;
	FWOutputController _controller;

	JTextField _txtFldwavExe, _txtFldwavIn, _txtFldwavOut, _txtFldviewExe;

//---------------------------------------------------------------------------
// CONSTRUCTOR
//---------------------------------------------------------------------------
	public EditPropertiesDlg(Frame frame, FWOutputController controller) {
		// Modal dialog: setVisible(true) blocks the caller until doOK or doCancel disposes it, so
		// property edits are finished before editProperties returns.
		super(frame, "Edit FLDAT properties", true);

		_frame		= frame;
		_controller	= controller;

		initialize();
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS
//---------------------------------------------------------------------------
	/** Close the dialog box with no changes to the properties.
	  */
	public void doCancel() {
		// Nothing is written back to the controller here, so edits in the text fields are simply
		// discarded.
		dispose();
	}

	/** Get FLDWAV/FLDVIEW. EXE files.
	 */
	public String doExeSelect(String currFile) {
		// Create a new JFileChooser with the current working directory
		// as the base directory.
		String workingDir = System.getProperty("user.dir");
		// The chooser always starts in the process working directory, but setSelectedFile below
		// moves it to the folder of the current path when that path names one.
		JFileChooser chooser = new JFileChooser(workingDir);

		// Set the file filter, so that 'EXE' types show up.
		chooser.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File f) {
				// Directories must be accepted too, or the user could not navigate into folders in
				// the chooser.
				if (f.getName().toLowerCase().endsWith(".exe") || f.isDirectory())
					return true;
				return false;
			}
			public String getDescription() {
				return "EXE files (*.exe)";
			}
		});

		// Sets the current directory of the dialog box to the specified
		// file, and sets the file to be the selected file in the dialog
		// box.
		chooser.setSelectedFile(new File(currFile));

		// Shows the dialog box. Returns null unless the user selects 'Open'
		int returnVal = chooser.showOpenDialog(_frame);
		// Cancel, closing the dialog or an error all give null, and the listeners then leave the
		// text field unchanged.
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return null;

		// Get the selected file.
		return chooser.getSelectedFile().getPath();
	}

	/** Get a FLDWAV input or output file.
	 */
	public String doFileSelect(String currFile) {
		// Create a new JFileChooser with the current working directory
		// as the base directory.
		String workingDir = System.getProperty("user.dir");
		JFileChooser chooser = new JFileChooser(workingDir);

		// Set a file filter using an anonymous inner class, so that
		// all files show up.
		chooser.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File f) {
				// Accepting both files and directories means this filter hides nothing; it only
				// adds an "All files" entry to the filter list.
				if (f.isFile() || f.isDirectory())
					return true;
				return false;
			}
			public String getDescription() {
				return "All files (*.*)";
			}
		});

		// Set the current directory of the dialog box to the specified
		// file, and set the file to be the selected file in the dialog
		// box.
		chooser.setSelectedFile(new File(currFile));

		// Show the dialog box. Return null unless the user selects 'Open'
		int returnVal = chooser.showOpenDialog(_frame);
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return null;

		// Get the selected file.
		return chooser.getSelectedFile().getPath();
	}

	/** Close the dialog box and save the properties changes.
	 */
	public void doOK() {
		// All four fields are copied even if unchanged, so the controller always receives the full
		// set before saving.
		_controller.set_fldwavExe(_txtFldwavExe.getText());
		_controller.set_fldwavIn(_txtFldwavIn.getText());
		_controller.set_fldwavOut(_txtFldwavOut.getText());
		_controller.set_fldviewExe(_txtFldviewExe.getText());

		// Saving happens only on OK; the setters alone are not shown to persist anything.
		_controller.saveProperties();

		dispose();
	}

//---------------------------------------------------------------------------
// PRIVATE METHODS -- Helpers for constructor
//---------------------------------------------------------------------------
	private void initialize() {
		// Create the components.
		JLabel lblFldwavExe = new JLabel("FLDWAV EXE:");
		_txtFldwavExe = new JTextField(15);
		// The EXE paths are read-only and can change only through Browse, while the input and
		// output paths may also be typed by hand.
		_txtFldwavExe.setEditable(false);
		_txtFldwavExe.setText(_controller.get_fldwavExe());
		JButton btnFldwav = new JButton("Browse...");

		JLabel lblFldwavIn = new JLabel("FLDWAV Input:");
		_txtFldwavIn = new JTextField(15);
		_txtFldwavIn.setText(_controller.get_fldwavIn());
		JButton btnFldIn = new JButton("Browse...");

		JLabel lblFldwavOut = new JLabel("FLDWAV Output:");
		_txtFldwavOut = new JTextField(15);
		_txtFldwavOut.setText(_controller.get_fldwavOut());
		JButton btnFldOut = new JButton("Browse...");

		JLabel lblFldviewExe = new JLabel("FLDVIEW EXE:");
		_txtFldviewExe = new JTextField(15);
		_txtFldviewExe.setEditable(false);
		_txtFldviewExe.setText(_controller.get_fldviewExe());
		JButton btnFldview = new JButton("Browse...");

		JButton btnOK = new JButton("OK");
		JButton btnCancel = new JButton("Cancel");

		// Register listeners.
		btnFldwav.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pathFldwavExe = doExeSelect(_txtFldwavExe.getText());
				if (pathFldwavExe != null)
					_txtFldwavExe.setText(pathFldwavExe);
			}
		});

		btnFldIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pathFldIn = doFileSelect(_txtFldwavIn.getText());
				if (pathFldIn != null)
					_txtFldwavIn.setText(pathFldIn);
			}
		});

		btnFldOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pathFldOut = doFileSelect(_txtFldwavOut.getText());
				if (pathFldOut != null)
					_txtFldwavOut.setText(pathFldOut);
			}
		});

		btnFldview.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String pathFldviewExe = doExeSelect(_txtFldviewExe.getText());
				if (pathFldviewExe != null)
					_txtFldviewExe.setText(pathFldviewExe);
			}
		});

		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doOK();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});

		// Set up the layout and add the components.
		GridBagLayout gbl = new GridBagLayout();
		getContentPane().setLayout(gbl);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;

		// LABELS, TEXT FIELDS, BUTTONS FOR FILE-SEARCHING
		// ... lblFldwavExe
		gbc.gridx = 0; gbc.gridy = 0;
		// Rows use insets of (top, left, bottom, right); the first row gets 10 on top and the
		// right-hand column gets 10 on the right, giving a 10-pixel margin around the grid.
		gbc.insets = new Insets(10,10,0,0);
		gbl.setConstraints(lblFldwavExe, gbc);
		getContentPane().add(lblFldwavExe);

		// ... txtFldwavExe
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.insets = new Insets(10,5,0,0);
		gbl.setConstraints(_txtFldwavExe, gbc);
		getContentPane().add(_txtFldwavExe);

		// ... btnFldwav
		gbc.gridx = 2; gbc.gridy = 0;
		gbc.insets = new Insets(10,5,0,10);
		gbl.setConstraints(btnFldwav, gbc);
		getContentPane().add(btnFldwav);

		// ... lblFldwavIn
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.insets = new Insets(5,10,0,0);
		gbl.setConstraints(lblFldwavIn, gbc);
		getContentPane().add(lblFldwavIn);

		// ... txtFldwavIn
		gbc.gridx = 1; gbc.gridy = 1;
		gbc.insets = new Insets(5,5,0,0);
		gbl.setConstraints(_txtFldwavIn, gbc);
		getContentPane().add(_txtFldwavIn);

		// ... btnFldIn
		gbc.gridx = 2; gbc.gridy = 1;
		gbc.insets = new Insets(5,5,0,10);
		gbl.setConstraints(btnFldIn, gbc);
		getContentPane().add(btnFldIn);

		// ... lblFldwavOut
		gbc.gridx = 0; gbc.gridy = 2;
		gbc.insets = new Insets(5,10,0,0);
		gbl.setConstraints(lblFldwavOut, gbc);
		getContentPane().add(lblFldwavOut);

		// ... txtFldwavOut
		gbc.gridx = 1; gbc.gridy = 2;
		gbc.insets = new Insets(5,5,0,0);
		gbl.setConstraints(_txtFldwavOut, gbc);
		getContentPane().add(_txtFldwavOut);

		// ... btnFldOut
		gbc.gridx = 2; gbc.gridy = 2;
		gbc.insets = new Insets(5,5,0,10);
		gbl.setConstraints(btnFldOut, gbc);
		getContentPane().add(btnFldOut);

		// ... lblFldviewExe
		gbc.gridx = 0; gbc.gridy = 3;
		gbc.insets = new Insets(5,10,0,0);
		gbl.setConstraints(lblFldviewExe, gbc);
		getContentPane().add(lblFldviewExe);

		// ... txtFldviewExe
		gbc.gridx = 1; gbc.gridy = 3; gbc.weightx = 1.0;
		gbc.insets = new Insets(5,5,0,0);
		gbl.setConstraints(_txtFldviewExe, gbc);
		getContentPane().add(_txtFldviewExe);

		// ... btnFldview
		gbc.gridx = 2; gbc.gridy = 3; gbc.weightx = 0;
		gbc.insets = new Insets(5,5,0,10);
		gbl.setConstraints(btnFldview, gbc);
		getContentPane().add(btnFldview);

		// BUTTONS FOR OK/CANCEL (DONE/ABORT)
		// ... btnOK
		gbc.gridx = 0; gbc.gridy = 4; gbc.gridwidth = 2;
		gbc.insets = new Insets(10,0,10,0);
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbl.setConstraints(btnOK, gbc);
		getContentPane().add(btnOK);

		// ... btnCancel
		gbc.gridx = 2; gbc.gridy = 4; gbc.gridwidth = 1;
		// anchor and fill are restored to the row defaults so Cancel fills column 2 like the
		// Browse buttons above it.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10,5,10,10);
		gbl.setConstraints(btnCancel, gbc);
		getContentPane().add(btnCancel);

		// pack sizes the dialog to the preferred sizes of the grid; no explicit size is set.
		pack();
	}
}
