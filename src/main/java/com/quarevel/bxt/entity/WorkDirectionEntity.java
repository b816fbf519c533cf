/*
 * A plain tree of data holders with no logic: the top object carries a return code, two counts, a
 * list of DataEntity and a list of DeviceStateListEntity. Each DataEntity holds a list of
 * InspectionInfoEntity, and each of those holds a list of CheckArrEntity. Every setter stores the
 * given reference as it is and every getter returns it, so callers share the same list objects and
 * nothing is checked or copied. Unset object fields read as null and unset ints as 0.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class WorkDirectionEntity {

	/**
	 * Kept as a String, so any meaning given to its values is left to callers.
	 */
	private String returncode;
	/**
	 * Nothing ties number to total_number or to the size of data; each is set on its own.
	 */
	private int number;
	private int total_number;
	/**
	 * Stays null until setData is called; callers must check before iterating.
	 */
	private List<DataEntity> data;
	/**
	 * Holds per-device state entries, each an id and a state string.
	 */
	private List<DeviceStateListEntity> device_state_list;

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public String getReturncode() {
		return returncode;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}

	public int getTotal_number() {
		return total_number;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setDevice_state_list(List<DeviceStateListEntity> device_state_list) {
		this.device_state_list = device_state_list;
	}

	public List<DeviceStateListEntity> getDevice_state_list() {
		return device_state_list;
	}

	/**
	 * One inspection entry; every field is a free-form String, including the ids and the state.
	 */
	public static class DataEntity {

		private String id;
		private String inspection_state;
		private String task_id;
		private String inspection_title;
		private String inspection_item_id;
		private String operating_condition_title;
		private String operating_condition_content;
		private String time_name;
		/**
		 * Each element groups one check item with its list of check entries.
		 */
		private List<InspectionInfoEntity> inspection_info;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setInspection_state(String inspection_state) {
			this.inspection_state = inspection_state;
		}

		public String getInspection_state() {
			return inspection_state;
		}

		public void setTask_id(String task_id) {
			this.task_id = task_id;
		}

		public String getTask_id() {
			return task_id;
		}

		public void setInspection_title(String inspection_title) {
			this.inspection_title = inspection_title;
		}

		public String getInspection_title() {
			return inspection_title;
		}

		public void setInspection_item_id(String inspection_item_id) {
			this.inspection_item_id = inspection_item_id;
		}

		public String getInspection_item_id() {
			return inspection_item_id;
		}

		public void setOperating_condition_title(String operating_condition_title) {
			this.operating_condition_title = operating_condition_title;
		}

		public String getOperating_condition_title() {
			return operating_condition_title;
		}

		public void setOperating_condition_content(String operating_condition_content) {
			this.operating_condition_content = operating_condition_content;
		}

		public String getOperating_condition_content() {
			return operating_condition_content;
		}

		public void setTime_name(String time_name) {
			this.time_name = time_name;
		}

		public String getTime_name() {
			return time_name;
		}

		public void setInspection_info(List<InspectionInfoEntity> inspection_info) {
			this.inspection_info = inspection_info;
		}

		public List<InspectionInfoEntity> getInspection_info() {
			return inspection_info;
		}

		/**
		 * Pairs a check item label with the entries listed under it.
		 */
		public static class InspectionInfoEntity {

			private String check_item;

			private List<CheckArrEntity> check_arr;

			public void setCheck_item(String check_item) {
				this.check_item = check_item;
			}

			public String getCheck_item() {
				return check_item;
			}

			public void setCheck_arr(List<CheckArrEntity> check_arr) {
				this.check_arr = check_arr;
			}

			public List<CheckArrEntity> getCheck_arr() {
				return check_arr;
			}

			/**
			 * Leaf of the tree: one check entry with its content, its key and a default
			 * description.
			 */
			public static class CheckArrEntity {
				private String check_con;
				private String check_key;
				private String default_description;

				public void setCheck_con(String check_con) {
					this.check_con = check_con;
				}

				public String getCheck_con() {
					return check_con;
				}

				public void setCheck_key(String check_key) {
					this.check_key = check_key;
				}

				public String getCheck_key() {
					return check_key;
				}

				public void setDefault_description(String default_description) {
					this.default_description = default_description;
				}

				public String getDefault_description() {
					return default_description;
				}
			}
		}
	}

	/**
	 * Flat id and state pair, with no link to the entries in data beyond whatever ids the caller
	 * matches.
	 */
	public static class DeviceStateListEntity {

		private String state;
		private String id;

		public void setState(String state) {
			this.state = state;
		}

		public String getState() {
			return state;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
