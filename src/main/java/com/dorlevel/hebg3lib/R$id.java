/*
 * Declares named int constants that identify layout elements, so other code can pass an identifier
 * by its field name rather than by a literal number. Each field is public, static and final with a
 * literal initializer, which makes it a compile-time constant: referencing classes embed the value
 * itself at their own compile time, and the fields can serve as case labels in a switch statement.
 * The class holds no state beyond these constants and declares no methods, so it is only ever
 * read.
 */
package com.dorlevel.hebg3lib;

/**
 * Marked final so it cannot be subclassed. It declares no constructor, so Java supplies a default
 * public one, but an instance carries nothing: every member is static.
 */
public final class R$id {
	/**
	 * Fields are sorted by name, not by value, so neighbouring fields do not have consecutive
	 * values. For example, aboutus_appname is 0x7f07001c, while account_coupon_layout two lines
	 * below is 0x7f070319. Since each value is inlined into the classes that use it, changing a
	 * number here reaches those classes only when they are recompiled.
	 */
	public static final int aboutus_appname = 0x7f07001c;
	public static final int aboutus_appversion = 0x7f07001d;
	public static final int account_coupon_layout = 0x7f070319;
	public static final int account_coupon_value = 0x7f07031a;
	public static final int account_money_layout = 0x7f070316;
	public static final int account_money_txt = 0x7f070318;
	public static final int account_money_value = 0x7f070317;
	public static final int add_list_friends = 0x7f07004a;
	public static final int add_to_blacklist = 0x7f07045f;
	public static final int aeval_ratingBar = 0x7f070200;
	public static final int aeval_tv_author = 0x7f070203;
	public static final int aeval_tv_content = 0x7f070202;
	public static final int aeval_tv_datetime = 0x7f070204;
	public static final int aeval_tv_value = 0x7f070201;
	public static final int alert_message = 0x7f070209;
	public static final int appicon = 0x7f07001b;
	public static final int avatar = 0x7f07004e;
	public static final int avatar_container = 0x7f0703a2;
	public static final int badge_delete = 0x7f0702b1;
	public static final int banner_gallery = 0x7f07022a;
	public static final int bar_bottom = 0x7f070068;
	public static final int bgLayout = 0x7f070301;
	public static final int bmapView = 0x7f070052;
	public static final int bottom = 0x7f070012;
	public static final int bpush_download_icon = 0x7f07020b;
	public static final int bpush_download_progress = 0x7f07020f;
	public static final int bpush_media_list_from_text = 0x7f070215;
	public static final int bpush_media_list_img = 0x7f070213;
	public static final int bpush_media_list_return_btn = 0x7f070210;
	public static final int bpush_media_list_time_text = 0x7f070216;
	public static final int bpush_media_list_title = 0x7f070214;
	public static final int bpush_media_none_layout = 0x7f070211;
	public static final int bpush_progress_percent = 0x7f07020c;
	public static final int bpush_progress_text = 0x7f07020e;
	public static final int bpush_progress_title = 0x7f07020d;
	public static final int bpush_type_listview = 0x7f070212;
	public static final int btn_add_to_group = 0x7f0700cf;
	public static final int btn_address_list = 0x7f0700e1;
	public static final int btn_answer_call = 0x7f0701e4;
	public static final int btn_apply = 0x7f0700b4;
	public static final int btn_buy_continue = 0x7f070266;
	/**
	 * btn_cancel and btn_cancle further down are two separate fields with different values,
	 * 0x7f0700b3 and 0x7f070260. A lookup with one of them will not find an element tagged with
	 * the other.
	 */
	public static final int btn_cancel = 0x7f0700b3;
	public static final int btn_cancel_menu = 0x7f070247;
	public static final int btn_cancle = 0x7f070260;
	public static final int btn_chathistory = 0x7f070279;
	public static final int btn_check = 0x7f070397;
	public static final int btn_comment = 0x7f070337;
	public static final int btn_container_address_list = 0x7f0700e0;
	public static final int btn_container_conversation = 0x7f0700dd;
	public static final int btn_container_setting = 0x7f0700e3;
	public static final int btn_conversation = 0x7f0700de;
	public static final int btn_detail = 0x7f070342;
	public static final int btn_exit = 0x7f07030a;
	public static final int btn_exit_grp = 0x7f0700c7;
	public static final int btn_exitdel_grp = 0x7f0700c8;
	public static final int btn_file = 0x7f07007b;
	public static final int btn_hangup_call = 0x7f0701e1;
	public static final int btn_location = 0x7f070079;
	public static final int btn_location_send = 0x7f070051;
	public static final int btn_logout = 0x7f0702ac;
	public static final int btn_more = 0x7f070071;
	public static final int btn_ok = 0x7f070265;
	public static final int btn_picture = 0x7f070078;
	public static final int btn_press_to_speak = 0x7f07006c;
	public static final int btn_refresh = 0x7f070269;
	public static final int btn_refuse_call = 0x7f0701e3;
	public static final int btn_register_concle = 0x7f070386;
	public static final int btn_register_phone = 0x7f07037c;
	public static final int btn_register_sms = 0x7f07037d;
	public static final int btn_save = 0x7f070101;
	public static final int btn_search = 0x7f07016a;
	public static final int btn_send = 0x7f070072;
	public static final int btn_set_mode_keyboard = 0x7f07006b;
	public static final int btn_set_mode_voice = 0x7f07006a;
	public static final int btn_setting = 0x7f0700e4;
	public static final int btn_settings = 0x7f07026a;
	public static final int btn_take_picture = 0x7f070077;
	public static final int btn_title_back = 0x7f070246;
	/**
	 * Two other back-button identifiers exist: btn_title_back and btn_title_return. All three
	 * values differ (0x7f070020, 0x7f070246, 0x7f070244), so each matches only its own element.
	 */
	public static final int btn_title_menu_back = 0x7f070020;
	public static final int btn_title_menu_ok = 0x7f070242;
	public static final int btn_title_menu_search = 0x7f070245;
	public static final int btn_title_menu_share = 0x7f070248;
	public static final int btn_title_return = 0x7f070244;
	public static final int btn_video = 0x7f07007a;
	public static final int btn_video_call = 0x7f07007f;
	public static final int btn_voice_call = 0x7f07007d;
	public static final int button_avatar = 0x7f0702ae;
	public static final int button_uploadlog = 0x7f0700b0;
	public static final int call_layout = 0x7f07008e;
	public static final int cancel_info_list = 0x7f070019;
	public static final int cb_member_inviter = 0x7f0700ff;
	public static final int cb_public = 0x7f0700fd;
	public static final int cb_title_menu_edit = 0x7f070240;
	public static final int chat_swipe_layout = 0x7f070081;
	public static final int chat_tip_txt = 0x7f07021c;
	public static final int chatting_click_area = 0x7f0703ba;
	public static final int chatting_content_iv = 0x7f0703bb;
	public static final int chatting_length_iv = 0x7f070224;
	public static final int chatting_size_iv = 0x7f070223;
	public static final int chatting_status_btn = 0x7f0703be;
	public static final int chatting_video_data_area = 0x7f0703bc;
	public static final int checkbox = 0x7f0703a7;
	public static final int checked = 0x7f0701f1;
	public static final int chronometer = 0x7f0701d8;
	public static final int circle = 0x7f070000;
	public static final int clear_all_history = 0x7f0700c1;
	public static final int common_adview = 0x7f070229;
	public static final int common_title = 0x7f070085;
	public static final int confirm_password = 0x7f07016e;
	public static final int contactus_title = 0x7f07001a;
	public static final int container_remove = 0x7f070067;
	public static final int container_status_btn = 0x7f0703bd;
	public static final int container_to_group = 0x7f070063;
	public static final int container_video_call = 0x7f07007e;
	public static final int container_voice_call = 0x7f07007c;
	public static final int content = 0x7f0701eb;
	public static final int content_image = 0x7f0702f2;
	public static final int coupon_rule_title = 0x7f07001f;
	public static final int course_recordls_view = 0x7f0702c3;
	public static final int ctv_title = 0x7f070241;
	public static final int cut_line_appointment = 0x7f07012a;
	public static final int data_list = 0x7f07021f;
	public static final int degree_haopinglv = 0x7f070426;
	public static final int degree_keshishu = 0x7f070407;
	public static final int degree_shiting = 0x7f070406;
	public static final int degreee_xueshengshu = 0x7f070408;
	public static final int delete_contact = 0x7f07045e;
	public static final int delete_conversation = 0x7f070463;
	public static final int delete_message = 0x7f070464;
	public static final int dialog_view = 0x7f0702fe;
	public static final int edit = 0x7f07020a;
	public static final int edit_group_introduction = 0x7f0700fc;
	public static final int edit_group_name = 0x7f0700fb;
	public static final int edit_note = 0x7f07004c;
	public static final int edittext = 0x7f0700b5;
	public static final int edittext_layout = 0x7f07006d;
	public static final int email_contanier = 0x7f0700cc;
	public static final int empty_desc = 0x7f07027b;
	public static final int empty_title = 0x7f07027a;
	public static final int et_input_nickname = 0x7f070100;
	public static final int et_search_id = 0x7f07016b;
	public static final int et_sendmessage = 0x7f07006e;
	public static final int evaluate_pr_listlview = 0x7f0700b7;
	public static final int evaluate_title = 0x7f0700b6;
	public static final int evalute_start1 = 0x7f0702e5;
	public static final int evalute_start2 = 0x7f0702e6;
	public static final int evalute_start3 = 0x7f0702e7;
	/**
	 * fb_reply_item_view_line and fb_reply_item_view_tag are distinct from the
	 * umeng_fb_reply_item_view_line and umeng_fb_reply_item_view_tag fields near the end of the
	 * class. For instance, 0x7f070448 here differs from 0x7f070441 there, so the prefixed and
	 * unprefixed names are not interchangeable.
	 */
	public static final int fb_reply_item_view_line = 0x7f070448;
	public static final int fb_reply_item_view_tag = 0x7f070447;
	public static final int first_show_view = 0x7f0702b3;
	public static final int fix_bg_remark = 0x7f07040e;
	public static final int fix_bg_selfinfo = 0x7f07040a;
	public static final int fix_bg_teachrecord = 0x7f07040c;
	public static final int fix_btn_intro = 0x7f070409;
	public static final int fix_btn_remark = 0x7f07040d;
	public static final int fix_btn_tearecord = 0x7f07040b;
	public static final int float_bg_remark = 0x7f070415;
	public static final int float_bg_selfinfo = 0x7f070411;
	public static final int float_bg_teachrecord = 0x7f070413;
	public static final int float_btn_intro = 0x7f070410;
	public static final int float_btn_remark = 0x7f070414;
	public static final int float_btn_tearecord = 0x7f070412;
	public static final int float_replace_layout = 0x7f070416;
	public static final int floating_header = 0x7f0700ca;
	public static final int fragment_container = 0x7f0700e5;
	/**
	 * Java field names are case-sensitive. gridView (0x7f07008d) and gridview on the next line
	 * (0x7f070014) are separate constants, and using the wrong case yields a different identifier
	 * rather than a compile error.
	 */
	public static final int gridView = 0x7f07008d;
	public static final int gridview = 0x7f070014;
	public static final int group_name = 0x7f0700bd;
	public static final int header = 0x7f0703a0;
	public static final int help_img = 0x7f07041d;
	public static final int homepage_floatmenu_invis = 0x7f070421;
	public static final int image = 0x7f0701a0;
	/**
	 * The same case rule applies here: imageView is 0x7f070220 and imageview is 0x7f07030b, so
	 * each identifies a different element.
	 */
	public static final int imageView = 0x7f070220;
	public static final int imageview = 0x7f07030b;
	public static final int img = 0x7f0702ff;
	public static final int img_no_search = 0x7f07027c;
	public static final int img_weixin = 0x7f070090;
	public static final int indicator = 0x7f070050;
	public static final int input_number = 0x7f070267;
	public static final int iv_avatar = 0x7f0702af;
	public static final int iv_call_icon = 0x7f0703bf;
	public static final int iv_emoticons_checked = 0x7f070070;
	public static final int iv_emoticons_normal = 0x7f07006f;
	public static final int iv_expression = 0x7f0703a8;
	public static final int iv_handsfree = 0x7f0701e0;
	public static final int iv_mute = 0x7f0701df;
	public static final int iv_neterror = 0x7f07021d;
	public static final int iv_new_contact = 0x7f07028f;
	/**
	 * iv_password2 is its own field with its own value (0x7f07016d), not a second copy of
	 * iv_password (0x7f0700d9).
	 */
	public static final int iv_password = 0x7f0700d9;
	public static final int iv_password2 = 0x7f07016d;
	public static final int iv_seek_shape = 0x7f070243;
	public static final int iv_sendPicture = 0x7f0703b7;
	public static final int iv_switch_block_groupmsg = 0x7f0700c5;
	public static final int iv_switch_chatroom_owner_leave_allow = 0x7f0702aa;
	public static final int iv_switch_chatroom_owner_leave_not_allow = 0x7f0702ab;
	public static final int iv_switch_close_notification = 0x7f070299;
	public static final int iv_switch_close_sound = 0x7f07029d;
	public static final int iv_switch_close_speaker = 0x7f0702a4;
	public static final int iv_switch_close_vibrate = 0x7f0702a1;
	public static final int iv_switch_open_notification = 0x7f070298;
	public static final int iv_switch_open_sound = 0x7f07029c;
	public static final int iv_switch_open_speaker = 0x7f0702a3;
	public static final int iv_switch_open_vibrate = 0x7f0702a0;
	public static final int iv_switch_unblock_groupmsg = 0x7f0700c6;
	public static final int iv_unread_voice = 0x7f0703c2;
	public static final int iv_userhead = 0x7f0703ad;
	public static final int iv_username = 0x7f0700d6;
	public static final int iv_voice = 0x7f0703c0;
	public static final int liao_tian_image = 0x7f070401;
	public static final int line = 0x7f07008f;
	public static final int line_layout = 0x7f0701f2;
	public static final int line_text1 = 0x7f070268;
	public static final int linlay_btncontent = 0x7f0700b2;
	public static final int linlay_title = 0x7f070018;
	public static final int list = 0x7f070064;
	public static final int list_item_layout = 0x7f0703a1;
	public static final int ll_black_list = 0x7f0702a5;
	public static final int ll_bottomNavPoint = 0x7f07022b;
	public static final int ll_bottom_container = 0x7f0701dd;
	public static final int ll_btn_container = 0x7f070076;
	public static final int ll_btns = 0x7f0701d5;
	public static final int ll_click_area = 0x7f0703b9;
	public static final int ll_coming_call = 0x7f0701e2;
	public static final int ll_diagnose = 0x7f0702a6;
	public static final int ll_face_container = 0x7f070074;
	public static final int ll_file_container = 0x7f0703af;
	public static final int ll_focus_indicator_container = 0x7f07022c;
	public static final int ll_group = 0x7f0703aa;
	public static final int ll_loading = 0x7f070291;
	public static final int ll_location = 0x7f0703c6;
	public static final int ll_open_invite = 0x7f0700fe;
	public static final int ll_set_push_nick = 0x7f0702a7;
	public static final int ll_surface_baseline = 0x7f0701dc;
	public static final int ll_top_container = 0x7f0701d6;
	public static final int ll_user = 0x7f07004d;
	public static final int ll_voice_control = 0x7f0701de;
	public static final int loading = 0x7f0700cb;
	public static final int loading_bar = 0x7f0702fc;
	public static final int loading_layout = 0x7f0701a2;
	public static final int loading_text = 0x7f0702fd;
	public static final int local_surface = 0x7f0701db;
	public static final int mVideoView = 0x7f07038f;
	public static final int mainLayout = 0x7f0700db;
	public static final int main_bottom = 0x7f0700dc;
	public static final int message = 0x7f0703a5;
	public static final int message_title = 0x7f07028e;
	public static final int mic_image = 0x7f070083;
	public static final int more = 0x7f070073;
	public static final int msgTxt = 0x7f07025e;
	public static final int msg_state = 0x7f0703a4;
	public static final int msg_status = 0x7f0703c3;
	public static final int my_name = 0x7f070315;
	public static final int name = 0x7f07004f;
	public static final int no_network_text = 0x7f070333;
	public static final int no_network_tip = 0x7f070296;
	public static final int none = 0x7f07000f;
	public static final int notification_icon = 0x7f07033b;
	public static final int notification_text = 0x7f07033d;
	public static final int notification_time = 0x7f07033e;
	public static final int notification_title = 0x7f07033c;
	public static final int opposite_surface = 0x7f0701d4;
	public static final int password = 0x7f0700da;
	public static final int pb_load_local = 0x7f0701a1;
	public static final int pb_load_more = 0x7f070080;
	public static final int pb_sending = 0x7f0703b0;
	public static final int percentage = 0x7f0703b8;
	public static final int pop_city_list = 0x7f070387;
	public static final int poster_title = 0x7f070155;
	public static final int poster_webview = 0x7f070156;
	/**
	 * progressBar, progressBar1 and progress_bar are three distinct constants (0x7f0700bc,
	 * 0x7f07025a and 0x7f070294). The casing and the underscore both matter when choosing one.
	 */
	public static final int progressBar = 0x7f0700bc;
	public static final int progressBar1 = 0x7f07025a;
	public static final int progress_bar = 0x7f070294;
	public static final int query = 0x7f0703ca;
	public static final int rb_comment = 0x7f070226;
	public static final int record_buyorder_btn = 0x7f0702d8;
	public static final int record_datatime = 0x7f0702dc;
	public static final int record_degree = 0x7f0702cd;
	public static final int record_layout = 0x7f0702d5;
	public static final int record_lessonnum = 0x7f0702de;
	public static final int record_more_layout = 0x7f0702c4;
	public static final int record_parent_img = 0x7f0702dd;
	public static final int record_parentname = 0x7f0702df;
	public static final int record_price = 0x7f0702d7;
	public static final int record_revation_btn = 0x7f0702d9;
	public static final int record_subject = 0x7f0702d6;
	public static final int recorder_start = 0x7f070391;
	public static final int recorder_stop = 0x7f070392;
	public static final int recording_container = 0x7f070082;
	public static final int recording_hint = 0x7f070084;
	public static final int rellay_chat = 0x7f070400;
	public static final int rellay_revervation = 0x7f070402;
	public static final int remark_next_page = 0x7f0702d4;
	public static final int remove = 0x7f070465;
	public static final int retry_btn = 0x7f070334;
	public static final int rl_blacklist = 0x7f0700c3;
	public static final int rl_bottom = 0x7f070069;
	public static final int rl_change_group_name = 0x7f0700c2;
	public static final int rl_group = 0x7f07039f;
	public static final int rl_group_id = 0x7f0700be;
	public static final int rl_list = 0x7f070290;
	public static final int rl_password = 0x7f0700d8;
	public static final int rl_picture = 0x7f0703c7;
	public static final int rl_searched_group = 0x7f07016c;
	public static final int rl_switch_block_groupmsg = 0x7f0700c4;
	public static final int rl_switch_chatroom_owner_leave = 0x7f0702a9;
	public static final int rl_switch_notification = 0x7f070297;
	public static final int rl_switch_sound = 0x7f07029b;
	public static final int rl_switch_speaker = 0x7f0702a2;
	public static final int rl_switch_vibrate = 0x7f07029f;
	public static final int rl_title_bar = 0x7f070148;
	public static final int rl_username = 0x7f0700d5;
	public static final int root_layout = 0x7f070065;
	public static final int round = 0x7f070001;
	public static final int row_rec_location = 0x7f0703b4;
	public static final int row_recv_pic = 0x7f0703b6;
	public static final int scroll_content_view = 0x7f070087;
	public static final int search = 0x7f07004b;
	public static final int search_bar_view = 0x7f070293;
	public static final int search_clear = 0x7f0703cb;
	public static final int search_edit = 0x7f07040f;
	public static final int second_show_view = 0x7f07022f;
	public static final int setting_account = 0x7f07031e;
	public static final int setting_invitefriend = 0x7f07031c;
	public static final int setting_mobile = 0x7f07031f;
	public static final int setting_orderlist = 0x7f07031b;
	public static final int setting_personaldata = 0x7f07031d;
	public static final int share_img = 0x7f07041e;
	public static final int share_lin = 0x7f070380;
	public static final int share_qq = 0x7f070384;
	public static final int share_qq_zone = 0x7f070385;
	public static final int share_wx = 0x7f070383;
	public static final int share_wx_zone = 0x7f070382;
	public static final int shoukequyu_txt = 0x7f0702bf;
	public static final int sidebar = 0x7f0700c9;
	public static final int signature = 0x7f0703a6;
	public static final int swing_card = 0x7f0701ea;
	public static final int swipe_layout = 0x7f0702ad;
	public static final int switch_btn = 0x7f070390;
	public static final int tab_content = 0x7f07030e;
	public static final int tab_rb_chat = 0x7f070311;
	public static final int tab_rb_index = 0x7f070310;
	public static final int tab_rb_my = 0x7f070312;
	public static final int tabs_rg = 0x7f07030f;
	public static final int teach_next_page = 0x7f0702d0;
	public static final int teache_record_listview = 0x7f0702ce;
	public static final int teache_remark_listview = 0x7f0702d3;
	public static final int teacher_avatar_img = 0x7f07010d;
	public static final int teacher_chenggonganli_blank = 0x7f0702c9;
	public static final int teacher_chenggonganli_key = 0x7f0702ca;
	public static final int teacher_chenggonganli_line = 0x7f0702cb;
	public static final int teacher_chenggonganli_txt = 0x7f0702cc;
	public static final int teacher_filter_body = 0x7f07026b;
	public static final int teacher_homepage_headerbg = 0x7f07041c;
	public static final int teacher_homepage_txt = 0x7f070066;
	public static final int teacher_id = 0x7f070365;
	public static final int teacher_info_body = 0x7f07041f;
	public static final int teacher_info_listview = 0x7f070420;
	public static final int teacher_info_ratingBar = 0x7f0702d1;
	public static final int teacher_info_rearecord_line = 0x7f0702db;
	public static final int teacher_info_remark_img = 0x7f0702e0;
	public static final int teacher_info_remark_line = 0x7f0702e4;
	public static final int teacher_info_remarkmsg = 0x7f0702e3;
	public static final int teacher_info_remarkname = 0x7f0702e1;
	public static final int teacher_info_remarktime = 0x7f0702e2;
	public static final int teacher_issuggest = 0x7f070417;
	public static final int teacher_jiaoxuetedian = 0x7f0702bd;
	public static final int teacher_jiaoxuetedian_layout = 0x7f0702bc;
	public static final int teacher_jiaoxuetedian_line = 0x7f0702be;
	public static final int teacher_jingli_blank = 0x7f0702c5;
	public static final int teacher_jingli_key = 0x7f0702c6;
	public static final int teacher_jingli_line = 0x7f0702c7;
	public static final int teacher_jingli_txt = 0x7f0702c8;
	public static final int teacher_lbs = 0x7f070418;
	public static final int teacher_name = 0x7f07010e;
	public static final int teacher_renzheng = 0x7f0702ba;
	public static final int teacher_renzheng_layout = 0x7f0702bb;
	public static final int teacher_shoukequyu = 0x7f0702c0;
	public static final int teacher_shoukequyu_arrow = 0x7f0702c1;
	public static final int teacher_suject = 0x7f070419;
	public static final int teacher_teachertime_txt = 0x7f07041a;
	public static final int teacher_watchword = 0x7f07041b;
	public static final int teacher_zhengshu = 0x7f0702b9;
	public static final int text = 0x7f0701f0;
	/**
	 * Several text identifiers differ only by letter case or a digit suffix. textView
	 * (0x7f0701a3), textView1, textView2, textview (0x7f07030c), textview1, textview2 and
	 * textview4 all hold different values. The name must match the element exactly.
	 */
	public static final int textView = 0x7f0701a3;
	public static final int textView1 = 0x7f070263;
	public static final int textView2 = 0x7f070264;
	public static final int textview = 0x7f07030c;
	public static final int textview1 = 0x7f07029a;
	public static final int textview2 = 0x7f07029e;
	public static final int textview4 = 0x7f0702a8;
	public static final int time = 0x7f0703a3;
	public static final int timeline = 0x7f0702da;
	public static final int timestamp = 0x7f0703ac;
	public static final int tipTextView = 0x7f070300;
	/**
	 * title (0x7f070022) is not the same as tv_title (0x7f070021) or common_title (0x7f070085),
	 * even though the names overlap.
	 */
	public static final int title = 0x7f070022;
	public static final int titleTxt = 0x7f07025d;
	public static final int toggleHttps = 0x7f070261;
	public static final int toggleOnline = 0x7f070262;
	public static final int toolbar_buycourese = 0x7f070425;
	public static final int toolbar_chat = 0x7f070423;
	public static final int toolbar_layout = 0x7f07025f;
	public static final int toolbar_resevation = 0x7f070424;
	public static final int toolbar_view = 0x7f070422;
	/**
	 * top and bottom sit in the low value range near none, triangle and underline (0x7f07000f to
	 * 0x7f070013). They are still ordinary identifiers like every other field here.
	 */
	public static final int top = 0x7f070013;
	public static final int topLayout = 0x7f0701e8;
	public static final int top_bar = 0x7f070062;
	public static final int triangle = 0x7f070010;
	public static final int tvTip = 0x7f070302;
	public static final int tv_ack = 0x7f0703c4;
	public static final int tv_admin = 0x7f0700cd;
	public static final int tv_call_state = 0x7f0701d7;
	public static final int tv_calling_duration = 0x7f0701e9;
	public static final int tv_chatcontent = 0x7f0703b5;
	public static final int tv_comment_num = 0x7f07045c;
	public static final int tv_connect_errormsg = 0x7f07021e;
	public static final int tv_contact_details = 0x7f070149;
	public static final int tv_content = 0x7f070340;
	public static final int tv_date = 0x7f070336;
	public static final int tv_delivered = 0x7f0703c5;
	public static final int tv_empty_record = 0x7f0702cf;
	public static final int tv_empty_remark = 0x7f0702d2;
	public static final int tv_file_name = 0x7f0703b1;
	public static final int tv_file_size = 0x7f0703b2;
	public static final int tv_file_state = 0x7f0703b3;
	public static final int tv_groupName = 0x7f0703ab;
	public static final int tv_group_id = 0x7f0700bf;
	public static final int tv_group_id_value = 0x7f0700c0;
	public static final int tv_index = 0x7f070335;
	public static final int tv_introduction = 0x7f0700ce;
	public static final int tv_is_p2p = 0x7f0701d9;
	public static final int tv_length = 0x7f0703c1;
	public static final int tv_loaing = 0x7f070292;
	public static final int tv_location = 0x7f07019e;
	public static final int tv_message = 0x7f0700b1;
	public static final int tv_message1 = 0x7f070175;
	public static final int tv_message2 = 0x7f07045d;
	public static final int tv_name = 0x7f0702b0;
	public static final int tv_nick = 0x7f0701da;
	public static final int tv_nickname_description = 0x7f070102;
	public static final int tv_nothing_msg = 0x7f070295;
	public static final int tv_orderid = 0x7f070341;
	public static final int tv_remark = 0x7f070330;
	public static final int tv_roder_checked_title = 0x7f07033f;
	public static final int tv_share = 0x7f070381;
	public static final int tv_text = 0x7f070309;
	public static final int tv_time = 0x7f070180;
	public static final int tv_title = 0x7f070021;
	public static final int tv_userid = 0x7f0703ae;
	public static final int tv_version = 0x7f0700af;
	public static final int txt_copy = 0x7f070092;
	public static final int txt_copyright = 0x7f07001e;
	public static final int txt_left = 0x7f070091;
	/**
	 * The fields from here through umeng_update_wifi_indicator share a common name prefix. They
	 * are declared with the same modifiers as every other field, so code anywhere in the program
	 * can read them like the rest.
	 */
	public static final int umeng_common_icon_view = 0x7f070428;
	public static final int umeng_common_notification = 0x7f07042c;
	public static final int umeng_common_notification_controller = 0x7f070429;
	public static final int umeng_common_progress_bar = 0x7f07042f;
	public static final int umeng_common_progress_text = 0x7f07042e;
	public static final int umeng_common_rich_notification_cancel = 0x7f07042b;
	public static final int umeng_common_rich_notification_continue = 0x7f07042a;
	public static final int umeng_common_title = 0x7f07042d;
	public static final int umeng_fb_action_collapse = 0x7f070438;
	public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f070436;
	public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f070434;
	public static final int umeng_fb_audio_dialog_count_tv = 0x7f070435;
	public static final int umeng_fb_audio_dialog_layout = 0x7f070433;
	public static final int umeng_fb_contact_spinner = 0x7f070442;
	public static final int umeng_fb_contact_title = 0x7f070437;
	public static final int umeng_fb_container = 0x7f070430;
	public static final int umeng_fb_help_pager = 0x7f070432;
	public static final int umeng_fb_help_tabs = 0x7f070431;
	public static final int umeng_fb_image_detail_imageview = 0x7f07043e;
	public static final int umeng_fb_input_layout = 0x7f07043f;
	public static final int umeng_fb_keyboard_tag_btn = 0x7f070449;
	public static final int umeng_fb_plus_btn = 0x7f070446;
	public static final int umeng_fb_question = 0x7f07043d;
	public static final int umeng_fb_record_btn = 0x7f07044a;
	public static final int umeng_fb_record_tag_btn = 0x7f070445;
	public static final int umeng_fb_reply_audio_duration = 0x7f07044e;
	public static final int umeng_fb_reply_audio_layout = 0x7f07044c;
	public static final int umeng_fb_reply_audio_play_anim = 0x7f07044d;
	public static final int umeng_fb_reply_content = 0x7f070451;
	public static final int umeng_fb_reply_content_layout = 0x7f07044b;
	public static final int umeng_fb_reply_date = 0x7f07044f;
	public static final int umeng_fb_reply_image = 0x7f070452;
	public static final int umeng_fb_reply_item_view_line = 0x7f070441;
	public static final int umeng_fb_reply_item_view_tag = 0x7f070440;
	public static final int umeng_fb_reply_list = 0x7f07043c;
	public static final int umeng_fb_resend = 0x7f070450;
	public static final int umeng_fb_send_btn = 0x7f070443;
	public static final int umeng_fb_send_content = 0x7f070444;
	public static final int umeng_fb_send_layout = 0x7f07043a;
	public static final int umeng_fb_spinnerTarget = 0x7f070439;
	public static final int umeng_fb_swipe_container = 0x7f07043b;
	public static final int umeng_fb_welcome_info = 0x7f070453;
	public static final int umeng_update_content = 0x7f070457;
	public static final int umeng_update_frame = 0x7f070454;
	public static final int umeng_update_id_cancel = 0x7f07045a;
	public static final int umeng_update_id_check = 0x7f070458;
	public static final int umeng_update_id_close = 0x7f070456;
	public static final int umeng_update_id_ignore = 0x7f07045b;
	public static final int umeng_update_id_ok = 0x7f070459;
	public static final int umeng_update_wifi_indicator = 0x7f070455;
	/**
	 * underline is placed alphabetically after the umeng-prefixed fields, while its value,
	 * 0x7f070011, is among the smallest in the class. This is another case of value order not
	 * following name order.
	 */
	public static final int underline = 0x7f070011;
	public static final int unread_address_number = 0x7f0700e2;
	public static final int unread_msg_number = 0x7f0700df;
	public static final int update_blacklist = 0x7f070461;
	public static final int update_contacts = 0x7f070460;
	public static final int update_groups = 0x7f070462;
	public static final int upside_bottom = 0x7f070404;
	public static final int user_state = 0x7f0703a9;
	public static final int username = 0x7f0700d7;
	public static final int vPager = 0x7f070075;
	public static final int video_data_area = 0x7f070222;
	public static final int video_icon = 0x7f070221;
	public static final int webview = 0x7f070017;
	public static final int white_blank = 0x7f0702c2;
	public static final int wifiImg = 0x7f070332;
	public static final int yue_ke_cheng_gong_lv = 0x7f070405;
	/**
	 * yue_ke_image is the last field by name, but its value, 0x7f070403, is not the largest.
	 * delete_message, for instance, is 0x7f070464. Code should therefore not take the first or
	 * last declared field as the range limit of the identifiers.
	 */
	public static final int yue_ke_image = 0x7f070403;
}
