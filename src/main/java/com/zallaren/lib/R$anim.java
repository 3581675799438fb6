/*
 * Holds integer IDs for animation resources, each marked @AnimRes so Android lint can flag one
 * passed where another resource kind is expected. Callers hand these constants to platform or
 * library methods that load animations by ID; the class has no state or behaviour of its own.
 * Every value starts with 0x7f01: the high byte 0x7f is the application package, the next byte is
 * the resource type shared by this class, and the low 16 bits index the entry.
 */
package com.zallaren.lib;

import androidx.annotation.AnimRes;

public final class R$anim {
  /**
   * The private constructor keeps the class a pure constant holder that is never instantiated.
   */
  private R$anim() {}

  /**
   * Entry indexes start at zero, so abc_fade_in is 0x7f010000 and abc_tooltip_exit, at 0x7f01000b,
   * is index 11.
   */
  @AnimRes public static final int abc_fade_in = 0x7f010000;

  @AnimRes public static final int abc_fade_out = 0x7f010001;

  @AnimRes public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  @AnimRes public static final int abc_popup_enter = 0x7f010003;

  @AnimRes public static final int abc_popup_exit = 0x7f010004;

  @AnimRes public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  @AnimRes public static final int abc_slide_in_bottom = 0x7f010006;

  @AnimRes public static final int abc_slide_in_top = 0x7f010007;

  @AnimRes public static final int abc_slide_out_bottom = 0x7f010008;

  @AnimRes public static final int abc_slide_out_top = 0x7f010009;

  @AnimRes public static final int abc_tooltip_enter = 0x7f01000a;

  @AnimRes public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * The IDs do not run without gaps: 0x7f01000b is followed by 0x7f01000f, so no code should
   * compute one ID by adding an offset to another.
   */
  @AnimRes public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  @AnimRes public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  @AnimRes public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  @AnimRes public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  /**
   * The annotation is on its own line only for line length; this field is declared like the
   * others.
   */
  @AnimRes
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  @AnimRes public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  @AnimRes public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  @AnimRes public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  @AnimRes public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  @AnimRes public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  @AnimRes public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  @AnimRes public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  @AnimRes public static final int design_bottom_sheet_slide_in = 0x7f01001c;

  @AnimRes public static final int design_bottom_sheet_slide_out = 0x7f01001d;

  @AnimRes public static final int design_snackbar_in = 0x7f01001e;

  @AnimRes public static final int design_snackbar_out = 0x7f01001f;

  @AnimRes public static final int download_confirm_dialog_slide_right_in = 0x7f010020;

  @AnimRes public static final int download_confirm_dialog_slide_up = 0x7f010021;

  @AnimRes public static final int fragment_close_enter = 0x7f010022;

  @AnimRes public static final int fragment_close_exit = 0x7f010023;

  @AnimRes public static final int fragment_fade_enter = 0x7f010024;

  @AnimRes public static final int fragment_fade_exit = 0x7f010025;

  @AnimRes public static final int fragment_fast_out_extra_slow_in = 0x7f010026;

  @AnimRes public static final int fragment_open_enter = 0x7f010027;

  @AnimRes public static final int fragment_open_exit = 0x7f010028;

  @AnimRes public static final int mbridge_anim_bottom_dialog_in = 0x7f01002b;

  @AnimRes public static final int mbridge_anim_bottom_dialog_out = 0x7f01002c;

  @AnimRes public static final int mbridge_reward_activity_open = 0x7f01002d;

  @AnimRes public static final int mbridge_reward_activity_stay = 0x7f01002e;

  @AnimRes public static final int mtrl_bottom_sheet_slide_in = 0x7f01002f;

  @AnimRes public static final int mtrl_bottom_sheet_slide_out = 0x7f010030;

  @AnimRes public static final int mtrl_card_lowers_interpolator = 0x7f010031;

  /**
   * These four nav_default names also exist in R$animator with values under 0x7f02, so the same
   * name refers to a different resource depending on which class qualifies it.
   */
  @AnimRes public static final int nav_default_enter_anim = 0x7f010032;

  @AnimRes public static final int nav_default_exit_anim = 0x7f010033;

  @AnimRes public static final int nav_default_pop_enter_anim = 0x7f010034;

  @AnimRes public static final int nav_default_pop_exit_anim = 0x7f010035;

  @AnimRes public static final int sig_dialog_slide_in_bottom = 0x7f010039;

  @AnimRes public static final int sig_dialog_slide_out_bottom = 0x7f01003a;

  @AnimRes public static final int slide_right_in = 0x7f01003b;

  /**
   * slide_up, at 0x7f01003c, is the highest ID here. These values are static final ints, so the
   * compiler inlines them into the classes that use them, and changing one means recompiling any
   * code that references it.
   */
  @AnimRes public static final int slide_up = 0x7f01003c;
}
