/*
 * Holds a paged, three-level result of month-by-month energy records. The outer object carries a
 * return code and paging values. Each DataEntityX row carries identifiers, names and state text
 * for one entry. Each row's lists pairs an int month with a DataEntity of float amounts and
 * readings. Every getter returns the stored field and every setter overwrites it, so all parsing,
 * validation and null handling fall to callers. Most values, paging counts and ids included, are
 * Strings; only number, month and the innermost readings are numeric.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Code outside this class must reach the innermost amounts through the full nested path
 * EnergyRecordMonthEntity.DataEntityX.ListsEntity.DataEntity.
 */
public class EnergyRecordMonthEntity {

    /**
     * Kept as raw text and never interpreted here, so callers compare it as a String.
     */
    private String returncode;
    /**
     * page and pages are Strings, so callers need Integer.parseInt before doing arithmetic; for
     * example "3" gives 3, while null or "" makes parseInt throw NumberFormatException.
     */
    private String page;
    private String pages;
    /**
     * The only int among the paging values; it reads 0 until setNumber is called, so an unset
     * value looks the same as a real 0.
     */
    private int number;
    /**
     * Unlike number this count is a String and needs parsing before any comparison with it.
     */
    private String total_number;
    /**
     * Stays null until setData is called, so loops over getData() must check for null first.
     */
    private List<DataEntityX> data;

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

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also show up in
     * this object.
     */
    public List<DataEntityX> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference without copying it; later edits to that list change this
     * object too.
     */
    public void setData(List<DataEntityX> data) {
        this.data = data;
    }

    /**
     * One record row: nearly every field is free text, and the monthly figures live only in lists.
     */
    public static class DataEntityX {

        private String device_id;
        private String device_name;
        private String energy_price_id;
        private String energy_price_code;
        private String energy_price_name;
        private String energy_price_type;
        private String energy_price_type_name;
        /**
         * Kept as an unparsed String; no date handling happens anywhere in this class.
         */
        private String create_time;
        /**
         * Numeric-looking values such as rate and daily_energy_budget are Strings and must be
         * parsed before use.
         */
        private String rate;
        private String unit;
        private String meter_condition;
        private String meter_condition_name;
        private String place_name;
        /**
         * is_collect and del_state are Strings rather than booleans, so callers test them by text
         * comparison.
         */
        private String is_collect;
        private String state_name;
        private String meter_name;
        private String del_state;
        private String energy_type;
        private String id;
        private String server_area;
        private String prepayment;
        private String check_price_type;
        private String check_type;
        private String check_type_name;
        private String daily_energy_budget;
        /**
         * The id list and the name list are two separate Strings; nothing here keeps them matched
         * in count or order.
         */
        private String energy_label_ids;
        private String energy_label_names;
        private String code_number;
        private String disable_time;
        private String desc;
        /**
         * Null until setLists is called; each element supplies one month's figures for this row.
         */
        private List<ListsEntity> lists;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getEnergy_price_id() {
            return energy_price_id;
        }

        public void setEnergy_price_id(String energy_price_id) {
            this.energy_price_id = energy_price_id;
        }

        public String getEnergy_price_code() {
            return energy_price_code;
        }

        public void setEnergy_price_code(String energy_price_code) {
            this.energy_price_code = energy_price_code;
        }

        public String getEnergy_price_name() {
            return energy_price_name;
        }

        public void setEnergy_price_name(String energy_price_name) {
            this.energy_price_name = energy_price_name;
        }

        public String getEnergy_price_type() {
            return energy_price_type;
        }

        public void setEnergy_price_type(String energy_price_type) {
            this.energy_price_type = energy_price_type;
        }

        public String getEnergy_price_type_name() {
            return energy_price_type_name;
        }

        public void setEnergy_price_type_name(String energy_price_type_name) {
            this.energy_price_type_name = energy_price_type_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public String getMeter_condition_name() {
            return meter_condition_name;
        }

        public void setMeter_condition_name(String meter_condition_name) {
            this.meter_condition_name = meter_condition_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getMeter_name() {
            return meter_name;
        }

        public void setMeter_name(String meter_name) {
            this.meter_name = meter_name;
        }

        public String getDel_state() {
            return del_state;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServer_area() {
            return server_area;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        public String getPrepayment() {
            return prepayment;
        }

        public void setPrepayment(String prepayment) {
            this.prepayment = prepayment;
        }

        public String getCheck_price_type() {
            return check_price_type;
        }

        public void setCheck_price_type(String check_price_type) {
            this.check_price_type = check_price_type;
        }

        public String getCheck_type() {
            return check_type;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        public String getCheck_type_name() {
            return check_type_name;
        }

        public void setCheck_type_name(String check_type_name) {
            this.check_type_name = check_type_name;
        }

        public String getDaily_energy_budget() {
            return daily_energy_budget;
        }

        public void setDaily_energy_budget(String daily_energy_budget) {
            this.daily_energy_budget = daily_energy_budget;
        }

        public String getEnergy_label_ids() {
            return energy_label_ids;
        }

        public void setEnergy_label_ids(String energy_label_ids) {
            this.energy_label_ids = energy_label_ids;
        }

        public String getEnergy_label_names() {
            return energy_label_names;
        }

        public void setEnergy_label_names(String energy_label_names) {
            this.energy_label_names = energy_label_names;
        }

        public String getCode_number() {
            return code_number;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public String getDisable_time() {
            return disable_time;
        }

        public void setDisable_time(String disable_time) {
            this.disable_time = disable_time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the live list, so any caller can add or remove months from this row through it.
         */
        public List<ListsEntity> getLists() {
            return lists;
        }

        public void setLists(List<ListsEntity> lists) {
            this.lists = lists;
        }

        /**
         * Pairs a month number with that month's amounts.
         */
        public static class ListsEntity {

            /**
             * Null until setData is called, even when month has already been set.
             */
            private DataEntity data;
            /**
             * Defaults to 0 and has no range check, so setMonth(0) or setMonth(13) are both stored
             * unchanged.
             */
            private int month;

            public DataEntity getData() {
                return data;
            }

            public void setData(DataEntity data) {
                this.data = data;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            /**
             * Plain float readings; they are 0.0f until set, so a missing reading looks the same
             * as a zero one.
             */
            public static class DataEntity {

                /**
                 * Nothing ties use_amount to the section amounts; a use_amount of 10 with sections
                 * that add up to 9 is stored exactly as given.
                 */
                private float use_amount;
                private float flat_section_amount;
                private float peak_period_amount;
                private float peak_segment_amount;
                private float valley_section_amount;
                /**
                 * Humidity and temperature sit beside the energy amounts in the same month's
                 * entry.
                 */
                private float humidity;
                private float temperature;

                /**
                 * Float keeps only about seven significant digits, so a value such as 1234567.8
                 * comes back as 1234567.75.
                 */
                public float getUse_amount() {
                    return use_amount;
                }

                public void setUse_amount(float use_amount) {
                    this.use_amount = use_amount;
                }

                public float getFlat_section_amount() {
                    return flat_section_amount;
                }

                public void setFlat_section_amount(float flat_section_amount) {
                    this.flat_section_amount = flat_section_amount;
                }

                public float getPeak_period_amount() {
                    return peak_period_amount;
                }

                public void setPeak_period_amount(float peak_period_amount) {
                    this.peak_period_amount = peak_period_amount;
                }

                public float getPeak_segment_amount() {
                    return peak_segment_amount;
                }

                public void setPeak_segment_amount(float peak_segment_amount) {
                    this.peak_segment_amount = peak_segment_amount;
                }

                public float getValley_section_amount() {
                    return valley_section_amount;
                }

                public void setValley_section_amount(float valley_section_amount) {
                    this.valley_section_amount = valley_section_amount;
                }

                public float getHumidity() {
                    return humidity;
                }

                public void setHumidity(float humidity) {
                    this.humidity = humidity;
                }

                public float getTemperature() {
                    return temperature;
                }

                public void setTemperature(float temperature) {
                    this.temperature = temperature;
                }
            }
        }
    }
}
