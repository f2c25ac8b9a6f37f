/*
 * Supplies chart and table data for profiles along rivers of one hydraulic quantity, chosen by the
 * hydrograph code, with one series per selected river and selected time. It observes the
 * controller. A time or river selection hint triggers a rebuild, but only while something observes
 * this object. calcChartModel lays out the series and takes x values from cross-section locations.
 * It then has readHydraulicValues fill the y values from the binary file that findHydraulicFile
 * picks. For water surface with a single river, an invert series is appended. The anonymous table
 * model reads the same _values and recomputes the river/time layout from the controller on every
 * call.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.component.XSection;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

/**
 * Data source for hydraulic profiles along the selected rivers at the selected times.
 */
public class HydraulicsProfileDS extends FWDataSource implements Observer
{
	FWOutputController _controller;
	int _hydrograph;
	/**
	 * Y values per series at index river*timesCount + time, with the invert series last when
	 * present; the table reads this array directly.
	 */
	double _values[][];
    
	public void addObserver(Observer observer)
	{
		// Must come before update, which checks countObservers().
		super.addObserver(observer);
		
	    // Read in all the data now that there is an observer
	    update(_controller, FWOutputController.HINT_TIME_SELECT);
	}

	/**
	 * The constructor computes the model immediately from the current selection, before any
	 * observer registers.
	 */
	public HydraulicsProfileDS(FWOutputController controller, int hydrograph)
	{
		super();

		_id = hydrograph;
		_hydrograph = hydrograph;
		_controller = controller;
		_controller.addObserver(this);
		
		// Initialize chart attributes
		calcChartModel(_chart_model);
        _chart_props = createChartProps();
		_table_model = createTableModel();
	}

	public void calcChartModel(JCDefaultDataSource chart_model)
	{
        River rivers[] = _controller.get_selectedRivers();
        Time times[] = _controller.get_selectedTimes();
        
		// With no selected river or time the chart gets empty data and _values keeps its previous
		// contents.
		if (rivers.length == 0 || times.length == 0)
        {
			chart_model.setName("");
			chart_model.setData(new double[0][0], new double[0][0]);
        }
		else
		{
            // Allocate xvalues and values for each selected (river, time) combination
			int num_series = rivers.length * times.length;
            // Example: one river and 3 times gives 4 series, the 4th being the invert; two rivers
            // and 3 times gives 6 series and no invert.
            if (_hydrograph == FWConstants.HYDRAULIC_H && rivers.length == 1) {
                num_series = times.length + 1; // include invert
            }
			String series_labels[] = new String[num_series];
			double xvalues[][] = new double[num_series][];
			_values = new double[num_series][];
			
			// System-wide location indices of each river's first and last cross section, marking
			// the slice of each time record that belongs to that river.
			int begin_loc_idxs[] = new int[rivers.length];
			int end_loc_idxs[] = new int[rivers.length];

            // Convert times to integer indices
		    int time_idxs[] = new int[times.length];
		    for (int i = 0; i < times.length; i++) {
		    	// File time indices in selection order; readHydraulicValues only moves forward, so
		    	// the selection is expected in increasing time order.
		    	time_idxs[i] = _controller.get_system().findTimeIdx(times[i]);
		    }

            // Get the final rivers system time
	    	double max_time = _controller.get_system().maxTime(); 

	    	for (int i = 0; i < rivers.length; i++)
	        {
	            // Allocate xs x values and y values only once
	        	String riv_name = rivers[i].get_name();
	        	XSection xsections[] = rivers[i].get_xsection_mgr().get_xsections();
	        	int num_points = xsections.length;
				begin_loc_idxs[i] = _controller.get_system().findLocationIdx(xsections[0]);
				end_loc_idxs[i] = _controller.get_system().findLocationIdx(xsections[num_points - 1]);

				for (int j = 0; j < times.length; j++)
	            {
		        	// Example: with 3 times, river 1 at time 2 is series 5, the same formula
		        	// readHydraulicValues and getValueAt use.
		        	int series = (i * times.length) + j;
		        	xvalues[series] = new double[num_points];
		        	_values[series] = new double[num_points];
		        	double time_value = FWConstants.convertTime(times[j].get_value(), max_time);
	 			 	series_labels[series] = new StringBuffer(String.valueOf(riv_name)).append(" @ ").append(time_value).toString();
				 	for (int k = 0; k < num_points; k++) {
				 		xvalues[series][k] = xsections[k].get_xt();
				 	}
	            }
                
                // Plot river invert
                if (_hydrograph == FWConstants.HYDRAULIC_H && rivers.length == 1) {
             	    // The invert comes from cross-section data, not the file; the reader only
             	    // writes series below rivers.length*times.length, so it never overwrites this
             	    // one.
             	    xvalues[num_series-1] = new double[num_points];
             	    _values[num_series-1] = new double[num_points];
				    series_labels[num_series-1] = new StringBuffer(String.valueOf(riv_name)).append(" - Invert").toString();
                    for (int k = 0; k < num_points; k++) {
                    	xvalues[num_series-1][k] = xsections[k].get_xt();
                    	_values[num_series-1][k] = xsections[k].get_invert();
                    }
                }
	        }

	    	// Fills _values in place, writing endLoc-beginLoc+1 values per series into arrays
	    	// sized num_points.
	    	readHydraulicValues(time_idxs, begin_loc_idxs, end_loc_idxs, _values);
	    	
			// Plot the time/value coordinate pairs
            chart_model.setName(new StringBuffer("River @ ").append(FWConstants.getTimeLabel(_controller.get_system().maxTime())).toString());
			chart_model.setSeriesLabels(series_labels);
			chart_model.setData(xvalues, _values);
		}
	}

	public DefaultChartProps createChartProps()
	{
		DefaultChartProps chart_props = new DefaultChartProps();

		String ftMt = "ft";
		String miKm = "mi";
		// A metric flag of 1 switches to km and mt; the switch also sets _title, and an unknown
		// code leaves the y label and title unset.
		if (_controller.get_system().get_metric() == 1)
		{
			ftMt = "mt";
			miKm = "km";
		}
		chart_props.set_xaxis_label(new StringBuffer("River Location (").append(miKm).append(")").toString());
    
		switch (_hydrograph)
		{
			case FWConstants.HYDRAULIC_H: 
				_title = "Water Surface";
				chart_props.set_yaxis_label(new StringBuffer("Elevation (").append(ftMt).append("-msl)").toString());
				break;

			case FWConstants.HYDRAULIC_V:
				_title = "Velocity";
				chart_props.set_yaxis_label(new StringBuffer("Velocity (").append(ftMt).append("/sec)").toString());
				break;

			case FWConstants.HYDRAULIC_A:
				_title = "Active Area";
				chart_props.set_yaxis_label(new StringBuffer("Area (sq-").append(ftMt).append(")").toString());
				break;

			case FWConstants.HYDRAULIC_B:
				_title = "Active Topwidth";
				chart_props.set_yaxis_label(new StringBuffer("Width (").append(ftMt).append(")").toString());
				break;

			case FWConstants.HYDRAULIC_BT:
				_title = "Total Topwidth";
				chart_props.set_yaxis_label(new StringBuffer("Width (").append(ftMt).append(")").toString());
				break;

			case FWConstants.HYDRAULIC_Q:
				_title = "Discharge";
				chart_props.set_yaxis_label("Discharge (1000 cfs)");
				break;

			case FWConstants.HYDRAULIC_MANN_N:
				_title = "Roughness";
				chart_props.set_yaxis_label("Manning N");
				break;

			case FWConstants.HYDRAULIC_FROUDE:
				_title = "Froude Number";
				chart_props.set_yaxis_label("Froude Number");
				break;

			case FWConstants.HYDRAULIC_QL:
				_title = "Lateral Flow";
				chart_props.set_yaxis_label("Lateral Flow (1000 cfs)");
				break;

			default:
		}

		return chart_props;
	}

	public AbstractTableModel createTableModel()
	{
		return new AbstractTableModel()
		{
			public int getRowCount()
			{
                // One row per location of each selected river, stacked in selection order.
                int rows = 0;

                River rivers[] = _controller.get_selectedRivers();
                
                for (int i = 0; i < rivers.length; i++) {
                	rows += rivers[i].get_num_loc();
                }
                return rows;
			}

			public int getColumnCount()
			{
                int columns;
                
                // Invert only applies to Water Surface hydrograph
                if (_hydrograph == FWConstants.HYDRAULIC_H) {
                	columns = _controller.get_selectedTimes().length + 3; // river, x vals, invert
                }
                else {
	                columns = _controller.get_selectedTimes().length + 2; // river, x vals
                }

                // Right justify value columns
                boolean right_justify[] = new boolean[columns];
                // Starts at 1 so the river name column stays left-justified.
                for (int i = 1; i < columns; i++)
                    right_justify[i] = true;
                set_right_justify(right_justify);
                
                return columns;
			}

			public String getColumnName(int column)
			{
				String miKm = "mi";
				if (_controller.get_system().get_metric() == 1)
				{
					miKm = "km";
				}
                
                if (column == 0) {
                	return "River";
                }
                else if (column == 1) {
                	return new StringBuffer("Location (").append(miKm).append(")").toString();
                }
                else if ((_hydrograph == FWConstants.HYDRAULIC_H) && (column-- == 2)) {
                	return "Invert";
                }
                else {

                    Time time = _controller.get_selectedTimes()[column-2];
                    double value = FWConstants.convertTime(time.get_value(), _controller.get_system().maxTime());

                    switch (_hydrograph)
                    {
    				  case FWConstants.HYDRAULIC_H:
    					return new StringBuffer("Elevation @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_V:
    					return new StringBuffer("Velocity @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_A:
    					return new StringBuffer("Area @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_B:
    					return new StringBuffer("Width @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_BT:
    					return new StringBuffer("Width @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_Q:
    					return new StringBuffer("Discharge @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_MANN_N:
    					return new StringBuffer("Manning N @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_FROUDE:
    					return new StringBuffer("Froude Number @ TT=").append(value).toString();

    				  case FWConstants.HYDRAULIC_QL:
    					return new StringBuffer("Lateral Flow @ TT=").append(value).toString();
                    }
                       
                }
				return null;
			}

			public Object getValueAt(int row, int column)
			{
                River rivers[] = _controller.get_selectedRivers();
                River curr_river = null;
                
                // Adjust row index relative to first river
                int i = 0;
                // Subtracts each river's location count until row falls inside one; with counts 5
                // and 8, row 7 becomes row 2 of the second river with i = 1.
                for ( ; i < rivers.length; i++) {
                	curr_river = rivers[i];
                	int num_loc = curr_river.get_num_loc();
                	
                	if (row < num_loc)
                		break;
                	else row -= num_loc;
                }

                if (column == 0) // asking for river
                	return curr_river.get_name();

                XSection curr_xs = curr_river.get_xsection_mgr().get_xsections()[row];
                
                // Modifies column to offset river column, x value column
                if (column == 1) // asking for x value
                    return FWConstants.convertValue(curr_xs.get_xt(), 3);

                // Invert only applies to Water Surface hydrograph
                else if ((_hydrograph == FWConstants.HYDRAULIC_H) && (column-- == 2)) {
                	return FWConstants.convertValue(curr_xs.get_invert(), 2);
                }
                
                // Select river data based on river index and time column
                int timeIdx = column - 2;
                int seriesIdx = (i * _controller.get_selectedTimes().length) + timeIdx;
                int pointIdx = row;

                // Series emptied after an end of file have length 0, so all their rows return
                // null.
                if (pointIdx >= _values[seriesIdx].length)
                		return null;

                // Discharge and lateral flow use 3 decimals, Manning n 4, all others 2.
                switch (_hydrograph)
                {
                  case FWConstants.HYDRAULIC_Q:
                  case FWConstants.HYDRAULIC_QL:
                  	return FWConstants.convertValue(_values[seriesIdx][pointIdx], 3);

                  case FWConstants.HYDRAULIC_MANN_N:
                  	return FWConstants.convertValue(_values[seriesIdx][pointIdx], 4);

                  default:
                  	return FWConstants.convertValue(_values[seriesIdx][pointIdx], 2);
                }
			}
		};
	}

    /**
     *	Given a hydrograph constant, find the filename that stores that node.
     */
    public String findHydraulicFile(int hydrograph)
    {
    	// Each code maps to a fixed suffix on the system base path; an unknown code returns null,
    	// and the resulting failure in readHydraulicValues is caught and printed there.
    	String basePath = _controller.get_system().get_base_path();
        switch (hydrograph)
        {
          case FWConstants.HYDRAULIC_H:
            return new StringBuffer(String.valueOf(basePath)).append(".TTH").toString();

          case FWConstants.HYDRAULIC_V:
            return new StringBuffer(String.valueOf(basePath)).append(".TTV").toString();

          case FWConstants.HYDRAULIC_A:
            return new StringBuffer(String.valueOf(basePath)).append(".TTA").toString();

          case FWConstants.HYDRAULIC_B:
            return new StringBuffer(String.valueOf(basePath)).append(".TTB").toString();

          case FWConstants.HYDRAULIC_BT:
            return new StringBuffer(String.valueOf(basePath)).append(".TTBT").toString();

          case FWConstants.HYDRAULIC_Q:
            return new StringBuffer(String.valueOf(basePath)).append(".TTQ").toString();

          case FWConstants.HYDRAULIC_MANN_N:
            return new StringBuffer(String.valueOf(basePath)).append(".TTMN").toString();

          case FWConstants.HYDRAULIC_FROUDE:
            return new StringBuffer(String.valueOf(basePath)).append(".TTFR").toString();

          case FWConstants.HYDRAULIC_QL:
            return new StringBuffer(String.valueOf(basePath)).append(".TTQL").toString();

          default:
            return null;
        }
    }
    
    /**
     * Reads each selected time's location slices into values at series river*times + time. The
     * stream only moves forward. timePtr is the 1-based time to measure the next time skip from,
     * and locPtr is the 1-based location position within the current time.
     */
    public void readHydraulicValues(int selectedTime[], int beginLoc[], int endLoc[], double values[][])
    {
        // Read in the raw binary values from the selected river, location(s),
        // and time(s).  The data must be transformed into location values.

        int timeIdx = 0;
        // Open the data file
        try (ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(findHydraulicFile(_hydrograph))))) {
            // Total locations across all rivers, used as the width of a time record in floats.
            int numLocs = _controller.get_system().get_total_loc();

            int timePtr = 1;
            for ( ; timeIdx < selectedTime.length; timeIdx++) {

            	// Skip the time column and position at the first location
                long skipBytes = (4 * (numLocs * (selectedTime[timeIdx] - timePtr)));

                // Skip ahead until you reach the next interesting time
                while (skipBytes > 0) {
                    // InputStream.skip may skip fewer bytes than requested, hence the loop until
                    // skipBytes reaches zero.
                    long skipped = stream.skip(skipBytes);
                    if (skipped <= 0) {
                        // Nothing skipped: read one byte to tell end of file from a stall.
                        if (stream.read() < 0)
                            throw new EOFException();
                        skipped = 1;
                    }
                    skipBytes -= skipped;
                }

                int locPtr = 1;
                for (int i = 0; i < beginLoc.length; i++) {
                    // Skip ahead until you reach the starting location
                	stream.skip(4 * (beginLoc[i] - locPtr));

                	// Reads endLoc-beginLoc+1 consecutive floats for river i into positions 0
                	// onward of its series.
                	for (int j = 0; j < endLoc[i] - beginLoc[i] + 1; j++)
                	{
	                    // Read in the hydrograph value
                        float value = 0;
                        try {
                            value = stream.readFloat();
                        }
                        catch (EOFException e) {
                            // End of file is rethrown so the outer handler can empty the remaining
                            // series; any other read error stores 0.
                            throw e;
                        }
                        catch (Exception e) {
                            value = 0;
                        }
	                    values[(i * selectedTime.length) + timeIdx][j] = value;
                	}

                    // Next location pointer
                    locPtr = endLoc[i] + 1;
                }
                // Skip ahead to the next time column
                stream.skip(4 * ((numLocs + 1) - locPtr));

                // One past the time just read, so the next skip counts only the records in
                // between.
                timePtr = selectedTime[timeIdx] + 1;
            }

    	}
        catch (EOFException e) {
        	// The file ended: every river's series for this and each later time gets empty values
            for ( ; timeIdx < selectedTime.length; timeIdx++) {
                for (int i = 0; i < beginLoc.length; i++) {
                    // timeIdx still holds the time being read when the file ended, so that time's
                    // partly filled series are replaced too; the invert series is untouched.
                    values[(i * selectedTime.length) + timeIdx] = new double[0];
                }
            }
        }

    	catch (Exception e) {
            // Other failures, such as a missing file, only print; _values keeps what was read so
            // far and zeros elsewhere, since its arrays are newly allocated.
            e.printStackTrace();
        }
    }

    public void update(Observable o, Object arg)
    {
        // Rebuilds on a time or river selection change only while observed, notifying observers
        // before and after; chart properties are not rebuilt here.
        Integer hint = (Integer) arg;
        if ((hint == FWOutputController.HINT_TIME_SELECT
          || hint == FWOutputController.HINT_RIVER_SELECT)
         && countObservers() > 0) {
        	setChanged();
        	notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
        	calcChartModel(_chart_model);
        	_table_model.fireTableStructureChanged();
        	setChanged();
        	notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
        }
    }
}
