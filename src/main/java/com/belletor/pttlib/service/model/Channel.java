/*
 * Mutable model of a channel with public fields. The nickname and casting maps are
 * ConcurrentHashMaps keyed by integer, so several threads can update them, but they reject null
 * keys and values.
 */
package com.belletor.pttlib.service.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Channel
{
	public int id;
	public String name;
	public String picUrl;
	public int userCount;
	public int memberCount;
	public String priors;
	public int creatorId;
	public String creatorNick;
	public String monitors;
	public String mutes;
	public String forbidListens;
	public boolean isTemporary = false;
	public Map<Integer, String> chanNicks = new ConcurrentHashMap<Integer, String>();
	public int unreadMessageCount;
	public String pwd;
	/**
	 * Stays -1 until a caller sets it.
	 */
	public int expanded = -1;
	public boolean searchable = false;
	public boolean needApply = false;
	public boolean banListen = false;
	public boolean allowOrderBg = false;
	public long createTime = 0;
	public String announce;
	public boolean bListen = false; // if is listening to this channel
	public long clickTime0 = 0;
	public long clickTime1 = 0;
	public Map<Integer, Casting> castings = new ConcurrentHashMap<Integer, Casting>();
}
