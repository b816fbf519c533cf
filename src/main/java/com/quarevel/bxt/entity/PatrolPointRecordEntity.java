/*
 * Holds the patrol point detail reply as a tree of plain value objects. The outer object carries a
 * return code and a list of point records. Each record nests its ordering lists, an
 * operating-condition block, a list of check items (each with its photos, parameters and options)
 * and a list of device details. No class has logic beyond storing and returning fields, and none
 * declares a constructor, so each is built through the implicit no-argument constructor and then
 * filled through its setters. Every setter keeps the reference it receives and every getter
 * returns that same reference, so lists are shared with the caller rather than copied.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * 请求巡更详情
 */
public class PatrolPointRecordEntity {

    /**
     * Kept as text, so any check of its value must compare strings; it is null until setReturncode
     * is called.
     */
    private String returncode;
    /**
     * Null until setData runs; the list passed in is stored as is, so adding to or clearing the
     * list returned by getData changes this object's contents too.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Static, so a record can be created without an outer instance. Its simple name is also used
     * by the nested record class of PatrolPointSettingEntity, so code that uses both must qualify
     * the name.
     */
    public static class DataEntity {

        private String id;
        private String name;
        private String rbi_way;
        /**
         * Unlike PointEntity.sort, which is an int, this sort is an object holding three lists, so
         * the same field name has different types at two levels of the tree.
         */
        private SortEntity sort;
        private String pool_state;
        private String place_id;
        private String device_id;
        private String miss_desc;
        private String rbi_mode;
        /**
         * Primitive int fields such as is_have, is_device and timeout_state read 0 when never set,
         * so an unset value can't be told apart from an explicit 0.
         */
        private int is_have;
        private String route_name;
        private int is_device;
        private String place_name;
        private int timeout_state;
        private String point_place_name;
        /**
         * Despite its name this is a single nested object, not a list, holding one content text
         * and two String flags.
         */
        private OperatingEntity operating_conditions_json;
        /**
         * The check items for this point; null until set, and open to change by anyone holding the
         * same list reference.
         */
        private List<PatrolCheckJsonEntity> patrol_check_json;
        /**
         * A list of device details; each entry carries only a name, a server area and a code
         * number, all Strings.
         */
        private List<DeviceInfoEntity> device_info;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRbi_way() {
            return rbi_way;
        }

        public SortEntity getSort() {
            return sort;
        }

        public String getPool_state() {
            return pool_state;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getMiss_desc() {
            return miss_desc;
        }

        public String getRbi_mode() {
            return rbi_mode;
        }

        public int getIs_have() {
            return is_have;
        }

        public String getRoute_name() {
            return route_name;
        }

        public int getIs_device() {
            return is_device;
        }

        public String getPlace_name() {
            return place_name;
        }

        public int getTimeout_state() {
            return timeout_state;
        }

        public String getPoint_place_name() {
            return point_place_name;
        }

        public OperatingEntity getOperating_conditions_json() {
            return operating_conditions_json;
        }

        public List<PatrolCheckJsonEntity> getPatrol_check_json() {
            return patrol_check_json;
        }

        public List<DeviceInfoEntity> getDevice_info() {
            return device_info;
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

        public void setSort(SortEntity sort) {
            this.sort = sort;
        }

        public void setPool_state(String pool_state) {
            this.pool_state = pool_state;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setMiss_desc(String miss_desc) {
            this.miss_desc = miss_desc;
        }

        public void setRbi_mode(String rbi_mode) {
            this.rbi_mode = rbi_mode;
        }

        public void setIs_have(int is_have) {
            this.is_have = is_have;
        }

        public void setRoute_name(String route_name) {
            this.route_name = route_name;
        }

        public void setIs_device(int is_device) {
            this.is_device = is_device;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setTimeout_state(int timeout_state) {
            this.timeout_state = timeout_state;
        }

        public void setPoint_place_name(String point_place_name) {
            this.point_place_name = point_place_name;
        }

        public void setOperating_conditions_json(OperatingEntity operating_conditions_json) {
            this.operating_conditions_json = operating_conditions_json;
        }

        public void setPatrol_check_json(List<PatrolCheckJsonEntity> patrol_check_json) {
            this.patrol_check_json = patrol_check_json;
        }

        public void setDevice_info(List<DeviceInfoEntity> device_info) {
            this.device_info = device_info;
        }

        /**
         * Groups related points into three separate lists named current, next and previous. Each
         * list may be null on its own, so callers must test each one before iterating.
         */
        public static class SortEntity {
            private List<PointEntity> current;
            private List<PointEntity> next;
            private List<PointEntity> previous;

            public List<PointEntity> getCurrent() {
                return current;
            }

            public List<PointEntity> getNext() {
                return next;
            }

            public List<PointEntity> getPrevious() {
                return previous;
            }

            public void setCurrent(List<PointEntity> current) {
                this.current = current;
            }

            public void setNext(List<PointEntity> next) {
                this.next = next;
            }

            public void setPrevious(List<PointEntity> previous) {
                this.previous = previous;
            }

            /**
             * One entry in those ordering lists: an id, an int sort position that reads 0 when
             * unset, a previous_name text and a check state kept as a String.
             */
            public static class PointEntity {

                private String id;
                private int sort;
                private String previous_name;
                private String check_state;

                public String getId() {
                    return id;
                }

                public int getSort() {
                    return sort;
                }

                public String getPrevious_name() {
                    return previous_name;
                }

                public String getCheck_state() {
                    return check_state;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setPrevious_name(String previous_name) {
                    this.previous_name = previous_name;
                }

                public void setCheck_state(String check_state) {
                    this.check_state = check_state;
                }
            }
        }

        /**
         * One check item of a point. Its numeric-looking values, such as min_value, max_value and
         * result, are stored as Strings. Any range comparison therefore needs the caller to parse
         * them first and to handle text that is empty or not a number.
         */
        public static class PatrolCheckJsonEntity {

            private String title;
            private String is_checked;
            private String content;
            private String result;
            private String file_ids;
            private String pic_type;
            private String check_type;
            private String pic_ids;
            private String unit;
            /**
             * The only int in this class, so it reads 0 when unset while every other field here
             * reads null.
             */
            private int sort;
            private String default_content;
            /**
             * These bounds sit on the item itself. Each ParamsListsEntity in check_object carries
             * its own min_value, max_value, unit and result, so the two levels hold separate
             * values and neither is derived from the other.
             */
            private String min_value;
            private String max_value;
            /**
             * Photo entries for the item. pic_ids and file_ids above are single Strings held apart
             * from this list, and nothing in this class keeps them in step with it.
             */
            private List<PicArrEntity> pic_arr;
            /**
             * The field is named check_object but its element type is ParamsListsEntity, so the
             * getter and setter names follow the field, not the type.
             */
            private List<ParamsListsEntity> check_object;
            /**
             * Selectable answers for the item. Each option holds its key, value, default flag and
             * warning flag as Strings, plus a boolean click state.
             */
            private List<OptionEntity> option;

            public String getTitle() {
                return title;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public String getContent() {
                return content;
            }

            public String getResult() {
                return result;
            }

            public String getFile_ids() {
                return file_ids;
            }

            public String getPic_type() {
                return pic_type;
            }

            public String getCheck_type() {
                return check_type;
            }

            public String getPic_ids() {
                return pic_ids;
            }

            public String getUnit() {
                return unit;
            }

            public int getSort() {
                return sort;
            }

            public String getDefault_content() {
                return default_content;
            }

            public String getMin_value() {
                return min_value;
            }

            public String getMax_value() {
                return max_value;
            }

            public List<PicArrEntity> getPic_arr() {
                return pic_arr;
            }

            public List<ParamsListsEntity> getCheck_object() {
                return check_object;
            }

            public List<OptionEntity> getOption() {
                return option;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setFile_ids(String file_ids) {
                this.file_ids = file_ids;
            }

            public void setPic_type(String pic_type) {
                this.pic_type = pic_type;
            }

            public void setCheck_type(String check_type) {
                this.check_type = check_type;
            }

            public void setPic_ids(String pic_ids) {
                this.pic_ids = pic_ids;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public void setMin_value(String min_value) {
                this.min_value = min_value;
            }

            public void setMax_value(String max_value) {
                this.max_value = max_value;
            }

            public void setPic_arr(List<PicArrEntity> pic_arr) {
                this.pic_arr = pic_arr;
            }

            public void setCheck_object(List<ParamsListsEntity> check_object) {
                this.check_object = check_object;
            }

            public void setOption(List<OptionEntity> option) {
                this.option = option;
            }

            /**
             * A full-size file string and a thumbnail file string per photo; both are null until
             * set.
             */
            public static class PicArrEntity {

                private String photo_file;
                private String photo_thumb_file;

                public String getPhoto_file() {
                    return photo_file;
                }

                public String getPhoto_thumb_file() {
                    return photo_thumb_file;
                }

                public void setPhoto_file(String photo_file) {
                    this.photo_file = photo_file;
                }

                public void setPhoto_thumb_file(String photo_thumb_file) {
                    this.photo_thumb_file = photo_thumb_file;
                }
            }

            /**
             * One measured parameter of a check item, with its own id, name, bounds, unit and
             * result, all stored as Strings.
             */
            public static class ParamsListsEntity {

                private String param_id;
                private String param_name;
                private String max_value;
                private String min_value;
                private String unit;
                private String result;

                public String getParam_id() {
                    return param_id;
                }

                public String getParam_name() {
                    return param_name;
                }

                public String getMax_value() {
                    return max_value;
                }

                public String getMin_value() {
                    return min_value;
                }

                public String getUnit() {
                    return unit;
                }

                public String getResult() {
                    return result;
                }

                public void setParam_id(String param_id) {
                    this.param_id = param_id;
                }

                public void setParam_name(String param_name) {
                    this.param_name = param_name;
                }

                public void setMax_value(String max_value) {
                    this.max_value = max_value;
                }

                public void setMin_value(String min_value) {
                    this.min_value = min_value;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            public static class OptionEntity {

                private String key;
                private String value;
                private String is_default;
                private String is_warning;
                /**
                 * The field is named isClick, but its accessors are isClick() and setClick().
                 * Under JavaBeans naming the property is therefore called click, not isClick. It
                 * defaults to false.
                 */
                private boolean isClick;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getIs_default() {
                    return is_default;
                }

                public String getIs_warning() {
                    return is_warning;
                }

                public boolean isClick() {
                    return isClick;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public void setIs_default(String is_default) {
                    this.is_default = is_default;
                }

                public void setIs_warning(String is_warning) {
                    this.is_warning = is_warning;
                }

                public void setClick(boolean click) {
                    isClick = click;
                }
            }
        }

        /**
         * A device detail entry; all three fields are Strings and are null until set.
         */
        public static class DeviceInfoEntity {

            private String name;
            private String server_area;
            private String code_number;

            public String getName() {
                return name;
            }

            public String getServer_area() {
                return server_area;
            }

            public String getCode_number() {
                return code_number;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setServer_area(String server_area) {
                this.server_area = server_area;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }
        }

        /**
         * A single block of operating conditions: content text plus is_checked and is_have flags,
         * all Strings. The record's own is_have is an int, so the two cannot be compared without
         * converting one of them.
         */
        public static class OperatingEntity {

            private String content;
            private String is_checked;
            private String is_have;

            public String getContent() {
                return content;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public String getIs_have() {
                return is_have;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public void setIs_have(String is_have) {
                this.is_have = is_have;
            }
        }
    }
}
