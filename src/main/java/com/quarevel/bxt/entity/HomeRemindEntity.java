/*
 * Holds a String returncode and a list of data records, each a flat set of seventeen fields:
 * eleven ints and six Strings. The class only stores and returns what the setters put in. No
 * counter is derived from another, and on a new record every int reads 0 and every String reads
 * null until it is set.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class HomeRemindEntity {

    private String returncode;
    /**
     * Null until setData runs. getData returns the stored list itself, so a caller reading the
     * first record must check for null and for an empty list.
     */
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

    /**
     * All eleven int fields are primitives, so a value that was never set and an explicit 0 look
     * the same to any reader.
     */
    public static class DataEntity {

        /**
         * allptt_power is kept as text alongside allptt_uid and allptt_username, so any numeric
         * use of it needs parsing, which fails on null.
         */
        private String allptt_power;
        private String allptt_uid;
        private String allptt_username;
        private int announcement_num;
        /**
         * app_show, index_show and notice_show are ints rather than booleans, so callers compare
         * them with specific values. Each reads 0 when unset.
         */
        private int app_show;
        private int daily_num;
        private String first_desc;
        private int index_show;
        private int inspection_num;
        private String intercom_uid;
        /**
         * Named notice_number while the other counters end in _num. Its accessors keep that
         * spelling as getNotice_number and setNotice_number.
         */
        private int notice_number;
        private int notice_show;
        private int object_num;
        private int repair_num;
        private int report_num;
        private int teamwork_num;
        /**
         * first_date is a plain String that is not parsed here, so its format is whatever the
         * setter received. Comparing two such values as Strings orders them by character, not by
         * time.
         */
        private String first_date;

        public String getAllptt_power() {
            return allptt_power;
        }

        public String getAllptt_uid() {
            return allptt_uid;
        }

        public String getAllptt_username() {
            return allptt_username;
        }

        public int getAnnouncement_num() {
            return announcement_num;
        }

        public int getApp_show() {
            return app_show;
        }

        public int getDaily_num() {
            return daily_num;
        }

        public String getFirst_desc() {
            return first_desc;
        }

        public int getIndex_show() {
            return index_show;
        }

        public int getInspection_num() {
            return inspection_num;
        }

        public String getIntercom_uid() {
            return intercom_uid;
        }

        public int getNotice_number() {
            return notice_number;
        }

        public int getNotice_show() {
            return notice_show;
        }

        public int getObject_num() {
            return object_num;
        }

        public int getRepair_num() {
            return repair_num;
        }

        public int getReport_num() {
            return report_num;
        }

        public int getTeamwork_num() {
            return teamwork_num;
        }

        public String getFirst_date() {
            return first_date;
        }


        public void setAllptt_power(String allptt_power) {
            this.allptt_power = allptt_power;
        }

        public void setAllptt_uid(String allptt_uid) {
            this.allptt_uid = allptt_uid;
        }

        public void setAllptt_username(String allptt_username) {
            this.allptt_username = allptt_username;
        }

        public void setAnnouncement_num(int announcement_num) {
            this.announcement_num = announcement_num;
        }

        public void setApp_show(int app_show) {
            this.app_show = app_show;
        }

        public void setDaily_num(int daily_num) {
            this.daily_num = daily_num;
        }

        public void setFirst_desc(String first_desc) {
            this.first_desc = first_desc;
        }

        public void setIndex_show(int index_show) {
            this.index_show = index_show;
        }

        public void setInspection_num(int inspection_num) {
            this.inspection_num = inspection_num;
        }

        public void setIntercom_uid(String intercom_uid) {
            this.intercom_uid = intercom_uid;
        }

        public void setNotice_number(int notice_number) {
            this.notice_number = notice_number;
        }

        public void setNotice_show(int notice_show) {
            this.notice_show = notice_show;
        }

        public void setObject_num(int object_num) {
            this.object_num = object_num;
        }

        public void setRepair_num(int repair_num) {
            this.repair_num = repair_num;
        }

        public void setReport_num(int report_num) {
            this.report_num = report_num;
        }

        public void setTeamwork_num(int teamwork_num) {
            this.teamwork_num = teamwork_num;
        }

        public void setFirst_date(String first_date) {
            this.first_date = first_date;
        }
    }
}
