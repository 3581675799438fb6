package com.privitro.new1;

/**
 * 广告请求尺寸配置
 * */
public interface AdRequestInfo extends AdConfig {

    /** 请求的广告宽度（Density-Independent Pixels, DP） */
    int getAdRequestAcceptedAdWidthInDp();

    /** 请求的广告高度（Density-Independent Pixels, DP） */
    int getAdRequestAcceptedAdHeightInDp();
}
