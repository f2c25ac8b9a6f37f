// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.*;

/** Modal prompt for a line of text; response() is the text, or null if cancelled. */
public class TextResponseDialog extends JDialog {
    private String response;

    public TextResponseDialog(Frame parent, String prompt) {
        this(parent, prompt, 12);
    }

    public TextResponseDialog(Frame parent, String prompt, int width) {
        super(parent, ResponseDialog.frameTitle, true);
        JTextField field = new JTextField(width);
        JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
        ok.addActionListener(e -> { response = field.getText(); dispose(); });
        field.addActionListener(e -> ok.doClick());
        cancel.addActionListener(e -> dispose());
        JPanel center = new JPanel(new FlowLayout(FlowLayout.LEFT));
        center.add(new JLabel(prompt));
        center.add(field);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public String response() {
        return response;
    }
}
