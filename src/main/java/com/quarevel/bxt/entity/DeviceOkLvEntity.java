package com.quarevel.bxt.entity;

/** The device intactness counts of a day: all devices and those running, faulty, stopped and scrapped. */
public class DeviceOkLvEntity {
    private String returncode;
    private DataEntity data;

    public String getReturncode() {
        return returncode;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int total;
        private int working;
        private int fault;
        private int stop;
        private int scrap;

        public int getTotal() {
            return total;
        }

        public int getWorking() {
            return working;
        }

        public int getFault() {
            return fault;
        }

        public int getStop() {
            return stop;
        }

        public int getScrap() {
            return scrap;
        }
    }
}
