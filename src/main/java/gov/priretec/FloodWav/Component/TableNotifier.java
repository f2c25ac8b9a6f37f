package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.io.Serializable;
import java.util.Vector;

/* 
This class allows communicating with dependent tables
and notifying them if their number of rows changes.
*/
public class TableNotifier implements Serializable
{
    
/**
 * Holds the Table objects that are resized together whenever the shared row count changes.
 */
private Vector _dependentTables;
private int _nrows = 0;

/**
 * @serial 10000000L
 */
static final long serialVersionUID = 10000000L;

/*
 * Initialize member variable.
 */
public TableNotifier(int nrows ) throws Exception {
    initialize( nrows );
}

public void addDependentTable( Table table ) throws Exception
{
    if ( Message.isDebugOn ) {
        Message.printStatus( 2, "addDependentTable", "Adding dependent table" );
    }
    _dependentTables.addElement( table );
}

public void initialize( int nrows )
    throws Exception
{
	// Dependents can only be added after initialize has created the list.
	if ( nrows <= 0 ) {
		String message = "Number of rows must be greater than 0.";
		throw new Exception(message);
	}

    _nrows = nrows;

    //create vector to hold containers
    _dependentTables = new Vector(1);
}

public void notifyDependentTables( int nrows )
{
    String rtn = "notifyDependentTables";

    //do not notify if no change
    if ( Message.isDebugOn ) {
        Message.printStatus( 2, rtn, "In " + rtn + ".  " + "Comparing " + _nrows + " to " + nrows );
    }
    // Tables are resized only when the count differs from the last one recorded, not from each
    // table's own size.
    if ( _nrows == nrows )
    {
        return;
    }

    //how many tables must be informed
    int numberDependents = _dependentTables.size();
    if ( Message.isDebugOn ) {
        Message.printStatus( 2, rtn, "Must notify " + numberDependents + " tables of the change from " + _nrows + " rows to " + nrows );
    }

    //set the new number of rows
    _nrows = nrows;

    //notify all dependent tables
    for ( int i = 0; i < numberDependents; ++i )
    {
        try {
            ((Table)_dependentTables.elementAt(i)).resetNRows( _nrows );
        }
        catch( Exception e ) {
            // One table's failure is only logged, and the rest are still resized.
            Message.printWarning( 2, rtn, e );
        }
    } 
}
public void removeDependentTable( Table table ) throws Exception
{
   // Matching uses equals, and only the first match is removed.
   _dependentTables.removeElement( table );	
}
}
