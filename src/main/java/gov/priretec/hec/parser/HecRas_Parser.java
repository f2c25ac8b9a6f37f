/*
 * Builds an FWSystem model of rivers, cross sections and junctions from a line-oriented geometry
 * file of "Key=value" records. Each line read by the StringParser base goes to an inner listener
 * whose state machine reacts according to the current state. set_instance must be called before
 * start(), because start() writes to the instance right away. Once parsing ends, start() computes
 * cumulative xt values per river, then attaches tributaries at each junction, and finally picks
 * the mainstem, all from the tables the listener filled.
 */
package gov.priretec.hec.parser;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;
import gov.priretec.fldwav.StringParser;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class HecRas_Parser extends StringParser
{
	protected FWSystem _instance;
	protected java.util.Vector _junctions;
	/**
	 * Keys are "River,Reach" strings from calcReach; consecutive reaches of one river map to the
	 * same River object, so values can repeat.
	 */
	protected java.util.Hashtable _rivers;
	protected java.util.Hashtable _us_xsections;
	/**
	 * Holds the last cross section seen for each reach, because every new section overwrites the
	 * entry; calcJunctions uses it as the junction point.
	 */
	protected java.util.Hashtable _ds_xsections;
	
	private RiverJunction _curr_junc;
	private String _curr_reach;
	private River _curr_river;
	private boolean _first_xs;
	private CrossSection _curr_xs;
	private int _num_elev_sta;
	private java.util.Vector _curr_sta;
	private java.util.Vector _curr_elev;
	private boolean _found_elev_sta;

	public static final int STATE_WAITING = 0;
	public static final int STATE_JUNCTION = 1;
	public static final int STATE_XSECTION = 2;
	public static final int STATE_ELEV_STA = 3;

	/**
	 * Fields change only through the state constants: WAITING looks for block headers, JUNCTION
	 * collects reach links, XSECTION reads bank stations, and ELEV_STA consumes station/elevation
	 * pairs until the announced count runs out.
	 */
	protected class HecRas_Listener implements gov.priretec.fldwav.ParseListener
	{
		public HecRas_Listener()
		{
		}
		public boolean parsePerformed(gov.priretec.fldwav.ParseEvent evt)
		{
			String line = HecRas_Parser.this.get_line();
			switch(HecRas_Parser.this.get_state())
			{
				case STATE_WAITING :
					if(line.startsWith("Junct Name"))
					{
						String juncName = line.substring(line.indexOf('=') + 1).trim();
						
						HecRas_Parser.this._curr_junc = new gov.priretec.hec.parser.RiverJunction(juncName);
						HecRas_Parser.this._junctions.addElement(HecRas_Parser.this._curr_junc);
						HecRas_Parser.this.set_state(STATE_JUNCTION);
					}
					else if(line.startsWith("River Reach"))
					{
						// calcRiver searches only junctions already read, so a reach joins its
						// upstream river only if that junction block came earlier in the file.
						HecRas_Parser.this._curr_reach = HecRas_Parser.this.calcReach(line.substring(line.indexOf('=') + 1));
						HecRas_Parser.this._curr_river = HecRas_Parser.this.calcRiver(HecRas_Parser.this._curr_reach);
						HecRas_Parser.this._first_xs = true;
					}
					else if(line.startsWith("Type RM"))
					{
						String xsInfo = line.substring(line.indexOf('=') + 1);
						java.util.StringTokenizer tok = new java.util.StringTokenizer(xsInfo, ",");
						
						String type = tok.nextToken().trim();
						String rm = tok.nextToken().trim();
						// Sections whose type is not 1 are skipped and the state stays WAITING;
						// the three reach lengths that follow are then never read.
						if(new Integer(type).intValue() != 1)
							break;
						
						float xlobl = new Float(tok.nextToken().trim()).floatValue();
						float xlch = new Float(tok.nextToken().trim()).floatValue();
						float xlobr = new Float(tok.nextToken().trim()).floatValue();
						
						try
						{
							HecRas_Parser.this._curr_xs = new CrossSection(rm);
							HecRas_Parser.this._curr_xs.set_xlobl(xlobl);
							HecRas_Parser.this._curr_xs.set_xlch(xlch);
							HecRas_Parser.this._curr_xs.set_xlobr(xlobr);
							HecRas_Parser.this._curr_river.addCrossSection(HecRas_Parser.this._curr_xs, rm);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						// The first section after a "River Reach" line is stored as the reach's
						// upstream end.
						if(HecRas_Parser.this._first_xs)
						{
							HecRas_Parser.this._us_xsections.put(HecRas_Parser.this._curr_reach, HecRas_Parser.this._curr_xs);
							HecRas_Parser.this._first_xs = false;
						}
						HecRas_Parser.this._ds_xsections.put(HecRas_Parser.this._curr_reach, HecRas_Parser.this._curr_xs);
						HecRas_Parser.this._found_elev_sta = false;
						HecRas_Parser.this.set_state(STATE_XSECTION);
					}
					break;
				case STATE_JUNCTION :
					// A blank line closes the junction block.
					if(line.trim().equals(""))
						HecRas_Parser.this.set_state(STATE_WAITING);
					else if(line.startsWith("Up River,Reach"))
					{
						String reach = HecRas_Parser.this.calcReach(line.substring(line.indexOf('=') + 1));
						
						HecRas_Parser.this._curr_junc.add_us_reach(reach);
					}
					else if(line.startsWith("Dn River,Reach"))
					{
						String reach = HecRas_Parser.this.calcReach(line.substring(line.indexOf('=') + 1));
						
						HecRas_Parser.this._curr_junc.add_ds_reach(reach);
					}
					break;
				case STATE_XSECTION :
					// Blank lines before the station/elevation table are ignored; only a blank
					// after it ends the cross section.
					if(HecRas_Parser.this._found_elev_sta && line.trim().equals(""))
						HecRas_Parser.this.set_state(STATE_WAITING);
					else if(line.startsWith("#Sta/Elev"))
					{
						String num = line.substring(line.indexOf('=') + 1).trim();

						HecRas_Parser.this._num_elev_sta = new Integer(num).intValue();
						HecRas_Parser.this._curr_sta = new java.util.Vector();
						HecRas_Parser.this._curr_elev = new java.util.Vector();
						HecRas_Parser.this._found_elev_sta = true;
						HecRas_Parser.this.set_state(STATE_ELEV_STA);
					}
					else if(line.startsWith("Bank Sta"))
					{
						java.util.StringTokenizer tok = new java.util.StringTokenizer(line.substring(line.indexOf('=') + 1), " ,");
						
						float stchl = new Float(tok.nextToken()).floatValue();
						float stchr = new Float(tok.nextToken()).floatValue();
						
						HecRas_Parser.this._curr_xs.set_stchl(stchl);
						HecRas_Parser.this._curr_xs.set_stchr(stchr);
						
						// Builds the table from the station and elevation vectors collected by the
						// preceding "#Sta/Elev" block.
						java.util.Vector data = new java.util.Vector();
						data.addElement(HecRas_Parser.this._curr_sta);
						data.addElement(HecRas_Parser.this._curr_elev);
						
						java.util.Vector types = new java.util.Vector();
						types.addElement("");
						types.addElement("");
						
						try
						{
							HecRas_Parser.this._curr_xs.createElevationStationTable(data, types);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					break;
				case STATE_ELEV_STA :
					String tempLine = line;
					while(tempLine != null)
					{
						// Each pair takes 16 fixed-width characters: station in columns 0–8,
						// elevation in 8–16. For example, a 32-character line gives one pair,
						// leaving a 16-character rest; since 16 is not above 16, that rest is read
						// as the last pair, so the count drops by 2.
						String station = tempLine.substring(0, 8).trim();
						String elevation;
						
						if(tempLine.length() > 16)
						{
							elevation = tempLine.substring(8, 16).trim();
							tempLine = tempLine.substring(16);
						}
						else
						{
							elevation = tempLine.substring(8).trim();
							tempLine = null;
						}
						HecRas_Parser.this._curr_sta.addElement(station);
						HecRas_Parser.this._curr_elev.addElement(elevation);
						
						--HecRas_Parser.this._num_elev_sta;
					}
					// Tables can span several lines, so the state returns to XSECTION only once
					// the announced count has been used up.
					if(HecRas_Parser.this._num_elev_sta <= 0)
						HecRas_Parser.this.set_state(STATE_XSECTION);
					break;
				}
			return true;
		}
	}
	
	public HecRas_Parser(java.io.BufferedReader reader)
	{
		super(reader);
	}
	/**
	 * Returns false at the first invalid junction; tributaries of junctions processed earlier stay
	 * attached. Each tributary river is joined to the main river at the last cross section stored
	 * for the main reach.
	 */
	private boolean calcJunctions()
	{
		gov.priretec.hec.parser.RiverJunction junction;
		Enumeration enumeration = this._junctions.elements();
		while(enumeration.hasMoreElements())
		{
			junction = (gov.priretec.hec.parser.RiverJunction) enumeration.nextElement();
			if(!junction.isValid())
				return false;
			String main_reach = junction.get_main_reach();
			River main_river = (River) this._rivers.get(main_reach);
			String[] trib_reaches = junction.get_trib_reaches();
			for(int i = 0; i < trib_reaches.length; ++i)
			{
				River trib_river = (River) this._rivers.get(trib_reaches[i]);
				CrossSection njun = (CrossSection) this._ds_xsections.get(main_reach);
				try
				{
					main_river.addTributary(trib_river, njun);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	/**
	 * Keeps the first two comma-separated fields, trimmed; " Big Creek , Upper ,x" becomes "Big
	 * Creek,Upper". Input with fewer than two fields throws.
	 */
	private String calcReach(String data)
	{
		StringTokenizer tok = new StringTokenizer(data, ",");
		
		return new StringBuffer(String.valueOf(tok.nextToken().trim())).append(",").append(tok.nextToken().trim()).toString();
	}
	
	/**
	 * Results are cached in _rivers, so each reach is resolved once.
	 */
	private River calcRiver(String reach)
	{
		String us_reach = null;
		River river = null;
		river = (River) this._rivers.get(reach);
		if(river != null)
			return river;
		RiverJunction junction;
		// The first junction listing this reach downstream supplies an upstream reach; recursing
		// on it makes the reach share that upstream River.
		Enumeration enumeration = this._junctions.elements();
		//Look for any junction containing our reach as a downstream reach
		while(enumeration.hasMoreElements())
		{
			junction = (RiverJunction) enumeration.nextElement();
			us_reach = junction.findUpstream(reach);
			if(us_reach != null)
				break;
		}
		if(us_reach == null)
		{
			//No upstream river found, so this must be the top of the hierarchy
			try
			{
				// The River is named after the text before the comma in the reach key.
				river = new River(reach.substring(0, reach.indexOf(',')));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			//Found an upstream reach, so find its parent river!
			river = calcRiver(us_reach);
		this._rivers.put(reach, river);
		return river;
	}
	
	/**
	 * Since _rivers repeats River objects, vectRiver makes sure each river is processed only once.
	 */
	private void calcXTs()
	{
		River river;
		XSectionMgr xsmgr;
		Vector vectRiver = new Vector();
		Enumeration enumeration = this._rivers.elements();
		while(enumeration.hasMoreElements())
		{
			river = (River)enumeration.nextElement();
			if(vectRiver.contains(river))
				continue;
			xsmgr = river.getXSectionMgr();
			Vector xsNames = xsmgr.getCrossSectionList();
			int startIdx = xsNames.size() - 1;
			float xt = 0.0F;
			// Walks from the last listed section to the first, summing xlch, so each section's xt
			// is the total of its own xlch and those listed after it.
			for(int i = startIdx; i >= 0; i--)
			{
				String xsName = (String)xsNames.elementAt(i);
				CrossSection xs = xsmgr.getCrossSectionFromVisibleName(xsName);
				xt += xs.get_xlch();
				// The value works out to xt/5280 rounded to four decimals: for xt = 5280,
				// 5280/0.528 = 10000, rint keeps 10000, and dividing by 10000 gives 1.0.
				xs.set_xt(Double.toString(Math.rint(xt / 0.528D) / 10000D), false);
			}
			vectRiver.addElement(river);
		}
	}
	public FWSystem get_instance()
	{
		return this._instance;
	}
	/**
	 * Prefers the main river of the first junction. Without junctions it returns whichever river
	 * the Hashtable enumerates first, or null if there are none.
	 */
	private River get_mainstem()
	{
		if(this._junctions.size() > 0)
		{
			RiverJunction junction = (RiverJunction) this._junctions.elementAt(0);
			return (River) this._rivers.get(junction.get_main_reach());
		}
		Enumeration enumeration = this._rivers.elements();
		if(enumeration.hasMoreElements())
			return (River) enumeration.nextElement();
		//No rivers found at all?
		return null;
	}
	public void set_instance(FWSystem new_instance)
	{
		this._instance = new_instance;
	}
	/**
	 * Every call resets all tables, so a second call starts a fresh model.
	 */
	public void start()
	{
		// The listener must be registered before super.start(), or parsed lines would reach no
		// handler.
		this.addParseListener(new HecRas_Listener());
		this._junctions = new java.util.Vector();
		this._rivers = new java.util.Hashtable();
		this._us_xsections = new java.util.Hashtable();
		this._ds_xsections = new java.util.Hashtable();
		this._instance.set_ncs("8");
		
		try
		{
			// Parse failures are rethrown unchecked, so no post-processing runs on a partial
			// model.
			super.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("Error while parsing geometry file: " + e);
		}
		System.err.println("Done parsing");
		
		// calcXTs runs before the junction links are added, so xt sums only the sections each
		// river already holds.
		this.calcXTs();
		
		if(!this.calcJunctions())
			throw new RuntimeException("Invalid junction configuration.");
		
		this._instance.setMainstem(this.get_mainstem());
	}
}
