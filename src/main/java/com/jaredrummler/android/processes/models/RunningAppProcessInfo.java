package com.jaredrummler.android.processes.models;

/**
 * A running app as the boost and battery lists show it: a package name, the memory its processes
 * hold, and whether the user has it checked.
 */
public class RunningAppProcessInfo {
    /** Package name. */
    public String packageName;
    /** Memory in bytes. */
    public long size;
    /** Checked in a list. */
    public boolean checked;

    public RunningAppProcessInfo(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
        checked = true;
    }
}
