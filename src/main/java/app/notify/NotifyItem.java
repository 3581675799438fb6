package app.notify;

/**
 * A pending push notification or window of one type, queued in NotifyScheduler or WindowScheduler.
 * Times are in milliseconds.
 */
public class NotifyItem {

    private final int type;
    private int priority;
    private long addTime;
    private long expireTime;
    private long showInterval;

    public NotifyItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }
}
