package gov.priretec.FloodWav.Component;

import java.io.Serializable;

/**
 * FailureBreach - stores data related to a failure breach event in 
 * a simulation, and provides methods to get and set the variables and
 * verify that all variables have been set.
 */
public class FailureBreach implements Serializable {

	/**
	 * 	Top of failed structure (feet).
	 */
	private String _tfh;

	/**
	 * 	Downstream hydraulic head difference (feet).
	 */
	private String _dthdb;

	/**
	 * 	Final failure depth of structure (feet).
	 */
	private String _hfdd;

	/**
	 * 	Final failure depth at center of structure (feet).
	 */
	private String _bbd;

	/**
	 * 	Final failure depth of structure at  structure (feet).
	 */
	private String _zbch;

	/**
	 * 	Minimum ground surface elevation along the structure (feet).
	 */
	private String _ybmin;

	/**
	 * 	Breach width expansion rate (feet).
	 */
	private String _brexp;

	/**
	 * 	Coefficient for piping discharge estimation.
	 */
	private String _cpip; 


	/**
	 *  Failure type:  piping failure or overtopping failure.
	 */
	private int _failure_type;


	/**
	 *  Failure commencement:  failure based on elevation or time.
	 */
	private int _failure_commencement;


	/**
	 *  Failure time step:  fixed failure time step or a computed value.
	 */
	private int _failure_timestep;


    /**
	 * The entity has 'stand-alone' verified properties; i.e.,
	 * the entity's internal data is self-consistant.
	 * Default is false.
	 */
	private boolean _verified;


	/**
	 *	Serialization id 
	 */
	static final long serialVersionUID = 10000000L;



	/**
	 * Definitions of valid data values. 
	 */

	// Failure types.
	public static final int PIPING_FAILURE    = 0;
	public static final int OVERTOP_FAILURE   = 1;

	// Failure commencement based on elevation or time.
	public static final int ELEVATION_DEP     = 0;
	public static final int TIME_DEP		  = 1;

	// Failure timestep, fixed or computed.
	public static final int FIXED_TS		  = 0;
	public static final int COMPUTED_TS       = 1;



	/**
	 *	Default constructor.
	 */
	public FailureBreach()
		throws Exception
	{
		initialize();
	}




	/**
	 *	Get the breach bottom width.
	 *	@return breach bottom width.
	 */
	public String get_bbd()
	{
		return _bbd;
	}




	/**
	 *	Get the breach expansion rate.
	 *	@return breach expansion rate.
	 */
	public String get_brexp()
	{
		return _brexp;
	}




	/**
	 *	Get the piping coefficient.
	 *	@return piping coefficient.
	 */
	public String get_cpip()
	{
		return _cpip;
	}




	/**
	 *	Get the hydraulic head difference.
	 *	@return hydraulic head difference.
	 */
	public String get_dthdb()
	{
		return _dthdb;
	}




	/**
	 *	Get the failure commencement (based on elevation or time).
	 *	@return failure commencement.
	 */
	public int get_failureCommencement()
	{
		return(_failure_commencement);
	}




    /**
     * Get the failure timestep.
	 *  @return failure timestep.
     */
    public int get_failureTS()
    {
        return(_failure_timestep);
	}




    /**
	 * Get the failure type (Piping or Overtopping).
	 * @return failure type
	 */
	public int get_failureType()
	{
		return(_failure_type);
	}




	/**
	 *	Get the final failure depth of structure.
	 *	@return final failure depth of structure.
	 */
	public String get_hfdd()
	{
		return _hfdd;
	}




	/**
	 *	Get the top of failed structure.
	 *	@return top of failed structure.
	 */
	public String get_tfh()
	{
		return _tfh;
	}




	/**
	 *	Get the minimum ground surface elevation along structure
	 *	@return minimum ground surface elevation along structure
	 */
	public String get_ybmin()
	{
		return _ybmin;
	}




	/**
	 *	Get the final failure bottom elevation.
	 *	@return final failure bottom elevation.
	 */
	public String get_zbch()
	{
		return _zbch;
	}




	/**
	 *	Initialize each data member to its default value.
	 */
	public  void initialize()
		throws Exception
	{
		// failure parameters
		_verified = false;
		_tfh    = null;
		// _dthdb starts at "0" rather than null, so it never blocks verification unless it is
		// later cleared.
		_dthdb  = "0";
		_hfdd   = null;
		_bbd    = null;
		_zbch   = null;
		_ybmin  = null;
		_brexp  = null;
		_cpip   = null;

		// By default the breach is a piping failure that starts on elevation and uses a computed
		// time step.
		_failure_type = PIPING_FAILURE;
		_failure_commencement = ELEVATION_DEP;
		_failure_timestep = COMPUTED_TS;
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
	 *	Sets the bottom width of breach.
	 *	@param bbd bottom width of breach.
	 */
	public void set_bbd(
		String bbd)
	{
		// Every setter copies its argument; a null argument throws NullPointerException instead of
		// clearing the field.
		_bbd   = new String(bbd);
	}





	/**
	 *	Sets the breach expansion rate.
	 *	@param brexp breach expansion rate.
	 */
	public void set_brexp(
		String brexp)
	{
		_brexp = new String(brexp);
	}




	/**
	 *	Sets the piping coefficient.
	 *	@param cpip piping coefficient.
	 */
	public void set_cpip(
		String cpip)
	{
		_cpip  = new String(cpip);
	}




	/** 
	 *	Sets the hydraulic head difference (ft).
	 *	@param dthdb hydraulic head difference.
	 */
	public void set_dthdb(
		String dthdb)
	{
		_dthdb = new String(dthdb);
	}



	/**
	 * Set the failure commencement (i.e. set the failure constant of 
	 * either ELEVATION_DEP or TIME_DEP).
	 * @param failure_commencement failure commencement.
	 */
	public void set_failureCommencement(
		int failure_commencement)
	{
		_failure_commencement = failure_commencement;
	}




    /**
     * Set the failure timestep.
	 *  @param failure_ts failure timestep.
     */
    public void set_failureTS(
		int failure_ts)
    {
        _failure_timestep = failure_ts;
	}





	/**
	 * Set the failure type (i.e. set the failure constant of 
	 * either PIPING_FAILURE or OVERTOP_FAILURE).
	 * @param failure_type failure type.
	 */
	public void set_failureType(
		int failure_type)
	{
		_failure_type = failure_type;
	}



	
	/**
	 *	Sets the final failure depth.
	 *	@param hfdd final failure depth.
	 */
	public void set_hfdd(
		String hfdd)
	{
		_hfdd = new String(hfdd);
	}



	
	/**
	 *	Sets the top of failed structure.
	 *	@param tfh top of failed structure.
	 */
	public void set_tfh(
		String tfh)
	{
		_tfh = new String(tfh);
	}




	/**
	 *	Sets the minimum ground surface elevation along strucutre.
	 *	@param ybmin minimum ground surface elevation along strucutre.
	 */
	public void set_ybmin(
		String ybmin)
	{
		_ybmin = new String(ybmin);
	}




	/**
	 *	Sets the final bottom elevation of failure.
	 *	@param zbch final bottom elevation of failure.
	 */
	public void set_zbch(
	String zbch)
	{
		_zbch = new String(zbch);
	}




	/**
	 * Verify the parameters of the FailureBreach.  This routine
	 * includes the stand-alone property verification (i.e. internal consistancy).
	 * @return whether or not the failure breach parameters are all valid.
	 */
	public boolean verify(){

		// Only nullness is checked here; values are not parsed, and the failure type and timing
		// codes are not checked.
		_verified = true;

		// check failure parameters.
		if( _tfh == null
		|| _dthdb == null
		|| _hfdd == null
		|| _bbd   == null
		|| _zbch  == null
		|| _ybmin == null
		|| _brexp == null
		|| _cpip  == null) {
			// The flag is recomputed on every call, so isVerified reflects only the most recent
			// verify.
			_verified = false;
		}

		return _verified;
	}

}
