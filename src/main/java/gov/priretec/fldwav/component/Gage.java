package gov.priretec.fldwav.component;

import java.io.PrintStream;

/**************************************************************************************************
 *
 * An object representation of a gage point that can be loaded from and saved to the fldwav files.
 *
 * @see XSection which holds a reference to a gage
 **************************************************************************************************/

public class Gage
{
    /** Gage Name. */

    protected String _name;

    /** Gage Zero. */

    protected double _gzero;

    /** Flood Stage Elevation. */

    protected double _flst;

    /** RMS of Error. */

    protected double _rmser;

    /** Average of Stages. */

    protected double _aver;

    /*
     * Constructor information.
     */

    /** Constructor - Create default gage point*/
    public Gage() {
        // The name starts empty rather than null. The numeric fields stay 0.0 until they are set.
        this._name = "";
    }

    /** Constructor - Create gage point with the given name. */
    public Gage(String name) {
        // Stored as given; a null name prints as "null" in display.
        this._name = name;
    }
    /**
     * Display gage information for debugging/development purposes.
     */
    public void display(PrintStream stream) {
        stream.println("         Gauge: " + _name);
        // All four values print on one line after the name, for debugging output only.
        stream.println("            gzero = " + _gzero + "  flst = " + _flst + "  rmser = " + _rmser + "  aver = " + _aver);
    }
    /*
     * Accessors
     */
    /** Get average of stages. */
    public double get_aver() {
        return _aver;
    }

    /** Get flood stage elevation. */
    public double get_flst() {
        return _flst;
    }

    /** Get gage zero. */
    public double get_gzero() {
        return _gzero;
    }

    /** Get name (id). */
    public String get_name() {
        return _name;
    }

    /** Get RMS of Error. */
    public double get_rmser() {
        return _rmser;
    }

    /*
     * Mutators
     */
    /** Set average of stages. */
    public void set_aver(double new_aver) {
        this._aver = new_aver;
    }

    /** Set flood stage elevation. */
    public void set_flst(double new_flst) {
        this._flst = new_flst;
    }

    /** Set gage zero. */
    public void set_gzero(double new_gzero) {
        this._gzero = new_gzero;
    }

    /** Set name (id). */
    public void set_name(String new_name) {
        this._name = new_name;
    }

    /** Set RMS of Error. */
    public void set_rmser(double new_rmser) {
        this._rmser = new_rmser;
    }
}//end of class.
