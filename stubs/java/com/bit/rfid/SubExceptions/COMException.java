// Stand-in for the RFID reader SDK's communication error (outside code, not served): a reader
// status code with its text.
package com.bit.rfid.SubExceptions;

import com.bit.rfid.BasicException;

public class COMException extends BasicException {
    public COMException(int error, String message) {
        super(error, message);
    }
}
