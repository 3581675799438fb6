// Stand-in for the outside Mintegral (MBridge) ad SDK: builds the property map of a native request.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeConstans;

import java.util.HashMap;
import java.util.Map;

public class MBBidNativeHandler {

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put(StandIn.UNIT_ID, unitId);
        return properties;
    }
}
