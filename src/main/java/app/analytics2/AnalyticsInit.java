/*
 * Starts the analytics and tracking stack at app launch and sends one record of user properties.
 * initAnalytics picks an app id from the package-name suffix, initializes Analytics with it, then
 * calls reportUserInfo. In a separate guarded block it loads the clean.dat config, stores its
 * request interval in AppEventTracker and starts SourceTracker. The two blocks fail independently:
 * an exception in the first is dropped silently, while a throwable in the second goes to
 * Analytics.onThrowable.
 */
package app.analytics2;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.b.common.bean.CleanConfig;
import com.base.common.util.AdjustUtils;
import com.b.common.util.VersionUtils;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.reyun.tracking.sdk.Tracking;

import dl.source.SourceTracker;
import app.storage.AppEventTracker;
import app.config.ConfigManager;
import app.AppContextHolder;

import java.util.HashMap;

public class AnalyticsInit {
    public static void initAnalytics(Application application, String buildId, int finderId, String appID) {
        String pkName = application.getPackageName();
        String finderAppId;
        // Suffixes are tested in order and the first match wins. A package matching none falls
        // back to the finderId string from the root config, not to the int finderId parameter.
        if (pkName.endsWith("fullspeed.cleaner.cn")){
            finderAppId = "YOUR_FINDER_APP_ID_1";
        }else if(pkName.endsWith("banana.cn")){
            finderAppId = "YOUR_FINDER_APP_ID_2";
        }else if(pkName.endsWith("cleaner.pro.cn")){
            finderAppId = "YOUR_FINDER_APP_ID_3";
        }else if(pkName.endsWith("booster.cn")){
            finderAppId = "YOUR_FINDER_APP_ID_4";
        }else if(pkName.endsWith("master.cleaner")){
            finderAppId = "YOUR_FINDER_APP_ID_5";
        }else if(pkName.endsWith("clean.cache")){
            finderAppId = "YOUR_FINDER_APP_ID_6";
        }else if(pkName.endsWith("space.cleaner.cn")){
            finderAppId = "YOUR_FINDER_APP_ID_7";
        }else {
            finderAppId = ConfigManager.INSTANCE.getRootConfig().getKeysConfig().finderId;
        }
        try {
            // reportUserInfo runs only if initFinderAndTracking returns without throwing. Any
            // exception here is swallowed, so startup continues without user info.
            Tracking.setDebugMode(false);
            Analytics.getInstance().initFinderAndTracking(appID, finderAppId);
            reportUserInfo();
        } catch (Exception e) {
            //skip
        }

        try {
            // load must come before get for the same key. If either step or the field reads throw,
            // the put and SourceTracker.start below are skipped as well.
            ConfigManager.INSTANCE.load("clean.dat", CleanConfig.class);
            CleanConfig rootConfig = (CleanConfig) ConfigManager.INSTANCE.get("clean.dat");
            long requestInterval = rootConfig.getFakerUserConfig().requestInterval;
            AppEventTracker.getInstance().put("aabb_test_chack_interval", requestInterval);
            // This runs after reportUserInfo above, so the user_source it sent is whatever
            // SourceTracker returned before this start call.
            SourceTracker.getInstance().start(finderId);
        } catch (Throwable e) {
            Analytics.getInstance().onThrowable(e);
        }
    }

    public static void reportUserInfo() {
        try {
            // Six keys are always put, possibly with null values. The three below are added only
            // when TextUtils.isEmpty is false, so a null or empty campaign, network or signature
            // leaves its key out.
            HashMap<String, Object> properties = new HashMap<>();
            String uuid = Analytics.getInstance().getUUid();
            //报告userid
            properties.put("a_uuid", uuid);
            properties.put("version_code", VersionUtils.getVersionCode(AppContextHolder.context));
            properties.put("user_source", SourceTracker.getInstance().getSource());
            properties.put("pkgname",  AppContextHolder.context.getPackageName());
            properties.put("android_id",  VersionUtils.getAndroidId(AppContextHolder.context));
            properties.put("ry_deviceid",  Analytics.getInstance().getRyDeviceId());

            String campaignName = AdjustUtils.getCampaign();
            if (!TextUtils.isEmpty(campaignName)) {
                properties.put("adjust_campaign", campaignName);
            }
            String networkName = AdjustUtils.getNetwork();
            if (!TextUtils.isEmpty(networkName)) {
                properties.put("adjust_network", networkName);
            }

            String sign = VersionUtils.getSignature(AppContextHolder.context);
            if (!TextUtils.isEmpty(sign)) {
                properties.put("signature", sign);
            }
            // Any exception while gathering the values skips this call and is only logged as a
            // warning.
            com.bytedance.applog.a.a(properties);
        } catch (Exception e) {
            Log.w("err", "", e);
        }
    }
}
