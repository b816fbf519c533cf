/*
 * Carries the same thirteen String filter fields as the electricity and gas filter beans, each
 * with a plain getter and setter and no other logic. A new instance has every field null. Each
 * setter overwrites one field with whatever it is given, including null, and getters return
 * exactly that. Callers build it with the implicit constructor and set fields in any order, since
 * no field depends on another.
 */
package com.quarevel.bxt.bean;

public class HeatFilterBean {
    private String mPriceClass;     //热价类别
    private String mDataInputStatusName;//数据录入状态名称
    /**
     * The status id and its display name are separate fields that this class never reconciles, so
     * callers must set both to keep them matching.
     */
    private String mDataInputStatusId;//数据录入状态值
    private String mPayId;              //付款方式ID
    private String mLableName;          //标签名称
    private String mLableId;            //标签ID
    private String mPpath;              //表具地址路径
    private String mPpathName;              //表具地址路径
    /**
     * Both time bounds are free-form strings with no parsing or ordering check.
     */
    private String mDataInputStartTime; //数据录入开始时间
    private String mDataInputEndTime;   //数据录入结束时间
    private String mMeterModeId;        //表具类型ID
    /**
     * Place name and place id likewise change independently of each other.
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

    /**
     * As in every setter here, the parameter shares the field's name, so assigning through this.
     * is what stores it.
     */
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
}
