// Stand-in for NoHttp (com.yolanda.nohttp): a file to upload as one multipart part.
package com.yolanda.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBinary extends BasicBinary {
    private final File file;

    public FileBinary(File file) {
        this(file, file.getName());
    }

    public FileBinary(File file, String fileName) {
        super(fileName);
        this.file = file;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
