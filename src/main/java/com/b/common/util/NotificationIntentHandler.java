package com.b.common.util;

import android.content.Intent;

/**
 * Handles a screen's opening intent when a notification started it.
 */
public class NotificationIntentHandler {

    public static void handle(Intent intent) {
        // No-op: no notification opens these screens with extras to read; ZallaRenReceiver records the clicks it handles.
    }
}
