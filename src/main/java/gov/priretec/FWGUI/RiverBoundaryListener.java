/*
 * Handles selection changes in the river basics combo boxes. mrv_JComboBox picks a river whose
 * cross sections fill njun_JComboBox, and upBound and downBound pick the upstream and downstream
 * boundary type, each with its own editor tab. gui._currentFWComponent is cast to River; its
 * junction cross section is preselected, and its boundary data is cleared when an earlier boundary
 * tab is removed. Tabs are found by fixed titles made from a prefix and the type name, so the
 * titles used for removing and adding must match exactly.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

// ---------------------------------------------------------
// xcreateRiverBasicsPanel helper class RiverBoundaryListener
// ---------------------------------------------------------
class RiverBoundaryListener implements ItemListener {
	private final FWMainGUI gui;
	private final JComboBox mrv_JComboBox;
	private final JComboBox njun_JComboBox;
	private final JComboBox upBound;
	private final JComboBox downBound;

	RiverBoundaryListener(FWMainGUI gui_, JComboBox mrv_JComboBox_, JComboBox njun_JComboBox_,
			JComboBox upBound_, JComboBox downBound_) {
		gui = gui_;
		mrv_JComboBox = mrv_JComboBox_;
		njun_JComboBox = njun_JComboBox_;
		upBound = upBound_;
		downBound = downBound_;
	}

	// ---------------------------------------------------------
	// itemStateChanged for RiverBasics and RiverB
	// --------------------------------------------------------
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only the new selection is handled, so one change adds one tab and clears no loaded boundary.
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		Object source = e.getItemSelectable();
		// The cast runs on every selection, so a current component that is not a River throws a
		// ClassCastException here.
		River currentRiv = (River) gui._currentFWComponent;
		if (source == mrv_JComboBox) {
			// The list is emptied first, so choosing "None" or an unknown river leaves it empty.
			if (njun_JComboBox.getItemCount() > 0) {
				njun_JComboBox.removeAllItems();
			}
			String river_name = mrv_JComboBox.getSelectedItem()
					.toString();
			if (river_name.equals("None")) {
				return;
			}
			River river = (River) gui._fldWavSystem
					.getNodeFromVisibleName(FWComponent.RIVER,
							river_name);
			if (river == null) {
				Message.printWarning(2, "xcreateRiverBasicsPanel", "River "
						+ river_name + " not found.");
				return;
			}
			XSectionMgr xsectionMgr = river.getXSectionMgr();
			// Fill JCombo box with cross sections...
			if (xsectionMgr != null) {
				Vector sections = xsectionMgr.getCrossSectionList();
				int selection_index = -1;
				// get_njun() is used without a null check, so the current river needs a junction
				// cross section before a river is picked.
				String current_njun = currentRiv.get_njun()
						.getVisibleName();
				for (int i = 0; i < sections.size(); i++) {
					njun_JComboBox.addItem((String) sections
							.elementAt(i));
					// Pick up the current selection from the current cross-section
					if (current_njun != null && current_njun
							.equalsIgnoreCase((String)sections.elementAt(i))) {
						selection_index = i;
					}
				}
				if (selection_index > -1) {
					njun_JComboBox.setSelectedIndex(selection_index);
				}
			}
		}
		// This is a plain if, not an else-if of the river check, so each event is tested against
		// the boundary combos as well.
		if (source == upBound) {
			String selected = upBound.getSelectedItem().toString();
			String prefix = "Upstream Boundary - ";
			String stageTitle = prefix + "Stage hydrograph";
			String dischargeTitle = prefix + "Discharge hydrograph";
			String mathTitle = prefix + "Mathematical hydrograph";
			// The || stops at the first title removed, since each selection replaces the single
			// open boundary tab. For example, going from Stage to Discharge removes the stage tab,
			// clears the upstream boundary, then adds the discharge tab. A first choice with no
			// tab open clears nothing.
			if (gui.removeTabWithTitle(stageTitle)
				|| gui.removeTabWithTitle(dischargeTitle)
				|| gui.removeTabWithTitle(mathTitle)) {
				currentRiv.clearUSBoundary();
			}
			// Matching is by substring, so any text that names neither a stage nor a discharge
			// hydrograph gets the mathematical hydrograph tab.
			if (selected.indexOf("Stage hydrograph") > -1) {
				gui._tabbedPane.addTab(stageTitle,
						gui.xcreateUpstreamBoundaryStageHydro());
			}
			else if (selected.indexOf("Discharge hydro") > -1) {
				gui._tabbedPane.addTab(dischargeTitle,
						gui.xcreateUpstreamBoundaryDischargeHydrograph());
			}
			else {
				gui._tabbedPane.addTab(mathTitle, gui.xcreateUpstreamBoundaryMathHydro());
			}
		}
		else if (source == downBound) {
			String selected = downBound.getSelectedItem().toString();
			String prefix = "Downstream Boundary - ";
			String normalFlowTitle = prefix + "Normal flow";
			String stageTitle = prefix + "Stage hydrograph";
			String dischargeTitle = prefix + "Discharge hydrograph";
			String singleValueTitle = prefix + "Single value rating curve";
			String loopedTitle = prefix + "Looped rating curve";
			String qfTitle = prefix + "Q=f(Y-STN)";
			// Six titles can be removed here, but only three types add a tab below. A stale tab of
			// any of the six types is still cleared along with its boundary data.
			if (gui.removeTabWithTitle(normalFlowTitle)
				|| gui.removeTabWithTitle(stageTitle)
				|| gui.removeTabWithTitle(dischargeTitle)
				|| gui.removeTabWithTitle(singleValueTitle)
				|| gui.removeTabWithTitle(loopedTitle)
				|| gui.removeTabWithTitle(qfTitle)) {
				currentRiv.clearDSBoundary();
			}
			// Normal flow and looped rating curve open no tab, and a selection that matches none
			// of these branches, such as Q=f(Y-STN), adds none either.
			if (selected.indexOf("Normal flow") > -1) {
			}
			else if (selected.indexOf("Stage hydrograph") > -1) {
				gui._tabbedPane.addTab(stageTitle,
						gui.xcreateDownstreamBoundaryStageHydrograph());
			}
			else if (selected.indexOf("Discharge hydro") > -1) {
				gui._tabbedPane.addTab(dischargeTitle,
						gui.xcreateDownstreamBoundaryDischargeHydrograph());
			}
			else if (selected.indexOf("Single value") > -1) {
				// The single value rating curve editor gets its own tab under the matching title.
				gui._tabbedPane.addTab(singleValueTitle, gui.xcreateDownstreamBoundarySingleValRatCurve());
			}
			else if (selected.indexOf("Looped rating") > -1) {
			}
		}
	}
}
