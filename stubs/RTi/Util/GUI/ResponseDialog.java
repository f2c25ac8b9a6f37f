// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.*;

/**
 * Modal message dialog. (parent, message) shows an OK box; (parent, title, message, flags)
 * shows a Yes and/or No button per flags. The dialog is shown by the constructor and
 * response() gives the button pressed (closing the window counts as NO when NO is offered).
 */
public class ResponseDialog extends JDialog {
    public static final int YES = 1;
    public static final int NO = 2;
    private static final int OK = 4;
    static String frameTitle = "";

    private int response;

    public ResponseDialog(Frame parent, String message) {
        this(parent, frameTitle, message, OK);
    }

    public ResponseDialog(Frame parent, String title, String message, int flags) {
        super(parent, title, true);
        if ((flags & (YES | NO)) == 0) flags = OK;
        response = (flags & NO) != 0 ? NO : (flags & OK) != 0 ? OK : YES;
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setOpaque(false);
        text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        if ((flags & YES) != 0) buttons.add(button("Yes", YES));
        if ((flags & NO) != 0) buttons.add(button("No", NO));
        if ((flags & OK) != 0) buttons.add(button("OK", OK));
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private JButton button(String label, int value) {
        JButton b = new JButton(label);
        b.addActionListener(e -> { response = value; dispose(); });
        return b;
    }

    public int response() {
        return response;
    }

    /** Title used by dialogs created without one. */
    public static void setFrameTitle(String title) {
        frameTitle = title == null ? "" : title;
    }
}
