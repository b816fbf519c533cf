/*
 * Holds a configuration response: two int counts and a list of configuration records, each a flat
 * set of string settings plus three typed lists. The classes only store and return values. None of
 * the settings is parsed, defaulted or checked here, so a flag such as is_push holds whatever
 * string was set, or null when absent. The shop_tel list reuses the telephone entry type nested in
 * ShopConfigEntity, so changing that type changes what this record holds. The two small nested
 * classes each wrap one string, so a list of times is stored as a list of objects rather than a
 * list of strings.
 */
package com.quarevel.bxt.entity;

import java.util.List;

// 系统配置信息
public class ConfigInfo {

    /**
     * Both counts are ints here, unlike the String total_number in CommonLocationEntity, and they
     * read 0 when never set.
     */
    private int number;
    private int total_number;
    /**
     * The getter hands back this stored reference unchanged, or null if setData never ran.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * One configuration record. Every scalar setting is a String, so numeric-looking values such
     * as min_hour or list_num must be converted by the caller before arithmetic.
     */
    public static class DataEntity {

        private String title;
        private String is_facilitytype;
        private String is_faulttypetype;
        private String app_zb;
        private String is_gadget;
        /**
         * Typed by ShopConfigEntity.DataEntity.ShopTelEntity, so this class compiles only while
         * that nested type stays reachable from this package.
         */
        private List<ShopConfigEntity.DataEntity.ShopTelEntity> shop_tel;
        private String complain_tel;
        private String is_repeat;
        private String list_num;
        private String duty_tel;
        private String is_filter;
        private String branch_admin;
        /**
         * min_hour and max_hour are independent strings, and nothing here keeps min_hour at or
         * below max_hour.
         */
        private String min_hour;
        private String max_hour;

        /**
         * The fields from here down to color_4 are a second group of plain string settings. The
         * accessors below follow alphabetical order of field names, not this declaration order.
         */
        private String speak;
        private String sms;
        private String is_push;
        private String push_type;
        private String is_binding;
        private String sms_template;
        private String is_vdepartment;
        /**
         * countdown_time, long_time and again_long_time carry no unit here. A caller using
         * Integer.parseInt on them gets NumberFormatException for null or non-numeric text.
         */
        private String countdown_time;
        private String again_long_time;
        private String again_long_role_id;
        private String long_time;
        private String long_role_id;
        private String grab_integral;
        private String receiving_integral;
        private String notice_sc;
        private String sms_api_key;
        private String sms_api_username;
        private String sms_zb;
        /**
         * Each of sms_zb, sms_hk and sms_pg is paired with a *_content string, and the two are set
         * independently, so a flag can be set while its content stays null.
         */
        private String sms_zb_content;
        private String sms_hk;
        private String sms_hk_content;
        private String sms_pg;
        private String sms_pg_content;
        /**
         * color_1 to color_4 are four separate strings rather than a list, so a fifth colour would
         * need its own field, getter and setter.
         */
        private String color_1;
        private String color_2;
        private String color_3;
        private String color_4;

        /**
         * Two lists of one-field wrapper objects. Either list may be null or empty, and entries
         * keep whatever order the list was built in.
         */
        private List<ArriveArrEntity> arrive_arr;
        private List<HoursArrEntity> hours_arr;

        /**
         * Each accessor from here on is a direct read or write of one field with no side effects,
         * so call order between setters does not matter.
         */
        public String getAgain_long_role_id() {
            return again_long_role_id;
        }

        public String getAgain_long_time() {
            return again_long_time;
        }

        public String getApp_zb() {
            return app_zb;
        }

        public List<ArriveArrEntity> getArrive_arr() {
            return arrive_arr;
        }

        public String getBranch_admin() {
            return branch_admin;
        }

        public String getColor_1() {
            return color_1;
        }

        public String getColor_2() {
            return color_2;
        }

        public String getColor_3() {
            return color_3;
        }

        public String getColor_4() {
            return color_4;
        }

        public String getComplain_tel() {
            return complain_tel;
        }

        public String getCountdown_time() {
            return countdown_time;
        }

        public String getDuty_tel() {
            return duty_tel;
        }

        public String getGrab_integral() {
            return grab_integral;
        }

        public List<HoursArrEntity> getHours_arr() {
            return hours_arr;
        }

        public String getIs_binding() {
            return is_binding;
        }

        public String getIs_facilitytype() {
            return is_facilitytype;
        }

        public String getIs_faulttypetype() {
            return is_faulttypetype;
        }

        public String getIs_filter() {
            return is_filter;
        }

        public String getIs_gadget() {
            return is_gadget;
        }

        public String getIs_push() {
            return is_push;
        }

        public String getIs_repeat() {
            return is_repeat;
        }

        public String getIs_vdepartment() {
            return is_vdepartment;
        }

        public String getList_num() {
            return list_num;
        }

        public String getLong_role_id() {
            return long_role_id;
        }

        public String getLong_time() {
            return long_time;
        }

        public String getMax_hour() {
            return max_hour;
        }

        public String getMin_hour() {
            return min_hour;
        }

        public String getNotice_sc() {
            return notice_sc;
        }

        public String getPush_type() {
            return push_type;
        }

        public String getReceiving_integral() {
            return receiving_integral;
        }

        /**
         * Returns the stored list reference, so edits made through it change this record.
         */
        public List<ShopConfigEntity.DataEntity.ShopTelEntity> getShop_tel() {
            return shop_tel;
        }

        public String getSms() {
            return sms;
        }

        public String getSms_api_key() {
            return sms_api_key;
        }

        public String getSms_api_username() {
            return sms_api_username;
        }

        public String getSms_hk() {
            return sms_hk;
        }

        public String getSms_hk_content() {
            return sms_hk_content;
        }

        public String getSms_pg() {
            return sms_pg;
        }

        public String getSms_pg_content() {
            return sms_pg_content;
        }

        public String getSms_template() {
            return sms_template;
        }

        public String getSms_zb() {
            return sms_zb;
        }

        public String getSms_zb_content() {
            return sms_zb_content;
        }

        public String getSpeak() {
            return speak;
        }

        public String getTitle() {
            return title;
        }

        public void setAgain_long_role_id(String again_long_role_id) {
            this.again_long_role_id = again_long_role_id;
        }

        public void setAgain_long_time(String again_long_time) {
            this.again_long_time = again_long_time;
        }

        public void setApp_zb(String app_zb) {
            this.app_zb = app_zb;
        }

        public void setArrive_arr(List<ArriveArrEntity> arrive_arr) {
            this.arrive_arr = arrive_arr;
        }

        public void setBranch_admin(String branch_admin) {
            this.branch_admin = branch_admin;
        }

        public void setColor_1(String color_1) {
            this.color_1 = color_1;
        }

        public void setColor_2(String color_2) {
            this.color_2 = color_2;
        }

        public void setColor_3(String color_3) {
            this.color_3 = color_3;
        }

        public void setColor_4(String color_4) {
            this.color_4 = color_4;
        }

        public void setComplain_tel(String complain_tel) {
            this.complain_tel = complain_tel;
        }

        public void setCountdown_time(String countdown_time) {
            this.countdown_time = countdown_time;
        }

        public void setDuty_tel(String duty_tel) {
            this.duty_tel = duty_tel;
        }

        public void setGrab_integral(String grab_integral) {
            this.grab_integral = grab_integral;
        }

        public void setHours_arr(List<HoursArrEntity> hours_arr) {
            this.hours_arr = hours_arr;
        }

        public void setIs_binding(String is_binding) {
            this.is_binding = is_binding;
        }

        public void setIs_facilitytype(String is_facilitytype) {
            this.is_facilitytype = is_facilitytype;
        }

        public void setIs_faulttypetype(String is_faulttypetype) {
            this.is_faulttypetype = is_faulttypetype;
        }

        public void setIs_filter(String is_filter) {
            this.is_filter = is_filter;
        }

        public void setIs_gadget(String is_gadget) {
            this.is_gadget = is_gadget;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public void setIs_repeat(String is_repeat) {
            this.is_repeat = is_repeat;
        }

        public void setIs_vdepartment(String is_vdepartment) {
            this.is_vdepartment = is_vdepartment;
        }

        public void setList_num(String list_num) {
            this.list_num = list_num;
        }

        public void setLong_role_id(String long_role_id) {
            this.long_role_id = long_role_id;
        }

        public void setLong_time(String long_time) {
            this.long_time = long_time;
        }

        public void setMax_hour(String max_hour) {
            this.max_hour = max_hour;
        }

        public void setMin_hour(String min_hour) {
            this.min_hour = min_hour;
        }

        public void setNotice_sc(String notice_sc) {
            this.notice_sc = notice_sc;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public void setReceiving_integral(String receiving_integral) {
            this.receiving_integral = receiving_integral;
        }

        public void setShop_tel(List<ShopConfigEntity.DataEntity.ShopTelEntity> shop_tel) {
            this.shop_tel = shop_tel;
        }

        public void setSms(String sms) {
            this.sms = sms;
        }

        public void setSms_api_key(String sms_api_key) {
            this.sms_api_key = sms_api_key;
        }

        public void setSms_api_username(String sms_api_username) {
            this.sms_api_username = sms_api_username;
        }

        public void setSms_hk(String sms_hk) {
            this.sms_hk = sms_hk;
        }

        public void setSms_hk_content(String sms_hk_content) {
            this.sms_hk_content = sms_hk_content;
        }

        public void setSms_pg(String sms_pg) {
            this.sms_pg = sms_pg;
        }

        public void setSms_pg_content(String sms_pg_content) {
            this.sms_pg_content = sms_pg_content;
        }

        public void setSms_template(String sms_template) {
            this.sms_template = sms_template;
        }

        public void setSms_zb(String sms_zb) {
            this.sms_zb = sms_zb;
        }

        public void setSms_zb_content(String sms_zb_content) {
            this.sms_zb_content = sms_zb_content;
        }

        public void setSpeak(String speak) {
            this.speak = speak;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Wraps a single hours_time string, so hours_arr is a list of these objects rather than a
         * list of strings.
         */
        public static class HoursArrEntity {
            private String hours_time;

            public String getHours_time() {
                return hours_time;
            }

            public void setHours_time(String hours_time) {
                this.hours_time = hours_time;
            }
        }

        /**
         * Same one-string shape as HoursArrEntity but a separate type, so a List of one cannot be
         * passed where a List of the other is expected without converting it.
         */
        public static class ArriveArrEntity {
            private String arrive_time;

            public String getArrive_time() {
                return arrive_time;
            }

            public void setArrive_time(String arrive_time) {
                this.arrive_time = arrive_time;
            }
        }
    }

}
