/*
 * Turns incoming voice packets for one user into decoded PCM frames. addFrameToBuffer reads a
 * packet and splits its payload into 30-byte Opus frames in normalBuffer. It decodes each frame
 * into 160 float samples and appends it to pcmQueue with a start flag derived from the packet
 * sequence, then notifies the handler. hasBuffer pops those entries one at a time into buffer and
 * bufferSize.
 */
package com.belletor.pttlib.service.audio;

import com.belletor.pttlib.LibConstants;
import com.belletor.pttlib.jni.JitterBuffer;
import com.belletor.pttlib.jni.OpusAudio;
import com.belletor.pttlib.service.InterpttService;
import com.belletor.pttlib.service.PacketDataStream;
import com.belletor.pttlib.service.model.User;
import com.belletor.pttlib.utils.Fifo;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioUser
{
	/**
	 * Encoded frames waiting to be decoded; each addFrameToBuffer call fills this queue and then
	 * drains it.
	 */
	private final ConcurrentLinkedQueue<JitterBuffer.JitterBufferPacket> normalBuffer = new ConcurrentLinkedQueue<JitterBuffer.JitterBufferPacket>();
	private final ConcurrentLinkedQueue<pcmQueueClass> pcmQueue = new ConcurrentLinkedQueue<>();
	private long opusDecoder;
	private long opusEncoder;
	/**
	 * Starts at 160, the same span every decoded frame gets.
	 */
	int bufferSize = 960/6;
	pcmQueueClass buffer = new pcmQueueClass();
	private final User user;
	/**
	 * Sequence of the last decoded frame, compared with the next one to detect jumps.
	 */
	private long lastSequence;
	private int count =0;
	private static User lastUser;
	private boolean newStart = true;
	private boolean mIsPlayback;
	private InterpttService mService = null;

	/**
	 * Fifo's queues are static, so frames put here share one queue with every other Fifo instance.
	 */
	public Fifo audio_fifo=new Fifo();

	public AudioUser(User user, InterpttService service,boolean isPlayback)
	{
		this.user = user;
		this.mService = service;
		mIsPlayback = isPlayback;
		// 8 kHz mono
		opusDecoder = OpusAudio.opusDecoderCreate(8000, 1);
		// At 12000 bit/s with VBR off, a 20 ms frame is 240 bits, which is the 30-byte frame size
		// addFrameToBuffer splits on.
		opusEncoder = OpusAudio.opusEncoderCreate(8000, 1, OpusAudio.OPUS_APPLICATION_RESTRICTED_LOWDELAY);
		// VBR off
		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_VBR_REQUEST, 0);
		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_BITRATE_REQUEST, 12000);
		OpusAudio.opusEncoderCtl(opusEncoder, OpusAudio.OPUS_SET_COMPLEXITY, 0);
	}
	
	public boolean addFrameToBuffer(PacketDataStream in, PacketReadyHandler handler) {
		// Packets under 2 bytes are rejected before any read, and the handler is not notified.
		if (in.capacity() < 2) {
			mService.appendDebug("au ret 1");
			return false;
		}
	
		// The read order must match the packet layout: next(), one discarded long, then the
		// sequence and the header.
		in.next();
		in.readLong();
		long sequence = in.readLong();
		long header = in.readLong();
		// The low 13 bits of the header give the payload length, 0 to 8191 bytes.
		int dataSize = (int)header&0x1fff;
		int duration = dataSize/6;
		if(dataSize>0){
			byte[] temp = new byte[dataSize];
			in.dataBlock(temp,dataSize);
			// Bytes past a multiple of 30 are dropped: a 95-byte payload gives 3 frames and skips
			// 5 bytes.
			int opus_frame_count = dataSize/30;// number of 30-byte opus frames in the packet
			for(int i=0;i<opus_frame_count;i++){
	 			byte[] opus_frame = new byte[30];
	 			int startIndexToRead = i*30;
	 			if(startIndexToRead+30>dataSize)break;
	 			System.arraycopy(temp,startIndexToRead,opus_frame,0,30);
	 			 
				OpusAudio.opusPacketGetFrames(opus_frame,30);
					  
					if(in.isValid()){
						JitterBuffer.JitterBufferPacket jbp = new JitterBuffer.JitterBufferPacket();
						jbp.data = opus_frame;
						jbp.len = opus_frame.length;
						// 160 samples is 20 ms at the decoder's 8 kHz rate.
						jbp.span = 160;
						normalBuffer.add(jbp);
					}
			}
	
			while(normalBuffer.size()>0){
				JitterBuffer.JitterBufferPacket pcket = normalBuffer.poll();
				if(pcket!=null) {
					byte[] encoded = pcket.data;
					int flen = pcket.len;
					int span = pcket.span;
					float[] rawPcm = new float[span];
	
					int ret = OpusAudio.opusDecodeFloat(
							opusDecoder,
							encoded == null?LibConstants.NULLFRAME:encoded,
							encoded == null?1:flen,
							rawPcm,
							span,
							0
					);
					// Only a full 160-sample decode also forwards the still-encoded frame to the
					// fifo, and only for a source other than 6 with voice off and the T3 flag set.
					if (user.audioSource != 6 && !mService.getVoiceOn() && mService.getIsT3() && ret == 160) {
						mService.refreshBleAudio(true);
						audio_fifo.put_fifo(encoded == null ? LibConstants.NULLFRAME : encoded);
					}
					mService.setIsCanApplyptt(user.audioSource,false);
					if (!normalBuffer.isEmpty()) {
						// A segment starts when the sequence is 200 or jumps by more than 24: with
						// last 10 and now 40 the jump is 30, so sequence becomes 41. The packet's
						// later frames then see a jump of 0 and are not starts.
						if(sequence == 200 || Math.abs(sequence-lastSequence)>24){
							sequence++;
							newStart = true;
						}else{
							newStart = false;
						}
						pcmQueueClass pcmClass = new pcmQueueClass();
						pcmClass.isStart = newStart;
						pcmClass.pcm = rawPcm;
						pcmQueue.add(pcmClass);
					} else {
						if(sequence == 200 || Math.abs(sequence-lastSequence)>24){
							sequence++;
							newStart = true;
	
						}else{
							newStart = false;
						}
						pcmQueueClass pcmClass = new pcmQueueClass();
						pcmClass.isStart = newStart;
						pcmClass.pcm = rawPcm;
						pcmQueue.add(pcmClass);
					}
					lastSequence = sequence;
				}
			}
		}

		// Also reached for an empty payload, so every packet of 2 or more bytes fires the handler.
		handler.packetReady(this);
		return true;
	}

	public void clearPcmQueue(){
		pcmQueue.clear();
	}

	public int currentBuffered()
	{
		return normalBuffer.size();
	}
	
	public void destroy()
{
		// Frees both native Opus handles created in the constructor.
		OpusAudio.opusDecoderDestroy(opusDecoder);
		OpusAudio.opusEncoderDestroy(opusEncoder);
	}

	public User getUser()
	{
		return user;
	}
	
	/**
	 * Returns false and leaves buffer and bufferSize unchanged when the queue is empty.
	 */
	public boolean hasBuffer(){
		if (!pcmQueue.isEmpty()) {
			buffer = pcmQueue.poll();
			bufferSize = buffer.pcm.length;
			return true;
		}
		return false;
	}

	public static interface PacketReadyHandler
	{
		void packetReady(AudioUser audioUser);
	}
}
