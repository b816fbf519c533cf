/*
 * Holds one paged device list result as plain mutable values: the top level carries counts, page
 * information, a return code and a list of device records with descriptive fields. Setters store
 * their argument as given and getters return the stored value with no copying, validation or
 * conversion, so a list read through getData is the same object the entity holds. Unset ints read
 * as 0 and unset object fields read as null.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class DeviceListEntity {
    /**
     * Counts and paging use mixed types: number and pages are ints while page and total_number are
     * Strings. Comparing page against pages therefore needs a parse by the caller, for example
     * page "2" becomes 2 before checking 2 <= pages.
     */
    private int number;
    private String page;
    /**
     * Kept as an unchecked String, as in DeviceListChooseEntity.
     */
    private String returncode;
    /**
     * Unlike DeviceListChooseEntity, where total_number is an int, here it is a String, so code
     * moving values between the two must convert it.
     */
    private String total_number;
    private int pages;

    /**
     * Null until setData runs, so an empty page and a list that was never set look different: an
     * empty list versus null.
     */
    private List<DataEntity> data;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Hands out the stored list reference, so callers that sort or filter it in place change this
     * entity too.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One device row that keeps codes next to display names, such as attribute and attribute_name,
     * device_level and device_level_name, state and state_name, and type_id and type_name. Each
     * member of a pair is set on its own, so nothing keeps a code and its name in step.
     */
    public static class DataEntity {
        private String attribute;
        private String attribute_name;
        private String brand;
        private String code_number;
        private String device_current_states;
        private String device_current_states_names;
        private String device_level;
        private String device_level_name;
        private String id;
        /**
         * is_offline and is_wulian are the only int fields in the row, and both stay 0 until set;
         * no meaning for their values is fixed here.
         */
        private int is_offline;
        private int is_wulian;
        private String model_number;
        private String name;
        private String place_desc;
        private String place_id;
        private String place_name;
        private String qrcode;
        /**
         * rate is stored as a String, not a number, so any arithmetic on it needs a parse by the
         * caller.
         */
        private String rate;
        private String rfid;
        private String server_area;
        private String state;
        private String state_name;
        private String type_id;
        private String type_name;

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public void setDevice_current_states(String device_current_states) {
            this.device_current_states = device_current_states;
        }

        public void setDevice_current_states_names(String device_current_states_names) {
            this.device_current_states_names = device_current_states_names;
        }

        public void setDevice_level(String device_level) {
            this.device_level = device_level;
        }

        public void setDevice_level_name(String device_level_name) {
            this.device_level_name = device_level_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_offline(int is_offline) {
            this.is_offline = is_offline;
        }

        public void setIs_wulian(int is_wulian) {
            this.is_wulian = is_wulian;
        }

        public void setModel_number(String model_number) {
            this.model_number = model_number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlace_desc(String place_desc) {
            this.place_desc = place_desc;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRfid(String rfid) {
            this.rfid = rfid;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getAttribute() {
            return attribute;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getBrand() {
            return brand;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getDevice_current_states() {
            return device_current_states;
        }

        public String getDevice_current_states_names() {
            return device_current_states_names;
        }

        public String getDevice_level() {
            return device_level;
        }

        public String getDevice_level_name() {
            return device_level_name;
        }

        public String getId() {
            return id;
        }

        public int getIs_offline() {
            return is_offline;
        }

        public int getIs_wulian() {
            return is_wulian;
        }

        public String getModel_number() {
            return model_number;
        }

        public String getName() {
            return name;
        }

        public String getPlace_desc() {
            return place_desc;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getRate() {
            return rate;
        }

        public String getRfid() {
            return rfid;
        }

        public String getServer_area() {
            return server_area;
        }

        public String getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
