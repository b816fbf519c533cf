/*
 * Holds a String returncode and a list of records that each carry a single im_token string.
 * getData returns the stored list, which is null until setData runs, so a caller taking the first
 * token must check for null and for an empty list first.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ImTokenEntity {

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

        private String im_token;

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }
    }
}
