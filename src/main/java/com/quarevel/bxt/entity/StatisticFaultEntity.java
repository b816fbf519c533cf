package com.quarevel.bxt.entity;

import java.util.List;

/** The fault types ranked by their order count over a time range, each with its share in percent. */
public class StatisticFaultEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String faulttype_name;
        private int fault_num;
        private double percent;
        private int rank;

        public int getRank() {
            return rank;
        }

        public String getFaulttype_name() {
            return faulttype_name;
        }

        public int getFault_num() {
            return fault_num;
        }

        public double getPercent() {
            return percent;
        }
    }
}
