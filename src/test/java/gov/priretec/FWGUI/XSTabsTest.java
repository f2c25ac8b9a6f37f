package gov.priretec.FWGUI;

import static org.junit.Assert.*;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import gov.priretec.FloodWav.Component.*;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import javax.swing.tree.TreePath;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The XSections and cross-section nodes' tabs, their sub-tabs, table copy and paste, charts and the Topography dialog. */
public class XSTabsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FWMainGUI gui;

    interface Job { void run() throws Exception; }

    static void edt(Job job) throws Exception {
        try {
            SwingUtilities.invokeAndWait(() -> { try { job.run(); } catch (Exception e) { throw new RuntimeException(e); } });
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new Exception(e.getCause());
        }
    }

    static Object field(String name, Object o) throws Exception {
        Field f = FWMainGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens the window and reads the deck the way the Import menu items do after their dialogs. */
    void open(String resource) throws Exception {
        File deck = new File(tmp.getRoot(), new File(resource).getName());
        Files.copy(getClass().getResourceAsStream(resource), deck.toPath());
        edt(() -> {
            gui = new FWMainGUI();
            Field prev = FWMainGUI.class.getDeclaredField("_prevFWComponent");
            prev.setAccessible(true);
            prev.set(gui, field("_currentFWComponent", gui));
            gui._tabbedPane.removeAll();
            gui._fldWavSystem.clearInstance();
            gui._fldWavSystem = FWSystem.instance("System");
            if (resource.endsWith(".fwd")) gui._fldWavSystem.readFLDWAVDeck(deck.getPath(), true);
            else gui._fldWavSystem.readHECDeck(deck.getPath(), true);
            Method reset = FWMainGUI.class.getDeclaredMethod("resetTree");
            reset.setAccessible(true);
            reset.invoke(gui);
        });
    }

    /** Disposes the windows without writing the tabs back (the program exits without disposing). */
    @After
    public void tearDown() throws Exception {
        Field save = FWMainGUI.class.getDeclaredField("_saveNextPanel");
        save.setAccessible(true);
        edt(() -> { if (gui != null) save.set(gui, false); for (Window w : Window.getWindows()) w.dispose(); });
    }

    XSectionMgr xsections() {
        River river = (River) gui._fldWavSystem.getChildAt(0);
        for (int i = 0; i < river.getChildCount(); i++)
            if (river.getChildAt(i) instanceof XSectionMgr) return (XSectionMgr) river.getChildAt(i);
        return null;
    }

    /** Selects a tree node as a click does: the tabs shown are written back, the node's tabs load. */
    void select(FWComponent node) throws Exception {
        edt(() -> ((JTree) field("_systemTree", gui)).setSelectionPath(new TreePath(node.getPath())));
    }

    Container tab(String title) {
        int i = gui._tabbedPane.indexOfTab(title);
        assertTrue("no tab " + title, i >= 0);
        return (Container) gui._tabbedPane.getComponentAt(i);
    }

    static <T> List<T> all(Container c, Class<T> k) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) l.add(k.cast(x));
            if (x instanceof Container) l.addAll(all((Container) x, k));
        }
        return l;
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    /** Pushes a button later on the event thread, so a modal dialog it opens doesn't block the test. */
    static void push(AbstractButton b) { SwingUtilities.invokeLater(b::doClick); }

    static Dialog dialog(String title) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) return (Dialog) w;
        throw new AssertionError("no dialog " + title);
    }

    static void gone(Dialog d) throws Exception {
        for (int i = 0; i < 200 && d.isShowing(); i++) Thread.sleep(50);
        assertFalse(d.isShowing());
        edt(() -> { });
    }

    /** Defines the lateral inflow of the cross section shown and fills its QL column. */
    JTable lateralInflow(String... ql) throws Exception {
        List<JCheckBox> boxes = all(tab("Definition"), JCheckBox.class);
        edt(() -> boxes.get(5).setSelected(true));   // Lateral Inflow, Defined
        JTable t = all(tab("Lateral Inflow"), JTable.class).get(0);
        edt(() -> { for (int r = 0; r < ql.length; r++) t.getModel().setValueAt(ql[r], r, 2); });
        return t;
    }

    @Test(timeout = 60000)
    public void tabsLoadTheModelAndWriteEditsBackWhenLeft() throws Exception {
        open("/deck/example.fwd");
        XSectionMgr xsm = xsections();
        select(xsm);
        edt(() -> {
            JTable summary = all(tab("Summary"), JTable.class).get(0);
            assertEquals(2, summary.getRowCount());
            assertEquals("2", summary.getValueAt(1, 1));
            assertEquals("1.0", summary.getValueAt(1, 2));
            assertEquals("X", summary.getValueAt(0, 5));   // Manning's n reach of the deck
        });
        CrossSection xs = xsm.getCrossSection(1);
        select(xs);
        edt(() -> {
            JTextField ydi = all(tab("Definition"), JTextField.class).get(4);
            assertEquals("96", ydi.getText());
            ydi.setText("97.5");
            JTable topo = all(tab("Topography"), JTable.class).get(0);
            assertEquals("200", topo.getValueAt(1, 2));
            topo.getModel().setValueAt("250", 1, 2);
        });
        select(xsm.getCrossSection(0));
        assertEquals("97.5", xs.get_ydi());
        assertEquals("250", xs.getTopographyTable().getColumn(2).elementAt(1));
    }

    @Test(timeout = 60000)
    public void checkBoxesAndChoicesOpenTheirSubTabs() throws Exception {
        open("/deck/example.fwd");
        CrossSection xs = xsections().getCrossSection(1);
        select(xs);
        List<JCheckBox> boxes = all(tab("Definition"), JCheckBox.class);
        edt(() -> boxes.get(1).setSelected(true));   // Internal Boundary, Defined; the choice is Dam
        assertNotNull(xs.getDam());
        List<JCheckBox> dam = all(tab("Dam"), JCheckBox.class);
        edt(() -> dam.get(7).setSelected(true));     // Failure/Breach Parameters, Defined
        edt(() -> dam.get(17).setSelected(true));    // Multiple Moveable Gates, Defined
        tab("Failure/Breach");
        assertNotNull(xs.getDam().getFailureBreach());
        assertEquals(1, xs.getDam().getMultMoveableGate().getNumGates());
        assertEquals(1, all(tab("Multiple Moveable Gates"), JComboBox.class).get(0).getItemCount());
        edt(() -> all(tab("Definition"), JComboBox.class).get(0).setSelectedItem("Bridge"));
        tab("Bridge");
        assertEquals(-1, gui._tabbedPane.indexOfTab("Dam"));
        assertEquals(-1, gui._tabbedPane.indexOfTab("Failure/Breach"));
        assertNull(xs.getDam());
        assertNotNull(xs.getBridge());
        edt(() -> all(tab("Bridge"), JCheckBox.class).get(1).setSelected(true));   // Failure Breach, Defined
        tab("Failure/Breach");
        edt(() -> boxes.get(1).setSelected(false));  // the bridge goes, and its breach tab with it
        assertEquals(-1, gui._tabbedPane.indexOfTab("Failure/Breach"));
        edt(() -> boxes.get(9).setSelected(true));   // Levee (right bank), Defined
        tab("Levee (right bank)");
        select(xsections().getCrossSection(0));
        xs.getLeveeRight().set_nito(xs.getName());   // the levee flows back into its own river here
        select(xs);
        List<JComboBox> levee = all(tab("Levee (right bank)"), JComboBox.class);
        assertEquals(1, levee.get(0).getItemCount());   // NJTO, the rivers
        assertEquals("1.0", levee.get(1).getSelectedItem());   // NITO
    }

    @Test(timeout = 60000)
    public void pondTabListsEachPondOnce() throws Exception {
        open("/deck/levee.fwd");   // both levees of the first cross section drain to the deck's one pond
        select(xsections().getCrossSection(0));
        JComboBox<?> ponds = all(tab("Pond"), JComboBox.class).get(0);
        assertEquals(1, ponds.getItemCount());
        JTextField hpond = all(tab("Pond"), JTextField.class).get(1);
        edt(() -> hpond.setText("96"));
        edt(() -> button(tab("Pond"), "Create new pond").doClick());   // leaving pond "1" saves it
        assertEquals(2, ponds.getItemCount());   // the new pond is numbered one past the listed ones
        assertEquals(2, ((Pond) gui._fldWavSystem.getPonds().lastElement()).getNumber());
        assertEquals("96", ((Pond) gui._fldWavSystem.getPonds().firstElement()).get_hpond());
        edt(() -> ponds.setSelectedIndex(0));
        assertEquals("96", hpond.getText());   // item "1" shows the deck's pond again
    }

    @Test(timeout = 60000)
    public void copyThenPasteRoundTripsThroughTheSystemClipboard() throws Exception {
        open("/deck/example.fwd");
        select(xsections().getCrossSection(1));
        JTable t = lateralInflow("5", "7", "6");
        push(button(tab("Lateral Inflow"), "Copy To Clipboard"));
        Dialog copy = dialog("Copy To Clipboard");
        push(button(copy, "Copy"));
        gone(copy);
        String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertEquals("0.0 5 1.0 7 2.0 6", clip.trim().replaceAll("\\s+", " "));
        edt(() -> { for (int r = 0; r < 3; r++) t.getModel().setValueAt("", r, 2); });
        push(button(tab("Lateral Inflow"), "Paste From Clipboard"));
        Dialog paste = dialog("Paste From Clipboard");
        AbstractButton ok = button(paste, "Paste");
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
    public void chartButtonShowsTheTableInFWChartDlg() throws Exception {
        open("/deck/example.fwd");
        select(xsections().getCrossSection(1));
        lateralInflow("5", "7", "6");
        push(button(tab("Lateral Inflow"), "Lateral Inflow Hydrograph"));
        Dialog chart = dialog("Lateral Inflow Hydrograph");
        assertTrue(chart instanceof FWChartDlg);
        ChartDataView view = all(chart, JCChart.class).get(0).getDataView(0);
        Field model = ChartDataView.class.getDeclaredField("model");
        model.setAccessible(true);
        FWChartData data = (FWChartData) model.get(view);
        assertArrayEquals(new double[] {0, 1, 2}, data.getXSeries(0), 0);
        assertArrayEquals(new double[] {5, 7, 6}, data.getYSeries(0), 0);
    }

    @Test(timeout = 60000)
    public void topographyBuildAndSaveWriteTheCrossSection() throws Exception {
        open("/deck/example.hec2");
        CrossSection xs = xsections().getCrossSection(0);
        select(xs);
        assertEquals("128.6", xs.getTopographyTable().getColumn(2).elementAt(1));
        push(button(tab("Topography"), "XS Conversion"));
        Dialog dlg = dialog("Topography View");
        // What the segment dialog's OK does: the active width (BS) of the second elevation spans 100 to 200.
        ElevStationModel es = all(dlg, TWSegmentPanel.class).get(0).m_modelES;
        edt(() -> es.editTWSegment(1, 102.43, 100.0, 200.0, null, null, null, null, null, null, null, null));
        push(button(dlg, "Build"));
        edt(() -> { });
        push(button(dlg, "Save"));
        gone(dlg);
        assertEquals("100.0", xs.getTopographyTable().getColumn(2).elementAt(1));
        assertEquals(100f, xs.get_topwidthsegment().getColumn(1).elementAt(1));
        edt(() -> assertEquals("100.0", all(tab("Topography"), JTable.class).get(0).getValueAt(1, 2)));
    }
}
