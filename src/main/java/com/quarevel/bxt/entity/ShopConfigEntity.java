/*
 * Holds a shop configuration response: numeric settings and flags at the top level plus three
 * lists, of authenticated users, of DataEntity items carrying shop phone entries, and of notice
 * types with a selection flag. Every method is a plain getter or setter with no checks, so null or
 * out-of-range values are stored as given. Until set, int fields read 0, String and List fields
 * read null, and a notice type's isClicked reads false. Flag-like values are split between int and
 * String types, so each must be tested in its own type.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ShopConfigEntity {

    /**
     * Held as an int, unlike the String-typed workorder_has_money and workorder_scene_sign; an
     * unset value reads 0, the same as an explicit 0.
     */
    private int charge_workorder_need_sign;
    private int number;
    /**
     * No range check on these decimal counts: any int, including a negative one, is stored as
     * given, and 0 is also what an unset field reads.
     */
    private int number_decimal;//数量小数点
    private int personal_storeroom;//是否启用个人库
    /**
     * An int here, while RouteDetailEntity, ShopListEntity and SpecialEntity keep returncode as a
     * String; compare with == here and with equals there.
     */
    private int returncode;
    private int total_price_decimal;//总价小数点
    /**
     * Sibling of the two commented decimal fields, also an int whose unset value is 0.
     */
    private int unit_price_decimal;
    /**
     * Text, so compare with equals; null here means it was never set.
     */
    private String workorder_has_money;
    private int workorder_has_parts;
    private String workorder_img_from;
    private String workorder_scene_sign;
    private String fault_need_img;
    /**
     * These three lists are null until their setters run, and their getters return the stored list
     * itself, so edits through a returned list change this object.
     */
    private List<AuthenticateUserArrEntity> authenticate_user_arr;
    private List<DataEntity> data;
    private List<NoticeTypeListsEntity> notice_type_lists;//通知类型
    public int getPersonal_storeroom() {
        return personal_storeroom;
    }

    public void setPersonal_storeroom(int personal_storeroom) {
        this.personal_storeroom = personal_storeroom;
    }

    public int getWorkorder_has_parts() {
        return workorder_has_parts;
    }

    public void setWorkorder_has_parts(int workorder_has_parts) {
        this.workorder_has_parts = workorder_has_parts;
    }

    public int getCharge_workorder_need_sign() {
        return charge_workorder_need_sign;
    }

    public void setCharge_workorder_need_sign(int charge_workorder_need_sign) {
        this.charge_workorder_need_sign = charge_workorder_need_sign;
    }


    public String getFault_need_img() {
        return fault_need_img;
    }

    public void setFault_need_img(String fault_need_img) {
        this.fault_need_img = fault_need_img;
    }

    /**
     * Returns the live list; no copy is made.
     */
    public List<AuthenticateUserArrEntity> getAuthenticate_user_arr() {
        return authenticate_user_arr;
    }

    public int getNumber() {
        return number;
    }

    public int getNumber_decimal() {
        return number_decimal;
    }

    public int getReturncode() {
        return returncode;
    }

    public int getTotal_price_decimal() {
        return total_price_decimal;
    }

    public int getUnit_price_decimal() {
        return unit_price_decimal;
    }

    public String getWorkorder_has_money() {
        return workorder_has_money;
    }

    public String getWorkorder_img_from() {
        return workorder_img_from;
    }

    public String getWorkorder_scene_sign() {
        return workorder_scene_sign;
    }

    /**
     * Keeps the given reference, including null.
     */
    public void setAuthenticate_user_arr(List<AuthenticateUserArrEntity> authenticate_user_arr) {
        this.authenticate_user_arr = authenticate_user_arr;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumber_decimal(int number_decimal) {
        this.number_decimal = number_decimal;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public void setTotal_price_decimal(int total_price_decimal) {
        this.total_price_decimal = total_price_decimal;
    }

    public void setUnit_price_decimal(int unit_price_decimal) {
        this.unit_price_decimal = unit_price_decimal;
    }

    public void setWorkorder_has_money(String workorder_has_money) {
        this.workorder_has_money = workorder_has_money;
    }

    public void setWorkorder_img_from(String workorder_img_from) {
        this.workorder_img_from = workorder_img_from;
    }

    public void setWorkorder_scene_sign(String workorder_scene_sign) {
        this.workorder_scene_sign = workorder_scene_sign;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<NoticeTypeListsEntity> getNotice_type_lists() {
        return notice_type_lists;
    }

    /**
     * Replaces the list reference; the isClicked flags live in the entries, so swapping the list
     * drops any selections held in the old entries.
     */
    public void setNotice_type_lists(List<NoticeTypeListsEntity> notice_type_lists) {
        this.notice_type_lists = notice_type_lists;
    }

    /**
     * One authenticated user as a set of String fields; no field is required or validated, so any
     * of them may be null.
     */
    public static class AuthenticateUserArrEntity {

        /**
         * Held as one String; if it carries several ids, splitting them is left to the reader.
         */
        private String bind_place_ids;
        private String department_id;
        private String department_name;
        private String duty_name;
        private String email;
        private String gender_name;
        private String head_pic;
        /**
         * Separate from mobile: nothing here derives one from the other, so updating mobile leaves
         * this value unchanged.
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
            return bind_place_ids;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public String getEmail() {
            return email;
        }

        public String getGender_name() {
            return gender_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getHide_mobile() {
            return hide_mobile;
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

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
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

        public String getSubgroup_id() {
            return subgroup_id;
        }

        public String getSubgroup_name() {
            return subgroup_name;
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
     * Wrapper whose only content is the shop_tel list, null until set.
     */
    public static class DataEntity {

        private List<ShopTelEntity> shop_tel;

        public List<ShopTelEntity> getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(List<ShopTelEntity> shop_tel) {
            this.shop_tel = shop_tel;
        }

        /**
         * A name and number pair kept as plain text, so leading zeros or a plus sign in the number
         * survive as given.
         */
        public static class ShopTelEntity {

            private String tel_name;
            private String tel_number;

            public String getTel_name() {
                return tel_name;
            }

            public String getTel_number() {
                return tel_number;
            }

            public void setTel_name(String tel_name) {
                this.tel_name = tel_name;
            }

            public void setTel_number(String tel_number) {
                this.tel_number = tel_number;
            }
        }
    }

    /**
     * One notice type from the response plus the local isClicked flag, which starts false.
     */
    public static class NoticeTypeListsEntity {

        private int id;
        /**
         * The accessors for this field are isClicked() and setClicked(), so JavaBeans-style
         * property matching sees a property named clicked rather than isClicked.
         */
        private boolean isClicked;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isClicked() {
            return isClicked;
        }

        /**
         * Changes the flag on this entry only; making a selection exclusive across
         * notice_type_lists is left to the caller.
         */
        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
