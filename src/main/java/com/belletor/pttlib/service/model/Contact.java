/*
 * Data holder for a contact entry. The full constructor copies each argument into its field, sig
 * into signature and iselect into selected, while the empty constructor keeps the field defaults.
 */
package com.belletor.pttlib.service.model;

public class Contact
{
	public boolean pending;
	public boolean online;
	public int iId;
	public String nick;
	public String signature;
	public byte[] avatar;
	public boolean selected = false;
	public int audioSource;
	public boolean bLocOn = false;

	public Contact(boolean pending, boolean online, int iId, String nick, String sig, byte[] avatar,boolean iselect,int audioSource,boolean bLocOn)
	{
		this.pending = pending;
		this.online = online;
		this.iId = iId;
		this.nick = nick;
		this.signature = sig;
		this.avatar = avatar;
		this.selected = iselect;
		this.audioSource = audioSource;
		this.bLocOn = bLocOn;
	}

	public Contact() {
	}

}
