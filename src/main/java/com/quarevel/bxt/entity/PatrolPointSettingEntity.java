/*
 * Holds one page of patrol route settings. The outer object carries paging counters, a return code
 * and a list of route records. Each record stores flat route, department, patrol-type and check-in
 * fields with no further nesting. The classes only store and return values through setters and
 * getters. Lists are kept by reference, so changes made through the list returned by getData show
 * up in this object.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 巡更路线设置List
 */
public class PatrolPointSettingEntity {

    /**
     * number and pages are ints and read 0 when unset, while total_number and page are Strings.
     * Any paging arithmetic therefore needs the String ones parsed first, with empty or
     * non-numeric text handled by the caller.
     */
    private int number;
    private String total_number;
    private String page;
    /**
     * Kept as text like the return code of the detail reply, so checks compare strings; null until
     * set.
     */
    private String returncode;
    private int pages;
    /**
     * Null until setData is called; the stored list is the caller's own instance, not a copy.
     */
    private List<DataEntity> data;

    public int getNumber() {
        return number;
    }

    public String getTotal_number() {
        return total_number;
    }

    public String getPage() {
        return page;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getPages() {
        return pages;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A static route record. It shares its simple name with PatrolPointRecordEntity.DataEntity but
     * has different fields, so the two cannot be swapped and imports must say which one is meant.
     */
    public static class DataEntity {

        private String del_state;
        private String id;
        private String name;
        private String state;
        private String department_id;
        private String desc;
        /**
         * rbi_manual and rbi_ecode are ints defaulting to 0. The rbi_nfc, rbi_mode and rbi_name
         * fields next to them are Strings, so these related values must be read with different
         * types.
         */
        private int rbi_manual;
        private int rbi_ecode;
        private String rbi_nfc;
        private String rbi_mode;
        private String department_name;
        private String state_name;
        /**
         * An int count stored as given. This record holds no list of points, so nothing here
         * computes or checks it.
         */
        private int point_num;
        private String patrol_type_id;
        private String patrol_type_name;
        private String rbi_name;
        /**
         * Stored as a String like the other state fields here, so its values must be compared as
         * text.
         */
        private String need_stationing;
        private String patrol_type_state;
        private String patrol_type_desc;

        public String getDel_state() {
            return del_state;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDesc() {
            return desc;
        }

        public int getRbi_manual() {
            return rbi_manual;
        }

        public int getRbi_ecode() {
            return rbi_ecode;
        }

        public String getRbi_nfc() {
            return rbi_nfc;
        }

        public String getRbi_mode() {
            return rbi_mode;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getState_name() {
            return state_name;
        }

        public int getPoint_num() {
            return point_num;
        }

        public String getPatrol_type_id() {
            return patrol_type_id;
        }

        public String getPatrol_type_name() {
            return patrol_type_name;
        }

        public String getRbi_name() {
            return rbi_name;
        }

        public String getNeed_stationing() {
            return need_stationing;
        }

        public String getPatrol_type_state() {
            return patrol_type_state;
        }

        public String getPatrol_type_desc() {
            return patrol_type_desc;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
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

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRbi_manual(int rbi_manual) {
            this.rbi_manual = rbi_manual;
        }

        public void setRbi_ecode(int rbi_ecode) {
            this.rbi_ecode = rbi_ecode;
        }

        public void setRbi_nfc(String rbi_nfc) {
            this.rbi_nfc = rbi_nfc;
        }

        public void setRbi_mode(String rbi_mode) {
            this.rbi_mode = rbi_mode;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setPoint_num(int point_num) {
            this.point_num = point_num;
        }

        public void setPatrol_type_id(String patrol_type_id) {
            this.patrol_type_id = patrol_type_id;
        }

        public void setPatrol_type_name(String patrol_type_name) {
            this.patrol_type_name = patrol_type_name;
        }

        public void setRbi_name(String rbi_name) {
            this.rbi_name = rbi_name;
        }

        public void setNeed_stationing(String need_stationing) {
            this.need_stationing = need_stationing;
        }

        public void setPatrol_type_state(String patrol_type_state) {
            this.patrol_type_state = patrol_type_state;
        }

        public void setPatrol_type_desc(String patrol_type_desc) {
            this.patrol_type_desc = patrol_type_desc;
        }
    }
}
