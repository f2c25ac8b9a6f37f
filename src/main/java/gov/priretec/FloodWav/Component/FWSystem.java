package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.Pad;
import RTi.Util.String.StringManipulator;
import RTi.Util.String.StringUtil;
import gov.priretec.hec.parser.HecRas_Parser;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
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









public void createDeck(String deck, int dd_dc) throws Exception
{
	FWSystem system = FWSystem.instance();
	system.setIndexes();

	River export_riv;
	if (get_exportPointRiver().equalsIgnoreCase(ENTIRE_SYSTEM)){
		export_riv = _mainstem;
	}
	else{
		export_riv = (River)_instance.getNodeFromVisibleName(FWComponent.RIVER, get_exportPointRiver());
	}

	String message = "Primary Export River node is "+export_riv._visibleName;
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", message);
	}

	int export_us_xs = -1;
	int export_ds_xs = -1;

	//Set up stream export point
	if (!get_exportPointRiver().equalsIgnoreCase(ENTIRE_SYSTEM)){ // not whole river system
		for (int i = 0; i < export_riv.getXSectionMgr().getNumXS(); i++) {
			if (get_exportPointUpXS().equalsIgnoreCase(export_riv.getXSectionMgr().getCrossSection(i).getVisibleName())) {
				export_us_xs = i;
			}
		}
		if (export_us_xs == -1) {
			Message.printDebug(2, "FWSystem::createDeck", "Error setting upstream export point");
			return;
		}
	}
	else{
		export_us_xs = 0;
	}
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", "Upstream export point at CrossSection " + export_us_xs);
	}

	if (!get_exportPointRiver().equalsIgnoreCase(ENTIRE_SYSTEM)){
		for (int i = 0; i < export_riv.getXSectionMgr().getNumXS(); i++) {
			if (get_exportPointDownXS().equalsIgnoreCase(export_riv.getXSectionMgr().getCrossSection(i).getVisibleName() )) {
				export_ds_xs = i;
			}
		}
		if (export_ds_xs == -1) {
			Message.printDebug(2, "FWSystem::createDeck", "Error setting downstream export point");
			return;
		}
	}
	else{
		export_ds_xs = _mainstem.getNumXS() - 1;
	}
	if (Message.isDebugOn) {
		Message.printDebug(5, "FWSystem::createDeck", "Downstream export point at Crossection " + export_ds_xs);
	}

	//Set Number of river parts
	int count = export_riv.getChildCount();
	int r = _nriv;

	if (!get_exportPointRiver().equalsIgnoreCase(ENTIRE_SYSTEM)){
		r = 1; // the export river itself
		for (int i = 1; i < count; i++) {
			River trib = (River) export_riv.getChildAt(i);
			if (trib.IsRiverInExportBndry()) { // the same rule as the rivers written below
				Vector rivers = new Vector(10, 10);
				rivers.addElement(trib);
				trib.getRivers(rivers, true);
				r+=rivers.size();
			}
		}
	}

	//Export all of the components.
	PrintWriter fp = new PrintWriter(new FileOutputStream(deck));

	if (Message.isDebugOn) {
		Message.printDebug(2, "FWSystem::createDeck", "Starting export of Floodwave deck");
	}

	try {
		//Data Group 0 - Run Header
		// Pare down to just 19 lines
		int limit19 = _msg.size();
		if (limit19 > 19) {
			limit19 = 19;
		}
		for (int i = 0; i < limit19; i++) {
			fp.println((String) _msg.elementAt(i));
		}
		fp.println("EOM");

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 0-1");
		}

		//Data Group 0 - No.Descriptor
		fp.println("NODESC");

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 0-2");
		}

		//Data Group 1
		if ((dd_dc == 1) && (StringUtil.atoiViaFloat(_dthyd)<=0)) {
			_dthyd = "1";
		}
		if ((dd_dc == 0) && (StringUtil.atoiViaFloat(_dtout)<=0)) {
			_dtout = "0";
		}

		String comment = Pad.pad("EPSY") + Pad.pad("THETA") + Pad.pad("F1") + Pad.pad("XFACT") + Pad.pad("DTHYD") + Pad.pad("DTOUT") + Pad.pad("METRIC");
		String export = Pad.pad(_epsy) + Pad.pad(_theta) + Pad.pad(_f1) + Pad.pad(_xfact) + Pad.pad(_dthyd) + Pad.pad(_dtout) + Pad.pad(_metric);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 1: "+export);
		}

		String nuOut = _nu;
		if (dd_dc == 1) {
			nuOut = "1";
			_icond = 1;
			if (StringUtil.atoi(_kwarm)>0) {
				_kwarm = "0";
			}
		}

		String kflp = (_kflp == 2)? _kflpValue : Integer.toString(_kflp);
		String future = " 0 0";
		if (get_fvact() == 0) {
			set_nmap("0");
		}

		//Data Group 2
		comment = Pad.pad("JN") + Pad.pad("NU") + Pad.pad("ITMAX") + Pad.pad("KWARM") + Pad.pad("KFLP") + Pad.pad("NET") + Pad.pad("ICOND") + Pad.pad("NMAP+FUT");
		export = Pad.pad(r) + Pad.pad(nuOut) + Pad.pad(_itmax) + Pad.pad(_kwarm) + Pad.pad(kflp) + Pad.pad(_net) + Pad.pad(_icond) + Pad.pad(_nmap + future);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 2: "+export);
		}

		//Data Group 3
		comment = Pad.pad("NYQD") + Pad.pad("KCG") + Pad.pad("NCG") + Pad.pad("KPRES");
		export = Pad.pad(_nyqd) + Pad.pad(_kcg) + Pad.pad(_ncg) + Pad.pad(_kpres);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 3: "+export);
		}

		//Data Group 4
		int jnk = (_jnkdbg != 0) ? 0 - _jnk : _jnk ;

		if ((dd_dc == 1) && (_nfgrf > 0) ) {
			_nfgrf = 0;
		}

		int tmpKpl = _kpl;
		if (dd_dc == 1)
			tmpKpl = -1;

		comment = Pad.pad("NCS") + Pad.pad("KPL") + Pad.pad("JNK") + Pad.pad("KREVRS") + Pad.pad("NFGRF");
		export = Pad.pad(_ncs) + Pad.pad(tmpKpl) + Pad.pad(jnk) + Pad.pad(_krevrs) + Pad.pad(_nfgrf);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 4: "+export);
		}

		//Data Group 5
		//IOBS
		if ((dd_dc == 0) && (_iobs > 1)) {
			_iobs = 0;
		}

		comment = Pad.pad("IOBS")+Pad.pad("KTERM")+Pad.pad("NP")+Pad.pad("NPST")+Pad.pad("NPEND");
		export  = Pad.pad(_iobs)	+Pad.pad(_kterm)	+Pad.pad(_np)+Pad.pad(_npst)	+Pad.pad(_npend);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 5: "+export);
		}

		//Data Group 6
		if ((_jnk != 0) && (_jnkdbg != 0)) {
			if (_np == 0) {
				_ldbg1 = "0";
				_ldbg2 = "0";
				_mcmdbg = "0";
			}

			int jdbg1 = 0, jdbg2 = 0, ldbg1 = 0, ldbg2 = 0;

			// Debug Node 1
			River riv1 = (River) _instance.getNode(FWComponent.RIVER, _jdbg1);
			if ( riv1 != null ) {
				jdbg1 = riv1.getCompIndex();
				CrossSection xs = riv1.getCrossSection(_ldbg1);
				if ( xs != null )
					ldbg1 = xs.get_xs_index() + 1;
			}
			// Debug Node 2
			River riv2 = (River) _instance.getNode(FWComponent.RIVER, _jdbg2);
			if ( riv2 != null ) {
				jdbg2 = riv2.getCompIndex();
				CrossSection xs = riv2.getCrossSection(_ldbg2);
				if ( xs != null )
					ldbg2 = xs.get_xs_index() + 1;
			}
			comment = Pad.pad("TDBG1") + Pad.pad("TDBG2") + Pad.pad("JNKDBG") + Pad.pad("JDBG1") + Pad.pad("JDBG2") + Pad.pad("LDBG1") + Pad.pad("LDBG2") + Pad.pad("NPEND");
			export = Pad.pad(_tdbg1) + Pad.pad(_tdbg2) + Pad.pad(_jnkdbg) + Pad.pad(jdbg1) + Pad.pad(jdbg2) + Pad.pad(ldbg1) + Pad.pad(ldbg2) + Pad.pad(_mcmdbg);

			fp.println(comment);
			fp.println(export);

			if (Message.isDebugOn) {
				Message.printDebug(5, "FWSystem::createDeck", "Exported DG 6: "+export);
			}
		}

		//Data Group 7
		String tehOut = _teh;
		if ((dd_dc == 1) && (StringUtil.atoiViaFloat(_teh)>0)) {
			tehOut = "0";
		}

		if (_dthii != 0) {
			_mdt = "0";
		}

		comment = Pad.pad("TEH") + Pad.pad("DTHII") + Pad.pad("DTHPLT") + Pad.pad("FRDFR") + Pad.pad("DTEXP") + Pad.pad("MDT");
		export = Pad.pad(tehOut) + Pad.pad(_dthiiValue) + Pad.pad(_dthplt) + Pad.pad(_frdfr) + Pad.pad(_dtexpValue) + Pad.pad(_mdt);

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 7: "+export);
		}

		//Write out some additional lines into the data file
		//Data Group 8
		if (_dthii < 0) {
			comment = Pad.pad("DTHIN");
			String[] array = Pad.padVector(get_dthin());

			fp.println(comment);

			for (int idx = 0; idx < array.length; idx++) {
				fp.println(array[idx]);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 8: "+array[idx]);
				}
			}

			//Data Group 9
			comment = Pad.pad("TDTIN");
			array = Pad.padVector(get_tdtin());

			fp.println(comment);

			for (int idx = 0; idx < array.length; idx++) {
				fp.println(array[idx]);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 9: "+array[idx]);
				}
			}
		}

		// get the number of levees to report, based on button for just the export river or entire network
		int num_lev = 0;
		if (!_exportPointRiver.equalsIgnoreCase(ENTIRE_SYSTEM)){
			for (int i= 0; i < export_riv.getNumXS(); i++){
				// Are we in the xs between upstream and downstream?
				if ( i >= export_us_xs && i <= export_ds_xs ) {
					CrossSection xs = export_riv.getCrossSection(i);
					if ( xs.getLeveeLeftActive() ) {
						num_lev++;
					}
					if ( xs.getLeveeRightActive() ) {
						num_lev++;
					}
				}
			}
			int tribs = export_riv.getChildCount();
			for (int i=1; i < tribs; i++) {
				River trib = (River) export_riv.getChildAt(i);
				if ( trib.IsRiverInExportBndry() ) { // the same rule as the rivers written
					Vector rivers = new Vector(10, 10);
					rivers.addElement(trib);
					trib.getRivers(rivers, true);
					for (int j = 0; j < rivers.size(); j++) {
						River riv = (River)rivers.elementAt(j);
						for (int k = 0; k < riv.getNumXS(); k++) {
							CrossSection xs = riv.getCrossSection(k);
							if ( xs.getLeveeLeftActive() )
								num_lev++;
							if ( xs.getLeveeRightActive() )
								num_lev++;
						}
					}
				}
			}
		}
		else {
			num_lev = _nlev; //for entire system
		}

		//Data Group 10
		if (_nlev == 0) {
			_dhlv = "0";
			_dthlv = "0";
		}

		comment = Pad.pad("NLEV") + Pad.pad("DHLV") + Pad.pad("DTHLV");
		export = Pad.pad(num_lev) + Pad.pad(_dhlv) + Pad.pad(_dthlv);

		fp.println(comment);
		fp.println(export);

		Message.printDebug(5, "FWSystem::createDeck", "Exported DG 10: "+export);

		//Clip off unused ponds here
		for (int i = 0; i < _ponds.size(); i++) {
			((Pond)_ponds.elementAt(i)).isActive = false;
		}

		export_riv.setActivePonds(_ponds);

		//Number all pond indexes associated with active ponds
		int indexOfActivePonds = 1;
		for (int i = 0; i < _ponds.size(); i++) {
			Pond pond = (Pond)_ponds.elementAt(i);
			if (pond.isActive) {
				pond.set_number(Integer.toString(indexOfActivePonds++));
			}
		}

		//Data Group 11
		Vector deck_input = new Vector();

		for (int i = 1; i <= _nlev; i++) {
			export_riv.getCardData(deck_input, 11, Integer.toString(i), dd_dc);
		}

		for (int i = 0; i<deck_input.size(); i++) {
			fp.println((String)deck_input.elementAt(i));
		}

		//Data Group 11.5
		if ( Integer.parseInt(_nmap)>0 && get_fvact() == 1 )
		{
			comment = Pad.pad("MPRV") + Pad.pad("MPLOCU") + Pad.pad("MPLOCD") + Pad.pad("DTMAP");
			Vector lst = get_nmapdatavector();
			for ( int i = 0; i < lst.size(); i+=4 ) {
				String mprv = (String)lst.get(i + 0);
				String mplocu = (String)lst.get(i + 1);
				String mplocd = (String)lst.get(i + 2);
				String dtmap = (String)lst.get(i + 3);
				export = Pad.pad(mprv) + Pad.pad(mplocu) + Pad.pad(mplocd) + Pad.pad(dtmap);
				fp.println(comment);
				fp.println(export);
				if (Message.isDebugOn) {
					Message.printDebug(5, "FWSystem::createDeck", "Exported DG 11.5: "+export);
				}
			}
		}

		//Data Group 12
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 12, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 13
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 13, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 14
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 14, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 15
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 15, null, dd_dc);

		if (deck_input.size() > 0) {
			fp.println( (String)deck_input.elementAt(0));

			for (int i = 1; i < deck_input.size(); i+=2) {
				fp.print( (String)deck_input.elementAt(i));//These take linefeeds
			}

			fp.println( "");
		}

		//Data Group 16
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 16, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 17
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 17, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}
		//Data Groups 18-20
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 1820, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}


		//Data Groups 21-25 - Levees and ponds
		if (_instance.get_nlev() != 0) {
			//Data Group 21-22
			deck_input = new Vector();
			for (int i = 1; i <= _nlev; i++) {
				export_riv.getCardData(deck_input, 2122, Integer.toString(i), dd_dc);
			}

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}

			//HPOND values
			for (int i = 0; i < _ponds.size(); i++) {
				Pond pond = (Pond)_ponds.elementAt(i);
				if ( pond.isActive ) {
					//Data Group 23
					comment = Pad.pad("HPOND");
					export = Pad.pad(pond.get_hpond());
					fp.println(comment);
					fp.println(export);

					if (Message.isDebugOn) {
						Message.printDebug(5, "FWSystem::createDeck", "Exported DG 23: "+export);
					}

					//Data Group 24
					comment = Pad.pad("SAPOND");
					String[] array = Pad.padVector(pond.get_sapond());
					fp.println(comment);
					for (int idx=0; idx<array.length; idx++) {
						fp.println(array[idx]);
						Message.printDebug(5, "FWSystem::createDeck", "Exported DG 24: "+array[idx]);
					}

					//Data Group 25
					comment = Pad.pad("HSAP");
					array = Pad.padVector(pond.get_hsap());
					fp.println(comment);
					for (int idx=0; idx<array.length; idx++) {
						fp.println(array[idx]);
						if (Message.isDebugOn) {
							Message.printDebug(5, "FWSystem::createDeck", "Exported DG 25: "+array[idx]);
						}
					}
				}
			}
		}

		//Data Group 26-49
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 2649, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 50-51
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 5051, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 52-55
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 5255, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Group 56
		if (dd_dc == 1) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 56, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 57
		if (get_iobs() < 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 57, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Groups 58-60
		if (get_iobs() >= 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 5860, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 61
		if (dd_dc == 0) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 61, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Group 62
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 62, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		if (dd_dc == 1) {
			//Data Groups 63-64
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 6364, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}

			//Data Group 65
			if (_iobs > 1) {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 65, null, dd_dc);

				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
		}

		// Data Groups 66-67
		if ( StringUtil.atoi(_nyqd) != 0 ) {
			if ( dd_dc == 1 ) {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 66, null, dd_dc);

				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
			else {
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 67, null, dd_dc);
				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}

				//Data Group 68
				deck_input = new Vector();
				export_riv.getCardData(deck_input, 68, null, dd_dc);
				for (int i = 0; i < deck_input.size(); i++) {
					fp.println( (String)deck_input.elementAt(i));
				}
			}
		}

		// Data Group 69
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 69, null, dd_dc);

		for (int i=0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		if (dd_dc == 1) {
			//Data Groups 70-71
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 7071, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String)deck_input.elementAt(i));
			}
		}

		//Data Groups 72-85
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 7285, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		//Data Groups 86-92
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 8692, null, dd_dc);

		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String)deck_input.elementAt(i));
		}

		// HWM Output
		if ( dd_dc == 1 && _iobs == 3 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 93, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.get(i));
			}
		}

		//HWM Output
		if ( dd_dc == 1 && _iobs == 3 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 94, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.get(i));
			}
		}

		//Data Groups 95-99
		deck_input = new Vector();
		export_riv.getCardData(deck_input, 9599, null, dd_dc);
		for (int i = 0; i < deck_input.size(); i++) {
			fp.println( (String) deck_input.get(i));
		}

		if( dd_dc == 1 && _icond != 1 ) {
			// Data Groups 100-101
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 100, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}

			deck_input = new Vector();
			export_riv.getCardData(deck_input, 101, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		// Data Group 102
		if( dd_dc == 1 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 102, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		// Data Groups 103-104
		if( dd_dc == 1 ) {
			deck_input = new Vector();
			export_riv.getCardData(deck_input, 103, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}

			deck_input = new Vector();
			export_riv.getCardData(deck_input, 104, null, dd_dc);

			for (int i = 0; i < deck_input.size(); i++) {
				fp.println( (String) deck_input.elementAt(i));
			}
		}

		//Data Group 105
		comment = Pad.pad("MESSAGE");
		export = get_message();

		fp.println(comment);
		fp.println(export);

		if (Message.isDebugOn) {
			Message.printDebug(5, "FWSystem::createDeck", "Exported DG 105: "+export);
		}

		//Data Group 106
		deck_input = new Vector();
		deck_input.addElement(export_riv.getVisibleName());
		export_riv.getRiverNames(deck_input, true);

		for (int i = 0; i < deck_input.size(); i++) {
			export = (String)deck_input.elementAt(i);
			fp.println(export);

			if (Message.isDebugOn) {
				Message.printDebug(5, "FWSystem::createDeck", "Exported DG 106: "+export);
			}
		}
	} catch (Exception e) {
		Message.printWarning(1, "FWSystem::createDeck",("Error in create Deck" + e));
		e.printStackTrace();
	}

	if (Message.isDebugOn) {
		Message.printDebug(2, "FWSystem::createDeck", "Finishing export of Floodwave deck");
	}

	fp.flush();
	fp.close();
}


//int's

// Tables

//Tree Model




/**
 * Dropping the tree model reference before the superclass finalizer runs.
 */
protected void finalize() 
	throws Throwable 
	{
		_treeModel = null;
		super.finalize();
	}

	/**
	 * Parses one fixed-column numeric record into up to ten values, one per field after the
	 * leading tag.
	 */
	public Number [] findHECValues(String iString) { 
		int fieldIndex = 0;
		String [] subStrings;
		Number[] nValues = new Number[10];
		Number[] fieldValues = new Number[10];
		boolean tooMany = false;

		// Widths follow a fixed-column record: a 2-character tag, one 6-character field, then nine
		// 8-character fields; slice 0 (the tag) is skipped by the loop.
		int fieldLengths[] = { 2,6,8,8,8,8,8,8,8,8,8 };
		subStrings = StringManipulator.sliceString(iString, fieldLengths);
		for ( int s=1; s < subStrings.length; s++ ) {

			try { nValues = StringManipulator.tokenizeString(subStrings[s]); } 
				catch (IOException e) { e.printStackTrace(); }
			if ( nValues.length > 1 )
				tooMany = true;
			// A blank field is stored as 0 so later fields keep their positions; for example "  "
			// in slice 3 still yields a value at index 2.
			if ( nValues.length < 1 ) {
				fieldValues[fieldIndex++] = new Float(0.f);
			}	
			if ( nValues.length == 1 ) {
				fieldValues[fieldIndex++] = nValues[0];
			}	 
		} // end substrings

	// Check for more than one numeric value per field
	if (tooMany) {
		// When any field held more than one token, the fixed-width split is abandoned and columns
		// 3..79 of the line are tokenized as a whole; a line shorter than 80 characters throws
		// StringIndexOutOfBoundsException here.
		try { nValues = StringManipulator.tokenizeString(iString.substring(3,80)  ); } 
			catch (IOException e) { e.printStackTrace(); }
		fieldValues = new Number[nValues.length];
		fieldIndex = nValues.length;
		// Show all values found
		System.out.println(nValues.length + " Tokenized Values Found : ");
		for ( int v=0; v<nValues.length; v ++ ) {	
			fieldValues[v] = nValues[v];
			// The cast assumes tokenizeString yields Float entries; any other Number subclass
			// would throw ClassCastException.
			Float workFloat = (Float) nValues[v];
			if ( workFloat != null )
				System.out.print(" " + workFloat.floatValue());           
		}
		System.out.println("");
	}  // end toomany 

	// The result length is the count of fields filled, not the ten slots allocated, so callers
	// must check the returned array's length before indexing.
	Number[] yieldValues = new Number[fieldIndex];
	for (int z=0; z< yieldValues.length; z++) {
		yieldValues[z] = fieldValues[z];
	}	
	return yieldValues;
}

/**
 * Skips one comment line, then gathers exactly num whitespace-separated tokens across as many
 * lines as needed; returns null on end of input or any read error.
 */
public Vector FormatRead(int dg, BufferedReader fp, int num) {
	int cnt = 0;
	int size = 1;
	int j = 0;
	String rtn = "FWSystem::FormatRead";
	String iline = "";
	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();

	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return null;
			}  
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return null;
	}

	// read in the data values
	try {
	while (cnt < num) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		  Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  if(size > 0) {
		  for (j=0; j<size; j++) {
			// Tokens beyond num on the last line are dropped, so a line carrying more values than
			// needed does not overrun the count.
			if(cnt < num) {
				new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
				cnt++;
			}
		  }
		  }
		if (Message.isDebugOn) {
		Message.printDebug(2,rtn,"Size = "+size+" cnt = "+cnt+" num = "+num);
		}
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read "+num+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}

/**
 * Consumes and discards a single comment line; end of input or a read error is silently ignored.
 */
public void FormatReadBlank(BufferedReader fp) {

	String rtn = "FWSystem::FormatReadBlank";
	String iline = "";
	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return;
			}  
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return;
	}
}


/**
 * Unlike FormatRead, no comment line is consumed first, and exactly one data line is read; every
 * token on it is kept, so the result may hold more or fewer than max entries.
 */
public Vector FormatReadMax(int dg, BufferedReader fp, int max) {
	int cnt = 0;
	int size = 1;
	int j = 0;
	String rtn = "FWSystem::FormatReadMax";
	String iline = "";
	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();


	// read in the data values
	try {
	while (cnt < max) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		  Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  for (j=0; j<size; j++) {
			new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
			cnt++;
		  }
		  // only a single line is read
		  cnt = max;
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read at most "
                             +max+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}


/**
 * Skips a comment line, then reads whole lines until at least min tokens are collected; the last
 * line's extra tokens are kept, so the result can exceed min.
 */
public Vector FormatReadMin(int dg, BufferedReader fp, int min) {
	int j = 0;
	int cnt = 0;
	int size = 1;
	boolean NgsId = false; 
	String iline = "";
	String rtn = "FWSystem::FormatReadMin";

	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();

	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return null;
			}  
			// Both one- and two-space spellings of the header mark a station-id block whose lines
			// need the repair below.
			if (iline.trim().equalsIgnoreCase("NGS ID") || iline.trim().equalsIgnoreCase("NGS  ID"))
			{NgsId = true; 
			}
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return null;
	}


	// read in the data values
	try {
	while (cnt < min) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		   Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  if ( NgsId ) {
			String xLine = iline.trim();  
			// A trimmed line with no interior space has its id run into the preceding text;
			// splicing "  stn" after the first 10 characters makes it split into separate tokens.
			// Lines under 10 characters throw and make the method return null.
			if (xLine.indexOf(' ') < 0) {
				iline = iline.substring(0,10) + "  stn" + xLine;
			}
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  for (j=0; j<size; j++) {
			new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
			cnt++;
		  }
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read at "+
                             "least "+min+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}


public String get_dhlv() {
    return _dhlv;
}


public int get_dtexp() {
    return _dtexp;
}

public String get_dtexp_value() {
    return _dtexpValue;
}


public int get_dthii() {
	return _dthii;
}


public String get_dthii_value() {
    return _dthiiValue;
}

public Table get_dthiiTable() {
	return _dthiiTable;
}

public Vector get_dthin() 
throws Exception {
    if ( _dthiiTable == null ) {
	    return null;
	}
	else {
		// Column 2 of the dthii table is the dthin series; null is returned when no table has been
		// set.
		return _dthiiTable.getColumn(2);
	}
}

public String get_dthlv() {
    return _dthlv;
}


public String get_dthplt() {
	return _dthplt;
}


public String get_dthyd() {
	return _dthyd;
}

public String get_dtout() {
    return _dtout;
}


public String get_epsy() {
    return _epsy;
}


public String get_exportPointDownXS() {
	return _exportPointDownXS;
}


/**
 * Looks up the cross section named by _exportPointDownXS on the export river, comparing names
 * case-insensitively; returns -1 if not found or on error.
 */
public int get_exportPointDownXSIndex() {
        String rtn = "";
	// Relies on the static _instance being set; if it is null, or the river name matches no node,
	// this throws NullPointerException outside the try block.
	River riv =(River)_instance.getNodeFromVisibleName(FWComponent.RIVER, get_exportPointRiver() );
	XSectionMgr mgr = riv.getXSectionMgr();
	try {
		for (int i = 0; i< mgr.getChildCount(); i++) {
		    if (( mgr.getCrossSection(i)).getVisibleName().equalsIgnoreCase(_exportPointDownXS)) { 
				return i;
			}
		}
	} catch (Exception e) {
		Message.printDebug(2,rtn,"Error could not return index value");
	}
	Message.printDebug(2, rtn, "Could not return index value - get_exportPointDownXSIndex");
	// no value was found
	return -1;
}


public String get_exportPointRiver() {
	return _exportPointRiver;
}


public String get_exportPointUpXS() {
	return _exportPointUpXS;
}

/**
 * Same search as get_exportPointDownXSIndex, using _exportPointUpXS; returns -1 when no cross
 * section matches.
 */
public int get_exportPointUpXSIndex() {
        String rtn = ""; 
	River riv =(River)_instance.getNodeFromVisibleName(FWComponent.RIVER,get_exportPointRiver());
	XSectionMgr mgr = riv.getXSectionMgr();
	try {
		for (int i = 0; i< mgr.getChildCount(); i++) {
		    if (( mgr.getCrossSection(i)).getVisibleName().equalsIgnoreCase(_exportPointUpXS)) { 
				return i;
			}
		}
	} catch (Exception e) {
		Message.printDebug(2,rtn,"Error could not return index value");
	}
	
	Message.printDebug(2, rtn, "Could not return index value - get_exportPointUpXSIndex");
	// no value was found
	return -1;
}


public String get_f1() {
	return _f1;
}


public String get_fileBase() {
    return _fileBase;
}


public String get_frdfr() {
    return _frdfr;
}


public int get_fvact() {
    return _fvact;
}


public int get_fvdef() {
    return _fvdef;
}


public int get_icond() {
    return _icond;
}


public int get_iobs() {
    return _iobs;
}


public String get_itmax() {
    return _itmax;
}


public String get_jdbg1() {
    return _jdbg1;
}


public String get_jdbg2() {
    return _jdbg2;
}


public int get_jn() {
    return _jn;
}


public int get_jnk() {
    return _jnk;
}


public int get_jnkdbg() {
    return _jnkdbg;
}


public String get_kcg() {
    return _kcg;
}

/**
 * Throws instead of returning null so callers cannot silently use a missing notifier.
 */
public TableNotifier get_kcgNotifier() 
throws Exception {
    if ( _kcgNotifier == null ) {
        throw new Exception("kcgNotifier doesn't exist.");
    }
    return _kcgNotifier;
}


public int get_kflp() {
    return _kflp;
}


  // first row of FW file, second line of FLDWAV file

  // third line
  // increment in hours)




  // hidden variable values

  // per mile friction slope output
  //  floodplain compared to in-channel traversal



  // keep track of the point that the user wishes to export:

  // variables normally taken from the FLDWAV file




  static {
    _nlev = 0;
  }








  // Methods

  /**
   * Retrieves the kflp (?) code for the system, used in friction
   * calculations.
   */
    public String get_kflp_value()
    {
        return _kflpValue;
    }

  /**
   * Retrieves the TableNotifier associated with the Kflp (?) code 
   * for the system, used in friction calculations.
   */
    public TableNotifier get_kflpValueNotifier() throws Exception
    {
        // Throws rather than returning null, so callers must handle the exception; the notifier is
        // null only if its creation failed during initialize.
        if (_kflpValueNotifier == null) {
            throw new Exception("kflpValueNotifier doesn't exist.");
        } else
            return _kflpValueNotifier;
    }

  /** 
   * Retrieve the system's kpl code.  The kpl code defines
   * the composite cross section plotting scheme:
   * <ul>
   *   <dt>kpl=0</dt> 
   *   <dd>no plots</dd>
   *   <dt>kpl=1</dt>
   *   <dd>Max depth and max stage point value profiles.</dd>
   *   <dt>kpl=2</dt>
   *   <dd>Max depth and max stage profiles and plots of the max depth,
   *   max stage, and flow time series.</dd>
   *   <dt>kpl=3</dt>
   *   <dd>Max depth and max stage profiles and plots of the max depth,
   *   max stage, and flow time series plus max depth and max stage
   *   point value profiles.</dd>
   * </ul>
   */ 
  public int get_kpl() {
    return _kpl;
  }
 
  /** 
   * Retrieves the system's kpres code (reservoir routing option).
   */
  public int get_kpres() {
    return _kpres;
  }

  /** 
   * Retrieves the system's krevrs code, which controls dam break
   * modeling. krevrs = 1 indicates DB modeling, krevs = 2 indicates levee
   * failure modeling.
   */
  public int get_krevrs() {
    return _krevrs;
  }

  /**
   * Retrieves the system's KTERM code.  This controls the super
   * continuum point beyond which flow and stage are extrapolated.
   * kterm = 0 means this code is disabled.
   */
  public int get_kterm() {
    return _kterm;
  }

  /**
   * Retrieve the system's "KWARM" variable.  See the "ICON" 
   * TableNotifier documentation for an explanation of kwarm. 
   */
  public String get_kwarm() {
    return _kwarm;
  }

  /**
   * Retrieves the debug print control start value for dummy slots.  
   */
  public String get_ldbg1(){
    return _ldbg1;
  }

  /**
   * Retrieves the debug print control stop value for dummy slots.  
   */
  public String get_ldbg2(){
    return _ldbg2;
  }

  /**
   * Retrieves a code indicating if debug output should be printed
   * to standard output (mcmdbg=1) or not (mcmdbg=0).
   */
  public String get_mcmdbg() {
    return _mcmdbg;
  }

  /**
   * Retrieves the MDT value.
   */
  public String get_mdt() {
    return _mdt;
  }

  /**
   * Retrieves the correction message (to display to the user).
   */
  public String get_message() {
    return _message;
  }

  /**
   * Retrieves the system's metric option.
   * metric = 1 for English units (cfs and feet)
   * metric = 2 for SI metric units (meters and cubic meters/sec)
   */
  public int get_metric() {
    return _metric;
  }

  /**
   * Gets the value which is the product of all m.
   */
  public int get_mFactor() {
    return _mFactor;
  }

  /**
   * Gets the number of negative Cells (m=-1*) used in 
   * the factoring process.
   */
  public int get_mFactoredCount() {
    return _mFactoredCount;
  } 

  /**
   * Returns the vector of messages, which are the results of the
   * namelist extraction.  Actually, the vector includes such
   * "messages" as the starting kflp, kflp iteration schedule,
   * friction adjustment function and hydrograph increment intervals.
   */ 
  public Vector get_msg() {
    return _msg;
  }

  /** 
   * Retrieves the ncg flag, which indicates the number
   * of flow (q) values to be specified in the QTABLE.
   */
  public String get_ncg() {
      return _ncg;
  }

  /**
   * Retrieves the ncs flag, which indicates the number
   * of values to be specified in the discharge and 
   * spatial interval Tables for the discharge & spatial increment
   * function. See {@link #get_tdtin} and {@link #get_ncsNotifier}
   * for more info regarding these Tables.
   */
  public String get_ncs() {
    return _ncs;
  }

  /**
   * Retrieves the TableNotifier for the NCS variable.
   */
  public TableNotifier get_ncsNotifier() throws Exception {
    // Same rule as the other notifier getters: a missing notifier is reported by an exception, not
    // by null.
    if (_ncsNotifier == null) {
      throw new Exception("ncsNotifier doesn't exist.");
    } else return _ncsNotifier;
  }

  /**
   * Retrieves the net flag, which indicates the minimum
   * number of sweeps before writing hydrographs.
   */
  public int get_net() {
    return _net;
  }

  /**
   * Retrieves the nfgrf flag, which is the dynamic subscript
   * of the exported stage data.  It is set to 0 for uninitialized.
   */
  public int get_nfgrf() {
    return _nfgrf;
  }

  /**
   * Returns the number of levees?
   */
  public int get_nlev() {
    return _nlev;
  }

  /** 
   * Retrieves the map output interval.
   */
  public String get_nmap() {
    return _nmap;
  }

  /**
   * Retrieves the Map time points requested.
   */
  public int[] get_dtmap(){
    return _dtmap;
  }

  /** 
   * Retrieves the map output data code.
   */
  public String get_nmapdata() {
    return _nmapdata;
  }

  /** 
   * This method returns the nmapdata vector
   */
  public Vector get_nmapdatavector() {
    return _nmapdatavector;
  }

  /**
   * Gets the number of stage, flow, velocity, depth, and stage gradient 
   * values that are to have their means, variances, standard deviations,
   * upper and lower bounds computed by time mean forcing function.
   */
  public int get_np() {
    return _np;
  }

  /**
   * Retrieves the timer output code for flow, i.e., 
   * the time at which detailed calculation data are to cease.
   */
  public String get_npend() {
    return _npend;
  }

  /**
   * Retrieves the timer output code for stage, i.e., 
   * the time at which detailed calculation data are to begin.
   */
  public String get_npst() {
    return _npst;
  }
  
  /**
   * Retrieves the nu value.
   */
  public String get_nu() {
    return _nu;
  }
  
  /**
   * Retrieves the nu notifier - this is used to notify the interface
   * about modifications to the nu table.
   */ 
  public TableNotifier get_nuNotifier() throws Exception {
    // Thrown only when the TableNotifier built from _nu failed during initialize.
    if (_nuNotifier == null) {
      throw new Exception("nuNotifier doesn't exist.");
    } else return _nuNotifier;
  }

  /**
   * Retrieves the NYQD variable.
   */
  public String get_nyqd(){
    return _nyqd;
  }
  
  /**
   * Enables access to this system's nyqdNotifier.
   */
  public TableNotifier get_nyqdNotifier() throws Exception {
    // Thrown only when the TableNotifier built from _nyqd failed during initialize.
    if (_nyqdNotifier == null) {
      throw new Exception("nyqdNotifier doesn't exist.");
    } else return _nyqdNotifier;
  }

  /**
   * Retrieves the tdbg1 value.
   */
  public String get_tdbg1() {
    return _tdbg1;
  }

  /** 
   * Retrieves the tdbg2 value.
   */
  public String get_tdbg2() {
    return _tdbg2;
  }

  /**
   * Retrieves column 1 of the system's dthii table, or null if there
   * is no table. See {@link #get_ncsNotifier} for more info.
   */
  public Vector get_tdtin() throws Exception {
    // Column index 1 is the second column, the first value column after the row-number column
    // built in initialize.
    if (_dthiiTable == null) return null;
    else return _dthiiTable.getColumn(1);
  }

  /**
   * Retrieves the teh value.
   */
  public String get_teh() {
    return _teh;
  }

  /** 
   * Retrieves this system's THETA value.
   */
  public String get_theta() {
    return _theta;
  }

  /**
   * Retrieves this system's xfact value.
   */
  public String get_xfact() {
    return _xfact;
  }

  /**
   * Gets the order in which the initial cross sections were read in.
   */
  public int get_xsInitReadOrder() {
    return _xsInitReadOrder;
  }

  /**
   * Returns 1 if XS are measured in feet, 2 if XS are measured in meters.
   */
  public int get_xsmeasured() {
    return _xsmeasured;
  }

  /** 
   * Retrieves the mainstem river.
   */
  public River getMainstem() {
    return _mainstem;
  }
  
  /**
   * Recursively gets a node from the FW hierarchy, 
   * starting at this System node, using type and compName.
   */
  public FWComponent getNode(int type, String compName) {
    // A null name gives null without searching; otherwise the search is delegated to the mainstem
    // and its subtree.
    if (compName == null) return null;
    if (_mainstem != null) return _mainstem.getNode(type, compName);
    else return null; 
  }

  /**
   * Retrieves the ponds associated with this system.
   */
  public Vector getPonds() {
    return _ponds;
  }

  /**
   * Retrieves the river registered under the given river number.
   */
  public River getRiver(int riv_num) {
    // Only rivers registered through putTributary are found here; the mainstem is never put into
    // _rivers, so a lookup for it returns null unless it was also registered.
    return (River)_rivers.get(new Integer(riv_num));
  }
  
  /**
   * Retrieves the river location index for a certain river within
   * the vector of rivers within the system.
   */
  public int getRiverLoc(River river) {
    // The result is 1-based, with the mainstem at 1; a river not in the hierarchy gives 0 because
    // indexOf returns -1.
    return getRivers().indexOf(river) + 1;
  }

  /**
   * This method gets all of the river names
   */
  public Vector getRiverNames() {
    // The mainstem name comes first, followed by the names that the mainstem collects from its
    // tributaries.
    Vector riv_names = new Vector(10, 10);
    if (_mainstem != null) {
      riv_names.addElement(_mainstem.getVisibleName());
      _mainstem.getRiverNames(riv_names, true);
    }
    return riv_names;
  }

  /**
   * This method gets the number of rivers.
   */
  public int getRiverNum() {
    // Counts only rivers registered through putTributary, so this can differ from
    // getRivers().size(), which also includes the mainstem.
    return _rivers.size();
  }

  /**
   * Gets all include rivers for the current system (includes mainstem)
   * return a Vector of River objects.
   */
  public Vector getRivers() {
    // A new vector is built on every call; changing it does not change the system. It is empty
    // when there is no mainstem.
    Vector rivers = new Vector(10,10);
    if (_mainstem != null) {
      rivers.addElement(_mainstem);
      _mainstem.getRivers(rivers, true);
    }
    return rivers;
  }

  public DefaultTreeModel getTreeModel() {
    return _treeModel;
  }

  /**
   * Initializes a system object, setting reasonable default values
   * It also sets _instance to null.
   */
  private void initialize() {
    // Resets every field to its starting value; _type 5 marks this node as the system level of the
    // hierarchy.
    _mainstem = null;
    _type = 5;
    // The tree model is rooted at this system object, so insertNodeInto edits and GUI updates all
    // go through this one model.
    _treeModel = new DefaultTreeModel(this);
    // Clearing the static instance here means any earlier singleton is dropped whenever a system
    // is initialized; instance(String) will then build a new one on its next call.
    _instance = null;
    _ponds = new Vector(10, 10);  
    _rivers = new Hashtable();
    _nu = "1";  	
    try {
    // Each notifier is sized from the parsed string default (here 1); a failure is swallowed,
    // leaving the notifier null so its getter throws later.
    _nuNotifier = new TableNotifier(StringUtil.atoi(_nu)); } catch(Exception e){}

    _teh = "1";	
    _dtout = "0";
    _ncg = "0";
    _kcg = "1";
    // Unlike the other notifiers, the kcg notifier has no getter in this class.
    try{_kcgNotifier = new TableNotifier(StringUtil.atoi(_kcg));} catch(Exception e){}
    _dthplt = "0";
    _dthyd = "0";
    _dthii = 1;
    _dthiiValue = "1";
    _dtexp = 0;
    _dtexpValue = "1";
    _ncs = "1";
    try {
      _ncsNotifier = new TableNotifier(StringUtil.atoi(_ncs)); } 
    catch(Exception e){};
    // _nlev is static, so this reset clears the levee count shared by every FWSystem, not only
    // this one.
    _nlev = 0;
    _itmax = "10";
    _nmap = "0";
    _nmapdata = "0";
    _kflp = 0;
    _kflpValue = "2";

    try {
      _kflpValueNotifier = new TableNotifier(StringUtil.atoi(_kflpValue)); }
    catch(Exception e){};

    _kwarm = "2";
    _kpres = 1;  
    _krevrs = 0;
    _iobs = 0;
    // An empty array rather than null, so callers of get_dtmap can loop over it without a null
    // check.
    _dtmap = new int[0];
    _kpl = 0;
    _jn = 0; // dynamic subscript?
    _jnk = 0;
    _jnkdbg = 0;
    _nfgrf = 0;
    _kterm = 0;
    _fvact = 0;  
    _fvdef = 0;
    _tdbg1 = "0";
    // tdbg2 starts as a copy of teh, so the default debug window runs from time 0 to the end of
    // the hydrograph ("1").
    _tdbg2 = new String(_teh);
    _mcmdbg = "0";
    _np = 0;
    _npst = "0";
    _npend = "0";
    _nyqd = "1";

    try {
      _nyqdNotifier = new TableNotifier(StringUtil.atoi(_nyqd));
    } catch(Exception e){};

    _dhlv = "1"; 
    _dthlv = "0"; 
    _metric = 0;
    _xsmeasured = 0;
    // -999 marks that no initial cross-section read order has been set yet.
    _xsInitReadOrder = -999;
    _msg = new Vector();
    _nmapdatavector = new Vector();

    _icond = 0;
    _mdt = "0";
    _epsy = "0.01";
    _theta = "0.8";
    _f1 = "0.6";
    _frdfr = "0.05";
    // 5280 is the number of feet in a mile, matching the per-mile conversion noted on the field.
    _xfact = "5280";

    // initialize export point to the entire system
    _exportPointRiver = "Entire system";
    _exportPointUpXS = null;
    _exportPointDownXS = null;

    // set up the dthii Table
    int nrows = 10; Vector v1 = new Vector(nrows); Vector v2 = new Vector(nrows); 
    // The dthii table gets 10 rows and 3 columns: column 0 holds the row numbers "1" to "10", and
    // columns 1 and 2 start at "0".
    Vector v3 = new Vector(nrows);
    Vector ndata = new Vector(3); Vector ntypes = new Vector(3); 
    for (int i = 1; i <= nrows; i++) {
      // Builds the row label as a string, e.g. i = 3 gives "3".
      v1.addElement(new StringBuffer("").append(i).toString());
      v2.addElement("0");
      v3.addElement("0");
    }
    ndata.addElement(v1); ndata.addElement(v2); ndata.addElement(v3);
    // Each column gets an empty type string.
    ntypes.addElement(new String("")); ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    
    try {
    // If table creation fails, only a warning is printed and _dthiiTable stays null, so get_tdtin
    // returns null.
    _dthiiTable = new Table(ndata, ntypes);
    } catch(Exception e){ Message.printWarning(2, "FWSystem.init", 
        "Unable to create dthii Table.");
    }

    _jdbg1 = null;
    _jdbg2 = null;
    _ldbg1 = null;
    _ldbg2 = null; 
    _message = ""; 
    _fileBase = null;
  }

  /**
   * Inserts a FWComponent node into another FWComponent node at a 
   * given index in the hierarchy, updating the GUI to reflect this change.
   */
  public void insertNodeInto(FWComponent childNode, FWComponent parentNode, 
      int index) {
    _treeModel.insertNodeInto(childNode, parentNode, index);
  }

  /**
   * Returns the current FWSystem instance (may be null).
   */
  public static FWSystem instance() throws Exception{
    // Does not create an instance; use instance(String) to get one created on demand.
    return _instance;
  }

  /**
   * Replaces the static FWSystem instance used during the lifetime of
   * the program.
   */
  public static void instance(FWSystem instance) throws Exception {
    String rtn = "instance(FWSystem)";
      Message.printStatus(1, rtn, "Reassigning FWSystem instance.");
      // Replaces the shared instance without any check, so a null argument clears it.
      _instance = instance;
  }

  /**
   * Creates the FWSystem instance with the given name if none exists yet,
   * and returns the instance.
   */
  public static FWSystem instance(String name) throws Exception {
    String rtn = "instance(String)";
    // Lazy creation: the name is used only when no instance exists yet, and a later call with a
    // different name returns the existing instance unchanged.
    if (_instance == null) {
      Message.printStatus(1, rtn, "Creating new instance of FWSystem.");
      _instance = new FWSystem(name);
    } 
    return _instance;
  }

  /**
   * Returns a boolean flag indicating if the minor debug counter, jnk, 
   * was set to -1 upon input, but has since been reset to positive.
   */ 
  public boolean is_jnkminus() {
    return _jnkminus;
  }
    
  /**
   * Add a river to the system, as a subcomponent of a parent river.
   * @param mrv is the parent river.
   * @param njun is the junction where this river joins its parent
   * @param river is the [sub]river to be added to mrv.
   * @param trib_num is the number under which the river is registered.
   */
  public void putTributary(River mrv, CrossSection njun, River river, int trib_num) 
  throws Exception {
    // The river is linked into the tree first and then registered by number; if addTributary
    // throws, the river is never registered.
    mrv.addTributary(river, njun);
    // Registering a number that is already in use replaces the earlier river in the lookup table,
    // but that river stays in the tree.
    _rivers.put(new Integer(trib_num), river);
  }
    

/**
 * Instance data members.
 */

// FWSystem specific data



/**
* reads the deck file
* @param file_name the path of the deck file to parse
* @param print_flag not used
*/
public void readFLDWAVDeck(String file_name, boolean print_flag) 
throws Exception {
	String rtn="Routine FWSystem::readFLDWAVDeck";
	String iline = "";
	String message = "";

	// declare long lists of Strings to hold data from varying datagroups
	String
		jn = "",
		jnk = "0",
		nfgrf = "0",
		hdd = "",
		cll = "",
		cdod = "",
		qtd = "",
		ichan = "",
		icg  = "",
		hspd = "",
		spl = "",
		csd  = "",
		hgtd = "",
		cgd = "",
		ng = "",
		gsil = "",
		gwid = "",
		ptar = "",
		chtw = "",
		gzpl = "",
		embel2 = "",
		embw2 = "",
		embel1 = "",
		embw1 = "",
		brgw = "",
		cdbrg = "",
		tfh = "",
		dthdb = "",
		hfdd = "",
		bbd = "",
		zbch = "",
		ybmin = "",
		brexp = "",
		cpip = "",
		lq1 = "",
		tpg = "",
		rho = "",
		gama = "",
		yqi = "",
		gz1 = "",
		gzn = "",
		slfi = "",
		hsc = "",
		kam = "",
		chnmn = "",
		chnmx = "",
		sxs = "",
		fkc  = "",
		fmc = "",
		fkf = "",
		fmf = "",
		fko = "",
		fmo = "",
		hb = "",
		hf = "",
		b1 = "",
		b2 = "",
		b3 = "",
		b4 = "",
		b5 = "",
		b6 = "",
		y1 = "",
		y2 = "",
		y3 = "",
		y4 = "";

	String riv_name = "";
	int num_riv = 0;
	int i = 0;

	if (Message.isDebugOn) {
		Message.printDebug(5, rtn, " in readDeck");
	}

	// strip the extension and the directory to get the base name
	String fullyQualifiedBase = "";
	// A name with no dot is used whole; otherwise everything from the last dot on is dropped, for
	// example "dir/deck.dat" becomes "dir/deck".
	if( file_name.lastIndexOf('.') < 0 ) {
		fullyQualifiedBase = file_name;
	}
	else {
		fullyQualifiedBase = file_name.substring( 0, file_name.lastIndexOf('.') );
	}
	String fileSep = System.getProperty( "file.separator" );
	// Only the platform separator is looked for, so a path written with the other separator keeps
	// its directory in the base name.
	int lastBackSlash = fullyQualifiedBase.lastIndexOf( fileSep );
	if( lastBackSlash < 0 ) {
		_fileBase = fullyQualifiedBase;
	}
	else {
		_fileBase = fullyQualifiedBase.substring( lastBackSlash + 1, fullyQualifiedBase.length() );
	}
	Message.printStatus(0, rtn, new StringBuffer().append("reading ").append(_fileBase).toString() );

	if (Message.isDebugOn) {
		Message.printDebug(5, rtn,
		new StringBuffer().append("trying to open ").append(file_name).toString() );
	}
	BufferedReader fp = new BufferedReader(new FileReader( file_name ) );

	if (Message.isDebugOn) {
		Message.printDebug(1, rtn, "Creating Floodwave input Workspace" );
	}

	Vector msg = new Vector();
	Vector klpi = new Vector();

	// IF EOM IS NOT FOUND AN EXCEPTION IS THROWN
	int eom_flag = 0;
	i = 0;

	// Read in and store the message data. Read this until EOM reached,
	// at most 20 lines.

	iline = fp.readLine();
	if (Message.isDebugOn) {
		Message.printDebug(2, rtn, iline );
	}
	String input;

	// The message block ends at a line reading EOM, ignoring surrounding blanks; at most 20 lines
	// are accepted before it, and if none matches the read fails with an exception.
	while( (eom_flag == 0) && (i < 20) ) {
		if (Message.isDebugOn) {
			Message.printDebug(30, rtn, 
			new StringBuffer().append("eom flag = ").append(eom_flag).toString());
		}
		input = StringUtil.unpad(iline, " ", 3);
		if (Message.isDebugOn) {
			Message.printDebug(30, rtn, 
			new StringBuffer().append(" string input ").append(i)
			.append(" = '").append(input).append("'").toString());
		}
		if( ( input.equalsIgnoreCase( "EOM" ) ) ) {
			eom_flag = 1;
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, "setting eom_flag=1");
			}
		}
		else {
			// Each non-EOM line is stored as read and the next line is fetched only here, so the
			// EOM line itself is never stored.
			msg.addElement(iline);
			// read the next line
			iline = fp.readLine();
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, iline );
			}
			i = i + 1;
		}
	}
	if( eom_flag == 0 ) {
		message = "EOM not found in " + file_name;
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, message );
		}
		throw new Exception( message );
	} else {
	// the message has been read in. Stick the vector into _msg
		set_msg( msg );
	}

	// Datagroup 1
	iline = fp.readLine();
	if (Message.isDebugOn) {
		Message.printDebug(2, rtn, 
		new StringBuffer().append("reading NODESC line- ").append(iline).toString() );
	}

	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 1, fp, 7 );
		// Datagroup 1 is stored only when exactly seven values came back; any other count is
		// logged and the defaults are kept.
		if( tmp_vector.size() == 7 ) {
			set_epsy( ((String) tmp_vector.elementAt(0)).trim() );
			set_theta( ((String) tmp_vector.elementAt(1)).trim() );
			set_f1( ((String) tmp_vector.elementAt(2)).trim() );
			set_xfact( ((String) tmp_vector.elementAt(3)).trim() );
			set_dthyd( ((String) tmp_vector.elementAt(4)).trim() );
			set_dtout( ((String) tmp_vector.elementAt(5)).trim() );
			set_metric(StringUtil.atoi( ((String) tmp_vector.elementAt(6)).trim() ));
		}
		else {
			message = "Size of Format Read vector incorrect in DG 1";
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, message );
			}
		}
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 1";
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, message );
		}
	}

	// Datagroup 2
	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 2, fp, 8 );
		jn = ((String) tmp_vector.elementAt(0)).trim();
		set_nu( ((String) tmp_vector.elementAt(1)).trim() );
		set_itmax( ((String) tmp_vector.elementAt(2)).trim() );
		set_kwarm( ((String) tmp_vector.elementAt(3)).trim() );
		
		int kflpInteger = StringUtil.atoi(((String) tmp_vector.elementAt(4)).trim() );
		String kflpString = ((String) tmp_vector.elementAt(4)).trim();

		// values above 2 are treated as 2
		if( kflpInteger > 2 ) {
			kflpInteger = 2;
		}

		set_kflp( kflpInteger,  kflpString );

		set_net(StringUtil.atoi( ((String) tmp_vector.elementAt(5)).trim() ) );
		set_icond(StringUtil.atoi( ((String) tmp_vector.elementAt(6)).trim() ) );
		set_nmap( ((String) tmp_vector.elementAt(7)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 2";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 3
	try {
		Vector tmp_vector
		= null;
		tmp_vector =  FormatRead( 3, fp, 4 );
		set_nyqd( ((String) tmp_vector.elementAt(0)).trim() );
		set_kcg( ((String) tmp_vector.elementAt(1)).trim() );
		set_ncg( ((String) tmp_vector.elementAt(2)).trim() );
		set_kpres(StringUtil.atoi( ((String) tmp_vector.elementAt(3)).trim() ) );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 4";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 4
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 4, fp, 5 );
		set_ncs( ((String) tmp_vector.elementAt(0)).trim() );
		set_kpl(StringUtil.atoi( ((String) tmp_vector.elementAt(1)).trim() ) );
		jnk = ((String) tmp_vector.elementAt(2)).trim();

		// jnk is stored as its magnitude; a value below 1 (including 0) also sets the jnkminus
		// flag, but datagroup 6 below is read only for strictly negative jnk.
		set_jnk(Math.abs(StringUtil.atoi(jnk)));
		if (StringUtil.atoi(jnk) < 1) {
			set_jnkminus(true);
		}
		set_krevrs(StringUtil.atoi( ((String) tmp_vector.elementAt(3)).trim() ));
		nfgrf = ((String) tmp_vector.elementAt(4)).trim();
		set_nfgrf(Math.abs(StringUtil.atoi(nfgrf)));
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 4";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 5
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 5, fp, 5 );
		set_iobs(StringUtil.atoi( ((String) tmp_vector.elementAt(0)).trim() ));
		set_kterm(StringUtil.atoi( ((String) tmp_vector.elementAt(1)).trim() ));
		set_np(StringUtil.atoi( ((String) tmp_vector.elementAt(2)).trim() ));
		set_npst( ((String) tmp_vector.elementAt(3)).trim() );
		set_npend( ((String) tmp_vector.elementAt(4)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 5";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 6
	if( StringUtil.atoi( jnk ) < 0 ) {
		try {
			Vector tmp_vector
			=  null;
			tmp_vector =  FormatRead( 6, fp, 8 );
			set_tdbg1( ((String) tmp_vector.elementAt(0)).trim() );
			set_tdbg2( ((String) tmp_vector.elementAt(1)).trim() );
			set_jnkdbg(StringUtil.atoi( ((String) tmp_vector.elementAt(2)).trim() ));
			set_jdbg1( ((String) tmp_vector.elementAt(3)).trim() );
			set_jdbg2( ((String) tmp_vector.elementAt(4)).trim() );
			set_ldbg1( ((String) tmp_vector.elementAt(5)).trim() );
			set_ldbg2( ((String) tmp_vector.elementAt(6)).trim() );
			set_mcmdbg( ((String) tmp_vector.elementAt(7)).trim() );
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 6";
			Message.printDebug(2, rtn, message );
		}
	}

	// Datagroup 7
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 7, fp, 6 );
		set_teh( ((String) tmp_vector.elementAt(0)).trim() );

		String dthii = ((String) tmp_vector.elementAt(1)).trim();

		// Only the sign of dthii is kept as the flag (-1, 0 or 1) along with the raw text, whose
		// magnitude gives the entry count for datagroups 8 and 9.
		if( StringUtil.atof(dthii) < (float)0 ) {
			set_dthii(-1,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		if( StringUtil.atof(dthii) > (float)0 ) {
			set_dthii(1,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		if( StringUtil.atof(dthii) == 0.0 ) {
			set_dthii(0,  ((String) tmp_vector.elementAt(1)).trim() );
		}
		set_dthplt( ((String) tmp_vector.elementAt(2)).trim() );
		set_frdfr( ((String) tmp_vector.elementAt(3)).trim() );

		String dtexp = ((String) tmp_vector.elementAt(4)).trim();

		// dtexp is stored the same way as dthii: a sign flag plus the raw text.
		if( StringUtil.atof(dtexp) < (float)0 ) {
			set_dtexp(-1,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		if( StringUtil.atof(dtexp) > (float)0 ) {
			set_dtexp(1,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		if( StringUtil.atof(dtexp) == 0.0 ) {
			set_dtexp(0,  ((String) tmp_vector.elementAt(4)).trim() );
		}
		_mdt = ( (String) tmp_vector.elementAt(5)).trim();
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 7";
		Message.printDebug(2, rtn, message );
	}

	// Datagroup 8
	if( get_dthii() < 0 ) {
		try {
			int ndt = 0;

			// A negative dthii gives the number of values to read; for example "-6" reads six
			// values here and six more in datagroup 9.
			ndt = StringUtil.atoi(  get_dthii_value() );
			ndt = Math.abs( ndt );

			set_dthin( FormatRead( 8, fp, ndt ) ); 
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 8");
		}
	}

	// Datagroup 9
	if( get_dthii() < 0 ) {
		try {
			int ndt = 0;

			ndt = StringUtil.atoi(  get_dthii_value() );
			ndt = Math.abs( ndt );

			set_tdtin( FormatRead( 9, fp, ndt ) );
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 9");
		}
	}

	// nlev
	try {
		Vector tmp_vector
		=  null;
		tmp_vector =  FormatRead( 10, fp, 3 );
		String nlev = ((String) tmp_vector.elementAt(0)).trim();
		// set_nlev is expected to update the static _nlev, because every levee array below is
		// sized from it right after this call.
		set_nlev(StringUtil.atoi( nlev ));
		set_dhlv( ((String) tmp_vector.elementAt(1)).trim() );
		set_dthlv( ((String) tmp_vector.elementAt(2)).trim() );
	}
	catch ( Exception e ) {
		message = "Error reading in Datagroup 10";
		Message.printDebug(2, rtn, message );
	}

	//set up some prelim lev data
	String[] numlv = new String[FWSystem._nlev];
	String[] njfm = new String[FWSystem._nlev];
	String[] nifm = new String[FWSystem._nlev];
	String[] njto = new String[FWSystem._nlev];
	String[] nito = new String[FWSystem._nlev];
	int npond = 0;

	// DG11
	if ( FWSystem._nlev > 0 ) {

		for ( int i00 = 0; i00 < FWSystem._nlev; i00++) {

			try {
				Vector tmp_vector
					=  null;
				tmp_vector =  FormatRead( 11, fp, 4 );
				numlv[i00] = String.valueOf( i00 + 1 );
				njfm[i00] = ((String) tmp_vector.elementAt(0)).trim();
				nifm[i00] = ((String) tmp_vector.elementAt(1)).trim();
				njto[i00] = ((String) tmp_vector.elementAt(2)).trim();
				nito[i00] = ((String) tmp_vector.elementAt(3)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 11";
				Message.printDebug(2, rtn, message );
			}
		}

		// how many unique ponds exist?
		int pndflg = 0;
		int[] pndid = new int[FWSystem._nlev];
		for (i = 0; i < FWSystem._nlev; i++) {
			pndid[i] = 0;
		}

		// A pond is a levee target whose nito is 0; njto then names the pond, and each distinct
		// njto counts once. For example njto values 3, 3, 7 with nito 0 give two ponds.
		for (i = 0; i < FWSystem._nlev; i++) {		
			if( StringUtil.atoi( nito[i] ) == 0) {
				for (int j = 0; j < i; j++) {
					if( StringUtil.atoi( njto[i] ) == pndid[j]) {
						pndflg = 1;
					}
				}
				if (pndflg == 0) {
					// The pond count npond doubles as the next free slot in pndid, so pndid holds
					// the distinct pond ids in the order they were first seen.
					pndid[npond] = StringUtil.atoi( njto[i] );
					npond++;
				}
			}
			// The duplicate flag is reset for every levee so one match does not suppress later
			// ones.
			pndflg = 0;
		}
		message = "Number of unique ponds is ";
		
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, 
			new StringBuffer().append(message).append(npond).toString());
		}
		FWSystem._npond = npond;
	}

	// Datagroup 11.50
	int nmapInt 
	= StringUtil.atoi(FWSystem._instance.get_nmap());
	if( nmapInt > 0 ) {
		try {
			int idx = 0;
			Vector tmp_vector = null;
			Vector lst = new Vector();
			StringBuffer sb = new StringBuffer("");

			for( idx=0; idx<nmapInt; idx++) {

				tmp_vector =  FormatRead( 1150, fp, 4 );

				// Every mapping line adds four values to one flat list, so line n occupies entries
				// 4n to 4n+3.
				lst.add( ((String)tmp_vector.get(0)).trim() );
				lst.add( ((String)tmp_vector.get(1)).trim() );
				lst.add( ((String)tmp_vector.get(2)).trim() );
				lst.add( ((String)tmp_vector.get(3)).trim() );

				sb.append( String.valueOf( idx + 1 ) );
				sb.append( " " );
				// These always append entries 0 to 3 of the list, so every line in the text
				// repeats the first mapping line's values; the stored vector keeps them all.
				sb.append( (String)lst.get(0) );
				sb.append( " " );
				sb.append( (String)lst.get(1) );
				sb.append( " " );
				sb.append( (String)lst.get(2) );
				sb.append( " " );
				sb.append( (String)lst.get(3) );
				sb.append( " " );
			}

			set_nmapdata( sb.toString() );
			set_nmapdatavector( lst );
			set_fvdef( 1 );
			set_fvact( 1 );

		} // end of try block for DG 11.5
		catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading in Datagroup 11.5");
		}
	} // end if statement for DG 11.5

	// Datagroup 12
	num_riv = StringUtil.atoi(jn);
	
	String[] nbt = new String[num_riv];
	String[] npt1 = new String[num_riv];
	String[] npt2 = new String[num_riv];
	String[] mrv = new String[num_riv];
	String[] njun = new String[num_riv];
	String[] atf = new String[num_riv];
	String[] epqj = new String[num_riv];
	String[] cofw = new String[num_riv];
	String[] vwind = new String[num_riv];
	String[] winagl = new String[num_riv];

	for(i = 0; i < num_riv; i++) {
		try {
			if( i == 0 ) {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 12, fp, 7 );
				nbt[i] = ((String) tmp_vector.elementAt(0)).trim();
				npt1[i] = ((String) tmp_vector.elementAt(1)).trim();
				npt2[i] = ((String) tmp_vector.elementAt(2)).trim();
				// The first river is the mainstem, so its line has no parent, junction or atf
				// fields and these are filled with "0", which later marks it as already attached.
				mrv[i] = "0";
				njun[i] = "0";
				atf [i] = "0";
				epqj [i] = ((String) tmp_vector.elementAt(3)).trim();
				cofw [i] = ((String) tmp_vector.elementAt(4)).trim();
				vwind [i] = ((String) tmp_vector.elementAt(5)).trim();
				winagl [i] = ((String) tmp_vector.elementAt(6)).trim();
			}
			else {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 12, fp, 10 );
				nbt[i] = ((String) tmp_vector.elementAt(0)).trim();
				npt1[i] = ((String) tmp_vector.elementAt(1)).trim();
				npt2[i] = ((String) tmp_vector.elementAt(2)).trim();
				mrv[i] = ((String) tmp_vector.elementAt(3)).trim();
				njun[i] = ((String) tmp_vector.elementAt(4)).trim();
				int tmpInt = Integer.parseInt( njun[i] );
				// The junction index is read as 1-based and stored 0-based; for example a junction
				// of 5 is stored as "4" and later used to look up the parent's cross section.
				njun[i] = String.valueOf( tmpInt - 1);
				atf[i] = ((String) tmp_vector.elementAt(5)).trim();
				epqj[i] = ((String) tmp_vector.elementAt(6)).trim();
				cofw [i] = ((String) tmp_vector.elementAt(7)).trim();
				vwind[i] = ((String) tmp_vector.elementAt(8)).trim();
				winagl[i] = ((String) tmp_vector.elementAt(9)).trim();
			}//end else
		} //end try block
		catch ( Exception e ) {
			message = "Error reading in Datagroup 12";
			Message.printDebug(2, rtn, message );
		}

	} //end DO loop

	// DG 13
	String[] ku = new String [num_riv];
	String[] kd = new String [num_riv];
	String[] nql = new String [num_riv];
	String[] ngage = new String [num_riv];
	String[] nrcm1 = new String [num_riv];
	String[] nqcm = new String [num_riv];
	String[] nstr = new String [num_riv];

	for (int i1 = 0; i1 < num_riv; i1++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 13, fp, 7 );
			ku[i1] = ((String) tmp_vector.elementAt(0)).trim();
			kd[i1] = ((String) tmp_vector.elementAt(1)).trim();
			nql[i1] = ((String) tmp_vector.elementAt(2)).trim();
			ngage[i1] = ((String) tmp_vector.elementAt(3)).trim();
			nrcm1[i1] = ((String) tmp_vector.elementAt(4)).trim();
			nqcm[i1] = ((String) tmp_vector.elementAt(5)).trim();
			nstr[i1] = ((String) tmp_vector.elementAt(6)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 13";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG14
	String[] mixf = new String [num_riv];
	String[] mud = new String [num_riv];
	String[] kftr = new String [num_riv];
	String[] klos = new String [num_riv];
	
	for (int i2 = 0; i2 < num_riv; i2++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 14, fp, 4 );
			mixf[i2] = ((String) tmp_vector.elementAt(0)).trim();
			mud[i2] = ((String) tmp_vector.elementAt(1)).trim();
			kftr[i2] = ((String) tmp_vector.elementAt(2)).trim();
			klos[i2] = ((String) tmp_vector.elementAt(3)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 14";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG15
	boolean flag = false;
	int test = 0;
	int num_lpi = 0;
	// One lpi value is read for each river whose mixf is 5, all from a single group.
	for (int i4 = 0; i4 < num_riv; i4++) {
		test = StringUtil.atoi(mixf[i4]);
		if( test == 5) {
			flag = true;
			num_lpi++;
		}
	}

	if ( flag ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 15, fp, num_lpi );
			klpi = tmp_vector;
			// placeholders for the other rivers, so that klpi is indexed by river number
			for (int i4 = 0; i4 < num_riv; i4++) {
				if (StringUtil.atoi(mixf[i4]) != 5) klpi.insertElementAt("", i4);
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 15";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG16
	int cnt = 0;
	flag = false;
	int mud_riv = 0;
	test = 0;
	for (int i5 = 0; i5 < num_riv; i5++) {
		test = StringUtil.atoi(mud[i5]);
		if( test != 0 ) {
			flag = true;
			mud_riv++;
		}
	}
	String[] uw1 = new String [num_riv];
	String[] vis1 = new String [num_riv];
	String[] shr1 = new String [num_riv];
	String[] powr1 = new String [num_riv];
	String[] iwf1 = new String [num_riv];

	if ( flag ) {
		for (int i6 = 0; i6 < num_riv; i6++) {
			try {
				test = StringUtil.atoi(mud[i6]);
				// Only a positive mud reads a datagroup 16 line; with mud 1 all five values are
				// kept, while any other positive value keeps only the first and zeroes the rest.
				if( test > 0 ) {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 16, fp, 5 );
					uw1[i6] = ((String) tmp_vector.elementAt(0)).trim();
					if( test == 1 ) {
						vis1[i6] = ((String) tmp_vector.elementAt(1)).trim();
						shr1[i6] = ((String) tmp_vector.elementAt(2)).trim();
						powr1[i6] = ((String) tmp_vector.elementAt(3)).trim();
						iwf1[i6] = ((String) tmp_vector.elementAt(4)).trim();
					}
					else {
						vis1[i6] = "0";
						shr1[i6] = "0";
						powr1[i6] = "0";
						iwf1[i6] = "0";
					}
				}//end of if test > 0
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 16";
				Message.printDebug(2, rtn, message );
			}
		}
	}// end of if flag

	//DG17
	
	flag = false;
	int flow_loss = 0;
	test = 0;
	for (int i7 = 0; i7 < num_riv; i7++) {
		test = StringUtil.atoi(klos[i7]);
		if( test != 0 ) {
			flag = true;
			flow_loss++;
		}
	}
	String[] xlos1 = new String [num_riv];
	String[] xlos2 = new String [num_riv];
	String[] qlos = new String [num_riv];
	String[] alos = new String [num_riv];
	
	if ( flag ) {	
		// One loss line per river with klos set, stored by river index.
		for( int i8 = 0; i8 < num_riv; i8++) if (StringUtil.atoi(klos[i8]) != 0) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 17, fp, 4 );
				xlos1[i8] = ((String) tmp_vector.elementAt(0)).trim();
				xlos2[i8] = ((String) tmp_vector.elementAt(1)).trim();
				qlos[i8] = ((String) tmp_vector.elementAt(2)).trim();
				alos[i8] = ((String) tmp_vector.elementAt(3)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 17";
				Message.printDebug(2, rtn, message );
			}
		}
	}// end of if flag

	int max = 0;
	for (int i10 = 0; i10 < num_riv; i10++) {
		int num_xs = StringUtil.atoi(nbt[i10]);	
		if ( num_xs > max ) {
			max = num_xs;
		}
	}
	// Per-river arrays are sized for the largest river; a river with fewer cross sections leaves
	// the rest null.
	String[][] xt = new String [num_riv][max];
	String[][] dxm = new String [num_riv][max];
	String[][] krcht = new String [num_riv][max];

	for (int i11 = 0; i11 < num_riv; i11++) {
		try{
			cnt = StringUtil.atoi(nbt[i11]);
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 18, fp, cnt );
			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					xt[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
			else {
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn, "FormatRead returns null");
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 18";
			Message.printDebug(2, rtn, message );
		}
		try{
			// Distances and reach types exist for the nbt-1 reaches between cross sections, not
			// for the cross sections themselves.
			cnt = StringUtil.atoi(nbt[i11])-1;
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 19, fp, cnt );
			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					dxm[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 19";
			Message.printDebug(2, rtn, message );
		}
		try{
			cnt = StringUtil.atoi(nbt[i11])-1;
			Vector tmp_vector 
			=  new Vector();
			tmp_vector = FormatRead( 20, fp, cnt );
			if (Message.isDebugOn) {
				Message.printWarning(5, rtn, 
				new StringBuffer().append("krcht vector =").append(tmp_vector.toString()).toString() );
			}

			if ( tmp_vector != null ) {
				for ( int i12 = 0; i12 < cnt; i12++ ) {
					krcht[i11][i12] = ((String) tmp_vector.elementAt(i12)).trim();
				}
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 20";
			Message.printDebug(2, rtn, message );
		}
	}

	// DG 21
	String[] hwlv = new String [FWSystem._nlev];
	String[] wclv = new String [FWSystem._nlev];
	String[] tflv = new String [FWSystem._nlev];
	String[] blvmx = new String [FWSystem._nlev];
	String[] hflv = new String [FWSystem._nlev];
	String[] hlvmn = new String [FWSystem._nlev];
	String[] slv = new String [FWSystem._nlev];
	String[] hplv = new String [FWSystem._nlev];
	String[] dplv = new String [FWSystem._nlev];

	if( FWSystem._nlev > 0 ) {
		for ( i = 0; i < FWSystem._nlev; i++) {

			try{
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 21, fp, 7 );
				hwlv[i] = ((String) tmp_vector.elementAt(0)).trim();
				wclv[i] = ((String) tmp_vector.elementAt(1)).trim();
				tflv[i] = ((String) tmp_vector.elementAt(2)).trim();
				blvmx[i] = ((String) tmp_vector.elementAt(3)).trim();
				hflv[i] = ((String) tmp_vector.elementAt(4)).trim();
				hlvmn[i] = ((String) tmp_vector.elementAt(5)).trim();
				slv[i] = ((String) tmp_vector.elementAt(6)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 21";
				Message.printDebug(2, rtn, message );
			}
			// breach stuff
			if( StringUtil.atof(wclv[i]) < 0 ) {
				try{
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 22, fp, 2 );
					hplv[i] = ((String) tmp_vector.elementAt(0)).trim();
					dplv[i] = ((String) tmp_vector.elementAt(1)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 22";
					Message.printDebug(2, rtn, message );
				}
			}

		} //end of for loop 
	} // end DG21 & DG22 

	if (Message.isDebugOn) {
		Message.printDebug(2, rtn,
		new StringBuffer().append("Generating initial topology for ").append(num_riv).append(" rivers").toString());
	}

	int num_xs = 0;
	River river;
	// the rivers are passed over repeatedly so that a tributary whose parent
	// is not built yet is attached on a later pass; the mainstem is built on
	// the first pass only
	for (int j1 = 0; j1 < num_riv; j1++) {

		// The mainstem (index 0) is built only on the first pass; later passes start at 1 and only
		// attach tributaries whose parent has already been attached, which is marked by its mrv
		// being reset to "0".
		for (int i20 = (j1 == 0) ? 0 : 1; i20 < num_riv; i20++) {			
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, 
				new StringBuffer().append("River ").append(i20).toString());
			}
			try{

				// create the river

				if( i20 == 0 ) { //MAINSTEM

					// The mainstem always gets id "1" and visible name "0"; tributaries get id i+1
					// and visible name i.
					river = new River("1");
					river.setVisibleName("0");
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "define new river");
					}
					_instance.setMainstem( river );
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "set mainstem on instance");
					}
					// create the cross sections

					num_xs = StringUtil.atoi(nbt[i20]);
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append("num_xs = ").append(num_xs).toString());				
					}

					river = getMainstem();

					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, "set river=getMainstem()");
					}
					// set the attributes of the mainstem

					try {
						river.set_npt1(npt1[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set npt1");
						}
						river.set_npt2(npt2[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set npt2");
						}
						river.set_epqj(epqj[i20]);				
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set epqj");
						}
						river.set_cofw(cofw[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set cofw");
						}												
						river.set_vwind(vwind[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set vwind");
						}																
						river.set_winagl(winagl[i20]);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set winagl");
						}
						river.set_ku(StringUtil.atoi(ku[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set ku");
						}

						river.set_kd(StringUtil.atoi(kd[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set kd");
						}
						int riv_nqcm = StringUtil.atoi(nqcm[i20]);
						
						// Only the magnitude of nqcm is stored; a negative nqcm also selects
						// manning function 2.
						river.set_nqcm(new StringBuffer("").append(Math.abs(riv_nqcm)).toString());
						if( riv_nqcm < 0 ) { 
							river.set_manning_function(2); 
						}
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set nqcm");
						}
						river.set_mixf(StringUtil.atoi(mixf[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set mixf");
						}
						river.set_nstr(nstr[i20]);
						// Mud values 0, 1 and 2 are accepted here; anything else aborts the
						// mainstem and returns from the read.
						if( StringUtil.atoi(mud[i20]) == 0 ) { 
							river.set_mud( false );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(false);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						}
						else if( StringUtil.atoi(mud[i20]) == 1 ) { 
							river.set_mud( true );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						} else if( StringUtil.atoi(mud[i20]) == 2 ) {
							river.set_mud( 2 );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud");
							}
							river.set_mud_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set mud defined");
							}
						} else { 
							message = " error setting mud flow on river";
							Message.printDebug(2, rtn, message);
							throw(new Exception (message) );
						}

						river.set_kftr(StringUtil.atoi(kftr[i20]));
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set kftr");
						}

						if( StringUtil.atoi(klos[i20]) == 0 ) { 
							river.set_klos(false) ;	
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos");
							}
							river.set_klos_defined(false) ;	
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos defined");
							}
						}
						else if( StringUtil.atoi(klos[i20]) == 1 ) {
							river.set_klos( true );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos");
							}
							river.set_klos_defined(true);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klos defined");
							}
						} else {
							message = " error setting losses on river";
							Message.printDebug(2, rtn, message);
							throw (new Exception (message));
						}

						if( StringUtil.atoi(mixf[i20]) == 5 ) {
							river.set_klpi( (String) klpi.elementAt(i20) );
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set klpi");
							}
						}

						// the following are only set on rivers with mud > 0
						if( StringUtil.atoi(mud[i20]) > 0 ) {
							river.set_uw1(uw1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set uw1");
							}
							river.set_vis1(vis1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set vis1");
							}
							river.set_shr1(shr1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set shr1");
							}
							river.set_powr1(powr1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set powr1");
							}
							river.set_iwf1(StringUtil.atoi(iwf1[i20]));
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set iwf1");
							}
						}

						if( StringUtil.atoi(klos[i20]) > 0 ) {
							river.set_xlos1(xlos1[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set xlos1");
							}
							river.set_xlos2(xlos2[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set xlos2");
							}
							river.set_qlos(qlos[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set qlos");
							}
							river.set_alos(alos[i20]);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set alos");
							}  
						}

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"Instantiated mainstem" );
						}
					}//end of try block
					catch( Exception e ) {
						Message.printDebug(2, rtn, "Error setting mainstem");
						Message.printDebug(2, rtn, e);
						// A failure in the mainstem's attributes ends the whole read here and
						// leaves the rest of the deck unread.
						return;
					}// end of catch block

					// set the mainstem xs's, the id is the 1-based order of the xs

					try {

						for(int j=0; j < num_xs; j++) {
							String tmp_name = xt[i20][j];
							// Cross section ids are their 1-based positions along the river, while
							// their visible names are the xt values.
							CrossSection xs = new CrossSection( Integer.toString(j + 1));
							xs.setVisibleName( tmp_name );
							river.addCrossSection( xs, xt[i20][j] );
							xs.set_xt(xt[i20][j], false);
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("xt = ").append(xs.get_xt().toString()).toString());
							}
							// only the first nbt-1 xs have the following:
							if(j < num_xs - 1)
							{
								xs.set_dxm(dxm[i20][j]);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("dxm = ").append(xs.get_dxm().toString()).toString());
								}
								xs.set_krcht(StringUtil.atoi(krcht [i20][j]));
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("krcht = ").append(xs.get_krcht()).toString());
								}
							}

							if (Message.isDebugOn)
							{
								Message.printDebug(2, rtn, new StringBuffer().append("nlev =").append(_nlev).toString());
								Message.printDebug(2, rtn, new StringBuffer().append("size of njfm=").append(njfm.length).toString());
								Message.printDebug(2, rtn, new StringBuffer().append("size of nifm=").append(nifm.length).toString());
							}
							for (int k=0; k < FWSystem._nlev; k++) {
								//no cross refs here- all 1 based
								if ((i20 == (StringUtil.atoi(njfm[k]) -1)) &&
									(j == (StringUtil.atoi(nifm[k]) -1) )) {
									if(xs.getLeveeRight() == null) {
										xs.defineLeveeRight();
										xs.activateLeveeRight();
										if (Message.isDebugOn) {
											Message.printDebug(2, rtn,
											new StringBuffer().append("activated RIGHT Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
										}
										xs.getLeveeRight().set_numlv(numlv[k]);
										xs.getLeveeRight().set_njto(njto[k]);
										xs.getLeveeRight().set_nito(nito[k]);
										// A nito of 0 means the levee flows into a pond, which is
										// recorded as flow-to 1.
										if (StringUtil.atoi(nito[k]) == 0) {
											xs.getLeveeRight().setFlowTo(Levee.TO_POND);
										}
										xs.getLeveeRight().set_hwlv(hwlv[k]);
										xs.getLeveeRight().set_wclv(wclv[k]);
										xs.getLeveeRight().set_tflv(tflv[k]);
										xs.getLeveeRight().set_blvmx(blvmx[k]);
										xs.getLeveeRight().set_hflv(hflv[k]);
										xs.getLeveeRight().set_hlvmn(hlvmn[k]);
										xs.getLeveeRight().set_slv(slv[k]);
										if(StringUtil.atof(xs.getLeveeRight().get_wclv()) < 0) {
											xs.getLeveeRight().set_hplv(hplv[k]);
											xs.getLeveeRight().set_dplv(dplv[k]);
										}
									}
									else {
										xs.defineLeveeLeft();
										xs.activateLeveeLeft();
										if (Message.isDebugOn) {
											Message.printDebug(2, rtn,
											new StringBuffer().append("activated Left Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
										}
										xs.getLeveeLeft().set_numlv(numlv[k]);
										xs.getLeveeLeft().set_njto(njto[k]);
										xs.getLeveeLeft().set_nito(nito[k]);
										if (StringUtil.atoi(nito[k]) == 0) {
											xs.getLeveeLeft().setFlowTo(Levee.TO_POND);
										}
										xs.getLeveeLeft().set_hwlv(hwlv[k]);
										xs.getLeveeLeft().set_wclv(wclv[k]);
										xs.getLeveeLeft().set_tflv(tflv[k]);
										xs.getLeveeLeft().set_blvmx(blvmx[k]);
										xs.getLeveeLeft().set_hflv(hflv[k]);
										xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
										xs.getLeveeLeft().set_slv(slv[k]);
										if(StringUtil.atof(xs.getLeveeLeft().get_wclv()) < 0) {
											xs.getLeveeLeft().set_hplv(hplv[k]);
											xs.getLeveeLeft().set_dplv(dplv[k]);
										}
										k = FWSystem._nlev;
									}
								}
							}

						} //end DO loop for NBT
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"Instantiated mainstem XS" );
						}
					} // end try block for mainstem XS
					catch (Exception e) {
						Message.printDebug(2, rtn,
						"Error setting mainstem XS");
					}
				} //end if mainstem
				else {

					//for tributaries
					int nMRV = StringUtil.atoi(mrv[i20]);
					int nNJUN = StringUtil.atoi(njun[i20]);

					//add onto the MRV river!!
					if( (nMRV != 0) && (StringUtil.atoi(mrv[nMRV - 1]) == 0) ) {

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, new StringBuffer().append("Attempting to instantiate trib ").append(i20).toString());
						}
						String nam = Integer.toString(i20);	
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, new StringBuffer().append("nam = ").append(nam).toString());
						}
						River trib = new River(Integer.toString(i20 + 1));
						trib.setVisibleName(nam);							
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,"declare trib as new river" );
						}

						// set river attributes

						try {
							trib.set_npt1(npt1[i20]);
							trib.set_npt2(npt2[i20]);
							trib.set_atf(atf[i20]);
							trib.set_epqj(epqj[i20]);
							trib.set_cofw(cofw[i20]);
							trib.set_vwind(vwind[i20]);
							trib.set_winagl(winagl[i20]);
							trib.set_ku(StringUtil.atoi(ku[i20]));
							trib.set_kd(StringUtil.atoi(kd[i20]));																							
							int trib_nqcm = StringUtil.atoi(nqcm[i20]);
							trib.set_nqcm(new StringBuffer("").append(Math.abs(trib_nqcm)).toString());
							if( trib_nqcm < 0 ) { 
								trib.set_manning_function(2); 
							}
							trib.set_mixf(StringUtil.atoi(mixf[i20]));
							trib.set_nstr(nstr[i20]);
							// Unlike the mainstem, a tributary accepts only mud 0 or 1; a value of
							// 2 throws and leaves this tributary's attributes partly set.
							if( StringUtil.atoi(mud[i20]) == 0 ) { 
								trib.set_mud( false );
								trib.set_mud_defined(false);
							}
							else if( StringUtil.atoi(mud[i20]) == 1 ) { 
								trib.set_mud( true );
								trib.set_mud_defined(true);
							} else { 
								message = " error setting mud flow on river";
								Message.printDebug(2, rtn, message);
								throw(new Exception (message) ); 
							}

							if( StringUtil.atoi(klos[i20]) == 0 ) { 
								trib.set_klos(false) ;		
								trib.set_klos_defined(false) ;		
							}
							else if( StringUtil.atoi(klos[i20]) == 1 ) {
								trib.set_klos( true );
								trib.set_klos_defined(true);
							} else { 
								message = " error setting losses on trib";
								Message.printDebug(2, rtn, message);
								throw (new Exception (message) );
							}								

							if( StringUtil.atoi(mixf[i20]) == 5 ) {
								trib.set_klpi( (String) klpi.elementAt(i20) );
							}

							// the following are only set on rivers with mud > 0
							if( StringUtil.atoi(mud[i20]) > 0 ) {
								trib.set_uw1(uw1[i20]);
								trib.set_vis1(vis1[i20]);
								trib.set_shr1(shr1[i20]);
								trib.set_powr1(powr1[i20]);
								trib.set_iwf1(StringUtil.atoi(iwf1[i20]));
							}

							trib.set_kftr(StringUtil.atoi(kftr[i20]));
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, "set kftr");
							}

							if( StringUtil.atoi(klos[i20]) > 0 ) {
								trib.set_xlos1(xlos1[i20]);
								trib.set_xlos2(xlos2[i20]);
								trib.set_qlos(qlos[i20]);
								trib.set_alos(alos[i20]);
							}							

							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("Instantiated trib").append(i20).toString()); 
							}
						}//end of try block 
						catch( Exception e ) {
							Message.printDebug(2, rtn, 
							"Error setting temp trib vars");
						}

						// The parent is looked up by its 1-based river number; the junction index
						// was already made 0-based when read.
						River parent = getRiver(nMRV);
						CrossSection main_xs = parent.getXSectionMgr().getCrossSection(nNJUN);

						trib.set_mrv( parent );
						trib.set_njun( main_xs );

						// Add the tribs
						_instance.putTributary(parent, main_xs, trib, i20+1);

						// mark this river as attached
						mrv[i20] = "0";
						njun[i20] = "0";

						// set each xs for this new river
						try {
							CrossSection xs = new CrossSection( "" );
							num_xs = StringUtil.atoi(nbt[i20]);

							for(int j = 0; j < num_xs; j++) {
								String tmp_name = xt [i20][j];
								xs = new CrossSection( Integer.toString(j +1));

								// add the xs
								xs.setVisibleName( tmp_name );
								trib.addCrossSection( xs, xt[i20][j] );
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn,
									new StringBuffer().append("added xs ").append(j).toString() );
								}

								// set xt
								xs.set_xt(xt[i20][j], false);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set xt");
								}

								// only the first nbt-1 xs have the following:
								if(j < num_xs - 1) {
									xs.set_dxm(dxm[i20][j]);
									if (Message.isDebugOn) {
										Message.printDebug(2, rtn, "set dxm");
									}
									xs.set_krcht(StringUtil.atoi(krcht [i20][j]));
									if (Message.isDebugOn) {
										Message.printDebug(2, rtn, "set krcht");
									}
								}

								for (int k=0; k < FWSystem._nlev; k++) {																																								
									if ((i20 == (StringUtil.atoi(njfm[k]) -1) ) &&
										(j == (StringUtil.atoi(nifm[k]) -1) )) {
										if(xs.getLeveeRight() == null) {
											xs.defineLeveeRight();
											xs.activateLeveeRight();
											if (Message.isDebugOn) {
												Message.printDebug(2, rtn,
												new StringBuffer().append("activated RIGHT Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
											}
											xs.getLeveeRight().set_numlv(numlv[k]);
											xs.getLeveeRight().set_njto(njto[k]);
											xs.getLeveeRight().set_nito(nito[k]);
											if (StringUtil.atoi(nito[k]) == 0) {
												xs.getLeveeRight().setFlowTo(Levee.TO_POND);
											}
											xs.getLeveeRight().set_hwlv(hwlv[k]);
											xs.getLeveeRight().set_wclv(wclv[k]);
											xs.getLeveeRight().set_tflv(tflv[k]);
											xs.getLeveeRight().set_blvmx(blvmx[k]);
											xs.getLeveeRight().set_hflv(hflv[k]);
											xs.getLeveeRight().set_hlvmn(hlvmn[k]);
											xs.getLeveeRight().set_slv(slv[k]);
											if(StringUtil.atof(xs.getLeveeRight().get_wclv()) < 0) {
												xs.getLeveeRight().set_hplv(hplv[k]);
												xs.getLeveeRight().set_dplv(dplv[k]);
											}
										}
										else {
											xs.defineLeveeLeft();
											xs.activateLeveeLeft();
											if (Message.isDebugOn) {
												Message.printDebug(2, rtn, 
												new StringBuffer().append("activated Left Levee ").append(k).append(" on xs").append(j).append(" where nito is ").append(nito[k]).toString());
											}
											xs.getLeveeLeft().set_numlv(numlv[k]);
											xs.getLeveeLeft().set_njto(njto[k]);
											xs.getLeveeLeft().set_nito(nito[k]);
											if (StringUtil.atoi(nito[k]) == 0) {
												xs.getLeveeLeft().setFlowTo(Levee.TO_POND);
											}
											xs.getLeveeLeft().set_hwlv(hwlv[k]);
											xs.getLeveeLeft().set_wclv(wclv[k]);
											xs.getLeveeLeft().set_tflv(tflv[k]);
											xs.getLeveeLeft().set_blvmx(blvmx[k]);
											xs.getLeveeLeft().set_hflv(hflv[k]);
											xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
											xs.getLeveeLeft().set_slv(slv[k]);
											if(StringUtil.atof(xs.getLeveeLeft().get_wclv()) < 0) {
												xs.getLeveeLeft().set_hplv(hplv[k]);
												xs.getLeveeLeft().set_dplv(dplv[k]);
											}
											k = FWSystem._nlev;
										}
									}																																
								}

							} //end DO loop for NBT

							if (Message.isDebugOn) {
								Message.printDebug(2, rtn,
								new StringBuffer().append("Instantiated river ").append(i20).append(" XS").toString() );
							}
						} // end try block for  XS
						catch (Exception e) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("Error setting XS on trib ").append(i20).toString());
						}

					} //end else to assign trib
				}
			}//end try block
			catch (Exception e) {
				Message.printDebug(2, rtn, "Error building initial river topology");
			}

		}//end inner DO loop for rivers
	}// end of j1 loop for rivers

	// read ponds...
	String[] hpond = new String[npond];
	// Every pond has exactly eight area values and eight elevation values.
	String[][] sapond = new String[npond][8];
	String[][] hsap = new String[npond][8];
	int j;
	for (j = 0; j < npond; j++) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 23, fp, 1);
			hpond[j] = ((String) tmp_vector.elementAt(0)).trim();
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 23";
			Message.printDebug(2, rtn, message );
		}
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 24, fp, 8);
			for (int k=0;k<8;k++) {
				sapond[j][k] = ((String) tmp_vector.elementAt(k)).trim();
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 24";
			Message.printDebug(2, rtn, message );
		}
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 25, fp, 8);
			for (int k=0;k<8;k++) {
				hsap[j][k] = ((String) tmp_vector.elementAt(k)).trim();
			}
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 25";
			Message.printDebug(2, rtn, message );
		}
	}
	for (i=0; i<npond; i++) {		
		Vector tmp_vector2 = new Vector( 8 );
		Vector tmp_vector3 = new Vector( 8 );
		//make a new pond every time we need one
		Pond p = new Pond();
		// Pond numbers are 1-based, in the order the ponds are read.
		p.setNumber( i + 1 );
		p.set_hpond(hpond[i]);

		for(j=0;j<8;j++) {
			tmp_vector2.addElement( sapond[i][j] );
		}
		p.set_sapond( tmp_vector2 );

		for(j=0;j<8;j++) {
			tmp_vector3.addElement( hsap[i][j] );
		}
		p.set_hsap( tmp_vector3 );
		_ponds.addElement(p);
	} // end loop over ponds

	// initialize some data types
	CrossSection xs = new CrossSection("");
	Vector sar = new Vector();
	Vector hsar= new Vector(); 
	Vector hcresl= new Vector(); 
	Vector cresl= new Vector(); 
	Vector qtt= new Vector(); 
	Vector tqt= new Vector(); 
	Vector rhi= new Vector(); 
	Vector rqi= new Vector(); 
	Vector tght= new Vector(); 
	Vector ght= new Vector(); 
	Vector tcg= new Vector(); 
	Vector qg= new Vector(); 
	Vector cgcg= new Vector(); 

	Vector polh= new Vector(); 
	Vector itwt= new Vector(); 
	Vector brghs= new Vector(); 
	Vector brgbs= new Vector(); 
	Vector ql = new Vector();
	Vector st1 = new Vector();									
	Vector t1 = new Vector();									
	Vector stn = new Vector();									
	Vector yqd = new Vector();									
	Vector qyqd = new Vector();									
	Vector ifxc = new Vector();									
	Vector hs = new Vector();									
	Vector bs = new Vector();									
	Vector bsl = new Vector();									
	Vector bsr = new Vector();	
	Vector hkc = new Vector();									
	Vector qkc = new Vector();	
	Vector bss = new Vector();									
	Vector snm = new Vector();									
	Vector ncm = new Vector();									
	Vector cm = new Vector();									
	Vector cml = new Vector();									
	Vector cmr= new Vector();									
	Vector yqcm = new Vector();												

	int n_dams = 0;
	int tmp_krcht;
	for( i = 0; i < num_riv; i++) {

		for( j = 0; j < StringUtil.atoi(nbt[i]) - 1; j++ ) {
			tmp_krcht = StringUtil.atoi(krcht[i][j]);
			// Reach types 10 to 30 count as dams.
			if( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) ) {
				n_dams++;
			}
		}

		// Structure data is attached per reach, of which a river has nbt-1.
		int xsCount = StringUtil.atoi(nbt[i]) - 1;
		for( j = 0; j < xsCount; j++ ) {

			//check to see xs is dam, enclosure,lock & dam,gate, or fech

			tmp_krcht = StringUtil.atoi(krcht[i][j]);
			int prev_krcht = -1;
			int prev_j = j - 1;
			if( prev_j > -1) {
				prev_krcht = StringUtil.atoi(krcht[i][prev_j]);
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn, 
				new StringBuffer().append("tmp_krcht = ").append(tmp_krcht).append(", prev_krcht = ").append(prev_krcht).toString());
			}
			if( tmp_krcht > 9 ) {

				// This loop repeats the same search for each river, but always on river i, and
				// stops at the first cross section whose xt matches; xs is left at the last one
				// checked if none matches.
				for( int k = 0; k < num_riv; k++) {

					River tmp_river =
						(River) _instance.getNode(FWComponent.RIVER, Integer.toString( i+1 ));

					if(tmp_river == null) {
						Message.printDebug(2, rtn, "tmp_river is null!!!");
					}
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append("got river ").append(tmp_river.getVisibleName()).toString() );
					}
					int tmp_cnt = tmp_river.getXSectionMgr().getNumberOfCrossSections();
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn, 
						new StringBuffer().append(" num xs = ").append(tmp_cnt).toString() );
					}

					// find the cross section with this xt
					for( int kk = 0; kk < tmp_cnt; kk++) {
						xs = tmp_river.getXSectionMgr().getCrossSection(kk);

						if( xs.get_xt().equalsIgnoreCase( xt[i][j]) ) {
							if (Message.isDebugOn) {
								Message.printDebug(2, rtn, 
								new StringBuffer().append("xs is").append(kk).toString() );
							}
							kk = tmp_cnt;
						}
					}

				} // end K DO loop

				if( ( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) ) || 
					( tmp_krcht == CrossSection.KRCHT_LEVEL_POOL ) ) {
					// set up either dam, enclosure,lock & dam, gate, or fech
					// krcht = 4 is a dam enclosure

					if( tmp_krcht == CrossSection.KRCHT_LEVEL_POOL ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 4");														
						}
					}
					if( tmp_krcht == CrossSection.KRCHT_DAM ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 10");
						}
					}
					if( tmp_krcht == CrossSection.KRCHT_RATING_CURVE ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 11");														
						}
					}
					if( tmp_krcht == 12 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {														
							Message.printDebug(2, rtn, "activated dam krcht 12");
						}
					}
					if( tmp_krcht == CrossSection.KRCHT_DAM_MULT_GATE ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 14");														
						}
					}
					if( tmp_krcht == CrossSection.KRCHT_DAM_AVG_GATE ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 15");
						}
					}
					if( tmp_krcht == 21 ) {
						xs.defineDam();
						xs.activateDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated dam krcht 21");														
						}
					}
					// The area/elevation curve is read only for the first structure on a river or
					// one that follows an enclosure (type 4).
					if( ( tmp_krcht > 9 ) && ( tmp_krcht < 31 ) &&
						( ( prev_krcht == 4 ) || ( prev_krcht == -1 ) ) ) {
						// read in area/elev if member of enclosure

						try {
							sar = FormatRead( 26, fp, 8 );
						}
						catch ( Exception e ) {
							Message.printDebug(2, rtn,
							"Error reading in Datagroup 26");
						}

						try {
							hsar = FormatRead( 27, fp, 8 );
						}
						catch ( Exception e ) {
							Message.printDebug(2, rtn,
							"Error reading in Datagroup 27");
						}

						xs.getDam().defineAreaElevCurve(8);
						xs.getDam().activateAreaElevCurve();
						xs.getDam().set_sar(sar);
						xs.getDam().set_hsar(hsar);

					} // end processing AEC

					// read in dams and spillways, DG 28 then 29
					
					boolean bUseRC = false;
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 28, fp, 6 );
						// the first field is read but not used
						((String) tmp_vector.elementAt(0)).trim();
						hdd = ((String) tmp_vector.elementAt(1)).trim();
						cll = ((String) tmp_vector.elementAt(2)).trim();
						cdod = ((String) tmp_vector.elementAt(3)).trim();
						qtd = ((String) tmp_vector.elementAt(4)).trim();
						ichan = ((String) tmp_vector.elementAt(5)).trim();
						
					} catch ( Exception e ) {
						message = "Error reading in Datagroup 28";
						Message.printDebug(2, rtn, message );
					}
					
					Dam dam = xs.getDam();
					if (dam == null) {
						xs.defineDam();
						xs.activateDam();
						dam = xs.getDam();
					}

					dam.set_hdd(hdd);
					dam.set_cll(cll);
					dam.set_cdod(cdod);
					dam.set_qtd(qtd);
					dam.set_ichan(ichan);

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 29, fp, 6 );
						icg = ((String) tmp_vector.elementAt(0)).trim();
						hspd = ((String) tmp_vector.elementAt(1)).trim();
						spl = ((String) tmp_vector.elementAt(2)).trim();
						csd = ((String) tmp_vector.elementAt(3)).trim();
						hgtd = ((String) tmp_vector.elementAt(4)).trim();
						cgd = ((String) tmp_vector.elementAt(5)).trim();

						dam.set_icg(icg);
						dam.set_cgd(cgd);
						dam.set_hgtd(hgtd);
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 29";
						Message.printDebug(2, rtn, message );
					}
					
					// all dam and spillway values zero means a rating curve is used
					bUseRC = false;
					// When every dam and spillway value parses as zero, a rating curve is used and
					// the variable crest weir below is skipped.
					if( ( (StringUtil.atof(hdd) == 0.0) && (StringUtil.atof(cll) == 0.0) ) &&
						( ( ( StringUtil.atof(cdod) == 0.0) && (StringUtil.atof(qtd) == 0.0) ) &&
						( (StringUtil.atof(ichan) == 0.0) && (StringUtil.atof(icg) == 0.0) ) ) &&
						( ( ( StringUtil.atof(spl) == 0.0) && (StringUtil.atof(csd) == 0.0) ) &&
						( (StringUtil.atof(hgtd) == 0.0) && (StringUtil.atof(cgd) == 0.0) ) ) ) {
						bUseRC = true;
					}
					
					// process moveable gates if present
					if( StringUtil.atoi(dam.get_icg()) == 1 ) {
						dam.defineAvgMoveableGate(1);
						dam.activateAvgMoveableGate();
					}

					// A variable crest is read for a zero or negative cll, except on a lock and
					// dam (type 28) or when a rating curve is used.
					if( ( tmp_krcht != CrossSection.KRCHT_LOCK_DAM ) && 
						( StringUtil.atof( cll) <= 0.0 ) &&
						!bUseRC ) {
						// process variable crest weir

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 30, fp, 8 );
							hcresl = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 30";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 31, fp, 8 );
							cresl = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 31";
							Message.printDebug(2, rtn, message );
						}
						dam.defineVariableCrest(hcresl.size());
						dam.activateVariableCrest();
						dam.set_hcresl( hcresl );
						dam.set_cresl( cresl );
					}

					// A negative qtd means a turbine discharge series of nu values follows.
					if (StringUtil.atof(qtd) < 0.0) {
						// read turbine discharge data
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 32, fp, StringUtil.atoi( _instance.get_nu() ) );
							qtt = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 32";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 33, fp, StringUtil.atoi( _instance.get_nu() ) );
							tqt = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 33";
							Message.printDebug(2, rtn, message );
						}

						dam.defineTurbineDischarge(qtt.size());
						dam.activateTurbineDischarge();
						dam.set_qtt( qtt );
						dam.set_tqt( tqt );
					}

					if( ( tmp_krcht == CrossSection.KRCHT_RATING_CURVE ) || 
						( tmp_krcht == 21 ) ||
						( tmp_krcht == 12 ) ||
						( tmp_krcht == 22 ) ||
						( tmp_krcht == 13 ) ||
						( tmp_krcht == 23 ) ||
						( tmp_krcht == 16 ) ||
						( tmp_krcht == 17 ) ) {
						
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 34, fp, 8 );
							rhi = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 34";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 35, fp, 8 );
							rqi = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 35";
							Message.printDebug(2, rtn, message );
						}	

						xs.defineRatingCurve(null, null);
						xs.activateRatingCurve();
						xs.getRatingCurve().set_rhi( rhi );
						xs.getRatingCurve().set_rqi( rqi );		

						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("Has Rating Curve, krcht = ").append(tmp_krcht).toString() );
						}
						//now go on with weir stuff
						xs.getDam().defineUncontrolledSpillway();
						xs.getDam().activateUncontrolledSpillway();
						xs.getDam().getUncontrolledSpillway().set_spl(spl);
						xs.getDam().getUncontrolledSpillway().set_hspd(hspd);
						xs.getDam().getUncontrolledSpillway().set_csd(csd);
					}
					else if( ( tmp_krcht == CrossSection.KRCHT_DAM ) || 
						( tmp_krcht == CrossSection.KRCHT_DAM_MULT_GATE ) ||
						( tmp_krcht == CrossSection.KRCHT_DAM_AVG_GATE ) ||
						( tmp_krcht == CrossSection.KRCHT_LOCK_DAM ) ) {
						//for krcht 10 14 15 28
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, 
							new StringBuffer().append("No Rating Curve, krcht = ").append(tmp_krcht).toString() );
						}
						xs.getDam().defineUncontrolledSpillway();
						xs.getDam().activateUncontrolledSpillway();
						xs.getDam().getUncontrolledSpillway().set_spl(spl);
						xs.getDam().getUncontrolledSpillway().set_hspd(hspd);
						xs.getDam().getUncontrolledSpillway().set_csd(csd);
					}

					if( tmp_krcht == CrossSection.KRCHT_DAM_MULT_GATE ) {
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 36, fp, 1 );
							ng = ((String) tmp_vector.elementAt(0)).trim();
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 36";
							Message.printDebug(2, rtn, message );
						}

						xs.getDam().defineMultGates();
						xs.getDam().activateMultGates();

						// Each of the ng gates reads its own sill, width and kcg time/height
						// pairs.
						for( int k = 0; k < StringUtil.atoi(ng); k++) {

							MultMoveableGate mult_gate = new MultMoveableGate();
							xs.getDam().getMultMoveableGate().addGate(mult_gate);

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 37, fp, 2 );
								gsil = ((String) tmp_vector.elementAt(0)).trim();
								gwid = ((String) tmp_vector.elementAt(1)).trim();
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 37";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 38, fp, StringUtil.atoi(get_kcg()) );
								tght = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 38";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 39, fp, StringUtil.atoi(get_kcg()) );
								ght = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 39";
								Message.printDebug(2, rtn, message );
							}

							mult_gate.set_gsil(gsil);
							mult_gate.set_gwid(gwid);
							mult_gate.createTimeSill(tght.size());
							mult_gate.set_tght(tght);
							mult_gate.set_ght(ght);

						} 	// end K DO loop for ng multiple gates
					} // end gates on dams

					if( tmp_krcht == CrossSection.KRCHT_DAM_AVG_GATE ) {
						//read in variable gate parameters dg39abc
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3901, fp, StringUtil.atoi(get_kcg()) );
							tcg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39a";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3902, fp, StringUtil.atoi(get_kcg()) );
							qg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39b";
							Message.printDebug(2, rtn, message );
						}

						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 3903, fp, StringUtil.atoi(get_kcg()) );
							cgcg = tmp_vector;
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 39c";
							Message.printDebug(2, rtn, message );
						}

						// A type 15 structure replaces any single moveable gate from icg 1 with
						// one built from the three series just read.
						if(StringUtil.atoi(dam.get_icg()) == 1 ) {
							xs.getDam().deactivateAvgMoveableGate();
							xs.getDam().undefineAvgMoveableGate();
						}

						Vector data = new Vector(3);
						Vector types = new Vector(3);

						data.addElement( tcg );
						data.addElement( qg );
						data.addElement( cgcg );

						types.addElement( new String("") );
						types.addElement( new String("") );
						types.addElement( new String("") );

						xs.getDam().defineAvgMoveableGate(data,types);
						xs.getDam().activateAvgMoveableGate();

					} // end dams with built in gates

					if( tmp_krcht == CrossSection.KRCHT_LOCK_DAM ) { // create lock and dam with fixed dam
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "entering lock and dam read" );
						}
						//read in fixed dam parameters
						try {
							Vector tmp_vector 
							=  null;
							tmp_vector =  FormatRead( 40, fp, 3 );
							ptar = ((String) tmp_vector.elementAt(0)).trim();
							chtw = ((String) tmp_vector.elementAt(1)).trim();
							gzpl = ((String) tmp_vector.elementAt(2)).trim();
						}
						catch ( Exception e ) {
							message = "Error reading in Datagroup 40";
							Message.printDebug(2, rtn, message );
						}

						// if ichan != 2 or 3 there will be data to read in
						if( ( StringUtil.atoi(ichan) != 2 ) && 
							( StringUtil.atoi(ichan) != 3 ) ) {															

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 42, fp, StringUtil.atoi( _instance.get_nu() ) );
								polh = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 42";
								Message.printDebug(2, rtn, message );
							}

							//only read if it should be there
							if( StringUtil.atoi(ichan) != 0 ) {
								try {
									Vector tmp_vector 
									=  null;
									tmp_vector =  FormatRead( 43, fp, StringUtil.atoi( _instance.get_nu() ) );
									itwt = tmp_vector;
								}
								catch ( Exception e ) {
									message = "Error reading in Datagroup 43";
									Message.printDebug(2, rtn, message );
								}
							}
						} // end read of dg42 and 43
						else {
							itwt = null;
						}

						if( StringUtil.atoi(ichan) == 2 ) {
							//read rating curve

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 44, fp, 8 );
								rhi = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 44";
								Message.printDebug(2, rtn, message );
							}

							try {
								Vector tmp_vector 
								=  null;
								tmp_vector =  FormatRead( 45, fp, 8 );
								rqi = tmp_vector;
							}
							catch ( Exception e ) {
								message = "Error reading in Datagroup 45";
								Message.printDebug(2, rtn, message );
							}	

							int sz = rqi.size();

							// The rating curve table needs three columns; the first is filled with
							// blanks to match the rqi length.
							Vector empty = new Vector(sz);
							for(int ev = 0; ev < sz; ev++) {
								empty.addElement( new String("") );
							}								

							Vector data = new Vector(3);
							Vector types = new Vector(3);

							data.addElement( empty );
							data.addElement( rhi );
							data.addElement( rqi );

							types.addElement( new String("") );
							types.addElement( new String("") );
							types.addElement( new String("") );

							xs.defineRatingCurve(data,types);
							xs.activateRatingCurve();
						}// end IF rating curve
						// read data into a fixed dam

						xs.defineLockAndDam( StringUtil.atoi(_instance.get_nu()) );
						xs.getLockAndDam().set_ptar(ptar);
						xs.getLockAndDam().set_chtw(chtw);
						xs.getLockAndDam().set_gzpl(gzpl);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "set ptar, chtw, gzpl" );
						}
						if (polh != null) {
							if( polh.size() > 0 ) {
								xs.getLockAndDam().set_polh(polh);
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set polh" );
								}
							}
						}
						if (itwt != null) {
							if( itwt.size() > 0 ) {
								xs.getLockAndDam().set_itwt(itwt);	
								if (Message.isDebugOn) {
									Message.printDebug(2, rtn, "set itwt" );
								}
							}
						}

						xs.activateLockDam();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn, "activated Lock and Dam" );
						}

					} // end lock and dam built with a fixed dam
				} // end IF dams enclosures
				//end the tests for dams
				if( tmp_krcht == CrossSection.KRCHT_BRIDGE ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 46, fp, 7 );
						// the first field is read but not used
						((String) tmp_vector.elementAt(0)).trim();
						embel2 = ((String) tmp_vector.elementAt(1)).trim();
						embw2 = ((String) tmp_vector.elementAt(2)).trim();
						embel1 = ((String) tmp_vector.elementAt(3)).trim();
						embw1 = ((String) tmp_vector.elementAt(4)).trim();
						brgw = ((String) tmp_vector.elementAt(5)).trim();
						cdbrg = ((String) tmp_vector.elementAt(6)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 46";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 47, fp, 8 );
						brghs = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 47";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 48, fp, 8 );
						brgbs = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 48";
						Message.printDebug(2, rtn, message );
					}

					xs.defineBridge( 8 );
					xs.getBridge().set_brghs(brghs);
					xs.getBridge().set_bs(brgbs);
					xs.getBridge().set_embel2(embel2);
					xs.getBridge().set_embw2(embw2);
					xs.getBridge().set_embel1(embel1);
					xs.getBridge().set_embw1(embw1);
					xs.getBridge().set_brgw(brgw);
					xs.getBridge().set_cdbrg(cdbrg);
					xs.activateBridge();

				}// end of read bridges DG 46 - DG 48

				// read in failure breach for krcht >= 10
				if( tmp_krcht >= 10 ) {

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 49, fp, 8 );
						tfh = ((String) tmp_vector.elementAt(0)).trim();
						dthdb = ((String) tmp_vector.elementAt(1)).trim();
						hfdd = ((String) tmp_vector.elementAt(2)).trim();
						bbd = ((String) tmp_vector.elementAt(3)).trim();
						zbch = ((String) tmp_vector.elementAt(4)).trim();
						ybmin = ((String) tmp_vector.elementAt(5)).trim();
						brexp = ((String) tmp_vector.elementAt(6)).trim();
						cpip = ((String) tmp_vector.elementAt(7)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 49";
						Message.printDebug(2, rtn, message );
					}

					if( tmp_krcht == CrossSection.KRCHT_BRIDGE ) {
						xs.getBridge().defineFailureBreach();
						xs.getBridge().activateFailureBreach();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							"activating bridge FB");
						}
						xs.getBridge().getFailureBreach().set_tfh(tfh);
						xs.getBridge().getFailureBreach().set_dthdb(dthdb);
						xs.getBridge().getFailureBreach().set_hfdd(hfdd);
						xs.getBridge().getFailureBreach().set_bbd(bbd);
						xs.getBridge().getFailureBreach().set_zbch(zbch);
						xs.getBridge().getFailureBreach().set_ybmin(ybmin);
						xs.getBridge().getFailureBreach().set_brexp(brexp);
						xs.getBridge().getFailureBreach().set_cpip(cpip);
					}
					else {
						xs.getDam().defineFailureBreach();
						xs.getDam().activateFailureBreach();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							"activating dam FB");
						}
						xs.getDam().getFailureBreach().set_tfh(tfh);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("tfh = ").append(xs.getDam().getFailureBreach().get_tfh()).toString() );
						}
						xs.getDam().getFailureBreach().set_dthdb(dthdb);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("dthdb = ").append(xs.getDam().getFailureBreach().get_dthdb()).toString() );
						}
						xs.getDam().getFailureBreach().set_hfdd(hfdd);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("hfdd= ").append(xs.getDam().getFailureBreach().get_hfdd()).toString() );
						}
						xs.getDam().getFailureBreach().set_bbd(bbd);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("bbd = ").append(xs.getDam().getFailureBreach().get_bbd()).toString() );
						}
						xs.getDam().getFailureBreach().set_zbch(zbch);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("zbch = ").append(xs.getDam().getFailureBreach().get_zbch()).toString() );
						}
						xs.getDam().getFailureBreach().set_ybmin(ybmin);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("ybmin = ").append(xs.getDam().getFailureBreach().get_ybmin()).toString() );
						}
						xs.getDam().getFailureBreach().set_brexp(brexp);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("brexp = ").append(xs.getDam().getFailureBreach().get_brexp()).toString() );
						}														
						xs.getDam().getFailureBreach().set_cpip(cpip);
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("cpip = ").append(xs.getDam().getFailureBreach().get_cpip()).toString() );
						}														

					}

				}// end of read in failure breach

			}
		} // end J J DO loop
	}// end I DO loop

	// Read in the lateral inflow DG 50, DG51
	for( i = 0; i < num_riv; i++) {
		for(j = 0; j < StringUtil.atoi(nql[i]); j++) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 50, fp, 1 );
				lq1 = ((String) tmp_vector.elementAt(0)).trim();
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("lq1 = ").append(lq1).toString() );
				}
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 50";
				Message.printDebug(2, rtn, message );
			}
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 51, fp, StringUtil.atoi( _instance.get_nu() ) );
				ql = tmp_vector;
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("ql = ").append(ql).toString() );
				}
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 51";
				Message.printDebug(2, rtn, message );
			}

			for(int k = 0; k < ( StringUtil.atoi(nbt[i]) - 1 ); k++) {
				// lq1 is a 1-based reach number; the inflow series goes into column 2 of that
				// cross section's table.
				if( k + 1 == StringUtil.atoi(lq1) ) {
				
					if( i == 0 ) {
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).defineLateralInflow(null, null);
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).getLateralInflow().replaceColumn( ql, 2 );
						_instance.getMainstem().getXSectionMgr().getCrossSection(k).activateLateralInflow();
					
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("activated lateral inflow on cross section ").append(k).append(" for river ").append(i).toString() );
						}

					}
					else {
						River tmp_riv = ( River) getNode(FWComponent.RIVER, Integer.toString(i+1));
						tmp_riv.getXSectionMgr().getCrossSection(k).defineLateralInflow(null, null);
						tmp_riv.getXSectionMgr().getCrossSection(k).getLateralInflow().replaceColumn( ql, 2 );
						tmp_riv.getXSectionMgr().getCrossSection(k).activateLateralInflow();
						if (Message.isDebugOn) {
							Message.printDebug(2, rtn,
							new StringBuffer().append("activated lateral inflow on cross section ").append(k).append(" for river ").append(i).toString() );
						}

					}
				}
			}// end K DO loop
		}// end J DO loop
	}// end I DO loop

	// DG52 - 56
	int max_gage = 0;										
	for (i = 0; i < num_riv; i++) {										
		if ( StringUtil.atoi(ngage[i]) > max_gage ) {
			max_gage = StringUtil.atoi(ngage[i]);
		}
	}
	String[][] ngs = new String[num_riv][max_gage];
	String[][] gz = new String[num_riv][max_gage];
	String[][] stname = new String[num_riv][max_gage];
	Vector[][] stq = new Vector[num_riv][max_gage];
	Vector[][] stt = new Vector[num_riv][max_gage];
	int idx = 0;
	for (i = 0; i < num_riv; i++) {
		for (j=0; j< StringUtil.atoi(ngage[i]); j++) {
			try {
				Vector tmp_vector 
				=  null;
				// When kpl is 2 or iobs is not positive the gauge line has no gz field, so the
				// station name starts one field earlier.
				if( (_instance.get_kpl() == 2) || (_instance.get_iobs() <= 0 )  ) {
					tmp_vector =  FormatReadMin( 52, fp, 2);
					ngs[i][j] = ((String) tmp_vector.elementAt(0)).trim();
					idx = 1;
				}
				else {
					tmp_vector =  FormatReadMin( 52, fp, 3);
					ngs[i][j] = ((String) tmp_vector.elementAt(0)).trim();
					gz[i][j] = ((String) tmp_vector.elementAt(1)).trim();
					idx = 2;
				}
				// the rest of the line is the station name
				StringBuffer buffer = new StringBuffer();
				// The remaining fields are joined with single spaces to rebuild a station name
				// that contained blanks.
				for (int vsize = tmp_vector.size(); idx < vsize; idx++)
				{
					buffer.append( (String)tmp_vector.elementAt(idx) );
					if ( (idx + 1) < vsize )
						buffer.append(' ');
				}
				stname[i][j] = buffer.toString();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 52";
				Message.printDebug(2, rtn, message );
			}
			if( _instance.get_iobs() > 0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 53, fp, StringUtil.atoi(_instance.get_nu()));
					stt[i][j] = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 53";
					Message.printDebug(2, rtn, message );
				}
				// observed discharges are read when kpl >= 3
				if( ( _instance.get_kpl() >= 3 ) && (_instance.get_iobs() > 0) ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 55, fp, StringUtil.atoi(_instance.get_nu()));
						stq[i][j] = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 55";
						Message.printDebug(2, rtn, message );
					}
				}// end readin of hydrograph data
			} // end reading from iobs
		} // end loop over stations 
		//check if main stem
		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString(i+1));
		}
		for (int k=0; k < (StringUtil.atoi(ngage[i])); k++) {
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("ngs = ").append(ngs[i][k]).toString() );
			}
			// ngs is a 1-based cross section number.
			xs = tmp_river.getXSectionMgr().getCrossSection(StringUtil.atoi(ngs[i][k]) - 1);
			xs.defineStation(null, null);
			xs.activateStation();												
			xs.getStation().set_stname(stname[i][k]);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("defining station on XS ").append(getCompIndex()).toString() );
			}
			// set the station data
			
			if( _instance.get_iobs() > 0 ) {
				if( ( stt[i][k] != null ) && ( stt[i][k].size() > 0 ) ) {
					xs.getStation().set_stt(stt[i][k]);
				}

				if( ( (_instance.get_kpl() >= 3) || (_instance.get_np() >= 0) ) && ((stq[i][k]) != null ) && 
					( stq[i][k].size() > 0 ) ) {
					xs.getStation().set_stq(stq[i][k]);
				}

				if( ( (_instance.get_kpl() != 2) && (_instance.get_iobs() > 0) ) ) {
					if (Message.isDebugOn) {
						Message.printDebug(2, rtn,
						new StringBuffer().append("setting gz").append(gz[i][k]).toString());
					}
					xs.getStation().set_gz(gz[i][k]);
				}
			}
		}// end station K loop
	}// end loop on rivers

	// DG 57 for each river

	if ( _iobs < 0 ) {

		for ( int i16 = 0; i16 < num_riv; i16++ ) {

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 57, fp, 4 );
				tpg = ((String) tmp_vector.elementAt(0)).trim();
				rho = ((String) tmp_vector.elementAt(1)).trim();
				gama = ((String) tmp_vector.elementAt(2)).trim();
				yqi = ((String) tmp_vector.elementAt(3)).trim();

			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 57";
				Message.printDebug(2, rtn, message );
			}
			River tmp_river = null;
			if( i16 == 0 ) {
				tmp_river = _mainstem;
			}
			else {
				tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString(i16+1));
			}
			tmp_river.set_tpg(tpg);
			tmp_river.set_rho(rho);
			tmp_river.set_gama(gama);
			tmp_river.set_yq1(yqi);								

		}//end dg 57
	} // end if iobs < 0

	// the upstream boundaries

	for (int i17 = 0; i17 < num_riv; i17++) {

		if (_iobs >= 0) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 58, fp, StringUtil.atoi(_instance.get_nu()) );
				st1 = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 58";
				Message.printDebug(2, rtn, message );
			}

			// A zero or negative dthyd means the time column is given explicitly instead of a
			// fixed step.
			if(StringUtil.atof( _instance.get_dthyd()) <= (float)0.0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 59, fp, StringUtil.atoi( _instance.get_nu() ));
					t1 = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 59";
					Message.printDebug(2, rtn, message );
				}
			}

			if( StringUtil.atoi(ku[i17]) == 1 ) { // stage boundary
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 60, fp, 1 );
					gz1 = ((String) tmp_vector.elementAt(0)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 60";
					Message.printDebug(2, rtn, message );
				}
			}
			River tmp_river = null;
			if( i17 == 0 ) {
				tmp_river = _mainstem;
			}
			else {
				tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString(i17+1));
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				"trying US bdry" );
			}
			int ku_tmp = StringUtil.atoi( ku[i17] );
			if(ku_tmp == 1) { // stage
				tmp_river.createUSBoundary(1,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Stage Boundary" );
				}
			}
			else if(ku_tmp == 2) { // flow
				tmp_river.createUSBoundary(2,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Discharge Boundary" );
				}
			}
			else { //Math
				tmp_river.createUSBoundary(10,StringUtil.atoi( _instance.get_nu() ));
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					"created Mathmatical Boundary" );
				}
			}						

			tmp_river.get_us_boundary().replaceColumn( st1, 2);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("US bdry st1 = ")
				.append( tmp_river.get_us_boundary().toString(2)).toString() );
			}
			if(StringUtil.atof( _instance.get_dthyd()) <= (float)0.0 ) {
				tmp_river.get_us_boundary().replaceColumn( t1, 1);
				if (Message.isDebugOn) {
					Message.printDebug(2, rtn,
					new StringBuffer().append("US bdry t1  = ")
					.append( tmp_river.get_us_boundary().toString(1)).toString() );
				}
			}

			if( ku_tmp == 1 ) {
				tmp_river.set_gz1( gz1 );
			}
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("set gz1").append(gz1).toString());
			}

		} // end of boundary data  DG 58 - 60
	} // end loop over rivers

	//read in mainstem downstream boundary

	if( _mainstem.get_kd() <= 2 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 61, fp, StringUtil.atoi(_instance.get_nu()) );
			stn = tmp_vector;
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 61";
			Message.printDebug(2, rtn, message );
		}														
		_mainstem.createDSBoundary( _mainstem.get_kd(),StringUtil.atoi( _instance.get_nu() ) );
		Table dsboundary = _mainstem.get_ds_boundary();
		dsboundary.replaceColumn( stn, 2 );
	}

	if ( _mainstem.get_kd() == 1 || _mainstem.get_kd() == 3 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 62, fp, 1 );
			gzn = ((String) tmp_vector.elementAt(0)).trim();											
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 62";
			Message.printDebug(2, rtn, message );
		}
		_mainstem.set_gzn( gzn );
	}

	if( _mainstem.get_kd() == 3 ) {
		if ( StringUtil.atoi( _instance.get_nyqd() ) != 0 ) {
			if ( _mainstem.get_ds_boundary() == null ) {
				_mainstem.createDSBoundary( _mainstem.get_kd(), StringUtil.atoi( _instance.get_nyqd() ) );
				_mainstem.get_ds_boundary();
			}
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 67, fp, StringUtil.atoi( get_nyqd() ) );
				yqd = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 67";
				Message.printDebug(2, rtn, message );
			}

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 68, fp, StringUtil.atoi( get_nyqd() ) );
				qyqd = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 68";
				Message.printDebug(2, rtn, message );
			}
			_mainstem.set_yqd( yqd );											
			_mainstem.set_qyqd( qyqd );	
		}
	}

	if( _mainstem.get_kd() == 5 ) {
		try {
			Vector tmp_vector 
			=  null;
			tmp_vector =  FormatRead( 69, fp, 1 );
			slfi = ((String) tmp_vector.elementAt(0)).trim();											
		}
		catch ( Exception e ) {
			message = "Error reading in Datagroup 69";
			Message.printDebug(2, rtn, message );
		}
		_mainstem.set_slfi( slfi );	
	}// end Dgs 58 through 69

	// find the nbt xs #
	int max_xs = 0;									
	for (i = 0; i < num_riv; i++) {	
		if ( StringUtil.atoi(nbt[i]) > max_xs ) {
			max_xs = StringUtil.atoi(nbt[i]);
		}
	}

	// read in measured open channel data from DG 72 - 85

	for(i = 0; i < num_riv; i++) {

		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString(i+1));
		}
		XSectionMgr mgr = tmp_river.getXSectionMgr();

		if( _instance.get_np() == -4 ) {

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 72, fp, mgr.getNumberOfCrossSections() );
				ifxc = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 72";
				Message.printDebug(2, rtn, message );
			}

			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 73, fp, 1 );
				hsc = ((String) tmp_vector.elementAt(0)).trim();
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 73";
				Message.printDebug(2, rtn, message );
			}

			for(j = 0; j < tmp_river.getXSectionMgr().getChildCount(); j++) {
				mgr.getCrossSection(j).set_ifxc( StringUtil.atoi( (String)ifxc.elementAt(j) ) );
				tmp_river.set_hsc(hsc);												
			}

			int numCalib = StringUtil.atoi( ngage[i] );
			// With more than one gauge there is one fewer calibration reach than gauges; for
			// example 4 gauges give 3 reaches.
			if( numCalib > 1 ) {
				numCalib--;
			}

			for(j = 0; j < numCalib; j++) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 74, fp, 4 );
					kam = ((String) tmp_vector.elementAt(0)).trim();
					chnmn = ((String) tmp_vector.elementAt(1)).trim();
					chnmx = ((String) tmp_vector.elementAt(2)).trim();
					sxs = ((String) tmp_vector.elementAt(3)).trim();
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 74";
					Message.printDebug(2, rtn, message );
				}

				if( StringUtil.atoi(kam) != 0 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 75, fp, 8 );
						fkc = ((String) tmp_vector.elementAt(0)).trim();
						fmc = ((String) tmp_vector.elementAt(1)).trim();
						fkf = ((String) tmp_vector.elementAt(2)).trim();
						fmf = ((String) tmp_vector.elementAt(3)).trim();
						fko = ((String) tmp_vector.elementAt(4)).trim();
						fmo = ((String) tmp_vector.elementAt(5)).trim();
						hb = ((String) tmp_vector.elementAt(6)).trim();
						hf = ((String) tmp_vector.elementAt(7)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 75";
						Message.printDebug(2, rtn, message );
					}
				}

				if( StringUtil.atoi(kam) != 1 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 76, fp, 6 );
						b1 = ((String) tmp_vector.elementAt(0)).trim();
						b2 = ((String) tmp_vector.elementAt(1)).trim();
						b3 = ((String) tmp_vector.elementAt(2)).trim();
						b4 = ((String) tmp_vector.elementAt(3)).trim();
						b5 = ((String) tmp_vector.elementAt(4)).trim();
						b6 = ((String) tmp_vector.elementAt(5)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 76";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 77, fp, 4 );
						y1 = ((String) tmp_vector.elementAt(0)).trim();
						y2 = ((String) tmp_vector.elementAt(1)).trim();
						y3 = ((String) tmp_vector.elementAt(2)).trim();
						y4 = ((String) tmp_vector.elementAt(3)).trim();
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 77";
						Message.printDebug(2, rtn, message );
					}
				} 

				// store these calibration control values for
				// each cross section
				xs = tmp_river.getXSectionMgr().getCrossSection(StringUtil.atoi(ngs[i][j]));
				xs.defineCalibrationControl();
				xs.getCalibrationControl().set_kam( StringUtil.atoi(kam) );
				xs.getCalibrationControl().set_chnmn(chnmn);
				xs.getCalibrationControl().set_chnmx(chnmx);
				xs.getCalibrationControl().set_sxs(sxs);

				xs.getCalibrationControl().set_fkc(fkc);
				xs.getCalibrationControl().set_fmc(fmc);
				xs.getCalibrationControl().set_fkf(fkf);
				xs.getCalibrationControl().set_fmf(fmf);
				xs.getCalibrationControl().set_fko(fko);
				xs.getCalibrationControl().set_fmo(fmo);
				xs.getCalibrationControl().set_hb(hb);
				xs.getCalibrationControl().set_hf(hf);

				xs.getCalibrationControl().set_b1(b1);
				xs.getCalibrationControl().set_b2(b2);
				xs.getCalibrationControl().set_b3(b3);
				xs.getCalibrationControl().set_b4(b4);
				xs.getCalibrationControl().set_b5(b5);
				xs.getCalibrationControl().set_b6(b6);

				xs.getCalibrationControl().set_y1(y1);
				xs.getCalibrationControl().set_y2(y2);
				xs.getCalibrationControl().set_y3(y3);
				xs.getCalibrationControl().set_y4(y4);

			}// end knt loop dgs 74 - 77
		} // end if np = -4 - automatic kam IF

		for(j=0; j<StringUtil.atoi(nbt[i]); j++) {
			xs = mgr.getCrossSection(j);

			//read in standard Flst
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("AT RIVER ").append(i).append(" XS ").append(j).toString());
			}
			// With mapping data each cross section line carries latitude and longitude as well,
			// six fields instead of four.
			if( StringUtil.atoi(_instance.get_nmap()) > 0 ) {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 78, fp, 6);
					xs.set_flst(((String) tmp_vector.elementAt(0)).trim());
					xs.set_ydi( ((String) tmp_vector.elementAt(1)).trim());
					xs.set_qdi( ((String) tmp_vector.elementAt(2)).trim());
					xs.set_as( ((String) tmp_vector.elementAt(3)).trim());
					xs.set_lat( ((String) tmp_vector.elementAt(4)).trim());
					xs.set_lon( ((String) tmp_vector.elementAt(5)).trim());
				}
				catch ( Exception e ) {
					message = "Error reading in DG 78 with lat/lon";
					Message.printDebug(2, rtn, message );
				}
			}
			else {
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 78, fp, 4);
					xs.set_flst(((String) tmp_vector.elementAt(0)).trim());
					xs.set_ydi( ((String) tmp_vector.elementAt(1)).trim());
					xs.set_qdi( ((String) tmp_vector.elementAt(2)).trim());
					xs.set_as( ((String) tmp_vector.elementAt(3)).trim());
				}
				catch ( Exception e ) {
					message = "Error reading in DG 78 without lat/lon";
					Message.printDebug(2, rtn, message );
				}
			}

			// With automatic calibration (np -4) topography is read only for cross sections marked
			// with a nonzero ifxc.
			if(( _instance.get_np() != -4 ) || ( xs.get_ifxc() != 0 ) ) {

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 79, fp, StringUtil.atoi(get_ncs()) );
					hs = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 79";
					Message.printDebug(2, rtn, message );
				}

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 80, fp, StringUtil.atoi(get_ncs()) );
					bs = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 80";
					Message.printDebug(2, rtn, message );
				}

				xs.createTopographyTable(StringUtil.atoi(_instance.get_ncs()));
				xs.set_hs(hs);
				xs.set_bs(bs);		

				if( _instance.get_kflp() == 1 ) {
					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 81, fp, StringUtil.atoi(get_ncs()) );
						bsl = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 81";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 82, fp, StringUtil.atoi(get_ncs()) );
						bsr = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 82";
						Message.printDebug(2, rtn, message );
					}
					xs.set_bsl(bsl);
					xs.set_bsr(bsr);	

				}

				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 83, fp, StringUtil.atoi(get_ncs()) );
					bss = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 83";
					Message.printDebug(2, rtn, message );
				}
				xs.set_bss(bss);
				if( _instance.get_kflp() > 1 ) {

					try {
						Vector tmp_vector 
						=  null;
						// The conveyance table size comes from the unclamped kflp text, not the
						// clamped value.
						tmp_vector =  FormatRead( 84, fp, StringUtil.atoi(_instance.get_kflp_value()) );
						hkc = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 84";
						Message.printDebug(2, rtn, message );
					}

					try {
						Vector tmp_vector 
						=  null;
						tmp_vector =  FormatRead( 85, fp, StringUtil.atoi(_instance.get_kflp_value()) );
						qkc = tmp_vector;
					}
					catch ( Exception e ) {
						message = "Error reading in Datagroup 85";
						Message.printDebug(2, rtn, message );
					}
					xs.createConveyanceTable(StringUtil.atoi(_instance.get_kflp_value()));
					xs.set_hkc(hkc);
					xs.set_qkc(qkc);													

				} // end Dgs 83 - 85

			} // end j-th XS on riv # i for open channel data DGs 79 to 85.
		} // end loop over riv xs looking for meas data

	} // end i loop for riv

	for(i = 0; i < num_riv; i++) {

		River tmp_river = null;
		if( i == 0 ) {
			tmp_river = _mainstem;
		}
		else {
			tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString(i+1));
		}
		XSectionMgr mgr = tmp_river.getXSectionMgr();

		if (_instance.get_kflp() == 1) {
			for(j = 0; j < ( StringUtil.atoi(nbt[i]) -1 ); j++) {
				xs = mgr.getCrossSection(j);
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 86, fp, StringUtil.atoi(get_ncs()) );
					snm = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 86";
					Message.printDebug(2, rtn, message );
				}
				xs.set_snm(snm);
			} // end loop over sinuosities DG 86
		} //end if kflp

		// read in roughness and manning coefficients
		String[][] fkec = new String[num_riv][max];

		try {
			FormatReadBlank(fp);
		
			cnt = 0;

			int fkecCount = StringUtil.atoi(nbt[i]) - 1;
			int perLine = 40;
			int gotNow = 0;
			int needNow = 0;
			int readNow = 0;
			int gotSoFar = 0;

			// the values are read at most perLine at a time
			while (gotSoFar < fkecCount) {
				needNow = fkecCount - gotSoFar;
				if (needNow > perLine) {
					readNow = perLine;
				}
				else {
					readNow = needNow;
				}
				Vector tmp_vector =  FormatReadMax( 87, fp, readNow );
				gotNow = tmp_vector.size();
				for ( j = 0; j < gotNow; j++ ) {
					// The bound allows one slot past the reach count, which still fits because the
					// row is sized for the largest river.
					if ( (j + gotSoFar) <= fkecCount ) {
						fkec[i][(j + gotSoFar)] = ((String) tmp_vector.elementAt(j)).trim();
					}
				}
				gotSoFar += gotNow;
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
			message = "Error reading in Datagroup 87";
			Message.printDebug(2, rtn, message );
		}

		if( StringUtil.atoi(nrcm1[i]) > 0 ) {
			try {
				Vector tmp_vector 
				=  null;
				tmp_vector =  FormatRead( 88, fp, StringUtil.atoi(nrcm1[i]) );
				ncm = tmp_vector;
			}
			catch ( Exception e ) {
				message = "Error reading in Datagroup 88";
				Message.printDebug(2, rtn, message );
			}
		}

		// store fkec on the cross sections

		for (j = 0; j < StringUtil.atoi( nbt[i] ) - 1; j++) {										
			xs = tmp_river.getXSectionMgr().getCrossSection(j);
			xs.set_fkec(fkec[i][j]);
		} // end storing DG 87

		//read in roughness data
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn,
			new StringBuffer().append("looping over nrcm1 = ").append(nrcm1[i]).toString());
		}
		for(j = 0; j < StringUtil.atoi( nrcm1[i] ); j++) {
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("ncm = ").append(ncm.elementAt(j)).toString());
			}
			xs = mgr.getCrossSection(StringUtil.atoi( (String)ncm.elementAt(j) ) - 1);

			// get roughness values for j-th xs
			int numValues = Math.abs(StringUtil.atoi(nqcm[i]));
			// A zero nqcm means one roughness value per topography level, so ncs values are read.
			if ( numValues == 0 ) {
				numValues = StringUtil.atoi(get_ncs());
			}
			try {
				cm = FormatRead( 89, fp, numValues );
			}
			catch ( Exception e ) {
				Message.printDebug(2, rtn,"Error reading in Datagroup 89" );
			}

			if( _instance.get_kflp() == 1 ) {
				//read left floodplain roughness
				try {
					cml = FormatRead( 90, fp, numValues );
				}
				catch ( Exception e ) {
					Message.printDebug(2, rtn,"Error reading in Datagroup 90" );
				}

				//read right floodplain roughness
				try {
					cmr = FormatRead( 91, fp, numValues );
				}
				catch ( Exception e ) {
					Message.printDebug(2, rtn,"Error reading in Datagroup 91" );
				}

			}

			if( StringUtil.atoi(tmp_river.get_nqcm()) != 0 ) {
				// read in the roughness function
				try {
					Vector tmp_vector 
					=  null;
					tmp_vector =  FormatRead( 92, fp, Math.abs(StringUtil.atoi(nqcm[i])) );
					yqcm = tmp_vector;
				}
				catch ( Exception e ) {
					message = "Error reading in Datagroup 92";
					Message.printDebug(2, rtn, message );
				}
			}
			
			xs.defineManningReach(null, null);										
			xs.activateManningReach();
			xs.set_cm(cm);
			if (Message.isDebugOn) {
				Message.printDebug(2, rtn,
				new StringBuffer().append("cm = ").append(xs.get_cm().toString()).toString() );
			}

			if( _instance.get_kflp() == 1 ) {
				xs.set_cml(cml);
				xs.set_cmr(cmr);
			}
			if( StringUtil.atoi(tmp_river.get_nqcm()) != 0 ) {
				xs.set_yqcm(yqcm);
			}

		}// end DO loop for DG 89 - 92

	}// end DG 86 - 92

	// DG 105: skip a line, then read the system title
	try {
		// The first line is skipped; the line after it is the system title.
		iline = fp.readLine();
		iline = (fp.readLine()).trim();
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn,
			new StringBuffer().append("reading DG 105 ").append(iline).toString() );
		}
		set_message( iline );
		setVisibleName( iline );
	}
	catch ( Exception e ) {
		Message.printDebug(2, rtn,
		"Error reading in Datagroup 105");
	}
	//get the river titles in order
	for (i = 1; i <= num_riv; i++) {
		River tmp_river;
		try {
			// Rivers are named in 1-based order, one line each; an empty mainstem name is replaced
			// with a default and reported.
			tmp_river = _instance.getRiver( i );
			
			iline = fp.readLine();
			riv_name = iline.trim();

			if( i == 1 ) {
				if( riv_name.equalsIgnoreCase( "" )  ) {
					Message.printWarning(2, rtn,
					"Mainstem is Unnamed River" );
					riv_name = "Unnamed MainStem";
				}
			}
		
			tmp_river.setVisibleName( riv_name );
		}
		catch ( Exception e ) {
			Message.printDebug(2, rtn,
			"Error reading in Datagroup 106" );
		}
	}

	return;
  
} // end read_deck



	/**
	 * Reads one FLDWAV segment file into this system: the message header, then numbered data
	 * groups in a fixed order. Most groups start with one label line that is skipped, followed by
	 * the data line or lines. Each group's token count is checked, and a wrong count throws an
	 * exception naming the segment and the group. The reader works strictly in sequence, so a
	 * group that is wrongly skipped or wrongly read shifts every group after it. When a readLine
	 * hits end of file it returns null, and the trim call then throws; the catch block below
	 * closes the file and rethrows that exception.
	 */
	public void readFLDWAVSegment(String segment, boolean print_summary) throws Exception
	{
		String				rtn = "Routine FWSystem::readFLDWAVSegment";
		String				ln=null;
		BufferedReader			br = null;
		StringTokenizer			st = null;
		Vector					tmp = null;
		int						valInt = -1;
		float					valFlt = -1.0f;

		try {
		br = new BufferedReader(new FileReader(segment));
		int ktr = 0;

		// Read message header
		Vector msg = new Vector();
		// The header lines run up to an "EOM" line, which is not stored. EOM must be one of the
		// first 20 lines. If the 20th line is EOM, ktr is still 19 and the header is accepted; 20
		// lines without EOM leave ktr at 20 and throw.
		do {
			ln = br.readLine().trim();
			if ( ln.equalsIgnoreCase("EOM") ) {
				break;
			}
			msg.add(ln);
		} while ( ++ktr < 20 );

		if ( ktr >= 20 ) {
			throw new Exception(segment + ": Missing EOM");
		}
		set_msg(msg);


		String tok;

		// Read data group 1
		ln = br.readLine().trim();
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 7 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 1");
		}
		int i = 0;
		set_epsy((String)tmp.get(i++));
		set_theta((String)tmp.get(i++));
		set_f1((String)tmp.get(i++));
		set_xfact((String)tmp.get(i++));
		set_dthyd((String)tmp.get(i++));
		set_dtout((String)tmp.get(i++));
		set_metric(Integer.parseInt((String)tmp.get(i++)));
		
		/*
		DTHYD - If this value is <= 0, a warning message is issued.
	     */
		valFlt = Float.parseFloat(
					get_dthyd());
		if ( valFlt <= 0.0 ) {
		   	Message.printWarning(2, rtn,
		   		"Invalid Value (" + valFlt + "): DTHYD");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,
				"Invalid Value (" + valFlt + "): DTHYD",
				"Import FLDWAV Segment",
				JOptionPane.WARNING_MESSAGE);
		}

		// Read data group 2
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		// Group 2 requires at least eight tokens, not exactly eight, so trailing extra tokens are
		// ignored. The first token is JN, the river count, which is used later for data group 12.
		if ( tmp.size() < 8 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 2");
		}
		i = 0;
		String jn = (String)tmp.get(i++);
		set_nu((String)tmp.get(i++));
		set_itmax((String)tmp.get(i++));
		set_kwarm((String)tmp.get(i++));

		String kflpString = (String)tmp.get(i++);
		int kflpInteger = Integer.parseInt(kflpString);

		// KFLP values above 2 are limited to 2
		if ( kflpInteger > 2 ) {
			kflpInteger = 2;
		}
		
		set_kflp(kflpInteger,kflpString);
		set_net(Integer.parseInt((String)tmp.get(i++)));
		set_icond(Integer.parseInt((String)tmp.get(i++)));
		set_nmap((String)tmp.get(i++));

		/*
		KWARM - Should be zero, otherwise a warning is issued.
		     */
		valInt = Integer.parseInt(
					get_kwarm());
		if ( valInt != 0 ) {
		   	Message.printWarning(2, rtn,
		   		"Invalid Value (" + valInt + "): KWARM");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,
				"Invalid Value (" + valInt + "): KWARM",
				"Import FLDWAV Segment",
				JOptionPane.WARNING_MESSAGE);
		}

		// Read data group 3
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 4 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 3");
		}
		i = 0;
		set_nyqd((String)tmp.get(i++));
		set_kcg((String)tmp.get(i++));
		set_ncg((String)tmp.get(i++));
		set_kpres(Integer.parseInt((String)tmp.get(i++)));

		// Read data group 4
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 5 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 4");
		}
		i = 0;
		set_ncs((String)tmp.get(i++));
		set_kpl(Integer.parseInt((String)tmp.get(i++)));
		String jnk = (String)tmp.get(i++);
		// The magnitude of JNK is stored, and the jnkminus flag is set for any value below 1,
		// including 0. Data group 6 below is read only for strictly negative JNK.
		int jnkInt = Integer.parseInt(jnk);
		set_jnk(Math.abs(jnkInt));
		if ( jnkInt < 1 ) {
			set_jnkminus(true);
		}
		set_krevrs(Integer.parseInt((String)tmp.get(i++)));
		String nfgrf = (String)tmp.get(i++);
		valInt = Integer.parseInt(nfgrf);
		// NFGRF keeps only its magnitude, so -2 becomes 2 here and is then turned into 0 by the
		// rule below.
		set_nfgrf(Math.abs(valInt));

		/*
		KPL - A value of -1 is set to 1.
		    */
		if ( get_kpl() == -1 ) {
			set_kpl(1);
		}

		/*
		NFGRF - A value of 2 gets set to 0.
		     */
		if ( get_nfgrf() == 2 ) {
			set_nfgrf(0);
		}

		// Read data group 5
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 5 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 5");
		}
		i = 0;
		set_iobs(Integer.parseInt((String)tmp.get(i++)));
		set_kterm(Integer.parseInt((String)tmp.get(i++)));
		set_np(Integer.parseInt((String)tmp.get(i++)));
		set_npst((String)tmp.get(i++));
		set_npend((String)tmp.get(i++));

		/*
		If NP is zero, force both NPST and NPEND to be zero.
		     */
		if ( get_np() == 0 ) {
			set_npst("0");
		}
		if( get_np() == 0 ) {
			set_npend("0");
		}

		// Read data group 6 if JNK < 0
		if ( jnkInt < 0 ) {
		ln = br.readLine().trim();
		ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 6");
			}
			i = 0;
			set_tdbg1((String)tmp.get(i++));
			set_tdbg2((String)tmp.get(i++));
			set_jnkdbg(Integer.parseInt((String)tmp.get(i++)));
			set_jdbg1((String)tmp.get(i++));
			set_jdbg2((String)tmp.get(i++));
			set_ldbg1((String)tmp.get(i++));
			set_ldbg2((String)tmp.get(i++));
			set_mcmdbg((String)tmp.get(i++));

			/*
			If NP is zero, force MCMDBG to be zero also.
			*/
			if ( get_np() == 0 ) {
				set_mcmdbg("0");
			}
		}

		// Read data group 7
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 6 ) {
			throw new Exception( segment + ": Bad Item Count, Data Group 7");			
		}
		i = 0;
		set_teh((String)tmp.get(i++));
		// DTHII is stored as a sign flag (-1, 0 or 1) together with its original text. The sign
		// controls groups 8 and 9 and the MDT reset; the magnitude gives their value count.
		String dthii = (String)tmp.get(i++);
		valFlt = Float.parseFloat(dthii);
		if ( valFlt < 0 ) {
			set_dthii(-1, dthii);
		}
		else if ( valFlt > 0 ) {
			set_dthii(1, dthii);
		}
		else {
			set_dthii(0, dthii);
		}
		set_dthplt((String)tmp.get(i++));
		set_frdfr((String)tmp.get(i++));
		String dtexp = (String)tmp.get(i++);
		valFlt = Float.parseFloat(dtexp);
		if ( valFlt < 0 ) {
			set_dtexp(-1, dtexp);
		}
		else if ( valFlt > 0 ) {
			set_dtexp(1, dtexp);
		}
		else {
			set_dtexp(0, dtexp);
		}
		_mdt = (String)tmp.get(i++);
		
		
		/*
		TEH is reset, and MDT is zeroed if DTHII .NE. 0.
		*/
		set_teh("0");
		if ( get_dthii() != 0 ) {
			_mdt = "0";
		}
		valFlt = Float.parseFloat(get_dthii_value());
		// The value count for groups 8 and 9 is the magnitude of DTHII, truncated. For example,
		// DTHII = -3.0 gives ndt = 3 values in each group.
		int ndt = (int)Math.abs(valFlt);
		// Read data group 8 if DTHII < 0
		if ( get_dthii() < 0 ) {
		// This skips the label line. Values are then gathered across as many lines as needed until
		// at least ndt tokens are read; an overshoot on the last line is caught by the count
		// check.
		ln = br.readLine().trim();


			Vector v = new Vector();
			while ( v.size() < ndt ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					v.add(tok);
				}
			}
			if ( v.size() != ndt ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 8");
			}
			set_dthin(v);
		}

		
		/*
		** Read data group 9 if DTHII < 0
		*/
		if ( get_dthii() < 0 ) {
		ln = br.readLine().trim();

			Vector v = new Vector();
			while ( v.size() < ndt ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					v.add(tok);
				}
			}
			if ( v.size() != ndt ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 9");
			}
			set_tdtin(v);
		}

		// Read data group 10
		ln = br.readLine().trim();
		ln = br.readLine().trim();

		tmp = new Vector();
		st = new StringTokenizer(ln);
		while ( st.hasMoreTokens() ) {
			tok = st.nextToken();
			tmp.add(tok);
		}
		if ( tmp.size() != 3 ) {
			throw new Exception(
					segment + ": Bad Item Count, Data Group 10");
		}
		i = 0;
		set_nlev(Integer.parseInt((String)tmp.get(i++)));
		set_dhlv((String)tmp.get(i++));
		set_dthlv((String)tmp.get(i++));
		
		/*
		If there are no levees, force both DHLV and DTHLV to be zero.
		*/
		if ( get_nlev() == 0 ) {
			set_dhlv("0");
		}
		if ( get_nlev() == 0 ) {
			set_dthlv("0");
		}
		
		/*
		** Compute the number of ponds as the number of distinct
		** levee JTO values whose downstream ITO is 0.
		*/
		int		numPonds = 0;
		int		pondId[];  // Id of pond
		int		numLevs = get_nlev();
		// These arrays are sized by NLEV even when it is zero, so later loops over numLevs simply
		// do nothing. Only group 21 and the levee matching touch them.
		String	numlv[] = new String [numLevs];
		String	njfm[] = new String[numLevs];
		String	nifm[] = new String[numLevs];
		String	njto[] = new String[numLevs];
		String	nito[] = new String[numLevs];
		if ( numLevs > 0 ) {
			// Read data group 11
			for (i = 0; i < numLevs; i++)
			{
            	ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 11");
				}
				// Levee numbers are stored 1-based, in file order.
				numlv[i] = String.valueOf(i+1);
				njfm[i] = (String)tmp.get(0);
				nifm[i] = (String)tmp.get(1);
				njto[i] = (String)tmp.get(2);
				nito[i] = (String)tmp.get(3);
			}

			int pondFlag = 0;
			
			pondId = new int[numLevs];
			for ( i = 0; i < numLevs; i++)
			{
				pondId[i] = 0;
			}
			
			for ( i = 0; i < numLevs; i++) {
				
				// Check the downstream flowinto value and add pond nums
				if ( Integer.parseInt(nito[i]) == 0 ) {
					for ( int j = 0; j < i; j++ ) {
						// Check for duplicated pond ids
						if ( Integer.parseInt(njto[i]) == pondId[j] ) {
							pondFlag = 1;
						}
					}
					if ( pondFlag == 0 ) {
						pondId[numPonds++] = Integer.parseInt(njto[i]);
					}
				}
				pondFlag = 0;
			}
			// _npond is static, so it is shared by every FWSystem and overwritten on each import
			// that has levees. It is not reset when NLEV is 0.
			_npond = numPonds;
		}

		/*
		** Read data group 11.5 if the number of map data is > 0.
		*/
		int nmapInt = Integer.parseInt(
			_instance.get_nmap());
		if ( nmapInt > 0 )
		{
			Vector nmapLst = new Vector();
			StringBuffer sb = new StringBuffer("");
			// Each map record adds four tokens to nmapLst and a space-separated line to nmapdata,
			// prefixed with its 1-based record number. For example, record 1 "a b c d" appends "1
			// a b c d ".
			for ( i = 0; i < nmapInt; i++)
			{
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 11.5");
				}
				nmapLst.add(tmp.get(0));
				nmapLst.add(tmp.get(1));
				nmapLst.add(tmp.get(2));
				nmapLst.add(tmp.get(3));

				sb.append(String.valueOf(i+1));		sb.append(" ");
				sb.append((String)tmp.get(0));		sb.append(" ");
				sb.append((String)tmp.get(1));		sb.append(" ");
				sb.append((String)tmp.get(2));		sb.append(" ");
				sb.append((String)tmp.get(3));		sb.append(" ");
			}

			set_nmapdata(sb.toString());
			set_nmapdatavector(nmapLst);
			set_fvdef(1);
			set_fvact(1);
		}

		/*
		Read data group 12
		*/
		int numRvrs = Integer.parseInt(jn);

		String nbt[] = new String [numRvrs];
		String npt1[]= new String [numRvrs];
		String npt2[]= new String [numRvrs];
		String mrv[]= new String [numRvrs];
		String njun[]= new String [numRvrs];
		String atf[]= new String [numRvrs];
		String epqj[]= new String [numRvrs];
		String cofw[]= new String [numRvrs];
		String vwind[]= new String [numRvrs];
		String winagl[]= new String [numRvrs];

		int j;
		int k;
		for ( i = 0; i < numRvrs; i++)
		{
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			// The mainstem line has 7 items because it has no MRV, NJUN or ATF; those are filled
			// with "0". Each tributary line has 10 items.
			if ( (i == 0 && tmp.size() != 7) ||
				 (i > 0 && tmp.size() != 10) ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 12");
			}
			if ( i == 0) {
				j = 0;
				nbt[i] = (String)tmp.get(j++);
				npt1[i] = (String)tmp.get(j++);
				npt2[i] = (String)tmp.get(j++);
				mrv[i] = "0";
				njun[i] = "0";
				atf[i] = "0";
				epqj[i] = (String)tmp.get(j++);
				cofw[i] = (String)tmp.get(j++);
				vwind[i] = (String)tmp.get(j++);
				winagl[i] = (String)tmp.get(j++);
			}
			else {
				j = 0;
				nbt[i] = (String)tmp.get(j++);
				npt1[i] = (String)tmp.get(j++);
				npt2[i] = (String)tmp.get(j++);
				mrv[i] = (String)tmp.get(j++);
				njun[i] = (String)tmp.get(j++);
				atf[i] = (String)tmp.get(j++);
				epqj[i] = (String)tmp.get(j++);
				cofw[i] = (String)tmp.get(j++);
				vwind[i] = (String)tmp.get(j++);
				winagl[i] = (String)tmp.get(j++);

				/*
				** NJUN is off by one element for a tributary,
				** subtract one here to get the right value.
				*/
				int tmpInt = Integer.parseInt(njun[i]);
					njun[i] = String.valueOf(tmpInt - 1);
			}
		} /* End of for loop */

		/*
		Read the data group 13 lines.
		*/
		String ku[]= new String [numRvrs];
		String kd[]= new String [numRvrs];
		String nql[]= new String [numRvrs];
		String ngage[]= new String [numRvrs];
		String nrcm1[]= new String [numRvrs];
		String nqcm[]= new String [numRvrs];
		String nstr[]= new String [numRvrs];

		for( i = 0; i < numRvrs; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			// Groups 13 and 14 require a minimum count, so extra trailing tokens are ignored.
			if ( tmp.size() < 7 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 13");
			}

			j = 0;
			ku[i] = (String)tmp.get(j++);
			kd[i] = (String)tmp.get(j++);
			nql[i] = (String)tmp.get(j++);
			ngage[i] = (String)tmp.get(j++);
			nrcm1[i] = (String)tmp.get(j++);
			nqcm[i] = (String)tmp.get(j++);
			nstr[i] = (String)tmp.get(j++);
		}

		/*
		Read the data group 14 lines.
		*/
		String mixf[]= new String [numRvrs];
		String mud[]= new String [numRvrs];
		String kftr[]= new String [numRvrs];
		String klos[]= new String [numRvrs];

		for( i = 0; i < numRvrs; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() < 4 ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 14");
			}

			j = 0;
			mixf[i] = (String)tmp.get(j++);
			mud[i] = (String)tmp.get(j++);
			kftr[i] = (String)tmp.get(j++);
			klos[i] = (String)tmp.get(j++);
		}

		// Now read the data group 15 line if any MIXF = 5

		int numLpis = 0;
		Vector klpi = new Vector();
		for( i = 0; i < numRvrs; i++ ) {
			 if ( Integer.parseInt(mixf[i]) == 5 ) {
				 numLpis++;
			 }
		}
		if ( numLpis > 0 ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				klpi.add(tok);
			}
			if ( klpi.size() != numLpis ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 15");
			}
			// placeholders for the other rivers, so that klpi is indexed by river number
			for( i = 0; i < numRvrs; i++ ) {
				if ( Integer.parseInt(mixf[i]) != 5 ) klpi.insertElementAt("", i);
			}
		}

		/*
		Now read the data group 16 lines, if any MUD .GT. 0
		*/
		String uw1[]= new String [numRvrs];
		String vis1[]= new String [numRvrs];
		String shr1[]= new String [numRvrs];
		String powr1[]= new String [numRvrs];
		String iwf1[]= new String [numRvrs];

		// numMuds only decides whether to look at all. Then each river with MUD > 0 reads its own
		// group 16 line. That line always needs 5 tokens, but only MUD = 1 keeps the last four;
		// MUD = 2 sets them to "0".
		int numMuds = 0;
		for( i = 0; i < numRvrs; i++ ) {
			 if ( Integer.parseInt(mud[i]) != 0 ) {
				 numMuds++;
			 }
		}

		if ( numMuds > 0 ) {
			for( i = 0; i < numRvrs; i++ ) {
				if ( (valInt=Integer.parseInt(mud[i])) > 0 ) {
					ln = br.readLine().trim();
					ln = br.readLine().trim();

					tmp = new Vector();
					st = new StringTokenizer(ln);
					while ( st.hasMoreTokens() ) {
						tok = st.nextToken();
						tmp.add(tok);
					}
					if ( tmp.size() != 5 ) {
						throw new Exception(
						segment + ": Bad Item Count, Data Group 16");
					}

					j = 0;
					uw1[i] = (String)tmp.get(j++);
					if ( valInt == 1 ) {
						vis1[i] = (String)tmp.get(j++);
						shr1[i] = (String)tmp.get(j++);
						powr1[i] = (String)tmp.get(j++);
						iwf1[i] = (String)tmp.get(j++);
					}
					else {
						vis1[i] = "0";
						shr1[i] = "0";
						powr1[i] = "0";
						iwf1[i] = "0";
					}
				}
			}
		}

		/*
		Read the data group 17 lines, if any KLOS .ne. 0
		*/
		String xlos1[]= new String [numRvrs];
		String xlos2[]= new String [numRvrs];
		String qlos[]= new String [numRvrs];
		String alos[]= new String [numRvrs];

		// One group 17 line is read for each river with non-zero KLOS.
		int numLoss = 0;
		for( i = 0; i < numRvrs; i++ ) {
		     if ( Integer.parseInt(klos[i]) != 0 ) {
				 numLoss++;
			 }
		}

		if ( numLoss > 0 ) {
			for( i = 0; i < numRvrs; i++ ) if ( Integer.parseInt(klos[i]) != 0 ) {
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 4 ) {
					throw new Exception(
						segment + ": Bad Item Count, Data Group 17");
				}

				j = 0;
				xlos1[i] = (String)tmp.get(j++);
				xlos2[i] = (String)tmp.get(j++);
				qlos[i] = (String)tmp.get(j++);
				alos[i] = (String)tmp.get(j++);
			}
		}

		// Find max number of xsections.
		int maxXs = 0;
		for( i = 0; i < numRvrs; i++ ) {
			int numNbts = Integer.parseInt(nbt[i]);
			if ( numNbts > maxXs ) {
				maxXs = numNbts;
			}
		}

		/*
		Read the data group 18,19,and 20 lines.
		*/
		String xt[][] = new String [numRvrs][maxXs];
		String dxm[][]= new String [numRvrs][maxXs];
		String krcht[][]= new String [numRvrs][maxXs];
		for( i = 0; i < numRvrs; i++ ) {
			tmp = new Vector();
			int numNbts = Integer.parseInt(nbt[i]);

			// Group 18 holds NBT section locations per river. It is one label line followed by as
			// many data lines as needed.
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {
				ln = br.readLine().trim();

				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}
			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 18");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				xt[i][j] = (String)tmp.get(j);
			}

			// Groups 19 and 20 hold one value for each interval between sections. For example, NBT
			// = 5 gives 4 DXM and 4 KRCHT values.
			numNbts -= 1; /* # intervals between xsections is one less */
			tmp.removeAllElements();
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {

				ln = br.readLine().trim();

				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}
			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 19");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				dxm[i][j] = (String)tmp.get(j);
			}

			tmp.removeAllElements();
			ln = br.readLine().trim();
			while ( tmp.size() < numNbts ) {
				ln = br.readLine().trim();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add((Object)tok);
				}
			}

			if ( tmp.size() != numNbts ) {
				throw new Exception(
					segment + ": Bad Item Count, Data Group 20");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				krcht[i][j] = (String)tmp.get(j);
			}
		} /* End of big for */

		// # Levees was read before xs data, read levee data (data group 21)
		String hwlv[]= new String [numLevs];
		String wclv[]= new String [numLevs];
		String tflv[]= new String [numLevs];
		String blvmx[]= new String [numLevs];
		String hflv[]= new String [numLevs];
		String hlvmn[]= new String [numLevs];
		String slv[]= new String [numLevs];

		if (numLevs > 0)
		{
			for (i = 0; i < numLevs; i++)
			{
				ln = br.readLine().trim();
				ln = br.readLine().trim();

				tmp = new Vector();
				st = new StringTokenizer(ln);
				while ( st.hasMoreTokens() ) {
					tok = st.nextToken();
					tmp.add(tok);
				}
				if ( tmp.size() != 7 ) {
					throw new Exception(segment + ": Bad Item Count, Data Group 21");
				}
				j = 0;
				hwlv[i] = (String)tmp.get(j++);
				wclv[i] = (String)tmp.get(j++);
				tflv[i] = (String)tmp.get(j++);
				blvmx[i] = (String)tmp.get(j++);
				hflv[i] = (String)tmp.get(j++);
				hlvmn[i] = (String)tmp.get(j++);
				slv[i] = (String)tmp.get(j++);
			}
		} /* end of levee read */


		// Read data group 22 if any levee WCLV(i) < 0
		String hplv[]= new String [numLevs];
		String dplv[]= new String [numLevs];

		if (numLevs > 0)
		{
			for (i = 0; i < numLevs; i++)
			{
				if (Float.parseFloat(wclv[i]) < 0.0)
				{
					ln = br.readLine().trim();
					ln = br.readLine().trim();

					tmp = new Vector();
					st = new StringTokenizer(ln);
					while ( st.hasMoreTokens() ) {
						tok = st.nextToken();
						tmp.add(tok);
					}
					if ( tmp.size() != 2 ) {
						throw new Exception(segment + ": Bad Item Count, Data Group 22");
					}
					
					j = 0;
					hplv[i] = (String)tmp.get(j++);
					dplv[i] = (String)tmp.get(j++);
				}
			}
		}

		/*
		Read data group 23,24,25 if any ponds
		*/
		String hpond[]= new String [numPonds];
		String sapond[][]= new String [numPonds][8];
		String hsap[][]= new String [numPonds][8];

		for( i = 0; i < numPonds; i++ ) {
			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 1 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 23");
			}
			j = 0;
			hpond[i] = (String)tmp.get(j++);

			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 24");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				sapond[i][j] = (String)tmp.get(j);
			}

			ln = br.readLine().trim();
			ln = br.readLine().trim();

			tmp = new Vector();
			st = new StringTokenizer(ln);
			while ( st.hasMoreTokens() ) {
				tok = st.nextToken();
				tmp.add(tok);
			}
			if ( tmp.size() != 8 ) {
				throw new Exception(segment +
					": Bad Item Count, Data Group 25");
			}
			for( j = 0; j < tmp.size(); j++ ) {
				hsap[i][j] = (String)tmp.get(j);
			}

		}

		Pond p;
		for( i = 0; i < numPonds; i++ )
		{
			p = new Pond();
			// Pond numbers start at 1, in the order the pond ids were first found.
			p.setNumber(i + 1);
			p.set_hpond(hpond[i]);

			tmp = new Vector();
			for( j = 0; j < sapond[i].length; j++ )
			{
				tmp.add(sapond[i][j]);
			}
			p.set_sapond(tmp);

			tmp = new Vector();
			for( j = 0; j < hsap[i].length; j++ )
			{
				tmp.add(hsap[i][j]);
			}
			p.set_hsap(tmp);
			_ponds.add(p);
		}

		/*
		** Create a mainstem and however many tributaries, based on
		** numRvrs.
		*/
		River river = null;
		River tmpRiv = null;
		River trib = null;
		CrossSection main_xs = null;
		int nMRV;
		int nNJUN;
		String nam;
		int loop = 0;
		// This loop builds the river tree. In the first pass it creates the mainstem from river 0.
		// Every pass then adds each tributary whose parent is the mainstem or has already been
		// created. A created tributary's MRV and NJUN are reset to "0", so it is not created again
		// and its own tributaries qualify on a later pass. For example, river 3 joining river 2,
		// which joins the mainstem, is created one pass after river 2. numRvrs passes are enough
		// for any nesting depth.
		int numXs = 0;

		for( loop = 0; loop < numRvrs; loop++ ) {
				for ( i = (loop == 0) ? 0 : 1; i < numRvrs; i++ ) {
					if (i == 0) {

						river = new River("1");
						river.setVisibleName("0");
						_instance.setMainstem(river);

						numXs = Integer.parseInt(nbt[i]);
						
						river = getMainstem();
						river.set_npt1(npt1[i]);
						river.set_npt2(npt2[i]);

						river.set_epqj(epqj[i]);
						river.set_cofw(cofw[i]);
						river.set_vwind(vwind[i]);
						river.set_winagl(winagl[i]);

						river.set_ku(Integer.parseInt(ku[i])); // set_ku(int)
						river.set_kd(Integer.parseInt(kd[i])); // set_kd(int)


						// A negative NQCM stores its magnitude and sets the Manning function to 2.
						int riv_nqcm = (Integer.parseInt(nqcm[i]));
						river.set_nqcm( (new StringBuffer("")).append( Math.abs(riv_nqcm)).toString() ); // set_nqcm(string)
						if (riv_nqcm < 0) {
							river.set_manning_function(2);
						}

						river.set_mixf(Integer.parseInt(mixf[i])); // set_mixf(int)

						river.set_nstr(nstr[i]); // set_nstr(string)

						// On the mainstem, MUD may be 0, 1 or 2; any other value aborts the
						// import. On tributaries only 0 or 1 is accepted.
						if (Integer.parseInt(mud[i])==0) {
							river.set_mud(false);// set_mud(boolean)
							river.set_mud_defined(false);
						} else if (Integer.parseInt(mud[i])==1){
							river.set_mud(true);// set_mud(boolean)
							river.set_mud_defined(true); // activate mud if mud exists
						} else if (Integer.parseInt(mud[i])==2){
							river.set_mud(2);// set_mud(int)
							river.set_mud_defined(true); // activate mud if mud exists
						}
						else{
							String message = " error setting mud flow on river";
							Message.printDebug(2, rtn, message);
							throw new Exception(message);
						}

						river.set_kftr(Integer.parseInt(kftr[i])); // set_kftr(int)						

						if (Integer.parseInt(klos[i]) == 0) {
							river.set_klos(false); //boolean
							river.set_klos_defined(false);
						} else if (Integer.parseInt(klos[i]) == 1){
							river.set_klos(true); //boolean
							river.set_klos_defined(true);
						} else {
							String message = " error setting losses on river";
							Message.printDebug(2, rtn, message);
							throw new Exception(message);			
						}

						if (Integer.parseInt(mixf[i]) == 5) {
							river.set_klpi((String)klpi.get(i));
						}

						if (Integer.parseInt(mud[i]) > 0) {
							river.set_uw1(uw1[i]); 					//set_uw1(string)
							river.set_vis1(vis1[i]); 				//set_vis1(string)
							river.set_shr1(shr1[i]); 				//set_shr1(string)
							river.set_powr1(powr1[i]); 				//set_powr1(string)

							river.set_iwf1(Integer.parseInt(iwf1[i])); 			//set_iwf1(int)
						}

						if (Integer.parseInt(klos[i]) > 0) {
							river.set_xlos1(xlos1[i]);
							river.set_xlos2(xlos2[i]);
							river.set_qlos(qlos[i]);
							river.set_alos(alos[i]);
						}


						// Sections get 1-based names in file order, and the XT value is used as
						// both the display name and the add key. The last section gets no DXM or
						// KRCHT because it has no interval downstream.
						for ( j = 0; j < numXs; j++ ) {
							String tmp_name = xt[i][j];
							CrossSection xs = new CrossSection(
								Integer.toString(j + 1));
							xs.setVisibleName(tmp_name);
							river.addCrossSection(xs,xt[i][j]);
							xs.set_xt(xt[i][j],false);
							if( j < (numXs - 1) ) {
								xs.set_dxm(dxm[i][j]);
								xs.set_krcht(Integer.parseInt(krcht[i][j]));
							}


							// NJFM and NIFM are 1-based river and section numbers. The first levee
							// that matches a section fills the right side; a second match fills
							// the left side and then stops the search, so a section holds at most
							// two levees.
							for ( k = 0; k < numLevs; k++)
							{
								if ( i ==  (Integer.parseInt(njfm[k]) - 1)
										&& j == (Integer.parseInt(nifm[k])- 1)) {
									if (xs.getLeveeRight() == null) {
										xs.defineLeveeRight();
										xs.activateLeveeRight();
										xs.getLeveeRight().set_numlv(numlv[k]);
										xs.getLeveeRight().set_njto(njto[k]);
										xs.getLeveeRight().set_nito(nito[k]);

										//assign to storage if dwnFlow
										if ( Integer.parseInt(nito[k]) == 0 ) {
											xs.getLeveeRight().setFlowTo(Levee.TO_POND);
										}

										xs.getLeveeRight().set_hwlv(hwlv[k]);
										xs.getLeveeRight().set_wclv(wclv[k]);

										xs.getLeveeRight().set_tflv(tflv[k]);
										xs.getLeveeRight().set_blvmx(blvmx[k]);
										xs.getLeveeRight().set_hflv(hflv[k]);
										xs.getLeveeRight().set_hlvmn(hlvmn[k]);
										xs.getLeveeRight().set_slv(slv[k]);
										if (Float.parseFloat(
												xs.getLeveeRight().get_wclv())
													< 0.0)
										{
											xs.getLeveeRight().set_hplv(hplv[k]);
											xs.getLeveeRight().set_dplv(dplv[k]);
										}
									}
									else {
										xs.defineLeveeLeft();
										xs.activateLeveeLeft();
										xs.getLeveeLeft().set_numlv(numlv[k]);
										xs.getLeveeLeft().set_njto(njto[k]);
										xs.getLeveeLeft().set_nito(nito[k]);

										//assign to storage if dwnFlow
										if ( Integer.parseInt(nito[k]) == 0 ) {
											xs.getLeveeLeft().setFlowTo(Levee.TO_POND);
										}

										xs.getLeveeLeft().set_hwlv(hwlv[k]);
										xs.getLeveeLeft().set_wclv(wclv[k]);

										xs.getLeveeLeft().set_tflv(tflv[k]);
										xs.getLeveeLeft().set_blvmx(blvmx[k]);
										xs.getLeveeLeft().set_hflv(hflv[k]);
										xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
										xs.getLeveeLeft().set_slv(slv[k]);
										if (Float.parseFloat(
												xs.getLeveeLeft().get_wclv())
													< 0.0) {
											xs.getLeveeLeft().set_hplv(hplv[k]);
											xs.getLeveeLeft().set_dplv(dplv[k]);
										}
										// Only allow left and right
										k = numLevs;
									}
								}
							}
						}
					}
					else {
						nMRV = Integer.parseInt(mrv[i]);
						nNJUN = Integer.parseInt(njun[i]);

						// add the tributary once its parent river has been created
						if ( nMRV != 0 && Integer.parseInt(mrv[(nMRV-1)]) == 0) {

							nam = Integer.toString(i);
							trib = new River(Integer.toString(i+1));
							trib.setVisibleName(nam);
							trib.set_npt1(npt1[i]);
							trib.set_npt2(npt2[i]);
							trib.set_atf(atf[i]);
							trib.set_epqj(epqj[i]);
							trib.set_cofw(cofw[i]);
							trib.set_vwind(vwind[i]);
							trib.set_winagl(winagl[i]);

							trib.set_ku(Integer.parseInt(ku[i])); // set_ku(int)
							trib.set_kd(Integer.parseInt(kd[i])); // set_kd(int)

							int trib_nqcm = (Integer.parseInt(nqcm[i]));
							trib.set_nqcm( (new StringBuffer("")).append( Math.abs(trib_nqcm)).toString() ); // set_nqcm(string)
							if (trib_nqcm < 0)
							{
								trib.set_manning_function(2);
							}

							trib.set_mixf(Integer.parseInt(mixf[i])); // set_mixf(int)
							trib.set_nstr(nstr[i]); // set_nstr(string)

							if (Integer.parseInt(mud[i])==0) {
								trib.set_mud(false);// set_mud(boolean)
								trib.set_mud_defined(false);
							}
							else if ( Integer.parseInt(mud[i]) == 1 ) {
								trib.set_mud(true);// set_mud(boolean)
								trib.set_mud_defined(true);
							}
							else {
								String message = " error setting mud flow on river";
								Message.printDebug(2, rtn, message);
								throw new Exception(message);
							}

							if (Integer.parseInt(klos[i]) == 0) {
								trib.set_klos(false); //boolean
								trib.set_klos_defined(false);
							}
							else if ( Integer.parseInt(klos[i]) == 1 ) {
								trib.set_klos(true); //boolean
								trib.set_klos_defined(true);
							}
							else {
								String message = " error setting losses on trib";
								Message.printDebug(2, rtn, message);
								throw new Exception(message);
							}

							if (Integer.parseInt(mixf[i]) == 5) {
								trib.set_klpi((String)klpi.get(i));
							}

							if (Integer.parseInt(mud[i]) > 0) {
								trib.set_uw1(uw1[i]); 					//set_uw1(string)
								trib.set_vis1(vis1[i]); 				//set_vis1(string)
								trib.set_shr1(shr1[i]); 				//set_shr1(string)
								trib.set_powr1(powr1[i]); 				//set_powr1(string)

								trib.set_iwf1(Integer.parseInt(iwf1[i])); 			//set_iwf1(int)
							}

							trib.set_kftr(Integer.parseInt(kftr[i])); // set_kftr(int)						

							if (Integer.parseInt(klos[i]) > 0) {
								trib.set_xlos1(xlos1[i]);
								trib.set_xlos2(xlos2[i]);
								trib.set_qlos(qlos[i]);
								trib.set_alos(alos[i]);
							}

							/*
							** The parent river must exist already.
							*/
							river = getRiver(nMRV);
							// get XS to add tributary to
							main_xs = river.getXSectionMgr().getCrossSection(nNJUN);
							trib.set_mrv(river);
							trib.set_njun(main_xs);
							_instance.putTributary(river,main_xs,trib,i+1);
							mrv[i] = "0";
							njun[i] = "0";

							numXs = Integer.parseInt(nbt[i]);
							CrossSection xs = new CrossSection("");

							for ( j = 0; j < numXs; j++ ) {
								String tmp_name = xt[i][j];
								xs = new CrossSection(
									Integer.toString(j + 1));
								xs.setVisibleName(tmp_name);
								trib.addCrossSection(xs,xt[i][j]);
								xs.set_xt(xt[i][j],false);
								if( j < (numXs - 1) ) {
									xs.set_dxm(dxm[i][j]);
									xs.set_krcht(Integer.parseInt(krcht[i][j]));
								}


								for ( k = 0; k < numLevs; k++)
								{
									if ( i ==  (Integer.parseInt(njfm[k]) - 1)
											&& j == (Integer.parseInt(nifm[k])- 1)) {
										if (xs.getLeveeRight() == null) {
											xs.defineLeveeRight();
											xs.activateLeveeRight();
											xs.getLeveeRight().set_numlv(numlv[k]);
											xs.getLeveeRight().set_njto(njto[k]);
											xs.getLeveeRight().set_nito(nito[k]);

											//assign to storage if dwnFlow
											if ( Integer.parseInt(nito[k]) == 0 ) {
												xs.getLeveeRight().setFlowTo(Levee.TO_POND);
											}

											xs.getLeveeRight().set_hwlv(hwlv[k]);
											xs.getLeveeRight().set_wclv(wclv[k]);

											xs.getLeveeRight().set_tflv(tflv[k]);

											xs.getLeveeRight().set_blvmx(blvmx[k]);
											xs.getLeveeRight().set_hflv(hflv[k]);
											xs.getLeveeRight().set_hlvmn(hlvmn[k]);
											xs.getLeveeRight().set_slv(slv[k]);
											if (Float.parseFloat(
													xs.getLeveeRight().get_wclv())
														< 0.0) {
												xs.getLeveeRight().set_hplv(hplv[k]);
												xs.getLeveeRight().set_dplv(dplv[k]);
											}
										}
										else {
											xs.defineLeveeLeft();
											xs.activateLeveeLeft();
											xs.getLeveeLeft().set_numlv(numlv[k]);
											xs.getLeveeLeft().set_njto(njto[k]);
											xs.getLeveeLeft().set_nito(nito[k]);

											//assign to storage if dwnFlow
											if ( Integer.parseInt(nito[k]) == 0 ) {
												xs.getLeveeLeft().setFlowTo(Levee.TO_POND);
											}

											xs.getLeveeLeft().set_hwlv(hwlv[k]);
											xs.getLeveeLeft().set_wclv(wclv[k]);

											xs.getLeveeLeft().set_tflv(tflv[k]);
											xs.getLeveeLeft().set_blvmx(blvmx[k]);
											xs.getLeveeLeft().set_hflv(hflv[k]);
											xs.getLeveeLeft().set_hlvmn(hlvmn[k]);
											xs.getLeveeLeft().set_slv(slv[k]);
											if (Float.parseFloat(
													xs.getLeveeLeft().get_wclv())
														< 0.0) {
												xs.getLeveeLeft().set_hplv(hplv[k]);
												xs.getLeveeLeft().set_dplv(dplv[k]);
											}
											// Only allow left and right
											k = numLevs;
										}
									}
								}
							}
						}
					}
				}
			}

			int		numDams = 0;
			int		numNus = Integer.parseInt(
						_instance.get_nu());
			String	s;
			CrossSection xs = new CrossSection("");

			Vector sar = new Vector(); //data group 26 - surface areas
			Vector hsar = new Vector(); //data group 27 - elevations
			Vector hcresl = new Vector(); //data group 30
			Vector cresl = new Vector(); //data group 31
			Vector dlf = new Vector();
			Vector glf = new Vector();
			Vector rhi = new Vector(); //data group 44 elev
			Vector rqi = new Vector(); //data group 45 flow
			Vector wdmx = new Vector();
			Vector wdmx2 = new Vector();
			Vector tcg = new Vector(); //data group 39a - moveable gate schedule.
			Vector qg = new Vector(); //data group 39b
			Vector cgcg = new Vector(); //data group 39c
			Vector polh = new Vector();
			Vector itwt = new Vector();
			Vector brghs = new Vector(); //data group 47

			Vector brgbs = new Vector(); //data group 48
			Vector lwd = new Vector();
			Vector rot = new Vector();
			Vector wst = new Vector();
			Vector wsw = new Vector();
			Vector wse = new Vector();
			Vector wso = new Vector();

			Vector ifxc = new Vector(); //data group 72

			Vector hs = new Vector(); //data group 79
			Vector bs = new Vector(); //data group 80
			Vector bsl = new Vector(); //data group 81
			Vector bsr = new Vector(); //data group 82
			Vector hkc = new Vector(); //data group 84
			Vector qkc = new Vector(); //data group 85
			Vector bss = new Vector(); //data group 83
			Vector snm = new Vector(); //data group 86
			Vector ncm = new Vector(); //data group 88
			Vector cm = new Vector(); //data group 89
			Vector cml = new Vector(); //data group 90
			Vector cmr = new Vector(); //data group 91
			Vector yqcm = new Vector(); //data group 92

			String hdd = "";
			String cll = "";
			String cdod = "";
			String qtd = "";
			String ichan = "";
			String icg = "";
			String spl = "";
			String csd = "";
			String hgtd = "";
			String cgd = "";
			String ptar = "";
			String chtw = "";
			String gzpl = "";
			String embel2 = "";
			String embw2 = "";
			String embel1 = "";
			String embw1 = "";
			String brgw = "";
			String cdbrg = "";
			String tfh = "";
			String dthdb = "";
			String hfdd = "";
			String bbd = "";
			String zbch = "";
			String ybmin = "";
			String brexp = "";
			String cpip = "";
			String lq1 = "";
			String tpg = "";
			String rho = "";
			String gama = "";
			String yq1 = "";


			/*
			** x-section loop to get xsection specific data
			** for dams, locks and bridges.
			*/


			for ( i = 0; i < numRvrs; i++)
			{

				// Dams are counted for KRCHT values 10 to 30 at the section intervals of each
				// river.
				for ( j = 0; j <  (Integer.parseInt(nbt[i]) - 1); j++)
				{
					if ((valInt=Integer.parseInt(krcht[i][j])) > 9 &&
							valInt < 31)
					{
						numDams++;
					}
				}


				int xsCount = Integer.parseInt(nbt[i]) - 1;
				tmpRiv = null;
				for ( j = 0; j < xsCount; j++)
				{
					int tmp_krcht = Integer.parseInt(krcht[i][j]);
					int prev_krcht = -1;
					int prev_j = j - 1;
					if (prev_j > -1){
						prev_krcht = Integer.parseInt(krcht[i][prev_j]);
					}
					
					if (tmp_krcht > 9)
					{
						// After this search, xs is the section on river i+1 whose XT matches, and
						// the later dam, bridge and breach data are attached to it. The river
						// lookup does not depend on k, so repeating it yields the same section.
						for ( k = 0; k < numRvrs; k++) {
							
							tmpRiv = (River)_instance.getNode(
									FWComponent.RIVER, Integer.toString((i + 1)));
							if (tmpRiv == null) {
								throw new Exception("tmp_river is null!!!");
							}

							int tmp_cnt = tmpRiv.getXSectionMgr().getNumberOfCrossSections();
							for (int kk =0; kk<tmp_cnt; kk++){
							xs = tmpRiv.getXSectionMgr().getCrossSection(kk);
							if ( xs.get_xt().equalsIgnoreCase(xt[i][j]) ) {
								kk = tmp_cnt;
							}
							}
						}
						// KRCHT 4 and the listed values from 10 to 30 create a dam right away.
						// Other values in 10-30 get one created when group 28 is applied below.
						if (( tmp_krcht > 9 && tmp_krcht < 31)
								|| tmp_krcht == CrossSection.KRCHT_LEVEL_POOL)
						{
							
							/*
							** Define a dam for these rating types
							*/

							if ( tmp_krcht == CrossSection.KRCHT_LEVEL_POOL ){
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == CrossSection.KRCHT_DAM ) {
								xs.defineDam();
								xs.activateDam();							
							}

							if ( tmp_krcht == CrossSection.KRCHT_RATING_CURVE ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 12 ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == CrossSection.KRCHT_DAM_MULT_GATE )	{
								xs.defineDam();
								xs.activateDam();
							}
							if ( tmp_krcht == CrossSection.KRCHT_DAM_AVG_GATE ) {
								xs.defineDam();
								xs.activateDam();
							}

							if ( tmp_krcht == 21 ) {
								xs.defineDam();
								xs.activateDam();
							}

							/*
							** Read the dam data groups
							*/
							if ( tmp_krcht > 9 && tmp_krcht < 31) {
								// The area-elevation curve (groups 26 and 27) is read only when
								// the previous interval's KRCHT is 4, or for the first interval
								// (prev_krcht = -1). Otherwise the file carries no curve here.
								if (prev_krcht == 4 || prev_krcht == -1){
	
									// Read data group 26
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									sar = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										sar.add(s);
									}
									if ( sar.size() != 8 ) {
										throw new Exception(segment +
											": Bad Item Count, Data Group 26");
									}
									
									// Read data group 27
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									hsar = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										hsar.add(s);
									}
									if ( hsar.size() != 8 ) {
										throw new Exception( segment +
											": Bad Item Count, Data Group 27");
									}
	
									/*
									** now put the data into the xsection
									*/
									xs.getDam().defineAreaElevCurve(8);
									xs.getDam().activateAreaElevCurve();
									xs.getDam().set_sar(sar);
									xs.getDam().set_hsar(hsar);
								}
								/*
								** Get data group 28 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 6 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 28");
								}
								s = (String)tmp.get(0);
								hdd = (String)tmp.get(1);
								cll = (String)tmp.get(2);											
								cdod = (String)tmp.get(3);
								qtd = (String)tmp.get(4);

								ichan = (String)tmp.get(5);

								Dam dam = xs.getDam();
								if(dam==null){
									xs.defineDam();
									xs.activateDam();
									dam = xs.getDam();
								}
								dam.set_hdd(hdd);
								dam.set_cll( cll);
								dam.set_cdod(cdod);
								dam.set_qtd(qtd);
								dam.set_ichan(ichan);
	
	
								/*
								** Read data group 29 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 6 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 29");
								}
								icg = (String)tmp.get(0);
								s = (String)tmp.get(1);
								spl = (String)tmp.get(2);
								csd = (String)tmp.get(3);
								hgtd = (String)tmp.get(4);
								cgd = (String)tmp.get(5);
	
								dam.set_icg(icg);
								dam.set_cgd( cgd);
								dam.set_hgtd(hgtd);
	
								// ICG = 1 installs a default one-row average moveable gate. For
								// KRCHT 15 it is replaced by the schedule read from groups
								// 39a-39c.
								if (Integer.parseInt(dam.get_icg()) == 1) {
									dam.defineAvgMoveableGate(1);
									dam.activateAvgMoveableGate();	
								}
								
								/*
								** All dam parameters zero means a rating curve is used.
								*/
								boolean	bUseRC = false;
								if (Float.parseFloat(hdd) == 0.0 
										&& Float.parseFloat(cll) == 0.0
										&& Float.parseFloat(cdod) == 0.0
										&& Float.parseFloat(qtd) == 0.0
										&& Float.parseFloat(ichan) == 0.0
										&& Float.parseFloat(icg) == 0.0
										&& Float.parseFloat(spl) == 0.0
										&& Float.parseFloat(csd) == 0.0
										&& Float.parseFloat(hgtd) == 0.0
										&& Float.parseFloat(cgd) == 0.0)
								{
									bUseRC = true;
								}
								
								/*
								** Read the variable crest if there is no crest
								** length, unless a rating curve is used
								*/
								if ( tmp_krcht != CrossSection.KRCHT_LOCK_DAM &&
									Float.parseFloat(cll) <= 0.0) {
									if (bUseRC == false) {
										/*
										** Read Data Group 30 - crest elevations
										*/
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										
										hcresl = new Vector();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											hcresl.add(s);
										}
		
										if ( hcresl.size() != 8 )
										{
											throw new Exception(
												segment +
													": Bad Item Count, Data Group 30");
										}

										// Read Data Group 31
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										cresl = new Vector();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											cresl.add(s);
										}
		
										if ( cresl.size() != 8 )
										{
											throw new Exception(
												segment +
													": Bad Item Count, Data Group 31");
										}

										dam.defineVariableCrest(hcresl.size());
										dam.activateVariableCrest();
										dam.set_hcresl(hcresl);
										dam.set_cresl(cresl);
									}
								}
	
								/*
								** Now get data groups for the AVERAGE moveable
								** gates or number of KCG
								*/
								if ( tmp_krcht == CrossSection.KRCHT_DAM_AVG_GATE ) {
									// Each 39a/39b/39c schedule holds KCG values and may span
									// several lines.
									int numKcgs = Integer.parseInt(get_kcg());
	
									// Read data group 39a - moveable schedule
									ln = br.readLine().trim();
									tcg = new Vector();
									while (tcg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											tcg.add(s);
										}
									}
									if (tcg.size() != numKcgs) {
										throw new Exception(
										segment +
											": Bad Item Count, Data Group 39a");
									}
									// Read data group 39b - moveable schedule
									ln = br.readLine().trim();
									qg = new Vector();
									while (qg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											qg.add(s);
										}
									}
									if (qg.size() != numKcgs) {
										throw new Exception(
											segment +
											": Bad Item Count, Data Group 39b");
									}
	
									// Read data group 39c
									ln = br.readLine().trim();
									cgcg = new Vector();
									while (cgcg.size() < numKcgs)
									{
										ln = br.readLine().trim();
	
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											cgcg.add(s);
										}
									}
									if (cgcg.size() != numKcgs) {
										throw new Exception(segment +
											": Bad Item Count, Data Group 39c");
	 								}
	
	 								// replace the default moveable gate
	 								if (Integer.parseInt(dam.get_icg()) == 1) {
	 									xs.getDam().deactivateAvgMoveableGate();
	 									xs.getDam().undefineAvgMoveableGate();
	 								}

	 								// The gate table has three columns (time, flow, coefficient)
	 								// with empty type labels.
	 								Vector data = new Vector(3);
	 								Vector types = new Vector(3);
	 								data.add(tcg);
	 								data.add(qg);
	 								data.add(cgcg);
	 								types.add(new String(""));
	 								types.add(new String(""));
	 								types.add(new String(""));								
	 								xs.getDam().defineAvgMoveableGate(data,types);
	 								xs.getDam().activateAvgMoveableGate();
								}
	
								/*
								** Now get data groups for Lock and Dam
								*/
								if ( tmp_krcht == CrossSection.KRCHT_LOCK_DAM ) {
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 3 ) {
										throw new Exception( segment +
											": Bad Item Count, Data Group 40");
									}
									ptar = (String)tmp.get(0);
									chtw = (String)tmp.get(1);
									gzpl = (String)tmp.get(2);
	
									/*
									** Read the rating curve if ICHAN = 2
									*/
									if (Integer.parseInt(ichan) == 2) {
										// Read Data Group 44 - elevation vector
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										
										rhi = new Vector();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											rhi.add(s);
										}
		
										if ( rhi.size() != 8 )
										{
											throw new Exception(segment +
												": Bad Item Count, Data Group 44");
										}

										// Read Data Group 45 - discharge vector
										ln = br.readLine().trim();
										ln = br.readLine().trim();
										rqi = new Vector();
										st = new StringTokenizer(ln);
										while ( st.hasMoreTokens() ) {
											s = st.nextToken();
											rqi.add(s);
										}
		
										if ( rqi.size() != 8 )
										{
											throw new Exception(segment +
												": Bad Item Count, Data Group 45");
										}
										int ev = rqi.size();
										Vector empty = new Vector(ev);
										for(int vv=0; vv<ev; vv++){
											empty.add(new String(""));
										}
										
										Vector data = new Vector(3);
										Vector types = new Vector(3);
										
										data.add(empty);
										data.add(rhi);
										data.add(rqi);
										types.add(new String(""));
										types.add(new String(""));
										types.add(new String(""));
										xs.defineRatingCurve(data, types);
										xs.activateRatingCurve();
									}
	
									xs.defineLockAndDam(
										Integer.parseInt(_instance.get_nu()));
	
									xs.getLockAndDam().set_ptar(ptar);
									xs.getLockAndDam().set_chtw(chtw);
									xs.getLockAndDam().set_gzpl(gzpl);
	
									// polh and itwt are emptied just before the size checks, so
									// set_polh and set_itwt are not reached here.
									if (polh != null) {
										polh.removeAllElements();
									}
									if (itwt != null) {
										itwt.removeAllElements();
									}
									if (polh != null && polh.size() > 0) {
										xs.getLockAndDam().set_polh(polh);
									}
									if (itwt != null && itwt.size() > 0) {
										xs.getLockAndDam().set_itwt(itwt);
									}
									xs.activateLockDam();
								}
							}
						} 					

							// KRCHT 35 is a bridge: group 46 holds the embankment data, and groups
							// 47 and 48 hold 8 elevations and 8 widths.
							if ( tmp_krcht == CrossSection.KRCHT_BRIDGE ) {
								/*
								** Read data group 46 line
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 7 ) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 46");
								}
								s = (String)tmp.get(0);
								embel2 = (String)tmp.get(1);
								embw2 = (String)tmp.get(2);
								embel1 = (String)tmp.get(3);
								embw1 = (String)tmp.get(4);
								brgw = (String)tmp.get(5);
								cdbrg = (String)tmp.get(6);

								/*
								** Read Data Group 47
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								brghs = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									brghs.add(s);
								}
		
								if ( brghs.size() != 8 )
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 47");
								}

								/*
								** Read Data Group 48
								*/
								ln = br.readLine().trim();
								ln = br.readLine().trim();
								brgbs = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									brgbs.add(s);
								}
		
								if ( brgbs.size() != 8 )
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 48");
								}

								/*
								** now put the data into the xsection
								*/
								xs.defineBridge(8);

								xs.getBridge().set_brghs(brghs);
								xs.getBridge().set_bs(brgbs);

								xs.getBridge().set_embel2(embel2);
								xs.getBridge().set_embw2(embw2);
								xs.getBridge().set_embel1(embel1);
								xs.getBridge().set_embw1(embw1);

								xs.getBridge().set_brgw(brgw);
								xs.getBridge().set_cdbrg(cdbrg);
								xs.activateBridge();
							}

							// Every KRCHT of 10 or more has a group 49 breach line. It goes to the
							// bridge for KRCHT 35 and to the dam otherwise, so those types must
							// already have a dam or bridge defined.
							if ( tmp_krcht >= 10 ) 
							{
								// Read data group 49
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 8 ) {
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 49");
								}
								tfh = (String)tmp.get(0);
								dthdb = (String)tmp.get(1);
								hfdd = (String)tmp.get(2);											
								bbd = (String)tmp.get(3);
								zbch = (String)tmp.get(4);
								ybmin = (String)tmp.get(5);
								brexp = (String)tmp.get(6);
								cpip = (String)tmp.get(7);

								if ( tmp_krcht == CrossSection.KRCHT_BRIDGE ){
									xs.getBridge().defineFailureBreach();
									xs.getBridge().activateFailureBreach();
									xs.getBridge().getFailureBreach().set_tfh(tfh);
									xs.getBridge().getFailureBreach().set_dthdb(dthdb);
									xs.getBridge().getFailureBreach().set_hfdd(hfdd);
									xs.getBridge().getFailureBreach().set_bbd(bbd);
									xs.getBridge().getFailureBreach().set_zbch(zbch);
									xs.getBridge().getFailureBreach().set_ybmin(ybmin);
									xs.getBridge().getFailureBreach().set_brexp(brexp);
									xs.getBridge().getFailureBreach().set_cpip(cpip);
								}
								else {
									xs.getDam().defineFailureBreach();
									xs.getDam().activateFailureBreach();
									xs.getDam().getFailureBreach().set_tfh(tfh);
									xs.getDam().getFailureBreach().set_dthdb(dthdb);
									xs.getDam().getFailureBreach().set_hfdd(hfdd);
									xs.getDam().getFailureBreach().set_bbd(bbd);
									xs.getDam().getFailureBreach().set_zbch(zbch);
									xs.getDam().getFailureBreach().set_ybmin(ybmin);
									xs.getDam().getFailureBreach().set_brexp(brexp);
									xs.getDam().getFailureBreach().set_cpip(cpip);
								}
							}
						}
					}
				}

					/*
					Lateral Inflow loop to put in lateral inflow info
					*/
					Vector[]		lq1Lst = new Vector[numRvrs];

					for ( i = 0; i < numRvrs; i++) {
						lq1Lst[i] = null;
						for ( j = 0; j < Integer.parseInt(nql[i]); j++)
						{
							String			lq1StnNm = "";
							String			lq1Dtype = "";

							//Read data group 50 line
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							
							if ( tmp.size() <= 0 ) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 50");
							}

							lq1 = (String)tmp.get(0);
							if(tmp.size() >= 2){
								lq1StnNm = (String)tmp.get(1);
							}
							if(tmp.size() >= 3){
								lq1Dtype = (String)tmp.get(2);
							}
							if ( lq1Lst[i]==null ) {
								lq1Lst[i] = new Vector();
							}
							lq1Lst[i].add(lq1);

							for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
							{
								// Only sections 1 to NBT-1 can match, so an LQ1 equal to NBT finds
								// no section.
								if ( (k+1) == (Integer.parseInt(lq1)) ) {
									if (i==0) {
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).defineLateralInflow(null,null);
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).
										set_lateral_inflow_tsid(new String(lq1StnNm));
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).
										set_lateral_inflow_dtype(new String(lq1Dtype));
										_instance.getMainstem().
										getXSectionMgr().
										getCrossSection(k).activateLateralInflow();
									}
									else {
										River tmp_riv = (River)getNode(FWComponent.RIVER, Integer.toString((i + 1)));
										tmp_riv.getXSectionMgr().
											getCrossSection(k).defineLateralInflow(null,null);
										tmp_riv.
											getXSectionMgr().
												getCrossSection(k).
													set_lateral_inflow_tsid(new String(lq1StnNm));
										tmp_riv.
												getXSectionMgr().
													getCrossSection(k).
														set_lateral_inflow_dtype(new String(lq1Dtype));
											tmp_riv.
													getXSectionMgr().
														getCrossSection(k).activateLateralInflow();
									}
								}
							}
						}
					}

					/*
					** Read the data group 52 lines
					*/

					int maxGage = 0;
					for(i=0; i<numRvrs; i++) {
						if( Integer.parseInt(ngage[i]) > maxGage) {
							maxGage = Integer.parseInt(ngage[i]);
						}
					}

					// The gage arrays are sized by the largest NGAGE; rows for rivers with fewer
					// gages keep null tails.
					String					ngs[][] = new String [numRvrs][maxGage];
					String					gz[][] = new String [numRvrs][maxGage];
					String					stname[][] = new String [numRvrs][maxGage];
					String					dtype[][] = new String[numRvrs][maxGage];
					Vector[][]				stt = new Vector [numRvrs][maxGage];
					Vector[][]				stq = new Vector [numRvrs][maxGage];

					String					stnNm54[][] = new String[numRvrs][maxGage];
					String					dtype54[][] = new String[numRvrs][maxGage];


					for(i = 0; i < numRvrs; i++)
					{
						for(j= 0; j < Integer.parseInt(ngage[i]); j++)
						{
							ngs[i][j] = "";
							gz[i][j] = "";
							stname[i][j] = "";
							dtype[i][j] = "";
							stnNm54[i][j] = "";
							dtype54[i][j] = "";

							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							// The line layout depends on KPL and IOBS. With KPL not 2 and IOBS >
							// 0, the line holds NGS GZ [name [type]]; otherwise it holds NGS [name
							// [type]], and GZ stays empty.
							if(
									(_instance.get_kpl()!=2 && _instance.get_iobs() > 0)) {
								if ( tmp.size() < 2 ) {
									throw new Exception(segment +
										": Bad Item Count, Data Group 52");
								}
								ngs[i][j] = (String)tmp.get(0);
								gz[i][j] = (String)tmp.get(1);
								
								if( tmp.size() >= 3) {
									stname[i][j] = (String)tmp.get(2);
								}
								if( tmp.size() >= 4) {
									dtype[i][j] = (String)tmp.get(3);
								}
							}
							else {
								if ( tmp.size() < 1 ) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 52");
								}
								ngs[i][j] = (String)tmp.get(0);
								gz[i][j] = "";
								
								if( tmp.size() >= 2) {
									stname[i][j] = (String)tmp.get(1);
								}
								if( tmp.size() >= 3) {
									dtype[i][j] = (String)tmp.get(2);
								}
							}

							// The discharge station line is present only when IOBS > 0 and KPL >=
							// 3. It may be blank.
							if (_instance.get_iobs() > 0 && _instance.get_kpl() >= 3
									&& _instance.get_iobs() > 0) {
								// Read the discharge station line
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								// doesn't have to have values
								if (tmp.size() >= 1){
									stnNm54[i][j] = (String)tmp.get(0);
								}
								if (tmp.size() >= 2) {
									dtype54[i][j] = (String)tmp.get(1);
								}
							}
						}
	
						// Now put data into x-sections
						River tmp_river = null;
						if (i==0){
							tmp_river = _mainstem;
						}
						else {
							tmp_river = (River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
						}

						for(k= 0; k < Integer.parseInt(ngage[i]); k++) {
		
							// NGS is a 1-based section number.
							xs = tmp_river.getXSectionMgr().
								getCrossSection((Integer.parseInt(ngs[i][k]) - 1));
							
							xs.defineStation(null,null);
							xs.activateStation();
							xs.getStation().set_stname(stname[i][k]);
							xs.getStation().set_dtype(dtype[i][k]);
							xs.getStation().set_stnameDischarge(stnNm54[i][k]);
							xs.getStation().set_dtypeDischarge(dtype54[i][k]);
		
		
							if ( _instance.get_iobs() > 0 ) {
		
								// stt and stq are never filled in this method, so these guards
								// skip the calls.
								if (stt[i][k] != null && stt[i][k].size() > 0) {
									xs.getStation().set_stt(stt[i][k]);
								}
								if ( (_instance.get_kpl() >= 3 || _instance.get_np() >= 0)
										&& stq[i][k] != null && stq[i][k].size() > 0) {
									xs.getStation().set_stq(stq[i][k]);
								}
		
								if ((_instance.get_kpl()!=2 && _instance.get_iobs() > 0) ){
									xs.getStation().set_gz(gz[i][k]);
								}
							}
						}
					}

					// clear GZO on each cross section
					for ( i = 0; i < numRvrs; i++)
					{
						for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
						{
							if (i==0){
								_instance.getMainstem().getXSectionMgr().getCrossSection(k).setGzo((String)null);
							}
							else {
								River tmp_riv = (River)getNode(FWComponent.RIVER, Integer.toString((i + 1)));
								tmp_riv.getXSectionMgr().getCrossSection(k).setGzo((String)null);
							}
						}

					}

					/*
					** Read data group 56 lines
					*/
					for ( i = 0; i < numRvrs; i++)
					{
						for ( j = 0; j < Integer.parseInt(nstr[i]); j++)
						{
							String nst = "";
							String stnNm56 = "";
							String dtype56 = "";
							String gzo = "";
	
							ln = br.readLine().trim();
							ln = br.readLine().trim();
	
							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							// The group 56 line is either NST name GZO or NST name type GZO.
							// Parsing GZO as a float rejects non-numeric values even though the
							// text is stored.
							if ( tmp.size() != 3 && tmp.size() != 4 ){
								throw new Exception( segment + ": Bad Item Count, Data Group 56");
							}
							if (tmp.size() == 3){
								nst = (String)tmp.get(0);
								stnNm56 = (String)tmp.get(1);
								dtype56 = "";
								gzo = (String)tmp.get(2);
							}
							else if (tmp.size() == 4) {
								nst = (String)tmp.get(0);
								stnNm56 = (String)tmp.get(1);
								dtype56 = (String)tmp.get(2);
								gzo = (String)tmp.get(3);
							}	
							
							valFlt = Float.parseFloat(gzo);
							
							for ( k = 0; k < (Integer.parseInt(nbt[i]) - 1); k++)
							{
								if ( (k+1) == (Integer.parseInt(nst)) ) {
									if (i==0) {
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setStnNm56(new String(stnNm56));
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setDtype56(new String(dtype56));
										_instance.getMainstem().getXSectionMgr().getCrossSection(k).setGzo(new String(gzo));
									}
									else {
										River tmp_riv = (River)getNode(FWComponent.RIVER, Integer.toString((i + 1)));
										tmp_riv.getXSectionMgr().getCrossSection(k).setStnNm56(new String(stnNm56));
										tmp_riv.getXSectionMgr().getCrossSection(k).setDtype56(new String(dtype56));
										tmp_riv.getXSectionMgr().getCrossSection(k).setGzo(new String(gzo));
									}
								}
							}
						}
					}

					// Group 57 is read once per river, and only when IOBS is negative.
					if (_iobs < 0) {
						for ( i = 0; i < numRvrs; i++) {

							ln = br.readLine().trim();
							ln = br.readLine().trim();
	
							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 4 ) {
								throw new Exception( segment + 
									": Bad Item Count, Data Group 57");
							}
	
							j = 0;
							tpg = (String)tmp.get(j++);
							rho = (String)tmp.get(j++);
							gama = (String)tmp.get(j++);
							yq1 = (String)tmp.get(j++);

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {

								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}

							tmp_river.set_tpg(tpg);
							tmp_river.set_rho(rho);
							tmp_river.set_gama(gama);
							tmp_river.set_yq1(yq1);

						}
					}
					/*
					Read in the upstream and downstream
					boundary data
					*/

					for ( i = 0; i < numRvrs; i++) {
						// An upstream boundary line is read for each river only when IOBS >= 0.
						// For KU = 2 the line is STM [name [type]] with an empty GZ1; otherwise
						// STM GZ1 is required. KU values other than 1 and 2 create boundary type
						// 10.
						if (_iobs >= 0) {

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {

								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}

							int kuInt = Integer.parseInt(ku[i]);
							String stm = "";
							String gz1 = "";
							String stnNm60 = "";
							String dtype60 = "";

							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( kuInt == 2 ) {
								if ( tmp.size() <= 0 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 60");
								}
								j = 0;
								stm = (String)tmp.get(j++) ;
								gz1 = "";

								if( tmp.size() >= 2 ) {
									stnNm60 = (String)tmp.get(j++);
								}

								if( tmp.size() >= 3 ) {
									dtype60 = (String)tmp.get(j++);
								}
							}
							else {
								if ( tmp.size() <= 1 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 60");
								}
								j = 0;
								stm = (String)tmp.get(j++);
								gz1 = (String)tmp.get(j++);

								if( tmp.size() >= 3 ) {
									stnNm60 = (String)tmp.get(j++);
								}

								if( tmp.size() >= 4 ) {
									dtype60 = (String)tmp.get(j++);
								}
							}
							if (kuInt == 1) {
								tmp_river.createUSBoundary(1,numNus); // forcing data
							}
							else if (kuInt == 2) {
								tmp_river.createUSBoundary(2,numNus); // forcing data							
							}
							else {
								tmp_river.createUSBoundary(10,numNus); // forcing data
							}

							tmp_river.set_stm(new String(stm));
							tmp_river.set_gz1(new String(gz1));
							tmp_river.set_us_bound_stname(new String(stnNm60));
							tmp_river.set_us_bound_dtype(new String(dtype60));
						}
					}


					//
					//** set up downstream boundary data for mainstem
					//** only, doesn't exist in tributaries
					//

					String gzn = "";
					String stnNm62 = "";
					String dtype62 = "";

					// Read data group 62 if KD = 1 OR 3
					int kdIntMS = _mainstem.get_kd();
					if(kdIntMS == 1 || kdIntMS == 3) {

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if ( tmp.size() <= 0 ) {
							throw new Exception(
							segment + ": Bad Item Count, Data Group 62");
						}
						j = 0;
						gzn = (String)tmp.get(j++) ;
						if( tmp.size() >= 2 ) {
							stnNm62 = (String)tmp.get(j++);
						}
						if( tmp.size() >= 3 ) {
							dtype62 = (String)tmp.get(j++);
						}

						_mainstem.set_gzn(new String(gzn));
						_mainstem.set_ds_bound_stname(new String(stnNm62));
						_mainstem.set_ds_bound_dtype(new String(dtype62));

					}
					// Nothing to read if KD = 2,4,5,7 or 14
					else if (kdIntMS == 2 || kdIntMS == 4 ||
							kdIntMS == 5 || kdIntMS == 14 || kdIntMS == 7){
						;
					}
					else {
						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						gzn = "";
						if( tmp.size() >= 1 ) {
							stnNm62 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype62 = (String)tmp.get(1);
						}

						_mainstem.set_gzn(new String(gzn));
						_mainstem.set_ds_bound_stname(new String(stnNm62));
						_mainstem.set_ds_bound_dtype(new String(dtype62));
					}
					//
					//** set up NOS data for mainstem only
					//
					if (kdIntMS == 0) {
						String stnNm63 = "";
						String dtype63 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm63 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype63 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_nos_stname(new String(stnNm63));
						_mainstem.set_ds_bound_nos_dtype(new String(dtype63));
					}
					//** set up adjusted stage data for mainstem only
					//
					if (kdIntMS == 0) {
						String stnNm64 = "";
						String dtype64 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm64 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype64 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_adj_stname(new String(stnNm64));
						_mainstem.set_ds_bound_adj_dtype(new String(dtype64));
					}
					/*
					Read the adjusted station identifiers if IOBS >= 2
					*/

					if(_iobs >= 2) {
						River tmp_river = null;
						for ( i = 0; i < numRvrs; i++) {
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}
							for(j=0; j<Integer.parseInt(ngage[i]); j++) {
								String stnNm65 = "";
								String dtype65 = "";

								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if( tmp.size() >= 1 ) {
									stnNm65 = (String)tmp.get(0);
								}
								if( tmp.size() >= 2 ) {
									dtype65 = (String)tmp.get(1);
								}

								xs = tmp_river.
									getXSectionMgr().getCrossSection(Integer.parseInt(ngs[i][j]) - 1);


								xs.getStation().set_stnameAdjust(new String(stnNm65));
								xs.getStation().set_dtypeAdjust(new String(dtype65));
							}
						}
					}

					/*
					Read the rating curve identifiers if NYQD != 0 AND KD = 3
					*/
					if (Integer.parseInt(
						_instance.get_nyqd()) != 0 && kdIntMS == 3){
						String stnNm66 = "";
						String dtype66 = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if( tmp.size() >= 1 ) {
							stnNm66 = (String)tmp.get(0);
						}
						if( tmp.size() >= 2 ) {
							dtype66 = (String)tmp.get(1);
						}

						_mainstem.set_ds_bound_rc_stname(new String(stnNm66));
						_mainstem.set_ds_bound_rc_dtype(new String(dtype66));
					}

					/*
					Read data group 69 if KD = 5
					*/
					if (kdIntMS == 5) {

						String slfi = "";

						ln = br.readLine().trim();
						ln = br.readLine().trim();

						tmp = new Vector();
						st = new StringTokenizer(ln);
						while ( st.hasMoreTokens() ) {
							s = st.nextToken();
							tmp.add(s);
						}
						if ( tmp.size() != 1 ) {
							throw new Exception(
								segment + ": Bad Item Count, Data Group 69");
						}
						j = 0;
						slfi = (String)tmp.get(j++) ;

						_mainstem.set_slfi(new String(slfi));

					}
					//
					// Read the lock and dam identifiers
					//

					for ( i = 0; i < numRvrs; i++ ) {
						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
						}
						for (j = 0; j < Integer.parseInt(nbt[i]) - 1; j++) {
							xs = tmp_river.getXSectionMgr().getCrossSection(j);
							if ( Integer.parseInt(krcht[i][j]) == 28 ) {
								LockDam lockDam = xs.getLockAndDam();
								Dam dam = xs.getDam();

								String stnNm70 = "";
								String dtype70 = "";

								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if( tmp.size() >= 1 ) {
									stnNm70 = (String)tmp.get(0);
								}
								if( tmp.size() >= 2 ) {
									dtype70 = (String)tmp.get(1);
								}

								if(lockDam != null){
									lockDam.set_target_pool_elev_stname(new String(stnNm70));
									lockDam.set_target_pool_elev_dtype(new String(dtype70));
								}

								if ( dam!=null && Integer.parseInt(dam.get_ichan()) != 0 ) {
									
									String stnNm71 = "";
									String dtype71 = "";

									ln = br.readLine().trim();
									ln = br.readLine().trim();

									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if( tmp.size() >= 1 ) {
										stnNm71 = (String)tmp.get(0);
									}
									if( tmp.size() >= 2 ) {
										dtype71 = (String)tmp.get(1);
									}

									if(lockDam != null){
										lockDam.set_gate_control_switch_stname(new String(stnNm71));
										lockDam.set_gate_control_switch_dtype(new String(dtype71));
									}
								}

							}
						}
					}
					//Now put the data for the cross sections
					for ( i = 0; i < numRvrs; i++ ) {

						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
						}

						XSectionMgr mgr = tmp_river.getXSectionMgr();

						// NP = -4 adds an IFXC flag for each section (group 72) and HSC (group 73)
						// to each river. The count comes from the section manager, not from NBT.
						if (_instance.get_np() == -4) {

							// Read data group 72
							ln = br.readLine().trim();
							ifxc.removeAllElements();
							while (ifxc.size() < mgr.getNumberOfCrossSections())
							{
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									ifxc.add(s);
								}
							}
							if (ifxc.size() != mgr.getNumberOfCrossSections())
							{
								throw new Exception( segment + 
									": Bad Item Count, Data Group 72");
							}
	
							// Read Data Group 73
							String hsc = "";
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 1 ) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 73");
							}
							hsc = (String)tmp.get(0);
	
							tmp_river.set_hsc(new String(hsc));
	
	
							for (j = 0; j < tmp_river.getXSectionMgr().getChildCount(); j++) {
								valInt = Integer.parseInt((String)ifxc.elementAt(j));
								mgr.getCrossSection(j).set_ifxc(valInt);
							}
	
							// There is one calibration block for each gage interval. For example,
							// NGAGE 3 gives 2 blocks, while NGAGE 1 still gives 1.
							int numCalib = Integer.parseInt(ngage[i]);
							if (numCalib > 1) {
								numCalib -= 1;
							}
							for (j = 0; j < numCalib; j++) {
								String kam = "";
								String chnmn = "";
								String chnmx = "";
								String sxs = "";
								String fkc = "";
								String fmc = "";
								String fkf = "";
								String fmf = "";
								String fko = "";
								String fmo = "";
								String hb = "";
								String hf = "";
								String b1 = "";
								String b2 = "";
								String b3 = "";
								String b4 = "";
								String b5 = "";
								String b6 = "";
								String y1 = "";
								String y2 = "";
								String y3 = "";
								String y4 = "";
	
								// Read Data Group 74
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
								throw new Exception(
										segment +
										": Bad Item Count, Data Group 74");
								}
								kam = (String)tmp.get(0);
								chnmn = (String)tmp.get(1);
								chnmx = (String)tmp.get(2);
								sxs = (String)tmp.get(3);
	
								// KAM decides which parts follow: KAM != 0 reads the coefficients
								// in group 75, and KAM != 1 reads groups 76 and 77. For KAM 2, for
								// example, all three are read. Fields that are not read stay empty
								// strings.
								if (Integer.parseInt(kam) != 0) {
									// Read data group 75
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 8 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 75");
									}
									fkc = (String)tmp.get(0);
									fmc = (String)tmp.get(1);
									fkf = (String)tmp.get(2);
									fmf = (String)tmp.get(3);
									fko = (String)tmp.get(4);
									fmo = (String)tmp.get(5);
									hb = (String)tmp.get(6);
									hf = (String)tmp.get(7);
								}
	
								if (Integer.parseInt(kam) != 1) {
									/*
									Read data group 76 if KAM is not 1
									*/
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 6 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 76");
									}
									b1 = (String)tmp.get(0);
									b2 = (String)tmp.get(1);
									b3 = (String)tmp.get(2);
									b4 = (String)tmp.get(3);
									b5 = (String)tmp.get(4);
									b6 = (String)tmp.get(5);
	
									/*
									Read data group 77 if KAM is not 1
									*/
									ln = br.readLine().trim();
									ln = br.readLine().trim();
	
									tmp = new Vector();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										tmp.add(s);
									}
									if ( tmp.size() != 4 ) {
									throw new Exception(
											segment + ": Bad Item Count, Data Group 77");
									}
									y1 = (String)tmp.get(0);
									y2 = (String)tmp.get(1);
									y3 = (String)tmp.get(2);
									y4 = (String)tmp.get(3);
								}
	
								xs = tmp_river.
									getXSectionMgr().getCrossSection(Integer.parseInt(ngs[i][j]));
	
								xs.defineCalibrationControl();
								xs.getCalibrationControl().set_kam(Integer.parseInt(kam));
	
								xs.getCalibrationControl().set_chnmn(new String(chnmn));
								xs.getCalibrationControl().set_chnmx(new String(chnmx));
								xs.getCalibrationControl().set_sxs(new String(sxs));
								xs.getCalibrationControl().set_fkc(new String(fkc));
								xs.getCalibrationControl().set_fmc(new String(fmc));
								xs.getCalibrationControl().set_fkf(new String(fkf));
								xs.getCalibrationControl().set_fmf(new String(fmf));
								xs.getCalibrationControl().set_fko(new String(fko));
								xs.getCalibrationControl().set_fmo(new String(fmo));
								xs.getCalibrationControl().set_hb(new String(hb));
								xs.getCalibrationControl().set_hf(new String(hf));
								xs.getCalibrationControl().set_b1(new String(b1));
								xs.getCalibrationControl().set_b2(new String(b2));
								xs.getCalibrationControl().set_b3(new String(b3));
								xs.getCalibrationControl().set_b4(new String(b4));
								xs.getCalibrationControl().set_b5(new String(b5));
								xs.getCalibrationControl().set_b6(new String(b6));
								xs.getCalibrationControl().set_y1(new String(y1));
								xs.getCalibrationControl().set_y2(new String(y2));
								xs.getCalibrationControl().set_y3(new String(y3));
								xs.getCalibrationControl().set_y4(new String(y4));
	
							}
						}

						// Every section has a group 78 map line of four tokens. Latitude and
						// longitude are stored only when NMAP > 0.
						for (j = 0; j < Integer.parseInt(nbt[i]); j++) {

							xs = mgr.getCrossSection(j);
							if (Integer.parseInt(
									_instance.get_nmap()) > 0) {
								// Read Data Group 78 - map data
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 78");
								}
	
								xs.set_flst((String)tmp.get(0));
								xs.set_as((String)tmp.get(1));
								xs.set_lat((String)tmp.get(2));
								xs.set_lon((String)tmp.get(3));
	
							}
							else {
								// Read Data Group 78 - map data
								ln = br.readLine().trim();
								ln = br.readLine().trim();
	
								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 4 ) {
									throw new Exception(
										segment + ": Bad Item Count, Data Group 78");
								}
								xs.set_flst((String)tmp.get(0));
								xs.set_as((String)tmp.get(1));
								}
	
							// With NP = -4, a section whose IFXC is 0 has no topography groups
							// 79-85 in the file.
							if (_instance.get_np() == -4 && xs.get_ifxc() ==  0)
							{
								continue;
							}
	
							/*
							Read here Data Groups 79 - 85
							*/
							int numNcs = Integer.parseInt(get_ncs());
	
							// Read Data Group 79
							ln = br.readLine().trim();
							hs = new Vector();
							while (hs.size() < numNcs)
							{
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									hs.add(s);
								}
							}
							if (hs.size() != numNcs)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 79");
							}
	
							// Read Data Group 80
							ln = br.readLine().trim();
							bs = new Vector();
							while (bs.size() < numNcs)
							{
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									bs.add(s);
								}
							}
							if (bs.size() != numNcs)
							{
								throw new Exception( segment +
									": Bad Item Count, Data Group 80");
							}
	
							xs.createTopographyTable(numNcs);

							xs.set_hs(hs);
							xs.set_bs(bs);
	
							// Read Data Group 81 if KFLP = 1
							if (_instance.get_kflp() == 1) {
								ln = br.readLine().trim();
								bsl = new Vector();
								while (bsl.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										bsl.add(s);
									}
								}
								if (bsl.size() != numNcs)
								{
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 81");
								}
	
								// Read Data Group 82 if KFLP = 1
								ln = br.readLine().trim();
								bsr = new Vector();
								while (bsr.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										bsr.add(s);
									}
								}
								if (bsr.size() != numNcs)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 82");
								}
	
								xs.set_bsl(bsl);
								xs.set_bsr(bsr);
							}
	
							// Read Data Group 83
							ln = br.readLine().trim();
							bss = new Vector();
							while (bss.size() < numNcs) {
								ln = br.readLine().trim();
	
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									bss.add(s);
								}
							}
							if (bss.size() != numNcs) {
								throw new Exception( segment +
									": Bad Item Count, Data Group 83");
							}

							xs.set_bss(bss);
	
							// Read Data Groups 84 - 85 if KFLP > 1
							int kflpVal;
							// The conveyance table size is the raw KFLP value, not the clamped
							// flag. For example, KFLP 5 reads 5 HKC and 5 QKC values.
							if (_instance.get_kflp() > 1) {
								kflpVal = Integer.parseInt(
									_instance.get_kflp_value());

								// Read Data Group 84
								ln = br.readLine().trim();
								hkc = new Vector();
								while (hkc.size() < kflpVal)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										hkc.add(s);
									}
								}
								if (hkc.size() != kflpVal)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 84");
								}
	
								// Read Data Groups 85 if KFLP > 1
								ln = br.readLine().trim();
								qkc = new Vector();
								while (qkc.size() < kflpVal)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										qkc.add(s);
									}
								}
								if (qkc.size() != kflpVal)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 85");
								}
	
	
								xs.createConveyanceTable(kflpVal);
								xs.set_hkc(hkc);
								xs.set_qkc(qkc);
							}
						}
					}

					/*
					** Now get the reach data
					*/
					for ( i = 0; i < numRvrs; i++)
					{
						River tmp_river = null;
						if ( i == 0 )
						{
							tmp_river = _mainstem;
						}
						else
						{
							tmp_river = (River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
						}

						XSectionMgr mgr = tmp_river.getXSectionMgr();

						int numNcs = Integer.parseInt(get_ncs());

						// KFLP = 1 adds one group 86 line of NCS values for each interval.
						if (_instance.get_kflp() == 1)
						{
							for (j = 0; j < Integer.parseInt(nbt[i]) - 1; j++)
							{
								// Read Data Group 86
								ln = br.readLine().trim();
								snm = new Vector();
								while (snm.size() < numNcs)
								{
									ln = br.readLine().trim();
		
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										snm.add(s);
									}
								}
								if (snm.size() != numNcs)
								{
									throw new Exception(
										segment + ": Bad Item Count, Data Group 86");
								}

								xs = mgr.getCrossSection(j);
								xs.set_snm(snm);
							}
						}

						// Read Data Group 87
						int numNbts;
						// Group 87 holds one FKEC value for each interval. Tokens are stored as
						// they are read, so the count must come out exactly to NBT-1.
						String fkec[][]= new String [numRvrs][maxXs];
						numNbts = Integer.parseInt(nbt[i]) - 1;
						ln = br.readLine().trim();
						int jj=0;
						while (jj < numNbts) {
							ln = br.readLine().trim();
	
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								fkec[i][jj++] = st.nextToken();
							}
						}
						if( jj != numNbts) {
							throw new Exception(segment +
								": Bad Item Count, Data Group 87");
						}

						// NRCM1 gives the number of Manning reaches. Their 1-based section numbers
						// are in group 88.
						int numNcms = Integer.parseInt(nrcm1[i]);

						// Read Data Group 88
						if(numNcms > 0) {
							ln = br.readLine().trim();
							ncm.removeAllElements();
							while(ncm.size() < numNcms) {
								ln = br.readLine().trim();
		
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									ncm.add(s);
								}
							}
							if (ncm.size() != numNcms)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 88");
							}
						}

						for (j = 0; j < numNbts; j++) {
							xs = tmp_river.
								getXSectionMgr().getCrossSection(j);
							xs.set_fkec(fkec[i][j]);
						}

						CrossSection cs;

						for (j = 0; j < numNcms; j++) {
							int numVals;
							
							// reach cross section numbers are indexed from 1
							cs = mgr.
								getCrossSection(Integer.parseInt((String)(ncm.elementAt(j))) - 1);

							// The value count for each reach is |NQCM|, or NCS when NQCM is 0. For
							// example, NQCM -4 gives 4 values per vector.
							numVals = Math.abs(
								Integer.parseInt(nqcm[i]));
							if (numVals == 0) {
								numVals = Integer.parseInt(get_ncs());
							}

							// Read Data Group 89
							ln = br.readLine().trim();
							cm = new Vector();
							while (cm.size() < numVals)
							{
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									cm.add(s);
								}
							}
							if (cm.size() != numVals)
							{
								throw new Exception(
									segment + ": Bad Item Count, Data Group 89");
							}

							// Read Data Groups 90 - 91 if KFLP = 1
							if (_instance.get_kflp() == 1) {
								// Left Banks
								ln = br.readLine().trim();
								cml = new Vector();
								while (cml.size() < numVals)
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										cml.add(s);
									}
								}
								if (cml.size() != numVals)
								{
									throw new Exception(
										segment +
											": Bad Item Count, Data Group 90");
								}

								// Right Banks
								ln = br.readLine().trim();
								cmr = new Vector();
								while (cmr.size() < numVals)
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										cmr.add(s);
									}
								}
								if (cmr.size() != numVals)
								{
									throw new Exception( segment +
										": Bad Item Count, Data Group 91");
								}
							}

							// Read Data Group 92 if NQCM .NE. 0
							if(Integer.parseInt(tmp_river.get_nqcm()) != 0){
								ln = br.readLine().trim();
								yqcm = new Vector();
								while (yqcm.size() < Math.abs(Integer.parseInt(nqcm[i])))
								{
									ln = br.readLine().trim();
									st = new StringTokenizer(ln);
									while ( st.hasMoreTokens() ) {
										s = st.nextToken();
										yqcm.add(s);
									}
								}
								if (yqcm.size() != Math.abs(Integer.parseInt(nqcm[i]))) {
									throw new Exception( segment +
										": Bad Item Count, Data Group 92");
								}
							}

							cs.defineManningReach(null,null);
							cs.activateManningReach();
							cs.set_cm(cm);

							if (_instance.get_kflp() == 1) {
								cs.set_cml(cml);
								cs.set_cmr(cmr);
							}

							if(Integer.parseInt(tmp_river.get_nqcm()) != 0) {
								cs.set_yqcm(yqcm);
							}

						}
					}

						// Read Data Group 93 if IOBS = 3
						if (_iobs == 3) {
							for ( i = 0; i < numRvrs; i++) {
								String nslc = "";
								ln = br.readLine().trim();
								ln = br.readLine().trim();

								tmp = new Vector();
								st = new StringTokenizer(ln);
								while ( st.hasMoreTokens() ) {
									s = st.nextToken();
									tmp.add(s);
								}
								if ( tmp.size() != 1 ) {
									throw new Exception(segment +
										": Bad Item Count, Data Group 93");
								}
								j = 0;
								nslc = (String)tmp.get(j++);

								River tmp_river = null;
								if (i == 0 ) {
									tmp_river =	_mainstem;
								}
								else {

									tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
								}
								tmp_river.set_nslc(new String(nslc));
							}
					}

					//
					// Read Data Group 94 if IOBS = 3
					if (_iobs == 3) {
						for ( i = 0; i < numRvrs; i++) {
							String nqsl = "";
							ln = br.readLine().trim();
							ln = br.readLine().trim();

							tmp = new Vector();
							st = new StringTokenizer(ln);
							while ( st.hasMoreTokens() ) {
								s = st.nextToken();
								tmp.add(s);
							}
							if ( tmp.size() != 1 ) {
								throw new Exception(  segment +
									": Bad Item Count, Data Group 94");
							}
							j = 0;
							nqsl = (String)tmp.get(j++);

							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
	
								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}
							tmp_river.set_nqsl(new String(nqsl));
							
						}
					}
							
							// Read Data Groups 95 - 99 for each gage
							for (i = 0; i < numRvrs; i++) {

								River tmp_river = null;
								if(i==0) {
									tmp_river = _mainstem;

								}
								else {
									tmp_river = (River) _instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
								}						
								XSectionMgr xsMgr = tmp_river.getXSectionMgr();

								// get_nslc() is parsed for every river even when IOBS is below 3.
								int numSlices = Integer.parseInt(tmp_river.get_nslc());
								for(j=0; j<Integer.parseInt(ngage[i]); j++) {

									int xsIdx = Integer.parseInt(ngs[i][j]) - 1;
									xs = xsMgr.getCrossSection(xsIdx);

									// For each gage, IOBS 3 adds a slice vector (group 95), and
									// IOBS >= 2 adds groups 96-99. Each holds NSLC values.
									if (_iobs == 3) {										
										ln = br.readLine().trim();
										Vector sliceLst = new Vector();

										while (sliceLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												sliceLst.add(s);
											}
										}
										
										if (sliceLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 95");
										}
										xs.set_slice(sliceLst);
									}

									if (_iobs >=2) {

										//Read Data Group 96
										ln = br.readLine().trim();
										Vector frmsoLst = new Vector();
										while (frmsoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												frmsoLst.add(s);
											}
										}
										
										if (frmsoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 96");
										}
										xs.set_frmso(frmsoLst);

										//Read Data Group 97
										ln = br.readLine().trim();
										Vector fbiasoLst = new Vector();
										while (fbiasoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												fbiasoLst.add(s);
											}
										}
										
										if (fbiasoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 97");
										}
										xs.set_fbiaso(fbiasoLst);

										//Read Data Group 98
										ln = br.readLine().trim();
										Vector rrmsoLst = new Vector();
										while (rrmsoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												rrmsoLst.add(s);
											}
										}
										
										if (rrmsoLst.size() != numSlices) {
											throw new Exception(segment +
												": Bad Item Count, Data Group 98");
										}
										xs.set_rrmso(rrmsoLst);


										//Read Data Group 99
										ln = br.readLine().trim();
										Vector rbiasoLst = new Vector();
										while (rbiasoLst.size() < numSlices) {
											ln = br.readLine().trim();
											st = new StringTokenizer(ln);
											while (st.hasMoreTokens()) {
												s = st.nextToken();
												rbiasoLst.add(s);
											}
										}
										
										if (rbiasoLst.size() != numSlices) {
											throw new Exception( segment +
												": Bad Item Count, Data Group 99");
						}
					xs.set_rbiaso(rbiasoLst);

				}
			}
		}

					//
					// Read Data Group 100 - initial elevations for x-sections
					if (_icond != 1) {
						for (i = 0; i < numRvrs; i++) {
							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}
							
							int numNbts = Integer.parseInt(nbt[i]) - 0;
							
							ln = br.readLine().trim();

							tmp = new Vector();
							while (tmp.size() < numNbts) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNbts) {
								throw new Exception( segment +
									": Bad Item Count, Data Group 100");
							}
							for (j = 0; j < tmp.size(); j++) {
								xs = tmp_river.getXSectionMgr().getCrossSection(j);
								xs.set_ydi((String)tmp.elementAt(j));
							}
						}
					}

					//
					// Read Data Group 101 - initial discharges for x-sections
					if (_icond != 1) {
						for (i = 0; i < numRvrs; i++) {
							River tmp_river = null;
							if (i == 0 ) {
								tmp_river =	_mainstem;
							}
							else {
								tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
							}
							
							int numNbts = Integer.parseInt(nbt[i]) - 0;
							
							ln = br.readLine().trim();

							tmp = new Vector();
							while (tmp.size() < numNbts) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNbts) {
								throw new Exception(segment + ": Bad Item Count, Data Group 101");
							}
							for (j = 0; j < tmp.size(); j++) {
								xs = tmp_river.getXSectionMgr().getCrossSection(j);
								xs.set_qdi((String)tmp.elementAt(j));
							}
						}
					}

					//
					// Read Data Group 102 - initial Q for laterals
					for (i = 0; i < numRvrs; i++) {
						River tmp_river = null;
						if (i == 0 ) {
							tmp_river =	_mainstem;
						}
						else {
							tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
						}

						// Initial lateral flows follow the order of group 50, so the j-th value
						// goes to the section from the j-th LQ1 of that river.
						int numNqls = Integer.parseInt(nql[i]);
						if(numNqls > 0) {
							ln = br.readLine().trim();
	
							tmp = new Vector();
							while (tmp.size() < numNqls) {
								ln = br.readLine().trim();
								st = new StringTokenizer(ln);
								while (st.hasMoreTokens()) {
									s = st.nextToken();
									tmp.add(s);
								}
							}
							if (tmp.size() != numNqls) {
								throw new Exception(segment +
									": Bad Item Count, Data Group 102");
							}
							for (j = 0; j < tmp.size(); j++) {
								int xsIdx = Integer.parseInt((String)lq1Lst[i].elementAt(j)) - 1;
								xs = tmp_river.getXSectionMgr().getCrossSection(xsIdx);

								Vector qliOne = new Vector();
								qliOne.add(tmp.elementAt(j));
								xs.getLateralInflow().replaceColumn(qliOne, 2);
							}
						}
					}

				//
				// Read Data Group 103 - initial values for lock and dam pools (column 1)
				int numLockDams;
				for (i = 0; i < numRvrs; i++) {
					River tmp_river = null;
					if (i == 0 ) {
						tmp_river =	_mainstem;
					}
					else {
						tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
					}
					
				 int numNbts = Integer.parseInt(nbt[i]) - 0;
				 numLockDams =0;
					for (j = 0; j < numNbts; j++) {
						xs = tmp_river.getXSectionMgr().getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							numLockDams++;
						}
					}
				if (numLockDams > 0) {
					
					ln = br.readLine().trim();

					tmp = new Vector();
					while (tmp.size() < numLockDams) {
						ln = br.readLine().trim();
						st = new StringTokenizer(ln);
						while (st.hasMoreTokens())
						{
							s = st.nextToken();
							tmp.add(s);
						}
					}
					if (tmp.size() != numLockDams) {
						throw new Exception( segment +
							": Bad Item Count, Data Group 103");
					}
					k = 0;
					for (j= 0; j < numNbts; j++) {
						xs = tmp_river.getXSectionMgr().getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							  Vector pltiOne = new Vector();
							  pltiOne.add(tmp.elementAt(k++));
							  xs.getLockAndDam().getPoolChan().replaceColumn(pltiOne, 1);
						}
					}
				}
				}

				//
				// Read the initial values for lock and dam pools (column 2)
				for (i = 0; i < numRvrs; i++) {
					River tmp_river = null;
					if (i == 0 ) {
						tmp_river =	_mainstem;
					}
					else {
						tmp_river =	(River)_instance.getNode(FWComponent.RIVER, Integer.toString((i + 1)));
					}
					
				int numNbts = Integer.parseInt(nbt[i]) - 0;
				numLockDams =0;
				for (j = 0; j < numNbts; j++) {
					xs = tmp_river.getXSectionMgr().
							getCrossSection(j);
					if (xs.getLockAndDam() != null) {
						numLockDams++;
					}
				}
				if (numLockDams > 0) {
					
					ln = br.readLine().trim();
					tmp = new Vector();
					while (tmp.size() < numLockDams) {
						ln = br.readLine().trim();
						st = new StringTokenizer(ln);
						while (st.hasMoreTokens()) {
							s = st.nextToken();
							tmp.add(s);
						}
					}
					if (tmp.size() != numLockDams) {
						throw new Exception( segment +
							": Bad Item Count, Data Group 103");
					}
					k = 0;
					for (j= 0; j < numNbts; j++) {
						xs = tmp_river.getXSectionMgr().
							getCrossSection(j);
						if (xs.getLockAndDam() != null) {
							  Vector iwtiOne = new Vector();
							  iwtiOne.add(tmp.elementAt(k++));
							  xs.getLockAndDam().getPoolChan().replaceColumn(iwtiOne, 2);
					}
				}
				}
				}

			// look for comment line at end
			ln = br.readLine().trim();
			ln = br.readLine().trim();
			set_message(ln);
			setVisibleName(ln);

			int riv_cnt =  numRvrs+1;
			for(int ii = 1; ii < riv_cnt; ii++) {
				River tmp_riv = _instance.getRiver(ii);
				ln = br.readLine().trim();
				// An empty mainstem name is replaced with "Unnamed MainStem" and logged. Empty
				// tributary names are kept as they are.
				if (ii==1 && ln.equalsIgnoreCase("") ) {
					Message.printWarning(2, rtn, "Mainstem is Unnamed River");
					ln = "Unnamed MainStem";
				}
				tmp_riv.setVisibleName(ln);
			} //end for

			br.close();
		}
		catch ( Exception x ) {
			// Close the file
			try {
				br.close();
			}
			catch (Exception x2) {
			}
			throw x;
		}
	}


    // Private singleton as this is a singleton pattern...these should be inaccessible to clients
    // These are declared private so that the singleton will not be subject
	// to name class declaration

	// base name of the HEC input file (no directory, no extension)

	//the class's instance

	//multi value vector
	// multivalue cummulative value count
	// multivalue cummulative factor
	// factored cummulative value count (i.e., _mCount/_mFactor)
	/**
	Read a HEC deck input file, parse it, and populate a system from information in the file.
	@param file_name Name of HEC input file to read.
	@param print_flag Boolean flag to print information diagnostically.
	@exception Exception If there is an error reading or parsing the HEC input file.
	*/
	public void readHECDeck(String file_name, boolean print_flag )
		throws Exception {
		int num_riv = 1;
		// x4Num is the total of the number in this set of X4 cards
		// (includes a 2 multiplier for station/elevation pair)
		// x4Count is the total read (incremented as X4 values are read)
		int x4Num = 0;
		int x4Count = 0;
		// grCount is the total number of values read for a GR card
		// (includes a .5 multiplier for station/elevation pair)
		// nhCount is the total number of NH values read
		int grCount = 0;
		int nhCount = 0;
		// nvCount is the total number of NV values read
		int nvCount = 0;
		// grCards is the number of GR cards read for the current cross
		// section
		// nhCards is the number of NH cards read for the current cross
		// section
		// nvCards is the number of NV cards read for the current cross
		// section
		int grCards = 0;
		int nhCards = 0;
		int nvCards = 0;
		// sumLeft, sumRight, sumChannel are the running sums for the
		// current river
		float sumLeft = 0f;
		float sumRight = 0f;
		float sumChannel= 0f;
	  	String rtn 			= "Routine FWSystem::readHECDeck";
		String lString 		= "";
		String xsStringId 	= "";
		Number workNumber 		= null;
		Number[] workValues = null;
		FileReader inputDeck;
		BufferedReader deckReader;
		Vector vectorXS = new Vector();
		Vector tribXS = new Vector();
		CrossSection thisXS = null;
		River thisRiver = null;

		// numnh is the total number of mannings n values that pair with a
		// set of stations
		int numnh = 0;
		Vector nhMannings = null;
		Vector nhStations = null;

		// numnv is the total number of mannings n values that pair with a
		// set of elevations
		int numnv = 0;
		Vector nvMannings = null;
		Vector nvElevations = null;

		// numst is the total number of stations in a particular set of GR
		// cards If numst == 0 then this is an X4 set of data instead
		int numst = 0;

		// the left and right channel station values for an X1 card
		// these are extracted as standard Floats
		Float stchl = null;
		Float stchr = null;

		// a vector to hold the sets of 4 elevation/station pairs
		// read in from an X4 card
		Vector x4ElevStations = new Vector();

		// these will be replaced as GR cards are read in.
		// if they are not replaced, then they were created for
		// an X4 card and should be handed to a CrossSection object
		Vector grElevations = null;
		Vector grStations = null;
		Vector gr4Elevations = null;
		Vector gr4Stations = null;

		if ( Message.isDebugOn ) {
			Message.printDebug ( 5, rtn, " in readHECDeck");
		}

		// Extract filename to use for net file base
		String fullyQualifiedBase = null;
		// Strip the extension and then the directory so _fileBase keeps only the bare name. For
		// example, "decks/run1.dat" becomes "decks/run1" and then "run1". A name with no '.' is
		// used whole.
		if (file_name.lastIndexOf('.') < 0) {
			fullyQualifiedBase = file_name;
		} else {
			fullyQualifiedBase = file_name.substring(0, file_name.lastIndexOf('.'));
		}
		String fileSep = System.getProperty("file.separator");
		// The directory is found with the platform's file.separator, so on a system using '/' a
		// path written with '\' keeps its directory part in _fileBase.
		int lastBackSlash = fullyQualifiedBase.lastIndexOf(fileSep);
		if (lastBackSlash < 0) {
			_fileBase =  fullyQualifiedBase;
		} else {
			_fileBase = fullyQualifiedBase.substring(lastBackSlash + 1, fullyQualifiedBase.length());
		}

		// this throws exception if there's problem opening the file
		if ( Message.isDebugOn ) {
			Message.printDebug ( 5, rtn,
			"Attempting open of " + file_name);
		}
		// This throws if the file cannot be opened, and nothing has been added to the system yet
		// when it does.
		inputDeck = new FileReader(file_name);
        // Persistent buffer to read deck info from file
        deckReader = new BufferedReader(inputDeck);

    if ( Message.isDebugOn ) {
		Message.printDebug ( 1, rtn, "Creating HEC input Workspace");
    }
		// workspace to make sure x-sections are in correct order
		vectorXS.addElement( new Vector());

		// The deck is parsed one card per line. Only the leading tag picks the branch, and the
		// branches are tested in order, so the first tag that matches the start of the line wins.
		while ( ( lString = deckReader.readLine()) != null ) {
			if ( Message.isDebugOn ) {
				Message.printDebug( 2, rtn, lString);
			}

			// Parse the HEC-2 input file line by line
            if (lString.startsWith("*")) {
				// comment card
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read * :"+lString);
				}
			} else if (lString.startsWith("C")) {
           		// comment card
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read C :"+lString);
				}
			} else if (lString.startsWith("AC")) {
				// comment card
				 if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read AC :"+lString);
				}
			} else if (lString.startsWith("T1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, " read T1 :"+lString);
				}
			} else if (lString.startsWith("T2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read T2 :"+lString);
				}
			} else if (lString.startsWith("T3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read T3 :"+lString);
				}
			} else if (lString.startsWith("J1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug( 5, rtn, "read J1 :"+lString );
				}
				// A J1 card starts a new job, so the running reach-length sums start again from
				// zero.
				sumLeft = 0f;
				sumRight = 0f;
				sumChannel = 0f;
				int idir = 0;
				try {
					 workValues=findHECValues(lString);
					 Vector j1Values = buildSingleVector(workValues);
					 workNumber = (Number) j1Values.elementAt(3);
					 // idir stays 0 if the J1 card cannot be parsed, so a bad or short J1 is read
					 // as upstream-to-downstream order.
					 idir = workNumber.intValue();
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing J1 Card");
					Message.printDebug(2, rtn, e);
				}
				Float xlobr = new Float(0f);
				Float xlobl = new Float(0f);
				Float xlch = new Float(0f);
				Float j1Stchr = new Float(0f);
				Float j1Stchl = new Float(0f);
				// The read order chosen here decides, after the file is read, whether xt must be
				// recomputed by walking each river from its last cross section.
				if (idir == 0) {
					// X-Sections Upstream->Downstream
					// Initial order has X-Sections specified from top down
					// in the HEC input
					set_xsInitReadOrder(1);
				} else {
					// X-Sections Downstream->Upstream
					// Initial order is from Downstream to Upstream
					set_xsInitReadOrder(0);
				}
			} else if (lString.startsWith("J2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read J2 :"+lString);
				}
				try {
					workValues=findHECValues(lString);
					Vector j2Values = buildSingleVector(workValues);
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing J2 Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("JR")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read JR :"+lString);
				}
			} else if (lString.startsWith("JS")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read JS :"+lString);
				}
			} else if (lString.startsWith("J3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J3 :"+lString);
				}
			} else if (lString.startsWith("J4")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J4 :"+lString);
				}
			} else if (lString.startsWith("J5")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J5 :"+lString);
				}
			} else if (lString.startsWith("J6")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read J6 :"+lString);
				}
			} else if (lString.startsWith("EJ")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read EJ :"+lString);
				}
			} else if (lString.startsWith("ER")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read ER :"+lString);
				}
			} else if (lString.startsWith("IC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read IC :"+lString);
				}
			} else if (lString.startsWith("NC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NC :"+lString);
				}
				// Parse NC manning's n data from national flood plain cards
				// such as:
				// NC    0.0500    0.0500    0.0500    0.0500   5646.69
				try {
					workValues=findHECValues(lString);
					Vector ncValues = buildSingleVector(workValues);
					float xlobr = 0f;
					float xlobl = 0f;
					float xlch = 0f;
					float ncStchl = 0f;
					float ncStchr = 0f;
					// there must be at least 3 values (xlobr,xlobl,xlch)
					if (ncValues.size() < 3) {
						Message.printDebug(2, rtn,
						"Invalid NC Card is ignored - " + lString);
					} else {
						workNumber = (Number) ncValues.elementAt(0);
						// A zero field leaves that value at its 0 default, so a blank field and an
						// explicit 0 give the same result.
						if (workNumber.floatValue() != 0f) {
							xlobr = workNumber.floatValue();
						}
						workNumber = (Number) ncValues.elementAt(1);
						if (workNumber.floatValue() != 0f) {
							xlobl = workNumber.floatValue();
						}
						workNumber = (Number) ncValues.elementAt(2);
						if (workNumber.floatValue() != 0f) {
							xlch = workNumber.floatValue();
						}
						// stchl and stchr are not used at this time
						if (ncValues.size() > 3) {
							workNumber = (Number) ncValues.elementAt(3);
							if (workNumber.floatValue() != 0f) {
								ncStchl = workNumber.floatValue();
							}
						}
						if (ncValues.size() > 4) {
							workNumber = (Number) ncValues.elementAt(4);
							if (workNumber.floatValue() != 0f) {
								ncStchr = workNumber.floatValue();
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NC Card");
					Message.printDebug(2, rtn, e);
				}

			} else if (lString.startsWith("NH")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NH :"+lString);
				}
				// Parse NH mannings n for arbitrary n & stations;
				// these are table values that apply to the X1
				// for a section.
				try {
					workValues=findHECValues(lString);
					Vector nhValues = buildSingleVector(workValues);
					// Only the first NH card of a cross section carries the pair count. Later NH
					// cards are continuations until the next X1 resets nhCards.
					if (nhCards == 0) {
						workNumber = (Number) nhValues.elementAt(0);
						numnh = workNumber.intValue();
						// initialize the total number of values for the
						// NH cards...
						int valueCount = numnh * 2;
						_mFactor = 2;
						startMultiVector(workValues,valueCount);
					} else {
						// Card NH continuation card...
						appendMultiVector(workValues);
					}
					nhCards += 1;
					// This gives the number of complete pairs read so far. For example, with
					// _mFactor 2 and 7 values read, the count is 3, so a count of 4 is not yet
					// reached.
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for NH)
					// is at least as big as the numnh
					// then start building the NHs.
					if (_mFactoredCount >= numnh) {
						if (Message.isDebugOn) {
							Message.printDebug(5,rtn,"Building NH Data");
						}
						// set arrays for NH values
						nhMannings = new Vector(numnh);
						nhStations = new Vector(numnh);
						int m = 0;
						int m2 = 0;
						// just run through the _mValues and
						// assign them to the arrays
						nhCount = 0;
						// Values alternate n, station, n, station. Even indices go to nhMannings,
						// and the odd index that follows closes the pair and advances nhCount.
						// Values beyond numnh pairs are dropped.
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (nhCount < numnh) {
									nhMannings.insertElementAt(_mValues.elementAt(m),nhCount);
								}
							} else {
								if (nhCount < numnh) {
									nhStations.insertElementAt(_mValues.elementAt(m),nhCount);
									nhCount++;
								}
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NH Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("NV")) {
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read NV :"+lString);
				}
				// Parse NV mannings n for arbitrary n & elevations.
				try {
					workValues=findHECValues(lString);
					Vector nvValues = buildSingleVector(workValues);
					if (nvCards == 0) {
						workNumber = (Number) nvValues.elementAt(0);
						// Unlike NH, _mFactor is not set here, so the factor left by the last NH
						// or GR card is the one used.
						numnv = workNumber.intValue();
						int valueCount = numnv * 2;
						startMultiVector(workValues,valueCount);
					} else {
						// Card NV continuation card...
						appendMultiVector(workValues);
					}
					nvCards += 1;
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for NV)
					// is at least as big as the numnv
					// then start building the NVs.
					if (_mFactoredCount >= numnv) {
						// set arrays for NV values
						nvMannings = new Vector(numnv);
						nvElevations = new Vector(numnv);
						int m = 0;
						int m2 = 0;
						int numLoops = _mValues.size()/2;
						int numLoopsMod = _mValues.size()%2;
						// just run through the _mValues and
						// assign them to the arrays
						nvCount = 0;
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (nvCount < numnv) {
									nvMannings.insertElementAt(_mValues.elementAt(m),nvCount);
								}
							} else {
								if (nvCount < numnv) {
									nvElevations.insertElementAt(_mValues.elementAt(m),nvCount);
									nvCount++;
								}
							}
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing NV Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("QT")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read QT :"+lString);
				}
			} else if (lString.startsWith("ET")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read ET :"+lString);
				}
			} else if (lString.startsWith("CI")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read CI :"+lString);
				}
			} else if (lString.startsWith("X1")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read X1 :"+lString);
				}

				// An X1 card opens a new cross section, so the NH, NV and X4 state of the previous
				// section is cleared before anything is parsed.
				nhMannings = null;
				nhStations = null;
				nhCount = 0;
				nhCards = 0;
				nvMannings = null;
				nvElevations = null;
				nvCount = 0;
				nvCards = 0;
				x4Num = 0;
				x4Count = 0;
				x4ElevStations.removeAllElements();
				try {
					workValues=findHECValues(lString);
					Vector x1Values = buildSingleVector(workValues);
					workNumber = (Number) x1Values.elementAt(0);
					Float secno = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(1);
					numst = workNumber.intValue();
					// With zero stations, the section reuses the bank stations and the GR geometry
					// of the previous cross section.
					if (numst == 0) {
						// Left and right bank keep the values of the
						// previous cross section
						stchl = stchl;
						stchr = stchr;
					} else {
						workNumber = (Number) x1Values.elementAt(2);
						stchl = new Float(workNumber.floatValue());
						workNumber = (Number) x1Values.elementAt(3);
						stchr = new Float(workNumber.floatValue());
					}
					workNumber = (Number) x1Values.elementAt(4);
					Float xlobl = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(5);
					Float xlobr = new Float(workNumber.floatValue());
					workNumber = (Number) x1Values.elementAt(6);
					Float xlch = new Float(workNumber.floatValue());
					// The sums accumulate over every X1 since the last J1 or tributary start, so
					// xt is the distance from the first section of the current river.
					sumLeft += xlobl.floatValue();
					sumRight += xlobr.floatValue();
					sumChannel += xlch.floatValue();

					if (Message.isDebugOn) {
						Message.printDebug(2, rtn,
						"X1 processed (" + secno + ")");
					}

					xsStringId = secno.toString();
					thisXS = new CrossSection(xsStringId);
					thisXS.setVisibleName(xsStringId);
			    // ignore xsFactor business for now

					// set xt for this CrossSection thisXS to sumChannel/5280 (miles)
					float xt = Math.round(10000f*sumChannel/5280f)/10000f;
					thisXS.set_xt(Float.toString(xt), false);
                    thisXS.set_stchl(stchl);
                    thisXS.set_stchr(stchr);
                    thisXS.set_xlobl(xlobl);
                    thisXS.set_xlobr(xlobr);
                    thisXS.set_xlch(xlch);
					// A negative section number starts a new tributary river. This section is kept
					// only in tribXS, never in that river's own list, and its xt was already set
					// from the sums before they are reset.
					if (secno.floatValue() < 0) {
						// if negative then this is a tributary cross section
						// initialize the tribut x-sections array and add new river array
						vectorXS.addElement( new Vector());
						num_riv += 1;
						// reset the sums
						sumLeft = 0f;
						sumRight = 0f;
						sumChannel = 0f;
						tribXS.addElement(thisXS);
					} else {
						// otherwise add it to the current array of x-sections
						Vector vXS = (Vector) vectorXS.elementAt(num_riv - 1);
						vXS.addElement(thisXS);
					}

					// the cross section door is open, now read elevation data points
					//
					if (numst > 0) {
						// initialize grElevations & grStations
						grElevations = new Vector(numst);
						grStations = new Vector(numst);
						grCount = 0;
						grCards = 0;
					} else if (numst == 0) {
						// copy the previous GR elevations and stations
						// into replica vectors
						gr4Elevations = new Vector(grElevations.size());
						int i = 0;
						for (i = 0; i < grElevations.size(); i++) {
							String grE = (String) grElevations.elementAt(i);
							gr4Elevations.addElement(grE);
						}
						gr4Stations = new Vector(grStations.size());
						for (i = 0; i < grStations.size(); i++) {
							String grS = (String) grStations.elementAt(i);
							gr4Stations.addElement(grS);
						}
						Vector data = new Vector ();
						data.addElement(gr4Stations);
						data.addElement(gr4Elevations);
						Vector types= new Vector();
						types.addElement("");
						types.addElement("");
						thisXS.createElevationStationTable(data,types);
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error Parsing X1 Card");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("RC")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read RC :"+lString);
				}
			} else if (lString.startsWith("X2")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X2 :"+lString);
				}
			} else if (lString.startsWith("X3")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X3 :"+lString);
				}
			} else if (lString.startsWith("X4")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read X4 :"+lString);
				}
				// The first X4 card holds the number of elevation/station
				// pairs followed by the values; at most 10 entries per card
				try {
					workValues=findHECValues(lString);
					boolean secondCard = false;
					if (x4Num == 0) {
						// The first X4 field is the pair count, and it is doubled to get the
						// number of values. For example, 3 pairs give 6 values.
						x4Num = (workValues[0].intValue() * 2);
						x4Count = 0;
						secondCard = true;
					}
					int i = 0;
					if (secondCard) {
						// On the first X4 card, index 0 is the count, so values start at index 1.
						// A continuation card reads all 10 fields, and values past x4Num are
						// ignored.
						i = 1;
					}
					for ( ; i < 10; i++) {
						// x4Count grows even when a value is skipped, which is harmless because
						// the limit has already been reached.
						if (x4Count++ < x4Num) {
							// even indices will be elevations
							// odd indices will be stations
							x4ElevStations.addElement(workValues[i]);
						}
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error parsing X4 Cards");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("X5")) {
				if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, " read X5 :"+lString);
				}
			} else if (lString.startsWith("GR")) {
				// read elevation/station pair from GR cards...
				 if ( Message.isDebugOn ) {
					Message.printDebug ( 5, rtn, "read GR :"+lString);
				}
				try {
					workValues = findHECValues(lString);
					// The first GR card after an X1 sizes the buffers from that X1's numst, so GR
					// cards must follow their X1.
					if (grCards == 0) {
						// initialize the total number of values for this set of values too.
						int valueCount = numst * 2;
						_mValues = new Vector(valueCount);
						_mCount = 0;
						_mFactor = 2;
						// initialize the global total number of elevation and station arrays for this set of values too.
						grElevations = new Vector(numst);
						grStations = new Vector(numst);
					}
					grCards +=1;
					appendMultiVector(workValues);
					// The geometry is built once numst complete elevation/station pairs have been
					// read. Until then each card only adds to _mValues.
					_mFactoredCount = _mCount/_mFactor;
					// when the _mCount (.5 count for GR)
					// is at least as big as the numst
					// then start building the GRs
					if (_mFactoredCount >= numst) {
						int m = 0;
						int m2 = 0;
						int numLoops = _mValues.size()/2;
						int numLoopsMod = _mValues.size()%2;
						// just run through the _mValues and
						// assign them to the grElevations and grStations arrays
						grCount = 0;
						// GR values alternate elevation, station. They are stored as Strings
						// because the table and the X4 merge below read them back as text.
						for (m = 0; m < _mValues.size(); m++) {
							m2 = m % 2;
							if (m2 == 0) {
								if (grCount < numst) {
									Float grFloatValue = (Float)
									_mValues.elementAt(m);
									String grStringValue =
									grFloatValue.toString();
									grElevations.insertElementAt(
									grStringValue,grCount);
								}
							} else {
								if (grCount < numst) {
									Float grFloatValue = (Float)
									_mValues.elementAt(m);
									String grStringValue =
									grFloatValue.toString();
									grStations.insertElementAt(grStringValue,grCount);
									grCount++;
								}
							}
						}
						// now set up a corresponding set of elevation
						// and station values based on the GRs
						gr4Elevations = new Vector(grElevations.size());
						int i = 0;
						for (i = 0; i < grElevations.size(); i++) {
							String grE = (String) grElevations.elementAt(i);
							gr4Elevations.addElement(grE);
						}
						gr4Stations = new Vector(grStations.size());
						for (i = 0; i < grStations.size(); i++) {
							String grS = (String) grStations.elementAt(i);
							gr4Stations.addElement(grS);
						}
						// now add the X4 elevation/station pairs to the GR arrays

						for (i = 0; i < x4ElevStations.size();) {
							Float elevation = (Float)
							x4ElevStations.elementAt(i++);
							Float station = (Float)
							x4ElevStations.elementAt(i++);
							int j = 0;
							// insert the elevation/station points from the X4 card
							// into the GR lists...
							for (j = 0; j < gr4Stations.size(); j++) {
								Float currentStation = new Float(
								(String) gr4Stations.elementAt(j));
								if (station.floatValue() < currentStation.floatValue()) {
									gr4Stations.insertElementAt(station.toString(),j);
									gr4Elevations.insertElementAt(elevation.toString(),j);
									break;
								}
							}
							// no larger station was found, so append the pair
							if (j == gr4Stations.size()) {
								gr4Stations.addElement(station.toString());
								gr4Elevations.addElement(elevation.toString());
							}
						}
						Vector data = new Vector ();
						data.addElement(gr4Stations);
						data.addElement(gr4Elevations);
						Vector types= new Vector();
						types.addElement("");
						types.addElement("");
						// The table is built only on the card that completes numst pairs, and X4
						// points read after that are not merged.
						thisXS.createElevationStationTable(data,types);
					}
				} catch (Exception e) {
					Message.printDebug(2, rtn, "Error parsing GR Cards");
					Message.printDebug(2, rtn, e);
				}
			} else if (lString.startsWith("SB")) {
				// there will be several of these most likely...
				// at the top of the list of x-sections
				// but they don't matter to the topology or mainstem
			} else if (lString.startsWith("BT")) {
				// there will be only one of these most likely...
				// but it doesn't matter to the topology or mainstem
				if (Message.isDebugOn) Message.printDebug(2, rtn, "BT PARSE -"+lString);
				workValues=findHECValues(lString);
			}
		}
		// calculate the xt values correctly
		// (if X-sections were entered from downstream to upstream)
		if (get_xsInitReadOrder() == 0) {
			// then calculate xt
			for (int r = 0; r < vectorXS.size();r++) {
				Vector vXS = (Vector) vectorXS.elementAt(r);
				sumLeft = 0f;
				sumRight = 0f;
				sumChannel = 0f;
				int lastXS = vXS.size()-1;
				for (int xs = lastXS; xs >= 0; xs--) {
					thisXS = (CrossSection) vXS.elementAt(xs);
					float xsobl = thisXS.get_xlobl();
					float xsobr = thisXS.get_xlobr();
					float xsch = thisXS.get_xlch();
					sumLeft += xsobl;
					sumRight += xsobr;
					sumChannel += xsch;
					// set xt for this CrossSection thisXS to sumChannel/5280 (miles)
					float xt = Math.round(10000f*sumChannel/5280f)/10000f;
					thisXS.set_xt(Float.toString(xt), false);
				}
			}
		}
		if (Message.isDebugOn) Message.printDebug(2, rtn, "Generating initial topology for " + num_riv + " rivers");
		int i = 0;
		// River index 0 is the mainstem, and each later index is the tributary opened by the
		// matching negative X1.
		for ( i = 0; i < num_riv; i++) {
			if (Message.isDebugOn) Message.printDebug(2,rtn,"River " + i);
			Vector vXS = (Vector) vectorXS.elementAt( i);
			int num_xs = vXS.size();

			// now create main stream and tributaries
		    try {
				if ( i == 0 ) {
					// this is the mainstream
					String eight = new Integer(8).toString();
					_instance.set_ncs(eight);
					thisRiver = new River("1");
					thisRiver.setVisibleName("1");
					if (Message.isDebugOn) Message.printDebug(2, rtn, "define new river");
					_instance.setMainstem(thisRiver);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "set mainstem on instance");
					String nxs = Integer.toString(num_xs);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "num_xs = " + num_xs);
					thisRiver = getMainstem();
					if (Message.isDebugOn) Message.printDebug(2, rtn, "set thisRiver=getMainstem()");
					try {
						int j = 0;
						for (j = 0; j < num_xs; j++) {
							thisXS = (CrossSection) vXS.elementAt(j);
							// Cross sections are keyed by their xt string, so two sections with
							// the same rounded xt share one key.
							xsStringId = thisXS.get_xt().toString();
							thisRiver.addCrossSection(thisXS, xsStringId);
							if (Message.isDebugOn) Message.printDebug(2, rtn, "xt = " + thisXS.get_xt().toString());	
						}
						if (Message.isDebugOn) Message.printDebug(2, rtn, "Instantiated mainstem XS");	
					} catch (Exception e) {
						Message.printDebug(2, rtn, "Error setting mainstem XS");
					}
				} else {
					if (Message.isDebugOn) Message.printDebug(2, rtn, "Attempting to instantiate trib " + i);	
					// Tributaries are named by position, starting at "2" for index 1.
					String nam = Integer.toString(i+1);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "nam = " + nam);	
					River trib = new River(nam);
					trib.setVisibleName(nam);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "declare trib as new river");	
					// For tributary rivers:
					// indicate the corresponding node in mainstream
					// i.e., tribXS stored in secno is absolute value of xt
					// of matching node in mainstream
					CrossSection trib_xs = (CrossSection) tribXS.elementAt(i-1);
					// now find matching xt in the mainstem cross section manager
					String junction = Float.toString(Math.abs(new Float(trib_xs.getName()).floatValue()));
					CrossSection main_xs = _instance.getMainstem().getXSectionMgr().getCrossSection(junction);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "getting XS of mainstem");
					_instance.getMainstem().addTributary(trib, main_xs);
					if (Message.isDebugOn) Message.printDebug(2, rtn, "adding trib " + i);
					try {
						int j = 0;
						for (j = 0; j < num_xs; j++) {
							thisXS = (CrossSection) vXS.elementAt(j);
							xsStringId = thisXS.get_xt().toString();
							trib.addCrossSection(thisXS, xsStringId);
							if (Message.isDebugOn) Message.printDebug(2, rtn, "added xs " + j);	
						}
						if (Message.isDebugOn) Message.printDebug(2, rtn, "Instantiated river " + i + " XS");	
					} catch (Exception e) {
						Message.printDebug(2, rtn, "Error setting XS on trib " + i);
					}
				}
		    } catch (Exception e) {
					// A failure on one river is logged, and the loop continues with the next
					// river.
					Message.printDebug(2, rtn, "Error building initial river topology");
		    }
		}
	}


	




	

	



	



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
