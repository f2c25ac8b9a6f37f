package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;

import java.io.Serializable;
import java.util.Vector;

/**
* Station Component Class. This is a collection of Strings and Vector objects for handling user input for Stations. A
* Station object is simply data with set and get methods for this data.
*/
public class Station implements Serializable {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// Member Data for Output ///////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * SYMBOL OVERRIDE. Gage Zero value (FT)
	 */
	private String _gz;

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// Miscellaneous String Data ///////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verification flag.
	 *
	 * @see Station#isVerified()
	 */
	private boolean _verified;

	/**
	 * Index of the Station.
	 */
	private int _index;

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////// Member classes for HEC-1 time series data ////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Time val Stage val Discharge val Table
	 */
	private Table _t_st_q;

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Behavior Flags and DATA POINTS /////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * STNAME
	 */
	private String _stname = "";

	/**
	 * DTYPE
	 */
	private String _dtype = "";

	/**
	 * STNAME for discharge value in table
	 */
	private String _stnameDischarge = "";

	/**
	 * DTYPE for discharge value in table
	 */
	private String _dtypeDischarge = "";

	/**
	 * STNAME for adjusted value in table
	 */
	private String _stnameAdjust = "";

	/**
	 * DTYPE for adjusted value in table
	 */
	private String _dtypeAdjust = "";

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Constructors /////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a Station based only on the data. Initialize the object.
	 *
	 * @exception Exception Thrown if the Station cannot be initialized.
	 */
	public Station() throws Exception {
		String rtn = "Station.constructor()";

		// The row count comes from the system-wide NU setting, so every default Station table has
		// as many rows as NU specifies.
		int nrows = StringUtil.atoi(FWSystem.instance().get_nu());

		if (Message.isDebugOn) {
			Message.printStatus(10, rtn, "Creating table sized: " + nrows);
		}

		// Create the vector which will hold all the vectors.
		Vector table_data = new Vector(3);

		// Create a vector of index values to put in the table.
		Vector vec = new Vector(nrows);

		// Column 0 numbers rows from 1 and the other two columns start at "0"; with NU = 4 they
		// are {"1","2","3","4"}, {"0","0","0","0"} and {"0","0","0","0"}.
		for (int i = 1; i <= nrows; i++) {
			vec.addElement("" + i);
		}

		// Put the vector in the vector.
		table_data.addElement(vec);

		vec = new Vector(nrows);

		for (int i = 1; i <= nrows; i++) {
			vec.addElement("0");
		}

		table_data.addElement(vec);

		vec = new Vector(nrows);

		for (int i = 1; i <= nrows; i++) {
			vec.addElement("0");
		}

		table_data.addElement(vec);

		// Now create the vector of types to put in the table.
		Vector type_data = new Vector(3);
		type_data.addElement(new String(""));
		type_data.addElement(new String(""));
		type_data.addElement(new String(""));

		// Now we can create the regular table.
		initialize(table_data, type_data);
	}

	/**
	 * Station constructor
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public Station(Vector data, Vector types) throws Exception {
		initialize(data, types);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// TABLE MEMBERS //////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Create the stage-discharge table for the Station. Set up the columns for Time, Stage, and Discharge. When
	 * calling this method, all 3 types of points should be provided to prevent an exception. If an exception is
	 * thrown during the creation of the Station, the rest of the creation behavior should be canceled.
	 *
	 * @param data Vector of vector data
	 * @param types Vector of vector type data
	 * @exception Exception If the data or types are null or there is an error creating the object.
	 */
	public void createStageDischargeTable(Vector data, Vector types) throws Exception {
		// Null or empty input throws before any table is built or registered.
		if ((types == null) || (types.size() == 0) || (data == null) || (data.size() == 0)) {
			String message = "Cannot create table with null data vector(s).";
			throw new Exception(message);
		}

		_t_st_q = new Table(data, types);

		// The table is registered with the Nu notifier after it is built; a replaced table is not
		// unregistered here.
		FWSystem.instance().get_nuNotifier().addDependentTable(_t_st_q);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////// GETS ///////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Get Data Type value.
	 *
	 * @return Data Type value.
	 */
	public String get_dtype() {
		return _dtype;
	}

	/**
	 * Get the Data Type (DTYPE) associated with the rainfall Adjusted value.
	 *
	 * @return The Data Type value.
	 */
	public String get_dtypeAdjust() {
		return _dtypeAdjust;
	}

	/**
	 * Get the Data Type (DTYPE) Associated with the rainfall Discharge value.
	 *
	 * @return The Data Type value.
	 */
	public String get_dtypeDischarge() {
		return _dtypeDischarge;
	}

	/**
	 * Get GZ value
	 *
	 * @return Gage Zero Value (FT)
	 */
	public String get_gz() {
		return _gz;
	}

	/**
	 * Get Station Name value.
	 *
	 * @return Station Name value.
	 */
	public String get_stname() {
		return _stname;
	}

	/**
	 * Get the Station Name (STNAME) Associated with the rainfall Adjusted value.
	 *
	 * @return The Station Name value.
	 */
	public String get_stnameAdjust() {
		return _stnameAdjust;
	}

	/**
	 * Get the Station Name (STNAME) Associated with the rainfall Discharge value.
	 *
	 * @return The Station Name value.
	 */
	public String get_stnameDischarge() {
		return _stnameDischarge;
	}

	/**
	 * Get discharge vector from table
	 *
	 * @return discharge value vector
	 */
	public Vector get_stq() throws Exception {
		if (_t_st_q == null) {
			return null;
		}

		// Columns are 0 for time, 1 for stage and 2 for discharge.
		return (_t_st_q.getColumn(2));
	}

	/**
	 * Get stage vector from table
	 *
	 * @return stage value vector
	 */
	public Vector get_stt() throws Exception {
		if (_t_st_q == null) {
			return null;
		}

		return (_t_st_q.getColumn(1));
	}

	/**
	 * Return the stage-discharge table data.
	 *
	 * @return The stage-discharge table data.
	 */
	public Table get_t_st_q() {
		return _t_st_q;
	}

	/**
	 * Get time vector from the table
	 *
	 * @return time vector
	 */
	public Vector get_t1() throws Exception {
		if (_t_st_q == null) {
			return null;
		}

		return (_t_st_q.getColumn(0));
	}

	/**
	 * Return the index of the Station.
	 *
	 * @return The index of the Station.
	 */
	public int getIndex() {
		return _index;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////// SETS ///////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Initialize the station. Reset the GZ to "0", clear the station name and create the stage-discharge table.
	 *
	 * @return Void
	 * @exception Exception Thrown if the Station cannot be initialized.
	 */
	public void initialize(Vector data, Vector types) throws Exception {
		// Only GZ and STNAME are reset; the DTYPE, discharge and adjust name fields keep their
		// values.
		_gz = "0";
		_stname = "";
		// The table is cleared first, so if creation throws the Station is left with no table and
		// the setters will refuse.
		_t_st_q = null;

		try {
			createStageDischargeTable(data, types);
		} catch (Exception e) {
			throw (e);
		}

		// The flag is cleared only after the table is built successfully.
		_verified = false;
	}

	/**
	 * Return the Station verification flag.
	 *
	 * @return The Station verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Update the Data Type (DTYPE).
	 *
	 * @param new_dtype New Data Type value.
	 * @return Void
	 */
	public void set_dtype(String new_dtype) {
		_dtype = new_dtype;
	}

	/**
	 * Update the Data Type (DTYPE) Associated with the rainfall Adjusted value.
	 *
	 * @param new_dtypeAdjust New Data Type value.
	 * @return Void
	 */
	public void set_dtypeAdjust(String new_dtypeAdjust) {
		_dtypeAdjust = new_dtypeAdjust;
	}

	/**
	 * Update the Data Type (DTYPE) Associated with the rainfall Discharge value.
	 *
	 * @param new_dtypeDischarge New Data Type value.
	 * @return Void
	 */
	public void set_dtypeDischarge(String new_dtypeDischarge) {
		_dtypeDischarge = new_dtypeDischarge;
	}

	/**
	 * Set the gage-zero value in the station.
	 *
	 * @param new_gz Gage Zero Value (FT)
	 * @return Void
	 */
	public void set_gz(String new_gz) {
		_gz = new_gz;
	}

	/**
	 * Update Station Name.
	 *
	 * @param stname New Station Name.
	 * @return Void
	 */
	public void set_stname(String stname) {
		// A null name throws, because the String copy constructor dereferences it.
		_stname = new String(stname);
	}

	/**
	 * Update the Station Name (STNAME) Associated with the rainfall Adjusted value.
	 *
	 * @param new_stnameAdjust New Station Name value.
	 * @return Void
	 */
	public void set_stnameAdjust(String new_stnameAdjust) {
		_stnameAdjust = new_stnameAdjust;
	}

	/**
	 * Update the Station Name (STNAME) Associated with the rainfall Discharge value.
	 *
	 * @param new_stnameDischarge New Station Name value.
	 * @return Void
	 */
	public void set_stnameDischarge(String new_stnameDischarge) {
		_stnameDischarge = new_stnameDischarge;
	}

	/**
	 * Set the discharge value for this station.
	 *
	 * @param data Vector Discharge value
	 * @return Void
	 */
	public void set_stq(Vector data) throws Exception {
		if (_t_st_q == null) {
			String message = "Cannot set discharge on undefined station.";
			throw new Exception(message);
		}

		try {
			_t_st_q.replaceColumn(data, 2);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the stage value for this station.
	 *
	 * @param data Vector Stage value
	 * @return Void
	 */
	public void set_stt(Vector data) throws Exception {
		if (_t_st_q == null) {
			String message = "Cannot set stage on undefined station.";
			throw new Exception(message);
		}

		try {
			_t_st_q.replaceColumn(data, 1);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the time value for this station.
	 *
	 * @param data Vector Time value
	 * @return Void
	 */
	public void set_t1(Vector data) throws Exception {
		if (_t_st_q == null) {
			String message = "Cannot set time on undefined station.";
			throw new Exception(message);
		}

		try {
			_t_st_q.replaceColumn(data, 0);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the index of the Station based on the next in the system.
	 *
	 * @see FWSystem
	 */
	public void setIndex() {
		// Each call takes the next shared counter value, so calling it twice gives a Station two
		// indexes in turn and skips one.
		FWSystem._nstations++;
		_index = FWSystem._nstations;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verify that the Station is valid.
	 *
	 * @return True if the stage-discharge table is set and valid.
	 */
	public boolean verify() {
		_verified = true;

		if ((_t_st_q == null) || (_t_st_q.verify() == false)) {
			_verified = false;
		}

		return _verified;
	}
}
