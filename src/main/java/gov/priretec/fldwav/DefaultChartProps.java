package gov.priretec.fldwav;

import java.awt.Color;

/**
 * Class DefaultChartProps. Chart properties.
 * 
 */
public class DefaultChartProps {
    // Drawing Properties
    protected int _chart_type = 0;

    /**
     * Arrays are stored and returned as the same reference; changes by one holder are seen by all.
     */
    protected Color[]      _series_colors      = null;
    protected int[]        _line_styles        = null;
    protected int[]        _symbol_styles      = null;
   
    // Axis Properties

    protected String       _xaxis_label        = null;
    protected String       _yaxis_label        = null;
    /**
     * The default axis range is 0 to 0 for both axes until set.
     */
    protected double       _yaxis_min          = 0.0;
    protected double       _yaxis_max          = 0.0;
    protected double       _xaxis_min          = 0.0;
    protected double       _xaxis_max          = 0.0;

    /**
     ** Constructor
     **/
    public DefaultChartProps() {
    }

    /**
     ** Get chart type
     **/
    public int get_chart_type() {
        return _chart_type;
    }

    /**
     ** Get line styles
     **/
    public int[] get_line_styles() {
        return _line_styles;
    }

    /**
     ** Get series colors
     **/
    public Color[] get_series_colors() {
        return _series_colors;
    }

    /**
     ** Get symbol styles
     **/
    public int[] get_symbol_styles() {
        return _symbol_styles;
    }

    /**
     ** Get the xaxis label
     **/
    public String get_xaxis_label() {
        return _xaxis_label;
    }

    /**
     ** Get xaxis max
     **/
    public double get_xaxis_max() {
        return _xaxis_max;
    }

    /**
     ** Get xaxis min
     **/
    public double get_xaxis_min() {
        return _xaxis_min;
    }

    /**
     ** Get the yaxis label
     **/
    public String get_yaxis_label() {
        return _yaxis_label;
    }

    /**
     ** Get yaxis max
     **/
    public double get_yaxis_max() {
        return _yaxis_max;
    }

    /**
     ** Get yaxis min
     **/
    public double get_yaxis_min() {
        return _yaxis_min;
    }

    /**
     ** Set chart type.
     **/
    public void set_chart_type(int new_chart_type) {
        _chart_type = new_chart_type;
    }

    /**
     ** Set line styles.
     **/
    public void set_line_styles(int[] new_line_styles) {
        _line_styles = new_line_styles;
    }

    /**
     ** Set series colors
     **/
    public void set_series_colors(Color[] colors) {
        _series_colors = colors;
    }

    /**
     ** Set symbol styles
     **/
    public void set_symbol_styles(int[] new_symbol_styles) {
        _symbol_styles = new_symbol_styles;
    }

    /**
     ** Set xaxis label
     **/
    public void set_xaxis_label(String new_xaxis_label) {
        _xaxis_label = new_xaxis_label;
    }

    /**
     ** Set xaxis max
     **/
    public void set_xaxis_max(double new_xaxis_max) {
        _xaxis_max = new_xaxis_max;
    }

    /**
     ** Set xaxis min
     **/
    public void set_xaxis_min(double new_xaxis_min) {
        _xaxis_min = new_xaxis_min;
    }

    /**
     ** Set yaxis label
     **/
    public void set_yaxis_label(String new_yaxis_label) {
        _yaxis_label = new_yaxis_label;
    }

    /**
     ** Set yaxis max
     **/
    public void set_yaxis_max(double new_yaxis_max) {
        _yaxis_max = new_yaxis_max;
    }

    /**
     ** Set yaxis min
     **/
    public void set_yaxis_min(double new_yaxis_min) {
        _yaxis_min = new_yaxis_min;
    }
}
