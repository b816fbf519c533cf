package me.alnerix.imaging.gallery.model;

import android.net.Uri;

/** Stand-in for the imaging library's picture details: the address of the picture it wraps. */
public class IMGImageInfo {
    private final a image;

    public IMGImageInfo(a image) {
        this.image = image;
    }

    public Uri getUri() {
        return image.uri;
    }
}
