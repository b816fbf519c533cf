/*
 * Holds one page of energy records as a tree of plain mutable objects. The outer object carries
 * paging counters and a list of DataEntity items, and each item carries descriptive text fields
 * plus a list of ListsEntity records. Each record holds readings split into total, flat, peak
 * period, peak segment and valley parts. The outer and item layers match the field layout of
 * EnergyRecordDayEntity, but the innermost record replaces the day number and float amounts with
 * many double and String fields. No method computes or checks anything: every getter returns the
 * stored field and every setter overwrites it, so callers fill and read the tree in any order.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 能耗记录实体类
 */
public class EnergyRecordListEntity {

    /**
     * page, pages and total_number are Strings while number is an int, so only number reads 0 when
     * unset; the other three stay null and need parsing before arithmetic.
     */
    private String page;
    /**
     * The list is stored and returned by reference, so edits through getData change this object's
     * contents; it stays null, not empty, until setData runs.
     */
    private List<DataEntity> data;
    private String total_number;
    private String returncode;
    private String pages;
    private int number;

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

    /**
     * Static nested, so it needs no outer instance. Its fields and accessors match
     * EnergyRecordDayEntity.DataEntityX name for name, so code copying one into the other can map
     * each getter to the same-named setter, except that lists holds a different record type.
     */
    public static class DataEntity {

        private String device_id;
        private String place_name;
        private String del_state;
        private String state_name;
        private String daily_energy_budget;
        private String energy_price_id;
        private String check_type;
        private String energy_type;
        private String code_number;
        private String id;
        private String device_name;
        private String check_type_name;
        private String energy_price_type;
        private String meter_condition_name;
        private String server_area;
        private String energy_price_type_name;
        private String meter_name;
        private String check_price_type;
        private String energy_price_code;
        private String create_time;
        private String unit;
        private String meter_condition;
        private String is_collect;
        private String energy_price_name;
        private String disable_time;
        private String energy_label_names;
        /**
         * Holds this file's ListsEntity records, not the day version, so a list from the other
         * class can't be assigned here even though the field names match.
         */
        private List<ListsEntity> lists;
        private String energy_label_ids;
        private String desc;
        /**
         * rate and prepayment are primitive ints that read 0 when absent. prepayment here is an
         * int, while ListsEntity keeps a separate Boolean behind getPrepayment, so the two can't
         * be compared directly.
         */
        private int rate;
        private int prepayment;

        public String getCheck_price_type() {
            return check_price_type;
        }

        public String getCheck_type() {
            return check_type;
        }

        public String getCheck_type_name() {
            return check_type_name;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDaily_energy_budget() {
            return daily_energy_budget;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getDesc() {
            return desc;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getDisable_time() {
            return disable_time;
        }

        public String getEnergy_label_ids() {
            return energy_label_ids;
        }

        public String getEnergy_label_names() {
            return energy_label_names;
        }

        public String getEnergy_price_code() {
            return energy_price_code;
        }

        public String getEnergy_price_id() {
            return energy_price_id;
        }

        public String getEnergy_price_name() {
            return energy_price_name;
        }

        public String getEnergy_price_type() {
            return energy_price_type;
        }

        public String getEnergy_price_type_name() {
            return energy_price_type_name;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public String getId() {
            return id;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public List<ListsEntity> getLists() {
            return lists;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public String getMeter_condition_name() {
            return meter_condition_name;
        }

        public String getMeter_name() {
            return meter_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public int getPrepayment() {
            return prepayment;
        }

        public int getRate() {
            return rate;
        }

        public String getServer_area() {
            return server_area;
        }

        public String getState_name() {
            return state_name;
        }

        public String getUnit() {
            return unit;
        }

        public void setCheck_price_type(String check_price_type) {
            this.check_price_type = check_price_type;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        public void setCheck_type_name(String check_type_name) {
            this.check_type_name = check_type_name;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDaily_energy_budget(String daily_energy_budget) {
            this.daily_energy_budget = daily_energy_budget;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setDisable_time(String disable_time) {
            this.disable_time = disable_time;
        }

        public void setEnergy_label_ids(String energy_label_ids) {
            this.energy_label_ids = energy_label_ids;
        }

        public void setEnergy_label_names(String energy_label_names) {
            this.energy_label_names = energy_label_names;
        }

        public void setEnergy_price_code(String energy_price_code) {
            this.energy_price_code = energy_price_code;
        }

        public void setEnergy_price_id(String energy_price_id) {
            this.energy_price_id = energy_price_id;
        }

        public void setEnergy_price_name(String energy_price_name) {
            this.energy_price_name = energy_price_name;
        }

        public void setEnergy_price_type(String energy_price_type) {
            this.energy_price_type = energy_price_type;
        }

        public void setEnergy_price_type_name(String energy_price_type_name) {
            this.energy_price_type_name = energy_price_type_name;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public void setLists(List<ListsEntity> lists) {
            this.lists = lists;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public void setMeter_condition_name(String meter_condition_name) {
            this.meter_condition_name = meter_condition_name;
        }

        public void setMeter_name(String meter_name) {
            this.meter_name = meter_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setPrepayment(int prepayment) {
            this.prepayment = prepayment;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * One record of an item, with five parallel groups of fields for total, flat_section,
         * peak_period, peak_segment and valley_section. Each group has num, pic, money and num_see
         * members, with amount fields for the four parts and use_amount beside them. The class
         * never computes any of them from another, so keeping totals consistent with the parts is
         * up to whoever calls the setters.
         */
        public static class ListsEntity {

            /**
             * id, meter_id and user_id are plain Strings with no check, so empty, null or
             * duplicate ids are accepted as given.
             */
            private String id;
            private String meter_id;
            private String user_id;
            /**
             * Readings are doubles, which hold about 15 to 16 significant digits, so a value such
             * as 16777217, which float would round to 16777216, is kept exactly here; fractions
             * such as 0.1 are still approximations.
             */
            private double total_num;
            /**
             * Each _pic field is a String kept beside its reading and is null until set; the class
             * does not load or check it.
             */
            private String total_pic;
            private double flat_section_num;
            private String flat_section_pic;
            private double peak_period_num;
            private String peak_period_pic;
            private double peak_segment_num;
            private String peak_segment_pic;
            private double valley_section_num;
            private String valley_section_pic;
            private String create_time;
            private String del_state;
            /**
             * is_first and del_state are kept as text rather than Boolean, so any string,
             * including null, is stored and the caller decides how to interpret it.
             */
            private String is_first;
            private String name;
            /**
             * Unlike the float weather fields of the day record, wind_force, humidity and
             * temperature are Strings here. Moving values between the two classes needs parsing
             * one way and formatting the other, and a non-numeric string makes Float.parseFloat
             * throw NumberFormatException.
             */
            private String wind_force;
            private String humidity;
            private String temperature;
            /**
             * use_amount and the four section amounts start at 0.0 like every double here, so an
             * unset amount and a real zero look the same.
             */
            private double use_amount;
            private double flat_section_amount;
            private double peak_period_amount;
            private double peak_segment_amount;
            private double valley_section_amount;
            /**
             * price_type is a Boolean wrapper, so it can be null as well as true or false;
             * assigning getPrice_type() to a boolean unboxes it and throws NullPointerException
             * when it was never set.
             */
            private Boolean price_type;
            private String user_sign_pic;
            private String energy_unit;
            /**
             * The money fields follow the same five-part layout as the num fields; nothing here
             * multiplies amounts by prices, so they hold only what setters put in.
             */
            private double total_money;
            private double flat_section_money;
            private double peak_period_money;
            private double peak_segment_money;
            private double valley_section_money;
            /**
             * remaining_energy and remaining_money are set to 0.0 explicitly, which matches the
             * default for double, so a fresh record reports 0.0 for both before any setter runs.
             */
            private double remaining_energy = 0.0;
            private double remaining_money = 0.0;

            /**
             * isExpand and isPrepayment are Boolean wrappers reached through getExpand/setExpand
             * and getPrepayment/setPrepayment. Under JavaBeans naming their property names are
             * therefore expand and prepayment rather than the field names, and both start null.
             */
            private Boolean isExpand;
            private Boolean isPrepayment;
            /**
             * The five _see fields sit beside the matching num fields but are independent doubles:
             * setting total_num does not change total_num_see, and each starts at 0.0.
             */
            private double total_num_see;
            private double flat_section_num_see;
            private double peak_period_num_see;
            private double peak_segment_num_see;
            private double valley_section_num_see;

            public String getCreate_time() {
                return create_time;
            }

            public String getDel_state() {
                return del_state;
            }

            public String getEnergy_unit() {
                return energy_unit;
            }

            /**
             * Returns the wrapper directly, so if (record.getExpand()) throws NullPointerException
             * until setExpand has been called with a non-null value, whereas
             * Boolean.TRUE.equals(record.getExpand()) treats null as false.
             */
            public Boolean getExpand() {
                return isExpand;
            }

            public double getFlat_section_amount() {
                return flat_section_amount;
            }

            public double getFlat_section_money() {
                return flat_section_money;
            }

            public double getFlat_section_num() {
                return flat_section_num;
            }

            public double getFlat_section_num_see() {
                return flat_section_num_see;
            }

            public String getFlat_section_pic() {
                return flat_section_pic;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getId() {
                return id;
            }

            public String getIs_first() {
                return is_first;
            }

            public String getMeter_id() {
                return meter_id;
            }

            public String getName() {
                return name;
            }

            public double getPeak_period_amount() {
                return peak_period_amount;
            }

            public double getPeak_period_money() {
                return peak_period_money;
            }

            public double getPeak_period_num() {
                return peak_period_num;
            }

            public double getPeak_period_num_see() {
                return peak_period_num_see;
            }

            public String getPeak_period_pic() {
                return peak_period_pic;
            }

            public double getPeak_segment_amount() {
                return peak_segment_amount;
            }

            public double getPeak_segment_money() {
                return peak_segment_money;
            }

            public double getPeak_segment_num() {
                return peak_segment_num;
            }

            public double getPeak_segment_num_see() {
                return peak_segment_num_see;
            }

            public String getPeak_segment_pic() {
                return peak_segment_pic;
            }

            /**
             * Returns Boolean here, while the item's getPrepayment returns int, so a caller
             * reading both must handle null on this one and 0 on the other.
             */
            public Boolean getPrepayment() {
                return isPrepayment;
            }

            public Boolean getPrice_type() {
                return price_type;
            }

            public double getRemaining_energy() {
                return remaining_energy;
            }

            public double getRemaining_money() {
                return remaining_money;
            }

            public String getTemperature() {
                return temperature;
            }

            public double getTotal_money() {
                return total_money;
            }

            public double getTotal_num() {
                return total_num;
            }

            public double getTotal_num_see() {
                return total_num_see;
            }

            public String getTotal_pic() {
                return total_pic;
            }

            public double getUse_amount() {
                return use_amount;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_sign_pic() {
                return user_sign_pic;
            }

            public double getValley_section_amount() {
                return valley_section_amount;
            }

            public double getValley_section_money() {
                return valley_section_money;
            }

            public double getValley_section_num() {
                return valley_section_num;
            }

            public double getValley_section_num_see() {
                return valley_section_num_see;
            }

            public String getValley_section_pic() {
                return valley_section_pic;
            }

            public String getWind_force() {
                return wind_force;
            }


            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDel_state(String del_state) {
                this.del_state = del_state;
            }

            public void setEnergy_unit(String energy_unit) {
                this.energy_unit = energy_unit;
            }

            /**
             * Stores the argument as given, so passing null returns the flag to its unset state.
             */
            public void setExpand(Boolean expand) {
                isExpand = expand;
            }

            public void setFlat_section_amount(double flat_section_amount) {
                this.flat_section_amount = flat_section_amount;
            }

            public void setFlat_section_money(double flat_section_money) {
                this.flat_section_money = flat_section_money;
            }

            public void setFlat_section_num(double flat_section_num) {
                this.flat_section_num = flat_section_num;
            }

            public void setFlat_section_num_see(double flat_section_num_see) {
                this.flat_section_num_see = flat_section_num_see;
            }

            public void setFlat_section_pic(String flat_section_pic) {
                this.flat_section_pic = flat_section_pic;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_first(String is_first) {
                this.is_first = is_first;
            }

            public void setMeter_id(String meter_id) {
                this.meter_id = meter_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeak_period_amount(double peak_period_amount) {
                this.peak_period_amount = peak_period_amount;
            }

            public void setPeak_period_money(double peak_period_money) {
                this.peak_period_money = peak_period_money;
            }

            public void setPeak_period_num(double peak_period_num) {
                this.peak_period_num = peak_period_num;
            }

            public void setPeak_period_num_see(double peak_period_num_see) {
                this.peak_period_num_see = peak_period_num_see;
            }

            public void setPeak_period_pic(String peak_period_pic) {
                this.peak_period_pic = peak_period_pic;
            }

            public void setPeak_segment_amount(double peak_segment_amount) {
                this.peak_segment_amount = peak_segment_amount;
            }

            public void setPeak_segment_money(double peak_segment_money) {
                this.peak_segment_money = peak_segment_money;
            }

            public void setPeak_segment_num(double peak_segment_num) {
                this.peak_segment_num = peak_segment_num;
            }

            public void setPeak_segment_num_see(double peak_segment_num_see) {
                this.peak_segment_num_see = peak_segment_num_see;
            }

            public void setPeak_segment_pic(String peak_segment_pic) {
                this.peak_segment_pic = peak_segment_pic;
            }

            public void setPrepayment(Boolean prepayment) {
                isPrepayment = prepayment;
            }

            /**
             * Accepts null, which leaves price_type unset again, with the same unboxing risk as on
             * the field.
             */
            public void setPrice_type(Boolean price_type) {
                this.price_type = price_type;
            }

            /**
             * No lower bound is kept, so negative remaining values are stored as given.
             */
            public void setRemaining_energy(double remaining_energy) {
                this.remaining_energy = remaining_energy;
            }

            public void setRemaining_money(double remaining_money) {
                this.remaining_money = remaining_money;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public void setTotal_num(double total_num) {
                this.total_num = total_num;
            }

            /**
             * Only this field changes; total_num keeps its previous value.
             */
            public void setTotal_num_see(double total_num_see) {
                this.total_num_see = total_num_see;
            }

            public void setTotal_pic(String total_pic) {
                this.total_pic = total_pic;
            }

            public void setUse_amount(double use_amount) {
                this.use_amount = use_amount;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_sign_pic(String user_sign_pic) {
                this.user_sign_pic = user_sign_pic;
            }

            public void setValley_section_amount(double valley_section_amount) {
                this.valley_section_amount = valley_section_amount;
            }

            public void setValley_section_money(double valley_section_money) {
                this.valley_section_money = valley_section_money;
            }

            public void setValley_section_num(double valley_section_num) {
                this.valley_section_num = valley_section_num;
            }

            public void setValley_section_num_see(double valley_section_num_see) {
                this.valley_section_num_see = valley_section_num_see;
            }

            public void setValley_section_pic(String valley_section_pic) {
                this.valley_section_pic = valley_section_pic;
            }

            /**
             * Takes a String, so a float from the day record must be formatted first; for example
             * String.valueOf(3.5f) gives 3.5.
             */
            public void setWind_force(String wind_force) {
                this.wind_force = wind_force;
            }
        }
    }
}
