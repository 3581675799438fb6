package com.vallelia.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;
import com.cc.dialog.WelcomeDialog;
import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoSplashAd;
import com.privitro.sdk.PriviTroSdk;

/**
 * The launcher. On the first run it asks for consent (WelcomeDialog: agree goes on, disagree
 * finishes); then it loads the splash ad (PriviTroSdk.loadSplash, through the shared
 * SplashAdManager) into its container and leaves for the home screen when the ad closes, fails,
 * or has not shown in time.
 */
public class SplashActivity extends AppCompatActivity {

    /** The longest wait for a splash ad to show; past it the app goes on without one. */
    static final long AD_TIMEOUT_MILLIS = 6000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::goOn;
    private IDoSplashAd splashAd;
    private boolean gone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (AnalyticsUtils.isEnabled()) {
            loadSplashAd();
        } else {
            WelcomeDialog dialog = new WelcomeDialog(this);
            // Agreeing stores the consent and dismisses the dialog; disagreeing finishes this
            // activity.
            dialog.setOnDismissListener(d -> {
                if (AnalyticsUtils.isEnabled() && !isFinishing()) {
                    loadSplashAd();
                }
            });
            dialog.show();
        }
    }

    private void loadSplashAd() {
        if (!PriviTroSdk.splashEnable()) {
            goOn();
            return;
        }
        handler.postDelayed(timeout, AD_TIMEOUT_MILLIS);
        ViewGroup container = findViewById(R.id.splash_container);
        TextView skipView = findViewById(R.id.tv_skip);
        PriviTroSdk.loadSplash(this, container, skipView, new DoAdCreateListenerAdapter<IDoSplashAd>() {
            @Override
            public void onAdCreateSucc(@NonNull IDoSplashAd ad) {
                splashAd = ad;
                if (!gone) {
                    ad.show();
                }
            }

            @Override
            public void onAdCreateFailed(int errorCode, @Nullable Object error) {
                goOn();
            }

            @Override
            public void onAdFailed(int errorCode, @Nullable Object error) {
                goOn();
            }

            @Override
            public void onAdImpressed() {
                // Shown: from now on the ad's own close (skip or end of its count) leaves.
                handler.removeCallbacks(timeout);
            }

            @Override
            public void onAdClosed() {
                goOn();
            }
        });
    }

    /**
     * Leaves once, whichever of close, failure and timeout comes first.
     */
    private void goOn() {
        if (gone) {
            return;
        }
        gone = true;
        handler.removeCallbacks(timeout);
        leave();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (splashAd != null) {
            splashAd.onDestroy();
        }
        super.onDestroy();
    }

    public void leave() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
