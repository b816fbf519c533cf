package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceConEntity {
    private List<DataEntity> data;
    private String id;
    private String name;
    private String code_number;

    public List<DataEntity> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode_number() {
        return code_number;
    }

    public static class DataEntity {
        private List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> base_params_json;
        private List<DeviceConEntity.DataEntity.PicArrEntity> pic_arr;
        private List<DeviceConEntity.DataEntity.ControlUsersArrEntity> control_users_arr;
        private String is_offline;
        private String is_wulian;
        private String name;
        private String code_number;
        private String device_current_states_names;
        private String unit_name;
        private String attribute_name;
        private String true_type_name;
        private String place_true_name;
        private String start_time_name;
        private String server_area;
        private String procurement_price;
        private String period_of_depreciation;
        private String residual_rate;
        private String expire_time_name;
        private String model_number;
        private String device_level_name;
        private String id;
        private String place_id;
        private String rfid;
        private FactoryInfoEntity factory_info;

        public List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> getBase_params_json() {
            return base_params_json;
        }

        public List<DeviceConEntity.DataEntity.PicArrEntity> getPic_arr() {
            return pic_arr;
        }

        public List<DeviceConEntity.DataEntity.ControlUsersArrEntity> getControl_users_arr() {
            return control_users_arr;
        }

        public String getIs_offline() {
            return is_offline;
        }

        public String getIs_wulian() {
            return is_wulian;
        }

        public String getName() {
            return name;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getDevice_current_states_names() {
            return device_current_states_names;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getTrue_type_name() {
            return true_type_name;
        }

        public String getPlace_true_name() {
            return place_true_name;
        }

        public String getStart_time_name() {
            return start_time_name;
        }

        public String getServer_area() {
            return server_area;
        }

        public String getProcurement_price() {
            return procurement_price;
        }

        public String getPeriod_of_depreciation() {
            return period_of_depreciation;
        }

        public String getResidual_rate() {
            return residual_rate;
        }

        public String getExpire_time_name() {
            return expire_time_name;
        }

        public String getModel_number() {
            return model_number;
        }

        public String getDevice_level_name() {
            return device_level_name;
        }

        public String getId() {
            return id;
        }

        public String getPlace_id() {
            return place_id;
        }

        public String getRfid() {
            return rfid;
        }

        public FactoryInfoEntity getFactory_info() {
            return factory_info;
        }

        public static class BaseParamsJsonEntity {
            private String content;
            private String unit;
            private String title;

            public String getContent() {
                return content;
            }

            public String getUnit() {
                return unit;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ControlUsersArrEntity {
            private String head_pic;
            private String name;
            private String mobile;
            private String id;

            public String getHead_pic() {
                return head_pic;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getId() {
                return id;
            }
        }

        public static class FactoryInfoEntity {
            private String factory_name;
            private String mobile;

            public String getFactory_name() {
                return factory_name;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class PicArrEntity {
            private String photo_thumb_file;
            private String photo_file;

            public String getPhoto_thumb_file() {
                return photo_thumb_file;
            }

            public String getPhoto_file() {
                return photo_file;
            }
        }
    }
}
