/*
 * Has the same container shape as PositionEntity: a row list plus counters and a returncode, all
 * stored and returned without checks. Its own rows are key, value and description entries. Several
 * classes in this package each declare a nested DataEntity, so code that uses more than one must
 * qualify the name, as in PriceListEntity.DataEntity.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PriceListEntity {

    /**
     * The list is kept by reference; mutating what getData returns mutates the entity.
     */
    private List<DataEntity> data;
    private int number;
    private String page;
    private String pages;
    /**
     * returncode is a String, so test it with equals; == compares references and can fail for
     * equal text.
     */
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
     * Row type. Each field is a String with no allowed values enforced, and null when unset.
     */
    public static class DataEntity {

        private String id;
        private String param_desc;
        private String param_key;
        private String param_value;
        /**
         * sort is a String, so sorting rows by it orders text, where "10" comes before "9". Parse
         * it to a number first when numeric order is wanted.
         */
        private String sort;
        private String type;

        public String getId() {
            return id;
        }

        public String getParam_desc() {
            return param_desc;
        }

        public String getParam_key() {
            return param_key;
        }

        public String getParam_value() {
            return param_value;
        }

        public String getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParam_desc(String param_desc) {
            this.param_desc = param_desc;
        }

        public void setParam_key(String param_key) {
            this.param_key = param_key;
        }

        public void setParam_value(String param_value) {
            this.param_value = param_value;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
