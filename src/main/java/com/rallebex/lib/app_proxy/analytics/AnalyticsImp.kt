/*
 * Routes analytics events to two back ends through one background HandlerThread, which wraps each
 * event in a ReportItem message. An item whose SDK has not been initialized yet is appended to a
 * buffer file under the app's external files directory. Once initFinderAndTracking runs
 * initTracking and initAppLog, a flush message replays the buffered items through the same
 * handler. Channel 1 items go to com.bytedance.applog.a as JSON with record and send times, and
 * channel 2 items go to Tracking with extra id fields. An activity lifecycle callback records a
 * launch event and a retention event on the first activity created while no activity is alive.
 * Crash and log calls go to the Bugly classes and turn themselves off when those classes are
 * missing.
 */
package com.rallebex.lib.app_proxy.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import com.base.common.util.ChannelUtils
import com.google.gson.Gson
import com.rallebex.lib.app_proxy.app.AppProxy
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import app.device.DebugLog
import app.device.DeviceInfo
import app.storage.AppEventTracker
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Must be constructed only after AppProxy.getApplication() returns the Application, because init
 * registers lifecycle callbacks on it and buffering reads its external files directory.
 */
class AnalyticsImp : IAnalytics {
    /**
     * Set by enable, and also set when a Bugly class fails to load; while true, log and
     * onThrowable return at once.
     */
    private var logDisabled = false
    /**
     * Checked by both send methods just before the applog call, and set there when applog classes
     * are missing.
     */
    private var applogDisabled = false
    /**
     * Set when Tracking.setRetentioon throws NoSuchMethodError; later launch events still record
     * abort=true but skip retention.
     */
    private var launchAborted = false
    private var appLogInitialized = false

    /**
     * Written by initTracking on the caller's thread and read on the handler thread to decide
     * between buffering and sending channel 2 items.
     */
    @Volatile
    private var trackingInitialized = false
    private var finderInitialized = false
    /**
     * True until an activity is created; onActivityDestroyed sets it back when the last activity
     * goes away, so the next created activity records another launch.
     */
    private var launchPending = true
    /**
     * Evaluated once at construction; every direct Tracking call in this class is guarded by it.
     */
    private val trackingAvailable =
        isClassPresent("com.reyun.tracking.sdk.Tracking")
    private var handler: Handler? = null
    /**
     * recordWhat messages carry a ReportItem in obj; flushWhat messages carry nothing and trigger
     * a replay of both buffer files.
     */
    private val recordWhat = 1
    private val flushWhat = 2
    /**
     * Channel ids are stored in ReportItem.channel and serialized into the buffer files, so
     * changing these values would misroute items that are already buffered.
     */
    private val finderChannel = 1
    private val reyunChannel = 2
    /**
     * Subdirectories of the external files directory; each holds a single file named preSave.
     */
    private val finderSaveDir = "finderSave"
    private val reyunSaveDir = "reyunSave"
    /**
     * Also serves as the lock object in getUUid.
     */
    private val gson = Gson()
    /**
     * Holds the live activities, added and removed by the lifecycle callbacks; its first element
     * is passed to applog start-up, and its becoming empty re-arms the launch event.
     */
    private val activities = HashSet<Activity>()
    /**
     * Passing true clears a flag again, even one that was set earlier because a class was missing.
     */
    override fun enable(applog: Boolean, log: Boolean) {
        logDisabled = !log
        applogDisabled = !applog
    }

    override fun record(key: String) {
        recordEvent(key)
    }

    /**
     * A null map falls back to an event that carries only the timing fields.
     */
    override fun record(key: String, params: Map<String, Any>?) {
        if (params != null) {
            recordEvent(key, params)
        } else {
            recordEvent(key)
        }
    }

    /**
     * The item's time defaults to the moment of this call, so the record_time that is sent
     * reflects when the event was queued even if it sat in the buffer.
     */
    override fun recordEvent(key: String, vararg args: Pair<String, Any>) {
        handler?.obtainMessage(recordWhat)?.apply {
            obj = ReportItem(
                false,
                finderChannel,
                key,
                args,
                null
            )
            sendToTarget()
        }
    }

    /**
     * Copies the caller's map, so later changes by the caller do not alter the queued item.
     */
    override fun recordEvent(key: String, map: Map<String, Any>) {
        handler?.obtainMessage(recordWhat)?.apply {
            obj = ReportItem(
                false,
                finderChannel,
                key,
                null,
                HashMap<String, Any>().apply { putAll(map) })
            sendToTarget()
        }
    }

    /**
     * Returns the Tracking device id upper-cased with the default locale, or an empty string when
     * the Tracking class is absent or the id is null.
     */
    override fun getRyDeviceId(): String {
        return (if (trackingAvailable) {
            Tracking.getDeviceId() ?: ""
        } else "").uppercase(Locale.getDefault())
    }

    /**
     * Double-checked creation: it reads the preference, locks on gson, and reads it again before
     * generating, so concurrent first calls store one id of the form "a_" plus a 36-character
     * random UUID (38 characters).
     */
    override fun getUUid(): String {
        var v = AppEventTracker.prefs().getString("appProxy_user_id", "")
        if (v.isNullOrEmpty()) {
            synchronized(gson) {
                v = AppEventTracker.prefs().getString("appProxy_user_id", "")
                if (v.isNullOrEmpty()) {
                    v = "a_" + UUID.randomUUID().toString()
                    AppEventTracker.prefs().putString("appProxy_user_id", v!!)
                }
            }
        }
        return v ?: ""
    }

    /**
     * Exceptions while setting config values are ignored. Any Throwable from listener registration
     * through start-up makes the method return false and leaves appLogInitialized false, so
     * channel 1 items keep being buffered.
     */
    override fun initAppLog(appId: String, channelId: String): Boolean {
        var flag = false
        val config = com.bytedance.applog.k(appId, channelId)
        try {
            config.b(0)
            config.a(DeviceInfo.getVersionName())
        } catch (e: Exception) {
        }
        config.c()
        try {
            com.bytedance.applog.a.a(object : com.bytedance.applog.b {
                override fun a(
                    changed: Boolean,
                    first: String?,
                    second: String?,
                    third: String?,
                    fourth: String?,
                    fifth: String?,
                    sixth: String?
                ) {
                    // The listener's seven-argument callback is the only one that acts; it tries
                    // to record the two applog ids once.
                    recordAnalyticsIds()
                }

                override fun a(first: String?, second: String?) {
                }

                override fun a(first: String?, second: String?, third: String?) {
                }

                override fun a(changed: Boolean, json: JSONObject?) {
                }

                override fun b(changed: Boolean, json: JSONObject?) {
                }
            })
            // first() throws on an empty set and yields null here. If the three-argument start
            // call throws, the two-argument form is used instead.
            try {
                com.bytedance.applog.a.a(
                    AppProxy.getApplication(),
                    config,
                    try {
                        activities.first()
                    } catch (e: Exception) {
                        null
                    }
                )
            } catch (e: Exception) {
                com.bytedance.applog.a.a(AppProxy.getApplication(), config)
            }
            // Must be set before the flush message from initSdks is handled, so that replayed
            // channel 1 items are sent rather than written back to the buffer.
            appLogInitialized = true
            flag = true
        } catch (e: Throwable) {
            onThrowable(e)
        }
        return flag
    }

    /**
     * Runs at most once per instance. The guard flag is set even when initialization failed, so a
     * failed init is not retried and a second call returns false.
     */
    override fun initFinderAndTracking(reyunAppKey: String, appId: String): Boolean {
        if (finderInitialized) return false
        val flag = initSdks(reyunAppKey, appId)
        finderInitialized = true
        return flag
    }

    /**
     * Returns false without touching Tracking when its class is absent.
     */
    override fun initTracking(reyunAppKey: String, channelId: String): Boolean {
        if (!trackingAvailable) return false
        // 热云SDK
        var flag = false
        try {
            val customMacros: MutableMap<String, Any> = HashMap()
            //添加自定义宏参数
            customMacros["ver"] = DeviceInfo.getVersionCode()
            customMacros["dtu"] = ChannelUtils.getChannel(AppProxy.getApplication())
            customMacros["ssid"] = com.bytedance.applog.a.k()
            customMacros["bd_did"] = com.bytedance.applog.a.e()
            customMacros["a_uuid"] = getUUid()
            Tracking.initWithKeyAndChannelId(
                AppProxy.getApplication(),
                reyunAppKey,
                channelId,
                customMacros
            )
            // From now on the handler dispatches channel 2 items to trackEvent instead of
            // buffering them.
            trackingInitialized = true
            flag = true
        } catch (e: Throwable) {
            onThrowable(e)
        }
        return flag
    }

    /**
     * Null info is dropped. A missing Bugly class disables both this method and onThrowable until
     * enable is called again.
     */
    override fun log(tag: String, info: String?) {
        if (logDisabled) {
            return
        }
        try {
            if (info != null) BuglyLog.i(tag, info)
        } catch (e: Throwable) {
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                logDisabled = true
            }
        }
    }

    /**
     * The two calls fail independently and failures are ignored. toInt keeps only the low 32 bits
     * of the id, so 4294967297 becomes 1.
     */
    override fun onLogin(userId: Long) {
        try {
            com.bytedance.applog.a.b(userId.toString())
        } catch (e: Throwable) {
        }
        try {
            CrashReport.setUserSceneTag(AppProxy.getClient().application, userId.toInt())
        } catch (e: Throwable) {
        }
    }

    override fun onLogout(userId: Long) {
    }

    /**
     * Shares logDisabled with log, so a missing class found by either method silences both.
     */
    override fun onThrowable(throwable: Throwable) {
        if (logDisabled) {
            return
        }
        try {
            CrashReport.postCatchedException(throwable)
        } catch (e: Throwable) {
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                logDisabled = true
            }
        }
    }

    /**
     * (amount * 100).toInt() truncates toward zero, so 12.5 gives 1250, and float rounding just
     * under a whole cent drops that cent.
     */
    override fun paymentCancel(
        amount: Float,
        sourceFrom: String,
        paymentType: PaymentType,
        currencyType: CurrencyType
    ) {
        record(
            "payment_cancel",
            mapOf(
                "paymentType" to paymentType,
                "currencyType" to currencyType,
                "amount_float" to amount,
                "amount_cent_int" to (amount * 100).toInt(),
                "source_from" to sourceFrom
            )
        )
    }

    /**
     * Reports to Tracking directly and synchronously, without buffering, using the enums' toString
     * values, then queues the channel 1 event.
     */
    override fun paymentSuccess(
        transactionId: String,
        amount: Float,
        sourceFrom: String,
        paymentType: PaymentType,
        currencyType: CurrencyType
    ) {
        if (trackingAvailable) Tracking.setPayment(
            transactionId,
            paymentType.toString(),
            currencyType.toString(),
            amount
        )
        record(
            "payment_success",
            mapOf(
                "transactionId" to transactionId,
                "paymentType" to paymentType,
                "currencyType" to currencyType,
                "amount_float" to amount,
                "amount_cent_int" to (amount * 100).toInt(),
                "source_from" to sourceFrom
            )
        )
    }

    /**
     * Uses the same event name as reyunKeyEvent9, so both calls arrive downstream as the same
     * event; the same holds for methods 2 to 4 and methods 10 to 12.
     */
    override fun reyunKeyEvent1(params: Map<String, Any>?) {
        enqueueEvent("event_9", params, false)
    }

    override fun reyunKeyEvent2(params: Map<String, Any>?) {
        enqueueEvent("event_10", params, false)
    }

    override fun reyunKeyEvent3(params: Map<String, Any>?) {
        enqueueEvent("event_11", params, false)
    }

    override fun reyunKeyEvent4(params: Map<String, Any>?) {
        enqueueEvent("event_12", params, false)
    }

    override fun reyunRelatedAdShow(adPlatform: String, sourceId: String) {
    }

    override fun reyunRelatedAdClick(adPlatform: String, sourceId: String) {

    }

    override fun reyunLayerRequest(map: Map<String, Any>) {

    }

    override fun reyunLayerFailed(map: Map<String, Any>) {
    }

    override fun reyunPlacmentRequest(map: Map<String, Any>) {
    }

    override fun reyunPlacmentFailed(map: Map<String, Any>) {
    }

    override fun reyunAdIdRequest(map: Map<String, Any>) {

    }

    override fun reyunAdIdFill(map: Map<String, Any>) {
    }

    override fun reyunAdIdShow(map: Map<String, Any>) {
        // Queued on channel 2 with proxyToFinder false, so nothing is mirrored to channel 1.
        enqueueEvent("event_4", map, false)
    }

    override fun reyunAdIdClick(map: Map<String, Any>) {
        enqueueEvent("event_2", map, false)
    }

    override fun reyunAdIdFailed(map: Map<String, Any>) {
    }

    override fun reyunLifeAvailable(map: Map<String, Any>) {
        enqueueEvent("event_8", map, false)
    }

    override fun reyunKeyEvent9(params: Map<String, Any>?) {
        enqueueEvent("event_9", params, false)
    }

    override fun reyunKeyEvent10(params: Map<String, Any>?) {
        enqueueEvent("event_10", params, false)
    }

    override fun reyunKeyEvent11(params: Map<String, Any>?) {
        enqueueEvent("event_11", params, false)
    }

    override fun reyunKeyEvent12(params: Map<String, Any>?) {
        enqueueEvent("event_12", params, false)
    }

    override fun reyunKeyEvent13(params: Map<String, Any>?) {
        enqueueEvent("event_13", params, false)
    }

    override fun reyunKeyEvent14(params: Map<String, Any>?) {
        enqueueEvent("event_14", params, false)
    }

    override fun reyunKeyEvent15(params: Map<String, Any>?) {
        enqueueEvent("event_15", params, false)
    }

    override fun reyunKeyEvent16(params: Map<String, Any>?) {
        enqueueEvent("event_16", params, false)
    }

    override fun reyunKeyEvent17(params: Map<String, Any>?) {
        enqueueEvent("event_17", params, false)
    }

    override fun reyunKeyEvent18(params: Map<String, Any>?) {
        enqueueEvent("event_18", params, false)
    }

    override fun reyunKeyEvent19(params: Map<String, Any>?) {
        enqueueEvent("event_19", params, false)
    }


    /**
     * Serialized with Gson into the buffer file and read back with Gson, so time survives
     * buffering. proxy2finder only matters for channel 2 items.
     */
    data class ReportItem(
        val proxy2finder: Boolean,
        val channel: Int,
        val key: String,
        val pairs: Array<out Pair<String, Any>>?,
        val map: Map<String, Any>?,
        val time: Long = System.currentTimeMillis()
    )

    /**
     * Gives each thread its own map, which sendEventWithPairs clears before every use.
     */
    private val paramCache = ThreadLocalMap()

    init {
        val thread = HandlerThread("dispatchAllRecord")
        thread.start()
        handler = Handler(thread.getLooper(), object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                val what = msg.what
                // Example: a channel 2 item that arrives before initTracking is appended to
                // reyunSave/preSave. After init the same item is passed to trackEvent. Exceptions
                // are swallowed, so one bad item does not stop the looper.
                if (what == recordWhat) {
                    val item = msg.obj as ReportItem
                    if (!appLogInitialized && item.channel == finderChannel) {
                        savePreSave(item, item.channel)
                    } else if (!trackingInitialized && item.channel == reyunChannel) {
                        savePreSave(item, item.channel)
                    } else {
                        try {
                            if (item.channel == finderChannel) {
                                val params = item.map
                                val pairs = item.pairs
                                // A map takes precedence over pairs; with neither, only
                                // record_time and send_time are sent.
                                if (params != null) {
                                    sendEventWithMap(
                                        item.key,
                                        params,
                                        item.time
                                    )
                                } else if (pairs != null) {
                                    sendEventWithPairs(
                                        item.key,
                                        item.time,
                                        *pairs
                                    )
                                } else {
                                    sendEventWithPairs(item.key, item.time)
                                }
                            } else if (item.channel == reyunChannel) {
                                trackEvent(item.key, item.map, item.proxy2finder)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else if (what == flushWhat) {
                    // Replayed items are posted as new recordWhat messages and pass through the
                    // checks above again, so an SDK that is still uninitialized gets its items
                    // re-buffered.
                    loadPreSave(finderSaveDir)
                    if (trackingAvailable) loadPreSave(reyunSaveDir)
                }
                return true
            }
        })
        AppProxy.getApplication()
            .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // Runs on the main thread. The launch event goes to channel 1 and therefore waits
                // in the buffer until applog is initialized.
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    activities.add(activity)
                    if (launchPending) {
                        launchPending = false
                        recordEvent(
                            "appProxy_ry_app_launch",
                            "dep" to trackingAvailable,
                            "abort" to launchAborted
                        )
                        // Leaves only this callback; the activity stays recorded in activities.
                        if (!trackingAvailable || launchAborted) return
                        try {
                            if (!trackingInitialized) {
                                // Before tracking is initialized, retention is queued and
                                // therefore buffered to file until init; trackEvent then sends
                                // it through the retention call.
                                enqueueEvent("retention", HashMap(), false)
                            } else {
                                Tracking.setRetentioon()
                            }
                        } catch (e: NoSuchMethodError) {
                            // Stops retention on every later launch.
                            launchAborted = true
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    activities.remove(activity)
                    // Re-arms the launch event only once every tracked activity has been
                    // destroyed.
                    if (activities.isEmpty() && !launchPending) {
                        launchPending = true
                    }
                }

            })
    }

    /**
     * Only ClassNotFoundException is caught; other errors from loading the class propagate to the
     * constructor.
     */
    private fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }


    // Buffers an event on external storage until its SDK has been initialized
    private fun savePreSave(item: ReportItem, channel: Int) {
        // Each item is appended as Gson JSON followed by the delimiter. A missing external
        // directory or any I/O error drops the item without notice.
        if (channel == reyunChannel && !trackingAvailable) return
        val sdRoot = AppProxy.getApplication().getExternalFilesDir("")
        if (sdRoot != null && sdRoot.exists()) {
            kotlin.runCatching {
                val saveDir = File(
                    sdRoot, if (channel == finderChannel) finderSaveDir else reyunSaveDir
                )
                saveDir.mkdirs()
                val file = File(saveDir.path, "preSave")
                val json = gson.toJson(item) + "|lvwangSplit|"
                FileOutputStream(
                    file,
                    true
                ).use { fos -> fos.write(json.toByteArray(Charsets.UTF_8)) }
            }
        }
    }

    // Re-dispatches the buffered events and removes the buffer file
    private fun loadPreSave(dir: String) {
        // readLine strips line breaks and the pieces are joined without separators, then split on
        // the delimiter. A trailing delimiter leaves an empty last piece, which is skipped.
        val sdRoot = AppProxy.getApplication().getExternalFilesDir("")
        if (sdRoot != null && sdRoot.exists()) {
            kotlin.runCatching {
                val path = sdRoot.path + "/$dir/preSave"
                val file = File(path)
                // runCatching takes an inline lambda, so this return exits loadPreSave.
                if (!file.exists()) return
                BufferedReader(
                    InputStreamReader(
                        FileInputStream(file),
                        Charsets.UTF_8
                    ), 8192
                ).use {
                    var str: String?
                    var line = ""
                    while (it.readLine().also { l -> str = l } != null) {
                        line += str
                    }

                    line.split("|lvwangSplit|").forEach { json ->
                        if (json.isNotEmpty()) {
                            val item = gson.fromJson(
                                json,
                                ReportItem::class.java
                            )
                            handler?.obtainMessage(recordWhat)?.apply {
                                obj = item
                                sendToTarget()
                            }
                        }
                    }
                }
                // Deleted after the items are posted but before they are handled on this same
                // thread, so any item that gets re-buffered goes into a fresh file instead of
                // being lost here.
                file.delete()
            }
        }
    }

    /**
     * All channel 2 events, including retention, pass through here and are therefore buffered
     * until trackingInitialized is set.
     */
    private fun enqueueEvent(eventName: String, params: Map<String, Any>?, proxyToFinder: Boolean) {
        handler?.obtainMessage(recordWhat)?.apply {
            obj = ReportItem(proxyToFinder, reyunChannel, eventName, null, params)
            sendToTarget()
        }
    }

    /**
     * Example: an event queued at 1000 ms and flushed at 5000 ms is sent with record_time 1000 and
     * send_time 5000. Values that JSONObject rejects are logged and skipped.
     */
    private fun sendEventWithPairs(
        eventName: String,
        time: Long,
        vararg pairs: Pair<String, Any>
    ) {
        val map: MutableMap<String, Any> = paramCache.get() ?: HashMap()
        map.clear()
        val jsonObject = JSONObject()
        for (pair in pairs) {
            map[pair.first] = pair.second
            try {
                jsonObject.put(pair.first, pair.second)
            } catch (e: JSONException) {
                DebugLog.error("kitt", "", e)
            }
        }
        jsonObject.put("record_time", time)
        jsonObject.put("send_time", System.currentTimeMillis())
        try {
            // Checked after the JSON has been built, so a disabled applog still pays for the JSON
            // conversion.
            if (applogDisabled) {
                return
            }
            com.bytedance.applog.a.a(eventName, jsonObject)
        } catch (e: Throwable) {
            DebugLog.error("kitt", "", e)
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                applogDisabled = true
            }
        }
    }

    /**
     * Same timing fields and disable handling as sendEventWithPairs, built from the map's entries.
     */
    private fun sendEventWithMap(eventName: String, params: Map<String, Any>, time: Long) {
        val jsonObject = JSONObject()
        for (key in params.keys) {
            try {
                jsonObject.put(key, params[key])
            } catch (e: JSONException) {
                DebugLog.error("kitt", "", e)
            }
        }
        jsonObject.put("record_time", time)
        jsonObject.put("send_time", System.currentTimeMillis())
        try {
            if (applogDisabled) {
                return
            }
            com.bytedance.applog.a.a(eventName, jsonObject)
        } catch (e: Throwable) {
            DebugLog.error("kitt", "", e)
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                applogDisabled = true
            }
        }
    }

    /**
     * When proxyToFinder is set, a copy of the params is queued as a channel 1 event named
     * "tracking_" plus eventName, which is handled on a later message. The fixed keys are written
     * after the caller's params, so any same-named param, such as ver, is overwritten; ryattrs
     * keeps the original params as JSON.
     */
    private fun trackEvent(eventName: String, params: Map<String, Any>?, proxyToFinder: Boolean) {
        if (proxyToFinder) {
            val safe = HashMap<String, Any>().apply {
                if (params != null) putAll(params)
            }
            record("tracking_$eventName", safe)
        }
        if (!trackingAvailable) {
            return
        }
        if (eventName == "retention") {
            Tracking.setRetentioon()
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        if (params != null) {
            map.putAll(params)
            map["ryattrs"] = gson.toJson(params)
        }
        map["ver"] = DeviceInfo.getVersionCode()
        map["dtu"] = ChannelUtils.getChannel(AppProxy.getApplication())
        map["ssid"] = com.bytedance.applog.a.k()
        map["bd_did"] = com.bytedance.applog.a.e()
        map["a_uuid"] = getUUid()
        Tracking.setEvent(eventName, map)
    }

    /**
     * Tracking is initialized before applog, and the result is true only when both succeed. The
     * flush is sent either way, so items for a failed SDK are re-buffered.
     */
    private fun initSdks(reyunAppKey: String, appId: String): Boolean {
        var flag = false
        val channel: String = ChannelUtils.getChannel(AppProxy.getApplication())
        val trackingResult = initTracking(reyunAppKey, channel)
        val appLogResult = initAppLog(appId, channel)
        flag = trackingResult && appLogResult
        handler?.sendEmptyMessage(flushWhat)
        return flag
    }

    /**
     * Records the two applog ids at most once per stored preference flag, and only when both ids
     * are non-empty; calls made before that leave the flag unset, so a later call can still
     * succeed.
     */
    @Synchronized
    private fun recordAnalyticsIds() {
        val has = AppEventTracker.prefs().getBoolean("aabb_key_ana_get_id", false)
        val ssid: String? = com.bytedance.applog.a.k()
        val bdDid: String? = com.bytedance.applog.a.e()
        if (!has && !ssid.isNullOrEmpty() && !bdDid.isNullOrEmpty()
        ) {
            AppEventTracker.prefs().putBoolean("aabb_key_ana_get_id", true)
            recordEvent(
                "appProxy_ana_get_ids",
                "u_ssid" to ssid, "u_bd_did" to bdDid
            )
            Log.i("moanei1e", ssid + "," + bdDid)
        }
    }

    /**
     * initialValue ensures get() returns a new HashMap on each thread's first use.
     */
    private class ThreadLocalMap : ThreadLocal<MutableMap<String, Any>?>() {
        override fun initialValue(): MutableMap<String, Any> {
            return HashMap()
        }
    }
}
