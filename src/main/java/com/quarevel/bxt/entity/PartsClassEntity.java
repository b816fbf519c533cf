/*
 * Holds one page of part-class results: paging counters and a return code, mostly kept as strings,
 * plus a list of BaseTreeBean items that is stored and returned as is, with no checks or
 * conversion.
 */
package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class PartsClassEntity {

    private int number;
    private String page;
    private String pages;
    private String returncode;
    private String total_number;
    private List<BaseTreeBean> data;

    /**
     * Returns the stored list reference, so edits to it change this holder; null unless assigned.
     */
    public List<BaseTreeBean> getData() {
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

    public void setData(List<BaseTreeBean> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Page values are text, and parsing them is left to callers.
     */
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
}
