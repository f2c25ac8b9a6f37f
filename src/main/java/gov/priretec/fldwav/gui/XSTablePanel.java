/*
 * Shows the cross-sections of the controller's selected rivers in a JTable and keeps the table's
 * row selection in step with the controller's selected cross-sections. As an Observer of
 * FWOutputController, it rebuilds on model, river or view hints. calcViewXSections refills
 * _allXSections for the current view, the headers are refreshed, and calcSelectedXSections maps
 * the controller's selection back onto row indices. User selections flow the other way through
 * onXSectionSelect. _ignoreSelect blocks that path during a rebuild, so the table's own
 * reselection is not sent back to the controller.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.XSection;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/** Display table of cross-sections
 */
public class XSTablePanel extends JPanel implements Observer
{
protected FWOutputController _controller;
protected Frame _frame;

protected JTable _table;
/**
 * True while onViewChange rebuilds the table, so the selection events the rebuild causes are not
 * handled as user choices.
 */
protected boolean _ignoreSelect;
/**
 * Rows shown in the table, which XSTableModel reads by index: table row i is element i here.
 */
protected Vector _allXSections;


public XSTablePanel(Frame frame, FWOutputController controller)
{
   _frame = frame;
   _allXSections = new Vector();

   _controller = controller;
   _controller.addObserver(this);

   initialize();
}

// Return array of selected rows in table
private int[] calcSelectedXSections()
{
   Vector vectSelected = new Vector();
   XSection[] selectedXS = _controller.get_selectedXS();
   if (selectedXS == null)
      return null;

   // Matches by identity against the visible rows, in the controller's order, and drops
   // cross-sections the view no longer lists; for example, selected {A,B} with rows [B,C,A] gives
   // [2,0].
   for (int i=0; i < selectedXS.length; i++)
   {
      for (int j=0; j < _allXSections.size(); j++)
      {
         if (selectedXS[i] == _allXSections.elementAt(j))
         {
            vectSelected.addElement(new Integer(j));
            break;
         }
      }
   }

   int num_select = vectSelected.size();
   selectedXS = new XSection[num_select];
   int [] arraySelected = new int[num_select];
   for (int i=0; i < vectSelected.size(); i++)
   {
      arraySelected[i] = ((Integer) vectSelected.elementAt(i)).intValue();
      selectedXS[i] = (XSection)_allXSections.elementAt(arraySelected[i]);
   }

   // The pruned selection is written back, so the controller's selection keeps only cross-sections
   // listed in the current rows.
   _controller.set_selectedXS(selectedXS);
   return arraySelected;
 }

// Re-calc all cross-sections available for selecting based on view options
private void calcViewXSections()
{
   int selectedView = _controller.get_xs_view();

   // Cleared first, so a null river selection leaves an empty table; that early return also skips
   // set_availableXS.
   _allXSections.removeAllElements();

   River[] rivers = _controller.get_selectedRivers();
   if (rivers == null)
      return;

   for (int i=0; i < rivers.length; i++)
   {
      XSection[] xsections = rivers[i].get_xsection_mgr().get_xsections();

      if (selectedView != 2)
      {
         for (int j=0; j < xsections.length; j++)
         {
            switch (selectedView)
            {
               case FWOutputController.VIEW_ALL_XS:
                  // All xsections
                  _allXSections.addElement(xsections[j]);
                  break;
               case FWOutputController.VIEW_GAGES:
                  // All xsections with gages
                  if (xsections[j].get_gage()!=null)
                     _allXSections.addElement(xsections[j]);
                  break;
               case FWOutputController.VIEW_LEVEES:
                  // All xsections with levees
                  if (xsections[j].get_levees().length > 0)
                     _allXSections.addElement(xsections[j]);
                  break;
               case FWOutputController.VIEW_INT_BOUND:
                  // All xsections with internal boundary
                  if (xsections[j].get_internal_boundary() != null)
                     _allXSections.addElement(xsections[j]);
                  break;
            }
         }
      }
      else  // Conf: last xsection of the river, the junction xsection and the one below it
      {
         XSection usXS = rivers[i].get_njun();

         // A river whose get_njun is null adds nothing in this view.
         if (usXS != null)
         {
            _allXSections.addElement(xsections[xsections.length-1]);
            XSection dsXS = usXS.nextXSection();
            _allXSections.addElement(usXS);
            _allXSections.addElement(dsXS);
         }
      }
   }

   int num_xs = _allXSections.size();
   XSection[] array = new XSection[num_xs];
   for (int i=0; i<num_xs; i++)
      array[i]=(XSection)_allXSections.elementAt(i);
   // The controller receives the same list, in row order, as its available cross-sections.
   _controller.set_availableXS(array);

}

	/**
	 * Initialize panel contents
	 */
private void initialize() {
 
	AbstractTableModel tm = new XSTableModel(this); 
  _table = new JTable(tm);
  // Every selection change, whether from the user or from code, reaches onXSectionSelect.
  _table.getSelectionModel().addListSelectionListener
        (new ListSelectionListener()
      {
         public void valueChanged( ListSelectionEvent e )
         {
            onXSectionSelect(e);
         }
      });

  setLayout(new BorderLayout());

  _jsp = new JScrollPane(_table);

  add(_jsp);


}

private void onViewChange()
{
   _ignoreSelect = true;
   
   calcViewXSections();

   // Header texts are reset because the location column name is computed from the system's metric
   // flag at the time of the call.
   for(int idx=0; idx < _table.getColumnCount(); idx++)
   {
		TableColumn tc = _table.getTableHeader().getColumnModel().getColumn(idx);
		tc.setHeaderValue(_table.getColumnName(idx));
   }
   		   
   // The selection is cleared and the table redrawn for the new row list before the controller's
   // selection is mapped onto the new indices, so old row indices are not applied to different
   // rows.
   _table.clearSelection();
   _table.updateUI();


   int[] selectedXS = calcSelectedXSections();
   if (selectedXS != null)
   {
      for (int i=0; i<selectedXS.length; i++)
         _table.addRowSelectionInterval(selectedXS[i],selectedXS[i]);
   }

   _ignoreSelect = false;
}

// Last selection, used to skip repeated selection events
private int[] lastSelRows = new int[0];
private JScrollPane _jsp = null;
private void onXSectionSelect(ListSelectionEvent e)
{
   if (!_ignoreSelect)
   {
      int[] selectedRows = _table.getSelectedRows();

      boolean isNew = false;
      // The event is skipped when the rows equal lastSelRows element by element; with last [1,3],
      // a new [1,3] returns early, while [1,4] or [1] counts as new.
      if (lastSelRows.length == selectedRows.length)
      {
         for (int i=0; i < selectedRows.length; i++)
         {
            if (lastSelRows[i] != selectedRows[i])
            {
               isNew = true;
               break;
            }
         }
      }
      else
         isNew = true;

      if (!isNew)
         return;

      lastSelRows = new int[selectedRows.length];
      for (int i=0; i < selectedRows.length; i++)
         {
            lastSelRows[i] = selectedRows[i];
         }

      // Rows are translated to cross-sections through _allXSections, then pushed to the
      // controller.
      XSection[] selectedXS = new XSection[selectedRows.length];
      for (int i=0; i < selectedRows.length; i++)
      {
         selectedXS[i] = (XSection)_allXSections.elementAt(selectedRows[i]);
      }
      _controller.set_selectedXS(selectedXS);
   }
}

/** 
 * Gets the JScrollPane within the panel.
 */
public JScrollPane getJScrollPane() {
  return _jsp;
}

/**
 * Gets the JTable within the panel.
 */
public JTable getJTable() {
  return _table;
}

/**
 * Selects cross-sections by row index from outside the table; null or empty input sets an empty
 * selection, and calls made during a rebuild are dropped.
 */
public void defineSelectedXS(int[] selXS)
{
   if (_ignoreSelect)
      return;

   if( (selXS==null)||(selXS.length<1) )
   {
      _controller.set_selectedXS(new XSection[0]);
      return;
   }

   XSection[] selectedXS = new XSection[selXS.length];
   for (int i=0; i < selectedXS.length; i++)
   {
      selectedXS[i] = (XSection)_allXSections.elementAt(selXS[i]);
   }
   _controller.set_selectedXS(selectedXS);
}

   // Rebuild the table on model, river or view changes
public void update(Observable o, Object  arg)
{
    Integer i = (Integer) arg;

    if ((i == FWOutputController.HINT_MODEL_UPDATE) ||
        (i == FWOutputController.HINT_RIVER_SELECT) ||
        (i == FWOutputController.HINT_VIEW_SELECT)
       )
    {
       // Reset so that the first selection after a rebuild always counts as new, even if its row
       // indices equal the previous ones.
       lastSelRows = new int[0];
       onViewChange();
    }

}

}
