/*
 * Supplies chart and table data for one boundary (1 upstream, 2 downstream) of the first selected
 * river. It observes `FWOutputController`. On a river-select or model-update hint it rebuilds the
 * series into `_xvalues`/`_yvalues`, rebuilds the axis labels and fires a table-structure event.
 * That rebuild is bracketed by pre- and post-update hints sent to its own observers. Series come
 * from the river's stored boundary arrays, except downstream with ityds 0, which reads a column
 * from the .TTQ and .TTH result files. The anonymous table model reads the same arrays, so
 * `calcChartModel` must have run before the table is queried.
 */
package gov.priretec.fldwav.controller;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.XSection;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public class BoundariesDS extends FWDataSource implements Observer {
  FWOutputController _controller;
  /**
   * 1 selects upstream and 2 selects downstream; the same number is also stored as `_id`.
   */
  int _boundary;
  /**
   * Row 0 holds the boundary data. Row 1, when present, repeats the x values paired with the
   * section invert.
   */
  double[][] _xvalues;
  double[][] _yvalues;

  public BoundariesDS(FWOutputController controller, int boundary) {
    super();
    _id = boundary;
    _boundary = boundary;
    _controller = controller;
    // The model is computed once here, so the table has arrays to read even before any observer is
    // attached.
    _controller.addObserver(this);
    calcChartModel(_chart_model);
    _chart_props = createChartProps();
    _table_model = createTableModel();
  }

  public void addObserver(Observer o) {
    super.addObserver(o);
    // Adding an observer forces an immediate refresh as if a river had just been selected.
    // `update` refreshes only when an observer exists, and this call guarantees there is one.
    update(_controller, _controller.HINT_RIVER_SELECT);
  }

  public void calcChartModel(JCDefaultDataSource chart_model) {
    int num_series = 0;
    int ityds = 0;
    int ku = 0;
    River[] rivers = _controller.get_selectedRivers();
    if (rivers.length > 0) {
      ityds = rivers[0].get_ityds();
      ku = rivers[0].get_ku();
      // Two series (data plus invert) are built for upstream with ku 1 or downstream with ityds 2,
      // and one otherwise. With no river selected there are none, which leaves zero-length arrays
      // and an empty chart name.
      if ((_boundary == 1 && ku == 1) ||
        (_boundary == 2 && ityds == 2)) {
        num_series = 2;
      } else {
        num_series = 1;
      }
    }
    String[] label = null;
    _xvalues = new double[num_series][];
    _yvalues = new double[num_series][];
    if (num_series > 0) {
      label = new String[num_series];
      if (_boundary == 1) {
        if (ku == 1) {
          label[0] = "Elevation";
          label[1] = "Invert";
        } else {
          label[0] = "Discharge";
        }
      } else {  // Downstream boundary
        switch (ityds) {
          case 0:
          case 1:
            label[0] = "Rating Curve";
            break;
          case 2:
            label[0] = "Elevation";
            label[1] = "Invert";
            break;
          case 3:
            // ityds 3 assigns no label, so label[0] stays null.
            break;
          case 4:
            label[0] = "Discharge";
            break;
        }
      }

      // Upstream uses the first cross section and downstream the last; a river with 20 locations
      // reads section 20. Its system-wide location number then picks the column in the result
      // files.
      int xs_num = (_boundary == 1) ? 1 : rivers[0].get_num_loc();
      XSection xs = rivers[0].get_xsection_mgr().xsectionAt(xs_num);
      int loc_num = _controller.get_system().findLocationIdx(xs);
      // Only downstream with ityds 0 reads the result files; every other case uses the river's
      // stored boundary table.
      if (_boundary == 2 && ityds == 0) {
        readRatingCurve(loc_num, _xvalues, _yvalues);
      } else {
        readBoundaryValues(xs, _xvalues, _yvalues);
      }
    }
    if (num_series > 0) {
      chart_model.setName(rivers[0].get_name());
    } else {
      chart_model.setName("");
    }
    if (label != null) {
      chart_model.setSeriesLabels(label);
    }
    // `setData` runs even with zero-length arrays, so deselecting all rivers clears the chart.
    chart_model.setData(_xvalues, _yvalues);
  }

  public DefaultChartProps createChartProps() {
    DefaultChartProps chart_props = new DefaultChartProps();
    chart_props.set_xaxis_label("");
    chart_props.set_yaxis_label("");
    _title = (_boundary == 1) ? "Upstream Boundary" : "Downstream Boundary";
    String ftMt = "ft";
    // A metric flag of 1 switches elevation units from ft to mt; discharge labels stay "1000 cfs"
    // either way.
    if (_controller.get_system().get_metric() == 1) {
      ftMt = "mt";
    }
    River[] rivers = _controller.get_selectedRivers();
    if ((rivers != null) && (rivers.length > 0)) {
      if (_boundary == 1) {
        chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));
        if (rivers[0].get_ku() == 1) {
          chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
        } else {
          chart_props.set_yaxis_label("Discharge (1000 cfs)");
        }
      } else {  // Downstream boundary
        // Axis labels follow the ityds cases; ityds 4 leaves both axis labels empty here.
        switch (rivers[0].get_ityds()) {
          case 0:
          case 1:
            chart_props.set_xaxis_label("Discharge (1000 cfs)");
            chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
            break;
          case 2:
            chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));
            chart_props.set_yaxis_label("Elevation (" + ftMt + "-msl)");
            break;
          case 3:
            chart_props.set_xaxis_label(FWConstants.getTimeLabel(_controller.get_system().maxTime()));
            chart_props.set_yaxis_label("Discharge (1000 cfs)");
            break;
          case 4:
            break;
        }
      }
    }
    return chart_props;
  }

  public AbstractTableModel createTableModel() {
    return new AbstractTableModel() {
      public int getRowCount() {
        River[] rivers = _controller.get_selectedRivers();
        // The row count comes from the first series; with no river selected the table is empty.
        return (rivers.length > 0) ? _xvalues[0].length : 0;
      }
      public int getColumnCount() {
        River[] rivers = _controller.get_selectedRivers();
        int columns = 0;
        if (rivers.length > 0) {
          // A third Invert column appears in the same cases where `calcChartModel` builds a second
          // series, so column 2 can read `_yvalues[1]`.
          columns = ((_boundary == 1 && rivers[0].get_ku() == 1) ||
                    (_boundary == 2 && rivers[0].get_ityds() == 2)) ?
                    3 : 2;
        }
        boolean[] right_justify = new boolean[columns];
        for (int idx = 0; idx<columns; idx++) {
		right_justify[idx] = true;
	}
        // Each call re-marks every column right-justified as a side effect of asking for the
        // column count.
        set_right_justify(right_justify);
        return columns;
      }
      public String getColumnName(int column) {
        String ftMt = "ft";
        if (_controller.get_system().get_metric() == 1) {
          ftMt = "mt";
        }
        River[] rivers = _controller.get_selectedRivers();
        // Reads rivers[0], so at least one river must be selected.
        River river = rivers[0];
        if (_boundary == 1) {
          switch (column) {
            case 0:
              return FWConstants.getTimeLabel(_controller.get_system().maxTime());
            case 1:
              return (river.get_ku() == 1) ? "Elevation (" + ftMt + "-msl)" :
                "Discharge (1000 cfs)";
            case 2:
              return "Invert (" + ftMt + "-msl)";
          }
        } else {  // Downstream boundary
          int ityds = river.get_ityds();
          switch (column) {
            case 0:
              if (ityds == 0 || ityds == 1) {
                return "Discharge (1000 cfs)";
              } else {
                return FWConstants.getTimeLabel(_controller.get_system().maxTime());
              }
            case 1:
              if (ityds == 4) {
                return "Discharge (1000 cfs)";
              } else {
                return "Elevation (" + ftMt + "-msl)";
              }
            case 2:
              return "Invert (" + ftMt + "-msl)";
          }
        }
        return null;
      }
      public Object getValueAt(int row, int column) {
        River[] rivers = _controller.get_selectedRivers();
        River river = rivers[0];
        int ityds = river.get_ityds();
        switch (column) {
          case 0:
            if (_boundary == 1 ||
               (_boundary == 2 && (ityds == 2 || ityds == 4))) {
              return FWConstants.convertValue(_xvalues[0][row], 4);
            } else {
              return FWConstants.convertValue(_xvalues[0][row], 3);
            }
          case 1:
            if ((_boundary == 1 && river.get_ku() == 1) ||
                (_boundary == 2 && ityds != 4)) {
              return FWConstants.convertValue(_yvalues[0][row], 2);
            } else {
              return FWConstants.convertValue(_yvalues[0][row], 3);
            }
          case 2:
            // Column 2 exists only in the two-series cases; each of its entries is the section
            // invert.
            return FWConstants.convertValue(_yvalues[1][row], 2);
        }
        return null;
      }
    };
  }

  /**
   * Copies the river's stored X/Y pairs for this boundary. x is passed through `convertTime`
   * against the system's maximum time, except downstream with ityds 0 or 1, where x is kept as
   * stored. Rows are allocated on the fields but filled through the parameters, so the caller must
   * pass `_xvalues` and `_yvalues` themselves, as `calcChartModel` does.
   */
  public void readBoundaryValues(XSection xs, double[][] xvalues, double[][] yvalues) {
    River river = xs.get_river();
    int ityds = river.get_ityds();
    Double[] X = river.getBoundaryX(this._boundary);
    Double[] Y = river.getBoundaryY(this._boundary);
    int numValues = X.length;
    this._xvalues[0] = new double[numValues];
    this._yvalues[0] = new double[numValues];
    // A second row is allocated only when `calcChartModel` sized the arrays for two series.
    if (xvalues.length == 2) {
		this._xvalues[1] = new double[numValues];
    	this._yvalues[1] = new double[numValues];
    }

    double xval;
    double max_time = _controller.get_system().maxTime();
    for (int i = 0; i < numValues; i++) {
      if ((_boundary == 2) && (ityds == 0 || ityds == 1)) {
        xval = X[i].doubleValue();
      } else {
        xval = FWConstants.convertTime(X[i].doubleValue(), max_time);
      }
      xvalues[0][i] = xval;
      yvalues[0][i] = Y[i].doubleValue();
      if (this._xvalues.length == 2) {  // Add invert as second series
        xvalues[1][i] = xval;
        // The invert is one value, so this series is a flat line over the same x values.
        yvalues[1][i] = xs.get_invert();
      }
    }
  }

  /**
   * Reads one location's column from two files of 4-byte floats, laid out as one row per time step
   * with numLocs columns. .TTQ supplies x and .TTH supplies y. `selectedLoc` is 1-based: for
   * location 3 of 10 each row skips 8 bytes, reads 4, then skips 28 to reach the next row, 40
   * bytes in all.
   */
  public void readRatingCurve(int selectedLoc, double[][] xvalues, double[][] yvalues) {
    ObjectInputStream qStream = null;
    ObjectInputStream hStream = null;
    try {
      int numLocs = _controller.get_system().get_total_loc();
      int numTimes = _controller.get_system().get_total_times();
      // The arrays are allocated before the files are opened, so if opening fails they stay all
      // zero.
      xvalues[0] = new double[numTimes];
      yvalues[0] = new double[numTimes];

      String basePath = _controller.get_system().get_base_path();
      String qPath = basePath + ".TTQ";
      String hPath = basePath + ".TTH";
      // ObjectInputStream reads a stream header before any data, so readFloat follows the header.
      qStream = new ObjectInputStream(new FileInputStream(qPath));
      hStream = new ObjectInputStream(new FileInputStream(hPath));

      boolean qDone = false;
      boolean hDone = false;
      for (int timeIdx = 0; timeIdx < numTimes; timeIdx++) {
        //Skip to the selected col (location) for time timeIdx row.
        long skipBytes = 4 * (selectedLoc - 1);
        // `skip` may move fewer bytes than asked, so it loops. A non-positive return marks that
        // stream done, and every later value from it becomes 0.
        while (skipBytes > 0) {
          long bytesSkipped = qStream.skip(skipBytes);  //The stream may well skip fewer bytes than requested
          if (bytesSkipped > 0) {
            skipBytes -= bytesSkipped;
          } else if (bytesSkipped <= 0) {
            qDone = true;
            break;
          } else {  // bytesSkipped < 0
            skipBytes = 0;
          }
        }
        skipBytes = 4 * (selectedLoc - 1);
        while (skipBytes > 0) {
          long bytesSkipped = hStream.skip(skipBytes);  //The stream may well skip fewer bytes than requested
          if (bytesSkipped > 0) {
            skipBytes -= bytesSkipped;
          } else if (bytesSkipped <= 0) {
            hDone = true;
            break;
          } else {  // bytesSkipped < 0
            skipBytes = 0;
          }
        }
        // A failed read, such as reaching end of file, also yields 0 instead of stopping, so both
        // arrays keep numTimes entries.
        if (qDone) {
          xvalues[0][timeIdx] = 0;
        } else {
          try {
            xvalues[0][timeIdx] = qStream.readFloat();
          } catch (Exception exw) {
            xvalues[0][timeIdx] = 0;
          }
        }
        if (hDone) {
          yvalues[0][timeIdx] = 0;
        } else {
          try {
            yvalues[0][timeIdx] = hStream.readFloat();
          } catch (Exception exx) {
            yvalues[0][timeIdx] = 0;
          }
        }
        //Done reading column for this row.
        //Now skip to the end of this row timeIdx.
        skipBytes = 4 * (numLocs - selectedLoc);
        // The trailing skip stops on a zero return without marking the stream done; the next row's
        // leading skip or read then meets the end.
        while (skipBytes > 0) {
          long bytesSkipped = qStream.skip(skipBytes);  //The stream may well skip fewer bytes than requested
          if (bytesSkipped > 0) {
            skipBytes -= bytesSkipped;
          } else if (bytesSkipped == 0) {
            break;
          } else {  // bytesSkipped < 0
            skipBytes = 0;
          }
        }
        skipBytes = 4 * (numLocs - selectedLoc);
        while (skipBytes > 0) {
          long bytesSkipped = hStream.skip(skipBytes);  //The stream may well skip fewer bytes than requested
          if (bytesSkipped > 0) {
            skipBytes -= bytesSkipped;
          } else if (bytesSkipped == 0) {
            break;
          } else {  // bytesSkipped < 0
            skipBytes = 0;
          }
        }
      }
    } catch (Exception ex) {
      // Any other failure prints the trace and keeps the values filled so far, with the rest left
      // at zero.
      ex.printStackTrace();
    } finally {
      // Each stream is closed in its own try, so a failure closing one still lets the other close.
      try {
        if (qStream != null) {
          qStream.close();
        }
      } catch (Exception exq) {
      }
      try {
        if (hStream != null) {
          hStream.close();
        }
      } catch (Exception exh) {
      }
    }
  }

  public void update(Observable o, Object arg) {
    // `arg` must be an Integer or null; anything else makes this cast throw.
    Integer hint = (Integer)arg;
    if ((hint == _controller.HINT_RIVER_SELECT ||
         hint == _controller.HINT_MODEL_UPDATE) &&
        countObservers() > 0) {
      // The pre hint goes out before the arrays are replaced and the post hint after the table
      // event. Each notify needs its own `setChanged`, because `notifyObservers` clears the
      // changed flag.
      setChanged();
      notifyObservers(_controller.HINT_PRE_DS_UPDATE);
      calcChartModel(_chart_model);
      _chart_props = createChartProps();
      _table_model.fireTableStructureChanged();
      setChanged();
      notifyObservers(_controller.HINT_POST_DS_UPDATE);
    }
  }

}
