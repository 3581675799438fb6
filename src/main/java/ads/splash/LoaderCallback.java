package ads.splash;

/**
 * How a {@link SplashLoader} tells the {@link SplashAdManager} that its layer finished: with an ad
 * in its cache (state 103) or without one (state 104).
 */
interface LoaderCallback {

    void onLoaderPrepared(SplashLoader loader);

    void onLoaderFailed(SplashLoader loader);
}
