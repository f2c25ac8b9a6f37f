/*
 * A Swing panel that offers a tree of chart data sources, grouped under category nodes, with Draw,
 * Animate and Clear buttons that open, step through or hide chart frames for the cross-sections
 * selected in the controller. It observes the controller. View-select hints add or remove whole
 * categories under the root, and model-update hints read four boolean lines from a .JNK file to
 * decide which data-source leaves hang under each category. Draw creates or reuses one
 * FWDisplayFrm per data source, kept in a shared table. Animate runs on its own thread and moves
 * the table selection row by row, touching Swing only through invokeAndWait, until the list ends
 * or the button text stops reading "Stop".
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.XSection;
import gov.priretec.fldwav.controller.BversusHDS;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.controller.GagesDS;
import gov.priretec.fldwav.controller.HydraulicsHydrographDS;
import gov.priretec.fldwav.controller.InternalBoundaryDS;
import gov.priretec.fldwav.controller.LeveesDS;
import gov.priretec.fldwav.controller.RatingCurveDS;
import gov.priretec.fldwav.controller.TopographyDS;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class XSGraphPanel extends JPanel implements Observer, Runnable, ActionListener 
{
  protected FWOutputController _controller;

  protected Frame _frame;
  /**
   * Maps each FWDataSource to the FWDisplayFrm opened for it, so later draws reuse the same frame.
   * Entries are added by both doDraw methods and never removed; doHide and okToClear walk every
   * entry.
   */
  protected Hashtable _displayFrms;

  protected JTree                 _tree;
  protected DefaultTreeModel      _model;
  protected DefaultMutableTreeNode _rootNode;
  protected DefaultMutableTreeNode _topographyNode;
  protected DefaultMutableTreeNode _hydraulicNode;
  
  /**
   * These leaf nodes stay detached after createTreeModel and are held in fields so that
   * onModelUpdate can attach or re-attach them to their category whenever the model changes.
   */
  protected DefaultMutableTreeNode _hNode;
  protected DefaultMutableTreeNode _vNode;
  protected DefaultMutableTreeNode _aNode;
  protected DefaultMutableTreeNode _bNode;
  protected DefaultMutableTreeNode _btNode;
  protected DefaultMutableTreeNode _qNode;
  protected DefaultMutableTreeNode _qlNode;
  protected DefaultMutableTreeNode _mnNode;
  protected DefaultMutableTreeNode _frNode;
  
  protected DefaultMutableTreeNode _ratingNode;

  protected DefaultMutableTreeNode _gageNode;
  protected DefaultMutableTreeNode _ohNode;
  protected DefaultMutableTreeNode _oqNode;

  protected DefaultMutableTreeNode _leveeNode;
  protected DefaultMutableTreeNode _qlovtpNode;
  protected DefaultMutableTreeNode _lvWselNode;
  protected DefaultMutableTreeNode _lvBrwdthNode;
  protected DefaultMutableTreeNode _lvSubNode;

  protected DefaultMutableTreeNode _ibNode;
  protected DefaultMutableTreeNode _quiNode;
  protected DefaultMutableTreeNode _ushNode;
  protected DefaultMutableTreeNode _bbNode;
  protected DefaultMutableTreeNode _subNode;

  private JButton graphBtn = null;
  private JButton animateBtn = null;
  private JButton clearBtn = null;

  /**
   * The panel registers as an observer before initialize runs, and initialize reads the
   * controller's current view. The category nodes stay empty until a HINT_MODEL_UPDATE arrives.
   */
  public XSGraphPanel(Frame frame, FWOutputController controller) 
  {
    super();

    // Parent frame for the display frames.
    this._frame = frame;

    this._displayFrms = new Hashtable();

    this._controller = controller;
    _controller.addObserver(this);

    initialize();
  }

  /**
   * Builds the whole node set once. Topography and Rating Curve get their leaves here, while the
   * other categories get theirs in onModelUpdate. The root starts with all six categories, and
   * onViewUpdate then removes the ones the current view does not use.
   */
  private DefaultTreeModel createTreeModel()
  {
    _rootNode = new DefaultMutableTreeNode("Root");

    // -----------------------------
    // Topography
    // -----------------------------
    _topographyNode = new DefaultMutableTreeNode("Topography", true);
    _rootNode.add(_topographyNode);

    DefaultMutableTreeNode topNode, bvhNode;

    // Data-source nodes are created with allowsChildren false, so the model, which asks
    // allowsChildren, draws them as leaves.
    topNode = new DefaultMutableTreeNode(new TopographyDS(_controller), false);
    bvhNode = new DefaultMutableTreeNode(new BversusHDS(_controller), false);

    _topographyNode.add(topNode);
    _topographyNode.add(bvhNode);

    // -----------------------------
    // Hydraulics Hydrograph 
    // -----------------------------
    _hydraulicNode = new DefaultMutableTreeNode("Hydraulic Time Series", true);
    _rootNode.add(_hydraulicNode);

    // Children are attached in onModelUpdate().
    _hNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_H), false);
    _vNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_V), false);
    _aNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_A), false);
    _bNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_B), false);
    _btNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								   FWConstants.HYDRAULIC_BT), false);
    _qNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_Q), false);
    _qlNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								   FWConstants.HYDRAULIC_QL), false);
    _mnNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								  FWConstants.HYDRAULIC_MANN_N), false);
    _frNode = new DefaultMutableTreeNode(new HydraulicsHydrographDS(_controller, 
								   FWConstants.HYDRAULIC_FROUDE), false);

    // -----------------------------
    // Rating Curve
    // -----------------------------
    _ratingNode = new DefaultMutableTreeNode("Rating Curve", true);
    _rootNode.add(_ratingNode);

    DefaultMutableTreeNode rcNode;

    rcNode = new DefaultMutableTreeNode(new RatingCurveDS(_controller), false);

    _ratingNode.add(rcNode);

    // -----------------------------
    // Gage Info
    // -----------------------------
    _gageNode = new DefaultMutableTreeNode("Gage Info", true);
    _rootNode.add(_gageNode);

    _ohNode = new DefaultMutableTreeNode(new GagesDS(_controller, FWConstants.GAGE_H), false);
    _oqNode = new DefaultMutableTreeNode(new GagesDS(_controller, FWConstants.GAGE_Q), false);

    // -----------------------------
    // Levee Table
    // -----------------------------
    _leveeNode = new DefaultMutableTreeNode("Levee Table", true);
    _rootNode.add(_leveeNode);

    _qlovtpNode = new DefaultMutableTreeNode(new LeveesDS(_controller, FWConstants.LEVEE_QLOVTP), false);
    _lvWselNode = new DefaultMutableTreeNode(new LeveesDS(_controller, FWConstants.LEVEE_WSEL_M), false);
    _lvBrwdthNode = new DefaultMutableTreeNode(new LeveesDS(_controller, FWConstants.LEVEE_BRWDTH), false);
    _lvSubNode = new DefaultMutableTreeNode(new LeveesDS(_controller, FWConstants.LEVEE_SUB_M), false);

    // -----------------------------
    // Internal Boundary Table
    // -----------------------------
    _ibNode = new DefaultMutableTreeNode("Internal Boundary Table", true);
    _rootNode.add(_ibNode);

    _quiNode = new DefaultMutableTreeNode(new InternalBoundaryDS(_controller, FWConstants.IB_QU_1), false);
    _ushNode = new DefaultMutableTreeNode(new InternalBoundaryDS(_controller, FWConstants.IB_USH), false);
    _bbNode = new DefaultMutableTreeNode(new InternalBoundaryDS(_controller, FWConstants.IB_BB), false);
    _subNode = new DefaultMutableTreeNode(new InternalBoundaryDS(_controller, FWConstants.IB_SUB), false);

    // With asksAllowsChildren true, a category node shows as a folder even when onModelUpdate has
    // left it with no children.
    return new DefaultTreeModel(_rootNode, true /*asksAllowsChildren*/);
  }

  /**
   * Animation needs exactly one selected cross-section, which is stricter than Draw's at least
   * one. It also needs a selected tree node whose user object is an FWDataSource, so a category
   * node is rejected.
   */
  private boolean okToAnimate()
  {
    XSection [] xsSel = _controller.get_selectedXS();

    if (xsSel == null || xsSel.length != 1)
      return false;

    TreePath selectedNode = _tree.getSelectionPath();
    if (selectedNode == null)
      return false;

    DefaultMutableTreeNode treeNode = 
      (DefaultMutableTreeNode) selectedNode.getLastPathComponent();
    if (treeNode == null)
      return false;

    Object obj = treeNode.getUserObject();
    if (obj != null && (obj instanceof FWDataSource))
      return true;

    return false;
  }

  private boolean okToClear()
  {
    // Is there at least one visible display frame
    // that we can make invisible?
    boolean isOk = false;
    for (Enumeration enumeration = _displayFrms.keys(); enumeration.hasMoreElements(); )
    {
      FWDataSource datasrc = (FWDataSource) enumeration.nextElement();
      FWDisplayFrm frm = (FWDisplayFrm) _displayFrms.get(datasrc);
      if (frm.isShowing()) {
	isOk = true;
	break;
      }
    }

    return isOk;
  }

  /**
   * Sends WINDOW_CLOSING to every cached frame so that each frame's own close handling runs. The
   * frames stay in _displayFrms and are reused by the next draw.
   */
  public void doHide()
  {
    for (Enumeration enumeration = _displayFrms.keys(); enumeration.hasMoreElements(); )
    {
      FWDataSource datasrc = (FWDataSource) enumeration.nextElement();
      FWDisplayFrm frm = (FWDisplayFrm) _displayFrms.get(datasrc);
      frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_CLOSING));
    }
  }

  /**
   * Looks up the data source by node text rather than by tree selection. It searches the children
   * of each category currently attached to the root. dsNm must equal the toString of such a leaf,
   * because datasrc is dereferenced without a null check.
   */
  public void doDraw(int x, int y, String title, String dsNm)
  {
    FWDataSource datasrc = null;
    for (int i=0; i < _model.getChildCount(_rootNode); i++) {
      Object node = _model.getChild(_rootNode, i);
      // The inner break leaves only this loop, so the datasrc check below is what ends the outer
      // loop at the first match.
      for (int j=0; j < _model.getChildCount(node); j++) {
	if ( dsNm.equals(_model.getChild(node, j).toString()) ) {
	  datasrc = (FWDataSource) ((DefaultMutableTreeNode)_model.getChild(node, j)).getUserObject();
	  break;
	}
      }
      if (datasrc != null)
	break;
    }

    // Chart properties are rebuilt on every draw, so a reused frame starts from fresh properties.
    datasrc.set_chart_props(datasrc.createChartProps());

    FWDisplayFrm frm = (FWDisplayFrm) _displayFrms.get(datasrc);
    // The title suffix and the location are applied only when the frame is first created. A frame
    // that already exists keeps its earlier title and position.
    if (frm == null) {
      frm = new FWDisplayFrm(_frame, datasrc);
      _displayFrms.put(datasrc, frm);
      frm.setTitle( frm.getTitle() + title );
      frm.setLocation(x,y);
    }
    frm.display();
    frm.toFront();
  }

  /**
   * Draw button handler. It beeps and does nothing if no cross-section is selected, if no tree
   * node is selected, or if the selected node is a category. Otherwise it shows the frame for the
   * chosen data source and passes that source's name to the controller's doCompareDraw along with
   * this panel.
   */
  private void doDraw()
    {
      XSection [] xsSel = _controller.get_selectedXS();
      if (xsSel == null || xsSel.length <= 0) {
	Toolkit.getDefaultToolkit().beep();
	return;
      }

      TreePath selectedNode = _tree.getSelectionPath();
      if (selectedNode == null) {
	Toolkit.getDefaultToolkit().beep();
	return;
      }

      DefaultMutableTreeNode treeNode = 
	(DefaultMutableTreeNode) selectedNode.getLastPathComponent();
      if (treeNode == null) {
	Toolkit.getDefaultToolkit().beep();
	return;
      }

      Object obj = treeNode.getUserObject();
      if (obj != null && (obj instanceof FWDataSource))
      {
	FWDataSource datasrc = (FWDataSource) obj;
	datasrc.set_chart_props(datasrc.createChartProps());

	FWDisplayFrm frm = (FWDisplayFrm) _displayFrms.get(datasrc);
	if (frm == null) {
	  frm = new FWDisplayFrm(_frame, datasrc);
	  _displayFrms.put(datasrc, frm);
	}

	frm.display();
	frm.toFront();

	_controller.doCompareDraw(this, datasrc.toString());

      } else
	Toolkit.getDefaultToolkit().beep();
    }

  /**
   * Lays out a full-width label row, then the tree's scroll pane and a button column side by side.
   * The same GridBagConstraints object is reused, so each component resets weight, fill and
   * gridwidth before its setConstraints call.
   */
  private void initialize()
  {
    setBorder(BorderFactory.createEtchedBorder());

    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5,5,5,5);

    JLabel graphLbl = new JLabel("Graph Options", SwingConstants.CENTER);
    graphBtn = new JButton("Draw");
    graphBtn.addActionListener(this);
    animateBtn = new JButton("Animate");
    animateBtn.addActionListener(this);
    clearBtn = new JButton("Clear");
    clearBtn.addActionListener(this);

    _model = createTreeModel();
    _tree = new JTree(_model);
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);

    JScrollPane graphScroll = new JScrollPane(_tree);

    // Runs before the model is shown, to prune the categories the controller's current view does
    // not use.
    onViewUpdate();

    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(graphLbl, c);
    add(graphLbl);

    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    // RELATIVE lets the scroll pane take every column but the last, and its weights give it all
    // extra space. The buttons then finish the row with REMAINDER and zero weight.
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(graphScroll, c);
    add(graphScroll);

    // Three equal rows with 12 pixels of vertical gap between the buttons.
    JPanel jpBtn = new JPanel(new GridLayout(3,1,0,12));
    jpBtn.add(graphBtn);
    jpBtn.add(animateBtn);
    jpBtn.add(clearBtn);

    c.weightx = 0.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(jpBtn, c);
    add(jpBtn);
  }

  /**
   * Runs on the event thread. The Animate button's text doubles as the animation state: "Animate"
   * means idle, and "Stop" means a sweep thread is running.
   */
  public void actionPerformed(ActionEvent ae)
  {
    if (ae.getSource() == graphBtn) {
      doDraw();
    }
    else if (ae.getSource() == animateBtn) {

      if (animateBtn.getText().equalsIgnoreCase("Animate")) {

	if (okToAnimate())
	  new Thread(this).start();
	else
	  Toolkit.getDefaultToolkit().beep();

      } else
	animateBtn.setText("Animate");

    } else if (ae.getSource() == clearBtn) {
      if (okToClear())
	_controller.hideCharts(this);
      else
	Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Body of the animation thread, started from actionPerformed. It must not run on the event
   * dispatch thread, because every Swing change goes through SwingUtilities.invokeAndWait, which
   * cannot be called from that thread.
   */
  public void run()
  {
    // Draw and Clear stay disabled during the sweep and are enabled again even after an exception.
    // Swing components are changed through the event dispatch thread.
    onEdt(new Runnable() { public void run() {
      graphBtn.setEnabled(false);
      clearBtn.setEnabled(false);
      animateBtn.setText("Stop");
    }});

    try
    {
      // The direction and the step delay in milliseconds are read once, so changes made during a
      // sweep take effect on the next one.
      int   whichWay = _controller.getAnimateDirection();
      long   sleepTime  = _controller.getAnimateCycle();

      XSection []  xsAll = _controller.get_availableXS();

      JScrollPane   jsp     = _controller.get_xs_table().getJScrollPane();
      int           jspHite = jsp.getHeight();
      final JScrollBar jspVsb = jsp.getVerticalScrollBar();
      final int     jspVsbStart = jspVsb.getValue();

      final int selIdx;
      final JTable  jtbl   = _controller.get_xs_table().getJTable();
      final int     rowHite = jtbl.getRowHeight();
      final int []  selXS   = jtbl.getSelectedRows();
     
      // The sweep starts at the first selected table row. With no selection, it starts at the last
      // row when moving upstream and at row 0 otherwise.
      if (selXS != null && selXS.length > 0)
	selIdx = selXS [0];
      else if (whichWay == FWOutputController.ANIMATE_UPSTREAM)
	selIdx = xsAll.length-1;
      else
	selIdx = 0;

      // Reduce the height if using the Windows OS.
      if (System.getProperty("file.separator").equals("\\"))
	jspHite -= rowHite;
      final int visHite = jspHite;

      // reset the scroll bar to row boundary
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
        // Rounds the scroll position down to a whole row. For example, with a row height of 16 and
        // a start value of 50, 16*(50/16) gives 48. This keeps the single-row scroll steps below
        // aligned to row edges.
        jspVsb.setValue ( rowHite*(jspVsbStart/rowHite) );
      }});

      if (whichWay == FWOutputController.ANIMATE_UPSTREAM) {
	// Scroll upstream:
	//   moving up the list of cross-sections in reverse order
	//   until the beginning of the list is reached or the animation is stopped.
	//
	for (int i=selIdx; i >= 0; i--)
	{
	  final int row = i;
	  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
	    Rectangle r = jtbl.getCellRect(row, 0, true);
	    // If the row's top edge sits above the visible area, the view scrolls up by one row
	    // height.
	    if (r.y < jspVsb.getValue())
	      jspVsb.setValue(jspVsb.getValue()-r.height);

	    jtbl.setRowSelectionInterval(row,row);
	    jtbl.updateUI();

	    // The chart is drawn only on the first step. Later steps only move the table selection.
	    if (row == selIdx)
	      doDraw();
	  }});

	  try {
	    Thread.currentThread();
	    Thread.sleep(sleepTime);
	  } catch (Exception e) { }
	  // The check runs after the sleep, so a Stop can take up to one full cycle to take effect.
	  // Interruptions of the sleep are ignored.
	  if (!animateBtn.getText().equalsIgnoreCase("Stop"))
	    break;
	}

     } else {
	// Scroll downstream:
	//   moving down the list of cross-sections
	//   until the end of the list is reached or the animation is stopped.
	//
	for (int i=selIdx; i < xsAll.length; i++)
	{
	  final int row = i;
	  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
	    Rectangle r = jtbl.getCellRect(row, 0, true);
	    // Scrolls down one row when the row's bottom edge passes the visible height. For example,
	    // with visHite 200, row height 16 and scroll 0, row 12 spans y 192 to 208, and 208 > 200
	    // moves the scroll to 16.
	    if (r.y+r.height - jspVsb.getValue() > visHite)
	      jspVsb.setValue(jspVsb.getValue()+r.height);
	    jtbl.setRowSelectionInterval(row,row);
	    jtbl.updateUI();

	    if (row == selIdx)
	      doDraw();
	  }});

	  try {
	    Thread.currentThread();
	    Thread.sleep(sleepTime);
	  } catch (Exception e) { }
	  if (!animateBtn.getText().equalsIgnoreCase("Stop"))
	    break;
	}
      }

      // Restore the row selections and scrollbar.
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
        jspVsb.setValue(jspVsbStart);
        for (int i=0; selXS!=null && i < selXS.length; i++)
          jtbl.setRowSelectionInterval(selXS[i],selXS[i]);
        jtbl.updateUI();
      }});

    } catch (Exception x) {
      x.printStackTrace();
    }

    // The text is reset here only when the sweep reached the end of the list, since a user Stop
    // has already set it back to "Animate". Draw and Clear are re-enabled even when an exception
    // ended the sweep.
    onEdt(new Runnable() { public void run() {
      if (animateBtn.getText().equalsIgnoreCase("Stop"))
        animateBtn.setText("Animate");

      graphBtn.setEnabled(true);
      clearBtn.setEnabled(true);
    }});
  }

  /**
   * Runs r synchronously on the event thread. Exceptions, including any thrown by r, are printed
   * and not propagated, so the caller always continues.
   */
  private void onEdt(Runnable r)
  {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void onModelUpdate()
  {
      // Read the .JNK file to determine what should go into the Graph Options
      // tree.
      String basePath = _controller.get_system().get_base_path(); // full path & file
                                                                  // minus the extension
      String fullPath = basePath + ".JNK";						  
      // All four flags default to false, so a missing or unreadable .JNK file leaves only the
      // three basic hydraulic series in the tree.
      boolean hydro = false;
      boolean intbound = false;
      boolean levee = false;
     boolean gage = false;

      try
      {
	BufferedReader jnk_reader = new BufferedReader(
					new FileReader(fullPath));

	// Check the header stuff in .jnk to find out what flow data is available.
	hydro = new Boolean( jnk_reader.readLine() ).booleanValue();
	intbound = new Boolean( jnk_reader.readLine() ).booleanValue();
	levee = new Boolean( jnk_reader.readLine() ).booleanValue();
	gage = new Boolean( jnk_reader.readLine() ).booleanValue();

	jnk_reader.close();
      }
      catch (Exception e)
      {
	e.printStackTrace();
      }

      // hydraulics hydro data
      _hydraulicNode.removeAllChildren();
      _hydraulicNode.add(_hNode);
      _hydraulicNode.add(_qNode);
      _hydraulicNode.add(_vNode);
      if (hydro)
      {
	_hydraulicNode.add(_aNode);
	_hydraulicNode.add(_bNode);
	_hydraulicNode.add(_btNode);
	_hydraulicNode.add(_qlNode);
	_hydraulicNode.add(_mnNode);
	_hydraulicNode.add(_frNode);
      }

      // Internal Boundary Table
      _ibNode.removeAllChildren();
      if (intbound)
      {
	_ibNode.add(_quiNode);
	_ibNode.add(_ushNode);
	_ibNode.add(_bbNode);
	_ibNode.add(_subNode);
      }

      // Levee Table
      _leveeNode.removeAllChildren();
      if (levee)
      {
	_leveeNode.add(_qlovtpNode);
	_leveeNode.add(_lvWselNode);
	_leveeNode.add(_lvBrwdthNode);
	_leveeNode.add(_lvSubNode);
      }
    
      // Gage Info
      _gageNode.removeAllChildren();
      if (gage) {
        _gageNode.add(_ohNode);    // add the H node
        _gageNode.add(_oqNode);    // add the Q node
      }

      // Notify the model that the tree has changed.
      _model.reload();
  }

  /**
   * Keeps at most one of the gage, levee and internal-boundary categories attached, chosen by the
   * controller's view. The all-sections and confluence views attach none of them, and a view not
   * listed in the switch leaves the root as it is.
   */
  private void onViewUpdate()
  {
    switch (_controller.get_xs_view())
    {
      case FWOutputController.VIEW_ALL_XS:
      case FWOutputController.VIEW_CONFLUENCE: //hydro
        if (_rootNode.isNodeChild(_gageNode)) _rootNode.remove(_gageNode);
        if (_rootNode.isNodeChild(_leveeNode)) _rootNode.remove(_leveeNode);
        if (_rootNode.isNodeChild(_ibNode)) _rootNode.remove(_ibNode);
        break;
      case FWOutputController.VIEW_GAGES:
        // add on a node that is already a child moves it to the end instead of duplicating it, so
        // no membership check is needed before adding.
        _rootNode.add(_gageNode);
        if (_rootNode.isNodeChild(_leveeNode)) _rootNode.remove(_leveeNode);
        if (_rootNode.isNodeChild(_ibNode)) _rootNode.remove(_ibNode);
        break;
      case FWOutputController.VIEW_LEVEES:
        if (_rootNode.isNodeChild(_gageNode)) _rootNode.remove(_gageNode);
        _rootNode.add(_leveeNode);
        if (_rootNode.isNodeChild(_ibNode)) _rootNode.remove(_ibNode);
        break;
      case FWOutputController.VIEW_INT_BOUND:
        if (_rootNode.isNodeChild(_gageNode)) _rootNode.remove(_gageNode);
        if (_rootNode.isNodeChild(_leveeNode)) _rootNode.remove(_leveeNode);
        _rootNode.add(_ibNode);
        break;
    }

    // Notify the model that the tree has changed.
    _model.reload();
  }

  /**
   * Observer callback from the controller. arg must be an Integer hint, or the cast fails. One
   * notification can trigger a view update, a model update, or neither.
   */
  public void update(Observable o, Object arg)
  {
    Integer hint = (Integer) arg;

    if (hint == FWOutputController.HINT_VIEW_SELECT)
      onViewUpdate();

    if (hint == FWOutputController.HINT_MODEL_UPDATE)
      onModelUpdate();
  }
}
