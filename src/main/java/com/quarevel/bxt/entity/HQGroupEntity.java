/*
 * Holds a list of group entries and an int count. Each entry pairs a String id and subgroup with
 * an isClicked flag that starts false and can be changed at any time through setClicked.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class HQGroupEntity {

    private List<DataEntity> data;
    private int number;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static class DataEntity {

        private String id;
        private String subgroup;

        /**
         * With the getter named isClicked and the setter setClicked, JavaBeans introspection sees
         * a property called clicked, not isClicked.
         */
        private boolean isClicked;

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public String getId() {
            return id;
        }

        public String getSubgroup() {
            return subgroup;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSubgroup(String subgroup) {
            this.subgroup = subgroup;
        }
    }
}
