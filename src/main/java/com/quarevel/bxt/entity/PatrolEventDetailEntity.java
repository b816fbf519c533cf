/*
 * Holds one page of patrol event details as plain data: the outer object carries paging values and
 * a return code, and each DataEntity row describes one event with its place, route, task, pictures
 * and two lists of people. Rows nest PicArrEntity for each picture's full and thumbnail file, and
 * NoticeUserArrEntity or UserArrEntity for each person; the two people types have the same fields
 * but are separate classes. Values only flow in through setters and out through getters, with no
 * parsing, checks or links kept between related fields.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts with number 0 and every
 * String and list null, and is filled field by field through the setters.
 */
public class PatrolEventDetailEntity {
    private List<DataEntity> data;
    /**
     * number is an int while page, pages and total_number are Strings; reading those as numbers
     * needs a parse such as Integer.parseInt, which throws NumberFormatException on null or on
     * non-digit text such as "2.0".
     */
    private int number;
    private String page;
    private String pages;
    /**
     * returncode is a String here, unlike the int returncode in PatrolEnterEntity, so compare it
     * with equals rather than ==; == on Strings tests identity, and two equal texts built
     * separately can give false.
     */
    private String returncode;
    private String total_number;

    /**
     * Returns the list reference held by the object, or null if setData was never called; an empty
     * list and a missing list stay distinct, so loops over it need a null check first.
     */
    public List<DataEntity> getData() {
        return this.data;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * Returned exactly as set; no code here compares page with pages, so a page of "5" alongside
     * pages "3" is stored as is.
     */
    public String getPage() {
        return this.page;
    }

    public String getPages() {
        return this.pages;
    }

    public String getReturncode() {
        return this.returncode;
    }

    /**
     * total_number and number are independent fields; setting one never updates the other, and
     * neither is checked against the size of data.
     */
    public String getTotal_number() {
        return this.total_number;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getData.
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
     * One event row; the class has no equals, hashCode or toString of its own, so rows compare by
     * identity, are not merged as duplicates in a HashSet, and print as class name plus hash code.
     */
    public static class DataEntity {
        /**
         * create_time and create_time_name are two separate Strings; nothing here derives one from
         * the other, so setting one leaves the other as it was.
         */
        private String create_time;
        private String create_time_name;
        private String department_id;
        private String department_name;
        private String happen_info;
        private String id;
        private String note;
        /**
         * notice_uids is a single String beside the notice_user_arr list; the class keeps no link
         * between them, so their contents agree only if whoever fills the row sets both to match.
         */
        private String notice_uids;
        private List<NoticeUserArrEntity> notice_user_arr;
        private String patrol_event_name;
        private String patrol_event_type_id;
        private String patrol_task_id;
        /**
         * pic is a single String and pic_arr a list of PicArrEntity; like the other paired fields
         * they are set independently, and either may be null while the other is filled.
         */
        private String pic;
        private List<PicArrEntity> pic_arr;
        private String place_desc;
        private String point_name;
        /**
         * point_name_next and point_name_prev sit beside point_name as plain Strings; this class
         * does not look up or check the neighbouring names, it only stores them.
         */
        private String point_name_next;
        private String point_name_prev;
        private String route_name;
        private String task_desc;
        private String task_name;
        private String type_name;
        /**
         * user_arr is kept apart from notice_user_arr, and each list has its own element type, so
         * a NoticeUserArrEntity cannot be put into user_arr.
         */
        private List<UserArrEntity> user_arr;
        /**
         * user_id is a single String; nothing here checks that it matches the id of any entry in
         * user_arr.
         */
        private String user_id;

        public String getCreate_time() {
            return this.create_time;
        }

        public String getCreate_time_name() {
            return this.create_time_name;
        }

        public String getDepartment_id() {
            return this.department_id;
        }

        public String getDepartment_name() {
            return this.department_name;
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

        /**
         * Returns the stored list or null; the element type is the nested NoticeUserArrEntity, so
         * code outside this class names it as
         * PatrolEventDetailEntity.DataEntity.NoticeUserArrEntity or imports that nested name.
         */
        public List<NoticeUserArrEntity> getNotice_user_arr() {
            return this.notice_user_arr;
        }

        public String getPatrol_event_name() {
            return this.patrol_event_name;
        }

        public String getPatrol_event_type_id() {
            return this.patrol_event_type_id;
        }

        public String getPatrol_task_id() {
            return this.patrol_task_id;
        }

        public String getPic() {
            return this.pic;
        }

        /**
         * Each element's photo_file and photo_thumb_file are independent Strings, so a picture may
         * carry one without the other, and code that shows thumbnails has to handle a null in
         * either.
         */
        public List<PicArrEntity> getPic_arr() {
            return this.pic_arr;
        }

        public String getPlace_desc() {
            return this.place_desc;
        }

        public String getPoint_name() {
            return this.point_name;
        }

        public String getPoint_name_next() {
            return this.point_name_next;
        }

        public String getPoint_name_prev() {
            return this.point_name_prev;
        }

        public String getRoute_name() {
            return this.route_name;
        }

        public String getTask_desc() {
            return this.task_desc;
        }

        public String getTask_name() {
            return this.task_name;
        }

        public String getType_name() {
            return this.type_name;
        }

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

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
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

        /**
         * Stores the given list by reference; passing null clears it, and no check is made that
         * the list is free of duplicates or null elements.
         */
        public void setNotice_user_arr(List<NoticeUserArrEntity> notice_user_arr) {
            this.notice_user_arr = notice_user_arr;
        }

        public void setPatrol_event_name(String patrol_event_name) {
            this.patrol_event_name = patrol_event_name;
        }

        public void setPatrol_event_type_id(String patrol_event_type_id) {
            this.patrol_event_type_id = patrol_event_type_id;
        }

        public void setPatrol_task_id(String patrol_task_id) {
            this.patrol_task_id = patrol_task_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPic_arr(List<PicArrEntity> pic_arr) {
            this.pic_arr = pic_arr;
        }

        public void setPlace_desc(String place_desc) {
            this.place_desc = place_desc;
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

        public void setRoute_name(String route_name) {
            this.route_name = route_name;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Replaces the whole list in one step; there is no method to add a single user, so callers
         * build the list first and then set it.
         */
        public void setUser_arr(List<UserArrEntity> user_arr) {
            this.user_arr = user_arr;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Static nested class, so it can be created without an enclosing DataEntity; both file
         * Strings start null and are stored exactly as given.
         */
        public static class PicArrEntity {
            private String photo_file;
            private String photo_thumb_file;

            public String getPhoto_file() {
                return this.photo_file;
            }

            public String getPhoto_thumb_file() {
                return this.photo_thumb_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Has the same twenty String fields as UserArrEntity below, but the two are unrelated
         * types with no shared parent other than Object, so converting one to the other means
         * copying each field by hand.
         */
        public static class NoticeUserArrEntity {
            /**
             * bind_place_ids is held as one String, not a list; this class neither splits nor
             * checks it.
             */
            private String bind_place_ids;
            private String department_id;
            private String department_name;
            private String duty_name;
            private String email;
            /**
             * gender and gender_name are both kept as given; neither is derived from the other
             * here.
             */
            private String gender;
            private String gender_name;
            private String head_pic;
            /**
             * hide_mobile and mobile are separate Strings with no link in this class; setting
             * mobile leaves hide_mobile unchanged.
             */
            private String hide_mobile;
            private String id;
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

            /**
             * Returns null until setSubgroup_name is called; none of these getters substitutes an
             * empty String for a missing value.
             */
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

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }
        }

        /**
         * Field for field the same as NoticeUserArrEntity, yet a distinct type; it is also
         * distinct from PatrolEventListsEntity.DataEntity.UserArrEntity, which shares its simple
         * name, so imports must name the right enclosing class.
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
            /**
             * id is a String, so ids with leading zeros or non-digit text are kept exactly;
             * comparing users needs equals, not ==.
             */
            private String id;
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
             * Like every setter here it overwrites the previous value, null included, and returns
             * void, so calls cannot be chained.
             */
            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }
        }
    }
}
