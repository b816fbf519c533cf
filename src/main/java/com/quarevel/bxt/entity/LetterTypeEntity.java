/*
 * Holds an int count, a String returncode and a list of records. Each record carries an int id,
 * last_title, type_name, an int unread_num and an inner_letter string. Members are plain stored
 * fields read back through getters, and number is not tied to the size of the list.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class LetterTypeEntity {

    private int number;
    private String returncode;
    /**
     * Null until setData runs; getData returns this same list.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        /**
         * id is an int here, unlike the String ids in the other entities, so it compares with ==
         * and reads 0 when unset.
         */
        private int id;
        private String last_title;
        private String type_name;
        /**
         * An int count per record. It reads 0 when never set, which is the same value as an
         * explicit 0.
         */
        private int unread_num;
        /** The user's unread messages of all types. */
        private String inner_letter;

        public String getInner_letter() {
            return inner_letter;
        }

        public int getId() {
            return id;
        }

        public String getLast_title() {
            return last_title;
        }

        public String getType_name() {
            return type_name;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLast_title(String last_title) {
            this.last_title = last_title;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }
    }
}
