/*
 * Holds a paged statistics response grouped by subgroup. The top level carries a return code, a
 * count, the page, the page count and a total, all as received, and data carries one row per
 * subgroup. Each row pairs a subgroup id and name with counts and percent strings for
 * not-accepted, not-completed and completed items, plus the subgroup's total and its share. All
 * state is plain fields set and read through accessors, with no parsing, checks or conversion.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class StatisticGroupEntity {
	
	/**
	 * Subgroup rows for the current page; null until setData is called.
	 */
	private List<DataEntity> data;
	private int number;
	/**
	 * page, pages and total_number are strings, so they must be parsed before numeric use:
	 * compared as text, pages "10" sorts before page "2".
	 */
	private String page;
	private String pages;
	private String returncode;
	private String total_number;

	public List<DataEntity> getData() {
		return data;
	}

	public int getNumber() {
		return number;
	}

	public String getPage() {
		return page;
	}

	public String getPages() {
		return pages;
	}

	public String getReturncode() {
		return returncode;
	}

	public String getTotal_number() {
		return total_number;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	/**
	 * One subgroup's row. Ints hold counts and strings hold the matching percent text, which is
	 * kept as received rather than derived from the counts.
	 */
	public static class DataEntity {
		/**
		 * id : 1 not_accept_num : 0 not_accept_percent : 0%
		 * not_completed_num : 0 not_completed_percent : 0%
		 * subgroup : 物业管家一部 sum_number : 4 sum_percent : 36%
		 * yes_completed_num : 4 yes_completed_percent : 100%
		 */

		private String id;
		private int not_accept_num;
		private String not_accept_percent;
		private int not_completed_num;
		private String not_completed_percent;
		private String subgroup;
		/**
		 * sum_number is this subgroup's total and sum_percent its share as text; neither is
		 * checked against the other rows here.
		 */
		private int sum_number;
		private String sum_percent;
		private int yes_completed_num;
		private String yes_completed_percent;

		public String getId() {
			return id;
		}

		public int getNot_accept_num() {
			return not_accept_num;
		}

		public String getNot_accept_percent() {
			return not_accept_percent;
		}

		public int getNot_completed_num() {
			return not_completed_num;
		}

		public String getNot_completed_percent() {
			return not_completed_percent;
		}

		public String getSubgroup() {
			return subgroup;
		}

		public int getSum_number() {
			return sum_number;
		}

		public String getSum_percent() {
			return sum_percent;
		}

		public int getYes_completed_num() {
			return yes_completed_num;
		}

		public String getYes_completed_percent() {
			return yes_completed_percent;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setNot_accept_num(int not_accept_num) {
			this.not_accept_num = not_accept_num;
		}

		public void setNot_accept_percent(String not_accept_percent) {
			this.not_accept_percent = not_accept_percent;
		}

		public void setNot_completed_num(int not_completed_num) {
			this.not_completed_num = not_completed_num;
		}

		public void setNot_completed_percent(String not_completed_percent) {
			this.not_completed_percent = not_completed_percent;
		}

		public void setSubgroup(String subgroup) {
			this.subgroup = subgroup;
		}

		public void setSum_number(int sum_number) {
			this.sum_number = sum_number;
		}

		public void setSum_percent(String sum_percent) {
			this.sum_percent = sum_percent;
		}

		public void setYes_completed_num(int yes_completed_num) {
			this.yes_completed_num = yes_completed_num;
		}

		public void setYes_completed_percent(String yes_completed_percent) {
			this.yes_completed_percent = yes_completed_percent;
		}
	}
}
