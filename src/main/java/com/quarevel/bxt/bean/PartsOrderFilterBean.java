/*
 * Holds an id, a name and an isClicked flag, all set together by the only constructor and each
 * changeable later through its setter.
 */
package com.quarevel.bxt.bean;

public class PartsOrderFilterBean {
    private String id;
    private String name;
    private boolean isClicked;

    public PartsOrderFilterBean(String id, String name, boolean isClicked) {
        this.id = id;
        this.name = name;
        this.isClicked = isClicked;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * The parameter clicked differs from the field name, so plain assignment reaches isClicked.
     */
    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
