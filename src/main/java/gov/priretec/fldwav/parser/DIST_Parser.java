package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Parses a .DIST file with one line per xsection of the form "distance Y/N". The state holds the
 * 1-based xsection number passed to riverAt.
 */
public class DIST_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .DIST file.
	*/
	protected class DIST_Listener implements ParseListener {
		public DIST_Listener() {
		}

		public boolean parsePerformed(ParseEvent evt) {
			// Get the xsection currently being parsed
			int xs_num = get_state();
			// The first argument to riverAt is passed through unchanged. Only the xsection number
			// changes from line to line.
			River river = _system.riverAt(2, xs_num);

			// Fill in the values
			String[] data = tokenizeLine(get_line());
			double xt = new Double(data[0]).doubleValue();
			// Only an exact "Y" marks a physical xsection. "y" or any other token gives false.
			boolean phys_xs = data[1].equals("Y");

			XSection xsection = new XSection(river, xt);
			xsection.set_phys_xs(phys_xs);
			// Xsections are appended in file order, so the line order sets their order on the
			// river.
			river.get_xsection_mgr().addXSection(xsection);

			// Set the state to the next xsection
			set_state(++xs_num);

			return true;
		}
	}

	protected RiverSystem _system; // Contains all the other permanent objects

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public DIST_Parser(BufferedReader reader) {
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
		addParseListener(new DIST_Listener());
		set_state(1);
		super.start();
	}
}
