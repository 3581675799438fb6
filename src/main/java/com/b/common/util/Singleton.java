package com.b.common.util;

/**
 * A lazily created instance: create() runs once, on the first get().
 */
public abstract class Singleton<T> {

    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
