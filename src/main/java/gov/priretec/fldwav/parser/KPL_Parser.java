package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

/**
 * Reads each river's kpl and number of gage times from the .KPL file that GAGE_Parser writes, one
 * line per river starting at river 1.
 */
public class KPL_Parser {

	protected BufferedReader _reader; // The Reader
	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public KPL_Parser(BufferedReader reader, RiverSystem system) {
		_reader = reader;
		_system = system;
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		try {
			int num_river = _system.get_total_rivers();
			int curr_river = 1;

			// Read all the kpl data until we've read all the rivers
			String line = _reader.readLine();

			// Extra lines beyond the river count are ignored, and a short file leaves the later
			// rivers unset.
			while (curr_river <= num_river && line != null) {
				River river = _system.riverAt(1, curr_river++);

				// Read the values
				String[] data = StringParser.tokenizeLine(line);

				int kpl = new Integer(data[0]).intValue();
				int gag_times = new Integer(data[1]).intValue();

				// Assign them to the current river
				river.set_kpl(kpl);
				river.set_num_gag_time(gag_times);

				// Get the next line
				line = _reader.readLine();
			}
		} catch (Exception e) {}
	}
}
