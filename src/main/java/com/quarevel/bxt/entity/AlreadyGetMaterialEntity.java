/*
 * Holds the reply listing materials already taken out of stock. The top level has a return code, a
 * count and a list of rows. Each row groups issue bills under one item and carries its totals as
 * text. Each row also nests its individual parts lines. All three types are plain holders with
 * matching getters and setters and no logic, so whatever fills them decides every value.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 已领物料
 */
public class AlreadyGetMaterialEntity
{
	/**
	 * Rows of the reply, one per item; stays null until setData is called, so callers must check
	 * before iterating.
	 */
	private List<DataEntity> data;
	/**
	 * Count reported alongside the rows; nothing here ties it to data.size(), so the two can
	 * disagree.
	 */
	private int              number;
	/**
	 * Status code kept as text; callers compare it as a string, not a number.
	 */
	private String           returncode;
	
	public List<DataEntity> getData()
	{
		return data;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public String getReturncode()
	{
		return returncode;
	}
	
	public void setData(List<DataEntity> data)
	{
		this.data = data;
	}
	
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public void setReturncode(String returncode)
	{
		this.returncode = returncode;
	}
	
	/**
	 * One item with the bills drawn against it, its money and quantity totals, and its parts
	 * lines.
	 */
	public static class DataEntity
	{
		/**
		 * 出库单IDS(以逗号分隔)
		 */
		private String                 depot_bill_ids;
		/**
		 * 出库单价总计
		 */
		private String                 depot_bill_money;
		/**
		 * 领用数量合计
		 */
		private String                 depot_parts_num;
		/**
		 * 物料编号
		 */
		private String                 item_code;
		/**
		 * ID
		 */
		private String                 item_id;
		/**
		 * 公时单价
		 */
		private String                 manhour_money;
		/**
		 * Parts lines behind this item's totals; the totals are stored as given and not recomputed
		 * from these lines.
		 */
		private List<OrderPartsEntity> order_parts;
		
		/**
		 * Ids are joined with commas in one string, so callers split on "," to get single bill
		 * ids; an empty or null value means no split result.
		 */
		public String getDepot_bill_ids()
		{
			return depot_bill_ids;
		}
		
		/**
		 * Money and quantity fields in this class are strings, so any sum or comparison needs
		 * parsing first, and a null or non-numeric value fails at that parse rather than here.
		 */
		public String getDepot_bill_money()
		{
			return depot_bill_money;
		}
		
		public String getDepot_parts_num()
		{
			return depot_parts_num;
		}
		
		public String getItem_code()
		{
			return item_code;
		}
		
		public String getItem_id()
		{
			return item_id;
		}
		
		public String getManhour_money()
		{
			return manhour_money;
		}
		
		public List<OrderPartsEntity> getOrder_parts()
		{
			return order_parts;
		}
		
		public void setDepot_bill_ids(String depot_bill_ids)
		{
			this.depot_bill_ids = depot_bill_ids;
		}
		
		public void setDepot_bill_money(String depot_bill_money)
		{
			this.depot_bill_money = depot_bill_money;
		}
		
		public void setDepot_parts_num(String depot_parts_num)
		{
			this.depot_parts_num = depot_parts_num;
		}
		
		public void setItem_code(String item_code)
		{
			this.item_code = item_code;
		}
		
		public void setItem_id(String item_id)
		{
			this.item_id = item_id;
		}
		
		public void setManhour_money(String manhour_money)
		{
			this.manhour_money = manhour_money;
		}
		
		public void setOrder_parts(List<OrderPartsEntity> order_parts)
		{
			this.order_parts = order_parts;
		}
		
		/**
		 * Only this nested type is Serializable, so one parts line can go through Java
		 * serialization while its enclosing row and the top-level reply cannot.
		 */
		public static class OrderPartsEntity implements Serializable {
			/**
			 * 编码
			 */
			private String code;
			/**
			 * 物料ID
			 */
			private String depot_parts_id;
			/**
			 * 仓库ID
			 */
			private String depot_room_id;
			/**
			 * 仓库名称
			 */
			private String depot_room_name;
			/**
			 * ID
			 */
			private String id;
			/**
			 * 型号
			 */
			private String model_number;
			/**
			 * 名称
			 */
			private String name;
			/**
			 * 领购数量
			 */
			private String num;
			/**
			 * 单价
			 */
			private String sale_price;
			/**
			 * 仓库物料数量合计
			 */
			private String on_stock_num;
			/**
			 * 单位
			 */
			private String unit_name;
			
			public String getCode()
			{
				return code;
			}
			
			public String getDepot_parts_id()
			{
				return depot_parts_id;
			}
			
			public String getDepot_room_id()
			{
				return depot_room_id;
			}
			
			public String getDepot_room_name()
			{
				return depot_room_name;
			}
			
			public String getId()
			{
				return id;
			}
			
			public String getModel_number()
			{
				return model_number;
			}
			
			public String getName()
			{
				return name;
			}
			
			public String getNum()
			{
				return num;
			}
			
			public String getSale_price()
			{
				return sale_price;
			}
			
			/**
			 * The accessor pair is named stock but reads and writes on_stock_num, so the bean
			 * property name and the field name differ.
			 */
			public String getStock()
			{
				return on_stock_num;
			}
			
			public String getUnit_name()
			{
				return unit_name;
			}
			
			public void setCode(String code)
			{
				this.code = code;
			}
			
			public void setDepot_parts_id(String depot_parts_id)
			{
				this.depot_parts_id = depot_parts_id;
			}
			
			public void setDepot_room_id(String depot_room_id)
			{
				this.depot_room_id = depot_room_id;
			}
			
			public void setDepot_room_name(String depot_room_name)
			{
				this.depot_room_name = depot_room_name;
			}
			
			public void setId(String id)
			{
				this.id = id;
			}
			
			public void setModel_number(String model_number)
			{
				this.model_number = model_number;
			}
			
			public void setName(String name)
			{
				this.name = name;
			}
			
			public void setNum(String num)
			{
				this.num = num;
			}
			
			public void setSale_price(String sale_price)
			{
				this.sale_price = sale_price;
			}
			
			/**
			 * Stores into on_stock_num; there is no setter named after the field itself.
			 */
			public void setStock(String stock)
			{
				this.on_stock_num = stock;
			}
			
			public void setUnit_name(String unit_name)
			{
				this.unit_name = unit_name;
			}
		}
	}
}
