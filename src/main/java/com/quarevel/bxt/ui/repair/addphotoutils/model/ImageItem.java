/*
 * Holds one photo's id, its thumbnail and source paths, and a selection flag that starts false;
 * instances are Java-serializable.
 */
package com.quarevel.bxt.ui.repair.addphotoutils.model;

import java.io.Serializable;

/**
 * 封装相册照片
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = -7188270558443739436L;
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected;
	public ImageItem() {
		this.isSelected = false;
	}

}
