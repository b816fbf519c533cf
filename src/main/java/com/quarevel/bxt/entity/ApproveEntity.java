/*
 * Holds one page of approval items, each of which can also be passed between Android components.
 * The top level carries paging figures and a status code. Each DataEntity row is Parcelable and
 * carries a checked flag that lives alongside the server fields. The parcel constructor and
 * writeToParcel must read and write the same fields in the same order. Equality and hashing use
 * only the id, so collections treat rows with one id as one item.
 */
package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Here page is an int, unlike the string page in the draft and entrust replies.
 */
public class ApproveEntity
{
	private List<DataEntity> data;
	private int              number;
	private int              page;
	private int              pages;
	private String           returncode;
	private String           total_number;
	
	public List<DataEntity> getData()
	{
		return data;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public int getPage()
	{
		return page;
	}
	
	public int getPages()
	{
		return pages;
	}
	
	public String getReturncode()
	{
		return returncode;
	}
	
	public String getTotal_number()
	{
		return total_number;
	}
	
	public void setData(List<DataEntity> data)
	{
		this.data = data;
	}
	
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public void setPage(int page)
	{
		this.page = page;
	}
	
	public void setPages(int pages)
	{
		this.pages = pages;
	}
	
	public void setReturncode(String returncode)
	{
		this.returncode = returncode;
	}
	
	public void setTotal_number(String total_number)
	{
		this.total_number = total_number;
	}
	
	/**
	 * Parcelable so a row can be put into a Bundle or Intent; the Serializable route is not used
	 * here.
	 */
	public static class DataEntity implements Parcelable {
		/**
		 * 审批id
		 */
		private String id;
		/**
		 * 代替人id
		 */
		private String entrust_uid;
		/**
		 * 代替人
		 */
		private String entrust_user_name;
		/**
		 * 审批编号
		 */
		private String code;
		/**
		 * 创建日期
		 */
		private String create_date;
		/**
		 * 创建时间
		 */
		private String create_time;
		/**
		 * 创建人头像(服务器路径)
		 */
		private String head_pic;
		/**
		 * 当前节点
		 */
		private String on_node_id;
		/**
		 * 当前节点name
		 */
		private String on_node_name;
		/**
		 * 实质审批人id(管理员或者审批人)
		 */
		private String user_id;
		/**
		 * 实质审批人姓名
		 */
		private String user_name;
		/**
		 * 待办标题
		 */
		private String name;
		/**
		 * 状态(1进行中2已通过3未通过4已转交)
		 */
		private String state;
		/**
		 * 状态文字
		 */
		private String state_name;
		/**
		 * Selection state shared with the parcel but not with equals, so toggling it does not
		 * change how the row is matched in sets or lists.
		 */
		private boolean              isChecked;
		public boolean isChecked()
		{
			return isChecked;
		}
		
		public void setChecked(boolean checked)
		{
			isChecked = checked;
		}
		
		public String getCode()
		{
			return code;
		}
		
		public String getCreate_date()
		{
			return create_date;
		}
		
		public String getCreate_time()
		{
			return create_time;
		}
		
		public String getEntrust_uid()
		{
			return entrust_uid;
		}
		
		public String getEntrust_user_name()
		{
			return entrust_user_name;
		}

		public String getHead_pic()
		{
			return head_pic;
		}
		
		public String getId()
		{
			return id;
		}
		
		public String getName()
		{
			return name;
		}
		
		public String getOn_node_id()
		{
			return on_node_id;
		}
		
		public String getOn_node_name()
		{
			return on_node_name;
		}
		
		public String getState()
		{
			return state;
		}
		
		public String getState_name()
		{
			return state_name;
		}
		
		public String getUser_id()
		{
			return user_id;
		}
		
		public String getUser_name()
		{
			return user_name;
		}
		
		public void setCode(String code)
		{
			this.code = code;
		}
		
		public void setCreate_date(String create_date)
		{
			this.create_date = create_date;
		}
		
		public void setCreate_time(String create_time)
		{
			this.create_time = create_time;
		}
		
		public void setEntrust_uid(String entrust_uid)
		{
			this.entrust_uid = entrust_uid;
		}
		
		public void setEntrust_user_name(String entrust_user_name)
		{
			this.entrust_user_name = entrust_user_name;
		}
		
		public void setHead_pic(String head_pic)
		{
			this.head_pic = head_pic;
		}
		
		public void setId(String id)
		{
			this.id = id;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
		
		public void setOn_node_id(String on_node_id)
		{
			this.on_node_id = on_node_id;
		}
		
		public void setOn_node_name(String on_node_name)
		{
			this.on_node_name = on_node_name;
		}
		
		public void setState(String state)
		{
			this.state = state;
		}
		
		public void setState_name(String state_name)
		{
			this.state_name = state_name;
		}
		
		public void setUser_id(String user_id)
		{
			this.user_id = user_id;
		}
		
		public void setUser_name(String user_name)
		{
			this.user_name = user_name;
		}
		
		/**
		 * Reads fields in exactly the order writeToParcel writes them; adding a field means adding
		 * it at the same position in both, or every later field shifts into the wrong slot.
		 */
		protected DataEntity(Parcel in) {
			id = in.readString();
			user_id = in.readString();
			code = in.readString();
			create_time = in.readString();
			name = in.readString();
			state = in.readString();
			state_name = in.readString();
			create_date = in.readString();
			head_pic = in.readString();
			user_name = in.readString();
			on_node_id = in.readString();
			on_node_name = in.readString();
			entrust_uid = in.readString();
			entrust_user_name = in.readString();
			// The flag travels as one byte: any non-zero byte reads as true, and writeToParcel
			// only ever writes 1 or 0.
			isChecked = in.readByte() != 0;
		}
		
		@Override
		public int describeContents()
		{
			// Returns 0 because no file descriptors are written into the parcel.
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// Order id, user_id, code, create_time, name, state, state_name, create_date,
			// head_pic, user_name, on_node_id, on_node_name, entrust_uid, entrust_user_name, then
			// the flag; the constructor mirrors it.
			dest.writeString(id);
			dest.writeString(user_id);
			dest.writeString(code);
			dest.writeString(create_time);
			dest.writeString(name);
			dest.writeString(state);
			dest.writeString(state_name);
			dest.writeString(create_date);
			dest.writeString(head_pic);
			dest.writeString(user_name);
			dest.writeString(on_node_id);
			dest.writeString(on_node_name);
			dest.writeString(entrust_uid);
			dest.writeString(entrust_user_name);
			dest.writeByte((byte) (isChecked ? 1 : 0));
		}

		/**
		 * Android looks up this static CREATOR field by name to rebuild rows from a parcel, so it
		 * must stay public static final.
		 */
		public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
			@Override
			public DataEntity createFromParcel(Parcel in) {
				return new DataEntity(in);
			}

			@Override
			public DataEntity[] newArray(int size) {
				// Returns an array of nulls sized for the caller to fill.
				return new DataEntity[size];
			}
		};

		/**
		 * Two rows are equal when their ids match, even if the names, states or checked flags
		 * differ; for example two copies of id "12" from different page loads count as one. The
		 * getClass test means an instance of a subclass never equals a plain DataEntity.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			DataEntity that = (DataEntity) o;
			// 定义对象相等的规则，这里仅比较 id
			return id.equals(that.id);
		}

		/**
		 * Hashes the id alone to stay consistent with equals, so HashSet and HashMap keep one
		 * entry per id.
		 */
		@Override
		public int hashCode() {
			return id.hashCode();
		}
	}
}
