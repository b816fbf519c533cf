package com.belletor.pttlib.service.playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.PacketReader;
import com.belletor.pttlib.service.model.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays the received voice: one UserVoiceDecoder per talking user, mixed into 20 ms frames of 160
 * samples at 8 kHz and written to an AudioTrack. Reports the peak of each frame to the callback.
 */
public class AudioOutput implements Runnable, UserVoiceDecoder.Callback {
    private static final int FRAME = 160;

    private final InterpttService service;
    private final AudioCallback callback;
    private final boolean lowLatency;
    private final Map<Integer, UserVoiceDecoder> decoders = new ConcurrentHashMap<Integer, UserVoiceDecoder>();
    private final Map<UserVoiceDecoder, Boolean> ready = new ConcurrentHashMap<UserVoiceDecoder, Boolean>();
    private volatile boolean running = true;
    private volatile boolean mute;

    public AudioOutput(InterpttService service, AudioCallback callback, boolean lowLatency) {
        this.service = service;
        this.callback = callback;
        this.lowLatency = lowLatency;
    }

    public void queueVoice(User user, PacketReader reader) {
        UserVoiceDecoder decoder = decoders.get(user.session);
        if (decoder == null) {
            decoder = new UserVoiceDecoder(user, service, lowLatency);
            decoders.put(user.session, decoder);
        }
        decoder.readFrames(reader, this);
    }

    @Override
    public void onFrame(UserVoiceDecoder decoder) {
        ready.put(decoder, Boolean.TRUE);
    }

    public void setUserTalking(User user, boolean talking) {
        if (service.getmAudioHost() != null) {
            service.getmAudioHost().playbackTalking(talking, user);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(LibConstants.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), FRAME * 2 * 4);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, LibConstants.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        short[] out = new short[FRAME];
        try {
            track.play();
            while (running) {
                if (ready.isEmpty()) {
                    Thread.sleep(20);
                    continue;
                }
                float[] mix = new float[FRAME];
                for (UserVoiceDecoder decoder : ready.keySet()) {
                    boolean more = decoder.decodeFrames();
                    for (int i = 0; i < FRAME; i++) {
                        mix[i] += decoder.pcmBuffer[i];
                    }
                    if (!more) {
                        ready.remove(decoder);
                    }
                }
                short peak = 0;
                for (int i = 0; i < FRAME; i++) {
                    out[i] = mute ? 0 : (short) Math.max(-32768, Math.min(32767, mix[i] * 32768f));
                    peak = (short) Math.max(peak, Math.min(32767, Math.abs(out[i])));
                }
                track.write(out, 0, FRAME);
                if (callback != null) {
                    callback.notifyVolume(peak);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            track.release();
            for (UserVoiceDecoder decoder : decoders.values()) {
                decoder.release();
            }
            decoders.clear();
        }
    }
}
