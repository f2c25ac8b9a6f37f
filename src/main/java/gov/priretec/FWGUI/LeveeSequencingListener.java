/*
 * Keeps one levee of the current cross section in step with a levee sequencing panel, and shows or
 * hides a shared "Pond" tab to match. Each instance serves one side: leveeSide 1 acts on the left
 * levee, any other value on the right. When the pond radio button changes, the listener sets the
 * levee's flow target, adds or removes the Pond tab, fills the pond list with numbers, and clears
 * the cross-section list, which it refills if the river button is selected. When a river is picked
 * in njto_JComboBox, the listener refills nito_JComboBox with that river's cross sections and
 * preselects the levee's stored one. gui._currentFWComponent is cast to CrossSection, and any
 * exception is only printed at debug level.
 */
package gov.priretec.FWGUI;

import RTi.Util.Message.Message;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.Levee;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

//---------------------------------------------------------
// xcreateLeveeSequencingPanel - helper class
//---------------------------------------------------------
class LeveeSequencingListener implements ItemListener {
	/**
	 * Chooses which levee is "current": 1 means the left levee with the right as the other, any
	 * other value the reverse.
	 */
	private final int leveeSide;
	private final FWMainGUI gui;
	private final JRadioButton pondButton;
	private final JComboBox pond_JComboBox;
	private final JComboBox nito_JComboBox;
	private final JRadioButton riverButton;
	/**
	 * Holds visible river names; its selected entry names the river whose cross sections fill
	 * nito_JComboBox.
	 */
	private final JComboBox njto_JComboBox;

	LeveeSequencingListener(FWMainGUI gui_, int leveeSide_,
			JRadioButton pond, JComboBox pond_JComboBox_, JComboBox nito_JComboBox_,
			JRadioButton river, JComboBox njto_JComboBox_) {
		gui = gui_;
		leveeSide = leveeSide_;
		pondButton = pond;
		pond_JComboBox = pond_JComboBox_;
		nito_JComboBox = nito_JComboBox_;
		riverButton = river;
		njto_JComboBox = njto_JComboBox_;
	}

	// ---------------------------------------------------------
	// itemStateChanged
	// --------------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		// Any exception, including a ClassCastException when the current component is not a
		// CrossSection, is printed only at debug level, so the event then changes nothing more.
		try {
			if (Message.isDebugOn) {
				Message.printStatus(1, "xcreateLeveeSequencingPanel",
						"In LeveeSequencing ItemListener..." + leveeSide);
			}
			Object source = e.getItemSelectable();
			boolean defined = true;
			// One handler serves both selection and deselection, and defined records which one
			// this event is.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				defined = false;
			}
			// Side 1 is the left levee, otherwise the right one.
			Levee currentLevee = null;
			Levee otherLevee = null;
			if (leveeSide == 1) {
				currentLevee = ((CrossSection) gui._currentFWComponent).getLeveeLeft();
				otherLevee = ((CrossSection) gui._currentFWComponent).getLeveeRight();
			} else {
				currentLevee = ((CrossSection) gui._currentFWComponent).getLeveeRight();
				otherLevee = ((CrossSection) gui._currentFWComponent).getLeveeLeft();
			}
			// With no levee on this side, nothing is changed and no tab is touched.
			if (currentLevee == null) {
				return;
			}
			if (source == pondButton) { // Clicked on pond so send pond panel...
				String pondTitle = "Pond";
				// indexOfTab gives -1 when no tab has this title, so the Pond tab is added only
				// once and is removed only when present.
				int index = gui._tabbedPane.indexOfTab(pondTitle);
				if (defined) {
					// The flow target is set on every selection, even when the Pond tab is already
					// open.
					currentLevee.setFlowTo(Levee.TO_POND);
				}
				if (defined && index == -1) {
					// If pond tab not otherwise there, then Add it...
					gui._tabbedPane.addTab(pondTitle,
							gui.xcreatePondPanel());
					// Fill up Jcombo box if nec.
					if (pond_JComboBox.getItemCount() == 0) {
						Vector ponds = gui._fldWavSystem.getPonds();
						// Items are 1-based positions as strings, so three ponds give "1", "2",
						// "3". The list is filled only when empty, so repeated selections add no
						// duplicates.
						for (int i = 1; i <= ponds.size(); i++) {
							pond_JComboBox.addItem("" + i);
						}
					}
				} else if (!defined && index > -1) {
					// The levee falls back to TO_RIVER only on this branch, that is, only when the
					// Pond tab is open.
					currentLevee.setFlowTo(Levee.TO_RIVER);
					// This tab was deselected so need to remove tab
					// if the other side is not also holding a flow point
					if (otherLevee != null) {
						Message.printStatus(
								1,
								"xcreateLeveeSequencingPanel",
								"Changing flowto, _levee_side:"
								+ leveeSide
								+ " other flow to: "
								+ otherLevee
										.getFlowTo());
					}
					// Both levees share the Pond tab, so it stays while the other levee still
					// flows to a pond and goes when that levee is absent or flows to the river.
					if (otherLevee == null
							|| otherLevee.getFlowTo() == Levee.TO_RIVER) {
						gui._tabbedPane.removeTabAt(index);
					}
				}
				// The cross-section list is emptied on both selection and deselection of the pond
				// button.
				if (nito_JComboBox.getItemCount() > 0) {
					// nito_JComboBox - XS to flow to
					nito_JComboBox.removeAllItems();
				}
				if (riverButton.isSelected()) {
					// If we shift from river to pond, we also need to repopulate
					// the next XS JCombo.
					String river_name = (String) njto_JComboBox
							.getSelectedItem();
					River river = (River) gui._fldWavSystem
							.getNodeFromVisibleName(
									FWComponent.RIVER, river_name);
					if (river != null) {
						XSectionMgr xsectionMgr = river.getXSectionMgr();
						// Fill JCombo box with cross sections...
						if (xsectionMgr != null) {
							Vector sections = xsectionMgr
									.getCrossSectionList();
							String nito_string = river
									.getXSVisibleNameFromName(currentLevee
											.get_nito());
							int selection_index = -1;
							for (int i = 0; i < sections.size(); i++) {
								nito_JComboBox.addItem((String)
									sections.elementAt(i));
								// A stored cross section is preselected only when this levee flows
								// to the river, so after a switch to pond the list is filled with
								// nothing selected.
								if (currentLevee.getFlowTo() == Levee.TO_RIVER
										&& nito_string != null
										&& nito_string.equalsIgnoreCase((String)sections
														.elementAt(i))) {
									selection_index = i;
								}
							}
							if (selection_index > -1) {
								nito_JComboBox.setSelectedIndex(selection_index);
							}
							// Returning here ends the handler once the list is refilled.
							return;
						}
					}
				}
			} else if (source == njto_JComboBox && defined) {
				if (Message.isDebugOn) {
					Message.printDebug(1, "xcreateLeveeSequencingPanel",
							"njto_JComboBox is the source and selected is true");
				}
				// The list is rebuilt from scratch, so picking another river never mixes two
				// rivers' cross sections.
				if (nito_JComboBox.getItemCount() > 0) {
					nito_JComboBox.removeAllItems();
				}
				String river_name = (String) njto_JComboBox.getSelectedItem();
				River river = (River) gui._fldWavSystem
						.getNodeFromVisibleName(
								FWComponent.RIVER, river_name);
				// For an unknown river name, a warning is printed and the cross-section list stays
				// empty.
				if (river == null) {
					Message.printWarning(2, "xcreateLeveeSequencingPanel",
							"River " + river_name + " not found.");
					return;
				}
				XSectionMgr xsectionMgr = river.getXSectionMgr();
				if (xsectionMgr != null) {
					Vector sections = xsectionMgr.getCrossSectionList();
					// The levee stores an internal name; it is turned into a visible name so it
					// can be compared, ignoring case, with the visible names in the list.
					String nito_string = river
							.getXSVisibleNameFromName(currentLevee
									.get_nito());
					int selection_index = -1;
					for (int i = 0; i < sections.size(); i++) {
						nito_JComboBox.addItem((String) sections
								.elementAt(i));
						// Pick up the current selection from the current
						// cross-section
						if (currentLevee.getFlowTo() == Levee.TO_RIVER) {
							Message.printStatus(10, "xcreateLeveeSequencingPanel", "Searching for "
									+ nito_string + "Found "
									+ (String) sections.elementAt(i));
							if (nito_string != null && nito_string.equalsIgnoreCase((String)sections.elementAt(i))) {
								selection_index = i;
							}
						}
					}
					if (selection_index > -1) {
						nito_JComboBox.setSelectedIndex(selection_index);
					}
					return;
				}
			}
		} catch (Exception ex) {
			Message.printDebug(1, "xcreateLeveeSequencingPanel", ex);
		}
	}
}
