/*
 * Stores paging fields, a count, a return code and a list of entries, each entry holding an id, a
 * parent id, a level, a path, a sort key and a type name, all kept as text with plain getters and
 * setters and no checks.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class DeviceTypeSelectEntity {


    /**
     * page, pages, total_number and returncode are Strings while number is an int, so numeric use
     * of the others needs parsing, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String page;

    private String pages;

    private String total_number;

    private int number;

    private String returncode;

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

        private String pid;

        /**
         * level, pid and ppath are opaque strings; nothing here checks that a pid matches another
         * entry's id or that level agrees with ppath.
         */
        private String level;

        private String ppath;

        /**
         * Because sort is a String, ordering entries by it with compareTo is lexicographic: "10"
         * comes before "9" unless the caller parses it first.
         */
        private String sort;

        private String id;

        private String type_name;

        public String getPid() {
            return pid;
        }

        public String getLevel() {
            return level;
        }

        public String getPpath() {
            return ppath;
        }

        public String getSort() {
            return sort;
        }

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPpath(String ppath) {
            this.ppath = ppath;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
