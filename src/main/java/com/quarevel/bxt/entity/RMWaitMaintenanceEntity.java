/*
 * Holds one page of a list answer: paging counters, a return code and a list of DataEntity items,
 * each a flat record of a task with its names, times, state and order counts. There is no logic,
 * only plain fields with getters and setters, so values are exactly what the filler wrote. Unset
 * strings and lists stay null and unset ints stay 0. A reader checks returncode, then walks
 * getData(), which is null if setData was never called.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class RMWaitMaintenanceEntity {

    /**
     * number is an int while total_number below is a String, so a caller combining them must parse
     * total_number first, e.g. "25" becomes 25.
     */
    private int number;
    private String  total_number;
    /**
     * page and pages are ints, so a value that was never set reads as 0, not null; with both at 0
     * a reader cannot tell an empty result from a missing one.
     */
    private int page;
    private int pages;
    private String returncode;
    /**
     * Stays null until setData runs; getData returns the same list reference, so changes made to
     * it show through this object.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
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

    public void setData(List<DataEntity> data) {
        this.data = data;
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

    /**
     * Implements Serializable, so a single item can be written with ObjectOutputStream; the outer
     * page class does not implement it, so the whole page cannot be serialized that way.
     */
    public static class DataEntity implements Serializable {

        /**
         * state and the two order counts are ints that default to 0; the times and ids are kept as
         * unparsed Strings, so any date or number handling belongs to the caller.
         */
        private int state;
        private String task_desc;
        private String task_name;
        private String end_time;
        private String start_time;
        private int all_order_num;
        private String department_name;
        private int connected_order_num;
        private String tend_type_name;
        private String tend_over_time;
        private String preset_time_name;
        private String id;
        private String device_system_name;
        private String tend_task_id;
        private String accept_uids;

        public String getAccept_uids() {
            return accept_uids;
        }

        public int getAll_order_num() {
            return all_order_num;
        }

        public int getConnected_order_num() {
            return connected_order_num;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDevice_system_name() {
            return device_system_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getPreset_time_name() {
            return preset_time_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getState() {
            return state;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getTend_over_time() {
            return tend_over_time;
        }

        public String getTend_task_id() {
            return tend_task_id;
        }

        public String getTend_type_name() {
            return tend_type_name;
        }

        public void setAccept_uids(String accept_uids) {
            this.accept_uids = accept_uids;
        }

        public void setAll_order_num(int all_order_num) {
            this.all_order_num = all_order_num;
        }

        public void setConnected_order_num(int connected_order_num) {
            this.connected_order_num = connected_order_num;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setDevice_system_name(String device_system_name) {
            this.device_system_name = device_system_name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPreset_time_name(String preset_time_name) {
            this.preset_time_name = preset_time_name;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setTend_over_time(String tend_over_time) {
            this.tend_over_time = tend_over_time;
        }

        public void setTend_task_id(String tend_task_id) {
            this.tend_task_id = tend_task_id;
        }

        public void setTend_type_name(String tend_type_name) {
            this.tend_type_name = tend_type_name;
        }
    }
}
