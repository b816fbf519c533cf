/*
 * An area with an id, a name and a list of Place objects. All three start null, and getPlace
 * returns the stored list itself, so changes to that list affect this area.
 */
package com.quarevel.bxt.bean;

import java.util.List;

/**
 * 设备的区域位置
 */

public class Area {
    private String area_id;
    private String area_name;
    private List<Place> place;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<Place> getPlace() {
        return place;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setPlace(List<Place> place) {
        this.place = place;
    }
}
