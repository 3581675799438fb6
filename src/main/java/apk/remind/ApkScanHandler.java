/*
 * Runs each scanner tick for ApkRemindHelper on the background looper and reschedules itself every
 * half period until the helper is stopped.
 */
package apk.remind;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ApkScanHandler extends Handler {

  final ApkRemindHelper helper;

  ApkScanHandler(ApkRemindHelper apkRemindScanHelper, Looper looper) {
    super(looper);
    helper = apkRemindScanHelper;
  }

  /**
   * A stopped helper ends the chain because no next message is sent. With a 10000 ms period, ticks
   * come every 5000 ms, and the main-page check runs on every second tick when nothing else
   * records activity.
   */
  public void handleMessage(Message msg) {
    boolean stopped = ApkRemindHelper.isStopped(helper);
    if (stopped) {
      return;
    }
    long currentTimeMillis = System.currentTimeMillis();
    long lastActiveTime = ApkRemindHelper.getLastActiveTime(helper);
    if (currentTimeMillis - lastActiveTime >= helper.getPeriod()) {
      ApkRemindHelper.setLastActiveTime(helper, System.currentTimeMillis());
      helper.onMainPage();
    }
    long halfPeriod = ApkRemindHelper.getHalfPeriod(helper);
    sendEmptyMessageDelayed(0, halfPeriod);
  }
}
