package gov.priretec.FWGUI;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.*;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.*;
import javax.swing.Timer;

/** Runs a command of the editor window on the event thread and answers, by title, the modal dialogs it opens. */
class LaunchDialogs {
    final Map<String, Consumer<Window>> answers = new HashMap<>();
    /** Titles of dialogs that had no answer; they were closed. */
    final List<String> unexpected = new ArrayList<>();
    private final Map<Window, Integer> seen = new WeakHashMap<>();

    void run(FWMainGUI gui, String command) throws Exception {
        // A dialog is answered on its third sighting, once it is really up.
        Timer t = new Timer(100, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && seen.merge(w, 1, Integer::sum) == 3) {
                    Consumer<Window> a = answers.get(((Dialog) w).getTitle());
                    if (a != null) a.accept(w);
                    else { unexpected.add(((Dialog) w).getTitle()); w.dispose(); }
                }
        });
        SwingUtilities.invokeAndWait(() -> {
            t.start();
            try { gui.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, command)); } finally { t.stop(); }
        });
    }

    static <T> List<T> all(Container c, Class<T> k) {
        List<T> out = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) out.add(k.cast(x));
            if (x instanceof Container) out.addAll(all((Container) x, k));
        }
        return out;
    }

    static Consumer<Window> press(String text) {
        return w -> all(w, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
    }

    /** Picks f in a FileDialog: the plain X11 one takes it from its own first button, the GTK one on closing. */
    static Consumer<Window> file(File f) {
        return w -> {
            FileDialog d = (FileDialog) w;
            d.setDirectory(f.getParent() + File.separator);
            d.setFile(f.getName());
            List<Button> b = all(d, Button.class);
            if (b.isEmpty()) d.setVisible(false);
            else b.get(0).dispatchEvent(new ActionEvent(b.get(0), ActionEvent.ACTION_PERFORMED, b.get(0).getLabel()));
        };
    }
}
