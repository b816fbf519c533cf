package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the user login: the user, the token and the shops the user belongs to.
 */
public class LoginEntity {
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
        private String token;
        private String pic;
        private String mobile;
        private String name;
        private String gender;
        private int is_simple_pwd;
        private List<String> shop_ids;
        private List<MyShopEntity> my_shop;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getPic() {
            return pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public int getIs_simple_pwd() {
            return is_simple_pwd;
        }

        public List<String> getShop_ids() {
            return shop_ids;
        }

        public List<MyShopEntity> getMy_shop() {
            return my_shop;
        }

        public static class MyShopEntity {
            private String id;
            private String shop_name;
            private String shop_logo;
            private String shop_address;

            public String getId() {
                return id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getShop_address() {
                return shop_address;
            }
        }
    }
}
