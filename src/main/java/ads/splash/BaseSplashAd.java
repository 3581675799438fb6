package ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

import java.util.concurrent.TimeUnit;

/**
 * The base of the splash ads of each network: holds the item, the layer's listener and the
 * container of the show, and turns the network's callbacks into shown, clicked and closed events.
 * An ad shows once: after a show, a close or its valid duration it is no longer prepared.
 */
public abstract class BaseSplashAd implements AdProvider {

    final ItemBean itemBean;
    private final String adPositionTag;
    private final long createTime;
    /**
     * The layer's SplashLoader, set by attachLoader.
     */
    AdEventListener listener;
    ViewGroup adContainer;
    ViewGroup container;
    /**
     * Seconds of the skip countdown that the self-rendered splashes run on the skip view.
     */
    int countdown = 5;
    /**
     * How long a loaded ad may wait for its show, in minutes.
     */
    long validDuration = 40L;
    /**
     * Set once the ad's view is in the container (or markShown); a shown ad is not prepared.
     */
    boolean shown;
    private boolean success;
    private boolean closed;
    private boolean destroyed;
    private boolean clicked;
    private boolean fromCache;
    private long loadedTime;
    private long shownTime;
    private String sceneTag;

    protected BaseSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean) {
        this.adPositionTag = adPositionTag;
        this.itemBean = itemBean;
        this.createTime = SystemClock.elapsedRealtime();
    }

    void attachLoader(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the container for the subclass; false (reported as a failed show) when the activity is
     * finishing.
     */
    @Override
    public boolean show(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container) {
        this.adContainer = container;
        this.container = container;
        if (activity != null && activity.isFinishing()) {
            if (listener != null) {
                listener.onAdFailed(this);
            }
            return false;
        }
        return true;
    }

    /**
     * False when splash ads are switched off (reported as a show that was not allowed) or the ad is
     * no longer prepared.
     */
    boolean canShow() {
        if (!AdUtils.isSplashEnabled()) {
            if (listener != null) {
                listener.onAdDataReport(this);
            }
            return false;
        }
        return isPrepared();
    }

    @Override
    public boolean show2(@NonNull Activity activity, @NonNull ViewGroup contentView) {
        return show(activity, null, contentView);
    }

    @Override
    public boolean isPrepared() {
        return success && !shown && !closed && !destroyed && !isExpired();
    }

    boolean isExpired() {
        return SystemClock.elapsedRealtime() - createTime >= TimeUnit.MINUTES.toMillis(validDuration);
    }

    void notifyShown() {
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    void notifyClicked() {
        clicked = true;
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * Skip, time over and dismiss all end in this; the layer hears of the close once.
     */
    void notifyClosed() {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    void notifyDismissed() {
        notifyClosed();
    }

    void onAdShown() {
        notifyShown();
    }

    void onAdImpressed() {
        notifyShown();
    }

    void onAdClicked() {
        notifyClicked();
    }

    void onAdClosed() {
        notifyClosed();
    }

    void onAdDismissed() {
        notifyClosed();
    }

    /**
     * Keeps the price the network offers with the item ("H" + eCPM, empty for none).
     */
    public void setEcpm(int ecpm) {
        itemBean.setRealEcpm(ecpm > 0 ? "H" + ecpm : "");
    }

    public void hide() {
        clearContainer();
    }

    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * Releases the network's loader; subclasses that hold one override this.
     */
    public void releaseHandler() {
    }

    @Override
    public void close() {
        hide();
    }

    @Override
    public void destroy() {
        destroyed = true;
        releaseHandler();
    }

    @NonNull
    @Override
    public String getAdId() {
        return itemBean.getId();
    }

    @NonNull
    @Override
    public String getAdTypeId() {
        return itemBean.getAdTypeId();
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return adPositionTag;
    }

    @Override
    public String getAdSource() {
        return itemBean.getAdTypeId();
    }

    @Override
    public String getAdType() {
        return itemBean.getCType();
    }

    @NonNull
    @Override
    public ItemBean getItemBean() {
        return itemBean;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public long getLoadTime() {
        return loadedTime;
    }

    @Override
    public long getLoadedTime() {
        return loadedTime;
    }

    @Override
    public void markLoaded() {
        if (loadedTime == 0) {
            loadedTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
        if (success) {
            markLoaded();
        }
    }

    @Override
    public void setReady(boolean ready) {
        setSuccess(ready);
    }

    @Override
    public void markShown() {
        shown = true;
        if (shownTime == 0) {
            shownTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public long getShownTime() {
        return shownTime;
    }

    @Override
    public String getSceneTag() {
        return sceneTag;
    }

    @Override
    public void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    /**
     * The tag of the request that loaded the ad; the same as its scene tag.
     */
    @Override
    public void setTag(String tag) {
        this.sceneTag = tag;
    }

    @Override
    public String getAdUnitId() {
        return sceneTag;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        this.sceneTag = adUnitId;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void setClicked(boolean click) {
        this.clicked = click;
    }
}
