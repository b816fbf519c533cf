/*
 * Callback that receives averaged input volume levels from the capture loop.
 */
package com.belletor.pttlib.service.audio;

public interface AudioOutputHost {
	void newVolumeData(short avg);
}
