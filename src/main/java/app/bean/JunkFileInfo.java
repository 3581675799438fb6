package app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of found items, as a scanner hands it to its listener.
 */
public class JunkFileInfo {
    private boolean checked;
    private final List<ScanItem> items = new ArrayList<>();

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void addItem(ScanItem item) {
        items.add(item);
    }

    public List<ScanItem> getItems() {
        return items;
    }

    public long getSize() {
        long size = 0;
        for (ScanItem item : items) {
            size += item.getSize();
        }
        return size;
    }
}
