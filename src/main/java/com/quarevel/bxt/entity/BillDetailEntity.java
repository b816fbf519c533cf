package com.quarevel.bxt.entity;

import java.io.Serializable;
import java.util.List;

/** A stock bill with its materials (data_json), custom fields, linked work orders and the user's rights on it. */
public class BillDetailEntity implements Serializable {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String id;
        private String code;
        private String bill_token;
        private String state;
        private String state_name;
        private String from_type;
        private String from_type_name;
        private String create_time_name;
        private String exe_time;
        private String exe_time_name;
        private String handle_user_name;
        private String work_uid;
        private String work_user_name;
        private String depot_room_id;
        private String depot_room_name;
        private String target_room_id;
        private String target_room_name;
        private String depot_act_type_id;
        private String depot_act_type_name;
        private String depot_room_act_type_ids;
        private String depot_room_approval_state;
        private String depot_room_approval_uids;
        private String depot_parts_ids;
        private String factory_id;
        private String factory_name;
        private String tax_type;
        private String desc;
        private String money;
        private String num;
        private String parts_num;
        private int allow_del;
        private int allow_modify;
        private int approval_power;
        private int operate_need_sign;
        private List<ManagerUserListEntity.DataEntity> approval_user_default_user;
        private List<CustomDetail> custom_detail;
        private List<DataAbout> about_info;
        private List<DataJsonEntity> data_json;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBill_token() {
            return bill_token;
        }

        public void setBill_token(String bill_token) {
            this.bill_token = bill_token;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getFrom_type() {
            return from_type;
        }

        public void setFrom_type(String from_type) {
            this.from_type = from_type;
        }

        public String getFrom_type_name() {
            return from_type_name;
        }

        public void setFrom_type_name(String from_type_name) {
            this.from_type_name = from_type_name;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public void setCreate_time_name(String create_time_name) {
            this.create_time_name = create_time_name;
        }

        public String getExe_time() {
            return exe_time;
        }

        public void setExe_time(String exe_time) {
            this.exe_time = exe_time;
        }

        public String getExe_time_name() {
            return exe_time_name;
        }

        public void setExe_time_name(String exe_time_name) {
            this.exe_time_name = exe_time_name;
        }

        public String getHandle_user_name() {
            return handle_user_name;
        }

        public void setHandle_user_name(String handle_user_name) {
            this.handle_user_name = handle_user_name;
        }

        public String getWork_uid() {
            return work_uid;
        }

        public void setWork_uid(String work_uid) {
            this.work_uid = work_uid;
        }

        public String getWork_user_name() {
            return work_user_name;
        }

        public void setWork_user_name(String work_user_name) {
            this.work_user_name = work_user_name;
        }

        public String getDepot_room_id() {
            return depot_room_id;
        }

        public void setDepot_room_id(String depot_room_id) {
            this.depot_room_id = depot_room_id;
        }

        public String getDepot_room_name() {
            return depot_room_name;
        }

        public void setDepot_room_name(String depot_room_name) {
            this.depot_room_name = depot_room_name;
        }

        public String getTarget_room_id() {
            return target_room_id;
        }

        public void setTarget_room_id(String target_room_id) {
            this.target_room_id = target_room_id;
        }

        public String getTarget_room_name() {
            return target_room_name;
        }

        public void setTarget_room_name(String target_room_name) {
            this.target_room_name = target_room_name;
        }

        public String getDepot_act_type_id() {
            return depot_act_type_id;
        }

        public void setDepot_act_type_id(String depot_act_type_id) {
            this.depot_act_type_id = depot_act_type_id;
        }

        public String getDepot_act_type_name() {
            return depot_act_type_name;
        }

        public void setDepot_act_type_name(String depot_act_type_name) {
            this.depot_act_type_name = depot_act_type_name;
        }

        public String getDepot_room_act_type_ids() {
            return depot_room_act_type_ids;
        }

        public void setDepot_room_act_type_ids(String depot_room_act_type_ids) {
            this.depot_room_act_type_ids = depot_room_act_type_ids;
        }

        public String getDepot_room_approval_state() {
            return depot_room_approval_state;
        }

        public void setDepot_room_approval_state(String depot_room_approval_state) {
            this.depot_room_approval_state = depot_room_approval_state;
        }

        public String getDepot_room_approval_uids() {
            return depot_room_approval_uids;
        }

        public void setDepot_room_approval_uids(String depot_room_approval_uids) {
            this.depot_room_approval_uids = depot_room_approval_uids;
        }

        public String getDepot_parts_ids() {
            return depot_parts_ids;
        }

        public void setDepot_parts_ids(String depot_parts_ids) {
            this.depot_parts_ids = depot_parts_ids;
        }

        public String getFactory_id() {
            return factory_id;
        }

        public void setFactory_id(String factory_id) {
            this.factory_id = factory_id;
        }

        public String getFactory_name() {
            return factory_name;
        }

        public void setFactory_name(String factory_name) {
            this.factory_name = factory_name;
        }

        public String getTax_type() {
            return tax_type;
        }

        public void setTax_type(String tax_type) {
            this.tax_type = tax_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getParts_num() {
            return parts_num;
        }

        public void setParts_num(String parts_num) {
            this.parts_num = parts_num;
        }

        public int getAllow_del() {
            return allow_del;
        }

        public void setAllow_del(int allow_del) {
            this.allow_del = allow_del;
        }

        public int getAllow_modify() {
            return allow_modify;
        }

        public void setAllow_modify(int allow_modify) {
            this.allow_modify = allow_modify;
        }

        public int getApproval_power() {
            return approval_power;
        }

        public void setApproval_power(int approval_power) {
            this.approval_power = approval_power;
        }

        public int getOperate_need_sign() {
            return operate_need_sign;
        }

        public void setOperate_need_sign(int operate_need_sign) {
            this.operate_need_sign = operate_need_sign;
        }

        public List<ManagerUserListEntity.DataEntity> getApproval_user_default_user() {
            return approval_user_default_user;
        }

        public void setApproval_user_default_user(List<ManagerUserListEntity.DataEntity> approval_user_default_user) {
            this.approval_user_default_user = approval_user_default_user;
        }

        public List<CustomDetail> getCustom_detail() {
            return custom_detail;
        }

        public void setCustom_detail(List<CustomDetail> custom_detail) {
            this.custom_detail = custom_detail;
        }

        public List<DataAbout> getAbout_info() {
            return about_info;
        }

        public void setAbout_info(List<DataAbout> about_info) {
            this.about_info = about_info;
        }

        public List<DataJsonEntity> getData_json() {
            return data_json;
        }

        public void setData_json(List<DataJsonEntity> data_json) {
            this.data_json = data_json;
        }

        public static class CustomDetail implements Serializable {
            private String id;
            private String name;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class DataAbout implements Serializable {
            private String id;
            private String orderid;
            private String item_type;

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

            public String getItem_type() {
                return item_type;
            }

            public void setItem_type(String item_type) {
                this.item_type = item_type;
            }
        }

        public static class DataJsonEntity implements Serializable {
            private String depot_parts_id;
            private String name;
            private String code;
            private String model_number;
            private String bar_code;
            private String unit_name;
            private String price;
            private String num;
            private String money;
            private String tax_price;
            private String tax_money;
            private String tax_rate;
            private String total_num_old;
            private String total_money_old;
            private String total_num;
            private String total_money;
            private List<NumFromJsonEntity> num_from_json;

            public String getDepot_parts_id() {
                return depot_parts_id;
            }

            public void setDepot_parts_id(String depot_parts_id) {
                this.depot_parts_id = depot_parts_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getModel_number() {
                return model_number;
            }

            public void setModel_number(String model_number) {
                this.model_number = model_number;
            }

            public String getBar_code() {
                return bar_code;
            }

            public void setBar_code(String bar_code) {
                this.bar_code = bar_code;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTax_price() {
                return tax_price;
            }

            public void setTax_price(String tax_price) {
                this.tax_price = tax_price;
            }

            public String getTax_money() {
                return tax_money;
            }

            public void setTax_money(String tax_money) {
                this.tax_money = tax_money;
            }

            public String getTax_rate() {
                return tax_rate;
            }

            public void setTax_rate(String tax_rate) {
                this.tax_rate = tax_rate;
            }

            public String getTotal_num_old() {
                return total_num_old;
            }

            public void setTotal_num_old(String total_num_old) {
                this.total_num_old = total_num_old;
            }

            public String getTotal_money_old() {
                return total_money_old;
            }

            public void setTotal_money_old(String total_money_old) {
                this.total_money_old = total_money_old;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public List<NumFromJsonEntity> getNum_from_json() {
                return num_from_json;
            }

            public void setNum_from_json(List<NumFromJsonEntity> num_from_json) {
                this.num_from_json = num_from_json;
            }

            public static class NumFromJsonEntity implements Serializable {
                private String price;
                private String num;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }
            }
        }
    }
}
