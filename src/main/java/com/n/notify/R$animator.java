/*
 * Holds int identifiers for animator resources as static constants, kept apart from the animation
 * ids in R$anim so that each resource kind has its own class.
 */
package com.n.notify;

public final class R$animator {

  /**
   * The private constructor keeps the class a pure holder of static constants.
   */
  private R$animator() {}

  /**
   * Every id here begins with 0x7f02, unlike the 0x7f01 prefix in R$anim, so the same name in both
   * classes never gives the same number.
   */
  public static final int design_appbar_state_list_animator = 0x7f020000;

  public static final int design_fab_hide_motion_spec = 0x7f020001;

  public static final int design_fab_show_motion_spec = 0x7f020002;

  public static final int ksad_design_appbar_state_list_animator = 0x7f020003;

  public static final int mtrl_btn_state_list_anim = 0x7f020004;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020005;

  public static final int mtrl_card_state_list_anim = 0x7f020006;

  public static final int mtrl_chip_state_list_anim = 0x7f020007;

  public static final int mtrl_extended_fab_change_size_motion_spec = 0x7f020008;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020009;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02000a;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f02000b;

  public static final int mtrl_fab_hide_motion_spec = 0x7f02000c;

  public static final int mtrl_fab_show_motion_spec = 0x7f02000d;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02000e;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02000f;

  /**
   * This shares its name with R$anim.nav_default_enter_anim but has a distinct value, so callers
   * must pick the class that matches the resource kind being loaded.
   */
  public static final int nav_default_enter_anim = 0x7f020010;

  public static final int nav_default_exit_anim = 0x7f020011;

  public static final int nav_default_pop_enter_anim = 0x7f020012;

  public static final int nav_default_pop_exit_anim = 0x7f020013;
}
