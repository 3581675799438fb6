/*
 * Declares the calls through which the presenter passes each loaded section of the Advanced tab to
 * the screen: app lists and caches, junk rows, storage use, download files and the ring's shares.
 */
package dl.contract;

import java.util.List;

import app.mvp.MvpView;
import dl.bean.CleanItem;
import dl.bean.JunkItem;
import dl.bean.StorageItem;

/**
 * What the Advanced tab shows, as JunkCleanPresenter hands it on.
 */
public interface JunkCleanView extends MvpView {

    void setAppList(List<CleanItem> data, int num, String size);

    void setAppCache(List<CleanItem> data, long sizeNum);

    void setJunkFileList(List<JunkItem> data, int junkSize);

    void setStorageUsed(List<StorageItem> data, String used, String total);

    void setUselessDownloadFile(List<CleanItem> uselessDownloadFile);

    void setPercentRing(float... percent);
}
