/*
 * Builds analytics payloads for ad lifecycle events and passes them to the Analytics singleton.
 * Every ABC_* method follows one path: it asks AdAnalyticSampler whether the event is allowed for
 * the unitId, builds a HashMap holding the constant adVersion, the caller's fields and the current
 * ad config version, hands that map and the unitId to
 * AdAnalyticSampler.removeBlackListedProperties, and then records the map under the event name.
 * recordDisableShow bypasses the sampler and adds a price parsed from name plus one optional
 * caller-supplied pair. The helpers parse the same price format, make compact random ids and map
 * type-id strings to a platform/ad-type pair. The object holds no state of its own, so the calls
 * need no particular order.
 */
package com.privitro.utils

import com.privitro.common.config.PriviTroConfig
import com.privitro.sdk.AdAnalyticSampler
import com.rallebex.lib.app_proxy.analytics.Analytics

/**
 * 广告事件上报封装
 * 统一广告事件的打点，自动附带公共字段。
 */
object AdReporter {
    
    // ========================================================================
    // 1. 禁用展示 - APP_Ads_Disable_Show
    // ========================================================================
    
    /**
     * 禁用展示打点
     */
    @JvmStatic
    fun recordDisableShow(
        name: String?,
        sessionId: String?,
        from: String?,
        placement: String,
        network: String?,
        layer: Int,
        adType: String?,
        extraKey: String?,
        extraValue: String?
    ) {
        // Nullable arguments such as from, network and adType are stored even when null, so the
        // key is present with a null value rather than absent; unlike the ABC_* events, no
        // adVersion or strategyVersion is added here. The placement value is sent under the key
        // "Come".
        val params = hashMapOf<String, Any?>().apply {
            put("Come", placement)
            put("From", from)
            put("network", network)
            put("layer", layer)
            put("adType", adType)
            // 解析 name 中 "H" 之后的价格
            if (!name.isNullOrEmpty()) {
                // indexOf finds the first "H", so everything after it must be a whole integer. For
                // example, "abcH120" gives index 3 and the substring "120", which yields 120,
                // while "HH5" leaves "H5" and fails to parse.
                val hIndex = name.indexOf("H")
                if (hIndex >= 0) {
                    try {
                        // toInt accepts an optional leading sign, so "H-3" gives -3. A trailing
                        // "H" leaves an empty substring, and digits beyond the Int range, such as
                        // "H99999999999", both throw.
                        val price = name.substring(hIndex + 1).toInt()
                        put("price_int", price)
                    } catch (e: Exception) {
                        // On a parse failure only price_int is left out; the event is still
                        // recorded. The reported exception carries name and placement so the input
                        // that failed can be traced.
                        Analytics.getInstance().onThrowable(RuntimeException("name=$name,placement=$placement"))
                    }
                }
            }
            // The extra pair is added only when both key and value are non-empty. Because it is
            // put last, an extraKey such as "network" or "price_int" overwrites the entry set
            // above.
            extraKey?.takeIf { it.isNotEmpty() }?.let { key ->
                extraValue?.takeIf { it.isNotEmpty() }?.let { value ->
                    put(key, value)
                }
            }
        }
        // This event goes to Analytics without any sampler check or property filtering.
        Analytics.getInstance().record("APP_Ads_Disable_Show", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 2. 广告单元请求 - ABC_Ads_Unit_Request
    // ========================================================================
    
    /**
     * 广告单元请求打点
     * @param resultCode 结果码，跳过 "10001" 和 "10007"
     */
    @JvmStatic
    fun recordUnitRequest(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        resultCode: String,
        take: Long,
        layer: Int
    ) {
        // 跳过不需要上报的结果码
        if (resultCode == "10001" || resultCode == "10007") return
        
        // 检查该事件是否允许上报
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Unit_Request", unitId)) return
        
        // Every ABC_* payload starts with the same constant, 551, under adVersion.
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            // The config version is read on each call, so every event carries whatever
            // PriviTroConfig reports at the moment it is recorded.
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
            put("resultCode", resultCode)
            put("take", take)
            put("layer", layer)
        }
        // The map is passed in after it is fully built and before it is recorded, so any entries
        // this call removes never reach Analytics.
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Unit_Request", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 3. 广告层请求 - ABC_Ads_Layer_Request
    // ========================================================================
    
    /**
     * 广告层请求打点
     */
    @JvmStatic
    fun recordLayerRequest(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        fromCache: Boolean,
        cacheCount: Int,
        resultCode: String,
        take: Long,
        layer: Int
    ) {
        // Unlike recordUnitRequest, no result code is skipped here; the sampler check is the only
        // gate.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Layer_Request", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            // fromCache and cacheCount are sent exactly as the caller passes them; the code does
            // not check that they agree with each other.
            put("fromCache", fromCache)
            put("cacheCount", cacheCount)
            put("resultCode", resultCode)
            put("take", take)
            put("layer", layer)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Layer_Request", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 4. 广告源请求 - ABC_Ads_Source_Request
    // ========================================================================
    
    /**
     * 广告源请求打点
     */
    @JvmStatic
    fun recordSourceRequest(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        resultCode: String,
        realResultCode: String,
        take: Long,
        layer: Int,
        placementId: String,
        adType: String,
        sourceId: String,
        timeOut: Boolean,
        eCPM: Int
    ) {
        // This check runs before the map is built, so a disallowed event costs no config lookup.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Source_Request", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            // Both the caller's resultCode and realResultCode are sent side by side, each
            // unchanged.
            put("resultCode", resultCode)
            put("realResultCode", realResultCode)
            put("take", take)
            put("layer", layer)
            put("placementId", placementId)
            put("adType", adType)
            // The sourceId argument is sent under the key adSourceId, the same key the impression,
            // click, close, reward and monitor events use.
            put("adSourceId", sourceId)
            put("timeOut", timeOut)
            put("eCPM", eCPM)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Source_Request", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 5. 广告源曝光 - ABC_Ads_Impression
    // ========================================================================
    
    /**
     * 广告曝光打点
     */
    @JvmStatic
    fun recordImpression(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        fromCache: Boolean,
        take: Long,
        layer: Int,
        placementId: String,
        adType: String,
        sourceId: String,
        eCPM: Int
    ) {
        // The impression payload matches the source-request payload apart from its fields: it adds
        // fromCache and drops resultCode, realResultCode and timeOut.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Impression", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            put("fromCache", fromCache)
            put("take", take)
            put("layer", layer)
            put("placementId", placementId)
            put("adType", adType)
            put("adSourceId", sourceId)
            put("eCPM", eCPM)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Impression", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 6. 点击打点 - ABC_Ads_Clicked
    // ========================================================================
    
    /**
     * 广告点击打点
     */
    @JvmStatic
    fun recordClick(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        take: Long,
        layer: Int,
        placementId: String,
        adType: String,
        sourceId: String,
        eCPM: Int
    ) {
        // The click payload is the impression payload without fromCache.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Clicked", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            put("take", take)
            put("layer", layer)
            put("placementId", placementId)
            put("adType", adType)
            put("adSourceId", sourceId)
            put("eCPM", eCPM)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Clicked", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 7. 关闭打点 - ABC_Ads_Closed
    // ========================================================================
    
    /**
     * 广告关闭打点
     */
    @JvmStatic
    fun recordClose(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        take: Long,
        layer: Int,
        placementId: String,
        adType: String,
        sourceId: String
    ) {
        // The close payload is the click payload without eCPM.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Closed", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            put("take", take)
            put("layer", layer)
            put("placementId", placementId)
            put("adType", adType)
            put("adSourceId", sourceId)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Closed", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 8. 奖励打点 - ABC_Ads_Reward
    // ========================================================================
    
    /**
     * 奖励打点
     */
    @JvmStatic
    fun recordReward(
        unitId: String,
        unitRoot: String?,
        sessionId: String?,
        take: Long,
        layer: Int,
        placementId: String,
        adType: String,
        sourceId: String
    ) {
        // The reward payload carries the same keys as the close payload; only the event name
        // differs.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Reward", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("unitRoot", unitRoot)
            put("sessionId", sessionId)
            put("take", take)
            put("layer", layer)
            put("placementId", placementId)
            put("adType", adType)
            put("adSourceId", sourceId)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Reward", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 9. 请求监控 - ABC_Ads_Request_Monitor
    // ========================================================================
    
    /**
     * 请求监控打点
     */
    @JvmStatic
    fun recordRequestMonitor(
        unitId: String,
        placementId: String,
        adType: String,
        sourceId: String,
        limitType: String,
        noFillCount: Int,
        showCount: Int
    ) {
        // This event carries no unitRoot, sessionId, take or layer. unitId is still used for both
        // the sampler check and the property filtering.
        if (!AdAnalyticSampler.isEventAllowed("ABC_Ads_Request_Monitor", unitId)) return
        
        val params = hashMapOf<String, Any?>().apply {
            put("adVersion", 551)
            put("unitId", unitId)
            put("placementId", placementId)
            put("adType", adType)
            put("adSourceId", sourceId)
            put("limitType", limitType)
            // noFillCount, showCount and limitType are sent exactly as the caller passes them,
            // with no checking here.
            put("noFillCount", noFillCount)
            put("showCount", showCount)
            put("strategyVersion", PriviTroConfig.getAdConfigVersion())
        }
        AdAnalyticSampler.removeBlackListedProperties(params, unitId)
        Analytics.getInstance().record("ABC_Ads_Request_Monitor", params as Map<String, Any>)
    }
    
    // ========================================================================
    // 工具方法
    // ========================================================================
    
    /**
     * 解析名称中 "H" 之后的价格数字
     * @param name 名称
     * @return 价格，无法解析时返回 0
     */
    @JvmStatic
    fun parsePrice(name: String?): Int {
        // This uses the same rule as the inline parse in recordDisableShow but returns 0 instead
        // of reporting. A result of 0 therefore cannot tell a failure apart from a name like
        // "xH0".
        if (name.isNullOrEmpty()) return 0
        val hIndex = name.indexOf("H")
        // A name with no "H", such as "abc120", returns 0 without attempting to parse.
        if (hIndex < 0) return 0
        return try {
            // Any text after the first "H" that is not a plain integer throws and falls through to
            // 0. For example, "H12x", "H" on its own and "H1.5" all give 0.
            name.substring(hIndex + 1).toInt()
        } catch (e: Exception) {
            0
        }
    }
    
    /**
     * 生成去掉 "-" 的随机 UUID 字符串
     */
    @JvmStatic
    fun generateId(): String {
        // UUID.randomUUID().toString() gives 36 characters containing four hyphens. Removing the
        // hyphens leaves 32 hexadecimal characters, for example
        // "123e4567e89b12d3a456426614174000".
        val uuidPart = java.util.UUID.randomUUID().toString().replace("-", "")
        return uuidPart
    }

    /**
     * 将原始类型 ID 映射为 (平台, 广告类型)，未识别时返回 ("unknow", "unknow")
     */
    @JvmStatic
    fun mapOriginalTypeId(originalTypeId: String): Pair<String, String> {
        // Matching is on the exact, case-sensitive string with no prefix logic, so "TT_IM" falls
        // to the default pair. Near neighbours can differ: "tt_sn" gives ("tt", "splash"), but
        // "ttm_sn" gives ("ttm", "native"). The platform for the sig_* ids is "Sigmob", whereas
        // every other platform is a lowercase short code; "toutiaonative" maps to ("tt",
        // "native_express").
        return when (originalTypeId) {
            "tt_i_fs_2"  -> Pair("tt",   "interstitial_new")
            "tt_i_hs_2"  -> Pair("tt",   "interstitial_new")
            "tt_im"      -> Pair("tt",   "interstitial")
            "tt_iv"      -> Pair("tt",   "full_video")
            "tt_ne"      -> Pair("tt",   "native_express")
            "tt_rw"      -> Pair("tt",   "reward_video")
            "tt_sn"      -> Pair("tt",   "splash")
            "tt_s"      -> Pair("tt",   "splash")

            "tx_im3"     -> Pair("tx",   "interstitial")
            "tx_ne2"     -> Pair("tx",   "native_express")
            "tx_rw2"     -> Pair("tx",   "reward_video")
            "tx_im"      -> Pair("tx",   "interstitial")
            "tx_iv"      -> Pair("tx",   "full_video")
            "tx_ne"      -> Pair("tx",   "native_express")
            "tx_pm"      -> Pair("tx",   "native")
            "tx_rw"      -> Pair("tx",   "reward_video")
            "tx_se"      -> Pair("tx",   "splash")

            "ks_bn_150"       -> Pair("ks",   "native")
            "ks_im"           -> Pair("ks",   "interstitial")
            "ks_iv"           -> Pair("ks",   "full_video")
            "ks_ne"           -> Pair("ks",   "native")
            "ks_pm"           -> Pair("ks",   "native")
            "ks_rw"           -> Pair("ks",   "reward_video")
            "ks_s_nc"         -> Pair("ks",   "native")
            "ks_se_2"         -> Pair("ks",   "splash")
            "mtg_nc_d"        -> Pair("mtg",  "native")
            "mtg_s_nc"        -> Pair("mtg",  "native")

            "sig_nf"          -> Pair("Sigmob",  "native")
            "sig_rw"          -> Pair("Sigmob",  "reward_video")
            "sig_s"           -> Pair("Sigmob",  "splash")
            "sig_bn_150"      -> Pair("Sigmob",  "native")
            "sig_nc_d"        -> Pair("Sigmob",  "native")
            "sig_s_nc"        -> Pair("Sigmob",  "native")

            "bd_nc_d"         -> Pair("bd",  "native")
            "bd_nc_l"         -> Pair("bd",  "native")
            "bd_nc_lb"        -> Pair("bd",  "native")
            "bd_nc_n"         -> Pair("bd",  "native")

            "mtg_bn_150"      -> Pair("mtg",  "native")
            "mtg_nc_mb"       -> Pair("mtg",  "native")
            "mtg_im"          -> Pair("mtg",  "interstitial")
            "mtg_iv"          -> Pair("mtg",  "full_video")
            "mtg_ne"          -> Pair("mtg",  "native_express")
            "mtg_nf"          -> Pair("mtg",  "native")
            "mtg_pm"          -> Pair("mtg",  "native")
            "mtg_rw1"         -> Pair("mtg",  "reward_video")
            "mtg_rw2"         -> Pair("mtg",  "reward_video")
            "mtg_se"          -> Pair("mtg",  "splash")

            "ttm_n_d"         -> Pair("ttm",  "native")
            "ttm_im"          -> Pair("ttm",  "interstitial")
            "ttm_iv"          -> Pair("ttm",  "full_video")
            "ttm_ne"          -> Pair("ttm",  "native_express")
            "ttm_nf"          -> Pair("ttm",  "native")
            "ttm_pm"          -> Pair("ttm",  "native")
            "ttm_rw"          -> Pair("ttm",  "reward_video")
            "ttm_sn"          -> Pair("ttm",  "native")
            "ttm_s"          -> Pair("ttm",  "splash")
            "ttm_bn_150"      -> Pair("ttm",  "native")
            "ttm_nc_mb"       -> Pair("ttm",  "native")
            "ttm_i_fs_2"      -> Pair("ttm",  "interstitial_new")
            "ttm_i_hs_2"      -> Pair("ttm",  "interstitial_new")

            "tx_nc_fl"        -> Pair("tx",  "native")
            "tx_nc_fs"        -> Pair("tx",  "native")
            "tx_nc_mb"        -> Pair("tx",  "native")
            "tx_s_nc"         -> Pair("tx",  "native")
            "tx_bn_150"       -> Pair("tx",  "native")
            "tx_nc_d_1"       -> Pair("tx",  "native")
            "tx_nc_da1"       -> Pair("tx",  "native")
            "tx_nc_l_1"       -> Pair("tx",  "native")

            "ks_nc_fl"        -> Pair("ks",  "native")
            "ks_nc_fs"        -> Pair("ks",  "native")
            "ks_nc_mb"        -> Pair("ks",  "native")
            "ks_nc_1"         -> Pair("ks",  "native")
            "ks_nc_d_1"       -> Pair("ks",  "native")
            "ks_nc_da1"       -> Pair("ks",  "native")
            "ks_nc_l_1"       -> Pair("ks",  "native")

            "toutiaonative"   -> Pair("tt",  "native_express")

            // 未知或不支持的 ID
            else          -> Pair("unknow",  "unknow")
        }
    }
}
