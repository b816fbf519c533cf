/*
 * Holds one meter-detail result as plain mutable data: a returncode String and a list of
 * DataEntity records, with no parsing, checks or derived values anywhere in the file. Each
 * DataEntity carries four Strings (amount, money, num, pic) for each of the flat_section,
 * peak_period, peak_segment and valley_section prefixes, a similar total_ group, a nested
 * MeterConEntity, and one photo list per pic field. The photo list types nested inside DataEntity
 * share one shape, id plus photo_file plus photo_thumb_file, yet are separate classes. Objects
 * start with every field null and are filled only through setters, in any order.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Description 仪表详情的返回结果实体类，含实体类嵌套
 */

public class MeterDetailEntity {

    /**
     * Null until setData runs; an empty list and null are distinct states, so readers must check
     * both before taking element 0.
     */
    private List<DataEntity> data;
    /**
     * Stored exactly as given; nothing in this class compares it to a success value, so
     * interpreting it is left to the caller.
     */
    private String returncode;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this object's contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    /**
     * Keeps the reference passed in; later changes the caller makes to that list show through
     * getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * One record of the data list. Its leaf values are all Strings, including ones whose names end
     * in amount, money or num, so any arithmetic needs the caller to parse them first and handle
     * text that does not parse.
     */
    public static class DataEntity {

        /**
         * Kept as raw text; no date format is enforced here.
         */
        private String create_time;
        /**
         * Held as a String, not a boolean, so any check against it is a string comparison made
         * outside this class.
         */
        private String del_state;
        /**
         * First of four fields sharing the flat_section_ prefix (amount, money, num, pic);
         * peak_period_, peak_segment_ and valley_section_ repeat the same four suffixes, so
         * keeping the groups parallel means editing each of them together with its getter and
         * setter.
         */
        private String flat_section_amount;
        private String flat_section_money;
        private String flat_section_num;
        /**
         * A single String alongside flat_section_pic_arr; the two are set independently and
         * nothing keeps them consistent.
         */
        private String flat_section_pic;
        /**
         * Uses its own element type, FlatSectionPicArrEntity, so a list built for another group's
         * pictures cannot be assigned here even though the element classes have identical fields.
         */
        private List<FlatSectionPicArrEntity> flat_section_pic_arr;
        /**
         * Record id as a String; separate from meter_id and user_id, which are also plain Strings
         * with no link enforced to meter_con or any other field.
         */
        private String id;
        /**
         * Null until setMeter_con is called; unlike the other fields it is a nested object, so
         * callers reading its unit or name must null-check it first.
         */
        private MeterConEntity meter_con; //仪表信息
        private String meter_id;
        private String opt_name;
        private String peak_period_amount;
        private String peak_period_money;
        private String peak_period_num;
        private String peak_period_pic;
        private List<PeakPeriodPicArrEntity> peak_period_pic_arr;
        private String peak_segment_amount;
        private String peak_segment_money;
        private String peak_segment_num;
        private String peak_segment_pic;
        private List<PeakSegmentPicArrEntity> peak_segment_pic_arr;
        private String remaining_energy; //剩余电量
        private String remaining_money; //剩余余额
        private String total_money; //总金额
        /**
         * The total_ group has num, money, pic and a photo list but no total_amount, so it does
         * not match the four-field layout of the section groups.
         */
        private String total_num;
        private String total_pic;
        private List<TotalPicArrEntity> total_pic_arr;
        /**
         * Stands alone: it belongs to no prefix group, and no computation here links it to the
         * section amounts.
         */
        private String use_amount;
        private String user_id;
        /**
         * Another single pic String paired with a list of its own type, UserSignPicArrEntity, set
         * independently of it.
         */
        private String user_sign_pic;
        private List<UserSignPicArrEntity> user_sign_pic_arr;
        private String valley_section_amount;
        private String valley_section_money;
        private String valley_section_num;
        private String valley_section_pic;
        private List<ValleySectionPicArrEntity> valley_section_pic_arr;

        public String getCreate_time() {
            return create_time;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getFlat_section_amount() {
            return flat_section_amount;
        }

        public String getFlat_section_money() {
            return flat_section_money;
        }

        public String getFlat_section_num() {
            return flat_section_num;
        }

        public String getFlat_section_pic() {
            return flat_section_pic;
        }

        /**
         * Like every list getter here, hands back the stored reference, or null if the setter was
         * never called.
         */
        public List<FlatSectionPicArrEntity> getFlat_section_pic_arr() {
            return flat_section_pic_arr;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the nested object itself, so changes made through its setters are visible to
         * anyone holding this DataEntity.
         */
        public MeterConEntity getMeter_con() {
            return meter_con;
        }

        public String getMeter_id() {
            return meter_id;
        }

        public String getOpt_name() {
            return opt_name;
        }

        public String getPeak_period_amount() {
            return peak_period_amount;
        }

        public String getPeak_period_money() {
            return peak_period_money;
        }

        public String getPeak_period_num() {
            return peak_period_num;
        }

        public String getPeak_period_pic() {
            return peak_period_pic;
        }

        public List<PeakPeriodPicArrEntity> getPeak_period_pic_arr() {
            return peak_period_pic_arr;
        }

        public String getPeak_segment_amount() {
            return peak_segment_amount;
        }

        public String getPeak_segment_money() {
            return peak_segment_money;
        }

        public String getPeak_segment_num() {
            return peak_segment_num;
        }

        public String getPeak_segment_pic() {
            return peak_segment_pic;
        }

        public List<PeakSegmentPicArrEntity> getPeak_segment_pic_arr() {
            return peak_segment_pic_arr;
        }

        public String getRemaining_energy() {
            return remaining_energy;
        }

        public String getRemaining_money() {
            return remaining_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getTotal_pic() {
            return total_pic;
        }

        public List<TotalPicArrEntity> getTotal_pic_arr() {
            return total_pic_arr;
        }

        public String getUse_amount() {
            return use_amount;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_sign_pic() {
            return user_sign_pic;
        }

        public List<UserSignPicArrEntity> getUser_sign_pic_arr() {
            return user_sign_pic_arr;
        }

        public String getValley_section_amount() {
            return valley_section_amount;
        }

        public String getValley_section_money() {
            return valley_section_money;
        }

        public String getValley_section_num() {
            return valley_section_num;
        }

        public String getValley_section_pic() {
            return valley_section_pic;
        }

        public List<ValleySectionPicArrEntity> getValley_section_pic_arr() {
            return valley_section_pic_arr;
        }

        /**
         * Stores the argument as is, including null or empty text, with no trimming or validation;
         * the same holds for every setter in this class.
         */
        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setFlat_section_amount(String flat_section_amount) {
            this.flat_section_amount = flat_section_amount;
        }

        public void setFlat_section_money(String flat_section_money) {
            this.flat_section_money = flat_section_money;
        }

        public void setFlat_section_num(String flat_section_num) {
            this.flat_section_num = flat_section_num;
        }

        public void setFlat_section_pic(String flat_section_pic) {
            this.flat_section_pic = flat_section_pic;
        }

        /**
         * Replaces the whole list; there is no method that appends a single picture entry.
         */
        public void setFlat_section_pic_arr(List<FlatSectionPicArrEntity> flat_section_pic_arr) {
            this.flat_section_pic_arr = flat_section_pic_arr;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Passing null clears the nested meter information; getMeter_con then returns null.
         */
        public void setMeter_con(MeterConEntity meter_con) {
            this.meter_con = meter_con;
        }

        public void setMeter_id(String meter_id) {
            this.meter_id = meter_id;
        }

        public void setOpt_name(String opt_name) {
            this.opt_name = opt_name;
        }

        public void setPeak_period_amount(String peak_period_amount) {
            this.peak_period_amount = peak_period_amount;
        }

        public void setPeak_period_money(String peak_period_money) {
            this.peak_period_money = peak_period_money;
        }

        public void setPeak_period_num(String peak_period_num) {
            this.peak_period_num = peak_period_num;
        }

        public void setPeak_period_pic(String peak_period_pic) {
            this.peak_period_pic = peak_period_pic;
        }

        public void setPeak_period_pic_arr(List<PeakPeriodPicArrEntity> peak_period_pic_arr) {
            this.peak_period_pic_arr = peak_period_pic_arr;
        }

        public void setPeak_segment_amount(String peak_segment_amount) {
            this.peak_segment_amount = peak_segment_amount;
        }

        public void setPeak_segment_money(String peak_segment_money) {
            this.peak_segment_money = peak_segment_money;
        }

        public void setPeak_segment_num(String peak_segment_num) {
            this.peak_segment_num = peak_segment_num;
        }

        public void setPeak_segment_pic(String peak_segment_pic) {
            this.peak_segment_pic = peak_segment_pic;
        }

        public void setPeak_segment_pic_arr(List<PeakSegmentPicArrEntity> peak_segment_pic_arr) {
            this.peak_segment_pic_arr = peak_segment_pic_arr;
        }

        public void setRemaining_energy(String remaining_energy) {
            this.remaining_energy = remaining_energy;
        }

        public void setRemaining_money(String remaining_money) {
            this.remaining_money = remaining_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public void setTotal_pic(String total_pic) {
            this.total_pic = total_pic;
        }

        public void setTotal_pic_arr(List<TotalPicArrEntity> total_pic_arr) {
            this.total_pic_arr = total_pic_arr;
        }

        public void setUse_amount(String use_amount) {
            this.use_amount = use_amount;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_sign_pic(String user_sign_pic) {
            this.user_sign_pic = user_sign_pic;
        }

        public void setUser_sign_pic_arr(List<UserSignPicArrEntity> user_sign_pic_arr) {
            this.user_sign_pic_arr = user_sign_pic_arr;
        }

        public void setValley_section_amount(String valley_section_amount) {
            this.valley_section_amount = valley_section_amount;
        }

        public void setValley_section_money(String valley_section_money) {
            this.valley_section_money = valley_section_money;
        }

        public void setValley_section_num(String valley_section_num) {
            this.valley_section_num = valley_section_num;
        }

        public void setValley_section_pic(String valley_section_pic) {
            this.valley_section_pic = valley_section_pic;
        }

        public void setValley_section_pic_arr(List<ValleySectionPicArrEntity> valley_section_pic_arr) {
            this.valley_section_pic_arr = valley_section_pic_arr;
        }

        /**
         * Element type of total_pic_arr. It and the five other picture classes below have
         * identical fields and accessors but are unrelated types, so code that handles pictures
         * generically has to convert between them or repeat itself per type.
         */
        public static class TotalPicArrEntity {

            private String id;
            /**
             * photo_file and photo_thumb_file are independent Strings; nothing ensures a thumbnail
             * is set when a full file is, or the reverse.
             */
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Element type of peak_segment_pic_arr; same three String fields as TotalPicArrEntity.
         */
        public static class PeakSegmentPicArrEntity {

            private String id;
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Element type of valley_section_pic_arr; same shape as the other picture classes.
         */
        public static class ValleySectionPicArrEntity {

            private String id;
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Element type of flat_section_pic_arr.
         */
        public static class FlatSectionPicArrEntity {

            private String id;
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Element type of peak_period_pic_arr.
         */
        public static class PeakPeriodPicArrEntity {

            private String id;
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Element type of user_sign_pic_arr; unlike the other picture classes it pairs with a
         * field outside the prefix groups.
         */
        public static class UserSignPicArrEntity {

            private String id;
            private String photo_file;
            private String photo_thumb_file;

            public String getId() {
                return id;
            }

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Type of meter_con: six Strings describing the meter, nested inside DataEntity, so
         * outside code names it as MeterDetailEntity.DataEntity.MeterConEntity.
         */
        public static class MeterConEntity {

            /**
             * Held as text; no set of allowed values is defined or checked in this class.
             */
            private String check_price_type;
            private String code_number;
            private String meter_name;
            private String place_name;
            /**
             * A String like every other field here, so using it in arithmetic requires parsing it
             * first.
             */
            private String rate;
            private String unit; //仪表单位

            public String getCheck_price_type() {
                return check_price_type;
            }

            public String getCode_number() {
                return code_number;
            }

            public String getMeter_name() {
                return meter_name;
            }

            public String getPlace_name() {
                return place_name;
            }

            public String getRate() {
                return rate;
            }

            public String getUnit() {
                return unit;
            }

            public void setCheck_price_type(String check_price_type) {
                this.check_price_type = check_price_type;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }

            public void setMeter_name(String meter_name) {
                this.meter_name = meter_name;
            }

            public void setPlace_name(String place_name) {
                this.place_name = place_name;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
