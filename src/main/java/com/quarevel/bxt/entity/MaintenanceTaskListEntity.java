/*
 * Carries one page of a maintenance task list: paging counters plus a list of task rows. The
 * paging values come in mixed types, with current_page as text and count, number, total_number and
 * total_pages as ints, so a caller comparing pages must convert current_page first. Each row in
 * data is a flat record of twenty-one String fields, covering dates, coordinates and ids alike,
 * with no parsing or validation. Unset ints read as 0, and unset Strings and the list read as
 * null.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class MaintenanceTaskListEntity {

    /**
     * count and number are separate ints. No code links either of them to the size of data, so
     * neither can be assumed to equal data.size().
     */
    private int count;
    /**
     * Stored as a String while the other paging counters are ints. Integer.parseInt on it throws
     * NumberFormatException for null, empty or non-numeric text.
     */
    private String current_page;
    private int number;
    private int total_number;
    /**
     * Kept beside total_number rather than computed from it, so the two can disagree if they were
     * stored that way.
     */
    private int total_pages;
    private List<DataEntity> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Every field is text, including ones read as numbers such as latitude and longitude.
     * Double.parseDouble on them throws NullPointerException when the field is unset and
     * NumberFormatException when it is empty.
     */
    public static class DataEntity {

        /**
         * create_time stands alone, while start, end and over each come as a separate date and
         * time pair. Nothing joins or orders these values, so a caller combining a pair must
         * handle either half being null.
         */
        private String create_time;
        private String device_id;
        /**
         * device_state and state are free-form Strings with no allowed values enforced here, so
         * comparisons must match the exact stored text, for example with equals.
         */
        private String device_state;
        private String end_date;
        private String end_time;
        /**
         * faulttype and faulttype_id are set independently, and nothing keeps the text consistent
         * with the id.
         */
        private String faulttype;
        private String faulttype_id;
        private String id;
        private String inspection_code;
        private String inspection_item_id;
        private String latitude;
        private String longitude;
        private String over_date;
        private String over_time;
        private String start_date;
        private String start_time;
        private String state;
        /**
         * task_id, workorder_id, inspection_item_id, user_id and device_id are plain String
         * references that nothing in this class resolves to other entities.
         */
        private String task_id;
        private String user_id;
        private String user_name;
        private String workorder_id;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_state() {
            return device_state;
        }

        public void setDevice_state(String device_state) {
            this.device_state = device_state;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getFaulttype() {
            return faulttype;
        }

        public void setFaulttype(String faulttype) {
            this.faulttype = faulttype;
        }

        public String getFaulttype_id() {
            return faulttype_id;
        }

        public void setFaulttype_id(String faulttype_id) {
            this.faulttype_id = faulttype_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInspection_code() {
            return inspection_code;
        }

        public void setInspection_code(String inspection_code) {
            this.inspection_code = inspection_code;
        }

        public String getInspection_item_id() {
            return inspection_item_id;
        }

        public void setInspection_item_id(String inspection_item_id) {
            this.inspection_item_id = inspection_item_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getOver_date() {
            return over_date;
        }

        public void setOver_date(String over_date) {
            this.over_date = over_date;
        }

        public String getOver_time() {
            return over_time;
        }

        public void setOver_time(String over_time) {
            this.over_time = over_time;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getWorkorder_id() {
            return workorder_id;
        }

        public void setWorkorder_id(String workorder_id) {
            this.workorder_id = workorder_id;
        }
    }
}
