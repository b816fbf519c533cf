/*
 * Holds a list of PositionEntity.DataEntity rows together with number, page, pages, returncode and
 * total_number. Plain setters store each value and getters return it as is, with no check,
 * conversion or derived value. A field that was never set reads as null, or as 0 for number.
 * Callers fill the object through the setters, or through any tool that binds by these JavaBeans
 * accessor names, and then read the rows back through getData.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PositionEntity {

    /**
     * getData returns this same list reference rather than a copy, so a caller that adds or
     * removes rows changes what every other holder of the entity sees.
     */
    private List<DataEntity> data;
    /**
     * number is an int while page, pages and total_number are Strings, so arithmetic across them
     * needs parsing first. An unset number reads as 0, which cannot be told apart from a real
     * zero.
     */
    private int number;
    private String page;
    private String pages;
    private String returncode;
    private String total_number;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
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

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * Static nested row type, so it can be created without an outer instance as new
     * PositionEntity.DataEntity(). Every field is a String and stays null until its setter runs.
     */
    public static class DataEntity {

        private String del_state;
        private String duty_name;
        private String duty_type;
        private String id;
        private String permission_keys;
        private String pid;

        public String getDel_state() {
            return del_state;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public String getDuty_type() {
            return duty_type;
        }

        public String getId() {
            return id;
        }

        public String getPermission_keys() {
            return permission_keys;
        }

        public String getPid() {
            return pid;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public void setDuty_type(String duty_type) {
            this.duty_type = duty_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPermission_keys(String permission_keys) {
            this.permission_keys = permission_keys;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
