package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringManipulator;
import RTi.Util.String.StringUtil;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;
import javax.swing.tree.DefaultTreeModel;

public class FWSystem 
	extends FWComponent
{
private String _dtout;
private String _kcg;
private String _dthplt;
private String _dthyd;
private String _dthiiValue;
private String _dtexpValue;
private String _itmax;
private String _dhlv;
private String _dthlv;
private String _epsy;
private String _f1;
private String _frdfr;
private String _fileBase;
private String _exportPointRiver;
private String _exportPointUpXS;
private String _exportPointDownXS;

//int's
private int _dthii;
private int _dtexp;
private int _fvact;
private int _fvdef;
private int _kflp;
private int _iobs;
private int _icond;
private int _jnk;
private int _jnkdbg;

// Tables
private Table _dthiiTable;

private TableNotifier _kcgNotifier = null;
private String _jdbg1;
private String _jdbg2;
//Tree Model
private DefaultTreeModel _treeModel;


private static FWSystem _instance;

private int _jn;

/**
 * Dropping the tree model reference before the superclass finalizer runs.
 */
protected void finalize() 
	throws Throwable 
	{
		_treeModel = null;
		super.finalize();
	}

	/**
	 * Parses one fixed-column numeric record into up to ten values, one per field after the
	 * leading tag.
	 */
	public Number [] findHECValues(String iString) { 
		int fieldIndex = 0;
		String [] subStrings;
		Number[] nValues = new Number[10];
		Number[] fieldValues = new Number[10];
		boolean tooMany = false;

		// Widths follow a fixed-column record: a 2-character tag, one 6-character field, then nine
		// 8-character fields; slice 0 (the tag) is skipped by the loop.
		int fieldLengths[] = { 2,6,8,8,8,8,8,8,8,8,8 };
		subStrings = StringManipulator.sliceString(iString, fieldLengths);
		for ( int s=1; s < subStrings.length; s++ ) {

			try { nValues = StringManipulator.tokenizeString(subStrings[s]); } 
				catch (IOException e) { e.printStackTrace(); }
			if ( nValues.length > 1 )
				tooMany = true;
			// A blank field is stored as 0 so later fields keep their positions; for example "  "
			// in slice 3 still yields a value at index 2.
			if ( nValues.length < 1 ) {
				fieldValues[fieldIndex++] = new Float(0.f);
			}	
			if ( nValues.length == 1 ) {
				fieldValues[fieldIndex++] = nValues[0];
			}	 
		} // end substrings

	// Check for more than one numeric value per field
	if (tooMany) {
		// When any field held more than one token, the fixed-width split is abandoned and columns
		// 3..79 of the line are tokenized as a whole; a line shorter than 80 characters throws
		// StringIndexOutOfBoundsException here.
		try { nValues = StringManipulator.tokenizeString(iString.substring(3,80)  ); } 
			catch (IOException e) { e.printStackTrace(); }
		fieldValues = new Number[nValues.length];
		fieldIndex = nValues.length;
		// Show all values found
		System.out.println(nValues.length + " Tokenized Values Found : ");
		for ( int v=0; v<nValues.length; v ++ ) {	
			fieldIndex = v;	  
			fieldValues[fieldIndex] = nValues[v];
			// The cast assumes tokenizeString yields Float entries; any other Number subclass
			// would throw ClassCastException.
			Float workFloat = (Float) nValues[v];
			if ( workFloat != null )
				System.out.print(" " + workFloat.floatValue());           
		}
		System.out.println("");
	}  // end toomany 

	// The result length is the count of fields filled, not the ten slots allocated, so callers
	// must check the returned array's length before indexing.
	Number[] yieldValues = new Number[fieldIndex];
	for (int z=0; z< yieldValues.length; z++) {
		yieldValues[z] = fieldValues[z];
	}	
	return yieldValues;
}

/**
 * Skips one comment line, then gathers exactly num whitespace-separated tokens across as many
 * lines as needed; returns null on end of input or any read error.
 */
public Vector FormatRead(int dg, BufferedReader fp, int num) {
	int cnt = 0;
	int size = 1;
	int j = 0;
	String rtn = "FWSystem::FormatRead";
	String iline = "";
	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();

	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return null;
			}  
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return null;
	}

	// read in the data values
	try {
	while (cnt < num) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		  Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  if(size > 0) {
		  for (j=0; j<size; j++) {
			// Tokens beyond num on the last line are dropped, so a line carrying more values than
			// needed does not overrun the count.
			if(cnt < num) {
				new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
				cnt++;
			}
		  }
		  }
		if (Message.isDebugOn) {
		Message.printDebug(2,rtn,"Size = "+size+" cnt = "+cnt+" num = "+num);
		}
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read "+num+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}

/**
 * Consumes and discards a single comment line; end of input or a read error is silently ignored.
 */
public void FormatReadBlank(BufferedReader fp) {

	String rtn = "FWSystem::FormatReadBlank";
	String iline = "";
	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return;
			}  
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return;
	}
}


/**
 * Unlike FormatRead, no comment line is consumed first, and exactly one data line is read; every
 * token on it is kept, so the result may hold more or fewer than max entries.
 */
public Vector FormatReadMax(int dg, BufferedReader fp, int max) {
	int cnt = 0;
	int size = 1;
	int j = 0;
	String rtn = "FWSystem::FormatReadMax";
	String iline = "";
	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();


	// read in the data values
	try {
	while (cnt < max) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		  Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  for (j=0; j<size; j++) {
			new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
			cnt++;
		  }
		  // only a single line is read
		  cnt = max;
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read at most "
                             +max+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}


/**
 * Skips a comment line, then reads whole lines until at least min tokens are collected; the last
 * line's extra tokens are kept, so the result can exceed min.
 */
public Vector FormatReadMin(int dg, BufferedReader fp, int min) {
	int j = 0;
	int cnt = 0;
	int size = 1;
	boolean NgsId = false; 
	String iline = "";
	String rtn = "FWSystem::FormatReadMin";

	Vector tmp_vector = new Vector();
	Vector new_vector = new Vector();

	// read in the comment line
	try {  iline = fp.readLine();
			if(Message.isDebugOn) {
			  Message.printDebug(2,rtn,"Comment Line = " + iline);
			}
			if ( iline == null) {
			  return null;
			}  
			// Both one- and two-space spellings of the header mark a station-id block whose lines
			// need the repair below.
			if (iline.trim().equalsIgnoreCase("NGS ID") || iline.trim().equalsIgnoreCase("NGS  ID"))
			{NgsId = true; 
			}
	  } catch (Exception e) {
			Message.printDebug(2, rtn, "Error reading comment line");
			return null;
	}


	// read in the data values
	try {
	while (cnt < min) {
		  // get a line from the file
		  iline = fp.readLine();
		  if ( iline == null ) {
			  Message.printWarning(2,rtn,"Null input line");
			  return null;
		  }
		  if (Message.isDebugOn) {
		   Message.printDebug(2,rtn,"reading DG "+ dg + "- "+iline);
		  }
		  if ( NgsId ) {
			String xLine = iline.trim();  
			// A trimmed line with no interior space has its id run into the preceding text;
			// splicing "  stn" after the first 10 characters makes it split into separate tokens.
			// Lines under 10 characters throw and make the method return null.
			if (xLine.indexOf(' ') < 0) {
				iline = iline.substring(0,10) + "  stn" + xLine;
			}
		  }
		  // break the line into individual string values
		  tmp_vector = StringUtil.breakStringList(iline, " ", 1);
		  // how many string "tokens" are there?
		  size = tmp_vector.size();
		  if (Message.isDebugOn) {
			Message.printDebug(2,rtn,"Size of Vector = "+size);
			Message.printDebug(20,rtn,"cnt = "+cnt);
			Message.printDebug(20,rtn,"Vector = "+tmp_vector);
		  }
		  // add the values to the existing Vector
		  for (j=0; j<size; j++) {
			new_vector.addElement(((String)tmp_vector.elementAt(j)).trim());
			cnt++;
		  }
	}
	if (Message.isDebugOn) {
	Message.printDebug(2,rtn,"Vector = "+new_vector);
	}
	} catch (Exception e) {
		  Message.printDebug(2,rtn,"Error in FormatRead trying to read at "+
                             "least "+min+" elements");
		  Message.printDebug(2,rtn,"Vector = "+new_vector);
		  return null;
	}
	return new_vector;
}


public String get_dhlv() {
    return _dhlv;
}


public int get_dtexp() {
    return _dtexp;
}

public String get_dtexp_value() {
    return _dtexpValue;
}


public int get_dthii() {
	return _dthii;
}


public String get_dthii_value() {
    return _dthiiValue;
}

public Table get_dthiiTable() {
	return _dthiiTable;
}

public Vector get_dthin() 
throws Exception {
    if ( _dthiiTable == null ) {
	    return null;
	}
	else {
		// Column 2 of the dthii table is the dthin series; null is returned when no table has been
		// set.
		return _dthiiTable.getColumn(2);
	}
}

public String get_dthlv() {
    return _dthlv;
}


public String get_dthplt() {
	return _dthplt;
}


public String get_dthyd() {
	return _dthyd;
}

public String get_dtout() {
    return _dtout;
}


public String get_epsy() {
    return _epsy;
}


public String get_exportPointDownXS() {
	return _exportPointDownXS;
}


/**
 * Looks up the cross section named by _exportPointDownXS on the export river, comparing names
 * case-insensitively; returns -1 if not found or on error.
 */
public int get_exportPointDownXSIndex() {
        String rtn = "";
	// Relies on the static _instance being set; if it is null, or the river name matches no node,
	// this throws NullPointerException outside the try block.
	River riv =(River)_instance.getNodeFromVisibleName(0, get_exportPointRiver() );
	XSectionMgr mgr = riv.getXSectionMgr();
	try {
		for (int i = 0; i< mgr.getChildCount(); i++) {
		    if (( mgr.getCrossSection(i)).getVisibleName().equalsIgnoreCase(_exportPointDownXS)) { 
				return i;
			}
		}
	} catch (Exception e) {
		Message.printDebug(2,rtn,"Error could not return index value");
	}
	Message.printDebug(2, rtn, "Could not return index value - get_exportPointDownXSIndex");
	// no value was found
	return -1;
}


public String get_exportPointRiver() {
	return _exportPointRiver;
}


public String get_exportPointUpXS() {
	return _exportPointUpXS;
}

/**
 * Same search as get_exportPointDownXSIndex, using _exportPointUpXS; returns -1 when no cross
 * section matches.
 */
public int get_exportPointUpXSIndex() {
        String rtn = ""; 
	River riv =(River)_instance.getNodeFromVisibleName(0,get_exportPointRiver());
	XSectionMgr mgr = riv.getXSectionMgr();
	try {
		for (int i = 0; i< mgr.getChildCount(); i++) {
		    if (( mgr.getCrossSection(i)).getVisibleName().equalsIgnoreCase(_exportPointUpXS)) { 
				return i;
			}
		}
	} catch (Exception e) {
		Message.printDebug(2,rtn,"Error could not return index value");
	}
	
	Message.printDebug(2, rtn, "Could not return index value - get_exportPointUpXSIndex");
	// no value was found
	return -1;
}


public String get_f1() {
	return _f1;
}


public String get_fileBase() {
    return _fileBase;
}


public String get_frdfr() {
    return _frdfr;
}


public int get_fvact() {
    return _fvact;
}


public int get_fvdef() {
    return _fvdef;
}


public int get_icond() {
    return _icond;
}


public int get_iobs() {
    return _iobs;
}


public String get_itmax() {
    return _itmax;
}


public String get_jdbg1() {
    return _jdbg1;
}


public String get_jdbg2() {
    return _jdbg2;
}


public int get_jn() {
    return _jn;
}


public int get_jnk() {
    return _jnk;
}


public int get_jnkdbg() {
    return _jnkdbg;
}


public String get_kcg() {
    return _kcg;
}

/**
 * Throws instead of returning null so callers cannot silently use a missing notifier.
 */
public TableNotifier get_kcgNotifier() 
throws Exception {
    if ( _kcgNotifier == null ) {
        throw new Exception("kcgNotifier doesn't exist.");
    }
    return _kcgNotifier;
}


public int get_kflp() {
    return _kflp;
}

}
