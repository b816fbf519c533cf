/*
 * Declares an empty class with no fields or methods, only the implicit constructor.
 */
package com.quarevel.bxt.bean;

public class DeviceUpdateBean {
}
