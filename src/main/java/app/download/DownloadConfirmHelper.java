package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anxin.clean.expert.speed.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * The GDT download-confirm dialog: asks the user before an ad starts an app download and gives
 * the answer back to the SDK. A dialog closed without an answer counts as cancel.
 */
public class DownloadConfirmHelper {

    public static void showConfirmDialog(Activity activity, int scenes, String infoUrl,
                                         DownloadConfirmCallBack callBack, @Nullable DownloadCallback downloadCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.download_confirm_title)
                .setPositiveButton(R.string.download_confirm_ok, (dialog, which) -> {
                    answered[0] = true;
                    if (callBack != null) callBack.onConfirm();
                })
                .setNegativeButton(R.string.download_confirm_cancel, null)
                .setOnDismissListener(dialog -> {
                    if (!answered[0] && callBack != null) callBack.onCancel();
                    if (downloadCallback != null) downloadCallback.onDialogDismiss();
                });
        if (!TextUtils.isEmpty(infoUrl)) {
            builder.setMessage(infoUrl);
        }
        builder.show();
        if (downloadCallback != null) {
            downloadCallback.onDialogShow();
        }
    }
}
