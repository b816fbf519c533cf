/*
 * Holds the reply describing where each submitted request stands in its approval flow. Each row
 * names the request, its starter, the current node and the overall state. Unlike the other
 * approval replies, the id and node here are ints, so they default to 0 when absent.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 获取审批节点
 */
public class ApproveNodeEntity
{
	private List<DataEntity> data;
	private String           returncode;
	
	public List<DataEntity> getData()
	{
		return data;
	}
	
	public String getReturncode()
	{
		return returncode;
	}
	
	public void setData(List<DataEntity> data)
	{
		this.data = data;
	}
	
	public void setReturncode(String returncode)
	{
		this.returncode = returncode;
	}
	
	/**
	 * One request with its current node; on_node_time_name is text kept for display, not a parsed
	 * time.
	 */
	public static class DataEntity
	{
		/**
		 * 申报Code
		 */
		private String code;
		/**
		 * 申报ID
		 */
		private int    id;
		/**
		 * 当前审批节点
		 */
		private int    on_node;
		/**
		 * 当前审批节点名称
		 */
		private String on_node_name;
		/**
		 * 当前审批节点所处时间
		 */
		private String on_node_time_name;
		/**
		 * 发起人
		 */
		private String start_user_name;
		/**
		 * 审批状态(进行中1 已通过2 未通过3)
		 */
		private int    state;
		/**
		 * 审批状态名称
		 */
		private String state_name;
		/**
		 * 申报名称
		 */
		private String title;
		
		public String getCode()
		{
			return code;
		}
		
		/**
		 * An int here, while the approval ids in the list replies are strings, so matching across
		 * them needs a conversion.
		 */
		public int getId()
		{
			return id;
		}
		
		public int getOn_node()
		{
			return on_node;
		}
		
		public String getOn_node_name()
		{
			return on_node_name;
		}
		
		public String getOn_node_time_name()
		{
			return on_node_time_name;
		}
		
		public String getStart_user_name()
		{
			return start_user_name;
		}
		
		/**
		 * Defaults to 0 when unset, which is none of the documented states 1 to 3.
		 */
		public int getState()
		{
			return state;
		}
		
		public String getState_name()
		{
			return state_name;
		}
		
		public String getTitle()
		{
			return title;
		}
		
		public void setCode(String code)
		{
			this.code = code;
		}
		
		public void setId(int id)
		{
			this.id = id;
		}
		
		public void setOn_node(int on_node)
		{
			this.on_node = on_node;
		}
		
		public void setOn_node_name(String on_node_name)
		{
			this.on_node_name = on_node_name;
		}
		
		public void setOn_node_time_name(String on_node_time_name)
		{
			this.on_node_time_name = on_node_time_name;
		}
		
		public void setStart_user_name(String start_user_name)
		{
			this.start_user_name = start_user_name;
		}
		
		public void setState(int state)
		{
			this.state = state;
		}
		
		public void setState_name(String state_name)
		{
			this.state_name = state_name;
		}
		
		public void setTitle(String title)
		{
			this.title = title;
		}
	}
}
