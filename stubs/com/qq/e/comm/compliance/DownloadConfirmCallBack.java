// Stand-in for the outside GDT (Tencent) ad SDK: the app's answer to a download confirmation, given back to
// the SDK (the plain ads start no downloads, so nothing waits for it).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
