/*
 * Records how named "River,Reach" strings meet at one junction, as separate upstream and
 * downstream lists. It answers which upstream reach continues a downstream river, and which
 * reaches are tributaries. The same-river matching in findUpstream and findDownstream compares the
 * text before the comma, and falls back to the first listed reach when no name matches.
 */
package gov.priretec.hec.parser;

import java.util.Enumeration;
import java.util.Vector;

public class RiverJunction
{
	public RiverJunction()
	{
	}
	protected String _juncName = "";
	protected java.util.Vector _us_reaches = new java.util.Vector();
	protected java.util.Vector _ds_reaches = new java.util.Vector();
	public RiverJunction(String juncName)
	{
		this();
		this._juncName = juncName;
	}
	
	public void add_ds_reach(String reach)
	{
		this._ds_reaches.addElement(reach);
	}
	
	public void add_us_reach(String reach)
	{
		this._us_reaches.addElement(reach);
	}
	
	/**
	 * Throws if the string contains no comma.
	 */
	public static String calcRiverFromReach(String reach)
	{
		return reach.substring(0, reach.indexOf(","));
	}
	
	/** Searches for a downstream reach of the given river
	 */
	public String findDownstream(String reach)
	{
		// Returns null unless the reach is listed upstream here.
		if(!this.isUpstream(reach))
			return null;
		String river = calcRiverFromReach(reach);
		String ds_reach;
		String ds_river;
		Enumeration enumeration = this._ds_reaches.elements();
		while(enumeration.hasMoreElements())
		{
			ds_reach = (String) enumeration.nextElement();
			ds_river = calcRiverFromReach(ds_reach);
			if(river.equals(ds_river))
				return ds_reach;
		}
		return (String) this._ds_reaches.elementAt(0);
	}
	/** Searches for an upstream reach of the given river
	 */
	public String findUpstream(String reach)
	{
		// Returns null unless the reach is listed downstream here.
		if(!this.isDownstream(reach))
			return null;
		String river = calcRiverFromReach(reach);
		String us_reach;
		String us_river;
		Enumeration enumeration = this._us_reaches.elements();
		while(enumeration.hasMoreElements())
		{
			us_reach = (String) enumeration.nextElement();
			us_river = calcRiverFromReach(us_reach);
			if(river.equals(us_river))
				return us_reach;
		}
		return (String) this._us_reaches.elementAt(0);
	}
	
	public String get_juncName()
	{
		return this._juncName;
	}
	
	/**
	 * The main reach is the upstream reach on the same river as the first downstream reach. Both
	 * lists must be non-empty, or elementAt(0) throws.
	 */
	public String get_main_reach()
	{
		return this.findUpstream((String) this._ds_reaches.elementAt(0));
	}
	
	/**
	 * With upstream "A,Upper" and "B,Main" and downstream "A,Lower", the main reach is "A,Upper",
	 * so the result is {"B,Main"}.
	 */
	public String[] get_trib_reaches()
	{
		String     main_reach = this.get_main_reach();
		Vector     trib_reaches = new Vector();
		String     reach;
		Enumeration enumeration = this._us_reaches.elements();

		while(enumeration.hasMoreElements())
		{
			reach = (String) enumeration.nextElement();
			if(!reach.equals(main_reach))
				trib_reaches.addElement(reach);
		}

		String array[] = new String[trib_reaches.size()];

		for(int i = 0; i < trib_reaches.size(); ++i)
			array[i] = (String) trib_reaches.elementAt(i);
		return array;
	}

	private boolean isDownstream(String reach)
	{
		String ds_reach;
		Enumeration enumeration = this._ds_reaches.elements();
		while(enumeration.hasMoreElements())
		{
			ds_reach = (String) enumeration.nextElement();
			if(reach.equals(ds_reach))
				return true;
		}
		return false;
	}
	private boolean isUpstream(String reach)
	{
		String us_reach;
		Enumeration enumeration = this._us_reaches.elements();
		while(enumeration.hasMoreElements())
		{
			us_reach = (String) enumeration.nextElement();
			if(reach.equals(us_reach))
				return true;
		}
		return false;
	}
	/** Determines whether this junction is in a valid configuration by counting
	 * the number of upstream and downstream connections.
	 */
	public boolean isValid()
	{
		// Only a two-into-one confluence counts as valid: exactly two upstream reaches and one
		// downstream.
		if(this._us_reaches.size() == 2 &&
			this._ds_reaches.size() == 1)
				return true;
		return false;
	}
	public void set_juncName(String new_juncName)
	{
		this._juncName = new_juncName;
	}
}
