/*
 * Holds one page of a parameter list answer: counts, page strings, a return code and DataEntity
 * rows of key, value, description, sort and type strings. page and pages are Strings here, so a
 * caller comparing them must parse them first. Each row also carries a boolean isClicked flag that
 * starts at false and is changed only through setClicked.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ReasonListEntity {

    private int number;
    private String total_number;
    private String page;
    private String pages;
    private String returncode;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public static class DataEntity {

        private String id;
        private String type;
        private String param_key;
        /**
         * sort is a String, so ordering rows by it compares text: "10" sorts before "9" unless the
         * caller parses it.
         */
        private String sort;
        private String param_value;
        private String param_desc;
        /**
         * The accessors follow the boolean bean form isClicked/setClicked, so a bean reader sees a
         * property named clicked; every new row starts at false.
         */
        private boolean isClicked;

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        /**
         * Declared after the flag's accessors but otherwise like the other String fields, reached
         * through getPause and setPause.
         */
        private String pause;

        public String getId() {
            return id;
        }

        public String getParam_desc() {
            return param_desc;
        }

        public String getParam_key() {
            return param_key;
        }

        public String getParam_value() {
            return param_value;
        }

        public String getPause() {
            return pause;
        }

        public String getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParam_desc(String param_desc) {
            this.param_desc = param_desc;
        }

        public void setParam_key(String param_key) {
            this.param_key = param_key;
        }

        public void setParam_value(String param_value) {
            this.param_value = param_value;
        }

        public void setPause(String pause) {
            this.pause = pause;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
