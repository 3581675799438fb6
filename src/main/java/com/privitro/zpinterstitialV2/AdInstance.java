package com.privitro.zpinterstitialV2;

import com.privitro.new1.Ad;

/**
 * 从平台获取的广告
 */
public interface AdInstance extends Ad<AdListener> {

}
