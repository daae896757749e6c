/*
 * Holds the integer identifiers of drawable resources as public static final int constants, so
 * Java code can name a drawable when it calls an Android API that expects a drawable resource id.
 * Each of the 286 fields carries the androidx @DrawableRes annotation, so lint flags an int from
 * an unrelated source that is passed where a drawable id is expected. There is no state beyond
 * these constants and no required call order. The class is final and has a private constructor, so
 * it is only read through static field access. Values rise strictly in declaration order, in runs
 * of consecutive numbers separated by gaps.
 */
package com.velvovik.adapters.mintegral;

import androidx.annotation.DrawableRes;

/**
 * The dollar sign is an ordinary identifier character in Java, so R$drawable is a legal top-level
 * class name, and source code must refer to it exactly as written, for example
 * R$drawable.cas_file.
 */
public final class R$drawable {

    /**
     * The first run is the 86 fields whose names start with abc_. They take the consecutive values
     * 2131230732 through 2131230817 with no gaps, so within the run a field's value is 2131230732
     * plus its zero-based position; abc_btn_check_material, fourth in the run, is 2131230732 + 3 =
     * 2131230735. Like every field here it is a compile-time constant, so the Java compiler copies
     * the number into each class that reads it, and editing a value here changes nothing in
     * already compiled callers until they are rebuilt.
     */
    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230732;
    @DrawableRes
    public static final int abc_action_bar_item_background_material = 2131230733;
    @DrawableRes
    public static final int abc_btn_borderless_material = 2131230734;
    @DrawableRes
    public static final int abc_btn_check_material = 2131230735;
    @DrawableRes
    public static final int abc_btn_check_material_anim = 2131230736;
    /**
     * Fields whose names differ only in a trailing number, such as the _000 and _015 pair here,
     * are unrelated ints to the compiler. Their values are simply adjacent, 2131230737 and
     * 2131230738, and nothing in this class ties one to the other.
     */
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230737;
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230738;
    @DrawableRes
    public static final int abc_btn_colored_material = 2131230739;
    @DrawableRes
    public static final int abc_btn_default_mtrl_shape = 2131230740;
    @DrawableRes
    public static final int abc_btn_radio_material = 2131230741;
    @DrawableRes
    public static final int abc_btn_radio_material_anim = 2131230742;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230743;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230744;
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230745;
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230746;
    @DrawableRes
    public static final int abc_cab_background_internal_bg = 2131230747;
    @DrawableRes
    public static final int abc_cab_background_top_material = 2131230748;
    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 2131230749;
    @DrawableRes
    public static final int abc_control_background_material = 2131230750;
    @DrawableRes
    public static final int abc_dialog_material_background = 2131230751;
    @DrawableRes
    public static final int abc_edit_text_material = 2131230752;
    @DrawableRes
    public static final int abc_ic_ab_back_material = 2131230753;
    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230754;
    @DrawableRes
    public static final int abc_ic_clear_material = 2131230755;
    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230756;
    @DrawableRes
    public static final int abc_ic_go_search_api_material = 2131230757;
    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230758;
    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230759;
    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 2131230760;
    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230761;
    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230762;
    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230763;
    @DrawableRes
    public static final int abc_ic_search_api_material = 2131230764;
    /**
     * The size in these names is not encoded in the value: abc_ic_star_black_16dp, _36dp and _48dp
     * are 2131230765, 2131230766 and 2131230767, one apart in declaration order.
     */
    @DrawableRes
    public static final int abc_ic_star_black_16dp = 2131230765;
    @DrawableRes
    public static final int abc_ic_star_black_36dp = 2131230766;
    @DrawableRes
    public static final int abc_ic_star_black_48dp = 2131230767;
    @DrawableRes
    public static final int abc_ic_star_half_black_16dp = 2131230768;
    @DrawableRes
    public static final int abc_ic_star_half_black_36dp = 2131230769;
    @DrawableRes
    public static final int abc_ic_star_half_black_48dp = 2131230770;
    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 2131230771;
    @DrawableRes
    public static final int abc_item_background_holo_dark = 2131230772;
    @DrawableRes
    public static final int abc_item_background_holo_light = 2131230773;
    @DrawableRes
    public static final int abc_list_divider_material = 2131230774;
    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 2131230775;
    @DrawableRes
    public static final int abc_list_focused_holo = 2131230776;
    @DrawableRes
    public static final int abc_list_longpressed_holo = 2131230777;
    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 2131230778;
    @DrawableRes
    public static final int abc_list_pressed_holo_light = 2131230779;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 2131230781;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 2131230782;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 2131230783;
    @DrawableRes
    public static final int abc_list_selector_holo_dark = 2131230784;
    @DrawableRes
    public static final int abc_list_selector_holo_light = 2131230785;
    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;
    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 2131230787;
    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 2131230788;
    @DrawableRes
    public static final int abc_ratingbar_material = 2131230789;
    @DrawableRes
    public static final int abc_ratingbar_small_material = 2131230790;
    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
    /**
     * A value here is only an identifier, and holding the int loads nothing. Code must resolve it
     * through an Android API that accepts a drawable id, such as the getDrawable methods of
     * Context or Resources, and a number absent from the app's resources fails there with
     * Resources.NotFoundException.
     */
    @DrawableRes
    public static final int abc_seekbar_thumb_material = 2131230796;
    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 2131230797;
    @DrawableRes
    public static final int abc_seekbar_track_material = 2131230798;
    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 2131230799;
    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 2131230800;
    @DrawableRes
    public static final int abc_switch_thumb_material = 2131230801;
    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 2131230802;
    @DrawableRes
    public static final int abc_tab_indicator_material = 2131230803;
    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 2131230804;
    @DrawableRes
    public static final int abc_text_cursor_material = 2131230805;
    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230806;
    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_light = 2131230807;
    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230808;
    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230809;
    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;
    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_light = 2131230811;
    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 2131230812;
    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 2131230813;
    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;
    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;
    @DrawableRes
    public static final int abc_textfield_search_material = 2131230816;
    /**
     * abc_vector_test closes the abc_ run at 2131230817, and the next field jumps to 2131230959,
     * 142 higher. The add-the-position rule above therefore holds only inside a run, and code must
     * not step from one run into the next by adding one.
     */
    @DrawableRes
    public static final int abc_vector_test = 2131230817;
    /**
     * The eight btn_ fields take 2131230959 through 2131230966 without a gap. Fields whose names
     * end in _animation and the fields beside them are independent constants, linked only by name
     * and by nothing this class enforces.
     */
    @DrawableRes
    public static final int btn_checkbox_checked_mtrl = 2131230959;
    @DrawableRes
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230960;
    @DrawableRes
    public static final int btn_checkbox_unchecked_mtrl = 2131230961;
    @DrawableRes
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230962;
    @DrawableRes
    public static final int btn_radio_off_mtrl = 2131230963;
    @DrawableRes
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230964;
    @DrawableRes
    public static final int btn_radio_on_mtrl = 2131230965;
    @DrawableRes
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230966;
    /**
     * The cas_ run starts at 2131230968, leaving 2131230967 unused after
     * btn_radio_on_to_off_mtrl_animation at 2131230966. It then covers 22 fields up to
     * cas_rounded_text_view_border at 2131230989 with no further holes.
     */
    @DrawableRes
    public static final int cas_bg_panel = 2131230968;
    @DrawableRes
    public static final int cas_file = 2131230969;
    @DrawableRes
    public static final int cas_heart = 2131230970;
    @DrawableRes
    public static final int cas_ip_bg_blue_gradient = 2131230971;
    @DrawableRes
    public static final int cas_ip_bg_card = 2131230972;
    @DrawableRes
    public static final int cas_ip_bg_green_gradient = 2131230973;
    @DrawableRes
    public static final int cas_ip_cat = 2131230974;
    @DrawableRes
    public static final int cas_ip_config = 2131230975;
    @DrawableRes
    public static final int cas_ip_config_pause = 2131230976;
    @DrawableRes
    public static final int cas_ip_ic_arrow_back = 2131230977;
    @DrawableRes
    public static final int cas_ip_ic_arrow_right = 2131230978;
    @DrawableRes
    public static final int cas_ip_ic_circle_close = 2131230979;
    @DrawableRes
    public static final int cas_ip_ic_circle_green_check = 2131230980;
    @DrawableRes
    public static final int cas_ip_ic_circle_orange_alert = 2131230981;
    @DrawableRes
    public static final int cas_ip_ic_circle_red_error = 2131230982;
    @DrawableRes
    public static final int cas_ip_ic_click = 2131230983;
    @DrawableRes
    public static final int cas_logo_short = 2131230984;
    @DrawableRes
    public static final int cas_megaphone = 2131230985;
    @DrawableRes
    public static final int cas_protection_data = 2131230986;
    @DrawableRes
    public static final int cas_rounded_button = 2131230987;
    @DrawableRes
    public static final int cas_rounded_button_black = 2131230988;
    @DrawableRes
    public static final int cas_rounded_text_view_border = 2131230989;
    /**
     * common_ starts at 2131230992 after two unused numbers, 2131230990 and 2131230991, and its 19
     * fields run consecutively to 2131231010. Because every value in the class is distinct, any
     * two of these constants can serve as case labels in one Java switch; two fields sharing a
     * value would make such a switch fail to compile with a duplicate case label.
     */
    @DrawableRes
    public static final int common_full_open_on_phone = 2131230992;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark = 2131230993;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_focused = 2131230994;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal = 2131230995;
    @DrawableRes
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230996;
    @DrawableRes
    public static final int common_google_signin_btn_icon_disabled = 2131230997;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light = 2131230998;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_focused = 2131230999;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal = 2131231000;
    @DrawableRes
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231001;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark = 2131231002;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_focused = 2131231003;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal = 2131231004;
    @DrawableRes
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231005;
    @DrawableRes
    public static final int common_google_signin_btn_text_disabled = 2131231006;
    @DrawableRes
    public static final int common_google_signin_btn_text_light = 2131231007;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_focused = 2131231008;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal = 2131231009;
    @DrawableRes
    public static final int common_google_signin_btn_text_light_normal_background = 2131231010;
    /**
     * The two googleg_ fields sit at 2131231075 and 2131231076, which starts 65 above the last
     * common_ value of 2131231010.
     */
    @DrawableRes
    public static final int googleg_disabled_color_18 = 2131231075;
    @DrawableRes
    public static final int googleg_standard_color_18 = 2131231076;
    /**
     * mbridge_ is the largest run, with 135 fields from 2131231099 to 2131231233. That count
     * equals 2131231233 - 2131231099 + 1, so no number inside the range is skipped. The run begins
     * 23 above googleg_standard_color_18 at 2131231076.
     */
    @DrawableRes
    public static final int mbridge_banner_close = 2131231099;
    @DrawableRes
    public static final int mbridge_bottom_media_control = 2131231100;
    @DrawableRes
    public static final int mbridge_cm_alertview_bg = 2131231101;
    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg = 2131231102;
    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231103;
    @DrawableRes
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231104;
    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg = 2131231105;
    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231106;
    @DrawableRes
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231107;
    @DrawableRes
    public static final int mbridge_cm_backward = 2131231108;
    @DrawableRes
    public static final int mbridge_cm_backward_disabled = 2131231109;
    @DrawableRes
    public static final int mbridge_cm_backward_nor = 2131231110;
    @DrawableRes
    public static final int mbridge_cm_backward_selected = 2131231111;
    @DrawableRes
    public static final int mbridge_cm_btn_shake = 2131231112;
    @DrawableRes
    public static final int mbridge_cm_circle_50black = 2131231113;
    @DrawableRes
    public static final int mbridge_cm_end_animation = 2131231114;
    @DrawableRes
    public static final int mbridge_cm_exits = 2131231115;
    @DrawableRes
    public static final int mbridge_cm_exits_nor = 2131231116;
    @DrawableRes
    public static final int mbridge_cm_exits_selected = 2131231117;
    @DrawableRes
    public static final int mbridge_cm_feedback_btn_bg = 2131231118;
    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231119;
    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231120;
    @DrawableRes
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231121;
    @DrawableRes
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231122;
    @DrawableRes
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231123;
    @DrawableRes
    public static final int mbridge_cm_forward = 2131231124;
    @DrawableRes
    public static final int mbridge_cm_forward_disabled = 2131231125;
    @DrawableRes
    public static final int mbridge_cm_forward_nor = 2131231126;
    @DrawableRes
    public static final int mbridge_cm_forward_selected = 2131231127;
    @DrawableRes
    public static final int mbridge_cm_head = 2131231128;
    @DrawableRes
    public static final int mbridge_cm_highlight = 2131231129;
    @DrawableRes
    public static final int mbridge_cm_progress = 2131231130;
    @DrawableRes
    public static final int mbridge_cm_progress_drawable = 2131231131;
    @DrawableRes
    public static final int mbridge_cm_progress_icon = 2131231132;
    @DrawableRes
    public static final int mbridge_cm_refresh = 2131231133;
    @DrawableRes
    public static final int mbridge_cm_refresh_nor = 2131231134;
    @DrawableRes
    public static final int mbridge_cm_refresh_selected = 2131231135;
    @DrawableRes
    public static final int mbridge_cm_tail = 2131231136;
    @DrawableRes
    public static final int mbridge_demo_star_nor = 2131231137;
    @DrawableRes
    public static final int mbridge_demo_star_sel = 2131231138;
    @DrawableRes
    public static final int mbridge_download_message_dialog_star_sel = 2131231139;
    @DrawableRes
    public static final int mbridge_download_message_dilaog_star_nor = 2131231140;
    @DrawableRes
    public static final int mbridge_finger_media_control = 2131231141;
    @DrawableRes
    public static final int mbridge_icon_click_circle = 2131231142;
    @DrawableRes
    public static final int mbridge_icon_click_hand = 2131231143;
    @DrawableRes
    public static final int mbridge_icon_play_bg = 2131231144;
    @DrawableRes
    public static final int mbridge_interstitial_close = 2131231145;
    @DrawableRes
    public static final int mbridge_interstitial_over = 2131231146;
    @DrawableRes
    public static final int mbridge_native_bg_loading_camera = 2131231147;
    @DrawableRes
    public static final int mbridge_nativex_close = 2131231148;
    @DrawableRes
    public static final int mbridge_nativex_cta_land_nor = 2131231149;
    @DrawableRes
    public static final int mbridge_nativex_cta_land_pre = 2131231150;
    @DrawableRes
    public static final int mbridge_nativex_cta_por_nor = 2131231151;
    @DrawableRes
    public static final int mbridge_nativex_cta_por_pre = 2131231152;
    @DrawableRes
    public static final int mbridge_nativex_full_land_close = 2131231153;
    @DrawableRes
    public static final int mbridge_nativex_full_protial_close = 2131231154;
    @DrawableRes
    public static final int mbridge_nativex_fullview_background = 2131231155;
    @DrawableRes
    public static final int mbridge_nativex_pause = 2131231156;
    @DrawableRes
    public static final int mbridge_nativex_play = 2131231157;
    @DrawableRes
    public static final int mbridge_nativex_play_bg = 2131231158;
    @DrawableRes
    public static final int mbridge_nativex_play_progress = 2131231159;
    /**
     * The numbered series mbridge_nativex_sound1 to sound8 occupies 2131231160 to 2131231167, so
     * for the values written here soundN equals 2131231159 + N; sound5, for example, is 2131231159
     * + 5 = 2131231164. That relation exists only in these literals, so code that computes an id
     * from N returns a wrong id as soon as any value here is edited or a field is inserted.
     */
    @DrawableRes
    public static final int mbridge_nativex_sound1 = 2131231160;
    @DrawableRes
    public static final int mbridge_nativex_sound2 = 2131231161;
    @DrawableRes
    public static final int mbridge_nativex_sound3 = 2131231162;
    @DrawableRes
    public static final int mbridge_nativex_sound4 = 2131231163;
    @DrawableRes
    public static final int mbridge_nativex_sound5 = 2131231164;
    @DrawableRes
    public static final int mbridge_nativex_sound6 = 2131231165;
    @DrawableRes
    public static final int mbridge_nativex_sound7 = 2131231166;
    @DrawableRes
    public static final int mbridge_nativex_sound8 = 2131231167;
    @DrawableRes
    public static final int mbridge_nativex_sound_animation = 2131231168;
    @DrawableRes
    public static final int mbridge_nativex_sound_bg = 2131231169;
    @DrawableRes
    public static final int mbridge_nativex_sound_close = 2131231170;
    @DrawableRes
    public static final int mbridge_nativex_sound_open = 2131231171;
    @DrawableRes
    public static final int mbridge_order_layout_list_bg = 2131231172;
    @DrawableRes
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231173;
    @DrawableRes
    public static final int mbridge_reward_close = 2131231174;
    @DrawableRes
    public static final int mbridge_reward_close_ec = 2131231175;
    @DrawableRes
    public static final int mbridge_reward_end_close_shape_oval = 2131231176;
    @DrawableRes
    public static final int mbridge_reward_end_land_shape = 2131231177;
    @DrawableRes
    public static final int mbridge_reward_end_pager_logo = 2131231178;
    @DrawableRes
    public static final int mbridge_reward_end_shape_oval = 2131231179;
    @DrawableRes
    public static final int mbridge_reward_flag_cn = 2131231180;
    @DrawableRes
    public static final int mbridge_reward_flag_en = 2131231181;
    @DrawableRes
    public static final int mbridge_reward_more_offer_default_bg = 2131231182;
    @DrawableRes
    public static final int mbridge_reward_notice = 2131231183;
    @DrawableRes
    public static final int mbridge_reward_popview_close = 2131231184;
    @DrawableRes
    public static final int mbridge_reward_shape_choice = 2131231185;
    @DrawableRes
    public static final int mbridge_reward_shape_choice_rl = 2131231186;
    @DrawableRes
    public static final int mbridge_reward_shape_end_pager = 2131231187;
    @DrawableRes
    public static final int mbridge_reward_shape_mf_selector = 2131231188;
    @DrawableRes
    public static final int mbridge_reward_shape_mof_like_normal = 2131231189;
    @DrawableRes
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231190;
    @DrawableRes
    public static final int mbridge_reward_shape_order = 2131231191;
    @DrawableRes
    public static final int mbridge_reward_shape_order_history = 2131231192;
    @DrawableRes
    public static final int mbridge_reward_shape_progress = 2131231193;
    @DrawableRes
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231194;
    @DrawableRes
    public static final int mbridge_reward_sound_close = 2131231195;
    @DrawableRes
    public static final int mbridge_reward_sound_open = 2131231196;
    /**
     * The mbridge_reward_two_title_ fields come in _land/_por pairs for seven name stems, each
     * pair on adjacent values such as 2131231197 and 2131231198. The _zh and _zh_trad entries at
     * 2131231211 and 2131231212 have no such pair. Choosing between variants is left entirely to
     * the code that reads these constants.
     */
    @DrawableRes
    public static final int mbridge_reward_two_title_arabia_land = 2131231197;
    @DrawableRes
    public static final int mbridge_reward_two_title_arabia_por = 2131231198;
    @DrawableRes
    public static final int mbridge_reward_two_title_en_land = 2131231199;
    @DrawableRes
    public static final int mbridge_reward_two_title_en_por = 2131231200;
    @DrawableRes
    public static final int mbridge_reward_two_title_france_land = 2131231201;
    @DrawableRes
    public static final int mbridge_reward_two_title_france_por = 2131231202;
    @DrawableRes
    public static final int mbridge_reward_two_title_germany_land = 2131231203;
    @DrawableRes
    public static final int mbridge_reward_two_title_germany_por = 2131231204;
    @DrawableRes
    public static final int mbridge_reward_two_title_japan_land = 2131231205;
    @DrawableRes
    public static final int mbridge_reward_two_title_japan_por = 2131231206;
    @DrawableRes
    public static final int mbridge_reward_two_title_korea_land = 2131231207;
    @DrawableRes
    public static final int mbridge_reward_two_title_korea_por = 2131231208;
    @DrawableRes
    public static final int mbridge_reward_two_title_russian_land = 2131231209;
    @DrawableRes
    public static final int mbridge_reward_two_title_russian_por = 2131231210;
    @DrawableRes
    public static final int mbridge_reward_two_title_zh = 2131231211;
    @DrawableRes
    public static final int mbridge_reward_two_title_zh_trad = 2131231212;
    @DrawableRes
    public static final int mbridge_reward_user = 2131231213;
    @DrawableRes
    public static final int mbridge_reward_vast_end_close = 2131231214;
    @DrawableRes
    public static final int mbridge_reward_vast_end_ok = 2131231215;
    @DrawableRes
    public static final int mbridge_reward_video_icon = 2131231216;
    @DrawableRes
    public static final int mbridge_reward_video_progress_bg = 2131231217;
    @DrawableRes
    public static final int mbridge_reward_video_progressbar_bg = 2131231218;
    @DrawableRes
    public static final int mbridge_reward_video_time_count_num_bg = 2131231219;
    @DrawableRes
    public static final int mbridge_shape_btn = 2131231220;
    @DrawableRes
    public static final int mbridge_shape_line = 2131231221;
    @DrawableRes
    public static final int mbridge_shape_splash_corners_14 = 2131231222;
    @DrawableRes
    public static final int mbridge_slide_hand = 2131231223;
    @DrawableRes
    public static final int mbridge_slide_rightarrow = 2131231224;
    @DrawableRes
    public static final int mbridge_splash_adchoice = 2131231225;
    @DrawableRes
    public static final int mbridge_splash_button_bg_gray = 2131231226;
    @DrawableRes
    public static final int mbridge_splash_button_bg_gray_55 = 2131231227;
    @DrawableRes
    public static final int mbridge_splash_button_bg_green = 2131231228;
    @DrawableRes
    public static final int mbridge_splash_close_bg = 2131231229;
    @DrawableRes
    public static final int mbridge_splash_notice = 2131231230;
    @DrawableRes
    public static final int mbridge_video_common_full_star = 2131231231;
    @DrawableRes
    public static final int mbridge_video_common_full_while_star = 2131231232;
    /**
     * mbridge_video_common_half_star ends the mbridge_ run at 2131231233; the next value,
     * 2131231320, is 87 higher.
     */
    @DrawableRes
    public static final int mbridge_video_common_half_star = 2131231233;
    /**
     * The 12 fields starting with notification_ or notify_ run from 2131231320 to 2131231331
     * without gaps. notify_panel_notification_icon_bg continues the same sequence directly after
     * notification_tile_bg.
     */
    @DrawableRes
    public static final int notification_action_background = 2131231320;
    @DrawableRes
    public static final int notification_bg = 2131231321;
    @DrawableRes
    public static final int notification_bg_low = 2131231322;
    @DrawableRes
    public static final int notification_bg_low_normal = 2131231323;
    @DrawableRes
    public static final int notification_bg_low_pressed = 2131231324;
    @DrawableRes
    public static final int notification_bg_normal = 2131231325;
    @DrawableRes
    public static final int notification_bg_normal_pressed = 2131231326;
    @DrawableRes
    public static final int notification_icon_background = 2131231327;
    @DrawableRes
    public static final int notification_template_icon_bg = 2131231328;
    @DrawableRes
    public static final int notification_template_icon_low_bg = 2131231329;
    @DrawableRes
    public static final int notification_tile_bg = 2131231330;
    @DrawableRes
    public static final int notify_panel_notification_icon_bg = 2131231331;
    /**
     * The tooltip_ pair at 2131231337 and 2131231338 is the last run, starting six above
     * 2131231331. 2131231338 is therefore the largest value here, and like the smallest,
     * 2131230732, it is positive and well inside the int range, whose maximum is 2147483647.
     */
    @DrawableRes
    public static final int tooltip_frame_dark = 2131231337;
    @DrawableRes
    public static final int tooltip_frame_light = 2131231338;

    /**
     * A private, empty constructor together with the final modifier on the class means no instance
     * or subclass can be created outside this class, so the fields are only ever read statically,
     * as in R$drawable.tooltip_frame_light.
     */
    private R$drawable() {
    }
}
