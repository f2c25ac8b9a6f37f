package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.io.Serializable;
import java.util.Vector;

/**
* Lock and Dam Component Class. This is a collection of Strings and Vector objects for handling user input for Lock
* Dams. A LockDam object is simply data with <b>set</b> and <b>get</b> methods for this data.
*/
public class LockDam implements Serializable {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////// Members for the component's properties //////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Table of Area-Elevation Curve data
	 */
	private Table _area_elev;

	/**
	 * SYMBOL OVERRIDE. Target Pool Elevation (ft)
	 */
	private String _chtw;

	/**
	 * STNAME OVERRIDE. Gate Control Switch Station Name
	 */
	private String _gate_control_switch_stname = "";

	/**
	 * DTYPE OVERRIDE. Gate Control Switch Data Type
	 */
	private String _gate_control_switch_dtype = "";

	/**
	 * SYMBOL OVERRIDE. Gate Zero Flow Depth (ft)
	 */
	private String _gzpl;

	/**
	 * Output flag for channel time series
	 *
	 * @see LockDam#set_chan_ts_output
	 * @see LockDam#get_chan_ts_output
	 */
	private int _chan_ts_output;

	/**
	 * SYMBOL OVERRIDE. Pool Area (ac)
	 */
	private String _ptar;

	/**
	 * STNAME OVERRIDE. Target Pool Elevation Station Name
	 */
	private String _target_pool_elev_stname = "";

	/**
	 * DTYPE OVERRIDE. Target Pool Elevation Data Type
	 */
	private String _target_pool_elev_dtype = "";

	/**
	 * Table of Hourly Tailwater data
	 */
	private Table _pool_chan;

	/**
	 * Output flag for pool time series
	 *
	 * @see LockDam#set_pool_ts_output
	 * @see LockDam#get_pool_ts_output
	 */
	private int _pool_ts_output;

	////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * LockDam activity flag. A bit mask set and cleared by the individual activation/deactivation methods.
	 */
	private long _active;

	/**
	 * Bit in the activity flag for the Area-Elevation curve.
	 */
	public static final int AREA_ELEV_SET = 1;

	/**
	 * Verification flag
	 */
	private boolean _verified;

	/**
	 * Look up specified value from source
	 */
	public static final int SPECIFIED = 0;

	/**
	 * Use a zero value for corresponding time series
	 */
	public static final int USE_ZERO = 1;

	/**
	 * Don't use the data at all
	 */
	public static final int DONT_USE = 2;

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// Methods /////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * LockDam Constructor
	 *
	 * @param nrows
	 * @exception Exception
	 */
	public LockDam(int nrows) throws Exception {
		// The name is only a label for the status messages below; changing it changes no behavior.
		String rtn = "LockDam.Constructor";

		Message.printStatus(2, rtn, "Creating LockDam object.");

		// Zero or negative sizes are rejected before any vectors are built, so no empty
		// Pool-Channel table is ever created here.
		if (nrows <= 0) {
			throw (new Exception("Unable to create table of size " + nrows));
		}

		Message.printStatus(2, rtn, "Creating vectors for LockDam object.");

		Vector data = new Vector(nrows);
		Vector column0 = new Vector(nrows);
		Vector column1 = new Vector(nrows);
		Vector data_vec = new Vector(3);
		Vector type_vec = new Vector(3);

		// Column 0 numbers the rows from 1, column 1 starts at "0" and column 2 at "Y"; for nrows
		// = 3 the columns are {"1","2","3"}, {"0","0","0"} and {"Y","Y","Y"}.
		for (int i = 0; i < nrows; i++) {
			column0.addElement("" + (i + 1));
			column1.addElement("0");
			data.addElement("Y");
		}

		data_vec.addElement(column0);
		data_vec.addElement(column1);
		data_vec.addElement(data);

		// One empty type string per column keeps the type vector the same length as the three data
		// columns.
		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));

		// All construction goes through initialize, so this table replaces whatever Pool-Channel
		// table and property values existed before.
		initialize(data_vec, type_vec);
	}

	/**
	 * LockDam constructor
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public LockDam(Vector data, Vector types) throws Exception {
		initialize(data, types);
	}

	/**
	 * Activate the Area-Elevation curve.
	 *
	 * @return Void
	 * @exception Thrown if the curve is null.
	 */
	public void activateAreaElevCurve() throws Exception {
		// can't add if the area-elev curve is null
		if (_area_elev == null) {
			String message = "Cannot activate Area Elevation Curve that has not been defined.";

			throw new Exception(message);
		}

		// Setting the bit only when it is clear makes repeated activation a no-op.
		if ((_active & AREA_ELEV_SET) == 0) {
			_active = _active | AREA_ELEV_SET;
		}
	}

	/**
	 * Create the Pool-Channel table.
	 *
	 * @param data_vec Vector of Vectors that contain the data for the table.
	 * @param type_vec Vector of Vectors that contain the data type for the table.
	 * @exception Exception
	 */
	public void createHourPoolChanTable(Vector data_vec, Vector type_vec) throws Exception {
		try {
			// The new table is registered with the Nu notifier only after it is built, so a failed
			// construction leaves no dependent registered.
			_pool_chan = new Table(data_vec, type_vec);

			// add this as a dependent to the Nu Notifier
			FWSystem.instance().get_nuNotifier().addDependentTable(_pool_chan);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Deactivate the Area-Elevation Curve Information.
	 *
	 * @return Void
	 */
	public void deactivateAreaElevCurve() {
		// The bit is toggled with XOR, which clears it only because the test above proves it is
		// set; dropping the test would turn deactivation into a toggle.
		if ((_active & AREA_ELEV_SET) != 0) {
			_active = _active ^ AREA_ELEV_SET;
		}
	}

	/**
	 * Create the Area-Elevation Curves for the Lock Dam.
	 *
	 * @param nrows The number of rows for the table.
	 * @return Void
	 * @exception Exception
	 */
	public void defineAreaElevCurve(int nrows) throws Exception {
		if (nrows <= 0) {
			throw (new Exception("Unable to create table of size " + nrows));
		}

		// Same layout as the constructor, except column 2 starts at "0" instead of "Y".
		Vector data = new Vector(nrows);
		Vector column0 = new Vector(nrows);
		Vector column1 = new Vector(nrows);
		Vector data_vec = new Vector(3);
		Vector type_vec = new Vector(3);

		for (int i = 0; i < nrows; i++) {
			column0.addElement("" + (i + 1));
			column1.addElement("0");
			data.addElement("0");
		}

		data_vec.addElement(column0);
		data_vec.addElement(column1);
		data_vec.addElement(data);

		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));

		// Deactivation is not done here; a previously active bit stays set while the table is
		// replaced.
		defineAreaElevCurve(data_vec, type_vec);
	}

	/**
	 * Create the Area-Elevation Curves for the Lock Dam.
	 *
	 * @param data_vec Vector of Vectors that contain the data for the table.
	 * @param type_vec Vector of Vectors that contain the data type for the table.
	 * @return Void
	 * @exception Exception Thrown if the data or type vector is null or empty.
	 */
	public void defineAreaElevCurve(Vector data_vec, Vector type_vec) throws Exception {
		// A null or empty data or type vector throws before the old Area-Elevation table is
		// replaced, so it stays intact on failure.
		if ((data_vec == null) || (data_vec.size() == 0) || (type_vec == null) || (type_vec.size() == 0)) {
			String message = "Cannot construct table from null data vectors.";
			throw new Exception(message);
		}

		_area_elev = new Table(data_vec, type_vec);
	}

	/**
	 * Define size of Pool-Channel table.
	 *
	 * @param nrows Number of rows for the table.
	 * @return Void
	 * @exception Exception
	 */
	public void definePoolChanTable(int nrows) throws Exception {
		if (nrows <= 0) {
			throw (new Exception("Unable to create table of size " + nrows));
		}

		Vector data = new Vector(nrows);
		Vector column0 = new Vector(nrows);
		Vector column1 = new Vector(nrows);
		Vector data_vec = new Vector(3);
		Vector type_vec = new Vector(3);

		// Column 2 defaults to "Y", the alphabetic form that set_itwt writes into the same column.
		for (int i = 0; i < nrows; i++) {
			column0.addElement("" + (i + 1));
			column1.addElement("0");
			data.addElement("Y");
		}

		data_vec.addElement(column0);
		data_vec.addElement(column1);
		data_vec.addElement(data);

		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));
		type_vec.addElement(new String(""));

		// Each call builds and registers a new table; any earlier Pool-Channel table is replaced
		// but is not removed from the notifier here.
		createHourPoolChanTable(data_vec, type_vec);
	}

	/**
	 * Return the channel time series output flag
	 *
	 * @return The channel time series output flag.
	 */
	public int get_chan_ts_output() {
		return _chan_ts_output;
	}

	/**
	 * Return the CHTW property for the LockDam.
	 *
	 * @return Target Pool Elevation (ft)
	 */
	public String get_chtw() {
		return _chtw;
	}

	/**
	 * Gets the value of the Gate Control Switch Data Type
	 *
	 * @return the value specified for DTYPE for Gate Control Switch.
	 * @see LockDam#set_gate_control_switch_dtype(String)
	 */
	public String get_gate_control_switch_dtype() {
		return _gate_control_switch_dtype;
	}

	/**
	 * Gets the value of the Gate Control Switch Station Name
	 *
	 * @return the value specified for STNAME for Gate Control Switch.
	 * @see LockDam#set_gate_control_switch_stname(String)
	 */
	public String get_gate_control_switch_stname() {
		return _gate_control_switch_stname;
	}

	/**
	 * Return the GZPL property for the LockDam.
	 *
	 * @return Gate Zero Flow Depth (ft).
	 */
	public String get_gzpl() {
		return _gzpl;
	}

	/**
	 * Return the pool time series flag
	 *
	 * @return The pool time series output flag.
	 */
	public int get_pool_ts_output() {
		return _pool_ts_output;
	}

	/**
	 * Return the PTAR property for the LockDam.
	 *
	 * @return Pool Area (ac)
	 */
	public String get_ptar() {
		return _ptar;
	}

	/**
	 * Gets the value of the Target Pool Elevation Data Type (ft)
	 *
	 * @return the value specified for DTYPE for Target Pool Elevation.
	 * @see LockDam#set_target_pool_elev_dtype(String)
	 */
	public String get_target_pool_elev_dtype() {
		return _target_pool_elev_dtype;
	}

	/**
	 * Gets the value of the Target Pool Elevation Station Name
	 *
	 * @return the value specified for STNAME for Target Pool Elevation.
	 * @see LockDam#set_target_pool_elev_stname(String)
	 */
	public String get_target_pool_elev_stname() {
		return _target_pool_elev_stname;
	}

	/**
	 * Return the Area-Elevation table.
	 *
	 * @return The Area-Elevation table or null if it hasn't been set.
	 */
	public Table getAreaElev() {
		return _area_elev;
	}

	/**
	 * Return the Pool- Channel table.
	 *
	 * @return Pool-Channel table.
	 */
	public Table getPoolChan() {
		return _pool_chan;
	}

	/**
	 * Initialize the LockDam.
	 *
	 * @return Void
	 * @exception Exception Throw if unable to create the objects for the LockDam or an invalid data type is given.
	 */
	public void initialize(Vector data, Vector types) throws Exception {
		String rtn = "LockDam.initialize";

		// All activity bits are cleared, so a reinitialized LockDam never has the Area-Elevation
		// curve active.
		_active = 0;
		_ptar = null;
		_chtw = null;
		// GZPL defaults to "0" while PTAR and CHTW start null, so verify fails until PTAR and CHTW
		// are set.
		_gzpl = "0";
		_area_elev = null;

		_pool_ts_output = 0;
		_chan_ts_output = 0;

		Message.printStatus(2, rtn, "Creating PoolChan for LockDam object.");

		try {
			// The Pool-Channel table is built last; if it throws, the fields above have already
			// been reset.
			createHourPoolChanTable(data, types);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Returns whether the Area-Elevation curve information is active or not.
	 *
	 * @return True if the item is active, false otherwise.
	 */
	public boolean isAreaElevCurveActive() {
		if ((_active & AREA_ELEV_SET) == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Return the LockDam verification flag.
	 *
	 * @return The LockDam verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Set the channel time series output flag. Can be either 'USE SPECIFIED' or 'DON'T USE'
	 *
	 * @exception Exception Thrown if the flag is neither SPECIFIED nor DONT_USE.
	 * @see LockDam
	 */
	public void set_chan_ts_output(int flag) throws Exception {
		// USE_ZERO is not accepted for channel output, only SPECIFIED or DONT_USE.
		if (flag != SPECIFIED && flag != DONT_USE) {
			String message = "Must set Channel Time Series output to either  'Use Specified' or 'Don't Use'.";

			throw new Exception(message);
		}

		_chan_ts_output = flag;
	}

	/**
	 * Sets value of Target Pool Elevation.
	 *
	 * @param chtw Target Pool Elevation (ft).
	 * @return Void.
	 */
	public void set_chtw(String chtw) {
		// A null argument throws here, because the String copy constructor dereferences it.
		_chtw = new String(chtw);
	}

	/**
	 * Sets the value of the Gate Control Switch Data Type
	 *
	 * @param new_gate_control_switch_dtype the new data type for Gate Control Switch
	 */
	public void set_gate_control_switch_dtype(String new_gate_control_switch_dtype) {
		_gate_control_switch_dtype = new_gate_control_switch_dtype;
	}

	/**
	 * Sets the value of the Gate Control Switch Station Name
	 *
	 * @param new_gate_control_switch_stname the new station name for Gate Control Switch
	 */
	public void set_gate_control_switch_stname(String new_gate_control_switch_stname) {
		_gate_control_switch_stname = new_gate_control_switch_stname;
	}

	/**
	 * Set the value of GZPL.
	 *
	 * @param gzpl Gate Zero Flow Depth (ft).
	 * @return Void.
	 */
	public void set_gzpl(String gzpl) {
		_gzpl = new String(gzpl);
	}

	/**
	 * Set the Watertable Code (ITWT) column of the Pool-Channel table. If the itwt Vector is made up of numeric
	 * values, they are converted to "N" if they are equal to "1" and to "Y" otherwise.
	 *
	 * @param itwt Watertable Code Vector.
	 * @return Void.
	 * @exception An Exception If the Table is not set yet.
	 */
	public void set_itwt(Vector itwt) throws Exception {
		try {
			// Only the first element decides whether conversion happens; a mixed vector whose
			// first entry is a digit has every non-"1" entry, letters included, mapped to "Y". For
			// example {"1","0","2"} becomes {"N","Y","Y"}.
			if (itwt != null && itwt.size() > 0 && Character.isDigit(((String) itwt.elementAt(0)).charAt(0))) {
				int size = itwt.size();
				Vector alpha_itwt = new Vector(size);

				for (int i = 0; i < size; i++) {
					if (((String) itwt.elementAt(i)).equalsIgnoreCase("1")) {
						alpha_itwt.addElement("N");
					}
					else {
						alpha_itwt.addElement("Y");
					}
				}

				itwt = alpha_itwt;
			}

			// Column 2 of the Pool-Channel table holds the ITWT values; a null _pool_chan throws
			// here.
			_pool_chan.replaceColumn(itwt, 2);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the Pool Elevation (PoLh) column in the Pool-Channel table.
	 *
	 * @param polh Pool Elevation (ft).
	 * @return Void.
	 * @excetion An Exception If the Table is not set yet.
	 */
	public void set_polh(Vector polh) throws Exception {
		try {
			// Column 1 of the Pool-Channel table holds the pool elevation.
			_pool_chan.replaceColumn(polh, 1);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the pool time series output flag. Can be either 'USE SPECIFIED' or 'USE 0'
	 *
	 * @exception Exception Thrown if the flag is neither SPECIFIED nor USE_ZERO.
	 * @see LockDam
	 */
	public void set_pool_ts_output(int flag) throws Exception {
		// DONT_USE is not accepted for pool output, only SPECIFIED or USE_ZERO.
		if (flag != SPECIFIED && flag != USE_ZERO) {
			String message = "Must set Pool Time Series output to either 'Use Specified' or 'Use 0'.";

			throw new Exception(message);
		}

		_pool_ts_output = flag;
	}

	/**
	 * Sets the value of PTAR
	 *
	 * @param ptar Pool Area (ac).
	 * @return Void.
	 */
	public void set_ptar(String ptar) {
		_ptar = new String(ptar);
	}

	/**
	 * Sets the value of the Target Pool Elevation Data Type
	 *
	 * @param new_target_pool_elev_dtype the new data type for Target Pool Elevation
	 */
	public void set_target_pool_elev_dtype(String new_target_pool_elev_dtype) {
		_target_pool_elev_dtype = new_target_pool_elev_dtype;
	}

	/**
	 * Sets the value of the Target Pool Elevation Station Name
	 *
	 * @param new_target_pool_elev_stname the new station name for Target Pool Elevation
	 */
	public void set_target_pool_elev_stname(String new_target_pool_elev_stname) {
		_target_pool_elev_stname = new_target_pool_elev_stname;
	}

	/**
	 * Remove the Area-Elevation Curve data.
	 *
	 * @return Void
	 */
	public void undefineAreaElevCurve() throws Exception {
		// The activity bit is left as it is, so an active curve can be left with no table.
		_area_elev = null;
	}

	/**
	 * Verify whether the LockDam is a valid component.
	 *
	 * @return True if all the elements are set, false otherwise.
	 */
	public boolean verify() {
		_verified = true;

		// The comparison with 1 works only because AREA_ELEV_SET is bit value 1; with any other
		// bit value this check would never pass.
		if (((_active & AREA_ELEV_SET) == 1) && ((_area_elev == null) || (_area_elev.verify() == false))) {
			_verified = false;
		}

		// The setters allow only 0, 1 or 2, so -1 can reach these fields only without going
		// through them.
		if ((_pool_ts_output == -1) || (_chan_ts_output == -1)) {
			_verified = false;
		}

		if ((_ptar == null) || (_chtw == null)) {
			_verified = false;
		}

		if ((_pool_chan == null) || (_pool_chan.verify() == false)) {
			_verified = false;
		}

		return _verified;
	}
}
