package dl.bean;

/**
 * One used-space row of the Advanced tab: the colour mark (a drawable), the label and the size
 * text.
 */
public class StorageItem {
    private int color;
    private String size;
    private String label;

    public int getColorRes() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCount() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
