package com.quarevel.bxt.utils.filepicker;

import com.quarevel.bxt.utils.filepicker.model.FileEntity;

import java.util.ArrayList;

/** The files chosen in the picker, shared with the approval form that opened it. */
public class FilePickerManager {
    private static final FilePickerManager instance = new FilePickerManager();

    public final ArrayList<FileEntity> operatedFiles = new ArrayList<>();
    public final int maxCount = 9;

    public static FilePickerManager getInstance() {
        return instance;
    }
}
