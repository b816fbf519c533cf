package com.quarevel.bxt.entity;

import java.util.List;

/** The stock-in or stock-out amounts per act type over a time range: money, share, kinds, quantity and bills, with the totals in sum. */
public class WHEntryMoneyStatisticEntity {
    private String returncode;
    private List<DataEntity> data;
    private SumEntity sum;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public SumEntity getSum() {
        return sum;
    }

    public static class DataEntity {
        private String id;
        private String name;
        private String per;
        private String money;
        private String parts_num;
        private String num;
        private String bill_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPer() {
            return per;
        }

        public String getMoney() {
            return money;
        }

        public String getParts_num() {
            return parts_num;
        }

        public String getNum() {
            return num;
        }

        public String getBill_num() {
            return bill_num;
        }
    }

    public static class SumEntity {
        private String sum_money;
        private String sum_parts_num;
        private String sum_num;
        private String sum_bill_num;

        public String getSum_money() {
            return sum_money;
        }

        public String getSum_parts_num() {
            return sum_parts_num;
        }

        public String getSum_num() {
            return sum_num;
        }

        public String getSum_bill_num() {
            return sum_bill_num;
        }
    }
}
