package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.Time;

import java.io.BufferedReader;

//--------------------------------------------------------------------------------
//	Class TIME_Parser, derived from StringParser
//--------------------------------------------------------------------------------
public class TIME_Parser extends StringParser {
	// little class to listen to TIME_Parser events
	protected class TIME_Listener implements ParseListener {
		public TIME_Listener() {
			super();
		}
		
		public boolean parsePerformed(ParseEvent evt) {
	        // Every line must hold exactly one number; blank or text lines throw
	        // NumberFormatException.
	        double value = new Double(get_line().trim()).doubleValue();
		    // Times are added in file order, so the system must be set before start().
		    _system.addTime(new Time(value));
	        return true;
		}
	}

	// default constructor
	public TIME_Parser(BufferedReader reader) {
		super(reader);
	}

	// for referencing the system
	protected RiverSystem _system;

	// member functions
	public RiverSystem get_system() { return _system; }
	/**
	 * Must be called before start(), since the listener writes into this system.
	 */
	public void set_system(RiverSystem new_system) {_system = new_system; }


	public void start() { // load in the parser delegate and begin parsing...
		addParseListener(new TIME_Listener());
		super.start();
	}
}
