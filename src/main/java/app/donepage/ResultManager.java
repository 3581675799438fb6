/*
 * Drives the done page's native ad: bind writes the result line, takes the registry's Done entry,
 * gives it a slot with this object as listener, and posts event 904 at once when nothing has
 * loaded. A prepared ad is shown only while the page is started; otherwise it waits for onStart.
 * Any failure, including a show call that returns false, falls back to event 904 so the page shows
 * its module list.
 */
package app.donepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mf.mainfunctions.R;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdRequest;
import com.privitro.new1.AdWaterfall;
import com.privitro.utils.DimenUtils;

import app.event.AppEvent;
import app.event.EventBus;

/**
 * The result line and native ad card of the done page ("Done" placement). When no ad comes, event
 * 904 asks the page for its module list instead.
 */
public class ResultManager implements AdListener2 {
    private final Activity activity;
    private final int cardType;
    private final String chanceValue;
    private ViewGroup container;
    private AdWaterfall loader;
    /**
     * Starts true so an ad prepared before the first onStart is shown at once.
     */
    private boolean started = true;
    private boolean prepared;

    public ResultManager(Activity activity, int cardType, String chanceValue, String state) {
        this.activity = activity;
        this.cardType = cardType;
        this.chanceValue = chanceValue;
    }

    public void attach(View view) {
        container = view.findViewById(R.id.fl_done_native);
    }

    public void bind(View view, Object result) {
        ModuleListManager.showResult(view.findViewById(R.id.tv_done_result), cardType, result);
        loader = AdCacheRegistry.getEntry("Done");
        loader.setSlot(new AdWaterfall.AdSlot2.AdSlotBuilder(this, new AdRequest("Done",
                DimenUtils.getAdWidthDp(5), DimenUtils.getAdHeightDp(200), "nativeChance", chanceValue)).build());
        if (!loader.loadSucceeded(activity)) {
            onAdFailed();
        }
    }

    public void onStart() {
        started = true;
        if (prepared) {
            onAdPrepared();
        }
    }

    public void onStop() {
        started = false;
    }

    /**
     * Releases the slot's ad and nulls the loader, so a late onAdPrepared only records prepared
     * and shows nothing.
     */
    public void destroy() {
        if (loader != null && loader.getSlot() != null) {
            loader.getSlot().release();
        }
        loader = null;
    }

    @Override
    public void onAdPrepared() {
        // prepared is set first and cleared only when a show is attempted, so an ad that arrives
        // while stopped or before the loader is set waits for the next onStart.
        prepared = true;
        if (started && loader != null && !activity.isFinishing()) {
            prepared = false;
            if (!loader.show(activity, container)) {
                onAdFailed();
            }
        }
    }

    @Override
    public void onAdFailed() {
        EventBus.post(new AppEvent(904));
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClosed() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked() {
    }
}
