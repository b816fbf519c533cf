/*
 * Holds one page of a repair order list: paging counters, a return code, a message and DataEntity
 * rows describing each order's place, fault, state, urgency and timing. Everything is a plain
 * field, and returnmsg is read through getE. Rows are Serializable, so a single order can be
 * passed through Java serialization; the page wrapper does not implement it.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RepairListEntity {

    /**
     * total_number and page are Strings while number and pages are ints, so comparing page with
     * pages needs a parse, e.g. Integer.parseInt("2") < 3.
     */
    private String total_number;
    private String page;
    private int number;
    private String returncode;
    private int pages;
    private List<DataEntity> data;
    /**
     * Written through setReturnmsg and read only through getE; there is no getReturnmsg.
     */
    private String returnmsg;

    /** The server's message of a failed answer. */
    public String getE() {
        return returnmsg;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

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
     * Every field is a String or an int, so the whole row can be written with ObjectOutputStream;
     * adding a field of a non-serializable type would make that fail at runtime with
     * NotSerializableException.
     */
    public static class DataEntity implements java.io.Serializable {

        private String faulttype_name;
        private String place_name;
        /**
         * repairstate holds the raw state value and repairstate_name a separate name string; this
         * class keeps them apart and never derives one from the other.
         */
        private String repairstate;
        private String inspection_end_time;
        private String subgroup_name;
        private String repairstate_name;
        private String id;
        private String task_type;
        private String orderid;
        private String cause;
        /**
         * parts_num is a String count, so summing it across rows needs a parse, e.g. "2" and "3"
         * give 5 only after Integer.parseInt.
         */
        private String parts_num;
        /**
         * is_overtime, urgent and timeout_state are ints that default to 0, while the flags
         * is_sale and is_appointment are Strings that default to null, so a missing value must be
         * checked differently for each group.
         */
        private int is_overtime;
        private String is_sale;
        private int urgent;
        private String is_appointment;
        private String fault_time_name;
        private int timeout_state;
        /** "1" evaluated, "2" not yet. */
        private String is_evaluation;

        public String getIs_evaluation() {
            return is_evaluation;
        }

        public void setTimeout_state(int timeout_state) {
            this.timeout_state = timeout_state;
        }

        public int getTimeout_state() {
            return timeout_state;
        }

        public String getCause() {
            return cause;
        }

        public String getFault_time_name() {
            return fault_time_name;
        }

        public String getFaulttype_name() {
            return faulttype_name;
        }

        public String getId() {
            return id;
        }

        public String getInspection_end_time() {
            return inspection_end_time;
        }

        public String getIs_appointment() {
            return is_appointment;
        }

        public int getIs_overtime() {
            return is_overtime;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getParts_num() {
            return parts_num;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getRepairstate() {
            return repairstate;
        }

        public String getRepairstate_name() {
            return repairstate_name;
        }

        public String getSubgroup_name() {
            return subgroup_name;
        }

        public String getTask_type() {
            return task_type;
        }

        public int getUrgent() {
            return urgent;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setFault_time_name(String fault_time_name) {
            this.fault_time_name = fault_time_name;
        }

        public void setFaulttype_name(String faulttype_name) {
            this.faulttype_name = faulttype_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInspection_end_time(String inspection_end_time) {
            this.inspection_end_time = inspection_end_time;
        }

        public void setIs_appointment(String is_appointment) {
            this.is_appointment = is_appointment;
        }

        public void setIs_overtime(int is_overtime) {
            this.is_overtime = is_overtime;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setParts_num(String parts_num) {
            this.parts_num = parts_num;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setRepairstate(String repairstate) {
            this.repairstate = repairstate;
        }

        public void setRepairstate_name(String repairstate_name) {
            this.repairstate_name = repairstate_name;
        }

        public void setSubgroup_name(String subgroup_name) {
            this.subgroup_name = subgroup_name;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setUrgent(int urgent) {
            this.urgent = urgent;
        }
    }
}
