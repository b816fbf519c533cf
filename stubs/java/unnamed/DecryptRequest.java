// Stand-in for the RFID reader SDK's decryption request (outside code, not served).
package unnamed;

public class DecryptRequest {
    public String smid;
    public String data;
    public String key;
    public String extra;
    public int stage;

    /** Unset texts are sent empty. */
    public void prepare() {
        data = data == null ? "" : data;
        key = key == null ? "" : key;
    }

    public void finish() {
        extra = extra == null ? "" : extra;
    }
}
