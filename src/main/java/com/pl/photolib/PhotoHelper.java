/*
 * getPhotos walks DCIM and then Pictures through every subfolder and keeps files with the five
 * picture extensions, in the order the folders list them. The constructor keeps nothing.
 */
package com.pl.photolib;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the pictures on the shared storage: DCIM and Pictures, walked through.
 */
public class PhotoHelper {

    public PhotoHelper(Context context) {
    }

    public List<File> getPhotos() {
        List<File> photos = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photos);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photos);
        return photos;
    }

    private static void collect(File dir, List<File> photos) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which ends that branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The name is lowercased so that ".JPG" matches too.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // There is no depth limit, so every subfolder is followed.
                collect(file, photos);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                photos.add(file);
            }
        }
    }
}
