/*
 * Gives the current process name and the part of it that follows the package name. For example, a
 * process named com.example:push in package com.example gives ":push", and the main process gives
 * an empty string. The name is read once, when the class loads. The suffix is computed lazily and
 * is retried on each call until the app proxy exists, so it stays null until then.
 */
package dl.process;

import android.text.TextUtils;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.app.IAppProxy;

import app.device.ProcessNameProvider;

/**
 * 获取当前进程名及其相对包名的后缀
 */
public class ProcessSuffix {
    /**
     * 进程Name
     */
    private static final String processName = ProcessNameProvider.getProcessName();
    /**
     * 进程Suffix
     */
    private static String processSuffix;
    /**
     * Becomes true only after a suffix attempt with the proxy present, even when that attempt
     * threw.
     */
    private static boolean initialized;

    public static String getProcessName() {
        ensureInit();

        return processName;
    }

    public static String getProcessSuffix() {
        ensureInit();

        return processSuffix;
    }

    private static void ensureInit() {
        if (initialized) return;

        IAppProxy appProxy = AppProxy.getProxy();

        // 不应该返回null
        if (TextUtils.isEmpty(processName)) {
            throw new RuntimeException("process name = null?");
        }

        // 尚未初始化，无法判断后缀
        if (appProxy == null) return;

        String packageName = AppProxy.getProxy().getApplication().getPackageName();
        try {
            // Takes whatever follows the first occurrence of the package name; if that throws, the
            // suffix stays null.
            int index = processName.indexOf(packageName);
            processSuffix = processName.substring(index + packageName.length());
        } catch (Exception ignored) {
        }
        initialized = true;
    }
}
