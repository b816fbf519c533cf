/*
 * Holds a return code and a single data object. That object pairs an int sign, which reads 0 when
 * unset, with a list of BillDetailEntity.DataEntity.CustomDetail entries reused from that class.
 */
package com.quarevel.bxt.entity;

import java.util.List;

// 自定义计算参数集合
public class CustomParamsListEntity {

    /**
     * Holds a single object, not a list, and stays null until setData runs.
     */
    private DataEntity data;
    private String returncode;

    public DataEntity getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        private int sign;
        private List<BillDetailEntity.DataEntity.CustomDetail> lists;

        public List<BillDetailEntity.DataEntity.CustomDetail> getLists() {
            return lists;
        }

        public int getSign() {
            return sign;
        }

        public void setLists(List<BillDetailEntity.DataEntity.CustomDetail> lists) {
            this.lists = lists;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

    }
}
