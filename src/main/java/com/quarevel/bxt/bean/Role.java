/*
 * Holds one user duty record as four string fields: bumen, id, is_repair and juese, each with a
 * plain getter and setter.
 */
package com.quarevel.bxt.bean;

/**
 * @Description: 用户职责
 */
public class Role {
    private String bumen;
    private String id;
    /**
     * Kept as a String rather than a boolean, so the format of the flag is left to whoever reads
     * it.
     */
    private String is_repair;//是否可申请维修打开
    private String juese;

    public String getBumen() {
        return bumen;
    }

    public String getId() {
        return id;
    }

    public String getIs_repair() {
        return is_repair;
    }

    public String getJuese() {
        return juese;
    }

    public void setBumen(String bumen) {
        this.bumen = bumen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_repair(String is_repair) {
        this.is_repair = is_repair;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }
}
