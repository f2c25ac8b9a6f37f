package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;
import RTi.Util.String.StringUtil;

import java.io.Serializable;
import java.util.Vector;

/* 
FloodWav control files.  This class stores and manipulates tabular
FloodWav parameters. */
public class Table implements Serializable
{
    
/**
 * Column-major storage: each element is one Vector holding a whole column, and every column must
 * keep exactly _rows entries.
 */
private Vector _columns;
private int _rows = 0;
private int _cols = 0;
private boolean _verified = false;

/**
 * @serial 10000000
 */
static final long serialVersionUID = 10000000L;

/*
 * Intitialize member variable.
 */
public Table(int num, Vector types) throws Exception {

    // Throws if num is zero or less or if types is null or empty.
    initialize(num, types);

}
public Table(Vector data, Vector types) throws Exception {
    
    // The Vectors in data become the columns as they are, so later edits through this table also
    // change the caller's Vectors.
    initialize(data, types);
   	
}
/*
 * Append a row to an existing table
 * @param Vector vector of data values for each column
 */
public void appendRow(Vector data) {
	// No bounds check: data needs at least _cols elements, or elementAt throws part way through
	// and leaves the earlier columns one entry longer.
	for( int i = 0; i < _cols; i++ ) {
		Vector column = (Vector)_columns.elementAt(i);
		column.addElement(data.elementAt(i));
	}
	_rows++;
}
public void deleteRow(int row) {
	// An out-of-range index is ignored without any error.
	if ( ( row < 0 ) || ( row >= _rows ) ) {
		return;
	}
	for( int i = 0; i < _cols; i++ ) {
		Vector column = (Vector)_columns.elementAt(i);
		column.removeElementAt(row);
	}
	_rows--;
}
/**
 * Get a column(vector) from the table.
 * @param int column index
 * @return Vector clone of the column desired
 */
public Vector getColumn(int col) throws Exception {
	Vector rtn_col = null;
	if ((col >= _cols) || ( col < 0 )) {
		String message = "Cannot retrieve column at index - " +col +" is "
						+"out of the table's range ( 0 to " + _cols
						+" ).";
		throw new Exception(message);
	}
	// Only the column Vector is cloned, so its elements stay shared with the table.
	rtn_col = (Vector)((Vector)_columns.elementAt(col)).clone();
	return rtn_col;
}
public int getNCols() {
	return _cols;	
}
public int getNRows() {
	return _rows;
}
public void initialize(int num, Vector types) throws Exception {
	int i, j;
	if (num <= 0) {
		String message = "Number of rows must be greater than 0.";
		throw new Exception(message);
	}
	if ((types == null) || (types.size() == 0) ) {
		String message = "Vector must at least one element.";
		throw new Exception(message);
	}
	_rows = num;
	_cols = types.size();

	// The first loop adds _cols empty columns and the second appends _cols more, so _columns ends
	// up 2*_cols long. The pre-filled columns sit at 0.._cols-1, which getColumn and the other
	// accessors use.
	_columns = new Vector(_cols);
	for (i=0; i < _cols; i++)
		_columns.addElement(new Vector(_rows));

	for( i = 0; i < _cols; i++ ) {
		_columns.addElement(new Vector());
		for (j = 0; j < _rows; j++) {
			((Vector)_columns.elementAt(i)).addElement(types.elementAt(i));
		}
	}

}
public void initialize(Vector data, Vector types) throws Exception {

	if (( data == null) || ( data.size() == 0) || ( types == null)
					|| ( types.size() == 0 ) ) {
		String message = "At least one of the incoming Vectors is null "
						+"or has no elements defined.";
		throw new Exception(message);
	}
	_cols = types.size();
	if ( _cols != data.size() ) {
		String message = "Data vector and type vector do not have the "
						+"same number of columns.";
		throw new Exception(message);
	}
	_columns = new Vector(_cols);
	// The first column's length sets _rows, and every other column must match it, otherwise
	// nothing is kept and the call throws.
	_rows = ( (Vector)data.elementAt(0)).size();
	for ( int i = 0; i < _cols; i++ ) {
		if( ( (Vector)data.elementAt(i) ).size() != _rows ) {
			String message = "Not all data vectors are of the "
							+"same size.";
			throw new Exception(message);
		}
		_columns.addElement( data.elementAt(i));
	}

}
/** Insert a column into the table.  Currently does nothing.
 * @param Vector column vector of data
 * @param int column index
 */
public void insertColumn(Vector data, int col) throws Exception {

}
public void insertRow(Vector data, int row) {
	for( int i = 0; i < _cols; i++ ) {
		Vector column = (Vector)_columns.elementAt(i);
		// row must lie in 0.._rows, or insertElementAt throws and can leave the columns with
		// different lengths.
		column.insertElementAt(data.elementAt(i), row);
	}
	_rows++;
}
/**
 * Replace a column in the table with the data vector.
 * @param Vector Column vector of data
 * @param int Column index
 */
public void replaceColumn(Vector data, int col) throws Exception {
	String rtn = "Table.replaceColumn";
	if (( data == null ) || ( data.size() == 0 )) {
		String message = "Cannot replace table column with null data.";
		throw new Exception(message);
	}
	if ((col >= _cols) || ( col < 0 ))	{
		String message = "Cannot replace column at index - " +col
						+" is "
						+"out of the table's range ( 0 to "
						+ _cols + " ).";
		throw new Exception(message);
	}
	// A shorter column is rejected; a longer one only logs a warning and still replaces the
	// column, so _rows can stop matching that column.
	if ( ( data.size() ) != _rows ) {
		String message = "Replacing a vector  with a different number "
						+"of rows than existing table ( " 
						+ data.size()
						+ ", " + _rows + " ).";
		if ( data.size() < _rows ) {
			throw new Exception(message);
		}
		Message.printWarning(2,rtn, message);
	}
	_columns.setElementAt(data, col);
}
/**
 * Replace a row in the table with the contents of the data vector.
 * Currently does nothing.
 * @param Vector row vector of data
 * @param int row index
 */
public void replaceRow(Vector data, int row) throws Exception {

}
public void resetNRows(int nrows) throws Exception
{
	String rtn = "Table.resetNRows";
	
	if ( nrows < 0 ) {
		// Zero rows is allowed here, even though initialize rejects it.
		throw new Exception( "Unable to set number of rows to " + nrows + ".  Value must be positive." );
	}
	else if ( nrows == _rows ) {
		return;
	}

	Message.printStatus( 2, rtn, "Changing (Table) nrows from " + _rows + " to " + nrows );
	for ( int i = 0; i < _cols; ++i )
	{
		//get the current column
		Vector v = (Vector)_columns.elementAt(i);
		//adjust the size of this column
		
		if ( nrows < _rows ) {
			//reducing rows in the table
			for ( int j = _rows-1; j > (nrows-1); --j ) {
				// Removal runs from the end so the indices still to be removed keep their
				// positions.
				v.removeElementAt(j);
			}
		}
		else if ( nrows > _rows ) {
			//increasing rows in the table
			for ( int j = _rows; j < nrows; ++j ) {
				//add it to the current column
				if ( i == 0 ) //this column contains an increasing series of numbers
				{
					// New rows in column 0 are numbered from 1; for example, growing from 2 to 4
					// rows appends "3" and "4".
					v.addElement( new String("" + (j+1) ) );
				} //this is an extra column; these content do not matter
				else { 
					v.addElement( new String(""));
				}
			}
		}
	}
	Message.printStatus( 1, rtn, "Number of columns: " + _columns.size() );
	// Reads column 0, so the table needs at least one column here.
	Message.printStatus( 1, rtn, "Number of rows(1): " + ( (Vector)_columns.elementAt(0) ).size()  );

	//set the rows variable
	_rows = nrows;
}

/**
 * Convert a column of the table to a space-separated string.
 * @param int column index
 * @return String, or null if the index is out of range
 */
public String toString(int index)
{
    String temp ="";
    Vector temp_str = new Vector();
    
    
    for(int i =0 ; i < _cols; i++){
        if(index == i){
             // Vector.toString gives "[a, b]"; splitting on '[', ',' and ']' and joining with
             // spaces yields "a b". Entries that contain commas come out split as well.
             temp = ((Vector)_columns.elementAt(i)).toString();
             temp_str = StringUtil.breakStringList(temp,"[,]",1); 
                return StringUtil.toString(temp_str,  " ");            
        }
    }            
    Message.printStatus(2, "Table.toString", "index value not within bounds of table size");
   return null;
}
/**
 * Verify the table (e.g. make sure there are actually data).
 * @return boolean true if the table has data and no empty entries
 */
public boolean verify() {

	_verified = true;

	// An empty table is marked false here, but the cell scan below still runs and can only clear
	// the flag.
	if ( ( _columns == null ) || ( _rows <= 0 ) || (_cols <= 0 ) ) {
		_verified = false;
	}
	else {
		_verified = true;
	}
	for ( int i = 0; i < _rows; i++ ) {
		for ( int j = 0; j < _cols; j++ ) {
			// Every cell must be a String: the cast throws for any other type, and a null cell
			// throws on equals.
			if ( ( (String)((Vector)_columns.elementAt(j)).elementAt(i) ).equals("") ) {
				_verified = false;
				// The break leaves only the inner loop; the outer loop keeps scanning, which
				// changes nothing because the flag stays false.
				break;
			}
		}
	}
	return _verified;
}

}
