/*
 * Plain data holder for an enterprise account: name, contact details, permission and month counts,
 * limits and service flags, all public with default values.
 */
package com.belletor.pttlib.service.model;

public class Ent
{
	public int iEntId=0;
	public String qsEntName;
	public int iAllPerm;
	public int iRemainPerm;
	public int iAllMonth;
	public int iRemainMonth;
	public long i64CreateTime;
	public String qsAnnounce;
	public String qsComment;
	public String qsContact;
	public String qsPhone;

	public boolean bAllowClientManageChannel;
	public int iListenChans;
	public int iMaxUserCreateChans;
	public int iRecordDays;
	public boolean bPauseService;
	public boolean bForceLocate;

	public Ent()
	{
	}
}
