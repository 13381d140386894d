/*
 * Maps string-resource names to fixed int identifiers, so other code can refer to a string by
 * constant rather than by literal. The class holds only public static final int fields and a
 * private constructor, so it carries no state and needs no call order. Every value shares the
 * upper half 0x7f11 and differs in the lower 16 bits. The fields are listed in ascending ASCII
 * name order, and their values rise in that same order.
 */
package com.google.android.material;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated; callers read its fields statically, so R$string.mtrl_picker_cancel yields
 * 0x7f1102fb.
 */
public final class R$string {
    /**
     * Each field is a compile-time constant, so javac copies its value into any class that reads
     * it; changing a number here has no effect on already compiled callers until they are rebuilt.
     * The abc_ entries take consecutive low values 0x0000 through 0x001a, 27 identifiers in all.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * Values are not contiguous: the previous field ends at 0x7f11001a and this one is 0x7f110208,
     * a gap of 0x1ee, so no identifier may be derived from another by adding an offset.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f110208;
    public static final int bottom_sheet_behavior = 0x7f11022c;
    public static final int character_counter_content_description = 0x7f110230;
    public static final int character_counter_overflowed_content_description = 0x7f110231;
    public static final int character_counter_pattern = 0x7f110232;
    public static final int chip_text = 0x7f110236;
    public static final int clear_text_end_icon_content_description = 0x7f110237;
    public static final int error_icon_content_description = 0x7f1102a0;
    public static final int exposed_dropdown_menu_content_description = 0x7f1102a2;
    public static final int fab_transformation_scrim_behavior = 0x7f1102a3;
    public static final int fab_transformation_sheet_behavior = 0x7f1102a4;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1102c0;
    public static final int icon_content_description = 0x7f1102d8;
    public static final int item_view_role_description = 0x7f1102de;
    /**
     * Sorting is by name, not by meaning, so range_end (0x7f1102f1) sits one below range_start
     * (0x7f1102f2); code that pairs them must use the names, not their numeric order.
     */
    public static final int material_slider_range_end = 0x7f1102f1;
    public static final int material_slider_range_start = 0x7f1102f2;
    public static final int mtrl_badge_numberless_content_description = 0x7f1102f4;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1102f5;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1102f6;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1102f7;
    /**
     * The mtrl_picker_ group runs without gaps from 0x7f1102f8 to 0x7f110316, which is 0x316 minus
     * 0x2f8 plus one, or 31 consecutive identifiers.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f1102f8;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1102f9;
    public static final int mtrl_picker_announce_current_selection = 0x7f1102fa;
    public static final int mtrl_picker_cancel = 0x7f1102fb;
    public static final int mtrl_picker_confirm = 0x7f1102fc;
    public static final int mtrl_picker_date_header_selected = 0x7f1102fd;
    public static final int mtrl_picker_date_header_title = 0x7f1102fe;
    public static final int mtrl_picker_date_header_unselected = 0x7f1102ff;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110300;
    public static final int mtrl_picker_invalid_format = 0x7f110301;
    public static final int mtrl_picker_invalid_format_example = 0x7f110302;
    public static final int mtrl_picker_invalid_format_use = 0x7f110303;
    public static final int mtrl_picker_invalid_range = 0x7f110304;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f110305;
    public static final int mtrl_picker_out_of_range = 0x7f110306;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f110307;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110308;
    public static final int mtrl_picker_range_header_selected = 0x7f110309;
    public static final int mtrl_picker_range_header_title = 0x7f11030a;
    public static final int mtrl_picker_range_header_unselected = 0x7f11030b;
    public static final int mtrl_picker_save = 0x7f11030c;
    public static final int mtrl_picker_text_input_date_hint = 0x7f11030d;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11030e;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11030f;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110310;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110311;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110312;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110313;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110314;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110315;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f110316;
    /**
     * The four path_password_ fields follow this one directly, 0x7f11032c through 0x7f110330. Like
     * all fields here they hold only identifiers, and the text each one names has to be looked up
     * through Android's Resources at run time.
     */
    public static final int password_toggle_content_description = 0x7f11032c;
    public static final int path_password_eye = 0x7f11032d;
    public static final int path_password_eye_mask_strike_through = 0x7f11032e;
    public static final int path_password_eye_mask_visible = 0x7f11032f;
    public static final int path_password_strike_through = 0x7f110330;
    public static final int search_menu_title = 0x7f110387;
    /**
     * This is the last and highest identifier, 0x7f1103aa; a new constant must keep the
     * name-and-value ordering that every earlier field follows.
     */
    public static final int status_bar_notification_info_overflow = 0x7f1103aa;

    /**
     * Private and empty, this constructor only stops instantiation from outside; nothing inside
     * the class calls it, so no instance is ever created.
     */
    private R$string() {
    }
}
