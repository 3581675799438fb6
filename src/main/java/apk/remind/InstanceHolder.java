/*
 * Factory for the shared notifier's lazy. Each invoke creates a new notifier, so only the lazy
 * wrapper limits it to one.
 */
package apk.remind;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceHolder extends Lambda<ApkInstallNotifier> implements Function0<ApkInstallNotifier> {
  public ApkInstallNotifier invoke() {
    return new ApkInstallNotifier();
  }

  public static final InstanceHolder INSTANCE = new InstanceHolder();

  InstanceHolder() {
    super(0);
  }
}
