package com.quarevel.bxt.entity;

import java.util.List;

/** The address book: per shop its departments (a tree) with their users. */
public class AddressBookEntity {
    private String returncode;
    private String shop_ids;
    private List<DataEntitys> data;

    public String getReturncode() {
        return returncode;
    }

    public String getShop_ids() {
        return shop_ids;
    }

    public List<DataEntitys> getData() {
        return data;
    }

    public static class DataEntitys {
        private String shop_id;
        private String shop_name;
        private List<DataEntity> data;

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public static class DataEntity {
            private String id;
            private String department;
            private List<DataEntity> lists;
            private List<UserListEntity> user_lists;
            /** Whether the department is opened in the list (kept on the screen, not sent by the server). */
            private boolean isExpand;

            public String getId() {
                return id;
            }

            public String getDepartment() {
                return department;
            }

            public List<DataEntity> getLists() {
                return lists;
            }

            public List<UserListEntity> getUser_lists() {
                return user_lists;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setIsExpand(boolean isExpand) {
                this.isExpand = isExpand;
            }

            public static class UserListEntity {
                private String id;
                private String name;
                private String mobile;
                private String head_pic;
                private String duty_name;
                private String shop_id;
                private boolean isSelected;

                public boolean isSelected() {
                    return isSelected;
                }

                public void setSelected(boolean selected) {
                    isSelected = selected;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getHead_pic() {
                    return head_pic;
                }

                public String getDuty_name() {
                    return duty_name;
                }

                public String getShop_id() {
                    return shop_id;
                }
            }
        }
    }
}
