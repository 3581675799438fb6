package app.download;

/**
 * Told when the download-confirm dialog opens and closes, e.g. to pause a countdown meanwhile.
 */
public interface DownloadCallback {

    void onDialogShow();

    void onDialogDismiss();
}
