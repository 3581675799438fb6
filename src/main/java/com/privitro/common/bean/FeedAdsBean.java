package com.privitro.common.bean;

/**
 * The feed placements.
 */
public class FeedAdsBean extends ConfigBean {
}
