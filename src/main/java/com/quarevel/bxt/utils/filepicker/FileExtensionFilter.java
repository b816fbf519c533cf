/*
 * Keeps every directory, and keeps a file only when its name ends with one of the extensions in
 * all-lowercase or all-uppercase form, so ".pdf" matches "a.PDF" but not "a.Pdf". A null or empty
 * list keeps everything.
 */
package com.quarevel.bxt.utils.filepicker;

import java.io.File;
import java.io.FileFilter;

public class FileExtensionFilter implements FileFilter{

    private String[] extensions;

    public FileExtensionFilter(String[] extensions){
        this.extensions=extensions;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.isDirectory())
            return true;

        if(extensions!=null && extensions.length>0) {
            for (int i = 0; i < extensions.length; i++)
                if (pathname.getName().endsWith(extensions[i].toLowerCase())||pathname.getName().endsWith(extensions[i].toUpperCase()))
                    return true;
            return false;
        }
        return true;
    }
}
