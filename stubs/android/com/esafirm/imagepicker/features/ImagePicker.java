/*
 * Replacement for the image-picker library (not served): picks through Android's own image pick.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks Android for one image (image/*); the picker's looks (folders, titles) are not Android's to set.
 */
public class ImagePicker {
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarDoneButtonText(String text) {
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    /**
     * The picked image's file path, or an empty list when nothing came back.
     */
    public static List<Image> getImages(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || uri.getPath() == null) {
            return new ArrayList<>();
        }
        return Collections.singletonList(new Image(uri.getPath()));
    }
}
