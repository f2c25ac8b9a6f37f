package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.Color;
import java.util.Vector;

public class FWChartCalc {
	
	
	/*************************************************************************************************
	 *  Compute the minimum value of the vector
	 */
	private static double calcMinimum(Vector vectValues) throws Exception {

		
		// Throws if the vector is empty, so the caller skips that cross section.
		Object oValue = vectValues.firstElement();
		double dValue = toDouble(oValue);
		double min = dValue;
		
		int num = vectValues.size();
		for (int i = 1; i < num; i++)
		{
			oValue = vectValues.elementAt(i);
			dValue = toDouble(oValue);
			if (dValue < min)
			{
				min = dValue;
			}
		}
		return min;
	}
	
	/*************************************************************************************************
	 * Calculate the profile graph data for the specified boundary or reach.
	 */
	public static FWChartData calcProfileGraph(XSectionMgr xsmgr) {
		CrossSection    	xs = null;
		Vector          	vectXT = new Vector();
		Vector          	vectHS = new Vector();
		Vector          	vectYDI = new Vector();
		int					i;
		double				dXT, dHS, dYDI;

		// A cross section whose values cannot be read or converted is dropped entirely, so the
		// three vectors stay the same length.
		int numXS = xsmgr.getNumberOfCrossSections();
		for (i = 0; i < numXS; i++) {
			try {
				xs = xsmgr.getCrossSection(i);
				dXT = toDouble(xs.get_xt());
				dHS = calcMinimum(xs.get_hs());
				dYDI = toDouble(xs.get_ydi());
				vectXT.addElement(new Double(dXT));
				vectHS.addElement(new Double(dHS));
				vectYDI.addElement(new Double(dYDI));
			} catch (Exception e) {
			}
		}

		// Generate the chart data objects
		int num_xs = vectXT.size(); 
		FWChartData data = new FWChartData();
		data.setNumSeries(2);

		// Convert the River Locations (distance from mouth) to a primitive array
		double[] xvalues = new double[num_xs];
		for (i = 0; i < num_xs; i++) {
			xvalues[i] = ((Double)vectXT.elementAt(i)).doubleValue();
		}

		// Set the first series data (YDI values)
		double max = (num_xs > 0) ? ((Double)vectYDI.elementAt(0)).doubleValue() : 0;
		double[] yvalues1 = new double[num_xs];
		for (i = 0; i < num_xs; i++) {
			yvalues1[i] = ((Double)vectYDI.elementAt(i)).doubleValue();
			if (yvalues1[i] > max) {
				max = yvalues1[i];
			}
		}
		data.setSeriesValue(0, xvalues, yvalues1);

		// Set the second series data (HS values)
		double min = (num_xs > 0) ? ((Double)vectHS.elementAt(0)).doubleValue() : 0;
		double[] yvalues2 = new double[num_xs];
		for (i = 0; i < num_xs; i++) {
			yvalues2[i] = ((Double)vectHS.elementAt(i)).doubleValue();
			if (yvalues2[i] < min) {
				min = yvalues2[i];
			}
		}
		data.setSeriesValue(1, xvalues, yvalues2);

		String[] labels = { "YDI", "HS" };
		data.setSeriesLabels(labels);
		data.setDataSourceName(((FWComponent)xsmgr.getParent()).getVisibleName());

		java.awt.Color[]    colors = { java.awt.Color.blue, java.awt.Color.green };
		data.setSeriesColors(colors);

		if (getMetric() == 0) {
			data.setXAxisLabel("River Location (mile)");
			data.setYAxisLabel("Elevation (feet)");
		} else {
			data.setXAxisLabel("River Location (km)");
			data.setYAxisLabel("Elevation (meters)");
		}
		data.setChartType(8);
		// Round off the minimum to whole number for KLG
		long yaxisMin = (long) ((2*min) - max);
		data.setYAxisMin(yaxisMin/10*10);
		return data;
	}
	/*************************************************************************************************
	 * Calculate the cross section graph data for the specified cross section.
	 */
	public static FWChartData calcXSGraph(CrossSection xs) {
	   
		int			numRows		= 0;		// number of rows in the topo table
		int			pointsCount	= 0;		// number of points in the plot
		int			firstRow	= 0;		// first row processed
		int			lastRow		= 0;		// last row processed
		double		maxWidth	= 0;		// widest point on the X Axis
		double		maxHeight	= 0;		// max HS value (on the Y Axis)
		double		minHeight	= 0;		// lower HS value (on the Y Axis)
		double		belowRiver	= 0;		// 1/5 of the height range below the minimum.
		
		double		thisWidth	= 0;		// the width between the left and right block
		double		diffWidth	= 0;		// the amount that the river is not the widest
		double		halfDiffWidth = 0;		// half the difference - used to center the plot
		boolean		startsWide = false;		// true if the first row has the greater HS value
		
		double		yPlot		= 0;		// the point currently being plotted (in the y direction)
		double		xPlot		= 0;		// the point currently being plotted (in the x direction)
		
		// arrays passed to the JCChart data model view
		double[]	xPoints		= null;
		double[]	yPoints		= null;
		
		int nextCoordinate		= 0;
		
		
	    FWChartData data;
	    Vector vectHS = null;
        Vector vectBS = null;
		Vector vectBSL = null;
		Vector vectBSR = null;
		Vector vectBSS = null;  
		

		
		// Each row gives one point on the left bank and one on the right, hence twice as many
		// points as rows.
		numRows = xs.getTopographyTable().getNRows();
		lastRow		= numRows - 1;
		pointsCount		= (numRows * 2);
		
		// Convert the cross section topography table to primitive arrays
		double[] hs = new double[numRows]; 
		double[] bs = new double[numRows]; 
		double[] bsl = new double[numRows]; 
		double[] bsr = new double[numRows]; 
		double[] bss = new double[numRows]; 
		
		xPoints			= new double[pointsCount];
		yPoints			= new double[pointsCount];	
		

        // need to marshall the vectors and validate the data before passing it to JCChart
        try {
            vectHS = xs.get_hs();
            vectBS = xs.get_bs();
			vectBSL = xs.get_bsl();
			vectBSR = xs.get_bsr();
			vectBSS = xs.get_bss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        

		// put the bank locations in the arrays
		try
		{
			for (int i=0;i< numRows;i++)
			{
				hs[i] = toDouble(vectHS.elementAt(i));
				bs[i] = toDouble(vectBS.elementAt(i));
				bsl[i] = toDouble(vectBSL.elementAt(i));
				bsr[i] = toDouble(vectBSR.elementAt(i));
				bss[i] = toDouble(vectBSS.elementAt(i));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// At this point we have the river banks in arrays


		// we don't know whether the river gets wider towards the bottom or towards the top

		if (numRows == 0)
		{
			// no topography rows, so there is nothing to plot
		}
		else if (hs[firstRow] > hs[lastRow])
		{
			// The first row is the highest and is taken as the widest
			startsWide	= true;
			maxHeight	= hs[firstRow];										// highest HS
			maxWidth	= bs[firstRow] + bsl[firstRow] + bsr[firstRow] + bss[firstRow];		// widest width
			minHeight	= hs[lastRow];										// lowest HS
			double lowerwidth = (bs[lastRow] + bsl[lastRow] + bsr[lastRow] + bss[lastRow]);

		}
		else
		{
			// The last row is the highest and is taken as the widest
			startsWide	= false;
			maxHeight	= hs[lastRow];										// highest HS
			maxWidth	= bs[lastRow] + bsl[lastRow] + bsr[lastRow] + bss[lastRow];	// widest width
			minHeight	= hs[firstRow];										// lowest HS
			double lowerwidth = bs[firstRow] + bsl[firstRow] + bsr[firstRow] + bss[firstRow];
		}
		

		// The outline is built as one continuous series: the left side points first,
		//  then the right side points in reverse order.
		if (startsWide)
		{
			// Left side from the first row to the last row
			for (int idx = firstRow; idx <= lastRow; idx++)
			{
				yPlot = hs[idx];
				thisWidth = bs[idx] + bsl[idx] + bsr[idx] + bss[idx];
				// Each row is centered inside the widest row, e.g. max width 100 and this width 60
				// put the banks at x 20 and 80.
				diffWidth = maxWidth -  thisWidth;
				halfDiffWidth = diffWidth / 2.0;
				
				xPlot = halfDiffWidth;									// insert the value at the same height on the left
				xPoints[nextCoordinate] = xPlot;
				yPoints[nextCoordinate] = yPlot;
				nextCoordinate++;
			}
			// Walking back in reverse closes the outline as one polygon instead of zigzagging
			// across it.
			for (int idx = lastRow; idx >= firstRow; idx--)
			{
				yPlot = hs[idx];
				thisWidth = bs[idx] + bsl[idx] + bsr[idx] + bss[idx];
				diffWidth = maxWidth -  thisWidth;
				halfDiffWidth = diffWidth / 2.0;
				xPlot = halfDiffWidth + thisWidth;							// insert the value at the same height on the right side
				xPoints[nextCoordinate] = xPlot;
				yPoints[nextCoordinate] = yPlot;
				nextCoordinate++;
			}
		}
		else
		{
			// Left side from the last row to the first row
			for (int idx = lastRow; idx >= firstRow; idx--)
			{
				yPlot = hs[idx];
				thisWidth = bs[idx] + bsl[idx] + bsr[idx] + bss[idx];
				diffWidth = maxWidth -  thisWidth;
				halfDiffWidth = diffWidth / 2.0;
				
				xPlot = halfDiffWidth;									// insert the value at the same height on the left
				xPoints[nextCoordinate] = xPlot;
				yPoints[nextCoordinate] = yPlot;
				nextCoordinate++;
			}
			for (int idx = firstRow; idx <= lastRow; idx++)
			{	
				yPlot = hs[idx];
				thisWidth = bs[idx] + bsl[idx] + bsr[idx] + bss[idx];
				diffWidth = maxWidth -  thisWidth;
				halfDiffWidth = diffWidth / 2.0;
				
				xPlot = halfDiffWidth + thisWidth;							// insert the value at the same height on the right side
				xPoints[nextCoordinate] = xPlot;
				yPoints[nextCoordinate] = yPlot;
				nextCoordinate++;
			}
		}
		// now the points are is a coordinate format and we can plot them.
		
		// belowRiver is a little lower than the lowest point
		belowRiver = minHeight - ((maxHeight - minHeight) / 5.0);


		data = new FWChartData();

		data.setNumSeries(1);
		
		data.setSeriesValue(0, xPoints, yPoints);
		
		data.setDataSourceName(((FWComponent)xs.getParent()).getVisibleName());


		java.awt.Color[]    colors = { java.awt.Color.green};
		data.setSeriesColors(colors);

		if (getMetric() == 0) {
			data.setXAxisLabel("River Width (feet)");
			data.setYAxisLabel("River Height (feet)");
		} else {
			data.setXAxisLabel("River Width (meters)");
			data.setYAxisLabel("River Height (meters)");
		}

		data.setChartType(8);
		data.setYAxisMin(belowRiver);
		
		// return the data to the caller for display
		return data;
	}
	
	/*************************************************************************************************
	 * Get the System Metric
	 */
	private static int getMetric() {       
		int metric;
		try {
			// Falls back to 0 (imperial labels) if the system setting cannot be read.
			metric = FWSystem.instance().get_metric();
		} catch (Exception e) { 
			metric = 0; 
		}
		return metric;
	}
	/*************************************************************************************************
	 * Convert a generic object to a double. Throws an exception if conversion not possible.
	 */

	private static double toDouble(Object oValue) throws Exception {
		/* Try to handle oValue as a Number or String */
		if (oValue instanceof Number) {
			double dValue = ((Number)oValue).doubleValue();
			return dValue;
		}
		else if (oValue instanceof String) {
			String emptyString = "";
			String workString = (String)oValue;
			if (workString.equalsIgnoreCase(emptyString))
			{
				// an empty string is treated as zero
				double nothing = 0.0d;
				return nothing;
			}
			else
			{
				// Convert the String value to a double
				return Double.valueOf((String)oValue).doubleValue();
			}
		}
		else
		{
			throw new Exception("Object cannot be converted to a double value.");
		}
	}
}
