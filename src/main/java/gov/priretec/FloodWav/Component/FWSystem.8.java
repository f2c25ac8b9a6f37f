package gov.priretec.FloodWav.Component;
import RTi.Util.String.StringUtil;

import gov.priretec.hec.parser.HecRas_Parser;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

/** System and time specifications for FLDWAV
*/

public class FWSystem extends FWComponent
{

	private String _nu;		// Number of unsteady runs (constant variable)
	
	private String _teh;                    // Ending hydrologic time (constant variable)
	private String _dtout;                      // Printout interval (constant variable)
	private String _kcg;                    // Condition output printing flag (constant variable)
	private String _ncg;                    // Condition output array length, maximum values (constant variable)

	private String _dthplt;                 // Programmer time plot interval (constant variable)
	private String _dthyd;                  // Area of steady vector diagram alignment per hour (constant variable)
	private String _dthiiValue;                  // IR table time points (maximum, current) (constant value)
	private String _dtexpValue;                 // Control points for IR curve (constant value)
	private String _ncs;                    // Additional control points for IR curve (constant data value)
	private String _nyqd;                   // Weighting factor for routing timing and sampling (constant data value)
	private String _itmax;                  // Gradual starting flow to initial flow term (constant variable)
	private String _kflpValue;                  // Bank Overflow weighting factor (2,10) (constant data value)
	private String _kwarm;                  // Number of warm-up iterations for restart file  (constant data value)

	private String _nmap;                   // Number of stage and/or discharge rating curves (constant variable) (mutable)

	private String _nmapdata;               // Cross section stored in array for MAPPER (Vector)
	private String _tdbg1;                  // Starting time to begin debug printout (constant variable)
	private String _tdbg2;                  // Ending time to end debug printout (constant variable)
	private String _mcmdbg;                 // Cross section input echo data (constant data)

	private String _npst;                   // Starting hydrograph, monitoring, or plot number (constant data)
	private String _npend;                  // Ending hydrograph, monitoring, or plot number (constant data)
	
	private String _dhlv;                 // Day Hour Lake Volume (lake outflow monitoring points at specified time
	private String _dthlv;                  // Delta t for events on Ohio River
	private String _epsy;                   // Energy/froud degugg print control
	private String _theta;                  // Synthetic rating table
	private String _f1;
	private String _frdfr;
	private String _xfact;
	private String _message;
	private String _fileBase;
	private String _exportPointRiver;
	private String _exportPointUpXS;
	private String _exportPointDownXS;
	private String _mdt;

	private int _dthii;                  // DTHIN set to Sampling interval - equals/multiple of computation interval (data value)
	private int _dtexp;                 // DTHII set to Station spacing - equals/multiple of computation interval (data value)
	private int _fvact;                     // Active
	private int _fvdef;                     // Default
	private int _kflp;                      // Run code
	private int _kpres;                   // Programmer restart flag
	private int _krevrs;                    // Computational procedure
	private int _iobs;                      // External time series data option
	private int _icond;
	private int _net;                   // Meteorological and/or hydrological input option
	private int _nfgrf;
	private int _kpl;                       // Programmer plot flag
	private int _kterm;
	private int _jnk;                       // Output contorl for predict table
	private int _jnkdbg;                    // Dual EC flag
	private int _np;
	private int _metric;                    // Unit system
	private int _xsmeasured;                       // Yes: sufficient data on branches to compute interval - No: something wrong.
	private int _xsInitReadOrder;
	private int[] _dtmap = null;
	public static int _nlev = 0;
	public static int _nriv = 0;
	public static int _nstations = 0;
	public static int _nreach = 0;
	
	private Table _dthiiTable;

	private TableNotifier _nuNotifier = null;
	private TableNotifier _nyqdNotifier = null;
	private TableNotifier _ncsNotifier = null;
	private TableNotifier _kflpValueNotifier = null;
	private TableNotifier _kcgNotifier = null;

	private String _jdbg1;
	private String _jdbg2;
	private String _ldbg1;
	private String _ldbg2;

	private River _mainstem;
	private static FWSystem _instance;
	private Vector _msg;
	
	private Vector _nmapdatavector;
	private Hashtable _rivers;
	private Vector _mValues;

	private int _mCount = 0;
	private int _mFactor = 0;
	private int _mFactoredCount = 0;

	private int _jn;
	private boolean _jnkminus = false;

	public void readHecRasFile(String file_name, boolean print_flag)
	throws Exception
	{
		String fullyQualifiedBase;
		if(file_name.lastIndexOf('.') < 0){
			fullyQualifiedBase = file_name;
		}
		else{
			// Strips only the last extension, so "a.b.g01" gives "a.b"; a name with no dot is kept
			// whole.
			fullyQualifiedBase = file_name.substring(0, file_name.lastIndexOf('.'));;
		}
		String fileSep = System.getProperty("file.separator");
		// Uses the platform separator, so on a system whose separator differs from the one in the
		// path the whole directory part stays in _fileBase.
		int lastBackSlash = fullyQualifiedBase.lastIndexOf(fileSep);
		if(lastBackSlash < 0){
			_fileBase = fullyQualifiedBase;
		}
		else{
			// _fileBase is the bare name with no directory and no extension, e.g. "dir/run.g01"
			// gives "run" where the separator is "/".
			_fileBase = fullyQualifiedBase.substring(lastBackSlash + 1, fullyQualifiedBase.length());
		}
		// The reader is closed only after start() returns; if parsing throws, the reader is not
		// closed here.
		FileReader hecras_file = new FileReader(file_name);
		BufferedReader hecras_reader = new BufferedReader(hecras_file);
		HecRas_Parser hecras_parser = new HecRas_Parser(hecras_reader);
		// The parser is handed the static _instance, not this object, so parsed values land
		// wherever _instance points.
		hecras_parser.set_instance(_instance);
		hecras_parser.start();
		hecras_reader.close();
	}

	/**
	 * Removes a river from the model.
	 * @param riverToRemove River to be removed from model.
	 */
	public void removeRiver(River riverToRemove)
	{
		// Only the mainstem is cleared; removing any other river leaves this object unchanged.
		if(_mainstem == riverToRemove){
			_mainstem = null;
		}
	}


	/**
	  Records number of days to hold lake level.
	  @param dhlv Number of days.
	 */
	public void set_dhlv(String dhlv)
	{
		// new String(...) throws on a null argument, so these setters reject null; the setters
		// that assign directly accept it.
		_dhlv = new String(dhlv);
	}

	/**
	  Records the number of time steps in impulse response table.
	  @param dtexp Number of time steps in impulse response table.
	  @param dtexpValue Max number of time steps in impulse response function.
	*/
	public void set_dtexp(int dtexp, String dtexpValue){
		_dtexp = dtexp;
		_dtexpValue = new String(dtexpValue);
	}

	/**
	  Records the number of computational time intervals.
	  @param dthii Number of computational time intervals.
	  @param dthiiValue Ending time (hours) for impulse response function.
	*/
	public void set_dthii(int dthii, String dthiiValue){
		_dthii = dthii;
		_dthiiValue = new String(dthiiValue);
		try {
			// A DTHII of -1 means the value string holds the row count; the table is resized to
			// its absolute value, so "-12.5" gives 12 rows.
			if (_dthii == -1) {
				int ndt = (int)Math.abs(StringUtil.atof(_dthiiValue));
				_dthiiTable.resetNRows(ndt);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method sets the Tdt column of computation interval vs. number of 
	 * time stetps table (dthiiTable) to the values in the Vector passed in.
	 * It assumes that the Vector has data that is of the appropriate type
	 * for the table column, ie. column of numbers is a Vector of Floats, 
	 * etc.
	 * @param data - data to be set into column as Vector of Floats
	 */
	public void set_dthin(Vector data) 
	throws Exception
	{
		// Column 2 of the routing timing table holds the computation interval; the table must
		// exist before this is called.
		if (_dthiiTable == null) {
			String message = "Cannot set comp interval on undefined routing timing table.";
			throw new Exception(message);
		}

		try {
			_dthiiTable.replaceColumn(data, 2);
		}
		catch (Exception e) {
			throw e;
		}
	}

	/**
	  Records the time step increment.
	  @param dthlv
	*/
	public void set_dthlv(String dthlv)
	{
		_dthlv = new String(dthlv);
	}

	/**
	  Records the plot interval.
	  @param dthplt
	*/
	public void set_dthplt(String dthplt){
		_dthplt = new String(dthplt);
	}

	/**
	  Records the frequency limits
	  @param dthyd
	*/
	public void set_dthyd(String dthyd)
	{
		_dthyd = new String(dthyd);
	}


	/**
	  Records the printing interval.
	  @param dtout
	*/
	public void set_dtout(String dtout)
	{
		_dtout = new String(dtout);
	}


	/**
	  Records the initial time step increment.
	  @param epsy
	*/
	public void set_epsy(String epsy)
	{
		_epsy = new String(epsy);
	}


	/**
	  Sets the downstream xs of the import run that is exported using this
	  model as a FloodWav file.
	  @param exportPointDownXS the downstream xs.
	*/
	public void set_exportPointDownXS(String exportPointDownXS){
		_exportPointDownXS = exportPointDownXS;
	}

	/**
	  Sets the river that the import run for export is using to export data
	  from this FloodWav model.
	  @param exportPointRiver the river
	*/
	public void set_exportPointRiver(String exportPointRiver){
		_exportPointRiver = exportPointRiver;
	}

	/**
	  Sets the upstream xs of the import run that is exported using this
	  model as a FloodWav file.
	  @param exportPointUpXS the upstream xs.
	*/
	public void set_exportPointUpXS(String exportPointUpXS){
		_exportPointUpXS = exportPointUpXS;
	}

	/**
	 * Records the initial bank overflow weighting factor 
	 *  @param f1
	*/
	public void set_f1(String f1)
	{
		_f1 = new String(f1);
	}

	/**
	  Records the starting flow to initial flow term.
	  @param frdfr String flowratio.
	*/
	public void set_frdfr(String frdfr)
	{
		_frdfr = new String(frdfr);
	}

	/**
	  Records the geometry file version option.
	  @param fvact Version of HEC-RAS that the run represents.
	 */
	public void set_fvact(int fvact)
	{
		_fvact = fvact;
	}

	/**
	  Records the geometry file version option.
	  @param fvact Version of HEC-RAS that the run represents.
	 */
	public void set_fvact(boolean fvact){
		if(fvact){
			set_fvact(1);
		}
		else{
			set_fvact(0);
		}
	}
	
	/**
	  Records the file version default option.
	  @param fvdef If true, use the default version (MAPPER1)
	*/
	public void set_fvdef(int fvdef){
		_fvdef = fvdef;
	}


	/**
	  Records the file version default option.
	  @param fvdef If true, use the default version (MAPPER1)
	 */
	public void set_fvdef(boolean fvdef){
		if(fvdef){
			set_fvdef(1);
		}
		else{
			set_fvdef(0);
		}
	}


	/**
	  Records the naming convention for internally defined initial conditions.
	  @param icond If true, initial flow, stage, K, G, and RR are stored in
	  the DSS file using pathname (L2-< profile index >ICD-FLOW), etc.
	*/
	public void set_icond(int icond){
		_icond = icond;
	}

	/**
	  Records the naming convention for internally defined initial conditions.
	  @param icond If true, initial flow, stage, K, G, and RR are stored in
	  the DSS file using pathname (L2-< profile index >ICD-FLOW), etc.
	*/
	public void set_icond(boolean icond){
		if(icond){
			set_icond(1);
		}
		else{
			set_icond(0);
		}
	}

	/**
	  Records whether external time series data are available for output.
	  @param iobs If true, external time series data are available
	*/
	public void set_iobs(int iobs)
	{
		_iobs = iobs;
	}

	/**
	  Records the maximum number of PEAK(Y) iterations allowed at XS
	  @param itmax
	*/
	public void set_itmax(String itmax)
	{
		_itmax = new String(itmax);
	}

	/**
	  Records the day of month to begin the hydraulic planning report.
	  @param jdbg1 Day of month.
	*/
	public void set_jdbg1(String jdbg1)
	{
		_jdbg1 = jdbg1;
	}


	/**
	  Records the day of month to end the hydraulic planning report.
	  @param jdbg2 Day of month.
	*/
	public void set_jdbg2(String jdbg2){
		_jdbg2 = jdbg2;
	}

	/**
	  Record the current save cross section number at the upstream end of a
	  levee portion of the cross section.
	  @param new_jn
	 */
	public void set_jn(int new_jn){
		_jn = new_jn;
	}

	/**
	  Record JNK for the predict table, JNK=1: activate predict table output,
	  = 2: activate predict table layout text file output,
	  = 3: activate both.
	  @param jnk JNK(M) = 0 No iterations at cross section M
	  =nnn activate predict table time interval (units of this value is
	  determined by KFLP)
	*/
	public void set_jnk(int jnk){
		_jnk = jnk;
	}

	/**
	  Records the dual equation cross section debug print option.
	  @param jnkdbg If true, dual equation debug data are printed.
	*/
	public void set_jnkdbg(int jnkdbg){
		_jnkdbg = jnkdbg;
	}

	/**
	  Records whether the minus sign was found in JNK data.
	  @param new_jnkminus
	*/
	public void set_jnkminus(boolean new_jnkminus){
		_jnkminus = new_jnkminus;
	}


	/**
	  Records the option for printing the time and step history routing tables
	  for conditions output, and notifies dependent tables when it changes.
	  @param kcg Printing option.
	*/
	public void set_kcg(String kcg){
		// The change check runs before the copy, so _kcg must not be null here, or this throws. An
		// equal value returns early, so dependent tables are notified only on a real change.
		if(_kcg.equals(kcg)){
			return;
		}
		_kcg = new String(kcg);
		if(_kcgNotifier != null){
			// A non-numeric kcg is passed to dependent tables as whatever atoi returns for it.
			_kcgNotifier.notifyDependentTables(StringUtil.atoi(_kcg));
		}

	}


	/**
	  Records the run code.
	  @param kflp
	  Used to tell the model to gather profile information.
	*/
	public void set_kflp(int kflp, String kflpValue)
	{
		// _kflp is always stored, but the notifier fires only when the string value changes, so a
		// new int with the same string notifies no one.
		_kflp = kflp;
		// _kflpValue must already be set, or this throws.
		if (_kflpValue.equals(kflpValue)){
			return;
		}
		_kflpValue = new String(kflpValue);
		if(_kflpValueNotifier != null){
			_kflpValueNotifier.notifyDependentTables(StringUtil.atoi(_kflpValue));
		}
	}


	/**
	  Records the option for programmer plot printing.
	  @param kpl
	*/
	public void set_kpl(int kpl)
	{
		_kpl = kpl;
	}

	/**
	 * Records the restart option
	 * @param kpres
	 */
	public void set_kpres (int kpres){
		_kpres = kpres;
	}
	
	/**
	  Records the computational procedure
	  @param krevrs  If this value is 0, the calculation is made for a looped
	  river system, otherwise, the value indicates the main stem river to be
	  analyzed.
	*/
	public void set_krevrs(int krevrs)
	{
		_krevrs = krevrs;
	}


	/**
	  Records the computational procedure.
	  @param krevrs If true, the calculation is made for a looped river system,
	*/
	public void set_krevrs(boolean krevrs){
		if(krevrs){
			set_krevrs(1);
		}
		else{
			set_krevrs(0);
		}
	}

	/**
	 * @param kterm
	 */
	public void set_kterm(int kterm) {
		_kterm = kterm;
	}

	/**
	  Records the kterm option as 1 or 0.
	  @param kterm Allows a hydraulic short circuit to be set at the
	  lower end of the trace or the normal hydraulics of storage and backwater
	*/
	public void set_kterm(boolean kterm)
	{
		if(kterm){
			set_kterm(1);
		}
		else{
			set_kterm(0);
		}
	}

	/**
	  Records the number of warm-up iterations.
	  @param kwarm
	*/
	public void set_kwarm(String kwarm)
	{
		_kwarm = new String(kwarm);
	}

	/**
	  Records the beginning day of the hydraulic planning report.
	  @param ldbg1 Day of month.
	*/
	public void set_ldbg1(String ldbg1)
	{
		_ldbg1 = ldbg1;
	}


	/**
	  Records the ending day of the hydraulic planning report.
	  @param ldbg2 Day of month.
	*/
	public void set_ldbg2(String ldbg2)
	{
		_ldbg2 = ldbg2;
	}

	/**
	  Records the time (in hours) for debug printout to start.
	  @param mcmdbg
	*/
	public void set_mcmdbg(String mcmdbg)
	{
		_mcmdbg = new String(mcmdbg);
	}

	/**
	 * 
	 * @param mdt -- subTimeInterval
	 */
	public void set_mdt (String mdt) {
		_mdt = mdt;
	}

	/**
	  Records a message.
	  @param message The message.
	 */
	public void set_message(String message)
	{
		_message = message;
	}


	/**
	  Records the unit system.
	  @param metric If true, unit system is Metric.
	 */
	public void set_metric(int metric){
		_metric = metric;
	}

	/**
	  @param new_mFactor
	*/
	public void set_mFactor(int new_mFactor){
		_mFactor = new_mFactor;
	}

	/**
	  @param new_mFactoredCount
	*/
	public void set_mFactoredCount(int new_mFactoredCount){
		_mFactoredCount = new_mFactoredCount;
	}


	/**
	  @param msg
	*/
	public void set_msg(Vector msg){
		_msg = msg;
	}



	/**
	  Records the dimension of channel monitoring printout data, maximum
	  overtopping number, stage printout index number, reservoir outflow
	  printout array index number.
	  @param ncg
	*/
	public void set_ncg(String ncg){
		_ncg = ncg;
	}


	/**
	  Records the maximum number of table entries for IR table.
	  @param ncs
	*/
	public void set_ncs(String ncs)
	{
		// _ncs must already be set, or this throws. An equal value returns early, so neither the
		// tables nor the rivers are touched.
		if(_ncs.equals(ncs)){
			return;
		}
		_ncs = new String(ncs);
		if(_ncsNotifier != null){
			_ncsNotifier.notifyDependentTables(StringUtil.atoi(_ncs));
		}

		// After a change in the table size, each river rechecks its Manning n length, so the
		// rivers stay consistent with the new count.
		Vector rivers = getRivers();
		int nriv = rivers.size();
		for(int i = 0; i < nriv; ++i){
			((River)rivers.elementAt(i)).checkManningNLength();
		}

	}
	
	/**
	  Records the storage routing option.
	  @param net If true, meteorological and/or hydrological data are available
	  for input.
	 */
	public void set_net(int net)
	{
		_net = net;
	}


	/**
	  Records the storage routing option.
	  @param net If true, meteorological and/or hydrological data are available
	  for input.
	 */
	public void set_net(boolean net)
	{
		if(net){
			set_net(1);
		}
		else{
			set_net(0);
		}
	}


	/**
	  Records the flood wave grouping indicator.
	  @param nfgrf
	*/
	public void set_nfgrf(int nfgrf)
	{
		_nfgrf = nfgrf;
	}


	/**
	  Has no effect; the flag is ignored.
	  @param dummy
	*/
	public void set_nfgrf(boolean dummy)
	{
		// Assigning the parameter has no effect outside this method; no field is changed.
		if(dummy){
			dummy = true;
		}
	}


	/**
	  Records the number of lake storage levels.
	  @param nlev
	 */
	public void set_nlev(int nlev){
		// This writes the static counter that is shared by every instance and is reset by
		// setIndexes.
		_nlev = nlev;
	}


	/**
	  Records the number of rating curves.
	  @param nmap Number of rating curves.
	 */
	public void set_nmap(String nmap){
		_nmap = new String(nmap);
	}


	/**
	  Records a copy of the rating curve table.
	  @param dtmap table of rating curves.
	 */
	public void set_dtmap(int[] dtmap){
		if(dtmap == null){
			_dtmap = null;
			return;
		}
		// The array is copied, so later changes to the caller's array do not affect _dtmap. A null
		// argument clears it.
		_dtmap = new int[dtmap.length];
		for(int i = 0; i < dtmap.length; ++i){
			_dtmap[i] = dtmap[i];
		}
	}


	/**
	  @param nmapdata
	*/
	public void set_nmapdata(String nmapdata){
		_nmapdata = new String(nmapdata);
	}


	/**
	  @param nmapdatavector
	*/
	public void set_nmapdatavector(Vector nmapdatavector){
		_nmapdatavector = nmapdatavector;
	}


	/**
	  Records the keining code for prescribed reservoir curves.
	  @param np
	 */
	public void set_np(int np){
		_np = np;
	}


	/**
	  Records the ending time (hours) to end debug printout.
	  @param npend
	*/
	public void set_npend(String npend)
	{
		_npend = new String(npend);
	}


	/**
	  Records the off-channel storage code
	  @param npst
	*/
	public void set_npst(String npst)
	{
		_npst = new String(npst);
	}
	

	/**
	  Records the number of unsteady runs.
	  @param nu Number of unsteady runs.
	 */
	public void set_nu(String nu){
		// _nu must already be set, or this throws. Dependent tables are notified only on a real
		// change.
		if(_nu.equals(nu)){
			return;
		}
		_nu = new String(nu);
		if(_nuNotifier != null){
			_nuNotifier.notifyDependentTables(StringUtil.atoi(_nu));
		}

	}


	/**
	  Records the INT(TDT/dth) flux boundary to save discharges for local
	  inflow
	  @param nyqd
	*/
	public void set_nyqd(String nyqd)
	{
		// _nyqd must already be set, or this throws. Dependent tables are notified only on a real
		// change.
		if(_nyqd.equals(nyqd)){
			return;
		}
		_nyqd = new String(nyqd);
		if(_nyqdNotifier != null){
			_nyqdNotifier.notifyDependentTables(StringUtil.atoi(_nyqd));
		}

	}
	

	public void set_tdbg1 (String tdbg1){
		_tdbg1 = new String(tdbg1);
	}

	public void set_tdbg2 (String tdbg2){
		_tdbg2 = new String(tdbg2);
	}

	/**
	 * Sets the Tst column of computation interval vs. number of 
	 * time stetps table (dthiiTable) to the values in the Vector passed in.
	 * It assumes that the Vector has data that is of the appropriate type
	 * for the table column, ie. column of numbers is a Vector of Floats, 
	 * etc.
	 * @param data - data to be set into column as Vector of Strings
	 */
	public void set_tdtin(Vector data) 
	throws Exception
	{
		// Column 1 of the routing timing table holds the ending time, and column 2 holds the
		// computation interval set by set_dthin.
		if (_dthiiTable == null) {
			String message = "Cannot set ending time on undefined routing timing table.";
			throw new Exception(message);
		}

		try {
			_dthiiTable.replaceColumn(data, 1);
		}
		catch (Exception e) {
			throw e;
		}
	}

	/**
	  Records the ending time for the simulation.
	  @param teh
	*/
	public void set_teh(String teh)
	{
		_teh = new String(teh);
	}

	/**
	  Records the computational parameter for bank overflow and split
	  sub-reach.
	  @param theta
	*/
	public void set_theta(String theta)
	{
		_theta = new String(theta);
	}

	/**
	  Records the a correction factor to account for the difference between
	  F1 and F2 at a split sub-reach.
	  @param xfact
	*/
	public void set_xfact(String xfact)
	{
		_xfact = new String(xfact);
	}


	/**
	  Records the order in which X-sections were read.
	  @param xsInitReadOrder AddNewXS data ArrayList. New xs added before
	  xsInitReadOrder renamed to the next integer.  xsInit added after have
	  assigned names of the next integer after AddNewXS.size +
	  xsInitReadOrder.
	*/
	public void set_xsInitReadOrder(int xsInitReadOrder){
		_xsInitReadOrder = xsInitReadOrder;
	}


	/**
	  xsmeasured records whether a portion of the run is time limited, meaning
	  that there are branches with no cross sections in the area of special
	  interest (a levee area in this case).
	  @param xsmeasured Yes: sufficient data on branches to compute interval -
	  No: something wrong.
	*/
	public void set_xsmeasured(int xsmeasured){
		// Only a real change reorders the mainstem; setting the same value again does nothing.
		if(xsmeasured == _xsmeasured){
			return;
		}
		_xsmeasured = xsmeasured;
		// With no mainstem defined, the value is stored but no reordering happens.
		if(_mainstem != null){
			_mainstem.changeOrder();
		}

	}


	/**
	 Resets the nriv, nlev, nstations and nreach counters and re-indexes
	 starting from the mainstem.
	**/
	public void setIndexes() throws Exception
	{
		// Checked first so the counters are left untouched when there is nothing to index.
		if(_mainstem == null){
			String message = "Cannot set indexes - mainstem not defined.";
			throw new Exception(message);
		}

		// The static counters are cleared before re-indexing, so the counts from setIndex start
		// from zero and are not added to earlier totals.
		_nriv = 0;
		_nlev = 0;
		_nstations = 0;
		_nreach = 0;

		_mainstem.setIndex();
	}

	public void setMainstem(River mainstem){
		_mainstem = mainstem;
		add(_mainstem);
		// The river map is cleared, so only the mainstem, under key 1, remains after this call.
		// The mainstem is also added as a child, so verify() checks it.
		_rivers.clear();
		_rivers.put(new Integer(1), _mainstem);
	}

	private void startMultiVector(Number [] nValues, int valueCount){
		_mValues = new Vector(valueCount);
		_mCount = 0;
		// Starts at index 1, so nValues[0] is skipped; with 4 values, 3 are stored and _mCount
		// ends at 3. valueCount only sets the initial capacity.
		for(int n = 1; n < nValues.length; n++){
			int i = n;
			_mValues.insertElementAt(nValues[i], _mCount);
			_mCount++;
		}
	}

	public boolean verify()
	{
		// Every check runs, even after one fails, so all children are still verified and the final
		// flag reflects all of them.
		_verified = true;

		if(_instance == null){
			_verified = false;
		}

		if(_dthiiTable == null){
			_verified = false;
		}
		// All four report day bounds must be set for the system to verify.
		if(_jdbg1 == null || _jdbg2 == null || _ldbg1 == null || _ldbg2 == null){
			_verified = false;
		}

		for(int i = 0; i < getChildCount(); ++i){
			if(!((FWComponent)getChildAt(i)).verify()){
				_verified = false;
			}
		}
		return _verified;
	}

}
