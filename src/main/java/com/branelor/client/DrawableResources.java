/*
 * Maps drawable names to int identifiers through public static final constants. There are no
 * methods, no mutable state and no required call order. Every value is 2130837504 plus the entry's
 * position in declaration order, so the 398 constants run without a gap or a repeat from
 * 2130837504 at about_branelor to 2130837901 at wheel_val. Names follow ascending character order
 * except icon_branelor, and that order alone decides each number. Each field is a compile-time
 * constant, so Java copies its value into any calling class when that class is compiled.
 */
package com.branelor.client;

/**
 * The class is final, so it cannot be subclassed, and it holds only static fields. Every field is
 * a constant expression, so the names can serve as case labels in a switch. The 398 values are
 * pairwise distinct, so such a switch compiles without duplicate-label errors. A caller compiled
 * against an older value keeps that old number until the caller itself is recompiled.
 */
public final class DrawableResources {
  /**
   * This entry has offset 0 and the smallest value in the table. Any entry's offset is its value
   * minus this one. For example, wheel_val gives 2130837901 − 2130837504 = 397, the last of the
   * 398 positions.
   */
  public static final int about_branelor = 2130837504;
  /**
   * Names with the abs__ prefix run unbroken from here to abs__toast_frame, offsets 1 to 112. The
   * double underscore sorts them after about_branelor and before activity_ar1. Renaming one of them
   * to drop the prefix would move it and renumber the names in between.
   */
  public static final int abs__ab_bottom_solid_dark_holo = 2130837505;
  /**
   * A dark name sorts before its light twin because 'd' comes before 'l'. Usually the two are
   * adjacent, as abs__ab_share_pack_holo_dark (2130837510) and its light twin (2130837511) are.
   * Here abs__ab_bottom_solid_inverse_holo takes 2130837506 between solid_dark at 2130837505 and
   * solid_light at 2130837507, because 'i' falls between the two letters.
   */
  public static final int abs__ab_bottom_solid_inverse_holo = 2130837506;
  public static final int abs__ab_bottom_solid_light_holo = 2130837507;
  public static final int abs__ab_bottom_transparent_dark_holo = 2130837508;
  public static final int abs__ab_bottom_transparent_light_holo = 2130837509;
  public static final int abs__ab_share_pack_holo_dark = 2130837510;
  public static final int abs__ab_share_pack_holo_light = 2130837511;
  public static final int abs__ab_solid_dark_holo = 2130837512;
  public static final int abs__ab_solid_light_holo = 2130837513;
  /**
   * abs__ab_solid_shadow_holo comes after abs__ab_solid_light_holo (2130837513) because 's'
   * follows 'l', so shadow takes 2130837514 rather than sitting beside the dark entry.
   */
  public static final int abs__ab_solid_shadow_holo = 2130837514;
  public static final int abs__ab_stacked_solid_dark_holo = 2130837515;
  public static final int abs__ab_stacked_solid_light_holo = 2130837516;
  public static final int abs__ab_stacked_transparent_dark_holo = 2130837517;
  public static final int abs__ab_stacked_transparent_light_holo = 2130837518;
  public static final int abs__ab_transparent_dark_holo = 2130837519;
  public static final int abs__ab_transparent_light_holo = 2130837520;
  public static final int abs__activated_background_holo_dark = 2130837521;
  public static final int abs__activated_background_holo_light = 2130837522;
  /**
   * The eight abs__btn_cab_done names take offsets 19 to 26. They are ordered by the state word
   * first and the theme second. abs__btn_cab_done_holo_dark (2130837527) falls between the focused
   * and pressed pairs because 'h' sorts between 'f' and 'p'.
   */
  public static final int abs__btn_cab_done_default_holo_dark = 2130837523;
  public static final int abs__btn_cab_done_default_holo_light = 2130837524;
  public static final int abs__btn_cab_done_focused_holo_dark = 2130837525;
  public static final int abs__btn_cab_done_focused_holo_light = 2130837526;
  public static final int abs__btn_cab_done_holo_dark = 2130837527;
  public static final int abs__btn_cab_done_holo_light = 2130837528;
  public static final int abs__btn_cab_done_pressed_holo_dark = 2130837529;
  public static final int abs__btn_cab_done_pressed_holo_light = 2130837530;
  public static final int abs__cab_background_bottom_holo_dark = 2130837531;
  public static final int abs__cab_background_bottom_holo_light = 2130837532;
  public static final int abs__cab_background_top_holo_dark = 2130837533;
  public static final int abs__cab_background_top_holo_light = 2130837534;
  public static final int abs__ic_ab_back_holo_dark = 2130837535;
  public static final int abs__ic_ab_back_holo_light = 2130837536;
  public static final int abs__ic_cab_done_holo_dark = 2130837537;
  public static final int abs__ic_cab_done_holo_light = 2130837538;
  /**
   * abs__ic_clear comes before abs__ic_clear_disabled because a name that is a prefix of another
   * sorts first. The same rule puts abs__ic_go (2130837547) directly before
   * abs__ic_go_search_api_holo_light (2130837548).
   */
  public static final int abs__ic_clear = 2130837539;
  public static final int abs__ic_clear_disabled = 2130837540;
  public static final int abs__ic_clear_holo_light = 2130837541;
  public static final int abs__ic_clear_normal = 2130837542;
  public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837543;
  public static final int abs__ic_clear_search_api_holo_light = 2130837544;
  public static final int abs__ic_commit_search_api_holo_dark = 2130837545;
  public static final int abs__ic_commit_search_api_holo_light = 2130837546;
  public static final int abs__ic_go = 2130837547;
  public static final int abs__ic_go_search_api_holo_light = 2130837548;
  public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837549;
  public static final int abs__ic_menu_moreoverflow_holo_light = 2130837550;
  public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837551;
  public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837552;
  public static final int abs__ic_menu_share_holo_dark = 2130837553;
  public static final int abs__ic_menu_share_holo_light = 2130837554;
  public static final int abs__ic_search = 2130837555;
  public static final int abs__ic_search_api_holo_light = 2130837556;
  public static final int abs__ic_voice_search = 2130837557;
  public static final int abs__ic_voice_search_api_holo_light = 2130837558;
  public static final int abs__item_background_holo_dark = 2130837559;
  public static final int abs__item_background_holo_light = 2130837560;
  public static final int abs__list_activated_holo = 2130837561;
  public static final int abs__list_divider_holo_dark = 2130837562;
  public static final int abs__list_divider_holo_light = 2130837563;
  public static final int abs__list_focused_holo = 2130837564;
  public static final int abs__list_longpressed_holo = 2130837565;
  public static final int abs__list_pressed_holo_dark = 2130837566;
  public static final int abs__list_pressed_holo_light = 2130837567;
  public static final int abs__list_selector_background_transition_holo_dark = 2130837568;
  public static final int abs__list_selector_background_transition_holo_light = 2130837569;
  public static final int abs__list_selector_disabled_holo_dark = 2130837570;
  public static final int abs__list_selector_disabled_holo_light = 2130837571;
  public static final int abs__list_selector_holo_dark = 2130837572;
  public static final int abs__list_selector_holo_light = 2130837573;
  public static final int abs__menu_dropdown_panel_holo_dark = 2130837574;
  public static final int abs__menu_dropdown_panel_holo_light = 2130837575;
  public static final int abs__progress_bg_holo_dark = 2130837576;
  public static final int abs__progress_bg_holo_light = 2130837577;
  public static final int abs__progress_horizontal_holo_dark = 2130837578;
  public static final int abs__progress_horizontal_holo_light = 2130837579;
  public static final int abs__progress_medium_holo = 2130837580;
  public static final int abs__progress_primary_holo_dark = 2130837581;
  public static final int abs__progress_primary_holo_light = 2130837582;
  public static final int abs__progress_secondary_holo_dark = 2130837583;
  public static final int abs__progress_secondary_holo_light = 2130837584;
  public static final int abs__search_dropdown_dark = 2130837585;
  public static final int abs__search_dropdown_light = 2130837586;
  /**
   * The digits in spinner_48 sort before any letter, so the two spinner_48 names (2130837587 and
   * 2130837588) come ahead of every abs__spinner_ab name.
   */
  public static final int abs__spinner_48_inner_holo = 2130837587;
  public static final int abs__spinner_48_outer_holo = 2130837588;
  public static final int abs__spinner_ab_default_holo_dark = 2130837589;
  public static final int abs__spinner_ab_default_holo_light = 2130837590;
  public static final int abs__spinner_ab_disabled_holo_dark = 2130837591;
  public static final int abs__spinner_ab_disabled_holo_light = 2130837592;
  public static final int abs__spinner_ab_focused_holo_dark = 2130837593;
  public static final int abs__spinner_ab_focused_holo_light = 2130837594;
  public static final int abs__spinner_ab_holo_dark = 2130837595;
  public static final int abs__spinner_ab_holo_light = 2130837596;
  public static final int abs__spinner_ab_pressed_holo_dark = 2130837597;
  public static final int abs__spinner_ab_pressed_holo_light = 2130837598;
  public static final int abs__tab_indicator_ab_holo = 2130837599;
  public static final int abs__tab_selected_focused_holo = 2130837600;
  public static final int abs__tab_selected_holo = 2130837601;
  public static final int abs__tab_selected_pressed_holo = 2130837602;
  public static final int abs__tab_unselected_pressed_holo = 2130837603;
  public static final int abs__textfield_search_default_holo_dark = 2130837604;
  public static final int abs__textfield_search_default_holo_light = 2130837605;
  public static final int abs__textfield_search_right_default_holo_dark = 2130837606;
  public static final int abs__textfield_search_right_default_holo_light = 2130837607;
  public static final int abs__textfield_search_right_selected_holo_dark = 2130837608;
  public static final int abs__textfield_search_right_selected_holo_light = 2130837609;
  public static final int abs__textfield_search_selected_holo_dark = 2130837610;
  public static final int abs__textfield_search_selected_holo_light = 2130837611;
  public static final int abs__textfield_searchview_holo_dark = 2130837612;
  public static final int abs__textfield_searchview_holo_light = 2130837613;
  public static final int abs__textfield_searchview_right_holo_dark = 2130837614;
  public static final int abs__textfield_searchview_right_holo_light = 2130837615;
  /**
   * The abs__ values span 2130837505 to 2130837616. A value in that closed range always identifies
   * an abs__ name, and a value outside it never does.
   */
  public static final int abs__toast_frame = 2130837616;
  /**
   * First name after the abs__ block. Offset 113 from the base follows because the block above
   * holds 112 names after about_branelor.
   */
  public static final int activity_ar1 = 2130837617;
  /**
   * activity_ar1 to activity_ar4 hold 2130837617 to 2130837620, so activity_arN equals 2130837616
   * + N for N from 1 to 4. The next value, 2130837621, is add_ar, not a fifth activity entry.
   */
  public static final int activity_ar2 = 2130837618;
  public static final int activity_ar3 = 2130837619;
  public static final int activity_ar4 = 2130837620;
  public static final int add_ar = 2130837621;
  public static final int app_logo = 2130837622;
  /**
   * ar_add (2130837623) and add_ar (2130837621) use the same words but are separate entries with
   * distinct values. They are two apart, and app_logo sits between them.
   */
  public static final int ar_add = 2130837623;
  public static final int ar_storage_location = 2130837624;
  /**
   * ar_top1 precedes ar_top_bar because the character '1' sorts before '_'. The same
   * prefix-then-suffix rule puts bg_single_click_down1 one above bg_single_click_down further on.
   */
  public static final int ar_top1 = 2130837625;
  public static final int ar_top_bar = 2130837626;
  public static final int ar_top_bg = 2130837627;
  public static final int arshow = 2130837628;
  public static final int awayshowguide_selector = 2130837629;
  public static final int back_normal = 2130837630;
  public static final int back_pressed = 2130837631;
  public static final int background = 2130837632;
  public static final int bar = 2130837633;
  public static final int bar_side = 2130837634;
  public static final int bg_couplesgrid = 2130837635;
  public static final int bg_loginform = 2130837636;
  public static final int bg_popup_show = 2130837637;
  public static final int bg_single_click_down = 2130837638;
  public static final int bg_single_click_down1 = 2130837639;
  public static final int bg_single_click_up = 2130837640;
  public static final int bg_single_click_up1 = 2130837641;
  public static final int bg_top_back_selector = 2130837642;
  public static final int btn_autofocus_selector = 2130837643;
  public static final int btn_chat = 2130837644;
  public static final int btn_deliver_selector = 2130837645;
  public static final int btn_exit_selector = 2130837646;
  public static final int btn_filepath_selector = 2130837647;
  public static final int btn_gray_bg = 2130837648;
  public static final int btn_green_bg = 2130837649;
  public static final int btn_info_selector = 2130837650;
  public static final int btn_photoshoot_selector = 2130837651;
  public static final int btn_red_bg = 2130837652;
  public static final int btn_swappose_selector = 2130837653;
  public static final int btn_white_bg = 2130837654;
  public static final int cardshow = 2130837655;
  public static final int check_update = 2130837656;
  public static final int circle_bg_selector = 2130837657;
  public static final int clear_ar_cache = 2130837658;
  public static final int clear_cache = 2130837659;
  public static final int date_bg = 2130837660;
  public static final int default_ptr_flip = 2130837661;
  public static final int default_ptr_rotate = 2130837662;
  public static final int dialog_buynow_bg = 2130837663;
  public static final int dx_new_bkg = 2130837664;
  public static final int dx_new_tips_small = 2130837665;
  public static final int edit_bg = 2130837666;
  public static final int edit_profile_normal = 2130837667;
  public static final int edit_profile_pressed = 2130837668;
  public static final int edit_profile_selector = 2130837669;
  public static final int email_normal = 2130837670;
  public static final int email_pressed = 2130837671;
  /**
   * emoji_000 to emoji_036 occupy 37 consecutive values starting at 2130837672, so the entry for
   * index k is 2130837672 + k. For example, index 12 gives 2130837684, which matches emoji_012.
   * The three-digit zero padding keeps numeric and character order the same.
   */
  public static final int emoji_000 = 2130837672;
  public static final int emoji_001 = 2130837673;
  public static final int emoji_002 = 2130837674;
  public static final int emoji_003 = 2130837675;
  public static final int emoji_004 = 2130837676;
  public static final int emoji_005 = 2130837677;
  public static final int emoji_006 = 2130837678;
  public static final int emoji_007 = 2130837679;
  public static final int emoji_008 = 2130837680;
  public static final int emoji_009 = 2130837681;
  public static final int emoji_010 = 2130837682;
  public static final int emoji_011 = 2130837683;
  public static final int emoji_012 = 2130837684;
  public static final int emoji_013 = 2130837685;
  public static final int emoji_014 = 2130837686;
  public static final int emoji_015 = 2130837687;
  public static final int emoji_016 = 2130837688;
  public static final int emoji_017 = 2130837689;
  public static final int emoji_018 = 2130837690;
  public static final int emoji_019 = 2130837691;
  public static final int emoji_020 = 2130837692;
  public static final int emoji_021 = 2130837693;
  public static final int emoji_022 = 2130837694;
  public static final int emoji_023 = 2130837695;
  public static final int emoji_024 = 2130837696;
  public static final int emoji_025 = 2130837697;
  public static final int emoji_026 = 2130837698;
  public static final int emoji_027 = 2130837699;
  public static final int emoji_028 = 2130837700;
  public static final int emoji_029 = 2130837701;
  public static final int emoji_030 = 2130837702;
  public static final int emoji_031 = 2130837703;
  public static final int emoji_032 = 2130837704;
  public static final int emoji_033 = 2130837705;
  public static final int emoji_034 = 2130837706;
  public static final int emoji_035 = 2130837707;
  /**
   * This is the highest emoji index, 36. Arithmetic from emoji_000 one step further gives
   * 2130837709, which is et_bg_bottom. An index must therefore stay within 0 to 36 to land on an
   * emoji entry.
   */
  public static final int emoji_036 = 2130837708;
  public static final int et_bg_bottom = 2130837709;
  public static final int et_bg_bottom_press = 2130837710;
  public static final int et_bg_bottom_selector = 2130837711;
  public static final int et_bg_single_selector = 2130837712;
  public static final int et_bg_single_selector1 = 2130837713;
  public static final int et_bg_top = 2130837714;
  public static final int et_bg_top_press = 2130837715;
  public static final int et_bg_top_selector = 2130837716;
  public static final int et_replay_bg_normal = 2130837717;
  public static final int et_replay_bg_press = 2130837718;
  public static final int et_replay_bg_single_selector = 2130837719;
  /**
   * The normal, pressed and selector variants sit at 2130837720, 2130837721 and 2130837722, in
   * that order because 'n' < 'p' < 's'. The edit_profile, make_marry_card_finish and take_part_in
   * groups follow the same pattern.
   */
  public static final int face_btn_normal = 2130837720;
  public static final int face_btn_pressed = 2130837721;
  public static final int face_btn_selector = 2130837722;
  public static final int feman_bg = 2130837723;
  public static final int friend_circle_normal = 2130837724;
  public static final int friend_circle_pressed = 2130837725;
  public static final int go_vipcircle = 2130837726;
  public static final int head_default = 2130837727;
  public static final int help_branelor = 2130837728;
  public static final int ic_launcher = 2130837729;
  /**
   * The suffixes run as the plain name, then _l, _pressed and _r, because a bare prefix sorts
   * first and 'l' < 'p' < 'r'. The icon_exit, icon_info, icon_photoshoot and icon_swappose groups
   * use the same four-step layout.
   */
  public static final int icon_autofocus = 2130837730;
  public static final int icon_autofocus_l = 2130837731;
  public static final int icon_autofocus_pressed = 2130837732;
  public static final int icon_autofocus_r = 2130837733;
  public static final int icon_back = 2130837734;
  public static final int icon_back2 = 2130837735;
  public static final int icon_deliver = 2130837736;
  public static final int icon_deliver_pressed = 2130837737;
  public static final int icon_exit = 2130837738;
  public static final int icon_exit_l = 2130837739;
  public static final int icon_exit_pressed = 2130837740;
  public static final int icon_exit_r = 2130837741;
  public static final int icon_filepath = 2130837742;
  public static final int icon_filepath_pressed = 2130837743;
  public static final int icon_info = 2130837744;
  public static final int icon_info_l = 2130837745;
  public static final int icon_info_pressed = 2130837746;
  public static final int icon_info_r = 2130837747;
  /**
   * icon_branelor sits between icon_info_r and icon_login, outside character order, yet its value
   * is still exactly one above icon_info_r. Values here follow declaration position, so no value
   * can be inferred from the name alone.
   */
  public static final int icon_branelor = 2130837748;
  public static final int icon_login = 2130837749;
  public static final int icon_photoshoot = 2130837750;
  public static final int icon_photoshoot_l = 2130837751;
  public static final int icon_photoshoot_pressed = 2130837752;
  public static final int icon_photoshoot_r = 2130837753;
  public static final int icon_play = 2130837754;
  public static final int icon_swappose = 2130837755;
  public static final int icon_swappose_l = 2130837756;
  public static final int icon_swappose_pressed = 2130837757;
  public static final int icon_swappose_r = 2130837758;
  public static final int indicator_arrow = 2130837759;
  public static final int indicator_bg_bottom = 2130837760;
  public static final int indicator_bg_top = 2130837761;
  public static final int invitation_card = 2130837762;
  public static final int invitation_card_all = 2130837763;
  public static final int invitation_card_bottom = 2130837764;
  public static final int invitation_card_middle = 2130837765;
  public static final int invitation_card_top = 2130837766;
  public static final int line = 2130837767;
  public static final int listview_item_click_bg = 2130837768;
  public static final int listview_item_no_bg = 2130837769;
  public static final int loading_sign = 2130837770;
  public static final int login_bg = 2130837771;
  public static final int login_press = 2130837772;
  public static final int login_unpress = 2130837773;
  public static final int logo = 2130837774;
  public static final int make_marry_card_finish_normal = 2130837775;
  public static final int make_marry_card_finish_pressed = 2130837776;
  public static final int make_marry_card_finish_selector = 2130837777;
  public static final int make_marry_card_save_normal = 2130837778;
  public static final int make_marry_card_save_pressed = 2130837779;
  public static final int man_bg = 2130837780;
  public static final int marry_bottom_address = 2130837781;
  public static final int marry_bottom_date = 2130837782;
  public static final int marry_item_bottom = 2130837783;
  public static final int marry_replay_dianzan = 2130837784;
  public static final int marry_replay_dianzan_pressed = 2130837785;
  public static final int marry_replay_dianzan_selector = 2130837786;
  public static final int marry_top = 2130837787;
  public static final int more = 2130837788;
  public static final int notification_set = 2130837789;
  public static final int one_make_card_top = 2130837790;
  public static final int out_login = 2130837791;
  public static final int pb_dl_ar_res = 2130837792;
  public static final int popup_line = 2130837793;
  public static final int popup_show_cancel = 2130837794;
  public static final int popup_show_cancel_down = 2130837795;
  /**
   * popup_show_cancle_selector follows popup_show_cancel_down because "cance" sorts before
   * "cancl". The spellings differ, so each is a separate entry.
   */
  public static final int popup_show_cancle_selector = 2130837796;
  /**
   * progress_small, progressbar and progresssmall are three distinct constants (2130837797 to
   * 2130837799). The '_' character sorts before lowercase letters, so progress_small comes first.
   */
  public static final int progress_small = 2130837797;
  public static final int progressbar = 2130837798;
  public static final int progresssmall = 2130837799;
  public static final int pulltorefresh_head_bg = 2130837800;
  public static final int qq_normal = 2130837801;
  public static final int qq_pressed = 2130837802;
  public static final int radio_btn_check = 2130837803;
  public static final int radio_btn_checked = 2130837804;
  public static final int radio_btn_selector = 2130837805;
  public static final int rectangle_bg_selector = 2130837806;
  public static final int register_to = 2130837807;
  /**
   * rem_psw_cb (2130837809) and unrem_psw (2130837890) are 81 apart. The un prefix places the
   * second among the u names, so related names can be far from each other.
   */
  public static final int rem_paw = 2130837808;
  public static final int rem_psw_cb = 2130837809;
  public static final int send_email_selector = 2130837810;
  public static final int send_friend_circle_selector = 2130837811;
  public static final int send_normal = 2130837812;
  public static final int send_pressed = 2130837813;
  public static final int send_qq_selector = 2130837814;
  public static final int send_repaly_normal = 2130837815;
  public static final int send_replay_pressed = 2130837816;
  public static final int send_replay_selector = 2130837817;
  public static final int send_selector = 2130837818;
  public static final int send_sina_weibo_selector = 2130837819;
  public static final int send_sms_selector = 2130837820;
  public static final int send_weixin_selector = 2130837821;
  public static final int set_item_bg_selector = 2130837822;
  public static final int shadow = 2130837823;
  public static final int shape_dialog = 2130837824;
  public static final int share_logo = 2130837825;
  public static final int share_pic = 2130837826;
  public static final int shared_normal = 2130837827;
  public static final int shared_pressed = 2130837828;
  public static final int shared_top_selector = 2130837829;
  public static final int sharedialog = 2130837830;
  public static final int show_dialog_item_bg = 2130837831;
  public static final int show_dialog_item_bg_click = 2130837832;
  public static final int show_dialog_item_bg_selector = 2130837833;
  public static final int show_left_bg = 2130837834;
  public static final int show_left_normal = 2130837835;
  public static final int show_left_pressed = 2130837836;
  public static final int show_right_bg = 2130837837;
  public static final int show_right_normal = 2130837838;
  public static final int show_right_pressed = 2130837839;
  public static final int sign_joined = 2130837840;
  public static final int sina_weibo_normal = 2130837841;
  public static final int sina_weibo_pressed = 2130837842;
  public static final int sing_ar = 2130837843;
  public static final int sing_phototaking = 2130837844;
  public static final int sing_result = 2130837845;
  public static final int sms_normal = 2130837846;
  public static final int sms_pressed = 2130837847;
  /**
   * The _h and _v splash entries are adjacent, 2130837848 and 2130837849, because they differ only
   * in the final letter.
   */
  public static final int splash_screen_branelor_h = 2130837848;
  public static final int splash_screen_branelor_v = 2130837849;
  public static final int start_button = 2130837850;
  public static final int start_button_pressed = 2130837851;
  /**
   * start_button_pressed_sc follows start_button_pressed because a prefix sorts first.
   * start_button_sc (2130837853) then precedes start_button_selector because "sc" sorts before
   * "se".
   */
  public static final int start_button_pressed_sc = 2130837852;
  public static final int start_button_sc = 2130837853;
  public static final int start_button_selector = 2130837854;
  public static final int switch_tv_selector = 2130837855;
  public static final int take_part_in_normal = 2130837856;
  public static final int take_part_in_pressed = 2130837857;
  public static final int take_part_in_selector = 2130837858;
  public static final int tencent_qq = 2130837859;
  public static final int tencent_weibo = 2130837860;
  public static final int tips_bg = 2130837861;
  public static final int title_middle_bg = 2130837862;
  public static final int title_top_bar = 2130837863;
  public static final int toggle_btn_off = 2130837864;
  public static final int toggle_btn_on = 2130837865;
  /**
   * The umeng_ names form one unbroken run of 24 values, from 2130837866 to 2130837889, at offsets
   * 362 to 385.
   */
  public static final int umeng_common_gradient_green = 2130837866;
  public static final int umeng_common_gradient_orange = 2130837867;
  public static final int umeng_common_gradient_red = 2130837868;
  /**
   * Every umeng_update_btn_ name precedes every umeng_update_button_ name because 't' sorts before
   * 'u'.
   */
  public static final int umeng_update_btn_check_off_focused_holo_light = 2130837869;
  public static final int umeng_update_btn_check_off_holo_light = 2130837870;
  public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837871;
  public static final int umeng_update_btn_check_on_focused_holo_light = 2130837872;
  public static final int umeng_update_btn_check_on_holo_light = 2130837873;
  public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837874;
  public static final int umeng_update_button_cancel_bg_focused = 2130837875;
  public static final int umeng_update_button_cancel_bg_normal = 2130837876;
  public static final int umeng_update_button_cancel_bg_selector = 2130837877;
  public static final int umeng_update_button_cancel_bg_tap = 2130837878;
  public static final int umeng_update_button_check_selector = 2130837879;
  public static final int umeng_update_button_close_bg_selector = 2130837880;
  public static final int umeng_update_button_ok_bg_focused = 2130837881;
  public static final int umeng_update_button_ok_bg_normal = 2130837882;
  public static final int umeng_update_button_ok_bg_selector = 2130837883;
  public static final int umeng_update_button_ok_bg_tap = 2130837884;
  public static final int umeng_update_close_bg_normal = 2130837885;
  public static final int umeng_update_close_bg_tap = 2130837886;
  public static final int umeng_update_dialog_bg = 2130837887;
  public static final int umeng_update_title_bg = 2130837888;
  public static final int umeng_update_wifi_disable = 2130837889;
  public static final int unrem_psw = 2130837890;
  public static final int vip_cancle_press = 2130837891;
  public static final int vip_circle_finish_blue = 2130837892;
  public static final int vip_circle_finish_blue_selector = 2130837893;
  public static final int vip_circle_finish_red = 2130837894;
  public static final int vip_circle_finish_red_selector = 2130837895;
  /**
   * vipshow comes after all vip_ names because '_' sorts before 's', so it takes 2130837896.
   */
  public static final int vipshow = 2130837896;
  public static final int weixin_normal = 2130837897;
  public static final int weixin_pressed = 2130837898;
  public static final int welcome = 2130837899;
  public static final int wheel_bg = 2130837900;
  /**
   * This is the largest value and the final offset, 397. It sits far below Integer.MAX_VALUE, with
   * 16645746 to spare, so no value here overflows or becomes negative.
   */
  public static final int wheel_val = 2130837901;
}
