/*
 * Turns one user's received voice payloads into 160-sample float PCM blocks through a native Opus
 * decoder at 8 kHz mono. readFrames parses a payload into 30-byte packets, queues them in
 * pendingPackets and calls the callback. decodeFrames drains that queue into pcmBuffer, decoding
 * filler when the queue is empty, and reports whether playback is still within the allowed run of
 * missed packets. The concurrent queue lets filling and draining run on different threads, and
 * release must come after the last decode.
 */
package com.belletor.pttlib.service.playback;

import com.belletor.pttlib.jni.OpusAudio;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.PacketReader;
import com.belletor.pttlib.service.model.User;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UserVoiceDecoder {
    public interface Callback {
        void onFrame(UserVoiceDecoder decoder);
    }

    private final User user;
    /**
     * Native decoder handle created in the constructor and destroyed by release; decodeFrames must
     * not run after release.
     */
    private long decoder;

    private final Queue<byte[]> packetQueue = new ConcurrentLinkedQueue<byte[]>();
    private final Queue<OpusAudio.Packet> pendingPackets;

    public User getUser() { return user; }
    /**
     * One output block is 160 samples, which is 20 ms at 8 kHz.
     */
    int frameSize = 160;
    float[] pcmBuffer = new float[frameSize];

    /**
     * Counts consecutive decode steps that found no queued packet; any real packet resets it to
     * zero.
     */
    private int missedFrames = 0;
    private boolean lowLatency = false;

    private InterpttService service = null;

    public UserVoiceDecoder(User user, InterpttService service, boolean lowLatency) {
        this.user = user;
        this.lowLatency = lowLatency;
        this.service = service;
        decoder = OpusAudio.opusDecoderCreate(8000, 1);
        pendingPackets = new ConcurrentLinkedQueue<OpusAudio.Packet>();
    }

    public boolean readFrames(PacketReader reader, Callback callback) {
        if (reader.capacity() < 2)
            return false;
        reader.next();
        reader.readLong();
        reader.readLong();

        long hdr = reader.readLong();
        // The low 13 bits of the third long give the payload size, 0 to 8191; for example, header
        // 0x205A gives 90 bytes, which split into three 30-byte packets.
        int byteCount = (int)(hdr & 8191L);
        if (byteCount > 0) {
            byte[] bytes = new byte[byteCount];
            reader.readBytes(bytes, byteCount);

            // the payload is split into fixed 30-byte opus packets, at most 24 of them
            for (int i = 0; i < 24; i++) {
                byte[] packet = new byte[30];

                int frameOffset = i * 30;
                // Trailing bytes that do not fill a whole packet are dropped: with 95 bytes,
                // packets 0 to 2 are queued and the last 5 bytes are ignored.
                if (frameOffset + 30 > byteCount)
                    break;

                System.arraycopy(bytes, frameOffset, packet, 0, 30);
                int frames = OpusAudio.opusPacketGetFrames(packet, 30);
                // Total samples for the packet is the frames it holds times the samples per frame
                // at 8 kHz.
                int spf = OpusAudio.opusPacketGetSamplesPerFrame(packet, 8000) * frames;
                if (reader.isValid()) {
                    OpusAudio.Packet packetEx = new OpusAudio.Packet();
                    packetEx.data = packet;
                    packetEx.length = 30;
                    packetEx.samples = spf;
                    pendingPackets.add(packetEx);
                }
            }

            if (service != null) {
                service.getShortDelay();
            }
            // the size check always holds, so every read notifies the callback
            if (this.lowLatency || (pendingPackets.size() >= 0)) {
                callback.onFrame(this);
            }
            return true;
        }

        // A zero-length payload still counts as read but queues nothing and skips the callback.
        return true;
    }

    public boolean decodeFrames() {
        Arrays.fill(pcmBuffer, 0);

        for (int offset = 0; offset < frameSize;) {
            byte[] frame = null;
            int spf = 160;

            OpusAudio.Packet packet = pendingPackets.poll();
            int byteCount = 0;

            if (packet != null) {
                frame = packet.data;
                byteCount = packet.length;
                spf = packet.samples;
                missedFrames = 0;
            } else {
                ++missedFrames;
            }

            // With no packet, a single dummy byte is decoded into 160 samples so the block is
            // still filled.
            float[] pcm = new float[spf];
            OpusAudio.opusDecodeFloat(decoder, frame != null ? frame : new byte[]{0}, frame != null ? byteCount : 1, pcm, spf, 0);
            int len = Math.min(spf, frameSize-offset);
            System.arraycopy(pcm, 0, pcmBuffer, offset, len);
            // Offset advances by the full decoded count, so samples beyond the 160th are discarded
            // and the loop ends.
            offset += pcm.length;
        }


        // In low-latency mode any missing packet fails the block; otherwise one consecutive miss
        // is tolerated and a second one fails.
        if (this.lowLatency)
            return (missedFrames < 1);

        return (missedFrames <= 1);
    }

    public void release() {
        OpusAudio.opusDecoderDestroy(decoder);
    }


}
