/*
 * Decides whether an ad unit may be requested or shown, and logs its requests, shows and no-fill
 * errors. Limits come from a ParameterBean map keyed by ad unit ID, and the counting is passed to
 * AdStatRecorder. The record methods stamp times and bump counters, and the allow checks later
 * read them, so a show only limits later checks if recordShow was called for it. Every check
 * returns true when the unit, layer, type or ID has no matching configuration, so an unconfigured
 * unit is never blocked.
 */
package dl.adstat;

import android.text.TextUtils;

import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;

import java.util.List;
import java.util.Map;

/**
 * @desc ad stat facade
 */
public class AdStatFacade {

    // 记录三方广告展示
    public static void recordShow(String type, String platform, ParameterBean parameters, String unitId,
                                  ItemBean item) {
        // Without parameters nothing is counted, so a show of an unconfigured unit leaves no trace
        // for later limit checks.
        if (parameters == null) {
            return;
        }
        AdStatRecorder.recordShow(type, platform, parameters, unitId, item);
    }

    // 记录某个广告ID请求
    public static void recordRequest(String unitId) {
        AdStatRecorder.recordRequest(unitId);
    }

    public static void recordLayerRequest(String unitId, int layer) {
        AdStatRecorder.recordLayerRequest(unitId, layer);
    }

    public static void recordConfigRequest(String unitId, ItemBean item) {
        // Only items with a non-empty type or ID type get a request timestamp in that bucket, and
        // one item may stamp both.
        if (!item.getCType().isEmpty()) {
            AdStatRecorder.recordTypeRequest(unitId, item);
        }
        if (!item.getIdType().isEmpty()) {
            AdStatRecorder.recordIdRequest(unitId, item);
        }
    }

    public static void recordShowIfAllowed(String type, String platform, int errorType, int errorCode,
                                           ParameterBean parameters, String unitId, ItemBean item) {
        if (parameters == null) {
            return;
        }
        // Only a fixed set of codes counts as no-fill: errorType 30001 for any network type,
        // otherwise an errorCode matched per type string. Any other error is ignored here and
        // recorded nowhere.
        boolean noFill = errorType == 30001
                || "ttm".equals(type) && (errorCode == 20001 || errorCode == 20005 || errorCode == 40044)
                || "tx".equals(type) && (errorCode == 102006 || errorCode == 5013 || errorCode == 5004 || errorCode == 5005 || errorCode == 5009)
                || "bd".equals(type) && errorCode == 200000
                || "ks".equals(type) && errorCode == 40003;
        if (noFill) {
            AdStatRecorder.recordNoFill(type, platform, parameters, unitId, item);
        }
    }

    // 判断全局的某个广告位是否展示
    public static boolean isAllowed(Map<String, ParameterBean> adsInfo, String adId) {
        // The silence period is checked before the show counts, so the unit stays blocked during
        // silence even if it has never been shown.
        ParameterBean parameters = adsInfo.get(adId);
        if (parameters == null) {
            return true;
        }
        // 先判断是否在广告禁用时长范围内
        if (!AdStatRecorder.isTimeoutPassed(parameters.getSilenceTime())) {
            return false;
        }
        // 判断是否在可展示次数范围内
        return AdStatRecorder.isRecordAllowed(adId, parameters.getMaxnum(), parameters.getShowInterval(), parameters.getRequestInterval());
    }

    // 判断全局的某个层级是否展示
    public static boolean isLayerAllowed(Map<String, ParameterBean> adsInfo, String adId, int layer) {
        ParameterBean parameters = adsInfo.get(adId);
        if (parameters == null) {
            return true;
        }
        List<ParameterBean.LayerConf> layerConfList = parameters.getLayerConfList();
        if (layerConfList.isEmpty()) {
            return true;
        }
        // The first LayerConf whose layer matches decides; a layer missing from a non-empty list
        // is still allowed.
        for (ParameterBean.LayerConf conf : layerConfList) {
            if (conf.getLayer() == layer) {
                return AdStatRecorder.isLayerAllowed(adId, layer,
                        conf.getMaxnum(), conf.getShowInterval(), conf.getRequestInterval());
            }
        }
        return true;
    }

    public static boolean isAllowedByTypeAndId(Map<String, ParameterBean> adsInfo, String adId, String id,
                                               String cType, String idType) {
        // The type check runs first and short-circuits, so the ID bucket is not read when the type
        // is already blocked.
        if (!isTypeAllowed(adsInfo, adId, cType)) {
            return false;
        }
        return isIdAllowed(adsInfo, adId, id, idType);
    }

    private static boolean isTypeAllowed(Map<String, ParameterBean> adsInfo, String adId, String cType) {
        // An empty cType means the item has no type bucket, so no type limit can apply.
        if (cType.isEmpty()) {
            return true;
        }
        ParameterBean parameters = adsInfo.get(adId);
        if (parameters == null) {
            return true;
        }
        List<ParameterBean.TypeConf> typeConfList = parameters.getTypeConfList();
        if (typeConfList.isEmpty()) {
            return true;
        }
        for (ParameterBean.TypeConf conf : typeConfList) {
            if (TextUtils.equals(conf.getType(), cType)) {
                return AdStatRecorder.isTypeAllowed(adId, cType,
                        conf.getMaxnum(), conf.getShowInterval(), conf.getRequestInterval());
            }
        }
        return true;
    }

    private static boolean isIdAllowed(Map<String, ParameterBean> adsInfo, String adId, String id, String idType) {
        if (idType.isEmpty()) {
            return true;
        }
        ParameterBean parameters = adsInfo.get(adId);
        if (parameters == null) {
            return true;
        }
        List<ParameterBean.IdConf> idConfList = parameters.getIdConfList();
        if (idConfList.isEmpty()) {
            return true;
        }
        for (ParameterBean.IdConf conf : idConfList) {
            if (TextUtils.equals(conf.getType(), idType)) {
                // The config is chosen by idType, but the limit is kept per individual ID value.
                return AdStatRecorder.isIdAllowed(adId, id, conf);
            }
        }
        return true;
    }
}
