/*
 * Holds a paged list of routes as nested plain objects: the outer object carries paging and status
 * fields plus a list of DataEntity routes, and each route carries its own fields plus a list of
 * PointListsEntity points. No method computes anything: each getter returns the stored value and
 * each setter overwrites it, so the graph is filled top-down by whoever builds it and read back
 * the same way. Until set, String and List fields are null and int fields are 0. Of the three
 * types, only PointListsEntity declares Serializable.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

public class RouteDetailEntity {

    /**
     * Count held as an int, while page, pages and total_number are Strings; nothing here ties
     * number to data.size(), so read the list size when the element count actually held matters.
     */
    private int number;
    /**
     * Paging values are kept as text, so arithmetic needs parsing first: Integer.parseInt("2")
     * gives 2, but parseInt throws NumberFormatException on null or on non-digits such as "", so
     * guard before converting.
     */
    private String page;
    private String pages;
    /**
     * Status code kept as a String here, so compare it with equals rather than ==;
     * ShopConfigEntity keeps its returncode as an int, so the two cannot be checked the same way.
     */
    private String returncode;
    /**
     * Unlike number, this total is a String, whereas SpecialEntity holds total_number as an int.
     */
    private String total_number;
    /**
     * Null until setData runs, so a never-set list and an empty response differ only as null
     * versus an empty list.
     */
    private List<DataEntity> data;

    /**
     * Returns the stored list reference, not a copy, so items added or removed through it change
     * this object.
     */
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

    /**
     * Stores the given reference as is, including null; later changes to the caller's list are
     * visible here.
     */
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
     * One route: flat descriptive fields plus point_lists holding its points. Unlike its nested
     * point type, it does not implement Serializable.
     */
    public static class DataEntity {

        private String del_state;
        private String department_id;
        private String department_name;
        private String desc;
        private String id;
        private String name;
        private String need_stationing;
        private String patrol_type_desc;
        private String patrol_type_id;
        private String patrol_type_name;
        private String patrol_type_state;
        /**
         * Independent of point_lists: no code here updates point_num when the list changes, so the
         * two can disagree; use point_lists.size() for the count actually held.
         */
        private int point_num;
        /**
         * One of only two int fields in this type; unset it reads 0, which cannot be told apart
         * from a real 0.
         */
        private int rbi_ecode;
        /**
         * The rbi_ fields other than rbi_ecode are text, so numeric-looking values need parsing
         * before numeric comparison.
         */
        private String rbi_manual;
        private String rbi_mode;
        private String rbi_name;
        private String rbi_nfc;
        private String state;
        private String state_name;
        /**
         * Null until set; code that iterates it should check for null first.
         */
        private List<PointListsEntity> point_lists;

        public String getDel_state() {
            return del_state;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNeed_stationing() {
            return need_stationing;
        }

        public String getPatrol_type_desc() {
            return patrol_type_desc;
        }

        public String getPatrol_type_id() {
            return patrol_type_id;
        }

        public String getPatrol_type_name() {
            return patrol_type_name;
        }

        public String getPatrol_type_state() {
            return patrol_type_state;
        }

        public int getPoint_num() {
            return point_num;
        }

        public int getRbi_ecode() {
            return rbi_ecode;
        }

        public String getRbi_manual() {
            return rbi_manual;
        }

        public String getRbi_mode() {
            return rbi_mode;
        }

        public String getRbi_name() {
            return rbi_name;
        }

        public String getRbi_nfc() {
            return rbi_nfc;
        }

        public String getState() {
            return state;
        }

        public String getState_name() {
            return state_name;
        }

        /**
         * Returns the stored list itself; sorting or filtering it in place reorders this route's
         * points for every holder of the object.
         */
        public List<PointListsEntity> getPoint_lists() {
            return point_lists;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeed_stationing(String need_stationing) {
            this.need_stationing = need_stationing;
        }

        public void setPatrol_type_desc(String patrol_type_desc) {
            this.patrol_type_desc = patrol_type_desc;
        }

        public void setPatrol_type_id(String patrol_type_id) {
            this.patrol_type_id = patrol_type_id;
        }

        public void setPatrol_type_name(String patrol_type_name) {
            this.patrol_type_name = patrol_type_name;
        }

        public void setPatrol_type_state(String patrol_type_state) {
            this.patrol_type_state = patrol_type_state;
        }

        /**
         * Does not touch point_lists; keep the count and the list in step by hand if both are
         * used.
         */
        public void setPoint_num(int point_num) {
            this.point_num = point_num;
        }

        public void setRbi_ecode(int rbi_ecode) {
            this.rbi_ecode = rbi_ecode;
        }

        public void setRbi_manual(String rbi_manual) {
            this.rbi_manual = rbi_manual;
        }

        public void setRbi_mode(String rbi_mode) {
            this.rbi_mode = rbi_mode;
        }

        public void setRbi_name(String rbi_name) {
            this.rbi_name = rbi_name;
        }

        public void setRbi_nfc(String rbi_nfc) {
            this.rbi_nfc = rbi_nfc;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public void setPoint_lists(List<PointListsEntity> point_lists) {
            this.point_lists = point_lists;
        }

        /**
         * One point on a route. It implements Serializable and every field is a String or boolean,
         * so an instance can be written with ObjectOutputStream on its own.
         */
        public static class PointListsEntity implements Serializable {

            private String del_state;
            private String department_id;
            private String department_name;
            private String desc;
            private String device_code_number;
            private String device_id;
            private String device_name;
            private String device_place_name;
            private String device_true_type_name;
            private String device_type_name;
            private String encode;
            private String encode_use_num;
            private String id;
            private String name;
            private String need_stationing;
            /**
             * Plain text reference to a route id; nothing here checks it against the enclosing
             * DataEntity's id.
             */
            private String patrol_route_id;
            private String patrol_type_name;
            private String place_desc;
            private String place_id;
            private String rbi_way;
            private String route_name;
            /**
             * Order key stored as text: comparing these Strings directly puts "10" before "9", so
             * parse them to numbers for numeric ordering.
             */
            private String sort;
            private String true_place;
            /**
             * The only fields with initializers: both start true instead of the false default and
             * stay true until a caller clears them through the setters.
             */
            private boolean drawTopLine = true;
            private boolean drawBottomLine = true;

            public String getDel_state() {
                return del_state;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getDesc() {
                return desc;
            }

            public String getDevice_code_number() {
                return device_code_number;
            }

            public String getDevice_id() {
                return device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getDevice_place_name() {
                return device_place_name;
            }

            public String getDevice_true_type_name() {
                return device_true_type_name;
            }

            public String getDevice_type_name() {
                return device_type_name;
            }

            public String getEncode() {
                return encode;
            }

            public String getEncode_use_num() {
                return encode_use_num;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNeed_stationing() {
                return need_stationing;
            }

            public String getPatrol_route_id() {
                return patrol_route_id;
            }

            public String getPatrol_type_name() {
                return patrol_type_name;
            }

            public String getPlace_desc() {
                return place_desc;
            }

            public String getPlace_id() {
                return place_id;
            }

            public String getRbi_way() {
                return rbi_way;
            }

            public String getRoute_name() {
                return route_name;
            }

            public String getSort() {
                return sort;
            }

            public String getTrue_place() {
                return true_place;
            }

            /**
             * Returns the flag as last set; nothing in this class derives it from where the point
             * sits in point_lists.
             */
            public boolean isDrawBottomLine() {
                return drawBottomLine;
            }

            public boolean isDrawTopLine() {
                return drawTopLine;
            }

            public void setDel_state(String del_state) {
                this.del_state = del_state;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDevice_code_number(String device_code_number) {
                this.device_code_number = device_code_number;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public void setDevice_place_name(String device_place_name) {
                this.device_place_name = device_place_name;
            }

            public void setDevice_true_type_name(String device_true_type_name) {
                this.device_true_type_name = device_true_type_name;
            }

            public void setDevice_type_name(String device_type_name) {
                this.device_type_name = device_type_name;
            }

            /**
             * Setting false here is the only way this flag leaves its true default.
             */
            public void setDrawBottomLine(boolean drawBottomLine) {
                this.drawBottomLine = drawBottomLine;
            }

            public void setDrawTopLine(boolean drawTopLine) {
                this.drawTopLine = drawTopLine;
            }

            public void setEncode(String encode) {
                this.encode = encode;
            }

            public void setEncode_use_num(String encode_use_num) {
                this.encode_use_num = encode_use_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNeed_stationing(String need_stationing) {
                this.need_stationing = need_stationing;
            }

            /**
             * Stored as given, with no check that it matches any route id.
             */
            public void setPatrol_route_id(String patrol_route_id) {
                this.patrol_route_id = patrol_route_id;
            }

            public void setPatrol_type_name(String patrol_type_name) {
                this.patrol_type_name = patrol_type_name;
            }

            public void setPlace_desc(String place_desc) {
                this.place_desc = place_desc;
            }

            public void setPlace_id(String place_id) {
                this.place_id = place_id;
            }

            public void setRbi_way(String rbi_way) {
                this.rbi_way = rbi_way;
            }

            public void setRoute_name(String route_name) {
                this.route_name = route_name;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setTrue_place(String true_place) {
                this.true_place = true_place;
            }
        }
    }
}
