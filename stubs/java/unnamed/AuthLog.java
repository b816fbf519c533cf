// Stand-in for the RFID reader SDK's authentication log (outside code, not served): lines go to
// logcat under the tag AuthLog.
package unnamed;

import android.util.Log;

public class AuthLog {
    public static void info(String message) {
        Log.i("AuthLog", message);
    }

    public static void info(String tag, String message) {
        Log.i("AuthLog", tag + message);
    }

    public static void error(String tag, String message) {
        Log.e("AuthLog", tag + message);
    }

    public static void timing(String tag, String message) {
        Log.i("AuthLog", tag + message);
    }

    public static void debug(String tag, String message) {
        Log.d("AuthLog", tag + ": " + message);
    }
}
