/*
 * Holds a paged list of BaseTreeBean nodes with a return code, using the same fields and types as
 * the two department responses in this package: an int number, and String page, pages and
 * total_number. It only stores values, and any parent-child structure lives in BaseTreeBean, not
 * here.
 */
package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

// 系统设备分类 分级
public class DeviceClassicLevelEntity {

    private String returncode;
    private int number;
    private String page;
    private String pages;
    private String total_number;
    /**
     * The same list reference goes in and out, so edits made through getData change this entity.
     */
    private List<BaseTreeBean> data;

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
