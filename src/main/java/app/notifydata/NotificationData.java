package app.notifydata;

/**
 * What an organizer notification shows: its type (1003 asks to organize, else the organized
 * count) and the count.
 */
public class NotificationData {
    public static final int TYPE_BOTHER = 1003;
    public static final int TYPE_ORGANIZED = 1001;

    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
