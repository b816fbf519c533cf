package com.quarevel.bxt.ui.repair.addphotoutils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo album: its name and images.
 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
	public boolean selected;
}
