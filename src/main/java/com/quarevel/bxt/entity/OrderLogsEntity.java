/*
 * Holds a paged list of log records as plain mutable objects: an outer holder with a status
 * string, an int count, three paging values kept as Strings, and a list of DataEntity records with
 * seven string fields each. Getters return stored values and setters overwrite them, with no
 * checks or derived values.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class OrderLogsEntity {

    private String returncode;
    /**
     * number is an int, while total_number, page and pages are Strings. Compared as text, "10"
     * sorts before "9", so parse them before comparing or doing arithmetic.
     */
    private int number;
    private String total_number;
    private String page;
    private String pages;
    /**
     * Null until setData is called, and stored and returned by reference without copying.
     */
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public String getTotal_number() {
        return total_number;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A separate type from OrderDetailEntity.DataEntity despite sharing its simple name, so code
     * using both must qualify them.
     */
    public static class DataEntity {

        private String id;
        private String title;
        private String is_node;
        private String use_time;
        private String content;
        /**
         * create_date and create_time are independent strings. Nothing combines them or checks
         * that they describe the same moment.
         */
        private String create_date;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_node() {
            return is_node;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_node(String is_node) {
            this.is_node = is_node;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
