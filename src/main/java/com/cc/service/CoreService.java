/*
 * Runs a background Android service that logs a "CoreCreate" event at most once every five minutes
 * when it is created, using a timestamp kept in preferences. On each start command it refreshes
 * the config store when analytics is enabled, then forwards the intent's action to
 * ActionDispatcher. It returns START_STICKY so the system recreates it after a kill, and it cannot
 * be bound because onBind returns null.
 */
package com.cc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.b.common.util.AnalyticsUtils;

import app.action.ActionDispatcher;
import app.EventLogger;
import dl.store.ConfigStore;
import app.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

public class CoreService
    extends Service
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        prepare();
        long coreStartTime = PrefsHelper.getLong("last_record_core_time");
        long curTime = System.currentTimeMillis();
        // Example: a stored time of 1,000,000 ms and a current time of 1,250,000 ms differ by
        // 250,000 ms, which is under the 300,000 ms threshold, so nothing is logged.
        if (curTime - coreStartTime > TimeUnit.MINUTES.toMillis(5))
        {
            EventLogger.logEvent("CoreCreate");
            // The timestamp is written only when an event is logged, so the five-minute window
            // counts from the last logged creation, not from the last creation.
            PrefsHelper.putLong("last_record_core_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {

        prepare();

        // The config refresh runs on every start command, but only while analytics is enabled.
        if (AnalyticsUtils.isEnabled())
        {
            ConfigStore.get(this).refresh();
        }

        // Any exception thrown while dispatching is caught here, so the method still reaches the
        // START_STICKY return.
        try
        {
            // The system can pass a null intent when it recreates a sticky service, and that case
            // skips dispatch.
            if (intent != null)
            {
                final String action = intent.getAction();
                if (!TextUtils.isEmpty(action))
                {
                    // Only a non-empty action is forwarded, together with the service as context
                    // and the whole intent.
                    ActionDispatcher.dispatch(this, action, intent);
                }
            }
        } catch (Exception exception)
        {

        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    private void prepare()
    {
    }
}
