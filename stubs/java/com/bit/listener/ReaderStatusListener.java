// Stand-in for the RFID reader SDK's connection listener (outside code, not served).
package com.bit.listener;

public interface ReaderStatusListener {
    void readerConnectted();

    void readerDisconnected();
}
