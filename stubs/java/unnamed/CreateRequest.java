// Stand-in for the RFID reader SDK's authentication-session request (outside code, not served).
package unnamed;

public class CreateRequest {
    public String data;
    public String uid;
    public String input;
    public int stage;

    /** Unset texts are sent empty. */
    public void prepare() {
        data = data == null ? "" : data;
        uid = uid == null ? "" : uid;
    }

    public void finish() {
        input = input == null ? "" : input;
    }
}
