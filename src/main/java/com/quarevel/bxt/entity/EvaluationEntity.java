package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of the reporter's orders to evaluate or already evaluated.
 */
public class EvaluationEntity {
    private String returncode;
    private String returnmsg;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /** The server's message of a failed answer. */
    public String getE() {
        return returnmsg;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Parcelable {
        private String id;
        private String orderid;
        private String place_name;
        private String faulttype_name;
        private String fault_time_name;

        public DataEntity() {
        }

        DataEntity(Parcel in) {
            id = in.readString();
            orderid = in.readString();
            place_name = in.readString();
            faulttype_name = in.readString();
            fault_time_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(orderid);
            out.writeString(place_name);
            out.writeString(faulttype_name);
            out.writeString(fault_time_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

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

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getFaulttype_name() {
            return faulttype_name;
        }

        public void setFaulttype_name(String faulttype_name) {
            this.faulttype_name = faulttype_name;
        }

        public String getFault_time_name() {
            return fault_time_name;
        }

        public void setFault_time_name(String fault_time_name) {
            this.fault_time_name = fault_time_name;
        }
    }
}
