/*
 * Holds one page of saved approval drafts. The top level carries paging figures and a status code,
 * and each DataEntity row describes one draft and the template it came from. There is no logic;
 * values are whatever the setters were given.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 审批草稿列表
 */
public class ApprovalDraftEntity
{
	private List<DataEntity> data;
	/**
	 * Count of rows on this page; as an int it reads 0 when never set.
	 */
	private int              number;//条中数
	/**
	 * The current page is text while the page count beside it is an int, so comparing them needs a
	 * parse.
	 */
	private String           page;
	private int              pages;//页数
	private String           returncode;
	/**
	 * Total across all pages, kept as text unlike pages and number.
	 */
	private String           total_number;//总条数
	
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
	
	public int getPages()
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
	
	public void setPages(int pages)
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
	 * One draft; its create_date and create_time are separate strings and are never merged or
	 * parsed here.
	 */
	public static class DataEntity
	{
		/**
		 *审批模板图标
		 */
		private String approval_temp_icon;
		/**
		 *审批模板id
		 */
		private String approval_temp_id;
		/**
		 *审批token
		 */
		private String approval_token;
		/**
		 *时间
		 */
		private String create_date;
		/**
		 *时间
		 */
		private String create_time;
		/**
		 *ID
		 */
		private String id;
		/**
		 *是否是更新:1是0否
		 */
		private int    is_update;
		/**
		 *	审批名称
		 */
		private String name;
		
		public String getApproval_temp_icon()
		{
			return approval_temp_icon;
		}
		
		public String getApproval_temp_id()
		{
			return approval_temp_id;
		}
		
		public String getApproval_token()
		{
			return approval_token;
		}
		
		public String getCreate_date()
		{
			return create_date;
		}
		
		public String getCreate_time()
		{
			return create_time;
		}
		
		public String getId()
		{
			return id;
		}
		
		/**
		 * The int defaults to 0 when never set, which matches the documented "no" value, so a
		 * missing field reads as not an update.
		 */
		public int getIs_update()
		{
			return is_update;
		}
		
		public String getName()
		{
			return name;
		}
		
		public void setApproval_temp_icon(String approval_temp_icon)
		{
			this.approval_temp_icon = approval_temp_icon;
		}
		
		public void setApproval_temp_id(String approval_temp_id)
		{
			this.approval_temp_id = approval_temp_id;
		}
		
		public void setApproval_token(String approval_token)
		{
			this.approval_token = approval_token;
		}
		
		public void setCreate_date(String create_date)
		{
			this.create_date = create_date;
		}
		
		public void setCreate_time(String create_time)
		{
			this.create_time = create_time;
		}
		
		public void setId(String id)
		{
			this.id = id;
		}
		
		public void setIs_update(int is_update)
		{
			this.is_update = is_update;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
	}
}
