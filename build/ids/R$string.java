/*
 * Declares 326 named int constants in one final class that cannot be instantiated, so other code
 * can refer to each value by name instead of by number. The values are consecutive: each field
 * holds exactly one more than the field before it, from 2131623936 on the first to 2131624261 on
 * the last, and the field names run in ascending character-code order. There are no methods and no
 * mutable state, so nothing here depends on call order. Each field is a static final int with a
 * constant initializer, so Java compilers copy its value into every class that reads it. A changed
 * number therefore reaches only callers that are recompiled.
 */
package ai.cyvato.dub;

/**
 * Being final blocks subclassing, and with the private constructor this leaves the static fields
 * as the class's only usable surface.
 */
public final class R$string {
  /**
   * Kept private and empty so no instance can be created from outside; callers write
   * R$string.app_name and never hold an R$string object.
   */
  private R$string() {}

  /**
   * Base value at offset 0. The field k places further down holds 2131623936 + k, and the 27 abc_
   * fields take offsets 0 through 26.
   */
  public static final int abc_action_bar_home_description = 2131623936;

  public static final int abc_action_bar_up_description = 2131623937;

  public static final int abc_action_menu_overflow_description = 2131623938;

  public static final int abc_action_mode_done = 2131623939;

  public static final int abc_activity_chooser_view_see_all = 2131623940;

  public static final int abc_activitychooserview_choose_application = 2131623941;

  /**
   * abc_capital_off comes before abc_capital_on because 'f' (102) has a lower code than 'n' (110)
   * at the first differing character.
   */
  public static final int abc_capital_off = 2131623942;

  public static final int abc_capital_on = 2131623943;

  public static final int abc_menu_alt_shortcut_label = 2131623944;

  public static final int abc_menu_ctrl_shortcut_label = 2131623945;

  public static final int abc_menu_delete_shortcut_label = 2131623946;

  public static final int abc_menu_enter_shortcut_label = 2131623947;

  public static final int abc_menu_function_shortcut_label = 2131623948;

  public static final int abc_menu_meta_shortcut_label = 2131623949;

  public static final int abc_menu_shift_shortcut_label = 2131623950;

  public static final int abc_menu_space_shortcut_label = 2131623951;

  public static final int abc_menu_sym_shortcut_label = 2131623952;

  /**
   * abc_prepend_shortcut_label follows every abc_menu_ name because 'm' (109) sorts before 'p'
   * (112).
   */
  public static final int abc_prepend_shortcut_label = 2131623953;

  /**
   * abc_search_hint sorts ahead of the abc_searchview_ names because '_' (95) has a lower code
   * than 'v' (118). Underscore therefore splits groups that share a prefix.
   */
  public static final int abc_search_hint = 2131623954;

  public static final int abc_searchview_description_clear = 2131623955;

  public static final int abc_searchview_description_query = 2131623956;

  public static final int abc_searchview_description_search = 2131623957;

  public static final int abc_searchview_description_submit = 2131623958;

  public static final int abc_searchview_description_voice = 2131623959;

  public static final int abc_shareactionprovider_share_with = 2131623960;

  public static final int abc_shareactionprovider_share_with_application = 2131623961;

  public static final int abc_toolbar_collapse_description = 2131623962;

  /**
   * Offset 27, one past the last abc_ field: 2131623936 + 27 = 2131623963. The name sorts after
   * every abc_ name because 'g' follows 'b' at the second character.
   */
  public static final int agree_toast = 2131623963;

  public static final int app_name = 2131623964;

  /**
   * appbar_scrolling_view_behavior follows app_name because at the fourth character '_' (95) is
   * lower than 'b' (98). Offset 29 gives 2131623965.
   */
  public static final int appbar_scrolling_view_behavior = 2131623965;

  public static final int bottom_sheet_behavior = 2131623966;

  public static final int character_counter_content_description = 2131623967;

  public static final int character_counter_overflowed_content_description = 2131623968;

  public static final int character_counter_pattern = 2131623969;

  public static final int chip_text = 2131623970;

  public static final int clear_text_end_icon_content_description = 2131623971;

  public static final int description_network_media = 2131623972;

  public static final int error_icon_content_description = 2131623973;

  public static final int et_dub_hint = 2131623974;

  public static final int exposed_dropdown_menu_content_description = 2131623975;

  public static final int fab_transformation_scrim_behavior = 2131623976;

  public static final int fab_transformation_sheet_behavior = 2131623977;

  public static final int hide_bottom_view_on_scroll_behavior = 2131623978;

  public static final int icon_content_description = 2131623979;

  public static final int item_view_role_description = 2131623980;

  public static final int material_slider_range_end = 2131623981;

  public static final int material_slider_range_start = 2131623982;

  /**
   * Start of the 35 mtrl_ fields, offsets 47 through 81. Here 2131623936 + 47 = 2131623983, and
   * the run ends at 2131624017.
   */
  public static final int mtrl_badge_numberless_content_description = 2131623983;

  public static final int mtrl_chip_close_icon_content_description = 2131623984;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131623985;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131623986;

  /**
   * The 31 mtrl_picker_ fields that begin here keep the same one-step spacing. Their values never
   * skip, even where a shorter name such as mtrl_picker_save falls between longer ones.
   */
  public static final int mtrl_picker_a11y_next_month = 2131623987;

  public static final int mtrl_picker_a11y_prev_month = 2131623988;

  public static final int mtrl_picker_announce_current_selection = 2131623989;

  public static final int mtrl_picker_cancel = 2131623990;

  public static final int mtrl_picker_confirm = 2131623991;

  public static final int mtrl_picker_date_header_selected = 2131623992;

  public static final int mtrl_picker_date_header_title = 2131623993;

  public static final int mtrl_picker_date_header_unselected = 2131623994;

  public static final int mtrl_picker_day_of_week_column_header = 2131623995;

  public static final int mtrl_picker_invalid_format = 2131623996;

  public static final int mtrl_picker_invalid_format_example = 2131623997;

  public static final int mtrl_picker_invalid_format_use = 2131623998;

  public static final int mtrl_picker_invalid_range = 2131623999;

  public static final int mtrl_picker_navigate_to_year_description = 2131624000;

  public static final int mtrl_picker_out_of_range = 2131624001;

  public static final int mtrl_picker_range_header_only_end_selected = 2131624002;

  public static final int mtrl_picker_range_header_only_start_selected = 2131624003;

  public static final int mtrl_picker_range_header_selected = 2131624004;

  public static final int mtrl_picker_range_header_title = 2131624005;

  public static final int mtrl_picker_range_header_unselected = 2131624006;

  public static final int mtrl_picker_save = 2131624007;

  public static final int mtrl_picker_text_input_date_hint = 2131624008;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131624009;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131624010;

  public static final int mtrl_picker_text_input_day_abbr = 2131624011;

  public static final int mtrl_picker_text_input_month_abbr = 2131624012;

  public static final int mtrl_picker_text_input_year_abbr = 2131624013;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624014;

  public static final int mtrl_picker_toggle_to_day_selection = 2131624015;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131624016;

  public static final int mtrl_picker_toggle_to_year_selection = 2131624017;

  /**
   * Offset 82: 2131623936 + 82 = 2131624018. This is the first value past the mtrl_ run, so the
   * sequence continues without a gap between prefix groups.
   */
  public static final int no_wechat = 2131624018;

  public static final int notification_download_channel_description = 2131624019;

  public static final int notification_download_channel_name = 2131624020;

  public static final int password_toggle_content_description = 2131624021;

  public static final int path_password_eye = 2131624022;

  public static final int path_password_eye_mask_strike_through = 2131624023;

  public static final int path_password_eye_mask_visible = 2131624024;

  public static final int path_password_strike_through = 2131624025;

  public static final int search_menu_title = 2131624026;

  /**
   * The si_ names come after search_menu_title because 'i' (105) follows 'e' (101) at the second
   * character. This field sits at offset 91, value 2131624027.
   */
  public static final int si_base_login_fail = 2131624027;

  public static final int si_base_net_fail = 2131624028;

  public static final int si_force_logout = 2131624029;

  /**
   * status_bar_notification_info_overflow falls between the si_ and string_ names. 'i' is lower
   * than 't' at the second character, and at the third character 'a' (97) is lower than 'r' (114).
   * Offset 94 gives 2131624030.
   */
  public static final int status_bar_notification_info_overflow = 2131624030;

  public static final int string_btn_clear = 2131624031;

  public static final int string_btn_insert_stop = 2131624032;

  public static final int string_btn_pinyin = 2131624033;

  public static final int string_btn_tip = 2131624034;

  public static final int string_dub_script_tip = 2131624035;

  /**
   * Constant expressions like this one may be used as switch case labels. Because no two fields
   * share a value, no two such labels collide.
   */
  public static final int string_script_count = 2131624036;

  public static final int tip_log_off_account = 2131624037;

  /**
   * tip_logoff_content sorts after tip_log_off_account because '_' (95) is lower than 'o' (111) at
   * the eighth character. Offset 102 gives 2131624038.
   */
  public static final int tip_logoff_content = 2131624038;

  public static final int tip_logoff_title = 2131624039;

  public static final int tip_new_version = 2131624040;

  public static final int tip_new_version_feature = 2131624041;

  public static final int tip_progress = 2131624042;

  public static final int tip_update_now = 2131624043;

  public static final int tip_version_upgrade = 2131624044;

  /**
   * tts_sound_play_error falls between the tip_ and tv_ groups because 'i' < 't' < 'v' at the
   * second character. It takes offset 109, value 2131624045.
   */
  public static final int tts_sound_play_error = 2131624045;

  /**
   * First of the 216 tv_ fields, which fill every remaining offset from 110 to 325. Here
   * 2131623936 + 110 = 2131624046.
   */
  public static final int tv_about_intimacy = 2131624046;

  public static final int tv_about_is_new_version = 2131624047;

  public static final int tv_about_new_version_tip = 2131624048;

  public static final int tv_about_title = 2131624049;

  public static final int tv_about_update = 2131624050;

  public static final int tv_about_user_agreement = 2131624051;

  public static final int tv_about_version = 2131624052;

  public static final int tv_agree = 2131624053;

  public static final int tv_agreement_first_content1 = 2131624054;

  public static final int tv_agreement_first_content2 = 2131624055;

  public static final int tv_agreement_first_title = 2131624056;

  public static final int tv_agreement_tip_sec = 2131624057;

  public static final int tv_agreement_title_sec = 2131624058;

  public static final int tv_anonymous = 2131624059;

  public static final int tv_avatar = 2131624060;

  public static final int tv_background_music = 2131624061;

  public static final int tv_background_music_name = 2131624062;

  public static final int tv_bgm_title = 2131624063;

  public static final int tv_bind = 2131624064;

  public static final int tv_bind_phone_number = 2131624065;

  public static final int tv_bind_success = 2131624066;

  public static final int tv_buy_vip_fail = 2131624067;

  public static final int tv_buy_vip_success = 2131624068;

  public static final int tv_cancel = 2131624069;

  public static final int tv_cancel_use = 2131624070;

  public static final int tv_case_title = 2131624071;

  public static final int tv_change_phone_number = 2131624072;

  public static final int tv_change_success = 2131624073;

  public static final int tv_charge = 2131624074;

  public static final int tv_close = 2131624075;

  public static final int tv_copy_value = 2131624076;

  public static final int tv_copy_web_url = 2131624077;

  public static final int tv_create = 2131624078;

  public static final int tv_create_detail_download = 2131624079;

  public static final int tv_create_detail_redub = 2131624080;

  public static final int tv_create_detail_title = 2131624081;

  public static final int tv_create_name = 2131624082;

  public static final int tv_create_time = 2131624083;

  public static final int tv_current_phone_number = 2131624084;

  public static final int tv_delete = 2131624085;

  public static final int tv_delete_success = 2131624086;

  public static final int tv_dialog_delete_confirm = 2131624087;

  public static final int tv_dialog_delete_tip = 2131624088;

  public static final int tv_dialog_delete_tip2 = 2131624089;

  public static final int tv_dialog_rename_confirm = 2131624090;

  public static final int tv_dialog_rename_edit_hint = 2131624091;

  public static final int tv_dialog_rename_title = 2131624092;

  public static final int tv_dialog_secret_card_confirm = 2131624093;

  public static final int tv_dialog_secret_card_hint = 2131624094;

  public static final int tv_dialog_secret_card_tip = 2131624095;

  public static final int tv_dialog_secret_card_title = 2131624096;

  public static final int tv_disagree = 2131624097;

  public static final int tv_disagree_sec = 2131624098;

  public static final int tv_download_complete = 2131624099;

  public static final int tv_download_complete_video_success = 2131624100;

  public static final int tv_download_dub = 2131624101;

  public static final int tv_download_fail = 2131624102;

  public static final int tv_download_file = 2131624103;

  public static final int tv_download_mp3_title = 2131624104;

  public static final int tv_download_mp4_title = 2131624105;

  public static final int tv_download_title = 2131624106;

  public static final int tv_download_title1 = 2131624107;

  public static final int tv_download_title2 = 2131624108;

  public static final int tv_download_toast_string = 2131624109;

  public static final int tv_download_toast_string2 = 2131624110;

  public static final int tv_download_value = 2131624111;

  public static final int tv_download_wav_title = 2131624112;

  public static final int tv_downloading = 2131624113;

  /**
   * tv_dub comes before tv_dub_et_max_tip because a name that is a prefix of another sorts first.
   */
  public static final int tv_dub = 2131624114;

  public static final int tv_dub_et_max_tip = 2131624115;

  public static final int tv_dub_last_times = 2131624116;

  public static final int tv_dub_tip1 = 2131624117;

  public static final int tv_dub_tip2 = 2131624118;

  public static final int tv_dub_tip3 = 2131624119;

  public static final int tv_dub_upload_last_num = 2131624120;

  public static final int tv_dub_upload_success_tip = 2131624121;

  public static final int tv_dub_upload_svip_last_num = 2131624122;

  public static final int tv_dub_upload_timeout_tip = 2131624123;

  public static final int tv_dub_upload_tip = 2131624124;

  public static final int tv_dub_upload_user_num = 2131624125;

  public static final int tv_dub_upload_vip_last_num = 2131624126;

  /**
   * The tv_duoyi_ names follow every tv_dub_ name because 'b' (98) is lower than 'o' (111) at the
   * fifth character.
   */
  public static final int tv_duoyi_btn_back = 2131624127;

  public static final int tv_duoyi_btn_confirm = 2131624128;

  public static final int tv_duoyi_title = 2131624129;

  public static final int tv_duoyi_top_tip1 = 2131624130;

  public static final int tv_duoyi_top_tip2 = 2131624131;

  public static final int tv_expire_time = 2131624132;

  /**
   * Offset 197: 2131623936 + 197 = 2131624133, which sits within the tv_ run.
   */
  public static final int tv_fragment_create_empty = 2131624133;

  public static final int tv_fragment_create_tip = 2131624134;

  public static final int tv_fragment_create_title = 2131624135;

  public static final int tv_fragment_dub_title = 2131624136;

  public static final int tv_fragment_mine_id = 2131624137;

  public static final int tv_fragment_mine_vip_recharge = 2131624138;

  public static final int tv_fragment_mine_vip_tip2 = 2131624139;

  public static final int tv_fragment_mine_vip_upgrade = 2131624140;

  public static final int tv_fragment_sound_search_hint = 2131624141;

  public static final int tv_fragment_sound_title = 2131624142;

  public static final int tv_free = 2131624143;

  public static final int tv_free_use = 2131624144;

  /**
   * tv_free_use2 sorts ahead of tv_free_use_times because '2' (50) has a lower code than '_' (95).
   * Offset 209 gives 2131624145.
   */
  public static final int tv_free_use2 = 2131624145;

  public static final int tv_free_use_times = 2131624146;

  public static final int tv_get_gift_error = 2131624147;

  public static final int tv_get_verification_code = 2131624148;

  public static final int tv_goto = 2131624149;

  public static final int tv_goto_dub = 2131624150;

  public static final int tv_goto_login = 2131624151;

  public static final int tv_hot = 2131624152;

  public static final int tv_i_see = 2131624153;

  /**
   * The longer name follows tv_i_see, in the same way as the other prefix pairs. Offset 218 gives
   * 2131624154.
   */
  public static final int tv_i_see2 = 2131624154;

  public static final int tv_input_bind_phone_number = 2131624155;

  public static final int tv_input_change_phone_number = 2131624156;

  public static final int tv_input_phone_number = 2131624157;

  public static final int tv_input_verification_code = 2131624158;

  public static final int tv_insert_dialog_cancel = 2131624159;

  public static final int tv_insert_dialog_insert = 2131624160;

  public static final int tv_item_create_download = 2131624161;

  public static final int tv_item_create_name = 2131624162;

  public static final int tv_item_create_rename = 2131624163;

  public static final int tv_log_off_account = 2131624164;

  public static final int tv_login = 2131624165;

  public static final int tv_login_code_empty = 2131624166;

  public static final int tv_login_code_invalid = 2131624167;

  public static final int tv_login_code_send_success_toast = 2131624168;

  public static final int tv_login_no_phone_toast = 2131624169;

  public static final int tv_login_phone_empty = 2131624170;

  public static final int tv_login_success = 2131624171;

  public static final int tv_login_tips_toast = 2131624172;

  public static final int tv_logout = 2131624173;

  public static final int tv_mine = 2131624174;

  public static final int tv_mine_id_copy_toast = 2131624175;

  public static final int tv_mine_id_copy_value = 2131624176;

  public static final int tv_mine_tip1 = 2131624177;

  public static final int tv_model_content_hot = 2131624178;

  public static final int tv_model_tag_concentration = 2131624179;

  public static final int tv_network_error = 2131624180;

  public static final int tv_nickname = 2131624181;

  public static final int tv_no_point_change_list = 2131624182;

  public static final int tv_novice_gift_tip = 2131624183;

  public static final int tv_novice_gift_title = 2131624184;

  public static final int tv_ok = 2131624185;

  public static final int tv_open_vip_cannot_upgrade_right = 2131624186;

  public static final int tv_open_vip_cannot_upgrade_tip = 2131624187;

  public static final int tv_open_vip_no_level_tip = 2131624188;

  public static final int tv_open_vip_no_time_tip = 2131624189;

  public static final int tv_open_vip_no_time_title = 2131624190;

  public static final int tv_open_vip_success_tip = 2131624191;

  public static final int tv_or = 2131624192;

  public static final int tv_original_price = 2131624193;

  public static final int tv_personal_center_title = 2131624194;

  public static final int tv_phone_number = 2131624195;

  public static final int tv_pinyin_add = 2131624196;

  public static final int tv_point_change_success = 2131624197;

  public static final int tv_point_cur_can_use = 2131624198;

  public static final int tv_point_hope = 2131624199;

  public static final int tv_point_list_title = 2131624200;

  public static final int tv_point_record = 2131624201;

  public static final int tv_point_title2 = 2131624202;

  public static final int tv_point_vip_item_value = 2131624203;

  public static final int tv_price = 2131624204;

  public static final int tv_price_value = 2131624205;

  public static final int tv_qr_contact_save = 2131624206;

  public static final int tv_qr_contact_tip = 2131624207;

  public static final int tv_re_compose = 2131624208;

  public static final int tv_recharge = 2131624209;

  public static final int tv_recharge_confirm_empty = 2131624210;

  public static final int tv_recharge_not_install_wechat = 2131624211;

  public static final int tv_recommond = 2131624212;

  public static final int tv_retrieve_after_seconds = 2131624213;

  public static final int tv_save_success = 2131624214;

  public static final int tv_script_demo = 2131624215;

  public static final int tv_secret_card_error1 = 2131624216;

  public static final int tv_secret_card_error2 = 2131624217;

  public static final int tv_secret_card_tip = 2131624218;

  public static final int tv_secret_card_title = 2131624219;

  public static final int tv_secret_card_title2 = 2131624220;

  public static final int tv_select_avatar = 2131624221;

  public static final int tv_sound = 2131624222;

  public static final int tv_sound_all = 2131624223;

  public static final int tv_sound_setting = 2131624224;

  public static final int tv_sound_setting_back_volume = 2131624225;

  public static final int tv_sound_setting_reset = 2131624226;

  public static final int tv_sound_setting_save = 2131624227;

  public static final int tv_sound_setting_speed = 2131624228;

  public static final int tv_sound_setting_title = 2131624229;

  public static final int tv_sound_setting_tone = 2131624230;

  public static final int tv_sound_setting_volume = 2131624231;

  public static final int tv_subscribe_success = 2131624232;

  public static final int tv_think_again = 2131624233;

  /**
   * tv_unEnough sorts before tv_unbind because uppercase 'E' (69) has a lower code than lowercase
   * 'b' (98). Ordering is by raw character code, not case-insensitive. Offset 298 gives
   * 2131624234.
   */
  public static final int tv_unEnough = 2131624234;

  public static final int tv_unbind = 2131624235;

  public static final int tv_use = 2131624236;

  public static final int tv_user_agreement_and_privacy_policy = 2131624237;

  public static final int tv_user_coupon_time = 2131624238;

  public static final int tv_user_my_id = 2131624239;

  public static final int tv_user_teach = 2131624240;

  public static final int tv_video_download_tip1 = 2131624241;

  public static final int tv_video_download_tip2 = 2131624242;

  public static final int tv_video_download_tip3 = 2131624243;

  public static final int tv_vip_detail_tip = 2131624244;

  /**
   * This comes after tv_vip_detail_tip because at the first differing character 'i' (105) is
   * higher than 'a' (97). Offset 309 gives 2131624245.
   */
  public static final int tv_vip_detial_title = 2131624245;

  public static final int tv_vip_end_time_value = 2131624246;

  public static final int tv_vip_open = 2131624247;

  public static final int tv_vip_open_coupon_status_unselect = 2131624248;

  public static final int tv_vip_open_coupon_user = 2131624249;

  public static final int tv_vip_open_error = 2131624250;

  public static final int tv_vip_string = 2131624251;

  public static final int tv_vip_tip = 2131624252;

  public static final int tv_vip_tip2 = 2131624253;

  public static final int tv_web_url_des = 2131624254;

  public static final int tv_wechat_login = 2131624255;

  public static final int tv_wechat_login_cancel = 2131624256;

  public static final int tv_wechat_login_denied = 2131624257;

  public static final int tv_wechat_login_error = 2131624258;

  public static final int tv_wechat_number = 2131624259;

  public static final int tv_welcome_login = 2131624260;

  /**
   * Last field, at offset 325: 2131623936 + 325 = 2131624261, the highest value in the class. It
   * stays below 2131820544, the lowest value in R$xml, so no int is shared between the two
   * classes.
   */
  public static final int tv_yuan = 2131624261;
}
