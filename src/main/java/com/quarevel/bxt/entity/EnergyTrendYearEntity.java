/*
 * Carries a yearly energy trend response. The outer object has a unit, a return code and a list of
 * DataEntity rows, each keyed by an int year. The rows share most field names with the monthly
 * trend rows but have no month and no an_ fields. Only the mom_ values carry _sign ints. Accessors
 * store and return values without parsing, checking or copying, so callers convert the String
 * figures themselves.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyTrendYearEntity {

    /**
     * One unit for the whole response; rows carry none of their own.
     */
    private String unit;
    private String returncode;
    /**
     * Null until setData is called.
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
     * Hands back the stored list, so edits through it change this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One year's row of consumption, money, budget and weather values, mostly as Strings.
     */
    public static class DataEntity {

        /**
         * base_money, money and energy_money are independent Strings; none is derived from another
         * here.
         */
        private String base_money;
        private String money;
        /**
         * Budget, budget difference and difference percentage are each set separately; nothing
         * recomputes one from the others.
         */
        private String energy_consumption_budget;
        private String energy_consumption_budget_diff_per;
        private String money_budget;
        private String money_budget_diff_per;
        private String energy_money;
        private String mom_energy_consumption;
        private String mom_energy_consumption_per;
        /**
         * An int defaulting to 0, unlike the String year of the monthly rows; converting between
         * them needs Integer.parseInt or Integer.toString.
         */
        private int year;
        private String humidity;
        private String energy_consumption_unit_area;
        private String money_unit_area;
        private String mom_money;
        private String mom_money_per;
        /**
         * Only the two mom_ values have sign ints here; both read 0 until set.
         */
        private int mom_energy_consumption_sign;
        private int mom_money_sign;
        private String energy_consumption;
        private String energy_consumption_budget_diff;
        private String money_budget_diff;
        /**
         * Temperature and humidity are Strings here, unlike the float readings in the monthly
         * record entity.
         */
        private String temperature;
        /**
         * The true_ values and their _diff fields are stored as given, with no check that a diff
         * matches its value.
         */
        private String true_money;
        private String true_energy_consumption;
        private String true_money_diff;
        private String true_energy_consumption_diff;

        public String getBase_money() {
            return base_money;
        }

        public void setBase_money(String base_money) {
            this.base_money = base_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getEnergy_consumption_budget() {
            return energy_consumption_budget;
        }

        public void setEnergy_consumption_budget(String energy_consumption_budget) {
            this.energy_consumption_budget = energy_consumption_budget;
        }

        public String getEnergy_consumption_budget_diff_per() {
            return energy_consumption_budget_diff_per;
        }

        public void setEnergy_consumption_budget_diff_per(String energy_consumption_budget_diff_per) {
            this.energy_consumption_budget_diff_per = energy_consumption_budget_diff_per;
        }

        public String getMoney_budget() {
            return money_budget;
        }

        public void setMoney_budget(String money_budget) {
            this.money_budget = money_budget;
        }

        public String getMoney_budget_diff_per() {
            return money_budget_diff_per;
        }

        public void setMoney_budget_diff_per(String money_budget_diff_per) {
            this.money_budget_diff_per = money_budget_diff_per;
        }

        public String getEnergy_money() {
            return energy_money;
        }

        public void setEnergy_money(String energy_money) {
            this.energy_money = energy_money;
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

        /**
         * Returns a primitive, so an unset year cannot be told apart from an explicit 0.
         */
        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getEnergy_consumption_unit_area() {
            return energy_consumption_unit_area;
        }

        public void setEnergy_consumption_unit_area(String energy_consumption_unit_area) {
            this.energy_consumption_unit_area = energy_consumption_unit_area;
        }

        public String getMoney_unit_area() {
            return money_unit_area;
        }

        public void setMoney_unit_area(String money_unit_area) {
            this.money_unit_area = money_unit_area;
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

        public int getMom_energy_consumption_sign() {
            return mom_energy_consumption_sign;
        }

        public void setMom_energy_consumption_sign(int mom_energy_consumption_sign) {
            this.mom_energy_consumption_sign = mom_energy_consumption_sign;
        }

        public int getMom_money_sign() {
            return mom_money_sign;
        }

        public void setMom_money_sign(int mom_money_sign) {
            this.mom_money_sign = mom_money_sign;
        }

        public String getEnergy_consumption() {
            return energy_consumption;
        }

        public void setEnergy_consumption(String energy_consumption) {
            this.energy_consumption = energy_consumption;
        }

        public String getEnergy_consumption_budget_diff() {
            return energy_consumption_budget_diff;
        }

        public void setEnergy_consumption_budget_diff(String energy_consumption_budget_diff) {
            this.energy_consumption_budget_diff = energy_consumption_budget_diff;
        }

        public String getMoney_budget_diff() {
            return money_budget_diff;
        }

        public void setMoney_budget_diff(String money_budget_diff) {
            this.money_budget_diff = money_budget_diff;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTrue_money() {
            return true_money;
        }

        public void setTrue_money(String true_money) {
            this.true_money = true_money;
        }

        public String getTrue_energy_consumption() {
            return true_energy_consumption;
        }

        public void setTrue_energy_consumption(String true_energy_consumption) {
            this.true_energy_consumption = true_energy_consumption;
        }

        public String getTrue_money_diff() {
            return true_money_diff;
        }

        public void setTrue_money_diff(String true_money_diff) {
            this.true_money_diff = true_money_diff;
        }

        public String getTrue_energy_consumption_diff() {
            return true_energy_consumption_diff;
        }

        /**
         * Last setter of the row; like the others it stores the argument unchanged, null included.
         */
        public void setTrue_energy_consumption_diff(String true_energy_consumption_diff) {
            this.true_energy_consumption_diff = true_energy_consumption_diff;
        }
    }
}
