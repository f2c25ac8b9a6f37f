package gov.priretec.fldwav.component;

import java.io.PrintStream;
import java.util.Vector;

/**************************************************************************************************
 *
 * An object representation of a river that can be loaded from and saved to the fldwav files.
 *
 * @see RiverSystem that holds a collection of rivers
 **************************************************************************************************/

public class River
{
    /** Name - aka, Identification Number. */

    protected String _name = "River X";

    /** Cross-Sections Within Current River. */

    protected XSectionMgr _xsection_mgr = new XSectionMgr();

    /** Tributaries Joining Current River. */

    protected Vector _tributaries = new Vector();

    /** Main River That Current River Joins. */

    protected River _mrv;

    /** Cross-Section of the Main River Where Current River Joins. */

    protected XSection _njun;

    /** Number of Locations Within Current River. */

    protected int _num_loc = 0;

    /** Number of Cross-Sections Within Current River. */

    protected int _num_xs = 0;

    /** Number of Gages Within Current River. */
    protected int _num_gag = 0;
    /** Number of Gage Times Within Current River. */
    protected int _num_gag_time;

    protected int _kpl = 0;


    /** Number X's On Upstream Boundary Hydrograph. */
    protected int _ku = 0;

    /** Upstream X Boundary Values. */
    protected Vector _usX = new Vector();

    /** Upstream Y Boundary Values. */
    protected Vector _usY = new Vector();

    /**
     * Normal Depth Flag or Number X's On Downstream Boundary.
     * <ul>
     *    <li> <= 0 - Downstream X Hydrograph Values are Normal Depth or Critical Depth [NOTE USUALLY 0] </li>
     *    <li> >  0 - Downstream X Boundary Values [Equals Number of X's On Downstream Boundary Hydrograph] </li>
     * </ul>
     */

    protected int _ityds = 0;

    /** Downstream X Boundary Values [X Only]. */
    protected Vector _dsX = new Vector();

    /** Downstream Y Boundary Values. */
    protected Vector _dsY = new Vector();
    /*
     * Constructor information.
     */

    /** Construct New River w/ Default Attributes. */
    public River() {
        // Null main river and junction mark a top-level river until addTributary sets them on it.
        _mrv     = null;
        _njun    = null;
    }
    /** Construct New River w/ The Given Attributes. */
    public River(String name) {
        // this() runs first so the defaults are in place before the name replaces "River X".
        this();
        this._name = name;
    }

    /*
     * Methods
     */

    /**
     * Add Boundary Hydrograph X Value to Current River.
     *
     * @param boundary Determines if the Given Boundary Value is for Upstream or Downstream.
     * @param usX      Upstream or Downstream X Boundary Value.
     */

    public void addBoundaryX(int boundary, Double usX) {
        // Any code other than BOUNDARY_US, including invalid ones, goes to the downstream list. X
        // and Y are kept in separate lists, so callers must add them in matching order to keep
        // pairs aligned by index.
        if (boundary == FWConstants.BOUNDARY_US)
            _usX.addElement(usX);

        else _dsX.addElement(usX);
    }

    /**
     * Add Boundary Hydrograph Y Value to Current River.
     *
     * @param boundary Determines if the Given Boundary Value is for Upstream or Downstream.
     * @param usY      Upstream or Downstream Y Boundary Value.
     */

    public void addBoundaryY(int boundary, Double usY) {
        if (boundary == FWConstants.BOUNDARY_US)
            _usY.addElement(usY);

        else _dsY.addElement(usY);
    }

    /**
     * Adds <var>tributary</var> as a Tributary of the Current River.
     *
     * @param tributary Tributary Joining Current River.
     * @param xs_num    ID of Cross-Section Tributary Joins w/.
     */

    public void addTributary(River tributary, int xs_num)  {
         // The junction cross-section is looked up in this river's manager now, so its
         // cross-sections must be loaded before tributaries are attached. Re-adding a tributary
         // appends it again. It is not removed from an earlier main river's list.
         _tributaries.addElement(tributary);

         tributary.set_mrv(this);
         tributary.set_njun(_xsection_mgr.xsectionAt(xs_num));
    }


    /**
     * Display river information for debugging/development purposes.
     */
    public void display(PrintStream stream) {
        stream.println("River: " + _name);
        if (_mrv != null && _njun != null)
            stream.println("   mrv: " + _mrv.get_name() + "  njun: " + _njun.get_xt());
        stream.println("   Locations: " + _num_loc);
        _xsection_mgr.display(stream);

        stream.println();
    }

    /** Returns Numeric Position of The Gage from Total Gages Within This River Model (From Top Down). */

    public int findGageIdx(XSection xsection)
    {
       // One-based count of gage-bearing cross-sections above the given one, plus one. This is
       // returned even if the given cross-section has no gage; with gages on the 1st and 3rd
       // cross-sections, the 2nd and 3rd both give 2. Matching is by identity; 0 if absent.
       int gageIdx = 1;

       XSection[] xsections = _xsection_mgr.get_xsections();

       for (int j = 0; j < xsections.length; ++j) {
            if (xsection == xsections[j]) return gageIdx;
			if (xsections[j].get_gage() != null) ++gageIdx;
       }


       return 0;
    }

    /** Returns The Gage at The Specified Gage Number (Indexed From Top). */

    public Gage gageAt(int gage_num)
    {
       XSection[] xsections = _xsection_mgr.get_xsections();

       for (int i = 0; i < xsections.length; ++i) {
    	   Gage gage = xsections[i].get_gage();
	   if (gage != null)
	   	if (gage_num-- == 1) return gage;
       }

       throw new ArrayIndexOutOfBoundsException();
    }
    /*
     * Accessors
     */

    /** Get normal depth flag or number of X's on downstream boundary. */
    public int get_ityds() {
        return _ityds;
    }

    public int get_kpl() {
        return _kpl;
    }

    /** Number Boundary X Value to Use on Upstream Boundary. */
    public int get_ku() {
        return _ku;
    }

    /** Get Main River That This River Joins. */
    public River get_mrv() {
        return _mrv;
    }

    /** Get name (id). */
    public String get_name() {
        return _name;
    }

    /** Get Cross Section of the Main River Where This River Joins. */
    public XSection get_njun() {
        return _njun;
    }

    /**
     * Stored count, not derived from the cross-sections; riverAt(TYPE_GAGE, ...) relies on it.
     */
    public int get_num_gag() {
        return _num_gag;
    }
    public int get_num_gag_time() {
        return _num_gag_time;
    }

    /** Get number of Internal Boundaries Within Current River. */
    public int get_num_ib() {
        // Counted from the cross-sections on every call. The location, cross-section and gage
        // counts, by contrast, are stored values set from outside.
        int     num_ib = 0;
        XSection[] xsections = _xsection_mgr.get_xsections();

        for (int i = 0; i < xsections.length; ++i)
             if (xsections[i].get_internal_boundary() != null) ++num_ib;

        return num_ib;
    }
    /** Get number of locations. */
    public int get_num_loc() {
        return _num_loc;
    }

    /** Get number of cross sections. */
    public int get_num_xs() {
        return _num_xs;
    }
    /** Get tributaries to this river. */
    public River[] get_tributaries() {
        // Fresh array each call; changing it leaves the tributary list untouched.
        int num_trib = _tributaries.size();
        River[] array = new River[num_trib];

        for (int i = 0; i < num_trib; i++)
            array[i] = (River) _tributaries.elementAt(i);

        return array;
    }

    /** Return Cross Sections of Current River. */
    public XSectionMgr get_xsection_mgr() {
        return _xsection_mgr;
    }

    /**
     * Returns Array of X Boundary Values for Current River
     *
     * @param boundary Determines Whether X Boundary Values are Returned from Upstream or Downstream
     *
     * @return -> New Double[] Object Containing All X Boundary Values from the <var>boundary</var> Side of the River
     */

    public Double[] getBoundaryX(int boundary) {

        // As in the add methods, anything other than BOUNDARY_US selects the downstream side.
        Vector vectX = (boundary == FWConstants.BOUNDARY_US ? _usX : _dsX);

        int    num_x = vectX.size();
        Double[] array = new Double[num_x];

        for (int i = 0; i < num_x; i++)
            array[i] = (Double) vectX.elementAt(i);

        return array;
    }

    /**
     * Returns Array of Y Boundary Values for Current River
     *
     * @param boundary Determines Whether Y Boundary Values are Returned from Upstream or Downstream
     *
     * @return -> New Double[] Object Containing All Y Boundary Values from the <var>boundary</var> Side of the River
     */

    public Double[] getBoundaryY(int boundary) {

        Vector vectY = (boundary == FWConstants.BOUNDARY_US ? _usY : _dsY);

        int    num_y = vectY.size();
        Double[] array = new Double[num_y];

        for (int i = 0; i < num_y; i++)
            array[i] = (Double) vectY.elementAt(i);

        return array;
    }

    /*
     * Mutators
     */
    /** Set normal depth flag or number of X's on downstream boundary. */
    public void set_ityds(int new_ityds) {
        this._ityds = new_ityds;
    }

    public void set_kpl(int new_kpl) {
        this._kpl = new_kpl;
    }

    /** Number Boundary X Value to Use on Upstream Boundary. */
    public void set_ku(int new_ku) {
        this._ku = new_ku;
    }

    /** Set Main River That This River Joins. */
    public void set_mrv(River new_mrv) {
        this._mrv = new_mrv;
    }

    /** Set name (id). */
    public void set_name(String new_name) {
        this._name = new_name;
    }

    /** Set Cross Section of the Main River Where This River Joins. */
    public void set_njun(XSection new_njun) {
        this._njun = new_njun;
    }

    public void set_num_gag(int new_num_gag) {
        this._num_gag = new_num_gag;
    }
    public void set_num_gag_time(int new_num_gag_time) {
        this._num_gag_time = new_num_gag_time;
    }
    /** Set number of locations. */
    public void set_num_loc(int new_num_loc) {
        this._num_loc = new_num_loc;
    }

    /** Set number of cross sections. */
    public void set_num_xs(int new_num_xs) {
        this._num_xs = new_num_xs;
    }

    public String toString() {
        return _name;
    }

}//end of class.
