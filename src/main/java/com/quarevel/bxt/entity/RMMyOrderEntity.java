/*
 * Holds a list of DataEntity rows together with accept_uids, manage_user_ids, counters and a
 * returncode. Here number, page and pages are ints while total_number stays a String, which
 * differs from PositionEntity, where page and pages are Strings. Each row mixes String and int
 * fields and adds one boolean, isChoose, that lives only in the object and is changed only through
 * setChoose. Every getter returns the stored value or reference unchanged, and every setter stores
 * its argument without validation.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RMMyOrderEntity {

    /**
     * accept_uids and manage_user_ids are single Strings rather than lists, so splitting them into
     * separate ids is left to callers.
     */
    private String accept_uids;
    private String manage_user_ids;
    /**
     * These ints default to 0 when never set. Comparing them with total_number needs
     * Integer.parseInt, which throws NumberFormatException on a null or empty string.
     */
    private int number;
    private int page;
    private int pages;
    private String returncode;
    private String total_number;
    /**
     * The list is kept and returned by reference, so edits made through getData change this
     * entity.
     */
    private List<DataEntity> data;

    public String getAccept_uids() {
        return accept_uids;
    }

    public String getManage_user_ids() {
        return manage_user_ids;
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

    public List<DataEntity> getData() {
        return data;
    }

    public void setAccept_uids(String accept_uids) {
        this.accept_uids = accept_uids;
    }

    public void setManage_user_ids(String manage_user_ids) {
        this.manage_user_ids = manage_user_ids;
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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested row type; create it as new RMMyOrderEntity.DataEntity(). Its String fields
     * start as null, its int fields as 0 and isChoose as false.
     */
    public static class DataEntity {

        private String ads_txt;
        /**
         * create_time and create_time_name are independent Strings, and neither is derived from
         * the other.
         */
        private String create_time;
        private String create_time_name;
        private String department_id;
        private String department_name;
        /**
         * device_code_number, device_id and device_name are stored separately, and the class does
         * not keep them consistent.
         */
        private String device_code_number;
        private String device_id;
        private String device_name;
        private String device_system_name;
        private String dispatch_users;
        private String id;
        /**
         * is_warning is an int, so an unset value reads as 0.
         */
        private int is_warning;
        private String opt_user;
        private String opt_user_name;
        private String order_desc;
        private String order_name;
        private String orderid;
        /**
         * over_state, state and timeout_state are ints. state_name is a separate String, and
         * setState does not touch it, so changing state alone leaves state_name showing the old
         * text.
         */
        private int over_state;
        private String place_id;
        private String preset_time_name;
        /**
         * rbi_way is an int here, but QrScanEntity.DataEntity.PointListsEntity holds it as a
         * String.
         */
        private int rbi_way;
        private String server_area;
        private int state;
        private String state_name;
        private String task_desc;
        private String task_name;
        /**
         * The tend_ ids are kept as Strings, so matching them against other ids is a text
         * comparison with equals.
         */
        private String tend_order_temp_id;
        private String tend_target;
        private String tend_target_name;
        private String tend_task_id;
        private String tend_task_pool_id;
        private String tend_type_name;
        private int timeout_state;
        private String update_time;

        /**
         * isChoose breaks the underscore style of the other fields. With the accessor pair
         * isChoose() and setChoose(boolean), JavaBeans naming exposes it as the property choose,
         * not isChoose, which matters to any tool that binds by property name.
         */
        private boolean isChoose;

        public String getAds_txt() {
            return ads_txt;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDevice_code_number() {
            return device_code_number;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDevice_system_name() {
            return device_system_name;
        }

        public String getDispatch_users() {
            return dispatch_users;
        }

        public String getId() {
            return id;
        }

        public int getIs_warning() {
            return is_warning;
        }

        public String getOpt_user() {
            return opt_user;
        }

        public String getOpt_user_name() {
            return opt_user_name;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getOrderid() {
            return orderid;
        }

        public int getOver_state() {
            return over_state;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getPreset_time_name() {
            return preset_time_name;
        }

        public int getRbi_way() {
            return rbi_way;
        }

        public String getServer_area() {
            return server_area;
        }

        public int getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getTend_order_temp_id() {
            return tend_order_temp_id;
        }

        public String getTend_target() {
            return tend_target;
        }

        public String getTend_target_name() {
            return tend_target_name;
        }

        public String getTend_task_id() {
            return tend_task_id;
        }

        public String getTend_task_pool_id() {
            return tend_task_pool_id;
        }

        public String getTend_type_name() {
            return tend_type_name;
        }

        public int getTimeout_state() {
            return timeout_state;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * The getter shares the field's name, which Java allows because fields and methods live in
         * separate namespaces.
         */
        public boolean isChoose() {
            return isChoose;
        }

        public void setAds_txt(String ads_txt) {
            this.ads_txt = ads_txt;
        }

        /**
         * The parameter name differs from the field's, so the assignment needs no this. qualifier.
         */
        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setDevice_code_number(String device_code_number) {
            this.device_code_number = device_code_number;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDevice_system_name(String device_system_name) {
            this.device_system_name = device_system_name;
        }

        public void setDispatch_users(String dispatch_users) {
            this.dispatch_users = dispatch_users;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_warning(int is_warning) {
            this.is_warning = is_warning;
        }

        public void setOpt_user(String opt_user) {
            this.opt_user = opt_user;
        }

        public void setOpt_user_name(String opt_user_name) {
            this.opt_user_name = opt_user_name;
        }

        public void setOrder_desc(String order_desc) {
            this.order_desc = order_desc;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOver_state(int over_state) {
            this.over_state = over_state;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public void setPreset_time_name(String preset_time_name) {
            this.preset_time_name = preset_time_name;
        }

        public void setRbi_way(int rbi_way) {
            this.rbi_way = rbi_way;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        /**
         * Stores only the int; state_name has to be set through its own setter.
         */
        public void setState(int state) {
            this.state = state;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setTend_order_temp_id(String tend_order_temp_id) {
            this.tend_order_temp_id = tend_order_temp_id;
        }

        public void setTend_target(String tend_target) {
            this.tend_target = tend_target;
        }

        public void setTend_target_name(String tend_target_name) {
            this.tend_target_name = tend_target_name;
        }

        public void setTend_task_id(String tend_task_id) {
            this.tend_task_id = tend_task_id;
        }

        public void setTend_task_pool_id(String tend_task_pool_id) {
            this.tend_task_pool_id = tend_task_pool_id;
        }

        public void setTend_type_name(String tend_type_name) {
            this.tend_type_name = tend_type_name;
        }

        public void setTimeout_state(int timeout_state) {
            this.timeout_state = timeout_state;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
