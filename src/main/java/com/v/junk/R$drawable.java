/*
 * Maps drawable resource names to int identifiers held as public static final fields in one class
 * that cannot be instantiated or extended, so other code refers to an image by field name rather
 * than by number. Every field except icon_cache_file is initialized with a literal, which makes it
 * a compile-time constant that javac copies into each calling class; icon_cache_file is set once
 * in the static block and is read from this class whenever it is used. All values share the prefix
 * 0x7F07 and rise strictly in declaration order, icon_cache_file included, with gaps between runs,
 * so no two fields hold the same number.
 */
package com.v.junk;

/**
 * Being final with only a private constructor, the class serves purely as a namespace of static
 * constants; nothing can create or subclass it.
 */
public final class R$drawable {
    /**
     * Changing any literal here has no effect on callers that are already compiled, which keep the
     * inlined old value until they are rebuilt; only icon_cache_file is read fresh. This field
     * opens a run of 86 consecutive values, from 0x7F070006 up to abc_vector_test at 0x7F07005B,
     * since 0x5B minus 0x06 is 85.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;

    public static final int abc_action_bar_item_background_material = 0x7F070007;

    public static final int abc_btn_borderless_material = 0x7F070008;

    public static final int abc_btn_check_material = 0x7F070009;

    public static final int abc_btn_check_material_anim = 0x7F07000A;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;

    public static final int abc_btn_colored_material = 0x7F07000D;

    public static final int abc_btn_default_mtrl_shape = 0x7F07000E;

    public static final int abc_btn_radio_material = 0x7F07000F;

    public static final int abc_btn_radio_material_anim = 0x7F070010;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;

    public static final int abc_cab_background_internal_bg = 0x7F070015;

    public static final int abc_cab_background_top_material = 0x7F070016;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;

    public static final int abc_control_background_material = 0x7F070018;

    public static final int abc_dialog_material_background = 0x7F070019;

    public static final int abc_edit_text_material = 0x7F07001A;

    public static final int abc_ic_ab_back_material = 0x7F07001B;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;

    public static final int abc_ic_clear_material = 0x7F07001D;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;

    public static final int abc_ic_go_search_api_material = 0x7F07001F;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;

    public static final int abc_ic_menu_overflow_material = 0x7F070022;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;

    public static final int abc_ic_search_api_material = 0x7F070026;

    public static final int abc_ic_star_black_16dp = 0x7F070027;

    public static final int abc_ic_star_black_36dp = 0x7F070028;

    public static final int abc_ic_star_black_48dp = 0x7F070029;

    public static final int abc_ic_star_half_black_16dp = 0x7F07002A;

    public static final int abc_ic_star_half_black_36dp = 0x7F07002B;

    public static final int abc_ic_star_half_black_48dp = 0x7F07002C;

    public static final int abc_ic_voice_search_api_material = 0x7F07002D;

    public static final int abc_item_background_holo_dark = 0x7F07002E;

    public static final int abc_item_background_holo_light = 0x7F07002F;

    /**
     * Within the first run a field's value is 0x7F070006 plus its zero-based position: this is the
     * 43rd field, so 0x06 plus 42 gives 0x30.
     */
    public static final int abc_list_divider_material = 0x7F070030;

    public static final int abc_list_divider_mtrl_alpha = 0x7F070031;

    public static final int abc_list_focused_holo = 0x7F070032;

    public static final int abc_list_longpressed_holo = 0x7F070033;

    public static final int abc_list_pressed_holo_dark = 0x7F070034;

    public static final int abc_list_pressed_holo_light = 0x7F070035;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070036;

    public static final int abc_list_selector_background_transition_holo_light = 0x7F070037;

    public static final int abc_list_selector_disabled_holo_dark = 0x7F070038;

    public static final int abc_list_selector_disabled_holo_light = 0x7F070039;

    public static final int abc_list_selector_holo_dark = 0x7F07003A;

    public static final int abc_list_selector_holo_light = 0x7F07003B;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F07003C;

    public static final int abc_popup_background_mtrl_mult = 0x7F07003D;

    public static final int abc_ratingbar_indicator_material = 0x7F07003E;

    public static final int abc_ratingbar_material = 0x7F07003F;

    public static final int abc_ratingbar_small_material = 0x7F070040;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F070041;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070042;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070043;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070044;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7F070045;

    public static final int abc_seekbar_thumb_material = 0x7F070046;

    public static final int abc_seekbar_tick_mark_material = 0x7F070047;

    public static final int abc_seekbar_track_material = 0x7F070048;

    public static final int abc_spinner_mtrl_am_alpha = 0x7F070049;

    public static final int abc_spinner_textfield_background_material = 0x7F07004A;

    public static final int abc_switch_thumb_material = 0x7F07004B;

    public static final int abc_switch_track_mtrl_alpha = 0x7F07004C;

    public static final int abc_tab_indicator_material = 0x7F07004D;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004E;

    public static final int abc_text_cursor_material = 0x7F07004F;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7F070050;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7F070051;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F070052;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7F070053;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7F070054;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7F070055;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7F070056;

    public static final int abc_textfield_default_mtrl_alpha = 0x7F070057;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070058;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070059;

    public static final int abc_textfield_search_material = 0x7F07005A;

    public static final int abc_vector_test = 0x7F07005B;

    /**
     * Values are not dense: after abc_vector_test at 0x7F07005B the next value is 0x7F070063, a
     * step of eight, so no identifier may be computed from a neighbour by adding one.
     */
    public static final int avd_hide_password = 0x7F070063;

    public static final int avd_show_password = 0x7F070064;

    public static final int bk_app = 0x7F070071;

    /**
     * The eight btn_ fields again run without gaps, from 0x7F070076 through 0x7F07007D.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F070076;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070077;

    public static final int btn_checkbox_unchecked_mtrl = 0x7F070078;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070079;

    public static final int btn_radio_off_mtrl = 0x7F07007A;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F07007B;

    public static final int btn_radio_on_mtrl = 0x7F07007C;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07007D;

    /**
     * Another unbroken run of six, 0x7F070093 to 0x7F070098, follows a jump of 0x16 from
     * btn_radio_on_to_off_mtrl_animation at 0x7F07007D.
     */
    public static final int design_bottom_navigation_item_background = 0x7F070093;

    public static final int design_fab_background = 0x7F070094;

    public static final int design_ic_visibility = 0x7F070095;

    public static final int design_ic_visibility_off = 0x7F070096;

    public static final int design_password_eye = 0x7F070097;

    public static final int design_snackbar_background = 0x7F070098;

    /**
     * From here the steps vary: 0xD9 and 0xDA, then 0xDD, then 0xE0 and 0xE1, then 0xE5 through
     * 0xEA, so the sorted order holds while neighbours can differ by more than one.
     */
    public static final int ic_calendar_black_24dp = 0x7F0700D9;

    public static final int ic_clear_black_24dp = 0x7F0700DA;

    public static final int ic_edit_black_24dp = 0x7F0700DD;

    public static final int ic_keyboard_arrow_left_black_24dp = 0x7F0700E0;

    public static final int ic_keyboard_arrow_right_black_24dp = 0x7F0700E1;

    public static final int ic_menu_arrow_down_black_24dp = 0x7F0700E5;

    public static final int ic_menu_arrow_up_black_24dp = 0x7F0700E6;

    public static final int ic_mtrl_checked_circle = 0x7F0700E7;

    public static final int ic_mtrl_chip_checked_black = 0x7F0700E8;

    public static final int ic_mtrl_chip_checked_circle = 0x7F0700E9;

    public static final int ic_mtrl_chip_close_circle = 0x7F0700EA;

    // Assigned in the static initializer, so callers read it at run time instead of inlining it
    public static final int icon_cache_file;

    /**
     * The nine mtrl_ fields form one run from 0x7F07040F to 0x7F070417, since 0x40F plus 8 is
     * 0x417.
     */
    public static final int mtrl_dialog_background = 0x7F07040F;

    public static final int mtrl_dropdown_arrow = 0x7F070410;

    public static final int mtrl_ic_arrow_drop_down = 0x7F070411;

    public static final int mtrl_ic_arrow_drop_up = 0x7F070412;

    public static final int mtrl_ic_cancel = 0x7F070413;

    public static final int mtrl_ic_error = 0x7F070414;

    public static final int mtrl_popupmenu_background = 0x7F070415;

    public static final int mtrl_popupmenu_background_dark = 0x7F070416;

    public static final int mtrl_tabs_default_indicator = 0x7F070417;

    public static final int navigation_empty_icon = 0x7F07041D;

    /**
     * The notification values come in pieces: 0x42F alone, then 0x432 through 0x437, then 0x440,
     * then 0x442 through 0x445, the last of which belongs to notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 0x7F07042F;

    public static final int notification_bg = 0x7F070432;

    public static final int notification_bg_low = 0x7F070433;

    public static final int notification_bg_low_normal = 0x7F070434;

    public static final int notification_bg_low_pressed = 0x7F070435;

    public static final int notification_bg_normal = 0x7F070436;

    public static final int notification_bg_normal_pressed = 0x7F070437;

    public static final int notification_icon_background = 0x7F070440;

    public static final int notification_template_icon_bg = 0x7F070442;

    public static final int notification_template_icon_low_bg = 0x7F070443;

    public static final int notification_tile_bg = 0x7F070444;

    public static final int notify_panel_notification_icon_bg = 0x7F070445;

    /**
     * This field and the two tooltip_ fields stand apart from their neighbours: 0x4F6, then 0x4F9
     * and 0x4FA.
     */
    public static final int test_custom_background = 0x7F0704F6;

    public static final int tooltip_frame_dark = 0x7F0704F9;

    public static final int tooltip_frame_light = 0x7F0704FA;

    /**
     * The closing six fields run unbroken from 0x7F07050D to 0x7F070512, which is the largest
     * value in the class.
     */
    public static final int upsdk_btn_emphasis_normal_layer = 0x7F07050D;

    public static final int upsdk_cancel_bg = 0x7F07050E;

    public static final int upsdk_cancel_normal = 0x7F07050F;

    public static final int upsdk_cancel_pressed_bg = 0x7F070510;

    public static final int upsdk_third_download_bg = 0x7F070511;

    public static final int upsdk_update_all_button = 0x7F070512;

    static {
        // Runs once, when the class is first initialized, for instance on the first read of
        // icon_cache_file; reading any of the literal constants does not trigger it, because their
        // values already sit in the caller.
        icon_cache_file = 0x7F070108;
    }

    /**
     * Declaring this constructor keeps javac from adding a public default one, so the class cannot
     * be instantiated from outside.
     */
    private R$drawable() {}
}
