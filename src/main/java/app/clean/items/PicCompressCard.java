/*
 * Card for picture compression that starts no scan: it hides its status view, uses its own button
 * text, and on click opens GalleryActivity under request code 669.
 */
package app.clean.items;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.pl.photolib.PhotoHelper;

import app.analytics.HomePageTracker;
import app.card.CleanItemCard;

public class PicCompressCard extends CleanItemCard {
    public PicCompressCard(View root, Fragment f) {
        super(root, f);
        new PhotoHelper(context);
        // With no scan there is no size to show, so the status view stays hidden.
        statusView.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick() {
        HomePageTracker.reportFunctionClick("picCompressed");
        Intent intent = new Intent(context, GalleryActivity.class);
        fragment.startActivityForResult(intent, 669);
    }

    @Override
    public void refresh() {
        // Only the base refresh runs; scanning is never set here.
        super.refresh();
    }

    @Override
    protected String getButtonText() {
        return "去压缩";
    }


    @Override
    protected String getTitle() {
        return "图片压缩";
    }

    @Override
    protected String getDescription() {
        return "压缩图片，释放空间";
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.icon_item_pic_compress;
    }

    @Override
    protected int getViewId() {
        return R.id.view_pic_compress;
    }

}
