/*
 * Works out where the app user came from by repeatedly asking a remote server with device
 * identifiers until it reports a positive status, then stores that status and announces it. start
 * launches polling at most once per instance and only when no source is stored yet; startPolling
 * runs a dedicated HandlerThread whose handler calls runQuery and schedules itself again after the
 * delay it returns. runQuery gathers identifiers, always asks the tracer endpoint first and may
 * then ask the reyun endpoint, turning their answers into the next delay in milliseconds, where
 * zero ends the loop. Progress survives restarts through AppEventTracker keys for the source, keep
 * time, first query time and ssid.
 */
package dl.source;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rallebex.lib.app_proxy.analytics.Analytics;

import app.device.DebugLog;
import app.device.DeviceInfo;
import app.device.MacAddress;
import app.event.AppEvent;
import app.event.EventBus;
import com.google.gson.annotations.SerializedName;
import app.storage.AppEventTracker;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SourceTracker {

    /**
     * Created lazily by getInstance under a lock on the class.
     */
    private static SourceTracker instance;

    /**
     * Evaluated once when the class loads; when true, reyun queries and the final source report
     * carry an extra ry_deviceid field.
     */
    private static boolean ryDeviceIdEnabled = isClassPresent("");
    /**
     * Sent as "count" in tracer requests; starts at 1 and grows only after a reply with code 0, so
     * a request carries the number of earlier successful tracer replies plus one.
     */
    private int findCount = 1;
    /**
     * Same as findCount, for reyun requests.
     */
    private int ryCount = 1;

    /**
     * Set under the start lock before the saved source is checked, so any later start call returns
     * at once even when the first call skipped polling.
     */
    private boolean started = false;
    private Gson gson = new Gson();

    /**
     * Checked by the polling handler, which quits its thread when this is true, and by
     * saveAndReport, which then stores nothing.
     */
    private boolean stopped = false;

    private SourceTracker() {
    }

    public static SourceTracker getInstance() {
        if (instance == null) {
            synchronized (SourceTracker.class) {
                if (instance == null) {
                    instance = new SourceTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Fallback value used by getSource when no positive source is stored; 0 when the key is
     * absent.
     */
    private int getTempSource() {
        return AppEventTracker.get().getInt("aabb_user_temp_source", 0);
    }

    /**
     * A positive stored source wins; otherwise the temp value is returned, e.g. stored 0 and temp
     * 3 gives 3.
     */
    public int getSource() {
        int source = getSavedSource();
        if (source > 0) {
            return source;
        } else {
            return getTempSource();
        }
    }

    /**
     * A source value of exactly 1 is treated as an ad source.
     */
    public boolean isAdSource() {
        return getSource() == 1;
    }

    /**
     * Only ClassNotFoundException yields false; other errors from Class.forName propagate to the
     * static initialiser.
     */
    private static boolean isClassPresent(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The launch counter is reported before it is bumped, so the first launch records 0 and stores
     * 1.
     */
    private void startPolling(int appId) {
        int startCount = AppEventTracker.get().getInt("aabb_user_start_count", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("status_int", startCount);
        Analytics.getInstance().record("appProxy_source_start_count", map);
        AppEventTracker.get().put("aabb_user_start_count", (startCount + 1));
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Marks when this pass began so its own running time can be added to the persisted
                // keep time.
                long startTime = SystemClock.elapsedRealtime();
                // Keep time is stored in milliseconds and passed to runQuery in whole seconds.
                long keepTime = AppEventTracker.get().getLong("aabb_user_source_keep_time", 0);
                try {
                    if (stopped) {
                        //已停止询问
                        handlerThread.quitSafely();
                        return;
                    }
                    long delay = runQuery(appId, keepTime / 1000);
                    if (delay > 0) {
                        // The keep time grows by this pass plus the wait before the next one, e.g.
                        // 10000 stored, a 300 ms query and a 5000 ms delay store 15300, and the
                        // next pass sends 15 seconds.
                        long duration = SystemClock.elapsedRealtime() - startTime;
                        AppEventTracker.get().put(
                                "aabb_user_source_keep_time",
                                keepTime + duration + delay);
                        sendEmptyMessageDelayed(0, delay);
                    } else {
                        //询问结束
                        handlerThread.quitSafely();
                    }
                } catch (NetworkException e) {
                    //请求失败，10秒重试
                    DebugLog.error("kitt", "", e);
                    // Failed passes are retried without adding to the keep time, so waits after
                    // errors are not counted.
                    sendEmptyMessageDelayed(0, 1000 * 10);
                } catch (ServerException e) {
                    //服务器返回错误，10秒重试
                    DebugLog.error("kitt", "", e);
                    Analytics.getInstance().onThrowable(e);
                    sendEmptyMessageDelayed(0, 1000 * 10);
                } catch (Throwable e) {
                    DebugLog.error("kitt", "", e);
                    Analytics.getInstance().onThrowable(e);
                    sendEmptyMessageDelayed(0, 1000 * 10);
                }
            }
        };
        // The first query runs immediately on the new thread.
        handler.sendEmptyMessage(0);
    }

    public int getSavedSource() {
        return AppEventTracker.get().getInt("aabb_user_source", 0);
    }

    /**
     * Synchronized together with the started flag so concurrent callers cannot start two polling
     * threads; a stored nonzero source skips polling entirely.
     */
    public synchronized void start(int appId) {
        if (started) {
            return;
        }
        started = true;
        int savedSource = getSavedSource();
        if (savedSource != 0) {
            return;
        }
        startPolling(appId);
    }

    /**
     * Returns the wait in milliseconds before the next pass, or 0 once a source is found; network
     * and JSON failures are reported and rethrown as the handler's retry exceptions.
     */
    private long runQuery(int appId, long keepTime) throws ServerException, NetworkException {
        // 当前客户端时间
        long currentTime = System.currentTimeMillis();
        // 记录的安装时间
        long installTime = AppEventTracker.get().getLong("aabb_user_source_install_time", 0);
        // The first query time stands in for the install time and is written once, so the client
        // duration counts from the first query.
        if (installTime == 0) {
            AppEventTracker.get().put("aabb_user_source_install_time", currentTime);
            installTime = currentTime;
        }

        // 安装到现在的时长(服务器)
        long keepTimeServer = ConfigFlags.getServerInstallDuration() / 1000;
        // 安装到现在的时长(客户端)
        long keepTimeClient = (currentTime - installTime) / 1000;
        // 获取applog ssid
        String ssid = com.bytedance.applog.a.k();
        int initSsid = 0;
        String savedSsid = AppEventTracker.get().getString("aabb_user_source_ssid", "");
        // The first nonempty ssid is remembered, and init_ssid is 1 only on the pass that stores
        // it.
        if (!TextUtils.isEmpty(ssid) && TextUtils.isEmpty(savedSsid)) {
            AppEventTracker.get().put("aabb_user_source_ssid", ssid);
            initSsid = 1;
        }
        // 获取imei、oaid、androidId
        String imei = DeviceInfo.getImei();
        String oaid = DeviceInfo.getOaid();
        String androidId = DeviceInfo.getAndroidId();

        // A null Android ID becomes an empty string; hashValue returns an empty string for empty
        // input, so its hash is empty too.
        String androidIdLower = androidId == null ? "" : androidId.toLowerCase();
        String androidIdLowerMd5 = hashValue(androidIdLower);
        String imeiMd5 = hashValue(imei);
        String oaidMd5 = hashValue(oaid);

        //mac地址处理
        String mac = MacAddress.getMacAddress();
        // The MAC is uppercased and hashed twice, with and without colons, each hash lowercased;
        // both hashes stay empty when no MAC is available.
        mac = mac == null ? "" : mac.toUpperCase(Locale.ENGLISH);
        String macUpperNoColonMd5 = "";
        String macUpperWithColonMd5 = "";
        if (!TextUtils.isEmpty(mac)) {
            macUpperNoColonMd5 = DeviceInfo.md5(mac.replaceAll(":", "")).toLowerCase(Locale.ENGLISH);
            macUpperWithColonMd5 = DeviceInfo.md5(mac).toLowerCase(Locale.ENGLISH);
        }
        try {
            // An Android ID alone is not enough: with no ssid, oaid or imei, the pass is only
            // reported with status -5 and retried after 5 seconds.
            if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei)) {
                //ssid、oaid、imei均为空，5秒后重试
                reportRequest(0, -5, keepTimeServer, keepTime, ssid, oaid, imei, androidId, null);
                return 1000 * 5;
            }

            Long delay = null;
            // After the check above at least one of ssid, oaid or imei is set, so the tracer query
            // runs on every pass that gets here.
            if (!TextUtils.isEmpty(ssid) || !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(imei) || !TextUtils.isEmpty(androidId)) {
                //尝试使用设备信息查询——发现
                delay = queryTracer(appId, keepTime, keepTimeServer, keepTimeClient, ssid, oaid, imei, androidId, androidIdLower, androidIdLowerMd5, imeiMd5, oaidMd5, initSsid, mac, macUpperNoColonMd5, macUpperWithColonMd5);
            }

            // Because && binds tighter than ||, this stops after the tracer query either when it
            // found the source (delay 0) or when only the ssid is available; the tracer delay then
            // decides the next pass.
            if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei) && TextUtils.isEmpty(androidId) || delay != null && delay == 0) {
                //无需继续reyun查询
                return delay == null ? 1000 * 5 : delay;
            }
            //尝试使用新设备信息查询——溯源
            delay = queryReyun(appId, keepTime, keepTimeServer, keepTimeClient, oaid, imei, androidId, ssid, androidIdLower, androidIdLowerMd5, imeiMd5, oaidMd5, mac, macUpperNoColonMd5, macUpperWithColonMd5);
            // Otherwise the reyun delay replaces the tracer delay.
            return delay == null ? 1000 * 5 : delay;
        } catch (IOException e) {
            // Reported with status -3 and turned into NetworkException, which the handler retries
            // after 10 seconds.
            reportRequest(0, -3, keepTimeServer, keepTime, ssid, oaid, imei, androidId, e.getLocalizedMessage());
            throw new NetworkException();
        } catch (JSONException e) {
            // Reported with status -4 and turned into ServerException, which the handler also
            // retries after 10 seconds but sends to onThrowable too.
            reportRequest(0, -4, keepTimeServer, keepTime, ssid, oaid, imei, androidId, e.getLocalizedMessage());
            throw new ServerException("");
        }
    }

    /**
     * Yields an empty string for empty input or when hashing throws; the exception is logged and
     * recorded, not rethrown.
     */
    private String hashValue(String value) {
        String md5 = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                md5 = DeviceInfo.md5(value);
            } catch (Exception e) {
                DebugLog.error("kitt", "", e);
                Analytics.getInstance().onThrowable(e);
            }
        }
        return md5;
    }

    /**
     * Posts the identifiers as JSON to the reyun endpoint; install_time and keep_time both carry
     * the accumulated keep time in seconds.
     */
    private Long queryReyun(int appId, long keepTime, long installTimeServer, long installTimeClient, String oaid, String imei, String androidId, String ssid, String androidIdLower, String androidIdLowerMd5, String imeiMd5, String oaidMd5, String mac, String macUpperNoColonMd5, String macUpperWithColonMd5) throws IOException, JSONException, ServerException {
        long delay;
        URL url = new URL(ConfigFlags.getSourceServer() + "/tracer/reyun/query");
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();
        huc.setRequestMethod("POST");
        huc.setDoOutput(true);
        huc.setDoInput(true);
        huc.setUseCaches(false);
        huc.addRequestProperty("Content-Type", "application/json");
        huc.connect();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", appId);
        jsonObject.put("android_id", androidId);
        jsonObject.put("install_time", keepTime);
        jsonObject.put("install_time_server", installTimeServer);
        jsonObject.put("install_time_client", installTimeClient);
        jsonObject.put("keep_time", keepTime);
        jsonObject.put("version", DeviceInfo.getVersionCode());
        jsonObject.put("oaid", oaid);
        jsonObject.put("ssid", ssid);
        jsonObject.put("imei", imei);
        jsonObject.put("androidid_lower", androidIdLower);
        jsonObject.put("androidid_lower_md5", androidIdLowerMd5);
        jsonObject.put("imei_md5", imeiMd5);
        jsonObject.put("oaid_md5", oaidMd5);
        jsonObject.put("count", ryCount);
        jsonObject.put("mac", mac);
        if (ryDeviceIdEnabled) {
            jsonObject.put("ry_deviceid", Analytics.getInstance().getRyDeviceId());
        }
        jsonObject.put("", 1);
        jsonObject.put("", "1.4.9.51");
        jsonObject.put("mac_upper_nocolon_md5", macUpperNoColonMd5);
        jsonObject.put("mac_upper_withcolon_md5", macUpperWithColonMd5);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(huc.getOutputStream(), "UTF-8"));
        writer.write(jsonObject.toString());
        writer.close();
        int responseCode = huc.getResponseCode();
        // A non-200 status is reported as -2 with the response code; a 200 reply with a nonzero
        // code is reported as -1; both throw ServerException.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            ApiResponse apiResponse = gson.fromJson(gson.newJsonReader(new InputStreamReader(huc.getInputStream())), ApiResponse.class);
            if (apiResponse.code != 0) {
                reportRequest(2, -1, installTimeServer, keepTime, ssid, oaid, imei, androidId, "" + apiResponse.code);
                throw new ServerException("" + apiResponse.code);
            }
            // The counter is bumped before reporting, so the report shows the count the next
            // request will send.
            ryCount++;
            reportRequest(2, apiResponse.data.status, installTimeServer, keepTime, ssid, oaid, imei, androidId, null);
            // A positive status is stored and the loop ends with 0; otherwise the server's
            // loop_time in seconds becomes the delay, never under 1 second, e.g. 0 gives 1000 and
            // 30 gives 30000.
            if (apiResponse.data.status > 0) {
                //来源已确定，停止询问,保存结果，上报来源
                saveAndReport(2, apiResponse.data.status, installTimeServer, keepTime, apiResponse.data.detail, ssid, oaid, imei, androidId);
                return 0L;
            } else {
                //来源未确定
                delay = Math.max(apiResponse.data.loopTime * 1000, 1000);
            }
        } else {
            //服务器返回错误
            reportRequest(2, -2, installTimeServer, keepTime, ssid, oaid, imei, androidId, "" + responseCode);
            throw new ServerException("" + responseCode);
        }
        return delay;
    }

    /**
     * Same exchange as queryReyun against the tracer endpoint, adding init_ssid and the current
     * ssid as ssid_ref beside the ssid read at the start of the pass.
     */
    private Long queryTracer(int appId, long keepTime, long installTimeServer, long installTimeClient, String ssid, String oaid, String imei, String androidId, String androidIdLower, String androidIdLowerMd5, String imeiMd5, String oaidMd5, int initSsid, String mac, String macUpperNoColonMd5, String macUpperWithColonMd5) throws IOException, JSONException, ServerException {
        URL url = new URL(ConfigFlags.getSourceServer() + "/tracer/query");
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();
        huc.setRequestMethod("POST");
        huc.setDoOutput(true);
        huc.setDoInput(true);
        huc.setUseCaches(false);
        huc.addRequestProperty("Content-Type", "application/json");
        huc.connect();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", appId);
        jsonObject.put("install_time", keepTime);
        jsonObject.put("install_time_server", installTimeServer);
        jsonObject.put("install_time_client", installTimeClient);
        jsonObject.put("keep_time", keepTime);
        jsonObject.put("version", DeviceInfo.getVersionCode());
        jsonObject.put("ssid", ssid);
        jsonObject.put("ssid_ref", com.bytedance.applog.a.k());
        jsonObject.put("oaid", oaid);
        jsonObject.put("imei", imei);
        jsonObject.put("count", findCount);
        jsonObject.put("android_id", androidId);
        jsonObject.put("androidid_lower", androidIdLower);
        jsonObject.put("androidid_lower_md5", androidIdLowerMd5);
        jsonObject.put("init_ssid", initSsid);
        jsonObject.put("imei_md5", imeiMd5);
        jsonObject.put("oaid_md5", oaidMd5);
        jsonObject.put("mac", mac);
        jsonObject.put("", 1);
        jsonObject.put("", "1.4.9.51");
        jsonObject.put("mac_upper_nocolon_md5", macUpperNoColonMd5);
        jsonObject.put("mac_upper_withcolon_md5", macUpperWithColonMd5);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(huc.getOutputStream(), "UTF-8"));
        writer.write(jsonObject.toString());
        writer.close();
        int responseCode = huc.getResponseCode();

        Long delay;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            ApiResponse apiResponse = gson.fromJson(gson.newJsonReader(new InputStreamReader(huc.getInputStream())), ApiResponse.class);
            if (apiResponse.code != 0) {
                reportRequest(1, -1, installTimeServer, keepTime, ssid, oaid, imei, androidId, "" + apiResponse.code);
                throw new ServerException("" + apiResponse.code);
            }
            findCount++;
            reportRequest(1, apiResponse.data.status, installTimeServer, keepTime, ssid, oaid, imei, androidId, null);
            if (apiResponse.data.status > 0) {
                //来源已确定，停止询问,保存结果，上报来源
                saveAndReport(1, apiResponse.data.status, installTimeServer, keepTime, apiResponse.data.detail, ssid, oaid, imei, androidId);
                delay = 0L;
            } else {
                //来源未确定
                delay = (long) Math.max(apiResponse.data.loopTime * 1000, 1000);
            }
        } else {
            //服务器返回错误
            reportRequest(1, -2, installTimeServer, keepTime, ssid, oaid, imei, androidId, null);
            throw new ServerException(responseCode + "");
        }
        return delay;
    }

    /**
     * Records one analytics event per request outcome; status is either the server's data.status
     * or one of the negative failure codes.
     */
    private void reportRequest(int from, int status, long installTimeServer, long duration, String ssid, String oaid, String imei, String androidId, String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put("status_int", status);//-1服务器返回错误码;-2服务器响应码非200;-3网络请求失败;-4JSON异常;-5ssid、oaid、imei均为空
        map.put("install_time_int", installTimeServer);//安装时长,秒
        map.put("keep_time_int", duration);//安装停留时长,秒
        map.put("from_int", from);//来源，0-查询前;1-tracer查询;2-reyun查询
        map.put("ssid", ssid);//applog ssid
        map.put("ssid_ref", com.bytedance.applog.a.k());//当前applog ssid
        map.put("oaid", oaid);//oaid
        map.put("imei", imei);//imei
        map.put("ry_count", ryCount);//ry查询次数
        map.put("find_count", findCount);//tracer查询次数
        map.put("android_id", androidId);//android id
        if (!TextUtils.isEmpty(reason)) {
            map.put("reason", reason);
        }
        Analytics.getInstance().record("appProxy_source_request", map);
    }

    /**
     * Only the first result is stored, since a nonzero stored source skips the write and the
     * event.
     */
    private void saveAndReport(int from, int status, long installTimeServer, long duration, Map<String, Object> detail, String ssid, String oaid, String imei, String androidId) {
        if (stopped) {
            return;
        }
        if (getSavedSource() == 0) {
            AppEventTracker.get().put("aabb_user_source", status);
            Map<String, Object> map = new HashMap<>();
            map.put("status_int", status);//来源状态
            map.put("install_time_int", installTimeServer);//安装时长
            map.put("keep_time_int", duration);//安装停留时长
            map.put("from_int", from);//来源，1-tracer查询;2-reyun查询
            map.put("ssid", ssid);//applog ssid
            map.put("ry_count", ryCount);//ry查询次数
            map.put("find_count", findCount);//tracer查询次数
            map.put("ssid_ref", com.bytedance.applog.a.k());//当前applog ssid
            map.put("oaid", oaid);//oaid
            map.put("imei", imei);//imei
            map.put("android_id", androidId);//android id
            if (ryDeviceIdEnabled) {
                map.put("ry_deviceid", Analytics.getInstance().getRyDeviceId());//Reyun deviceId
            }
            // Detail entries are merged last, so a detail key with the same name replaces the
            // value set above.
            if (detail != null && !detail.isEmpty()) {
                map.putAll(detail);
            }
            Analytics.getInstance().record("appProxy_source_get", map);
            EventBus.post(new AppEvent(9876, 0));
        }
    }

    /**
     * Response payload: a positive status means the source is known, loop_time is the suggested
     * wait in seconds, and detail is merged into the source report.
     */
    private static class SourceData {

        @SerializedName("status")
        public int status;
        @SerializedName("loop_time")
        public int loopTime;
        @SerializedName("detail")
        public Map<String, Object> detail;
    }

    /**
     * Top-level reply; code 0 means success, and data is read only in that case.
     */
    private static class ApiResponse {
        @SerializedName("data")
        public SourceData data;
        @SerializedName("code")
        public int code;
    }

    /**
     * Signals a bad server reply; the handler logs it, records it with Analytics and retries after
     * 10 seconds.
     */
    private static class ServerException extends Exception {

        public ServerException(String message) {
            super(message);
        }
    }

    /**
     * Signals a failed request; the handler only logs it before retrying after 10 seconds.
     */
    private static class NetworkException extends Exception {
    }
}
