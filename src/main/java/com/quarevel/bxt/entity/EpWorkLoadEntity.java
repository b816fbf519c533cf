/*
 * Holds a paged list of per-item workload counts. The outer object has a return code and paging
 * values. Each DataEntity row carries an id and name, int totals of completed and not-completed
 * items with String percentages, and a mutable boolean flag. Fields are only stored and returned;
 * nothing computes the percentages or checks that the counts add up.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EpWorkLoadEntity {

    private String returncode;

    /**
     * page, pages and total_number are Strings needing parsing, while number is an int that reads
     * 0 until set.
     */
    private String page;
    private String pages;
    private int number;
    private String total_number;
    /**
     * Null until setData is called; getData returns this same list reference.
     */
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String id;
        private String name;
        /**
         * Nothing enforces sum_number = yes_completed_num + not_completed_num; a total of 10 with
         * 7 and 2 is stored as is.
         */
        private int sum_number;
        private int yes_completed_num;
        /**
         * Not derived from the counts; setting yes_completed_num to 7 of 10 leaves this String
         * unchanged until it is set separately.
         */
        private String yes_completed_percent;
        private int not_completed_num;
        private String not_completed_percent;
        /**
         * The only field with no underscore-style name; it defaults to false until setOpen is
         * called.
         */
        private boolean isOpen;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSum_number() {
            return sum_number;
        }

        public void setSum_number(int sum_number) {
            this.sum_number = sum_number;
        }

        public int getYes_completed_num() {
            return yes_completed_num;
        }

        public void setYes_completed_num(int yes_completed_num) {
            this.yes_completed_num = yes_completed_num;
        }

        public String getYes_completed_percent() {
            return yes_completed_percent;
        }

        public void setYes_completed_percent(String yes_completed_percent) {
            this.yes_completed_percent = yes_completed_percent;
        }

        public int getNot_completed_num() {
            return not_completed_num;
        }

        public void setNot_completed_num(int not_completed_num) {
            this.not_completed_num = not_completed_num;
        }

        public String getNot_completed_percent() {
            return not_completed_percent;
        }

        public void setNot_completed_percent(String not_completed_percent) {
            this.not_completed_percent = not_completed_percent;
        }

        /**
         * With setOpen, this follows the JavaBeans boolean pattern, so bean-style tools see a
         * property named open, not isOpen.
         */
        public boolean isOpen() {
            return isOpen;
        }

        /**
         * The parameter is named open and the field isOpen, so the assignment needs no this
         * qualifier.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

    }
}
