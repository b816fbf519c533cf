// Stand-in for the RFID reader SDK's authentication-session answer (outside code, not served).
package unnamed;

public class CreateResponse {
    public int code;
    public String smid;
    public String rand;
}
