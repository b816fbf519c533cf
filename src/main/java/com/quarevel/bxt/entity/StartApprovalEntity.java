package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An approval with its form (approval_json), its process state and the actions the user may take on it. */
public class StartApprovalEntity implements Serializable {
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
        private String name;
        private String code;
        private String approval_token;
        private String approval_temp_id;
        private String create_date;
        private String user_name;
        private int state;
        private String state_name;
        private String qrcode;
        private String relation_num;
        private String on_approval_uids;
        private List<ApprovalJsonEntity> approval_json;
        private List<OptListsEntity> opt_lists;
        private NextNodeInfo next_node_info;
        private ArrayList<ApprovalJsonEntity.UserInfoEntity> on_approval_user_info;
        private ArrayList<ReturnableNodeEntity> returnable_node;
        private ArrayList<childTemListsEntity> child_temp_lists;
        private OperatingConditionsJsonEntity operating_conditions_json;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getApproval_token() {
            return approval_token;
        }

        public void setApproval_token(String approval_token) {
            this.approval_token = approval_token;
        }

        public String getApproval_temp_id() {
            return approval_temp_id;
        }

        public void setApproval_temp_id(String approval_temp_id) {
            this.approval_temp_id = approval_temp_id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getRelation_num() {
            return relation_num;
        }

        public void setRelation_num(String relation_num) {
            this.relation_num = relation_num;
        }

        public String getOn_approval_uids() {
            return on_approval_uids;
        }

        public void setOn_approval_uids(String on_approval_uids) {
            this.on_approval_uids = on_approval_uids;
        }

        public List<ApprovalJsonEntity> getApproval_json() {
            return approval_json;
        }

        public void setApproval_json(List<ApprovalJsonEntity> approval_json) {
            this.approval_json = approval_json;
        }

        public List<OptListsEntity> getOpt_lists() {
            return opt_lists;
        }

        public void setOpt_lists(List<OptListsEntity> opt_lists) {
            this.opt_lists = opt_lists;
        }

        public NextNodeInfo getNext_node_info() {
            return next_node_info;
        }

        public void setNext_node_info(NextNodeInfo next_node_info) {
            this.next_node_info = next_node_info;
        }

        public ArrayList<ApprovalJsonEntity.UserInfoEntity> getOn_approval_user_info() {
            return on_approval_user_info;
        }

        public void setOn_approval_user_info(ArrayList<ApprovalJsonEntity.UserInfoEntity> on_approval_user_info) {
            this.on_approval_user_info = on_approval_user_info;
        }

        public ArrayList<ReturnableNodeEntity> getReturnable_node() {
            return returnable_node;
        }

        public void setReturnable_node(ArrayList<ReturnableNodeEntity> returnable_node) {
            this.returnable_node = returnable_node;
        }

        public ArrayList<childTemListsEntity> getChild_temp_lists() {
            return child_temp_lists;
        }

        public void setChild_temp_lists(ArrayList<childTemListsEntity> child_temp_lists) {
            this.child_temp_lists = child_temp_lists;
        }

        public OperatingConditionsJsonEntity getOperating_conditions_json() {
            return operating_conditions_json;
        }

        public void setOperating_conditions_json(OperatingConditionsJsonEntity operating_conditions_json) {
            this.operating_conditions_json = operating_conditions_json;
        }

        public static class ApprovalJsonEntity implements Serializable {
            private String id;
            private String type;
            private String title;
            private String content;
            private String default_content;
            private String result;
            private String unit;
            private String decimal_show;
            private String date_type;
            private String pic_type;
            private String power;
            private String ids;
            private String is_checked;
            private String is_merge;
            private String is_radio;
            private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> option;
            private List<PicArrEntity> pic_arr;
            private ArrayList<UserInfoEntity> user_info;
            private List<ApproveEntity.DataEntity> relation_lists;
            private List<List<ApprovalJsonEntity>> lists;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDefault_content() {
                return default_content;
            }

            public void setDefault_content(String default_content) {
                this.default_content = default_content;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDecimal_show() {
                return decimal_show;
            }

            public void setDecimal_show(String decimal_show) {
                this.decimal_show = decimal_show;
            }

            public String getDate_type() {
                return date_type;
            }

            public void setDate_type(String date_type) {
                this.date_type = date_type;
            }

            public String getPic_type() {
                return pic_type;
            }

            public void setPic_type(String pic_type) {
                this.pic_type = pic_type;
            }

            public String getPower() {
                return power;
            }

            public void setPower(String power) {
                this.power = power;
            }

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public String getIs_merge() {
                return is_merge;
            }

            public void setIs_merge(String is_merge) {
                this.is_merge = is_merge;
            }

            public String getIs_radio() {
                return is_radio;
            }

            public void setIs_radio(String is_radio) {
                this.is_radio = is_radio;
            }

            public List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> getOption() {
                return option;
            }

            public void setOption(List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> option) {
                this.option = option;
            }

            public List<PicArrEntity> getPic_arr() {
                return pic_arr;
            }

            public void setPic_arr(List<PicArrEntity> pic_arr) {
                this.pic_arr = pic_arr;
            }

            public ArrayList<UserInfoEntity> getUser_info() {
                return user_info;
            }

            public void setUser_info(ArrayList<UserInfoEntity> user_info) {
                this.user_info = user_info;
            }

            public List<ApproveEntity.DataEntity> getRelation_lists() {
                return relation_lists;
            }

            public void setRelation_lists(List<ApproveEntity.DataEntity> relation_lists) {
                this.relation_lists = relation_lists;
            }

            public List<List<ApprovalJsonEntity>> getLists() {
                return lists;
            }

            public void setLists(List<List<ApprovalJsonEntity>> lists) {
                this.lists = lists;
            }

            public static class PicArrEntity implements Serializable {
                private String id;
                private String photo_file;
                private String photo_type;
                private String file_name;
                private String file_size;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPhoto_file() {
                    return photo_file;
                }

                public void setPhoto_file(String photo_file) {
                    this.photo_file = photo_file;
                }

                public String getPhoto_type() {
                    return photo_type;
                }

                public void setPhoto_type(String photo_type) {
                    this.photo_type = photo_type;
                }

                public String getFile_name() {
                    return file_name;
                }

                public void setFile_name(String file_name) {
                    this.file_name = file_name;
                }

                public String getFile_size() {
                    return file_size;
                }

                public void setFile_size(String file_size) {
                    this.file_size = file_size;
                }
            }

            public static class UserInfoEntity implements Serializable, Parcelable {
                private String id;
                private String name;
                private String head_pic;
                private String from_name;

                public UserInfoEntity() {
                }

                protected UserInfoEntity(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    head_pic = in.readString();
                    from_name = in.readString();
                }

                public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
                    @Override
                    public UserInfoEntity createFromParcel(Parcel in) {
                        return new UserInfoEntity(in);
                    }

                    @Override
                    public UserInfoEntity[] newArray(int size) {
                        return new UserInfoEntity[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(head_pic);
                    dest.writeString(from_name);
                }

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

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }

                public String getFrom_name() {
                    return from_name;
                }

                public void setFrom_name(String from_name) {
                    this.from_name = from_name;
                }
            }
        }

        public static class NextNodeInfo implements Serializable {
            private String next_node_id;
            private String next_node_name;
            private String approval_way_type_name;
            private String power_approval_type;
            private String user_ids;
            private String user_names;
            private String user_num;
            private ArrayList<ApprovalJsonEntity.UserInfoEntity> user_info;

            public String getNext_node_id() {
                return next_node_id;
            }

            public void setNext_node_id(String next_node_id) {
                this.next_node_id = next_node_id;
            }

            public String getNext_node_name() {
                return next_node_name;
            }

            public void setNext_node_name(String next_node_name) {
                this.next_node_name = next_node_name;
            }

            public String getApproval_way_type_name() {
                return approval_way_type_name;
            }

            public void setApproval_way_type_name(String approval_way_type_name) {
                this.approval_way_type_name = approval_way_type_name;
            }

            public String getPower_approval_type() {
                return power_approval_type;
            }

            public void setPower_approval_type(String power_approval_type) {
                this.power_approval_type = power_approval_type;
            }

            public String getUser_ids() {
                return user_ids;
            }

            public void setUser_ids(String user_ids) {
                this.user_ids = user_ids;
            }

            public String getUser_names() {
                return user_names;
            }

            public void setUser_names(String user_names) {
                this.user_names = user_names;
            }

            public String getUser_num() {
                return user_num;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public ArrayList<ApprovalJsonEntity.UserInfoEntity> getUser_info() {
                return user_info;
            }

            public void setUser_info(ArrayList<ApprovalJsonEntity.UserInfoEntity> user_info) {
                this.user_info = user_info;
            }
        }

        public static class OperatingConditionsJsonEntity implements Serializable {
            private String is_have;
            private String is_checked;
            private String content;

            public String getIs_have() {
                return is_have;
            }

            public void setIs_have(String is_have) {
                this.is_have = is_have;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class OptListsEntity implements Serializable {
            private int type;
            private String name;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ReturnableNodeEntity implements Serializable {
            private String id;
            private String name;
            private boolean click;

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

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        public static class childTemListsEntity implements Serializable, Parcelable {
            private String id;
            private String name;
            private String power_uids;

            public childTemListsEntity() {
            }

            protected childTemListsEntity(Parcel in) {
                id = in.readString();
                name = in.readString();
                power_uids = in.readString();
            }

            public static final Creator<childTemListsEntity> CREATOR = new Creator<childTemListsEntity>() {
                @Override
                public childTemListsEntity createFromParcel(Parcel in) {
                    return new childTemListsEntity(in);
                }

                @Override
                public childTemListsEntity[] newArray(int size) {
                    return new childTemListsEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(power_uids);
            }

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

            public String getPower_uids() {
                return power_uids;
            }

            public void setPower_uids(String power_uids) {
                this.power_uids = power_uids;
            }
        }
    }
}
