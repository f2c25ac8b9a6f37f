/*
 * Imports HEC-2 deck files and HEC-RAS geometry files into a system from newSystem() and checks
 * the resulting rivers, cross sections and junctions as text. resource copies each input out of
 * the classpath into a per-test temporary folder, so the import reads a real file path. sections
 * renders a river as one line per cross section, so a whole river compares in one assertion. The
 * last test edits the RAS text to remove one reach and expects the import to reject the junction
 * left behind.
 */
package gov.priretec.FloodWav.Component;

import static gov.priretec.FloodWav.Component.DeckImportExportTest.newSystem;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HEC-2 deck and HEC-RAS geometry import, called as FWMainGUI's handlers call them. */
public class HecImportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies the classpath resource /deck/name into this test's temporary folder and returns the
     * copy. Files.copy refuses an existing target, so a name can be copied only once per test.
     */
    File resource(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.copy(getClass().getResourceAsStream("/deck/" + name), f.toPath());
        return f;
    }

    /** name xt banks stations/elevations of each cross section of a river, in river order. */
    static String sections(River r) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < r.getNumXS(); i++) {
            CrossSection xs = r.getCrossSection(i);
            Table es = xs.get_elev_station();
            // A section with no elevation-station table prints "-". Otherwise its two columns
            // print back to back through their toString, as in [0.0, 100.0, 200.0, 300.0][110.0,
            // 100.0, 100.0, 110.0].
            sb.append(xs.getVisibleName()).append(' ').append(xs.get_xt()).append(' ').append(xs.get_stchl())
              .append('/').append(xs.get_stchr()).append(' ').append(es == null ? "-" : es.getColumn(0) + "" + es.getColumn(1))
              .append('\n');
        }
        return sb.toString();
    }

    @Test
    public void hec2DeckImport() throws Exception {
        FWSystem sys = newSystem();
        sys.readHECDeck(resource("example.hec2").getPath(), true);
        Vector rivers = sys.getRivers();
        assertEquals(2, rivers.size());
        // The tributary is taken from index 1 of the river list, while the mainstem comes from
        // getMainstem rather than from a list index.
        River main = sys.getMainstem(), trib = (River) rivers.get(1);
        assertEquals("2.0 0.1 100.0/200.0 [0.0, 100.0, 200.0, 300.0][111.0, 101.0, 101.0, 111.0]\n"
                   + "1.0 0.0 100.0/200.0 [0.0, 100.0, 200.0, 300.0][110.0, 100.0, 100.0, 110.0]\n", sections(main));
        assertEquals("12.0 0.05 50.0/150.0 [0.0, 50.0, 150.0, 200.0][116.0, 106.0, 106.0, 116.0]\n"
                   + "11.0 0.0 50.0/150.0 [0.0, 50.0, 150.0, 200.0][115.0, 105.0, 105.0, 115.0]\n", sections(trib));
        // assertSame checks that the tributary's junction is the mainstem's first section object
        // itself, not an equal copy of it.
        assertSame(main.getCrossSection(0), trib.get_njun());
    }

    @Test
    public void hec2CardRules() throws Exception {
        // J1 IDIR=1: XT recomputed from the last section upward. Section 1: GR over two cards, the
        // second free-format (two numbers in a field). Section 2: an X4 point merged by station.
        // Section 3: NUMST=0 takes the previous GR points and bank stations.
        FWSystem sys = newSystem();
        sys.readHECDeck(resource("rules.hec2").getPath(), true);
        // XT reads 0.15, 0.05 and 0.0 from the first listed section down, so the last section,
        // 3.0, is the zero point. Section 3.0 shows 2.0's four GR points without the 150/105 X4
        // point, and 2.0's banks 90/210. So the points carried over by NUMST=0 are those from
        // before the X4 merge.
        assertEquals("3.0 0.0 90.0/210.0 [0.0, 100.0, 200.0, 300.0][111.0, 101.0, 101.0, 111.0]\n"
                   + "2.0 0.05 90.0/210.0 [0.0, 100.0, 150.0, 200.0, 300.0][111.0, 101.0, 105.0, 101.0, 111.0]\n"
                   + "1.0 0.15 100.0/200.0 [0.0, 100.0, 200.0, 300.0, 400.0, 500.0][110.0, 100.0, 100.0, 110.0, 112.0, 114.0]\n",
                     sections(sys.getMainstem()));
    }

    @Test
    public void hecRasImport() throws Exception {
        FWSystem sys = newSystem();
        sys.readHecRasFile(resource("example.g01").getPath(), true);
        Vector rivers = sys.getRivers();
        assertEquals(2, rivers.size());
        River main = sys.getMainstem(), side = (River) rivers.get(1);
        assertEquals("Main River", main.getVisibleName());
        assertEquals("Side Creek", side.getVisibleName());
        // Values here print without decimals, unlike the HEC-2 tables above. The four mainstem
        // sections run from 300 down to 0, with XT running from 0.3 down to 0.0.
        assertEquals("300 0.3 100.0/200.0 [0, 100, 200, 300][112, 102, 102, 112]\n"
                   + "200 0.2 100.0/200.0 [0, 100, 200, 300][111, 101, 101, 111]\n"
                   + "100 0.1 100.0/200.0 [0, 100, 200, 300, 400, 500][110, 100, 100, 110, 120, 125]\n"
                   + "0 0.0 100.0/200.0 [0, 100, 200, 300][109, 99, 99, 109]\n", sections(main));
        assertEquals("50 0.05 50.0/150.0 [0, 50, 150, 200][115, 105, 105, 115]\n", sections(side));
        // The side creek joins at the mainstem's second section, the one named 200, and this is
        // checked by identity.
        assertSame(main.getCrossSection(1), side.get_njun());
        assertEquals("8", sys.get_ncs());
    }

    @Test
    public void hecRasJunctionNeedsTwoUpstreamReaches() throws Exception {
        String text = new String(Files.readAllBytes(resource("example.g01").toPath()), StandardCharsets.UTF_8);
        // Removes the first line that names Side Creek as an upstream reach, newline included, so
        // that its junction is left with one upstream reach.
        String bad = text.replaceFirst("Up River,Reach=Side Creek[^\n]*\n", "");
        // Makes sure the pattern matched; otherwise the import would run on the unchanged file and
        // fail with a misleading message.
        assertNotEquals(text, bad);
        File f = new File(tmp.getRoot(), "bad.g01");
        Files.write(f.toPath(), bad.getBytes(StandardCharsets.UTF_8));
        try {
            newSystem().readHecRasFile(f.getPath(), true);
            fail("a junction with one upstream reach was accepted");
        } catch (RuntimeException e) {
            assertEquals("Invalid junction configuration.", e.getMessage());
        }
    }
}
