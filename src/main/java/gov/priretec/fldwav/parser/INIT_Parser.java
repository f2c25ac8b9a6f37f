package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Reads initial flow, water surface elevation and minimum water surface elevation, one line per
 * location in location order starting at 1.
 */
public class INIT_Parser {

	protected BufferedReader _reader; // The Reader
	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public INIT_Parser(BufferedReader reader, RiverSystem system) {
		_reader = reader;
		_system = system;
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		try {
			int num_loc = _system.get_total_loc();
			int curr_loc = 1;

			// Read all the init data until the number of locations has been
			// reached
			String line = _reader.readLine();

			// Reading stops at the total location count even if more lines remain. A short file
			// leaves the later locations unset.
			while (curr_loc <= num_loc && line != null) {
				String[] data = StringParser.tokenizeLine(line);

				double init_flow = new Double(data[0]).doubleValue();
				double init_wsel = new Double(data[1]).doubleValue();
				double init_min_wsel = new Double(data[2]).doubleValue();

				// Update the current location
				XSection xs = _system.locationAt(curr_loc++);
				xs.set_init_flow(init_flow);
				xs.set_init_wsel(init_wsel);
				xs.set_init_min_wsel(init_min_wsel);

				// Get the next line
				line = _reader.readLine();
			}
		} catch (Exception e) {}
	}
}
