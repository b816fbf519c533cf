package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer {returncode, data:[...]} of a user's name and avatar. */
public class UserHeadAndNameEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String user_id;
        private String name;
        private String pic;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
