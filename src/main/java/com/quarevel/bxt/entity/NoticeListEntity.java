/*
 * Holds one page of a list result as plain mutable data: paging values at the top level and a list
 * of DataEntity items, each with text fields, counters, a URL String and a nested list of
 * PicEntity images. Paging values mix types, page and total_number being Strings while number and
 * pages are ints, and no code here checks that they agree with one another or with the size of
 * data. Every accessor is a plain get or set with no copying, so lists handed in are shared with
 * the caller.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 *公告列表的返回结果实体类，含实体类嵌套
 */
public class NoticeListEntity {

    private List<DataEntity> data;
    /**
     * number and pages default to 0 when never set, which is indistinguishable from a real 0.
     */
    private int number;
    /**
     * A String, unlike pages, so comparing the current page with the page count means parsing this
     * one first.
     */
    private String page;
    private int pages;
    private String returncode;
    private String total_number;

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
     * One list item. start_time and end_time are unrelated Strings here, so nothing ensures the
     * start precedes the end.
     */
    public static class DataEntity {

        private String author; //作者
        private String create_time_name;
        private String end_time;
        private String id;
        /**
         * Kept as a String rather than a boolean, so any test of it is a string comparison outside
         * this class.
         */
        private String is_index;
        private List<PicEntity> pic;
        private String send_name; //发布人
        /**
         * send_number and view_number are ints that start at 0 and accept any value, including
         * negatives.
         */
        private int send_number;
        private String start_time;
        /**
         * Stored as given; no set of allowed states is checked here.
         */
        private String state;
        private String summary; //简介
        private String title; //标题
        private String update_time_name;
        private String user_id;
        private int view_number;
        /**
         * A plain String; nothing validates that it forms a usable URL.
         */
        private String view_url;

        public String getAuthor() {
            return author;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getIs_index() {
            return is_index;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        public String getSend_name() {
            return send_name;
        }

        public int getSend_number() {
            return send_number;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getState() {
            return state;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time_name() {
            return update_time_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getView_number() {
            return view_number;
        }

        public String getView_url() {
            return view_url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_index(String is_index) {
            this.is_index = is_index;
        }

        /**
         * Replaces the picture list wholesale; there is no single-item add, and null clears it.
         */
        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public void setSend_name(String send_name) {
            this.send_name = send_name;
        }

        public void setSend_number(int send_number) {
            this.send_number = send_number;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time_name(String update_time_name) {
            this.update_time_name = update_time_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setView_number(int view_number) {
            this.view_number = view_number;
        }

        public void setView_url(String view_url) {
            this.view_url = view_url;
        }

        /**
         * Image entry with only a full file and a thumbnail; unlike the picture types in
         * MeterDetailEntity it has no id.
         */
        public static class PicEntity {

            private String photo_file;
            private String photo_thumb_file;

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }
    }
}
