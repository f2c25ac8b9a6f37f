package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.util.Vector;

/**
* Multiple Moveable Gate Component Class. This is a collection of Strings and Vector objects for handling user input
* for Multiple Moveable Gates. A MultMoveableGate object is simply data with set and get methods for this data.
*/
public class MultMoveableGate extends MoveableGate {
	/**
	 * This class shadows _verified from MoveableGate, so isVerified and verify here read and write
	 * only this class's own flag.
	 */
	static final long serialVersionUID = 10000000;
	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////// Component Members /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * A vector of MoveableGates.
	 */
	Vector _moveableGates;

	/**
	 * Verification variable.
	 */
	boolean _verified;

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// Construction Methods ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor for a Multiple Moveable Gate.
	 *
	 * @exception An Exception If there is a problem initializing the MultMovableGate.
	 */
	public MultMoveableGate() throws Exception {
		// The implicit super() builds an unused MoveableGate state before the gate list is
		// created.
		initialize();
	}

	/**
	 * MultMoveableGate constructor.
	 *
	 * @param data The actual data values for the table
	 * @param types The types of the columns in the table
	 * @exception Exception If there is an error creating the object.
	 */
	public MultMoveableGate(Vector data, Vector types) throws Exception {
		// The gate list must exist before addGate appends to it.
		initialize();
		addGate(data, types);
	}

	/**
	 * Add a new MoveableGate to the Vector.
	 *
	 * @param nrows The number of rows for the table for the MoveableGate.
	 * @return Void.
	 * @exception An Exception If there is a problem adding the MoveableGate.
	 */
	public void addGate(int nrows) throws Exception {
		if (nrows <= 0) {
			throw (new Exception("Unable to create table of size " + nrows));
		}

		Vector data = new Vector(nrows);
		Vector column0 = new Vector(nrows);
		Vector column1 = new Vector(nrows);
		Vector data_vec = new Vector(3);
		Vector type_vec = new Vector(3);

		// For nrows = 2 the gate table starts as {"1","2"}, {"0","0"} and {"0","0"}.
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

		MoveableGate newMoveableGate = new MoveableGate(data_vec, type_vec);

		_moveableGates.addElement(newMoveableGate);
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Get/Set Methods ////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Add a MoveableGate object to the Vector.
	 *
	 * @param gate The MoveableGate to add.
	 * @return Void.
	 */
	public void addGate(MoveableGate gate) {
		_moveableGates.addElement(gate);
	}

	/**
	 * Add a new MoveableGate to the Vector.
	 *
	 * @param data_vec A Vector of data for the MoveableGate table.
	 * @param type_vec A Vector of types for the MoveableGate table.
	 * @return Void.
	 * @exception An Exception If there is a problem adding the MoveableGate.
	 */
	public void addGate(Vector data_vec, Vector type_vec) throws Exception {
		// Empty vectors are not rejected here; only null ones are.
		if ((data_vec == null) || (type_vec == null)) {
			throw (new Exception("Unable to create table using null data or types."));
		}

		MoveableGate newMoveableGate = new MoveableGate(data_vec, type_vec);

		_moveableGates.addElement(newMoveableGate);
	}

	/**
	 * Copy the MoveableGate at an index. Not implemented; does nothing.
	 *
	 * @param index The index of the MoveableGate to copy.
	 * @return Void.
	 */
	public void copyGate(int index) throws Exception {
	}

	/**
	 * Delete the MoveableGate from a variable.
	 *
	 * @param index The index of the MoveableGate to delete.
	 * @return Void.
	 */
	public void deleteGate(int index) throws Exception {
		String rtn = "MultMoveableGate.deleteGate";

		// Only an index at or above the size is rejected; a negative index falls through to
		// removeElementAt, which throws.
		if (_moveableGates.size() <= index) {
			throw (new Exception("Index " + index + " is larger than available number of gates ( " + _moveableGates.size() + ")"));
		}

		try {
			// A failure to unregister is only logged, and the gate is still removed from the list.
			FWSystem.instance().get_kcgNotifier().removeDependentTable((Table)_moveableGates.elementAt(index));
		} catch (Exception e) {
			Message.printWarning(2, rtn, "Unable to remove gate from dependent table.");
		}

		_moveableGates.removeElementAt(index);
	}

	/**
	 * Return a MoveableGate specific to an index.
	 *
	 * @param index The index of the desired MoveableGate.
	 * @return The MoveableGate with the specified index, or null if the index is not less than the number of gates.
	 */
	public MoveableGate getGate(int index) {
		// A negative index is not caught here and makes elementAt throw.
		if (_moveableGates.size() <= index) {
			return null;
		}

		return (MoveableGate)_moveableGates.elementAt(index);
	}

	/**
	 * Return the vector of all MoveableGates.
	 *
	 * @return A Vector of all MoveableGates.
	 */
	public Vector getGates() {
		// The live list is returned, so changes by callers alter this object's gates.
		return _moveableGates;
	}

	/**
	 * Return the number of MoveableGates.
	 *
	 * @return The number of MoveableGates.
	 */
	public int getNumGates() {
		return _moveableGates.size();
	}

	/**
	 * Initialize all fields.
	 *
	 * @return Void.
	 */
	public void initialize() throws Exception {
		// The gate list starts with room for 10 gates and grows by 10 at a time.
		_moveableGates = new Vector(10, 10);
		_verified = false;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////// Miscellaneous ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Verification flag.
	 *
	 * @return The verification flag.
	 */
	public boolean isVerified() {
		return _verified;
	}

	/**
	 * Verify that the MultipleMovableGate is valid.
	 *
	 * @return True if the state of the Component is valid.
	 */
	public boolean verify() {
		// With no gates the loop never runs and the previous flag is returned unchanged; false
		// after initialize.
		int num = _moveableGates.size();

		for (int i = 0; i < num; i++) {
			// The scan stops at the first gate that fails to verify, so later gates are not
			// verified.
			_verified = ((MoveableGate)_moveableGates.elementAt(i)).verify();

			if (_verified == false) {
				return _verified;
			}
		}

		return _verified;
	}
}
