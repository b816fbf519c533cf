/*
 * Holds the same thirteen String filter fields as ElectricityFilterBean plus an int mType, each
 * with a plain getter and setter and no validation. Setters store their arguments as given, and
 * getters return null for any String field that was never set. Only the implicit constructor
 * exists, so the instance is filled field by field in any order.
 */
package com.quarevel.bxt.bean;

public class ElectricityToEnergyFilterBean {
    /**
     * The only primitive field: it reads 0 until setType is called, whereas every String field
     * reads null.
     */
    private int mType;
    private String mPriceClass;     //电价类别
    private String mDataInputStatusName;//数据录入状态名称
    private String mDataInputStatusId;//数据录入状态值
    private String mPayId;              //付款方式ID
    private String mLableName;          //标签名称
    private String mLableId;            //标签ID
    /**
     * mPpath and mPpathName are separate fields with no link kept between them, so updating one
     * does not change the other.
     */
    private String mPpath;              //表具地址路径
    private String mPpathName;          //表具地址路径
    /**
     * Start and end times are unchecked strings; nothing keeps them in order or in a common
     * format.
     */
    private String mDataInputStartTime; //数据录入开始时间
    private String mDataInputEndTime;   //数据录入结束时间
    private String mMeterModeId;        //表具类型ID
    /**
     * The place name and place id are stored independently, so a caller changing the selection
     * must set both.
     */
    private String mPlaceName;          //请选择分公司
    private String mPlaceId;            //请选择分公司ID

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

    public String getPayId() {
        return mPayId;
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

    public int getType() {
        return mType;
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

    public void setPayId(String mPayId) {
        this.mPayId = mPayId;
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

    /**
     * The parameter shadows the field, so this. is required for the value to reach mType.
     */
    public void setType(int mType) {
        this.mType = mType;
    }
}
