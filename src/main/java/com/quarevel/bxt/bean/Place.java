/*
 * Describes one client location by id and name together with the stores that belong to it, all
 * filled through setters.
 */
package com.quarevel.bxt.bean;

import java.util.List;

/**
 * 选择仓库时，客户端地点bean
 */

public class Place {
    private String place_id;
    private String place_name;

    /**
     * Stays null until setStores is called, so readers of getStores must allow for a missing list.
     */
    private List<Store> stores;

    public String getPlace_id() {
        return place_id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }
}
