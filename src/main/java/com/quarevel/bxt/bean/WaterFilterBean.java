/*
 * Holds the water platform filter state as thirteen strings that all start out null. Most
 * selections are kept as an id together with its display name, so the value used for filtering and
 * the text shown to the user travel together. Every field is read and written only through plain
 * getters and setters whose names drop the m prefix.
 */
package com.quarevel.bxt.bean;

/**
 * 水平台筛选数据bean
 */

public class WaterFilterBean {

    /**
     * The path value; its display text is kept separately in mPpathName, and the two are set
     * independently.
     */
    private String mPpath;
    private String mPpathName;
    private String mPlaceId;
    private String mPlaceName;
    /**
     * Has an id but no matching name field, unlike place, label and input status.
     */
    private String mMeterModeId;
    private String mLableId;
    private String mLableName;
    /**
     * A single string with no paired name.
     */
    private String mPriceClass;
    /**
     * Status id paired with the display name held in mDataInputStatusName; nothing here keeps the
     * two in step.
     */
    private String mDataInputStatusId;
    private String mDataInputStatusName;
    /**
     * Start and end of the input time range are kept as strings, and nothing checks that the start
     * comes before the end.
     */
    private String mDataInputStartTime;
    private String mDataInputEndTime;
    /**
     * Pay id, whose getter and setter are placed after all the other accessors.
     */
    private String mPayId;

    public String getDataInputEndTime() {
        return mDataInputEndTime;
    }

    public String getDataInputStartTime() {
        return mDataInputStartTime;
    }

    public String getDataInputStatusId() {
        return mDataInputStatusId;
    }

    public String getDataInputStatusName() {
        return mDataInputStatusName;
    }

    public String getLableId() {
        return mLableId;
    }

    public String getLableName() {
        return mLableName;
    }

    public String getMeterModeId() {
        return mMeterModeId;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public String getPpath() {
        return mPpath;
    }

    public String getPpathName() {
        return mPpathName;
    }

    public String getPriceClass() {
        return mPriceClass;
    }

    public void setDataInputEndTime(String mDataInputEndTime) {
        this.mDataInputEndTime = mDataInputEndTime;
    }

    public void setDataInputStartTime(String mDataInputStartTime) {
        this.mDataInputStartTime = mDataInputStartTime;
    }

    public void setDataInputStatusId(String mDataInputStatusId) {
        this.mDataInputStatusId = mDataInputStatusId;
    }

    public void setDataInputStatusName(String mDataInputStatusName) {
        this.mDataInputStatusName = mDataInputStatusName;
    }

    public void setLableId(String mLableId) {
        this.mLableId = mLableId;
    }

    public void setLableName(String mLableName) {
        this.mLableName = mLableName;
    }

    public void setMeterModeId(String mMeterModeId) {
        this.mMeterModeId = mMeterModeId;
    }

    public void setPlaceId(String mPlaceId) {
        this.mPlaceId = mPlaceId;
    }

    public void setPlaceName(String mPlaceName) {
        this.mPlaceName = mPlaceName;
    }

    public void setPpath(String mPpath) {
        this.mPpath = mPpath;
    }

    public void setPpathName(String mPpathName) {
        this.mPpathName = mPpathName;
    }

    public void setPriceClass(String mPriceClass) {
        this.mPriceClass = mPriceClass;
    }

    public String getPayId() {
        return mPayId;
    }

    public void setPayId(String mPayId) {
        this.mPayId = mPayId;
    }
}
