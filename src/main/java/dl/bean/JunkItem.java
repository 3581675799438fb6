package dl.bean;

/**
 * One junk category row of the Advanced tab: an icon and its text.
 */
public class JunkItem {
    private int icon;
    private String title;

    public int getIconRes() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
