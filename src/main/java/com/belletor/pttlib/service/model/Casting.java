/*
 * Holds one casting's id, URL and cover bytes; the constructor stores channelID as casterId.
 */
package com.belletor.pttlib.service.model;

public class Casting {
	public Casting(int channelID, String url, byte[] bitmap) {
		this.casterId = channelID;
		this.castingUrl = url;
		this.cover = bitmap;
	}
	public int casterId;
	public String castingUrl;
	public byte[] cover;
}
