package gov.priretec.fldwav.component;

import java.io.PrintStream;

/**************************************************************************************************
 *
 * An object representation of a river system hydrograph time step that may be loaded from fldwav files.
 *
 * @see RiverSystem which holds a collection of time steps.
 **************************************************************************************************/

public class Time implements Comparable
{
    /** Step Value. */
    protected double _value;

    /*
     * Constructor information.
     */

    /** Construct New Time Step w/ The Given Attribute. */
    public Time(double value) {
        // The value is fixed at construction; no setter exists.
        this._value = value;
    }

    /*
     * Methods
     */

    /**
     * Required Method When Implementing Comparable [Allows Sorting of Array Lists]
     */

    public int compareTo(Object obj)
    {
        // A non-Time argument throws ClassCastException. Double ordering puts -0.0 before 0.0 and
        // NaN last. equals and hashCode are not overridden, so a comparison of 0 does not make two
        // instances equal for Hashtable keys or indexOf.
        Double nxtDubl = new Double(((Time)obj).get_value());
        Double firstDubl = new Double(_value);

        return firstDubl.compareTo(nxtDubl);
    }

    /**
     * Display time step information for debugging/development purposes.
     */

    public void display(PrintStream stream)
    {
        stream.println("Time: " + _value);
    }

    /*
     * Accessors
     */
    /** Get step value. */
    public double get_value() {
        return _value;
    }

    public String toString() {
        return Double.toString(_value);
    }
}//end of class.
