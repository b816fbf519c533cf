/*
 * Callback given the position of an item the caller wants deleted.
 */
package com.quarevel.bxt.ui.approve;

public interface DeleteListener {
	void delete(int position);
}
