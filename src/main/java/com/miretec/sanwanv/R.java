package com.miretec.sanwanv;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher=0x7f060000;
    }
    public static final class raw {
        public static final int sw_sdk_ver=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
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
        public static final int sdk_splash_page=0x7f090007;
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
    }
    public static final class id {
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
    }
    public static final class color {
        public static final int egn_gray_pressed=0x7f010000;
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
    }
}
