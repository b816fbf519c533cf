/*
 * Holds a paged list of entries as plain fields with getters and setters. The outer object carries
 * String paging fields, an int count and a String return code; each DataEntity stores only text
 * values, several of which come as a raw field paired with a matching _name field that the class
 * never keeps in step.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 能耗自定义统计公式实体
 */

public class EnergyCustomStatisticEntity {

    private String page;
    private String pages;
    private String total_number;
    /**
     * number is the only numeric field in the outer class and reads 0 when never set; page, pages
     * and total_number stay null until their setters run.
     */
    private int number;
    /**
     * returncode is a String, so a test on it must use equals; == compares object identity and can
     * be false for equal text.
     */
    private String returncode;
    /**
     * data is null until setData runs, so getData can return null and a loop over it needs a
     * guard.
     */
    private List<DataEntity> data;

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getTotal_number() {
        return total_number;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * state/state_name, type/type_name, cycle/cycle_name and energy_type/energy_type_name are
         * separate fields; each setter writes only its own field, so a caller changing a raw value
         * must also set its _name partner.
         */
        private String state;
        private String desc;
        private String energy_type;
        private String type;
        private String id;
        private String name;
        private String cycle;
        /**
         * sort is text, so comparing it as a String orders "10" before "2".
         */
        private String sort;
        /**
         * del_state and is_collect are Strings, not booleans; nothing here maps them to true or
         * false.
         */
        private String del_state;
        private String cycle_name;
        private String energy_type_name;
        private String state_name;
        private String type_name;
        private String is_collect;

        public String getState() {
            return state;
        }

        public String getDesc() {
            return desc;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCycle() {
            return cycle;
        }

        public String getSort() {
            return sort;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getCycle_name() {
            return cycle_name;
        }

        public String getEnergy_type_name() {
            return energy_type_name;
        }

        public String getState_name() {
            return state_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setCycle_name(String cycle_name) {
            this.cycle_name = cycle_name;
        }

        public void setEnergy_type_name(String energy_type_name) {
            this.energy_type_name = energy_type_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
