/*
 * Reports the result of a bid, handing back the AdLoader concerned on success or failure.
 */
package com.privitro.new1;

public interface AdBidCallback {
    void onSuccess(AdLoader adLoader);

    void onFailure(AdLoader adLoader);
}
