/*
 * Holds one page of patrol event list results as plain data: paging values and a String return
 * code on the outer object, and a list of DataEntity rows, one per event, each with an optional
 * list of UserArrEntity people. The rows carry several *_id Strings beside names, but these are
 * only stored; nothing here looks them up or checks them. Every value goes in through a setter and
 * comes back unchanged from its getter.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Same outer shape as PatrolEventDetailEntity, but its DataEntity is a different nested type with
 * different fields, so a result of one cannot be assigned or cast to the other.
 */
public class PatrolEventListsEntity {
    private List<DataEntity> data;
    /**
     * number is an int while page, pages and total_number are Strings, so paging arithmetic needs
     * a parse first; Integer.parseInt("4") gives 4, while null or non-digit text throws
     * NumberFormatException.
     */
    private int number;
    private String page;
    private String pages;
    /**
     * Compare returncode with equals, since == on Strings tests object identity and can be false
     * for equal text.
     */
    private String returncode;
    private String total_number;

    /**
     * Returns the held list, or null if it was never set; the list is shared, not copied, so
     * callers that modify it change this object's data.
     */
    public List<DataEntity> getData() {
        return this.data;
    }

    public int getNumber() {
        return this.number;
    }

    public String getPage() {
        return this.page;
    }

    public String getPages() {
        return this.pages;
    }

    public String getReturncode() {
        return this.returncode;
    }

    public String getTotal_number() {
        return this.total_number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Stored exactly as given; nothing here checks that page and pages are numeric or that page is
     * not beyond pages.
     */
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
     * One event row; with no equals or hashCode of its own, two rows with the same id are still
     * different objects, so removing duplicate events means comparing getId() values.
     */
    public static class DataEntity {
        private String create_time;
        private String create_time_name;
        /**
         * del_state is kept as a String and never interpreted here; any filtering of rows by it is
         * left to callers.
         */
        private String del_state;
        /**
         * event_code, event_more, event_name and event_title are four independent Strings; setting
         * one leaves the others unchanged.
         */
        private String event_code;
        private String event_more;
        private String event_name;
        private String event_title;
        /**
         * event_type is the only int in the row, so it reads as 0 when never set, while every
         * other field reads as null.
         */
        private int event_type;
        private String happen_info;
        private String id;
        private String note;
        /**
         * notice_uids is one String, and this row type has no list of notice users beside it,
         * unlike PatrolEventDetailEntity.DataEntity.
         */
        private String notice_uids;
        private String patrol_event_type_id;
        /**
         * patrol_point_id, patrol_pool_id and patrol_task_id are opaque Strings; the row holds ids
         * and names side by side without checking that they agree.
         */
        private String patrol_point_id;
        private String patrol_pool_id;
        private String patrol_task_id;
        private String pic;
        private String point_name;
        private String point_name_next;
        private String point_name_prev;
        private String task_name;
        private List<UserArrEntity> user_arr;
        /**
         * user_id is stored apart from user_arr; nothing checks that it matches any entry's id.
         */
        private String user_id;

        public String getCreate_time() {
            return this.create_time;
        }

        public String getCreate_time_name() {
            return this.create_time_name;
        }

        public String getDel_state() {
            return this.del_state;
        }

        public String getEvent_code() {
            return this.event_code;
        }

        public String getEvent_more() {
            return this.event_more;
        }

        public String getEvent_name() {
            return this.event_name;
        }

        public String getEvent_title() {
            return this.event_title;
        }

        /**
         * Returns a primitive int, so a missing value cannot be told apart from a real 0.
         */
        public int getEvent_type() {
            return this.event_type;
        }

        public String getHappen_info() {
            return this.happen_info;
        }

        public String getId() {
            return this.id;
        }

        public String getNote() {
            return this.note;
        }

        public String getNotice_uids() {
            return this.notice_uids;
        }

        public String getPatrol_event_type_id() {
            return this.patrol_event_type_id;
        }

        public String getPatrol_point_id() {
            return this.patrol_point_id;
        }

        public String getPatrol_pool_id() {
            return this.patrol_pool_id;
        }

        public String getPatrol_task_id() {
            return this.patrol_task_id;
        }

        /**
         * pic is a single String here, with no list of picture entries as in the detail rows.
         */
        public String getPic() {
            return this.pic;
        }

        /**
         * point_name, point_name_next and point_name_prev are stored as given; this row does not
         * compute the neighbouring names.
         */
        public String getPoint_name() {
            return this.point_name;
        }

        public String getPoint_name_next() {
            return this.point_name_next;
        }

        public String getPoint_name_prev() {
            return this.point_name_prev;
        }

        public String getTask_name() {
            return this.task_name;
        }

        /**
         * Returns the stored list or null; its elements are
         * PatrolEventListsEntity.DataEntity.UserArrEntity, not the class of the same name in
         * PatrolEventDetailEntity.
         */
        public List<UserArrEntity> getUser_arr() {
            return this.user_arr;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setEvent_code(String event_code) {
            this.event_code = event_code;
        }

        public void setEvent_more(String event_more) {
            this.event_more = event_more;
        }

        public void setEvent_name(String event_name) {
            this.event_name = event_name;
        }

        public void setEvent_title(String event_title) {
            this.event_title = event_title;
        }

        /**
         * Takes any int, negatives included; no range of allowed types is enforced here.
         */
        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public void setHappen_info(String happen_info) {
            this.happen_info = happen_info;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNotice_uids(String notice_uids) {
            this.notice_uids = notice_uids;
        }

        public void setPatrol_event_type_id(String patrol_event_type_id) {
            this.patrol_event_type_id = patrol_event_type_id;
        }

        public void setPatrol_point_id(String patrol_point_id) {
            this.patrol_point_id = patrol_point_id;
        }

        public void setPatrol_pool_id(String patrol_pool_id) {
            this.patrol_pool_id = patrol_pool_id;
        }

        public void setPatrol_task_id(String patrol_task_id) {
            this.patrol_task_id = patrol_task_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }

        public void setPoint_name_next(String point_name_next) {
            this.point_name_next = point_name_next;
        }

        public void setPoint_name_prev(String point_name_prev) {
            this.point_name_prev = point_name_prev;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        /**
         * Stores the caller's list by reference; later changes the caller makes to that list show
         * up in getUser_arr.
         */
        public void setUser_arr(List<UserArrEntity> user_arr) {
            this.user_arr = user_arr;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Twenty String fields, each null until set; copying to or from the UserArrEntity in
         * PatrolEventDetailEntity means setting each field by hand, since the types are unrelated.
         */
        public static class UserArrEntity {
            private String bind_place_ids;
            private String department_id;
            private String department_name;
            private String duty_name;
            private String email;
            private String gender;
            private String gender_name;
            private String head_pic;
            private String hide_mobile;
            private String id;
            /**
             * mobile and hide_mobile are independent Strings; this class does nothing to derive
             * one from the other.
             */
            private String mobile;
            private String name;
            private String out_userid;
            private String role_id;
            private String role_name;
            private String shop_id;
            private String stores_id;
            private String stores_name;
            private String subgroup_id;
            private String subgroup_name;

            public String getBind_place_ids() {
                return this.bind_place_ids;
            }

            public String getDepartment_id() {
                return this.department_id;
            }

            public String getDepartment_name() {
                return this.department_name;
            }

            public String getDuty_name() {
                return this.duty_name;
            }

            public String getEmail() {
                return this.email;
            }

            public String getGender() {
                return this.gender;
            }

            public String getGender_name() {
                return this.gender_name;
            }

            public String getHead_pic() {
                return this.head_pic;
            }

            public String getHide_mobile() {
                return this.hide_mobile;
            }

            /**
             * Returns the String id unchanged; ids must be compared with equals, and a missing id
             * comes back as null rather than an empty String.
             */
            public String getId() {
                return this.id;
            }

            public String getMobile() {
                return this.mobile;
            }

            public String getName() {
                return this.name;
            }

            public String getOut_userid() {
                return this.out_userid;
            }

            public String getRole_id() {
                return this.role_id;
            }

            public String getRole_name() {
                return this.role_name;
            }

            public String getShop_id() {
                return this.shop_id;
            }

            public String getStores_id() {
                return this.stores_id;
            }

            public String getStores_name() {
                return this.stores_name;
            }

            public String getSubgroup_id() {
                return this.subgroup_id;
            }

            public String getSubgroup_name() {
                return this.subgroup_name;
            }

            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            /**
             * Overwrites the previous value, null included; like every setter here it returns
             * void, so calls cannot be chained.
             */
            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }
        }
    }
}
