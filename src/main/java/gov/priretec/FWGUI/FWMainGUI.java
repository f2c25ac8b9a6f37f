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
import RTi.Util.GUI.ChoiceResponseDialog;
import RTi.Util.GUI.GUI;
import RTi.Util.GUI.TextResponseDialog;
import RTi.Util.Message.DiagnosticsGUI;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.XSectionMgr;
import gov.priretec.fldwav.controller.FWOutputController;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreeSelectionModel;
import gov.priretec.fldwav.controller.StreamDirector;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import javax.swing.tree.TreePath;
import gov.priretec.FloodWav.Component.CalibrationControls;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import RTi.Util.String.StringUtil;
import javax.swing.JTable;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import gov.priretec.FloodWav.Component.Table;
import gov.priretec.FloodWav.Component.Bridge;
import gov.priretec.FloodWav.Component.LockDam;
import gov.priretec.FloodWav.Component.Dam;
import gov.priretec.FloodWav.Component.FailureBreach;
import gov.priretec.FloodWav.Component.FixedGate;
import gov.priretec.FloodWav.Component.MoveableGate;
import gov.priretec.FloodWav.Component.MultMoveableGate;
import gov.priretec.FloodWav.Component.SpillwayRC;
import gov.priretec.FloodWav.Component.UncontrolledSpillway;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.StringTokenizer;
import javax.swing.table.TableModel;
import gov.priretec.FloodWav.Component.Levee;
import javax.swing.JTextArea;
import gov.priretec.FloodWav.Component.Station;
import gov.priretec.FloodWav.Component.Pond;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import gov.priretec.FloodWav.Component.ElevationStationManager;
import java.util.Enumeration;
import gov.priretec.FloodWav.Component.RatingCurve;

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
			DatabaseController.release();
			// A Yes answer ends the process here, so nothing after this line runs in that case.
			System.exit(0);
		}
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
		if (!_fldWavSystem.get_exportPointRiver().equals(FWSystem.ENTIRE_SYSTEM)) {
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
			// The River tab opens a boundary tab while it is inserted, so the pane selects none.
			_tabbedPane.setSelectedIndex(0);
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
	




                                 // for FWPosition
  /**
   * Set to false once the tabbed pane's change listener is attached.
   */

  
  
  

  


  /**
   * This shared frame is passed as the parent when the output panel is created.
   */
  public static Frame s_frame = null; // Frame used throughout this Application

  private void initializeGUI () {
    String rtn = "FWMainGUI::initializeGUI";

    // Create the menubar and all of its components.
    JMenuBar mb = new JMenuBar();
    setJMenuBar (mb);
    JMenu fileMenu = new JMenu ("File");
    mb.add (fileMenu);
    JMenu importMenu = new JMenu ("Import...");
    JMenu exportMenu = new JMenu ("Export...");
    JMenu launchMenu = new JMenu ("Launch...");
    
    // These listeners are attached only when a database controller exists, the same condition
    // under which _m_fileImportDB and _m_fileExportDB are created below. Both checks must stay in
    // step, or the listeners will touch an item that was never built.
    if (_flddbController != null) {
      importMenu.addMenuListener(new MenuListener() {
      	public void menuSelected(MenuEvent evt) {
      		// DB import and export are enabled only while the current component's type is 0. When
      		// no component is current, the item keeps whatever state it was last given.
      		if (_currentFWComponent != null) {
      		  int type = _currentFWComponent.getType ();
      		  _m_fileImportDB.setEnabled(type == 0);
      		}
      	}
      	public void menuDeselected(MenuEvent evt) {}
      	public void menuCanceled(MenuEvent evt) {}
      });
      
      exportMenu.addMenuListener(new MenuListener() {
      	public void menuSelected(MenuEvent evt) {
      		if (_currentFWComponent != null) {
      		  int type = _currentFWComponent.getType ();
      		  _m_fileExportDB.setEnabled(type == 0);
      		}
      	}
      	public void menuDeselected(MenuEvent evt) {}
        public void menuCanceled(MenuEvent evt) {}
      });

    }
    
    _m_fileNew	= fileMenu.add 
      (new SimpleMenuItem ("New...","NEW", this));
    _m_fileSave = fileMenu.add 
      (new SimpleMenuItem ("Save Temp..","SAVE", this));
    _m_fileOpen = fileMenu.add
      (new SimpleMenuItem ("Open Temp..","OPEN", this));
    fileMenu.addSeparator ();
    _m_fileImport = importMenu.add 
      (new SimpleMenuItem ("FLDWAV file...","IMPORTF", this));
    jmiImportFLDWAVSegment = importMenu.add 
      (new SimpleMenuItem ("FLDWAV segment...","IMPORT_SEGMENT", this));
    
    _m_fileImportHEC =  importMenu.add 
      (new SimpleMenuItem ("HEC file...","IMPORTH", this));
    _m_fileImportHecRas =  importMenu.add 
      (new SimpleMenuItem ("HEC-RAS file...","IMPORTHR", this));

    if (_flddbController != null) {
      _m_fileImportDB = importMenu.add 
        (new SimpleMenuItem("FLDWAV database...","IMPORTDB", this));
    }
    
    fileMenu.add (importMenu);
    _m_fileExport = exportMenu.add 
      (new SimpleMenuItem ("FLDWAV file...","EXPORT", this));
    _m_fileExportFLDWAVSegment = exportMenu.add 
      (new SimpleMenuItem ("FLDWAV segment...","SEGMENT", this));
    
    if (_flddbController != null) {
      _m_fileExportDB = exportMenu.add 
        (new SimpleMenuItem ("FLDWAV database...","EXPORTDB", this));
    }
    fileMenu.add (exportMenu);
    fileMenu.addSeparator();
    
    _m_fileImportOUT = fileMenu.add 
      (new SimpleMenuItem ("Analyze FLDWAV output...","ANALYZE", this));

    fileMenu.addSeparator();
    
    _m_fileFldwavExe = 
      launchMenu.add (new SimpleMenuItem ("FLDWAV","FLDWAV", this));
    _m_fileProperties = 
      launchMenu.add (new SimpleMenuItem ("FLDVIEW","FLDVIEW", this));
    fileMenu.add(launchMenu);
    fileMenu.addSeparator();
    _m_fileProperties = fileMenu.add 
      (new SimpleMenuItem ("Properties...","PROPS", this));
    fileMenu.addSeparator();
    JMenuItem jmiExit = fileMenu.add 
        (new SimpleMenuItem ("Exit","EXIT", this));

    JMenu prefMenu = new JMenu("Preferences");
    mb.add(prefMenu);
    DiagnosticsGUI diagnostics_gui = new DiagnosticsGUI();
    diagnostics_gui.attachMainMenu(prefMenu);
    prefMenu.addSeparator();	    
	// The compare items start disabled.
	jmiCompare = prefMenu.add(new SimpleMenuItem ("Compare Output", "COMPARE", this));
	jmiCompare.setMnemonic('C');
	jmiCompare.setEnabled(false);
	jmiCompareOff = prefMenu.add(new SimpleMenuItem ("Compare Off", "COMPARE_OFF", this));
	jmiCompareOff.setMnemonic('O');
	jmiCompareOff.setEnabled(false);

	prefMenu.addSeparator();
	jmiAnimate = prefMenu.add(new SimpleMenuItem ("Animation", "ANIMATION", this));
	jmiAnimate.setMnemonic('A');
	
	// Fill out the Help menu
	JMenu helpMenu = new JMenu("Help");
	mb.add(helpMenu);
	JMenuItem jmiAbout = helpMenu.add(new SimpleMenuItem ("About", "ABOUT", this));
    
    fileMenu.addKeyListener (this);
    fileMenu.setMnemonic ('F');

//  Adding mnemonics to the menu.
    prefMenu.setMnemonic ('P');
    helpMenu.setMnemonic ('H');
    jmiAbout.setMnemonic ('A');
    _m_fileNew.setMnemonic ('N');
    _m_fileSave.setMnemonic ('S');
    _m_fileOpen.setMnemonic ('O');
    importMenu.setMnemonic ('m');
    exportMenu.setMnemonic ('E');
    _m_fileImportOUT.setMnemonic('A');
    launchMenu.setMnemonic('L');
    _m_fileProperties.setMnemonic('P');
    jmiExit.setMnemonic ('x');
    // For the toolbar buttons, create and display the rollover help

    _tb_openButton = null;
    _tb_saveButton = null;
    _tb_verifyButton = null;
    _tb_insertRiverButton = null;
    _tb_cutButton = null;
    _tb_insertXSButton = null;

    JToolBar toolbar = new JToolBar();

    Insets m = new Insets (0, 0, 0, 0);
    // Icon paths are relative, so they resolve against the working directory the program was
    // started from.
    _tb_openButton = (JButton) new SimpleButton (new ImageIcon ("gif/open.gif"), "OPEN", this);
    _tb_openButton.setMargin (m);
    _tb_openButton.setToolTipText ("Open Workspace");
    toolbar.add (_tb_openButton);
                                                                                                                                                                                           
    _tb_saveButton = (JButton) new SimpleButton (new ImageIcon ("gif/save.gif"), "SAVE", this);
    _tb_saveButton.setMargin (m);
    _tb_saveButton.setToolTipText ("Save Workspace");
    toolbar.add (_tb_saveButton);
    
    toolbar.addSeparator (new Dimension (20,0));

    _tb_insertRiverButton = 
      (JButton) new SimpleButton (new ImageIcon ("gif/insertRiver.gif"), "TBInsertRiver", this);
    _tb_insertRiverButton.setMargin (m);
    _tb_insertRiverButton.setToolTipText("Insert River");
    toolbar.add (_tb_insertRiverButton);

    _tb_insertXSButton = 
      (JButton) new SimpleButton (new ImageIcon ("gif/InsertXS.gif"), "TBInsertXS", this);
    _tb_insertXSButton.setMargin (m);
    _tb_insertXSButton.setToolTipText("Insert Cross Section");
    toolbar.add (_tb_insertXSButton);

    toolbar.addSeparator (new Dimension (20,0));

    _tb_cutButton = (JButton) new SimpleButton (new ImageIcon ("gif/cutButton.gif"), "TBCut", this);
    _tb_cutButton.setMargin (m);
    _tb_cutButton.setToolTipText("Delete");
    toolbar.add(_tb_cutButton);

    String workingDir = System.getProperty("user.dir");
	new StringBuffer (" Current Working Directory = ").append(
	workingDir).toString();  

    _outputPanel = new FLDATWrapper(s_frame, workingDir, false);
    _inputPanel = new JPanel(new BorderLayout());  

    // The output panel's controller is put into compare mode as soon as the panel is built.
    _outputPanel.get_controller ().setCompareController (true);

    _cardLayout = new CardLayout();
    // The input card is added first, so it is the card shown at start. "INPUT" and "OUTPUT" are
    // the names used to switch between the two cards.
    getContentPane().setLayout(_cardLayout);
    getContentPane ().add(_inputPanel, "INPUT");                    
    getContentPane ().add (_outputPanel, "OUTPUT");                    

	// create the Top panel
    JPanel top_panel = new JPanel();
    top_panel.setLayout(gl);    
    _inputPanel.add("North", top_panel);
	// The toolbar spans two columns, so it sits above both the tree and the map.
	GUI.addComponent(top_panel, toolbar, 
      0, 0, 2, 1, 1, 0, 0, 0, 0, 0, GridBagConstraints.HORIZONTAL, 
      GridBagConstraints.WEST); 

	// Create the tree root and model
	try {
	  // The whole system becomes the current component before the toolbar state is computed.
	  _currentFWComponent = _fldWavSystem;
	  _systemTree = new JTree (_fldWavSystem.getTreeModel());
      _systemTree.setEditable(true);
      setValidToolbarButtons ();	
	} catch(Exception e) {
	  Message.printWarning(1, rtn, "Can't display tree");
	  Message.printWarning(1, rtn, e.getMessage());
	}
	
    _systemTree.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Row 0 is selected before the selection listener is added, so this initial selection does not
    // reach valueChanged.
    _systemTree.setSelectionRow (0);
    _systemTree.addTreeSelectionListener (this);

    // MAIN: Add the _systemTree to the 0, 1 cell in the top panel
    JScrollPane treeView = new JScrollPane (_systemTree);
    treeView.setPreferredSize (new Dimension (250, 175));
    GUI.addComponent (top_panel, treeView, 
      0, 1, 1, 1, 1, 1, 0, 0, 0, 0,  GridBagConstraints.BOTH,
      GridBagConstraints.WEST );

    // Add the map, then read the image
    // MAIN: Add the map drawing to the 1, 1 cell of the top panel
    
    _map = new PictureCanvas ();
    _map.setSize (300, 175);
    _map.setBackground (Color.white);
    // getImage loads lazily and does not fail on a missing file. The catch below covers only
    // errors raised by setImage.
    Image mapImage = this.getToolkit ().getImage ("gif/Watermar.gif");
    try {
      _map.setImage (mapImage);   		// do image update here
    } catch (Exception e) {
    	Message.printWarning (1, rtn, "Unable to find \"WATERMAR.GIF\"");
      Message.printWarning (2, rtn, e);
    }
    GUI.addComponent (top_panel, _map, 
      1, 1, 1, 1, 1, 0, 0, 0, 0, 0,  GridBagConstraints.NONE, 
      GridBagConstraints.EAST);

	// MAIN: put second panel back in to _inputpanel
	JPanel work_panel = new JPanel();
	work_panel.setLayout(new BorderLayout());
    _inputPanel.add ("Center", work_panel);

    // MAIN: Insert the TabbedPane into the Second Panels
	_tabbedPane = new JTabbedPane();
	_tabbedPane.setAlignmentX(0);
	work_panel.add("Center", _tabbedPane );

	// The working area is filled before the change listener is attached, so building the first
	// tabs does not fire stateChanged.
	fillWorkingArea (1);
	  
    _tabbedPane.addChangeListener (this);
    _toggling = false;

	//add next previous panels
    JPanel button_panel = new JPanel();
    work_panel.add("South", button_panel);

    _prevButton = new SimpleButton ("<< Previous", "PREV_BUTTON", this);
    _nextButton = new SimpleButton ("Next >>", "NEXT_BUTTON", this);
    _currentPanelLabel = new JLabel ("System", SwingConstants.LEFT);
    _currentTreeSelection = new String ("System");

    // Both vectors start with room for 10 entries and grow 10 at a time.
    _pane_name = new Vector(10,10);
    _pane_index = new Vector(10,10);

    // -1 means no pane has been visited yet.
    _currentPaneIndex = -1;
     
    button_panel.setLayout(gl);
    GUI.addComponent(button_panel, _currentPanelLabel, 
      0, 0, 1, 1, 1, 0, 0, 0, 0, 0, GridBagConstraints.HORIZONTAL, 
      GridBagConstraints.WEST);

	enableEvents (AWTEvent.WINDOW_EVENT_MASK); 
	// pack lays out the components first, and setSize then overrides the packed size. Centering
	// comes after sizing so it uses the final 750 by 600 dimensions.
	pack();
	setSize(750,600); 
	GUI.center(this);
	show ();	
  }
  
private void initializeMessage () {
  String rtn = "FWMainGUI::initializeMessage";
  // Output 0 goes to the console and output 1 goes to the log file. If the log cannot be opened,
  // only a warning is issued and output 1 stays unset.
  Message.setOutputFile (0, System.out);
  try {
    FWGUIApp._output_logfile = Message.openLogFile ("fldat.log");
    Message.setOutputFile (1, FWGUIApp._output_logfile);
  } catch (Exception e) {
    // We were unable to open a log file.
    Message.printWarning (1, rtn, "Unable to open logfile fldat.log");
    Message.printWarning (2, rtn, e);
  }
  // Message uses this window as the top-level frame.
  Message.setTopLevel (this);
  // Set at 0, 1 and 2 debug levels for now
  Message.setDebugLevel (0, 2);
  Message.setWarningLevel (0, 2);
  Message.setStatusLevel (0, 2);
  Message.setDebugLevel (2,2);
  Message.setWarningLevel (2,2);
  Message.setStatusLevel (2,2);
  // The log file accepts debug messages up to level 5, but none are written while isDebugOn is
  // false.
  Message.setDebugLevel (1,5);
  Message.setWarningLevel (1,2);
  Message.setStatusLevel (1,2);
  
  // Turn off debug messages.
  Message.isDebugOn = false;

  // Set the title of response dialogs.
  RTi.Util.GUI.ResponseDialog.setFrameTitle ("Fldat GUI");
}

public void insertElement( String action ) {
  String rtn = "insertElement";

  if ( action.equals("TBInsertXS") ) {
	String newNameString = (new TextResponseDialog(this, 
	  "Name of new cross section:", 12)).response();
    if ((newNameString == null) || 
      newNameString.trim().length() == 0) {
      // An empty or cancelled name returns before anything changes, so the index pass and the tree
      // refresh are skipped.
      return;
    }
    String distance_type = "";
    // A metric flag of 0 means distances are asked for in miles; any other value means kilometers.
    if ( _fldWavSystem.get_metric() == 0 )
      distance_type = "mile";
    else
      distance_type = "kilometer";
    String riverMileString = (new TextResponseDialog(this, 
       "River " + distance_type + " location of cross section:", 12)).
       response();
     if ((riverMileString == null) || 
       riverMileString.trim().length() == 0) {
       return;
     }
     
     try {
       River riv = (River)_currentFWComponent;
       CrossSection xs = new CrossSection("1");
       // Cross sections are named by count. A river holding 3 sections gives the new one the name
       // "4", and a river with no manager keeps "1".
       if( riv.getXSectionMgr() != null ) 
         xs.setName("" + (riv.getXSectionMgr().getNumberOfCrossSections() + 1));      
       xs.setVisibleName(newNameString.trim());
       riv.addCrossSection(xs, riverMileString.trim());
       scrollTree(_currentFWComponent, xs);
     } catch (Exception ex) {
       Message.printWarning (1, rtn, "Unable to add xs");
       Message.printWarning (1, rtn, ex);
     }
  }
  else if( action.equals( "TBInsertRiver" ) ) {
    River river = null;
    // With no mainstem, the first river inserted becomes the mainstem with id "1". Once a mainstem
    // exists, each later insert adds a tributary to the selected river.
    if( _fldWavSystem.getMainstem() == null ) {
      try{
        String newNameString = (new TextResponseDialog(this, 
          "Name of mainstem:", 12)).response();
        if ((newNameString == null) || 
          newNameString.trim().length() == 0) {
          return;
        }
        river = new River("1");
        river.setVisibleName(newNameString.trim());
        _fldWavSystem.setMainstem(river);
        scrollTree(_currentFWComponent, river);
      } 
     
     
      catch (Exception e){
      	Message.printWarning (2, rtn, e);
        Message.printWarning(1, rtn,"Unable to create mainstem");
      }
    } else {
      // This requires the current component to be a River. The cast sits outside any try block, so
      // nothing here catches a failed cast.
      XSectionMgr xsectionMgr = ((River) _currentFWComponent).getXSectionMgr();
      if (xsectionMgr == null) {
        new ResponseDialog (this,"No XSections available.");
        return;
      }
      Vector v = xsectionMgr.getCrossSectionList();
      // The checks on isDebugOn skip building debug strings, and the loop over the list, while
      // debugging is off.
      if (Message.isDebugOn) {
        Message.printDebug (5, rtn, new StringBuffer ("list length: ").append (v.size ()).toString ());
      }
      if (Message.isDebugOn) {
        for ( int i = 0; i < v.size(); i++ ) {
          // Each list element is cast to String, so the cross-section list must hold only strings.
          Message.printDebug (5, rtn, (String)v.elementAt(i));  
        }
      }
      
      String newNameString = (new TextResponseDialog(this, 
      		"Name of new river:", 12)).response();
      if ((newNameString == null) || newNameString.trim().length() == 0) {
          return;
      }
      
      int xsSelectionInt = (new ChoiceResponseDialog ( this, "Select Cross Section", 
      		"Cross Section of Receiving River Upstream of Confluence.", v, 
      		12)).response();
      // -1 means the choice dialog was cancelled. Returning here also skips setIndexes and the
      // tree refresh below.
      if (xsSelectionInt == -1) {
      	return;
      }
      try{
      	// The chosen index goes straight to getCrossSection. The order of the list shown in the
      	// dialog must therefore match the manager's indexing.
      	CrossSection xs = xsectionMgr.getCrossSection(xsSelectionInt);
      	// The new river's id is one past the current river count. For example, with _nriv at 2 the
      	// tributary is named "3" and 3 is passed as its number.
      	int nextRiver = FWSystem._nriv + 1;
      	river = new River(""+ (FWSystem._nriv + 1));
      	river.setVisibleName(newNameString.trim());      	
      	river.set_mrv((River)_currentFWComponent);
      	river.set_njun(xs);
      	_fldWavSystem.putTributary ((River)_currentFWComponent, xs, river, nextRiver);
      	scrollTree (_currentFWComponent, river);
      }
      catch (Exception ge) {
      	Message.printWarning (1, rtn, "Unable to add river");
        Message.printWarning (1, rtn, ge);
        ge.printStackTrace();
      }
    }
  }

  // Indexes are rebuilt after every call that gets this far, including an unrecognised action or a
  // failed insert. The toolbar and tree are then refreshed from the result.
  try {
	  _fldWavSystem.setIndexes();
  } catch (Exception sie) {
  	Message.printWarning (1, rtn, "Unable to set component indexes.");
    Message.printWarning (2, rtn, sie);
  }
  
  setValidToolbarButtons();
  _systemTree.treeDidChange();
}

public void launchFldview() {
  FWOutputController controller = 
    _outputPanel.get_controller ();
  try {
    // exec(String) splits the command on whitespace, so the FLDVIEW executable path must not
    // contain spaces. A launch failure is only printed as a stack trace.
    Runtime.getRuntime().exec(controller.get_fldviewExe());
  } catch (IOException e) {
    e.printStackTrace();
  }

}


	/**
	 * The system root after resetTree and null after an element is removed.
	 */
	
	/**
	 * True except while removeTabWithTitle is removing a tab.
	 */


        /**
         * Used as the parent frame when FLDWAV output is opened.
         */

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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem = FWSystem.instance("System");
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
			_fldWavSystem.remove(element);
                  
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



			// The manager finds the cross section by its XT and takes it out of the tree; if that
			// fails, only a warning is given.
			try {
			  tmp_mgr.removeCrossSection(((CrossSection)element).get_xt());
			}
			catch(Exception e) {
				Message.printWarning(2, rtn, "Unable to remove xs " + element.getVisibleName());
			}
                        Message.printDebug(10, rtn, "removed XS");

		}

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


// File menu

// File menu item for save

// File menu item for export

// This one is for exports for FLDWAV segmented model

// Variable indicating what the current fw component is

// Variables indicating what the previously selected FWcomponent is

// Label indicating what panel is currently set

// For now this is a String to store what the current selection is

// Keep track of whether GUI data should be saved to the FW system or not

// CardLayout for main FLDWAV GUI

// Name of current card to show

// Tabbed pane for cross-sections

// The following is accessible for other comps

// toolbar buttons that need access

/**
 * One layout instance is set as the layout of several panels built below.
 */

/**
Sets the label indicating what tree panel is selected to the correct
level

@param e TreeSelectionEvent that is tied to making the correct label
*/
private void setCurrentPanelLabel (TreeSelectionEvent e) {
	// Builds the path below the root as "child, grandchild", for example "River A, XS 3". The
	// root's own text is never added.
	String 																// Label for current tree selection
		label = new String();
	TreePath 															// Tree path for for selected node
		path = e.getPath();
	DefaultMutableTreeNode 												// Tree node
		node = (DefaultMutableTreeNode)path.getLastPathComponent();
	// same as above -> this is the string by default
	String 																// Node info for whatever node that is selected
		nodeInfo = node.toString();
	boolean 															// Whether we need to add a comma or not between nodes
		needComma = false;

	// Go up the tree while a parent node exists
	while (path.getParentPath() != null) {
		// The first node added gets no leading comma. Each later node is placed in front with ",
		// ".
		if (needComma) {
			// We had a node previously
			label = ", " + label;
		}
		label = nodeInfo + label;
		path = path.getParentPath();

		node = (DefaultMutableTreeNode)path.getLastPathComponent();
		// same as above -> this is the string by default
		nodeInfo = node.toString();

		// Every further node is separated by a comma
		needComma = true;
	}
	// put the root in
	if (label.length() == 0) {
		// Only the root is selected here, because every other path adds at least one node.
		label = "System";
	}
	_currentPanelLabel.setText(label);
}

/**
This is called every time a comp needs to be enabled or disabled and
is opaque.  This sets the state of a JComboBox and also sets its
opacity to the value of the desired state
@param comboBox The JComboBox to enable or disable
@param state Whether to enable or disable the comboBox
*/
final void setJComboBoxState (JComboBox comboBox, boolean state) {
	// Opacity follows the enabled state, so a disabled box shows its container's background.
	comboBox.setEnabled(state);
	comboBox.setOpaque(state);
}

/**
This is called every time a comp needs to be enabled or disabled and
is opaque.
@param textField The JTextField to enable or disable
@param state Whether to enable or disable the textField
*/

private void setJTextFieldState (JTextField textField, boolean state) {
	textField.setEnabled(state);
	textField.setOpaque(state);
}

/**
Sets the state of the Graphical user Interface Toolbar buttons.
Note that this method uses the instance variable "_currentFWComponent."
*/
public void setValidToolbarButtons() {
	// Rules: with no selection everything is off. At the system, a river can be inserted only when
	// there is no mainstem, and removal is off. At a type 0 component, a cross-section can always
	// be inserted. At a type 4 component, removal is off. At any other type, only removal is on.
	String rtn = "setValidToolbarButtons";

	// flag to set whether to enable Insert River/Insert Cross Section
	boolean
		canInsertRiver = false,
		canInsertXS = false;

	// flag to set whether to enable cut/paste/remove
	boolean
		canRemoveElement=true;

	if (_currentFWComponent==null) {
		canRemoveElement=false;
	}
	else if (_currentFWComponent == _fldWavSystem) {
		if (_fldWavSystem.getMainstem() == null) {
			canInsertRiver = true;
		}
		canRemoveElement=false;
	}
	// check the type of component
	else if (_currentFWComponent.getType()==0) {
		// can always add a cross-section here
		canInsertXS = true;
		// If the child lookup fails, river insertion stays off and only a warning is logged.
		try {
			// a river can be inserted when the first child is of type 4
			if (_currentFWComponent.getChildCount() > 0 &&
				((FWComponent)
				_currentFWComponent.getChildAt(0)).getType() ==
				4) {
				
				canInsertRiver=true;
			}
		}
		catch (Exception e) {
			Message.printWarning(2, rtn,
				"Unable to determine if river has XS.");
		}
	}
	// cannot add anything to a Cross-Section
	else if (_currentFWComponent.getType() == 4) {
		// Disable cut/paste/delete option if the selected node
		// is a XS.

		canRemoveElement=false;
	}
	_tb_insertRiverButton.setEnabled(canInsertRiver);
	_tb_insertXSButton.setEnabled(canInsertXS);
	_tb_cutButton.setEnabled(canRemoveElement);
}

/**
Shows the specified menu "INPUT" or "OUTPUT". This must be done because
menu operations like opening/importing should not be enabled if
viewing output.
@param cardName The menu card name to display.
*/
public void showMenu ( String cardName ) {
	// Now do the menu
	boolean enable=cardName.equals("INPUT");
	// These items are enabled only for the exact name "INPUT". Any other card name disables them.
	_m_fileExport.setEnabled( enable );
	_m_fileExportFLDWAVSegment.setEnabled( enable );
	_m_fileSave.setEnabled( enable );

    // Only the first item whose text starts with "Export." in any menu is toggled. Both loops stop
    // once it is found.
    boolean done = false;
    for ( int idx=0;
          idx<getJMenuBar().getMenuCount();
          idx++) {

      JMenu jm = getJMenuBar().getMenu(idx);
      for ( int idx2=0; idx2<jm.getItemCount(); idx2++) {
        // getItem returns null for entries that are not menu items, such as separators.
        if ( jm.getItem(idx2)!=null ) {
          if ( jm.getItem(idx2).getText().startsWith("Export.") ) {
            jm.getItem(idx2).setEnabled(enable);
            done = true;
          }
        }
            // stop after the first "Export." item has been handled
        if ( done ) {
          break;
        }
      }
      if ( done ) {
        break;
      }
    }
	_cardName = cardName;
	// cardName must match a card added to the content pane's CardLayout.
	_cardLayout.show( getContentPane(), cardName );
}

// Listener methods
/**
Currently does nothing besides printing a debug message.
@param ce ChangeEvent
*/
public void stateChanged(ChangeEvent ce) {
	String rtn = "stateChanged (system-wide)";
	if (Message.isDebugOn) {
		Message.printStatus(10, rtn, "In " + rtn );
	}
}

/**
Overrides the update() method so that the background is not cleared
first.  Simply calls the paint method.*/
public void update ( Graphics g ) {
	// Skips the background clear that the default update does before painting.
	paint( g );
}

/**
Displays the panel in the workspace window corresponding to the item
selected in the Tree pane.  The GUI redraws each time.
@param e TreeSelectionEvent associated with the code to fill in
*/
public void valueChanged(TreeSelectionEvent e) {
	String rtn = "valueChanged";

	if (Message.isDebugOn) {
		// Prints out major node found
		Message.printDebug( 5, rtn, e.toString() );
	}

	// The wait cursor is shown while the working area is rebuilt, and it is reset on both exits.
	setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

	// Only handle the addition of a selection, not the removal of one
	if ( !e.isAddedPath( e.getPath() ) ) {
		// Removing a selection fires this event too. Ignoring it leaves the current and previous
		// components unchanged.
		Message.printStatus( 1, rtn, "deselected tree, returning" );
		setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		return;
	}

	// store the previous selection
	_prevFWComponent = _currentFWComponent;
	// set the new one
	_currentFWComponent=(FWComponent)e.getPath().getLastPathComponent();

	// String for current selection so we know what to fill in
	String selectedNodeString =_currentFWComponent.toString();

	if (Message.isDebugOn) {
		Message.printDebug(2, rtn,
			"type: " + _currentFWComponent.getType());
	}
	_currentTreeSelection=selectedNodeString;

	// Maps the component type to a working area: 0 gives 2, 1 gives 3, 4 gives 27, and anything
	// else gives 1.
	int type = _currentFWComponent.getType();
	if (type == 0) {
		fillWorkingArea(2);
	}
	else if (type == 1) {
		fillWorkingArea(3);
	}
	else if (type == 4) {
		fillWorkingArea(27);
	}
	else {
		fillWorkingArea(1);
	}

	// Set the label after every selection so we are properly displayed.
	setCurrentPanelLabel(e);

	// This runs after _currentFWComponent is updated, so the buttons match the new selection.
	setValidToolbarButtons();
	setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
}

public void verifySystem() {
	FWVerifyGUI verifyGUI = new FWVerifyGUI();
	// The verify flag is on only while the system verify runs.
	verifyGUI.setVerifyActive(true);
	_fldWavSystem.verify();
	verifyGUI.setVerifyActive(false);
}

/**
Creates the JPanel that is used as the automatic calibration options panel.
@return JPanel of automatic calibration information
*/
private JPanel xcreateAutoCalibPanel () {
	// y variable to control adding of components, type int
       int y = 0;
        JPanel panel = new JPanel( false );
        panel.setLayout( gl );

        JPanel autoCalibPanel =  new JPanel( false );
        autoCalibPanel.setLayout( gl );

	// add the combobox numtypes
	Vector group = new Vector(3);
	group.addElement("None");
	group.addElement("Roughness coefficient, n");
	group.addElement("Roughness coefficient with average cross sections");

       // Captured by the listener below, so it must stay effectively final, like the fields and
       // group.
       JComboBox np_JComboBox = new JComboBox(group);
       GUI.addComponent( autoCalibPanel, np_JComboBox, 0, y++, 2, 1, 0, 0, 0, 10, 20, 10, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       JTextField npst_JTextField = new JTextField(5);
       GUI.addComponent( autoCalibPanel, npst_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST  );
       GUI.addComponent( autoCalibPanel, new JLabel("First hydrograph value (NPST)"), 1, y++, 1, 1, 0, 0, 5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       JTextField npend_JTextField = new JTextField(5);
       GUI.addComponent( autoCalibPanel, npend_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
       GUI.addComponent( autoCalibPanel, new JLabel("Last hydrograph value (NPEND)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       autoCalibPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Automatic Calibration Options (NP)"));
       GUI.addComponent( panel, autoCalibPanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST  );

       // Create a listener for the panel
       class JPanelPChangeListener implements PropertyChangeListener {

            public void propertyChange(PropertyChangeEvent e) {
		String rtn = "xcreateAutoCalibPanel";
		if (Message.isDebugOn) {
			Message.printStatus(1, rtn, "in " + rtn );
		}
		// A null old value means load the panel from the system. Any other value means save the
		// panel back.
		if ( e.getOldValue() == null) {
			// First coming in here...
      		    // Get values from the system

			int np = _fldWavSystem.get_np();
			// np values other than 0, -1 and -4 leave the combo box selection as it was.
			if (np == 0) {
				np_JComboBox.setSelectedItem(
					group.elementAt(0));
			}
			else if (np == -1) {

				np_JComboBox.setSelectedItem(
					group.elementAt(1));

			}
			else if (np == -4) {
				np_JComboBox.setSelectedItem(
					group.elementAt(2));

                        }
		    // The text fields are filled even when np matches no entry.
		    npst_JTextField.setText("" + _fldWavSystem.get_npst());
		    npend_JTextField.setText("" + _fldWavSystem.get_npend());
		}
		else {
			// Save the panel values back to the system
			if (_saveNextPanel) {
				String np =
					((String)np_JComboBox.
					getSelectedItem());

				// Only the three listed strings update np. Any other selection leaves np
				// unchanged.
				if (np.equals(group.elementAt(0))) {
					_fldWavSystem.set_np(0);
				}
				else if (np.equals(group.elementAt(1))) {
					_fldWavSystem.set_np(-1);
				}
				else if (np.equals(group.elementAt(2))) {
					_fldWavSystem.set_np(-4);
				}
				_fldWavSystem.set_npst(npst_JTextField.
					getText());
				_fldWavSystem.set_npend(npend_JTextField.
					getText());

			}
		}
	    }
	}
        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        panel.addPropertyChangeListener(myChangeListener);

	 return panel;

}

/**
Creates the JPanel that is used as the calibration controls info panel.
@return JPanel of cal controls information
*/
private JPanel xcreateCalibrationControlsPanel () {
      // y variable to control adding of components, type int
       int y = 0;

        JPanel panel = new JPanel( false );
        panel.setLayout( gl );

       // The group allows at most one shape type to be selected at a time.
       ButtonGroup group = new ButtonGroup();
       final JRadioButton topWidthVSDepthRadio = new JRadioButton();
       final JRadioButton powerFunctionRadio = new JRadioButton();
       group.add(topWidthVSDepthRadio);
       group.add(powerFunctionRadio);

       JPanel panel2 = new JPanel(false);
       panel2.setLayout(gl);
       int y2 = 0;
       // These labels are shown only while np is not -4. The load code toggles them.
       final JLabel kam_warningString1 = new JLabel("Cross section shape type is only enabled when automatic");
       final JLabel kam_warningString2 = new JLabel("calibration is set to \"Roughness Coefficient, average ");
       final JLabel kam_warningString3 = new JLabel("cross-sections\" (see the System/Calibration panel)");
       GUI.addComponent( panel2, kam_warningString1, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, kam_warningString2, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, kam_warningString3, 0, y2++, 2, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, topWidthVSDepthRadio, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, new JLabel("Topwidth vs. depth              "), 1, y2++, 1, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);
       GUI.addComponent( panel2, powerFunctionRadio, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10,GridBagConstraints.NONE,GridBagConstraints.EAST);
       GUI.addComponent( panel2, new JLabel("Power function"), 1, y2++, 1, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);
       panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Cross section shape type (KAM)"));
       GUI.addComponent( panel, panel2, 0, y++, 2, 1, 0, 0, GridBagConstraints.NONE,GridBagConstraints.WEST);

	class CheckBoxListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
                // The group fires DESELECTED on the old button and SELECTED on the new one, so one
                // tab is removed and the other is added.
                boolean defined = true;
			if ( e.getStateChange() == ItemEvent.DESELECTED) {
				defined = false;
			}

            	Object source = e.getItemSelectable();
		if (source == powerFunctionRadio) {
			// Get the index of the "Math Cross-Sections" Tab,
			String s = "Mathematical Cross-sections";
			// indexOfTab returns -1 when the tab is absent. Checking it keeps the tab from being
			// added twice or removed when missing.
			int index = _tabbedPane.indexOfTab(s);
			// if we are not deselecting and there is no xsection
			// tab defined
			if (defined && index == -1) {
				// add the tab
				_tabbedPane.addTab(s, xcreateMathCrossSecPanel());
			}
			// if we ARE deselecting and the tab exists
			else if (!defined && index > -1) {
				// remove the tab
				removeTabWithTitle(s);
			}
		}
		else if (source == topWidthVSDepthRadio) {
			String s = "Tabular Cross-sections";
			int index = _tabbedPane.indexOfTab(s);
			if (defined && index == -1) {
				_tabbedPane.addTab(s,
					xcreateTabularCrossSecPanel());
			}
			else if (!defined && index > -1) {
				removeTabWithTitle(s);
			}
		}
        }

	}

	// This must come after the class definition
	CheckBoxListener myListener = new CheckBoxListener();
	// Registered before any load, so setting a button from kam also adds the matching tab.
	powerFunctionRadio.addItemListener(myListener);
	// Listen to cross-section shape radio buttons
	topWidthVSDepthRadio.addItemListener(myListener);

	final JTextField chnmn_JTextField = new JTextField(5);
	GUI.addComponent( panel, chnmn_JTextField, 0, y, 1, 1, 0, 0, 5, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
	GUI.addComponent( panel, new JLabel("Minimum Mannings n (CHNMM)"), 1, y++, 1, 1, 0, 0, 5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );

	final JTextField chnmx_JTextField = new JTextField(5);
        GUI.addComponent( panel, chnmx_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
        GUI.addComponent( panel, new JLabel("Maximum Mannings n (CHNMX)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );

	final JTextField sxs_JTextField = new JTextField(5);
        GUI.addComponent( panel, sxs_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST );
        GUI.addComponent( panel, new JLabel("Average channel bottom slope (SXS)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST );


       // Create a listener for the panel
       class JPanelPChangeListener implements PropertyChangeListener {

            public void propertyChange(PropertyChangeEvent e) {
		String rtn = "xcreateCalibrationControlsPanel";
		if (Message.isDebugOn) {
			Message.printStatus(1, rtn, "in " + rtn
			  + ".propertyChangeListener" );
		}
		// Load reads the newly selected component and requires it to be a CrossSection.
		if ( e.getOldValue() == null) {
			// First coming in here...
      		    // Get values from the system
		    CalibrationControls calib_control =
			( (CrossSection) _currentFWComponent).
			getCalibrationControl();
		    // First do the parts of the panel that depend
		    // on the np property for the system:
		    // Make the panel "appear" disabled if
		    // the np property is set to anything other
		    // than Roughness coeff with average cross sections.

		    // if the np property for the system is Roughness
                    // coefficient with average cross sections...

		    if ( _fldWavSystem.get_np() == -4) {

			// enable the radio buttons and make them opaque
			powerFunctionRadio.setEnabled(true);
			// Enabled and opaque are set together, as in setJComboBoxState.
			powerFunctionRadio.setOpaque(true);
			topWidthVSDepthRadio.setEnabled(true);
			topWidthVSDepthRadio.setOpaque(true);

			// now make the warning message labels invisible
			kam_warningString1.setVisible(false);
			kam_warningString2.setVisible(false);
			kam_warningString3.setVisible(false);

			// now check the kam values to set the radio
			// buttons
			int kam = calib_control.get_kam();
			// kam values other than 0 and 1 leave both buttons as they were.
			if (kam == 0) {
				topWidthVSDepthRadio.setSelected(true);
			}
			else if (kam == 1) {
				powerFunctionRadio.setSelected(true);
			}
		    }
		    // We are not doing Roughness coefficient with
		    // average cross section calibration, so set these
		    // buttons to be disabled
		    else {
			// disable the radio buttons explicitly
			powerFunctionRadio.setEnabled(false);
			// The buttons are disabled, but their selection is kept as it was.
			powerFunctionRadio.setOpaque(false);
			topWidthVSDepthRadio.setEnabled(false);
			topWidthVSDepthRadio.setOpaque(false);

			// now make the warning messages visible
			kam_warningString1.setVisible(true);
			kam_warningString2.setVisible(true);
			kam_warningString3.setVisible(true);

		    }
		    // Now do widgets on panel that do not depend
		    // on the system's NP property...

		    chnmn_JTextField.setText(
			calib_control.get_chnmn() );
		    chnmx_JTextField.setText(
			calib_control.get_chnmx() );
		    sxs_JTextField.setText(
			 calib_control.get_sxs() );
		}
		else {
			if (_saveNextPanel) {
		    		// Saving writes to the component being left, which valueChanged stored in
		    		// _prevFWComponent before switching. It must also be a CrossSection.
		    		CalibrationControls calib_control =
					((CrossSection)_prevFWComponent).
					getCalibrationControl();

				calib_control.set_chnmn(
					chnmn_JTextField.getText() );
				calib_control.set_chnmx(
					chnmx_JTextField.getText() );
				calib_control.set_sxs(
					sxs_JTextField.getText() );

				// Now do the two radio buttons with
				// power function and topwidth vs depth
				 if ( _fldWavSystem.get_np() == -4) {
					// kam is saved only when np is -4. With neither button selected, kam is left
					// unchanged.
					if (powerFunctionRadio.isSelected()) {
						calib_control.set_kam(1);
					}
					else if (topWidthVSDepthRadio.
						isSelected()) {

						calib_control.set_kam(0);
					}

				}
			}
		}
	    }
    	}

        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        panel.addPropertyChangeListener(myChangeListener);
		
	 return panel;

}

    /**
     * The display branch of each panel listener reads this field and casts it to River.
     */
    /**
     * The save branch of each panel listener writes the table back into this component.
     */

    /**
     * This flag gates every write-back; when it is false, leaving a component keeps the river's
     * stored boundary unchanged.
     */



    /**
     * create downstream boundary discharge hydrograph table
     */
    final JPanel xcreateDownstreamBoundaryDischargeHydrograph() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	FWTable dnhydrographTable = new FWTable(
	    StringUtil.atoi(_fldWavSystem.get_nu()),3);
	String[] columnHeader = {"   ", "Time (T1)",
	 				"Discharge (STN)"};
	int[] columnWidths = {50,120,160};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	// Column 0 has a blank header and is never editable. Column 1 (time) is locked as well,
	// because every display overwrites it from the upstream boundary.
	dnhydrographTable.setAllowEdit(0, false);
	dnhydrographTable.setAllowEdit(1, false);
	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(210,400));
	panel.add("West", scrollPane);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);

	JButton btnDischargeHydro = new JButton("Discharge Hydrograph");
	GUI.addComponent(bdry_panel, btnDischargeHydro, 
	    0,y++,1,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);

	// row of radio buttons
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
	    "Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
	    "Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
    
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 
	    0,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
	GUI.addComponent(bdry_panel, observation_JRadioButton, 
	    0,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);

	// row of buttons for clipboard copies
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	// The copy and paste buttons share row y, which is not incremented, so they sit side by side
	// in columns 0 and 1.
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,20,0,GridBagConstraints.EAST);

	panel.add("East", bdry_panel);

	DnDischargeHydroListener myActionListener =
	    new DnDischargeHydroListener(
		btnDischargeHydro, dnhydrographTable, 
		btnCopyToCB, btnPasteFromCB);
	btnDischargeHydro.addActionListener(myActionListener);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// The panel listens to its own property changes. A null old value means a component was just
	// selected, so its boundary is loaded from _currentFWComponent. Any other old value means the
	// selection is leaving, so the table and radio choice are written back to _prevFWComponent.
	// Both fields must hold a River, because each branch casts without checking.
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundaryDischargeHydrograph",
		    	"in xcreateDownstreamBoundaryDischargeHydrograph");
		}

		if(e.getOldValue() == null) {
		    // a new current FW component has been selected.. display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    try {
			// A river with no downstream boundary gets a blank one sized NU, so that displayTable
			// and the column copy below always have an object to work on. This panel passes type
			// 2; the stage panel passes 1 and the rating curve panel passes 3.
			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dhydro for it with size NU
			    currentRiv.createDSBoundary(2,
				StringUtil.atoi(_fldWavSystem.get_nu()));
			}
			// now display the dhydro  
			dnhydrographTable.displayTable(
			    StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());

			// copy column 1 of the us boundary into the dn boundary
			currentRiv.verifyUSBoundary();
			// The time column is replaced by column 1 of the upstream boundary, which is why
			// column 1 is never editable here. verifyUSBoundary runs first so that get_us_boundary
			// has something to return before getColumn is called.
			currentRiv.get_ds_boundary().replaceColumn(
			    currentRiv.get_us_boundary().getColumn(1),1);
			// The table is shown a second time because the first display came before the time
			// column was overwritten.
			dnhydrographTable.displayTable(
                            StringUtil.atoi(
			    _fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
			boolean showObsOption = false;
		        // The observation option is offered only when IOBS is 1 and KPL is 2 or 3. The
		        // stage panel accepts KPL 1 or 3, and the rating curve panel accepts only 3.
		        if( _fldWavSystem.get_iobs() == 1 &&
			   (_fldWavSystem.get_kpl() == 2 || 
			    _fldWavSystem.get_kpl() == 3)) {
			    try {
				// Only the last cross section, at index getNumXS()-1, is checked. With no cross
				// sections the index is -1; any exception here leaves the option disabled and only
				// logs a warning.
				CrossSection xs = currentRiv.getCrossSection(
				    currentRiv.getNumXS()-1);
				if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
				    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
				        observation_JRadioButton.setSelected(true);
				    }
				}
			    }
			    catch(Exception e1) {
		    		Message.printWarning(2,
				"xcreateDownstreamBoundaryDischargeHydrograph",
                                "Unable to determine if observation data exists.");
			    }
			}
			// This runs on every selection, so a river without station data disables the option
			// again.
			observation_JRadioButton.setEnabled(showObsOption);
		    }
		    catch (Exception e2) {
			Message.printWarning(2,
			    "xcreateDownstreamBoundaryDischargeHydrograph",e2);
		    }
		}
		else { // component is about to change and we should save the state of the table
		   // When _saveNextPanel is false, edits to the table and radio choice are dropped on
		   // leaving the component.
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			    userDefinedTable_JRadioButton.isSelected());
		   } 
		}
	    }
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }

    /**
     * create downstream boundary single value rating curve
     */
    final JPanel xcreateDownstreamBoundarySingleValRatCurve() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	// The rating curve has NYQD rows instead of NU. Only column 0 is locked, because nothing is
	// copied from the upstream boundary.
	FWTable dnhydrographTable = new FWTable(
		StringUtil.atoi(_fldWavSystem.get_nyqd()),3);
	String[] columnHeader = {"   ", "Stage (YQD)", "Discharge (QYQD)"};
	int[] columnWidths = {50,120,120};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	dnhydrographTable.setAllowEdit(0, false);
	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(290,400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);

	JButton btnRatingCurve = new JButton("Rating Curve");
	GUI.addComponent(panel2, btnRatingCurve,0,y++,2,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);

	JTextField gzn_JTextField = new JTextField(5);
	GUI.addComponent(panel2, gzn_JTextField,
	   0,y,1,1,0,0,0,0,0,5,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Gage correction (GZN)"),
	   1,y++,1,1,0,0,0,0,0,10,0,GridBagConstraints.WEST);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		"Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
		"Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton,
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		
	GUI.addComponent(bdry_panel, observation_JRadioButton,
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,10,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.EAST);

	// The radio buttons and clipboard buttons are nested as one block under the gage correction
	// row.
	GUI.addComponent(panel2, bdry_panel,0,y++,2,1,0,0,20,0,0,20,0,GridBagConstraints.WEST);
	panel.add("East", panel2);

	DnRatingCurveListener myActionListener = 
	    new DnRatingCurveListener(
	    btnRatingCurve, dnhydrographTable, 
	    btnCopyToCB, btnPasteFromCB);
	btnRatingCurve.addActionListener(myActionListener);
        btnCopyToCB.addActionListener(myActionListener);
        btnPasteFromCB.addActionListener(myActionListener);

	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundarySingleValRatCurve",
			"in xcreateDownstreamBoundarySingleValRatCurve");
		}

		if(e.getOldValue() == null) {
		// a new current FW component has been selected.. display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    try {
			// set gage correction value
			gzn_JTextField.setText(currentRiv.get_gzn());

			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dhydro for it with size NYQD
			    currentRiv.createDSBoundary(3,
				StringUtil.atoi(_fldWavSystem.get_nyqd()));
			}
			// now display the dbhydro  
			dnhydrographTable.displayTable(
				StringUtil.atoi(
				_fldWavSystem.get_nyqd()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
			boolean showObsOption = false;
		        if(_fldWavSystem.get_iobs() == 1 &&
			    _fldWavSystem.get_kpl() == 3) {
			    try {
				CrossSection xs = currentRiv.getCrossSection(
				   currentRiv.getNumXS()-1);
				if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
				    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
				        observation_JRadioButton.setSelected(true);
				}
				    }
			    }
			    catch(Exception e1) {
		    		Message.printWarning(2,
				"xcreateDownstreamBoundarySingleValRatCurve",
                                "Unable to determine if observation data exists.");
			    }
			}
			observation_JRadioButton.setEnabled(showObsOption);
		    }
		    catch (Exception e2) {
			Message.printWarning(2,
			"xcreateDownstreamBoundarySingleValRatCurve",e2);
		    }
		}
		else { // component is about to change and we should save the state of the table
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			// GZN is stored as the raw field text, without parsing.
			currentRiv.set_gzn(gzn_JTextField.getText());
			Message.printWarning(2,
			"xcreateDownstreamBoundarySingleValRatCurve",
			"set gzn from SVRC" + currentRiv.get_gzn());
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			       userDefinedTable_JRadioButton.isSelected());
		   }
		}
	    }
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }

    /**
     * create downstream boundary stage hydrograph table
     */
    final JPanel xcreateDownstreamBoundaryStageHydrograph() {
	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	FWTable dnhydrographTable = new FWTable(
	    StringUtil.atoi(_fldWavSystem.get_nu()),3);
	String[] columnHeader = {"   ", "Time (T1)", "Stage (STN)"};
	int[] columnWidths = {50,150,150};
	dnhydrographTable.setHeaderValues(columnHeader);
	dnhydrographTable.setColumnWidths(columnWidths);
	dnhydrographTable.setAllowEdit(0, false);
	dnhydrographTable.setAllowEdit(1, false);

	JTable table = dnhydrographTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(250,400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);
	JButton btnStageHydro = new JButton("Stage Hydrograph");
	GUI.addComponent(panel2, btnStageHydro,
	   0,y++,2,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);
	JTextField gzn_JTextField = new JTextField(5);
	GUI.addComponent(panel2, gzn_JTextField,
	   0,y,1,1,0,0,0,0,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Gage correction (GZN)"),
	   1,y++,1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);

	JPanel bdry_panel = new JPanel(false);
	bdry_panel.setLayout(gl);
	ButtonGroup group = new ButtonGroup();
	JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		"Use user defined table", true);
	JRadioButton observation_JRadioButton = new JRadioButton(
		"Use observation");
	group.add(userDefinedTable_JRadioButton);
	group.add(observation_JRadioButton);
	GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		
	GUI.addComponent(bdry_panel, observation_JRadioButton, 
	   0,y++,2,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);		

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(bdry_panel, btnCopyToCB,
	    0,y,1,1,0,0,24,0,0,10,0,GridBagConstraints.WEST);
	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(bdry_panel, btnPasteFromCB,
	    1,y,1,1,0,0,24,0,0,0,0,GridBagConstraints.EAST);

	GUI.addComponent(panel2, bdry_panel,0,y++,2,1,0,0,20,0,0,20,0,GridBagConstraints.WEST);
	panel.add("East", panel2);

	DnStageHydroListener myActionListener = 
	    new DnStageHydroListener(
	    btnStageHydro, dnhydrographTable, btnCopyToCB, 
	    btnPasteFromCB);
	btnStageHydro.addActionListener(myActionListener);
        btnCopyToCB.addActionListener(myActionListener);
        btnPasteFromCB.addActionListener(myActionListener);

	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {

		if(Message.isDebugOn) {
	            Message.printStatus(1,"xcreateDownstreamBoundaryStageHydrograph",
			"in xcreateDownstreamBoundaryStageHydrograph");
		}

		if(e.getOldValue() == null) {
		// a new current FW component has been selected..
		// display its table if it has one
		    River currentRiv = (River)_currentFWComponent;
		    // set gage correction value
		    gzn_JTextField.setText(currentRiv.get_gzn());
		    try {
			if(currentRiv.get_ds_boundary() == null) {
		    	    // hasn't been set so create blank dshydro for it with size NU
			    currentRiv.createDSBoundary(1,
				StringUtil.atoi(_fldWavSystem.get_nu()));
			}
			// now display the dhydro  
			dnhydrographTable.displayTable(
				StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// copy column 1 of the us boundary into the dn boundary
			currentRiv.verifyUSBoundary();
			// The stage table takes its time column from the upstream boundary, just as the
			// discharge hydrograph does.
			currentRiv.get_ds_boundary().replaceColumn(
				currentRiv.get_us_boundary().getColumn(1),1);
			dnhydrographTable.displayTable(
                        	StringUtil.atoi(
				_fldWavSystem.get_nu()),currentRiv.get_ds_boundary());
			// enable observation option, if obs data exists
                        boolean showObsOption = false;
                        // The stage option accepts KPL 1 or 3, while the discharge panel accepts 2
                        // or 3.
                        if(_fldWavSystem.get_iobs() == 1 &&
                           (_fldWavSystem.get_kpl() == 1 ||
                            _fldWavSystem.get_kpl() == 3)) {
                            try {
                                CrossSection xs = currentRiv.getCrossSection( 
				    currentRiv.getNumXS()-1);
                                if(xs != null && xs.getStationDefined()) {
				    showObsOption = true;
				    // set to observation if no user defined table
                                    if(!currentRiv.useDSBoundaryUserDefinedTable()) {
                                        observation_JRadioButton.setSelected(true);
                                    }
                                }
                            }
                            catch(Exception e1) {
                                Message.printWarning(2,
                                "xcreateDownstreamBoundaryStageHydrograph",
                                "Unable to determine if observation data exists.");
                            }
                        }
                        observation_JRadioButton.setEnabled(showObsOption);
		     }
		     catch (Exception e2) {
			Message.printWarning(2,
			"xcreateDownstreamBoundaryStageHydrograph",e2);
		     }
		}
		else { // component is about to change and we should save the state of the table
		   if(_saveNextPanel) {
			River currentRiv = (River)_prevFWComponent;
			currentRiv.set_gzn(gzn_JTextField.getText());
			Message.printWarning(2,
			"xcreateDownstreamBoundaryStageHydrograph",
			"set gzn from SH"+currentRiv.get_gzn());
			dnhydrographTable.saveTable(currentRiv.get_ds_boundary());
			currentRiv.set_useUserDefinedTableDSBoundary(
			    userDefinedTable_JRadioButton.isSelected());
		   }
		}
	    }
	}
        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);

	return panel;
    }

	// Data
	/**
	 * Scenario state (nmap, dtmap and the scenario data vector) is read from and written to this
	 * object by the scenarios panel.
	 */

	//--------------------------------------
	// Create FLDVIEW Scenarios Tab Panel
	//--------------------------------------

	private JPanel xcreateFldviewScenariosPanel()
	{	JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		int nmapInt = -1;
		try {
			// A missing or non-numeric NMAP becomes 0, and the normalized text is written back so
			// the system and the label agree.
			nmapInt = Integer.parseInt( _fldWavSystem.get_nmap() );		// existing number of scenarios
		}
		catch ( NumberFormatException e1 ) {
			nmapInt = 0;
		}
		String nmapTxt = String.valueOf(nmapInt);
		_fldWavSystem.set_nmap (nmapTxt);
		StringBuffer sbHdr = new StringBuffer("");
		sbHdr.append( "No. of Scenarios (NMAP): " );
		sbHdr.append( nmapTxt );
		JLabel hdrLbl = new JLabel( sbHdr.toString() );
		JPanel numberOfScenariosPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 2 ) );
		numberOfScenariosPanel.add( hdrLbl );
		panel.add( numberOfScenariosPanel, BorderLayout.NORTH );

		// data input area

		JComboBox fvMapPointRiver_JComboBox = new JComboBox();
		JComboBox fvMapPointUpXS_JComboBox  = new JComboBox();
		JComboBox fvMapPointDownXS_JComboBox= new JComboBox();
		JTextField jtfDTMAP = new JTextField( "0", 6 );

		// Make sure the interface is consistent when initialized

		setJComboBoxState ( fvMapPointRiver_JComboBox, false );
		setJComboBoxState ( fvMapPointUpXS_JComboBox, false );
		setJComboBoxState ( fvMapPointDownXS_JComboBox, false );

		JButton addBtn = new JButton ("Add");
		JButton rmvBtn = new JButton ("Remove");
		// The Add and Remove buttons and the DTMAP field stay disabled unless at least one river
		// name is listed.
		addBtn.setEnabled (false);
		rmvBtn.setEnabled (false);
		jtfDTMAP.setEnabled (false);

		// Set dropdown combobox items

		if (_fldWavSystem.getMainstem() != null) {
			Vector fvriver_names = _fldWavSystem.getRiverNames();
            int fvnum_rivs = fvriver_names.size();
            for (int i=0; i<fvnum_rivs; i++) {
				fvMapPointRiver_JComboBox.addItem((String)fvriver_names.elementAt(i));
			}
		}
		if (fvMapPointRiver_JComboBox.getItemCount() > 0) {
			addBtn.setEnabled (true);
			rmvBtn.setEnabled (true);
			jtfDTMAP.setEnabled (true);

			// Set enabled states

			setJComboBoxState ( fvMapPointRiver_JComboBox, true );

			// Initialize dropdown combobox items

			fvMapPointRiver_JComboBox.setSelectedIndex(0);
			String fvMapPointRiver = (String)fvMapPointRiver_JComboBox.getSelectedItem();
			if ( fvMapPointRiver != null && !fvMapPointRiver.equals(FWSystem.ENTIRE_SYSTEM) ) {
				River river=(River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,fvMapPointRiver);
				XSectionMgr xsectionMgr = river.getXSectionMgr();
				if (xsectionMgr != null) {
					Vector xsList = xsectionMgr.getCrossSectionList();
					if (xsList.size() >= 2) {
						setJComboBoxState ( fvMapPointUpXS_JComboBox, true );
						setJComboBoxState ( fvMapPointDownXS_JComboBox, true );
						for (int i=0; i<xsList.size(); i++) {
							// The upstream list leaves out the last section and the downstream
							// list leaves out the first, so every possible pair keeps at least one
							// section between the limits. With 5 sections, upstream offers
							// sections 1 to 4 and downstream offers 2 to 5.
							if (i < xsList.size()-1) {
								fvMapPointUpXS_JComboBox.addItem((String)xsList.get(i));
							}
							if (i > 0) {
								fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
							}
						}
						fvMapPointUpXS_JComboBox.setSelectedIndex(0);
						// The downstream list has size-1 items, so index size-2 is its last entry,
						// the most downstream section.
						fvMapPointDownXS_JComboBox.setSelectedIndex(xsList.size()-2);
					}
				}
			}
		}

		JPanel jp1 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp1.add( new JLabel( "River to map:" ) );
		JPanel jp2 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp2.add( fvMapPointRiver_JComboBox );
		JPanel jp12 = new JPanel( new BorderLayout() );
		jp12.add( jp1, BorderLayout.NORTH );
		jp12.add( jp2, BorderLayout.SOUTH );
		JPanel jp3 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp3.add( new JLabel( "Upstream limit:" ) );
		JPanel jp4 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp4.add( fvMapPointUpXS_JComboBox );
		JPanel jp34 = new JPanel( new BorderLayout() );
		jp34.add( jp3, BorderLayout.NORTH );
		jp34.add( jp4, BorderLayout.SOUTH );
		JPanel jp5 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp5.add( new JLabel( "Downstream limit:" ) );
		JPanel jp6 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp6.add( fvMapPointDownXS_JComboBox );
		JPanel jp56 = new JPanel( new BorderLayout() );
		jp56.add( jp5, BorderLayout.NORTH );
		jp56.add( jp6, BorderLayout.SOUTH );
		JPanel jp7 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp7.add( new JLabel( "Animation (DTMAP):" ) );
		JPanel jp8 = new JPanel( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		jp8.add( jtfDTMAP );
		JPanel jp78 = new JPanel( new BorderLayout() );
		jp78.add( jp7, BorderLayout.NORTH );
		jp78.add( jp8, BorderLayout.SOUTH );
		JPanel jp111 = new JPanel( new FlowLayout(FlowLayout.CENTER,32,8) );
			jp111.add( jp12 );
			jp111.add( jp34 );
			jp111.add( jp56 );
			jp111.add( jp78 );
		JPanel jp112 = new JPanel( new FlowLayout(FlowLayout.CENTER,32,12) );
			jp112.add( addBtn );
			jp112.add( new JPanel(false) );
			jp112.add( rmvBtn );
		JPanel jp21 = new JPanel( new GridLayout(2,1,0,0) );
			jp21.add( jp111 );
			jp21.add( jp112 );
		JPanel fldviewDataEntryPanel =
			new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		fldviewDataEntryPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "FLDVIEW Options Panel"));
		fldviewDataEntryPanel.add(jp21);
		panel.add (fldviewDataEntryPanel, BorderLayout.CENTER);

		// scenario table

		JTable table = new JTable( nmapInt, 5 );
		// Maximum column widths in pixels, in the same order as the headers.
		int [] colLen = { 75, 200, 125, 125, 75 };
		String [] colHdr = { "Scenario No.", "River name", "U/S Limit", "D/S Limit", "DTMAP" };
		for ( int i=0; i<5; i++ ) {
			table.getColumnModel().getColumn(i).setMaxWidth(colLen[i]);
			table.getColumnModel().getColumn(i).setHeaderValue(colHdr[i]);
		}
		table.setPreferredScrollableViewportSize(new Dimension(600, 68));
		// Rows are filled only when the combos have entries. Otherwise the table keeps nmapInt
		// empty rows.
		if ( nmapInt > 0 &&
			fvMapPointRiver_JComboBox.getItemCount() > 0 &&
			 fvMapPointUpXS_JComboBox.getItemCount() > 0 &&
			 fvMapPointDownXS_JComboBox.getItemCount() > 0 )
		{
			// Any bad entry while loading (non-integer text, an index out of range, a missing
			// section manager) drops into the catch, which discards every scenario rather than
			// showing a partial table.
			try {
			int rw=0;
			int tblNum = -1;
			String tblTxt = null;

			Vector nmapLst = _fldWavSystem.get_nmapdatavector();
			// The scenario data vector is flat, four strings per scenario: the 1-based river
			// number, the 1-based upstream cross-section number, the 1-based downstream
			// cross-section number and DTMAP. For example, "2","1","5","30" shows the second
			// river, sections 1 to 5, with DTMAP 30.
			for ( int i=0; i<nmapLst.size(); i+=4, rw++ ) {
				// Scenario number
				table.setValueAt( String.valueOf((rw+1)), rw, 0 );
				// River name
				tblNum = Integer.parseInt((String)nmapLst.get(i+0));
				// Stored numbers are 1-based, so they are shifted down by one before indexing the
				// river and cross-section lists.
				tblNum--;
				River rvr = (River)(_fldWavSystem.getRivers().get(tblNum));
				tblTxt = rvr.getVisibleName();
				table.setValueAt( tblTxt, rw, 1 );
				// Cross-sections
				Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
				// U/S Limit cross-section
				tblNum = Integer.parseInt((String)nmapLst.get(i+1));
				tblNum--;
				tblTxt = (String)xsList.get(tblNum);
				table.setValueAt( tblTxt, rw, 2 );
				// D/S Limit cross-section
				tblNum = Integer.parseInt((String)nmapLst.get(i+2));
				tblNum--;
				tblTxt = (String)xsList.get(tblNum);
				table.setValueAt( tblTxt, rw, 3 );
				// DTMAP value
				tblNum = Integer.parseInt((String)nmapLst.get(i+3));
				tblTxt = String.valueOf(tblNum);
				table.setValueAt( tblTxt, rw, 4 );
			}
			}
			catch (Exception x) {
				Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
				java.awt.Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog (null,
					"FLDVIEW Scenario Table Input Is In Error",
					"Invalid Table Input",
					JOptionPane.INFORMATION_MESSAGE );
				_fldWavSystem.set_nmap("0");
				_fldWavSystem.set_dtmap(new int[0]);
				_fldWavSystem.set_nmapdatavector(new Vector());
				// Rows are removed from the end so earlier indices stay valid. The cast works
				// because a JTable built from row and column counts uses a DefaultTableModel.
				for( int i=table.getRowCount()-1; i>=0; i-- ) {
					((DefaultTableModel)table.getModel()).removeRow(i);
				}
				hdrLbl.setText(
					"No. of Scenarios (NMAP): 0" );
			}
		}
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel jp31 = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		jp31.add( scrollPane );
		panel.add (jp31, BorderLayout.SOUTH);

		//
		//--- Create LISTENERS
		//

		// Combo box listener

		class selectionListener implements ItemListener
		{
			/**
			 * Filling an empty combo box selects its first item and fires a SELECTED event. This
			 * flag keeps the upstream handler from rebuilding the downstream list while the river
			 * handler is still filling both lists.
			 */
			private boolean ignore = false;

			selectionListener() {
			}

			public void itemStateChanged(ItemEvent e) {
				Object source = e.getItemSelectable();
				int state = e.getStateChange();

				if ( source == fvMapPointRiver_JComboBox && state == ItemEvent.SELECTED ) {
					if (fvMapPointUpXS_JComboBox.getItemCount() > 0) {
						fvMapPointUpXS_JComboBox.removeAllItems();
					}
					if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
						fvMapPointDownXS_JComboBox.removeAllItems();
					}

					// Both section boxes stay disabled and empty unless the chosen river has at
					// least two cross-sections. "Entire system" also leaves them empty, and Add
					// then beeps because no section is selected.
					setJComboBoxState ( fvMapPointUpXS_JComboBox, false );
					setJComboBoxState ( fvMapPointDownXS_JComboBox, false );

					String fvMapPointRiver = (String)fvMapPointRiver_JComboBox.getSelectedItem();
					if (fvMapPointRiver == null) {
						return;
					}
					if (fvMapPointRiver.equals(FWSystem.ENTIRE_SYSTEM))
					{
						return;
					}
					else {
						River river = (River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,fvMapPointRiver);
						XSectionMgr xsectionMgr = river.getXSectionMgr();
						if (xsectionMgr != null) {
							Vector xsList = xsectionMgr.getCrossSectionList();
							if (xsList.size() >= 2) {
								setJComboBoxState ( fvMapPointUpXS_JComboBox, true );
								setJComboBoxState ( fvMapPointDownXS_JComboBox, true );
								for (int i=0; i<xsList.size(); i++) {
									if (i < xsList.size()-1) {
										ignore = true;
										fvMapPointUpXS_JComboBox.addItem((String)xsList.get(i));
										ignore = false;
									}
									if (i > 0) {
										fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
									}
								}
								fvMapPointUpXS_JComboBox.setSelectedIndex(0);
								fvMapPointDownXS_JComboBox.setSelectedIndex(xsList.size()-2);
							}
						}
					}
				}
				else if (source==fvMapPointUpXS_JComboBox && state==ItemEvent.SELECTED && !ignore) {
					String fvMapPointRiver =
						(String)fvMapPointRiver_JComboBox.getSelectedItem();
					if (fvMapPointRiver == null) {
						return;
					}
					River river = (River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,fvMapPointRiver);
					XSectionMgr xsectionMgr = river.getXSectionMgr();
					if (xsectionMgr != null) {
						Vector xsList = xsectionMgr.getCrossSectionList();
						if (xsList.size() < 2) {
							return;
						}
						if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
							fvMapPointDownXS_JComboBox.removeAllItems();
						}
						// The downstream list is rebuilt from the section after the chosen
						// upstream one, so the downstream limit can never be at or above the
						// upstream limit. For example, picking upstream index 2 leaves sections 3
						// onward, and the last one is selected by default.
						int upIndex = fvMapPointUpXS_JComboBox.getSelectedIndex();
						for (int i=upIndex+1; i<xsList.size(); i++) {
							fvMapPointDownXS_JComboBox.addItem((String)xsList.get(i));
						}
						if (fvMapPointDownXS_JComboBox.getItemCount() > 0) {
							fvMapPointDownXS_JComboBox.setSelectedIndex(fvMapPointDownXS_JComboBox.getItemCount()-1);
						}
					}
				}
			}
		}

		selectionListener myListener = new selectionListener();

		// Only river and upstream changes cascade. The downstream box has no listener because
		// nothing depends on it.
		fvMapPointRiver_JComboBox.addItemListener(myListener);
		fvMapPointUpXS_JComboBox.addItemListener(myListener);

		// Add/Remove button listener

		class AddRmvBtnListener implements ActionListener
		{
			/**
			 * Accepted DTMAP range, inclusive at both ends.
			 */
			private int minDTMAP = 0;
			private int maxDTMAP = 10000;

			AddRmvBtnListener() {
			}

			public void actionPerformed( ActionEvent ae ) {
				if ( ae.getSource() == addBtn ) {
					// Validate combo box selections before adding to table
					int idxRvr = fvMapPointRiver_JComboBox.getSelectedIndex();
					int idxUp = fvMapPointUpXS_JComboBox.getSelectedIndex();
					int idxDn = fvMapPointDownXS_JComboBox.getSelectedIndex();
					// Nothing is added unless a river and both limits are selected.
					if ( idxRvr<0 || idxUp<0 || idxDn<0 ) {
						java.awt.Toolkit.getDefaultToolkit().beep();
						return;
					}
					// Get DTMAP value
					int num = -1;
					// Blank input is rejected before parsing so the user gets a specific message.
					String txt = jtfDTMAP.getText().trim();
					if ( txt==null | txt.length()<=0 ) {
						// invalid string
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"Please enter a value for DTMAP",
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check string
					try {
						num = Integer.parseInt (txt);
					}
					catch ( NumberFormatException e ) {
						// not an integer
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"DTMAP must be a number",
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check conversion
					if ( num < minDTMAP || num > maxDTMAP ) {
						// not within specifed range
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							(new StringBuffer(
							"DTMAP must be a number between ") )
							.append( minDTMAP ).append( " and " ).append( maxDTMAP )
							.toString(),
							"Invalid Value",
							JOptionPane.INFORMATION_MESSAGE );
						return;
					} // Check range
					int dtmapNum = num;
					// Construct table row to be added
					int numRows = table.getRowCount();
					// The new scenario number is the row count plus one. Names are taken from the
					// combo boxes and turned back into numbers when the data vector is rebuilt
					// below.
					String [] tblRow = {
						String.valueOf(numRows+1),
						(String)fvMapPointRiver_JComboBox.getItemAt(idxRvr),
						(String)fvMapPointUpXS_JComboBox.getItemAt(idxUp),
						(String)fvMapPointDownXS_JComboBox.getItemAt(idxDn),
						String.valueOf(dtmapNum) };
					// Update table
					((DefaultTableModel)table.getModel()).addRow( tblRow );
					numRows++;
					// Selects the row just added.
					table.setRowSelectionInterval( numRows-1, numRows-1 );
						// select new last row
					String nmapTxt2 = String.valueOf(numRows);
					// NMAP is updated before the rebuild below. If the rebuild fails, the catch
					// resets it to 0.
					_fldWavSystem.set_nmap (nmapTxt2);
					StringBuffer sbHdr2 = new StringBuffer("");
					sbHdr2.append( "No. of Scenarios (NMAP): " );
					sbHdr2.append( nmapTxt2 );
					hdrLbl.setText( sbHdr2.toString() );
					// Update scenario values

					String tblTxt = null;
					// The whole data vector is rebuilt from the table in the same four-value
					// layout that is read at load time. Cross-sections are matched by name and
					// stored as 1-based positions.
					Vector nmapLst = new Vector();
					int [] dtmapLst = new int[numRows];
					try {
					for ( int i=0; i<numRows; i++ ) {
						// River name
						tblTxt = (String)table.getValueAt( i, 1 );
						River rvr = (River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,tblTxt);
						nmapLst.add(String.valueOf(_fldWavSystem.getRiverLoc(rvr)));
						// U/S Limit cross-section
						Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
						tblTxt = (String)table.getValueAt( i, 2 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// D/S Limit cross-section
						tblTxt = (String)table.getValueAt( i, 3 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// DTMAP value
						tblTxt = (String)table.getValueAt( i, 4 );
						nmapLst.add( tblTxt );
						dtmapLst[i] = Integer.parseInt(tblTxt);
					}
					// Check that every scenario value is an integer
					for ( int k=0; k<nmapLst.size(); k++ ) {
						Integer.parseInt((String)nmapLst.get(k));
					}
					_fldWavSystem.set_dtmap (dtmapLst);
					_fldWavSystem.set_nmapdatavector (nmapLst);
					// The Hydraulics tab depends on the scenarios, so it is rebuilt at the same
					// index. Removing a tab can change the selection, so the tab the user was on
					// is selected again afterwards.
					int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
					if (tabIdx >= 0) {
						Component curCmp = _tabbedPane.getSelectedComponent();
						_tabbedPane.removeTabAt(tabIdx);
						_tabbedPane.insertTab ("Hydraulics",null,
							xcreateHydraulicsPanel(),null,tabIdx);
						_tabbedPane.setSelectedComponent(curCmp);
					}
					}
					catch (Exception x) {
						Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"FLDVIEW Scenario Table Entry Is In Error",
							"Invalid Table Entry",
							JOptionPane.INFORMATION_MESSAGE );
						// On failure, nmap, dtmap, the data vector, the table and the header are
						// all cleared together so they stay consistent at zero scenarios. The
						// Hydraulics tab is then rebuilt to match.
						_fldWavSystem.set_nmap("0");
						_fldWavSystem.set_dtmap(new int[0]);
						_fldWavSystem.set_nmapdatavector(new Vector());
						for( int i=table.getRowCount()-1; i>=0; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(i);
						}
						hdrLbl.setText(
							"No. of Scenarios (NMAP): 0" );
						int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
						if (tabIdx >= 0) {
							Component curCmp = _tabbedPane.getSelectedComponent();
							_tabbedPane.removeTabAt(tabIdx);
							_tabbedPane.insertTab ("Hydraulics",null,
								xcreateHydraulicsPanel(),null,tabIdx);
							_tabbedPane.setSelectedComponent(curCmp);
						}
					}
					// Done
					return;
				} // Add Button action
				else if ( ae.getSource() == rmvBtn ) {
					// retrieve selected table rows
					int [] selRows = table.getSelectedRows();
					if ( selRows != null && selRows.length > 0 ) {
						// getSelectedRows is ascending, so rows are removed from the end to keep
						// the remaining indices valid.
						for( int i=selRows.length-1; i >= 0 ; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(
								selRows[i] );
						}
					}
					else {
						java.awt.Toolkit.getDefaultToolkit().beep();
						return;
					}
					int numRows = table.getRowCount();
					if ( numRows > 0 ) {
						// The selection moves to the row that now sits at the first removed
						// position, clamped to the last row. With rows 0 to 4 and row 4 removed,
						// min(3, 4) selects row 3.
						int selIdx = Math.min(numRows-1,selRows[0]);
						table.setRowSelectionInterval( selIdx, selIdx );
					}
					String nmapTxt2 = String.valueOf(numRows);
					_fldWavSystem.set_nmap (nmapTxt2);
					StringBuffer sbHdr2 = new StringBuffer("");
					sbHdr2.append( "No. of Scenarios (NMAP): " );
					sbHdr2.append( nmapTxt2 );
					hdrLbl.setText( sbHdr2.toString() );
					// Update scenario values

					String tblTxt = null;
					Vector nmapLst = new Vector();
					int [] dtmapLst = new int[numRows];
					try {
					for ( int i=0; i<numRows; i++ ) {
						// River name
						tblTxt = (String)table.getValueAt( i, 1 );
						River rvr = (River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,tblTxt);
						nmapLst.add(String.valueOf(_fldWavSystem.getRiverLoc(rvr)));
						// U/S Limit cross-section
						Vector xsList = rvr.getXSectionMgr().getCrossSectionList();
						tblTxt = (String)table.getValueAt( i, 2 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// D/S Limit cross-section
						tblTxt = (String)table.getValueAt( i, 3 );
						for ( int j=0; j<xsList.size(); j++ ) {
							if ( tblTxt.equals((String)xsList.get(j)) ) {
								nmapLst.add( String.valueOf(j+1) );
								break;
							} // select cross-section
						} // check all cross-sections
						// DTMAP value
						tblTxt = (String)table.getValueAt( i, 4 );
						nmapLst.add( tblTxt );
						dtmapLst[i] = Integer.parseInt(tblTxt);
					}
					// Check that every scenario value is an integer
					for ( int k=0; k<nmapLst.size(); k++ ) {
						Integer.parseInt((String)nmapLst.get(k));
					}
					_fldWavSystem.set_dtmap (dtmapLst);
					_fldWavSystem.set_nmapdatavector (nmapLst);
					int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
					if (tabIdx >= 0) {
						Component curCmp = _tabbedPane.getSelectedComponent();
						_tabbedPane.removeTabAt(tabIdx);
						_tabbedPane.insertTab ("Hydraulics",null,
							xcreateHydraulicsPanel(),null,tabIdx);
						_tabbedPane.setSelectedComponent(curCmp);
					}
					}
					catch (Exception x) {
						Message.printWarning(2,"xcreateFldviewScenariosPanel",x);
						java.awt.Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog (null,
							"FLDVIEW Scenario Table Entry Is In Error",
							"Invalid Table Entry",
							JOptionPane.INFORMATION_MESSAGE );
						_fldWavSystem.set_nmap("0");
						_fldWavSystem.set_dtmap(new int[0]);
						_fldWavSystem.set_nmapdatavector(new Vector());
						for( int i=table.getRowCount()-1; i>=0; i-- ) {
							((DefaultTableModel)table.getModel()).removeRow(i);
						}
						hdrLbl.setText(
							"No. of Scenarios (NMAP): 0" );
						int tabIdx = _tabbedPane.indexOfTab ("Hydraulics");
						if (tabIdx >= 0) {
							Component curCmp = _tabbedPane.getSelectedComponent();
							_tabbedPane.removeTabAt(tabIdx);
							_tabbedPane.insertTab ("Hydraulics",null,
								xcreateHydraulicsPanel(),null,tabIdx);
							_tabbedPane.setSelectedComponent(curCmp);
						}
					}
					// Done
					return;
				} // Remove button action
			} // actionPerformed
		} // addRmvBtnListener

		AddRmvBtnListener myActionListener = new AddRmvBtnListener();

		addBtn.addActionListener(myActionListener);
		rmvBtn.addActionListener(myActionListener);

		return panel;

	} // xcreateFldviewScenariosPanel





/**
 * This one layout instance lays out both top_panel and export_panel. GridBagLayout keeps
 * constraints per component.
 */

// Builds the global settings panel: unit and cross-section options, and the
// river topology export pickers, kept in sync with the flood wave system.
private JPanel xcreateGlobalPanel() {
  int y = 0;
	JComboBox unitsComboBox;
	JTextField unitsVal;
  JLabel unitsLabel;
	JComboBox exportPointRiver_JComboBox;
	JComboBox exportPointUpXS_JComboBox;
	JComboBox exportPointDownXS_JComboBox;
	JLabel exportPointRiverDittoLabel;
	
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());
  JPanel top_panel = new JPanel(false);
  top_panel.setLayout(gl);
  
	// Item order is the stored code: index 0 is English and 1 is Metric. get_metric and set_metric
	// use this index directly.
	Vector unitsVec=new Vector(2);
	unitsVec.addElement("English");
	unitsVec.addElement("Metric");
	unitsComboBox = new JComboBox(unitsVec); 

	GUI.addComponent(top_panel, unitsComboBox,0,y,1,1,0,0,
      20,10,0,10,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(top_panel, new JLabel("Metric/English units "
      + "parameter (METRIC)"),1,y++,1,1,0,0,20,0,0,10,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

  unitsVal=new JTextField(5);
	GUI.addComponent(top_panel, unitsVal, 0, y, 1,1, 0,0,
      0,10,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
  unitsVal.setText("5280");
	unitsLabel=new JLabel("Factor to convert XSection distances to feet (XFACT)");
	GUI.addComponent(top_panel, unitsLabel,1,y++,1,1, 0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);


	// Index 0 means measured from upstream and 1 from downstream. get_xsmeasured and
	// set_xsmeasured exchange this index directly.
	Vector measuringChoices=new Vector(2);
	measuringChoices.addElement("From upstream");
	measuringChoices.addElement("From downstream");
	JComboBox measuringChoice=new JComboBox(measuringChoices);
	GUI.addComponent(top_panel, measuringChoice, 0,y, 1,1, 0,0,
      0,10,20,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(top_panel,
      new JLabel("Cross section stationing measured"), 1,y++,1,1,0,0,
      0,0,20,10,GridBagConstraints.NONE,GridBagConstraints.WEST);

 
	JPanel export_panel = new JPanel(false);
  export_panel.setLayout(gl);
  // The export panel has its own grid, so rows restart at 0.
  y=0;
  exportPointRiver_JComboBox = new JComboBox();
  exportPointUpXS_JComboBox = new JComboBox();
  exportPointDownXS_JComboBox = new JComboBox();
  exportPointRiverDittoLabel=new JLabel(""); 
	// "Entire system" is always item 0. Rivers are listed only when a mainstem exists, so a system
	// without one offers only this choice.
	exportPointRiver_JComboBox.addItem("Entire system");
	exportPointRiverDittoLabel.setText("Entire system");
	if (_fldWavSystem.getMainstem()!=null) {
		Vector river_names=_fldWavSystem.getRiverNames();
		int num_rivs=river_names.size();
		for (int i=0;i<num_rivs;i++) {
			if (Message.isDebugOn) {
				Message.printStatus(2,"xcreateGlobalPanel",
		    	"Adding \"" + (String)river_names.elementAt(i)
		    	+ "\" to pulldown lists.");
		  }
			exportPointRiver_JComboBox.addItem(
        (String)river_names.elementAt(i));
		}
	}
									
	// This listener keeps its own references to the widgets it updates, which are passed in
	// through the constructor.
	class selectionListener implements ItemListener {
		JComboBox unitsComboBox;
		JLabel unitsLabel;
		JTextField unitsVal;
		JComboBox exportPointRiver_JComboBox;
		JLabel exportPointRiverDittoLabel;
		JComboBox exportPointUpXS_JComboBox;
		JComboBox exportPointDownXS_JComboBox;
		selectionListener(JComboBox unitsComboBox,
				  JLabel unitsLabel,JTextField unitsVal,
				  JComboBox exportPointRiver_JComboBox,
				  JLabel exportPointRiverDittoLabel,
				  JComboBox exportPointUpXS_JComboBox,
				  JComboBox exportPointDownXS_JComboBox) {
			this.unitsComboBox=unitsComboBox;
			this.unitsLabel=unitsLabel;
			this.unitsVal=unitsVal;
			this.exportPointRiver_JComboBox=exportPointRiver_JComboBox;
			this.exportPointRiverDittoLabel=exportPointRiverDittoLabel;
			this.exportPointUpXS_JComboBox=exportPointUpXS_JComboBox;
			this.exportPointDownXS_JComboBox=exportPointDownXS_JComboBox;
		}
		public void itemStateChanged(ItemEvent e) {
    	 // Only SELECTED events from the units and river boxes are acted on. Switching units replaces the
    	 // factor text with that unit's default, so any value typed before is lost.
    	 if( e.getSource()==unitsComboBox && e.getStateChange()==ItemEvent.SELECTED) { 
    	   if(unitsComboBox.getSelectedIndex() == 0) {
	   			unitsLabel.setText("Factor to convert XSection" +
             " distances to feet (XFACT)");
	   			unitsVal.setText("5280");
     		} 
			  else {
	   			unitsLabel.setText("Factor to convert XSection " +
             "distances to meters (XFACT)");
	   			unitsVal.setText("1609");
     		}
		  }   
    	 // Choosing a river fills both cross-section lists with its cross sections' visible names.
    	 else if( e.getSource()==exportPointRiver_JComboBox && e.getStateChange()==ItemEvent.SELECTED) {
    	   String river=(String)exportPointRiver_JComboBox.getSelectedItem();
    	   exportPointRiverDittoLabel.setText(river);
    	   exportPointUpXS_JComboBox.removeAllItems();
    	   exportPointDownXS_JComboBox.removeAllItems();
    	   if (!river.equals(FWSystem.ENTIRE_SYSTEM)) {
    	     Vector xsList=((River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER,river)).getXSectionMgr().getCrossSectionList();
    	     for (int i=0;i<xsList.size();i++) {
    	       exportPointUpXS_JComboBox.addItem(xsList.get(i));
    	       exportPointDownXS_JComboBox.addItem(xsList.get(i));
    	     }
    	   }
    	 }
    }
	}
  
  GUI.addComponent(export_panel, new JLabel("Upstream location:"),0,y,1,1,0,0,
      0,0,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointRiver_JComboBox,1,y,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointUpXS_JComboBox,2,y++,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

  GUI.addComponent(export_panel, new JLabel("Downstream location:"),0,y,1,1,0,
      0,0,0,0,10,GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointRiverDittoLabel,1,y,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);
	GUI.addComponent(export_panel,exportPointDownXS_JComboBox,2,y++,1,1,0,0,
      GridBagConstraints.NONE,GridBagConstraints.WEST);

	export_panel.setBorder(new TitledBorder(
       BorderFactory.createEtchedBorder(),
       "River Topology Export Options"));

  panel.add("North", top_panel);
  panel.add("Center", export_panel);

	//
	// now add the listener
	//
	selectionListener myListener=new selectionListener(unitsComboBox, 
                                                     unitsLabel,
                                                     unitsVal,
                                                     exportPointRiver_JComboBox,
                                                     exportPointRiverDittoLabel,
                                                     exportPointUpXS_JComboBox,
                                                     exportPointDownXS_JComboBox);
	unitsComboBox.addItemListener(myListener);


	class JPanelPChangeListener implements PropertyChangeListener {
		JPanelPChangeListener() {
		}

		// load/restore
		public void propertyChange(PropertyChangeEvent e) {
			if (Message.isDebugOn) {
				Message.printStatus(1,"xcreateGlobalPanel","in xcreateGlobalPanel");
			}
			// A property change with no old value loads the widgets from the system. Any other
			// change writes the widget values back, but only while _saveNextPanel is true.
			if (e.getOldValue()==null) {
				// get method
				measuringChoice.setSelectedIndex(_fldWavSystem.get_xsmeasured());
				unitsVal.setText(_fldWavSystem.get_xfact());
				// This runs after unitsVal is filled. If it changes the selection, the units
				// listener overwrites unitsVal with 5280 or 1609, replacing the loaded XFACT.
				unitsComboBox.setSelectedIndex(_fldWavSystem.get_metric());

				String exportPointRiver=_fldWavSystem.get_exportPointRiver();
				String exportPointUpXS=_fldWavSystem.get_exportPointUpXS();
				String exportPointDownXS=_fldWavSystem.get_exportPointDownXS();
// With no stored river, the mainstem's visible name is used. If there is no mainstem either, the
// selection stays on "Entire system".
if (exportPointRiver==null) {
	River mainstem=_fldWavSystem.getMainstem();
	if (mainstem!=null) {
		exportPointRiver=mainstem.getVisibleName();
	}
}
	exportPointRiver_JComboBox.addItemListener(myListener);
	exportPointUpXS_JComboBox.addItemListener(myListener);
	// A name that is not in a non-editable combo box leaves the current selection unchanged.
	if (exportPointRiver!=null) {
		exportPointRiver_JComboBox.setSelectedItem(exportPointRiver);
	}
	if (exportPointUpXS!=null) {
		exportPointUpXS_JComboBox.setSelectedItem(exportPointUpXS);
	}
	if (exportPointDownXS!=null) {
		exportPointDownXS_JComboBox.setSelectedItem(exportPointDownXS);
	}
// This is printed at level 1 even when debug is off.
Message.printStatus(1,"xcreateGlobalPanel","Selected river "+exportPointRiver_JComboBox.getSelectedItem());
			} 
			else if (_saveNextPanel) {
				// set method 
				_fldWavSystem.set_xfact( (new StringBuffer()).append( unitsVal.getText() ).toString());
				_fldWavSystem.set_metric(unitsComboBox.getSelectedIndex());

			        int x_measured = measuringChoice.getSelectedIndex();
				// The system is only updated when the measuring choice differs from the value it
				// already holds.
				if (x_measured!=_fldWavSystem.get_xsmeasured()) {
					_fldWavSystem.set_xsmeasured(x_measured);
				}
				String s=(String)exportPointRiver_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointRiver(s);
				s=(String)exportPointUpXS_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointUpXS(s);
				s=(String)exportPointDownXS_JComboBox.getSelectedItem();
				_fldWavSystem.set_exportPointDownXS(s);
			}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	// Load and save both happen only through property changes fired on this panel.
	panel.addPropertyChangeListener(myChangeListener);
 
  return panel;
  }

	/** Current component being used for a types of user interface panel. */
	
	/** Previous component being used for types of user interface panel. */

	/** Indicates if we should save the information from the next panel, when.
	the next panel is opened and closed.  This is used particularly to not
	save information when the user is canceling.  */

	/** Main tabbed pane holding user interface components. */

	/** Instance of an FW system to hold the data. */
	
	/**
	Layout manager for creating the GUI. */

/**
Creates the panel for the hydraulic data input.
@return the Panel for hydraulic data input.
*/
private JPanel xcreateHydraulicsPanel() {

	// y counts rows within the current sub-panel and is reset before each new one.
	int y = 0;
	JPanel panel = new JPanel(false);
	// One GridBagLayout instance is set on every panel in this method. It keeps constraints per
	// component, so each component is added to just one panel.
	panel.setLayout(gl);

	// Create the global data panel.
	JPanel panel1 = new JPanel(false);
	panel1.setLayout(gl);

	JTextField ncs_JTextField = new JTextField(5);
	GUI.addComponent(panel1, ncs_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Number of topwidth/elevation pairs (NCS)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField  nmap_JTextField = new JTextField (5);
	// NMAP is display-only here; the save branch never writes it back.
	nmap_JTextField.setEditable(false);
	GUI.addComponent(panel1, nmap_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Number of flood mapping scenarios (NMAP)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField epsy_JTextField = new JTextField(5);
	GUI.addComponent(panel1, epsy_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Depth tolerance (EPSY)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

	JTextField theta_JTextField = new JTextField(5);
	GUI.addComponent(panel1, theta_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Acceleration factor (THETA)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField f1_JTextField = new JTextField(5);
	GUI.addComponent(panel1, f1_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Finite difference weighting factor (F1)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField itmax_JTextField = new JTextField(5);
	GUI.addComponent(panel1, itmax_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Maximum Newton-Raphson iterations (ITMAX)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField frdfr_JTextField = new JTextField(5);
	GUI.addComponent(panel1, frdfr_JTextField, 0, y, 1, 1,0,0,0,10,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel1, new JLabel("Window for critical Fr # (FRDFR)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel1.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Global"));


	// Create the flood plain data panel.
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);
	Vector floodPlainChoices = new Vector(3);
	floodPlainChoices.addElement("Composite Channel");
	floodPlainChoices.addElement("Flood plain - Compute K");
	floodPlainChoices.addElement("Flood plain - Input K");
	JComboBox fpChoices = new JComboBox(floodPlainChoices);
	GUI.addComponent(panel4, fpChoices, 0, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JLabel numConveyLab = new JLabel("No. of points in conveyance table.");
	GUI.addComponent(panel4, numConveyLab, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JTextField  numConvey = new JTextField (5);
	GUI.addComponent(panel4, numConvey, 1, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	numConvey.setEnabled(false);
	numConvey.setOpaque(false);

	// see if the user has selected composite channel or flood plain
	int kflpNumber = StringUtil.atoi(_fldWavSystem.get_kflp_value());
	// A KFLP value of 0 selects composite channel, 1 selects computed K, and anything above 1 is
	// the number of conveyance points for input K. For example, "12" selects the third choice and
	// shows 12 in the field. A negative value leaves the combo box on its first entry.
	if (kflpNumber==0) {
		fpChoices.setSelectedIndex(0);
	}
	if (kflpNumber==1) {
		fpChoices.setSelectedIndex(1);
	}
	if (kflpNumber>1) {
		numConvey.setEnabled(true);
		numConvey.setOpaque(true);
		numConvey.setText(""+_fldWavSystem.get_kflp_value());
		numConvey.setEditable(true);
		numConveyLab.setOpaque(true);
		fpChoices.setSelectedIndex(2);
	}
	panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Flood plain (KFLP)"));

	y = 0;
	// Create system data panel.
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);

	JCheckBox krevrs_JCheckBox = new JCheckBox("Allow reverse flow (KREVRS)", false);
	JCheckBox net_JCheckBox = new JCheckBox("Use network option (NET)", false);
	JCheckBox icond_JCheckBox = new JCheckBox("Read in NWSRFS initial conditions (ICOND)", false);
	GUI.addComponent(panel3, krevrs_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);
	GUI.addComponent(panel3, net_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);
	GUI.addComponent(panel3, icond_JCheckBox, 2, y++, 1, 1,0,0,0,GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "River system"));


	y=0;
	// Create initial conditions panel
	JPanel panelInit = new JPanel(false);
	panelInit.setLayout(gl);

	ButtonGroup initGroup = new ButtonGroup();
	JRadioButton initB1 = new JRadioButton("Read at each cross section");
	JRadioButton initB2 = new JRadioButton("Steady state (read at key locations)");
	initGroup.add(initB1);
	initGroup.add(initB2);
	GUI.addComponent(panelInit, initB1, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(panelInit, initB2, 0, y++, 2, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
	JTextField  kwarm_JTextField  = new JTextField (5);
	GUI.addComponent(panelInit, kwarm_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 1, 0, GridBagConstraints.WEST);
	GUI.addComponent(panelInit, new JLabel("Warm-up steps (KWARM)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	panelInit.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Initial Conditions"));


	ButtonGroup group = new ButtonGroup();
	JRadioButton b1 = new JRadioButton("A/B (KPRES = 0)      ");
	JRadioButton b2 = new JRadioButton("A/P (KPRES = 1)");
	group.add(b1); 
	group.add(b2);

	// Create the hydraulic radius panel.
	int y2 = 0;
	JPanel panel2 = new JPanel(false);
	panel2.setLayout(gl);
	GUI.addComponent(panel2, b1, 0, y2++, 1, 1,0,0,0,0,0,10,0,GridBagConstraints.WEST);
	GUI.addComponent(panel2, b2, 0, y2, 1, 1, 0, 0, -4, 0, 0, 10, 0, GridBagConstraints.WEST);	

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Hydraulic radius (KPRES)"));


	// Finally add the panels to the overall panel.
	y = 0;
	JPanel westPanel = new JPanel(false);
	westPanel.setLayout(gl);
	GUI.addComponent(westPanel, panel1, 0, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(westPanel, panel4, 0, y, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	
	y = 0;
	JPanel eastPanel = new JPanel(false);
	eastPanel.setLayout(gl);
	GUI.addComponent(eastPanel, panel3, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panelInit, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panel2, 1, y++, 1, 1, 0, 0, 2, GridBagConstraints.WEST);

	GUI.addComponent(panel, westPanel, 0, 0, 1, 1, 0, 0, 2, GridBagConstraints.WEST);
	GUI.addComponent(panel, eastPanel, 1, 0, 1, 1, 0, 0, 2, GridBagConstraints.WEST);


	class selectionListener implements ItemListener {

		JComboBox _floodChoices;
		JTextField _convTabPoints;
		JLabel _pointsInConveyLabel;
		JRadioButton _initialB1, _initialB2;
		JTextField _kwarmTextField;

		selectionListener (JComboBox floodChoices, JTextField convTabPoints, JLabel pointsInConveyLabel, 
				JRadioButton initialB1, JTextField kwarmTextField, JRadioButton initialB2) {
			_floodChoices = floodChoices;
			_convTabPoints = convTabPoints;
			_pointsInConveyLabel = pointsInConveyLabel;
			_initialB1 = initialB1;
			_initialB2 = initialB2;
			_kwarmTextField = kwarmTextField;
			}

		/**
		Run this method if the user chooses an item in the combo box.
		@param e ItemEvent being processed.
		*/
		public void itemStateChanged(ItemEvent e) {
			if( _floodChoices.getSelectedIndex() == 2) {
				_convTabPoints.setEnabled(true);
				_convTabPoints.setOpaque(true);
				// Choosing input K refills the field from the stored value, so text typed before
				// switching away is lost.
				_convTabPoints.setText("" + _fldWavSystem.get_kflp_value());
				_convTabPoints.setEditable(true);
				_pointsInConveyLabel.setOpaque(true);
				}
			else {
				_convTabPoints.setEnabled(false);
				_convTabPoints.setOpaque(false);
				_convTabPoints.setEditable(false);
				_pointsInConveyLabel.setOpaque(false);
				}
			// One listener serves the combo box and both radio buttons, so each call resets both
			// the conveyance field and the KWARM field from the current selections. It also runs
			// on deselection events and only reads current state, so the order of events does not
			// matter.
			if (_initialB1.isSelected() == true)
				{_kwarmTextField.setText("0");
				_kwarmTextField.setEditable(false);
				_kwarmTextField.setOpaque(false);}
			else {_kwarmTextField.setEditable(true);
				_kwarmTextField.setOpaque(true);}
			}
	}

	selectionListener myListener = new selectionListener(fpChoices, numConvey, numConveyLab, initB1, kwarm_JTextField, initB2);
	fpChoices.addItemListener(myListener);
	initB1.addItemListener(myListener);
	initB2.addItemListener(myListener);
	

	class JPanelPChangeListener implements PropertyChangeListener	{
		public void propertyChange( PropertyChangeEvent e)	{
			if (Message.isDebugOn) {
				Message.printStatus(1, "xcreateHydraulicsPanel", "in xcreateHydraulicsPanel.propChangeListener");
			}
			if( e.getOldValue() == null )	{		
				ncs_JTextField.setText( "" + _fldWavSystem.get_ncs() );
				epsy_JTextField.setText( "" + _fldWavSystem.get_epsy() );
				theta_JTextField.setText( "" + _fldWavSystem.get_theta() );
				f1_JTextField.setText( "" + _fldWavSystem.get_f1() );
				itmax_JTextField.setText( "" + _fldWavSystem.get_itmax() );
				nmap_JTextField.setText( "" + _fldWavSystem.get_nmap() );

				// remove or add the scenarios tab if necessary
				String scenarios = "Scenarios";
				String dummynmap = _fldWavSystem.get_nmap();
				// The test compares text, so only exactly "0" removes the tab. Any other value
				// adds it, and the indexOfTab check keeps reopening the panel from adding a second
				// copy.
				if (dummynmap.equalsIgnoreCase("0")) {
					removeTabWithTitle(scenarios);
				}
				if (!dummynmap.equalsIgnoreCase("0")) {
					if (_tabbedPane.indexOfTab(scenarios) == -1) {
						JPanel scenariosPanel = xcreateScenariosPanel();
						_tabbedPane.addTab(scenarios, scenariosPanel);
					}
				}

				frdfr_JTextField.setText( "" + _fldWavSystem.get_frdfr() );
				
				// get_kflp() is used as an index into the three choices, so it must be 0, 1 or 2;
				// any other value makes elementAt throw.
				fpChoices.setSelectedItem(floodPlainChoices.elementAt(_fldWavSystem.get_kflp()));
				numConvey.setText("" + _fldWavSystem.get_kflp_value());

				// Any positive flag value checks the box; saving passes the box state back.
				krevrs_JCheckBox.setSelected(_fldWavSystem.get_krevrs() > 0 ? true : false);				
				net_JCheckBox.setSelected(_fldWavSystem.get_net() > 0 ? true : false);				
				icond_JCheckBox.setSelected(_fldWavSystem.get_icond() > 0 ? true : false);				

				String kwarm = _fldWavSystem.get_kwarm();
				if (kwarm.equalsIgnoreCase("0")) { 
					initB1.setSelected(true);
				}
				else {
					initB2.setSelected(true);
					kwarm_JTextField.setText("" + kwarm);
				}
				
				// KPRES of 0 means A/B, anything else A/P
				if (  _fldWavSystem.get_kpres() == 0) {
					b1.setSelected(true);
				}
				else {
					b2.setSelected(true);
				}

			}
			else if( _saveNextPanel ) {
				_fldWavSystem.set_ncs(ncs_JTextField.getText());
				_fldWavSystem.set_epsy(epsy_JTextField.getText());
				_fldWavSystem.set_theta(theta_JTextField.getText());
				_fldWavSystem.set_f1(f1_JTextField.getText());
				_fldWavSystem.set_itmax(itmax_JTextField.getText());
				_fldWavSystem.set_frdfr(frdfr_JTextField.getText());
				// The field text is sent with the combo index whatever choice is selected.
				_fldWavSystem.set_kflp(fpChoices.getSelectedIndex(),numConvey.getText());
				_fldWavSystem.set_krevrs(krevrs_JCheckBox.isSelected());
				_fldWavSystem.set_net(net_JCheckBox.isSelected());					
				_fldWavSystem.set_icond(icond_JCheckBox.isSelected());					
				_fldWavSystem.set_kwarm(initB1.isSelected() ? "0" : "" + kwarm_JTextField.getText());
				// Saving writes only 0 or 1, while loading treats any nonzero KPRES as A/P.
				_fldWavSystem.set_kpres(b1.isSelected() ? 0 : 1);

			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	// This listener is the only path by which the panel's fields are loaded from or saved to the
	// model.
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}

/**
Creates a panel for the "initial area elevation curve" data.
@return the Panel for "initial area elevation curve" data. 
*/
private JPanel xcreateIBAreaElevationCurvePanel()
{	
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout()); 

	// The 8 rows here match defineAreaElevCurve(8) below; change both together.
	FWTable inTable = new FWTable(8,3);
	String columnHeaders [] = {"   ", "SurfaceArea (SAR)", "Elevation (HSAR)"};
	int columnWidths[] = {50, 120, 120};
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	// The viewport width of 290 is the sum of the column widths, 50 + 120 + 120.
	table.setPreferredScrollableViewportSize(new Dimension(290, 400));
	panel.add("West", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 0, 0, 8, 20, 0,
		GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 0, 1, 1, 1, 0, 0, 0, 0, 0, 20, 0,
		GridBagConstraints.CENTER);

	panel.add("East", panel2);

	/*
	class IBAreaElevationCurveBtnListener implements ActionListener {
		private JButton _btnCopyToCB, _btnPasteFromCB;
		private FWTable _inTable;
	
		IBAreaElevationCurveBtnListener(JButton btnCopyToCB, FWTable inTable, JButton btnPasteFromCB) {
			_btnCopyToCB = btnCopyToCB;
			_btnPasteFromCB = btnPasteFromCB;
			_inTable = inTable;
		}

		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			// Copy failures are reported as warnings. Paste is not wrapped, so its exceptions
			// leave this listener.
			if ( o == _btnCopyToCB) {
				try {
					_inTable.copyToClipboard();
				}
				catch (Exception ee) { 
					Message.printWarning(1, "copyToClipboard", "Can't CopyToClipboard IBAreaElevationCurvePanel");
					Message.printWarning(2, "copyToClipboard", ee);
				}
			}
			if ( o == _btnPasteFromCB) {
				_inTable.pasteFromClipboard();
			}
		}
	}
	*/
	
	IBAreaElevationCurveBtnListener myActionListener = new IBAreaElevationCurveBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);


	class JPanelPChangeListener implements PropertyChangeListener	{
		public void propertyChange( PropertyChangeEvent e)	{
			if (Message.isDebugOn) {
				Message.printStatus(1, "xcreateIBAreaElevationCurvePanel", "in xcreateIBAreaElevationCurvePanel");
			}
			if( e.getOldValue() == null )	{	
				// The cast is outside the try, so this panel must only be shown for a CrossSection
				// component.
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				try {
					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Getting AreaElev table");
					}
					boolean isForLockAndDam = false;
					boolean isForDam = false;

					// Lock-and-dam is checked before dam, so a cross section that has both uses
					// the lock-and-dam table. The save branch repeats this order and must stay in
					// step.
					if (currentXS.getLockAndDam() != null) {
						isForLockAndDam = true;
					}
					else if (currentXS.getDam() != null) {
						isForDam = true;
					}
					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "isForLockAndDam = " + isForLockAndDam);
					}

					Table areaElevTable = null;
					if (isForLockAndDam) {
						areaElevTable  = currentXS.getLockAndDam().getAreaElev();
					}
					else if (isForDam) {
						areaElevTable  = currentXS.getDam().getAreaElev();
					}
					else {
						areaElevTable  = currentXS.getAreaElev();
					}

					// A missing table is defined on its owner and fetched again, so the grid shows
					// the stored table that the save branch later writes into.
					if (areaElevTable == null) {
						if (Message.isDebugOn) {
							Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "AreaElev table null - creating ...");
						}
						if (isForLockAndDam) {
							currentXS.getLockAndDam().defineAreaElevCurve(8);
						}
						else if (isForDam) {
							currentXS.getDam().defineAreaElevCurve(8);
						}
						else {
							currentXS.defineAreaElevCurve(8);
						}
						if (Message.isDebugOn) {
							Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Done creating AreaElev table");
						}
						if (isForLockAndDam) {
							areaElevTable  = currentXS.getLockAndDam().getAreaElev();
						}
						else if (isForDam) {
							areaElevTable  = currentXS.getDam().getAreaElev();
						}
						else {
							areaElevTable  = currentXS.getAreaElev();
						}
					}

					if (Message.isDebugOn) {
						Message.printDebug(5, "xcreateIBAreaElevationCurvePanel", "Displaying AreaElev table");
					}
					inTable.displayTable(areaElevTable);
				}
				catch (Exception eArea) {
					Message.printWarning(1,  "xcreateIBAreaElevationCurvePanel", "Problems with area elevation curve");
					Message.printWarning(2,  "xcreateIBAreaElevationCurvePanel",  eArea);
				}	
			}
			else if( _saveNextPanel ) {	
				// Saving writes to _prevFWComponent while loading reads _currentFWComponent, so
				// the table goes back to the cross section that was on display, not the one being
				// opened next.
				CrossSection currentXS = (CrossSection) _prevFWComponent;

				boolean isForLockAndDam = false;
				boolean isForDam = false;

				if (currentXS.getLockAndDam() != null) {
					isForLockAndDam = true;
				}
				else if (currentXS.getDam() != null) {
					isForDam = true;
				}

				Table areaElevTable = null;
				if (isForLockAndDam) {
					areaElevTable  = currentXS.getLockAndDam().getAreaElev();
				}
				else if (isForDam) {
					areaElevTable  = currentXS.getDam().getAreaElev();
				}
				else {
					areaElevTable  = currentXS.getAreaElev();
				}

				// No table is created here; the save relies on the load branch having defined one
				// for this cross section.
				inTable.saveTable(areaElevTable);

			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}



/**
 * The component being displayed. The entry branch of each panel's listener reads from it.
 */
/**
 * The component whose panel is being left. The exit branch of each panel's listener saves into it.
 */
/**
 * When false, the exit branch of each panel skips the save, so displayed edits are discarded.
 */
/**
 * One GridBagLayout instance is shared as the layout of several sub-panels.
 */


/**
Creates a panel to display the IB Bridge Parameters panel.
*/
private JPanel xcreateIBBridgeParametersPanel() {
	// The panel's property change listener loads the current cross section's bridge into these
	// fields and saves them back on exit.
	JPanel panel = new JPanel(false);
	panel.setLayout( new BorderLayout() );
	int y = 0;

	JPanel misc_panel = new JPanel(false);
	misc_panel.setLayout(gl);
	
	// Add checkboxes whether failure/breach parameters can be specified.
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	GUI.addComponent(panel3, new JLabel("Active"), 
		0, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel3, new JLabel("Defined"), 
		1, y++, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	final JCheckBox failureBreachActive = new JCheckBox();
   	GUI.addComponent(panel3, failureBreachActive, 
		0, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	final JCheckBox failureBreachDefined = new JCheckBox();
   	GUI.addComponent(panel3, failureBreachDefined, 
		1, y, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
   	GUI.addComponent(panel3, new JLabel("Failure Breach"), 
		2, y++, 1, 1, 1, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		
	GUI.addComponent(misc_panel, panel3, 
		0, 0, 2, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

   	// Row 0 of misc_panel holds panel3, so the fields start at row 1. y had reached 2 inside
   	// panel3.
   	y = 1;
   	
	final JTextField embel2_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embel2_JTextField, 
		0, y, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Crest elevation of road (EMBEL2)"), 
		1, y++, 1, 1, 0, 0, 5, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embw2_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embw2_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Upper crest elevation"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("across valley (EMBWZ)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embel1_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embel1_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Crest elevation of"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("emergency overflow (EMBEL1)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField embw1_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, embw1_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Lower crest elevation"), 
		1, y++, 1, 1, 0, 0, -5, 0, 0, 0,0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("across valley (EMBW1)"), 
		1, y++, 1, 1, 0, 0, -10, 0, 0, 0,0, GridBagConstraints.WEST);

	final JTextField brgw_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, brgw_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Width of top of road (BRGW)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField cdbrg_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, cdbrg_JTextField, 
		0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, new JLabel("Bridge discharge coefficient (CDBRG)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel.add("West", misc_panel );

	final FWTable inTable = new FWTable(8,3);
	String[] columnHeaders = {"   ","Elev. (BRGHS)","Bridge Width (BS)"};
	int[] columnWidths = {25,120,120};

	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);

	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);

	table.setPreferredScrollableViewportSize(new Dimension(265,400));
	panel.add("East", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 8, 0, 8, 8, 0, 10 );

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 8, 8, 8, 0, 0, 10 );

	panel.add("South", panel2);

	IBBridgeParametersBtnListener myActionListener = 
		new IBBridgeParametersBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
 	btnCopyToCB.addActionListener(myActionListener);
 	btnPasteFromCB.addActionListener(myActionListener);
 	
	// Add listener for checkbox
	class CheckBoxListener implements ItemListener  {
	    public void itemStateChanged(ItemEvent e) {
		try {
		    boolean selected = true;
		    int status = e.getStateChange();
		    if ( status == ItemEvent.DESELECTED ) {
		    	selected = false;
		    }
		    Object source = (Object)e.getItemSelectable();
		    // Get the the object that is currently being displayed.
		    Bridge currentBridge = 
		    	((CrossSection)_currentFWComponent).getBridge();
		    if ( source == failureBreachDefined ) {
			    // Add the Failure/Breach tab.
			    final String IBFailureBreachTabTitle = "Failure/Breach";
			    // The tab is found and removed by title, so this text must match the one passed to
			    // removeTabWithTitle.
			    int index = _tabbedPane.indexOfTab(IBFailureBreachTabTitle);
			    Message.printStatus ( 1, "xcreateIBBridgeParametersPanel",
				    "in itemStateChanged " + selected + " index: " + index);
			    // indexOfTab returns -1 when no tab has this title. That keeps the tab from being
			    // added twice when Defined is set again, for example from the load code below.
			    if ( selected && (index == -1) ) {
					_tabbedPane.addTab(IBFailureBreachTabTitle, 
						xcreateIBFailureBreachParametersPanel(128));
			    }
			    else 
		    	if ( !selected && (index > -1) ) {
					removeTabWithTitle(IBFailureBreachTabTitle);
					// Undefining the breach also deactivates it and clears the Active box. Active
					// is never left on without a defined breach.
					currentBridge.deactivateFailureBreach();
					currentBridge.undefineFailureBreach();
					CheckBoxSetState(failureBreachActive, false);
			    }
		    }
		    else if ( source == failureBreachActive ) {
		    	if ( selected && failureBreachDefined.isSelected() ) {
					currentBridge.activateFailureBreach();
		    	}
		     	else if ( selected ) {
		    		failureBreachDefined.setSelected(true);
		    	}
		    	else if ( !selected && failureBreachDefined.isSelected()) {
		    		currentBridge.deactivateFailureBreach();
		    	}
		    }
		}
	    catch ( Exception e1) {
		Message.printWarning(1, "xcreateIBBridgeParametersPanel", 
		"Problems creating failureBreach for bridge.");
	    }
	    }
	}
	CheckBoxListener myListener = new CheckBoxListener();
	failureBreachDefined.addItemListener(myListener);
	failureBreachActive.addItemListener(myListener);
	
	// Add listener to display the bridge table values for this
	// particular cross section.
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
				Message.printStatus(1, "xcreateIBBridgeParametersPanel", 
					"in xcreateIBBridgeParametersPanel");
			}
			// The null or non-null old value is the only thing telling entry from exit. The caller
			// must fire a null old value when the panel is shown for a cross section, and a
			// non-null one when it is left.
			if ( e.getOldValue() == null ) {
					// If the old value for the property change is null,
					// then we are initializing this display.
			    CrossSection currentXS = (CrossSection)_currentFWComponent;
			    try {
			    	// Get the table assigned to this bridge.
			    	Bridge currentBridge = currentXS.getBridge();
			    	if (  currentBridge == null ) {
				    	// No bridge defined yet. Define one.
				    	currentXS.defineBridge(8);
				    	currentBridge = currentXS.getBridge();
			    	}
					Table ewTable = currentBridge.getElevWidthTable();
				// Display that table in this panel.
					inTable.displayTable(ewTable);
					embel2_JTextField.setText(currentBridge.get_embel2());
				 	embw2_JTextField.setText(currentBridge.get_embw2());
					embel1_JTextField.setText(currentBridge.get_embel1());
					embw1_JTextField.setText(currentBridge.get_embw1());
					brgw_JTextField.setText(currentBridge.get_brgw());
					cdbrg_JTextField.setText(currentBridge.get_cdbrg());
					// These setSelected calls fire CheckBoxListener. A bridge with a failure
					// breach gets the Failure/Breach tab added, and selecting Active while Defined
					// is checked calls activateFailureBreach again. Neither box is cleared here
					// when the bridge has no breach.
					if ( currentBridge.getFailureBreach() != null ) {
						failureBreachDefined.setSelected(true);
					}
						if ( currentBridge.isActive(1) ) {
							failureBreachActive.setSelected(true);
					}
			    } 
			    catch ( Exception e1 ) {
			    	Message.printWarning(2, "xcreateIBBridgeParametersPanel", 
					"Unable to display bridge table.");
			    }
			}
			else if (  _saveNextPanel ) {
					// If the old value for the property is not null, then 
					// the last panel was visited and we are now leaving it.  
					// Save the displayed table into the table sent in from Cross Section.
					// The table we want to fill is stored in the Bridge class.
				Bridge currentBridge = 
					((CrossSection)_prevFWComponent).getBridge();
					// Edits are written to the bridge of _prevFWComponent, not
					// _currentFWComponent. This branch must run while _prevFWComponent still holds
					// the cross section being left. When _saveNextPanel is false, edits made on
					// the panel are dropped.
					currentBridge.set_embel2(embel2_JTextField.getText());
				 	currentBridge.set_embw2(embw2_JTextField.getText());
					currentBridge.set_embel1(embel1_JTextField.getText());
					currentBridge.set_embw1(embw1_JTextField.getText());
					currentBridge.set_brgw(brgw_JTextField.getText());
					currentBridge.set_cdbrg(cdbrg_JTextField.getText());
				Table ewTable = currentBridge.getElevWidthTable();
					inTable.saveTable(ewTable);
			}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}

/**
Creates a panel to display the IB Dam and Lock Parameters panel.
*/
private JPanel xcreateIBDamLockPanel() {
	// The panel's property change listener loads the cross section's lock and dam on entry,
	// defining one if absent, and saves it on exit.
	JPanel panel = new JPanel(false);
	panel.setLayout( new BorderLayout() );
	int y = 0;
	JPanel top_misc_panel = new JPanel(false);
	top_misc_panel.setLayout(gl);
	JPanel misc_panel = new JPanel(false);
	misc_panel.setLayout(gl);
	final JTextField ptar_JTextField = new JTextField(5);
	GUI.addComponent(misc_panel, ptar_JTextField, 
		0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(misc_panel, 
		new JLabel("Target headwater pool elevation (PTAR)"), 
		1, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField chtw_JTextField = new JTextField(5);

	GUI.addComponent(misc_panel, chtw_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	GUI.addComponent(misc_panel, 
		new JLabel("Tailwater elevation for channel control (CHTW)"), 
			1, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);

	GUI.addComponent(top_misc_panel, misc_panel, 0, 0, 2, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);
	
	y = 0;
   	JPanel targetPool_panel = new JPanel(false);
	targetPool_panel.setLayout(gl);
	GUI.addComponent(targetPool_panel, 
		new JLabel("Note:  Enter \"0\" to use target headwater"), 
			0, 0, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
    GUI.addComponent(targetPool_panel, 
		new JLabel("pool elevation (PTAR) specified above."), 
			0, 1, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

    // Rows 0 and 1 hold the two note labels.
    y = 2;
	final JTextField targetPool_STNAME_JTextField = new JTextField(5);
	GUI.addComponent(targetPool_panel, targetPool_STNAME_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(targetPool_panel, new JLabel("Station name (STNAME)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField targetPool_DTYPE_JTextField = new JTextField(5);
	GUI.addComponent(targetPool_panel, targetPool_DTYPE_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(targetPool_panel, new JLabel("Data Type (DTYPE)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	targetPool_panel.setBorder( new TitledBorder(
		BorderFactory.createEtchedBorder(), 
			"Target Pool Time Series Output") );

    // Target pool output sits below the PTAR/CHTW fields, at column 0 of row 1.
    y = 1;
	GUI.addComponent(top_misc_panel, targetPool_panel, 
		0, y, 2, 1, 1, 0, 2, GridBagConstraints.WEST);

	// Channel Control Option checkboxes
   	JPanel channelControl_panel = new JPanel(false);
	channelControl_panel.setLayout(gl);

	ButtonGroup group2 = new ButtonGroup();
	final JRadioButton useChannelTS = new JRadioButton("Use specified");		
	final JRadioButton defChannelTS = new JRadioButton("Don't use");		
	group2.add(useChannelTS);
	group2.add(defChannelTS);
	GUI.addComponent(channelControl_panel, useChannelTS, 
		0, 0, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, defChannelTS, 
		0, 1, 1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

    // Rows 0 and 1 hold the two radio buttons.
    y = 2;
	final JTextField gateControl_STNAME_JTextField = new JTextField(5);
	GUI.addComponent(channelControl_panel, gateControl_STNAME_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, new JLabel("Station name (STNAME)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	final JTextField gateControl_DTYPE_JTextField = new JTextField(5);
	GUI.addComponent(channelControl_panel, gateControl_DTYPE_JTextField, 
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	GUI.addComponent(channelControl_panel, new JLabel("Data Type (DTYPE)"), 
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

    // Channel control output sits beside the target pool box, at column 2 of row 1.
    y = 1;
	channelControl_panel.setBorder( new TitledBorder(
		BorderFactory.createEtchedBorder(), 
			"Channel Control Time Series Output") );
	GUI.addComponent(top_misc_panel, channelControl_panel, 
		2, y++, 2, 1, 1, 0, 2, GridBagConstraints.WEST);

	panel.add("North", top_misc_panel );

	// The row count comes from the system's nu value, one row per hour. The same count is used to
	// define a new lock and dam and to display the table.
	final FWTable inTable = new FWTable( StringUtil.atoi(_fldWavSystem.get_nu()), 3);
	String[] columnHeaders = {"Hour","Target Pool (POLH)","Gates Control Flow - Y/N (ITWT)"};
	int[] columnWidths = {50,240, 240};

	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	// Column 0 holds values copied from the upstream boundary on entry, so editing it is blocked.
	inTable.setAllowEdit ( 0, false );

	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);

	table.setPreferredScrollableViewportSize(new Dimension(350,100));
	panel.add("Center", scrollPane);

	JPanel panel2 = new JPanel(new GridBagLayout());

	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 4, 0, 4, 8, 0, 10 );

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel2, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 4, 8, 4, 0, 0, 10 );

	panel.add("South", panel2);

	IBDamLockBtnListener myActionListener = 
		new IBDamLockBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
 	btnCopyToCB.addActionListener(myActionListener);
 	btnPasteFromCB.addActionListener(myActionListener);

	// Add listener to display the cross section parameters table values for this
	// particular cross section
	class JPanelPChangeListener implements PropertyChangeListener {
	    public void propertyChange(PropertyChangeEvent e) {
				if ( Message.isDebugOn ) {
					Message.printDebug(1, "xcreateIBDamLockPanel", 
						"in xcreateIBDamLockPanel");
				}
				if ( e.getOldValue() == null ) {
							// If the old value for the property change is null, 
							// then we are initializing this display...
					    CrossSection currentXS = (CrossSection)_currentFWComponent;
					    try {
					    	// and if no lock and dam is defined yet, ...
							if ( currentXS.getLockAndDam() == null ) {
								Message.printStatus(1, "xcreateIBDamLockPanel", "Defining LockAndDam.");
						    	// ...then we need to define a lock and dam for this object.
						    	currentXS.defineLockAndDam(StringUtil.atoi(_fldWavSystem.get_nu()));
						    }
						    // Get the lock and dam parameters defined for this cross section.
						    LockDam currentLockDam = currentXS.getLockAndDam();
						    // Display the non-table input for the lock and dam in this panel.
						 	ptar_JTextField.setText(currentLockDam.get_ptar());
						 	chtw_JTextField.setText(currentLockDam.get_chtw());
						 	// The ""+ concatenation turns each value into text. A null value shows
						 	// as "null" and is saved back that way.
						 	targetPool_STNAME_JTextField.setText(""+currentLockDam.get_target_pool_elev_stname());
						 	targetPool_DTYPE_JTextField.setText(""+currentLockDam.get_target_pool_elev_dtype());
						 	gateControl_STNAME_JTextField.setText(""+currentLockDam.get_gate_control_switch_stname());
						 	gateControl_DTYPE_JTextField.setText(""+currentLockDam.get_gate_control_switch_dtype());
						 	// Only 0 selects "Use specified"; any other stored value selects
						 	// "Don't use". On save this becomes 0 or 2, so a stored 1 is written
						 	// back as 2.
						 	if ( currentLockDam.get_chan_ts_output() == 0 ) {
								useChannelTS.setSelected(true);
							}
							else {
								defChannelTS.setSelected(true);
							}
							// Display the table for this cross section	object				   
						    Table poolChanTable = currentLockDam.getPoolChan();
							 // get the US Boundary table associated with this cross section represented by the lock and dam.
						    River currentRiv = (River)currentXS.getParent().getParent();
					   	    // This first display is repeated after column 0 is replaced, so the
					   	    // table ends up showing the boundary values.
					   	    inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_nu()), poolChanTable);
					    	currentRiv.verifyUSBoundary();
						    // Column 0 of the lock and dam's own pool table is overwritten with
						    // column 1 of the river's upstream boundary. Column 0 is read-only in
						    // the panel and is refilled from the boundary each time the panel is
						    // entered. verifyUSBoundary runs first, before that boundary is read.
						    poolChanTable.replaceColumn(currentRiv.get_us_boundary().getColumn(1),0);
						    // Display again with the first column taken from the upstream boundary.
					   	    inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_nu()), poolChanTable);
					    } 
					    catch ( Exception e2 ) {
					    	Message.printWarning(1, "xcreateIBDamLockPanel", 
							"Unable to define LockAndDam");
						    Message.printWarning(2, "xcreateIBDamLockPanel", e2);
					    }
				}
				else {  
							// If the old value for the property is not null, then  
							// the last panel was visited and we are now leaving it.  
							//Save the displayed table into the table sent in from Cross Section.
							// Table we want to fill is stored in the LockDam class
				    if ( _saveNextPanel ) {
					    // As with the bridge panel, saving goes to the lock and dam of
					    // _prevFWComponent, and only when _saveNextPanel is set.
					    LockDam previousLockDam = ((CrossSection)_prevFWComponent).getLockAndDam();
					    previousLockDam.set_ptar(ptar_JTextField.getText());
					 	previousLockDam.set_chtw(chtw_JTextField.getText());
						previousLockDam.set_target_pool_elev_stname(targetPool_STNAME_JTextField.getText());
						previousLockDam.set_target_pool_elev_dtype(targetPool_DTYPE_JTextField.getText());
						previousLockDam.set_gate_control_switch_stname(gateControl_STNAME_JTextField.getText());
						previousLockDam.set_gate_control_switch_dtype(gateControl_DTYPE_JTextField.getText());
						// A failure setting the channel option is only warned about, so the pool
						// table below is still saved.
						try {
							if ( useChannelTS.isSelected() ) {
							previousLockDam.set_chan_ts_output(0);
							}
							else {
								previousLockDam.set_chan_ts_output(2);
							}
						}
						catch(Exception eChannel){
							Message.printWarning(2, "xcreateIBDamLockPanel", eChannel);
						}
					    Table poolChanTable = previousLockDam.getPoolChan();
					    inTable.saveTable(poolChanTable);
				    }
				}
		}
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
}



    /**
     * Component whose information is displayed.
     */

    /**
     * Previously selected component; panel contents are saved into it when
     * the displayed panel is replaced.
     */

    /**
     * Tells whether the prev component should have information in the next panel
     * stored into this component.
     */


    // Reusable GridBagLayout manager.


    /**
     * Create the input base panel that is displayed when editing a cross section's Dam data.
     * @return Panel that is used to get input for a Dam object.
     */
    private JPanel xcreateIBDamPanel()
    {
        // y is the left pane's grid row. Each field and its label share row y, and only the
        // label's call advances it.
        int y = 0;

        JPanel main_pane = new JPanel(false);
        main_pane.setLayout(gl);

        JPanel leftpane_jpanel = new JPanel(false);
        leftpane_jpanel.setLayout(gl);

        // Left side of the tabbed pane.
        GUI.addComponent(leftpane_jpanel, new JLabel("Physical Dam Characteristics"), 0, y++, 2, 1, 0, 0, 0, 20, 20, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Crest elevation (HDD)
        final JTextField hdd_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, hdd_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Crest elevation (HDD)"), 1, y++, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Overtopping weir coefficient (CDOD)
        final JTextField cdod_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, cdod_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Overtopping weir coefficient (CDOD)"), 1, y++, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Crest length less spillway (CLL)
        final JTextField cll_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, cll_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Crest length (less spillway) (CLL)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Turbine discharge (QTD)
        final JTextField qtd_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, qtd_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Turbine discharge (QTD)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Right side of the tabbed pane.
        JPanel rightpane_jpanel = new JPanel(false);
        rightpane_jpanel.setLayout(gl);

        // The right pane is a separate grid, so its rows restart at 0.
        y = 0;

        // Column 0 holds the Active boxes, column 1 the Defined boxes and column 2 the feature
        // name, under this header row.
        GUI.addComponent(rightpane_jpanel, new JLabel("Active"), 0, y, 1, 1, 1, 0, -10, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Defined"), 1, y++, 1, 1, 1, 0, -10, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Active and Defined checkboxes for each dam feature.
        final JCheckBox cbAreaElevCurveActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAreaElevCurveActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbAreaElevCurveDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAreaElevCurveDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Area/Elevation Curve"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbVariableCrestActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbVariableCrestActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbVariableCrestDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbVariableCrestDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Variable Crest Length"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbTimeDependentTurbineActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbTimeDependentTurbineActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbTimeDependentTurbineDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbTimeDependentTurbineDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Time Dependent Turbine Discharge"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbFailureBreachActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFailureBreachActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbFailureBreachDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFailureBreachDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Failure/Breach Parameters"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbSpillwayRatingCurveActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbSpillwayRatingCurveActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbSpillwayRatingCurveDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbSpillwayRatingCurveDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Spillway Rating Curve"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbUncontrolledSpillwayActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbUncontrolledSpillwayActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbUncontrolledSpillwayDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbUncontrolledSpillwayDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Uncontrolled Spillway"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbFixedGateActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFixedGateActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbFixedGateDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFixedGateDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Fixed Gate"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbAvgMoveableGatesActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAvgMoveableGatesActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbAvgMoveableGatesDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAvgMoveableGatesDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Average Moveable Gates"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbMultipleMoveableGatesActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbMultipleMoveableGatesActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbMultipleMoveableGatesDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbMultipleMoveableGatesDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Multiple Moveable Gates"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        rightpane_jpanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dam has"));

        GUI.addComponent(main_pane, leftpane_jpanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(main_pane, rightpane_jpanel, 1, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // One listener serves all eighteen boxes and keeps two rules: Active implies Defined, and
        // a feature's Defined box is ticked exactly when a tab with its title is in _tabbedPane.
        // It reads _currentFWComponent when the event fires, not when the panel was built, so that
        // component must be a CrossSection at event time.
        class CheckBoxListener implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
                try {
                    // Whether the checkbox was checked or unchecked when the item changed state.
                    boolean selected = ((e.getStateChange() == ItemEvent.SELECTED) ? true : false);

                    Object source = e.getItemSelectable();

                    // Current Dam component being edited, defined when xs is selected.
                    Dam currentDam = ((CrossSection) _currentFWComponent).getDam();

                    // If the item changed was a Defined checkbox
                    if (source == cbAreaElevCurveDefined) {
                        // This title is the key for both indexOfTab and removeTabWithTitle, so the
                        // two calls must use the same string. It need not match the checkbox
                        // label.
                        String s = "Area/Elevation Curve";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Ticking Defined when the tab already exists does nothing, so an event
                        // fired again cannot add a second tab. Unticking when no tab exists leaves
                        // the Dam untouched.
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBAreaElevationCurvePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbAreaElevCurveActive.isSelected())
                                currentDam.activateAreaElevCurve();
                        }
                        else {
                            if (!selected && index > -1) {
                                // The tab goes first, then the Dam is deactivated and undefined,
                                // then the Active box is cleared.
                                removeTabWithTitle(s);
                                currentDam.deactivateAreaElevCurve();
                                currentDam.undefineAreaElevCurve();
                                CheckBoxSetState(cbAreaElevCurveActive, false);
                            }
                        }
                    }
                    else if (source == cbAreaElevCurveActive) {
                        if (selected && cbAreaElevCurveDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateAreaElevCurve();
                        } else if (selected) { // If active state selected but defined is unselected
                            // setSelected fires this same listener at once, landing in the Defined
                            // branch above. That branch adds the tab and, because Active is
                            // already ticked, activates the feature, so activation on this path
                            // happens there and not here.
                            cbAreaElevCurveDefined.setSelected(true);
                        } else if (!selected && cbAreaElevCurveDefined.isSelected()) {
                            currentDam.deactivateAreaElevCurve();
                        } // do nothing
                    }
                    else if (source == cbVariableCrestDefined) {
                        // The tab title is "Variable Crest" while the label reads "Variable Crest
                        // Length". The lookup and the removal both use this shorter string.
                        String s = "Variable Crest";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBVariableCrestLengthPanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbVariableCrestActive.isSelected())
                                currentDam.activateVariableCrest();
                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateVariableCrest();
                                currentDam.undefineVariableCrest();
                                CheckBoxSetState(cbVariableCrestActive, false);
                            }
                        }
                    }
                    else if (source == cbVariableCrestActive) {
                        if (selected && cbVariableCrestDefined.isSelected()) {
                            currentDam.activateVariableCrest();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbVariableCrestDefined.setSelected(true);
                        }
                        else if (!selected && cbVariableCrestDefined.isSelected()) {
                            currentDam.deactivateVariableCrest();
                        } // do nothing
                    }
                    else if (source == cbTimeDependentTurbineDefined) {
                        String s = "Turbine Discharge";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBVariableTurbineDischargePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbTimeDependentTurbineActive.isSelected())
                                currentDam.activateTurbineDischarge();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateTurbineDischarge();
                                currentDam.undefineTurbineDischarge();
                                CheckBoxSetState(cbTimeDependentTurbineActive, false);
                            }
                        }
                    }
                    else if (source == cbTimeDependentTurbineActive) {
                        if (selected && cbTimeDependentTurbineDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateTurbineDischarge();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbTimeDependentTurbineDefined.setSelected(true);
                        }
                        else if (!selected && cbTimeDependentTurbineDefined.isSelected()) {
                            currentDam.deactivateTurbineDischarge();
                        } // do nothing

                    }
                    else if (source == cbFailureBreachDefined) {
                        String s = "Failure/Breach";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBFailureBreachParametersPanel(32));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbFailureBreachActive.isSelected())
                                currentDam.activateFailureBreach();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateFailureBreach();
                                currentDam.undefineFailureBreach();
                                CheckBoxSetState(cbFailureBreachActive, false);
                            }
                        }
                    }
                    else if (source == cbFailureBreachActive) {
                        if (selected && cbFailureBreachDefined.isSelected()) {
                            currentDam.activateFailureBreach();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbFailureBreachDefined.setSelected(true);
                        }
                        else if (!selected && cbFailureBreachDefined.isSelected()) {
                            currentDam.deactivateFailureBreach();
                        } // do nothing

                    }
                    else if (source == cbSpillwayRatingCurveDefined) {
                        String s = "Spillway Rating Curve";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Spillway rating curve, uncontrolled spillway, fixed gate, average
                        // moveable gates and multiple moveable gates form one group. Defining any
                        // of them clears the Active and Defined boxes of the other four. Each of
                        // the five Defined branches lists those other four, so adding a control
                        // type means editing all five lists. The clearing runs only on the path
                        // that adds the tab.
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBSpillwayRatingCurvePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbSpillwayRatingCurveActive.isSelected())
                                currentDam.activateSpillwayRC();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateSpillwayRC();
                                currentDam.undefineSpillwayRC();
                                CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            }
                        }
                    }
                    else if (source == cbSpillwayRatingCurveActive) {
                        if (selected && cbSpillwayRatingCurveDefined.isSelected()) {
                            currentDam.activateSpillwayRC();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbSpillwayRatingCurveDefined.setSelected(true);
                        }
                        else if (!selected && cbSpillwayRatingCurveDefined.isSelected()) {
                            currentDam.deactivateSpillwayRC();
                        } // do nothing
                    }
                    else if (source == cbUncontrolledSpillwayDefined) {
                        String s = "Uncontrolled Spillway";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBUncontrolledSpillwayPanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbUncontrolledSpillwayActive.isSelected())
                                currentDam.activateUncontrolledSpillway();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateUncontrolledSpillway();
                                currentDam.undefineUncontrolledSpillway();
                                CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            }
                        }
                    }
                    else if (source == cbUncontrolledSpillwayActive) {
                        if (selected && cbUncontrolledSpillwayDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateUncontrolledSpillway();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbUncontrolledSpillwayDefined.setSelected(true);
                        }
                        else if (!selected && cbUncontrolledSpillwayDefined.isSelected()) {
                            currentDam.deactivateUncontrolledSpillway();
                        } // do nothing
                    }
                    else if (source == cbFixedGateDefined) {
                        String s = "Fixed Gate";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBFixedGatePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbFixedGateActive.isSelected())
                                currentDam.activateFixedGate();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateFixedGate();
                                currentDam.undefineFixedGate();
                                CheckBoxSetState(cbFixedGateActive, false);
                            }
                        }
                    }
                    else if (source == cbFixedGateActive) {
                        if (selected && cbFixedGateDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateFixedGate();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbFixedGateDefined.setSelected(true);
                        }
                        else if (!selected && cbFixedGateDefined.isSelected()) {
                            currentDam.deactivateFixedGate();
                        } // do nothing
                    }
                    else if (source == cbMultipleMoveableGatesDefined) {
                        String s = "Multiple Moveable Gates";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Multiple and average moveable gates exclude each other here, even though
                        // both tabs come from xcreateIBMoveableGatesPanel with a different flag.
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBMoveableGatesPanel(true));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbMultipleMoveableGatesActive.isSelected()) {
                                currentDam.activateMultGates();
                            }
                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.undefineMultGates();
                                currentDam.deactivateMultGates();
                                CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            }
                        }
                    }
                    else if (source == cbMultipleMoveableGatesActive) {
                        if (selected && cbMultipleMoveableGatesDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateMultGates();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbMultipleMoveableGatesDefined.setSelected(true);
                        }
                        else if (!selected && cbMultipleMoveableGatesDefined.isSelected()) {
                            currentDam.deactivateMultGates();
                        } // do nothing
                    }
                    else if (source == cbAvgMoveableGatesDefined) {
                        String s = "Average Moveable Gates";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBMoveableGatesPanel(false));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbAvgMoveableGatesActive.isSelected())
                                currentDam.activateAvgMoveableGate();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateAvgMoveableGate();
                                currentDam.undefineAvgMoveableGate();
                                CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            }
                        }
                    }
                    else if (source == cbAvgMoveableGatesActive) {

                        if (selected && cbAvgMoveableGatesDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateAvgMoveableGate();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbAvgMoveableGatesDefined.setSelected(true);
                        }
                        else if (!selected && cbAvgMoveableGatesDefined.isSelected()) {
                            currentDam.deactivateAvgMoveableGate();
                        } // do nothing
                    }
                }
                catch (Exception exc) {
                    // Any exception in the handler, including a failed CrossSection cast, ends up
                    // only as these warnings. The box keeps the state it was given and nothing
                    // already done is rolled back.
                    Message.printWarning(1, "xcreateIBDamPanel", "Problems creating object for Dam.");
                    Message.printWarning(2, "xcreateIBDamPanel", exc);
                }
            }
        }
        // Every Active and Defined box must be registered. A box without the listener would break
        // the cascade in which ticking Active ticks Defined and adds the tab.
        CheckBoxListener myListener = new CheckBoxListener();

        cbMultipleMoveableGatesDefined.addItemListener(myListener);
        cbMultipleMoveableGatesActive.addItemListener(myListener);
        cbAvgMoveableGatesDefined.addItemListener(myListener);
        cbAvgMoveableGatesActive.addItemListener(myListener);
        cbFixedGateActive.addItemListener(myListener);
        cbFixedGateDefined.addItemListener(myListener);
        cbUncontrolledSpillwayDefined.addItemListener(myListener);
        cbUncontrolledSpillwayActive.addItemListener(myListener);
        cbSpillwayRatingCurveDefined.addItemListener(myListener);
        cbSpillwayRatingCurveActive.addItemListener(myListener);
        cbFailureBreachDefined.addItemListener(myListener);
        cbFailureBreachActive.addItemListener(myListener);
        cbTimeDependentTurbineDefined.addItemListener(myListener);
        cbTimeDependentTurbineActive.addItemListener(myListener);
        cbVariableCrestActive.addItemListener(myListener);
        cbVariableCrestDefined.addItemListener(myListener);
        cbAreaElevCurveDefined.addItemListener(myListener);
        cbAreaElevCurveActive.addItemListener(myListener);

        // Add PropertyChangeListener
        class JPanelPChangeListener implements PropertyChangeListener {

            /**
             * PropertyChange for JPanel.
             */
            public void propertyChange(PropertyChangeEvent e) {
                // The property name is never checked. Any change on main_pane with a null old
                // value reloads from _currentFWComponent, and any other change takes the save
                // path.
                if (Message.isDebugOn)
                Message.printDebug(1, "xcreateIBDamPanel", "in xcreateIBDamPanel.propertyChange");

                // If the value is null, the panel is being loaded for the first time
                if (e.getOldValue() == null) {
                    // Get the currently selected FWComponent so the panel can be loaded from it.
                    CrossSection xs = (CrossSection) _currentFWComponent;

                    // Most upstream XS
                    CrossSection mostUpXS = ((XSectionMgr) xs.getParent()).getMostUpstreamXS();

                    // Check if the current XS is the most Upstream XS.
                    boolean xsIsMostUp = false;

                    // The match is by name, not identity. Any cross section whose name equals the
                    // most upstream one's gets the locked curve. The cast above requires the cross
                    // section's parent to be an XSectionMgr.
                    if (xs.getName().equals(mostUpXS.getName())) {
                        xsIsMostUp = true;
                    }

                    if (Message.isDebugOn)
                    Message.printDebug(2, "xcreateIBDamPanel", "Getting Dam to display");
                    Dam dam = xs.getDam();

                    // A cross section with no Dam gets one the first time this panel loads it, so
                    // merely displaying the panel creates the Dam.
                    if (dam == null) {
                        try {
                            if (Message.isDebugOn)
                            Message.printDebug(2, "xcreateIBDamPanel", "Dam was null - creating new one.");
                            xs.defineDam();
                            dam = xs.getDam();
                        }
                        catch (Exception de) {
                            Message.printWarning(2, "xcreateIBDamPanel", de);
                        }
                    }

                    // If this is the most up xs, default to an active AE curve.
                    if (xsIsMostUp) {
                        // Active is ticked while Defined is still clear, so the listener ticks
                        // Defined, adds the "Area/Elevation Curve" tab and activates the curve.
                        // Both boxes are then disabled, so the most upstream cross section cannot
                        // drop its curve from this panel.
                        cbAreaElevCurveActive.setSelected(true);
                        cbAreaElevCurveDefined.setSelected(true);
                        cbAreaElevCurveActive.setEnabled(false);
                        cbAreaElevCurveDefined.setEnabled(false);
                    }

                    // Fill the fields with the Dam data
                    hdd_JTextField.setText(dam.get_hdd());
                    cdod_JTextField.setText(dam.get_cdod());
                    cll_JTextField.setText(dam.get_cll());
                    qtd_JTextField.setText(dam.get_qtd());

                    // Display the dam data
                    if (dam.getAreaElev() != null) { // if defined
                        // The boxes start clear, so each setSelected below changes state and fires
                        // CheckBoxListener. Loading therefore also adds each feature's tab and
                        // repeats its activate call on the Dam. Defined is set before Active for
                        // every feature, so the Active branch finds Defined already ticked.
                        cbAreaElevCurveDefined.setSelected(true);
                    }

                    // Each feature is queried with its own power of two: 1 area/elevation, 2
                    // variable crest, 4 turbine discharge, 8 failure/breach, 16 spillway rating
                    // curve, 32 uncontrolled spillway, 64 fixed gate, 128 average moveable gates,
                    // 256 multiple moveable gates. Keep each number paired with its checkbox when
                    // editing.
                    if (dam.isActive(1)) { // if active
                        cbAreaElevCurveActive.setSelected(true);
                    }

                    if (dam.getFixedGate() != null) { // if defined
                        // Ticking a control type's Defined box here also runs that branch's
                        // clearing step against the other control-type boxes. It runs in the load
                        // order fixed gate, uncontrolled spillway, rating curve, average gates,
                        // multiple gates.
                        cbFixedGateDefined.setSelected(true);
                    }

                    if (dam.isActive(64)) { // if active
                        cbFixedGateActive.setSelected(true);
                    }

                    if (dam.getUncontrolledSpillway() != null) { // if defined
                        cbUncontrolledSpillwayDefined.setSelected(true);
                    }

                    if (dam.isActive(32)) { // if active
                        cbUncontrolledSpillwayActive.setSelected(true);
                    }

                    if (dam.getVariableCrest() != null) { // if defined
                        cbVariableCrestDefined.setSelected(true);
                    }

                    if (dam.isActive(2)) { // if active
                        cbVariableCrestActive.setSelected(true);
                    }

                    if (dam.getTurbineDischarge() != null) { // if defined
                        cbTimeDependentTurbineDefined.setSelected(true);
                    }

                    if (dam.isActive(4)) { // if active
                        cbTimeDependentTurbineActive.setSelected(true);
                    }

                    if (dam.getFailureBreach() != null) { // if defined
                        cbFailureBreachDefined.setSelected(true);
                    }

                    if (dam.isActive(8)) { // if active
                        cbFailureBreachActive.setSelected(true);
                    }

                    if (dam.getSpillwayRC() != null) { // if defined
                        cbSpillwayRatingCurveDefined.setSelected(true);
                    }

                    if (dam.isActive(16)) { // if active
                        cbSpillwayRatingCurveActive.setSelected(true);
                    }

                    if (dam.getMoveableGate() != null) { // if defined
                        cbAvgMoveableGatesDefined.setSelected(true);
                    }

                    if (dam.isActive(128)) { // if active
                        cbAvgMoveableGatesActive.setSelected(true);
                    }

                    if (dam.getMultMoveableGate() != null) { // if defined
                        cbMultipleMoveableGatesDefined.setSelected(true);
                    }

                    if (dam.isActive(256)) { // if active
                        cbMultipleMoveableGatesActive.setSelected(true);
                    }
                } // not loading for the first time.
                else {
                    // Only the four text fields are written back here. Checkbox choices already
                    // reached the Dam through CheckBoxListener as each box changed. The target is
                    // _prevFWComponent, the component whose data the panel was showing. When
                    // _saveNextPanel is false, text edits are dropped.
                    if (_saveNextPanel) {
                        // Save to the previous FWComponent
                        CrossSection xs = (CrossSection) _prevFWComponent;
                        // The previous component must be a CrossSection that has a Dam. This
                        // branch has no try, so a failure here propagates to whatever fired the
                        // property change.
                        Dam dam = xs.getDam();

                        dam.set_hdd(hdd_JTextField.getText());
                        dam.set_cdod(cdod_JTextField.getText());
                        dam.set_cll(cll_JTextField.getText());
                        dam.set_qtd(qtd_JTextField.getText());
                    }
                }
            }
        } // inner class

        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        // Nothing in this method fills the panel. Data is loaded and saved only when a property
        // change is fired on main_pane.
        main_pane.addPropertyChangeListener(myChangeListener);

        return main_pane;
    }

	// component currently displayed
	// component previously displayed, whose panel data is saved on change
	// whether panel data will be saved to the previous component
	// shared grid bag layout

	/**
	Create the internal boundary failure breach parameters panel.
	@param type component type; 32 selects the dam failure breach, otherwise the bridge failure breach
	@return internal boundary failure breach parameters panel.
	*/
	private JPanel xcreateIBFailureBreachParametersPanel ( int type ) {
		// create panel
		JPanel failureBreachJPanel = new JPanel(false);
		failureBreachJPanel.setLayout(gl);
		// The row counter is never reset between subpanels, so it runs from 0 to 12 through them
		// and then places the outer panels. The combo goes at (0,12) and commencement at (0,13).
		// y-- then returns to 12, so DTHDB sits at (1,12) beside the combo and the breach panel at
		// (1,13) spans two rows. GridBagLayout gives unused row indices no height, so the gaps
		// leave no blank space.
		int y = 0;
		// keep the component type for use in the listener
		int origination_type = type;
	
		JPanel comboJPanel = new JPanel(false);
		comboJPanel.setLayout(gl);
		// create drop-down list to select failure type (piping or overtopping)
		Vector failureTypeVec = new Vector(2) ;
		// The order sets the indices: Piping is 0 and Overtopping is 1, the same values stored as
		// the failure type and tested by the listener for the CPIP fields.
		failureTypeVec.addElement ( "Piping" );
		failureTypeVec.addElement ( "Overtopping" );
		// create radio buttons to select commencement of failure
		ButtonGroup breachRadioButtonsGroup = new ButtonGroup();
		JRadioButton timeDepSelectButton = 
		new JRadioButton("Time dependent");
		// The trailing spaces are part of the button text and widen the button.
		JRadioButton elevDepSelectButton = 
		new JRadioButton("Elevation dependent               ");
		// Neither commencement button is selected until a component is loaded.
		breachRadioButtonsGroup.add(timeDepSelectButton);
		breachRadioButtonsGroup.add(elevDepSelectButton);
		// add failure type drop-down list to panel
		JComboBox failureTypeJComboBox = new JComboBox( failureTypeVec );
		GUI.addComponent(comboJPanel, failureTypeJComboBox,
			0, y++, 1, 1, 0, 0,
			3,30,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add border
		comboJPanel.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), "Failure type"));
		
		// create panel to store commencement of failure data
		JPanel commencementJPanel = new JPanel(false);
		commencementJPanel.setLayout(gl);
		// add elevation dependent select button
		GUI.addComponent(commencementJPanel, elevDepSelectButton,
			0, y++, 2, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add text box and label for elevation dependent
		JTextField wselJTextField = new JTextField(5);
		GUI.addComponent(commencementJPanel, wselJTextField,
			0, y, 1, 1, 0, 0,
			0,20,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(commencementJPanel, 
			new JLabel("WSEL"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add time dependent select button
		GUI.addComponent(commencementJPanel, timeDepSelectButton,
			0, y++, 2, 1, 0, 0,
			0,10,5,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add text box and label for time dependent
		JTextField timeDepJTextField = new JTextField(5);
		GUI.addComponent(commencementJPanel, timeDepJTextField,
			0, y, 1, 1, 0, 0,
			0,20,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(commencementJPanel, 
			new JLabel("Time, hr"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border title
		commencementJPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "Commencement of failure (HFDD)"));
		
		// Grouping makes Fixed and Computed exclusive. Neither is selected until the display
		// branch loads a component.
		ButtonGroup timeStepFailureButtonGroup = new ButtonGroup();
		// define user specified time step radio button
		JRadioButton DTHDBFixed_JRadioButton = new
		JRadioButton("Fixed");
		// define calculated time step radio button
		JRadioButton DTHDBComputed_JRadioButton = new
		JRadioButton("Computed (TFH/MDT)        ");
		// add buttons to button group to insure exclusive selection
		timeStepFailureButtonGroup.add(DTHDBFixed_JRadioButton);
		timeStepFailureButtonGroup.add(DTHDBComputed_JRadioButton);
		
		JPanel DTHDBJPanel = new JPanel(false);
		DTHDBJPanel.setLayout(gl);
		// add DTHDBFixed radio button
		GUI.addComponent(DTHDBJPanel, 
			DTHDBFixed_JRadioButton, 
			0, y, 1, 1, 0, 0,
			5,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect user specified time step
		JTextField DTHDBFixed_JTextField = new JTextField(5);
		GUI.addComponent(DTHDBJPanel, 
			DTHDBFixed_JTextField,
			1, y, 1, 1, 0, 0,
			0,10,0,1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		GUI.addComponent(DTHDBJPanel, 
			new JLabel("hr"),
			2, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add DTHDBComputed radio button
		GUI.addComponent(DTHDBJPanel, 
			DTHDBComputed_JRadioButton, 
			0, y, 3, 1, 0, 0,
			0,10,5,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border
		DTHDBJPanel.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), "Time Step at Failure (DTHDB)"));
	
		// create panel to store breach parameters
		JPanel breachJPanel = new JPanel(false);
		breachJPanel.setLayout(gl);
		// create text box to collect first dependent variable, time of breach formation
		JTextField tfhJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			tfhJTextField, 
			0,y, 1, 1, 0, 0,
			10,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for first dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Time of breach formation (TFH)"),
			1, y++, 1, 1, 0, 0,
			10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect second dependent variable, final breach width
		JTextField bbdJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			bbdJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for second dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Final breach width (BBD)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect third dependent variable, breach side slope
		JTextField zbchJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			zbchJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for third dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Breach side slope (ZBCH)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect fourth dependent variable, lowest breach elevation
		JTextField ybminJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			ybminJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for fourth dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Lowest breach elevation (YBMIN)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect fifth dependent variable, breach exponent
		JTextField brexpJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			brexpJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for fifth dependent variable
		GUI.addComponent(breachJPanel, 
			new JLabel("Breach exponent (BREXP)"),
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box to collect sixth dependent variable, centerline elevation of piping breach
		JTextField cpipJTextField = new JTextField(5);
		GUI.addComponent(breachJPanel, 
			cpipJTextField, 
			0,y, 1, 1, 0, 0,
			0,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for sixth dependent variable
		JLabel CPIPJLabel = new JLabel("Centerline elevation of piping breach (CPIP)");
		GUI.addComponent(breachJPanel, 
			CPIPJLabel,
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
	
		// add failure type panel
		GUI.addComponent(failureBreachJPanel, comboJPanel,
			0, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
	
		// add commencement panel
		GUI.addComponent(failureBreachJPanel, commencementJPanel,
			0, y--, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add DTHDB panel
		GUI.addComponent(failureBreachJPanel, DTHDBJPanel,
			1, y++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
			
		// add breach panel
		GUI.addComponent(failureBreachJPanel, breachJPanel,
			1, y , 1, 2, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		/**
		Class FailureBreachCheckBoxListener listens to state changes of the failure type
		combo box and the commencement radio buttons on the failure breach panel.
		*/
		class FailureBreachCheckBoxListener implements ItemListener 
		{
			private JComboBox jc;
			private JTextField jt;
			private JLabel jl;

			/**
			Constructor for the failure breach check box listener.
			@param j1 failure type drop-down list
			@param l1 cpip label
			@param t1 cpip text field
			*/
			public FailureBreachCheckBoxListener(JComboBox j1, JLabel l1, JTextField t1) {
				jc = j1;
				jl = l1;
				jt = t1;
			}

			/** 
			Enables or disables the cpip label and text field based on user selected failure type.
			@param e item event
			*/
			public void itemStateChanged ( ItemEvent e ) {	
				// A combo box change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one. Reacting to SELECTED alone handles each change once.
				if (e.getStateChange() == ItemEvent.SELECTED) {		
					// only the failure type combo box affects the cpip fields
					if (e.getSource() == jc) {
						int failureType = jc.getSelectedIndex();
						// CPIP is enabled only for piping, index 0; overtopping disables it.
						if(failureType == 0) {
							jl.setEnabled(true);
							jt.setEnabled(true);
						}
						else {
							jl.setEnabled(false);
							jt.setEnabled(false);
						}
					}
				}
			}
		}
	
		// define listeners for the radio buttons and the combo box
		FailureBreachCheckBoxListener myListener = new FailureBreachCheckBoxListener(failureTypeJComboBox, CPIPJLabel, cpipJTextField);
		timeDepSelectButton.addItemListener(myListener);
		elevDepSelectButton.addItemListener(myListener);
		// Attached before any data is loaded, so setSelectedIndex in the property change listener
		// also updates the CPIP enable state whenever the index actually changes.
		failureTypeJComboBox.addItemListener(myListener);
		
		/**
		Class JPanelPChangeListener listens to the internal boundary failure breach
		parameters panel. When the panel changes to or from this internal boundary,
		the panel is populated with or saved to the corresponding data.
		*/
		class JPanelPChangeListener implements PropertyChangeListener
		{
			/**
			Constructor for the internal boundary failure breach parameters panel property
			change listener.
			*/
			JPanelPChangeListener()
			{
			}

			/**
			Collects property change event fired on the parent panel (FailureBreachParametersPanel).
			Allows for populating fields with failure breach specific data.
			@param event property change event.
			*/
			public void propertyChange(PropertyChangeEvent event) {
				FailureBreach failureBreach;
				if(Message.isDebugOn) {
					Message.printStatus(1, "xcreateIBFailureBreachParametersPanel", "in xcreateIBFailureBreachParametersPanel");
				}
				// if prev frame is null
				if(event.getOldValue()==null) {
					try {
						// type 32 selects the dam failure breach
						if(origination_type == 32) { 
							// _currentFWComponent must be a CrossSection. Any exception in this
							// block, including a failed cast, is only logged, and the fields keep
							// whatever the previously shown component left in them.
							Dam tempDam = ((CrossSection)_currentFWComponent).getDam(); 
							failureBreach = tempDam.getFailureBreach(); 
							// Created on first display so the save branch later finds a breach for
							// this component.
							if(failureBreach==null) { 
								tempDam.defineFailureBreach(); 
								failureBreach = tempDam.getFailureBreach(); 
								Message.printStatus(2,"xcreateIBFailureBreachParametersPanel", "Creating FailureBreach"); 
								}
						}	
						else { 
							Bridge tempBridge = ((CrossSection)_currentFWComponent).getBridge(); 
							failureBreach = tempBridge.getFailureBreach(); 
							if(failureBreach==null) { 
								tempBridge.defineFailureBreach(); 
								failureBreach = tempBridge.getFailureBreach(); 
								Message.printStatus(2,"xcreateIBFailureBreachParametersPanel", "Creating FailureBreach"); 
								}
						}

						tfhJTextField.setText(failureBreach.get_tfh());
						bbdJTextField.setText(failureBreach.get_bbd());
						zbchJTextField.setText(failureBreach.get_zbch());
						ybminJTextField.setText(failureBreach.get_ybmin());
						brexpJTextField.setText(failureBreach.get_brexp());
						cpipJTextField.setText(failureBreach.get_cpip());
						// Any failure type other than 0 is shown as Overtopping.
						if (failureBreach.get_failureType()==0) {
							failureTypeJComboBox.setSelectedIndex(0);
						}
						else {
							failureTypeJComboBox.setSelectedIndex(1);
						}

						// Commencement 0 means elevation dependent, so HFDD goes to the WSEL
						// field; otherwise it goes to the time field. Only one field is filled,
						// and the other keeps its earlier text.
						if (failureBreach.get_failureCommencement()==0) {
							wselJTextField.setText(failureBreach.get_hfdd());
							elevDepSelectButton.setSelected(true);
							timeDepSelectButton.setSelected(false);
						}
						else {
							timeDepJTextField.setText(failureBreach.get_hfdd());
							elevDepSelectButton.setSelected(false);
							timeDepSelectButton.setSelected(true);
						}
				
						// DTHDB is loaded only for a fixed time step. With Computed, the text
						// field keeps its earlier contents.
						if (failureBreach.get_failureTS()==0) {
							DTHDBFixed_JRadioButton.setSelected(true);
							DTHDBComputed_JRadioButton.setSelected(false);
							DTHDBFixed_JTextField.setText(failureBreach.get_dthdb());
						}
						else {
							DTHDBFixed_JRadioButton.setSelected(false);
							DTHDBComputed_JRadioButton.setSelected(true);
						}

					} 
					catch (Exception e) 
					{
						Message.printWarning(2, "xcreateIBFailureBreachParametersPanel", "Unable to define Failure Breach.");
						Message.printWarning(2, "xcreateIBFailureBreachParametersPanel", e);
					}
				}
				// if prev frame not null, save data to the previous component
				else
				{
					// When _saveNextPanel is false, edits made on the panel are dropped on a
					// component change.
					if(_saveNextPanel) {
						if (origination_type == 32) { 
							// The display branch defines a breach whenever it shows a component
							// without one. This save path has no such step and no null check, and
							// exceptions here are not caught.
							failureBreach = ((CrossSection)_prevFWComponent).getDam().getFailureBreach(); 
						}
						else {
							failureBreach = ((CrossSection)_prevFWComponent).getBridge().getFailureBreach(); 
						}
						failureBreach.set_tfh(tfhJTextField.getText());
						failureBreach.set_bbd(bbdJTextField.getText());
						failureBreach.set_zbch(zbchJTextField.getText());
						failureBreach.set_ybmin(ybminJTextField.getText());
						failureBreach.set_brexp(brexpJTextField.getText());
						failureBreach.set_cpip(cpipJTextField.getText());
						// Index 0 stores type 0; any other index stores 1.
						if (failureTypeJComboBox.getSelectedIndex()==0){
							failureBreach.set_failureType(0);
						}
						else {
							failureBreach.set_failureType(1);
						}
				
						// Only the text of the selected option is stored as HFDD. If neither
						// button is selected, the else branch records time-dependent commencement.
						if (elevDepSelectButton.isSelected()) {
							failureBreach.set_failureCommencement(0);
							failureBreach.set_hfdd(wselJTextField.getText());
						}
						else {
							failureBreach.set_failureCommencement(1);
							failureBreach.set_hfdd(timeDepJTextField.getText());
						}

						// With Computed selected, the stored DTHDB is left unchanged.
						if (DTHDBFixed_JRadioButton.isSelected()) {
							failureBreach.set_failureTS(0);
							failureBreach.set_dthdb(DTHDBFixed_JTextField.getText());
						}
						else {
							failureBreach.set_failureTS(1);
						}
					}
				}
			}
		}

		// listen to property changes on JPanel
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// The listener sits on the returned panel itself. A null old value loads the current
		// component into the fields, and any other old value writes the fields into the previous
		// component. Both components are read when the event arrives, so one panel serves
		// whichever cross section is shown.
		failureBreachJPanel.addPropertyChangeListener(myChangeListener);

		// return completed failureBreachJPanel
		return failureBreachJPanel;
	}

	/**
	Create the internal boundary fixed gate panel.
	@return internal boundary fixed gate panel.
	*/
	private JPanel xcreateIBFixedGatePanel() {
		// initialize grid positions
		int y = 0, y2 = 0; 
		// create panel to hold another panel
		JPanel frameJPanel = new JPanel(false); 
		frameJPanel.setLayout(new BorderLayout());
		// create west panel and add a couple of subpanels to it
		JPanel fixedGatePanel = new JPanel(false);
		fixedGatePanel.setLayout(gl);
		// create control panel to collect miscellaneous data
		JPanel controlJPanel = new JPanel(false);
		controlJPanel.setLayout(gl);

		// create radio buttons for user to select rating table option
		ButtonGroup radioButtonsGroup = new ButtonGroup();
		// Generated is selected while the panel is built, before FixedGateCheckBoxListener is
		// attached, so this initial choice triggers no listener call.
		JRadioButton radioButtonGenerate = new JRadioButton("Generated", true);
		JRadioButton radioButtonUser = new JRadioButton("Tabular");
		radioButtonsGroup.add(radioButtonGenerate);
		radioButtonsGroup.add(radioButtonUser);
		
		// create text box to collect Center Line of Gate Opening (HGTD)
		JTextField hgtd_JTextField = new JTextField(5);
		GUI.addComponent(controlJPanel, hgtd_JTextField,
			0, y2, 1, 1, 0, 0,
			10,10,0,10,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add label for Center Line of Gate Opening (HGTD)
		GUI.addComponent(controlJPanel, 
			new JLabel("Center Line of"),
			1, y2, 1, 1, 0, 0,
			-10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// This label takes the same cell (1,0) as the one above. The top insets of -10 and 10
		// shift the two apart so they read as two lines beside the HGTD field.
		GUI.addComponent(controlJPanel, 
			new JLabel("Gate Opening (HGTD)"),
			1, y2++, 1, 1, 0, 0,
			10,0,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// reset y2
		y2 = 0;
		// create panel to encompass rating curve options
		JPanel ratingCurveJPanel = new JPanel(false);
		ratingCurveJPanel.setLayout(gl);
		// create button option to calculate rating curve
		GUI.addComponent(ratingCurveJPanel, radioButtonGenerate,
			0, y2++, 1, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create label for gate coefficient text box
		JLabel gateCoeff_JLabel = new JLabel("Gate Coefficient: ");
		GUI.addComponent(ratingCurveJPanel, gateCoeff_JLabel,
			0, y2, 1, 1, 0, 0,
			0,20,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// create text box for gate coefficient
		JTextField gate_coeff_JTextField = new JTextField(5);
		GUI.addComponent(ratingCurveJPanel, gate_coeff_JTextField,
			1, y2++, 1, 1, 0, 0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add border for rating curve options
		ratingCurveJPanel.setBorder(new TitledBorder(
			BorderFactory.createEtchedBorder(), "Rating Curve"));
		// create user specified rating curve option
		GUI.addComponent(ratingCurveJPanel, radioButtonUser,
			0, y2++, 1, 1, 0, 0,
			0,10,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		
		// add gate options panel to gate JPanel
		GUI.addComponent(fixedGatePanel, controlJPanel,
			0, y++, 1, 1, 0, 0,
			10,20,20,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add rating curve options panel to gate JPanel
		GUI.addComponent(fixedGatePanel, ratingCurveJPanel,
			0, y++, 1, 1, 0, 0,
			0,20,0,0,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		// add option panel to parent panel
		frameJPanel.add("West", fixedGatePanel);
		// create user defined table to specify gate rating parameters
		FWTable gateTable = new FWTable(8,3);
		// The first column has a blank header.
		String columnHeaders[] = {"   ", "Head (RHI)", "Discharge (RQI)"};
		// The widths sum to 50 + 120 + 120 = 290 px, which fits inside the 300 px wide viewport
		// set below.
		int columnWidths[] = {50,120,120};
		gateTable.setHeaderValues(columnHeaders);
		gateTable.setColumnWidths(columnWidths);
		JTable dTimeSill = gateTable.getJTable(); 
		JScrollPane dTimeSillJSP = new JScrollPane(dTimeSill);
		dTimeSill.setPreferredScrollableViewportSize ( new Dimension(300, 400));
		// add table to panel
		frameJPanel.add("East",dTimeSillJSP);
		
		// create panel to hold the copy and paste clipboard buttons
		JPanel btnJPanel = new JPanel(new GridBagLayout());
		
		JButton btnCopy = new JButton("Copy To Clipboard");
		GUI.addComponent(btnJPanel, btnCopy,
		0,0,1,1,0,0,
		8,0,8,8,
		GridBagConstraints.NONE,
		GridBagConstraints.CENTER);
	
		JButton btnPaste = new JButton("Paste From Clipboard");
		GUI.addComponent(btnJPanel, btnPaste,
		1,0,1,1,0,0,
		8,8,8,0,
		GridBagConstraints.NONE,
		GridBagConstraints.CENTER);

		frameJPanel.add("South",btnJPanel);

		/**
		Class IBFixedGateBtnListener listens for the gate table press
		of a copy to clipboard or a paste from clipboard button.
		*/
		/*
		class IBFixedGateBtnListener implements ActionListener 
		{
			private JButton myBtnCopy;
			private FWTable myTable;
			private JButton myBtnPaste;
			
			// constructor, assign fields from parameters
			public IBFixedGateBtnListener(JButton btn1, FWTable t1, JButton btn2) 
			{
				myBtnCopy = btn1;
				myTable = t1;
				myBtnPaste = btn2;
			}

			public void actionPerformed(ActionEvent e)
			{
				// One listener serves both buttons and dispatches on the event source.
				if (e.getSource() == myBtnCopy)
					myTable.copyToClipboard();
				else if (e.getSource() == myBtnPaste)
					myTable.pasteFromClipboard();
			}
		}
		*/

		IBFixedGateBtnListener myActionListener = new IBFixedGateBtnListener(btnCopy, gateTable, btnPaste);
		btnCopy.addActionListener(myActionListener);
		btnPaste.addActionListener(myActionListener);
		
		/**
		Class FixedGateCheckBoxListener listens if the
		generated or the tabular rating curve is selected.
		*/
		class FixedGateCheckBoxListener implements ItemListener 
		{					
			private FWTable myTable;
			private JRadioButton myJR;
			private JTextField textField;
			private JLabel label;

			/**
			Constructor to instantiate local variables.
			@param table fixed gate table
			@param jr generated rating curve radio button
			@param tf gate coefficient text box
			@param l gate coefficient label
			*/
			public FixedGateCheckBoxListener ( FWTable table, JRadioButton jr, JTextField tf, JLabel l ) {
				myTable = table;
				myJR = jr;			
				textField = tf;
				label = l;
			}

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// generated curve uses the gate coefficient, tabular curve uses the table
					if (e.getSource() == myJR) {
						// With the generated curve, the table is disabled and only the coefficient
						// is editable; Tabular reverses this.
						myTable.getJTable().setEnabled(false);
						textField.setEnabled(true);
						label.setEnabled(true);
					}
					else {
						myTable.getJTable().setEnabled(true);
						textField.setEnabled(false);
						label.setEnabled(false);
					}
				}
			}	
		}

		FixedGateCheckBoxListener myListener = 
		new FixedGateCheckBoxListener(gateTable, radioButtonGenerate, gate_coeff_JTextField, gateCoeff_JLabel);
		radioButtonGenerate.addItemListener(myListener);
		radioButtonUser.addItemListener(myListener);

		/**
		Class JPanelPChangeListener listens to the internal boundary fixed gate
		panel. When the panel changes to or from this internal boundary,
		the gate panel is populated with or saved to the corresponding data.
		*/
		class JPanelPChangeListener implements PropertyChangeListener
		{
			/**
			Constructor for the internal boundary fixed gate frame property change listener.
			*/
			JPanelPChangeListener()
			{
			}

			/**
			Collects property change event fired on the parent panel (FixedGate).
			Allows for populating fields with gate panel specific data.
			@param event property change event.
			*/
			public void propertyChange(PropertyChangeEvent event) {
				if(Message.isDebugOn) {
					Message.printStatus(1, "xcreateIBFixedGatePanel", "in xcreateIBFixedGatePanel");
				}
				// if prev frame is null
				if(event.getOldValue()==null) {
					try {
						// Same contract as the breach panel: _currentFWComponent must be a
						// CrossSection. A failure is logged without the exception, leaving the
						// fields as the last component set them.
						Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
						FixedGate currentFixedGate = currentDam.getFixedGate();
						if (currentFixedGate==null) {
							// A dam without a gate gets one with 8 rows, the same row count
							// gateTable is built with.
							currentDam.defineFixedGate(8); 
							currentFixedGate=currentDam.getFixedGate(); 
						}
						Table time_sill = currentFixedGate.getTimeSill();
						gateTable.displayTable(time_sill);
						// HGTD and the gate coefficient are kept on the Dam, while the rating
						// curve type and the head/discharge table belong to the FixedGate.
						hgtd_JTextField.setText(currentDam.get_hgtd());
						gate_coeff_JTextField.setText(currentDam.get_gate_coeff());
						// Type 0 is the generated curve; any other value is the tabular one.
						if (currentFixedGate.get_rating_curve_type() == 0) {
							radioButtonGenerate.setSelected(true);
						}
						else {
							radioButtonUser.setSelected(true);
						}

					}
					catch (Exception e) {
						Message.printWarning(2, "xcreateIBFixedGatePanel", "Unable to create Fixed Gate.");
					}
				}
				// if prev frame not null, save data to the previous component
				else
				{
					if(_saveNextPanel) {
						// There is no try block and no null check here; the save relies on the
						// display branch having defined a fixed gate for this dam.
						Dam prevDam = ((CrossSection)_prevFWComponent).getDam();
						FixedGate currentFixedGate = prevDam.getFixedGate();
						Table time_sill = currentFixedGate.getTimeSill();
						// saveTable writes the table cells back into the gate's time sill Table.
						gateTable.saveTable(time_sill);
						prevDam.set_hgtd(hgtd_JTextField.getText());
						prevDam.set_gate_coeff(gate_coeff_JTextField.getText());		
						// Generated stores type 0; any other state stores 1.
						if (radioButtonGenerate.isSelected()) {
							currentFixedGate.set_rating_curve_type(0);
						}
						else {
							currentFixedGate.set_rating_curve_type(1);
						}
					}
				}
			}
		}
	
		// add listeners to check property changes of internal boundary fixed gate frame	
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// Only property changes on this outer frame panel load or save gate data; changes on the
		// inner panels do not reach this listener.
		frameJPanel.addPropertyChangeListener(myChangeListener);

		// return frameJPanel
		return frameJPanel;
	}

/**
 * The load branch of each panel listener reads from this component.
 */
/**
 * The save branch of each panel listener writes to this component.
 */
/**
 * While false, the panels skip writing their fields back into the model. It is turned off only
 * around combo updates that must not save.
 */

/**
 * A single GridBagLayout serves several panels. It keeps constraints per component, so each
 * component must be added to only one panel.
 */

/**
Builds the Input-Before (IB) "MultMoveableGates" panel: a combo box with a
list of gate numbers; addGate, copyGate, and deleteGate JButtons; a field for 
the GSIL (sill elevation) and GWID for one moveable gate; and a delimited input table
for inputing a time series table.
@param isMultiple true to show more than one moveable gate
@return the JPanel containing the moveable gates section
*/
private JPanel xcreateIBMoveableGatesPanel(boolean isMultiple) {
  // Local classes can only read final locals, so the parameter is copied for the property change
  // listener.
  final boolean _isMultiple = isMultiple;

  int y = 0;
  // Add a combo box and JButtons.
  final JComboBox gateSelectionCombo = new JComboBox();

  JButton addGate_JButton = new JButton("Add a gate");
  JButton copyGate_JButton = new JButton("Copy gate");
  JButton deleteGate_JButton = new JButton("Delete gate");
  copyGate_JButton.setEnabled(false);

  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  JPanel miscPanel = new JPanel(false);
  miscPanel.setLayout(gl);
  
  if (isMultiple) {
    JPanel multiplePanel = new JPanel(false);
    multiplePanel.setLayout(gl); 
	GUI.addComponent(multiplePanel, 
    		new JLabel("Gate #"), 0, y, 1, 1, 0, 0,
			0, 0, 
			20, 0,
			0,GridBagConstraints.WEST);
	GUI.addComponent(multiplePanel, 
    		gateSelectionCombo, 1, y++, 1, 1, 0, 0,
			0, 0, 
			20, 0,
			0,GridBagConstraints.EAST);
	GUI.addComponent(multiplePanel, addGate_JButton, 0, y++, 2, 1, 1, 0,
			2, 
			GridBagConstraints.WEST);
	GUI.addComponent(multiplePanel, copyGate_JButton, 0, y++, 2, 1, 1, 0, 
			2, 
			GridBagConstraints.WEST);	
	GUI.addComponent(multiplePanel, deleteGate_JButton, 0, y++, 2, 1, 1, 0, 
			2, 
			GridBagConstraints.WEST);
	GUI.addComponent(miscPanel, multiplePanel, 0, 0, 2, 1, 0, 0, 
			10,10, 
			5,0,
			0,GridBagConstraints.WEST);
  }

  // Add the (GSIL) Sill elevation input value
  y=1;
  final JTextField gsil_JTextField = new JTextField(5);
  GUI.addComponent(miscPanel, 
  		gsil_JTextField, 0, y, 1, 1, 0, 0,
                                                 10, 10, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(miscPanel, 
  		new JLabel("Sill elevation (GSIL)"), 1, y++, 1, 1, 0, 0,
  		10, 0,
		0, 0,
		0,GridBagConstraints.WEST);	

  // Add the (GWID) Gate Width input value.

  final JTextField gwid_JTextField = new JTextField(5);
  GUI.addComponent(miscPanel, gwid_JTextField, 0, y, 1, 1, 0, 0,
                                                 0, 10, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(miscPanel, 
  		new JLabel("Gate width (GWID)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	


  panel.add("West", miscPanel);


  // The row count comes from kcg as parsed by StringUtil.atoi. The table has three columns: time,
  // height above sill and average width.
  final FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_kcg()), 3);
  // set the headers
  String[] columnHeaders ={"(TCG) Time", "(QG) Height Above Sill", "(CGCG) Average width"};
  int[] columnWidths= {90,90,90};
  inTable.setHeaderValues(columnHeaders);
  inTable.setColumnWidths(columnWidths);
  JTable table=inTable.getJTable();
  //Put the table in a scroller.
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(320,400));
  panel.add("East",scrollPane);
  
	JPanel panel3 = new JPanel(new GridBagLayout());
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
  	GUI.addComponent(panel3, 
      btnCopyToCB, 0, 0, 1, 1, 0, 0, 
      8, 0, 8, 8, 0,GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  	GUI.addComponent(panel3, 
      btnPasteFromCB, 1, 0, 1, 1, 0, 0, 
      8, 8, 8, 0, 0,GridBagConstraints.CENTER);
  // Enablement is decided once, from the row count at construction. With zero rows both clipboard
  // buttons stay disabled.
  if ( table.getModel().getRowCount() > 0 ) {
	btnCopyToCB.setEnabled (true);
	btnPasteFromCB.setEnabled (true);
  }
  else {
	btnCopyToCB.setEnabled (false);
	btnPasteFromCB.setEnabled (false);
  }

  panel.add("South", panel3);  
 
	/* define local class that listens for the Copy/Paste Button events
		and moves the table contents to or from the system clipboard as
		tab-separated text
		*/
		
	class IBMoveableGatesBtnListener implements ActionListener {

    protected JButton _btnCopyToCB;
	protected JButton _btnPasteFromCB;
	protected transient FWTable _thisTableTab;
    final String NEWLINE = "\n";

	IBMoveableGatesBtnListener ( JButton copyToCB, 
					FWTable table1,
					JButton pasteFromCB ) {
	  super();
	  _btnCopyToCB = copyToCB;
	  _thisTableTab = table1;
	  _btnPasteFromCB = pasteFromCB;
	}

	public void actionPerformed ( ActionEvent event ) {
		TableModel thisModel = _thisTableTab.getJTable().getModel();

	  // check for clipboard paste operation
		//  clipboard can be used to paste data into a table
		if (event.getSource() == _btnPasteFromCB ) {
	  	Message.printStatus( 1, "actionPerformed", "Paste From Clipboard" );
   		Clipboard systemClipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
    	Transferable clipboardContent = systemClipboard.getContents (this);
		if ((clipboardContent != null) &&
          	(clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
        	try {
		        String rows = (String)clipboardContent.getTransferData(DataFlavor.stringFlavor);
      
        		//separate the string into rows, then each row into cells
				StringTokenizer st = new StringTokenizer(rows, NEWLINE);
				int j = 0;
				// Lines beyond the table's row count are dropped. Rows with no line left keep
				// their old values.
				while (st.hasMoreTokens() && (j < thisModel.getRowCount())) {
					// split drops trailing empty strings, so "5\t\t" gives one cell and the later
					// columns of that row keep their old values.
					String[] cells = st.nextToken().split("\t");
					for (int k = 0; (k < cells.length) && (k < thisModel.getColumnCount()); k++) {
						// trim also strips the '\r' of CRLF text. The line "1\t2\r" becomes the
						// cells "1" and "2".
						thisModel.setValueAt(cells[k].trim(), j, k);
					}
					j++;
				}
        		// Values set on the model are redrawn at once.
        		_thisTableTab.updateUI();
			}
			catch (UnsupportedFlavorException ufe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
			}
			catch (IOException ioe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
				}
      	}
      	else {
				Message.printWarning(2,"actionPerformed","Unsupported or Unknown Flavor");
      	}
	  }	
	  if (event.getSource() == _btnCopyToCB ) {
			Message.printStatus(1,"actionPerformed","Copy to Clipboard");
			StringBuffer copyData = new StringBuffer();
			for (int j = 0; j < thisModel.getRowCount(); j++) {
				for (int k = 0; k < thisModel.getColumnCount(); k++) {
					if (k > 0) {
						copyData.append("\t");
					}
					// Null cells are copied as empty text. A row of 0, 5.2 and null becomes
					// "0\t5.2\t\n".
					Object value = thisModel.getValueAt(j, k);
					copyData.append(value == null ? "" : value.toString());
				}
				copyData.append(NEWLINE);
			}
			try {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
					new StringSelection(copyData.toString()), null);
			} catch (IllegalStateException e) {
				Message.printWarning(1,"actionPerformed","Can't copy data to Clipboard");
			}
	 }
	 
	} // end actionPerformed

} // end IBMoveableGatesBtnListener class

    // A single listener serves both buttons and tells them apart by event source.
    IBMoveableGatesBtnListener myActionListenerXtra = new IBMoveableGatesBtnListener
						( btnCopyToCB,inTable,btnPasteFromCB );

    btnCopyToCB.addActionListener( myActionListenerXtra );
    btnPasteFromCB.addActionListener( myActionListenerXtra );
  /* define local class to listen for the JButton events
  */
  class gateActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == addGate_JButton) {
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        try {
          // The new gate's table is sized to kcg rows.
          moveableGates.addGate(StringUtil.atoi(_fldWavSystem.get_kcg()));
          int num = currentDam.getMultMoveableGate().getNumGates();
          gateSelectionCombo.addItem(
              new String("" + num));
          // Selecting the new last entry fires DESELECTED for the old gate, which saves it, then
          // SELECTED for the new gate, which shows it.
          gateSelectionCombo.setSelectedIndex(num-1);
          
        }
        catch (Exception mge) {
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to add moveableGate");
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
        }
      }
      else if (source == deleteGate_JButton) {
        // At least one gate must remain, and the combo entries are kept one per gate, so the entry
        // count stands in for the gate count.
        if (gateSelectionCombo.getItemCount() <= 1) {
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Unable to delete gate when only 1 remaining.");
          return;
        }
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        int index = gateSelectionCombo.getSelectedIndex();
        Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Deleting moveable gate index " + index);
        try {
          // The selected combo index equals the gate index because the labels run 1..n in order.
          moveableGates.deleteGate(index);
          int num = gateSelectionCombo.getItemCount();
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"Deleted moveable gate, removing combo selection " + num);
	      // While this flag is false the combo's DESELECTED handler skips saving, so the fields
	      // still showing the deleted gate are not written into the gate that now holds that
	      // position. It is set back to true right after, so later gate switches save again.
	      _saveNextPanel = false;
          // Labels are "1".."n" in order, so after a delete the last label is removed rather than
          // the selected one. This keeps label k pointing at gate k-1 once the later gates have
          // shifted down.
          gateSelectionCombo.removeItemAt(num-1);
          // Selecting the first entry fires SELECTED, which reloads gate 1 into the fields and the
          // table.
          gateSelectionCombo.setSelectedIndex(0);
	      _saveNextPanel = true;    
        }
        catch (Exception mge) {
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to delete moveableGate");
          Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
        }
      } // end deleteGate_JButton
    } // end actionPerformed method
  } // end gateActionListener class

  gateActionListener myActionListener =
  		new gateActionListener();

  addGate_JButton.addActionListener(myActionListener);
  copyGate_JButton.addActionListener(myActionListener);
  deleteGate_JButton.addActionListener(myActionListener);

  // Listen for changes in the gate combo panel
  /* define local class to listen for the gateSelectionCombo events
  */
  class gateItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      Object source = e.getItemSelectable();

      if (source == gateSelectionCombo) {
        // Get the item (which is the gate number)
        int index = new Integer(e.getItem().toString()).intValue() - 1;
        int state = e.getStateChange();
        Dam currentDam = ((CrossSection)_currentFWComponent).getDam();
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        MoveableGate moveableGate = moveableGates.getGate(index);
        // show the selected gate, or save the deselected one
        if (state == ItemEvent.SELECTED) {
          Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"selected index: " + index);
          // SELECTED only fills the fields and table from the chosen gate and saves nothing.
          gsil_JTextField.setText(moveableGate.get_gsil());
          gwid_JTextField.setText(moveableGate.get_gwid());
          Table inflowTable = moveableGate.getTimeSill();
          inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_kcg()), inflowTable);
          inTable.updateUI();
        }
        else if (state == ItemEvent.DESELECTED) {
          // Saving on DESELECTED writes the edits for the gate being left before the newly
          // selected gate's values replace the fields. JComboBox fires DESELECTED for the old item
          // before SELECTED for the new one.
          if (_saveNextPanel) {
	        Message.printStatus(1,
		"xcreateIBMoveableGatesPanel",
		"deselected index: " + index);
	        moveableGate.set_gsil(gsil_JTextField.getText());
	        moveableGate.set_gwid(gwid_JTextField.getText());
	        // The table rows go back into the gate's time-sill table.
	        inTable.saveTable(moveableGate.getTimeSill());
          }
        }
      } // end if gateSelectionCombo
    } // end itemStateChanged method
  } // end gateItemListener class

  gateItemListener myListener =
  		new gateItemListener();
  gateSelectionCombo.addItemListener(myListener);

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current component's gate into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBMoveableGatesPanel",
			  "in xcreateIBMoveableGatesPanel");
	}

  // A null old value means load from _currentFWComponent into the fields. Any other value means
  // save the fields into _prevFWComponent. Both components are cast to CrossSection.
  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      MoveableGate moveableGate;
      if (_isMultiple) {
        MultMoveableGate moveableGates = currentDam.getMultMoveableGate();
        if (moveableGates == null) {
          // Gates are created on first display so that there is always a gate to show and a later
          // save has a target. Each gate's table gets kcg rows.
          currentDam.defineMultGates(StringUtil.atoi(_fldWavSystem.get_kcg()));
          moveableGates = currentDam.getMultMoveableGate();
        }
        moveableGate = moveableGates.getGate(0);
        int num = currentDam.getMultMoveableGate().getNumGates();
        // Entries are added as "1".."num". The first addItem on an empty combo selects that entry,
        // which fires SELECTED and loads gate 0 through the item listener.
        for (int i = 1; i <= num; i++) {
          gateSelectionCombo.addItem(
              new String("" + i));
        }
      }
      else {
        // Get (create) the moveablegate
        moveableGate = currentDam.getMoveableGate();
        if (moveableGate == null) {
          // The single averaged gate is created with kcg rows when the dam has none yet.
          currentDam.defineAvgMoveableGate(
            StringUtil.atoi(_fldWavSystem.get_kcg()));
          moveableGate = currentDam.getMoveableGate();
        }
      }
      // This repeats the load for gate 0 that the first combo entry already triggered, and it also
      // covers the single-gate case.
      gsil_JTextField.setText(moveableGate.get_gsil());
      gwid_JTextField.setText(moveableGate.get_gwid());
      Table inflowTable = moveableGate.getTimeSill();
      inTable.displayTable(StringUtil.atoi(_fldWavSystem.get_kcg()), inflowTable);
    } // end try
    catch (Exception mge) {
      Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			"Unable to create moveable gate.");
      Message.printWarning(2,
			"xcreateIBMoveableGatesPanel",
			mge);
    } // end catch
  } // end if
  else {
    // The save branch is outside any try block, so an exception here reaches the code that fired
    // the property change.
    if (_saveNextPanel) {
      Dam currentDam = ((CrossSection)_prevFWComponent).getDam();
      MoveableGate moveableGate;
      if (_isMultiple) {
        // The selected label is turned back into a 0-based gate index. Label "2" maps to
        // getGate(1).
        int index = StringUtil.atoi((String)(gateSelectionCombo.getSelectedItem()));
        moveableGate = currentDam.getMultMoveableGate().getGate(index-1);
      }
      else
        moveableGate = currentDam.getMoveableGate();

      moveableGate.set_gsil(gsil_JTextField.getText());
      moveableGate.set_gwid(gwid_JTextField.getText());
      // The table rows are saved into the gate picked by the combo, or into the single gate.
      inTable.saveTable(moveableGate.getTimeSill());
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener


    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    // Only "ancestor": a second load would list the gates in the combo twice.
    panel.addPropertyChangeListener( "ancestor", myChangeListener );
return panel;
}
	
/**
Builds the Input-Before (IB) "SpillwayRatingCurve" panel  that displays a 
field for the Spillway Crest elevation (HSPD) and a delimited input table
for inputing a rating curve table.
@return a JPanel containing the spillway rating curve section
*/
private JPanel xcreateIBSpillwayRatingCurvePanel() {
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  JPanel panel_side = new JPanel(false);
  panel_side.setLayout(gl); 
  final JTextField hspd_JTextField = new JTextField(5);
  GUI.addComponent(panel_side, 
  		 hspd_JTextField, 0, 0, 1, 1, 0, 0, 
                                                 10, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel_side, 
  		new JLabel("Spillway Crest elevation (HSPD)"), 1, 0, 1, 1, 0, 0,
  		10, 0,
		0, 0,
		0,GridBagConstraints.WEST);	



  panel.add("West", panel_side);

	// The rating curve table has a fixed 8 rows.
	int ib_num=8;
	final FWTable inTable = new FWTable(ib_num, 3);
	// set the headers

	String[] columnHeaders ={"   ", "Head (RHI)", "Discharge (RQI)"};
	int[] columnWidths= {50,140,140};
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table=inTable.getJTable();

  //Put the table in a scroller.
	JScrollPane scrollPane = new JScrollPane(table);
 
	table.setPreferredScrollableViewportSize(new Dimension(290,400));
	panel.add("East",scrollPane);

	JPanel panel3 = new JPanel(new GridBagLayout());
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
  	GUI.addComponent(panel3, 
      btnCopyToCB, 0, 0, 1, 1, 0, 0, 
      8, 0, 8, 8, 0,GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  	GUI.addComponent(panel3, 
      btnPasteFromCB, 1, 0, 1, 1, 0, 0, 
      8, 8, 8, 0, 0,GridBagConstraints.CENTER);
	
   	panel.add("South", panel3);  
 
	/* define local class that listens for the Copy/Paste Button events
		and moves the Head and Discharge columns to or from the system
		clipboard as tab-separated text
   */
 		class IBSpillwayRatingCurveBtnListener implements ActionListener {

    protected JButton _btnCopyToCB;
	protected JButton _btnPasteFromCB;
	protected transient FWTable _thisTableTab;
    final String NEWLINE = "\n";

	IBSpillwayRatingCurveBtnListener ( JButton copyToCB, 
					FWTable table1,
					JButton pasteFromCB ) {
	  super();
	  _btnCopyToCB = copyToCB;
	  _thisTableTab = table1;
	  _btnPasteFromCB = pasteFromCB;
	}

	public void actionPerformed ( ActionEvent event ) {
		TableModel thisModel = _thisTableTab.getJTable().getModel();
		// the first column only numbers the rows
		int startColumnNumber = 1;

	  // check for clipboard paste operation
		//  clipboard can be used to paste data into a table
		if (event.getSource() == _btnPasteFromCB ) {
	  	Message.printStatus( 1, "actionPerformed", "Paste From Clipboard" );
   		Clipboard systemClipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
    	Transferable clipboardContent = systemClipboard.getContents (this);
		if ((clipboardContent != null) &&
          	(clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
        	try {
		        String rows = (String)clipboardContent.getTransferData(DataFlavor.stringFlavor);
      
        		//separate the string into rows, then each row into cells
				StringTokenizer st = new StringTokenizer(rows, NEWLINE);
				int j = 0;
				while (st.hasMoreTokens() && (j < thisModel.getRowCount())) {
					String[] cells = st.nextToken().split("\t");
					// Extra cells are dropped and missing cells leave their columns unchanged, as
					// in the gate table paste.
					for (int k = 0; (k < cells.length) && ((startColumnNumber + k) < thisModel.getColumnCount()); k++) {
						thisModel.setValueAt(cells[k].trim(), j, startColumnNumber + k);
					}
					j++;
				}
        		_thisTableTab.updateUI();
			}
			catch (UnsupportedFlavorException ufe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
			}
			catch (IOException ioe) {
				Message.printWarning(2,"actionPerformed","Could not obtain the table data from the system Clipboard");
				}
      	}
      	else {
				Message.printWarning(2,"actionPerformed","Unsupported or Unknown Flavor");
      	}
	  }	
	  if (event.getSource() == _btnCopyToCB ) {
			Message.printStatus(1,"actionPerformed","Copy to Clipboard");
			StringBuffer copyData = new StringBuffer();
			for (int j = 0; j < thisModel.getRowCount(); j++) {
				for (int k = startColumnNumber; k < thisModel.getColumnCount(); k++) {
					// Tabs go only between the copied columns. A row gives "head\tdischarge\n",
					// which pastes back into the same two columns.
					if (k > startColumnNumber) {
						copyData.append("\t");
					}
					Object value = thisModel.getValueAt(j, k);
					copyData.append(value == null ? "" : value.toString());
				}
				copyData.append(NEWLINE);
			}
			try {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
					new StringSelection(copyData.toString()), null);
			} catch (IllegalStateException e) {
				Message.printWarning(1,"actionPerformed","Can't copy data to Clipboard");
			}
	 }
	 
	} // end actionPerformed

} // end IBSpillwayRatingCurveBtnListener class


    // A single listener serves both buttons and tells them apart by event source.
    IBSpillwayRatingCurveBtnListener myActionListener = new IBSpillwayRatingCurveBtnListener
						( btnCopyToCB,inTable,btnPasteFromCB );

    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current dam's rating curve into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBSpillwayRatingCurvePanel",
			  "in xcreateIBSpillwayRatingCurvePanel");
	}

  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      SpillwayRC spillwayRC = currentDam.getSpillwayRC();

      if (spillwayRC == null) {
        // The default curve has 8 points, the same count as ib_num, which sizes the table.
        currentDam.defineSpillwayRC(8);
        spillwayRC = currentDam.getSpillwayRC();
        Message.printStatus(2,"xcreateIBSpillwayRatingCurvePanel",
			"Creating SpillwayRC");
      }
      Table rcTable = spillwayRC.getRC();
      inTable.displayTable(rcTable);
      hspd_JTextField.setText(spillwayRC.get_hspd());
    } // end try
    catch (Exception vce) {
      Message.printWarning(2,
			"xcreateIBSpillwayRatingCurvePanel",
			"Unable to define Spillway RC Table.");
      Message.printWarning(2,
			"xcreateIBSpillwayRatingCurvePanel",
			vce);
    } // end catch
  } // end if
  else {
    if (_saveNextPanel) {
      // The save goes to the previous component's rating curve, which the load branch created if
      // it was missing.
      SpillwayRC currentSpillwayRC = ((CrossSection)_prevFWComponent).getDam().getSpillwayRC();
      Table rcTable = currentSpillwayRC.getRC();
      inTable.saveTable(rcTable);
      currentSpillwayRC.set_hspd(hspd_JTextField.getText());
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener( myChangeListener );
return panel;
}

/**
Builds the Input-Before (IB) "UncontrolledSpillway"  panel that displays fields
for modifying the Spillway component of the current models.  These
fields include SPL, HSPD, CSD, and SW choice.
@return a JPanel containing the uncontrolled spillway section
*/
private JPanel xcreateIBUncontrolledSpillwayPanel() {
  JPanel panel = new JPanel(false);
  panel.setLayout(gl); 

  JPanel panel4 = new JPanel(false);
  panel4.setLayout(gl); 
  
  int y = 0;
  // Add the (HSPD) Crest elevation input value
  final JTextField hspd_JTextField = new JTextField(5);
  GUI.addComponent(panel4, 
  		 hspd_JTextField, 0, y, 1, 1, 0, 0, 
                                                 10, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Crest elevation (HSPD)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	
  
  // Add the (SPL) input values
  final JTextField spl_JTextField = new JTextField(5);
  GUI.addComponent(panel4, spl_JTextField, 0, y, 1, 1, 0, 0,
                                                 0, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Crest length (SPL)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	



  // Add the (CSD) input values
  final JTextField csd_JTextField = new JTextField(5);
  GUI.addComponent(panel4, csd_JTextField, 0, y, 1, 1, 0, 0,                                                 
  0, 20, 
0, 10,
0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Discharge coefficient (CSD)"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	


  final JCheckBox spillway_JCheckBox = new JCheckBox();
  GUI.addComponent(panel4, 
  		spillway_JCheckBox, 0, y, 1, 1, 0, 0, 
                                                 0, 20, 
												 0, 10,
												 0,GridBagConstraints.WEST);
  GUI.addComponent(panel4, 
  		new JLabel("Failure starts in spillway"), 1, y++, 1, 1, 0, 0,
		0,GridBagConstraints.WEST);	

  panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
    "Physical Spillway Characteristics"));

  y = 0;
  GUI.addComponent(panel, panel4, 0, y, 1, 1, 0, 0,
  0,GridBagConstraints.WEST);	

  /* define local class to listen for the JPanel PropertyChange events:
     a null old value loads the current dam's spillway into the panel,
     otherwise the panel is saved into the previous component
  */
  class JPanelPChangeListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent e) {
	if (Message.isDebugOn){
  	  Message.printStatus(1,"xcreateIBUncontrolledSpillwayPanel",
			  "in xcreateIBUncontrolledSpillwayPanel");
	}

  if (e.getOldValue() == null) {
    try {
      Dam currentDam = ((CrossSection)_currentFWComponent).getDam();

      UncontrolledSpillway usway = currentDam.getUncontrolledSpillway();

      if (usway == null) {
        // The spillway is created on first display so that the fields and a later save always have
        // an object.
        currentDam.defineUncontrolledSpillway();
        usway = currentDam.getUncontrolledSpillway();
      }

      hspd_JTextField.setText(usway.get_hspd());
      spl_JTextField.setText(usway.get_spl());
      csd_JTextField.setText(usway.get_csd());
      // The checkbox shows whether failure starts in the spillway.
      spillway_JCheckBox.setSelected(usway.get_sw_start());  
    } // end try
    catch (Exception swe) {
      Message.printWarning(2,
			"xcreateIBUncontrolledSpillwayPanel",
			"Unable to add UncontrolledSpillway");
      Message.printWarning(2,
			"xcreateIBUncontrolledSpillwayPanel",
			swe);      
    } // end catch
  } // end if
  else {
    if (_saveNextPanel) {
      // The save goes to the previous component's spillway. The checkbox value is stored as
      // sw_start.
      UncontrolledSpillway usway = ((CrossSection)_prevFWComponent).getDam().getUncontrolledSpillway();
   
      usway.set_hspd(hspd_JTextField.getText());
      usway.set_spl(spl_JTextField.getText());
      usway.set_csd(csd_JTextField.getText());
      usway.set_sw_start(spillway_JCheckBox.isSelected());
    
    } // end saveNextPanel
  } // end oldValue not null
 }
  } // end class JPanelPChangeListener
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener( myChangeListener );
  return panel;   
} // end xcreateIBUncontrolledSpillwayPanel

    // Initialize objects to support the program
    /**
     * The component whose panels were shown last. The save branch of each panel listener writes
     * into it, so it must be a CrossSection whenever those panels are saved.
     */
    /**
     * When false, leaving a panel discards the grid and field contents instead of writing them
     * back to _prevFWComponent or the system.
     */

    // System object

    // Declare an object for spacing

// This creates the Input-B variable crest length panel.
private JPanel xcreateIBVariableCrestLengthPanel( )
{
    // Create the panel
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(8, 3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Elevation (HCRESL)", "Length (CRESL)"};
    // The widths total 330 px (50 + 140 + 140), wider than the 290 px viewport set below.
    int[] columnWidths = {50, 140, 140};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 400 ));

    //Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create Copy To / Paste From clipboard buttons.
     */
    JPanel panel2 = new JPanel( new GridBagLayout() );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0, 0, 1, 1, 0, 0, 0, 0,
        8, 20, 0, 10);

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        0, 1, 1, 1, 0, 0, 0, 0,
        0, 20, 0, 10);

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
//    class IBVariableCrestLengthBtnListener implements ActionListener {
//        private JButton _btnCopyToCB;
//        private FWTable _inTable;
//        private JButton _btnPasteFromCB;
//
//        IBVariableCrestLengthBtnListener (
//            JButton btnCopyToCB,
//            FWTable inTable,
//            JButton btnPasteFromCB ) {
//            _btnCopyToCB = btnCopyToCB;
//            _inTable = inTable;
//            _btnPasteFromCB = btnPasteFromCB;
//        }
//
//        /**
//         * One listener serves both buttons. It tells them apart by reference equality of the event
//         * source, so each button must be the instance passed to the constructor.
//         */
//        public void actionPerformed( ActionEvent e ) {
//            if ( e.getSource() == _btnCopyToCB ) {
//                if ( Message.isDebugOn ) {
//                    Message.printStatus( 1, "xcreateIBVariableCrestLengthPanel", "Copy To Clipboard Button" );
//                }
//                // Copy tables to clipboard.
//                _inTable.copyTableToClipboard();
//            }
//            else if ( e.getSource() == _btnPasteFromCB ) {
//                if ( Message.isDebugOn ) {
//                    Message.printStatus( 1, "xcreateIBVariableCrestLengthPanel", "Paste From Clipboard Button" );
//                }
//                // Copy clipboard to table.
//                _inTable.copyTableFromClipboard();
//            }
//        }
//    }

    // Attach a listener to the buttons.
    IBVariableCrestLengthBtnListener myActionListener = new IBVariableCrestLengthBtnListener( btnCopyToCB, inTable, btnPasteFromCB );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1,"xcreateIBVariableCrestLengthPanel","in xcreateIBVariableCrestLengthPanel" );
            }
            // Every bound property change of this panel reaches this listener, since no property
            // name is checked. An event with a null old value loads the current component, and any
            // other event saves into the previous one. The cast needs _currentFWComponent to be a
            // CrossSection; otherwise the exception is caught below and only a warning is printed.
            if( e.getOldValue() == null ) {
                // If never previously viewed, ask Dam to create Variable Crest Table    
                try {
                    // Grab appropriate dam object
                    Dam currentDam = ( ( CrossSection )_currentFWComponent ).getDam();

                    // Check variable crest table
                    Table varCrestTable = currentDam.getVariableCrest();
                    // The row count passed here must match the 8 rows the FWTable was built with.
                    // Otherwise displayTable would show a table of a different size than the grid.
                    if ( varCrestTable == null ) {
                        // Necessary table does not already exist;
                        // Ask Dam to define it.
                        currentDam.defineVariableCrest( 8 );

                        // Get again using old reference,
                        // since Dam now has defined the table.
                        varCrestTable = currentDam.getVariableCrest();
                    }

                    // Display table
                    inTable.displayTable( varCrestTable );
                }
                catch ( Exception vce ) {
                    Message.printWarning( 2,"xcreateIBVariableCrestLengthPanel", "Unable to define Variable Crest Table." );
                    Message.printWarning( 2,"xcreateIBVariableCrestLengthPanel", vce );
                }
            }
            else {
                // Save panel data.
                if ( _saveNextPanel ) {
                    // Save values in Table to corresponding Table.
                    Table varCrestTable = ( ( CrossSection )_prevFWComponent ).getDam().getVariableCrest();
                    inTable.saveTable( varCrestTable );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-B variable turbine discharge panel.
private JPanel xcreateIBVariableTurbineDischargePanel( )
{
    // Create the panel
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()),3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Time (TQT)", "Discharge (QTT)"};
    // The widths total 290 px (50 + 120 + 120), matching the viewport width set below.
    int[] columnWidths = {50, 120, 120};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 100 ));

    // Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create Copy To / Paste From clipboard buttons.
     */
    JPanel panel2 = new JPanel( new GridBagLayout() );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0, 0, 1, 1, 0, 0, 0, 0,
        8, 20, 0, 10);

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        0, 1, 1, 1, 0, 0, 0, 0,
        0, 20, 0, 10);

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
//    class IBVariableTurbineDischargeBtnListener implements ActionListener {
//        private JButton _btnCopyToCB;
//        private FWTable _inTable;
//        private JButton _btnPasteFromCB;
//
//        IBVariableTurbineDischargeBtnListener (
//            JButton btnCopyToCB,
//            FWTable inTable,
//            JButton btnPasteFromCB ) {
//            _btnCopyToCB = btnCopyToCB;
//            _inTable = inTable;
//            _btnPasteFromCB = btnPasteFromCB;
//        }
//
//        /**
//         * One listener serves both buttons. It tells them apart by reference equality of the event
//         * source, so each button must be the instance passed to the constructor.
//         */
//        public void actionPerformed( ActionEvent e ) {
//            if ( e.getSource() == _btnCopyToCB ) {
//                if ( Message.isDebugOn ) {
//                    Message.printStatus(1,"xcreateIBVariableTurbineDischargePanel", "Copy To Clipboard Button" );
//                }
//                // copy tables to clipboard
//                _inTable.copyTableToClipboard();
//            }
//            else if ( e.getSource() == _btnPasteFromCB ) {
//                if ( Message.isDebugOn ) {
//                    Message.printStatus(1,"xcreateIBVariableTurbineDischargePanel", "Paste From Clipboard Button" );
//                }
//                // copy clipboard to table
//                _inTable.copyTableFromClipboard();
//            }
//        }
//    }

    // Attach a listener to the buttons.
    IBVariableTurbineDischargeBtnListener myActionListener = new IBVariableTurbineDischargeBtnListener( btnCopyToCB, inTable, btnPasteFromCB );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1, "xcreateIBVariableTurbineDischargePanel","in xcreateIBVariableTurbineDischargePanel" );
            }
            // The row count comes from get_nu() in three places: the grid size,
            // defineTurbineDischarge and displayTable. All three must read the same value, or the
            // grid and the Dam table disagree in length.
            if( e.getOldValue() == null ) {
                // If never previously viewed, ask Dam to create Turbine Discharge Table.
                try {
                    // Grab appropriate dam object
                    Dam currentDam = ( ( CrossSection )_currentFWComponent ).getDam();

                    // Check turbine discharge table
                    Table turbineQTable = currentDam.getTurbineDischarge();
                    if ( turbineQTable == null ) { 
                        // Necessary table does not already exist;
                        // Ask Dam to define it.
                        currentDam.defineTurbineDischarge( StringUtil.atoi(_fldWavSystem.get_nu()) );

                        // Get again using old reference,
                        // since Dam now has defined the table.
                        turbineQTable = currentDam.getTurbineDischarge();
                    }

                    // Display table
                    inTable.displayTable(  StringUtil.atoi( _fldWavSystem.get_nu() ),turbineQTable );
                }
                catch ( Exception tde ) {
                    Message.printWarning( 2,"xcreateIBVariableTurbineDischargePanel", "Unable to define Turbine Q." );
                    Message.printWarning( 2,"xcreateIBVariableTurbineDischargePanel", tde );
                }
            }
            else {
            // Save panel data.
                if ( _saveNextPanel ) {
                // Save values in Table to corresponding Table.
                    Table turbineQTable =
                        ((CrossSection)_prevFWComponent).getDam().getTurbineDischarge();
                    inTable.saveTable( turbineQTable );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-B lateral inflow panel.
private JPanel xcreateLateralInflowPanel( )
{
    // Create the panel.
    JPanel panel = new JPanel( false );
    panel.setLayout( new BorderLayout() );

    /*
     * Create table
     *     Table consists of buttons in first column
     */
    FWTable inTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()), 3);

    // Table: Set the column headers
    String[] columnHeaders = {"   ", "Time", "Lateral inflow (QL)"};
    int[] columnWidths = {50, 120, 120};
    inTable.setHeaderValues(columnHeaders);
    inTable.setColumnWidths(columnWidths);

    // Set column 0 & 1 not editable
    inTable.setAllowEdit( 0, false );
    inTable.setAllowEdit( 1, false );

    JTable table = inTable.getJTable();

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension( 290, 400 ));

    // Add the scroll pane to the panel.
    panel.add( "West", scrollPane );

    /*
     * Create chart button, station fields and Copy To / Paste From clipboard buttons.
     */
    int y = 0;
    // This shares the class-level gl layout instance with the levee panel.
    JPanel panel2 = new JPanel( gl );

    JButton btnLateralInflow = new JButton("Lateral Inflow Hydrograph");
    GUI.addComponent(
        panel2,
        new JLabel( "Chart:" ),
        0,y,1,1,1,0,0,0,
        2, 0, 2, 17 );
    GUI.addComponent(
        panel2,
        btnLateralInflow,
        1,y++,1,1,2,0,0,0,
        2, 0, 2, 17 );

    JTextField STNAME_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel2,
        STNAME_JTextField,
        0,y,1,1,0,0,
        0, 17);
    GUI.addComponent(
        panel2,
        new JLabel( "Station name (STNAME)" ),
        1,y++,1,1,0,0,
        0, 17);

    JTextField DTYPE_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel2,
        DTYPE_JTextField,
        0,y,1,1,0,0,
        0, 17 );
    GUI.addComponent(
        panel2,
        new JLabel( "Data Type (DTYPE)" ),
        1,y++,1,1,0,0,
        0, 17 );

    JButton btnCopyToCB = new JButton("Copy To Clipboard");
    GUI.addComponent(
        panel2,
        btnCopyToCB,
        0,y,1,1,0,0,8,0,
        0, 8, 0, 10 );

    JButton btnPasteFromCB = new JButton("Paste From Clipboard");
    GUI.addComponent(
        panel2,
        btnPasteFromCB,
        1,y,1,1,0,0,8,8,
        0, 0, 0, 10 );

    // Add button panel to main panel
    panel.add( "East", panel2 );

    // Listener for the buttons
//    class LatInflowGraphListener implements ActionListener 
//    {
//        private JButton _btnLateralInflow;
//        private FWTable _inTable;
//        private JButton _btnCopyToCB;
//        private JButton _btnPasteFromCB;
//
//        LatInflowGraphListener( JButton btnLateralInflow, FWTable inTable, JButton btnCopyToCB, JButton btnPasteFromCB )
//        {
//            _btnLateralInflow = btnLateralInflow;
//            _inTable = inTable;
//            _btnCopyToCB = btnCopyToCB;
//            _btnPasteFromCB = btnPasteFromCB;
//        }
//
//        /**
//         * One listener serves all three buttons, dispatching by reference equality on the event
//         * source.
//         */
//        public void actionPerformed( ActionEvent e )
//        {
//            if ( e.getSource() == _btnLateralInflow )
//            {   if ( Message.isDebugOn )
//                {
//                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Lateral Inflow Graph Button" );
//                }
//                // Grab appropriate River's Lateral Inflow object.
//                // Setup title for graph
//                River currentRiv = (River)( ( _currentFWComponent ).getParent() ).getParent();
//                String rivName = currentRiv.getKey();
//                String routingRule = _fldWavSystem.getRoutingRule();
//                String title = "Lateral Inflow Hydrograph for "+rivName+" using "+routingRule+" Rule";
//
//                // Simple hack to aid in lateral inflow graphing for real-time.
//                if ( currentRiv.verifyUSBoundary() ) {
//                    try { 
//                        Table t1 = currentRiv.get_us_boundary().getColumn( 1 );
//                        _inTable.replaceColumn( t1, 1 );
//                    } 
//                    catch( Exception e3 ) {
//                        Message.printWarning( 1, "xcreateLateralInflowPanel", "Trouble getting t1" );
//                        Message.printWarning( 2, "xcreateLateralInflowPanel", e3 );
//                    }
//                }
//                else {
//                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Upstream Boundary has not been set to real-time" );
//                }
//
//                // Chart Lateral Inflow
//                Table QL = (Table)_inTable.saveTable();
//                HySimGraphApp simGraph = new HySimGraphApp( title, QL, currentRiv.get_us_boundary() );
//            }
//            else if ( e.getSource() == _btnCopyToCB )
//            {
//                if ( Message.isDebugOn )
//                {
//                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Copy To Clipboard Button" );
//                }
//                // Copy table to clipboard.
//                _inTable.copyTableToClipboard();
//            }
//            else if ( e.getSource() == _btnPasteFromCB )
//            {
//                if ( Message.isDebugOn )
//                {
//                    Message.printStatus( 1, "xcreateLateralInflowPanel", "Paste From Clipboard Button" );
//                }
//                // Copy clipboard to table.
//                _inTable.copyTableFromClipboard();
//            }
//        }
//    }

    // Attach a listener to the buttons.
    LatInflowGraphListener myActionListener = new LatInflowGraphListener( btnLateralInflow, inTable, btnCopyToCB, btnPasteFromCB );
    btnLateralInflow.addActionListener( myActionListener );
    btnCopyToCB.addActionListener( myActionListener );
    btnPasteFromCB.addActionListener( myActionListener );

    /*
     * Add change listener for panel, so we can update fields appropriately
     */
    class JPanelPChangeListener implements PropertyChangeListener 
    {
        public void propertyChange( PropertyChangeEvent e ) 
        {
            Table lateralInflowTable;
            if ( Message.isDebugOn ) 
            {
                Message.printDebug( 1,"xcreateLateralInflowPanel", "in xcreateLateralInflowPanel" );
            }
            // The stored table is shown once first, so the user sees existing values even if the
            // upstream boundary lookup below fails.
            if( e.getOldValue() == null ) 
            {
                // Get existing data.
                CrossSection currentXS = (CrossSection)_currentFWComponent;
                lateralInflowTable = currentXS.getLateralInflow();

                // Display table.
                inTable.displayTable( StringUtil.atoi( _fldWavSystem.get_nu() ),lateralInflowTable );

                // Display the Station Name.
                STNAME_JTextField.setText( "" + currentXS.get_lateral_inflow_tsid() );

                // Display the Data Type.
                DTYPE_JTextField.setText( "" + currentXS.get_lateral_inflow_dtype() );

                // Simple hack to help populate Lateral Inflow Table for real-time application.
                try {
                    // Unlike the chart button, the result of verifyUSBoundary is not checked here.
                    // Any failure reading column 1 of the upstream boundary is caught and only
                    // warned about, and the table keeps its stored time column.
                    River currentRiv = (River)((CrossSection)_currentFWComponent).getParent().getParent();
                    currentRiv.verifyUSBoundary();
                    Vector t1 = currentRiv.get_us_boundary().getColumn( 1 );
                    lateralInflowTable.replaceColumn( t1, 1 );
                } 
                catch( Exception e2 ) {
                    Message.printWarning( 1, "xcreateLateralInflowPanel", "Trouble getting t1" );
                    Message.printWarning( 2, "xcreateLateralInflowPanel", e2 );
                }

                // Display table again with the updated time column.
                inTable.displayTable( StringUtil.atoi( _fldWavSystem.get_nu() ), lateralInflowTable );
            }
            else
            { 
                // Save panel data.
                if ( _saveNextPanel ) 
                {
                    // Save values in Table and textfields to corresponding table and Station Name & Data Type fields.
                    CrossSection previousXS = (CrossSection)_prevFWComponent;
                    lateralInflowTable = previousXS.getLateralInflow();
                    inTable.saveTable( lateralInflowTable );
                    previousXS.set_lateral_inflow_tsid( STNAME_JTextField.getText() );
                    previousXS.set_lateral_inflow_dtype( DTYPE_JTextField.getText() );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener.
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}

// This creates the Input-C Levee Options panel for the FloodWav program.
private JPanel xcreateLeveeOptionsPanel( )
{
    //Initialize widgets
    int y = 0;

    // Create JPanel and set the layout manager
    JPanel panel = new JPanel( false );
    // This is the same GridBagLayout instance used by the lateral inflow button panel.
    panel.setLayout( gl );

    // add intro label for top left
    GUI.addComponent(
        panel,
        new JLabel( "If levees are present:" ),
        0,y++,2,1,0,0,10,0,0,0,0,17);

    // Add fixed width field with label for DHLV
    JTextField dhlv_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel,
        dhlv_JTextField,
        0,y,1,1,0,0,10,15,0,10,0,17);
    GUI.addComponent(
        panel,
        new JLabel( "Maximum minus minimum crest elevation (DHLV)" ),
        1,y++,1,1,0,0,10,0,0,0,0,17);

    // Add fixed width field with label for DTHLV
    JTextField dthlv_JTextField = new JTextField( 5 );
    GUI.addComponent(
        panel,
        dthlv_JTextField,
        0,y,1,1,0,0,0,15,0,10,0,17);
    GUI.addComponent(
        panel,
        new JLabel( "Computational time step for levee overtopping (DTHLV)" ),
        1,y++,1,1,0,0,0,17);

    /*
     * Add change listener for panel, so we can update fields appropriately.
     */
    class JPanelPChangeListener implements PropertyChangeListener {
        public void propertyChange( PropertyChangeEvent e ) {
            if ( Message.isDebugOn ) {
                Message.printStatus( 1,"xcreateLeveeOptionsPanel", "in xcreateLeveeOptionsPanel" );
            }
            // DHLV and DTHLV are system-wide, not per component, so load and save both go to
            // _fldWavSystem.
            if( e.getOldValue() == null ) {
                // Display the Levee Options.
                dhlv_JTextField.setText ( _fldWavSystem.get_dhlv() );
                dthlv_JTextField.setText ( _fldWavSystem.get_dthlv() );
            }
            else {
                // Save panel data.
                if ( _saveNextPanel ) {
                    // Save values in the text fields to the system object.
                    _fldWavSystem.set_dhlv( dhlv_JTextField.getText() );
                    _fldWavSystem.set_dthlv( dthlv_JTextField.getText() );
                }
            }
        }
    }

    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

    // Attach change listener
    panel.addPropertyChangeListener( myChangeListener );

    return panel;
}
	/**
	 * _currentFWComponent is the component loaded into a panel that is being shown, and
	 * _prevFWComponent is the component that a panel being left saves into. Both are cast to
	 * CrossSection by these panels.
	 */
	/**
	 * When this is true, a panel that is being left writes its field values back to
	 * _prevFWComponent.
	 */
	

	/**
	Create the levee sequencing panel for one side of the cross section.
	*/
	private JPanel xcreateLeveeSequencingPanel(int levee_side) {
		int _levee_side = levee_side;
		// Top level panel to be returned...
		if (Message.isDebugOn) {
			Message.printStatus(1, "xcreateLeveeSequencingPanel", "In xcreateLeveeSequencingPanel.create");
		}
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		
		// The button group lets only one drain target be selected at a time. When saving, river is
		// chosen only if its button is selected, and otherwise the pond branch runs.
		ButtonGroup group = new ButtonGroup();
		final JRadioButton riverButton = new JRadioButton("Levee empties into a river");
		
		final JRadioButton pondButton = new JRadioButton("Levee empties into a pond");
		group.add(riverButton);
		group.add(pondButton);
		
		JPanel panel4 = new JPanel(false);
		panel4.setLayout(gl);
		GUI.addComponent(panel4, riverButton, 0, y++, 3, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
		final JComboBox njto_JComboBox = new JComboBox();
		GUI.addComponent(panel4, njto_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("River receiving flow from levee (NJTO)"), 2, y++, 2, 1, 0,0,0,0,0,0,0, GridBagConstraints.WEST);
		
		final JComboBox nito_JComboBox = new JComboBox();
		GUI.addComponent(panel4, nito_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("XSection - RM receiving flow (NITO)"), 2, y++, 2, 1, 0,0,0,0,0,0,0, GridBagConstraints.WEST);
		
		GUI.addComponent(panel4, pondButton, 0, y++, 3, 1, 0, 0, -5, 0, 0, 10, 0, GridBagConstraints.WEST);
		final JComboBox pond_JComboBox = new JComboBox();
		GUI.addComponent(panel4, pond_JComboBox, 1, y, 1, 1, 0, 0, -5, 20, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("Pond receiving flow"), 2, y, 1, 1, 0, 0, -15, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel4, new JLabel("from levee reach (NJTO)"), 2, y, 1, 1, 0, 0, 5, 0, 0, 0, 0, GridBagConstraints.WEST);

		ButtonGroup group2 = new ButtonGroup();
		final JRadioButton overLeveeButton = new JRadioButton("Weir flow over levee");
		final JRadioButton pipeFlowButton = new JRadioButton("Pipe flow");
		group2.add(overLeveeButton);
		group2.add(pipeFlowButton);

		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);
		y = 0;
		GUI.addComponent(panel2, overLeveeButton, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField hwlv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hwlv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Weir elevation (HWLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField wclv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, wclv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Weir coefficient (WCLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);
		
		GUI.addComponent(panel2, pipeFlowButton, 0, y++, 2, 1, 0, 0, 0, GridBagConstraints.WEST);
		final JTextField hwlv2_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hwlv2_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe invert elevation (HWLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField hplv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, hplv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe centerline elevation (HPLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField dplv_JTextField = new JTextField(5);
		GUI.addComponent(panel2, dplv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe diameter (DPLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		final JTextField wclv2_JTextField = new JTextField(5);
		GUI.addComponent(panel2, wclv2_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel("Pipe discharge coefficient (WCLV)"), 1, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0,
			GridBagConstraints.WEST);
		
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Levee inflow/outflow"));

		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);
		y = 0;
		final JTextField tflv_JTextField = new JTextField(5);
		GUI.addComponent(panel3, tflv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee failure time (TFLV)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField blvmx_JTextField = new JTextField(5);
		GUI.addComponent(panel3, blvmx_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee crevasse width (BLVMX)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField hflv_JTextField = new JTextField(5);
		GUI.addComponent(panel3, hflv_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("WSEL at levee failure (HFLV)"), 1, y++, 1, 1, 0, 0, 0, 5, 0,0,0, GridBagConstraints.WEST);
		final JTextField hlvmn_JTextField = new JTextField(5);
		GUI.addComponent(panel3, hlvmn_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("Levee crevasse bottom"), 1, y++, 1, 1, 0, 0, -5, 5, -3,0,0, GridBagConstraints.WEST);
		GUI.addComponent(panel3, new JLabel("elevation (HLVMN)"), 1, y++, 1, 1, 0, 0, -10, 5, 0,0,0, GridBagConstraints.WEST);
		panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Levee failure parameters"));

		JPanel left_panel = new JPanel(false);
		left_panel.setLayout(gl);
		final JTextField slv_JTextField = new JTextField(5);
		GUI.addComponent(left_panel, slv_JTextField, 0, 0, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(left_panel, new JLabel("Slope of levee (SLV)"), 1, 0, 1, 1, 0, 0, 0, 10, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(left_panel, panel2, 0, 1, 2, 2, 0, 0, 0, GridBagConstraints.WEST);

		JPanel right_panel = new JPanel(false);
		right_panel.setLayout(gl);
		GUI.addComponent(right_panel, panel3, 0, 0, 1, 1, 0, 0, 0, 0, 0,0,0, GridBagConstraints.WEST);
		GUI.addComponent(right_panel, panel4, 0, 1, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, left_panel, 0, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, right_panel, 1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		// The shared listener gets both radio buttons and all three pulldowns so it can react to
		// changes in the river or pond choice.
		final LeveeSequencingListener myListener = new LeveeSequencingListener(this, _levee_side, pondButton, pond_JComboBox, nito_JComboBox, riverButton, njto_JComboBox);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e)  {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateLeveeSequencingPanel", "in xcreateLeveeSequencingPanel..." + _levee_side);
				}
				// The panels are filled and saved through property changes: a null old value means
				// the panel is being shown, so it is loaded from _currentFWComponent; any other
				// value means it is being left, and its edits go to _prevFWComponent.
				if (e.getOldValue() == null) { // it's incoming...
					Levee currentLevee = null;
					// Side 1 reads the left levee and every other value reads the right. If the
					// chosen side has no levee, the panel is left unchanged.
					if (_levee_side == 1) {
						currentLevee = ((CrossSection)_currentFWComponent).getLeveeLeft();
					}
					else {
						currentLevee = ((CrossSection)_currentFWComponent).getLeveeRight();
					}
					
					if (currentLevee == null) {
						return;
					}
					// Common between the two types of levee's
					slv_JTextField.setText(currentLevee.get_slv());
					
					// The weir and pipe fields both show the same stored HWLV and WCLV. On save,
					// only the pair for the selected flow mode is written back, and HPLV and DPLV
					// are written only in pipe mode.
					hwlv_JTextField.setText(currentLevee.get_hwlv());
					hwlv2_JTextField.setText(currentLevee.get_hwlv());
				
					wclv_JTextField.setText(currentLevee.get_wclv());
					wclv2_JTextField.setText(currentLevee.get_wclv());
				
					hplv_JTextField.setText(currentLevee.get_hplv());
					dplv_JTextField.setText(currentLevee.get_dplv());
					
					tflv_JTextField.setText(currentLevee.get_tflv());
					blvmx_JTextField.setText(currentLevee.get_blvmx());
					hflv_JTextField.setText(currentLevee.get_hflv());
					hlvmn_JTextField.setText(currentLevee.get_hlvmn());
					
					// FlowMode 1 selects weir flow and any other value selects pipe flow. Saving
					// writes only 1 or 0.
					if (currentLevee.getFlowMode() == Levee.WEIR) {
						overLeveeButton.setSelected(true);
					}
					else {
						pipeFlowButton.setSelected(true);
					}

					if (Message.isDebugOn) {
						Message.printDebug(1, "xcreateLeveeSequencingPanel", "Filling pulldowns.  njto: " +
							currentLevee.get_njto() + ", nito: " + currentLevee.get_nito());
					}
					Vector river_names = _fldWavSystem.getRiverNames();
					int num_rivs = river_names.size();
					for (int i = 0; i < num_rivs; i++) {
						if (Message.isDebugOn) {
							Message.printStatus(2, "xcreateLeveeSequencingPanel", "Adding \"" +
								(String)river_names.elementAt(i) + "\" to pulldown lists.");
						}
						njto_JComboBox.addItem((String)river_names.elementAt(i));
					}

					Vector v = _fldWavSystem.getPonds();
					int num_ponds = v.size();
					// Pond choices are 1-based numbers kept as strings, "1" to "n". When a levee
					// flows to a pond, that string is what NJTO stores and what is reselected on
					// load.
					for (int i = 1; i <= num_ponds; i++) {
						pond_JComboBox.addItem("" + i);
					}

					// The item listeners are added after the pulldowns are filled. Adding the
					// first item to an empty JComboBox selects it and fires an item event, and
					// this ordering keeps that event away from myListener.
					pondButton.addItemListener(myListener);
					njto_JComboBox.addItemListener(myListener);

					// FlowTo 0 means the levee drains to a river. Any other value loads as a pond,
					// and saving writes 1 for pond.
					if (currentLevee.getFlowTo() == Levee.TO_RIVER) {
						riverButton.setSelected(true);
						String njtoString = currentLevee.get_njto();
						Message.printStatus(1, "xcreateLeveeSequencingPanel", "njtoString: " + njtoString);

						if (njtoString != null) { // it's a River whose name we can setSelected()
							// NJTO holds the river's internal name, but the pulldown lists visible
							// names, so the river is looked up by name and its visible name is
							// selected. Saving does the reverse.
							River riv = (River)_fldWavSystem.getNode(FWComponent.RIVER, njtoString);
							if (riv != null) {
								Message.printStatus(1, "xcreateLeveeSequencingPanel", njtoString + " " +
									"whose visibleString: " + riv.getVisibleName());
								// Clearing the selection first makes the river's selection fill
								// the NITO list even when that river is already selected.
								njto_JComboBox.setSelectedIndex(-1);
								njto_JComboBox.setSelectedItem(riv.getVisibleName());
							}
						}
					}
					else { // flows to a pond
						pondButton.setSelected(true);
						pond_JComboBox.setSelectedItem(currentLevee.get_njto());
						njto_JComboBox.setSelectedIndex(0); // default back to the first river
					}
				}
				else {

					// When _saveNextPanel is false, leaving the panel discards its edits.
					if (_saveNextPanel) {
						// Retrieve information from panel and put it in FWComponent
						Levee currentLevee = null;
						if (_levee_side == 1) {
							currentLevee = ((CrossSection)_prevFWComponent).getLeveeLeft();
						}
						else {
							currentLevee = ((CrossSection)_prevFWComponent).getLeveeRight();
						}

						if (currentLevee == null) {
							return;
						}
						currentLevee.set_slv(slv_JTextField.getText());
						currentLevee.set_hlvmn(hlvmn_JTextField.getText());
						currentLevee.set_hflv(hflv_JTextField.getText());
						currentLevee.set_blvmx(blvmx_JTextField.getText());
						currentLevee.set_tflv(tflv_JTextField.getText());

						if (overLeveeButton.isSelected()) {
							currentLevee.setFlowMode(Levee.WEIR);
							currentLevee.set_hwlv(hwlv_JTextField.getText());
							currentLevee.set_wclv(wclv_JTextField.getText());
						}
						else { // pipe
							currentLevee.setFlowMode(Levee.PIPE);
							currentLevee.set_hwlv(hwlv2_JTextField.getText());
							currentLevee.set_wclv(wclv2_JTextField.getText());
							currentLevee.set_hplv(hplv_JTextField.getText());
							currentLevee.set_dplv(dplv_JTextField.getText());
						}

						if (riverButton.isSelected()) {
							currentLevee.setFlowTo(Levee.TO_RIVER);
							if (njto_JComboBox.getSelectedItem() != null) {
								String njtoString = njto_JComboBox.getSelectedItem().toString();
								// Saving turns the selected visible name back into a node and
								// stores that node's name as NJTO. If no river matches, the method
								// returns with FlowTo already set to 0, but NJTO and NITO keep
								// their old values.
								River riv = (River)_fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER, njtoString);
								if (riv == null) { // no river with that visible name
									Message.printWarning(2, "xcreateLeveeSequencingPanel", "Unable to find river " + njtoString);
									return;
								}
								else {
									if (Message.isDebugOn) {
										Message.printDebug(2, "xcreateLeveeSequencingPanel", "Found njto " + njtoString +
											" and setting njto to " + riv.getName());
									}
									currentLevee.set_njto(riv.getName());
									// get xs name...
									if (nito_JComboBox.getSelectedItem() != null) {
										String nitoString = nito_JComboBox.getSelectedItem().toString();
										// NITO is stored as the cross section name that the
										// selected river maps from the visible name in the
										// pulldown.
										currentLevee.set_nito(riv.getXSNameFromVisibleName(nitoString));
									}
								}
							}
						}
						else {
							currentLevee.setFlowTo(Levee.TO_POND);
							if (pond_JComboBox.getSelectedItem() != null) {
								currentLevee.set_njto(pond_JComboBox.getSelectedItem().toString());
							}
						}
					}

				}
			}
		}
		
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// Only "ancestor": a second load would list the rivers and ponds twice.
		panel.addPropertyChangeListener("ancestor", myChangeListener);

		return panel;
	}

	/**
	 * Builds the Manning n grid for a cross section, with clipboard copy and paste buttons. Like
	 * the levee panel, it loads when shown and saves when left.
	 */
	private JPanel xcreateManningNPanel() {
		JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		boolean allow_edit_yqcm = true;
		// The row count comes from the NQCM of the river two levels above the cross section. If it
		// is 0, NCS is used instead and the YQCM column is disabled. For example, NQCM "0" and NCS
		// "12" give 12 rows with a read-only YQCM column.
		int nrows = StringUtil.atoi(((River)_currentFWComponent.getParent().getParent()).get_nqcm());
		if (nrows == 0) {
			nrows = StringUtil.atoi(_fldWavSystem.get_ncs());
			allow_edit_yqcm = false;
		}
		// There are five columns: a row label, then YQCM, CM, CML and CMR.
		final FWTable inTable = new FWTable(nrows, 5);
		String columnHeader[] = {"   ", "WSEL/Q (YQCM)", "Channel \"n\" (CM)", "LFP \"n\" (CML)", "R.F.P. \"n\" (CMR)"};
		int columnWidths[] = {50,120,120,120,120};
		inTable.setHeaderValues(columnHeader);
		inTable.setColumnWidths(columnWidths);
		inTable.setAllowEdit(1, allow_edit_yqcm);
		if (!allow_edit_yqcm) {
			inTable.setColumnDisabled(1);
		}
		JTable table = inTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		
		panel.add("Center", scrollPane);
		JPanel panel2 = new JPanel(new GridBagLayout());

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(panel2, btnCopyToCB, 0, 0, 1, 1, 0, 0, 0, 0, 8, 0, 0, 10);
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel2, btnPasteFromCB, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 10);
		panel.add("East", panel2);

		ManningNPanelBtnListener myActionListener = new ManningNPanelBtnListener(btnCopyToCB, inTable, btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e)  {
				if (Message.isDebugOn) {
					Message.printDebug(1, "xcreateManningNPanel", "in xcreateManningNPanel");
				}
				if (e.getOldValue() == null) { // it's incoming...
					// Have to create a new Table and set it onto the FWComponent, if it doesn't exist...
	
					CrossSection xs = (CrossSection)_currentFWComponent;
	
					// A cross section with no Manning reach gets one before display. A failure is
					// only logged, and processing goes on.
					try {
						if (xs.getNReach() == null) {
							xs.defineManningReach(null, null);
						}
					} catch (Exception e1) {
						Message.printWarning(2, "xcreateManningNPanel", "Unable to create manningNReach");
					}
	
					Table manningTable = xs.getNReach();
					if (Message.isDebugOn) {
						Message.printDebug(2, "xcreateManningNPanel", "ManningNReach.CM: " + manningTable.toString(2));
					}
					// The row count is worked out again each time the panel is shown, using the
					// same NQCM-then-NCS rule. The edit setting for YQCM was fixed when the panel
					// was built.
					int snrows = StringUtil.atoi(((River)_currentFWComponent.getParent().getParent()).get_nqcm());
					if (snrows == 0) {
						snrows = StringUtil.atoi(_fldWavSystem.get_ncs());
					}
					inTable.displayTable(snrows, manningTable);
				}
				else {
					if (_saveNextPanel) {
						// Retrieve information from panel and put it in FWComponent
						Table manningTable = ((CrossSection)_prevFWComponent).getNReach();
						// Saving writes the grid back into the reach table that the previous cross
						// section already holds.
						inTable.saveTable(manningTable);
					}
				}
			}
		}

		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

// Data member table:
//   _currentFWComponent: Current FloodWav object that reflects what is
//		                    currently shown on the GUI.  The current object
//                          is used to initialize the GUI.  When a panel is
//				                  saved, the previous object is overwritten with
//                          GUI data.
/**
 * Target of every save: by the time a panel is saved, the current component may already point at
 * the next selection.
 */

/**
 * When false, a panel's edits are not written back when its property change fires, so they are
 * discarded.
 */

// One system


/**
* Create a math cross section panel
*/
private JPanel xcreateMathCrossSecPanel()
{	int y = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);

  	JTextField fkc_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fkc_JTextField, 0, y, 1, 1, 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
	// The label call increments y, so each field and its label share one row and the next pair
	// starts a new row.
	GUI.addComponent(panel, new JLabel("In-bank scale factor (FKC)"), 1, y++, 1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmc_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmc_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("In-bank shape factor (FMC)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fkf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fkf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Floodplain scale factor (FKF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Floodplain shape factor (FMF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fko_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fko_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Dead-storage scale factor (FKO)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField fmo_JTextField = new JTextField(5);
  	GUI.addComponent(panel, fmo_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Dead-storage shape factor (FMO)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField hb_JTextField = new JTextField(5);
  	GUI.addComponent(panel, hb_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Top of bank elevation (HB)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  	JTextField hf_JTextField = new JTextField(5);
  	GUI.addComponent(panel, hf_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, new JLabel("Top of floodplain elevation (HF)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateMathCrossSecPanel","in xcreateMathCrossSecPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // The current component must be a CrossSection when this panel loads, or the cast throws
	    // ClassCastException.
	    CalibrationControls calib_control = ((CrossSection)_currentFWComponent).
		getCalibrationControl();
	    fkc_JTextField.setText(calib_control.get_fkc());
	    fmc_JTextField.setText(calib_control.get_fmc());
	    fkf_JTextField.setText(calib_control.get_fkf());
	    fmf_JTextField.setText(calib_control.get_fmf());
	    fko_JTextField.setText(calib_control.get_fko());
	    fmo_JTextField.setText(calib_control.get_fmo());

	    hb_JTextField.setText(calib_control.get_hb());
	    hf_JTextField.setText(calib_control.get_hf());

	}
	else {  //save to previous FWComponent object
	    //save data to previous cross-section data member
	    if(_saveNextPanel) {
		//_prevFWComponent should reference the object that is not current
		//(e.g., if D tab is selected, previous should be C).  
		CalibrationControls calib_control = ((CrossSection)_prevFWComponent).
		    getCalibrationControl();
		calib_control.set_fkc(fkc_JTextField.getText());	
		calib_control.set_fmc(fmc_JTextField.getText());	
		calib_control.set_fkf(fkf_JTextField.getText());	
		calib_control.set_fmf(fmf_JTextField.getText());	
		calib_control.set_fko(fko_JTextField.getText());	
		calib_control.set_fmo(fmo_JTextField.getText());	

		calib_control.set_hb(hb_JTextField.getText());	
		calib_control.set_hf(hf_JTextField.getText());	
	    }

	}
    }
  } // A PropertyChangeListener 
  // The panel is loaded or saved only when a property change is fired on it; a null old value
  // means load, anything else means save.
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		

  return panel;

}

/** 
Create panel for tab containing message to be shown in output file.
@return panel containing message information.
*/
private JPanel xcreateMsgPanel()
{
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());
  JTextArea textArea= new JTextArea();

  // Put text area in a scroll pane
  JScrollPane desc_JScrollPane = new JScrollPane(textArea,
    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  textArea.setLineWrap(false);
	textArea.setRows(19);
	textArea.setMaximumSize(new Dimension(320, 200));
  panel.add("North", textArea);

  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
		if(Message.isDebugOn) { Message.printDebug(1, "xcreateMsgPanel", "in xcreateMsgPanel"); }
		//if the oldValue is null, this is initial state
		if(e.getOldValue() == null) {
			// Messages are appended one per line; a null list leaves the text area as it is.
			Vector v = _fldWavSystem.get_msg();
			
			if (v != null) {
			int size = v.size();
			for(int i = 0; i < size; i++) {
				textArea.append((String)v.elementAt(i) + "\n");
				}
			}
			return;
		}
		else {  //save to previous FWComponent object
			//save data to previous stream objects
			if(_saveNextPanel)
			{
				//_prevFWComponent should reference the object that is not current
				//(e.g., if D tab is selected, previous should be C).  
				//Update object data from components
				String text = textArea.getText();

				//messages are separated by newline characters
				//breakStringList takes a string separated by a certain character
				//and creates a Vector list of data
				Vector v = StringUtil.breakStringList(text, "\n", 1);
				// On save the whole text is split on newlines and replaces the system message
				// list.
				_fldWavSystem.set_msg(v);
        	        }
		}
	}
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener("ancestor", myChangeListener);		

  return panel;
}

/**
* Create the panel for the mud/debris flow options
*/
private JPanel xcreateMudDebrisFlowPanel() {
  int y = 0;
  int y2 = 0;

  JPanel panel = new JPanel(false);
  panel.setLayout(gl);

  JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);

  JTextField uw1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, uw1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	// Same row pattern as the cross-section panel: y2 advances only after the label is added.
	GUI.addComponent(panel2, new JLabel("Unit weight (UW1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	
  JTextField vis1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, vis1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Dynamic Viscosity (VIS1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	
  JTextField shr1_JTextField = new JTextField(5);
  GUI.addComponent(panel2, shr1_JTextField, 0, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
	GUI.addComponent(panel2, new JLabel("Initial yield stress of shear strength (SHR1)"), 1, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Mud/debris fluid characteristics"));
	GUI.addComponent(panel, panel2, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	// Powr section...
	JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);

  y2 = 0;

	ButtonGroup group = new ButtonGroup();
 	JRadioButton powr1Bingham_JRadioButton = new JRadioButton ("Assume Bingham plastic");
  JRadioButton powr1Function_JRadioButton = new JRadioButton ("Enter power function exponent: ");
  group.add(powr1Bingham_JRadioButton);
  group.add(powr1Function_JRadioButton);

  GUI.addComponent(panel3, powr1Bingham_JRadioButton, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  // The function button and its exponent field share one row, so y2 advances only after the field
  // is added.
  GUI.addComponent(panel3, powr1Function_JRadioButton, 0, y2, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
	JTextField powr1Function_JTextField = new JTextField(5);
  GUI.addComponent(panel3, powr1Function_JTextField, 1, y2++, 1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Stress rate and strain relation (POWR1)"));
  GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	JPanel panel4 = new JPanel(false);
  panel4.setLayout(gl);

  // Drybed peak wave routing method...
	ButtonGroup group2 = new ButtonGroup();
	JRadioButton b11 = new JRadioButton("Use baseflow at t=0 throughout river");
	JRadioButton b12 = new JRadioButton("Use wave front tracking");
	group2.add(b11);
	group2.add(b12);

	ButtonGroup waveFrontGroup = new ButtonGroup();
  JRadioButton b13 = new JRadioButton("Vw = Vn-4");
  JRadioButton b14 = new JRadioButton("Vw = KwVn-4");
  JRadioButton b15 = new JRadioButton("Vw = Vmax");
	waveFrontGroup.add(b13);
  waveFrontGroup.add(b14);
  waveFrontGroup.add(b15);

	y2 = 0;
  GUI.addComponent(panel4, b11, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b12, 0, y2++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b13, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b14, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel4, b15, 0, y2++, 1, 1, 0, 0, 0, 30, 0, 0, 0, GridBagConstraints.WEST);

	panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dry bed routing (IFW1)"));
  y = 0;
  // y is reset so the dry bed box sits in column 1, spanning the two rows used by the fluid and
  // POWR1 boxes.
  GUI.addComponent(panel, panel4, 1, y++, 1, 2, 0, 0, 0, GridBagConstraints.WEST);

  // Enables the exponent field and the wave front options to match the
  // selected radio buttons
  class CheckBoxListener implements ItemListener
  {
    private JRadioButton _binghamButton;
    private JTextField _functionField;
    private JRadioButton _functionButton;
    private JRadioButton _baseflowButton;
    private JRadioButton _vn4Button;
    private JRadioButton _kwvn4Button;
    private JRadioButton _vmaxButton;
    private JRadioButton _trackingButton;

    CheckBoxListener(JRadioButton binghamButton, JTextField functionField,
	JRadioButton functionButton, JRadioButton baseflowButton,
	JRadioButton vn4Button, JRadioButton kwvn4Button,
	JRadioButton vmaxButton, JRadioButton trackingButton)
    {
	_binghamButton = binghamButton;
	_functionField = functionField;
	_functionButton = functionButton;
	_baseflowButton = baseflowButton;
	_vn4Button = vn4Button;
	_kwvn4Button = kwvn4Button;
	_vmaxButton = vmaxButton;
	_trackingButton = trackingButton;
    }

    public void itemStateChanged(ItemEvent e) {
	Object source = e.getItemSelectable();
	// Each branch checks isSelected because ItemListener fires for deselection too; only the newly
	// selected button should change enabled states.
	if(source == _binghamButton && _binghamButton.isSelected()) {
	    _functionField.setEnabled(false);
	}
	else if(source == _functionButton && _functionButton.isSelected()) {
	    _functionField.setEnabled(true);
	}
	else if(source == _baseflowButton && _baseflowButton.isSelected()) {
	    _vn4Button.setEnabled(false);
	    _kwvn4Button.setEnabled(false);
	    _vmaxButton.setEnabled(false);
	}
	else if(source == _trackingButton && _trackingButton.isSelected()) {
	    _vn4Button.setEnabled(true);
	    _kwvn4Button.setEnabled(true);
	    _vmaxButton.setEnabled(true);
	}
    }
  }
  // Argument order must follow the constructor: b11 is the baseflow button, b13 to b15 are the
  // wave front options, and b12 (tracking) comes last.
  CheckBoxListener myListener = new CheckBoxListener(
  	powr1Bingham_JRadioButton, 
	powr1Function_JTextField, 
	powr1Function_JRadioButton, 
	b11, b13, b14, b15, b12);
  // Only these four buttons are listened to; the wave front buttons change nothing else.
  powr1Bingham_JRadioButton.addItemListener(myListener);
  powr1Function_JRadioButton.addItemListener(myListener);
  b11.addItemListener(myListener);
  b12.addItemListener(myListener);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateMudDebrisFlowPanel",
		"in xcreateMudDebrisFlowPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // The current component must be a River here; a null powr1 would throw at
	    // equalsIgnoreCase.
	    River currentRiv = (River)_currentFWComponent;

	    String powr1 = currentRiv.get_powr1();
	    // A POWR1 of "0" stands for the Bingham plastic choice; any other value is shown as the
	    // exponent.
	    if(powr1.equalsIgnoreCase("0"))
	    {	powr1Bingham_JRadioButton.setSelected(true);
	    }
	    else
	    {
	    	powr1Function_JRadioButton.setSelected(true);
       		powr1Function_JTextField.setText(powr1);
	    }

	    // IWF1 0 selects baseflow; 1, 2 and 3 select tracking plus Vn-4, KwVn-4 or Vmax. Any other
	    // value selects tracking with no wave front option.
	    int iwf1 = currentRiv.get_iwf1();
	    if(iwf1 == 0)
		b11.setSelected(true);
	    else
	    {	b12.setSelected(true);
		if(iwf1 == 1)
		   b13.setSelected(true);
		else if(iwf1 == 2)
		   b14.setSelected(true);
		else if(iwf1 == 3)
		   b15.setSelected(true);
	    }

	    uw1_JTextField.setText(currentRiv.get_uw1());
	    vis1_JTextField.setText(currentRiv.get_vis1());
	    shr1_JTextField.setText(currentRiv.get_shr1());
	}
	else {  //save to previous FWComponent object
	    //save data to previous river object
	    if(_saveNextPanel)
	    {
            //_prevFWComponent should reference the object that is not
            //current (e.g., if D tab is selected, previous should be C).
            //Update object data from components
		   River currentRiv = (River)_prevFWComponent;
		   // Bingham is saved as "0", the same value the load step maps back to the Bingham
		   // button.
		   if(powr1Bingham_JRadioButton.isSelected())
		      currentRiv.set_powr1("0");
		   else
	       	currentRiv.set_powr1(powr1Function_JTextField.getText());	

		   // If tracking is selected but no wave front option is, IWF1 is not set and keeps its
		   // earlier value.
		   if(b11.isSelected())
		      currentRiv.set_iwf1(0);
		   else if(b13.isSelected())
             currentRiv.set_iwf1(1);
		   else if(b14.isSelected())
             currentRiv.set_iwf1(2);
		   else if(b15.isSelected())
             currentRiv.set_iwf1(3);

	       currentRiv.set_uw1(uw1_JTextField.getText());
	       currentRiv.set_vis1(vis1_JTextField.getText());
	       currentRiv.set_shr1(shr1_JTextField.getText());

	    }

	}
    }
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		
  return panel;

}

// Observed and computed hydrographs...
private JPanel xcreateObsComputedHydPanel() {

  int y = 0;
  int y2 = 0;
	JPanel panel = new JPanel(false);
  panel.setLayout(gl);

	// IOBS  section...
	JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);

	ButtonGroup groupDA = new ButtonGroup();
 	JRadioButton bDA1 = new JRadioButton ("Observed data are NOT available");
  JRadioButton bDA2 = new JRadioButton ("Observed data are available");
  JRadioButton bDA3 = new JRadioButton ("Observed data are NOT available; use mathematical upstream hydrographs");
  groupDA.add(bDA1);
  groupDA.add(bDA2);
  groupDA.add(bDA3);

  GUI.addComponent(panel3, bDA2, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);
  GUI.addComponent(panel3, bDA1, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);
  GUI.addComponent(panel3, bDA3, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);

	panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Observed Data (IOBS)"));
  // The y++ before each add leaves rows 0 and 2 empty; GridBagLayout gives empty rows no height.
  y++;
  GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	//  KPL section

	y2 = 0;
	JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);

	Vector group = new Vector(4);
	group.addElement("None"); 
	group.addElement("Stage hydrographs");
	group.addElement("Discharge hydrographs"); 
	group.addElement("Both stage and discharge hydrographs");
  JComboBox kpl_JComboBox = new JComboBox(group);  	
  GUI.addComponent(panel2, kpl_JComboBox, 0, y2++, 1, 1, 1, 0, 0, 10,0, 0, 2, GridBagConstraints.WEST);

	panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Observed/computed hydrograph type (KPL)"));
  y++;
  GUI.addComponent(panel, panel2, 0, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

	//Listen to changes in the radio buttons
  class RadioItemListener implements ItemListener
  {
  	public void itemStateChanged(ItemEvent e) {
			//rebuild the timing tab and add or remove the calibration tab
			Object source = e.getItemSelectable();
			String timingTitle = "Timing";
			String calibrationTitle = "Calibration";
			
			// Selecting mathematical upstream hydrographs sets IOBS to -1 before the Timing tab is
			// rebuilt, so the new panel is built for that mode.
			if (source == bDA3 && bDA3.isSelected()) {
				// Remove timing if it is in there...
				removeTabWithTitle(timingTitle);
				_fldWavSystem.set_iobs(-1);
				// Set DTHYD to 1 if not already set...
				if ( StringUtil.atof(_fldWavSystem.get_dthyd()) == 0.0f ) {
					_fldWavSystem.set_dthyd("1");
				}
				JPanel tPanel = xcreateTimingPanel();
				// The Timing tab is always removed first and then inserted at index 2, so
				// switching modes never leaves two Timing tabs.
				_tabbedPane.insertTab (timingTitle, null, tPanel, "Time step and table size variables", 2);
			}
			// IOBS is set before the Timing panel is built, so it reflects the chosen observed
			// data mode.
			if ((source == bDA1 && bDA1.isSelected()) || (source == bDA2 && bDA2.isSelected())) {
				removeTabWithTitle(timingTitle);
				if ( source == bDA1 ) {
					_fldWavSystem.set_iobs(0);
				}
				else {
					_fldWavSystem.set_iobs(1);
				}
				JPanel tPanel = xcreateTimingPanel();
				_tabbedPane.insertTab (timingTitle, null, tPanel, "Time step and table size variables", 2);
			}
			// Remove/add calibration.
			if ((source == bDA1 && bDA1.isSelected()) || (source == bDA3 && bDA3.isSelected())) {
				removeTabWithTitle(calibrationTitle);
			} else if ((source == bDA2 && bDA2.isSelected()) && (_tabbedPane.indexOfTab(calibrationTitle) == -1)) {
				JPanel autoCalibPanel = xcreateAutoCalibPanel();
				_tabbedPane.addTab(calibrationTitle, autoCalibPanel);
			}
				
  	}
  }
  RadioItemListener myListener = new RadioItemListener();
  bDA1.addItemListener(myListener);
  bDA2.addItemListener(myListener);
  bDA3.addItemListener(myListener);

  //listen for changes in the panel
  class JPanelPChangeListener implements PropertyChangeListener 
  {
    public void propertyChange(PropertyChangeEvent e) {
	if(Message.isDebugOn) { 
	    Message.printStatus(1, "xcreateObsComputedHydPanel",
		"in xcreateObsComputedHydPanel");
	}
	//if the oldValue is null, this is initial state
	if(e.getOldValue() == null) {
	    // IOBS -1, 0 and 1 map to the three buttons; any other value leaves all of them
	    // unselected.
	    switch ( _fldWavSystem.get_iobs() ) {
	      case -1:
	        bDA3.setSelected(true);
	        break;
            case 0:
                bDA1.setSelected(true);
                break;
            case 1:
                bDA2.setSelected(true);
                break;
	    }
	    // KPL is used as an index into the combo list, so it must be 0 to 3 or elementAt throws.
	    kpl_JComboBox.setSelectedItem(group.elementAt(_fldWavSystem.get_kpl()));	
	}
	else {  //save to previous FWComponent object
	    //save data to previous river object
	    if(_saveNextPanel)
        {
	       //_prevFWComponent should reference the object that is not current
	       //(e.g., if D tab is selected, previous should be C).  
	       //Update object data from components

	       if(bDA2.isSelected())
                _fldWavSystem.set_iobs(1);
	       else if(bDA1.isSelected())
                _fldWavSystem.set_iobs(0);
	       else if(bDA3.isSelected())
                _fldWavSystem.set_iobs(-1);

		   // KPL is saved as the combo index, matching the list order used on load: 0 None, 1
		   // stage, 2 discharge, 3 both.
		   _fldWavSystem.set_kpl(kpl_JComboBox.getSelectedIndex());
        }
    }
    }
  } // A PropertyChangeListener 
  JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);		
  return panel;
}


	/**
	 * When false, the save branch of the panel's property change listener is skipped, so panel
	 * edits are not copied into the system.
	 */

	/**
	 * Builds the output options panel: print and graphics choices on the left, reach-level debug
	 * options on the right. The panel's own property change listener moves values between these
	 * controls and _fldWavSystem, so nothing is read or written when the panel is built.
	 */
	private JPanel xcreateOutputPanel() {
		// *** Left side of the JPanel
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "1: in xcreateOutputPanel");
		}
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);

		// Add the left panel with the print and graphical output options
		JPanel jpanel3 = new JPanel(false);
		jpanel3.setLayout(gl);
		int y2 = 0;
		int y3 = 0;
		// Both JNK combos are built from this list, so their indexes share the code mapping used
		// by the property change listener.
		Vector group2 = new Vector(6);
		group2.addElement("(0)None");
		group2.addElement("(1)Hydrographs");
		group2.addElement("(4)Hydrographs+Hydraulics");
		group2.addElement("(5)Hydrographs+Hydraulics+NC");
		group2.addElement("(9)Hydrographs+Hydraulics+NC+XSec");
		group2.addElement("(10)All");
		Vector groupnfg = new Vector(3);
		groupnfg.addElement("FLDGRF output");
		groupnfg.addElement("FLDAT output");
		groupnfg.addElement("No graphical output");
		// Each label sits above its choice
		GUI.addComponent(jpanel3, new JLabel(
			"Hydraulic information print parameter (JNK)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox hydraulicInfoComboBox = new JComboBox(group2);
		GUI.addComponent(jpanel3,
			hydraulicInfoComboBox,
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, new JLabel("Reach Level Debug (JNKDBG)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		JComboBox specifyDebugComboBox = new JComboBox(group2);
		// Disabled at first to match the hydraulic combo's initial "(0)None" selection. The
		// hydraulic listener switches it on or off later.
		setJComboBoxState(specifyDebugComboBox, false);
		GUI.addComponent(jpanel3,
			specifyDebugComboBox,
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, new JLabel("Graphical output selection (NFGRF)"),
			0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);
		JComboBox specifyNfgrfComboBox = new JComboBox(groupnfg);
		GUI.addComponent(jpanel3,
			specifyNfgrfComboBox, 0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		// FLDVIEW panel
		JPanel fvpanel = new JPanel(false);
		fvpanel.setLayout(gl);
		// Row y3 = 0 holds the column headings. The two check boxes and the scenario label share
		// row 1.
		GUI.addComponent(fvpanel, new JLabel("Active"), 1, y3, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.EAST);
		GUI.addComponent(fvpanel, new JLabel("Defined"), 2, y3++, 1, 1, 0, 0, 5, 10, 0, 10, 0, GridBagConstraints.EAST);
		final JCheckBox cbFLDVIEW_active = new JCheckBox();
		GUI.addComponent(fvpanel, cbFLDVIEW_active, 1, y3, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbFLDVIEW_defined = new JCheckBox();
		GUI.addComponent(fvpanel, cbFLDVIEW_defined, 2, y3, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(fvpanel, new JLabel("FLDVIEW Scenarios"), 3, y3++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpanel3, fvpanel, 0, y2++,
			1, 1, 0, 0, 5, 10, 0, 0, 0, GridBagConstraints.WEST);
		fvpanel.setBorder(new javax.swing.border.TitledBorder(
			BorderFactory.createEtchedBorder(), "Inundation mapping"));

		// Sets up checkbox to show terms in equation of motion
		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "2: in xcreateOutputPanel");
		}

		// Add the KTERM checkbox to jpanel3
		JCheckBox kterm_JCheckBox = new JCheckBox("Print terms in equation of motion (KTERM)");
		GUI.addComponent(jpanel3,
			kterm_JCheckBox, 0, y2++,
			1, 1, 0, 0, 0, 10, 0, 0, 0, GridBagConstraints.WEST);

		// Add the left panel to the main panel
		GUI.addComponent(panel, jpanel3,
			0, 0,
			1, 4, 0, 0, 0, 0, -10, 0, 0, GridBagConstraints.NORTHWEST);

		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "3: in xcreateOutputPanel");
		}

		// Add the jpanel (on right)

		y2 = 0;
		JPanel jpdbg = new JPanel(false);
		jpdbg.setLayout(gl);

		//Time to start additional debug information
		JTextField tdbg1_JTextField = new JTextField(5);
		// The field and both label lines sit in the same row. y2 advances only after the second
		// label, and the negative and positive insets stack the two lines beside the field.
		GUI.addComponent(jpdbg, tdbg1_JTextField,
			0, y2,
			1, 1, 1, 0, -5, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("Time to start additional"),
			1, y2,
			1, 1, 0, 0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("debug information (TDBG1)"),
			1, y2++,
			1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

		//Time to end additional debug information
		JTextField tdbg2_JTextField = new JTextField(5);
		GUI.addComponent(jpdbg, tdbg2_JTextField,
			0, y2,
			1, 1, 1, 0, -5, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("Time to end additional"),
			1, y2,
			1, 1, 0, 0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("debug information (TDBG2)"),
			1, y2++,
			1, 1, 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.WEST);

		if (Message.isDebugOn) {
			Message.printStatus(2, "xcreateOutputPanel", "4: in xcreateOutputPanel");
		}

		// River combos start empty. The load branch fills them from the system's river names.
		JComboBox jdbg1_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			jdbg1_JComboBox,
			0, y2,
			1, 1, 0, 0, -5, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("First river (JDBG1)"),
			1, y2++,
			1, 1, 0, 0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox jdbg2_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			jdbg2_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("Last river (JDBG2)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		// Reach combos are filled by the river listener from the chosen river's cross-section
		// list, never directly.
		JComboBox ldbg1_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			ldbg1_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("First reach (LDBG1)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JComboBox ldbg2_JComboBox = new JComboBox();
		GUI.addComponent(jpdbg,
			ldbg2_JComboBox,
			0, y2,
			1, 1, 0, 0, 0, 10, 0, 10, 0, GridBagConstraints.WEST);
		GUI.addComponent(jpdbg,
			new JLabel("Last reach (LDBG2)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField mcmdbg_JTextField = new JTextField(5);
		GUI.addComponent(jpdbg, mcmdbg_JTextField,
			0, y2,
			1, 1, 1, 0, 0, 10, 0, 10, GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		GUI.addComponent(jpdbg, new JLabel("First iteration (MCMDBG)"),
			1, y2++,
			1, 1, 0, 0, 0, GridBagConstraints.WEST);
		// Add to the main panel...
		GUI.addComponent(panel, jpdbg,
			1, 0,
			2, 4, 0, 0, 0, 0, 0, 0, 0, GridBagConstraints.WEST);

		if (Message.isDebugOn) {
			Message.printDebug(2, "xcreateOutputPanel", "5: in xcreateOutputPanel");
		}
		jpdbg.setBorder(new javax.swing.border.TitledBorder(BorderFactory
				.createEtchedBorder(), "Reach Level Debug Options"));
		class CheckBoxListener implements ItemListener {

			public void itemStateChanged(ItemEvent e) {
				boolean defined = true;
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					defined = false;
				}
				Object source = e.getItemSelectable();
				// Adding the tab only when indexOfTab returns -1 keeps repeated events from
				// creating a second scenarios tab.
				if (source == cbFLDVIEW_defined) {
					String s = "FLDVIEW Scenarios";
					int index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateFldviewScenariosPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
						cbFLDVIEW_active.setSelected(false);
					}
				} else if (source == cbFLDVIEW_active) {
					// Selecting Active also marks the scenarios as defined
					if (defined) {
						cbFLDVIEW_defined.setSelected(true);
					}
				}
			}
		}
		// One listener serves both check boxes and tells them apart by event source.
		CheckBoxListener fldviewListener = new CheckBoxListener();
		cbFLDVIEW_defined.addItemListener(fldviewListener);
		cbFLDVIEW_active.addItemListener(fldviewListener);
		class RiverChoiceListener implements ItemListener {

			public void itemStateChanged(ItemEvent e) {
				if (Message.isDebugOn) Message.printDebug(1, "xcreateOutputPanel", "in xcreateOutputPanel itemListener");

				// Swing sends a DESELECTED event for the old item as well. Only the new selection
				// is handled.
				if (e.getStateChange() != ItemEvent.SELECTED) {
					Message.printWarning(2, "xcreateOutputPanel", "Returning from ItemListener");
					return;
				}
				JComboBox source = (JComboBox) e.getItemSelectable();
				JComboBox target = null;
				String current_target_string = new String("");
				if (source == jdbg1_JComboBox) {
					target = ldbg1_JComboBox;
				} else if (source == jdbg2_JComboBox) {
					target = ldbg2_JComboBox;
				} else if (source == hydraulicInfoComboBox) {
					// This string must match the first group2 entry exactly, or the debug combo
					// will never be disabled.
					if (((String) hydraulicInfoComboBox.getSelectedItem())
						.equals("(0)None")) {
						// Disable the debug info
						setJComboBoxState(specifyDebugComboBox,
							false);
					} else {
						// Enable  the debug info
						setJComboBoxState(specifyDebugComboBox,
							true);
					}
					return;
				} else {
					return;
				}
				// The reach list is emptied before any lookup. An unknown river or a river without
				// a cross-section manager therefore leaves the reach list empty.
				if (target.getItemCount() > 0) {
					target.removeAllItems();
				}

				String river_name = (String) source.getSelectedItem();

				// The combo lists visible names, so the river is found by visible name.
				River river = (River) _fldWavSystem.getNodeFromVisibleName(
					FWComponent.RIVER, river_name);
				if (river == null) {
					Message.printWarning(2, "xcreateOutputPanel",
						"River " + river_name + " not found.");
					return;
				}

				XSectionMgr xsectionMgr = river.getXSectionMgr();
				if (xsectionMgr == null) {
					return;
				}

				Vector v = xsectionMgr.getCrossSectionList();

				// The stored reach (LDBG1/LDBG2) is an internal name. It is converted to a visible
				// name so it can be compared with the list entries.
				if (source == jdbg1_JComboBox) {
					current_target_string = _fldWavSystem.get_ldbg1();
				} else if (source == jdbg2_JComboBox) {
					current_target_string = _fldWavSystem.get_ldbg2();
				}

				if (current_target_string != null) {
					current_target_string = river.
						getXSVisibleNameFromName(current_target_string);
				}

				// The comparison ignores case, and the last matching entry wins. With no match,
				// the first cross-section stays selected, because adding to an empty combo selects
				// it.
				int selection_index = -1;
				for (int i = 0; i < v.size(); i++) {
					target.addItem((String) v.elementAt(i));
					if ((current_target_string != null)
						&& (current_target_string.equalsIgnoreCase((String) v
									.elementAt(i)))) {
						selection_index = i;
					}
				}

				if (selection_index > -1) {
					target.setSelectedIndex(selection_index);
				}
			}
		}

		// One listener serves all three combos. Events from any other source are ignored.
		RiverChoiceListener myListener = new RiverChoiceListener();
		hydraulicInfoComboBox.addItemListener(myListener);
		jdbg1_JComboBox.addItemListener(myListener);
		jdbg2_JComboBox.addItemListener(myListener);
		class JPanelPChangeListener implements PropertyChangeListener {

			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) Message.printStatus(1, "xcreateOutputPanel", "in xcreateOutputPanel");

				// A null old value means load from the system into the controls. Any other value
				// means save the controls into the system. The listener hears only the
				// "ancestor" property, so the lists are filled once per showing.
				if (e.getOldValue() == null) {
					// Getting values from the system...
					//
					//  Set jnk parameter
					int jnk = _fldWavSystem.get_jnk();
					// Combo index to JNK code is 0→0, 1→1, 2→4, 3→5, 4→9, 5→10, matching the "(n)"
					// prefixes in group2. A code outside this set leaves the current selection
					// unchanged.
					if (jnk == 0) {
						hydraulicInfoComboBox.setSelectedIndex(0);
					} else if (jnk == 1) {
						hydraulicInfoComboBox.setSelectedIndex(1);
					} else if (jnk == 4) {
						hydraulicInfoComboBox.setSelectedIndex(2);
					} else if (jnk == 5) {
						hydraulicInfoComboBox.setSelectedIndex(3);
					} else if (jnk == 9) {
						hydraulicInfoComboBox.setSelectedIndex(4);
					} else if (jnk == 10) {
						hydraulicInfoComboBox.setSelectedIndex(5);
					}

					// Set jnkdbg parameter
					int jnkdbg = _fldWavSystem.get_jnkdbg();
					if (jnkdbg == 0) {
						specifyDebugComboBox.setSelectedIndex(0);
					} else if (jnkdbg == 1) {
						specifyDebugComboBox.setSelectedIndex(1);
					} else if (jnkdbg == 4) {
						specifyDebugComboBox.setSelectedIndex(2);
					} else if (jnkdbg == 5) {
						specifyDebugComboBox.setSelectedIndex(3);
					} else if (jnkdbg == 9) {
						specifyDebugComboBox.setSelectedIndex(4);
					} else if (jnkdbg == 10) {
						specifyDebugComboBox.setSelectedIndex(5);
					}

					// Set NFGRF, note that the FldWavSystem parameter values
					// do not follow the order of the list in the panel.
					int nfgrf = _fldWavSystem.get_nfgrf();
					if (nfgrf == 0) {
						specifyNfgrfComboBox.setSelectedIndex(0);
					} else if (nfgrf == 2) {
						specifyNfgrfComboBox.setSelectedIndex(1);
					} else if (nfgrf == 1) {
						specifyNfgrfComboBox.setSelectedIndex(2);
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: jnkdbg");
					}
					Vector river_names = _fldWavSystem.getRiverNames();
					int num_rivs = river_names.size();

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: addItemLi");
					}

					// Adding the first river to an empty combo selects it and fires a SELECTED
					// event. That event makes the river listener fill the matching reach combo.
					for (int i = 0; i < num_rivs; i++) {
						if (Message.isDebugOn) {
							Message.printDebug(2, "xcreateOutputPanel",
								"Adding \"" + (String) river_names.elementAt(i) +
									"\" to pulldown lists.");
						}
						jdbg1_JComboBox.addItem((String) river_names.elementAt(
								i));
						jdbg2_JComboBox.addItem((String) river_names.elementAt(
								i));
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: add LI");
					}
					// JDBG1 holds the river's internal name. It is resolved with getNode, then
					// selected by its visible name, because the combos list visible names.
					String jdbg = _fldWavSystem.get_jdbg1();
					if (jdbg != null) {
						River riv = (River) _fldWavSystem.getNode(FWComponent.RIVER, jdbg);
						if (riv != null) {
							jdbg1_JComboBox.setSelectedItem(riv
								.getVisibleName());
						} else {
							Message.printWarning(2, "xcreateOutputPanel",
								"Unable to find name (jdgb1)" + jdbg);
						}
					} else if (jdbg1_JComboBox.getItemCount() > 0) {
						jdbg1_JComboBox.setSelectedIndex(0);
					}

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: jdbg1");
					}
					jdbg = _fldWavSystem.get_jdbg2();
					if (jdbg != null) {
						River riv = (River) _fldWavSystem.getNode(FWComponent.RIVER, jdbg);
						if (riv != null) {
							jdbg2_JComboBox.setSelectedItem(riv
								.getVisibleName());
						} else {
							Message.printWarning(2, "xcreateOutputPanel",
								"Unable to find name (jdgb2)" + jdbg);
						}
					} else if (jdbg2_JComboBox.getItemCount() > 0) {
						jdbg2_JComboBox.setSelectedIndex(0);
					}

					// The debug texts are copied as-is in both directions. No parsing or range
					// check happens here.
					tdbg1_JTextField.setText(_fldWavSystem.get_tdbg1());
					tdbg2_JTextField.setText(_fldWavSystem.get_tdbg2());
					mcmdbg_JTextField.setText(_fldWavSystem.get_mcmdbg());

					if (Message.isDebugOn) {
						Message.printDebug(
							1,
							"xcreateOutputPanel",
							"in xcreateOutputPanel Done: here");
					}

					// Defined is set before Active on purpose. If FVACT is nonzero, the Active
					// listener checks Defined even when FVDEF is 0.
					int fvdef = _fldWavSystem.get_fvdef();
					if (fvdef == 0) {
						cbFLDVIEW_defined.setSelected(false);
					} else {
						cbFLDVIEW_defined.setSelected(true);
					}

					int fvact = _fldWavSystem.get_fvact();
					if (fvact == 0) {
						cbFLDVIEW_active.setSelected(false);
					} else {
						cbFLDVIEW_active.setSelected(true);
					}

					int kterm;
					kterm = _fldWavSystem.get_kterm();
					if (kterm == 0) {
						kterm_JCheckBox.setSelected(false);
					} else {
						kterm_JCheckBox.setSelected(true);
					}

					if (Message.isDebugOn) {
						Message.printStatus(
							1, "xcreateOutputPanel",
							"in xcreateOutputPanel Done: kterm");
					}
				} else {
					// Old value was non-null.
					if (_saveNextPanel) {
						//	getting the values from the panel
						// Get jnk parameter
						int jnk = hydraulicInfoComboBox.getSelectedIndex();
						// Inverse of the load mapping. Index 2 stores 4, not 2.
						if (jnk == 0) {
							_fldWavSystem.set_jnk(0);
						} else if (jnk == 1) {
							_fldWavSystem.set_jnk(1);
						} else if (jnk == 2) {
							_fldWavSystem.set_jnk(4);
						} else if (jnk == 3) {
							_fldWavSystem.set_jnk(5);
						} else if (jnk == 4) {
							_fldWavSystem.set_jnk(9);
						} else if (jnk == 5) {
							_fldWavSystem.set_jnk(10);
						}

						// Get jnkdbg parameter
						int jnkdbg = specifyDebugComboBox.getSelectedIndex();
						if (jnkdbg == 0) {
							_fldWavSystem.set_jnkdbg(0);
						} else if (jnkdbg == 1) {
							_fldWavSystem.set_jnkdbg(1);
						} else if (jnkdbg == 2) {
							_fldWavSystem.set_jnkdbg(4);
						} else if (jnkdbg == 3) {
							_fldWavSystem.set_jnkdbg(5);
						} else if (jnkdbg == 4) {
							_fldWavSystem.set_jnkdbg(9);
						} else if (jnkdbg == 5) {
							_fldWavSystem.set_jnkdbg(10);
						}

						// Get NFGRF parameter
						int nfgrf = specifyNfgrfComboBox.getSelectedIndex();
						// Inverse of the load mapping: index 1 stores 2 and index 2 stores 1.
						if (nfgrf == 0) {
							_fldWavSystem.set_nfgrf(0);
						} else if (nfgrf == 1) {
							_fldWavSystem.set_nfgrf(2);
						} else if (nfgrf == 2) {
							_fldWavSystem.set_nfgrf(1);
						}

						_fldWavSystem.set_kterm(kterm_JCheckBox.isSelected());
						_fldWavSystem.set_fvdef(cbFLDVIEW_defined.isSelected());
						_fldWavSystem.set_fvact(cbFLDVIEW_active.isSelected());
						_fldWavSystem.set_tdbg1(tdbg1_JTextField.getText());
						_fldWavSystem.set_tdbg2(tdbg2_JTextField.getText());
						_fldWavSystem.set_mcmdbg(mcmdbg_JTextField.getText());

						// The river and its reach are saved as a pair. The reach is stored only
						// when the river resolves, and is turned back into that river's internal
						// cross-section name.
						if (jdbg1_JComboBox.getSelectedItem() != null) {
							String jdbg1 = jdbg1_JComboBox.getSelectedItem()
								.toString();
							River riv = (River) _fldWavSystem
								.getNodeFromVisibleName(FWComponent.RIVER, jdbg1);
							if (riv != null) {
								_fldWavSystem.set_jdbg1(riv.getName());
								if (ldbg1_JComboBox.getSelectedItem() != null) {
									_fldWavSystem.set_ldbg1(
										riv.getXSNameFromVisibleName(
											ldbg1_JComboBox
											.getSelectedItem().toString()));
								}
							} else {
								Message.printWarning(2, "xcreateOutputPanel",
									"Unable to find river (visible name)" +
									jdbg1);
							}
						}

						if (jdbg2_JComboBox.getSelectedItem() != null) {
							String jdbg2 = jdbg2_JComboBox.getSelectedItem()
								.toString();
							River riv = (River) _fldWavSystem
								.getNodeFromVisibleName(FWComponent.RIVER, jdbg2);
							if (riv != null) {
								_fldWavSystem.set_jdbg2(riv.getName());
								if (ldbg2_JComboBox.getSelectedItem() != null) {
									_fldWavSystem.set_ldbg2(
										riv.getXSNameFromVisibleName(
											ldbg2_JComboBox
											.getSelectedItem().toString()));
								}
							} else {
								Message.printWarning(2, "xcreateOutputPanel",
									"Unable to find river (visible name)" +
									jdbg2);
							}
						}
					}
				}

			}
		}

		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "Adding myChangeListener");
		}
		// Nothing is loaded until the panel is added ("ancestor" with a null old value).
		panel.addPropertyChangeListener("ancestor", myChangeListener);
		if (Message.isDebugOn) {
			Message.printDebug(1, "xcreateOutputPanel", "Added myChangeListener");
		}
		return panel;
	}

	
	// Whether the contents of the next panel should be saved before re-fresh.



	private JPanel xcreatePlottingObservedStation()
	{
		int y = 0;

		//Create a Panel
		JPanel panel = new JPanel(false);
		panel.setLayout( new BorderLayout() );

		//Create the station data table
		FWTable staTable = new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()),3);

		String[] columnHeader = new String[3];
		columnHeader[0] = "Time (T1)";
		columnHeader[1] = "Stage (STT)";
		columnHeader[2] = "Discharge (STQ)";

		int[] columnWidths = new int[3];
		columnWidths[0] = 100;
		columnWidths[1] = 100;
		columnWidths[2] = 120;

		staTable.setHeaderValues(columnHeader);
		staTable.setColumnWidths(columnWidths);
		// The time column is read-only because refresh overwrites it from the upstream boundary.
		staTable.setAllowEdit(0,false);

		JTable table = staTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(320, 200));
		panel.add("West", scrollPane);

		// Set the parent panel Layout 
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);

		// Warning messages about unused parameters when no observed data are available
		y=0; JLabel warning1 = new JLabel("Some information unnecessary "); 
		JLabel warning2 = new JLabel("when observed data not available.");
		JLabel warning3 = new JLabel("(See System/Observed Computed Hydrograph)");
		GUI.addComponent(panel2, warning1, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, warning2, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, warning3, 0, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Set the labels Ref: GridBagLayout

		// Hydrograph buttons
		y++;
		// This blank label spans two rows in column 0, covering the Chart row and the row below
		// it.
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 2, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel("Chart:"), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JButton btnStageHydro = new JButton("Stage Hydrograph");
		GUI.addComponent(panel2, btnStageHydro, 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Add an empty label (or use margin) for spacing
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel(), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JButton btnDischargeHydro = new JButton("Discharge Hydrograph");
		GUI.addComponent(panel2, btnDischargeHydro, 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Add an empty label (or use margin) for spacing
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );
		GUI.addComponent(panel2, new JLabel(), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );
		JButton btnRatingCurve = new JButton("Rating Curve");
		GUI.addComponent(panel2, btnRatingCurve , 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17 );

		// Gage Correction title
		GUI.addComponent(panel2, new JLabel(), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField GZ_JTextField = new JTextField (5);
		GUI.addComponent(panel2, GZ_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );		
		GUI.addComponent(panel2, new JLabel("Gage correction (GZ)"), 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );

		// DG:Usage title
		GUI.addComponent(panel2, new JLabel("DG:Usage"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		GUI.addComponent(panel2, new JLabel("STNAME -"), 1, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 13 );
		GUI.addComponent(panel2, new JLabel(" DTYPE"), 2, y++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
			
		// Data
		GUI.addComponent(panel2, new JLabel("52:Data"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField STNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, STNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField DTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Discharge
		GUI.addComponent(panel2, new JLabel("54:Discharge"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField DSTNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DSTNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField DDTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, DDTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Adjustment
		GUI.addComponent(panel2, new JLabel("65:Adjustment"), 0, y, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17 );
		JTextField ASTNAME_JTextField = new JTextField (5);
		GUI.addComponent(panel2, ASTNAME_JTextField, 1, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, 13 );
		JTextField ADTYPE_JTextField = new JTextField (5);
		GUI.addComponent(panel2, ADTYPE_JTextField, 2, y++, 1, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Warning messages on KPL usage; shown or hidden depending on the system settings
		JLabel kplWarning1 = new JLabel(); 
		JLabel kplWarning2 = new JLabel();
		GUI.addComponent(panel2, kplWarning1, 1, y++, 2, 1, 0, 0, 5, 0, 0, 5, 0, 17 );
		GUI.addComponent(panel2, kplWarning2, 1, y++, 2, 1, 0, 0, 0, 0, 0, 5, 0, 17 );

		// Buttons for CopyToClipboard and PasteFromClipboard
		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		// Both clipboard buttons share the last row, so y is not advanced after them.
		GUI.addComponent(panel2, btnCopyToCB, 1, y, 1, 1, 0, 0, 8,0, 4, 8, 0, 10 );
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel2, btnPasteFromCB, 2, y, 1, 1, 0, 0, 8, 8, 4, 0, 0, 10 );

		//////////////////////////////////////
		// Add the Parent Panel2 to the panel
		//////////////////////////////////////
		panel.add("East", panel2);

		// Listener for the Hydrograph and Clipboard buttons
		JButtonActionListener myActionListener = new JButtonActionListener(btnStageHydro,
                staTable, btnDischargeHydro, btnRatingCurve, btnCopyToCB, btnPasteFromCB);
		// One listener serves all five buttons and the table.
		btnStageHydro.addActionListener(myActionListener);
		btnDischargeHydro.addActionListener(myActionListener);
		btnRatingCurve.addActionListener(myActionListener);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		///////////////////////////////
		// Listener for the panel: refreshes the controls from the current
		// component, or saves them into the previous one
		///////////////////////////////
		class JPanelPChangeListener implements PropertyChangeListener
		{
			public void propertyChange(PropertyChangeEvent e)
			{
                if ( Message.isDebugOn ) {
                       Message.printStatus(1, "xcreatePlottingObservedStation", "in xcreatePlottingObservedStation" );
                }
		        // A null old value means "refresh the controls from _currentFWComponent"; any
		        // other old value means "save the controls into _prevFWComponent". Both branches
		        // cast to CrossSection, so this listener only works while a cross section is
		        // selected.
		        if (e.getOldValue() == null)
				{
					Station FWstation = ((CrossSection)_currentFWComponent).getStation();

					GZ_JTextField.setText( "" + FWstation.get_gz() ); 
					STNAME_JTextField.setText( "" + FWstation.get_stname() ); 
					DTYPE_JTextField.setText( "" + FWstation.get_dtype() ); 
					DSTNAME_JTextField.setText( "" + FWstation.get_stnameDischarge() ); 
					DDTYPE_JTextField.setText( "" + FWstation.get_dtypeDischarge() ); 
					ASTNAME_JTextField.setText( "" + FWstation.get_stnameAdjust() ); 
					ADTYPE_JTextField.setText( "" + FWstation.get_dtypeAdjust() ); 
					
					//////////////////////
					//Refresh Table
					//////////////////////
					staTable.displayTable( StringUtil.atoi(_fldWavSystem.get_nu()), FWstation.get_t_st_q() );
					
					// Fill the T1 column from the upstream boundary of the river

					try
					{
						// This assumes the cross section's grandparent is a River. Any failure
						// here, including a bad cast or a boundary that fails verification, only
						// logs a warning and leaves the T1 column as it was.
						River currentRiv = (River) ( (CrossSection) _currentFWComponent).getParent().getParent();
						currentRiv.verifyUSBoundary();
						// Column 1 of the river's upstream boundary is copied into column 0 (T1)
						// of the station data, so the station times always follow the boundary
						// times.
						FWstation.get_t_st_q().replaceColumn(currentRiv.get_us_boundary().getColumn(1),0);
					}
					catch (Exception e2)
					{
						Message.printWarning(1,"xcreatePlottingObservedStation","Trouble getting t1");
						Message.printWarning(2,"xcreatePlottingObservedStation",e2);
					}

					// Drawn again so the table shows the T1 values just copied from the boundary.
					staTable.displayTable( StringUtil.atoi(_fldWavSystem.get_nu()), FWstation.get_t_st_q() );

					/////////////////////////////////////////////////
					// if iobs=1, allow the viewing and editing of the data
					/////////////////////////////////////////////////

					if (_fldWavSystem.get_iobs() == 1)
					{
						staTable.getJTable().setVisible(true);  // Data table displays

						////////////////////////////////////////////////
						// Set the Textfield values to be editable
						///////////////////////////////////////////////
						setJTextFieldState( GZ_JTextField,true);
						setJTextFieldState( STNAME_JTextField, true);
						setJTextFieldState( DTYPE_JTextField, true);
						setJTextFieldState( DSTNAME_JTextField, true);
						setJTextFieldState( DDTYPE_JTextField, true);
						setJTextFieldState( ASTNAME_JTextField, true);
						setJTextFieldState( ADTYPE_JTextField, true);

						//////////////////////////////////////////////////
						// remove the warning messages
						///////////////////////////////////////////////////
						warning1.setVisible(false);
						warning2.setVisible(false);
						warning3.setVisible(false);

						// Any KPL value other than 1, 2 or 3 falls through to the KPL=0 message.
						if( _fldWavSystem.get_kpl() == 1 )
						{
							kplWarning1.setText("Only Stage data will be used in calculations (KPL=1),");
							kplWarning2.setText("Discharge data can be stored for alternative use.");
						}
						else if( _fldWavSystem.get_kpl() == 2 )
						{
							kplWarning1.setText("Only Discharge data will be used in calculations");
							kplWarning2.setText("(KPL=2); Stage data can be stored for alternative use.");
						}
						else if( _fldWavSystem.get_kpl() == 3 )
						{
							kplWarning1.setText("Both Stage and Discharge required (KPL=3).");
							kplWarning2.setText("");
						}
						else
						{
							kplWarning1.setText("Neither Stage nor Discharge required (KPL=0).");
							kplWarning2.setText("");
						}
						kplWarning1.setVisible(true);
						kplWarning2.setVisible(true);
					}
					else //iobs != 1, do not allow the viewing/edit of the data
					{
						// The table is only hidden, not cleared; its data are still loaded on
						// refresh and saved on change.
						staTable.getJTable().setVisible(false); // Data table does not display
	
						//////////////////////////////////////////////
						// Set the Textfield values to be NOT editable
						////////////////////////////////////////////////
						setJTextFieldState( GZ_JTextField,false);

						// For KPL values other than 0, these six fields are not changed here and
						// keep the state they had after the last refresh.
						if (_fldWavSystem.get_kpl() == 0)
						{
							setJTextFieldState( STNAME_JTextField,false);
							setJTextFieldState( DTYPE_JTextField,false);
							setJTextFieldState( DSTNAME_JTextField, false);
							setJTextFieldState( DDTYPE_JTextField,false);
							setJTextFieldState( ASTNAME_JTextField,false);
							setJTextFieldState( ADTYPE_JTextField,false);
						}
						//////////////////////////////////////////////////
						// Show the warning messages
						///////////////////////////////////////////////////
						warning1.setVisible(true);
						warning2.setVisible(true);
						warning3.setVisible(true);

						kplWarning1.setVisible(false);
						kplWarning2.setVisible(false);

					}

				}
				/////////////////////////////////////////////////////
				// save the data
				/////////////////////////////////////////////////////
				else  {// e.getOldValue() != null
					// When _saveNextPanel is false, the edits made on this panel are dropped.
					if( _saveNextPanel ) {
						// The save goes to the previously selected component, not the current one.
						Station FWstation = ((CrossSection)_prevFWComponent).getStation();
 						FWstation.set_gz(GZ_JTextField.getText() );
						FWstation.set_stname(STNAME_JTextField.getText() );
						FWstation.set_dtype(DTYPE_JTextField.getText() );
						FWstation.set_stnameDischarge(DSTNAME_JTextField.getText() );
						FWstation.set_dtypeDischarge(DDTYPE_JTextField.getText() );
						FWstation.set_stnameAdjust(ASTNAME_JTextField.getText() );
						FWstation.set_dtypeAdjust(ADTYPE_JTextField.getText() );
						// This runs whatever the IOBS value, so table contents are written back
						// even while the table is hidden.
						staTable.saveTable(FWstation.get_t_st_q());  //replace/update station data with the table
					}
				}
			}
		} // End of Inner Class.
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		// The panel's own property change events drive both the refresh and the save.
		panel.addPropertyChangeListener(myChangeListener);
		return panel;
	}

// For tree



  // For tabs


  // GUI objects

  // Data Objects





// Create the pond data panel

final JPanel xcreatePondPanel() {
// y is the grid row; each field and its label share a row, and y moves on after the label.
int y = 0;
JPanel panel = new JPanel(false);
panel.setLayout(new BorderLayout());

// add components to the panel

JPanel panel1 = new JPanel(false);
panel1.setLayout(gl);

JButton newPondButton = new JButton("Create new pond");
GUI.addComponent(panel1, newPondButton, 0, y++, 2, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);

JComboBox pondCombo = new JComboBox();
GUI.addComponent(panel1, pondCombo, 0, y, 1, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Pond #"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);
	
JTextField name_JTextField = new JTextField(10);
GUI.addComponent(panel1, name_JTextField, 0, y, 1, 1, 
 0, 0, 10, 10, 0, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Name"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);

JTextField hpond_JTextField = new JTextField(10);
GUI.addComponent(panel1, hpond_JTextField, 0, y, 1, 1, 
 0, 0, 10, 10, 5, 10, 0, GridBagConstraints.WEST);
GUI.addComponent(panel1, new JLabel("Initial WSEL of pond (HPOND)"), 1, y++, 1, 1, 
 0, 0, 0, GridBagConstraints.WEST);
	
panel.add("West", panel1);

FWTable inTable = new FWTable(8, 3);
String[] columnHeaders = { "   ", "Surface area (SAPOND)", "Elevation (HSAP)" };
int[] columnWidths = { 50, 150, 120 };
inTable.setHeaderValues (columnHeaders);
inTable.setColumnWidths (columnWidths);
JTable table = inTable.getJTable();

JScrollPane scrollPane = new JScrollPane(table);
table.setPreferredScrollableViewportSize(new Dimension(290, 400));

panel.add ("East", scrollPane);

JPanel panel2 = new JPanel(new GridBagLayout() );
 // y starts again at 0 because the buttons get their own grid in panel2.
 y = 0;
  JButton btnCopyToCB = new JButton("Copy To Clipboard");
  GUI.addComponent(panel2, btnCopyToCB, 0, y, 1, 1,
                                                 0, 0, 8, 0,
                                                 8,8, 0,
                                                 GridBagConstraints.CENTER);
  JButton btnPasteFromCB = new JButton("Paste From Clipboard");
  GUI.addComponent(panel2, btnPasteFromCB, 1, y, 1, 1,
                                                 0, 0, 8, 8,
                                                 8,0, 0,
                                                 GridBagConstraints.CENTER);
panel.add("South", panel2);
 PondBtnListener myActionListenerXtra =
                                    new PondBtnListener(btnCopyToCB, inTable,
                                                        btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListenerXtra);
		btnPasteFromCB.addActionListener(myActionListenerXtra);

// define actions to perform when a button is pressed

class pondListener implements ActionListener {
    pondListener() {
    }
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();

      if (source == newPondButton) {
        try {
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

          // New ponds are numbered one past the combo's item count, so with n items the new pond
          // is n+1 at index n.
          int num = pondCombo.getItemCount();

	  // increase size of vector by 1 and display data

	  Vector v = _fldWavSystem.getPonds();
	  Pond p = new Pond();
	  p.setNumber(num+1);
          v.addElement(p);

          // The pond goes into the system's vector before the combo gets its item, because
          // selecting the item makes the item listener look the pond up by number in that vector.
          Message.printStatus(1, "xcreatePondPanel", "Added new pond.  Now " + 
			_fldWavSystem.getPonds().size() + " ponds exist.");

          // add item to combo box and display the pond
          pondCombo.addItem(new Integer(num+1));

	  // update component currently shown

	  Message.printStatus(1, "xcreatePondPanel", "Selecting index " + num);

	  // Selecting the new index fires DESELECTED for the old item, which saves the open pond, and
	  // then SELECTED for the new one, which shows it.
	  pondCombo.setSelectedIndex(num);

	  // reinitialize panels that this affects

	  int selectedIndex = _tabbedPane.getSelectedIndex();
	  JPanel tPanel;

	  _prevFWComponent = _currentFWComponent;

          // levee tabs
          String s = "Levee (left bank)";
	  // The levee tabs are rebuilt at their old position so they pick up the new pond; indexOfTab
	  // gives -1 for a missing tab, and then nothing is rebuilt.
	  int index = _tabbedPane.indexOfTab(s);
	  if (index >= 0) {
	    _tabbedPane.removeTabAt(index);
	    tPanel = xcreateLeveeSequencingPanel(1);
	    _tabbedPane.insertTab(s, null, tPanel,
				  "Levee sequencing", index);
	  }

	  s = "Levee (right bank)";
	  index = _tabbedPane.indexOfTab(s);
	  if (index >= 0) {
	    _tabbedPane.removeTabAt(index);
	    tPanel = xcreateLeveeSequencingPanel(2);
	    _tabbedPane.insertTab(s, null, tPanel,
				  "Levee sequencing", index);
	  }
 
	  // reset previously selected tab
          _tabbedPane.setSelectedIndex(selectedIndex);

	  // reset cursor
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	catch (Exception ep) {
	  Message.printWarning(1, "xcreatePondPanel", "Unable to add Pond.");
	  Message.printWarning(2, "xcreatePondPanel", ep);
	  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
      }
    }
}
pondListener myListener = new pondListener();
newPondButton.addActionListener(myListener);

class PanelItemListener implements ItemListener {
	PanelItemListener() {
	}
        public void itemStateChanged(ItemEvent e) {
	  Object source = e.getItemSelectable();

	  if (source == pondCombo) {
	    int state = e.getStateChange();
	    // Items are Integer objects when added here and Strings at first display; toString lets
	    // both parse, but a non-numeric item would throw.
	    int selection = (new Integer(e.getItem().toString())).intValue();

	    Message.printStatus(1, "xcreatePondPanel", "Need to save/display pond " + 
			selection);

	    // display the requested pond
	    Vector v = _fldWavSystem.getPonds();
	    Pond pond = null;
	    // Setting i to the size ends the loop at the first match; nonmatching entries reset pond,
	    // so pond is null when no number matches.
	    for (int i=0; i<v.size(); i++) {
	      pond = (Pond)v.elementAt(i);
	      if (pond.getNumber() == selection) {
	        i = v.size();
	      }
	      else {
	        pond = null;
	      }
	    }

	    if (pond == null) {
	      Message.printWarning(2, "xcreatePondPanel", "No pond with index "
		+ selection);
	      return;
	    }

	    // Edits are saved on DESELECTED before the next pond's SELECTED display overwrites the
	    // fields, unless _saveNextPanel is false.
	    if (state == ItemEvent.SELECTED) {
	      // display the new pond
	      Message.printStatus(1, "xcreatePondPanel",
			"Displaying new pond " + pond.getNumber());
	      Table AETable = pond.get_areaElev();
	      inTable.displayTable(AETable);
	      name_JTextField.setText(pond.get_name());
	      hpond_JTextField.setText(pond.get_hpond());
	      inTable.updateUI();
	    }
	    else if ((state == ItemEvent.DESELECTED) &&
			(_saveNextPanel)) {
	      // save the data
	      Message.printStatus(1, "xcreatePondPanel",
			"Saving pond " + pond.getNumber());
	      Table AETable = pond.get_areaElev();
	      inTable.saveTable(AETable);
	      pond.set_name(name_JTextField.getText());
	      pond.set_hpond(hpond_JTextField.getText());
	    }
	    return;
	  }
        }
}
PanelItemListener myItemListener = new PanelItemListener();
pondCombo.addItemListener(myItemListener);

// add a listener for when the panel is changed, so we can save/display
// pond information

class JPanelPChangeListener implements PropertyChangeListener {
	JPanelPChangeListener() {
	}

	 public void propertyChange(PropertyChangeEvent e) {

	   if (Message.isDebugOn) {
	     Message.printStatus(1, "xcreatePondPanel", "in xcreatePondPanel" );
	   }

	   // get the vector of ponds and then display or save depending on state

	   Vector v = _fldWavSystem.getPonds();
	   Pond pond = null;

	   // A null old value means the first display. Ponds are assumed to be numbered 1 to n in
	   // vector order, and pond 1 is shown first.
	   if (e.getOldValue() == null) {
	     try {
	       // first time in - show the data - but first add all pond
	       // numbers to the combo box
	       if (v.size() != 0) {
	         pond = (Pond)v.elementAt(0);
	         for (int i=1; i<= v.size(); i++) {
	           // The first item added to an empty combo becomes selected, which also fires the
	           // item listener set up above.
	           pondCombo.addItem(new String(i + ""));
	         }
	       }
	       else {
	         // first time in, so no ponds defined - add one and display
	         pond = new Pond();
	         // An empty system gets a single pond numbered 1, so the panel always has a pond to
	         // show and edit.
	         pond.setNumber(1);
	         v.addElement(pond);
	         pondCombo.addItem(new String("1"));
	       }
	       
	       Table AETable = pond.get_areaElev();
	       inTable.displayTable(AETable);
	       name_JTextField.setText(pond.get_name());
	       hpond_JTextField.setText(pond.get_hpond());
	     }
	     catch (Exception newe) {
	       Message.printWarning(1, "xcreatePondPanel", "Unable to display pond.");
	       Message.printWarning(2, "xcreatePondPanel", newe);
	     }
	   }
	   else {
	     if (_saveNextPanel) {
	       // save the data
	       int selection=(new Integer(pondCombo.getSelectedItem().toString())).intValue(); 
	       // The loop stops at the first pond whose number matches the combo selection.
	       for (int i=0; i<v.size(); i++) {
	         pond = (Pond)v.elementAt(i);
	         if (pond.getNumber() == selection) {
	          i = v.size();
	         }
	       }
	  
	       if (pond == null) {
	         Message.printWarning(2, "xcreatePondPanel", "No pond with index "
			+ selection);
	         return;
	       }
	  
	       Table AETable = pond.get_areaElev();
	       inTable.saveTable(AETable);
	       pond.set_name(name_JTextField.getText());
	       pond.set_hpond(hpond_JTextField.getText());
	       return;
	     }
	   }
	 }
	}
JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
// Only "ancestor": a second load would list the ponds twice in the combo.
panel.addPropertyChangeListener("ancestor", myChangeListener);
 
return panel;
	}


	/**
	 * Builds the river basics panel; its property change listener loads the current river into the
	 * fields or saves the fields back into the previous river.
	 */
	private JPanel xcreateRiverBasicsPanel ()
	{	
    int y = 0;
    if (Message.isDebugOn) { Message.printDebug(10, "xcreateRiverBasicsPanel", "In xcreateRiverBasicsPanel"); }

    // set cards positions on panel, cards labels and card panel
    JPanel panel = new JPanel (false);
    panel.setLayout(gl);
    JPanel receivingRiverPanel = new JPanel(false);
    receivingRiverPanel.setLayout(gl);

    // River name panel
    int y1 = 0;
    GUI.addComponent(receivingRiverPanel, new JLabel ("River name (RIVER):"), 0, y1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    final JTextField riverName = new JTextField (13);
    GUI.addComponent(receivingRiverPanel, riverName, 1, y1++, 1, 1, 1, 0, 0, 10, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);

	  y1 = 0;
	  JPanel receivingRiver = new JPanel(false);
    receivingRiver.setLayout(gl);

    // Receiving River (MRV) panel
    final JComboBox mrv_JComboBox = new JComboBox();
    GUI.addComponent(receivingRiver, mrv_JComboBox, 0, y1, 1, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("Receiving river (MRV)"), 1, y1++, 1, 1, 0, 0, 0, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

    // NJUN (Xsec upstream from confluence) panel
    final JComboBox njun_JComboBox = new JComboBox();
    GUI.addComponent(receivingRiver, njun_JComboBox, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("X-section upstream"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(receivingRiver, new JLabel ("from confluence (NJUN)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // ATF (Tributary angle) panel
    final JTextField atf_JTextField = new JTextField(5);
    GUI.addComponent(receivingRiver, atf_JTextField, 0, y1, 1, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(receivingRiver, new JLabel ("Tributary angle (ATF)"), 1, y1++, 1, 1, 0, 0, 0, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    receivingRiver.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Receiving River Information") );

    // add riverName and receivingRiver panels to river basics panel
    GUI.addComponent(panel, receivingRiverPanel, 0, y++, 1, 1, 0, 0, 2, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(panel, receivingRiver, 0, y++, 1, 2, 0, 0, 2, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

    // add upAndDown and addnl panels to river basics panel
    y = 0;
    JPanel panelUpDown = new JPanel(false);
    // Zero rows and one column: each added panel takes a full-width row.
    panelUpDown.setLayout( new GridLayout (0, 1));
    
    // EPQJ (Discharge tolerance in iteration schemes) panel
    y1 = 0;
    JPanel addnlPanel = new JPanel(false);
    addnlPanel.setLayout(gl);
    final JTextField epqj_JTextField = new JTextField(5);
    GUI.addComponent(addnlPanel, epqj_JTextField, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);       
    GUI.addComponent(addnlPanel, new JLabel ("Discharge tolerance in"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(addnlPanel, new JLabel ("iteration schemes (EPQJ)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // NSTR (Number of time series for river) panel
    final JTextField nstr_JTextField = new JTextField(5); 
    GUI.addComponent(addnlPanel, nstr_JTextField, 0, y1, 1, 2, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    GUI.addComponent(addnlPanel, new JLabel ("Number of computed time series"), 1, y1++, 1, 1, 0, 0, 0, 3, -1, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST);
    GUI.addComponent(addnlPanel, new JLabel ("to be stored for river (NSTR)"), 1, y1++, 1, 1, 0, 0, -1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST);

    // Panel for Upstream boundary; the choices depend on the system's iobs setting
    Vector choiceVec = new Vector(3);
    // With iobs == -1 the only upstream choice is the mathematical hydrograph, so the load at 242
    // must use index 0.
    if (_fldWavSystem.get_iobs() == -1) {
      choiceVec.addElement("Mathematical hydrograph");
    }
    else {
      choiceVec.addElement("Stage hydrograph");
      choiceVec.addElement("Discharge hydrograph");
    }
    JPanel panelUp = new JPanel(false);
    panelUp.setLayout(gl);
    final JComboBox upBound = new JComboBox(choiceVec);
    GUI.addComponent(panelUp, upBound, 0, y1++, 2, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    panelUp.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Upstream boundary (KU)") );

    // Panel for Downstream boundary
    y1 = 0;
    Vector choiceVec2 = new Vector(6);
    choiceVec2.addElement("Normal flow");
    choiceVec2.addElement("Stage hydrograph");
    choiceVec2.addElement("Discharge hydrograph");
    choiceVec2.addElement("Single value rating curve");
    choiceVec2.addElement("Looped rating curve, momentum");
    choiceVec2.addElement("Looped rating curve, conveyance");
    JPanel panelDown = new JPanel(false);
    panelDown.setLayout(gl);
    final JComboBox downBound = new JComboBox(choiceVec2);
    GUI.addComponent(panelDown, downBound, 0, y1++, 2, 1, 0, 0, 0, 10, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
    panelDown.setBorder( new TitledBorder(BorderFactory.createEtchedBorder(), "Downstream boundary (KD)") );
        
    // Add upAndDown panels and addnl panels to main panel
    panelUpDown.add(addnlPanel);
    panelUpDown.add(panelUp);
    panelUpDown.add(panelDown);       
    GUI.addComponent(panel, panelUpDown, 1, y++, 1, 3, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);        

    // Reacts only to SELECTED events from the MRV combo box; events from the other combo boxes
    // pass through.
    /*
    class CheckBoxListener implements ItemListener
    {
	    private JComboBox _mrv_JComboBox,
	    		      _njun_JComboBox,
	    		      _upBound;
	    		      	    		    
	    CheckBoxListener(JComboBox mrvJComboBox, JComboBox njunJComboBox, JComboBox upBound, JComboBox downBound)
      {	   
	      _mrv_JComboBox = mrvJComboBox;
	      _njun_JComboBox = njunJComboBox;
	      _upBound = upBound;			    			    
	    }

      public void itemStateChanged(ItemEvent e) 
	    {
        if(e.getStateChange() == ItemEvent.SELECTED) 
		    {
          if (e.getItemSelectable() == _mrv_JComboBox) 
          {
			      // The NJUN list is cleared on every MRV selection and refilled only when the
			      // receiving river is not the mainstem.
			      River mrvRiver = (River) _fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER, e.getItem().toString());
			      setJComboBoxState(_njun_JComboBox,true);

			      _njun_JComboBox.removeAllItems();	
			      if(mrvRiver != null) { 
				      // A mainstem receiving river disables the upstream boundary, NJUN and ATF.
				      if (_fldWavSystem.getMainstem() == mrvRiver) {
					      setJComboBoxState(_upBound,false);
					      setJComboBoxState(_njun_JComboBox,false);
					      setJTextFieldState(atf_JTextField, false);

				      } else {
					      setJTextFieldState(atf_JTextField, true);

					      // List the cross sections of the receiving river
					      for (int i = 0; i < mrvRiver.getChildren().size(); ++i) {
						      CrossSection curXs = (CrossSection) mrvRiver.getChildAtIndex(i);
						      _njun_JComboBox.addItem(curXs.getVisibleName());
					      }
				      }
			      }
			      revalidate();
		      }
	      } 		
      }	 		
    }
    */
    
    RiverBoundaryListener myListener = new RiverBoundaryListener(this, mrv_JComboBox, njun_JComboBox, upBound, downBound);
    downBound.addItemListener(myListener);
    upBound.addItemListener(myListener);
       
    class JPanelPChangeListener implements PropertyChangeListener
    {
	    
      public void propertyChange(PropertyChangeEvent e)
      {
	      if (Message.isDebugOn) { Message.printStatus(1, "xcreateRiverBasicsPanel", "in xcreateRiverBasicsPanel"); }
			    
	      // A null old value: load the current river into the fields.
	      if (e.getOldValue() == null) {
		      boolean isMainstem = false;
		      River currentRiv = (River) _currentFWComponent;
		      if (_fldWavSystem.getMainstem() == currentRiv) {
			      isMainstem = true;
		      }
			  
		      String currentRivName = currentRiv.getVisibleName();
		      riverName.setText(currentRivName);
		      atf_JTextField.setText("" + currentRiv.get_atf());
		      epqj_JTextField.setText("" +currentRiv.get_epqj());
		      nstr_JTextField.setText("" +currentRiv.get_nstr());
			
		      // Populate mrv_JComboBox with river names - excluding this river			
		      Vector river_names = _fldWavSystem.getRiverNames();
		      int num_rivs = river_names.size();
		      // "None" is always the first entry; on save it becomes set_mrv(null).
		      mrv_JComboBox.addItem("None");
		      for (int i = 0; i < num_rivs; i++) {
			      if (Message.isDebugOn) { Message.printStatus(2, "xcreateRiverBasicsPanel", "Adding \"" + (String)river_names.elementAt(i) + "\" to pulldown lists."); }
			      // The comparison ignores case, so a river whose name differs from this one only
			      // in case is also left out.
			      if (!((String)river_names.elementAt(i)).equalsIgnoreCase(currentRivName)) {
				      mrv_JComboBox.addItem((String)river_names.elementAt(i));
			      }
		      }

		      if (isMainstem) {
			      setJComboBoxState(mrv_JComboBox, false);
			      setJComboBoxState(njun_JComboBox, false);
			      setJTextFieldState(atf_JTextField, false);
		      }
		      
		      // The listener is attached after filling, so the automatic selection of the first
		      // added item does not run it. The setSelectedItem below runs it only when the
		      // selection moves off "None".
		      mrv_JComboBox.addItemListener(myListener);
		      
		      River current_mrv = currentRiv.get_mrv();		      
		      if (current_mrv != null) {
			      mrv_JComboBox.setSelectedItem(current_mrv.getVisibleName());
		      } else {
			      mrv_JComboBox.setSelectedItem("None");
		      }
		      
		      // UPSTREAM BOUNDARY CONDITIONS..
		      int ku = currentRiv.get_ku();
		      int iobs = _fldWavSystem.get_iobs();
	        // Index 0 is the only entry when iobs == -1. Otherwise ku 2 selects "Discharge
	        // hydrograph" and any other ku selects "Stage hydrograph". Clearing the selection first
	        // lets index 0 also open its boundary tab.
	        upBound.setSelectedIndex(-1);
	        if (iobs == -1) {
		        upBound.setSelectedIndex(0);
	        } else if (ku == 2) {
		        upBound.setSelectedIndex(1);
	        } else {
		        upBound.setSelectedIndex(0);
	        }
			  
		      // Export point, select downstream...
		      String exportRiv = _fldWavSystem.get_exportPointRiver();
		      // The downstream boundary is editable only for the export point river, or for the
		      // mainstem when the export point is "Entire system". Other rivers show "Normal flow"
		      // disabled, and saving writes kd 5 for them.
		      if (currentRivName.equals(exportRiv) || (exportRiv.equals(FWSystem.ENTIRE_SYSTEM) && isMainstem) ) {
			      int kd = currentRiv.get_kd();
			      // kd codes map to list indexes: 5→0, 1→1, 2→2, 3→3, 4→4, 7→5, 14→6. The save at
			      // 325 uses the inverse.
			      if (kd == 5) {
				      downBound.setSelectedIndex(0);
			      } else if (kd == 1) {
				      downBound.setSelectedIndex(1);
			      } else if (kd == 2) {
				      downBound.setSelectedIndex(2);
			      } else if (kd == 3) {
			      	downBound.setSelectedIndex(3);
			      } else if (kd == 4) {
				      downBound.setSelectedIndex(4);
			      } else if (kd == 7) {
				      downBound.setSelectedIndex(5);
			      } else if (kd == 14) {
				      downBound.setSelectedIndex(6);
			      }
		      } else {
			      downBound.setSelectedIndex(0);
			      setJComboBoxState(downBound, false);
		      } 
			  
	      // old value is NOT null
	      } else {
		     // Save the fields into the previous river.
		     if (_saveNextPanel) {
			     River previousRiv = (River) _prevFWComponent;
			     previousRiv.set_atf(atf_JTextField.getText());
			     previousRiv.set_epqj(epqj_JTextField.getText());
			     previousRiv.set_nstr(nstr_JTextField.getText());
				  
		       String oldVisibleName = previousRiv.getVisibleName();
		       String newVisibleName = riverName.getText();
		       if (!oldVisibleName.equals(newVisibleName)) {
		       	previousRiv.setVisibleName(riverName.getText());			
					  
		       	try {
		       		// Refresh the tree and reselect the row without saving the panel again
		       		int selectedTreeRow = _systemTree.getSelectionRows()[0];		    	   
		       		_systemTree.updateUI();
		       		_saveNextPanel = false;
		       		_systemTree.setSelectionRow(selectedTreeRow);
		       		_saveNextPanel = true;
		       	} catch (Exception ex) {
				      Message.printWarning(2, "xcreateRiverBasicsPanel", "Possible problems updating tree"); 
		       	}
		      }
				  
		      // The selected item is read only when the list has entries.
		      if (mrv_JComboBox.getItemCount() > 0) {
		       	String visibleName = mrv_JComboBox.getSelectedItem().toString();
		       	if (visibleName.equals("None")) {
		       		previousRiv.set_mrv(null);
		       	} else {
		       		River river = (River) _fldWavSystem.getNodeFromVisibleName(FWComponent.RIVER, visibleName);
		       		if (river != null) {
		       			previousRiv.set_mrv(river);
		       			// When the NJUN list is empty, the river's previous NJUN is kept.
		       			if (njun_JComboBox.getItemCount() > 0) {
		       				CrossSection xsec = (CrossSection) river.getNodeFromVisibleName(FWComponent.XSECTION, njun_JComboBox.getSelectedItem().toString());
		       				previousRiv.set_njun(xsec);
		       			}
		       		}
		       	}
		      }
				  
		      // ku is chosen by matching the label text: "Stage" gives 1, "Discharge" gives 2,
		      // "Math" gives 10. Renaming the choices at 110–114 changes what is saved.
		      String ku = (String) upBound.getSelectedItem();
		      if (ku.indexOf("Stage") > -1) {
			      previousRiv.set_ku(1);
		      } else if (ku.indexOf("Discharge") > -1) {
			      previousRiv.set_ku(2);
		      } else if (ku.indexOf("Math") > -1) {
			      previousRiv.set_ku(10);
		      }
				 					  
		      // kd is saved from the list index, not the label, so the order of choiceVec2 must
		      // stay in step with this mapping and the one at 254.
		      int kd = downBound.getSelectedIndex();
		      if (kd == 0) {
		     	 previousRiv.set_kd(5);
		      } else if(kd == 1) {
		     	 previousRiv.set_kd(1);
		      } else if (kd == 2) {
		     	 previousRiv.set_kd(2);
		      } else if (kd == 3) {
		     	 previousRiv.set_kd(3);
		      } else if (kd == 4) {
		     	 previousRiv.set_kd(4);
		      } else if (kd == 5) {
		     	 previousRiv.set_kd(7);
		      } else if (kd == 6) {
		     	 previousRiv.set_kd(14);
		      } 	
		    }
	    }
      } 
    }
       		   			   		   			   			    	    			  			  	    		  
    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
    panel.addPropertyChangeListener("ancestor", myChangeListener);
    return panel;	
  }


	/**
	 * The FWComponent that was being edited in the last panel.
	 */

	/**
	 * Controls whether to save the information in the next edit panel.
	 * This is used in some cases to control the flow of saving information.
	 */



	private JPanel xcreateRiverOptionsPanel() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);

		if (Message.isDebugOn) {
			Message.printDebug(10, "xcreateRiverOptionsPanel", "In xcreateRiverOptionsPanel");
		}

		int y2;

		y2 = 0;

		Vector group4 = new Vector(3, 0);
		group4.addElement("Subcritical");
		group4.addElement("Supercritical");
		group4.addElement("Mixed flow");
		JPanel panel4 = new JPanel(false);
		panel4.setLayout(gl);
		final JComboBox flowRegime_JComboBox = new JComboBox(group4);
		GUI.addComponent(panel4, flowRegime_JComboBox, 0,
				y2++, 1, 1, 0, 0, 0, 17);

		ButtonGroup group4A = new ButtonGroup();
		final JRadioButton mixedStationary_JRadioButton =
			new JRadioButton("Stationary hydraulic jump");
		final JRadioButton mixedFRJump_JRadioButton =
			new JRadioButton("Jump moves if FR>2");
		final JRadioButton mixedJump_JRadioButton =
			new JRadioButton("Jump moves");
		final JRadioButton mixedLPI_JRadioButton =
			new JRadioButton("LPI technique is used");
		group4A.add(mixedStationary_JRadioButton);
		group4A.add(mixedFRJump_JRadioButton);
		group4A.add(mixedJump_JRadioButton);
		group4A.add(mixedLPI_JRadioButton);

		GUI.addComponent(panel4, mixedStationary_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedFRJump_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedJump_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		GUI.addComponent(panel4, mixedLPI_JRadioButton, 0,
				y2++, 2, 1, 0, 0, 0, 20, 0, 0, 0, 17);
		final JTextField LPIPower_JTextField = new JTextField(5);
		GUI.addComponent(panel4, LPIPower_JTextField, 0,
				y2, 1, 1, 0, 0, 0, 40, 0, 0, 0, 17);
		final JLabel LPILabel1 = new JLabel("Power used in");
		GUI.addComponent(panel4, LPILabel1, 1,
				y2, 1, 1, 0, 0, -10, 0, 0, 0, 0, 17);
		final JLabel LPILabel2 = new JLabel("LPI technique (KLPI)");
		GUI.addComponent(panel4, LPILabel2, 1,
				y2++, 1, 1, 0, 0, 10, 0, 0, 0, 0, 17);

		panel4.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
		"Flow regime (MIXF)"));
		// The flow regime box spans rows 0 to 8 of columns 0 and 1. y is reset so the check box
		// rows in columns 2 to 4 start beside it at the top.
		y = 0;
		GUI.addComponent(panel, panel4, 0, y++, 2, 9, 0, 0, 0, 17);
		y = 0;

		GUI.addComponent(panel, new JLabel("Active"), 2, y, 1, 1, 0, 0, 20, 10, 0, 10, 0, 13);
		GUI.addComponent(panel, new JLabel("Defined"), 3, y++, 1, 1, 0, 0, 20, 10, 0, 10, 0, 13);
		// KFTR
		JCheckBox cbKFTR_active = new JCheckBox();
		GUI.addComponent(panel, cbKFTR_active, 2, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Kalman filter (KFTR)"), 4, y++, 1, 1, 0, 0, 0, 17);

		// MUD
		final JCheckBox cbMUD_active = new JCheckBox();
		GUI.addComponent(panel, cbMUD_active, 2, y, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbMUD = new JCheckBox();
		GUI.addComponent(panel, cbMUD, 3, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Use mud/debris flow (MUD)"), 4, y++, 1, 1, 0, 0, 0, 17);

		// KLOS
		final JCheckBox cbKLOS_active = new JCheckBox();
		GUI.addComponent(panel, cbKLOS_active, 2, y, 1, 1, 0, 0, 0, 10);
		final JCheckBox cbKLOS = new JCheckBox();
		GUI.addComponent(panel, cbKLOS, 3, y, 1, 1, 0, 0, 0, 10);
		GUI.addComponent(panel, new JLabel("Compute volume losses (KLOS)"), 4, y, 1, 1, 0, 0, 0, 17);

		// The combo starts on Subcritical and no event fires at construction, so the mixed-flow
		// controls start disabled here to match.
		mixedStationary_JRadioButton.setEnabled(false);
		mixedFRJump_JRadioButton.setEnabled(false);
		mixedJump_JRadioButton.setEnabled(false);
		mixedLPI_JRadioButton.setEnabled(false);
		LPIPower_JTextField.setEnabled(false);
		LPILabel1.setEnabled(false);
		LPILabel2.setEnabled(false);

		class CheckBoxListener implements ItemListener {
			CheckBoxListener() {}

			public void itemStateChanged(ItemEvent e) {
				boolean defined = true; // Whether we are defining or unchecking.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					defined = false;
				}
				String s;
				int index;
				Object source = e.getItemSelectable();

				if (source == cbMUD) {
					s = "Mud/Debris Flow";
					// Checking indexOfTab first means a repeated select adds no second tab, and a
					// repeated deselect removes nothing.
					index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateMudDebrisFlowPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
					}
				}
				else if (source == cbMUD_active) {
					// Active implies defined. Unchecking active leaves the defined box as it is.
					if (defined) {
						cbMUD.setSelected(true);
					}
				}
				else if (source == cbKLOS) {
					s = "Volume Losses";
					index = _tabbedPane.indexOfTab(s);
					if (defined && index == -1) {
						_tabbedPane.addTab(s, xcreateVolumeLossesPanel());
					}
					else if (!defined && index > -1) {
						removeTabWithTitle(s);
					}
				}
				else if (source == cbKLOS_active) {
					if (defined) {
						cbKLOS.setSelected(true);
					}
				}
				else if (source == flowRegime_JComboBox) {
					// The state change is ignored and the current index read instead, so a combo
					// change that fires both a deselect and a select event runs this twice, with
					// the same result.
					int mixf = flowRegime_JComboBox.getSelectedIndex();
					if (mixf == 0 ||  mixf == 1) {
						mixedStationary_JRadioButton.setEnabled(false);
						mixedFRJump_JRadioButton.setEnabled(false);
						mixedJump_JRadioButton.setEnabled(false);
						mixedLPI_JRadioButton.setEnabled(false);
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
					}
					else {
						mixedStationary_JRadioButton.setEnabled(true);
						// Entering Mixed flow always resets the jump choice to stationary, which
						// also deselects LPI.
						mixedStationary_JRadioButton.setSelected(true);
						mixedFRJump_JRadioButton.setEnabled(true);
						mixedJump_JRadioButton.setEnabled(true);
						mixedLPI_JRadioButton.setEnabled(true);
						if (mixedLPI_JRadioButton.isSelected()) {
							LPIPower_JTextField.setEnabled(true);
							LPILabel1.setEnabled(true);
							LPILabel2.setEnabled(true);
						}
					}
				}
				else if (source == mixedLPI_JRadioButton && mixedLPI_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(true);
						LPILabel1.setEnabled(true);
						LPILabel2.setEnabled(true);
				}
				else if (source == mixedStationary_JRadioButton && mixedStationary_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
				else if (source == mixedFRJump_JRadioButton && mixedFRJump_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
				else if (source == mixedJump_JRadioButton && mixedJump_JRadioButton.isSelected()) {
						LPIPower_JTextField.setEnabled(false);
						LPILabel1.setEnabled(false);
						LPILabel2.setEnabled(false);
				}
			}
		}	
		CheckBoxListener myListener = new CheckBoxListener();
		cbMUD.addItemListener(myListener);
		cbKLOS.addItemListener(myListener);
		cbMUD_active.addItemListener(myListener);
		cbKLOS_active.addItemListener(myListener);
		flowRegime_JComboBox.addItemListener(myListener);
		mixedLPI_JRadioButton.addItemListener(myListener);
		mixedStationary_JRadioButton.addItemListener(myListener);
		mixedFRJump_JRadioButton.addItemListener(myListener);
		mixedJump_JRadioButton.addItemListener(myListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			JPanelPChangeListener() {}

			/**
			 * Fill in the panel from the current component when there is no
			 * old value, otherwise save the panel into the previous component.
			 * @param e
			 */
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateRiverOptionsPanel", "in xcreateRiverOptionsPanel");
				}

				// A null old value means load the panel from _currentFWComponent; any other value
				// means save it into _prevFWComponent, unless _saveNextPanel is false. Both
				// branches cast to River, so this panel may only be shown for rivers.
				if (e.getOldValue() == null) {
					River currentRiv = (River)_currentFWComponent;

					int mixf = currentRiv.get_mixf();
					if (mixf == 0) {
						flowRegime_JComboBox.setSelectedIndex(0);
					}
					else if (mixf == 1) {
						flowRegime_JComboBox.setSelectedIndex(1);
					}
					else {
						flowRegime_JComboBox.setSelectedIndex(2);
						// Order matters here: selecting Mixed flow above fires the combo listener,
						// which always selects the stationary jump, so the stored choice must be
						// set after it. Values 0 and 1 map to the first two entries; 2, 3 and 4
						// pick a jump option; any other value loads as LPI and is saved back as 5.
						if (mixf == 4) {
							mixedStationary_JRadioButton.setSelected(true);
						}
						else if (mixf == 3) {
							mixedFRJump_JRadioButton.setSelected(true);
						}
						else if (mixf == 2) {
							mixedJump_JRadioButton.setSelected(true);
						}
						else {
							mixedLPI_JRadioButton.setSelected(true);
						}
					}
					
					LPIPower_JTextField.setText("" + currentRiv.get_klpi());
					
					// Boxes are only ever checked here, never unchecked. Checking cbMUD or cbKLOS
					// also adds its tab through the item listener.
					if (currentRiv.get_kftr() == 1) {
						cbKFTR_active.setSelected(true);
					}
					if (currentRiv.get_mud_defined() == 1) {
						cbMUD.setSelected(true);
					}
					if (currentRiv.get_mud() == 1) {
						cbMUD_active.setSelected(true);
					}
					if (currentRiv.get_klos() == 1) {
						cbKLOS_active.setSelected(true);
					}
					if (currentRiv.get_klos_defined() == 1) {
						cbKLOS.setSelected(true);
					}
				}
				else if (_saveNextPanel) {
					River currentRiv = (River) _prevFWComponent;

					// Inverse of the load mapping: the combo index is the value only for 0 and 1,
					// and Mixed flow is saved as 4, 3, 2 or 5 by radio button, so LPI always
					// round-trips as 5.
					int mixf = flowRegime_JComboBox.getSelectedIndex();
					if (mixf == 0) {
						currentRiv.set_mixf(0);

					}
					else if (mixf == 1) {
						currentRiv.set_mixf(1);
					}
					else {
						if (mixedStationary_JRadioButton.isSelected()) {
							currentRiv.set_mixf(4);
						}
						else if (mixedFRJump_JRadioButton.isSelected()) {
							currentRiv.set_mixf(3);
						}
						else if (mixedJump_JRadioButton.isSelected()) {
							currentRiv.set_mixf(2);
						}
						else {
							currentRiv.set_mixf(5);
						}
					}

					// The LPI power is stored as the raw field text.
					currentRiv.set_klpi(LPIPower_JTextField.getText());
					currentRiv.set_klos(cbKLOS_active.isSelected());
					currentRiv.set_mud(cbMUD_active.isSelected());
					currentRiv.set_kftr(cbKFTR_active.isSelected());
					currentRiv.set_mud_defined(cbMUD.isSelected());
					currentRiv.set_klos_defined(cbKLOS.isSelected());
				}
			}
		}
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);
		return panel;
	}



    /**
     * The panel listeners read the component from _currentFWComponent on load and write to
     * _prevFWComponent on save.
     */
    /**
     * This one layout instance is set on almost every panel in this class.
     */

    private JPanel xcreateRiverParametersPanel() {	
	if ( Message.isDebugOn ) {
	    Message.printDebug(10, "xcreateRiverParametersPanel", "In xcreateRiverParametersPanel" );
	}
	// y counts rows in the west and east columns; y2 counts rows inside each titled sub-panel and
	// is reset to 0 before each one.
	int y = 0;
	int y2 = 0; // Used for the dual column portion of the GUI
	// Add the values specific to rivers....
	Vector manningNVec = new Vector(3);
	manningNVec.addElement("Stage");
	manningNVec.addElement("Discharge");
	manningNVec.addElement("Stage associated with topwidth elevations");		
	JPanel panel = new JPanel(false);	
	panel.setLayout(gl);	
        y2 = 0;
	// Add the wind parameters panel....
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);	
	JTextField  cofw_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, cofw_JTextField, 0, y2, 1, 1, 0, 0,
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// The y2++ in the label call moves to the next row only after both the field and its label sit
	// on the same row.
	GUI.addComponent(panel3, 
			 new JLabel("Coefficient of wind stress (COFW)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);	
	JTextField  vwind_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, vwind_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel3, 
			 new JLabel("Wind velocity (VWIND)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  winagl_JTextField =  new JTextField(5);
	GUI.addComponent(panel3, winagl_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel3, 
			 new JLabel("Wind angle (WINAGL)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	panel3.setBorder(new TitledBorder(
						      BorderFactory.createEtchedBorder(), "Wind Parameters"));
	// Add the debug options below
        y2 = 0; // reset the counter.....	
	// Add the debug portion of the panel....
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);	
	JTextField  npt1_JTextField =  new JTextField(5);
	GUI.addComponent(panel4, npt1_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel4, 
			 new JLabel("Beginning cross-section (NPT1)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  npt2_JTextField =  new JTextField(5);
	GUI.addComponent(panel4, npt2_JTextField, 0, y2, 1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel4, 
			 new JLabel("Ending cross-section (NPT2)"), 
			 1, y2++, 1, 1, 0, 0, 
			 0, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	panel4.setBorder(new TitledBorder(
           BorderFactory.createEtchedBorder(), "Debug Locations"));
	// Add the manning parameter section of the panel
        y2 = 0;
	JPanel manningPanel = new JPanel(false);
	manningPanel.setLayout(gl);
	GUI.addComponent(manningPanel, 
			 new JLabel("Manning \"N\" is function of:"),                                         0, y2++, 2, 1, 0, 0, 
			 5, 0, 0, 0, 0,
			 GridBagConstraints.WEST);
	JComboBox manningN_JComboBox = new JComboBox(manningNVec);
	GUI.addComponent(manningPanel, manningN_JComboBox, 0, y2++, 2, 1, 0,
			 0, 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField  nqcm_JTextField =  new JTextField(5);
	GUI.addComponent(manningPanel, nqcm_JTextField, 0, y2, 1, 1, 0, 0, 
			 10, 20, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(manningPanel, 
			 new JLabel("Number of values in n table (NQCM)"),
			 1, y2++, 3, 1, 0, 0, 
			 10, 5, 10, 0, 0,
			 GridBagConstraints.WEST);
	manningPanel.setBorder(
			       new TitledBorder(
								BorderFactory.createEtchedBorder(), 
								"Manning \"N\" Specification (NQCM)"));
	// Add the Other stuff in
	y2 = 0;
	JPanel panel5 = new JPanel(false);
	panel5.setLayout(gl);
	JTextField  slfi_JTextField =  new JTextField(5);
	GUI.addComponent(panel5, slfi_JTextField, 0, y2, 2, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// This label and the next both use row y2; only the second call advances it, so the two lines
	// share one grid row.
	GUI.addComponent(panel5,
			   new JLabel("Bed/initial water surface slope (SLFI)"),                                      1, y2, 2, 1, 0, 0, 
			 -10, 3, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(panel5, 
			 new JLabel("(for downstream boundary)"),                                                   1, y2++, 2,1, 0, 0, 
			 10, 3, 0, 0, 0,
			 GridBagConstraints.WEST);	
	JTextField  hsc_JTextField =  new JTextField(5);	
	GUI.addComponent(panel5, hsc_JTextField, 0, y2, 1, 2, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	// Each of these two label lines advances y2, so the HSC caption spans two rows beside its
	// single field.
	GUI.addComponent(panel5,
			 new JLabel("Invert elevation of upstream"),                                               1, y2++, 2,1, 0, 0,
			 0, 3, -4, 0, 0,
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(panel5,
			 new JLabel("cross-section for calibration (HSC)"),                                        1, y2++, 2,1, 0, 0, 
			 -4, 3, 0, 0, 0,
			 GridBagConstraints.NORTHWEST);
	panel5.setBorder(new TitledBorder(
							  BorderFactory.createEtchedBorder(),
							  "Other"));
	JPanel westPanel = new JPanel(false);
	westPanel.setLayout(gl);
	JPanel eastPanel = new JPanel(false);
	eastPanel.setLayout(gl);	
	GUI.addComponent(westPanel, panel4, 0, y++,  
			 1, 1, 0, 0, 
			 2, 0, 0, 0, 0, 
			 GridBagConstraints.WEST);	
	GUI.addComponent(westPanel, panel3, 0, y++,  
			 1, 1, 0, 0, 
			 2, 0, 0, 0, 0, 
			 GridBagConstraints.WEST);	
	// reset y to align with top of the west panel
	y = 0;
	GUI.addComponent(eastPanel, manningPanel, 2, y++,  1, 1, 0, 
			 0, 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(eastPanel, panel5, 2, y++,  1, 1, 0, 0, 
			 0, 10, 0, 0, 0,
			 GridBagConstraints.WEST);	
	// westPanel and eastPanel sit side by side in row 0 of the returned panel.
	GUI.addComponent(panel, westPanel, 0, 0, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	GUI.addComponent(panel, eastPanel, 1, 0, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST); 	
       // Listeners so that the panel can change values that need to be changed...
	class PanelItemListener implements ItemListener {
	    /**
	     * Local classes so the listeners can reach the field and combo box variables of this
	     * method.
	     */
	    PanelItemListener() {}
	    public void itemStateChanged (ItemEvent e) {
		Object source = e.getItemSelectable();
		if ( source == manningN_JComboBox ) {
		    String selection = manningN_JComboBox.getSelectedItem().toString();
		    // Matches the third combo entry by its text, so renaming that entry breaks this test.
		    // Entering the topwidth mode locks NQCM and shows NCS; leaving it only re-enables the
		    // field, without restoring the old text.
		    if ( selection.indexOf("topwidth") > -1 ) {
			nqcm_JTextField.setEnabled(false);
			nqcm_JTextField.setOpaque(false);
			// Note for the following we need to use the NCS value in the system.
			nqcm_JTextField.setText(_fldWavSystem.get_ncs());
		    }
		    else {
			nqcm_JTextField.setEnabled(true);
			nqcm_JTextField.setOpaque(true);
		    }
		}
	    }	
	}
	PanelItemListener myListener = new PanelItemListener ();
	manningN_JComboBox.addItemListener(myListener);
	class JPanelPChangeListener implements PropertyChangeListener {
	    JPanelPChangeListener() {}
	    public void propertyChange(PropertyChangeEvent e) {
		if ( Message.isDebugOn ) {
		    Message.printStatus(1, "xcreateRiverParametersPanel", "in xcreateRiverParametersPanel" );
		}
		// A null old value marks the panel as just shown, so fields are loaded from the current
		// component; any other change saves the field values back into the previous component.
		if ( e.getOldValue() == null ) {
		    // Panel was just selected.
		    River currentRiv = (River)_currentFWComponent;
		    cofw_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_cofw()).toString());
		    vwind_JTextField.setText(new StringBuffer("").append(
									 currentRiv.get_vwind()).toString());
		    winagl_JTextField.setText(new StringBuffer("").append(
									  currentRiv.get_winagl()).toString());
		    nqcm_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_nqcm()).toString());	
		    slfi_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_slfi()).toString());
		    hsc_JTextField.setText(new StringBuffer("").append(
								       currentRiv.get_hsc()).toString());
		    npt1_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_npt1()).toString());	
		    npt2_JTextField.setText(new StringBuffer("").append(
									currentRiv.get_npt2()).toString());
		    // Reverse of the save mapping: 1, 2 and 13 pick entries 0, 1 and 2. Any other code
		    // leaves the combo box on its previous selection.
		    int manningF = currentRiv.get_manning_function();
		    //Set the combo box....
		    if ( manningF == 1 ) {
			// When this changes the selection, the item listener runs, and on the topwidth entry
			// it replaces the NQCM text loaded above with the system NCS value.
			manningN_JComboBox.setSelectedIndex(0);
		    }
		    else if ( manningF == 2 ) {
			manningN_JComboBox.setSelectedIndex(1);
		    }
		    else if ( manningF == 13 ) {
			manningN_JComboBox.setSelectedIndex(2);
		    }

		}
		else {
		    // Need to query the components to get the correct information
		    if ( _saveNextPanel ) {
			// Edits go into _prevFWComponent, not _currentFWComponent, and only while
			// _saveNextPanel is true; a false flag discards the edits. The cast fails unless the
			// previous component is a River.
			River currentRiv = (River)_prevFWComponent;
			currentRiv.set_cofw(cofw_JTextField.getText());
			currentRiv.set_vwind(vwind_JTextField.getText());
			currentRiv.set_winagl(winagl_JTextField.getText());
			currentRiv.set_nqcm(nqcm_JTextField.getText());
			currentRiv.set_slfi(slfi_JTextField.getText());
			currentRiv.set_hsc(hsc_JTextField.getText());
			currentRiv.set_npt1(npt1_JTextField.getText());
			currentRiv.set_npt2(npt2_JTextField.getText());
			// Now set the correct number in manning from the combo box selection
			int manningN = manningN_JComboBox.getSelectedIndex();
			if ( manningN == 0 ) {
			    currentRiv.set_manning_function(1);
			}
			else if ( manningN == 1) {
			    currentRiv.set_manning_function(2);
			}
			else if ( manningN == 2) {
			    // Topwidth-based function: the n table count is reset.
			    currentRiv.set_manning_function(13); 
			    // This overrides the NQCM text stored a few lines above, so with the topwidth
			    // choice the table count is always saved as "0", whatever the field shows.
			    currentRiv.set_nqcm(new String("0"));
			}
		    }
		}
	    }	
	}
	JPanelPChangeListener myChangeListener = 
	    new JPanelPChangeListener();
	// Loading and saving only happen when a property change event reaches this panel.
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
    }

    private JPanel xcreateRiverStationPanel() {
	JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());
	Vector XSVec = new Vector(3);
	XSVec.addElement("XS 1");XSVec.addElement("XS 2");XSVec.addElement("XS 3");
	JPanel top_panel = new JPanel(false);
	top_panel.setLayout(gl);
	int y = 0;
	JPanel misc_panel  = new JPanel(false);
	misc_panel.setLayout(gl);
	GUI.addComponent(misc_panel, new JTextField(15), 0, y, 1, 1, 0, 0, 
			 0, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel("Station name (STNAME)"), 
			 1, y++, 1, 1, 0, 0, 10, 0, 0, 0, 0, 
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JComboBox(XSVec), 0, y,
			 1, 1, 1, 0, -4, 0, 0, 0, 2, 
			 GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel(
            "Sequence number of station (NGS)"), 1, y++, 1, 1,
			 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JTextField(15), 0, y, 1, 1,
			 0, 0, -4, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
	GUI.addComponent(misc_panel, new JLabel("Gage correction (GZ)"), 1, y++, 1, 1,
			 0, 0, 10, 0, 0, 0, 0, GridBagConstraints.SOUTHWEST);
  	GUI.addComponent(top_panel, misc_panel, 0, 0, 2, 1,
			 0, 0, 10, 0, 10, 0, 0, GridBagConstraints.WEST);
	panel.add("North", top_panel); 

	// Now add the table at left....
	TableModel dataModel = new AbstractTableModel() {
		public int getColumnCount() { return 3; }
		public int getRowCount() { return 20;}
		public Object getValueAt(int row, int col) { 
		    return "cell " + row + "," + col;}
	    };
	
	// One header per model column; the loop bound 3 must match both this array and getColumnCount.
	String [] columnHeader = {"   ", 
				  "Observed stage (STT)", "Observed discharge (STQ)"};
	JTable table = new JTable(dataModel);
	TableColumn column = null;
	for (int i = 0; i < 3; i++) {
	    column = table.getColumnModel().getColumn(i);
	    if (i == 0) {
			// The first column is capped at 50 pixels and the data columns at 170.
			column.setMaxWidth(50);
	    } 
	    else {
		column.setMaxWidth(170);
	    }		
	    column.setHeaderValue(columnHeader[i]);
	}
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(390,400));
	panel.add("West", scrollPane);
	return panel;
    }

    private JPanel xcreateScenariosPanel() {	
	int y = 0;
	JPanel panel = new JPanel(false);	 
	panel.setLayout(gl);
	JPanel autoCalibPanel = new JPanel(false);
	autoCalibPanel.setLayout(gl);
	Vector group = new Vector(3);
	group.addElement("None");group.addElement("Roughness coefficient, n");
	group.addElement("Roughness coefficient with average cross sections");
	JComboBox np_JComboBox = new JComboBox(group);
	GUI.addComponent(autoCalibPanel, np_JComboBox, 0, y++, 2, 1, 0,
			 0, 0, 10, 20, 10, 0,
			 GridBagConstraints.WEST);
	JTextField  npst_JTextField =  new JTextField(5);	    
	GUI.addComponent(autoCalibPanel, npst_JTextField, 0, y, 1, 1, 0, 0, 
			 0, 10, 0, 10, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(autoCalibPanel,new JLabel("First hydrograph value (NPST)"),
			 1, y++, 1, 1, 0, 0, 
			 5, 0, 0, 0, 0,
			 GridBagConstraints.WEST);
	JTextField npend_JTextField =  new JTextField(5);	    
	GUI.addComponent(autoCalibPanel, npend_JTextField, 0, y, 1, 1,
			 0, 0, 
			 0, 10, 0, 10, 0,
			 GridBagConstraints.WEST);
	GUI.addComponent(autoCalibPanel, new JLabel("Last hydrograph value (NPEND)"),
			 1, y++, 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	autoCalibPanel.setBorder(new TitledBorder(
	           BorderFactory.createEtchedBorder(),
		   "Automatic Calibration Options (NP)"));		
	GUI.addComponent(panel, autoCalibPanel, 0, 0, 
			 1, 1, 0, 0, 
			 0, GridBagConstraints.WEST);
	class JPanelPChangeListener implements PropertyChangeListener {
	    JPanelPChangeListener() {}
	    public void propertyChange(PropertyChangeEvent e) {
		if ( Message.isDebugOn ) {
		    Message.printStatus(1, "xcreateScenariosPanel", "in xcreateScenariosPanel" );
		}
		if ( e.getOldValue() == null ) {		    
		    // Panel was just selected.
		    int np = _fldWavSystem.get_np();
		    if ( np == 0 ) {
			np_JComboBox.setSelectedItem(group.elementAt(0));
		    }
		    else if ( np == -1 ) {
			np_JComboBox.setSelectedItem(group.elementAt(1));
		    }
		    else if ( np == -4 ) {
			np_JComboBox.setSelectedItem(group.elementAt(2));
		    }
		    npst_JTextField.setText(new StringBuffer("").append(
			    _fldWavSystem.get_npst()).toString());
		    npend_JTextField.setText(new StringBuffer("").append(
			    _fldWavSystem.get_npend()).toString());
		}
		else {
		    // Need to query the components to get the correct information
		    if ( _saveNextPanel ) {
			// Maps the choice back by comparing text with the group entries: None gives 0, n gives
			// -1, average cross sections gives -4. A text matching none of them leaves np
			// unchanged.
			String np = (String)np_JComboBox.getSelectedItem();
			if ( np.equals(group.elementAt(0))) {
			    _fldWavSystem.set_np(0);
			}
			else if ( np.equals(group.elementAt(1))) {
			    _fldWavSystem.set_np(-1);
			}
			else if ( np.equals(group.elementAt(2))) {
			    _fldWavSystem.set_np(-4);
			}
			_fldWavSystem.set_npst(npst_JTextField.getText());
			_fldWavSystem.set_npend(npend_JTextField.getText());
		    }
		}
	    }	
	}
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return panel;
    }	

    private JPanel xcreateSystemSummaryPanel() {
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);
	Vector rivVec = _fldWavSystem.getRivers();
	if ( Message.isDebugOn ) {
	    Message.printStatus(1, "xcreateSystemSummaryPanel", "In xcreateSystemSummaryPanel" );
	}
	// The model reads rivVec on every call, so the row count follows the vector's current size
	// rather than its size when the panel was built.
	TableModel dataModel = new AbstractTableModel() {
	
	    public int getColumnCount() { return 4; }
	    public int getRowCount() { return rivVec.size();} // Each row is a new river...
	    public Object getValueAt(int r, int c) { 
		if ( c == 1 ) {
		    // Every element of the river vector must be a River, or these casts throw.
		    return ((River)rivVec.elementAt(r)).getVisibleName();
		}
		else if ( c == 2 ) {
		    return ((River)rivVec.elementAt(r)).get_mrv();
		}
		else {
		    // return number of cross sections...
		    return "" + ((River)rivVec.elementAt(r)).getNumXS();
		}
	    }
	};
	
	// Four headers for the four model columns; the loop bound below must match.
	String [] columnHeader = {"  ", 
				  "River name", "Rec river", "# XS"};
	JTable table = new JTable(dataModel);
	TableColumn column = null;
	for (int i = 0; i < 4; i++) {
	    column = table.getColumnModel().getColumn(i);
	    if (i < 1) {
		column.setMaxWidth(25);
	    } 
	    else {
		column.setMaxWidth(125);
	    }		
	    column.setHeaderValue(columnHeader[i]);
	}
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(350,400));

	GUI.addComponent(panel, scrollPane, 0, 1, 
			 2, 1, 1, 1, 
			 1, GridBagConstraints.WEST);
	return panel;
    }


/**
 * When false, the save branches of the panel listeners are skipped, and edits on the panel being
 * left are dropped.
 */
/**
 * This one layout is shared by every panel. GridBagLayout keeps its constraints per component, so
 * the panels do not collide.
 */

/**
 * Builds the depth/topwidth grid. Columns 1, 3 and 5 hold the fields under the three headers, and
 * columns 2, 4 and 6 hold the symbol labels.
 */
private JPanel xcreateTabularCrossSecPanel() {
	int y = 0;

	JPanel panel = new JPanel(false); // main panel--not for holding the data
	panel.setLayout(gl);

	GUI.addComponent(panel, new JLabel("Depth"),  1, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("Topwidth"),  3, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("Dead storage"),  5, y, 1, 1, 0, 0, 10, 0, 0, 0, 0, 10);
	y++;

	//
	// Half Channel
	//
	
	GUI.addComponent(panel, new JLabel("Half channel:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y1_JTextField = new JTextField(5);
	GUI.addComponent(panel, y1_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y1)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b1_JTextField = new JTextField(5);
	GUI.addComponent(panel, b1_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B1)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);	
	// Only the two floodplain rows have a dead-storage value (B5, B6). The channel rows show a
	// placeholder in that column.
	GUI.addComponent(panel, new JLabel("-----"), 5, y, 1, 1, 0, 0, 0, 10);
	y++;
	
	//
	// Top of Bank
	//
	
	GUI.addComponent(panel, new JLabel("Top of bank:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y2_JTextField = new JTextField(5);
	GUI.addComponent(panel, y2_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y2)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b2_JTextField = new JTextField(5);
	GUI.addComponent(panel, b2_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B2)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);	
	GUI.addComponent(panel, new JLabel("-----"), 5, y, 1, 1, 0, 0, 0, 10);
	y++;
	
	//
	// Floodplain Midpoint
	//
	
	GUI.addComponent(panel, new JLabel("Floodplain midpoint:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y3_JTextField = new JTextField(5);
	GUI.addComponent(panel, y3_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y3)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b3_JTextField = new JTextField(5);
	GUI.addComponent(panel, b3_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B3)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b5_JTextField = new JTextField(5);
	GUI.addComponent(panel, b5_JTextField, 5, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B5)"), 6, y, 1, 1, 0, 0, 0, 17);	
	y++;
	
	//
	// Floodplain Maximum
	//
	
	GUI.addComponent(panel, new JLabel("Floodplain maximum:"), 0, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 13);
	JTextField y4_JTextField = new JTextField(5);
	GUI.addComponent(panel, y4_JTextField, 1, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(Y4)"), 2, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b4_JTextField = new JTextField(5);
	GUI.addComponent(panel, b4_JTextField, 3, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B4)"), 4, y, 1, 1, 0, 0, 0, 0, 0, 10, 0, 17);
	JTextField b6_JTextField = new JTextField(5);
	GUI.addComponent(panel, b6_JTextField, 5, y, 1, 1, 0, 0, 0, 10);
	GUI.addComponent(panel, new JLabel("(B6)"), 6, y, 1, 1, 0, 0, 0, 17);	
	
	// A null old value means the panel is being shown: load the fields;
	// otherwise store the fields into the previously shown component.
	class JPanelPChangeListener implements PropertyChangeListener {
		public void propertyChange ( PropertyChangeEvent e )
		{
			if (Message.isDebugOn)
				Message.printStatus(1, "xcreateTabularCrossSecPanel", "in xcreateTabularCrossSecPanel");
			if (e.getOldValue() == null) {
				// Assumes the current component is a CrossSection. Any other type throws
				// ClassCastException here.
				CalibrationControls calib_control = ((CrossSection)_currentFWComponent).getCalibrationControl();
				y1_JTextField.setText(calib_control.get_y1());
				y2_JTextField.setText(calib_control.get_y2());
				y3_JTextField.setText(calib_control.get_y3());
				y4_JTextField.setText(calib_control.get_y4());				
				b1_JTextField.setText(calib_control.get_b1());
				b2_JTextField.setText(calib_control.get_b2());
				b3_JTextField.setText(calib_control.get_b3());
				b4_JTextField.setText(calib_control.get_b4());
				b5_JTextField.setText(calib_control.get_b5());
				b6_JTextField.setText(calib_control.get_b6());				
			
			} else if (_saveNextPanel) {
				// Writes to the component that was on screen, not the current one, so the previous
				// values are not overwritten by the new selection.
				CalibrationControls calib_control 
					= ((CrossSection)_prevFWComponent).getCalibrationControl();
				// The raw field text is stored as entered. Nothing here parses or checks it, so an
				// empty field stores an empty string.
				calib_control.set_y1(y1_JTextField.getText());
				calib_control.set_y2(y2_JTextField.getText());
				calib_control.set_y3(y3_JTextField.getText());
				calib_control.set_y4(y4_JTextField.getText());
				
				calib_control.set_b1(b1_JTextField.getText());
				calib_control.set_b2(b2_JTextField.getText());
				calib_control.set_b3(b3_JTextField.getText());
				calib_control.set_b4(b4_JTextField.getText());
				calib_control.set_b5(b5_JTextField.getText());
				calib_control.set_b6(b6_JTextField.getText());
			}
		}
	}
	
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();	
	panel.addPropertyChangeListener(myChangeListener);
	
	return panel;
}

private JPanel xcreateTimingPanel() {
	int x = 0;
	int y = 0;
	int y2 = 0;
	JPanel panel = new JPanel(false);
	panel.setLayout(gl);
	
	// Main panel
	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	
	JTextField nu_JTextField = new JTextField(5);
	GUI.addComponent(panel3, nu_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of input hydrograph values (NU)"), x+1, y2++, 1, 1, 0, 0, 0, 17);
	JTextField teh_JTextField = new JTextField(5);
	GUI.addComponent(panel3, teh_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Time at which computations terminate (TEH)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField dtout_JTextField = new JTextField(5);
	GUI.addComponent(panel3, dtout_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Time step for NWSRFS output time series (DTOUT)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField kcg_JTextField = new JTextField(5);
	GUI.addComponent(panel3, kcg_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 2, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of gate control values (KCG)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	JTextField nyqd_JTextField = new JTextField(5);
	GUI.addComponent(panel3, nyqd_JTextField, x, y2, 1, 1, 0, 0, 0, 10, 0, 10, 0, 17);
	GUI.addComponent(panel3, 
		new JLabel("Number of stage discharge pairs (NYQD)"), x+1, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 0, 17);
	
	panel.add(panel3);
	GUI.addComponent(panel, panel3, 0, y++, 1, 1, 0, 0, 0, 17);
	
	// DTHYD panel
	JPanel panel4 = new JPanel(false);
	panel4.setLayout(gl);
	
	// "Variable" is offered only when IOBS is set
	Vector choices = new Vector(2);	
	// "Variable" is added first, so it is the initial selection whenever it is offered.
	if (_fldWavSystem.get_iobs() != -1)					 
		choices.addElement("Variable");
	choices.addElement("Constant");
	
	x = 0; y2 = 0;

	y2 = 0;
	GUI.addComponent(panel4, new JLabel("Timestep:"), x, y2, 1, 1, 0, 0, 0, 17);
	JComboBox dthyd_JComboBox = new JComboBox(choices);
	GUI.addComponent(panel4, dthyd_JComboBox, x+1, y2, 1, 1, 0, 0, 0, 3, 0, 0, 0, 17);
	JTextField dthyd_JTextField = new JTextField(5);
	GUI.addComponent(panel4, dthyd_JTextField, x+2, 
		y2++, 1, 1, 0, 0, 0, 20, 0, 0, 2, 17);
	panel4.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), 
		"Inflow Hydrograph Timestep (DTHYD)"));
	
	// DTHPLT panel
	JPanel panel5 = new JPanel(false);
	panel5.setLayout(gl);	
	
	y2 = 0;
	ButtonGroup group = new ButtonGroup();	
	JRadioButton b1 = new JRadioButton("Use computational timestep              ");
	JRadioButton b2 = new JRadioButton("Specify:");
	group.add(b1);
	group.add(b2);
		
	GUI.addComponent(panel5,  b1, x+1, y2++, 2, 1, 0, 0, 0, 17);
	GUI.addComponent(panel5,  b2, x+1, y2, 1, 1, 0, 0, 0, 17);
	JTextField dthplt_JTextField = new JTextField(5);
	GUI.addComponent(panel5, dthplt_JTextField, x+2, y2++, 1, 1, 0, 0, 0, 0, 0, 0, 2, 17);
	
	panel5.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(), 
		"Output Hydrograph Timestep (DTHPLT)"));
	
	// DTHYD sits to the right of DTHPLT on the same row. x is 0 here, so these are columns 1 and
	// 0.
	GUI.addComponent(panel, panel4, x+1, y, 1, 1, 0, 0, 0, 17);
	GUI.addComponent(panel, panel5, x, y++, 1, 1, 0, 0, 10, 10, 0, 0, 0, 17);
	
	// Enables the DTHPLT field only when "Specify:" is chosen
	class PanelItemListener implements ItemListener {
		JComboBox dthyd_2;
		static final boolean disabled = false;
		static final boolean enabled = true;
		JRadioButton _b1;
		JRadioButton _b2;
		JTextField dthplt_JTF;
		JTextField dthyd_JTF;
		
		public PanelItemListener(JComboBox dthyd_JComboBox,
				JTextField dthyd_JTextField,
				JRadioButton b1,
				JTextField dthplt_JTextField,
				JRadioButton b2) {
			
			dthyd_2 = dthyd_JComboBox;
			_b1 = b1;
			_b2 = b2;
			dthplt_JTF = dthplt_JTextField;
			dthyd_JTF = dthyd_JTextField;
			
			// The DTHPLT field starts disabled until "Specify:" is chosen.
			dthplt_JTF.setEnabled(disabled);
		}
		
		public void itemStateChanged(ItemEvent e) {
			if (Message.isDebugOn) {
				System.err.println("event: " + e);
			}
			// The state change type is not checked. With a ButtonGroup, the old button's deselect
			// fires before the new button's select, so the last event decides the field state.
			if (e.getSource() == dthyd_2) {
				if (e.getItem().equals("Variable")) {
					// The DTHYD field is left as it is
				} else {
					// Choosing "Variable" does not make the field read-only again. It keeps
					// whatever editable state it already had.
					dthyd_JTF.setEditable(true);
				}
			} else if (e.getSource() == _b1) {
				dthplt_JTF.setEnabled(disabled);				
			} else if (e.getSource() == _b2) {
				dthplt_JTF.setEnabled(enabled);		
			}
			
		}		
	}
	
	PanelItemListener myListener = new PanelItemListener(dthyd_JComboBox,
			dthyd_JTextField,
			b1,
			dthplt_JTextField,
			b2);
	
	b1.addItemListener(myListener);
	b2.addItemListener(myListener);
	dthyd_JComboBox.addItemListener(myListener);
	
	// A null old value means the panel is being shown: load the fields;
	// otherwise store the fields into the system.
	class JPanelPChangeListener implements PropertyChangeListener {
		public void propertyChange ( PropertyChangeEvent e )
		{
			if (Message.isDebugOn)
				Message.printStatus(1, "xcreateTimingPanel", "in xcreateTimingPanel");
			if (e.getOldValue() == null) {
				nu_JTextField.setText("" + _fldWavSystem.get_nu()); 
				teh_JTextField.setText("" + _fldWavSystem.get_teh());
				dtout_JTextField.setText("" + _fldWavSystem.get_dtout()); 
				dthplt_JTextField.setText("" + _fldWavSystem.get_dthplt());
				kcg_JTextField.setText("" + _fldWavSystem.get_kcg());
				nyqd_JTextField.setText(_fldWavSystem.get_nyqd());
				
				// A DTHPLT of zero (for example "0" or "0.0") means "use computational timestep".
				// Selecting b1 here also fires the item listener, which disables the field.
				if (StringUtil.atof(_fldWavSystem.get_dthplt()) == 0) {
					b1.setSelected(true);
				} else {
					b2.setSelected(true);
				}
				
				dthyd_JTextField.setText("" + _fldWavSystem.get_dthyd());
				// A positive DTHYD means a constant timestep. Zero or negative means variable.
				if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0) {
					dthyd_JComboBox.setSelectedItem("Constant");
				} else {
					// When IOBS is -1 the combo has no "Variable" entry, so this selection is
					// ignored and "Constant" stays selected. For example, a DTHYD of "0" is then
					// shown as Constant and saved back from the text field.
					dthyd_JComboBox.setSelectedItem("Variable");
				}
				
			} else if (_saveNextPanel) {
				if (Message.isDebugOn)
					System.err.println("Timing Props Set!");
				_fldWavSystem.set_nu(nu_JTextField.getText());				
				_fldWavSystem.set_teh(teh_JTextField.getText());
				_fldWavSystem.set_dtout(dtout_JTextField.getText());
				_fldWavSystem.set_kcg(kcg_JTextField.getText());
				_fldWavSystem.set_nyqd(nyqd_JTextField.getText());
				// Round trip with the load branch: b1 is stored as "0", which reloads as b1.
				if (b1.isSelected()) {
					_fldWavSystem.set_dthplt("0");
				} else {
					_fldWavSystem.set_dthplt(dthplt_JTextField.getText());
				}
				
				// "Variable" is stored as "0", matching the load rule that anything not positive
				// shows as Variable.
				if (((String)dthyd_JComboBox.getSelectedItem()).equals(("Variable")))
					_fldWavSystem.set_dthyd("0");
				else 
					_fldWavSystem.set_dthyd(dthyd_JTextField.getText());
			}
		}
	}
	
	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	
	return panel;
}

/**
 * Save branches write to this component, not _currentFWComponent, because by the time a panel is
 * left the current selection already points at the new component.
 */
										// been edited but where the data
										// have not yet been saved.  This
										// gets set when the user makes a
										// selection other than the
										// current component.
										// will be saved the next time a
										// component selection is made.
										// This is done to prevent multiple
										// save operations when the same
										// component is selected
										// repeatedly.


/**
Create the panel for the timing/routing portion of the GUI.
@return the panel with Timing/Routing input controls.
*/
private JPanel xcreateTimingRoutingPanel() {
  int y2 = 0;
  // Create the initial routing time step panel
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout(2,2));
  JPanel panel3 = new JPanel(false);
  panel3.setLayout(gl);
  
  // *****************************************************
  // Explicit routing time step panel
  // This is the panel on the right
  // *****************************************************
  // Radio buttons
  ButtonGroup stepChoices2 = new ButtonGroup();
  JRadioButton b1 = new JRadioButton("Explicit routing not used");
  stepChoices2.add(b1);
  JRadioButton b2 = new JRadioButton("Constant");
  stepChoices2.add(b2);
  JRadioButton b3 = new JRadioButton("Courant");
  stepChoices2.add(b3);
  // Lay out the radio buttons
  y2 = 0;
  GUI.addComponent(panel3, b1, 0, y2++, 2, 1, 0, 0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);
  GUI.addComponent(panel3, b2, 0, y2, 1, 1, 0, 0,
			GridBagConstraints.NONE,	GridBagConstraints.WEST);
  JTextField constant_JTextField = new JTextField(5);
  GUI.addComponent(panel3, constant_JTextField, 1, y2++, 1, 1, 1, 0,
	0, 0, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
  GUI.addComponent(panel3, b3, 0, y2, 1, 1, 0, 0,
			GridBagConstraints.NONE, GridBagConstraints.WEST);
  JTextField courant_JTextField = new JTextField(5);
  GUI.addComponent(panel3, courant_JTextField, 1, y2++, 1, 1, 1, 0,
	0, 0, 0, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
  // Copy/paste controls
  JButton    btnCopyToCB =   new JButton("Copy To Clipboard");
  GUI.addComponent(panel3, btnCopyToCB, 0, y2++, 2, 1, 0, 0,
		12,0,0,0,GridBagConstraints.NONE,GridBagConstraints.CENTER);
  JButton	btnPasteFromCB =  new JButton("Paste From Clipboard");
  GUI.addComponent(panel3, btnPasteFromCB, 0, y2, 2, 1, 0, 0,
		8,0,0,0,GridBagConstraints.NONE,GridBagConstraints.CENTER);
  // Tag the panel
  panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
  "Explicit routing time step (DTEXP)"));

  // ***************************************************
  // Implicit Variable routing time step panel.
  // This is the panel on the left
  // ***************************************************
  // Choice boxes
  JPanel panel2 = new JPanel(false);
  panel2.setLayout(gl);
  // Dropdown for routing choice
  Vector stepChoices = new Vector(3);
  stepChoices.addElement("Constant");
  stepChoices.addElement("Input time step array");
  stepChoices.addElement("Variable (computed by FldWav)");
  y2=0;
  JComboBox	routingTSCB = new JComboBox(stepChoices);
  GUI.addComponent(panel2,routingTSCB,0,y2,1,1,0,0,
		GridBagConstraints.NONE,GridBagConstraints.WEST);
  // Edit field for routing value 
  JLabel timeStepLabel = new JLabel("Timing interval:");
  GUI.addComponent(panel2,timeStepLabel,1,y2,1,1,0,0,
		GridBagConstraints.NONE,GridBagConstraints.WEST);
  JTextField timeStepTextField = new JTextField(3);
  GUI.addComponent(panel2,timeStepTextField,2,y2++,1,1,1,0,0,2,0,0,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
  // Create the data table.
  // Check to see if the array of time steps exists
  boolean useArray = _fldWavSystem.get_dthii() == -1;
  float dthiiValue = StringUtil.atof(_fldWavSystem.get_dthii_value());
  int ndt = useArray?(int)Math.abs(dthiiValue):10;
  FWTable routingTable = new FWTable(ndt, 2);
  String [] columnHeader = new String[] {"Ending time (TDTIN)","Comp interval (DTHIN)"};
  int [] columnWidths = new int[] {140,140};
  routingTable.setHeaderValues(columnHeader);
  routingTable.setColumnWidths(columnWidths );
  JTable table = routingTable.getJTable();
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(250, 400));
  GUI.addComponent(panel2, scrollPane,0,1,3,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST);
  panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
  "Implicit routing time step (DTHII)"));
  // Add left||right panels to container panel
  panel.add("West",panel2);
  panel.add("Center",panel3);
  
  //===================================LISTENERS=========================\\
  // Create listeners
  class CheckBoxListener implements ItemListener {
	public void itemStateChanged(ItemEvent e) {
	  Object source = e.getItemSelectable();
	  if (source == routingTSCB ) {
		// Modes are told apart by substrings of the item text, in the order Constant, Input,
		// Variable. Renaming an item in stepChoices breaks both this branch and the save branch
		// below.
		if (routingTSCB.getSelectedItem().toString().indexOf(
		  "Constant") > -1) {
			timeStepLabel.setText("Timing interval:");
			timeStepTextField.setEnabled(true);
			timeStepTextField.setOpaque(true);
		  }
		  else if (routingTSCB.getSelectedItem().toString().indexOf(
			"Input") > -1) {
			timeStepLabel.setText("");
			timeStepTextField.setEnabled(false);
			timeStepTextField.setOpaque(false);
			// We need some way of capturing the button click
			// and loading in the array
		  }
		  else if (routingTSCB.getSelectedItem().toString().indexOf(
			"Variable") > -1) {
			// In Variable mode the same text field holds the divisor, which is saved as MDT rather
			// than as the DTHII value.
			timeStepLabel.setText("Divisor:");
			timeStepTextField.setEnabled(true);
			timeStepTextField.setOpaque(true);
		  }
		}
		else if ( source == b1 && b1.isSelected()) {
		  setJTextFieldState(constant_JTextField, false);
		  setJTextFieldState(courant_JTextField, false);
		}
		else if ( source == b2 && b2.isSelected()) {
		  setJTextFieldState(constant_JTextField, true);
		  setJTextFieldState(courant_JTextField, false);
		}
		else if ( source == b3 && b3.isSelected()) {
		  setJTextFieldState(constant_JTextField, false);
		  setJTextFieldState(courant_JTextField, true);
		}
	  }
	
	}
	// One listener serves the combo box and all three radio buttons and dispatches on the event
	// source. Registering it before the panel listener means the setSelected and setSelectedIndex
	// calls during loading also update the field states.
	final CheckBoxListener myListener = new CheckBoxListener();
	routingTSCB.addItemListener( myListener );
	b1.addItemListener( myListener );
	b2.addItemListener( myListener );
	b3.addItemListener( myListener );
	TimingRoutingBtnListener myActionListener = new
	TimingRoutingBtnListener(
		btnCopyToCB,routingTable, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);
	class JPanelPChangeListener implements PropertyChangeListener {
	  public void propertyChange(PropertyChangeEvent e) {
		if (Message.isDebugOn) {
		  Message.printStatus(1, "xcreateTimingRoutingPanel",
			"in xcreateTimingRoutingPanel");
		}

		// A null old value means this panel is being shown; otherwise
		// its data are saved to the system.
		  if (e.getOldValue() == null) {
			routingTable.displayTable(
			  _fldWavSystem.get_dthiiTable());
			// Both fields show the same DTEXP value. Only the one matching the selected button is
			// left enabled.
			constant_JTextField.setText ( ""+_fldWavSystem.get_dtexp_value());
			courant_JTextField.setText ( ""+_fldWavSystem.get_dtexp_value());
			// DTEXP 0 selects "not used" and 1 selects Constant. Any other value loads as Courant
			// and is saved back as -1.
			if ( _fldWavSystem.get_dtexp() == 0 )
				b1.setSelected(true);
			else if ( _fldWavSystem.get_dtexp() == 1 )
				b2.setSelected(true);
			else
				b3.setSelected(true);							  
			// We are switching to this panel.
			timeStepTextField.setText(
			  ""+_fldWavSystem.get_dthii_value());
			// DTHII 1 maps to Constant and -1 to Input. Anything else is Variable, and the field
			// is then overwritten with MDT, so this has to follow the DTHII value text set above.
			if ( _fldWavSystem.get_dthii() == 1 )
			  routingTSCB.setSelectedIndex(0);
			else if ( _fldWavSystem.get_dthii() == -1)
			  routingTSCB.setSelectedIndex(1);
			else {
			  routingTSCB.setSelectedIndex(2);
			  timeStepTextField.setText(""+_fldWavSystem.get_mdt());
			}
		}
		else { 
		
			
		// When false, nothing is written, so repeated selection of the same component doesn't save
		// twice.
		if (_saveNextPanel) {
				// The table is saved whatever mode is chosen. The mode and value are set after it.
				routingTable.saveTable(
				_fldWavSystem.get_dthiiTable() );
			String dthii_value, dthii;
			dthii_value = timeStepTextField.getText();
			dthii = routingTSCB.getSelectedItem().toString();
			if ( dthii.indexOf(
			  "Constant") > -1 ) {
			  	_fldWavSystem.set_dthii(1, dthii_value);
			}
			else if ( dthii.indexOf("Input") > -1 ) {
					_fldWavSystem.set_dthii(-1, dthii_value);
			}
			else {
					// Variable mode stores DTHII as 0, so on reload it falls to the else branch
					// and shows MDT again.
					_fldWavSystem.set_dthii(0, "0");
					_fldWavSystem.set_mdt(dthii_value );	
					Message.printStatus(2,"xcreateTimingRoutingPanel","setting mdt to "+dthii_value);
				}
			if ( b1.isSelected() )
				_fldWavSystem.set_dtexp(0, "0");
			else if ( b2.isSelected() ) 
				_fldWavSystem.set_dtexp(1, constant_JTextField.getText());
			else
				_fldWavSystem.set_dtexp(-1, courant_JTextField.getText() );			
			}
          }
    }	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener(myChangeListener);

  return panel;
}

/**
 * Create the panel for the discharge hydrograph portion of the GUI. 
 * @return the panel with discharge hydrograph input controls.
 */
final JPanel xcreateUpstreamBoundaryDischargeHydrograph() {
  int y = 0;
  JPanel panel = new JPanel(false);
  panel.setLayout(new BorderLayout());

  // Row count comes from NU. Column 0 is never editable, and the time column becomes read-only
  // when DTHYD is greater than 0.
  FWTable uphydrographTable =  new FWTable(StringUtil.atoi(_fldWavSystem.get_nu()), 3);
  String [] columnHeader = new String[] {"   ", "Time (T1)","Discharge (ST1)"};
  int [] columnWidths = new int[] {50, 120, 120};
  uphydrographTable.setHeaderValues(columnHeader);
  uphydrographTable.setColumnWidths(columnWidths);
  uphydrographTable.setAllowEdit(0,false);
  if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0.0f){
	uphydrographTable.setAllowEdit(1,false);
  }
  JTable table = uphydrographTable.getJTable();
  JScrollPane scrollPane = new JScrollPane(table);
  table.setPreferredScrollableViewportSize(new Dimension(290, 400));

  // Table goes on the left. The boundary controls are added on the right.
  panel.add("West", scrollPane);

  // ***************************************************
  // upstream boundary discharge hydrograph panel
  JPanel bdry_panel = new JPanel(false);
  bdry_panel.setLayout(gl);
  JButton  btnDischargeHydro =  new JButton("Discharge Hydrograph");
  // The button sits in column 1. Each text field is in column 0 with its label beside it in column
  // 1.
  GUI.addComponent(bdry_panel, 
		btnDischargeHydro, 1, y++, 1,1,0,0,0,0,20,20,0,GridBagConstraints.WEST);
  ButtonGroup group = new ButtonGroup(); 
  JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
		  "Use user defined table", true);
  JRadioButton observation_JRadioButton = new JRadioButton(
  	"Use observation");
    
  
  group.add(userDefinedTable_JRadioButton);
  group.add(observation_JRadioButton);  
  GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  GUI.addComponent(bdry_panel, observation_JRadioButton, 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_minimum_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_minimum_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Min. Discharge(cfs) (STM)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_STNAME_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_STNAME_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Station name (STNAME)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  JTextField	us_DTYPE_JTextField = new JTextField(5);
  GUI.addComponent(bdry_panel,	us_DTYPE_JTextField, 0, y, 1,1,0,0,0,0,0,20,0,GridBagConstraints.EAST);
  GUI.addComponent(bdry_panel, new JLabel("Data Type (DTYPE)"), 1, y++, 1,1,0,0,0,0,0,20,0,GridBagConstraints.WEST);
  
  JButton	btnCopyToCB =   new JButton("Copy To Clipboard");
  GUI.addComponent(bdry_panel, btnCopyToCB, 0, y, 1, 1, 0, 0,
		24,0,0,0,GridBagConstraints.NONE,GridBagConstraints.WEST);
  JButton	btnPasteFromCB =  new JButton("Paste From Clipboard");
  GUI.addComponent(bdry_panel, btnPasteFromCB, 1, y, 1, 1, 0, 0,
		24,0,0,20,GridBagConstraints.NONE,GridBagConstraints.EAST);
  panel.add("East", bdry_panel);

  
  
  UpDischargeHydroListener myActionListener = new UpDischargeHydroListener(btnDischargeHydro, uphydrographTable,btnCopyToCB, btnPasteFromCB);
  btnDischargeHydro.addActionListener(myActionListener);
  btnCopyToCB.addActionListener(myActionListener);
  btnPasteFromCB.addActionListener(myActionListener);
  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	  if (Message.isDebugOn) {
		Message.printDebug(1,
		  "xcreateUpstreamBoundaryDischargeHydrograph",
		  "in xcreateUpstreamBoundaryDischargeHydrograph");
	  }

	// A null old value means this panel is being shown; otherwise
	// its data are saved to the previous river.
	  if (e.getOldValue() == null) {
		// We are switching to this panel.
		River	currentRiv = (River)_currentFWComponent;
		try {
		// A boundary is created only when missing, so existing boundary data are kept.
		if (currentRiv.get_us_boundary()==null)
		  currentRiv.createUSBoundary(2, StringUtil.atoi(
		  _fldWavSystem.get_nu()));
		// Displayed before verification so the table still shows the boundary if verifyUSBoundary
		// throws. It is displayed again afterwards with the verified data.
		uphydrographTable.displayTable(StringUtil.atoi(
		  _fldWavSystem.get_nu()),
			currentRiv.get_us_boundary());
		currentRiv.verifyUSBoundary();
		uphydrographTable.displayTable(
		  StringUtil.atoi(_fldWavSystem.get_nu()),
			currentRiv.get_us_boundary());
			
			us_minimum_JTextField.setText(""+currentRiv.get_stm());
		us_STNAME_JTextField.setText(""+
		currentRiv.get_us_bound_stname() );
		us_DTYPE_JTextField.setText(""+
		currentRiv.get_us_bound_dtype() );
		boolean showObsOption = false;
		// The observation option is offered only when IOBS is 1, KPL is 2 or 3, and the first
		// cross section has a station defined.
		if ( _fldWavSystem.get_iobs() == 1 && ( _fldWavSystem.get_kpl() == 2 || _fldWavSystem.get_kpl() == 3 )){
			// observation data may be available.  See if there is a
			// station associated with the first point.  If so, allow user to set it
			try {
				CrossSection xs = currentRiv.getCrossSection(0);
				if ( xs != null && xs.getStationDefined()) {
					showObsOption = true;
					if (!currentRiv.useUSBoundaryUserDefinedTable()){
						observation_JRadioButton.setSelected(true);
					}				
				}
			}
			catch ( Exception e1 ){
				// Failure here only logs. The observation button then stays disabled.
				Message.printWarning(2, "xcreateUpstreamBoundaryDischargeHydrograph", "Unable to determine if observation data exists.");
			}
		}
		observation_JRadioButton.setEnabled(showObsOption);		
		}
		catch ( Exception e2 ) {
			// Any failure above skips the rest of the loading, including the text fields.
			Message.printWarning(2,
			 "xcreateUpstreamBoundaryDischargeHydrograph", e2);
		}
	  }
	  else {
		if (_saveNextPanel) {
		  // The previous component must also be a River.
		  River previousRiv = (River)_prevFWComponent;
		  uphydrographTable.saveTable(
			previousRiv.get_us_boundary() );
			// Only the user-defined button's state is stored. Observation is recorded as the
			// user-defined table not being used.
			previousRiv.set_useUserDefinedTableUSBoundary(userDefinedTable_JRadioButton.isSelected());
			previousRiv.set_stm(us_minimum_JTextField.getText()); 
			previousRiv.set_us_bound_stname(us_STNAME_JTextField.getText());   
			previousRiv.set_us_bound_dtype(us_DTYPE_JTextField.getText());    
				  		
		}
	  }
	}	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener( myChangeListener );
  return panel;
}

/**
 * Create the panel for the upstream boundary mathematical hydrograph.
 * @return the panel with mathematical hydrograph input controls.
 */
final JPanel xcreateUpstreamBoundaryMathHydro() {
  int y = 0;
  JPanel panel = new JPanel(false);
  panel.setLayout(gl);
  

  // ***************************************************
  // upstream boundary mathematical hydrograph panel

  JTextField tpg_JTextField = new JTextField(5);
  GUI.addComponent(panel, tpg_JTextField,
		0, y, 1, 1, 0, 0, 0, 0, 0, 5, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Time from steady flow to peak (TPG)"),
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField rho_JTextField = new JTextField(5);
  GUI.addComponent(panel, rho_JTextField,
		0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Ratio of peak to initial flow (RHO)"),
		1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField	gama_JTextField = new JTextField(5);
  GUI.addComponent(panel,	gama_JTextField, 0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel, new JLabel("Ratio of TG to TPG (GAMA)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  JTextField yq1_JTextField = new JTextField(5);
  GUI.addComponent(panel, yq1_JTextField, 0, y, 1, 1, 0, 0, 0, GridBagConstraints.WEST);
  GUI.addComponent(panel,
		new JLabel("Initial steady discharge or WSEL (YQ1)"), 1, y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

  class JPanelPChangeListener implements PropertyChangeListener {
	public void propertyChange(PropertyChangeEvent e) {
	  if (Message.isDebugOn) {
		Message.printStatus(1, "xcreateUpstreamBoundaryMathHydro",
			"in xcreateUpstreamBoundaryMathHydro");
	  }

	  // A null old value means this panel is being shown; otherwise
	  // its data are saved to the previous river.

	  if (e.getOldValue() == null) {
		// We are switching to this panel.
		River currentRiv = (River)_currentFWComponent;

		try {
		  // The boundary is created only when missing, as in the discharge hydrograph panel. A
		  // creation or verification failure is logged and the fields are still filled below.
		  if (currentRiv.get_us_boundary()==null)
			currentRiv.createUSBoundary(10, StringUtil.atoi(
			  _fldWavSystem.get_nu()));
		  currentRiv.verifyUSBoundary();
		}
		catch (Exception ex) {
		  Message.printWarning(2,
			"xcreateUpstreamBoundaryMathHydro",
			"Unable to create upstream boundary.");
		  Message.printWarning(2,
		    "xcreateUpstreamBoundaryMathHydro", ex);
		}
		tpg_JTextField.setText(currentRiv.get_tpg());
		rho_JTextField.setText(currentRiv.get_rho());
		gama_JTextField.setText(currentRiv.get_gama());
		yq1_JTextField.setText(currentRiv.get_yq1());
	  }
	  else {
		if (_saveNextPanel) {
		  // This holds the previous component despite its name, matching the save rule of the
		  // other panels.
		  River currentRiv = (River)_prevFWComponent;
		  currentRiv.set_tpg(tpg_JTextField.getText());
		  currentRiv.set_rho(rho_JTextField.getText());
		  currentRiv.set_gama(gama_JTextField.getText());
		  currentRiv.set_yq1(yq1_JTextField.getText());
		}
	  }
	}	
  }
  final JPanelPChangeListener myChangeListener =
	new JPanelPChangeListener();
  panel.addPropertyChangeListener( myChangeListener );
  return panel;
}


	/**
	 * When false, the property change listeners skip saving panel input into the previous
	 * component.
	 */


	final JPanel xcreateUpstreamBoundaryStageHydro() {

		int y = 0;
		JPanel panel = new JPanel(false);
		// upstream hydrographs
		panel.setLayout(new BorderLayout());
		// One row per nu value, with a label column, a time column and a stage column.
		FWTable uphydrographTable = new FWTable(StringUtil.atoi(_fldWavSystem
				.get_nu()), 3);
		String[] columnHeader = { "   ", "Time (T1)", "Stage (ST1)" };
		int[] columnWidths = { 50, 120, 120 };
		uphydrographTable.setHeaderValues(columnHeader);
		uphydrographTable.setColumnWidths(columnWidths);
		uphydrographTable.setAllowEdit(0, false);
		// With a positive dthyd, the time column is read-only as well as the row label column.
		if (StringUtil.atof(_fldWavSystem.get_dthyd()) > 0) {
			uphydrographTable.setAllowEdit(1, false);
		}

		JTable table = uphydrographTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(290, 200));

		panel.add("West", scrollPane);

		JPanel bdry_panel = new JPanel(false);
		bdry_panel.setLayout(gl);

		JButton btnStageHydro = new JButton("Stage Hydrograph");

		GUI.addComponent(bdry_panel, btnStageHydro, 1, y++, 1, 1, 0, 0, 0, 0,
				20, 20, 0, GridBagConstraints.WEST);

		ButtonGroup group = new ButtonGroup();
		JRadioButton userDefinedTable_JRadioButton = new JRadioButton(
				"Use user defined table", true);
		JRadioButton observation_JRadioButton = new JRadioButton(
				"Use observation");
		group.add(userDefinedTable_JRadioButton);
		group.add(observation_JRadioButton);
		GUI.addComponent(bdry_panel, userDefinedTable_JRadioButton, 1, y++, 1,
				1, 0, 0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		GUI.addComponent(bdry_panel, observation_JRadioButton, 1, y++, 1, 1, 0,
				0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		JTextField us_minimum_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_minimum_JTextField, 0, y, 1, 1, 0, 0,
				0, 0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Min. Stage(ft) (STM)"), 1,
				y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField us_STNAME_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_STNAME_JTextField, 0, y, 1, 1, 0, 0, 0,
				0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Station name (STNAME)"), 1,
				y++, 1, 1, 0, 0, 0, 0, 0, 20, 0, GridBagConstraints.WEST);

		JTextField us_DTYPE_JTextField = new JTextField(5);
		GUI.addComponent(bdry_panel, us_DTYPE_JTextField, 0, y, 1, 1, 0, 0, 0,
				0, 0, 20, 0, GridBagConstraints.EAST);
		GUI.addComponent(bdry_panel, new JLabel("Data Type (DTYPE)"), 1, y++,
				1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(bdry_panel, btnCopyToCB, 0, y, 1, 1, 0, 0, 24, 0, 0,
				0, 0, GridBagConstraints.WEST);
		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(bdry_panel, btnPasteFromCB, 1, y, 1, 1, 0, 0, 24, 0,
				0, 20, 0, GridBagConstraints.EAST);

		panel.add("East", bdry_panel);

		UpStageHydroListener myActionListener = new UpStageHydroListener(
				btnStageHydro, uphydrographTable, btnCopyToCB, btnPasteFromCB);
		btnStageHydro.addActionListener(myActionListener);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateUpstreamBoundaryStageHydro",
							"in xcreateUpstreamBoundaryStageHydro");
				}
				// A null old value means the panel is being shown for _currentFWComponent, so it
				// is filled from that river. Any other value means the panel is being left, and
				// edits are written back to _prevFWComponent.
				if (e.getOldValue() == null) {
					// The cast requires the panel to be shown only for River components. A
					// ClassCastException here is caught below and only logged.
					River currentRiv = (River) _currentFWComponent;
					try {

						// A river with no upstream boundary gets one sized to nu rows before
						// display, so displayTable and verifyUSBoundary always receive a boundary.
						if (currentRiv.get_us_boundary() == null)
							currentRiv.createUSBoundary(1, StringUtil
									.atoi(_fldWavSystem.get_nu()));

						uphydrographTable.displayTable(StringUtil
								.atoi(_fldWavSystem.get_nu()), currentRiv
								.get_us_boundary());
						// The table is shown again after verifyUSBoundary so that it reflects
						// whatever the verification changed in the boundary.
						currentRiv.verifyUSBoundary();
						uphydrographTable.displayTable(StringUtil
								.atoi(_fldWavSystem.get_nu()), currentRiv
								.get_us_boundary());

						us_minimum_JTextField.setText(""
								+ currentRiv.get_stm());
						us_STNAME_JTextField.setText(""
								+ currentRiv.get_us_bound_stname());
						us_DTYPE_JTextField.setText(""
								+ currentRiv.get_us_bound_dtype());

						boolean showObsOption = false;

						// The observation choice is offered only when iobs is 1, kpl is 1 or 3,
						// and the first cross section of the river has a station defined.
						if (_fldWavSystem.get_iobs() == 1
								&& (_fldWavSystem.get_kpl() == 1 || _fldWavSystem
										.get_kpl() == 3)) {
							// get the 1st cross-section of the upstream
							// reach
							// and check if measured data is available
							try {
								CrossSection xs = currentRiv
										.getCrossSection(0);
								if (xs != null && xs.getStationDefined()) {
									showObsOption = true;
									// use obs unless the river is set to use
									// the user defined table
									if (currentRiv
											.useUSBoundaryUserDefinedTable()) {
										// do nothing - keep the default
										// (user defined)
									} else {
										observation_JRadioButton
												.setSelected(true);
									}
								}
							} catch (Exception e1) {
								Message.printWarning(2, "xcreateUpstreamBoundaryStageHydro",
										"Unable to determine if observation data exists.");
							}
						}
						// This is set on every show, so the observation button is disabled again
						// for a river that does not meet the conditions above.
						observation_JRadioButton.setEnabled(showObsOption);
					} catch (Exception e2) {
						Message.printWarning(2, "xcreateUpstreamBoundaryStageHydro", e2);
					}
				} else {
					// before moving to another panel
					// save user input
					if (_saveNextPanel) {
						// Edits are written to _prevFWComponent, not the current one. That field
						// must still refer to the river this panel was showing when the event
						// fires, or the values land on the wrong river.
						River previousRiv = (River) _prevFWComponent;
						uphydrographTable.saveTable(previousRiv
								.get_us_boundary());
						previousRiv.set_useUserDefinedTableUSBoundary(
								userDefinedTable_JRadioButton.isSelected());
						previousRiv.set_stm(us_minimum_JTextField.getText());
						previousRiv.set_us_bound_stname(us_STNAME_JTextField
								.getText());
						previousRiv.set_us_bound_dtype(us_DTYPE_JTextField
								.getText());
					}
				}
			}

		}

		// Add listener for this particular panel to recover information
		// for this particular river
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

	// Panel for the flow loss/gain reach and parameters (XLOS, QLOS, ALOS)
	private JPanel xcreateVolumeLossesPanel() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);

		int y2 = 0;
		JComboBox xlos1_JComboBox = new JComboBox();
		GUI.addComponent(panel2, xlos1_JComboBox, 0, y2, 1, 1, 0, 0, 2, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2,
				new JLabel("Upstream cross section (XLOS(1))"), 1, y2++, 1, 1,
				0, 0, 0, GridBagConstraints.WEST);

		JComboBox xlos2_JComboBox = new JComboBox();
		GUI.addComponent(panel2, xlos2_JComboBox, 0, y2, 1, 1, 0, 0, 2, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel2, new JLabel(
				"Downstream cross section (XLOS(2))"), 1, y2++, 1, 1, 0, 0, 0,
				GridBagConstraints.WEST);

		GUI.addComponent(panel, panel2, 0, y++, 2, 1, 0, 0, 0, 0, 10, 0, 0,
				GridBagConstraints.WEST);
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"XSReach where flow loss/gain occurs"));

		JTextField qlos_JTextField = new JTextField(5);
		GUI.addComponent(panel, qlos_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0, 10,
				0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel("Loss/gain percentage (QLOS)"), 1,
				y++, 1, 1, 0, 0, 0, GridBagConstraints.WEST);

		JTextField alos_JTextField = new JTextField(5);
		GUI.addComponent(panel, alos_JTextField, 0, y, 1, 1, 0, 0, 0, 10, 0,
				10, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel(
				"Loss/gain distribution coefficient (ALOS)"), 1, y++, 1, 1, 0,
				0, -5, 0, 0, 0, 0, GridBagConstraints.WEST);
		GUI.addComponent(panel, new JLabel(
				"(0.3-3.0; use 1.0 for linear distribution)"), 1, y++, 1, 1, 0,
				0, -10, 0, 0, 0, 0, GridBagConstraints.WEST);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateVolumnLossesPanel",
							"in xcreateVolumnLossesPanel");
				}
				if (e.getOldValue() == null) { // update the panel
					// This cast is outside any try block, so showing this panel for a non-River
					// component throws out of the listener.
					River currentRiv = (River) _currentFWComponent;
					qlos_JTextField.setText(currentRiv.get_qlos());
					alos_JTextField.setText(currentRiv.get_alos());
					// fill the XLOS combo boxes with all cross-sections of
					// the river and select the saved ones
					XSectionMgr xsectionMgr = currentRiv.getXSectionMgr();
					if (xsectionMgr == null) {
						Message
								.printWarning(2, "xcreateVolumnLossesPanel",
										"No XS available.");
						// If the river has no cross section manager, QLOS and ALOS are already
						// filled, but the XLOS boxes stay as they were.
						return;
					}

					Vector v = xsectionMgr.getCrossSectionList();
					for (int i = 0; i < v.size(); i++) {
						xlos1_JComboBox.addItem((String) v.elementAt(i));
						xlos2_JComboBox.addItem((String) v.elementAt(i));
					}

					String xlos1 = currentRiv.get_xlos1();
					if (xlos1 != null) {
						// JComboBox ignores a value that is not in its list when it is not
						// editable. A saved name missing from the cross section list leaves the
						// default selection.
						xlos1_JComboBox.setSelectedItem(xlos1);
					}

					String xlos2 = currentRiv.get_xlos2();
					if (xlos2 != null) {
						xlos2_JComboBox.setSelectedItem(xlos2);
					}
				} else {
					// before moving to another panel
					// save user input
					if (_saveNextPanel) {
						River currentRiv = (River) _prevFWComponent;
						currentRiv.set_qlos(qlos_JTextField.getText());
						currentRiv.set_alos(alos_JTextField.getText());
						// Once items exist, the box always has a selection. With an empty list,
						// getSelectedItem would be null, so the river's saved XLOS is left
						// unchanged.
						if (xlos1_JComboBox.getItemCount() > 0) {
							currentRiv.set_xlos1(xlos1_JComboBox
									.getSelectedItem().toString());
						}
						if (xlos2_JComboBox.getItemCount() > 0) {
							currentRiv.set_xlos2(xlos2_JComboBox
									.getSelectedItem().toString());
						}
					}
				}
			}
		}

		// Add listener for this particular panel to recover information
		// for this particular river
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener("ancestor", myChangeListener);

		return panel;
	}

	// Create the panel to edit the flood plain conveyance table.
	private JPanel xcreateXSConveyance() {
		int y = 0;
		JPanel panel = new JPanel(false);
		panel.setLayout(new BorderLayout());

		// The conveyance table has one row per kflp_value entry, plus a label column. For example,
		// a value of 5 gives 5 rows of 3 columns.
		int kflp = StringUtil.atoi(_fldWavSystem.get_kflp_value());
		FWTable kflpTable = new FWTable(kflp, 3);

		String[] columnHeader = { "   ", "Elev (HKC)", "Conveyance (QKC)" };
		int[] columnWidths = { 50, 120, 120 };
		kflpTable.setHeaderValues(columnHeader);
		kflpTable.setColumnWidths(columnWidths);

		JTable table = kflpTable.getJTable();
		JScrollPane scrollPane = new JScrollPane(table);
		table.setPreferredScrollableViewportSize(new Dimension(290, 400));

		panel.add("West", scrollPane);

		// Add a message that informs the user that this table is not used
		// because the conveyance table option is not used.
		JPanel warningPanel = new JPanel(false);
		warningPanel.setLayout(gl);
		JLabel warningLabel1 = new JLabel(
				"The conveyance table is only used when the Flood plain ");
		JLabel warningLabel2 = new JLabel(
				"selection is set to \"Flood plain - Input K\"");
		JLabel warningLabel3 = new JLabel("(See System/Hydraulics panel)");
		// y restarts at 0 because the warning labels are placed in their own panel grid.
		y = 0;
		GUI.addComponent(warningPanel, warningLabel1, 0, y++, 1, 1, 0, 0, 20,0,0,0,0,GridBagConstraints.WEST);
		GUI.addComponent(warningPanel, warningLabel2, 0, y++, 1, 1, 0, 0, 0,GridBagConstraints.WEST);
		GUI.addComponent(warningPanel, warningLabel3, 0, y++, 1, 1, 0, 0, 0,0,8,0,0,GridBagConstraints.WEST);
		panel.add("North", warningPanel);

		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);

		JButton btnCopyToCB = new JButton("Copy To Clipboard");
		GUI.addComponent(panel3, btnCopyToCB, 0, 0, 1, 1, 0, 0, 8, 0, 4, 8, 0,
				GridBagConstraints.CENTER);

		JButton btnPasteFromCB = new JButton("Paste From Clipboard");
		GUI.addComponent(panel3, btnPasteFromCB, 1, 0, 1, 1, 0, 0, 8, 8, 4, 0, 0,
				GridBagConstraints.CENTER);
		// The clipboard buttons are only enabled when the conveyance table
		// option is selected
		if (kflp > 0 && _fldWavSystem.get_kflp() == 2) {
			btnCopyToCB.setEnabled(true);
			btnPasteFromCB.setEnabled(true);
		} else {
			btnCopyToCB.setEnabled(false);
			btnPasteFromCB.setEnabled(false);
		}

		panel.add(panel3, "South");

		XSConveyanceBtnListener myActionListener = new XSConveyanceBtnListener(
				btnCopyToCB, kflpTable, btnPasteFromCB);
		btnCopyToCB.addActionListener(myActionListener);
		btnPasteFromCB.addActionListener(myActionListener);

		class JPanelPChangeListener implements PropertyChangeListener {
			public void propertyChange(PropertyChangeEvent e) {
				if (Message.isDebugOn) {
					Message.printStatus(1, "xcreateXSConveyance", "in xcreateXSConveyance");
				}
				if (e.getOldValue() == null) { // update the panel
					// The cast requires this panel to be shown only for CrossSection components.
					CrossSection currentXS = (CrossSection) _currentFWComponent;
					try {

						// When kflp_value is 0, no conveyance table is created or displayed for
						// the cross section.
						if (StringUtil.atoi(_fldWavSystem.get_kflp_value()) != 0) {
							if (currentXS.getConveyanceTable() == null) {
								currentXS
										.createConveyanceTable(StringUtil
												.atoi(_fldWavSystem
														.get_kflp_value()));
							}
							kflpTable.displayTable(StringUtil
									.atoi(_fldWavSystem.get_kflp_value()),
									currentXS.getConveyanceTable());
							
						}

						// kflp 2 selects the input conveyance option. Only then is the table
						// shown, and otherwise the explanatory labels replace it.
						if (_fldWavSystem.get_kflp() == 2) {
							// show the table
							kflpTable.getJTable().setVisible(true);
							warningLabel1.setVisible(false);
							warningLabel2.setVisible(false);
							warningLabel3.setVisible(false);
						} else {
							// hide the table and show the message
							kflpTable.getJTable().setVisible(false);
							warningLabel1.setVisible(true);
							warningLabel2.setVisible(true);
							warningLabel3.setVisible(true);
						}
					} catch (Exception e2) {
						Message.printWarning(2, "xcreateXSConveyance", e2);
					}
				} else {
					// before moving to another panel save user input
					if (_saveNextPanel && _fldWavSystem.get_kflp() == 2) {
						CrossSection currentXS = (CrossSection) _prevFWComponent;
						kflpTable.saveTable(currentXS.getConveyanceTable());
					}
				}
			}
		}
		// Add listener for this particular panel to recover information
		// for this particular XS
		JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
		panel.addPropertyChangeListener(myChangeListener);

		return panel;
	}

	private JPanel xcreateXSectionProfilePanel() {
		// The manager is taken from the component current when the panel is built. The graph
		// listener stays bound to it afterwards.
		XSectionMgr xsmgr = (XSectionMgr) _currentFWComponent;

		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JButton btnElevationProfile = new JButton("Elevation Profile");
		GUI.addComponent(panel, btnElevationProfile, 0, 0, 1, 1, 0, 0, 0,
				GridBagConstraints.WEST);

		GraphPanelListener myActionListener = new GraphPanelListener(
				btnElevationProfile, xsmgr);

		btnElevationProfile.addActionListener(myActionListener);

		return panel;
	}


/**
Builds the cross section summary panel, with its table, its averaging button
and its clipboard buttons.
*/
private JPanel xcreateXSectionSummaryPanel() {
	final JPanel panel = new JPanel(false);
	panel.setLayout(new BorderLayout());

	// The current component must be an XSectionMgr when this panel is built, or this cast throws.
	final XSectionMgr xsmgr = (XSectionMgr)_currentFWComponent;
	TableModel dataModel = new XSectionTableModel(xsmgr);
	String distance_type = "";
	if( _fldWavSystem.get_metric() == 0 ) {
		distance_type = "Mile";
	}
	else {
		distance_type = "KM";
	}
	String [] columnHeader = {
				"Active",
				"   ",
				"Location "+distance_type,
				"Cross Section Name",
				"Internal Boundary",
				"Manning's \"N\" Reach",
				"Lateral Inflow",
				"Levee",
				"Obs/plotting Station" };
	final JTable table = new JTable( dataModel );
	TableColumn column = null;
	// This assumes the model has at least nine columns, one for each header below.
	for ( int i = 0; i < 9; i++) {
		column = table.getColumnModel().getColumn(i);
		if (i<=1) {
			column.setMaxWidth(25);
		}
		else {
			column.setMaxWidth(125);
		}
		column.setHeaderValue(columnHeader[i]);
	}
	
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(350,400));
	// With auto-resize off, columns keep their widths and the table scrolls sideways instead.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	panel.add ("Center", scrollPane);

	JPanel panel2 = new JPanel(false);
	// The same GridBagLayout instance is shared with panel3.
	panel2.setLayout(gl);

	JButton btnAverage = new JButton("Average");
	btnAverage.setEnabled(false);
	GUI.addComponent(panel2, btnAverage, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, 
		GridBagConstraints.CENTER);

	panel.add("North", panel2);

	btnAverage.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			try {
				int[] selected = table.getSelectedRows();
				// Fewer than two rows would give no range to divide, since the start and end come
				// from different sections.
				if (selected.length < 2) {
					new ResponseDialog(s_frame, "Must select at least two cross sections to average.").response();
					return;
				}
				CrossSection oldXS;
				String value = new TextResponseDialog(s_frame, "Number of cross sections to produce:").response();
				int numXS = 0;
				try {
					numXS = new Integer(value).intValue();
				}
				catch (Exception e1) {
					new ResponseDialog(s_frame, "Number of corss sections must be an integer.").response();
					return;
				}

				Vector vectOldXS = new Vector();
				for (int i = 0; i < selected.length; i++) {
					vectOldXS.addElement(xsmgr.getCrossSection(selected[i]));
				}

				// getSelectedRows returns rows in ascending order, so the first and last selected
				// rows bound the averaged range.
				oldXS = (CrossSection)vectOldXS.elementAt(0);
				double beginXT = new Double(oldXS.get_xt()).doubleValue();
				oldXS = (CrossSection)vectOldXS.elementAt(vectOldXS.size() - 1);
				double endXT = new Double(oldXS.get_xt()).doubleValue();
				// Bin width is rounded to two decimals. Example: first selected at 10.0 and last
				// at 12.5 with 2 requested gives bins of 1.25. Zero or a negative count produces
				// no new sections.
				double deltaXT = Math.round(100.0 * (endXT - beginXT) / (double)numXS) / 100.0;

				Vector vectNewXS = new Vector();
				for (int i = 0; i < numXS; i++) {
					Vector vectES = new Vector();
					double sumXT = 0, sumLOVB = 0, sumROVB = 0;
					int numXT = 0;
					for (Enumeration enumeration = vectOldXS.elements(); enumeration.hasMoreElements();) {
						oldXS = (CrossSection)enumeration.nextElement();
						double currXT = new Double(oldXS.get_xt()).doubleValue();
						// Both bin edges are inclusive, so a section lying exactly on an edge is
						// counted in both neighbouring bins.
						if (currXT >= beginXT + i * deltaXT && currXT <= beginXT + (i + 1) * deltaXT) {
							sumXT += currXT;
							// The location is counted before the elevation table check, so
							// sections without a table still shape the averaged location.
							numXT++;
							Table tableES = oldXS.get_elev_station();
						   	if (tableES == null) {
								continue;
							}
							vectES.addElement(tableES);
							sumLOVB += (double)oldXS.get_stchl();
							sumROVB += (double)oldXS.get_stchr();
						}
					}
					double avgXT = Math.round(100.0 * (sumXT / (double)numXT)) / 100.0;
					String strXT = (new Double(avgXT)).toString();
					CrossSection newXS = new CrossSection(strXT);
					newXS.set_xt(strXT, false);
					vectNewXS.addElement(newXS);
					if (vectES.size() > 0) {
						Vector data = ElevationStationManager.average(vectES);
						Vector stations = (Vector)data.elementAt(0);
						// Bank sums and this divisor cover only sections that have an elevation
						// table.
						double avgLOVB = Math.round(100.0 * (sumLOVB / (double)vectES.size())) / 100.0;
						double avgROVB = Math.round(100.0 * (sumROVB / (double)vectES.size())) / 100.0;
						// Averaged bank positions are snapped to the nearest station of the
						// averaged elevation-station table.
						newXS.set_stchl((float)ElevationStationManager.nearestStation(stations, avgLOVB));
						newXS.set_stchr((float)ElevationStationManager.nearestStation(stations, avgROVB));
						Vector types = new Vector();
						types.addElement("");
						types.addElement("");
						newXS.createElevationStationTable(data, types);
					}
				}
				for (Enumeration enumeration = vectOldXS.elements(); enumeration.hasMoreElements();) {
					oldXS = (CrossSection)enumeration.nextElement();
				}
				for (Enumeration enumeration = vectNewXS.elements(); enumeration.hasMoreElements();) {
					CrossSection xs = (CrossSection)enumeration.nextElement();
				}
				table.updateUI();
				_systemTree.updateUI();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			catch (Exception e3) {
				// Any failure here is only printed, and the user gets no message.
				e3.printStackTrace();
			}
		}
	});

	JPanel panel3 = new JPanel(false);
	panel3.setLayout(gl);
	JButton btnCopyToCB = new JButton("Copy To Clipboard");
	GUI.addComponent(panel3, btnCopyToCB, 0, 0, 1, 1, 0, 0,
		4, 0, 4, 8,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);

	JButton btnPasteFromCB = new JButton("Paste From Clipboard");
	GUI.addComponent(panel3, btnPasteFromCB, 1, 0, 1, 1, 0, 0,
		4, 8, 4, 0,
		GridBagConstraints.NONE, GridBagConstraints.CENTER);

	panel.add(panel3, BorderLayout.SOUTH);

	// Copy and paste share one listener, which is given both buttons and the table.
	XSectionSummaryBtnListener myActionListener =
		new XSectionSummaryBtnListener(btnCopyToCB, table, btnPasteFromCB);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);
	return panel;
}

	/**
	 * Component whose values the panels load and whose features the item handlers change.
	 */
	/**
	 * Component that receives panel edits when the property listener saves.
	 */
	/**
	 * When false, property changes with a non-null old value do not save the panel fields.
	 */

	// main container for FW system object...
	
	
	/**
	XSection Parameters panel including:
	<ul>
	<li> Section description panel: river location, latitude, longitude,
	floodstage elevation, initial water surface elevation, initial discharge,
	minimum active channel area, expansion/contraction coefficient and
	minimum computational distance; </li>
	<li> Cross section has border panel: internal boundary, Manning's "N" reach,
	lateral inflow, left and right bank levees and plotting/observed station;</li>
	<li> Routing method (KRCHT) border panel and the special cross-section
	shape (IFXC) checkbox.</li>
	</ul>
	@return created panel
	*/
	private JPanel xcreateXSParameters()
	{	int y = 0;
		// main panel...
		JPanel mainPanel = new JPanel(false);
		mainPanel.setLayout(gl);
		
		// organized in a Grid Bag Layout
		
		// Section description panel w/ river stationing parameters, etc...
		JPanel panel = new JPanel(false);
		panel.setLayout(gl);
		JTextField xt_JTextField = new JTextField(5);
		GUI.addComponent(panel,xt_JTextField,
				0,y,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		
		JLabel xtJLabel = new JLabel("River location (XT)");
		GUI.addComponent(panel,xtJLabel,
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField lat_JTextField = new JTextField(5);
		GUI.addComponent(panel,lat_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Latitude in decimal degrees (LAT)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField lon_JTextField = new JTextField(5);
		GUI.addComponent(panel,lon_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Longitude in decimal degrees (LON)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		    
		JTextField flst_JTextField = new JTextField(5);
		GUI.addComponent(panel,flst_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Floodstage elevation (FLST)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	

		JTextField ydi_JTextField = new JTextField(5);
		GUI.addComponent(panel,ydi_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Initial water surface elevation (YDI)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	
		
		JTextField qdi_JTextField = new JTextField(5);
		GUI.addComponent(panel,qdi_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Initial discharge (QDI)"),
				1,y++,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);	
		
		JTextField as_JTextField = new JTextField(5);
		GUI.addComponent(panel,as_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Minimum active channel area (AS)"),
						 1,y++,1,1,0,0, GridBagConstraints.NONE,
						 GridBagConstraints.WEST);
		    
		JTextField fkec_JTextField = new JTextField(5);
		GUI.addComponent(panel,fkec_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		// Both halves of the label share one grid cell. The -10 and 10 top insets push them apart
		// into two lines, and y advances only after the second half.
		GUI.addComponent(panel,new JLabel("Expansion/contraction"),
				1,y,1,1,0,0, -10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("coefficient (FKEC)"),
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		JTextField dxm_JTextField = new JTextField(5);
		GUI.addComponent(panel,dxm_JTextField,
				0,y,1,1,0,0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("Minimum computational"),
				1,y,1,1,0,0, -10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		GUI.addComponent(panel,new JLabel("distance (DXM)"),
				1,y++,1,1,0,0, 10, 0, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);

		// 'Cross section has' panel with checkboxes for special XS features...
		JPanel panel3 = new JPanel(false);
		panel3.setLayout(gl);
		
		// Figure out if this is the most upstream XS.
		XSectionMgr parent = (XSectionMgr) _currentFWComponent.getParent();
		CrossSection mostUpstreamXS = parent.getMostUpstreamXS();
		boolean isMostUpstreamXS = false;
		if (_currentFWComponent.getName().equals(mostUpstreamXS.getName())){
			isMostUpstreamXS= true;
		}

		// add combobox elements (no lock and dam on the most upstream XS)...
		Vector IBVec = new Vector(4);
			IBVec.addElement("Dam");
			if(!isMostUpstreamXS){
				IBVec.addElement("Lock and Dam");
			}
			IBVec.addElement("Bridge");
			IBVec.addElement("Rating Curve");
		int y2 = 0;
		
		// 'Active' and 'Defined' columns...
		GUI.addComponent(panel3,new JLabel("Active"),
				0,y2,1,1,1,0, -10, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Defined"),
				1,y2++,1,1,1,0, -10, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		JCheckBox cbInternalBoundaryActive = new JCheckBox();
		GUI.addComponent(panel3,cbInternalBoundaryActive,
				0,y2,1,1,0,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbInternalBoundaryDefined = new JCheckBox();
		GUI.addComponent(panel3,cbInternalBoundaryDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		// The IB label row is followed by the type combo on its own row in the same column.
		GUI.addComponent(panel3,new JLabel("Internal Boundary"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		JComboBox IBComboBox = new JComboBox(IBVec);
		GUI.addComponent(panel3,IBComboBox,
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);

		// Manning's N reach...
		JCheckBox cbManningsNReachActive = new JCheckBox();
		GUI.addComponent(panel3,cbManningsNReachActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbManningsNReachDefined = new JCheckBox();
		GUI.addComponent(panel3,cbManningsNReachDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Manning's \"N\" Reach"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		    
		// lateral inflow...
		JCheckBox cbLateralInflowActive = new JCheckBox();
		GUI.addComponent(panel3,cbLateralInflowActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLateralInflowDefined = new JCheckBox();
		GUI.addComponent(panel3,cbLateralInflowDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Lateral Inflow"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		// left edge levee...
		JCheckBox cbLeveeActive = new JCheckBox();
		GUI.addComponent(panel3,cbLeveeActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLeveeDefined = new JCheckBox();
		GUI.addComponent(panel3,cbLeveeDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Levee (left bank)"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		// right edge levee...
		JCheckBox cbLevee2Active = new JCheckBox();
		GUI.addComponent(panel3,cbLevee2Active,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbLevee2Defined = new JCheckBox();
		GUI.addComponent(panel3,cbLevee2Defined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Levee (right bank)"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		// observed station...
		JCheckBox cbObsStationActive = new JCheckBox();
		GUI.addComponent(panel3,cbObsStationActive,
				0,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		JCheckBox cbObsStationDefined = new JCheckBox();
		GUI.addComponent(panel3,cbObsStationDefined,
				1,y2,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		GUI.addComponent(panel3,new JLabel("Plotting/observed Station"),
				2,y2++,1,1,1,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);
		    
		//border for panel directly above
		panel3.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
					"Cross section has"));
    
		// 'Routing method (KRCHT)' panel...
		Vector group = new Vector(4);
		group.addElement("Implicit dynamic");
		group.addElement("Implicit (diffusion)");
		group.addElement("Level pool routing");
		group.addElement("Explicit dynamic routing (upwind)");
		group.addElement("Implicit (local partial inertial) routing");
		y2 = 0;

		// routing method panel...
		JPanel panel2 = new JPanel(false);
		panel2.setLayout(gl);
		JComboBox krcht_JComboBox = new JComboBox(group);
		GUI.addComponent(panel2,krcht_JComboBox,
				0,y2++,2,1,0,0, -5, 0, 0, 0,
				GridBagConstraints.NONE,GridBagConstraints.WEST);

		//border for panel directly above
		panel2.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
					"Routing method (KRCHT)"));

		// ----------- assemble components on main panel ------------
		y = 0;
		
		// cross sectional parameters frame...
		GUI.addComponent(mainPanel,panel,
			0,0,1,2,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// 'Cross section has' panel...
		GUI.addComponent(mainPanel,panel3,
			1,0,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// routing method panel...
		GUI.addComponent(mainPanel,panel2,
			1,1,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);

		// shape entry method checkbox...
		JCheckBox ifxc_JCheckBox = new JCheckBox("Input special cross-section shape (IFXC)");
		GUI.addComponent(mainPanel,ifxc_JCheckBox,
			1,2,1,1,0,0,
			GridBagConstraints.NONE,GridBagConstraints.WEST);
		
		// Local class so the handler can reach the controls created above; one instance handles
		// every feature by comparing the event source.
		class CheckBoxListener implements ItemListener
		{
			CheckBoxListener(){}
			public void itemStateChanged(ItemEvent e)
			{	try
				{
					boolean selected = true;
					// determine state of control item...
					if(e.getStateChange() == e.DESELECTED){
						selected = false;
					}
				
					// the item that changed state...
					Object source = e.getItemSelectable();
				
					// get cross section...
					CrossSection currentXS = (CrossSection)_currentFWComponent;
				
					// means the IB is active
					boolean IBActive = cbInternalBoundaryActive.isSelected();

					// check the checkbox...
					if (source == cbManningsNReachDefined)
					{
						String s = "Manning \"N\" Reach";
						int index = _tabbedPane.indexOfTab(s);
						Message.printStatus(1, "xcreateXSParameters", "in itemStateChanged " + selected + " index: " + index);
						// indexOfTab returns -1 when no tab has this title; the check keeps
						// repeated events from adding a second tab. Tabs are found and removed by
						// title, so the title string must match exactly in both places.
						if((selected) && (index ==-1)){
							_tabbedPane.addTab(s, xcreateManningNPanel());
							if (cbManningsNReachActive.isSelected()){
								// activate
								currentXS.activateManningReach();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							// undefine
							currentXS.undefineManningReach();
							// Clearing Active re-enters the Active handler. Defined is already
							// clear there, so it skips deactivate on the reach that was just
							// undefined.
							if (cbManningsNReachActive.isSelected()){
								// deactivate
								cbManningsNReachActive.setSelected(false);
							}
						}
					}
					// check the active checkbox...
					else if (source == cbManningsNReachActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbManningsNReachDefined.isSelected()) ){
							// activate
							currentXS.activateManningReach();
						}						
						else if (selected){
							// Checking Active while Defined is clear only checks Defined. That
							// fires the Defined handler, which adds the tab and activates the
							// feature because Active is already selected.
							cbManningsNReachDefined.setSelected(true);
						}
						else if ((!selected) && (cbManningsNReachDefined.isSelected()) ){
							// deactivate
							currentXS.deactivateManningReach();
						}
					}
					// check the internal boundary combo box...
					else if(source == IBComboBox && selected)
					{
							// this should be defined
							if (cbInternalBoundaryDefined.isSelected()){
								//Remove a previously defined XS type
								
								String s1 = "Dam";
								String s2 = "Bridge";
								String s3 = "Lock and Dam";
								String s4 = "Rating Curve";
								try {
									// At most one internal boundary tab is expected, so the chain
									// stops at the first tab it removes. That old type is
									// undefined and, if IB was active, deactivated with its own
									// mask before the new type is activated with its mask.
									if (removeTabWithTitle(s1)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s1);
										currentXS.undefineDam();
										if(IBActive){
											currentXS.deactivateInternalBoundary(32);
										}
									} else if (removeTabWithTitle(s2)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s2);
										currentXS.undefineBridge();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(128);
										}
									} else if (removeTabWithTitle(s3)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s3);
										currentXS.undefineLockAndDam();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(64);
										}
									} else if (removeTabWithTitle(s4)) {
										Message.printWarning(2,
												"xcreateXSParameters",
												"Trying to undefine " + s4);
										currentXS.undefineRatingCurve();
										if (IBActive) {
											currentXS
													.deactivateInternalBoundary(256);
										}
									}
								} catch (Exception undefE) {
									Message.printWarning(2,
											"xcreateXSParameters",
											"Unable to undefine object.");
									Message.printWarning(2,
											"xcreateXSParameters", undefE);
								}

								// For the IB types there may be tabs for
								// sub IB types that need removal
								removeTabWithTitle("Uncontrolled Spillway");
								removeTabWithTitle("Spillway Rating Curve");
								removeTabWithTitle("Failure/Breach");
								removeTabWithTitle("Turbine Discharge");
								removeTabWithTitle("Variable Crest");
								removeTabWithTitle("Area/Elevation Curve");
								removeTabWithTitle("Res Area/Elevation Curve");
								removeTabWithTitle("Fixed Gate");
								removeTabWithTitle("Average Moveable Gates");
								removeTabWithTitle("Multiple Moveable Gates");
								
								// now add the new IB type
								String selectedItem = IBComboBox.getSelectedItem().toString();						
								// Bridge, Lock and Dam and Rating Curve are matched by text;
								// everything else falls through to Dam, so Dam needs no test of
								// its own.
								if (selectedItem.indexOf("Bridge") > -1){
									_tabbedPane.addTab(s2, xcreateIBBridgeParametersPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(128);
									}
								}
								else if (selectedItem.indexOf("Lock and Dam") > -1) {
									_tabbedPane.addTab(s3, xcreateIBDamLockPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(64);
									}
								}
								else if (selectedItem.indexOf("Rating Curve") > -1) {
									_tabbedPane.addTab(s4, xcreateXSRatingCurve());
									if (IBActive){
										currentXS.activateInternalBoundary(256);
									}
								}
								else {
									// otherwise it is a dam
									_tabbedPane.addTab(s1, xcreateIBDamPanel());
									if (IBActive){
										currentXS.activateInternalBoundary(32);
									}
								}
							}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Bridge") >-1))
					{
						// if Bridge is in the combo box,
						// allow removal from the GUI and project by unselecting the checkbox
						String s = "Bridge";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a bridge can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s, xcreateIBBridgeParametersPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(128);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							removeTabWithTitle(s);
							removeTabWithTitle("Failure/Breach");
							currentXS.undefineBridge();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Rating Curve") >-1))
					{
						// if Rating Curve is in the combo box,
						// allow removal from the GUI and project by unselecting the checkbox
						String s = "Rating Curve";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a rating curve can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
							
							_tabbedPane.addTab(s, xcreateXSRatingCurve());
							if (IBActive){
								currentXS.activateInternalBoundary(256);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							removeTabWithTitle(s);
							currentXS.undefineRatingCurve();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					else if (source == cbInternalBoundaryDefined && (IBComboBox.getSelectedItem().toString().indexOf("Lock and Dam") >-1))
					{
						String s = "Lock and Dam";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a dam can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s, xcreateIBDamLockPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(64);
							}
						}
						else if((!selected) && (index > -1) ){
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add back Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}

							removeTabWithTitle(s);
							// A lock and dam also owns the reservoir Area/Elevation tab, so that
							// tab goes with it.
							removeTabWithTitle("Res Area/Elevation Curve");							
							
							currentXS.undefineLockAndDam();
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					// the default case: a dam
					else if (source == cbInternalBoundaryDefined)
					{
						String s1 = "Dam";
						int index = _tabbedPane.indexOfTab(s1);
						if((selected) && (index ==-1)){
							// remove A/O Curve page if there (a dam can not be a level pool)
							removeTabWithTitle("Area/Elevation Curve");
														
							_tabbedPane.addTab(s1, xcreateIBDamPanel());
							if (IBActive){
								currentXS.activateInternalBoundary(32);
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s1);

							// For the IB types there may be tabs for
							// sub IB types that need removal
							removeTabWithTitle("Uncontrolled Spillway");
							removeTabWithTitle("Spillway Rating Curve");
							removeTabWithTitle("Failure/Breach");
							removeTabWithTitle("Turbine Discharge");
							removeTabWithTitle("Variable Crest");
							removeTabWithTitle("Area/Elevation Curve");
							removeTabWithTitle("Fixed Gate");
							removeTabWithTitle("Average Moveable Gates");
							removeTabWithTitle("Multiple Moveable Gates");
							
							// Area/Elevation was removed with the sub-tabs above; it is added back
							// only after undefineDam, and only for level pool routing.
							currentXS.undefineDam();
							
							String krchtType = (String)krcht_JComboBox.getSelectedItem();
							// if level pool routing, then can add this page back
							if (krchtType.equalsIgnoreCase("Level pool routing")){
								// add Area/Elevation curve page
								_tabbedPane.addTab("Area/Elevation Curve",xcreateIBAreaElevationCurvePanel());
							}
							
							if (cbInternalBoundaryActive.isSelected()){
								//deactivate
								cbInternalBoundaryActive.setSelected(false);
							}
						}
					}
					// check the IB active checkbox...
					else if (source == cbInternalBoundaryActive)
					{
						// Called on every Active change, so the mask always follows the type shown
						// in the combo.
						String selectedItem = IBComboBox.getSelectedItem().toString();
						int mask = 0;
						// "Lock and Dam" must be tested before "Dam", because indexOf("Dam") also
						// matches it. These masks must equal the ones used where the type is
						// defined or switched: Dam 32, Lock and Dam 64, Bridge 128, Rating Curve
						// 256. The mask stays 0 only if the item matches none of them.
						if (selectedItem.indexOf("Bridge") > -1){
							mask = 128;
						}
						else if (selectedItem.indexOf("Lock and Dam") > -1) {
							mask = 64;
						}
						else if (selectedItem.indexOf("Dam") > -1) {
							mask = 32;
						}
						else if (selectedItem.indexOf("Rating") > -1) {
							mask = 256;
						}						
						if ((selected) && (cbInternalBoundaryDefined.isSelected())){
							currentXS.activateInternalBoundary(mask);
						}						
						else if (selected) {
							// an active IB must also be defined
							cbInternalBoundaryDefined.setSelected(true);
						}
						else if ((!selected) && (cbInternalBoundaryDefined.isSelected())) {
							//deactivate
							currentXS.deactivateInternalBoundary(mask);
						}
						// disable the routing method combobox if IB active
						krcht_JComboBox.setEnabled(!selected);
					}
					
					// check the lateral inflow box...
					else if (source == cbLateralInflowDefined)
					{	String s = "Lateral Inflow";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Lateral inflow defined selected.");
							}
							// define the lateral inflow if it is not defined yet
							if (currentXS.getLateralInflow() == null) {
								if (Message.isDebugOn) {
									Message.printDebug(5, "xcreateXSParameters",
											"Defining lateral inflow.");
								}
								currentXS.defineLateralInflow(null, null);
								if (Message.isDebugOn) {
									Message.printDebug(5, "xcreateXSParameters",
											"Lateral inflow defined.");
								}
							}
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Adding lateral inflow tab.");
							}
							_tabbedPane.addTab(s, xcreateLateralInflowPanel());
							if (Message.isDebugOn) {
								Message.printDebug(5, "xcreateXSParameters",
										"Done adding lateral inflow tab.");
							}
							if (cbLateralInflowActive.isSelected()){
								currentXS.activateLateralInflow();
							}
						}
						else if((!selected) && (index > -1) ){
							// allow deletion of Defined with the checkbox
							removeTabWithTitle(s);
							currentXS.undefineLateralInflow();
							
							if (cbLateralInflowActive.isSelected()){
								// deactivate
								cbLateralInflowActive.setSelected(false);
							}						
						}
					}
					// check the lateral inflow Active checkbox...
					else if (source == cbLateralInflowActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLateralInflowDefined.isSelected()) ){
							currentXS.activateLateralInflow();
						}						
						else if (selected){
							cbLateralInflowDefined.setSelected(true);
						}
						else if ((!selected) && (cbLateralInflowDefined.isSelected()) ){
							currentXS.deactivateLateralInflow();
						}
					}
					else if (source == cbLeveeDefined)
					{	String s = "Levee (left bank)";
						String s2 = "Pond";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							// An existing left levee is kept when the box is checked again; one is
							// defined only if none exists.
							if (currentXS.getLeveeLeft() == null) {
								currentXS.defineLeveeLeft();
							}
							_tabbedPane.addTab(s, xcreateLeveeSequencingPanel(1));
							if (cbLeveeActive.isSelected()) {
								currentXS.activateLeveeLeft();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							if (currentXS.getLeveeRight() == null){
								Message.printStatus(1,"xcreateXSParameters","getLeveeRight is null");
							}
							else {
								Message.printStatus(1,"xcreateXSParameters","getFlowTo = " + currentXS.getLeveeRight().getFlowTo());
							}
							// remove the pond too when the right levee is not defined
							// or its flow-to value is 0
							if ((currentXS.getLeveeRight() == null ) || (currentXS.getLeveeRight().getFlowTo() == Levee.TO_RIVER )){
								removeTabWithTitle(s2);
							}
							currentXS.undefineLeveeLeft();
							
							if (cbLeveeActive.isSelected()){
								// deactivate
								cbLeveeActive.setSelected(false);
							}						
						}
					}
					// check the LeftLeveeActive checkbox...
					else if (source == cbLeveeActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLeveeDefined.isSelected()) ){
							currentXS.activateLeveeLeft();
						}						
						else if (selected){
							cbLeveeDefined.setSelected(true);
						}
						else if ((!selected) && (cbLeveeDefined.isSelected()) ){
							currentXS.deactivateLeveeLeft();
						}
					}
					else if (source == cbLevee2Defined)
					{	String s = "Levee (right bank)";
						String s2 = "Pond";
						int index = _tabbedPane.indexOfTab(s);
						if((selected) && (index ==-1)){
							if (currentXS.getLeveeRight() == null) {
								currentXS.defineLeveeRight();
							}
							_tabbedPane.addTab(s, xcreateLeveeSequencingPanel(2));
							if (cbLevee2Active.isSelected()) {
								currentXS.activateLeveeRight();
							}
						}
						else if((!selected) && (index > -1) ){
							// allow deletion of Defined with the checkbox
							removeTabWithTitle(s);
							if (currentXS.getLeveeLeft() == null){
								Message.printStatus(1,"xcreateXSParameters","getLeveeLeft is null");
							}
							else {
								Message.printStatus(1,"xcreateXSParameters","getFlowTo = " + currentXS.getLeveeLeft().getFlowTo());
							}
							// remove the pond too when the left levee is not defined
							// or its flow-to value is 0
							if ((currentXS.getLeveeLeft() == null ) || (currentXS.getLeveeLeft().getFlowTo() == Levee.TO_RIVER )){
								removeTabWithTitle(s2);
							}
							currentXS.undefineLeveeRight();
							
							if (cbLevee2Active.isSelected()){
								// deactivate
								cbLevee2Active.setSelected(false);
							}						
						}
					}
					// check the R.LeveeActive checkbox...
					else if (source == cbLevee2Active)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbLevee2Defined.isSelected()) ){
							currentXS.activateLeveeRight();
						}						
						else if (selected){
							cbLevee2Defined.setSelected(true);
						}
						else if ((!selected) && (cbLevee2Defined.isSelected()) ){
							currentXS.deactivateLeveeRight();
						}
					}
					// check the observed station defined checkbox...
					else if (source == cbObsStationDefined)
					{	String s = "Calibration Controls";
						String s2 = "Plotting/Observed Station";
						int index = _tabbedPane.indexOfTab(s2);
						if((selected) && (index ==-1)){
							// define the station if it is not defined yet
							if (currentXS.getStation() == null){
								currentXS.defineStation(null,null);
							}
			
							// The calibration tab is added only when the system has iobs 1 and a
							// non-zero np. Removing the station drops it in any case.
							if ((_fldWavSystem.get_iobs() == 1) && (_fldWavSystem.get_np() != 0)){
								// define the calibration control if it is not defined yet
								if (currentXS.getCalibrationControl() == null){
									currentXS.defineCalibrationControl();
								}
								// add the 'Calibration controls' tab
								_tabbedPane.addTab(s, xcreateCalibrationControlsPanel());
							}
							
							_tabbedPane.addTab(s2, xcreatePlottingObservedStation());

							if (cbObsStationActive.isSelected()){
								currentXS.activateStation();
							}
						}
						else if((!selected) && (index > -1) ){
							removeTabWithTitle(s);
							removeTabWithTitle(s2);
							// allow deletion of Defined with the checkbox
							currentXS.undefineStation();
							if (cbObsStationActive.isSelected()){
								// deactivate
								cbObsStationActive.setSelected(false);
							}						
						}						
					}
					// check the observed station active checkbox...
					else if (source == cbObsStationActive)
					{
						// it would be contradictory to have active but not defined
						if ((selected) && (cbObsStationDefined.isSelected()) ){
							currentXS.activateStation();
						}						
						else if (selected){
							cbObsStationDefined.setSelected(true);
						}
						else if ((!selected) && (cbObsStationDefined.isSelected()) ){
							currentXS.deactivateStation();
						}
					}
					// check the routing method combobox...
					else if (source == krcht_JComboBox)
					{	String s = "Area/Elevation Curve";
						// On DESELECTED the page is removed and the handler returns. The SELECTED
						// event that follows adds the page back if the new method is level pool,
						// so switching never leaves two copies.
						if (!selected){
							// remove the page of the deselected routing method
							removeTabWithTitle(s);
							return;
						}

						String krchtType = (String)krcht_JComboBox.getSelectedItem();
						if(krchtType.equalsIgnoreCase("Level pool routing")){
							_tabbedPane.addTab(s, xcreateIBAreaElevationCurvePanel());
						}
					}
				}
				catch (Exception e0)
				{
					Message.printWarning(1,"xcreateXSParameters",
						"Problems creating object for Cross Section.");
				}
			}
		}

		// Create the listeners and link checkboxes...
		CheckBoxListener myListener = new CheckBoxListener();
		IBComboBox.addItemListener(myListener);
		cbManningsNReachDefined.addItemListener(myListener);
		cbInternalBoundaryDefined.addItemListener(myListener);
		cbLateralInflowDefined.addItemListener(myListener);
		cbLeveeDefined.addItemListener(myListener);
		cbLevee2Defined.addItemListener(myListener);
		cbObsStationDefined.addItemListener(myListener);
		
		cbManningsNReachActive.addItemListener(myListener);
		cbInternalBoundaryActive.addItemListener(myListener);
		cbLateralInflowActive.addItemListener(myListener);
		cbLeveeActive.addItemListener(myListener);
		cbLevee2Active.addItemListener(myListener);
		cbObsStationActive.addItemListener(myListener);
		
		krcht_JComboBox.addItemListener(myListener);

	    class JPanelPChangeListener implements PropertyChangeListener 
	    {
	    	JPanelPChangeListener(){}
	        public void propertyChange(PropertyChangeEvent e)
	        {
	        	if(Message.isDebugOn) {Message.printStatus(1, "xcreateXSParameters","in xcreateXSParameters.propertyChangeListener");}
	        	// The property name is not checked. A change with a null old value loads the
	        	// controls from the current component. Any other change writes them into the
	        	// previous component, and only while _saveNextPanel is set.
	        	if( e.getOldValue() == null )// no previous stationing...
	        	{
		        	// get xs object for the current node...
		        	CrossSection currentXS = (CrossSection)_currentFWComponent;
		        	
		        	// set text fields to xs values...
		        	xt_JTextField.setText("" + currentXS.get_xt());
		        	flst_JTextField.setText("" + currentXS.get_flst());
		        	ydi_JTextField.setText("" + currentXS.get_ydi());
		        	qdi_JTextField.setText("" + currentXS.get_qdi());
		        	as_JTextField.setText("" + currentXS.get_as());
		        	lat_JTextField.setText("" + currentXS.get_lat());
		        	lon_JTextField.setText("" + currentXS.get_lon());
		        	fkec_JTextField.setText("" + currentXS.get_fkec());
					dxm_JTextField.setText("" + currentXS.get_dxm());

					////////// cross section has and options /////////////////
					cbObsStationDefined.setSelected(currentXS.getStationDefined());
					cbObsStationActive.setSelected(currentXS.getStationActive());
					// avoid NullPointers by checking for null
					cbManningsNReachDefined.setSelected(currentXS.getNReach() != null);
					cbManningsNReachActive.setSelected(currentXS.getManningReachActive());
					cbLateralInflowDefined.setSelected(currentXS.getLateralInflow() != null);
					cbLateralInflowActive.setSelected(currentXS.getLateralInflowActive());						
					cbLeveeDefined.setSelected(currentXS.getLeveeLeft() != null);
					cbLeveeActive.setSelected(currentXS.getLeveeLeftActive());
					cbLevee2Defined.setSelected(currentXS.getLeveeRight() != null);
					cbLevee2Active.setSelected(currentXS.getLeveeRightActive());

					// Set the boolean values (checkboxes) and combo box for the internal features
					if (currentXS.getLockAndDam() != null){
						IBComboBox.setSelectedItem(new String("Lock and Dam"));
						cbInternalBoundaryDefined.setSelected(true);	// checkbox
						if (currentXS.getLockDamActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					else if (currentXS.getDam() != null){
						if (Message.isDebugOn) {Message.printDebug(2, "xcreateXSParameters", "Dam is defined on XS.");}
						IBComboBox.setSelectedItem(new String("Dam"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getDamActive()){
							cbInternalBoundaryActive.setSelected(true);
							if (Message.isDebugOn) {Message.printDebug(2, "xcreateXSParameters", "Dam is active. Setting IBActive true");}
						}
					}
					else if (currentXS.getRatingCurve() != null){
						IBComboBox.setSelectedItem(new String("Rating Curve"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getRatingCurveActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					else if (currentXS.getBridge() != null){
						IBComboBox.setSelectedItem(new String("Bridge"));
						cbInternalBoundaryDefined.setSelected(true);
						if (currentXS.getBridgeActive()){
							cbInternalBoundaryActive.setSelected(true);
						}
					}
					// Routing method is set last; choosing level pool here adds the Area/Elevation
					// page through the item listener.
					int krcht = currentXS.get_krcht();
					// The combo list order fixes this mapping: index 0, 1, 2, 3, 4 stands for
					// krcht 0, 1, 4, 5, 6, so "Level pool routing" at index 2 is krcht 4. Any
					// other krcht value leaves the current selection as it is. This mapping, the
					// save mapping below and the order of the group list must change together.
					if(krcht == 0) {krcht_JComboBox.setSelectedIndex(0);}
					else if(krcht == 1) {krcht_JComboBox.setSelectedIndex(1);}
					else if(krcht == 4) {krcht_JComboBox.setSelectedIndex(2);}
					else if(krcht == 5) {krcht_JComboBox.setSelectedIndex(3);}
					else if(krcht == 6) {krcht_JComboBox.setSelectedIndex(4);}
					int ifxc = currentXS.get_ifxc();
					// ifxc 0 clears the box and any other value checks it; on save it is written
					// back as a boolean.
					if(ifxc == 0) {ifxc_JCheckBox.setSelected(false);}
					else {ifxc_JCheckBox.setSelected(true);}
	        	}
	        	else if( _saveNextPanel )// save the panel changes...
	        	{
		        	// Edits go to _prevFWComponent, so it must already refer to the cross section
		        	// whose values these fields hold.
		        	CrossSection currentXS = (CrossSection)_prevFWComponent;
		        	
		        	// set the text values
		        	currentXS.set_xt(xt_JTextField.getText(), true);
		        	currentXS.set_flst(flst_JTextField.getText());
		        	currentXS.set_ydi(ydi_JTextField.getText());
		        	currentXS.set_qdi(qdi_JTextField.getText());
		        	currentXS.set_as(as_JTextField.getText());
		        	currentXS.set_lat(lat_JTextField.getText());
		        	currentXS.set_lon(lon_JTextField.getText());
					currentXS.set_fkec(fkec_JTextField.getText());
				    currentXS.set_dxm(dxm_JTextField.getText());
					
					// set krcht...
					int krcht = krcht_JComboBox.getSelectedIndex();
					// Inverse of the load mapping: index 2 saves krcht 4, index 3 saves 5 and
					// index 4 saves 6. With no selection (index -1), krcht is not written.
					if(krcht == 0) {currentXS.set_krcht(0);}
					else if(krcht == 1) {currentXS.set_krcht(1);}
					else if(krcht == 2) {currentXS.set_krcht(4);}
					else if(krcht == 3) {currentXS.set_krcht(5);}
					else if(krcht == 4) {currentXS.set_krcht(6);}
					
					// set ifxc...
					boolean ifxcBool = ifxc_JCheckBox.isSelected();
					currentXS.set_ifxc(ifxcBool);
			    }
	        }
	    }
	    JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	    mainPanel.addPropertyChangeListener(myChangeListener);
		return mainPanel;
	}

	//Track the current component (may get set in other classes)
    /**
     * This is the component that receives a panel's edits when the panel is told to save rather
     * than load.
     */
    /**
     * When this is false, a property change with a non-null old value writes nothing back.
     */

	//The main frame so that messages to come up on this window
    //System object required for developing classes
	//GridBagLayout shared by the panels.

	/**
	Create the cross section rating curve panel.
	*/
	private JPanel xcreateXSRatingCurve() {
	JPanel panel =  new JPanel(false);
	panel.setLayout(new BorderLayout());

	JPanel panel_side = new JPanel(false);
	panel_side.setLayout(gl);
	JTextField hspd_JTextField = new JTextField ( 5 );
	GUI.addComponent ( panel_side, hspd_JTextField, 			
				0, 0, 1, 1, 0, 0,
				10,20,0,10,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST );
	GUI.
	addComponent (panel_side, new JLabel(
				"Gage zero elevation (HSPD)"),
				1, 0, 1, 1, 0, 0,
				10, 0, 0, 20,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST );
	JButton btnCopyToCB = new JButton ( "Copy To Clipboard" );
	GUI.addComponent(panel_side, btnCopyToCB,
				0, 1, 1, 1, 0, 0,
				8, 0, 4, 8,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	JButton btnPasteFromCB = new JButton ( "Paste From Clipboard" );
	GUI.addComponent(panel_side, btnPasteFromCB,
				1, 1, 1, 1, 0, 0,
				8, 8, 4, 0,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	
	panel.add("East", panel_side);

	// Eight rows and three columns; the first column has a blank header, and head and discharge
	// take columns 1 and 2.
	FWTable inTable = new FWTable(8, 3);
	String[] columnHeaders = { "   ", "Head (RHI)", "Discharge (RQI)" };
	int[] columnWidths = { 50, 120, 120 };
	inTable.setHeaderValues(columnHeaders);
	inTable.setColumnWidths(columnWidths);
	JTable table = inTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	table.setPreferredScrollableViewportSize(new Dimension(290, 400));
	panel.add("West", scrollPane);

	// A single listener serves both clipboard buttons and tells them apart by the button
	// references passed here.
	ActionListener myActionListener = new XSRatingCurveBtnListener(btnCopyToCB, inTable, btnPasteFromCB );
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// Property changes on the panel drive loading and saving: a null old value fills the table and
	// HSPD field from _currentFWComponent, and any other old value writes the edits into
	// _prevFWComponent, but only while _saveNextPanel is true.
	class JPanelPChangeListener implements PropertyChangeListener {
		JPanelPChangeListener(){}
		public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
					Message.printStatus ( 1, "xcreateXSRatingCurve", 
							"in xcreateXSRatingCurve" );
			}

			// A null old value loads the current component, otherwise the edits go to the previous one
			if (e.getOldValue() == null) {
				try {
					CrossSection currentXS = (CrossSection) _currentFWComponent;
					RatingCurve ratingCurve = currentXS.getRatingCurve();
					if ( ratingCurve == null ) {
						// A cross section with no rating curve gets an empty one defined first, so
						// the table always shows a curve that can be edited and saved back.
						currentXS.defineRatingCurve(null, null);
						ratingCurve = currentXS.getRatingCurve();
					}
					Table ratingCurveTable = ratingCurve.getRC();
					inTable.displayTable ( ratingCurveTable );
					hspd_JTextField.setText(ratingCurve.get_hspd());
				}
				catch (Exception ex) {
					Message.printWarning (2, "xcreateXSRatingCurve",
						"Unable to create rating curve." );
				}
			}
			else if (_saveNextPanel) {
				// The save side has no null check on the rating curve, so it relies on a load
				// having run for this component first.
				CrossSection currentXS = (CrossSection) _prevFWComponent;
				RatingCurve ratingCurve = currentXS.getRatingCurve();
				ratingCurve.set_hspd(hspd_JTextField.getText());
				Table ratingCurveTable = ratingCurve.getRC();
				inTable.saveTable ( ratingCurveTable );
			}
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
	panel.addPropertyChangeListener(myChangeListener);
	return ( panel );
	}



	/**
	Create the cross section top widths panel.
	*/
	private JPanel xcreateXSTopwidths () {
	JPanel panel =  new JPanel(false);
	panel.setLayout(new BorderLayout());

	// The system's ncs value sets the topography row count here and the row limits passed to the
	// topography dialogs below.
	int ncs = StringUtil.atoi(_fldWavSystem.get_ncs());
	FWTable topographyTable = new FWTable(ncs, 7);
	String[] columnHeader = { "   ", "Elev. (HS)", "Active (BS)",
		"Inactive (BSS)", "Left FP (BSL)", "Right FP (BSR)",
		"Sinuosity (SNM)" };
	int[] columnWidths = { 40, 80, 80, 120, 120, 120, 120 };
	topographyTable.setHeaderValues(columnHeader);
	topographyTable.setColumnWidths(columnWidths);
	JTable table = topographyTable.getJTable();
	JScrollPane scrollPane = new JScrollPane(table);
	panel.add("Center", scrollPane);

	JPanel panel2 = new JPanel (false);
	panel2.setLayout(gl);
	JButton btnXSPlot = new JButton ( "XS Display" );
	GUI.addComponent ( panel2, btnXSPlot, 0, 0, 1, 1, 0, 0, 0, 10);
	JButton btnXSUtility = new JButton ( "XS Conversion" );
	GUI.addComponent ( panel2, btnXSUtility, 1, 0, 1, 1, 0, 0, 0,10);
	panel.add("North", panel2);

	JPanel panel3 = new JPanel (false); 
	panel3.setLayout(gl);
	JButton btnCopyToCB = new JButton ( "Copy To Clipboard" );
	GUI.addComponent(panel3, btnCopyToCB,
				0, 0, 1, 1, 0, 0,
				4, 0, 4, 8,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );	
	JButton btnPasteFromCB = new JButton ( "Paste From Clipboard" );
	GUI.addComponent(panel3, btnPasteFromCB,
				1, 0, 1, 1, 0, 0,
				4, 8, 4, 0,
				GridBagConstraints.NONE,
				GridBagConstraints.CENTER );
	panel.add(panel3, "South");

	class JButtonActionListener implements ActionListener {
	JButtonActionListener(){}
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == btnXSUtility) {				
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				Table elev_station = currentXS.get_elev_station();
				Table tw_segment = currentXS.get_topwidthsegment();
                Table topography = currentXS.getTopographyTable();
	    
				if (elev_station == null) {
					new ResponseDialog(s_frame, "No elevation-station data present.").response();
					return;
				}

				//Creating the ElevStationModel object
				ElevStationModel modelES = new ElevStationModel();
				TopWidthModel modelTW = new TopWidthModel();
				modelES.setMaxTWSegments(StringUtil.atoi(_fldWavSystem.get_ncs()));
				modelTW.setMaxRows(StringUtil.atoi(_fldWavSystem.get_ncs()));
				try {
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 2; col++) {
							Vector vectCurr = elev_station.getColumn(col);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String)vectCurr.elementAt(i);
								// An empty cell becomes null in the model, and any other text must
								// parse as a Double. A parse failure skips to the catch below,
								// which prints the trace and leaves the cross section unchanged.
								vectCopy.addElement(obj.equals("") ? null : new Double(obj));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableES = new Table(data, types);
						modelES.setElevStations(tableES);
					}
					if (currentXS.get_stchl() > 0) {
						// The channel station is rounded to two decimals, so 12.346 becomes
						// rint(1234.6) / 100 = 12.35. A value of zero or less leaves the bound
						// unset.
						modelES.setLOVB(new Double (Math.rint(100.0 * currentXS.get_stchl())/100.0));
					}
					if (currentXS.get_stchr() > 0) {
						modelES.setROVB(new Double (Math.rint(100.0 * currentXS.get_stchr())/100.0));
					}
					{
						Vector data = new Vector();
						Vector types = new Vector();
						// All 11 segment columns hold Float objects and are turned into Double
						// values by way of their text, with null kept as null.
						for (int col = 0; col < 11; col++) {
							Vector vectCurr = tw_segment.getColumn(col);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								Float obj = (Float)vectCurr.elementAt(i);
								vectCopy.addElement(obj != null ? new Double(obj.toString()) : null);
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableSeg = new Table(data, types);
						modelES.setTWSegments(tableSeg);
					}
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 6; col++) {
							// Column 0 of the topography table holds row numbers, so only columns
							// 1 to 6 go into the model, shifted down to 0 to 5.
							Vector vectCurr = topography.getColumn(col + 1);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String) vectCurr.elementAt(i);
								vectCopy.addElement(obj.equals("") ? null : new Double(obj.toString()));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableTW = new Table(data, types);
						modelTW.setTopWidth(tableTW);
					}
					TopographyDlg dlg = new TopographyDlg(s_frame, modelES, modelTW);
					// Edits are written back only when the dialog reports a change. Otherwise the
					// cross section's tables are left exactly as they were.
					if (dlg.getModified()) {
						{
							Table newElevStation = modelES.getElevStations();
							int newRows = newElevStation.getNRows();
							// The row count is reset before any column is replaced, so every
							// replacement column matches the new number of rows.
							elev_station.resetNRows(newRows);
							for (int col = 0; col < 2; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newElevStation.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									strValues.addElement(dblValues.elementAt(row).toString());
								}
								elev_station.replaceColumn(strValues, col);
							}
						}
						{
							Table newTWSegment = modelES.getTWSegments();
							int newRows = newTWSegment.getNRows();
							tw_segment.resetNRows(newRows);
							for (int col = 0; col < 11; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newTWSegment.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									Double value = (Double)dblValues.elementAt(row);
									// Segment values go back as Float to match how they were read,
									// and null stays null.
									strValues.addElement(value != null ? new Float(value.floatValue()) : null);
								}
								tw_segment.replaceColumn(strValues, col);
							}
						}
						{
							Table newTopography = modelTW.getTopWidth();
							int newRows = newTopography.getNRows();
							topography.resetNRows(newRows);
							for (int col = 0; col < 6; col++) {
								Vector strValues = new Vector();
								Vector dblValues = newTopography.getColumn(col);
								for (int row = 0; row < newRows; row++) {
									Object value = dblValues.elementAt(row);
									// A null model value is stored as an empty string, which is
									// the reverse of the empty-string-to-null step used when
									// reading.
									strValues.addElement(value != null ? value.toString() : "");
								}
								topography.replaceColumn(strValues, col + 1);
							}
							// Column 0 is rebuilt as 1-based row numbers for the new row count, so
							// three rows give "1", "2", "3".
							Vector strIdxs = new Vector();
                            for (int row = 0; row < newRows; row++) {
                                    strIdxs.addElement( new Integer(row+1).toString());
                            }
                            topography.replaceColumn( strIdxs, 0 );
							// The table is refilled from the cross section, so the panel shows the
							// values that were just written back.
							topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
								currentXS.getTopographyTable());
							topographyTable.updateUI();
						}
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (e.getSource() == btnXSPlot) {
				CrossSection currentXS = (CrossSection) _currentFWComponent;
				currentXS.get_elev_station();
				currentXS.get_topwidthsegment();
				Table topography = currentXS.getTopographyTable();

				TopWidthModel modelTW = new TopWidthModel();
				modelTW.setMaxRows(StringUtil.atoi(_fldWavSystem.get_ncs()));
				try {
					{
						Vector data = new Vector();
						Vector types = new Vector();
						for (int col = 0; col < 6; col++) {
							Vector vectCurr = topography.getColumn(col + 1);
							Vector vectCopy = new Vector();
							for (int i = 0; i < vectCurr.size(); i++) {
								String obj = (String) vectCurr.elementAt(i);
								vectCopy.addElement(obj.equals("") ? null : new Double(obj.toString()));
							}
							data.addElement(vectCopy);
							types.addElement("");
						}
						Table tableTW = new Table(data, types);
						modelTW.setTopWidth(tableTW);

					}
					// This dialog gets only the top-width model, so only the topography table can
					// change here.
					TopographyDlg dlg = new TopographyDlg(s_frame, modelTW);

					if (dlg.getModified()) {
						Table newTopography = modelTW.getTopWidth();
						int newRows = newTopography.getNRows();
						topography.resetNRows(newRows);
						for (int col = 0; col < 6; col++) {
							Vector strValues = new Vector();
							Vector dblValues = newTopography.getColumn(col);
							for (int row = 0; row < newRows; row++) {
								Object value = dblValues.elementAt(row);
								strValues.addElement(value != null ? value.toString() : "");
							}
							topography.replaceColumn(strValues, col + 1);
						}
						Vector strIdxs = new Vector();							
						for (int row = 0; row < newRows; row++) {
							strIdxs.addElement( new Integer(row + 1).toString());
						}
						topography.replaceColumn( strIdxs, 0 );
						topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
							currentXS.getTopographyTable());
						topographyTable.updateUI();
					}
 				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if ( e.getSource() == btnCopyToCB ){
				try {
					JTable jtbl = topographyTable.getJTable();
					int cls = jtbl.getModel().getColumnCount();
					boolean modal = true;
					String title = btnCopyToCB.getText().trim();
					boolean [] isActionable = new boolean [ cls ];
					// Column 0 holds row numbers and is never offered for copying. Only columns 1
					// to 6 are, so the table must have at least seven columns.
					for ( int cl=0; cl<cls; cl++ ){ 
						isActionable [ cl ] = false; 
					}	
					isActionable [ 1 ] = true;
					isActionable [ 2 ] = true;
					isActionable [ 3 ] = true;
					isActionable [ 4 ] = true;
					isActionable [ 5 ] = true;
					isActionable [ 6 ] = true;

					Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
					// The viewport is widened to 600 while the dialog is built and put back to its
					// old size afterwards, so the panel keeps its own size.
					jtbl.setPreferredScrollableViewportSize(new Dimension( 600, oldDim.height ));
					new FWClipboardCopy ( s_frame, jtbl, title, modal, isActionable );
					jtbl.setPreferredScrollableViewportSize(oldDim);
				}
				catch ( Exception x ) {
					Toolkit.getDefaultToolkit().beep();
					Message.printWarning ( 1, btnCopyToCB.getText().trim(), x.getMessage() );
					Message.printWarning ( 1, btnCopyToCB.getText().trim(), x );
				}
			}
			if ( e.getSource() == btnPasteFromCB ){
				try {
					JTable jtbl = topographyTable.getJTable();
					int rws = jtbl.getModel().getRowCount();
					int cls = jtbl.getModel().getColumnCount();
					// Pasting goes into a scratch table of the same size. The real table changes
					// only in the columns the paste dialog marks in isPasted.
					JTable dlgTbl = new JTable ( rws, cls );
					boolean [] isPasted = new boolean [ cls ];
					boolean [] isActionable = new boolean [ cls ];
					for ( int cl=0; cl<cls; cl++ ){ 
						isPasted [ cl ]     = false; 
						isActionable [ cl ] = false; 
					}	
					isActionable [ 1 ] = true;
					isActionable [ 2 ] = true;
					isActionable [ 3 ] = true;
					isActionable [ 4 ] = true;
					isActionable [ 5 ] = true;
					isActionable [ 6 ] = true;
					for ( int cl=0; cl<cls; cl++ ){
						dlgTbl.getColumnModel().getColumn(cl).setHeaderValue(jtbl.getColumnModel().getColumn(cl).getHeaderValue());
						dlgTbl.getColumnModel().getColumn(cl).setMaxWidth(jtbl.getColumnModel().getColumn(cl).getMaxWidth());
					}
					for ( int rw=0; rw<rws; rw++ ){
						for ( int cl=0; cl<cls; cl++ ){
							// Pastable columns start out blank, and the others show their current
							// values only when those values are strings.
							if ( isActionable [ cl ] ) {
								dlgTbl.getModel().setValueAt("", rw, cl);
							}
							else if ( jtbl.getModel().getValueAt( rw, cl ) instanceof String ){
								dlgTbl.getModel().setValueAt(jtbl.getModel().getValueAt( rw, cl ), rw, cl);
							}
							else {
								dlgTbl.getModel().setValueAt("", rw, cl);
							}
						}
					}
					Dimension oldDim = jtbl.getPreferredScrollableViewportSize();
					dlgTbl.setPreferredScrollableViewportSize(new Dimension( 600, oldDim.height ));
					dlgTbl.setAutoResizeMode(jtbl.getAutoResizeMode());
					boolean modal = true;
					boolean allNumbers = true;
					String title = btnPasteFromCB.getText().trim();
					new FWClipboardPaste (s_frame,dlgTbl, title,modal, isPasted, isActionable, allNumbers);
					boolean isNew = false;
					// The copy-back loop runs only if at least one column was pasted.
					for ( int cl=0; cl<cls; cl++ ){
						if ( isPasted [ cl ] ) {
							isNew = true;
							break;
						}		
					}
					if ( isNew ) {
						for ( int rw=0; rw<rws; rw++ ){
							for ( int cl=0; cl<cls; cl++){
								if ( isPasted [ cl ] ){
									// Every pasted cell is copied as a String, which replaces the
									// whole column including rows the clipboard did not fill.
									String txt = (String) dlgTbl.getModel().getValueAt(rw, cl);
									jtbl.getModel().setValueAt( txt, rw, cl );
								}
							}
						}
						jtbl.updateUI();
					}
				}
				catch ( Exception x ) {
					Toolkit.getDefaultToolkit().beep();
					Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x.getMessage() );
					Message.printWarning ( 1, btnPasteFromCB.getText().trim(), x );
				}
			}
		}
	}

	JButtonActionListener myActionListener = new JButtonActionListener();
	// One listener serves all four buttons and acts by comparing the event source with each
	// button.
	btnXSUtility.addActionListener(myActionListener);
	btnXSPlot.addActionListener(myActionListener);
	btnCopyToCB.addActionListener(myActionListener);
	btnPasteFromCB.addActionListener(myActionListener);

	// Loading and saving follow the same property-change rule as the rating curve panel: a null
	// old value loads _currentFWComponent, and any other value saves into _prevFWComponent when
	// _saveNextPanel is true.
	class JPanelPChangeListener implements PropertyChangeListener {
	JPanelPChangeListener(){}	
		public void propertyChange(PropertyChangeEvent e) {
			if ( Message.isDebugOn ) {
				Message.printStatus( 1, "xcreateXSTopwidths",
					"in xcreateXSTopwidths.propertyChangeEvent" );
			}

			// A null old value loads the current component, otherwise the edits go to the previous one
			if (e.getOldValue() == null) {
				CrossSection currentXS = (CrossSection) _currentFWComponent;
					try {
					// A cross section with no topography table gets one with ncs rows before it is
					// displayed.
					if (currentXS.getTopographyTable() == null) { 
						currentXS.createTopographyTable(StringUtil.atoi(_fldWavSystem.get_ncs()));
						}
						topographyTable.displayTable(StringUtil.atoi(_fldWavSystem.get_ncs()),
							currentXS.getTopographyTable());
					}

					catch ( Exception e2 ) {
						Message.printWarning ( 2, "xcreateXSTopwidths", e2 );
					}
			}
			else if (_saveNextPanel) {
					CrossSection currentXS = (CrossSection) _prevFWComponent;
					topographyTable.saveTable(currentXS.getTopographyTable());
            }
		}
	}

	JPanelPChangeListener myChangeListener = new JPanelPChangeListener();

	panel.addPropertyChangeListener(myChangeListener);

	return ( panel );
	}


}
