package gov.priretec.fldwav.component;

import java.io.PrintStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**************************************************************************************************
 *
 * An object representation of a river system that can be loaded from and saved to the fldwav files.
 *
 **************************************************************************************************/
public class RiverSystem
{
    /** Name. */
    protected String _name = "River System";

    /** Routing Parameter - Maximum Number of Simulation TimeSteps. */
    protected int  _ncs = 8;

    /** Routing Parameter - Number of Equalizer Cycles (Cycles to Try to Convergence). */
    protected int  _nflncs = 0;

    /** Metric or English Values. */
    protected int  _metric = 0;

    /** Rivers Contained Within Current River System. */
    protected Vector _rivers = new Vector();

    /** Times Within the Hydrograph for Current River System. */
    protected Vector _times = new Vector();

    /** Non Convergence Stations. */
    protected String _nonconvergence = "";

	/** base directory of dat file */
    protected String _base_path;

    /*
     * Constructor Information
     */
    /** Construct a New Default River System. */
    public RiverSystem() {
    }
    /** Construct a New River System w/ The Given Attributes. */
    public RiverSystem(String name) {
        this();
        this._name = name;
    }

    /*
     * Methods
     */

    /** Adds Given River to River System. */
    public void addRiver(River river) {
        _rivers.addElement(river);
    }

    /** Adds Given Hydrograph Time Step to Current River System. */
    public void addTime(Time time) {
        // The result is discarded, but the call throws NullPointerException for a null time before
        // it is stored.
        time.get_value();
        _times.addElement(time);
    }


    /** Sorts The Hydrograph Time Steps for Current River System. */
    public void sortTimes() {
        // Sorts ascending by value through Time.compareTo. maxTime expects the last entry to be
        // the largest, and positions from findTimeIdx or timeAt change after sorting.
        Collections.sort(_times);
    }

    /**
     * Displays River Information for Debugging/Development Purposes.
     */
    public void display(PrintStream stream) {

        stream.println("River System: " + _name);

        stream.println("   NCS: " + _ncs + "  NFLNCS: " + _nflncs + "  METRIC: " + _metric);

        stream.println();

        River[] rivers = get_rivers();

        for (int i = 0; i < rivers.length; i++)
            rivers[i].display(stream);

        Time[] times = get_times();

        for (int i = 0; i < times.length; ++i)
             times[i].display(stream);
    }

    /**
     * Returns Numeric Position of The Given Cross-Section Within All Cross-Section Indexes [Located in Internal Boundaries Only] from Top to Bottom of <this river system>.
     *
     * @param xsection  Cross Section Found w/in <this river system>.
     *
     * @return -> Index Position of <var>xsection</var> Within <this river system> Starting with 1 from Top to Bottom. 0 if <var>xsection</var> is Not Found.
     */

    public int findIntBoundIdx(XSection xsection)
    {
       // One-based position among internal-boundary cross-sections, counted across rivers in list
       // order. Matching is by identity; 0 if the cross-section is in no river.
       int ibIdx = 1;

       River[] rivers = get_rivers();

       for (int i = 0; i < rivers.length; ++i) {
           XSection[] xsections = rivers[i].get_xsection_mgr().get_xsections();

           for (int j = 0; j < xsections.length; ++j) {
                if (xsection == xsections[j]) return ibIdx;
			    if (xsections[j].get_internal_boundary() != null) ++ibIdx;
           }
       }

       return 0;
    }

    /**
     * Returns Numeric Position of The Given Cross-Section Within All Cross-Section Indexes from Top to Bottom of <this river system>.
     *
     * @param xsection  Cross Section Found w/in <this river system>.
     *
     * @return -> Index Position of <var>xsection</var> Within <this river system> Starting with 1 from Top to Bottom. 0 if <var>xsection</var> is Not Found.
     */

    public int findLocationIdx(XSection xsection)
    {
       // Counts every cross-section across rivers in list order. With 3 cross-sections in river 1,
       // the 2nd of river 2 gives 5.
       int locIdx = 1;

       River[] rivers = get_rivers();

       for (int i = 0; i < rivers.length; ++i) {
           XSection[] xsections = rivers[i].get_xsection_mgr().get_xsections();

           for (int j = 0; j < xsections.length; ++j) {
                if (xsection == xsections[j]) return locIdx;
                else ++locIdx;
           }
       }

       return 0;
    }

    /**
     * Returns Numeric Position of The Given River Within All Rivers.
     *
     * @param river  River Found w/in <this river system>.
     *
     * @return -> Index Position of <var>river</var> Within <this river system> Starting with 1. 0 if <var>river</var> is Not Found.
     */

    public int findRiverIdx(River river)
    {
       // indexOf gives -1 when absent, so the result is 0. River does not override equals, so only
       // the same instance matches.
       return _rivers.indexOf(river) + 1;
    }

    /** Returns The Current River Systems's Time Step That Has a Value Equal To The Given Value, or Null If Not Found. */
    public Time findTime(double value) {
         // Exact double equality, so a value reached by different arithmetic may not match. With
         // duplicate values the first stored one wins.
         Enumeration enumeration = _times.elements();

         while (enumeration.hasMoreElements()) {
                Time time = (Time)enumeration.nextElement();

                if (value == time.get_value()) return time;

         }

         return null;
    }

    /** Returns Numeric Position of The Given Time [Unit Count Starting with 1 Position] Within All Time Steps. */
    public int findTimeIdx(Time time) {
        // Time does not override equals, so only the stored instance is found; a new Time with the
        // same value gives 0.
        return _times.indexOf(time) + 1;
    }

    /** Get path the to the DAT file */
    public String get_base_path() {
        return _base_path;
    }

    /** Get main river for the system. */
    public River get_mainstem() {
        // The mainstem is simply the first river added, so the order of addRiver calls matters.
        if (_rivers.size() > 0)
            return (River) _rivers.elementAt(0);
        else
            return null;
    }
    /** Get whether model is metric or english units. */
    public int get_metric() {
        return this._metric;
    }
     /** Get name (id). */
    public String get_name() {
        return _name;
    }

    /** Get Routing Parameter - Maximum Number of Simulation TimeSteps. */
    public int get_ncs() {
        return _ncs;
    }
    /** Get Routing Parameter - Number of Equalizer Cycles (Cycles to Try to Convergence). */
    public int get_nflncs() {
        return _nflncs;
    }
    /** Get non convergence stations. */
    public String get_nonconvergence() {
        return _nonconvergence;
    }

    /** Get rivers in system. */
    public River[] get_rivers() {
        int num_riv = _rivers.size();
        River[] array = new River[num_riv];

        for (int i = 0; i < num_riv; i++)
            array[i] = (River) _rivers.elementAt(i);

        return array;
    }

    /** Returns Array Containing All Hydrograph Time Steps Within <this river system>. */
    public Time[] get_times() {
        int num_time = _times.size();
        Time[] array = new Time[num_time];

        for (int i = 0; i < num_time; i++)
            array[i] = (Time) _times.elementAt(i);

        return array;
    }

     /** Get total number of Internal Boundaries within the system. */
    public int get_total_ib() {
        int total_ib = 0;

        River river;
        Enumeration enumeration;

        enumeration = _rivers.elements();
        while (enumeration.hasMoreElements()) {
            river = (River) enumeration.nextElement();
            total_ib += river.get_num_ib();
        }

        return total_ib;
    }
    /** Get total number of locations within the system. */
    public int get_total_loc() {
        // Sums each river's stored location count, not its cross-sections.
        int      total_loc = 0;

        River    river;
        Enumeration enumeration;

        enumeration = _rivers.elements();
        while (enumeration.hasMoreElements()) {
            river = (River) enumeration.nextElement();
            total_loc += river.get_num_loc();
        }

        return total_loc;
    }
    /** Get total number of rivers within the system. */
    public int get_total_rivers() {
        return _rivers.size();
    }
    /** Get total number of Time Steps Within <this river system>. */
    public int get_total_times() {
        return _times.size();
    }

    /**
     * Return Cross Section at Indexes From Beginning to End of Contained Rivers.
     *
     * @param loc_num Total Cross Section Number Found Across <this river>'s 'River' Cross-Sections [Sorted From Top to Bottom].
     */

    public XSection locationAt(int loc_num) {
        // loc_num is one-based and spans rivers in list order, using each river's stored location
        // count. With counts 4 and 6, loc_num 7 becomes location 3 of river 2. Past the total, it
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < _rivers.size(); i++) {
            River river;
            int num_loc;

            river = (River) _rivers.elementAt(i);
            num_loc = river.get_num_loc();

            if (loc_num <= num_loc)
                return river.get_xsection_mgr().xsectionAt(loc_num);
            else
                loc_num -= num_loc;
        }

        throw new IndexOutOfBoundsException();
    }
    /**
     * Return Cross Section at Indexes From Beginning to End of Contained Rivers.
     *
     * @param river_num River Number Containing Cross Section.
     * @param xs_num    Cross Section Number.
     */
    public XSection locationAt(int river_num, int xs_num) {
        // river_num is one-based; out-of-range values throw from Vector.elementAt.
        return riverAt(FWConstants.TYPE_RIVER, river_num).get_xsection_mgr().xsectionAt(xs_num);
    }

    /**
     * Return Maximum Amount of Time Contained Within this Model File.
     *
     * @return -> 0 if Hydrograph Data Not Found, Otherwise <Last    Time Step Value in This River System's Hydrograph>
     */

    public double maxTime()
    {
       // Gives the largest time only after sortTimes; otherwise it is the last time added.
       int num_time = _times.size();

       if (num_time == 0) return 0.0;

       Time time = (Time)_times.elementAt(num_time - 1);

       return time.get_value();
    }

    /*
     * Accessors
     */

    /**
     * Returns River Found at Cumulative Number of Entity Referenced by <var>prop_type</var>.
     * @throws IndexOutOfBoundsException If <var>prop_num</var> Number Exceeds Number of Entities Found Within This River System
     */
    public River riverAt(int prop_type, int prop_num) {

        int curr_num;
        River river;

        // Rivers are indexed directly from 1. Other types walk cumulative per-river counts, so an
        // unrecognised type counts 0 everywhere and throws for any positive number. A prop_num of
        // 0 or less returns the first river.
        if (prop_type == FWConstants.TYPE_RIVER) {
            return (River) _rivers.elementAt(prop_num - 1);
        }

        for (int i = 0; i < _rivers.size(); ++i) {

            curr_num = 0; // Number of Entities of prop_type Within Current River
            river = (River)_rivers.elementAt(i);

            switch (prop_type) {
               case FWConstants.TYPE_LOC :
                     curr_num = river.get_num_loc();
                     break;
               case FWConstants.TYPE_XS :
                     curr_num = river.get_num_xs();
                     break;
               case FWConstants.TYPE_GAGE :
                     curr_num = river.get_num_gag();
                     break;
            }

            if (prop_num <= curr_num) return river;

            else prop_num -= curr_num;
        }

        throw new IndexOutOfBoundsException();
    }
    /*
     * Mutators
     */

    /** Set path the to the DAT file */
    public void set_base_path(String new_base_path) {
        this._base_path = new_base_path;
    }

    /** Set whether model is metric or english units. */
    public void set_metric(int new_metric) {
        this._metric = new_metric;
    }
    /** Set name (id). */
    public void set_name(String new_name) {
        this._name = new_name;
    }

    /** Set Routing Parameter - Maximum Number of Simulation TimeSteps. */
    public void set_ncs(int new_ncs) {
        this._ncs = new_ncs;
    }
    /** Set Routing Parameter - Number of Equalizer Cycles (Cycles to Try to Convergence). */
    public void set_nflncs(int new_nflncs) {
        this._nflncs = new_nflncs;
    }
    /** Set Non Convergence Stations. */
    public void set_nonconvergence(String new_nonconvergence) {
        this._nonconvergence = new_nonconvergence;
    }

    /** Returns Time Step Found at <time_num> [Starting with 1], or Null If Beyond Last Time Step. */
    public Time timeAt(int time_num) {

        // time_num is one-based. Values above the count give null, while 0 or negative values
        // throw ArrayIndexOutOfBoundsException from elementAt.
        if (time_num > _times.size()) return null;
        else return (Time)(_times.elementAt(time_num - 1));
    }

    public String toString() {
        return _name;
    }

    /**
     * Return Cross Section at Indexes From Beginning to End of Contained Rivers.
     *
     * @param xs_num Total Cross Section Number Found Across <this river>'s 'River' Cross-Sections [NOT Nec. Sorted From Top to Bottom].
     */

    public XSection xsectionAt(int xs_num) {

        // Walks stored cross-section counts in river order and passes the river-local number to
        // xsectionFind. Past the total, it throws IndexOutOfBoundsException.
        for (int i = 0; i < _rivers.size(); i++) {
            River river;
            int   num_xs;

            river  = (River)_rivers.elementAt(i);
            num_xs = river.get_num_xs();

            if (xs_num <= num_xs) {
                return river.get_xsection_mgr().xsectionFind(xs_num);
            }
            else {
               xs_num -= num_xs;
            }
        }

        throw new IndexOutOfBoundsException();
    }
}//end of class.
