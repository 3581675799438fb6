package com.privitro.sdk;

import androidx.annotation.Keep;

/**
 * Told of each shown ad (see {@link DefaultDoAdReporter}).
 */
@Keep
public interface IDoAdReporter {

    void onAdShow(int showType, String network, String networkVariant, String positionTag, String adDcName,
                  int isVideo, String adNetwork, String adApplication, String adAppId);
}
