/*
 * Holds one page of part records: counters, a return code and a list of DataEntity rows. Besides
 * the fields named like the received record, each row has m-prefixed and room fields: chosen
 * count, stock-check change, profit, position, room, and untaxed and taxed amounts. Nothing in
 * these classes fills those in from the other fields. Several quantities are stored as primitive
 * double but exposed through boxed Double accessors, so a null passed to the Double setters fails
 * at unboxing.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class PartListEntity {

    private int number;
    /**
     * Here page and pages are Strings, unlike the int paging fields of the order template holder,
     * so numeric use needs a parse.
     */
    private String page;
    private String pages;
    private String returncode;
    private String total_number;
    private List<DataEntity> data;

    /**
     * Returns the live list, not a copy; null unless assigned.
     */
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
     * One part row. It implements Serializable, but whether serialization succeeds also depends on
     * the list and element type held in pic_arr.
     */
    public static class DataEntity implements Serializable {
        /**
         * A plain int with no fixed set of values defined here; it defaults to 0.
         */
        private int chooseNumType;
        /**
         * The m-prefixed doubles are exposed through accessors without the prefix, such as
         * getIncreaseOrReduce and getCount, so JavaBeans naming sees them under those names.
         */
        private double mIncreaseOrReduce;
        private double mCount;
        private double mProfit;
        /**
         * A double cannot be null, so an unset count reads 0.0, the same as a real zero.
         */
        private double new_number;  //盘点之后的数量
        private double temp_number; //记录出入库之前的盘点数
        /**
         * Same type as new_number; both have Double-returning getters and two setters each.
         */
        private double number; //显示的数量
        private String depot_unit_id;
        private String name;
        /**
         * The only price held as a double; sale_price and on_avg_price below are Strings.
         */
        private double last_price;
        private String model_number;
        private String id;
        private String depot_type_id;
        private String code;
        /**
         * Numeric-looking values such as this average price and the stock and warning limits are
         * kept as text, so parsing them fails on empty or non-numeric strings.
         */
        private String on_avg_price;
        private String del_state;
        private String sale_price;
        private String unit_name;
        private String warning_max;
        private String warning_min;
        private String on_stock_num;
        private String bar_code;
        private String desc;

        private String pic;

        /**
         * An int code that defaults to 0; no values are defined here.
         */
        private int materialType;

        /**
         * Read and written through getPosition and setPosition, not an mPosition-named pair.
         */
        private int mPosition;

        private String roomId;

        private String roomName;

        public int getChooseNumType() {
            return chooseNumType;
        }

        public void setChooseNumType(int chooseNumType) {
            this.chooseNumType = chooseNumType;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        /**
         * Autoboxes the primitive, so the result is never null.
         */
        public Double getNew_number() {
            return new_number;
        }

        /**
         * Unboxes the argument, so passing null throws NullPointerException. A primitive argument
         * picks the double overload below instead, and both end in the same field.
         */
        public void setNew_number(Double new_number) {
            this.new_number = new_number;
        }

        public void setNew_number(double new_number) {
            this.new_number = new_number;
        }

        public double getTemp_number() {
            return temp_number;
        }

        public void setTemp_number(double temp_number) {
            this.temp_number = temp_number;
        }

        /**
         * Boxes the primitive value, so it never returns null; an unset count gives 0.0.
         */
        public Double getNumber() {
            return number;
        }

        /**
         * Same as setNew_number(Double): a null argument throws NullPointerException on unboxing.
         */
        public void setNumber(Double number) {
            this.number = number;
        }

        public void setNumber(double number) {
            this.number = number;
        }

        /**
         * Declared after the accessors above; field order has no effect on access, and the list
         * defaults to null.
         */
        private List<PicEntity> pic_arr;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public List<PicEntity> getPic_arr() {
            return pic_arr;
        }

        public void setPic_arr(List<PicEntity> pic_arr) {
            this.pic_arr = pic_arr;
        }

        public String getDepot_unit_id() {
            return depot_unit_id;
        }

        public String getName() {
            return name;
        }

        public double getLast_price() {
            return last_price;
        }

        public String getModel_number() {
            return model_number;
        }

        public String getId() {
            return id;
        }

        public String getDepot_type_id() {
            return depot_type_id;
        }

        public String getCode() {
            return code;
        }

        public String getOn_avg_price() {
            return on_avg_price;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getWarning_max() {
            return warning_max;
        }

        public String getWarning_min() {
            return warning_min;
        }

        public String getOn_stock_num() {
            return on_stock_num;
        }

        public String getBar_code() {
            return bar_code;
        }

        public String getDesc() {
            return desc;
        }

        public int getMaterialType() {
            return materialType;
        }

        public void setDepot_unit_id(String depot_unit_id) {
            this.depot_unit_id = depot_unit_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLast_price(double last_price) {
            this.last_price = last_price;
        }

        public void setModel_number(String model_number) {
            this.model_number = model_number;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDepot_type_id(String depot_type_id) {
            this.depot_type_id = depot_type_id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setOn_avg_price(String on_avg_price) {
            this.on_avg_price = on_avg_price;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setWarning_max(String warning_max) {
            this.warning_max = warning_max;
        }

        public void setWarning_min(String warning_min) {
            this.warning_min = warning_min;
        }

        public void setOn_stock_num(String on_stock_num) {
            this.on_stock_num = on_stock_num;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }

        /**
         * A plain store; no range check against any list is made.
         */
        public void setPosition(int mPosition) {
            this.mPosition = mPosition;
        }

        public int getPosition() {
            return mPosition;
        }

        public double getCount() {
            return mCount;
        }

        /**
         * Count is stored as a double, so a fractional amount such as 2.5 is kept as is.
         */
        public void setCount(double mCount) {
            this.mCount = mCount;
        }

        public double getIncreaseOrReduce() {
            return mIncreaseOrReduce;
        }

        /**
         * A negative value is stored as given; nothing here updates number, new_number or
         * temp_number from it.
         */
        public void setIncreaseOrReduce(double increaseOrReduce) {
            mIncreaseOrReduce = increaseOrReduce;
        }

        public double getProfit() {
            return mProfit;
        }

        /**
         * Profit is set from outside; it is not derived here from prices or counts.
         */
        public void setProfit(double profit) {
            mProfit = profit;

        }

        /**
         * The five tax-related values are independent fields: setting one does not recompute the
         * others, so callers must keep them consistent.
         */
        public double getUnitPrice() {
            return mUnitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            mUnitPrice = unitPrice;
        }

        public double getTotalMoney() {
            return mTotalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            mTotalMoney = totalMoney;
        }

        public double getTaxRate() {
            return mTaxRate;
        }

        /**
         * No range is enforced: a rate given as 0.13 or as 13 is stored unchanged, so every caller
         * must use the same scale.
         */
        public void setTaxRate(double taxRate) {
            mTaxRate = taxRate;
        }

        public double getTaxSum() {
            return mTaxSum;
        }

        public void setTaxSum(double taxSum) {
            mTaxSum = taxSum;
        }

        public double getTaxPrice() {
            return mTaxPrice;
        }

        public void setTaxPrice(double taxPrice) {
            mTaxPrice = taxPrice;
        }

        /**
         * Declared at the end of the class; these default to 0.0 until set.
         */
        private double mUnitPrice;//不含税单价
        private double mTotalMoney;//不含税总价
        private double mTaxRate;//税率
        private double mTaxSum;//税额
        private double mTaxPrice;//含税总价
    }
}
