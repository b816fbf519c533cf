package com.quarevel.bxt.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** People who may approve (or handle) bills. */
public class ManagerUserListEntity implements Serializable {
    private String returncode;
    private ArrayList<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data == null ? null : new ArrayList<>(data);
    }

    /** Parcelable too, so that the repair-result screens can hand a list of them on. */
    public static class DataEntity implements Serializable, Parcelable {
        private String id;
        private String name;
        private String head_pic;
        /** "1" for the order's own confirmers, others for the rest; is_default "1" starts selected. */
        private String type;
        private String is_default;

        public DataEntity() {
        }

        public DataEntity(String id, String head_pic, String name) {
            this.id = id;
            this.head_pic = head_pic;
            this.name = name;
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

        public String getType() {
            return type;
        }

        public String getIs_default() {
            return is_default;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(name);
            out.writeString(head_pic);
            out.writeString(type);
            out.writeString(is_default);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                DataEntity entity = new DataEntity(in.readString(), null, in.readString());
                entity.head_pic = in.readString();
                entity.type = in.readString();
                entity.is_default = in.readString();
                return entity;
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }
}
