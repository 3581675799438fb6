/*
 * Holds integer IDs for animator resources, each marked @AnimatorRes so lint can check that only
 * animator IDs reach APIs that expect them. The 0x7f02 prefix on every value keeps them apart from
 * the animation IDs in R$anim, and the low 16 bits run from 0x0000 to 0x0013 without gaps, giving
 * twenty entries.
 */
package com.zallaren.lib;

import androidx.annotation.AnimatorRes;

public final class R$animator {
  /**
   * The private constructor prevents instantiation, so only the static constants are used.
   */
  private R$animator() {}

  @AnimatorRes public static final int design_appbar_state_list_animator = 0x7f020000;

  @AnimatorRes public static final int design_fab_hide_motion_spec = 0x7f020001;

  @AnimatorRes public static final int design_fab_show_motion_spec = 0x7f020002;

  @AnimatorRes public static final int ksad_design_appbar_state_list_animator = 0x7f020003;

  @AnimatorRes public static final int mtrl_btn_state_list_anim = 0x7f020004;

  @AnimatorRes public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020005;

  @AnimatorRes public static final int mtrl_card_state_list_anim = 0x7f020006;

  @AnimatorRes public static final int mtrl_chip_state_list_anim = 0x7f020007;

  @AnimatorRes public static final int mtrl_extended_fab_change_size_motion_spec = 0x7f020008;

  @AnimatorRes public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020009;

  @AnimatorRes public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000a;

  @AnimatorRes public static final int mtrl_extended_fab_state_list_animator = 0x7f02000b;

  @AnimatorRes public static final int mtrl_fab_hide_motion_spec = 0x7f02000c;

  @AnimatorRes public static final int mtrl_fab_show_motion_spec = 0x7f02000d;

  @AnimatorRes public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02000e;

  @AnimatorRes public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02000f;

  /**
   * These nav_default IDs share names with entries in R$anim but have different values:
   * nav_default_enter_anim is 0x7f020010 here and 0x7f010032 there. Callers must use the class
   * that matches the kind of resource they load.
   */
  @AnimatorRes public static final int nav_default_enter_anim = 0x7f020010;

  @AnimatorRes public static final int nav_default_exit_anim = 0x7f020011;

  @AnimatorRes public static final int nav_default_pop_enter_anim = 0x7f020012;

  /**
   * As compile-time constants, these values are copied into the classes that reference them, which
   * must be rebuilt if an ID changes.
   */
  @AnimatorRes public static final int nav_default_pop_exit_anim = 0x7f020013;
}
