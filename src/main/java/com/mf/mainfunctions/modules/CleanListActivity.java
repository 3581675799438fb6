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

/**
 * A feature screen that lists what its scan found with sizes, lets the user check items and
 * cleans the checked ones with the button.
 */
public abstract class CleanListActivity<T> extends BaseActivity {
    protected final List<T> items = new ArrayList<>();
    protected ListView listView;
    protected TextView summaryView;
    protected Button cleanButton;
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
        if (isDestroyed()) {
            return;
        }
        items.clear();
        items.addAll(list);
        adapter.clear();
        listView.clearChoices();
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

    protected boolean isChecked(T item) {
        return true;
    }

    protected abstract int getTitleRes();

    protected abstract void load();

    protected abstract String getName(T item);

    protected abstract long getSize(T item);

    protected abstract void clean(List<T> checked);
}
