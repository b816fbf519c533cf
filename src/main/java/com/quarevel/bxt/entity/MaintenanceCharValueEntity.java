package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Maintenance completion counts and their percentages (not begun, started in time, completed in
 * time, completed late, started late), with the total and the number of exception orders.
 */
public class MaintenanceCharValueEntity implements Serializable {

    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int sum_num;
        private int warning_num;
        private int no_begun_num;
        private int start_yes;
        private int completed_yes;
        private int completed_no;
        private int start_not;
        private double no_begun_per;
        private double start_yes_per;
        private double completed_yes_per;
        private double completed_no_per;
        private double start_not_per;

        public int getSum_num() {
            return sum_num;
        }

        public int getWarning_num() {
            return warning_num;
        }

        public int getNo_begun_num() {
            return no_begun_num;
        }

        public int getStart_yes() {
            return start_yes;
        }

        public int getCompleted_yes() {
            return completed_yes;
        }

        public int getCompleted_no() {
            return completed_no;
        }

        public int getStart_not() {
            return start_not;
        }

        public double getNo_begun_per() {
            return no_begun_per;
        }

        public double getStart_yes_per() {
            return start_yes_per;
        }

        public double getCompleted_yes_per() {
            return completed_yes_per;
        }

        public double getCompleted_no_per() {
            return completed_no_per;
        }

        public double getStart_not_per() {
            return start_not_per;
        }
    }
}
