package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.InternalBoundary;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

/**
 * Each line of the .INTB file names a river number, an xsection number and a boundary type. The
 * internal boundary is attached to that xsection.
 */
public class INTB_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .INTB file.
	*/
	protected class INTB_Listener implements ParseListener {
		public INTB_Listener() {
		}

		public boolean parsePerformed(ParseEvent evt) {
			// Read the values - riv_num, xs_num, type
			String[] data = tokenizeLine(get_line());

			// A line must have exactly three tokens. Blank lines or lines of any other length are
			// ignored without advancing anything.
			if (data.length == 3) {
				int riv_num = new Integer(data[0]).intValue();
				int xs_num = new Integer(data[1]).intValue();
				int ib_type = new Integer(data[2]).intValue();

				// Get the corresponding xsection
				XSection xsection = _system.locationAt(riv_num, xs_num);
				xsection.set_internal_boundary(new InternalBoundary(ib_type));
			}

			// Lines without exactly three values are skipped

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
	public INTB_Parser(BufferedReader reader) {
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
		addParseListener(new INTB_Listener());
		super.start();
	}
}
