/*
 * Holds a list of DataEntity rows with number, page, pages, total_number and a returncode. In this
 * class page and total_number are Strings while number and pages are ints. Rows implement
 * Serializable and keep every field as a String. Accessors only store and return values, so unset
 * fields read as null, or as 0 for the ints.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class RMPlanManageEntity {

    private int number;
    /**
     * page is a String while pages is an int, so comparing page against pages needs parsing, which
     * fails on null or empty text.
     */
    private String page;
    private int pages;
    private String returncode;
    private String total_number;
    /**
     * Returned by reference from getData, so caller edits change the entity.
     */
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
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

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Serializable with no declared serialVersionUID, so any change to the field set alters the
     * generated id and breaks reading rows serialized before the change.
     */
    public static class DataEntity implements Serializable {

        private String department_name;
        private String desc;
        private String device_system_name;
        private String id;
        private String name;
        /**
         * tend_order_num is a String; counting or summing it needs parsing first.
         */
        private String tend_order_num;
        private String tend_type_name;

        public String getDepartment_name() {
            return department_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getDevice_system_name() {
            return device_system_name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTend_order_num() {
            return tend_order_num;
        }

        public String getTend_type_name() {
            return tend_type_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDevice_system_name(String device_system_name) {
            this.device_system_name = device_system_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTend_order_num(String tend_order_num) {
            this.tend_order_num = tend_order_num;
        }

        public void setTend_type_name(String tend_type_name) {
            this.tend_type_name = tend_type_name;
        }

    }
}
