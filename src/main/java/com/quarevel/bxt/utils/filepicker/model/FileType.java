package com.quarevel.bxt.utils.filepicker.model;

import com.quarevel.bxt.R;

import java.io.File;
import java.util.Locale;

/** The kind of a local file by its extension, with its title ("IMG" for pictures) and its icon. */
public class FileType {
    private final String title;
    private final int iconStyle;

    private FileType(String title, int iconStyle) {
        this.title = title;
        this.iconStyle = iconStyle;
    }

    static FileType of(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (file.isDirectory()) {
            return new FileType("DIR", R.mipmap.file_picker_def);
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return new FileType("IMG", R.mipmap.file_picker_def);
        } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return new FileType("WORD", R.mipmap.file_picker_word);
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return new FileType("EXCEL", R.mipmap.file_picker_excle);
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return new FileType("PPT", R.mipmap.file_picker_ppt);
        } else if (name.endsWith(".pdf")) {
            return new FileType("PDF", R.mipmap.file_picker_pdf);
        } else if (name.endsWith(".txt")) {
            return new FileType("TXT", R.mipmap.file_picker_txt);
        }
        return new FileType("FILE", R.mipmap.file_picker_def);
    }

    public String getTitle() {
        return title;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
