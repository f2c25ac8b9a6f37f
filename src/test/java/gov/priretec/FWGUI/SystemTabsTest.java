/*
 * Drives the main window under JUnit on the Swing event thread. open copies a deck resource into a
 * temporary folder, builds a window, swaps in a freshly read system and rebuilds the tree by
 * reflection. The helpers find tabs by title and widgets by their label or button text. Tests edit
 * those widgets, then select another tree node so the window writes the shown tabs back, and read
 * the result through the system's getters. close clears the window's save flag before disposing
 * every window, so teardown writes nothing. XSTabsTest imports these static helpers as well.
 */
package gov.priretec.FWGUI;

import static org.junit.Assert.*;

import gov.priretec.FloodWav.Component.FWComponent;
import gov.priretec.FloodWav.Component.FWSystem;
import java.awt.*;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.swing.*;
import javax.swing.tree.TreePath;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The System node's tabs and the sub-tabs they open: load, edit, leave the node, the model holds the edit. */
public class SystemTabsTest {
    /**
     * Each test gets a fresh folder, so the copied deck never alters the resource.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by setUp from example.fwd and disposed by tearDown.
     */
    FWMainGUI gui;

    /**
     * Unlike Runnable, run may throw checked exceptions, so test bodies can call reflection and
     * deck readers directly.
     */
    interface Job { void run() throws Exception; }

    /** Runs job on the event thread and rethrows what it throws. */
    static void edt(Job job) throws Exception {
        try {
            // Runnable cannot throw a checked exception, so it is wrapped here; invokeAndWait then
            // wraps whatever escapes in an InvocationTargetException.
            SwingUtilities.invokeAndWait(() -> { try { job.run(); } catch (Exception e) { throw new RuntimeException(e); } });
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            // A RuntimeException carrying an Exception cause is treated as the wrapper and peeled
            // off, so the caller sees the job's own exception; a job's unchecked exception that
            // carries an Exception cause is peeled the same way.
            if (c instanceof RuntimeException && c.getCause() instanceof Exception) throw (Exception) c.getCause();
            // Failed assertions are AssertionErrors, rethrown unchanged so JUnit reports the
            // assertion message.
            if (c instanceof Error) throw (Error) c;
            // Only unchecked throwables can reach this point, because the lambda wraps every
            // checked one.
            throw (RuntimeException) c;
        }
    }

    /** A private field of the window, made accessible. */
    static java.lang.reflect.Field hidden(String name) throws Exception {
        // getDeclaredField sees only fields declared in FWMainGUI itself, not inherited ones;
        // setAccessible lets get and set pass the private modifier.
        java.lang.reflect.Field f = FWMainGUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Opens the window and reads the deck the way the Import menu items do after their dialogs. */
    static FWMainGUI open(TemporaryFolder tmp, String resource) throws Exception {
        // Only the resource's file name is kept, so "/deck/example.fwd" becomes example.fwd in the
        // folder root.
        File deck = new File(tmp.getRoot(), new File(resource).getName());
        // REPLACE_EXISTING lets the same resource be opened twice within one test.
        Files.copy(SystemTabsTest.class.getResourceAsStream(resource), deck.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The one-element array carries the window out of the lambda, which cannot assign a local
        // variable.
        FWMainGUI[] g = new FWMainGUI[1];
        edt(() -> {
            g[0] = new FWMainGUI();
            hidden("_prevFWComponent").set(g[0], g[0]._currentFWComponent);
            g[0]._tabbedPane.removeAll();
            // The old instance is cleared first, so instance("System") returns a new, empty system
            // rather than the one the window built.
            g[0]._fldWavSystem.clearInstance();
            g[0]._fldWavSystem = FWSystem.instance("System");
            // The extension picks the reader: .fwd files are read as FLDWAV decks and everything
            // else, such as .hec2, goes to the HEC reader.
            if (resource.endsWith(".fwd")) g[0]._fldWavSystem.readFLDWAVDeck(deck.getPath(), true);
            else g[0]._fldWavSystem.readHECDeck(deck.getPath(), true);
            // resetTree is private, so it is looked up and made accessible; reflection failures
            // propagate through edt.
            java.lang.reflect.Method reset = FWMainGUI.class.getDeclaredMethod("resetTree");
            reset.setAccessible(true);
            reset.invoke(g[0]);
        });
        // g[0] is already set here, because invokeAndWait returns only after the job has run.
        return g[0];
    }

    /** Selects tree row row (0 system, 1 mainstem) as a click does. */
    static void select(FWMainGUI g, int row) throws Exception {
        // Rows count visible tree rows, so row 1 is the first node under the system.
        edt(() -> ((JTree) hidden("_systemTree").get(g)).setSelectionRow(row));
    }

    /** Selects a tree node as a click does: the tabs shown are written back, the node's tabs load. */
    static void select(FWMainGUI g, FWComponent node) throws Exception {
        // getPath gives the root-to-node array that TreePath needs; the node must belong to the
        // tree's current model.
        edt(() -> ((JTree) hidden("_systemTree").get(g)).setSelectionPath(new TreePath(node.getPath())));
    }

    /**
     * Titles must match exactly; a missing tab fails the test with its title rather than with an
     * index error.
     */
    static JComponent tab(FWMainGUI g, String title) {
        int i = g._tabbedPane.indexOfTab(title);
        assertTrue("no tab " + title, i >= 0);
        return (JComponent) g._tabbedPane.getComponentAt(i);
    }

    /**
     * Depth-first in component order: a matching container is returned before its children are
     * searched, and null is returned when nothing matches.
     */
    static <T> T find(Container c, Class<T> k, java.util.function.Predicate<T> p) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x) && p.test(k.cast(x))) return k.cast(x);
            if (x instanceof Container) { T t = find((Container) x, k, p); if (t != null) return t; }
        }
        return null;
    }

    /**
     * Only labels and buttons carry text here; every other component yields null, so lookups by
     * label skip it.
     */
    static String text(JComponent x) {
        return x instanceof JLabel ? ((JLabel) x).getText() : x instanceof AbstractButton ? ((AbstractButton) x).getText() : null;
    }

    /** The component laid out next to the label or button whose text starts with label (offset -1: before it). */
    @SuppressWarnings("unchecked")
    static <T> T at(Container c, String label, int offset) {
        // Matches by prefix, so "Time at which" finds the full label; the first match in
        // depth-first order wins.
        JComponent l = find(c, JComponent.class, x -> text(x) != null && text(x).startsWith(label));
        assertNotNull("no label " + label, l);
        // offset counts siblings in the label's parent; an index past either end throws, and a
        // wrong type surfaces as a ClassCastException at the caller.
        Container p = l.getParent();
        for (int i = 0; i < p.getComponentCount(); i++)
            if (p.getComponent(i) == l) return (T) p.getComponent(i + offset);
        return null;
    }

    /**
     * Text fields sit just before their labels in these layouts, hence offset -1.
     */
    static JTextField field(Container c, String label) { return at(c, label, -1); }

    static AbstractButton button(Container c, String text) {
        // Exact match, unlike the prefix match in at.
        AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
        assertNotNull("no button " + text, b);
        return b;
    }

    @Before
    public void setUp() throws Exception { gui = open(tmp, "/deck/example.fwd"); }

    @After
    public void tearDown() throws Exception {
        close(gui);
    }

    /** Disposes the windows without writing the tabs back (the program exits without disposing). */
    static void close(FWMainGUI g) throws Exception {
        // g is null when open failed in setUp; every open window, dialogs included, is still
        // disposed so the next test starts clean.
        edt(() -> { if (g != null) hidden("_saveNextPanel").set(g, false); for (Window w : Window.getWindows()) w.dispose(); });
    }

    /**
     * The timeout fails the test instead of hanging when a modal dialog or a deadlock blocks the
     * event thread.
     */
    @Test(timeout = 60000)
    public void systemTabsWriteEditsBackWhenLeft() throws Exception {
        edt(() -> {
            JTable summary = find(tab(gui, "Summary"), JTable.class, t -> true);
            // Row 0 of the summary table; column 1 holds the river name and column 3 reads "2" for
            // this deck.
            assertEquals("Example River", summary.getValueAt(0, 1));
            assertEquals("2", summary.getValueAt(0, 3));
            JTextArea comments = find(tab(gui, "Comments"), JTextArea.class, t -> true);
            // The deck's single message line keeps its trailing newline; the two-line edit below
            // comes back as a two-element message list.
            assertEquals("Example FLDWAV deck - one river, two cross sections\n", comments.getText());
            comments.setText("First line\nSecond line");
            JComponent timing = tab(gui, "Timing");
            assertEquals("2", field(timing, "Time at which").getText());
            field(timing, "Time at which").setText("7");
            JComponent routing = tab(gui, "Routing Timing");
            // Choosing Constant enables the text field laid out just after the button (offset +1),
            // which then takes 0.5; the model reads back DTEXP 1 with value 0.5.
            button(routing, "Constant").doClick();
            ((JTextField) at(routing, "Constant", 1)).setText("0.5");
            JComponent hydraulics = tab(gui, "Hydraulics");
            assertEquals("0.8", field(hydraulics, "Acceleration factor").getText());
            field(hydraulics, "Acceleration factor").setText("0.7");
            button(hydraulics, "Allow reverse flow (KREVRS)").doClick();
            // Index 2 of the first combo box on this tab comes back as KPL 2.
            find(tab(gui, "Observed/Computed Hydrograph"), JComboBox.class, b -> true).setSelectedIndex(2);
            JComponent output = tab(gui, "Output Options");
            // A one-river deck lists a single river for JDBG1.
            assertEquals(1, ((JComboBox<?>) at(output, "First river (JDBG1)", -1)).getItemCount());
            field(output, "Time to start additional").setText("3");
            button(output, "Print terms in equation of motion (KTERM)").doClick();
            field(tab(gui, "Levee Options"), "Maximum minus minimum").setText("4");
            JComponent units = tab(gui, "Units/Other");
            ((JComboBox<?>) at(units, "Cross section stationing", -1)).setSelectedIndex(1);
            field(units, "Factor to convert").setText("5000");
        });
        // Leaving the system node is what writes all the edits above into the model.
        select(gui, 1);
        FWSystem s = gui._fldWavSystem;
        assertEquals("[First line, Second line]", s.get_msg().toString());
        // Prefixing "" turns the getter's value into its string form, so the check holds whatever
        // type the getter returns.
        assertEquals("7", "" + s.get_teh());
        assertEquals(1, s.get_dtexp());
        assertEquals("0.5", "" + s.get_dtexp_value());
        assertEquals("0.7", "" + s.get_theta());
        assertEquals(1, s.get_krevrs());
        assertEquals(2, s.get_kpl());
        assertEquals("3", s.get_tdbg1());
        assertEquals(1, s.get_kterm());
        assertEquals("4", s.get_dhlv());
        assertEquals(1, s.get_xsmeasured());
        assertEquals("5000", s.get_xfact());
        // a metric system shows its own XFACT, not the default for meters
        s.set_metric(1);
        s.set_xfact("1000");
        // Reselecting the system loads its tabs from the model set just above, not from the
        // earlier edit of 5000.
        select(gui, 0);
        edt(() -> assertEquals("1000", field(tab(gui, "Units/Other"), "Factor to convert").getText()));
        // Leaving again writes the shown 1000 back, so a metric system's own XFACT survives the
        // round trip.
        select(gui, 1);
        assertEquals("1000", s.get_xfact());
        assertEquals(1, s.get_metric());
    }

    @Test(timeout = 60000)
    public void systemChoicesOpenTheirSubTabs() throws Exception {
        edt(() -> {
            // The Calibration tab exists only while observed data are declared available.
            assertEquals(-1, gui._tabbedPane.indexOfTab("Calibration"));
            button(tab(gui, "Observed/Computed Hydrograph"), "Observed data are available").doClick();
            JComponent calibration = tab(gui, "Calibration");
            // Index 1 and the value 2 come back as NP -1 and NPST "2" once the node is left.
            find(calibration, JComboBox.class, b -> true).setSelectedIndex(1);
            field(calibration, "First hydrograph value").setText("2");
            // the Timing tab is rebuilt for observed data: a variable time step is offered
            assertEquals("Variable", ((JComboBox<?>) find(tab(gui, "Timing"), JComboBox.class, b -> true)).getItemAt(0));
            JComponent output = tab(gui, "Output Options");
            ((AbstractButton) at(output, "FLDVIEW Scenarios", -1)).doClick();
            JComponent fldview = tab(gui, "FLDVIEW Scenarios");
            find(fldview, JTextField.class, t -> true).setText("5");
            // Add appends the scenario typed into the first text field; the 5 shows up at the end
            // of the NMAP data vector.
            button(fldview, "Add").doClick();
            // a scenario makes NMAP 1, the Hydraulics tab is rebuilt and opens the Scenarios tab
            assertEquals("1", field(tab(gui, "Hydraulics"), "Number of flood mapping").getText());
            // tab asserts that the tab exists.
            tab(gui, "Scenarios");
        });
        // The sub-tabs' values reach the model only after the system node is left.
        select(gui, 1);
        FWSystem s = gui._fldWavSystem;
        assertEquals(1, s.get_iobs());
        assertEquals(-1, s.get_np());
        assertEquals("2", s.get_npst());
        assertEquals(1, s.get_fvdef());
        assertEquals("1", s.get_nmap());
        assertEquals("[1, 1, 2, 5]", s.get_nmapdatavector().toString());
    }
}
