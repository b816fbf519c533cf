package com.quarevel.bxt.entity;

import java.util.List;

/** The people of the address book, per shop. */
public class AddressPersonalEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String shop_id;
        private List<ListsEntity> lists;

        public String getShop_id() {
            return shop_id;
        }

        public List<ListsEntity> getLists() {
            return lists;
        }

        public static class ListsEntity {
            private String id;
            private String name;
            private String mobile;
            private String head_pic;
            private String duty_name;
            private String shop_id;
            private String sortLetters;
            private String head_medium;

            public String getHeadMedium() {
                return head_medium;
            }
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

            public String getSortLetters() {
                return sortLetters;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
