/*
 * Empty type with no fields or methods, passed to the visual-info and set-init-info requests and
 * callback.
 */
package com.galbenia.szt;

public class BleDeviceVisualInfo {
}
