package app.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * One found entry: a file or folder, or a file with the files that belong to it (e.g. a video
 * thumbnail with its video). Its size is the sum of its paths' sizes, folders counted whole.
 */
public class ScanItem {
    private String name;
    private boolean checked;
    private final List<String> paths = new ArrayList<>();
    private long size;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void addPath(String path) {
        paths.add(path);
        File file = new File(path);
        if (file.exists()) {
            size += FileUtils.sizeOf(file);
        }
    }

    public List<String> getPaths() {
        return paths;
    }

    public long getSize() {
        return size;
    }
}
