package dl.ads;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.privitro.common.bean.VendorBean;
import com.privitro.sdk.PriviTroConstant;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The state of the ad networks: started from the vendor list of the ssq data file. A vendor is
 * named by its source prefix ("tt", "ttm", "ks", "tx", "bd", "mtg", "sig"); Sigmob and Mintegral
 * are started with the vendor's appId and, as their app key, appId1. The others need no start.
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    private final Set<String> readyVendors = new HashSet<>();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void initVendors(List<VendorBean.VendorListBean> vendors) {
        if (vendors == null) {
            return;
        }
        Context context = AppProxy.getContext();
        for (VendorBean.VendorListBean vendor : vendors) {
            String name = vendor.getVendorName();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(vendor.getAppId()) || readyVendors.contains(name)) {
                continue;
            }
            if ("sig".equals(name)) {
                WindAds.sharedAds().startWithOptions(context, new WindAdOptions(vendor.getAppId(), vendor.getAppId1()));
            } else if ("mtg".equals(name)) {
                MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                sdk.init(sdk.getMBConfigurationMap(vendor.getAppId(), vendor.getAppId1()), context);
            }
            readyVendors.add(name);
        }
    }

    public synchronized boolean isReady(String vendorName) {
        return readyVendors.contains(vendorName);
    }

    public boolean isKsReady() {
        return isReady("ks");
    }

    public boolean isTtReady() {
        return isReady("tt");
    }

    /**
     * Whether Mintegral was started.
     */
    public static boolean isInitialized() {
        return INSTANCE.isReady("mtg");
    }

    public static boolean isEnabled() {
        return isInitialized();
    }

    /**
     * Whether the Baidu content feed can show: the Baidu vendor was started.
     */
    public boolean isFeedsEnabled() {
        return isReady("bd");
    }

    /**
     * The placement the content feed reports its ads under.
     */
    public String getSource() {
        return PriviTroConstant.FEEDADS_PLACEMENT;
    }
}
