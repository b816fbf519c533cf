/*
 * Holds a three-level tree. At the top sit meter fields, a returncode and a list of DataEntity.
 * Each DataEntity in turn holds two lists of its own: point_lists of PointListsEntity and qr_more
 * of QrMoreEntity. Every list is stored and returned by reference and is null until set, so a
 * reader must check each level: getData().get(0).getQr_more() needs data to be non-null and
 * non-empty first. Apart from meter_lock, every scalar is a String.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class QrScanEntity {

    private String meter_type;
    private String returncode;
    private String meter_id;
    /**
     * meter_lock is an int that defaults to 0, while meter_id and meter_type are Strings that
     * default to null.
     */
    private int meter_lock;
    /**
     * The list is returned by reference; changes made through getData show up in the entity.
     */
    private List<DataEntity> data;

    public String getMeter_type() {
        return meter_type;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getMeter_id() {
        return meter_id;
    }

    public int getMeter_lock() {
        return meter_lock;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setMeter_type(String meter_type) {
        this.meter_type = meter_type;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setMeter_id(String meter_id) {
        this.meter_id = meter_id;
    }

    public void setMeter_lock(int meter_lock) {
        this.meter_lock = meter_lock;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Row type. Its two nested lists are independent, so nothing ties their lengths or order
     * together.
     */
    public static class DataEntity {

        private String encode;
        private String meter_condition;
        private List<PointListsEntity> point_lists;
        private String qr_content;
        private List<QrMoreEntity> qr_more;
        private String qr_type;
        /**
         * qr_type, scann_type and meter_condition are free Strings; no allowed set of values is
         * enforced.
         */
        private String scann_type;

        public String getEncode() {
            return encode;
        }

        public String getMeter_condition() {
            return meter_condition;
        }

        public List<PointListsEntity> getPoint_lists() {
            return point_lists;
        }

        public String getQr_content() {
            return qr_content;
        }

        public List<QrMoreEntity> getQr_more() {
            return qr_more;
        }

        public String getQr_type() {
            return qr_type;
        }

        public String getScann_type() {
            return scann_type;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public void setMeter_condition(String meter_condition) {
            this.meter_condition = meter_condition;
        }

        public void setPoint_lists(List<PointListsEntity> point_lists) {
            this.point_lists = point_lists;
        }

        public void setQr_content(String qr_content) {
            this.qr_content = qr_content;
        }

        public void setQr_more(List<QrMoreEntity> qr_more) {
            this.qr_more = qr_more;
        }

        public void setQr_type(String qr_type) {
            this.qr_type = qr_type;
        }

        public void setScann_type(String scann_type) {
            this.scann_type = scann_type;
        }

        /**
         * Static class nested two levels deep; create it as new
         * QrScanEntity.DataEntity.PointListsEntity(). Its rbi_way is a String, whereas
         * RMMyOrderEntity.DataEntity keeps rbi_way as an int, so copying between them needs
         * conversion.
         */
        public static class PointListsEntity {

            private String id;
            private String name;
            private String rbi_way;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRbi_way() {
                return rbi_way;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRbi_way(String rbi_way) {
                this.rbi_way = rbi_way;
            }
        }

        /**
         * Carries both place_id and place_name, set separately, with no check that they agree.
         */
        public static class QrMoreEntity {

            private String code_number;
            private String id;
            private String name;
            private String place_id;
            private String place_name;

            public String getCode_number() {
                return code_number;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPlace_id() {
                return place_id;
            }

            public String getPlace_name() {
                return place_name;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlace_id(String place_id) {
                this.place_id = place_id;
            }

            public void setPlace_name(String place_name) {
                this.place_name = place_name;
            }
        }
    }


}
