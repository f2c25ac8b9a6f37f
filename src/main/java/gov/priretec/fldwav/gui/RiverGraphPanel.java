/*
 * Presents a tree of graphable outputs grouped as initial conditions, boundary conditions and
 * crests, and opens a display window for the selected one when Draw is pressed. createTreeModel
 * builds one data source per output and keeps each in a field. That lets getDataSrc return them by
 * constant and lets doDraw reach them through the selected node. The panel observes the output
 * controller: on a model-update hint it reads a flag from the run's JNK file and attaches or
 * removes the two initial-condition entries. Display windows are cached per data source and
 * reused.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.controller.BoundariesDS;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.controller.InitialConditionsDS;
import gov.priretec.fldwav.controller.ProfileOfCrestsDS;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RiverGraphPanel extends JPanel implements Observer {

  protected gov.priretec.fldwav.controller.FWOutputController _controller;
  protected Frame _frame;

  /**
   * Maps each FWDataSource to the FWDisplayFrm opened for it, so pressing Draw again on the same
   * entry reuses that window.
   */
  protected Hashtable _displayFrms;

  protected JTree _tree;
  protected DefaultTreeModel _model;
  /**
   * _icNode is kept so the initial-condition leaves can be attached or removed after the tree is
   * built.
   */
  protected DefaultMutableTreeNode _icNode;
  protected DefaultMutableTreeNode _iwselNode;
  protected DefaultMutableTreeNode _iflowNode;

  protected gov.priretec.fldwav.FWDataSource _dsInitWSEL;
  protected gov.priretec.fldwav.FWDataSource _dsInitFlow;
  protected gov.priretec.fldwav.FWDataSource _dsBoundUS;
  protected gov.priretec.fldwav.FWDataSource _dsBoundDS;
  protected gov.priretec.fldwav.FWDataSource _dsCrestWSEL;
  protected gov.priretec.fldwav.FWDataSource _dsCrestFlow;
  protected gov.priretec.fldwav.FWDataSource _dsCrestVel;

  public RiverGraphPanel(Frame frame, FWOutputController controller) {
    super();
    _frame = frame;
    _controller = controller;
    _controller.addObserver(this);
    _displayFrms = new Hashtable();
    initialize();
  }

  private DefaultTreeModel createTreeModel() {
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();

    //initial conditions:
    _icNode = new DefaultMutableTreeNode("Initial Conditions", true);
    rootNode.add(_icNode);
    _dsInitWSEL = new InitialConditionsDS(_controller, FWConstants.IC_WSEL);
    // The two initial-condition leaves are created here but not attached; onModelUpdate adds them
    // only when the JNK flag is true.
    _iwselNode = new DefaultMutableTreeNode(_dsInitWSEL, false);
    _dsInitFlow = new InitialConditionsDS(_controller, FWConstants.IC_FLOW);
    _iflowNode = new DefaultMutableTreeNode(_dsInitFlow, false);

    //boundary conditions:
    DefaultMutableTreeNode boundaryNode = new DefaultMutableTreeNode("Boundary Conditions", true);
    rootNode.add(boundaryNode);
    _dsBoundUS = new BoundariesDS(_controller, FWConstants.BOUNDARY_US);
    boundaryNode.add(new DefaultMutableTreeNode(_dsBoundUS, false));
    _dsBoundDS = new BoundariesDS(_controller, FWConstants.BOUNDARY_DS);
    boundaryNode.add(new DefaultMutableTreeNode(_dsBoundDS, false));

    //crests & times:
    DefaultMutableTreeNode crestNode = new DefaultMutableTreeNode("Crests and Times", true);
    rootNode.add(crestNode);
    _dsCrestWSEL = new ProfileOfCrestsDS(_controller, FWConstants.CREST_WSEL);
    crestNode.add(new DefaultMutableTreeNode(_dsCrestWSEL, false));
    _dsCrestFlow = new ProfileOfCrestsDS(_controller, FWConstants.CREST_FLOW);
    crestNode.add(new DefaultMutableTreeNode(_dsCrestFlow, false));
    _dsCrestVel = new ProfileOfCrestsDS(_controller, FWConstants.CREST_VEL);
    crestNode.add(new DefaultMutableTreeNode(_dsCrestVel, false));

    // With asksAllowsChildren true, group nodes built with allowsChildren true show as folders
    // even while empty, and data-source nodes show as leaves.
    return (new DefaultTreeModel(rootNode, true));
  }

  private void doDraw() {
    TreePath selectedNode = _tree.getSelectionPath();
    if (selectedNode == null)
      return;
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selectedNode.getLastPathComponent();
    // Group nodes hold strings, so selecting a group and pressing Draw does nothing.
    if (treeNode.getUserObject() instanceof FWDataSource) {
      FWDataSource datasrc = (FWDataSource)treeNode.getUserObject();
      // Chart props are rebuilt on every Draw, before the window is fetched or created, so a
      // reused window also gets fresh props.
      datasrc.set_chart_props(datasrc.createChartProps());
      FWDisplayFrm frm = (FWDisplayFrm)_displayFrms.get(datasrc);
      if (frm == null) {
        frm = new FWDisplayFrm(_frame, datasrc);
        _displayFrms.put(datasrc, frm);
      }
      frm.display();
      frm.toFront();
    }
  }

  /**
   * Returns null for any constant other than the seven handled here.
   */
  public FWDataSource getDataSrc(int ds) {
    switch (ds) {
      case FWConstants.BOUNDARY_US:
        return _dsBoundUS;
      case FWConstants.BOUNDARY_DS:
        return _dsBoundDS;

      case FWConstants.IC_FLOW:
        return _dsInitFlow;
      case FWConstants.IC_WSEL:
        return _dsInitWSEL;

      case FWConstants.CREST_FLOW:
        return _dsCrestFlow;
      case FWConstants.CREST_WSEL:
        return _dsCrestWSEL;
      case FWConstants.CREST_VEL:
        return _dsCrestVel;
    }
    return (null);
  }

  private void initialize() {
    setBorder(BorderFactory.createEtchedBorder());
    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5, 5, 5, 5);

    JLabel graphLbl = new JLabel("Graph Options", JLabel.CENTER);
    JButton graphBtn = new JButton("Draw");
    graphBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doDraw();
      }
    });

    _model = createTreeModel();
    _tree = new JTree(_model);
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);
    JScrollPane graphScroll = new JScrollPane(_tree);

    // The label spans the whole first row. The tree's scroll pane takes every column but the last
    // and, through its weights, all spare space. The button ends that row at its natural height.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(graphLbl, c);
    add(graphLbl);

    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.gridwidth = GridBagConstraints.RELATIVE;
    gridbag.setConstraints(graphScroll, c);
    add(graphScroll);

    c.weightx = 0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(graphBtn, c);
    add(graphBtn);
  }

  private void onModelUpdate() {
    String basePath = _controller.get_system().get_base_path();
    // For example, a base path of run1 gives run1.JNK; String.valueOf turns a null base path into
    // "null", giving null.JNK.
    String fullPath = new StringBuffer(String.valueOf(basePath)).append(".JNK").toString();

    boolean initcond = false;
    BufferedReader jnk_reader = null;
    try {
      jnk_reader = new BufferedReader(new FileReader(fullPath));
      //skip the first 4 lines; the 5th line of the JNK file is the InitCond flag:
      for (int i = 0; i < 4; i++) {
        jnk_reader.readLine();
      }
      // Boolean parsing yields true only for the text "true" in any letter case; any other text,
      // or null at end of file, yields false.
      initcond = new Boolean(jnk_reader.readLine()).booleanValue();
      jnk_reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Children are cleared first, so repeated updates never attach the same leaves twice.
    _icNode.removeAllChildren();
    if (initcond) {
      _icNode.add(_iwselNode);
      _icNode.add(_iflowNode);
    }

    // reload tells the tree the structure changed; without it the JTree keeps showing the old
    // children.
    _model.reload();
  }

  public void update(Observable o, Object arg) {
    Integer hint = (Integer)arg;

    if (hint == FWOutputController.HINT_MODEL_UPDATE) {
      onModelUpdate();
    }
  }
}
