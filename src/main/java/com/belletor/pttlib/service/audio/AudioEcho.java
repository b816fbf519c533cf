/*
 * Holds microphone frames and playback frames in two separate queues. On its own thread, it pairs
 * them one to one through the native WebRtcAecm echo canceller and queues each cancelled frame,
 * which callers then take with getAudioResultt. Producers add frames with putAudioIntput and
 * putAudioOutput. Each queue is locked on its own list object. The loop runs only while iExit is
 * 0, and iExit starts at 1, so it has to be set to 0 before run() starts and to a nonzero value to
 * stop it. isStart shows whether the loop is active.
 */
package com.belletor.pttlib.service.audio;

import android.util.Log;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.jni.WebRtcAecm;
import com.belletor.pttlib.service.InterpttService;

import java.util.LinkedList;

/**
 *
 * 依次缓存麦克输入以及耳机输出用回音消除
 */
public class AudioEcho implements Runnable {
    public WebRtcAecm mWebRtcAecm;
    public volatile boolean isStart = false;
    /**
     * 0 keeps run() looping. With the initial 1, run() returns at once.
     */
    public volatile int iExit = 1;
    /**
     * Each list is guarded by synchronizing on the list itself.
     */
    LinkedList<short[]> AlreadyAudioInputLinkedList;
    LinkedList<short[]> AlreadyAudioOutputLinkedList;
    LinkedList<short[]> AlreadyAudioResultLinkedList;
    int iWebRtcAecmEchoMode;
    int iWebRtcAecmDelay;
    int iTemp;

    public AudioEcho(InterpttService context, int iWebRtcAecmEchoMode, int iWebRtcAecmDelay)
    {
        this.iWebRtcAecmDelay = iWebRtcAecmDelay;
        this.iWebRtcAecmEchoMode = iWebRtcAecmEchoMode;

        AlreadyAudioInputLinkedList = new LinkedList<short[]>();
        AlreadyAudioOutputLinkedList = new LinkedList<short[]>();
        AlreadyAudioResultLinkedList = new LinkedList<short[]>();

        mWebRtcAecm = new WebRtcAecm();
        // Init returns 0 on success. A nonzero code is only logged, and construction still
        // completes.
        iTemp = mWebRtcAecm.Init(LibConstants.SAMPLE_RATE, iWebRtcAecmEchoMode, iWebRtcAecmDelay);
        if (iTemp != 0) {
            Log.e("echo_aecm", "初始化WebRtc移动版声学回音消除器类对象失败！" + "返回值：" + iTemp);
        } else {
            Log.e("echo_aecm", "初始化WebRtc移动版声学回音消除器类对象成功！" + "返回值：" + iTemp);
        }

    }

    public void clearAudioinpIput(){
        synchronized (AlreadyAudioInputLinkedList) {
            AlreadyAudioInputLinkedList.clear();
        }
    }

    public void clearAudioOutput(){
        synchronized (AlreadyAudioOutputLinkedList) {
            AlreadyAudioOutputLinkedList.clear();
        }
    }

    /**
     * Returns null when no result is queued.
     */
    public short[] getAudioResultt(){
        synchronized (AlreadyAudioResultLinkedList) {
            return AlreadyAudioResultLinkedList.poll();
        }
    }

    public void putAudioIntput(short[] audio) {
        synchronized (AlreadyAudioInputLinkedList) {
            AlreadyAudioInputLinkedList.add(audio);
        }
    }

    public void putAudioOutput(short[] audio) {
        synchronized (AlreadyAudioOutputLinkedList) {
            AlreadyAudioOutputLinkedList.add(audio);
        }
    }

    /**
     * Initializes again with the mode and delay stored at construction, and returns Init's code.
     */
    public int reInt() {
        iTemp = mWebRtcAecm.Init(LibConstants.SAMPLE_RATE, iWebRtcAecmEchoMode, iWebRtcAecmDelay);
        if (iTemp != 0) {
            Log.e("echo_aecm", "初始化WebRtc移动版声学回音消除器类对象失败！" + "返回值：" + iTemp);
        } else {
            Log.e("echo_aecm", "初始化WebRtc移动版声学回音消除器类对象成功！" + "返回值：" + iTemp);
        }
        return iTemp;
    }
    @Override
    public void run() {
        // One buffer is reused for every frame. That is why the clone below is needed: without it,
        // every queued result would share this array and be overwritten by the next Echo call.
        short[] result = new short[LibConstants.SAMPLES_PER_FRAME];
        isStart = true;

        // The loop never waits, so it keeps spinning while either queue is empty. A frame is
        // processed only when both queues hold one. The oldest input is matched with the oldest
        // output, so 3 inputs and 1 output give one result and leave 2 inputs queued.
        while(iExit == 0){
            // The sizes are read without a lock, and the clear methods can empty a queue from
            // another thread. In that case poll returns null, which the check below handles.
            if((AlreadyAudioInputLinkedList.size() > 0)&&(AlreadyAudioOutputLinkedList.size() > 0))
            {
                short [] input = null;
                synchronized (AlreadyAudioInputLinkedList) {
                    input = AlreadyAudioInputLinkedList.poll();
                }
                short [] output = null;
                synchronized (AlreadyAudioOutputLinkedList) {
                    output = AlreadyAudioOutputLinkedList.poll();
                }

                if ((mWebRtcAecm != null) && (input != null) && (output != null)) {
                    // On a nonzero code, the pair has already been removed and is dropped without
                    // queuing a result.
                    iTemp = mWebRtcAecm.Echo(input, output, result);
                    if (iTemp == 0) {
                        synchronized (AlreadyAudioResultLinkedList) {
                            AlreadyAudioResultLinkedList.add(result.clone());
                        }
                    } else {
                        Log.e("echo_aecm", System.currentTimeMillis() + " 使用WebRtc移动版声学回音消除器失败！错误码：" + iTemp);
                    }
                }
            }
        }
        isStart = false;
        Log.e("echo_aecm", "echo_aecm run end");
    }
}
