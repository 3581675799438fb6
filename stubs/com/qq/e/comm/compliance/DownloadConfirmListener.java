// Stand-in for the outside GDT (Tencent) ad SDK: asks the app to confirm an app download. The plain ads
// start no downloads, so the stand-in never calls it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
