package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.Levee;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Each line holds a levee number, a river number and an xsection number. Lines are read until the
 * end of the input.
 */
public class LEVEE_Parser {

	protected BufferedReader _reader; // The Reader
	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public LEVEE_Parser(BufferedReader reader, RiverSystem system) {
		_reader = reader;
		_system = system;
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		try {
			// Read all the levee data until the end of the input
			String line = _reader.readLine();

			while (line != null) {
				// Get the values - levee_num, riv_num, and xs_num
				String[] data = StringParser.tokenizeLine(line);
				int levee_num = new Integer(data[0]).intValue();
				int river_num = new Integer(data[1]).intValue();
				int xs_num = new Integer(data[2]).intValue();

				// Add the levee to the specified river and xsection
				XSection xs = _system.locationAt(river_num, xs_num);
				// A levee may appear on several lines, and each line adds a new Levee to its
				// xsection.
				xs.addLevee(new Levee(levee_num));

				// Get the next line
				line = _reader.readLine();
			}
		} catch (Exception e) {}
	}
}
