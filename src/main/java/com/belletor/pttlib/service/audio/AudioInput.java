/*
 * Captures microphone audio on its own thread, turns each 20 ms read into a fixed-size frame,
 * optionally passes it through echo cancellation, then applies gain control and noise suppression,
 * and Opus-encodes it. Encoded frames collect in outputQueue and go out six at a time as one UDP
 * voice packet carrying a sequence number and payload length. startRecording runs this object on a
 * new thread, and stopRecording clears mRecording and joins that thread. mRecordThreadActive stays
 * true until run ends, which blocks a second start. The constructor creates the native encoder,
 * gain and noise handles, and shutdown frees them.
 */
package com.belletor.pttlib.service.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.jni.OpusAudio;
import com.belletor.pttlib.jni.WebRtcAudio;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.PacketDataStream;
import com.belletor.pttlib.utils.LibSettings;
import com.belletor.pttlib.utils.PhoneModelCtl;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

public class AudioInput implements Runnable, Observer {
	private final InterpttService mService;

	/**
	 * Static, so the rate and frame size chosen by the most recently constructed instance apply to
	 * every instance.
	 */
	private static int recordingSampleRate;
	private static int frameSize;
	private  int avgCount = 0;
	/**
	 * Running sum of per-frame peaks divided by five, reset after every fifth frame once the
	 * volume is reported.
	 */
	private  short sumAvg = 0;

	private Object mRecordingLock = new Object();
	private boolean mRecording;
	private boolean mRecordThreadActive;
	private Thread recordThread;

	private long lasttime;
	private final LinkedList<byte[]> outputQueue = new LinkedList<byte[]>();

	private long nsHandle;
	private long agcHandle;


	private long opusEncoder;
	private int audioBps;
	private int recordingBufferSize;

	/**
	 * Gain level passed into each AGC call and replaced by its return value, so it carries over
	 * from frame to frame.
	 */
	private static int volLevel;
	private AudioRecord audioRecord = null;

	PhoneModelCtl myPhoneCtl = null;



	@Override
	public void update(Observable o, Object arg) {
	}

	/**
	 * Tracks the thread's lifetime, not the request: it stays true after stopRecording until run
	 * has released the recorder.
	 */
	public boolean isRecording() {
		return mRecordThreadActive;
	}

	public AudioInput(InterpttService mService, int audioBps,PhoneModelCtl ctl) {
		this.mService = mService;
		this.audioBps = audioBps;
		this.nsHandle = WebRtcAudio.WebRtcNsInit(LibConstants.SAMPLE_RATE);
		this.agcHandle = WebRtcAudio.WebRtcAgcInit(0, 255, LibConstants.SAMPLE_RATE);

		myPhoneCtl = ctl;

		if (LibConstants.ENABLE_AEC)
			mAudioEcho = this.mService.mAudioEcho;

		// Rates are tried in ascending order, so the lowest rate the device accepts wins; a
		// negative size is an error code.
		for (int rate : new int[] { 8000, 11025, 16000, 22050, 44100, 48000 }) {
				recordingBufferSize = AudioRecord.getMinBufferSize(rate,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
			if (recordingBufferSize > 0) {
				recordingSampleRate = rate;
				break;
			}
		}

		// Reached only if every rate failed, because the loop keeps the last negative result.
		if (recordingBufferSize < 0)
			throw new RuntimeException("No recording sample rate found");


		// For example, 8000 Hz gives 8000 * 20 / 1000 = 160 samples, and 44100 Hz gives 882.
		int DEFAULT_INPUT_FRAME_SIZE = (recordingSampleRate * 20 / 1000);// 20ms
		frameSize = DEFAULT_INPUT_FRAME_SIZE;
		recordingBuffer = new short[DEFAULT_INPUT_FRAME_SIZE];


		this.opusEncoder = OpusAudio.opusEncoderCreate(LibConstants.SAMPLE_RATE, 1, OpusAudio.OPUS_APPLICATION_VOIP);

		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_VBR_REQUEST, 0);
		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_BITRATE_REQUEST, this.audioBps);
		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_COMPLEXITY, 0);
	}

	/**
	 * Reset to 200 on each run and advanced by six per packet, so packets carry 200, 206, 212 and
	 * so on.
	 */
	private int sendSequence = 200;
	AudioEcho mAudioEcho;

	@Override
	public final void run() 
	{
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		Arrays.fill(recordingBuffer, (short) 0);
		sendSequence = 200;

		if (LibConstants.ENABLE_AEC)
		{
			mAudioEcho.clearAudioinpIput();
			mAudioEcho.clearAudioOutput();
			Log.i("echo_aecm","clearLinklist");
		}
		try
		{
			// Modes 0 to 7 each select an audio source; any other value leaves audioRecord unset,
			// which the check below treats as a failure.
			switch (LibSettings.getInstance(mService).getRecordMode())
			{
				case 0:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, recordingSampleRate, 
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 1:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, recordingSampleRate, 
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 2:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, recordingSampleRate, 
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 3:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_UPLINK, recordingSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 4:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_DOWNLINK, recordingSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 5:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_CALL, recordingSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 6:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, recordingSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
				case 7:
					audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, recordingSampleRate,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, recordingBufferSize);
					break;
			}


			// Each failure path releases the recorder and clears mRecordThreadActive before
			// notifying the service, so a later start is allowed.
			if (audioRecord == null
					|| audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
			{
				releaseFailedRecord();
				if (mService != null)
				{
					mService.onRecordFail();
				}
				return;
			}

			try
			{
				audioRecord.startRecording();
			} catch (IllegalStateException e) {
				if (mService != null)
				{
					releaseFailedRecord();
					mService.onRecordFail();
					return;
				}
			}
		} catch (IllegalArgumentException e) {
			releaseFailedRecord();
			e.printStackTrace();
			if (mService != null)
			{
				mService.onRecordFail();
			}
			return;
		}

		if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
		{
			releaseFailedRecord();
			if (mService != null)
			{
				mService.onRecordFail();
			}
			return;
		}

		// Bytes per 20 ms Opus frame: at 16000 bps, 16000 * 20 / 1000 / 8 = 40 bytes.
		int ENCODED_FRAME_SIZE = this.audioBps * 20 / 1000 / 8;

		byte[] netbuffer = new byte[1024];
		PacketDataStream bs = new PacketDataStream(netbuffer);


		// After stopRecording clears mRecording, capture continues until the queued frames fill a
		// packet and are sent; losing the connection ends the loop at once.
		while (mRecording || !outputQueue.isEmpty())
		{
			if (mService == null || mService.getConnectionState() != InterpttService.ConnState.CONNECTION_STATE_CONNECTED)
				break;

			int readsize = 0;
			readsize = audioRecord.read(recordingBuffer, 0, frameSize);

			if (readsize == AudioRecord.ERROR_INVALID_OPERATION
					|| readsize == AudioRecord.ERROR_BAD_VALUE) {
				mService.onRecordFail();
				break;
			}

			short[] audioIn = recordingBuffer;
			short []audioResultt;

			// pick samples to bring the frame to 160 samples
			if (audioIn.length!=LibConstants.SAMPLES_PER_FRAME){
				// Nearest-sample picking: with 320 recorded samples and 160 per frame the ratio is
				// 2.0, so output i takes input round(2i); the clamp keeps a rounded index inside
				// the array.
				float interpolation=audioIn.length/(float)LibConstants.SAMPLES_PER_FRAME;
				for (int i = 0; i < LibConstants.SAMPLES_PER_FRAME; i++) {
					int nFrom=Math.round(i*interpolation);
					if (nFrom>=audioIn.length)
						nFrom=audioIn.length-1;
					resampled[i]=audioIn[nFrom];
				}
				audioIn=resampled;
			}

			// The echo thread is restarted only when it is not running and has been flagged as
			// exited.
			if (LibConstants.ENABLE_AEC && this.mService.getIsAduioPlaying() && this.mService.getVoiceOn()){
				if (!mAudioEcho.isStart && mAudioEcho.iExit!=0){
					mAudioEcho.reInt();
					mAudioEcho.iExit = 0;
					echoThread = new Thread(mAudioEcho);
					echoThread.start();
					Log.i("echo_aecm",System.currentTimeMillis()+" 开启Echo线程");
				}

				if (mAudioEcho.isStart){
					// A clone is queued because audioIn points at recordingBuffer or resampled,
					// and the next frame overwrites both.
					mAudioEcho.putAudioIntput(audioIn.clone());
					lasttime = System.currentTimeMillis();

					// A null result leaves the unprocessed frame in place.
					audioResultt = mAudioEcho.getAudioResultt();

					if (audioResultt != null){
						audioIn = audioResultt;  //回声消除后的音频数据


					}
				}

			}

			short[] out = new short[LibConstants.SAMPLES_PER_FRAME];
			// AGC writes into out and returns the new gain level; noise suppression then runs on
			// the gained frame, and its output is what gets measured and encoded.
			volLevel = WebRtcAudio.WebRtcAgcFun(agcHandle, volLevel, audioIn,out, LibConstants.SAMPLES_PER_FRAME);
			audioIn = WebRtcAudio.WebRtcNsProcess(nsHandle, out);

			short max = 0;
			for (int i =0;i< 20;++i){
				if (audioIn[i]   > max)
				{
					max = audioIn[i];
				}
			}

			// Dividing each peak by five and summing over five frames yields their average peak.
			sumAvg += (max / 5);
			avgCount++;

			if (avgCount >= 5) {
				avgCount = 0;
				if (mService != null && mService.getmAudioHost() != null){
					// An average below 1024 is raised to 1024 on roughly one report in eight.
					if ((sumAvg /1024 ==0)&&  new Random().nextInt(8) == 0)
					{
						sumAvg = 1024;
					}
					mService.getmAudioHost().newVolumeData(sumAvg);

				}
				sumAvg = 0;
			}

			byte[] opusbuffer = new byte[ENCODED_FRAME_SIZE];

			OpusAudio.opusEncode(opusEncoder, audioIn, LibConstants.SAMPLES_PER_FRAME,opusbuffer, ENCODED_FRAME_SIZE);// 编码

			outputQueue.add(opusbuffer);

			// The service also receives the processed samples that were just encoded.
			mService.newPcmFrame(audioIn, LibConstants.SAMPLES_PER_FRAME);

			int pkgFrameNum = 6;// 一个包若干帧

			if (outputQueue.size() < pkgFrameNum)
				continue;

			while (!outputQueue.isEmpty())
			{
				// Byte 0 is set directly in netbuffer; the stream is then rewound and writes the
				// sequence and the payload length.
				netbuffer[0] = 0x20;

				bs.rewind();
				bs.next();
				bs.writeLong(sendSequence);

				sendSequence += pkgFrameNum;

				// Sized from the voice kbps setting: at 16 kbps, 16 * 20 / 8 * 6 = 240 bytes for
				// six frames.
				byte[] totalbuf = new byte[LibSettings.getInstance(mService).getVoiceKbps() * 20 / 8 * pkgFrameNum];

				long totallength = 0;
				// The queue holds exactly six frames here, since it is flushed whenever it reaches
				// six.
				for (int i = 0; i < pkgFrameNum; ++i) 
				{
					byte[] buf = outputQueue.poll();
					long bufLength = buf.length;
					if (bufLength > 0)
					{
						System.arraycopy(buf, 0, totalbuf, (int) totallength, (int) bufLength);
						totallength += bufLength;
					}
				}
				bs.writeLong(totallength);
				bs.append(totalbuf);

				mService.sendUdpVoice(netbuffer, bs.size());
			}	
		}

		mService.getCurrentUser();

		// Normal exit: the recorder is stopped and released, and clearing mRecordThreadActive lets
		// startRecording run again.
		if (audioRecord != null)
		{
			audioRecord.stop();
			audioRecord.release();
		}
		
		audioRecord = null;
		mRecordThreadActive = false;

	}

	public void shutdown() {

		if (audioRecord != null)
		{
			audioRecord.release();			
			audioRecord = null;
		}
		// The AGC and noise handles are freed together with the encoder, all guarded by the
		// encoder handle alone.
		if (opusEncoder != 0) {
			OpusAudio.opusEncoderDestroy(opusEncoder);
			WebRtcAudio.WebRtcAgcFree(agcHandle);
			WebRtcAudio.WebRtcNsFree(nsHandle);
		}
	}

	public void startRecording() {
		synchronized (mRecordingLock) {
			if (isRecording()) {
				Log.w("pttlib",
						"Attempted to start recording while an AudioRecord was still running!");
				return;
			}
			mRecordThreadActive = true;
			mRecording = true;

			recordThread = new Thread(this);
			recordThread.start();
		}
	}

	/**
	 * Blocks until run sends its last packet and releases the recorder, then stops the echo thread
	 * by setting iExit and joining it.
	 */
	public void stopRecording() {
		synchronized (mRecordingLock) {
			if (!isRecording())
				return;
			mRecording = false;

			try {
				recordThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (LibConstants.ENABLE_AEC && mAudioEcho.isStart){
				mAudioEcho.iExit = 1;
				try {
					echoThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

	private void releaseFailedRecord() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		mRecordThreadActive = false;
	}

	private final short[] recordingBuffer ;

	private Thread echoThread;
	short[] resampled = new short[LibConstants.SAMPLES_PER_FRAME];
}
