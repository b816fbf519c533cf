/*
 * Holds approval statistics: counts of approvals in progress, rejected, passed and in total, each
 * with a matching share. It is a plain holder with a status code and message. No code checks that
 * the parts add up to the total or that the shares fall in any range.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ApproveStatisticEntity
{
	private List<DataEntity> data;
	private String           returncode;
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
	 * One set of figures; counts are ints and shares are doubles, so a share such as 0.25 or 25.0
	 * is stored exactly as received.
	 */
	public static class DataEntity
	{
		private int    approval_ing;
		private double approval_ing_per;
		private int    approval_no;
		private double approval_no_per;
		/**
		 * The total is a separate field and is not derived from approval_ing, approval_no and
		 * approval_yes, so with 3, 1 and 6 it could still read something other than 10.
		 */
		private int    approval_sum;
		private int    approval_yes;
		private double approval_yes_per;
		
		public int getApproval_ing()
		{
			return approval_ing;
		}
		
		public double getApproval_ing_per()
		{
			return approval_ing_per;
		}
		
		public int getApproval_no()
		{
			return approval_no;
		}
		
		public double getApproval_no_per()
		{
			return approval_no_per;
		}
		
		public int getApproval_sum()
		{
			return approval_sum;
		}
		
		public int getApproval_yes()
		{
			return approval_yes;
		}
		
		public double getApproval_yes_per()
		{
			return approval_yes_per;
		}
		
		public void setApproval_ing(int approval_ing)
		{
			this.approval_ing = approval_ing;
		}
		
		public void setApproval_ing_per(double approval_ing_per)
		{
			this.approval_ing_per = approval_ing_per;
		}
		
		public void setApproval_no(int approval_no)
		{
			this.approval_no = approval_no;
		}
		
		public void setApproval_no_per(double approval_no_per)
		{
			this.approval_no_per = approval_no_per;
		}
		
		public void setApproval_sum(int approval_sum)
		{
			this.approval_sum = approval_sum;
		}
		
		public void setApproval_yes(int approval_yes)
		{
			this.approval_yes = approval_yes;
		}
		
		public void setApproval_yes_per(double approval_yes_per)
		{
			this.approval_yes_per = approval_yes_per;
		}
	}
}
