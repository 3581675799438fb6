package app.ads;

/**
 * Callback contract for an ad's lifecycle: loaded, failed, shown to the user (impressed) and
 * closed.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed();

    void onAdImpressed();

    void onAdClose();
}
