/*
 * Listener type for FullscreenAd; BaseAd keeps an ordered set of these.
 */
package com.privitro.new1;

public interface FullscreenAdListener extends AdListener<FullscreenAd> {
}
