package com.privitro.common.bean;

/**
 * The interstitial and reward placements.
 */
public class InterstitialAdBean extends ConfigBean {
}
