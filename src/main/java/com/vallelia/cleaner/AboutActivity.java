/*
 * Shows the About screen: version text, a personalised-recommendation switch, links to two web
 * pages and a two-step rollback that restarts the app from SplashActivity. Taps on the rows and
 * links all arrive in onClick, which AboutActivity_ViewBinding wires up when it fills the bound
 * fields below. Every change to the recommendation choice updates three things together: the
 * switch, the "recommend" preference and PriviTroSdk. lastTime and clickCount are used only by the
 * toolbar tap listener set up in onCreate.
 */
package com.vallelia.cleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.anxin.clean.expert.speed.R;
import com.b.common.manager.ActivityManager;
import com.b.common.util.VersionUtils;
import app.helper.ActivityHelper;
import app.prefs.PrefsHelper;
import com.b.common.util.AnalyticsUtils;
import com.cc.base.BaseActivity;
import com.cc.dialog.RollbackConfirmDialog;
import com.privitro.sdk.PriviTroSdk;
import com.wx.widget.dialog.ConfirmDialog;

/**
 * 关于界面
 */
@SuppressLint("NonConstantResourceId")
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_rollback)
    View rollback;
    @BindView(R.id.sw_recommend)
    SwitchCompat personalSwitch;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    /**
     * Time of the previous toolbar tap in milliseconds. Because it starts at 0, the first tap
     * always counts as slow and resets clickCount.
     */
    private long lastTime = 0;
    private int clickCount = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about;
    }

    /**
     * Second confirmation of the rollback, opened only from the first dialog's confirm button in
     * onClick. Confirming records the analytics event, starts SplashActivity and then asks
     * ActivityManager to finish all activities. The splash is therefore launched before the
     * current stack is closed.
     */
    private void showRollbackConfirmDialog() {
        RollbackConfirmDialog dialog = new RollbackConfirmDialog(this);
        dialog.setOnConfirmClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.rollback(); // 回退
                Intent intent = new Intent(v.getContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void initWidget() {
        ActivityHelper.setStatusBarColor(this, Color.WHITE, 0);
        ActivityHelper.setLightStatusBar(this);
        toolbar.setTitle(R.string.nav_about);
        // The switch itself ignores taps. The surrounding rl_personal row handles them in onClick,
        // so turning the switch off can go through a confirmation dialog first.
        personalSwitch.setClickable(false);
        // The default is true, so the switch starts on until the user has turned it off.
        personalSwitch.setChecked(PrefsHelper.getBoolean("recommend", true));
        txtVersion.setText(VersionUtils.getVersionName(this));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.rl_personal, R.id.tv_privacy, R.id.rl_rollback, R.id.tv_service})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Built on every click but used only by the two web-link cases, which pass the page
        // address in the "webUrl" extra.
        final Intent intent = new Intent(this, WebActivity.class);
        switch (v.getId()) {
            case R.id.rl_personal:
                // Turning the switch off asks for confirmation and changes nothing on cancel.
                // Turning it on applies at once, with no dialog.
                if (personalSwitch.isChecked()) {
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setDescription(R.string.personal_recommend_desc); // descriptionTxt
                    dialog.setCancelText(R.string.cancel); // cancelText
                    dialog.setConfirmText(R.string.confirm);
                    dialog.setListener(new ConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            personalSwitch.setChecked(false);
                            PrefsHelper.setBoolean("recommend", false);
                            PriviTroSdk.updatePersonalRecommend(false);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    personalSwitch.setChecked(true);
                    PrefsHelper.setBoolean("recommend", true);
                    PriviTroSdk.updatePersonalRecommend(true);
                }
                break;
            case R.id.tv_privacy:
                intent.putExtra("webUrl", "https://policy.example/privacy/");
                startActivity(intent);
                break;
            case R.id.rl_rollback:
                // First of two confirmations. Confirming opens showRollbackConfirmDialog and then
                // dismisses this dialog.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setDescription(R.string.rollback_warn);
                dialog.setCancelText(R.string.give_up_rollback);
                dialog.setConfirmText(R.string.rollback);
                dialog.setListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        showRollbackConfirmDialog();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_service:
                intent.putExtra("webUrl", "http://policy.example/web/service/terms.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once and captured by the toolbar listener below, which makes it visible.
        final TextView hideView = findViewById(R.id.tv_hide);

        // 500ms 内连续点击标题栏，第 4 次时显示隐藏信息
        toolbar.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The 500 ms window is measured from the previous tap, not from the first, because
                // lastTime is updated on every tap. Trace: the first tap leaves clickCount at 0,
                // and quick taps two to five raise it to 1, 2, 3 and 4, so the text appears on the
                // fifth quick tap. Later quick taps push the count past 4 and do not set the text
                // again, and any pause of 500 ms or more resets the count.
                if (System.currentTimeMillis() - lastTime < 500) {
                    clickCount += 1;
                    if (clickCount == 4) {
                        hideView.setVisibility(View.VISIBLE);
                        String deviceId = com.bytedance.applog.a.k();
                        // TextUtils.isEmpty also covers null, so both an empty and a null result
                        // are shown as the word null.
                        hideView.setText("神秘代码 = " + (TextUtils.isEmpty(deviceId) ? "null" : deviceId));
                    }
                } else {
                    clickCount = 0;
                }
                lastTime = System.currentTimeMillis();
            }
        });
    }
}
