// Stand-in for the RFID reader SDK's USB helper (outside code, not served): the connection to a
// USB reader the app may use, or none when the user hasn't allowed it.
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class UsbConnectionHelper {
    public static Future<UsbDeviceConnection> requestConnection(Context context, UsbDevice device) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return CompletableFuture.completedFuture(manager.hasPermission(device) ? manager.openDevice(device) : null);
    }
}
