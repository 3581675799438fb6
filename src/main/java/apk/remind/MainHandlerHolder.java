/*
 * Factory for ApkRemindHelper's lazy main-thread Handler. Each invoke returns a new Handler on the
 * main looper, which delivers reminders to the listener.
 */
package apk.remind;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MainHandlerHolder extends Lambda<Handler> implements Function0<Handler> {
  public Handler invoke() {
    return new Handler(Looper.getMainLooper());
  }

  public static final MainHandlerHolder INSTANCE = new MainHandlerHolder();

  MainHandlerHolder() {
    super(0);
  }
}
