/*
 * Marker type for a slot's ad configuration; it adds nothing to AdConfig.
 */
package com.privitro.zpinterstitialV2;

import com.privitro.new1.AdConfig;

public interface AdSlot2 extends AdConfig {

}
