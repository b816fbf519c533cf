package com.quarevel.bxt.entity;

/** One item of a point check record: the item's sort number, its result and the ids of its pictures. */
public class AddPointRecordEntity {
    private int sort;
    private String result;
    private String pic_ids;

    public AddPointRecordEntity(int sort, String result, String picIds) {
        this.sort = sort;
        this.result = result;
        this.pic_ids = picIds;
    }

    public int getSort() {
        return sort;
    }

    public String getResult() {
        return result;
    }

    public String getPicIds() {
        return pic_ids;
    }
}
