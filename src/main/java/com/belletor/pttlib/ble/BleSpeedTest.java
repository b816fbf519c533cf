/*
 * Floods a BLE characteristic with writes on a background thread to measure link speed.
 * startSending sets the shared state and starts a thread on run(), which keeps writing a zero-led
 * buffer until stopSending resets the state and joins that thread. If no BLE handler is set, run
 * stops itself and reports false to the service.
 */
package com.belletor.pttlib.ble;

import com.belletor.pttlib.service.InterpttService;

import java.util.Observable;
import java.util.Observer;

public class BleSpeedTest implements Runnable, Observer  {


    private final InterpttService mService;
    private IBle mBle;
    private BleGattCharacteristic mBlechar;
    private String mAddr;
    private Thread sendThread;
    public final int sendSleep = 0;
    /**
     * Static and volatile, so it is shared by all instances and the writer thread sees changes
     * from stopSending.
     */
    private static volatile int sendstate;
    private Object mSendBleLock = new Object();
    private int bleLength, dataLength;
    public final int sendStart = 1;

    public BleSpeedTest(InterpttService service, String address, IBle mBle, BleGattCharacteristic gattChar) {
        this.mService = service;
        this.mBle = mBle;
        this.mBlechar = gattChar;
        this.mAddr = address;
        // Drops the 3-byte ATT header, e.g. MTU 23 gives 20 and dataLength 18, so run sends 19
        // bytes.
        bleLength = mService.getMtu() - 3;
        dataLength = bleLength - 2;
    }
    @Override
    public final void run() {
        byte[] send = new byte[dataLength + 1];

        // keep writing until stopped
        while (sendstate != sendSleep) {
            send[0] = (byte) 0x00;
            if (mBle != null) {
                mBlechar.setValue(send);
                ((IBleRequestHandler) mBle).writeCharacteristic(mAddr, mBlechar);
            } else {
                sendstate = sendSleep;
                mService.LeSpeedTest(false);
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {

    }
    public void startSending() {
        synchronized (mSendBleLock) {
            sendstate = sendStart;
            sendThread = new Thread(this);
            sendThread.start();
        }
    }
    /**
     * Blocks until run sees the state change and returns.
     */
    public void stopSending() {
        synchronized (mSendBleLock) {
            sendstate = sendSleep;
            try {
                if (sendThread != null)
                    sendThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
