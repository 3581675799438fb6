/*
 * Builds a parameter map for each ad event and records it under a fixed event name through the
 * Analytics singleton. Unit-level events share seven fields built by unit(). Requests, fills,
 * failures and shows also pass the same map to a second ad-event method of Analytics, while show
 * errors, impressions, generic ad events and done-page events are only recorded. Many public
 * methods are aliases that forward to one recorder with the same arguments.
 */
package app;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad telemetry: placement, layer and ad-unit requests, fills, failures, shows and impressions,
 * recorded as events (and as the matching Reyun ad events) through {@link Analytics}. Values that
 * the ad beans give in various types (cType, rType, price) are taken as Object.
 */
public class AdAnalytics {

    /**
     * Reads the arguments as key, value pairs, so keys sit at even indexes. The loop needs a value
     * after each key, so a trailing key without one is dropped: ("a", 1, "b") gives {a=1}. A null
     * value is stored as "". Keys pass through String.valueOf, so a null key becomes "null". A
     * repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            map.put(String.valueOf(keyValues[i]), value == null ? "" : value);
        }
        return map;
    }

    /**
     * The fields every ad-unit event carries. The int layer is boxed into the map, and cType may
     * be any type the caller has.
     */
    private static Map<String, Object> unit(String adId, String tag, String adType, int layer, Object cType,
                                            String chanceKey, String chanceValue) {
        return params("ad_id", adId, "position", tag, "ad_type", adType, "layer", layer, "c_type", cType,
                "chance_key", chanceKey, "chance_value", chanceValue);
    }

    private static void record(String event, Map<String, Object> map) {
        Analytics.getInstance().record(event, map);
    }

    // placement and layer requests

    public static void onAdRequest(String tag, String chanceKey, String chanceValue) {
        // The same map goes to record() and to the placement-request call, so both see identical
        // fields.
        Map<String, Object> map = params("position", tag, "chance_key", chanceKey, "chance_value", chanceValue);
        record("ad_position_request", map);
        Analytics.getInstance().reyunPlacmentRequest(map);
    }

    /**
     * Differs from the unit-request overload only by arity; this four-argument form records a
     * layer request with no ad id or type.
     */
    public static void recordRequest(String tag, int layer, String chanceKey, String chanceValue) {
        Map<String, Object> map = params("position", tag, "layer", layer, "chance_key", chanceKey,
                "chance_value", chanceValue);
        record("ad_layer_request", map);
        Analytics.getInstance().reyunLayerRequest(map);
    }

    // ad-unit requests

    public static void recordRequest(String adId, String tag, String adType, int layer, Object cType,
                                     String chanceKey, String chanceValue) {
        Map<String, Object> map = unit(adId, tag, adType, layer, cType, chanceKey, chanceValue);
        record("ad_unit_request", map);
        Analytics.getInstance().reyunAdIdRequest(map);
    }

    /**
     * Alias of the unit-level recordRequest; both events are named "ad_unit_request".
     */
    public static void reportRequest(String adId, String tag, String adType, int layer, Object cType,
                                     String chanceKey, String chanceValue) {
        recordRequest(adId, tag, adType, layer, cType, chanceKey, chanceValue);
    }

    public static void recordLoadStart(String adId, String tag, String adType, int layer, Object cType,
                                       String chanceKey, String chanceValue) {
        recordRequest(adId, tag, adType, layer, cType, chanceKey, chanceValue);
    }

    // load results

    public static void recordLoaded(String adId, String tag, String adType, int layer, Object source,
                                    String chanceKey, String chanceValue, boolean preload) {
        // Fills share the "ad_unit_fill" event with recordFill; only the extra boolean key
        // differs: "preload" here, "by_sort" there.
        Map<String, Object> map = unit(adId, tag, adType, layer, source, chanceKey, chanceValue);
        map.put("preload", preload);
        record("ad_unit_fill", map);
        Analytics.getInstance().reyunAdIdFill(map);
    }

    public static void recordFill(String adId, String tag, String adSource, int layer, Object adType,
                                  String chanceKey, String chanceValue, boolean bySort) {
        // unit() places its arguments by position, so adSource is recorded under "ad_type" and
        // adType under "c_type".
        Map<String, Object> map = unit(adId, tag, adSource, layer, adType, chanceKey, chanceValue);
        map.put("by_sort", bySort);
        record("ad_unit_fill", map);
        Analytics.getInstance().reyunAdIdFill(map);
    }

    public static void recordResult(String adId, String tag, String adType, int layer, Object cType,
                                    String chanceKey, String chanceValue, String error, boolean timeout) {
        Map<String, Object> map = unit(adId, tag, adType, layer, cType, chanceKey, chanceValue);
        // error and timeout are put straight into the map, bypassing the null-to-empty step of
        // params(), so a null error stays null.
        map.put("error", error);
        map.put("timeout", timeout);
        record("ad_unit_failed", map);
        Analytics.getInstance().reyunAdIdFailed(map);
    }

    /**
     * Both failure aliases forward unchanged to recordResult.
     */
    public static void recordLoadFailure(String adId, String tag, String adType, int layer, Object cType,
                                         String chanceKey, String chanceValue, String error, boolean timeout) {
        recordResult(adId, tag, adType, layer, cType, chanceKey, chanceValue, error, timeout);
    }

    public static void reportFailure(String adId, String tag, String adType, int layer, Object cType,
                                     String chanceKey, String chanceValue, String error, boolean timeout) {
        recordResult(adId, tag, adType, layer, cType, chanceKey, chanceValue, error, timeout);
    }

    // shows

    public static void recordShow(Object price, Object rType, String adId, String tag, String adSource, int layer,
                                  Object cType, String chanceKey, String chanceValue) {
        Map<String, Object> map = unit(adId, tag, adSource, layer, cType, chanceKey, chanceValue);
        // Unlike error in recordResult, a null price or rType is turned into "" here.
        map.put("ecpm", price == null ? "" : price);
        map.put("r_type", rType == null ? "" : rType);
        record("ad_unit_show", map);
        Analytics.getInstance().reyunAdIdShow(map);
    }

    public static void recordShowError(String adId, String tag, String adSource, int layer, Object cType,
                                       String chanceKey, String chanceValue) {
        Map<String, Object> map = unit(adId, tag, adSource, layer, cType, chanceKey, chanceValue);
        // A failed show is only recorded; no second ad-event call follows it.
        record("ad_unit_show_failed", map);
    }

    public static void recordFailed(String adId, String tag, String adSource, int layer, Object cType,
                                    String chanceKey, String chanceValue) {
        recordShowError(adId, tag, adSource, layer, cType, chanceKey, chanceValue);
    }

    public static void reportImpression(String adId, String tag, String adType, int layer, Object cType,
                                        String chanceKey, String chanceValue) {
        record("ad_impression", unit(adId, tag, adType, layer, cType, chanceKey, chanceValue));
    }

    public static void onAdImpression(String adSource, String tag, String adUnitId, int layer, Object cType,
                                      String chanceKey, String chanceValue) {
        // The arguments are reordered for unit(): adUnitId becomes "ad_id" and adSource becomes
        // "ad_type".
        reportImpression(adUnitId, tag, adSource, layer, cType, chanceKey, chanceValue);
    }

    public static void reportEvent(String tag, int type, String adId, String chanceKey, String chanceValue) {
        record("ad_event", params("position", tag, "type", type, "ad_id", adId, "chance_key", chanceKey,
                "chance_value", chanceValue));
    }

    // done page

    public static void reportEnter(String func, String state) {
        // The done-page events take only the feature name, its state and, on leave, the last
        // value, with none of the ad fields.
        record("done_page_enter", params("func", func, "state", state));
    }

    public static void reportLeave(String func, String state, String last) {
        record("done_page_leave", params("func", func, "state", state, "last", last));
    }

    public static void reportDoneLeave(String func, String state, String last) {
        record("done_page_result_leave", params("func", func, "state", state, "last", last));
    }
}
