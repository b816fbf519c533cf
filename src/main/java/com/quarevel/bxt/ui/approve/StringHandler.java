/*
 * Callback that receives one string value for the implementer to handle.
 */
package com.quarevel.bxt.ui.approve;

public interface StringHandler {
	 void handle(String data);
}
