package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;

import java.io.BufferedReader;

//--------------------------------------------------------------------------------
//	Class TTL_Parser
//--------------------------------------------------------------------------------
public class TTL_Parser extends StringParser {
	// little class to listen to TTL_Parser events
	protected class TTL_Listener implements ParseListener {
		public TTL_Listener() {
			super();
		}
		
		public boolean parsePerformed(ParseEvent evt) {
			// States 1 to 3 are fixed header lines; every later line describes one tributary.
			int state = get_state();
		        
	        switch (state) {
	        	case 1: // simply read in the system name
	        		_system.set_name(get_line().trim());
	        		break; 
	        	case 2: // read in the mainstem name
		               River mainstem = new River(get_line().trim());
		               // The first river added is taken as the mainstem by the metaInfo step
		               // below.
		               _system.addRiver(mainstem);
		               break;
	        	case 3: // read in metaInfo
		               // parse the line into tokens and assign values
		               String[] dataMain = tokenizeLine(get_line());

		               // handle the mainstem case
		               _system.get_mainstem().set_num_loc(new Integer(dataMain[0]).intValue());
		               // Only tokens 0, 2, 3, 4, 6 and 7 are used; the line needs at least eight
		               // tokens.
		               _system.get_mainstem().set_num_xs(new Integer(dataMain[2]).intValue());
		               _system.get_mainstem().set_num_gag(new Integer(dataMain[6]).intValue());

		               _system.set_ncs(new Integer(dataMain[3]).intValue());
		               _system.set_nflncs(new Integer(dataMain[4]).intValue());
		               _system.set_metric(new Integer(dataMain[7]).intValue());
		               break;
	        	default : // handle the default case
		               // split the string into correct columns
		               int[][] splitInfo = { {0, 5}, 
		                					 {5, 10}, 
		                					 {10, 15}, 
		                					 {15, -1} };
		               // Tributary lines are fixed width: three 5-character integer columns, then
		               // the name to end of line.
		               String[] dataTrib = splitLine(get_line(), splitInfo);
		              
		               // assign the data to a River
		               River trib = new River(dataTrib[3]);
		               trib.set_num_loc(new Integer(dataTrib[0]).intValue());
		               trib.set_num_xs(new Integer(dataTrib[1]).intValue());
		               trib.set_num_gag(new Integer(dataTrib[2]).intValue());
		              
		               _system.addRiver(trib);
		               break;
			}
	        // advance state and proceed
		    set_state(++state);
	        return true;
		}
	}

	// default constructor
	public TTL_Parser(BufferedReader reader) {
		super(reader);
	}

	// member variables
	public RiverSystem _system = new RiverSystem();

	// member functions
	public RiverSystem get_system() { return _system; }

	public void start() {
		addParseListener(new TTL_Listener());
		// Start at 1 so the first line is read as the system name.
		set_state(1);
		super.start();
	}
}
