/*
 * Draws a river cross-section for an ElevStationModel: the ground profile against station, markers
 * for the two overbank boundaries, one horizontal line per top-width row, and colored lines for
 * five kinds of segment stored on each row. It lets the user edit those rows with the mouse. The
 * panel observes the model, and update refills the chart data sources in place. The constructor
 * fills them once and keeps the same source objects. A right click opens ESGraphPopup, and
 * choosing a command sets m_state and calls initState. Later left clicks run the state machine in
 * doChartClick, which calls the model's add, edit or delete methods and ends with clearState.
 */
package gov.priretec.FWGUI;

import RTi.Util.GUI.ResponseDialog;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.FloodWav.Component.ElevationStationManager;
import gov.priretec.FloodWav.Component.Table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.LineBorder;

class ElevStationGraphPanel extends JPanel implements Observer
{
	private ElevStationModel m_modelES;
	private JCChart m_chart;
	private ChartDataView m_dvElevStation;
	private ChartDataView m_dvBoundaries;
	private ChartDataView m_dvElevations;
	private ChartDataView m_dvBS;
	private ChartDataView m_dvBSL;
	private ChartDataView m_dvBSR;
	private ChartDataView m_dvBSSL;
	private ChartDataView m_dvBSSR;
	private JCDefaultDataSource m_dsElevStation;
	private JCDefaultDataSource m_dsBoundaries;
	private JCDefaultDataSource m_dsElevations;
	private JCDefaultDataSource m_dsBS;
	private JCDefaultDataSource m_dsBSL;
	private JCDefaultDataSource m_dsBSR;
	private JCDefaultDataSource m_dsBSSL;
	private JCDefaultDataSource m_dsBSSR;
	/**
	 * Station and elevation extremes of the last profile fill. fillElevationsDS uses the station
	 * range, and the constructor uses the minimum elevation for the y-axis.
	 */
	private double m_minStation;
	private double m_maxStation;
	private double m_minElevation;
	private double m_maxElevation;
	/**
	 * SELECT_ELEV is always followed by MOVE_ELEV, and PLACE_ONE by PLACE_TWO. Every other command
	 * finishes on its first accepted click.
	 */
	private final static int 
		STATE_WAITING			= 0,
		STATE_ADD_ELEV			= 1,
		STATE_SELECT_ELEV		= 2,
		STATE_MOVE_ELEV			= 3,
		STATE_DELETE_ELEV		= 4,
		STATE_PLACE_ONE			= 5,
		STATE_PLACE_TWO			= 6;
	/**
	 * Each value is the top-width table column holding that segment's begin station, and the end
	 * station is in the next column. For example, BSL uses columns 3 and 4.
	 */
	private final static int 
		PLACE_NONE				= 0,
		PLACE_BS				= 1,
		PLACE_BSL				= 3,
		PLACE_BSR				= 5,
		PLACE_BSSL				= 7,
		PLACE_BSSR				= 9;

	private ESGraphPopup m_popup;

	/**
	 * Context menu that starts commands by writing the owning panel's private m_state and m_place
	 * fields.
	 */
	protected static class ESGraphPopup extends JPopupMenu implements ActionListener
	{
		JMenuItem m_addMenu;
		JMenuItem m_moveMenu;
		JMenuItem m_deleteMenu;
		JMenu m_placeMenu;
		JMenuItem m_placeBSMenu;
		JMenuItem m_placeBSLMenu;
		JMenuItem m_placeBSRMenu;
		JMenuItem m_placeBSSLMenu;
		JMenuItem m_placeBSSRMenu;
		JMenuItem m_cancelMenu;

		private final ElevStationGraphPanel graphPanel;

		public ESGraphPopup(ElevStationGraphPanel panel)
		{
			super();
			graphPanel = panel;
		
			m_addMenu = new JMenuItem("Add Top-Width");
			m_addMenu.addActionListener(this);
			add(m_addMenu);
			
			m_moveMenu = new JMenuItem("Move Top-Width");
			m_moveMenu.addActionListener(this);
			add(m_moveMenu);

			m_deleteMenu = new JMenuItem("Delete Top-Width");
			m_deleteMenu.addActionListener(this);
			add(m_deleteMenu);

			m_placeMenu = new JMenu("Place Segment");

			m_placeBSMenu = new JMenuItem("BS");
			m_placeBSMenu.addActionListener(this);
			m_placeMenu.add(m_placeBSMenu);

			m_placeBSLMenu = new JMenuItem("BSL");
			m_placeBSLMenu.addActionListener(this);
			m_placeMenu.add(m_placeBSLMenu);

			m_placeBSRMenu = new JMenuItem("BSR");
			m_placeBSRMenu.addActionListener(this);
			m_placeMenu.add(m_placeBSRMenu);

			m_placeBSSLMenu = new JMenuItem("BSS(L)");
			m_placeBSSLMenu.addActionListener(this);
			m_placeMenu.add(m_placeBSSLMenu);

			m_placeBSSRMenu = new JMenuItem("BSS(R)");
			m_placeBSSRMenu.addActionListener(this);
			m_placeMenu.add(m_placeBSSRMenu);

			add(m_placeMenu);

			// Only shown while a command is active (see resetMenu)
			m_cancelMenu = new JMenuItem("Cancel Action");
			m_cancelMenu.addActionListener(this);
		}

		/**
		 * Cancel returns before initState, so the waiting state set by clearState is not
		 * overwritten. Every other item sets a state and then calls initState, which arms the
		 * first-click skip.
		 */
		public void actionPerformed(ActionEvent ae)
		{	
			if (ae.getSource() == m_cancelMenu)
			{
				graphPanel.clearState();
				return;
			}
			
			if (ae.getSource() == m_addMenu)
			{
				graphPanel.m_state = STATE_ADD_ELEV;
			}
			else if (ae.getSource() == m_moveMenu)
			{
				graphPanel.m_state = STATE_SELECT_ELEV;
			}
			else if (ae.getSource() == m_deleteMenu)
			{		
				graphPanel.m_state = STATE_DELETE_ELEV;
			}
			else
			{
				// Only the five segment items reach this branch. Each one records its begin column
				// and starts the two-click placement.
				if (ae.getSource() == m_placeBSMenu)
					graphPanel.m_place = PLACE_BS;
				else if (ae.getSource() == m_placeBSLMenu)
					graphPanel.m_place = PLACE_BSL;
				else if (ae.getSource() == m_placeBSRMenu)
					graphPanel.m_place = PLACE_BSR;
				else if (ae.getSource() == m_placeBSSLMenu)
					graphPanel.m_place = PLACE_BSSL;
				else if (ae.getSource() == m_placeBSSRMenu)
					graphPanel.m_place = PLACE_BSSR;

				graphPanel.m_state = STATE_PLACE_ONE;
			}
		
			graphPanel.initState();					
		}

		/**
		 * Add is disabled when the model reports the row table full. Move, delete and place need
		 * at least one row. The menu is shown at the click point relative to the chart.
		 */
		protected void display(int x, int y)
		{
			m_addMenu.setEnabled(!graphPanel.m_modelES.isTWSegmentsFull());
			boolean topwidthPresent = graphPanel.m_modelES.getTWSegments().getNRows() > 0;
			m_moveMenu.setEnabled(topwidthPresent);
			m_deleteMenu.setEnabled(topwidthPresent);
			m_placeMenu.setEnabled(topwidthPresent);
			
			show(graphPanel.m_chart, x, y);
		}

		/**
		 * While a command runs, the menu holds only Cancel. Re-adding the four entries in
		 * constructor order restores the original layout.
		 */
		protected void resetMenu(boolean commandActive)
		{
			if (commandActive)
			{
				remove(m_addMenu);
				remove(m_moveMenu);
				remove(m_deleteMenu);
				remove(m_placeMenu);
				add(m_cancelMenu);
				
				setCursor(graphPanel.m_selectCursor);
			}
			else
			{
				remove(m_cancelMenu);
				add(m_addMenu);
				add(m_moveMenu);
				add(m_deleteMenu);
				add(m_placeMenu);
	
				setCursor(graphPanel.m_origCursor);
			}
		}


	}

	// Place, move, add state
	private boolean m_consumeClick = true;
	/**
	 * Current step of the click state machine. It is reset to WAITING only by clearState.
	 */
	private int m_state = STATE_WAITING;
	private Cursor m_selectCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
	/**
	 * Cursor saved by initState and put back by clearState.
	 */
	private Cursor m_origCursor;
	/**
	 * Row chosen by pickElevation. It is carried from SELECT_ELEV to MOVE_ELEV, and from PLACE_ONE
	 * to PLACE_TWO.
	 */
	private int m_selectIndex;
	/**
	 * m_minX and m_maxX are the chosen row's channel span from calcTWSegment. m_selectX is the
	 * first placement click, and the second click is clamped to this span.
	 */
	private double m_minX;
	private double m_maxX;
	private double m_selectX;
	private int m_place;

	/**
	 * fillElevStationDS must run before the y-axis setup and before fillElevationsDS, because both
	 * read the extremes it stores. fillBoundariesDS must run before refreshLabels, which reads its
	 * point labels.
	 */
	ElevStationGraphPanel(ElevStationModel modelES)
	{
		super();

		m_modelES = modelES;
		m_modelES.addObserver(this);

		m_dsElevStation = new JCDefaultDataSource();
		m_dsBoundaries = new JCDefaultDataSource();
		m_dsElevations = new JCDefaultDataSource();
		m_dsBS = new JCDefaultDataSource();
		m_dsBSL = new JCDefaultDataSource();
		m_dsBSR = new JCDefaultDataSource();
		m_dsBSSL = new JCDefaultDataSource();
		m_dsBSSR = new JCDefaultDataSource();
		
		this.setLayout(new GridLayout(1, 1));
		m_chart = new JCChart();
		((Component)m_chart).addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				doChartClick(e);
			}
		});

		// Menu setup		
		m_popup = new ESGraphPopup(this);
		
		// Elevation-Station dataview
		// --------------------------------------------------
		m_dvElevStation = m_chart.addDataView(1);
		// Series 0 is the flat line at the highest ground elevation and gets the first color.
		// Series 1 is the ground profile and gets the second color.
		m_dvElevStation.setChartType(8);
		
		m_dvElevStation.setDataSource(fillElevStationDS());
		
		Color[] colors = {Color.blue, new Color(0x999900)};
		for (int i = 0; i < colors.length; i++)
		{
			JCChartStyle style0 = m_dvElevStation.getChartStyle(i);
			style0.setLineColor(colors[i]);
			style0.setFillColor(colors[i]);
			style0.setSymbolColor(colors[i]);
		}
		
		// Boundaries dataview
		// --------------------------------------------------
		// Show label for every boundary
		m_dvBoundaries = m_chart.getDataView(0);
		m_dvBoundaries.setChartType(1);
		m_dvBoundaries.setDataSource(fillBoundariesDS());
		refreshLabels();
		
		JCChartStyle style1 = m_dvBoundaries.getChartStyle(0);
		style1.setLineColor(Color.yellow);
		style1.setSymbolColor(Color.yellow);
		style1.setSymbolShape(4);
		
		// Set min of y-axis
		int ymin = ((int)m_minElevation)/10*10;
		// Rounds the lowest ground elevation down to a multiple of 10. Casting truncates toward
		// zero, so 123.4 gives 120. For negatives, subtracting 10 first moves the result below:
		// -3.5 gives (int)(-13.5) = -13, then -10. An exact -10 gives -20.
		if (m_minElevation < 0)
			ymin = ((int)(m_minElevation-10))/10*10;
		m_dvBoundaries.getYAxis().setOrigin(ymin);
		m_dvBoundaries.getYAxis().setMin(ymin);

		((ChartText)m_dvBoundaries.getXAxis().getTitle()).setText("Station (feet)");
		JCAxisTitle yaxisTitle = m_dvBoundaries.getYAxis().getTitle();
		((ChartText)yaxisTitle).setText("Elevation (feet)");
		((ChartText)yaxisTitle).setRotation(3);
		yaxisTitle.setPlacement(2);

		
		// Elevations dataview
		// --------------------------------------------------
		m_dvElevations = m_chart.addDataView(2);
		m_dvElevations.setChartType(0);
		
		m_dvElevations.setDataSource(fillElevationsDS());
		
		// One style is set for each possible row, up to getMaxTWSegments, so every series can
		// share the color whatever the row count.
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvElevations.getChartStyle(i);
			style0.setLineColor(Color.black);
			style0.setSymbolColor(Color.black);
			style0.setSymbolShape(3);
		}


		// BSSR dataview
		// --------------------------------------------------
		m_dvBSSR = m_chart.addDataView(3);
		m_dvBSSR.setChartType(0);
		// Segment views use column pairs 9-10, 7-8, 5-6, 3-4 and 1-2, the same begin columns as
		// the PLACE constants.
		m_dvBSSR.setDataSource(fillSegmentDS(9,10, m_dsBSSR));
		
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvBSSR.getChartStyle(i);
			style0.setLineColor(Color.red);
			style0.setSymbolColor(Color.red);
			style0.setSymbolShape(3);
		}

		// BSSL dataview
		// --------------------------------------------------
		m_dvBSSL = m_chart.addDataView(4);
		m_dvBSSL.setChartType(0);
		m_dvBSSL.setDataSource(fillSegmentDS(7, 8, m_dsBSSL));
		
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvBSSL.getChartStyle(i);
			style0.setLineColor(Color.red);
			style0.setSymbolColor(Color.red);
			style0.setSymbolShape(3);
		}

		// BSR dataview
		// --------------------------------------------------
		m_dvBSR = m_chart.addDataView(5);
		m_dvBSR.setChartType(0);
		m_dvBSR.setDataSource(fillSegmentDS(5, 6, m_dsBSR));
		
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvBSR.getChartStyle(i);
			style0.setLineColor(Color.green);
			style0.setSymbolColor(Color.green);
			style0.setSymbolShape(3);

		}

		// BSL dataview
		// --------------------------------------------------
		m_dvBSL = m_chart.addDataView(6);
		m_dvBSL.setChartType(0);
		m_dvBSL.setDataSource(fillSegmentDS(3, 4, m_dsBSL));
		
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvBSL.getChartStyle(i);
			style0.setLineColor(Color.yellow);
			style0.setSymbolColor(Color.yellow);
			style0.setSymbolShape(3);
		}

		// BS dataview
		// --------------------------------------------------
		m_dvBS = m_chart.addDataView(7);
		m_dvBS.setChartType(0);
		m_dvBS.setDataSource(fillSegmentDS(1, 2, m_dsBS));
		
		for (int i = 0; i < m_modelES.getMaxTWSegments(); i++)
		{
			JCChartStyle style0 = m_dvBS.getChartStyle(i);
			style0.setLineColor(Color.cyan);
			style0.setSymbolColor(Color.cyan);
			style0.setSymbolShape(3);
		}

		m_chart.setTrigger(0, new EventTrigger(1, 1));
		
		add(m_chart);


		
	}

	/**
	 * Returns 0 for an empty array, otherwise the largest value. calcMin mirrors it with the
	 * smallest.
	 */
	private double calcMax(double[] values)
	{
		double max = 0;
		max = (values.length>0) ? values[0] : 0;
		for (int i = 1; i < values.length; i++)
			if (max < values[i])
				max = values[i];
		return max;
	}

	private double calcMin(double[] values)
	{
		double min = 0;
		min = (values.length>0) ? values[0] : 0;
		for (int i = 1; i < values.length; i++)
			if (min > values[i])
				min = values[i];
		return min;
	}
	
	/**
	 * Trims the segment at checkIdx against the one at segmentIdx by rewriting data in place. It
	 * returns false and changes nothing if any of the four values is null. With a placed segment
	 * of 100-200: 50-150 ends at 100; 150-250 begins at 200; 120-180 becomes null, null; 50-80 and
	 * 250-300 stay as they are. For 50-250, the end is set to 100, so the part past 200 is lost.
	 */
	public boolean checkOverlap(Double[] data, int segmentIdx, int checkIdx)
	{
		if ((data[segmentIdx] == null) || (data[segmentIdx+1] == null) || (data[checkIdx] == null) || (data[checkIdx+1] == null))
			return false;

		double seg_begin = data[segmentIdx].doubleValue();
		double seg_end = data[segmentIdx+1].doubleValue();
		double check_begin = data[checkIdx].doubleValue();
		double check_end = data[checkIdx+1].doubleValue();

		if (check_begin < seg_begin)
		{
			if (check_end > seg_begin)
			{
				data[checkIdx+1] = data[segmentIdx];
				return true;
			}
			else
				return false;
		}
		else if (seg_begin <= check_begin && check_begin <= seg_end)
		{
			if (seg_begin <= check_end && check_end <= seg_end)
			{
				data[checkIdx] = null;
				// Pre-increment moves to the end column so both ends are cleared.
				data[++checkIdx] = null;
				return true;
			}
			else
			{
				data[checkIdx] = data[segmentIdx+1];
				return true;
			}
		}
		else
			return false;
		
	}

	/**
	 * Ends a command, whether finished or cancelled, by restoring the full popup menu, the saved
	 * cursor and the waiting state.
	 */
	public void clearState()
	{
		m_chart.setTrigger(0, new EventTrigger(0, 1));
		m_popup.resetMenu(false);	
		((Container)m_chart).setCursor(m_origCursor);
					
		m_state = STATE_WAITING;
	}

	/**
	 * Any click with the right-button mask opens the popup, whatever the state. Other clicks are
	 * mapped through the elevations view. A null coordinate means a point the chart cannot map,
	 * and the click is ignored while the state is kept. Values are rounded to whole feet and then
	 * clamped to the model's ranges.
	 */
	public void doChartClick(MouseEvent e)
	{
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
		{
			m_popup.display(e.getX(), e.getY());
		}
		else if (e.getID() == MouseEvent.MOUSE_CLICKED)
		{
			switch (m_state)
			{
				case STATE_WAITING:
					break;
				case STATE_ADD_ELEV:
					// The first click after a command starts is swallowed once. States entered by
					// a later click do not check this flag.
					if (m_consumeClick)
					{
						m_consumeClick = false;
						return;
					}
						
					JCDataCoord dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double addElev = validateY((double)Math.round(dc.getY()));
						((Container)m_chart).setCursor(new Cursor(Cursor.WAIT_CURSOR));
						// Adds a new row at the clicked elevation. For example, a click at 101.6
						// feet becomes 102, unless that lies outside the model's elevation range.
						m_modelES.addTWSegment(new Double(addElev));
						clearState();
					}
					break;

				case STATE_SELECT_ELEV:
					if (m_consumeClick)
					{
						m_consumeClick = false;
						return;
					}
						
					dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double pickElev = validateY((double)Math.round(dc.getY()));
						// Picks the row nearest the click. The next click gives that row its new
						// elevation.
						m_selectIndex = pickElevation(pickElev);
						m_state = STATE_MOVE_ELEV;

					}
					break;
					
				case STATE_MOVE_ELEV:
					dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double moveElev = validateY((double)Math.round(dc.getY()));
						((Container)m_chart).setCursor(new Cursor(Cursor.WAIT_CURSOR));
						m_modelES.editTWSegment(m_selectIndex, new Double(moveElev));
						clearState();
					}
					break;
					
				case STATE_DELETE_ELEV:
					if (m_consumeClick)
					{
						m_consumeClick = false;
						return;
					}
						
					dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double deleteElev = validateY((double)Math.round(dc.getY()));
						m_selectIndex = pickElevation(deleteElev);
						((Container)m_chart).setCursor(new Cursor(Cursor.WAIT_CURSOR));
						// Deletes the row whose elevation is nearest the click.
						m_modelES.deleteTWSegment(m_selectIndex);
						
						clearState();
					}
					break;
					
				case STATE_PLACE_ONE:
					if (m_consumeClick)
					{
						m_consumeClick = false;
						return;
					}
					
					dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double placeElev = validateY((double)Math.round(dc.getY()));
						m_selectIndex = pickElevation( placeElev);
						Table tableTW = m_modelES.getTWSegments();
						double selectElev;
						try
						{
							// If no row was found, pickElevation gave -1 and this lookup throws.
							// The method returns with the state still PLACE_ONE.
							selectElev = ((Double)tableTW.getColumn(0).elementAt(m_selectIndex)).doubleValue();
						}
						catch (Exception e1)
						{
							return;
						}
						m_selectX = validateX((double)Math.round(dc.getX()));
						Table tableES = m_modelES.getElevStations();
						// Elements 1 and 2 of the result are taken as the channel's low and high
						// station for that elevation.
						Vector vectTW = ElevationStationManager.calcTWSegment(tableES, selectElev);
						m_minX = ((Number)vectTW.elementAt(1)).doubleValue();
						m_maxX = ((Number)vectTW.elementAt(2)).doubleValue();
						// A first point outside the span shows a message and keeps PLACE_ONE, so
						// another click can be tried.
						if (m_selectX < m_minX || m_selectX > m_maxX)
						{
							new ResponseDialog(FWMainGUI.s_frame, "First point must be within the channel.").response();
							return;
						}
						m_state = STATE_PLACE_TWO;
					}
					break;
					
				case STATE_PLACE_TWO:
					dc = m_dvElevations.coordToDataCoord(e.getX(), e.getY());
					if (dc == null)
						break;
					else
					{
						double x2 = validateX((double)Math.round(dc.getX()));
						if (x2 < m_minX)
							x2 = m_minX;
						if (x2 > m_maxX)
							x2 = m_maxX;
						// The second point is clamped into the span, and the two points are
						// ordered. With a span of 100-400, a first click at 300 and a second at
						// 150 give x1 = 150 and x2 = 300.
						double x1 = (m_selectX <= x2) ? m_selectX : x2;
						x2 = (m_selectX > x2) ? m_selectX : x2;
						((Container)m_chart).setCursor(new Cursor(Cursor.WAIT_CURSOR));
						updateTWSegment(m_selectIndex, m_place, x1, x2);
						clearState();
					}
					break;

			}
		}
	} 

	/**
	 * Arrays are sized by how many boundaries are set and filled from the end. With both set, LOVB
	 * is point 0 and ROVB is point 1; with one set, it is point 0. Any exception keeps the
	 * previous data.
	 */
	protected JCDefaultDataSource fillBoundariesDS()
	{
		try
		{
			int numBoundary = 0;
			if (m_modelES.getLOVB() != null)
				++numBoundary;
			if (m_modelES.getROVB() != null)
				++numBoundary;
			double[] station = new double[numBoundary];
			double[] elevation = new double[numBoundary];
			String[] labels = new String[numBoundary];
			
			double[][] xvalues = new double[1][];
			double[][] yvalues = new double[1][];

			if (m_modelES.getROVB() != null)
			{
				--numBoundary;
				station[numBoundary] = m_modelES.getROVB().doubleValue();
				elevation[numBoundary] = m_modelES.getElevation(m_modelES.getROVB().doubleValue());
				labels[numBoundary] = "ROVB";
				
			}

			if (m_modelES.getLOVB() != null)
			{
				--numBoundary;
				station[numBoundary] = m_modelES.getLOVB().doubleValue();
				elevation[numBoundary] = m_modelES.getElevation(m_modelES.getLOVB().doubleValue());
				labels[numBoundary] = "LOVB";
			}
			
			
			xvalues[0] = station;
			yvalues[0] = elevation;
			
			m_dsBoundaries.setData(xvalues, yvalues);
			m_dsBoundaries.setPointLabels(labels);
		}
		catch (Exception e)
		{
		}

		return m_dsBoundaries;
	}

	/**
	 * One horizontal line per top-width row, spanning the full station range. It uses m_minStation
	 * and m_maxStation, so fillElevStationDS must run first.
	 */
	protected JCDefaultDataSource fillElevationsDS()
	{
		try
		{
			Table tableTW = m_modelES.getTWSegments();
			
			// Every row's series shares this one two-point station array.
			double[] station = {m_minStation, m_maxStation};
			int rows = tableTW.getNRows();
			double[][] xvalues = new double[rows][];
			for (int i = 0; i < rows; i++)
				xvalues[i] = station;
					
			double[][] yvalues = new double[rows][];
			for (int j = 0; j < rows; j++)
			{
				double value = ((Double)(tableTW.getColumn(0).elementAt(j))).doubleValue();
				double[] elevation = {value, value};
				yvalues[j] = elevation;
			}

			m_dsElevations.setData(xvalues, yvalues);
		}
		catch (Exception e)
		{
		}
		return m_dsElevations;
	}

	/**
	 * Series 0 is a flat line at the highest ground elevation and series 1 is the ground profile.
	 * Station range comes from the first and last rows, so rows are taken as ordered by station.
	 * An empty table throws and leaves the data as it was.
	 */
	protected JCDefaultDataSource fillElevStationDS()
	{
		try
		{
			Table tableES = m_modelES.getElevStations();
			
			int rows = tableES.getNRows();
			double[] station = new double[rows];
			Vector vectorS = tableES.getColumn(0);
			for (int i = 0; i < rows; i++)
				station[i] = ((Double)(vectorS.elementAt(i))).doubleValue();
			m_minStation = ((Double)vectorS.elementAt(0)).doubleValue();
			m_maxStation = ((Double)vectorS.elementAt(rows-1)).doubleValue();

			double[][] xvalues = new double[2][];
			xvalues[0] = station;
			xvalues[1] = station;			
			
			double[] elevation = new double[rows];
			Vector vectorE = tableES.getColumn(1);
			for (int j = 0; j < rows; j++)
				elevation[j] = ((Double)(vectorE.elementAt(j))).doubleValue();
			m_minElevation = calcMin(elevation);
			m_maxElevation = calcMax(elevation);

			// Flat series at the highest ground elevation, one point per station.
			double[] waterlevel = new double[station.length];
			for (int i = 0; i < station.length; i++)
				waterlevel[i] = m_maxElevation;

			double[][] yvalues = new double[2][];
			yvalues[0] = waterlevel;
			yvalues[1] = elevation;
			

			m_dsElevStation.setData(xvalues, yvalues);
		}
		catch (Exception e)
		{
		}

		return m_dsElevStation;
	}

	/**
	 * Builds one two-point line per row whose begin value is set. Rows are walked backwards while
	 * count counts down, so kept rows keep table order. A row with a begin value but a null end
	 * throws, and the data is left as it was.
	 */
	protected JCDefaultDataSource fillSegmentDS(int beginCol, int endCol, JCDefaultDataSource ds)
	{
		try
		{

			Table tableTW = m_modelES.getTWSegments();
			
			Double elevVal;
			Double beginVal;
			Double endVal;

			Vector vectHS = tableTW.getColumn(0);
			Vector vectBegin = tableTW.getColumn(beginCol);
			Vector vectEnd = tableTW.getColumn(endCol);
			
			// Output arrays hold only rows whose begin value is set. For begins [a, null, c],
			// count is 2: row 2 goes to slot 1 and row 0 to slot 0.
			int count = validSegments(vectBegin);				

			double[][] xvalues = new double[count][];
			double[][] yvalues = new double[count][];
			for (int i = vectBegin.size()-1; i >= 0; i--)
			{
				elevVal = (Double) vectHS.elementAt(i);
				beginVal = (Double) vectBegin.elementAt(i);
				endVal = (Double) vectEnd.elementAt(i);
				
				if (beginVal != null)
				{
					double[] positions = {beginVal.doubleValue(), endVal.doubleValue()};
					xvalues[--count] = positions;
					
					double[] elevations = {elevVal.doubleValue(), elevVal.doubleValue()};
					yvalues[count] = elevations;
				}
			}


			ds.setData(xvalues, yvalues);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ds;
	}

	/**
	 * Called after m_state is set. It saves the current cursor before switching to the crosshair
	 * so clearState can restore it, and it arms the first-click skip.
	 */
	public void initState()
	{
		m_chart.setTrigger(0, null);
		m_popup.resetMenu(true);		
		m_origCursor = ((Component)m_chart).getCursor();
		((Container)m_chart).setCursor(m_selectCursor);
	
		m_consumeClick = true;
	}

	/**
	 * Returns the row whose elevation is closest to y, or -1 for an empty table or any exception.
	 * The strict comparison keeps the earlier row on ties. With rows 100, 110 and 120, y = 105
	 * gives index 0.
	 */
	public int pickElevation(double y)
	{
		try
		{
			Vector vectHS = m_modelES.getTWSegments().getColumn(0);
			
			if (vectHS.size() == 0)
				return -1;
			
			int index = 0;
			
			double deltaY = Math.abs(((Double)(vectHS.elementAt(index))).doubleValue() - y);
	
			for (int i = 1; i < vectHS.size(); i++)
			{
				Double currHS = (Double)(vectHS.elementAt(i));
				
				double currDelta = Math.abs(currHS.doubleValue() - y); 
	
				if (currDelta < deltaY)
				{
					index = i;
					deltaY = currDelta;
				}
			}

			return index;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Rebuilds every chart label. It adds one boxed label per boundary point, attached to that
	 * point of series 0 and drawn 20 pixels above it.
	 */
	private void refreshLabels()
	{

		m_chart.getChartLabelManager().removeAllChartLabels();

		for (int j=0; j<((BaseDataSource)m_dsBoundaries).getXSeries(0).length; j++) 
		{
			String label = ((BaseDataSource)m_dsBoundaries).getPointLabels()[j];
			JCChartLabel cl = new JCChartLabel(label);
			cl.setDataIndex(new JCDataIndex(m_dvBoundaries, m_dvBoundaries.getSeries(0), 0, j));
			cl.setAttachMethod(3);
			cl.setOffset(new Point(0, -20));
			cl.getComponent().setBorder(new LineBorder(Color.black, 1));
			cl.getComponent().setOpaque(true);
			cl.getComponent().setBackground(Color.white);
			m_chart.getChartLabelManager().addChartLabel(cl);
		}
	}



	/**
	 * Ignores other observables and casts arg to ESModelUpdate. An elevation-station hint refills
	 * the profile, then the boundaries (their elevations come from the model), then the labels. A
	 * boundary hint refills the row lines and all five segment views, using the station range from
	 * the last profile fill.
	 */
	public void update(Observable o, Object arg)
	{
		if (o == m_modelES)
		{
			ElevStationModel.ESModelUpdate update = (ElevStationModel.ESModelUpdate)arg;
			if (update.getHint1() == ElevStationModel.ESModelUpdate.HINT_ELEVSTATION)
			{
				fillElevStationDS();
				fillBoundariesDS();
				refreshLabels();
			}
			if (update.getHint1() == ElevStationModel.ESModelUpdate.HINT_BOUNDARY)
			{
				fillElevationsDS();
				fillSegmentDS(9, 10, m_dsBSSR);
				fillSegmentDS(7, 8, m_dsBSSL);
				fillSegmentDS(5, 6, m_dsBSR);
				fillSegmentDS(3, 4, m_dsBSL);
				fillSegmentDS(1, 2, m_dsBS);
			}
		}

	}

	/**
	 * Copies all 11 columns of the row, writes the new pair at placeSegment, and trims each other
	 * pair against it through checkOverlap (begin columns 1, 3, 5, 7 and 9). The whole row is then
	 * written back. Placing BSL at 100-200 over a BS of 150-250 moves the BS begin to 200.
	 * Exceptions are swallowed.
	 */
	public void updateTWSegment(int placeIndex, int placeSegment, double placeX1, double placeX2)
	{
		try
		{
			Table tableTW = m_modelES.getTWSegments();

			Double[] data = new Double[11];
			for (int i = 0; i < 11; i++)
				data[i] = ((Double)tableTW.getColumn(i).elementAt(placeIndex));

			data[placeSegment] = new Double(placeX1);
			data[placeSegment+1] = new Double(placeX2);

			for (int i = 1; i < 10; i+=2)
			{
				if (i != placeSegment)
				{				
					checkOverlap(data, placeSegment, i);
				}					
			}
			m_modelES.editTWSegment(placeIndex, data[0], data[1], data[2],
											data[3], data[4], data[5],
											data[6], data[7], data[8],
											data[9], data[10]);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * A null argument means keep the stored value, so this overload cannot clear a column. The
	 * filled-in row is then passed to the model in one call.
	 */
	public void updateTWSegment(int index, Double elevation,
										Double bs_begin, Double bs_end,
										Double bsl_begin, Double bsl_end,
										Double bsr_begin, Double bsr_end,
										Double bssl_begin, Double bssl_end,
										Double bssr_begin, Double bssr_end)
	{
		try
		{
			Table tableTW = m_modelES.getTWSegments();

			// set default values for null that don't change
			if (elevation == null)
				elevation = (Double)tableTW.getColumn(0).elementAt(index);
			if (bs_begin == null)
				bs_begin = (Double)tableTW.getColumn(1).elementAt(index);
			if (bs_end == null)
				bs_end = (Double)tableTW.getColumn(2).elementAt(index);
			if (bsl_begin == null)
				bsl_begin = (Double)tableTW.getColumn(3).elementAt(index);
			if (bsl_end == null)
				bsl_end = (Double)tableTW.getColumn(4).elementAt(index);
			if (bsr_begin == null)
				bsr_begin = (Double)tableTW.getColumn(5).elementAt(index);
			if (bsr_end == null)
				bsr_end = (Double)tableTW.getColumn(6).elementAt(index);
			if (bssl_begin == null)
				bssl_begin = (Double)tableTW.getColumn(7).elementAt(index);
			if (bssl_end == null)
				bssl_end = (Double)tableTW.getColumn(8).elementAt(index);
			if (bssr_begin == null)
				bssr_begin = (Double)tableTW.getColumn(9).elementAt(index);
			if (bssr_end == null)
				bssr_end = (Double)tableTW.getColumn(10).elementAt(index);

			m_modelES.editTWSegment(index, elevation, bs_begin, bs_end, bsl_begin, bsl_end, bsr_begin, bsr_end, bssl_begin, bssl_end, bssr_begin, bssr_end);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Clamps x into the model's station range. validateY does the same for elevation, so y = -5
	 * with a minimum of 0 returns 0.
	 */
	public double validateX(double x)
	{
		double minX = m_modelES.getMinStation();
		double maxX = m_modelES.getMaxStation();
		
		if (x < minX)
			return minX;
		else if (x > maxX)
			return maxX;
		else
			return x;
	}

	public double validateY(double y)
	{
		double minY = m_modelES.getMinElevation();
		double maxY = m_modelES.getMaxElevation();
		
		if (y < minY)
			return minY;
		else if (y > maxY)
			return maxY;
		else
			return y;
	}

	/**
	 * Counts non-null entries. fillSegmentDS uses this count to size its arrays before filling
	 * them.
	 */
	public int validSegments(Vector vectSegment)
	{
		int count = 0;
		
		Enumeration enumeration = vectSegment.elements();

		while (enumeration.hasMoreElements())
		{
			if(enumeration.nextElement() != null)
				++count;
		}
		return count;
	}
}
