/*
 * Holds a paged response whose entries each describe one record in detail and may point to a
 * LastEntity of double and String figures. The outer wrapper keeps String paging fields, an int
 * count and a String return code; DataEntity adds thirty-two fields of text, ints and that one
 * LastEntity link. DataEntity and LastEntity implement Serializable while the wrapper does not, so
 * single entries can be written with Java serialization but the wrapper cannot. None of the
 * classes computes or validates anything.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper does not implement Serializable, so passing it to ObjectOutputStream.writeObject
 * throws NotSerializableException even though its entries are serializable.
 */
public class EnergyDetailEntity {


    /**
     * returncode is text here but an int in DeviceTypeEntity, so code shared between the two needs
     * a conversion.
     */
    private String returncode;

    private String page;

    private String pages;

    /**
     * total_number is a String while number is an int; parsing a null or non-numeric total_number
     * with Integer.parseInt throws NumberFormatException.
     */
    private String total_number;

    private int number;

    /**
     * Stays null until setData; the setter keeps the caller's list object, so later edits to that
     * list appear here.
     */
    private List<DataEntity> data;


    public String getReturncode() {
        return returncode;
    }

    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getTotal_number() {
        return total_number;
    }

    public int getNumber() {
        return number;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Serializable with no serialVersionUID, so Java derives one from the class shape; adding,
     * removing or retyping a field changes it, and bytes written earlier then fail to read back
     * with InvalidClassException. Every field type here (String, int, LastEntity) is serializable,
     * which lets a whole entry be written.
     */
    public static class DataEntity implements Serializable {


        /**
         * DataEntity keeps Object's equals and hashCode, so two entries with the same id are still
         * different objects to equals and to hash-based collections.
         */
        private String state_name;

        private String place_name;

        private String device_name;

        private String check_price_type;

        private String energy_price_type_name;

        private String check_type;

        private String energy_price_code;

        /**
         * disable_time and create_time are raw text with no parsing; comparing them as Strings
         * orders by characters, which matches time order only when every value uses the same
         * fixed-width format.
         */
        private String disable_time;

        private String meter_condition;

        private String unit;

        private String code_number;

        private String create_time;

        private String is_collect;

        /**
         * Null until setLast; LastEntity must stay Serializable, because writing a DataEntity
         * whose non-null last is not serializable throws NotSerializableException.
         */
        private LastEntity last;

        private String desc;

        private String energy_type;

        private String id;

        private String server_area;

        /**
         * daily_energy_budget is text; arithmetic needs a parse such as Double.parseDouble, which
         * throws NumberFormatException on non-numeric input and NullPointerException on null.
         */
        private String daily_energy_budget;

        private String del_state;

        private String check_type_name;

        /**
         * energy_price_id, energy_price_code, energy_price_name, energy_price_type and
         * energy_price_type_name are five separate fields with separate setters; nothing keeps
         * them describing the same entry.
         */
        private String energy_price_id;

        private String energy_price_name;

        private String device_id;

        /**
         * An int, so it reads 0 whenever it is never set; any flag meaning is left to the caller.
         */
        private int is_peak_segment;

        private String energy_price_type;

        /**
         * An int here, so setRate takes whole numbers only and a value with a fraction cannot be
         * kept; an unset rate reads 0.
         */
        private int rate;

        /**
         * energy_label_ids and energy_label_names are each one String; the class neither splits
         * them nor checks that ids and names line up.
         */
        private String energy_label_ids;

        /**
         * Reads 0 when never set, so an unset value and an explicit 0 look the same.
         */
        private int prepayment;

        /**
         * Set on its own and never derived from meter_condition.
         */
        private String meter_condition_name;

        private String meter_name;

        private String energy_label_names;


        public String getState_name() {
            return state_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getCheck_price_type() {
            return check_price_type;
        }

        public String getEnergy_price_type_name() {
            return energy_price_type_name;
        }

        public String getCheck_type() {
            return check_type;
        }

        public String getEnergy_price_code() {
            return energy_price_code;
        }

        public String getDisable_time() {
            return disable_time;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public String getUnit() {
            return unit;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public LastEntity getLast() {
            return last;
        }

        public String getDesc() {
            return desc;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public String getId() {
            return id;
        }

        public String getServer_area() {
            return server_area;
        }

        public String getDaily_energy_budget() {
            return daily_energy_budget;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getCheck_type_name() {
            return check_type_name;
        }

        public String getEnergy_price_id() {
            return energy_price_id;
        }

        public String getEnergy_price_name() {
            return energy_price_name;
        }

        public String getDevice_id() {
            return device_id;
        }

        public int getIs_peak_segment() {
            return is_peak_segment;
        }

        public String getEnergy_price_type() {
            return energy_price_type;
        }

        public int getRate() {
            return rate;
        }

        public String getEnergy_label_ids() {
            return energy_label_ids;
        }

        public int getPrepayment() {
            return prepayment;
        }

        public String getMeter_condition_name() {
            return meter_condition_name;
        }

        public String getMeter_name() {
            return meter_name;
        }

        public String getEnergy_label_names() {
            return energy_label_names;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setCheck_price_type(String check_price_type) {
            this.check_price_type = check_price_type;
        }

        public void setEnergy_price_type_name(String energy_price_type_name) {
            this.energy_price_type_name = energy_price_type_name;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        public void setEnergy_price_code(String energy_price_code) {
            this.energy_price_code = energy_price_code;
        }

        public void setDisable_time(String disable_time) {
            this.disable_time = disable_time;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * Stores the given LastEntity itself, so later changes to that object through another
         * reference show through getLast.
         */
        public void setLast(LastEntity last) {
            this.last = last;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        public void setDaily_energy_budget(String daily_energy_budget) {
            this.daily_energy_budget = daily_energy_budget;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setCheck_type_name(String check_type_name) {
            this.check_type_name = check_type_name;
        }

        public void setEnergy_price_id(String energy_price_id) {
            this.energy_price_id = energy_price_id;
        }

        public void setEnergy_price_name(String energy_price_name) {
            this.energy_price_name = energy_price_name;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setIs_peak_segment(int is_peak_segment) {
            this.is_peak_segment = is_peak_segment;
        }

        public void setEnergy_price_type(String energy_price_type) {
            this.energy_price_type = energy_price_type;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setEnergy_label_ids(String energy_label_ids) {
            this.energy_label_ids = energy_label_ids;
        }

        public void setPrepayment(int prepayment) {
            this.prepayment = prepayment;
        }

        public void setMeter_condition_name(String meter_condition_name) {
            this.meter_condition_name = meter_condition_name;
        }

        public void setMeter_name(String meter_name) {
            this.meter_name = meter_name;
        }

        public void setEnergy_label_names(String energy_label_names) {
            this.energy_label_names = energy_label_names;
        }

        /**
         * Serializable because a DataEntity holding it is written together with it; it also
         * declares no serialVersionUID, so changing its fields breaks reading bytes written before
         * the change.
         */
        public static class LastEntity implements Serializable{

            /**
             * The _see and _amount figures are doubles that default to 0.0, so a value that was
             * never set looks the same as a real zero.
             */
            private double total_num_see;

            private double peak_period_num_see;

            /**
             * use_amount and the four per-section amounts are stored apart; no method sums the
             * sections or checks them against use_amount.
             */
            private double use_amount;

            private double flat_section_amount;

            private double flat_section_num_see;

            private double valley_section_amount;

            private double valley_section_num_see;

            private double peak_segment_amount;

            private double peak_segment_num_see;

            private double peak_period_amount;

            /**
             * A separate create_time from the enclosing DataEntity's; setting one leaves the other
             * untouched.
             */
            private String create_time;

            private String peak_segment_pic;

            /**
             * total_num and the four section _num fields are Strings while their _see partners are
             * doubles; nothing converts one into the other, so total_num can hold "12.5" while
             * getTotal_num_see still returns 0.0.
             */
            private String total_num;

            private String flat_section_num;

            private String valley_section_num;

            private String peak_segment_num;

            private String peak_period_num;


            /**
             * Accessors are in alphabetical order while fields are not; member order in Java has
             * no effect on behaviour.
             */
            public String getCreate_time() {
                return create_time;
            }

            public double getFlat_section_amount() {
                return flat_section_amount;
            }

            public String getFlat_section_num() {
                return flat_section_num;
            }

            public double getFlat_section_num_see() {
                return flat_section_num_see;
            }

            public double getPeak_period_amount() {
                return peak_period_amount;
            }

            public String getPeak_period_num() {
                return peak_period_num;
            }

            public double getPeak_period_num_see() {
                return peak_period_num_see;
            }

            public double getPeak_segment_amount() {
                return peak_segment_amount;
            }

            public String getPeak_segment_num() {
                return peak_segment_num;
            }

            public double getPeak_segment_num_see() {
                return peak_segment_num_see;
            }

            public String getPeak_segment_pic() {
                return peak_segment_pic;
            }

            public String getTotal_num() {
                return total_num;
            }

            public double getTotal_num_see() {
                return total_num_see;
            }

            public double getUse_amount() {
                return use_amount;
            }

            public double getValley_section_amount() {
                return valley_section_amount;
            }

            public String getValley_section_num() {
                return valley_section_num;
            }

            public double getValley_section_num_see() {
                return valley_section_num_see;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setFlat_section_amount(double flat_section_amount) {
                this.flat_section_amount = flat_section_amount;
            }

            public void setFlat_section_num(String flat_section_num) {
                this.flat_section_num = flat_section_num;
            }

            public void setFlat_section_num_see(double flat_section_num_see) {
                this.flat_section_num_see = flat_section_num_see;
            }

            public void setPeak_period_amount(double peak_period_amount) {
                this.peak_period_amount = peak_period_amount;
            }

            public void setPeak_period_num(String peak_period_num) {
                this.peak_period_num = peak_period_num;
            }

            public void setPeak_period_num_see(double peak_period_num_see) {
                this.peak_period_num_see = peak_period_num_see;
            }

            public void setPeak_segment_amount(double peak_segment_amount) {
                this.peak_segment_amount = peak_segment_amount;
            }

            public void setPeak_segment_num(String peak_segment_num) {
                this.peak_segment_num = peak_segment_num;
            }

            public void setPeak_segment_num_see(double peak_segment_num_see) {
                this.peak_segment_num_see = peak_segment_num_see;
            }

            public void setPeak_segment_pic(String peak_segment_pic) {
                this.peak_segment_pic = peak_segment_pic;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public void setTotal_num_see(double total_num_see) {
                this.total_num_see = total_num_see;
            }

            public void setUse_amount(double use_amount) {
                this.use_amount = use_amount;
            }

            public void setValley_section_amount(double valley_section_amount) {
                this.valley_section_amount = valley_section_amount;
            }

            public void setValley_section_num(String valley_section_num) {
                this.valley_section_num = valley_section_num;
            }

            public void setValley_section_num_see(double valley_section_num_see) {
                this.valley_section_num_see = valley_section_num_see;
            }
        }
    }
}
