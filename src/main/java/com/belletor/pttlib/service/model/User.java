/*
 * Mutable model of a user with public fields. hashCode returns iId while equals stays
 * identity-based. setChannel ignores null, so a channel, once set, can only be replaced.
 */
package com.belletor.pttlib.service.model;

public class User
{
	public int  iId=0;
	public int session;
	public String name;
	public boolean isCurrent;
	public boolean isTalking = false;	// 是否在说话
	public String nick;
	public long expireTime = 0;
	public int iEntRole=0;
	public boolean bPermCard = false;
	public String signature;
	public String listen;
	public byte[] avatar;
	public String avatarUrl;
	public int audioSource;
	public boolean bLocOn = false;
	private Channel channel;

    public String talkingExtName;
	
	public final Channel getChannel(){
		return channel;
	}
	public void setChannel(Channel pChannel){
		if (pChannel == null) {
            return;
        }
        this.channel = pChannel;	
	}
	public final int hashCode() {
		return iId;
	}

    public User() {
        super();
    }

}
