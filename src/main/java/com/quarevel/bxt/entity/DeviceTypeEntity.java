/*
 * Holds a list of per-type device tallies and an int return code as plain mutable fields behind
 * getters and setters, with no validation and no derived values. Each inner DataEntity carries a
 * type id and name, counts named total, working, stop and fault, three matching percentage values,
 * and a selection flag that starts true; every value is stored exactly as given and read back
 * unchanged.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class DeviceTypeEntity {

    /**
     * Null until setData runs; the setter keeps the caller's list object and getData returns that
     * same object, so edits through either reference show up in both.
     */
    private List<DataEntity> data;


    /**
     * An int here, unlike the String return codes of the sibling entities, so it reads 0 when
     * never set.
     */
    private int returncode;


    public List<DataEntity> getData() {
        return data;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        private String type_id;

        /**
         * Starts true for every new instance, so an entry counts as clicked until
         * setClicked(false) runs; under JavaBeans naming the isClicked/setClicked pair exposes a
         * property called clicked.
         */
        private boolean isClicked = true;

        public String getType_id() {
            return type_id;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        private String type_name;

        /**
         * Nothing ties total to working plus stop plus fault, nor the three _per values to those
         * counts or to any range; each setter stores exactly what it is given.
         */
        private int total;

        private int working;

        private int stop;

        private int fault;

        private double working_per;

        private double stop_per;

        private double fault_per;

        public String getType_name() {
            return type_name;
        }

        public int getTotal() {
            return total;
        }

        public int getWorking() {
            return working;
        }

        public int getStop() {
            return stop;
        }

        public int getFault() {
            return fault;
        }

        public double getWorking_per() {
            return working_per;
        }

        public double getStop_per() {
            return stop_per;
        }

        public double getFault_per() {
            return fault_per;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setWorking(int working) {
            this.working = working;
        }

        public void setStop(int stop) {
            this.stop = stop;
        }

        public void setFault(int fault) {
            this.fault = fault;
        }

        public void setWorking_per(double working_per) {
            this.working_per = working_per;
        }

        public void setStop_per(double stop_per) {
            this.stop_per = stop_per;
        }

        public void setFault_per(double fault_per) {
            this.fault_per = fault_per;
        }
    }
}
