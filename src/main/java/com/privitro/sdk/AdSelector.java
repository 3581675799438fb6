/*
 * Contract for narrowing a set of AdItem candidates and deciding whether to accept a set, with
 * named events and a reset.
 */
package com.privitro.sdk;

import java.util.Set;

import com.privitro.ApkRetriever.AdItem;

public interface AdSelector  {

    Set<AdItem> filter(Set<AdItem> adItems);
    void reset();

    void  onEvent(String event) ;
    boolean accept(Set<AdItem> adItems);
}
