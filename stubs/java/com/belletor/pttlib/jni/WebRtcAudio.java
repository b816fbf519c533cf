package com.belletor.pttlib.jni;

/**
 * Stand-in for the native WebRTC noise suppression and gain control library, which is not shipped.
 * Plain pass-through: frames come back unchanged in new arrays and the gain level is kept.
 */
public class WebRtcAudio {

    public static long WebRtcNsInit(int sampleRate) {
        return 1;
    }

    public static short[] WebRtcNsProcess(long handle, short[] in) {
        return in.clone();
    }

    public static void WebRtcNsFree(long handle) {
    }

    public static long WebRtcAgcInit(int minLevel, int maxLevel, int sampleRate) {
        return 1;
    }

    public static int WebRtcAgcFun(long handle, int micLevel, short[] in, short[] out, int samples) {
        System.arraycopy(in, 0, out, 0, samples);
        return micLevel;
    }

    public static void WebRtcAgcFree(long handle) {
    }
}
