/*
 * Wraps a native echo canceller: Init stores the sound-card delay and sets up the instance, and
 * Echo removes farend from nearend into out using that delay.
 */
package com.belletor.pttlib.jni;

public class WebRtcAecm {	
	static{
		System.loadLibrary("Aecm");
	}
	
	public static native int WebRtcAecmInit(int iAecmInst, int nSampFreq);
	public static native void WebRtcAecmDestory(int iAecmInst);
	public static native int WebRtcAecmEcho(short[] nearend, short[] farend, short[] out, int nrOfSamples, int msInSndCardBuf);
	
	public int m_iDelay;
	public int Init(int iAecmInst, int nSampFreq, int delay) {
		m_iDelay = delay;
		return WebRtcAecmInit(iAecmInst, nSampFreq);
	}
	
	public void Destory() {
		WebRtcAecmDestory(0);
	}
	
	/**
	 * The sample count comes from nearend, so farend and out must hold at least that many samples.
	 */
	public int Echo(short[] nearend, short[] farend, short[] out) {		
		return WebRtcAecmEcho(nearend, farend, out, nearend.length, m_iDelay);
	}
}
