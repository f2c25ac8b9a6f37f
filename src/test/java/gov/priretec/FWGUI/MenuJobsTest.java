/*
 * Drives the File, Preferences and Help commands and the toolbar through the program's own menu
 * items and buttons. The answers to each dialog are queued with the inherited when before the call
 * and played back by run. Each test starts from a fresh window with the FWSystem instance reset;
 * close removes the tabs, disposes every window and turns debug messages off. Decks and output
 * files come from the classpath and are copied into a temporary folder, so file dialogs can pick
 * them.
 */
package gov.priretec.FWGUI;

import static gov.priretec.FWGUI.SystemTabsTest.select;
import static org.junit.Assert.*;

import RTi.Util.Message.Message;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import gov.priretec.FloodWav.Component.XSectionMgr;
import gov.priretec.fldwav.controller.FWOutputController;
import gov.priretec.fldwav.gui.FLDATWrapper;
import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The File, Preferences and Help menus and the toolbar of the editor window, driven as a user would. */
public class MenuJobsTest extends Dialogs {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FWMainGUI gui;

    @Before
    public void open() throws Exception {
        // Sets the static FWSystem instance to null before the window is built, so a test does not
        // begin with a system an earlier one loaded.
        FWSystem.instance((FWSystem) null);
        SwingUtilities.invokeAndWait(() -> gui = new FWMainGUI());
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Tabs go without writing back, as when the program removes one tab.
            while (gui._tabbedPane.getTabCount() > 0) gui.removeTabWithTitle(gui._tabbedPane.getTitleAt(0));
            // Disposes every window left over, not only dialogs, the editor window included.
            for (Window w : Window.getWindows()) w.dispose();
        });
        // diagnosticsAndAbout turns this static flag on; it is reset so later tests run without
        // debug output.
        Message.isDebugOn = false;
    }

    // ---- support: when and run of Dialogs answer the windows a handler opens

    static <T> T find(Container c, Class<T> k) {
        // Returns the first match in depth-first component order; with no match, get(0) throws
        // IndexOutOfBoundsException.
        return all(c, k).get(0);
    }

    static final Consumer<Window> YES = press("Yes");

    static Consumer<Window> type(String text) {
        // Only the first text field is filled, so this fits dialogs that ask for one value.
        return w -> { find(w, JTextField.class).setText(text); press("OK").accept(w); };
    }

    static Consumer<Window> choose(File f) {
        // Selecting the file and calling approveSelection answers the chooser as its approve
        // button would.
        return w -> { JFileChooser c = find(w, JFileChooser.class); c.setSelectedFile(f); c.approveSelection(); };
    }

    /** The menu item that carries this command (the program's own item, so a disabled one does nothing). */
    JMenuItem item(String command) {
        // Menus are searched left to right, and the first item with a matching action command
        // wins.
        for (int i = 0; i < gui.getJMenuBar().getMenuCount(); i++) {
            JMenuItem m = item(gui.getJMenuBar().getMenu(i), command);
            if (m != null) return m;
        }
        throw new AssertionError("no item " + command);
    }

    static JMenuItem item(JMenu menu, String command) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem m = menu.getItem(i);
            // A submenu is replaced by the result of searching inside it, so a JMenu itself never
            // matches; getItem gives null for separators, which the null check skips.
            if (m instanceof JMenu) m = item((JMenu) m, command);
            if (m != null && command.equals(m.getActionCommand())) return m;
        }
        return null;
    }

    void menu(String command) throws Exception {
        JMenuItem m = item(command);
        // The item is found on the test thread and clicked on the event thread through run, which
        // answers the queued dialogs.
        run(m::doClick);
    }

    JButton tool(String tip) {
        // Only the first toolbar of the content pane is searched, and its buttons are told apart
        // by tooltip text.
        for (JButton b : all(find(gui.getContentPane(), JToolBar.class), JButton.class))
            if (tip.equals(b.getToolTipText())) return b;
        throw new AssertionError(tip);
    }

    File res(String path) throws Exception {
        // The copy keeps only the base name, so resources that share a name overwrite each other
        // in the folder.
        File f = new File(tmp.getRoot(), new File(path).getName());
        Files.copy(getClass().getResourceAsStream(path), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    void importDeck(File deck) throws Exception {
        // The confirmation comes before the file dialog, and run answers the queued steps in that
        // order.
        when("Import FLDWAV File", YES);
        when("Select FLDWAV File", file(deck));
        menu("IMPORTF");
    }

    FWOutputController viewer() {
        // Gives the output viewer's controller, taken from the first FLDATWrapper in the content
        // pane.
        return find(gui.getContentPane(), FLDATWrapper.class).get_controller();
    }

    static List<String> xs(River r) {
        // Takes a copy of the cross section list, so the assertions compare a snapshot.
        return new ArrayList<String>(r.getXSectionMgr().getCrossSectionList());
    }

    // ---- File menu

    @Test(timeout = 90000)
    public void importFldwavFileThenSaveNewAndOpenWorkspace() throws Exception {
        importDeck(res("/deck/example.fwd"));
        River main = gui._fldWavSystem.getMainstem();
        assertEquals("Example River", main.getVisibleName());
        assertEquals(List.of("0.0", "1.0"), xs(main));
        // The tree's model root is the window's system object itself.
        assertSame(gui._fldWavSystem, find(gui.getContentPane(), JTree.class).getModel().getRoot());

        File ws = new File(tmp.getRoot(), "a.fww");
        when("Select Workspace.", file(ws));
        menu("SAVE");
        // A non-empty file shows that Save wrote the workspace to the chosen path.
        assertTrue(ws.length() > 0);

        when("New Workspace", YES);
        menu("NEW");
        assertNull(gui._fldWavSystem.getMainstem());
        // After New, the tree shows a single row, the root of a system with no mainstem.
        assertEquals(1, find(gui.getContentPane(), JTree.class).getRowCount());

        when("Read Workspace", YES);
        when("Select Workspace.", file(ws));
        menu("OPEN");
        assertEquals("Example River", gui._fldWavSystem.getMainstem().getVisibleName());
        assertEquals(List.of("0.0", "1.0"), xs(gui._fldWavSystem.getMainstem()));
        // After Open, the window's system and FWSystem.instance are the same object.
        assertSame(gui._fldWavSystem, FWSystem.instance());
    }

    @Test(timeout = 60000)
    public void declinedOrCancelledDialogsKeepTheWorkspace() throws Exception {
        importDeck(res("/deck/example.fwd"));
        FWSystem before = gui._fldWavSystem;
        when("New Workspace", press("No"));
        menu("NEW");
        when("Import FLDWAV File", YES);
        // file(null) cancels the file dialog after the import was confirmed.
        when("Select FLDWAV File", file(null));
        menu("IMPORTF");
        // Neither the declined New nor the cancelled import replaced the system object.
        assertSame(before, gui._fldWavSystem);
        assertEquals("Example River", gui._fldWavSystem.getMainstem().getVisibleName());
    }

    @Test(timeout = 90000)
    public void exportFileAndSegmentThenImportSegment() throws Exception {
        importDeck(res("/deck/example.fwd"));
        File fwd = new File(tmp.getRoot(), "x.fwd"), fws = new File(tmp.getRoot(), "x.fws");
        when("Export FLDWAV File", file(fwd));
        menu("EXPORT");
        when("Export FLDWAV Segment", file(fws));
        menu("SEGMENT");
        String deck = new String(Files.readAllBytes(fwd.toPath())), seg = new String(Files.readAllBytes(fws.toPath()));
        assertTrue(deck.contains("EOM") && deck.contains("Example River"));
        // The segment holds STM and the full deck does not, while the deck carries EOM, so the two
        // exports differ in form.
        assertTrue(seg.contains("STM") && !deck.contains("STM"));

        when("Import FLDWAV Segment", YES);
        when("Select FLDWAV Segment", file(fws));
        menu("IMPORT_SEGMENT");
        assertEquals("Example River", gui._fldWavSystem.getMainstem().getVisibleName());
        assertEquals(List.of("0.0", "1.0"), xs(gui._fldWavSystem.getMainstem()));
        // Importing the exported deck gives the same two cross sections that the segment did.
        importDeck(fwd);
        assertEquals(List.of("0.0", "1.0"), xs(gui._fldWavSystem.getMainstem()));
    }

    @Test(timeout = 90000)
    public void importHecAndHecRas() throws Exception {
        when("Import HEC File", YES);
        when("Select HEC File.", file(res("/deck/example.hec2")));
        menu("IMPORTH");
        assertEquals(2, gui._fldWavSystem.getRivers().size());
        assertEquals(2, gui._fldWavSystem.getMainstem().getNumXS());

        when("Import HEC-RAS File", YES);
        when("Select HEC-RAS File", file(res("/deck/example.g01")));
        menu("IMPORTHR");
        // The list's toString shows the river names, so both rivers of the HEC-RAS geometry came
        // in.
        assertEquals("[Main River, Side Creek]", gui._fldWavSystem.getRivers().toString());
        assertSame(gui._fldWavSystem, find(gui.getContentPane(), JTree.class).getModel().getRoot());
    }

    @Test(timeout = 120000)
    public void analyzeOutputCompareAndAnimation() throws Exception {
        // Every file of the run shares the base name run, so they all land next to run.out in the
        // folder.
        for (String e : new String[] {"out", "DIST", "FLOOD", "HFCST", "TTL", "VEL", "STAT", "DSBD", "CRS", "TIME",
                "USBD", "INTB", "TRIB", "QFCST", "GAGE"}) res("/output/run." + e);
        File out = new File(tmp.getRoot(), "run.out");
        // Compare stays disabled until some output is open.
        assertFalse(item("COMPARE").isEnabled());
        when("Analyze FLDWAV Output", YES);
        when("Open", choose(out));
        menu("ANALYZE");
        assertEquals(out, viewer().get_fldwavFile());
        assertTrue(find(gui.getContentPane(), FLDATWrapper.class).isShowing());
        assertFalse(item("EXPORT").isEnabled() || item("SAVE").isEnabled());
        assertTrue(item("COMPARE").isEnabled());
        assertFalse(item("COMPARE_OFF").isEnabled());

        when("Compare Output", choose(out));
        menu("COMPARE");
        assertTrue(item("COMPARE_OFF").isEnabled());
        // fwLst is private, so reflection reads it: it holds one compared file after Compare and
        // is null after Compare Off.
        java.lang.reflect.Field list = FWOutputController.class.getDeclaredField("fwLst");
        list.setAccessible(true);
        assertEquals(1, ((Object[]) list.get(viewer())).length);
        menu("COMPARE_OFF");
        assertFalse(item("COMPARE_OFF").isEnabled());
        assertNull(list.get(viewer()));

        when("Animation", w -> {
            find(w, JTextField.class).setText("500");
            // Upstream is chosen before Ok, giving ANIMATE_UPSTREAM, and the field text 500
            // becomes the animate cycle.
            press("Upstream Animation").accept(w);
            press("Ok").accept(w);
        });
        menu("ANIMATION");
        assertEquals(500, viewer().getAnimateCycle());
        assertEquals(FWOutputController.ANIMATE_UPSTREAM, viewer().getAnimateDirection());

        // Leaving the output: an import shows the input card again.
        importDeck(res("/deck/example.fwd"));
        assertTrue(find(gui.getContentPane(), JTree.class).isShowing());
        assertTrue(item("EXPORT").isEnabled());
        assertFalse(item("COMPARE").isEnabled());
    }

    @Test(timeout = 60000)
    public void propertiesAreSavedInTheWorkingDirectory() throws Exception {
        // Pointing the controller at the temporary folder keeps fldat.prop out of the project
        // directory.
        viewer().set_workingDir(tmp.getRoot().getPath());
        when("Edit FLDAT properties", w -> {
            // The second text field is the input file, which is read back as the second line of
            // fldat.prop.
            all(w, JTextField.class).get(1).setText("in.fwd");
            press("OK").accept(w);
        });
        menu("PROPS");
        assertEquals("in.fwd", viewer().get_fldwavIn());
        assertEquals("in.fwd", Files.readAllLines(new File(tmp.getRoot(), "fldat.prop").toPath()).get(1));
    }

    @Test(timeout = 60000)
    public void diagnosticsAndAbout() throws Exception {
        when("Diagnostics", w -> { find(w, JCheckBox.class).setSelected(true); press("OK").accept(w); });
        menu("Diagnostics...");
        assertTrue(Message.isDebugOn);

        // The one-element array lets the answer lambda hand the label text back to the test.
        String[] text = {null};
        when("About FLDINP", w -> {
            // The About window is read through AWT Label components, not Swing ones.
            for (Label l : all(w, Label.class)) if (l.getText().startsWith("FLDAT Version")) text[0] = l.getText();
            press("Close").accept(w);
        });
        menu("ABOUT");
        assertEquals("FLDAT Version 1.1.1b (01/14/2004)", text[0]);
    }

    /** Exit ends the JVM on Yes; the test goes as far as the save offered before it and answers No. */
    @Test(timeout = 60000)
    public void exitOffersToSaveTheWorkspace() throws Exception {
        importDeck(res("/deck/example.fwd"));
        File ws = new File(tmp.getRoot(), "exit.fww");
        when("Save Workspace", YES);
        when("Select Workspace.", file(ws));
        // Save Workspace is answered first, then the exit prompt gets No, so the JVM keeps running
        // and the window stays open.
        when("Exit FloodWave GUI", press("No"));
        menu("EXIT");
        assertTrue(ws.length() > 0);
        assertTrue(gui.isShowing());
    }

    // ---- toolbar

    @Test(timeout = 120000)
    public void toolbarInsertsRiversAndCrossSectionsAndDeletes() throws Exception {
        assertTrue(tool("Insert River").isEnabled());
        // With nothing inserted, only Insert River is enabled.
        assertFalse(tool("Insert Cross Section").isEnabled() || tool("Delete").isEnabled());
        when("Fldat GUI", type("Main"));
        run(tool("Insert River")::doClick);
        River main = gui._fldWavSystem.getMainstem();
        assertEquals("Main", main.getVisibleName());
        // Right after the first river is added, Insert River is disabled; selecting the mainstem
        // enables it again.
        assertFalse(tool("Insert River").isEnabled());

        // Integer miles make the names "1", "2", "3" equal to other sections' locations.
        for (String[] x : new String[][] {{"A", "0"}, {"B", "1"}, {"C", "2"}}) {
            select(gui, main);
            // Each cross section asks twice under the same title, first for its name, then for its
            // location.
            when("Fldat GUI", type(x[0]));
            when("Fldat GUI", type(x[1]));
            run(tool("Insert Cross Section")::doClick);
        }
        assertEquals(List.of("A", "B", "C"), xs(main));

        select(gui, main);
        assertTrue(tool("Insert River").isEnabled());
        when("Fldat GUI", type("Trib"));
        // Index 1 picks B as the junction, the cross section the tributary joins.
        when("Select Cross Section", w -> { find(w, JList.class).setSelectedIndex(1); press("OK").accept(w); });
        run(tool("Insert River")::doClick);
        River trib = (River) gui._fldWavSystem.getRivers().get(1);
        assertEquals("Trib", trib.getVisibleName());
        assertSame(main, trib.get_mrv());
        assertEquals("B", trib.get_njun().getVisibleName());

        XSectionMgr mgr = main.getXSectionMgr();
        select(gui, mgr);
        // Delete stays disabled while the cross section manager node is selected.
        assertFalse(tool("Delete").isEnabled());
        CrossSection b = mgr.getCrossSection(1);
        select(gui, b);
        String[] msg = {null};
        when("Delete Component", YES);
        // Deleting B, which the tributary joins, asks a second time, and that message names the
        // tributary.
        when("Delete Referenced XS", w -> { msg[0] = find(w, JTextArea.class).getText(); YES.accept(w); });
        run(tool("Delete")::doClick);
        assertTrue(msg[0], msg[0].contains("Trib"));
        assertEquals(List.of("A", "C"), xs(main));
        // The tree model reports as many children under the manager as the manager itself does, so
        // the tree followed the deletion.
        assertEquals(mgr.getChildCount(), find(gui.getContentPane(), JTree.class).getModel().getChildCount(mgr));

        select(gui, trib);
        when("Delete Component", YES);
        run(tool("Delete")::doClick);
        assertEquals(1, gui._fldWavSystem.getRivers().size());
        assertEquals(1, main.getChildCount());
    }
}
