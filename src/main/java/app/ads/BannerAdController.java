/*
 * Controls one banner ad for a position tag. The constructor takes the waterfall entry for that
 * tag from the registry and binds it to a slot built from this object, which acts both as the
 * callback target (AdListener2) and as the source of request parameters (AdRequestInfo). The
 * waterfall callbacks are forwarded to the optional app-level AdListener. When an ad is prepared,
 * it is shown in the container. The stored activity and container must remain usable until destroy
 * releases the slot.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdRequestInfo;
import com.privitro.new1.AdWaterfall;
import com.privitro.new1.FullscreenAd;
import com.privitro.utils.AdUtils;

import java.util.List;

public class BannerAdController implements AdListener2, AdRequestInfo {
    private Activity activity;
    private ViewGroup adContainer;
    private int acceptedAdWidthInDp;
    private String adPositionTag;
    private String chanceKey;
    private String chanceValue;
    private AdListener listener;
    private FullscreenAd adView;
    private AdWaterfall adRequest;
    private AdWaterfall.AdSlot2 adRequestCallback;


    public BannerAdController(
            @NonNull Activity activity,
            @Nullable ViewGroup adContainer,
            @NonNull int acceptedAdWidthInDp,
            @NonNull String adPositionTag,
            @NonNull String chanceKey,
            @NonNull String chanceValue,
            @Nullable AdListener listener) {
        // The slot is bound before any field below is assigned, so the getters and callbacks on
        // this object depend on those assignments having completed.
        adRequest = AdCacheRegistry.getEntry(adPositionTag);
        adRequestCallback = new AdWaterfall.AdSlot2.AdSlotBuilder(this, this).build();
        adRequest.setSlot(adRequestCallback);
        this.activity = activity;
        this.adContainer = adContainer;
        this.acceptedAdWidthInDp = acceptedAdWidthInDp;
        this.adPositionTag = adPositionTag;
        this.chanceKey = chanceKey;
        this.chanceValue = chanceValue;
        this.listener = listener;
    }

    public void setAdContainer(ViewGroup adContainer)  {
        this.adContainer = adContainer;
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Availability is taken from the shared waterfall entry, using the activity passed in rather
     * than the stored one.
     */
    public boolean checkAdAvailable(Activity activity) {
        return adRequest.loadSucceeded(activity);
    }

    public void releaseResources() {

    }

    /**
     * The held view is torn down first, then the slot built in the constructor is released; call
     * this once, when the host goes away.
     */
    public void destroy() {
        destroyAdView();
        adRequestCallback.release();
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return adPositionTag;
    }

    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return acceptedAdWidthInDp;
    }

    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        // Height is reported as 0, so only the width is given as a size constraint.
        return 0;
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        // The strategy list is looked up by position tag on every call, not cached.
        return AdUtils.getAdStrategy(getAdPositionTag());
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return chanceKey;
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return chanceValue;
    }

    @Override
    public void onAdPrepared() {
        // A prepared ad that arrives while the activity is finishing is dropped, and the listener
        // hears nothing.
        if (activity.isFinishing()) {
            return;
        }
        // Without a container, a prepared ad is neither shown nor reported; setAdContainer can
        // supply one for later callbacks.
        if (adContainer != null) {
            if (this.listener != null) {
                // onAdLoaded fires before show is attempted, so if show returns false the listener
                // sees loaded and then failed.
                this.listener.onAdLoaded();
            }
            if (!adRequest.show(activity, adContainer)) {
                if(this.listener != null) {
                    this.listener.onAdFailed();
                }
            }
        }
    }

    @Override
    public void onAdFailed() {
        if(this.listener != null) {
            this.listener.onAdFailed();
        }
    }

    @Override
    public void onAdImpressed() {
        if (this.listener != null) {
            this.listener.onAdImpressed();
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClose();
        }
        // Closing clears every child of the container, not only views the ad added.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public void resumeAd() {
    }
}
