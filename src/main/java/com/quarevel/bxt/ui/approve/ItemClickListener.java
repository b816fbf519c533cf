/*
 * Callback given the position of an item that was clicked.
 */
package com.quarevel.bxt.ui.approve;

public interface ItemClickListener {
	 void onItemClick(int position);
}
