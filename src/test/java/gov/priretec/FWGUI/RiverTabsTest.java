/*
 * Each test opens example.fwd with the helpers imported from SystemTabsTest, selects the river's
 * node and works its tabs inside edt. It then selects node 0, so the tabs are left, and checks the
 * River getters. The checks show which widget choice becomes which stored value, and reopening the
 * node shows the stored values again.
 */
package gov.priretec.FWGUI;

import static gov.priretec.FWGUI.SystemTabsTest.*;
import static org.junit.Assert.*;

import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.FWSystem;
import gov.priretec.FloodWav.Component.River;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** A River node's tabs and the sub-tabs they open: load, edit, leave the node, the river holds the edit. */
public class RiverTabsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    FWMainGUI gui;
    River river;

    @Before
    public void setUp() throws Exception {
        gui = open(tmp, "/deck/example.fwd");
        river = gui._fldWavSystem.getMainstem();
        // Node 1 is the river, so each test starts on its River tab.
        select(gui, 1);
    }

    @After
    public void tearDown() throws Exception { close(gui); }

    @Test(timeout = 60000)
    public void riverTabsWriteEditsBackWhenLeft() throws Exception {
        edt(() -> {
            assertEquals("River", gui._tabbedPane.getTitleAt(gui._tabbedPane.getSelectedIndex()));
            JComponent basics = tab(gui, "River");
            JTextField name = at(basics, "River name", 1);
            assertEquals("Example River", name.getText());
            assertEquals(1, ((JComboBox<?>) at(basics, "Receiving river", -1)).getItemCount());
            name.setText("Renamed River");
            JTextField epqj = at(basics, "Discharge tolerance", -1);
            epqj.setText("0.2");
            JComponent parameters = tab(gui, "Parameters");
            field(parameters, "Coefficient of wind stress").setText("0.3");
            // Index 1 here is read back as Manning function 2, while index 2 of the Options list
            // is read back as mixf 2.
            find(parameters, JComboBox.class, b -> true).setSelectedIndex(1);
            JComponent options = tab(gui, "Options");
            find(options, JComboBox.class, b -> true).setSelectedIndex(2);
            button(options, "Jump moves").doClick();
            ((AbstractButton) at(options, "Kalman filter", -1)).doClick();
        });
        // Selecting another node is what writes the edits back into the river.
        select(gui, 0);
        assertEquals("Renamed River", river.getVisibleName());
        // Values are turned into text, so 0.2 typed in the field must read back as 0.2.
        assertEquals("0.2", "" + river.get_epqj());
        assertEquals("0.3", "" + river.get_cofw());
        assertEquals(2, river.get_manning_function());
        assertEquals(2, river.get_mixf());
        assertEquals(1, river.get_kftr());
    }

    @Test(timeout = 60000)
    public void tributaryTabJoinsItsReceivingRiver() throws Exception {
        // The new river is named by the next river number, _nriv + 1, as text.
        River trib = new River("" + (FWSystem._nriv + 1));
        edt(() -> {
            // what Insert River does for a tributary at the first cross section
            CrossSection xs = river.getXSectionMgr().getCrossSection(0);
            trib.setVisibleName("Trib");
            trib.set_mrv(river);
            trib.set_njun(xs);
            gui._fldWavSystem.putTributary(river, xs, trib, FWSystem._nriv + 1);
            gui.scrollTree(river, trib);
            gui._fldWavSystem.setIndexes();
        });
        // Node 3 is the tributary, whose River tab shows its receiving river.
        select(gui, 3);
        edt(() -> {
            JComponent basics = tab(gui, "River");
            JComboBox<?> mrv = at(basics, "Receiving river", -1);
            assertEquals("Example River", mrv.getSelectedItem());
            JComboBox<?> njun = at(basics, "X-section upstream", -1);
            // The junction shows by its visible name; moving it to 1.0 must move get_njun to that
            // section.
            assertEquals("0.0", njun.getSelectedItem());
            njun.setSelectedItem("1.0");
            field(basics, "Tributary angle").setText("45");
        });
        select(gui, 0);
        assertEquals("1.0", trib.get_njun().getVisibleName());
        assertEquals("45", "" + trib.get_atf());
        assertSame(river, trib.get_mrv());
    }

    @Test(timeout = 60000)
    public void riverChoicesOpenTheirSubTabs() throws Exception {
        edt(() -> {
            JComponent basics = tab(gui, "River");
            // KU 2 of the deck opens the upstream discharge table, with the deck's ST1
            JTable up = find(tab(gui, "Upstream Boundary - Discharge hydrograph"), JTable.class, t -> true);
            assertEquals("500", up.getValueAt(1, 2));
            up.setValueAt("150", 0, 2);
            // The box with six entries is the downstream boundary choice: index 1 becomes kd 1 and
            // opens the stage hydrograph tab used next.
            find(basics, JComboBox.class, b -> b.getItemCount() == 6).setSelectedIndex(1);
            JComponent down = tab(gui, "Downstream Boundary - Stage hydrograph");
            find(down, JTable.class, t -> true).setValueAt("99", 0, 2);
            field(down, "Gage correction").setText("1.5");
            // Ticking Use mud/debris flow adds the Mud/Debris Flow tab, just as Compute volume
            // losses adds Volume Losses.
            JComponent options = tab(gui, "Options");
            ((AbstractButton) at(options, "Use mud/debris flow", -1)).doClick();
            field(tab(gui, "Mud/Debris Flow"), "Unit weight").setText("90");
            ((AbstractButton) at(options, "Compute volume losses", -1)).doClick();
            JComponent losses = tab(gui, "Volume Losses");
            field(losses, "Loss/gain percentage").setText("5");
            JComboBox<?> xlos2 = at(losses, "Downstream cross section", -1);
            // There are two downstream choices, and index 1 is stored as 1.0 in xlos2.
            assertEquals(2, xlos2.getItemCount());
            xlos2.setSelectedIndex(1);
        });
        select(gui, 0);
        // Column 2 of the boundary tables holds the edited values, row 0 first.
        assertEquals("150", river.get_us_boundary().getColumn(2).get(0));
        assertEquals(1, river.get_kd());
        assertEquals("99", river.get_ds_boundary().getColumn(2).get(0));
        assertEquals("1.5", river.get_gzn());
        assertEquals(1, river.get_mud_defined());
        assertEquals("90", river.get_uw1());
        assertEquals(1, river.get_klos_defined());
        assertEquals("5", river.get_qlos());
        assertEquals("1.0", river.get_xlos2());
        // choosing a stage hydrograph upstream swaps the upstream tab
        select(gui, 1);
        edt(() -> {
            assertEquals("150", find(tab(gui, "Upstream Boundary - Discharge hydrograph"), JTable.class, t -> true).getValueAt(0, 2));
            JComponent basics = tab(gui, "River");
            // The two-entry box picks the upstream type: index 0 removes the discharge tab, adds
            // the stage tab and is stored as ku 1.
            find(basics, JComboBox.class, b -> b.getItemCount() == 2).setSelectedIndex(0);
            assertEquals(-1, gui._tabbedPane.indexOfTab("Upstream Boundary - Discharge hydrograph"));
            find(tab(gui, "Upstream Boundary - Stage hydrograph"), JTable.class, t -> true).setValueAt("101", 0, 2);
        });
        select(gui, 0);
        assertEquals(1, river.get_ku());
        // The stage table writes to the same us_boundary column that the discharge table did.
        assertEquals("101", river.get_us_boundary().getColumn(2).get(0));
        // the first choice of the list (KU 1) opens its tab too, with the river's stages
        select(gui, 1);
        edt(() -> assertEquals("101", find(tab(gui, "Upstream Boundary - Stage hydrograph"), JTable.class, t -> true).getValueAt(0, 2)));
    }
}
