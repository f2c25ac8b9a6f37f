/*
 * Holds the input for one bridge: six string settings, an optional failure/breach definition
 * switched on and off by a bit in _active, and a three-column table whose columns at index 1 and 2
 * are read and replaced through get_brghs/set_brghs and get_bs/set_bs. Both constructors first
 * reset the scalar fields through initialize() and then build the table, either blank with nrows
 * rows or from caller vectors. A FailureBreach must be defined before activateFailureBreach will
 * set its bit. verify() stores its outcome in _verified, which isVerified() reports without
 * rechecking.
 */
package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.io.Serializable;
import java.util.Vector;

public class Bridge implements Serializable {
	static final long serialVersionUID = 10000000L;
	private String _embel2;
	private String _embw2;
	private String _embel1;
	private String _embw1;
	private String _brgw;
	private String _cdbrg;
	private FailureBreach _failure_breach;
	// Bit flags of the options that are active, e.g. FAIL_BREACH_SET.
	private long _active;
	/**
	 * Built by createElevWidthTable; while it is null the column getters return null and the
	 * column setters throw.
	 */
	private Table _elev_width;
	private boolean _verified;
	
	public static final int FAIL_BREACH_SET = 0x0001;
	
	public Bridge(int nrows) throws Exception {
		initialize(nrows);
	}

	public Bridge(Vector data, Vector types) throws Exception {
		initialize(data, types);
	}

	/**
	 * Throws if no FailureBreach has been defined; if the bit is already set, nothing changes.
	 */
	public void activateFailureBreach() throws Exception {
		if(_failure_breach == null) {
			throw new Exception("Cannot active Failure/Breach that has not been defined.");
		}

		if( (_active & FAIL_BREACH_SET) == 0 ) {
			_active |= FAIL_BREACH_SET;
		}
	}

	/**
	 * Builds a blank table whose first column numbers the rows from 1 and whose other two columns
	 * hold "0", with empty type strings; for nrows 3 the columns are ("1","2","3"), ("0","0","0")
	 * and ("0","0","0"). Zero or negative nrows throws before anything is built.
	 */
	public void createElevWidthTable(int nrows) throws Exception {
		if(nrows <= 0) {
			throw new Exception("Unable to create table of size " + nrows);
		}

		Vector v1 = new Vector(nrows);
		Vector v2 = new Vector(nrows);
		Vector v3 = new Vector(nrows);
		Vector data = new Vector(3);
		Vector types = new Vector(3);

		for(int i = 0; i < nrows; i++) {
			v1.addElement("" + (i+1));
			v2.addElement("0");
			v3.addElement("0");
		}

		data.addElement(v1);
		data.addElement(v2);
		data.addElement(v3);
		types.addElement(new String(""));
		types.addElement(new String(""));
		types.addElement(new String(""));

		createElevWidthTable(data, types);
	}

	/**
	 * Null or empty vectors, or a types vector whose size is not 3, throw and leave the current
	 * table in place.
	 */
	public void createElevWidthTable(Vector data, Vector types) throws Exception {
		if(types == null || types.size() == 0 || data == null || data.size() == 0) {
			String message = "Cannot create table with null data vector(s).";
			throw new Exception(message);
		}

		if(types.size() != 3) {
			String message = "Bridge's Elevation vs. Width table must have 3 columns.";
			throw new Exception(message);
		}
		
		try {
			_elev_width = new Table(data, types);
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 * The XOR runs only when the bit is set, so it always clears the bit and never turns it on.
	 */
	public void deactivateFailureBreach() {
		if( (_active & FAIL_BREACH_SET) != 0 ) {
			_active ^= FAIL_BREACH_SET;
		}
	}

	public void defineFailureBreach() throws Exception {
		_failure_breach = new FailureBreach();
	}

	public Vector get_brghs() throws Exception {
		Vector data = null;

		if(_elev_width == null) return null;
		data = _elev_width.getColumn(1);

		return data;
	}

	public String get_brgw() {
		return _brgw;
	}

	public Vector get_bs() throws Exception {
		Vector data = null;

		if(_elev_width == null) return null;
		data = _elev_width.getColumn(2);

		return data;
	}

	public String get_cdbrg() {
		return _cdbrg;
	}

	public String get_embel1() {
		return _embel1;
	}

	public String get_embel2() {
		return _embel2;
	}

	public String get_embw1() {
		return _embw1;
	}

	public String get_embw2() {
		return _embw2;
	}

	public Table getElevWidthTable() {
		return _elev_width;
	}

	public FailureBreach getFailureBreach() {
		return _failure_breach;
	}

	/**
	 * Resets every field except the table; the initialize overloads rebuild the table right after
	 * this call.
	 */
	public void initialize() {
		_embel1 = null;
		_embel2 = null;
		_embw2 = null;
		_embw1 = null;
		_cdbrg = null;
		_brgw = null;
		_verified = false;
		_failure_breach = null;
		_active = 0;
	}

	public void initialize(int nrows) throws Exception {
		initialize();
		createElevWidthTable(nrows);
	}

	public void initialize(Vector data, Vector types) throws Exception {
		initialize();
		try {
			createElevWidthTable(data, types);
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 * True when any bit of type is set, so a mask of several flags passes if just one of them is
	 * active.
	 */
	public boolean isActive(int type) {
		if( (_active & type) == 0 ) return false;
		return true;
	}

	public boolean isVerified() {
		return _verified;
	}

	public void set_brghs(Vector data) throws Exception {
		if(_elev_width == null) {
			String message = "Cannot set elevation on undefined elevation width table.";
			throw new Exception(message);
		}

		try {
			_elev_width.replaceColumn(data, 1);
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	 * Each string setter stores a fresh copy of its argument, so a null argument throws
	 * NullPointerException instead of clearing the field.
	 */
	public void set_brgw(String brgw) {
		_brgw = new String(brgw);
	}

	public void set_bs(Vector data) throws Exception {
		if(_elev_width == null) {
			String message = "Cannot set bridge width on undefined elevation width table.";
			throw new Exception(message);
		}

		try {
			_elev_width.replaceColumn(data, 2);
		} catch(Exception e) {
			throw e;
		}
	}

	public void set_cdbrg(String cdbrg) {
		_cdbrg = new String(cdbrg);
	}
	public void set_embel1(String embel1) {
		_embel1 = new String(embel1);
	}

	public void set_embel2(String embel2) {
		_embel2 = new String(embel2);
	}

	public void set_embw1(String embw1) {
		_embw1 = new String(embw1);
	}

	public void set_embw2(String embw2) {
		_embw2 = new String(embw2);
	}

	public String toString() {
		String routine = "Bridge.toString()";

		Message.printStatus(1, routine, "_embel1: " + _embel1);
		Message.printStatus(1, routine, "_embel2: " + _embel2);
		Message.printStatus(1, routine, "_embw2: " + _embw2);
		Message.printStatus(1, routine, "_embw1: " + _embw1);
		Message.printStatus(1, routine, "_brgw: " + _brgw);
		Message.printStatus(1, routine, "_cdbrg: " + _cdbrg);
		Message.printStatus(1, routine, _elev_width.toString());

		return "Converted Bridge to String";
	}

	public void undefineFailureBreach() {
		_failure_breach = null;
	}

	/**
	 * Passes only when all six strings are non-null, a table exists and the table's own verify()
	 * passes.
	 */
	public boolean verify() {
		if(_embel1 == null || _embel2 == null
			|| _embw2 == null || _embw1 == null
			|| _cdbrg == null || _brgw == null) {

			_verified = false;
		} else {
			if(_elev_width == null || ! _elev_width.verify()) {
				_verified = false;
			} else {
				_verified = true;
			}
		}

		return _verified;
	}
}
