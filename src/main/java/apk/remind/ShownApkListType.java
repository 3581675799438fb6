package apk.remind;

import com.privitro.retriever.AdItem;

import app.reflect.TypeCapture;

import java.util.ArrayList;

/**
 * The generic supertype carries ArrayList<AdItem>, so Gson builds AdItem elements in
 * loadShownApks.
 */
public final class ShownApkListType extends TypeCapture<ArrayList<AdItem>> {
  ShownApkListType() {
  }
}
