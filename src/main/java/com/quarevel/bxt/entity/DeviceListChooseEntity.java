/*
 * Holds a device list result as plain mutable values: a top-level object with two counts, a return
 * code and a list of device records, each of which carries its own list of nested location
 * records. Nothing here validates, computes or copies; every setter stores the argument as given
 * and every getter hands back the stored value, so any list passed in or read out is shared with
 * the caller. Fields that were never set read as 0 for the int counts and null for everything
 * else, including both lists.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class DeviceListChooseEntity {
    /**
     * number and total_number are separate ints, and no link between them is enforced; both stay 0
     * until set, so a 0 cannot be told apart from a value that was never set.
     */
    private int number;
    /**
     * returncode is kept as a String and is never checked here, so any meaning given to it belongs
     * to callers.
     */
    private String returncode;
    private int total_number;

    /**
     * Null until setData is called, so callers iterating it should handle null as well as an empty
     * list.
     */
    private List<DataEntity> data;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getNumber() {
        return number;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getTotal_number() {
        return total_number;
    }

    /**
     * One device record. Every identifier, including id and the area, place, stores, factory and
     * type ids, is held as a String, and take_over_time is also a String with no parsing, so
     * comparisons and ordering on these values are textual.
     */
    public static class DataEntity {
        private String area_id;
        private String brand;
        private String code_number;
        private String factory_id;
        private String id;
        private String model_number;
        private String name;
        private String place_id;
        private String qrcode;
        private String server_area;// 使用区域
        private String state;
        private String stores_id; // 商铺id
        private String take_over_time;
        private String type_id; // 设备的分类id

        /**
         * Nested records for this device; stays null until setAds_name is called, and the list
         * given is stored by reference.
         */
        private List<AdsNameEntity> ads_name;

        public List<AdsNameEntity> getAds_name() {
            return ads_name;
        }

        public void setAds_name(List<AdsNameEntity> ads_name) {
            this.ads_name = ads_name;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCode_number() {
            return code_number;
        }

        public void setCode_number(String code_number) {
            this.code_number = code_number;
        }

        public String getFactory_id() {
            return factory_id;
        }

        public void setFactory_id(String factory_id) {
            this.factory_id = factory_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModel_number() {
            return model_number;
        }

        public void setModel_number(String model_number) {
            this.model_number = model_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getServer_area() {
            return server_area;
        }

        public void setServer_area(String server_area) {
            this.server_area = server_area;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStores_id() {
            return stores_id;
        }

        public void setStores_id(String stores_id) {
            this.stores_id = stores_id;
        }

        public String getTake_over_time() {
            return take_over_time;
        }

        public void setTake_over_time(String take_over_time) {
            this.take_over_time = take_over_time;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        /**
         * Each nested record pairs ids with names for an area, a place and a store. These ids are
         * not checked against the enclosing DataEntity's area_id, place_id or stores_id, so the
         * two sets may differ.
         */
        public static class AdsNameEntity {
            private String area_id;
            private String area_name;
            private String id;
            private String place_id;
            private String place_name;
            private String stores_id;
            private String stores_name;

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlace_id() {
                return place_id;
            }

            public void setPlace_id(String place_id) {
                this.place_id = place_id;
            }

            public String getPlace_name() {
                return place_name;
            }

            public void setPlace_name(String place_name) {
                this.place_name = place_name;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }
        }
    }
}
