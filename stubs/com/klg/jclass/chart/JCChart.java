// Small stand-in for the JClass chart library (com.klg.jclass), written from the callers in this project.
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;

/**
 * Plain chart component: draws every data view's series as polylines (plus square symbols) in a
 * plot area with fixed margins, on one x and one y axis shared by all views. Each axis spans the
 * data of all views unless its min/max was set. toPixel and toData are the only mapping, used by
 * both painting and coordToDataCoord. Header = name of the first view's data source.
 * Triggers, pick listeners and reset are stored/accepted only.
 */
public class JCChart extends JComponent {
	static final int LEFT = 65, RIGHT = 20, TOP = 28, BOTTOM = 45;
	final JCAxis xAxis = new JCAxis();
	final JCAxis yAxis = new JCAxis();
	private final List<ChartDataView> views = new ArrayList<>();
	private final JCLegend legend = new JCLegend();
	private final JCChartLabelManager labelManager = new JCChartLabelManager();
	private final List<JCPickListener> pickListeners = new ArrayList<>();
	private final Map<Integer, EventTrigger> triggers = new HashMap<>();
	private boolean batched;

	public JCChart() {
		views.add(new ChartDataView(this));
		legend.setVisible(false);
	}

	public ChartDataView addDataView(int index) {
		ChartDataView view = new ChartDataView(this);
		views.add(Math.max(0, Math.min(index, views.size())), view);
		repaint();
		return view;
	}

	public ChartDataView getDataView(int index) {
		return views.get(index);
	}

	/**
	 * This stub only stores the listener and never calls it, whereas JClass notifies pick
	 * listeners with a pick event when the user picks a point on the chart.
	 */
	public void addPickListener(JCPickListener l) {
		pickListeners.add(l);
	}

	public JCChartLabelManager getChartLabelManager() {
		return labelManager;
	}

	public JCLegend getLegend() {
		return legend;
	}

	public void reset() {
		repaint();
	}

	public void setBatched(boolean batched) {
		this.batched = batched;
		if (!batched)
			repaint();
	}

	/**
	 * Triggers are only stored here and do nothing, whereas in JClass a trigger binds a mouse
	 * modifier combination to an interactive action such as zooming or translating the chart.
	 */
	public void setTrigger(int index, EventTrigger trigger) {
		triggers.put(index, trigger);
	}

	public Dimension getPreferredSize() {
		return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(400, 300);
	}

	Rectangle plotArea() {
		return new Rectangle(LEFT, TOP, Math.max(1, getWidth() - LEFT - RIGHT),
			Math.max(1, getHeight() - TOP - BOTTOM));
	}

	/** {min, max} of an axis: its set bounds, else the range of all views' data. */
	double[] range(boolean isX) {
		JCAxis axis = isX ? xAxis : yAxis;
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		for (ChartDataView v : views)
			for (int s = 0; s < v.getNumSeries(); s++) {
				double[] vals = isX ? v.model.getXSeries(s) : v.model.getYSeries(s);
				for (int i = 0; vals != null && i < vals.length; i++)
					if (!Double.isNaN(vals[i]) && !Double.isInfinite(vals[i])) {
						lo = Math.min(lo, vals[i]);
						hi = Math.max(hi, vals[i]);
					}
			}
		if (axis.min != null)
			lo = axis.min;
		if (axis.max != null)
			hi = axis.max;
		if (Double.isInfinite(lo))
			lo = Double.isInfinite(hi) ? 0 : hi - 1;
		if (!(hi > lo))
			hi = lo + 1;
		return new double[] {lo, hi};
	}

	double[] toPixel(double x, double y, Rectangle p, double[] xr, double[] yr) {
		return new double[] {p.x + (x - xr[0]) / (xr[1] - xr[0]) * p.width,
			p.y + p.height - (y - yr[0]) / (yr[1] - yr[0]) * p.height};
	}

	JCDataCoord toData(int px, int py) {
		Rectangle p = plotArea();
		if (px < p.x || px > p.x + p.width || py < p.y || py > p.y + p.height)
			return null;
		double[] xr = range(true), yr = range(false);
		return new JCDataCoord(xr[0] + (px - p.x) / (double) p.width * (xr[1] - xr[0]),
			yr[0] + (p.y + p.height - py) / (double) p.height * (yr[1] - yr[0]));
	}

	protected void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(getBackground() != null ? getBackground() : Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (getFont() != null)
			g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		Rectangle p = plotArea();
		double[] xr = range(true), yr = range(false);
		DecimalFormat fmt = new DecimalFormat("0.##");
		for (int t = 0; t <= 5; t++) { // ticks, labels and optional grid
			double fx = p.x + p.width * t / 5.0, fy = p.y + p.height - p.height * t / 5.0;
			String xs = fmt.format(xr[0] + (xr[1] - xr[0]) * t / 5), ys = fmt.format(yr[0] + (yr[1] - yr[0]) * t / 5);
			g.setColor(Color.lightGray);
			if (xAxis.gridVisible)
				g.drawLine((int) fx, p.y, (int) fx, p.y + p.height);
			if (yAxis.gridVisible)
				g.drawLine(p.x, (int) fy, p.x + p.width, (int) fy);
			g.setColor(Color.black);
			g.drawLine((int) fx, p.y + p.height, (int) fx, p.y + p.height + 4);
			g.drawLine(p.x - 4, (int) fy, p.x, (int) fy);
			g.drawString(xs, (int) fx - fm.stringWidth(xs) / 2, p.y + p.height + 5 + fm.getAscent());
			g.drawString(ys, p.x - 6 - fm.stringWidth(ys), (int) fy + fm.getAscent() / 2);
		}
		g.drawRect(p.x, p.y, p.width, p.height);
		drawText(g, xAxis.title, p.x + p.width / 2, getHeight() - 4, false);
		drawText(g, yAxis.title, 4 + fm.getAscent(), p.y + p.height / 2, yAxis.title.rotation != 0);
		ChartDataModel first = views.get(0).model;
		if (first instanceof LabelledChartDataModel) {
			String h = ((LabelledChartDataModel) first).getDataSourceName();
			if (h != null)
				g.drawString(h, (getWidth() - fm.stringWidth(h)) / 2, 4 + fm.getAscent());
		}
		Graphics2D clip = (Graphics2D) g.create();
		clip.clipRect(p.x, p.y, p.width + 1, p.height + 1);
		int legendY = p.y + 4;
		for (ChartDataView v : views) {
			List<ChartDataViewSeries> series = v.getSeries();
			for (int k = 0; k < series.size(); k++) {
				int s = series.get(k).index;
				JCChartStyle st = v.getChartStyle(k);
				double[] xs = v.model.getXSeries(s), ys = v.model.getYSeries(s);
				int n = (xs == null || ys == null) ? 0 : Math.min(xs.length, ys.length);
				Path2D.Double path = new Path2D.Double();
				for (int i = 0; i < n; i++) {
					double[] q = toPixel(xs[i], ys[i], p, xr, yr);
					if (i == 0)
						path.moveTo(q[0], q[1]);
					else
						path.lineTo(q[0], q[1]);
					if (st.symbolSize > 0) {
						clip.setColor(st.symbolColor);
						clip.fill(new Rectangle.Double(q[0] - st.symbolSize / 2.0, q[1] - st.symbolSize / 2.0, st.symbolSize, st.symbolSize));
					}
				}
				if (st.lineWidth > 0 && n > 1) {
					clip.setColor(st.lineColor);
					clip.setStroke(new BasicStroke(st.lineWidth));
					clip.draw(path);
				}
				String[] names = v.model instanceof LabelledChartDataModel
					? ((LabelledChartDataModel) v.model).getSeriesLabels() : null;
				if (legend.isVisible() && names != null && s < names.length && names[s] != null) {
					g.setColor(st.lineColor);
					g.fillRect(p.x + p.width - 110, legendY - 8, 10, 8);
					g.drawString(names[s], p.x + p.width - 96, legendY);
					legendY += fm.getHeight();
				}
			}
		}
		for (JCChartLabel l : labelManager.labels) {
			JCDataIndex di = l.dataIndex;
			if (di == null || di.view == null || di.view.model == null || di.series == null)
				continue;
			double[] xs = di.view.model.getXSeries(di.series.index), ys = di.view.model.getYSeries(di.series.index);
			if (xs == null || ys == null || di.point < 0 || di.point >= Math.min(xs.length, ys.length))
				continue;
			double[] q = toPixel(xs[di.point], ys[di.point], p, xr, yr);
			String text = l.component.getText();
			g.setColor(Color.black);
			g.drawString(text, (int) q[0] + l.offset.x - fm.stringWidth(text) / 2, (int) q[1] + l.offset.y);
		}
		clip.dispose();
		g.dispose();
	}

	private static void drawText(Graphics2D g, ChartText t, int cx, int cy, boolean vertical) {
		if (t.text == null)
			return;
		int w = g.getFontMetrics().stringWidth(t.text);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(cx, cy);
		if (vertical)
			g2.rotate(-Math.PI / 2);
		g2.drawString(t.text, -w / 2, 0);
		g2.dispose();
	}
}
