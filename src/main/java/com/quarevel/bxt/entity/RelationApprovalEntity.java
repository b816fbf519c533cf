/*
 * Wraps one DataEntity and a return code, where the DataEntity groups three lists of
 * ApproveEntity.DataEntity items under children, pid and quote, each held as a plain field with a
 * getter and setter.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RelationApprovalEntity {

    private DataEntity data;
    private String returncode;

    public DataEntity getData() {
        return data;
    }


    public void setData(DataEntity data) {
        this.data = data;
    }

    public  static class DataEntity {
        /**
         * All three lists reuse ApproveEntity's item type, so their rows share one type with
         * ApproveEntity rows; each list is null until its setter runs.
         */
        private List<ApproveEntity.DataEntity> children;
        private List<ApproveEntity.DataEntity> pid;
        private List<ApproveEntity.DataEntity> quote;

        public  List<ApproveEntity.DataEntity> getChildren() {
            return children;
        }

        public List<ApproveEntity.DataEntity> getPid() {
            return pid;
        }

        public List<ApproveEntity.DataEntity> getQuote() {
            return quote;
        }

        public void setChildren(List<ApproveEntity.DataEntity> children) {
            this.children = children;
        }

        public void setPid(List<ApproveEntity.DataEntity> pid) {
            this.pid = pid;
        }

        public void setQuote(List<ApproveEntity.DataEntity> quote) {
            this.quote = quote;
        }


    }
}
