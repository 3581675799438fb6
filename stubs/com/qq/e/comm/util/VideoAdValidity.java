// Stand-in for the outside GDT (Tencent) ad SDK: whether a loaded video ad can still be shown. The plain ad
// needs no cache, so NONE_CACHE (shown without a cached video) is never answered: it is VALID once loaded and
// INVALID before that or once shown.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    NONE_CACHE,
    INVALID
}
