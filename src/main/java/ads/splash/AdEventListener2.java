/*
 * Declares five no-argument callbacks that mark a splash ad's lifecycle stages.
 */
package ads.splash;

public interface AdEventListener2 {

    void onAdPrepared();
    void onAdClicked();
    void onAdImpressed();
    void onAdClosed();
    void onAdFailed();
}
