/*
 * Exercises the tabs of the cross-section manager and of single cross sections, reusing
 * SystemTabsTest's helpers and the statically imported all, dialog and gone. Each test opens its
 * own deck, selects a node, changes widgets on the event thread, then checks either the model
 * after leaving the node or which sub-tabs the change opened or closed. Buttons that open modal
 * dialogs are pushed through invokeLater, leaving the test thread free to look up the dialog by
 * title, act in it and wait for it to close. The chart tests read the plotted series from the
 * chart library's private model field by reflection.
 */
package gov.priretec.FWGUI;

import static gov.priretec.FWGUI.Dialogs.*;
import static gov.priretec.FWGUI.SystemTabsTest.*;
import static org.junit.Assert.*;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import gov.priretec.FloodWav.Component.*;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;
import javax.swing.*;
import javax.swing.table.JTableHeader;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The XSections and cross-section nodes' tabs, their sub-tabs, table copy and paste, charts and the Topography dialog. */
public class XSTabsTest {
    /**
     * There is no setUp: each test opens the deck it needs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null if a test fails before open; close still disposes the windows in that case.
     */
    FWMainGUI gui;

    @After
    public void tearDown() throws Exception { close(gui); }

    /**
     * Returns the first cross-section manager under the system's first child, which must be a
     * River, or null if that river has none.
     */
    XSectionMgr xsections() {
        River river = (River) gui._fldWavSystem.getChildAt(0);
        for (int i = 0; i < river.getChildCount(); i++)
            if (river.getChildAt(i) instanceof XSectionMgr) return (XSectionMgr) river.getChildAt(i);
        return null;
    }

    /** Pushes a button later on the event thread, so a modal dialog it opens doesn't block the test. */
    static void push(AbstractButton b) { SwingUtilities.invokeLater(b::doClick); }

    /** Drags model column from to view place to, then left-clicks its header: the column is left out. */
    static void moveAndClick(Window dlg, int from, int to) throws Exception {
        // The dialog's first table, taken in all's order.
        JTable t = all(dlg, JTable.class).get(0);
        edt(() -> {
            // moveColumn takes view indices; on a fresh table the view order equals model order,
            // so from is also the model column.
            t.moveColumn(from, to);
            JTableHeader h = t.getTableHeader();
            // After the move the dragged column sits at view index to, and the click lands 2
            // pixels inside its header.
            Rectangle r = h.getHeaderRect(to);
            // A single MOUSE_CLICKED event with click count 1, dispatched directly with no press
            // or release before it.
            h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** Defines the lateral inflow of the cross section shown and fills its QL column. */
    JTable lateralInflow(String... ql) throws Exception {
        List<JCheckBox> boxes = all(tab(gui, "Definition"), JCheckBox.class);
        edt(() -> boxes.get(5).setSelected(true));   // Lateral Inflow, Defined
        // The Lateral Inflow tab exists only once the box above is set, so it is looked up
        // afterwards.
        JTable t = all(tab(gui, "Lateral Inflow"), JTable.class).get(0);
        // Writes through the model into column 2 for rows 0 to ql.length-1, bypassing cell
        // editors; the table needs at least that many rows.
        edt(() -> { for (int r = 0; r < ql.length; r++) t.getModel().setValueAt(ql[r], r, 2); });
        return t;
    }

    @Test(timeout = 60000)
    public void tabsLoadTheModelAndWriteEditsBackWhenLeft() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        XSectionMgr xsm = xsections();
        // Selecting the manager shows its summary of both cross sections.
        select(gui, xsm);
        edt(() -> {
            JTable summary = all(tab(gui, "Summary"), JTable.class).get(0);
            assertEquals(2, summary.getRowCount());
            // Row 1 is the second cross section; its column 2 shows 1.0.
            assertEquals("2", summary.getValueAt(1, 1));
            assertEquals("1.0", summary.getValueAt(1, 2));
            assertEquals("X", summary.getValueAt(0, 5));   // Manning's n reach of the deck
        });
        // Index 1 is the second cross section, the one listed as 1.0.
        CrossSection xs = xsm.getCrossSection(1);
        select(gui, xs);
        edt(() -> {
            // The fifth text field of Definition shows YDI.
            JTextField ydi = all(tab(gui, "Definition"), JTextField.class).get(4);
            assertEquals("96", ydi.getText());
            ydi.setText("97.5");
            JTable topo = all(tab(gui, "Topography"), JTable.class).get(0);
            assertEquals("200", topo.getValueAt(1, 2));
            // Set through the model, as a finished cell edit would be, on row 1, column 2.
            topo.getModel().setValueAt("250", 1, 2);
        });
        // Leaving for the other cross section writes both tabs into xs.
        select(gui, xsm.getCrossSection(0));
        assertEquals("97.5", xs.get_ydi());
        assertEquals("250", xs.getTopographyTable().getColumn(2).elementAt(1));
    }

    @Test(timeout = 60000)
    public void checkBoxesAndChoicesOpenTheirSubTabs() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        CrossSection xs = xsections().getCrossSection(1);
        select(gui, xs);
        List<JCheckBox> boxes = all(tab(gui, "Definition"), JCheckBox.class);
        // Defining the boundary creates a dam in the model at once, not only when the node is
        // left.
        edt(() -> boxes.get(1).setSelected(true));   // Internal Boundary, Defined; the choice is Dam
        assertNotNull(xs.getDam());
        // Check boxes in layout order; the indices below rely on that order.
        List<JCheckBox> dam = all(tab(gui, "Dam"), JCheckBox.class);
        edt(() -> dam.get(7).setSelected(true));     // Failure/Breach Parameters, Defined
        edt(() -> dam.get(17).setSelected(true));    // Multiple Moveable Gates, Defined
        tab(gui, "Failure/Breach");
        assertNotNull(xs.getDam().getFailureBreach());
        // Defining multiple gates starts with one gate, and the gate combo lists it.
        assertEquals(1, xs.getDam().getMultMoveableGate().getNumGates());
        assertEquals(1, all(tab(gui, "Multiple Moveable Gates"), JComboBox.class).get(0).getItemCount());
        // Switching to Bridge removes the Dam tab and its Failure/Breach tab and replaces the dam
        // with a bridge in the model.
        edt(() -> all(tab(gui, "Definition"), JComboBox.class).get(0).setSelectedItem("Bridge"));
        tab(gui, "Bridge");
        assertEquals(-1, gui._tabbedPane.indexOfTab("Dam"));
        assertEquals(-1, gui._tabbedPane.indexOfTab("Failure/Breach"));
        assertNull(xs.getDam());
        assertNotNull(xs.getBridge());
        // The bridge's Failure/Breach tab opens just as the dam's did.
        edt(() -> all(tab(gui, "Bridge"), JCheckBox.class).get(1).setSelected(true));   // Failure Breach, Defined
        tab(gui, "Failure/Breach");
        edt(() -> boxes.get(1).setSelected(false));  // the bridge goes, and its breach tab with it
        assertEquals(-1, gui._tabbedPane.indexOfTab("Failure/Breach"));
        edt(() -> boxes.get(9).setSelected(true));   // Levee (right bank), Defined
        tab(gui, "Levee (right bank)");
        // Leaving and coming back reloads the levee tab from the model after set_nito changes it
        // directly.
        select(gui, xsections().getCrossSection(0));
        xs.getLeveeRight().set_nito(xs.getName());   // the levee flows back into its own river here
        select(gui, xs);
        List<JComboBox> levee = all(tab(gui, "Levee (right bank)"), JComboBox.class);
        // A one-river deck offers a single NJTO choice.
        assertEquals(1, levee.get(0).getItemCount());   // NJTO, the rivers
        assertEquals("1.0", levee.get(1).getSelectedItem());   // NITO
    }

    @Test(timeout = 60000)
    public void ratingCurveChoiceActivatesOnlyTheRatingCurve() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        CrossSection xs = xsections().getCrossSection(1);
        select(gui, xs);
        List<JCheckBox> boxes = all(tab(gui, "Definition"), JCheckBox.class);
        // The choice is made before the boundary is defined, so defining it creates a rating curve
        // rather than a dam.
        edt(() -> all(tab(gui, "Definition"), JComboBox.class).get(0).setSelectedItem("Rating Curve"));
        edt(() -> boxes.get(1).setSelected(true));   // Internal Boundary, Defined
        tab(gui, "Rating Curve");
        // Activating a rating curve leaves dam and lock-dam inactive and sets KRCHT to the
        // rating-curve code.
        edt(() -> boxes.get(0).setSelected(true));   // Internal Boundary, Active
        assertTrue(xs.getRatingCurveActive());
        assertFalse(xs.getDamActive());
        assertFalse(xs.getLockDamActive());
        assertEquals(CrossSection.KRCHT_RATING_CURVE, xs.get_krcht());
        // Clearing Active clears the rating curve's flag again.
        edt(() -> boxes.get(0).setSelected(false));
        assertFalse(xs.getRatingCurveActive());
    }

    @Test(timeout = 60000)
    public void pondTabListsEachPondOnce() throws Exception {
        gui = open(tmp, "/deck/levee.fwd");   // both levees of the first cross section drain to the deck's one pond
        select(gui, xsections().getCrossSection(0));
        // A pond drained into by both levees appears once in the list.
        JComboBox<?> ponds = all(tab(gui, "Pond"), JComboBox.class).get(0);
        assertEquals(1, ponds.getItemCount());
        // The second text field of the Pond tab holds HPOND.
        JTextField hpond = all(tab(gui, "Pond"), JTextField.class).get(1);
        edt(() -> hpond.setText("96"));
        edt(() -> button(tab(gui, "Pond"), "Create new pond").doClick());   // leaving pond "1" saves it
        // The deck's pond is 1, so the new pond is numbered 2 and added to the system's pond list.
        assertEquals(2, ponds.getItemCount());   // the new pond is numbered one past the listed ones
        assertEquals(2, ((Pond) gui._fldWavSystem.getPonds().lastElement()).getNumber());
        assertEquals("96", ((Pond) gui._fldWavSystem.getPonds().firstElement()).get_hpond());
        // Choosing item 0 reloads the fields from pond 1.
        edt(() -> ponds.setSelectedIndex(0));
        assertEquals("96", hpond.getText());   // item "1" shows the deck's pond again
    }

    @Test(timeout = 60000)
    public void elevationProfileOfAReachWithoutCrossSectionsOpens() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        XSectionMgr xsm = xsections();
        // Both cross sections are removed, so the reach's profile has no points.
        edt(() -> { xsm.removeCrossSection("1.0"); xsm.removeCrossSection("0.0"); });   // what Delete does to each
        select(gui, xsm);
        // Pushed through invokeLater because the chart dialog would otherwise block the test
        // thread.
        push(button(tab(gui, "Profiles"), "Elevation Profile"));
        Window chart = dialog("Elevation Profile");
        assertTrue(chart instanceof FWChartDlg);
    }

    @Test(timeout = 60000)
    public void pondChosenWhileTheOtherLeveeHoldsThePondTabIsKept() throws Exception {
        gui = open(tmp, "/deck/levee.fwd");   // both levees of the first cross section drain to the pond
        CrossSection xs = xsections().getCrossSection(0);
        select(gui, xs);
        JComponent right = tab(gui, "Levee (right bank)");
        // Switching to a river and back to a pond exercises choosing the pond while the left levee
        // already holds the Pond tab.
        edt(() -> button(right, "Levee empties into a river").setSelected(true));
        edt(() -> button(right, "Levee empties into a pond").setSelected(true));   // the left levee holds the Pond tab
        // FlowTo 1 stands for the pond choice here.
        assertEquals(1, xs.getLeveeRight().getFlowTo());
        edt(() -> button(tab(gui, "Levee (left bank)"), "Levee empties into a river").setSelected(true));
        tab(gui, "Pond");   // the right levee still empties into it
    }

    @Test(timeout = 60000)
    public void copyThenPasteRoundTripsThroughTheSystemClipboard() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        select(gui, xsections().getCrossSection(1));
        // QL values 5, 7, 6 go into rows 0 to 2.
        JTable t = lateralInflow("5", "7", "6");
        push(button(tab(gui, "Lateral Inflow"), "Copy To Clipboard"));
        Window copy = dialog("Copy To Clipboard");
        push(button(copy, "Copy"));
        // The clipboard is read only after the dialog has closed.
        gone(copy);
        String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // Whitespace is normalised, so only the order of values counts: each row gives its time
        // then its QL.
        assertEquals("0.0 5 1.0 7 2.0 6", clip.trim().replaceAll("\\s+", " "));
        // QL is cleared so the values that come back can only come from the paste.
        edt(() -> { for (int r = 0; r < 3; r++) t.getModel().setValueAt("", r, 2); });
        push(button(tab(gui, "Lateral Inflow"), "Paste From Clipboard"));
        Window paste = dialog("Paste From Clipboard");
        AbstractButton ok = button(paste, "Paste");
        // Polls for up to 100 × 50 ms = 5 seconds for Paste to be enabled before pushing it.
        for (int i = 0; i < 100 && !ok.isEnabled(); i++) Thread.sleep(50);
        push(ok);
        gone(paste);
        edt(() -> {
            assertEquals("5", t.getValueAt(0, 2));
            assertEquals("7", t.getValueAt(1, 2));
            assertEquals("6", t.getValueAt(2, 2));
        });
    }

    @Test(timeout = 60000)
    public void headerClicksAfterAColumnDragLeaveOutTheClickedColumn() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        select(gui, xsections().getCrossSection(1));
        JTable t = lateralInflow("5", "7", "6");
        push(button(tab(gui, "Lateral Inflow"), "Copy To Clipboard"));
        Window copy = dialog("Copy To Clipboard");
        // The table's column 1 is moved to view position 2 and its header clicked.
        moveAndClick(copy, 1, 2);   // the time column, dragged to the end, is not copied
        push(button(copy, "Copy"));
        gone(copy);
        String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // Only QL is copied, one value per row.
        assertEquals("5 7 6", clip.trim().replaceAll("\\s+", " "));
        // Clipboard contents are replaced on the event thread before pasting.
        edt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("8\n9\n4\n"), null));
        push(button(tab(gui, "Lateral Inflow"), "Paste From Clipboard"));
        Window paste = dialog("Paste From Clipboard");
        moveAndClick(paste, 1, 2);   // nor pasted into
        AbstractButton ok = button(paste, "Paste");
        for (int i = 0; i < 100 && !ok.isEnabled(); i++) Thread.sleep(50);
        push(ok);
        gone(paste);
        edt(() -> {
            // The time column keeps 0.0 and QL takes 8 and 4 in rows 0 and 2, so only the QL
            // column receives the paste.
            assertEquals("0.0", t.getValueAt(0, 1));
            assertEquals("8", t.getValueAt(0, 2));
            assertEquals("4", t.getValueAt(2, 2));
        });
    }

    @Test(timeout = 60000)
    public void chartButtonShowsTheTableInFWChartDlg() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        select(gui, xsections().getCrossSection(1));
        lateralInflow("5", "7", "6");
        push(button(tab(gui, "Lateral Inflow"), "Lateral Inflow Hydrograph"));
        Window chart = dialog("Lateral Inflow Hydrograph");
        assertTrue(chart instanceof FWChartDlg);
        // The first chart's first data view.
        ChartDataView view = all(chart, JCChart.class).get(0).getDataView(0);
        // The view's data source is held in a private field named model; read here as the dialog's
        // FWChartData.
        Field model = ChartDataView.class.getDeclaredField("model");
        model.setAccessible(true);
        FWChartData data = (FWChartData) model.get(view);
        // The x series is the times 0, 1, 2 and the y series the QL values; a delta of 0 demands
        // exact equality.
        assertArrayEquals(new double[] {0, 1, 2}, data.getXSeries(0), 0);
        assertArrayEquals(new double[] {5, 7, 6}, data.getYSeries(0), 0);
    }

    @Test(timeout = 60000)
    public void segmentValuesRejectedThenCancelledLeaveTheSegment() throws Exception {
        // The HEC deck gives the cross section top-width segments to edit.
        gui = open(tmp, "/deck/example.hec2");
        select(gui, xsections().getCrossSection(0));
        push(button(tab(gui, "Topography"), "XS Conversion"));
        Window dlg = dialog("Topography View");
        TWSegmentPanel tw = all(dlg, TWSegmentPanel.class).get(0);
        // Column 2, row 1 of the segments, compared after the cancel.
        Object before = tw.m_modelES.getTWSegments().getColumn(2).elementAt(1);
        // The popup's target row is set directly instead of right-clicking the segment.
        tw.m_popup.m_indexTW = 1;   // Edit Top-Width on the second elevation
        push(tw.m_popup.m_editMenu);
        Window seg = dialog("Input Top-Width Segment");
        // The seventh text field of the segment dialog holds BS's end.
        edt(() -> all(seg, JTextField.class).get(6).setText("-1"));   // BS ends before it begins
        push(button(seg, "OK"));
        // The rejection is reported in a message dialog titled "Fldat GUI", which must be closed
        // before the segment dialog can be cancelled.
        Window msg = dialog("Fldat GUI");
        push(button(msg, "OK"));
        gone(msg);
        push(button(seg, "Cancel"));
        gone(seg);
        // Equality with the earlier object shows the rejected values were never stored.
        assertEquals(before, tw.m_modelES.getTWSegments().getColumn(2).elementAt(1));
        push(button(dlg, "Cancel"));
        gone(dlg);
    }

    @Test(timeout = 60000)
    public void topographyWithABlankRowKeepsAnEditedRowAndDrawsOnceTheBlankGoes() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        // NCS 3 is entered on the system's Hydraulics tab and written back when the cross section
        // is selected, so its topography gets a third, blank row.
        edt(() -> field(tab(gui, "Hydraulics"), "Number of topwidth/elevation pairs (NCS)").setText("3"));   // one row more than the deck fills
        CrossSection xs = xsections().getCrossSection(1);
        select(gui, xs);
        push(button(tab(gui, "Topography"), "XS Display"));
        Window dlg = dialog("Topography View");
        TopWidthModel tw = all(dlg, TopWidthDataPanel.class).get(0).m_modelTW;
        edt(() -> {
            tw.editTopWidth(1, 106.0, 210.0, 0.0, null, null, null);   // what Edit's OK does on the top row
            tw.deleteTopWidth(2);   // and Delete on the blank row
        });
        // The view is taken before Save; the dialog's graph is checked after the dialog closes.
        ChartDataView view = all(all(dlg, TopWidthGraphPanel.class).get(0), JCChart.class).get(0).getDataView(0);
        push(button(dlg, "Save"));
        gone(dlg);
        // Row 1 keeps the edited elevation and top width after the blank row is deleted.
        assertEquals("106.0", xs.getTopographyTable().getColumn(1).elementAt(1));
        assertEquals("210.0", xs.getTopographyTable().getColumn(2).elementAt(1));
        assertEquals(6, view.getNumSeries());   // the Topography Graph draws the refilled rows
    }

    @Test(timeout = 60000)
    public void topographyBuildAndSaveWriteTheCrossSection() throws Exception {
        gui = open(tmp, "/deck/example.hec2");
        CrossSection xs = xsections().getCrossSection(0);
        select(gui, xs);
        // Top width before conversion on row 1.
        assertEquals("128.6", xs.getTopographyTable().getColumn(2).elementAt(1));
        push(button(tab(gui, "Topography"), "XS Conversion"));
        Window dlg = dialog("Topography View");
        // What the segment dialog's OK does: the active width (BS) of the second elevation spans 100 to 200.
        ElevStationModel es = all(dlg, TWSegmentPanel.class).get(0).m_modelES;
        edt(() -> es.editTWSegment(1, 102.43, 100.0, 200.0, null, null, null, null, null, null, null, null));
        // Build is queued with invokeLater; the empty job that follows returns only after Build's
        // click has run, so Save is queued behind it.
        push(button(dlg, "Build"));
        edt(() -> { });
        push(button(dlg, "Save"));
        gone(dlg);
        // 200 - 100 = 100 becomes row 1's top width.
        assertEquals("100.0", xs.getTopographyTable().getColumn(2).elementAt(1));
        // The segment table stores floats, so 100f is expected rather than a string.
        assertEquals(100f, xs.get_topwidthsegment().getColumn(1).elementAt(1));
        // The Topography tab shows the saved value after the dialog closes.
        edt(() -> assertEquals("100.0", all(tab(gui, "Topography"), JTable.class).get(0).getValueAt(1, 2)));
    }
}
