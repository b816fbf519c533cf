package com.quarevel.bxt.utils.filepicker.model;

import java.io.File;

/**
 * A file of an approval form: a local one chosen in the picker (path, fileType) or one already on
 * the server (id, urlPath, type). The size is the byte count as text.
 */
public class FileEntity {
    private int id;
    private String name;
    private String size;
    private String path;
    private String urlPath;
    private String type;
    private FileType fileType;

    public FileEntity(int id, String name, String size, String urlPath, String type) {
        this.id = id;
        this.name = name;
        this.size = size;
        this.urlPath = urlPath;
        this.type = type;
    }

    public FileEntity(File file) {
        this.name = file.getName();
        this.size = String.valueOf(file.isDirectory() ? 0 : file.length());
        this.path = file.getAbsolutePath();
        this.fileType = FileType.of(file);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getType() {
        return type;
    }

    public FileType getFileType() {
        return fileType;
    }
}
