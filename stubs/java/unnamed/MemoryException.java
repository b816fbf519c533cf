// Stand-in for the RFID reader SDK's error of this kind (outside code, not served): a reader
// status code with its text.
package unnamed;

import com.bit.rfid.BasicException;

public class MemoryException extends BasicException {
    public MemoryException(int error, String message) {
        super(error, message);
    }
}
