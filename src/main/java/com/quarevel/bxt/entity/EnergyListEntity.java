/*
 * Holds a paged list of records: a returncode, the same paging fields as the other list holders in
 * this package, and a list of DataEntity rows. Each row has device, measurement path, check type,
 * place, meter and pricing details, all as strings, plus a Boolean checked flag. Every accessor
 * just reads or writes one field, and the data list is kept by reference. The one accessor pair
 * whose name differs from its field is getType/setType, which reads and writes energy_type.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class EnergyListEntity {

    private String returncode;
    /**
     * total_number, pages and page are strings while number is an int that reads 0 when unset, so
     * totals and page counts must be parsed before any comparison with number.
     */
    private String total_number;
    private int number;
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Shares its simple name with nested DataEntity classes elsewhere in this package, so
     * references from outside must qualify it as EnergyListEntity.DataEntity.
     */
    public static class DataEntity {

        private String id;
        private String device_id;
        /**
         * measurement_path and measurement_path_name are stored independently; nothing here checks
         * that they describe the same path.
         */
        private String measurement_path;
        private String check_type;
        private String place_name;
        private String meter_condition;
        private String measurement_last_name;
        private String meter_name;
        private String energy_type;
        private String check_type_name;
        private String measurement_path_name;
        private String check_price_type;
        private String pricing_scheme_id;
        private String price_type_id;
        private String price_type_name;
        private String code_number;
        /**
         * is_collect is a String, not a boolean, so callers must compare its text rather than test
         * it directly.
         */
        private String is_collect;
        /**
         * Boxed Boolean initialised to false. After setChecked(null), getChecked returns null, and
         * unboxing that in an if or with ! throws NullPointerException.
         */
        private Boolean isChecked = false;

        public String getCheck_price_type() {
            return check_price_type;
        }

        public String getCheck_type() {
            return check_type;
        }

        public String getCheck_type_name() {
            return check_type_name;
        }

        /**
         * Returns the boxed value, so where null is possible compare with Boolean.TRUE.equals(...)
         * instead of unboxing.
         */
        public Boolean getChecked() {
            return isChecked;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getId() {
            return id;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getMeasurement_last_name() {
            return measurement_last_name;
        }

        public String getMeasurement_path() {
            return measurement_path;
        }

        public String getMeasurement_path_name() {
            return measurement_path_name;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public String getMeter_name() {
            return meter_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getPrice_type_id() {
            return price_type_id;
        }

        public String getPrice_type_name() {
            return price_type_name;
        }

        public String getPricing_scheme_id() {
            return pricing_scheme_id;
        }

        /**
         * Reads energy_type. There is no getEnergy_type here, so code that wants the energy type
         * of a row must call getType.
         */
        public String getType() {
            return energy_type;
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

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public void setMeasurement_last_name(String measurement_last_name) {
            this.measurement_last_name = measurement_last_name;
        }

        public void setMeasurement_path(String measurement_path) {
            this.measurement_path = measurement_path;
        }

        public void setMeasurement_path_name(String measurement_path_name) {
            this.measurement_path_name = measurement_path_name;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public void setMeter_name(String meter_name) {
            this.meter_name = meter_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setPrice_type_id(String price_type_id) {
            this.price_type_id = price_type_id;
        }

        public void setPrice_type_name(String price_type_name) {
            this.price_type_name = price_type_name;
        }

        public void setPricing_scheme_id(String pricing_scheme_id) {
            this.pricing_scheme_id = pricing_scheme_id;
        }

        /**
         * Writes energy_type. The accessor name type differs from the field name, which matters to
         * any tool that maps by field name rather than by accessor.
         */
        public void setType(String type) {
            this.energy_type = type;
        }
    }
}
