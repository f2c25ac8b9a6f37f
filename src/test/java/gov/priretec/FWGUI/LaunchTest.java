/*
 * Runs PROPS, FLDWAV and FLDVIEW through Dialogs in one test, and each launch relies on the
 * properties the first step saved. open snapshots three files of the working directory, and close
 * writes them back or deletes them, so the project root is left as it was found. Output of the
 * launched process is caught by swapping System.out, and results that arrive after a handler
 * returns are awaited with waitFor.
 */
package gov.priretec.FWGUI;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * File > Properties names the stand-ins under stubs/bin; Launch > FLDWAV and Launch > FLDVIEW start them.
 * The program writes fldat.prop and datafile in its working directory (user.dir, here the project root)
 * and starts the executables in the process's own directory, so the test runs there and puts those files
 * back as they were.
 */
public class LaunchTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final File dir = new File(System.getProperty("user.dir"));
    /**
     * Holds the bytes of each file before the test, or null for a file that did not exist, which
     * close then deletes.
     */
    final Map<String, byte[]> before = new HashMap<>();
    FWMainGUI gui;

    @Before
    public void open() throws Exception {
        for (String n : new String[] {"fldat.prop", "datafile", "fldview.log"}) {
            File f = new File(dir, n);
            before.put(n, f.exists() ? Files.readAllBytes(f.toPath()) : null);
        }
        SwingUtilities.invokeAndWait(() -> gui = new FWMainGUI());
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> gui.dispose());
        for (Map.Entry<String, byte[]> e : before.entrySet()) {
            File f = new File(dir, e.getKey());
            if (e.getValue() != null) Files.write(f.toPath(), e.getValue());
            else f.delete();
        }
    }

    /**
     * Polls ok every 50 ms and fails with the message what after about 10 s, because launched
     * processes go on after the handler has returned.
     */
    static void waitFor(String what, BooleanSupplier ok) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !ok.getAsBoolean(); Thread.sleep(50))
            assertTrue(what, System.currentTimeMillis() < end);
    }

    @Test(timeout = 60000)
    public void launchStartsTheStandInsNamedInProperties() throws Exception {
        String fldwav = new File(dir, "stubs/bin/fldwav").getPath(), fldview = new File(dir, "stubs/bin/fldview").getPath();
        // newFile creates an empty run.fwd, so the input exists, while run.out is only a path that
        // does not exist yet.
        String in = tmp.newFile("run.fwd").getPath(), out = new File(tmp.getRoot(), "run.out").getPath();
        Dialogs d = new Dialogs();
        d.when("Edit FLDAT properties", w -> {
            List<JTextField> f = Dialogs.all(w, JTextField.class);
            // The four text fields are read as executable, input, output and viewer, which is the
            // order of the lines asserted in fldat.prop.
            f.get(0).setText(fldwav); f.get(1).setText(in); f.get(2).setText(out); f.get(3).setText(fldview);
            Dialogs.press("OK").accept(w);
        });
        d.run(gui, "PROPS");
        assertEquals(Arrays.asList(fldwav, in, out, fldview), Files.readAllLines(new File(dir, "fldat.prop").toPath()));

        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(shown, true));
        try {
            d.run(gui, "FLDWAV");
            // Output arrives on another thread, so the test waits for it instead of reading the
            // buffer right after the handler returns.
            waitFor("stand-in output through StreamDirector: " + shown,
                    () -> shown.toString().contains("OUTPUT>fldwav stand-in: input exists"));
        } finally {
            System.setOut(console);
        }
        assertTrue(shown.toString(), shown.toString().contains("OUTPUT>fldwav stand-in: output " + out));
        assertTrue(shown.toString(), shown.toString().contains("Return Code : 0"));
        // datafile holds 1, then the input and output paths, one per line.
        assertEquals(Arrays.asList("1", in, out), Files.readAllLines(new File(dir, "datafile").toPath()));

        d.run(gui, "FLDVIEW");
        File log = new File(dir, "fldview.log");
        waitFor("FLDVIEW stand-in started", () -> log.exists() && log.length() > 0);
        assertTrue(new String(Files.readAllBytes(log.toPath())).startsWith("fldview stand-in: started"));
        assertEquals(Collections.emptyList(), d.unexpected);
    }
}
