/*
 * One row of business statistics: a title and description plus either an icon resource id or a
 * statistics entity, depending on the constructor used. Constructors without a resource id leave
 * resId at 0, and those without an entity leave it null. Readers should check which of the two is
 * set.
 */
package com.quarevel.bxt.bean;

import com.quarevel.bxt.entity.MaintenanceStatisticFirstEntity;

/**
 * 业务数据统计
 */

public class BusinessStatisticBean {
    private String title;
    private String des;
    private int resId;

    private MaintenanceStatisticFirstEntity entity;

    public BusinessStatisticBean(String title, String des) {
        this.title = title;
        this.des = des;
    }

    public BusinessStatisticBean(String title, String des, int resId) {
        this.title = title;
        this.des = des;
        this.resId = resId;
    }

    /** The other version's rows name a second icon, which this list doesn't show. */
    public BusinessStatisticBean(String title, String des, int resId, int otherResId) {
        // Delegates to the three-argument constructor, so title, des and resId are set exactly as
        // there.
        this(title, des, resId);
    }

    /**
     * Leaves resId at 0; the row's data comes from the entity instead.
     */
    public BusinessStatisticBean(String title, String des, MaintenanceStatisticFirstEntity entity) {
        this.title = title;
        this.des = des;
        this.entity = entity;
    }

    public String getDes() {
        return des;
    }

    public MaintenanceStatisticFirstEntity getEntity() {
        return entity;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEntity(MaintenanceStatisticFirstEntity entity) {
        this.entity = entity;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
