/*
 * Identifies one item to delete by a type and by a position within that type; both are ints that
 * default to 0.
 */
package com.quarevel.bxt.bean;

public class SelectedMaterialDelBean {

    private int deleteType;//删除的类型
    private int position;//删除类型中的第几个

    public int getDeleteType() {
        return deleteType;
    }

    public int getPosition() {
        return position;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
