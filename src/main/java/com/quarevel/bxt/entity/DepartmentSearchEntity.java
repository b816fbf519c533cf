/*
 * Holds a paged response of BaseTreeBean nodes with a return code. Its fields and their types
 * match DepartmentListEntity, but as a separate class a value of one type cannot be assigned to
 * the other.
 */
package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

// 选择部门
public class DepartmentSearchEntity {

    private String returncode;
    private String total_number;
    private int number;
    private String page;
    private String pages;
    /**
     * getData returns this stored reference, which is null until setData runs, so check it before
     * iterating.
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
