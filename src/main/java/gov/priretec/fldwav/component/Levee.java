package gov.priretec.fldwav.component;

import java.util.Hashtable;

/**************************************************************************************************
 *
 * An object representation of an levee point that can be loaded from and saved to the fldwav files.
 *
 **************************************************************************************************/

public class Levee
{
    /** Levee ID Number. */

    protected int _lv;

    /** Hashtable Containing All Levee Discharge (QL) Over Topping Data by Time (Key: Time, Value: Double[Discharge]). */

    protected Hashtable _hydrograph_qlovtp;

    /** Hashtable Containing All Levee Discharge (QL) Ponding Data by Time (Key: Time, Value: Double[Discharge]). */

    protected Hashtable _hydrograph_qlpond;

    /** Hashtable Containing All Levee Discharge (QL) Breach Data by Time (Key: Time, Value: Double[Discharge]). */

    protected Hashtable _hydrograph_qlbrch;

    /** Hashtable Containing All Levee Breach Width Data by Time (Key: Time, Value: Double[Width)). */

    protected Hashtable _hydrograph_brwdth;

    /** Hashtable Containing All Levee Water Surface Above Datum Data by Time (Key: Time, Value: Double[Elevation)). */

    protected Hashtable _hydrograph_wsel_m;

    /** Hashtable Containing All Levee Water Surface Below Top of Levee Data by Time (Key: Time, Value: Double[Elevation)). */

    protected Hashtable _hydrograph_wsel_t;

    /** Hashtable Containing All Levee Subtracted Results Data by Time (Key: Time, Value: Double[Elevation)). */

    protected Hashtable _hydrograph_sub_m;

     /** Hashtable Containing All Levee Subtracted Results Data by Time (Key: Time, Value: Double[Elevation)). */

    protected Hashtable _hydrograph_sub_t;

    /*
     * Constructor Information
     */
    /** Construct New Default Levee Point. */
    public Levee() {
        // Every hydrograph table stays null until the first value for that series arrives, so a
        // levee with no data costs no tables.
        _lv = 0;
    }

    /** Construct New Levee w/ The Given Attributes. */
    public Levee(int lv) {
        this._lv = lv;
    }

    /*
     * Methods
     */
    /**
     * Adds The Given Hydrograph Value into the Appropriate Cache using the Given Time as Key.
     *
     * @param hydrograph Determines Which Time and Value Cache to Update.
     * @param time       Elapsed Time to Use as Key in Cache.
     * @param val        Hydrograph Value to Add Into Cache.
     */
     public void addHydrographData(int hydrograph, Time time, Double val) {
        // Only the eight LEVEE_* codes are stored; any other code is silently ignored. Hashtable
        // rejects a null time or value with NullPointerException. A repeated key replaces the
        // earlier value. Time does not override equals or hashCode, so keys match only the same
        // Time instance.
        switch (hydrograph) {
            case FWConstants.LEVEE_QLOVTP:
                if (_hydrograph_qlovtp == null)
                    _hydrograph_qlovtp = new Hashtable();

                _hydrograph_qlovtp.put(time,val);
                break;

            case FWConstants.LEVEE_QLPOND:
                if (_hydrograph_qlpond == null)
                    _hydrograph_qlpond = new Hashtable();

                _hydrograph_qlpond.put(time,val);
                break;

            case FWConstants.LEVEE_QLBRCH:
                if (_hydrograph_qlbrch == null)
                    _hydrograph_qlbrch = new Hashtable();

                _hydrograph_qlbrch.put(time,val);
                break;

            case FWConstants.LEVEE_BRWDTH:
                if (_hydrograph_brwdth == null)
                    _hydrograph_brwdth = new Hashtable();

                _hydrograph_brwdth.put(time,val);
                break;

            case FWConstants.LEVEE_WSEL_M:
                if (_hydrograph_wsel_m == null)
                    _hydrograph_wsel_m = new Hashtable();

                _hydrograph_wsel_m.put(time,val);
                break;

            case FWConstants.LEVEE_WSEL_T:
                if (_hydrograph_wsel_t == null)
                    _hydrograph_wsel_t = new Hashtable();

                _hydrograph_wsel_t.put(time,val);
                break;

            case FWConstants.LEVEE_SUB_M:
                if (_hydrograph_sub_m == null)
                    _hydrograph_sub_m = new Hashtable();

                _hydrograph_sub_m.put(time,val);
                break;

            case FWConstants.LEVEE_SUB_T:
                if (_hydrograph_sub_t == null)
                    _hydrograph_sub_t = new Hashtable();

                _hydrograph_sub_t.put(time,val);
                break;

            default:
                break;
        }
    }

    /*
     * Accessors
     */
    /** Get name (id). */
    public int get_lv() {
        return _lv;
    }

    /**
     * Returns The Hydrograph Value from the Appropriate Cache Using the Given Time as Key.
     *
     * @param hydrograph Determines Which Time and Value Cache to Access.
     * @param time       Elapsed Time to Use When Retrieving from Cache.
     * @return -> <code>Null</code> if <var>hydrograph</var> Doesn't Exist or If <var>hydrograph</var>/<var>time</var> Combination is Not Found Otherwise, Returns Value That Corresponds to the Given Time from the Appropriate Data Cache.
     */
     public Double getHydrographData(int hydrograph, Time time) {

        // Null means an unknown code, a series never filled, or a time instance not stored. Once a
        // series table exists, a null time throws NullPointerException. Lookup needs the same Time
        // object used when adding, not just an equal value.
        switch (hydrograph) {
          case FWConstants.LEVEE_QLOVTP :
            return _hydrograph_qlovtp != null ? (Double)_hydrograph_qlovtp.get(time) : null;
          case FWConstants.LEVEE_QLPOND :
            return _hydrograph_qlpond != null ? (Double)_hydrograph_qlpond.get(time) : null;
          case FWConstants.LEVEE_QLBRCH :
            return _hydrograph_qlbrch != null ? (Double)_hydrograph_qlbrch.get(time) : null;
          case FWConstants.LEVEE_BRWDTH :
            return _hydrograph_brwdth != null ? (Double)_hydrograph_brwdth.get(time) : null;
          case FWConstants.LEVEE_WSEL_M :
            return _hydrograph_wsel_m != null ? (Double)_hydrograph_wsel_m.get(time) : null;
          case FWConstants.LEVEE_WSEL_T :
            return _hydrograph_wsel_t != null ? (Double)_hydrograph_wsel_t.get(time) : null;
          case FWConstants.LEVEE_SUB_M:
            return _hydrograph_sub_m != null ? (Double)_hydrograph_sub_m.get(time) : null;
          case FWConstants.LEVEE_SUB_T:
            return _hydrograph_sub_t != null ? (Double)_hydrograph_sub_t.get(time) : null;
          default:
                return null;
        }
    }

    /*
     * Mutators
     */
    /** Set name (id). */
    public void set_lv(int new_lv) {
        this._lv = new_lv;
    }
}//end of class
