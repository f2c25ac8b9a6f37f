package gov.priretec.fldwav.controller;

import gov.priretec.fldwav.FWProgressDlg;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;
import gov.priretec.fldwav.gui.FLDATWrapper;
import gov.priretec.fldwav.gui.FWOutputTree;
import gov.priretec.fldwav.gui.TimeGraphPanel;
import gov.priretec.fldwav.gui.TimeTablePanel;
import gov.priretec.fldwav.gui.XSGraphPanel;
import gov.priretec.fldwav.gui.XSTablePanel;
import gov.priretec.fldwav.parser.TTL_Parser;
import gov.priretec.fldwav.parser.VersionParser;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Observable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Model for a loaded FLDWAV output set, published to observers with the HINT_* values. When
 * isComparer is set it also drives the comparison controllers in fwLst so their selections follow
 * this one.
 */
public class FWOutputController extends Observable {

	// MODEL - protected FLDWAV members

	protected File _fldwavFile;
	protected RiverSystem _system;
	protected River[] _selectedRivers;
	protected int _xs_view;
	protected XSection[] _availableXS;
	protected XSection[] _selectedXS;
	protected Time[] _selectedTimes;

	/**
	 * When false, selection setters store their value but neither notify observers nor pass the
	 * selection on to comparison controllers.
	 */
	protected boolean _allowUpdates;

	protected String _workingDir;
	protected String _fldwavExe;
	protected String _fldwavIn;
	protected String _fldwavOut;
	protected String _fldviewExe;

	// Observer messages

	public static Integer HINT_MODEL_UPDATE = new Integer(1);
	public static Integer HINT_RIVER_SELECT = new Integer(2);
	public static Integer HINT_VIEW_SELECT = new Integer(3);
	public static Integer HINT_XS_SELECT = new Integer(4);
	public static Integer HINT_TIME_SELECT = new Integer(5);
	public static Integer HINT_PRE_DS_UPDATE = new Integer(6);
	public static Integer HINT_POST_DS_UPDATE = new Integer(7);

	// Cross Section view type

	public static final int VIEW_ALL_XS = 1;
	public static final int VIEW_CONFLUENCE = 2;
	public static final int VIEW_GAGES = 3;
	public static final int VIEW_LEVEES = 4;
	public static final int VIEW_INT_BOUND = 5;

	// Swing compnents
	private FWOutputTree rvrTree = null;
	private XSTablePanel xs_table = null;
	private XSGraphPanel xs_graph = null;
	private TimeTablePanel tm_table = null;
	private TimeGraphPanel tm_graph = null;
	
	private boolean isComparer = false;
	
	/**
	 * titleLst and fwLst are parallel arrays, one entry per comparison file, and both are null
	 * when no comparison is loaded.
	 */
	private String[] titleLst = null;
	private FLDATWrapper[] fwLst = null;
	public static final int ANIMATE_DOWNSTREAM = 1;
	public static final int ANIMATE_UPSTREAM = -1;
	private int animateDirection = ANIMATE_DOWNSTREAM;
	private long animateCycle = 1000;
	
	public FWOutputController() {
		initialize();
	}

	public void disableUpdates() {
		_allowUpdates = false;
	}

	public void enableUpdates() {
		_allowUpdates = true;
	}
	
	public void setAnimateDirection(int direction) {
		animateDirection = direction;
	}
	public int getAnimateDirection() {
		return( animateDirection );
	}
	public void setAnimateCycle(long ms) {
		animateCycle = ms;
	}
	public long getAnimateCycle() {
		return( animateCycle );
	}
	
	/**
	 * Hides comparison charts first, then this controller's own. tm_graph and xs_graph must have
	 * been set before this is called.
	 */
	public void hideCharts() {
    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
    		fwLst[i].get_controller().get_tm_graph().doHide();
    		fwLst[i].get_controller().get_xs_graph().doHide();
    	}//end FOR loop
		tm_graph.doHide();
		xs_graph.doHide();
	}//end hideCharts( no param ) method
	
	/**
	 * Hides only the chart kind matching obj's class, both in the comparison controllers and here.
	 * Any other object hides nothing.
	 */
	public void hideCharts(Object obj) {
    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
    		if( obj instanceof TimeGraphPanel ) {
    			fwLst[i].get_controller().get_tm_graph().doHide();
    		} else if( obj instanceof XSGraphPanel ) {
    			fwLst[i].get_controller().get_xs_graph().doHide();
    		}
    	}//end FOR loop
		if( obj instanceof TimeGraphPanel ) {
			tm_graph.doHide();
		} else if( obj instanceof XSGraphPanel ) {
			xs_graph.doHide();
		}
	}//end hideCharts( Object ) method
	
	public void hideCompareCharts() {
    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
    		fwLst[i].get_controller().get_tm_graph().doHide();
    		fwLst[i].get_controller().get_xs_graph().doHide();
    	}//end FOR loop
	}//end hideCompareCharts( no param ) method
	
	public void setCompareController(boolean flag) {
		isComparer = flag;
	}//end setCompareController( boolean ) method
	
	public boolean isCompareController() {
		return( isComparer );
	}//end isCompareController( no param ) method
	
	/**
	 * Does nothing unless this is a compare controller. A null or empty list also does nothing and
	 * leaves any earlier comparison in place.
	 */
	public void loadCompareOutput(File[] cmpLst) throws Exception {
		if( !isComparer ) {
			return;
		}//end IF statement

		try {
			if( cmpLst!=null && cmpLst.length>0 ) {

				// Drops the old comparison before the arrays are rebuilt for the new list.
				resetCompare();
				titleLst = new String[cmpLst.length];
				fwLst = new FLDATWrapper[cmpLst.length];
	
				// Selections are copied as row indices, so each comparison file only matches this
				// one where its rows line up.
				int[] selTimes = tm_table.getJTable().getSelectedRows();
				int[] selXS = xs_table.getJTable().getSelectedRows();

				for(int i=0; i<cmpLst.length; i++) {
					titleLst[i] = new StringBuffer().append(": ")
											 .append( cmpLst[i].getName() )
							 				 .append(", ")
							 				 .append( new Date( cmpLst[i].lastModified() ).toString() )
							 				 .toString();
					// Each wrapper's controller is a plain controller, so selection changes in a
					// comparison never pass on any further.
					fwLst[i] = new FLDATWrapper(null, _workingDir, false);
					fwLst[i].get_controller().setCompareController( false );
					fwLst[i].openFWOutput( cmpLst[i] );
		
					FWOutputTree fwot = fwLst[i].get_controller().get_rvr_tree();
					fwot.defineSelectedRivers( rvrTree );

					TimeTablePanel ttp = fwLst[i].get_controller().get_tm_table();
					ttp.defineSelectedTimes( selTimes );

					// The view is set before the XS rows are chosen, so the row indices apply to
					// the table for that view.
					fwLst[i].get_controller().set_xs_view( _xs_view );
					XSTablePanel xstp = fwLst[i].get_controller().get_xs_table();
					xstp.defineSelectedXS( selXS );

				}//end FOR loop
			}//end IF statement
		} catch(Exception x) {
			throw x;
		}
	}//end loadCompareOutput( File[] ) method

	public void resetCompare() {
		for(int i=0; fwLst!=null && i<fwLst.length; i++) {
			titleLst[i] = null;
			fwLst[i] = null;
		}//end FOR loop
		titleLst = null;
		fwLst = null;
	}//end resetCompare( no param ) method

	public void doCompareDraw(Object obj, String dsNm) {
		if( !isComparer )
			return;
		// Each comparison window is offset a further 100 pixels on both axes, for example at
		// 100,100 then 200,200, so they do not stack exactly.
		int x=100, y=100;
		for(int i=0; fwLst!=null && i<fwLst.length; i++) {
			FWOutputController fwoc = fwLst[i].get_controller();
			if( obj instanceof TimeGraphPanel ) {
				fwoc.get_tm_graph().doDraw(x, y, titleLst[i], dsNm);
				x += 100;
				y += 100;
			} else if( obj instanceof XSGraphPanel ) {
				fwoc.get_xs_graph().doDraw(x, y, titleLst[i], dsNm);
				x += 100;
				y += 100;
			}
		}//end FOR loop
	}//end doCompareDraw( Object, String ) method

	// Accessor methods -----------------------------------------------------------------------

	/**
	 * Get accessor for protected _availableXS member
	 */
	public XSection[] get_availableXS() {
		return _availableXS;
	}

	/**
	 * Get accessor for protected _fldviewExe member
	 */
	public String get_fldviewExe() {
		return _fldviewExe;
	}

	/**
	 * Get accessor for protected _fldwavExe member
	 */
	public String get_fldwavExe() {
		return _fldwavExe;
	}

	/**
	 * Get accessor for protected _fldwavFile member
	 */
	public File get_fldwavFile() {
		return _fldwavFile;
	}

	/**
	 * Get accessor for protected _fldwavIn member
	 */
	public String get_fldwavIn() {
		return _fldwavIn;
	}

	/**
	 * Get accessor for protected _fldwavOut member
	 */
	public String get_fldwavOut() {
		return _fldwavOut;
	}

	/**
	 * Get accessor for protected _selectedRivers member
	 */
	public River[] get_selectedRivers() {
		return _selectedRivers;
	}

	/**
	 * Get accessor for protected _selectedTimes member
	 */
	public Time[] get_selectedTimes() {
		return _selectedTimes;
	}

	/**
	 * Get accessor for protected _selectedXS member
	 */
	public XSection[] get_selectedXS() {
		return _selectedXS;
	}

	/**
	 * Get accessor for protected _system member
	 */
	public RiverSystem get_system() {
		return _system;
	}

	/**
	 * Get accessor for protected _workingDir member
	 */
	public String get_workingDir() {
		return _workingDir;
	}

	/**
	 * Get accessor for protected xs_view member
	 */
	public int get_xs_view() {
		return _xs_view;
	}

	// Business methods

	/**
	 * Initiailze all MODEL attributes to empty values
	 */
	public void initialize() {
		// Observers get HINT_MODEL_UPDATE even from the constructor, although none can be
		// registered yet at that point.
		_system = new RiverSystem("Empty River System");
		_fldwavFile = null;
		_selectedRivers = new River[0];
		_xs_view = VIEW_ALL_XS;
		_availableXS = new XSection[0];
		_selectedXS = new XSection[0];
		_selectedTimes = new Time[0];
		_allowUpdates = true;

		_fldwavExe = "";
		_fldwavIn = "";
		_fldwavOut = "";
		_fldviewExe = "";

		setChanged();
		notifyObservers(HINT_MODEL_UPDATE);
	}

	/**
	 * Display open file dialog and attempt to parse selected "fldwav.out" file
	 */
	public void openFldwavOutput(Frame parent) {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));

		chooser.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.getName().toLowerCase().endsWith(".out") || f.isDirectory()) {
					return true;
				}
				return false;
			}

			public String getDescription() {
				return "FLDWAV Output (*.out)";
			}
		});

		// An empty _fldwavOut gives a File with an empty path as the initial selection.
		chooser.setSelectedFile(new File(_fldwavOut));

		int returnVal = chooser.showOpenDialog(parent);

		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		openFldwavOutput(chooser.getSelectedFile());
	}

	/**
	 * Attempt to parse the specified FLDWAV.OUT file
	 */
	public void openFldwavOutput(File f) {
		// On a failed or cancelled parse the current model stays as it was and observers are not
		// notified.
		RiverSystem rs = parseFldwavOutput(f);

		if (rs == null) {
			return;
		}

		_fldwavFile = f;
		_system = rs;

		setChanged();
		notifyObservers(HINT_MODEL_UPDATE);
	}

	/**
	 * Load the working directory properties file.
	 */
	public void openProperties() {
		// Cleared first so that a missing fldat.prop leaves all four paths empty. If the file has
		// fewer than four lines, readLine returns null for the fields it cannot fill.
		_fldwavExe = "";
		_fldwavIn = "";
		_fldwavOut = "";
		_fldviewExe = "";

		try {
			String fileSep = System.getProperty("file.separator");
			BufferedReader reader = new BufferedReader(new FileReader(_workingDir + fileSep + "fldat.prop"));
			_fldwavExe = reader.readLine();
			_fldwavIn = reader.readLine();
			_fldwavOut = reader.readLine();
			_fldviewExe = reader.readLine();
			reader.close();
		} catch (FileNotFoundException fe) {

		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	/**
	 * Returns null on cancel or exception. Every sibling file is found by swapping the extension,
	 * for example run.out gives run.TTL. A path with no '.' makes substring throw before the try
	 * block.
	 */
	private RiverSystem parseFldwavOutput(File f) {
		String full = f.getPath();
		String base = full.substring(0, full.lastIndexOf('.'));

		try {
			boolean isCurVer = true;
			VersionParser verParser = new VersionParser(base, 1.10f);
			// Older-format output is first converted by ParseOutputThread. The version mark is
			// updated after any run that was not cancelled, even if that run reported an error.
			if( !verParser.isCurrentVersion() ) {
				isCurVer = false;
				
				FWProgressDlg dlg = new FWProgressDlg(null,
						"Processing FLDWAV Files");
				dlg.setErrorMessage(null);
				dlg.setThread(new ParseOutputThread(full));
				dlg.setVisible(true);
				// thread status 1 and 2: processing was cancelled
				switch(dlg.getThreadStatus()) {
					case FWProgressDlg.THREAD_ABORT:
					case FWProgressDlg.USER_ABORT:
						return null;
					default:
						verParser.setCurrentVersion();
						if(dlg.getErrorMessage()!=null) {
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(null, dlg.getErrorMessage(),
									dlg.getTitle(), JOptionPane.WARNING_MESSAGE );
						}//end IF statment
						break;
				}//end SWITCH statement
			}//end IF statement

			// The TTL file must be readable after any conversion, because the system structure is
			// built from it before the data load.
			FileReader ttl_file = new FileReader(base + ".TTL");
			BufferedReader ttl_reader = new BufferedReader(ttl_file);
			TTL_Parser ttl_parser = new TTL_Parser(ttl_reader);
			ttl_parser.start();
			ttl_reader.close();

			RiverSystem system = ttl_parser.get_system();
			system.set_base_path(base);

			FWProgressDlg dlg = new FWProgressDlg(null,
					"Loading FLDWAV Output");
			dlg.setErrorMessage(null);
			dlg.setThread(new LoadOutputThread(system, base));
			dlg.setVisible(true);
			switch(dlg.getThreadStatus()) {
				case FWProgressDlg.THREAD_ABORT:
				case FWProgressDlg.USER_ABORT:
					return null;
				default:
					if(dlg.getErrorMessage()!=null) {
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(null, dlg.getErrorMessage(),
								dlg.getTitle(), JOptionPane.WARNING_MESSAGE );
					}//end IF statment
					// Only a converted run is saved again. A status of 2 while saving clears the
					// error, so a cancelled save gives no warning, and the system is returned
					// either way.
					if( isCurVer ) {
						return( system );
					} else {
						// Re-save the parsed output in the current version format
						dlg = new FWProgressDlg(null,
								"Saving FLDWAV Output");
						dlg.setErrorMessage(null);
						dlg.setThread(new SaveOutputThread(base));
						dlg.setVisible(true);
						switch(dlg.getThreadStatus()) {
							case FWProgressDlg.USER_ABORT:
								dlg.setErrorMessage(null);
								break;
							default:
								break;
						}//end SWITCH statement
						if(dlg.getErrorMessage()!=null) {
							Toolkit.getDefaultToolkit().beep();
							JOptionPane.showMessageDialog(null, dlg.getErrorMessage(),
									dlg.getTitle(), JOptionPane.WARNING_MESSAGE );
						}//end IF statment
						return system;
					}//end IF-ELSE statement
			}//end SWITCH statement

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Save properties to the working directory properties file.
	 */
	public void saveProperties() {
		try {
			String fileSep = System.getProperty("file.separator");
			BufferedWriter writer = new BufferedWriter(new FileWriter(_workingDir
					+ fileSep + "fldat.prop"));

			// Each field must be non-null here, or write throws NullPointerException, which is not
			// caught. No newline follows the last field, and openProperties reads the file back in
			// the same order.
			writer.write(_fldwavExe, 0, _fldwavExe.length());
			writer.newLine();
			writer.write(_fldwavIn, 0, _fldwavIn.length());
			writer.newLine();
			writer.write(_fldwavOut, 0, _fldwavOut.length());
			writer.newLine();
			writer.write(_fldviewExe, 0, _fldviewExe.length());

			writer.close();
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	/**
	 * Set accessor for protected _availableXS member
	 */
	public void set_availableXS(XSection[] new_availableXS) {
		// The list setters reject null so the fields always hold arrays; an empty array means no
		// selection.
		if (new_availableXS == null) {
			throw new NullPointerException();
		}

		_availableXS = new_availableXS;
	}

	/**
	 * Set accessor for protected _fldviewExe member
	 */
	public void set_fldviewExe(String new_fldviewExe) {
		_fldviewExe = new_fldviewExe;
	}

	/**
	 * Set accessor for protected _fldwavExe member
	 */
	public void set_fldwavExe(String new_fldwavExe) {
		_fldwavExe = new_fldwavExe;
	}

	/**
	 * Set accessor for protected _fldwavFile member
	 */
	public void set_fldwavFile(File fldwavFile) {
		_fldwavFile = fldwavFile;
	}

	/**
	 * Set accessor for protected _fldwavIn member
	 */
	public void set_fldwavIn(String new_fldwavIn) {
		_fldwavIn = new_fldwavIn;
	}

	/**
	 * Set accessor for protected _fldwavOut member
	 */
	public void set_fldwavOut(String new_fldwavOut) {
		_fldwavOut = new_fldwavOut;
	}

	/**
	 * Set accessor for protected _selectedRivers member
	 */
	public void set_selectedRivers(River[] new_selectedRivers) {
		if (new_selectedRivers == null){
			throw new NullPointerException();
		}

		_selectedRivers = new_selectedRivers;
		
		if (_allowUpdates) {
			setChanged();
			notifyObservers(HINT_RIVER_SELECT);

			if( !isComparer )
				return;

			// Comparison views take this view's selected row indices, not the objects, which is
			// why rvrTree must be set when isComparer is true.
	    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
	    		FWOutputTree fwot = fwLst[i].get_controller().get_rvr_tree();
				fwot.defineSelectedRivers( rvrTree );
			}//end FOR loop

		}//end IF statement
	}

	/**
	 * Set accessor for protected _selectedTimes member
	 */
	public void set_selectedTimes(Time[] new_selectedTimes) {
		if (new_selectedTimes == null) {
			throw new NullPointerException();
		}

		_selectedTimes = new_selectedTimes;
		if (_allowUpdates) {
			setChanged();
			notifyObservers(HINT_TIME_SELECT);

			if( !isComparer )
				return;

			int[] selTimes = tm_table.getJTable().getSelectedRows();

	    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
	    		TimeTablePanel ttp = fwLst[i].get_controller().get_tm_table();
				ttp.defineSelectedTimes( selTimes );
			}//end FOR loop

		}//end IF statement
	}

	/**
	 * Set accessor for protected _selectedXS member
	 */
	public void set_selectedXS(XSection[] new_selectedXS) {
		if (new_selectedXS == null) {
			throw new NullPointerException();
		}

		_selectedXS = new_selectedXS;

		if (_allowUpdates) {
			setChanged();
			notifyObservers(HINT_XS_SELECT);

			if( !isComparer )
				return;

			int[] selXS = xs_table.getJTable().getSelectedRows();

	    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
	    		XSTablePanel xstp = fwLst[i].get_controller().get_xs_table();
				xstp.defineSelectedXS( selXS );
			}//end FOR loop

		}//end IF statement
	}

	/**
	 * Set accessor for protected _system member
	 */
	public void set_system(RiverSystem new_system) {
		if (new_system == null) {
			throw new NullPointerException();
		}

		// No notification is sent here. Callers have to announce the model change themselves.
		_system = new_system;
	}

	/**
	 * Set accessor for protected _workingDir member
	 */
	public void set_workingDir(String new_workingDir) {
		_workingDir = new_workingDir;
	}
	
	/**
	 * Set accessor for protected xs_view member
	 */
	public void set_xs_view(int new_xs_view) {
		_xs_view = new_xs_view;

		if (_allowUpdates) {
			setChanged();
			notifyObservers(HINT_VIEW_SELECT);

			if( !isComparer )
				return;

	    	for(int i=0; fwLst!=null && i<fwLst.length; i++) {
	    		// Each comparison controller has isComparer false, so this step does not go past
	    		// one level.
	    		fwLst[i].get_controller().set_xs_view( new_xs_view );
			}//end FOR loop

		}//end IF statement
	}

	public void set_xs_table(XSTablePanel xstp) {
		xs_table = xstp;
	}
	public XSTablePanel get_xs_table() {
		return( xs_table );
	}
	
	public void set_xs_graph(XSGraphPanel xsgp) {
		xs_graph = xsgp;
	}
	public XSGraphPanel get_xs_graph() {
		return( xs_graph );
	}
	
	public void set_tm_table(TimeTablePanel ttp) {
		tm_table = ttp;
	}
	public TimeTablePanel get_tm_table() {
		return( tm_table );
	}
	
	public void set_tm_graph(TimeGraphPanel tgp) {
		tm_graph = tgp;
	}
	public TimeGraphPanel get_tm_graph() {
		return( tm_graph );
	}
	
	public void set_rvr_tree(FWOutputTree fwot) {
		rvrTree = fwot;
	}
	public FWOutputTree get_rvr_tree() {
		return( rvrTree );
	}
}
