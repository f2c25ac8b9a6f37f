package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.tree.DefaultTreeModel;

/**
 * System object.  This is the top-level object in the FW
 * hierarchy, representing the simulation and all of its related information.
 * It has one river, the mainstem, and a vector of ponds. 
 *
 */
public class FWSystem extends FWComponent {

  // first row of FW file, second line of FLDWAV file
  private String _nu; // number of plot points
  private String _teh; // elapsed time of hydrograph

  // third line
  private String _dtout; // time between print lines
  private String _kcg;  // code to generate qtable
  private String _ncg; // number of flow values/table
  private String _dthplt; // time between output plots
  private String _dthyd; // time between output hydrographs coming into impoundments
  private String _dthiiValue; // the actual non-zero value of dthii (trib hydrograph
  // increment in hours)
  private String _dtexpValue; // exp fmla time increment value (hrs)
  private String _ncs; // number of values/table for exp fmla
  private String _nyqd; // Nyquist bad data sampling time interval in hours.
  private String _itmax; // max number of program iterations
  private String _kflpValue; // friction slope option
  private String _kwarm; // initial condition option, 0, 1, 2
  private String _nmap; // output interval (0=none)
  private String _nmapdata; // number for map data

  private String _tdbg1; // Limits on time for debug writes
  private String _tdbg2;
  private String _mcmdbg; // code for debug info

  private String _npst; // stages
  private String _npend; // flows

  private String _dhlv; // elevations
  private String _dthlv; // headwater time interval for spatial plots?

  // hidden variable values
  private String _mdt; // n max number of time steps allowed
  private String _epsy; // y convergence tolerance
  private String _theta; // weighting grid parameter
  private String _f1; // f varying weight

  // per mile friction slope output
  private String _frdfr; //  ratio of friction slope contribution due to
  //  floodplain compared to in-channel traversal

  private String _xfact; // conversion constant
  private String _message; // message?

  private String _fileBase;

  // keep track of the point that the user wishes to export:
  private String _exportPointRiver; // river name -- or "Entire system"
  private String _exportPointUpXS; // null means it is the upstream limit of whole reach
  private String _exportPointDownXS; // null means it is the downstream limit of whole reach

  // variables normally taken from the FLDWAV file

  private int _dthii;  // trib hydrograph increment (hrs)
  private int _dtexp;  // frequency of modeled realizations/on cms, as opposed to first file of exp fmla data.
  private int _fvact; // of friction adjustment fmla
  private int _fvdef; // default value of friction adjustment fmla
  private int _kflp; // initial value of program loop counter
  private int _kpres; // reservoir routing options
  private int _krevrs; // Dam break option
  private int _iobs; // observed elevation at the interior gage

  private int[] _dtmap = null; // times map requested, cumulative measured in MDT (retrieved from Map Table)
  private int _kpl; // plot option code.
  private int _jn; // dynamic subscript of time plane
  private int _jnk; // minor debug counter
  private int _jnkdbg; // whether minor debug writes must occur
  private int _nfgrf; // dynamic subscript of exported stage
  private int _kterm; // super-continuum termination code

  private int _np; // # of number pts to request time histories at
  private int _metric; // metric option
  private int _xsmeasured; // cross sections measured in meter option
  private int _net; // minimum number of sweeps before hydrograph written
  public static int _nlev; // # of levees still open
  private int _icond; // idealized initialization count
  private int _xsInitReadOrder;   // order in which initial cross sections are read in

  static {
    _nlev = 0;
  }

  private Table _dthiiTable; // Table corresponding to dthii table.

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
  private Vector _msg; // message holder
  private Vector _nmapdatavector;

  private Hashtable _rivers;

  private int _mFactor = 0;     // product of all m values
  private int _mFactoredCount = 0;
  private boolean _jnkminus = false;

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
    
}
