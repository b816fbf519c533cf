/*
 * Streams queued command bytes and audio bytes to one BLE characteristic from a background thread,
 * and commands always go before audio. Callers put data in the shared Fifo and call
 * startCmdSending or startSending. The run loop then sends the command queue one write per entry,
 * and after that cuts audio into MTU-sized packets through opusQueue, each starting with a start,
 * continue or last marker. A failed write is retried with the same value until a failure count
 * gives up. stopSending and stopCmdSending only set the End state so queued data still drains,
 * while the foce methods clear the fifo and go to sleep at once.
 */
package com.belletor.pttlib.ble;

import android.util.Log;

import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.utils.Fifo;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;

public class BleToT3 implements Runnable, Observer {

    /**
     * Audio state, one of the send* constants below; the run loop keeps going while this or
     * sendCmdState is not sendSleep.
     */
    private int sendstate=0;

    private IBle mBle;
    private Fifo mFifo;
    private String mAddr;
    private BleGattCharacteristic mBlechar;
    private int sendFailCount=0;
    private int sendcmdFailCount=0;
    /**
     * Holds audio bytes taken from the fifo but not yet sent, so packets are cut to a fixed size
     * however the fifo entries are sized.
     */
    private Queue<Byte> opusQueue;

    /**
     * Each audio packet carries dataLength payload bytes plus one marker byte. For an MTU of 23,
     * bleLength is 20, dataLength is 18 and a packet is 19 bytes. Both values are computed again
     * at the start of run, so a changed MTU takes effect there.
     */
    private int bleLength;
    private int dataLength;

    private final InterpttService mService;

    private final int sendSleep=0;
    private final int sendStart=1;
    private final int sendEnd=2;
    private final int sendContinue=3;
    private final int sendStarting=4;
    private final int sendSleeping=5;
    private final int sendWaitSleeping=6;
    /**
     * When false, the run loop skips audio and counts need_count instead; after more than 400 such
     * passes it puts audio to sleep.
     */
    private boolean needSend;
    /**
     * True means the last audio write failed and audioBuf is written again instead of building a
     * new packet; sendCmdmark does the same for commands by reusing the characteristic's current
     * value.
     */
    private boolean sendmark=false;
    private byte[] audioBuf;
    private boolean sendCmdmark=false;
    private int sendCmdState;

    /**
     * sendThreadState stops a second worker thread from starting; only the synchronized tail of
     * run clears it.
     */
    private Thread sendThread;
    private boolean sendThreadState=false;

    private int wait_coun=0;
    private int Empty_count=0;
    private int need_count=0;


    public BleToT3(InterpttService service, String bleAddr, IBle ble, BleGattCharacteristic characteristic,  Fifo fifo){
        opusQueue = new LinkedList<Byte>();
        needSend=true;
        mService=service;
        mBle=ble;
        mBlechar=characteristic;
        mFifo=fifo;
        mAddr = bleAddr;

        bleLength = mService.getMtu()-3;
        dataLength = bleLength-2;
    }

    /**
     * Clears the shared fifo and sets audio to sleep at once; opusQueue is not cleared here, so
     * its leftover bytes stay queued.
     */
    public void foceStopAudioSending()
    {
        mFifo.clear_fifo();
        sendstate=sendSleep;
    }

    /**
     * Like foceStopAudioSending, and also puts command sending to sleep.
     */
    public void foceStopSending(){
        sendstate=sendSleep;
        mFifo.clear_fifo();
        sendCmdState=sendSleep;
    }

    /**
     * Sleep becomes Start, and End goes back to Continue so a stop that has not drained yet is
     * cancelled. This method is synchronized with the tail of run, so a request that arrives while
     * the thread is exiting still gets a worker.
     */
    public synchronized void startCmdSending()
    {
        if (sendCmdState==sendSleep) sendCmdState=sendStart;
        if (sendCmdState==sendEnd) sendCmdState=sendContinue;
        if(sendThreadState==false){
            sendThreadState=true;
            sendThread = new Thread(this);
            sendThread.start();
        }
    }

    /**
     * Byte 0 of the result is left for the packet marker and the next len bytes come from
     * opusQueue. Callers pass either dataLength when the queue holds at least that much, or the
     * exact queue size.
     */
    public byte[] getOpus(int len){
        int q_len=opusQueue.size();
        byte[] b;
        if(q_len>=len){
            b= new byte[len+1];
        }
        else{
            b= new byte[q_len+1];
        }
        for(int i=0;i<len;i++){
            if(!opusQueue.isEmpty()){
                b[i+1]=opusQueue.poll();
            }else{
                Log.d("audio_ble","opusQueue error");
            }
        }
        return b;
    }

    public int getSendState(){
        return sendstate;
    }

    public final void run()
    {
        bleLength = mService.getMtu()-3;
        dataLength = bleLength-2;

        while ((sendstate!=sendSleep)||(sendCmdState!=sendSleep)) {
            // While command sending is awake, each pass writes at most one command and continues,
            // so audio waits until the command fifo is empty and no command retry is pending.
            if (sendCmdState!=sendSleep) {
                if ( (!mFifo.isEmpty_cmd_fifo())  || sendCmdmark){
                    if (!sendCmdmark){
                        byte[] cmd_send = mFifo.get_cmd_fifo();
                        if (cmd_send == null) {
                            try {
                                Thread.sleep(10L);
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        if(mBlechar!=null)  mBlechar.setValue(cmd_send);
                    }
                    if (((IBleRequestHandler) mBle).writeCharacteristic(mAddr, mBlechar)) {
                        sendcmdFailCount = 0;
                        sendCmdmark=false;
                    } else {
                        sendcmdFailCount ++;
                        try {
                            Thread.sleep(3L);
                        } catch (Exception e) {
                        }
                        // After more than 200 failed writes, each followed by about 13 ms of
                        // sleep, command sending is put to sleep; sendCmdmark is still set after
                        // this.
                        if(sendcmdFailCount >200){
                            sendCmdState = sendSleep;
                            sendcmdFailCount=0;
                        }
                        sendCmdmark=true;
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (Exception e) {
                    }
                    continue;
                }
                // Command queue drained: fall through to audio sending
                sendCmdState=sendSleep;
            }
            if (sendstate==sendSleep) continue;
            if(needSend){
                need_count=0;
                if(sendmark==false) {
                    // The queue is refilled one fifo entry per pass, and only while it holds less
                    // than one full packet.
                    if ((opusQueue.size() < dataLength) && (mFifo.isEmpty_fifo() == false)) {
                        byte[] buff = mFifo.get_fifo();
                        if (buff != null) {
                            for (int i = 0; i < buff.length; i++) {
                                opusQueue.offer(buff[i]);
                            }
                        }
                        Empty_count=0;
                    }
                    byte[] send_buf;
                    int opus_size = opusQueue.size();
                    // In Start, sending waits until a full packet is buffered, so the first packet
                    // is never short.
                    if ((sendstate == sendStart) && (opus_size < dataLength)) {
                        try {
                            Thread.sleep(10L);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    if ((sendstate == sendStart) && (opus_size >= dataLength)) {
                        sendstate = sendStarting;
                        send_buf = getOpus(dataLength);
                    } else if ((sendstate == sendContinue) && (opus_size >= dataLength)) {
                        send_buf = getOpus(dataLength);
                    } else if ((sendstate == sendEnd) && (opus_size >= dataLength)) {
                        send_buf = getOpus(dataLength);
                    } else if ((sendstate == sendEnd) && (opus_size < dataLength) && (mFifo.isEmpty_fifo())) {
                        send_buf = getOpus(opus_size);
                    } else {

                        try {
                            Thread.sleep(10L);
                        } catch (Exception e) {
                        }
                        // After more than 200 passes of 10 ms with no packet ready, audio is
                        // forced to End and the service is told through
                        // refreshBleAudioFoce(false).
                        wait_coun++;
                        if (wait_coun > 200) {
                            sendstate = sendEnd;
                            wait_coun = 0;
                            Log.d("audio_ble", "wait out");

                            mService.refreshBleAudioFoce(false);
                        }
                        continue;
                    }
                    wait_coun = 0;

                    // First byte of each packet: 1 = start, 2 = continue, 3 = last
                    if (sendstate == sendStarting) {
                        sendstate = sendContinue;
                        send_buf[0] = 1;
                    } else if (sendstate == sendEnd) {
                        // Example: dataLength 18, 10 bytes left and the fifo empty. The packet
                        // gets marker 3 and the state goes to sendSleeping, which turns into
                        // sendSleep only once the write succeeds.
                        if ((opus_size <= dataLength) && (mFifo.isEmpty_fifo())) {
                            sendstate = sendSleeping;
                            send_buf[0] = 3;
                        } else {
                            send_buf[0] = 2;
                        }
                    } else if (sendstate == sendContinue) {
                        send_buf[0] = 2;
                    } else {
                        send_buf[0] = 2;
                    }

                    audioBuf = send_buf;
                }
                mBlechar.setValue(audioBuf);
                if (((IBleRequestHandler) mBle).writeCharacteristic(mAddr, mBlechar)) {
                    if (sendstate == sendSleeping) sendstate = sendSleep;
                    sendFailCount = 0;
                    Empty_count = 0;
                    sendmark = false;
                    continue;
                } else {
                    sendFailCount++;
                    try {
                        Thread.sleep(5L);
                    } catch (Exception e) {
                    }
                    // After more than 400 failed audio writes, at least 5 ms apart, audio stops;
                    // sendmark then becomes false because the count was just reset.
                    if (sendFailCount > 400) {
                        Log.d("audio_ble", "sendFailCount");
                        sendstate = sendSleep;
                        sendFailCount = 0;
                    }
                    sendmark = sendFailCount != 0;
                    continue;
                }
            }else{
                need_count++;
                if(need_count>400){
                    Log.d("audio_ble","need_count out ");
                    need_count=0;
                    sendstate=sendSleep;
                }
            }
            try {
                Thread.sleep(10L);
            } catch (Exception e) {
            }
        }
        // Reached when both states are asleep. If a start call changed a state after the loop
        // test, a new thread is started instead of clearing sendThreadState.
        synchronized (this) {
            needSend=true;
            if ((sendstate!=sendSleep)||(sendCmdState!=sendSleep)) {
                sendThread = new Thread(this);
                sendThread.start();
                return;
            }
            sendstate=sendSleep;
            sendCmdState=sendSleep;
            sendThreadState=false;
        }
    }

    public void setNeedSend(boolean b){
        needSend=b;
    }

    public synchronized void startSending(){
        if(sendstate==sendSleep) sendstate=sendStart;
        if(sendstate==sendEnd) sendstate=sendContinue;
        if(sendThreadState==false){
            sendThreadState=true;
            sendThread = new Thread(this);
            sendThread.start();
        }
    }

    public void stopSending()
    {
        // End lets the run loop send the remaining queued audio and finish with a marker-3 packet.
        if (sendstate!=sendSleep) sendstate=sendEnd;
    }

    public void stopCmdSending()
    {
        if(sendCmdState!=sendSleep) sendCmdState=sendEnd;
    }

    public void update(Observable observable, Object obj) {
    }
}
