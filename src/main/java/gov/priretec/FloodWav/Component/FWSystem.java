package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.tree.DefaultTreeModel;

/**
The FWSystem component holds the system-wide settings, the rivers and the ponds
of a FloodWav model.
*/
public class FWSystem extends FWComponent
{

// Constants

static final long serialVersionUID = 10000000L;

/** Indicate that flow direction is descending in the x direction */
public static final int DESCENDING = 0;
/** Indicate that flow direction is ascending in the x direction */
public static final int ASCENDING = 1;

// Time step hydrograph interpolation
/** Interpolate time step hydrographs using DTHII as a variable */
public static final int DTHII_VARIABLE = 0;
/** Interpolate time step hydrographs using DTHII as a constant */
public static final int DTHII_CONSTANT = 1;
/** Interpolate time step hydrographs using DTHII as a time step array */
public static final int DTHII_TIME_STEP_ARRAY = -1;

// Computational time step control
/** Do not use the exponential time step control */
public static final int DTEXP_NOT_USED = 0;
/** Use a constant time step control */
public static final int DTEXP_CONSTANT = 1;
/** Adjust the time step in relation to the Courant condition */
public static final int DTEXP_COURANT = -1;

/** Compute an unconstrained composite equivalent channel */
public static final int KFLP_COMPOSITE_CHANNEL = 0;
/** Use specified K for calculating equivalent channel */
public static final int KFLP_COMPUTE_K = 1;
/** Use input K for calculating the equivalent channel */
public static final int KFLP_INPUT_K = 2;

// Pressure term approximation
/** Use single spatial difference */
public static final int KPRES_AB = 0;
/** Use double spatial difference */
public static final int KPRES_AP = 1;

// Data interpolation mode
/** Use hydraulics model to compute observed stages */
public static final int IOBS_USE_MATH_HYDRO = -1;
/** Data not available (computed SNBO for Network and Diffusive Flow) */
public static final int IOBS_NOT_AVAILABLE = 0;
/** Data available at all observed data stations  (used by Network) */
public static final int IOBS_AVAILABLE = 1;

// Plot output options
/** No plots on any FLDPLT output file */
public static final int KPL_NONE = 0;
/** FLDPLT plots stage hydrographs from each cross section */
public static final int KPL_STAGE_HYDROGRAPHS = 1;
/** FLDPLT plots discharge hydrographs from each cross section */
public static final int KPL_DISCHARGE_HYDROGRAPHS = 2;
/** FLDPLT plots stage and discharge hydrographs from each cross section */
public static final int KPL_BOTH = 3;

// Level of detail in output
/** No output */
public static final int JNK_NONE = 0;
/** State variables (hydrographs output) at specified computation points */
public static final int JNK_HYDROGRAPHS = 1;
/** Hydraulics at the node corresponding to every computation interval */
public static final int JNK_HYDROGRAPHS_HYDRAULICS = 4;
/** Hydraulics and hydrographs at every cross section and interpolated
position at every computational interval */
public static final int JNK_HYDROGRAPHS_HYDRAULICS_XS = 9;
/** All of the above */
public static final int JNK_ALL = 10;

/** Unformatted */
public static final int NFGRF_FLDGRF = 0;
/** No output for FLDGRF program */
public static final int NFGRF_NOGRAPHOUT = 1;
/** Formatted */
public static final int NFGRF_FLDAT = 2;

/** No data available */
public static final int NP_NONE = 0;
/** Use roughness coeffecient (N) table */
public static final int NP_ROUGHNESS_COEFF_N = -1;
/** Use average cross section roughness coefficents  */
public static final int NP_ROUGHNESS_COEFF_AVG_XS = -4;

/** English units (NFGRF > 0 ) */
public static final int METRIC_ENGLISH = 0;
/** Metric units */
public static final int METRIC_METRIC = 1;

/** Measured from upstream */
public static final int XS_MEASURED_FROM_UPSTREAM = 0;
/** Measured from downstream */
public static final int XS_MEASURED_FROM_DOWNSTREAM = 1;

// The string used in choice components to signify the entire system (all rivers)
/** A string indicating that the entire system is to be used
(such as a list of rivers to compute). */
public static final String ENTIRE_SYSTEM = "Entire system";

// Private data
private String _nu;
private String _teh;
private String _dtout;
private String _kcg;
private String _ncg;
private String _dthplt;
private String _dthyd;
private String _dthiiValue;
private String _dtexpValue;
private String _ncs;
private String _nyqd;
private String  _itmax;
private String _kflpValue;
private String _kwarm;
private String _nmap;
private String _nmapdata;
private String _tdbg1;
private String _tdbg2;
private String _mcmdbg;
private String _npst;
private String _npend;
private String _dhlv;
private String _dthlv;
private String _epsy;
private String _theta;
private String _f1;
private String _frdfr;
private String _xfact;
private String _message;
private String _fileBase;
private String _exportPointRiver;
private String _exportPointUpXS;
private String _exportPointDownXS;
private String _mdt;
private int _dthii;
private int _dtexp;
private int _fvact;
private int _fvdef;
private int _kflp;
private int _kpres;
private int _krevrs;
private int _iobs;
private int _icond;
private int _net;
private int _nfgrf;
private int _kpl;
private int _kterm;
private int _jnk;
private int _jnkdbg;
private int _np;
private int _metric;
private int _xsmeasured;
private int _xsInitReadOrder;

private int[] _dtmap = null;

/* Diffusive run time data values */
public static int _nlev = 0;
public static int _nriv = 0;
public static int _npond = 0;
public static int _nstations = 0;
public static int _nreach = 0;

private Table _dthiiTable;

// Table notifiers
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
private DefaultTreeModel _treeModel;
private static FWSystem _instance;
private Vector _ponds;
private Vector _msg;
private Vector _nmapdatavector;
private Hashtable _rivers;
private Vector _mValues;
/**
 * _mCount marks the next free slot in _mValues and only grows as lines are appended.
 */
private int _mCount=0;
private int _mFactor = 0;
private int _mFactoredCount=0;
private int _jn;

/**
 * The value 5 sits between JNK_HYDROGRAPHS_HYDRAULICS (4) and JNK_HYDROGRAPHS_HYDRAULICS_XS (9) in
 * the output detail levels.
 */
public static final int JNK_HYDROGRAPHS_HYDRAULICS_NC = 5;

public static final String FLDAT_VERSION = "1.1.1b";
public static final String FLDAT_DATE = " (01/14/2004)";

private boolean _jnkminus = false;

/**
Constructor for the FWSystem object.  The component is always named "System".
@param name name of component (not used)
@exception Exception if initialization fails
*/
protected FWSystem(String name)
throws Exception {
	// The name passed in is ignored and the component is always called "System", so every instance
	// reports the same name.
	super("System");
	// Settings are filled in by initialize() only after the parent is built, so nothing in the
	// constructor may read them before this call.
	initialize();
}

/**
Add a tributary to a river at the given cross section, numbering it after the
rivers already in the system.
@param mrv river that the tributary joins
@param njun Cross section in that river where the tributary joins
@param trib river being added
@throws Exception if an error occurs
*/
public void addTributary(River mrv, CrossSection njun, River trib)
throws Exception {
	// The new tributary takes the number after the rivers already held, so with a mainstem and two
	// tributaries present it becomes river 4; it is numbered before it is stored, so adding the
	// same river twice gives it a second number.
	putTributary(mrv, njun, trib, _rivers.size() + 1);
}

/**
 * Internal function to collect together multiple NMAPDATA values in a single vector.
 * @param nValues array of mapdata values (one line of mapdata) to add
 */
private void appendMultiVector(Number[] nValues) {
	for (int n = 0; n < nValues.length; n++) {
		// Values land at _mCount rather than at the end, so _mCount must equal the number of
		// values already placed; with three values queued, a line of two puts them at positions 3
		// and 4 and leaves _mCount at 5.
		_mValues.insertElementAt(nValues[n], _mCount);
		_mCount++;
	}
}

/**
 * Internal function to build a Vector from an array of Number values
 * (one line of NMAPDATA).
 * @param nValues array of mapdata values (one line of mapdata) to add
 * @return a new Vector holding the values in order
 */
private Vector buildSingleVector(Number[] nValues) {
	// Sizing the vector to the line length means one line of values fills it without growing.
	Vector<Number> aValues = new Vector<Number>(nValues.length);
	for (int n = 0; n < nValues.length; n++) {
		// Each value goes in at its own index, so the vector keeps the order of the line it came
		// from.
		aValues.insertElementAt(nValues[n], n);
	}
	return aValues;
}

/**
Clear the singleton instance of the FWSystem.
*/
public void clearInstance() {
	// Only the static reference is dropped; this object keeps its rivers and ponds, and the next
	// call to instance() has nothing cached to return.
	_instance = null;
}

/**
 * Return the number of the pond at the given 1-based position in the system's pond list.
 * @param njto 1-based position of the pond
 * @return the pond's number, or njto if it can't be determined
 */
public static int convertNJTOToPondIndex(int njto) {
	String rtn = "convertNJTOToPondIndex";
	try {
		// njto is 1-based, so position 1 reads element 0 of the pond list; a position of 0 or past
		// the end throws, as does a pond number that atoi cannot read, and the warning path then
		// hands back njto unchanged.
		return StringUtil.atoi(((Pond)(instance().getPonds().elementAt(njto-1))).get_number());
	}
	catch (Exception e) {
		Message.printWarning(2, rtn, "Unable to convert njto to index");
		// Returning the position itself lets callers carry on when the lookup fails, so the result
		// matches a pond number only when the ponds happen to be numbered in list order.
		return njto;
	}
}

}
