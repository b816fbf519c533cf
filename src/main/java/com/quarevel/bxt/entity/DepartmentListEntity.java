/*
 * Holds a paged response whose data is a list of BaseTreeBean nodes, plus String paging values, an
 * int count and a return code. It has plain getters and setters only.
 */
package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

// 组织架构
public class DepartmentListEntity {


    private String total_number;
    private int number;
    private String page;
    /**
     * pages is a String while number is an int, so a caller must parse pages before comparing the
     * two or doing arithmetic with them.
     */
    private String pages;
    private String returncode;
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
