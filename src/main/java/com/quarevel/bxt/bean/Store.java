/*
 * Holds a store's id and name as strings; these are the entries listed inside Place.
 */
package com.quarevel.bxt.bean;

public class Store {
    private String stores_id;
    private String stores_name;

    public String getStores_id() {
        return stores_id;
    }

    public String getStores_name() {
        return stores_name;
    }

    public void setStores_id(String stores_id) {
        this.stores_id = stores_id;
    }

    public void setStores_name(String stores_name) {
        this.stores_name = stores_name;
    }
}
