// Stand-in for the RFID reader SDK's administration record (outside code, not served): the
// reader's raw reply to the administration query.
package unnamed;

public class ReaderAdminInfo {
    private final byte[] reply;

    public ReaderAdminInfo(byte[] reply) {
        this.reply = reply;
    }
}
