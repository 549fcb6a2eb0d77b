/*
 * Holds a flat table of named int ids for string resources, each a public static field that
 * callers read directly; nothing here looks strings up or keeps state. All ids share the 0x7f12
 * high prefix and rise strictly with the alphabetical order of the field names, so no two fields
 * share a value. Every field but one is a compile-time constant that the Java compiler copies into
 * each class referring to it, so changing an id here only reaches those callers once they are
 * recompiled.
 */
package app.strings;

/**
 * String resource ids.
 */
public final class StringResources {
    /**
     * Values are not contiguous: gaps such as 0x7f12001e to 0x7f120025 separate groups, so adding
     * an offset to one id need not land on another field, and a new entry slotted in
     * alphabetically needs a value between its neighbours to keep the ascending order.
     */
    public static final int abc_action_bar_home_description = 0x7f120004;
    public static final int abc_action_bar_up_description = 0x7f120005;
    public static final int abc_action_menu_overflow_description = 0x7f120006;
    public static final int abc_action_mode_done = 0x7f120007;
    public static final int abc_activity_chooser_view_see_all = 0x7f120008;
    public static final int abc_activitychooserview_choose_application = 0x7f120009;
    public static final int abc_capital_off = 0x7f12000a;
    public static final int abc_capital_on = 0x7f12000b;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000d;
    public static final int abc_menu_delete_shortcut_label = 0x7f12000e;
    public static final int abc_menu_enter_shortcut_label = 0x7f12000f;
    public static final int abc_menu_function_shortcut_label = 0x7f120010;
    public static final int abc_menu_meta_shortcut_label = 0x7f120011;
    public static final int abc_menu_shift_shortcut_label = 0x7f120012;
    public static final int abc_menu_space_shortcut_label = 0x7f120013;
    public static final int abc_menu_sym_shortcut_label = 0x7f120014;
    public static final int abc_prepend_shortcut_label = 0x7f120015;
    public static final int abc_search_hint = 0x7f120016;
    public static final int abc_searchview_description_clear = 0x7f120017;
    public static final int abc_searchview_description_query = 0x7f120018;
    public static final int abc_searchview_description_search = 0x7f120019;
    public static final int abc_searchview_description_submit = 0x7f12001a;
    public static final int abc_searchview_description_voice = 0x7f12001b;
    public static final int abc_shareactionprovider_share_with = 0x7f12001c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001d;
    public static final int abc_toolbar_collapse_description = 0x7f12001e;
    public static final int app_name = 0x7f120025;
    public static final int appbar_scrolling_view_behavior = 0x7f120026;
    public static final int bottom_sheet_behavior = 0x7f120030;
    public static final int bottomsheet_action_expand_halfway = 0x7f120031;
    public static final int cancel_reason_header = 0x7f120038;
    public static final int character_counter_content_description = 0x7f120059;
    public static final int character_counter_overflowed_content_description = 0x7f12005a;
    public static final int character_counter_pattern = 0x7f12005b;
    public static final int chip_text = 0x7f12005d;
    public static final int clear_text_end_icon_content_description = 0x7f12005f;
    /**
     * The common_ block runs without gaps from 0x7f12007a to 0x7f12008b, eighteen ids in which
     * each field is its predecessor plus one; that only holds inside the block, since the next
     * field jumps to 0x7f1200aa.
     */
    public static final int common_google_play_services_enable_button = 0x7f12007a;
    public static final int common_google_play_services_enable_text = 0x7f12007b;
    public static final int common_google_play_services_enable_title = 0x7f12007c;
    public static final int common_google_play_services_install_button = 0x7f12007d;
    public static final int common_google_play_services_install_text = 0x7f12007e;
    public static final int common_google_play_services_install_title = 0x7f12007f;
    public static final int common_google_play_services_notification_channel_name = 0x7f120080;
    public static final int common_google_play_services_notification_ticker = 0x7f120081;
    public static final int common_google_play_services_unknown_issue = 0x7f120082;
    public static final int common_google_play_services_unsupported_text = 0x7f120083;
    public static final int common_google_play_services_update_button = 0x7f120084;
    public static final int common_google_play_services_update_text = 0x7f120085;
    public static final int common_google_play_services_update_title = 0x7f120086;
    public static final int common_google_play_services_updating_text = 0x7f120087;
    public static final int common_google_play_services_wear_update_text = 0x7f120088;
    public static final int common_open_on_phone = 0x7f120089;
    public static final int common_signin_button_text = 0x7f12008a;
    public static final int common_signin_button_text_long = 0x7f12008b;
    public static final int error_icon_content_description = 0x7f1200aa;
    public static final int exposed_dropdown_menu_content_description = 0x7f1200e0;
    public static final int fab_transformation_scrim_behavior = 0x7f1200e2;
    public static final int fab_transformation_sheet_behavior = 0x7f1200e3;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f12010d;
    public static final int icon_content_description = 0x7f120118;
    public static final int item_view_role_description = 0x7f120120;
    /**
     * The material_ fields form two runs, 0x7f120152 to 0x7f120157 and 0x7f12015d onward, and the
     * order follows the names rather than their meaning, which is why material_slider_range_end
     * (0x7f12015d) comes before material_slider_range_start (0x7f12015e).
     */
    public static final int material_clock_display_divider = 0x7f120152;
    public static final int material_clock_toggle_content_description = 0x7f120153;
    public static final int material_hour_selection = 0x7f120154;
    public static final int material_hour_suffix = 0x7f120155;
    public static final int material_minute_selection = 0x7f120156;
    public static final int material_minute_suffix = 0x7f120157;
    public static final int material_slider_range_end = 0x7f12015d;
    public static final int material_slider_range_start = 0x7f12015e;
    public static final int material_timepicker_am = 0x7f12015f;
    public static final int material_timepicker_clock_mode_description = 0x7f120160;
    public static final int material_timepicker_hour = 0x7f120161;
    public static final int material_timepicker_minute = 0x7f120162;
    public static final int material_timepicker_pm = 0x7f120163;
    public static final int material_timepicker_select_time = 0x7f120164;
    public static final int material_timepicker_text_input_mode_description = 0x7f120165;
    public static final int menu_search = 0x7f120166;
    /**
     * The mtrl_ block covers 0x7f12016d to 0x7f12018f without gaps, thirty-five ids, one per field
     * down to mtrl_picker_toggle_to_year_selection.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f12016d;
    public static final int mtrl_chip_close_icon_content_description = 0x7f12016e;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f12016f;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120170;
    public static final int mtrl_picker_a11y_next_month = 0x7f120171;
    public static final int mtrl_picker_a11y_prev_month = 0x7f120172;
    public static final int mtrl_picker_announce_current_selection = 0x7f120173;
    public static final int mtrl_picker_cancel = 0x7f120174;
    public static final int mtrl_picker_confirm = 0x7f120175;
    public static final int mtrl_picker_date_header_selected = 0x7f120176;
    public static final int mtrl_picker_date_header_title = 0x7f120177;
    public static final int mtrl_picker_date_header_unselected = 0x7f120178;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f120179;
    public static final int mtrl_picker_invalid_format = 0x7f12017a;
    public static final int mtrl_picker_invalid_format_example = 0x7f12017b;
    public static final int mtrl_picker_invalid_format_use = 0x7f12017c;
    public static final int mtrl_picker_invalid_range = 0x7f12017d;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f12017e;
    public static final int mtrl_picker_out_of_range = 0x7f12017f;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120180;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f120181;
    public static final int mtrl_picker_range_header_selected = 0x7f120182;
    public static final int mtrl_picker_range_header_title = 0x7f120183;
    public static final int mtrl_picker_range_header_unselected = 0x7f120184;
    public static final int mtrl_picker_save = 0x7f120185;
    public static final int mtrl_picker_text_input_date_hint = 0x7f120186;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120187;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120188;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f120189;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f12018a;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f12018b;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f12018c;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f12018d;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f12018e;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f12018f;
    /**
     * These five password fields run 0x7f1201af to 0x7f1201b3 in sequence, followed by a gap
     * before pwe_at.
     */
    public static final int password_toggle_content_description = 0x7f1201af;
    public static final int path_password_eye = 0x7f1201b0;
    public static final int path_password_eye_mask_strike_through = 0x7f1201b1;
    public static final int path_password_eye_mask_visible = 0x7f1201b2;
    public static final int path_password_strike_through = 0x7f1201b3;
    public static final int pwe_at = 0x7f1201be;
    /**
     * Declared as a blank final with no initializer, so the compiler requires the static block
     * below to assign it exactly once; since its value is not a constant expression, it cannot
     * serve as a switch case label or an annotation value, and other classes read it from this
     * class at run time instead of inlining it.
     */
    public static final int rupees;
    public static final int search_menu_title = 0x7f1201d3;
    /**
     * Last and highest id, 0x7f1201e2; a name sorting after this one would go below it with a
     * larger value.
     */
    public static final int status_bar_notification_info_overflow = 0x7f1201e2;

    static {
        // This block runs during class initialization, which the first read of a non-constant
        // field such as rupees triggers, while reads of the inlined constants do not; 0x7f1201cd
        // lies between pwe_at (0x7f1201be) and search_menu_title (0x7f1201d3), keeping the
        // ascending order.
        rupees = 0x7f1201cd;
    }

    /**
     * With the class final and this constructor private, the table can be neither instantiated nor
     * subclassed and is used only through its static fields.
     */
    private StringResources() {}
}
