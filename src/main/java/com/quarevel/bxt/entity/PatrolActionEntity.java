/*
 * Holds a patrol-action result: an int total count and a list of rows, each with two int time
 * values stored without checks.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class PatrolActionEntity {

    private int total_number;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public static class DataEntity {

        /**
         * Ints default to 0 when unset; nothing here checks that timeover is not before timestart.
         */
        private int timeover;
        private int timestart;

        public int getTimeover() {
            return timeover;
        }

        public int getTimestart() {
            return timestart;
        }

        public void setTimeover(int timeover) {
            this.timeover = timeover;
        }

        public void setTimestart(int timestart) {
            this.timestart = timestart;
        }
    }
}
