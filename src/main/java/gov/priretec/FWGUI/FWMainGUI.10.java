package gov.priretec.FWGUI;
import RTi.Util.GUI.GUI;
import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.Dam;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.XSectionMgr;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

/**
 * Main GUI.
 */
public class FWMainGUI extends FWGUIApp implements ActionListener, KeyListener, PropertyChangeListener, ChangeListener, TreeSelectionListener {

    /**
     * Component whose information is displayed.
     */
    FWComponent _currentFWComponent = null;

    /**
     * Previously selected component; panel contents are saved into it when
     * the displayed panel is replaced.
     */
    private FWComponent _prevFWComponent = null;

    /**
     * Tells whether the prev component should have information in the next panel
     * stored into this component.
     */
    private boolean _saveNextPanel = true;

    JTabbedPane _tabbedPane;

    // Reusable GridBagLayout manager.
    GridBagLayout gl = new GridBagLayout();


    /**
     * Create the input base panel that is displayed when editing a cross section's Dam data.
     * @return Panel that is used to get input for a Dam object.
     */
    private JPanel xcreateIBDamPanel()
    {
        // y is the left pane's grid row. Each field and its label share row y, and only the
        // label's call advances it.
        int y = 0;

        JPanel main_pane = new JPanel(false);
        main_pane.setLayout(gl);

        JPanel leftpane_jpanel = new JPanel(false);
        leftpane_jpanel.setLayout(gl);

        // Left side of the tabbed pane.
        GUI.addComponent(leftpane_jpanel, new JLabel("Physical Dam Characteristics"), 0, y++, 2, 1, 0, 0, 0, 20, 20, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Crest elevation (HDD)
        final JTextField hdd_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, hdd_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Crest elevation (HDD)"), 1, y++, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Overtopping weir coefficient (CDOD)
        final JTextField cdod_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, cdod_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Overtopping weir coefficient (CDOD)"), 1, y++, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Crest length less spillway (CLL)
        final JTextField cll_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, cll_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Crest length (less spillway) (CLL)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Turbine discharge (QTD)
        final JTextField qtd_JTextField = new JTextField(5);

        GUI.addComponent(leftpane_jpanel, qtd_JTextField, 0, y, 1, 1, 0, 0, 0, 20, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(leftpane_jpanel, new JLabel("Turbine discharge (QTD)"), 1, y++, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Right side of the tabbed pane.
        JPanel rightpane_jpanel = new JPanel(false);
        rightpane_jpanel.setLayout(gl);

        // The right pane is a separate grid, so its rows restart at 0.
        y = 0;

        // Column 0 holds the Active boxes, column 1 the Defined boxes and column 2 the feature
        // name, under this header row.
        GUI.addComponent(rightpane_jpanel, new JLabel("Active"), 0, y, 1, 1, 1, 0, -10, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Defined"), 1, y++, 1, 1, 1, 0, -10, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // Active and Defined checkboxes for each dam feature.
        final JCheckBox cbAreaElevCurveActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAreaElevCurveActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbAreaElevCurveDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAreaElevCurveDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Area/Elevation Curve"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbVariableCrestActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbVariableCrestActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbVariableCrestDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbVariableCrestDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Variable Crest Length"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbTimeDependentTurbineActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbTimeDependentTurbineActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbTimeDependentTurbineDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbTimeDependentTurbineDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Time Dependent Turbine Discharge"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbFailureBreachActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFailureBreachActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbFailureBreachDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFailureBreachDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Failure/Breach Parameters"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbSpillwayRatingCurveActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbSpillwayRatingCurveActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbSpillwayRatingCurveDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbSpillwayRatingCurveDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Spillway Rating Curve"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbUncontrolledSpillwayActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbUncontrolledSpillwayActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbUncontrolledSpillwayDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbUncontrolledSpillwayDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Uncontrolled Spillway"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbFixedGateActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFixedGateActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbFixedGateDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbFixedGateDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Fixed Gate"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbAvgMoveableGatesActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAvgMoveableGatesActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbAvgMoveableGatesDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbAvgMoveableGatesDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Average Moveable Gates"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        final JCheckBox cbMultipleMoveableGatesActive = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbMultipleMoveableGatesActive, 0, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        final JCheckBox cbMultipleMoveableGatesDefined = new JCheckBox();
        GUI.addComponent(rightpane_jpanel, cbMultipleMoveableGatesDefined, 1, y, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(rightpane_jpanel, new JLabel("Multiple Moveable Gates"), 2, y++, 1, 1, 1, 0, -5, 0, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        rightpane_jpanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dam has"));

        GUI.addComponent(main_pane, leftpane_jpanel, 0, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        GUI.addComponent(main_pane, rightpane_jpanel, 1, 0, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);

        // One listener serves all eighteen boxes and keeps two rules: Active implies Defined, and
        // a feature's Defined box is ticked exactly when a tab with its title is in _tabbedPane.
        // It reads _currentFWComponent when the event fires, not when the panel was built, so that
        // component must be a CrossSection at event time.
        class CheckBoxListener implements ItemListener {
            public void itemStateChanged(ItemEvent e) {
                try {
                    // Whether the checkbox was checked or unchecked when the item changed state.
                    boolean selected = ((e.getStateChange() == ItemEvent.SELECTED) ? true : false);

                    Object source = e.getItemSelectable();

                    // Current Dam component being edited, defined when xs is selected.
                    Dam currentDam = ((CrossSection) _currentFWComponent).getDam();

                    // If the item changed was a Defined checkbox
                    if (source == cbAreaElevCurveDefined) {
                        // This title is the key for both indexOfTab and removeTabWithTitle, so the
                        // two calls must use the same string. It need not match the checkbox
                        // label.
                        String s = "Area/Elevation Curve";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Ticking Defined when the tab already exists does nothing, so an event
                        // fired again cannot add a second tab. Unticking when no tab exists leaves
                        // the Dam untouched.
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBAreaElevationCurvePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbAreaElevCurveActive.isSelected())
                                currentDam.activateAreaElevCurve();
                        }
                        else {
                            if (!selected && index > -1) {
                                // The tab goes first, then the Dam is deactivated and undefined,
                                // then the Active box is cleared.
                                removeTabWithTitle(s);
                                currentDam.deactivateAreaElevCurve();
                                currentDam.undefineAreaElevCurve();
                                CheckBoxSetState(cbAreaElevCurveActive, false);
                            }
                        }
                    }
                    else if (source == cbAreaElevCurveActive) {
                        if (selected && cbAreaElevCurveDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateAreaElevCurve();
                        } else if (selected) { // If active state selected but defined is unselected
                            // setSelected fires this same listener at once, landing in the Defined
                            // branch above. That branch adds the tab and, because Active is
                            // already ticked, activates the feature, so activation on this path
                            // happens there and not here.
                            cbAreaElevCurveDefined.setSelected(true);
                        } else if (!selected && cbAreaElevCurveDefined.isSelected()) {
                            currentDam.deactivateAreaElevCurve();
                        } // do nothing
                    }
                    else if (source == cbVariableCrestDefined) {
                        // The tab title is "Variable Crest" while the label reads "Variable Crest
                        // Length". The lookup and the removal both use this shorter string.
                        String s = "Variable Crest";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBVariableCrestLengthPanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbVariableCrestActive.isSelected())
                                currentDam.activateVariableCrest();
                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateVariableCrest();
                                currentDam.undefineVariableCrest();
                                CheckBoxSetState(cbVariableCrestActive, false);
                            }
                        }
                    }
                    else if (source == cbVariableCrestActive) {
                        if (selected && cbVariableCrestDefined.isSelected()) {
                            currentDam.activateVariableCrest();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbVariableCrestDefined.setSelected(true);
                        }
                        else if (!selected && cbVariableCrestDefined.isSelected()) {
                            currentDam.deactivateVariableCrest();
                        } // do nothing
                    }
                    else if (source == cbTimeDependentTurbineDefined) {
                        String s = "Turbine Discharge";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBVariableTurbineDischargePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbTimeDependentTurbineActive.isSelected())
                                currentDam.activateTurbineDischarge();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateTurbineDischarge();
                                currentDam.undefineTurbineDischarge();
                                CheckBoxSetState(cbTimeDependentTurbineActive, false);
                            }
                        }
                    }
                    else if (source == cbTimeDependentTurbineActive) {
                        if (selected && cbTimeDependentTurbineDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateTurbineDischarge();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbTimeDependentTurbineDefined.setSelected(true);
                        }
                        else if (!selected && cbTimeDependentTurbineDefined.isSelected()) {
                            currentDam.deactivateTurbineDischarge();
                        } // do nothing

                    }
                    else if (source == cbFailureBreachDefined) {
                        String s = "Failure/Breach";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            _tabbedPane.addTab(s, xcreateIBFailureBreachParametersPanel(32));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbFailureBreachActive.isSelected())
                                currentDam.activateFailureBreach();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateFailureBreach();
                                currentDam.undefineFailureBreach();
                                CheckBoxSetState(cbFailureBreachActive, false);
                            }
                        }
                    }
                    else if (source == cbFailureBreachActive) {
                        if (selected && cbFailureBreachDefined.isSelected()) {
                            currentDam.activateFailureBreach();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbFailureBreachDefined.setSelected(true);
                        }
                        else if (!selected && cbFailureBreachDefined.isSelected()) {
                            currentDam.deactivateFailureBreach();
                        } // do nothing

                    }
                    else if (source == cbSpillwayRatingCurveDefined) {
                        String s = "Spillway Rating Curve";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Spillway rating curve, uncontrolled spillway, fixed gate, average
                        // moveable gates and multiple moveable gates form one group. Defining any
                        // of them clears the Active and Defined boxes of the other four. Each of
                        // the five Defined branches lists those other four, so adding a control
                        // type means editing all five lists. The clearing runs only on the path
                        // that adds the tab.
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBSpillwayRatingCurvePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbSpillwayRatingCurveActive.isSelected())
                                currentDam.activateSpillwayRC();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateSpillwayRC();
                                currentDam.undefineSpillwayRC();
                                CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            }
                        }
                    }
                    else if (source == cbSpillwayRatingCurveActive) {
                        if (selected && cbSpillwayRatingCurveDefined.isSelected()) {
                            currentDam.activateSpillwayRC();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbSpillwayRatingCurveDefined.setSelected(true);
                        }
                        else if (!selected && cbSpillwayRatingCurveDefined.isSelected()) {
                            currentDam.deactivateSpillwayRC();
                        } // do nothing
                    }
                    else if (source == cbUncontrolledSpillwayDefined) {
                        String s = "Uncontrolled Spillway";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBUncontrolledSpillwayPanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbUncontrolledSpillwayActive.isSelected())
                                currentDam.activateUncontrolledSpillway();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateUncontrolledSpillway();
                                currentDam.undefineUncontrolledSpillway();
                                CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            }
                        }
                    }
                    else if (source == cbUncontrolledSpillwayActive) {
                        if (selected && cbUncontrolledSpillwayDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateUncontrolledSpillway();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbUncontrolledSpillwayDefined.setSelected(true);
                        }
                        else if (!selected && cbUncontrolledSpillwayDefined.isSelected()) {
                            currentDam.deactivateUncontrolledSpillway();
                        } // do nothing
                    }
                    else if (source == cbFixedGateDefined) {
                        String s = "Fixed Gate";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBFixedGatePanel());

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbFixedGateActive.isSelected())
                                currentDam.activateFixedGate();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateFixedGate();
                                currentDam.undefineFixedGate();
                                CheckBoxSetState(cbFixedGateActive, false);
                            }
                        }
                    }
                    else if (source == cbFixedGateActive) {
                        if (selected && cbFixedGateDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateFixedGate();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbFixedGateDefined.setSelected(true);
                        }
                        else if (!selected && cbFixedGateDefined.isSelected()) {
                            currentDam.deactivateFixedGate();
                        } // do nothing
                    }
                    else if (source == cbMultipleMoveableGatesDefined) {
                        String s = "Multiple Moveable Gates";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        // Multiple and average moveable gates exclude each other here, even though
                        // both tabs come from xcreateIBMoveableGatesPanel with a different flag.
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            CheckBoxSetState(cbAvgMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBMoveableGatesPanel(true));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbMultipleMoveableGatesActive.isSelected()) {
                                currentDam.activateMultGates();
                            }
                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.undefineMultGates();
                                currentDam.deactivateMultGates();
                                CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            }
                        }
                    }
                    else if (source == cbMultipleMoveableGatesActive) {
                        if (selected && cbMultipleMoveableGatesDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateMultGates();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbMultipleMoveableGatesDefined.setSelected(true);
                        }
                        else if (!selected && cbMultipleMoveableGatesDefined.isSelected()) {
                            currentDam.deactivateMultGates();
                        } // do nothing
                    }
                    else if (source == cbAvgMoveableGatesDefined) {
                        String s = "Average Moveable Gates";
                        int index = _tabbedPane.indexOfTab(s);
                        if (Message.isDebugOn)
                        Message.printDebug(1, "xcreateIBDamPanel", "in itemStateChanged "
                                + selected + " index: " + index);
                        if (selected && index == -1) {
                            // Ensure there is only one control type
                            CheckBoxSetState(cbUncontrolledSpillwayActive, false);
                            CheckBoxSetState(cbUncontrolledSpillwayDefined, false);
                            CheckBoxSetState(cbSpillwayRatingCurveActive, false);
                            CheckBoxSetState(cbSpillwayRatingCurveDefined, false);
                            CheckBoxSetState(cbFixedGateActive, false);
                            CheckBoxSetState(cbFixedGateDefined, false);
                            CheckBoxSetState(cbMultipleMoveableGatesActive, false);
                            CheckBoxSetState(cbMultipleMoveableGatesDefined, false);
                            // Add to tabbedPane
                            _tabbedPane.addTab(s, xcreateIBMoveableGatesPanel(false));

                            // If the active state of this item was selected tell this Dam
                            // that it is active.
                            if (cbAvgMoveableGatesActive.isSelected())
                                currentDam.activateAvgMoveableGate();

                        }
                        else {
                            if (!selected && index > -1) {
                                removeTabWithTitle(s);
                                currentDam.deactivateAvgMoveableGate();
                                currentDam.undefineAvgMoveableGate();
                                CheckBoxSetState(cbAvgMoveableGatesActive, false);
                            }
                        }
                    }
                    else if (source == cbAvgMoveableGatesActive) {

                        if (selected && cbAvgMoveableGatesDefined.isSelected()) { // If active state selected and defined is selected
                            currentDam.activateAvgMoveableGate();
                        }
                        else if (selected) { // If active state selected but defined is unselected
                            cbAvgMoveableGatesDefined.setSelected(true);
                        }
                        else if (!selected && cbAvgMoveableGatesDefined.isSelected()) {
                            currentDam.deactivateAvgMoveableGate();
                        } // do nothing
                    }
                }
                catch (Exception exc) {
                    // Any exception in the handler, including a failed CrossSection cast, ends up
                    // only as these warnings. The box keeps the state it was given and nothing
                    // already done is rolled back.
                    Message.printWarning(1, "xcreateIBDamPanel", "Problems creating object for Dam.");
                    Message.printWarning(2, "xcreateIBDamPanel", exc);
                }
            }
        }
        // Every Active and Defined box must be registered. A box without the listener would break
        // the cascade in which ticking Active ticks Defined and adds the tab.
        CheckBoxListener myListener = new CheckBoxListener();

        cbMultipleMoveableGatesDefined.addItemListener(myListener);
        cbMultipleMoveableGatesActive.addItemListener(myListener);
        cbAvgMoveableGatesDefined.addItemListener(myListener);
        cbAvgMoveableGatesActive.addItemListener(myListener);
        cbFixedGateActive.addItemListener(myListener);
        cbFixedGateDefined.addItemListener(myListener);
        cbUncontrolledSpillwayDefined.addItemListener(myListener);
        cbUncontrolledSpillwayActive.addItemListener(myListener);
        cbSpillwayRatingCurveDefined.addItemListener(myListener);
        cbSpillwayRatingCurveActive.addItemListener(myListener);
        cbFailureBreachDefined.addItemListener(myListener);
        cbFailureBreachActive.addItemListener(myListener);
        cbTimeDependentTurbineDefined.addItemListener(myListener);
        cbTimeDependentTurbineActive.addItemListener(myListener);
        cbVariableCrestActive.addItemListener(myListener);
        cbVariableCrestDefined.addItemListener(myListener);
        cbAreaElevCurveDefined.addItemListener(myListener);
        cbAreaElevCurveActive.addItemListener(myListener);

        // Add PropertyChangeListener
        class JPanelPChangeListener implements PropertyChangeListener {

            /**
             * PropertyChange for JPanel.
             */
            public void propertyChange(PropertyChangeEvent e) {
                // The property name is never checked. Any change on main_pane with a null old
                // value reloads from _currentFWComponent, and any other change takes the save
                // path.
                if (Message.isDebugOn)
                Message.printDebug(1, "xcreateIBDamPanel", "in xcreateIBDamPanel.propertyChange");

                // If the value is null, the panel is being loaded for the first time
                if (e.getOldValue() == null) {
                    // Get the currently selected FWComponent so the panel can be loaded from it.
                    CrossSection xs = (CrossSection) _currentFWComponent;

                    // Most upstream XS
                    CrossSection mostUpXS = ((XSectionMgr) xs.getParent()).getMostUpstreamXS();

                    // Check if the current XS is the most Upstream XS.
                    boolean xsIsMostUp = false;

                    // The match is by name, not identity. Any cross section whose name equals the
                    // most upstream one's gets the locked curve. The cast above requires the cross
                    // section's parent to be an XSectionMgr.
                    if (xs.getName().equals(mostUpXS.getName())) {
                        xsIsMostUp = true;
                    }

                    if (Message.isDebugOn)
                    Message.printDebug(2, "xcreateIBDamPanel", "Getting Dam to display");
                    Dam dam = xs.getDam();

                    // A cross section with no Dam gets one the first time this panel loads it, so
                    // merely displaying the panel creates the Dam.
                    if (dam == null) {
                        try {
                            if (Message.isDebugOn)
                            Message.printDebug(2, "xcreateIBDamPanel", "Dam was null - creating new one.");
                            xs.defineDam();
                            dam = xs.getDam();
                        }
                        catch (Exception de) {
                            Message.printWarning(2, "xcreateIBDamPanel", de);
                        }
                    }

                    // If this is the most up xs, default to an active AE curve.
                    if (xsIsMostUp) {
                        // Active is ticked while Defined is still clear, so the listener ticks
                        // Defined, adds the "Area/Elevation Curve" tab and activates the curve.
                        // Both boxes are then disabled, so the most upstream cross section cannot
                        // drop its curve from this panel.
                        cbAreaElevCurveActive.setSelected(true);
                        cbAreaElevCurveDefined.setSelected(true);
                        cbAreaElevCurveActive.setEnabled(false);
                        cbAreaElevCurveDefined.setEnabled(false);
                    }

                    // Fill the fields with the Dam data
                    hdd_JTextField.setText(dam.get_hdd());
                    cdod_JTextField.setText(dam.get_cdod());
                    cll_JTextField.setText(dam.get_cll());
                    qtd_JTextField.setText(dam.get_qtd());

                    // Display the dam data
                    if (dam.getAreaElev() != null) { // if defined
                        // The boxes start clear, so each setSelected below changes state and fires
                        // CheckBoxListener. Loading therefore also adds each feature's tab and
                        // repeats its activate call on the Dam. Defined is set before Active for
                        // every feature, so the Active branch finds Defined already ticked.
                        cbAreaElevCurveDefined.setSelected(true);
                    }

                    // Each feature is queried with its own power of two: 1 area/elevation, 2
                    // variable crest, 4 turbine discharge, 8 failure/breach, 16 spillway rating
                    // curve, 32 uncontrolled spillway, 64 fixed gate, 128 average moveable gates,
                    // 256 multiple moveable gates. Keep each number paired with its checkbox when
                    // editing.
                    if (dam.isActive(1)) { // if active
                        cbAreaElevCurveActive.setSelected(true);
                    }

                    if (dam.getFixedGate() != null) { // if defined
                        // Ticking a control type's Defined box here also runs that branch's
                        // clearing step against the other control-type boxes. It runs in the load
                        // order fixed gate, uncontrolled spillway, rating curve, average gates,
                        // multiple gates.
                        cbFixedGateDefined.setSelected(true);
                    }

                    if (dam.isActive(64)) { // if active
                        cbFixedGateActive.setSelected(true);
                    }

                    if (dam.getUncontrolledSpillway() != null) { // if defined
                        cbUncontrolledSpillwayDefined.setSelected(true);
                    }

                    if (dam.isActive(32)) { // if active
                        cbUncontrolledSpillwayActive.setSelected(true);
                    }

                    if (dam.getVariableCrest() != null) { // if defined
                        cbVariableCrestDefined.setSelected(true);
                    }

                    if (dam.isActive(2)) { // if active
                        cbVariableCrestActive.setSelected(true);
                    }

                    if (dam.getTurbineDischarge() != null) { // if defined
                        cbTimeDependentTurbineDefined.setSelected(true);
                    }

                    if (dam.isActive(4)) { // if active
                        cbTimeDependentTurbineActive.setSelected(true);
                    }

                    if (dam.getFailureBreach() != null) { // if defined
                        cbFailureBreachDefined.setSelected(true);
                    }

                    if (dam.isActive(8)) { // if active
                        cbFailureBreachActive.setSelected(true);
                    }

                    if (dam.getSpillwayRC() != null) { // if defined
                        cbSpillwayRatingCurveDefined.setSelected(true);
                    }

                    if (dam.isActive(16)) { // if active
                        cbSpillwayRatingCurveActive.setSelected(true);
                    }

                    if (dam.getMoveableGate() != null) { // if defined
                        cbAvgMoveableGatesDefined.setSelected(true);
                    }

                    if (dam.isActive(128)) { // if active
                        cbAvgMoveableGatesActive.setSelected(true);
                    }

                    if (dam.getMultMoveableGate() != null) { // if defined
                        cbMultipleMoveableGatesDefined.setSelected(true);
                    }

                    if (dam.isActive(256)) { // if active
                        cbMultipleMoveableGatesActive.setSelected(true);
                    }
                } // not loading for the first time.
                else {
                    // Only the four text fields are written back here. Checkbox choices already
                    // reached the Dam through CheckBoxListener as each box changed. The target is
                    // _prevFWComponent, the component whose data the panel was showing. When
                    // _saveNextPanel is false, text edits are dropped.
                    if (_saveNextPanel) {
                        // Save to the previous FWComponent
                        CrossSection xs = (CrossSection) _prevFWComponent;
                        // The previous component must be a CrossSection that has a Dam. This
                        // branch has no try, so a failure here propagates to whatever fired the
                        // property change.
                        Dam dam = xs.getDam();

                        dam.set_hdd(hdd_JTextField.getText());
                        dam.set_cdod(cdod_JTextField.getText());
                        dam.set_cll(cll_JTextField.getText());
                        dam.set_qtd(qtd_JTextField.getText());
                    }
                }
            }
        } // inner class

        JPanelPChangeListener myChangeListener = new JPanelPChangeListener();
        // Nothing in this method fills the panel. Data is loaded and saved only when a property
        // change is fired on main_pane.
        main_pane.addPropertyChangeListener(myChangeListener);

        return main_pane;
    }

}
