/*
 * Holds a response made of a return message, a return code and a list of data records, each of
 * which carries its own list of rows. All classes are plain storage. Getters return exactly what
 * the setters stored, list references included, and nothing is derived, sorted or validated.
 * Nearly every value is a String, including sort, state and date. The row fields mom_sign and
 * an_sign are the only ints in the file, and they read 0 when never set.
 */
package com.quarevel.bxt.entity;

import java.util.List;

// 收藏的自定义数据列表
public class CustomCollectDetail {

    /**
     * returnmsg sits beside returncode, and neither is checked against the other here.
     */
    private String returnmsg;
    private String returncode;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    /**
     * One record. formula is stored as text next to unit and the *_name labels, and nothing in
     * this class evaluates it.
     */
    public static class DataEntity {

        private String del_state;
        private String is_collect;
        private String type;
        private String cycle_name;
        private String cycle;
        private String name;
        private String formula;
        private String unit;
        private String energy_type;
        private String state_name;
        private String type_name;
        /**
         * Rows for this record. The field is null until setLists runs, and the stored reference is
         * returned unchanged.
         */
        private List<ListsEntity> lists;
        /**
         * sort is a String, so ordering records by it with String.compareTo compares text, and
         * "10" then comes before "9".
         */
        private String sort;
        private String energy_type_name;
        private String desc;
        private String id;
        private String state;

        public String getCycle() {
            return cycle;
        }

        public String getCycle_name() {
            return cycle_name;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getDesc() {
            return desc;
        }

        public String getEnergy_type() {
            return energy_type;
        }

        public String getEnergy_type_name() {
            return energy_type_name;
        }

        public String getFormula() {
            return formula;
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

        public String getName() {
            return name;
        }

        public String getSort() {
            return sort;
        }

        public String getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        public String getType() {
            return type;
        }

        public String getType_name() {
            return type_name;
        }

        public String getUnit() {
            return unit;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setCycle_name(String cycle_name) {
            this.cycle_name = cycle_name;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnergy_type(String energy_type) {
            this.energy_type = energy_type;
        }

        public void setEnergy_type_name(String energy_type_name) {
            this.energy_type_name = energy_type_name;
        }

        public void setFormula(String formula) {
            this.formula = formula;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * One row. mom and an each come with a *_per string and an int *_sign, and all three are
         * set independently, so nothing keeps them consistent.
         */
        public static class ListsEntity {

            private String mom;
            /**
             * date is kept as a String, so no parsing or range check happens on it.
             */
            private String date;
            private String an;
            private String num_self;
            private String num_prev;
            private String mom_per;
            /**
             * An int rather than a String, so an unset sign reads as 0, not null, and a caller
             * cannot tell unset apart from a stored 0.
             */
            private int mom_sign;
            /**
             * temperature and humidity are strings like the numeric fields around them, with no
             * unit or parsing attached here.
             */
            private String temperature;
            private String an_per;
            private String humidity;
            private String num_prev_year;
            /**
             * Shares the int default of mom_sign and reads 0 when never set.
             */
            private int an_sign;

            public String getAn() {
                return an;
            }

            public String getAn_per() {
                return an_per;
            }

            public int getAn_sign() {
                return an_sign;
            }

            public String getDate() {
                return date;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getMom() {
                return mom;
            }

            public String getMom_per() {
                return mom_per;
            }

            public int getMom_sign() {
                return mom_sign;
            }

            public String getNum_prev() {
                return num_prev;
            }

            public String getNum_prev_year() {
                return num_prev_year;
            }

            public String getNum_self() {
                return num_self;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setAn(String an) {
                this.an = an;
            }

            public void setAn_per(String an_per) {
                this.an_per = an_per;
            }

            public void setAn_sign(int an_sign) {
                this.an_sign = an_sign;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public void setMom(String mom) {
                this.mom = mom;
            }

            public void setMom_per(String mom_per) {
                this.mom_per = mom_per;
            }

            public void setMom_sign(int mom_sign) {
                this.mom_sign = mom_sign;
            }

            public void setNum_prev(String num_prev) {
                this.num_prev = num_prev;
            }

            public void setNum_prev_year(String num_prev_year) {
                this.num_prev_year = num_prev_year;
            }

            public void setNum_self(String num_self) {
                this.num_self = num_self;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }
        }
    }
}
