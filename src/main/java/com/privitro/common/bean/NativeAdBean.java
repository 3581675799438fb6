package com.privitro.common.bean;

/**
 * The native placements.
 */
public class NativeAdBean extends ConfigBean {
}
