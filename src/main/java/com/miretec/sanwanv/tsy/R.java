package com.miretec.sanwanv.tsy;

public final class R {
    public static final class anim {
        public static final int tsy_sdk_red_loading_anim=0x7f0b0000;
        public static final int tsy_sdk_slide_in_from_bottom=0x7f0b0001;

        public static final int tsy_sdk_slide_out_to_bottom=0x7f0b0003;

        public static final int tsy_sdk_slide_in_from_top=0x7f0b0002;

        public static final int tsy_sdk_slide_out_to_top=0x7f0b0004;


    }
    public static final class attr {
        public static final int circular_border_color=0x7f0a0012;
        public static final int circular_border_width=0x7f0a0011;
        public static final int rd_enable=0x7f0a0006;
        public static final int rd_style=0x7f0a0005;
        public static final int rv_alpha=0x7f0a0007;
        public static final int rv_centered=0x7f0a000c;
        public static final int rv_color=0x7f0a000b;
        public static final int rv_framerate=0x7f0a0008;
        public static final int rv_rippleDuration=0x7f0a0009;
        public static final int rv_ripplePadding=0x7f0a000e;
        public static final int rv_type=0x7f0a000d;
        public static final int rv_zoom=0x7f0a000f;
        public static final int rv_zoomDuration=0x7f0a000a;
        public static final int rv_zoomScale=0x7f0a0010;
        public static final int tsySdkRoundCornerLeftBottom=0x7f0a0001;
        public static final int tsySdkRoundCornerLeftTop=0x7f0a0000;
        public static final int tsySdkRoundCornerRadius=0x7f0a0004;
        public static final int tsySdkRoundCornerRightBottom=0x7f0a0003;
        public static final int tsySdkRoundCornerRightTop=0x7f0a0002;

    }
    public static final class color {
        public static final int back_ground=0x7f010019;
        public static final int color_463417=0x7f01001f;
        public static final int color_4a4a4a=0x7f010020;
        public static final int color_aaaaaa=0x7f010021;
        public static final int color_dddddd=0x7f010022;
        public static final int cpb_blue=0x7f010024;
        public static final int cpb_blue_dark=0x7f010025;
        public static final int cpb_green=0x7f010028;
        public static final int cpb_green_dark=0x7f010029;
        public static final int cpb_grey=0x7f010023;
        public static final int cpb_red=0x7f010026;
        public static final int cpb_red_dark=0x7f010027;
        public static final int cpb_white=0x7f01002a;
        public static final int egn_gray_pressed=0x7f010000;
        public static final int home_loading_text=0x7f01001c;
        public static final int red_e14104=0x7f01001e;
        public static final int separate_line=0x7f01001b;
        public static final int sw_background=0x7f010001;
        public static final int sw_black=0x7f010002;
        public static final int sw_blue=0x7f010003;
        public static final int sw_blue_deep=0x7f010004;
        public static final int sw_blue_lighter=0x7f010005;
        public static final int sw_btn_pressed=0x7f010006;
        public static final int sw_divider=0x7f010007;
        public static final int sw_gray_darker=0x7f010008;
        public static final int sw_gray_lighter=0x7f010009;
        public static final int sw_gray_more_lighter=0x7f01000a;
        public static final int sw_gray_normal=0x7f01000b;
        public static final int sw_green=0x7f01000c;
        public static final int sw_green_light=0x7f01000d;
        public static final int sw_hint_color=0x7f01000e;
        public static final int sw_main_color=0x7f01000f;
        public static final int sw_orange=0x7f010010;
        public static final int sw_red=0x7f010011;
        public static final int sw_red_light=0x7f010012;
        public static final int sw_title_btn_pressed=0x7f010013;
        public static final int sw_translucence=0x7f010014;
        public static final int sw_translucence_lighter=0x7f010015;
        public static final int sw_transparent=0x7f010016;
        public static final int sw_white=0x7f010017;
        public static final int text_color_c9c9c9=0x7f01001d;
        public static final int transparent=0x7f010018;
        public static final int tsy_sdk_login_radio_textcolor=0x7f01002b;
        public static final int white=0x7f01001a;

    }
    public static final class dimen {
        public static final int sw_common_item_height=0x7f020000;
        public static final int sw_common_large=0x7f020001;
        public static final int sw_common_larger=0x7f020002;
        public static final int sw_common_little=0x7f020003;
        public static final int sw_common_medium=0x7f020004;
        public static final int sw_common_small=0x7f020005;

    }
    public static final class drawable {
        public static final int loading=0x7f030000;
        public static final int sw_close_normal=0x7f030001;
        public static final int sw_close_pressed=0x7f030002;
        public static final int sw_edit_input=0x7f030003;
        public static final int sw_selector_btn_title=0x7f030004;
        public static final int sw_selector_close_btn=0x7f030005;
        public static final int sw_selector_dialog_btn=0x7f030006;
        public static final int sw_selector_dialog_btn_bottom=0x7f030007;
        public static final int sw_shape_dialog_round_corner=0x7f030008;
        public static final int sw_shape_dialog_title_bg=0x7f030009;
        public static final int sw_title_back=0x7f03000a;
        public static final int sw_title_menu=0x7f03000b;
        public static final int tsy_sdk_ad_close_icon=0x7f03000c;
        public static final int tsy_sdk_bg_button_blue=0x7f03000d;
        public static final int tsy_sdk_bg_button_c_red=0x7f03000e;
        public static final int tsy_sdk_bg_button_quick_regiest=0x7f03000f;
        public static final int tsy_sdk_bg_button_red=0x7f030010;
        public static final int tsy_sdk_bg_coupon_checkbox=0x7f030011;
        public static final int tsy_sdk_bg_coupon_checkbox_red=0x7f030012;
        public static final int tsy_sdk_bg_coupon_white=0x7f030013;
        public static final int tsy_sdk_bg_delete_dialog=0x7f030014;
        public static final int tsy_sdk_bg_dialog_bottom=0x7f030015;
        public static final int tsy_sdk_bg_dialog_top=0x7f030016;
        public static final int tsy_sdk_bg_edittext=0x7f030017;
        public static final int tsy_sdk_bg_edittext_focused=0x7f030018;
        public static final int tsy_sdk_bg_edittext_normal=0x7f030019;
        public static final int tsy_sdk_bg_get_yuyin_code=0x7f03001a;
        public static final int tsy_sdk_bg_grid_item=0x7f03001b;
        public static final int tsy_sdk_bg_nomal_white=0x7f03001c;
        public static final int tsy_sdk_bg_notice_big=0x7f03001d;
        public static final int tsy_sdk_bg_notice_bottom=0x7f03001e;
        public static final int tsy_sdk_bg_notice_button_white=0x7f03001f;
        public static final int tsy_sdk_bg_notice_normal=0x7f030020;
        public static final int tsy_sdk_bg_notice_top=0x7f030021;
        public static final int tsy_sdk_bg_notiice_button_red=0x7f030022;
        public static final int tsy_sdk_bg_oval_gray=0x7f030023;
        public static final int tsy_sdk_bg_oval_trans=0x7f030024;
        public static final int tsy_sdk_bg_quick_regiest=0x7f030025;
        public static final int tsy_sdk_bg_radio_check_left=0x7f030026;
        public static final int tsy_sdk_bg_radio_check_right=0x7f030027;
        public static final int tsy_sdk_bg_radio_left=0x7f030028;
        public static final int tsy_sdk_bg_radio_right=0x7f030029;
        public static final int tsy_sdk_bg_radio_uncheck_left=0x7f03002a;
        public static final int tsy_sdk_bg_radio_uncheck_right=0x7f03002b;
        public static final int tsy_sdk_bg_title=0x7f03002c;
        public static final int tsy_sdk_coupon_blue=0x7f03002d;
        public static final int tsy_sdk_coupon_gray=0x7f03002e;
        public static final int tsy_sdk_coupon_yellow=0x7f03002f;
        public static final int tsy_sdk_default_img=0x7f030030;
        public static final int tsy_sdk_default_ptr_flip=0x7f030031;
        public static final int tsy_sdk_default_ptr_rotate=0x7f030032;
        public static final int tsy_sdk_floating=0x7f030033;
        public static final int tsy_sdk_floating_arrow=0x7f030034;
        public static final int tsy_sdk_floating_arrow_left=0x7f030035;
        public static final int tsy_sdk_floating_arrow_right=0x7f030036;
        public static final int tsy_sdk_floating_red_circle=0x7f030037;
        public static final int tsy_sdk_icon_alert_pay_his=0x7f030038;
        public static final int tsy_sdk_icon_alert_recharge=0x7f030039;
        public static final int tsy_sdk_icon_alert_recharge_his=0x7f03003a;
        public static final int tsy_sdk_icon_alert_take=0x7f03003b;
        public static final int tsy_sdk_icon_alert_take_account=0x7f03003c;
        public static final int tsy_sdk_icon_alert_take_his=0x7f03003d;
        public static final int tsy_sdk_icon_arrow=0x7f03003e;
        public static final int tsy_sdk_icon_arrow_down=0x7f03003f;
        public static final int tsy_sdk_icon_arrow_up=0x7f030040;
        public static final int tsy_sdk_icon_back=0x7f030041;
        public static final int tsy_sdk_icon_circle_white=0x7f030042;
        public static final int tsy_sdk_icon_close=0x7f030043;
        public static final int tsy_sdk_icon_coupon_checkbox_gray_unselected=0x7f030044;
        public static final int tsy_sdk_icon_coupon_notice=0x7f030045;
        public static final int tsy_sdk_icon_coupon_selected=0x7f030046;
        public static final int tsy_sdk_icon_coupon_selected_red=0x7f030047;
        public static final int tsy_sdk_icon_coupon_unselected=0x7f030048;
        public static final int tsy_sdk_icon_dialog_close=0x7f030049;
        public static final int tsy_sdk_icon_dialog_modify_info=0x7f03004a;
        public static final int tsy_sdk_icon_dialog_modify_mobile=0x7f03004b;
        public static final int tsy_sdk_icon_dialog_modify_password=0x7f03004c;
        public static final int tsy_sdk_icon_dian=0x7f03004d;
        public static final int tsy_sdk_icon_down_app=0x7f03004e;
        public static final int tsy_sdk_icon_exit_game_notice=0x7f03004f;
        public static final int tsy_sdk_icon_eye=0x7f030050;
        public static final int tsy_sdk_icon_fenxian=0x7f030051;
        public static final int tsy_sdk_icon_logo=0x7f030052;
        public static final int tsy_sdk_icon_member_center_coupon=0x7f030053;
        public static final int tsy_sdk_icon_member_center_game=0x7f030054;
        public static final int tsy_sdk_icon_member_center_lb=0x7f030055;
        public static final int tsy_sdk_icon_member_center_more=0x7f030056;
        public static final int tsy_sdk_icon_member_center_proplerm=0x7f030057;
        public static final int tsy_sdk_icon_member_center_realname=0x7f030058;
        public static final int tsy_sdk_icon_member_center_recharge=0x7f030059;
        public static final int tsy_sdk_icon_member_center_take=0x7f03005a;
        public static final int tsy_sdk_icon_modify_name=0x7f03005b;
        public static final int tsy_sdk_icon_notice=0x7f03005c;
        public static final int tsy_sdk_icon_recharge=0x7f03005d;
        public static final int tsy_sdk_icon_recharge_ali=0x7f03005e;
        public static final int tsy_sdk_icon_recharge_union=0x7f03005f;
        public static final int tsy_sdk_icon_setting=0x7f030060;
        public static final int tsy_sdk_icon_spend=0x7f030061;
        public static final int tsy_sdk_icon_switch_user=0x7f030062;
        public static final int tsy_sdk_icon_take_arrow=0x7f030063;
        public static final int tsy_sdk_icon_take_notice=0x7f030064;
        public static final int tsy_sdk_icon_tsy_service=0x7f030065;
        public static final int tsy_sdk_icon_user_default=0x7f030066;
        public static final int tsy_sdk_img_launch_h=0x7f030067;
        public static final int tsy_sdk_img_launch_v=0x7f030068;
        public static final int tsy_sdk_indicator_arrow=0x7f030069;
        public static final int tsy_sdk_indicator_bg_bottom=0x7f03006a;
        public static final int tsy_sdk_indicator_bg_top=0x7f03006b;
        public static final int tsy_sdk_line_xu_v=0x7f03006c;
        public static final int tsy_sdk_loading_circle=0x7f03006d;
        public static final int tsy_sdk_profile_mima=0x7f03006e;
        public static final int tsy_sdk_profile_shouji=0x7f03006f;
        public static final int tsy_sdk_profile_zhanghao=0x7f030070;
        public static final int tsy_sdk_pywzhifu=0x7f030071;
        public static final int tsy_sdk_red_circle=0x7f030072;
        public static final int tsy_sdk_taoshouyouzhifu=0x7f030073;
        public static final int tsy_sdk_wait_more=0x7f030074;
        public static final int tsy_sdk_web_progress=0x7f030075;
        public static final int tsy_sdk_weixinzhifu=0x7f030076;
        public static final int tsy_sdk_xlistview_arrow=0x7f030077;
        public static final int tsy_sdk_yinlian=0x7f030078;
        public static final int tsy_sdk_zhifubao=0x7f030079;

    }
    public static final class id {
        public static final int account_name=0x7f04006f;
        public static final int account_pwd=0x7f040070;
        public static final int ad_img=0x7f04005f;
        public static final int ad_layout=0x7f040018;
        public static final int amount=0x7f04008e;
        public static final int amount1=0x7f0400a4;
        public static final int amount_buzu=0x7f04008b;
        public static final int arrow=0x7f040090;
        public static final int bind_mobile_btn=0x7f04006a;
        public static final int bottom_line=0x7f04008d;
        public static final int cancel_btn=0x7f040066;
        public static final int cancel_txt=0x7f040067;
        public static final int cbLoopViewPager=0x7f040085;
        public static final int checkBox=0x7f0400a1;
        public static final int checkBox1=0x7f0400ab;
        public static final int circle_red_img=0x7f040096;
        public static final int close=0x7f04001a;
        public static final int close_ibtn=0x7f040052;
        public static final int code_edit=0x7f040040;
        public static final int complete_btn=0x7f04001e;
        public static final int condition=0x7f04009d;
        public static final int condition1=0x7f0400a7;
        public static final int condition_notice_img=0x7f04009e;
        public static final int condition_notice_img1=0x7f0400a8;
        public static final int coupon_amount=0x7f040048;
        public static final int coupon_checkbox=0x7f040020;
        public static final int coupon_layout=0x7f040047;
        public static final int coupon_layout_line=0x7f040049;
        public static final int daizhifu_amount=0x7f04004c;
        public static final int daizhifu_txt=0x7f04004a;
        public static final int detail_layout=0x7f040091;
        public static final int discount_amount=0x7f040045;
        public static final int discount_layout=0x7f040044;
        public static final int discount_line=0x7f040046;
        public static final int doubleRipple=0x7f040015;
        public static final int down_app_layout=0x7f040074;
        public static final int edit_phone_btn=0x7f040037;
        public static final int edit_phone_txt=0x7f040038;
        public static final int edit_pwd_btn=0x7f04003e;
        public static final int edit_pwd_layout=0x7f040039;
        public static final int error_txt=0x7f040050;
        public static final int exit_rule=0x7f040087;
        public static final int eye_img=0x7f040027;
        public static final int findPwd_text=0x7f04002f;
        public static final int fl_inner=0x7f0400ae;
        public static final int game_img=0x7f04006d;
        public static final int game_name=0x7f04006e;
        public static final int gifView=0x7f040019;
        public static final int gold=0x7f04008c;
        public static final int goods_type=0x7f040042;
        public static final int image=0x7f0400b3;
        public static final int img=0x7f040089;
        public static final int is_user_coupon_layout=0x7f04001f;
        public static final int iv_down_app=0x7f040075;
        public static final int layout=0x7f040098;
        public static final int layout1=0x7f040055;
        public static final int least_price_text=0x7f04004b;
        public static final int left_layout=0x7f040099;
        public static final int left_layout1=0x7f0400a2;
        public static final int limit=0x7f0400a0;
        public static final int limit1=0x7f0400aa;
        public static final int loPageTurningPoint=0x7f040086;
        public static final int loading_iv=0x7f040060;
        public static final int login_btn=0x7f040030;
        public static final int login_msg=0x7f040062;
        public static final int login_txt=0x7f040031;
        public static final int mark=0x7f040094;
        public static final int message=0x7f040064;
        public static final int mobile_edit=0x7f04001b;
        public static final int modify_mobile_layout=0x7f040078;
        public static final int modify_password_layout=0x7f040077;
        public static final int modify_username=0x7f040059;
        public static final int money_pay_text=0x7f040043;
        public static final int money_txt=0x7f0400b5;
        public static final int msg_verify_text=0x7f04001d;
        public static final int name=0x7f04009c;
        public static final int name1=0x7f0400a6;
        public static final int new_pwd_etxt=0x7f04003d;
        public static final int ok_btn=0x7f040068;
        public static final int ok_txt=0x7f040069;
        public static final int old_phone_etxt=0x7f040034;
        public static final int operate_layout=0x7f040065;
        public static final int passWord_again_edit=0x7f040025;
        public static final int passWord_edit=0x7f040024;
        public static final int pay_btn=0x7f040088;
        public static final int pay_his_layout=0x7f040073;
        public static final int pay_text=0x7f04008a;
        public static final int pay_type_listview=0x7f04004d;
        public static final int pay_type_text=0x7f040092;
        public static final int phone_etxt=0x7f04003a;
        public static final int phone_verify_code_etxt=0x7f040036;
        public static final int phone_verify_txt=0x7f040035;
        public static final int pic_iv=0x7f040095;
        public static final int pic_verify_edit=0x7f04002c;
        public static final int pic_verify_img=0x7f04002d;
        public static final int pic_verify_layout=0x7f04002b;
        public static final int pull_to_refresh_image=0x7f0400af;
        public static final int pull_to_refresh_list_view=0x7f040021;
        public static final int pull_to_refresh_progress=0x7f0400b0;
        public static final int pull_to_refresh_sub_text=0x7f0400b2;
        public static final int pull_to_refresh_text=0x7f0400b1;
        public static final int pwd_again_edit=0x7f04004f;
        public static final int pwd_edit=0x7f04004e;
        public static final int pwd_verify_code_etxt=0x7f04003b;
        public static final int pwd_verify_txt=0x7f04003c;
        public static final int quick_regiest_btn=0x7f040032;
        public static final int radioGroup=0x7f040081;
        public static final int recharge_detail_radio=0x7f040083;
        public static final int recharge_his_layout=0x7f040072;
        public static final int recharge_layout=0x7f040071;
        public static final int rectangle=0x7f040016;
        public static final int regiest_btn=0x7f040051;
        public static final int regiest_hint=0x7f040033;
        public static final int regiest_text=0x7f04002e;
        public static final int right_layout=0x7f04009b;
        public static final int right_layout1=0x7f0400a5;
        public static final int screen_layout=0x7f04006c;
        public static final int service_gridView=0x7f04005e;
        public static final int simpleRipple=0x7f040017;
        public static final int sliding_tabs=0x7f040053;
        public static final int sms_verify_layout=0x7f040028;
        public static final int spend_detail_radio=0x7f040082;
        public static final int status_txt=0x7f0400b4;
        public static final int sw_btn_pay=0x7f040000;
        public static final int sw_common_dialog_bottom_bar=0x7f040001;
        public static final int sw_common_dialog_btn_cancel=0x7f040002;
        public static final int sw_common_dialog_btn_divider=0x7f040003;
        public static final int sw_common_dialog_btn_ok=0x7f040004;
        public static final int sw_common_dialog_close_img=0x7f040005;
        public static final int sw_common_dialog_content=0x7f040006;
        public static final int sw_common_dialog_title_text=0x7f040007;
        public static final int sw_common_diaog_title_bar=0x7f040008;
        public static final int sw_common_layout=0x7f040009;
        public static final int sw_common_title_bar=0x7f04000a;
        public static final int sw_dialog_btn_diver=0x7f04000b;
        public static final int sw_et_password=0x7f04000c;
        public static final int sw_et_username=0x7f04000d;
        public static final int sw_layer_back_image=0x7f04000e;
        public static final int sw_layer_right_image=0x7f04000f;
        public static final int sw_layer_title_text=0x7f040010;
        public static final int sw_tv_dialog_message=0x7f040011;
        public static final int sw_tv_money=0x7f040012;
        public static final int sw_tv_pay_intro=0x7f040013;
        public static final int sw_tv_title=0x7f040014;
        public static final int switch_account=0x7f04005c;
        public static final int switch_account_txt=0x7f04005d;
        public static final int sxf=0x7f04008f;
        public static final int take_account_layout=0x7f04007b;
        public static final int take_his_layout=0x7f04007a;
        public static final int take_layout=0x7f040079;
        public static final int text=0x7f0400ad;
        public static final int text1=0x7f0400b8;
        public static final int text2=0x7f0400b6;
        public static final int text3=0x7f0400b9;
        public static final int textView1=0x7f040061;
        public static final int time=0x7f04009f;
        public static final int time1=0x7f0400a9;
        public static final int time_text=0x7f04006b;
        public static final int time_txt=0x7f0400b7;
        public static final int title=0x7f040063;
        public static final int title_icon_left=0x7f0400bb;
        public static final int title_icon_right=0x7f0400be;
        public static final int title_layout=0x7f0400ba;
        public static final int title_left_text=0x7f0400bc;
        public static final int title_text=0x7f0400bd;
        public static final int title_txt=0x7f040097;
        public static final int topay_btn=0x7f040080;
        public static final int tradeid=0x7f040093;
        public static final int tv_down_app=0x7f040076;
        public static final int type=0x7f04009a;
        public static final int type1=0x7f0400a3;
        public static final int userName_edit=0x7f040026;
        public static final int user_avatar_iv=0x7f04007c;
        public static final int user_balance_txt=0x7f04007f;
        public static final int user_edit=0x7f040023;
        public static final int user_img=0x7f040056;
        public static final int user_layout=0x7f040022;
        public static final int user_mobile=0x7f040058;
        public static final int user_mobile_txt=0x7f04007e;
        public static final int user_name=0x7f040057;
        public static final int user_name_edit=0x7f040041;
        public static final int user_name_text=0x7f04003f;
        public static final int user_name_txt=0x7f04007d;
        public static final int user_pyw_amount=0x7f04005a;
        public static final int user_tsy_amount=0x7f04005b;
        public static final int verifyCode_edit=0x7f040029;
        public static final int verifyCode_text=0x7f04002a;
        public static final int verify_code_edit=0x7f04001c;
        public static final int viewpager=0x7f040054;
        public static final int webView=0x7f040084;
        public static final int webview=0x7f0400ac;
        public static final int xlistview_footer_content=0x7f0400bf;
        public static final int xlistview_footer_hint_textview=0x7f0400c1;
        public static final int xlistview_footer_progressbar=0x7f0400c0;
        public static final int xlistview_header_arrow=0x7f0400c6;
        public static final int xlistview_header_hint_textview=0x7f0400c4;
        public static final int xlistview_header_layout=0x7f0400c2;
        public static final int xlistview_header_progressbar=0x7f0400c7;
        public static final int xlistview_header_text=0x7f0400c3;
        public static final int xlistview_header_time=0x7f0400c5;

    }
    public static final class layout {
        public static final int sw_activity_recharge=0x7f050000;
        public static final int sw_dialog_common=0x7f050001;
        public static final int sw_dialog_common_bottom=0x7f050002;
        public static final int sw_dialog_common_text=0x7f050003;
        public static final int sw_dialog_common_titlebar=0x7f050004;
        public static final int sw_dialog_login=0x7f050005;
        public static final int sw_dialog_pay=0x7f050006;
        public static final int sw_dialog_register=0x7f050007;
        public static final int tsy_sdk_activity_ad_layout=0x7f050008;
        public static final int tsy_sdk_activity_bind_mobile_layout_h=0x7f050009;
        public static final int tsy_sdk_activity_bind_mobile_layout_v=0x7f05000a;
        public static final int tsy_sdk_activity_coupon_list_layout=0x7f05000b;
        public static final int tsy_sdk_activity_find_pwd_layout_h=0x7f05000c;
        public static final int tsy_sdk_activity_find_pwd_layout_v=0x7f05000d;
        public static final int tsy_sdk_activity_login_layout_h=0x7f05000e;
        public static final int tsy_sdk_activity_login_layout_v=0x7f05000f;
        public static final int tsy_sdk_activity_modify_mobile_layout_h=0x7f050010;
        public static final int tsy_sdk_activity_modify_mobile_layout_v=0x7f050011;
        public static final int tsy_sdk_activity_modify_password_layout_h=0x7f050012;
        public static final int tsy_sdk_activity_modify_password_layout_v=0x7f050013;
        public static final int tsy_sdk_activity_modify_username_layout_h=0x7f050014;
        public static final int tsy_sdk_activity_modify_username_layout_v=0x7f050015;
        public static final int tsy_sdk_activity_pay_layout_h=0x7f050016;
        public static final int tsy_sdk_activity_pay_layout_v=0x7f050017;
        public static final int tsy_sdk_activity_regiest_layout_h=0x7f050018;
        public static final int tsy_sdk_activity_regiest_layout_v=0x7f050019;
        public static final int tsy_sdk_activity_tsy_main=0x7f05001a;
        public static final int tsy_sdk_activity_tsy_main_h=0x7f05001b;
        public static final int tsy_sdk_activity_tsy_main_v=0x7f05001c;
        public static final int tsy_sdk_dialog_common_loading=0x7f05001d;
        public static final int tsy_sdk_dialog_login=0x7f05001e;
        public static final int tsy_sdk_dialog_notice=0x7f05001f;
        public static final int tsy_sdk_dialog_notice_big=0x7f050020;
        public static final int tsy_sdk_dialog_quick_regiest_layout_h=0x7f050021;
        public static final int tsy_sdk_dialog_quick_regiest_layout_v=0x7f050022;
        public static final int tsy_sdk_dialog_recharge_alert=0x7f050023;
        public static final int tsy_sdk_dialog_setting_alert=0x7f050024;
        public static final int tsy_sdk_dialog_take_alert=0x7f050025;
        public static final int tsy_sdk_fragment_recharge_header=0x7f050026;
        public static final int tsy_sdk_html_layout=0x7f050027;
        public static final int tsy_sdk_include_viewpager=0x7f050028;
        public static final int tsy_sdk_item_list_my_game_footer=0x7f050029;
        public static final int tsy_sdk_item_list_pay_type=0x7f05002a;
        public static final int tsy_sdk_item_list_take_his=0x7f05002b;
        public static final int tsy_sdk_item_more_gridview=0x7f05002c;
        public static final int tsy_sdk_layout_coupon_list_item=0x7f05002d;
        public static final int tsy_sdk_layout_webview=0x7f05002e;
        public static final int tsy_sdk_member_center_grid_item=0x7f05002f;
        public static final int tsy_sdk_pull_to_refresh_header_horizontal=0x7f050030;
        public static final int tsy_sdk_pull_to_refresh_header_vertical=0x7f050031;
        public static final int tsy_sdk_srdetails_list_item=0x7f050032;
        public static final int tsy_sdk_title_layout=0x7f050033;
        public static final int tsy_sdk_xlistview=0x7f050034;
        public static final int tsy_sdk_xlistview_footer=0x7f050035;
        public static final int tsy_sdk_xlistview_header=0x7f050036;

    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f060000;

    }
    public static final class raw {
        public static final int sw_channel=0x7f070001;
        public static final int sw_sc_flag=0x7f070002;
        public static final int sw_sdk_ver=0x7f070000;

    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int first_activity_name=0x7f080037;
        public static final int sw_change_account_success_and_ready_to_restart=0x7f080001;
        public static final int sw_check_your_network=0x7f080002;
        public static final int sw_comfirm_dialog_title=0x7f080003;
        public static final int sw_connecting_server_and_wait=0x7f080004;
        public static final int sw_dialog_cancel=0x7f080005;
        public static final int sw_dialog_ensure=0x7f080006;
        public static final int sw_exit_game=0x7f080007;
        public static final int sw_exit_game_tips=0x7f080008;
        public static final int sw_goto_login=0x7f080009;
        public static final int sw_goto_register=0x7f08000a;
        public static final int sw_has_used_high_grade_test_account=0x7f08000b;
        public static final int sw_i_want_to_download=0x7f08000c;
        public static final int sw_if_sure_to_exit_game=0x7f08000d;
        public static final int sw_if_sure_to_logout_game=0x7f080036;
        public static final int sw_input_password=0x7f08000e;
        public static final int sw_input_password_register=0x7f08000f;
        public static final int sw_input_username=0x7f080010;
        public static final int sw_input_username_register=0x7f080011;
        public static final int sw_knowed=0x7f080012;
        public static final int sw_login=0x7f080013;
        public static final int sw_login_failed=0x7f080014;
        public static final int sw_login_failed_and_try=0x7f080015;
        public static final int sw_login_success=0x7f080016;
        public static final int sw_login_unusual=0x7f080017;
        public static final int sw_logining_and_wait=0x7f080018;
        public static final int sw_logout_game_tips=0x7f080035;
        public static final int sw_messages_of_submit=0x7f080019;
        public static final int sw_need_login_first=0x7f08001a;
        public static final int sw_order_cannot_be_empty=0x7f08001b;
        public static final int sw_order_submit_failed_and_try=0x7f08001c;
        public static final int sw_password=0x7f08001d;
        public static final int sw_pay_failed=0x7f08001e;
        public static final int sw_pay_need_login_first=0x7f08001f;
        public static final int sw_pay_params_cannot_be_empty=0x7f080020;
        public static final int sw_pay_success=0x7f080021;
        public static final int sw_pay_title=0x7f080022;
        public static final int sw_pay_with_coin=0x7f080023;
        public static final int sw_paying_and_wait=0x7f080024;
        public static final int sw_price_must_lager_then_zero=0x7f080025;
        public static final int sw_pwd_cannot_be_empty=0x7f080026;
        public static final int sw_ready_to_accelerate=0x7f080027;
        public static final int sw_register=0x7f080028;
        public static final int sw_register_success=0x7f080029;
        public static final int sw_register_unusual=0x7f08002a;
        public static final int sw_registering_and_wait=0x7f08002b;
        public static final int sw_rmb_unit=0x7f08002c;
        public static final int sw_sdk_not_init=0x7f08002d;
        public static final int sw_stop_accelerating=0x7f08002e;
        public static final int sw_submitting_order_and_waiting=0x7f08002f;
        public static final int sw_use_test_account=0x7f080030;
        public static final int sw_username=0x7f080031;
        public static final int sw_username_cannot_be_empty=0x7f080032;
        public static final int sw_using_accelerate_mode=0x7f080033;
        public static final int sw_warm_hint_1=0x7f080034;

    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int SwSDK=0x7f090002;
        public static final int SwSDK_Divider=0x7f090003;
        public static final int SwSDK_Divider_Horizontal=0x7f090004;
        public static final int SwSDK_Divider_Vertical=0x7f090005;
        public static final int SwSdkDialog=0x7f090006;
        public static final int TSYSDKCommonLoadingDialog=0x7f090008;
        public static final int TSYSDKDialogStyle=0x7f090009;
        public static final int TSYSDKNoticeDialogStyle=0x7f09000a;
        public static final int sdk_splash_page=0x7f090007;

    }
    public static final class styleable {
        /**    Attributes that can be used with a CircularImage.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #CircularImage_circular_border_color com.miretec.sanwanv.tsy:circular_border_color}</code></td><td></td></tr>
         <tr><td><code>{@link #CircularImage_circular_border_width com.miretec.sanwanv.tsy:circular_border_width}</code></td><td></td></tr>
         </table>
         @see #CircularImage_circular_border_color
         @see #CircularImage_circular_border_width
         */
        public static final int[] CircularImage={ 0x7f0a0011, 0x7f0a0012 };
        /**
         @attr ref com.miretec.sanwanv.tsy:circular_border_color
         @see #CircularImage
         */
        public static final int CircularImage_circular_border_color=1;
        /**
         @attr ref com.miretec.sanwanv.tsy:circular_border_width
         @see #CircularImage
         */
        public static final int CircularImage_circular_border_width=0;
        /**    Attributes that can be used with a RippleView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #RippleView_rd_enable com.miretec.sanwanv.tsy:rd_enable}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rd_style com.miretec.sanwanv.tsy:rd_style}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_alpha com.miretec.sanwanv.tsy:rv_alpha}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_centered com.miretec.sanwanv.tsy:rv_centered}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_color com.miretec.sanwanv.tsy:rv_color}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_framerate com.miretec.sanwanv.tsy:rv_framerate}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_rippleDuration com.miretec.sanwanv.tsy:rv_rippleDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_ripplePadding com.miretec.sanwanv.tsy:rv_ripplePadding}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_type com.miretec.sanwanv.tsy:rv_type}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_zoom com.miretec.sanwanv.tsy:rv_zoom}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_zoomDuration com.miretec.sanwanv.tsy:rv_zoomDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #RippleView_rv_zoomScale com.miretec.sanwanv.tsy:rv_zoomScale}</code></td><td></td></tr>
         </table>
         @see #RippleView_rd_enable
         @see #RippleView_rd_style
         @see #RippleView_rv_alpha
         @see #RippleView_rv_centered
         @see #RippleView_rv_color
         @see #RippleView_rv_framerate
         @see #RippleView_rv_rippleDuration
         @see #RippleView_rv_ripplePadding
         @see #RippleView_rv_type
         @see #RippleView_rv_zoom
         @see #RippleView_rv_zoomDuration
         @see #RippleView_rv_zoomScale
         */
        public static final int[] RippleView={ 0x7f0a0005, 0x7f0a0006, 0x7f0a0007, 0x7f0a0008, 0x7f0a0009, 0x7f0a000a, 0x7f0a000b, 0x7f0a000c, 0x7f0a000d, 0x7f0a000e, 0x7f0a000f, 0x7f0a0010 };
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rd_enable}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rd_enable
         */
        public static final int RippleView_rd_enable=1;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rd_style}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rd_style
         */
        public static final int RippleView_rd_style=0;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_alpha}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_alpha
         */
        public static final int RippleView_rv_alpha=2;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_centered}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_centered
         */
        public static final int RippleView_rv_centered=7;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_color}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_color
         */
        public static final int RippleView_rv_color=6;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_framerate}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_framerate
         */
        public static final int RippleView_rv_framerate=3;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_rippleDuration}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_rippleDuration
         */
        public static final int RippleView_rv_rippleDuration=4;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_ripplePadding}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_ripplePadding
         */
        public static final int RippleView_rv_ripplePadding=9;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_type}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_type
         */
        public static final int RippleView_rv_type=8;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_zoom}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_zoom
         */
        public static final int RippleView_rv_zoom=10;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_zoomDuration}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_zoomDuration
         */
        public static final int RippleView_rv_zoomDuration=5;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#rv_zoomScale}
         attribute's value can be found in the {@link #RippleView} array.
         @attr ref com.miretec.sanwanv.tsy:rv_zoomScale
         */
        public static final int RippleView_rv_zoomScale=11;
        /**    Attributes that can be used with a TsySdkRoundCornerImageView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #TsySdkRoundCornerImageView_tsySdkRoundCornerLeftBottom com.miretec.sanwanv.tsy:tsySdkRoundCornerLeftBottom}</code></td><td></td></tr>
         <tr><td><code>{@link #TsySdkRoundCornerImageView_tsySdkRoundCornerLeftTop com.miretec.sanwanv.tsy:tsySdkRoundCornerLeftTop}</code></td><td></td></tr>
         <tr><td><code>{@link #TsySdkRoundCornerImageView_tsySdkRoundCornerRadius com.miretec.sanwanv.tsy:tsySdkRoundCornerRadius}</code></td><td></td></tr>
         <tr><td><code>{@link #TsySdkRoundCornerImageView_tsySdkRoundCornerRightBottom com.miretec.sanwanv.tsy:tsySdkRoundCornerRightBottom}</code></td><td></td></tr>
         <tr><td><code>{@link #TsySdkRoundCornerImageView_tsySdkRoundCornerRightTop com.miretec.sanwanv.tsy:tsySdkRoundCornerRightTop}</code></td><td></td></tr>
         </table>
         @see #TsySdkRoundCornerImageView_tsySdkRoundCornerLeftBottom
         @see #TsySdkRoundCornerImageView_tsySdkRoundCornerLeftTop
         @see #TsySdkRoundCornerImageView_tsySdkRoundCornerRadius
         @see #TsySdkRoundCornerImageView_tsySdkRoundCornerRightBottom
         @see #TsySdkRoundCornerImageView_tsySdkRoundCornerRightTop
         */
        public static final int[] TsySdkRoundCornerImageView={ 0x7f0a0000, 0x7f0a0001, 0x7f0a0002, 0x7f0a0003, 0x7f0a0004 };
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#tsySdkRoundCornerLeftBottom}
         attribute's value can be found in the {@link #TsySdkRoundCornerImageView} array.
         @attr ref com.miretec.sanwanv.tsy:tsySdkRoundCornerLeftBottom
         */
        public static final int TsySdkRoundCornerImageView_tsySdkRoundCornerLeftBottom=1;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#tsySdkRoundCornerLeftTop}
         attribute's value can be found in the {@link #TsySdkRoundCornerImageView} array.
         @attr ref com.miretec.sanwanv.tsy:tsySdkRoundCornerLeftTop
         */
        public static final int TsySdkRoundCornerImageView_tsySdkRoundCornerLeftTop=0;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#tsySdkRoundCornerRadius}
         attribute's value can be found in the {@link #TsySdkRoundCornerImageView} array.
         @attr ref com.miretec.sanwanv.tsy:tsySdkRoundCornerRadius
         */
        public static final int TsySdkRoundCornerImageView_tsySdkRoundCornerRadius=4;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#tsySdkRoundCornerRightBottom}
         attribute's value can be found in the {@link #TsySdkRoundCornerImageView} array.
         @attr ref com.miretec.sanwanv.tsy:tsySdkRoundCornerRightBottom
         */
        public static final int TsySdkRoundCornerImageView_tsySdkRoundCornerRightBottom=3;
        /**
         <p>This symbol is the offset where the {@link com.miretec.sanwanv.tsy.R.attr#tsySdkRoundCornerRightTop}
         attribute's value can be found in the {@link #TsySdkRoundCornerImageView} array.
         @attr ref com.miretec.sanwanv.tsy:tsySdkRoundCornerRightTop
         */
        public static final int TsySdkRoundCornerImageView_tsySdkRoundCornerRightTop=2;
    };
}
