/*
 * Shows the settings list and also acts as its own ad slot and ad event listener. onCreate builds
 * a RecyclerView from SettingManager's list, and onResume rebinds it each time the screen returns.
 * The adapter exists by then because the lifecycle runs onCreate before onResume. The ad-slot
 * getters supply a fixed position tag, chance key and value, plus a request strategy derived from
 * the tag, while the ad event callbacks do nothing. onActivityResult reacts only to request code
 * 126, by checking whether notifications are now enabled.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.anxin.clean.expert.speed.R;
import com.b.common.manager.SettingBean;
import com.b.common.manager.SettingManager;
import com.cc.base.BaseActivity;
import com.cc.setting.SettingAdapter;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.InterstitialController;

import app.notification.NotificationHelper;

import java.util.List;

public class AbsSettingActivity extends BaseActivity implements AdSlot2, AdEventListener {

    @BindView(R.id.setting_rv)
    RecyclerView settingRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private static final String TAG = "";
    private SettingAdapter settingAdapter;
    private LinearLayoutManager linearLayoutManager;
    private InterstitialController.AdSession mAdScene;
    private InterstitialController mAdLoader;

    @NonNull
    @Override
    public String getAdPositionTag() {
        return "BoostDone";
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return "boostChance";
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return "Settings";
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        // The strategy is looked up by the position tag, so changing getAdPositionTag changes
        // which strategy is returned.
        return AdUtils.getAdRequestStrategy(getAdPositionTag());
    }

    /**
     * Both size getters pass 0 to DimenUtils and return whatever it derives.
     */
    public int getDrawAdAcceptedHeightInDp() {
        return DimenUtils.getAdHeightDp(0);
    }

    public int getDrawAdAcceptedWidthInDp() {
        return DimenUtils.getAdWidthDp(0);
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdPrepared() {

    }

    @Override
    public void onAdImpressed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdVideoSkipped() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdRewarded() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. For 126, NotificationHelper is told only when
        // notifications are enabled at the moment the result arrives, so a refusal leaves it
        // untouched.
        if (requestCode == 126) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                NotificationHelper.getInstance().onNotificationEnabled();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The list is fetched once here. Later refreshes in onResume rebind this same list rather
        // than fetching a new one.
        List<SettingBean> settingBeans = SettingManager.getInstance().getSettingList(this);
        linearLayoutManager = new LinearLayoutManager(this);
        settingAdapter = new SettingAdapter(this, settingBeans);
        settingRv.setLayoutManager(linearLayoutManager);
        settingRv.setAdapter(settingAdapter);

        if (TextUtils.isEmpty("")) {
            // The null check lets layouts without tv_feed_back work. When the view exists, it is
            // made visible.
            View textView = findViewById(R.id.tv_feed_back);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding all rows lets any state the adapter reads while binding show up after
        // returning to this screen.
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
