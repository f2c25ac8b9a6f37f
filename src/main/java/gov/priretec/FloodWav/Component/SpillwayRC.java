package gov.priretec.FloodWav.Component;

import java.io.Serializable;
import java.util.Vector;

/**
* Spillway Rating Curve Component Class. This is a collection of Strings and Vector objects for handling user input
* for Spillways. A SpillwayRC object is simply data with set and get methods for this data.
*/
public class SpillwayRC implements Serializable {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Component Members /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Rating Curve (RC) data
	 */
	protected Table _sw_rc;

	/**
	 * String flag for discharge height
	 *
	 * @see SpillwayRC#set_hspd(String)
	 * @see SpillwayRC#get_hspd()
	 */
	protected String _hspd;

	/**
	 * Verification flag
	 */
	protected boolean _verified;

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Construction Methods ////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * SpillwayRC constructor
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public SpillwayRC(Vector data, Vector types) throws Exception {
		initialize(data, types);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// Get Methods /////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the discharge height (FT)
	 *
	 * @return The discharge height as a String
	 * @see SpillwayRC#set_hspd(String)
	 */
	public String get_hspd() {
		return _hspd;
	}

	/**
	 * Return the Spillway RC table.
	 *
	 * @return The Spillway RC table.
	 */
	public Table getRC() {
		return _sw_rc;
	}

	/**
	 * Initialize the SpillwayRC
	 *
	 * @param data Data for the table
	 * @param types Types for the table
	 * @return Void
	 * @exception Exception If the data or types are null or empty, or the table cannot be created.
	 */
	public void initialize(Vector data, Vector types) throws Exception {
		// HSPD is cleared even when the data below is rejected.
		_hspd = new String("");

		// Null or empty input throws before the existing _sw_rc is replaced.
		if ((data == null) || (data.size() == 0) || (types == null) || (types.size() == 0)) {
			String message = "Cannot define Spillway RC with null data vector(s).";

			throw new Exception(message);
		}

		try {
			_sw_rc = new Table(data, types);
		} catch (Exception e) {
			throw (e);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the SpillwayRC verification flag.
	 *
	 * @return The SpillwayRC verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Sets the value for the discharge height
	 *
	 * @param hspd New discharge height (FT)
	 * @return Void
	 * @see SpillwayRC#get_hspd()
	 */
	public void set_hspd(String hspd) {
		_hspd = hspd;
	}

	/**
	 * Verify to see if the SpillwayRC table is valid.
	 *
	 * @return True if all the attributes are set.
	 */
	public boolean verify() {
		// Only the table is checked, and _verified is not updated, so isVerified does not reflect
		// this result.
		if ((_sw_rc == null) || (_sw_rc.verify() == false)) {
			return false;
		}

		return true;
	}
}
