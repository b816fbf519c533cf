/*
 * Captures all filter criteria in one call: the single eleven-argument constructor sets every
 * field, and the class offers getters only. With no setters, changing any criterion means building
 * a new instance. Ranges are kept as start and end String pairs with no parsing or order check.
 */
package com.quarevel.bxt.bean;

public class PartsFilterBean {
    private String partsClassId;

    private String unitPriceStart;
    private String unitPriceEnd;
    private String totalPriceStart;
    private String totalPriceEnd;

    private String stockStart;
    private String stockEnd;

    private String timeStart;
    private String timeEnd;

    private String isHave;
    /**
     * Read back through getFilterType, without the m prefix.
     */
    private int mFilterType;

    /**
     * Arguments are positional and mostly Strings, so swapping two, such as unitPriceEnd and
     * totalPriceStart, still compiles and silently stores the wrong bounds. filterType sits
     * second, right after partsClassId.
     */
    public PartsFilterBean(String partsClassId, int filterType, String unitPriceStart,
                           String unitPriceEnd, String totalPriceStart, String totalPriceEnd,
                           String stockStart, String stockEnd, String timeStart, String timeEnd,
                           String isHave) {
        this.partsClassId = partsClassId;
        mFilterType = filterType;
        this.unitPriceStart = unitPriceStart;
        this.unitPriceEnd = unitPriceEnd;
        this.totalPriceStart = totalPriceStart;
        this.totalPriceEnd = totalPriceEnd;
        this.stockStart = stockStart;
        this.stockEnd = stockEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.isHave = isHave;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public String getIsHave() {
        return isHave;
    }

    public String getPartsClassId() {
        return partsClassId;
    }

    public String getStockEnd() {
        return stockEnd;
    }

    public String getStockStart() {
        return stockStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTotalPriceEnd() {
        return totalPriceEnd;
    }

    public String getTotalPriceStart() {
        return totalPriceStart;
    }

    public String getUnitPriceEnd() {
        return unitPriceEnd;
    }

    public String getUnitPriceStart() {
        return unitPriceStart;
    }
}
