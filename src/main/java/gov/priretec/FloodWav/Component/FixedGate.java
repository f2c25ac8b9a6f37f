package gov.priretec.FloodWav.Component;

import java.util.Vector;

/**
 *	FixedGate - a gate with a fixed control level, a gate coefficient
 *		and a rating curve type.
 *					
 */
public class FixedGate extends Gate {
	
	/**
	 *	Gate coefficient.
	 */
	private String _gate_coeff;

	/**
	 *	Control level for the fixed gate.
	 */ 
	private String _hgtd;

	/**
	 *	Rating curve type.
	 */
	private int _rating_curve_type;

	/**
	 *	Serialization id.
	 */
	static final long serialVersionUID = 10000000L;
	
	/**
	 *	definitions for rating curve valid.
	 */
	public static final int GENERATED = 0;
	public static final int TABULAR   = 1;	



	/**
	 * Constructs the uninitialized component
	 * @param r_data		row data for gate time sill table
	 * @param r_col_types	column types for gate time sill table
	 */
	public FixedGate(
		Vector r_data, 
	    Vector r_col_types ) 
		throws Exception {

		// The parent builds the time-sill table from these vectors first; initialize() then sets
		// only this class's own fields.
		super( r_data, r_col_types );

		initialize();
	}




	/**
	 * 	Get the gate coefficient.
	 * 	@return gate coefficient.
	 */	
	public String get_gate_coeff() {
		return _gate_coeff;
	}




	/**
	 * 	Get the control level for the fixed gate.
	 * 	@return control level for the fixed gate.
	 */
	public String get_hgtd(){
		return _hgtd;
	}




	/**
	 * 	Get the rating curve type.
	 *	@return rating curve type.
	 */
	public int get_rating_curve_type() {
		return(_rating_curve_type);
	}




 	/**
	 * 	Get the hydraulic head.
	 *  @return vector of hydraulic head at each time.
	 */
	public Vector get_rhi()
		throws Exception {

		if( _time_sill == null) {
			return null;
		}

		// rhi is stored in column 1 and rqi in column 2, the same columns the Gate sill and height
		// accessors use.
		return(_time_sill.getColumn(1));
	}
	



	/**
	 * 	Get the discharge.
	 *  @returns vector of discharge at each time.
	 *	@exception Exception if discharge is invalid.
	 */
	public Vector get_rqi()
		throws Exception {

		if ( _time_sill == null ) {
			return null;
		}

		return ( _time_sill.getColumn(2) );
	}
	


	
	/**
	 *	Initialize the data members.
	 */
	public void initialize()
		throws Exception {

		_verified = false;

		_gate_coeff = null;
		// _hgtd starts at "0" while _gate_coeff starts null, so only the coefficient must be set
		// before verify passes.
		_hgtd       = "0";

		_rating_curve_type = GENERATED;
	}	
	



	/**
	 *	Checks whether or not the non-time varying Gate 
	 *  is verified.
	 *	@return if the entity has 'stand-alone' verified properties i.e.,
	 *  the entity's internal data is self-consistant. Global parameters
	 *	are kept.  Default is false.
	 */
	public boolean isVerified() {
		return _verified;
	}




	/**
	 * 	Set the gate coefficient.
	 *  @param gate_coeff gate coefficient.
	 */
	public void set_gate_coeff(
		String gate_coeff) {
		
		_gate_coeff = new String(gate_coeff);
	}




	/**
	 * 	Set the control level for the fixed gate.
	 *  @param cl the control level for the fixed gate.
	 */
	public void set_hgtd(
		String cl) {
		
		_hgtd = new String(cl);
    }




	/**
	 * 	Set the rating curve type.
	 *	@param rating_curve_type rating curve type.
	 */ 
	public void set_rating_curve_type(
		int rating_curve_type) {
		
		_rating_curve_type = rating_curve_type;
    }




	/**
	 *	Sets the hydraulic head for the fixed gate.
	 *	@param rhi new hydraulic head for each time step for the fixed gate.
	 *	@exception Exception if the table is undefined or the new values are not valid.
	 */
	public void set_rhi(
		Vector rhi)
		throws Exception {

		if ( _time_sill == null ) {
			String message = "Cannot set rhi (head) on undefined gate table.";
			throw new Exception( message );
		}
		// Any error from replaceColumn is passed on unchanged.
		try {
			_time_sill.replaceColumn(rhi, 1);
		}
		catch ( Exception e ) {
			throw e;
		}
	}




	/**
	 *	Sets the discharge flows of the fixed gate.
	 *	@param rqi new flows for each time step for the fixed gate.
	 *	@exception Exception if the table is undefined or the new flows are not valid.
	 */
	public void set_rqi(
		Vector rqi)
		throws Exception {

		if ( _time_sill == null ) {
			String message = "Cannot set rqi (head) on undefined gate table.";
			throw new Exception( message );
		}
		try {
			_time_sill.replaceColumn(rqi, 2);
		}
		catch ( Exception e ) {
			throw e;
		}
	}
	



	/**
	 * Verify the parameters of the Fixed Gate.  This routine verifies
	 * stand-alone property verification (i.e., parameters internal to this
	 * object are consistant).
	 * @return whether or not the Fixed Gate parameters are all valid.
	 */
	public boolean verify(){

		// The shared table check runs first; the fixed-gate field checks can only turn the result
		// false.
		_verified = super.verify();
		
		if ( _gate_coeff == null 
		|| _hgtd == null ) {
			_verified = false;
		}
		return _verified;
	}
}
