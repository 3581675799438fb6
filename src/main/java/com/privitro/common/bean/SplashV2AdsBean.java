package com.privitro.common.bean;

/**
 * The splash placements.
 */
public class SplashV2AdsBean extends ConfigBean {
}
