package gov.priretec.fldwav;

import java.io.BufferedReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class StringParser.
 * 
 * 
 */
public class StringParser {
    /** Parser stream */
    protected BufferedReader _reader;

    /** Parse listeners */
    protected Vector         _listeners = new Vector();

    /** Current state of the parser; */
    protected int            _state = 0;

    /** Current line for all the listeners */
    protected String         _line = null;

    /**
     * Constructor
     */
    public StringParser(BufferedReader reader) {
        if (reader == null) {
            throw new NullPointerException();
        }
        _reader = reader;
    }

    /**
     * Add a parse event listener.
     */
    public void addParseListener(ParseListener pl) {
        if (pl == null) {
            throw new NullPointerException();
        }
        _listeners.addElement(pl);
    }

    /**
     * Return the current line of data
     */
    public String get_line() {
        return _line;
    }

    /**
     * Return the current state of the parser.
     */
    public int get_state() {
        return _state;
    }

    /**
     * Read a line from the stream
     */
    public String readLine() {
        try {
            // Kept in _line so listeners read it through the event.
            _line = _reader.readLine();
            return _line;
        } catch (Exception e) {
            System.err.println("Parser exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * Set the state of the parser.
     */
    public void set_state(int  new_state) {
        _state = new_state;
    }

    /**
     * Split a string into sections.
     */
    public static String[] splitLine(String line, int[][] info) {
        // Each info row is {start, end}; end -1 means to the end of the line. Throws
        // StringIndexOutOfBoundsException on a short line.
        String[] data = new String[info.length];

        for(int  i = 0; i < info.length; i++) {
            if (info[i][1] == -1) {
                data[i] = line.substring(info[i][0]).trim();
            } else {
                data[i] = line.substring(info[i][0], info[i][1]).trim();
            }
        }
        return data;
    }

    /**
     * Process data the input stream. This method processes the data in the
     * stream. For each element of data, the parse event is fired. Each
     * listening class receives a pointer to the data stream. Listening classes
     * must analyze and process all data for its line. When a listening class
     * returns true, the parsing event is complete and the next line of data is
     * processed.
     */
    public void start() {
        // Use only 1 event
        ParseEvent evt = new ParseEvent(this);
        // While there is data
        while (readLine() != null) {
            Enumeration  enumeration = _listeners.elements();
            ParseListener pl;
            while (enumeration.hasMoreElements()) {
                pl = (ParseListener)enumeration.nextElement();
                // The first listener to return true consumes the line; later listeners do not see
                // it.
                if (pl.parsePerformed(evt)) {
                    break;
                }
            }
        }
    }

    /**
     * Always returns null.
     */
    public static String[] tokenizeLine() {
        return null;
    }

    /**
     * Tokenize the given line
     */
    public static String[] tokenizeLine(String  s) {
        Vector vect = new Vector();
        // Splits on whitespace; a blank line gives an empty array.
        StringTokenizer st = new StringTokenizer(s);
        while (st.hasMoreTokens()) {
            vect.addElement(st.nextToken());
        }
        int numTokens = vect.size();
        String data[] = new String[numTokens];
        
        for (int i = 0; i < numTokens; i++) {
            data[i] = (String)vect.elementAt(i);
        }
        return data;
    }
}
