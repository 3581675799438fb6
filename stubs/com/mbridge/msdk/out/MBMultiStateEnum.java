// Stand-in for the outside Mintegral (MBridge) ad SDK: an on state (the close button is shown).
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
