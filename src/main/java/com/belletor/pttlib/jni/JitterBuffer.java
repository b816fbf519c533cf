package com.belletor.pttlib.jni;

/**
 * Loading the library in a static block means the first use of this class throws
 * UnsatisfiedLinkError if the library is missing, and later uses fail with NoClassDefFoundError.
 */
public class JitterBuffer {
        
    static {
        System.loadLibrary("jitterbuffer");
    }
    
    /**
     * Returns the native handle that every other call takes. Release it exactly once with
     * jitterBufferDestroy.
     */
    static public native long jitterBufferInit(int step_size);
    static public native void jitterBufferDestroy(long handle);
    static public native void jitterBufferTick(long handle);
    static public native void jitterBufferPut(long handle, JitterBufferPacket pkt);
    static public native int jitterBufferUpdateDelay(long handle, long user_data, long span);    
    static public native int jitterBufferGet(long handle, long data, int span,long offset);
    static public native int jitterBufferGetPointerTimestamp(long handle);
    static public native int jitterBufferCtl(long handle, int request, int[] value);
    
    static public class JitterBufferPacket {
        public byte[] data; /**< Data bytes contained in the packet */
        public int user_data;                /**< 32 bits of user data */
        public int timestamp;                /**< Timestamp of the packet in timebase unit */
        public int span;                     /**< Time covered by the packet (same units as timestamp) */
        /**
         * The type is a signed short, so 16-bit sequence numbers above 32767 show up as negative
         * values here.
         */
        public short sequence;                /**< RTP Sequence number if available (0 otherwise) */
        public int len;                      /**< Length of the packet in bytes  */
    } ;    
}
