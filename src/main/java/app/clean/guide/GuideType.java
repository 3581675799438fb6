/*
 * Defines each feature guide with its preference-key suffix, button text, fallback message,
 * priority, image and target activity. getMessage builds an HTML message from live values held by
 * JunkSummary, JunkCacheManager, AppState and AppStats; shouldSkip decides whether GuideManager
 * may offer a guide; getLastShowTime and markShown keep each guide's last show time in preferences
 * under MMKV_GUIDE_LAST_SHOW_TIME plus funcName; createIntent opens the guide's activity. Module
 * types 6 and 15 tie WE_CHAT_USELESS and WE_CHAT_TEMP to the same cache entries in getMessage,
 * shouldSkip and createIntent.
 */
package app.clean.guide;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IdRes;

import com.b.common.util.FileSizeUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;

import app.clean.CleanStateChecker;
import app.junk.JunkCacheManager;
import app.junkstore.JunkSummary;
import app.prefs.PrefsHelper;
import app.state.AppState;
import app.state.AppStats;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public enum GuideType {

    /**
     * Arguments are funcName, button text, fallback message, priority, image and activity;
     * funcName forms the stored show-time key, so renaming one loses that guide's stored time.
     */
    JUNK_CLEAN("junkClean", "一键清空",
        "发现无用文件，造成手机卡慢", 3, R.mipmap.guide_image_junk_clean, JunkCleanActivity.class),

    ANTI_VIRUS("antiVirus", "立即查杀",
        "发现3个风险，需要立即解决", 7, R.mipmap.guide_image_anti_virus, AntiVirusActivity.class),

    WE_CHAT_USELESS("weChatUseless", "一键清空",
        "发现无用缓存，清理不会影响聊天记录", 1, R.mipmap.guide_image_wx_useless, WxJunkCleanActivity.class),

    WE_CHAT_TEMP("weChatTemp", "一键清空",
        "发现临时文件，清理不会影响聊天记录", 2, R.mipmap.guide_image_wx_temp, WxJunkCleanActivity.class),

    PHONE_BOOST("phoneBoost", "立即加速",
        "148个应用正在拖慢手机速度，造成卡顿", 4,
        R.mipmap.guide_image_phone_boost, PhoneBoostActivity.class),

    BATTERY_SAVER("batterySaver", "立即处理",
        "发现36个应用耗电异常，可能影响电池寿命", 5
        , R.mipmap.guide_image_battery_saver, BatterySaverActivity.class),

    CPU_COOLER("cpCooler", "一键降温",
        "手机发热严重，CPU温度已达70°C", 6,
        R.mipmap.guide_image_cpu_cooler, CpuCoolerActivity.class),

    /**
     * Not in GuideManager's candidate list; getMessage gives its empty fallback text and
     * createIntent opens CpuCoolerActivity.
     */
    NONE("none", "",
        "", 999,
        R.mipmap.guide_image_battery_saver, CpuCoolerActivity.class);

    /**
     * The prefix of the keys under which getLastShowTime and markShown keep each guide's time.
     */
    public static final String MMKV_GUIDE_LAST_SHOW_TIME = "guideLastShow";

    public static final GuideType.GuideTypeCompanion Companion = new GuideType.GuideTypeCompanion(null);
    /**
     * 2 hours in milliseconds (7,200,000): a guide shown more recently than this is skipped.
     */
    private static final long GUIDE_VALID_INTERVAL = TimeUnit.HOURS.toMillis(2L);
    private final int picId;

    GuideType(String funcName, String buttonText, String funcMessage, int priority, @IdRes int picId, Class<?> clazz) {
        this.funcName = funcName;
        this.buttonText = buttonText;
        this.funcMessage = funcMessage;
        this.priority = priority;
        this.picId = picId;
        this.clazz = clazz;
    }

    private final String buttonText;
    private final String funcName;
    private final String funcMessage;
    private final int priority;
    private final Class<?> clazz;

    public static final class GuideTypeCompanion {
        private GuideTypeCompanion() {
        }

        public GuideTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getMessage() {
        if (this == JUNK_CLEAN) {
            long junkSize = JunkSummary.getInstance().getTotalSize();

            // formatSize returns coloured HTML, which is placed inside the span.
            String sizeText = formatSize(junkSize);
            return "<span>发现" + sizeText + "无用文件，造成手机卡慢</span>";
        } else if (this == WE_CHAT_TEMP) {
            // Same module type that shouldSkip checks and createIntent passes for this guide.
            int moduleType = 15;
            JunkCacheManager cacheManager = JunkCacheManager.getInstance();
            long cacheSize = cacheManager.getSizeByType(moduleType);
            String sizeText = formatSize(cacheSize);
            return "<span>发现" + sizeText + "微信临时文件，清理不会影响聊天记录</span>";

        } else if (this == WE_CHAT_USELESS) {
            // Module type 6, matching shouldSkip and createIntent for WE_CHAT_USELESS.
            int moduleType = 6;

            JunkCacheManager cacheManager = JunkCacheManager.getInstance();
            long cacheSize = cacheManager.getSizeByType(moduleType);
            String sizeText = formatSize(cacheSize);
            return "<span>发现" + sizeText + "微信无用缓存，清理不会影响聊天记录</span>";
        } else if (this == PHONE_BOOST) {
            int memoryUsage = AppState.memoryUsage;
            // Without a measured value, show a random percentage between 50 and 100
            if (memoryUsage <= 0) {
                // IntRange is inclusive, so 50 and 100 can both appear, and a new value is drawn
                // on every call.
                IntRange range = new IntRange(50, 100);
                memoryUsage = RangesKt.random(range, Random.Default);
            }
            return "<span><font color='#FEF43D'>" + memoryUsage + "%</font>内存已占用，会造成手机卡顿</span>";

        } else if (this == BATTERY_SAVER) {
            // Read as stored with no fallback, so a value of 0 is shown as 0.
            int appCount = AppStats.drainingAppCount;
            return "<span>发现<font color='#FEF43D'>" + appCount + "</font>个应用耗电异常，可能影响电池寿命</span>";
        } else if (this == CPU_COOLER) {
            int temperature = AppStats.temperature;
            return "<span>手机发热严重，CPU温度已达<font color='#FEF43D'>" + temperature + "</font>°C</span>";
        } else if (this == ANTI_VIRUS) {
            // Drawn anew on each call from 2 to 4 inclusive, so repeated calls can give different
            // counts.
            IntRange range = new IntRange(2, 4);
            int riskCount = RangesKt.random(range, Random.Default);
            return "<span>发现<font color='#FEF43D'>" + riskCount + "</font>个风险，需要立即解决</span>";
        } else {
            return this.funcMessage;
        }
    }

    public final String getFuncName() {
        return this.funcName;
    }

    public final long getLastShowTime() {
        // E.g. JUNK_CLEAN reads the key guideLastShowjunkClean; markShown writes the same key.
        String key = Intrinsics.stringPlus(MMKV_GUIDE_LAST_SHOW_TIME, this.getFuncName());
        return PrefsHelper.getLong(key);
    }

    public final int getPicId() {
        return this.picId;
    }

    // Returns true when this guide is to be left out: its task was done recently or found nothing,
    // or it was shown within the valid interval.
    public final boolean shouldSkip() {
        boolean shouldSkip = false;
        // WE_CHAT_USELESS and WE_CHAT_TEMP are skipped when their module type's cached size is 0
        // or less; the other guides when CleanStateChecker reports them recently cleaned. NONE
        // matches no branch and only gets the time check.
        if (this == JUNK_CLEAN && CleanStateChecker.isRecentlyCleaned(1) || this == ANTI_VIRUS && CleanStateChecker.isRecentlyCleaned(19) || this == WE_CHAT_USELESS && JunkCacheManager.getInstance().getSizeByType(6) <= 0L || this == WE_CHAT_TEMP && JunkCacheManager.getInstance().getSizeByType(15) <= 0L || this == PHONE_BOOST && CleanStateChecker.isRecentlyCleaned(2) || this == BATTERY_SAVER && CleanStateChecker.isRecentlyCleaned(3) || this == CPU_COOLER && CleanStateChecker.isRecentlyCleaned(4)) {
            return true;
        } else {
            long currentTime = System.currentTimeMillis();
            long lastTime = this.getLastShowTime();
            // E.g. shown 1 hour ago: 3,600,000 < 7,200,000, so skipped; at exactly 2 hours the
            // guide becomes eligible again.
            if (currentTime - lastTime < GUIDE_VALID_INTERVAL) {
                shouldSkip = true;
            }
            return shouldSkip;
        }
    }

    /**
     * Whoever shows a guide must call this, or the 2-hour skip in shouldSkip and GuideComparator's
     * ordering never see the showing.
     */
    public final void markShown() {
        String key = Intrinsics.stringPlus(MMKV_GUIDE_LAST_SHOW_TIME, this.getFuncName());
        PrefsHelper.putLong(key, System.currentTimeMillis());
    }

    private final String formatSize(long size) {
        String info;
        // Zero or negative sizes show a fixed word instead of a formatted size.
        if (size <= 0L) {
            info = "大量";
        } else {
            Context context = AppProxy.getApp();
            info = FileSizeUtils.formatFileSize(context, size);
            // Throws if the formatter returns null.
            Intrinsics.checkNotNullExpressionValue(info, "{\n            FileSizeFo\u2026getApp(), size)\n        }");
        }
        return "<font color='#FEF43D'>" + info + "</font>";
    }

    public final Intent createIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent();
        // Both WE_CHAT_ guides open WxJunkCleanActivity, so only they add module_type, 6 or 15 as
        // in shouldSkip; the others need just the class.
        if (this == WE_CHAT_USELESS) {
            intent.putExtra("module_type", 6);
        } else if (this == WE_CHAT_TEMP) {
            intent.putExtra("module_type", 15);
        }
        intent.setClass(context, this.clazz);
        return intent;
    }

}
