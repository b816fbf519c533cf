package com.quarevel.bxt.ui.approve;

/** Listener notified when a number input changes */
interface CalculateListener {
	/**
	 * Called after every text change of a number input built with check 1.
	 */
	void calculateRes();
}
