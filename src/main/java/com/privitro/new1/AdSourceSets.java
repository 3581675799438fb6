/*
 * Fixed groups of ad source strings sorted into native, splash, fullscreen and H5 categories. Each
 * set is filled in its own static block as a local HashSet, then published as an unmodifiable
 * view, so it cannot change at run time. No string appears in more than one set, so a membership
 * test puts a source in at most one category.
 */
package com.privitro.new1;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告来源渠道集合配置
 */
public class AdSourceSets {

    /**
     * 原生广告渠道
     */
    public static final Set<String> NATIVE_SOURCES;
    static {
        // Matching is exact and case-sensitive String equality, so any new source string must be
        // added here exactly as it will be looked up.
        Set<String> set = new HashSet<>();
        set.add("toutiaonative");
        set.add("tt_ne");
        set.add("ks_ne");
        set.add("tx_ne");
        set.add("tx_ne2");
        set.add("mtg_ne");
        set.add("tx_nc_d_1");
        set.add("tx_nc_l_1");
        set.add("tx_nc_mb");
        set.add("tx_nc_fl");
        set.add("ks_nc_fl");
        set.add("ks_nc_1");
        set.add("ks_nc_d_1");
        set.add("ks_nc_l_1");
        set.add("ks_nc_mb");
        set.add("ttm_nc_mb");
        set.add("mtg_nc_mb");
        set.add("bd_nc_d");
        set.add("bd_nc_l");
        set.add("bd_nc_n");
        set.add("bd_nc_lb");
        set.add("ttm_ne");
        set.add("ttm_n_d");
        set.add("sig_nc_d");
        set.add("mtg_nc_d");
        set.add("tx_bn_150");
        set.add("ks_bn_150");
        set.add("ttm_bn_150");
        set.add("sig_bn_150");
        set.add("mtg_bn_150");
        set.add("tx_pm");
        set.add("ks_pm");
        set.add("ttm_pm");
        set.add("mtg_pm");
        // The wrapper throws UnsupportedOperationException on add or remove, so callers cannot
        // grow the set.
        NATIVE_SOURCES = Collections.unmodifiableSet(set);
    }

    /**
     * 开屏广告渠道
     */
    public static final Set<String> SPLASH_SOURCES;
    static {
        Set<String> set = new HashSet<>();
        set.add("tt_sn");
        set.add("tt_s");
        set.add("tx_se");
        set.add("tx_s_nc");
        set.add("ks_se_2");
        set.add("ks_s_nc");
        set.add("sig_s_nc");
        set.add("sig_s");
        set.add("mtg_s_nc");
        set.add("ttm_s");
        set.add("ttm_sn");
        set.add("mtg_se");
        SPLASH_SOURCES = Collections.unmodifiableSet(set);
    }

    /**
     * 全屏类广告渠道
     */
    public static final Set<String> INTERSTITIAL_SOURCES;
    static {
        // Holds interstitial, full-screen and reward-style source strings together in one
        // category.
        Set<String> set = new HashSet<>();

        set.add("tt_iv");
        set.add("tt_im");
        set.add("tt_i_fs_2");
        set.add("tt_i_hs_2");
        set.add("tx_nc_fs");
        set.add("tx_nc_da1");
        set.add("tx_iv");
        set.add("ks_iv");
        set.add("mtg_iv");
        set.add("ks_nc_fs");
        set.add("ks_nc_da1");
        set.add("tx_im");
        set.add("tx_im3");
        set.add("ks_im");
        set.add("mtg_im");
        set.add("ttm_im");
        set.add("ttm_i_fs_2");
        set.add("ttm_i_hs_2");
        set.add("ttm_nf");
        set.add("ttm_rw");
        set.add("ttm_iv");
        set.add("sig_nf");
        set.add("mtg_nf");
        set.add("tt_rw");
        set.add("tx_rw");
        set.add("tx_rw2");
        set.add("ks_rw");
        set.add("sig_rw");
        set.add("mtg_rw1");
        set.add("mtg_rw2");

        INTERSTITIAL_SOURCES = Collections.unmodifiableSet(set);
    }

    /**
     * Single-member set, so the only H5 source is the literal "h5".
     */
    public static final Set<String> H5_SOURCES;


    static {
        Set<String> set = new HashSet<>();
        set.add("h5");

        H5_SOURCES = Collections.unmodifiableSet(set);
    }
}
