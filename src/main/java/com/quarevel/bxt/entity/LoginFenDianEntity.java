package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the shop login: the user's role and permissions in the shop, its groups and the
 * versions of its cached tables.
 */
public class LoginFenDianEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String power;
        private String unshow_item;
        private String source_name;
        private String is_repair;
        private String stores_id;
        private String stores_name;
        private String is_energy;
        private int shop_status;
        private List<VersionListsEntity> version_lists;
        private List<MySubgroupEntity> my_subgroup;

        public String getId() {
            return id;
        }

        public String getPower() {
            return power;
        }

        public String getUnshow_item() {
            return unshow_item;
        }

        public String getSource_name() {
            return source_name;
        }

        public String getIs_repair() {
            return is_repair;
        }

        public String getStores_id() {
            return stores_id;
        }

        public String getStores_name() {
            return stores_name;
        }

        public String getIs_energy() {
            return is_energy;
        }

        public int getShop_status() {
            return shop_status;
        }

        public List<VersionListsEntity> getVersion_lists() {
            return version_lists;
        }

        public List<MySubgroupEntity> getMy_subgroup() {
            return my_subgroup;
        }

        public static class VersionListsEntity {
            private String table_name;
            private int version;

            public String getTable_name() {
                return table_name;
            }

            public int getVersion() {
                return version;
            }
        }

        public static class MySubgroupEntity {
            private String id;
            private String subgroup;

            public String getId() {
                return id;
            }

            public String getSubgroup() {
                return subgroup;
            }
        }
    }
}
