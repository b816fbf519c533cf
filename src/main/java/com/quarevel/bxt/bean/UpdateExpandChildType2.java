/*
 * Same structure as UpdateExpandChildType but without Serializable. It describes a list change
 * either by group and child position or by addOrdelete, id, head and name, and each constructor
 * fills only one of these sets. Equality and hash code depend on id alone, so indexOf-style
 * lookups match entries by id.
 */
package com.quarevel.bxt.bean;

public class UpdateExpandChildType2 {

    private int groupPosition;
    private int childPosition;
    private int addOrdelete;
    private String id;
    private String head;
    private String name;

    /**
     * Leaves id null, so all position-only instances are equal to one another under equals.
     */
    public UpdateExpandChildType2(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public UpdateExpandChildType2(int addOrdelete, String id, String head, String name) {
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
        // A null argument or any other class falls through to false.
        UpdateExpandChildType2 people = o instanceof UpdateExpandChildType2 ? (UpdateExpandChildType2) o : null;
        // Two null ids compare equal; otherwise String.equals decides, so head, name and positions
        // play no part.
        if (people != null && (people.getId() == null ? this.id == null : people.getId().equals(this.id))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which keeps hashCode consistent with the id-only equals.
        return id == null ? 0 : id.hashCode();
    }
}
