// Stand-in for the RFID reader SDK's error of this kind (outside code, not served): a reader
// status code with its text.
package unnamed;

import com.bit.rfid.BasicException;

public class PCDException extends BasicException {
    public PCDException(int error, String message) {
        super(error, message);
    }
}
