/*
 * Holds 561 public static final int constants, one per name, with no logic and no state that
 * changes at run time. Every value shares the high half 0x7f08, the smallest is 0x7f08000c and the
 * largest 0x7f080324, and the values rise as the names run down in sorted order. Callers read a
 * field by name, for example R$drawable.tt_mute, and get its int directly; there is no setup call
 * and no call order to keep.
 */
package com.velvovik.adapters.mytarget;

/**
 * The dollar sign is part of this class's own simple name, so source code refers to it as
 * R$drawable and not as a nested R.drawable. The class is final, so it cannot be subclassed, and
 * its only constructor is private.
 */
public final class R$drawable {
  /**
   * Each initializer is a constant expression, so the compiler copies the value into every class
   * that reads the field. Changing a number here has no effect on callers that are already
   * compiled until they are rebuilt as well. As a worked number, 0x7f08000c is 2131230720 plus 12,
   * which is 2131230732.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000c;

  /**
   * Through this opening run the values step by exactly 1, from 0x7f08000c through 0x7f080061.
   * Within such a run, declaration order and numeric order are the same.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000d;

  /**
   * Every value here has its top bit clear, so each one is a positive int of about 2.13 billion.
   * It keeps that sign when widened to long or compared with < and >.
   */
  public static final int abc_btn_borderless_material = 0x7f08000e;

  /**
   * This field and the _anim field after it are separate constants that happen to be adjacent
   * (0x7f08000f and 0x7f080010). Other base and suffix pairs further down are not adjacent, so the
   * variant has to be named directly rather than reached by adding 1.
   */
  public static final int abc_btn_check_material = 0x7f08000f;

  public static final int abc_btn_check_material_anim = 0x7f080010;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080011;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080012;

  /**
   * Values strictly increase down the class, so no two fields hold the same number. A reverse
   * lookup from a value to its field name is therefore unambiguous.
   */
  public static final int abc_btn_colored_material = 0x7f080013;

  /**
   * Because the values ascend in declaration order, an int array filled in this order is already
   * sorted. That is the precondition java.util.Arrays.binarySearch needs.
   */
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

  /**
   * As another worked number, 0x7f080020 is 2131230720 plus 32, which is 2131230752.
   */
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

  /**
   * The 16dp, 36dp and 48dp star names map to three consecutive values, 0x7f08002d to 0x7f08002f.
   * The digits in a name are only part of the identifier and do not appear in the value.
   */
  public static final int abc_ic_star_black_16dp = 0x7f08002d;

  public static final int abc_ic_star_black_36dp = 0x7f08002e;

  public static final int abc_ic_star_black_48dp = 0x7f08002f;

  public static final int abc_ic_star_half_black_16dp = 0x7f080030;

  public static final int abc_ic_star_half_black_36dp = 0x7f080031;

  public static final int abc_ic_star_half_black_48dp = 0x7f080032;

  public static final int abc_ic_voice_search_api_material = 0x7f080033;

  /**
   * The _holo_dark and _holo_light names are distinct constants, 0x7f080034 and 0x7f080035. Code
   * that switches between the two variants has to choose the field itself.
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

  /**
   * This field ends the first unbroken run. The next value jumps from 0x7f080061 to 0x7f080065, a
   * step of 4, so stepping by 1 from a constant does not reliably land on another field declared
   * here.
   */
  public static final int abc_vector_test = 0x7f080061;

  /**
   * A new prefix begins here, but the values keep rising across the prefix boundary. Sorting these
   * constants numerically gives the same order as sorting their names.
   */
  public static final int admob_close_button_black_circle_white_cross = 0x7f080065;

  public static final int admob_close_button_white_circle_black_cross = 0x7f080066;

  /**
   * The al_exo_controls_, al_exo_notification_ and al_exo_styled_controls_ prefixes repeat names
   * such as _play. Each one still has its own value: 0x7f08006c, 0x7f080078 and 0x7f080086 for
   * _play. The prefix therefore decides which value a caller gets.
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

  public static final int al_exo_notification_fastforward = 0x7f080075;

  public static final int al_exo_notification_next = 0x7f080076;

  public static final int al_exo_notification_pause = 0x7f080077;

  public static final int al_exo_notification_play = 0x7f080078;

  public static final int al_exo_notification_previous = 0x7f080079;

  public static final int al_exo_notification_rewind = 0x7f08007a;

  public static final int al_exo_notification_small_icon = 0x7f08007b;

  public static final int al_exo_notification_stop = 0x7f08007c;

  /**
   * These 22 fields run without a break from 0x7f08007d to 0x7f080092. That is one value per name,
   * with no duplicates.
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
   * As a worked number, 0x7f080093 is 2131230720 plus 147, which is 2131230867.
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

  /**
   * Names with _icon_ come after every name with _ic_ because the underscore sorts before the
   * letter o. As a result, applovin_exo_ic_fullscreen_enter is 0x7f08009f while
   * applovin_exo_icon_fullscreen_enter is 0x7f0800ac, 13 higher.
   */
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

  /**
   * This block has 29 fields, 0x7f0800bf to 0x7f0800db, each 1 above the last. Position within the
   * block follows the name alone, which is why the _placeholder field sits between _pangle and
   * _smaato.
   */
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

  public static final int applovin_ic_mediation_placeholder = 0x7f0800d4;

  public static final int applovin_ic_mediation_smaato = 0x7f0800d5;

  public static final int applovin_ic_mediation_tapjoy = 0x7f0800d6;

  public static final int applovin_ic_mediation_tiktok = 0x7f0800d7;

  public static final int applovin_ic_mediation_unity = 0x7f0800d8;

  public static final int applovin_ic_mediation_verve = 0x7f0800d9;

  public static final int applovin_ic_mediation_vungle = 0x7f0800da;

  public static final int applovin_ic_mediation_yandex = 0x7f0800db;

  public static final int applovin_ic_mute_to_unmute = 0x7f0800dc;

  public static final int applovin_ic_pause_icon = 0x7f0800dd;

  public static final int applovin_ic_play_icon = 0x7f0800de;

  public static final int applovin_ic_privacy_icon = 0x7f0800df;

  /**
   * When one name is a prefix of another, the shorter name sorts first. Here _privacy_icon is
   * 0x7f0800df and _privacy_icon_layered_list is 0x7f0800e0.
   */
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

  public static final int bg_circle_overlay = 0x7f0800ea;

  public static final int bg_green = 0x7f0800eb;

  public static final int bg_green_medium = 0x7f0800ec;

  /**
   * The value steps by 2 here, from 0x7f0800ec to 0x7f0800ee. The _medium field above and this one
   * are not neighbours by arithmetic.
   */
  public static final int bg_text_overlay = 0x7f0800ee;

  /**
   * The checked and unchecked states and the two transitions between them are four separate
   * values, 0x7f0800ef to 0x7f0800f2. Code needs to pick the state field and the transition field
   * separately.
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
   * The value steps by 2 again here, from 0x7f0800f6 to 0x7f0800f8.
   */
  public static final int cas_bg_panel = 0x7f0800f8;

  public static final int cas_file = 0x7f0800f9;

  public static final int cas_heart = 0x7f0800fa;

  public static final int cas_ip_bg_blue_gradient = 0x7f0800fb;

  public static final int cas_ip_bg_card = 0x7f0800fc;

  public static final int cas_ip_bg_green_gradient = 0x7f0800fd;

  public static final int cas_ip_cat = 0x7f0800fe;

  public static final int cas_ip_config = 0x7f0800ff;

  /**
   * As a worked number, cas_ip_config_pause is 0x7f080100, which is 2131230720 plus 256, or
   * 2131230976.
   */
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
   * The step here is 3, from 0x7f08010d to 0x7f080110.
   */
  public static final int common_full_open_on_phone = 0x7f080110;

  /**
   * The common_google_signin_btn_ names form 18 fields in an unbroken run from 0x7f080111 to
   * 0x7f080122. They cover icon and text, dark and light, focused, normal and normal_background,
   * plus the _disabled names. Each combination has its own value.
   */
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
   * The fb_ prefix starts 7 above the previous field, at 0x7f080129 after 0x7f080122.
   */
  public static final int fb_ic_activities_failure = 0x7f080129;

  public static final int fb_ic_activities_success = 0x7f08012a;

  public static final int fb_ic_arrow_back = 0x7f08012b;

  public static final int fb_ic_arrow_back_white = 0x7f08012c;

  public static final int fb_ic_banner = 0x7f08012d;

  public static final int fb_ic_close_black = 0x7f08012e;

  public static final int fb_ic_close_white = 0x7f08012f;

  public static final int fb_ic_configured_failure = 0x7f080130;

  public static final int fb_ic_configured_success = 0x7f080131;

  public static final int fb_ic_credentials_failure = 0x7f080132;

  public static final int fb_ic_credentials_success = 0x7f080133;

  public static final int fb_ic_interstitial = 0x7f080134;

  /**
   * Steps inside the fb_ic_network_ names vary: +1, +2, +1, +1, +3, +1, +1, +3 and so on. An index
   * into this block cannot be computed by subtracting the first value.
   */
  public static final int fb_ic_network_adcolony = 0x7f080135;

  public static final int fb_ic_network_admob = 0x7f080136;

  public static final int fb_ic_network_applovin = 0x7f080138;

  public static final int fb_ic_network_chartboost = 0x7f080139;

  public static final int fb_ic_network_default = 0x7f08013a;

  public static final int fb_ic_network_hyprmx = 0x7f08013d;

  public static final int fb_ic_network_inmobi = 0x7f08013e;

  public static final int fb_ic_network_ironsource = 0x7f08013f;

  public static final int fb_ic_network_mintegral = 0x7f080142;

  public static final int fb_ic_network_mytarget = 0x7f080143;

  public static final int fb_ic_network_ogury = 0x7f080144;

  public static final int fb_ic_network_pangle = 0x7f080145;

  public static final int fb_ic_network_snap = 0x7f080146;

  public static final int fb_ic_network_tapjoy = 0x7f080148;

  public static final int fb_ic_network_unityads = 0x7f080149;

  public static final int fb_ic_permissions_failure = 0x7f08014c;

  public static final int fb_ic_permissions_success = 0x7f08014d;

  public static final int fb_ic_rewarded = 0x7f08014e;

  public static final int fb_ic_sdk_integrated_failure = 0x7f08014f;

  public static final int fb_ic_sdk_integrated_success = 0x7f080150;

  public static final int fb_ic_smiley_happy = 0x7f080151;

  public static final int fb_ic_smiley_sad = 0x7f080152;

  public static final int fb_ic_ts_test_mode = 0x7f080153;

  public static final int fb_ic_warning = 0x7f080154;

  /**
   * These five fields hold distinct consecutive values, 0x7f080155 to 0x7f080159. Because they are
   * constant variables, they can serve as case labels in a switch over an int, and no two labels
   * collide.
   */
  public static final int fb_instance_failure = 0x7f080155;

  public static final int fb_instance_fill = 0x7f080156;

  public static final int fb_instance_no_fill = 0x7f080157;

  public static final int fb_instance_requesting = 0x7f080158;

  public static final int fb_instance_timeout = 0x7f080159;

  public static final int fb_ts_button_background_default = 0x7f08015a;

  public static final int fb_ts_button_background_disabled = 0x7f08015b;

  public static final int fb_ts_happy = 0x7f08015c;

  public static final int fb_ts_placements = 0x7f08015d;

  public static final int fb_ts_sad = 0x7f08015e;

  /**
   * This field sits 5 above the previous one, at 0x7f080163 after 0x7f08015e.
   */
  public static final int googleg_disabled_color_18 = 0x7f080163;

  public static final int googleg_standard_color_18 = 0x7f080164;

  public static final int ia_close = 0x7f080166;

  public static final int ia_collapse = 0x7f080167;

  public static final int ia_expand = 0x7f080168;

  public static final int ia_ib_background = 0x7f080169;

  public static final int ia_ib_close = 0x7f08016a;

  public static final int ia_ib_left_arrow = 0x7f08016b;

  public static final int ia_ib_refresh = 0x7f08016c;

  public static final int ia_ib_right_arrow = 0x7f08016d;

  public static final int ia_ib_unleft_arrow = 0x7f08016e;

  public static final int ia_ib_unright_arrow = 0x7f08016f;

  public static final int ia_mute = 0x7f080170;

  public static final int ia_play = 0x7f080171;

  public static final int ia_progress_bar_drawable = 0x7f080172;

  public static final int ia_round_overlay_bg = 0x7f080173;

  /**
   * The step here is 2, from 0x7f080173 to 0x7f080175.
   */
  public static final int ia_round_overlay_bg_with_close = 0x7f080175;

  public static final int ia_sel_expand_collapse = 0x7f080176;

  public static final int ia_sel_mute = 0x7f080177;

  /**
   * The step is 2 here as well. The _mute and _unmute fields are 9 apart, at 0x7f080170 and
   * 0x7f080179, because other ia_ names sort between them.
   */
  public static final int ia_unmute = 0x7f080179;

  /**
   * The mbridge_ prefix starts here and covers 108 fields through mbridge_video_common_half_star.
   * That makes it the longest prefix block in this class.
   */
  public static final int mbridge_banner_close = 0x7f08017b;

  public static final int mbridge_bottom_media_control = 0x7f08017c;

  public static final int mbridge_cm_alertview_bg = 0x7f08017d;

  /**
   * The plain _bg, _bg_nor and _bg_pressed names are three consecutive values, 0x7f08017e to
   * 0x7f080180. Each state is looked up by its own field.
   */
  public static final int mbridge_cm_alertview_cancel_bg = 0x7f08017e;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f08017f;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080180;

  public static final int mbridge_cm_alertview_confirm_bg = 0x7f080181;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080182;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080183;

  public static final int mbridge_cm_backward = 0x7f080184;

  public static final int mbridge_cm_backward_disabled = 0x7f080185;

  public static final int mbridge_cm_backward_nor = 0x7f080186;

  public static final int mbridge_cm_backward_selected = 0x7f080187;

  public static final int mbridge_cm_btn_shake = 0x7f080188;

  public static final int mbridge_cm_circle_50black = 0x7f080189;

  public static final int mbridge_cm_end_animation = 0x7f08018a;

  public static final int mbridge_cm_exits = 0x7f08018b;

  public static final int mbridge_cm_exits_nor = 0x7f08018c;

  public static final int mbridge_cm_exits_selected = 0x7f08018d;

  public static final int mbridge_cm_feedback_btn_bg = 0x7f08018e;

  public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f08018f;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f080190;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f080191;

  public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f080192;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f080193;

  public static final int mbridge_cm_forward = 0x7f080194;

  public static final int mbridge_cm_forward_disabled = 0x7f080195;

  public static final int mbridge_cm_forward_nor = 0x7f080196;

  public static final int mbridge_cm_forward_selected = 0x7f080197;

  public static final int mbridge_cm_head = 0x7f080198;

  public static final int mbridge_cm_highlight = 0x7f080199;

  public static final int mbridge_cm_progress = 0x7f08019a;

  public static final int mbridge_cm_progress_drawable = 0x7f08019b;

  public static final int mbridge_cm_progress_icon = 0x7f08019c;

  public static final int mbridge_cm_refresh = 0x7f08019d;

  public static final int mbridge_cm_refresh_nor = 0x7f08019e;

  public static final int mbridge_cm_refresh_selected = 0x7f08019f;

  public static final int mbridge_cm_tail = 0x7f0801a0;

  public static final int mbridge_download_message_dialog_star_sel = 0x7f0801a3;

  /**
   * Names are used letter for letter as written. This field follows ...dialog_star_sel
   * (0x7f0801a3) at 0x7f0801a4 because, in the third letter of that word, a sorts before l.
   */
  public static final int mbridge_download_message_dilaog_star_nor = 0x7f0801a4;

  public static final int mbridge_finger_media_control = 0x7f0801a5;

  public static final int mbridge_icon_click_circle = 0x7f0801a6;

  public static final int mbridge_icon_click_hand = 0x7f0801a7;

  public static final int mbridge_icon_play_bg = 0x7f0801a8;

  public static final int mbridge_interstitial_close = 0x7f0801a9;

  public static final int mbridge_interstitial_over = 0x7f0801aa;

  /**
   * The value jumps by 26 here, from 0x7f0801aa to 0x7f0801c4.
   */
  public static final int mbridge_order_layout_list_bg = 0x7f0801c4;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0801c5;

  public static final int mbridge_reward_close = 0x7f0801c6;

  public static final int mbridge_reward_close_ec = 0x7f0801c7;

  public static final int mbridge_reward_end_close_shape_oval = 0x7f0801c8;

  public static final int mbridge_reward_end_land_shape = 0x7f0801c9;

  public static final int mbridge_reward_end_pager_logo = 0x7f0801ca;

  public static final int mbridge_reward_end_shape_oval = 0x7f0801cb;

  public static final int mbridge_reward_flag_cn = 0x7f0801cc;

  public static final int mbridge_reward_flag_en = 0x7f0801cd;

  public static final int mbridge_reward_more_offer_default_bg = 0x7f0801ce;

  public static final int mbridge_reward_notice = 0x7f0801cf;

  public static final int mbridge_reward_popview_close = 0x7f0801d0;

  public static final int mbridge_reward_shape_choice = 0x7f0801d1;

  public static final int mbridge_reward_shape_choice_rl = 0x7f0801d2;

  public static final int mbridge_reward_shape_end_pager = 0x7f0801d3;

  public static final int mbridge_reward_shape_mf_selector = 0x7f0801d4;

  public static final int mbridge_reward_shape_mof_like_normal = 0x7f0801d5;

  public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0801d6;

  public static final int mbridge_reward_shape_order = 0x7f0801d7;

  public static final int mbridge_reward_shape_order_history = 0x7f0801d8;

  public static final int mbridge_reward_shape_progress = 0x7f0801d9;

  public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0801da;

  public static final int mbridge_reward_sound_close = 0x7f0801db;

  public static final int mbridge_reward_sound_open = 0x7f0801dc;

  /**
   * The 16 mbridge_reward_two_title_ fields run from 0x7f0801dd to 0x7f0801ec. Each _land and _por
   * pair differs by 1, but the zh and zh_trad fields have no such pair, so no formula maps a
   * suffix to a value.
   */
  public static final int mbridge_reward_two_title_arabia_land = 0x7f0801dd;

  public static final int mbridge_reward_two_title_arabia_por = 0x7f0801de;

  public static final int mbridge_reward_two_title_en_land = 0x7f0801df;

  public static final int mbridge_reward_two_title_en_por = 0x7f0801e0;

  public static final int mbridge_reward_two_title_france_land = 0x7f0801e1;

  public static final int mbridge_reward_two_title_france_por = 0x7f0801e2;

  public static final int mbridge_reward_two_title_germany_land = 0x7f0801e3;

  public static final int mbridge_reward_two_title_germany_por = 0x7f0801e4;

  public static final int mbridge_reward_two_title_japan_land = 0x7f0801e5;

  public static final int mbridge_reward_two_title_japan_por = 0x7f0801e6;

  public static final int mbridge_reward_two_title_korea_land = 0x7f0801e7;

  public static final int mbridge_reward_two_title_korea_por = 0x7f0801e8;

  public static final int mbridge_reward_two_title_russian_land = 0x7f0801e9;

  public static final int mbridge_reward_two_title_russian_por = 0x7f0801ea;

  public static final int mbridge_reward_two_title_zh = 0x7f0801eb;

  public static final int mbridge_reward_two_title_zh_trad = 0x7f0801ec;

  public static final int mbridge_reward_user = 0x7f0801ed;

  public static final int mbridge_reward_vast_end_close = 0x7f0801ee;

  public static final int mbridge_reward_vast_end_ok = 0x7f0801ef;

  public static final int mbridge_reward_video_icon = 0x7f0801f0;

  public static final int mbridge_reward_video_progress_bg = 0x7f0801f1;

  public static final int mbridge_reward_video_progressbar_bg = 0x7f0801f2;

  public static final int mbridge_reward_video_time_count_num_bg = 0x7f0801f3;

  public static final int mbridge_shape_btn = 0x7f0801f4;

  public static final int mbridge_shape_line = 0x7f0801f5;

  public static final int mbridge_shape_splash_corners_14 = 0x7f0801f6;

  public static final int mbridge_slide_hand = 0x7f0801f7;

  public static final int mbridge_slide_rightarrow = 0x7f0801f8;

  public static final int mbridge_splash_adchoice = 0x7f0801f9;

  public static final int mbridge_splash_button_bg_gray = 0x7f0801fa;

  public static final int mbridge_splash_button_bg_gray_55 = 0x7f0801fb;

  public static final int mbridge_splash_button_bg_green = 0x7f0801fc;

  public static final int mbridge_splash_close_bg = 0x7f0801fd;

  public static final int mbridge_splash_notice = 0x7f0801fe;

  public static final int mbridge_video_common_full_star = 0x7f0801ff;

  public static final int mbridge_video_common_full_while_star = 0x7f080200;

  public static final int mbridge_video_common_half_star = 0x7f080201;

  /**
   * This is the largest single step in the class, 87, from 0x7f080201 to 0x7f080258. As a worked
   * number, 0x7f080258 is 2131230720 plus 600, which is 2131231320.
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

  public static final int notify_panel_notification_icon_bg = 0x7f080263;

  /**
   * The step here is 6, from 0x7f080263 to 0x7f080269.
   */
  public static final int tooltip_frame_dark = 0x7f080269;

  public static final int tooltip_frame_light = 0x7f08026a;

  /**
   * The tt_ prefix starts 8 above the previous field and runs for 101 fields to the end of the
   * class.
   */
  public static final int tt_ad_cover_btn_begin_bg = 0x7f080272;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f080273;

  /**
   * Within tt_ the steps are uneven; here the value jumps by 10, from 0x7f080273 to 0x7f08027d.
   */
  public static final int tt_ad_logo = 0x7f08027d;

  public static final int tt_ad_logo_new = 0x7f08027e;

  public static final int tt_ad_skip_btn_bg = 0x7f080283;

  public static final int tt_back_video = 0x7f080288;

  public static final int tt_backup_btn_1 = 0x7f080289;

  public static final int tt_backup_btn_2 = 0x7f08028a;

  public static final int tt_browser_download_selector = 0x7f08028b;

  public static final int tt_browser_progress_style = 0x7f08028c;

  public static final int tt_circle_solid_mian = 0x7f08028f;

  public static final int tt_close_move_detail = 0x7f080291;

  public static final int tt_close_move_details_normal = 0x7f080292;

  public static final int tt_close_move_details_pressed = 0x7f080293;

  public static final int tt_comment_tv = 0x7f080294;

  public static final int tt_custom_dialog_bg = 0x7f080295;

  public static final int tt_detail_video_btn_bg = 0x7f080296;

  public static final int tt_dislike_bottom_seletor = 0x7f080297;

  public static final int tt_dislike_cancle_bg_selector = 0x7f080298;

  public static final int tt_dislike_dialog_bg = 0x7f080299;

  public static final int tt_dislike_icon = 0x7f08029a;

  public static final int tt_dislike_icon2 = 0x7f08029b;

  public static final int tt_dislike_middle_seletor = 0x7f08029c;

  public static final int tt_dislike_top_bg = 0x7f08029d;

  public static final int tt_dislike_top_seletor = 0x7f08029e;

  public static final int tt_download_corner_bg = 0x7f08029f;

  public static final int tt_enlarge_video = 0x7f0802a0;

  public static final int tt_forward_video = 0x7f0802a1;

  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0802ab;

  public static final int tt_leftbackicon_selector = 0x7f0802ac;

  public static final int tt_leftbackicon_selector_for_dark = 0x7f0802ad;

  public static final int tt_lefterbackicon_titlebar = 0x7f0802ae;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0802af;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f0802b0;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0802b1;

  /**
   * This _mute field is 0x7f0802b3, and its counterpart tt_unmute lower down is 0x7f080318, 101
   * apart. The two have to be named explicitly rather than derived from each other.
   */
  public static final int tt_mute = 0x7f0802b3;

  public static final int tt_mute_btn_bg = 0x7f0802b4;

  public static final int tt_new_pause_video = 0x7f0802b6;

  public static final int tt_new_pause_video_press = 0x7f0802b7;

  public static final int tt_new_play_video = 0x7f0802b8;

  public static final int tt_normalscreen_loading = 0x7f0802b9;

  public static final int tt_pangle_ad_close_btn_bg = 0x7f0802ba;

  public static final int tt_pangle_ad_close_drawable = 0x7f0802bb;

  public static final int tt_pangle_ad_mute_btn_bg = 0x7f0802bc;

  public static final int tt_pangle_banner_btn_bg = 0x7f0802bd;

  public static final int tt_pangle_btn_bg = 0x7f0802be;

  public static final int tt_pangle_close_icon = 0x7f0802bf;

  public static final int tt_pangle_star_empty_bg = 0x7f0802c1;

  public static final int tt_pangle_star_full_bg = 0x7f0802c2;

  public static final int tt_play_movebar_textpage = 0x7f0802c3;

  public static final int tt_playable_btn_bk = 0x7f0802c4;

  public static final int tt_playable_progress_style = 0x7f0802c5;

  public static final int tt_privacy_back_icon = 0x7f0802c6;

  public static final int tt_privacy_bg = 0x7f0802c7;

  public static final int tt_privacy_btn_bg = 0x7f0802c8;

  public static final int tt_privacy_webview_bg = 0x7f0802ca;

  public static final int tt_refreshing_video_textpage = 0x7f0802cb;

  public static final int tt_refreshing_video_textpage_normal = 0x7f0802cc;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f0802cd;

  public static final int tt_reward_countdown_bg = 0x7f0802ce;

  public static final int tt_reward_dislike_icon = 0x7f0802cf;

  public static final int tt_reward_full_new_bar_bg = 0x7f0802d2;

  public static final int tt_reward_full_new_bar_btn_bg = 0x7f0802d3;

  public static final int tt_reward_full_video_backup_btn_bg = 0x7f0802d5;

  public static final int tt_reward_video_download_btn_bg = 0x7f0802d6;

  public static final int tt_seek_progress = 0x7f0802d7;

  public static final int tt_seek_thumb = 0x7f0802d8;

  public static final int tt_seek_thumb_fullscreen = 0x7f0802d9;

  public static final int tt_seek_thumb_fullscreen_press = 0x7f0802da;

  public static final int tt_seek_thumb_fullscreen_selector = 0x7f0802db;

  public static final int tt_seek_thumb_normal = 0x7f0802dc;

  public static final int tt_seek_thumb_press = 0x7f0802dd;

  public static final int tt_shadow_btn_back = 0x7f0802de;

  public static final int tt_shadow_btn_back_withoutnight = 0x7f0802df;

  public static final int tt_shadow_fullscreen_top = 0x7f0802e0;

  public static final int tt_shadow_lefterback_titlebar = 0x7f0802e1;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f0802e2;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0802e3;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0802e4;

  public static final int tt_shrink_fullscreen = 0x7f0802e5;

  public static final int tt_shrink_video = 0x7f0802e6;

  /**
   * The splash mute and unmute fields are 16 apart, 0x7f0802fc and 0x7f08030c. This is one more
   * example of paired names that are not paired in value.
   */
  public static final int tt_splash_mute = 0x7f0802fc;

  public static final int tt_splash_unmute = 0x7f08030c;

  public static final int tt_stop_movebar_textpage = 0x7f08030f;

  public static final int tt_suggestion_logo = 0x7f080310;

  public static final int tt_titlebar_close = 0x7f080311;

  public static final int tt_titlebar_close_drawable = 0x7f080312;

  public static final int tt_titlebar_close_for_dark = 0x7f080313;

  public static final int tt_titlebar_close_press = 0x7f080314;

  public static final int tt_titlebar_close_press_for_dark = 0x7f080315;

  /**
   * The _seletor and _seletor_for_dark names are consecutive, 0x7f080316 and 0x7f080317. The
   * spelling in the names is exactly what callers must use.
   */
  public static final int tt_titlebar_close_seletor = 0x7f080316;

  public static final int tt_titlebar_close_seletor_for_dark = 0x7f080317;

  public static final int tt_unmute = 0x7f080318;

  public static final int tt_video_black_desc_gradient = 0x7f08031d;

  public static final int tt_video_close = 0x7f08031e;

  public static final int tt_video_close_drawable = 0x7f08031f;

  public static final int tt_video_loading_progress_bar = 0x7f080320;

  public static final int tt_video_progress = 0x7f080321;

  public static final int tt_video_progress_drawable = 0x7f080322;

  public static final int tt_white_lefterbackicon_titlebar = 0x7f080323;

  /**
   * This is the largest value here: 0x7f080324, or 2131230720 plus 804, which is 2131231524. Of
   * the 793 integers from 0x7f08000c to this value, 561 belong to fields in this class.
   */
  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080324;

  /**
   * Being private, this constructor stops instantiation from outside the class. All members are
   * static and read through the class name, so an instance would hold nothing.
   */
  private R$drawable() {}
}
