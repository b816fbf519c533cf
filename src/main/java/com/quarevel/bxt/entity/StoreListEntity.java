/*
 * Holds a paged list of store records exactly as received: a return code, a count, the page, the
 * page count and a total at the top, and one row per store in data. Every store field, including
 * numbers, flags, times and id lists, is kept as a String, so callers convert or compare the text
 * themselves. The class only stores and returns values; it does not validate, parse or link rows
 * to each other.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class StoreListEntity {
	
	/**
	 * Store rows for this page; null until setData is called.
	 */
	private List<DataEntity> data;
	private int number;
	/**
	 * page and pages are strings here, so page arithmetic needs parsing first.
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
	 * One store. Flags such as del_state, is_verify and state arrive as digit strings, so checks
	 * must compare text with equals, e.g. "1".equals(getState()), rather than using == or treating
	 * them as ints.
	 */
	public static class DataEntity {
		/**
		 * add_time : 2017-05-22 13:07:47 attribute : 1 del_state : 0 diy_json : estates_price : 0 id : 1 info : is_verify : 1
		 * label_ids : 0 owner_address : 物业公司 owner_name : 物业管理员一 owner_tel : pay_time : 0 place_ids : 0 role_ids : 0
		 * server_types : 0 state : 1 stores_area : 100 stores_name : stores_pic : 0 stores_type : 2 take_time : 0
		 */

		private String add_time;
		private String attribute;
		private String del_state;
		/**
		 * diy_json is held as raw text; any JSON structure inside it has to be parsed by the
		 * caller.
		 */
		private String diy_json;
		/**
		 * estates_price, like stores_area, is numeric in meaning but held as a string; parse it
		 * before summing or comparing, because as text "100" orders before "20".
		 */
		private String estates_price;
		private String id;
		private String info;
		private String is_verify;
		/**
		 * label_ids, place_ids and role_ids are each a single String rather than a list; any
		 * splitting is left to the caller.
		 */
		private String label_ids;
		private String owner_address;
		private String owner_name;
		/**
		 * owner_tel can be empty, as the sample shows, so callers should not assume it holds a
		 * number.
		 */
		private String owner_tel;
		/**
		 * pay_time and take_time are strings too, so any time arithmetic needs parsing; nothing
		 * here converts them.
		 */
		private String pay_time;
		private String place_ids;
		private String role_ids;
		private String server_types;
		private String state;
		private String stores_area;
		private String stores_name;
		private String stores_pic;
		private String stores_type;
		private String take_time;

		public String getAdd_time() {
			return add_time;
		}

		public String getAttribute() {
			return attribute;
		}

		public String getDel_state() {
			return del_state;
		}

		public String getDiy_json() {
			return diy_json;
		}

		public String getEstates_price() {
			return estates_price;
		}

		public String getId() {
			return id;
		}

		public String getInfo() {
			return info;
		}

		public String getIs_verify() {
			return is_verify;
		}

		public String getLabel_ids() {
			return label_ids;
		}

		public String getOwner_address() {
			return owner_address;
		}

		public String getOwner_name() {
			return owner_name;
		}

		public String getOwner_tel() {
			return owner_tel;
		}

		public String getPay_time() {
			return pay_time;
		}

		public String getPlace_ids() {
			return place_ids;
		}

		public String getRole_ids() {
			return role_ids;
		}

		public String getServer_types() {
			return server_types;
		}

		public String getState() {
			return state;
		}

		public String getStores_area() {
			return stores_area;
		}

		public String getStores_name() {
			return stores_name;
		}

		public String getStores_pic() {
			return stores_pic;
		}

		public String getStores_type() {
			return stores_type;
		}

		public String getTake_time() {
			return take_time;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public void setDel_state(String del_state) {
			this.del_state = del_state;
		}

		public void setDiy_json(String diy_json) {
			this.diy_json = diy_json;
		}

		public void setEstates_price(String estates_price) {
			this.estates_price = estates_price;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setInfo(String info) {
			this.info = info;
		}

		public void setIs_verify(String is_verify) {
			this.is_verify = is_verify;
		}

		public void setLabel_ids(String label_ids) {
			this.label_ids = label_ids;
		}

		public void setOwner_address(String owner_address) {
			this.owner_address = owner_address;
		}

		public void setOwner_name(String owner_name) {
			this.owner_name = owner_name;
		}

		public void setOwner_tel(String owner_tel) {
			this.owner_tel = owner_tel;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public void setPlace_ids(String place_ids) {
			this.place_ids = place_ids;
		}

		public void setRole_ids(String role_ids) {
			this.role_ids = role_ids;
		}

		public void setServer_types(String server_types) {
			this.server_types = server_types;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setStores_area(String stores_area) {
			this.stores_area = stores_area;
		}

		public void setStores_name(String stores_name) {
			this.stores_name = stores_name;
		}

		public void setStores_pic(String stores_pic) {
			this.stores_pic = stores_pic;
		}

		public void setStores_type(String stores_type) {
			this.stores_type = stores_type;
		}

		public void setTake_time(String take_time) {
			this.take_time = take_time;
		}
	}
}
