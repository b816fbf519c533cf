/*
 * Holds one page of approval delegation records. Each row gives a target user, a start and end
 * time, and a state code with its display name. The top level carries paging figures as text and a
 * status code; there is no logic.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ApproveEntrustEntity
{
	private List<DataEntity> data;
	private int              number;
	/**
	 * Both page and pages are strings in this reply, so arithmetic on them needs parsing first.
	 */
	private String           page;
	private String           pages;
	private String           returncode;
	private String           total_number;
	
	public List<DataEntity> getData()
	{
		return data;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public String getPage()
	{
		return page;
	}
	
	public String getPages()
	{
		return pages;
	}
	
	public String getReturncode()
	{
		return returncode;
	}
	
	public String getTotal_number()
	{
		return total_number;
	}
	
	public void setData(List<DataEntity> data)
	{
		this.data = data;
	}
	
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public void setPage(String page)
	{
		this.page = page;
	}
	
	public void setPages(String pages)
	{
		this.pages = pages;
	}
	
	public void setReturncode(String returncode)
	{
		this.returncode = returncode;
	}
	
	public void setTotal_number(String total_number)
	{
		this.total_number = total_number;
	}
	
	/**
	 * One delegation: who work is handed to and over what time span. The times are plain strings
	 * that are never parsed here.
	 */
	public static class DataEntity
	{
		private String end_time;
		/**
		 * The state is an int code and its label is a separate string; nothing here keeps the two
		 * in step.
		 */
		private int    entrust_state;
		private String entrust_state_name;
		private String id;
		private String start_time;
		private String target_from_name;
		private String target_uid;
		private String target_user_name;
		private String update_time;
		
		public String getEnd_time()
		{
			return end_time;
		}
		
		/**
		 * Reads 0 when the value was never set.
		 */
		public int getEntrust_state()
		{
			return entrust_state;
		}
		
		public String getEntrust_state_name()
		{
			return entrust_state_name;
		}
		
		public String getId()
		{
			return id;
		}
		
		public String getStart_time()
		{
			return start_time;
		}
		
		public String getTarget_from_name()
		{
			return target_from_name;
		}
		
		public String getTarget_uid()
		{
			return target_uid;
		}
		
		public String getTarget_user_name()
		{
			return target_user_name;
		}
		
		public String getUpdate_time()
		{
			return update_time;
		}
		
		public void setEnd_time(String end_time)
		{
			this.end_time = end_time;
		}
		
		public void setEntrust_state(int entrust_state)
		{
			this.entrust_state = entrust_state;
		}
		
		public void setEntrust_state_name(String entrust_state_name)
		{
			this.entrust_state_name = entrust_state_name;
		}
		
		public void setId(String id)
		{
			this.id = id;
		}
		
		public void setStart_time(String start_time)
		{
			this.start_time = start_time;
		}
		
		public void setTarget_from_name(String target_from_name)
		{
			this.target_from_name = target_from_name;
		}
		
		public void setTarget_uid(String target_uid)
		{
			this.target_uid = target_uid;
		}
		
		public void setTarget_user_name(String target_user_name)
		{
			this.target_user_name = target_user_name;
		}
		
		public void setUpdate_time(String update_time)
		{
			this.update_time = update_time;
		}
	}
}
