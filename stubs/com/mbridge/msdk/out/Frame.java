// Stand-in for the outside Mintegral (MBridge) ad SDK: a frame of native ads (the stand-in loads none).
package com.mbridge.msdk.out;

public class Frame {
}
