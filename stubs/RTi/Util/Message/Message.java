// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.Message;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Static message routing. Outputs: 0 = console stream, 1 = log file, 2 = a registered
 * function. A message goes to each output whose level for its kind is at least the message
 * level. Debug messages are written only while isDebugOn is true. Level-1 warnings are also
 * shown in a dialog once a top-level frame is set (never when headless).
 */
public class Message {
    public static boolean isDebugOn = false;

    static final int DEBUG = 0, WARNING = 1, STATUS = 2;
    static final String[] KIND_NAMES = { "Debug", "Warning", "Status" };
    /** levels[kind][output]; before configuration the console shows warnings <= 2 and status <= 1. */
    static final int[][] levels = { { 0, 0, 0 }, { 2, 0, 0 }, { 1, 0, 0 } };

    private static PrintStream console;      // output 0; null = System.err/System.out
    private static PrintWriter log;          // output 1
    private static Object functionObject;    // output 2
    private static Method function;
    private static Frame topLevel;

    public static void setDebugLevel(int output, int level) { setLevel(DEBUG, output, level); }
    public static void setWarningLevel(int output, int level) { setLevel(WARNING, output, level); }
    public static void setStatusLevel(int output, int level) { setLevel(STATUS, output, level); }

    static synchronized void setLevel(int kind, int output, int level) {
        if (output >= 0 && output < 3) levels[kind][output] = level;
    }

    /** Output 0 (console) writes to stream. */
    public static synchronized void setOutputFile(int output, PrintStream stream) {
        if (output == 0) console = stream;
    }

    /** Output 1 (log file) writes to writer. */
    public static synchronized void setOutputFile(int output, PrintWriter writer) {
        if (output == 1) log = writer;
    }

    public static PrintWriter openLogFile(String filename) throws IOException {
        return new PrintWriter(new FileWriter(filename), true);
    }

    public static synchronized void setTopLevel(Frame frame) { topLevel = frame; }

    /** Registers method(int level, String routine, String message) of object as output 2. */
    public static synchronized void setOutputFunction(int output, Object object, String method) {
        if (output != 2) return;
        functionObject = object;
        function = null;
        if (object == null || method == null) return;
        try {
            function = object.getClass().getMethod(method, int.class, String.class, String.class);
        } catch (NoSuchMethodException e) {
            try {
                function = object.getClass().getDeclaredMethod(method, int.class, String.class, String.class);
                function.setAccessible(true);
            } catch (Exception e2) {
                System.err.println("Message: no output function " + method + "(int,String,String)");
            }
        }
    }

    public static void printStatus(int level, String routine, String message) {
        print(STATUS, level, routine, message, null);
    }

    public static void printWarning(int level, String routine, String message) {
        print(WARNING, level, routine, message, null);
        if (level == 1) showDialog(routine, message);
    }

    public static void printWarning(int level, String routine, Exception e) {
        print(WARNING, level, routine, String.valueOf(e), e);
        if (level == 1) showDialog(routine, String.valueOf(e));
    }

    public static void printDebug(int level, String routine, String message) {
        if (isDebugOn) print(DEBUG, level, routine, message, null);
    }

    public static void printDebug(int level, String routine, Exception e) {
        if (isDebugOn) print(DEBUG, level, routine, stackTrace(e), e);
    }

    private static void print(int kind, int level, String routine, String message, Exception e) {
        String line = KIND_NAMES[kind] + "[" + level + "](" + routine + "): " + message;
        Object target;
        Method m;
        synchronized (Message.class) {
            if (passes(kind, 0, level)) {
                PrintStream out = console != null ? console : (kind == WARNING ? System.err : System.out);
                out.println(line);
            }
            if (log != null && passes(kind, 1, level)) {
                log.println(line);
                if (e != null && kind == WARNING) log.print(stackTrace(e));
                log.flush();
            }
            target = functionObject;
            m = passes(kind, 2, level) ? function : null;
        }
        if (m != null) {
            try {
                m.invoke(target, level, routine, message);
            } catch (Exception x) {
                System.err.println("Message: output function failed: " + x);
            }
        }
    }

    private static boolean passes(int kind, int output, int level) {
        return levels[kind][output] > 0 && level <= levels[kind][output];
    }

    private static String stackTrace(Exception e) {
        if (e == null) return "null";
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void showDialog(String routine, String message) {
        final Frame parent;
        synchronized (Message.class) { parent = topLevel; }
        if (parent == null || GraphicsEnvironment.isHeadless()) return;
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, message,
                routine == null ? "Warning" : routine, JOptionPane.WARNING_MESSAGE));
    }
}
