/*
 * Imports four.fwd, picks Launch River and the cross sections from 0.0 to 2.0 in the export
 * options panel, and exports with File > Export. It then imports the written deck to check that
 * only that range was kept. One Dialogs object answers every import and export dialog.
 */
package gov.priretec.FWGUI;

import static org.junit.Assert.*;

import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import javax.swing.*;
import javax.swing.border.TitledBorder;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Units/Other > River Topology Export Options, then File > Export > FLDWAV file writes just that part. */
public class PartialExportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FWMainGUI gui;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> gui.dispose());
    }

    void importDeck(Dialogs d, File deck) throws Exception {
        d.when("Import FLDWAV File", Dialogs.press("Yes"));
        d.when("Select FLDWAV File", Dialogs.file(deck));
        d.run(gui, "IMPORTF");
    }

    @Test(timeout = 60000)
    public void exportsTheChosenPartOfARiver() throws Exception {
        File deck = new File(tmp.getRoot(), "four.fwd"), part = new File(tmp.getRoot(), "part.fwd");
        Files.copy(getClass().getResourceAsStream("/launch/four.fwd"), deck.toPath());
        // The window is built on the event thread only after the deck is in the temporary folder.
        SwingUtilities.invokeAndWait(() -> gui = new FWMainGUI());
        Dialogs d = new Dialogs();
        importDeck(d, deck);

        SwingUtilities.invokeAndWait(() -> {
            // The panel is found by the title of its TitledBorder.
            JPanel export = Dialogs.all(gui.getContentPane(), JPanel.class).stream()
                .filter(p -> p.getBorder() instanceof TitledBorder
                        && "River Topology Export Options".equals(((TitledBorder) p.getBorder()).getTitle()))
                .findFirst().get();
            // Boxes: river, upstream and downstream cross section; labels: the two captions, then the ditto label.
            List<JComboBox> boxes = new ArrayList<>();
            List<JLabel> labels = new ArrayList<>();
            // Every child that is not a combo box is cast to JLabel.
            for (java.awt.Component c : export.getComponents())
                if (c instanceof JComboBox) boxes.add((JComboBox) c);
                else labels.add((JLabel) c);
            boxes.get(0).setSelectedItem("Launch River");
            assertEquals("Launch River", labels.get(2).getText());
            for (JComboBox b : boxes.subList(1, 3)) {
                // Both cross section boxes hold four entries, the last being 3.0.
                assertEquals(4, b.getItemCount());
                assertEquals("3.0", b.getItemAt(3));
            }
            boxes.get(1).setSelectedItem("0.0");
            // 0.0 to 2.0 takes three of the four sections, both ends included, as the re-import
            // checks.
            boxes.get(2).setSelectedItem("2.0");
        });
        d.when("Export FLDWAV File", Dialogs.file(part));
        d.run(gui, "EXPORT");

        importDeck(d, part);
        River river = FWSystem.instance().getMainstem();
        assertEquals("Launch River", river.getVisibleName());
        // Three sections, the last named 2.0, show that the export kept both end sections and
        // dropped 3.0.
        assertEquals(3, river.getNumXS());
        assertEquals("2.0", river.getCrossSection(2).getVisibleName());
        assertEquals(Collections.emptyList(), d.unexpected);
    }
}
