package com.quarevel.bxt.entity;

import java.util.List;

/** The shop's order completion counts over a time range: not accepted, in work, completed and all. */
public class StatisticEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int not_accept_num;
        private int not_completed_num;
        private int yes_completed_num;
        private int sum_number;
        private int no_number;
        private int collection_number;

        public int getNot_accept() {
            return not_accept_num;
        }

        public int getNot_completed_num() {
            return not_completed_num;
        }

        public int getYes_completed_num() {
            return yes_completed_num;
        }

        public int getSum_number() {
            return sum_number;
        }

        /** The orders not completed: not accepted and in work. */
        public int getNo_number() {
            return no_number;
        }

        /** The reserved (appointment) orders among them. */
        public int getCollection_number() {
            return collection_number;
        }
    }
}
