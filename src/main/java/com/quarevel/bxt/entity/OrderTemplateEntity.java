/*
 * Holds one page of order-template records: paging counters, a return code string and a list of
 * DataEntity rows, each of which may carry one nested OperatingConditionsJsonEntity. The types
 * only store and return values through paired getters and setters; nothing is computed, checked or
 * converted, so callers read and parse the string fields themselves. The two nested types
 * implement Serializable while the outer holder does not, so a row can go through Java object
 * serialization on its own but the page wrapper cannot.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class OrderTemplateEntity {

    /**
     * Unset int counters default to 0, so a missing value cannot be told apart from a real zero.
     */
    private int number;
    private int page;
    private int pages;
    /**
     * Kept as a String with no check or parsing; callers compare or parse it themselves.
     */
    private String returncode;
    /**
     * Unlike the int paging fields, the total is held as text, so summing or comparing it needs a
     * parse that fails on non-numeric input.
     */
    private String total_number;
    private List<DataEntity> data;

    /**
     * Returns the stored list itself, not a copy, so edits to the returned list change this
     * object's data; it is null unless assigned.
     */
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

    /**
     * Stores the caller's list reference as is; null and an empty list are both accepted.
     */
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
     * One order-template row. Every field is a String except is_put, an int, and the nested
     * conditions object. Implementing Serializable lets a row be serialized whole, and that works
     * because every field type here is serializable too.
     */
    public static class DataEntity implements Serializable {

        /**
         * A nested object, not text, despite the name; it is null when absent, so readers must
         * null-check it before calling its getters.
         */
        private OperatingConditionsJsonEntity operating_conditions_json;
        private String place_id;
        private String del_time;
        private String id;
        private String state;
        private String task_name;
        private String more_desc;
        private String target_desc;
        private String encode;
        private String rbi_way;
        private String integral;
        private String device_id;
        private String order_desc;
        private String true_place;
        private String order_name;
        private String target_type;
        /**
         * The only int flag in a row: it defaults to 0 when unset, while the other fields are
         * strings that default to null.
         */
        private int is_put;
        private String tend_json;
        private String tend_target_name;
        private String tend_task_id;

        public String getTend_json() {
            return tend_json;
        }

        public void setTend_json(String tend_json) {
            this.tend_json = tend_json;
        }

        public String getTend_target_name() {
            return tend_target_name;
        }

        public void setTend_target_name(String tend_target_name) {
            this.tend_target_name = tend_target_name;
        }

        public String getTend_task_id() {
            return tend_task_id;
        }

        public void setTend_task_id(String tend_task_id) {
            this.tend_task_id = tend_task_id;
        }

        public int getIs_put() {
            return is_put;
        }

        public void setIs_put(int is_put) {
            this.is_put = is_put;
        }

        public OperatingConditionsJsonEntity getOperating_conditions_json() {
            return operating_conditions_json;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getDel_time() {
            return del_time;
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getMore_desc() {
            return more_desc;
        }

        public String getTarget_desc() {
            return target_desc;
        }

        public String getEncode() {
            return encode;
        }

        public String getRbi_way() {
            return rbi_way;
        }

        public String getIntegral() {
            return integral;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public String getTrue_place() {
            return true_place;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getTarget_type() {
            return target_type;
        }

        /**
         * Stores the reference, so later changes to the passed object show through this row.
         */
        public void setOperating_conditions_json(OperatingConditionsJsonEntity operating_conditions_json) {
            this.operating_conditions_json = operating_conditions_json;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public void setDel_time(String del_time) {
            this.del_time = del_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setMore_desc(String more_desc) {
            this.more_desc = more_desc;
        }

        public void setTarget_desc(String target_desc) {
            this.target_desc = target_desc;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public void setRbi_way(String rbi_way) {
            this.rbi_way = rbi_way;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setOrder_desc(String order_desc) {
            this.order_desc = order_desc;
        }

        public void setTrue_place(String true_place) {
            this.true_place = true_place;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public void setTarget_type(String target_type) {
            this.target_type = target_type;
        }

        /**
         * Nested conditions for one row. is_have is an int while is_checked is a String, so
         * callers cannot test the two flags the same way: one takes a numeric compare, the other a
         * string compare with a null check.
         */
        public static class OperatingConditionsJsonEntity implements Serializable {

            private int is_have;
            private String content;
            private String is_checked;

            public int getIs_have() {
                return is_have;
            }

            public String getContent() {
                return content;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_have(int is_have) {
                this.is_have = is_have;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Stored as text; no value is validated or normalized.
             */
            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }
        }
    }
}
