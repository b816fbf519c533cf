package com.quarevel.bxt.utils.filepicker;

import com.quarevel.bxt.utils.filepicker.model.FileEntity;

import java.util.ArrayList;

/**
 * The files chosen in FilePickerActivity, shared with the screen that opened it. operatedFiles
 * and maxCount are the names the approval form uses for the same list and limit.
 */
public class FilePickerManager {
    private static final FilePickerManager instance = new FilePickerManager();

    public final int MAX = 9;
    public final int maxCount = MAX;
    public final ArrayList<FileEntity> selectedFiles = new ArrayList<>();
    public final ArrayList<FileEntity> operatedFiles = selectedFiles;

    public static FilePickerManager getInstance() {
        return instance;
    }
}
