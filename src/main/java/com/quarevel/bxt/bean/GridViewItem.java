/*
 * Holds the data for one grid item: name, resId, toWhere, isNewsExit, isFirst, texNum and
 * detailUrl. Seven constructors each fill a different subset and leave the rest at Java defaults.
 * Every field also has a setter.
 */
package com.quarevel.bxt.bean;

public class GridViewItem {
    private String name;
    private int resId;
    private boolean isNewsExit;
    private int toWhere;
    /**
     * A boxed Boolean that starts false. The Boolean constructor and setFirst accept null, and
     * getFirst returns the value boxed, so a caller unboxing a stored null gets a
     * NullPointerException.
     */
    private Boolean isFirst = false;

    private String texNum;

    public GridViewItem() {
    }

    public GridViewItem(Boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * Declared between constructors but an ordinary field. Only the int/String/int/String
     * constructor and the three-String constructor set it; otherwise it is null.
     */
    private String detailUrl;

    public GridViewItem(int toWhere, String name, int resId) {
        this.name = name;
        this.resId = resId;
        this.toWhere = toWhere;
    }

    public GridViewItem(int toWhere, String name, int resId, String detailUrl) {
        this.name = name;
        this.resId = resId;
        this.detailUrl = detailUrl;
        this.toWhere = toWhere;
    }

    public GridViewItem(String name, int resId, boolean isNewsExit) {
        this.name = name;
        this.resId = resId;
        this.isNewsExit = isNewsExit;
    }

    public GridViewItem(int toWhere, String name, int resId, boolean isNewsExit) {
        this.name = name;
        this.resId = resId;
        this.isNewsExit = isNewsExit;
        this.toWhere = toWhere;
    }

    /**
     * Sets texNum, name and detailUrl only, so resId and toWhere stay 0 and isNewsExit stays
     * false.
     */
    public GridViewItem(String texNum, String name, String detailUrl) {
        this.texNum = texNum;
        this.name = name;
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Boolean getFirst() {
        return isFirst;
    }

    public String getName() {
        return name;

    }

    public int getResId() {
        return resId;
    }

    public String getTexNum() {
        return texNum;
    }

    public int getToWhere() {
        return toWhere;
    }

    public boolean isNewsExit() {
        return isNewsExit;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    /**
     * setIsNewsExit and setNewsExit both write the same isNewsExit field and are interchangeable.
     */
    public void setIsNewsExit(boolean isNewsExit) {
        this.isNewsExit = isNewsExit;
    }

    public void setName(String name) {
        this.name = name;

    }

    public void setNewsExit(boolean newsExit) {
        isNewsExit = newsExit;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTexNum(String texNum) {
        this.texNum = texNum;
    }

    public void setToWhere(int toWhere) {
        this.toWhere = toWhere;
    }
}
