/*
 * Holds a list response of named groups, each with an id, a name and a sub_lists of entries that
 * pair a source_name with a user_id, plus a String returncode. All members are plain getters and
 * setters: lists stay null until set, and getters hand back the stored reference rather than a
 * copy.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ShopListEntity {

    /**
     * A String, unlike ShopConfigEntity's int returncode, so compare it with equals.
     */
    private String returncode;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public static class DataEntity {

        private String id;
        private String name;
        private List<SubListsEntity> sub_lists;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubListsEntity> getSub_lists() {
            return sub_lists;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSub_lists(List<SubListsEntity> sub_lists) {
            this.sub_lists = sub_lists;
        }

        /**
         * Pairs a source_name with a user_id, both kept as text with no checks.
         */
        public static class SubListsEntity {

            private String source_name;
            private String user_id;

            public String getSource_name() {
                return source_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
