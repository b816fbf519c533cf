/*
 * Holds one page of room records. The outer class carries page counters and a return code, and
 * each nested DataEntity holds one room's settings. Both are mutable beans whose getters and
 * setters pass values through unchanged, so unset fields read as null or 0 and the data list is
 * shared with whoever set it.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ChooseRoomEntity {

    private String total_number;
    private String returncode;
    private int number;
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getTotal_number() {
        return total_number;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public String getPages() {
        return pages;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the live list, or null if setData was never called.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One room. It is static, so it can be built without an outer instance; outside this file it
     * is named ChooseRoomEntity.DataEntity.
     */
    public static class DataEntity {

        private String id;
        private String name;
        private String state;
        /**
         * Each of the uids fields is one String with no splitting or validation here, and nothing
         * stops the same id from appearing in several of them.
         */
        private String allot_uids;
        private String check_uids;
        private String in_uids;
        private String out_uids;
        /**
         * depot_act_type_ids is likewise one String, stored as given.
         */
        private String depot_act_type_ids;
        private String warning_uids;
        private String view_uids;
        /**
         * warning_money_min and warning_money_max are Strings; nothing checks that either is
         * numeric or that min is not above max, so callers must parse them, for example new
         * BigDecimal("100.00"), and that constructor throws on null or bad text.
         */
        private String warning_money_min;
        private String warning_money_max;
        private String desc;
        /**
         * del_state is set and read as given; this class does no filtering on it, so a record's
         * delete state has effect only where other code checks it.
         */
        private String del_state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getAllot_uids() {
            return allot_uids;
        }

        public String getCheck_uids() {
            return check_uids;
        }

        public String getIn_uids() {
            return in_uids;
        }

        public String getOut_uids() {
            return out_uids;
        }

        public String getDepot_act_type_ids() {
            return depot_act_type_ids;
        }

        public String getWarning_uids() {
            return warning_uids;
        }

        public String getView_uids() {
            return view_uids;
        }

        public String getWarning_money_min() {
            return warning_money_min;
        }

        public String getWarning_money_max() {
            return warning_money_max;
        }

        public String getDesc() {
            return desc;
        }

        public String getDel_state() {
            return del_state;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setAllot_uids(String allot_uids) {
            this.allot_uids = allot_uids;
        }

        public void setCheck_uids(String check_uids) {
            this.check_uids = check_uids;
        }

        public void setIn_uids(String in_uids) {
            this.in_uids = in_uids;
        }

        public void setOut_uids(String out_uids) {
            this.out_uids = out_uids;
        }

        public void setDepot_act_type_ids(String depot_act_type_ids) {
            this.depot_act_type_ids = depot_act_type_ids;
        }

        public void setWarning_uids(String warning_uids) {
            this.warning_uids = warning_uids;
        }

        public void setView_uids(String view_uids) {
            this.view_uids = view_uids;
        }

        public void setWarning_money_min(String warning_money_min) {
            this.warning_money_min = warning_money_min;
        }

        public void setWarning_money_max(String warning_money_max) {
            this.warning_money_max = warning_money_max;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }
    }
}
