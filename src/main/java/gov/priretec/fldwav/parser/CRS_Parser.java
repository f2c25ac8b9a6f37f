package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;
import java.util.Vector;

/**
 * Parses a .CRS file one location at a time. Each listener call reads three lines (HS, BS, BSS),
 * or five when the system has nflncs values, and the state holds the 1-based location number.
 */
public class CRS_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .CRS file.
	*/
	protected class CRS_Listener implements ParseListener {
		public CRS_Listener() {
		}

		public boolean parsePerformed(ParseEvent evt) {
			// Get the location currently being parsed
			int loc_num = get_state();
			// The location must already exist in the system, so the locations are built before
			// this parser runs.
			XSection curr_xs = _system.locationAt(loc_num);
			
			// Top level vector holds the five columns of data (HS, BS, BSS (, BSL, BSR))
			Vector curr_crs = new Vector();

			// Create the top level vector with five empty sub-vectors
			for (int i = 0; i < 5; i++) {
				// All five sub-vectors are created up front, so index positions 3 and 4 always
				// exist even when no sideslope lines are read.
				curr_crs.addElement(new Vector());
			}
			
			// Add the vector structure to the current XSection
			curr_xs.set_topography_tbl(curr_crs);

			// Get channel top widths (HS), convert to doubles, and add to first sub-vector
			String[] data = tokenizeLine(get_line()); 
			// The first line of the group is the one the base parser already handed to the
			// listener. The later lines are pulled with readLine(), which moves the shared reader
			// forward.
			Vector vectHS = (Vector) curr_crs.elementAt(0);
			for (int i = 0; i < data.length; i++) {
				vectHS.addElement(new Double(data[i]));
			}

			// Get bottom widths (BS), convert to doubles, and add to second sub-vector
			data = tokenizeLine(readLine());
			Vector vectBS = (Vector) curr_crs.elementAt(1);
			for (int i = 0; i < data.length; i++) {
				vectBS.addElement(new Double(data[i]));
			}
			
			// Get bottom slopes (BSS), convert to doubles, and add to third sub-vector
			data = tokenizeLine(readLine());
			Vector vectBSS = (Vector) curr_crs.elementAt(2);
			for (int i = 0; i < data.length; i++) {
				vectBSS.addElement(new Double(data[i]));
			}

			// If there are no nflncs values, then don't bother reading
			// additional sideslope data, as none is associated with this
			// river system
			if (_system.get_nflncs() == 0) {
				// Add nulls to the additional sideslope vectors (BSL, BSR)
				int ncs = _system.get_ncs();
				// BSL and BSR are padded with ncs nulls so they have one entry per HS column, as
				// when real sideslope data is present.
				Vector vectBSL = (Vector) curr_crs.elementAt(3);
				Vector vectBSR = (Vector) curr_crs.elementAt(4);
				for (int i = 0; i < ncs; i++) {
					vectBSL.addElement(null);
					vectBSR.addElement(null);
				}
			}
			else{
				// Get left bottom slopes (BSL), convert to doubles, and add to fourth sub-vector
				data = tokenizeLine(readLine());
				// These two extra lines are read only when nflncs is nonzero. Reading them in the
				// other case would consume the next location's HS line.
				Vector vectBSL = (Vector) curr_crs.elementAt(3);
				for (int i = 0; i < data.length; i++) {
					vectBSL.addElement(new Double(data[i]));
				}

				// Get right bottom slopes (BSR), convert to doubles, and add to fifth sub-vector
				data = tokenizeLine(readLine());
				Vector vectBSR = (Vector) curr_crs.elementAt(4);
				for (int i = 0; i < data.length; i++) {
					vectBSR.addElement(new Double(data[i]));
				}
			}

			// Move on to the next location
			set_state(++loc_num);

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
	public CRS_Parser(BufferedReader reader) {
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
		// The state starts at 1 because locations are numbered from 1.
		addParseListener(new CRS_Listener());
		set_state(1);
		super.start();
	}
}
