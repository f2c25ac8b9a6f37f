// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.Message;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import javax.swing.*;

/** Menu entry and dialog for changing the Message debug, warning and status levels. */
public class DiagnosticsGUI {

    public DiagnosticsGUI() {
    }

    public void attachMainMenu(JMenu menu) {
        JMenuItem item = new JMenuItem("Diagnostics...");
        item.addActionListener(e -> showDialog(SwingUtilities.getWindowAncestor(menu.getPopupMenu().getInvoker())));
        menu.add(item);
    }

    private void showDialog(Window owner) {
        String[] outputs = { "Console", "Log file", "Function" };
        JPanel grid = new JPanel(new GridLayout(0, 4, 4, 4));
        grid.add(new JLabel("Output"));
        for (String k : Message.KIND_NAMES) grid.add(new JLabel(k + " level"));
        JSpinner[][] spin = new JSpinner[3][3];
        for (int o = 0; o < 3; o++) {
            grid.add(new JLabel(outputs[o]));
            for (int k = 0; k < 3; k++) {
                spin[k][o] = new JSpinner(new SpinnerNumberModel(Message.levels[k][o], 0, 100, 1));
                grid.add(spin[k][o]);
            }
        }
        JCheckBox debugOn = new JCheckBox("Debug messages on", Message.isDebugOn);
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.add(grid, BorderLayout.CENTER);
        panel.add(debugOn, BorderLayout.SOUTH);
        int answer = JOptionPane.showConfirmDialog(owner, panel, "Diagnostics",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) return;
        for (int o = 0; o < 3; o++)
            for (int k = 0; k < 3; k++)
                Message.setLevel(k, o, (Integer) spin[k][o].getValue());
        Message.isDebugOn = debugOn.isSelected();
    }
}
