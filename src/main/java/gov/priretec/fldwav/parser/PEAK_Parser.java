package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Reads six peak values per location from the .PEAK file, one line per location starting at 1.
 */
public class PEAK_Parser {
	protected BufferedReader _reader; // The Reader
	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public PEAK_Parser(BufferedReader reader, RiverSystem system) {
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

			// Read all the peak data until the number of locations has been
			// reached
			String line = _reader.readLine();

			// Reading stops after the total location count. A short or malformed file leaves the
			// remaining locations unchanged.
			while (curr_loc <= num_loc && line != null) {
				String[] data = StringParser.tokenizeLine(line);

				// Each line must have at least six tokens, in this order. A shorter line throws
				// and ends the parse silently.
				double invert = new Double(data[0]).doubleValue();
				double time_max_wsel = new Double(data[1]).doubleValue();
				double max_wsel = new Double(data[2]).doubleValue();
				double time_max_flow = new Double(data[3]).doubleValue();
				double max_flow = new Double(data[4]).doubleValue();
				double max_vel = new Double(data[5]).doubleValue();

				// Update the current location
				XSection xs = _system.locationAt(curr_loc++);
				xs.set_invert(invert);
				xs.set_time_max_wsel(time_max_wsel);
				xs.set_max_wsel(max_wsel);
				xs.set_time_max_flow(time_max_flow);
				xs.set_max_flow(max_flow);
				xs.set_max_vel(max_vel);

				// Get the next line
				line = _reader.readLine();
			}
		} catch (Exception e) {}
	}
}
