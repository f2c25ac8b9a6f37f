/*
 * Holds one dam's settings for the flood model: scalar coefficients kept as strings, plus optional
 * tables and composite parts (area-elevation, variable crest, turbine discharge, spillway rating,
 * failure breach, uncontrolled spillway, fixed, average and multiple moveable gates). Each
 * optional part follows the order define, activate, optionally deactivate, then undefine. Activate
 * throws unless the define step built the part, and the _active bitmask records which parts are
 * switched on. verify() checks the four required scalars and asks each active part to verify
 * itself, caching the answer for isVerified(). The turbine table is registered with the system's
 * nu notifier on define and removed on undefine; undefining a single gate removes its time-sill
 * table from the kcg notifier.
 */
package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.io.Serializable;
import java.util.Vector;

public class Dam implements Serializable{
	/**
	 * Fixed serialization version: saved Dam objects can be read back only while this number
	 * matches the class.
	 */
	static final long serialVersionUID=10000000;
	/**
	 * Class-level routine label; the methods that log declare their own local rtn, which shadows
	 * this field.
	 */
	String rtn = "Routine Dam::";

	private String		_hdd;		//	starting time since vilage water plane and channel intercept
	private String		_cdod;		//	coef of discharge (over dam)
	private String		_cll;		//	length over dam
	private String		_qtd;		//	timmer delay for dam failure

	/*
		For moment, mult. gates are assumed to have the same coefficient
		of discharge, open/close timer
	*/
	private String		_icg;		//	initial comp. time for gate discharge
	private String		_cgd;		//	discharge coef. for moveable gates
	private String		_hgtd;		//	timer delay for mult. gate
	private String		_ichan;		//	channel reach nrs. of river stations (st.1,st.n), usable for circular dam

	/**
	 * Optional parts: each stays null until its define method builds it, and its undefine method
	 * sets it back to null; activation requires it to be non-null.
	 */
	private Table		_area_elev;
	private Table		_variable_crest;
	private Table		_turbine_q;
	private SpillwayRC	_spillway_rc;
	private FailureBreach	_failure_breach;
	private UncontrolledSpillway	_uncontrolled_spill;
	private FixedGate	_fixed_gate;
	private MultMoveableGate	_mult_gate;
	private MoveableGate		_avg_gate;

	//	bit flags (the *_SET constants) marking which components are active
	private long _active;
	/**
	 * Holds the result of the most recent verify() call; isVerified() reports it without checking
	 * again.
	 */
	private boolean _verified;

	/**
	 * Each constant has its own bit, so flags combine with |. For example, activating the
	 * area-elevation curve (1) and the fixed gate (64) leaves _active at 65. The values run up to
	 * 256, well inside the long field.
	 */
	public static final int AREA_ELEV_SET =		(1<<0);
	public static final int VARIABLE_CREST_SET =	(1<<1);
	public static final int TURBINE_Q_SET  =	(1<<2);
	public static final int FAIL_BREACH_SET =	(1<<3);
	public static final int SPILLWAY_RC_SET =	(1<<4);
	public static final int UNCONTROLLED_SW_SET =	(1<<5);
	public static final int FIXED_GATE_SET =	(1<<6);
	public static final int AVG_GATE_SET =	(1<<7);
	public static final int MULT_GATE_SET =	(1<<8);

	/**
	 * Construction only resets state via initialize(). No part exists yet, so every activate call
	 * throws until its define counterpart has run.
	 */
	public Dam() throws Exception {
		initialize();
	}

	/**
	 * The null guard is the only check: activation needs the part object to exist, not to pass
	 * verify(). Setting a bit that is already set is skipped, so repeated calls leave _active
	 * unchanged.
	 */
	public void activateAreaElevCurve() throws Exception {
		if(_area_elev == null) {
			String message="Cannot activate Area-Elevation curve "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & AREA_ELEV_SET) == 0) 
			_active |= AREA_ELEV_SET;
	}
	public void activateAvgMoveableGate() throws Exception {
		if(_avg_gate == null) {
			String message="Cannot activate Average Moveable Gate "+
					"that has not been defined.";
			throw new Exception(message);
		} 
		if( (_active & AVG_GATE_SET) == 0) 
			_active |= AVG_GATE_SET;
	}
	public void activateFailureBreach() throws Exception {
		if(_failure_breach == null) {
			String message="Cannot activate Failure/Breach "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & FAIL_BREACH_SET) == 0) 
			_active |= FAIL_BREACH_SET;
	}
	public void activateFixedGate() throws Exception {
		if(_fixed_gate == null) {
			String message="Cannot activate Fixed Gate "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & FIXED_GATE_SET) == 0) 
			_active |= FIXED_GATE_SET;
	}
	public void activateMultGates() throws Exception {
		if(_mult_gate == null) {
			String message="Cannot activate Multiple Moveable Gates "+
					"that have not been defined.";
			throw new Exception(message);
		}
		if( (_active & MULT_GATE_SET) == 0) 
			_active |= MULT_GATE_SET;
	}
	public void activateSpillwayRC() throws Exception {
		if(_spillway_rc == null) {
			String message="Cannot activate Spillway Rating Curve "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & SPILLWAY_RC_SET) == 0) 
			_active |= SPILLWAY_RC_SET;
	}
	public void activateTurbineDischarge() throws Exception {
		if(_turbine_q == null) {
			String message="Cannot activate Turbine Discharge "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & TURBINE_Q_SET) == 0) 
			_active |= TURBINE_Q_SET;
	}
	public void activateUncontrolledSpillway() throws Exception {
		if(_uncontrolled_spill == null) {
			String message="Cannot activate Uncontrolled Spillway "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & UNCONTROLLED_SW_SET) == 0) 
			_active |= UNCONTROLLED_SW_SET;
	}
	public void activateVariableCrest() throws Exception {
		if(_variable_crest == null) {
			String message="Cannot activate Variable Crest Length "+
					"that has not been defined.";
			throw new Exception(message);
		}
		if( (_active & VARIABLE_CREST_SET) == 0) 
			_active |= VARIABLE_CREST_SET;
	}

	/**
	 * XOR toggles the bit, so the test before it matters: without it, deactivating an inactive
	 * part would switch it on. The part object itself is kept, so it can be reactivated without
	 * being defined again.
	 */
	public void deactivateAreaElevCurve() {
		if( (_active & AREA_ELEV_SET) != 0) 
			_active ^= AREA_ELEV_SET;
	}
	public void deactivateAvgMoveableGate() {
		if( (_active & AVG_GATE_SET) != 0) 
			_active ^= AVG_GATE_SET;
	}
	public void deactivateFailureBreach() {
		if( (_active & FAIL_BREACH_SET) != 0) 
			_active ^= FAIL_BREACH_SET;
	}
	public void deactivateFixedGate() {
		if( (_active & FIXED_GATE_SET) != 0) 
			_active ^= FIXED_GATE_SET;
	}
	public void deactivateMultGates() {
		if( (_active & MULT_GATE_SET) != 0) 
			_active ^= MULT_GATE_SET;
	}
	public void deactivateSpillwayRC() {
		if( (_active & SPILLWAY_RC_SET) != 0) 
			_active ^= SPILLWAY_RC_SET;
	}
	public void deactivateTurbineDischarge() {
		if( (_active & TURBINE_Q_SET) != 0) 
			_active ^= TURBINE_Q_SET;
	}
	public void deactivateUncontrolledSpillway() {
		if( (_active & UNCONTROLLED_SW_SET) != 0) 
			_active ^= UNCONTROLLED_SW_SET;
	}
	public void deactivateVariableCrest() {
		if( (_active & VARIABLE_CREST_SET) != 0) 
			_active ^= VARIABLE_CREST_SET;
	}

	/*
		Defines Dam's Area Elevation curve with an empty 
		three column table of nrows rows.
	*/
	public void defineAreaElevCurve(int nrows) throws Exception 
	{
		// Local label that shadows the rtn field for the debug messages below.
		String rtn = "defineAreaElevCurve";
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}
		if(Message.isDebugOn) Message.printDebug(5,rtn,"Creating vector for area elev");
		// Builds three columns of nrows strings: the first holds row numbers 1..nrows and the
		// other two hold "0". The three empty type strings satisfy the three-column check in the
		// overload.
		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);
		if(Message.isDebugOn) Message.printDebug(5,rtn,"Filling vector for area elev");
		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		if(Message.isDebugOn) Message.printDebug(5,rtn,"Calling defineAreaElevCurve(V,V)");
		// The overload requires exactly 8 rows, so only nrows == 8 succeeds here. With nrows = 5
		// the first column has 5 entries and the call throws after all the vectors were built.
		defineAreaElevCurve(data,types);
	}
	public void defineAreaElevCurve(Vector data, Vector types) throws Exception
	{
		String rtn = "defineAreaElevCurve";
		// Rejects null or empty outer vectors before elementAt(0) is read, so the cast below never
		// runs on an empty vector.
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Area Elevation curve "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		if(Message.isDebugOn) Message.printDebug(5,rtn,"Checking size");
		// Only the first column's length is compared with 8; the lengths of the other columns are
		// left to Table. types must have exactly 3 entries.
		if(((Vector)(data.elementAt(0))).size() != 8 ||
			types.size()!=3)
		{
			String message="Dam's Area Elevation curve must "+
					"be 8x3 table.";
			throw new Exception(message);
		}
		// The catch rethrows unchanged, so a Table constructor failure propagates. _area_elev
		// keeps its previous value, because the assignment happens only after construction
		// succeeds.
		try {
			_area_elev=new Table(data,types);
		} catch(Exception e) {
			throw e;
		}
	}

	/*
		Defines Dam's Moveable Gate with an empty 
		three column table of nrows rows.
	*/
	public void defineAvgMoveableGate(int nrows) throws Exception 
	{
		// Same filler as the area-elevation version, but the overload accepts any row count, so
		// any positive nrows works.
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}

		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);

		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		defineAvgMoveableGate(data,types);
	}
	public void defineAvgMoveableGate(Vector data, Vector types) 
						throws Exception
	{
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Avg. Moveable Gates "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		// Unlike the 8x3 tables, only a non-empty first column and three type entries are
		// required; the number of data columns is not compared with 3 here.
		if( ((Vector)(data.elementAt(0))).size() == 0 || 
			types.size()!=3)
		{
			String message="Dam's Moveable Gate must have 3 columns "+
					"of data.";
			throw new Exception(message);
		}
		try {
			_avg_gate = new MoveableGate(data,types);
		} catch(Exception e) {
			throw e;
		}
	}

	/*
		Defines Dam's Failure/Breach with an empty composite 
		object filled.
	*/
	public void defineFailureBreach() throws Exception
	{
		// Replaces any existing breach object with a new one. The active flag is not changed, so
		// an already active breach stays active with fresh contents.
		_failure_breach = new FailureBreach();
	}

	/*
		Defines Dam's Fixed Gate with an empty 
		three column table of nrows rows.
	*/
	public void defineFixedGate(int nrows) throws Exception 
	{
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}

		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);

		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		defineFixedGate(data,types);
	}
	public void defineFixedGate(Vector data, Vector types) 
						throws Exception
	{
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Fixed Gate "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		if( ((Vector)(data.elementAt(0))).size() == 0 || 
			types.size()!=3)
		{
			String message="Dam's Fixed Gate must have 3 columns "+
					"of data.";
			throw new Exception(message);
		}
		try {
			_fixed_gate=new FixedGate(data,types);
		} catch(Exception e) {
			throw e;
		}
	}

	/*
		Defines Dam's Multiple Moveable Gates with an empty 
		(null) vector
	*/
	public void defineMultGates() throws Exception 
	{
		// Starts with no gates; gates are added later through the MultMoveableGate object.
		_mult_gate = new MultMoveableGate();
	}
	public void defineMultGates(int nrows) throws Exception 
	{
		// Creates the container and adds one gate sized by nrows, leaving row validation to
		// addGate. If addGate throws, _mult_gate still holds the new gateless container, because
		// the assignment has already happened.
		_mult_gate = new MultMoveableGate();
		_mult_gate.addGate(nrows);
	}

	/*
		Defines Dam's Spillway Rating Curve with an empty 
		three column table of nrows rows.
	*/
	public void defineSpillwayRC(int nrows) throws Exception
	{
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}

		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);

		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		// Delegates to the 8-row check, so as with the area-elevation curve only nrows == 8
		// succeeds.
		defineSpillwayRC(data,types);
	}
	public void defineSpillwayRC(Vector data, Vector types) 
						throws Exception
	{
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Variable Crest "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		// Same first-column length test as the area-elevation curve. The data goes to SpillwayRC,
		// whose rating table is later reached through getRC().
		if(((Vector)(data.elementAt(0))).size() != 8 ||
			types.size()!=3)
		{
			String message="Dam's Spillway Rating Curve must be 8x3";
			throw new Exception(message);
		}
		try {
			_spillway_rc=new SpillwayRC(data,types);
		} catch(Exception e) {
			throw e;
		}
	}

	public void defineTurbineDischarge(int nrows) throws Exception
	{
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}

		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);

		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		defineTurbineDischarge(data,types);
	}
	public void defineTurbineDischarge(Vector data, Vector types) 
						throws Exception
	{
		// No row-count or column-count check here: any non-empty data and types are passed to
		// Table.
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Variable Crest "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		try {
			// After the table is built it is registered as a dependent of the system's nu
			// notifier, and undefineTurbineDischarge removes it again. If registration throws,
			// _turbine_q already holds the new table.
			_turbine_q=new Table(data,types);
			FWSystem.instance().get_nuNotifier().addDependentTable(_turbine_q);
		} catch(Exception e) {
			throw e;
		}
	}

	/*
		Defines Dam's Uncontrolled Spillway with an empty 
		composite object filled.
	*/
	public void defineUncontrolledSpillway() throws Exception
	{
		// Like the breach, replaces any existing object without changing the active flag.
		_uncontrolled_spill = new UncontrolledSpillway();
	}

	public void defineVariableCrest(int nrows) throws Exception 
	{
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size "+nrows);
		}

		Vector d1 = new Vector(nrows);
		Vector d2 = new Vector(nrows);
		Vector d3 = new Vector(nrows);

		Vector data  = new Vector(3);
		Vector types = new Vector(3);

		for(int i=0;i<nrows;i++) {
			d1.addElement(""+(i+1));
			d2.addElement("0");
			d3.addElement("0");
		}
		data.addElement(d1);
		data.addElement(d2);
		data.addElement(d3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));
		// The variable crest overload also requires exactly 8 rows, so only nrows == 8 succeeds.
		defineVariableCrest(data,types);
	}
	public void defineVariableCrest(Vector data, Vector types) 
						throws Exception
	{
		if(data == null || data.size() == 0 || types==null || types.size()==0) {
			String message="Cannot define Dam's Variable Crest "+
					"with null data vector(s).";
			throw new Exception(message);
		}
		if(((Vector)(data.elementAt(0))).size() != 8 ||
			types.size()!=3)
		{
			String message="Dam's Variable Crest specification must "+
					"be 8x3 table.";
			throw new Exception(message);
		}
		try {
			_variable_crest=new Table(data,types);
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the raw bitmask; test single parts with isActive or by masking with the *_SET
	 * constants.
	 */
	public long get_active() {
		return _active;
	}
	public String get_cdod() {
		return _cdod;
	}
	public String get_cgd() {
		return _cgd;
	}
	public String get_cll() {
		return _cll;
	}
	/**
	 * Reads column index 2 of the variable crest table, the same index set_cresl writes. Returns
	 * null rather than throwing when the table is undefined, so callers must handle null.
	 */
	public Vector get_cresl() throws Exception {
		if(_variable_crest == null) return null;
		return _variable_crest.getColumn(2);
	}
	/**
	 * Alias of get_cgd; both read the same field.
	 */
	public String get_gate_coeff() {
		return _cgd;
	}
	/**
	 * Reads column index 1 of the variable crest table, paired with set_hcresl.
	 */
	public Vector get_hcresl() throws Exception {
		if(_variable_crest == null) return null;
		return _variable_crest.getColumn(1);
	}
	public String get_hdd() {
		return _hdd;
	}
	public String get_hgtd() {
		return _hgtd;
	}
	/**
	 * hsar and sar are column indices 2 and 1 of the area-elevation table, matching set_hsar and
	 * set_sar.
	 */
	public Vector get_hsar() throws Exception {
		if(_area_elev == null) return null;
		return _area_elev.getColumn(2);
	}
	public String get_icg() {
		return _icg;
	}
	public String get_ichan() {
		return _ichan;
	}
	public String get_qtd() {
		return _qtd;
	}
	/**
	 * For the turbine table, get_tqt reads column index 1 and get_qtt reads column index 2,
	 * matching their setters.
	 */
	public Vector get_qtt() throws Exception {
		if(_turbine_q == null) return null;
		return _turbine_q.getColumn(2);
	}
	/**
	 * Spillway rating values come from the table inside SpillwayRC via getRC(): column index 1 for
	 * rhi and 2 for rqi.
	 */
	public Vector get_rhi() throws Exception {
		if(_spillway_rc == null) return null;
		return _spillway_rc.getRC().getColumn(1);
	}
	public Vector get_rqi() throws Exception {
		if(_spillway_rc == null) return null;
		return _spillway_rc.getRC().getColumn(2);
	}
	public Vector get_sar() throws Exception {
		if(_area_elev == null) return null;
		return _area_elev.getColumn(1);
	}
	public Vector get_tqt() throws Exception {
		if(_turbine_q == null) return null;
		return _turbine_q.getColumn(1);
	}
	/**
	 * The part getters return the live objects held by this dam, so changes made through them
	 * alter it; each may be null if not defined.
	 */
	public Table getAreaElev() {
		return _area_elev;
	}
	public FailureBreach getFailureBreach() {
		return _failure_breach;
	}
	public FixedGate getFixedGate() {
		return _fixed_gate;
	}
	public MoveableGate getMoveableGate() {
		return _avg_gate;
	}
	public MultMoveableGate getMultMoveableGate() {
		return _mult_gate;
	}
	public SpillwayRC getSpillwayRC() {
		return _spillway_rc;
	}
	public Table getTurbineDischarge() {
		return _turbine_q;
	}
	public UncontrolledSpillway getUncontrolledSpillway() {
		return _uncontrolled_spill;
	}
	public Table getVariableCrest() {
		return _variable_crest;
	}

	/**
	 * Resets every field and clears all active flags. _cgd, _hgtd and _ichan default to "0", while
	 * the four scalars that verify() requires stay null. A freshly reset dam therefore fails
	 * verification until set_hdd, set_cdod, set_cll and set_qtd are called.
	 */
	public void initialize() throws Exception {
		_verified = false;
		_active = 0;
		_hdd = null;
		_cdod = null;
		_cll = null;
		_icg = null;
		_cgd = "0";
		_hgtd = "0";
		_ichan = "0";
		_qtd = null;
		_area_elev = null;
		_variable_crest = null;
		_turbine_q = null;
		_failure_breach = null;
		_spillway_rc = null;
		_uncontrolled_spill = null;
		_fixed_gate = null;
		_avg_gate = null;
		_mult_gate = null;

	}
	/**
	 * Returns true when any bit of type is set in _active. Passing FIXED_GATE_SET|AVG_GATE_SET
	 * asks whether either is active, and a type of 0 always yields false.
	 */
	public boolean isActive(int type) {
		if((_active & type) == 0)return false;
		return true;
	}
	public boolean isVerified() {
		return _verified;
	}
	/**
	 * new String(...) copies the value and throws NullPointerException on null, so these setters
	 * cannot reset a scalar to null; only initialize() does that.
	 */
	public void set_cdod(String cdod) {
		_cdod = new String(cdod);
	}
	public void set_cgd(String cgd) {
		_cgd = new String(cgd);
	}
	public void set_cll(String cll) {
		_cll = new String(cll);
	}
	/**
	 * Replaces the column that get_cresl reads. Throws if the curve has not been defined first,
	 * and any error from replaceColumn propagates unchanged.
	 */
	public void set_cresl(Vector data) throws Exception {
		if(_variable_crest == null) {
			String message="Cannot set length on undefined "+
					"variable crest curve.";
			throw new Exception(message);
		} 
		try {
			_variable_crest.replaceColumn(data,2);
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Alias of set_cgd; it writes the field that get_gate_coeff and get_cgd read.
	 */
	public void set_gate_coeff(String cgd) {
		_cgd = new String(cgd);
	}
	public void set_hcresl(Vector data) throws Exception {
		if(_variable_crest == null) {
			String message="Cannot set elevation on undefined "+
					"variable crest curve.";
			throw new Exception(message);
		} 
		try {
			_variable_crest.replaceColumn(data,1);
		} catch (Exception e) {
			throw e;
		}
	}
	public void set_hdd(String hdd) {
		_hdd = new String(hdd);
	}
	public void set_hgtd(String hgtd) {
		_hgtd = new String(hgtd);
	}
	public void set_hsar(Vector data) throws Exception {
		if(_area_elev == null) {
			String message="Cannot set elevation on undefined "+
					"area elevation curve.";
			throw new Exception(message);
		} 
		try {
			_area_elev.replaceColumn(data,2);
		} catch (Exception e) {
			throw e;
		}
	}
	public void set_icg(String icg) {
		_icg = new String(icg);
	}
	/**
	 * Unlike the other scalar setters, this one stores the reference as given, so null is
	 * accepted.
	 */
	public void set_ichan(String ichan) {
		_ichan = ichan;
	}
	public void set_qtd(String qtd) {
		_qtd = new String(qtd);
	}
	/**
	 * The turbine setters write the same column indices their getters read, and they require
	 * defineTurbineDischarge to have run.
	 */
	public void set_qtt(Vector data) throws Exception {
		if(_turbine_q == null) {
			String message="Cannot set discharge on undefined "+
					"turbine discharge curve.";
			throw new Exception(message);
		} 
		try {
			_turbine_q.replaceColumn(data,2);
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Writes through getRC() into the rating table held by SpillwayRC, at the column index get_rhi
	 * reads.
	 */
	public void set_rhi(Vector data) throws Exception {
		if(_spillway_rc == null) {
			String message="Cannot set head on undefined "+
					"spillway rating curve.";
			throw new Exception(message);
		} 
		try {
			_spillway_rc.getRC().replaceColumn(data,1);
		} catch (Exception e) {
			throw e;
		}
	}
	public void set_rqi(Vector data) throws Exception {
		if(_spillway_rc == null) {
			String message="Cannot set discharge on undefined "+
					"spillway rating curve.";
			throw new Exception(message);
		} 
		try {
			_spillway_rc.getRC().replaceColumn(data,2);
		} catch (Exception e) {
			throw e;
		}
	}
	public void set_sar(Vector data) throws Exception {
		if(_area_elev == null) {
			String message="Cannot set elevation on undefined "+
					"area elevation curve.";
			throw new Exception(message);
		} 
		try {
			_area_elev.replaceColumn(data,1);
		} catch (Exception e) {
			throw e;
		}
	}
	public void set_tqt(Vector data) throws Exception {
		if(_turbine_q == null) {
			String message="Cannot set time on undefined "+
					"turbine discharge curve.";
			throw new Exception(message);
		} 
		try {
			_turbine_q.replaceColumn(data,1);
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Only the reference is cleared; the active flag is handled separately by
	 * deactivateAreaElevCurve.
	 */
	public void undefineAreaElevCurve() {
		_area_elev = null;
	}
	/**
	 * Before the gate is dropped, its time-sill table is removed from the kcg notifier. Any
	 * exception, including the one raised when no gate is defined, is logged as a level-2 warning,
	 * and the reference is still cleared.
	 */
	public void undefineAvgMoveableGate() {
		String rtn = "undefineAvgMoveableGate";
		try { 
			FWSystem.instance().get_kcgNotifier().removeDependentTable(_avg_gate.getTimeSill());
		} catch (Exception e) {
			Message.printWarning(2,rtn,"Unable to remove _avg_gate.getTimeSill() dependent table.");
		}
		_avg_gate = null;
	}
	public void undefineFailureBreach() {
		_failure_breach = null;
	}
	/**
	 * Same removal from the kcg notifier as for the average gate, with failures logged and the
	 * reference cleared anyway.
	 */
	public void undefineFixedGate() {
		String rtn = "undefineFixedGate";
		try { 
			FWSystem.instance().get_kcgNotifier().removeDependentTable(_fixed_gate.getTimeSill());
		} catch (Exception e) {
			Message.printWarning(2,rtn,"Unable to remove _fixed_gate.getTimeSill() dependent table.");
		}
		_fixed_gate = null;
	}
	/**
	 * Deletes index 0 once for each gate counted beforehand; each deletion shifts the rest down,
	 * so with 3 gates the calls remove them in original order 0, 1, 2. A failed deletion is logged
	 * with the loop counter i, not the index 0 actually passed.
	 */
	public void undefineMultGates() {
		String rtn = "undefineMultGates";
		int ngates = _mult_gate.getNumGates();
		for(int i=0;i<ngates;i++) {
			try {
				_mult_gate.deleteGate(0);
			} catch (Exception e) {
				Message.printWarning(2,rtn,"Unable to delete gate index: "+i);
			}
		}
		_mult_gate = null;
	}
	public void undefineSpillwayRC() {
		_spillway_rc = null;
	}
	public void undefineTurbineDischarge() {
		String rtn = "undefineTurbineDischarge";
		try { 
			FWSystem.instance().get_nuNotifier().removeDependentTable(_turbine_q);
		} catch (Exception e) {
			Message.printWarning(2,rtn,"Unable to remove _turbine_q dependent table.");
		}
		_turbine_q = null;
	}
	public void undefineUncontrolledSpillway() {
		_uncontrolled_spill = null;
	}
	public void undefineVariableCrest() {
		_variable_crest = null;
	}
	/**
	 * Starts at true and lowers _verified on any failing check, so every check runs instead of
	 * stopping at the first failure. The four scalars are required whether or not anything is
	 * active, and inactive parts are ignored even when defined.
	 */
	public boolean verify() {
		_verified=true;

		//	does not matter if active, the following must be true
		if((_hdd==null)		||
		   (_cdod==null)	||
		   (_cll==null)		||
		   (_qtd==null))	{
			_verified=false;
		}
		
		// The active-bit test comes first, so && keeps an inactive part's verify() from being
		// called.
		if((_active & AREA_ELEV_SET)!=0		&&
					!_area_elev.verify())			 _verified=false;
		if((_active & VARIABLE_CREST_SET)!=0	&&
					!_variable_crest.verify())		 _verified=false;
		if((_active & TURBINE_Q_SET)!=0		&&
					!_turbine_q.verify())			 _verified=false;
		if((_active & FAIL_BREACH_SET)!=0		&&
					!_failure_breach.verify())		_verified=false;
		if((_active & SPILLWAY_RC_SET)!=0		&&
					!_spillway_rc.verify())		_verified=false;
		if((_active & UNCONTROLLED_SW_SET)!=0	&&
					!_uncontrolled_spill.verify())	_verified=false;
		if((_active & FIXED_GATE_SET)!=0	&&
					!_fixed_gate.verify())	_verified=false;
		if((_active & FIXED_GATE_SET)!=0	&&
					!_fixed_gate.verify())	_verified=false;
		if((_active & AVG_GATE_SET)!=0		&&
					!_avg_gate.verify())	_verified=false;
		if((_active & MULT_GATE_SET)!=0		&&
					!_mult_gate.verify())	_verified=false;

		// This stored value is what isVerified() returns until verify() or initialize() runs
		// again.
		return _verified;
	}

}
