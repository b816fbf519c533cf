// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry here serves: one picked
// image, a local file (path) or a server picture (id and urlPath).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String id;
    public String name;
    public String path;
    public String urlPath;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;

    public ImageItem() {
    }

    public ImageItem(String id, String urlPath) {
        this.id = id;
        this.urlPath = urlPath;
    }

    /** Two items are the same picture when their file paths match. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path != null ? path.equals(other.path) && addTime == other.addTime : super.equals(o);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : super.hashCode();
    }
}
