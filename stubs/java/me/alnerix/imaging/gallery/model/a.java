package me.alnerix.imaging.gallery.model;

import android.net.Uri;

/** Stand-in for the imaging library's picture of the gallery: its address. */
public class a {
    final Uri uri;

    public a(Uri uri) {
        this.uri = uri;
    }
}
