package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * Levee - stores levee data for the simulation, and provides methods to 
 * get and set the variables and verify that all variables have been set.
 */
public class Levee implements Serializable {

	/**
	 * 	Elevation of gated, pipe, or weir (ft).
	 */	
	private String _hwlv; 

	/**
	 * 	Coefficient.
	 */	
	private String _wclv; 

	/**
	 * 	Height above levee of pipe (feet).
	 */	
	private String _hplv;

	/**
	 * 	Diameter of pipe (feet).
	 */	
	private String _dplv;

	/**
	 * 	Height above levee of weir (feet).
	 */	
	private String _tflv;

	/**
	 * 	Maximum breach width allowed for water routing, if applicable (ft).
	 */	
	private String _blvmx;

	/**
	 * 	Failure depth (feet).
	 */	
	private String _hflv;

	/**
	 * 	Height above levee of zero flow (feet).
	 */
	private String _hlvmn;

	/**
	 * 	River station at start of levee.
	 */
	private String _slv;

	/**
	 * 	Pond with which levee is linked (1-based pond number).
	 */
	private String _njto;

	/**
	 * 	Flow mode to Pond.
	 */
	private String _nito;

	/**
	 * 	Number of levee section from upstream.
	 */
	private String _numlv;

	/**
	 *  Flow mode of levee.
	 */
	private int _flow_mode;


	/**
	 *  Flow to definition (river or pond).
	 */
	private int _flow_to;


	/**
	 * The entity has 'stand-alone' verified properties; i.e.,
	 * the entity's internal data is self-consistant.
	 * Default is false.
	 */
	private boolean _verified;


	/**
	 *  Index for writing output.
	 */
	private int _index;


	/**
	 *	Serialization id.
	 */
	static final long serialVersionUID = 10000000L;



	/*
	 * Valid values for _flow_mode and _flow_to (see _flow_mode, _flow_to declarations).
	 */
	public static final int PIPE					= 0;
	public static final int WEIR					= 1;
	public static final int TO_RIVER				= 0;
	public static final int TO_POND				= 1;




	/**
	 *	Default constructor.
	 */
	public Levee()
		throws Exception
	{
		initialize();
	}




	/**
	 * Define the Pond. This is the most basic Pond information.
	 * @param pond Pond to which data are defined.
	 * @exception Exception if pond is null.
	 */
	public void definePond( 
        Pond pond )
        throws Exception
    {

		if ( pond == null ) {

			String message = "Cannot add a null Pond object to the Levee.";

			throw new Exception( message );
		}
	}




	/**
	 * Get the maximum breach width.
	 * @return maxiumum breach width.
	 */
	public String get_blvmx() {
		return( _blvmx);
	}




	/**
	 * Get the pipe diameter.
	 * @return pipe diameter.
	 */
	public String get_dplv() {
		return( _dplv);
	}




	/**
	 * Get the failure depth.
	 * @return failure depth.
	 */
	public String get_hflv() {
		return( _hflv);
	}




	/**
	 * Get the mininum level above Levee for zero flow.
	 * @return minimum level above Levee for zero flow.
	 */
	public String get_hlvmn() {
		return( _hlvmn);
	}




	/**
	 * Get the height above Leeve for discharge.
	 * @return height above Leeve for discharge.
	 */
	public String get_hplv() {
		return( _hplv);
	}




	/**
	 * Get the Levee elevation.
	 * @return Levee elevation.
	 */
	public String get_hwlv() {
		return( _hwlv);
	}




	/**
	 * Get the internal Levee index used for output.
	 * @return Levee index.
	 */
	public int get_index() {
		return( _index);
	}




	/**
	 * Get the form in which the Levee exits if above the maximum stage level.
	 * Either a pipe or weir.
	 * @return form in which the Levee exits if above the maximum stage level.
	 */
	public String get_nito() {
		return( _nito);
	}




	/**
	 * Get the pond with which the Levee is connected.
	 * @return pond number with which the Levee is connected.
	 */
	public String get_njto() {
		return( _njto);
	}




	/**
	 * Get the number of levee
	 * @return number of levee
	 */
	public String get_numlv() {
		return( _numlv);
	}




	/**
	 * Get the station coordinate
	 * @return station coordinate
	 */
	public String get_slv() {
		return( _slv);
	}




	/**
	 * Get the height above Levee section for discharge for a weir.
	 * @return height above Levee section for discharge for a weir.
	 */
	public String get_tflv() {
		return( _tflv);
	}





	/**
	 * Get the Levee weir flow discharge coefficient.
	 * @return Levee weir flow discharge coefficient.
	 */
	public String get_wclv() {
		return( _wclv);
	}




	/**
	 *	Returns the flow mode of the Levee.
	 *  @return flow mode of the Levee.
	 */
	public int getFlowMode() {
		return( _flow_mode);
	}




	/**
	 *	Returns the flow definition (ITO) of the Levee.
	 *  @return flow definition (ITO) of the Levee.
	 */
	public int getFlowTo() {
		return( _flow_to);
	}




	/**
	 *	Initialize each data member to its default value.
	 */
	public  void initialize()
		throws Exception
	{
		// _numlv is not reset here, so an index set by setIndex survives a later call to
		// initialize.
		_hwlv       = null;
		_wclv       = null;
		_hplv       = null;	
		_dplv       = null;
		_tflv       = null;
		_blvmx      = null;
		_hflv       = null;
		_hlvmn      = null;
		_slv     	= null;
		_njto      	= null;
		_nito      	= null;

		// The defaults are a weir that flows to the river; _flow_to only needs _njto when it is
		// TO_POND.
		_flow_mode = WEIR;
		_flow_to   = TO_RIVER;

		_verified = false;
	}




	/**
	 * Checks to see whether or not object is verified.  Verified includes
	 * stand-alone property verification (i.e. internal consistancy).
	 * @return whether or not object is verified.
	 */
	public boolean isVerified() {
		return _verified;
	}




	/**
	 * Sets the maximum breach with.
	 * @param blvmx maximum breach width.
	 */
	public void set_blvmx(
		String blvmx) {

		_blvmx = new String( blvmx);
	}




	/**
	 * 	Set the pipe diameter.
	 	*@param dplv pipe diameter.
	 */
	public void set_dplv(
		String dplv) {

		_dplv = new String( dplv);
	}




	/**
	 * 	Set the failure depth.
	 	*@param hflv failure depth.
	 */
	public void set_hflv(
		String hflv) {

		_hflv = new String( hflv);
	}




	/**
	 * 	Set the mininum level above Levee for zero flow.
	 	*@param hlvmn mininum level above Levee for zero flow.
	 */
	public void set_hlvmn(
		String hlvmn) {

		_hlvmn = new String( hlvmn);
	}




	/**
	 * 	Set the height above Leeve for discharge.
	 	*@param hplv height above Leeve for discharge.
	 */
	public void set_hplv(
		String hplv) {

		_hplv = new String( hplv);
	}




	/**
	 *	Set Levee elevation.
	 *  @param hwlv Levee elevation.
	 */
	public void set_hwlv(
		String hwlv) {

		_hwlv = new String( hwlv);
	}




	/**
	 *	Sets internal levee index for output.  Note
	 *	that this index is special to levees, which
	 *	are indexed differently than
	 *	FWComponent index.
	 *  @param new_index new levee index.
	 */
	public void set_index(
		int new_index) {

		_index = new_index;

	}





	/**
	 * 	Set the form in which the Levee exits if above the max stage level.
	 	*@param nito form in which the Levee exits if above the max stage level.
	 */
	public void set_nito(
		String nito) {

		_nito = new String( nito);
	}




	/**
	 * 	Set the Pond with which the Levee is connected.
	 	*@param njto Pond with which the Levee is connected.
	 */
	public void set_njto(
		String njto) {

		_njto = new String( njto);
	}




	/**
	 * 	Sets the number of levee section.
	 	*@param numlv number of levee section.
	 */
	public void set_numlv(
		String numlv) {

		_numlv = new String( numlv);
	}




	/**
	 * 	Set the station coordinate.
	 	*@param slv station coordinate.
	 */
	public void set_slv(
		String slv) {

		_slv = new String( slv);
	}




	/**
	 * 	Set the Levee weir height above Levee section for discharge.
	 	*@param tflv Levee weir height above Levee section for discharge.
	 */
	public void set_tflv(
		String tflv) {

		_tflv = new String( tflv);
	}




	/**
	 * 	Set the Levee weir flow discharge coefficient.
	 	*@param wclv Levee weir flow discharge coefficient.
	 */
	public void set_wclv (
		String wclv) {

		_wclv = new String( wclv);
	}




	/**
	 * 	Set the Pond for the levee.
	 * @param r_ponds vector of pond to go through to access data.
	 */
	public void setActivePond(
        Vector r_ponds ) {

		String rtn = "setActivePond";
		/**
		 *  If levee flows to pond, set the pond's active flag
		 *  to true.
		 */
		if ( _flow_to == TO_POND ) {
			// _njto is 1-based: pond "1" is element 0. A null, non-numeric or out-of-range value
			// either raises an index error or selects the wrong pond.
			Message.printWarning( 2, rtn, "_njto = " + _njto );
			((Pond)r_ponds.elementAt(StringUtil.atoi(_njto)-1)).isActive=true;
		}
	}




	/**
	 *	Sets the flow mode of the Levee.
	 *  @param mode flow mode of the Levee.
	 *	@see constants PIPE and WEIR
	 */
	public void setFlowMode(
		int mode) {

		_flow_mode = mode;
	}




	/**
	 *	Sets the flow definition (ITO) of the Levee.
	 *  @param mode flow definition (ITO) of the Levee.
	 *	@see constants TO_RIVER and TO_POND
	 */
	public void setFlowTo(
		int mode) {

		_flow_to = mode;

        /**
         * If flow defined to flow into pond, NITO
         * must be zero
         */
        if ( _flow_to == TO_POND ) {
            _nito    = "0";
        }
	}




	/**
	 * Levee cross-section numbering is special because they use 
	 * a different series of comp_index data that is 
	 * not part of the system data file.
	 */
	public void setIndex() {

		// Levees take numbers from a shared static counter starting at 1, separate from the
		// component index; each call uses a new number, so calling twice on one levee skips a
		// number.
		FWSystem._nlev++;
		_index		= FWSystem._nlev;
		_numlv      = Integer.toString(_index);
	}




	/**
	 * Verify the parameters of the Levee.  This model routine
	 * includes the stand-alone property verification (i.e. internal consistancy).
	 * @return whether or not the levee information parameters are all valid.
	 */
	public boolean verify(){

		_verified = true;

		// Check header data.
		if ( _hwlv == null
		|| _wclv == null
		|| _hplv == null
		|| _dplv == null
		|| _tflv == null
		|| _blvmx == null
		|| _hflv == null
		|| _hlvmn == null) {
			_verified = false;
		}

		// Check that a flow mode has been set.
		if ( _flow_mode == -1){
			_verified = false;
		}

		// A levee that flows to a pond needs its pond number.
		if ( _flow_to == TO_POND && _njto == null ) {
			_verified = false;
		}

		return _verified;
	}
}
