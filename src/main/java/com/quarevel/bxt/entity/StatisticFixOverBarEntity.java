/*
 * Holds one statistics response: a return code, a count and a list of per-day rows, each giving a
 * day and month with counts and percent strings for not-accepted, not-completed and completed
 * items. Values are only stored through the setters and read back through the getters; nothing
 * here computes or checks any of them.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class StatisticFixOverBarEntity {
	
	/**
	 * Per-day rows; null until setData is called, so callers should check before iterating.
	 */
	private List<DataEntity> data;

	/**
	 * A count sent alongside the rows; nothing in this class ties it to the size of data.
	 */
	private int number;
	private String returncode;

	public List<DataEntity> getData() {
		return data;
	}

	public int getNumber() {
		return number;
	}

	public String getReturncode() {
		return returncode;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	/**
	 * One day's row. Counts are ints while each matching percent stays a string such as 100%, so
	 * any arithmetic must use the counts, not the percent text.
	 */
	public static class DataEntity {
		/**
		 * day : 13 month : 6 not_accept : 0 not_accept_percent : 0% not_completed_num : 0 not_completed_percent : 0%
		 * yes_completed_num : 4 yes_completed_percent : 100%
		 */

		private int day;
		private int month;
		private int not_accept_num;
		private String not_accept_percent;
		private int not_completed_num;
		private String not_completed_percent;
		private int yes_completed_num;
		private String yes_completed_percent;

		public int getDay() {
			return day;
		}

		public int getMonth() {
			return month;
		}

		public int getNot_accept() {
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

		public int getYes_completed_num() {
			return yes_completed_num;
		}

		public String getYes_completed_percent() {
			return yes_completed_percent;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public void setNot_accept(int not_accept) {
			this.not_accept_num = not_accept;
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

		public void setYes_completed_num(int yes_completed_num) {
			this.yes_completed_num = yes_completed_num;
		}

		public void setYes_completed_percent(String yes_completed_percent) {
			this.yes_completed_percent = yes_completed_percent;
		}
	}
}
