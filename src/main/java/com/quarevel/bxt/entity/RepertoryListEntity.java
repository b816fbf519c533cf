/*
 * Holds one page of a list answer: paging counters, a return code and DataEntity rows of room,
 * bill, quantity, price and money fields, all kept as Strings. The outer class has getters and
 * setters, but the rows have getters only, so a row's values cannot be changed through its public
 * methods once it is built. Numbers arrive as text and are not parsed here.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RepertoryListEntity {

    private String total_number;
    private String page;
    private int number;
    private String returncode;
    private int pages;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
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

    public void setPage(String page) {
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
     * There are no setters and no explicit constructor, and the fields are private, so only
     * reflection or code inside this class can give them values; a row made with new DataEntity()
     * returns null from every getter.
     */
    public static class DataEntity {

        /**
         * Every amount, price and count below is a String, so arithmetic needs parsing first; e.g.
         * new BigDecimal("12.50") times 3 gives 37.50, where parsing to double could round.
         */
        private String money;
        private String inventory_state;
        private String avg_price;
        private String id;
        private String sale_money;
        private String type;
        private String del_state;
        private String total_money;
        /**
         * inventory_num, num, stock and old_stock are separate Strings, and this class computes no
         * difference between old_stock and stock; the caller derives any change, e.g. "10" to "7"
         * is a change of -3.
         */
        private String inventory_num;
        private String target_room_name;
        private String depot_bill_id;
        private String depot_room_id;
        private String allot_state;
        private String depot_room_name;
        private String inventory_money;
        private String depot_parts_id;
        private String num;
        private String bill_code;
        private String depot_act_type_id;
        private String create_time;
        /**
         * target_room_id and target_room_name sit beside depot_room_id and depot_room_name; each
         * id and name pair is stored independently and never checked against the other.
         */
        private String target_room_id;
        private String stock;
        private String sale_price;
        private String per_pirce;
        private String act_type_name;
        private String create_time_name;
        private String old_stock;
        private String opt_title;

        public String getAct_type_name() {
            return act_type_name;
        }

        public String getAllot_state() {
            return allot_state;
        }

        public String getAvg_price() {
            return avg_price;
        }

        public String getBill_code() {
            return bill_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getDepot_act_type_id() {
            return depot_act_type_id;
        }

        public String getDepot_bill_id() {
            return depot_bill_id;
        }

        public String getDepot_parts_id() {
            return depot_parts_id;
        }

        public String getDepot_room_id() {
            return depot_room_id;
        }

        public String getDepot_room_name() {
            return depot_room_name;
        }

        public String getId() {
            return id;
        }

        public String getInventory_money() {
            return inventory_money;
        }

        public String getInventory_num() {
            return inventory_num;
        }

        public String getInventory_state() {
            return inventory_state;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getOld_stock() {
            return old_stock;
        }

        public String getOpt_title() {
            return opt_title;
        }

        public String getPer_pirce() {
            return per_pirce;
        }

        public String getSale_money() {
            return sale_money;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getStock() {
            return stock;
        }

        public String getTarget_room_id() {
            return target_room_id;
        }

        public String getTarget_room_name() {
            return target_room_name;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getType() {
            return type;
        }
    }
}
