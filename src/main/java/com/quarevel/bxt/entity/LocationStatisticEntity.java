/*
 * Holds a String returncode and returnmsg plus a list of place records. Each record has an int
 * has_child; String id, level, pid and place; an int workorder_num; and two more fields, isClicked
 * and clickPosition, that start at false and 0. All values are stored and returned as set, and no
 * record refers to another except through the id and pid strings it carries.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class LocationStatisticEntity {

    private String returncode;
    private String returnmsg;
    /**
     * Null until setData runs; getData hands back this same list, not a copy.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public static class DataEntity {

        /**
         * has_child is an int, not a boolean, and reads 0 when never set.
         */
        private int has_child;
        private String id;
        /**
         * level is a String, so ordering records by it compares text, where "10" sorts before "9".
         * Parse it first for a numeric order.
         */
        private String level;
        private String pid;
        private String place;
        private int workorder_num;
        private boolean isClicked=false;   //是否点击
        /**
         * Initialised to 0, which is the value a primitive int has anyway, so a stored 0 and an
         * untouched field look alike.
         */
        private int clickPosition=0;

        public int getClickPosition() {
            return clickPosition;
        }

        public void setClickPosition(int clickPosition) {
            this.clickPosition = clickPosition;
        }

        /**
         * isClicked and setClicked form a JavaBeans property named clicked, the same pairing used
         * by HQGroupEntity's entries.
         */
        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public int getHas_child() {
            return has_child;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getPid() {
            return pid;
        }

        public String getPlace() {
            return place;
        }

        public int getWorkorder_num() {
            return workorder_num;
        }

        public void setHas_child(int has_child) {
            this.has_child = has_child;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setWorkorder_num(int workorder_num) {
            this.workorder_num = workorder_num;
        }
    }
}
