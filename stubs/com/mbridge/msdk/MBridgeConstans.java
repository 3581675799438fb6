// Stand-in for the outside Mintegral (MBridge) ad SDK: the key of the placement id in property maps.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
