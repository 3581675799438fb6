package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.Ad;
import com.privitro.new1.AdListener;

/**
 * A loaded splash ad, as the layers cache it (an {@link Ad}, so that the AdQueue can hold it).
 */
public interface AdProvider extends Ad<AdListener<?>> {

    /**
     * Shows the ad in container; skipView is the host's skip/countdown text. False when the ad
     * cannot be shown.
     */
    boolean show(@Nullable Activity activity, @Nullable View skipView, @Nullable ViewGroup container);

    @NonNull
    ItemBean getItemBean();

    /**
     * The source type of the ad (its item's ad type id, e.g. "tt_s").
     */
    String getAdSource();

    String getSceneTag();

    void setSceneTag(String sceneTag);

    /**
     * elapsedRealtime of the (first) show; 0 before it.
     */
    long getShownTime();

    /**
     * elapsedRealtime of the load.
     */
    long getLoadedTime();

    void markShown();

    boolean isFromCache();

    void setFromCache(boolean fromCache);

    void setSuccess(boolean success);

    void setTag(String tag);
}
