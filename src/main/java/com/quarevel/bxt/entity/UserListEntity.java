package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Repairers grouped by subgroup, for dispatching an order.
 */
public class UserListEntity {

    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /** A flat user list (one user a record) carries the user's own id and name. */
        private String id;
        private String name;
        private String subgroup;
        private List<UserListsEntity> user_lists;
        private boolean isExpand;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubgroup() {
            return subgroup;
        }

        public List<UserListsEntity> getUser_lists() {
            return user_lists;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public static class UserListsEntity {
            private String id;
            private String name;
            private String head_pic;
            private String on_duty;
            private String work_number;
            private boolean isSelected;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getOn_duty() {
                return on_duty;
            }

            public String getWork_number() {
                return work_number;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
