package gov.priretec.FWGUI;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.FloodWav.Component.Table;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

class TopWidthGraphPanel extends JPanel implements Observer
{
	// Private data fields:
	private TopWidthModel     m_modelTW;
	private JCChart           m_chart;
	private ChartDataView     m_dvTopWidth;
	private JCDefaultDataSource m_dsTopWidth;

	// Private data (derived):
	private double            m_minHeight;
	private double            m_maxHeight;
	private double            m_maxWidth;


	// Constructor
	TopWidthGraphPanel(TopWidthModel modelTW)
	{
		super();
		m_modelTW = modelTW;
		m_modelTW.addObserver(this);
		setLayout(new GridLayout(1, 1));

		// Create a chart:
		m_chart = new JCChart();
		((JComponent) m_chart.getLegend()).setVisible(true);

		m_dsTopWidth = new JCDefaultDataSource();

		// Create a data view to contain the data being graphed.
		m_dvTopWidth = m_chart.addDataView(0);

		// Specify the chart type:
		m_dvTopWidth.setChartType(8);
		m_dvTopWidth.setDataSource(fillTopWidthDS());

		Color lightBrown = new Color(0x99, 0x99, 0x00);
		Color[] colors = { Color.blue, Color.yellow, Color.green, Color.red,
			Color.red, lightBrown };

		// Chart style i colours series i from fillTopWidthDS: BS, BSL, BSR, BSS-Left, BSS-Right,
		// Ground.
		for (int i = 0; i < colors.length; i++)
		{
			JCChartStyle style = m_dvTopWidth.getChartStyle(i);
			style.setFillColor(colors[i]);
		}
		m_dvTopWidth.setOutlineColor(lightBrown);

		// Add some titles to the chart axes.
		((ChartText) m_dvTopWidth.getXAxis().getTitle()).setText("River Width (feet)");
		JCAxisTitle yaxisTitle = m_dvTopWidth.getYAxis().getTitle();
		((ChartText) yaxisTitle).setText("Elevation (feet-msl)");
		((ChartText) yaxisTitle).setRotation(3);
		yaxisTitle.setPlacement(2);

		m_chart.setTrigger(0, new EventTrigger(1, 1));

		add(m_chart);
	}

	// Load the table with the values for the current river reach:
	protected JCDefaultDataSource fillTopWidthDS()
	{
		try
		{
			// Arrays for plotting cross-section:
			Table         tableTW   = m_modelTW.getTopWidth();
			int           rowCount  = tableTW.getNRows();

			// x and y point for the BS
			double[] bs_x      = null;
			double[] bs_y      = null;
			// x and y point for the BSL
			double[] bsl_x     = null;
			double[] bsl_y     = null;
			// x and y point for the left BSS
			double[] bssl_x    = null;
			double[] bssl_y    = null;
			// x and y point for the BSR
			double[] bsr_x     = null;
			double[] bsr_y     = null;
			// x and y point for the right BSS
			double[] bssr_x    = null;
			double[] bssr_y    = null;
			// x and y point for the Ground (bank sloop to bank sloop)
			double[] grnd_x    = null;
			double[] grnd_y    = null;

			Vector         vectHS;
			Vector         vectBS;
			Vector         vectBSS;
			Vector         vectBSL;
			Vector         vectBSR;

			bs_x    = new double[2];
			bs_y    = new double[2];
			bsl_x   = new double[rowCount+1];
			bsl_y   = new double[rowCount+1];
			bssl_x  = new double[rowCount+1];
			bssl_y  = new double[rowCount+1];
			bsr_x   = new double[rowCount+1];
			bsr_y   = new double[rowCount+1];
			bssr_x  = new double[rowCount+1];
			bssr_y  = new double[rowCount+1];
			grnd_x  = new double[2*rowCount+2];
			grnd_y  = new double[2*rowCount+2];

			vectHS   = tableTW.getColumn(0);	// H
			vectBS   = tableTW.getColumn(1);	// BS
			vectBSS  = tableTW.getColumn(2);	// BSS
			vectBSL  = tableTW.getColumn(3);	// BSL
			vectBSR  = tableTW.getColumn(4);	// BSR

			m_minHeight = m_modelTW.calcMinHeight();
			m_maxHeight = m_modelTW.calcMaxHeight();
			double maxLWidth = m_modelTW.calcMaxLWidth();
			double maxRWidth = m_modelTW.calcMaxRWidth();
			m_maxWidth  = maxLWidth + maxRWidth;

			// Set y axis origin just below the minimum height of TW curve
			// (rounded down to a multiple of ten, less ten):
			//	->	y axis maximum will be set automatically by JCChart
			//	->	x axis maximum will be set automatically by JCChart
			int minYAxis = ((int)m_minHeight / 10 * 10) - 10;
			// Rounds toward zero, then steps one band lower: a minimum height of 437.2 gives 430 -
			// 10 = 420.
			m_dvTopWidth.getYAxis().setOrigin(minYAxis);
			m_dvTopWidth.getYAxis().setMin(minYAxis);

			// Fill BS curve with values:
			bs_x[0] = 0.;
			bs_y[0] = m_maxHeight;
			bs_x[1] = m_maxWidth;
			bs_y[1] = m_maxHeight;

			// Collect points defining the BSL, BSR, and BSS curves:
			bsl_x[rowCount] = 0.;
			// The extra last slot closes each side curve at the top corner, so every side array
			// holds rowCount+1 points.
			bsl_y[rowCount] = m_maxHeight;
			bssl_x[rowCount] = 0.;
			bssl_y[rowCount] = m_maxHeight;
			bsr_x[rowCount] = m_maxWidth;
			bsr_y[rowCount] = m_maxHeight;
			bssr_x[rowCount] = m_maxWidth;
			bssr_y[rowCount] = m_maxHeight;

			// Collect points defining the Ground curve (shape of riverbed):
			//	->	sequentially leaving out bank slope width
			grnd_x[0]               = 0.;
			grnd_y[0]               = m_maxHeight;
			grnd_x[2*rowCount+1]    = m_maxWidth;
			grnd_y[2*rowCount+1]    = m_maxHeight;

			// Row i goes to grnd index rowCount-i on the left and rowCount+1+i on the right, so
			// the ground curve runs top-left, down to the lowest row, then back up the right side.
			for (int i=0; i< rowCount; i++)
			{
				Double modelVal = null;
				double bs = 0;
				modelVal = (Double)vectBS.elementAt(i);
				if (modelVal != null) bs = modelVal.doubleValue();

				// compute BSL points:
				bsl_x[i] = maxLWidth - (bs / 2);

				// compute BSR points: assuming CL is at 1/2 BS
				bsr_x[i] = maxLWidth + (bs / 2);

				modelVal = (Double)vectBSL.elementAt(i);
				double bsl = 0;
				if (modelVal != null) bsl = modelVal.doubleValue();
				bssl_x[i] = bsl_x[i] - bsl;

				modelVal = (Double)vectBSR.elementAt(i);
				double bsr = 0.;
				if (modelVal != null) bsr = modelVal.doubleValue();
				bssr_x[i] = bsr_x[i] + bsr;

				modelVal = (Double)vectBSS.elementAt(i);
				double bss = 0.;
				if (modelVal != null) bss = modelVal.doubleValue();
				// Half of BSS goes outside each BSL/BSR edge; with rowCount 3 and i 0 the points
				// land at grnd[3] and grnd[4], the two middle slots.
				grnd_x[rowCount-i] =  bssl_x[i] -  (bss / 2);
				grnd_x[rowCount+1+i] =  bssr_x[i] +  (bss / 2);

				// Unlike the other columns, a null height here throws when unboxed and aborts the
				// whole fill through the catch below.
				double hs = (Double)vectHS.elementAt(i);

				bssl_y[i] = hs;
				bsl_y[i] = hs;
				bsr_y[i] = hs;
				bssr_y[i] = hs;

				grnd_y[rowCount-i] = hs;
				grnd_y[rowCount+1 + i] = hs;
			}

			// Series order must match the colour array in the constructor: index 5, Ground, takes
			// the light brown fill.
			double[][] xvalues = new double[6][];
			xvalues[0] = bs_x;
			xvalues[1] = bsl_x;
			xvalues[2] = bsr_x;
			xvalues[3] = bssl_x;
			xvalues[4] = bssr_x;
			xvalues[5] = grnd_x;

			double[][] yvalues = new double[6][];
			yvalues[0] = bs_y;
			yvalues[1] = bsl_y;
			yvalues[2] = bsr_y;
			yvalues[3] = bssl_y;
			yvalues[4] = bssr_y;
			yvalues[5] = grnd_y;

			// labels
			String[] labels= new String[6];
			labels[0] = "BS";
			labels[1] = "BSL";
			labels[2] = "BSR";
			labels[3] = "BSS-Left";
			labels[4] = "BSS-Right";
			labels[5] = "Ground";

			// The same data source object is refilled in place, so an update redraws without
			// re-attaching it to the view.
			m_dsTopWidth.setData(xvalues, yvalues);
			m_dsTopWidth.setSeriesLabels(labels);
			m_dsTopWidth.setName("XSection Plot");
			return m_dsTopWidth;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception; the existing data source stays attached so later
		// refills still reach the view.
		return m_dsTopWidth;
	}

	/**
	 * This method is called whenever the observed object is changed. An
	 * application calls an Observable object's notifyObservers method to
	 * have all the object's observers notified of the change.
	 *
	 * @param	o   the Observable object.
	 * @param	arg an argument passed to the notifyObservers method.
	 */
	public void update(Observable o, Object arg)
	{
		// Every hint type triggers a full refill, including HINT_BOUNDARY.
		fillTopWidthDS();
	}
}
