/*
 * Holds a list of fault records together with two int counts, number and total_number. Each record
 * carries five String values: faulttype, faulttype_type, its id, its name and a record id. Nothing
 * in the class ties either count to the list, so number or total_number may differ from
 * data.size().
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class GetAllFaultEntity {

    /**
     * Null until setData runs. getData returns this same list, so iterating it needs a null check
     * first.
     */
    private List<DataEntity> data;
    private int number;
    private int total_number;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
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

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * All five fields, including the two ids, are Strings, so ids have to be compared with equals
     * rather than ==.
     */
    public static class DataEntity {

        private String faulttype;
        private String faulttype_type;
        private String faulttype_type_id;
        private String faulttype_type_name;
        private String id;

        public String getFaulttype() {
            return faulttype;
        }

        public String getFaulttype_type() {
            return faulttype_type;
        }

        public String getFaulttype_type_id() {
            return faulttype_type_id;
        }

        public String getFaulttype_type_name() {
            return faulttype_type_name;
        }

        public String getId() {
            return id;
        }

        public void setFaulttype(String faulttype) {
            this.faulttype = faulttype;
        }

        public void setFaulttype_type(String faulttype_type) {
            this.faulttype_type = faulttype_type;
        }

        public void setFaulttype_type_id(String faulttype_type_id) {
            this.faulttype_type_id = faulttype_type_id;
        }

        public void setFaulttype_type_name(String faulttype_type_name) {
            this.faulttype_type_name = faulttype_type_name;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
