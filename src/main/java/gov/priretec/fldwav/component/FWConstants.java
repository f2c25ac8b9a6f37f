package gov.priretec.fldwav.component;

/**
 * Shared file constants plus helpers that pick hour or day units for output times and format
 * numbers.
 */
public class FWConstants
{
    /** Current File Version. */

    public static final float FILE_VERSION = (float)1.1;

    /** Indicates a "Null" Value in a FLDWAV File. */

    public static final String NULL_STRING = "-999.000";
    /**
     * Numeric form of NULL_STRING; the two must stay equal in value.
     */
    public static final float  NULL_FLOAT = (float)-999.;

    /** Maximum Time for FLDWAV When Output is Set at 0.1 Increments (In Hours). */

    public static final double FW_MAX_TIME = 120.0; //120hrs  5 days

    /** Identification Type Constants. */

    public static final int TYPE_RIVER = 1;
    public static final int TYPE_LOC   = 2;
    public static final int TYPE_XS    = 3;
    public static final int TYPE_GAGE  = 4;

    /** Boundary Condition Type Constants. */

    public static final int BOUNDARY_US = 1;
    public static final int BOUNDARY_DS = 2;

    /** Output Order Map Constants. */

    public static final int IC_FLOW   =   16;
    /**
     * Each group of output codes sits in its own bit range: initial conditions 16-32, crest
     * multiples of 256, hydraulics multiples of 4096, gages 65536-131072, internal boundaries
     * multiples of 1048576, levees multiples of 16*1048576, and the last three multiples of
     * 256*1048576.
     */
    public static final int IC_WSEL   =   32;
    public static final int CREST_WSEL =  256;
	public static final int CREST_FLOW =  512;
	public static final int CREST_VEL  =  768;

    /**
     * Up to 15*4096 = 61440 fits here before reaching GAGE_H; 9*4096 = 36864 is used.
     */
    public static final int HYDRAULIC_H     =  4096;
    public static final int HYDRAULIC_V     =  8192;
    public static final int HYDRAULIC_A     = 12288;
    public static final int HYDRAULIC_B     = 16384;
    public static final int HYDRAULIC_BT    = 20480;
    public static final int HYDRAULIC_Q     = 24576;
    public static final int HYDRAULIC_MANN_N     = 28672;
    public static final int HYDRAULIC_FROUDE     = 32768;
    public static final int HYDRAULIC_QL    = 36864;
    public static final int GAGE_H          = 65536;
    public static final int GAGE_Q         = 131072;
    /**
     * Values 1..10 times 1048576; up to 15 fit before LEVEE_QLOVTP at 16*1048576.
     */
    public static final int IB_QU_I        = (1024 * 1024);         // 1048576;
    public static final int IB_USH         = (1024 * 1024 * 2);
    public static final int IB_YB           = (1024 * 1024 * 3);
    public static final int IB_DSH        = (1024 * 1024 * 4);
    public static final int IB_SUB        = (1024 * 1024 * 5);
    public static final int IB_BB         = (1024 * 1024 * 6);
    public static final int IB_QU_1       = (1024 * 1024 * 7);
    public static final int IB_QBRECH       = (1024 * 1024 * 8);
    public static final int IB_QOVTOP       = (1024 * 1024 * 9);
    public static final int IB_QOTHR        = (1024 * 1024 * 10);

    /**
     * Multiples of 2^24 (1..8); up to 15 fit before RATING_CURVE at 2^28.
     */
    public static final int LEVEE_QLOVTP    = (1024 * 1024 * 16);
    public static final int LEVEE_QLPOND  = (1024 * 1024 * 32);
    public static final int LEVEE_QLBRCH =  (1024 * 1024 * 48);
    public static final int LEVEE_BRWDTH = (1024 * 1024 * 64);
    public static final int LEVEE_WSEL_M =  (1024 * 1024 * 80);
    public static final int LEVEE_WSEL_T =  (1024 * 1024 * 96);
    public static final int LEVEE_SUB_M    = (1024 * 1024 * 112);
    public static final int LEVEE_SUB_T   = (1024 * 1024 * 128);

    public static final int RATING_CURVE = (1024 * 1024 * 256);
	public static final int TOPOGRAPHY = (1024 * 1024 * 512);
	/**
	 * 3*2^28 = 805306368, still below the int limit of 2^31 - 1.
	 */
	public static final int B_VERSUS_H = (1024 * 1024 * 768);


    /** Chart Unit (Ex: English/Metric) Constants. */

    public static final int CHART_ENGLISH = 0;
    public static final int CHART_METRIC  = 1;

    /** Maximum Number of Out Files [# of Different Output Ids]. */

    public static final int MAX_OUT_IDS = 4;


    /** Folder Name Where All Generated Chart Images Will be Stored. */

    public static final String FLDAT_OUT_DIR = "fldat_out";

    /** Internal Boundary Pairs. */

    public static final int[] IBQ_GRAPH = new int[] { IB_QU_I, IB_QU_1, IB_QBRECH, IB_QOVTOP, IB_QOTHR };
    public static final int[] IBH_GRAPH = new int[] { IB_USH, IB_YB, IB_DSH };

    /** Levee Pairs. */

    public static final int[] LVQ_GRAPH = new int[] { LEVEE_QLOVTP, LEVEE_QLPOND, LEVEE_QLBRCH};
    public static final int[] LVH_GRAPH = new int[] { LEVEE_WSEL_M, LEVEE_WSEL_T };
    public static final int[] LVS_GRAPH = new int[] { LEVEE_SUB_M, LEVEE_SUB_T};

    /*
     * Methods
     */

    /**
     * Converts the Given Time Value into Correct Output Units (ie. Days instead of Hours)
     *
     * @param time_value  Time Value to Convert.
     * @param max_time    Total Elapsed Time within the FLDAT*.FLD File.
     *
     * @return -> Converted Time Value or <code>time_value</code> if <var>max_time</var> is 5 Days or Less.
     */

    public static double convertTime(double time_value, double max_time)
    {
        double converted_time;

        // Runs up to 120 hours keep the time in hours. Longer runs convert hours to days rounded
        // to two places, e.g. 150 h -> rint(15000/24) / 100 = 6.25. This test must match
        // getTimeLabel.
        if (max_time <= FW_MAX_TIME) {
           converted_time = time_value;
        }
 		else {
		   // Math.rint rounds halves to the even neighbour.
		   converted_time = Math.rint((time_value * 100) / 24.) / 100.;
        }


        return converted_time;
    }

    /**
     * Converts The Given Value Into A String Representation with The Given Number of Decimal Places.
     *
     * @param value           Value To Convert.
     * @param decimal_places  Number of Decimal Places to Round and Pad To.
     *
     * @return -> String Representation of <code>value</code> (Ex: Two Places: Pass in 6.2222, Return 6.22, 4.56, Return 4.56, 8.1, Return 8.10)
     */

    public static String convertValue(double value, int decimal_places)
    {
        /*
         * Round Value
         */

        double power = Math.pow(10., decimal_places);
        // Example: 6.2222 with 2 places -> rint(622.22) = 622 -> 6.22. Halves round to even.
        double dbl_val = Math.rint(value * power) / power;

        /*
         * Pad String w/ Zeroes as Needed
         */

        String str_val = Double.toString(dbl_val);
        // Counts digits after the last '.'. For "8.1" this is 1, so with 2 places one '0' is
        // appended, giving "8.10". Digits are never removed, so 0 places still yields "6.0".
        int    num_zeroes = str_val.length() - str_val.lastIndexOf('.') - 1;
        StringBuffer buf_zeroes = new StringBuffer();

        for (int i = num_zeroes; i < decimal_places; ++i) {
             buf_zeroes.append('0');
        }

        return new StringBuffer(str_val).append(buf_zeroes).toString();
    }

    /**
     * Returns a "Time Label" Based on <var>max_time</var>, Either "Time (hrs)" or "Time (days)".
     *
     * @param max_time  Total Elapsed Time within the FLDAT*.FLD File.
     *
     * @return -> "Time (hrs)" or "Time (days)" Depending on Output Units.
     */

     public static String getTimeLabel(double max_time)
     {
        String time_label;

        // Same 120-hour threshold as convertTime, so the label always agrees with the converted
        // values.
        if (max_time > FW_MAX_TIME) {
           time_label = "Time (days)";
        }
        else {
           time_label = "Time (hrs)";
        }


        return time_label;
     }
}
