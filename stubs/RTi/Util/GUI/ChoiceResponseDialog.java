// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.GUI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;
import javax.swing.*;

/** Modal choice from a list; response() is the chosen index, or -1 if cancelled. */
public class ChoiceResponseDialog extends JDialog {
    private int response = -1;

    public ChoiceResponseDialog(Frame parent, String title, String label, Vector choices, int width) {
        super(parent, title, true);
        JList list = new JList(choices);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(Math.max(1, Math.min(width, choices.size())));
        if (!choices.isEmpty()) list.setSelectedIndex(0);
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> { response = list.getSelectedIndex(); dispose(); });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        JLabel text = new JLabel(label);
        text.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(text, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public int response() {
        return response;
    }
}
