/*
 * Holds one page of log records with its paging values: number and pages as ints, and page,
 * returncode and total_number as Strings. Each record holds String ids, a name, two create_time
 * strings and five int is_* values. Nothing relates the counts to one another or to the list; they
 * are stored and returned exactly as set.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class LabelLogEntity {

    /**
     * number and pages are ints while page and total_number are Strings. Comparing page with pages
     * therefore needs a conversion first, e.g. Integer.parseInt("2") < 3 is true, and parsing a
     * null or non-numeric page throws NumberFormatException.
     */
    private int number;
    private String page;
    private int pages;
    private String returncode;
    private String total_number;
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

    public int getPages() {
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

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * create_time and create_time_name are both Strings kept side by side. The class does not
     * derive one from the other, so each must be set on its own.
     */
    public static class DataEntity {

        private String create_time;
        private String create_time_name;
        /**
         * id, pool_id and user_id are Strings, so matching records on them uses equals.
         */
        private String id;
        /**
         * The five is_* fields are ints, not booleans, and read 0 on any record where they were
         * never set.
         */
        private int is_change_device_state;
        private int is_pic;
        private int is_parts;
        private int is_sale;
        private int is_warning;
        private String name;
        private String pool_id;
        private String user_id;

        public String getCreate_time() {
            return create_time;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getId() {
            return id;
        }

        public int getIs_change_device_state() {
            return is_change_device_state;
        }

        public int getIs_pic() {
            return is_pic;
        }

        public int getIs_parts() {
            return is_parts;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public int getIs_warning() {
            return is_warning;
        }

        public String getName() {
            return name;
        }

        public String getPool_id() {
            return pool_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_change_device_state(int is_change_device_state) {
            this.is_change_device_state = is_change_device_state;
        }

        public void setIs_pic(int is_pic) {
            this.is_pic = is_pic;
        }

        public void setIs_parts(int is_parts) {
            this.is_parts = is_parts;
        }

        public void setIs_sale(int is_sale) {
            this.is_sale = is_sale;
        }

        public void setIs_warning(int is_warning) {
            this.is_warning = is_warning;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPool_id(String pool_id) {
            this.pool_id = pool_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
