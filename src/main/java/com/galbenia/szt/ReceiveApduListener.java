package com.galbenia.szt;

/**
 * Description: receives apdu data
 */
public interface ReceiveApduListener {
    /**
     * Description: call back
     * @param array
     * @Returns
     */
    public void recieveApdu(byte[] array);
}
