/*
 * Shows one FWDataSource in a window with three tabs: a JClass chart, a table of the same data,
 * and a form that writes the chart to a PNG file. The constructor stores the owner and data
 * source, and initialize builds the menus and tabs from that source. display() registers the frame
 * as an observer of the source, and closing the window removes it again. Between those two points,
 * update() batches the chart while the source changes and then reapplies the y-axis minimum,
 * titles, series styles and chart type. The Options menu handlers change only the chart view. The
 * View menu, which exists only for multi-view sources, tells the source to load or drop one extra
 * output file.
 */
package gov.priretec.fldwav.gui;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.swing.encode.EncoderException;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;

import gov.priretec.fldwav.DefaultChartProps;
import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

public class FWDisplayFrm extends JFrame implements Observer, ActionListener 
{
    /**
     * Owner frame passed in by the caller; doPrint uses it as the owner of the print dialog.
     */
    protected Frame _frame;
    protected JCheckBoxMenuItem _zoomMenu;
    protected JCheckBoxMenuItem _gridMenu;
    protected JCheckBoxMenuItem _symbMenu;
    protected JRadioButtonMenuItem _varMenu;
    protected JRadioButtonMenuItem _fixedMenu;
    //multiview menu items
    protected JMenuItem jmiAddOutput = null;
    protected JMenuItem jmiResetOutput = null;
    //for multiview File Chooser dialog
    private static File curDir = null;

    /**
     * Supplies the chart model, chart properties, table model and column flags; this frame
     * observes it between display() and window closing.
     */
    protected FWDataSource _datasrc;

    // graphics components
    protected JCChart _chart;
    /**
     * Both coordinate fields are read-only and are rewritten on every mouse move over the chart.
     */
    protected JTextField _xcoord;     // displays mouse x position
    protected JTextField _ycoord;     // ditto for y position
    /**
     * Its column renderers are replaced in update() after each data source change.
     */
    protected JTable _table;

    // print dialogbox components
    protected JTextField _fileTxt;
    protected JTextField _xTxt;
    protected JTextField _yTxt;
    protected JButton _printBtn;

    // trigger installed as the first chart trigger while zoom is enabled
    protected EventTrigger _zoomTrigger = new EventTrigger(0, 1);

    public FWDisplayFrm(Frame owner, FWDataSource datasrc) 
    {
        // The window title comes from the data source, so datasrc must not be null.
        super(datasrc.get_title());

        _frame = owner;
        _datasrc = datasrc;

        // Must run after _datasrc is assigned, because initialize builds the menus and all three
        // tabs from it.
        initialize();
    }

    /**
     * Figure out the minimum y-axis for given dataset. Setting the minimum y-axis
     * to be a fixed value like -10 does not work if the minimum data value is 20,
     * since this would compress the axis scale. So we need to reset it to be slightly
     * smaller than the minimum value.
     */
    private double calcMinYAxis(JCDefaultDataSource data) 
    {
        // Stays 0.0 when the data has no series or no usable value.
        double min_axis = 0.0;
        double min_val = 0.0;
        double yvalues[];

        int i, j;
        int num_series = ((BaseDataSource)data).getNumSeries();
        
        // check that data has at least one series
        if (num_series == 0)
            return min_axis;

        // default min value is first actual value
        int beginSeries = 0;
        // Seed min_val with the first value other than -999.0; if no series has such a value
        // the loops below find nothing and the axis minimum stays 0.0.
        searchfirst:
        for (i = 0; i < num_series; i++) {
            yvalues = ((BaseDataSource)data).getYSeries(i);

            // get first data value
            for (j = 0; j < yvalues.length; j++) {
                if (yvalues[j] != FWConstants.NULL_FLOAT) {
                    min_val = yvalues[j];
                    beginSeries = i;
                    break searchfirst;    // out of for loop
                }
            }
        }

        // Start at the series that supplied the seed so leading series without such a value are
        // skipped; -999.0 entries are excluded from the minimum.
        for (i = beginSeries; i < num_series; i++) {
            yvalues = ((BaseDataSource)data).getYSeries(i);

            for (j = 0; j < yvalues.length; j++) {
                if (yvalues[j] != FWConstants.NULL_FLOAT && min_val > yvalues[j])
                    min_val = yvalues[j];
            }
        }

        // Values strictly between -10 and 10 are floored and lowered by one, unless the floor is
        // zero: 3.7 gives 2, 0.4 gives 0, and -0.5 gives -2. Other values go to the next lower
        // multiple of ten, minus ten more: 23 gives 10, -23 gives -40, and exactly 10 gives 0.
        if (min_val > -10.0 && min_val < 10.0) {
            min_axis = Math.floor(min_val);
            // back down one more unless the floor is zero
            if (min_axis != 0.0)
                min_axis -= 1.0;
        }
        else 
            min_axis = ((Math.floor(min_val / 10.0)) * 10.0) - 10.0;

        return min_axis;
    }

    private JPanel createGraphPane() 
    {
        JPanel graphPane = new JPanel(new BorderLayout());

        // set style/formatting attribute default
        Font baseFont = graphPane.getFont();
        // Keeps the panel font's name and style but sets the size to 9 points for all chart text.
        Font newFont = new Font(baseFont.getName(), baseFont.getStyle(), 9);

        // create the chart and its mousemove/pick listeners
        _chart = new JCChart();
        ((Component)_chart).setFont(newFont);
        ((Component)_chart).setBackground(Color.white); 

        ((JComponent)_chart).setBorder(LineBorder.createGrayLineBorder());

        ((Component)_chart).addMouseMotionListener(new MouseMotionAdapter() { 
                public void mouseMoved(MouseEvent e) { doMouseMove(e); } });

        _chart.addPickListener(new JCPickListener() {
                public void pick(JCPickEvent e) { doPick(e); } });

        // set triggers for chart
        _chart.setTrigger(0, new EventTrigger(0, 4));
        
        // doZoomEvent later overwrites trigger slot 0 with _zoomTrigger or null, but slot 1 keeps
        // the trigger set here.
        _chart.setTrigger(1, new EventTrigger(1, 1));
        
        // now set up first dataview using data passed-in
        JCDefaultDataSource data = _datasrc.get_chart_model();
        
        
        // Data view 0 is the only view this class touches; every handler and update() read it
        // again through getDataView(0).
        ChartDataView dataview = _chart.getDataView(0);
        dataview.setDataSource(data);

        DefaultChartProps props = _datasrc.get_chart_props();
        // The chart type is set here and again at the end of every post-update pass in update().
        dataview.setChartType(props.get_chart_type());

        ((ChartText)dataview.getXAxis().getTitle()).setText(
                    props.get_xaxis_label());
     
        JCAxisTitle yaxisTitle = dataview.getYAxis().getTitle();
        ((ChartText)yaxisTitle).setText(props.get_yaxis_label());
        ((ChartText)yaxisTitle).setRotation(3);
        yaxisTitle.setPlacement(2);
        
        // set the legend made visible if series labels set
        if (((BaseDataSource)data).getSeriesLabels() != null || 
            ((BaseDataSource)data).getDataSourceName() != null)
            ((JComponent)_chart.getLegend()).setVisible(true);

        // now set up additional formatting options, for example, set colors to
        // be used for each series plotted in the chart
        Color[] seriesColors = props.get_series_colors();
        // Styles are applied by series index, and the array length decides how many series are
        // styled; update() repeats this after each data change.
        if (seriesColors != null) {
            for (int i = 0; i < seriesColors.length; i++) {
                JCChartStyle style = dataview.getChartStyle(i);
                style.setLineColor(seriesColors[i]);
                style.setFillColor(seriesColors[i]);
                style.setSymbolColor(seriesColors[i]);
            }
        }

        int[] lineStyles = props.get_line_styles();
        if (lineStyles != null) {
            for (int i = 0; i < lineStyles.length; i++) {
                JCChartStyle style = dataview.getChartStyle(i);
                style.setLinePattern(lineStyles[i]);
            }
        }

        // text fields for mouse x,y display
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        // Seven columns wide; doMouseMove writes values rounded to two decimals into these fields.
        _xcoord = new JTextField(7);
        _xcoord.setEditable(false);
        _ycoord = new JTextField(7);
        _ycoord.setEditable(false);

        panel.add(new JLabel("  X: "));
        panel.add(_xcoord);
        panel.add(new JLabel("  Y: "));
        panel.add(_ycoord);

        // place in main panel
        graphPane.add(_chart, BorderLayout.CENTER);
        graphPane.add(panel, BorderLayout.SOUTH);

        return graphPane;
    }

    private JPanel createPrintPane() 
    {
        // A four-column grid: the file label, then the file field over columns 0-2 with Browse in
        // column 3, then the size label, the four size cells, and the print button.
        GridBagLayout gbl = new GridBagLayout();
        JPanel printPane = new JPanel(gbl);

        // create the components to be placed in the panel
        JLabel fileLbl = new JLabel("File Name:");
        _fileTxt = new JTextField(20);
        JButton fileBtn = new JButton("Browse...");

        JLabel sizeLbl = new JLabel("Print Size:");
        JLabel xLbl = new JLabel("X (pixels):");
        _xTxt = new JTextField(5);
        // Default export size is 640 by 480 pixels; doPrint parses both fields as integers when
        // the button is pressed.
        _xTxt.setText("640");
        JLabel yLbl = new JLabel("Y (pixels):");
        _yTxt = new JTextField(5);
        _yTxt.setText("480");

        _printBtn = new JButton("Print to File");

        // add listeners
        fileBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { doBrowse(); } });

        _printBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) { doPrint(); } });

        // place components in grid bag layout
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 4; 
        gbc.insets = new Insets(0, 5, 0, 0);
        gbl.setConstraints(fileLbl, gbc);
        printPane.add(fileLbl);

        gbc.gridx = 0; gbc.gridy = 1; gbc.gridwidth = 3; 
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(_fileTxt, gbc);
        printPane.add(_fileTxt);

        gbc.gridx = 3; gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(fileBtn, gbc); 
        printPane.add(fileBtn);

        gbc.gridx = 0; gbc.gridy = 2; gbc.gridwidth = 4; 
        // A top inset of 10 leaves a gap between the file row and the size section.
        gbc.insets = new Insets(10, 5, 0, 0); // add blank row for spacing 
        gbl.setConstraints(sizeLbl, gbc);
        printPane.add(sizeLbl);

        // From this row on, weightx 1 spreads extra width over the four size cells.
        gbc.gridx = 0; gbc.gridy = 3; gbc.gridwidth = 1; gbc.weightx = 1;
        gbc.insets = new Insets(0, 5, 0, 0); 
        gbl.setConstraints(xLbl, gbc);
        printPane.add(xLbl);

        gbc.gridx = 1; gbc.gridy = 3; gbc.gridwidth = 1; 
        gbl.setConstraints(_xTxt, gbc);
        printPane.add(_xTxt);

        gbc.gridx = 2; gbc.gridy = 3; gbc.gridwidth = 1; 
        gbl.setConstraints(yLbl, gbc);
        printPane.add(yLbl);

        gbc.gridx = 3; gbc.gridy = 3; gbc.gridwidth = 1;
        gbl.setConstraints(_yTxt, gbc);
        printPane.add(_yTxt);

        gbc.gridx = 0; gbc.gridy = 4; gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.NONE; 
        gbc.insets = new Insets(15, 5, 0, 0); 
	// weightx is reset to 0 so the print button does not take extra width.
	gbc.weightx = 0;
        gbl.setConstraints(_printBtn, gbc); 
        printPane.add(_printBtn);

        return printPane;
    }

    private JPanel createTablePane() 
    {
        JPanel tablePane = new JPanel(new BorderLayout());

        // grab a reference to the table model and create the table
        _table = new JTable(_datasrc.get_table_model());

        // place components
        tablePane.add(new JScrollPane(_table));

        return tablePane;
    }

    public void display() 
    {
        // Registration happens only when the frame is not already showing; windowClosing undoes
        // it.
        if (! isShowing()) {
            _datasrc.addObserver(this);
            super.setVisible(true);
        }
    }

    private void doBrowse() 
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        
        chooser.addChoosableFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    if (f.getName().toLowerCase().endsWith(".png") 
                        || f.isDirectory()) {
                        return true;
                    }
                    return false;
                }
                
                public String getDescription() {
                    return "PNG Files (*.png)";
                }
            });

        // Only picks a path and writes it into _fileTxt; nothing is written to disk until doPrint
        // runs.
        int returnVal = chooser.showOpenDialog(this);

        if (returnVal != JFileChooser.APPROVE_OPTION)
            return;

        String path = chooser.getSelectedFile().getPath();
        String lower = path.toLowerCase();
        // Adds the extension when it is missing: "plot" becomes "plot.png", while "PLOT.PNG" is
        // kept as it is.
        if (! lower.endsWith(".png"))
            path += ".png";

        _fileTxt.setText(path);
    }

    private void doGridEvent() 
    {
        // A single menu state switches the grid on both axes together.
        boolean visible = _gridMenu.getState();
        _chart.getDataView(0).getXAxis().setGridVisible(visible);
        _chart.getDataView(0).getYAxis().setGridVisible(visible);
    }

    final void doMouseMove(MouseEvent e) 
    {
        String x = "";
        String y = "";

        JCDataCoord dc = _chart.getDataView(0).coordToDataCoord(e.getX(), 
                                                                e.getY());
        // When the chart returns no data coordinate, both fields are cleared. Otherwise values are
        // rounded, for example 3.14159 to rint(314.159)/100 = 3.14.
        if (dc != null) {
            // round to two decimal places
            x = Double.toString(Math.rint(dc.getX() * 100) / 100);
            y = Double.toString(Math.rint(dc.getY() * 100) / 100);
        }

        _xcoord.setText(x);
        _ycoord.setText(y);
    }

    private void doPick(JCPickEvent e) 
    {
        // picking a legend entry moves that series to the end of the
        // draw order
        JCDataIndex di = e.getPickResult();
        // Only legend picks with a valid view and series index change anything; picks on the plot
        // area are ignored.
        if (di != null) {
            Object obj = di.getObject();
            ChartDataView vw = di.getDataView();
            int srs = di.getSeriesIndex();

            if (obj instanceof JCLegend && vw != null && srs >= 0) {
                // reset data series order
                List prevSeries = vw.getSeries();
                Vector newSeries = new Vector();

                for (int i = 0; i < prevSeries.size(); i++) {
                    if (i != srs)
                        newSeries.addElement(prevSeries.get(i));
                }

                // The picked series moves to the end and the others keep their order: with four
                // series and srs = 1 the new order is 0, 2, 3, 1.
                newSeries.addElement(prevSeries.get(srs));

                // reset style order to be in sync with new data series order
                List prevStyles = vw.getChartStyle();
                Vector newStyles = new Vector();

                for (int i = 0; i < prevStyles.size(); i++) {
                    if (i != srs)
                        newStyles.addElement(prevStyles.get(i));
                }

                // Styles are moved the same way, so each series keeps its color, line and symbol
                // after the reorder.
                newStyles.addElement(prevStyles.get(srs));

                // reset the series and style for real
                vw.setBatched(true);
                // Batching around the two setters makes the view apply the series and style lists
                // together.
                vw.setSeries(newSeries);
                vw.setChartStyle(newStyles);
                vw.setBatched(false);
            }
        }
    }

    private void doPrint() 
    {
        // get filename
        String filename = _fileTxt.getText();
        // Returning here happens before the button is disabled, so the button is left as it was.
        if (filename.equals(""))
            return;

        _printBtn.setEnabled(false); 
        _printBtn.setText("Printing...");

        // use Encode component for printing
        // first create a dialog to hold the chart for printing
        try {
            // A non-numeric size throws NumberFormatException before any dialog or file is
            // created; the exception is printed and the button is restored below.
            int x = new Integer(_xTxt.getText()).intValue();
            int y = new Integer(_yTxt.getText()).intValue();

            // A separate dialog built from the same data source renders the chart at the requested
            // size, and that chart is encoded rather than the on-screen one.
            FWPrintDlg dlg = new FWPrintDlg(_frame, _datasrc);
            dlg.set_print_size(x, y);  
            JCEncodeComponent.encode(JCEncodeComponent.PNG, 
                                     dlg.get_chart(), 
                                     new File(filename));
            dlg.dispose();
        }
        catch (NumberFormatException nfe) { nfe.printStackTrace(); }
        catch (EncoderException ee) { ee.printStackTrace(); }
        catch (IOException io) { io.printStackTrace(); }

        _printBtn.setText("Print To File");
        _printBtn.setEnabled(true); 
    }

    private void doScaleChange(boolean fixed_scale) 
    {
        // The choice is stored on the data source first, then applied to the x axis only.
        _datasrc.set_fixed_scale(fixed_scale);

        ChartDataView dataview = _chart.getDataView(0);

        // Fixed scale uses the x bounds from the chart properties; variable scale lets the chart
        // compute both bounds again.
        if (fixed_scale) {
            dataview.getXAxis().setMin(_datasrc.get_chart_props().get_xaxis_min());
            dataview.getXAxis().setMax(_datasrc.get_chart_props().get_xaxis_max());
        }
        else {
            dataview.getXAxis().setMinIsDefault(true);
            dataview.getXAxis().setMaxIsDefault(true);
        }
    }

    private void doSymbolEvent() 
    {
        ChartDataView dataview = _chart.getDataView(0);
        // symbolStyles is indexed with the same series index i as the data view.
        int num_series = dataview.getNumSeries();
        int[] symbolStyles = _datasrc.get_chart_props().get_symbol_styles();

        for (int i = 0; i < num_series; i++) {
            JCChartStyle style = dataview.getChartStyle(i);

            // Hiding sets the symbol size to 0 for each series except those whose symbol style is
            // 9; showing sets the size to 5 for all series.
            if (! _symbMenu.getState()) {   // don't show symbols 
                if (symbolStyles == null || symbolStyles[i] != 9)
                    style.setSymbolSize(0);
            } else {    // show symbols
                style.setSymbolSize(5);
            }
        }
    }

    private void doZoomEvent() 
    {
        // Checked installs the stored _zoomTrigger in slot 0, and unchecked clears the slot.
        EventTrigger trigger = _zoomMenu.getState() ? _zoomTrigger : null;
        _chart.setTrigger(0, trigger); // reset trigger to null or zoomTrigger 
    }

    private void doZoomUndo() 
    {
        // Restores the chart's original view after zooming.
        _chart.reset();   // reset back to original zoom state
    }

    private void initialize() 
    {
        // create, set up menu bar
        JMenuBar rootMenu = new JMenuBar();

        JMenu optionsMenu = new JMenu("Options");

        _gridMenu = new JCheckBoxMenuItem("Show Grid", false);
        _gridMenu.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { doGridEvent(); } });

        _symbMenu = new JCheckBoxMenuItem("Show Points", true);
        _symbMenu.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { doSymbolEvent(); } });

        _zoomMenu = new JCheckBoxMenuItem("Enable Zoom", true);
        _zoomMenu.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { doZoomEvent(); } });

        JMenuItem restoreMenu = new JMenuItem("Undo Zoom");
        restoreMenu.addActionListener(new ActionListener() { 
                public void actionPerformed(ActionEvent e) { doZoomUndo(); } });

        // The scale radio items are built only when the source allows scale changes; the same test
        // guards adding them to the menu below.
        if (_datasrc.allow_scale_change()) {
            _varMenu = new JRadioButtonMenuItem("Variable Scale", 
                                                ! _datasrc.get_fixed_scale());
            _varMenu.addActionListener(new ActionListener() { 
                    public void actionPerformed(ActionEvent e) 
                    { doScaleChange(false); } });

            _fixedMenu = new JRadioButtonMenuItem("Fixed Scale", 
                                                  _datasrc.get_fixed_scale());
            _fixedMenu.addActionListener(new ActionListener() { 
                    public void actionPerformed(ActionEvent e) 
                    { doScaleChange(true); } });
            // The button group keeps exactly one of the two scale items selected.
            ButtonGroup scaleGroup = new ButtonGroup();
            scaleGroup.add(_varMenu);
            scaleGroup.add(_fixedMenu);
        }

        optionsMenu.add(_gridMenu);
        optionsMenu.add(_symbMenu);
        optionsMenu.addSeparator();
        optionsMenu.add(restoreMenu);

        if (_datasrc.allow_scale_change()) {
            optionsMenu.addSeparator();
            optionsMenu.add(_varMenu);
            optionsMenu.add(_fixedMenu);
        }

        rootMenu.add(optionsMenu);

        //add multi-view menu for those datasources that support it
        if ( _datasrc.isMultiView() ){
        	// Add Output starts enabled and Reset disabled; actionPerformed swaps the two, so only
        	// one extra file can be loaded at a time.
        	JMenu vuMenu = new JMenu("View");
        	jmiAddOutput = new JMenuItem("Add Output");
            jmiResetOutput = new JMenuItem("Reset");
            //add listeners
            jmiAddOutput.addActionListener(this);
            jmiResetOutput.addActionListener(this);
            jmiAddOutput.setEnabled(true);
            jmiResetOutput.setEnabled(false);
            vuMenu.add(jmiAddOutput);
            vuMenu.add(jmiResetOutput);
            rootMenu.add(vuMenu);
        }
        
        setJMenuBar(rootMenu);


        // create tabbed pane and it's panels
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add("Graph", createGraphPane());
        tabbedPane.add("Table", createTablePane());
        tabbedPane.add("Print", createPrintPane());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        // Removing the observer before dispose stops the data source from calling update() on a
        // closed frame.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) { 
                    _datasrc.deleteObserver(FWDisplayFrm.this);
                    dispose(); 
                } 
            });

        setSize(500, 300);
    }
    
  //action listener for the View Menu
    public void actionPerformed(ActionEvent ae){
    	// Dispatches on the event source because this frame is the listener for both View menu
    	// items.
    	if (jmiAddOutput != null && ae.getSource() == jmiAddOutput){
    		if (curDir == null){
    			curDir = new File(System.getProperty("user.dir"));
    		}

    		JFileChooser chooser = new JFileChooser(curDir);
    		chooser.addChoosableFileFilter(new FileFilter(){
    			public boolean accept(File f){
    				if (f.getName().toLowerCase().endsWith(".out") || f.isDirectory()){
    					return true;
    				}
    		
    				return false;
    			}

    			public String getDescription(){
    				return "FLDWAV Output (*.out)";
    			}
    		});
    		
    		chooser.setDialogTitle("View Additional Output");
    		int rv = chooser.showOpenDialog(this); 
    		
            // If canceled or error, quit
            if (rv != JFileChooser.APPROVE_OPTION){
                return;
            }
            
            File addFile = chooser.getSelectedFile();
            if (addFile == null){
            	return;
            }
            
            // The file must be set before doMultiViewReDo, which has the source rebuild with it;
            // update() then refreshes the chart through the observer hints.
            _datasrc.setMultiViewFile(addFile);
            _datasrc.doMultiViewReDo();
            // Swapping the enabled states allows only Reset until the extra file is removed.
            jmiAddOutput.setEnabled(false);
            jmiResetOutput.setEnabled(true);
            //save the directory in case we need it again
            curDir = chooser.getCurrentDirectory();
    	}else if (jmiResetOutput != null && ae.getSource() == jmiResetOutput){
    		// Passing null drops the extra file, and the redo rebuilds from the primary output
    		// alone.
    		_datasrc.setMultiViewFile(null);
            _datasrc.doMultiViewReDo();
            jmiAddOutput.setEnabled(true);
            jmiResetOutput.setEnabled(false);
    	}
    }

    public void update(Observable o, Object arg) 
    {
        // The argument must be an Integer hint from FWOutputController; any other type causes a
        // ClassCastException here.
        Integer hint = (Integer)arg;

        // batch drawing while the data source updates
        if (hint == FWOutputController.HINT_PRE_DS_UPDATE)
            _chart.setBatched(true);

        if (hint == FWOutputController.HINT_POST_DS_UPDATE) 
        {
            // set right aligned renderer for the appropriate columns
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.RIGHT);

            // Entry i flags table column i; one shared renderer instance is set on every flagged
            // column, and other columns keep their renderer.
            boolean right_justify[] = _datasrc.get_right_justify();

            for (int i = 0; i < right_justify.length; i++) {
                if (right_justify[i]) 
                    _table.getColumnModel().getColumn(i).setCellRenderer(renderer);
            }

            // reset y-axis minimum and the axis titles
            ChartDataView dataview = _chart.getDataView(0);

            // The minimum is recomputed from the new chart model, and the origin is set to the
            // same value so the x axis sits at the bottom of the plot.
            double min_yaxis = calcMinYAxis(_datasrc.get_chart_model());
            dataview.getYAxis().setMin(min_yaxis);
            dataview.getYAxis().setOrigin(min_yaxis);

            ((ChartText)dataview.getXAxis().getTitle()).setText(
                        _datasrc.get_chart_props().get_xaxis_label());
            ((ChartText)dataview.getYAxis().getTitle()).setText(
                        _datasrc.get_chart_props().get_yaxis_label());

            // set colors to be used for each series plotted in the chart
            Color[] seriesColors = _datasrc.get_chart_props().get_series_colors();
            if (seriesColors != null) {
                for (int i = 0; i < seriesColors.length; i++) {
                    JCChartStyle style = dataview.getChartStyle(i);
                    style.setLineColor(seriesColors[i]);
                    style.setFillColor(seriesColors[i]);
                    style.setSymbolColor(seriesColors[i]);
                }
            }

            int[] lineStyles = _datasrc.get_chart_props().get_line_styles();
            if (lineStyles != null) {
                for (int i = 0; i < lineStyles.length; i++) {
                    JCChartStyle style = dataview.getChartStyle(i);
                    style.setLinePattern(lineStyles[i]);
                }
            }

            // apply symbol shapes and matching line widths
            int[] symbolStyles = _datasrc.get_chart_props().get_symbol_styles();
            // Style 9 gets line width 0, style 8 gets line width 0 and symbol size 5, and every
            // other style gets line width 1.
            if (symbolStyles != null) {
                for (int i = 0; i < symbolStyles.length; i++) {
                    JCChartStyle style = dataview.getChartStyle(i);
                    style.setSymbolShape(symbolStyles[i]);
                    if (symbolStyles[i] == 9)
                        style.setLineWidth(0);
                    else
                        style.setLineWidth(1);

                    if (symbolStyles[i] == 8) {
                        style.setLineWidth(0);
                        style.setSymbolSize(5);
                    }
                }
            }

            // Reapplies the Show Points rule from doSymbolEvent so that new styles respect the
            // menu state.
            if (! _symbMenu.getState()) {   // don't show symbols 
                int num_series = dataview.getNumSeries();

                for (int i = 0; i < num_series; i++) {
                    JCChartStyle style = dataview.getChartStyle(i);

                    if (symbolStyles == null || symbolStyles[i] != 9)
                        style.setSymbolSize(0);
                }
            }

            // reset the chart type now that everything else has been set
            dataview.setChartType(_datasrc.get_chart_props().get_chart_type());

            // chart settings batched only while data source updates
            _chart.setBatched(false);
        }
    }
}
