/*
 * Turns audio arriving in BLE packets into UDP voice packets. Payload bytes from each packet go
 * into a shared byte FIFO and are cut into 40-byte Opus frames. Each frame is decoded, run through
 * WebRTC AGC and noise suppression, re-encoded at the service's bitrate, and queued. Every six
 * encoded frames become one UDP packet with a sequence number. The first byte of each BLE packet
 * picks the step: start (clear the FIFO and reset the sequence), continue, or end (flush what is
 * left). The constructor must run first, because it creates the native codec and filter handles
 * that every later call uses.
 */
package com.belletor.pttlib.ble;

import android.util.Log;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.jni.OpusAudio;
import com.belletor.pttlib.jni.WebRtcAudio;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.PacketDataStream;
import com.belletor.pttlib.service.audio.AudioOutputHost;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.LibSettings;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class BleFromT3 {
    private AudioOutputHost aoHost;

    /**
     * Encoded frames waiting to be packed into UDP packets; being static, it is shared by every
     * instance.
     */
    private static LinkedList<byte[]> outputQueue = new LinkedList<byte[]>();
    /**
     * Raw payload bytes from BLE packets, without the type byte, waiting to fill a 40-byte frame.
     */
    private static Queue<Byte> queue = new LinkedList<>();

    /**
     * Counts frames toward the five-frame volume report; sumAvg sums each frame's peak divided by
     * five.
     */
    private int avgCount = 0;
    private short sumAvg = 0;

    // opus
    private static long opusEncoder;
    private static long opusDecoder;
    // WebRtc agc and ns
    private static long agcHandle;
    private static long nsHandle;

    /**
     * AGC microphone level, passed into each WebRtcAgcFun call and replaced by its result.
     */
    private static int volLevel;
    private static InterpttService mService;
    private static User lastUser = null;

    /**
     * Size of one incoming Opus frame, used both to slice the FIFO and as the decode length.
     */
    private static int packlen = 40;
    /**
     * Written into each UDP packet and advanced by six per packet, one step per frame.
     */
    private int seq;

    /**
     * Creates new static native handles, replacing any that an earlier instance made; the encoder
     * gets constant bitrate at service kbps and complexity 0.
     */
    public BleFromT3(InterpttService service) {
        // Do agc para
        agcHandle = WebRtcAudio.WebRtcAgcInit(0, 255, LibConstants.SAMPLE_RATE);
        nsHandle = WebRtcAudio.WebRtcNsInit(LibConstants.SAMPLE_RATE); // +ns
        opusDecoder = OpusAudio.opusDecoderCreate(LibConstants.SAMPLE_RATE, 1);
        opusEncoder = OpusAudio.opusEncoderCreate(LibConstants.SAMPLE_RATE, 1, OpusAudio.OPUS_APPLICATION_VOIP);

        OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_VBR_REQUEST, 0);
        int voiceKbps = service.getVoiceKbps();
        OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_BITRATE_REQUEST, voiceKbps*1000);

        OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_COMPLEXITY, 0);
    }
    private void AudioHandle(byte[] frame, byte[] outbyte) {

        short[] src = new short[LibConstants.SAMPLES_PER_FRAME];
        OpusAudio.opusDecode(opusDecoder, frame == null ? new byte[]{0} : frame, packlen, src, LibConstants.SAMPLES_PER_FRAME, 0);
        // AGC and NS
        short[] agcout = new short[LibConstants.SAMPLES_PER_FRAME];

        volLevel = WebRtcAudio.WebRtcAgcFun(agcHandle, volLevel, src, agcout, LibConstants.SAMPLES_PER_FRAME); // agc
        short[] output = WebRtcAudio.WebRtcNsProcess(nsHandle, agcout); // ns
        // peak of the first 20 samples
        short absv = 0;
        // Only the first 20 samples are scanned for the peak, so output must hold at least 20.
        for (int i = 0; i < 20; i++) {
            if (output[i] > absv)
                absv = output[i];
        }
        // Adding a fifth of each peak over five frames gives their mean peak, e.g. peaks of 2000
        // each add 400 five times for 2000.
        sumAvg += absv / 5;

        avgCount++;
        if (avgCount >= 5) {
            avgCount = 0;

            if (mService != null && mService.getmAudioHost() != null) {
                // A mean below 1024 is reported as 1024 one time in eight, e.g. 500/1024 is 0, so
                // nextInt(8)==0 sends 1024 in place of 500.
                if (sumAvg / 1024 == 0) {
                    Random rand = new Random();
                    if (rand.nextInt(8) == 0) {
                        sumAvg = 1024;
                    }
                }
                mService.getmAudioHost().newVolumeData(sumAvg);
            }
            sumAvg = 0;
        }
        // Byte budget for one 20 ms frame, e.g. 16 kbps * 20 / 8 = 40 bytes, capped at the size of
        // outbyte.
        int enc = Math.min(mService.getVoiceKbps() * 20 / 8, outbyte.length);
        OpusAudio.opusEncode(opusEncoder, output, LibConstants.SAMPLES_PER_FRAME, outbyte, enc);
    }

    /**
     * Returns false without queueing anything when the type byte is not 1, 2 or 3; type 3 sets
     * flag to mark the last packet.
     */
    public boolean HandlePacket(byte[] buffer, InterpttService service) throws InterruptedException {
        int flag = 0;
        mService = service;
        switch (buffer[0]) {
            case 1:
                flag = 0;
                clear_fifo();
                // initial sequence number
                seq = 200;
                break;
            case 2:
                flag = 0;
                break;
            case 3:
                flag = 1;

                break;
            default:
                return false;
        }
        for (int i = 1; i < buffer.length; i++) {
            queue.offer(buffer[i]);
        }
        // Only whole frames are taken, e.g. 100 queued bytes give two frames and leave 20 for the
        // next call.
        while (queue.size() >= packlen) {
            byte[] frame = new byte[packlen];
            // AudioHandle caps the encoded size at this 30-byte buffer.
            byte[] out_encode = new byte[30];
            for (int i = 0; i < packlen; i++) {
                do {
                    Byte c = queue.poll();
                    if (!(c.equals(0x98) && i == 0)) {
                        if (c != null) {

                            frame[i] = c;
                            break;
                        } else Log.d("audio_ble", "data error");
                    }


                } while (true);
            }
            try {
                AudioHandle(frame,out_encode);

            }
            catch(Exception e){}

            outputQueue.add(out_encode);


            // A batch is sent once six frames are ready, and on the last packet the remainder is
            // also flushed once fewer than a frame's bytes stay in the FIFO.
            if (outputQueue.size() >= 6 || flag == 1) {
                while (outputQueue.size() >= 6) {
                    byte[] network_output = new byte[1024];
                    PacketDataStream sendbuff = new PacketDataStream(network_output);
                    network_output[0] = 0x20;
                    sendbuff.rewind();
                    sendbuff.next();
                    // Written before it is bumped, so the first packet after a start carries 200
                    // and the next carries 206.
                    sendbuff.writeLong(seq);
                    seq += 6;
                    // Room for six frames at the configured rate, e.g. 16 kbps gives 40 * 6 = 240
                    // bytes, and never less than six 30-byte entries.
                    byte[] enc_buf = new byte[Math.max(LibSettings.getInstance(mService).getVoiceKbps() * 20 / 8 * 6, 30 * 6)];
                    long size = 0;
                    byte[] element;
                    for (int j = 0; j < 6; j++) {
                        element = outputQueue.poll();
                        long elelen = element.length;
                        System.arraycopy(element, 0, enc_buf, (int) size, (int) elelen);
                        size += elelen;
                    }
                    // Header order is index 0 set to 0x20 and skipped by next(), then seq, then
                    // payload length, then the whole enc_buf.
                    sendbuff.writeLong(size);
                    sendbuff.append(enc_buf);
                    mService.sendUdpVoice(network_output, sendbuff.size());

                }
                // on the last packet, flush whatever is left
                while (outputQueue.size() > 0 && flag == 1 && queue.size() < packlen) {
                    byte[] network_output = new byte[1024];
                    PacketDataStream sendbuff = new PacketDataStream(network_output);
                    network_output[0] = 0x20;
                    sendbuff.rewind();
                    sendbuff.next();
                    // This path bumps seq before writing it.
                    seq += 6;
                    sendbuff.writeLong(seq);

                    byte[] enc_buf = new byte[Math.max(LibSettings.getInstance(mService).getVoiceKbps() * 20 / 8 * 6, 30 * 6)];
                    long size = 0;
                    byte[] element;
                    for (; outputQueue.size() > 0; ) {
                        element = outputQueue.poll();
                        long templen = element.length;
                        System.arraycopy(element, 0, enc_buf, (int) size, (int) templen);
                        size += templen;
                    }

                    sendbuff.writeLong(size);

                    sendbuff.append(enc_buf);
                    mService.sendUdpVoice(network_output, sendbuff.size());
                    // Clearing flag ends this loop and skips endPacket below.
                    flag = 0;
                }

            }
        }
        // Covers a last packet whose tail never filled a frame, so the flush above did not run.
        if (flag == 1) {
            endPacket();
        }
        return true;
    }

    /**
     * Only the raw byte FIFO is cleared; encoded frames already queued stay.
     */
    public void clear_fifo() {
        queue.clear();
    }

    /**
     * The inner loop empties outputQueue, so one packet carries every queued frame and the outer
     * loop runs once.
     */
    public void endPacket() throws InterruptedException {
        byte[] network_output = new byte[1024];
        PacketDataStream sendbuff = new PacketDataStream(network_output);
        while (!outputQueue.isEmpty()) {

            network_output[0] = 0x20;
            sendbuff.rewind();
            sendbuff.next();
            seq +=6;
            sendbuff.writeLong(seq);
            byte[] enc_buf = new byte[Math.max(LibSettings.getInstance(mService).getVoiceKbps() * 20 / 8 * 6, 30 * 6)];
            long size = 0;
            byte[] element;
            for (; outputQueue.size() > 0; ) {
                element = outputQueue.poll();
                long elelen = element.length;
                System.arraycopy(element, 0, enc_buf, (int) size, (int) elelen);
                size += elelen;
            }

            sendbuff.writeLong(size);

            sendbuff.append(enc_buf);


            mService.sendUdpVoice(network_output, sendbuff.size());
        }
    }

    /**
     * Number of raw bytes still waiting to form a frame.
     */
    public int getsize_fifo() {
        return queue.size();
    }
}
