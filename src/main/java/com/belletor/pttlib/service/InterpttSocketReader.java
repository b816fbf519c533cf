/*
 * Runs a subclass's process() over and over on a thread of its own, until stop() is called or
 * process() throws an IOException. The constructor only creates the thread, so start() has to be
 * called to begin reading. When the loop ends for any reason, the running flag is cleared and
 * every thread waiting on the shared monitor is woken.
 */
package com.belletor.pttlib.service;

import android.util.Log;

import java.io.IOException;

public abstract class InterpttSocketReader {

    protected abstract void process() throws IOException;

    private volatile boolean running;

    private final Object monitor;

    /**
     * The finally block runs after a normal exit and after an exception alike, so waiters on the
     * monitor are always notified. The error is logged only while still running, so a read that
     * fails because of stop() stays silent.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (isRunning()) {
                    process();
                }
            } catch (IOException e) {
                if (isRunning()) {
                    Log.e("pttlib", "Error reading socket", e);
                }
            } finally {
                running = false;
                synchronized (monitor) {
                    monitor.notifyAll();
                }
            }
        }
    };

    private final Thread thread;

    public InterpttSocketReader(final Object monitor, final String threadName) {
        this.monitor = monitor;
        running = true;
        thread = new Thread(runnable, threadName);
    }

    /**
     * Also requires the thread to be alive, so this returns false before start() is called.
     */
    public boolean isRunning() {
        return running && thread.isAlive();
    }

    public void start() {
        thread.start();
    }

    public void stop() {
        running = false;
        thread.interrupt();
        try {
            // Waits for the loop to finish. If the wait is interrupted, the reader is interrupted
            // again before returning.
            thread.join();
        } catch (InterruptedException e) {
            Log.w("pttlib", e);
            thread.interrupt();
        }
    }
}
