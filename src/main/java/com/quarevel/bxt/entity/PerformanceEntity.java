/*
 * Holds a performance result: an int result code plus a list of records, each with five text
 * fields. Nothing is computed here; getters return what the setters stored, with the list shared
 * by reference.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PerformanceEntity {

    private List<DataEntity> data;
    /**
     * An int, so an unset code reads as 0 rather than null, and it cannot be compared directly
     * with the String codes in the other entities.
     */
    private int returncode;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getReturncode() {
        return returncode;
    }

    public static class DataEntity {

        private String months;
        private String praise_degree;
        /**
         * Held as text; comparing ranks as Strings would put "10" before "2".
         */
        private String rank_number;
        private String workload;
        private String yes_degree;

        public void setMonths(String months) {
            this.months = months;
        }
        public void setPraise_degree(String praise_degree) {
            this.praise_degree = praise_degree;
        }
        public void setRank_number(String rank_number) {
            this.rank_number = rank_number;
        }
        public void setWorkload(String workload) {
            this.workload = workload;
        }
        public void setYes_degree(String yes_degree) {
            this.yes_degree = yes_degree;
        }

        public String getMonths() {
            return months;
        }

        public String getPraise_degree() {
            return praise_degree;
        }

        public String getRank_number() {
            return rank_number;
        }

        public String getWorkload() {
            return workload;
        }

        public String getYes_degree() {
            return yes_degree;
        }
    }
}
