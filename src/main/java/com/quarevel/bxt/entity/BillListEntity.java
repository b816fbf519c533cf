/*
 * Holds one page of bill records as a plain mutable bean. The outer class carries the page's
 * counters and return code, and each nested DataEntity holds one record, kept in data in the order
 * the list was set. Every field is written and read only through its own setter and getter, with
 * no checks, conversion or defaults beyond Java's own, so object fields start as null and int
 * fields as 0 until something sets them. Field names keep their snake_case spelling and the
 * accessors mirror it, so anything that fills instances by field or property name depends on these
 * exact spellings.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Wraps one page of results; nothing here checks that the counters agree with the size of data, so
 * a caller must not assume number equals data.size().
 */
public class BillListEntity {

    /**
     * total_number is a String while number is an int, so the two counts cannot be compared
     * without parsing total_number first.
     */
    private String total_number;
    private String returncode;
    private int number;
    /**
     * has_add has no meaning enforced here and reads 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    private int has_add;
    /**
     * pages is an int while page is a String, so comparing them needs a parse: for page "2" and
     * pages 3, Integer.parseInt(page) gives 2 < 3, and the parse throws NumberFormatException on
     * null or non-digit text.
     */
    private int pages;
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

    public int getHas_add() {
        return has_add;
    }

    public int getPages() {
        return pages;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that add or remove items
     * change this entity's data; it returns null if setData was never called, so iterate only
     * after a null check.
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

    public void setHas_add(int has_add) {
        this.has_add = has_add;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One record of the page. It is static, so it can be built without an outer BillListEntity
     * instance; its simple name clashes with the DataEntity classes nested in the other entities,
     * so code outside must qualify it as BillListEntity.DataEntity.
     */
    public static class DataEntity {

        /**
         * The only int field in the record; every other scalar, including money, num and
         * parts_num, is a String, so any arithmetic on them needs a parse first, and a parse such
         * as new BigDecimal(money) throws on null or non-numeric text.
         */
        private int approval_power;
        /**
         * approval_uids and approval_uids_target are single Strings despite their plural names; no
         * splitting or validation happens in this class.
         */
        private String approval_uids;
        private String approval_uids_target;
        /**
         * Reuses the record type nested in ManagerUserListEntity, so a change to that class
         * changes the shape of this list too; like data, it is stored and returned without
         * copying.
         */
        private List<ManagerUserListEntity.DataEntity> approval_user_arr;
        private String code;
        /**
         * Several values come in pairs, such as create_time with create_time_name, state with
         * state_name and factory_id with factory_name; each member has its own setter and nothing
         * keeps a pair in step, so setting one leaves the other as it was.
         */
        private String create_time;
        private String create_time_name;
        private String del_state;
        private String depot_act_type_id;
        private String depot_act_type_name;
        private String depot_parts_ids;
        private String depot_parts_names;
        private String depot_room_id;
        private String depot_room_name;
        private String desc;
        private String exe_time;
        private String exe_time_name;
        private String factory_id;
        private String factory_name;
        private String from_type;
        private String from_type_name;
        private String handle_uid;
        private String id;
        private String last_uid;
        private String money;
        private String num;
        private String parts_num;
        private String state;
        private String state_name;
        private String target_room_id;
        private String target_room_name;
        private String type;
        private String work_uid;

        public int getApproval_power() {
            return approval_power;
        }

        public String getApproval_uids() {
            return approval_uids;
        }

        public String getApproval_uids_target() {
            return approval_uids_target;
        }

        public List<ManagerUserListEntity.DataEntity> getApproval_user_arr() {
            return approval_user_arr;
        }

        public String getCode() {
            return code;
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

        public String getDepot_act_type_name() {
            return depot_act_type_name;
        }

        public String getDepot_parts_ids() {
            return depot_parts_ids;
        }

        public String getDepot_parts_names() {
            return depot_parts_names;
        }

        public String getDepot_room_id() {
            return depot_room_id;
        }

        public String getDepot_room_name() {
            return depot_room_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getExe_time() {
            return exe_time;
        }

        public String getExe_time_name() {
            return exe_time_name;
        }

        public String getFactory_id() {
            return factory_id;
        }

        public String getFactory_name() {
            return factory_name;
        }

        public String getFrom_type() {
            return from_type;
        }

        public String getFrom_type_name() {
            return from_type_name;
        }

        public String getHandle_uid() {
            return handle_uid;
        }

        public String getId() {
            return id;
        }

        public String getLast_uid() {
            return last_uid;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getParts_num() {
            return parts_num;
        }

        public String getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        public String getTarget_room_id() {
            return target_room_id;
        }

        public String getTarget_room_name() {
            return target_room_name;
        }

        public String getType() {
            return type;
        }

        public String getWork_uid() {
            return work_uid;
        }

        public void setApproval_power(int approval_power) {
            this.approval_power = approval_power;
        }

        public void setApproval_uids(String approval_uids) {
            this.approval_uids = approval_uids;
        }

        public void setApproval_uids_target(String approval_uids_target) {
            this.approval_uids_target = approval_uids_target;
        }

        public void setApproval_user_arr(List<ManagerUserListEntity.DataEntity> approval_user_arr) {
            this.approval_user_arr = approval_user_arr;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDepot_act_type_id(String depot_act_type_id) {
            this.depot_act_type_id = depot_act_type_id;
        }

        public void setDepot_act_type_name(String depot_act_type_name) {
            this.depot_act_type_name = depot_act_type_name;
        }

        public void setDepot_parts_ids(String depot_parts_ids) {
            this.depot_parts_ids = depot_parts_ids;
        }

        public void setDepot_parts_names(String depot_parts_names) {
            this.depot_parts_names = depot_parts_names;
        }

        public void setDepot_room_id(String depot_room_id) {
            this.depot_room_id = depot_room_id;
        }

        public void setDepot_room_name(String depot_room_name) {
            this.depot_room_name = depot_room_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExe_time(String exe_time) {
            this.exe_time = exe_time;
        }

        public void setExe_time_name(String exe_time_name) {
            this.exe_time_name = exe_time_name;
        }

        public void setFactory_id(String factory_id) {
            this.factory_id = factory_id;
        }

        public void setFactory_name(String factory_name) {
            this.factory_name = factory_name;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public void setFrom_type_name(String from_type_name) {
            this.from_type_name = from_type_name;
        }

        public void setHandle_uid(String handle_uid) {
            this.handle_uid = handle_uid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_uid(String last_uid) {
            this.last_uid = last_uid;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setParts_num(String parts_num) {
            this.parts_num = parts_num;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setTarget_room_id(String target_room_id) {
            this.target_room_id = target_room_id;
        }

        public void setTarget_room_name(String target_room_name) {
            this.target_room_name = target_room_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWork_uid(String work_uid) {
            this.work_uid = work_uid;
        }
    }
}
