/*
 * Serializable holder for two text fields, photo_file and photo_thumb_file, each set and read
 * independently with a null default.
 */
package com.quarevel.bxt.entity;

import java.io.Serializable;

public class PicEntity implements Serializable {

    private String photo_file;
    private String photo_thumb_file;

    public void setPhoto_file(String photo_file) {
        this.photo_file = photo_file;
    }
    public void setPhoto_thumb_file(String photo_thumb_file) {
        this.photo_thumb_file = photo_thumb_file;
    }

    public String getPhoto_file() {
        return photo_file;
    }

    public String getPhoto_thumb_file() {
        return photo_thumb_file;
    }
}
