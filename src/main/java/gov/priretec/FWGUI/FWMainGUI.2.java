package gov.priretec.FWGUI;

import RTi.Util.GUI.ChoiceResponseDialog;
import RTi.Util.GUI.GUI;
import RTi.Util.GUI.PictureCanvas;
import RTi.Util.GUI.ResponseDialog;
import RTi.Util.GUI.TextResponseDialog;
import RTi.Util.Message.DiagnosticsGUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;
import gov.priretec.flddb.DatabaseController;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.gui.FLDATWrapper;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class FWMainGUI extends FWGUIApp implements 
  ActionListener, KeyListener, PropertyChangeListener,
  ChangeListener, TreeSelectionListener {

  PictureCanvas _map = null;
  private JMenuItem    _m_fileOpen,
                       _m_fileSave,
                       _m_fileImport,
                       jmiImportFLDWAVSegment = null,
                       _m_fileImportHEC,
                       _m_fileImportHecRas,
                       _m_fileImportDB,
                       _m_fileImportOUT,
                       _m_fileExport,
                       _m_fileExportFLDWAVSegment,
                       _m_fileExportDB,
                       _m_fileProperties,
                       _m_fileFldwavExe;

  private JButton _prevButton, _nextButton;

  private Vector     _pane_name;// vector of all the names of the panes.
  private Vector     _pane_index;// vector of all of the indexes of the panes
                                 // for FWPosition
  private int        _currentPaneIndex;
  /**
   * Set to false once the tabbed pane's change listener is attached.
   */
  private boolean    _toggling;

  FWComponent        _currentFWComponent             = null;
  
  private JLabel     _currentPanelLabel;  
  private String     _currentTreeSelection;
  
  private CardLayout _cardLayout;
  private JPanel _inputPanel;
  private FLDATWrapper _outputPanel;
  
  private JTree _systemTree;
  JTabbedPane _tabbedPane;  // pane with details of selected tree item
  FWSystem _fldWavSystem;

  private JButton _tb_openButton, _tb_saveButton, _tb_verifyButton;
  private JButton _tb_insertRiverButton, _tb_insertXSButton;
  private JButton _tb_cutButton;
  
  GridBagLayout gl = new GridBagLayout();

  private JMenuItem _m_fileNew;
  private DatabaseController _flddbController = null;
  private JMenuItem jmiCompare = null;
  private JMenuItem jmiCompareOff = null;
  private JMenuItem jmiAnimate = null;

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
    
    _m_fileNew	= (JMenuItem) fileMenu.add 
      (new SimpleMenuItem ("New...","NEW", this));
    _m_fileSave = (JMenuItem) fileMenu.add 
      (new SimpleMenuItem ("Save Temp..","SAVE", this));
    _m_fileOpen = (JMenuItem) fileMenu.add
      (new SimpleMenuItem ("Open Temp..","OPEN", this));
    fileMenu.addSeparator ();
    _m_fileImport = (JMenuItem) importMenu.add 
      (new SimpleMenuItem ("FLDWAV file...","IMPORTF", this));
    jmiImportFLDWAVSegment = (JMenuItem) importMenu.add 
      (new SimpleMenuItem ("FLDWAV segment...","IMPORT_SEGMENT", this));
    
    _m_fileImportHEC =  (JMenuItem) importMenu.add 
      (new SimpleMenuItem ("HEC file...","IMPORTH", this));
    _m_fileImportHecRas =  (JMenuItem) importMenu.add 
      (new SimpleMenuItem ("HEC-RAS file...","IMPORTHR", this));

    if (_flddbController != null) {
      _m_fileImportDB = (JMenuItem) importMenu.add 
        (new SimpleMenuItem("FLDWAV database...","IMPORTDB", this));
    }
    
    fileMenu.add (importMenu);
    _m_fileExport = (JMenuItem) exportMenu.add 
      (new SimpleMenuItem ("FLDWAV file...","EXPORT", this));
    _m_fileExportFLDWAVSegment = (JMenuItem) exportMenu.add 
      (new SimpleMenuItem ("FLDWAV segment...","SEGMENT", this));
    
    if (_flddbController != null) {
      _m_fileExportDB = (JMenuItem) exportMenu.add 
        (new SimpleMenuItem ("FLDWAV database...","EXPORTDB", this));
    }
    fileMenu.add (exportMenu);
    fileMenu.addSeparator();
    
    _m_fileImportOUT = (JMenuItem) fileMenu.add 
      (new SimpleMenuItem ("Analyze FLDWAV output...","ANALYZE", this));

    fileMenu.addSeparator();
    
    _m_fileFldwavExe = (JMenuItem) 
      launchMenu.add (new SimpleMenuItem ("FLDWAV","FLDWAV", this));
    _m_fileProperties = (JMenuItem) 
      launchMenu.add (new SimpleMenuItem ("FLDVIEW","FLDVIEW", this));
    fileMenu.add(launchMenu);
    fileMenu.addSeparator();
    _m_fileProperties = (JMenuItem) fileMenu.add 
      (new SimpleMenuItem ("Properties...","PROPS", this));
    fileMenu.addSeparator();
    JMenuItem jmiExit = (JMenuItem) fileMenu.add 
        (new SimpleMenuItem ("Exit","EXIT", this));

    JMenu prefMenu = new JMenu("Preferences");
    mb.add(prefMenu);
    DiagnosticsGUI diagnostics_gui = new DiagnosticsGUI();
    diagnostics_gui.attachMainMenu(prefMenu);
    prefMenu.addSeparator();	    
	// The compare items start disabled.
	jmiCompare = (JMenuItem)prefMenu.add(new SimpleMenuItem ("Compare Output", "COMPARE", this));
	jmiCompare.setMnemonic('C');
	jmiCompare.setEnabled(false);
	jmiCompareOff = (JMenuItem)prefMenu.add(new SimpleMenuItem ("Compare Off", "COMPARE_OFF", this));
	jmiCompareOff.setMnemonic('O');
	jmiCompareOff.setEnabled(false);

	prefMenu.addSeparator();
	jmiAnimate = (JMenuItem)prefMenu.add(new SimpleMenuItem ("Animation", "ANIMATION", this));
	jmiAnimate.setMnemonic('A');
	
	// Fill out the Help menu
	JMenu helpMenu = new JMenu("Help");
	mb.add(helpMenu);
	JMenuItem jmiAbout = (JMenuItem)helpMenu.add(new SimpleMenuItem ("About", "ABOUT", this));
    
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

}
