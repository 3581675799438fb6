/*
 * Decides when to remind the user about newly found install packages and remembers which ones were
 * already shown. A background handler thread ticks every half period and, once a full period has
 * passed since the last recorded activity, runs the same check as the main page; screen-on and
 * main-page calls run it directly. The check allows each scene one reminder per hour and prefers
 * packages not yet shown, newest show time first, falling back to the shown list. It passes the
 * first item to the listener on the main thread. Shown items live as JSON in preferences, and
 * recordShownApk updates that list.
 */
package apk.remind;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.b.common.util.StringUtils;
import com.privitro.ApkRetriever.AdItem;
import com.privitro.sdk.PriviTroSdk;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import kotlin.collections.CollectionsKt;
import app.config.ConfigManager;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.EventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ApkRemindHelper {

  public interface RemindListener {
    void remind(AdItem apk);
  }

  private final RemindListener listener;
  /**
   * Item last chosen by showRemind; onPackageInstalled checks installs against its key.
   */
  private AdItem remindApk;

  /**
   * These values last only until the initializer block below, which runs next in textual order and
   * loads the configured interval.
   */
  private long period = 10000L;
  private long halfPeriod = period / 2;
  private boolean stopped = true;

  /**
   * Unless recordActiveTime is called first, zero makes the first tick see a full period elapsed,
   * so the first scan runs one half period after start.
   */
  private long lastActiveTime = 0;

  {
    refreshPeriod();
  }

  private final Lazy gsonLazy = LazyKt.lazy(GsonSingleton.INSTANCE);
  private final Lazy scannerHandlerLazy = LazyKt.lazy(new Function0<ApkScanHandler>() {
    @Override
    public final ApkScanHandler invoke() {
      // The thread is started once, on first access, and ticks run on its looper, off the main
      // thread.
      HandlerThread thread = new HandlerThread("ApkScannerHelper");
      thread.start();
      Looper looper = thread.getLooper();
      return new ApkScanHandler(ApkRemindHelper.this, looper);
    }
  });

  private final Lazy mainHandlerLazy = LazyKt.lazy(MainHandlerHolder.INSTANCE);

  public ApkRemindHelper(RemindListener listener) {
    this.listener = listener;
  }

  /**
   * These static accessors let ApkScanHandler read and write the helper's private state.
   */
  public static final long getLastActiveTime(ApkRemindHelper helper) {
    return helper.lastActiveTime;
  }

  public static final long getHalfPeriod(ApkRemindHelper helper) {
    return helper.halfPeriod;
  }

  public static final boolean isStopped(ApkRemindHelper helper) {
    return helper.stopped;
  }

  public static final void setLastActiveTime(ApkRemindHelper helper, long time) {
    helper.lastActiveTime = time;
  }

  private final Gson getGson() {
    return (Gson)gsonLazy.getValue();
  }

  private final ApkScanHandler getScannerHandler() {
    return (ApkScanHandler)scannerHandlerLazy.getValue();
  }

  private final Handler getMainHandler() {
    return (Handler)mainHandlerLazy.getValue();
  }

  /**
   * Returns null both when nothing is stored and when parsing fails; parse errors go to the crash
   * reporter rather than being thrown.
   */
  private final ArrayList<AdItem> loadShownApks() {
    String json = PrefsHelper.getString("mmkv_shown_remind_apks");
    ArrayList shownApks;
    try {
      shownApks = (ArrayList)getGson().fromJson(json, new ShownApkListType().getType());
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
      shownApks = null;
    }
    return shownApks;
  }

  private final void refreshPeriod() {
    // The configured interval is in seconds: 60 gives a period of 60000 ms and ticks every 30000
    // ms.
    period = TimeUnit.SECONDS.toMillis(ConfigManager.INSTANCE.getConfig().getCommon().apkCheckInterval);
    halfPeriod = period / 2;
  }

  public final void recordActiveTime() {
    lastActiveTime = System.currentTimeMillis();
  }

  public final void start() {
    // Clearing queued ticks first means calling start again does not queue a second tick.
    stop();
    stopped = false;
    getScannerHandler().sendEmptyMessageDelayed(0, halfPeriod);
  }

  public final void stop() {
    stopped = true;
    // Reaching the scanner handler here creates and starts its thread, even on a first call to
    // stop.
    getScannerHandler().removeCallbacksAndMessages(null);
  }

  public final void setRemindApk(AdItem apk) {
    remindApk = apk;
  }

  public final long getPeriod() {
    return period;
  }

  public final void onMainPage() {
    showRemind("main_page");
  }

  public final void onScreenOn() {
    showRemind("screen_on");
  }

  private static final void notifyListener(ApkRemindHelper helper, ArrayList apks) {
    RemindListener listener = helper.listener;
    if (listener != null) {
      // Only the first item is passed; showRemind posts this only with a non-empty list.
      listener.remind((AdItem)apks.get(0));
    }
  }

  // At most once per hour for each scene.
  private final void showRemind(String scene) {
    // Refreshing on every check lets later ticks pick up a changed interval.
    refreshPeriod();
    if (System.currentTimeMillis() - PrefsHelper.getLong("mmkv_last_show_remind_time_" + scene) < TimeUnit.HOURS.toMillis(1L)) {
      return;
    }
    // A null set skips the whole reminder, including the fallback to shown items, and leaves the
    // scene's timestamp unchanged.
    Set<AdItem> newRetrievalApksSet = PriviTroSdk.getNewRetrievalApksSet();
    ArrayList remindList = new ArrayList();
    ArrayList shownApks = loadShownApks();
    if (shownApks == null) {
      shownApks = new ArrayList();
    }

    if (newRetrievalApksSet != null) {
      for (AdItem apk : newRetrievalApksSet) {
        // Items with empty keys and items already in the shown list are left out.
        if (!StringUtils.isEmpty(apk.getKey()) && !containsPackage(apk, shownApks)) {
          remindList.add(apk);
        }
      }
      if (remindList.size() > 1) {
        CollectionsKt.sortWith(remindList, new ShowTimeDescComparator());
      }
      // With no new apks, the already shown ones are reminded again.
      List toAdd = (remindList.size() == 0) ? shownApks : null;
      if (toAdd != null) {
        remindList.addAll(toAdd);
      }
      if (remindList.size() > 0) {
        // The chosen item is recorded before posting so onPackageInstalled can match it. The
        // scene's timestamp is written only when something is reminded.
        setRemindApk((AdItem)remindList.get(0));
        // The listener runs on the main thread, while showRemind itself may run on the scanner
        // thread.
        getMainHandler().post(() -> notifyListener(this, remindList));
        PrefsHelper.putLong("mmkv_last_show_remind_time_" + scene, System.currentTimeMillis());
      }
    }
  }

  /**
   * Matches by key only through TextUtils.equals, so two null keys count as equal.
   */
  private final boolean containsPackage(AdItem apk, ArrayList list) {
    for (Object obj : list) {
      if (TextUtils.equals(apk.getKey(), ((AdItem)obj).getKey())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stamps apk with the current time and replaces any stored entry with the same key. Stored
   * entries with empty keys are dropped. The list is saved oldest show time first.
   */
  public final void recordShownApk(AdItem apk) {
    apk.setShowTime(System.currentTimeMillis());
    ArrayList loaded = loadShownApks();

    ArrayList result = loaded == null ? new ArrayList() : loaded;
    // The new item starts the list, and older entries are appended after it unless they are
    // skipped below.
    ArrayList resultList = CollectionsKt.arrayListOf(new AdItem[] { apk});

    for (Object obj : result) {
      String key = ((AdItem)obj).getKey();
      if (StringUtils.isEmpty(key)) {
        continue;
      }
      if (TextUtils.equals(key, apk.getKey())) {
        continue;
      }
      resultList.add(obj);
    }
    // Stored times 300 and 100 plus a new item at 500 are saved in the order 100, 300, 500.
    if (resultList.size() > 1) {
      CollectionsKt.sortWith(resultList, new ShowTimeAscComparator());
    }
    PrefsHelper.putString("mmkv_shown_remind_apks", getGson().toJson(resultList));
  }

  public final void onPackageInstalled(String packageName) {
    AdItem apk = remindApk;
    // The success event is logged only when the installed package matches the last reminded item's
    // key.
    if (TextUtils.equals(packageName, apk == null ? null : apk.getKey())) {
      EventLogger.logEvent("apk_install_remind_success");
    }
  }

  static {
    // The companion object is created and discarded; it has no members.
    new Companion(null);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
