package gov.priretec.flddb;

import static org.junit.Assert.*;

import gov.priretec.FloodWav.Component.*;
import java.awt.*;
import java.util.Vector;
import java.util.concurrent.*;
import java.util.function.Consumer;
import javax.swing.*;
import org.junit.*;

/**
 * File > Export > FLDWAV database... and File > Import > FLDWAV database... through
 * DatabaseController as the window calls it, against the MariaDB that .ci/mariadb starts;
 * skipped when no server is reachable.
 */
public class DatabaseTest {
    /**
     * Set once in connect and shared by both tests.
     */
    static DatabaseController db;
    /**
     * The calibration-control field names, set and read by reflection as set_ and get_ plus the
     * name. river gives the field at index i the value (i+1)+".5", so chnmn gets "1.5" and y4, the
     * 21st, gets "21.5".
     */
    static final String[] CALIB = "chnmn chnmx sxs fkc fmc fkf fmf fko fmo hb hf b1 b2 b3 b4 b5 b6 y1 y2 y3 y4".split(" ");

    @BeforeClass
    public static void connect() throws Exception {
        System.setProperty("flddb.driver", "org.mariadb.jdbc.Driver");
        System.setProperty("flddb.url", "jdbc:mariadb://127.0.0.1:3306/flddb");
        try {
            db = DatabaseController.initialize();
        } catch (Exception e) {
            // In a @BeforeClass method a failed assumption marks every test in the class as
            // skipped rather than failed.
            Assume.assumeNoException("no FLDDB server on 127.0.0.1", e);
        }
        FWSystem.instance("System");
    }

    @AfterClass
    public static void release() {
        DatabaseController.release();
        // Cleared so that later test classes in the same JVM do not inherit the database settings.
        System.clearProperty("flddb.driver");
        System.clearProperty("flddb.url");
    }

    @Test
    public void exportReplaceAndImportIntoFreshRiver() throws Exception {
        // nanoTime keeps river names distinct between runs against the same database.
        String name = "DatabaseTest " + System.nanoTime();
        River river = river(name);
        // choose selects this river and all of its sections. The name is new, so no overwrite
        // dialog is answered.
        run(() -> { answer(DatabaseDlg.class, choose(name)); db.exportTo(null, river); return null; });

        // Exporting again asks before replacing; Yes to All replaces both without asking twice.
        CrossSection changed = river.getXSectionMgr().getCrossSectionFromXT("10.0");
        // These changes let the re-import show whether the replace actually wrote new values.
        changed.set_flst("99.25");
        changed.getStation().set_stname("GAGE B");
        Thread asked = run(() -> { answer(DatabaseDlg.class, choose(name));
            // One Yes to All must cover both sections. A second overwrite dialog would go
            // unanswered, and run would then fail after 60 seconds.
            Thread t = answer(OverwriteDlg.class, w -> press(w, "Yes to All")); db.exportTo(null, river); return t; });
        // The watcher ends once it has scheduled the press; if it is still alive after 2 seconds,
        // no OverwriteDlg appeared.
        asked.join(2000);
        assertFalse("overwrite not asked", asked.isAlive());

        River fresh = new River("Fresh");
        run(() -> { answer(DatabaseDlg.class, choose(name)); db.importFrom(null, fresh); return null; });
        assertEquals(2, fresh.getXSectionMgr().getNumXS());
        for (String xt : new String[] {"10.0", "12.5"})
            assertEquals(dump(river.getXSectionMgr().getCrossSectionFromXT(xt)), dump(fresh.getXSectionMgr().getCrossSectionFromXT(xt)));
        // The prefix 99.25 rather than 101.5 shows that the second export replaced the first one's
        // value.
        assertTrue(dump(fresh.getXSectionMgr().getCrossSectionFromXT("10.0")).startsWith("99.25 "));
    }

    @Test
    public void exportAgainAnsweredNoKeepsStoredSections() throws Exception {
        String name = "DatabaseTest " + System.nanoTime();
        River river = river(name);
        run(() -> { answer(DatabaseDlg.class, choose(name)); db.exportTo(null, river); return null; });
        // Captured before the change, so it holds what the first export stored.
        String stored = dump(river.getXSectionMgr().getCrossSectionFromXT("10.0"));
        river.getXSectionMgr().getCrossSectionFromXT("10.0").set_flst("99.25");
        run(() -> { answer(DatabaseDlg.class, choose(name)); answer(OverwriteDlg.class, w -> press(w, "No to All"));
            db.exportTo(null, river); return null; });

        River fresh = new River("Fresh");
        run(() -> { answer(DatabaseDlg.class, choose(name)); db.importFrom(null, fresh); return null; });
        // The stored 101.5 comes back, so No to All left the database row untouched.
        assertEquals(stored, dump(fresh.getXSectionMgr().getCrossSectionFromXT("10.0")));

        // Importing over a section of a river in the system replaces it once the overwrite is confirmed.
        FWSystem.instance().insertNodeInto(river, FWSystem.instance(), 0);
        run(() -> { answer(DatabaseDlg.class, choose(name)); answer(OverwriteDlg.class, w -> press(w, "Yes to All"));
            db.importFrom(null, river); return null; });
        // Still two sections after importing onto the same river, so the import replaced the
        // sections rather than adding to them.
        assertEquals(2, river.getXSectionMgr().getNumXS());
        // The local 99.25 has been replaced by the stored values.
        assertEquals(stored, dump(river.getXSectionMgr().getCrossSectionFromXT("10.0")));
    }

    /** A river with two cross sections carrying every value and table the database keeps. */
    static River river(String name) throws Exception {
        River river = new River(name);
        for (String xt : new String[] {"10.0", "12.5"}) {
            CrossSection x = new CrossSection("XS " + xt); // named apart from its XT, as the window names them
            x.set_flst("101.5"); x.set_ydi("4.5"); x.set_qdi("1200.0"); x.set_as("0.25"); x.set_ifxc(1);
            x.set_stchl(2.5f); x.set_stchr(3.5f); x.set_dxm("0.5"); x.set_krcht(5); x.set_fkec("0.75");
            x.set_xlobl(110.0f); x.set_xlobr(120.0f); x.set_xlch(100.0f);
            // Columns are station and elevation, so the four points run from (0.0, 20.0) to
            // (150.0, 22.0).
            x.createElevationStationTable(cols(new String[] {"0.0", "50.0", "100.0", "150.0"}, new String[] {"20.0", "10.0", "12.0", "22.0"}), types(2));
            x.createConveyanceTable(cols(new String[] {"1", "2"}, new String[] {"10.0", "12.0"}, new String[] {"500.0", "900.0"}), types(3));
            // The last cell is an empty string. dump prints null cells as empty too, so the round
            // trip compares equal whichever of the two comes back.
            x.defineLateralInflow(cols(new String[] {"1", "2"}, new String[] {"0", "6"}, new String[] {"5.0", ""}), types(3));
            x.activateLateralInflow();
            x.defineManningReach(cols(new String[] {"1"}, new String[] {"1000.0"}, new String[] {"0.035"}, new String[] {"0.06"}, new String[] {"0.07"}), types(5));
            x.activateManningReach();
            x.defineCalibrationControl();
            x.getCalibrationControl().set_kam(1);
            // Gives each CALIB field its own value, so swapped columns in the database would show
            // in dump.
            for (int i = 0; i < CALIB.length; i++)
                CalibrationControls.class.getMethod("set_" + CALIB[i], String.class).invoke(x.getCalibrationControl(), (i + 1) + ".5");
            x.defineStation(cols(new String[] {"1", "2"}, new String[] {"3.5", "4.5"}, new String[] {"300.0", "450.0"}), types(3));
            x.getStation().set_gz("100.5");
            x.getStation().set_stname("GAGE A");
            x.activateStation();
            // Files the section under its XT, which getCrossSectionFromXT later looks up; the
            // section's name stays "XS " plus the XT.
            river.addCrossSection(x, xt);
        }
        return river;
    }

    /**
     * Builds column-major table data: each array becomes one inner Vector. For example,
     * cols({"1","2"},{"10.0","12.0"}) gives two columns of two rows.
     */
    static Vector cols(String[]... cols) {
        Vector data = new Vector();
        for (String[] c : cols) data.addElement(new Vector(java.util.Arrays.asList(c)));
        return data;
    }

    /**
     * One empty entry for each column of the table data passed alongside it.
     */
    static Vector types(int n) {
        Vector t = new Vector();
        for (int i = 0; i < n; i++) t.addElement("");
        return t;
    }

    static String dump(CrossSection x) throws Exception {
        // Scalars are separated by spaces, while the three active flags and kam are appended with
        // no separator between them.
        StringBuilder s = new StringBuilder().append(x.get_flst()).append(' ').append(x.get_ydi()).append(' ').append(x.get_qdi())
            .append(' ').append(x.get_as()).append(' ').append(x.get_ifxc()).append(' ').append(x.get_stchl()).append(' ').append(x.get_stchr())
            .append(' ').append(x.get_dxm()).append(' ').append(x.get_krcht()).append(' ').append(x.get_fkec()).append(' ').append(x.get_xlobl())
            .append(' ').append(x.get_xlobr()).append(' ').append(x.get_xlch()).append(' ').append(x.getLateralInflowActive())
            .append(x.getManningReachActive()).append(x.getStationActive()).append(x.getCalibrationControl().get_kam());
        // Reads the CALIB fields back in the same order river set them.
        for (String c : CALIB) s.append(' ').append(CalibrationControls.class.getMethod("get_" + c).invoke(x.getCalibrationControl()));
        s.append(' ').append(x.getStation().get_gz()).append(' ').append(x.getStation().get_stname());
        // Each of the seven tables goes on its own line, with every cell followed by a comma and
        // every column by a semicolon.
        for (Table t : new Table[] {x.getTopographyTable(), x.getConveyanceTable(), x.get_elev_station(), x.get_topwidthsegment(),
                x.getLateralInflow(), x.getNReach(), x.getStation().get_t_st_q()}) {
            s.append('\n');
            for (int i = 0; i < t.getNCols(); i++, s.append(';'))
                for (Object o : t.getColumn(i)) s.append(o == null ? "" : o).append(','); // null cells come back empty
        }
        return s.toString();
    }

    /** Runs a job on the event thread, as the menu handlers do; a dialog left unanswered fails it. */
    static <T> T run(Callable<T> job) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        // job.call runs on the event thread, and any result or Throwable is handed back through
        // the future.
        SwingUtilities.invokeLater(() -> { try { done.complete(job.call()); } catch (Throwable e) { done.completeExceptionally(e); } });
        try {
            return done.get(60, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // Disposes every open Dialog so the blocked job can return, then fails the test.
            SwingUtilities.invokeLater(() -> { for (Window w : Window.getWindows()) if (w instanceof Dialog) w.dispose(); });
            throw new AssertionError("unanswered dialog");
        } catch (ExecutionException e) {
            // Rethrows the job's own exception, not the ExecutionException wrapper, so assertions
            // raised inside it report directly.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    /** Waits for a showing dialog of class k, then answers it on the event thread. */
    static Thread answer(Class<? extends Window> k, Consumer<Window> a) {
        Thread t = new Thread(() -> {
            try {
                // Polls every 50 ms for up to 20 seconds. On finding a showing instance it waits a
                // further 200 ms, schedules the action on the event thread and ends.
                for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50))
                    for (Window w : Window.getWindows())
                        if (k.isInstance(w) && w.isShowing()) { Thread.sleep(200); SwingUtilities.invokeLater(() -> a.accept(w)); return; }
            } catch (InterruptedException e) {}
        });
        // A daemon thread, so a watcher whose dialog never appears does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Chooses the river and all its cross sections in a DatabaseDlg and presses OK. */
    static Consumer<Window> choose(String river) {
        return w -> {
            find(w, JComboBox.class).setSelectedItem(river);
            JList l = find(w, JList.class);
            // Selects every entry from index 0 to the last, meaning all the river's cross
            // sections.
            l.setSelectionInterval(0, l.getModel().getSize() - 1);
            press(w, "OK");
        };
    }

    static void press(Container c, String text) {
        for (Component k : c.getComponents()) {
            // Clicks every button whose trimmed text matches, not only the first. Because of the
            // else, a button's own children are not searched.
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText().trim())) ((AbstractButton) k).doClick();
            else if (k instanceof Container) press((Container) k, text);
        }
    }

    /**
     * Depth-first search in component order that returns the first component of class k, or null
     * if there is none.
     */
    static <T> T find(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) return k.cast(x);
            if (x instanceof Container) { T t = find((Container) x, k); if (t != null) return t; }
        }
        return null;
    }
}
