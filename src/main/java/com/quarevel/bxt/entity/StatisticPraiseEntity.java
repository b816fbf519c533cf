/*
 * Holds a paged praise statistics response. The top level gives a praise count, an overall count
 * and a numeric percent, and data gives per-subgroup rows with the same three measures. Values are
 * stored exactly as set, and percent is never recomputed from the counts.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class StatisticPraiseEntity {
	
	private List<DataEntity> data;
	private int number;
	/**
	 * page and pages are strings here, unlike StoreLocationListEntity, where they are ints.
	 */
	private String page;
	private String pages;
	/**
	 * percent is a double, not a string with a % sign as in the other statistics responses, so it
	 * can be used in arithmetic directly.
	 */
	private double percent;
	private int praise_number;
	private int praise_sum_number;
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

	public double getPercent() {
		return percent;
	}

	public int getPraise_number() {
		return praise_number;
	}

	public int getPraise_sum_number() {
		return praise_sum_number;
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

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public void setPraise_number(int praise_number) {
		this.praise_number = praise_number;
	}

	public void setPraise_sum_number(int praise_sum_number) {
		this.praise_sum_number = praise_sum_number;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	/**
	 * One subgroup's praise row. In the sample, percent 75 matches praise_number 3 over sum_number
	 * 4 (3 / 4 × 100 = 75), but the value is taken as set and not derived here.
	 */
	public static class DataEntity {
		/**
		 * id : 1 percent : 75 praise_number : 3 subgroup : 物业管家一部 sum_number : 4
		 */

		private String id;
		private double percent;
		private int praise_number;
		private String subgroup;
		private int sum_number;

		public String getId() {
			return id;
		}

		public double getPercent() {
			return percent;
		}

		public int getPraise_number() {
			return praise_number;
		}

		public String getSubgroup() {
			return subgroup;
		}

		public int getSum_number() {
			return sum_number;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPercent(double percent) {
			this.percent = percent;
		}

		public void setPraise_number(int praise_number) {
			this.praise_number = praise_number;
		}

		public void setSubgroup(String subgroup) {
			this.subgroup = subgroup;
		}

		public void setSum_number(int sum_number) {
			this.sum_number = sum_number;
		}
	}
}
