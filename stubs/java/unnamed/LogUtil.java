// Stand-in for the RFID reader SDK's log (outside code, not served): lines go to logcat.
package unnamed;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.d("RFIDReader", message);
    }
}
