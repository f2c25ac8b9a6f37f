// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.GUI;

import java.awt.*;

/** Layout helpers. */
public class GUI {

    public static void addComponent(Container c, Component comp, int gridx, int gridy,
            int width, int height, int weightx, int weighty, int fill, int anchor) {
        addComponent(c, comp, gridx, gridy, width, height, weightx, weighty, 0, 0, 0, 0, fill, anchor);
    }

    /** Adds comp to c with GridBagConstraints (c gets a GridBagLayout if it has none). */
    public static void addComponent(Container c, Component comp, int gridx, int gridy,
            int width, int height, int weightx, int weighty,
            int top, int left, int bottom, int right, int fill, int anchor) {
        if (!(c.getLayout() instanceof GridBagLayout)) c.setLayout(new GridBagLayout());
        c.add(comp, new GridBagConstraints(gridx, gridy, width, height, weightx, weighty,
                anchor, fill, new Insets(top, left, bottom, right), 0, 0));
    }

    /** Centres the window on the screen. */
    public static void center(Window w) {
        w.setLocationRelativeTo(null);
    }
}
