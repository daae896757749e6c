/*
 * Declares a table of named int constants, one per drawable resource, in the shape of the drawable
 * section of an Android R class, so other code can name an image by field instead of by a bare
 * number. The class holds no mutable state and no methods, so there is no call order to respect;
 * reading a field is its whole use. Every value shares the upper sixteen bits 0x7f08. The low bits
 * rise strictly as the field names go up in alphabetical order, which makes each value distinct.
 * Gaps in that sequence mean some identifiers in the same range have no field here.
 */
package com.velvovik.adapters.applovin;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated from outside; it serves only as a namespace for its static fields. Each field is
 * static final int with a constant initializer, so Java treats it as a constant variable and
 * copies its value into any class that reads it when that class is built. Changing a value here
 * therefore has no effect on such readers until they are built again.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the table: its low sixteen bits are 0x000c, so numbering here
     * does not start at zero, and 0x7f080000 through 0x7f08000b have no field in this class. From
     * here to abc_vector_test the values rise by exactly one per field, ending at 0x7f080061.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000c;
    public static final int abc_action_bar_item_background_material = 0x7f08000d;
    public static final int abc_btn_borderless_material = 0x7f08000e;
    public static final int abc_btn_check_material = 0x7f08000f;
    public static final int abc_btn_check_material_anim = 0x7f080010;
    /**
     * Names with numeric suffixes such as _000 and _015 are separate resources with their own
     * values, 0x7f080011 and 0x7f080012 here; the suffix is only part of the name and has no
     * arithmetic link to the value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080011;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080012;
    public static final int abc_btn_colored_material = 0x7f080013;
    public static final int abc_btn_default_mtrl_shape = 0x7f080014;
    public static final int abc_btn_radio_material = 0x7f080015;
    public static final int abc_btn_radio_material_anim = 0x7f080016;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080017;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080018;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080019;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001a;
    public static final int abc_cab_background_internal_bg = 0x7f08001b;
    public static final int abc_cab_background_top_material = 0x7f08001c;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001d;
    public static final int abc_control_background_material = 0x7f08001e;
    public static final int abc_dialog_material_background = 0x7f08001f;
    public static final int abc_edit_text_material = 0x7f080020;
    public static final int abc_ic_ab_back_material = 0x7f080021;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080022;
    public static final int abc_ic_clear_material = 0x7f080023;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_go_search_api_material = 0x7f080025;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_overflow_material = 0x7f080028;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080029;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002a;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002b;
    public static final int abc_ic_search_api_material = 0x7f08002c;
    public static final int abc_ic_star_black_16dp = 0x7f08002d;
    public static final int abc_ic_star_black_36dp = 0x7f08002e;
    public static final int abc_ic_star_black_48dp = 0x7f08002f;
    public static final int abc_ic_star_half_black_16dp = 0x7f080030;
    public static final int abc_ic_star_half_black_36dp = 0x7f080031;
    public static final int abc_ic_star_half_black_48dp = 0x7f080032;
    public static final int abc_ic_voice_search_api_material = 0x7f080033;
    /**
     * Each holo_dark and holo_light pair takes two consecutive values, dark first because it sorts
     * first, as with 0x7f080034 and 0x7f080035 here.
     */
    public static final int abc_item_background_holo_dark = 0x7f080034;
    public static final int abc_item_background_holo_light = 0x7f080035;
    public static final int abc_list_divider_material = 0x7f080036;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080037;
    public static final int abc_list_focused_holo = 0x7f080038;
    public static final int abc_list_longpressed_holo = 0x7f080039;
    public static final int abc_list_pressed_holo_dark = 0x7f08003a;
    public static final int abc_list_pressed_holo_light = 0x7f08003b;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003c;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003d;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003e;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003f;
    public static final int abc_list_selector_holo_dark = 0x7f080040;
    public static final int abc_list_selector_holo_light = 0x7f080041;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080042;
    public static final int abc_popup_background_mtrl_mult = 0x7f080043;
    public static final int abc_ratingbar_indicator_material = 0x7f080044;
    public static final int abc_ratingbar_material = 0x7f080045;
    public static final int abc_ratingbar_small_material = 0x7f080046;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080047;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080048;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080049;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004a;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004b;
    public static final int abc_seekbar_thumb_material = 0x7f08004c;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004d;
    public static final int abc_seekbar_track_material = 0x7f08004e;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004f;
    public static final int abc_spinner_textfield_background_material = 0x7f080050;
    public static final int abc_switch_thumb_material = 0x7f080051;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080052;
    public static final int abc_tab_indicator_material = 0x7f080053;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080054;
    public static final int abc_text_cursor_material = 0x7f080055;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080056;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080057;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080058;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080059;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005a;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005b;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005c;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005d;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005e;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005f;
    public static final int abc_textfield_search_material = 0x7f080060;
    public static final int abc_vector_test = 0x7f080061;
    /**
     * The value jumps from 0x7f080061 to 0x7f080067 at this field, so 0x7f080062 through
     * 0x7f080066 match no field in this class, and any mapping from value back to name has to
     * allow for such holes. The al_exo_ names then continue without a gap through 0x7f080092.
     */
    public static final int al_exo_controls_fastforward = 0x7f080067;
    public static final int al_exo_controls_fullscreen_enter = 0x7f080068;
    public static final int al_exo_controls_fullscreen_exit = 0x7f080069;
    public static final int al_exo_controls_next = 0x7f08006a;
    public static final int al_exo_controls_pause = 0x7f08006b;
    public static final int al_exo_controls_play = 0x7f08006c;
    public static final int al_exo_controls_previous = 0x7f08006d;
    public static final int al_exo_controls_repeat_all = 0x7f08006e;
    public static final int al_exo_controls_repeat_off = 0x7f08006f;
    public static final int al_exo_controls_repeat_one = 0x7f080070;
    public static final int al_exo_controls_rewind = 0x7f080071;
    public static final int al_exo_controls_shuffle_off = 0x7f080072;
    public static final int al_exo_controls_shuffle_on = 0x7f080073;
    public static final int al_exo_controls_vr = 0x7f080074;
    /**
     * Alphabetical order puts the al_exo_notification_ names right after al_exo_controls_vr at
     * 0x7f080074, so this group picks up at 0x7f080075 with no gap between the two.
     */
    public static final int al_exo_notification_fastforward = 0x7f080075;
    public static final int al_exo_notification_next = 0x7f080076;
    public static final int al_exo_notification_pause = 0x7f080077;
    public static final int al_exo_notification_play = 0x7f080078;
    public static final int al_exo_notification_previous = 0x7f080079;
    public static final int al_exo_notification_rewind = 0x7f08007a;
    public static final int al_exo_notification_small_icon = 0x7f08007b;
    public static final int al_exo_notification_stop = 0x7f08007c;
    /**
     * The styled controls set repeats several names of the plain controls set, such as play and
     * pause, yet each entry holds its own value: plain play is 0x7f08006c while styled play is
     * 0x7f080086, so the two cannot be swapped by name suffix alone.
     */
    public static final int al_exo_styled_controls_audiotrack = 0x7f08007d;
    public static final int al_exo_styled_controls_check = 0x7f08007e;
    public static final int al_exo_styled_controls_fastforward = 0x7f08007f;
    public static final int al_exo_styled_controls_fullscreen_enter = 0x7f080080;
    public static final int al_exo_styled_controls_fullscreen_exit = 0x7f080081;
    public static final int al_exo_styled_controls_next = 0x7f080082;
    public static final int al_exo_styled_controls_overflow_hide = 0x7f080083;
    public static final int al_exo_styled_controls_overflow_show = 0x7f080084;
    public static final int al_exo_styled_controls_pause = 0x7f080085;
    public static final int al_exo_styled_controls_play = 0x7f080086;
    public static final int al_exo_styled_controls_previous = 0x7f080087;
    public static final int al_exo_styled_controls_repeat_all = 0x7f080088;
    public static final int al_exo_styled_controls_repeat_off = 0x7f080089;
    public static final int al_exo_styled_controls_repeat_one = 0x7f08008a;
    public static final int al_exo_styled_controls_rewind = 0x7f08008b;
    public static final int al_exo_styled_controls_settings = 0x7f08008c;
    public static final int al_exo_styled_controls_shuffle_off = 0x7f08008d;
    public static final int al_exo_styled_controls_shuffle_on = 0x7f08008e;
    public static final int al_exo_styled_controls_speed = 0x7f08008f;
    public static final int al_exo_styled_controls_subtitle_off = 0x7f080090;
    public static final int al_exo_styled_controls_subtitle_on = 0x7f080091;
    public static final int al_exo_styled_controls_vr = 0x7f080092;
    /**
     * These longer-prefixed names still sort after every al_exo_ name, so numbering runs on from
     * 0x7f080092 to 0x7f080093 without a break and stays continuous, one step per field, up to
     * 0x7f0800e9.
     */
    public static final int applovin_consent_flow_gdpr_flow_switch_thumb = 0x7f080093;
    public static final int applovin_consent_flow_gdpr_flow_switch_track = 0x7f080094;
    public static final int applovin_consent_flow_gdpr_positive_button_background = 0x7f080095;
    public static final int applovin_consent_flow_gdpr_rounded_background = 0x7f080096;
    public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f080097;
    public static final int applovin_exo_edit_mode_logo = 0x7f080098;
    public static final int applovin_exo_ic_audiotrack = 0x7f080099;
    public static final int applovin_exo_ic_check = 0x7f08009a;
    public static final int applovin_exo_ic_chevron_left = 0x7f08009b;
    public static final int applovin_exo_ic_chevron_right = 0x7f08009c;
    public static final int applovin_exo_ic_default_album_image = 0x7f08009d;
    public static final int applovin_exo_ic_forward = 0x7f08009e;
    public static final int applovin_exo_ic_fullscreen_enter = 0x7f08009f;
    public static final int applovin_exo_ic_fullscreen_exit = 0x7f0800a0;
    public static final int applovin_exo_ic_pause_circle_filled = 0x7f0800a1;
    public static final int applovin_exo_ic_play_circle_filled = 0x7f0800a2;
    public static final int applovin_exo_ic_rewind = 0x7f0800a3;
    public static final int applovin_exo_ic_settings = 0x7f0800a4;
    public static final int applovin_exo_ic_skip_next = 0x7f0800a5;
    public static final int applovin_exo_ic_skip_previous = 0x7f0800a6;
    public static final int applovin_exo_ic_speed = 0x7f0800a7;
    public static final int applovin_exo_ic_subtitle_off = 0x7f0800a8;
    public static final int applovin_exo_ic_subtitle_on = 0x7f0800a9;
    public static final int applovin_exo_icon_circular_play = 0x7f0800aa;
    public static final int applovin_exo_icon_fastforward = 0x7f0800ab;
    public static final int applovin_exo_icon_fullscreen_enter = 0x7f0800ac;
    public static final int applovin_exo_icon_fullscreen_exit = 0x7f0800ad;
    public static final int applovin_exo_icon_next = 0x7f0800ae;
    public static final int applovin_exo_icon_pause = 0x7f0800af;
    public static final int applovin_exo_icon_play = 0x7f0800b0;
    public static final int applovin_exo_icon_previous = 0x7f0800b1;
    public static final int applovin_exo_icon_repeat_all = 0x7f0800b2;
    public static final int applovin_exo_icon_repeat_off = 0x7f0800b3;
    public static final int applovin_exo_icon_repeat_one = 0x7f0800b4;
    public static final int applovin_exo_icon_rewind = 0x7f0800b5;
    public static final int applovin_exo_icon_shuffle_off = 0x7f0800b6;
    public static final int applovin_exo_icon_shuffle_on = 0x7f0800b7;
    public static final int applovin_exo_icon_stop = 0x7f0800b8;
    public static final int applovin_exo_icon_vr = 0x7f0800b9;
    public static final int applovin_exo_rounded_rectangle = 0x7f0800ba;
    public static final int applovin_ic_baseline_add_circle_outline = 0x7f0800bb;
    public static final int applovin_ic_check_mark_bordered = 0x7f0800bc;
    public static final int applovin_ic_check_mark_borderless = 0x7f0800bd;
    public static final int applovin_ic_disclosure_arrow = 0x7f0800be;
    public static final int applovin_ic_mediation_adcolony = 0x7f0800bf;
    public static final int applovin_ic_mediation_admob = 0x7f0800c0;
    public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800c1;
    public static final int applovin_ic_mediation_applovin = 0x7f0800c2;
    public static final int applovin_ic_mediation_bidmachine = 0x7f0800c3;
    public static final int applovin_ic_mediation_chartboost = 0x7f0800c4;
    public static final int applovin_ic_mediation_criteo = 0x7f0800c5;
    public static final int applovin_ic_mediation_facebook = 0x7f0800c6;
    public static final int applovin_ic_mediation_fyber = 0x7f0800c7;
    public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800c8;
    public static final int applovin_ic_mediation_hyprmx = 0x7f0800c9;
    public static final int applovin_ic_mediation_inmobi = 0x7f0800ca;
    public static final int applovin_ic_mediation_ironsource = 0x7f0800cb;
    public static final int applovin_ic_mediation_line = 0x7f0800cc;
    public static final int applovin_ic_mediation_maio = 0x7f0800cd;
    public static final int applovin_ic_mediation_mintegral = 0x7f0800ce;
    public static final int applovin_ic_mediation_mobilefuse = 0x7f0800cf;
    public static final int applovin_ic_mediation_mytarget = 0x7f0800d0;
    public static final int applovin_ic_mediation_nend = 0x7f0800d1;
    public static final int applovin_ic_mediation_ogury_presage = 0x7f0800d2;
    public static final int applovin_ic_mediation_pangle = 0x7f0800d3;
    /**
     * The mediation icons keep plain alphabetical order, not grouping by kind: this placeholder
     * entry, 0x7f0800d4, falls between the pangle entry at 0x7f0800d3 and the smaato entry at
     * 0x7f0800d5 purely because of its spelling.
     */
    public static final int applovin_ic_mediation_placeholder = 0x7f0800d4;
    public static final int applovin_ic_mediation_smaato = 0x7f0800d5;
    public static final int applovin_ic_mediation_tapjoy = 0x7f0800d6;
    public static final int applovin_ic_mediation_tiktok = 0x7f0800d7;
    public static final int applovin_ic_mediation_unity = 0x7f0800d8;
    public static final int applovin_ic_mediation_verve = 0x7f0800d9;
    public static final int applovin_ic_mediation_vungle = 0x7f0800da;
    public static final int applovin_ic_mediation_yandex = 0x7f0800db;
    /**
     * The two mute toggle drawables are separate entries, one per direction, at 0x7f0800dc and
     * 0x7f0800e2; the pause, play, privacy and replay entries sit between them only because of
     * spelling order.
     */
    public static final int applovin_ic_mute_to_unmute = 0x7f0800dc;
    public static final int applovin_ic_pause_icon = 0x7f0800dd;
    public static final int applovin_ic_play_icon = 0x7f0800de;
    public static final int applovin_ic_privacy_icon = 0x7f0800df;
    public static final int applovin_ic_privacy_icon_layered_list = 0x7f0800e0;
    public static final int applovin_ic_replay_icon = 0x7f0800e1;
    public static final int applovin_ic_unmute_to_mute = 0x7f0800e2;
    public static final int applovin_ic_warning = 0x7f0800e3;
    public static final int applovin_ic_warning_outline = 0x7f0800e4;
    public static final int applovin_ic_white_small = 0x7f0800e5;
    public static final int applovin_ic_x_mark = 0x7f0800e6;
    public static final int applovin_rounded_black_background = 0x7f0800e7;
    public static final int applovin_rounded_button = 0x7f0800e8;
    public static final int applovin_rounded_text_view_border = 0x7f0800e9;
    /**
     * Five values, 0x7f0800ea through 0x7f0800ee, are skipped before this entry, so the btn_ group
     * opens at 0x7f0800ef and runs one step at a time to 0x7f0800f6.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800ef;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f0;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800f1;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f2;
    public static final int btn_radio_off_mtrl = 0x7f0800f3;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f4;
    public static final int btn_radio_on_mtrl = 0x7f0800f5;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f6;
    /**
     * Only 0x7f0800f7 is skipped before the cas_ group, which then runs without a break from
     * 0x7f0800f8 to 0x7f08010d.
     */
    public static final int cas_bg_panel = 0x7f0800f8;
    public static final int cas_file = 0x7f0800f9;
    public static final int cas_heart = 0x7f0800fa;
    public static final int cas_ip_bg_blue_gradient = 0x7f0800fb;
    public static final int cas_ip_bg_card = 0x7f0800fc;
    public static final int cas_ip_bg_green_gradient = 0x7f0800fd;
    public static final int cas_ip_cat = 0x7f0800fe;
    public static final int cas_ip_config = 0x7f0800ff;
    public static final int cas_ip_config_pause = 0x7f080100;
    public static final int cas_ip_ic_arrow_back = 0x7f080101;
    public static final int cas_ip_ic_arrow_right = 0x7f080102;
    public static final int cas_ip_ic_circle_close = 0x7f080103;
    public static final int cas_ip_ic_circle_green_check = 0x7f080104;
    public static final int cas_ip_ic_circle_orange_alert = 0x7f080105;
    public static final int cas_ip_ic_circle_red_error = 0x7f080106;
    public static final int cas_ip_ic_click = 0x7f080107;
    public static final int cas_logo_short = 0x7f080108;
    public static final int cas_megaphone = 0x7f080109;
    public static final int cas_protection_data = 0x7f08010a;
    public static final int cas_rounded_button = 0x7f08010b;
    public static final int cas_rounded_button_black = 0x7f08010c;
    public static final int cas_rounded_text_view_border = 0x7f08010d;
    /**
     * Here 0x7f08010e and 0x7f08010f have no field; the common_ group then continues one step at a
     * time from 0x7f080110 to 0x7f080122.
     */
    public static final int common_full_open_on_phone = 0x7f080110;
    public static final int common_google_signin_btn_icon_dark = 0x7f080111;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080112;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080113;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080114;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080115;
    public static final int common_google_signin_btn_icon_light = 0x7f080116;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080117;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080118;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080119;
    public static final int common_google_signin_btn_text_dark = 0x7f08011a;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f08011b;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f08011c;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08011d;
    public static final int common_google_signin_btn_text_disabled = 0x7f08011e;
    public static final int common_google_signin_btn_text_light = 0x7f08011f;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080120;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080121;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080122;
    /**
     * The second widest gap lies just before this entry: 0x7f080123 through 0x7f080162, sixty-four
     * values, match nothing in this class, so the googleg_ pair starts at 0x7f080163 and ends at
     * 0x7f080164.
     */
    public static final int googleg_disabled_color_18 = 0x7f080163;
    public static final int googleg_standard_color_18 = 0x7f080164;
    /**
     * The widest gap in the table comes before this entry: 0x7f080258 minus 0x7f080164 leaves 243
     * unused values, 0x7f080165 through 0x7f080257. A scan or index over the values cannot treat
     * the table as dense.
     */
    public static final int notification_action_background = 0x7f080258;
    public static final int notification_bg = 0x7f080259;
    public static final int notification_bg_low = 0x7f08025a;
    public static final int notification_bg_low_normal = 0x7f08025b;
    public static final int notification_bg_low_pressed = 0x7f08025c;
    public static final int notification_bg_normal = 0x7f08025d;
    public static final int notification_bg_normal_pressed = 0x7f08025e;
    public static final int notification_icon_background = 0x7f08025f;
    public static final int notification_template_icon_bg = 0x7f080260;
    public static final int notification_template_icon_low_bg = 0x7f080261;
    public static final int notification_tile_bg = 0x7f080262;
    /**
     * The name notify_ sorts after every notification_ name because at the sixth character y
     * follows i. It therefore takes the next value, 0x7f080263, straight after
     * notification_tile_bg at 0x7f080262.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080263;
    /**
     * Values 0x7f080264 through 0x7f080268 are skipped; the two tooltip_ entries close the table
     * at 0x7f080269 and 0x7f08026a, the highest value here, so every field lies between 0x7f08000c
     * and 0x7f08026a.
     */
    public static final int tooltip_frame_dark = 0x7f080269;
    public static final int tooltip_frame_light = 0x7f08026a;

    /**
     * The constructor is private and empty, so no instance can be made from outside; none is
     * needed, since every member is static and read through the class name.
     */
    private R$drawable() {
    }
}
