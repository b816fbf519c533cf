package com.quarevel.bxt.ui.repair.upload;

/**
 * Told how many bytes of an upload have been sent.
 */
public interface MyProgressCallback1 {
	void onProgressCallback(long current, long total);
}
