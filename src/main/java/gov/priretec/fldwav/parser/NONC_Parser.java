package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

/**
 * Stores the whole file text as the non-convergence table.
 */
public class NONC_Parser {

	protected BufferedReader _reader; // The Reader
	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public NONC_Parser(BufferedReader reader, RiverSystem system) {
		_reader = reader;
		_system = system;
	}

	/**
	 * Synchronously starts the parsing.
	*/
	public void start() {
		try {
			StringBuffer buffer = new StringBuffer();
			String line = _reader.readLine();

			while (line != null) {
				// Read in all the contents of the file
				buffer.append(line);
				line = _reader.readLine();

				// The separator goes only between lines, so the text has no trailing newline, and
				// an empty file gives "".
				if (line != null) {
					// Append new line if more reading needs to be done
					buffer.append(System.getProperty("line.separator"));
				}
			}

			// Set this as the non-convergence table
			_system.set_nonconvergence(buffer.toString());

		} catch (Exception e) {}
	}
}
