/*
 * Holds a String returncode and a list of button records cut down to an int button_key and a
 * button_name. These are the same two leading fields as HandleButtonEntity's records, but in a
 * separate type, so neither record class can stand in for the other.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class HandlePermission {

    private String returncode;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        /**
         * Reads 0 when never set, so a key that was explicitly set to 0 can't be told apart from a
         * missing one.
         */
        private int button_key;
        private String button_name;


        public int getButton_key() {
            return button_key;
        }

        public String getButton_name() {
            return button_name;
        }

        public void setButton_key(int button_key) {
            this.button_key = button_key;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }


    }
}
