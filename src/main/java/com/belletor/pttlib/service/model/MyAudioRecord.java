/*
 * Accumulates audio bytes in a fixed 216000-byte buffer and tracks the filled length in
 * payloadLength.
 */
package com.belletor.pttlib.service.model;

public class MyAudioRecord {

    public int payloadLength = 0;
    public String phoneNumber = null;
    public int bytePerFrame = 0;
    public byte[] buffer = new byte[216000];

    public void appendData(byte[] data, int dataLen) {
        // A chunk that would overflow is dropped whole, never partly: with 215990 bytes filled, a
        // 20-byte chunk would reach 216010 and is skipped.
        if (payloadLength >= buffer.length || payloadLength + dataLen > buffer.length) // 满了，就不能写入了，否则会越界
            return;

        System.arraycopy(data, 0, buffer, payloadLength, dataLen);
        payloadLength += dataLen;
    }

    public void clear(){
        // Only resets the length; old bytes stay until they are overwritten.
        payloadLength = 0;
    }

    /**
     * Copies only the filled bytes into a new record.
     */
    public MyAudioRecord clone(){

        MyAudioRecord ret = new MyAudioRecord();

        if(payloadLength > ret.buffer.length)
            return null;
        ret.payloadLength = payloadLength;
        ret.phoneNumber = phoneNumber;
        ret.bytePerFrame = bytePerFrame;

        System.arraycopy(buffer, 0, ret.buffer, 0, payloadLength);

        return ret;
    }
}
