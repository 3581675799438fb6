/*
 * Keeps the cloud-supplied personal-recommend, second-download and click-area settings in static
 * fields and answers feature queries from them, each defaulting to false when its setting is
 * absent. Setting the personal-recommend config reruns sampling, whose hit is persisted together
 * with its percent so it survives restarts until the percent changes. recordPersonalRecommend uses
 * that hit to report the user's choice once per new day.
 */
package com.privitro.sdk;

import com.base.common.util.TimeUtils;
import com.privitro.common.config.ClickArea;
import com.privitro.common.config.PersonalRecommend;
import com.privitro.common.config.SecondDownload;
import com.privitro.utils.PersonalRecommendRecorder;

import app.prefs.PrefsHelper;
import dl.random.RandomSource;

/**
 * 推荐设置
 */
public final class AdUserConfigState {

    private static PersonalRecommend personalRecommend;
    private static SecondDownload secondDownload;
    private static ClickArea clickArea;

    /**
     * Result of the last sampling; false until setPersonalRecommend is first called.
     */
    private static boolean personalRecommendSampled = false;

    public final static void setPersonalRecommend(PersonalRecommend cfg) {
        personalRecommend = cfg;
        applySampling();
    }

    public final static boolean isPersonalRecommendSampled() {
        return personalRecommendSampled;
    }

    public final static boolean isUserFunctionEnabled() {
        return personalRecommend != null ? personalRecommend.getEnableUserFunction() : false;
    }

    /**
     * With the user function off, personal recommendation is always allowed; otherwise the handler
     * registered in PriviTroSdk decides.
     */
    public final static boolean isPersonalRecommendAllowed() {
        if (!isUserFunctionEnabled()) {
            return true;
        }
        return PriviTroSdk.getPersonalRecommendEnable();
    }

    public final static boolean isButtonClickOnly() {
        return clickArea != null ? clickArea.getButtonClickOnly() : false;
    }

    public final static void recordPersonalRecommend() {
        long ts = PrefsHelper.getLong("ad_personal_recommend_record_time");
        long now = System.currentTimeMillis();
        // The timestamp only advances when a record is written, so an unsampled user is checked
        // again on every call.
        if (TimeUtils.isNewDay(ts, now) && isPersonalRecommendSampled()) {
            PersonalRecommendRecorder.record(PriviTroSdk.getPersonalRecommendEnable(), isUserFunctionEnabled());
            PrefsHelper.putLong("ad_personal_recommend_record_time", now);
        }
    }

    public final static boolean isTtDownloadDialogEnabled() {
        return secondDownload != null ? secondDownload.getTtDownloadDialog() : false;
    }

    public final static boolean isTxDownloadDialogEnabled() {
        return secondDownload != null ? secondDownload.getTxDownloadDialog() : false;
    }

    public final static void setSecondDownload(SecondDownload cfg) {
        secondDownload = cfg;
    }

    public final static void setClickArea(ClickArea cfg) {
        clickArea = cfg;
    }

    private final static void applySampling() {
        int percent = personalRecommend != null ? personalRecommend.getSamplePercent() : 0;
        //0表示不抽样
        if (percent == 0) {
            personalRecommendSampled = false;
            PrefsHelper.setBoolean("ad_personal_recommend_sample", false);
            PrefsHelper.setInt("ad_personal_recommend_sample_percent", 0);
            return;
        }
        boolean result = PrefsHelper.getBoolean("ad_personal_recommend_sample", false);
        // An unchanged percent reuses the stored hit; e.g. stored 20 and new 20 keeps the old
        // result, while a new 30 rolls again.
        if (percent == PrefsHelper.getIntWithDefault("ad_personal_recommend_sample_percent", 0)) {
            personalRecommendSampled = result;
            return;
        }
        int rnd = RandomSource.DEFAULT.nextInt(1, 101);
        // Hit when the roll is at most the percent; both the hit and the percent are stored for
        // the next comparison.
        personalRecommendSampled = rnd <= percent;
        PrefsHelper.setBoolean("ad_personal_recommend_sample", personalRecommendSampled);
        PrefsHelper.setInt("ad_personal_recommend_sample_percent", percent);
    }

}
