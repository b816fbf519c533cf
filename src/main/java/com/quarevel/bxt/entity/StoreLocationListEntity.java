/*
 * Holds a paged list of room placements within stores. The top-level paging fields use ints for
 * page and pages, and each DataEntity row gives the owner, the room, the store, the store type,
 * and move-in and move-out times in both raw and display form. StoresDataEntity is a separate
 * six-field holder that is filled in one constructor call. Nothing in this class creates one type
 * from the other or converts between them.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class StoreLocationListEntity {
	
	/**
	 * Room rows for this page; null until setData is called.
	 */
	private List<DataEntity> data;
	private int number;
	/**
	 * page and pages are ints here, unlike the string paging fields of the other list responses,
	 * so an unset value reads as 0 rather than null.
	 */
	private int page;
	private int pages;
	private String returncode;
	private String total_number;

	public List<DataEntity> getData() {
		return data;
	}

	public int getNumber() {
		return number;
	}

	public int getPage() {
		return page;
	}

	public int getPages() {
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

	public void setPage(int page) {
		this.page = page;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	/**
	 * One room row. Each coded value comes with a display text: attribute with attribute_name,
	 * stores_type with stores_type_name, and time_in and time_out with their _name forms. Each
	 * pair is stored separately, so setting one never updates the other.
	 */
	public static class DataEntity {
		/**
		 * attribute : 9 attribute_name : 待入住 id : 8 owner_name : 没找到房间一 owner_tel : room_name : 年份0520 stores_id : 1
		 * stores_name : stores_type : 2 stores_type_name : 物业公司 time_in : 1496982557 time_in_name : 2017-06-09 time_out : 0
		 * time_out_name :
		 */

		private String attribute;
		private String attribute_name;
		private String id;
		private String owner_name;
		private String owner_tel;
		private String room_name;
		private String stores_id;
		private String stores_name;
		private String stores_type;
		private String stores_type_name;
		/**
		 * time_in holds a raw numeric time as text, and time_in_name holds its formatted display
		 * form. The sample pairs a time_out of 0 with an empty time_out_name, so callers should
		 * not format a time_out of 0 as a real time.
		 */
		private String time_in;
		private String time_in_name;
		private String time_out;
		private String time_out_name;

		public String getAttribute() {
			return attribute;
		}

		public String getAttribute_name() {
			return attribute_name;
		}

		public String getId() {
			return id;
		}

		public String getOwner_name() {
			return owner_name;
		}

		public String getOwner_tel() {
			return owner_tel;
		}

		public String getRoom_name() {
			return room_name;
		}

		public String getStores_id() {
			return stores_id;
		}

		public String getStores_name() {
			return stores_name;
		}

		public String getStores_type() {
			return stores_type;
		}

		public String getStores_type_name() {
			return stores_type_name;
		}

		public String getTime_in() {
			return time_in;
		}

		public String getTime_in_name() {
			return time_in_name;
		}

		public String getTime_out() {
			return time_out;
		}

		public String getTime_out_name() {
			return time_out_name;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public void setAttribute_name(String attribute_name) {
			this.attribute_name = attribute_name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setOwner_name(String owner_name) {
			this.owner_name = owner_name;
		}

		public void setOwner_tel(String owner_tel) {
			this.owner_tel = owner_tel;
		}

		public void setRoom_name(String room_name) {
			this.room_name = room_name;
		}

		public void setStores_id(String stores_id) {
			this.stores_id = stores_id;
		}

		public void setStores_name(String stores_name) {
			this.stores_name = stores_name;
		}

		public void setStores_type(String stores_type) {
			this.stores_type = stores_type;
		}

		public void setStores_type_name(String stores_type_name) {
			this.stores_type_name = stores_type_name;
		}

		public void setTime_in(String time_in) {
			this.time_in = time_in;
		}

		public void setTime_in_name(String time_in_name) {
			this.time_in_name = time_in_name;
		}

		public void setTime_out(String time_out) {
			this.time_out = time_out;
		}

		public void setTime_out_name(String time_out_name) {
			this.time_out_name = time_out_name;
		}
	}

	/**
	 * Holds only room id, store id, room and store names, phone and attribute label. It has no
	 * no-argument constructor, so every instance starts with all six values passed in; the setters
	 * still allow later changes.
	 */
	public static class StoresDataEntity {
		private String room_id;
		private String stores_id;
		private String room_name;
		private String stores_name;
		private String owner_tel;
		private String attribute_name;

		/**
		 * Arguments are assigned in declaration order. All six are Strings, so swapping two of
		 * them, such as room_name and stores_name, still compiles; callers must keep to this
		 * parameter order.
		 */
		public StoresDataEntity(String room_id, String stores_id, String room_name, String stores_name, String owner_tel, String attribute_name) {
			this.room_id = room_id;
			this.stores_id = stores_id;
			this.room_name = room_name;
			this.stores_name = stores_name;
			this.owner_tel = owner_tel;
			this.attribute_name = attribute_name;
		}

		public String getAttribute_name() {
			return attribute_name;
		}

		public String getOwner_tel() {
			return owner_tel;
		}

		public String getRoom_id() {
			return room_id;
		}

		public String getRoom_name() {
			return room_name;
		}

		public String getStores_id() {
			return stores_id;
		}

		public String getStores_name() {
			return stores_name;
		}

		public void setAttribute_name(String attribute_name) {
			this.attribute_name = attribute_name;
		}

		public void setOwner_tel(String owner_tel) {
			this.owner_tel = owner_tel;
		}

		public void setRoom_id(String room_id) {
			this.room_id = room_id;
		}

		public void setRoom_name(String room_name) {
			this.room_name = room_name;
		}

		public void setStores_id(String stores_id) {
			this.stores_id = stores_id;
		}

		public void setStores_name(String stores_name) {
			this.stores_name = stores_name;
		}
	}
}
