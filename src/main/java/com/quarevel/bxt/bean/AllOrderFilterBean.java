/*
 * Holds the order list filter values, all set once through the constructor. There are no setters,
 * so changing any filter means building a new instance.
 */
package com.quarevel.bxt.bean;

/**
 * 工单筛选的参数类
 */

public class AllOrderFilterBean {
    /**
     * Both time bounds are kept exactly as passed; no format or ordering between them is checked
     * here.
     */
    private String timeStart;
    private String timeOver;
    private String mPlaceId;        //位置
    private String departmentId;    //班组
    private String groupId;         //处理单位
    private String mHandRes;        //处理结果
    private String mIsCost;         //是否计费
    private String mMaterial;       //是否消耗配件
    private String collectionId;    //人员

    /**
     * Arguments follow field order. The place, result, cost and material values go into the
     * m-prefixed fields that getPlaceId, getHandRes, getIsCost and getMaterial return. Any
     * argument may be null and is stored as given.
     */
    public AllOrderFilterBean(String timeStart, String timeOver, String placeId, String departmentId,
                              String groupId, String handRes, String isCost, String material, String collectionId) {
        this.timeStart = timeStart;
        this.timeOver = timeOver;
        this.mPlaceId = placeId;
        this.departmentId = departmentId;
        this.groupId = groupId;
        this.mHandRes = handRes;
        this.mIsCost = isCost;
        this.mMaterial = material;
        this.collectionId=collectionId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHandRes() {
        return mHandRes;
    }

    public String getIsCost() {
        return mIsCost;
    }

    public String getMaterial() {
        return mMaterial;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public String getTimeOver() {
        return timeOver;
    }

    public String getTimeStart() {
        return timeStart;
    }
}
