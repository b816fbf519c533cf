/*
 * Holds one page of daily readings as a tree of plain mutable objects. The outer object carries
 * the paging counters and a list of DataEntityX items. Each item carries descriptive text fields
 * plus a list of ListsEntity entries, and each entry pairs an int day with a DataEntity of float
 * amounts. No method computes anything: every getter returns the field as last set, and every
 * setter overwrites it without checks, so null and any string are accepted. Callers fill the tree
 * and read it back through the getters in any order.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 日 抄表记录
 */
public class EnergyRecordDayEntity {

    /**
     * page, pages and total_number are kept as text, so a caller that needs to compare or add them
     * must parse them first; until a setter runs they are null.
     */
    private String page;
    /**
     * The list reference is stored and returned as is, so changes made to the list after setData,
     * or to the list returned by getData, show up in this object; it is null until set, not empty.
     */
    private List<DataEntityX> data;
    private String total_number;
    private String returncode;
    private String pages;
    /**
     * Unlike the other paging fields, this count is a primitive int, so it reads 0 when never set
     * and can't be null; nothing here ties it to the size of data.
     */
    private int number;

    public List<DataEntityX> getData() {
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

    public void setData(List<DataEntityX> data) {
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
     * Static nested, so it can be created with new EnergyRecordDayEntity.DataEntityX() without an
     * outer instance; it is one item of data, holding descriptive text fields and its per-day
     * entries in lists.
     */
    public static class DataEntityX {

        /**
         * All descriptive fields, including ids, times and the budget, are Strings with no format
         * check, so numeric or date values must be parsed by the caller; each starts as null.
         */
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
         * The data reference rule applies here too: the list passed to setLists is kept, not
         * copied, and getLists returns null if it was never set.
         */
        private List<ListsEntity> lists;
        private String energy_label_ids;
        private String desc;
        /**
         * rate and prepayment are the only primitive fields of this class, so they read 0 when
         * absent instead of null, which makes an unset value indistinguishable from a real 0.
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
         * One day's entry, pairing the day number with a DataEntity holding that day's amounts; an
         * item holds these in its lists field, one per entry the caller adds.
         */
        public static class ListsEntity {

            /**
             * day is an int with no range check, so 0 (the default), negative values or values
             * above 31 are all stored as given.
             */
            private int day;
            /**
             * Null until setData runs, so code reading getData().getUse_amount() must check for
             * null first or it throws NullPointerException.
             */
            private DataEntity data;

            public DataEntity getData() {
                return data;
            }

            public int getDay() {
                return day;
            }

            public void setData(DataEntity data) {
                this.data = data;
            }

            public void setDay(int day) {
                this.day = day;
            }

            /**
             * Holds eight float readings for one day. Floats keep about seven significant digits,
             * so 16777217 (2^24 + 1) is stored as 16777216 and 0.1 is stored as an approximation,
             * which matters if amounts are summed or compared for equality.
             */
            public static class DataEntity {

                /**
                 * The four section amounts sit beside use_amount as independent fields; the class
                 * never checks that they add up to use_amount.
                 */
                private float valley_section_amount;
                private float peak_segment_amount;
                private float use_amount;
                private float peak_period_amount;
                private float flat_section_amount;
                /**
                 * Temperature, humidity and wind force share the float type and its 0.0f default,
                 * so a missing reading and a reading of zero look the same here.
                 */
                private float temperature;
                private float humidity;
                private float wind_force;

                public float getFlat_section_amount() {
                    return flat_section_amount;
                }

                public float getHumidity() {
                    return humidity;
                }

                public float getPeak_period_amount() {
                    return peak_period_amount;
                }

                public float getPeak_segment_amount() {
                    return peak_segment_amount;
                }

                public float getTemperature() {
                    return temperature;
                }

                public float getUse_amount() {
                    return use_amount;
                }

                public float getValley_section_amount() {
                    return valley_section_amount;
                }

                public float getWind_force() {
                    return wind_force;
                }

                public void setFlat_section_amount(float flat_section_amount) {
                    this.flat_section_amount = flat_section_amount;
                }

                public void setHumidity(float humidity) {
                    this.humidity = humidity;
                }

                public void setPeak_period_amount(float peak_period_amount) {
                    this.peak_period_amount = peak_period_amount;
                }

                public void setPeak_segment_amount(float peak_segment_amount) {
                    this.peak_segment_amount = peak_segment_amount;
                }

                public void setTemperature(float temperature) {
                    this.temperature = temperature;
                }

                /**
                 * Accepts a float, so a caller holding a double must narrow it with a cast before
                 * calling, dropping digits beyond float precision.
                 */
                public void setUse_amount(float use_amount) {
                    this.use_amount = use_amount;
                }

                public void setValley_section_amount(float valley_section_amount) {
                    this.valley_section_amount = valley_section_amount;
                }

                public void setWind_force(float wind_force) {
                    this.wind_force = wind_force;
                }
            }
        }
    }
}
