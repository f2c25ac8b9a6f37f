package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.Pad;
import RTi.Util.String.StringUtil;

import java.util.Vector;

/**
	contains reach attributes, dependencies, schematic information, 
	cross-sections and dependencies, and other FloodWav-specific 
	entities.
**/

public class River extends FWComponent{
  /**
   * Routine tag used in log messages by methods that do not declare their own local one.
   */
  String rtn = "Routine River::";
  static final long serialVersionUID = 10000000L;



  /**
   * Reach attributes are held as the strings the user entered and are written to the deck padded
   * but otherwise unchanged.
   */
  private String	_atf;
  private String	_epqj;	
  private String	_cofw;
  private String	_vwind;
  private String	_winagl;
  private String	_slfi;
  private String	_hsc;
  private String	_uw1;
  private String	_vis1;
  private String	_shr1;
  private String	_powr1;
  private String	_qlos;
  private String	_alos;
  private String 	_gama;
  private String 	_rho;
  private String 	_tpg;
  private String 	_yq1;
  private String 	_gzn;
  private String	_nqcm;
  /**
   * Compared against the newly computed length in checkManningNLength, so that dependent tables
   * are notified only when the length actually changes.
   */
  private String	_manningNLength;/*length of ManningN, taken from
				  * _nqcm or the global NCS, used to update 
				  * ManningN tabs when this changes*/
  private String	_npt1;
  private String	_npt2;
  private String	_klpi;
  /**
   * Integer flags are written to the deck as numbers; the two-valued ones are kept as 0 or 1 by
   * their boolean setters.
   */
  private int		_iwf1;
  private int		_mixf;
  /**
   * Holds STAGE or DISCHARGE; this decides the sign of NQCM when data group 13 is exported.
   */
  private int		_n_function_of; // Manning's n as a function of stage or discharge


  /**
   * Upstream boundary type. MATHEMATICAL has no table, and data groups 58-60 are written only when
   * this is 2 or less.
   */
  private int		_ku;	
  /**
   * Downstream boundary type. It picks the notifier the boundary table is registered with and
   * which downstream data groups are written.
   */
  private int		_kd;
  private int		_klos;
  private int		_mud;
  private int 		_klos_defined;
  private int 		_mud_defined;

  private int		_kftr;

  private String	_xlos1;
  private String	_xlos2;

  /**
   * Set together with _njun and _xsect_loc by setXSTribLocation when this reach is added as a
   * tributary of another reach.
   */
  private River		_mrv;
  /**
   * Junction cross-section; its index, plus one, is written as NJUN and is used for the
   * export-range check.
   */
  private CrossSection	_njun;
  /**
   * True while child 0 is the XSectionMgr. Every loop over tributaries starts at index 1 when this
   * is set and at 0 when it is not.
   */
  private boolean	_xsect_set;
  private boolean _useUserDefinedTableUSBoundary;
  private boolean _useUserDefinedTableDSBoundary;

  /**
   * Junction cross-section whose river-mile value orders this reach among its siblings in
   * addTributary.
   */
  private CrossSection 	_xsect_loc;

  private Table		_us_boundary;
  private Table 	_ds_boundary;
  private Table		_summary;

  private TableNotifier	_manningNLengthNotifier = null;


  // Constants related too these variables
  public final static int SUBCRITICAL       = 0;
  public final static int SUPERCRITICAL     = 1;
  public final static int MIXED_JUMP_MOVES  = 2;
  public final static int MIXED_FR_JUMP     = 3;
  public final static int MIXED_STAT_JUMP   = 4;
  public final static int MIXED_LPI         = 5;

  public final static int BASEFLOW          = 0;
  public final static int VN4               = 1;
  public final static int KWVN4             = 2;
  public final static int VMAX              = 3;

  public final static int STAGE             = 1;
  public final static int DISCHARGE         = 2;
  public final static int STAGE_TOPWIDTH    = 13;
  public final static int MATHEMATICAL      = 10;
  public final static int NORMAL_FLOW       = 5;
  public final static int SINGLE_VALUE_RC   = 3;


  /**
   * LOOPED_RC and LOOPED_RC_MOMENTUM share the value 4, so tests on either constant match both.
   */
  public final static int LOOPED_RC         = 4;
  public final static int LOOPED_RC_MOMENTUM= 4;
  public final static int FLOW_FUNCTION     = 14;
  public final static int LOOPED_RC_CONVEYANCE = 7;


  private String	_us_bound_stname = "";
  private String	_us_bound_dtype = "";
  private String	_ds_bound_stname = ""; 
  private String	_ds_bound_dtype;
  private String	_ds_bound_nos_stname = "";
  private String	_ds_bound_nos_dtype = "";
  private String	_ds_bound_adj_stname = "";
  private String        _ds_bound_adj_dtype = "";
  private String	_ds_bound_rc_stname;
  private String	_ds_bound_rc_dtype;
  private String	_stm = "1";
  private String 	_nstr = "0";
  private String 	_gz1;
  private String 	_nslc = "0";
  private String 	_nqsl = "0";


/**
	constructor
	@param name of the reach.
**/
  public River(String name) throws Exception{

    // The component must exist before initialize runs, because initialize assigns the inherited
    // _type.
    super(name);
    initialize();
   

  }

/**
	appends a new cross-section to the reach. If this is the first time
	a cross-section has been added to this reach, the objects 
	XSectionMgr is created as the first child of this object.
	@param x_section the new cross-section to be added.
	@param river_mile the location in river-miles.
**/
  public void addCrossSection(CrossSection x_section, String river_mile) throws Exception{
    // Creates the manager lazily and puts it at child 0, ahead of any tributaries already present,
    // so that getChildAt(0) always finds it.
    String rtn = "River.addCrossSection";
    // Create cross-section manager if it is not there already
    if (! _xsect_set) {
      XSectionMgr x_mgr = new XSectionMgr();
      if ( Message.isDebugOn ) {
				Message.printDebug( 5, rtn,
					"Adding xsection_mgr to river");
      }
            // Inserting at 0 moves existing tributaries up by one, which is why the tributary
            // loops use an offset of 1.
            insert(x_mgr, 0);
            _xsect_set = true;
    }

    ((XSectionMgr)getChildAt(0)).addCrossSection(x_section, river_mile);
  }

/**
	adds a "tributary" to the reach. 
	@param trib the tributary (or other reach) to be added.
	@param x_section the cross-section that junctions with the 
	tributary. The "trib" River is added to be after, in sorted order,
	the numeric version of the location given in "river_mile".
	@throws Exception if there is an attempt to add a tributary with
	the same "river_mile location" as one that already exists.
**/
  public void addTributary(River trib, 
  CrossSection x_section) throws Exception
  {
	// Children from index "offset" onward are Rivers kept in the read order; the new reach is put
	// in front of the first sibling it precedes, or at the end.
	String routine = "TribMgr.addTributary";
	int offset = 0;

	// if there are no reaches (tributaries) yet, the index to
	// add the new one is 0.
    int child_count = getChildCount();
    // Both arguments are required, since the junction's river mile sets the insert position.
    if (trib == null || x_section == null ) { 
            String message = "Cannot add null tributary."; 			
            throw new Exception (message); 		
        }
	// Skips the cross-section manager at child 0.
	if (_xsect_set ) offset = 1;

	if (child_count != offset) {

		// If we are trying to add another tributary...
		for (int i=offset; i<child_count; i++) {

			//compare the current value with existing reaches...
			double loc = StringUtil.atof(
					((River)getChildAt(i))._xsect_loc.get_xt());

			// make sure the new location is not equal to another.
			if (StringUtil.atof(x_section.get_xt()) == loc) {

				// Two tributaries may not join at the same river mile. The values are compared as
				// parsed doubles, so "12" and "12.0" count as equal.
				String message =  new StringBuffer(
					"Cannot add tributary - already has a tributary "
					+"at river mile ").append(loc).append(".").toString();

				Message.printWarning(2,routine,message);					
				throw new Exception(message);
			}

	    /*
	     * Some cases will come in here sorting.  They are:
	     * 1) Last Tributary Entered.
	     *      This feeds into Mainstem or another reach
	     * 2) A point upstream of the last tributary set.  This
	     *    means it also feeds into Mainstem or another reach
	     *      In this case, the River Mile is lower than
	     *      the current one.
	     * 3) A point downstream of the last tribtuary set.  This
	     *    means it feeds into another upstream tributary
	     */

	// If current loc is less than previously added tribs, make a note 
	// of that and insert it here in the list.  The list must be in upstream order, 
	// so the first element in the list is the most upstream tributary.

	if ((FWSystem.instance().get_xsInitReadOrder() == 0 &&
		StringUtil.atof(x_section.get_xt()) < loc) ||
	(FWSystem.instance().get_xsInitReadOrder() == 1 &&
			StringUtil.atof(x_section.get_xt()) > loc) ) {

				// sets the reach and junction cross-section this
				// trib connects to.
				trib.setXSTribLocation(this, x_section);

				insert(trib, i);

			return;
		}

		// Add it on to the end of the list...
		if ( (i + 1) == child_count ) {
		  trib.setXSTribLocation(this, x_section);

		  insert(trib, i+1);

			return;
		}
      	}

    } 
    else {
     
      // No tributaries yet, so the new reach goes right after the manager, or at 0 when there is
      // none.
      trib.setXSTribLocation(this, x_section);

      insert(trib, offset);
    }
  }


/**
	sets the order, on each reach (including itself), that rating curves
	are sorted.
**/
public void changeOrder() {
	// Type 0 is the value initialize gives River and 4 is treated as the cross-section manager;
	// children of other types are skipped.
	int numChildren = getChildCount();

	for (int i=0; i < numChildren; i++) {
	int type = ((FWComponent)getChildAt(i)).getType();
		if (type == 0)
			((River)getChildAt(i)).changeOrder();
		else if (type == 4)
			((XSectionMgr)getChildAt(i)).changeOrder();
	}

}

/**
	sets _manningNLength to the length of ManningN based on
	the global NCS if the the variable _nqcm is set to 0.
	Otherwise, the length of ManningN is based on the value
	of _nqcm.
**/
public void checkManningNLength() {

// An NQCM of 0 means the global NCS count applies; any other value makes this reach use its own
// count.
String manningNLength = null;

  String rtn = "checkManningNLength";
  try {
    // If default use global value rather than riv specific
    if (StringUtil.atoi(_nqcm) != 0) {
      manningNLength = _nqcm;
    } else {
      manningNLength = FWSystem.instance().get_ncs();
    }
    if ( Message.isDebugOn ) {
      Message.printStatus(2,rtn,"Comparing current manningNLength "+
      					_manningNLength+" to new manningNLength "+manningNLength);
    }

    // Throws if _manningNLength is null; the exception is caught below, logged, and the
    // notification is skipped.
    if ( _manningNLength.equals(manningNLength) ) {
			// if it hasn't changed, then we're outta here. 
			return;
    }	

    _manningNLength = new String(manningNLength);
  if ( Message.isDebugOn ) {
    Message.printStatus(2,rtn,"Setting manningNLength to "+manningNLength);
  }
    // Dependent tables are resized to the new length only when a notifier exists, and only after
    // the stored length has been updated.
    if (_manningNLengthNotifier != null) {
      _manningNLengthNotifier.notifyDependentTables(
			StringUtil.atoi(_manningNLength));
    }
  } catch (Exception e) {
	Message.printWarning(2,rtn,"Trouble checking ManningN length");
  }
}


/**
	removes the table representing the downstream boundary unit
	hydrograph from its dependency on global NU (or NYQD) values.  This
	is done typically when the table representing unit hydrographs
	is cleared or some other operation controlling NU (or NYQD) is
	performed.
**/
public void clearDSBoundary() {


// This may need to be extended to check for k-d.
  try {

    // 3 is SINGLE_VALUE_RC. This must match the notifier chosen in createDSBoundary, or the table
    // stays registered with the other notifier.
    if (_kd == 3) {
      FWSystem.instance().get_nyqdNotifier().removeDependentTable(
			_ds_boundary);
    } else {
      FWSystem.instance().get_nuNotifier().removeDependentTable(
			_ds_boundary);
    }
  } catch (Exception e) {
      Message.printWarning(2,rtn,
	"Unable to remove DSBoundary from dependent table."); 
  }

  // Cleared even when unregistering failed, so later calls see that no table exists.
  _ds_boundary = null;
  return;
}


/**
	removes the table representing the upstream boundary
	wave incremental hydrograph from its dependency on global 
	NU values.  This
	is done typically when the table representing unit hydrographs
	is cleared or some other operation controlling NU is
	performed.
**/
public void clearUSBoundary() {

  String rtn = "clearUSBoundary";

try {

  // The upstream table is always registered with the NU notifier, as in createUSBoundary.
  FWSystem.instance().get_nuNotifier().removeDependentTable(_us_boundary);

} catch (Exception e) {
  Message.printWarning(2,rtn,
  	"Unable to remove USBoundary from dependend table.");
}

  _us_boundary = null;
  return;
}

/**
	creates a new Table object to hold downstream boundary
	unit hydrograph information. The Table has 3 columns
	of size "nrows".
	@param type the type (i.e. methodology) of running the boundary
	condition.
	@param nrows number of rows to use in creating the table.
@throws Exception if the table cannot be created. 
**/
public void createDSBoundary(int type, int nrows) throws Exception{

    // A zero or negative row count is rejected before any table is built.
    if (nrows <= 0) {
       throw new Exception ("Unable to create table of size "+ nrows);
    }
    Vector v1 = new Vector(nrows);
    Vector v2 = new Vector(nrows);
    Vector v3 = new Vector(nrows);
    Vector ndata = new Vector(3);
    Vector ntypes = new Vector(3);

    // fill up the ndata column for normal return.
    for (int i=0; i< nrows; i++) {
       v1.addElement(new StringBuffer("").append((i+1)).toString());
       v2.addElement(new StringBuffer("").append(i).toString());
       v3.addElement(new StringBuffer("").append( (i*2) ).toString());
    }

    ndata.addElement(v1);
    ndata.addElement(v2);
    ndata.addElement(v3);

    // get the new types...
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));

    createDSBoundary(type, ndata, ntypes);

}



/**
	creates a new Table object to hold downstream boundary
	unit hydrograph information. The Table has 3 columns.
	@param type the type (i.e. methodology) of running the boundary
	condition.
	@throws Exception if the table cannot be created. 
**/

public void createDSBoundary(int type, Vector data, Vector types) throws Exception
{
	// The type is stored even when no table is built, so a table from an earlier type is left in
	// place.
	_kd = type;

	// flow function and normal flow boundaries have no table
  if ( type == FLOW_FUNCTION || type == NORMAL_FLOW ) {
	  return;
	}

	if (types == null ||  (types.size() ==0)  || (data == null)
		|| (data.size() ==0)) {

		String message = "Cannot create table with null data vector(s).";
		throw new Exception(message);

	} else {

		// Verify..
		if (types.size() != 3) {
				String message = "Downstream Boundary Hydrograph must have 3 columns.";

				throw new Exception(message);
			}

		try {
			_ds_boundary = new Table(data, types);

			/* have to add it to notifier list, */
				if ( _kd == SINGLE_VALUE_RC ) {
				FWSystem.instance().get_nyqdNotifier().addDependentTable(
				_ds_boundary);
				} else {
				FWSystem.instance().get_nuNotifier().addDependentTable(_ds_boundary);
				}

		} catch (Exception e) {
			throw e;
		}


	}
}


/**
	create a new table representing the summary attributes of the 
	reach. For example, the value of the length of the reach in
	cross-sections (NBT).
	@param data is a Vector of columns. Each element of the Vector
	is itself a Vector representing the column of data.
	@param types is a Vector of Strings. The values of this vector
	represent the column names.
**/
public void createSummaryTable(Vector data, Vector types) throws Exception
{

	// Requires exactly four columns and at least one row in the first column; other columns are
	// not checked here.
	if (types == null ||  (types.size() ==0)  || (data == null)
		|| (data.size() ==0)) {
		
		String message = "Cannot create table with null data vector(s).";
		throw new Exception(message);

	} else {

		// Verify..
		if (types.size() != 4) {
				String message = "River Summary Table must have 4 columns.";
				throw new Exception(message);
			}

		// now verify that there are at least one row...
		if ( ((Vector)data.elementAt(0) ).size() <= 0) {
				String message = "River summary table must have at least one row.";
				throw new Exception(message);
		}

		try {
			_summary  = new Table(data, types);
		} catch (Exception e) {
			throw e;
		}


	}
}





/**
	creates a new Table object to hold upstream boundary
	wave incremental hydrograph information. The Table has 3 columns
	of size "nrows".
	@param type the type (i.e. methodology) of running the boundary
	condition.
	@param nrows number of rows to use in creating the table.
	@throws Exception if the table cannot be created. 
**/
public void createUSBoundary(int type, int nrows) throws Exception {

    // Same placeholder layout as createDSBoundary(int,int): for nrows=2 the columns are 1,2 / 0,1
    // / 0,2.
    if (nrows <= 0) {
       throw new Exception ("Unable to create table of size "+ nrows);
    }
    Vector v1 = new Vector(nrows);
    Vector v2 = new Vector(nrows);
    Vector v3 = new Vector(nrows);
    Vector ndata = new Vector(3);
    Vector ntypes = new Vector(3);

    // fill up the ndata column for normal return.
    for (int i=0; i< nrows; i++) {
	v1.addElement(new StringBuffer("").append((i+1)).toString());
	v2.addElement(new StringBuffer("").append(i).toString());
	v3.addElement(new StringBuffer("").append( (i*2) ).toString());
    }

    ndata.addElement(v1);
    ndata.addElement(v2);
    ndata.addElement(v3);

    // get the new types...
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));

    createUSBoundary(type, ndata, ntypes);

}


/**
	creates a new Table object to hold upstream boundary
	wave incremental hydrograph information. The Table has 3 columns.
	@param type the type (i.e. methodology) of running the boundary
	condition.
	@throws Exception if the table cannot be created. 
**/
public void createUSBoundary(int type, Vector data, Vector types) 
									throws Exception {

  // _ku is set before the MATHEMATICAL early return, so the type changes even when no table is
  // made.
  _ku =  type;

  // a mathematical boundary needs no table
  if ( type == MATHEMATICAL ) {
    if ( Message.isDebugOn ) {
      Message.printDebug( 2, rtn, "type = MATHEMATICAL" );
    }
    return;
  }


  if (types == null || (types.size() == 0) || data == null 
  						|| (data.size() == 0)) {
		String message = "Cannot create table with null data vector(s).";
		Message.printDebug(2,rtn,message);
		throw new Exception(message);

	} else {

		// Verify..
		if (types.size() != 3) {
				String message = "Upstream Boundary Hydrograph must have 3 columns.";
				Message.printDebug(2,rtn, message);
				throw new Exception(message);
			}

		try { 
        		if ( Message.isDebugOn ) {
				Message.printDebug(2,rtn, "trying to create table");
			}
			// Always registered with the NU notifier, so that clearUSBoundary can remove it again.
			_us_boundary = new Table(data, types);

			/* have to add it to notifier list, */
			FWSystem.instance().get_nuNotifier().addDependentTable(_us_boundary);

		} catch (Exception e) {
				throw e;
		}


	}
}

/**
	creates the xsection manager for this reach. Note that this method
    is similar to addCrossSection.
**/
public XSectionMgr createXSectionMgr() throws Exception {
  // Unlike addCrossSection, this returns the manager, whether it was created here or already
  // existed.
  String rtn = "River.createXSectionMgr";

    // Create cross-section manager if it is not there already
    if (! _xsect_set) {
      XSectionMgr x_mgr = new XSectionMgr();
      Message.printDebug(5,rtn,"Adding xsection_mgr to river");
            insert(x_mgr, 0);
            _xsect_set = true;
    }
  return getXSectionMgr();

}


  protected void finalize() throws Throwable{
    _xsect_loc = null;
      super.finalize();
  }

  public String	 get_alos(){ return _alos;}
  public String	 get_atf(){ return _atf;}
  public String	 get_cofw(){ return _cofw;}

/** 
	@return a string representing the type of data 
	exported in DG 64.
**/
 public String get_ds_bound_adj_dtype(){return _ds_bound_adj_dtype;}

/** 
	@return the station name exported in DG 64.
**/
 public String get_ds_bound_adj_stname(){return _ds_bound_adj_stname;}

/** 
	@return a string representing the type of data in the Table
	representing boundary condition information to apply
	at the downstream).
**/
 public String get_ds_bound_dtype(){return _ds_bound_dtype;}

/** 
	returns the type of data located in the no active storage 
        column in DG 63.
**/
 public String get_ds_bound_nos_dtype(){return _ds_bound_nos_dtype;}

/** 
        returns the station name in the no active storage in DG 63.
**/
 public String get_ds_bound_nos_stname(){return _ds_bound_nos_stname;}

/** 
        returns the type of data located in the active storage
	(RC)  column in DG 66.
**/
 public String get_ds_bound_rc_dtype(){return _ds_bound_rc_dtype;}

/** 
        returns the station name in the active storage 
	(RC) column in DG 66.
**/
 public String get_ds_bound_rc_stname(){return _ds_bound_rc_stname;}

/** 
	@return a string representing the station name in the Table
	representing boundary condition information to apply
	at the downstream boundary. 
**/
 public String get_ds_bound_stname(){return _ds_bound_stname;}


 /** 
	@return an encapsulation of the Table object to represent information 
	regarding downstream unit hydrograph data.
**/
 public Table get_ds_boundary(){return _ds_boundary;}

 /**
  * Accessors return the stored references; the setters make new String copies.
  */
 public String get_epqj(){return _epqj;}
 public String get_gama() { return _gama;}

 /** 
        @return a string representing the GZ1 value
        exported in card 60. 
**/
 public String get_gz1() { return _gz1;}

 /** 
        @return a string representing the GZN value
        exported in card 62. 
**/
 public String get_gzn() { return _gzn;}

 /** 
	@return a string representing the value of HSC inputs. 
**/
 public String get_hsc(){return _hsc;}

 /** 
	@return an int representing the type of special data to input.
**/
 public int get_iwf1(){return _iwf1;}

 /** 
	@return an int representing the downstream boundary condition type.
**/
 public int get_kd(){return _kd;}

 public int get_kftr(){return _kftr;}
 public int get_klos(){return _klos;}
 public int get_klos_defined(){return _klos_defined;}

 /** 
        @return a String representing the KLPI value.
**/
 public String get_klpi(){return _klpi;}

 /** 
	@return an int representing the upstream boundary condition type.
**/
 public int get_ku(){return _ku;}

 /** 
   representing methodology for computing manning's n
**/
 public int get_manning_function(){return _n_function_of;}
 

 /**
   return the instance of the TableNotifier for manningNLength
 **/
 public TableNotifier get_manningNLengthNotifier() throws Exception{
   if (_manningNLengthNotifier == null) {
     throw new Exception("manningNLengthNotifier doesn't exist.");
   }
   return _manningNLengthNotifier;
 }



 /** 
	@return an int representing the methodology to use when 
	computing flows in the unsteady version of an application.
**/
 public int get_mixf(){return _mixf;}

/**
	@return the most immediate downstream tributary (River)
	connected to this entity.
**/
 public River get_mrv(){return _mrv;}
 public int get_mud(){return _mud;}
 public int get_mud_defined(){return _mud_defined;}

 /** 
	@return the CrossSection at which this tributary (River)
	connects into the system.
**/
 public CrossSection get_njun(){return _njun;}

 /**
	@return a String number of time plane to start printing out
	water-surface information.
**/
 public String get_npt1(){return _npt1;}

 /**
	@return a String number of time plane to end printing out
	water-surface information.
**/
 public String get_npt2(){return _npt2;}

 /**
	@return a String number of reaches to use to modify the Manning's 
	roughness values (n-values) defined for each cross-section
	for unsteady flow.
**/
 public String get_nqcm(){return _nqcm;}

 public String get_nstr() { return _nstr; }
 public String get_powr1(){return _powr1;}
 public String get_qlos(){return _qlos;}

 /** 
	@return a Vector representing the discharge column of the
	downstream boundary rating curve.
**/
 public Vector	get_qyqd() throws Exception {

     // Only rating-curve boundaries have a discharge column. For other types, or when no table
     // exists, null is returned.
     if ( (!( _kd == SINGLE_VALUE_RC))  && (!(_kd == LOOPED_RC ))  )
	  { 

            return null;
       }

       // make sure table has been created..
       if (_ds_boundary == null) {
	    return null;
       }

       // Column 2 holds discharge and column 1 holds stage in the downstream rating table.
       return _ds_boundary.getColumn(2);
 }

 /**
 @return a String representing the coefficient in the Rauturian Coefficient
 	equation.  The variable becomes active when MATS is on (e.g. not NPN=0).  
	This coefficient can only be used for power functions.
 **/
 public String get_rho(){return _rho;}

 public String get_shr1(){return _shr1;}
 public String get_slfi(){return _slfi;}

 /**
    @return the intrenal string representing stm attribute.
 **/
 public String get_stm() { return _stm; }

 /**
 @return a String representing the exponent in the Rauturian Coefficient
 	equation.  The variable becomes active when MATS is on (e.g. not NPN=0).  
	This coefficient can only be used for power functions.
 **/
 public String get_tpg(){return _tpg;}

 public String get_us_bound_dtype(){return _us_bound_dtype;}
 public String get_us_bound_stname(){return _us_bound_stname;}
 public Table get_us_boundary(){return _us_boundary;}
 public String get_uw1(){return _uw1;}
 public String get_vis1(){return _vis1;}
 public String get_vwind(){return _vwind;}

 public String get_winagl(){return _winagl;}
 public String get_xlos1(){return _xlos1;}
 public String get_xlos2(){return _xlos2;}

 /**
 @return a String representing the exponent in the Rauturian Coefficient
 	equation.  The variable becomes active when MATS is on (e.g. not NPN=0).  
	This coefficient can only be used for power functions.
 **/
 public String get_yq1(){return _yq1;}

 /**
 @return a Vector representing the stage column of the
 	downstream boundary rating curve.
 **/
 public Vector	get_yqd() throws Exception {

       // Same guard as get_qyqd; stage is column 1.
       if ((! (_kd == SINGLE_VALUE_RC)) && (! (_kd == LOOPED_RC))) {
            return null;
       }

       // make sure table has been created..
       if (_ds_boundary == null) {
	    return null;
       }

       return _ds_boundary.getColumn(1);

 }

/**
	formats cards for 11-17, 1820, 2122, 2649, 5051, 5255, 56, 57, 5860,
	61, 62, 6364, 65-69, 7071, 7285, 8692, 93, 94, 9599, and 100-104.
	@param deck_input holds the ascii record representation of the 
	cards.
	@param card the primary card to format.
	@param param any additional information that is needed in 
	formatting any of the cards.
	@param segOut a flag denoting whether or not to return the
	export string if the default value (please check documentatin)
	is included.
	@throws an Exception if any of the information needed to report
	the cards has not been set in the GUI.
**/
  public void getCardData(Vector deck_input, 
    int card, String param, int segOut) throws Exception{
        // Null when no cross-sections exist. Every branch that calls xsmgr first returns when
        // _xsect_set is false.
        XSectionMgr xsmgr = null;
	if (_xsect_set) { xsmgr = (XSectionMgr)getChildAt(0);}

    String comment;
    String export;
    String visName;
    
    // Set to false by the data groups written only at this reach level. Otherwise the same card is
    // then requested from every tributary inside the export range, so tributaries follow their
    // parent in the deck.
    boolean bAskTrib = true;

    // Combined codes such as 1820 or 5860 name a range of data groups; they are not single card
    // numbers.
    int dg = card;

            if ( dg == 11) {
	          if (!_xsect_set) { return;}
	          xsmgr.getLeveeDeckInfo(deck_input, card, param);
            
            } else if ( dg == 12) {

                if (!_xsect_set) { return;}

		int nxs = xsmgr.getNumberOfCrossSections();
		String njun;
		String mrv;

        int tmpInt;
		int nbt = 0;
		visName = getVisibleName();
		FWSystem system = FWSystem.instance();
		// reaches other than the export point river and the mainstem
		// are exported whole, with their junction information.
		if ( (! visName.equalsIgnoreCase( system.get_exportPointRiver() ) ) &&
				(! visName.equalsIgnoreCase( system.getMainstem().getVisibleName()) ) ) {
			nbt = nxs;
			mrv = String.valueOf( system.getRiverLoc (_mrv) );
			njun = String.valueOf(_njun.get_xs_index());
			// Converts the zero-based index to the one-based NJUN, counted from the first
			// exported cross section of MRV. Example: index 4 is written as 5.
			tmpInt = Integer.parseInt(njun);
			// one-based cross-section index
			tmpInt = tmpInt + 1 - ((XSectionMgr)_njun.getParent()).getExportBndryOffset();
			
			njun= String.valueOf(tmpInt);
			export =  new StringBuffer(String.valueOf(Pad.pad(nbt))).append(
				Pad.pad(_npt1)).append(Pad.pad(_npt2)).append(
				Pad.pad(mrv)).append(Pad.pad(njun)).append(
				Pad.pad( _atf)).append(Pad.pad(_epqj)).append(
				Pad.pad(_cofw)).append(Pad.pad(_vwind)).append(
				Pad.pad(_winagl)).toString();
			
			
		} else {
                   // count only the cross-sections inside the export range
                   String exptRiv = system.get_exportPointRiver();
                   String npt1 = _npt1, npt2 = _npt2;
                   // Counts only cross-sections inside the inclusive export range. Example: with
                   // up index 2, down index 5 and nxs 10, NBT is 4.
                   if (! exptRiv.equalsIgnoreCase(FWSystem.ENTIRE_SYSTEM)) {
                     for (int i = 0; i < nxs; i++) {
                       if ((i >= system.get_exportPointUpXSIndex()) && 
                               ( i <= system.get_exportPointDownXSIndex())) {
                         nbt++;
                       }
                     }
                     // a debug range that is set is counted from the first exported cross section
                     // and kept inside the part
                     if (StringUtil.atoi(_npt2) > 0) {
                       int off = xsmgr.getExportBndryOffset();
                       npt1 = String.valueOf(Math.min(nbt, Math.max(1, StringUtil.atoi(_npt1) - off)));
                       npt2 = String.valueOf(Math.min(nbt, Math.max(1, StringUtil.atoi(_npt2) - off)));
                     }
                   } else {
                     nbt = nxs;
                   }

                         
                   export =  new StringBuffer(String.valueOf(Pad.pad(nbt))).append(
				Pad.pad(npt1)).append(Pad.pad(npt2)).append(
				Pad.pad("")).append(Pad.pad("")).append(
				Pad.pad("")).append(Pad.pad(_epqj)).append(
				Pad.pad(_cofw)).append(Pad.pad(_vwind)).append(
				Pad.pad(_winagl)).toString();

		}

		comment =  new StringBuffer(String.valueOf(Pad.pad("NBT"))).append(
			Pad.pad("NPT1")).append(Pad.pad("NPT2")).append(
			Pad.pad("MRV")).append(Pad.pad("NJUN")).append(
			Pad.pad("ATF")).append(Pad.pad("EPQJ")).append(
			Pad.pad("COFW")).append(Pad.pad("VWIND")).append(
			Pad.pad("WINAGL")).toString();

		deck_input.addElement(comment);
		deck_input.addElement(export);

		if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 12: ").append(export).toString() );
                }

            } else if ( dg == 13) {

                if (!_xsect_set) { return;}

		// If neither the export point river nor the mainstem,
		// KD is exported as 0.
		int tmpKd = _kd;
		// With segOut 0, only the export-point river and the mainstem keep their KD; other reaches
		// write KD as 0.
		if ( segOut == 0) {
			visName = getVisibleName();
			FWSystem system = FWSystem.instance();
			if ( visName.equalsIgnoreCase( system.get_exportPointRiver() ) ||
				   visName.equalsIgnoreCase( system.getMainstem().getVisibleName() ) ) {
				tmpKd = _kd;
			} else {
				tmpKd = 0;
			}	
		}

                int nqcm = 0;
                // NQCM is positive when n depends on stage, negative when it depends on discharge,
                // and 0 for any other setting. Example: _nqcm "3" with DISCHARGE gives -3.
                if ( _n_function_of == STAGE) nqcm = StringUtil.atoi(_nqcm);
                else if (_n_function_of == DISCHARGE) nqcm = 0 - StringUtil.atoi(_nqcm);

                int nql = xsmgr.getNumberOfLatInflows();
                int ngage = xsmgr.getNumberOfStations();
                int nrcm1 = xsmgr.getNumberOfManReaches();
		int nstr = StringUtil.atoi(_nstr);

		// NSTR is not exported when segOut is 0
		if (segOut == 0) {
			nstr = 0;
		} 

                comment =  new StringBuffer( String.valueOf( Pad.pad("KU"))).append(
                        Pad.pad("KD")).append(Pad.pad("NQL")).append(
                        Pad.pad("NGAGE")).append(Pad.pad("NRCM1")).append(
                        Pad.pad("NQCM")).append(Pad.pad("NSTR")).append(
                        Pad.pad("IFUT")).toString();
                export =  new StringBuffer(String.valueOf(Pad.pad(_ku))).append(
                        Pad.pad(tmpKd)).append(Pad.pad(nql)).append(
                        Pad.pad(ngage)).append(Pad.pad(nrcm1)).append(
                        Pad.pad(nqcm)).append(Pad.pad(nstr)).append(
                        Pad.pad("0 0 0")).toString();

                deck_input.addElement(comment);
                deck_input.addElement(export);
		if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 13: ").append(export).toString() );
                }

            } else if ( dg == 14) {

                comment =  new StringBuffer(String.valueOf(Pad.pad("MIXF"))).append(
                        Pad.pad("MUD")).append(Pad.pad("KFTR")).append(
                        Pad.pad("KLOS")).append(Pad.pad("IFUT")).toString();
                export =  new StringBuffer(String.valueOf(Pad.pad(_mixf))).append(
                        Pad.pad(_mud)).append(Pad.pad(_kftr)).append(
                        Pad.pad(_klos)).append(" 0 0 0 0 0 0").toString();

                deck_input.addElement(comment);
                deck_input.addElement(export);
		if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 14: ").append(export).toString() );
                }

            } else if (  card == 15) {

                // KLPI is written only for MIXED_LPI. Reaches other than the export-point river
                // and the mainstem still write the value, under a blank heading.
                if (_mixf == MIXED_LPI) {
                        visName = getVisibleName();
			FWSystem system = FWSystem.instance();
                        if (visName.equalsIgnoreCase (system.get_exportPointRiver()) ||
				visName.equalsIgnoreCase (system.getMainstem().getVisibleName()) ) {
                          comment = Pad.pad("KLPI");
                        } else {
                          comment = Pad.pad("");
                        }
                        export =  Pad.pad(_klpi);
                        deck_input.addElement(comment);
                        deck_input.addElement(export);
			if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 15: ").append(export).toString() );
                        }
                }

            } else if (card == 16) {
                // The mud attributes are written only when MUD is on.
                if (_mud != 0) {
                        comment =  new StringBuffer(String.valueOf(Pad.pad("UW1"))).append(
                                Pad.pad("VIS1")).append(Pad.pad("SHR1")).append(
                                Pad.pad("POWR1")).append(Pad.pad("IWF1")).toString();
                        export =   new StringBuffer(String.valueOf(Pad.pad(_uw1))).append(
                                Pad.pad(_vis1)).append(Pad.pad(_shr1)).append(
                                Pad.pad(_powr1)).append(Pad.pad(_iwf1)).toString();
                        deck_input.addElement(comment);
                        deck_input.addElement(export);
			if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 16: ").append(export).toString() );
                        }
                }

            } else if (dg == 17) {
                // The loss attributes are written only when KLOS is on.
                if ( _klos != 0) {
                        comment =  new StringBuffer(
                                String.valueOf(Pad.pad("XLOS1"))).append(
                                Pad.pad("XLOS2")).append(Pad.pad("QLOS")).append(
                                Pad.pad("ALOS")).toString();
                        export =   new StringBuffer(String.valueOf(Pad.pad(_xlos1))).append(
                                Pad.pad(_xlos2)).append(Pad.pad(_qlos)).append(
                                Pad.pad(_alos)).toString();
                        deck_input.addElement(comment);
                        deck_input.addElement(export);
			if ( Message.isDebugOn ) {
                                Message.printDebug(5,rtn,
                                        new StringBuffer("Exported DG 17: ").append(export).toString() );
                        }
                }


            } else if (dg == 1820) {

               if (!_xsect_set) { return;}
               xsmgr.getXSDeckInfo(deck_input, 18, 20);

                
            } else if (dg == 2122) {

              if (!_xsect_set) { return;}
             xsmgr.getLeveeDeckInfo(deck_input, card, param);

            } else if (dg == 2649) {

                if (!_xsect_set) { return;}
                xsmgr.getDamDeckInfo(deck_input, 26,49, segOut);

            } else if (dg == 5051) {
	          if (!_xsect_set) { return;}
	          xsmgr.getLateralFlowDeckInfo(deck_input,50,50,segOut);

            } else if (dg == 5255) {

                if (!_xsect_set) { return;}
                xsmgr.getPlotStationDeckInfo(deck_input, 52,55, segOut);

            } else if (dg == 56) {
	      
	      // Data group 56 needs segOut on, a nonzero NSTR and cross-sections.
	      if (segOut == 0) {return;}
	      if (StringUtil.atoi(_nstr) == 0){ return;}

                 if (!_xsect_set) { return;}
 		 xsmgr.getDeck56Info(deck_input);

            } else if (dg== 57) {

                 if (!_xsect_set) { return;}
                 comment =  new StringBuffer(String.valueOf(Pad.pad("TPG"))).append(
			Pad.pad("RHO")).append(Pad.pad("GAMA")).append(
			Pad.pad("YQI")).toString();
		  export =  new StringBuffer(String.valueOf(Pad.pad(_tpg))).append(
			Pad.pad(_rho)).append(Pad.pad(_gama)).append(
			Pad.pad(_yq1)).toString();
	           deck_input.addElement(comment);
		   deck_input.addElement(export);

		   if ( Message.isDebugOn ) {
		   	Message.printDebug(5,rtn,
				new StringBuffer("Exported DG 57: ").append(export).toString() );
		   }


            } else if (dg == 5860) {

		    if ( Message.isDebugOn ) { 
			 Message.printDebug(5,rtn, "Starting 58-60"); 
		    }
                 if (!_xsect_set) { return;}
                 // if KU <= 2 write VTst, q, or observed Hydrograph and vhyd, t1, and t2
                 if (get_ku() > 2) { return;}
		 if (segOut == 0) {


			Table testUSBoundary = get_us_boundary();
		   	// The user table's column 2 is written as ST1. Without a user table, the first
		   	// cross-section's station observations are used instead.
		   	if (useUSBoundaryUserDefinedTable() && ( testUSBoundary != null) ) {

			 if ( Message.isDebugOn ) {
			        Message.printDebug(5,rtn, "Starting Export Of 58");
			 }

                      // write vtst, q, or observed Hydrograph
                      
			 comment = Pad.pad("ST1");
                         String[] array = Pad.padVector(
				get_us_boundary().getColumn(2));

                         deck_input.addElement(comment);
                         for (int i=0; i< array.length; i++) {
                            deck_input.addElement(array[i]);
			    if ( Message.isDebugOn ) {
                           	Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 58: ").append(array[i]).toString() );
			    }
                         }

			if ( Message.isDebugOn ) {
			    Message.printDebug(5,rtn, "Starting 59");
			}
			FWSystem system = FWSystem.instance();
			// if DTHYD is not positive, write T1
			if ( StringUtil.atof(system.get_dthyd()) <= 0.0f) {

				comment = Pad.pad("T1");
                                // dependent on nu..		                                  
			        array = Pad.padVector(
					get_us_boundary().getColumn(1));

                         	deck_input.addElement(comment);
                         	for (int i=0; i< array.length; i++) {
                            		deck_input.addElement(array[i]);
			    	if ( Message.isDebugOn ) {
	                           	 Message.printDebug(5,rtn,
                                    		new StringBuffer("Exported DG 59: ").append(array[i]).toString() );
                                }
                         	}

			} 


		   } else {
                     // use the observed data of the first cross-section's station

			// get the first xs
			CrossSection xs = xsmgr.getCrossSection(0);
			// get the station
			Station testStation = xs.getStation();
			if ( testStation != null ) {

				String[] array;

			   // KU 1 takes the observed stage and KU 2 the observed discharge; any other value
			   // logs a warning and writes nothing further, including data group 60.
			   if (_ku == 1) {
			     // use observed stage
			       array = Pad.padVector( 
                              	xs.getStation().get_stt());
			   } else if (_ku == 2) { 
			      // use observed discharge
                             array = Pad.padVector( 
                              	xs.getStation().get_stq());

			   } else {
			     Message.printWarning(2,rtn, 
						"Cannot specify observation for US boundary");
			     return;
		          }
                       	
		     
		          	comment = Pad.pad("ST1");
		       
                         deck_input.addElement(comment);
                         for (int i=0; i< array.length; i++) {
                            deck_input.addElement(array[i]);
			    if ( Message.isDebugOn ) {
                           	Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 58: ").append(array[i]).toString() );
			    }
                         }
			}
                   }
		}

		/* Now, we write out the Gate Zero Station */

		if (_ku == 1) {

			if (segOut == 0) {
			    comment =  new StringBuffer(String.valueOf(Pad.pad(" "))).append(
				Pad.pad("GZ1")).toString();
			    
			    export =  new StringBuffer(String.valueOf(Pad.pad(" "))).append(
				Pad.pad(get_gz1())).toString();
	
			} else {
		
			    // write out all of GZ1 and other bnt info
			    comment =  new StringBuffer(String.valueOf(Pad.pad("STM"))).append(
				Pad.pad("GZ1")).append(Pad.padExactly(2,8,0,
				"STNAME ")).append(Pad.padExactly(1,5,0,
				"DTYPE")).toString();
			    export =  new StringBuffer(String.valueOf(Pad.pad(get_stm()))).append(
				Pad.pad(get_gz1())).append(
				Pad.padExactly(2,8,0,get_us_bound_stname())).append(
				Pad.padExactly(1,5,0, get_us_bound_dtype())).toString();
			}
			deck_input.addElement(comment);
			deck_input.addElement(export);
                                if ( Message.isDebugOn ) {
				        Message.printDebug(5,rtn,
					    new StringBuffer("Exported DG 60: ").append(export).toString() );
				}

		} else if (_ku == 2) {

			if (segOut == 0) {

			    comment =  "";
			    export   =   "";
			} else  {

				comment =  new StringBuffer(String.valueOf(Pad.pad("STM"))).append(
				Pad.padExactly(2,8,0,"STNAME ")).append(Pad.padExactly(1,5,0,
				"DTYPE")).toString();

			        export =  new StringBuffer(String.valueOf(Pad.pad(get_stm()))).append(
				Pad.padExactly(2,8,0,get_us_bound_stname())).append(
				Pad.padExactly(1,5,0, get_us_bound_dtype())).toString();
			        deck_input.addElement(comment);
			        deck_input.addElement(export);
                                if ( Message.isDebugOn ) {
				              Message.printDebug(5,rtn,
					      new StringBuffer("Exported DG 60: ").append(export).toString() );
				}
			}
		} // end if ku == 1 or 2

	     } else if (dg == 61) {

                 // Data group 61 is written only with segOut 0 and only for KD types without a
                 // rating curve, normal flow or flow function; 5 is NORMAL_FLOW.
                 if (segOut == 1) {return;}
                 if (!_xsect_set) { return;}
                  if((_kd == SINGLE_VALUE_RC) || ( _kd == LOOPED_RC) || (_kd == 5)
			|| (_kd == FLOW_FUNCTION) || (_kd == LOOPED_RC_CONVEYANCE)) {return;}

                 String[] array;

                 if (useDSBoundaryUserDefinedTable()) {
                    	array = Pad.padVector(
				get_ds_boundary().getColumn(2));
                      
                 } else {
                   // Without a user table, the last cross-section's station supplies the
                   // downstream observations.
                   CrossSection xs = xsmgr.getCrossSection(xsmgr.getNumXS() - 1);
		   if (_kd == STAGE) { 
		    	 array = Pad.padVector(
                              	xs.getStation().get_stt());
                   } else if ( _kd == DISCHARGE) {
                             array = Pad.padVector(
                              	xs.getStation().get_stq());
                   } else {
			Message.printDebug(2,rtn,"Cannot specify observation for DS boundary ");
			return;
                   }
		}
		comment=Pad.pad("STN");
		deck_input.addElement(comment);
                for (int i=0; i< array.length; i++) {
	            	deck_input.addElement(array[i]);
			if ( Message.isDebugOn ) {
		        	Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 61: ").append(array[i]).toString() );
			}
                }
		 // Only the reach that owns the downstream boundary writes this group, so it is not
		 // repeated for tributaries.
		 bAskTrib = false;
            
            } else if (dg == 62) {

                 if (!_xsect_set) { return;}
                 // if KD == STAGE or SINGLE_VALUE_RC print GZN, STNAME and DTYPE
                 // otherwise print STNAME and DTYPE when segOut is on
                 if(( _kd == DISCHARGE) || (_kd == LOOPED_RC) || (_kd == 5) ||
			(_kd == FLOW_FUNCTION) || (_kd == LOOPED_RC_CONVEYANCE)) return;

	         if (_kd == STAGE|| _kd == SINGLE_VALUE_RC) {
		       		comment =  new StringBuffer(String.valueOf(Pad.pad("GZN"))).append(
							  Pad.padExactly(2,8,0,"STNAME")).append(
							  Pad.padExactly(1,5,0,"DTYPE")).toString();
                      	export =  new StringBuffer(String.valueOf(Pad.pad(_gzn))).append(
							  Pad.padExactly(2,8,0,get_ds_bound_stname())).append(
                             Pad.padExactly(1,5,0,get_ds_bound_dtype())).toString();
	
                 } else { //need to do export of stname / dtype

			if (segOut == 0){ return;}

			comment =  new StringBuffer(String.valueOf(Pad.padExactly(0,10,0,"STNAME"))).append(
			Pad.padExactly(1,5,0,"DTYPE")).toString();

                      	export =  new StringBuffer(String.valueOf(Pad.padExactly(0,10,0,
							          get_ds_bound_stname()))).append(
							          Pad.padExactly(1,5,0,get_ds_bound_dtype())).toString();

                 }
	         deck_input.addElement(comment);
		 deck_input.addElement(export);
		 if ( Message.isDebugOn ) {
			 Message.printDebug(5,rtn,
				new StringBuffer("Exported DG 62: ").append(export).toString() );
		 }
		 bAskTrib = false;
            } else if (dg == 6364) {
	         if (segOut == 0) { 
		 	    return;
		 } // when MATS and SEGMENT are both on, then
		   // these show up for zero no flows.
	         if (_kd == 0) { // if NOS is on
	
				comment =  new StringBuffer(String.valueOf(Pad.padExactly(2,8,0,"STNAME"))).append(
					Pad.padExactly(1,5,0,"DTYPE")).toString();
			
				export =  new StringBuffer(String.valueOf(Pad.padExactly(2,8,0,
							 get_ds_bound_nos_stname()))).append(
							 Pad.padExactly(1,5,0,get_ds_bound_nos_dtype())).toString();
	                        deck_input.addElement(comment);

	                        deck_input.addElement(export);
				if ( Message.isDebugOn ) {
         	                   Message.printDebug(5,rtn,
                	                    new StringBuffer("Exported DG 63: ").append(export).toString());
				}
		 comment =  new StringBuffer(String.valueOf(Pad.padExactly(2,8,0,"STNAME"))).append(
			Pad.padExactly(1,5,0,"DTYPE")).toString();

		 export =  new StringBuffer(String.valueOf(Pad.padExactly(2,8,0,
			 get_ds_bound_adj_stname()))).append(
			 Pad.padExactly(1,5,0,get_ds_bound_adj_dtype())).toString();
                 deck_input.addElement(comment);
                 deck_input.addElement(export);
                 if ( Message.isDebugOn ) {
                 Message.printDebug(5,rtn,
                    new StringBuffer("Exported DG 64: ").append(export).toString());
		 }
		 
	        } // if NOS is on
		bAskTrib=false;
	   } else if ( dg == 65) {
	  	  if (segOut == 0) {return;}

	 	 if (!_xsect_set) { return;}
	 	 xsmgr.getPlotStationDeckInfo(deck_input, 65, 65,segOut);

           } else if (dg ==66) {

             if (segOut == 0) {return;}
	     // Data group 66 is written only with segOut on and a single-value rating curve.
	     if ( _kd != SINGLE_VALUE_RC ) {return;}
             //export stname and dtype

	     comment =  new StringBuffer(String.valueOf(Pad.padExactly(0,8,2,"STNAME"))).append(
			Pad.padExactly(1,5,0,"DTYPE")).toString();
	
	     export =  new StringBuffer(String.valueOf(Pad.padExactly(0,8,2,get_ds_bound_rc_stname()))).append(
                             Pad.padExactly(1,5,0,get_ds_bound_rc_dtype())).toString();

                 deck_input.addElement(comment);
                 deck_input.addElement(export);

		} else if (dg== 67) {
                 int nyqd;
                 if (segOut == 1) {return;}
                 if (!_xsect_set) { return;}
                 // Throws NumberFormatException if the global NYQD is not an integer string.
                 // Groups 67 and 68 need segOut off, NYQD nonzero and KD SINGLE_VALUE_RC.
                 nyqd = Integer.parseInt(FWSystem.instance().get_nyqd());
                 if (nyqd == 0) { return;}
                 if ( _kd != SINGLE_VALUE_RC ) { return;}

                 String[] array;

                 comment = Pad.pad("YQD");
                // get_yqd returns null when no downstream table exists; Pad.padVector then
                // receives null.
                array = Pad.padVector( get_yqd() );

		 deck_input.addElement(comment);
                 for (int i=0; i< array.length; i++) {
                        deck_input.addElement(array[i]);
                        if ( Message.isDebugOn ) {
                              Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 67: ").append(array[i]).toString() );
                        }
                 }
                        bAskTrib = false;


            } else if (dg == 68) {
                 if (segOut == 1) {return;}
                 if (!_xsect_set) { return;}
                 if ( Integer.parseInt(FWSystem.instance().get_nyqd()) == 0) { return;}
                 if ( _kd != SINGLE_VALUE_RC ) { return;}

                 String[] array;
                 comment = Pad.pad("QYQD");
                 array = Pad.padVector( get_qyqd() );

                 deck_input.addElement(comment);
                 for (int i=0; i< array.length; i++) {
                        deck_input.addElement(array[i]);
			if ( Message.isDebugOn ) {
                               Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 68: ").append(array[i]).toString() );
			}
                 }
                 bAskTrib = false;

            } else if (dg == 69) {
                 if (!_xsect_set) { return;}
                 // SLFI is written only for normal-flow downstream boundaries.
                 if ( _kd == NORMAL_FLOW){
                    comment = Pad.pad("SLFI");
                    export = Pad.pad( get_slfi() );
                    deck_input.addElement(comment);
                    deck_input.addElement(export);
		    if ( Message.isDebugOn ) {
                           Message.printDebug(5,rtn,
                                    new StringBuffer("Exported DG 69: ").append(export).toString() );
		    }
                 }
                bAskTrib = false;


            } else if (dg== 7071) {

                if (segOut == 0) {return;}
                if (!_xsect_set) { return;}
                xsmgr.getDamDeckInfo(deck_input, 70, 71, segOut);

            } else if (dg == 7285) {

                 if (!_xsect_set) { return;}
                 // DGs 72-77 are only exported when NP is -4
                 if (FWSystem.instance().get_np() == -4) {

                      xsmgr.getCalbDeckInfo(deck_input, 72, 72, segOut);
                      
                   	 comment = Pad.pad("HSC");
                   	 export = Pad.pad( _hsc );

			deck_input.addElement(comment);
                   	 deck_input.addElement(export);
			if ( Message.isDebugOn ) {
                      		Message.printDebug(5,rtn,
                        		    new StringBuffer("Exported DG 73: ").append(export).toString() );
		   	}
               
                      xsmgr.getCalbDeckInfo(deck_input, 74, 77, segOut);
                  }
                  xsmgr.getCalbDeckInfo(deck_input, 78, 85, segOut);


            } else if (card == 8692) {

                 if (!_xsect_set) { return;}
                 xsmgr.getReachDeckInfo(deck_input, 86, 86);
                 xsmgr.getReachDeckInfo(deck_input, 87, 87);
                 xsmgr.getManningDeckInfo(deck_input, 88, 88);
                 xsmgr.getManningDeckInfo(deck_input, 89, 92);


            } else if (dg == 93) {

                if (segOut == 0) {return;}
		// NSLC and NQSL are written only with segOut on and IOBS equal to 3.
		if (FWSystem.instance().get_iobs() != 3) {return;}
		    comment =Pad.pad("NSLC");
		    export =Pad.pad(_nslc);
		    deck_input.add(comment);
		    deck_input.add(export);

            } else if (dg == 94) {
                if (segOut == 0) {return;}
                if (FWSystem.instance().get_iobs() != 3) {return;}
                    comment =Pad.pad("NQSL");
                    export =Pad.pad(_nqsl);
                    deck_input.add(comment);
                    deck_input.add(export);

                 } else if (dg ==9599) {
	      
                      if (segOut == 0) {return;}
		      
	   	      if (!_xsect_set) { return;}
	   	      xsmgr.getSliceDeckInfo(deck_input, 95, 99);

            } else if ( dg == 100) {
                 if (!_xsect_set) { return;}
                 xsmgr.getCalbDeckInfo(deck_input, 100, 100, segOut);

            } else if (dg == 101) {
                 if (!_xsect_set) { return;}
                 xsmgr.getCalbDeckInfo(deck_input, 101,101, segOut);

            } else if ( dg == 102) {
                 if (!_xsect_set) { return;}
                 xsmgr.getLateralFlowDeckInfo(deck_input,102,102,segOut);

            } else if ( dg == 103) {
                 if (!_xsect_set) { return;}
                 xsmgr.getDamDeckInfo(deck_input, 103,103,segOut);

            } else if ( dg == 104) {
                 if (!_xsect_set) { return;}
                 xsmgr.getDamDeckInfo(deck_input, 104, 104, segOut);
            }
            if (bAskTrib) {         
              // Skips the manager at child 0 and asks each tributary inside the export range for
              // the same card.
              int offset =  0;
              if (_xsect_set) { offset = 1; }
              int count = getChildCount();

              // then give the rest of tribs the same info.
	      River trib;
              for (int i=offset; i< count; i++) {
                 trib = (River) getChildAt(i);

                 // only export if mainstem or trib is required on export list
                 if (trib.IsRiverInExportBndry()) {
                   // Recursion: the tributary then asks its own tributaries in the same way.
                   trib.getCardData(deck_input, card, param, segOut);
                 } 
              }

	   }
  }

/**
	get a reference to a cross-section from its index.
	@param index is the position of the CrossSection object
	in the reach.
**/
  public CrossSection getCrossSection(int index) throws Exception{
    // Child 0 is the manager only while _xsect_set is true; otherwise null is returned.
    if (_xsect_set)
	    return((XSectionMgr)getChildAt(0)).getCrossSection(index);
    return null;
  }

/**
	get a reference to a cross-section from its name.
	@param name is a name used as a key while looking
	for the CrossSection object.
**/
  public CrossSection getCrossSection(String name){
    if (_xsect_set)
	    return((XSectionMgr)getChildAt(0)).getCrossSection(name);
    return null;
  }

/**
	get a reference to a cross-section from its visible name.
	@param name is a name used as a key while looking
	for the CrossSection object.
**/
  public CrossSection getCrossSectionFromVisibleName(String name){
    if (_xsect_set)
	    return((XSectionMgr)getChildAt(0)).getCrossSectionFromVisibleName(name);
    return null;
  }

/**
	returns the number of cross-sections in the reach.
**/
  public int getNumXS(){
    // A reach with no manager reports 0 cross-sections.
    if (_xsect_set) { 
    return((XSectionMgr)getChildAt(0)).getNumXS();
    } else {
      return 0;
    }
  }

/**
	selects River objects (reaches) from this entity and 
	any of its children. For example, for each River
	selected, a String object representing is added to the
	"river_names" Vector.
**/
public void getRiverNames(Vector river_names, boolean recursive_search){
	// Only children of type 0 (Rivers) are collected, in child order. With recursion, each reach's
	// own tributaries follow it directly, giving a depth-first listing.
	int numChildren = getChildCount();
	River currentRiv;

	for (int i=0; i < numChildren; i++) {
		if ( ((FWComponent)getChildAt(i)).getType() == 
	    	0) {

			currentRiv = (River)getChildAt(i);
			river_names.addElement( currentRiv.getVisibleName());

			if (recursive_search) {
				currentRiv.getRiverNames(river_names, true);
			}
		}
	}
}

/**
 * Same walk as getRiverNames, but collects the River objects themselves.
 */
public void getRivers(Vector rivers, boolean recursive_search){
	int numChildren = getChildCount();
	River currentRiv;

	for (int i=0; i < numChildren; i++) {
		if ( ((FWComponent)getChildAt(i)).getType() == 
	    	0) {

			currentRiv = (River)getChildAt(i);
			rivers.addElement( currentRiv);

			if (recursive_search) {
				currentRiv.getRivers(rivers, true);
			}
		}
	}
}





/**
	selects the names of the River objects that have the specified
	"njun" value (a unique identifier for a cross-section).
**/
public void getTribsUsingNJUN(String njun, Vector trib_list){

	River trib; 
	int offset = 0;

	int numChildren = getChildCount();
	if (_xsect_set) offset = 1;

	for (int i= offset; i < numChildren; i++) {
		trib = (River)getChildAt(i);

		// Compares the name with the name of the junction cross section.
		if ( njun.equals ( trib.get_njun().getName() ) ) {
			trib_list.addElement(trib.getVisibleName());
		}
		// recursive call to see if a children have trivs.
		trib.getTribsUsingNJUN(njun, trib_list);

	}

}

/**
	accesses the internally-held XSectionManager (XSectionMgr)
	component.
	@return a reference to the internally-held XSectionMgr).
**/
public XSectionMgr getXSectionMgr(){
  // Returns child 0 cast to XSectionMgr whenever there is any child, without checking _xsect_set.
  if (getChildCount() > 0)
    return (XSectionMgr)getChildAt(0);
  else
    return null;
}

/**
	given a "visible name" of a CrossSection, get the name
	of the cross-section.
	a conveniece method of the xsMgr.
	@param name the visible name to query for name.
**/
  public String getXSNameFromVisibleName(String name){
    if (_xsect_set)
	    return((XSectionMgr)getChildAt(0)).getXSNameFromVisibleName(name);
    return null;
  }

/**
	given the name of a CrossSection, get its visible name.
	a conveniece method of the xsMgr.
	@param name the name to query for "visible name".
**/
  public String getXSVisibleNameFromName(String name){
    if (_xsect_set)
	    return((XSectionMgr)getChildAt(0)).getXSVisibleNameFromName(name);
    return null;
  }


  public void initialize() throws Exception{

     _xsect_loc    = null;
     // Type 0 is what changeOrder, getRiverNames and getRivers test to recognise a River child.
     _type         = 0;
     _xsect_set    = false;
     // A new reach starts with a discharge upstream boundary and a looped rating-curve downstream
     // boundary.
     _ku           = DISCHARGE;
     _kd           = LOOPED_RC;
     _us_boundary  = null;
     _ds_boundary  = null;
     // New reaches take boundary series from user tables rather than from station observations.
     _useUserDefinedTableUSBoundary = true;
     _useUserDefinedTableDSBoundary = true;
     _summary      = null;
     _atf          = new String("0.0");
     _mrv          = null;
     _npt1         = new String("0");
     _npt2         = new String("0");
     // NQCM and the stored Manning length both start as the global NCS, so the first
     // checkManningNLength call with an unchanged NCS notifies no one.
     _nqcm         = new String(FWSystem.instance().get_ncs());
     _manningNLength = new String(FWSystem.instance().get_ncs()); 
     // If the notifier cannot be built, the field stays null, checkManningNLength skips
     // notification and get_manningNLengthNotifier throws.
     try { 
       _manningNLengthNotifier = new TableNotifier( StringUtil.atoi(_nqcm) );
     } catch (Exception e) {
     }


     _n_function_of = STAGE;
     _mixf          = SUBCRITICAL;
     _klpi          = new String("5");
     _qlos = null;
     _alos = null;
     _powr1 = new String("0");
     _epqj  = new String("0");
     _cofw  = new String("0");
     _vwind = new String("0");
     _winagl= new String("0");
     _slfi  = null;
     _hsc   = null;
	   
    // to attributes for mud
     _uw1   = null;
     // to attributes for mud
     _vis1  = null;
    // to attributes for mud
     _shr1  = null;
    

     _gama  = null;
     _rho   = null;
     _tpg   = null;
     _yq1   = null;
     _gzn   = null;
        
    // to attributes for mud
    _iwf1   = 0;
     _njun = null;
    _xlos1  = null;
    _xlos2  = null;

    _mud_defined = 0;
    _klos_defined = 0;
    _mud  = 0;
    _klos = 0;
    _kftr = 0;
    
  }

/**
	based on Mainstem export range information, a filtering
	is performed to determine if this River is to be included
	in the exported deck information. 
**/
  public boolean IsRiverInExportBndry() throws Exception{

    // The whole system is exported when the export-point river is "Entire system"; otherwise only
    // tributaries whose junction falls inside the range.
    if (FWSystem.instance().get_exportPointRiver()
                .equalsIgnoreCase( FWSystem.ENTIRE_SYSTEM)) {
      return true;
    } else {
       int export_us_xs = FWSystem.instance().get_exportPointUpXSIndex();
       int export_ds_xs = FWSystem.instance().get_exportPointDownXSIndex();
       // need to include immediate downstream xs, npt's are tied to junction
       // xs.
       int idx = _njun.get_xs_index() + 1;
       // The junction xs and the one below it must both be in the range.
       if ( (idx <= export_ds_xs) && (idx > export_us_xs)) {

         return true;
       }
     }
    return false;
  }

/**
	removes a cross-section from the reach.
	@param section_name the name of the cross-section to remove.
**/
  public void removeCrossSection(String section_name) throws Exception {
      if (_xsect_set) {
        ((XSectionMgr)getChildAt(0)).removeCrossSection(section_name);
        // When the last cross-section goes, _xsect_set is cleared and the tributary loops start at
        // 0.
        if ( ((XSectionMgr)getChildAt(0)).getChildCount() == 0) {
		remove(0);
		_xsect_set =false;
	   }
      }
  }

/**
	removes a tributaray from the reach hierarchy.
	@param tribName the name of the tributary to remove.
	@throws Exception if the tributary cannot be found with the given
	name.
**/
  public void removeTributary(String tribName)
  throws Exception {
	String routine = "River.removeTributary";


	int i;
	int found = 0;
	int offset = 0;

	if (_xsect_set) offset = 1;

	// Removes only the first child whose name matches, including a match of two nulls.
	for (i=offset; i< getChildCount(); i++) {
		String name = ((River)getChildAt(i)).getName();
		// The name is compared by reference and by equals, so a null tribName matches a child with
		// a null name.
		if (name == tribName || (name != null && name.equals(tribName))) {
			remove(i);
			found = 1;
			break;
		}
	}

	// An unknown name is logged and thrown.
	if (found == 0) {
		String message= "Could not remove Tributary "+tribName;
		Message.printWarning (2, routine, message);
		throw new Exception (message);

	} 
  }

 public void set_alos(String svalue) { _alos = new String(svalue); }

 public void set_atf(String svalue) { _atf = new String(svalue); }
 public void set_cofw(String svalue) { _cofw = new String(svalue); }

 public void set_ds_bound_adj_dtype(String new_ds_bound_adj_dtype) { 
   _ds_bound_adj_dtype = new_ds_bound_adj_dtype; 
 }
 public void set_ds_bound_adj_stname(String new_ds_bound_adj_stname) {
   _ds_bound_adj_stname = new_ds_bound_adj_stname; 
 }
 public void set_ds_bound_dtype(String new_ds_bound_dtype) { 
   _ds_bound_dtype = new_ds_bound_dtype; 
 }

 public void set_ds_bound_nos_dtype(String new_ds_bound_nos_dtype) {
   _ds_bound_nos_dtype = new_ds_bound_nos_dtype;
 }

 public void set_ds_bound_nos_stname(String new_ds_bound_nos_stname) {
   _ds_bound_nos_stname = new_ds_bound_nos_stname;
 }

 public void set_ds_bound_rc_dtype(String new_ds_bound_rc_dtype) {
   _ds_bound_rc_dtype = new_ds_bound_rc_dtype;
 }

 public void set_ds_bound_rc_stname(String new_ds_bound_rc_stname) {
   _ds_bound_rc_stname = new_ds_bound_rc_stname;
 }


 public void set_ds_bound_stname(String new_ds_bound_stname) { 
  _ds_bound_stname = new_ds_bound_stname; 
 }
 
 
 public void set_epqj(String svalue) { _epqj = new String(svalue); }
 public void set_gama(String svalue) {_gama = new String( svalue); }

 public void set_gz1(String new_gz1 ) { _gz1  = new_gz1; }
 public void set_gzn(String svalue) { _gzn = new String( svalue); 
		Message.printWarning(2,rtn," inside gzn, set to "+_gzn); }

 public void set_hsc(String svalue) {_hsc = new String( svalue); }
 public void set_iwf1(int value){_iwf1 = value;}
 public void set_kd(int k) { _kd = k; }

  public void set_kftr(int kftr){_kftr = kftr;}
  public void set_kftr(boolean bool){
        if (bool) { set_kftr(1); } else { set_kftr(0); }
  }
  public void set_klos(int klos){_klos = klos;}
  public void set_klos(boolean bool){
        if (bool) { set_klos(1); } else { set_klos(0); }
  }
  public void set_klos_defined(int klos_defined){_klos_defined = klos_defined;}
  public void set_klos_defined(boolean bool){
        if (bool) { set_klos_defined(1); } else { set_klos_defined(0); }
  }
  public void set_klpi(String svalue){_klpi = new String(svalue);}
  public void set_ku(int k) { _ku = k; }
  public void set_manning_function(int f) {_n_function_of = f; }
  public void set_mixf(int mixf){_mixf = mixf;}
  public void set_mrv(River value){_mrv = value;}
  public void set_mud(int mud){_mud = mud;}
  public void set_mud(boolean bool){
	if (bool) { set_mud(1); } else { set_mud(0); }
  }
  public void set_mud_defined(int mud_defined){_mud_defined = mud_defined;}
  public void set_mud_defined(boolean bool){
        if (bool) { set_mud_defined(1); } else { set_mud_defined(0); }
  }
  public void set_njun(CrossSection value){_njun = value;}
  public void set_npt1(String svalue) {_npt1=new String(svalue);}
  public void set_npt2(String svalue) {_npt2=new String(svalue);}
  public void set_nqcm(String svalue) {
    
    // An unchanged value returns early and notifies no one. Throws if _nqcm is null.
    if ( _nqcm.equals(svalue) ) {
    	// if it hasn't changed, then we're outta here. 
	return;
    }
    
    _nqcm = new String(svalue);
    // Need to update the length once we know what it's supposed to be
    checkManningNLength();
    
    return;
  }
 
  public void set_nstr(String new_nstr) { _nstr = new_nstr;  }
  public void set_powr1(String svalue) {_powr1 = new String(svalue);}
  public void set_qlos(String svalue) {_qlos = new String( svalue); }

  /** Set the discharge column in the current downstream boundary rating curve.
  @throws Exception if there is no rating curve boundary or the column could not be set. */
  public void set_qyqd(Vector data) throws Exception {


       // Replacing a column needs an existing rating-curve table; KD must be SINGLE_VALUE_RC or
       // LOOPED_RC.
       if ((_ds_boundary == null) || (! ((_kd == SINGLE_VALUE_RC) || (_kd == LOOPED_RC)))) {

	      
              String message = "Cannot set discharge on undefined downstream boundary rating curve.";
	      throw new Exception(message);
       
       } else {


	 try {
		_ds_boundary.replaceColumn (data, 2);

	 } catch (Exception e) {
		throw e;
	 }

       }

  }

 public void set_rho(String svalue) { _rho = new String( svalue ); }
 public void set_shr1(String svalue) {_shr1 = new String(svalue);}
 public void set_slfi(String svalue){_slfi = new String( svalue); }
 public void set_stm(String new_stm) { _stm = new_stm;  }
 public void set_tpg(String svalue) { _tpg = new String( svalue ); }
 public void set_us_bound_dtype(String new_us_bound_dtype) { 
   _us_bound_dtype = new_us_bound_dtype; }
 public void set_us_bound_stname(String new_us_bound_stname) {
   _us_bound_stname = new_us_bound_stname; }
 public void set_useUserDefinedTableDSBoundary(boolean b) {
   _useUserDefinedTableDSBoundary = b;
 }
 public void set_useUserDefinedTableUSBoundary(boolean b) {
   _useUserDefinedTableUSBoundary = b;
 }
 public void set_uw1(String svalue) {_uw1 = new String(svalue);}
 public void set_vis1(String svalue) {_vis1 = new String(svalue);}
 public void set_vwind(String svalue) { _vwind = new String(svalue); }
 public void set_winagl(String svalue) { _winagl = new String(svalue); }
 public void set_xlos1(String svalue) {_xlos1 = new String(svalue);}
 public void set_xlos2(String svalue) {_xlos2 = new String(svalue);}
 public void set_yq1(String svalue) { _yq1 = new String(svalue); }

 public void set_yqd(Vector data) throws Exception {


	 // Same precondition as set_qyqd; stage replaces column 1.
	 if ((_ds_boundary == null ) || (! ((_kd == SINGLE_VALUE_RC) || (_kd == LOOPED_RC)))) {


      		 String message = "Cannot set stage on undefined downstream boundary rating curve.";
		 throw new Exception(message);

	 } else {


 		try {
			_ds_boundary.replaceColumn (data, 1);
		} catch (Exception e) {
			throw e;
		}

	 }

 }


  /* set the active ponds based on the given
     Vector, on the cross-sections of this reach and
     of all its tributaries.
   */

  public void setActivePonds(Vector ponds) {

    River trib;
    int offset = 0;
    int numChildren = getChildCount();

    // Marks the ponds on this reach's cross-sections, then recurses into every tributary.
    if (_xsect_set) {
      // the cross-section manager marks its ponds as active or not
      ((XSectionMgr)getChildAt(0)).setActivePonds(ponds);
      offset = 1;
    }
    for (int i= offset; i < numChildren; i++) {
      trib = (River)getChildAt(i);
      /*
       * go through the tributaries here. 
       */
      trib.setActivePonds(ponds);
    }




  }

/**
	the map between "pointer" reference to a navigated
	hierachy and a serialized list identifies the order of
	the "pointer" structure.
**/
public void setIndex(){
	int child_count = getChildCount();
	int offset = 0;

	if (_xsect_set == true) offset = 1;

	// Numbers are assigned in preorder from the global counter: this reach, then its tributaries
	// depth-first, then this reach's cross-section manager. The caller resets the counter.
	FWSystem._nriv++;

	setCompIndex (FWSystem._nriv);

	for (int i=offset; i< child_count; i++) {
		((River)getChildAt(i)).setIndex();
	}

	if (_xsect_set == true) 
				((XSectionMgr)getChildAt(0)).setIndex();
}


  /**
     sets the reach and the junction cross-section this
     tributary connects to.
  **/

  public void setXSTribLocation(River river, CrossSection x_section)
  {
    set_mrv( river );
    set_njun( x_section );
    _xsect_loc = x_section;
  }

public boolean useDSBoundaryUserDefinedTable() {
  return _useUserDefinedTableDSBoundary;
}

public boolean useUSBoundaryUserDefinedTable() {
  return _useUserDefinedTableUSBoundary;
}

public boolean verify() {

  String rtn = "River.verify";

  // Starts true and is cleared by any failed check; all children are still visited, so their flags
  // are also updated.
  _verified = true;

  // Any missing reach attribute, or a missing junction, fails verification.
  if ((_epqj == null ) || (_cofw == null) || (_vwind == null)
					|| (_winagl == null)
					|| (_slfi == null) || (_hsc == null) 
					|| (_gama == null) 
					|| (_rho == null) || (_tpg == null) 
                                        || (_yq1 == null) || (_gzn == null) || 
					(_njun == null)) {
    Message.printWarning(2,rtn,"EPQJ null");
    _verified = false;
  }

  // The mud attributes are required only when MUD is on.
  if (_mud != 0) {
    if ((_uw1 == null ) || (_vis1 == null) || (_shr1 == null)
                                        || (_powr1 == null) ) {
      _verified = false;
    }
  }

  for (int i=0; i<getChildCount(); i++) {

    // A null child 0 is skipped; a null at any other index is dereferenced.
    if ((i == 0) && (getChildAt(i) == null)) {
    } else {

      if ( ((FWComponent)getChildAt(i)).verify() == false) {
        _verified = false;
      }
    }
  }
  return  _verified;
}

public void verifyUSBoundary()  throws Exception{

  String rtn = "verifyUSBoundary";

    // The upstream table is kept at NU rows, and it is created when it does not exist yet; the
    // boundary type is kept.
    int nu = StringUtil.atoi(FWSystem.instance().get_nu());

      
    double dthyd = StringUtil.atof(FWSystem.instance().get_dthyd());
    if (_us_boundary == null) {

	  /* Need to create upstream boundary table here. */
          int ku = _ku;
          createUSBoundary(STAGE, nu);
          _ku = ku;
    }

    if (_us_boundary.getNRows() != nu) {

	   Message.printStatus(2,rtn,
	      "Calling resetNRows to "+nu);

           _us_boundary.resetNRows(nu);
    }
    // With DTHYD nonzero, column 1 is filled with evenly spaced times. Example: NU 4 and DTHYD 0.5
    // give 0.0, 0.5, 1.0, 1.5.
    if (dthyd != 0.0) {
	Vector v = new Vector(nu);
	for (int i=0; i<nu; i++) {

		v.addElement(Double.toString(  (double)i * dthyd ));
	}
	_us_boundary.replaceColumn(v, 1);
    }

}

  /**
    Sets the NSLC attribute
    @param nslc the new NSLC
  **/
  public void set_nslc(String nslc){
    _nslc = nslc;
  }

  /**
    Gets the NSLC attribute
  **/
  public String get_nslc(){
    return _nslc;
  }

  /**
    Sets the NQSL attribute
    @param nqsl the new NQSL
  **/
  public void set_nqsl(String nqsl){
    _nqsl = nqsl;
  }

  /**
    Gets the NQSL attribute
  **/
  public String get_nqsl(){
    return _nqsl;
  }
  


}
