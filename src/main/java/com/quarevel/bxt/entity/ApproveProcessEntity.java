/*
 * Holds the approval path of one request as a list of nodes. Each DataEntity node says how many
 * approvers it has, how it is passed and its state. It also lists the approvers chosen for it and
 * an OptListsEntity log of actions taken there. A local expand flag, false on each new node, lets
 * a view open or close a node. The approver and actor types come from StartApprovalEntity, so both
 * replies share one user shape.
 */
package com.quarevel.bxt.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看申报流程
 */
public class ApproveProcessEntity
{
	private List<DataEntity> data;
	private String           returncode;
	/**
	 * Message text returned with the status code, alongside it rather than instead of it.
	 */
	private String           returnmsg;
	
	public List<DataEntity> getData()
	{
		return data;
	}
	
	public String getReturncode()
	{
		return returncode;
	}
	
	public String getReturnmsg()
	{
		return returnmsg;
	}
	
	public void setData(List<DataEntity> data)
	{
		this.data = data;
	}
	
	public void setReturncode(String returncode)
	{
		this.returncode = returncode;
	}
	
	public void setReturnmsg(String returnmsg)
	{
		this.returnmsg = returnmsg;
	}
	
	/**
	 * One node of the flow; the power type and way type are numeric codes kept as strings, so they
	 * compare as text, e.g. "2" not 2.
	 */
	public static class DataEntity
	{
		/**
		 * 审批权限（1单个 2顺序多个 3并行多个）
		 */
		private String                                                      approval_power_type;
		/**
		 * Approver ids joined in one string; the user info list next to it holds the same people
		 * as objects.
		 */
		private String                                                      approval_uids;
		/**
		 * Declared as a concrete ArrayList, so setters accept only ArrayList instances, not any
		 * List.
		 */
		private ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> approval_user_info;//选择审批人用这个参数
		/**
		 * 本节点通过方式（1最终审批通过 2部分审批通过）
		 */
		private String                                                      approval_way_type;
		/**
		 * 本节点通过人数
		 */
		private String                                                      approval_way_user_num;
		/**
		 * 是否展开
		 */
		private Boolean expand = false;
		private String  node_id;
		private String  node_name;
		/**
		 * Actions recorded on this node, in the order the list was given.
		 */
		private List<OptListsEntity> opt_lists;
		private String state;
		private String state_name;
		
		public String getApproval_power_type()
		{
			return approval_power_type;
		}
		
		public String getApproval_uids()
		{
			return approval_uids;
		}
		
		public ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> getApproval_user_info()
		{
			return approval_user_info;
		}
		
		public String getApproval_way_type()
		{
			return approval_way_type;
		}
		
		public String getApproval_way_user_num()
		{
			return approval_way_user_num;
		}
		
		/**
		 * Boxed Boolean that is false at construction and changes only through setExpand; it is
		 * local display state and plays no part in the node's approval data.
		 */
		public Boolean getExpand()
		{
			return expand;
		}
		
		public String getNode_id()
		{
			return node_id;
		}
		
		public String getNode_name()
		{
			return node_name;
		}
		
		public List<OptListsEntity> getOpt_lists()
		{
			return opt_lists;
		}
		
		public String getState()
		{
			return state;
		}
		
		public String getState_name()
		{
			return state_name;
		}
		
		public void setApproval_power_type(String approval_power_type)
		{
			this.approval_power_type = approval_power_type;
		}
		
		public void setApproval_uids(String approval_uids)
		{
			this.approval_uids = approval_uids;
		}
		
		public void setApproval_user_info(ArrayList<StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity> approval_user_info)
		{
			this.approval_user_info = approval_user_info;
		}
		
		public void setApproval_way_type(String approval_way_type)
		{
			this.approval_way_type = approval_way_type;
		}
		
		public void setApproval_way_user_num(String approval_way_user_num)
		{
			this.approval_way_user_num = approval_way_user_num;
		}
		
		public void setExpand(Boolean expand)
		{
			this.expand = expand;
		}
		
		public void setNode_id(String node_id)
		{
			this.node_id = node_id;
		}
		
		public void setNode_name(String node_name)
		{
			this.node_name = node_name;
		}
		
		public void setOpt_lists(List<OptListsEntity> opt_lists)
		{
			this.opt_lists = opt_lists;
		}
		
		public void setState(String state)
		{
			this.state = state;
		}
		
		public void setState_name(String state_name)
		{
			this.state_name = state_name;
		}
		
		/**
		 * One recorded action on a node: who acted, on whose behalf, the type of action, a reason
		 * and a log line.
		 */
		public static class OptListsEntity
		{
			private String                                                      approval_process_id;
			private String                                                      create_date;
			/**
			 * Uses the same user type as user_info; when no one acted on another's behalf this
			 * field may simply stay null.
			 */
			private StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity entrust_user_info;
			private String                                                      id;
			private String                                                      log;
			/**
			 * Action type is a code kept as text; nothing here maps it to a label.
			 */
			private String                                                      opt_type;
			private String                                                      reason;
			private StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity user_info;
			
			public String getApproval_process_id()
			{
				return approval_process_id;
			}
			
			public String getCreate_date()
			{
				return create_date;
			}
			
			public StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity getEntrust_user_info()
			{
				return entrust_user_info;
			}
			
			public String getId()
			{
				return id;
			}
			
			public String getLog()
			{
				return log;
			}
			
			public String getOpt_type()
			{
				return opt_type;
			}
			
			public String getReason()
			{
				return reason;
			}
			
			public StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity getUser_info()
			{
				return user_info;
			}
			
			public void setApproval_process_id(String approval_process_id)
			{
				this.approval_process_id = approval_process_id;
			}
			
			public void setCreate_date(String create_date)
			{
				this.create_date = create_date;
			}
			
			public void setEntrust_user_info(StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity entrust_user_info)
			{
				this.entrust_user_info = entrust_user_info;
			}
			
			public void setId(String id)
			{
				this.id = id;
			}
			
			public void setLog(String log)
			{
				this.log = log;
			}
			
			public void setOpt_type(String opt_type)
			{
				this.opt_type = opt_type;
			}
			
			public void setReason(String reason)
			{
				this.reason = reason;
			}
			
			public void setUser_info(StartApprovalEntity.DataEntity.ApprovalJsonEntity.UserInfoEntity user_info)
			{
				this.user_info = user_info;
			}
		}
	}
}
