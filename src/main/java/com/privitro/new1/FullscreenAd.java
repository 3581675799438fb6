/*
 * Narrows Ad to ads whose listener type is FullscreenAdListener.
 */
package com.privitro.new1;

public interface FullscreenAd extends Ad<FullscreenAdListener> {
}
