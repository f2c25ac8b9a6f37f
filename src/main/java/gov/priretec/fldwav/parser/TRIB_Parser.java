package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

//--------------------------------------------------------------------------------
//	Class TRIB_Parser
//--------------------------------------------------------------------------------
public class TRIB_Parser extends StringParser {
	// little class to listen to TRIB_Parser events
	protected class TRIB_Listener implements ParseListener {
		public TRIB_Listener() {
			super();
		}
		
		public boolean parsePerformed(ParseEvent evt) {
			// tokenize line
			String[] data = tokenizeLine(get_line());
			// Lines without exactly three tokens are skipped rather than treated as errors.
			if (data.length != 3) return false;
			
			// assign a short variable name to this stuff
			int trib_num = new Integer(data[0]).intValue();
			int recv_num = new Integer(data[1]).intValue();
			int xs_num = new Integer(data[2]).intValue();
			
			// get the two rivers
			River trib_riv = _system.riverAt(1, trib_num);
			// Both rivers must already be in the system, so the title file has to be parsed first.
			River recv_riv = _system.riverAt(1, recv_num);
			recv_riv.addTributary(trib_riv, xs_num);
			return true;
		}
	}


	// default constructor
	public TRIB_Parser(BufferedReader reader) {
		super(reader);
	}
	
	// for referencing the system
	public RiverSystem _system;

	// member function
	public RiverSystem get_system() { return _system; }
	public void set_system(RiverSystem system) { _system = system; }
	public void start() {
		addParseListener(new TRIB_Listener());
		super.start();
	}
}
