// Stand-in for the RFID reader SDK's decryption answer (outside code, not served).
package unnamed;

public class DecryptResponse {
    public int code;
    public String result;
    public String rand;
}
