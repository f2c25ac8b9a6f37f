package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

//------------------------------------------------------------------------------------
//	Class USBD_Parser, derived from StringParser
//------------------------------------------------------------------------------------
public class USBD_Parser extends StringParser {
	// little class to listen to USBD_Parser events
	protected class USBD_Listener implements ParseListener {
		public USBD_Listener() {
			super();
		}
		
		public boolean parsePerformed(ParseEvent evt) {
	        // a three-token line starts the next river's boundary data
	        String[] data = tokenizeLine(get_line());
	        
	        // Any line with three tokens begins a new river, taken in system order; others are x,y
	        // pairs for the current river.
	        if (data.length == 3) {
	            int river_num = get_state() + 1;

	            // State counts rivers already started, so with state 0 the first header selects
	            // rivers[0].
	            _curr_river = _system.get_rivers()[river_num - 1];
	            set_state(river_num);
	            _curr_river.set_ku(new Integer(data[0]).intValue());
	            // The third token is a gage zero offset added to every following y value.
	            _gzero = new Double(data[2]).doubleValue();
	        }
	        else { // otherwise parse the value pair
	            // create x and y values
	            Double x = new Double(data[0]);
	            // A pair line before any header fails, since no current river is set yet.
	            Double y = new Double(new Double(data[1]).doubleValue() + _gzero);

	            // scale the value unless the boundary type is 1
	            if (_curr_river.get_ku() != 1) y = new Double(y.doubleValue() / 1000.0);

	            // assign the x and y values
	            _curr_river.addBoundaryX(1, x);
	            _curr_river.addBoundaryY(1, y);
	        }
	        return true;
		}
	}

	// default constructor
	public USBD_Parser(BufferedReader reader) {
		super(reader);
	}


	// for referencing the system
	protected RiverSystem _system;
	protected River _curr_river;
	protected double _gzero;

	// member functions
	public RiverSystem get_system() { return _system; }
	public void set_system(RiverSystem new_system) { _system = new_system; }
	public void start() { 
		addParseListener(new USBD_Listener());
		// State 0 means no river has been started.
		set_state(0);
		super.start();
	}
}
