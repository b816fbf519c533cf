/*
 * Holds one page of a room list: paging counters, a return code and DataEntity rows with each
 * room's name, state, several _uids strings, warning money bounds, an approval setting and a list
 * of default approval users. A row can be built empty or from a name alone, which leaves every
 * other field at its default. Each row also keeps an isClicked flag with its own accessors. There
 * is no logic, so values are stored and returned as given.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RoomListEntity {

    private String total_number;
    private String page;
    private int number;
    private String returncode;
    /**
     * pages is a String here while number is an int, so compare page and pages only after parsing,
     * e.g. "1" and "4" become 1 and 4.
     */
    private String pages;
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

    public static class DataEntity {

        private String state;

        /**
         * Declaring the one-argument constructor removes Java's implicit no-argument one, so this
         * explicit constructor is what keeps new DataEntity() working, including for reflective
         * builders that need it.
         */
        public DataEntity() {
        }

        /**
         * Sets only name: the other String and list fields stay null, the ints stay 0 and
         * isClicked stays false, so such a row carries a label and nothing else.
         */
        public DataEntity(String name) {
            this.name = name;
        }

        private String del_state;
        private String id;
        private String name;
        private String desc;
        /**
         * operate_need_sign, approval_state and type are ints that default to 0, unlike state and
         * del_state, which are Strings that default to null.
         */
        private int operate_need_sign;
        /**
         * Each _uids field is a single String; if it lists several ids, splitting them is up to
         * the caller, since nothing here parses them.
         */
        private String allot_uids;
        private int approval_state;
        private String approval_uids;
        private String view_uids;
        private String out_uids;
        private String in_uids;
        private String check_uids;
        private int type;

        private String depot_act_type_ids;
        /**
         * The warning bounds are Strings and are never compared here; a caller checking an amount
         * must parse both, e.g. min "100" and max "500" put 300 inside the range.
         */
        private String warning_money_min;
        private String warning_money_max;
        private String warning_uids;
        /**
         * This list is reached only through getApproval_user_default_name and
         * setApproval_user_default_name, so a bean reader sees a property named
         * approval_user_default_name rather than the field's own name.
         */
        private List<ManagerUserListEntity.DataEntity> approval_user_default_user;
        /**
         * Defaults to false and changes only through setClicked; its bean property name is
         * clicked.
         */
        private boolean isClicked;

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }


        public String getAllot_uids() {
            return allot_uids;
        }

        public int getApproval_state() {
            return approval_state;
        }

        public String getApproval_uids() {
            return approval_uids;
        }

        public List<ManagerUserListEntity.DataEntity> getApproval_user_default_name() {
            return approval_user_default_user;
        }

        public String getCheck_uids() {
            return check_uids;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getDepot_act_type_ids() {
            return depot_act_type_ids;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIn_uids() {
            return in_uids;
        }

        public String getName() {
            return name;
        }

        public int getOperate_need_sign() {
            return operate_need_sign;
        }

        public String getOut_uids() {
            return out_uids;
        }

        public String getState() {
            return state;
        }

        public String getView_uids() {
            return view_uids;
        }

        public String getWarning_money_max() {
            return warning_money_max;
        }

        public String getWarning_money_min() {
            return warning_money_min;
        }

        public String getWarning_uids() {
            return warning_uids;
        }

        public void setAllot_uids(String allot_uids) {
            this.allot_uids = allot_uids;
        }

        public void setApproval_state(int approval_state) {
            this.approval_state = approval_state;
        }

        public void setApproval_uids(String approval_uids) {
            this.approval_uids = approval_uids;
        }

        public void setApproval_user_default_name(List<ManagerUserListEntity.DataEntity> approval_user_default_user) {
            this.approval_user_default_user = approval_user_default_user;
        }

        public void setCheck_uids(String check_uids) {
            this.check_uids = check_uids;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDepot_act_type_ids(String depot_act_type_ids) {
            this.depot_act_type_ids = depot_act_type_ids;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIn_uids(String in_uids) {
            this.in_uids = in_uids;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperate_need_sign(int operate_need_sign) {
            this.operate_need_sign = operate_need_sign;
        }

        public void setOut_uids(String out_uids) {
            this.out_uids = out_uids;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setView_uids(String view_uids) {
            this.view_uids = view_uids;
        }

        public void setWarning_money_max(String warning_money_max) {
            this.warning_money_max = warning_money_max;
        }

        public void setWarning_money_min(String warning_money_min) {
            this.warning_money_min = warning_money_min;
        }

        public void setWarning_uids(String warning_uids) {
            this.warning_uids = warning_uids;
        }
    }
}
