/*
 * Holds one image's thumbnail and source paths, id, type tag and selection flag, and is
 * serializable with Java serialization.
 */
package com.quarevel.bxt.ui.ordermanager.addphotoutils.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = -7188270558443739436L;

    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
    public String imageId;
    public String type;
}
