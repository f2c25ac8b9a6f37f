package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
*
* The panel used to display the Top-Width Height Stage data.
* 
* See also {@link TopWidthDlg}.
*/
class TopWidthDataPanel extends JPanel implements Observer {
  /** The top-width model. */
  TopWidthModel m_modelTW;
  /** The table of HS. */
  JTable        m_table;
  /** The frame that owns the top-width dialogs. */
  public static Frame s_frame;

  /** The customized JPopupMenu. */
  protected static class TopWidthPopup extends JPopupMenu
    implements ActionListener {
    /** The TopWidthDataPanel where this belongs. */
    private final TopWidthDataPanel owner;

    /** Menu items. */
    JMenuItem
      m_addMenu,
      m_editMenu,
      m_deleteMenu;
    /** The index of the selected row. */
    int m_indexTW;

    /** 
     * Constructor. 
     * @param parent the TopWidthDataPanel where this belongs.
     */
    public TopWidthPopup(TopWidthDataPanel parent) {
      owner = parent;

      m_addMenu = new JMenuItem("Add");
      m_addMenu.addActionListener(this);
      add(m_addMenu);

      m_editMenu = new JMenuItem("Edit");
      m_editMenu.addActionListener(this);
      add(m_editMenu);

      m_deleteMenu = new JMenuItem("Delete");
      m_deleteMenu.addActionListener(this);
      add(m_deleteMenu);
    }

    /** 
     * Display the popup menu at the given location.
     * @param pt the location to display the popup.
     * @param indexTW the index of the selected row.
     */
    public void display(Point pt, int indexTW) {
      // Add is disabled when the model reports the top-width table full.
      m_addMenu.setEnabled(!owner.m_modelTW.isTopWidthFull());
      m_editMenu.setEnabled(indexTW > -1);
      m_deleteMenu.setEnabled(indexTW > -1);
      show(owner.m_table, pt.x, pt.y);
      m_indexTW = indexTW;
    }
    
    /**
     * Handle the action events (menu) triggered by the user.
     * 
     * @param e the action event.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == m_addMenu) {
        TopWidthDlg topWidthDlg = new TopWidthDlg();
        topWidthDlg.setVisible(true);
        if (topWidthDlg.getModified()) {
          owner.m_modelTW.addTopWidth(
            topWidthDlg.m_hs, topWidthDlg.m_bs,
            topWidthDlg.m_bss, topWidthDlg.m_bsl, topWidthDlg.m_bsr,
            topWidthDlg.m_snm);
          }
      }
      if (e.getSource() == m_editMenu) {
        TopWidthDlg topWidthDlg = new TopWidthDlg();
        // Values are read back through the table model, whose columns 0 to 5 map straight to HS,
        // BS, BSS, BSL, BSR and SNM.
        TableModel tm = owner.m_table.getModel();
        topWidthDlg.m_hs = (Double)tm.getValueAt(m_indexTW, 0);
        topWidthDlg.m_bs = (Double)tm.getValueAt(m_indexTW, 1);
        topWidthDlg.m_bss = (Double)tm.getValueAt(m_indexTW, 2);
        topWidthDlg.m_bsl = (Double)tm.getValueAt(m_indexTW, 3);
        topWidthDlg.m_bsr = (Double)tm.getValueAt(m_indexTW, 4);
        topWidthDlg.m_snm = (Double)tm.getValueAt(m_indexTW, 5);
        topWidthDlg.exchangeData(true);
        
        topWidthDlg.setVisible(true);
        if (topWidthDlg.getModified()) {
          owner.m_modelTW.editTopWidth(
            m_indexTW,
            topWidthDlg.m_hs, topWidthDlg.m_bs,
            topWidthDlg.m_bss, topWidthDlg.m_bsl, topWidthDlg.m_bsr,
            topWidthDlg.m_snm);
        }
      }
      if (e.getSource() == m_deleteMenu) {
        owner.m_modelTW.deleteTopWidth(m_indexTW);
      }
    }
  }

  /**
   * Constructs a new TopWidthDataPanel, which displays the Top-Width Height Stage values
   * from the Top-Width Data model.
   * See the inner class {@link TopWidthPopup} for details.
   * 
   * @param modelTW the TopWidthModel.
   */
  TopWidthDataPanel(TopWidthModel modelTW) {
    super();

    m_modelTW = modelTW;
    m_modelTW.addObserver(this);

    TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { return 6; }

      public int getRowCount() {
        // for display purposes, show 1 row if empty
        int nRows = m_modelTW.getTopWidth().getNRows();
        // An empty model still shows one blank row, giving a visible row to right-click for Add;
        // getValueAt returns null for it.
        return nRows > 0 ? nRows : 1; 
      }

      public Object getValueAt(int row, int col) {
        if (isDummyTopWidth()) {
          return null;
        }
        try {
          Table dataTW = m_modelTW.getTopWidth();
          // Table columns map one to one to model columns; a read failure shows an empty cell.
          return dataTW.getColumn(col).elementAt(row);
        } catch (Exception e) {
          return null;
        }
      }

      public boolean isCellEditable(int row, int col) {
        return false; // always false since data is only to be displayed
      }
    };
    m_table = new JTable(dataModel);
    m_table.getSelectionModel().
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_table.getColumnModel().getColumn(0).setHeaderValue("Elevation (HS)");
    m_table.getColumnModel().getColumn(1).setHeaderValue("Active (BS)");
    m_table.getColumnModel().getColumn(2).setHeaderValue("Inactive (BSS)");
    m_table.getColumnModel().getColumn(3).setHeaderValue("Left FP (BSL)");
    m_table.getColumnModel().getColumn(4).setHeaderValue("Right FP (BSR)");
    m_table.getColumnModel().getColumn(5).setHeaderValue("Sinuosity (SNM)");
    JScrollPane scrollpane = new JScrollPane(m_table);

    // add the scroll pane to this panel
    setLayout(new BorderLayout());
    add(scrollpane);

    // create popup menu
    m_popup = new TopWidthPopup(this);
    
    // capture right-click to popup menu
    m_table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
          Point pt = new Point(e.getX(), e.getY());
          int indexTW = -1;
          // With no data the only row is the blank placeholder, so the index stays -1 and Edit and
          // Delete are disabled.
          if (!isDummyTopWidth()) {
            indexTW = m_table.rowAtPoint(pt);
            // rowAtPoint returns -1 when the click is below the last row.
            m_table.setRowSelectionInterval(indexTW, indexTW);
          }
          m_popup.display(pt, indexTW);
        }
      }
    });
  }

  /**
   * Check if there's no data in the Top-Width model.
   * 
   * @return true if there's no data in the Top-Width model, or false otherwise.
   */
  public boolean isDummyTopWidth() {
    if (m_modelTW.getTopWidth().getNRows() == 0)
      return true;
    return false;
  }

  /**
   * Respond to updates from the Observable model (the TopWidthModel). 
   * This method is needed because we observe the model in order to update
   * our table display.
   * 
   * @param obs the observable object from which this hint comes to.
   * @param obj the update hint (not used).
   */
  public void update(Observable obs, Object obj) {
    // The model's update hint is ignored; any change repaints the whole table, whose row count is
    // read live from the model.
    m_table.updateUI();
  }
  

  /** The customized JPopupMenu. */
  TopWidthPopup m_popup;      
}
