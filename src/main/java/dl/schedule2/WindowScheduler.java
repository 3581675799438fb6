/*
 * Keeps a singleton queue of pending window items, at most one per type, and chooses which one to
 * show. addItem filters each item against per-type settings from AdStateUtils and stored window
 * counters, then replaces any queued item of the same type, stamps add time, expiry and interval,
 * and records tracking data. pick runs at most once per 2 seconds and checks global gates from the
 * PlanC config. It then drops expired items and returns the eligible item with the lowest priority
 * value, newest first among ties. The chosen item stays queued until removeItem is called.
 */
package dl.schedule2;

import com.privitro.utils.AdStateUtils;
import com.re.co.model.PlanC;

import app.prefs.PrefsHelper;
import app.config.ConfigManager;
import app.notify.NotifyItem;
import app.tracker.WindowTracker;
import dl.source.ConfigFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WindowScheduler {
    /**
     * Volatile so that getInstance's double-checked locking publishes a fully constructed
     * instance.
     */
    private volatile static WindowScheduler instance;

    /**
     * Changed only inside the synchronized methods.
     */
    private volatile ArrayList<NotifyItem> items;
    /**
     * Updated only after the throttle check passes; it starts at 0, so the first pick is never
     * throttled.
     */
    private long lastPickTime;

    private WindowScheduler() {
        items = new ArrayList<>();
    }

    public static WindowScheduler getInstance() {
        if (instance == null) {
            synchronized (WindowScheduler.class) {
                if (instance == null) {
                    instance = new WindowScheduler();
                }
            }
        }
        return instance;
    }

    public synchronized void addItem(NotifyItem notifyItem) {
        notifyItem.setPriority(AdStateUtils.getPriority(notifyItem.getType()));
        // On rejection the method returns silently, and any earlier item of the same type stays in
        // the queue.
        if (!AdStateUtils.isEnabled(notifyItem.getType())) return;

        // The check is skipped when the configured maximum is 0 or less; with a maximum of 2, a
        // stored count of 2 rejects the item.
        if (AdStateUtils.getMaxShowTimes(notifyItem.getType()) > 0 && PrefsHelper.getInt("exw_mt" + notifyItem.getType()) >=
                AdStateUtils.getMaxShowTimes(notifyItem.getType())) {
            return;
        }

        int totalMaxShowTimes = AdStateUtils.getTotalMaxShowTimes(notifyItem.getType());
        if (totalMaxShowTimes > 0 && PrefsHelper.getInt("txw_tt" + notifyItem.getType()) >=
                totalMaxShowTimes) {
            return;
        }
        if (ConfigFlags.getLevel() < AdStateUtils.getMinLevel(notifyItem.getType())) {
            return;
        }
        for (NotifyItem item : items) {
            if (item.getType() == notifyItem.getType()) {
                // Removing inside the for-each is safe only because the loop breaks right after.
                items.remove(item);
                break;
            }
        }

        notifyItem.setAddTime(System.currentTimeMillis());
        notifyItem.setExpireTime(AdStateUtils.getExpireTime(notifyItem.getType()));
        notifyItem.setShowInterval(AdStateUtils.getShowInterval(notifyItem.getType()));
        items.add(notifyItem);

        //数据收集
        WindowTracker.collect();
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

        // A configured cap of 0 or less becomes 3.
        int maxPerScreenOn = planC.getTimedTask().getMaxNumPerScreenOn() <= 0 ? 3 : planC.getTimedTask().getMaxNumPerScreenOn();
        if (PrefsHelper.getInt("tso_dst") >= maxPerScreenOn) return null;

        // This gate and the global-interval gate both read their settings in seconds and turn them
        // into milliseconds before comparing.
        if ((currentTime - PrefsHelper.getLong("l_at"))
                < TimeUnit.SECONDS.toMillis(planC.getTimedTask().getTimeLeaveMain())) {
            return null;
        }

        if ((currentTime - PrefsHelper.getLong("lexwin_st"))
                < (planC.getTimedTask().getGlobalInterval282() * 1000L)) {
            return null;
        }

        List<NotifyItem> canShowList = new ArrayList<>();
        // Iterating from the end lets items.remove(i) leave unvisited indices unchanged. An item
        // still inside its show interval waits for a later pick. One exactly at its expiry time is
        // neither chosen nor removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            if ((currentTime - PrefsHelper.getLong("extw_lst" + items.get(i).getType())) > AdStateUtils.getShowInterval(items.get(i).getType()) &&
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

        // Removes every item whose priority differs from the first; priorities 2, 2, 5 leave the
        // two 2s.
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

    public void reset() {

    }
}
