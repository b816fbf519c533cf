/*
 * Models a paged response of patrol tasks as plain mutable objects. The outer class holds paging
 * and status fields and a list of DataEntity tasks. Each task nests two user lists and one
 * OptTaskConEntity, whose PointListsEntity list describes individual points. Every method only
 * reads or writes one field, so calls can come in any order and the only shared state is the
 * object graph itself. Lists and nested objects are held by reference, so a getter's result stays
 * linked to the object it came from.
 */
package com.quarevel.bxt.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used and fields start at Java
 * defaults: null for strings, lists and nested objects, and 0 for ints. equals and hashCode are
 * not overridden, so two instances with identical contents still compare unequal.
 */
public class PatrolLineDetailEntity {
    /**
     * Null until setData is called. getData returns this same list, so a caller that iterates it
     * must check for null, and any add or remove through the returned list changes this object.
     */
    private List<DataEntity> data;
    /**
     * number and pages are ints, while page and total_number are strings. To compare the current
     * page with pages, page must be parsed first, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private int number;
    private String page;
    private int pages;
    /**
     * Kept as raw text that nothing in this class interprets, so any check against it happens in
     * the caller.
     */
    private String returncode;
    /**
     * Unlike number, this count is text: it must be parsed before any arithmetic, and an unset
     * value reads null rather than 0.
     */
    private String total_number;
    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public String getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getTotal_number() {
        return total_number;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getData and the reverse.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Accepts any string, including null or non-numeric text, and nothing here checks it against
     * pages.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    /**
     * Static nested type, so it can be created without an outer PatrolLineDetailEntity instance.
     * Accessors read or write fields directly with no validation, so state, del_state,
     * approval_state and the like hold whatever text was last set.
     */
    public static class DataEntity {
        private String accept_uids;
        private String approval_state;
        /**
         * Held by reference and null until set. A caller that walks approvers must check for null
         * before iterating.
         */
        private List<ApprovalUserArrEntity> approval_user_arr;
        private String assign_uid;
        /**
         * The id strings are stored separately from approval_user_arr and patrol_user_arr, and
         * this class keeps no link between them. Updating a list leaves the matching id string
         * unchanged, and the reverse.
         */
        private String assign_user_ids;
        private String del_state;
        private String department_id;
        private String department_name;
        /**
         * A boxed Boolean, unlike isChoose, so it reads null when never set. Unboxing it, as in if
         * (task.getDownload_state()), then throws NullPointerException, so compare with
         * Boolean.TRUE.equals(...) when null is possible.
         */
        private Boolean download_state;
        /**
         * end_time and end_time_name are independent strings, as are start_time and
         * start_time_name. Setting one does not update its partner, and neither is parsed here.
         */
        private String end_time;
        private String end_time_name;
        /**
         * With no equals override, finding a task in a list by content means comparing getId()
         * values; contains and remove only match the same instance.
         */
        private String id;
        private String miss_desc;
        /**
         * A single nested object, not a list. It is null until setOpt_task_con is called, so
         * reaching point_lists takes a null check here and another on the list.
         */
        private OptTaskConEntity opt_task_con;
        private String orderid;
        private String patrol_task_id;
        private List<PatrolUserArrEntity> patrol_user_arr;
        private String patrol_user_ids;
        private String rbi_mode;
        /**
         * Text, not a number, so String comparison is lexicographic: "10".compareTo("9") is
         * negative and puts 10 before 9. Parse it to get numeric order.
         */
        private String sort;
        private String start_time;
        private String start_time_name;
        private String state;
        private String task_code;
        private String task_desc;
        private String task_name;
        /**
         * Exposed through getTimeout and setTimeout rather than get/setTimeout_state. A mapper
         * that works from bean accessors sees a property named timeout, while one that reads
         * fields sees timeout_state. Reads 0 when never set.
         */
        private int timeout_state;
        private String type_name;

        /**
         * A primitive boolean, false until setChoose(true). Under bean naming, isChoose() and
         * setChoose() form a property called choose, while the field itself is named isChoose.
         */
        private boolean isChoose;

        public String getAccept_uids() {
            return accept_uids;
        }

        public String getApproval_state() {
            return approval_state;
        }

        public List<ApprovalUserArrEntity> getApproval_user_arr() {
            return approval_user_arr;
        }

        public String getAssign_uid() {
            return assign_uid;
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

        public Boolean getDownload_state() {
            return download_state;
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

        public String getMiss_desc() {
            return miss_desc;
        }

        public OptTaskConEntity getOpt_task_con() {
            return opt_task_con;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getPatrol_task_id() {
            return patrol_task_id;
        }

        public List<PatrolUserArrEntity> getPatrol_user_arr() {
            return patrol_user_arr;
        }

        public String getPatrol_user_ids() {
            return patrol_user_ids;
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

        public int getTimeout() {
            return timeout_state;
        }

        public String getType_name() {
            return type_name;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setAccept_uids(String accept_uids) {
            this.accept_uids = accept_uids;
        }

        public void setApproval_state(String approval_state) {
            this.approval_state = approval_state;
        }

        public void setApproval_user_arr(List<ApprovalUserArrEntity> approval_user_arr) {
            this.approval_user_arr = approval_user_arr;
        }

        public void setAssign_uid(String assign_uid) {
            this.assign_uid = assign_uid;
        }

        public void setAssign_user_ids(String assign_user_ids) {
            this.assign_user_ids = assign_user_ids;
        }

        /**
         * Assigns without this. because the parameter is named choose and the field isChoose, so
         * the two names cannot clash.
         */
        public void setChoose(boolean choose) {
            isChoose = choose;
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

        public void setDownload_state(Boolean download_state) {
            this.download_state = download_state;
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

        public void setMiss_desc(String miss_desc) {
            this.miss_desc = miss_desc;
        }

        public void setOpt_task_con(OptTaskConEntity opt_task_con) {
            this.opt_task_con = opt_task_con;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setPatrol_task_id(String patrol_task_id) {
            this.patrol_task_id = patrol_task_id;
        }

        /**
         * Keeps the given list reference, so the caller and this task share one list after the
         * call.
         */
        public void setPatrol_user_arr(List<PatrolUserArrEntity> patrol_user_arr) {
            this.patrol_user_arr = patrol_user_arr;
        }

        public void setPatrol_user_ids(String patrol_user_ids) {
            this.patrol_user_ids = patrol_user_ids;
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

        public void setTimeout(int timeout) {
            this.timeout_state = timeout;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Declares the same twenty string fields and accessors as PatrolUserArrEntity, but the two
         * are distinct types. A List<ApprovalUserArrEntity> cannot be passed where a
         * List<PatrolUserArrEntity> is expected, and a field added to one class does not appear in
         * the other.
         */
        public static class ApprovalUserArrEntity {
            private String bind_place_ids;
            private String department_id;
            private String department_name;
            private String duty_name;
            private String email;
            private String gender;
            private String gender_name;
            private String head_pic;
            /**
             * hide_mobile and mobile are separate fields, and neither is derived from the other
             * here. Each getter returns exactly what its own setter stored, or null.
             */
            private String hide_mobile;
            /**
             * With no equals override, finding a user by content means comparing getId() values
             * rather than relying on contains.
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
         * A field-for-field twin of ApprovalUserArrEntity. Editing one class does not change the
         * other, so code that treats both alike must keep the two field sets in step by hand.
         */
        public static class PatrolUserArrEntity {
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
         * Mixes int counters (completed_no, completed_yes, miss, unfinish, unfinish_end,
         * unfinish_start) with the text fields finish and sum_num. Unset ints read 0 and unset
         * strings read null. No method relates the counters to each other or to the size of
         * point_lists, so any total is the caller's to compute.
         */
        public static class OptTaskConEntity {
            private int completed_no;
            private int completed_yes;
            private String finish;
            private int miss;
            /**
             * Held by reference and null until setPoint_lists. Mutating the list from
             * getPoint_lists changes this object directly.
             */
            private List<PointListsEntity> point_lists;
            private String pool_id;
            private String route_id;
            /**
             * Text, not int, so adding it to completed_yes needs a parse first.
             * Integer.parseInt("12") gives 12, while a null or blank value throws
             * NumberFormatException.
             */
            private String sum_num;
            private int unfinish;
            private int unfinish_end;
            private int unfinish_start;

            public int getCompleted_no() {
                return completed_no;
            }

            public int getCompleted_yes() {
                return completed_yes;
            }

            public String getFinish() {
                return finish;
            }

            public int getMiss() {
                return miss;
            }

            public List<PointListsEntity> getPoint_lists() {
                return point_lists;
            }

            public String getPool_id() {
                return pool_id;
            }

            public String getRoute_id() {
                return route_id;
            }

            public String getSum_num() {
                return sum_num;
            }

            public int getUnfinish() {
                return unfinish;
            }

            public int getUnfinish_end() {
                return unfinish_end;
            }

            public int getUnfinish_start() {
                return unfinish_start;
            }

            public void setCompleted_no(int completed_no) {
                this.completed_no = completed_no;
            }

            public void setCompleted_yes(int completed_yes) {
                this.completed_yes = completed_yes;
            }

            public void setFinish(String finish) {
                this.finish = finish;
            }

            public void setMiss(int miss) {
                this.miss = miss;
            }

            public void setPoint_lists(List<PointListsEntity> point_lists) {
                this.point_lists = point_lists;
            }

            public void setPool_id(String pool_id) {
                this.pool_id = pool_id;
            }

            public void setRoute_id(String route_id) {
                this.route_id = route_id;
            }

            public void setSum_num(String sum_num) {
                this.sum_num = sum_num;
            }

            public void setUnfinish(int unfinish) {
                this.unfinish = unfinish;
            }

            public void setUnfinish_end(int unfinish_end) {
                this.unfinish_end = unfinish_end;
            }

            public void setUnfinish_start(int unfinish_start) {
                this.unfinish_start = unfinish_start;
            }

            /**
             * Static nested inside OptTaskConEntity, so its full name is
             * PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity. Alongside the
             * point fields it holds isClicked, submitState and two draw flags in the same object.
             * Replacing a point with a freshly built one resets those to their starting values.
             */
            public static class PointListsEntity {
                /**
                 * An int that reads 0 when unset, so "never set" and an explicit 0 look the same
                 * to callers.
                 */
                private int check_state;
                private String check_time_name;
                private String device_id;
                private String encode;
                /**
                 * Stored as one string with no parsing or splitting here; any structure in it is
                 * handled by the caller.
                 */
                private String identical_ids;
                private boolean isClicked;
                /**
                 * is_device and is_put_rfid are ints rather than booleans, so a test compares
                 * against a specific value, and an unset field reads 0.
                 */
                private int is_device;
                private int is_put_rfid;
                /**
                 * The element type comes from PatrolPointRecordEntity's nested DataEntity, so this
                 * class depends on it. Renaming or moving that nested type breaks this declaration
                 * and both of its accessors.
                 */
                private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> patrol_check_json;
                private String point_code;
                private String point_id;
                private String point_name;
                private String point_place_name;
                private String qr_content;
                private String rbi_way;
                /**
                 * Text like DataEntity.sort, so string order puts "10" before "9". Parse it before
                 * sorting points numerically.
                 */
                private String sort;
                /**
                 * A plain int that reads 0 on a new point. Nothing here limits its range.
                 */
                private int submitState;

                /**
                 * The only fields in the file with an initializer. Both start true, so
                 * isDrawTopLine() and isDrawBottomLine() return true for a new point until
                 * setDrawTopLine(false) or setDrawBottomLine(false) is called.
                 */
                private boolean drawTopLine = true;
                private boolean drawBottomLine = true;

                public int getCheck_state() {
                    return check_state;
                }

                public String getCheck_time_name() {
                    return check_time_name;
                }

                public String getDevice_id() {
                    return device_id;
                }

                public String getEncode() {
                    return encode;
                }

                public String getIdentical_ids() {
                    return identical_ids;
                }

                public int getIs_device() {
                    return is_device;
                }

                public int getIs_put_rfid() {
                    return is_put_rfid;
                }

                public List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> getPatrol_check_json() {
                    return patrol_check_json;
                }

                public String getPoint_code() {
                    return point_code;
                }

                public String getPoint_id() {
                    return point_id;
                }

                public String getPoint_name() {
                    return point_name;
                }

                public String getPoint_place_name() {
                    return point_place_name;
                }

                public String getQr_content() {
                    return qr_content;
                }

                public String getRbi_way() {
                    return rbi_way;
                }

                public String getSort() {
                    return sort;
                }

                public int getSubmitState() {
                    return submitState;
                }

                /**
                 * Bean naming turns isClicked() and setClicked() into a property called clicked,
                 * while the field is named isClicked. A mapper that reads fields and one that
                 * reads accessors therefore use different names.
                 */
                public boolean isClicked() {
                    return isClicked;
                }

                public boolean isDrawBottomLine() {
                    return drawBottomLine;
                }

                public boolean isDrawTopLine() {
                    return drawTopLine;
                }

                public void setCheck_state(int check_state) {
                    this.check_state = check_state;
                }

                public void setCheck_time_name(String check_time_name) {
                    this.check_time_name = check_time_name;
                }

                /**
                 * Assigns without this. for the same reason as setChoose: the parameter clicked
                 * cannot shadow the field isClicked.
                 */
                public void setClicked(boolean clicked) {
                    isClicked = clicked;
                }

                public void setDevice_id(String device_id) {
                    this.device_id = device_id;
                }

                public void setDrawBottomLine(boolean drawBottomLine) {
                    this.drawBottomLine = drawBottomLine;
                }

                public void setDrawTopLine(boolean drawTopLine) {
                    this.drawTopLine = drawTopLine;
                }

                public void setEncode(String encode) {
                    this.encode = encode;
                }

                public void setIdentical_ids(String identical_ids) {
                    this.identical_ids = identical_ids;
                }

                public void setIs_device(int is_device) {
                    this.is_device = is_device;
                }

                public void setIs_put_rfid(int is_put_rfid) {
                    this.is_put_rfid = is_put_rfid;
                }

                /**
                 * Stores the given list reference, so later edits by the caller show through
                 * getPatrol_check_json.
                 */
                public void setPatrol_check_json(List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> patrol_check_json) {
                    this.patrol_check_json = patrol_check_json;
                }

                public void setPoint_code(String point_code) {
                    this.point_code = point_code;
                }

                public void setPoint_id(String point_id) {
                    this.point_id = point_id;
                }

                public void setPoint_name(String point_name) {
                    this.point_name = point_name;
                }

                public void setPoint_place_name(String point_place_name) {
                    this.point_place_name = point_place_name;
                }

                public void setQr_content(String qr_content) {
                    this.qr_content = qr_content;
                }

                public void setRbi_way(String rbi_way) {
                    this.rbi_way = rbi_way;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }

                /**
                 * Stores any int as given, including negatives; no value here is checked against a
                 * set of allowed states.
                 */
                public void setSubmitState(int submitState) {
                    this.submitState = submitState;
                }
            }
        }
    }
}
