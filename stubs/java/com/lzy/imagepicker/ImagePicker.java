// Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry here serves: the shared
// picker settings and the extras and result codes its screens use.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    public static final int REQUEST_CODE_PREVIEW = 1003;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    /** The items already chosen, which the grid starts from. */
    public static final String EXTRA_IMAGES = "IMAGES";
    /** Open the camera at once instead of the grid. */
    public static final String EXTRA_TAKE = "TAKE";

    private static ImagePicker instance;
    private ImageLoader imageLoader;
    private int selectLimit = 9;
    private boolean crop = true;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
