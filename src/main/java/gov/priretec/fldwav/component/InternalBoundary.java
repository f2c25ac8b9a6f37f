package gov.priretec.fldwav.component;

/**
 *
 * An object representation of an internal boundary point that can be loaded from and saved to the fldwav files.
 *
 * @see XSection - This holds a reference to an internal boundary point if there is an Internal Boundary model file.
 */
public class InternalBoundary
{
    /** Type of Internal Boundary Model. */

    protected int _type;

    /*
     * Constructor Information
     */

    /** Construct New Default Internal Boundary Point. */
    public InternalBoundary() {
        // Type 0 matches no case in get_name, so a default point reports "Other".
        this._type = 0;
    }

    /** Construct New Internal Boundary Point with The Given Attributes. */
    public InternalBoundary(int type) {
        this._type = type;
    }

    /*
     * Methods
     */

    /** Returns Friendly Name of Set Internal Boundary Type (Ex: IB Type: 14/15 will return 'Dam & Gates'). */
    public String get_name() {

    	// Several type codes share one label, so a name cannot be mapped back to a type. Every
    	// unlisted code returns "Other".
    	switch (_type) {
    	    case 10:
            case 11:
            case 12:
            case 21:
    			return "Dam";
            case 14:
            case 15:
                return "Dam & Gates";
            case 28:
                return "Lock & Dam";
            case 35:
    			return "Bridge";
    		default:
                return "Other";
    	}

    }
    /*
     * Accessors
     */
    /** Get Type of Internal Boundary. */

    public int get_type() {
        return _type;
    }

    /*
     * Mutators
     */
    /** Set Type of Internal Boundary. */
    public void set_type(int new_type) {
        this._type = new_type;
    }
}//end of class
