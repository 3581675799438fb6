package com.mf.mainfunctions.modules.picturecompress.gallery;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.CleanListActivity;
import com.pl.photolib.PhotoHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Gallery: lists the pictures on the storage (PhotoHelper) and deletes the checked ones. Extra
 * "jumpFrom" goes on to the done page.
 */
public class GalleryActivity extends CleanListActivity<File> {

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
        return R.string.fb_delete;
    }

    @Override
    protected void clean(List<File> checked) {
        long size = 0;
        for (File file : checked) {
            size += delete(Collections.singletonList(file.getPath()));
        }
        openDonePage("donePicManage", size, getIntent().getIntExtra("jump_source_from", 0));
    }
}
