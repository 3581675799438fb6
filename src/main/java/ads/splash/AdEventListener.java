package ads.splash;

import androidx.annotation.NonNull;

/**
 * The events of one splash ad, heard by the {@link SplashLoader} of its layer.
 */
interface AdEventListener {

    void onAdShown(@NonNull AdProvider adProvider);

    void onAdClicked(@NonNull AdProvider adProvider);

    void onAdClosed(@NonNull AdProvider adProvider);

    void onAdFailed(@NonNull AdProvider adProvider);

    /**
     * A loaded ad that is not shown (for example one that a show was refused for).
     */
    void onAdDataReport(@NonNull AdProvider adProvider);
}
