/*
 * Stores a paged response whose entries each hold text attributes and, by reference, at most one
 * CalcEntity with a total and four section values as floats. The outer object keeps its paging
 * fields as Strings and its count as a float; each DataEntity keeps nearly every attribute as a
 * String. No method computes anything: totals and section values are stored as given and read back
 * unchanged.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyCalculateEntity {


    private String page;

    private String pages;

    private String total_number;

    /**
     * Declared float, unlike the int number of the sibling entities; a float holds every whole
     * number exactly only up to 16,777,216, so 16,777,217 would be stored as 16,777,216.
     */
    private float number;

    private String returncode;

    /**
     * setData stores the given list itself and getData hands back the same object; there is no
     * copy, so a caller that edits the returned list edits this entity.
     */
    private List<DataEntity> data;


    public String getPage() {
        return page;
    }

    public String getPages() {
        return pages;
    }

    public String getTotal_number() {
        return total_number;
    }

    public float getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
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

    public void setNumber(float number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * DataEntity keeps Object's identity equals and hashCode, so two instances with identical
     * fields are still distinct under equals and in a HashSet.
     */
    public static class DataEntity {


        private String desc;

        /**
         * The field is energy_type but its accessors are getType and setType, so code using
         * JavaBeans property names sees type while code reading fields directly sees energy_type;
         * renaming either side breaks one of the two views.
         */
        private String energy_type;

        private String id;

        private String code_number;

        private String meter_name;

        /**
         * rate is a String here but an int in EnergyDetailEntity.DataEntity, so moving a value
         * between the two classes needs an explicit parse or format.
         */
        private String rate;

        /**
         * Null until setCalc runs, so getCalc callers must check before reading any total or
         * section value.
         */
        private CalcEntity calc;

        private String check_price_type;

        /**
         * check_type and check_type_name, like measurement_path and measurement_path_name, are
         * separate fields with separate setters; setting one never updates its partner.
         */
        private String check_type;

        private String device_id;

        private String meter_condition;

        private String unit;

        private String measurement_path;

        private String state_name;

        private String pricing_scheme_id;

        private String place_name;

        /**
         * is_collect is a String rather than a boolean, so any true/false test depends on the
         * caller comparing against a specific text value.
         */
        private String is_collect;

        private String measurement_path_name;

        private String check_type_name;

        private String server_area;


        public String getDesc() {
            return desc;
        }

        public String getType() {
            return energy_type;
        }

        public String getId() {
            return id;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getMeter_name() {
            return meter_name;
        }

        public String getRate() {
            return rate;
        }

        public CalcEntity getCalc() {
            return calc;
        }

        public String getCheck_price_type() {
            return check_price_type;
        }

        public String getCheck_type() {
            return check_type;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public String getUnit() {
            return unit;
        }

        public String getMeasurement_path() {
            return measurement_path;
        }

        public String getState_name() {
            return state_name;
        }

        public String getPricing_scheme_id() {
            return pricing_scheme_id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getMeasurement_path_name() {
            return measurement_path_name;
        }

        public String getCheck_type_name() {
            return check_type_name;
        }

        public String getServer_area() {
            return server_area;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public void setMeter_name(String meter_name) {
            this.meter_name = meter_name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setCalc(CalcEntity calc) {
            this.calc = calc;
        }

        public void setCheck_price_type(String check_price_type) {
            this.check_price_type = check_price_type;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setMeasurement_path(String measurement_path) {
            this.measurement_path = measurement_path;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setPricing_scheme_id(String pricing_scheme_id) {
            this.pricing_scheme_id = pricing_scheme_id;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public void setMeasurement_path_name(String measurement_path_name) {
            this.measurement_path_name = measurement_path_name;
        }

        public void setCheck_type_name(String check_type_name) {
            this.check_type_name = check_type_name;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        /**
         * Five float values with no link between them: total_num is neither computed from nor
         * checked against the four section values, and a CalcEntity built without setter calls
         * reports 0.0 for each.
         */
        public static class CalcEntity {

            private float peak_period_num;

            /**
             * A float keeps about seven significant digits, so a value of 1234567.8 is stored as
             * 1234567.75; a sum of section values can therefore differ from total_num in the last
             * digits even when the inputs agreed.
             */
            private float total_num;

            private float flat_section_num;

            private float valley_section_num;

            private float peak_segment_num;

            public float getPeak_period_num() {
                return peak_period_num;
            }

            public float getTotal_num() {
                return total_num;
            }

            public float getFlat_section_num() {
                return flat_section_num;
            }

            public float getValley_section_num() {
                return valley_section_num;
            }

            public float getPeak_segment_num() {
                return peak_segment_num;
            }

            public void setPeak_period_num(float peak_period_num) {
                this.peak_period_num = peak_period_num;
            }

            public void setTotal_num(float total_num) {
                this.total_num = total_num;
            }

            public void setFlat_section_num(float flat_section_num) {
                this.flat_section_num = flat_section_num;
            }

            public void setValley_section_num(float valley_section_num) {
                this.valley_section_num = valley_section_num;
            }

            public void setPeak_segment_num(float peak_segment_num) {
                this.peak_segment_num = peak_segment_num;
            }
        }
    }
}
