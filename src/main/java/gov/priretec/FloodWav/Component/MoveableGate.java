package gov.priretec.FloodWav.Component;

import java.util.Vector;

/**
* Moveable Gate Component Class. This Is a collection of Strings and Vector objects for handling user input for
* Moveable Gates. A MoveableGate object is simply data with set and get methods for this data.
*/
public class MoveableGate extends Gate {
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////// Members for the component's properties //////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * GSIL - Gate Sill Elevation (ft)
	 */
	protected String _gsil;

	/**
	 * GWID - Gate Width (ft)
	 */
	protected String _gwid;

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// Construction ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor for MoveableGate.
	 *
	 * @exception An Exception If there is a problem initializing the MovableGate.
	 */
	public MoveableGate() throws Exception {
		// The Gate table is built by super() before the gate-specific fields are reset.
		super();
		initialize();
	}

	/**
	 * MoveableGate constructor
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public MoveableGate(Vector data, Vector types) throws Exception {
		super(data, types);
		initialize();
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// Get/Set Methods /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return the GSIL value in the object.
	 *
	 * @return Gate Sill Elevation (ft).
	 */
	public String get_gsil() {
		return _gsil;
	}

	/**
	 * Return the GWID value in the object.
	 *
	 * @return Gate Width (ft).
	 */
	public String get_gwid() {
		return _gwid;
	}

	/**
	 * Initialize MovableGate. Clear the verification flag and set the gate fields to null.
	 *
	 * @return Void.
	 * @see MoveableGate
	 */
	public void initialize() throws Exception {
		// This resets the verification flag inherited from Gate.
		_verified = false;
		_gsil = null;
		_gwid = null;
	}

	/**
	 * Return the Verification flag in the object
	 *
	 * @return The verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Set the Gate Sill Elevation (FT).
	 *
	 * @param elev Gate Sill Elevation (ft).
	 * @return Void.
	 */
	public void set_gsil(String elev) {
		// A null elevation throws, because the String copy constructor dereferences it.
		_gsil = new String(elev);
	}

	/**
	 * Set the Gate Width (FT).
	 *
	 * @param width Gate Width (ft).
	 * @return Void.
	 */
	public void set_gwid(String width) {
		_gwid = new String(width);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Miscellaneous ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verify to see if the Moveable Gate is a valid component.
	 *
	 * @return True if all the attributes are set.
	 */
	public boolean verify() {
		// The Gate checks run first; null sill or width can only turn the result to false.
		_verified = super.verify();

		if ((_gsil == null) || (_gwid == null)) {
			_verified = false;
		}

		return _verified;
	}
}
