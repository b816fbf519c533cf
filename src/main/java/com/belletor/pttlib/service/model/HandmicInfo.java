/*
 * Plain holder for a hand microphone's descriptive strings, each starting empty rather than null.
 */
package com.belletor.pttlib.service.model;

public class HandmicInfo {

	public String model;
	public String serial;
	public String firmware;
	public String hardware;
	public String software;
	public String manufacturer;

	public HandmicInfo() {
		model = "";
		serial = "";
		firmware = "";
		hardware = "";
		software = "";
		manufacturer = "";
	}
}
