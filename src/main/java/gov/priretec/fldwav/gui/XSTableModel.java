/*
 * Supplies the rows of a three-column Swing table of cross-sections by reading XSTablePanel's
 * _allXSections vector by row index. The row count and every cell therefore follow whatever list
 * that panel last built. The location header and the Info column are recomputed on every call from
 * the controller's system and current view number. Nothing is cached, so a header or view change
 * shows only once the table repaints or its header is reset.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Gage;
import gov.priretec.fldwav.component.InternalBoundary;
import gov.priretec.fldwav.component.Levee;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;

import javax.swing.table.AbstractTableModel;

final class XSTableModel extends AbstractTableModel
{

    private final XSTablePanel panel;

    XSTableModel(XSTablePanel panel)
    {
        this.panel = panel;
    }

    public int getRowCount()
    {
        return panel._allXSections.size();
    }

    public int getColumnCount()
    {
        return 3;
    }

    @Override
    public String getColumnName(int column)
    {
        String miKm = "mi";
        // A metric flag of 1 makes the header "Location (km)"; any other value keeps "Location
        // (mi)".
        if (panel._controller.get_system().get_metric() == 1)
        {
            miKm = "km";
        }

        switch (column)
        {
            case 0:
                return "River";
            case 1:
                return new StringBuffer("Location (").append(miKm).append(")").toString();
            case 2:
                return "Info";
            default:
                return null;
        }
    }

    public Object getValueAt(int row, int column)
    {
        XSection xs = (XSection) panel._allXSections.elementAt(row);

        switch (column)
        {
            case 0:
                return xs.get_river();
            case 1:
                // The location is passed through FWConstants.convertValue with argument 3 rather
                // than shown as stored.
                return FWConstants.convertValue(xs.get_xt(), 3);
            case 2:
            {
                Gage gage = xs.get_gage();
                Levee[] levees = xs.get_levees();
                Time[] times = panel._controller.get_system().get_times();
                InternalBoundary ib = xs.get_internal_boundary();

                String value = new String();

                // View numbers 1 to 5 are the ones set by the All XS, Confluence, Gages, Levees
                // and Internal Boundary buttons of XSViewPanel, so the Info text follows the same
                // view that picked the rows.
                switch (panel._controller.get_xs_view())
                {

                    case 1:
                    case 2:
                    {
                        // Builds a comma-separated summary, where comma records whether a label is
                        // already present so that no leading comma appears; for example, a gage
                        // and an internal boundary but no levees give "Gage,IB".
                        boolean comma = false;
                        if (gage != null)
                        {
                            value = new StringBuffer(value).append("Gage").toString();
                            comma = true;
                        }
                        if (levees.length > 0)
                        {
                            value = new StringBuffer(value).append(comma ? "," : "").append("Levee").toString();
                            comma = true;
                        }
                        for (int i = 0; i < times.length; i++)
                        {
                            // nothing is listed per time step
                        }
                        if (ib != null)
                        {
                            value = new StringBuffer(value).append(comma ? "," : "").append("IB").toString();
                            comma = true;
                        }
                        return value;

                    }
                    case 3:
                        return gage.get_name();
                    case 4:
                        // Joins each levee's get_lv value with ", ", so two levees give "a, b";
                        // with no levees the result stays empty.
                        for (int i = 0; i < levees.length; i++)
                        {
                            value = new StringBuffer(value).append(i > 0 ? ", " : "").append(levees[i].get_lv()).toString();
                        }
                        return value;
                    case 5:
                        return ib.get_name();
                    default:
                        return null;
                }

            }
            default:
                return null;
        }
    }
}
