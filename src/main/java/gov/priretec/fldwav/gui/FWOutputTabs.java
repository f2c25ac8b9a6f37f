/*
 * Builds four tabs, River, XSections, Times and Warnings, in the order they are added, and each
 * panel inside them is made with the same frame and controller. The cross-section table and graph
 * and the time table and graph are also stored in fields, so the owner can fetch them through the
 * getters once the constructor has run initialize(). The river tab pairs a graph panel with
 * thumbnails drawn from that graph's own data sources.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** This provides access to the Rivers, Cross-sections, Times,
  * and Warnings information for the FLDWAV output file.
  */
public class FWOutputTabs extends JTabbedPane {
//---------------------------------------------------------------------------
// DATA MEMBERS
//---------------------------------------------------------------------------
	protected FWOutputController	_controller;
	protected Frame					_frame;

	/**
	 * Filled in by initialize() during construction; the getters return null only before that
	 * point.
	 */
	private XSTablePanel xs_table = null;
	private XSGraphPanel xs_graph = null;
	private TimeTablePanel tm_table = null;
	private TimeGraphPanel tm_graph = null;

//---------------------------------------------------------------------------
// CONSTRUCTOR
//---------------------------------------------------------------------------
	public FWOutputTabs(Frame frame, FWOutputController controller) {
		_frame = frame;
		_controller = controller;

		initialize();
	}

//---------------------------------------------------------------------------
// PUBLIC METHODS
//---------------------------------------------------------------------------
	public XSTablePanel get_xs_table() {
		return xs_table;
	}

	public XSGraphPanel get_xs_graph() {
		return xs_graph;
	}

	public TimeTablePanel get_tm_table() {
		return tm_table;
	}

	public TimeGraphPanel get_tm_graph() {
		return tm_graph;
	}

//---------------------------------------------------------------------------
// PRIVATE METHODS
//---------------------------------------------------------------------------
	private void initialize() {
		// RIVER PANEL
		JPanel riverPanel = new JPanel(new GridLayout(1,2,10,10));
		// Built first because each thumbnail takes its data source from this panel.
		RiverGraphPanel rgp = new RiverGraphPanel(_frame, _controller);

		// Thumbnails of the river graph data sources.
		JPanel thumbPanel = new JPanel(new GridLayout(2,2,5,5));
		// The four thumbnails fill the 2x2 grid left to right, then top to bottom, in the order
		// they are added.
		thumbPanel.add(new FWThumbPanel(rgp.getDataSrc(FWConstants.CREST_WSEL)));
		thumbPanel.add(new FWThumbPanel(rgp.getDataSrc(FWConstants.CREST_FLOW)));
		thumbPanel.add(new FWThumbPanel(rgp.getDataSrc(FWConstants.BOUNDARY_US)));
		thumbPanel.add(new FWThumbPanel(rgp.getDataSrc(FWConstants.BOUNDARY_DS)));

		riverPanel.add(thumbPanel);
		riverPanel.add(rgp);
		add("River", riverPanel);

		// CROSS-SECTIONS PANEL
		JPanel xsPanel = new JPanel(new GridLayout(1,2,10,10));

		// Declared as JPanel, then cast back to keep the table and graph in fields; the view panel
		// is not stored.
		JPanel xsTablePanel = new XSTablePanel(_frame, _controller);
		JPanel xsViewPanel  = new XSViewPanel(_frame, _controller);
		JPanel xsGraphPanel = new XSGraphPanel(_frame, _controller);

		this.xs_table = (XSTablePanel) xsTablePanel;
		this.xs_graph = (XSGraphPanel) xsGraphPanel;

		JPanel rightPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		rightPanel.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();

		// Define layout for right panel.
		// (xsViewPanel)
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(xsViewPanel, c);
		rightPanel.add(xsViewPanel);

		// (xsGraphPanel)
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(xsGraphPanel, c);
		rightPanel.add(xsGraphPanel);

		// ADD PANELS TO MAIN PANEL
		xsPanel.add(xsTablePanel);
		xsPanel.add(rightPanel);

		add("XSections", xsPanel);

		// TIMES PANEL
		JPanel timePanel = new JPanel(new GridLayout(1,2,10,10));

		// Assigned straight to the fields, with no cast needed.
		tm_table = new TimeTablePanel(_frame, _controller);
		tm_graph = new TimeGraphPanel(_frame, _controller);

		timePanel.add(tm_table);
		timePanel.add(tm_graph);

		add("Times", timePanel);

		// WARNINGS
		add("Warnings", new NonconvergencePanel(_frame, _controller));
	}
}
