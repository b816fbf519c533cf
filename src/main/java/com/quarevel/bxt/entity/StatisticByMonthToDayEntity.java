package com.quarevel.bxt.entity;

import java.util.List;

/** The shop's order counts of each day of a month: completed (yes), not completed (no) and in work. */
public class StatisticByMonthToDayEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int day;
        private int yes_number;
        private int no_number;
        private int not_completed_num;
        private int collection_number;

        public int getDay() {
            return day;
        }

        public int getYes_number() {
            return yes_number;
        }

        public int getNo_number() {
            return no_number;
        }

        public int getNot_completed_num() {
            return not_completed_num;
        }

        /** The reserved (appointment) orders among them. */
        public int getCollection_number() {
            return collection_number;
        }
    }
}
