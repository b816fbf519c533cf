package com.quarevel.bxt.entity;

import java.util.List;

/**
 * One maintenance record of a device (old maintenance version): the record with its device,
 * check values, repairers and photos, and the device states a record may take.
 */
public class RMWorkDetailEntity {

    private String returncode;
    private List<DataEntity> data;
    private List<DeviceStateListEntity> device_state_list;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public List<DeviceStateListEntity> getDevice_state_list() {
        return device_state_list;
    }

    public static class DataEntity {

        private String id;
        private String workorder_id;
        private String inspection_item_id;
        private String is_update;
        private String state;
        private String faulttype_type_name;
        private String inspection_time;
        private String device_state;
        private String device_state_name;
        private String create_time;
        private String notes;
        private List<DeviceConEntity> device_con;
        private List<InspectionInfoEntity> inspection_info;
        private List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repair_arr;
        private List<PicEntity> pic;

        public String getId() {
            return id;
        }

        public String getWorkorder_id() {
            return workorder_id;
        }

        public String getInspection_item_id() {
            return inspection_item_id;
        }

        public String getIs_update() {
            return is_update;
        }

        public String getState() {
            return state;
        }

        public String getFaulttype_type_name() {
            return faulttype_type_name;
        }

        public String getInspection_time() {
            return inspection_time;
        }

        public String getDevice_state() {
            return device_state;
        }

        public String getDevice_state_name() {
            return device_state_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNotes() {
            return notes;
        }

        public List<DeviceConEntity> getDevice_con() {
            return device_con;
        }

        public List<InspectionInfoEntity> getInspection_info() {
            return inspection_info;
        }

        public List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> getRepair_arr() {
            return repair_arr;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        /** The recorded device: name, number and type. */
        public static class DeviceConEntity {
            private String name;
            private String code_number;
            private String type_name;

            public String getName() {
                return name;
            }

            public String getCode_number() {
                return code_number;
            }

            public String getType_name() {
                return type_name;
            }
        }

        /** A check item with its checks, as in the work's check list. */
        public static class InspectionInfoEntity extends WorkDirectionEntity.DataEntity.InspectionInfoEntity {
        }

        /** A photo of the record and its thumbnail. */
        public static class PicEntity extends com.quarevel.bxt.entity.PicEntity {
        }
    }

    /** A device state a record may take, as in the work's state list. */
    public static class DeviceStateListEntity extends WorkDirectionEntity.DeviceStateListEntity {
    }
}
