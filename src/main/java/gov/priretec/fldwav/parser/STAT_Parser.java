/*
 * Reads gage records and attaches each one to a cross section of a river in the shared
 * RiverSystem. The listener treats the current line as a gage name and pulls the next line for
 * five numbers. The first number locates the cross section, and the other four become gage values.
 * The parser state holds the gage number, which picks the river and then advances by one for each
 * gage.
 */
package gov.priretec.fldwav.parser;

import gov.priretec.fldwav.ParseEvent;
import gov.priretec.fldwav.ParseListener;
import gov.priretec.fldwav.StringParser;
import gov.priretec.fldwav.component.Gage;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.RiverSystem;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedReader;

//--------------------------------------------------------------------------------
//	Class STAT_Parser
//--------------------------------------------------------------------------------
public class STAT_Parser extends StringParser {
	// little class to listen to STAT_Parser events
	protected class STAT_Listener implements ParseListener {
		public STAT_Listener() {
			super();
		}
		
		public boolean parsePerformed(ParseEvent evt) {
			int gag_num = get_state();
		        Gage gage = new Gage(get_line().trim());
		        // Consumes the following line, so each gage spans two lines; fewer than five
		        // tokens there throws.
		        String[] data = tokenizeLine(readLine());
		        double xt = new Double(data[0]).doubleValue();
		        double gzero = new Double(data[1]).doubleValue();
		        double flst = new Double(data[2]).doubleValue();
		        double rmser = new Double(data[3]).doubleValue();
		        double aver = new Double(data[4]).doubleValue();
		        // get the xsection and add the gage
		        River river = _system.riverAt(4, gag_num);
		        // The first value, xt, picks the cross section that receives the gage.
		        XSection xs = river.get_xsection_mgr().xsectionFind(xt);
		        gage.set_gzero(gzero);
		        gage.set_flst(flst);
		        gage.set_rmser(rmser);
		        gage.set_aver(aver);
		        xs.set_gage(gage);
		        
		        // advance state and proceed
		        set_state(++gag_num);
		        return true;
		}
	}
	
	// default constructor
	public STAT_Parser(BufferedReader reader) {
		super(reader);
	}

	// member variables
	protected RiverSystem _system = new RiverSystem();

	// member function
	public RiverSystem get_system() { return _system; }
	/**
	 * Call before start so lookups use an already loaded system rather than the fresh default.
	 */
	public void set_system(RiverSystem system) { _system =  system; }
	public void start() {
		addParseListener(new STAT_Listener());
		// Gage numbering starts at 1, so the first gage resolves through riverAt(4, 1).
		set_state(1);
		super.start();
	}
}
