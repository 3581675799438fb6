package com.vallelia.cleaner.service;

import android.content.Context;
import android.content.Intent;

import com.cc.receiver.NotifyActionReceiver;
import com.cc.receiver.ZallaRenReceiver;
import com.cc.service.CoreService;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.device.DeviceBroadcastUtils;
import app.notification.NotificationHelper;

/**
 * Starts what runs in the background once the user has agreed: the core service, the permanent
 * notification and the receivers of its taps.
 */
public class ServiceController {

    private static final ServiceController INSTANCE = new ServiceController();

    private ServiceController() {
    }

    public static ServiceController getInstance() {
        return INSTANCE;
    }

    public void start() {
        Context context = AppProxy.getContext();
        try {
            context.startService(new Intent(context, CoreService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses a service start while the app is in the background.
        }
        ZallaRenReceiver.registerReceiver(context);
        NotifyActionReceiver.registerReceiver(context);
        NotificationHelper.getInstance().show();
        DeviceBroadcastUtils.start(context);
    }
}
