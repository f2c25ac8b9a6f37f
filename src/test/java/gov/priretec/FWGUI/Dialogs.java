package gov.priretec.FWGUI;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import javax.swing.*;

/** Answers, by title and in order, the windows a handler of the editor window opens, from the test thread. */
class Dialogs {
    /**
     * Each step is a pair of window title and answer, kept in the order they were queued.
     */
    final List<Object[]> steps = new ArrayList<>();
    /** Titles of dialogs still showing when a handler returned, unanswered; they were closed. */
    final List<String> unexpected = new ArrayList<>();

    /** Queues an answer for the next showing window with this title. */
    void when(String title, Consumer<Window> answer) {
        steps.add(new Object[] {title, answer});
    }

    /** Runs a command of the editor window as its menu items and buttons do. */
    void run(FWMainGUI gui, String command) throws Exception {
        run(() -> gui.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** Runs action on the event thread, answers the queued windows in order, and never leaves one open. */
    @SuppressWarnings("unchecked")
    void run(Runnable action) throws Exception {
        // The queue is copied and then cleared, so answers meant for this run never carry over to
        // the next one.
        List<Object[]> todo = new ArrayList<>(steps);
        steps.clear();
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] err = {null};
        // invokeLater is used because a modal dialog blocks the handler, and the test thread must
        // stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            try { action.run(); } catch (Throwable t) { err[0] = t; } finally { done.countDown(); }
        });
        try {
            for (Object[] st : todo) {
                Window w = dialog((String) st[0]);
                // This gives a window that has just appeared time to settle before it is driven.
                Thread.sleep(200);
                SwingUtilities.invokeAndWait(() -> ((Consumer<Window>) st[1]).accept(w));
                // Waiting for the close means the next step with the same title finds the next
                // window, not this one.
                gone(w);
            }
            assertTrue("handler did not return", done.await(30, TimeUnit.SECONDS));
            // Dialogs still open after the handler returns are recorded as unexpected and closed.
            SwingUtilities.invokeAndWait(() -> {
                for (Window x : Window.getWindows())
                    if (x instanceof Dialog && x.isShowing()) { unexpected.add(title(x)); x.dispose(); }
            });
        } finally {
            // If the handler never returned, every dialog is closed later so that its blocked call
            // can finish.
            if (done.getCount() > 0) SwingUtilities.invokeLater(() -> {
                for (Window x : Window.getWindows()) if (x instanceof Dialog) x.dispose();
            });
        }
        // A handler's failure is rethrown only after the windows have been dealt with.
        if (err[0] != null) throw new AssertionError(err[0]);
    }

    static String title(Window w) {
        return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
    }

    /** Waits for a showing window with this title. */
    static Window dialog(String title) throws InterruptedException {
        // This polls every 50 ms and fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) if (w.isShowing() && title.equals(title(w))) return w;
            assertTrue("no window " + title, System.currentTimeMillis() < end);
        }
    }

    /** Waits until w is closed and the event thread has done what closing it set going. */
    static void gone(Window w) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; w.isShowing(); Thread.sleep(50))
            assertTrue("still open " + title(w), System.currentTimeMillis() < end);
        // An empty task drains whatever events the close queued before this returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T> List<T> all(Container c, Class<T> k) {
        List<T> out = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) out.add(k.cast(x));
            // The search is depth first; a matching container is searched as well.
            if (x instanceof Container) out.addAll(all((Container) x, k));
        }
        return out;
    }

    static Consumer<Window> press(String text) {
        return w -> {
            for (AbstractButton b : all(w, AbstractButton.class))
                if (text.equals(b.getText())) { b.doClick(); return; }
            // AWT Buttons have no doClick, so the action event is dispatched to them directly.
            for (Button b : all(w, Button.class))
                if (text.equals(b.getLabel())) { b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, text)); return; }
            fail("no button " + text);
        };
    }

    /** Picks f in an AWT FileDialog, or null to cancel it (the GTK peer has no AWT buttons, the X peer has). */
    static Consumer<Window> file(File f) {
        return w -> {
            FileDialog d = (FileDialog) w;
            // The directory is given with a trailing separator.
            if (f != null) { d.setDirectory(f.getParent() + File.separator); d.setFile(f.getName()); }
            List<Button> b = all(d, Button.class);
            // With no AWT buttons, hiding the dialog ends it. A null file means cancel.
            if (b.isEmpty()) {
                if (f == null) d.setFile(null);
                d.setVisible(false);
            } else press(b.get(f != null ? 0 : b.size() - 1).getLabel()).accept(w);
        };
    }
}
