/*
 * Carries a monthly energy trend response. It holds a unit string and a return code once at the
 * top level, plus a list of DataEntity rows. Each row holds consumption, money, budget, weather
 * and difference values together with its own month and year as Strings. Almost every value is a
 * String, so callers parse before doing arithmetic; only the four _sign fields are ints. Accessors
 * only read or overwrite fields, with no conversion, checks or copying.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyTrendMonthEntity {

    /**
     * Held once on the outer object; the rows have no unit field of their own, so this single
     * value is the only unit in the response.
     */
    private String unit;
    private String returncode;
    /**
     * Null until setData is called; callers iterating the rows must check for that.
     */
    private List<DataEntity> data;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One trend row: related values come as a value, a _per String and, for four of them, a _sign
     * int.
     */
    public static class DataEntity {

        /**
         * an_energy_consumption, an_money, mom_energy_consumption and mom_money each come with a
         * _per String and a _sign int. Nothing keeps these three in step, so code that sets one
         * must set the others itself.
         */
        private String an_energy_consumption;
        private String an_energy_consumption_per;
        private String energy_consumption_unit_area;
        /**
         * Each budget and its _diff and _diff_per values are stored independently; the diff is not
         * computed from the budget here.
         */
        private String energy_consumption_budget;
        private String energy_consumption_budget_diff;
        private String energy_consumption_budget_diff_per;
        private String humidity;
        private String mom_energy_consumption;
        private String mom_energy_consumption_per;
        /**
         * Month is a String, so sorting by it compares text: "10".compareTo("9") is negative,
         * which puts month 10 ahead of month 9 unless callers parse first.
         */
        private String month;
        private String energy_consumption;
        private String an_money;
        private String an_money_per;
        private String mom_money;
        private String mom_money_per;
        /**
         * An int, so it reads 0 until set, while the value it goes with is a String that reads
         * null until set.
         */
        private int mom_energy_consumption_sign;
        /**
         * A String here, while the yearly trend entity holds year as an int; moving rows between
         * the two needs a conversion.
         */
        private String year;
        private int an_energy_consumption_sign;
        private int an_money_sign;
        private int mom_money_sign;
        /**
         * money, energy_money and base_money are three separate Strings with no rule linking them
         * in this class.
         */
        private String money;
        private String temperature;
        private String money_unit_area;
        private String money_budget;
        private String money_budget_diff;
        private String energy_money;
        private String money_budget_diff_per;
        private String base_money;
        /**
         * The true_ values and their _diff fields are stored as given; no difference is computed
         * here.
         */
        private String true_energy_consumption;
        private String true_money;
        private String true_energy_consumption_diff;
        private String true_money_diff;

        public String getAn_energy_consumption() {
            return an_energy_consumption;
        }

        public void setAn_energy_consumption(String an_energy_consumption) {
            this.an_energy_consumption = an_energy_consumption;
        }

        public String getAn_energy_consumption_per() {
            return an_energy_consumption_per;
        }

        public void setAn_energy_consumption_per(String an_energy_consumption_per) {
            this.an_energy_consumption_per = an_energy_consumption_per;
        }

        public String getEnergy_consumption_unit_area() {
            return energy_consumption_unit_area;
        }

        public void setEnergy_consumption_unit_area(String energy_consumption_unit_area) {
            this.energy_consumption_unit_area = energy_consumption_unit_area;
        }

        public String getEnergy_consumption_budget() {
            return energy_consumption_budget;
        }

        public void setEnergy_consumption_budget(String energy_consumption_budget) {
            this.energy_consumption_budget = energy_consumption_budget;
        }

        public String getEnergy_consumption_budget_diff() {
            return energy_consumption_budget_diff;
        }

        public void setEnergy_consumption_budget_diff(String energy_consumption_budget_diff) {
            this.energy_consumption_budget_diff = energy_consumption_budget_diff;
        }

        public String getEnergy_consumption_budget_diff_per() {
            return energy_consumption_budget_diff_per;
        }

        public void setEnergy_consumption_budget_diff_per(String energy_consumption_budget_diff_per) {
            this.energy_consumption_budget_diff_per = energy_consumption_budget_diff_per;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getMom_energy_consumption() {
            return mom_energy_consumption;
        }

        public void setMom_energy_consumption(String mom_energy_consumption) {
            this.mom_energy_consumption = mom_energy_consumption;
        }

        public String getMom_energy_consumption_per() {
            return mom_energy_consumption_per;
        }

        public void setMom_energy_consumption_per(String mom_energy_consumption_per) {
            this.mom_energy_consumption_per = mom_energy_consumption_per;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getEnergy_consumption() {
            return energy_consumption;
        }

        public void setEnergy_consumption(String energy_consumption) {
            this.energy_consumption = energy_consumption;
        }

        public String getAn_money() {
            return an_money;
        }

        public void setAn_money(String an_money) {
            this.an_money = an_money;
        }

        public String getAn_money_per() {
            return an_money_per;
        }

        public void setAn_money_per(String an_money_per) {
            this.an_money_per = an_money_per;
        }

        public String getMom_money() {
            return mom_money;
        }

        public void setMom_money(String mom_money) {
            this.mom_money = mom_money;
        }

        public String getMom_money_per() {
            return mom_money_per;
        }

        public void setMom_money_per(String mom_money_per) {
            this.mom_money_per = mom_money_per;
        }

        /**
         * The four sign getters are the only numeric accessors in this row; every other getter
         * returns a String that may be null.
         */
        public int getMom_energy_consumption_sign() {
            return mom_energy_consumption_sign;
        }

        public void setMom_energy_consumption_sign(int mom_energy_consumption_sign) {
            this.mom_energy_consumption_sign = mom_energy_consumption_sign;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getAn_energy_consumption_sign() {
            return an_energy_consumption_sign;
        }

        public void setAn_energy_consumption_sign(int an_energy_consumption_sign) {
            this.an_energy_consumption_sign = an_energy_consumption_sign;
        }

        public int getAn_money_sign() {
            return an_money_sign;
        }

        public void setAn_money_sign(int an_money_sign) {
            this.an_money_sign = an_money_sign;
        }

        public int getMom_money_sign() {
            return mom_money_sign;
        }

        public void setMom_money_sign(int mom_money_sign) {
            this.mom_money_sign = mom_money_sign;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getMoney_unit_area() {
            return money_unit_area;
        }

        public void setMoney_unit_area(String money_unit_area) {
            this.money_unit_area = money_unit_area;
        }

        public String getMoney_budget() {
            return money_budget;
        }

        public void setMoney_budget(String money_budget) {
            this.money_budget = money_budget;
        }

        public String getMoney_budget_diff() {
            return money_budget_diff;
        }

        public void setMoney_budget_diff(String money_budget_diff) {
            this.money_budget_diff = money_budget_diff;
        }

        public String getEnergy_money() {
            return energy_money;
        }

        public void setEnergy_money(String energy_money) {
            this.energy_money = energy_money;
        }

        public String getMoney_budget_diff_per() {
            return money_budget_diff_per;
        }

        public void setMoney_budget_diff_per(String money_budget_diff_per) {
            this.money_budget_diff_per = money_budget_diff_per;
        }

        public String getBase_money() {
            return base_money;
        }

        public void setBase_money(String base_money) {
            this.base_money = base_money;
        }

        public String getTrue_energy_consumption() {
            return true_energy_consumption;
        }

        public void setTrue_energy_consumption(String true_energy_consumption) {
            this.true_energy_consumption = true_energy_consumption;
        }

        public String getTrue_money() {
            return true_money;
        }

        public void setTrue_money(String true_money) {
            this.true_money = true_money;
        }

        public String getTrue_energy_consumption_diff() {
            return true_energy_consumption_diff;
        }

        public void setTrue_energy_consumption_diff(String true_energy_consumption_diff) {
            this.true_energy_consumption_diff = true_energy_consumption_diff;
        }

        public String getTrue_money_diff() {
            return true_money_diff;
        }

        /**
         * Overwrites the field with whatever is passed, null included.
         */
        public void setTrue_money_diff(String true_money_diff) {
            this.true_money_diff = true_money_diff;
        }
    }
}
