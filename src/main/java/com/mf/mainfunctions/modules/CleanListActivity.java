/*
 * Base for the list-and-clean screens, generic over the kind of item shown. initWidget builds the
 * toolbar, a multiple-choice list and a clean button that stays disabled. processLogic then calls
 * the subclass's load, which must end in showItems to fill the list and enable the button. The
 * button gathers the checked items by list position and passes them to the subclass's clean.
 * ScanListActivity gathers scan callbacks until pending reaches zero, and its clean adds up the
 * bytes removed by the static delete helper.
 */
package com.mf.mainfunctions.modules;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.b.common.util.FileSizeUtils;
import com.cc.base.BaseActivity;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;

/**
 * A feature screen that lists what its scan found with sizes, lets the user check items and
 * cleans the checked ones with the button.
 */
public abstract class CleanListActivity<T> extends BaseActivity {
    /**
     * Kept in the same order as the adapter rows, so list position i is items.get(i);
     * getCheckedItems and subclass long-press handlers depend on that match.
     */
    protected final List<T> items = new ArrayList<>();
    protected ListView listView;
    protected TextView summaryView;
    protected Button cleanButton;
    /**
     * Holds only the display strings ("name  size"); the objects themselves live in items.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_clean_list;
    }

    @Override
    protected void initWidget() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        toolbar.setNavigationOnClickListener(v -> finish());
        summaryView = findViewById(R.id.tv_summary);
        summaryView.setText(R.string.fb_scanning);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(getButtonRes());
        // Enabled only by showItems when it has at least one item, so the button cannot fire
        // before loading finishes.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(v -> clean(getCheckedItems()));
        listView = findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        load();
    }

    protected void showItems(List<T> list) {
        // A load can report after the screen is gone; in that case the result is dropped instead
        // of touching destroyed views.
        if (isDestroyed()) {
            return;
        }
        // Replaces the previous contents and clears old checks, so calling showItems again
        // rebuilds the list from scratch.
        items.clear();
        items.addAll(list);
        adapter.clear();
        listView.clearChoices();
        // Sums the raw sizes before formatting; for example, items of 1024 and 2048 bytes give
        // 3072 bytes to FileSizeUtils for the summary.
        long total = 0;
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            total += getSize(item);
            adapter.add(getName(item) + "  " + FileSizeUtils.formatSize(this, getSize(item)));
            listView.setItemChecked(i, isChecked(item));
        }
        summaryView.setText(getString(R.string.fb_found, items.size(), FileSizeUtils.formatSize(this, total)));
        cleanButton.setEnabled(!items.isEmpty());
    }

    /**
     * Positions missing from the sparse array read as false; with nothing checked, the result is
     * an empty list and clean still gets called with it.
     */
    protected List<T> getCheckedItems() {
        List<T> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (positions.get(i)) {
                checked.add(items.get(i));
            }
        }
        return checked;
    }

    /**
     * Deletes the files or folders and returns the bytes they held.
     */
    protected static long delete(List<String> paths) {
        // Each path's size is measured before deletion, because it can't be read afterwards; paths
        // that are missing, or whose delete reports failure, add nothing.
        long size = 0;
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                long length = FileUtils.sizeOf(file);
                if (FileUtils.deleteQuietly(file)) {
                    size += length;
                }
            }
        }
        return size;
    }

    /**
     * Ends the screen on the done page of the given type.
     */
    protected void openDonePage(String doneType, long size, int sourceFrom) {
        // Passes the done type and byte count, and forwards the launcher's jumpFrom; finish means
        // Back does not return to the list.
        Intent intent = new Intent(this, NativeDoneActivity.class);
        intent.putExtra("doneType", doneType);
        intent.putExtra("result_long", size);
        intent.putExtra("jump_source_from", sourceFrom);
        intent.putExtra("jumpFrom", getIntent().getStringExtra("jumpFrom"));
        startActivity(intent);
        finish();
    }

    protected int getButtonRes() {
        return R.string.fb_clean;
    }

    /**
     * By default every item starts checked; subclasses override this to start items unchecked or
     * use a saved flag.
     */
    protected boolean isChecked(T item) {
        return true;
    }

    protected abstract int getTitleRes();

    protected abstract void load();

    protected abstract String getName(T item);

    protected abstract long getSize(T item);

    protected abstract void clean(List<T> checked);

    /**
     * Lists the scan items found, once the pending scans have all ended; cleaning deletes the
     * checked items' paths and returns RESULT_OK.
     */
    public abstract static class ScanListActivity extends CleanListActivity<ScanItem> {
        private final List<ScanItem> found = new ArrayList<>();
        /**
         * Counts the onFound calls still expected; it starts at 1, so a single scan shows the
         * list. With 2, the first call only stores its items and the second shows both sets
         * together.
         */
        protected int pending = 1;

        protected void onFound(List<JunkFileInfo> list) {
            for (JunkFileInfo info : list) {
                for (ScanItem item : info.getItems()) {
                    // A saved result may name a folder cleaned since.
                    if (new File(item.getPaths().get(0)).exists()) {
                        found.add(item);
                    }
                }
            }
            // The decrement happens on every call, so the list is shown once, on the call that
            // reaches zero.
            if (--pending == 0) {
                showItems(found);
            }
        }

        @Override
        protected boolean isChecked(ScanItem item) {
            return item.isChecked();
        }

        @Override
        protected String getName(ScanItem item) {
            return item.getName();
        }

        @Override
        protected long getSize(ScanItem item) {
            return item.getSize();
        }

        @Override
        protected void clean(List<ScanItem> checked) {
            // Adds up the bytes freed across items; for example, items freeing 100 and 200 bytes
            // pass 300 to onCleaned.
            long size = 0;
            for (ScanItem item : checked) {
                size += delete(item.getPaths());
            }
            // Set before onCleaned, which may finish the screen, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            onCleaned(size);
        }

        /** Opens the done page for the bytes cleaned. */
        protected abstract void onCleaned(long size);
    }
}
