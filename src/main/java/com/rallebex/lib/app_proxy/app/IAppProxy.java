package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/**
 * The running application as handed out by {@link AppProxy#getProxy()}.
 */
public interface IAppProxy {

    Application getApplication();

    default Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }
}
