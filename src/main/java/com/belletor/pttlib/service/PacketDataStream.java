package com.belletor.pttlib.service;

/**
 * A cursor over a voice packet buffer. Integers use the variable-length form where values below
 * 128 take one byte; isValid() turns false once a read or write runs past the buffer.
 */
public class PacketDataStream {
    protected final byte[] data;
    protected int offset;
    protected boolean ok = true;

    public PacketDataStream(byte[] data) {
        this.data = data;
    }

    public void rewind() {
        offset = 0;
        ok = true;
    }

    public int size() {
        return offset;
    }

    public int capacity() {
        return data.length;
    }

    public boolean isValid() {
        return ok;
    }

    public int next() {
        if (offset < data.length) {
            return data[offset++] & 0xff;
        }
        ok = false;
        return 0;
    }

    private void put(long value) {
        if (offset < data.length) {
            data[offset++] = (byte) value;
        } else {
            ok = false;
        }
    }

    public void append(byte[] bytes) {
        if (offset + bytes.length <= data.length) {
            System.arraycopy(bytes, 0, data, offset, bytes.length);
            offset += bytes.length;
        } else {
            ok = false;
        }
    }

    public void dataBlock(byte[] dest, int len) {
        if (len <= data.length - offset && len <= dest.length) {
            System.arraycopy(data, offset, dest, 0, len);
            offset += len;
        } else {
            ok = false;
        }
    }

    public void writeLong(long value) {
        if (value >= 0 && value < 0x80) {
            put(value);
        } else if (value >= 0 && value < 0x4000) {
            put((value >> 8) | 0x80);
            put(value);
        } else if (value >= 0 && value < 0x200000) {
            put((value >> 16) | 0xC0);
            put(value >> 8);
            put(value);
        } else if (value >= 0 && value < 0x10000000) {
            put((value >> 24) | 0xE0);
            put(value >> 16);
            put(value >> 8);
            put(value);
        } else {
            put(0xF4);
            for (int shift = 56; shift >= 0; shift -= 8) {
                put(value >> shift);
            }
        }
    }

    public long readLong() {
        long v = next();
        if ((v & 0x80) == 0) {
            return v;
        } else if ((v & 0xC0) == 0x80) {
            return ((v & 0x3F) << 8) | next();
        } else if ((v & 0xE0) == 0xC0) {
            return ((v & 0x1F) << 16) | ((long) next() << 8) | next();
        } else if ((v & 0xF0) == 0xE0) {
            return ((v & 0x0F) << 24) | ((long) next() << 16) | ((long) next() << 8) | next();
        }
        long r = 0;
        for (int i = 0; i < 8; i++) {
            r = (r << 8) | next();
        }
        return r;
    }
}
