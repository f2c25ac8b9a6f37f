package gov.priretec.fldwav;

/**
 * Class ParseEvent.
 * 
 */
public class ParseEvent {
    /** Parser stream */
    protected StringParser _parser;

    /**
     * Constructor
     */
    public ParseEvent(StringParser  parser) {
        // Fails fast so the getters never meet a null parser.
        if (parser == null) {
            throw new NullPointerException();
        }
        _parser = parser;
    }

    /**
     * Return the current line
     */
    public String get_line() {
        return _parser.get_line();
    }

    /**
     * Return the parser
     */
    public StringParser get_parser() {
        return _parser;
    }

    /**
     * Return the current state of the stream parser.
     */
    public int get_state() {
        return _parser.get_state();
    }

    /**
     * Set the current state of the stream parser.
     */
    public void set_state(int  state) {
        // Changes the shared parser state seen by every later listener.
        _parser.set_state(state);
    }

}
