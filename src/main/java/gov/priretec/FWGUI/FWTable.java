/*
 * Holds table data in a fixed-size Object grid behind an anonymous AbstractTableModel and a
 * JTable, and copies it column by column to and from a FloodWav Table. displayTable fills the grid
 * from each column vector, and saveTable writes each grid column back with replaceColumn. The
 * model reads _nrows, _ncols, _dataModelData and _allowEdit on every call, so a row-count change
 * made through displayTable(int, Table) is what the JTable shows. The remaining methods set
 * per-column editing, the grey renderer, widths and header text.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.Table;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class FWTable {
	JTable	_table = null;
	Object[][] _dataModelData = null;
	TableModel _dataModel = null;
	int		_nrows = 0;
	int		_ncols = 0;
	boolean[] _allowEdit = null;
	DefaultTableCellRenderer grey_renderer; 

public FWTable( int nrows, int ncols) {
	_nrows = nrows;
	_ncols = ncols;
	
	grey_renderer = new DefaultTableCellRenderer();
	grey_renderer.setForeground( Color.gray );
	grey_renderer.setBackground( Color.lightGray );
	   	    
	_dataModelData = new Object[_nrows][_ncols];
	
	_allowEdit = new boolean[_ncols];
	for (int i = 0; i < _ncols; i++) 
		_allowEdit[i] = true;
	
	// Edits from the JTable land in _dataModelData through setValueAt, which is where saveTable
	// later reads them; replacing the grid array needs no new model because the model looks it up
	// each time.
	_dataModel = new AbstractTableModel() {
		public int getColumnCount() { return _ncols;	}
		public int getRowCount() { return _nrows;	}
		public Object getValueAt(int row, int col) { return _dataModelData[row][col];	}
		public boolean isCellEditable(int row, int col) { return _allowEdit[col]; }
		public void setValueAt(Object aValue, int row, int column) {
			_dataModelData[row][column] = aValue;
		}
	};
	
	_table = new JTable(_dataModel);
}

/**
 Resize the table to the new number of rows
 @param nrows number of rows to display in table
 @param fldWavComponentTable Table from FloodWav component to resize and display
 */
public void displayTable( int nrows, Table fldWavComponentTable){
	String rtn = "FWTable.displayTable(int, Table)";
	try {
		if (Message.isDebugOn) {
			Message.printDebug(2, rtn, 
				"Changing nrows from " + _nrows + " to " + nrows);
		}
		// The component table is resized first, so if resetNRows throws, _nrows and the grid stay
		// as they were and only a warning is logged.
		fldWavComponentTable.resetNRows(nrows);
		_nrows = nrows;
		// the backing data must hold the new number of rows
		if (_dataModelData.length < _nrows) {
			// Growing discards the old grid, which displayTable then refills; shrinking keeps the
			// larger array and leaves its extra rows unread.
			_dataModelData = new Object[_nrows][_ncols];
		}
		displayTable(fldWavComponentTable);	
	}
	catch (Exception e) {
		Message.printWarning(2, rtn,
		"Unable to resetNRows on table");
	}
}

/**
 Display the table in the JTable.
 @param fldWavComponentTable Table from FloodWav component to display
 */
public void displayTable(Table fldWavComponentTable) {
	String rtn = "FWTable.displayTable";
	try {
		for (int col=0; col < _ncols; col++) {
			Vector v = fldWavComponentTable.getColumn(col);
			for (int row=0; row < _nrows; row++) {
				// Each column vector needs at least _nrows String elements; a shorter vector or a
				// non-String element throws and stops the copy, leaving earlier cells already
				// updated.
				_dataModelData[row][col] = (String)v.elementAt(row);
			}		
		}
	}
	catch (Exception exc) {
		Message.printWarning(2, rtn,
		"Unable to retrieve table.  " + exc.getMessage());
		
	}
}

public JTable getJTable() {
	return _table;
}

/**
 Save the table from the JTable to the FloodWav component.
 @param fldWavComponentTable Table from FloodWav component to save
 */
public void saveTable(Table fldWavComponentTable) {
	String rtn = "FWTable.saveTable";
	// With zero rows nothing is written back, so the component table keeps its existing columns.
	if (_nrows == 0) {
		Message.printWarning(2, rtn,
			"Not saving table since number of rows is 0.");
		
	}
	else {
		try {		
			for (int col=0; col < _ncols; col++) {
				Vector v = new Vector(_nrows);
				for (int row=0; row < _nrows; row++) {
					v.addElement(_dataModelData[row][col]);
				}		
				// Each column is sent as a new Vector of the grid's first _nrows cells, edited
				// values included.
				fldWavComponentTable.replaceColumn(v, col);
			}
		}
		catch (Exception exc) {
			Message.printWarning(2, rtn,
			"Unable to save table.  " + exc.getMessage());
		}
	}
}

public void setAllowEdit( int col, boolean allowEdit) {
	// Only the upper bound is checked; a negative index still reaches the array and throws.
	if (col >= _ncols) return;
	
	_allowEdit[col] = allowEdit;
}

public void setColumnDisabled(int column_index) {
	TableColumn column = _table.getColumnModel().getColumn( column_index);
	
	// One renderer is shared by all disabled columns; it changes only colors, while editability
	// stays with _allowEdit.
	column.setCellRenderer( grey_renderer);	
}

public void setColumnWidths(int[] columnWidths) {
	
	TableColumn column = null;
	for (int i = 0; i < _ncols; i++) {
		column = _table.getColumnModel().getColumn(i);
		// Only the maximum width is set, and columnWidths must hold at least _ncols entries.
		column.setMaxWidth( columnWidths[i] );		
	}
}

public void setHeaderValues(String[] columnHeaders) {
	
	TableColumn column = null;
	for (int i = 0; i < _ncols; i++) {
		column = _table.getColumnModel().getColumn(i);
		column.setHeaderValue( columnHeaders[i]);		
	}
}

public void updateUI() {
	_table.updateUI();
}

}
