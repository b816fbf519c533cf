package com.belletor.pttlib.jni;

public class OpusAudio {
	/**
	 * These codes are handed to the native calls, so they must keep the numbers the Opus C API
	 * expects. Negative results from the native calls are errors, not lengths.
	 */
	public static final int OPUS_OK                    = 0;
	public static final int OPUS_APPLICATION_VOIP          = 2048;
	public static final int OPUS_APPLICATION_RESTRICTED_LOWDELAY = 2051;
	public static final int OPUS_SET_BITRATE_REQUEST   = 4002;
	public static final int OPUS_SET_VBR_REQUEST       = 4006;
	public static final int OPUS_SET_COMPLEXITY        = 4010;

    static{
        System.loadLibrary("NativeAudio");
    }

    /**
     * Each handle from a create call belongs to its caller. It must be freed once with the
     * matching destroy call and never used afterwards.
     */
    public static native long opusEncoderCreate(int samplerate, int channel, int application);
    public static native int opusEncode(long obj, short[] in_pcm, int frame_size, byte[] encoded, int max_data_bytes);
    public static native int opusEncodeFloat(long obj, float[] in_pcm, int frame_size, byte[] encoded, int max_data_bytes);
    public static native int opusEncoderCtl(long obj, int request, int value);  //request: OPUS_SET_BITRATE_REQUEST, OPUS_SET_VBR_REQUEST, OPUS_SET_COMPLEXITY
    public static native void opusEncoderDestroy(long obj);
    
    public static native long opusDecoderCreate(int samplerate, int channel);
    public static native int opusDecode(long obj, byte[] encoded, int nbBytes, short[] pcm, int frame_size, int decode_fec);
    public static native int opusDecodeFloat(long obj, byte[] encoded, int nbBytes, float[] pcm, int frame_size, int decode_fec);
    public static native void opusDecoderDestroy(long obj);

	public static native int opusPacketGetChannels(byte[] data);
	public static native int opusPacketGetFrames(byte[] data, int nb_bytes);	
	public static native int opusPacketGetSamplesPerFrame(byte[] data, int Fs);
	
}
