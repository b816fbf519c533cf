/*
 * Wraps a returncode and a list of ProjectDetailEntity.DataEntity rows. Unlike PositionEntity and
 * PriceListEntity, it has no number, page, pages or total_number fields. Each row holds 23 String
 * fields that only store and return what they are given, so null or empty values pass through
 * unchanged. Callers set the list through setData and read rows through getData. Nothing in the
 * class checks that the id fields and the name fields in a row match each other.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ProjectDetailEntity {

    private String returncode;
    /**
     * getData returns this list itself, not a copy, and returns null if setData was never called,
     * so callers must check before iterating.
     */
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested row type; create it with new ProjectDetailEntity.DataEntity(). Because every
     * field is a String, ids such as user_id or department_id compare as text, so "07" and "7"
     * differ.
     */
    public static class DataEntity {

        private String apply_time;
        /**
         * department and department_id are separate fields set independently. When one changes,
         * the caller must update the other itself, because no setter touches more than its own
         * field.
         */
        private String department;
        private String department_id;
        private String duty_id;
        /**
         * duty_id and duty_name are likewise independent of each other.
         */
        private String duty_name;
        private String extra_subgroup;
        /**
         * have_subgroup_ids is one String rather than a list, so any splitting into separate ids
         * is left to the caller.
         */
        private String have_subgroup_ids;
        private String headMedium;
        /**
         * headMedium is camelCase while its neighbours use underscores. Under JavaBeans naming,
         * its accessors expose the property as headMedium, and renaming any field's getter or
         * setter changes the property name that name-based tools see.
         */
        private String id;
        private String mobile;
        private String name;
        private String out_userid;
        /**
         * place and place_id are a name and id pair with no link enforced, as are stores_id and
         * stores_name below.
         */
        private String place;
        private String place_id;
        private String shop_id;
        private String stores_id;
        private String stores_name;
        private String subgroup;
        private String subgroup_id;
        private String type;
        private String user_id;
        /**
         * verify_state is a String, so any state test is a text comparison with equals.
         */
        private String verify_state;
        private String verify_user_id;

        public String getApply_time() {
            return apply_time;
        }

        public String getDepartment() {
            return department;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDuty_id() {
            return duty_id;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public String getExtra_subgroup() {
            return extra_subgroup;
        }

        public String getHave_subgroup_ids() {
            return have_subgroup_ids;
        }

        public String getHeadMedium() {
            return headMedium;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOut_userid() {
            return out_userid;
        }

        public String getPlace() {
            return place;
        }

        public String getPlace_id() {
            return place_id;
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

        public String getSubgroup() {
            return subgroup;
        }

        public String getSubgroup_id() {
            return subgroup_id;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVerify_state() {
            return verify_state;
        }

        public String getVerify_user_id() {
            return verify_user_id;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDuty_id(String duty_id) {
            this.duty_id = duty_id;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public void setExtra_subgroup(String extra_subgroup) {
            this.extra_subgroup = extra_subgroup;
        }

        public void setHave_subgroup_ids(String have_subgroup_ids) {
            this.have_subgroup_ids = have_subgroup_ids;
        }

        public void setHeadMedium(String headMedium) {
            this.headMedium = headMedium;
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

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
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

        public void setSubgroup(String subgroup) {
            this.subgroup = subgroup;
        }

        public void setSubgroup_id(String subgroup_id) {
            this.subgroup_id = subgroup_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVerify_state(String verify_state) {
            this.verify_state = verify_state;
        }

        public void setVerify_user_id(String verify_user_id) {
            this.verify_user_id = verify_user_id;
        }
    }
}
