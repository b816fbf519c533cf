/*
 * Pairs a returncode String with an area_data list of Area, each with a plain getter and setter.
 * Both read null until their setter is called.
 */
package com.quarevel.bxt.bean;

import java.util.List;

public class Fendian {
    
    /**
     * area_data : [{}]
     * returncode : 200
     */
    
    private String returncode;
    private List<Area> area_data;
    
    public List<Area> getArea_data () {
        return area_data;
    }
    
    public String getReturncode () {
        return returncode;
    }
    
    public void setArea_data (List<Area> area_data) {
        this.area_data = area_data;
    }
    
    public void setReturncode (String returncode) {
        this.returncode = returncode;
    }
}
