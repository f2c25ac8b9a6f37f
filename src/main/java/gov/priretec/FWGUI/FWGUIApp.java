package gov.priretec.FWGUI;

import gov.priretec.FloodWav.Component.FWSystem;

import java.awt.Color;
import java.io.PrintWriter;

import javax.swing.JFrame;

public abstract class FWGUIApp extends JFrame {

// String constants for various listboxes and menu items...
public static final String STRING_SYSTEM = 		"System";
public static final String STRING_RIVER = 		"River";
public static final String STRING_RIVER_STATION = 	"River Station";
public static final String STRING_CALIBRATION_REACH = 	"Calibration Reach";
public static final String STRING_XS_REACH = 		"XS Reach";
public static final String STRING_XS = 			"XS";	
public static final String STRING_XSECTION = 		"XSection";	
public static final String STRING_MANNING = 		"Manning";	
public static final String STRING_LATERAL = 		"Lateral";	
public static final String STRING_LEVEE = 		"Levee";
public static final String STRING_POND = 		"Pond";
public static final String STRING_IB = 			"Internal Boundary";
/**
 * Label text for the main-stem entry; used where "Mainstem" is displayed to the user.
 */
public static final String STRING_MAIN =		"Mainstem";		// main
public static final String STRING_TRIBUTARIES =		"Tributaries";

// Internal codes for grouping data...
// IMPORTANT: values must match ordering of elements in FWGRtreePanel object for mouse clicks...
public static final int UNKNOWN = 0;
public static final int SYSTEM = 1;
public static final int RIVER = 2;
/**
 * MAIN has the same value as RIVER, so a comparison against either code cannot tell the two apart.
 */
public static final int MAIN = 2;			// should not have two at 2...?
public static final int XS = 3;
public static final int CALIBREACH = 4;

// Internal reserved codes...for FWGUI object
public static final int NLEVOPTIONS = 5;

// These have nothing to do with FWGRtreePanel (they are menu options handled by the FWMain object)...	
public static final int EditUpBoundStgHyd = NLEVOPTIONS + SYSTEM;
public static final int EditUpBoundDisHyd = NLEVOPTIONS + RIVER;
public static final int EditUpBoundMathHyd = NLEVOPTIONS + XS;
public static final int EditDnBoundStgHyd = NLEVOPTIONS + CALIBREACH;
public static final int EditDnBoundDisHyd = 10;
public static final int EditDnBoundSinValRatCv = 11;
public static final int EditCalibMathCrossSec = 12;
public static final int EditCalibTabularCrossSec = 13;

public static final int XSReach = 14;

// Internal reserved codes for geting data from FWSystem object...
// IMPORTANT: pass in a value greater than max FWGRtreePanel value ...
public static final int ManningN = 15;
public static final int LateralInflow = 16;
public static final int RiverStation = 17;

// Internal reserved codes for route objects...	
public static final int LEVEE = 18;
public static final int POND = 19;
public static final int IB = 20;

// Internal reserved codes for ib setVariableCrestLength() flags...
public static final int IBVariableCrestLength = 21;

// Internal reserved codes for FWSystemDialog...
public static final int EditSysInputTimeStepArray = 22;
public static final int EditSysDebug = 23;
public static final int EditMudDebrisFlow = 24;
public static final int EditVolumeLosses = 25;

// Internal reserved codes for ibVariableTurbineDischarge dialog...	
public static final int IBVariableTurbineDischarge = 26;

// Internal reserved codes for Project object...	
public static final int XSection = 27;
public static final int TRIBS = 28;

// Internal reserved object codes for FWSystemDialog...
public static final int TIMING = 29;
public static final int HYDRAULICS = 30;
public static final int PLOTTING = 31;
public static final int AUTOMATICCALIB = 32; 
public static final int LEVEEOPTIONS = 33;
public static final int UNITS = 34;

// The output stream for the program 
public static PrintWriter _output_logfile;

// The FloodWav System object 
public static FWSystem _fldWavSystem;

public FWGUIApp(String menu_title) {
    super(menu_title);
    setBackground(Color.lightGray);
}

}
