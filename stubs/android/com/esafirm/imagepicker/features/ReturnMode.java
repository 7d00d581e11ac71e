/*
 * Replacement for the image-picker library (not served): picks through Android's own image pick.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
