/*
 * Holds a work-book response: a String returncode and a list of wide flat records. Each record
 * mixes text, int flags, money amounts kept as text, nested user lists and a list of progress
 * steps. Several fields reuse nested types declared inside PatrolPointRecordEntity and
 * AllOrderDetailEntity, so changing those classes changes the shape this record accepts. Progress
 * steps use the local nested type ProcessArrEntity. Every accessor only stores or returns its
 * field. Unset int flags read as 0, and unset Strings, lists and the nested object read as null.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class MaintenanceWorkBookEntity {

    /**
     * A String here, while MaintenanceStatisticFirstEntity keeps returncode as an int. Code
     * checking a result must compare text with equals, not with == or numerically.
     */
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Held as one String rather than a list, so any splitting into separate ids is left to the
         * caller.
         */
        private String accept_uids;
        private String ads_txt;
        private String bill_code;
        /**
         * bill_in_draft, over_state, state, tend_charge, tend_picking and rbi_way are ints that
         * default to 0, so a missing value cannot be told apart from a stored 0.
         */
        private int bill_in_draft;
        /**
         * close_state is text while the nearby over_state and state are ints, so these status
         * fields need different kinds of comparison.
         */
        private String close_state;
        /**
         * create_time and create_time_name are stored separately, and neither is derived from the
         * other here.
         */
        private String create_time;
        private String create_time_name;
        /**
         * The money amounts depot_bill_money, manhour_money and parts_sale_money, and also
         * parts_num, are Strings. Arithmetic on them needs parsing first; for example, new
         * BigDecimal on empty or non-numeric text throws NumberFormatException.
         */
        private String depot_bill_money;
        private String device_code_number;
        private String device_name;
        private String device_system_name;
        private String encode;
        private String id;
        private String manhour_money;
        /**
         * A single String. opt_user_arr further down holds a list of user entries; the two are set
         * separately and nothing keeps them in step.
         */
        private String opt_user;
        private String order_desc;
        private String order_name;
        private String orderid;
        private int over_state;
        private String preset_time_name;
        private int state;
        private int tend_charge;
        private int tend_picking;
        private String tend_target;
        private String tend_target_name;
        private String tend_type_name;
        /**
         * Kept in the order it was stored. The getter returns the same reference, so a caller that
         * sorts the list reorders this record.
         */
        private List<ProcessArrEntity> process_arr;
        /**
         * Reuses PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity rather than a local
         * type, so this list and that entity share one element shape.
         */
        private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> record_json;
        private String sale_desc;
        private int rbi_way;
        /**
         * A single nested object, not a list, also taken from PatrolPointRecordEntity.DataEntity;
         * it stays null until set.
         */
        private PatrolPointRecordEntity.DataEntity.OperatingEntity operating_conditions_json;
        /**
         * Three user lists use outside types. dispatch_user_arr uses DispatchUserArrEntity, while
         * assigns_user and opt_user_arr both use RepairUserArrEntity, so one element type serves
         * two fields.
         */
        private List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity> dispatch_user_arr;
        private List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> assigns_user;
        private List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> opt_user_arr;

        /**
         * These accessors sit above the server_area declaration further down. Java lets methods
         * use a field declared later in the class, so the order has no effect.
         */
        public String getServer_area() {
            return server_area;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        /**
         * From here to department_name the fields are plain Strings, declared after some of the
         * accessors that use them.
         */
        private String server_area;
        private String parts_num;
        private String parts_sale_money;
        private String task_desc;
        private String task_name;
        private String department_name;

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getParts_num() {
            return parts_num;
        }

        public void setParts_num(String parts_num) {
            this.parts_num = parts_num;
        }

        public String getParts_sale_money() {
            return parts_sale_money;
        }

        public void setParts_sale_money(String parts_sale_money) {
            this.parts_sale_money = parts_sale_money;
        }

        public int getRbi_way() {
            return rbi_way;
        }

        public void setRbi_way(int rbi_way) {
            this.rbi_way = rbi_way;
        }

        /**
         * Returns the stored list itself, as every list getter in this class does, so edits made
         * through it change the record.
         */
        public List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> getRecord_json() {
            return record_json;
        }

        public void setRecord_json(List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> record_json) {
            this.record_json = record_json;
        }

        public PatrolPointRecordEntity.DataEntity.OperatingEntity getOperating_conditions_json() {
            return operating_conditions_json;
        }

        public void setOperating_conditions_json(PatrolPointRecordEntity.DataEntity.OperatingEntity operating_conditions_json) {
            this.operating_conditions_json = operating_conditions_json;
        }

        public List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity> getDispatch_user_arr() {
            return dispatch_user_arr;
        }

        public void setDispatch_user_arr(List<AllOrderDetailEntity.DataEntity.DispatchUserArrEntity> dispatch_user_arr) {
            this.dispatch_user_arr = dispatch_user_arr;
        }

        public List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> getAssigns_user() {
            return assigns_user;
        }

        public void setAssigns_user(List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> assigns_user) {
            this.assigns_user = assigns_user;
        }

        public List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> getOpt_user_arr() {
            return opt_user_arr;
        }

        public void setOpt_user_arr(List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> opt_user_arr) {
            this.opt_user_arr = opt_user_arr;
        }

        public String getAccept_uids() {
            return accept_uids;
        }

        public void setAccept_uids(String accept_uids) {
            this.accept_uids = accept_uids;
        }

        public String getAds_txt() {
            return ads_txt;
        }

        public void setAds_txt(String ads_txt) {
            this.ads_txt = ads_txt;
        }

        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public int getBill_in_draft() {
            return bill_in_draft;
        }

        public void setBill_in_draft(int bill_in_draft) {
            this.bill_in_draft = bill_in_draft;
        }

        public String getClose_state() {
            return close_state;
        }

        public void setClose_state(String close_state) {
            this.close_state = close_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public String getDepot_bill_money() {
            return depot_bill_money;
        }

        public void setDepot_bill_money(String depot_bill_money) {
            this.depot_bill_money = depot_bill_money;
        }

        public String getDevice_code_number() {
            return device_code_number;
        }

        public void setDevice_code_number(String device_code_number) {
            this.device_code_number = device_code_number;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_system_name() {
            return device_system_name;
        }

        public void setDevice_system_name(String device_system_name) {
            this.device_system_name = device_system_name;
        }

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getManhour_money() {
            return manhour_money;
        }

        public void setManhour_money(String manhour_money) {
            this.manhour_money = manhour_money;
        }

        public String getOpt_user() {
            return opt_user;
        }

        public void setOpt_user(String opt_user) {
            this.opt_user = opt_user;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public void setOrder_desc(String order_desc) {
            this.order_desc = order_desc;
        }

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public int getOver_state() {
            return over_state;
        }

        public void setOver_state(int over_state) {
            this.over_state = over_state;
        }

        public String getPreset_time_name() {
            return preset_time_name;
        }

        public void setPreset_time_name(String preset_time_name) {
            this.preset_time_name = preset_time_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTend_charge() {
            return tend_charge;
        }

        public void setTend_charge(int tend_charge) {
            this.tend_charge = tend_charge;
        }

        public int getTend_picking() {
            return tend_picking;
        }

        public void setTend_picking(int tend_picking) {
            this.tend_picking = tend_picking;
        }

        public String getTend_target() {
            return tend_target;
        }

        public void setTend_target(String tend_target) {
            this.tend_target = tend_target;
        }

        public String getTend_target_name() {
            return tend_target_name;
        }

        public void setTend_target_name(String tend_target_name) {
            this.tend_target_name = tend_target_name;
        }

        public String getTend_type_name() {
            return tend_type_name;
        }

        public void setTend_type_name(String tend_type_name) {
            this.tend_type_name = tend_type_name;
        }

        public List<ProcessArrEntity> getProcess_arr() {
            return process_arr;
        }

        public void setProcess_arr(List<ProcessArrEntity> process_arr) {
            this.process_arr = process_arr;
        }

        public String getSale_desc() {
            return sale_desc;
        }

        public void setSale_desc(String sale_desc) {
            this.sale_desc = sale_desc;
        }

        /**
         * One progress step: an int process_state that reads 0 when unset, plus the two Strings
         * time_name and word, all stored as given with no ordering or validation.
         */
        public static class ProcessArrEntity {

            private int process_state;
            private String time_name;
            private String word;

            public int getProcess_state() {
                return process_state;
            }

            public void setProcess_state(int process_state) {
                this.process_state = process_state;
            }

            public String getTime_name() {
                return time_name;
            }

            public void setTime_name(String time_name) {
                this.time_name = time_name;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
