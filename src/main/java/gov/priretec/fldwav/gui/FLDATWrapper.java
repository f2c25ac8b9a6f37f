/*
 * Builds a panel with a river tree on top and a set of output tabs below, split vertically, and
 * every part shares the one FWOutputController made in the constructor. The constructor points the
 * controller at the working directory and opens its properties before the GUI is built. Once the
 * tree and tabs exist, their tables, graphs and tree are handed to the controller. Opening or
 * resetting output goes through the controller, and the frame title is refreshed afterward. main
 * runs the panel on its own in a JFrame with a File menu.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

/** This is the container for all FLDAT output frames. */
public class FLDATWrapper extends JPanel {
//---------------------------------------------------------------------------
// DATA MEMBERS
//---------------------------------------------------------------------------
	protected FWOutputController	_controller;
	protected Frame					_frame;
	/**
	 * When false, updateTitle leaves the frame title alone, so a host frame can keep its own
	 * title.
	 */
	protected boolean				_modifyTitle;

//---------------------------------------------------------------------------
// CONSTRUCTOR
//---------------------------------------------------------------------------
	public FLDATWrapper(Frame frame, String workingDir, boolean modifyTitle) {
		_frame = frame;
		_modifyTitle = modifyTitle;

		// Initialize instance variables.
		_controller = new FWOutputController();
		_controller.set_workingDir(workingDir);
		// Properties are opened before initialize(), so the controller already holds them when the
		// tree and tabs are built from it.
		_controller.openProperties();

		// Initialize the GUI.
		initialize();
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS
//---------------------------------------------------------------------------
	public void editProperties() {
		// The dialog is built as modal, so this call blocks until OK or Cancel disposes it.
		new EditPropertiesDlg(_frame, _controller).setVisible(true);
	}

	public FWOutputController get_controller() {
		return _controller;
	}

//---------------------------------------------------------------------------
// PRIVATE METHODS
//---------------------------------------------------------------------------
	private void initialize() {
		// Runs before any output is opened, so the title reads "FLDAT" if the controller holds no
		// file yet.
		updateTitle();

		// Initialize the top panel.
		JPanel topPane = new JPanel(new GridLayout(1, 2));

		// Typed as JTree but built as FWOutputTree, which is what makes the cast below hold.
		JTree tree = new FWOutputTree(_controller);
		topPane.add(tree);
		// The empty label fills the second grid cell, so the tree takes only the left half of the
		// top row.
		topPane.add(new JLabel("", JLabel.CENTER));
		topPane.setPreferredSize(new Dimension(700, 200));

		// Initialize the bottom panel.
		JPanel bottomPane = new JPanel(new BorderLayout());
		JTabbedPane tabs = new FWOutputTabs(_frame, _controller);
		bottomPane.add(tabs);

		// Once the tree and all tab panels have been created, tell
		// the controller about these components so it can update them.
		_controller.set_rvr_tree((FWOutputTree)tree);
		// These getters return fields that FWOutputTabs fills while it is constructed, so the
		// panels are already built when they are passed to the controller.
		_controller.set_xs_table(((FWOutputTabs)tabs).get_xs_table());
		_controller.set_xs_graph(((FWOutputTabs)tabs).get_xs_graph());
		_controller.set_tm_table(((FWOutputTabs)tabs).get_tm_table());
		_controller.set_tm_graph(((FWOutputTabs)tabs).get_tm_graph());

		// Create a split pane.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, topPane, bottomPane);
		setLayout(new BorderLayout());
		add(splitPane);

		// Matches the 200-pixel preferred height given to the top panel.
		splitPane.setDividerLocation(200);
	}

	public static void main(String[] args) {
		try {
			String workingDir = System.getProperty("user.dir");
			final JFrame frame = new JFrame();

			final FLDATWrapper fldat = new FLDATWrapper(frame, workingDir, true);
			frame.getContentPane().add(fldat);

			JMenuBar menuBar = new JMenuBar();
			JMenu fileMenu = new JMenu("File");

			JMenuItem openMenu = new JMenuItem("Open FLDWAV Output...");
			openMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The frame is passed to the controller's open method, and the title is
					// refreshed afterward.
					fldat.openFWOutput(frame);
				}
			});
			fileMenu.add(openMenu);

			JMenuItem resetMenu = new JMenuItem("Reset FLDWAV Output");
			resetMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fldat.resetFWOutput();
				}
			});
			fileMenu.add(resetMenu);

			menuBar.add(fileMenu);
			frame.setJMenuBar(menuBar);

			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Closing the window ends the whole JVM, not just this frame.
					System.exit(0);
				}
			});

			frame.setSize(700, 500);
			frame.setVisible(true);

		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of FLDATWrapper");
			// The message goes to standard error, but the stack trace goes to standard output.
			exception.printStackTrace(System.out);
		}
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS
//---------------------------------------------------------------------------
	public void openFWOutput(Frame frame) {
		_controller.openFldwavOutput(frame);
		updateTitle();
	}

	public void openFWOutput(File file) {
		_controller.openFldwavOutput(file);
		updateTitle();
	}

	public void resetFWOutput() {
		_controller.initialize();
		updateTitle();
	}

//---------------------------------------------------------------------------
// PRIVATE METHODS
//---------------------------------------------------------------------------
	private void updateTitle() {
		if (_modifyTitle) {
			File f = _controller.get_fldwavFile();
			// For a loaded file named run1.out the title becomes "FLDAT: run1.out"; with no file
			// it is "FLDAT".
			if (f != null)
				_frame.setTitle(new StringBuffer("FLDAT: ").append(f.getName()).toString());
			else
				_frame.setTitle("FLDAT");
		}
	}
}
