/*
 * Keeps a singleton queue of pending notification items, at most one per type, and chooses which
 * one to show. addItem filters each item against per-type settings from AdStateUtils and stored
 * show counters, then replaces any queued item of the same type, stamps its timings and records
 * tracking data. pick is throttled, checks global gates from the PlanC config, drops expired
 * items, and returns the eligible item with the lowest priority value, newest first among ties.
 * pick leaves the chosen item in the queue; removeItem takes it out.
 */
package dl.schedule2;

import com.privitro.utils.AdStateUtils;
import com.re.co.model.PlanC;

import app.prefs.PrefsHelper;
import app.config.ConfigManager;
import app.notify.NotifyItem;
import app.tracker.NotifyTracker;
import dl.source.ConfigFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotifyScheduler {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static NotifyScheduler instance;

    /**
     * Changed only inside synchronized methods.
     */
    private volatile ArrayList<NotifyItem> items;
    /**
     * Set only by calls that pass the 2-second throttle; it starts at 0, so the first call passes.
     */
    private long lastPickTime;

    private NotifyScheduler() {
        items = new ArrayList<>();
    }

    public static NotifyScheduler getInstance() {
        if (instance == null) {
            synchronized (NotifyScheduler.class) {
                if (instance == null) {
                    instance = new NotifyScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void addItem(NotifyItem notifyItem) {
        notifyItem.setPriority(AdStateUtils.getPriority(notifyItem.getType()));
        // Rejected items return silently, and any earlier item of the same type stays queued.
        if (!AdStateUtils.isEnabled(notifyItem.getType())) return;

        // A cap of 0 or less disables this check; with a cap of 3, a stored count of 3 rejects the
        // item.
        if (AdStateUtils.getMaxShowTimes(notifyItem.getType()) > 0 && PrefsHelper.getInt("ex_noti_mtk" + notifyItem.getType()) >=
                AdStateUtils.getMaxShowTimes(notifyItem.getType())) {
            return;
        }

        int totalMaxShowTimes = AdStateUtils.getTotalMaxShowTimes(notifyItem.getType());
        if (totalMaxShowTimes > 0 && PrefsHelper.getInt("ex_noti_total_mtk" + notifyItem.getType()) >=
                totalMaxShowTimes) {
            return;
        }

        if (ConfigFlags.getLevel() < AdStateUtils.getMinLevel(notifyItem.getType())) {
            return;
        }

        for (NotifyItem item : items) {
            if (item.getType() == notifyItem.getType()) {
                // The break right after remove keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                items.remove(item);
                break;
            }
        }

        notifyItem.setAddTime(System.currentTimeMillis());
        notifyItem.setExpireTime(AdStateUtils.getExpireTime(notifyItem.getType()));
        notifyItem.setShowInterval(AdStateUtils.getShowInterval(notifyItem.getType()));
        items.add(notifyItem);

        //数据收集
        NotifyTracker.collect();
    }

    public synchronized void removeItem(NotifyItem notifyItem) {
        items.remove(notifyItem);
    }


    public synchronized NotifyItem pick() {
        //两次调用间隔过短时不处理
        if (System.currentTimeMillis() - lastPickTime < 2000 && System.currentTimeMillis() - lastPickTime > 0) {
            return null;
        }

        lastPickTime = System.currentTimeMillis();

        PlanC planC = ConfigManager.INSTANCE.getPlanC();
        if (planC == null) return null;

        long currentTime = System.currentTimeMillis();

        // A configured cap of 0 or less falls back to 3.
        int maxPerScreenOn = planC.getTimedTask().getMaxNumPerScreenOn() <= 0 ? 3 : planC.getTimedTask().getMaxNumPerScreenOn();
        if (PrefsHelper.getInt("tso_noti_st") >= maxPerScreenOn) return null;

        // Both this gate and the next take their configured values in seconds and convert them to
        // milliseconds.
        if ((currentTime - PrefsHelper.getLong("l_at"))
                < TimeUnit.SECONDS.toMillis(planC.getTimedTask().getTimeLeaveMain())) {
            return null;
        }

        if ((currentTime - PrefsHelper.getLong("lex_noti_st"))
                < (planC.getTimedTask().getGlobalInterval282() * 1000L)) {
            return null;
        }

        List<NotifyItem> canShowList = new ArrayList<>();
        // Walking backwards lets items.remove(i) run without shifting indices not yet visited. An
        // item still inside its show interval is kept for a later pick. An item exactly at its
        // expiry time is neither shown nor removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if ((currentTime - PrefsHelper.getLong("ex_this_noti_lst" + items.get(i).getType())) > AdStateUtils.getShowInterval(items.get(i).getType()) &&
                    (currentTime - items.get(i).getAddTime() < AdStateUtils.getExpireTime(items.get(i).getType()))) {
                canShowList.add(items.get(i));
            } else if ((currentTime - items.get(i).getAddTime() >
                    AdStateUtils.getExpireTime(items.get(i).getType()))) {
                items.remove(i);//删除过期项
            }
        }

        if (canShowList.size() == 0) return null;

        if (canShowList.size() == 1) {
            return canShowList.get(0);
        }


        //优先级排序
        Collections.sort(canShowList, new Comparator<NotifyItem>() {
            @Override
            public int compare(NotifyItem item1, NotifyItem item2) {
                return item1.getPriority() - item2.getPriority();
            }
        });

        // Keeps only the items tied with the first; priorities 1, 1, 3 leave the two 1s.
        for (int i = canShowList.size() - 1; i > 0; i--) {
            if (canShowList.get(i).getPriority() != canShowList.get(0).getPriority()) {
                canShowList.remove(i);
            }
        }

        if (canShowList.size() == 1) {
            return canShowList.get(0);
        }

        //时间排序
        Collections.sort(canShowList, new Comparator<NotifyItem>() {
            @Override
            public int compare(NotifyItem item1, NotifyItem item2) {

                return Long.compare(item2.getAddTime(), item1.getAddTime());
            }
        });

        return canShowList.get(0);
    }
}
