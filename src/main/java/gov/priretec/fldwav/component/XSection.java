/*
 * Holds the data for one cross section at location `xt` on a `River`: a five-row topography table,
 * the invert, initial and peak values, plus an optional gage, internal boundary and levee list.
 * Most members are plain get/set pairs. `display` prints a summary of the section. `nextXSection`
 * and `prevXSection` ask the river's `XSectionMgr` for the neighbours, so they need `_river` to be
 * set before they are called.
 */
package gov.priretec.fldwav.component;

import java.io.PrintStream;
import java.util.Vector;

public class XSection {

  /**
   * Constructor
   */
  public XSection() {
    // Builds the five empty topography rows, which `display` prints with the labels hs, bs, bss,
    // bsl and bsr. `display` reads row 0 directly, so the rows must exist before it runs.
    for (int idx = 0; idx<5; idx++) {
		_topography_tbl.addElement(new Vector());
	}
      _river = null;
      _gage = null;
      _internal_boundary = null;
      // Both constructors run this one, so `addLevee` and `get_levee` always have a list to work
      // on.
      _levees = new Vector();
  }
  /**
   * Constructor
   */
  public XSection(River river, double xt) {
    // Chains to the no-argument constructor first, so the rows and the levee list are built before
    // the river and location are set.
    this();
    _river = river;
    _xt = xt;
  }

  public void addLevee(Levee new_levee) {
    _levees.addElement(new_levee);
  }

  public void display(PrintStream out) {
      int j;
      // An asterisk after the location marks a section flagged as physical.
      out.println("      xt: " + _xt +
        ((_phys_xs)? "*" : "") + "  invert: " + _invert + "  fldstg: " + _fldstg);
      if (_gage != null) {
        _gage.display(out);
      }
      Vector vectTW;
      // Topography is printed only when the first row holds values. Each row then goes on its own
      // line with its label; for example, a first row holding 0.0 and 50.0 prints as "hs = 0.0
      // 50.0".
      if (((Vector)this._topography_tbl.elementAt(0)).size() > 0) {
        String[] heads = { "hs", "bs", "bss", "bsl", "bsr" };
        out.println("         Topography:");
        for (int idx=0; idx<5; idx++) {
          out.print("            " + heads[idx] + " =");
          vectTW = (Vector)_topography_tbl.elementAt(idx);
          for (j=0; j<vectTW.size(); j++) {
			out.print(" " + vectTW.elementAt(j));
		}
          out.println();
        }
      }
    }

  public double get_fldstg() {
    return _fldstg;
  }

  public Gage get_gage()  {
    return _gage;
  }

  public double get_init_flow()  {
    return _init_flow;
  }

  public double get_init_min_wsel()  {
    return this._init_min_wsel;
  }

  public double get_init_wsel()  {
    return this._init_wsel;
  }

  public InternalBoundary get_internal_boundary()  {
    return _internal_boundary;
  }

  public double get_invert()  {
    return _invert;
  }

  /**
   * Searches by each levee's own lv number, not by list position. It returns the first match in
   * insertion order, so a later levee with the same number is never returned, and it returns null
   * when nothing matches.
   */
  public Levee get_levee(int lv) {
    Levee the_levee;
    int levee_num = _levees.size();
    for (int levee_cnt = 0; levee_cnt < levee_num; levee_cnt++) {
      the_levee = (Levee) _levees.elementAt(levee_cnt);
      if (the_levee.get_lv() == lv) {
		return the_levee;
	}
    }
    return null;
  }

  /**
   * Copies the list into a new array in insertion order; an empty list gives a zero-length array,
   * not null.
   */
  public Levee[] get_levees() {
    int num_levee = _levees.size();
    Levee[] levees = new Levee[num_levee];
    for (int levee_cnt = 0; levee_cnt < num_levee; levee_cnt++) {
      levees[levee_cnt] = (Levee) _levees.elementAt(levee_cnt);
    }
    return levees;
  }

  public double get_max_flow() {
    return _max_flow;
  }

  public double get_max_vel() {
    return _max_vel;
  }

    public double get_max_wsel() {
    return _max_wsel;
  }

  /**
   * The name is just the location as text, so xt 12.5 gives "12.5", and two sections at the same
   * xt share a name.
   */
  public String get_name() {
    return Double.toString(_xt);
  }

  public River get_river() {
    return _river;
  }

  public double get_time_max_flow() {
    return this._time_max_flow;
  }

  public double get_time_max_wsel() {
    return this._time_max_wsel;
  }

  /**
   * Hands out the live Vector rather than a copy, so a caller that changes it changes this
   * section's table.
   */
  public Vector get_topography_tbl() {
    return _topography_tbl;
  }

  public double get_xt() {
    return _xt;
  }

  public boolean is_phys_xs() {
    return _phys_xs;
  }

  /**
   * Throws if `_river` was never set. The manager returns null when this is the last section in
   * its list.
   */
  public XSection nextXSection() {
    return _river.get_xsection_mgr().nextXSection(this);
  }

  /**
   * Needs `_river` set as well; the manager returns null when this is the first section in its
   * list.
   */
  public XSection prevXSection() {
    return _river.get_xsection_mgr().prevXSection(this);
  }

  public void set_fldstg(double new_fldstg) {
    _fldstg = new_fldstg;
  }

  public void set_gage(Gage gage){
    _gage = gage;
  }

  public void set_init_flow(double new_init_flow) {
    _init_flow = new_init_flow;
  }

  public void set_init_min_wsel(double new_init_min_wsel) {
    _init_min_wsel = new_init_min_wsel;
  }

  public void set_init_wsel(double new_init_wsel) {
    _init_wsel = new_init_wsel;
  }

  public void set_internal_boundary(InternalBoundary new_internal_boundary) {
    _internal_boundary = new_internal_boundary;
  }

  public void set_invert(double new_invert) {
    _invert = new_invert;
  }

  public void set_max_flow(double new_max_flow) {
    _max_flow = new_max_flow;
  }

  public void set_max_vel(double new_max_vel) {
    _max_vel = new_max_vel;
  }

  public void set_max_wsel(double new_max_wsel) {
    _max_wsel = new_max_wsel;
  }

  public void set_phys_xs(boolean new_phys_xs) {
    _phys_xs = new_phys_xs;
  }

  public void set_river(River new_river) {
    _river = new_river;
  }

  public void set_time_max_flow(double new_time_max_flow) {
    _time_max_flow = new_time_max_flow;
  }

  public void set_time_max_wsel(double new_time_max_wsel) {
    _time_max_wsel = new_time_max_wsel;
  }

  /**
   * Replaces the whole table. `display` reads five rows whenever the first is non-empty, so a
   * replacement needs at least five Vector rows.
   */
  public void set_topography_tbl(Vector new_topography_tbl) {
    _topography_tbl = new_topography_tbl;
  }

  public void set_xt(double new_xt) {
    _xt = new_xt;
  }
  protected double _xt = 0; /* Cross section location. */
  /**
   * Defaults to true. `XSectionMgr.xsectionFind(int)` counts only sections with this flag set.
   */
  protected boolean _phys_xs = true; /* Physical cross section? */
  protected double _invert;
  protected double _fldstg;
  protected Vector _topography_tbl = new Vector(5); /* 5 rows of each
    physical cross section topography. */
  /* 1   Station              hs */
  /* 2   Bed Elevation on X.S.    bs */
  /* 3   Bed Elevation on STR     bss (depth) */
  /* 4   Bed Elevation on LOB (Left) bsl */
  /* 5   Bed Elevation on ROB (Right) bsr */
  protected double _init_flow; /* Initial flow */
  protected double _init_wsel; /* Initial water surface elevation */
  protected double _init_min_wsel; /* Minimum initial water elevation */
  protected double _time_max_wsel;
  protected double _max_wsel;
  protected double _time_max_flow;
  protected double _max_flow;
  protected double _max_vel;
  protected River _river;
  protected Gage _gage;
  protected InternalBoundary _internal_boundary;
  /**
   * `Levee` objects kept in the order they were added; `get_levee` looks them up by lv number.
   */
  protected Vector _levees;
}
