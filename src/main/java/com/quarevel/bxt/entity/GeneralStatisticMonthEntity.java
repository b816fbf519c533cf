package com.quarevel.bxt.entity;

/**
 * The building cost overview of one month: per energy (ele, wat, gas, the) and in total, the
 * money, its share, and the change against the month before (mom) and the year before (an) with
 * their signs (-1 down, 0 level, 1 up).
 */
public class GeneralStatisticMonthEntity {
    private DataEntity data;
    private String returncode;

    public DataEntity getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public static class DataEntity {
        private PartEntity ele;
        private PartEntity wat;
        private PartEntity gas;
        private PartEntity the;
        private PartEntity total;

        public PartEntity getEle() {
            return ele;
        }

        public PartEntity getWat() {
            return wat;
        }

        public PartEntity getGas() {
            return gas;
        }

        public PartEntity getThe() {
            return the;
        }

        public PartEntity getTotal() {
            return total;
        }
    }

    /** One energy's (or the total's) figures. */
    public static class PartEntity {
        private String mom;
        private String mom_money;
        private int mom_sign;
        private String an;
        private String an_money;
        private int an_sign;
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

        public String getAn() {
            return an;
        }

        public String getAn_money() {
            return an_money;
        }

        public int getAn_sign() {
            return an_sign;
        }

        public String getMoney() {
            return money;
        }

        public String getPer() {
            return per;
        }
    }
}
