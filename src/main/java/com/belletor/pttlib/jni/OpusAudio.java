/*
 * Provides Opus encode, decode and packet-inspection calls as static methods over numeric handles,
 * backed by Concentus codec objects. A create call builds an encoder or decoder, stores it in the
 * shared map under a fresh handle and returns that handle. Encode, decode and ctl calls look the
 * object up by handle and cast it, so each needs a live handle from the matching create call. The
 * float variants convert to and from 16-bit PCM and then reuse the short-based paths, while the
 * packet getters read a packet's header and need no handle.
 */
package com.belletor.pttlib.jni;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusPacketInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class OpusAudio {
	public static final int OPUS_OK                    = 0;
	public static final int OPUS_APPLICATION_VOIP          = 2048;
	public static final int OPUS_APPLICATION_RESTRICTED_LOWDELAY = 2051;
	public static final int OPUS_SET_BITRATE_REQUEST   = 4002;
	public static final int OPUS_SET_VBR_REQUEST       = 4006;
	public static final int OPUS_SET_COMPLEXITY        = 4010;

    // The native codec is not shipped: the calls hand on to the pure-Java Opus port (Concentus).
    // A handle is a key into this table; errors come back as the Opus C API's negative codes.
    private static final Map<Long, Object> codecs = new ConcurrentHashMap<Long, Object>();
    /**
     * Starts at 1, so a live handle is never 0, the value the create methods return on failure;
     * the counter only grows, so a destroyed handle's number is never handed out again.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);

    public static class Packet {
        public byte[] data;
        public int length;
        public int samples;
    }

    private static long keep(Object codec) {
        long handle = nextHandle.getAndIncrement();
        codecs.put(handle, codec);
        return handle;
    }

    public static long opusEncoderCreate(int samplerate, int channel, int application) {
        try {
            // Any application code other than OPUS_APPLICATION_RESTRICTED_LOWDELAY selects VOIP,
            // including values outside the constants above.
            OpusApplication app = application == OPUS_APPLICATION_RESTRICTED_LOWDELAY
                    ? OpusApplication.OPUS_APPLICATION_RESTRICTED_LOWDELAY : OpusApplication.OPUS_APPLICATION_VOIP;
            return keep(new OpusEncoder(samplerate, channel, app));
        } catch (OpusException e) {
            return 0;
        }
    }

    public static int opusEncode(long obj, short[] in_pcm, int frame_size, byte[] encoded, int max_data_bytes) {
        try {
            return ((OpusEncoder) codecs.get(obj)).encode(in_pcm, 0, frame_size, encoded, 0, max_data_bytes);
        } catch (OpusException e) {
            return -1;
        }
    }

    public static int opusEncodeFloat(long obj, float[] in_pcm, int frame_size, byte[] encoded, int max_data_bytes) {
        short[] pcm = new short[in_pcm.length];
        for (int i = 0; i < in_pcm.length; i++) {
            // Scales by 32768, rounds and clamps to the short range: 0.5f gives 16384, -1.0f gives
            // -32768, and 1.0f gives 32768, which is clamped to 32767.
            pcm[i] = (short) Math.max(-32768, Math.min(32767, Math.round(in_pcm[i] * 32768f)));
        }
        return opusEncode(obj, pcm, frame_size, encoded, max_data_bytes);
    }

    public static int opusEncoderCtl(long obj, int request, int value) {  //request: OPUS_SET_BITRATE_REQUEST, OPUS_SET_VBR_REQUEST, OPUS_SET_COMPLEXITY
        OpusEncoder encoder = (OpusEncoder) codecs.get(obj);
        if (request == OPUS_SET_BITRATE_REQUEST) {
            encoder.setBitrate(value);
        } else if (request == OPUS_SET_VBR_REQUEST) {
            encoder.setUseVBR(value != 0);
        } else if (request == OPUS_SET_COMPLEXITY) {
            encoder.setComplexity(value);
        } else {
            // Any other request returns the Opus C API's unimplemented code without touching the
            // encoder.
            return -5;
        }
        return OPUS_OK;
    }

    public static void opusEncoderDestroy(long obj) {
        codecs.remove(obj);
    }

    public static long opusDecoderCreate(int samplerate, int channel) {
        try {
            return keep(new OpusDecoder(samplerate, channel));
        } catch (OpusException e) {
            return 0;
        }
    }

    public static int opusDecode(long obj, byte[] encoded, int nbBytes, short[] pcm, int frame_size, int decode_fec) {
        try {
            // A null buffer or a length of 0 or 1 counts as a lost packet, so the decoder is
            // handed null and length 0 and conceals the gap instead of decoding bytes.
            boolean lost = encoded == null || nbBytes <= 1;
            return ((OpusDecoder) codecs.get(obj)).decode(lost ? null : encoded, 0, lost ? 0 : nbBytes, pcm, 0, frame_size, decode_fec != 0);
        } catch (OpusException e) {
            return -4;
        }
    }

    public static int opusDecodeFloat(long obj, byte[] encoded, int nbBytes, float[] pcm, int frame_size, int decode_fec) {
        short[] out = new short[pcm.length];
        int n = opusDecode(obj, encoded, nbBytes, out, frame_size, decode_fec);
        // Values are copied back only when samples were decoded, so an error code leaves the
        // caller's array unchanged; each short is divided by 32768, so 16384 becomes 0.5f.
        for (int i = 0; n > 0 && i < out.length; i++) {
            pcm[i] = out[i] / 32768f;
        }
        return n;
    }

    public static void opusDecoderDestroy(long obj) {
        codecs.remove(obj);
    }

	public static int opusPacketGetChannels(byte[] data) {
		return OpusPacketInfo.getNumEncodedChannels(data, 0);
	}

	public static int opusPacketGetFrames(byte[] data, int nb_bytes) {
		return OpusPacketInfo.getNumFrames(data, 0, nb_bytes);
	}

	public static int opusPacketGetSamplesPerFrame(byte[] data, int Fs) {
		return OpusPacketInfo.getNumSamplesPerFrame(data, 0, Fs);
	}

}
