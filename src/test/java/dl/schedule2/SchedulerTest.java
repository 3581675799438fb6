/*
 * Tests NotifyScheduler and WindowScheduler against a fixed plan. setPlan writes the JSON into
 * ConfigStore's private "texts" map under "PlanC.dat" by reflection, then makes ConfigManager
 * reload its plan config. After each test the store is flushed and the plan is reloaded again.
 */
package dl.schedule2;

import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import app.config.ConfigManager;
import app.notify.NotifyItem;
import dl.store.ConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    /** Types 1 and 2 share priority 1, type 3 has priority 5, type 4 is off (PlanC.dat as given). */
    private static final String PLAN = "{\"timedTask\":{\"maxNumPerScreenOn\":3,\"timeLeaveMain\":30,"
            + "\"globalInterval282\":60},\"entries\":{"
            + "\"1\":{\"enabled\":true,\"priority\":1,\"expireTime\":600000},"
            + "\"2\":{\"enabled\":true,\"priority\":1,\"expireTime\":600000},"
            + "\"3\":{\"enabled\":true,\"priority\":5,\"expireTime\":600000},"
            + "\"4\":{\"enabled\":false,\"priority\":0,\"expireTime\":600000}}}";

    @Before
    public void usePlan() throws Exception {
        setPlan(PLAN);
    }

    @After
    public void restorePlan() throws Exception {
        // Flushes the store first so the reload that follows reads the store after the flush, not
        // the injected text.
        ConfigStore.getStore(AppProxy.getContext()).flush();
        ConfigManager.INSTANCE.reloadPlanConfig(true);
    }

    private static void setPlan(String json) throws Exception {
        Field texts = ConfigStore.class.getDeclaredField("texts");
        texts.setAccessible(true);
        ((Map<String, String>) texts.get(ConfigStore.getStore(AppProxy.getContext()))).put("PlanC.dat", json);
        ConfigManager.INSTANCE.reloadPlanConfig(true);
    }

    @Test
    public void picksTheNewestOfTheFirstPriorityAndDropsDisabledTypes() throws Exception {
        NotifyItem off = new NotifyItem(4);
        NotifyItem low = new NotifyItem(3);
        NotifyItem first = new NotifyItem(1);
        NotifyItem newest = new NotifyItem(2);
        NotifyScheduler notify = NotifyScheduler.getInstance();
        notify.addItem(off);
        notify.addItem(low);
        notify.addItem(first);
        // Adds item 2 a few milliseconds after item 1, so the two priority-1 items differ only by
        // when they were added.
        Thread.sleep(5);
        notify.addItem(newest);
        // Types 1 and 2 tie at priority 1, and the later-added item 2 wins over type 3 at priority
        // 5 and the disabled type 4.
        assertSame(newest, notify.pick());
        // a second pick within 2 s is refused
        assertNull(notify.pick());
        notify.removeItem(newest);
        notify.removeItem(first);
        notify.removeItem(low);

        WindowScheduler window = WindowScheduler.getInstance();
        window.addItem(off);
        // A window queue holding only the disabled type gives nothing.
        assertNull(window.pick());
        window.addItem(low);
        // Waits just past the 2 s gap the earlier comment notes, before the window scheduler is
        // asked to pick again.
        Thread.sleep(2100);
        assertSame(low, window.pick());
        // The priority matches the plan's entry for type 3.
        assertEquals(5, low.getPriority());
    }
}
