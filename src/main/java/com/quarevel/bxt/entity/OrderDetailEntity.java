/*
 * Holds a tree of plain mutable objects: an outer holder with a status string, an int count and a
 * list of DataEntity records, where each record carries dozens of scalar fields plus one
 * PraiseEntity and eight nested lists of device, picture, repair-user, progress and close records.
 * No method computes anything: each getter returns its field as stored and each setter overwrites
 * it. Because the fields are private, values get in only through setters or reflection. No call
 * order is required, but a field that was never set reads back as null, as 0 for an int, and as
 * null rather than an empty list for a List. Nothing is synchronized, so sharing one instance
 * across threads needs outside locking.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Outer holder that copies nothing, so the list passed to setData is the same object that getData
 * later returns.
 */
public class OrderDetailEntity {

    /**
     * Kept as a String, so a caller testing it must use equals rather than == and must allow for
     * null if it was never set.
     */
    private String returncode;
    /**
     * Stored apart from data with nothing tying the two together. If setData gets a list of 3
     * records and setNumber is never called, getNumber still returns 0 while getData().size() is
     * 3.
     */
    private int number;
    /**
     * Starts as null, not as an empty list, so iterating getData() before setData has run throws
     * NullPointerException.
     */
    private List<DataEntity> data;

    /**
     * The getters in this class return their fields unchanged and apply no defaults or formatting.
     */
    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the live list reference, so adding or removing through the result changes this
     * holder's contents too.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Accepts any int, negatives and 0 included, with no check against the size of data.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show up here. Passing null clears the field.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an OrderDetailEntity instance. It holds
     * one record's flat fields and its child lists.
     */
    public static class DataEntity {

        /**
         * Nearly every scalar field is a String, including those named for times, hours, states
         * and flags. Any arithmetic, date handling or boolean test therefore needs parsing by the
         * caller, which must cope with null and malformed text.
         */
        private String id;
        private String place;
        private String subgroup;
        private String department;
        private String notes;
        private String cause;
        /**
         * Underscored field names such as subgroup_name are mirrored in accessor names such as
         * getSubgroup_name. Renaming a field therefore means renaming its getter and setter too if
         * the names are to keep matching.
         */
        private String subgroup_name;
        private String task_type;
        private String department_name;
        private String faulttype;
        private String faulttype_name;
        private String area;
        private String area_name;
        private String place_name;
        /**
         * The time-named fields here and below (inspection_end_time, receive_time, end_time,
         * start_time, dispatching_time, evaluation_time, repair_time) are free text with no order
         * enforced, so an end_time earlier than start_time is accepted.
         */
        private String inspection_end_time;
        private String stores_name;
        private String order_type;
        private String orderid;
        private String receive_time;
        private String evaluation_notes;
        private String evaluation_name;
        /**
         * A String here, while ProgressEntity.state is an int, so the two cannot be compared
         * without converting one of them.
         */
        private String state;
        private String all_inspection_state;
        private String visit;
        private String end_time;
        private String collection;
        /**
         * Flags such as is_gadget and is_repairing are Strings rather than booleans. A test needs
         * an explicit equals against the expected text, and null matches no value.
         */
        private String is_gadget;
        /**
         * Kept as text, so for example adding "1.5" and "2" with string + gives "1.52". Parse both
         * to double first to get 3.5.
         */
        private String man_hours;
        private String long_time;
        private String is_repairing;
        private String start_time;
        private String urgent_state;
        private String dispatching_time;
        private String evaluation_time;
        private String faulttype_type_name;
        private String collection_note;
        private String repairstate_name;
        private String fault;
        private String urgent;
        private String repair_user;
        private String workprocess;
        /**
         * The only field typed Object, so it accepts any value. Readers must check its runtime
         * type with instanceof before casting, or they risk a ClassCastException.
         */
        private Object mechanismid;
        private String equipmentnumber;
        private String repair_user_name;
        private String visitmobile;
        /**
         * Capitalized, unlike the other fields of this class, yet its accessors are getPraise and
         * setPraise. It is null until set, so getPraise().getSpeed() throws if no PraiseEntity was
         * assigned.
         */
        private PraiseEntity Praise;
        private String repair_time;
        private String repairstate;
        /**
         * Each child list below is null until set and is held by reference, just like the outer
         * data list.
         */
        private List<DeviceListEntity> device_list;
        private List<EvaluationPicEntity> evaluation_pic;
        private List<RepairFaultArrEntity> repair_fault_arr;
        private List<ProgressEntity> progress;
        private List<CloseInfoEntity> close_info;
        private List<FixedPicEntity> fixed_pic;
        private List<RepairUserArrEntity> repair_user_arr;
        private List<FaultPicEntity> fault_pic;
        public String getId() {
            return id;
        }

        public String getPlace() {
            return place;
        }

        public String getSubgroup() {
            return subgroup;
        }

        public String getDepartment() {
            return department;
        }

        public String getNotes() {
            return notes;
        }

        public String getCause() {
            return cause;
        }

        public String getSubgroup_name() {
            return subgroup_name;
        }

        public String getTask_type() {
            return task_type;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getFaulttype() {
            return faulttype;
        }

        public String getFaulttype_name() {
            return faulttype_name;
        }

        public String getArea() {
            return area;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getInspection_end_time() {
            return inspection_end_time;
        }

        public String getStores_name() {
            return stores_name;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getEvaluation_notes() {
            return evaluation_notes;
        }

        public String getEvaluation_name() {
            return evaluation_name;
        }

        public String getState() {
            return state;
        }

        public String getAll_inspection_state() {
            return all_inspection_state;
        }

        public String getVisit() {
            return visit;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCollection() {
            return collection;
        }

        public String getIs_gadget() {
            return is_gadget;
        }

        public String getMan_hours() {
            return man_hours;
        }

        public String getLong_time() {
            return long_time;
        }

        public String getIs_repairing() {
            return is_repairing;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getUrgent_state() {
            return urgent_state;
        }

        public String getDispatching_time() {
            return dispatching_time;
        }

        public String getEvaluation_time() {
            return evaluation_time;
        }

        public String getFaulttype_type_name() {
            return faulttype_type_name;
        }

        public String getCollection_note() {
            return collection_note;
        }

        public String getRepairstate_name() {
            return repairstate_name;
        }

        public String getFault() {
            return fault;
        }

        public String getUrgent() {
            return urgent;
        }

        public String getRepair_user() {
            return repair_user;
        }

        public String getWorkprocess() {
            return workprocess;
        }

        /**
         * Returns the raw Object. No cast or conversion is done here.
         */
        public Object getMechanismid() {
            return mechanismid;
        }

        public String getEquipmentnumber() {
            return equipmentnumber;
        }

        public String getRepair_user_name() {
            return repair_user_name;
        }

        public String getVisitmobile() {
            return visitmobile;
        }

        /**
         * Returns the stored PraiseEntity itself, so calling setSpeed on the result changes this
         * record's praise.
         */
        public PraiseEntity getPraise() {
            return Praise;
        }

        public String getRepair_time() {
            return repair_time;
        }

        public String getRepairstate() {
            return repairstate;
        }

        /**
         * Returns the stored list itself, which may be null, so callers iterating it need a null
         * check.
         */
        public List<DeviceListEntity> getDevice_list() {
            return device_list;
        }

        public List<EvaluationPicEntity> getEvaluation_pic() {
            return evaluation_pic;
        }

        public List<RepairFaultArrEntity> getRepair_fault_arr() {
            return repair_fault_arr;
        }

        public List<ProgressEntity> getProgress() {
            return progress;
        }

        public List<CloseInfoEntity> getClose_info() {
            return close_info;
        }

        public List<FixedPicEntity> getFixed_pic() {
            return fixed_pic;
        }

        public List<RepairUserArrEntity> getRepair_user_arr() {
            return repair_user_arr;
        }

        public List<FaultPicEntity> getFault_pic() {
            return fault_pic;
        }

        /**
         * The setters in this class assign without validation or trimming, so an empty string and
         * null are both stored exactly as given.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setSubgroup(String subgroup) {
            this.subgroup = subgroup;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setSubgroup_name(String subgroup_name) {
            this.subgroup_name = subgroup_name;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public void setFaulttype(String faulttype) {
            this.faulttype = faulttype;
        }

        public void setFaulttype_name(String faulttype_name) {
            this.faulttype_name = faulttype_name;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public void setInspection_end_time(String inspection_end_time) {
            this.inspection_end_time = inspection_end_time;
        }

        public void setStores_name(String stores_name) {
            this.stores_name = stores_name;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setReceive_time(String receive_time) {
            this.receive_time = receive_time;
        }

        public void setEvaluation_notes(String evaluation_notes) {
            this.evaluation_notes = evaluation_notes;
        }

        public void setEvaluation_name(String evaluation_name) {
            this.evaluation_name = evaluation_name;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setAll_inspection_state(String all_inspection_state) {
            this.all_inspection_state = all_inspection_state;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setIs_gadget(String is_gadget) {
            this.is_gadget = is_gadget;
        }

        public void setMan_hours(String man_hours) {
            this.man_hours = man_hours;
        }

        public void setLong_time(String long_time) {
            this.long_time = long_time;
        }

        public void setIs_repairing(String is_repairing) {
            this.is_repairing = is_repairing;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUrgent_state(String urgent_state) {
            this.urgent_state = urgent_state;
        }

        public void setDispatching_time(String dispatching_time) {
            this.dispatching_time = dispatching_time;
        }

        public void setEvaluation_time(String evaluation_time) {
            this.evaluation_time = evaluation_time;
        }

        public void setFaulttype_type_name(String faulttype_type_name) {
            this.faulttype_type_name = faulttype_type_name;
        }

        public void setCollection_note(String collection_note) {
            this.collection_note = collection_note;
        }

        public void setRepairstate_name(String repairstate_name) {
            this.repairstate_name = repairstate_name;
        }

        public void setFault(String fault) {
            this.fault = fault;
        }

        public void setUrgent(String urgent) {
            this.urgent = urgent;
        }

        public void setRepair_user(String repair_user) {
            this.repair_user = repair_user;
        }

        public void setWorkprocess(String workprocess) {
            this.workprocess = workprocess;
        }

        /**
         * Accepts any object, whether a String, a number or a collection, and stores it unchanged.
         */
        public void setMechanismid(Object mechanismid) {
            this.mechanismid = mechanismid;
        }

        public void setEquipmentnumber(String equipmentnumber) {
            this.equipmentnumber = equipmentnumber;
        }

        public void setRepair_user_name(String repair_user_name) {
            this.repair_user_name = repair_user_name;
        }

        public void setVisitmobile(String visitmobile) {
            this.visitmobile = visitmobile;
        }

        /**
         * Stores the reference only. If the same PraiseEntity is set on two records, editing it
         * through one record changes what the other returns.
         */
        public void setPraise(PraiseEntity Praise) {
            this.Praise = Praise;
        }

        public void setRepair_time(String repair_time) {
            this.repair_time = repair_time;
        }

        public void setRepairstate(String repairstate) {
            this.repairstate = repairstate;
        }

        /**
         * The list setters store references, so two records given the same list share it, and a
         * change through either is seen by both.
         */
        public void setDevice_list(List<DeviceListEntity> device_list) {
            this.device_list = device_list;
        }

        public void setEvaluation_pic(List<EvaluationPicEntity> evaluation_pic) {
            this.evaluation_pic = evaluation_pic;
        }

        public void setRepair_fault_arr(List<RepairFaultArrEntity> repair_fault_arr) {
            this.repair_fault_arr = repair_fault_arr;
        }

        public void setProgress(List<ProgressEntity> progress) {
            this.progress = progress;
        }

        public void setClose_info(List<CloseInfoEntity> close_info) {
            this.close_info = close_info;
        }

        public void setFixed_pic(List<FixedPicEntity> fixed_pic) {
            this.fixed_pic = fixed_pic;
        }

        public void setRepair_user_arr(List<RepairUserArrEntity> repair_user_arr) {
            this.repair_user_arr = repair_user_arr;
        }

        public void setFault_pic(List<FaultPicEntity> fault_pic) {
            this.fault_pic = fault_pic;
        }

        /**
         * Three independent String values with no range or format check, so any text is accepted,
         * including empty or null.
         */
        public static class PraiseEntity {
            /**
             * speed :
             * serve :
             * professional :
             */

            private String speed;
            private String serve;
            private String professional;

            /**
             * Returns the stored text as is. Turning it into a number is left to the caller.
             */
            public String getSpeed() {
                return speed;
            }

            public String getServe() {
                return serve;
            }

            public String getProfessional() {
                return professional;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public void setServe(String serve) {
                this.serve = serve;
            }

            public void setProfessional(String professional) {
                this.professional = professional;
            }
        }

        /**
         * Pairs a word with an int state. The state defaults to 0 when never set, which cannot be
         * told apart from an explicit setState(0).
         */
        public static class ProgressEntity {

            private String word;
            private int state;

            public String getWord() {
                return word;
            }

            public int getState() {
                return state;
            }

            public void setWord(String word) {
                this.word = word;
            }

            /**
             * Any int is accepted, negatives included.
             */
            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Its id-named fields (id, type_id, factory_id, place_id, stores_id, area_id) are Strings.
         * Matching them against numeric ids needs conversion, and "07" and "7" are not equal by
         * equals.
         */
        public static class DeviceListEntity {

            private String id;
            private String name;
            private String model_number;
            private String brand;
            private String type_id;
            private String inspection_state;
            private String state;
            private String factory_id;
            private String place_id;
            private String stores_id;
            private String area_id;
            private String code_number;
            private String server_area;
            /**
             * Stored as text with no format enforced, so parse it before comparing it with other
             * times.
             */
            private String take_over_time;

            /**
             * Plain accessor. No derived or default value is supplied when the field is unset.
             */
            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getModel_number() {
                return model_number;
            }

            public String getBrand() {
                return brand;
            }

            public String getType_id() {
                return type_id;
            }

            public String getInspection_state() {
                return inspection_state;
            }

            public String getState() {
                return state;
            }

            public String getFactory_id() {
                return factory_id;
            }

            public String getPlace_id() {
                return place_id;
            }

            public String getStores_id() {
                return stores_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public String getCode_number() {
                return code_number;
            }

            public String getServer_area() {
                return server_area;
            }

            public String getTake_over_time() {
                return take_over_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setModel_number(String model_number) {
                this.model_number = model_number;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public void setInspection_state(String inspection_state) {
                this.inspection_state = inspection_state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setFactory_id(String factory_id) {
                this.factory_id = factory_id;
            }

            public void setPlace_id(String place_id) {
                this.place_id = place_id;
            }

            public void setStores_id(String stores_id) {
                this.stores_id = stores_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public void setCode_number(String code_number) {
                this.code_number = code_number;
            }

            public void setServer_area(String server_area) {
                this.server_area = server_area;
            }

            public void setTake_over_time(String take_over_time) {
                this.take_over_time = take_over_time;
            }
        }

        /**
         * Has the same four fields as FixedPicEntity and FaultPicEntity, but the three are
         * distinct types. A List<FixedPicEntity> cannot be passed to setEvaluation_pic without
         * converting each element.
         */
        public static class EvaluationPicEntity {
            /**
             * photo_file and photo_thumb_file are independent, and setting one never fills in the
             * other.
             */
            private String photo_file;
            private String photo_thumb_file;
            private String upload_time;
            private String id;

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public String getId() {
                return id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Shares id, name, head_pic, out_userid and role with RepairUserArrEntity but has
         * department instead of mobile and log_content, so objects of one type cannot stand in for
         * the other.
         */
        public static class RepairFaultArrEntity {

            private String head_pic;
            private String id;
            private String name;
            private String out_userid;
            private String department;
            private String role;

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public String getDepartment() {
                return department;
            }

            public String getRole() {
                return role;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }

        /**
         * Three independent strings. Nothing here ties close_user to close_name or close_cause, so
         * keeping them consistent is up to whoever sets them.
         */
        public static class CloseInfoEntity {
            private String close_name;
            private String close_cause;
            private String close_user;

            public String getClose_name() {
                return close_name;
            }

            public String getClose_cause() {
                return close_cause;
            }

            public String getClose_user() {
                return close_user;
            }

            public void setClose_name(String close_name) {
                this.close_name = close_name;
            }

            public void setClose_cause(String close_cause) {
                this.close_cause = close_cause;
            }

            public void setClose_user(String close_user) {
                this.close_user = close_user;
            }
        }

        /**
         * Field for field the same as EvaluationPicEntity, yet separate, so a change to one
         * picture type's fields is not carried over to the others.
         */
        public static class FixedPicEntity {
            private String photo_file;
            private String photo_thumb_file;
            private String upload_time;
            private String id;

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public String getId() {
                return id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * The only nested record with a mobile field. Both mobile and log_content are plain
         * strings with no format or length check.
         */
        public static class RepairUserArrEntity {

            private String id;
            private String name;
            private String head_pic;
            private String mobile;
            private String out_userid;
            private String log_content;
            private String role;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOut_userid() {
                return out_userid;
            }

            public String getLog_content() {
                return log_content;
            }

            public String getRole() {
                return role;
            }

            /**
             * Stores the id as given, so duplicate ids across entries of repair_user_arr are not
             * detected.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setOut_userid(String out_userid) {
                this.out_userid = out_userid;
            }

            public void setLog_content(String log_content) {
                this.log_content = log_content;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }

        /**
         * The third copy of the picture layout. No equals or hashCode is overridden, so two
         * instances with identical values are still unequal, and both stay in a HashSet.
         */
        public static class FaultPicEntity {
            private String photo_file;
            private String photo_thumb_file;
            private String upload_time;
            private String id;

            public String getPhoto_file() {
                return photo_file;
            }

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public String getId() {
                return id;
            }

            public void setPhoto_file(String photo_file) {
                this.photo_file = photo_file;
            }

            public void setPhoto_thumb_file(String photo_thumb_file) {
                this.photo_thumb_file = photo_thumb_file;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
