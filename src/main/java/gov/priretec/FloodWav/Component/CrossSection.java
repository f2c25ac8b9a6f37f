package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.Pad;
import RTi.Util.String.StringUtil;

import java.util.Vector;

/**
 * Hydraulic cross section within a river reach. It owns its optional internal boundaries (bridge,
 * dam, lock and dam, rating curve), levees, station and tables. It also writes its part of the
 * deck, one group (DG) at a time, into a caller's Vector as a header line followed by value lines.
 */
public class CrossSection extends FWComponent {

static final long serialVersionUID = 10000000L;
String rtn= "Routine CrossSection::";

// Attributes
private String _xt; // a station, in miles, of the cross-section
private String _flst; // the ground elevation of the lowest point in the cross section.
private String _ydi; // initial estimate of depth at this cross section.
private String _qdi; // initial estimate of flow at this cross section.
private String _as; // the distance to the north abutment station for the bridge
private String _fkec; // determines the effective flow for energy calculations
private String _dxm; // may be used to control the size of the next computed time step
private String _lat; // latitude
private String _lon; // longitude
private int _krcht; // internal boundary control.
private int _ifxc; // CrossSection output controls. 1 - yes, specify XS
private int _xs_index; // index of the cross section within the river reach
/**
 * Bit mask of the features switched on for this cross section. Each bit is one of the *_SET
 * constants below. A feature object can exist while its bit is clear, so the getters and deck
 * writers test both.
 */
private long _active;
private Table _area_elev;

/**
 * Flags for _active. Each activate method sets one of these bits, and each deactivate method
 * clears it only if it is already set.
 */
public final static int LEVEE_SET = 1;
public final static int LEVEE_LEFT_SET = LEVEE_SET;
public final static int LEVEE_RIGHT_SET = 2;
public final static int NREACH_SET = 4;
public final static int LAT_INFLOW_SET = 8;
public final static int STATION_SET = 16;
public final static int DAM_SET = 32;
public final static int LOCK_DAM_SET = 64;
public final static int BRIDGE_SET = 128;
public final static int RATING_CURVE_SET = 256;


/**
 * Computation-type codes returned by get_krcht(). The dam, lock and dam, bridge and rating curve
 * codes are derived from the active boundary. The others come only from set_krcht().
 */
public final static int KRCHT_IMPLICIT_DYNAMIC = 0;
public final static int KRCHT_IMPLICIT_DIFFUSION = 1;
public final static int KRCHT_LEVEL_POOL = 4;
public final static int KRCHT_EXPLICIT_DYNAMIC = 5;
public final static int KRCHT_IMPLICIT_LOCAL = 6;
public final static int KRCHT_DAM = 10;
public final static int KRCHT_RATING_CURVE = 11;
public final static int KRCHT_DAM_MULT_GATE = 14;
public final static int KRCHT_DAM_AVG_GATE = 15;
public final static int KRCHT_LOCK_DAM = 28;
public final static int KRCHT_BRIDGE = 35;

// Components
private Levee _levee_left;
private Levee _levee_right;
private Levee _levee;
private Table _manning;
private Table _lateral_inflow;
private RatingCurve _rating_curve;
private Station _station;
private Dam _dam;
private LockDam _lock_dam;
private Bridge _bridge;
private CalibrationControls _calibration_control;
private Table _topography;
private Table _conveyance;

/**
 * Kept so the elevation-station table, the topwidth-segment table and the topography table built
 * from it stay available together.
 */
private Table _elev_station; ///Iterative merge requires this
private Table _topwidthsegment;///Iterative merge requires this

/**
 * A value of 0.0 in these fields means the value is not used.
 */
private float _stchl = 0.0f;
private float _stchr = 0.0f;
private float _xlobl = 0.0f;
private float _xlobr = 0.0f;
private float _xlch = 0.0f;
//lateral inflow SC extra info
private String _lateral_inflow_tsid = "";
private String _lateral_inflow_dtype = "";
//station 56 Extra info
private String stnNm56 = "";
private String dtype56 = "";
private String gzo = null;
//TSS information for DGs 95 - 99
private Vector _slice = null;
private Vector _frmso = null;
private Vector _fbiaso = null;
private Vector _rrmso = null;
private Vector _rbiaso = null;

	/** 
	Constructor.
	@param name Name of the component.
	@exception Exception if there is an error creating this component.
	*/
	public CrossSection ( String name ) 
	throws Exception {
	// initialize() runs after the superclass constructor, so it overrides any defaults the parent
	// set for _type and _verified.
	super ( name );
	initialize ();
	}

   /**
   "Activate" Bridge for this CrossSection.  Currently this means activating
   the CrossSection because that is where this is used presently.
   @exception Exception if Bridge is undefined.
   */
	public void activateBridge() 
	throws Exception {
	// A bridge must first be defined with defineBridge(). Only the flag is set here; the Bridge
	// object is not changed.
	if ( _bridge == null ) {
		String message=new StringBuffer("Cannot activate Bridge on CrossSection "
			).append(_name).append(" - no Bridge object defined yet."
			).toString();
		throw new Exception ( message );
		}

	// Setting an already-set bit is a no-op, so calling this twice is harmless. The same pattern
	// holds in every activate method.
	if ( ( _active & BRIDGE_SET) == 0) {
		_active |= BRIDGE_SET;
	}
	}
	
	/**
   "Activate" Dam for this CrossSection.  Currently this means activating
   the CrossSection because that is where this is used presently.
   @exception Exception if Dam is undefined.
   */
	public void activateDam() 
	throws Exception {
	if ( _dam == null ) {
		String message=new StringBuffer("Cannot activate Dam on CrossSection "
			).append(_name).append(" - no Dam object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & DAM_SET) == 0){
		_active |= DAM_SET; 
	}
	}


	/**
	Activates the given type of internal boundary if it was created.
	This method may be called to set the active internal boundaries
	from input data.
	@param bound_type mask containing BRIDGE_SET, DAM_SET,
	LOCK_DAM_SET or RATING_CURVE_SET
	@exception Exception if no boundary has yet been defined of the
	`bound_type`.
	*/
	public void activateInternalBoundary(int bound_type) 
	throws Exception {
		// deactivate current...
        if ( ( _active & BRIDGE_SET) != 0) {
			deactivateBridge();
		}
		if ( ( _active & DAM_SET) != 0) {
			deactivateDam();
		}
		if ( ( _active & LOCK_DAM_SET) != 0) {
			deactivateLockDam();
		}
		if ( ( _active & RATING_CURVE_SET) != 0) {
			deactivateRatingCurve();
		}
		// activate the specified type
		if ( (bound_type & BRIDGE_SET) != 0 ) {
			// Throws if the chosen boundary is not defined. The earlier boundaries have already
			// been deactivated by then, so the cross section is left with no active boundary.
			activateBridge();
		}
		else if ( (bound_type & DAM_SET) != 0 ) {
			activateDam();
		}
		else if ( (bound_type & LOCK_DAM_SET)!= 0) {
			activateLockDam();
		}
		else if ( (bound_type & RATING_CURVE_SET) != 0) {
			activateRatingCurve();
		}
	}

	/**
	Activate the lateral inflow for this CrossSection.
	@exception Exception if a Table ( e.g., a lateral inflow time series ) 
	for this location isn't yet defined
	*/
	public void activateLateralInflow() 
	throws Exception {
		if ( _lateral_inflow == null ) {
			String message=new StringBuffer("Cannot activate Table on CrossSection "
				).append(_name).append(" - no Table object defined yet."
				).toString();
			throw new Exception ( message );
		}

		if ( ( _active & LAT_INFLOW_SET) == 0) {
			_active |= LAT_INFLOW_SET;
		}
	}

   /**
   "Activate" Left Levee for this CrossSection.
   @exception Exception if left Levee is undefined.
   */
	public void activateLeveeLeft() 
	throws Exception {
	if ( _levee_left == null ) {
		String message=new StringBuffer("Cannot activate left Levee on CrossSection "
			).append(_name).append(" - no Levee object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & LEVEE_LEFT_SET) == 0) 
		_active |= LEVEE_LEFT_SET;

	}


   /**
   "Activate" Right Levee for this CrossSection.
   @exception Exception if right Levee is undefined.
   */
	public void activateLeveeRight() 
	throws Exception {
	if ( _levee_right == null ) {
		String message=new StringBuffer("Cannot activate Right Levee on CrossSection "
			).append(_name).append(" - no Levee object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & LEVEE_RIGHT_SET) == 0) {
		_active |= LEVEE_RIGHT_SET;
		}

	}



   /**
   "Activate" LockAndDam for this CrossSection.  Currently this means activating
   the CrossSection because that is where this is used presently.
   @exception Exception if LockDam is undefined.
   */
	public void activateLockDam() 
	throws Exception {
	if ( _lock_dam == null ) {
		String message=new StringBuffer("Cannot activate LockAndDam on CrossSection "
			).append(_name).append(" - no LockDam object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & LOCK_DAM_SET) == 0){
		_active |= LOCK_DAM_SET;
	}
	}



   /**
   "Activate" Manning NReach for this CrossSection.  Currently this means activating
   the CrossSection because that is where this is used presently.
   @exception Exception if Manning reach is undefined.
   */
	public void activateManningReach() 
	throws Exception {
	if ( _manning == null ) {
		String message=new StringBuffer("Cannot activate ManningReach on CrossSection "
			).append(_name).append(" - no ManningReach object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & NREACH_SET) == 0) {
		_active |= NREACH_SET;
		}

	}


   /**
   "Activate" RatingCurve for this CrossSection.
   @exception Exception if the table is undefined.
   */
	public void activateRatingCurve() 
	throws Exception {
	if ( _rating_curve == null ) {
		String message=new StringBuffer("Cannot activate RatingCurve on CrossSection "
			).append(_name).append(" - no Table object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & RATING_CURVE_SET) == 0) {
		_active |= RATING_CURVE_SET;
	}
	}


   /**
   "Activate" Station for this CrossSection.  Currently this means activating
   the CrossSection because that is where this is used presently.
   Activates the Station.  This does not determine that Plot Station should be run.
   @exception Exception if station is undefined.
   */
	public void activateStation() 
	throws Exception {
	if ( _station == null ) {
		String message=new StringBuffer("Cannot activate Station on CrossSection "
			).append(_name).append(" - no Station object defined yet."
			).toString();
		throw new Exception ( message );
		}

	if ( ( _active & STATION_SET) == 0) {
		_active |= STATION_SET;
		}
	}



/**
creates (or resizes) the conveyance table for this Reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs creating the table
*/
	public void createConveyanceTable(int new_nrows) 
	throws Exception {
		// Zero or a negative row count is rejected before any Vector is sized.
		if ( new_nrows <= 0 ) {
			throw new Exception(new StringBuffer("Cannot create conveyance table for "
				).append(new_nrows).append(" floodplain points."
				).toString());
		}

		// Create the data and types for the table
		Vector col1 = new Vector(new_nrows);
		Vector col2 = new Vector(new_nrows);
		Vector col3 = new Vector(new_nrows);
		Vector ndata = new Vector(3);
		Vector ntypes = new Vector(3);

		// Each row gets a 1-based row number in column 1 and its 0-based index in columns 2 and 3.
		// For 3 rows the result is (1,0,0), (2,1,1), (3,2,2).
		for (int i=0; i<new_nrows; i++) {
			col1.addElement(new StringBuffer("").append((i+1)).toString() );
			col2.addElement(new StringBuffer("").append(i).toString() );
			col3.addElement(new StringBuffer("").append(i).toString() );
		}

		ndata.addElement(col1);
		ndata.addElement(col2);
		ndata.addElement(col3);

		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );

		createConveyanceTable(ndata, ntypes);
	}
	
/**
creates (or resizes) the conveyance table for this reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_data data vector with dimensions in R&records
@param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
@exception Exception if an error occurs creating the table
*/
	public void createConveyanceTable(Vector new_data, Vector new_types) throws Exception {
        // Null and empty inputs are rejected before the column count is checked, so size() is
        // never called on null.
        if ( new_types == null || new_types.size() == 0 || new_data == null || new_data.size() == 0) {
            String message="Cannot create table with null data vector(s).";
            throw new Exception (message);
           }

		// The conveyance table is always exactly 3 columns: row number, HKC and QKC, matching
		// get_hkc (column 1) and get_qkc (column 2).
		if ( new_types.size() != 3) {
			String message=new String("CrossSection Conveyance table must have 3 columns.");
			throw new Exception(message);
		}
		try {
			// The new table replaces any earlier conveyance table. Only the new one is registered
			// below.
			_conveyance = new Table(new_data, new_types);

			// add this table to the manager, so any picked changes end up here
			FWSystem.instance().get_kflpValueNotifier().addDependentTable(_conveyance);		
		}
		catch( Exception e) {
			throw e;
		}
	}
/**
creates (or resizes) the elevation-station table for this Reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs creating the table
*/
	public void createElevationStationTable(int new_nrows) 
	throws Exception {
		if ( new_nrows <= 0 ) {
			throw new Exception(new StringBuffer("Cannot create elevation-station table for "
				).append(new_nrows).append(" floodplain points."
				).toString());
		}

		// Create the data and types for the table
		Vector col1 = new Vector(new_nrows);
		Vector col2 = new Vector(new_nrows);
		Vector ndata = new Vector(2);
		Vector ntypes = new Vector(2);

		for (int i=0; i<new_nrows; i++) {
			col1.addElement(new StringBuffer("").append((i+1)).toString() );
			col2.addElement(new StringBuffer("").append(i).toString() );
		}

		ndata.addElement(col1);
		ndata.addElement(col2);

		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );

		createElevationStationTable(ndata, ntypes);
	}

/**
creates (or resizes) the elev-station table for this reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_data data vector with dimensions in R&records
@param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
@exception Exception if an error occurs creating the table
*/
	public void createElevationStationTable(Vector new_data, Vector new_types) throws Exception {
        // Same null and empty guard as the other table builders.
        if ( new_types == null || new_types.size() == 0 || new_data == null || new_data.size() == 0) {
            String message="Cannot create table with null data vector(s).";
            throw new Exception (message);
           }

		// The elevation-station table is exactly 2 columns.
		if ( new_types.size() != 2) {
			String message=new String(
				"CrossSection Elevation-Station table must have 2 columns.");
			throw new Exception(message);
		}
		try {
			// The raw elevation-station table is stored before the derived tables are built. If
			// the derivation below fails, this table is still replaced.
			_elev_station = new Table(new_data, new_types);
		}
		catch( Exception e) {
			throw e;
		}

		try{
			// The following generates the topography table based on the topwidth table.
			ElevationStationManager esm = new ElevationStationManager();
			// The elevation-station pairs are converted into the 11-column topwidth-segment
			// layout, and the topography is then built from that. The order matters because
			// buildTopography takes twdata as its input.
			Vector twdata = esm.convertTopwidths(_elev_station);//Topwidth-Segment table
			// Eleven empty type entries, matching the 11-column check in
			// createTopwidthSegmentTable.
			Vector twtypes = new Vector();
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
			twtypes.addElement(new String("") );
		
			createTopwidthSegmentTable(twdata,twtypes);
			Vector topdata = esm.buildTopography(twdata); //Topography table
			Vector toptypes = new Vector();
			// Seven empty type entries, matching the 7-column check in createTopographyTable.
			for ( int i = 0; i < 7; i++){
				toptypes.addElement("");
			}
            createTopographyTable(topdata,toptypes);

			} catch ( Exception e){
				// The stack trace is printed here and the exception is still passed on to the
				// caller.
				e.printStackTrace();
				throw e;
			}
	}


/**
creates (or resizes) the topography table for this Reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs creating the table
*/
	public void createTopographyTable(int new_nrows) 
	throws Exception {
		if ( new_nrows <= 0 ) {
			throw new Exception(new StringBuffer("Cannot create topography for "
				).append(new_nrows).append(" topwidth elevation pairs."
				).toString());
		}

		// Create the data and types for the table
		Vector col1 = new Vector(new_nrows);
		Vector col2 = new Vector(new_nrows);
		Vector col3 = new Vector(new_nrows);
		Vector col4 = new Vector(new_nrows);
		Vector col5 = new Vector(new_nrows);
		Vector col6 = new Vector(new_nrows);
		Vector col7 = new Vector(new_nrows);
		Vector ndata = new Vector(7);
		Vector ntypes = new Vector(7);

		// Column 1 is a 1-based row number. Columns 2 to 4 default to "0" and columns 5 to 7 to
		// empty strings.
		for (int i=0; i<new_nrows; i++) {
			col1.addElement(new StringBuffer("").append((i+1)).toString() );
			col2.addElement("0");
			col3.addElement("0");
			col4.addElement("0");
			col5.addElement("");
			col6.addElement("");
			col7.addElement("");
		}

		ndata.addElement(col1);
		ndata.addElement(col2);
		ndata.addElement(col3);
		ndata.addElement(col4);
		ndata.addElement(col5);
		ndata.addElement(col6);
		ndata.addElement(col7);
		

		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );

		createTopographyTable(ndata, ntypes);
	}

/**
creates (or resizes) the topography table for this reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_data data vector with dimensions in R&records
@param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
@exception Exception if an error occurs creating the table
*/
	public void createTopographyTable(Vector new_data, Vector new_types) throws Exception {
        if ( new_types == null || new_types.size() == 0 || new_data == null || new_data.size() == 0) {
            String message="Cannot create table with null data vector(s).";
            throw new Exception (message);
           }

		// Topography column layout, as read by the getters: 1 HS, 2 BS, 3 BSS, 4 BSL, 5 BSR, 6
		// SNM.
		if ( new_types.size() != 7) {
			String message=new String(
			"CrossSection Topography table must have 7 columns.");
			throw new Exception(message);
		}
		try {
			_topography = new Table(new_data, new_types);

			// add this table to the manager, so any picked changes end up here
			FWSystem.instance().get_ncsNotifier().addDependentTable(_topography);		
		}
		catch( Exception e) {
			throw e;
		}
	}
	
/**
creates (or resizes) the Topwidth Segment table for this reach.
Sets the row-values, the default values of which are zero,
corresponding to elevation and surface area.
@param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs creating the table
*/
	public void createTopwidthSegmentTable(int new_nrows) 
	throws Exception {
		if ( new_nrows <= 0 ) {
			throw new Exception(new StringBuffer("Cannot create topwidthsegment for "
				).append(new_nrows).append(" topwidths "
				).toString());
		}

		// Create the data and types for the table
		Vector col1 = new Vector(new_nrows);
		Vector col2 = new Vector(new_nrows);
		Vector col3 = new Vector(new_nrows);
		Vector col4 = new Vector(new_nrows);
		Vector col5 = new Vector(new_nrows);
		Vector col6 = new Vector(new_nrows);
		Vector col7 = new Vector(new_nrows);
		Vector col8 = new Vector(new_nrows);
		Vector col9 = new Vector(new_nrows);
		Vector col10 = new Vector(new_nrows);
		Vector col11 = new Vector(new_nrows);
		Vector ndata = new Vector(11);
		Vector ntypes = new Vector(11);

		// Column 1 is a 1-based row number. Columns 2 to 4 default to "0" and the remaining seven
		// columns to empty strings.
		for (int i=0; i<new_nrows; i++) {
			col1.addElement(new StringBuffer("").append((i+1)).toString() );
			col2.addElement("0");
			col3.addElement("0");
			col4.addElement("0");
			col5.addElement("");
			col6.addElement("");
			col7.addElement("");
			col8.addElement("");
			col9.addElement("");
			col10.addElement("");
			col11.addElement("");
		}

		ndata.addElement(col1);
		ndata.addElement(col2);
		ndata.addElement(col3);
		ndata.addElement(col4);
		ndata.addElement(col5);
		ndata.addElement(col6);
		ndata.addElement(col7);
		ndata.addElement(col8);
		ndata.addElement(col9);
		ndata.addElement(col10);
		ndata.addElement(col11);

		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );
		ntypes.addElement(new String("") );

		createTopwidthSegmentTable(ndata, ntypes);
	}

/**
creates (or resizes) the Topwidth Segment table for this reach.
@param new_data data vector with dimensions in R&records
@param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
@exception Exception if an error occurs creating the table
*/
	public void createTopwidthSegmentTable(Vector new_data, Vector new_types) throws Exception {
		if ( new_types == null || new_types.size() == 0 || new_data == null || new_data.size() == 0) {
            String message="Cannot create table with null data vector(s).";
            throw new Exception (message);
           }

		// The 11-column width must match what ElevationStationManager.convertTopwidths produces.
		if ( new_types.size() != 11) {
			String message=new String(
				"CrossSection Topwidth-Segment table must have 11 columns.");
			throw new Exception(message);
		}
		try {
			_topwidthsegment = new Table(new_data, new_types);
		}
		catch( Exception e) {
			throw e;
		}
	}

	/**
	Deactivates Bridge.
	*/
	public void deactivateBridge()
	throws Exception {
        if ( ( _active & BRIDGE_SET) != 0) {
			// XOR clears the bit here only because the guard above has just confirmed it is set.
			_active ^= BRIDGE_SET;
	}
	}
	
	/**
	Deactivates Dam.
	*/
	public void deactivateDam()
	throws Exception {
		if ( ( _active & DAM_SET) != 0) {
			_active ^= DAM_SET;
		}
	}

	/**
	Deactivates the given type of internal boundary.
	@param bound_type mask containing BRIDGE_SET, DAM_SET,
	LOCK_DAM_SET or RATING_CURVE_SET
	@exception Exception if there is an error setting the boundary
	type
	*/
	public void deactivateInternalBoundary(int bound_type) 
	throws Exception {
		// deactivate the specified one.
		if ( (bound_type & BRIDGE_SET) != 0 ) {
			deactivateBridge();
		}
		else if ( (bound_type & DAM_SET) != 0 ) {
			deactivateDam();
		}
		else if ( (bound_type & LOCK_DAM_SET) != 0 ) {
			deactivateLockDam();
		}
		else if ( (bound_type & RATING_CURVE_SET ) != 0 ) {
			deactivateRatingCurve();
		}
	}

	

	/**
	Deactivate the lateral inflow for this CrossSection.
	*/
	public void deactivateLateralInflow() 
	throws Exception {
		if ( ( _active & LAT_INFLOW_SET) != 0) {
			_active ^= LAT_INFLOW_SET;
		}
	}
	/**
	Deactivates left levee for this CrossSection.
	*/
	public void deactivateLeveeLeft()
	throws Exception {
        if ( ( _active & LEVEE_LEFT_SET) != 0) {
			_active ^= LEVEE_LEFT_SET;
	}
	}
	/**
        Deactivates right levee for this CrossSection.
        */   
        public void deactivateLeveeRight()
        throws Exception {
        if ( ( _active & LEVEE_RIGHT_SET) != 0) {
			_active ^= LEVEE_RIGHT_SET;
        }
        }

	/**
	Deactivates LockAndDam for this CrossSection.
	*/
	public void deactivateLockDam()
	throws Exception {
	if ( ( _active & LOCK_DAM_SET) != 0) {
			_active ^= LOCK_DAM_SET;
		}
	}

	/**
	Deactivates Manning's Reach.
	*/
	public void deactivateManningReach()
	throws Exception {
	if ( ( _active & NREACH_SET) != 0) {
			_active ^= NREACH_SET;
	}
	}

	/**
	Deactivates RatingCurve for this CrossSection.
	*/
	public void deactivateRatingCurve() 
	throws Exception {
	if ( ( _active & RATING_CURVE_SET) != 0) {
		_active ^= RATING_CURVE_SET;
	}
	}

/**
	Deactivates Station for this CrossSection.  Currently this means 
	deactivating the Station because that is where this is used presently.
	@exception Exception is never thrown 
	*/
	public void deactivateStation()
	throws Exception {
	if ( ( _active & STATION_SET) != 0) {
			_active ^= STATION_SET;
		}
	}

/**
Creates (or resizes) the area-elevation table for this CrossSection.
Performance can likely be improved by overriding one of the setData() methods
in Table or DataTable. 
<pre>
	Default order of the records:
	  cardinal   
</pre>
@param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs creating the table.
*/
	public void defineAreaElevCurve(int new_nrows) 
	throws Exception {
		String rtn ="defineAreaElevCurve";
		// Zero or a negative size is rejected.
		if (new_nrows <=0) {
			throw new Exception(new StringBuffer("Unable to create table of size "
				).append(new_nrows).toString());
		}
		
		if (Message.isDebugOn)
			Message.printDebug(5,rtn,"Creating vector for area elev");
		// Create the data and types for the table
		Vector col1 = new Vector(new_nrows);
		Vector col2 = new Vector(new_nrows);
		Vector col3 = new Vector(new_nrows);
		Vector data = new Vector(3);
		Vector types = new Vector(3);
		
		if (Message.isDebugOn)
			Message.printDebug(5,rtn,"Filling vector for area elev");
		
		// Column 1 is a 1-based row number. The other two columns start at "0".
		for (int i=0; i<new_nrows; i++) {
			col1.addElement(new StringBuffer("").append((i+1)).toString() );
			col2.addElement("0");			
			col3.addElement("0");				
		}
		
		data.addElement(col1);
		data.addElement(col2);
		data.addElement(col3);
		
		types.addElement(new String("") );
		types.addElement(new String("") );
		types.addElement(new String("") );

		if (Message.isDebugOn)
			Message.printDebug(5,rtn,"Calling defineAreaElevCurve(V,V)");
		defineAreaElevCurve(data, types);
	}

/**
Creates the area-elevation table for this CrossSection from the data and
types Vectors.  The table must be 8 rows by 3 columns.  Errors creating
the table are ignored.
<pre>
	Details on the new_data and new_types vector:  
	  Each data vector must have the same number of elements as the new_types vector.  
	  The size of the data vector corresponds to the number of rows in the table.
	  Each new_types vector element corresponds to a type of column.  The type is expected
	  to be one of:  a blank String="", a Character, an Integer, or a Float.
	  If nulls are set in the Vectors, the interface will fail.  Null valued-objects 
	  should be set up as described in their respective JavaDoc documentation to indicate 
	  missing data.
	  
	Default order of the records:
	  cardinal   
</pre>
@param new_data new values for the table's data.
@param new_types column types.
@exception Exception if the vectors are null or empty, or the table is not 8x3.
*/
	public void defineAreaElevCurve(Vector new_data, Vector new_types)
	throws Exception {
	String rtn ="defineAreaElevCurve";
        if ( new_data == null || new_data.size() == 0 
			|| new_types == null || new_types.size() == 0) {
            String message="Cannot define CrossSection's Area Elevation curve with null data vector(s).";
            throw new Exception (message);
           }

		if (Message.isDebugOn)
			Message.printDebug(5,rtn,"Checking size");
		
		// Only the row count of the first column and the number of type entries are checked.
		// Anything other than 8 rows and 3 types throws.
		if(((Vector)new_data.elementAt(0)).size() != 8 || new_types.size() != 3) {
			String message=new String(
			"CrossSection's Area Elevation curve must be 8x3 table.");
			throw new Exception(message);
		}
		// A Table construction failure is silently dropped here, and _area_elev then keeps its
		// previous value.
		try {
			_area_elev = new Table(new_data, new_types);
		}
		catch( Exception e) {
		}
	}

   /**
   Define Bridge for this CrossSection.
   @param new_nrows Number of rows (Elevation, Discharge) pairs for
   table defining Bridge's Controlled Elevation (BS).
   @exception Exception if there is a problem creating the tables.
   */
	public void defineBridge(int new_nrows) 
	throws Exception {
		// Any previously defined Bridge is replaced. The active flag is not changed.
		_bridge = new Bridge(new_nrows);
	}

	/**
	Redefines Bridge data for this CrossSection.
	@param new_data new values for the table's data.
	@param new_types column types.
	@exception Exception if there is a problem creating the tables.
	*/
	public void defineBridge(Vector new_data, Vector new_types)
	throws Exception {
		_bridge = new Bridge(new_data, new_types);
	}

    public void defineCalibrationControl() throws Exception {
		_calibration_control = new CalibrationControls();
	}

	public void defineDam()
	throws Exception {
		_dam = new Dam();
	}
   
   /**
   Sets the table's data for this CrossSection.
   TODO - hard-coded values reside in this method, which for obvious
   reasons, isn't desirable.
   @param new_data data vector with dimensions in R&records
   @param new_types corresponding types vector.  Cannot be null, since that
   implies undefining this table (not currently supported)
   @exception Exception if an error occurs creating the table
   */
	public void defineLateralInflow(Vector new_data, Vector new_types) 
	throws Exception {
	Vector data;
	Vector types;
		// If new_data is null, create it....
		if ( new_data == null ) {
			// Figure out other characteristics....
			int nrows = StringUtil.atoi(FWSystem.instance().get_nu());
			// Build the Vector.
			data = new Vector(3);
			Vector col1 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col1.addElement(new StringBuffer("").append(i).toString() );
			}
			data.addElement(col1);
			
			Vector col2 = new Vector(nrows);
			for (int i=0; i<nrows; i++) {
				col2.addElement(new StringBuffer("").append(i).toString() );
			}
			data.addElement(col2);

			Vector col3 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col3.addElement("0");
			}
			data.addElement(col3);
			
			// Create the types vector...
			types = new Vector(3);
			types.addElement(new String("") );
			types.addElement(new String("") );
			types.addElement(new String("") );
		}
		else {
			// Use what was passed in....
			data = new_data;
			types = new_types;
		}
		// When data is passed in, its types are used as given and no column count is checked.
		_lateral_inflow = new Table(data, types);
		// Add the table to the dependent list
		FWSystem.instance().get_nuNotifier().addDependentTable(_lateral_inflow);		

	}


   

   /**
   Defines Left Levee for this CrossSection.
   @exception Exception if there is a problem creating the table.
   */
	public void defineLeveeLeft() 
	throws Exception {
		_levee_left = new Levee();
	}

   /**
   Defines Right Levee for this CrossSection.
   @exception Exception if there is a problem creating the table.
   */
	public void defineLeveeRight() 
	throws Exception {
		_levee_right = new Levee();
	}

/**
Defines LockAndDam for this CrossSection
* @param new_nrows the new number of rows the table should have.
@exception Exception if an error occurs defining.
*/
	public void defineLockAndDam(int new_nrows) 
	throws Exception {
		// The LockDam is replaced first. The pool-channel column is overwritten below only when a
		// station exists and kpl is 1 or 3; otherwise the defaults from LockDam are kept.
		_lock_dam = new LockDam(new_nrows);

		// tie the channel's lockage value to the gz of the station
		FWSystem sys = FWSystem.instance();
		int kpl = sys.get_kpl();
		if (_station == null || !( kpl == 1 || kpl==3) ) {
			return;
		}

		Vector obs = _station.get_stt();

		int size = obs.size();
		Vector data = new Vector(size);
		// Each observed stage is shifted by the station gage zero and written with two decimals.
		// For example, a stage of 12.5 with gz 100.0 becomes "100.00 + 12.5", shown as "
		// 112.50" in a 10-character field.
		double gz = StringUtil.atod(_station.get_gz() );
        for (int i=0; i< size; i++) {
			double d =  StringUtil.atod((String)obs.elementAt(i)) + gz;
			data.addElement(StringUtil.formatString(d,"%10.2F") );
        }

		// Column 1 of the pool-channel table is the one the DG 40 writer later exports as POLH.
		_lock_dam.getPoolChan().replaceColumn(data,1);
	}

	/**
	Defines LockAndDam
	*/
	public void defineLockAndDam(Vector new_data, Vector new_types) 
	throws Exception {
		_lock_dam = new LockDam(new_data, new_types);
	}

/**
   Sets the table's data for this CrossSection.
   TODO - hard-coded values reside in this method, which for obvious
    reasons, isn't desirable.
   @param new_data data vector with dimensions in R&records
   @param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
   @exception Exception if an error occurs creating the table
*/
	public void defineManningReach(Vector new_data, Vector new_types) 
	throws Exception {
	Vector data;
		Vector types;
		// If new_data is null, create it....
		if ( new_data == null ) {
			// make # within nqcm as that's what is used to make sure of
			// output size
			int nrows = StringUtil.atoi(((River)getParent().getParent()).get_nqcm() );
			if ( nrows == 0 ) {
				// good number to start with
				nrows = StringUtil.atoi(FWSystem.instance().get_ncs() );
			}

			// Build the Vector.
			data = new Vector(5);
			// Column 1 is the 1-based row number and columns 2 to 5 start at "0". get_yqcm,
			// get_cm, get_cml and get_cmr read columns 1 to 4.
			Vector col1 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col1.addElement(new StringBuffer("").append(i).toString() );
			}
			data.addElement(col1);
			
			Vector col2 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col2.addElement("0");
			}
			data.addElement(col2);

			Vector col3 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col3.addElement("0");
			}
			data.addElement(col3);
			
			Vector col4 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col4.addElement("0");
			}
			data.addElement(col4);
			
			Vector col5 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col5.addElement("0");
			}
			data.addElement(col5);

			// Create the types vector...
			types = new Vector(5);
			types.addElement(new String("") );
			types.addElement(new String("") );
			types.addElement(new String("") );	
			types.addElement(new String("") );
			types.addElement(new String("") );		
		}
		else {
			// Use what was passed in....
			data = new_data;
			types = new_types;
		}
		_manning = new Table(data, types);
		if (Message.isDebugOn)
			Message.printDebug(2, rtn, "Defined manningNReach");
		// add this table to the river's Manning n length notifier so changes are reflected	
		try {
			((River)getParent().getParent()).get_manningNLengthNotifier().addDependentTable(_manning);

		}
		catch( Exception e ) {
		}

	}

   /**
   Defines RatingCurve for this CrossSection.
   @param new_data data vector with dimensions in R&records
   @param new_types corresponding types vector.  Cannot be null, since that
	implies undefining this table (not currently supported)
   @exception Exception if there is a problem creating the table.
   */
	public void defineRatingCurve(Vector new_data, Vector new_types) 
	throws Exception {
	Vector data;
		Vector types;
		// If new_data is null, create it....
		if ( new_data == null ) {
		      // Figure out other characteristics....
			int nrows = 8;
			// Build the Vector.
			data = new Vector(3);
			Vector col1 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col1.addElement(new StringBuffer("").append(i).toString() );
			}
			data.addElement(col1);
			
			Vector col2 = new Vector(nrows);
			for (int i=0; i<nrows; i++) {
				col2.addElement("0");
			}
			data.addElement(col2);

			Vector col3 = new Vector(nrows);
			for (int i=1; i<=nrows; i++) {
				col3.addElement("0");
			}
			data.addElement(col3);
			
			// Create the types vector...
			types = new Vector(3);
			types.addElement(new String("") );
			types.addElement(new String("") );
			types.addElement(new String("") );
		}
		else {
			// Use what was passed in....
			data = new_data;
			types = new_types;
		}
		_rating_curve = new RatingCurve(data, types);
	}

   /**
   Defines Station for this CrossSection.
   Redefines Station data from data passed in.
   @param new_data data vector with dimensions in R&records
   @param new_types corresponding types vector.
   @exception Exception if there is a problem creating the tables.
   */
	public void defineStation(Vector new_data, Vector new_types) 
	throws Exception {
		if ( new_data == null ) {
			// A null data Vector gives a Station with its own defaults, and new_types is ignored
			// in that case.
			_station = new Station();
		}
		else {
			_station = new Station(new_data, new_types);
		}
	}

	/**
	Returns active.
	*/
	public long get_active() {
		return _active;
	}

	/**
	Returns AS for this cross section.
	*/
	public String get_as() {
		return _as;
	}

	
   /**
   Returns the BS for this CrossSection. 
   @return the BS column, or null if no topography table is defined
   */
	public Vector get_bs() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(2);
	}

   /**
   Returns the Left Floodplain Extent for this CrossSection. 
   @return the BSL column, or null if no topography table is defined
   */
	public Vector get_bsl() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(4);
	}

   /**
   Returns the Right Floodplain Extent for this CrossSection. 
   @return the BSR column, or null if no topography table is defined
   */
	public Vector get_bsr() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(5);
	}

   /**
   Returns the BSS for this CrossSection. 
   @return the BSS column, or null if no topography table is defined
   */
	public Vector get_bss() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(3);
	}

   /**
   Returns the CM for this CrossSection. 
   @return the CM for this CrossSection, or null if no table is defined
   */
	public Vector get_cm() 
	throws Exception {
	if (_manning == null) return null; 
	else return _manning.getColumn(2);
	}

   /**
   Returns the CML for this CrossSection. 
   @return the CML for this CrossSection, or null if no table is defined
   */
	public Vector get_cml() 
	throws Exception {
	if (_manning == null) return null; 
	else return _manning.getColumn(3);
	}


   /**
   Returns the CMR for this CrossSection. 
   @return the CMR for this CrossSection, or null if no table is defined
   */
	public Vector get_cmr() 
	throws Exception {
	if (_manning == null) return null; 
	else return _manning.getColumn(4);
	}

	/**
	Returns the value for DXM
	*/
	public String get_dxm() {
		return _dxm;
	}

	public Table get_elev_station(){
		return _elev_station;
	}

	/**
	The factor of conveyance to include in the slope term for the outflow
	boundary condition
	*/
	public String get_fkec() {
		return _fkec;
	}

	/**
	The ground elevation of the lowest point in the cross section.
	*/
	public String get_flst() {
		return _flst;
	}

   /**
   Returns the HKC for this CrossSection. 
   @return the HKC for this CrossSection, or null if no table is defined
   */
	public Vector get_hkc() 
	throws Exception {
	if (_conveyance == null) return null; 
	else return _conveyance.getColumn(1);
	}
   
   /**
   Returns the elevation for this CrossSection. 
   @return the elevation for this CrossSection, or null if no table is defined
   */
	public Vector get_hs() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(1);
	}

   /**
   Return the flag for XS Output.
   */
	public int get_ifxc() {
		return _ifxc;
	}	

	/**
	 * Derives the computation type from the defined and active boundaries. The checks run in
	 * order: dam, lock and dam, bridge, rating curve. The first match wins, and the stored _krcht
	 * is returned only when none applies.
	 */
	public int get_krcht() {
		//check for active dam
		if( _dam != null && _rating_curve == null && _lock_dam == null && getDamActive()){
			// Dam activity bit 256 selects the multiple-gate form and bit 128 the averaged-gate
			// form. The multiple-gate form is checked first.
			if (_dam.getMultMoveableGate() != null && _dam.isActive( 256 ) ) {
                Message.printWarning(9,rtn,"setting krcht to KRCHT_DAM_MULT_GATE");
				return KRCHT_DAM_MULT_GATE;
            }
            else if (_dam.getMoveableGate() != null && _dam.isActive( 128 ) ){
                Message.printWarning(9,rtn,"setting krcht to KRCHT_DAM_AVG_GATE");
				return KRCHT_DAM_AVG_GATE;
			}
			else {
				Message.printWarning(9,rtn,"setting krcht to KRCHT_DAM");
				return KRCHT_DAM;
			}
		}
		//check for active lock dam
		if( _lock_dam != null && getLockDamActive() ){
			Message.printWarning(9,rtn,"setting krcht to KRCHT_LOCK_DAM");
			return KRCHT_LOCK_DAM;
		}
		
		//check for active bridge
		if( _bridge != null && getBridgeActive() ){
			Message.printWarning(9,rtn,"setting krcht to KRCHT_BRIDGE");
			return KRCHT_BRIDGE;
		}

		//check for active rating curve
		if(_rating_curve != null && getRatingCurveActive() ){
			Message.printWarning(9,rtn,"setting krcht to KRCHT_RATING_CURVE");
			return KRCHT_RATING_CURVE;
		}

		//check for dam input but no active dam
		try{
			// A defined rating curve together with all-zero dam values is treated as a
			// rating-curve boundary even when its flag is off. Any exception from the dam access,
			// including a null dam, skips this check.
			if( _rating_curve != null && 
			StringUtil.atof( _dam.get_hdd() ) == 0 &&
			StringUtil.atof( _dam.get_qtd() ) == 0 && 
			StringUtil.atof( _dam.get_cll() ) == 0 &&
			StringUtil.atof( _dam.get_cdod() ) == 0){
				Message.printWarning(9,rtn,"setting krcht to KRCHT_RATING_CURVE");
				return KRCHT_RATING_CURVE;
			}
		}catch( Exception e ){
			Message.printDebug(2,rtn," unable to check for rating curve");
		}

		//give up and return set krcht
		Message.printWarning(9,rtn,"no internal boundry set - returning default krcht");
		return _krcht;
	}

	public String get_lat() {
		return _lat;
	}

	/**
	@return the data type of the lateral inflow time series
	*/
	public String get_lateral_inflow_dtype() {
		return _lateral_inflow_dtype;		
	}

	/**
	@return the identifier of the lateral inflow time series
	*/
	public String get_lateral_inflow_tsid() {
		return _lateral_inflow_tsid;		
	}

   /**
   Return the Longitude for this CrossSection.  
   */
	public String get_lon() {
		return _lon;
	}

	public String get_qdi() {
		return _qdi;
	}

   /**
   Returns the QKC for this CrossSection. 
   @return the QKC for this CrossSection, or null if no table is defined
   */
	public Vector get_qkc() 
	throws Exception {
	if (_conveyance == null) return null; 
	else return _conveyance.getColumn(2);
	}

   /**
   Returns the SNM for this CrossSection. 
   @return the SNM for this CrossSection, or null if no table is defined
   */
	public Vector get_snm() 
	throws Exception {
	if (_topography == null) return null; 
	else return _topography.getColumn(6);
	}

   /**
   Returns stage height for left channel. 0.0 indicates not used
   */
	public float get_stchl() {
		return _stchl;
	}

   /**
   Returns stage height for right channel. 0.0 indicates not used
   */
	public float get_stchr() {
		return _stchr;
	}
	
	/**
	Returns The topwidth-segment table for a cross-section.  
	This is used in the iterative elevation-station merge and
	in the generation of the topography table.  
	*/
	public Table get_topwidthsegment(){
		return _topwidthsegment;
	}

   /**
   Returns channel distance. 0.0 indicates not used
   */
	public float get_xlch() {
		return _xlch;
	}

   /**
   Returns distance between the left LOB and RC. 0.0 indicates not used
   */
	public float get_xlobl() {
		return _xlobl;
	}

   /**
   Returns distance between the right LOB and LC. 
   0.0 indicates not used
   */
	public float get_xlobr() {
		return _xlobr;
	}


    /**
     * Used to get the cross section index within the CrossSectionMgr.
   @return cross section index.
    */
		public int get_xs_index() {
			return _xs_index;
		}


	/**
	@return The River mile, in miles.	
	*/
	public String get_xt() {
		return _xt;
	}


   /**
   Returns the initial estimate of depth for this CrossSection. 
   */
	public String get_ydi() {
		return _ydi;
	}


  	/**
   Returns the YQCM for this CrossSection. 
   @return the YQCM for this CrossSection, or null if no table is defined
   */
	public Vector get_yqcm() 
	throws Exception {
	if (_manning == null) return null; 
	else return _manning.getColumn(1);
	}

   /**
   Returns the Area Elevation Curve.
   @return Area Elevation Curve.
   */
   public Table getAreaElev() {
		return _area_elev;
	}

	/**
	Returns bridge
	*/
	public Bridge getBridge() {
		return _bridge;
	}

	public boolean getBridgeActive() {	
		if (( _active & BRIDGE_SET) != 0) {
			return true;
		}

		return false;
	}

	/**
	Gets the Calibration controls for this cross section
	@param deck_input vector containing the deck input
	@param dg Deck group to get
	@param segOut segmented output is requested
	@throws Exception if there is an error getting the data
	*/
	public void getCalbDeckInfo(Vector deck_input, int dg, int segOut) 
	throws Exception {
		// Calibration DG 74 is always written when controls exist. DG 75 is written only when KAM
		// is not 0. DG 76 and 77 are written only when KAM is not 1.
		if( dg == 74 ){
			if( _calibration_control != null ){
				String comment = Pad.pad("KAM") + Pad.pad("CHNMN") + 
					Pad.pad("CHNMX") + Pad.pad("SXS");
				String export = Pad.pad(_calibration_control.get_kam())
				+ Pad.pad(_calibration_control.get_chnmn()) +
				Pad.pad(_calibration_control.get_chnmx()) + 
				Pad.pad( _calibration_control.get_sxs())  ;

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 74: " + export);
				}
			}
		}
		else if ( dg == 75 ){
			if( _calibration_control != null &&
				_calibration_control.get_kam() !=  0 ){
				String comment = Pad.pad("FKC") + Pad.pad("FMC") + 
					Pad.pad("FKF") + Pad.pad("FMF") + Pad.pad("FKO") + 
					Pad.pad("FMO") + Pad.pad("HB") + Pad.pad("HF");

				String export = Pad.pad(_calibration_control.get_fkc())
					+Pad.pad( _calibration_control.get_fmc() ) +
					Pad.pad( _calibration_control.get_fkf() ) + 
					Pad.pad(	_calibration_control.get_fmf() ) + 
					Pad.pad( _calibration_control.get_fko() ) +
					Pad.pad( _calibration_control.get_fmo() ) + 
					Pad.pad( _calibration_control.get_hb() ) + 
					Pad.pad( _calibration_control.get_hf() );

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 75: " + export);
				}
			}
		}
		else if ( dg == 76 ){
			if( _calibration_control != null && 
				_calibration_control.get_kam() != 1 ){
				String comment = Pad.pad("B1") + Pad.pad("B2") + Pad.pad("B3") + 
					Pad.pad("B4") + Pad.pad("B5") + Pad.pad("B6");

				String export = Pad.pad( _calibration_control.get_b1() ) +
					Pad.pad( _calibration_control.get_b2() ) +
					Pad.pad( _calibration_control.get_b3() ) + 
					Pad.pad( _calibration_control.get_b4() ) + 
					Pad.pad( _calibration_control.get_b5() ) + 
					Pad.pad( _calibration_control.get_b6() ) ;

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 76: " + export);
				}
			}
		}
		else if( dg == 77 ){
			if( _calibration_control != null && 
				_calibration_control.get_kam() != 1 ){
				String comment = Pad.pad("Y1") + Pad.pad("Y2") + 
					Pad.pad("Y3") + Pad.pad("Y4");

				String export = Pad.pad( _calibration_control.get_y1() ) + 
					Pad.pad( _calibration_control.get_y2() ) + 
					Pad.pad( _calibration_control.get_y3() ) + 
					Pad.pad( _calibration_control.get_y4() );

				deck_input.addElement(comment);
				deck_input.addElement(export);
					
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 77: " + export);
				}
			}
		}
		else if( dg == 78 ){
			String comment;
			String export;

			// Segmented output leaves YDI and QDI out of DG 78.
			if( segOut == 1){
				comment = Pad.pad("FLST") + Pad.pad("AS") + Pad.pad("LAT") + 
					Pad.pad("LON");

				export = Pad.pad(_flst) + Pad.pad(_as) +
					Pad.pad( _lat ) + Pad.pad( _lon );

			}
			else {
				comment = Pad.pad("FLST") + Pad.pad("YDI") + Pad.pad("QDI") + 
					Pad.pad("AS") + Pad.pad("LAT") + Pad.pad("LON");

				export =  Pad.pad( _flst ) + Pad.pad( _ydi ) + 
					Pad.pad( _qdi ) + Pad.pad( _as ) + 
					Pad.pad( _lat ) + Pad.pad( _lon );
			}
			deck_input.addElement(comment);
			deck_input.addElement(export);

			if(Message.isDebugOn){
				Message.printDebug(5,rtn, "Exported DG 78: " + export);
			}
		}
		else if ( dg == 79 ){
			FWSystem s = FWSystem.instance();
			// With np equal to -4, the topography groups 79 to 83 are skipped unless this cross
			// section has its output flag (IFXC) set.
			if( s.get_np() == -4 && _ifxc == 0) return;
			String comment = Pad.pad("HS");
			String[] array = Pad.padVector( get_hs() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 79: " + array[i]);
				}
			}
		}
		else if ( dg == 80 ){
			FWSystem s = FWSystem.instance();
			if( s.get_np() == -4 && _ifxc == 0 ) return;

			String comment = Pad.pad("BS");
			String[] array = Pad.padVector( get_bs() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 80: " + array[i]);
				}
			}
		}
		else if ( dg == 81 ){
			FWSystem s = FWSystem.instance();
			if( s.get_np() == -4 && _ifxc == 0 ) return;
			// The left and right floodplain groups (81, 82) are written only when kflp is 1. The
			// conveyance groups (84, 85) are written only when kflp is greater than 1.
			if( s.get_kflp() != 1 ) return;
			
			String comment = Pad.pad("BSL");
			String[] array = Pad.padVector( get_bsl() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 81: " + array[i]);
				}
			}
		}
		else if ( dg == 82 ){
			FWSystem s = FWSystem.instance();
			if( s.get_np() == -4 && _ifxc == 0 ) return;
			if( s.get_kflp() != 1 ) return;

			String comment = Pad.pad("BSR");
			String[] array = Pad.padVector( get_bsr() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 82: " + array[i]);
				}
			}
		}
		else if ( dg == 83 ){
			FWSystem s = FWSystem.instance();
			if( s.get_np() == -4 && _ifxc == 0 ) return;
		
			String comment = Pad.pad("BSS");
			String[] array = Pad.padVector( get_bss() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 83: " + array[i]);
				}
			}			
		}
		else if ( dg == 84 ){
			FWSystem s = FWSystem.instance();
			if( s.get_kflp() <= 1 ) return;

			String comment = Pad.pad("HKC");
			String[] array = Pad.padVector( get_hkc() );

			deck_input.addElement( comment );

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 84: " + array[i]);
				}
			}
		}
		else if ( dg == 85 ){
			FWSystem s = FWSystem.instance();
			if( s.get_kflp() <= 1 ) return;
			
			String comment = Pad.pad("QKC");
			String[] array = Pad.padVector( get_qkc() );

			deck_input.addElement( comment );

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 85: " + array[i]);
				}
			}
		}
	}


	/**
	Returns calibration control
	*/
	public CalibrationControls getCalibrationControl(){
		return _calibration_control;
	}

	/**
	Returns Conveyance table for this cross section
	@return the conveyance table, which will be null if unused.
	*/
	public Table getConveyanceTable() {
		return _conveyance;
	}
	
	/**
	Returns dam
	*/
	public Dam getDam() {
		return _dam;
	}

	public boolean getDamActive() {	
		if (( _active & DAM_SET) != 0) {
			return true;
		}

		return false;
	}

	/**
	Get the Dam related data for this cross-section
	@param deck_input vector containing the deck input
	@param dg Deck group to get
	@param segOut segmented output is requested
	@throws Exception if there is an error getting the data
	*/
	public void getDamDeckInfo(Vector deck_input, int dg, int segOut) throws Exception {
		String[] array=null;

		// Nothing is written unless at least one of dam, bridge or lock and dam is defined.
		if(_dam == null && _bridge == null && _lock_dam == null){
			return;
		}

		// This branch handles a plain dam. When a lock and dam is defined, DG 28 and 29 come from
		// the lock and dam branch further down instead.
		if(_dam != null && _lock_dam == null) {
			//***** Sluiceway 
			if(dg ==26 ){
				// Dam activity bit 1 gates the sluiceway groups 26 and 27.
				if( (_dam.get_active() &  Dam.AREA_ELEV_SET ) == 0 )
					return;
				String comment = Pad.pad("SAR");
				array = Pad.padVector( _dam.get_sar() );

				deck_input.addElement(comment);
				
				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 26: " + array[i]);
					}
				}
			}
			else if ( dg == 27 ) {
				if( (_dam.get_active() &  Dam.AREA_ELEV_SET ) == 0 )
					return;
					
				String comment = Pad.pad("HSAR");
				array = Pad.padVector( _dam.get_hsar() );

				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 27: " + array[i]);
					}
				}
			}

			//***** Rating Curve
			if(dg ==28){
				String export;
				// LAD is the 1-based position of this cross section, so index 0 is written as 1.
				int lad = _xs_index + 1;

				//rating curve and no dam 
				if( getRatingCurveActive() && 
					(_dam.get_active()  &  Dam.AREA_ELEV_SET ) == 0 &&
					(_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 &&
					(_dam.get_active()  &  Dam.TURBINE_Q_SET ) == 0 &&
					(_dam.get_active()  &  Dam.FAIL_BREACH_SET ) == 0 &&
					(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) == 0 && 
					(_dam.get_active()  &  Dam.FIXED_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.AVG_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 ) {

					export = Pad.pad( lad ) + Pad.pad("0") + Pad.pad("0") + Pad.pad("0") +
						Pad.pad( "0" ) + Pad.pad("0");
				} else {
					export = Pad.pad( lad ) + Pad.pad( _dam.get_hdd() ) + Pad.pad( _dam.get_cll() )
						+ Pad.pad( _dam.get_cdod() ) + Pad.pad( _dam.get_qtd() ) +
						Pad.pad( _dam.get_ichan() );
				}
				String comment = Pad.pad("LAD") + Pad.pad("HDD") + Pad.pad("CLL") +
					Pad.pad("CDOD") + Pad.pad("QTD") + Pad.pad("ICHAN");

				deck_input.addElement(comment);
				deck_input.addElement(export);
					
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 28: " + export);
				}
			}
			else if ( dg == 29 ) {
				String comment;
				String export;

				//rating curve and no dam 
				if( getRatingCurveActive() && 
					(_dam.get_active()  &  Dam.AREA_ELEV_SET ) == 0 &&
					(_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 &&
					(_dam.get_active()  &  Dam.TURBINE_Q_SET ) == 0 &&
					(_dam.get_active()  &  Dam.FAIL_BREACH_SET ) == 0 &&
					(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) == 0 && 
					(_dam.get_active()  &  Dam.FIXED_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.AVG_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 ) {

					String hspd = _dam.getUncontrolledSpillway().get_hspd();
					export = Pad.pad("0") + Pad.pad( hspd ) + Pad.pad( "0" ) + 
						Pad.pad("0") + Pad.pad("0") + Pad.pad("0") ;

				}else {
					// ICG is 1 when bit 0x80 is set, 2 when bit 0x100 is set, and 0 otherwise. Bit
					// 0x80 is checked first.
					int icg = 0;
					if( (_dam.get_active()  & Dam.AVG_GATE_SET ) != 0 )
						icg = 1;
					else if( (_dam.get_active()  & Dam.MULT_GATE_SET ) != 0 ) {
						icg = 2;
					}
					UncontrolledSpillway spill = _dam.getUncontrolledSpillway();
					boolean swSet = 
						(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) != 0;
					// Spillway values are written only when bit 0x20 is set; otherwise each is
					// written as "0".
					String hspd = swSet ? spill.get_hspd() : "0";
					String spl = swSet ? spill.get_spl() : "0";
					String csd = swSet ? spill.get_csd() : "0";
					export = Pad.pad( icg ) + Pad.pad( hspd ) + Pad.pad( spl ) 
						+ Pad.pad( csd ) + 
						Pad.pad( _dam.get_hgtd() ) + Pad.pad( _dam.get_cgd() ) ;
				}

				comment = Pad.pad("ICG") + Pad.pad("HSPD") + Pad.pad("SPL") + 
					Pad.pad("CSD") + Pad.pad("HGTD") + Pad.pad("CGD");

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 29: " + export);
				}

			}
			else if ( dg == 30 ){
				// Bit 2 gates the crest groups 30 and 31.
				if( (_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 )
					return;

				String comment = Pad.pad("HCRESL");
				array = Pad.padVector( _dam.get_hcresl() );

				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 30: " + array[i]);
					}
				}
			}
			else if ( dg == 31) {
				if( (_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 )
					return;
				
				String comment = Pad.pad("CRESL");
				array = Pad.padVector( _dam.get_cresl() );

				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 31: " + array[i]);
					}
				}
			}
			else if (dg == 32) {
				if(segOut == 1) return;
				// The time-discharge groups 32 and 33 are written only for a negative QTD, and
				// never in segmented output.
				if( StringUtil.atof( _dam.get_qtd() ) >= 0 )
					return;

				String comment = Pad.pad("QTT");
				array = Pad.padVector( _dam.get_qtt() );

				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 32: " + array[i]);
					}
				}
			}
			else if (dg == 33) {
				if(segOut == 1) return;
				if( StringUtil.atof( _dam.get_qtd() ) >= 0 )
					return;
				
				String comment = Pad.pad("TQT");
				array = Pad.padVector( _dam.get_tqt() );

				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 33: " + array[i]);
					}
				}
			}
			else if (dg == 34) {
				if(segOut == 1) return;	
				String comment = Pad.pad("RHI");
				array = null;
				// The RHI source is the active rating curve first. Otherwise it comes from a dam
				// with bit 16 set and all of HDD, QTD, CLL and CDOD zero. With neither, nothing is
				// written, not even the header.
				if(_rating_curve != null &&
					getRatingCurveActive() ){
					array = Pad.padVector( _rating_curve.get_rhi() );
				}else if( _dam != null && _dam.isActive(16) && 
					StringUtil.atof( _dam.get_hdd() ) == 0 &&
					StringUtil.atof( _dam.get_qtd() ) == 0 && 
					StringUtil.atof( _dam.get_cll() ) == 0 &&
					StringUtil.atof( _dam.get_cdod() ) == 0){
			
					array = Pad.padVector( _dam.get_rhi() );
				}
				
				if( array != null ){
					deck_input.addElement(comment);
			
					for( int i = 0; i < array.length; i++ ){
						deck_input.addElement( array[i] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 34: " + array[i]);
						}
					}
				}
			}
			else if (dg == 35) {
				if(segOut == 1) return;	
				String comment = Pad.pad("RQI");
				array = null;

				if(_rating_curve != null && getRatingCurveActive() ){
					array = Pad.padVector( _rating_curve.get_rqi() );
				}
				else if( _dam != null && _dam.isActive(16) && 
					 StringUtil.atof( _dam.get_hdd() ) == 0 &&
					 StringUtil.atof( _dam.get_qtd() ) == 0 && 
					 StringUtil.atof( _dam.get_cll() ) == 0 &&
					 StringUtil.atof( _dam.get_cdod() ) == 0){
					array = Pad.padVector( _dam.get_rqi() );
				}

				if( array != null ){
					deck_input.addElement(comment);

					for( int i = 0; i < array.length; i++ ){
						deck_input.addElement( array[i] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 35: " + array[i]);
						}
					}
				}
			}
			else if ( dg == 36 ) {
				if(segOut == 1) return;
				if( (_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 )
					return;

				int numGates = _dam.getMultMoveableGate()._moveableGates.size();
				String comment = Pad.pad("NG");
				String export = Pad.pad( Integer.toString(numGates) );

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 36: " + export);
				}
			}
			else if ( dg == 37 ) {
				if(segOut == 1) return;
				if( (_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 )
					return;

				MultMoveableGate mult_gate = _dam.getMultMoveableGate();	

				// For each gate, three parts are written in a fixed order: GSIL/GWID, then TGHT,
				// then GHT. The debug tags 37, 38 and 39 mark those parts.
				for( int i = 0; i < mult_gate._moveableGates.size(); i++ ){
					MoveableGate mov_gate = mult_gate.getGate(i);

					String comment = Pad.pad("GSIL") + Pad.pad("GWID");
					String export = Pad.pad( mov_gate.get_gsil() ) + Pad.pad( mov_gate.get_gwid() );

					deck_input.addElement(comment);
					deck_input.addElement(export);
					
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 37: " + export);
					}

					comment = Pad.pad("TGHT");
					array = Pad.padVector( mov_gate.get_tght() );

					deck_input.addElement(comment);

					for( int j = 0; j < array.length; j++ ){
						deck_input.addElement( array[j] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 38: " + array[j]);
						}
					}

					comment = Pad.pad("GHT");
					array = Pad.padVector( mov_gate.get_ght() );

					deck_input.addElement(comment);

					for( int j = 0; j < array.length; j++ ){
						deck_input.addElement( array[j] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 39: " + array[j]);
						}
					}
				}
			}
			else if( dg == 39 ) {
				if(Message.isDebugOn) {
					Message.printDebug(2,rtn,"processing DG:39");
					Message.printDebug(2,rtn,"KRCHT = " + _krcht);
				}

				//KCH == 15
				if( _krcht != 15 ) 
					return;
				if( Message.isDebugOn )
					Message.printDebug(2,rtn,"getting Moveable Gate");

				MoveableGate mov_gate = _dam.getMoveableGate();

				String comment = Pad.pad("TCG");
				array = Pad.padVector( mov_gate.get_tcg() );

				deck_input.addElement(comment);

				for( int j = 0; j < array.length; j++ ){
					deck_input.addElement( array[j] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 39a: " + array[j]);
					}
				}

				comment = Pad.pad("QG");
				array = Pad.padVector( mov_gate.get_qg() );

				deck_input.addElement(comment);

				for( int j = 0; j < array.length; j++ ){
					deck_input.addElement( array[j] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 39b: " + array[j]);
					}
				}

				comment = Pad.pad("CGCG");
				array = Pad.padVector( mov_gate.get_cgcg() );

				deck_input.addElement(comment);

				for( int j = 0; j < array.length; j++ ){
					deck_input.addElement( array[j] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 39c: " + array[j]);
					}
				}
			}
		}

		//***** Lock and Dam
		if ( _lock_dam != null){
			if ( dg == 28){
				String export;
				int lad = _xs_index + 1;

				//rating curve and no dam 
				if( getRatingCurveActive() && 
					(_dam.get_active()  &  Dam.AREA_ELEV_SET ) == 0 &&
					(_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 &&
					(_dam.get_active()  &  Dam.TURBINE_Q_SET ) == 0 &&
					(_dam.get_active()  &  Dam.FAIL_BREACH_SET ) == 0 &&
					(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) == 0 && 
					(_dam.get_active()  &  Dam.FIXED_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.AVG_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 ) {

					export = Pad.pad( lad ) + Pad.pad("0") + Pad.pad("0") + Pad.pad("0") +
						Pad.pad( "0" ) + Pad.pad("0");
				} else {
					export = Pad.pad( lad ) + Pad.pad( _dam.get_hdd() ) + Pad.pad( _dam.get_cll() )
						+ Pad.pad( _dam.get_cdod() ) + Pad.pad( _dam.get_qtd() ) +
						Pad.pad( _dam.get_ichan() );
				}
				String comment = Pad.pad("LAD") + Pad.pad("HDD") + Pad.pad("CLL") +
					Pad.pad("CDOD") + Pad.pad("QTD") + Pad.pad("ICHAN");

				deck_input.addElement(comment);
				deck_input.addElement(export);
					
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 28: " + export);
				}
			}

			else if ( dg == 29){
				String export;
				//rating curve and no dam 
				if( getRatingCurveActive() && 
					(_dam.get_active()  &  Dam.AREA_ELEV_SET ) == 0 &&
					(_dam.get_active()  &  Dam.VARIABLE_CREST_SET ) == 0 &&
					(_dam.get_active()  &  Dam.TURBINE_Q_SET ) == 0 &&
					(_dam.get_active()  &  Dam.FAIL_BREACH_SET ) == 0 &&
					(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) == 0 && 
					(_dam.get_active()  &  Dam.FIXED_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.AVG_GATE_SET ) == 0 &&
					(_dam.get_active()  &  Dam.MULT_GATE_SET ) == 0 ) {

					String hspd = _dam.getUncontrolledSpillway().get_hspd();
					export = Pad.pad("0") + Pad.pad( hspd ) + Pad.pad( "0" ) + 
						Pad.pad("0") + Pad.pad("0") + Pad.pad("0") ;

				}else {
					int icg = 0;
					if( (_dam.get_active()  & Dam.AVG_GATE_SET ) != 0 )
						icg = 1;
					else if( (_dam.get_active()  & Dam.MULT_GATE_SET ) != 0 ) {
						icg = 2;
					}
					UncontrolledSpillway spill = _dam.getUncontrolledSpillway();
					boolean swSet = 
						(_dam.get_active()  &  Dam.UNCONTROLLED_SW_SET ) != 0;
					String hspd = swSet ? spill.get_hspd() : "0";
					String spl = swSet ? spill.get_spl() : "0";
					String csd = swSet ? spill.get_csd() : "0";
					export = Pad.pad( icg ) + Pad.pad( hspd ) + Pad.pad( spl ) 
						+ Pad.pad( csd ) + 
						Pad.pad( _dam.get_hgtd() ) + Pad.pad( _dam.get_cgd() ) ;
				}

				String comment = Pad.pad("ICG") + Pad.pad("HSPD") + Pad.pad("SPL") + 
					Pad.pad("CSD") + Pad.pad("HGTD") + Pad.pad("CGD");

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 29: " + export);
				}
			}
			else if ( dg == 40){
				if (! getLockDamActive()) {
					return;
				}

				String comment = Pad.pad("PTAR") + Pad.pad("CHTW") + Pad.pad("GZPL");

				String export = Pad.pad(_lock_dam.get_ptar()) +
					Pad.pad( _lock_dam.get_chtw() ) +
					Pad.pad( _lock_dam.get_gzpl() );

                deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 40: " + export);
				}

				// In segmented output only the PTAR/CHTW/GZPL line is written.
				if (segOut == 1){
					return;
				}

				//ICHAN 2 or 3 ==> skip POLH and ITWT
				int ichan = StringUtil.atoi( _dam.get_ichan() );
				// ICHAN 2 or 3 skips POLH and ITWT. ICHAN 0 writes POLH only. Any other value
				// writes both.
				if( ichan == 2 || ichan == 3) {
					return;
				}

				//POLH
				Vector polh = _lock_dam.getPoolChan().getColumn(1);

				comment = Pad.pad("POLH");
				array = Pad.padVector( polh );
				deck_input.addElement(comment);

				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 42: " + array[i]);
					}
				}

				//ICHAN 0 ==> skip ITWT
				if( ichan == 0) return;

				Vector itwt = _lock_dam.getPoolChan().getColumn(2);
				//change from N/Y to 1/0
				comment = Pad.pad("ITWT");
				array = Pad.padVector(  itwt );
				deck_input.addElement(comment);

				// ITWT is stored as N/Y and exported as digits: N becomes 1 and Y becomes 0. A
				// value such as "N" is written as "1".
				for( int i = 0; i < array.length; i++ ){
					array[i] = array[i].replace('N','1');
					array[i] = array[i].replace('Y','0');

					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 43: " + array[i]);
					}
				}
			}//end 40 

			else if( dg == 44 ){
				//ICHAN -- 2
				int ichan = StringUtil.atoi( _dam.get_ichan() );
				// The lock and dam rating groups 44 and 45 are written only when ICHAN is exactly
				// 2.
				if(ichan != 2) return;

				String comment = Pad.pad("RHI");
				array = null;
				if(_rating_curve != null &&
					getRatingCurveActive() ){

					array = Pad.padVector(  _rating_curve.get_rhi() );		
				} 
				else if ( _dam != null && _dam.isActive(16) && 
					StringUtil.atof( _dam.get_hdd() ) == 0 &&
					StringUtil.atof( _dam.get_qtd() ) == 0 && 
					StringUtil.atof( _dam.get_cll() ) == 0 &&
					StringUtil.atof( _dam.get_cdod() ) == 0){

					array = Pad.padVector( _dam.get_rhi() );
				}
				if( array != null ){
					deck_input.addElement(comment);

					for( int i = 0; i < array.length; i++ ){
						deck_input.addElement( array[i] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 44: " + array[i]);
						}
					}
				}
			}
			
			else if ( dg == 45){
				//ICHAN -- 2 
				int ichan = StringUtil.atoi( _dam.get_ichan() );
				if(ichan != 2) return;

				String comment = Pad.pad("RQI");
				array = null;
				if(_rating_curve != null &&
					getRatingCurveActive() ){
				
					array = Pad.padVector(  _rating_curve.get_rqi() );
				}
				else if ( _dam != null && _dam.isActive(16) && 
					StringUtil.atof( _dam.get_hdd() ) == 0 &&
					StringUtil.atof( _dam.get_qtd() ) == 0 && 
					StringUtil.atof( _dam.get_cll() ) == 0 &&
					StringUtil.atof( _dam.get_cdod() ) == 0){
				
					array = Pad.padVector( _dam.get_rqi() );	
				} 
				if( array != null ){
					deck_input.addElement(comment);

					for( int i = 0; i < array.length; i++ ){
						deck_input.addElement( array[i] );
						if(Message.isDebugOn){
							Message.printDebug(5,rtn, "Exported DG 45: " + array[i]);
						}
					}
				}//end array != null
			}//end 45

			else if ( dg == 70 ){
				String comment = "  " + Pad.pad("STNAME") + 
					Pad.pad("DTYPE");
				String export = "  " + 
					Pad.pad( _lock_dam.get_target_pool_elev_stname() ) + 
					Pad.pad( _lock_dam.get_target_pool_elev_dtype() );

                deck_input.addElement(comment);
                deck_input.addElement( export );
					
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 70: " + export);
				}
			}

			else if ( dg == 71 ){
				// Integer.parseInt throws on a non-numeric ICHAN, unlike the StringUtil.atoi used
				// elsewhere in this method.
				if(Integer.parseInt( _dam.get_ichan()) == 0) return;
				
				String comment = "  " + Pad.pad("STNAME") + 
					Pad.pad("DTYPE");
				String export = "  " + 
					Pad.pad( _lock_dam.get_gate_control_switch_stname() ) + 
					Pad.pad( _lock_dam.get_gate_control_switch_dtype() );

                deck_input.addElement(comment);
                deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 71: " + export);
				}
			}

		}//end Lock and Dam

		//bridge processing
		if(_bridge != null){
			if( dg == 46 ){
				String comment = Pad.pad("LAD") + Pad.pad("EMBEL2") +
					Pad.pad("EBBW2") + Pad.pad("EMBEL1") + 
					Pad.pad("EMBW1") + Pad.pad("BRGW") +
					Pad.pad("CDBRG");
				
				// The first field is LAD, the 1-based position of this cross section.
				String export = Pad.pad( _xs_index + 1 ) + 
					Pad.pad( _bridge.get_embel2() ) +
					Pad.pad( _bridge.get_embw2() ) + 
					Pad.pad( _bridge.get_embel1() ) + 
					Pad.pad( _bridge.get_embw1() ) + 
					Pad.pad( _bridge.get_brgw() ) + 
					Pad.pad( _bridge.get_cdbrg() );

				deck_input.addElement(comment);
				deck_input.addElement(export);

				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 46: " + export);
				}
			} //end 46
			else if( dg == 47){
				String comment = Pad.pad("BRGHS");
				array = Pad.padVector( _bridge.get_brghs() );
                
                deck_input.addElement(comment);
					
				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 47: " + array[i]);
					}
				}
			} //end 47
			else if( dg == 48 ){
				String comment = Pad.pad("BRGBS");
				array = Pad.padVector( _bridge.get_bs() );
					
                deck_input.addElement(comment);
					
				for( int i = 0; i < array.length; i++ ){
					deck_input.addElement( array[i] );
					if(Message.isDebugOn){
						Message.printDebug(5,rtn, "Exported DG 48: " + array[i]);
					}
				}
			} //end 48
		}//end Bridge

		if ( dg == 49 ){
			String comment = Pad.pad("TFH") + Pad.pad("DTHDB") + Pad.pad("HFDD") + 
				Pad.pad("BBD") + 
				Pad.pad("ZBCH") + Pad.pad("YBMIN") + Pad.pad("BREXP") + 
				Pad.pad("CPIP");

			// When no dam or bridge breach applies, a default FailureBreach is used, so the export
			// still has values.
			FailureBreach fb = new FailureBreach();

			String export;
			String hfdd;
			String cpip;

			// With neither dam nor bridge active, an all-zero DG 49 line is written only if a lock
			// and dam is defined. Otherwise nothing is written.
			if( (_active & DAM_SET ) == 0 &&  //no active dam
				(_active & BRIDGE_SET) == 0){ //no active bridge	
				
				//if LD is active channel
				if( _lock_dam  != null){	
					export = Pad.pad("0") + Pad.pad("0") + Pad.pad("0") + 
						Pad.pad("0") + Pad.pad("0") + Pad.pad("0") + 
						Pad.pad("0") + Pad.pad("0") ;
	
					deck_input.addElement(comment);
					deck_input.addElement(export);

					if(Message.isDebugOn){
						Message.printDebug(5,rtn,"Exported DG 49: " + export);
					}
				}
			}else {
				//active dam or bridge
				if( _dam != null && (_active & DAM_SET ) != 0 ){ 
					//active dam and the failure flag determines whether to check 
					//the dam input
					if( (_dam.get_active() & Dam.FAIL_BREACH_SET ) != 0 ) {
						// The dam breach is used only when the dam's failure bit 8 is set.
						fb = _dam.getFailureBreach();
					}
				}
				else{
					//the dam is off so check the bridge
					if(_bridge.isActive( 1 ) ){
						fb = _bridge.getFailureBreach();
					}
				}
				
				// CPIP is written as "0" for failure type 1.
				boolean useCPIP = fb.get_failureType() != 1;
				cpip = useCPIP ? fb.get_cpip() : "0";
	
				//bring back -1 from "-" + "1"
				boolean posHFDD = fb.get_failureCommencement() == 0;
				// A non-zero failure commencement is written as a negative HFDD by prefixing "-".
				// For example, an HFDD of "1" becomes "-1".
				hfdd = posHFDD ? fb.get_hfdd() : "-" + fb.get_hfdd();
					
				export = Pad.pad(fb.get_tfh()) + Pad.pad(fb.get_dthdb()) + 
					Pad.pad(hfdd) + 
					Pad.pad(fb.get_bbd()) + Pad.pad(fb.get_zbch()) + 
					Pad.pad(fb.get_ybmin()) + 
					Pad.pad(fb.get_brexp()) + Pad.pad(cpip);

				deck_input.addElement(comment);
				deck_input.addElement(export);

				Message.printDebug(5,rtn,"Exported DG 49: " + export);
			}
		}//end 49
	}


	/**
	Returns true if one of Bridge, Dam, Lock or RatingCurve has been defined.
	@return true if one of Bridge, Dam, Lock or RatingCurve has been
	defined, false if none yet.
	*/
	public boolean getInternalBoundaryDefined() {
		if ( (_rating_curve == null) && (_dam == null) && (_lock_dam == null) && ( _bridge ==null) ) {
			return false;
		}
		return true;
	}

	/**
Gets the Lateral Inflow for this CrossSection as tokens from the table.
Nothing is added unless dg is 50.
 @param deck_input vector containing the deck input
 @param dg DG to get info for.
 @param segOut Indicates if the output is to be segmented.
 @throws Exception if there is an error getting the data
*/
	public void getLateralFlowDeckInfo(Vector deck_input, int dg, int segOut) 
	throws Exception {
		String comment = null;
		String[] array = null;

		if (_lateral_inflow == null) {
			return;
		}
		
		// LQ1 counts from the first exported cross section.
		int lq1 = _xs_index + 1 - ((XSectionMgr)getParent()).getExportBndryOffset();
		if (dg == 50) {
			//if not segmented
			if( segOut == 0 ){
				comment = Pad.pad("LQ1");
				String export =
						Pad.padExactly(7,3,0,
						Pad.pad( lq1 ) );

				deck_input.addElement( comment );
				deck_input.addElement( export );

				if (Message.isDebugOn) {
					Message.printDebug(5, rtn, "Exported DG 50: " + export);
				}
			}
			//segmented output
			else{
				comment = Pad.pad("LQ1") +
					Pad.padExactly( 2, 8, 1, "STNAME"  ) +
					Pad.padExactly( 0, 5, 0, "DTYPE" );
				
				String export =  Pad.pad( lq1 ) + 
					Pad.padExactly( 2, 8, 1, get_lateral_inflow_tsid() ) +
					Pad.padExactly( 0, 5, 0, get_lateral_inflow_dtype() );

				deck_input.addElement( comment );
				deck_input.addElement( export );

				if (Message.isDebugOn) {
					Message.printDebug(5, rtn, "Exported DG 50: " + export);
				}
			}

			// DG 51, the QL values from column 2 of the lateral inflow table, is written only for
			// unsegmented output.
			if(segOut == 1){
				 //skip DG 51
				return;
			}

			comment = Pad.pad("QL");
			array = Pad.padVector( _lateral_inflow.getColumn(2) );

			deck_input.addElement(comment);

			for (int i=0; i<array.length; i++) {
				deck_input.addElement( array[i] );
				if (Message.isDebugOn) {
					Message.printDebug(5, rtn, "Exported DG 51: " + array[i]);
				}
			}

		}//end of DG 50

	}

	/**
	Returns _lateral_inflow table for this cross section.  This 
	should be used for determining if a lateral inflow table has been
	defined. If defined, this should be used to interact with it.
	@return the lateral inflow table, which may be null if unused.
*/
	public Table getLateralInflow() {
		return _lateral_inflow;
	}

	/**
	Determines whether or not this cross section is to be considered to
	have lateral inflow. A normal installation of the program should not
	allow the lateral inflows to be entered without also setting the
	flag active since a "default" table probably wouldn't make any sense.
	@return 'true' if the LAT_INFLOW_SET flag is set.
	*/
	public boolean getLateralInflowActive() {	
		if (( _active & LAT_INFLOW_SET) != 0) {
			return true;
		}

		return false;
	}
	
	
	/**
	Returns left levee for this cross section.
	@return the left levee, which will be null if unused.
	*/
	public Levee getLeveeLeft() {
		return _levee_left;
	}

	public boolean getLeveeLeftActive() {	
		if (( _active & LEVEE_LEFT_SET) != 0) {
			return true;
		}

		return false;
	}

	/**
	Gets the Levee data for card 11, 21, and 22
	@param deck_input vector containing the deck input
	@param card card to get info for: 11, or 2122 for cards 21 and 22.
	@param lv number of the levee to get info for
	@throws Exception if there is an error getting the data
	*/
	public void getLeveeLeftDeckInfo(Vector deck_input, int card, String lv) 
	throws Exception {
		Levee levee = getLeveeLeft();

		// Nothing is written unless the levee exists, is active, and its number matches lv
		// exactly.
		if(levee == null || (_active & LEVEE_LEFT_SET)== 0 || !(levee.get_numlv().equals(lv)) ){
			return;
		}
		//---- The job control information 
		if( card == 11 ){	
			int njto = StringUtil.atoi(levee.get_njto() );
			int nito = 0;
			// Flow to 0 means the target is a river. Its component index and the 1-based index of
			// the cross section at NITO replace the raw values. If no river is found, NJTO keeps
			// the parsed value and NITO stays 0. Any other flow target is converted to a pond
			// index.
			if( levee.getFlowTo() == Levee.TO_RIVER ) {
				//find channel
				River riv = (River)FWSystem.instance().getNode(FWComponent.RIVER,levee.get_njto() );
				if(riv != null){
					njto = riv.getCompIndex();

					//return CS given an agency river mile
					CrossSection xs = riv.getCrossSection(levee.get_nito() );
					// getCrossSection may return null for an unknown river mile, and this call
					// does not check for it.
					nito = xs.get_xs_index() + 1 - ((XSectionMgr)xs.getParent()).getExportBndryOffset();
				}
			}
			else {
				njto = FWSystem.convertNJTOToPondIndex( njto );
			}
				
			// NJFM is the component index of the River that owns this cross section, two parent
			// levels up.
			int njfm = ((River)getParent().getParent()).getCompIndex();
			int nifm = _xs_index + 1 - ((XSectionMgr)getParent()).getExportBndryOffset();

			String comment = Pad.pad("NJFM") + Pad.pad("NIFM") + 
				Pad.pad("NJTO") + Pad.pad("NITO");

			String export = Pad.pad( njfm ) + Pad.pad( nifm ) + 
				Pad.pad( njto ) + Pad.pad( nito );

			deck_input.addElement( comment );
			deck_input.addElement( export );

			if (Message.isDebugOn) {
				Message.printDebug(5, rtn, "Exported DG 11: " + export);
			}

		} //end 11
		//---- levee data
		else if( card == 2122 ){
			String comment = Pad.pad("HWLV") + Pad.pad("WCLV") + 
				Pad.pad("TFLV") + Pad.pad("BLVMX") + Pad.pad("HFLV") + 
				Pad.pad("HLVMN") + Pad.pad("SLV") ;

			String export = Pad.pad( levee.get_hwlv() ) + 
				Pad.pad( levee.get_wclv() ) +
				Pad.pad( levee.get_tflv() ) + 
				Pad.pad( levee.get_blvmx() ) + 
				Pad.pad( levee.get_hflv() ) +
				Pad.pad( levee.get_hlvmn() ) + 
				Pad.pad( levee.get_slv() ) ;

			deck_input.addElement( comment );
			deck_input.addElement( export );

			if (Message.isDebugOn) {
				Message.printDebug(5, rtn, "Exported DG 21: " + export);
			}

			// A negative WCLV adds the DG 22 HPLV/DPLV line.
			if( StringUtil.atof(levee.get_wclv() ) < 0 ){
				comment = Pad.pad("HPLV") + Pad.pad("DPLV");
				export = Pad.pad( levee.get_hplv() ) + 
					Pad.pad( levee.get_dplv() );

				deck_input.addElement( comment);
				deck_input.addElement( export );

				if (Message.isDebugOn) {
					Message.printDebug(5, rtn, "Exported DG 22: " + export);
				}
			}	
		}//end 2122
	}


	
	/**
	Returns right levee for this cross section.
	@return the right levee, which will be null if unused.
	*/
	public Levee getLeveeRight() {
		return _levee_right;
	}

	public boolean getLeveeRightActive() {	
		if (( _active & LEVEE_RIGHT_SET) != 0) {
			return true;
		}

		return false;
	}

	/**
	Gets the Levee data for card 11, 21, and 22
	@param deck_input vector containing the deck input
	@param card card to get info for: 11, or 2122 for cards 21 and 22.
	@param lv number of the levee to get info for
	@throws Exception if there is an error getting the data
	*/
	public void getLeveeRightDeckInfo(Vector deck_input, int card, String lv) 
	throws Exception {
		Levee levee = getLeveeRight();
		
		if(levee == null || (_active & LEVEE_RIGHT_SET)== 0 || !(levee.get_numlv().equals(lv)) ){
			return;
		}
		//---- The job control information 
		if( card == 11 ){	
			int njto = StringUtil.atoi(levee.get_njto() );
			int nito = 0;
			if( levee.getFlowTo() == Levee.TO_RIVER ) {
				//find channel
				River riv = (River)FWSystem.instance().getNode(FWComponent.RIVER,levee.get_njto() );
				if(riv != null){
					njto = riv.getCompIndex();

					//return CS given an agency river mile
					CrossSection xs = riv.getCrossSection(levee.get_nito() );
					nito = xs.get_xs_index() + 1 - ((XSectionMgr)xs.getParent()).getExportBndryOffset();
				}
			}
			else {
				njto = FWSystem.convertNJTOToPondIndex( njto );
			}
		
			int njfm = ((River)getParent().getParent()).getCompIndex();
			int nifm = _xs_index + 1 - ((XSectionMgr)getParent()).getExportBndryOffset();

			String comment = Pad.pad("NJFM") + Pad.pad("NIFM") + 
				Pad.pad("NJTO") + Pad.pad("NITO");

			String export = Pad.pad( njfm ) + Pad.pad( nifm ) + 
				Pad.pad( njto ) + Pad.pad( nito );

			deck_input.addElement( comment );
			deck_input.addElement( export );

			if (Message.isDebugOn) {
				Message.printDebug(5, rtn, "Exported DG 11: " + export);
			}

		} //end 11
		//---- levee data
		else if( card == 2122 ){
			String comment = Pad.pad("HWLV") + Pad.pad("WCLV") + 
				Pad.pad("TFLV") + Pad.pad("BLVMX") + Pad.pad("HFLV") + 
				Pad.pad("HLVMN") + Pad.pad("SLV") ;

			String export = Pad.pad( levee.get_hwlv() ) + 
				Pad.pad( levee.get_wclv() ) +
				Pad.pad( levee.get_tflv() ) + 
				Pad.pad( levee.get_blvmx() ) + 
				Pad.pad( levee.get_hflv() ) +
				Pad.pad( levee.get_hlvmn() ) + 
				Pad.pad( levee.get_slv() ) ;

			deck_input.addElement( comment );
			deck_input.addElement( export );

			if (Message.isDebugOn) {
				Message.printDebug(5, rtn, "Exported DG 21: " + export);
			}

			if( StringUtil.atof(levee.get_wclv() ) < 0 ){
				comment = Pad.pad("HPLV") + Pad.pad("DPLV");
				export = Pad.pad( levee.get_hplv() ) + 
					Pad.pad( levee.get_dplv() );

				deck_input.addElement( comment);
				deck_input.addElement( export );

				if (Message.isDebugOn) {
					Message.printDebug(5, rtn, "Exported DG 22: " + export);
				}
			}	
		}//end 2122
	}

	/**
	Returns the LockDam
	* @return LockDam
	*/
   public LockDam getLockAndDam() {
		return _lock_dam;
	}

   /**
	Determines whether or not this cross section is to be considered to
   have a lock dam active.
   @see #LOCK_DAM_SET
   @return 'true' if the LOCK_DAM_SET flag is set.
   */
	public boolean getLockDamActive() {	
		if (( _active & LOCK_DAM_SET) != 0) {
			return true;
		}

		return false;
	}

    /**
   Gets the Manning Reach data for the cross section
   @param deck_input vector containing the deck input
   @param card Card number
   @throws Exception if there is an error getting the data
	*/
	public void getManningDeckInfo(Vector deck_input, int card) 
    throws Exception {
	int dg = card;
	// Nothing from the Manning table is written unless NREACH_SET is active.
	if( (_active & NREACH_SET ) == 0 ){
		return;
	}
    if ( dg == 89 ){
		String comment = Pad.pad("CM");
		String[] array = Pad.padVector( get_cm() );

        deck_input.addElement( comment );

		for( int i = 0; i < array.length; i++ ){
			deck_input.addElement( array[i] );
			if(Message.isDebugOn){
				Message.printDebug(5,rtn, "Exported DG 89: " + array[i]);
			}
		}
	}
    else if ( dg == 90 ){
		// CML and CMR are written only when kflp is 1.
		if( FWSystem.instance().get_kflp() != 1 ) return;
			String comment = Pad.pad("CML");
			String[] array = Pad.padVector( get_cml() );
		
            deck_input.addElement( comment );
            
			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 90: " + array[i]);
				} 
			}
	}
    else if ( dg == 91 ){
		if( FWSystem.instance().get_kflp() != 1 ) return;
			String comment = Pad.pad("CMR");
			String[] array = Pad.padVector( get_cmr() );
		
            deck_input.addElement( comment ); 
                   
			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 91: " + array[i]);
				}
			}
	}
    else if( dg == 92 ){
		int nqcm =  StringUtil.atoi(((River)getParent().getParent()).get_nqcm() );
		// YQCM is written only when the river's nqcm is not zero.
		if(nqcm == 0) return;
			String comment = Pad.pad("YQCM");
			String[] array = Pad.padVector( get_yqcm() );

			deck_input.addElement( comment );

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn, "Exported DG 92: " + array[i]);
				}
			}
	}
}

	/**
	Gets the Slice Data
	@param deck_input vector containing the deck input
	@param card card number
	@throws Exception
	*/
	public void getSliceDeckInfo(Vector deck_input, int card) throws Exception {
		int dg = card;
		String comment = null;
		String[] array = null;
		FWSystem s = FWSystem.instance();

		if ( dg == 95 ){
			// SLICE is written only when iobs is 3. The other groups here are written when iobs is
			// 2 or more.
			if ( s.get_iobs() != 3){								//do not print out any data for SB cards
				return;
			}
			comment = Pad.pad("SLICE");
			array = Pad.padVector( get_slice() );
			
			deck_input.add( comment );
			
			for ( int i = 0; i < array.length; i++ ) {
				deck_input.add( array[i] );
			}
		} else if ( dg == 96 ){
			if ( s.get_iobs() < 2){								//do not print out any data for SB or SBSM cards
				return;
			}
			comment = Pad.pad("FRMSO");
			array = Pad.padVector( get_frmso() );
			
			deck_input.add( comment );
			
			for ( int i = 0; i < array.length; i++ ) {
				deck_input.add( array[i] );
			}
		} else if ( dg == 97 ){
			if ( s.get_iobs() < 2){								//do not print out any data for SB or SBSM cards
				return;
			}
			comment = Pad.pad("FBIASO");
			array = Pad.padVector( get_fbiaso() );
			
			deck_input.add( comment );
			
			for ( int i = 0; i < array.length; i++ ) {
				deck_input.add( array[i] );
			}
		} else if ( dg == 98 ){
			if ( s.get_iobs() < 2){								//do not print out any data for SB or SBSM cards
				return;
			}
			comment = Pad.pad("RRMSO");
			array = Pad.padVector( get_rrmso() );
			
			deck_input.add( comment );
			
			for ( int i = 0; i < array.length; i++ ) {
				deck_input.add( array[i] );
			}
		} else if ( dg == 99 ){
			if ( s.get_iobs() < 2){								//do not print out any data for SB or SBSM cards
				return;
			}
			comment = Pad.pad("RBIASO");
			array = Pad.padVector( get_rbiaso() );
			
			deck_input.add( comment );
			
			for ( int i = 0; i < array.length; i++ ) {
				deck_input.add( array[i] );
			}
		}
	}

   /**
   Determines whether or not this cross section is to be considered to
   have Manning's Reach.
   @return 'true' if the NREACH_SET flag is set.
   */
	public boolean getManningReachActive() {	
		if (( _active & NREACH_SET) != 0) {
			return true;
		}

		return false;
	}
	
/**
Returns manningNReach table for this cross section.
@see #NREACH_SET
@return the Manning's n table, which will be null if unused.
*/
	public Table getNReach() {
		return _manning;
	}


/**
	Takes in station data for each cross-section and generates a deck output based on
	each DG.
	@param deck_input the deck input vector that the output is added to
	@param dg the deck group that is currently being worked on
	@param segOut check if output is segmented
	*/
	public void getPlotStationDeckInfo(Vector deck_input, int dg, int segOut) throws Exception {
		String comment = null;
		String export = null;
		String[] array = null;
		if( _station == null) return;
		
		String stnNm = _station.get_stname();
		// A missing or blank station name is replaced by "stn" plus the 1-based index, for example
		// "stn4" for index 3. The Station is updated before it is written.
		if( stnNm == null || stnNm.trim().length() <= 0){
			_station.set_stname("stn" + String.valueOf(_xs_index + 1));
		}

		// NGS counts from the first exported cross section.
		int ngs = _xs_index + 1 - ((XSectionMgr)getParent()).getExportBndryOffset();
		if(dg ==52 ) {
			FWSystem s = FWSystem.instance();				
			// The gage zero column is included only when kpl is not 2 and iobs is greater than 0.
			if( s.get_kpl() != 2 && s.get_iobs() > 0){	
				
				//include the gage zero
				if( segOut == 0 ){
					comment = Pad.pad("NGS") + Pad.pad("GZ") + Pad.padExactly( 2, 8, 1, "ID"  );
					export = Pad.pad( ngs ) + Pad.pad( _station.get_gz() ) +
						Pad.padExactly( 2, 8, 1, _station.get_stname() );
				}
				else {
					comment = Pad.pad("NGS") + Pad.pad("GZ") +  
						Pad.padExactly( 2, 8, 1, "STNAME"  ) + 
						Pad.padExactly( 0, 5, 0, "DTYPE" );

					export = Pad.pad( ngs ) + Pad.pad( _station.get_gz() ) +
						Pad.padExactly( 2, 8, 1, _station.get_stname() ) +
						Pad.padExactly( 0, 5, 0, _station.get_dtype() );
				}
				deck_input.addElement(comment);
				deck_input.addElement(export);

				Message.printDebug(5,rtn, "Exported DG 52: " + export);
			}
			else{
				//no gage zero
				if( segOut == 0){
					comment = Pad.pad("NGS") + Pad.padExactly( 2, 8, 1, "ID" );
					export = Pad.pad(  ngs ) +
						Pad.padExactly( 2, 8, 1, _station.get_stname() );
				}
				else {
					comment = Pad.pad("NGS") + 
						Pad.padExactly( 2, 8, 1, "STNAME" ) +
						Pad.padExactly( 0, 5, 0, "DTYPE" );

					export = Pad.pad( ngs ) + 
						Pad.padExactly( 2 , 8, 1, _station.get_stname() ) +
						Pad.padExactly( 0, 5, 0, _station.get_dtype() );
				}

				deck_input.addElement(comment);
				deck_input.addElement(export);
					
				if(Message.isDebugOn)
					Message.printDebug(5,rtn,"Exported DG 52: " + export);
			}
		}

		else if( dg == 53 ) {
			if(segOut == 1) return;
			FWSystem s = FWSystem.instance();				
			if( s.get_iobs() <= 0 ) return;

			comment = Pad.pad("STT");
			array = Pad.padVector( _station.get_stt() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				Message.printDebug(5,rtn,"Exported DG 53: " + array[i]);
			}
		}

		else if( dg == 54 ) {
			FWSystem s = FWSystem.instance();				
			// Discharge station identifiers are written only when iobs is greater than 0 and kpl
			// is 3.
			if( s.get_iobs() <= 0 || s.get_kpl() != 3)	return;
			
			comment  = Pad.padExactly( 2, 8, 0, "STNAME" )
				+ Pad.padExactly( 1, 5, 0, "DTYPE" );
			
			export = Pad.padExactly( 2, 8, 0, _station.get_stnameDischarge() ) +
				Pad.padExactly( 1, 5, 0, _station.get_dtypeDischarge() );

			deck_input.addElement(comment);
			deck_input.addElement(export);
		}

		else if ( dg == 55 ) {
			if(segOut == 1) return;
			FWSystem s = FWSystem.instance();				
			// STQ is skipped for segmented output, for iobs of 0 or less, for negative np, and for
			// kpl below 3.
			if( s.get_iobs() <= 0 || ( s.get_np() < 0 || s.get_kpl() < 3 ) )
			return;

			comment = Pad.pad("STQ");
			array = Pad.padVector( _station.get_stq() );

			deck_input.addElement(comment);

			for ( int i = 0; i < array.length; i++ ){
				deck_input.addElement(array[i] );
				if( Message.isDebugOn ){
					Message.printDebug(5,rtn,"Exported DG 55: " + array[i]);
				}
			}
		}//end of dg 55

		else if ( dg == 65 ){
			// Adjustment station identifiers are written only for segmented output with iobs of 2
			// or more.
			if(segOut == 0) return;

			FWSystem s = FWSystem.instance();				
			if( s.get_iobs() < 2)return;

			comment  = Pad.padExactly( 2, 8, 0, "STNAME" )
				+ Pad.padExactly( 1, 5, 0, "DTYPE" );
			
			export = Pad.padExactly( 2, 8, 0, _station.get_stnameAdjust() ) +
				Pad.padExactly( 1, 5, 0, _station.get_dtypeAdjust() );

			deck_input.addElement(comment);
			deck_input.addElement(export);

			if(Message.isDebugOn){
				Message.printDebug(5,rtn,"Exported DG 65: " + export);
			}
		}
	}

	/**
	* sets the stname for dg 56
	*@param stnNm the new station name that cseg needs to adjust to
	**/
	public void setStnNm56(String stnNm){
		stnNm56 = stnNm;
	}

	/**
	* sets the dtype for dg 56
	*@param dtype the new data type to adjust to
	**/
	public void setDtype56(String dtype){
		dtype56 = dtype;
	}

	/**
	* sets the gzo for dg 56
	*@param aGzo the new stage adjustment to use
	**/
	public void setGzo(String aGzo){
		gzo = aGzo;
	}

	/**
	* accessor method to get the stname for dg 56
	*@return the new station name that cseg needs to adjust to
	**/
	public String getStnNm56(){
		return stnNm56;
	}

	/**
	* accessor method to get the dtype for dg 56
	*@return the new data type to adjust to
	**/
	public String getDtype56(){
		return dtype56;
	}

	/**
	* accessor method to get the gzo for dg 56
	*@return gzo, the new stage adjustment to use
	**/
	public String getGzo(){
		return gzo;
	}

	/**
	*The following is only used in simulation mode using
	*DG 56. The gzo value is only available in the DG 12
	*information of the adjusted NC model
	*@param deck_input the output vector to feed output into
	**/
	public void getDeck56Info(Vector deck_input) throws Exception {
		// A null gzo means no DG 56 adjustment was set, so nothing is written.
		if(getGzo() == null) return;
			
		String comment = Pad.pad("NST") + Pad.padExactly( 2, 8, 0, "STNAME")
			+ Pad.padExactly( 1, 5, 0, "DTYPE" )
			+ Pad.padExactly( 1, 9, 0, "GZO" );
			
		String export = Pad.pad( _xs_index + 1 - ((XSectionMgr)getParent()).getExportBndryOffset() ) +
			Pad.padExactly(2,8,0,getStnNm56()) +
			Pad.padExactly(1,5,0,getDtype56()) +
			Pad.padExactly(1,9,0,getGzo());

		deck_input.add( comment );
		deck_input.add( export );
	}
	/**
	Returns rating curve for this cross section.
	@return the rating curve, which will be null if unused.
	*/
	public RatingCurve getRatingCurve() {
		return _rating_curve;
	}

   /**
   Determines whether or not this cross section is to be considered to
   have a rating curve.
   @return 'true' if the RATING_CURVE_SET flag is set.
   */
	public boolean getRatingCurveActive() {	
		if (( _active & RATING_CURVE_SET) != 0) {
			return true;
		}

		return false;
	}

	/**
	Get data for card 86
	@param deck_input vector containing the deck input
	@param card card number
	@throws Exception if there is an error getting the data
	*/
	public void getReachDeckInfo(Vector deck_input, int card) throws Exception {
		int dg = card;

		if ( dg == 86 ){
			if( FWSystem.instance().get_kflp() != 1 ) return;
			String comment = Pad.pad("SNM");
			String[] array = Pad.padVector( get_snm() );

			deck_input.addElement(comment);

			for( int i = 0; i < array.length; i++ ){
				deck_input.addElement( array[i] );
				if(Message.isDebugOn){
					Message.printDebug(5,rtn,"Exported DG 86: " + array[i]);
				}
			}
		}
	}

	/**
	Returns station.
	@return the station, which will be null if unused.
	*/
	public Station getStation() {
		return _station;
	}


	/**
	Returns true if Station set is active, false otherwise.
	*/
	public boolean getStationActive() {
		if (( _active & STATION_SET) != 0) {
			return true;
		}

		return false;
	}

/**
returns true if Station has already been created for this CrossSection.
@return true if Station has already been created for this CrossSection.
*/
	public boolean getStationDefined() {
		if (_station != null) 
			return true;
		return false;
	}


	/**
	Returns topography table for this cross section.
	@return the topography table, which will be null if unused.
	*/
	public Table getTopographyTable() {
		return _topography;
	}
	
	/**
	 * Resets every field to its empty default. Numeric strings start as "0" or "0.0", and _xt
	 * stays null until set_xt is called.
	 */
	protected void initialize() 
	throws Exception {
	_type = 1;
	_verified = false;

	_ifxc = 0;
	_active = 0;
	_area_elev = null;
	_xt = null;
	
	_flst = new String("0.0");
	_as = new String("0.0");
	_fkec = new String("0.0"); 
	_dxm = new String("0");
	_krcht = KRCHT_IMPLICIT_DYNAMIC;
	_levee = null;
	_levee_right = null;
	_levee_left = null;
	_manning = null;
	_lateral_inflow = null;
	_rating_curve = null;
	_dam = null;
	_lock_dam = null;
	_station = null;
	_bridge = null;
	_calibration_control =null;
	_ydi = "0";
	_qdi = "0";
	_lat = "0";
	_lon = "0";
	
	_topography = null;
	_conveyance = null;
	_elev_station = null;

	_active = 0;
	}

   /**
   Set AS for this cross-section.
   */
	public void set_as(String as) {
		_as = new String( as );
	}

   /**
   Set BS for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_bs( Vector data)
    throws Exception {
		// Each column setter requires its table to exist and replaces the whole column. Column
		// numbers follow the layout used by the matching getter.
		if (_topography == null) {
            String message="Cannot set active on undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 2);
		}
		catch( Exception e) {
			throw e;
		}
	}

   /**
   Set BSL for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_bsl(Vector data)
    throws Exception {
		if (_topography == null) {
            String message="Cannot set Left FP undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 4);
		}
		catch( Exception e) {
			throw e;
		}
	}


   /**
   Set BSR for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_bsr(Vector data)
    throws Exception {
		if (_topography == null) {
            String message="Cannot set Right FP undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 5);
		}
		catch( Exception e) {
			throw e;
		}
	}

   /**
   Set BSS for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_bss( Vector data)
    throws Exception {
		if (_topography == null) {
            String message="Cannot set inactive on undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 3);
		}
		catch( Exception e) {
			throw e;
		}
	}

   /**
   Set CM for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_cm( Vector data)
    throws Exception {
		if (_manning == null) {
            String message="Cannot set CM on undefined Manning's Reach.";
            throw new Exception (message);
           }
		try {
			_manning.replaceColumn(data, 2);
		}
		catch( Exception e) {
			throw e;
		}
	}


   /**
   Set CML for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_cml( Vector data)
    throws Exception {
		if (_manning == null) {
            String message="Cannot set CML on undefined Manning's Reach.";
            throw new Exception (message);
           }
		try {
			_manning.replaceColumn(data, 3);
		}
		catch( Exception e) {
			throw e;
		}
	}

   /**
   Set CMR for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_cmr( Vector data)
    throws Exception {
		if (_manning == null) {
            String message="Cannot set CMR on undefined Manning's Reach.";
            throw new Exception (message);
           }
		try {
			_manning.replaceColumn(data, 4);
		}
		catch( Exception e) {
			throw e;
		}
	}


	/**
	Sets the value for DXM
	*/
	public void set_dxm(String dxm) {
		_dxm = new String( dxm );
	}

	public void set_elev_station(Table new_elev_station){
		_elev_station = new_elev_station;
	}
	
	/**
	The factor of conveyance to include in the slope term for the outflow
	boundary condition
	*/
	public void set_fkec(String fkec) {
		_fkec = new String( fkec );
	}

	/**
	The ground elevation of the lowest point in the cross section.
	*/
	public void set_flst(String flst) {
		_flst = new String( flst );
	}

   /**
   Set HKC for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_hkc( Vector data)
    throws Exception {
		if (_conveyance == null) {
            String message="Cannot set elevation on undefined conveyance table.";
            throw new Exception (message);
           }
		try {
			_conveyance.replaceColumn(data, 1);
		}
		catch( Exception e) {
			throw e;
		}
	}

	
   /**
   Set HS for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
   public void set_hs( Vector data)
    throws Exception {
		if (_topography == null) {
            String message="Cannot set elevation on undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 1);
		}
		catch( Exception e) {
			throw e;
		}
	}


    /**
    Set Flag for XS Output.
    */
	public void set_ifxc(int flag) {
		_ifxc = flag;
	}

    /**
    Set Flag for XS Output.
    */
	public void set_ifxc(boolean flag) {
		// true maps to 1 and false to 0.
		if ( flag ) {
			set_ifxc ( 1 );
		}
		else {
			set_ifxc ( 0 );
		}
	}

	public void set_krcht(int flag) {
		_krcht = flag;
	}
    
   /** 
   Set Latitude for this CrossSection.  
   @param lat Latitude
   */
    public void set_lat(String lat) {
		_lat = new String( lat );
	}
	
    /**
	Sets the data type of the lateral inflow time series for this cross section.
	@param new_lateral_inflow_dtype new value.
	*/
	public void set_lateral_inflow_dtype(String new_lateral_inflow_dtype) { 
		_lateral_inflow_dtype = new_lateral_inflow_dtype;				
	}	

	
    /**
	Sets the identifier of the lateral inflow time series for this cross section.
	@param new_lateral_inflow_tsid new value.
	*/
	public void set_lateral_inflow_tsid(String new_lateral_inflow_tsid) { 
		_lateral_inflow_tsid = new_lateral_inflow_tsid;				
	}	
    
    /** 
   Set Longitude for this CrossSection.  
   @param lon Longitude
   */
	public void set_lon(String lon) {
		_lon = new String( lon );
	}

	public void set_qdi(String qdi) {
		_qdi = new String( qdi );
	}


	
   /**
   Set QKC for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_qkc( Vector data)
    throws Exception {
		if (_conveyance == null) {
            String message="Cannot set conveyance on undefined conveyance table.";
            throw new Exception (message);
           }
		try {
			_conveyance.replaceColumn(data, 2);
		}
		catch( Exception e) {
			throw e;
		}
	}

   /**
   Set SNM for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_snm( Vector data)
    throws Exception {
		if (_topography == null) {
            String message="Cannot set Sinuousity on undefined topography table.";
            throw new Exception (message);
           }
		try {
			_topography.replaceColumn(data, 6);
		}
		catch( Exception e) {
			throw e;
		}
	}
   /**
   Set stage height for left channel for this CrossSection.  
   @param new_stchl New stchl
   */
	public void set_stchl(float new_stchl) {
		_stchl = new_stchl;
	}

   /**
   Set stage height for right channel for this CrossSection.  
   @param new_stchr New stchr
   */
	public void set_stchr(float new_stchr) {
		_stchr = new_stchr;
	}


	/**
	Sets the topwidth-segment table for a cross-section.  
	@param new_topwidthsegment the new table
	*/
	public void set_topwidthsegment(Table new_topwidthsegment) {
		_topwidthsegment = new_topwidthsegment;
	}


   /**
   Set channel distance for this CrossSection.  
   @param new_xlch New xlch
   */
	public void set_xlch(float new_xlch) {
		_xlch = new_xlch;
	}


   /**
   Set left LOB distance for this CrossSection.  
   @param new_xlobl New xlobl
   */
	public void set_xlobl(float new_xlobl) {
		_xlobl = new_xlobl;
	}


   /**
   Set right LOB distance for this CrossSection.  
   @param new_xlobr New xlobr
   */
	public void set_xlobr(float new_xlobr) {
		_xlobr = new_xlobr;
	}




 	/**
 	Set the XT (river mile) for this CrossSection.  
 	@param new_XT New XT, typically that for the river mile
 	@param allowReorder Indicates whether the CrossSection should be 
 	reordered within the parent XSectionMgr based on the River mile.  This
 	should be set to false during construction, or true when moved
 	in the JTree.
 	*/
 	public void set_xt(String new_XT, boolean allowReorder) {
		// A null value or the current value is ignored, so no reorder happens.
		if ( new_XT == null || new_XT.equals(_xt) ) {
			return;
		}

		XSectionMgr tmp_mgr = (XSectionMgr)getParent();
		if ( tmp_mgr != null ) {
			// Don't allow setting to an existing river mile...
			if ( tmp_mgr.getCrossSectionFromXT(new_XT) != null ){
				Message.printWarning(2,rtn,
					"CrossSection already exists at location "+new_XT);
				return;
			}
		}
		_xt = new String( new_XT );
		if ( allowReorder ) {
			try {
				// Need to remove from the parent and add back in.
				((FWSystem)getRoot()).getTreeModel().removeNodeFromParent(this);
				tmp_mgr.addCrossSection(this,new_XT);
			}
			catch ( Exception e) {
				Message.printWarning ( 2, rtn, "Trouble reordering children");
			}
		}
	}

	/**
	The initial estimate of depth at this cross-section
	*/
	public void set_ydi(String ydi) {
		_ydi = new String( ydi );
	}

   /**
   Set YQCM for this cross-section in the table.
   No check is made on the size of the new data to make sure it matches the
   table size.
   @param data items to be put in the table.
   @exception Exception if there is an error setting the column data.
   */
	public void set_yqcm( Vector data)
    throws Exception {
		if (_manning == null) {
            String message="Cannot set YQCM on undefined Manning's Reach.";
            throw new Exception (message);
           }
		try {
			_manning.replaceColumn(data, 1);
		}
		catch( Exception e) {
			throw e;
		}
	}


	public void setActivePonds(Vector pondData) {

		Levee l = getLeveeLeft();
		if( l != null && (_active & LEVEE_LEFT_SET) != 0 )
			l.setActivePond(pondData);

		l = getLeveeRight();
		if( l != null && (_active & LEVEE_RIGHT_SET) != 0 )
			l.setActivePond(pondData);
	}

/**
Sets the cardinal index of this cross-section.
@param index cardinal index of cross-section in reach
*/
	public void setIndex(int index) {
	
		// Child levees and the station are reindexed before this cross section's own index is
		// stored.
		if (_levee_right != null)
			_levee_right.setIndex();
		if (_levee_left != null)
			_levee_left.setIndex();
		if (_station != null)
			_station.setIndex();	

		_xs_index = index;
		// Every call increments the shared system counter, so the component index depends on the
		// order of calls across all cross sections.
		FWSystem._nreach++;
		setCompIndex(FWSystem._nreach);
	}

   /**
   Undefines AreaElevCurve.
  */
	public void undefineAreaElevCurve() {
		_area_elev = null;
	}


    public void undefineBridge() 
    throws Exception {
        _bridge = null;
		//do not remove table from list since it was not added to list
    }

    public void undefineDam() 
    throws Exception {
        _dam = null;
    }

    /**
       Undefines Lateral Inflow
     @exception Exception if there is an error removing the Lateral Inflow.
    */
    public void undefineLateralInflow() 
    throws Exception {
        try {
		// Remove the table from the list
		FWSystem.instance().get_nuNotifier().removeDependentTable(_lateral_inflow);
        }
        catch ( Exception e ) {
            Message.printWarning ( 2, rtn,
            "Unable to remove _lateral_inflow dependent table.");
        }
        // Now set the table to null.
        _lateral_inflow = null;
	}

   /**
   Undefines Left Levee.
   @exception Exception if there is an error removing the Levee.
  */
	public void undefineLeveeLeft() 
	throws Exception {
		_levee_left = null;
	}


   /**
   Undefines Right Levee.
   @exception Exception if there is an error removing the Levee.
  */
	public void undefineLeveeRight() 
	throws Exception {
		_levee_right = null;
	}
	
	/**
	Remove the Lock And Dam.
	@exception Exception if there is an error removing the Lock And Dam.
	*/
	public void undefineLockAndDam() 
	throws Exception {
		try {
			// The pool-channel table is removed from the nu notifier. A failure, including a null
			// lock and dam, only logs a warning before the reference is cleared.
			FWSystem.instance().get_nuNotifier().removeDependentTable(_lock_dam.getPoolChan() );
		}
		catch ( Exception e) {
			Message.printWarning ( 2, rtn, 
				"Unable to remove lockDam poolChan from dependent table.");
		}

		_lock_dam = null;
	}
	
	/**
 	Remove the Manning's Reach.
 	@exception Exception if there is an error removing the Manning's Reach.
 	*/
 	public void undefineManningReach() 
 	throws Exception {
		((River)getParent().getParent()).get_manningNLengthNotifier().removeDependentTable(_manning);
		
		_manning = null;
		
 	}

   /**
   Undefines RatingCurve.
   @exception Exception if there is an error removing the RatingCurve.
  */
	public void undefineRatingCurve() 
	throws Exception {
		_rating_curve = null;
	}

	/**
	Remove the Station.
	@exception Exception if there is an error removing the Station.
	*/
	public void undefineStation() 
	throws Exception {
	String routine = "CrossSection.undefineStation";
		try {	
			// A missing station or an unregistered table only logs a warning, and the station is
			// still cleared.
			FWSystem.instance().get_nuNotifier().removeDependentTable(
				_station.get_t_st_q() );
		}
		catch ( Exception e ){
			Message.printWarning ( 2, routine,
				"Unable to remove _t_st_q dependent table.");
		}	
		_station = null;
	}
	


 	/**
 	Verify that the cross section is valid.
 	@return true if the cross section is valid, false otherwise.
 	*/
 	public boolean verify() {
		// Starts as valid and is cleared by any missing required field or any failing active part.
		// Each active flag assumes its object is defined; topography and conveyance are checked
		// whenever they exist.
		_verified = true;
		if ( (_xt == null) || (_dxm == null) || (_ydi == null) || (_qdi == null) ||
			(_lat == null) || (_lon == null) ) {
			_verified = false;
		}
		if ( (_active & LEVEE_RIGHT_SET) != 0) {
			if ( !_levee_right.verify() ) {
				_verified = false;
			}
		}
		if ( (_active & LEVEE_LEFT_SET) != 0) {
			if ( !_levee_left.verify() ) {
				_verified = false;
			}
		}
		if ( (_active & NREACH_SET) != 0) {
			if ( !_manning.verify() ){
				_verified = false;
			}
		}
		if ( (_active & LAT_INFLOW_SET) != 0) {
			if ( !_lateral_inflow.verify() ) {
				_verified = false;
			}
		}
		if ( (_active & STATION_SET) != 0) {
			if ( !_station.verify() ) {
				_verified = false;
			}
		}
		if ( (_active & BRIDGE_SET) != 0) {
            if ( !_bridge.verify() ) {
				_verified = false;
			}
        }
		if ( (_active & DAM_SET) != 0) {
            if ( !_dam.verify() )
				_verified = false;
        }
		if ( (_active & LOCK_DAM_SET) != 0) {
            if ( !_lock_dam.verify() ) {
				_verified = false;
			}
        }
		if ( (_active & RATING_CURVE_SET) != 0) {
            if ( !_rating_curve.verify() ) {
				_verified = false;
			}
        }
		//topography and conveyance tables
		if( _topography != null ){
			if(! _topography.verify() ){
				_verified =  false;
			}
		}												
		if( _conveyance != null ){
			if(! _conveyance.verify() ){
				_verified = false;
			}
		}

		return _verified;
 	}


	/**
	 * TSS Elements that need to be set and added to the cross-section objects.
	 */
	public void set_slice( Vector slice ){
		_slice = slice;
	}


	public Vector get_slice(){
		return _slice;
	}


	public void set_frmso( Vector frmso ){
		_frmso = frmso;
	}


	public Vector get_frmso(){
		return _frmso;
	}


	public void set_fbiaso( Vector fbiaso ){
		_fbiaso = fbiaso;
	}


	public Vector get_fbiaso(){
		return _fbiaso;
	}


	public void set_rrmso( Vector rrmso ){
		_rrmso = rrmso;
	}


	public Vector get_rrmso(){
		return _rrmso;
	}


	public void set_rbiaso( Vector rbiaso ){
		_rbiaso = rbiaso;
	}


	public Vector get_rbiaso(){
		return _rbiaso;
	}
}
