/*
 * Holds one integer resource identifier per drawable name, as public static final int fields, for
 * Android resource APIs such as Resources.getDrawable or View.setBackgroundResource to turn into a
 * drawable. The class holds no state and has no behavior, and it cannot be instantiated. Every
 * value follows the Android resource ID layout 0xPPTTEEEE: the top byte is the package, the next
 * byte is the resource type, and the low two bytes are the entry index. That is why every constant
 * here begins with 0x7f07 and differs only in its last four hex digits.
 */
package com.a.appinfos;

/**
 * Declared final, and paired with the private constructor at the end, so the class works only as a
 * namespace of constants that nothing can subclass or instantiate.
 */
public final class R$drawable {
  /**
   * Each field is a static final int set from a constant expression, so Java copies the number
   * into any class that reads it when that class is compiled. Changing a value here without
   * recompiling those readers leaves them with the old number. Worked split: 0x7f070006 is package
   * 0x7f, type 0x07 and entry 0x0006.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  
  public static final int abc_action_bar_item_background_material=0x7f070007;
  
  public static final int abc_btn_borderless_material=0x7f070008;
  
  public static final int abc_btn_check_material=0x7f070009;
  
  public static final int abc_btn_check_material_anim=0x7f07000a;
  
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
  
  /**
   * The suffixes 000 and 015 are only part of the names. The IDs are the consecutive entries
   * 0x000b and 0x000c, so a suffix cannot be turned into an ID by arithmetic.
   */
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
  
  public static final int abc_btn_colored_material=0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape=0x7f07000e;
  
  public static final int abc_btn_radio_material=0x7f07000f;
  
  public static final int abc_btn_radio_material_anim=0x7f070010;
  
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
  
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
  
  /**
   * Same for 00001 and 00012: the entries are 0x0013 and 0x0014, one apart, whatever the digits in
   * the names say.
   */
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
  
  public static final int abc_cab_background_internal_bg=0x7f070015;
  
  public static final int abc_cab_background_top_material=0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
  
  public static final int abc_control_background_material=0x7f070018;
  
  public static final int abc_dialog_material_background=0x7f070019;
  
  public static final int abc_edit_text_material=0x7f07001a;
  
  public static final int abc_ic_ab_back_material=0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
  
  public static final int abc_ic_clear_material=0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
  
  public static final int abc_ic_go_search_api_material=0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
  
  public static final int abc_ic_menu_overflow_material=0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
  
  public static final int abc_ic_search_api_material=0x7f070026;
  
  public static final int abc_ic_star_black_16dp=0x7f070027;
  
  public static final int abc_ic_star_black_36dp=0x7f070028;
  
  public static final int abc_ic_star_black_48dp=0x7f070029;
  
  public static final int abc_ic_star_half_black_16dp=0x7f07002a;
  
  public static final int abc_ic_star_half_black_36dp=0x7f07002b;
  
  public static final int abc_ic_star_half_black_48dp=0x7f07002c;
  
  public static final int abc_ic_voice_search_api_material=0x7f07002d;
  
  public static final int abc_item_background_holo_dark=0x7f07002e;
  
  public static final int abc_item_background_holo_light=0x7f07002f;
  
  public static final int abc_list_divider_material=0x7f070030;
  
  public static final int abc_list_divider_mtrl_alpha=0x7f070031;
  
  public static final int abc_list_focused_holo=0x7f070032;
  
  public static final int abc_list_longpressed_holo=0x7f070033;
  
  public static final int abc_list_pressed_holo_dark=0x7f070034;
  
  public static final int abc_list_pressed_holo_light=0x7f070035;
  
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070036;
  
  public static final int abc_list_selector_background_transition_holo_light=0x7f070037;
  
  public static final int abc_list_selector_disabled_holo_dark=0x7f070038;
  
  public static final int abc_list_selector_disabled_holo_light=0x7f070039;
  
  public static final int abc_list_selector_holo_dark=0x7f07003a;
  
  public static final int abc_list_selector_holo_light=0x7f07003b;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f07003c;
  
  public static final int abc_popup_background_mtrl_mult=0x7f07003d;
  
  public static final int abc_ratingbar_indicator_material=0x7f07003e;
  
  public static final int abc_ratingbar_material=0x7f07003f;
  
  public static final int abc_ratingbar_small_material=0x7f070040;
  
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f070041;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070043;
  
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f070044;
  
  public static final int abc_scrubber_track_mtrl_alpha=0x7f070045;
  
  public static final int abc_seekbar_thumb_material=0x7f070046;
  
  public static final int abc_seekbar_tick_mark_material=0x7f070047;
  
  public static final int abc_seekbar_track_material=0x7f070048;
  
  public static final int abc_spinner_mtrl_am_alpha=0x7f070049;
  
  public static final int abc_spinner_textfield_background_material=0x7f07004a;
  
  public static final int abc_switch_thumb_material=0x7f07004b;
  
  public static final int abc_switch_track_mtrl_alpha=0x7f07004c;
  
  public static final int abc_tab_indicator_material=0x7f07004d;
  
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004e;
  
  public static final int abc_text_cursor_material=0x7f07004f;
  
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f070050;
  
  public static final int abc_text_select_handle_left_mtrl_light=0x7f070051;
  
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070052;
  
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f070053;
  
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f070054;
  
  public static final int abc_text_select_handle_right_mtrl_light=0x7f070055;
  
  public static final int abc_textfield_activated_mtrl_alpha=0x7f070056;
  
  public static final int abc_textfield_default_mtrl_alpha=0x7f070057;
  
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070058;
  
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070059;
  
  public static final int abc_textfield_search_material=0x7f07005a;
  
  public static final int abc_vector_test=0x7f07005b;
  
  /**
   * IDs are not dense. abc_vector_test above is entry 0x005b and this one is 0x0063, so 0x005c
   * through 0x0062 belong to no field in this class. Adding an offset to one constant to reach
   * another can therefore land on a number no name here maps to.
   */
  public static final int avd_hide_password=0x7f070063;
  
  public static final int avd_show_password=0x7f070064;
  
  /**
   * Down the whole list the names run in alphabetical order and the values strictly increase, so
   * no two names share a number. A lookup by value therefore always resolves to exactly one of
   * these drawables.
   */
  public static final int bk_app=0x7f070071;
  
  public static final int btn_checkbox_checked_mtrl=0x7f070076;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f070077;
  
  public static final int btn_checkbox_unchecked_mtrl=0x7f070078;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f070079;
  
  public static final int btn_radio_off_mtrl=0x7f07007a;
  
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f07007b;
  
  public static final int btn_radio_on_mtrl=0x7f07007c;
  
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f07007d;
  
  /**
   * Another gap: the btn_radio entry above is 0x007d and this is 0x0093. Neighbours in the list
   * are not guaranteed to be one apart.
   */
  public static final int design_bottom_navigation_item_background=0x7f070093;
  
  public static final int design_fab_background=0x7f070094;
  
  public static final int design_ic_visibility=0x7f070095;
  
  public static final int design_ic_visibility_off=0x7f070096;
  
  public static final int design_password_eye=0x7f070097;
  
  public static final int design_snackbar_background=0x7f070098;
  
  /**
   * Jumps from 0x0098 to 0x00d9. Within this block the entries are not contiguous either, for
   * example 0x00da then 0x00dd.
   */
  public static final int ic_calendar_black_24dp=0x7f0700d9;
  
  public static final int ic_clear_black_24dp=0x7f0700da;
  
  public static final int ic_edit_black_24dp=0x7f0700dd;
  
  public static final int ic_keyboard_arrow_left_black_24dp=0x7f0700e0;
  
  public static final int ic_keyboard_arrow_right_black_24dp=0x7f0700e1;
  
  public static final int ic_menu_arrow_down_black_24dp=0x7f0700e5;
  
  public static final int ic_menu_arrow_up_black_24dp=0x7f0700e6;
  
  public static final int ic_mtrl_checked_circle=0x7f0700e7;
  
  public static final int ic_mtrl_chip_checked_black=0x7f0700e8;
  
  public static final int ic_mtrl_chip_checked_circle=0x7f0700e9;
  
  public static final int ic_mtrl_chip_close_circle=0x7f0700ea;
  
  /**
   * Entry 0x0108. The next constant jumps to 0x040f, still well inside the two-byte entry range of
   * 0x0000 to 0xffff, so the 0x7f07 prefix stays unchanged.
   */
  public static final int icon_cache_file=0x7f070108;
  
  /**
   * Entries 0x040f through 0x0417 are contiguous, nine names in a row, one apart each.
   */
  public static final int mtrl_dialog_background=0x7f07040f;
  
  public static final int mtrl_dropdown_arrow=0x7f070410;
  
  public static final int mtrl_ic_arrow_drop_down=0x7f070411;
  
  public static final int mtrl_ic_arrow_drop_up=0x7f070412;
  
  public static final int mtrl_ic_cancel=0x7f070413;
  
  public static final int mtrl_ic_error=0x7f070414;
  
  public static final int mtrl_popupmenu_background=0x7f070415;
  
  public static final int mtrl_popupmenu_background_dark=0x7f070416;
  
  public static final int mtrl_tabs_default_indicator=0x7f070417;
  
  public static final int navigation_empty_icon=0x7f07041d;
  
  /**
   * Entry 0x042f, followed by 0x0432 through 0x0437, which run contiguously across the six
   * notification_bg names.
   */
  public static final int notification_action_background=0x7f07042f;
  
  public static final int notification_bg=0x7f070432;
  
  public static final int notification_bg_low=0x7f070433;
  
  public static final int notification_bg_low_normal=0x7f070434;
  
  public static final int notification_bg_low_pressed=0x7f070435;
  
  public static final int notification_bg_normal=0x7f070436;
  
  public static final int notification_bg_normal_pressed=0x7f070437;
  
  /**
   * Entries 0x0440 and then 0x0442 through 0x0445. A single missing entry sits between this
   * constant and the next.
   */
  public static final int notification_icon_background=0x7f070440;
  
  public static final int notification_template_icon_bg=0x7f070442;
  
  public static final int notification_template_icon_low_bg=0x7f070443;
  
  public static final int notification_tile_bg=0x7f070444;
  
  public static final int notify_panel_notification_icon_bg=0x7f070445;
  
  /**
   * Entry 0x04f6. Like every field, it is just an int, and it only gains meaning when passed to a
   * resource API together with a Context or Resources object.
   */
  public static final int test_custom_background=0x7f0704f6;
  
  public static final int tooltip_frame_dark=0x7f0704f9;
  
  public static final int tooltip_frame_light=0x7f0704fa;
  
  /**
   * The six upsdk names take the contiguous entries 0x050d through 0x0512, the highest values in
   * the class.
   */
  public static final int upsdk_btn_emphasis_normal_layer=0x7f07050d;
  
  public static final int upsdk_cancel_bg=0x7f07050e;
  
  public static final int upsdk_cancel_normal=0x7f07050f;
  
  public static final int upsdk_cancel_pressed_bg=0x7f070510;
  
  public static final int upsdk_third_download_bg=0x7f070511;
  
  public static final int upsdk_update_all_button=0x7f070512;
  
  /**
   * Private and empty, so only code inside this class could create an instance, and none does.
   * Callers read the constants statically, for example as com.a.appinfos.R$drawable.bk_app.
   */
  private R$drawable() {}
}
