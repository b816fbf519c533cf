/*
 * Holds one page of channel records. The outer class carries page counters and a return code, and
 * each nested DataEntity describes one channel. Both are mutable beans with pass-through getters
 * and setters, so unset object fields stay null and ints stay 0, and the data list is stored and
 * returned without copying.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ChannelEntity {

    private String total_number;
    private String returncode;
    private int number;
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getTotal_number() {
        return total_number;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public String getPages() {
        return pages;
    }

    public String getPage() {
        return page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Its first nine fields match those of ChannelUserEntity.DataEntity, but the two classes share
     * no base type, so one cannot be passed as the other, and a field added or renamed in one is
     * not reflected in the other.
     */
    public static class DataEntity {

        private String id;
        private String channel_code;
        private String channel_type;
        private String channel_type_name;
        private String name;
        /**
         * end_time and end_time_name are set separately and nothing here keeps them consistent;
         * the same holds for channel_type and channel_type_name.
         */
        private String end_time;
        private String end_time_name;
        private String allptt_cid;
        private String super_uids;
        /**
         * total_user_num is a count stored as given; it is not derived from super_uids or any
         * list, so it can differ from them.
         */
        private int total_user_num;

        public String getId() {
            return id;
        }

        public String getChannel_code() {
            return channel_code;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public String getChannel_type_name() {
            return channel_type_name;
        }

        public String getName() {
            return name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_time_name() {
            return end_time_name;
        }

        public String getAllptt_cid() {
            return allptt_cid;
        }

        public String getSuper_uids() {
            return super_uids;
        }

        public int getTotal_user_num() {
            return total_user_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setChannel_code(String channel_code) {
            this.channel_code = channel_code;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public void setChannel_type_name(String channel_type_name) {
            this.channel_type_name = channel_type_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEnd_time_name(String end_time_name) {
            this.end_time_name = end_time_name;
        }

        public void setAllptt_cid(String allptt_cid) {
            this.allptt_cid = allptt_cid;
        }

        public void setSuper_uids(String super_uids) {
            this.super_uids = super_uids;
        }

        public void setTotal_user_num(int total_user_num) {
            this.total_user_num = total_user_num;
        }
    }
}
