/*
 * Shows a tree of hydraulic-profile data sources and opens one chart frame per data source when
 * Draw or Animate is pressed. Frames are cached in a table keyed by their data source and are
 * reused after the first draw. The panel observes the controller, and on each model-update hint it
 * fills the "Hydraulic Profiles" branch from a flag read from disk. Animate starts a background
 * thread that steps through the rows of the controller's time table, making all its Swing calls on
 * the event dispatch thread. The Animate button's label is the shared flag between the two
 * threads: "Stop" means running, and pressing the button again resets the label to end the loop.
 */
package gov.priretec.fldwav.gui;

import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.component.River;
import gov.priretec.fldwav.component.Time;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.controller.HydraulicsProfileDS;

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
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Acts as its own button listener and as the Runnable for the animation thread, so every button
 * event and animation run goes through the same fields.
 */
public class TimeGraphPanel extends JPanel implements Observer, Runnable, ActionListener{

  // Model data
  protected FWOutputController _controller;

  // GUI components
  protected Frame _frame;
  protected JTree _tree;
  protected DefaultMutableTreeNode _rootNode;
  /**
   * Maps each FWDataSource to its FWDisplayFrm, so a data source has at most one frame and later
   * draws reuse it.
   */
  protected Hashtable _displayFrms;
  protected DefaultTreeModel _model;
  /**
   * The nine data-source leaves are created once and kept here, so onModelUpdate can detach and
   * re-attach the same objects without making new data sources.
   */
  protected DefaultMutableTreeNode _hydraulicNode,
                                             _hNode,
                                             _vNode,
                                             _aNode,
                                             _bNode,
                                             _btNode,
                                             _qNode,
                                             _qlNode,
                                             _mnNode,
                                             _frNode;

  private JButton graphBtn = null;
  private JButton animateBtn = null;
  private JButton clearBtn = null;

  /**
   * The observer is registered before initialize builds the tree, and the hydraulic branch stays
   * empty until a model-update hint arrives.
   */
  public TimeGraphPanel(Frame frame,
                        FWOutputController controller) {
    super();

    _frame = frame;
    _controller = controller;
    _controller.addObserver(this);

    // display frames keyed by data source
    _displayFrms = new Hashtable();

    initialize();
  }

  private DefaultTreeModel createTreeModel() {

    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
    // Kept so that doDraw(int, int, String, String) can search the tree from its top.
    _rootNode = rootNode;                        // save root node

    _hydraulicNode = new DefaultMutableTreeNode("Hydraulic Profiles", true);
    rootNode.add(_hydraulicNode);

    // Each leaf's user object is a HydraulicsProfileDS, and okToAnimate and doDraw check for
    // FWDataSource on that object; false means these nodes cannot take children.
    _hNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_H), false);
    _vNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_V), false);
    _aNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_A), false);
    _bNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_B), false);
    _btNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_BT), false);
    _qNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_Q), false);
    _qlNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_QL), false);
    _mnNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_MANN_N), false);
    _frNode = new DefaultMutableTreeNode(new HydraulicsProfileDS(_controller, FWConstants.HYDRAULIC_FROUDE), false);

    // With asksAllowsChildren true, "Hydraulic Profiles" is drawn as a folder even while it has no
    // children.
    return new DefaultTreeModel(rootNode, true);
  }

  /**
   * Unlike the Draw path, which accepts one or more selected times, animation requires exactly one
   * selected time, at least one selected river and a data-source leaf selected in the tree.
   */
  private boolean okToAnimate() {

    //  Check selected rivers (should be 1 or more)
    River[] rvrs = _controller.get_selectedRivers();
    if(rvrs == null)
      return false;

    if(rvrs.length <= 0)
      return false;


    // Check selected times (should be 1 only)
    Time[] tmSel = _controller.get_selectedTimes();
    if(tmSel == null || tmSel.length != 1)
      return false;

    // Check graph selection
    TreePath selectedNode = _tree.getSelectionPath();
    if(selectedNode == null)
      return false;
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selectedNode.getLastPathComponent();
    if(treeNode == null)
      return false;
    Object obj = treeNode.getUserObject();
    if(obj == null || !(obj instanceof FWDataSource))
      return false;

    return true;
  }

  /**
   * Returns true as soon as any cached frame is showing, and false when no frame has been created
   * yet.
   */
  private boolean okToClear() {

    boolean isOk = false;
    Enumeration enumeration = _displayFrms.keys();

    while(enumeration.hasMoreElements()) {

      FWDataSource datasrc = (FWDataSource)enumeration.nextElement();
      FWDisplayFrm frm = (FWDisplayFrm)_displayFrms.get(datasrc);
      if(frm.isShowing()) {
        isOk = true;
        break;
      }
    }
    return isOk;
  }

  /**
   * Hide all frames.
   */
  public void doHide() {

    // Sends each cached frame a WINDOW_CLOSING event instead of calling setVisible, so the frame's
    // own window listeners decide how it closes.
    Enumeration enumeration = _displayFrms.keys();
    while(enumeration.hasMoreElements()) {

      FWDataSource datasrc = (FWDataSource)enumeration.nextElement();
      FWDisplayFrm frm = (FWDisplayFrm)_displayFrms.get(datasrc);
      frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_CLOSING));
    }
  }

  /**
   * Refresh frame for external device
   */
  public void doDraw(int x, int y, String title, String dsNm) {

    // get the data source represented by the data source name
    FWDataSource datasrc = null;
    Object node;
    // Searches only the first two tree levels, comparing each child's toString with dsNm. A
    // DefaultMutableTreeNode's toString is its user object's toString, which matches the name the
    // private doDraw passes to doCompareDraw, and the first match wins.
    for(int i=0; i<_model.getChildCount(_rootNode); i++) {           // 1st level nodes

      node = _model.getChild(_rootNode, i);
      for(int j=0; j<_model.getChildCount(node); j++) {              // 2nd level nodes

        if(dsNm.equals(_model.getChild(node, j).toString())) {       // found it

          datasrc = (FWDataSource)((DefaultMutableTreeNode)_model.getChild(node, j)).getUserObject();
          break;
        }
      }
      // Leaves the outer loop as soon as the inner loop has found a match.
      if(datasrc != null) break;
    }

    datasrc.set_chart_props(datasrc.createChartProps());           // translate data values
    FWDisplayFrm frm = (FWDisplayFrm)_displayFrms.get(datasrc);
    if(frm == null) {

      // Create frame
      frm = new FWDisplayFrm(_frame, datasrc);
      _displayFrms.put(datasrc, frm);
      // The title suffix and location apply only when the frame is first created; an existing
      // frame keeps its earlier title and position.
      frm.setTitle(frm.getTitle() + title);
      frm.setLocation(x, y);
    }

    frm.display();
    frm.toFront();
  }

  /**
   * Refresh frame for individual draw
   */
  private void doDraw() {

    //  Check selected rivers (should be 1 or more)
    River[] rvrs = _controller.get_selectedRivers();
    // Every failed check in the Draw path beeps and returns without drawing.
    if(rvrs == null || rvrs.length <=0) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    // Check selected times (should be 1 at least)
    Time[] tmSel = _controller.get_selectedTimes();
    if(tmSel == null || tmSel.length <= 0) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }


    // Check graph selection
    TreePath selectedNode = _tree.getSelectionPath();
    if(selectedNode == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selectedNode.getLastPathComponent();
    if(treeNode == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    Object obj = treeNode.getUserObject();
    if(obj == null || !(obj instanceof FWDataSource)) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    FWDataSource datasrc = (FWDataSource)obj;
    // Chart properties are rebuilt on every draw, including for a cached frame, so the chart
    // reflects the current selection.
    datasrc.set_chart_props(datasrc.createChartProps());           // translate data values
    FWDisplayFrm frm = (FWDisplayFrm)_displayFrms.get(datasrc);
    if(frm == null) {

      // Create frame
      frm = new FWDisplayFrm(_frame, datasrc);
      _displayFrms.put(datasrc, frm);
    }

    // make the frame visible
    frm.display();
    // Only the Draw path goes on to notify the controller. The public doDraw does not, so the call
    // is not repeated when the controller redraws other panels.
    frm.toFront();

    // inform external devices to re-display
    _controller.doCompareDraw(this, datasrc.toString());
  }

  /**
   * GUI building section
   *
   */
  private void initialize() {

    setBorder(BorderFactory.createEtchedBorder());

    // set layout to be gridbag
    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(5,5,5,5);

    // create header label
    JLabel graphLbl = new JLabel("Graph Options", JLabel.CENTER);

    // create Draw button
    graphBtn = new JButton("Draw");
    graphBtn.addActionListener(this);

    // create Animate button
    animateBtn = new JButton("Animate");
    animateBtn.addActionListener(this);

    // create Clear button
    clearBtn = new JButton("Clear");
    clearBtn.addActionListener(this);

    // create tree data structure
    _model = createTreeModel();

    // create tree GUI
    _tree = new JTree(_model);
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);
    JScrollPane graphScroll = new JScrollPane(_tree);

    // add components
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(graphLbl, c);
    this.add(graphLbl);

    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    // -1 is GridBagConstraints.RELATIVE: the tree takes every cell but the last in its row, and
    // the button column added next with REMAINDER sits to its right.
    c.gridwidth = -1;
    gridbag.setConstraints(graphScroll, c);
    this.add(graphScroll);

    JPanel jpBtn = new JPanel(new GridLayout(3,1,0,12));
    jpBtn.add(graphBtn);
    jpBtn.add(animateBtn);
    jpBtn.add(clearBtn);

    c.weightx = 0.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(jpBtn, c);
    this.add(jpBtn);
  }

  public void actionPerformed(ActionEvent ae) {

    if(ae.getSource() == graphBtn) {               // process draw command

      doDraw();
    }
    else if(ae.getSource() == animateBtn) {  // process animate command

      // The label is the run state. "Animate" starts a thread if okToAnimate allows it; any other
      // label means a run is active, and resetting it makes the loop in run stop after its current
      // step.
      if(animateBtn.getText().equalsIgnoreCase("Animate")) {

        if(okToAnimate())
          (new Thread(this)).start();
        else
          Toolkit.getDefaultToolkit().beep();
      }
      else  // Stop running animation
        animateBtn.setText("Animate");

    }
    else if(ae.getSource() == clearBtn) {  // process clear command

      // Hiding is routed through the controller's hideCharts with this panel as argument, not done
      // here directly.
      if(okToClear())
        _controller.hideCharts(this);
      else
        Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Runs on its own thread and changes Swing components through the event dispatch thread.
   */
  public void run() {

    // Adjust button states
    onEdt(new Runnable() { public void run() {
      // Draw and Clear stay disabled for the whole run, and the "Stop" label is what the loops
      // check to keep going.
      graphBtn.setEnabled(false);
      clearBtn.setEnabled(false);
      animateBtn.setText("Stop");
    }});

    try {

      //  Setup direction and cycle time
      int whichWay = _controller.getAnimateDirection();
      long sleepTime = _controller.getAnimateCycle();

      // get all time values
      Time[] tmAll = _controller.get_system().get_times();

      // Get JTable and its JScrollPane, scrollbar, and current value
      JScrollPane jsp = _controller.get_tm_table().getJScrollPane();
      int jspHite = jsp.getHeight();
      final JScrollBar jspVsb = jsp.getVerticalScrollBar();
      // The starting scroll position is saved so the table can be put back where it was when the
      // run ends.
      final int jspVsbStart = jspVsb.getValue();

      // Get currently selected time values so that we can save the highlighted row
      final int selIdx;
      final JTable jtbl = _controller.get_tm_table().getJTable();
      final int rowHite = jtbl.getRowHeight();
      // The user's row selection is saved. Its first row is where the animation starts; with no
      // selection it starts at the last row upstream or the first row otherwise.
      final int[] selTM = jtbl.getSelectedRows();
      if(selTM != null && selTM.length > 0)
        selIdx = selTM[0];
      else {

        if(whichWay == FWOutputController.ANIMATE_UPSTREAM)                     // reverse direction start from end
          selIdx = tmAll.length - 1;
        else                                   // forward direction start from top
          selIdx = 0;
      }

      // If on windows, we have to allow room for the table heading
      // so we exclude one row within the visible table
      if(System.getProperty("file.separator").equals("\\"))
        jspHite = jspHite - rowHite;

      // Copied into a final local so the anonymous Runnable for the forward loop can read it.
      final int visHite = jspHite;

      // realign scroll bars to even division of row hite
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
        // Rounds the scroll value down to a whole number of rows so later one-row steps stay
        // aligned, for example row height 16 and value 37 give 16 * (37/16) = 32.
        jspVsb.setValue(rowHite * (jspVsbStart/rowHite));
      }});

      // draw each chart
      if(whichWay == FWOutputController.ANIMATE_UPSTREAM) {                                     // reverse direction

        for(int i=selIdx; i>=0; i--) {

          final int row = i;
          // invokeAndWait makes each step's scroll and selection finish before the thread sleeps
          // for the cycle time.
          SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            Rectangle r = jtbl.getCellRect(row, 0, true);
            // Scrolls up by one row when the row's top is above the visible top. For example,
            // value 32 with a row at y=16 gives 16 < 32, so the value becomes 16.
            if(r.y < jspVsb.getValue())
              jspVsb.setValue(jspVsb.getValue() - r.height);

            jtbl.setRowSelectionInterval(row, row);
            jtbl.updateUI();
            // doDraw runs only on the first step; later steps only change the table's row
            // selection.
            if(row == selIdx) doDraw();
          }});
          try {
            // An interruption is swallowed and the loop goes on, so the only way to end a run
            // early is the button label.
            Thread.currentThread().sleep(sleepTime);
          } catch(Exception ex) {}

          // Read after the sleep, so pressing Stop ends the run at most one cycle later.
          if(!animateBtn.getText().equalsIgnoreCase("Stop"))
            break;                             // abort run
        }
      }
      else {                                                   // forward direction

        for(int i=selIdx; i<tmAll.length; i++) {

          final int row = i;
          SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            Rectangle r = jtbl.getCellRect(row, 0, true);
            // Scrolls down one row when the row's bottom passes the visible height. For example,
            // with visHite 160, value 0 and a row at y=160 of height 16, 176 > 160, so the value
            // becomes 16.
            if((r.y+r.height)-jspVsb.getValue() > visHite)
              jspVsb.setValue(jspVsb.getValue() + r.height);

            jtbl.setRowSelectionInterval(row, row);
            jtbl.updateUI();
            if(row == selIdx) doDraw();
          }});
          try {
            Thread.currentThread().sleep(sleepTime);
          } catch(Exception ex) {}

          if(!animateBtn.getText().equalsIgnoreCase("Stop"))
            break;                             // abort run
        }
      }

      // reset table selection and scroll
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {
        // Restores the scroll position saved before the run began.
        jspVsb.setValue(jspVsbStart);
        for(int i=0; selTM!=null && i<selTM.length; i++)
          jtbl.setRowSelectionInterval(selTM[i], selTM[i]);
        jtbl.updateUI();
      }});

    } catch(Exception x) {
      // Any failure during the run is only printed, and control falls through to the button reset
      // below.
      x.printStackTrace();
    }

    // reset button label
    onEdt(new Runnable() { public void run() {
      // The label is reset only if it still reads "Stop", because a Stop click has already set it
      // back to "Animate".
      if(animateBtn.getText().equalsIgnoreCase("Stop"))
        animateBtn.setText("Animate");

      graphBtn.setEnabled(true);
      clearBtn.setEnabled(true);
    }});
  }

  /**
   * Runs r on the event dispatch thread and waits for it to finish; any failure is printed, not
   * thrown.
   */
  private void onEdt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Handle model update
   */
  private void onModelUpdate() {

    // Get data available flags
    String basePath = _controller.get_system().get_base_path();
    // The flag file is the system's base path with ".JNK" appended, and only its first line is
    // read.
    String fullPath = basePath + ".JNK";
    boolean hydro = false;
    
    try {
      
      BufferedReader jnk_reader = new BufferedReader(new FileReader(fullPath));
      // Boolean parsing gives true only for "true" in any letter case. Any other text, or a file
      // with no lines, gives false, and a missing or unreadable file leaves hydro false after
      // printing the trace.
      hydro = (new Boolean(jnk_reader.readLine())).booleanValue();
      jnk_reader.close();
    }
    catch(Exception e) { e.printStackTrace(); }

    // remove all children
    _hydraulicNode.removeAllChildren();

    // H, Q and V are always shown, in this order. The other six leaves appear only when the flag
    // file says true.
    _hydraulicNode.add(_hNode);
    _hydraulicNode.add(_qNode);
    _hydraulicNode.add(_vNode);
    
    if(hydro) {
      
      _hydraulicNode.add(_aNode);
      _hydraulicNode.add(_bNode);
      _hydraulicNode.add(_btNode);
      _hydraulicNode.add(_qlNode);
      _hydraulicNode.add(_mnNode);
      _hydraulicNode.add(_frNode);
    }

    // refresh JTree view
    _model.reload();
  }

  /**
   * Observer implementation
   *
   * @param o   the observed object
   * @param arg the hint
   */
  public void update(Observable o, Object arg) {

    Integer hint = (Integer)arg;
    // Only the model-update hint rebuilds the tree; every other hint is ignored.
    if(hint == FWOutputController.HINT_MODEL_UPDATE)
      onModelUpdate();                       // handle model update
  }

}
