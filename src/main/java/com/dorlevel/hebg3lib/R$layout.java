/*
 * Maps each layout resource name to the integer ID under which that layout is stored in the
 * package's compiled resource table, so code can hand a layout to Android's inflation calls
 * through a checked field instead of a string. The class holds only static constants and no state,
 * and it calls nothing itself: callers read a field and pass its value to the framework. The
 * values must stay in step with the resource table built alongside them, because a number that
 * names no layout, or the wrong one, fails or inflates the wrong view at run time.
 */
package com.dorlevel.hebg3lib;

/**
 * Every field is a static final int set from a literal, so the Java compiler copies its value into
 * any class that reads it. Editing a number here therefore changes nothing in callers that are
 * already compiled until they are rebuilt too. Being final, with only static members, the class is
 * never subclassed and an instance carries no data.
 */
public final class R$layout {
    /**
     * Android packs a resource ID as one byte of package, one byte of type and two bytes of entry.
     * For example, 2130903041 is 0x7F030001, which gives package 0x7F, type 0x03 and entry 1.
     * Every value in this class lies between 0x7F030001 and 0x7F030149, so all of them share the
     * 0x7F03 prefix and differ only in the entry. The 0x7F high byte also keeps each value
     * positive as a Java int.
     */
    public static final int activity_aboutus = 2130903041;
    public static final int activity_aboutus_web = 2130903042;
    /**
     * Values rise in the same alphabetical order as the names but skip numbers. For example,
     * activity_aboutus_web is entry 2 and activity_add_contact is entry 8. No code may therefore
     * derive one layout ID from another by adding an offset, or walk them as a numeric range.
     */
    public static final int activity_add_contact = 2130903048;
    public static final int activity_baidumap = 2130903049;
    public static final int activity_black_list = 2130903052;
    public static final int activity_chat = 2130903054;
    public static final int activity_choosevideoactivity = 2130903057;
    public static final int activity_contactus = 2130903058;
    public static final int activity_diagnose = 2130903064;
    public static final int activity_dialog = 2130903065;
    public static final int activity_edit = 2130903066;
    public static final int activity_evaluate = 2130903067;
    public static final int activity_group_blacklist = 2130903069;
    public static final int activity_group_details = 2130903070;
    public static final int activity_group_pick_contacts = 2130903071;
    public static final int activity_group_simle_details = 2130903072;
    public static final int activity_login = 2130903075;
    public static final int activity_main = 2130903076;
    public static final int activity_new_friends_msg = 2130903079;
    public static final int activity_new_group = 2130903080;
    public static final int activity_null = 2130903081;
    public static final int activity_offline_push = 2130903082;
    public static final int activity_pick_contact_no_checkbox = 2130903092;
    public static final int activity_poster = 2130903094;
    public static final int activity_public_groups = 2130903096;
    public static final int activity_public_groups_search = 2130903097;
    public static final int activity_register = 2130903098;
    public static final int activity_show_big_image = 2130903111;
    public static final int activity_show_file = 2130903112;
    public static final int activity_splash = 2130903114;
    public static final int activity_video_call = 2130903122;
    public static final int activity_voice_call = 2130903124;
    /**
     * Adding or removing a layout resource can shift the entry number of every layout that sorts
     * after it when the table is rebuilt. These values are valid only together with the resource
     * table produced in the same build, and should not be stored or carried into another build.
     */
    public static final int adapter_cancel_info = 2130903127;
    public static final int adapter_cheng_shi = 2130903128;
    public static final int adapter_evaluation_list = 2130903133;
    public static final int adapter_zhao_pian = 2130903135;
    public static final int alert_dialog = 2130903136;
    public static final int bpush_download_progress = 2130903137;
    public static final int bpush_media_list = 2130903138;
    public static final int bpush_media_list_item = 2130903139;
    public static final int chat_header = 2130903143;
    public static final int chat_neterror_item = 2130903144;
    public static final int choose_cancelorder_reason = 2130903145;
    public static final int choose_cropimage = 2130903146;
    public static final int choose_griditem = 2130903147;
    public static final int choose_price = 2130903148;
    public static final int choose_sex = 2130903149;
    public static final int choose_subjectgrade = 2130903150;
    public static final int commom_back_btn = 2130903152;
    public static final int common_adview = 2130903153;
    public static final int common_nobackgroud_title_back = 2130903159;
    public static final int common_title_back = 2130903162;
    public static final int common_title_back_edit = 2130903163;
    public static final int common_title_back_ok = 2130903164;
    public static final int common_title_back_with_return = 2130903165;
    public static final int common_title_city_search_menu = 2130903166;
    public static final int common_title_order_menu = 2130903168;
    public static final int common_title_share = 2130903169;
    public static final int context_menu_for_image = 2130903172;
    public static final int context_menu_for_location = 2130903173;
    public static final int context_menu_for_text = 2130903174;
    public static final int context_menu_for_video = 2130903175;
    public static final int context_menu_for_voice = 2130903176;
    public static final int crouton_custom_view = 2130903178;
    public static final int custom_progress_dialog = 2130903179;
    public static final int dialog_backdoor = 2130903184;
    public static final int dialog_check_feedback_message = 2130903185;
    public static final int dialog_check_order = 2130903186;
    public static final int dialog_check_reservation = 2130903187;
    public static final int dialog_check_reservation_diffarea = 2130903188;
    public static final int dialog_coursenum_custom_input = 2130903190;
    public static final int dialog_hls_logout = 2130903191;
    public static final int dialog_location_select = 2130903192;
    public static final int dialog_net_refresh = 2130903193;
    public static final int dialog_net_settings = 2130903194;
    public static final int emob_chart = 2130903202;
    public static final int empty_page_chathistory = 2130903203;
    public static final int empty_page_filter_teacher = 2130903204;
    public static final int empty_page_order = 2130903205;
    public static final int empty_page_search_needorder = 2130903206;
    public static final int empty_page_search_teacher = 2130903207;
    public static final int evaluation_head_text = 2130903210;
    public static final int expression_gridview = 2130903211;
    public static final int fragment_chatroom = 2130903214;
    public static final int fragment_contact_list = 2130903215;
    public static final int fragment_conversation_history = 2130903216;
    public static final int fragment_conversation_settings = 2130903217;
    public static final int fragment_emojicon = 2130903218;
    public static final int fragment_groups = 2130903219;
    /**
     * A layout is referred to by its field name exactly as written here. Referencing a name that
     * this class does not declare fails at compile time instead of at run time, which is the check
     * these constants give over looking a layout up by string.
     */
    public static final int grid = 2130903220;
    public static final int home_pager_content_intro = 2130903224;
    public static final int home_pager_content_record = 2130903225;
    public static final int home_pager_content_remark = 2130903226;
    public static final int home_pager_record = 2130903227;
    public static final int home_pager_record_item = 2130903228;
    public static final int home_pager_remark_item = 2130903229;
    public static final int image_grid_fragment = 2130903231;
    public static final int index_upside_fragview_adapter = 2130903236;
    public static final int listview_footer_view = 2130903242;
    public static final int loading_dialog = 2130903243;
    public static final int loading_dialog_normal = 2130903244;
    public static final int logout_actionsheet = 2130903247;
    public static final int main_botton_tab = 2130903248;
    public static final int main_init_view = 2130903250;
    public static final int main_tab_layout = 2130903251;
    public static final int my_fragment = 2130903254;
    public static final int no_network_tip = 2130903258;
    public static final int no_valuation_result = 2130903259;
    public static final int notification_custom_builder = 2130903261;
    public static final int order_buyagain_dialog = 2130903262;
    public static final int parent_activity_chat = 2130903272;
    public static final int parent_common_title_menu = 2130903273;
    public static final int popup_window_register_common = 2130903279;
    public static final int popup_window_revervation = 2130903280;
    public static final int popup_window_share = 2130903281;
    public static final int popwindow_area = 2130903282;
    public static final int recorder_activity = 2130903286;
    public static final int register_finish_dialog = 2130903288;
    public static final int resvation_receiver_dialog = 2130903292;
    public static final int row_add_group = 2130903295;
    public static final int row_chat_history = 2130903296;
    public static final int row_chat_history_systeminfo = 2130903297;
    public static final int row_contact = 2130903298;
    public static final int row_contact_with_checkbox = 2130903299;
    public static final int row_expression = 2130903300;
    public static final int row_group = 2130903301;
    public static final int row_invite_msg = 2130903302;
    public static final int row_received_file = 2130903303;
    public static final int row_received_location = 2130903304;
    public static final int row_received_message = 2130903305;
    public static final int row_received_picture = 2130903306;
    public static final int row_received_video = 2130903307;
    public static final int row_received_video_call = 2130903308;
    public static final int row_received_voice = 2130903309;
    public static final int row_received_voice_call = 2130903310;
    public static final int row_sent_file = 2130903311;
    public static final int row_sent_location = 2130903312;
    public static final int row_sent_message = 2130903313;
    public static final int row_sent_picture = 2130903314;
    public static final int row_sent_video = 2130903315;
    public static final int row_sent_video_call = 2130903316;
    public static final int row_sent_voice = 2130903317;
    public static final int row_sent_voice_call = 2130903318;
    public static final int search_bar = 2130903320;
    public static final int search_bar_with_padding = 2130903321;
    public static final int showvideo_activity = 2130903326;
    public static final int tab_item_view = 2130903335;
    public static final int teacher_homepage = 2130903341;
    public static final int teacher_homepage_fixfloatinfo = 2130903342;
    public static final int teacher_homepage_floatinfo = 2130903343;
    public static final int teacher_homepage_headinfo = 2130903344;
    public static final int teacher_homepage_listview_header = 2130903345;
    public static final int teacher_homepage_new = 2130903346;
    public static final int teacher_homepage_value = 2130903347;
    /**
     * From here to the end, the entries run without a gap, from 2130903351 through 2130903369,
     * that is, entries 0x137 to 0x149, nineteen consecutive layouts. Adjacent values in this run
     * differ by exactly one, but that comes only from the current resource set and is not a rule
     * code may depend on.
     */
    public static final int umeng_common_download_notification = 2130903351;
    public static final int umeng_fb_activity_conversation = 2130903352;
    public static final int umeng_fb_activity_help = 2130903353;
    public static final int umeng_fb_audio_dialog = 2130903354;
    public static final int umeng_fb_contact = 2130903355;
    public static final int umeng_fb_contact_spinner = 2130903356;
    public static final int umeng_fb_fragment = 2130903357;
    public static final int umeng_fb_fragment_question = 2130903358;
    public static final int umeng_fb_image_dialog = 2130903359;
    public static final int umeng_fb_input_contact = 2130903360;
    public static final int umeng_fb_input_conversation = 2130903361;
    public static final int umeng_fb_input_conversation_audio = 2130903362;
    public static final int umeng_fb_reply_item_audio = 2130903363;
    public static final int umeng_fb_reply_item_image = 2130903364;
    public static final int umeng_fb_reply_item_text = 2130903365;
    public static final int umeng_fb_welcome_item = 2130903366;
    public static final int umeng_update_dialog = 2130903367;
    public static final int valuation_result = 2130903368;
    /**
     * At 329 (0x149), this is the highest entry in the class, well inside the 16-bit entry field,
     * whose maximum is 65535.
     */
    public static final int voicecode_dialog = 2130903369;

    /**
     * The public no-argument constructor does nothing. Because every member is static, callers
     * read the fields through the class, and an instance would add nothing.
     */
    public R$layout() {
    }
}
