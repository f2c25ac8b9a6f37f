package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Single-column table of all system times, shown in display units; row selection is pushed to the
 * controller as the selected times.
 */
public class TimeTablePanel extends JPanel implements Observer {

  // Model data
  protected FWOutputController _controller;

  // GUI components
  protected Frame _frame;
  protected JTable _table;

  // last table's selected time rows
  private int[] lastSelRows = new int[0];

  // Container
  private JScrollPane _jsp = null;

  public TimeTablePanel(Frame frame,
                        FWOutputController controller) {
    super();

    _frame = frame;
    _controller = controller;
    _controller.addObserver(this);

    initialize();
  }

  private void initialize() {

    // Create table data model
    AbstractTableModel tm = new AbstractTableModel() {

      public int getRowCount() {
        // Rows are read live from the system, so after a model update the table must be redrawn to
        // show the new count.
        return _controller.get_system().get_times().length;
      }

      public int getColumnCount() {
        return 1;
      }

      public String getColumnName(int column) {
        // The unit label depends on the system's maximum time, so the header changes after a model
        // update.
        return FWConstants.getTimeLabel(_controller.get_system().maxTime());
      }

      public Object getValueAt(int row, int column) {

        // Converts to the same units as the header and formats with 4 decimals.
        double value = FWConstants.convertTime(_controller.get_system().get_times()[row].get_value(), _controller.get_system().maxTime());
        return FWConstants.convertValue(value, 4);
      }
    };

    // Create table
    _table = new JTable(tm);

    // Create list row select listener
    _table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        onTimeSelect(e);
      }
    });

    setLayout(new BorderLayout());

    _jsp = new JScrollPane(_table);
    add(_jsp);
  }

  private void onTimeSelect(ListSelectionEvent e) {

    // Check if the list selection is from new list
    // Selection from the previous action is still alive
    int[] selectedRows = _table.getSelectedRows();
    boolean isNew = false;
    // Arrays of different lengths always count as a new selection; equal lengths are compared
    // index by index.
    if(lastSelRows.length == selectedRows.length) {              // check if same selection

      for(int i=0; i<selectedRows.length; i++) {

        if(lastSelRows[i] != selectedRows[i]) {                   // new selection

          isNew = true;
          break;
        }
      }
    }
    else                                                          // new selection

      isNew = true;

    // Skips the controller call when the selection did not change.
    if(!isNew)                                                    // same selection
      return;

    // Clear out and create a new integer array to hold selected row
    lastSelRows = new int[selectedRows.length];
    for(int i=0; i<selectedRows.length; i++)
      lastSelRows[i] = selectedRows[i];

    // Create a new Time array and save in the controller
    Time[] selectedTimes = new Time[selectedRows.length];
    Time[] allTimes = _controller.get_system().get_times();
    for(int i=0; i<selectedRows.length; i++)
      selectedTimes[i] = allTimes[selectedRows[i]];
    _controller.set_selectedTimes(selectedTimes);
  }

  /**
   * Get the JScrollPane container for this JTable
   *
   * @return The JScrollPane or null
   */
  public JScrollPane getJScrollPane() {
    return _jsp;
  }

  /**
   * Get the JTable object for this panel
   *
   * @return The JTable object
   */
  public JTable getJTable() {
    return _table;
  }

  /**
   * Set the selected time values in the controller from the given row indexes
   *
   * @param selTimes   The selected time row indexes
   */
  public void defineSelectedTimes(int[] selTimes) {

    Time[] selectedTimes = new Time[selTimes.length];
    Time[] allTimes = _controller.get_system().get_times();

    for(int i=0; i<selTimes.length; i++)
      selectedTimes[i] = allTimes[selTimes[i]];
    _controller.set_selectedTimes(selectedTimes);
  }

  /**
   * Observer implementation
   *
   * @param o   the observed object
   * @param arg the hint
   */
  public void update(Observable o, Object arg) {

    Integer hint = (Integer)arg;
    if(hint == FWOutputController.HINT_MODEL_UPDATE) {
      
      for(int idx=0; idx<_table.getColumnCount(); idx++) {
        
        TableColumn tc = _table.getTableHeader().getColumnModel().getColumn(idx);
        // Header values are set once at column creation, so they are refreshed here to pick up the
        // new time unit.
        tc.setHeaderValue(_table.getColumnName(idx));
      }
      // Clearing a selection passes the empty selection on to the controller. The remembered
      // selection is reset after it, so that the next selection event is always passed on.
      _table.clearSelection();
      lastSelRows = new int[0];
      _table.updateUI();
    }
  }
}
