package app.junkmodel;

/**
 * One piece of junk the JunkScanner found: its group (see JunkScanner), path and size in bytes.
 */
public class JunkItem {
    private final String group;
    private final String path;
    private final long size;

    public JunkItem(String group, String path, long size) {
        this.group = group;
        this.path = path;
        this.size = size;
    }

    public String getGroup() {
        return group;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
