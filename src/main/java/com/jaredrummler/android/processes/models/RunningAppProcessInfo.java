package com.jaredrummler.android.processes.models;

/**
 * A running app as the boost and battery lists show it: a package name, the memory its processes
 * hold, and whether the user has it checked.
 */
public class RunningAppProcessInfo {
    /** Package name. */
    public String a;
    /** Memory in bytes. */
    public long d;
    /** Checked in a list. */
    public boolean g;

    public RunningAppProcessInfo(String packageName, long size) {
        a = packageName;
        d = size;
        g = true;
    }
}
