/*
 * Chooses which feature guide to offer next and limits how often guides appear. getSortedGuides
 * filters the seven fixed candidates through GuideType.shouldSkip and the listener's current page,
 * then orders the rest by last-show time, and getFirstGuide takes the head. The companion keeps a
 * persisted count of unclicked results: recordUnclicked raises it, shouldShowGuide turns false
 * once it reaches 2, and resetIfExpired zeroes it 24 hours after the limit was reached. Nothing in
 * this class calls resetIfExpired, so callers must invoke it before shouldShowGuide for the limit
 * to lift.
 */
package app.clean.guide;

import app.prefs.PrefsHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class GuideManager {
    public static final GuideManagerCompanion companion;
    /**
     * 24 hours in milliseconds (86,400,000), counted from the stamp that recordUnclicked writes.
     */
    private static final long validInterval;

    public static final class GuideManagerCompanion {
        public final void recordUnclicked() {
            int count = PrefsHelper.getInt("mmkv_guide_result_un_clicked_count");
            PrefsHelper.setInt("mmkv_guide_result_un_clicked_count", count + 1);
            // Stamps the time on the second unclicked result and on every later one, so the window
            // runs from the latest; e.g. a stored 1 becomes 2 and the stamp is written.
            if (count + 1 >= 2) {
                PrefsHelper.putLong("mmkv_guide_count_2_time", System.currentTimeMillis());
            }
        }

        public final void resetIfExpired() {
            long lastTime = PrefsHelper.getLong("mmkv_guide_count_2_time");
            // A stored 0 means no stamp was written, so the count is left as it is.
            if (lastTime == 0L) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastTime >= GuideManager.getValidInterval()) {
                // Only the count is cleared and the stamp stays, so after expiry each call zeroes
                // the count again until a new stamp is written.
                PrefsHelper.setInt("mmkv_guide_result_un_clicked_count", 0);
            }
        }

        private GuideManagerCompanion() {
        }

        public GuideManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final GuidePageListener listener;
    /**
     * Fixed candidates in constructor order; the stable sort keeps this order among guides with
     * equal show times.
     */
    private ArrayList<GuideType> guides;

    /**
     * Keeps the guides whose shouldSkip() is false and that are not the current page. If more than
     * one remains, they are ordered with GuideComparator.
     */
    public final ArrayList<GuideType> getSortedGuides() {
        ArrayList<GuideType> result = new ArrayList<>();
        Iterator<GuideType> iterator = this.guides.iterator();
        while (true) {
            while (true) {
                GuideType guide;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            // Lists of 0 or 1 entries need no sort and are returned as built.
                            if (result.size() > 1) {
                                CollectionsKt.sortWith(result, new GuideComparator());
                            }

                            return result;
                        }
                        guide = iterator.next();
                    } while (guide.shouldSkip());
                } while (guide == this.listener.getCurrentPage());
                result.add(guide);
            }
        }
    }

    public final GuideType getFirstGuide() {
        ArrayList<GuideType> list = this.getSortedGuides();
        // Null when every candidate was skipped or is the current page.
        return list.size() > 0 ? list.get(0) : null;
    }

    public final boolean shouldShowGuide() {
        int unclickedCount = PrefsHelper.getInt("mmkv_guide_result_un_clicked_count");
        // E.g. count 1 gives true; after a second recordUnclicked the count is 2 and guides stay
        // off until resetIfExpired clears it.
        return unclickedCount < 2;
    }

    public GuideManager(GuidePageListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.guides = CollectionsKt.arrayListOf(new GuideType[]{GuideType.WE_CHAT_USELESS, GuideType.JUNK_CLEAN, GuideType.PHONE_BOOST, GuideType.BATTERY_SAVER, GuideType.WE_CHAT_TEMP, GuideType.CPU_COOLER, GuideType.ANTI_VIRUS});
    }

    static {
        companion = new GuideManagerCompanion(null);
        validInterval = TimeUnit.HOURS.toMillis(24L);
    }

    public static final long getValidInterval() {
        return validInterval;
    }
}
