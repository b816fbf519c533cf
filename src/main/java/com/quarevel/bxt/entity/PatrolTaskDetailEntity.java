/*
 * Holds a patrol task detail result as plain data: a top-level wrapper with a result code and a
 * list of task records, where each record carries task, timing and department values plus four
 * lists of person records. The classes have no behaviour beyond getters and setters, so nothing is
 * validated, converted or kept in sync. Values arrive only through the setters, and each getter
 * hands back exactly what was last set, or null if nothing was. Lists are stored and returned by
 * reference, so code that gets a list and edits it changes this entity's contents too.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Top-level wrapper pairing a result code with the list of task records; both start as null, and
 * neither depends on the other being set first.
 */
public class PatrolTaskDetailEntity {

    /**
     * Task records in the order they were supplied; no sorting, filtering or de-duplication
     * happens here, so two entries with the same id both stay in the list.
     */
    private List<DataEntity> data;
    /**
     * Kept as a String, unlike the int result code in PerformanceEntity, so checks against it
     * compare text and the unset value is null rather than 0.
     */
    private String returncode;

    /**
     * Stores the given list itself without copying it, so later changes the caller makes to that
     * list also show through getData; passing null clears the field.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    /**
     * Accepts any text, including null or empty; no format or known-value check is made.
     */
    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Returns the same list object that was set, or null if setData was never called, so callers
     * should check for null before iterating.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Returns null when no code was set, so comparing with a literal written first, as in
     * "x".equals(...), avoids a null dereference.
     */
    public String getReturncode() {
        return returncode;
    }

    /**
     * One task record, with nearly every value kept as a String so no parsing or range checks
     * happen when it is filled or read. It holds several ids as separate fields and four separate
     * person lists, each with its own nested element type.
     */
    public static class DataEntity {

        /**
         * Kept apart from accept_user_arr; setting one leaves the other unchanged, so the id text
         * and the list can disagree.
         */
        private String accept_uids;
        private String assign_uid;
        /**
         * Its element type is separate from the other three person types, so a
         * List<AcceptUserArrEntity> cannot be assigned here even though both carry the same twenty
         * fields.
         */
        private List<AssignUserArrEntity> assign_user_arr;
        /**
         * Plain text with no splitting or parsing here; any separator inside it is left for the
         * reader of the value to handle.
         */
        private String assign_user_ids;
        /**
         * Held as raw text; nothing here maps it to a boolean or enum, so the meaning of its
         * values is left to whoever reads it.
         */
        private String del_state;
        private String department_id;
        private String department_name;
        /**
         * end_time and end_time_name are independent Strings; neither is computed from the other,
         * and no date parsing or ordering check against start_time happens here.
         */
        private String end_time;
        private String end_time_name;
        /**
         * id, orderid, patrol_task_id and task_code are four separate fields that this class never
         * compares or derives from one another.
         */
        private String id;
        private String manage_user_ids;
        private String miss_desc;
        /**
         * Reuses the nested type declared in PatrolLineDetailEntity rather than defining its own,
         * so any change to that class also changes what this field can hold.
         */
        private PatrolLineDetailEntity.DataEntity.OptTaskConEntity opt_task_con;
        /**
         * Set independently of accept_uids; an empty list and a null field are both possible and
         * differ to callers.
         */
        private List<AcceptUserArrEntity> accept_user_arr;
        /**
         * Holds person records, while patrol_user_ids and patrol_user_name hold plain text; the
         * three are set separately and are not reconciled.
         */
        private List<PatrolUserArrEntity> patrol_user_arr;
        /**
         * Kept as text alongside approval_user_arr; nothing here relates the state to whether that
         * list is empty.
         */
        private String approval_state;
        /**
         * Like the other person lists, stored by reference and returned as-is, with null possible
         * when never set.
         */
        private List<ApprovalUserArrEntity> approval_user_arr;
        private String orderid;
        private String patrol_route_id;
        private String patrol_task_id;
        private String patrol_user_ids;
        private String patrol_user_name;
        private String rbi_mode;
        /**
         * A String, so any code that orders tasks by comparing this field as text puts "10" before
         * "9"; numeric ordering needs the value parsed first.
         */
        private String sort;
        /**
         * start_time and start_time_name are stored as given; no conversion between them or
         * time-zone handling takes place.
         */
        private String start_time;
        private String start_time_name;
        /**
         * state and timeout_state are separate text fields; this class sets neither from the
         * other.
         */
        private String state;
        private String task_code;
        private String task_desc;
        private String task_name;
        private String timeout_state;
        private String type_name;

        /**
         * Each setter assigns its argument directly with no checks, so null, empty or malformed
         * text is kept exactly as passed.
         */
        public void setAccept_uids(String accept_uids) {
            this.accept_uids = accept_uids;
        }
        public void setAssign_uid(String assign_uid) {
            this.assign_uid = assign_uid;
        }
        /**
         * Keeps the caller's list reference; editing that list afterwards changes this record.
         */
        public void setAssign_user_arr(List<AssignUserArrEntity> assign_user_arr) {
            this.assign_user_arr = assign_user_arr;
        }
        public void setAssign_user_ids(String assign_user_ids) {
            this.assign_user_ids = assign_user_ids;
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
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
        public void setEnd_time_name(String end_time_name) {
            this.end_time_name = end_time_name;
        }
        public void setId(String id) {
            this.id = id;
        }
        public void setManage_user_ids(String manage_user_ids) {
            this.manage_user_ids = manage_user_ids;
        }
        public void setMiss_desc(String miss_desc) {
            this.miss_desc = miss_desc;
        }
        /**
         * Takes the nested type from PatrolLineDetailEntity; an instance of any other class, even
         * one with the same fields, does not fit.
         */
        public void setOpt_task_con(PatrolLineDetailEntity.DataEntity.OptTaskConEntity opt_task_con) {
            this.opt_task_con = opt_task_con;
        }
        public void setAccept_user_arr(List<AcceptUserArrEntity> accept_user_arr) {
            this.accept_user_arr = accept_user_arr;
        }
        public void setPatrol_user_arr(List<PatrolUserArrEntity> patrol_user_arr) {
            this.patrol_user_arr = patrol_user_arr;
        }
        public void setApproval_state(String approval_state) {
            this.approval_state = approval_state;
        }
        public void setApproval_user_arr(List<ApprovalUserArrEntity> approval_user_arr) {
            this.approval_user_arr = approval_user_arr;
        }
        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
        public void setPatrol_route_id(String patrol_route_id) {
            this.patrol_route_id = patrol_route_id;
        }
        public void setPatrol_task_id(String patrol_task_id) {
            this.patrol_task_id = patrol_task_id;
        }
        public void setPatrol_user_ids(String patrol_user_ids) {
            this.patrol_user_ids = patrol_user_ids;
        }
        public void setPatrol_user_name(String patrol_user_name) {
            this.patrol_user_name = patrol_user_name;
        }
        public void setRbi_mode(String rbi_mode) {
            this.rbi_mode = rbi_mode;
        }
        public void setSort(String sort) {
            this.sort = sort;
        }
        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
        public void setStart_time_name(String start_time_name) {
            this.start_time_name = start_time_name;
        }
        public void setState(String state) {
            this.state = state;
        }
        public void setTask_code(String task_code) {
            this.task_code = task_code;
        }
        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }
        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }
        public void setTimeout_state(String timeout_state) {
            this.timeout_state = timeout_state;
        }
        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Each getter returns the field unchanged, giving null for any value that was never set.
         */
        public String getAccept_uids() {
            return accept_uids;
        }

        public String getAssign_uid() {
            return assign_uid;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result alters
         * this record.
         */
        public List<AssignUserArrEntity> getAssign_user_arr() {
            return assign_user_arr;
        }

        public String getAssign_user_ids() {
            return assign_user_ids;
        }

        public String getDel_state() {
            return del_state;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_time_name() {
            return end_time_name;
        }

        public String getId() {
            return id;
        }

        public String getManage_user_ids() {
            return manage_user_ids;
        }

        public String getMiss_desc() {
            return miss_desc;
        }

        /**
         * Returns the shared nested object by reference, or null if none was set.
         */
        public PatrolLineDetailEntity.DataEntity.OptTaskConEntity getOpt_task_con() {
            return opt_task_con;
        }

        /**
         * Same reference-sharing as the other list getters; callers that must not affect this
         * record should copy the list first.
         */
        public List<AcceptUserArrEntity> getAccept_user_arr() {
            return accept_user_arr;
        }

        /**
         * May return null or an empty list; the two cases are kept distinct.
         */
        public List<PatrolUserArrEntity> getPatrol_user_arr() {
            return patrol_user_arr;
        }

        public String getApproval_state() {
            return approval_state;
        }

        /**
         * Returns the approver list as stored, in the order it was supplied.
         */
        public List<ApprovalUserArrEntity> getApproval_user_arr() {
            return approval_user_arr;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPatrol_route_id() {
            return patrol_route_id;
        }

        public String getPatrol_task_id() {
            return patrol_task_id;
        }

        public String getPatrol_user_ids() {
            return patrol_user_ids;
        }

        public String getPatrol_user_name() {
            return patrol_user_name;
        }

        public String getRbi_mode() {
            return rbi_mode;
        }

        public String getSort() {
            return sort;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStart_time_name() {
            return start_time_name;
        }

        public String getState() {
            return state;
        }

        public String getTask_code() {
            return task_code;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getTimeout_state() {
            return timeout_state;
        }

        public String getType_name() {
            return type_name;
        }

        /**
         * Person record for the assign list. Its twenty String fields match those of the other
         * three person types, but it shares no supertype with them, so converting between them
         * means copying each field by hand, and a field added here must be added to each of the
         * others separately.
         */
        public static class AssignUserArrEntity {

            /**
             * All fields start as null and stay that way until their setter runs.
             */
            private String duty_name;
            private String name;
            /**
             * hide_mobile and mobile are separate fields; this class never derives one from the
             * other.
             */
            private String hide_mobile;
            private String role_id;
            private String department_id;
            private String department_name;
            private String subgroup_id;
            private String shop_id;
            private String mobile;
            private String out_userid;
            private String email;
            private String head_pic;
            private String id;
            private String role_name;
            private String subgroup_name;
            /**
             * gender and gender_name are stored independently, with no mapping between them.
             */
            private String gender;
            /**
             * A single String rather than a list; any split into separate ids happens outside this
             * class.
             */
            private String bind_place_ids;
            private String stores_id;
            private String gender_name;
            private String stores_name;

            /**
             * Setters store values unchanged, null included.
             */
            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }
            public void setRole_id(String role_id) {
                this.role_id = role_id;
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
            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }
            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }
            public void setEmail(String email) {
                this.email = email;
            }
            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
            public void setId(String id) {
                this.id = id;
            }
            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }
            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }
            public void setGender(String gender) {
                this.gender = gender;
            }
            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }
            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }
            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }
            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            /**
             * Getters return fields unchanged, so unset values come back as null.
             */
            public String getDuty_name() {
                return duty_name;
            }

            public String getName() {
                return name;
            }

            public String getHide_mobile() {
                return hide_mobile;
            }

            public String getRole_id() {
                return role_id;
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

            public String getShop_id() {
                return shop_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public String getEmail() {
                return email;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public String getGender() {
                return gender;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public String getStores_id() {
                return stores_id;
            }

            public String getGender_name() {
                return gender_name;
            }

            public String getStores_name() {
                return stores_name;
            }
        }

        /**
         * Person record for the accept list, with the same twenty fields as the assign type in
         * alphabetical order; field order does not affect behaviour, and the type is still not
         * interchangeable with the others.
         */
        public static class AcceptUserArrEntity {

            /**
             * Every field is a String that defaults to null.
             */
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

            /**
             * No validation in any setter; email and mobile text are stored as given.
             */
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

            /**
             * Returns each field as stored, null when never set.
             */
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

            public String getGender() {
                return gender;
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
        }

        /**
         * Person record for the approval list; its fields and their order match the accept type,
         * but the two are distinct classes, so a list of one cannot be stored in the other's
         * field.
         */
        public static class ApprovalUserArrEntity {

            /**
             * All twenty fields are Strings with a null default.
             */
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

            /**
             * Each setter is a direct assignment, with no trimming or format check.
             */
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

            /**
             * Getters return stored values with no fallback for null.
             */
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

            public String getGender() {
                return gender;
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
        }

        /**
         * Person record for the patrol list, with the same fields in the same order as the assign
         * type; it stays a separate class, so edits to one do not carry over to the other.
         */
        public static class PatrolUserArrEntity {

            /**
             * Fields start as null and hold raw text only.
             */
            private String duty_name;
            private String name;
            private String hide_mobile;
            private String role_id;
            private String department_id;
            private String department_name;
            private String subgroup_id;
            private String shop_id;
            private String mobile;
            private String out_userid;
            private String email;
            private String head_pic;
            private String id;
            private String role_name;
            private String subgroup_name;
            private String gender;
            private String bind_place_ids;
            private String stores_id;
            private String gender_name;
            private String stores_name;

            /**
             * Setters store arguments unchanged, null and empty included.
             */
            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }
            public void setRole_id(String role_id) {
                this.role_id = role_id;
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
            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }
            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }
            public void setEmail(String email) {
                this.email = email;
            }
            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
            public void setId(String id) {
                this.id = id;
            }
            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }
            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }
            public void setGender(String gender) {
                this.gender = gender;
            }
            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }
            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }
            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }
            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            /**
             * Getters return each field as stored, null if unset.
             */
            public String getDuty_name() {
                return duty_name;
            }

            public String getName() {
                return name;
            }

            public String getHide_mobile() {
                return hide_mobile;
            }

            public String getRole_id() {
                return role_id;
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

            public String getShop_id() {
                return shop_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public String getEmail() {
                return email;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public String getGender() {
                return gender;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public String getStores_id() {
                return stores_id;
            }

            public String getGender_name() {
                return gender_name;
            }

            public String getStores_name() {
                return stores_name;
            }
        }
    }
}
