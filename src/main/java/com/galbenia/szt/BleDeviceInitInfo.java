/*
 * Empty type with no fields or methods, used only as the parameter type of
 * onReceiveSetDeviceInitInfo.
 */
package com.galbenia.szt;

public class BleDeviceInitInfo {
}
