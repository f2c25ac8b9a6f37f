package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

/**
 * Note that these objects use a Finite State Machine.
 */
public class DSBD_Parser extends StringParser {

	/**
	 * Custom implementation of ParseListener that handles creation of the 
	 * necessary objects with information retrieved from the .DSBD file.
	*/
	protected class DSBD_Listener implements ParseListener {
		public DSBD_Listener() {
		}

		/**
		 * The state machine runs ITYDS, then either the XY line or the Q line followed by the H
		 * line, then DONE.
		 */
		public boolean parsePerformed(ParseEvent evt) {
			String[] data = tokenizeLine(get_line());

			switch (get_state()) {
			case STATE_ITYDS :
				int ityds = new Integer(data[0]).intValue();
				_system.get_mainstem().set_ityds(ityds);

				// Move on to the next state based on the ityds value
				switch (ityds) {
					// A value of 0 stops before gzero is read, so the line only needs one token.
					// Values such as 3 or 5 leave the state unchanged, and the next line is then
					// parsed as ITYDS again.
					case 0:
						set_state(STATE_DONE);
						return true;
					case 1:
						set_state(STATE_Q);
						break;
					case 2:
					case 4:
						set_state(STATE_XY);
						break;
				}

				// Get gzero for finding forcing function elevations
				_gzero = new Double(data[2]).doubleValue();
				break;
			// The state is not advanced here, so every remaining line is read as an x/y pair.
			case STATE_XY :
				// Get values of the boundary condition
				Double x = new Double(data[0]);
				Double y = new Double(new Double(data[1]).doubleValue() + _gzero);
				_system.get_mainstem().addBoundaryX(2, x);
				_system.get_mainstem().addBoundaryY(2, y);

				break;
			case STATE_Q :
				// Read in each flow on the line as a forcing function
				for (int i = 0; i < data.length; i++) {
					Double q = new Double(data[i]);
					_system.get_mainstem().addBoundaryX(2, q);
				}

				// Move on to the next state
				set_state(STATE_H);

				break;
			case STATE_H :
				// Read in each elevation as a forcing function
				for (int i = 0; i < data.length; i++) {
					Double h = new Double(new Double(data[i]).doubleValue()
						+ _gzero);
					_system.get_mainstem().addBoundaryY(2, h);
				}

				// Move on to the next state
				set_state(STATE_DONE);
				break;
			}

			return true;
		}
	}

	protected RiverSystem _system; // Contains all the other permanent objects
	protected double _gzero; // Added to each y value read in STATE_XY and each elevation in STATE_H
	
	// State constants
	public static final int STATE_ITYDS = 0;
	public static final int STATE_XY = 1;
	public static final int STATE_Q = 2;
	public static final int STATE_H = 3;
	public static final int STATE_DONE = 4;

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            The Reader we wish to parse
	*/
	public DSBD_Parser(BufferedReader reader) {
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
		addParseListener(new DSBD_Listener());
		set_state(STATE_ITYDS);
		super.start();
	}
}
