/*
 * Keeps show and request statistics for each ad unit in an in-memory cache backed by preferences
 * as JSON, and answers the limit checks the facade asks. Each unit's AdStatRecordBean holds
 * overall counters plus buckets by layer, type and ID. Every record call loads the record through
 * getRecord, changes it and calls scheduleSave, which posts a delayed main-looper message whose
 * handler serialises the cached object. ID buckets also run a monitor window that can start a
 * protection period, and checkProtect ends that period after its configured duration.
 */
package dl.adstat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.b.common.util.TimeUtil;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.stat.bean.AdStatBaseBean;
import com.privitro.stat.bean.AdStatRecordBean;
import com.privitro.utils.AdReporter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dl.app.AppTime;
import app.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * @desc 广告统计
 */
class AdStatRecorder {
    // 缓存一份对象
    private static HashMap<String, AdStatRecordBean> adStatRecords = new HashMap<>();

    /**
     * One preference key per unit; for example, unit "123" is stored under "ads_stat_123".
     */
    private static String key(String unitId) {
        return "ads_stat_" + unitId;
    }

    @NonNull
    private static AdStatRecordBean getRecord(String unitId) {
        // The cache is read first, so all callers share and change one object per unit.
        // Preferences are read only on a miss, and an empty or unparsable stored value falls
        // through to a fresh record, so this never returns null.
        AdStatRecordBean stat = adStatRecords.get(unitId);
        if (stat == null) {
            stat = parseRecord(PrefsHelper.getString(key(unitId)));
            adStatRecords.put(unitId, stat);
        }
        if (stat == null) {
            stat = new AdStatRecordBean();
            adStatRecords.put(unitId, stat);
        }
        return stat;
    }

    private static AdStatRecordBean parseRecord(String record) {
        // Returning null on empty or malformed JSON lets getRecord start counting from zero
        // instead of failing.
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(record, AdStatRecordBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static void scheduleSave(AdStatRecordBean stat, String unitId) {
        long time = System.currentTimeMillis();
        // Saves are throttled: no save is posted if one was posted less than 5000 ms ago, in
        // either clock direction. The pending save serialises the cached object when it runs, so
        // it already includes this change. For example, changes at 0 ms and 3000 ms share the save
        // posted at 0 ms; a change at 6000 ms posts a new one.
        if (Math.abs(System.currentTimeMillis() - stat.getPostRecordTime()) < 5000) {
            return;
        }
        stat.setPostRecordTime(time);
        Message msg = handler.obtainMessage(MSG_SAVE_RECORD);
        msg.obj = unitId;
        handler.sendMessageDelayed(msg, 5000);
    }

    // 记录广告请求时间
    public static void recordRequest(String unitId) {
        AdStatRecordBean stat = getRecord(unitId);
        stat.setRequestTime(System.currentTimeMillis());
        scheduleSave(stat, unitId);
    }

    // 记录广告展示
    public static void recordShow(String type, String platform, @NonNull ParameterBean parameters, String unitId, ItemBean item) {
        AdStatRecordBean stat = getRecord(unitId);
        long time = System.currentTimeMillis();
        // The overall, layer, type and ID buckets all get the same timestamp, so their show
        // intervals count from the same moment.
        stat.setShowCount(stat.getShowCount() + 1);
        stat.setShowTime(time);

        AdStatBaseBean layerStat = stat.getLayerShowInfo(item.getLayer());
        layerStat.setShowCount(layerStat.getShowCount() + 1);
        layerStat.setShowTime(time);

        if (!item.getCType().isEmpty()) {
            AdStatBaseBean typeStat = stat.getTypeShowInfo(item.getCType());
            typeStat.setShowCount(typeStat.getShowCount() + 1);
            typeStat.setShowTime(time);
        }

        if (!item.getIdType().isEmpty()) {
            // The ID bucket is counted only when the unit's parameters hold a config for this
            // idType, because checkMonitor needs its thresholds.
            ParameterBean.IdConf conf = ParametersConfig.getIdTypeConfig(parameters, item.getIdType());
            if (conf != null) {
                AdStatRecordBean.IdInfo idInfo = stat.getIdInfo(item.getId(), item.getIdType());
                idInfo.setShowCount(idInfo.getShowCount() + 1);
                idInfo.setShowTime(time);
                checkMonitor(idInfo, conf, item.getId(), unitId, type, platform);
            }
        }

        scheduleSave(stat, unitId);
    }

    static void recordLayerRequest(String unitId, int layer) {
        AdStatRecordBean stat = getRecord(unitId);
        long time = System.currentTimeMillis();
        stat.getLayerShowInfo(layer).setRequestTime(time);
        scheduleSave(stat, unitId);
    }

    static void recordTypeRequest(String unitId, ItemBean item) {
        AdStatRecordBean stat = getRecord(unitId);
        long time = System.currentTimeMillis();
        stat.getTypeShowInfo(item.getCType()).setRequestTime(time);
        scheduleSave(stat, unitId);
    }

    static void recordIdRequest(String unitId, ItemBean item) {
        AdStatRecordBean stat = getRecord(unitId);
        long time = System.currentTimeMillis();
        stat.getIdInfo(item.getId(), item.getIdType()).setRequestTime(time);
        scheduleSave(stat, unitId);
    }

    static void recordNoFill(String type, String platform, @NonNull ParameterBean parameters, String unitId, ItemBean item) {
        // With no config for the ID type there are no monitor thresholds, so the no-fill is not
        // counted at all.
        ParameterBean.IdConf conf = ParametersConfig.getIdTypeConfig(parameters, item.getIdType());
        if (conf == null) {
            return;
        }
        AdStatRecordBean stat = getRecord(unitId);
        AdStatRecordBean.IdInfo idInfo = stat.getIdInfo(item.getId(), item.getIdType());
        idInfo.setNoFillCount(idInfo.getNoFillCount() + 1);
        checkMonitor(idInfo, conf, item.getId(), unitId, type, platform);
        scheduleSave(stat, unitId);
    }

    private static void checkMonitor(AdStatRecordBean.IdInfo idInfo, ParameterBean.IdConf conf, String id,
                                     String unitId, String type, String platform) {
        long time = System.currentTimeMillis();

        // A zero start time means no monitor window is open yet; the first show or no-fill opens
        // it.
        if (idInfo.getMonitorStartTime() == 0) {
            idInfo.setMonitorStartTime(time);
        }
        long monitorDuration = TimeUnit.SECONDS.toMillis(conf.getMonitorDuration());
        // Once more than monitorDuration seconds have passed since the window opened, the monitor
        // is reset and this event checks no threshold. For example, 60 s gives a 60000 ms window,
        // and a backward clock jump also counts as elapsed.
        if (Math.abs(time - idInfo.getMonitorStartTime()) > monitorDuration) {
            idInfo.resetMonitor();
            return;
        }
        // 无填充
        if (idInfo.getNoFillCount() >= conf.getMonitorNoFillCount()) {
            // No-fill is tested before shows, so when both thresholds are met the report says
            // noFill. Each further event over a threshold in the same window restamps
            // protectStartTime and reports again, and isIdAllowed enforces that stamp through
            // checkProtect.
            idInfo.setProtectStartTime(time);
            AdReporter.recordRequestMonitor(unitId, id, platform, type, "noFill",
                    idInfo.getNoFillCount(), idInfo.getShowCount());
        } else if (idInfo.getShowCount() >= conf.getMonitorShowCount()) {// 展示
            idInfo.setProtectStartTime(time);
            AdReporter.recordRequestMonitor(unitId, id, platform, type, "show",
                    idInfo.getNoFillCount(), idInfo.getShowCount());
        }
    }

    static void resetIfExpired(AdStatRecordBean stat) {
        // A record that was never shown keeps its counters; otherwise the record is reset once
        // TimeUtil.isExpired reports its last show time expired.
        if (stat.getShowTime() <= 0) {
            return;
        }
        if (!TimeUtil.isExpired(stat.getShowTime())) {
            return;
        }
        stat.reset();
    }

    static boolean isRecordAllowed(String unitId, int maxnum, int showInterval, int requestInterval) {
        AdStatRecordBean stat = getRecord(unitId);
        // Only the overall check applies this expiry reset; the layer and type checks read their
        // buckets as they stand.
        resetIfExpired(stat);
        return isWithinLimits(stat, maxnum, showInterval, requestInterval);
    }

    static boolean isLayerAllowed(String unitId, int layer, int maxnum, int showInterval, int requestInterval) {
        AdStatRecordBean stat = getRecord(unitId);
        AdStatBaseBean layerStat = stat.getLayerShowInfo(layer);
        return isWithinLimits(layerStat, maxnum, showInterval, requestInterval);
    }

    static boolean isTypeAllowed(String unitId, String type, int maxnum, int showInterval, int requestInterval) {
        AdStatRecordBean stat = getRecord(unitId);
        AdStatBaseBean typeStat = stat.getTypeShowInfo(type);
        return isWithinLimits(typeStat, maxnum, showInterval, requestInterval);
    }

    static boolean isIdAllowed(String unitId, String id, ParameterBean.IdConf conf) {
        AdStatRecordBean stat = getRecord(unitId);
        AdStatRecordBean.IdInfo idInfo = stat.getIdInfo(id, conf.getType());
        // maxnum 0 means an ID bucket has no count cap; only the show and request intervals and
        // the protection period limit it.
        boolean allowed = isWithinLimits(idInfo, 0, conf.getShowInterval(), conf.getRequestInterval());
        if (!allowed) {
            return false;
        }
        return checkProtect(idInfo, conf);
    }

    private static boolean checkProtect(AdStatRecordBean.IdInfo stat, ParameterBean.IdConf conf) {
        long time = System.currentTimeMillis();
        // Zero means no protection period is active.
        if (stat.getProtectStartTime() == 0) {
            return true;
        }
        long monitorProtectDuration = TimeUnit.SECONDS.toMillis(conf.getMonitorProtectDuration());
        // After monitorProtectDuration seconds the protection ends and the monitor is reset; for
        // example, 300 s blocks for 300000 ms from the threshold hit.
        if (Math.abs(time - stat.getProtectStartTime()) > monitorProtectDuration) {
            stat.resetMonitor();
            return true;
        }
        return false;
    }

    private static boolean isWithinLimits(AdStatBaseBean stat, int maxnum, int showInterval, int requestInterval) {
        // All three limits at zero means the bucket is unlimited; a zero in any one of them turns
        // off just that limit.
        if (maxnum == 0 && showInterval == 0 && requestInterval == 0) {
            return true;
        }
        // 检查展示次数
        if (maxnum > 0 && stat.getShowCount() >= maxnum) {
            return false;
        }
        // 检查展示时间间隔
        long showIntervalMillis = TimeUnit.SECONDS.toMillis(showInterval);
        long time = System.currentTimeMillis();
        // The time > showTime guard keeps a future show time from blocking, and a never-shown
        // bucket (time 0) passes. For example, showInterval 60 with a show 30 s ago gives 30000 <
        // 60000, so the bucket is blocked.
        if (showIntervalMillis > 0 && time > stat.getShowTime() && time - stat.getShowTime() < showIntervalMillis) {
            return false;
        }
        // 检查请求间隔时间
        long requestIntervalMillis = TimeUnit.SECONDS.toMillis(requestInterval);
        if (requestIntervalMillis > 0 && time > stat.getRequestTime() &&
                time - stat.getRequestTime() < requestIntervalMillis) {
            return false;
        }
        return true;
    }

    // 静默时长，单位:秒
    static boolean isTimeoutPassed(int silenceTime) {
        long silenceTimeInMillis = TimeUnit.SECONDS.toMillis(silenceTime);
        // A non-positive silenceTime turns silence off. Otherwise the unit stays blocked until
        // AppTime.elapsedMillis() reaches the limit; for example, 30 s needs 30000 ms.
        return silenceTime <= 0 || AppTime.elapsedMillis() >= silenceTimeInMillis;
    }


    private static final int MSG_SAVE_RECORD = 1;

    /**
     * The handler runs on the main looper, so every save serialises and writes its record on the
     * main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SAVE_RECORD && msg.obj instanceof String) {
                persistRecord((String) msg.obj);
            }
        }
    };

    private static void persistRecord(String unitId) {
        // The cached object is saved as it is when the message runs, so the save holds every
        // change made since it was posted.
        AdStatRecordBean record = adStatRecords.get(unitId);
        if (record == null) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(record, AdStatRecordBean.class);
        PrefsHelper.putString(key(unitId), jsonStr);
    }
}
