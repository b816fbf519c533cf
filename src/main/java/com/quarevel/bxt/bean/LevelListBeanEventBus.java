package com.quarevel.bxt.bean;

/** The measurement level picked in the meter filter, posted over EventBus. Unset fields are "". */
public class LevelListBeanEventBus {
    private String placeId = "";
    private String placeName = "";
    private String ppath = "";

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPpath() {
        return ppath;
    }

    public void setPpath(String ppath) {
        this.ppath = ppath;
    }
}
