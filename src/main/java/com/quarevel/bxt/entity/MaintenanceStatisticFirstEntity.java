/*
 * Holds one maintenance statistics response as plain data: an int returncode, a list of rows of
 * state percentages and a list of rows of device counts. Nothing here computes or checks the
 * figures. Each setter stores what it is given and each getter hands it back unchanged. The two
 * lists start as null and stay null until their setters run, so readers must check them before
 * iterating.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class MaintenanceStatisticFirstEntity {

    /**
     * Defaults to 0 when never set. MaintenanceWorkBookEntity and MessageEntity keep returncode as
     * a String, but here it is an int, so checks on it compare numbers.
     */
    private int returncode;
    private List<DataEntity> data;
    private List<DeviceDataEntity> device_data;

    public int getReturncode() {
        return returncode;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this entity; getDevice_data behaves the same way.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DeviceDataEntity> getDevice_data() {
        return device_data;
    }

    public void setDevice_data(List<DeviceDataEntity> device_data) {
        this.device_data = device_data;
    }

    /**
     * One row of four double shares. No code here ties them together or checks that they add up,
     * so any total shown from them is only whatever was stored.
     */
    public static class DataEntity {

        private double over_per;
        private double unover_per;
        private double unstart_per;
        private double working_per;

        public double getOver_per() {
            return over_per;
        }

        public void setOver_per(double over_per) {
            this.over_per = over_per;
        }

        public double getUnover_per() {
            return unover_per;
        }

        public void setUnover_per(double unover_per) {
            this.unover_per = unover_per;
        }

        public double getUnstart_per() {
            return unstart_per;
        }

        public void setUnstart_per(double unstart_per) {
            this.unstart_per = unstart_per;
        }

        public double getWorking_per() {
            return working_per;
        }

        public void setWorking_per(double working_per) {
            this.working_per = working_per;
        }
    }

    /**
     * Pairs whole-number counts (scrap, fault, stop, total, working) with double shares for fault,
     * stop and working only. The shares are stored as given rather than derived from the counts,
     * so they need not equal a count divided by total.
     */
    public static class DeviceDataEntity {

        private double fault_per;
        private int scrap;
        private int fault;
        private int stop;
        private double stop_per;
        private int total;
        private int working;
        private double working_per;

        public double getFault_per() {
            return fault_per;
        }

        public void setFault_per(double fault_per) {
            this.fault_per = fault_per;
        }

        public int getScrap() {
            return scrap;
        }

        public void setScrap(int scrap) {
            this.scrap = scrap;
        }

        public int getFault() {
            return fault;
        }

        public void setFault(int fault) {
            this.fault = fault;
        }

        public int getStop() {
            return stop;
        }

        public void setStop(int stop) {
            this.stop = stop;
        }

        public double getStop_per() {
            return stop_per;
        }

        public void setStop_per(double stop_per) {
            this.stop_per = stop_per;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getWorking() {
            return working;
        }

        public void setWorking(int working) {
            this.working = working;
        }

        public double getWorking_per() {
            return working_per;
        }

        public void setWorking_per(double working_per) {
            this.working_per = working_per;
        }
    }
}
