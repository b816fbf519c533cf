package com.quarevel.bxt.entity;

import java.util.List;

/**
 * A shop's areas, each with its floors (place) and each floor's stores, as the store-binding
 * screen reads them.
 */
public class StoreLocationEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String area_id;
        private String area_name;
        private List<PlaceEntity> place;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public List<PlaceEntity> getPlace() {
            return place;
        }

        public static class PlaceEntity {
            private String place_id;
            private String place_name;
            private List<StoresEntity> stores;

            public String getPlace_id() {
                return place_id;
            }

            public String getPlace_name() {
                return place_name;
            }

            public List<StoresEntity> getStores() {
                return stores;
            }

            public static class StoresEntity {
                private String stores_id;
                private String stores_name;

                public String getStores_id() {
                    return stores_id;
                }

                public String getStores_name() {
                    return stores_name;
                }
            }
        }
    }
}
