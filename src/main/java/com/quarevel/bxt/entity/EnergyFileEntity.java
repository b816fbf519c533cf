/*
 * Holds a returncode string and a list of DataEntity items, each carrying only an id string; the
 * list is stored by reference and stays null until setData is called.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyFileEntity {

    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }


    public static class DataEntity {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
