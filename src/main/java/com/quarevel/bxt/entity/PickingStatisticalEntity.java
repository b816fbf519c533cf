/*
 * Holds a picking statistics result: a String result code, an int number and a list of records
 * whose money and count values are all Strings. There is no logic here, so no totals are computed,
 * no numbers are parsed, and number is never checked against the list size.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PickingStatisticalEntity {

    private List<DataEntity> data;
    /**
     * An int that defaults to 0 and is set on its own; it is not kept equal to the size of data.
     */
    private int number;
    /**
     * Text result code, null until set.
     */
    private String returncode;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public void setNumber(int number) {
        this.number = number;
    }
    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    /**
     * One statistics record whose twelve values are all Strings, so any arithmetic on them needs
     * parsing outside this class, along with handling for null or non-numeric text.
     */
    public static class DataEntity {

        /**
         * Money values are kept as text, which preserves whatever digits and formatting were
         * supplied with no rounding.
         */
        private String depot_bill_money;
        private String free_money;
        private String free_num;
        private String free_workorder_num;
        private String manhour_money;
        private String profit;
        private String sale_money;
        private String sale_num;
        private String sale_workorder_num;
        /**
         * No total is derived here: sum_money, sum_num and sum_workorder_num are whatever was set,
         * and nothing checks them against the sale_ and free_ values.
         */
        private String sum_money;
        private String sum_num;
        private String sum_workorder_num;

        public void setDepot_bill_money(String depot_bill_money) {
            this.depot_bill_money = depot_bill_money;
        }
        public void setFree_money(String free_money) {
            this.free_money = free_money;
        }
        public void setFree_num(String free_num) {
            this.free_num = free_num;
        }
        public void setFree_workorder_num(String free_workorder_num) {
            this.free_workorder_num = free_workorder_num;
        }
        public void setManhour_money(String manhour_money) {
            this.manhour_money = manhour_money;
        }
        public void setProfit(String profit) {
            this.profit = profit;
        }
        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }
        public void setSale_num(String sale_num) {
            this.sale_num = sale_num;
        }
        public void setSale_workorder_num(String sale_workorder_num) {
            this.sale_workorder_num = sale_workorder_num;
        }
        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }
        public void setSum_num(String sum_num) {
            this.sum_num = sum_num;
        }
        public void setSum_workorder_num(String sum_workorder_num) {
            this.sum_workorder_num = sum_workorder_num;
        }

        public String getDepot_bill_money() {
            return depot_bill_money;
        }

        public String getFree_money() {
            return free_money;
        }

        public String getFree_num() {
            return free_num;
        }

        public String getFree_workorder_num() {
            return free_workorder_num;
        }

        public String getManhour_money() {
            return manhour_money;
        }

        public String getProfit() {
            return profit;
        }

        public String getSale_money() {
            return sale_money;
        }

        public String getSale_num() {
            return sale_num;
        }

        public String getSale_workorder_num() {
            return sale_workorder_num;
        }

        public String getSum_money() {
            return sum_money;
        }

        public String getSum_num() {
            return sum_num;
        }

        public String getSum_workorder_num() {
            return sum_workorder_num;
        }
    }
}
