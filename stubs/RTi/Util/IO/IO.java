// Small stand-in for the missing RTi.Util library, written from its callers.
package RTi.Util.IO;

/** Holds program-wide data. */
public class IO {
    private static String programName, programVersion;
    private static String[] programArgs;

    public static void setProgramData(String name, String version, String[] args) {
        programName = name;
        programVersion = version;
        programArgs = args;
    }
}
