package gov.priretec.FloodWav.Component;

import RTi.Util.Message.Message;

import java.util.Vector;

/**
 * The ElevationStationManager class contains methods for analyzing
 * station/elevation data.
 */
public class ElevationStationManager {

    // x,h data
    private Vector h;          // Elevations
    private Vector x;          // Stations

    // First derivatives of the x,h data
    private Vector dH;         // Change in elevations for this segment
    private Vector dX;         // Change in x for this segment
    private Vector hxSlope;    // Slope of this segment

    private int _iLeftOverbank;
    private int _iRightOverbank;
    private int _iLowestEnd;
    private int _iBottom;
    private boolean _storageLeft = false;
    private boolean _storageRight = false;
    private int _iLeftEnd;
    private int _iRightEnd;
    private int _iLowestOverbank;

    private int _iTop;
    private int _intercept = 0;
    private CrossSection xsDaddy = null;

    private int _iLeftTop;
    private int _iRightTop;
    private int _iLowestTop;

/**
 * This method analyzes the left floodplain geometry.
 */
public void analyzeLeftFloodplain () {
  float anchorH;
  float anchorX;
  float ovbH;

  float highH;
  float highX;
  float lowH;
  float lowX;
  float nextH;
  float lastH;
  float nextX;
  float lastX;
  float thisH;
  float thisX;

  float nextDX;
  float nextDH;
  float thisDX;
  float thisDH;
  float lastDX;
  float lastDH;

  float nextSlope;
  float thisSlope;
  float lastSlope;

  int highIndex;
  int lowIndex;

  int k;
  
  boolean foundPool = false;
  boolean foundPeak = false;

  //-----------------------------------------
  // The floodplain is to the left of the LOVB
  //-----------------------------------------

  int lovb = getIndexForLeftOverbank();
  int i = 0;
  int lend = i;

    // The anchor H is the value for the left-overbank location of the LOVB

  anchorX = (Float)x.elementAt(lovb);
  anchorH = (Float)h.elementAt(lovb);

  ovbH = anchorH;

    // lowXsomething is the lower end of the important elevation found during
    //  an analysis iteration.
    // highXsomething is the upper end.

  highIndex = lovb;
  lowIndex  = lovb;

  highH = anchorH;
  lowH = anchorH;

  thisX = (float) 0;
  thisH = (float) 0;

  thisSlope = (float) 0;

  // The first pass walks left from the left overbank looking for a dip below the overbank
  // elevation followed by ground that rises above it. It stops at the first positive slope after
  // that rise.
  for (k=lovb; k >= lend; k--) {

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();
    
    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------
    
    if ( (thisH < ovbH) && (thisH < lowH) ) {
      foundPool = true;
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }
    
    //-----------------------------------------
    // Have we found the "citadel wall"?
    //-----------------------------------------
    
    if ( (foundPool) && (thisH > ovbH) ) {
      foundPeak = true;
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
 
    //--------------------------------------------
    // Once the wall has been found, stop where
    //  the slope turns positive.
    //--------------------------------------------
    
    if ( (foundPeak) && (thisSlope > 0F) ) break;
  }

  // Left storage is flagged only when both a dip and a higher ground beyond it were found.
  if ( (foundPool) && (foundPeak) ) {
    _storageLeft = true;
  }

  for (k=lovb; k >= lend; k--) {

    if (k > lend) {
      nextX = ( (Float) x.elementAt(k - 1) ).floatValue();
      nextH = ( (Float) h.elementAt(k - 1) ).floatValue();
      nextDX = ( (Float) dX.elementAt(k - 1) ).floatValue();
      nextDH = ( (Float) dH.elementAt(k - 1) ).floatValue();
      nextSlope = ( (Float) hxSlope.elementAt(k - 1) ).floatValue();
    }

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();

    if (k < lovb) {
      lastX = ( (Float) x.elementAt(k + 1) ).floatValue();
      lastH = ( (Float) h.elementAt(k + 1) ).floatValue();
      lastDX = ( (Float) dX.elementAt(k + 1) ).floatValue();
      lastDH = ( (Float) dH.elementAt(k + 1) ).floatValue();
      lastSlope = ( (Float) hxSlope.elementAt(k + 1) ).floatValue();
    }

    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------

    if ( (thisH < lowH) ) {
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }

    //-----------------------------------------
    // Have we found the peak?
    //-----------------------------------------

    if ( (thisH > highH) ) {
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
  }
  
  return;
}

public void analyzeMainChannel () {
  float anchorH;
  float anchorX;
  float ovbH;

  float highH;
  float highX;
  float lowH;
  float lowX;
  float nextH;
  float lastH;
  float nextX;
  float lastX;
  float nextDX;
  float nextDH;
  float thisDX;
  float thisDH;
  float lastDX;
  float lastDH;
  float lastSlope;	// The slope to the right of thisSlope
  float nextSlope;	// The slope to the left of thisSlope
  float thisH;
  float thisX;
  float thisSlope;

  int highIndex;
  int lowIndex;

  int k;
  
  boolean foundPool = false;
  boolean foundPeak = false;

  //---------------------------------------
  // The main channel is in the middle of the LOVB and ROVB
  //---------------------------------------

  int lovb = getIndexForLeftOverbank();
  int rovb = getIndexForRightOverbank();

  anchorX = (Float)x.elementAt(lovb);
  anchorH = (Float)h.elementAt(lovb);

  ovbH = anchorH;

  highIndex = lovb;
  lowIndex = lovb;

  highH = anchorH;
  lowH  = anchorH;

  thisX = (float) 0;
  thisH = (float) 0;

  thisSlope = (float) 0;
  
  // The same dip-then-rise search runs across the channel, from the left overbank to the right
  // overbank.
  for (k=lovb; k <= rovb; k++) {

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();
    
    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------
    
    if ( (thisH < ovbH) && (thisH < lowH) ) {
      foundPool = true;
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }
    
    //-----------------------------------------
    // Have we found the peak?
    //-----------------------------------------
    
    if ( (foundPool) && (thisH > ovbH) ) {
      foundPeak = true;
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
 
    //-----------------------------------------
    // Once the peak has been found, stop where
    //  the slope turns positive.
    //-----------------------------------------
    
    if ( (foundPeak) && (thisSlope > 0F) ) break;
    
  }
  
  for (k=lovb; k <= rovb; k++) {
    
    if (k > lovb) {
      nextX = ( (Float) x.elementAt(k - 1) ).floatValue();
      nextH = ( (Float) h.elementAt(k - 1) ).floatValue();
      nextDX = ( (Float) dX.elementAt(k - 1) ).floatValue();
      nextDH = ( (Float) dH.elementAt(k - 1) ).floatValue();
      nextSlope = ( (Float) hxSlope.elementAt(k - 1) ).floatValue();
    }

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();

    if (k < rovb) {
      lastX = ( (Float) x.elementAt(k + 1) ).floatValue();
      lastH = ( (Float) h.elementAt(k + 1) ).floatValue();
      lastDX = ( (Float) dX.elementAt(k + 1) ).floatValue();
      lastDH = ( (Float) dH.elementAt(k + 1) ).floatValue();
      lastSlope = ( (Float) hxSlope.elementAt(k + 1) ).floatValue();
    }
    
    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------
    
    if ( (thisH < lowH) ) {
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }
    
    //-----------------------------------------
    // Have we found the peak?
    //-----------------------------------------
    
    if ( (thisH > highH) ) {
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
    
  }
  
}

/**
 * This method analyzes the right floodplain geometry.
 */
public void analyzeRightFloodplain () {
  float anchorH;
  float anchorX;
  float ovbH;

  float highH;
  float highX;
  float lowH;
  float lowX;
  float nextH;
  float lastH;
  float nextX;
  float lastX;
  float nextDX;
  float nextDH;
  float thisDX;
  float thisDH;
  float lastDX;
  float lastDH;
  float lastSlope;	// The slope to the left of thisSlope
  float nextSlope;	// The slope to the right of thisSlope
  float thisH;
  float thisX;

  float thisSlope;

  int highIndex;
  int lowIndex;

  int k;
  
  boolean foundPool = false;
  boolean foundPeak = false;

  //---------------------------------------
  // Start looking at the ROVB.
  //---------------------------------------

  int rovb = getIndexForRightOverbank();
  int i = 0;
  int rend = i;

  anchorX = (Float)x.elementAt(rovb);
  anchorH = (Float)h.elementAt(rovb);

  ovbH = anchorH;

  highIndex = rovb;
  lowIndex = rovb;

  highH = anchorH;
  lowH  = anchorH;

  thisX = (float) 0;
  thisH = (float) 0;

  thisSlope = (float) 0;
  
  for (k=rovb; k <= rend; k++) {

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();
    
    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------
    
    if ( (thisH < ovbH) && (thisH < lowH) ) {
      foundPool = true;
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }
    
    //-----------------------------------------
    // Have we found the "citadel wall"?
    //-----------------------------------------
    
    if ( (foundPool) && (thisH > ovbH) ) {
      foundPeak = true;
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
 
    //-----------------------------------------
    // Once the wall has been found, stop where
    //  the slope turns positive.
    //-----------------------------------------
    
    if ( (foundPeak) && (thisSlope > 0F) ) break;
  }

  // Right storage is flagged only when both a dip and a rise above the overbank elevation were
  // found.
  if ( (foundPool) && (foundPeak) ) {
    _storageRight = true;
  }

  for (k=rovb; k < rend; k++) {
    
    if (k < rend) {
      nextX = ( (Float) x.elementAt(k + 1) ).floatValue();
      nextH = ( (Float) h.elementAt(k + 1) ).floatValue();
      nextDX = ( (Float) dX.elementAt(k + 1) ).floatValue();
      nextDH = ( (Float) dH.elementAt(k + 1) ).floatValue();
      nextSlope = ( (Float) hxSlope.elementAt(k + 1) ).floatValue();
    }

    thisX = ( (Float) x.elementAt(k) ).floatValue();
    thisH = ( (Float) h.elementAt(k) ).floatValue();
    thisDX = ( (Float) dX.elementAt(k) ).floatValue();
    thisDH = ( (Float) dH.elementAt(k) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();

    if (k < rovb) {
      lastX = ( (Float) x.elementAt(k - 1) ).floatValue();
      lastH = ( (Float) h.elementAt(k - 1) ).floatValue();
      lastDX = ( (Float) dX.elementAt(k - 1) ).floatValue();
      lastDH = ( (Float) dH.elementAt(k - 1) ).floatValue();
      lastSlope = ( (Float) hxSlope.elementAt(k - 1) ).floatValue();
    }
    
    //-----------------------------------------
    // Have we found the lowest spot?
    //-----------------------------------------
    
    if ( (thisH < lowH) ) {
      lowH = thisH;
      lowX = thisX;
      lowIndex = k;
    }
    
    //-----------------------------------------
    // Have we found the peak?
    //-----------------------------------------
    
    if ( (thisH > highH) ) {
      highH = thisH;
      highX = thisX;
      highIndex = k;
    }
    
  }
  
}

/**
   * Averages the left station and elevations from each of the passed in tables.
   * @param elevstations contains Table where Tables has left station in first 
   * column and elevations in second.
   * @return Vector containing vector of left stations and vector of 
   * averaged elevations matching index of stations.
   */
  public static Vector average(Vector elevstations) {
    try {

      // store the bottom station for each elevstation object
      Vector bottom = new Vector();
      double maxL = 0; // maximum distance from bottom on left in ES
      double maxR = 0; // maximum distance from bottom on right in ES

      // Gather the bottom for later x position calculations 
      for (int i = 0; i < elevstations.size(); i++) {
        Table tableES = (Table) elevstations.elementAt(i);
        int rows = tableES.getNRows();

        // Find the x and y of the minimum y
        // Assumes the table is ordered by ascending survey notes
        double bottomX = new Double((String)tableES.getColumn(0).elementAt(0));
        double minY = new Double((String)tableES.getColumn(1).elementAt(0));
        for (int j = 1; j < rows; j++) {
          double currY = new Double((String)tableES.getColumn(1).elementAt(j));
          if (currY < minY) {
            minY = currY;
            bottomX = new Double((String)tableES.getColumn(0).elementAt(j));
          }
        }

        // Store the bottom position
        bottom.addElement(new Double(bottomX));

        // Find maximum left and right distance from the bottom position
        // Assumes columns sorted so same indexes across columns equate
        double leftEnd = new Double((String)tableES.getColumn(0).elementAt(0));
        double leftX = bottomX - leftEnd;
        if (maxL < leftX) { maxL = leftX; }
        double rightEnd = new Double((String)tableES.getColumn(0).elementAt(rows-1));
        double rightX = rightEnd - bottomX;
        if (maxR < rightX) { maxR = rightX; }
      }

      // Determine spacing between averaged points 
      // 1000 points over this distance
      final int DIVISIONS = 1000;
      // Spacing is the combined span divided into 1000 parts, rounded to hundredths. For example,
      // maxL 300 and maxR 700 give a deltaX of 1.0.
      double deltaX = Math.round(100 * (maxL + maxR)/DIVISIONS) / 100.0;

      // The index range is split by the share of the span on the right. For example, 1000*700/1000
      // gives an idxEnd of 700 and an idxStart of -300, so j runs from -300 to 699 and produces
      // exactly 1000 points, with j = 0 at each table's bottom.
      long idxEnd = Math.round(DIVISIONS * maxR/(maxL + maxR));
      long idxStart = idxEnd - DIVISIONS;

      // Find the average elevation
      // Store based on the average bottom position
      Vector elevations = new Vector(DIVISIONS); // index corresponds to station
      Vector stations = new Vector(DIVISIONS);   // index corresponds to elevation
      for (long j = idxStart; j < idxEnd; j++) {
        double sumY = 0;
        double sumX = 0;
        double count = elevstations.size();
        for (int i = 0; i < count; i++) {
          Table tableES = (Table) elevstations.elementAt(i);
          // Calculate x value at spacing from the bottom position
          double bottomX = ((Double)bottom.elementAt(i)).doubleValue();
          // Each table is sampled at the same offset from its own bottom, which lines the bottoms
          // up before averaging.
          double x = (j * deltaX + bottomX);

          sumX += x;
          sumY += calcElevation(tableES, x);
        }
        // Elevation is rounded to hundredths and the averaged station to a whole number. Both are
        // stored as Strings, in the same form the input tables use.
        double elevation = Math.round(100 * (sumY / count)) / 100.0;
        elevations.addElement(new Double(elevation).toString());
        
        double station = Math.round(sumX / count);
        stations.addElement(new Double(station).toString());
      }

      // Add the two vectors to one vector
      Vector data = new Vector();
      // The result is a pair of Vectors: stations at index 0 and elevations at index 1, with
      // entries at the same position belonging together.
      data.addElement(stations);
      data.addElement(elevations);

      return data;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Builds the topography table columns (item, bottom station, BS, BSS,
   * BS left, BS right and note) from a top width segment.
   * @param vectorSeg Vector that is the segment being converted.
   * @return Vector of column Vectors.
   */
  public Vector buildTopography(Vector vectorSeg) {

    // number of rows within the segment
    int rows = ((Vector) vectorSeg.elementAt(0)).size();

    Vector data = new Vector();

    // extract data from each object and store this in the
    // appropriate column. Each vectCopy contains the data 
    // for each column.
    for (int i = 0; i < 7; i++) {

      Vector vectCopy = new Vector();
      for ( int j = 0; j < rows; j++) {
        switch (i) {
          case 0: // ITEM
            // Item numbers start at 1.
            vectCopy.addElement(Integer.toString((j+1)));
            break;

          case 1: // BOTTOM STATION
            vectCopy.addElement(((Vector) vectorSeg.elementAt(0)).elementAt(j).toString());
            break;

          case 2: //BS
            Float bs_begin = (Float) ((Vector) vectorSeg.elementAt(1)).elementAt(j);
            Float bs_end = (Float) ((Vector) vectorSeg.elementAt(2)).elementAt(j);
            if (bs_begin == null || bs_end == null) {
              vectCopy.addElement("");
            } else {
              // The BS entry is the stop minus the start, rounded to hundredths. For example, a
              // start of 10.004 and a stop of 22.349 give 12.35. A missing start or stop gives an
              // empty string.
              float bs_float = Math.round(100 * (bs_end.floatValue() - bs_begin.floatValue())) / 100.0f;
              vectCopy.addElement(Float.toString(bs_float));
            }
            break;

          case 3: //BSS
            Float bssl_begin = (Float) ((Vector) vectorSeg.elementAt(7)).elementAt(j);
            Float bssl_end = (Float) ((Vector) vectorSeg.elementAt(8)).elementAt(j);
            Float bssr_begin = (Float) ((Vector) vectorSeg.elementAt(9)).elementAt(j);
            Float bssr_end = (Float) ((Vector) vectorSeg.elementAt(10)).elementAt(j);
            // When both sides are present, BSS is the sum of the left and right widths. If only
            // one side is present it is that side's width, and if neither is present the entry is
            // an empty string.
            if (bssl_begin == null || bssl_end == null) {
              if (bssr_begin == null || bssr_end == null) {
                vectCopy.addElement("");
              } else {
                float bss3_float = (float) Math.round(100 * (bssr_end.floatValue() - bssr_begin.floatValue())) / 100;
                vectCopy.addElement(Float.toString(bss3_float));
              }
            } else {
              if (bssr_begin == null || bssr_end == null) {
                float bss2_float = (float) Math.round(100 * (bssl_end.floatValue() - bssl_begin.floatValue())) / 100;
                vectCopy.addElement(Float.toString(bss2_float));
              } else {
                float bss1_float = (float) Math.round(100 * (bssl_end.floatValue() - bssl_begin.floatValue() + bssr_end.floatValue() - bssr_begin.floatValue())) / 100;
                vectCopy.addElement(Float.toString(bss1_float));
              }
            }
            break;

          case 4: // BS LEFT
            Float bsl_begin = (Float) ((Vector) vectorSeg.elementAt(3)).elementAt(j);
            Float bsl_end = (Float) ((Vector) vectorSeg.elementAt(4)).elementAt(j);
            if (bsl_begin == null || bsl_end == null) {
              vectCopy.addElement("");
            } else {
              float bsl_float = (float) Math.round(100 * (bsl_end.floatValue() - bsl_begin.floatValue())) / 100;
              vectCopy.addElement(Float.toString(bsl_float));
            }
            break;

          case 5: // BS RIGHT
            Float bsr_begin = (Float) ((Vector) vectorSeg.elementAt(5)).elementAt(j);
            Float bsr_end = (Float) ((Vector) vectorSeg.elementAt(6)).elementAt(j);
            if (bsr_begin == null || bsr_end == null) {
              vectCopy.addElement("");
            } else {
              float bsr_float = (float) Math.round(100 * (bsr_end.floatValue() - bsr_begin.floatValue())) / 100;
              vectCopy.addElement(Float.toString(bsr_float));
            }
            break;

          case 6: // NOTE
            vectCopy.addElement("");
            break;
        }
      }
      data.addElement(vectCopy);
    }
    return data;
  }

  /**
   * Returns the height (y value) for the elevation data at a given x value.
   * @param tableES contains elevation-station data
   * @param x to use as the reference
   * @return double elevation for the given x
   */
  public static double calcElevation(Table tableES, double x) {
    try {
      Vector stations = tableES.getColumn(0);
      Vector elevations = tableES.getColumn(1);
      int rows = tableES.getNRows();

      double beginX = new Double((String)stations.elementAt(0));
      // An x at or left of the first station is clamped to the first elevation. An x beyond the
      // last station falls through the loop and gets the last elevation. Any parse or lookup
      // failure returns 0.
      if (x <= beginX) {
        // Use the beginning elevation
        return new Double((String)elevations.elementAt(0));
      }

      // Find the station range for the x value and interpolate based on this
      for (int i = 0; i < rows - 1; i++) {
        beginX = new Double((String)stations.elementAt(i));
        double endX = new Double((String) stations.elementAt(i + 1));

        if (beginX <= x && x <= endX) {
          double beginY = new Double((String)elevations.elementAt(i));
          double endY = new Double((String)elevations.elementAt(i + 1));

          // This is linear interpolation between the bracketing points. For example, with stations
          // 0 and 10 and elevations 4 and 8, x = 2.5 gives 0.25*8 + 0.75*4 = 5.
          double y = ((x - beginX)/(endX - beginX)) * endY + ((endX - x)/(endX - beginX)) * beginY;
          return y;
        }
      }

      // Use the end elevation
      return new Double((String)elevations.elementAt(rows - 1));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Calculates a stations and top width segment defined by an elevation.
   * For a given elevation determine the left and right stations and top widths
   * into a segment.
   * @param tableES contains the elevation-station data
   * @param elevation that defines the length for the top width
   * @return Vector containing the segment data
   */
  public static Vector calcTWSegment(Table tableES, double elevation) {
    int rows = tableES.getNRows();
    // An empty table or an unreadable column returns null, so callers must check for null.
    if (rows == 0) {
      return null;
    }

    // Find the bottom of the channel
    Vector vectX;
    Vector vectH;
    try {
      vectX = tableES.getColumn(0);
      vectH = tableES.getColumn(1);
    } catch (Exception e) {
      return null;
    }

    int idxBottom = 0;
    // Here the table columns are cast straight to Double, not parsed from Strings as in
    // calcElevation, so this method needs a table that holds Double values.
    double xBottom = ((Double)vectX.elementAt(0)).doubleValue();
    double hBottom = ((Double)vectH.elementAt(0)).doubleValue(); 
    // Find minimum y and x
    for (int i = 0; i < vectH.size(); i++) {
      double currBottom = ((Double)vectH.elementAt(i)).doubleValue();
      if ( currBottom < hBottom ) {
        hBottom = currBottom;
        xBottom = ((Double)vectX.elementAt(i)).doubleValue();
        idxBottom = i;
      }
    }

    // Calculate the distance at elevation from the bottom on the left
    double leftBS = findReverseWidthAt(tableES, elevation, 
        idxBottom, 0).doubleValue();
    // Calculate the distance at elevation from the bottom on the right
    // note that idx = count makes the full distance, so the last index 
    // is count-1
    double rightBS = findWidthAt(tableES, elevation, 
        idxBottom, rows-1).doubleValue();

    // The layout is elevation, left station, right station, then eight nulls, giving 11 entries.
    // This matches the column order that convertTopwidths builds, with the BS left/right and BSS
    // columns left empty.
    Vector vectTW = new Vector();
    vectTW.addElement(new Double(elevation));
    vectTW.addElement(new Double(xBottom - leftBS));
    vectTW.addElement(new Double(xBottom + rightBS));
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);
    vectTW.addElement(null);

    return vectTW;
  }

public void calculateB () {
  return;
}

public Vector calculateB (float fromBottomHeight, float toTopHeight) {
  float thisX;
  float thisH;

  float lastX;
  float lastH;

  float thisDX;
  float thisDH;
  float lastDX;
  float lastDH;

  float thisSlope;
  float lastSlope;

  float bankHeightDelta;     // Feet between the bottom and top heights

  float thisDepth;
  float deltaH;
  float deltaX;
  float interceptX;

  Float b1;
  Float b2;
  Float b3;
  Float b4;
  Float b5;

  int k;
  int steps;
  int intercept;

  //-----------------------------------------------------------
  // Determine the number of rows we need based on a 1-foot 
  //  increment.
  //-----------------------------------------------------------

  bankHeightDelta = toTopHeight - fromBottomHeight;
  if (bankHeightDelta < 0) {
    bankHeightDelta = bankHeightDelta * (float) -1;
  }
  // The row count covers each whole 1-foot step in the height difference, taken as an absolute
  // value. The loop is inclusive, so for example heights 100 to 103.5 give 4 steps and depths 100,
  // 101 and so on through 104.
  steps = (int) (bankHeightDelta + 1F);

  lastH = (float) 0;
  lastX = (float) 0;
  lastSlope = (float) 0;

  Vector bVector = new Vector(5);     // Create a vector to hold all of the columns  
                                      //  for each 1-foot increment in this segment's
                                      //  elevation.
  Vector vIncrementCounter = new Vector (steps);
  Vector vB1 = new Vector (steps);
  Vector vB2 = new Vector (steps);
  Vector vB3 = new Vector (steps);
  Vector vB4 = new Vector (steps);

  thisDepth = fromBottomHeight;
  for (k=0; k <= steps; k++) {
    b1 = new Float(0F);
    b2 = new Float(0F);
    b3 = new Float(0F);
    b4 = new Float(0F);
    b5 = new Float(0F);

    thisDepth = fromBottomHeight + (k * 1F);  // The next one-foot increment
    Vector bSegments = calculateSegmentsAt (thisDepth);
    int segmentsAtThisDepth = bSegments.size ();

    // The intercept is searched between the left end and the left overbank. The point before it
    // (intercept - 1) is then read, so the intercept must be at least 1.
    intercept = findInterceptIndexAt (thisDepth, _iLeftEnd, _iLeftOverbank);

    thisX = ( (Float) x.elementAt(intercept) ).floatValue();
    thisH = ( (Float) h.elementAt(intercept) ).floatValue();
    thisDX = ( (Float) dX.elementAt(intercept) ).floatValue();
    thisDH = ( (Float) dH.elementAt(intercept) ).floatValue();
    thisSlope = ( (Float) hxSlope.elementAt(intercept) ).floatValue();
    
    lastX = ( (Float) x.elementAt(intercept - 1) ).floatValue();
    lastH = ( (Float) h.elementAt(intercept - 1) ).floatValue();
    lastDX = ( (Float) dX.elementAt(intercept - 1) ).floatValue();
    lastDH = ( (Float) dH.elementAt(intercept - 1) ).floatValue();
    lastSlope = ( (Float) hxSlope.elementAt(intercept - 1) ).floatValue();

    deltaH = thisDepth - lastH;
    deltaX = deltaH / lastSlope;
    interceptX = lastX + deltaX;
  }
  
  return bVector;
}

  public Vector calculateSegmentsAt (float thisElevation) {
    float anchorH;
    float anchorX;

    float thisX;
    float thisH;

    float lastX;
    float lastH;

    float lastDX;
    float lastDH;

    float interpolatedX;

    float lastSlope;

    float deltaH;
    float deltaX;

    float widthX;

    // At most 100 crossings can be recorded. The first width is measured from the left-end
    // station, and each later width is measured from the previous crossing.
    float fSegmentWidths[] = new float[100];
    Vector vSegmentWidths = new Vector(0);
    
    int hIntercepts = 0;

    int lend;
    int rightEnd;

    int leftOverbank;
    int rightOverbank;

    widthX = (float) 0;

    //---------------------------------------
    // Use the whole cross section.
    //---------------------------------------

    lend           = _iLeftEnd;
    rightEnd       = _iRightEnd;
    leftOverbank   = _iLeftOverbank;
    rightOverbank  = _iRightOverbank;

    anchorX = (Float)x.elementAt(lend);
    anchorH = (Float)h.elementAt(lend);

    //---------------------------------------
    // Look at each of these sections of the
    //  cross-section.
    //---------------------------------------

    for (int k=1; k < x.size (); k++) {

      lastX = (Float) x.elementAt(k - 1);
      lastH = (Float) h.elementAt(k - 1);
      thisX = (Float) x.elementAt(k);
      thisH = (Float) h.elementAt(k);

      lastDX = (Float) dX.elementAt(k - 1);
      lastDH = (Float) dH.elementAt(k - 1);

      lastSlope = (Float) hxSlope.elementAt(k - 1);

      //-----------------------------------------
      // From the left -- this looks downhill
      //-----------------------------------------

      if ( (lastH > thisElevation) && (thisH <= thisElevation) ) { // we are going down
        // Going down, a point at exactly the elevation counts as a crossing. Going up, both tests
        // are strict, so touching the elevation from below is not counted.
        deltaH = thisElevation - lastH; // deltaH is negative
        deltaX = deltaH / lastSlope;
        interpolatedX = lastX + deltaX;
        widthX = interpolatedX - anchorX;
        fSegmentWidths[hIntercepts] = widthX;
        hIntercepts++;  
        anchorX = interpolatedX;         
      } else

      //-----------------------------------------
      // From the right -- this looks uphill
      //-----------------------------------------

      if ( (thisH >  thisElevation) && (lastH <  thisElevation ) ) { // we are going up
        deltaH = thisElevation - lastH; // deltaH is positive
        deltaX = deltaH / lastSlope;
        interpolatedX = lastX + deltaX;
        widthX = interpolatedX - anchorX;
        fSegmentWidths[hIntercepts] = widthX;
        hIntercepts++;  
        anchorX = interpolatedX;
      }
    }  // Processing this section of the cross section

    for (int segmentIndex = 0; segmentIndex < hIntercepts; segmentIndex++) {
      Float workFloat = new Float(fSegmentWidths[segmentIndex]);
      vSegmentWidths.addElement(workFloat);
    }
    return vSegmentWidths;
  }
  
  public void calculateSlope () {
    float nextH;
    float nextX;
    float thisH;
    float thisX;

    float thisSlope;
    float deltaH;
    float deltaX;

    int k;
    int numberOfPoints = h.size() - 1;

    dH = new Vector(h.size());
    dX = new Vector(h.size());
    hxSlope = new Vector(h.size());

    // Slope k belongs to the segment from point k to point k + 1, so dH, dX and hxSlope each hold
    // one fewer entry than h. For example, x 10 to 20 with h 5 to 3 gives dH -2, dX 10 and slope
    // -0.2.
    for (k=0; k < numberOfPoints; k++) {
      thisX = ( (Float) x.elementAt(k) ).floatValue();
      thisH = ( (Float) h.elementAt(k) ).floatValue();
      nextX = ( (Float) x.elementAt(k + 1) ).floatValue();
      nextH = ( (Float) h.elementAt(k + 1) ).floatValue();

      deltaX = nextX - thisX;
      deltaH = nextH - thisH;
      
      thisSlope = (float) 0.0;
      // A vertical segment (equal stations) gets 1000000 instead of a division by zero, so any
      // later division by this slope gives a near-zero horizontal offset.
      if (deltaX == 0.0) {
        thisSlope = (float) 1000000.0;
      } else {
        thisSlope     = deltaH / deltaX;

      }

      Float workDH = new Float(deltaH);
      dH.addElement(workDH);

      Float workDX = new Float(deltaX);
      dX.addElement(workDX);

      Float workSlope = new Float(thisSlope);
      hxSlope.addElement(workSlope);
    }
    return;
  }

  /**
   * Returns a Vector of the TW segments.
   * @param esTable contains the TW data
   * @return Vector containing the TW segments
   */
  public Vector convertTopwidths(Table esTable) {
    String rtn = "ElevationStationManager::convertTopwidths";

    // Parse problems are only logged. calculateSlope still runs on whatever values parsed, and the
    // later steps work from that.
    try {
      Vector elevationVector = esTable.getColumn(1);
      Vector stationVector = esTable.getColumn(0);

      this.setH(elevationVector);
      this.setX(stationVector);
      this.calculateSlope();
    } catch (Exception e) {
      Message.printDebug(2, rtn, "Error converting es on input");
      Message.printDebug(2, rtn, e);
    }

    try {
      // _iBottom is the first index of the minimum height. It anchors every width measured in the
      // loop below.
      _iTop = getIndexForMaximumH();  // index of top
      _iBottom = getIndexForMinimumH(); // index of bottom

      _iLeftEnd = 0;
      _iRightEnd = x.size() - 1;

      // What are the heights for the left and right ends?
      // _iLowestTop is determined by which side of the
      // cross section is lower.
      _iLeftTop = this.findLeftTop(_iLeftEnd, _iBottom);
      // findLeftTop and findRightTop return the two ends of their range, so the tops are simply
      // the end points and the lowest top is the lower end. On a tie the left end is chosen.
      _iRightTop = this.findRightTop(_iBottom, _iRightEnd);

      Float workFloat = (Float)h.elementAt(_iLeftTop);
      float ltop = workFloat.floatValue();
      workFloat = (Float)h.elementAt(_iRightTop);
      float rtop = workFloat.floatValue();

      if (ltop <= rtop) {
          _iLowestTop = _iLeftTop;
      }
      else {
        _iLowestTop = _iRightTop;
      }

      // xsDaddy must be set through setXSDaddy before this call. The overbank stations come from
      // it and are matched exactly against x.
      float lovbStation = xsDaddy.get_stchl();
      _iLeftOverbank = findIndexForLeftOverbank(lovbStation);  // index of LOVB

      float rovbStation = xsDaddy.get_stchr();
      _iRightOverbank = findIndexForRightOverbank(rovbStation); // index of ROVB

      if (_iLeftOverbank == -1) {
        Message.printStatus(2, rtn, "Cannot find lovb (" + lovbStation + ")");
      }  
      if (_iRightOverbank == -1) {
        Message.printStatus(2, rtn, "Cannot find rovb (" + rovbStation + ")");
      }

      workFloat = (Float)h.elementAt(_iLeftOverbank);
      float lovbH = workFloat.floatValue();
      workFloat = (Float)h.elementAt(_iRightOverbank);
      float rovbH = workFloat.floatValue();
      if (lovbH <= rovbH) {
          _iLowestOverbank = _iLeftOverbank;
      }
      else {
        _iLowestOverbank = _iRightOverbank;
      }

      workFloat = (Float)h.elementAt(_iLeftEnd);
      float lendH  = workFloat.floatValue();
      workFloat = (Float)h.elementAt(_iRightEnd);
      float rendH  = workFloat.floatValue();
      if (lendH <= rendH) {
        _iLowestEnd = _iLeftEnd;
      }
      else {
        _iLowestEnd = _iRightEnd;
      }
    } catch (Exception e) {
      Message.printDebug(2, rtn, "Error identifying known values");
      Message.printDebug(2, rtn, e);
    }

    int nxs = 0; // The number of cross sections inside of the range from
                 //   _iBottom to _iLowestTop

    // Vectors to store the RAS-format columns for this table
    Vector hVector      = new Vector();
    Vector bsStartVector  = new Vector();
    Vector bsStopVector   = new Vector();
    Vector bslStartVector = new Vector();
    Vector bslStopVector  = new Vector();
    Vector bsrStartVector = new Vector();
    Vector bsrStopVector  = new Vector();
    Vector bsslStartVector  = new Vector();
    Vector bsslStopVector   = new Vector();
    Vector bssrStartVector  = new Vector();
    Vector bssrStopVector   = new Vector();

    try {
      // There are always eight elevations, spaced evenly from the bottom up to the lower of the
      // two ends.
      nxs = 8; // fixed number of sections

      // Establish size of new vectors
      hVector      = new Vector(nxs);
      bsStartVector  = new Vector(nxs);
      bsStopVector   = new Vector(nxs);
      bslStartVector = new Vector(nxs);
      bslStopVector  = new Vector(nxs);
      bsrStartVector = new Vector(nxs);
      bsrStopVector  = new Vector(nxs);
      bsslStartVector  = new Vector(nxs);
      bsslStopVector = new Vector(nxs);
      bssrStartVector  = new Vector(nxs);
      bssrStopVector = new Vector(nxs);
    } catch (Exception e) {
      Message.printDebug(2, rtn, "Error establishing new vectors");
      Message.printDebug(2, rtn, e);
    }

    //-----------------------------------------
    // Interval is one less than the number of
    // sections we will be working with.
    //-----------------------------------------

    float highH = (Float)h.elementAt(_iLowestTop);
    float lowH = (Float)h.elementAt(_iBottom);

    // There are seven intervals between the eight elevations. For example, a bottom of 100 and a
    // lowest top of 114 give a deltaH of 2, which produces 100, 102 and so on up to 114.
    float totalH = highH - lowH;
    float deltaH = 0;
    if (nxs > 0) {
      float fnxs = (float)(nxs - 1);
      deltaH = totalH / fnxs;
    }

    float thisH = (Float)h.elementAt(_iBottom);

    //-----------------------------------------
    // See what is between _iBottom and _iLowestTop
    //-----------------------------------------

    for (int h=0; h < nxs; h++) {
      if (h > 0) {
        thisH = thisH + deltaH;
      }
      // Rounding to hundredths happens on the running value, so the rounded level feeds the next
      // step and any rounding carries forward.
      thisH = (float)Math.round(thisH * 100) / 100;
      hVector.addElement(new Float(thisH));

      float bottomX = (Float)x.elementAt(_iBottom);
      // The left edge of the wetted width is the bottom station minus the width measured leftward
      // from the bottom. The right edge is the bottom station plus the width measured rightward.
      // Both edges are rounded to hundredths before they are stored.
      float bsStart = bottomX - findReverseWidthAt(esTable, thisH,
          _iBottom, _iLeftEnd).floatValue();
      bsStart = Math.round(bsStart * 100) / (float)100.0;
      float bsStop = bottomX + findWidthAt(esTable, thisH,
          _iBottom, _iRightEnd).floatValue();
      bsStop = Math.round(bsStop * 100) / (float)100.0;
      float segmentWidth = bsStop - bsStart;

      bsStartVector.addElement(new Float(bsStart));
      bsStopVector.addElement(new Float(bsStop));
      bslStartVector.addElement(null);
      bslStopVector.addElement(null);
      bsrStartVector.addElement(null);
      bsrStopVector.addElement(null);
      bsslStartVector.addElement(null);
      bsslStopVector.addElement(null);
      bssrStartVector.addElement(null);
      bssrStopVector.addElement(null);
    }

    // Convert the Vectors into table format for the n-table
    Vector ndata = new Vector(11);
    Vector ntypes = new Vector(11);

    ndata.addElement(hVector);
    ndata.addElement(bsStartVector);
    ndata.addElement(bsStopVector);
    ndata.addElement(bslStartVector);
    ndata.addElement(bslStopVector);
    ndata.addElement(bsrStartVector);
    ndata.addElement(bsrStopVector);
    ndata.addElement(bsslStartVector);
    ndata.addElement(bsslStopVector);
    ndata.addElement(bssrStartVector);
    ndata.addElement(bssrStopVector);
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));
    ntypes.addElement(new String(""));

    Vector topwidthSegments = ndata;
    return topwidthSegments;
  }

/**
 * Gets the index used for the left overbank.
 * @param xStation The station the left overbank is located at.
 * @return idx The index for the given station.  
 */
  public int findIndexForLeftOverbank (float xStation) {
    int k;
    int idx = -1;

    for (k=0; k < x.size (); k++) {
      Float workFloat = (Float)x.elementAt(k);
      // Matching uses exact float equality, so the station must equal a stored x exactly. The
      // result, or -1 if there is no match, is also stored in _iLeftOverbank.
      if (xStation == workFloat.floatValue()) {
        idx = k;
        break;
      }
    }
    _iLeftOverbank = idx;
    return idx;
  }

/**
 * Gets the index used for the right overbank.
 * @param xStation The station the right overbank is located at.
 * @return idx The index for the given station.  
 */
  public int findIndexForRightOverbank (float xStation) {
    int k;
    int idx = -1;

    for (k=0; k < x.size (); k++) {
      Float workFloat = (Float)x.elementAt(k);
      // Matching uses exact float equality. The result, or -1 if there is no match, is also stored
      // in _iRightOverbank.
      if (xStation == workFloat.floatValue()) {
        idx = k;
        break;
      }
    }
    _iRightOverbank = idx;
    return idx;
  }

  /**
   * From the left-hand side of the section, when do we hit a specified h?
   */
  private float findInterceptAt(float height, int startIndex, int stopIndex) {
    float DEFAULT_NO_VALUE_FOUND = -11;
    float nextH;
    float thisH;
    float thisX;
    float thisDX;
    float thisSlope;
    float deltaH;
    float deltaX;
    float newX;

    int k;
    int index;
    int nextIndex;

    thisH = (float) 0;
    nextH = (float) 0;

    thisX = (float) 0;

    thisDX = (float) 0;

    thisSlope = (float) 0;

    deltaH = (float) 0;
    deltaX = (float) 0;

    newX = (float) 0;

    //-----------------------------------------
    // Are the requested indexes OK?
    //-----------------------------------------

    if ( (startIndex < 0) || (startIndex > h.size () ) ) {
      return DEFAULT_NO_VALUE_FOUND;
    }

    if ( (stopIndex < 0) || (stopIndex > h.size () ) ) {
      return -111F;
    }
 
    //-----------------------------------------
    // Go through the specified range, looking for bank heights on each side
    //  -----------------------------------------

    for (k=startIndex; k < stopIndex; k++) {
      index = k + 1;
      
			// Read value from this pair of data points

      thisH = ( (Float) h.elementAt(k) ).floatValue();
      nextH = ( (Float) h.elementAt(index) ).floatValue();
      thisX = ( (Float) x.elementAt(k) ).floatValue();
      thisDX = ( (Float) dX.elementAt(k) ).floatValue();
      thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();

			// Do we have the target H within these two points?

      if ( (thisH > height) && (height >= nextH) ) {
        _intercept = -1; // We are moving down (toward the right)
        nextIndex = k + 1;

        // A flat-x segment (dX 0) returns its own station, because dividing by the slope would be
        // meaningless there.
        if (thisDX == 0F) {
          newX = thisX;
        } else {
          deltaH = height - thisH;
          deltaX = deltaH / thisSlope;
          newX = thisX + deltaX;
        }
        break;
      } else if ( (thisH <  height) && (height <= nextH) ) {
        _intercept = 1; // We are moving up (toward the right)
        nextIndex = k + 1;
        if (thisDX == 0F) {
          newX = thisX;
        } else {
          deltaH = height - thisH;
          deltaX = deltaH / thisSlope;
          newX = thisX + deltaX;
        }
        break;
      }
    }
    // The result is rounded to hundredths. For example, 23.456 becomes 23.46.
    return Math.round (newX * 100F) / 100F;
  }

  /**
   * From the left-hand side of the section, at which index do we hit a specified h?
   */
  private int findInterceptIndexAt(float height, int startIndex, int stopIndex) {
    float nextH;
    float thisH;
    float thisX;
    float thisDX;
    float thisSlope;
    float deltaH;
    float deltaX;
    float newX;

    int k;
    int index;
    int iIndex;

    thisH = (float) 0;
    nextH = (float) 0;

    thisX = (float) 0;

    thisDX = (float) 0;

    thisSlope = (float) 0;

    deltaH = (float) 0;
    deltaX = (float) 0;

    newX = (float) 0;

    iIndex = stopIndex;

    //-----------------------------------------
    // Are the requested indexes OK?
    //-----------------------------------------

    if ( (startIndex < 0) || (startIndex > h.size () ) ) {
      return -11;
    }

    if ( (stopIndex < 0) || (stopIndex > h.size () ) ) {
      return -111;
    }
 
    //---------------------------------------
    // Go through the specified range, looking for bank heights on each side
    //--------------------------------------- 

    for (k=startIndex; k < (stopIndex - 1); k++) {
      index = k + 1;
      
			// Read value from this pair of data points

      thisH = ( (Float) h.elementAt(k) ).floatValue();
      nextH = ( (Float) h.elementAt(index) ).floatValue();
      thisX = ( (Float) x.elementAt(k) ).floatValue();
      thisDX = ( (Float) dX.elementAt(k) ).floatValue();
      thisSlope = ( (Float) hxSlope.elementAt(k) ).floatValue();

			// Do we have the target H within these two points?

      if ( (thisH > height) && (height >= nextH) ) {
        _intercept = -1; // We are moving down (toward the right)
        // The index returned is the point just after the crossing.
        iIndex = k + 1;

        if (thisDX == 0F) {
          newX = thisX;
        } else {
          deltaH = height - thisH;
          deltaX = deltaH / thisSlope;
          newX = thisX + deltaX;
        }
        break;
      } else if ( (thisH <  height) && (height <= nextH) ) {
        _intercept = 1; // We are moving up (toward the right)
        iIndex = k + 1;

        if (thisDX == 0F) {
          newX = thisX;
        } else {
          deltaH = height - thisH;
          deltaX = deltaH / thisSlope;
          newX = thisX + deltaX;
        }
        break;
      }
    }
    return iIndex;
  }

/**
 * Determine left top.
 * @param startIndex
 * @param stopIndex
 * @return The left top.
 */
  private int findLeftTop (int startIndex, int stopIndex) {
    // The left top is always the start of the range.
    return startIndex;
  }
  
  /**
   * From the right-hand side of the section, when do we hit a specified h?
   */
  private float findReverseInterceptAt(float height, int startIndex, int stopIndex) {
    float DEFAULT_NO_VALUE_FOUND = -11;
    float thisH;
    float lastH;
    float lastX;
    float lastDX;
    float lastSlope;
    float deltaH;
    float deltaX;
    float newX;

    int k;
    int index;

    thisH = (float) 0;
    lastH = (float) 0;

    lastX = (float) 0;

    lastDX = (float) 0;

    lastSlope = (float) 0;

    deltaH = (float) 0;
    deltaX = (float) 0;

    newX = (float) 0;

    //-----------------------------------------
    // This is a reverse-processing routine.  Do not let startIndex be less
    //  than stopIndex.
    //-----------------------------------------

    if (startIndex < stopIndex) return DEFAULT_NO_VALUE_FOUND;

    //-----------------------------------------
    // Are the requested indexes OK?
    //-----------------------------------------

    if ( (startIndex < 0) || (startIndex > h.size () ) ) {
      return -111F;
    }

    if ( (stopIndex < 0) || (stopIndex > h.size () ) ) {
      return -1111F;
    }
 
    //-----------------------------------------
    // Go through the specified range, looking for bank heights on each side
    //-----------------------------------------

    for (k=startIndex; k > stopIndex; k--) {
      index = k + 1;
      
      //-----------------------------------------
      // Read value from this pair of data points
      //-----------------------------------------

      thisH = ( (Float) h.elementAt(k) ).floatValue();
      lastH = ( (Float) h.elementAt(k - 1) ).floatValue();
      lastX = ( (Float) x.elementAt(k - 1) ).floatValue();
      lastDX = ( (Float) dX.elementAt(k - 1) ).floatValue();
      lastSlope = ( (Float) hxSlope.elementAt(k - 1) ).floatValue();

      //-----------------------------------------
      // Do we have the target H within these two points?
      //-----------------------------------------

      if ( (thisH > height) && (height >= lastH) ) {
        // We are moving down (toward the left)
        index = k;

        if (lastDX == 0F) {
          newX = lastX;
        } else {
          deltaH = height - lastH;
          deltaX = deltaH / lastSlope;
          newX = lastX + deltaX;
        }
        break;
      } else if ( (thisH <  height) && (height <= lastH) ) {
        // We are moving up (toward the left)
        index = k;
        if (lastDX == 0F) {
          newX = lastX;
        } else {
          deltaH = height - lastH;
          deltaX = deltaH / lastSlope;
          newX = lastX + deltaX;
        }
        break;
      }
    }
    return Math.round (newX * 100F) / 100F;
  }

  /**
   * From the right-hand side of the section, at which index do we hit a specified h?
   */
  private int findReverseInterceptIndexAt(float height, int startIndex, int stopIndex) {
    float thisH;
    float lastH;
    float lastX;
    float lastDX;
    float lastSlope;
    float deltaH;
    float deltaX;
    float newX;

    int k;
    int index;
    int iIndex;

    thisH = (float) 0;
    lastH = (float) 0;

    lastX = (float) 0;

    lastDX = (float) 0;

    lastSlope = (float) 0;

    deltaH = (float) 0;
    deltaX = (float) 0;

    newX = (float) 0;

    iIndex = stopIndex;

    //-----------------------------------------
    // This is a reverse-processing routine.  Do not let startIndex be less
    //  than stopIndex.
    //-----------------------------------------

    if (startIndex < stopIndex) return -11;

    //-----------------------------------------
    // Are the requested indexes OK?
    //-----------------------------------------

    if ( (startIndex < 0) || (startIndex > h.size () ) ) {
      return -111;
    }

    if ( (stopIndex < 0) || (stopIndex > h.size () ) ) {
      return -1111;
    }
 
    //---------------------------------------
    // Go through the specified range, looking for bank heights on each side
    // ---------------------------------------

    for (k=startIndex; k > stopIndex; k--) {
      index = k + 1;
      
      //-----------------------------------------
      // Read value from this pair of data points
      //-----------------------------------------

      thisH = ( (Float) h.elementAt(k) ).floatValue();
      lastH = ( (Float) h.elementAt(k - 1) ).floatValue();
      lastX = ( (Float) x.elementAt(k - 1) ).floatValue();
      lastDX = ( (Float) dX.elementAt(k - 1) ).floatValue();
      lastSlope = ( (Float) hxSlope.elementAt(k - 1) ).floatValue();

      //-----------------------------------------
      // Do we have the target H within these two points?
      //-----------------------------------------

      if ( (thisH > height) && (height >= lastH) ) {
        // We are moving down (toward the left)
        iIndex = k;

        if (lastDX == 0F) {
          newX = lastX;
        } else {
          deltaH = height - lastH;
          deltaX = deltaH / lastSlope;
          newX = lastX + deltaX;
        }
        break;
      } else if ( (thisH <  height) && (height <= lastH) ) {
        // We are moving up (toward the left)
        iIndex = k;
        if (lastDX == 0F) {
          newX = lastX;
        } else {
          deltaH = height - lastH;
          deltaX = deltaH / lastSlope;
          newX = lastX + deltaX;
        }
        break;
      }
    }
    return iIndex;
  }

  /**
   * Determine the top width at an elevation, working toward the left.
   * @param tableES contains the elevation-station data
   * @param height for the top width
   * @param startIndex to start from
   * @param stopIndex to stop at
   * @return The top width at the elevation
   */
  private static Number findReverseWidthAt(Table tableES, double height, 
      int startIndex, int stopIndex) 
  {
    double nextH;
    double nextX;

    double stopSegment; // The station where the current wetted segment ends
    						
    double thisH;
    double thisX;
    double startSegment;

    double sumSegments;
    int k;

    Vector h;
    Vector x;

    thisH = 0.0;
    nextH = 0.0;

    thisX = 0.0;
    nextX = 0.0;

    sumSegments = 0.0;

    try {
      x = tableES.getColumn(0);
      h = tableES.getColumn(1);
     } catch (Exception e) {
       return null;			
     }

    //-----------------------------------
    // Requested index values out of bounds?
    //-----------------------------------

    if ( (startIndex < 0) || (startIndex > h.size()) ) {
      throw new RuntimeException("Invalid start index ("
          + startIndex + ")");
    }

    if ( (stopIndex < 0) || (stopIndex > h.size()) ) {
      throw new RuntimeException("Invalid stop index ("
          + stopIndex + ")");
    }
 
    //-----------------------------------
    // Is the starting point below the
    //  requested height?
    //-----------------------------------

    startSegment = 0.0;
    if ( (height > new Double(h.elementAt(startIndex).toString()).doubleValue()) ) {
      startSegment = new Double(x.elementAt(startIndex).toString()).doubleValue();
    }

    // This walks from startIndex down to stopIndex + 1, pairing each point with the one to its
    // left, so startIndex is expected to be greater than or equal to stopIndex. Because x falls as
    // k falls, widths are taken as start minus stop, which keeps them positive.
    for (k=startIndex; k > (stopIndex    ); k--) {

      //-----------------------------------------
      // Read value from this pair of data points
      //-----------------------------------------

      thisH = new Double(h.elementAt(k).toString()).doubleValue();
      nextH = new Double(h.elementAt(k - 1).toString()).doubleValue();
      thisX = new Double(x.elementAt(k).toString()).doubleValue();
      nextX = new Double(x.elementAt(k - 1).toString()).doubleValue();
      
      //-----------------------------------------
      // Do we have the target H within these two points?
      //-----------------------------------------

      if ( (thisH >= height) && (nextH < height ) ) {
        // This interpolates the station where the surface crosses the height, weighting each end
        // by its share of the height drop. For example, with thisH 10 at x 0, nextH 4 at x 6 and a
        // height of 7, the result is 6*(3/6) + 0*(3/6) = 3.
        startSegment = (nextX * ( (thisH - height) / (thisH - nextH) ) + 
                          thisX * ( ( (height - nextH) / (thisH - nextH) ) ) );
      }

      if ( (thisH < height ) && (nextH >= height) ) {
        stopSegment = (nextX * ( (height - thisH) / (nextH - thisH) ) + 
                          thisX * ( ( (nextH - height) / (nextH - thisH) ) ) );
        sumSegments = sumSegments + (startSegment - stopSegment);
        startSegment = 0.0;
      }

    } // Done working with capacity for the top of this segment

    //-----------------------------------------
    // Get the width of this last segment
    //-----------------------------------------

    if ( (startSegment != 0.0)  ) {
      stopSegment = new Double(x.elementAt(stopIndex).toString()).doubleValue();
      sumSegments = sumSegments + (startSegment - stopSegment);
    }

    Double result = new Double( Math.rint(sumSegments * 100.0) / 100.0);
    return result;
  }

/**
 * Determine right top.
 * @param startIndex Start index.
 * @param stopIndex Stop index.
 * @return The value determining right top.
 */
  private int findRightTop (int startIndex, int stopIndex) {
    // The right top is always the end of the range.
    return stopIndex;
  }

  /**
   * Determine top width at an elevation.
   * @param tableES contains the elevation-station data
   * @param height for the top width
   * @param startIndex to start from
   * @param stopIndex to stop at
   * @return The top width at the elevation
   */
  private static Number findWidthAt(Table tableES, double height,
      int startIndex, int stopIndex) 
  {
    double nextH;
    double nextX;

    double stopSegment; // The station where the current wetted segment ends
    						
    double thisH;
    double thisX;
    double startSegment;
    double sumSegments;

    int k;

    Vector h;
    Vector x;

    thisH = 0.0;
    nextH = 0.0;

    thisX = 0.0;
    nextX = 0.0;

    sumSegments = 0.0;

    try {
      x = tableES.getColumn(0);
      h = tableES.getColumn(1);
     } catch (Exception e) {
       return null;			
     }

    //-----------------------------------
    // Requested index values out of bounds?
    //-----------------------------------

    if ( (startIndex < 0) || (startIndex > h.size()) ) {
      throw new RuntimeException("Invalid start index ("
          + startIndex + ")");
    }

    if ( (stopIndex < 0) || (stopIndex > h.size()) ) {
      throw new RuntimeException("Invalid stop index ("
          + stopIndex + ")");
    }
 
    //-----------------------------------
    // Is the starting point below the
    //  requested height?
    //-----------------------------------

    startSegment = 0.0;
    if ( (height > new Double(h.elementAt(startIndex).toString()).doubleValue()) ) {
      startSegment = new Double(x.elementAt(startIndex).toString()).doubleValue();
    }

    // This walks rightward from startIndex and pairs each point with the next one. The last pair
    // examined ends at stopIndex, so stopIndex must be a valid index (rows - 1 for the full
    // section).
    for (k=startIndex; k < (stopIndex    ); k++) {

      //-----------------------------------------
      // Read value from this pair of data points
      //-----------------------------------------

      thisH = new Double(h.elementAt(k).toString()).doubleValue();
      nextH = new Double(h.elementAt(k + 1).toString()).doubleValue();
      thisX = new Double(x.elementAt(k).toString()).doubleValue();
      nextX = new Double(x.elementAt(k + 1).toString()).doubleValue();
      
      //-----------------------------------------
      // Do we have the target H within these two points?
      //-----------------------------------------

      if ( (thisH >= height) && (nextH < height ) ) {
        // This uses the same weighted interpolation as the leftward walk. For example, with thisH
        // 10 at x 20, nextH 4 at x 26 and a height of 7, the crossing lands at 23.
        startSegment = (nextX * ( (thisH - height) / (thisH - nextH) ) + 
                          thisX * ( ( (height - nextH) / (thisH - nextH) ) ) );
      }

      if ( (thisH < height ) && (nextH >= height) ) {
        // A rise back to the height closes the segment, and its length (stop minus start) is added
        // to the total.
        stopSegment = (nextX * ( (height - thisH) / (nextH - thisH) ) + 
                          thisX * ( ( (nextH - height) / (nextH - thisH) ) ) );
        sumSegments = sumSegments + (stopSegment - startSegment);
        startSegment = 0.0;
      }

    } // Done working with capacity for the top of this segment

    //-----------------------------------------
    // Get the width of this last segment
    //-----------------------------------------

    if ( (startSegment != 0.0)  ) {
      stopSegment = new Double(x.elementAt(stopIndex).toString()).doubleValue();
      sumSegments = sumSegments + (stopSegment - startSegment);
    }

    // The total width is rounded to hundredths with rint, so a value that lies exactly halfway
    // rounds to the even neighbour.
    Double result = new Double( Math.rint(sumSegments * 100.0) / 100.0);
    return result;
  }

  public int get_iLeftTop() {
    return _iLeftTop;
  }
  
  public int get_iLowestTop() {
    return _iLowestTop;
  }
  
  int get_intercept() {
    return _intercept;
  }

  public int get_iRightTop() {
    return _iRightTop;
  }
  
  /**
   *  Returns the index for the bottom of the cross section (minimum elevation).
   *
   *@return    The index for bottom at the station point (min elev)
   */
  public int getIndexForBottom () {
    // Heights at or above 99999.99 are never taken as the bottom, and such a vector gives -1.
    int idx = -1;
    float bottomH = 99999.99f;
    float thisH;

    for (int k=0; k < h.size(); k++) {
      thisH = ( (Float) h.elementAt(k)).floatValue();
      if (thisH < bottomH) {
        bottomH = thisH;
        idx = k;
      }
    }
    return idx;
  }

  /**
   *  Returns the index that identifies where the left overbank is located inside
   *  the cross section.
   *
   *@return    The index for left overbank at the station point.
   */
  public int getIndexForLeftOverbank () {
    return _iLeftOverbank;
  }

  /**
   * Gets the index for the top of the cross section (maximum height).
   * @return The index for the maximum height.
   */
  public int getIndexForMaximumH () {
    int idx = -1;
    // The search starts from 0, so if every height is 0 or below, -1 is returned.
    float topH = (float) 0;
    float thisH;

    for (int k=0; k < h.size(); k++) {
      thisH = ((Float) h.elementAt(k)).floatValue();
      if (thisH > topH) {
        topH = thisH;
        idx = k;
      }
    }
    return idx;
  }

/**
 * Gets the index for the bottom of the cross section (lowest minimum height).
 * @return The index for the bottom of the cross section.
 */
  public int getIndexForMinimumH () {
    int idx = -1;
    float bottomH = 99999.99f;
    float thisH;

    for (int k=0; k < h.size(); k++) {
      thisH = ( (Float) h.elementAt(k)).floatValue();
      if (thisH < bottomH) {
        bottomH = thisH;
        idx = k;
      }
    }
    return idx;
  }

/**
 * Gets the index for the next instance of x and h data.
 * @param startingIndex The index to start with.
 * @return Always 0.
 */
  public int getIndexForNextIntercept(int startingIndex) {
    return 0;
  }

  /**
   *  Returns the index that identifies where the right overbank is located inside
   *  the cross section.
   *
   *@return    The index for the right overbank station.
   */
  public int getIndexForRightOverbank () {
    return _iRightOverbank;
  }

  int getIndexForTop() {
    return _iTop;
  }

  /**
   * Gets the xs instance to which the elevation-station data instance is 
   * assigned.
   * @return The cross section.
   */
  public CrossSection getXsDaddy() {
    return xsDaddy;
  }
  
  /**
   * Returns the station that is nearest to the given x.  The
   * station is not interpolated.
   * @param stations in elevation-station data
   * @param x to use as the reference
   * @return double nearest station to x
   */
  public static double nearestStation(Vector stations, double x) {
    try {
      int rows = stations.size();

      // Stations are read as Strings. An x left of the first station returns the first station, an
      // x right of the last returns the last, and a failure returns 0.
      double beginX = new Double((String)stations.elementAt(0));
      if (x <= beginX) {
        // Return the beginning station
        return beginX;
      }

      // Find the station range for the x value
      for (int i = 0; i < rows - 1; i++) {
        beginX = new Double((String)stations.elementAt(i));
        double endX = new Double((String)stations.elementAt(i + 1));

        if (beginX <= x && x <= endX) {
          // Compare distance from begin and end stations
          double rc = (x - beginX > endX - x)? endX : beginX;
          return rc;
        }
      }

      // Use the last station
      return new Double((String)stations.elementAt(rows - 1));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  public void set_iLeftTop(int new_iLeftTop) {
    _iLeftTop = new_iLeftTop;
  }
  
  public void set_iLowestTop(int new_iLowestTop) {
    _iLowestTop = new_iLowestTop;
  }
  
  void set_intercept (int new_intercept) {
    _intercept = new_intercept;
  }
  
  public void set_iRightTop(int new_iRightTop) {
    _iRightTop = new_iRightTop;
  }
  
  void set_iTop(int new_iTop) {
    _iTop = new_iTop;
  }

  /**
   * Populates the dH (y) vector with the change between each of the x/y pairs.  
   */
  public void setDH () {
    int vSize = h.size();
    this.dH = new Vector(vSize);
    Float thisFloat = new Float(0.0f);
    Float lastFloat = new Float(0.0f);
    Float nextFloat = new Float(0.0f);
    float thisValue;
    float lastValue;
    // Unlike calculateSlope, entry k here is the backward difference h[k] - h[k-1], and entry 0 is
    // always 0. Mixing these vectors with the ones from calculateSlope shifts every index by one.
    for (int k=0; k < vSize; k++) {
        thisFloat = (Float)this.h.elementAt(k);
        thisValue = thisFloat.floatValue();
        if (k == 0) {
            lastFloat = thisFloat;
        }
        else {
            lastFloat = (Float)this.h.elementAt(k - 1);
        }
        lastValue = lastFloat.floatValue();
        this.dH.addElement (new Float (thisValue - lastValue));   // change in H from last time through
    }
    return;
  }

  public void setDX () {
    int vSize = this.x.size();
    this.dX = new Vector (vSize);
    Float thisFloat = new Float(0.0f);
    Float lastFloat = new Float(0.0f);
    Float nextFloat = new Float(0.0f);
    float thisValue;
    float lastValue;
    // Entry k is the backward difference x[k] - x[k-1], and entry 0 is always 0, the same layout
    // as setDH.
    for (int k=0; k < vSize; k++) {
        thisFloat = (Float)this.x.elementAt(k);
        thisValue = thisFloat.floatValue();
        if (k==0) {
            lastFloat = thisFloat;
        }
        else {
            lastFloat = (Float)this.x.elementAt(k - 1);
        }
        lastValue = lastFloat.floatValue();
        this.dX.addElement (new Float (thisValue - lastValue));   // change in X from last time through
    }
  }
  
  /**
   *  Sets the h (elevation) values from an array.
   *
   *@param  hArray   A float array of heights.
   */
  public void setH(float hArray[]) {
    int vSize = hArray.length;
  	this.h = new Vector(vSize);
  	for (int k = 0; k < vSize; k++) {
      Float thisFloat = new Float(hArray[k]);
      this.h.addElement(thisFloat);
  	}
  	return;
  }

  /**
   * Sets the h Vector for its parent ElevationStationManager.
   * @param hVector A Vector of elevation strings.  
   */
  public void setH(Vector hVector) {
    float thisValue;
    
    int vSize = hVector.size();
  	this.h = new Vector(vSize);
  	// An entry that does not parse as a float is logged and skipped, so h can end up shorter than
  	// the input and out of step with x.
  	for (int k=0; k < vSize; k++) {
      try {
        Float thisFloat = new Float((String)hVector.elementAt(k));
        thisValue = thisFloat.floatValue();
        this.h.addElement (new Float (thisValue));
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  	}
  	return;
  }

  public void setX (float xArray[]) {
    int vSize = xArray.length;
  	this.x = new Vector(vSize);
  	for (int k = 0; k < vSize; k++) {
      Float thisFloat = new Float(xArray[k]);
      this.x.addElement(thisFloat);
  	}
  	return;
  }

  /**
   * Sets the x values for the current instance.
   * @param xVector A Vector of station strings.
   */
  public void setX(Vector xVector) {
    float thisValue;
    
    int vSize = xVector.size();
  	this.x = new Vector(vSize);
  	// An entry that does not parse as a float is logged and skipped, so x can end up shorter than
  	// the input and out of step with h.
  	for (int k=0; k < vSize; k++) {
      try {
        Float thisFloat = new Float((String)xVector.elementAt(k));
        thisValue = thisFloat.floatValue();
        this.x.addElement (new Float (thisValue));
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  	}
  	return;
  }

  public void setXSDaddy (CrossSection daddy) {
    xsDaddy = daddy;
  }

}
