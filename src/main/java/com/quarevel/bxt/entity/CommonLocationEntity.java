/*
 * Holds a paged list of place records together with a return code and paging values, using plain
 * getters and setters with no logic. The paging values mix types: number and pages are int while
 * page and total_number are String, so a caller must convert one side before comparing them.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

// 常用地点
public class CommonLocationEntity {

    private String returncode;
    private String total_number;
    private int number;
    private String page;
    private int pages;
    /**
     * Returned as the same reference that was set, and null until setData runs.
     */
    private List<DataEntity> data;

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
     * Only this nested record implements Serializable, so a single place can be passed where Java
     * serialization is required, while the outer response class is not Serializable.
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String place;
        private String ppath;
        private String place_name;

        public String getId() {
            return id;
        }

        public String getPlace() {
            return place;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getPpath() {
            return ppath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setPpath(String ppath) {
            this.ppath = ppath;
        }
    }
}
