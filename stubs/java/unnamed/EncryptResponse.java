// Stand-in for the RFID reader SDK's encryption answer (outside code, not served).
package unnamed;

public class EncryptResponse {
    public int code;
    public String result;
    public String rand;
}
