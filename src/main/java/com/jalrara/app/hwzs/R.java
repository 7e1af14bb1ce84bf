package com.jalrara.app.hwzs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int cornerRadius = 0x7f030151;
        public static int countdownTime = 0x7f030157;
        public static int progressTextColor = 0x7f030464;
        public static int progressTextSize = 0x7f030465;
        public static int progressbar_ProgressToFrameWidth = 0x7f03046a;
        public static int progressbar_height = 0x7f03046b;
        public static int progressbar_width = 0x7f03046c;
        public static int ringColor = 0x7f030483;
        public static int ringWidth = 0x7f030484;
        public static int sl_cornerRadius = 0x7f0304c2;
        public static int sl_dx = 0x7f0304c3;
        public static int sl_dy = 0x7f0304c4;
        public static int sl_oval = 0x7f0304c5;
        public static int sl_shadowColor = 0x7f0304c6;
        public static int sl_shadowRadius = 0x7f0304c7;
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f050022;
        public static int colorAccent = 0x7f05002f;
        public static int colorPrimary = 0x7f050031;
        public static int colorPrimaryDark = 0x7f050032;
        public static int normalTask = 0x7f050382;
        public static int pastTask = 0x7f050386;
        public static int selector_sign_day_text = 0x7f05039c;
        public static int tab_text_color_selector = 0x7f0503a5;
        public static int trans = 0x7f0503ac;
        public static int white = 0x7f050444;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int default_corner_radius = 0x7f060062;
        public static int default_shadow_radius = 0x7f060063;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int back_button = 0x7f070085;
        public static int bg_cash_num_select = 0x7f0700d9;
        public static int bg_friend_activity_hongbao = 0x7f0700db;
        public static int bg_get_coin = 0x7f0700dc;
        public static int bg_invite_top = 0x7f0700dd;
        public static int bg_new_red_packet = 0x7f0700de;
        public static int bg_new_red_packet_receive = 0x7f0700df;
        public static int bg_red_packet_receive = 0x7f0700e0;
        public static int bg_red_packet_receive_double = 0x7f0700e1;
        public static int bg_red_packet_receive_top = 0x7f0700e2;
        public static int bg_task_top = 0x7f0700e5;
        public static int dialog_shape = 0x7f0700f8;
        public static int ic_chat_message_click = 0x7f070191;
        public static int ic_chat_packet_open_video = 0x7f070192;
        public static int ic_checkbox_checked = 0x7f070193;
        public static int ic_checkbox_normal = 0x7f070194;
        public static int ic_detail_close = 0x7f070197;
        public static int ic_dialog_close1 = 0x7f070198;
        public static int ic_get_coin_ad = 0x7f070199;
        public static int ic_get_packet_coin = 0x7f07019a;
        public static int ic_home_box_tip_bg = 0x7f07019b;
        public static int ic_invite_submit = 0x7f07019c;
        public static int ic_invite_title_top = 0x7f07019d;
        public static int ic_invitte_top_rule = 0x7f07019e;
        public static int ic_new_red_packet_open = 0x7f0701a8;
        public static int ic_playlet_ad_show = 0x7f0701a9;
        public static int ic_playlet_ad_submit = 0x7f0701aa;
        public static int ic_red_gold_coin = 0x7f0701ab;
        public static int ic_red_packet_send = 0x7f0701ac;
        public static int ic_reward_coin_ad = 0x7f0701ad;
        public static int ic_reward_coin_let = 0x7f0701ae;
        public static int ic_reward_coin_video = 0x7f0701af;
        public static int ic_reward_ic_red = 0x7f0701b0;
        public static int ic_send_red_packet = 0x7f0701b2;
        public static int ic_share_icon_we = 0x7f0701b3;
        public static int ic_sign_done = 0x7f0701b4;
        public static int ic_sign_red = 0x7f0701b5;
        public static int ic_socialize_wechat = 0x7f0701b6;
        public static int ic_splash_bg = 0x7f0701b7;
        public static int ic_uninstall_ic_red = 0x7f0701b9;
        public static int ic_user_avatar_default = 0x7f0701ba;
        public static int ic_wechat_receive_close = 0x7f0701bb;
        public static int ic_widget_eighth = 0x7f0701bc;
        public static int ic_widget_fifth = 0x7f0701bd;
        public static int ic_widget_first = 0x7f0701be;
        public static int ic_widget_fourth = 0x7f0701bf;
        public static int ic_widget_ninth = 0x7f0701c0;
        public static int ic_widget_normal = 0x7f0701c1;
        public static int ic_widget_second = 0x7f0701c2;
        public static int ic_widget_seventh = 0x7f0701c3;
        public static int ic_widget_sixth = 0x7f0701c4;
        public static int ic_widget_tenth = 0x7f0701c5;
        public static int ic_widget_third = 0x7f0701c6;
        public static int ic_withdraw_coin = 0x7f0701c7;
        public static int ic_withdraw_top_right = 0x7f0701c8;
        public static int icon_arrow_right = 0x7f0701c9;
        public static int progress_animation = 0x7f0703d8;
        public static int search_delete = 0x7f0703dc;
        public static int search_fragment_edit_text_bg = 0x7f0703dd;
        public static int search_icon = 0x7f0703de;
        public static int selector_sign_img = 0x7f0703df;
        public static int shape_round_05c160 = 0x7f0703e1;
        public static int shape_round_0abc28 = 0x7f0703e2;
        public static int shape_round_2cd169 = 0x7f0703e3;
        public static int shape_round_58bd6d = 0x7f0703e4;
        public static int shape_round_6a442f = 0x7f0703e5;
        public static int shape_round_99000000 = 0x7f0703e6;
        public static int shape_round_9c9c9c = 0x7f0703e7;
        public static int shape_round_black = 0x7f0703e8;
        public static int shape_round_c6425e = 0x7f0703e9;
        public static int shape_round_e6794b = 0x7f0703ea;
        public static int shape_round_e86125 = 0x7f0703eb;
        public static int shape_round_f17d54 = 0x7f0703ec;
        public static int shape_round_f1d19d = 0x7f0703ed;
        public static int shape_round_f64d30 = 0x7f0703ee;
        public static int shape_round_f8574f = 0x7f0703ef;
        public static int shape_round_f8afbb = 0x7f0703f0;
        public static int shape_round_f95054 = 0x7f0703f1;
        public static int shape_round_fbfbfb = 0x7f0703f2;
        public static int shape_round_fcc96e = 0x7f0703f3;
        public static int shape_round_fd3e6a = 0x7f0703f4;
        public static int shape_round_fd550c = 0x7f0703f5;
        public static int shape_round_fd550c_all = 0x7f0703f6;
        public static int shape_round_fdbb5d = 0x7f0703f7;
        public static int shape_round_fe8a33 = 0x7f0703f8;
        public static int shape_round_ff3620 = 0x7f0703f9;
        public static int shape_round_ff4f5a = 0x7f0703fa;
        public static int shape_round_ffedeb = 0x7f0703fb;
        public static int shape_round_gray_0abc28 = 0x7f0703fc;
        public static int shape_round_red = 0x7f0703fd;
        public static int shape_round_red_bottom_left = 0x7f0703fe;
        public static int shape_round_white = 0x7f0703ff;
        public static int shape_round_white_0abc28 = 0x7f070400;
        public static int shape_round_white_gray = 0x7f070401;
        public static int shape_round_white_red = 0x7f070402;
        public static int shape_round_white_top_round = 0x7f070403;
        public static int shape_round_yellow = 0x7f070404;
        public static int tab_contact_selector = 0x7f07041b;
        public static int tab_record_selector = 0x7f07041c;
        public static int tab_setting_selector = 0x7f07041d;
        public static int tab_sign_selector = 0x7f07041e;
        public static int udpate_bg = 0x7f0705ab;
    }

    public static final class id {
        private id() {
        }

        public static int appwidget_container = 0x7f080074;
        public static int appwidget_icon = 0x7f080075;
        public static int appwidget_show_container = 0x7f080076;
        public static int appwidget_text = 0x7f080077;
        public static int block_view = 0x7f08008c;
        public static int btn_leave = 0x7f080096;
        public static int btn_unlock = 0x7f08009a;
        public static int container = 0x7f0800c8;
        public static int content_alliance_ad_container = 0x7f0800cb;
        public static int content_tv = 0x7f0800d0;
        public static int cv_coin_task = 0x7f0800db;
        public static int fl_container = 0x7f08020c;
        public static int fl_content = 0x7f08020d;
        public static int fragment_container = 0x7f080217;
        public static int gv_withdraw_coin_num = 0x7f080228;
        public static int invite_tab = 0x7f080240;
        public static int iv_agree_login = 0x7f080249;
        public static int iv_chat_message_pachet_close = 0x7f08024c;
        public static int iv_chat_message_packet_click = 0x7f08024d;
        public static int iv_chat_message_packet_open = 0x7f08024e;
        public static int iv_coin_down = 0x7f08024f;
        public static int iv_get_gold_coin = 0x7f080251;
        public static int iv_gold_coin_left = 0x7f080252;
        public static int iv_gold_coin_sign_fifth = 0x7f080253;
        public static int iv_gold_coin_sign_first = 0x7f080254;
        public static int iv_gold_coin_sign_fourth = 0x7f080255;
        public static int iv_gold_coin_sign_second = 0x7f080256;
        public static int iv_gold_coin_sign_seventh = 0x7f080257;
        public static int iv_gold_coin_sign_sixth = 0x7f080258;
        public static int iv_gold_coin_sign_third = 0x7f080259;
        public static int iv_invite_submit = 0x7f08025a;
        public static int iv_invite_title = 0x7f08025b;
        public static int iv_invite_title_top = 0x7f08025c;
        public static int iv_mine_avator = 0x7f080266;
        public static int iv_mine_icon_upload = 0x7f080267;
        public static int iv_mine_invite = 0x7f080268;
        public static int iv_mine_link = 0x7f080269;
        public static int iv_mine_photo = 0x7f08026a;
        public static int iv_mine_update = 0x7f08026b;
        public static int iv_my_gold_coin_tip = 0x7f08026c;
        public static int iv_need_bind_wechat_close = 0x7f08026d;
        public static int iv_picture_link = 0x7f08028d;
        public static int iv_picture_link_close = 0x7f08028e;
        public static int iv_playlet_big_image = 0x7f08028f;
        public static int iv_playlet_continue_play = 0x7f080290;
        public static int iv_playlet_current_cover = 0x7f080291;
        public static int iv_playlet_main_search = 0x7f080292;
        public static int iv_red_coin_process = 0x7f080294;
        public static int iv_red_packet_open = 0x7f080295;
        public static int iv_red_packet_receive = 0x7f080296;
        public static int iv_sign_day = 0x7f080297;
        public static int iv_splash_logo = 0x7f080298;
        public static int iv_thumb = 0x7f08029a;
        public static int iv_update_bg = 0x7f08029b;
        public static int iv_withdraw_coin_tip = 0x7f08029c;
        public static int ll_agree_login = 0x7f08053c;
        public static int ll_coin_task = 0x7f08053d;
        public static int ll_invite_code = 0x7f080540;
        public static int ll_invite_record = 0x7f080541;
        public static int ll_invite_record_rule = 0x7f080542;
        public static int ll_main_container = 0x7f080543;
        public static int ll_main_login = 0x7f080544;
        public static int ll_mine_detail_fans = 0x7f080545;
        public static int ll_mine_detail_follow = 0x7f080546;
        public static int ll_mine_detail_trend = 0x7f080547;
        public static int ll_mine_to_withdraw = 0x7f080548;
        public static int ll_picture_link = 0x7f080549;
        public static int ll_sign_day = 0x7f08054a;
        public static int ll_sign_day_fifth = 0x7f08054b;
        public static int ll_sign_day_first = 0x7f08054c;
        public static int ll_sign_day_fourth = 0x7f08054d;
        public static int ll_sign_day_second = 0x7f08054e;
        public static int ll_sign_day_seventh = 0x7f08054f;
        public static int ll_sign_day_sixth = 0x7f080550;
        public static int ll_sign_day_third = 0x7f080551;
        public static int ll_sign_day_tip = 0x7f080552;
        public static int ll_withdraw_coin = 0x7f080553;
        public static int loading_view = 0x7f080554;
        public static int magic_indicator = 0x7f080556;
        public static int main = 0x7f080557;
        public static int message = 0x7f08063d;
        public static int mine_tab = 0x7f080640;
        public static int no = 0x7f080672;
        public static int none_tab = 0x7f080676;
        public static int notification_content = 0x7f08067b;
        public static int notification_title = 0x7f08067e;
        public static int play_btn = 0x7f0806a7;
        public static int progress = 0x7f0806b2;
        public static int rl_fragment_video = 0x7f0806ea;
        public static int rl_get_fold_coin_num = 0x7f0806eb;
        public static int rl_gold_coin_sign_fifth = 0x7f0806ec;
        public static int rl_gold_coin_sign_first = 0x7f0806ed;
        public static int rl_gold_coin_sign_fourth = 0x7f0806ee;
        public static int rl_gold_coin_sign_second = 0x7f0806ef;
        public static int rl_gold_coin_sign_seventh = 0x7f0806f0;
        public static int rl_gold_coin_sign_sixth = 0x7f0806f1;
        public static int rl_gold_coin_sign_third = 0x7f0806f2;
        public static int rl_gold_coin_theatre = 0x7f0806f3;
        public static int rl_mine_about = 0x7f0806f4;
        public static int rl_mine_gold_coin_top = 0x7f0806f5;
        public static int rl_mine_info_top = 0x7f0806f6;
        public static int rl_mine_invite = 0x7f0806f7;
        public static int rl_mine_link = 0x7f0806f8;
        public static int rl_mine_policy = 0x7f0806f9;
        public static int rl_mine_protocol = 0x7f0806fa;
        public static int rl_mine_update = 0x7f0806fb;
        public static int rl_playlet_current_cover = 0x7f0806fc;
        public static int rl_top_bar = 0x7f0806fd;
        public static int rl_top_bar_back = 0x7f0806fe;
        public static int rl_withdraw_coin = 0x7f0806ff;
        public static int rv_invite_record = 0x7f080703;
        public static int rv_my_coin_task = 0x7f080704;
        public static int rv_playlet_list = 0x7f080705;
        public static int rv_withdraw_record = 0x7f080706;
        public static int sign_iv = 0x7f08076e;
        public static int sign_tv = 0x7f08076f;
        public static int state_progress = 0x7f080796;
        public static int tabs_rg = 0x7f0807a2;
        public static int tiktok_View = 0x7f0807c5;
        public static int title = 0x7f0807c7;
        public static int top_bar_title = 0x7f0807d2;
        public static int top_search_back = 0x7f0807d3;
        public static int top_search_delete = 0x7f0807d4;
        public static int top_search_edit = 0x7f0807d5;
        public static int top_search_search = 0x7f0807d6;
        public static int tv = 0x7f0809e2;
        public static int tv_coin_down = 0x7f0809e9;
        public static int tv_coin_num = 0x7f0809ea;
        public static int tv_coin_status = 0x7f0809eb;
        public static int tv_coin_task = 0x7f0809ec;
        public static int tv_coin_time = 0x7f0809ed;
        public static int tv_dialog_content = 0x7f0809f2;
        public static int tv_every_sign_status = 0x7f0809f6;
        public static int tv_exit_no = 0x7f0809f7;
        public static int tv_exit_yes = 0x7f0809f8;
        public static int tv_get_coin_today = 0x7f0809f9;
        public static int tv_get_fold_coin_num = 0x7f0809fa;
        public static int tv_gold_coin_detail = 0x7f0809fc;
        public static int tv_gold_coin_num = 0x7f0809fd;
        public static int tv_gold_coin_sign_fifth = 0x7f0809fe;
        public static int tv_gold_coin_sign_first = 0x7f0809ff;
        public static int tv_gold_coin_sign_fourth = 0x7f080a00;
        public static int tv_gold_coin_sign_second = 0x7f080a01;
        public static int tv_gold_coin_sign_seventh = 0x7f080a02;
        public static int tv_gold_coin_sign_sixth = 0x7f080a03;
        public static int tv_gold_coin_sign_third = 0x7f080a04;
        public static int tv_gold_coin_status = 0x7f080a05;
        public static int tv_gold_coin_title = 0x7f080a06;
        public static int tv_invite_code = 0x7f080a07;
        public static int tv_invite_code_clip = 0x7f080a08;
        public static int tv_invite_name = 0x7f080a09;
        public static int tv_invite_record_left = 0x7f080a0a;
        public static int tv_invite_record_right = 0x7f080a0b;
        public static int tv_invite_record_rule = 0x7f080a0c;
        public static int tv_invite_record_title = 0x7f080a0d;
        public static int tv_invite_rule_title = 0x7f080a0e;
        public static int tv_invite_status = 0x7f080a0f;
        public static int tv_invite_time = 0x7f080a10;
        public static int tv_main_login = 0x7f080a14;
        public static int tv_mine_description = 0x7f080a15;
        public static int tv_mine_detail_fans = 0x7f080a16;
        public static int tv_mine_detail_trend = 0x7f080a17;
        public static int tv_mine_invite_code = 0x7f080a18;
        public static int tv_mine_invite_code_clip = 0x7f080a19;
        public static int tv_mine_nickname = 0x7f080a1a;
        public static int tv_mine_nicknameStr = 0x7f080a1b;
        public static int tv_mine_update_version = 0x7f080a1c;
        public static int tv_mine_value = 0x7f080a1d;
        public static int tv_my_gold_coin_num = 0x7f080a1e;
        public static int tv_my_gold_coin_withdraw = 0x7f080a1f;
        public static int tv_open_login_close = 0x7f080a30;
        public static int tv_open_login_policy = 0x7f080a31;
        public static int tv_open_notify = 0x7f080a32;
        public static int tv_open_notify_close = 0x7f080a33;
        public static int tv_open_notify_content = 0x7f080a34;
        public static int tv_playlet_all_play = 0x7f080a37;
        public static int tv_playlet_continue_play = 0x7f080a38;
        public static int tv_playlet_current_index = 0x7f080a39;
        public static int tv_playlet_current_name = 0x7f080a3a;
        public static int tv_playlet_source = 0x7f080a3b;
        public static int tv_playlet_title = 0x7f080a3c;
        public static int tv_red_packet_coin_close = 0x7f080a3d;
        public static int tv_red_packet_receive = 0x7f080a3e;
        public static int tv_sign_day_des = 0x7f080a3f;
        public static int tv_sign_day_fifth = 0x7f080a40;
        public static int tv_sign_day_first = 0x7f080a41;
        public static int tv_sign_day_fourth = 0x7f080a42;
        public static int tv_sign_day_second = 0x7f080a43;
        public static int tv_sign_day_seventh = 0x7f080a44;
        public static int tv_sign_day_sixth = 0x7f080a45;
        public static int tv_sign_day_third = 0x7f080a46;
        public static int tv_sign_day_tip = 0x7f080a47;
        public static int tv_sign_day_tip_second = 0x7f080a48;
        public static int tv_sign_num_fifth = 0x7f080a49;
        public static int tv_sign_num_first = 0x7f080a4a;
        public static int tv_sign_num_fourth = 0x7f080a4b;
        public static int tv_sign_num_second = 0x7f080a4c;
        public static int tv_sign_num_seventh = 0x7f080a4d;
        public static int tv_sign_num_sixth = 0x7f080a4e;
        public static int tv_sign_num_third = 0x7f080a4f;
        public static int tv_splash_logo = 0x7f080a52;
        public static int tv_submit_yes = 0x7f080a53;
        public static int tv_title = 0x7f080a54;
        public static int tv_update_no = 0x7f080a55;
        public static int tv_update_yes = 0x7f080a56;
        public static int tv_withdraw_ad = 0x7f080a57;
        public static int tv_withdraw_cash_num = 0x7f080a58;
        public static int tv_withdraw_coin_mine = 0x7f080a59;
        public static int tv_withdraw_coin_num = 0x7f080a5a;
        public static int tv_withdraw_coin_record = 0x7f080a5b;
        public static int tv_withdraw_describe = 0x7f080a5c;
        public static int tv_withdraw_submit = 0x7f080a5d;
        public static int video_tab = 0x7f080a6d;
        public static int view_fragment_video_coin = 0x7f080a73;
        public static int view_pager = 0x7f080a75;
        public static int webview_container = 0x7f080a81;
        public static int webview_toolbar = 0x7f080a82;
        public static int webview_toolbar_title = 0x7f080a83;
        public static int withdraw_tab = 0x7f080a87;
        public static int yes = 0x7f080aa9;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_ad_upper_limit = 0x7f0b001c;
        public static int activity_every_day_sign = 0x7f0b001d;
        public static int activity_exit_dialog = 0x7f0b001e;
        public static int activity_get_gold_coin = 0x7f0b0020;
        public static int activity_invite_record = 0x7f0b0021;
        public static int activity_main = 0x7f0b0022;
        public static int activity_me_info = 0x7f0b0023;
        public static int activity_my_gold_coin = 0x7f0b0024;
        public static int activity_new_red_packet = 0x7f0b0025;
        public static int activity_playlet_ad_show = 0x7f0b0026;
        public static int activity_playlet_current_index = 0x7f0b0027;
        public static int activity_playlet_detail_list = 0x7f0b0028;
        public static int activity_red_dialog_packet = 0x7f0b0029;
        public static int activity_spalsh = 0x7f0b002c;
        public static int activity_timer_limit = 0x7f0b002d;
        public static int activity_update_dialog = 0x7f0b0031;
        public static int activity_web_view = 0x7f0b0032;
        public static int activity_withdraw_record = 0x7f0b0033;
        public static int activity_witthdraw_success = 0x7f0b0034;
        public static int common_dialog = 0x7f0b0039;
        public static int dialog_need_bind_wechat = 0x7f0b004d;
        public static int dialog_open_login = 0x7f0b004e;
        public static int dialog_open_notify = 0x7f0b004f;
        public static int dialog_open_picture_link = 0x7f0b0050;
        public static int dialog_open_second_login = 0x7f0b0051;
        public static int dialog_open_share = 0x7f0b0052;
        public static int dialog_send_red_packet = 0x7f0b0053;
        public static int floating_red_view = 0x7f0b008f;
        public static int floating_view = 0x7f0b0090;
        public static int fragmennt_me_info = 0x7f0b0091;
        public static int fragment_blank = 0x7f0b0093;
        public static int fragment_cash = 0x7f0b0094;
        public static int fragment_invite = 0x7f0b0095;
        public static int fragment_playlet = 0x7f0b0096;
        public static int fragment_playlet_list = 0x7f0b0097;
        public static int fragment_playlet_search = 0x7f0b0098;
        public static int fragment_scroll_playlet = 0x7f0b0099;
        public static int fragment_single_layout = 0x7f0b009a;
        public static int fragment_video = 0x7f0b009c;
        public static int item_cash_grid = 0x7f0b009d;
        public static int item_dialog_content = 0x7f0b009e;
        public static int item_fragement_task = 0x7f0b009f;
        public static int item_fragement_video = 0x7f0b00a0;
        public static int item_invite_record = 0x7f0b00a1;
        public static int item_playlet_big_image = 0x7f0b00a2;
        public static int item_sign_day = 0x7f0b00a3;
        public static int item_withdraw_record = 0x7f0b00a4;
        public static int layout_tiktok_controller = 0x7f0b016b;
        public static int loading_view = 0x7f0b016e;
        public static int notification_floating_layout = 0x7f0b01d4;
        public static int widget_app_main = 0x7f0b02bb;
        public static int widget_app_main_second = 0x7f0b02bc;
        public static int widget_app_show = 0x7f0b02bd;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_nav_main_task = 0x7f0d0001;
        public static int ic_nav_main_task_url = 0x7f0d0002;
        public static int ic_nav_short_video = 0x7f0d0003;
        public static int ic_nav_short_video_sel = 0x7f0d0004;
        public static int tab_gold_coin = 0x7f0d0007;
        public static int tabbar_contact_default = 0x7f0d0008;
        public static int tabbar_contact_pressed = 0x7f0d0009;
        public static int tabbar_record_default = 0x7f0d000a;
        public static int tabbar_record_pressed = 0x7f0d000b;
        public static int tabbar_settings_default = 0x7f0d000c;
        public static int tabbar_settings_pressed = 0x7f0d000d;
        public static int tabbar_sign_default = 0x7f0d000e;
        public static int tabbar_sign_pressed = 0x7f0d000f;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f100037;
        public static int main_get_coin_num = 0x7f10016b;
        public static int main_get_coin_receive = 0x7f10016c;
        public static int main_new_red_num = 0x7f10016d;
        public static int main_new_red_private = 0x7f10016e;
        public static int main_new_red_receive = 0x7f10016f;
        public static int main_new_red_tip = 0x7f100170;
        public static int main_send_red_packet_ad = 0x7f100171;
        public static int main_send_red_packet_tip = 0x7f100172;
        public static int short_cut_coin = 0x7f10020e;
        public static int short_cut_uninstall = 0x7f10020f;
        public static int update_new_no = 0x7f10036f;
        public static int update_new_tip_one = 0x7f100370;
        public static int update_new_tip_three = 0x7f100371;
        public static int update_new_tip_two = 0x7f100372;
        public static int update_new_version = 0x7f100373;
        public static int update_new_yes = 0x7f100374;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 0x7f11000e;
        public static int Base_Theme_Latest = 0x7f11005f;
        public static int BottomSheetDialog = 0x7f110128;
        public static int Custom = 0x7f11012d;
        public static int Custom_TabRadioButton = 0x7f11012e;
        public static int DialogTheme = 0x7f110133;
        public static int Theme_Latest = 0x7f110256;
        public static int bottomSheetStyleWrapper = 0x7f110493;
        public static int redDialogTheme = 0x7f1104b5;
        public static int titlestyle = 0x7f1104bd;
        public static int toolBar = 0x7f1104be;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int CountDownView_countdownTime = 0;
        public static int CountDownView_progressTextColor = 1;
        public static int CountDownView_progressTextSize = 2;
        public static int CountDownView_ringColor = 3;
        public static int CountDownView_ringWidth = 4;
        public static int RoundedImageView_cornerRadius = 0;
        public static int ShadowLayout_sl_cornerRadius = 0;
        public static int ShadowLayout_sl_dx = 1;
        public static int ShadowLayout_sl_dy = 2;
        public static int ShadowLayout_sl_oval = 3;
        public static int ShadowLayout_sl_shadowColor = 4;
        public static int ShadowLayout_sl_shadowRadius = 5;
        public static int StateProgressbar_progressbar_ProgressToFrameWidth = 0;
        public static int StateProgressbar_progressbar_height = 1;
        public static int StateProgressbar_progressbar_width = 2;
        public static int[] CountDownView = {
        0x7f030157, 0x7f030464, 0x7f030465, 0x7f030483, 
        0x7f030484
        };
        public static int[] RoundedImageView = {
        0x7f030151
        };
        public static int[] ShadowLayout = {
        0x7f0304c2, 0x7f0304c3, 0x7f0304c4, 0x7f0304c5, 
        0x7f0304c6, 0x7f0304c7
        };
        public static int[] StateProgressbar = {
        0x7f03046a, 0x7f03046b, 0x7f03046c
        };
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f130004;
        public static int data_extraction_rules = 0x7f130006;
        public static int desk_menu = 0x7f130007;
        public static int network_security_config = 0x7f13000b;
        public static int widget_app_main_info = 0x7f130011;
    }
}
