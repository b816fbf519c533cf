/*
 * Holds one page of messages: paging fields, a user_num count and a list of message rows. The
 * paging fields are mixed: number and user_num are ints, while page, pages and total_number are
 * Strings that need parsing before any numeric check. Each row is text plus a boxed Boolean
 * selection flag that starts as null. Two pairs of row accessors are named differently from the
 * fields they touch, which matters to anything that binds by property name rather than by field
 * name.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class MessageEntity {

    private String returncode;
    /**
     * page, pages and total_number are Strings while number is an int. Integer.parseInt on one of
     * them throws NumberFormatException while it is still null.
     */
    private String page;
    private int number;
    private String pages;
    private String total_number;
    private List<DataEntity> data;

    /**
     * Declared apart from the paging fields, with its accessors at the very end of the class; it
     * defaults to 0.
     */
    private int user_num;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public static class DataEntity {

        private String event_type;
        private String notice_desc;
        private String notice_type;
        private String send_time_name;
        private String shop_id;
        private String shop_name;
        private String about_id;
        private String id;
        private String from_name;
        private String user_id;
        private String notice_title;
        /**
         * about_id and about_more are both free text, and nothing here links the one to the other.
         */
        private String about_more;
        /**
         * A Boolean object rather than a boolean, so it stays null until setChecked runs. Unboxing
         * it while it is null, as in if (row.getChecked()), throws NullPointerException.
         */
        private Boolean isChecked;

        /**
         * The accessors are named Checked, not IsChecked. Bean-style property access therefore
         * sees a property called checked, while the field itself is isChecked.
         */
        public Boolean getChecked() {
            return isChecked;
        }

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public String getNotice_desc() {
            return notice_desc;
        }

        public void setNotice_desc(String notice_desc) {
            this.notice_desc = notice_desc;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public String getSend_time_name() {
            return send_time_name;
        }

        public void setSend_time_name(String send_time_name) {
            this.send_time_name = send_time_name;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAbout_id() {
            return about_id;
        }

        public void setAbout_id(String about_id) {
            this.about_id = about_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Reads from_name under the name Source_name. Bean-style access sees source_name while
         * field-based access sees from_name, so the two routes use different keys for the same
         * value.
         */
        public String getSource_name() {
            return from_name;
        }

        public void setSource_name(String from_name) {
            this.from_name = from_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAbout_more() {
            return about_more;
        }

        public void setAbout_more(String about_more) {
            this.about_more = about_more;
        }

    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

}
