/*
 * Fills the junk-clean screen's view with app, cache, storage, junk-file and download sections.
 * loadApps refreshes the app detail table, queries all apps on an io thread and delivers them on
 * the main thread to updateAppSection. That method sets junkSizeText and appCashText before
 * calling updateRing and loadStorageItems, which read them; calling loadStorageItems first leaves
 * those texts null. Junk-file and download counts come from Random or fixed strings rather than a
 * scan, and several figures use a fixed 5800000000-byte big-file amount.
 */
package dl.junk.clean;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;
import com.b.common.util.MemoryUtils;
import com.d.database.db.AppDetailSync;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;

import dl.app.AppGlobals;
import dl.bean.CleanItem;
import dl.bean.JunkItem;
import dl.bean.StorageItem;
import dl.check.AppSizeCheck;
import dl.contract.JunkCleanContract;
import dl.contract.JunkCleanView;
import com.cc.base.BasePresenter;
import app.junkstore.JunkSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class JunkCleanPresenter extends BasePresenter<JunkCleanView> implements JunkCleanContract {
    /**
     * Formatted app size, written by updateAppSection and shown by loadStorageItems; null until
     * the first app load.
     */
    private String junkSizeText;
    /**
     * Formatted cache size with the same lifecycle as junkSizeText.
     */
    private String appCashText;
    /**
     * Source of the counts in loadJunkItems.
     */
    private Random random;

    public JunkCleanPresenter() {
        random = new Random();
    }

    /**
     * Adds each app's size; an empty list yields 0.
     */
    private long sumSize(List<AppDetail> apps) {
        long size = 0;
        for (AppDetail detail : apps) {
            size += detail.getSize();
        }

        return size;
    }

    /**
     * Builds up to four preview rows, picks an estimated or summed app total, derives a cache
     * size, replaces the total if it exceeds device storage, then redraws the ring and storage
     * legend.
     */
    private void updateAppSection(List<AppDetail> apps) {
        String countText;
        // Counts above 99 display as a capped label, e.g. 150 apps gives "99+".
        if (apps.size() > 99) {
            countText = "99+";
        } else {
            countText = String.valueOf(apps.size());
        }

        List<CleanItem> appLists = new ArrayList<>();
        long totalMem = MemoryUtils.getTotalBytes();
        long junkSize;
        long cacheSize;
        // Estimate branch: rows come from the first four apps and each app's reported size is
        // ignored.
        if (AppSizeCheck.shouldEstimate(AppGlobals.context)) {
            for (AppDetail app : apps) {
                if (appLists.size() < 4) {
                    CleanItem item = new CleanItem();
                    item.setName(app.getAppName());
                    item.setPackageName(app.getPkgName());
                    item.setCount(countText);
                    appLists.add(item);
                } else {
                    break;
                }
            }
            // sizes are estimated at 200 MB per app
            int approximateSize = apps.size() * 200;
            // Long multipliers keep the byte count out of int range; e.g. 3 apps gives 600 MB,
            // 629145600 bytes.
            junkSize = approximateSize * 1024L * 1024L;
            String size;
            // Above 1024 MB the label switches to GB rounded up to two places: 6 apps gives 1200
            // MB, 1.171875, shown as 1.18GB.
            if (approximateSize > 1024) {
                BigDecimal decimalSize = new BigDecimal((approximateSize * 1.0f) / 1024).setScale(2, BigDecimal.ROUND_UP);
                size = decimalSize.floatValue() + "GB";
            } else {
                size = approximateSize + "MB";
            }
            junkSizeText = size;
            view.setAppList(appLists, apps.size(), size);
        } else {
            // Otherwise real sizes are summed and at most the first four apps become rows.
            junkSize = sumSize(apps);
            for (int i = 0; i < Math.min(apps.size(), 4); i++) {
                AppDetail app = apps.get(i);
                CleanItem item = new CleanItem();
                item.setPackageName(app.getPkgName());
                item.setName(app.getAppName());
                item.setCount(countText);
                appLists.add(item);
            }
            junkSizeText = FileSizeUtils.formatSize(AppGlobals.context, junkSize);
            view.setAppList(appLists, apps.size(), FileSizeUtils.formatSize(AppGlobals.context, junkSize));
        }

        //app cash
        cacheSize = JunkSummary.getInstance().getCacheSize();
        appCashText = FileSizeUtils.formatSize(AppGlobals.context, cacheSize);
        // A non-positive cache summary falls back to 10 MB per app, e.g. 20 apps gives 209715200
        // bytes.
        if (JunkSummary.getInstance().getCacheSize() <= 0) {
            cacheSize = apps.size() * 10 * 1024L * 1024L;
            appCashText = FileSizeUtils.formatSize(AppGlobals.context, cacheSize);
        }
        view.setAppCache(appLists, cacheSize);

        // When the app total exceeds device storage it is replaced by storage minus cache, the
        // big-file amount and a further fixed amount, and the list is re-sent with that figure.
        if (junkSize > totalMem) {
            junkSize = totalMem - cacheSize - 5800000000L - (600000000L + 325000000);
            junkSizeText = FileSizeUtils.formatSize(AppGlobals.context, junkSize);
            view.setAppList(appLists, apps.size(), FileSizeUtils.formatSize(AppGlobals.context, junkSize));
        }

        // Runs after both texts are set, because loadStorageItems reads them.
        updateRing(cacheSize, junkSize);
        loadStorageItems();
    }

    @Override
    public void loadApps() {
        AppDetailSync.refresh(AppGlobals.context).andThen(ExpressDatabase.getInstance(AppGlobals.context).getAppDetailDao()
                .getAllByName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<AppDetail>>() {
                    io.reactivex.disposables.Disposable disposable;

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<AppDetail> appDetails) {
                        JunkCleanPresenter.this.updateAppSection(appDetails);
                        // Disposing here after the first list means later database emissions are
                        // not delivered.
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Stays null if onSubscribe was never called.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void loadJunkItems() {
        List<JunkItem> junks = new ArrayList<>();
        JunkItem residual = new JunkItem();
        residual.setIcon(R.drawable.icon_resfile);
        int count = random.nextInt(9) + 1;
        residual.setTitle(AppGlobals.context.getString(R.string.residual_junk, count));
        junks.add(residual);

        JunkItem appJunk = new JunkItem();
        appJunk.setIcon(R.drawable.icon_app_junk);
        count = random.nextInt(26) + 5;
        appJunk.setTitle(AppGlobals.context.getString(R.string.app_junk, count));
        junks.add(appJunk);

        JunkItem adJunk = new JunkItem();
        adJunk.setIcon(R.drawable.icon_ad_junk);
        count = random.nextInt(90) + 10;
        adJunk.setTitle(AppGlobals.context.getString(R.string.ad_junk, count));
        junks.add(adJunk);

        JunkItem cache = new JunkItem();
        cache.setIcon(R.drawable.icon_cache);
        count = random.nextInt(201) + 100;
        cache.setTitle(AppGlobals.context.getString(R.string.caches_junk, count));
        junks.add(cache);

        count = random.nextInt(701) + 300;
        view.setJunkFileList(junks, count);
    }

    @Override
    public void loadStorageItems() {
        List<StorageItem> items = new ArrayList<>();
        StorageItem appUsed = new StorageItem();

        appUsed.setColor(R.drawable.shape_e56158_radius_4);
        appUsed.setSize(junkSizeText);
        appUsed.setLabel(AppGlobals.context.getString(R.string.app));
        items.add(appUsed);

        StorageItem bigFile = new StorageItem();
        bigFile.setColor(R.drawable.shape_f9a824_radius_4);
        bigFile.setLabel(AppGlobals.context.getString(R.string.big_files));
        bigFile.setSize(FileSizeUtils.formatSize(AppGlobals.context, 5800000000L));
        items.add(bigFile);

        StorageItem cache = new StorageItem();
        cache.setColor(R.drawable.shape_01d6bf_radius_4);
        cache.setLabel(AppGlobals.context.getString(R.string.app_caches));
        cache.setSize(appCashText);
        items.add(cache);

        StorageItem duplicate = new StorageItem();
        duplicate.setColor(R.drawable.shape_e9eeed_radius_4);
        duplicate.setLabel(AppGlobals.context.getString(R.string.duplicate_photos));
        duplicate.setSize("185 photos");
        items.add(duplicate);

        long total = MemoryUtils.getTotalBytes();
        long used = MemoryUtils.getUsedBytes();
        // Capacity is divided by 1000 three times, unlike the 1024 used for the GB label above,
        // and rounded up to two places.
        BigDecimal decimalSize = new BigDecimal((total * 1.0f) / 1000 / 1000 / 1000).setScale(2, BigDecimal.ROUND_UP);

        view.setStorageUsed(items, FileSizeUtils.formatSize(AppGlobals.context, used), String.valueOf(decimalSize.floatValue()));
    }

    @Override
    public void loadDownloadFiles() {
        List<CleanItem> files = new ArrayList<>();
        CleanItem zip = new CleanItem();
        zip.setIcon(R.drawable.icon_zip);
        zip.setName(AppGlobals.context.getString(R.string.zip));
        zip.setCount("99+");
        files.add(zip);

        CleanItem apk = new CleanItem();
        apk.setIcon(R.drawable.icon_apk);
        apk.setName(AppGlobals.context.getString(R.string.apk));
        apk.setCount("99+");
        files.add(apk);

        CleanItem file = new CleanItem();
        file.setIcon(R.drawable.icon_file);
        file.setName(AppGlobals.context.getString(R.string.file));
        file.setCount("99+");
        files.add(file);

        CleanItem others = new CleanItem();
        others.setIcon(R.drawable.icon_others);
        others.setName(AppGlobals.context.getString(R.string.others));
        others.setCount("99+");
        files.add(others);

        view.setUselessDownloadFile(files);
    }

    /**
     * Splits the ring into fractions of total storage: app junk, big files, cache and the
     * remainder; e.g. total 100000000000, junk 20000000000 and cache 2000000000 give 0.2, 0.058,
     * 0.02 and 0.722.
     */
    public void updateRing(long cache, long junk) {
        float totalMem = MemoryUtils.getTotalBytes();
        float usedRatio = (junk * 1.0f) / totalMem;
        float bigFileRatio = 5800000000L / totalMem;
        float cacheRatio = (cache * 1.0f) / totalMem;
        float reserveRatio = 1 - usedRatio - bigFileRatio - cacheRatio;

        view.setPercentRing(usedRatio, bigFileRatio, cacheRatio, reserveRatio);
    }

    @Override
    public void onDetach() {

    }
}
