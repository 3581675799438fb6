/*
 * load gathers the pictures on a worker thread and posts the list to the UI thread. Nothing starts
 * checked, so the user picks what to compress. clean disables the button and compresses the
 * checked files one by one on another thread, summing the bytes saved. It then opens the done page
 * on the UI thread with that sum.
 */
package com.mf.mainfunctions.modules.picturecompress.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;
import com.pl.photolib.PhotoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Gallery: lists the pictures on the storage (PhotoHelper) and compresses the checked ones in
 * place. Extra "jumpFrom" goes on to the done page.
 */
public class GalleryActivity extends CleanListActivity<File> {
    /**
     * JPEG and WEBP are encoded at 80 of 100; PNG is lossless, so Bitmap.compress ignores this
     * value for it.
     */
    private static final int QUALITY = 80;

    @Override
    protected int getTitleRes() {
        return R.string.fb_title_gallery;
    }

    @Override
    protected void load() {
        PhotoHelper helper = new PhotoHelper(this);
        new Thread(() -> {
            List<File> photos = helper.getPhotos();
            runOnUiThread(() -> showItems(photos));
        }).start();
    }

    @Override
    protected boolean isChecked(File item) {
        // Returns false for every picture.
        return false;
    }

    @Override
    protected String getName(File item) {
        return item.getName();
    }

    @Override
    protected long getSize(File item) {
        return item.length();
    }

    @Override
    protected int getButtonRes() {
        return R.string.fb_compress;
    }

    @Override
    protected void clean(List<File> checked) {
        // Disabling the button stops a second tap from starting another pass over the same files;
        // it is not re-enabled because the page moves on.
        cleanButton.setEnabled(false);
        new Thread(() -> {
            long saved = 0;
            for (File file : checked) {
                saved += compress(file);
            }
            // The sum is copied into a final local so the lambda below can capture it.
            long size = saved;
            // The done page gets "jump_source_from", defaulting to 0.
            runOnUiThread(() -> openDonePage("donePicManage", size, getIntent().getIntExtra("jump_source_from", 0)));
        }).start();
    }

    /**
     * Re-encodes the picture in its own format at a lower quality beside it and puts the result
     * in its place only when smaller; returns the bytes saved.
     */
    private static long compress(File file) {
        String name = file.getName().toLowerCase();
        // The format is chosen by extension. ".png" and ".webp" keep their format, ".gif" is
        // skipped because Bitmap cannot encode GIF, and everything else, such as ".jpg" or
        // ".jpeg", becomes JPEG.
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP
                : name.endsWith(".gif") ? null : Bitmap.CompressFormat.JPEG;
        if (format == null) {
            return 0;
        }
        // The temporary file sits beside the original, for example "a.jpg.tmp".
        File temp = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null for data it cannot decode, and such a picture counts as 0
            // saved.
            if (bitmap == null) {
                return 0;
            }
            boolean written;
            try (OutputStream out = new FileOutputStream(temp)) {
                written = bitmap.compress(format, QUALITY, out);
            }
            // Example: a 2,000,000-byte original re-encoded to 1,400,000 bytes saves 600,000. A
            // result of the same size or larger keeps the original.
            long saved = file.length() - temp.length();
            // If the rename fails, the original stays and nothing counts as saved.
            if (written && saved > 0 && temp.renameTo(file)) {
                return saved;
            }
        } catch (IOException ignored) {
            // The picture stays as it was.
        } finally {
            // The finally block runs on every path. After a successful rename the temporary file
            // no longer exists; otherwise this removes what was written.
            temp.delete();
        }
        return 0;
    }
}
