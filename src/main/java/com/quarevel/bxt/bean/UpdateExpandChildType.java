/*
 * Describes one change to an expandable list, either by group and child position or by an entry's
 * addOrdelete value, id, head and name. Each constructor fills one of these sets and leaves the
 * other at defaults, with 0 for ints and null for strings. Equality and hash code use only id, so
 * list lookups such as indexOf match entries by id alone. The class implements Serializable, so it
 * can go wherever a serialized object is required.
 */
package com.quarevel.bxt.bean;

import java.io.Serializable;

/**
 * 用于刷新可展开listview的 数据
 */

public class UpdateExpandChildType implements Serializable {
    private int groupPosition;
    private int childPosition;
    private int addOrdelete;
    private String id;
    private String head;
    private String name;

    /**
     * Leaves id null, so any two objects built this way compare equal whatever their positions.
     */
    public UpdateExpandChildType(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public UpdateExpandChildType(int addOrdelete, String id, String head, String name) {
        this.addOrdelete = addOrdelete;
        this.id = id;
        this.head = head;
        this.name = name;
    }

    public int getAddOrdelete() {
        return addOrdelete;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAddOrdelete(int addOrdelete) {
        this.addOrdelete = addOrdelete;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 按id判断是否相等，供indexOf()等查找使用
     */
    @Override
    public boolean equals(Object o) {
        // Anything that is not an UpdateExpandChildType, null included, becomes null here and the
        // method returns false.
        UpdateExpandChildType people = o instanceof UpdateExpandChildType ? (UpdateExpandChildType) o : null;
        // Compares ids in a null-safe way: two null ids count as equal, and ids "a" and "a" are
        // equal even when head or name differ.
        if (people != null && (people.getId() == null ? this.id == null : people.getId().equals(this.id))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals because equal objects always share the same
        // id.
        return id == null ? 0 : id.hashCode();
    }
}
