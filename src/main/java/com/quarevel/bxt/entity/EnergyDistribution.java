/*
 * Plain mutable holder for an energy distribution result: a returncode string and one DataEntity,
 * which carries base money figures, a unit, one TotalEntity and a list of ListsEntity rows. No
 * method computes or validates anything, and every getter returns what the matching setter last
 * stored. Numbers therefore arrive and leave as strings, and any parsing or arithmetic happens in
 * callers. TotalEntity and ListsEntity repeat the same an_ and mom_ field groups with the same
 * types.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyDistribution {

    /**
     * The single nested payload; stays null until setData is called, so readers must check it
     * before walking into getData().getTotal() or getData().getLists().
     */
    private DataEntity data;
    /**
     * Kept as a String, not a number, so comparing it with == tests identity rather than content;
     * use equals, and expect null when it was never set.
     */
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

    /**
     * Static nested, so it can be built without an EnergyDistribution instance; the simple name
     * DataEntity is reused by other classes in this package, so outside code must write
     * EnergyDistribution.DataEntity to pick this one.
     */
    public static class DataEntity {

        /**
         * base_money and base_money_per are kept as separate strings; nothing here ties one to the
         * other or checks that both are set.
         */
        private String base_money;
        private String base_money_per;
        private TotalEntity total;
        /**
         * One unit string for the whole payload; neither TotalEntity nor ListsEntity carries a
         * unit of its own.
         */
        private String unit;
        /**
         * setLists stores the list reference it is given without copying, so changes made through
         * the caller's list show up here and vice versa; null until setLists runs, so iterate only
         * after a null check.
         */
        private List<ListsEntity> lists;

        public String getBase_money() {
            return base_money;
        }

        public String getBase_money_per() {
            return base_money_per;
        }

        public TotalEntity getTotal() {
            return total;
        }

        public String getUnit() {
            return unit;
        }

        public List<ListsEntity> getLists() {
            return lists;
        }

        public void setBase_money(String base_money) {
            this.base_money = base_money;
        }

        public void setBase_money_per(String base_money_per) {
            this.base_money_per = base_money_per;
        }

        public void setTotal(TotalEntity total) {
            this.total = total;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setLists(List<ListsEntity> lists) {
            this.lists = lists;
        }

        /**
         * Aggregate record: each an_ and mom_ group is a value string, a _per string and an int
         * _sign. The class also adds energy_consumption, money and the true_ value and _diff
         * strings, none of which ListsEntity has.
         */
        public static class TotalEntity {

            /**
             * an_energy_consumption and its _per partner are both text; no method keeps them
             * consistent with each other or with energy_consumption.
             */
            private String an_energy_consumption;
            private String an_energy_consumption_per;
            /**
             * The _sign fields are primitive ints, so an instance whose signs were never set reads
             * 0, which cannot be told apart from a 0 that was set explicitly.
             */
            private int an_energy_consumption_sign;
            private String an_money;
            private String an_money_per;
            private int an_money_sign;
            private String energy_consumption;
            private String mom_energy_consumption;
            private String mom_energy_consumption_per;
            private int mom_energy_consumption_sign;
            private String mom_money;
            private String mom_money_per;
            private int mom_money_sign;
            private String money;
            /**
             * Each true_ value is paired with a _diff string; both are plain strings and nothing
             * here derives the diff from the value.
             */
            private String true_energy_consumption;
            private String true_energy_consumption_diff;
            private String true_money;
            private String true_money_diff;

            public String getAn_energy_consumption() {
                return an_energy_consumption;
            }

            public String getAn_energy_consumption_per() {
                return an_energy_consumption_per;
            }

            public int getAn_energy_consumption_sign() {
                return an_energy_consumption_sign;
            }

            public String getAn_money() {
                return an_money;
            }

            public String getAn_money_per() {
                return an_money_per;
            }

            public int getAn_money_sign() {
                return an_money_sign;
            }

            public String getEnergy_consumption() {
                return energy_consumption;
            }

            public String getMom_energy_consumption() {
                return mom_energy_consumption;
            }

            public String getMom_energy_consumption_per() {
                return mom_energy_consumption_per;
            }

            public int getMom_energy_consumption_sign() {
                return mom_energy_consumption_sign;
            }

            public String getMom_money() {
                return mom_money;
            }

            public String getMom_money_per() {
                return mom_money_per;
            }

            public int getMom_money_sign() {
                return mom_money_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getTrue_energy_consumption() {
                return true_energy_consumption;
            }

            public String getTrue_energy_consumption_diff() {
                return true_energy_consumption_diff;
            }

            public String getTrue_money() {
                return true_money;
            }

            public String getTrue_money_diff() {
                return true_money_diff;
            }

            public void setAn_energy_consumption(String an_energy_consumption) {
                this.an_energy_consumption = an_energy_consumption;
            }

            public void setAn_energy_consumption_per(String an_energy_consumption_per) {
                this.an_energy_consumption_per = an_energy_consumption_per;
            }

            public void setAn_energy_consumption_sign(int an_energy_consumption_sign) {
                this.an_energy_consumption_sign = an_energy_consumption_sign;
            }

            public void setAn_money(String an_money) {
                this.an_money = an_money;
            }

            public void setAn_money_per(String an_money_per) {
                this.an_money_per = an_money_per;
            }

            public void setAn_money_sign(int an_money_sign) {
                this.an_money_sign = an_money_sign;
            }

            public void setEnergy_consumption(String energy_consumption) {
                this.energy_consumption = energy_consumption;
            }

            public void setMom_energy_consumption(String mom_energy_consumption) {
                this.mom_energy_consumption = mom_energy_consumption;
            }

            public void setMom_energy_consumption_per(String mom_energy_consumption_per) {
                this.mom_energy_consumption_per = mom_energy_consumption_per;
            }

            public void setMom_energy_consumption_sign(int mom_energy_consumption_sign) {
                this.mom_energy_consumption_sign = mom_energy_consumption_sign;
            }

            public void setMom_money(String mom_money) {
                this.mom_money = mom_money;
            }

            public void setMom_money_per(String mom_money_per) {
                this.mom_money_per = mom_money_per;
            }

            public void setMom_money_sign(int mom_money_sign) {
                this.mom_money_sign = mom_money_sign;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setTrue_energy_consumption(String true_energy_consumption) {
                this.true_energy_consumption = true_energy_consumption;
            }

            public void setTrue_energy_consumption_diff(String true_energy_consumption_diff) {
                this.true_energy_consumption_diff = true_energy_consumption_diff;
            }

            public void setTrue_money(String true_money) {
                this.true_money = true_money;
            }

            public void setTrue_money_diff(String true_money_diff) {
                this.true_money_diff = true_money_diff;
            }
        }

        /**
         * Per-row record held in DataEntity.lists. It has the same an_ and mom_ groups as
         * TotalEntity, plus energy_consumption_per and money_per strings and id, name and ppath to
         * identify the row, but no true_ fields.
         */
        public static class ListsEntity {

            private String an_energy_consumption;
            private String an_energy_consumption_per;
            /**
             * As in TotalEntity, the int _sign fields read 0 when never set, while every String
             * field reads null.
             */
            private int an_energy_consumption_sign;
            private String an_money;
            private String an_money_per;
            private int an_money_sign;
            private String energy_consumption;
            private String energy_consumption_per;
            /**
             * id, name and ppath are the only identifying fields; nothing enforces that id is
             * unique across the list.
             */
            private String id;
            private String mom_energy_consumption;
            private String mom_energy_consumption_per;
            private int mom_energy_consumption_sign;
            private String mom_money;
            private String mom_money_per;
            private int mom_money_sign;
            private String money;
            private String money_per;
            private String name;
            /**
             * ppath is stored exactly as given; no method splits, trims or checks it.
             */
            private String ppath;

            public String getAn_energy_consumption() {
                return an_energy_consumption;
            }

            public String getAn_energy_consumption_per() {
                return an_energy_consumption_per;
            }

            public int getAn_energy_consumption_sign() {
                return an_energy_consumption_sign;
            }

            public String getAn_money() {
                return an_money;
            }

            public String getAn_money_per() {
                return an_money_per;
            }

            public int getAn_money_sign() {
                return an_money_sign;
            }

            public String getEnergy_consumption() {
                return energy_consumption;
            }

            public String getEnergy_consumption_per() {
                return energy_consumption_per;
            }

            public String getId() {
                return id;
            }

            public String getMom_energy_consumption() {
                return mom_energy_consumption;
            }

            public String getMom_energy_consumption_per() {
                return mom_energy_consumption_per;
            }

            public int getMom_energy_consumption_sign() {
                return mom_energy_consumption_sign;
            }

            public String getMom_money() {
                return mom_money;
            }

            public String getMom_money_per() {
                return mom_money_per;
            }

            public int getMom_money_sign() {
                return mom_money_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getMoney_per() {
                return money_per;
            }

            public String getName() {
                return name;
            }

            public String getPpath() {
                return ppath;
            }

            public void setAn_energy_consumption(String an_energy_consumption) {
                this.an_energy_consumption = an_energy_consumption;
            }

            public void setAn_energy_consumption_per(String an_energy_consumption_per) {
                this.an_energy_consumption_per = an_energy_consumption_per;
            }

            public void setAn_energy_consumption_sign(int an_energy_consumption_sign) {
                this.an_energy_consumption_sign = an_energy_consumption_sign;
            }

            public void setAn_money(String an_money) {
                this.an_money = an_money;
            }

            public void setAn_money_per(String an_money_per) {
                this.an_money_per = an_money_per;
            }

            public void setAn_money_sign(int an_money_sign) {
                this.an_money_sign = an_money_sign;
            }

            public void setEnergy_consumption(String energy_consumption) {
                this.energy_consumption = energy_consumption;
            }

            public void setEnergy_consumption_per(String energy_consumption_per) {
                this.energy_consumption_per = energy_consumption_per;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMom_energy_consumption(String mom_energy_consumption) {
                this.mom_energy_consumption = mom_energy_consumption;
            }

            public void setMom_energy_consumption_per(String mom_energy_consumption_per) {
                this.mom_energy_consumption_per = mom_energy_consumption_per;
            }

            public void setMom_energy_consumption_sign(int mom_energy_consumption_sign) {
                this.mom_energy_consumption_sign = mom_energy_consumption_sign;
            }

            public void setMom_money(String mom_money) {
                this.mom_money = mom_money;
            }

            public void setMom_money_per(String mom_money_per) {
                this.mom_money_per = mom_money_per;
            }

            public void setMom_money_sign(int mom_money_sign) {
                this.mom_money_sign = mom_money_sign;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setMoney_per(String money_per) {
                this.money_per = money_per;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPpath(String ppath) {
                this.ppath = ppath;
            }
        }
    }
}
