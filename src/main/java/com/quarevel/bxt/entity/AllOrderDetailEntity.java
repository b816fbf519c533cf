/*
 * Holds one parsed response as plain mutable objects: a text return code and a list of DataEntity
 * records. Each record gathers text and int values, single nested objects and lists of nested
 * objects, all declared as static inner classes. No method computes anything: every accessor reads
 * or writes one field directly, with no checks or conversion. Two nested user types can be written
 * to an Android Parcel and rebuilt from it, the constructor reading fields in the same order
 * writeToParcel writes them, and two store types implement Serializable. Values never filled stay
 * at Java defaults: null for String, object and List fields, 0 for int fields.
 */
package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. It implements neither Parcelable nor Serializable, so it cannot go into a
 * Parcel or an ObjectOutputStream as a whole; only the nested types that declare those interfaces
 * can travel that way, each on its own.
 */
public class AllOrderDetailEntity {

    /**
     * Kept as text, so any check against a code compares strings: "0" and "00" are different
     * values here. The field is null until setReturncode is called.
     */
    private String returncode;
    /**
     * Null, not an empty list, until setData is called, so code that iterates getData must check
     * for null first.
     */
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    /**
     * Stores the value as given, with no validation; passing null puts the field back to its
     * initial state.
     */
    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing records through the
     * returned list changes this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so the caller and this object share one list afterwards;
     * later edits on either side show through both.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One record of the response. Being static, it can be created without an enclosing
     * AllOrderDetailEntity. Its fields come in three kinds: text or int values, single nested
     * objects that stay null when absent, and lists of nested objects that also stay null rather
     * than empty.
     */
    public static class DataEntity {

        /**
         * Identifier-like values from here on are Strings, so nothing parses or validates them; an
         * id such as "42" is stored and returned exactly as that text.
         */
        private String bill_code;
        private String id;
        /**
         * Held apart from id, and no code here relates the two, so a caller must choose
         * deliberately which one it passes on.
         */
        private String orderid;
        /**
         * faulttype_id and faulttype_pid below are independent strings; nothing checks that they
         * belong together or that faulttype_name matches either.
         */
        private String faulttype_id;
        private String faulttype_pid;
        private String faulttype_name;
        /**
         * State text, null until filled. Compare it with equals rather than ==, since two equal
         * strings need not be the same object.
         */
        private String pause_state;
        /**
         * Free text, returned unchanged; it may be null or empty.
         */
        private String cause;
        /**
         * place_id and place_name stay together only by convention; setting one never updates the
         * other.
         */
        private String place_id;
        private String place_name;
        /**
         * Kept as text rather than a date type, so no parsing or time-zone handling happens here;
         * getEvaluation_time_name returns whatever string was filled.
         */
        private String evaluation_time_name;
        private String evaluation_notes;
        /**
         * Separate from the subgroup_name fields inside the nested user classes below; changing
         * one leaves the others untouched.
         */
        private String subgroup_name;
        /**
         * Flag-like value stored as a String, so a test must compare text. Null means it was never
         * filled, which differs from any explicit value.
         */
        private String charge_workorder_need_sign;
        /**
         * This field and depot_bill_money are Strings even where they hold numbers. For
         * arithmetic, parse first: new BigDecimal("12.50") gives 12.50, while new BigDecimal(null)
         * throws NullPointerException, so check for null before parsing.
         */
        private String manhour_money;
        private String depot_bill_money;
        /**
         * last_state and timeout_state are plain strings; no enum or range check limits what they
         * hold.
         */
        private String last_state;
        private String timeout_state;
        /**
         * A text flag, while is_wjy_relation and is_workorder_confirm below are int. Flag fields
         * do not share one type, so check each field's type before comparing.
         */
        private String is_must_sign;
        /**
         * working_hours_type and working_hours are stored independently; nothing here derives one
         * from the other or keeps them in step.
         */
        private String working_hours_type;
        private String working_hours;
        /**
         * Text, not a date object. Sorting these strings orders them by characters, not by time,
         * unless every value uses the same fixed-width ordered layout.
         */
        private String appointment_time_name;
        /**
         * repairstate and repairstate_name below are separate strings; a change to one is not
         * reflected in the other.
         */
        private String repairstate;
        /**
         * A single nested object rather than a list. It stays null when absent, so
         * getLast_log().getTitle() throws NullPointerException unless the result is checked first.
         */
        private LastLogEntity last_log;
        private String repairstate_name;
        /**
         * Text even though it sits beside numeric-looking fields; it is never converted to a
         * number here.
         */
        private String man_hours_str;
        /**
         * A String value, so any caller compares it as text.
         */
        private String task_type;
        /**
         * Holds a StoresJson object, the nested class defined below, not raw text. That class is
         * Serializable, so this value alone can go through Java serialization even though
         * DataEntity cannot.
         */
        private StoresJson stores_json;
        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int is_wjy_relation;
        /**
         * Same int rule as is_wjy_relation: defaults to 0 and has no null state.
         */
        private int is_workorder_confirm;
        /**
         * Nested holder of three int scores. The reference is null until set, and the ints inside
         * default to 0.
         */
        private PraiseEntity praise;
        /**
         * Declared away from the other text fields but behaves like them: a String, null until
         * filled.
         */
        private String fault_time_name;
        /**
         * The picture lists hold element types that share one two-field shape but are distinct
         * classes, so a List of one type cannot be assigned to a field declared with another.
         */
        private List<FixedPicEntity> fixed_pic;
        /**
         * Shares its element type UserSignPicEntity with scene_sign_pic, so changing that class
         * changes what both lists hold.
         */
        private List<UserSignPicEntity> user_sign_pic;
        private List<EvaluationPicEntity> evaluation_pic;
        /**
         * A list of ConfirmJson objects, not text. It is null when absent, and each element
         * carries its own date and time fields.
         */
        private List<ConfirmJson> confirm_json;
        /**
         * Device records, kept apart from device_ids below, which is a single String; nothing
         * keeps the two in step.
         */
        private List<DeviceListsEntity> device_lists;
        /**
         * Elements implement Parcelable, so each entry can be written to a Parcel on its own even
         * though the record holding this list cannot.
         */
        private List<RepairUserArrEntity> repair_user_arr;
        /**
         * Elements implement Serializable. The field is declared only as List, so whether the list
         * object itself serializes depends on the implementation stored here.
         */
        private List<StoreDetail> store_detail;
        /**
         * Same fields and Parcel layout as repair_user_arr but a different class, so entries
         * cannot move between the two lists without copying fields.
         */
        private List<DispatchUserArrEntity> dispatch_user_arr;
        private List<FaultPicEntity> fault_pic;
        /**
         * Entries each with a text word and an int state, kept in the order they were filled;
         * nothing here sorts them.
         */
        private List<ProgressEntity> progress;
        /**
         * A single object, null when absent; its three fields are all text.
         */
        private InstructionsInfoEntity instructions_info;
        /**
         * A single object whose workprocess field is independent of the workprocess field on this
         * record.
         */
        private ReportEntity report;
        /**
         * The user-entry lists from here to confirm_user_arr have element types that are not
         * Parcelable, unlike repair_user_arr and dispatch_user_arr.
         */
        private List<EvaluationUserArrEntity> evaluation_user_arr;
        /**
         * Its element type has one field fewer than EvaluationUserArrEntity: it has gender_name
         * but no gender.
         */
        private List<DispatchOwerArrEntity> dispatch_ower_arr;
        private List<FaultUserArrEntity> fault_user_arr;
        private List<ConfirmUserArrEntity> confirm_user_arr;
        /**
         * ads_txt and sale_desc are free text, returned exactly as stored.
         */
        private String ads_txt;
        private String sale_desc;
        /**
         * Has the same name as ReportEntity.workprocess but is a separate field; setting one does
         * not touch the other.
         */
        private String workprocess;
        /**
         * A list of ReplaceJson items, whose id and is_required are int, while most ids elsewhere
         * in this record are String.
         */
        private List<ReplaceJson> replace_json;
        /**
         * A text flag, unlike the int flags above, so comparisons on it are string comparisons.
         */
        private String is_appointment;
        /**
         * A list separate from user_sign_pic even though it uses the same element type; null until
         * filled.
         */
        private List<UserSignPicEntity> scene_sign_pic;
        /**
         * One String, not a list; splitting it into parts, if needed, is left to callers.
         */
        private String device_ids;
        /**
         * parts_sale_money and parts_num are Strings; parse before arithmetic and guard against
         * null first.
         */
        private String parts_sale_money;
        private String parts_num;
        /**
         * A text flag, null when never set.
         */
        private String is_sale;

        /**
         * These accessors sit above the declaration of bill_in_draft; the order of declarations
         * inside a class does not change behavior here.
         */
        public String getParts_sale_money() {
            return parts_sale_money;
        }

        public void setParts_sale_money(String parts_sale_money) {
            this.parts_sale_money = parts_sale_money;
        }

        /**
         * Reads an int field declared further down, which Java allows inside methods. Returns 0
         * when the field was never set.
         */
        public int getBill_in_draft() {
            return bill_in_draft;
        }

        public void setBill_in_draft(int bill_in_draft) {
            this.bill_in_draft = bill_in_draft;
        }

        /**
         * Primitive int with no null state, declared after its own accessors.
         */
        private int bill_in_draft;

        public String getPause_state() {
            return pause_state;
        }

        public void setPause_state(String pause_state) {
            this.pause_state = pause_state;
        }

        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public String getAppointment_time_name() {
            return appointment_time_name;
        }

        public void setAppointment_time_name(String appointment_time_name) {
            this.appointment_time_name = appointment_time_name;
        }

        /**
         * Returns the stored text as is, or null when the record never received an id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getFaulttype_id() {
            return faulttype_id;
        }

        public void setFaulttype_id(String faulttype_id) {
            this.faulttype_id = faulttype_id;
        }

        public String getFaulttype_pid() {
            return faulttype_pid;
        }

        public void setFaulttype_pid(String faulttype_pid) {
            this.faulttype_pid = faulttype_pid;
        }

        public String getFaulttype_name() {
            return faulttype_name;
        }

        public void setFaulttype_name(String faulttype_name) {
            this.faulttype_name = faulttype_name;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getPlace_id() {
            return place_id;
        }

        public void setPlace_id(String place_id) {
            this.place_id = place_id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getEvaluation_time_name() {
            return evaluation_time_name;
        }

        public void setEvaluation_time_name(String evaluation_time_name) {
            this.evaluation_time_name = evaluation_time_name;
        }

        public String getEvaluation_notes() {
            return evaluation_notes;
        }

        public void setEvaluation_notes(String evaluation_notes) {
            this.evaluation_notes = evaluation_notes;
        }

        public String getSubgroup_name() {
            return subgroup_name;
        }

        public void setSubgroup_name(String subgroup_name) {
            this.subgroup_name = subgroup_name;
        }

        public String getCharge_workorder_need_sign() {
            return charge_workorder_need_sign;
        }

        public void setCharge_workorder_need_sign(String charge_workorder_need_sign) {
            this.charge_workorder_need_sign = charge_workorder_need_sign;
        }

        /**
         * Returns the raw text, which callers must parse: Double.parseDouble("3.5") gives 3.5,
         * while Double.parseDouble(null) throws NullPointerException.
         */
        public String getManhour_money() {
            return manhour_money;
        }

        public void setManhour_money(String manhour_money) {
            this.manhour_money = manhour_money;
        }

        public String getDepot_bill_money() {
            return depot_bill_money;
        }

        public void setDepot_bill_money(String depot_bill_money) {
            this.depot_bill_money = depot_bill_money;
        }

        public String getLast_state() {
            return last_state;
        }

        public void setLast_state(String last_state) {
            this.last_state = last_state;
        }

        public String getTimeout_state() {
            return timeout_state;
        }

        public void setTimeout_state(String timeout_state) {
            this.timeout_state = timeout_state;
        }

        public String getIs_must_sign() {
            return is_must_sign;
        }

        public void setIs_must_sign(String is_must_sign) {
            this.is_must_sign = is_must_sign;
        }

        public String getWorking_hours_type() {
            return working_hours_type;
        }

        public void setWorking_hours_type(String working_hours_type) {
            this.working_hours_type = working_hours_type;
        }

        public String getWorking_hours() {
            return working_hours;
        }

        public void setWorking_hours(String working_hours) {
            this.working_hours = working_hours;
        }

        public String getRepairstate() {
            return repairstate;
        }

        public void setRepairstate(String repairstate) {
            this.repairstate = repairstate;
        }

        /**
         * Returns the nested object itself, so edits made through it change this record.
         */
        public LastLogEntity getLast_log() {
            return last_log;
        }

        public void setLast_log(LastLogEntity last_log) {
            this.last_log = last_log;
        }

        public String getRepairstate_name() {
            return repairstate_name;
        }

        public void setRepairstate_name(String repairstate_name) {
            this.repairstate_name = repairstate_name;
        }

        public String getMan_hours_str() {
            return man_hours_str;
        }

        public void setMan_hours_str(String man_hours_str) {
            this.man_hours_str = man_hours_str;
        }

        public String getTask_type() {
            return task_type;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        /**
         * Returns the shared StoresJson instance, not a copy; a caller that mutates it changes
         * this record too.
         */
        public StoresJson getStores_json() {
            return stores_json;
        }

        public void setStores_json(StoresJson stores_json) {
            this.stores_json = stores_json;
        }

        /**
         * Never null: returns 0 both when the value was absent and when it was explicitly zero.
         */
        public int getIs_wjy_relation() {
            return is_wjy_relation;
        }

        public void setIs_wjy_relation(int is_wjy_relation) {
            this.is_wjy_relation = is_wjy_relation;
        }

        public PraiseEntity getPraise() {
            return praise;
        }

        public void setPraise(PraiseEntity praise) {
            this.praise = praise;
        }

        /**
         * Returns the stored list or null; no empty list is substituted.
         */
        public List<FixedPicEntity> getFixed_pic() {
            return fixed_pic;
        }

        public void setFixed_pic(List<FixedPicEntity> fixed_pic) {
            this.fixed_pic = fixed_pic;
        }

        public List<UserSignPicEntity> getUser_sign_pic() {
            return user_sign_pic;
        }

        public void setUser_sign_pic(List<UserSignPicEntity> user_sign_pic) {
            this.user_sign_pic = user_sign_pic;
        }

        public List<EvaluationPicEntity> getEvaluation_pic() {
            return evaluation_pic;
        }

        public void setEvaluation_pic(List<EvaluationPicEntity> evaluation_pic) {
            this.evaluation_pic = evaluation_pic;
        }

        /**
         * May return null; iterate only after a null check.
         */
        public List<ConfirmJson> getConfirm_json() {
            return confirm_json;
        }

        public void setConfirm_json(List<ConfirmJson> confirm_json) {
            this.confirm_json = confirm_json;
        }

        /**
         * Returns the live list; removing an element through it removes the element from this
         * record.
         */
        public List<DeviceListsEntity> getDevice_lists() {
            return device_lists;
        }

        public void setDevice_lists(List<DeviceListsEntity> device_lists) {
            this.device_lists = device_lists;
        }

        /**
         * Returns the live list, not a copy. Its elements are Parcelable, so each one can be
         * written with writeToParcel.
         */
        public List<RepairUserArrEntity> getRepair_user_arr() {
            return repair_user_arr;
        }

        public void setRepair_user_arr(List<RepairUserArrEntity> repair_user_arr) {
            this.repair_user_arr = repair_user_arr;
        }

        public List<StoreDetail> getStore_detail() {
            return store_detail;
        }

        public void setStore_detail(List<StoreDetail> store_detail) {
            this.store_detail = store_detail;
        }

        public List<DispatchUserArrEntity> getDispatch_user_arr() {
            return dispatch_user_arr;
        }

        public void setDispatch_user_arr(List<DispatchUserArrEntity> dispatch_user_arr) {
            this.dispatch_user_arr = dispatch_user_arr;
        }

        public String getFault_time_name() {
            return fault_time_name;
        }

        public void setFault_time_name(String fault_time_name) {
            this.fault_time_name = fault_time_name;
        }

        public List<FaultPicEntity> getFault_pic() {
            return fault_pic;
        }

        public void setFault_pic(List<FaultPicEntity> fault_pic) {
            this.fault_pic = fault_pic;
        }

        /**
         * Returns entries in their stored order, or null when the list was never filled.
         */
        public List<ProgressEntity> getProgress() {
            return progress;
        }

        public void setProgress(List<ProgressEntity> progress) {
            this.progress = progress;
        }


        public InstructionsInfoEntity getInstructions_info() {
            return instructions_info;
        }

        public void setInstructions_info(InstructionsInfoEntity instructions_info) {
            this.instructions_info = instructions_info;
        }

        public ReportEntity getReport() {
            return report;
        }

        public void setReport(ReportEntity report) {
            this.report = report;
        }

        public List<EvaluationUserArrEntity> getEvaluation_user_arr() {
            return evaluation_user_arr;
        }

        public void setEvaluation_user_arr(List<EvaluationUserArrEntity> evaluation_user_arr) {
            this.evaluation_user_arr = evaluation_user_arr;
        }

        public List<DispatchOwerArrEntity> getDispatch_ower_arr() {
            return dispatch_ower_arr;
        }

        public void setDispatch_ower_arr(List<DispatchOwerArrEntity> dispatch_ower_arr) {
            this.dispatch_ower_arr = dispatch_ower_arr;
        }

        public List<FaultUserArrEntity> getFault_user_arr() {
            return fault_user_arr;
        }

        public void setFault_user_arr(List<FaultUserArrEntity> fault_user_arr) {
            this.fault_user_arr = fault_user_arr;
        }

        public List<ConfirmUserArrEntity> getConfirm_user_arr() {
            return confirm_user_arr;
        }

        public void setConfirm_user_arr(List<ConfirmUserArrEntity> confirm_user_arr) {
            this.confirm_user_arr = confirm_user_arr;
        }

        public String getAds_txt() {
            return ads_txt;
        }

        public void setAds_txt(String ads_txt) {
            this.ads_txt = ads_txt;
        }

        /**
         * Like getIs_wjy_relation, returns 0 when the value was absent.
         */
        public int getIs_workorder_confirm() {
            return is_workorder_confirm;
        }

        public void setIs_workorder_confirm(int is_workorder_confirm) {
            this.is_workorder_confirm = is_workorder_confirm;
        }

        public String getSale_desc() {
            return sale_desc;
        }

        public void setSale_desc(String sale_desc) {
            this.sale_desc = sale_desc;
        }

        public String getWorkprocess() {
            return workprocess;
        }

        public void setWorkprocess(String workprocess) {
            this.workprocess = workprocess;
        }

        public List<ReplaceJson> getReplace_json() {
            return replace_json;
        }

        public void setReplace_json(List<ReplaceJson> replace_json) {
            this.replace_json = replace_json;
        }

        public String getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(String is_appointment) {
            this.is_appointment = is_appointment;
        }

        /**
         * Returns the list filled for scene_sign_pic, which is independent of user_sign_pic.
         */
        public List<UserSignPicEntity> getScene_sign_pic() {
            return scene_sign_pic;
        }

        public void setScene_sign_pic(List<UserSignPicEntity> scene_sign_pic) {
            this.scene_sign_pic = scene_sign_pic;
        }

        /**
         * Returns the single String as stored; any splitting is the caller's job.
         */
        public String getDevice_ids() {
            return device_ids;
        }

        public void setDevice_ids(String device_ids) {
            this.device_ids = device_ids;
        }

        public String getParts_num() {
            return parts_num;
        }

        public void setParts_num(String parts_num) {
            this.parts_num = parts_num;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        /**
         * One entry of confirm_json: a text date, an int time, signature picture id and URL, and a
         * user id and name. Nothing keeps date and time consistent with each other.
         */
        public static class ConfirmJson {

            private String date;
            private String sign_pic_id;
            private String sign_pic_url;
            /**
             * An int, so it holds at most 2,147,483,647 and defaults to 0 when absent.
             */
            private int time;
            private String user_id;
            private String user_name;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSign_pic_id() {
                return sign_pic_id;
            }

            public void setSign_pic_id(String sign_pic_id) {
                this.sign_pic_id = sign_pic_id;
            }

            /**
             * Returns the URL text as stored; no format check is done.
             */
            public String getSign_pic_url() {
                return sign_pic_url;
            }

            public void setSign_pic_url(String sign_pic_url) {
                this.sign_pic_url = sign_pic_url;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }

        /**
         * A single log entry of six String fields, including its own id, which no code here
         * relates to DataEntity.id.
         */
        public static class LastLogEntity {

            private String title;
            /**
             * is_node is text, so a caller testing it compares strings.
             */
            private String is_node;
            private String content;
            /**
             * create_time and create_date are two separate strings; neither is derived from the
             * other.
             */
            private String create_time;
            private String create_date;
            private String id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIs_node() {
                return is_node;
            }

            public void setIs_node(String is_node) {
                this.is_node = is_node;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * A picture entry with a full path and a thumbnail path. FaultPicEntity, UserSignPicEntity
         * and EvaluationPicEntity have the same two fields, but being distinct classes they are
         * not interchangeable in typed lists.
         */
        public static class FixedPicEntity {

            private String photo_file;
            /**
             * Kept apart from photo_file; either one can be null while the other is set.
             */
            private String photo_thumb_file;

            public String getPhoto_file() {
                return photo_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Same shape as FixedPicEntity. It is used by both user_sign_pic and scene_sign_pic, so a
         * change here affects both lists.
         */
        public static class UserSignPicEntity {

            private String photo_file;
            private String photo_thumb_file;

            public String getPhoto_file() {
                return photo_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * Same two fields as the other picture entries, used only by evaluation_pic.
         */
        public static class EvaluationPicEntity {
            private String photo_file;
            private String photo_thumb_file;

            public String getPhoto_file() {
                return photo_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * A user entry that can go into an Android Parcel. Its thirteen String fields are the
         * entire Parcel payload: writeToParcel writes them in a fixed order, and the Parcel
         * constructor reads them back in that same order.
         */
        public static class RepairUserArrEntity implements Parcelable {

            /**
             * A new field must be added both to writeToParcel and to the Parcel constructor, at
             * the same position, or it is lost when the object passes through a Parcel.
             */
            private String id;
            private String out_userid;
            private String duty_id;
            private String department_id;
            private String subgroup_id;
            private String shop_id;
            private String subgroup_name;
            private String department_name;
            private String duty_name;
            private String mobile;
            private String name;
            private String email;
            private String head_pic;

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this one is needed to create an empty entry with every field null.
             */
            public RepairUserArrEntity(){}
            /**
             * Reads the strings in exactly the order writeToParcel writes them. For example,
             * writing id "7", out_userid null and duty_id "3" reads back as "7", null and "3"; if
             * one read moved a place earlier, duty_id would receive null and every later field
             * would shift by one.
             */
            protected RepairUserArrEntity(Parcel in) {
                id = in.readString();
                out_userid = in.readString();
                duty_id = in.readString();
                department_id = in.readString();
                subgroup_id = in.readString();
                shop_id = in.readString();
                subgroup_name = in.readString();
                department_name = in.readString();
                duty_name = in.readString();
                mobile = in.readString();
                name = in.readString();
                email = in.readString();
                // head_pic is read last because it is written last; reordering either list alone
                // swaps values between fields.
                head_pic = in.readString();
            }

            /**
             * Android looks up a public static final field named CREATOR to rebuild Parcelable
             * objects; createFromParcel hands the Parcel to the protected constructor.
             */
            public static final Creator<RepairUserArrEntity> CREATOR = new Creator<RepairUserArrEntity>() {
                @Override
                public RepairUserArrEntity createFromParcel(Parcel in) {
                    return new RepairUserArrEntity(in);
                }

                @Override
                public RepairUserArrEntity[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null; the
                    // platform fills them afterwards.
                    return new RepairUserArrEntity[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getDuty_id() {
                return duty_id;
            }

            public void setDuty_id(String duty_id) {
                this.duty_id = duty_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            /**
             * Returning 0 declares that the written contents include no file descriptors, which
             * holds since only strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The flags argument is ignored. Parcel.writeString accepts null and readString
             * returns it as null, so unset fields come through a round trip still null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order from here to head_pic is the Parcel format; it must match the read
                // order in the constructor above.
                dest.writeString(id);
                dest.writeString(out_userid);
                dest.writeString(duty_id);
                dest.writeString(department_id);
                dest.writeString(subgroup_id);
                dest.writeString(shop_id);
                dest.writeString(subgroup_name);
                dest.writeString(department_name);
                dest.writeString(duty_name);
                dest.writeString(mobile);
                dest.writeString(name);
                dest.writeString(email);
                dest.writeString(head_pic);
            }
        }

        /**
         * Same thirteen fields and same Parcel layout as RepairUserArrEntity, but a separate
         * class, so an instance of one is never an instance of the other.
         */
        public static class DispatchUserArrEntity implements Parcelable {

            private String id;
            private String out_userid;
            private String duty_id;
            private String department_id;
            private String subgroup_id;
            private String shop_id;
            private String subgroup_name;
            private String department_name;
            private String duty_name;
            private String mobile;
            private String name;
            private String email;
            private String head_pic;

            /**
             * Needed for the same reason as in RepairUserArrEntity: the Parcel constructor removes
             * the implicit no-argument one.
             */
            public DispatchUserArrEntity(){}
            /**
             * Reads in write order, id first and head_pic last; inserting a read without a
             * matching write shifts every later field.
             */
            protected DispatchUserArrEntity(Parcel in) {
                id = in.readString();
                out_userid = in.readString();
                duty_id = in.readString();
                department_id = in.readString();
                subgroup_id = in.readString();
                shop_id = in.readString();
                subgroup_name = in.readString();
                department_name = in.readString();
                duty_name = in.readString();
                mobile = in.readString();
                name = in.readString();
                email = in.readString();
                head_pic = in.readString();
            }

            /**
             * Public static final and named CREATOR, as Android requires for rebuilding this type
             * from a Parcel.
             */
            public static final Creator<DispatchUserArrEntity> CREATOR = new Creator<DispatchUserArrEntity>() {
                @Override
                public DispatchUserArrEntity createFromParcel(Parcel in) {
                    return new DispatchUserArrEntity(in);
                }

                @Override
                public DispatchUserArrEntity[] newArray(int size) {
                    // Array slots start as null.
                    return new DispatchUserArrEntity[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getDuty_id() {
                return duty_id;
            }

            public void setDuty_id(String duty_id) {
                this.duty_id = duty_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            /**
             * 0, because no file descriptors are among the written strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all thirteen strings in the same order the constructor reads them; flags is
             * not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(out_userid);
                dest.writeString(duty_id);
                dest.writeString(department_id);
                dest.writeString(subgroup_id);
                dest.writeString(shop_id);
                dest.writeString(subgroup_name);
                dest.writeString(department_name);
                dest.writeString(duty_name);
                dest.writeString(mobile);
                dest.writeString(name);
                dest.writeString(email);
                dest.writeString(head_pic);
            }

        }

        /**
         * A store entry of three Strings, all Serializable, so default Java serialization covers
         * every field. With no serialVersionUID declared, Java computes one from the class's
         * shape, so adding, removing or retyping a field changes it and bytes written earlier no
         * longer read back.
         */
        public static class StoreDetail implements Serializable{

            /**
             * Text id, separate from the stores_id fields in other nested classes; nothing here
             * links them.
             */
            private String id;
            private String stores_name;
            /**
             * Free text, returned as stored.
             */
            private String info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }

        /**
         * A device record of twenty-three String fields and nothing else: times, ids, states and
         * parameters are all text, and none is parsed or checked here.
         */
        public static class DeviceListsEntity {

            private String id;
            private String factory_id;
            private String name;
            private String code_number;
            /**
             * qrcode is plain text; this class does not encode or decode anything.
             */
            private String qrcode;
            private String model_number;
            private String brand;
            private String stores_id;
            private String server_area;
            /**
             * A single String even though it may list several values; splitting it, if needed, is
             * left to callers.
             */
            private String control_users;
            private String place_id;
            private String area_id;
            private String type_id;
            /**
             * install_time, take_over_time and start_time are separate strings with no ordering
             * enforced between them.
             */
            private String install_time;
            private String take_over_time;
            private String start_time;
            private String pic;
            /**
             * Opaque text; no structure is parsed out of it here.
             */
            private String params;
            private String notes;
            private String inspection_state;
            private String operating_condition_id;
            /**
             * del_state and state are independent strings, so a caller filtering records must
             * check each one explicitly.
             */
            private String del_state;
            private String state;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFactory_id() {
                return factory_id;
            }

            public void setFactory_id(String factory_id) {
                this.factory_id = factory_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode_number() {
                return code_number;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }

            public String getQrcode() {
                return qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public String getModel_number() {
                return model_number;
            }

            public void setModel_number(String model_number) {
                this.model_number = model_number;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getServer_area() {
                return server_area;
            }

            public void setServer_area(String server_area) {
                this.server_area = server_area;
            }

            public String getControl_users() {
                return control_users;
            }

            public void setControl_users(String control_users) {
                this.control_users = control_users;
            }

            public String getPlace_id() {
                return place_id;
            }

            public void setPlace_id(String place_id) {
                this.place_id = place_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getInstall_time() {
                return install_time;
            }

            public void setInstall_time(String install_time) {
                this.install_time = install_time;
            }

            public String getTake_over_time() {
                return take_over_time;
            }

            public void setTake_over_time(String take_over_time) {
                this.take_over_time = take_over_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getParams() {
                return params;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public String getInspection_state() {
                return inspection_state;
            }

            public void setInspection_state(String inspection_state) {
                this.inspection_state = inspection_state;
            }

            public String getOperating_condition_id() {
                return operating_condition_id;
            }

            public void setOperating_condition_id(String operating_condition_id) {
                this.operating_condition_id = operating_condition_id;
            }

            public String getDel_state() {
                return del_state;
            }

            public void setDel_state(String del_state) {
                this.del_state = del_state;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

        /**
         * The picture shape used by fault_pic, a distinct class from the other three picture
         * types.
         */
        public static class FaultPicEntity {

            private String photo_file;
            private String photo_thumb_file;

            public String getPhoto_file() {
                return photo_file;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }
        }

        /**
         * One progress entry: a text word and an int state.
         */
        public static class ProgressEntity {

            private String word;
            /**
             * An int, so it is 0 when absent, with no separate null state.
             */
            private int state;

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            /**
             * Returns the primitive value, never null.
             */
            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Three text fields, all null until filled.
         */
        public static class InstructionsInfoEntity {

            /**
             * opt_data is stored as one String, not a date or structured object.
             */
            private String opt_data;
            private String opt_name;
            private String opt_content;

            public String getOpt_data() {
                return opt_data;
            }

            public void setOpt_data(String opt_data) {
                this.opt_data = opt_data;
            }

            public String getOpt_name() {
                return opt_name;
            }

            public void setOpt_name(String opt_name) {
                this.opt_name = opt_name;
            }

            public String getOpt_content() {
                return opt_content;
            }

            public void setOpt_content(String opt_content) {
                this.opt_content = opt_content;
            }
        }

        /**
         * Eight String fields, all text, so nothing here converts or checks the time values.
         */
        public static class ReportEntity {

            /**
             * Has a getter but no setter in this class, so only code that writes the field
             * directly, such as reflective filling, can change it.
             */
            private String accept_time_name;
            private String start_time_name;
            private String end_time_name;
            private String labor_time_name;
            /**
             * Independent of DataEntity.workprocess; the two may differ.
             */
            private String workprocess;
            /**
             * real_place_name, real_faulttype_name and real_repairstate_name are separate from
             * DataEntity's place_name, faulttype_name and repairstate_name; nothing here syncs
             * them.
             */
            private String real_place_name;
            private String real_faulttype_name;
            private String real_repairstate_name;

            public String getAccept_time_name() {
                return accept_time_name;
            }

            public String getStart_time_name() {
                return start_time_name;
            }

            public void setStart_time_name(String start_time_name) {
                this.start_time_name = start_time_name;
            }

            public String getEnd_time_name() {
                return end_time_name;
            }

            public void setEnd_time_name(String end_time_name) {
                this.end_time_name = end_time_name;
            }

            public String getLabor_time_name() {
                return labor_time_name;
            }

            public void setLabor_time_name(String labor_time_name) {
                this.labor_time_name = labor_time_name;
            }

            public String getWorkprocess() {
                return workprocess;
            }

            public void setWorkprocess(String workprocess) {
                this.workprocess = workprocess;
            }

            public String getReal_place_name() {
                return real_place_name;
            }

            public void setReal_place_name(String real_place_name) {
                this.real_place_name = real_place_name;
            }

            public String getReal_faulttype_name() {
                return real_faulttype_name;
            }

            public void setReal_faulttype_name(String real_faulttype_name) {
                this.real_faulttype_name = real_faulttype_name;
            }

            public String getReal_repairstate_name() {
                return real_repairstate_name;
            }

            public void setReal_repairstate_name(String real_repairstate_name) {
                this.real_repairstate_name = real_repairstate_name;
            }
        }

        /**
         * A user entry of twenty String fields. It is not Parcelable, unlike RepairUserArrEntity,
         * so it cannot go into a Parcel as is.
         */
        public static class EvaluationUserArrEntity {

            private String id;
            private String role_id;
            private String role_name;
            private String stores_id;
            private String stores_name;
            private String bind_place_ids;
            private String out_userid;
            private String shop_id;
            private String department_id;
            private String subgroup_id;
            private String department_name;
            private String subgroup_name;
            private String name;
            /**
             * mobile and hide_mobile are separate strings; this class does not derive one from the
             * other.
             */
            private String mobile;
            private String hide_mobile;
            /**
             * gender and gender_name are stored independently and may disagree.
             */
            private String gender;
            private String gender_name;
            private String head_pic;
            private String email;
            private String duty_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHide_mobile() {
                return hide_mobile;
            }

            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getGender_name() {
                return gender_name;
            }

            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }
        }

        /**
         * Same fields as EvaluationUserArrEntity except gender, which it lacks, leaving nineteen
         * String fields. Code copying between the two types must skip that field.
         */
        public static class DispatchOwerArrEntity {

            private String id;
            private String role_id;
            private String role_name;
            private String stores_id;
            private String stores_name;
            private String bind_place_ids;
            private String out_userid;
            private String shop_id;
            private String department_id;
            private String subgroup_id;
            private String department_name;
            private String subgroup_name;
            private String name;
            private String mobile;
            private String hide_mobile;
            /**
             * Only gender_name exists here; there is no raw gender value to compare.
             */
            private String gender_name;
            private String head_pic;
            private String email;
            private String duty_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHide_mobile() {
                return hide_mobile;
            }

            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }

            public String getGender_name() {
                return gender_name;
            }

            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }
        }

        /**
         * A smaller user entry of seven String fields, without role, store or shop data.
         */
        public static class FaultUserArrEntity {

            private String id;
            private String out_userid;
            private String name;
            private String mobile;
            private String duty_name;
            private String department_name;
            private String head_pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }

        /**
         * Three int scores. Each defaults to 0 when absent, and no range is enforced, so negative
         * or very large values are stored as given.
         */
        public static class PraiseEntity {

            private int speed;
            private int professional;
            private int serve;

            /**
             * Returns the primitive score, never null.
             */
            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public int getProfessional() {
                return professional;
            }

            public void setProfessional(int professional) {
                this.professional = professional;
            }

            public int getServe() {
                return serve;
            }

            public void setServe(int serve) {
                this.serve = serve;
            }
        }

        /**
         * The same twenty String fields as EvaluationUserArrEntity, but a separate class, so
         * entries are not interchangeable between confirm_user_arr and evaluation_user_arr.
         */
        public static class ConfirmUserArrEntity {

            private String id;
            private String role_id;
            private String role_name;
            private String stores_id;
            private String stores_name;
            private String bind_place_ids;
            private String out_userid;
            private String shop_id;
            private String department_id;
            private String subgroup_id;
            private String department_name;
            private String subgroup_name;
            private String name;
            private String mobile;
            private String hide_mobile;
            private String gender;
            private String gender_name;
            private String head_pic;
            private String email;
            private String duty_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public String getBind_place_ids() {
                return bind_place_ids;
            }

            public void setBind_place_ids(String bind_place_ids) {
                this.bind_place_ids = bind_place_ids;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getDepartment_id() {
                return department_id;
            }

            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }

            public String getSubgroup_id() {
                return subgroup_id;
            }

            public void setSubgroup_id(String subgroup_id) {
                this.subgroup_id = subgroup_id;
            }

            public String getDepartment_name() {
                return department_name;
            }

            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }

            public String getSubgroup_name() {
                return subgroup_name;
            }

            public void setSubgroup_name(String subgroup_name) {
                this.subgroup_name = subgroup_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHide_mobile() {
                return hide_mobile;
            }

            public void setHide_mobile(String hide_mobile) {
                this.hide_mobile = hide_mobile;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getGender_name() {
                return gender_name;
            }

            public void setGender_name(String gender_name) {
                this.gender_name = gender_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getDuty_name() {
                return duty_name;
            }

            public void setDuty_name(String duty_name) {
                this.duty_name = duty_name;
            }
        }

        /**
         * Six String fields under Java serialization. With no serialVersionUID declared, changing
         * the field set changes the computed id, so previously serialized bytes fail to read back.
         */
        public static class StoresJson implements Serializable{

            /**
             * room_id and room_name are kept separately, as are stores_id and stores_name; nothing
             * checks that each pair matches.
             */
            private String room_id;
            private String room_name;
            private String stores_id;
            private String stores_name;
            /**
             * Plain text, returned as stored, with no format check.
             */
            private String owner_tel;
            private String attribute_name;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getStores_id() {
                return stores_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public String getStores_name() {
                return stores_name;
            }

            public void setStores_name(String stores_name) {
                this.stores_name = stores_name;
            }

            public String getOwner_tel() {
                return owner_tel;
            }

            public void setOwner_tel(String owner_tel) {
                this.owner_tel = owner_tel;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public void setAttribute_name(String attribute_name) {
                this.attribute_name = attribute_name;
            }
        }

        /**
         * One replace entry. Its id and is_required are int, while content and name are String.
         */
        public static class ReplaceJson{

            /**
             * An int id, unlike the String ids elsewhere; it defaults to 0 when absent, so 0
             * cannot be told apart from a missing id.
             */
            private int id;

            private String content;

            private String name;

            /**
             * An int flag that defaults to 0; any nonzero test is up to callers.
             */
            private int is_required;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the primitive flag, 0 when never set.
             */
            public int getIs_required() {
                return is_required;
            }

            public void setIs_required(int is_required) {
                this.is_required = is_required;
            }
        }
    }
}
