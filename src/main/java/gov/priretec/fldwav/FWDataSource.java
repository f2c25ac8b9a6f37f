package gov.priretec.fldwav;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.io.File;
import java.util.Observable;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Class FWDataSource. Data source for view windows. This contains both the data
 * table and the chart data.
 * 
 *  
 */
public class FWDataSource extends Observable {

    /**
     * Data storage for the data-source.
     */
    protected JCDefaultDataSource _chart_model;

    /**
     * Default chart properties and an empty table model exist from construction, so getters never
     * return null unless a setter passes null.
     */
    protected DefaultChartProps   _chart_props;
    protected AbstractTableModel  _table_model;

    protected String              _title           = null;
    protected int                 _id              = 0;
    /**
     * Empty per-column arrays by default; callers must not assume one entry per table column.
     */
    protected boolean[]           _right_justify   = new boolean[0];
    protected int[]               _decimal_places  = new int[0];
    protected boolean             _change_scale    = false;
    protected boolean             _fixed_scale     = false;

    // Used for views with multiple runs..
    protected boolean             allowsMultiView = false;
    protected File                multiViewFile   = null;

    /**
     * Constructor
     */
    public FWDataSource() {
        _chart_model = new JCDefaultDataSource();
        _chart_props = new DefaultChartProps();
        _table_model = new DefaultTableModel();

        _title = "";
        _id = 0;
    }

    /**
     * Always throws NullPointerException; subclasses that support chart props must override it.
     */
    public DefaultChartProps createChartProps() {
        // Not supported here; deliberately throws a NullPointerException.
        String foo = null;
        foo.length();
        return null;
    }

    public boolean isMultiView() {
        return allowsMultiView;
    }

    public void setMultiView(boolean multiViewFlag) {
        allowsMultiView = multiViewFlag;
    }

    public File getMultiViewFile() {
        return multiViewFile;
    }

    public void setMultiViewFile(File mvFile) {
        multiViewFile = mvFile;
    }

    /**
     * Always throws NullPointerException; views allowing multi-view must override it.
     */
    public void doMultiViewReDo() {
        // As above
        String foo = null;
        foo.length();
    }

    /**
     * Return whether or not scale changing is allowed.
     */
    public boolean allow_scale_change() {
        return _change_scale;
    }

    /**
     * Return the chart model.
     */
    public JCDefaultDataSource get_chart_model() {
        return _chart_model;
    }

    /**
     * Return the chart properties.
     */
    public DefaultChartProps get_chart_props() {
        return _chart_props;
    }

    /**
     * Return table decimal places array. This holds the number of digits to
     * display for each column.
     */
    public int[] get_decimal_places() {
        return _decimal_places;
    }

    /**
     * Return whether or not there is a fixed scale for the chart.
     */
    public boolean get_fixed_scale() {
        return _fixed_scale;
    }

    /**
     * Return the id/type.
     */
    public int get_id() {
        return _id;
    }

    /**
     * Return table column justification.
     */
    public boolean[] get_right_justify() {
        return _right_justify;
    }

    /**
     * Return the table model.
     */
    public AbstractTableModel get_table_model() {
        return _table_model;
    }

    /**
     * Return the title.
     */
    public String get_title() {
        return _title;
    }

    /**
     * Set the chart model.
     */
    public void set_chart_data(JCDefaultDataSource new_chart_model) {
        _chart_model = new_chart_model;
    }

    /**
     * Set the chart props.
     */
    public void set_chart_props(DefaultChartProps new_chart_props) {
        _chart_props = new_chart_props;
    }

    /**
     * Set table decimal places.
     */
    public void set_decimal_places(int[] new_decimal_places) {
        _decimal_places = new_decimal_places;
    }

    /**
     * Set whether or not the scale is fixed.
     */
    public void set_fixed_scale(boolean new_fixed_scale) {
        _fixed_scale = new_fixed_scale;
    }

    /**
     * Set the id/type.
     */
    public void set_id(int new_id) {
        _id = new_id;
    }

    /**
     * Set table column justification.
     */
    public void set_right_justify(boolean[] new_right_justify) {
        _right_justify = new_right_justify;
    }

    /**
     * Set the table model
     */
    public void set_table_data(AbstractTableModel new_table_model) {
        _table_model = new_table_model;
    }

    /**
     * Set the title.
     */
    public void set_title(String new_title) {
        _title = new_title;
    }

    /**
     * Convert this data source to a string. (Its title)
     */
    public String toString() {
        // Returns the title, "" by default, so list displays show that text.
        return _title;
    }
}
