package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.XSection;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Chart and table source for cross section topography. It observes the output controller and
 * rebuilds whenever the model or the selection changes. Each topography table holds columns in
 * this order: 0 HS (heights), 1 BS, 2 BSS, 3 BSL, 4 BSR.
 */
public class TopographyDS extends FWDataSource implements Observer {
  
  FWOutputController _controller;

 /* ################################ CONSTRUCTORS ############################# */
  
  /**
   * Creates a new TopographyDS which observes the given controller for the
   * system and the selected cross sections.
   *
   * @param controller The output controller supplying the data.
   */
  public TopographyDS (FWOutputController controller) {
    super();
    _id = FWConstants.TOPOGRAPHY;
    _title = "XSection Plot";
    _change_scale = true;
    
    // The observer is registered before the first build. Then calcChartModel and createChartProps
    // can read the controller, and the table model can use _chart_props.
    _controller = controller;    
    _controller.addObserver(this);
    
    calcChartModel(_chart_model);
    _chart_props = createChartProps();
    _table_model = createTableModel();
    
    return;
  } // constructor
  
 /* ################################## METHODS ################################## */
 
  
  /**
   * Updates the data, properties and table model to reflect the current selection.
   */
  public void addObserver(Observer o) {
    // A newly added observer gets an immediate rebuild. The call comes after super.addObserver, so
    // countObservers() is at least one and update does not skip the work.
    super.addObserver(o);
    update(_controller, FWOutputController.HINT_XS_SELECT);
  }
  
  /**
   * Update the chart model based on the currently selected cross sections.
   */
  public void calcChartModel(JCDefaultDataSource chart_model) {
    String[] labels = {"BS", "BSL", "BSR", "BSS-Left", "BSS-Right", "Ground"};
    String datasrc = "";
    XSection[] xsections = _controller.get_selectedXS();
        
    // Handle null cases, i.e. no xsections or no gage selected
    if (xsections.length == 0) {
      chart_model.setName("");
      chart_model.setSeriesLabels(null);
      chart_model.setData(new double[0][0], new double[0][0]);
      return;
    }
    if(_controller.get_xs_view() == FWOutputController.VIEW_GAGES &&
       xsections[0].get_gage() == null) {
      chart_model.setName("");
      chart_model.setSeriesLabels(null);
      chart_model.setData(new double[0][0], new double[0][0]);
      return;
    }

    double [][] xvalues;
    double [][] yvalues;
    
    // Topography of a single cross section.
    if (xsections.length == 1) {
      XSection xs = xsections[0];
      if(_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
        datasrc = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(
                  xs.get_gage().get_name()).toString();
      } else {
        datasrc = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(
                  xs.get_xt()).toString();
      }      
      Vector vectTop = xs.get_topography_tbl();

      // Create the arrays for each series.
      int rows = ((Vector)vectTop.elementAt(0)).size();
      double[] bssl_x = new double[rows + 1];
      double[] bssl_y = new double[rows + 1];

      double[] bsl_x = new double[rows + 1];
      double[] bsl_y = new double[rows + 1];

      double[] bs_x = new double[2];
      double[] bs_y = new double[2];

      double[] bsr_x = new double[rows + 1];
      double[] bsr_y = new double[rows + 1];

      double[] bssr_x = new double[rows + 1];
      double[] bssr_y = new double[rows + 1];

      double[] grnd_x = new double[2 * rows + 2];
      double[] grnd_y = new double[2 * rows + 2];

      // Create the component vectors.
      Vector vectHS = (Vector)vectTop.elementAt(0);
      Vector vectBS = (Vector)vectTop.elementAt(1);
      Vector vectBSS = (Vector)vectTop.elementAt(2);
      Vector vectBSL = (Vector)vectTop.elementAt(3);
      Vector vectBSR = (Vector)vectTop.elementAt(4);

      // Load the tables
      double minHeight = ((Double)vectHS.elementAt(0)).doubleValue();
      double maxHeight = ((Double)vectHS.elementAt(vectHS.size() - 1)).doubleValue();
      double maxLWidth = calcMaxLWidth(vectTop);
      double maxRWidth = calcMaxRWidth(vectTop);

      // Left row for BS
      bs_x[0] = -1 * maxLWidth;
      bs_y[0] = maxHeight;
      // Right row for BS
      bs_x[1] = maxRWidth;
      bs_y[1] = maxHeight;
      // Left row for BSL
      bsl_x[rows] = -1 * maxLWidth;
      bsl_y[rows] = maxHeight;
      // Left row for BSS
      bssl_x[rows] = -1 * maxLWidth;
      bssl_y[rows] = maxHeight;
      // Right row for BSR
      bsr_x[rows] = maxRWidth;
      bsr_y[rows] = maxHeight;
      // Right row for BSS
      bssr_x[rows] = maxRWidth;
      bssr_y[rows] = maxHeight;
      // Left row for Ground
      grnd_x[0] = -1 * maxLWidth;
      grnd_y[0] = maxHeight;
      // Right row for Ground
      grnd_x[2 * rows + 1] = maxRWidth;
      grnd_y[2 * rows + 1] = maxHeight;

      for (int i = 0; i < rows; i++) {
        // set the data bounds for the bank stations
        Double BS = (Double)vectBS.elementAt(i);
        // A missing entry in any width column counts as zero width. calcLWidth, calcRWidth and the
        // table totals follow the same rule, so the plotted extents agree with them.
        double bs = (BS == null) ? 0 : BS.doubleValue();
        bsl_x[i] = -1 * (bs / 2);
        bsr_x[i] = (bs / 2);

        Double BSL = (Double)vectBSL.elementAt(i);
        double bsl = (BSL == null) ? 0 : BSL.doubleValue();
        bssl_x[i] = bsl_x[i] - bsl;

        Double BSR = (Double)vectBSR.elementAt(i);
        double bsr = (BSR == null) ? 0 : BSR.doubleValue();
        bssr_x[i] = bsr_x[i] + bsr;

        Double BSS = (Double)vectBSS.elementAt(i);
        double bss = (BSS == null) ? 0 : BSS.doubleValue();
        // The ground outline is one closed trace. Index 0 is the top-left corner. Indices rows
        // down to 1 are the left side, going from the lowest height upward as the index falls.
        // Indices rows+1 up to 2*rows are the right side, from the lowest height upward. The last
        // index is the top-right corner. For example, with rows = 3, left points go to indices 3,
        // 2 and 1, right points go to 4, 5 and 6, and the corners are 0 and 7.
        grnd_x[rows - i] = bssl_x[i] - (bss / 2);
        // BSS is split evenly, half outside the left extension and half outside the right one. For
        // example, BS = 100, BSL = 30 and BSS = 20 put the left ground at -(50 + 30 + 10) = -90.
        // This is exactly what calcLWidth returns for that row.
        grnd_x[rows + 1 + i] = bssr_x[i] + (bss / 2);

        // Save the heights
        double hs = ((Double)vectHS.elementAt(i)).doubleValue();
        bssl_y[i] = hs;
        bsl_y[i] = hs;
        bsr_y[i] = hs;
        bssr_y[i] = hs;
        grnd_y[rows - i] = hs;
        grnd_y[rows + 1 + i] = hs;
      } // for

      xvalues = new double[6][]; 
      xvalues[0] = bs_x;
      xvalues[1] = bsl_x;
      xvalues[2] = bsr_x;
      xvalues[3] = bssl_x;
      xvalues[4] = bssr_x;
      xvalues[5] = grnd_x;
      
      yvalues = new double[6][];
      yvalues[0] = bs_y;
      yvalues[1] = bsl_y;
      yvalues[2] = bsr_y;
      yvalues[3] = bssl_y;
      yvalues[4] = bssr_y;
      yvalues[5] = grnd_y;
      
    // Multiple cross sections - Total width plot  
    } else {
      datasrc = "Total Width";
      // Each series label is replaced by the section's name, so there is one label per ground
      // outline.
      labels = new String[xsections.length];
      
      xvalues = new double[xsections.length][]; 
      yvalues = new double[xsections.length][];
      
      // One ground outline per cross section.
      for (int j = 0; j < xsections.length; j++) {
        XSection xs = xsections[j];
        
        if(_controller.get_xs_view() == FWOutputController.VIEW_GAGES) {
          labels[j] = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(
                    xs.get_gage().get_name()).toString();
        } else {
          labels[j] = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(
                    xs.get_xt()).toString();
        }
        
        Vector vectTop = xs.get_topography_tbl();

        // Create the arrays for each series.
        int rows = ((Vector)vectTop.elementAt(0)).size();
        double[] bssl_x = new double[rows + 1];
        double[] bssl_y = new double[rows + 1];
  
        double[] bsl_x = new double[rows + 1];
        double[] bsl_y = new double[rows + 1];
  
        double[] bs_x = new double[2];
        double[] bs_y = new double[2];
  
        double[] bsr_x = new double[rows + 1];
        double[] bsr_y = new double[rows + 1];
  
        double[] bssr_x = new double[rows + 1];
        double[] bssr_y = new double[rows + 1];
  
        double[] grnd_x = new double[2 * rows + 2];
        double[] grnd_y = new double[2 * rows + 2];
  
        // Create the component vectors.
        Vector vectHS = (Vector)vectTop.elementAt(0);
        Vector vectBS = (Vector)vectTop.elementAt(1);
        Vector vectBSS = (Vector)vectTop.elementAt(2);
        Vector vectBSL = (Vector)vectTop.elementAt(3);
        Vector vectBSR = (Vector)vectTop.elementAt(4);
  
        // Load the tables
        double minHeight = ((Double)vectHS.elementAt(0)).doubleValue();
        double maxHeight = ((Double)vectHS.elementAt(vectHS.size() - 1)).doubleValue();
        double maxLWidth = calcMaxLWidth(vectTop);
        double maxRWidth = calcMaxRWidth(vectTop);
  
        // Left row for BS
        bs_x[0] = -1 * maxLWidth;
        bs_y[0] = maxHeight;
        // Right row for BS
        bs_x[1] = maxRWidth;
        bs_y[1] = maxHeight;
        // Left row for BSL
        bsl_x[rows] = -1 * maxLWidth;
        bsl_y[rows] = maxHeight;
        // Left row for BSS
        bssl_x[rows] = -1 * maxLWidth;
        bssl_y[rows] = maxHeight;
        // Right row for BSR
        bsr_x[rows] = maxRWidth;
        bsr_y[rows] = maxHeight;
        // Right row for BSS
        bssr_x[rows] = maxRWidth;
        bssr_y[rows] = maxHeight;
        // Left row for Ground
        grnd_x[0] = -1 * maxLWidth;
        grnd_y[0] = maxHeight;
        // Right row for Ground
        grnd_x[2 * rows + 1] = maxRWidth;
        grnd_y[2 * rows + 1] = maxHeight;
  
        for (int i = 0; i < rows; i++) {
          // set the data bounds for the bank stations
          Double BS = (Double)vectBS.elementAt(i);
          double bs = (BS == null) ? 0 : BS.doubleValue();
          bsl_x[i] = -1 * (bs / 2);
          bsr_x[i] = (bs / 2);
  
          Double BSL = (Double)vectBSL.elementAt(i);
          double bsl = (BSL == null) ? 0 : BSL.doubleValue();
          bssl_x[i] = bsl_x[i] - bsl;
  
          Double BSR = (Double)vectBSR.elementAt(i);
          double bsr = (BSR == null) ? 0 : BSR.doubleValue();
          bssr_x[i] = bsr_x[i] + bsr;
  
          Double BSS = (Double)vectBSS.elementAt(i);
          double bss = (BSS == null) ? 0 : BSS.doubleValue();
          grnd_x[rows - i] = bssl_x[i] - (bss / 2);
          grnd_x[rows + 1 + i] = bssr_x[i] + (bss / 2);
  
          // Save the heights
          double hs = ((Double)vectHS.elementAt(i)).doubleValue();
          bssl_y[i] = hs;
          bsl_y[i] = hs;
          bsr_y[i] = hs;
          bssr_y[i] = hs;
          grnd_y[rows - i] = hs;
          grnd_y[rows + 1 + i] = hs;
        } // for
  
        xvalues[j] = grnd_x;
        yvalues[j] = grnd_y;
      } // for each cross section
    } // if-else
    
    chart_model.setName(datasrc);
    chart_model.setSeriesLabels(labels);
    chart_model.setData(xvalues, yvalues);
    
    return;
  } // calcChartModel
  
  
  /**
   * Calculates the left side width of the specified total width section.
   * @param vectTop The topography table for the current section.
   * @return Left side width.
   */
  protected double calcLWidth (Vector vectTop, int indexTW) {
    // Left width = BS/2 + BSS/2 + BSL. For example, 100, 20 and 30 give 50 + 10 + 30 = 90. Null
    // entries add nothing.
    double rc = 0;   // The return code
    Double bs_val; // BS value in a table

    // Add on width for bank stations
    Vector vectBS = (Vector)vectTop.elementAt(1);
    bs_val = (Double)vectBS.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue() / 2.0;

    // Add on width for left use surcharge storage
    Vector vectBSS = (Vector)vectTop.elementAt(2);
    bs_val = (Double)vectBSS.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue() / 2.0;

    // Add on width for left extension
    Vector vectBSL = (Vector)vectTop.elementAt(3);
    bs_val = (Double)vectBSL.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue();

    return rc;
  } // calcLWidth
    

  /**
   * Calculates the max left width of all the total width sections.
   * @param vectTop The topography table for the current section.
   * @return side width.
   */
  public double calcMaxLWidth (Vector vectTop) {
    // Starting at zero means the result is never negative. A table with no rows yields 0.
    double max = 0;

    int rows = ((Vector)vectTop.elementAt(0)).size();
    for (int i = 0; i < rows; i++) {
      double width = calcLWidth(vectTop, i);
      if (max < width)
        max = width;
    }

    return max;
  } // calcMaxLWidth


  /**
   * Calculates the max right width of all the total width sections.
   * @param vectTop The topography table for the current section.
   * @return side width.
   */
  public double calcMaxRWidth (Vector vectTop) {
    double max = 0;

    int rows = ((Vector)vectTop.elementAt(0)).size();
    for (int i = 0; i < rows; i++) {
      double width = calcRWidth(vectTop, i);
      if (max < width)
        max = width;
    }

    return max;
  } // calcMaxRWidth


  /**
   * Calculates the right side width of the specified total width section.
   * @param vectTop The topography table for the current section.
   * @return Right side width.
   */
  protected double calcRWidth (Vector vectTop, int indexTW) {
    // Right width = BS/2 + BSS/2 + BSR, which mirrors calcLWidth with the right extension.
    double rc = 0;   // The return code
    Double bs_val; // BS value in a table

    // Add on width for bank stations
    Vector vectBS = (Vector)vectTop.elementAt(1);
    bs_val = (Double)vectBS.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue() / 2.0;

    // Add on the right half of the surcharge storage
    Vector vectBSS = (Vector)vectTop.elementAt(2);
    bs_val = (Double)vectBSS.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue() / 2.0;

    // Add on width for right extension
    Vector vectBSR = (Vector)vectTop.elementAt(4);
    bs_val = (Double)vectBSR.elementAt(indexTW);
    if (bs_val != null)
      rc += bs_val.doubleValue();

    return rc;
  } // calcRWidth
    

  /**
   * Calculates the x-axis scale based on the maximum and minimum x-values
   * for all the cross-sections. This scale will be needed when the 
   * user switches to fixed scale. 
   */
  public void calcScale() {
    XSection[] allXS = _controller.get_availableXS();
    
    // With no sections available, the scale falls back to -100..100.
    if (allXS.length == 0) {
      _chart_props.set_xaxis_min(-100);
      _chart_props.set_xaxis_max(100);
      
      return;
    }
    
    // Find the max and min for a single section first 
    Vector topVect = allXS[0].get_topography_tbl();
    double max_l = calcMaxLWidth(topVect);
    double max_r = calcMaxRWidth(topVect);
    
    // Now check the rest of the cross sections.
    for (int i = 1; i < allXS.length; i++) {
      topVect = allXS[i].get_topography_tbl();
      double curr_l = calcMaxLWidth(topVect);
      double curr_r = calcMaxRWidth(topVect);
      
      if (curr_l > max_l) max_l = curr_l;
      if (curr_r > max_r) max_r = curr_r;
    } 
    
    // Set the Max and Min.
    _chart_props.set_xaxis_min(-1 * max_l);
    _chart_props.set_xaxis_max(max_r);
    
    return;
  } // calcScale
  
    
  /**
   * Creates chart properties appropriate for the current
   * number of cross sections selected.
   */
  public DefaultChartProps createChartProps() {
    DefaultChartProps chart_props = new DefaultChartProps();
   
    String ftMt = "ft";
    // Unit system 1 is metric
    if (_controller.get_system().get_metric() == 1)
      ftMt = "mt";
   
    chart_props.set_xaxis_label("Distance (" + ftMt + ")");
    chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
   
    // Total width uses a different chart type than a single section.
    if (_controller.get_selectedXS().length > 1)
      chart_props.set_chart_type(0);
    else
      chart_props.set_chart_type(8);
   
    // The series colors.
    Color lightBrown = new Color(153, 153, 0);
    // The colors are in the same order as the single-section series: BS, BSL, BSR, BSS-Left,
    // BSS-Right and Ground. Both BSS sides share red.
    Color[] colors =
      {Color.blue, Color.yellow, Color.green, Color.red, Color.red, lightBrown};
    
    chart_props.set_series_colors(colors);
   
    return chart_props;
  } // createChartProps


  /**
   * Creates the table model for the selected cross sections.
   */
  public AbstractTableModel createTableModel() {
    return new AbstractTableModel()
    {
      /**
       * Returns the number of topography rows in the system, or 0 when
       * nothing is selected.
       *
       * @return number of rows
       */
      public int getRowCount() {
        XSection[] xsections = _controller.get_selectedXS();
        
        // An empty selection gives an empty table. The other methods then are not asked for cells,
        // which would index xsections[0].
        if (xsections.length == 0) return 0;
        
        return _controller.get_system().get_ncs();
      } // getRowCount
  
  
      /**
       * Returns HS, BS, BSS, BSL, BSR and Total columns for a single section,
       * or a height and total column pair per section.
       *
       * @return number of columns
       */
      public int getColumnCount() {
        XSection[] xsections = _controller.get_selectedXS();
        
        // For multiple sections we only show heights and totals for each one
        int columns;
        // Each section gets a height column and a total column. For example, three sections give 6
        // columns.
        if (xsections.length > 1)
          columns = xsections.length * 2;
        else
          columns = 6;
        
        boolean[] right_justify = new boolean[columns];
        for (int i = 0; i < columns; i++)
          right_justify[i] = true;
        
        // Resets the right-justify flags each time the column count is asked for, so the flag
        // array always matches the current column count.
        set_right_justify(right_justify);
        
        return columns;
      } // getColumnCount
  
  
      /**
       * Returns the appropriate column name based on the cross sections selected.
       *
       * @param column the column index
       * @return the column name
       */
      public String getColumnName(int column)  {
        XSection[] xsections = _controller.get_selectedXS();
        
        if (xsections.length > 1) {
          // Even columns are heights, odd columns are totals. For example, column 5 is the total
          // for section 2.
          if (column % 2 == 0) {
            XSection xs = xsections[column / 2];
            String rivloc = xs.get_river().get_name();
            if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES)
              rivloc = new StringBuffer(String.valueOf(rivloc)).append(" - ").append(
                       xs.get_gage().get_name()).toString();
            else
              rivloc = new StringBuffer(String.valueOf(rivloc)).append(" - ").append(
                       xs.get_xt()).toString();
              
            return new StringBuffer("HS @ ").append(rivloc).toString();  
          } else {
            return "Total";
          }
        } else {        
          switch (column) {
            case 0: return "HS";
            case 1: return "BS";
            case 2: return "BSS";
            case 3: return "BSL";
            case 4: return "BSR";
            case 5: return "Total";
            default: return null;
          } // switch
        }
      } // getColumnName
  
  
      /**
       * Returns the value for the cell identified by row and column.
       *
       * @param row The current row.
       * @param column The current column.
       * @return The value for the cell identified by row and column.
       */
      public Object getValueAt(int row, int column) {
        XSection[] xsections = _controller.get_selectedXS();
        
        // With multiple sections each pair of columns belongs to one section
        int index;
        // Column / 2 maps a pair of columns to its section. A single section always uses index 0.
        if (xsections.length > 1)
          index = column / 2;
        else
          index = 0;
          
        Vector vectTop = xsections[index].get_topography_tbl();
        
        // Treat this case independently since it is easier. When using more 
        // than one section we show the height and total width.
        if (xsections.length == 1 && column >= 0 && column <= 4) {
          Double value = (Double)(((Vector)vectTop.elementAt(column)).elementAt(row));
          return FWConstants.convertValue((value != null) ? value.doubleValue() : 0, 2);
        } else if (xsections.length > 1 && column % 2 == 0) {
          Double value = (Double)(((Vector)vectTop.elementAt(0)).elementAt(row));
          return FWConstants.convertValue(value, 2);
        } else {
          double total = 0;
          // The total is the sum of BS, BSS, BSL and BSR for the row, with nulls counted as zero.
          // It does not include the height column.
          for (int i = 1; i <= 4; i++) {
            Double B = (Double)(((Vector)vectTop.elementAt(i)).elementAt(row));
            total += (B == null) ? 0 : B.doubleValue();
          }
          return FWConstants.convertValue(total, 2);
        }
      } // getValueAt
    }; // new AbstractTableModel

  
  } // createTableModel
    

  /**
   * Sets the fixed scale on and off for the chart. Turning the scale on
   * recalculates the min and max for the scale based on all the 
   * available cross-sections.
   * 
   * @param new_fixed_scale whether to set the scale on or off.
   */
  public void set_fixed_scale (boolean new_fixed_scale) {
    _fixed_scale = new_fixed_scale;
    
    // Turning the fixed scale off keeps the last computed min and max on the chart properties.
    if (_fixed_scale)
      calcScale();
    
    return;
  } // set_fixed_scale
  
  
  /**
   * Updates the chart and table to reflect a model update or a new
   * river, view or cross section selection.
   */
  public void update(Observable o, Object arg) {
    Integer hint = (Integer)arg;
    
    // Only rebuild when the model or selection changes and someone is listening.
    if ((hint == FWOutputController.HINT_MODEL_UPDATE ||
         hint == FWOutputController.HINT_RIVER_SELECT ||
         hint == FWOutputController.HINT_VIEW_SELECT ||
         hint == FWOutputController.HINT_XS_SELECT) &&
         countObservers() > 0) {
      
      // PRE and POST notifications bracket the rebuild, so listeners can detach from the old model
      // and then read the new one.
      this.setChanged();
      this.notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
      
      calcChartModel(_chart_model);
      // Properties are recreated because the chart type, the units and the axis labels depend on
      // the current selection and system.
      _chart_props = createChartProps();
      // The scale is recomputed on the new properties, because the available sections may have
      // changed.
      if (_fixed_scale) calcScale();
      
      // Tell the table the columns changed
      _table_model.fireTableStructureChanged();
    
      this.setChanged();
      this.notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
    } // if

    return;
  } // update
} // TopographyDS
