package gov.priretec.FloodWav.Component;

import java.io.Serializable;
import java.util.Vector;

/**
* Pond Component Class. This is a collection of Strings and Vector objects for handling user input for Ponds. A Pond
* object is simply data with set and get methods for this data.
*/
public class Pond implements Serializable {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Member Data for Pond outputs ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Pond Area-Elevation Curve Information.
	 */
	private Table _area_elev;

	/**
	 * Pond Name.
	 */
	private String _name;

	/**
	 * SYMBOL OVERRIDE. Pond elevation (ft)
	 */
	private String _hpond;

	/**
	 * Pond number. Tag for connecting to PONDS block.
	 */
	private String _number;

	/**
	 * Pond index.
	 */
	private int _index;

	/**
	 * Verification flag.
	 */
	private boolean _verified;

	/**
	 * Pond active variable.
	 */
	public boolean isActive;

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Construction Methods /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Pond constructor.
	 *
	 * @exception Exception Thrown if Pond cannot be initiailized.
	 */
	public Pond() throws Exception {
		initialize();
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// Get and Set Methods ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Not implemented; does nothing.
	 */
	public void createPond() {
	}

	/**
	 * Return the Area-Elevation Curve.
	 *
	 * @return The Area-Elevation Curve information in Table form.
	 * @see Table
	 */
	public Table get_areaElev() {
		return _area_elev;
	}

	/**
	 * Return the Pond Elevation.
	 *
	 * @return The Pond Elevation.
	 */
	public String get_hpond() {
		return _hpond;
	}

	/**
	 * Return the HSAP column of the Area-Elevation Curve.
	 *
	 * @return The HSAP column, or null if there is no Area-Elevation Curve.
	 */
	public Vector get_hsap() throws Exception {
		if (_area_elev == null) {
			return null;
		}

		return _area_elev.getColumn(2);
	}

	/**
	 * Return the Pond Name.
	 *
	 * @return The Pond Name.
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * Return the Pond Number.
	 *
	 * @return The Pond Number.
	 */
	public String get_number() {
		return _number;
	}

	/**
	 * Return the SAPOND column of the Area-Elevation Curve.
	 *
	 * @return The SAPOND column, or null if there is no Area-Elevation Curve.
	 */
	public Vector get_sapond() throws Exception {
		if (_area_elev == null) {
			return null;
		}

		return _area_elev.getColumn(1);
	}

	/**
	 * Get Number property.
	 *
	 * @return Number property.
	 */
	public int getNumber() {
		// This returns the integer index, not the String from get_number.
		return _index;
	}

	/**
	 * Initialize the Pond.
	 *
	 * @return Void.
	 */
	public void initialize() throws Exception {
		_name = null;
		_hpond = null;
		_number = null;
		_index = 0;
		_verified = false;

		// We have to set up a default of 8 rows for area-elev
		int nrows = 8;
		Vector ndata = new Vector(3);

		Vector nvector = new Vector(nrows);

		for (int i = 1; i <= nrows; i++) {
			nvector.addElement("" + i);
		}

		ndata.addElement(nvector);

		nvector = new Vector(nrows);

		for (int i = 0; i < nrows; i++) {
			nvector.addElement("0");
		}

		ndata.addElement(nvector);

		nvector = new Vector(nrows);

		for (int i = 0; i < nrows; i++) {
			nvector.addElement("0");
		}

		ndata.addElement(nvector);

		Vector ntypes = new Vector(3);
		ntypes.addElement(new String(""));
		ntypes.addElement(new String(""));
		ntypes.addElement(new String(""));

		// The table is rebuilt on every initialize, so earlier area-elevation data is discarded.
		_area_elev = new Table(ndata, ntypes);
	}

	/**
	 * Return whether the Pond is verified.
	 *
	 * @return The verification flag set by the last call to verify().
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Set the Pond Elevation value.
	 *
	 * @param hpond The elevation of the Pond.
	 * @return Void.
	 */
	public void set_hpond(String hpond) {
		// A null argument throws, because the String copy constructor dereferences it.
		_hpond = new String(hpond);
	}

	/**
	 * Set the HSAP column of the Area-Elevation Curve.
	 *
	 * @param data The HSAP column.
	 * @return Void.
	 */
	public void set_hsap(Vector data) throws Exception {
		if (_area_elev == null) {
			String message = "Cannot add column to null Area-Elevation curve.";
			throw new Exception(message);
		}

		try {
			// Column 2 holds HSAP; SAPOND uses column 1.
			_area_elev.replaceColumn(data, 2);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set the Pond Name.
	 *
	 * @param name The name of the Pond.
	 * @return Void.
	 */
	public void set_name(String name) {
		_name = new String(name);
	}

	/**
	 * Set the Pond Number value.
	 *
	 * @param num The number of the Pond.
	 * @return Void.
	 */
	public void set_number(String num) {
		_number = new String(num);
	}

	/**
	 * Set the SAPOND column of the Area-Elevation Curve.
	 *
	 * @param data The SAPOND column.
	 * @return Void.
	 */
	public void set_sapond(Vector data) throws Exception {
		if (_area_elev == null) {
			String message = "Cannot add column to null Area-Elevation curve.";
			throw new Exception(message);
		}

		try {
			_area_elev.replaceColumn(data, 1);
		} catch (Exception e) {
			throw (e);
		}
	}

	/**
	 * Set number.
	 *
	 * @param num Number attribute.
	 * @return Void.
	 */
	public void setNumber(int num) {
		_index = num;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verify Pond. All fields should be set.
	 *
	 * @return True if all the fields are set and none are null and false otherwise.
	 */
	public boolean verify() {
		_verified = true;

		// The integer index is not checked; only the String fields and the table are.
		if ((_name == null) || (_hpond == null) || (_number == null)) {
			_verified = false;
		}

		if ((_area_elev == null) || (_area_elev.verify() == false)) {
			_verified = false;
		}

		return _verified;
	}
}
