package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.Table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
*
* The panel used to display the Top-Width Segmentation data.
* 
* See also {@link TWSegmentDlg}.
*/
class TWSegmentPanel extends JPanel implements Observer {
  /**
   * The model is shared with other views; this panel registers itself as an observer of it in the
   * constructor.
   */
  ElevStationModel m_modelES;
  JList        m_listElev;
  private JTable     m_tableTW;
  SelectElevationPopup      m_popup;
  
  /** The customized JPopupMenu. */
  protected static class SelectElevationPopup extends JPopupMenu
    implements ActionListener {
    /** The TWSegmentPanel where this belongs. */
    private final TWSegmentPanel owner;
    
    /** Menu items. */
    JMenuItem
      m_addMenu,
      m_editMenu,
      m_deleteMenu;
    /** The index of the selected Elevation. */
    int m_indexTW;
    
    /** 
     * Constructor. 
     * @param parent the owner panel.
     */
    public SelectElevationPopup(TWSegmentPanel parent) {
      owner = parent;
      
      m_addMenu = new JMenuItem("Add Top-Width");
      m_addMenu.addActionListener(this);
      add(m_addMenu);
      
      m_editMenu = new JMenuItem("Edit Top-Width");
      m_editMenu.addActionListener(this);
      add(m_editMenu);
      
      m_deleteMenu = new JMenuItem("Delete Top-Width");
      m_deleteMenu.addActionListener(this);
      add(m_deleteMenu);
    }

    /** 
     * Display the popup menu at the given location.
     * @param pt the location to display the popup.
     * @param indexTW the index of the selected Elevation.
     */
    public void display(Point pt, int indexTW) {
      // Add is disabled once the model reports the segment table full, so the dialog is never
      // opened for a row that could not be stored.
      m_addMenu.setEnabled(!owner.m_modelES.isTWSegmentsFull());
      m_editMenu.setEnabled(indexTW > -1);
      m_deleteMenu.setEnabled(indexTW > -1);
      // The popup is anchored to the elevation list, so pt must be in list coordinates, as the
      // mouse listener supplies.
      show(owner.m_listElev, pt.x, pt.y);
      // The index is kept for actionPerformed, which runs after the menu closes; -1 means the
      // click missed every row, and Edit and Delete are then disabled.
      m_indexTW = indexTW;
    }
    
    /**
     * Handle the action events (menu) triggered by the user.
     * 
     * @param e the action event.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == m_addMenu) {
        TWSegmentDlg tWSegmentDlg = new TWSegmentDlg();
        tWSegmentDlg.setVisible(true);
        if (tWSegmentDlg.getModified()) {
          owner.m_modelES.addTWSegment(
            tWSegmentDlg.m_hs, 
            tWSegmentDlg.m_bs_begin, tWSegmentDlg.m_bs_end, 
            tWSegmentDlg.m_bsl_begin,tWSegmentDlg.m_bsl_end, 
            tWSegmentDlg.m_bsr_begin, tWSegmentDlg.m_bsr_end, 
            tWSegmentDlg.m_bssl_begin, tWSegmentDlg.m_bssl_end, 
            tWSegmentDlg.m_bssr_begin, tWSegmentDlg.m_bssr_end);
        }
      }
      // Column order is HS, then begin/end pairs for BS, BSL, BSR, BSS(L) and BSS(R); columns 0 to
      // 10 must match the argument order of addTWSegment and editTWSegment.
      if (e.getSource() == m_editMenu) {
        // Any failure here, such as a bad cast or an index no longer in the table, silently
        // cancels the edit.
        try {
          Table dataTW = owner.m_modelES.getTWSegments();
          TWSegmentDlg tWSegmentDlg = new TWSegmentDlg();
          
          tWSegmentDlg.m_hs = 
            (Double)dataTW.getColumn(0).elementAt(m_indexTW);
          tWSegmentDlg.m_bs_begin = 
            (Double)dataTW.getColumn(1).elementAt(m_indexTW);
          tWSegmentDlg.m_bs_end = 
            (Double)dataTW.getColumn(2).elementAt(m_indexTW);
          tWSegmentDlg.m_bsl_begin = 
            (Double)dataTW.getColumn(3).elementAt(m_indexTW);
          tWSegmentDlg.m_bsl_end = 
            (Double)dataTW.getColumn(4).elementAt(m_indexTW);
          tWSegmentDlg.m_bsr_begin = 
            (Double)dataTW.getColumn(5).elementAt(m_indexTW);
          tWSegmentDlg.m_bsr_end = 
            (Double)dataTW.getColumn(6).elementAt(m_indexTW);
          tWSegmentDlg.m_bssl_begin = 
              (Double)dataTW.getColumn(7).elementAt(m_indexTW);
          tWSegmentDlg.m_bssl_end = 
              (Double)dataTW.getColumn(8).elementAt(m_indexTW);
          tWSegmentDlg.m_bssr_begin = 
              (Double)dataTW.getColumn(9).elementAt(m_indexTW);
          tWSegmentDlg.m_bssr_end = 
              (Double)dataTW.getColumn(10).elementAt(m_indexTW);
          // Fields must be set before exchangeData(true), which copies them into the text fields;
          // the modified flag starts false, so an unchanged OK does not edit.
          tWSegmentDlg.exchangeData(true);
          
          // The dialog is modal, so this call blocks until OK or Cancel disposes it.
          tWSegmentDlg.setVisible(true);
          if (tWSegmentDlg.getModified()) {
            owner.m_modelES.editTWSegment(
              m_indexTW,
              tWSegmentDlg.m_hs, 
              tWSegmentDlg.m_bs_begin, tWSegmentDlg.m_bs_end, 
              tWSegmentDlg.m_bsl_begin,tWSegmentDlg.m_bsl_end, 
              tWSegmentDlg.m_bsr_begin, tWSegmentDlg.m_bsr_end, 
              tWSegmentDlg.m_bssl_begin, tWSegmentDlg.m_bssl_end, 
              tWSegmentDlg.m_bssr_begin, tWSegmentDlg.m_bssr_end);
          }
        } catch (Exception ex) {
          // ignored
        }
      }
      if (e.getSource() == m_deleteMenu) {
        owner.m_modelES.deleteTWSegment(m_indexTW);
      }
    }
  }
  
  /**
   * Constructs a new TWSegmentPanel, which has two major components:
   * a JList containing all Elevations, and a JTable containing the
   * fixed Top-Width Segmentation information of the selected Elevation.
   * See the inner class {@link SelectElevationPopup} for details.
   * 
   * @param modelES the ElevStationModel.
   */
  TWSegmentPanel(ElevStationModel modelES) {
    super();
    setLayout(new GridLayout(1, 2, 10, 10));
    
    m_modelES = modelES;
    m_modelES.addObserver(this);
    
    // construct panel to display list of elevations
    JPanel panelES = new JPanel(new BorderLayout());
    JLabel labelES = new JLabel("Elevation", SwingConstants.CENTER);
    labelES.setBorder(new LineBorder(Color.darkGray));
    labelES.setBackground(Color.lightGray);
    labelES.setForeground(Color.black);
    labelES.setFont(new Font("MS Sans Serif", Font.PLAIN, 12));
    panelES.add(labelES, BorderLayout.NORTH);
    try {
      // The list shows column 0 (the HS elevations) of the segment table, one row per segment; its
      // index is the row index used by the popup and the table.
      m_listElev = new JList<>(m_modelES.getTWSegments().getColumn(0));
      m_listElev.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // show table of corresponding fixed-top-width
          m_tableTW.updateUI();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    JScrollPane paneElev = new JScrollPane(m_listElev);
    panelES.add(paneElev, BorderLayout.CENTER);
    add(panelES);
    
    // create popup menu
    m_popup = new SelectElevationPopup(this);
    
    // capture right-click to popup menu
    m_listElev.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only a right-click opens the menu; the row under the pointer is selected first so the
        // table shows the segment being acted on.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
          Point pt = new Point(e.getX(), e.getY());
          int indexTW = m_listElev.locationToIndex(pt);
          m_listElev.setSelectedIndex(indexTW);
          m_popup.display(pt, indexTW);
        }
      }
    });
    
    // construct panel to display table of fixed-top-width
    TableModel tblmdlTW = new AbstractTableModel() {
      public int getColumnCount() { return 3; }
      
      // The table has a fixed shape: five segment rows by Segment/Begin/End.
      public int getRowCount() { return 5; }
      
      public Object getValueAt(int row, int col) {
        if (col == 0) {
          switch (row) {
            case 0:
              return "BSS(L)";
            case 1:
              return "BSL";
            case 2:
              return "BS";
            case 3:
              return "BSR";
            case 4:
              return "BSS(R)";
          }
        }
        // Column 0 holds fixed labels and returns above; the data columns are blank while no
        // elevation is selected.
        int indexTW = m_listElev.getSelectedIndex();
        if (indexTW == -1) {
          // no data to display
          return null;
        }
        try {
          Table dataTW = m_modelES.getTWSegments();
          // col0 is the begin column of the row's segment in the table minus one; adding col (1 =
          // Begin, 2 = End) gives the data column. For example BSL: col0 = 2, so Begin reads
          // column 3 and End column 4.
          int col0 = 0;
          switch (row) {
            case 0:
              col0 = 6;
              break;
            case 1:
              col0 = 2;
              break;
            case 2:
              col0 = 0;
              break;
            case 3:
              col0 = 4;
              break;
            case 4:
              col0 = 8;
              break;
          }
          return dataTW.getColumn(col0 + col).elementAt(indexTW);
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
      }
      
      public boolean isCellEditable(int row, int col) {
        // always false since data is only to be displayed 
        return false; 
      }
    };
    m_tableTW = new JTable(tblmdlTW);
    m_tableTW.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_tableTW.getColumnModel().getColumn(0).setHeaderValue("Segment");
    m_tableTW.getColumnModel().getColumn(1).setHeaderValue("Begin");
    m_tableTW.getColumnModel().getColumn(2).setHeaderValue("End");
    JScrollPane paneTW = new JScrollPane(m_tableTW);
    add(paneTW);
  }
  
  /**
   * Respond to updates from the Observable model (the ElevStationModel). 
   * This method is needed because we observe the model in order to update
   * our components.
   * 
   * @param obs the observable object from which this hint comes to.
   * @param obj an instance of ESModelUpdate indicating the component that has changed.
   */
  public void update(Observable obs, Object obj) {
    ElevStationModel.ESModelUpdate hint = (ElevStationModel.ESModelUpdate)obj;
    // hint 2: the top-width segments have changed
    if (hint.getHint1() == ElevStationModel.ESModelUpdate.HINT_BOUNDARY) {
      try {
        // The list is rebuilt from the model rather than patched, so its indices stay in step with
        // the table rows.
        m_listElev.setListData(m_modelES.getTWSegments().getColumn(0));
        m_listElev.setSelectedIndex(hint.getHint2());
        m_tableTW.updateUI();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
