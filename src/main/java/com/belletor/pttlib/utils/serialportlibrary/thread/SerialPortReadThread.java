/*
 * Reads a serial port input stream on its own thread and hands each chunk of data to the subclass
 * through onDataReceived. run loops until the thread is interrupted. It copies each read out of
 * one shared buffer and stops on end of stream, a zero-length read, a null stream or an
 * IOException. release interrupts the loop and closes the stream, which can also end a read that
 * is blocked.
 */
package com.belletor.pttlib.utils.serialportlibrary.thread;

import java.io.IOException;
import java.io.InputStream;

/**
 * Simple serial port read thread
 */
public abstract class SerialPortReadThread extends Thread
{
    private static final String TAG = SerialPortReadThread.class.getSimpleName();

    private InputStream mInputStream;
    private byte[]      mReadBuffer;

    @Override
    public synchronized void start()
    {
        super.start();
    }

    public SerialPortReadThread(InputStream inputStream)
    {
        super();
        mInputStream = inputStream;
        // A read fills at most 1024 bytes, so a larger burst of data arrives as several callbacks.
        mReadBuffer = new byte[1024];
    }

    /**
     * Callback
     * @param bytes read bytes
     */
    public abstract void onDataReceived(final byte[] bytes);

    public void release()
    {
        interrupt();

        if (null != mInputStream)
        {
            try
            {
                mInputStream.close();
                mInputStream = null;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run()
    {
        super.run();
        while (!isInterrupted())
        {
            try
            {
                if (null == mInputStream)
                {
                    return;
                }

                int size = mInputStream.read(mReadBuffer);
                if (-1 != size)
                {
                    if (size > 0)
                    {
                        // The bytes are copied into an array of exact length because the next read
                        // overwrites the shared buffer.
                        byte[] readBytes = new byte[size];
                        System.arraycopy(mReadBuffer, 0, readBytes, 0, size);
                        onDataReceived(readBytes);
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    return;
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
        }
    }
}
