/*
 * Drives the output viewer inside a real Swing frame, the way its window would, against a per-test
 * copy of the resource output sets, and checks the title, trees, tables, chart series, files
 * written next to the set and the backups. setUp points java.io.tmpdir at a temporary folder,
 * copies the sets, builds the frame and viewer on the event thread, and starts a timer that
 * answers modal dialogs. tearDown stops that timer, disposes every window and restores the
 * property. Tests reach the viewer through edt, which runs a job on the event dispatch thread and
 * rethrows its failure on the test thread. The chooseFile and warnings fields are the channel
 * between the tests and the dialog timer.
 */
package gov.priretec.fldwav.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.priretec.fldwav.FWDataSource;
import gov.priretec.fldwav.component.FWConstants;
import gov.priretec.fldwav.controller.FWOutputController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The output viewer's jobs, driven as its window drives them, on a copy of the hand-made output
 * sets in src/test/resources/output: run (1 river, 2 locations, times 0 and 1 h) and tribs (the
 * same for 3 rivers, each but the first a tributary of the one before).
 */
public class FLDATWrapperTest {
    /**
     * Holds the copied set, the redirected tmpdir and the printed PNG, and is removed after each
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A modal dialog the timer fails to answer ends the test after 60 seconds instead of hanging
     * the run.
     */
    @Rule public Timeout timeout = Timeout.seconds(60);

    /**
     * Kept so tearDown can put the system property back for the tests that follow.
     */
    private String oldTmpDir;
    /**
     * dir is the editable working copy of the output sets; out is run.out inside it, the file most
     * tests open.
     */
    private File dir, out;
    private JFrame frame;
    private FLDATWrapper fldat;
    private FWOutputController ctl;
    /**
     * Fires every 50 ms on the event thread; a modal dialog keeps pumping events, so the timer
     * still runs while an open call is blocked inside one.
     */
    private Timer dialogDriver;
    /**
     * The file the timer approves in any showing chooser; while it is null, choosers are left
     * unanswered.
     */
    private File chooseFile;
    /**
     * Text of every message box the timer dismissed, in order; tests compare it with an empty list
     * or with the exact messages.
     */
    private final List<String> warnings = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // SaveOutputThread backs the set up under <java.io.tmpdir>/fldat_out.
        oldTmpDir = System.getProperty("java.io.tmpdir");
        // Must be set before the viewer is built and a set is opened, so the fldat_out backups
        // land in the temporary folder; tests read the property back to find them.
        System.setProperty("java.io.tmpdir", tmp.newFolder("tmpdir").getPath());
        dir = tmp.newFolder("set");
        // The directory is found from one known resource and all its siblings are copied, so tests
        // can edit or delete files without touching the resources; Paths.get needs the resources
        // on the file system.
        Path src = Paths.get(getClass().getResource("/output/run.out").toURI()).getParent();
        for (File f : src.toFile().listFiles())
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        out = new File(dir, "run.out");
        // Swing components are created on the event thread.
        edt(() -> {
            frame = new JFrame();
            fldat = new FLDATWrapper(frame, tmp.getRoot().getPath(), true);
            // The viewer's controller gives the tests its river tree, location and time tables and
            // graph panels.
            ctl = fldat.get_controller();
            frame.getContentPane().add(fldat);
            frame.setSize(700, 500);
            // The frame must be showing for the isShowing checks, for painting, and for dialogs to
            // open over it.
            frame.setVisible(true);
            // Answers the modal dialogs: the file chooser and the warning message boxes.
            dialogDriver = new Timer(50, e -> {
                for (Window w : Window.getWindows()) {
                    // Only dialogs on screen are handled; the main frame and closed dialogs are
                    // skipped.
                    if (!(w instanceof JDialog) || !w.isShowing()) continue;
                    JFileChooser fc = find(w, JFileChooser.class);
                    JOptionPane op = find(w, JOptionPane.class);
                    // A dialog holding a chooser is answered as a chooser, and only once a file to
                    // choose has been set.
                    if (fc != null && chooseFile != null) {
                        fc.setSelectedFile(chooseFile);
                        fc.approveSelection();
                    } else if (op != null) {
                        // String.valueOf records even a null message, as "null".
                        warnings.add(String.valueOf(op.getMessage()));
                        // Setting a value on the option pane closes the dialog built around it, as
                        // if OK were pressed.
                        op.setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
            dialogDriver.start();
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        edt(() -> {
            // Stopping the timer first keeps it from touching dialogs while they are disposed.
            dialogDriver.stop();
            // Disposes the frame and every chart window, so none carries over into the next test.
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
        System.setProperty("java.io.tmpdir", oldTmpDir);
    }

    // ---- the jobs of the viewer's window ----

    @Test
    public void openOutputConvertsLoadsBacksUpAndShowsTheSet() throws Exception {
        // Set before the open call, so the timer picks run.out when the chooser appears.
        chooseFile = out;
        // This call blocks in the modal chooser until the timer approves the file; the load has
        // finished by the time edt returns.
        edt(() -> { fldat.openFWOutput(frame); return null; });   // File > Open FLDWAV Output...
        edt(() -> {
            assertEquals("FLDAT: run.out", frame.getTitle());
            // The conversion writes the version marker next to the set.
            assertEquals("1.1", read("run.VER"));
            assertEquals("true\nfalse\nfalse\nfalse\ntrue", read("run.JNK"));
            // The first backup of the set is numbered 0, under a folder named after the base name.
            assertTrue(new File(System.getProperty("java.io.tmpdir"), "fldat_out/run/run.0.out").isFile());
            TreeModel rivers = ctl.get_rvr_tree().getModel();
            assertEquals("Example system", rivers.getRoot().toString());
            assertEquals("Example River", rivers.getChild(rivers.getRoot(), 0).toString());
            // One row per output time, 0 h and 1 h.
            assertEquals(2, ctl.get_tm_table().getJTable().getRowCount());
            assertEquals("1.0000", ctl.get_tm_table().getJTable().getValueAt(1, 0));
            // The nonconvergence message read from the .out fills the text panel.
            assertTrue(find(fldat, NonconvergencePanel.class)._textarea.getText().startsWith(" NONCONVERGENCE AT TT="));

            // Row 0 is the system root and row 1 its only river; selecting the river fills the
            // location table and the river graph sources.
            ctl.get_rvr_tree().setSelectionRow(1);                       // the river
            assertEquals(2, ctl.get_xs_table().getJTable().getRowCount());
            // The river graph sources are read directly, without opening chart windows.
            RiverGraphPanel rgp = find(fldat, RiverGraphPanel.class);   // its thumbnails observe these
            assertY(rgp.getDataSrc(FWConstants.CREST_WSEL), 0, 103, 98);                     // crests from the .out
            assertY(rgp.getDataSrc(FWConstants.CREST_WSEL), 1, 100, 95);                     // invert
            assertY(rgp.getDataSrc(FWConstants.CREST_FLOW), 0, 500, 450);
            assertY(rgp.getDataSrc(FWConstants.BOUNDARY_US), 0, 0.1, 0.5);                      // .USBD, KU 2: /1000
            return null;
        });
    }

    @Test
    public void graphTreesDrawAnimateAndClear() throws Exception {
        open(out);
        // A short cycle lets the animation finish well inside the 10-second wait below.
        ctl.setAnimateCycle(50);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            RiverGraphPanel rgp = find(fldat, RiverGraphPanel.class);
            // Draws the initial profile along the river; series 0 holds the elevations at both
            // locations and series 1 the invert.
            FWDataSource ic = draw(rgp, rgp._tree, "Initial Elevation Profile", rgp._displayFrms);
            assertY(ic, 0, 101, 96);                                       // .INIT from the .out
            assertY(ic, 1, 100, 95);

            // Selecting location 1 feeds the section graph panel.
            ctl.get_xs_table().getJTable().setRowSelectionInterval(0, 0);
            XSGraphPanel xsg = ctl.get_xs_graph();
            FWDataSource hyd = draw(xsg, xsg._tree, "Water Surface", xsg._displayFrms);
            assertY(hyd, 0, 101, 103);                                     // location 1 at 0 and 1 h
            // Row 1 is 1 h; the table gives the stage as a two-decimal string.
            assertEquals("103.00", hyd.get_table_model().getValueAt(1, 1));

            // 0 h is the selected time the animation returns to at its end.
            ctl.get_tm_table().getJTable().setRowSelectionInterval(0, 0);
            return null;
        });
        TimeGraphPanel tg = ctl.get_tm_graph();
        // Synchronized because the observer appends while the test thread polls and reads the
        // list.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // The job returns the data source, so it can serve as the key into the chart windows
        // afterwards.
        FWDataSource prof = edt(() -> {
            FWDataSource ds = draw(tg, tg._tree, "Water Surface", tg._displayFrms);
            assertY(ds, 0, 101, 96);                                       // profile at 0 h
            assertY(ds, 1, 100, 95);                                       // invert
            // Records the first Y series at every post-update notice, one entry per animation
            // step.
            ds.addObserver((o, arg) -> {
                if (arg == FWOutputController.HINT_POST_DS_UPDATE)
                    seen.add(Arrays.toString(ds.get_chart_model().getYSeries(0)));
            });
            // Clicked inside the job, so the animation can only proceed once the event thread is
            // released.
            button(tg, "Animate").doClick();
            return ds;
        });
        // A 10-second deadline, well under the 60-second rule timeout.
        long end = System.currentTimeMillis() + 10000;
        // Polling leaves the event thread free to run the animation; the loop needs Draw enabled
        // again and at least three recorded updates.
        while (!button(tg, "Draw").isEnabled() || seen.size() < 3) {
            if (System.currentTimeMillis() > end) fail("animation did not run: " + seen);
            Thread.sleep(20);
        }
        // stepped to 1 h, then back to the selected 0 h
        assertEquals(Arrays.asList("[103.0, 98.0]", "[101.0, 96.0]"), seen.subList(seen.size() - 2, seen.size()));
        edt(() -> {
            // Chart windows are kept per data source; the section panel has exactly one here.
            FWDisplayFrm tf = (FWDisplayFrm) tg._displayFrms.get(prof);
            FWDisplayFrm xf = (FWDisplayFrm) ctl.get_xs_graph()._displayFrms.values().iterator().next();
            // Clear closes only its own panel's windows: the time chart goes while the section
            // chart stays.
            button(tg, "Clear").doClick();
            assertFalse(tf.isShowing());
            assertTrue(xf.isShowing());
            // The section panel's Clear then closes its chart.
            button(ctl.get_xs_graph(), "Clear").doClick();
            assertFalse(xf.isShowing());
            return null;
        });
    }

    @Test
    public void chartWindowOptionsAndPrintToPng() throws Exception {
        open(out);
        // The printed image goes into the temporary folder.
        File png = new File(tmp.getRoot(), "chart.png");
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            // Row 1 selects 1 h, so the profile is drawn for that time only.
            ctl.get_tm_table().getJTable().setRowSelectionInterval(1, 1);
            TimeGraphPanel tg = ctl.get_tm_graph();
            FWDataSource ds = draw(tg, tg._tree, "Water Surface", tg._displayFrms);
            // The chart window opened by draw is looked up by its data source.
            FWDisplayFrm frm = (FWDisplayFrm) tg._displayFrms.get(ds);
            assertEquals("Water Surface", frm.getTitle());
            assertEquals(ds.get_table_model(), frm._table.getModel());
            // Column 3 is headed by the chosen time; row 1 gives location 2's stage, 98.00.
            assertEquals("Elevation @ TT=1.0", frm._table.getColumnName(3));
            assertEquals("98.00", frm._table.getValueAt(1, 3));

            // Paints the chart into off-screen images, so each menu toggle can be compared pixel
            // by pixel.
            BufferedImage plain = paint(frm), grid, noPoints;
            frm._gridMenu.doClick();                                       // Options > Show Grid
            grid = paint(frm);
            frm._symbMenu.doClick();                                       // Options > Show Points off
            noPoints = paint(frm);
            // Each toggle must change at least one pixel of the chart.
            assertFalse(same(plain, grid));
            assertFalse(same(grid, noPoints));

            // The path typed in the Print tab is where the PNG is written.
            frm._fileTxt.setText(png.getPath());                           // Print tab
            frm._printBtn.doClick();
            return null;
        });
        // Read on the test thread after the job has returned.
        BufferedImage img = ImageIO.read(png);
        // The printed image is 640 by 480, whatever the on-screen chart size.
        assertEquals(640, img.getWidth());
        assertEquals(480, img.getHeight());
        // Counts pixels whose red, green and blue differ; white, black and greys are skipped, so
        // mostly the series lines count.
        int colored = 0;                                                   // the series lines
        for (int x = 0; x < 640; x++)
            for (int y = 0; y < 480; y++) {
                // For 0xFF0000, r is 255 and g and b are 0, so that pixel counts.
                int c = img.getRGB(x, y), r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                if (r != g || g != b) colored++;
            }
        assertTrue(colored > 100);
    }

    @Test
    public void resetClearsTheViewer() throws Exception {
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            // Reset runs with a river selected, so it must also clear that selection's tables and
            // graphs.
            fldat.resetFWOutput();                                          // File > Reset FLDWAV Output
            assertEquals("FLDAT", frame.getTitle());
            // No set is loaded after the reset.
            assertNull(ctl.get_fldwavFile());
            TreeModel rivers = ctl.get_rvr_tree().getModel();
            assertEquals("Empty River System", rivers.getRoot().toString());
            assertEquals(0, rivers.getChildCount(rivers.getRoot()));
            assertEquals(0, ctl.get_xs_table().getJTable().getRowCount());
            assertEquals(0, ctl.get_tm_table().getJTable().getRowCount());
            assertEquals("", find(fldat, NonconvergencePanel.class)._textarea.getText());
            // The river graph sources are emptied as well, down to zero series.
            assertEquals(0, find(fldat, RiverGraphPanel.class).getDataSrc(FWConstants.CREST_WSEL).get_chart_model().getNumSeries());
            return null;
        });
    }

    @Test
    public void compareSelectsTheSameRiverAtEveryTreeLevel() throws Exception {
        File tribs = new File(dir, "tribs.out");        // Main River < Side Creek < Small Brook
        // Compare mode is switched on before the set is opened.
        ctl.setCompareController(true);
        open(tribs);
        // The same set is loaded for comparison, so both river trees have the same shape.
        ctl.loadCompareOutput(new File[] {tribs});
        // The compared viewers sit in the controller's private fwLst field, read here by
        // reflection.
        java.lang.reflect.Field list = FWOutputController.class.getDeclaredField("fwLst");
        list.setAccessible(true);
        FWOutputController cmp = ((FLDATWrapper[]) list.get(ctl))[0].get_controller();
        edt(() -> {
            JTree tree = ctl.get_rvr_tree();
            // Expanding the main river shows Side Creek at row 2; expanding that shows Small Brook
            // at row 3.
            tree.expandRow(1);
            tree.setSelectionRow(2);
            // Selecting a tributary in the main tree selects the same river in the compared set.
            assertEquals("[Side Creek]", Arrays.toString(cmp.get_selectedRivers()));
            tree.expandRow(2);
            tree.setSelectionRow(3);
            assertEquals("[Small Brook]", Arrays.toString(cmp.get_selectedRivers()));
            return null;
        });
    }

    @Test
    public void sectionGraphsOfTwoSectionsAndAnAddedRun() throws Exception {
        // Rewritten before open, so the conversion picks up a stage gage at location 1.
        Files.write(new File(dir, "run.TTL").toPath(), "Example system\nExample River\n2 0 2 2 0 0 1 0\n".getBytes());
        Files.write(new File(dir, "run.STAT").toPath(), "Gage A\n0.0 0.0 110.0 0.0 0.0\n".getBytes());
        Files.write(new File(dir, "run.GAGE").toPath(), "1 2\n0.0 100.5\n1.0 102.5\n".getBytes());
        open(out);                                      // a stage gage at location 1 only
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            ctl.get_xs_table().getJTable().setRowSelectionInterval(0, 0);
            XSGraphPanel xsg = ctl.get_xs_graph();
            FWDataSource ws = draw(xsg, xsg._tree, "Water Surface", xsg._displayFrms);
            // Series 1 holds the gage's observed stages.
            assertY(ws, 1, 100.5, 102.5);                                  // observed
            ws.setMultiViewFile(new File(dir, "other.out"));               // View > Add Output, a set never converted
            // Redrawing with the added set puts its water surface in series 0.
            ws.doMultiViewReDo();
            assertY(ws, 0, 101, 103);

            // With both sections selected, series 1 now belongs to location 2, which has no gage.
            ctl.get_xs_table().getJTable().setRowSelectionInterval(0, 1); // the second has no gage
            assertY(ws, 1, 96, 98);
            // The rating curve gives location 2's stages, 96 and 98, at 0 and 1 h.
            FWDataSource rc = draw(xsg, xsg._tree, "Rating Curve", xsg._displayFrms);
            assertY(rc, 1, 96, 98);                                        // H at location 2, 0 and 1 h
            FWDataSource mn = draw(xsg, xsg._tree, "Roughness", xsg._displayFrms);
            mn.setMultiViewFile(out);
            mn.doMultiViewReDo();
            assertEquals(3, mn.get_table_model().getColumnCount());         // time and one per section
            // Row 1, column 2 is the second section's roughness, shown with four decimals.
            assertEquals("0.0350", mn.get_table_model().getValueAt(1, 2));
            return null;
        });
    }

    @Test
    public void fixedScaleOfTopographyHoldsWhenAnotherSectionIsChosen() throws Exception {
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            ctl.get_xs_table().getJTable().setRowSelectionInterval(0, 0);
            XSGraphPanel xsg = ctl.get_xs_graph();
            FWDataSource top = draw(xsg, xsg._tree, "XSection Plot", xsg._displayFrms);
            ((FWDisplayFrm) xsg._displayFrms.get(top))._fixedMenu.doClick();   // Options > Fixed Scale
            // The axis range is read right after Fixed Scale is switched on.
            double min = top.get_chart_props().get_xaxis_min(), max = top.get_chart_props().get_xaxis_max();
            // The range spans zero, with stations on both sides of it.
            assertTrue(min < 0 && max > 0);
            ctl.get_xs_table().getJTable().setRowSelectionInterval(1, 1);
            // A delta of 0 demands the same limits after another section is chosen.
            assertEquals(min, top.get_chart_props().get_xaxis_min(), 0);
            assertEquals(max, top.get_chart_props().get_xaxis_max(), 0);
            return null;
        });
    }

    @Test
    public void openingAnotherSetClearsTheChosenTimes() throws Exception {
        open(out);
        edt(() -> { ctl.get_tm_table().getJTable().setRowSelectionInterval(1, 1); return null; });
        // Read on the test thread once the selection job has finished.
        assertEquals(1, ctl.get_selectedTimes().length);
        open(new File(dir, "tribs.out"));
        // Opening another set clears the selection in both the time table and the controller.
        assertEquals(0, ctl.get_tm_table().getJTable().getSelectedRowCount());
        assertEquals(0, ctl.get_selectedTimes().length);
    }

    // ---- rules and error paths of the conversion and the load ----

    @Test
    public void missingSiblingFileLeavesTheViewerAsItWas() throws Exception {
        // Without the gage file the conversion fails.
        new File(dir, "run.GAGE").delete();             // conversion fails: nothing shown, .VER not set
        open(out);
        assertNull(ctl.get_fldwavFile());
        // Neither the version marker nor the converted files are written.
        assertFalse(new File(dir, "run.VER").exists());
        assertFalse(new File(dir, "run.TTH").exists());

        // An empty gage file lets the conversion pass.
        new File(dir, "run.GAGE").createNewFile();
        new File(dir, "run.DIST").delete();             // converted, but the load fails
        open(out);
        assertNull(ctl.get_fldwavFile());
        // The version marker shows the conversion ran even though the load failed.
        assertEquals("1.1", read("run.VER"));

        // Puts the distance file back from the resources.
        Files.copy(getClass().getResourceAsStream("/output/run.DIST"), new File(dir, "run.DIST").toPath());
        new File(dir, "run.USBD").renameTo(new File(dir, "run.USDY"));   // .USDY stands in for .USBD
        open(out);
        // This time the load succeeds.
        assertEquals(out, ctl.get_fldwavFile());
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            // The upstream boundary is read from the renamed file with the same values as before.
            assertY(find(fldat, RiverGraphPanel.class).getDataSrc(FWConstants.BOUNDARY_US), 0, 0.1, 0.5);
            return null;
        });
    }

    @Test
    public void versionOneOneSkipsTheConversion() throws Exception {
        // With the marker already at 1.1, open does not convert.
        Files.write(new File(dir, "run.VER").toPath(), "1.1".getBytes());
        open(out);                                      // not converted, so .KPL and .PEAK are missing
        // The load then fails and nothing is shown.
        assertNull(ctl.get_fldwavFile());
        assertFalse(new File(dir, "run.TTH").exists());

        // A marker of 1.0 makes open convert again and then load.
        Files.write(new File(dir, "run.VER").toPath(), "1.0".getBytes());
        open(out);
        assertEquals(out, ctl.get_fldwavFile());
        assertTrue(new File(dir, "run.TTH").exists());
        // After converting, the marker is written back as 1.1.
        assertEquals("1.1", read("run.VER"));
    }

    @Test
    public void fileWithoutExtensionIsBackedUpAndRotated() throws Exception {
        // A file with the set's base name and no extension.
        Files.write(new File(dir, "run").toPath(), "notes".getBytes());
        // The backup folder for the run set.
        File bak = new File(System.getProperty("java.io.tmpdir"), "fldat_out/run");
        open(out);
        // Resetting the marker forces a second conversion and with it a second backup.
        Files.write(new File(dir, "run.VER").toPath(), "1.0".getBytes());   // converted and backed up again
        open(out);
        // Neither open raises a message box.
        assertEquals(Collections.emptyList(), warnings);
        // The first backup is numbered 0 and the second 1.
        assertTrue(new File(bak, "run.0.out").isFile() && new File(bak, "run.1.out").isFile());
        // The extensionless file is backed up as run.1. with its content unchanged.
        assertEquals("notes", new String(Files.readAllBytes(new File(bak, "run.1.").toPath())));
    }

    @Test
    public void nonNumberInHydraulicTableBecomesMissingValueWithWarning() throws Exception {
        Path p = out.toPath();
        List<String> lines = new ArrayList<>(Files.readAllLines(p));
        // Finds the first line starting with that prefix.
        int row = lines.indexOf(lines.stream().filter(l -> l.startsWith("   1   2       1.0      98.0")).findFirst().get());
        // Replaces the roughness value with a non-number of the same width, so the column
        // positions hold.
        lines.set(row, lines.get(row).replace("     0.035", "     *****"));    // MN, 10 columns
        Files.write(p, lines);
        open(out);
        assertEquals(out, ctl.get_fldwavFile());
        // Exactly one warning, naming the set with an upper-case .OUT extension.
        assertEquals(Arrays.asList("Invalid Data: " + new File(dir, "run").getPath() + ".OUT"), warnings);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            ctl.get_tm_table().getJTable().setRowSelectionInterval(1, 1);
            // The roughness source is taken from its graph tree node without drawing.
            FWDataSource mn = (FWDataSource) ctl.get_tm_graph()._mnNode.getUserObject();
            mn.addObserver((o, arg) -> { });                              // as the chart window does
            // The bad value at 1 h is read as -999; the 0 h value is kept.
            assertY(mn, 0, 0.035, -999);
            return null;
        });
    }

    @Test
    public void gageWithoutObservedValuesDrawsAnEmptyObservedSeries() throws Exception {
        // src/test/resources/tworiver adds a tributary whose gage has no observed times, so the
        // conversion writes run.GAGE1 but no run.GAGE2.
        Path src = Paths.get(getClass().getResource("/tworiver/run.TTL").toURI()).getParent();
        // Copies the two-river set over the working copy, replacing files of the same name.
        for (File f : src.toFile().listFiles())
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().expandRow(1);
            ctl.get_rvr_tree().setSelectionRow(2);                          // the tributary
            // Switches the location table to list gages, so row 0 is the tributary's gage.
            ctl.set_xs_view(FWOutputController.VIEW_GAGES);
            ctl.get_xs_table().getJTable().setRowSelectionInterval(0, 0);   // its gage
            XSGraphPanel xsg = ctl.get_xs_graph();
            FWDataSource obs = draw(xsg, xsg._tree, "Observed Stage Hydrograph", xsg._displayFrms);
            // With no observed times, the observed hydrograph has no rows.
            assertEquals(0, obs.get_table_model().getRowCount());
            FWDataSource ws = draw(xsg, xsg._tree, "Water Surface", xsg._displayFrms);
            assertY(ws, 0, 97, 99);
            // The water surface graph still draws, with an empty observed series.
            assertEquals(0, ws.get_chart_model().getYSeries(1).length);    // observed
            return null;
        });
    }

    @Test
    public void shortHydraulicFileLeavesItsMissingTimesBlank() throws Exception {
        // The hydraulic file holds values for 0 h only.
        Files.write(new File(dir, "run.HFCST").toPath(), "101.0 96.0\n".getBytes());   // 0 h only
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            ctl.get_tm_table().getJTable().setRowSelectionInterval(0, 1);
            TimeGraphPanel tg = ctl.get_tm_graph();
            FWDataSource ds = draw(tg, tg._tree, "Water Surface", tg._displayFrms);
            assertY(ds, 0, 101, 96);
            // With no values given, the 1 h series must be empty.
            assertY(ds, 1);                                                // 1 h: blank, not zeros
            // The missing time's table cell is null, not zero.
            assertNull(ds.get_table_model().getValueAt(0, 4));
            return null;
        });
        // An empty file, and a deleted marker so the set converts again.
        Files.write(new File(dir, "run.HFCST").toPath(), new byte[0]);          // no time at all
        new File(dir, "run.VER").delete();
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            // Only 1 h is selected, and the file has no data for it.
            ctl.get_tm_table().getJTable().setRowSelectionInterval(1, 1); // skips past the end
            FWDataSource ds = (FWDataSource) ctl.get_tm_graph()._hNode.getUserObject();
            // Series 0 is empty while the invert is still drawn.
            assertY(ds, 0);
            assertY(ds, 1, 100, 95);                                       // invert
            return null;
        });
    }

    @Test
    public void shortLineEndsTheHydraulicTable() throws Exception {
        Path p = out.toPath();
        List<String> lines = new ArrayList<>(Files.readAllLines(p));
        // Inserts a short line just before the 1 h header.
        lines.add(lines.indexOf("  TT =     1.000 HRS") - 1, "          (MI)      (FT)");   // under 127 columns
        Files.write(p, lines);
        open(out);
        // The table ends at the short line, and the load still succeeds without any warning.
        assertEquals(out, ctl.get_fldwavFile());
        assertEquals(Collections.emptyList(), warnings);
    }

    @Test
    public void downstreamStageBoundaryAddsGageZero() throws Exception {
        Files.write(new File(dir, "run.DSBD").toPath(), "2 0 10\n0.0 5\n1.0 6\n".getBytes());  // ITYDS 2, GZERO 10
        open(out);
        edt(() -> {
            ctl.get_rvr_tree().setSelectionRow(1);
            // Each stage gets the gage zero added: 5 + 10 = 15 and 6 + 10 = 16.
            assertY(find(fldat, RiverGraphPanel.class).getDataSrc(FWConstants.BOUNDARY_DS), 0, 15, 16);
            return null;
        });
    }

    // ---- helpers ----

    private void open(File f) throws Exception {
        // Passes the file directly, so no chooser appears.
        edt(() -> { fldat.openFWOutput(f); return null; });
    }

    private String read(String name) throws Exception {
        // trim drops a trailing newline, if any.
        return new String(Files.readAllBytes(new File(dir, name).toPath())).trim();
    }

    /** Selects the leaf with that label in a graph tree and presses Draw; the chart window must show. */
    private static FWDataSource draw(Container panel, JTree tree, String label, java.util.Map<?, ?> frames) {
        // getRowCount is read on each pass, so rows revealed by one expansion are expanded too.
        for (int r = 0; r < tree.getRowCount(); r++) tree.expandRow(r);
        for (int r = 0; r < tree.getRowCount(); r++) {
            Object node = tree.getPathForRow(r).getLastPathComponent();
            // Only a leaf matches, so a branch with the same label is skipped.
            if (node.toString().equals(label) && tree.getModel().isLeaf(node)) {
                tree.setSelectionRow(r);
                button(panel, "Draw").doClick();
                // The node's user object is the data source, which keys the panel's chart windows.
                FWDataSource ds = (FWDataSource) ((javax.swing.tree.DefaultMutableTreeNode) node).getUserObject();
                assertTrue(((FWDisplayFrm) frames.get(ds)).isShowing());
                return ds;
            }
        }
        // Fails the test when no leaf carries that label.
        throw new AssertionError("no graph " + label);
    }

    private static void assertY(FWDataSource ds, int series, double... y) {
        // Lengths must match and each value must be within 1e-4.
        assertArrayEquals(y, ds.get_chart_model().getYSeries(series), 1e-4);
    }

    private static BufferedImage paint(FWDisplayFrm frm) {
        // Sized like the on-screen chart, which must already be laid out with a nonzero size.
        BufferedImage img = new BufferedImage(frm._chart.getWidth(), frm._chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        frm._chart.paint(img.getGraphics());
        return img;
    }

    private static boolean same(BufferedImage a, BufferedImage b) {
        // Walks a's size, so both images are expected to match in size.
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    private static JButton button(Container c, String text) {
        // Returns the first button in depth-first order whose text matches exactly.
        for (JButton b : all(c, JButton.class, new ArrayList<>()))
            if (b.getText().equals(text)) return b;
        throw new AssertionError("no button " + text);
    }

    private static <T> T find(Container c, Class<T> type) {
        List<T> l = all(c, type, new ArrayList<>());
        // The first match in depth-first order, or null if there is none.
        return l.isEmpty() ? null : l.get(0);
    }

    private static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        // Depth-first, with a parent added before its children; a match is still searched inside.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) all((Container) k, type, found);
        }
        return found;
    }

    /**
     * Uses invokeAndWait, which throws if called from the event thread itself, so it must be
     * called from the test thread.
     */
    private static <T> T edt(Callable<T> job) throws Exception {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            // Catching here keeps an assertion failure from coming back wrapped; it is rethrown
            // below with its own type.
            try { result[0] = job.call(); } catch (Throwable e) { error[0] = e; }
        });
        // Errors, such as failed assertions, are rethrown as they are.
        if (error[0] instanceof Error) throw (Error) error[0];
        // Any other Throwable is an Exception here, since the job can only throw Exception.
        if (error[0] != null) throw (Exception) error[0];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
