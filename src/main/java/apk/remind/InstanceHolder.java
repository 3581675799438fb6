package apk.remind;

import app.functions.Function0;
import app.internal.Lambda;

/**
 * Factory for the lazy singleton. Calling invoke directly would create a separate notifier.
 */
final class InstanceHolder extends Lambda implements Function0<ApkInstallNotifier> {
  public ApkInstallNotifier invoke() {
    return new ApkInstallNotifier();
  }

  public static final InstanceHolder INSTANCE = new InstanceHolder();

  InstanceHolder() {
    super(0);
  }
}
