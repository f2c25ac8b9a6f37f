/*
 * Builds topwidth-versus-elevation data for the cross sections selected in the output controller,
 * and feeds it to both a chart data source and a Swing table model. The class observes the
 * controller. When a selection hint arrives and anyone is listening, it sends a pre-update notice,
 * recomputes the chart series, signals a table structure change, then sends a post-update notice.
 * Each section's topography table is a vector of column vectors: index 0 holds elevations and 1 to
 * 4 hold width parts, with null entries counted as zero. One selected section yields five width
 * series, and several yield one total-width series per section.
 */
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

public class BversusHDS extends FWDataSource implements Observer {
	/**
	 * Supplies the selection, view mode and unit system, and is also the observable this instance
	 * registers with.
	 */
	FWOutputController _controller;

	/**
	 * Registering with the controller lets later selection hints reach update, and update fires
	 * the table model's structure change.
	 */
	public BversusHDS(FWOutputController controller) {
		_id = FWConstants.B_VERSUS_H;
		_title = "Topwidth v. Elevation";

		_controller = controller;
		_controller.addObserver(this);

		calcChartModel(_chart_model);
		_chart_props = createChartProps();
		_table_model = createTableModel();
	}

	/**
	 * Because update does nothing while there are no observers, adding one forces a refresh with a
	 * selection hint, so the newcomer receives the pre and post notices and current data.
	 */
	public void addObserver(Observer o) {
		super.addObserver(o);
		update(_controller, FWOutputController.HINT_XS_SELECT);
	}

	/**
	 * Fills chart_model with series whose x values are widths and whose y values are elevations.
	 */
	public void calcChartModel(JCDefaultDataSource chart_model) {
		String datasrc = "";
		String[] labels = { "BS", "BSL", "BSR", "BSS", "Total Width" };
		double[][] xvalues = null;
		double[][] yvalues = null;

		XSection xsections[] = _controller.get_selectedXS();

		// An empty selection clears the name, labels and data, leaving an empty chart.
		if (xsections.length == 0) { // Nessuna XS selezionata
			chart_model.setName("");
			chart_model.setSeriesLabels(null);
			chart_model.setData(new double[0][0], new double[0][0]);
			return;

		} else if (xsections.length == 1) { // Solo una XS selezionata

			XSection xs = xsections[0];
			// In gage view the name is the river plus the gage name; in any other view it is the
			// river plus the section's xt value.
			if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES)
				datasrc = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(xs.get_gage().get_name()).toString();
			else
				datasrc = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(xs.get_xt()).toString();

			Vector vectTop = xs.get_topography_tbl(); // topography table
			// The row count comes from the elevation column, and the other four columns are read
			// with the same count, so each must hold at least that many entries.
			int rows = ((Vector) vectTop.elementAt(0)).size(); // # of rows

			double[] hs = new double[rows];
			double[] bs = new double[rows];
			double[] bss = new double[rows];
			double[] bsl = new double[rows];
			double[] bsr = new double[rows];
			double[] total = new double[rows];

			Vector vectHS = (Vector) vectTop.elementAt(0);
			Vector vectBS = (Vector) vectTop.elementAt(1);
			Vector vectBSS = (Vector) vectTop.elementAt(2);
			Vector vectBSL = (Vector) vectTop.elementAt(3);
			Vector vectBSR = (Vector) vectTop.elementAt(4);

			for (int i = 0; i < rows; i++) {
				Double HS = (Double) vectHS.elementAt(i);
				hs[i] = (HS == null) ? 0 : HS.doubleValue();
				Double BS = (Double) vectBS.elementAt(i);
				bs[i] = (BS == null) ? 0 : BS.doubleValue();
				Double BSS = (Double) vectBSS.elementAt(i);
				bss[i] = (BSS == null) ? 0 : BSS.doubleValue();
				Double BSL = (Double) vectBSL.elementAt(i);
				bsl[i] = (BSL == null) ? 0 : BSL.doubleValue();
				Double BSR = (Double) vectBSR.elementAt(i);
				bsr[i] = (BSR == null) ? 0 : BSR.doubleValue();
				// Total width is the sum of the four parts: BS 10, BSS 2, BSL 3 and BSR 4 give 19
				// at that elevation.
				total[i] = bs[i] + bss[i] + bsl[i] + bsr[i];
			}

			// Series order matches labels (BS, BSL, BSR, BSS, Total), which differs from the
			// storage order in the topography table (BS, BSS, BSL, BSR).
			xvalues = new double[5][];
			xvalues[0] = bs;
			xvalues[1] = bsl;
			xvalues[2] = bsr;
			xvalues[3] = bss;
			xvalues[4] = total;

			yvalues = new double[5][];
			for (int i = 0; i < 5; i++) {
				// Every series plots against the same elevation array.
				yvalues[i] = hs;
			}
		} else { // piu' di una XS selezionata
			// With several sections only total width is plotted, one series per section, and the
			// label array is replaced to hold one river-and-location label each.
			datasrc = "Total Width";

			labels = new String[xsections.length];
			xvalues = new double[xsections.length][];
			yvalues = new double[xsections.length][];

			for (int j = 0; j < xsections.length; j++) {
				XSection xs = xsections[j];
				if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES)
					labels[j] = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(xs.get_gage().get_name()).toString();
				else
					labels[j] = new StringBuffer(String.valueOf(xs.get_river().get_name())).append(" - ").append(xs.get_xt()).toString();

				Vector vectTop = xs.get_topography_tbl(); // topography table
				int rows = ((Vector) vectTop.elementAt(0)).size(); // # of rows

				double[] hs = new double[rows];
				double[] bs = new double[rows];
				double[] bss = new double[rows];
				double[] bsl = new double[rows];
				double[] bsr = new double[rows];
				double[] total = new double[rows];

				Vector vectHS = (Vector) vectTop.elementAt(0);
				Vector vectBS = (Vector) vectTop.elementAt(1);
				Vector vectBSS = (Vector) vectTop.elementAt(2);
				Vector vectBSL = (Vector) vectTop.elementAt(3);
				Vector vectBSR = (Vector) vectTop.elementAt(4);

				for (int i = 0; i < rows; i++) {
					Double HS = (Double) vectHS.elementAt(i);
					hs[i] = (HS == null) ? 0 : HS.doubleValue();
					Double BS = (Double) vectBS.elementAt(i);
					bs[i] = (BS == null) ? 0 : BS.doubleValue();
					Double BSS = (Double) vectBSS.elementAt(i);
					bss[i] = (BSS == null) ? 0 : BSS.doubleValue();
					Double BSL = (Double) vectBSL.elementAt(i);
					bsl[i] = (BSL == null) ? 0 : BSL.doubleValue();
					Double BSR = (Double) vectBSR.elementAt(i);
					bsr[i] = (BSR == null) ? 0 : BSR.doubleValue();
					total[i] = bs[i] + bss[i] + bsl[i] + bsr[i];
				}

				xvalues[j] = total;
				yvalues[j] = hs;
			}
		}

		chart_model.setName(datasrc);
		chart_model.setSeriesLabels(labels);
		chart_model.setData(xvalues, yvalues);
	}

	public DefaultChartProps createChartProps() {
		DefaultChartProps chart_props = new DefaultChartProps();

		String ftMt = "ft";
		// A metric flag of 1 switches both axis units to metres, and any other value keeps feet.
		if (_controller.get_system().get_metric() == 1)
			ftMt = "mt";

		chart_props.set_xaxis_label(new StringBuffer("Distance (").append(ftMt).append(")").toString());
		chart_props.set_yaxis_label(new StringBuffer("Elevation (").append(ftMt).append("-msl)").toString());

		Color lightBrown = new Color(153, 153, 0);
		// The five colors line up with the single-section series order, with light brown on Total
		// Width.
		Color[] colors = { Color.blue, Color.yellow, Color.green, Color.red, lightBrown };
		chart_props.set_series_colors(colors);

		return chart_props;
	}

	public AbstractTableModel createTableModel() {
		return new AbstractTableModel() {
			// The row count is the system's ncs value rather than the size of a topography column,
			// and is zero when nothing is selected.
			public int getRowCount() {
				XSection[] xsections = _controller.get_selectedXS();
				if (xsections.length == 0)
					return 0;
				return _controller.get_system().get_ncs();
			}

			public int getColumnCount() {
				int columns;
				XSection[] xsections = _controller.get_selectedXS();
				if (xsections.length > 1) {
					// Each section gets two columns (elevation, then total), so 3 sections give 6
					// columns.
					columns = 2 * xsections.length;
				} else {
					columns = 6;
				}

				boolean[] right_justify = new boolean[columns];
				for (int i = 0; i < columns; i++) {
					right_justify[i] = true;
				}
				// The column count is recomputed on every call, and each call also resets right
				// justification for all columns.
				set_right_justify(right_justify);

				return columns;
			}

			public String getColumnName(int column) {
				XSection[] xsections = _controller.get_selectedXS();
				if (xsections.length > 1) {
					// Even columns name the section at column/2, and odd columns are that
					// section's total.
					if (column % 2 == 0) {
						XSection xs = xsections[column / 2];
						String rivloc = xs.get_river().get_name();
						if (_controller.get_xs_view() == FWOutputController.VIEW_GAGES)
							rivloc = new StringBuffer(String.valueOf(rivloc)).append(" - ").append(xs.get_gage().get_name()).toString();
						else
							rivloc = new StringBuffer(String.valueOf(rivloc)).append(" - ").append(xs.get_xt()).toString();

						return new StringBuffer("HS @ ").append(rivloc).toString();
					} else {
						return "Total";
					}
				} else {
					// Single-section columns follow the topography table order, so columns 0 to 4
					// map directly onto vector indices 0 to 4.
					switch (column) {
					case 0:
						return "HS";
					case 1:
						return "BS";
					case 2:
						return "BSS";
					case 3:
						return "BSL";
					case 4:
						return "BSR";
					case 5:
						return "Total";
					default:
						return null;
					}
				}
			}

			public Object getValueAt(int row, int column) {
				int index;

				XSection[] xsections = _controller.get_selectedXS();
				if (xsections.length > 1) {
					// Each pair of columns belongs to one section: column 5 maps to section 2 and,
					// being odd, takes the total branch.
					index = column / 2;
				} else {
					index = 0;
				}

				Vector vectTop = xsections[index].get_topography_tbl(); // topography table
				if (xsections.length == 1 && (column >= 0 && column <= 4)) {
					Double value = (Double) ((Vector) vectTop.elementAt(column)).elementAt(row);
					return FWConstants.convertValue((value == null) ? 0 : value.doubleValue(), 2);
				} else if (xsections.length > 1 && column % 2 == 0) {
					Double value = (Double) ((Vector) vectTop.elementAt(0)).elementAt(row);
					return FWConstants.convertValue(value, 2);
				} else {
					// This branch serves column 5 for one section and the odd columns for several,
					// summing the four width parts with nulls as zero.
					double total = 0;
					for (int i = 1; i <= 4; i++) {
						Double B = (Double) ((Vector) vectTop.elementAt(i)).elementAt(row);
						total += (B == null) ? 0 : B.doubleValue();
					}

					return FWConstants.convertValue(total, 2);
				}
			}
		};
	}

	public void update(Observable o, Object arg) {
		Integer hint;

		hint = (Integer) arg;
		// Only selection hints trigger a rebuild, and only while observers exist.
		if (hint == FWOutputController.HINT_XS_SELECT && countObservers() > 0) {
			setChanged();
			// Observers get a pre-update notice before the chart data changes and a post-update
			// notice after both chart and table reflect the new selection.
			notifyObservers(FWOutputController.HINT_PRE_DS_UPDATE);
			calcChartModel(_chart_model);
			// A structure change is fired because the column count and column names depend on how
			// many sections are selected.
			_table_model.fireTableStructureChanged();
			setChanged();
			notifyObservers(FWOutputController.HINT_POST_DS_UPDATE);
		}
	}
}
