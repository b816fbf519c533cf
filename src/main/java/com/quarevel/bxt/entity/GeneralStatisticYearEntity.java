/*
 * Holds a response made of a String returncode and a single data node, and that node holds five
 * child records under ele, gas, the, total and wat. Every class here has only private fields with
 * matching public getters and setters and no logic, so values come back exactly as they were set.
 * No constructor is declared, so a new instance starts with every reference null and every int 0
 * until its setters run. A reader goes through getData(), then one of the five child getters, then
 * the child's own getters, and must check for null at each step.
 */
package com.quarevel.bxt.entity;

public class GeneralStatisticYearEntity {

    private DataEntity data;
    /**
     * The return code is kept as text here, so callers compare it with equals. HandleButtonEntity
     * stores its returncode as an int instead.
     */
    private String returncode;

    /**
     * Returns the stored node itself rather than a copy, so changes made through it show up in
     * this object. It is null until setData runs.
     */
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
     * Groups the five child records. A getter returns null for any child that was never set, so a
     * caller must check for null before reading that child's fields.
     */
    public static class DataEntity {

        private EleEntity ele;
        private GasEntity gas;
        private TheEntity the;
        private TotalEntity total;
        private WatEntity wat;

        public EleEntity getEle() {
            return ele;
        }

        public GasEntity getGas() {
            return gas;
        }

        public TheEntity getThe() {
            return the;
        }

        public TotalEntity getTotal() {
            return total;
        }

        public WatEntity getWat() {
            return wat;
        }

        public void setEle(EleEntity ele) {
            this.ele = ele;
        }

        public void setGas(GasEntity gas) {
            this.gas = gas;
        }

        public void setThe(TheEntity the) {
            this.the = the;
        }

        public void setTotal(TotalEntity total) {
            this.total = total;
        }

        public void setWat(WatEntity wat) {
            this.wat = wat;
        }

        /**
         * EleEntity, GasEntity, TheEntity and WatEntity declare the same five fields with the same
         * types but share no supertype. A method typed for one of them therefore does not accept
         * the others, and each has to be handled on its own.
         */
        public static class EleEntity {

            /**
             * mom, mom_money, money and per are held as text, so any arithmetic needs them parsed
             * first. Parsing throws NumberFormatException on null or non-numeric text.
             */
            private String mom;
            private String mom_money;
            /**
             * Being a primitive, mom_sign reads 0 both when it was set to 0 and when it was never
             * set, so the two cases can't be told apart.
             */
            private int mom_sign;
            private String money;
            private String per;

            public String getMom() {
                return mom;
            }

            public String getMom_money() {
                return mom_money;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getPer() {
                return per;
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

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPer(String per) {
                this.per = per;
            }
        }

        /**
         * Field for field the same as EleEntity, yet a separate type. Changing the fields of one
         * class leaves the others as they are.
         */
        public static class GasEntity {

            private String mom;
            private String mom_money;
            private int mom_sign;
            private String money;
            private String per;

            public String getMom() {
                return mom;
            }

            public String getMom_money() {
                return mom_money;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getPer() {
                return per;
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

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPer(String per) {
                this.per = per;
            }
        }

        /**
         * Same five fields as EleEntity and GasEntity, with the same String and int types and the
         * same defaults on a new instance.
         */
        public static class TheEntity {

            private String mom;
            private String mom_money;
            private int mom_sign;
            private String money;
            private String per;

            public String getMom() {
                return mom;
            }

            public String getMom_money() {
                return mom_money;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getPer() {
                return per;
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

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPer(String per) {
                this.per = per;
            }
        }

        /**
         * Has the fields of the other four children except per. Code that reads per from every
         * child has to leave this one out, and there is no getPer here to call.
         */
        public static class TotalEntity {

            private String mom;
            private String mom_money;
            /**
             * Like the other children's mom_sign, this is an int that reads 0 when unset, while
             * the three money-style values beside it stay as Strings.
             */
            private int mom_sign;
            private String money;

            public String getMom() {
                return mom;
            }

            public String getMom_money() {
                return mom_money;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getMoney() {
                return money;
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

            public void setMoney(String money) {
                this.money = money;
            }
        }

        /**
         * Same shape as EleEntity. Its getters return null for the text fields and 0 for mom_sign
         * until the setters are called.
         */
        public static class WatEntity {

            private String mom;
            private String mom_money;
            private int mom_sign;
            private String money;
            private String per;

            public String getMom() {
                return mom;
            }

            public String getMom_money() {
                return mom_money;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getMoney() {
                return money;
            }

            public String getPer() {
                return per;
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

            public void setMoney(String money) {
                this.money = money;
            }

            public void setPer(String per) {
                this.per = per;
            }
        }
    }
}
