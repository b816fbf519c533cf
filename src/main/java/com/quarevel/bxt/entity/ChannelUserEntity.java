/*
 * Holds one page of channels together with their members. The outer class carries page counters
 * and a return code, each DataEntity is one channel, and each channel holds a list of
 * IntercomUserListsEntity members. Most fields pass straight through their getters and setters
 * with no checks or copying. The member class also carries two camelCase fields outside the
 * snake_case set, an online flag and a User from the imported library, which start as false and
 * null and change only when their setters are called.
 */
package com.quarevel.bxt.entity;

import com.belletor.pttlib.service.model.User;

import java.util.List;

public class ChannelUserEntity {

    private String total_number;
    private String returncode;
    private int number;
    private String pages;
    private String page;
    private List<DataEntity> data;

    public String getTotal_number() {
        return total_number;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public String getPages() {
        return pages;
    }

    public String getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Adds role id strings, a delete state and the member list to the same channel fields that
     * ChannelEntity.DataEntity has; as there is no shared base class, neither type can stand in
     * for the other.
     */
    public static class DataEntity {

        private String id;
        private String channel_code;
        private String channel_type;
        private String channel_type_name;
        private String name;
        private String end_time;
        private String end_time_name;
        private String allptt_cid;
        private String super_uids;
        /**
         * normal_uids and manager_uids, like super_uids, are single Strings; no splitting or
         * cross-check against intercom_user_lists happens here.
         */
        private String normal_uids;
        private String manager_uids;
        private String del_state;
        /**
         * total_user_num is stored as given and not recomputed from intercom_user_lists, so after
         * members are added or removed through the list the two can differ.
         */
        private int total_user_num;
        private List<IntercomUserListsEntity> intercom_user_lists;

        public String getId() {
            return id;
        }

        public String getChannel_code() {
            return channel_code;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public String getChannel_type_name() {
            return channel_type_name;
        }

        public String getName() {
            return name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_time_name() {
            return end_time_name;
        }

        public String getAllptt_cid() {
            return allptt_cid;
        }

        public String getSuper_uids() {
            return super_uids;
        }

        public String getNormal_uids() {
            return normal_uids;
        }

        public String getManager_uids() {
            return manager_uids;
        }

        public String getDel_state() {
            return del_state;
        }

        public int getTotal_user_num() {
            return total_user_num;
        }

        /**
         * Returns the live member list; edits to it, including setOnLine or setTempUser on its
         * items, change this channel's data in place.
         */
        public List<IntercomUserListsEntity> getIntercom_user_lists() {
            return intercom_user_lists;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setChannel_code(String channel_code) {
            this.channel_code = channel_code;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public void setChannel_type_name(String channel_type_name) {
            this.channel_type_name = channel_type_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setEnd_time_name(String end_time_name) {
            this.end_time_name = end_time_name;
        }

        public void setAllptt_cid(String allptt_cid) {
            this.allptt_cid = allptt_cid;
        }

        public void setSuper_uids(String super_uids) {
            this.super_uids = super_uids;
        }

        public void setNormal_uids(String normal_uids) {
            this.normal_uids = normal_uids;
        }

        public void setManager_uids(String manager_uids) {
            this.manager_uids = manager_uids;
        }

        public void setDel_state(String del_state) {
            this.del_state = del_state;
        }

        public void setTotal_user_num(int total_user_num) {
            this.total_user_num = total_user_num;
        }

        public void setIntercom_user_lists(List<IntercomUserListsEntity> intercom_user_lists) {
            this.intercom_user_lists = intercom_user_lists;
        }

        /**
         * One member of a channel. This class does not override equals or hashCode, so two
         * instances with the same id stay distinct in a list, and contains or remove match only
         * the very same object.
         */
        public static class IntercomUserListsEntity {

            private String id;
            private String allptt_uid;
            private String user_id;
            private String name;
            private String head_pic;
            private String role_id;
            private String role_name;
            private String email;
            private String mobile;
            private String bind_place_ids;
            private String department_id;
            private String department_name;
            private String subgroup_id;
            private String subgroup_name;
            private String duty_name;
            private String gender;
            private String gender_name;
            private String shop_id;
            private String stores_id;
            private String stores_name;
            private String user_type;
            private String out_userid;
            /**
             * The initializer gives the same value Java already would, so a member reads as
             * offline until setOnLine(true) is called.
             */
            private boolean isOnLine = false;
            /**
             * Holds a User from the imported library; it is null until setTempUser is called, so
             * callers must check before using it.
             */
            private User tempUser;

            public User getTempUser() {
                return tempUser;
            }

            public void setTempUser(User tempUser) {
                this.tempUser = tempUser;
            }

            /**
             * Under JavaBean naming this getter and setOnLine make a property called onLine, not
             * isOnLine, which matters to any code that reads properties by name.
             */
            public boolean isOnLine() {
                return isOnLine;
            }

            /**
             * The parameter is named onLine, so the bare name isOnLine on the left refers to the
             * field and needs no this prefix.
             */
            public void setOnLine(boolean onLine) {
                isOnLine = onLine;
            }

            public String getId() {
                return id;
            }

            /**
             * allptt_uid, user_id and id are three separate String ids; nothing here links or
             * checks them against each other.
             */
            public String getAllptt_uid() {
                return allptt_uid;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getEmail() {
                return email;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public String getGender() {
                return gender;
            }

            public String getGender_name() {
                return gender_name;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getStores_id() {
                return stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAllptt_uid(String allptt_uid) {
                this.allptt_uid = allptt_uid;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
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

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }
        }
    }
}
