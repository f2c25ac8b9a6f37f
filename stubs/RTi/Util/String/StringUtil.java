// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.String;

import java.util.Locale;
import java.util.Vector;

/**
 * String parsing and formatting helpers. The number parsers never throw: a null, blank or
 * non-numeric field gives 0, as the deck readers and the GUI handlers call them unguarded.
 */
public class StringUtil {

    public static int atoi(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    public static float atof(String s) {
        try { return Float.parseFloat(s.trim()); } catch (RuntimeException e) { return 0f; }
    }

    public static double atod(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0.0; }
    }

    /** Parses a possibly decimal number and truncates it, so "3.0" gives 3. */
    public static int atoiViaFloat(String s) {
        return (int) atof(s);
    }

    /** Splits s at any character of delimiters; flag 1 skips empty tokens. */
    public static Vector breakStringList(String s, String delimiters, int flag) {
        Vector v = new Vector();
        if (s == null) return v;
        StringBuilder tok = new StringBuilder();
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || delimiters.indexOf(s.charAt(i)) >= 0) {
                if (tok.length() > 0 || (flag & 1) == 0) v.addElement(tok.toString());
                tok.setLength(0);
            } else {
                tok.append(s.charAt(i));
            }
        }
        return v;
    }

    /** Removes characters of pad from the front (flag 1), back (flag 2) or both ends (flag 3). */
    public static String unpad(String s, String pad, int flag) {
        if (s == null) return null;
        int b = 0, e = s.length();
        if ((flag & 1) != 0) while (b < e && pad.indexOf(s.charAt(b)) >= 0) b++;
        if ((flag & 2) != 0) while (e > b && pad.indexOf(s.charAt(e - 1)) >= 0) e--;
        return s.substring(b, e);
    }

    /** Joins the elements of v with delimiter. */
    public static String toString(Vector v, String delimiter) {
        if (v == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.size(); i++) {
            if (i > 0) sb.append(delimiter);
            sb.append(v.elementAt(i));
        }
        return sb.toString();
    }

    /** C-style formatting of one number; upper-case %F is accepted as %f. */
    public static String formatString(double d, String format) {
        return String.format(Locale.ROOT, format.replaceAll("(%[-#+ 0,(]*\\d*(\\.\\d+)?)F", "$1f"), d);
    }
}
