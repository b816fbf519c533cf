package com.quarevel.bxt.entity;

import java.util.List;

/** The stock value per parts class or storeroom: each row's money, share, kinds, quantity and the kinds above and below their limits, with the totals in sum. */
public class WHMoneyStatisticEntity {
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
        private String total_money;
        private String parts_num;
        private String stock;
        private String max;
        private String min;
        private String max_ids;
        private String min_ids;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPer() {
            return per;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getParts_num() {
            return parts_num;
        }

        public String getStock() {
            return stock;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getMax_ids() {
            return max_ids;
        }

        public String getMin_ids() {
            return min_ids;
        }
    }

    public static class SumEntity {
        private String total_money;
        private String sum_parts_num;
        private String sum_num;
        private String sum_max;
        private String sum_min;
        private String sum_max_ids;
        private String sum_min_ids;

        public String getTotal_money() {
            return total_money;
        }

        public String getSum_parts_num() {
            return sum_parts_num;
        }

        public String getSum_num() {
            return sum_num;
        }

        public String getSum_max() {
            return sum_max;
        }

        public String getSum_min() {
            return sum_min;
        }

        public String getSum_max_ids() {
            return sum_max_ids;
        }

        public String getSum_min_ids() {
            return sum_min_ids;
        }
    }
}
