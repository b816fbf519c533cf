package com.belletor.pttlib.service;

/**
 * Reads a received voice packet: [type][session][sequence][length header][opus frames].
 */
public class PacketReader extends PacketDataStream {

    public PacketReader(byte[] data) {
        super(data);
    }

    public void skip(int count) {
        offset = Math.min(offset + count, data.length);
    }

    /** Marks the packet as the payload to hand on: the decoder reads it again from its first byte. */
    public void markPayload() {
        rewind();
    }

    /** Length of the marked packet. */
    public int readableLength() {
        return data.length;
    }

    public void readBytes(byte[] dest, int len) {
        dataBlock(dest, len);
    }
}
