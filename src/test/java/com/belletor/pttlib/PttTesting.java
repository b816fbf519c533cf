package com.belletor.pttlib;

import android.os.Looper;

import com.belletor.pttlib.service.BaseServiceObserver;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.utils.ServerProto;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.quarevel.bxt.testing.TestApp;

import ptt.PttServer;
import server.Store;

/**
 * Test helper of the push-to-talk tests: one PTT server stand-in per JVM (bxt.ptt points the
 * service at it), services logged in as seeded accounts, and the main looper idled until a
 * condition holds.
 */
public final class PttTesting {
    private static Store store;

    private PttTesting() {
    }

    /** The HTTP stand-in's store, which the PTT server stand-in reads too; lock on it while changing it. */
    public static synchronized Store store() {
        if (store == null) {
            store = TestApp.store();
            try {
                System.setProperty("bxt.ptt", new PttServer(store).start(0));
            } catch (IOException e) {
                throw new IllegalStateException("ptt stand-in", e);
            }
        }
        return store;
    }

    /** A new service that logs in as the account; rejects (None for success) go to the list. */
    public static InterpttService login(String account, final List<ServerProto.Reject.RejectType> rejects) {
        store();
        InterpttService service = Robolectric.buildService(InterpttService.class).create().get();
        service.registerObserver(new BaseServiceObserver() {
            @Override
            public void onRejected(ServerProto.Reject.RejectType r) {
                rejects.add(r);
            }
        });
        service.login("tt.example", 1, account, "secret1");
        return service;
    }

    public static boolean connected(InterpttService service) {
        return service.getConnectionState() == InterpttService.ConnState.CONNECTION_STATE_CONNECTED;
    }

    /** Looper time moves on about as fast as real time, so delayed work such as timeouts keeps its pace. */
    /** The phone's microphone hears a 440 Hz tone. */
    public static void microphoneTone() {
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    audio[offset + i] = (short) (8000 * Math.sin(sample * 2 * Math.PI * 440 / 8000));
                }
                return size;
            }
        });
    }

    public static void idleUntil(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }
}
