/*
 * Shows an elevation-station model as a read-only two-column Swing table (station, elevation) and
 * edits it through a right-click popup menu. The panel registers as an Observer of the model, so
 * the popup changes the model, the model notifies update, and update repaints the table. When the
 * model holds no rows, the table still reports one row whose cells are null, and right-clicking it
 * offers only Add.
 */
package gov.priretec.FWGUI;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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

import gov.priretec.FloodWav.Component.Table;

class ElevStationPairPanel extends JPanel implements Observer {
	ElevStationModel	m_modelES;
	JTable				m_table;
	ElevStationPairPopup	m_popup;
	
	/**
	 * Popup menu whose item handlers act on the owning panel's model, using the row index recorded
	 * by display.
	 */
	protected static class ElevStationPairPopup extends JPopupMenu implements ActionListener {
		JMenuItem	m_addMenu;
		JMenuItem	m_editMenu;
		JMenuItem	m_deleteMenu;
		/**
		 * Row index of the right-clicked station, or -1 when the click hit the empty placeholder
		 * row.
		 */
		int			m_indexES;
		private final ElevStationPairPanel panel;  // owning panel, gives access to its table and model
		
		public ElevStationPairPopup(ElevStationPairPanel panel) {
			this.panel = panel;
			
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
		 * Edit and Delete are enabled only for a real row (index 0 or greater); Add is always
		 * available.
		 */
		public void display(Point point, int indexES) {
			m_editMenu.setEnabled(indexES > -1);
			m_deleteMenu.setEnabled(indexES > -1);
			show(panel.m_table, point.x, point.y);
			m_indexES = indexES;
		}
		
		/**
		 * Add and Edit open an ElevStationDlg and write to the model only when the dialog reports
		 * a change; Delete removes the recorded row at once, without a dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == m_addMenu) {
				ElevStationDlg	dlg = new ElevStationDlg();
				dlg.setVisible(true);
				if (dlg.getModified()) {
					panel.m_modelES.addElevStation(dlg.m_station, dlg.m_elevation);
				}
			}
			if (e.getSource() == m_editMenu) {
				ElevStationDlg	dlg = new ElevStationDlg();
				// The dialog fields are seeded from the chosen row's column 0 (station) and column
				// 1 (elevation), read through the table model.
				TableModel tm = panel.m_table.getModel();
				dlg.m_station = (Double)tm.getValueAt(m_indexES, 0);
				dlg.m_elevation = (Double)tm.getValueAt(m_indexES, 1);
				dlg.exchangeData(true);
				dlg.setVisible(true);
				if (dlg.getModified()) {
					panel.m_modelES.editElevStation(m_indexES, dlg.m_station, dlg.m_elevation);
				}
			}
			if (e.getSource() == m_deleteMenu) {
				panel.m_modelES.deleteElevStation(m_indexES);
			}
		}
	}
	
	ElevStationPairPanel(ElevStationModel modelES) {
		m_modelES = modelES;
		m_modelES.addObserver(this);
		
		TableModel dataModel = new AbstractTableModel() {
			public int getColumnCount() { return 2; }
			// Reports at least one row, so an empty model still shows a blank line that can be
			// right-clicked; for example, zero stations gives one row of nulls.
			public int getRowCount() { 
				int rows = m_modelES.getElevStations().getNRows();
				return (rows > 0) ? rows : 1;
			}
			public Object getValueAt(int row, int col) { 
				if (isDummyElevStation())
				{
					// return null value
					return null;
				}
				else
				{
					try {
						Table	tableES = m_modelES.getElevStations();
						return tableES.getColumn(col).elementAt(row);
					}
					catch (Exception e) {
						return null;
					}
				}
			}
			public boolean isCellEditable(int row, int col) { return false; }
		};
		
		m_table = new JTable(dataModel);
		m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getColumnModel().getColumn(0).setHeaderValue("Station");
		m_table.getColumnModel().getColumn(1).setHeaderValue("Elevation");

		JScrollPane	scrollpane = new JScrollPane(m_table);
		
		setLayout(new BorderLayout());
		add(scrollpane);
		m_popup = new ElevStationPairPopup(this);
		
		m_table.addMouseListener(
			new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only right-button clicks open the popup; the clicked row is selected first
					// so it stays highlighted while the menu is shown.
					if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {							
						Point point = new Point(e.getX(), e.getY());
						int indexES = -1;
						if (isDummyElevStation())
						{
						
						}
						else
						{
							indexES = m_table.rowAtPoint(point);
							m_table.setRowSelectionInterval(indexES, indexES);	
						}
						
						m_popup.display(point, indexES);
					}
				}
			}
		);
	}
	
	public boolean isDummyElevStation() {
		if (this.m_modelES.getElevStations().getNRows() == 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only updates carrying HINT_ELEVSTATION refresh the table; the argument must be an
	 * ESModelUpdate or the cast fails.
	 */
	public void update(Observable o, Object arg) {
		ElevStationModel.ESModelUpdate	update = (ElevStationModel.ESModelUpdate)arg;
		if (update.getHint1() == ElevStationModel.ESModelUpdate.HINT_ELEVSTATION) {
			m_table.updateUI();
		}
	}
}
