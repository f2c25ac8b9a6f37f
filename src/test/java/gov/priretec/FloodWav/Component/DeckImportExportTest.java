/*
 * Tests reading and writing FLDWAV decks and segments through FWSystem without the window, calling
 * it the way the window's import and export handlers do. Every read starts from newSystem, which
 * clears the shared "System" instance so the parse begins empty. Decks come from test resources
 * copied into a temporary folder, or are derived from them by string replacement and saved with
 * write. dump and levees render rivers, cross sections and levees as text, so a round trip is
 * checked by comparing that text before export and after reading the export back. In these tests,
 * createDeck's second argument is 0 when writing a deck and 1 when writing a segment, which
 * readFLDWAVSegment reads back.
 */
package gov.priretec.FloodWav.Component;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FLDWAV input deck and segment import/export, called as FWMainGUI's handlers call them. */
public class DeckImportExportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** What each import handler does first: drop the current system and make a new one. */
    static FWSystem newSystem() throws Exception {
        // Clearing the shared instance first makes the next instance call return a fresh system,
        // so values cannot leak from an earlier test.
        FWSystem.instance("System").clearInstance();
        return FWSystem.instance("System");
    }

    File resource(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Without REPLACE_EXISTING, copying the same name twice in one test throws
        // FileAlreadyExistsException.
        Files.copy(getClass().getResourceAsStream("/deck/" + name), f.toPath());
        return f;
    }

    File write(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Files.write truncates an existing file, so tests can rewrite the same name.
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static FWSystem readDeck(File f) throws Exception {
        FWSystem sys = newSystem();
        sys.readFLDWAVDeck(f.getPath(), true);
        return sys;
    }

    /** Rivers in system order with their junction, cross sections and values; the segment lacks the "full" ones. */
    static String dump(FWSystem sys, boolean full) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object o : sys.getRivers()) {
            River r = (River) o;
            sb.append(r.getVisibleName()).append(" ku=").append(r.get_ku()).append(" kd=").append(r.get_kd())
              .append(" at=").append(r.get_njun() == null ? "-" : r.get_njun().getVisibleName())
              .append(full ? " st1=" + r.get_us_boundary().getColumn(2) : "").append('\n');
            for (int i = 0; i < r.getNumXS(); i++) {
                CrossSection xs = r.getCrossSection(i);
                sb.append(' ').append(xs.getVisibleName()).append(" xt=").append(xs.get_xt())
                  .append(" dxm=").append(xs.get_dxm()).append(" krcht=").append(xs.get_krcht())
                  .append(" flst=").append(xs.get_flst()).append(" hs=").append(xs.get_hs())
                  .append(" bs=").append(xs.get_bs()).append(" bss=").append(xs.get_bss())
                  .append(" fkec=").append(xs.get_fkec()).append(" cm=").append(xs.get_cm())
                  .append(" gage=").append(xs.getStation() == null ? "-" : xs.getStation().get_stname())
                  .append(full ? " ydi=" + xs.get_ydi() + " qdi=" + xs.get_qdi() : "").append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Vectors from the getters equal these lists when the elements match in order, since
     * List.equals compares element by element.
     */
    static List<?> list(Object... v) { return Arrays.asList(v); }

    @Test
    public void deckImportThenExportReadsBackTheSame() throws Exception {
        FWSystem sys = readDeck(resource("tworiver.fwd"));
        Vector rivers = sys.getRivers();
        River main = (River) rivers.get(0), trib = (River) rivers.get(1);
        assertEquals(2, rivers.size());
        assertEquals("Side Creek", trib.getVisibleName());
        // The tributary's junction is the mainstem's own cross-section object, not a copy.
        assertSame(main.getCrossSection(1), trib.get_njun());
        assertEquals(list("95", "105"), main.getCrossSection(2).get_hs());
        assertEquals(list("0.04", "0.06"), trib.getCrossSection(0).get_cm());
        assertEquals(list("102", "104", "102"), trib.get_us_boundary().getColumn(2));

        File out = new File(tmp.getRoot(), "out.fwd");
        sys.createDeck(out.getPath(), 0);
        FWSystem back = readDeck(out);
        // With full set, the upstream boundary stage and initial conditions are compared as well.
        assertEquals(dump(sys, true), dump(back, true));
        assertEquals(sys.get_msg(), back.get_msg());
        // The message is compared with a literal because dump does not include it.
        assertEquals("Two river system", back.get_message());
    }

    /**
     * A part of the mainstem that holds the tributary's junction exports the tributary too. A part
     * starting mid-river numbers its cross sections (junction, gage, roughness reaches, debug range)
     * from its own start, and leaves out the roughness reach at 0.0.
     */
    @Test
    public void partialExportCountsTheTributaryInside() throws Exception {
        File deck = resource("tworiver.fwd");
        FWSystem sys = readDeck(deck);
        River main = sys.getMainstem();
        // Cross sections 0 to 2 span the whole mainstem, so the exported part must match the full
        // system.
        sys.set_exportPointRiver(main.getVisibleName());
        sys.set_exportPointUpXS(main.getCrossSection(0).getVisibleName());
        sys.set_exportPointDownXS(main.getCrossSection(2).getVisibleName());
        File out = new File(tmp.getRoot(), "part.fwd");
        sys.createDeck(out.getPath(), 0);
        assertEquals(dump(sys, true), dump(readDeck(out), true));

        // Reread because the first export set the export points on sys.
        sys = readDeck(deck);
        sys.set_exportPointRiver(main.getVisibleName());
        sys.set_exportPointUpXS("0.5");
        sys.set_exportPointDownXS("1.0");
        // replaceFirst drops the first line containing " 0.0 ", the mainstem's cross section 0.0
        // that lies outside the part, leaving the tributary's 0.0 line in place.
        String part = dump(sys, true).replaceFirst(" 0\\.0 .*\n", "");
        sys.createDeck(out.getPath(), 0);
        FWSystem back = readDeck(out);
        assertEquals(part, dump(back, true));
        // NPT2 reads "2" once the range is counted from the part's own start.
        assertEquals("2", back.getMainstem().get_npt2());
    }

    /** Each levee: its river and cross section, HWLV, and where it drains (a pond, or a river's cross section). */
    static String levees(FWSystem sys) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object o : sys.getRivers())
            for (int i = 0; i < ((River) o).getNumXS(); i++) {
                CrossSection xs = ((River) o).getCrossSection(i);
                for (Levee l : new Levee[] { xs.getLeveeRight(), xs.getLeveeLeft() })
                    if (l != null) sb.append(((River) o).getVisibleName()).append(' ').append(xs.get_xt())
                        .append(' ').append(l.get_hwlv()).append(" to ").append(l.getFlowTo() != Levee.TO_RIVER ? "pond"
                            : ((River) sys.getNode(FWComponent.RIVER, l.get_njto())).getCrossSection(l.get_nito()).get_xt()).append('\n');
            }
        return sb.toString();
    }

    /** A part's levees keep their cross sections, NLEV counts those the part holds, a tributary's included. */
    @Test
    public void partialExportKeepsTheLevees() throws Exception {
        // Card and data-group headers are padded to 10-column fields.
        String card = "NJFM      NIFM      NJTO      NITO\n", lv = "HWLV      WCLV      TFLV      BLVMX     HFLV      HLVMN     SLV\n";
        // The first replacement puts three NJFM/NIFM/NJTO/NITO levee cards in place of the zero
        // count; the second inserts three HWLV groups, a pond and its area table before NGS.
        String deck = read(resource("tworiver.fwd"))
            .replace("0         1         0\nNBT", "3         1         0\n"
                + card + "1         2         1         0\n" + card + "1         3         1         2\n" + card + "2         1         1         0\nNBT")
            .replace("NGS ", lv + "108       3.0       0         0         0         0         0\n" + lv + "109       3.0       0         0         0         0         0\n"
                + lv + "110       3.0       0         0         0         0         0\nHPOND\n95\nSAPOND\n0         1         2         3         4         5         6         7\n"
                + "HSAP\n90        91        92        93        94        95        96        97\nNGS ");
        FWSystem sys = readDeck(write("levees.fwd", deck));
        String all = "Main River 0.5 108 to pond\nMain River 1.0 109 to 0.5\nSide Creek 0.0 110 to pond\n";
        assertEquals(all, levees(sys));
        File out = new File(tmp.getRoot(), "part.fwd");
        // Each row gives the part's upper and lower cross sections, the levees expected after
        // export, and the expected NLEV.
        String[][] parts = { { "0.5", "1.0", all, "3" }, { "0.0", "0.5", "Main River 0.5 108 to pond\n", "1" } };
        for (String[] part : parts) {
            // Each part is exported from a freshly read system, so export points set for one part
            // do not carry over.
            sys = readDeck(write("levees.fwd", deck));
            sys.set_exportPointRiver(sys.getMainstem().getVisibleName());
            sys.set_exportPointUpXS(part[0]);
            sys.set_exportPointDownXS(part[1]);
            sys.createDeck(out.getPath(), 0);
            FWSystem back = readDeck(out);
            assertEquals(part[2], levees(back));
            assertEquals(Integer.parseInt(part[3]), back.get_nlev());
        }
    }

    @Test
    public void segmentExportThenImport() throws Exception {
        FWSystem sys = readDeck(resource("tworiver.fwd"));
        String imported = dump(sys, false);
        File seg = new File(tmp.getRoot(), "out.fws");
        // 1 writes a segment, which by the dump(…, false) comparison lacks the boundary and
        // initial values.
        sys.createDeck(seg.getPath(), 1);

        FWSystem back = newSystem();
        back.readFLDWAVSegment(seg.getPath(), true);
        assertEquals(imported, dump(back, false));
        File seg2 = new File(tmp.getRoot(), "again.fws");
        back.createDeck(seg2.getPath(), 1);
        // A second export must match the first exactly, so reading a segment loses nothing that
        // writing needs.
        assertEquals(read(seg), read(seg2));
    }

    /** A tributary just inserted, with no cross sections yet: the segment is still written to its end. */
    @Test
    public void segmentExportWithARiverWithoutCrossSections() throws Exception {
        FWSystem sys = readDeck(resource("example.fwd"));
        River main = sys.getMainstem();
        CrossSection xs = main.getCrossSection(0);
        // One past the static river count numbers the new river.
        River trib = new River("" + (FWSystem._nriv + 1));   // what Insert River does
        trib.setVisibleName("Trib");
        trib.set_mrv(main);
        trib.set_njun(xs);
        sys.putTributary(main, xs, trib, FWSystem._nriv + 1);
        // Indexes are rebuilt after the insert and before export.
        sys.setIndexes();
        File seg = new File(tmp.getRoot(), "out.fws");
        sys.createDeck(seg.getPath(), 1);
        // The segment ends with the river names, so the export was not cut short at the empty
        // tributary.
        assertTrue(read(seg).endsWith("Example River\nTrib\n"));
    }

    @Test
    public void deckMessageAndEom() throws Exception {
        FWSystem sys = readDeck(resource("rules.fwd"));
        assertEquals(list("Free-format rules: wrapped groups, extra tokens, KFLP above 2", "second message line"),
            sys.get_msg());

        // Deleting "EOM\n" leaves the rest of the deck intact.
        String noEom = read(resource("example.fwd")).replace("EOM\n", "");
        try {
            readDeck(write("noeom.fwd", noEom));
            fail("a deck without EOM was read");
        } catch (Exception e) {
            // Only the prefix is checked, so the text after "EOM not found" may vary.
            assertTrue(e.getMessage(), e.getMessage().startsWith("EOM not found"));
        }
    }

    @Test
    public void deckFreeFormatGroups() throws Exception {
        FWSystem sys = readDeck(resource("rules.fwd"));
        // DG1 wrapped over two lines; the extra token in DG3 does not shift DG4
        assertEquals("1", sys.get_dthyd());
        assertEquals(0, sys.get_kpres());
        assertEquals("2", sys.get_ncs());
        // KFLP 3 is kept as 2 with 3 conveyance points
        assertEquals(2, sys.get_kflp());
        assertEquals("3", sys.get_kflp_value());
        River main = sys.getMainstem();
        assertEquals(list("100", "105", "110"), main.getCrossSection(0).get_hkc());
        assertEquals(list("0", "40", "180"), main.getCrossSection(1).get_qkc());
        assertEquals(list("0.035", "0.05"), main.getCrossSection(0).get_cm());
        // the rest of the gage line is the station name; an empty first name gets a default
        assertEquals("Lower Gage Station", main.getCrossSection(1).getStation().get_stname());
        assertEquals("Unnamed MainStem", main.getVisibleName());
        assertEquals("Rules system", sys.get_message());
    }

    @Test
    public void leveesAndPondRoundTrip() throws Exception {
        FWSystem sys = readDeck(resource("levee.fwd"));
        File out = new File(tmp.getRoot(), "out.fwd");
        sys.createDeck(out.getPath(), 0);
        // The same checks run on the parsed system and on its re-read export.
        for (FWSystem s : new FWSystem[] { sys, readDeck(out) }) {
            CrossSection xs = s.getMainstem().getCrossSection(0);
            assertEquals("108", xs.getLeveeRight().get_hwlv());
            assertEquals("109", xs.getLeveeLeft().get_hwlv());
            assertEquals("1", xs.getLeveeLeft().get_hplv());
            assertNull(s.getMainstem().getCrossSection(1).getLeveeRight());
            assertEquals(1, s.getPonds().size());
            Pond p = (Pond) s.getPonds().get(0);
            assertEquals("95", p.get_hpond());
            assertEquals(list("90", "91", "92", "93", "94", "95", "96", "97"), p.get_hsap());
        }
    }

    @Test
    public void perRiverGroupsOfOnlySomeRivers() throws Exception {
        // only the tributary has MIXF=5 (DG15 KLPI) and KLOS=1 (DG17): each value belongs to it
        String text = read(resource("tworiver.fwd"));
        String mixf = "MIXF      MUD       KFTR      KLOS\n0         0         0         0\n";
        // The second of the two identical MIXF groups is the tributary's; only that one gets MIXF
        // 5, KLOS 1 and their KLPI and loss groups.
        String deck = text.replace(mixf + mixf, mixf + "MIXF      MUD       KFTR      KLOS\n5         0         0         1\n"
            + "KLPI\n3\nXLOS1     XLOS2     QLOS      ALOS\n0.1       0.3       5         0\n");
        // Guards against a replacement that silently matched nothing.
        assertNotEquals(text, deck);
        FWSystem sys = readDeck(write("some.fwd", deck));
        File out = new File(tmp.getRoot(), "out.fwd"), seg = new File(tmp.getRoot(), "out.fws");
        sys.createDeck(out.getPath(), 0);
        sys.createDeck(seg.getPath(), 1);
        FWSystem fromSegment = newSystem();
        fromSegment.readFLDWAVSegment(seg.getPath(), true);
        // A deck export and a segment export must both keep the values with the tributary and
        // leave the mainstem's XLOS1 null.
        for (FWSystem s : new FWSystem[] { sys, readDeck(out), fromSegment }) {
            River trib = (River) s.getRivers().get(1);
            assertEquals("3", trib.get_klpi());
            assertEquals("0.1", trib.get_xlos1());
            assertEquals("5", trib.get_qlos());
            assertNull(s.getMainstem().get_xlos1());
            assertEquals(list("102", "112"), trib.getCrossSection(1).get_hs());
        }
    }

    @Test
    public void segmentGroupErrors() throws Exception {
        FWSystem sys = readDeck(resource("example.fwd"));
        File seg = new File(tmp.getRoot(), "ok.fws");
        sys.createDeck(seg.getPath(), 1);
        String text = read(seg);
        // Each case breaks a valid segment in one place and gives the error text expected for it.
        String[][] cases = {
            { text.replace("EOM\n", ""), "Missing EOM" },
            { text.replace("      0.01       0.8", "      0.01"), "Bad Item Count, Data Group 1" },
            { text.replace("         1         1         0         1\n", "         1         1         0\n"),
              "Bad Item Count, Data Group 3" },
            { text.replace("        95       105\n", "        95       105       115\n"), "Bad Item Count, Data Group 79" },
        };
        for (String[] c : cases) {
            // A replacement that matched nothing would leave the segment valid, so such a case is
            // rejected.
            assertNotEquals("case not applied: " + c[1], text, c[0]);
            File bad = write("bad.fws", c[0]);
            try {
                newSystem().readFLDWAVSegment(bad.getPath(), true);
                fail("no error for " + c[1]);
            } catch (Exception e) {
                // The message is the file's path, ": ", then the error text, with nothing more.
                assertEquals(bad.getPath() + ": " + c[1], e.getMessage());
            }
        }
    }
}
