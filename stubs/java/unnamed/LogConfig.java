// Stand-in for the RFID reader SDK's log switch (outside code, not served): debug output off.
package unnamed;

public class LogConfig {
    public static boolean debug = false;
}
