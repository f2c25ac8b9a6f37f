package gov.priretec.FWGUI;

import RTi.Util.GUI.ResponseDialog;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;
import gov.priretec.flddb.DatabaseController;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.controller.StreamDirector;
import gov.priretec.fldwav.gui.FLDATWrapper;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Main FLDWAV window. It loads, saves and resets the component system, shows it in a tree with
 * tabbed panels, reads FLDWAV output, and launches the FLDWAV executable.
 */
public class FWMainGUI extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener, 
ChangeListener, TreeSelectionListener {

	/**
	 * The system root after resetTree and null after an element is removed.
	 */
	FWComponent _currentFWComponent = null;
	private FWComponent _prevFWComponent = null;
	private String _currentWorkspaceDirectory;
	
	/**
	 * True except while removeTabWithTitle is removing a tab.
	 */
	private boolean _saveNextPanel = true;

	private FLDATWrapper _outputPanel;

	private JTree _systemTree;
	JTabbedPane _tabbedPane;
	FWSystem _fldWavSystem;
        /**
         * Used as the parent frame when FLDWAV output is opened.
         */
        public static Frame s_frame;
	private DatabaseController _flddbController = null;
	private JMenuItem jmiCompare = null;
	private JMenuItem jmiCompareOff = null;

	public void launchFldwav() {
		String rtn = "FWMainGUI::launchFldwav()";
		FWOutputController controller = _outputPanel.get_controller();
		String curWorkDir = controller.get_workingDir();
		String fldwavIn = controller.get_fldwavIn();
		String fldwavOut = controller.get_fldwavOut();

		Message.printStatus(1, rtn, "Current Working Directory = " + curWorkDir);
		Message.printStatus(1, rtn, "FLDWAV Input = " + fldwavIn);
		Message.printStatus(1, rtn, "FLDWAV Output = " + fldwavOut);


		boolean doIt = true;

		try {
			
			String fileSep     = System.getProperty("file.separator");
			// the datafile lists the FLDWAV input and output file names
			File datafile      = new File(controller.get_workingDir()+fileSep+ "datafile");
			// The datafile holds three lines: the digit 1, the FLDWAV input name, then the output
			// name. It is rewritten in the controller's working directory before every launch.
			BufferedWriter om  = new BufferedWriter(new FileWriter(datafile));
			om.write('1');
			om.newLine();
			om.write(fldwavIn, 0, fldwavIn.length());
			om.newLine();
			om.write(fldwavOut, 0, fldwavOut.length());
			om.newLine();
			om.close();
			String[] cmd = new String[3];
			
			
			String[] ss     = new String[4];
			String osName = System.getProperty("os.name");
			String osNameLowerCase = osName.toLowerCase();
			String osFileSep = System.getProperty("file.separator");
			// Only these exact os.name strings take the cmd.exe route. Any other Windows name
			// matches neither Windows branch and ends in the final else, so nothing is launched.
			if ((osName.equals("Windows NT")) || (osName.equals("Windows 2000")) || (osName.equals("Windows XP"))) {
				cmd[0] = "cmd.exe";
				cmd[1] = "/c";
				cmd[2] = controller.get_fldwavExe();
			}
			else if ((osName.equals("Windows 95")) || (osName.equals("Windows 98"))|| (osName.equals("Windows ME"))) {
				 cmd[0]    = "command.com";
				 cmd[1]    = "/c";
				 cmd[2]    = controller.get_fldwavExe();
			}
			else if (osNameLowerCase.indexOf("linux")>-1) { // Linux
				// On Linux the three-slot array is replaced, so the executable runs directly
				// without a shell wrapper.
				cmd       = new String[1]; 
				cmd[0]    = controller.get_fldwavExe();
			}
			else if (osNameLowerCase.indexOf("unix")>-1) { // Unix 
				doIt = false;
				System.out.println("Not Yet Set Up to launch FLDWAV from " + osName);
				Message.printWarning(1, rtn, "Not Yet Set Up to launch FLDWAV from " + osName);
			}
			else {			
				doIt = false;
				System.out.println("Can't Launch FLDWAV from " + osName);
				Message.printWarning(1, rtn, "Can't Launch FLDWAV from " + osName);			
			}
			if (doIt) {
				Message.printStatus(1, rtn, "Launching " + controller.get_fldwavExe());
				Process proc = Runtime.getRuntime().exec(cmd);
				// Both readers are started before waitFor, so stderr and stdout are consumed while
				// FLDWAV runs. A child whose piped output goes unread can stall once the pipe
				// fills.
				StreamDirector errorStreamer = new StreamDirector(proc.getErrorStream(), "ERROR");
				StreamDirector outputStreamer = new StreamDirector(proc.getInputStream(), "OUTPUT");
				errorStreamer.start();
				outputStreamer.start();
				// This blocks the calling thread until FLDWAV exits. The return code is only
				// printed and does not change what happens next.
				int returnCode = proc.waitFor();
				System.out.println("Return Code : " + returnCode);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}


	/**
	 * Reinitializes the entire system.
	 */
	private void newWorkspace(){
		String rtn = "FWMainGUI.newWorkspace";
		int x = new ResponseDialog(this,"New Workspace",
			"All information currently set within the GUI will be replaced.  Continue?",
			3).response();

		// A response of 2 leaves the current workspace untouched.
		if( x == 2 ) {
			return;
		}

		// This is recorded before the tabs are removed, so it still names the component whose
		// panels are being torn down.
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		if (Message.isDebugOn) {
			Message.printDebug(10, rtn,"Tab count 0? - "+_tabbedPane.getTabCount());
		}

		// get new fldwavsys
		try {
			// The old system is cleared before a new one is requested, and the new one is handed
			// back to FWSystem.instance. If this throws, only a warning is shown and the tree and
			// menus are still reset.
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			FWSystem.instance(_fldWavSystem);
		}
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		resetTree();
		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		showMenu("INPUT");
	}

	/**
	 * Reacts to window events.
	 */
	public void processWindowEvent(WindowEvent e) {
		// A closing event goes only to closeGUI. The superclass never sees it, so default close
		// handling does not run.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			closeGUI();
		}	
		else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Processes property change events for the application as a whole.
	* @param e PropertyChangeEvent
	*/
	public void propertyChange(PropertyChangeEvent e){
		String rtn = "propertyChange (system-wide)";
		if (Message.isDebugOn) {
			Message.printStatus(10, rtn, "In "+rtn);
		}
	} 

	
	public void readDatabase() {
		try {
			// The current component must be a River. Any other type fails the cast, and that
			// failure is only printed.
			_flddbController.importFrom(this, (River)_currentFWComponent);
			Message.printStatus(1, "FWMainGUI.readDatabase", "Cross sections successfully imported from database!");
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Read in a FLDWAV Deck.
	 */
	private void readFloodWaveDeck() {

	        String rtn = "FWMainGUI.readFloodWaveDeck";

		int x = new ResponseDialog(this,"Import FLDWAV File",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		FileDialog fileD = new FileDialog(this, "Select FLDWAV File", 
		  FileDialog.LOAD);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*");
		fileD.show();
		// A null file means the dialog was cancelled. Nothing has been changed at this point,
		// including the workspace directory.
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		try {  
			Message.printStatus(1,rtn, "Reading new FLDWAV file!");
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			_fldWavSystem.readFLDWAVDeck(fileD.getDirectory() + 
				fileD.getFile(), true);
		}
		catch(Exception e) {
			// A read failure only warns. The tree is still rebuilt from whatever the new system
			// holds.
			Message.printWarning( 1 , rtn , e.getMessage());
			Message.printWarning( 1 , rtn , e);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		resetTree();

		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();
		showMenu("INPUT");
	}
	
	/**
	 * Read in a FLDWAV Segment.
	 */
	private void readFloodWaveSegment() {

	        String rtn = "FWMainGUI.readFloodWaveSegment";

		int x = new ResponseDialog(this,"Import FLDWAV Segment",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		FileDialog fileD = new FileDialog(this, "Select FLDWAV Segment", 
		  FileDialog.LOAD);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*");
		fileD.show();
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		try {  
			Message.printStatus(1,rtn, "Reading new FLDWAV Segment!");
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			_fldWavSystem.readFLDWAVSegment(fileD.getDirectory() + 
				fileD.getFile(), true);
		}
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			Message.printWarning( 1 , rtn , e);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		resetTree();
		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();
		showMenu("INPUT");
	}

	
	/**
	 * Reads FLDWAV Output
	 */
	private void readFWOutput() {

		int x = new ResponseDialog(this,"Analyze FLDWAV Output",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {  
			_outputPanel.get_controller().hideCharts();
			// Charts are hidden and any comparison is reset before the new output is opened.
			_outputPanel.get_controller().resetCompare();
			_outputPanel.openFWOutput(s_frame);
			Message.printStatus(1,"readFWOutput", "FLDWAV Output successfully read !");
		}
		catch(Exception e) {
			Message.printWarning(1,"readFWOutput",  e.getMessage());
			Message.printWarning(1,"readFWOutput", e);
	    }
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Reading output enables compare and leaves compare-off disabled. Every input-loading path
		// disables both.
		jmiCompare.setEnabled(true);
		jmiCompareOff.setEnabled(false);
		showMenu("OUTPUT");
	}



	
	/**
	 * Read in a HEC Deck.
	 */
	private void readHECDeck() {

	        String rtn = "FWMainGUI.readHECDeck";

		int x = new ResponseDialog(this,"Import HEC File",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		FileDialog fileD = new FileDialog(this, "Select HEC File.", 
		  FileDialog.LOAD);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*");
		fileD.show();
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}
		try {  
			Message.printStatus(1,rtn, "Reading new HEC file!");
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			_fldWavSystem.readHECDeck(fileD.getDirectory()+
				fileD.getFile(), true);
	    }
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			Message.printWarning( 1 , rtn , e);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Message.printStatus(1,rtn, "HEC file successfully read !");
		resetTree();
		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();
		showMenu("INPUT");
	}
	
	/**
	 * Read in a HEC-RAS file.
	 */
	private void readHecRasFile() {

	        String rtn = "FWMainGUI.readHecRasFile";

		int x = new ResponseDialog(this,"Import HEC-RAS File",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		FileDialog fileD = new FileDialog(this, "Select HEC-RAS File", 
		  FileDialog.LOAD);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*.g01");
		fileD.show();
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}
		try {  
			Message.printStatus(1,rtn, "Reading new HEC-RAS file!");
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			_fldWavSystem.readHecRasFile(fileD.getDirectory() + 
				fileD.getFile(), true);
		}
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			Message.printWarning( 1 , rtn , e);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Message.printStatus(1,rtn, "HEC-RAS file successfully read !");
		resetTree();
		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();
		showMenu("INPUT");
	}
	

	/**
	 * Read in a workspace file.
	 */
	private void readWorkspace() {

	        String rtn = "FWMainGUI.readWorkspace";
		// ask user if they want to import and wash the old workspace away

		int x = new ResponseDialog(this,"Read Workspace",
		  "All information currently set within the GUI will be replaced.  Continue?",
		  3).response();

		if( x == 2 ) {
			return;
		}

		FileDialog fileD = new FileDialog(this, "Select Workspace.", 
		  FileDialog.LOAD);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*.fww");
		fileD.show();
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		if (Message.isDebugOn) {
			Message.printDebug(10, rtn,"Tab count 0? - "+_tabbedPane.getTabCount());
		}

		try {  
			_fldWavSystem.clearInstance();
			_fldWavSystem = null;
			// The freshly created instance is at once replaced by the loaded workspace. The loaded
			// one is then passed to FWSystem.instance below.
			_fldWavSystem = (FWSystem)(FWSystem.instance("System"));
			_fldWavSystem = Serializing.loadWorkspace(fileD.getDirectory() + 
				fileD.getFile());
			FWSystem.instance(_fldWavSystem);
		}
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		resetTree();
		
		jmiCompare.setEnabled(false);
		jmiCompareOff.setEnabled(false);
		_outputPanel.get_controller().hideCharts();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		showMenu("INPUT");
	}
	
	/**
	 * Removes an element (and any children of it) from the FLDWAV system.
	 */
	private void removeElement(){

	        String rtn = "removeElement";
		FWComponent element = _currentFWComponent;
		_prevFWComponent = _currentFWComponent;

		// type 0 is a river
		if( element.getType() == 0) {
			int x = new ResponseDialog(this, "Delete Component",
				"Remove river " + element.getVisibleName() +
				", including all cross sections and tributaries " +
				"associated with it?",
				   3).response();

			if (x == 2) {
				return;
			}

			_fldWavSystem.removeRiver(((River)element));
                  
                        if (Message.isDebugOn) {
                          Message.printDebug(10, rtn,"removed River");
                        }
		}
		else {
			int x = new ResponseDialog(this, "Delete Component",
				"Remove cross section " + 
					element.getVisibleName() +
					" at river location "
					+((CrossSection)(element)).get_xt()+"?",
				   3).response();

			if (x == 2) {
				return;
			}

			XSectionMgr tmp_mgr = (XSectionMgr)element.getParent();
			Vector trib_list = new Vector(10,1);
			((River)(tmp_mgr.getParent())).getTribsUsingNJUN(
				element.getName(), trib_list);
			// Tributaries that name this cross section as njun are listed so the user can confirm
			// before it is removed.
			if( trib_list.size() > 0) {
				String msg="The following tributary references " +
					element.getVisibleName() +
					" as njun (upstream confluence).\n";
				for( int i=0; i<trib_list.size(); i++) {
				  msg += "        " + ((String)trib_list.
					elementAt(i)) + "\n";
				}
				msg += "Are you sure you want to remove it?";
				x = new ResponseDialog(this,"Delete Referenced XS", 
				  msg, 3).response();
				if (x == 2) {
					return;
				}
			}



			// If removal from the manager fails, only a warning is given. The element is still
			// removed from the system below.
			try {
			  tmp_mgr.removeCrossSection(element.getName());
			}
			catch(Exception e) {
				Message.printWarning(2, rtn, "Unable to remove xs " + element.getVisibleName());
			}
                        Message.printDebug(10, rtn, "removed XS");

		}

		_fldWavSystem.remove(element);

                // remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		Message.printDebug(1,rtn,"Done with FWSystem.remove");

		// Both references are cleared so nothing keeps pointing at the removed component.
		_currentFWComponent = null;
		_prevFWComponent = null;

		// Indexes are rebuilt only while a mainstem exists. Removing the last river leaves nothing
		// to index.
		if( _fldWavSystem.getMainstem() != null) {
			try {
			    _fldWavSystem.setIndexes();
                        }
                        catch (Exception e) {
                              Message.printWarning(1,rtn, "Unable to set component indexes.");
                              Message.printWarning(2,rtn, e);
                        }
		}
		
		setValidToolbarButtons();
		_systemTree.treeDidChange();
		_systemTree.updateUI();
		Message.printStatus(1,rtn,"removeElement done");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Removes the tab with the given title from the tabbed pane.
	 * @param title Title of the tab that should be removed.
	 * @return false if no tab has that title.
	 */
	final boolean removeTabWithTitle(String title) {

		boolean status = true;
		// The flag is false only while removeTabAt runs and is reset to true afterward, whether or
		// not a tab matched.
		_saveNextPanel = false;
		// indexOfTab gives -1 when no tab has the title. If titles repeat, only the first matching
		// tab is removed.
		int index = _tabbedPane.indexOfTab(title);
		if( index > -1 ) {
			_tabbedPane.removeTabAt( index );
		}
		else {
			status = false;
		}
		_saveNextPanel = true;
		return status;

	}
 
	/**
	 * Resets the tree to the original FldWav system state.
	 */
	private void resetTree(){
		// The system root becomes the current component and row 0, the root, is selected.
		_currentFWComponent = _fldWavSystem;
		_systemTree.setModel(_fldWavSystem.getTreeModel());
		_systemTree.treeDidChange();
		_systemTree.updateUI();
		_systemTree.setSelectionRow(0);
	}

	/**
	 * Saves the current work into a workspace.
	 */
	private void saveWorkspace(){
		String rtn = "FWMainGUI.saveWorkspace";
		FileDialog fileD = new FileDialog(this, "Select Workspace.", 
		    FileDialog.SAVE);
		fileD.setDirectory(_currentWorkspaceDirectory);
		fileD.setFile("*.fww");
		fileD.show();
		if (fileD.getFile() == null) {
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_currentWorkspaceDirectory = fileD.getDirectory();	

		// deactivate the current panel
		_prevFWComponent = _currentFWComponent;

		// remove tabs
		if( _tabbedPane.getTabCount() > 0 ) {
			_tabbedPane.removeAll();
		}

		// The tabs are already removed before saving, so a failed save still leaves the pane
		// empty.
		try {  
			Serializing.saveWorkspace(fileD.getDirectory()+
				fileD.getFile(), _fldWavSystem);
	    }
		catch(Exception e) {
			Message.printWarning( 1 , rtn , e.getMessage());
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Scroll to show the child component in the tree.
	 * @param parent FWComponent to expand to.
	 * @param child FWComponent to make visible.
	 */
	public void scrollTree(FWComponent parent, FWComponent child) {
		// The parent path is expanded first so the child's row exists before scrolling to it.
		_systemTree.expandPath(new TreePath(parent.getPath()));
		_systemTree.scrollPathToVisible(new TreePath(child.getPath()));
	}

}
