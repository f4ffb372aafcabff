/*
 * Gives each drawable-style name a distinct int resource identifier, so code can pass a name such
 * as R$drawable.back wherever an Android API expects an int resource ID. There are no methods and
 * no mutable state: every member is a public static final int. The values form one unbroken run
 * from 2130837504 to 2130838210, and each field is exactly one above the field declared before it.
 * The first 697 names are in ascending character order, and the last ten start a second ascending
 * run after a blank line. Because every field is a constant variable, Java copies its value into
 * each class that reads it.
 */
package com.garnerel.parent;

/**
 * Holds only constants, and nothing here needs an instance. The 707 fields take the values
 * 2130837504 through 2130838210, so the field at zero-based declaration position n holds
 * 2130837504 + n. For example, alipay is at position 6 and holds 2130837510. Since Java
 * substitutes these values at each place they are read, changing a number here does not reach
 * classes built earlier against the old value. The values can serve as switch case labels, and
 * because no two are equal, such a switch never gets duplicate labels.
 */
public final class R$drawable {
    /**
     * 2130837504 is 0x7F020000. In Android's resource ID layout the top byte (0x7F) is the
     * package, the next byte (0x02) is the resource type, and the low 16 bits are the entry index.
     * So this field is entry 0, and the last field, yellow, is entry 0x02C2, or 706. All values
     * stay below Integer.MAX_VALUE (2147483647) with about 16.6 million to spare, so none of them
     * is negative.
     */
    public static final int actionbar_camera_icon = 2130837504;
    public static final int ad_dot_empty = 2130837505;
    public static final int ad_dot_sel = 2130837506;
    /**
     * A name that is a prefix of another sorts before it, so add (2130837507) comes just ahead of
     * add_public_group (2130837508). The same rule puts appitem_del_btn ahead of its _normal and
     * _pressed variants.
     */
    public static final int add = 2130837507;
    public static final int add_public_group = 2130837508;
    public static final int adimg_default = 2130837509;
    public static final int alipay = 2130837510;
    public static final int anniuzhiding_chat = 2130837511;
    public static final int anniuzhiding_huakuang = 2130837512;
    public static final int anniuzhiding_realpng = 2130837513;
    public static final int anniuzhiding_star = 2130837514;
    public static final int anniuzhiding_star2 = 2130837515;
    public static final int anniuzhiding_teacher = 2130837516;
    public static final int app_panel_video_icon = 2130837517;
    public static final int app_pref_bg = 2130837518;
    /**
     * The base name, then _normal, then _pressed get three consecutive IDs: 2130837519, 2130837520
     * and 2130837521. They come in that order because 'n' sorts before 'p'. They are adjacent only
     * because their names sort together; nothing in this class groups them as a set.
     */
    public static final int appitem_del_btn = 2130837519;
    public static final int appitem_del_btn_normal = 2130837520;
    public static final int appitem_del_btn_pressed = 2130837521;
    public static final int arrow_down_gray = 2130837522;
    public static final int arrow_down_selector = 2130837523;
    public static final int arrow_right = 2130837524;
    public static final int avatar_icon_bg = 2130837525;
    /**
     * An ID says nothing about what it names beyond its identity. back is 2130837526 only because
     * 22 names sort before it, so comparing two IDs by size tells only how their names sort.
     */
    public static final int back = 2130837526;
    public static final int bangdingka_bank = 2130837527;
    public static final int bangdingka_chengshi = 2130837528;
    public static final int beijing_bank = 2130837529;
    public static final int bestsmallratingstart = 2130837530;
    public static final int bg_btn_retry = 2130837531;
    public static final int bg_circle_selected = 2130837532;
    public static final int bg_circle_today = 2130837533;
    public static final int bg_edittext = 2130837534;
    public static final int bg_edittext_focused = 2130837535;
    public static final int bg_edittext_normal = 2130837536;
    public static final int bg_gridview = 2130837537;
    public static final int bianjiquxiao_button = 2130837538;
    public static final int bianjiquxiao_deselect = 2130837539;
    public static final int big_ratingstart = 2130837540;
    public static final int blue_add = 2130837541;
    public static final int border_edittext = 2130837542;
    public static final int bpush_gray_logo = 2130837543;
    public static final int bpush_list_item_bg = 2130837544;
    public static final int bpush_message_prompt = 2130837545;
    public static final int bpush_return_btn = 2130837546;
    public static final int bpush_top_bg = 2130837547;
    /**
     * In "btn" against "but", 't' (116) sorts below 'u' (117), so every btn_ name comes before
     * every button_ name. For example, btn_blue_normal_shape is 2130837548 and the first button_
     * entry, button_bg, is 2130837573.
     */
    public static final int btn_blue_normal_shape = 2130837548;
    public static final int btn_blue_pressed_shape = 2130837549;
    public static final int btn_blue_selector = 2130837550;
    public static final int btn_bottom_selector = 2130837551;
    public static final int btn_cancel_bj = 2130837552;
    public static final int btn_cancel_normal_shape = 2130837553;
    public static final int btn_cancel_pressed_shape = 2130837554;
    public static final int btn_gray_normal_shape = 2130837555;
    public static final int btn_gray_pressed_shape = 2130837556;
    public static final int btn_gray_selector = 2130837557;
    public static final int btn_green_normal_shape = 2130837558;
    public static final int btn_green_pressed_shape = 2130837559;
    public static final int btn_green_selector = 2130837560;
    public static final int btn_loadmore_bg = 2130837561;
    public static final int btn_logout_normal_shape = 2130837562;
    public static final int btn_logout_pressed_shape = 2130837563;
    public static final int btn_remark_selector = 2130837564;
    public static final int btn_retry_bg = 2130837565;
    public static final int btn_selfinfo_selector = 2130837566;
    public static final int btn_style_alert_dialog_background = 2130837567;
    public static final int btn_style_alert_dialog_special = 2130837568;
    public static final int btn_teachrecord_selector = 2130837569;
    public static final int btn_white_normal_shape = 2130837570;
    public static final int btn_white_pressed_shape = 2130837571;
    public static final int btn_white_selector = 2130837572;
    public static final int button_bg = 2130837573;
    public static final int button_blue_selector = 2130837574;
    public static final int button_describe_del = 2130837575;
    public static final int button_describe_retry = 2130837576;
    public static final int button_dialog_gray_bg = 2130837577;
    public static final int button_dialog_shape_bg = 2130837578;
    public static final int button_dialog_shape_check = 2130837579;
    public static final int button_dialog_shape_normal = 2130837580;
    public static final int button_dialog_shape_normal_sel = 2130837581;
    public static final int button_dialog_shape_sel = 2130837582;
    public static final int button_gray_selector = 2130837583;
    public static final int button_gray_shape = 2130837584;
    public static final int button_login_bg = 2130837585;
    public static final int button_myprofile_selector = 2130837586;
    /**
     * button_normal_shape (2130837587) and button_selector_shape (2130837592) sit five IDs apart
     * because four names with other middle words sort between them. Names that look related are
     * not guaranteed to be neighbours.
     */
    public static final int button_normal_shape = 2130837587;
    public static final int button_orange_oval_selector = 2130837588;
    public static final int button_orange_selector = 2130837589;
    public static final int button_order_modify = 2130837590;
    public static final int button_register_bg = 2130837591;
    public static final int button_selector_shape = 2130837592;
    public static final int button_shape_blue = 2130837593;
    public static final int button_shape_blue_check = 2130837594;
    public static final int button_shape_gray = 2130837595;
    public static final int button_shape_gray_check = 2130837596;
    public static final int button_shape_orange = 2130837597;
    public static final int button_shape_orange_border = 2130837598;
    public static final int button_shape_orange_check = 2130837599;
    public static final int button_shape_orange_oval = 2130837600;
    public static final int button_shape_orange_oval_check = 2130837601;
    public static final int button_shape_shiting = 2130837602;
    public static final int button_timenoral_shape = 2130837603;
    public static final int button_timesel_shape = 2130837604;
    public static final int button_white_shape = 2130837605;
    public static final int calendar_bg_selector = 2130837606;
    public static final int call_answer_bg = 2130837607;
    public static final int call_hangup_bg = 2130837608;
    public static final int camera_switch_normal = 2130837609;
    public static final int camera_switch_pressed = 2130837610;
    /**
     * camera_switch_selector (2130837611) follows camera_switch_normal and camera_switch_pressed,
     * since 's' sorts after both 'n' and 'p'. In this group the base name carries the _selector
     * suffix, unlike appitem_del_btn, where the bare name comes first.
     */
    public static final int camera_switch_selector = 2130837611;
    public static final int chat_edit = 2130837612;
    public static final int chat_edit_normal = 2130837613;
    public static final int chat_error_item_bg = 2130837614;
    public static final int chat_face_normal = 2130837615;
    public static final int chat_face_pressed = 2130837616;
    public static final int chat_face_selector = 2130837617;
    public static final int chat_file_normal = 2130837618;
    public static final int chat_file_pressed = 2130837619;
    public static final int chat_file_selector = 2130837620;
    public static final int chat_history = 2130837621;
    public static final int chat_image_normal = 2130837622;
    public static final int chat_image_pressed = 2130837623;
    public static final int chat_image_selector = 2130837624;
    public static final int chat_item_file = 2130837625;
    public static final int chat_location_noraml = 2130837626;
    public static final int chat_location_normal = 2130837627;
    public static final int chat_location_pressed = 2130837628;
    public static final int chat_location_selector = 2130837629;
    /**
     * chat_press_speak_btn is 2130837630, and its _normal and _pressed variants follow at
     * 2130837631 and 2130837632 by the prefix rule.
     */
    public static final int chat_press_speak_btn = 2130837630;
    public static final int chat_press_speak_btn_normal = 2130837631;
    public static final int chat_press_speak_btn_pressed = 2130837632;
    public static final int chat_send_btn_normal = 2130837633;
    public static final int chat_send_btn_pressed = 2130837634;
    public static final int chat_send_btn_selector = 2130837635;
    public static final int chat_takepic_normal = 2130837636;
    public static final int chat_takepic_pressed = 2130837637;
    public static final int chat_takepic_selector = 2130837638;
    public static final int chat_video_call_normal = 2130837639;
    public static final int chat_video_call_pressed = 2130837640;
    public static final int chat_video_call_receive = 2130837641;
    public static final int chat_video_call_selector = 2130837642;
    public static final int chat_video_call_self = 2130837643;
    public static final int chat_video_mask_to = 2130837644;
    public static final int chat_video_normal = 2130837645;
    public static final int chat_video_pressed = 2130837646;
    public static final int chat_video_selector = 2130837647;
    public static final int chat_voice_call_normal = 2130837648;
    public static final int chat_voice_call_pressed = 2130837649;
    public static final int chat_voice_call_receive = 2130837650;
    public static final int chat_voice_call_selector = 2130837651;
    public static final int chat_voice_call_self = 2130837652;
    /**
     * chatfrom_bg (2130837653) follows chat_voice_call_self (2130837652) because '_' (95) is lower
     * than 'f' (102). So every chat_ name sorts before every chatfrom name. Likewise every
     * chatting_ name precedes every chatto_ name, since 'i' is below 'o'.
     */
    public static final int chatfrom_bg = 2130837653;
    public static final int chatfrom_bg_focused = 2130837654;
    public static final int chatfrom_bg_normal = 2130837655;
    /**
     * The frames f1 to f3 take 2130837657 to 2130837659, in frame order, because single-digit
     * suffixes sort numerically. The matching chatto_ frames sit at 2130837672 to 2130837674,
     * exactly 15 higher. That gap depends on how many names sort between the two groups.
     */
    public static final int chatfrom_voice_playing = 2130837656;
    public static final int chatfrom_voice_playing_f1 = 2130837657;
    public static final int chatfrom_voice_playing_f2 = 2130837658;
    public static final int chatfrom_voice_playing_f3 = 2130837659;
    public static final int chatting_biaoqing_btn_enable = 2130837660;
    public static final int chatting_biaoqing_btn_normal = 2130837661;
    public static final int chatting_setmode_keyboard_btn = 2130837662;
    public static final int chatting_setmode_keyboard_btn_normal = 2130837663;
    public static final int chatting_setmode_keyboard_btn_pressed = 2130837664;
    public static final int chatting_setmode_voice_btn = 2130837665;
    public static final int chatting_setmode_voice_btn_normal = 2130837666;
    public static final int chatting_setmode_voice_btn_pressed = 2130837667;
    /**
     * Mirrors the chatfrom_bg trio: chatto_bg is 2130837668, then _focused at 2130837669 and
     * _normal at 2130837670, because 'f' sorts before 'n'.
     */
    public static final int chatto_bg = 2130837668;
    public static final int chatto_bg_focused = 2130837669;
    public static final int chatto_bg_normal = 2130837670;
    public static final int chatto_voice_playing = 2130837671;
    public static final int chatto_voice_playing_f1 = 2130837672;
    public static final int chatto_voice_playing_f2 = 2130837673;
    public static final int chatto_voice_playing_f3 = 2130837674;
    /**
     * checkbox_bg_gray_selector (2130837675) precedes checkbox_bg_selector (2130837676) because
     * the names first differ at 'g' against 's'.
     */
    public static final int checkbox_bg_gray_selector = 2130837675;
    public static final int checkbox_bg_selector = 2130837676;
    public static final int checked_coupon_selector = 2130837677;
    public static final int checked_textview_calendar_selector = 2130837678;
    public static final int checked_textview_selector = 2130837679;
    public static final int chongzhichenggong_circle = 2130837680;
    public static final int chongzhichenggong_ok = 2130837681;
    public static final int choose_city_down = 2130837682;
    public static final int choose_city_up = 2130837683;
    public static final int chuzhong = 2130837684;
    public static final int citi_arrow = 2130837685;
    public static final int clear_edit_img = 2130837686;
    public static final int close_icon = 2130837687;
    public static final int close_popwindow = 2130837688;
    public static final int code_gray = 2130837689;
    public static final int code_orange = 2130837690;
    public static final int common_arrow = 2130837691;
    public static final int common_arrow_bak = 2130837692;
    public static final int common_search_bg = 2130837693;
    public static final int common_tab_bg = 2130837694;
    public static final int confirm_dialog_bg2 = 2130837695;
    public static final int confirm_dialog_bottom_bg = 2130837696;
    public static final int confirm_dialog_top_bg = 2130837697;
    public static final int contact_list_normal = 2130837698;
    public static final int contact_list_selected = 2130837699;
    public static final int contact_list_togroup = 2130837700;
    public static final int contactus = 2130837701;
    public static final int contactus_call = 2130837702;
    public static final int context_menu_item_bg = 2130837703;
    public static final int conversation_normal = 2130837704;
    public static final int conversation_selected = 2130837705;
    public static final int coupon_btn_exchange_selector = 2130837706;
    public static final int coupon_item_bg_expire = 2130837707;
    public static final int coupon_item_bg_valid = 2130837708;
    public static final int coupon_left_img = 2130837709;
    public static final int coupon_line_bg = 2130837710;
    public static final int coupon_point = 2130837711;
    public static final int couse_choose_selector = 2130837712;
    public static final int create_group = 2130837713;
    public static final int default_avatar = 2130837714;
    public static final int default_face = 2130837715;
    public static final int default_image = 2130837716;
    public static final int default_ptr_flip = 2130837717;
    public static final int default_ptr_rotate = 2130837718;
    public static final int delete_expression = 2130837719;
    public static final int dengjixinxi_jiantou = 2130837720;
    public static final int dengjixinxi_jiantou_up = 2130837721;
    public static final int dengjixinxi_kemu = 2130837722;
    public static final int dengjixinxi_nianji = 2130837723;
    public static final int dengjixuesheng_check = 2130837724;
    public static final int denglumima_button = 2130837725;
    public static final int denglumima_button2 = 2130837726;
    public static final int denglumima_di = 2130837727;
    public static final int denglumima_shurukuang = 2130837728;
    public static final int detail_icon_schedule_ball = 2130837729;
    public static final int dialog_button_check_selector = 2130837730;
    public static final int dialog_button_uncheck_selector = 2130837731;
    public static final int dialog_normal_shape_bg = 2130837732;
    public static final int dialog_white_btn_selector = 2130837733;
    public static final int dibu = 2130837734;
    public static final int dlym_arrow = 2130837735;
    public static final int dlym_btn11 = 2130837736;
    public static final int dlym_shurukuang = 2130837737;
    public static final int dlym_suo = 2130837738;
    public static final int duigou = 2130837739;
    /**
     * gray_on sorts before off, and off before on ('g' < 'o', then 'f' < 'n'). That gives
     * dx_checkbox_gray_on 2130837740, dx_checkbox_off 2130837741 and dx_checkbox_on 2130837742.
     */
    public static final int dx_checkbox_gray_on = 2130837740;
    public static final int dx_checkbox_off = 2130837741;
    public static final int dx_checkbox_on = 2130837742;
    public static final int edit_text_bg = 2130837743;
    /**
     * The 35 ee_ fields fill the 35 consecutive IDs 2130837744 to 2130837778, but in character
     * order, not numeric order. ee_1 is 2130837744 and ee_10 to ee_19 follow at 2130837745 to
     * 2130837754. So ee_N cannot be computed as ee_1 + (N - 1): for N = 2 that gives 2130837745,
     * which is ee_10, while ee_2 is actually 2130837755.
     */
    public static final int ee_1 = 2130837744;
    public static final int ee_10 = 2130837745;
    public static final int ee_11 = 2130837746;
    public static final int ee_12 = 2130837747;
    public static final int ee_13 = 2130837748;
    public static final int ee_14 = 2130837749;
    public static final int ee_15 = 2130837750;
    public static final int ee_16 = 2130837751;
    public static final int ee_17 = 2130837752;
    public static final int ee_18 = 2130837753;
    public static final int ee_19 = 2130837754;
    /**
     * ee_2 (2130837755) follows ee_19, and ee_20 to ee_29 take 2130837756 to 2130837765. Only
     * after them does ee_3 appear, at 2130837766.
     */
    public static final int ee_2 = 2130837755;
    public static final int ee_20 = 2130837756;
    public static final int ee_21 = 2130837757;
    public static final int ee_22 = 2130837758;
    public static final int ee_23 = 2130837759;
    public static final int ee_24 = 2130837760;
    public static final int ee_25 = 2130837761;
    public static final int ee_26 = 2130837762;
    public static final int ee_27 = 2130837763;
    public static final int ee_28 = 2130837764;
    public static final int ee_29 = 2130837765;
    public static final int ee_3 = 2130837766;
    public static final int ee_30 = 2130837767;
    public static final int ee_31 = 2130837768;
    public static final int ee_32 = 2130837769;
    public static final int ee_33 = 2130837770;
    public static final int ee_34 = 2130837771;
    public static final int ee_35 = 2130837772;
    /**
     * ee_4 (2130837773) comes after ee_35 (2130837772), since '3' sorts before '4'. ee_4 to ee_9
     * then take 2130837773 to 2130837778, so ee_9 holds the highest ID in the set.
     */
    public static final int ee_4 = 2130837773;
    public static final int ee_5 = 2130837774;
    public static final int ee_6 = 2130837775;
    public static final int ee_7 = 2130837776;
    public static final int ee_8 = 2130837777;
    public static final int ee_9 = 2130837778;
    /**
     * empty_photo (2130837779) directly follows ee_9 because "ee" sorts before "em".
     */
    public static final int empty_photo = 2130837779;
    public static final int fastpay = 2130837780;
    public static final int filter_down_arrow = 2130837781;
    public static final int filter_up_arrow = 2130837782;
    public static final int findgoodteacher_text = 2130837783;
    public static final int gaokao = 2130837784;
    public static final int gaozhong = 2130837785;
    public static final int gerenzhuye_hand = 2130837786;
    public static final int goback_arrow = 2130837787;
    public static final int goback_location = 2130837788;
    public static final int goback_selector = 2130837789;
    public static final int gongshang_bank = 2130837790;
    public static final int group_icon = 2130837791;
    public static final int groups_icon = 2130837792;
    public static final int guangda_bank = 2130837793;
    /**
     * The three-digit zero padding keeps character order equal to numeric order. So guide001 to
     * guide005 rise with their number, at 2130837794 to 2130837798, unlike the ee_ set.
     * guide_btn_start comes next, at 2130837799, because '_' (95) is above every digit (48 to 57).
     */
    public static final int guide001 = 2130837794;
    public static final int guide002 = 2130837795;
    public static final int guide003 = 2130837796;
    public static final int guide004 = 2130837797;
    public static final int guide005 = 2130837798;
    public static final int guide_btn_start = 2130837799;
    public static final int header_default = 2130837800;
    public static final int help_cancel_order = 2130837801;
    public static final int homepage_float_bg_checked = 2130837802;
    public static final int homepage_float_bg_uncheck = 2130837803;
    public static final int homepage_float_underline = 2130837804;
    public static final int homepage_loadmore_bg = 2130837805;
    public static final int huodongguize_button = 2130837806;
    /**
     * ic_focus (2130837807) precedes ic_focus_select by the prefix rule, and ic_launcher follows
     * at 2130837809. All icon_ names come after every ic_ name, because '_' (95) is below 'o'
     * (111).
     */
    public static final int ic_focus = 2130837807;
    public static final int ic_focus_select = 2130837808;
    public static final int ic_launcher = 2130837809;
    public static final int icon_account = 2130837810;
    public static final int icon_marka = 2130837811;
    /**
     * Each nor/sel pair is adjacent because "nor" sorts before "sel". The pairs are
     * 2130837812/2130837813, then 2130837814/2130837815, then 2130837816/2130837817.
     */
    public static final int icon_menu_home_nor = 2130837812;
    public static final int icon_menu_home_sel = 2130837813;
    public static final int icon_menu_meassage_nor = 2130837814;
    public static final int icon_menu_meassage_sel = 2130837815;
    public static final int icon_menu_my_nor = 2130837816;
    public static final int icon_menu_my_sel = 2130837817;
    public static final int icon_mute_normal = 2130837818;
    public static final int icon_mute_on = 2130837819;
    public static final int icon_pwd = 2130837820;
    public static final int icon_speaker_normal = 2130837821;
    public static final int icon_speaker_on = 2130837822;
    public static final int index_location = 2130837823;
    public static final int index_menu = 2130837824;
    public static final int index_menu_sel = 2130837825;
    public static final int index_menu_selector = 2130837826;
    public static final int index_setion_float_blue_btn = 2130837827;
    public static final int index_setion_float_orange_btn = 2130837828;
    public static final int indicator_arrow_bak = 2130837829;
    public static final int indicator_bg_bottom = 2130837830;
    public static final int indicator_bg_top = 2130837831;
    public static final int input_bar_bg_active = 2130837832;
    public static final int input_bar_bg_normal = 2130837833;
    public static final int input_bg = 2130837834;
    public static final int invite_ic_weixin = 2130837835;
    public static final int jianshe_bank = 2130837836;
    public static final int jiaotong_bank = 2130837837;
    public static final int kechengdingdan_yuan = 2130837838;
    public static final int kechengdingdan_yuan1 = 2130837839;
    public static final int leftbar_phone = 2130837840;
    public static final int lingpao = 2130837841;
    public static final int listview_selector = 2130837842;
    public static final int listview_teacher_filter_selector = 2130837843;
    /**
     * loading_1 (2130837844) precedes loading_animation (2130837845) because the digit '1' sorts
     * before any lowercase letter.
     */
    public static final int loading_1 = 2130837844;
    public static final int loading_animation = 2130837845;
    public static final int location_msg = 2130837846;
    public static final int login_error_icon = 2130837847;
    public static final int login_exit_img = 2130837848;
    public static final int logo_uidemo = 2130837849;
    public static final int main_bottom_item_bg = 2130837850;
    public static final int maxsmallratingstart = 2130837851;
    public static final int md_back_off = 2130837852;
    public static final int md_back_on = 2130837853;
    /**
     * The five switch thumb entries take 2130837854 to 2130837858 in the order disable,
     * off_normal, off_pressed, on_normal, on_pressed. This follows from "disable" < "off" < "on",
     * then 'n' < 'p' within each state.
     */
    public static final int md_switch_thumb_disable = 2130837854;
    public static final int md_switch_thumb_off_normal = 2130837855;
    public static final int md_switch_thumb_off_pressed = 2130837856;
    public static final int md_switch_thumb_on_normal = 2130837857;
    public static final int md_switch_thumb_on_pressed = 2130837858;
    public static final int md_thumb = 2130837859;
    public static final int menu_courebutton_selector = 2130837860;
    public static final int menu_couretext_nor_selector = 2130837861;
    public static final int menu_couretext_sel_selector = 2130837862;
    public static final int menu_couretime_selector = 2130837863;
    public static final int menu_item_bg_selector = 2130837864;
    /**
     * menu_item_checked_false is 2130837865 and menu_item_checked_true is 2130837866, since 'f'
     * sorts before 't'.
     */
    public static final int menu_item_checked_false = 2130837865;
    public static final int menu_item_checked_true = 2130837866;
    public static final int menu_sliding_selector = 2130837867;
    public static final int message_365_icon = 2130837868;
    public static final int message_365_icon_gray = 2130837869;
    public static final int middle_ratingstart = 2130837870;
    public static final int middle_small_ratingstart = 2130837871;
    public static final int mini_avatar_shadow = 2130837872;
    /**
     * mm_listitem is 2130837873 and its five variants follow at 2130837874 to 2130837878 in
     * character order. grey comes before grey_normal by the prefix rule.
     */
    public static final int mm_listitem = 2130837873;
    public static final int mm_listitem_disable = 2130837874;
    public static final int mm_listitem_grey = 2130837875;
    public static final int mm_listitem_grey_normal = 2130837876;
    public static final int mm_listitem_pressed = 2130837877;
    public static final int mm_listitem_simple = 2130837878;
    public static final int mm_title_act_btn = 2130837879;
    public static final int mm_title_act_btn_normal = 2130837880;
    public static final int mm_title_act_btn_pressed = 2130837881;
    public static final int mm_title_back = 2130837882;
    public static final int mm_title_remove = 2130837883;
    /**
     * msg_state_fail_resend (2130837884), its _pressed variant (2130837885) and
     * msg_state_failed_resend (2130837886) are three separate fields. Similar spelling does not
     * affect the ID; each distinct name gets its own value.
     */
    public static final int msg_state_fail_resend = 2130837884;
    public static final int msg_state_fail_resend_pressed = 2130837885;
    public static final int msg_state_failed_resend = 2130837886;
    public static final int my_bg = 2130837887;
    public static final int my_location = 2130837888;
    public static final int my_menu_arrow = 2130837889;
    public static final int my_menu_invite = 2130837890;
    public static final int my_menu_order = 2130837891;
    public static final int my_menu_personal = 2130837892;
    public static final int my_menu_setting = 2130837893;
    public static final int myteacher_0003_text_input = 2130837894;
    public static final int myteacher_delete = 2130837895;
    public static final int myteacher_people_sel = 2130837896;
    public static final int myteacher_search = 2130837897;
    public static final int myyuyue_button1 = 2130837898;
    public static final int needorder_create_ok = 2130837899;
    public static final int new_friends_icon = 2130837900;
    public static final int nickename_input_bg = 2130837901;
    public static final int no_needorder_tip = 2130837902;
    public static final int nonghang_bank = 2130837903;
    public static final int notice_dot_selector = 2130837904;
    public static final int open_icon = 2130837905;
    /**
     * The five order_ entries take 2130837906 to 2130837910 in character order: cancel, complete,
     * ongoing, wait, waitpay. waitpay follows wait by the prefix rule.
     */
    public static final int order_cancel = 2130837906;
    public static final int order_complete = 2130837907;
    public static final int order_ongoing = 2130837908;
    public static final int order_wait = 2130837909;
    public static final int order_waitpay = 2130837910;
    public static final int parentindex_forward = 2130837911;
    public static final int parents_toutiao = 2130837912;
    public static final int pay_failure_1 = 2130837913;
    public static final int pay_success = 2130837914;
    public static final int photogrid_list_selector = 2130837915;
    public static final int player_setting_bright_progressbar = 2130837916;
    public static final int player_settings_bright_thumb = 2130837917;
    public static final int po_seekbar = 2130837918;
    public static final int popou_window = 2130837919;
    public static final int progress_holo_light = 2130837920;
    public static final int progress_horizontal = 2130837921;
    public static final int pullarrow_black = 2130837922;
    public static final int pullarrow_white = 2130837923;
    public static final int qitingketime_baioji = 2130837924;
    public static final int qitingketime_today = 2130837925;
    public static final int qiwang_arrow2 = 2130837926;
    public static final int qiwang_arrowleft = 2130837927;
    public static final int qiwang_arrowright = 2130837928;
    public static final int quan_yuan = 2130837929;
    public static final int quanbupingjia_star1 = 2130837930;
    public static final int quanbupingjia_star2 = 2130837931;
    public static final int radio_button = 2130837932;
    public static final int radio_checked_img = 2130837933;
    public static final int radio_uncheck_img = 2130837934;
    public static final int ratingstart = 2130837935;
    public static final int ratingstart_larger = 2130837936;
    /**
     * The two-digit zero padding keeps character and numeric order the same. So record_animate_NN
     * holds 2130837936 + NN: for example _01 is 2130837937 and _14 is 2130837950. This formula
     * works here, but not for the unpadded ee_ set.
     */
    public static final int record_animate_01 = 2130837937;
    public static final int record_animate_02 = 2130837938;
    public static final int record_animate_03 = 2130837939;
    public static final int record_animate_04 = 2130837940;
    public static final int record_animate_05 = 2130837941;
    public static final int record_animate_06 = 2130837942;
    public static final int record_animate_07 = 2130837943;
    public static final int record_animate_08 = 2130837944;
    public static final int record_animate_09 = 2130837945;
    public static final int record_animate_10 = 2130837946;
    public static final int record_animate_11 = 2130837947;
    public static final int record_animate_12 = 2130837948;
    public static final int record_animate_13 = 2130837949;
    public static final int record_animate_14 = 2130837950;
    /**
     * recording_hint_bg (2130837951) follows record_animate_14 because "record_" against "recordi"
     * compares '_' (95) with 'i' (105).
     */
    public static final int recording_hint_bg = 2130837951;
    public static final int recording_text_hint_bg = 2130837952;
    public static final int red_circle = 2130837953;
    public static final int reg_togglebutton_selector = 2130837954;
    public static final int register_agree = 2130837955;
    public static final int remark_complete = 2130837956;
    public static final int remark_normal = 2130837957;
    public static final int remark_sel = 2130837958;
    public static final int retry_btn_bg = 2130837959;
    public static final int return_money_success = 2130837960;
    public static final int right_arrow_icon = 2130837961;
    /**
     * roominfo_add_btn is 2130837962, with _normal at 2130837963 and _pressed at 2130837964, the
     * same base-normal-pressed layout as appitem_del_btn.
     */
    public static final int roominfo_add_btn = 2130837962;
    public static final int roominfo_add_btn_normal = 2130837963;
    public static final int roominfo_add_btn_pressed = 2130837964;
    public static final int seabar_input = 2130837965;
    public static final int search_bar_icon_normal = 2130837966;
    public static final int search_clear = 2130837967;
    public static final int search_clear_normal = 2130837968;
    public static final int search_clear_pressed = 2130837969;
    public static final int search_icon = 2130837970;
    public static final int search_white = 2130837971;
    public static final int search_yellow = 2130837972;
    /**
     * seek_flag and seek_shape (2130837973 and 2130837974) sort before seekbar_thumb (2130837977)
     * because '_' is below 'b'. seek_thumb_normal and seek_thumb_pressed fall between them.
     */
    public static final int seek_flag = 2130837973;
    public static final int seek_shape = 2130837974;
    public static final int seek_thumb_normal = 2130837975;
    public static final int seek_thumb_pressed = 2130837976;
    public static final int seekbar_thumb = 2130837977;
    public static final int seekbar_thumb_normal = 2130837978;
    public static final int seekbar_thumb_pressed = 2130837979;
    /**
     * selection_ names sort before selector_ names because "selecti" and "selecto" differ at 'i'
     * against 'o'. selection_list_item_divider is 2130837980, and selector_lie_kai_arrow is
     * 2130837982.
     */
    public static final int selection_list_item_divider = 2130837980;
    public static final int selection_location = 2130837981;
    public static final int selector_lie_kai_arrow = 2130837982;
    /**
     * The five selector_tab_ entries take 2130837983 to 2130837987. selector_tab_txt_color comes
     * right after selector_tab_txt by the prefix rule.
     */
    public static final int selector_tab_chat = 2130837983;
    public static final int selector_tab_home = 2130837984;
    public static final int selector_tab_my = 2130837985;
    public static final int selector_tab_txt = 2130837986;
    public static final int selector_tab_txt_color = 2130837987;
    public static final int selfinfo_default = 2130837988;
    public static final int selfinfo_sel = 2130837989;
    public static final int serach_img_big = 2130837990;
    public static final int setting_bright_seekbar_background = 2130837991;
    public static final int setting_bright_seekbar_progress = 2130837992;
    public static final int settings_normal = 2130837993;
    public static final int settings_selected = 2130837994;
    public static final int shadow = 2130837995;
    public static final int shadowright = 2130837996;
    public static final int shae_edit_coupon = 2130837997;
    public static final int shape_circle_blue = 2130837998;
    public static final int shape_edit = 2130837999;
    public static final int shape_edit_bg = 2130838000;
    public static final int shape_need_card_bg = 2130838001;
    public static final int share_icon_bg = 2130838002;
    public static final int share_menu_bg = 2130838003;
    public static final int share_menu_bg1 = 2130838004;
    public static final int share_qq = 2130838005;
    public static final int share_qq_zone = 2130838006;
    public static final int share_wx = 2130838007;
    public static final int share_wx_zone = 2130838008;
    public static final int shenzhen_bank = 2130838009;
    public static final int shouke_text_input = 2130838010;
    public static final int shouye_yuan = 2130838011;
    public static final int shouyekongbai_button2 = 2130838012;
    public static final int shouzhi_doublecircle = 2130838013;
    public static final int shouzhi_qiankuang = 2130838014;
    public static final int show_head_toast_bg = 2130838015;
    public static final int shutdown_register = 2130838016;
    public static final int sidebar_background_pressed = 2130838017;
    public static final int signin_local_gallry = 2130838018;
    public static final int simple_notification_icon = 2130838019;
    public static final int slidetab_bg_press = 2130838020;
    public static final int smallratingstart = 2130838021;
    public static final int smiley_add_btn = 2130838022;
    public static final int smiley_add_btn_nor = 2130838023;
    public static final int smiley_add_btn_pressed = 2130838024;
    public static final int smiley_minus_btn = 2130838025;
    public static final int smiley_minus_btn_nor = 2130838026;
    public static final int smiley_minus_btn_pressed = 2130838027;
    /**
     * splash (2130838028) comes first by the prefix rule, followed by splash_bg, splash_gradient
     * and splash_logo at 2130838029 to 2130838031.
     */
    public static final int splash = 2130838028;
    public static final int splash_bg = 2130838029;
    public static final int splash_gradient = 2130838030;
    public static final int splash_logo = 2130838031;
    /**
     * Plain and _white names alternate, because "squre1_white" sorts before "squre2" at the digit.
     * That gives squreN = 2130838030 + 2N and squreN_white = 2130838031 + 2N. For example, squre3
     * is 2130838036 and squre3_white is 2130838037.
     */
    public static final int squre1 = 2130838032;
    public static final int squre1_white = 2130838033;
    public static final int squre2 = 2130838034;
    public static final int squre2_white = 2130838035;
    public static final int squre3 = 2130838036;
    public static final int squre3_white = 2130838037;
    public static final int squre4 = 2130838038;
    public static final int squre4_white = 2130838039;
    /**
     * The five subscribe_ entries take 2130838040 to 2130838044: cancel, complete, ongoing,
     * unlike, wait.
     */
    public static final int subscribe_cancel = 2130838040;
    public static final int subscribe_complete = 2130838041;
    public static final int subscribe_ongoing = 2130838042;
    public static final int subscribe_unlike = 2130838043;
    public static final int subscribe_wait = 2130838044;
    public static final int sy_bianji_button1 = 2130838045;
    public static final int sy_bianji_button2 = 2130838046;
    public static final int sy_jujueshouke_kuan = 2130838047;
    public static final int sy_jujueshouke_kuang1 = 2130838048;
    public static final int systeminfo_right_arrow = 2130838049;
    public static final int systeminfo_right_arrow_gray = 2130838050;
    public static final int tab_chat_bg = 2130838051;
    public static final int tab_contact_list_bg = 2130838052;
    public static final int tab_menu_home_btn = 2130838053;
    public static final int tab_menu_message_btn = 2130838054;
    public static final int tab_menu_my_btn = 2130838055;
    public static final int tab_setting_bg = 2130838056;
    public static final int tab_unread_bg = 2130838057;
    public static final int tb_munion_icon = 2130838058;
    public static final int tb_munion_item_selector = 2130838059;
    /**
     * teacher_auth2 and teacher_auth3 are 2130838060 and 2130838061. There is no teacher_auth1, so
     * the suffix digit is not an offset from any field.
     */
    public static final int teacher_auth2 = 2130838060;
    public static final int teacher_auth3 = 2130838061;
    public static final int teacher_chat = 2130838062;
    public static final int teacher_filter_arrow_shape = 2130838063;
    public static final int teacher_filter_border = 2130838064;
    public static final int teacher_filter_checked = 2130838065;
    public static final int teacher_filter_checked_selector = 2130838066;
    public static final int teacher_filter_down_arrow = 2130838067;
    public static final int teacher_filter_grade_arrow = 2130838068;
    public static final int teacher_filter_listview1shape = 2130838069;
    public static final int teacher_filter_listview2shape = 2130838070;
    public static final int teacher_filter_listview3shape = 2130838071;
    public static final int teacher_filter_outup_arrow = 2130838072;
    public static final int teacher_filter_uncheck = 2130838073;
    public static final int teacher_filter_up_arrow = 2130838074;
    /**
     * teacher_homepage_headerbg (2130838075) and its _lingpao variant (2130838076) are separate
     * from teacherhomepage_header_bg (2130838090). Every teacher_ name sorts before
     * teacherhomepage because '_' is below 'h'.
     */
    public static final int teacher_homepage_headerbg = 2130838075;
    public static final int teacher_homepage_headerbg_lingpao = 2130838076;
    public static final int teacher_homepage_help = 2130838077;
    public static final int teacher_homepage_share = 2130838078;
    public static final int teacher_location = 2130838079;
    public static final int teacher_map = 2130838080;
    public static final int teacher_pull = 2130838081;
    public static final int teacher_pull_white = 2130838082;
    public static final int teacher_sex_sel_shape = 2130838083;
    public static final int teacher_sex_selector = 2130838084;
    public static final int teacher_sexbutton_selector = 2130838085;
    public static final int teacher_sextextcolor_selector = 2130838086;
    public static final int teacher_subject_bg = 2130838087;
    public static final int teacher_suggest = 2130838088;
    public static final int teacher_suggest_pic = 2130838089;
    public static final int teacherhomepage_header_bg = 2130838090;
    public static final int teacherhomepage_header_bg_lingpao = 2130838091;
    public static final int teachrecord_normal = 2130838092;
    public static final int teachrecord_sel = 2130838093;
    public static final int timestampe_bg = 2130838094;
    public static final int title_btn_selector = 2130838095;
    public static final int title_share = 2130838096;
    public static final int to_group_details_normal = 2130838097;
    public static final int tongzhi_dian = 2130838098;
    public static final int toutiao = 2130838099;
    /**
     * tubiao_btn is 2130838100, and tubiao_starN for N = 1 to 8 is 2130838100 + N. Then
     * tubiao_star_best_small1 follows at 2130838109, because the digits '1' to '8' (49 to 56) sort
     * below '_' (95).
     */
    public static final int tubiao_btn = 2130838100;
    public static final int tubiao_star1 = 2130838101;
    public static final int tubiao_star2 = 2130838102;
    public static final int tubiao_star3 = 2130838103;
    public static final int tubiao_star4 = 2130838104;
    public static final int tubiao_star5 = 2130838105;
    public static final int tubiao_star6 = 2130838106;
    public static final int tubiao_star7 = 2130838107;
    public static final int tubiao_star8 = 2130838108;
    public static final int tubiao_star_best_small1 = 2130838109;
    public static final int tubiao_star_best_small2 = 2130838110;
    /**
     * tubiao_star_max_small (2130838111) precedes tubiao_star_max_small1 (2130838112) by the
     * prefix rule.
     */
    public static final int tubiao_star_max_small = 2130838111;
    public static final int tubiao_star_max_small1 = 2130838112;
    public static final int type_select_btn = 2130838113;
    public static final int type_select_btn_nor = 2130838114;
    public static final int type_select_btn_pressed = 2130838115;
    public static final int tz_delete_icon = 2130838116;
    public static final int tz_ling = 2130838117;
    public static final int tz_yuan = 2130838118;
    /**
     * The 37 fields from here share one prefix and take 2130838119 through 2130838155. They are
     * interleaved with no other names.
     */
    public static final int umeng_common_gradient_green = 2130838119;
    public static final int umeng_common_gradient_orange = 2130838120;
    public static final int umeng_common_gradient_red = 2130838121;
    public static final int umeng_fb_action_replay = 2130838122;
    public static final int umeng_fb_arrow_right = 2130838123;
    public static final int umeng_fb_audio_dialog_cancel = 2130838124;
    public static final int umeng_fb_audio_dialog_content = 2130838125;
    public static final int umeng_fb_audio_play_01 = 2130838126;
    public static final int umeng_fb_audio_play_02 = 2130838127;
    public static final int umeng_fb_audio_play_03 = 2130838128;
    public static final int umeng_fb_audio_play_bg = 2130838129;
    public static final int umeng_fb_help_tab_bg = 2130838130;
    public static final int umeng_fb_keyboard = 2130838131;
    public static final int umeng_fb_plus = 2130838132;
    public static final int umeng_fb_record = 2130838133;
    public static final int umeng_fb_round_white_bg = 2130838134;
    /**
     * "off_focused" sorts before "off_holo", and "off_holo" before "off_pressed". So the off trio
     * is 2130838135, 2130838136 and 2130838137. The on trio repeats the pattern at 2130838138 to
     * 2130838140.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130838135;
    public static final int umeng_update_btn_check_off_holo_light = 2130838136;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838137;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130838138;
    public static final int umeng_update_btn_check_on_holo_light = 2130838139;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838140;
    /**
     * cancel_bg_focused, _normal, _selector and _tap take 2130838141 to 2130838144. The ok_bg set
     * uses the same four suffixes at 2130838147 to 2130838150.
     */
    public static final int umeng_update_button_cancel_bg_focused = 2130838141;
    public static final int umeng_update_button_cancel_bg_normal = 2130838142;
    public static final int umeng_update_button_cancel_bg_selector = 2130838143;
    public static final int umeng_update_button_cancel_bg_tap = 2130838144;
    public static final int umeng_update_button_check_selector = 2130838145;
    public static final int umeng_update_button_close_bg_selector = 2130838146;
    public static final int umeng_update_button_ok_bg_focused = 2130838147;
    public static final int umeng_update_button_ok_bg_normal = 2130838148;
    public static final int umeng_update_button_ok_bg_selector = 2130838149;
    public static final int umeng_update_button_ok_bg_tap = 2130838150;
    public static final int umeng_update_close_bg_normal = 2130838151;
    public static final int umeng_update_close_bg_tap = 2130838152;
    public static final int umeng_update_dialog_bg = 2130838153;
    public static final int umeng_update_title_bg = 2130838154;
    public static final int umeng_update_wifi_disable = 2130838155;
    /**
     * unread_count_bg (2130838156) directly follows the last of the 37 shared-prefix fields,
     * because "um" sorts before "un".
     */
    public static final int unread_count_bg = 2130838156;
    public static final int video_download_btn_nor = 2130838157;
    public static final int video_play_btn_small_nor = 2130838158;
    public static final int video_recorder_start_btn = 2130838159;
    public static final int video_recorder_stop_btn = 2130838160;
    public static final int visitor_365logo = 2130838161;
    public static final int visitor_close_img = 2130838162;
    public static final int voice_call_hangup_bg = 2130838163;
    public static final int voice_unread = 2130838164;
    public static final int volumn_bg = 2130838165;
    public static final int volumn_front = 2130838166;
    public static final int volumn_primary = 2130838167;
    /**
     * The six weidenglu_ entries take 2130838168 to 2130838173 in character order of their
     * suffixes.
     */
    public static final int weidenglu_dibiao = 2130838168;
    public static final int weidenglu_picture = 2130838169;
    public static final int weidenglu_shezhi = 2130838170;
    public static final int weidenglu_toumingtiao = 2130838171;
    public static final int weidenglu_zijinzhanghu = 2130838172;
    public static final int weidenglu_zixuteacher = 2130838173;
    public static final int weixin = 2130838174;
    public static final int weixin_qrcode = 2130838175;
    public static final int welcom_logo = 2130838176;
    public static final int white_location = 2130838177;
    public static final int wifi = 2130838178;
    public static final int wulu_arrow = 2130838179;
    public static final int wulu_arrow_sel = 2130838180;
    public static final int wulu_search = 2130838181;
    public static final int xiaoshengchu = 2130838182;
    public static final int xiaoxue = 2130838183;
    public static final int xuanze_shurukuang = 2130838184;
    public static final int xuexiquan_zidi = 2130838185;
    public static final int xuqiu = 2130838186;
    public static final int xuqiu_button1 = 2130838187;
    public static final int xuqiu_button2 = 2130838188;
    public static final int xuqiu_compose = 2130838189;
    public static final int xuqiu_lajitong = 2130838190;
    public static final int xuqiu_yuan = 2130838191;
    /**
     * yellow_checked (2130838192) and the later field yellow (2130838210) are unrelated entries. A
     * shared start of names links nothing between IDs.
     */
    public static final int yellow_checked = 2130838192;
    public static final int youshuju_xuanze1 = 2130838193;
    public static final int youshuju_xuanzhe = 2130838194;
    public static final int zaici_plus = 2130838195;
    public static final int zhaoshang_bank = 2130838196;
    public static final int zhaoxuqiu_biao = 2130838197;
    public static final int zhongkao = 2130838198;
    public static final int zhongxin_bank = 2130838199;
    /**
     * zijin_reddot_bg is entry 0x2B8 (696), and 2130838200 is the last value of the first sorted
     * run.
     */
    public static final int zijin_reddot_bg = 2130838200;

    /**
     * black (2130838201) begins a second ascending run. By character order it would sit near
     * blue_add, yet its number comes after zijin_reddot_bg. So across the whole class, ID order
     * and name order differ from here on.
     */
    public static final int black = 2130838201;

    /**
     * blue (2130838202) and blue_add (2130837541) are separate fields 661 apart. The bare name
     * does not sit next to its prefixed relative as it does in the first run.
     */
    public static final int blue = 2130838202;

    public static final int dark_gray = 2130838203;

    /**
     * The three goback_ fields of the first run are adjacent at 2130837787 to 2130837789.
     * goback_hover sits 415 IDs past goback_selector, at 2130838204.
     */
    public static final int goback_hover = 2130838204;

    public static final int green = 2130838205;

    public static final int light_gray = 2130838206;

    /**
     * title_btn_bg (2130838207) is 112 above title_btn_selector (2130838095). Here too, similar
     * names in the two runs are not neighbours.
     */
    public static final int title_btn_bg = 2130838207;

    public static final int transparent = 2130838208;

    /**
     * white (2130838209) and white_location (2130838177) are 32 apart. Each name still maps to
     * exactly one value.
     */
    public static final int white = 2130838209;

    /**
     * yellow holds 2130838210 (0x7F0202C2), the highest value and the 707th field. Since every
     * lookup by ID depends on values being distinct, a new field that reused any value from
     * 2130837504 to 2130838210 would make two names resolve to the same resource.
     */
    public static final int yellow = 2130838210;
}
