/*
 * Holds a paged response whose data entries each pair an id with a collection string, alongside
 * number, total_number and returncode; all members just store or return values.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class SpecialEntity {

    /**
     * number and total_number are ints here, whereas RouteDetailEntity keeps total_number as a
     * String; both read 0 until set, and nothing ties them to data.size().
     */
    private int number;
    private String returncode;
    private int total_number;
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

    public int getTotal_number() {
        return total_number;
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

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public static class DataEntity {

        /**
         * A single String; any structure inside it is left to the reader to parse.
         */
        private String collection;
        private String id;

        public String getCollection() {
            return collection;
        }

        public String getId() {
            return id;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
