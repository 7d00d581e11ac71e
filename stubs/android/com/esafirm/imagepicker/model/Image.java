/*
 * Replacement for the image-picker library (not served): picks through Android's own image pick.
 */
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
