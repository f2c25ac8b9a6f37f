package gov.priretec.FWGUI;

import javax.swing.table.TableModel;

public class FWTableReader	{
    /**
     * Read a double[] from a FWTable. 
     * @param table the FWTable to read from
     * @param col the column index to read
     * @return A double[] containing all of the values.
     */
    public static double[] readColumn(
            FWTable table, 
            int col)
    {
        TableModel dataModel = table.getJTable().getModel();
        // An out-of-range column returns null rather than throwing, so callers must check for null
        // before using the result.
        if(col < 0 || col >= dataModel.getColumnCount()) {
            return null;
        }
        int len = dataModel.getRowCount();

        double[] arrayColumn = new double[len];
        for (int i = 0; i < len; i++) {
            Object oValue = dataModel.getValueAt(i, col);
            if(oValue instanceof Number) {
                arrayColumn[i] = ((Number)oValue).doubleValue();
            }
            else if(oValue instanceof String) {
                // Text that is not a number makes Double.valueOf throw NumberFormatException,
                // which reaches the caller unhandled.
                arrayColumn[i] = Double.valueOf((String)oValue).doubleValue();
            }
            else {
                // Any other cell type, including a null cell, fails the whole read with null.
                return null;
            }
        }
        return arrayColumn;
    }
}
