package gov.priretec.FloodWav.Component;

import java.io.Serializable;
import java.util.Vector;

/**
 *	Gate - This is the super class for all types of controls
 *  	that are used in a flood simulation.  Each different
 *		control will be represented by a subclass of this class.
 *					
 */
public abstract class Gate implements Serializable {

	/**
	 * 	Time-gate-sill table.
	 */
	protected Table _time_sill;
	
	/**
	 *	True if Gate properties are verified.
	 */
	protected boolean _verified;

	/**
	 *	Serialization id.
	 */
	static final long serialVersionUID = 10000000L;


	/**
	 * Constructs the uninitialized component
	 */
	public Gate() 
		throws Exception {

		// The no-argument constructor leaves _time_sill null, so the table accessors return null
		// and verify fails until createTimeSill is called.
		initialize();

	}




	/**
	 * Constructs the uninitialized component
	 * @param g_data		column data for gate time sill table
	 * @param g_col_types	column types for gate time sill table
	 */
	public Gate(
		Vector g_data, 
	    Vector g_col_types ) 
		throws Exception {
	
		initialize( g_data, g_col_types);
	}




	/**
	 *	Create the time-gate sill table for this object.
	 *	@param nrows number of rows to create.
	 */
	public void createTimeSill(
		int nrows )
		throws Exception {

		// nrows must be positive; zero or a negative count throws.
		if ( nrows > 0 ) {
			Vector gate_time = new Vector( nrows );
			Vector gate_height = new Vector( nrows );
			Vector gate_sill = new Vector( nrows );
			Vector g_data = new Vector( 3 );
			Vector g_col_types = new Vector( 3 );
	
			for ( int i = 0; i < nrows; i++) {
				// The time column is numbered 1..nrows; the other two columns start at "0". For
				// example, nrows 3 gives times "1", "2", "3".
				gate_time.addElement( "" + (i + 1) );
				gate_height.addElement( "0" );
				gate_sill.addElement( "0" );
			}
			g_data.addElement( gate_time );
			g_data.addElement( gate_height );
			g_data.addElement( gate_sill );
	
			g_col_types.addElement( new String("") );
			g_col_types.addElement( new String("") );
			g_col_types.addElement( new String("") );
	
			// This replaces any existing table and registers the new one with the notifier again.
			initialize( g_data, g_col_types );
		}
		else {
			throw new Exception( "Cannot create time sill table for "
				+ nrows + "entries." );
		}
	}




	/**
	 * 	Get the gate cross-section coefficient.
	 * 	@return gate cross section-coefficient.
	 */
	public Vector get_cgcg(){
		if(_time_sill == null) {
			return null;
		}

		try {
			// Column 2 is also what get_ght returns; any table error is turned into null, the same
			// result as having no table.
			return(_time_sill.getColumn(2));
		}
		catch( Exception e){
			return null;
		}
	}




 	/**
	 * 	Get the gate height.
	 *  @return vector of gate heights.
	 */
	public Vector get_ght(){
		
		if( _time_sill == null) {
			return null;
		}
		
		try {
			return(_time_sill.getColumn(2));
		}
		catch( Exception e){
			return null;
		}
	}
	



	/**  	
	 * 	Get the discharge.
	 *  @return vector of flood simulation discharge at each time.
	 */
	public Vector get_qg(){
		
		if( _time_sill == null) {
			return null;
		}

		try {
			// Column 1 is shared with get_tght, so qg and tght read the same data.
			return(_time_sill.getColumn(1));
		}
		catch( Exception e){
			return null;
		}
	}




	/**
	 * 	Return the array of initial gate times, which are in the same order
	 * 	as the gate-sill heights and widths in time_sill_table.
	 *	@return array of initial gate times sorted by index.
	 */ 
	public Vector get_tcg() {

		if( _time_sill == null) {
			return null;
		}

		try {
			return(_time_sill.getColumn(0));
		}
		catch( Exception e){
			return null;
		}
	}




	/**
	 * 	Get the gate sill height.
	 * 	@return gate sill height.
	 */
	public Vector get_tght(){
		
		if( _time_sill == null) {
			return null;
		}

		try{
			return(_time_sill.getColumn(1));
		}catch( Exception e){
			return null;
		}
	}




	/**
	 * 	Get the time-gate-sill table.
	 * 	@return time-gate-sill table.
	 */
	public Table getTimeSill() {
		return _time_sill;
	}




	/**
	 *	Initialize the gate properties.
	 */
	public void initialize()
		throws Exception {
	}




	/**
	 *	Initialize the data members.
	 *	@param r_data row data for time sill table
	 *	@param r_col_types column types for time sill table
	 *	@exception Exception if data vectors are null or empty.
	 */
	public void initialize(
		Vector r_data, 
		Vector r_col_types )
		throws Exception {

		// Null or empty vectors are rejected before any table is built, and the existing table is
		// left as it was.
		if (r_data == null || r_data.size() == 0
		|| r_col_types == null || r_col_types.size() == 0) {
	
			String message = "Cannot define Gate with null data vector(s).";
			throw new Exception( message );
		}

		try {
			// If the Table constructor throws, _time_sill keeps its earlier value; if registration
			// throws, the new table is kept but is not registered. Either exception is passed on.
			_time_sill = new Table( r_data, r_col_types );
			FWSystem.instance().get_kcgNotifier().addDependentTable(_time_sill);
		}
		catch ( Exception e ) {
			// Failures while building or registering the table are passed to the caller.
			throw e;
		}
	}	
	
	



	/**
	 *	Checks whether or not the time-varying Gate is verified.
	 *	@return if the entity has 'stand-alone' verified properties i.e.,
	 *  the entity's internal data is self-consistant. Global parameters
	 *	are kept.  Default is false.
	 */
	public boolean isVerified() {
		return _verified;
	}




	/**
	 * 	Set the gate height.
	 *  @param ght gate heights.
	 */
	public void set_ght(
		Vector ght) 
		throws Exception {

		if ( _time_sill == null ) {
			String message = " cannot set tght on null timesill table";
			throw new Exception( message );
		}
		try {
			_time_sill.replaceColumn(ght, 2);
		}
		catch ( Exception e ) {
			throw e;
		}
	}




	/**
	 * 	Set the gate sill widths.
	 *  @param tght gate sill widths.
	 */
	public void set_tght(
		Vector tght) 
		throws Exception {

		if ( _time_sill == null ) {
			String message = " cannot set tght on null timesill table";
			throw new Exception( message );
		}
		try {
			_time_sill.replaceColumn(tght, 1);
		}
		catch ( Exception e ) {
			throw e;
		}
	}
	



	/**
	 * Verify the parameters of the Gate.  This routine verifies
	 * stand-alone property verification (i.e., parameters internal to this
	 * object are consistant).
	 * @return whether or not the Gate parameters are all valid.
	 */
	public boolean verify(){

		// Fails when there is no table or the table itself does not verify.
		if( _time_sill == null || !_time_sill.verify() ) {
			return false;
		}
		else {
			return true;
		}
	}
}
