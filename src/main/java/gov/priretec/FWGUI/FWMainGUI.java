package gov.priretec.FWGUI;
import RTi.Util.GUI.PictureCanvas;
import RTi.Util.GUI.ResponseDialog;
import RTi.Util.IO.IO;
import RTi.Util.Message.AnimateDlg;
import RTi.Util.Message.CompareDlg;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.flddb.DatabaseController;
import gov.priretec.fldwav.gui.FLDATWrapper;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

/**
FWMainGUI is the main FldWav GUI panel
*/
public class FWMainGUI 
extends FWGUIApp
implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener {
	
	private DatabaseController _flddbController = null;
	
	private final static String TB_CUT = "TBCut";
	PictureCanvas _map = null;

	private JMenuItem _m_fileOpen;
	private JMenuItem _m_fileSave;
	private JMenuItem _m_fileImport;
	private JMenuItem jmiImportFLDWAVSegment = null;
	private JMenuItem _m_fileImportHEC;
	private JMenuItem _m_fileImportHecRas;
	private JMenuItem _m_fileImportDB;
	private JMenuItem _m_fileImportOUT;
	private JMenuItem _m_fileExport;
	private JMenuItem _m_fileExportFLDWAVSegment;
	private JMenuItem _m_fileExportDB;
	private JMenuItem _m_fileProperties;
	private JMenuItem _m_filePrint;
	private JMenuItem _m_fileFldwavExe;
	private JMenuItem _m_fileFldviewExe;
	private JMenuItem _m_verifyVerify;
	private JButton _prevButton;
	private JButton _nextButton;
	
	private Vector _pane_name;
	private Vector _pane_index;
	private int _currentPaneIndex;
	private boolean _toggling;

	FWComponent _currentFWComponent = null;
	private FWComponent _prevFWComponent = null;
	private JLabel _currentPanelLabel;
	private String _currentTreeSelection; // to keep track of tree clicks
	
	private String _currentWorkspaceDirectory;
	private boolean _saveNextPanel = true;
	
      //used to switch between the input panel and the output panel:
      private CardLayout _cardLayout;
      /**
       * "INPUT" marks the input card as showing; closeGUI offers to save only in that state.
       */
      private String  _cardName = "INPUT";
	private JPanel _inputPanel;
	private FLDATWrapper _outputPanel;
	
	
	private JTree _systemTree;   //main decision tree
	
	//working area panels (tab): 
	JTabbedPane _tabbedPane;
	
	FWSystem _fldWavSystem;
	private JButton _tb_openButton;
	private JButton _tb_saveButton;
	private JButton _tb_verifyButton;
	private JButton _tb_insertRiverButton;
	private JButton _tb_insertXSButton;
	private JButton _tb_cutButton;
	private JButton _tb_helpButton;

	GridBagConstraints gbc=new GridBagConstraints();
	GridBagLayout gl = new GridBagLayout();

	public static Frame s_frame;
	private JMenuItem _m_fileNew;

	private JMenuItem jmiCompare = null;
	private JMenuItem jmiCompareOff = null;
	private JMenuItem jmiAnimate = null;
	
	/**
	Default constructor
	*/

	public FWMainGUI() {
		super("FLDAT - NWS FLDWAV Analysis Tool  v.1.1.1b");

		String rtn = "FWMainGUI::constructor()";

		String progname = "FLDAT";	// Needed for logging
		// Kept equal to the version in the window title.
		String progver = "1.1.1b";

		String[] progargv = {
				"arg1",
				"arg2",
				"arg3"
		};
		
		// The program name and version are registered for logging; the argument array holds fixed
		// strings, not the real command line.
		IO.setProgramData(progname, progver, progargv);
		
		// Set the look and feel to that of the current platform
		try {
			// The look and feel is set before initializeGUI creates components, so they pick it
			// up; a failure only logs a warning and keeps the default.
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			Message.printWarning(2, rtn,
			"Couldn't use the platform defined look and feel.");
			Message.printWarning(2, rtn, e);
		}
		
		// Must be set before any dialog that uses s_frame as its parent, such as the Compare and
		// Animation dialogs.
		s_frame = this;

		initializeMessage();

		_currentWorkspaceDirectory = ".";

		try {
			// If creation fails, the field stays null and construction continues.
			_fldWavSystem = FWSystem.instance("System");
		} catch (Exception e) {
			Message.printWarning(2, rtn, e);
			Message.printWarning(2, rtn, "Unable to create FWSystem");
		}
		try {
			// If initialization fails, the controller stays null and construction continues.
			_flddbController = DatabaseController.initialize();
		} catch (Exception e) {
			Message.printWarning(2, rtn, e);
			Message.printWarning(2, rtn, "Unable to create FLDDB controller");
		}

		// NOTE: all members must be set up before calling initializeGUI
		// since they are being referred to by the Menu and Toolbar objects
		initializeGUI();
	}

	void _m_fileNew() {
	}
	
	/**
	Handles the action commands of the menus and buttons
	@param e The ActionEvent of interest
	@see ActionEvent
	*/

	public void actionPerformed(ActionEvent e) {
		String action = e.getActionCommand();
		if (action.equals("EXIT")) {
			closeGUI();
		}
		else if (action.equals("EXPORT")) {
			createFloodWaveDeck(0);
		}
		else if (action.equals("SEGMENT")) {	
			createFloodWaveDeck(1);
		} 
		else if (action.equals("EXPORTDB")) {
			createDatabase();
		}
		else if (action.equals("IMPORTF")) {	
			readFloodWaveDeck();
		}
		else if (action.equals("IMPORT_SEGMENT")) {
			readFloodWaveSegment();
		}
		else if (action.equals("IMPORTH")) {
			readHECDeck();
		}
		else if (action.equals("IMPORTHR")) {
			readHecRasFile();
		}
		else if (action.equals("IMPORTDB")) {
			readDatabase();
		}
		else if (action.equals("ANALYZE")) {
			readFWOutput();
		}
		else if (action.equals("PROPS")) {
			editProperties();

		}
		else if (action.equals("FLDWAV")) {
			launchFldwav();
		} 
		else if (action.equals("FLDVIEW")) {
			launchFldview();
		} 
		else if (action.indexOf("Insert") > -1) {
			insertElement(action);
		}
		else if (action.equals("NEW")) {
			newWorkspace();
		}
		else if(action.equals("OPEN")) {
			readWorkspace();
		}
		else if (action.equals("SAVE")) {
			saveWorkspace();
		}
		else if(action.equals("VERIFY")){
			verifySystem();
		}
		else if (action.equals("ABOUT")) 
		{
			new AboutWindow();
		}
		else if (action.equals("COMPARE")) 
		{
			try {
				CompareDlg cmpDlg = new CompareDlg(s_frame,"Compare Output",_outputPanel.get_controller().get_fldwavFile().getName());
				File [] cmpLst = cmpDlg.getCompareFileList();
				// A cancelled or empty selection leaves any existing comparison as it is.
				if ( cmpLst != null && cmpLst.length >0 ) {
					// Earlier comparison charts are hidden before the new comparison files are
					// loaded.
					_outputPanel.get_controller().hideCompareCharts();
					_outputPanel.get_controller().loadCompareOutput(cmpLst);	
					jmiCompareOff.setEnabled(true);
				}
			} catch ( Exception x) {
				// On any failure the comparison is cleared and Compare Off is disabled, so the
				// menu matches the reset state.
				jmiCompareOff.setEnabled(false);
				_outputPanel.get_controller().resetCompare();
				Toolkit.getDefaultToolkit().beep(); 
				Message.printWarning(1, this.getTitle(), x.getMessage());
				Message.printWarning(1, this.getTitle(), x); 
			}
		}
		else if (action.equals("COMPARE_OFF")) 
		{
			jmiCompareOff.setEnabled(false);
			_outputPanel.get_controller().hideCompareCharts();
			_outputPanel.get_controller().resetCompare();
		}
		else if ( action.equals("ANIMATION")) {
			try {
				new AnimateDlg(s_frame,"Animation", _outputPanel.get_controller());
			} catch ( Exception x) {
				Toolkit.getDefaultToolkit().beep(); 
				Message.printWarning(1, this.getTitle(), x.getMessage());
				Message.printWarning(1, this.getTitle(), x); 
			}
		}
    //see if any one of the tool bar buttons was clicked
		else if (action.equals(TB_CUT)) {
			// Suppresses saving of the next panel while the element is removed, so the removed
			// element's panel is not written back; the flag is set true again once removeElement
			// returns.
			_saveNextPanel = false;
			removeElement();
			_saveNextPanel = true;
		}			
	}

	/**
	Handles key pressed events to allow keyboard shortcuts for menu items.
	@param ke KeyEvent whose release mneumonic will be matched
	@see KeyEvent
	*/

	public void keyPressed(KeyEvent ke) {
		JMenuItem jmi;
		JMenu jm = null;
		int idx;
		// Finds the menu titled "File" by its text; if the menu bar has no such menu, the key
		// press is ignored.
		for (idx = 0; idx < getJMenuBar().getMenuCount(); idx++) {
			if (getJMenuBar().getMenu(idx).getText().equals("File")) {
				jm = getJMenuBar().getMenu(idx);
				break;
			}
		}
		if (jm == null)
			return;
		char keyHit = (char)0;
		String keyTxt = KeyEvent.getKeyText(ke.getKeyCode());
		// Key names such as "Space" or "Enter" are longer than one character and leave keyHit at
		// 0, which matches none of the handled keys.
		if (keyTxt.length() == 1) {
			keyHit = Character.toLowerCase(keyTxt.charAt(0));
		}
		// Only the m, e and l mnemonics are handled, and only while the File menu popup is open
		// and no modifier keys are held.
		if (keyHit == 'm' || keyHit == 'e' || keyHit == 'l') {
			for (idx = 0; idx < jm.getItemCount(); idx++) {
				jmi = jm.getItem(idx);
				if (jmi != null) {
					char mnemon = Character.toLowerCase((char)jmi.getMnemonic());
					if (jm.isPopupMenuVisible() && ke.getModifiers() == 0 && mnemon == keyHit) {
						// doClick holds the item visually pressed for 100 ms before firing its
						// action.
						jmi.doClick(100);
						break;
					}
				}
			}
		}
	}

	/**
	Empty method required for implementations of KeyListener. Catches key releases.
	@param ke KeyEvent whose release mneumonic will be matched
	@see KeyEvent
	*/

	public void keyReleased(KeyEvent ke){
	}

	/**
	Empty method required for implementations of KeyListener. Catches key typed events.
	@param ke KeyEvent whose release mneumonic will be matched
	@see KeyEvent
	*/
	public void keyTyped(KeyEvent ke){}

	
	// sets check box status & returns true if the selection was successful.  No change means selection was not successful
	// possibly because this condition is already set
	private boolean CheckBoxSetState( JCheckBox checkBox, boolean desiredState)
	{
		// Returns false without touching the box when it is already in the desired state, so true
		// means the state actually changed.
		if( desiredState && checkBox.isSelected()) return false;
		else if( !desiredState && !checkBox.isSelected()) return false;
		else {
			checkBox.setSelected(desiredState);
			return true;			
		}
	}
	
	/**
	Close the GUI
	*/

	public void closeGUI() {
		//ask the user to save the workspace
		if (_cardName.equals("INPUT")) 
		{
		  	// The save prompt appears only while the input card is showing; when the output card
		  	// is showing, only the exit confirmation is asked.
		  	int x = new ResponseDialog(this, "Save Workspace", 
				"Save workspace before exiting?", 
				ResponseDialog.YES | ResponseDialog.NO).response();
			if (x == ResponseDialog.YES) 
			{
			   saveWorkspace();
			}
		}
		
		int x = new ResponseDialog(this, "Exit FloodWave GUI", 
			"Are you sure you want to exit?", 
			ResponseDialog.YES | ResponseDialog.NO).response();

		if (x == ResponseDialog.YES) {
			// A Yes answer ends the process here, so nothing after this line runs in that case.
			System.exit(0);
		}
		DatabaseController.release();
	}
	
	/*
	 * Export system components to FLDDB Database 
	 */
	public void createDatabase() {
		try {
			// The current component is cast to River, so this export expects a river to be
			// selected.
			_flddbController.exportTo(this,(River)_currentFWComponent);
			Message.printStatus(1, "FWMainGUI.createDatabase", "Cross sections successfully exported to database!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	Create FLDWAV file representation of current system
	@param fld_seg 0 if entire database, 1 if just segment
	*/

	private void createFloodWaveDeck(int fld_seg) {
		String rtn = "FWMainGUI.createFloodWaveDeck";
	       
		int segOut = fld_seg;

		// Any export point other than the whole system requires confirmation, because the exported
		// topology then needs its own upstream and downstream boundaries.
		if (!_fldWavSystem.get_exportPointRiver().equals("Entire system")) {
			int x = new ResponseDialog(this, "River Topology Export Option",
			"Exporting modified topology - upstream and downstream boundaries are required.\n\nContinue with export?", 
				ResponseDialog.YES | ResponseDialog.NO).response();

			if (x == ResponseDialog.NO) {
				return;
			}
		}
	       
		FileDialog fileD;
		String exportMessage;
		if (fld_seg == 1)
			exportMessage = "Export FLDWAV Segment";
		else
			exportMessage = "Export FLDWAV File";

		// create the FileDialog object
		fileD = new FileDialog(this, exportMessage, FileDialog.SAVE);
		// The dialog opens in the last directory used, which is updated once the user confirms a
		// file.
		fileD.setDirectory(_currentWorkspaceDirectory);
		// set the filename and pop up the dialog
		
		// need to get a default root from fldwavSystem or from something else
		//    cannot only use the basin name because it might have
		//    characters that will not work in a filename. But, if we find
		//    a suitable substitue character, we might be able to use the
		//    basin as the file name if not provided.

		String fileRoot = _fldWavSystem.get_fileBase();
		// With no file base, the suggested name becomes "*.fwd" or "*.fws".
		if (fileRoot == null) {
			fileRoot = "*";
		}
		// Only 0 gets the full-deck extension .fwd; every other value gets .fws.
		fileD.setFile(fld_seg == 0 ? fileRoot + ".fwd" : fileRoot + ".fws");
		// Program will stop here until user saves or cancels
		fileD.show();

		// A null file name means the user cancelled the dialog.
		if (fileD.getFile() == null) {
			return;
		}
		else {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			_currentWorkspaceDirectory = fileD.getDirectory();
			// The current component is remembered before the tabs that display it are cleared.
			_prevFWComponent = _currentFWComponent;
			// remove any existing tabs from the tabbed pane
			if (_tabbedPane.getTabCount() > 0) {
				_tabbedPane.removeAll();
			}

			//passing the filename to createDeck
			try {
				_fldWavSystem.createDeck(
					fileD.getDirectory() + fileD.getFile(), segOut);
			} catch (Exception e) {
				Message.printWarning(1, rtn, e.getMessage());
				Message.printWarning(1, rtn, e);
				// The cursor is also reset after the try block, so it returns to default on both
				// success and failure.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			
			//restore default cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	Allows user to edit FWSystem properties, then writes them to gui object
	*/

	private void editProperties() {
		_outputPanel.editProperties();
	}
	
	/**
	Fill working area with relevant panels based on supplied type
	@param type integer corresponding to panel to be used: 
	1 for system options, 2 for river, 3 for cross section,
	27 for cross section summary
	*/

	private void fillWorkingArea(int type) {

		//first remove all panels, if any, from tab pane
		if (_tabbedPane.getTabCount() > 0) {
			// The pane is emptied first, so any type other than 1, 2, 3 or 27 leaves it blank.
			_tabbedPane.removeAll();
		}

		// --------------- Option Panel with Tabs ------------------
		if (type == 1) {
			JPanel summaryPanel = xcreateSystemSummaryPanel();	
			_tabbedPane.addTab("Summary", summaryPanel);
			
			JPanel msgPanel = xcreateMsgPanel();
			_tabbedPane.addTab("Comments", msgPanel);
	
			JPanel timingPanel = xcreateTimingPanel();
			_tabbedPane.addTab("Timing", timingPanel);
			
			JPanel routingPanel = xcreateTimingRoutingPanel();
			_tabbedPane.addTab("Routing Timing", routingPanel);

			JPanel hydraulicsPanel = xcreateHydraulicsPanel();
			_tabbedPane.addTab("Hydraulics", hydraulicsPanel);
	
			JPanel obsCompPanel = xcreateObsComputedHydPanel();
			_tabbedPane.addTab("Observed/Computed Hydrograph", obsCompPanel);
	
			JPanel outputPanel = xcreateOutputPanel();
			_tabbedPane.addTab("Output Options", outputPanel);
			
			JPanel leveeOptionsPanel = xcreateLeveeOptionsPanel();
			_tabbedPane.addTab("Levee Options", leveeOptionsPanel);
			
			JPanel globalPanel = xcreateGlobalPanel();
			_tabbedPane.addTab("Units/Other", globalPanel);
		}
		//rivers - add three tabs 
		else if (type == 2) {
			//first tab - river general
			JPanel riverBasics = xcreateRiverBasicsPanel();
			// Tabs are inserted at positions 0, 1 and 2 in order on an empty pane, which gives the
			// same result as appending them.
			_tabbedPane.insertTab("River", null, riverBasics, "River Definition", 0);
			//second tab - key parameters
			
			
			JPanel riverParameters = xcreateRiverParametersPanel();
			_tabbedPane.insertTab("Parameters", null, riverParameters, "Key Parameters", 1);
			
			//third tab
			JPanel riverOptionsPanel2 = xcreateRiverOptionsPanel();
			_tabbedPane.insertTab("Options", null, riverOptionsPanel2, "Additional Options", 2);
		}
		//xsections
		else if (type == 3) {
			//first tab = xs general/parameters
			JPanel parametersPanel = xcreateXSParameters();
			_tabbedPane.insertTab("Definition", null, parametersPanel, "Cross section basic definition", 0);
			//second tab = xs topwidths
			JPanel topwidthsPanel = xcreateXSTopwidths();
			_tabbedPane.insertTab("Topography", null, topwidthsPanel, "Topography specifications", 1);
			
			// third tab = conveyance table
			JPanel conveyancePanel = xcreateXSConveyance();
			_tabbedPane.insertTab("Conveyance", null, conveyancePanel, "Elevation/Conveyance Table", 2);

		}
		
		//xsection summary
		else if (type == 27 )
		{
			// summary panel
			JPanel summaryPanel = xcreateXSectionSummaryPanel();
			_tabbedPane.addTab("Summary",summaryPanel);
			// profiles panel
			JPanel profilePanel = xcreateXSectionProfilePanel();
			_tabbedPane.addTab("Profiles", profilePanel);
		}
	
	}
	

}
