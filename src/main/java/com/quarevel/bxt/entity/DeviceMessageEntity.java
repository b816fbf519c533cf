package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceMessageEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String place_id;
        private String place_name;
        private String state_name;
        private String code_number;
        private String model_number;
        private String type_name;
        private String brand;
        private String place_true_name;
        private String server_area;
        private String start_data;
        private String take_over_data;
        private FactoryInfoEntity factory_info;
        private List<DeviceConEntity.DataEntity.PicArrEntity> pic_lists;
        private List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> params_info;
        private List<DeviceConEntity.DataEntity.ControlUsersArrEntity> control_users_info;
        private List<StateRecordListEntity> state_record_list;
        private String operating_desc;
        private String state;
        private List<DeviceMessageEntity.DataEntity.WorkingParamsJsonEntity> working_params_json;
        private List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity> state_params_json;
        private List<DeviceMessageEntity.DataEntity.DeviceStateListsEntity> device_state_lists;

        public String getName() {
            return name;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getState_name() {
            return state_name;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getModel_number() {
            return model_number;
        }

        public String getType_name() {
            return type_name;
        }

        public String getBrand() {
            return brand;
        }

        public String getPlace_true_name() {
            return place_true_name;
        }

        public String getServer_area() {
            return server_area;
        }

        public String getStart_data() {
            return start_data;
        }

        public String getTake_over_data() {
            return take_over_data;
        }

        public FactoryInfoEntity getFactory_info() {
            return factory_info;
        }

        public List<DeviceConEntity.DataEntity.PicArrEntity> getPic_lists() {
            return pic_lists;
        }

        public List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> getParams_info() {
            return params_info;
        }

        public List<DeviceConEntity.DataEntity.ControlUsersArrEntity> getControl_users_info() {
            return control_users_info;
        }

        public List<StateRecordListEntity> getState_record_list() {
            return state_record_list;
        }

        public String getOperating_desc() {
            return operating_desc;
        }

        public String getState() {
            return state;
        }

        public List<DeviceMessageEntity.DataEntity.WorkingParamsJsonEntity> getWorking_params_json() {
            return working_params_json;
        }

        public List<DeviceMessageEntity.DataEntity.StateParamsJsonEntity> getState_params_json() {
            return state_params_json;
        }

        public List<DeviceMessageEntity.DataEntity.DeviceStateListsEntity> getDevice_state_lists() {
            return device_state_lists;
        }

        public static class DeviceStateListsEntity {
            private String key;
            private String name;
            private boolean click;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        public static class FactoryInfoEntity {
            private String bread;
            private String factory_name;
            private String address;
            private String linkman;

            public String getBread() {
                return bread;
            }

            public String getFactory_name() {
                return factory_name;
            }

            public String getAddress() {
                return address;
            }

            public String getLinkman() {
                return linkman;
            }
        }

        public static class StateParamsJsonEntity {
            private List<StateParamsListsEntity> lists;
            private String id;
            private String title;

            public List<StateParamsListsEntity> getLists() {
                return lists;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public static class StateParamsListsEntity {
                private String name;
                private boolean is_clisk;
                private String is_warning;
                private String is_default;
                private String id;

                public String getName() {
                    return name;
                }

                public boolean getIs_clisk() {
                    return is_clisk;
                }

                public String getIs_warning() {
                    return is_warning;
                }

                public String getIs_default() {
                    return is_default;
                }

                public String getId() {
                    return id;
                }

                public void setIs_clisk(boolean is_clisk) {
                    this.is_clisk = is_clisk;
                }
            }
        }

        public static class StateRecordListEntity {
            private String state_name;
            private String name;
            private String create_time_name;

            public String getState_name() {
                return state_name;
            }

            public String getName() {
                return name;
            }

            public String getCreate_time_name() {
                return create_time_name;
            }
        }

        public static class WorkingParamsJsonEntity {
            private String title;
            private String unit;
            private String max;
            private String min;
            private String id;

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getId() {
                return id;
            }
        }
    }
}
