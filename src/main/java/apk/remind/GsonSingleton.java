/*
 * Factory for ApkRemindHelper's lazy Gson. Each invoke builds a default Gson, so only the lazy
 * wrapper keeps one per helper.
 */
package apk.remind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GsonSingleton extends Lambda<Gson> implements Function0<Gson> {
  public Gson invoke() {
    return new GsonBuilder().create();
  }

  public static final GsonSingleton INSTANCE = new GsonSingleton();

  GsonSingleton() {
    super(0);
  }
}
