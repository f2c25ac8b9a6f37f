package gov.priretec.FloodWav.Component;

import java.io.Serializable;
import java.util.Vector;

/**
* Rating Curve Component Class. This is a collection of Strings and Vector objects for handling user input for Rating
* Curves. A RC object is simply data with set and get methods for this data.
*/
public class RatingCurve implements Serializable {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Component Members /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Rating Curve (RC) data
	 */
	protected Table _rc;

	/**
	 * String flag for discharge height
	 *
	 * @see RatingCurve#set_hspd(String)
	 * @see RatingCurve#get_hspd()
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
	 * RatingCurve constructor
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public RatingCurve(Vector data, Vector types) throws Exception {
		initialize(data, types);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////// Get Methods /////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the discharge height (FT)
	 *
	 * @return The discharge height as a String
	 * @see RatingCurve#set_hspd(String)
	 */
	public String get_hspd() {
		return _hspd;
	}

	/**
	 * Gets the RHI column from the table
	 *
	 * @return The RHI column, or null if there is no table.
	 */
	public Vector get_rhi() throws Exception {
		if (_rc == null) {
			return null;
		}

		return (_rc.getColumn(1));
	}

	/**
	 * Gets the RQI column from the table
	 *
	 * @return The RQI column, or null if there is no table.
	 */
	public Vector get_rqi() throws Exception {
		if (_rc == null) {
			return null;
		}

		return (_rc.getColumn(2));
	}

	/**
	 * Return the RC table.
	 *
	 * @return The RC table.
	 */
	public Table getRC() {
		return _rc;
	}

	/**
	 * Initialize the RatingCurve
	 *
	 * @param data Data for the table
	 * @param types Types for the table
	 * @return Void
	 * @exception Exception If the data or types are null or empty, or the table cannot be created.
	 */
	public void initialize(Vector data, Vector types) throws Exception {
		// HSPD is reset to empty before validation, so a failed initialize still clears it.
		_hspd = new String("");

		// Null or empty input throws before the old table is replaced, leaving the previous _rc in
		// place.
		if ((data == null) || (data.size() == 0) || (types == null) || (types.size() == 0)) {
			String message = "Cannot define RC with null data vector(s).";

			throw new Exception(message);
		}

		try {
			_rc = new Table(data, types);
		} catch (Exception e) {
			throw (e);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the RatingCurve verification flag.
	 *
	 * @return The RatingCurve verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Sets the value for the discharge height
	 *
	 * @param hspd New discharge height (FT)
	 * @return Void
	 * @see RatingCurve#get_hspd()
	 */
	public void set_hspd(String hspd) {
		// The value is stored without copying, and null is accepted.
		_hspd = hspd;
	}

	/**
	 * Sets the RHI column for the table
	 *
	 * @param rhi The RHI column to set
	 * @return Void
	 */
	public void set_rhi(Vector rhi) throws Exception {
		// Column 1 holds RHI and column 2 holds RQI; a null _rc throws.
		_rc.replaceColumn(rhi, 1);
	}

	/**
	 * Sets the RQI column for the table
	 *
	 * @param rqi The RQI column to set
	 * @return Void
	 */
	public void set_rqi(Vector rqi) throws Exception {
		_rc.replaceColumn(rqi, 2);
	}

	/**
	 * Verify to see if the RC table is valid.
	 *
	 * @return True if all the attributes are set.
	 */
	public boolean verify() {
		// This checks only the table, and _verified is never updated here, so isVerified does not
		// reflect this result.
		if ((_rc == null) || (_rc.verify() == false)) {
			return false;
		}

		return true;
	}
}
