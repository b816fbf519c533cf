/*
 * Holds a trend result as plain mutable data: a returncode, an int number and a list of DataEntity
 * rows, each carrying total_money with an_ and mom_ companion values and date label Strings.
 * Nothing here computes or checks those values; comparisons, signs and labels arrive through
 * setters exactly as they will be read.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 钱对电的趋势图返回Bean
 */
public class MoneyTrendEntity {

    private List<DataEntity> data;
    /**
     * An int, so it reads 0 when never set; nothing ties it to data.size(), so the two can
     * disagree.
     */
    private int number;
    private String returncode;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * One row; an, mom and the money fields are Strings, while an_sign and mom_sign are ints that
     * default to 0 when not set, which readers cannot tell apart from an explicit 0.
     */
    public static class DataEntity {

        private String an; //年同比
        private String an_money; //上一年的总金额
        private int an_sign;  //增长标识，年同比
        private String create_time;
        /**
         * date_name, month_name and year_name are separate Strings with no check that they agree
         * with each other or with create_time.
         */
        private String date_name;

        private String id;
        private String mom; //月环比
        private String mom_money; //上一个月的总金额
        private int mom_sign;  //增长标识，月环比

        private String month_name;  //XX月
        private String total_money; //  总金额
        private String year_name;  //XX年

        public String getAn() {
            return an;
        }

        public String getAn_money() {
            return an_money;
        }

        public int getAn_sign() {
            return an_sign;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDate_name() {
            return date_name;
        }

        public String getId() {
            return id;
        }

        public String getMom() {
            return mom;
        }

        public String getMom_money() {
            return mom_money;
        }

        public int getMom_sign() {
            return mom_sign;
        }

        public String getMonth_name() {
            return month_name;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getYear_name() {
            return year_name;
        }

        public void setAn(String an) {
            this.an = an;
        }

        public void setAn_money(String an_money) {
            this.an_money = an_money;
        }

        /**
         * Stores any int with no range check, so callers that branch on the value must decide what
         * to do with unexpected ones.
         */
        public void setAn_sign(int an_sign) {
            this.an_sign = an_sign;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDate_name(String date_name) {
            this.date_name = date_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMom(String mom) {
            this.mom = mom;
        }

        public void setMom_money(String mom_money) {
            this.mom_money = mom_money;
        }

        public void setMom_sign(int mom_sign) {
            this.mom_sign = mom_sign;
        }

        public void setMonth_name(String month_name) {
            this.month_name = month_name;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public void setYear_name(String year_name) {
            this.year_name = year_name;
        }
    }
}
