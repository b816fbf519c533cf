// Stand-in for the RFID reader SDK's encryption request (outside code, not served).
package unnamed;

public class EncryptRequest {
    public String smid;
    public String input;
    public String part1;
    public String part2;
    public int stage;

    /** Unset texts are sent empty. */
    public void finish() {
        input = input == null ? "" : input;
        part1 = part1 == null ? "" : part1;
        part2 = part2 == null ? "" : part2;
    }
}
