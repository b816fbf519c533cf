/*
 * Holds a paged list of personnel records and makes each record Parcelable so it can be passed
 * between Android components. The top level carries a return code, a count and string paging
 * fields; each DataEntity carries string profile fields plus an isSelected flag for screen state.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * connects the Parcel constructor to Android's unparceling. equals and hashCode identify a person
 * by id, user_id and out_userid only, so records that differ in any other field, including
 * isSelected, count as equal.
 */
package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 机构人员列表实体类
 */

public class TTPersonalEntity {
	
	/**
	 * Person rows for this page; null until setData is called.
	 */
	private List<DataEntity> data;

	private int number;
	/**
	 * page and pages are strings, so parse them before any page arithmetic.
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

	public static class DataEntity implements Parcelable {

		/**
		 * id : 3 user_id : 2 out_userid : 001 power_type : 0 is_hq : 0 update_time : 1495414629 del_state : 0 allptt_uid : 001 name :
		 * gender : 1 gender_name : 男 power_type_name : 向下通话 department_id : 0 department_name : 研发 duty_name : 0 mobile :
		 * head_pic : current_channel_id : 0
		 */

		private String id;
		private String user_id;
		private String out_userid;
		private String power_type;
		private String is_hq;
		private String current_channel_id;
		private String update_time;
		private String del_state;
		private String allptt_uid;
		private String name;
		private String gender;
		private String gender_name;
		private String power_type_name;
		private String department_id;
		private String department_name;
		private String duty_name;
		private String mobile;
		private String head_pic;
		/**
		 * Not server data, yet it is written to the Parcel, so a selection survives passing the
		 * object to another component. equals and hashCode ignore it.
		 */
		private boolean isSelected = false;//页面相关

		/**
		 * Leaves every field null and isSelected false. It must be declared explicitly because
		 * declaring the Parcel constructor removes the implicit default one.
		 */
		public DataEntity() {
		}

		public String getAllptt_uid() {
			return allptt_uid;
		}

		public String getCurrent_channel_id() {
			return current_channel_id;
		}

		public String getDel_state() {
			return del_state;
		}

		public String getDepartment_id() {
			return department_id;
		}

		public String getDepartment_name() {
			return department_name;
		}

		public String getDuty_name() {
			return duty_name;
		}

		public String getGender() {
			return gender;
		}

		public String getGender_name() {
			return gender_name;
		}

		public String getHead_pic() {
			return head_pic;
		}

		public String getId() {
			return id;
		}

		public String getIs_hq() {
			return is_hq;
		}

		public String getMobile() {
			return mobile;
		}

		public String getName() {
			return name;
		}

		public String getOut_userid() {
			return out_userid;
		}

		public String getPower_type() {
			return power_type;
		}

		public String getPower_type_name() {
			return power_type_name;
		}

		public String getUpdate_time() {
			return update_time;
		}

		public String getUser_id() {
			return user_id;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setAllptt_uid(String allptt_uid) {
			this.allptt_uid = allptt_uid;
		}

		public void setCurrent_channel_id(String current_channel_id) {
			this.current_channel_id = current_channel_id;
		}

		public void setDel_state(String del_state) {
			this.del_state = del_state;
		}

		public void setDepartment_id(String department_id) {
			this.department_id = department_id;
		}

		public void setDepartment_name(String department_name) {
			this.department_name = department_name;
		}

		public void setDuty_name(String duty_name) {
			this.duty_name = duty_name;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setGender_name(String gender_name) {
			this.gender_name = gender_name;
		}

		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIs_hq(String is_hq) {
			this.is_hq = is_hq;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOut_userid(String out_userid) {
			this.out_userid = out_userid;
		}

		public void setPower_type(String power_type) {
			this.power_type = power_type;
		}

		public void setPower_type_name(String power_type_name) {
			this.power_type_name = power_type_name;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		@Override
		public int describeContents() {
			// No file descriptors are written, so the contents mask is 0.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order is the wire format: DataEntity(Parcel) must read each value back in
			// exactly this order. A new field has to go at the same position in both methods, or
			// every later field lands in the wrong variable.
			dest.writeString(this.id);
			dest.writeString(this.user_id);
			dest.writeString(this.out_userid);
			dest.writeString(this.power_type);
			dest.writeString(this.is_hq);
			dest.writeString(this.current_channel_id);
			dest.writeString(this.update_time);
			dest.writeString(this.del_state);
			dest.writeString(this.allptt_uid);
			dest.writeString(this.name);
			dest.writeString(this.gender);
			dest.writeString(this.gender_name);
			dest.writeString(this.power_type_name);
			dest.writeString(this.department_id);
			dest.writeString(this.department_name);
			dest.writeString(this.duty_name);
			dest.writeString(this.mobile);
			dest.writeString(this.head_pic);
			// Parcel has no boolean write here, so the flag goes out as a byte: true becomes 1 and
			// false becomes 0.
			dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
		}

		/**
		 * Reads the fields in the order writeToParcel wrote them; readString returns null where
		 * null was written, so null fields come back as null.
		 */
		protected DataEntity(Parcel in) {
			this.id = in.readString();
			this.user_id = in.readString();
			this.out_userid = in.readString();
			this.power_type = in.readString();
			this.is_hq = in.readString();
			this.current_channel_id = in.readString();
			this.update_time = in.readString();
			this.del_state = in.readString();
			this.allptt_uid = in.readString();
			this.name = in.readString();
			this.gender = in.readString();
			this.gender_name = in.readString();
			this.power_type_name = in.readString();
			this.department_id = in.readString();
			this.department_name = in.readString();
			this.duty_name = in.readString();
			this.mobile = in.readString();
			this.head_pic = in.readString();
			// Any nonzero byte reads as true, matching the 1 and 0 written above.
			this.isSelected = in.readByte() != 0;
		}

		/**
		 * Android looks up this static field to rebuild DataEntity instances from a Parcel;
		 * newArray only allocates an array of nulls of the requested size.
		 */
		public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
			@Override
			public DataEntity createFromParcel(Parcel source) {
				return new DataEntity(source);
			}

			@Override
			public DataEntity[] newArray(int size) {
				return new DataEntity[size];
			}
		};

		@Override
		public boolean equals(Object o) {
			// Identity check first, then an exact class match, so a subclass instance never equals
			// a base instance.
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			DataEntity that = (DataEntity) o;

			// Only the three id fields are compared; name, mobile, isSelected and the rest do not
			// affect equality, so a collection treats an edited copy of a person as the same
			// entry.
			if (!id.equals(that.getId())) return false;
			if (!user_id.equals(that.getUser_id())) return false;
			return out_userid.equals(that.getOut_userid());

		}

		@Override
		public int hashCode() {
			// Combines the same three fields equals uses, with 31 as the multiplier and 0 for a
			// null field; with all three null the result is 0.
			int result = id != null ? id.hashCode() : 0;
			result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
			result = 31 * result + (out_userid != null ? out_userid.hashCode() : 0);
			return result;
		}
	}
}
