package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Parses a .FLOOD file that holds one flood stage per line. Line k belongs to xsection k, counting
 * from 1.
 */
public class FLOOD_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .FLOOD file.
	*/
	protected class FLOOD_Listener implements ParseListener {
		public FLOOD_Listener() {
		}

		public boolean parsePerformed(ParseEvent evt) {
			// Get the xsection currently being parsed
			int xs_num = get_state();
			// xsectionAt uses the running 1-based count, so a blank or extra line shifts every
			// later xsection.
			XSection xsection = _system.xsectionAt(xs_num);

			// Update the xsection
			double fldstg = new Double(get_line().trim()).doubleValue();
			xsection.set_fldstg(fldstg);

			// Move on to next xsection
			set_state(++xs_num);

			return true;
		}
	}

	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The BufferedReader we wish to parse
	*/
	public FLOOD_Parser(BufferedReader reader) {
		super(reader);
	}

	/**
	 * Returns the RiverSystem
	 * 
	 * @return The RiverSystem
	*/
	public RiverSystem get_system() {
		return _system;
	}

	/**
	 * Sets the RiverSystem
	 * 
	 * @param new_system
	 *            The new RiverSystem object
	*/
	public void set_system(RiverSystem new_system) {
		_system = new_system;
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		addParseListener(new FLOOD_Listener());
		set_state(1);
		super.start();
	}
}
