/*
 * Holds the reply sent back once an approval has been started. It has a status code and rows, and
 * each row gives the approval's id, its token and the next node in the flow.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 审批发送成功返回的参数
 */
public class ApprovalStartResEntity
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
	 * One started approval; the token and id are stored as given and never checked here.
	 */
	public static class DataEntity
	{
		/**
		 * 审批token
		 */
		private String                                                      approval_token;
		/**
		 * 审批ID
		 */
		private String                                                      id;
		/**
		 * 下一节点信息
		 */
		private StartApprovalEntity.DataEntity.NextNodeInfo	next_node_info;
		
		public String getApproval_token()
		{
			return approval_token;
		}
		
		public String getId()
		{
			return id;
		}
		
		/**
		 * Reuses the next-node type nested in StartApprovalEntity, so a change to that type
		 * changes what this reply can hold.
		 */
		public StartApprovalEntity.DataEntity.NextNodeInfo getNext_node_info()
		{
			return next_node_info;
		}
		
		public void setApproval_token(String approval_token)
		{
			this.approval_token = approval_token;
		}
		
		public void setId(String id)
		{
			this.id = id;
		}
		
		public void setNext_node_info(StartApprovalEntity.DataEntity.NextNodeInfo next_node_info)
		{
			this.next_node_info = next_node_info;
		}
	}
}
