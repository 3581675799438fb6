/*
 * Captures ArrayList of AdItem as a generic type so Gson can rebuild the stored shown list with
 * the right element type.
 */
package apk.remind;

import com.privitro.ApkRetriever.AdItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ShownApkListType extends TypeToken<ArrayList<AdItem>> {
  ShownApkListType() {
  }
}
