package com.torvero.yingfang;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int dialog_appear=0x7f010024;

    public static final int dialog_disappear=0x7f010025;
  }

  public static final class attr {
    private attr() {}

    public static final int backColor=0x7f040040;

    public static final int blockSize=0x7f040074;

    public static final int captchaHeight=0x7f040099;

    public static final int captchaWidth=0x7f04009a;

    public static final int civ_border_color=0x7f0400f6;

    public static final int civ_border_overlay=0x7f0400f7;

    public static final int civ_border_width=0x7f0400f8;

    public static final int civ_fill_color=0x7f0400f9;

    public static final int clipBorderWidth=0x7f0400fd;

    public static final int clipType=0x7f0400fe;

    public static final int endProgress=0x7f0401db;

    public static final int foreColor=0x7f04023f;

    public static final int hProgress_bar_height=0x7f040248;

    public static final int hProgress_circle_color=0x7f040249;

    public static final int hProgress_circle_height=0x7f04024a;

    public static final int hProgress_color=0x7f04024b;

    public static final int hProgress_height=0x7f04024c;

    public static final int hProgress_maxProgress=0x7f04024d;

    public static final int hProgress_outline_color=0x7f04024e;

    public static final int hProgress_progress_bar=0x7f04024f;

    public static final int hProgress_text_bg_color=0x7f040250;

    public static final int hProgress_text_color=0x7f040251;

    public static final int hProgress_text_height=0x7f040252;

    public static final int hProgress_text_paddingH=0x7f040253;

    public static final int hProgress_text_paddingV=0x7f040254;

    public static final int hProgress_text_size=0x7f040255;

    public static final int h_space=0x7f040256;

    public static final int mHorizontalPadding=0x7f040324;

    public static final int matchDeviation=0x7f040329;

    public static final int max_fail_count=0x7f040358;

    public static final int mode=0x7f04036d;

    public static final int progressDrawable=0x7f0403ce;

    public static final int progressTextSize=0x7f0403cf;

    public static final int rectCorn=0x7f0403df;

    public static final int roundHeight=0x7f0403ec;

    public static final int roundWidth=0x7f0403ee;

    public static final int scurrProgress=0x7f0403f5;

    public static final int src=0x7f040427;

    public static final int startProgress=0x7f040471;

    public static final int textColor=0x7f0404e0;

    public static final int thumbDrawable=0x7f0404fc;

    public static final int v_space=0x7f040542;
  }

  public static final class color {
    private color() {}

    public static final int abc1=0x7f060000;

    public static final int abc2=0x7f060001;

    public static final int add_number=0x7f06001d;

    public static final int age_time=0x7f06001e;

    public static final int ago_wei_daka=0x7f06001f;

    public static final int ago_yi_daka=0x7f060020;

    public static final int balance_red=0x7f060027;

    public static final int balance_red_1=0x7f060028;

    public static final int balance_red_state=0x7f060029;

    public static final int bg_blue_drak=0x7f06002a;

    public static final int bg_gray=0x7f06002b;

    public static final int bg_gray2=0x7f06002c;

    public static final int bg_green_light=0x7f06002d;

    public static final int bg_mid_grey=0x7f06002e;

    public static final int bg_pink=0x7f06002f;

    public static final int black=0x7f060030;

    public static final int black_30=0x7f060031;

    public static final int brown_for_register_form_text=0x7f060039;

    public static final int brown_for_text=0x7f06003a;

    public static final int brown_light_for_text=0x7f06003b;

    public static final int brown_mid_for_text=0x7f06003c;

    public static final int chat_list_view_bg_color=0x7f060051;

    public static final int chatting_list_view_voice_recording_popup_bg=0x7f060096;

    public static final int colorAccent=0x7f060098;

    public static final int colorPrimary=0x7f060099;

    public static final int colorPrimaryDark=0x7f06009a;

    public static final int color_blue=0x7f06009b;

    public static final int common_activity_bg=0x7f06009c;

    public static final int common_btn_pressed_bg_color_gray=0x7f06009f;

    public static final int common_btn_text_color_red=0x7f0600a0;

    public static final int common_color_006DED=0x7f0600a1;

    public static final int common_color_30_gray=0x7f0600a2;

    public static final int common_color_333333=0x7f0600a3;

    public static final int common_color_60_white=0x7f0600a4;

    public static final int common_color_666=0x7f0600a5;

    public static final int common_color_btn_getverifycode=0x7f0600a6;

    public static final int common_color_btn_login=0x7f0600a7;

    public static final int common_color_edt_border=0x7f0600a8;

    public static final int common_color_gray=0x7f0600a9;

    public static final int common_color_gray_ea=0x7f0600aa;

    public static final int common_color_hometab_unselect=0x7f0600ab;

    public static final int common_color_tititlebg=0x7f0600ac;

    public static final int common_color_white=0x7f0600ad;

    public static final int common_color_white_00=0x7f0600ae;

    public static final int common_color_white_FF=0x7f0600af;

    public static final int common_content_bg_darkgray=0x7f0600b0;

    public static final int common_content_bg_darkjiang=0x7f0600b1;

    public static final int common_content_bg_gray=0x7f0600b2;

    public static final int common_dialog_bg_color=0x7f0600b3;

    public static final int common_half_alpha=0x7f0600b4;

    public static final int common_info_bg_light_orange=0x7f0600b5;

    public static final int common_light_green_2019=0x7f0600b6;

    public static final int common_list_bg_custom_bg=0x7f0600b7;

    public static final int common_list_bg_custom_selected_bg=0x7f0600b8;

    public static final int common_list_custom_divider=0x7f0600b9;

    public static final int common_list_custom_divider_dark=0x7f0600ba;

    public static final int common_list_hint_text=0x7f0600bb;

    public static final int common_list_light_blue_for_text=0x7f0600bc;

    public static final int common_list_light_green_for_text=0x7f0600bd;

    public static final int common_list_light_red_for_text=0x7f0600be;

    public static final int common_listview_selecttor_pressed=0x7f0600bf;

    public static final int common_text_=0x7f0600c0;

    public static final int common_text_black_171A1D=0x7f0600c1;

    public static final int common_text_black_206F00=0x7f0600c2;

    public static final int common_text_black_20_171A1D=0x7f0600c3;

    public static final int common_text_black_323232=0x7f0600c4;

    public static final int common_text_black_328610=0x7f0600c5;

    public static final int common_text_black_40_171A1D=0x7f0600c6;

    public static final int common_text_black_60_171A1D=0x7f0600c7;

    public static final int common_text_green_439B1F=0x7f0600c8;

    public static final int common_title_bar=0x7f0600c9;

    public static final int common_title_bar_slave=0x7f0600ca;

    public static final int common_transparent_black=0x7f0600cb;

    public static final int common_transparent_lightblack=0x7f0600cc;

    public static final int common_widget_title_bg_color=0x7f0600cd;

    public static final int common_widget_title_bottom_line_color=0x7f0600ce;

    public static final int current_time=0x7f060128;

    public static final int current_wei_daka=0x7f060129;

    public static final int current_yi_daka=0x7f06012a;

    public static final int cut_number=0x7f06012c;

    public static final int dai_fahuo=0x7f06012d;

    public static final int dai_fukuan=0x7f06012e;

    public static final int dai_pingjia=0x7f06012f;

    public static final int dark_gray=0x7f060130;

    public static final int down_app_bg_color=0x7f06015d;

    public static final int down_app_color=0x7f06015e;

    public static final int float_btn_bg=0x7f060161;

    public static final int floatmenu_gray=0x7f060162;

    public static final int future_time=0x7f060166;

    public static final int future_wei_daka=0x7f060167;

    public static final int future_yi_daka=0x7f060168;

    public static final int gray_dark_for_contentbutton=0x7f060169;

    public static final int gray_dark_for_text=0x7f06016a;

    public static final int gray_dark_for_time=0x7f06016b;

    public static final int gray_dark_for_title=0x7f06016c;

    public static final int gray_for_text=0x7f06016d;

    public static final int green_dark_for_text=0x7f06016f;

    public static final int green_for_text=0x7f060170;

    public static final int green_light_for_text=0x7f060171;

    public static final int hint_green_number=0x7f060178;

    public static final int hint_red_number=0x7f060179;

    public static final int intelliedu_color_006DED=0x7f06017b;

    public static final int intelliedu_color_057DFF=0x7f06017c;

    public static final int intelliedu_color_2696FF=0x7f06017d;

    public static final int intelliedu_color_666=0x7f06017e;

    public static final int intelliedu_color_99006DED=0x7f06017f;

    public static final int intelliedu_color_black333=0x7f060180;

    public static final int intelliedu_color_black999=0x7f060181;

    public static final int intelliedu_color_commonbg=0x7f060182;

    public static final int intelliedu_color_eaeaea=0x7f060183;

    public static final int intelliedu_color_f0=0x7f060184;

    public static final int intelliedu_color_f6f6f6=0x7f060185;

    public static final int intelliedu_color_f8f8f8=0x7f060186;

    public static final int intelliedu_color_fans_focus=0x7f060187;

    public static final int intelliedu_color_fans_unfocus=0x7f060188;

    public static final int intelliedu_color_fb560a=0x7f060189;

    public static final int intelliedu_color_green=0x7f06018a;

    public static final int intelliedu_color_hintcolor=0x7f06018b;

    public static final int intelliedu_color_homeprovince_textenable=0x7f06018c;

    public static final int intelliedu_color_indicator_green=0x7f06018d;

    public static final int intelliedu_color_line=0x7f06018e;

    public static final int intelliedu_color_orange=0x7f06018f;

    public static final int intelliedu_color_red=0x7f060190;

    public static final int intelliedu_color_scrolltext=0x7f060191;

    public static final int intelliedu_color_trans=0x7f060192;

    public static final int intelliedu_color_white=0x7f060193;

    public static final int intelliedu_color_white_tran=0x7f060194;

    public static final int intelliedu_theme_color_blue=0x7f060195;

    public static final int light_gray=0x7f060197;

    public static final int light_gray_for_text=0x7f060198;

    public static final int lightgray_dark_for_title=0x7f060199;

    public static final int lightgray_for_plainbutton_separator=0x7f06019a;

    public static final int ll_bg_mine_item=0x7f06019d;

    public static final int ll_bg_mine_item_view=0x7f06019e;

    public static final int m00_text_black_333333_color=0x7f06019f;

    public static final int m00_text_black_666666_color=0x7f0601a0;

    public static final int m00_text_blue_065590_color=0x7f0601a1;

    public static final int medium_gray=0x7f060348;

    public static final int medium_gray2=0x7f060349;

    public static final int middle_gray1=0x7f06034a;

    public static final int purple_200=0x7f060397;

    public static final int purple_500=0x7f060398;

    public static final int purple_700=0x7f060399;

    public static final int rb_common_bg_blue=0x7f06039b;

    public static final int rb_common_bg_gray=0x7f06039c;

    public static final int rb_common_bg_pink_yellow=0x7f06039d;

    public static final int rb_common_brown_for_text=0x7f06039e;

    public static final int rb_common_dark_gray=0x7f06039f;

    public static final int rb_common_light_gray_for_text=0x7f0603a0;

    public static final int rb_common_m00_text_black_333333_color=0x7f0603a1;

    public static final int rb_common_m00_text_black_666666_color=0x7f0603a2;

    public static final int rb_common_m00_text_black_aaaaaa_color=0x7f0603a3;

    public static final int rb_common_m00_text_black_cccccc_color=0x7f0603a4;

    public static final int rb_common_m00_text_blue_065590_color=0x7f0603a5;

    public static final int rb_common_medium_gray=0x7f0603a6;

    public static final int rb_common_text_bluesky1=0x7f0603a7;

    public static final int rb_common_yellow_title=0x7f0603a8;

    public static final int red_for_text=0x7f0603aa;

    public static final int selected_green=0x7f0603b9;

    public static final int sns_friend_list_form_item_nickname=0x7f0603bb;

    public static final int sns_friend_list_form_item_status_txt_color_offline=0x7f0603bc;

    public static final int sns_friend_list_form_item_status_txt_color_online=0x7f0603bd;

    public static final int sns_friend_list_form_item_whatsup=0x7f0603be;

    public static final int teal_200=0x7f0603c8;

    public static final int teal_700=0x7f0603c9;

    public static final int text_blue=0x7f0603ce;

    public static final int text_bluesky1=0x7f0603cf;

    public static final int text_dark=0x7f0603d2;

    public static final int text_green=0x7f0603d4;

    public static final int text_pink=0x7f0603d5;

    public static final int text_red=0x7f0603d6;

    public static final int text_red_dark=0x7f0603d7;

    public static final int text_red_light=0x7f0603d8;

    public static final int white=0x7f0603ec;

    public static final int white_50transparent=0x7f0603ed;

    public static final int yellow_title=0x7f0603ef;

    public static final int yi_fahuo=0x7f0603f0;

    public static final int yi_jieshu=0x7f0603f1;

    public static final int yi_wancheng=0x7f0603f2;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_head_h=0x7f070052;

    public static final int fragment_top_img_w=0x7f070101;

    public static final int home_function_w=0x7f070115;

    public static final int icon_text_size=0x7f070116;

    public static final int intelledu_dimens_10dp=0x7f070117;

    public static final int intelledu_dimens_20dp=0x7f070118;

    public static final int intelledu_dimens_commonedg=0x7f070119;

    public static final int intelledu_dimens_commonpadding=0x7f07011a;

    public static final int intelledu_dimens_titlebar_height=0x7f07011b;

    public static final int intelledu_dimens_titlebar_height_new=0x7f07011c;

    public static final int intelledu_txtsize_common=0x7f07011d;

    public static final int intelledu_txtsize_loginbtn=0x7f07011e;

    public static final int intelliedu_btnheight=0x7f07011f;

    public static final int intelliedu_common_borderdistans=0x7f070120;

    public static final int intelliedu_dimens_15dp=0x7f070121;

    public static final int intelliedu_dimens_20sp=0x7f070122;

    public static final int intelliedu_dimens_30dp=0x7f070123;

    public static final int intelliedu_dimens_50dp=0x7f070124;

    public static final int intelliedu_dimens_5dp=0x7f070125;

    public static final int intelliedu_dimens_edgemargin=0x7f070126;

    public static final int intelliedu_dimens_edgemargin_1=0x7f070127;

    public static final int intelliedu_dimens_headicon_ll=0x7f070128;

    public static final int intelliedu_dimens_iconsize_small=0x7f070129;

    public static final int intelliedu_dimens_input_hight=0x7f07012a;

    public static final int intelliedu_dimens_registerbtntextsize=0x7f07012b;

    public static final int intelliedu_dimes_16sp=0x7f07012c;

    public static final int intelliedu_str_headicon_size=0x7f07012d;

    public static final int intelliedu_textsize_little=0x7f07012e;

    public static final int intelliedu_title_textsize=0x7f07012f;

    public static final int intellieud_dimens_14sp=0x7f070130;

    public static final int intellieud_dimens_18sp=0x7f070131;

    public static final int ll_mine_item_view_h=0x7f070137;

    public static final int login_hint_text=0x7f070138;

    public static final int login_input_text=0x7f070139;

    public static final int order_detail_item_button_h=0x7f0702d2;

    public static final int order_item_button_h=0x7f0702d3;

    public static final int order_item_button_w=0x7f0702d4;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_add_gouwuche=0x7f08005d;

    public static final int bg_liji_xiadan=0x7f08005e;

    public static final int bg_my_identity_tuiyi_junren=0x7f08005f;

    public static final int bg_my_identity_tuiyi_junren_change_text=0x7f080060;

    public static final int bg_my_identity_tuiyi_junren_qinshu=0x7f080061;

    public static final int bg_my_identity_tuiyi_junren_qinshu_change_text=0x7f080062;

    public static final int bg_qu_chongzhi=0x7f080063;

    public static final int bg_qutixian=0x7f080064;

    public static final int bg_renzheng_click_step_view=0x7f080065;

    public static final int bg_renzheng_shiming_2=0x7f080066;

    public static final int bg_renzheng_shiming_cardview=0x7f080067;

    public static final int bg_renzheng_shiming_head=0x7f080068;

    public static final int bg_renzheng_tuiyi_junren_2=0x7f080069;

    public static final int bg_renzheng_tuiyi_junren_cardview=0x7f08006a;

    public static final int bg_renzheng_unclick_step_view=0x7f08006b;

    public static final int bg_select_pay_way_bg_5=0x7f08006c;

    public static final int bg_share_v=0x7f08006d;

    public static final int bg_shiming_wei_renzheng=0x7f08006e;

    public static final int bg_shiming_yi_renzheng=0x7f08006f;

    public static final int bg_show_share_erweima_dialog_1=0x7f080070;

    public static final int bg_tuiyi_junren_wei_renzheng=0x7f080071;

    public static final int bg_tuiyi_junren_yi_renzheng=0x7f080072;

    public static final int bg_weishiming_white=0x7f080073;

    public static final int buy_product_can_click_num_bg_gray_bg=0x7f08007d;

    public static final int buy_product_unclick_num_bg_gray_bg=0x7f08007e;

    public static final int checkbox_style=0x7f080131;

    public static final int commit_button2_enabled=0x7f080132;

    public static final int commit_ed_bg=0x7f080133;

    public static final int common_439b1f_bg_5=0x7f080134;

    public static final int common_black_bg=0x7f080136;

    public static final int common_blue_bg=0x7f080137;

    public static final int common_button_gray_bg_dai_biankuan=0x7f080139;

    public static final int common_cancel_button_bg=0x7f08013a;

    public static final int common_gary_bg=0x7f080140;

    public static final int common_gary_bg_7dp=0x7f080141;

    public static final int common_gray_bg=0x7f080142;

    public static final int common_gray_bg_100=0x7f080143;

    public static final int common_green_328610_bg_100=0x7f080144;

    public static final int common_green_bg=0x7f080145;

    public static final int common_green_bg_100=0x7f080146;

    public static final int common_green_bg_5=0x7f080147;

    public static final int common_green_bg_7=0x7f080148;

    public static final int common_loading=0x7f08014a;

    public static final int common_ok_button_bg=0x7f08014b;

    public static final int common_other_user_white_bg=0x7f08014c;

    public static final int common_popup_bg=0x7f08014d;

    public static final int common_progressbar=0x7f08014e;

    public static final int common_red_bg_100=0x7f08014f;

    public static final int common_shape_tips=0x7f080150;

    public static final int common_white_bg=0x7f080153;

    public static final int common_white_bg_10=0x7f080154;

    public static final int common_white_bg_100=0x7f080155;

    public static final int common_white_bg_12=0x7f080156;

    public static final int common_white_bg_3=0x7f080157;

    public static final int common_white_bg_5=0x7f080158;

    public static final int common_word_fragment_bg=0x7f080159;

    public static final int complete_button_bg=0x7f08015a;

    public static final int daka_bg=0x7f0801c0;

    public static final int daka_button_enabled=0x7f0801c1;

    public static final int daka_button_unenabled=0x7f0801c2;

    public static final int daka_select_textcolor=0x7f0801c3;

    public static final int default_addree_text_bg=0x7f0801c4;

    public static final int delete_address_text_bg=0x7f0801c6;

    public static final int dialog_buy_product_ok_buttom_bg=0x7f0801cc;

    public static final int duihuan_add_num_bg=0x7f0801cd;

    public static final int duihuan_text_bg=0x7f0801ce;

    public static final int home_button_go_to_login=0x7f0801ed;

    public static final int home_message_white_bg=0x7f0801ee;

    public static final int ic_launcher_background=0x7f0801f6;

    public static final int ic_launcher_foreground=0x7f0801f7;

    public static final int icon_logo=0x7f080213;

    public static final int icon_logo_square=0x7f080214;

    public static final int intelliedu_border_ll=0x7f080217;

    public static final int intelliedu_border_ll_bottom=0x7f080218;

    public static final int intelliedu_border_ll_bottom_mine=0x7f080219;

    public static final int intelliedu_border_ll_dialog_left=0x7f08021a;

    public static final int intelliedu_border_ll_dialog_left_right=0x7f08021b;

    public static final int intelliedu_border_ll_dialog_right=0x7f08021c;

    public static final int intelliedu_permission_toast_bg_shape=0x7f08021d;

    public static final int intelliedu_shape_border_1dp=0x7f08021e;

    public static final int intelliedu_shape_phoneselector=0x7f08021f;

    public static final int intelliedu_toast_bg_shape=0x7f080220;

    public static final int local_search_product_history_item_bg=0x7f080224;

    public static final int login_button2_unenabled=0x7f080225;

    public static final int login_button_enabled=0x7f080226;

    public static final int login_button_unenabled=0x7f080227;

    public static final int login_input_bg=0x7f080228;

    public static final int login_input_error_bg=0x7f080229;

    public static final int login_input_normal_bg=0x7f08022a;

    public static final int login_input_normal_transparent_bg=0x7f08022b;

    public static final int login_select_textcolor=0x7f08022c;

    public static final int login_top_bg=0x7f08022d;

    public static final int main_radiogroup_select_textcolor=0x7f080236;

    public static final int news_review_gray_bg=0x7f08025a;

    public static final int order_status_border_gary=0x7f080267;

    public static final int order_status_border_green=0x7f080268;

    public static final int po_seekbar=0x7f08026a;

    public static final int product_attr_label_click_bg=0x7f080275;

    public static final int product_attr_label_unclick_bg=0x7f080276;

    public static final int product_attr_select_textcolor=0x7f080277;

    public static final int radiobutton_click=0x7f08027a;

    public static final int radiobutton_laobingying_unclick=0x7f08027b;

    public static final int radiobutton_unclick=0x7f08027c;

    public static final int renzhen_button_enabled=0x7f080280;

    public static final int renzheng_button_unenabled=0x7f080281;

    public static final int select_renzheng_img_gary_bg=0x7f080285;

    public static final int selector_commit_btn_2=0x7f080287;

    public static final int selector_daka_btn=0x7f080288;

    public static final int selector_duihuan_jia_bg=0x7f080289;

    public static final int selector_duihuan_jian_bg=0x7f08028a;

    public static final int selector_login_btn=0x7f08028c;

    public static final int selector_main_radiobutton_bg=0x7f08028d;

    public static final int selector_main_radiobutton_friend=0x7f08028e;

    public static final int selector_main_radiobutton_home=0x7f08028f;

    public static final int selector_main_radiobutton_laobingying_bg=0x7f080290;

    public static final int selector_main_radiobutton_mine=0x7f080291;

    public static final int selector_main_radiobutton_shopping=0x7f080292;

    public static final int selector_main_radiobutton_soldiers=0x7f080293;

    public static final int selector_product_attr_btn=0x7f080295;

    public static final int selector_renzheng_btn=0x7f080296;

    public static final int selector_tablayout_bg=0x7f080297;

    public static final int selector_yaoqing_shiming_btn=0x7f080298;

    public static final int share_white_bg=0x7f08029b;

    public static final int shiming_renzheng_button_enabled=0x7f08029c;

    public static final int shopping_bg=0x7f08029d;

    public static final int tab_indicator_bg=0x7f0802a4;

    public static final int thumb=0x7f0802a8;

    public static final int tuiyi_junren_renzheng_button_enabled=0x7f0802ae;

    public static final int word_item_bg=0x7f0802b2;

    public static final int yaoqing_bg=0x7f0802b3;

    public static final int yaoqing_button_enabled=0x7f0802b4;

    public static final int yaoqing_button_unenabled=0x7f0802b5;

    public static final int yaoqing_main_bg=0x7f0802b6;

    public static final int yaoqing_select_textcolor=0x7f0802b7;
  }

  public static final class font {
    private font() {}

    public static final int alibaba_puhuiti_bold=0x7f090000;

    public static final int alibaba_puhuiti_medium=0x7f090001;

    public static final int alibaba_puhuiti_regular=0x7f090002;

    public static final int opposans_b=0x7f090003;
  }

  public static final class id {
    private id() {}

    public static final int all_img_bg=0x7f0a0064;

    public static final int back_img=0x7f0a007b;

    public static final int banner_home=0x7f0a007c;

    public static final int bottom=0x7f0a0087;

    public static final int bt_ok=0x7f0a0092;

    public static final int btn_OK=0x7f0a0096;

    public static final int btn_cancel=0x7f0a0097;

    public static final int btn_cancel_update=0x7f0a0098;

    public static final int btn_commit_order=0x7f0a009a;

    public static final int btn_commit_renzheng=0x7f0a009b;

    public static final int btn_commit_shenqing=0x7f0a009c;

    public static final int btn_daka=0x7f0a009d;

    public static final int btn_go_to_login=0x7f0a009f;

    public static final int btn_goto_shiming_renzheng=0x7f0a00a0;

    public static final int btn_goto_tuiyi_renzheng=0x7f0a00a1;

    public static final int btn_jia=0x7f0a00a2;

    public static final int btn_jian=0x7f0a00a3;

    public static final int btn_login=0x7f0a00a4;

    public static final int btn_login_title=0x7f0a00a5;

    public static final int btn_ok=0x7f0a00a8;

    public static final int btn_product_comment=0x7f0a00aa;

    public static final int btn_sign_in=0x7f0a00ab;

    public static final int btn_start_duihuan=0x7f0a00ac;

    public static final int btn_start_update=0x7f0a00ad;

    public static final int checkbox=0x7f0a00d7;

    public static final int checkbox_default_address=0x7f0a00d8;

    public static final int circle=0x7f0a00e1;

    public static final int clipViewLayout1=0x7f0a00e6;

    public static final int clipViewLayout2=0x7f0a00e7;

    public static final int ctl_bg=0x7f0a0122;

    public static final int ctl_root=0x7f0a0123;

    public static final int ctl_shiming_renzheng=0x7f0a0124;

    public static final int ctl_title=0x7f0a0125;

    public static final int ctl_tuiyi_junren_renzheng=0x7f0a0126;

    public static final int ed_order_remark=0x7f0a015e;

    public static final int empty_view=0x7f0a016b;

    public static final int et_address_detail=0x7f0a0170;

    public static final int et_again_new_password=0x7f0a0171;

    public static final int et_comment=0x7f0a0172;

    public static final int et_commit_question=0x7f0a0173;

    public static final int et_first_password=0x7f0a0174;

    public static final int et_fulika_num=0x7f0a0175;

    public static final int et_fulika_password=0x7f0a0176;

    public static final int et_graphic_ver_code=0x7f0a0177;

    public static final int et_idcard=0x7f0a0178;

    public static final int et_input_jin_e=0x7f0a0179;

    public static final int et_name=0x7f0a017a;

    public static final int et_new_password=0x7f0a017b;

    public static final int et_old_password=0x7f0a017c;

    public static final int et_password=0x7f0a017d;

    public static final int et_phone=0x7f0a017e;

    public static final int et_review=0x7f0a017f;

    public static final int et_search_detail=0x7f0a0180;

    public static final int et_second_password=0x7f0a0181;

    public static final int et_sign=0x7f0a0182;

    public static final int et_tiezi_detail=0x7f0a0183;

    public static final int et_ver_code=0x7f0a0184;

    public static final int et_verifycode=0x7f0a0185;

    public static final int et_yaoqingma=0x7f0a0186;

    public static final int et_yaoqingren=0x7f0a0187;

    public static final int fl_content=0x7f0a01b6;

    public static final int fl_delseal=0x7f0a01b7;

    public static final int flow_radioGroup=0x7f0a01bb;

    public static final int fragment=0x7f0a01da;

    public static final int get_ver_code=0x7f0a01ed;

    public static final int handle_button=0x7f0a06f6;

    public static final int head_back=0x7f0a0237;

    public static final int id_show_erweima=0x7f0a0245;

    public static final int img=0x7f0a0254;

    public static final int img_again_new_password_status=0x7f0a0255;

    public static final int img_authorImage=0x7f0a0256;

    public static final int img_back=0x7f0a0257;

    public static final int img_beimian=0x7f0a0258;

    public static final int img_bg=0x7f0a0259;

    public static final int img_bg_hint_step_2=0x7f0a025a;

    public static final int img_btn=0x7f0a025b;

    public static final int img_cancle=0x7f0a025c;

    public static final int img_capture=0x7f0a025d;

    public static final int img_close=0x7f0a025e;

    public static final int img_collect_status=0x7f0a025f;

    public static final int img_confirm=0x7f0a0260;

    public static final int img_content=0x7f0a0261;

    public static final int img_daizhifu=0x7f0a0262;

    public static final int img_daka_status=0x7f0a0263;

    public static final int img_delete=0x7f0a0264;

    public static final int img_delete_iphone=0x7f0a0265;

    public static final int img_delete_local_search_history=0x7f0a0266;

    public static final int img_delete_tiezi=0x7f0a0267;

    public static final int img_delseal=0x7f0a0268;

    public static final int img_erweima=0x7f0a0269;

    public static final int img_first_pwd_status=0x7f0a026a;

    public static final int img_follow_status=0x7f0a026b;

    public static final int img_good=0x7f0a06f7;

    public static final int img_head=0x7f0a06f8;

    public static final int img_headicon=0x7f0a026c;

    public static final int img_holder=0x7f0a026d;

    public static final int img_home_message=0x7f0a026e;

    public static final int img_imgcode=0x7f0a026f;

    public static final int img_kefu=0x7f0a0270;

    public static final int img_like_status=0x7f0a0271;

    public static final int img_live_cover=0x7f0a0273;

    public static final int img_message=0x7f0a0274;

    public static final int img_my_store_cart=0x7f0a0275;

    public static final int img_my_yaoqing=0x7f0a0276;

    public static final int img_new_password_status=0x7f0a0277;

    public static final int img_old_password_status=0x7f0a0278;

    public static final int img_order_comment_shangjia_start_1=0x7f0a06f9;

    public static final int img_order_comment_shangjia_start_2=0x7f0a06fa;

    public static final int img_order_comment_shangjia_start_3=0x7f0a06fb;

    public static final int img_order_comment_shangjia_start_4=0x7f0a06fc;

    public static final int img_order_comment_shangjia_start_5=0x7f0a06fd;

    public static final int img_order_comment_wuliu_start_1=0x7f0a06fe;

    public static final int img_order_comment_wuliu_start_2=0x7f0a06ff;

    public static final int img_order_comment_wuliu_start_3=0x7f0a0700;

    public static final int img_order_comment_wuliu_start_4=0x7f0a0701;

    public static final int img_order_comment_wuliu_start_5=0x7f0a0702;

    public static final int img_pay_jiangxuejin=0x7f0a0279;

    public static final int img_pay_shangpinka=0x7f0a027a;

    public static final int img_pay_yue=0x7f0a027b;

    public static final int img_pay_zhifubao=0x7f0a027c;

    public static final int img_product_1=0x7f0a027d;

    public static final int img_product_2=0x7f0a027e;

    public static final int img_product_3=0x7f0a027f;

    public static final int img_product_cover=0x7f0a0280;

    public static final int img_product_order=0x7f0a0281;

    public static final int img_product_start_1=0x7f0a0282;

    public static final int img_product_start_2=0x7f0a0283;

    public static final int img_product_start_3=0x7f0a0284;

    public static final int img_product_start_4=0x7f0a0285;

    public static final int img_product_start_5=0x7f0a0286;

    public static final int img_pwdstatus=0x7f0a0287;

    public static final int img_qr=0x7f0a0288;

    public static final int img_reward_icon_step_2_1_1=0x7f0a0289;

    public static final int img_reward_icon_step_2_2_1=0x7f0a028a;

    public static final int img_search=0x7f0a028b;

    public static final int img_second_pwd_status=0x7f0a028c;

    public static final int img_setting=0x7f0a028d;

    public static final int img_shangjia_start_1=0x7f0a028e;

    public static final int img_shangjia_start_2=0x7f0a028f;

    public static final int img_shangjia_start_3=0x7f0a0290;

    public static final int img_shangjia_start_4=0x7f0a0291;

    public static final int img_shangjia_start_5=0x7f0a0292;

    public static final int img_shangpin_zhekou=0x7f0a0293;

    public static final int img_share=0x7f0a0294;

    public static final int img_share_erba=0x7f0a0295;

    public static final int img_shenqing_status_1=0x7f0a0296;

    public static final int img_shenqing_status_2=0x7f0a0297;

    public static final int img_shenqing_status_3=0x7f0a0298;

    public static final int img_shiming_renzheng_status=0x7f0a0299;

    public static final int img_shouchang=0x7f0a029a;

    public static final int img_start_1=0x7f0a029b;

    public static final int img_start_2=0x7f0a029c;

    public static final int img_start_3=0x7f0a029d;

    public static final int img_start_4=0x7f0a029e;

    public static final int img_start_5=0x7f0a029f;

    public static final int img_start_duihuan=0x7f0a02a0;

    public static final int img_step_1=0x7f0a02a1;

    public static final int img_step_2=0x7f0a02a2;

    public static final int img_step_3=0x7f0a02a3;

    public static final int img_success=0x7f0a02a4;

    public static final int img_switchcam=0x7f0a02a5;

    public static final int img_tiezi_collect=0x7f0a02a6;

    public static final int img_tiezi_comment=0x7f0a02a7;

    public static final int img_tiezi_img=0x7f0a02a8;

    public static final int img_tiezi_like=0x7f0a02a9;

    public static final int img_top=0x7f0a02aa;

    public static final int img_tuiyi_junren_renzheng_status=0x7f0a02ab;

    public static final int img_user_head=0x7f0a02ac;

    public static final int img_user_sex=0x7f0a02ad;

    public static final int img_viewpage=0x7f0a02ae;

    public static final int img_wuliu_start_1=0x7f0a02af;

    public static final int img_wuliu_start_2=0x7f0a02b0;

    public static final int img_wuliu_start_3=0x7f0a02b1;

    public static final int img_wuliu_start_4=0x7f0a02b2;

    public static final int img_wuliu_start_5=0x7f0a02b3;

    public static final int img_zhengmian=0x7f0a02b4;

    public static final int iv_back=0x7f0a02d4;

    public static final int iv_empty_logo=0x7f0a02d5;

    public static final int iv_head=0x7f0a0703;

    public static final int layout_title_new=0x7f0a02e1;

    public static final int ll_about_erba=0x7f0a02f3;

    public static final int ll_account_and_safety=0x7f0a02f4;

    public static final int ll_add_friend=0x7f0a02f5;

    public static final int ll_address=0x7f0a02f6;

    public static final int ll_all_button=0x7f0a02f8;

    public static final int ll_back=0x7f0a02f9;

    public static final int ll_back_listener=0x7f0a02fa;

    public static final int ll_bg=0x7f0a02fc;

    public static final int ll_birth=0x7f0a02fd;

    public static final int ll_bottom_view=0x7f0a02fe;

    public static final int ll_brith=0x7f0a02ff;

    public static final int ll_changetype=0x7f0a0300;

    public static final int ll_collect=0x7f0a0301;

    public static final int ll_daizhifu_daojishi=0x7f0a0302;

    public static final int ll_daka_rili=0x7f0a0303;

    public static final int ll_daojishi=0x7f0a0304;

    public static final int ll_day=0x7f0a0305;

    public static final int ll_delete_account=0x7f0a0306;

    public static final int ll_entime=0x7f0a0307;

    public static final int ll_error=0x7f0a0308;

    public static final int ll_falv_fuwu=0x7f0a0309;

    public static final int ll_fankui_yijian=0x7f0a030a;

    public static final int ll_fulika=0x7f0a030b;

    public static final int ll_function=0x7f0a030c;

    public static final int ll_function_daka=0x7f0a030d;

    public static final int ll_function_gongyi=0x7f0a030e;

    public static final int ll_function_jineng=0x7f0a030f;

    public static final int ll_function_jiuye=0x7f0a0310;

    public static final int ll_function_shizhen_xinwen=0x7f0a0311;

    public static final int ll_function_zhence=0x7f0a0312;

    public static final int ll_gongyi_juanzhu=0x7f0a0313;

    public static final int ll_goto_login=0x7f0a0314;

    public static final int ll_guanyu_women=0x7f0a0315;

    public static final int ll_have_select_address=0x7f0a0316;

    public static final int ll_headicon=0x7f0a0317;

    public static final int ll_history_local_search_records=0x7f0a0318;

    public static final int ll_hot_search_records=0x7f0a0319;

    public static final int ll_hot_word=0x7f0a031a;

    public static final int ll_input_again_new_password=0x7f0a031b;

    public static final int ll_input_graphic_ver_code=0x7f0a031c;

    public static final int ll_input_info=0x7f0a031d;

    public static final int ll_input_new_password=0x7f0a031e;

    public static final int ll_input_old_password=0x7f0a031f;

    public static final int ll_input_password=0x7f0a0320;

    public static final int ll_input_password_main=0x7f0a0321;

    public static final int ll_input_phone=0x7f0a0322;

    public static final int ll_input_phone_main=0x7f0a0323;

    public static final int ll_input_second_password=0x7f0a0324;

    public static final int ll_input_ver_code=0x7f0a0325;

    public static final int ll_input_yaoqingren=0x7f0a0326;

    public static final int ll_item=0x7f0a0327;

    public static final int ll_jiangxuejin_shuoming=0x7f0a0328;

    public static final int ll_lianxi_women=0x7f0a0329;

    public static final int ll_like=0x7f0a032a;

    public static final int ll_look_jiangxuejin_more=0x7f0a032b;

    public static final int ll_look_more=0x7f0a032c;

    public static final int ll_look_more_comment=0x7f0a032d;

    public static final int ll_look_xuefen=0x7f0a032e;

    public static final int ll_look_yue_more=0x7f0a032f;

    public static final int ll_look_zhengshu=0x7f0a0330;

    public static final int ll_magic_indicator=0x7f0a0331;

    public static final int ll_main=0x7f0a0332;

    public static final int ll_message=0x7f0a0333;

    public static final int ll_more_operation=0x7f0a0334;

    public static final int ll_my_collect=0x7f0a0335;

    public static final int ll_my_fans=0x7f0a0336;

    public static final int ll_my_follows=0x7f0a0337;

    public static final int ll_my_like=0x7f0a0338;

    public static final int ll_my_order_more=0x7f0a0339;

    public static final int ll_my_store_cart=0x7f0a033a;

    public static final int ll_name_time=0x7f0a033b;

    public static final int ll_need_confirm_back=0x7f0a033c;

    public static final int ll_nestedscrollview=0x7f0a033d;

    public static final int ll_nickname=0x7f0a033e;

    public static final int ll_normal_product_buy=0x7f0a033f;

    public static final int ll_num_jia=0x7f0a0340;

    public static final int ll_num_jian=0x7f0a0341;

    public static final int ll_occupation=0x7f0a0342;

    public static final int ll_order_daifahuo=0x7f0a0343;

    public static final int ll_order_daipingjia=0x7f0a0344;

    public static final int ll_order_daishouhuo=0x7f0a0345;

    public static final int ll_order_daizhifu=0x7f0a0346;

    public static final int ll_order_error=0x7f0a0347;

    public static final int ll_order_id=0x7f0a0348;

    public static final int ll_order_shouhou=0x7f0a0349;

    public static final int ll_pay_price=0x7f0a034a;

    public static final int ll_pay_time=0x7f0a034b;

    public static final int ll_pay_way=0x7f0a034c;

    public static final int ll_phonenum=0x7f0a034d;

    public static final int ll_pingtai_xieyi=0x7f0a034e;

    public static final int ll_please_select_address=0x7f0a034f;

    public static final int ll_product_detail=0x7f0a0350;

    public static final int ll_product_detail_1=0x7f0a0351;

    public static final int ll_product_detail_2=0x7f0a0352;

    public static final int ll_product_head=0x7f0a0353;

    public static final int ll_progress=0x7f0a0354;

    public static final int ll_range=0x7f0a0355;

    public static final int ll_renzheng_xinxi=0x7f0a0356;

    public static final int ll_root=0x7f0a0357;

    public static final int ll_save_pic=0x7f0a0358;

    public static final int ll_scan=0x7f0a0359;

    public static final int ll_search=0x7f0a035a;

    public static final int ll_search_product=0x7f0a035b;

    public static final int ll_search_records=0x7f0a035c;

    public static final int ll_search_result=0x7f0a035d;

    public static final int ll_search_title_main=0x7f0a035e;

    public static final int ll_select_address=0x7f0a035f;

    public static final int ll_select_date=0x7f0a0360;

    public static final int ll_select_fanmian=0x7f0a0361;

    public static final int ll_select_jiangxuejin=0x7f0a0362;

    public static final int ll_select_junren_jiashu=0x7f0a0363;

    public static final int ll_select_tuiyi_junren=0x7f0a0364;

    public static final int ll_select_tuiyi_qinshu=0x7f0a0365;

    public static final int ll_select_yue=0x7f0a0366;

    public static final int ll_select_zhengmian=0x7f0a0367;

    public static final int ll_select_zhifubao=0x7f0a0368;

    public static final int ll_select_zunxiangka=0x7f0a0369;

    public static final int ll_send_more=0x7f0a0704;

    public static final int ll_send_post=0x7f0a036a;

    public static final int ll_service=0x7f0a036b;

    public static final int ll_sex=0x7f0a036c;

    public static final int ll_shangpingka=0x7f0a036d;

    public static final int ll_share=0x7f0a036e;

    public static final int ll_share_pengyouquan=0x7f0a036f;

    public static final int ll_share_weixin=0x7f0a0370;

    public static final int ll_shenqing_tuihuotuikuan=0x7f0a0371;

    public static final int ll_shenqing_tuikuan=0x7f0a0372;

    public static final int ll_shiming_renzheng_detail=0x7f0a0373;

    public static final int ll_shiming_renzheng_result=0x7f0a0374;

    public static final int ll_shiming_wei_renzheng=0x7f0a0375;

    public static final int ll_shiming_yi_renzheng=0x7f0a0376;

    public static final int ll_shouchang=0x7f0a0377;

    public static final int ll_shouhou_xieyi=0x7f0a0378;

    public static final int ll_shouhuo_dizhi=0x7f0a0379;

    public static final int ll_sign=0x7f0a037a;

    public static final int ll_sign_in_time=0x7f0a037b;

    public static final int ll_starttime=0x7f0a037c;

    public static final int ll_sum_price=0x7f0a037d;

    public static final int ll_tablayout=0x7f0a037e;

    public static final int ll_tade_tiezi=0x7f0a037f;

    public static final int ll_tiezi_collect=0x7f0a0380;

    public static final int ll_tiezi_comment=0x7f0a0381;

    public static final int ll_tiezi_like=0x7f0a0382;

    public static final int ll_tiezi_send=0x7f0a0383;

    public static final int ll_top_dingwei=0x7f0a0384;

    public static final int ll_tuichu_denglu=0x7f0a0385;

    public static final int ll_tuiyi_junren_renzheng_detail=0x7f0a0386;

    public static final int ll_tuiyi_junren_wei_renzheng=0x7f0a0387;

    public static final int ll_tuiyi_junren_yi_renzheng=0x7f0a0388;

    public static final int ll_tuiyi_renzheng_result=0x7f0a0389;

    public static final int ll_unsubscribe_account=0x7f0a038a;

    public static final int ll_update_address=0x7f0a038b;

    public static final int ll_user_address=0x7f0a038c;

    public static final int ll_user_follow=0x7f0a038d;

    public static final int ll_user_huxiang_follow=0x7f0a038e;

    public static final int ll_user_info=0x7f0a038f;

    public static final int ll_user_yi_follow=0x7f0a0390;

    public static final int ll_version_update=0x7f0a0391;

    public static final int ll_viewpage_num=0x7f0a0392;

    public static final int ll_wode_caifu=0x7f0a0393;

    public static final int ll_wode_tiezi=0x7f0a0394;

    public static final int ll_wuliu_xieyi=0x7f0a0395;

    public static final int ll_wx_kf=0x7f0a0396;

    public static final int ll_xinli_zixun=0x7f0a0397;

    public static final int ll_xiugai_password=0x7f0a0398;

    public static final int ll_xuefen_shuoming=0x7f0a0399;

    public static final int ll_yaoqing_haoyou=0x7f0a039a;

    public static final int ll_yi_shiming=0x7f0a039b;

    public static final int ll_yinsi_xieyi=0x7f0a039c;

    public static final int ll_yonghu_xieyi=0x7f0a039d;

    public static final int ll_yue_shuoming=0x7f0a039e;

    public static final int ll_zhengshu_shuoming=0x7f0a039f;

    public static final int ll_zhiye=0x7f0a03a0;

    public static final int local_history_search_records=0x7f0a03a6;

    public static final int magic_indicator_type=0x7f0a03ab;

    public static final int main=0x7f0a03ac;

    public static final int mode_bar=0x7f0a03e4;

    public static final int mode_nonbar=0x7f0a03e5;

    public static final int my_tab=0x7f0a0420;

    public static final int my_vp=0x7f0a0421;

    public static final int order_verify_attr=0x7f0a0705;

    public static final int order_verify_num=0x7f0a0706;

    public static final int order_verify_pic=0x7f0a0707;

    public static final int order_verify_price=0x7f0a0708;

    public static final int order_verify_title=0x7f0a0709;

    public static final int pb_grogress=0x7f0a0467;

    public static final int pb_loading=0x7f0a0468;

    public static final int progress=0x7f0a0485;

    public static final int rb_friend=0x7f0a0492;

    public static final int rb_home=0x7f0a0493;

    public static final int rb_mine=0x7f0a0494;

    public static final int rb_shopping=0x7f0a0495;

    public static final int rb_soldiers=0x7f0a0496;

    public static final int rcy_comment_img=0x7f0a0497;

    public static final int rcy_container_1=0x7f0a0498;

    public static final int rcy_daka=0x7f0a0499;

    public static final int rcy_img=0x7f0a049a;

    public static final int rcy_mymingxian=0x7f0a070a;

    public static final int rcy_order_list=0x7f0a049b;

    public static final int rcy_product=0x7f0a049c;

    public static final int rcy_product_attr=0x7f0a049d;

    public static final int rcy_recommend=0x7f0a070b;

    public static final int rcy_recommend_record=0x7f0a070c;

    public static final int rcy_tiezi_img=0x7f0a049e;

    public static final int rcy_view=0x7f0a070d;

    public static final int rcy_wshare=0x7f0a049f;

    public static final int recommend_search_records=0x7f0a04aa;

    public static final int rectangle=0x7f0a04ad;

    public static final int recy_hot_word=0x7f0a04af;

    public static final int recy_message=0x7f0a04b0;

    public static final int recycler=0x7f0a04b1;

    public static final int recyclerview_comment=0x7f0a04b2;

    public static final int recyclerview_img=0x7f0a04b3;

    public static final int recyclerview_wshare=0x7f0a070e;

    public static final int refreshLayout=0x7f0a04b4;

    public static final int refresh_layout=0x7f0a070f;

    public static final int review_recyclerview=0x7f0a04d1;

    public static final int rg_group=0x7f0a04d2;

    public static final int rim=0x7f0a04da;

    public static final int rl_head=0x7f0a04dd;

    public static final int rtl_head=0x7f0a04e1;

    public static final int rtl_like=0x7f0a04e2;

    public static final int rtl_progress=0x7f0a04e3;

    public static final int rtl_review=0x7f0a04e4;

    public static final int rtl_step_1=0x7f0a04e5;

    public static final int rtl_step_2=0x7f0a04e6;

    public static final int scrollView=0x7f0a04f0;

    public static final int scroll_view=0x7f0a04f2;

    public static final int search_result_records=0x7f0a04fe;

    public static final int sfv_main=0x7f0a051e;

    public static final int shankefur=0x7f0a0710;

    public static final int smartRefreshLayout=0x7f0a0711;

    public static final int spf_lay=0x7f0a0712;

    public static final int stock_name=0x7f0a0550;

    public static final int surfaceView=0x7f0a0557;

    public static final int task_hall_noList_slideDetailsLayout=0x7f0a0713;

    public static final int text=0x7f0a0570;

    public static final int tv_account_sign_in=0x7f0a05aa;

    public static final int tv_add_address=0x7f0a05ab;

    public static final int tv_address=0x7f0a05ac;

    public static final int tv_anchor=0x7f0a05ad;

    public static final int tv_birth=0x7f0a05af;

    public static final int tv_cancle=0x7f0a05b0;

    public static final int tv_changetype=0x7f0a05b1;

    public static final int tv_choosestatus=0x7f0a05b2;

    public static final int tv_complete=0x7f0a05b4;

    public static final int tv_confirm=0x7f0a05b5;

    public static final int tv_content=0x7f0a05b6;

    public static final int tv_decode=0x7f0a05b7;

    public static final int tv_empty_hint=0x7f0a05b8;

    public static final int tv_endtime=0x7f0a05b9;

    public static final int tv_endtime_bottomline=0x7f0a05ba;

    public static final int tv_forget_pwd=0x7f0a05bb;

    public static final int tv_headicon=0x7f0a05bc;

    public static final int tv_line=0x7f0a05be;

    public static final int tv_nickname=0x7f0a05bf;

    public static final int tv_num1=0x7f0a05c0;

    public static final int tv_num2=0x7f0a05c1;

    public static final int tv_occupation=0x7f0a05c2;

    public static final int tv_phonenum=0x7f0a05c3;

    public static final int tv_progress=0x7f0a05c4;

    public static final int tv_save=0x7f0a05c8;

    public static final int tv_send=0x7f0a05c9;

    public static final int tv_sex=0x7f0a05ca;

    public static final int tv_sign=0x7f0a05cb;

    public static final int tv_sign_in_time=0x7f0a05cc;

    public static final int tv_starttime=0x7f0a05cd;

    public static final int tv_starttime_bottomline=0x7f0a05ce;

    public static final int tv_status=0x7f0a05cf;

    public static final int tv_takealbum=0x7f0a05d0;

    public static final int tv_takefromcamera=0x7f0a05d1;

    public static final int tv_tips_content=0x7f0a05d2;

    public static final int tv_tips_content1=0x7f0a05d3;

    public static final int tv_tips_content2=0x7f0a05d4;

    public static final int tv_tips_content_2=0x7f0a05d5;

    public static final int tv_title=0x7f0a05d6;

    public static final int txtChatTitle=0x7f0a0727;

    public static final int txtUserName=0x7f0a0728;

    public static final int txt_add_my_store_cart=0x7f0a05d8;

    public static final int txt_address=0x7f0a05d9;

    public static final int txt_all_duihuan=0x7f0a05da;

    public static final int txt_attr_name=0x7f0a05db;

    public static final int txt_authorName=0x7f0a05dc;

    public static final int txt_back=0x7f0a05dd;

    public static final int txt_birth=0x7f0a05de;

    public static final int txt_buy_again=0x7f0a05df;

    public static final int txt_buy_again_7=0x7f0a05e0;

    public static final int txt_buy_now=0x7f0a05e1;

    public static final int txt_buy_now_shangpingka=0x7f0a05e2;

    public static final int txt_cancel=0x7f0a05e3;

    public static final int txt_cancel_order=0x7f0a05e4;

    public static final int txt_cancel_order_1=0x7f0a05e5;

    public static final int txt_card_name=0x7f0a05e6;

    public static final int txt_card_num=0x7f0a05e7;

    public static final int txt_card_time=0x7f0a05e8;

    public static final int txt_change_junren_qinshu_shenfen=0x7f0a05e9;

    public static final int txt_change_junren_shenfen=0x7f0a05ea;

    public static final int txt_chaoshi=0x7f0a05eb;

    public static final int txt_code=0x7f0a05ec;

    public static final int txt_collect_num=0x7f0a05ed;

    public static final int txt_comfirm_pay=0x7f0a05ee;

    public static final int txt_comment_detail=0x7f0a05ef;

    public static final int txt_comment_num=0x7f0a05f0;

    public static final int txt_comment_time=0x7f0a05f1;

    public static final int txt_commit_yaoqingma=0x7f0a05f2;

    public static final int txt_confirm_pay=0x7f0a05f3;

    public static final int txt_connect_kefu=0x7f0a05f4;

    public static final int txt_connect_shangjia=0x7f0a05f5;

    public static final int txt_copy_order_id=0x7f0a05f6;

    public static final int txt_credit_form=0x7f0a05f7;

    public static final int txt_credit_name=0x7f0a05f8;

    public static final int txt_credit_number=0x7f0a05f9;

    public static final int txt_credit_time=0x7f0a05fa;

    public static final int txt_current_version=0x7f0a05fb;

    public static final int txt_daizhifu_daojishi=0x7f0a05fc;

    public static final int txt_daizhifu_price=0x7f0a05fd;

    public static final int txt_daka_num=0x7f0a05fe;

    public static final int txt_daka_status=0x7f0a05ff;

    public static final int txt_data_time=0x7f0a0714;

    public static final int txt_date=0x7f0a0600;

    public static final int txt_day=0x7f0a0601;

    public static final int txt_default_address=0x7f0a0602;

    public static final int txt_default_hint=0x7f0a0603;

    public static final int txt_delete_address=0x7f0a0604;

    public static final int txt_delete_cloud_search_result=0x7f0a0605;

    public static final int txt_delete_review=0x7f0a0606;

    public static final int txt_delete_review_num=0x7f0a0607;

    public static final int txt_detail=0x7f0a0608;

    public static final int txt_detail_num=0x7f0a0609;

    public static final int txt_duihuan_records=0x7f0a060a;

    public static final int txt_duihuan_success=0x7f0a060b;

    public static final int txt_duihuan_zhengshu_num=0x7f0a060c;

    public static final int txt_ed_num=0x7f0a060d;

    public static final int txt_error_again_new_password_hint=0x7f0a060e;

    public static final int txt_error_first_password_hint=0x7f0a060f;

    public static final int txt_error_graphic_ver_code_hint=0x7f0a0610;

    public static final int txt_error_new_password_hint=0x7f0a0611;

    public static final int txt_error_password_hint=0x7f0a0612;

    public static final int txt_error_phone_hint=0x7f0a0613;

    public static final int txt_error_result=0x7f0a0614;

    public static final int txt_error_second_password_hint=0x7f0a0615;

    public static final int txt_error_ver_code_hint=0x7f0a0616;

    public static final int txt_first_about_item=0x7f0a0715;

    public static final int txt_follow_status=0x7f0a0617;

    public static final int txt_found_password=0x7f0a0618;

    public static final int txt_go_to_comment=0x7f0a0619;

    public static final int txt_go_to_comment_6=0x7f0a061a;

    public static final int txt_go_to_login=0x7f0a061b;

    public static final int txt_go_to_pay=0x7f0a061c;

    public static final int txt_go_to_pay_2=0x7f0a061d;

    public static final int txt_goods_name=0x7f0a0716;

    public static final int txt_goto_chongzhi=0x7f0a061e;

    public static final int txt_goto_tixian=0x7f0a061f;

    public static final int txt_goto_wode_caifu=0x7f0a0620;

    public static final int txt_guize=0x7f0a0717;

    public static final int txt_hint=0x7f0a0621;

    public static final int txt_hint_daka=0x7f0a0622;

    public static final int txt_hint_price=0x7f0a0623;

    public static final int txt_huise_tuikuan_4=0x7f0a0624;

    public static final int txt_img_index_number=0x7f0a0625;

    public static final int txt_img_sum_number=0x7f0a0626;

    public static final int txt_isAttention=0x7f0a0627;

    public static final int txt_item_cout=0x7f0a0718;

    public static final int txt_item_current_price=0x7f0a0719;

    public static final int txt_item_price=0x7f0a071a;

    public static final int txt_item_title=0x7f0a071b;

    public static final int txt_jiangxuejin_num=0x7f0a0628;

    public static final int txt_junren_renzheng_status=0x7f0a0629;

    public static final int txt_junren_wei_renzheng_status_1=0x7f0a062a;

    public static final int txt_label_name=0x7f0a062b;

    public static final int txt_like_num=0x7f0a062c;

    public static final int txt_look_my_order=0x7f0a062d;

    public static final int txt_look_shouhou=0x7f0a062e;

    public static final int txt_look_shouhou_green_10=0x7f0a062f;

    public static final int txt_look_shouhou_huise_9=0x7f0a0630;

    public static final int txt_look_shouhou_huise_order_1=0x7f0a0631;

    public static final int txt_look_shouhou_order_2=0x7f0a0632;

    public static final int txt_look_xuefen=0x7f0a0633;

    public static final int txt_look_zhengshu=0x7f0a0634;

    public static final int txt_my_order=0x7f0a0635;

    public static final int txt_my_xuefen=0x7f0a0636;

    public static final int txt_my_yaoqing=0x7f0a0637;

    public static final int txt_my_yaoqingma=0x7f0a0638;

    public static final int txt_my_zhengshu=0x7f0a0639;

    public static final int txt_name=0x7f0a063a;

    public static final int txt_name_num=0x7f0a063b;

    public static final int txt_new_version=0x7f0a063c;

    public static final int txt_news_title=0x7f0a063d;

    public static final int txt_no_data=0x7f0a063e;

    public static final int txt_no_product_comment=0x7f0a063f;

    public static final int txt_num=0x7f0a0640;

    public static final int txt_ok=0x7f0a0641;

    public static final int txt_order_all_price=0x7f0a071c;

    public static final int txt_order_id=0x7f0a0642;

    public static final int txt_order_no=0x7f0a0643;

    public static final int txt_order_num=0x7f0a0644;

    public static final int txt_order_pay_way=0x7f0a0645;

    public static final int txt_order_price=0x7f0a0646;

    public static final int txt_order_price_2=0x7f0a0647;

    public static final int txt_order_status=0x7f0a0648;

    public static final int txt_order_sum_price=0x7f0a0649;

    public static final int txt_order_time=0x7f0a064a;

    public static final int txt_order_yunfei=0x7f0a064b;

    public static final int txt_ot_price=0x7f0a064c;

    public static final int txt_overtime=0x7f0a071d;

    public static final int txt_pay=0x7f0a064d;

    public static final int txt_pay_status=0x7f0a064e;

    public static final int txt_pay_way=0x7f0a064f;

    public static final int txt_phone=0x7f0a0650;

    public static final int txt_price=0x7f0a0651;

    public static final int txt_price_total=0x7f0a071e;

    public static final int txt_product_attr=0x7f0a0652;

    public static final int txt_product_comment_detail=0x7f0a0653;

    public static final int txt_product_comment_num=0x7f0a0654;

    public static final int txt_product_count=0x7f0a071f;

    public static final int txt_product_detail=0x7f0a0655;

    public static final int txt_product_guige=0x7f0a0720;

    public static final int txt_product_name=0x7f0a0656;

    public static final int txt_product_num=0x7f0a0657;

    public static final int txt_product_num_2=0x7f0a0658;

    public static final int txt_product_price=0x7f0a0659;

    public static final int txt_product_sale_num=0x7f0a065a;

    public static final int txt_product_sales_volume=0x7f0a065b;

    public static final int txt_product_sku=0x7f0a0721;

    public static final int txt_progress=0x7f0a065c;

    public static final int txt_queren_shouhuo=0x7f0a065d;

    public static final int txt_queren_shouhuo_5=0x7f0a065e;

    public static final int txt_quxiao_shenqing=0x7f0a065f;

    public static final int txt_read_num=0x7f0a0660;

    public static final int txt_record_detail=0x7f0a0661;

    public static final int txt_refund=0x7f0a0722;

    public static final int txt_review_address=0x7f0a0662;

    public static final int txt_review_detail=0x7f0a0663;

    public static final int txt_review_num=0x7f0a0664;

    public static final int txt_review_num_1=0x7f0a0665;

    public static final int txt_review_number=0x7f0a0723;

    public static final int txt_review_time=0x7f0a0666;

    public static final int txt_reward_step_2_1_1=0x7f0a0667;

    public static final int txt_reward_step_2_2_1=0x7f0a0668;

    public static final int txt_search=0x7f0a0669;

    public static final int txt_send_message=0x7f0a066a;

    public static final int txt_share_yaoqingma=0x7f0a066b;

    public static final int txt_shenqing_danhao=0x7f0a066c;

    public static final int txt_shenqing_orderid=0x7f0a066d;

    public static final int txt_shenqing_shouhou_8=0x7f0a066e;

    public static final int txt_shenqing_status_1=0x7f0a066f;

    public static final int txt_shenqing_status_2=0x7f0a0670;

    public static final int txt_shenqing_status_3=0x7f0a0671;

    public static final int txt_shenqing_time=0x7f0a0672;

    public static final int txt_shifukuan=0x7f0a0673;

    public static final int txt_shiming_hint=0x7f0a0674;

    public static final int txt_shouchang_num=0x7f0a0675;

    public static final int txt_show_tuihuo_tuikuan=0x7f0a0676;

    public static final int txt_show_tuikuan=0x7f0a0677;

    public static final int txt_sign=0x7f0a0678;

    public static final int txt_sign_num=0x7f0a0679;

    public static final int txt_start_use=0x7f0a067a;

    public static final int txt_step_1=0x7f0a067b;

    public static final int txt_step_1_goto_renzheng=0x7f0a067c;

    public static final int txt_step_2=0x7f0a067d;

    public static final int txt_step_2_goto_renzheng=0x7f0a067e;

    public static final int txt_step_2_hint_2=0x7f0a067f;

    public static final int txt_step_2_reward_hint=0x7f0a0680;

    public static final int txt_step_3=0x7f0a0681;

    public static final int txt_step_3_result=0x7f0a0682;

    public static final int txt_suggest=0x7f0a0683;

    public static final int txt_suggest_num=0x7f0a0684;

    public static final int txt_sum_price=0x7f0a0685;

    public static final int txt_test_hint=0x7f0a0686;

    public static final int txt_tiezi_collect_num=0x7f0a0687;

    public static final int txt_tiezi_comment_num=0x7f0a0688;

    public static final int txt_tiezi_create_time=0x7f0a0689;

    public static final int txt_tiezi_detail=0x7f0a068a;

    public static final int txt_tiezi_like_num=0x7f0a068b;

    public static final int txt_tiezi_name=0x7f0a0724;

    public static final int txt_tiezi_time=0x7f0a068c;

    public static final int txt_time=0x7f0a068d;

    public static final int txt_title=0x7f0a068e;

    public static final int txt_togoerther_pirce=0x7f0a0725;

    public static final int txt_tuikuan=0x7f0a068f;

    public static final int txt_tuikuan_3=0x7f0a0690;

    public static final int txt_tuikuan_price=0x7f0a0691;

    public static final int txt_tuikuan_reason=0x7f0a0692;

    public static final int txt_upload_tuiyi_junren_zhengmian=0x7f0a0693;

    public static final int txt_user_address=0x7f0a0694;

    public static final int txt_user_name=0x7f0a0695;

    public static final int txt_user_nickname=0x7f0a0726;

    public static final int txt_user_service=0x7f0a0696;

    public static final int txt_user_sex=0x7f0a0697;

    public static final int txt_user_signature=0x7f0a0698;

    public static final int txt_user_status=0x7f0a0699;

    public static final int txt_user_zhiye=0x7f0a069a;

    public static final int txt_version_detail=0x7f0a069b;

    public static final int txt_version_name=0x7f0a069c;

    public static final int txt_want_duihuan_num=0x7f0a069d;

    public static final int txt_wei_shiming=0x7f0a069e;

    public static final int txt_welcome_login=0x7f0a069f;

    public static final int txt_wenti_miaoshu=0x7f0a06a0;

    public static final int txt_word_by_address=0x7f0a06a1;

    public static final int txt_word_detail=0x7f0a06a2;

    public static final int txt_word_time=0x7f0a06a3;

    public static final int txt_word_title=0x7f0a06a4;

    public static final int txt_xiaohao=0x7f0a06a5;

    public static final int txt_xuefe_yue=0x7f0a06a6;

    public static final int txt_xuefen_yue=0x7f0a06a7;

    public static final int txt_yaoqing_error=0x7f0a06a8;

    public static final int txt_yue_num=0x7f0a06a9;

    public static final int txt_zhengshu_get_time=0x7f0a06aa;

    public static final int txt_zhnegshu_id=0x7f0a06ab;

    public static final int txtshow_yibeiyaoqing=0x7f0a06ac;

    public static final int user_portrait=0x7f0a0729;

    public static final int v_title_line=0x7f0a06c3;

    public static final int view_1=0x7f0a06d1;

    public static final int view_2=0x7f0a06d2;

    public static final int view_head=0x7f0a06d4;

    public static final int vp_boktype=0x7f0a06e6;

    public static final int welcome_main=0x7f0a06e8;

    public static final int wheelview_day=0x7f0a06ea;

    public static final int wheelview_month=0x7f0a06eb;

    public static final int wheelview_year=0x7f0a06ec;

    public static final int wv_webview_new=0x7f0a06f2;

  }

  public static final class layout {
    private layout() {}

    public static final int activity_about_app=0x7f0d001c;

    public static final int activity_account_and_safety=0x7f0d001d;

    public static final int activity_add_address=0x7f0d001e;

    public static final int activity_clip_image=0x7f0d001f;

    public static final int activity_duihuan_success=0x7f0d0020;

    public static final int activity_duihuan_zhengshu=0x7f0d0021;

    public static final int activity_duihuan_zunxiang_success=0x7f0d0022;

    public static final int activity_falv_fuwu=0x7f0d0023;

    public static final int activity_found_password=0x7f0d0024;

    public static final int activity_fuli_ka=0x7f0d0025;

    public static final int activity_gongyi=0x7f0d0026;

    public static final int activity_gongyi_juanzhu=0x7f0d0027;

    public static final int activity_jineng_peixun=0x7f0d002a;

    public static final int activity_jiuye=0x7f0d002b;

    public static final int activity_junren_renzheng=0x7f0d002c;

    public static final int activity_junren_renzheng_fail=0x7f0d002d;

    public static final int activity_junren_renzheng_success=0x7f0d002e;

    public static final int activity_login_new=0x7f0d002f;

    public static final int activity_look_shouhou_status=0x7f0d0030;

    public static final int activity_main=0x7f0d0031;

    public static final int activity_meiri_daka=0x7f0d0032;

    public static final int activity_message=0x7f0d0033;

    public static final int activity_my_collect=0x7f0d0035;

    public static final int activity_my_fans=0x7f0d0036;

    public static final int activity_my_follows=0x7f0d0037;

    public static final int activity_my_fulika_list=0x7f0d0038;

    public static final int activity_my_identity=0x7f0d0039;

    public static final int activity_my_jiangxuejin_list=0x7f0d003a;

    public static final int activity_my_like=0x7f0d003b;

    public static final int activity_my_order_comfirm_pay=0x7f0d003c;

    public static final int activity_my_order_verify_list=0x7f0d003d;

    public static final int activity_my_store_cart_list=0x7f0d003e;

    public static final int activity_my_tiezi=0x7f0d003f;

    public static final int activity_my_xuefen_list=0x7f0d0040;

    public static final int activity_my_yaoqing_list=0x7f0d0041;

    public static final int activity_my_yu_e_list=0x7f0d0042;

    public static final int activity_my_zhengshu_list=0x7f0d0043;

    public static final int activity_my_zhengshu_zhagdan=0x7f0d0044;

    public static final int activity_myinfo=0x7f0d0045;

    public static final int activity_news_detail=0x7f0d0046;

    public static final int activity_order_detail=0x7f0d0047;

    public static final int activity_other_user_info=0x7f0d0048;

    public static final int activity_other_user_tiezi=0x7f0d0049;

    public static final int activity_pay_success=0x7f0d004a;

    public static final int activity_pingtai_xieyi=0x7f0d004b;

    public static final int activity_product_comment=0x7f0d004c;

    public static final int activity_product_detail=0x7f0d004d;

    public static final int activity_qinshu_bangding_success=0x7f0d004e;

    public static final int activity_renzheng=0x7f0d004f;

    public static final int activity_scan=0x7f0d0050;

    public static final int activity_scan2=0x7f0d0051;

    public static final int activity_sealdisplay_1=0x7f0d0052;

    public static final int activity_search_all_comment=0x7f0d0053;

    public static final int activity_search_all_product_comment=0x7f0d0054;

    public static final int activity_search_my_order=0x7f0d0055;

    public static final int activity_search_news=0x7f0d0056;

    public static final int activity_search_product=0x7f0d0057;

    public static final int activity_setting=0x7f0d0059;

    public static final int activity_setting_new_password=0x7f0d005a;

    public static final int activity_shenqing_commit_success=0x7f0d005b;

    public static final int activity_shenqing_shouhou=0x7f0d005c;

    public static final int activity_shenqing_tuikuan=0x7f0d005d;

    public static final int activity_shiming_renzheng=0x7f0d005e;

    public static final int activity_shiming_renzheng_fail=0x7f0d005f;

    public static final int activity_shiming_renzheng_success=0x7f0d0060;

    public static final int activity_shizhen_xinwen=0x7f0d0061;

    public static final int activity_shouhou_order_detail=0x7f0d0062;

    public static final int activity_shouhuo_address=0x7f0d0063;

    public static final int activity_sign_in=0x7f0d0064;

    public static final int activity_suggest=0x7f0d0065;

    public static final int activity_suggestioncreate_new=0x7f0d0066;

    public static final int activity_takephoto=0x7f0d0067;

    public static final int activity_tiezi_detail=0x7f0d0068;

    public static final int activity_timepicker=0x7f0d0069;

    public static final int activity_tuihuo_tuikuan=0x7f0d006a;

    public static final int activity_tuiyi_junren_qinshu_renzheng=0x7f0d006b;

    public static final int activity_tuiyi_junren_renzheng=0x7f0d006c;

    public static final int activity_welcome=0x7f0d006d;

    public static final int activity_wode_caifu=0x7f0d006e;

    public static final int activity_x5webview=0x7f0d006f;

    public static final int activity_xinli_zixun=0x7f0d0070;

    public static final int activity_yaoqing_haoyou=0x7f0d0071;

    public static final int activity_yaoqing_qinyou=0x7f0d0072;

    public static final int activity_yu_e_chongzhi=0x7f0d0073;

    public static final int clock_success_dialog_tips=0x7f0d00a8;

    public static final int common_dialog_loading=0x7f0d00ab;

    public static final int common_dialog_tips=0x7f0d00ac;

    public static final int common_select_date_item_layout=0x7f0d00af;

    public static final int common_tiezi_item_layout=0x7f0d00b0;

    public static final int common_word_item_layout=0x7f0d00b1;

    public static final int common_zhence_item_layout=0x7f0d00b2;

    public static final int daka_item_layout=0x7f0d00fc;

    public static final int dialog_comment_new=0x7f0d010d;

    public static final int dialog_product_attr_item_layout=0x7f0d010e;

    public static final int dialog_select_product_type_layout=0x7f0d010f;

    public static final int found_pwd_success_dialog=0x7f0d0113;

    public static final int fragment_friend_page=0x7f0d0114;

    public static final int fragment_home_page=0x7f0d0115;

    public static final int fragment_mine_page=0x7f0d0116;

    public static final int fragment_my_collect_news=0x7f0d0117;

    public static final int fragment_my_collect_tiezi=0x7f0d0118;

    public static final int fragment_order=0x7f0d0119;

    public static final int fragment_product_page=0x7f0d011a;

    public static final int fragment_shopping_page=0x7f0d011b;

    public static final int fragment_soldiers_page=0x7f0d011c;

    public static final int fragment_tiezi=0x7f0d011d;

    public static final int fragment_xinwen=0x7f0d011e;

    public static final int fragment_zhence=0x7f0d011f;

    public static final int hint_no_shiming_dialog_tips=0x7f0d013f;

    public static final int home_message_item=0x7f0d0140;

    public static final int item_homefragment_banner=0x7f0d0144;

    public static final int layout_choosephoto=0x7f0d0147;

    public static final int layout_common_select_date=0x7f0d0148;

    public static final int layout_dilog_share_erweima=0x7f0d0149;

    public static final int layout_dilog_share_v=0x7f0d014a;

    public static final int layout_display_img=0x7f0d014b;

    public static final int layout_empty=0x7f0d014c;

    public static final int layout_empty_address=0x7f0d014d;

    public static final int layout_empty_comment=0x7f0d014e;

    public static final int layout_empty_product=0x7f0d014f;

    public static final int layout_include_title_new=0x7f0d0150;

    public static final int layout_loading=0x7f0d0151;

    public static final int layout_net_error=0x7f0d0152;

    public static final int layout_popupwindow=0x7f0d0153;

    public static final int layout_simple_comment_dialog=0x7f0d0154;

    public static final int layout_simple_order_comment_dialog=0x7f0d0155;

    public static final int layout_toast_permission=0x7f0d0156;

    public static final int layout_toast_view=0x7f0d0157;

    public static final int layout_toast_view_have_img=0x7f0d0158;

    public static final int my_address_item_layout=0x7f0d01b8;

    public static final int my_credit_item_layout=0x7f0d01b9;

    public static final int my_credit_use_item_layout=0x7f0d01ba;

    public static final int my_fans_item_layout=0x7f0d01bb;

    public static final int my_fulika_item_layout=0x7f0d01bc;

    public static final int my_order_item_layout=0x7f0d01bd;

    public static final int my_order_shouhou_item_layout=0x7f0d01be;

    public static final int my_store_cart_item_layout=0x7f0d01bf;

    public static final int my_tiezi_item_layout=0x7f0d01c0;

    public static final int my_yaoqing_item_layout=0x7f0d01c1;

    public static final int my_zhengshu_item_layout=0x7f0d01c2;

    public static final int my_zhnegshu_zhagdan_item_layout=0x7f0d01c3;

    public static final int new_version_dialog_tips=0x7f0d01c4;

    public static final int order_verify_item_layout=0x7f0d01cc;

    public static final int product_attr_label_item=0x7f0d01d5;

    public static final int product_comment_item_layout=0x7f0d01d6;

    public static final int product_comment_item_no_pic_layout=0x7f0d01d7;

    public static final int qr_dialog_tips=0x7f0d01d8;

    public static final int recommend_records_item_layout=0x7f0d01db;

    public static final int review_item_item_layout=0x7f0d01dd;

    public static final int review_item_layout=0x7f0d01de;

    public static final int search_local_product_history_item_view=0x7f0d01df;

    public static final int select_identity_dialog_tips=0x7f0d01e3;

    public static final int send_tiezi_img_item_layout=0x7f0d01e4;

    public static final int service_dialog_tips=0x7f0d01e5;

    public static final int setting_name_dialog_tips=0x7f0d01e6;

    public static final int setting_sign_dialog_tips=0x7f0d01e7;

    public static final int shop_home_item_layout=0x7f0d01e8;

    public static final int shouhou_img_item_layout=0x7f0d01e9;

    public static final int shouhou_order_verify_item_layout=0x7f0d01ea;

    public static final int tiezi_img_item_layout=0x7f0d01ff;

    public static final int user_agree_dialog=0x7f0d0208;

    public static final int view_radio_button_item=0x7f0d0209;

    public static final int widget_scroll_text_layout=0x7f0d020a;

    public static final int word_item_layout=0x7f0d020b;

    public static final int xuefen_hint_no_shiming_dialog_tips=0x7f0d020c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int bg_activity_daka=0x7f0f0000;

    public static final int bg_activity_duihuan_zhengshu=0x7f0f0001;

    public static final int bg_activity_renzheng=0x7f0f0002;

    public static final int bg_activity_renzheng_1=0x7f0f0003;

    public static final int bg_ago_weidaka=0x7f0f0004;

    public static final int bg_ago_yidaka=0x7f0f0005;

    public static final int bg_bottom=0x7f0f0006;

    public static final int bg_current_weidaka=0x7f0f0007;

    public static final int bg_current_yidaka=0x7f0f0008;

    public static final int bg_daka_rili=0x7f0f0009;

    public static final int bg_duihuan_view=0x7f0f000a;

    public static final int bg_falv_fuwu=0x7f0f000b;

    public static final int bg_fulika=0x7f0f000c;

    public static final int bg_future_weidaka=0x7f0f000d;

    public static final int bg_gongyi_juanzhu=0x7f0f000e;

    public static final int bg_hint_number=0x7f0f000f;

    public static final int bg_home_fragment=0x7f0f0010;

    public static final int bg_jiangxuejin=0x7f0f0011;

    public static final int bg_jinri_daka=0x7f0f0012;

    public static final int bg_my_caifu=0x7f0f0013;

    public static final int bg_my_friend=0x7f0f0014;

    public static final int bg_my_fulika=0x7f0f0015;

    public static final int bg_new_version_dialog=0x7f0f0016;

    public static final int bg_new_version_text=0x7f0f0017;

    public static final int bg_normal_user=0x7f0f0018;

    public static final int bg_popupwindow=0x7f0f0019;

    public static final int bg_qr_dialog=0x7f0f001a;

    public static final int bg_review_num=0x7f0f001b;

    public static final int bg_share_bg=0x7f0f001c;

    public static final int bg_share_yaoqingma=0x7f0f001d;

    public static final int bg_shop_fragment=0x7f0f001e;

    public static final int bg_show_erweima_dialog_1=0x7f0f001f;

    public static final int bg_show_erweima_dialog_2=0x7f0f0020;

    public static final int bg_show_erweima_dialog_3=0x7f0f0021;

    public static final int bg_top=0x7f0f0022;

    public static final int bg_tuiyi_junren_beimian=0x7f0f0023;

    public static final int bg_tuiyi_junren_zhengmian=0x7f0f0024;

    public static final int bg_weidaka=0x7f0f0025;

    public static final int bg_wode_caifu=0x7f0f0026;

    public static final int bg_wode_duihuan=0x7f0f0027;

    public static final int bg_wode_duihuan_2=0x7f0f0028;

    public static final int bg_xinli_zixun=0x7f0f0029;

    public static final int bg_yaoqing_code=0x7f0f002a;

    public static final int bg_yaoqing_main=0x7f0f002b;

    public static final int bg_yidaka=0x7f0f002c;

    public static final int bg_yue=0x7f0f002d;

    public static final int bg_zhengshu=0x7f0f002e;

    public static final int bg_zhongjian=0x7f0f002f;

    public static final int bg_zhongjian_1=0x7f0f0030;

    public static final int book_more_operation=0x7f0f0031;

    public static final int btn_back_white=0x7f0f0032;

    public static final int button_bg_join_wode_caifu=0x7f0f0033;

    public static final int click_checkbox=0x7f0f0034;

    public static final int clock_success_bg=0x7f0f0035;

    public static final int close_red=0x7f0f0036;

    public static final int close_white=0x7f0f0037;

    public static final int first_frame=0x7f0f0038;

    public static final int found_pwd_success=0x7f0f0039;

    public static final int graphic_ver_code_bg=0x7f0f003a;

    public static final int home_button_login_bg=0x7f0f003b;

    public static final int home_no_login_bg=0x7f0f003c;

    public static final int home_top_bg=0x7f0f003d;

    public static final int ic_launcher=0x7f0f003e;

    public static final int ic_launcher_round=0x7f0f003f;

    public static final int ic_radiobutton_checked=0x7f0f0040;

    public static final int icon_activity_back=0x7f0f0041;

    public static final int icon_activity_renzheng=0x7f0f0042;

    public static final int icon_add_friend=0x7f0f0043;

    public static final int icon_add_friend_scan=0x7f0f0044;

    public static final int icon_add_guanzhu=0x7f0f0045;

    public static final int icon_address_default=0x7f0f0046;

    public static final int icon_address_undefault=0x7f0f0047;

    public static final int icon_auth_add=0x7f0f0048;

    public static final int icon_back_black=0x7f0f0049;

    public static final int icon_back_black_2x=0x7f0f004a;

    public static final int icon_back_white=0x7f0f004b;

    public static final int icon_banner=0x7f0f004c;

    public static final int icon_choosedate_changetype=0x7f0f004d;

    public static final int icon_close_black=0x7f0f004e;

    public static final int icon_closeeye=0x7f0f004f;

    public static final int icon_current_wei_daka=0x7f0f0050;

    public static final int icon_dai_pingjia=0x7f0f0051;

    public static final int icon_daifahuo=0x7f0f0052;

    public static final int icon_daipingjia=0x7f0f0053;

    public static final int icon_daishouhuo=0x7f0f0054;

    public static final int icon_daizhifu=0x7f0f0055;

    public static final int icon_default_user_head=0x7f0f0056;

    public static final int icon_default_user_head_new=0x7f0f0057;

    public static final int icon_delete=0x7f0f0058;

    public static final int icon_delete_tiezi=0x7f0f0059;

    public static final int icon_dialog_close=0x7f0f005a;

    public static final int icon_dianzan=0x7f0f005b;

    public static final int icon_down=0x7f0f005c;

    public static final int icon_duihao=0x7f0f005d;

    public static final int icon_duihuan=0x7f0f005e;

    public static final int icon_empty_new=0x7f0f005f;

    public static final int icon_erweima=0x7f0f0060;

    public static final int icon_fatie=0x7f0f0061;

    public static final int icon_fensi=0x7f0f0062;

    public static final int icon_fulika=0x7f0f0063;

    public static final int icon_gongyi_fuwu=0x7f0f0064;

    public static final int icon_gouwuche_black=0x7f0f0065;

    public static final int icon_guanzhu=0x7f0f0066;

    public static final int icon_have_address=0x7f0f0067;

    public static final int icon_hint_1=0x7f0f0068;

    public static final int icon_hint_2=0x7f0f0069;

    public static final int icon_hint_no_login=0x7f0f006a;

    public static final int icon_hot_word=0x7f0f006b;

    public static final int icon_input=0x7f0f006c;

    public static final int icon_input_delete=0x7f0f006d;

    public static final int icon_jineng_peixun=0x7f0f006e;

    public static final int icon_jinri_daka=0x7f0f006f;

    public static final int icon_jiuye_chuanye=0x7f0f0070;

    public static final int icon_join_right=0x7f0f0071;

    public static final int icon_kefu=0x7f0f0072;

    public static final int icon_laobingying_click=0x7f0f0073;

    public static final int icon_laobingying_unclick=0x7f0f0074;

    public static final int icon_livehome_title_bg=0x7f0f0075;

    public static final int icon_logo=0x7f0f0076;

    public static final int icon_logo_white=0x7f0f0077;

    public static final int icon_man=0x7f0f0078;

    public static final int icon_meiri_dakai=0x7f0f0079;

    public static final int icon_meiri_yiti=0x7f0f007a;

    public static final int icon_message=0x7f0f007b;

    public static final int icon_minefragment_next=0x7f0f007c;

    public static final int icon_my_caifu=0x7f0f007d;

    public static final int icon_neterror=0x7f0f007e;

    public static final int icon_notify=0x7f0f007f;

    public static final int icon_openeye=0x7f0f0080;

    public static final int icon_order_comment_start=0x7f0f0081;

    public static final int icon_order_daizhifu=0x7f0f0082;

    public static final int icon_order_detail_daizhifu=0x7f0f0083;

    public static final int icon_order_over_time_hint=0x7f0f0084;

    public static final int icon_orientation=0x7f0f0085;

    public static final int icon_orientation_1=0x7f0f0086;

    public static final int icon_orientation_down=0x7f0f0087;

    public static final int icon_pay_jiangxuejin=0x7f0f0088;

    public static final int icon_pay_yue=0x7f0f0089;

    public static final int icon_pay_zhifubao=0x7f0f008a;

    public static final int icon_please_select_address=0x7f0f008b;

    public static final int icon_popup_sanjiao=0x7f0f008c;

    public static final int icon_popup_scan=0x7f0f008d;

    public static final int icon_product_comment_like_start=0x7f0f008e;

    public static final int icon_product_comment_unlike_start=0x7f0f008f;

    public static final int icon_product_share=0x7f0f0090;

    public static final int icon_renzheng_point=0x7f0f0091;

    public static final int icon_renzheng_step_1=0x7f0f0092;

    public static final int icon_renzheng_step_1_click=0x7f0f0093;

    public static final int icon_renzheng_step_2_click=0x7f0f0094;

    public static final int icon_renzheng_step_2_unclick=0x7f0f0095;

    public static final int icon_renzheng_step_3_click=0x7f0f0096;

    public static final int icon_renzheng_step_3_unclick=0x7f0f0097;

    public static final int icon_review=0x7f0f0098;

    public static final int icon_save_pic=0x7f0f0099;

    public static final int icon_search=0x7f0f009a;

    public static final int icon_select_pay_way=0x7f0f009b;

    public static final int icon_send_post=0x7f0f009c;

    public static final int icon_setting=0x7f0f009d;

    public static final int icon_share_erba=0x7f0f009e;

    public static final int icon_share_pengyouquan=0x7f0f009f;

    public static final int icon_share_weixin=0x7f0f00a0;

    public static final int icon_share_world_cup=0x7f0f00a1;

    public static final int icon_sheniqng_tuihuo=0x7f0f00a2;

    public static final int icon_shenqing_tuikuan=0x7f0f00a3;

    public static final int icon_shiming_renzheng=0x7f0f00a4;

    public static final int icon_shiming_wei_renzheng=0x7f0f00a5;

    public static final int icon_shiming_weirenzheng=0x7f0f00a6;

    public static final int icon_shiming_yi_renzheng=0x7f0f00a7;

    public static final int icon_shiming_yirenzheng=0x7f0f00a8;

    public static final int icon_shizhen_xinwen=0x7f0f00a9;

    public static final int icon_shop_gouwuche=0x7f0f00aa;

    public static final int icon_shop_message=0x7f0f00ab;

    public static final int icon_shouchang=0x7f0f00ac;

    public static final int icon_shouhou=0x7f0f00ad;

    public static final int icon_shouhou_head_daojishi=0x7f0f00ae;

    public static final int icon_step_success=0x7f0f00af;

    public static final int icon_sweep=0x7f0f00b0;

    public static final int icon_tiezi_collect=0x7f0f00b1;

    public static final int icon_tiezi_like=0x7f0f00b2;

    public static final int icon_tiezi_message=0x7f0f00b3;

    public static final int icon_tiezi_uncollect=0x7f0f00b4;

    public static final int icon_tiezi_unlike=0x7f0f00b5;

    public static final int icon_tuiyi_junren_renzheng=0x7f0f00b6;

    public static final int icon_tuiyi_junren_wei_renzheng=0x7f0f00b7;

    public static final int icon_tuiyi_junren_weirenzheng=0x7f0f00b8;

    public static final int icon_tuiyi_junren_yi_renzheng=0x7f0f00b9;

    public static final int icon_tuiyi_junren_yirenzheng=0x7f0f00ba;

    public static final int icon_update_address=0x7f0f00bb;

    public static final int icon_user_default_head_login=0x7f0f00bc;

    public static final int icon_user_default_head_unlogin=0x7f0f00bd;

    public static final int icon_video_default=0x7f0f00be;

    public static final int icon_wei_daka=0x7f0f00bf;

    public static final int icon_wei_dianzan=0x7f0f00c0;

    public static final int icon_weishoucang=0x7f0f00c1;

    public static final int icon_wode_fensi=0x7f0f00c2;

    public static final int icon_wode_pingjia=0x7f0f00c3;

    public static final int icon_wode_tiezi=0x7f0f00c4;

    public static final int icon_wode_yaoqing=0x7f0f00c5;

    public static final int icon_wode_zuji=0x7f0f00c6;

    public static final int icon_woman=0x7f0f00c7;

    public static final int icon_xuefen_chakan=0x7f0f00c8;

    public static final int icon_xuefen_enable=0x7f0f00c9;

    public static final int icon_xuefen_unenable=0x7f0f00ca;

    public static final int icon_xuefen_yue=0x7f0f00cb;

    public static final int icon_yaoqing_haoyou=0x7f0f00cc;

    public static final int icon_yaoqingma_error=0x7f0f00cd;

    public static final int icon_yi_daka=0x7f0f00ce;

    public static final int icon_yi_dianzan=0x7f0f00cf;

    public static final int icon_yishiming=0x7f0f00d0;

    public static final int icon_yishoucang=0x7f0f00d1;

    public static final int icon_zhence_fagui=0x7f0f00d2;

    public static final int icon_zhengshu=0x7f0f00d3;

    public static final int icon_zhengshu_enable=0x7f0f00d4;

    public static final int icon_zhengshu_list=0x7f0f00d5;

    public static final int icon_zhengshu_time=0x7f0f00d6;

    public static final int icon_zhengshu_unenable=0x7f0f00d7;

    public static final int img_app_name=0x7f0f00d8;

    public static final int img_bg_look_shouhou_acticity=0x7f0f00d9;

    public static final int img_bg_main_radiogroup=0x7f0f00da;

    public static final int img_bg_user_dialog=0x7f0f00db;

    public static final int img_bg_user_dialog_white=0x7f0f00dc;

    public static final int img_bg_yaoqinghaoyou=0x7f0f00dd;

    public static final int img_bg_yaoqingren=0x7f0f00de;

    public static final int img_bg_youxiangjia=0x7f0f00df;

    public static final int img_bg_youxiangjia_detail=0x7f0f00e0;

    public static final int img_clock_success=0x7f0f00e2;

    public static final int img_default_banner=0x7f0f00e3;

    public static final int img_delete_img=0x7f0f00e4;

    public static final int img_duihuan_shangpin_success=0x7f0f00e5;

    public static final int img_duihuan_success=0x7f0f00e6;

    public static final int img_duihuan_yue_success=0x7f0f00e7;

    public static final int img_empty_data=0x7f0f00e8;

    public static final int img_fulv_fuwu=0x7f0f00e9;

    public static final int img_gongyi_juanzhu=0x7f0f00ea;

    public static final int img_hint_no_shiming_dialog=0x7f0f00eb;

    public static final int img_home_banner=0x7f0f00ec;

    public static final int img_img_max=0x7f0f00ed;

    public static final int img_jia=0x7f0f00ee;

    public static final int img_jia_enable=0x7f0f00ef;

    public static final int img_jia_unenable=0x7f0f00f0;

    public static final int img_jian=0x7f0f00f1;

    public static final int img_jian_enable=0x7f0f00f2;

    public static final int img_jian_unenable=0x7f0f00f3;

    public static final int img_junren_jiashu_shenfen=0x7f0f00f4;

    public static final int img_junren_shenfen=0x7f0f00f5;

    public static final int img_junren_view_click=0x7f0f00f6;

    public static final int img_junren_view_unclick=0x7f0f00f7;

    public static final int img_meiri_daka=0x7f0f00f8;

    public static final int img_no_address=0x7f0f00f9;

    public static final int img_no_date=0x7f0f00fa;

    public static final int img_no_detail=0x7f0f00fb;

    public static final int img_pay_success=0x7f0f00fc;

    public static final int img_price_bg=0x7f0f00fd;

    public static final int img_qinshu_bangding_success=0x7f0f00fe;

    public static final int img_quxiaojia=0x7f0f00ff;

    public static final int img_renzheng_shilitu=0x7f0f0100;

    public static final int img_search_bg=0x7f0f0101;

    public static final int img_shangpingka_zhekou=0x7f0f0102;

    public static final int img_shaoma_join_app_hint=0x7f0f0103;

    public static final int img_shenfenzheng_shilitu=0x7f0f0104;

    public static final int img_shenfenzheng_shilitu_2=0x7f0f0105;

    public static final int img_shenqing_commit_success=0x7f0f0106;

    public static final int img_shiming_renzheng=0x7f0f0107;

    public static final int img_shiming_renzheng_fail=0x7f0f0108;

    public static final int img_shiming_renzheng_success=0x7f0f0109;

    public static final int img_shiming_renzheng_xuefen=0x7f0f010a;

    public static final int img_shiming_renzheng_zhengshu=0x7f0f010b;

    public static final int img_shiming_view_click=0x7f0f010c;

    public static final int img_shiming_xuefen_jiangli=0x7f0f010d;

    public static final int img_shiming_yirenzheng=0x7f0f010e;

    public static final int img_shiming_zhengshu_jiangli=0x7f0f010f;

    public static final int img_text_falv_fuwu=0x7f0f0110;

    public static final int img_text_xinli_zixun=0x7f0f0111;

    public static final int img_tianxie_yaoqingma=0x7f0f0112;

    public static final int img_tianxie_yaoqingma_icon=0x7f0f0113;

    public static final int img_tiaoxingma_bg_white=0x7f0f0114;

    public static final int img_tiaoxingma_bg_white_1=0x7f0f0115;

    public static final int img_tiaoxingma_green=0x7f0f0116;

    public static final int img_tiaoxingma_top=0x7f0f0117;

    public static final int img_tuihuo_no_bingo=0x7f0f0118;

    public static final int img_tuihuo_status_bingo=0x7f0f0119;

    public static final int img_tuiyi_junren_renzheng=0x7f0f011a;

    public static final int img_tuiyi_junren_renzheng_xuefen=0x7f0f011b;

    public static final int img_tuiyi_junren_renzheng_zhengshu=0x7f0f011c;

    public static final int img_tuiyi_xuefen_jiangli=0x7f0f011d;

    public static final int img_tuiyi_zhengshu_jiangli=0x7f0f011e;

    public static final int img_welcome_bg=0x7f0f011f;

    public static final int img_welcome_bottom=0x7f0f0120;

    public static final int img_welcome_title=0x7f0f0121;

    public static final int img_xinli_zixun=0x7f0f0122;

    public static final int img_yaoqing_xuefen=0x7f0f0123;

    public static final int img_yaoqingma_renwu=0x7f0f0124;

    public static final int junren_renzheng_success=0x7f0f0125;

    public static final int login_button_enabled=0x7f0f0126;

    public static final int login_button_unenabled=0x7f0f0127;

    public static final int logon_top_bg=0x7f0f0128;

    public static final int main_bottom_bg=0x7f0f0129;

    public static final int mine_top_bg=0x7f0f012a;

    public static final int radiobutton_friend_click=0x7f0f012b;

    public static final int radiobutton_friend_unclick=0x7f0f012c;

    public static final int radiobutton_home_click=0x7f0f012d;

    public static final int radiobutton_home_unclick=0x7f0f012e;

    public static final int radiobutton_mine_click=0x7f0f012f;

    public static final int radiobutton_mine_unclick=0x7f0f0130;

    public static final int radiobutton_shopping_click=0x7f0f0131;

    public static final int radiobutton_shopping_unclick=0x7f0f0132;

    public static final int radiobutton_soldiers_click=0x7f0f0133;

    public static final int radiobutton_soldiers_unclick=0x7f0f0134;

    public static final int sign_in_top_bg=0x7f0f0135;

    public static final int startup_page=0x7f0f0136;

    public static final int switchcam=0x7f0f0137;

    public static final int toast_success=0x7f0f0138;

    public static final int unclick_checkbox=0x7f0f0139;

    public static final int user_agree_dialog_top=0x7f0f013a;

    public static final int welcome_bg=0x7f0f013b;

    public static final int welcome_bottom_logo=0x7f0f013c;

    public static final int welcome_top_bg=0x7f0f013d;
  }

  public static final class raw {
    private raw() {}

    public static final int charles=0x7f110001;

    public static final int error=0x7f110002;

    public static final int hua_notice=0x7f110003;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f12018b;

    public static final int catalog_titie=0x7f1201a2;

    public static final int catalog_titie_1=0x7f1201a3;

    public static final int catalog_titie_2=0x7f1201a4;

    public static final int catalog_titie_content_1=0x7f1201a5;

    public static final int catalog_titie_content_2=0x7f1201a6;

    public static final int errcode_cancel=0x7f120263;

    public static final int errcode_deny=0x7f120264;

    public static final int errcode_success=0x7f120265;

    public static final int errcode_unknown=0x7f120266;

    public static final int errcode_unsupported=0x7f120267;

    public static final int expand_titie=0x7f12026b;

    public static final int expand_titie_1=0x7f12026c;

    public static final int expand_titie_2=0x7f12026d;

    public static final int expand_titie_content_1=0x7f12026e;

    public static final int expand_titie_content_2=0x7f12026f;

    public static final int hello_blank_fragment=0x7f1202df;

    public static final int hint_input_balance=0x7f1202e2;

    public static final int intelledu_str_more=0x7f1202ed;

    public static final int intelledu_string_opuscollections=0x7f1202ee;

    public static final int intelliedu_aic_init_str=0x7f1202ef;

    public static final int intelliedu_edu_deftitle=0x7f1202f0;

    public static final int intelliedu_modifypinfo_success=0x7f1202f1;

    public static final int intelliedu_star_canclefocus=0x7f1202f2;

    public static final int intelliedu_stock_canget_aic=0x7f1202f3;

    public static final int intelliedu_str_addfocus=0x7f1202f4;

    public static final int intelliedu_str_appointwshare=0x7f1202f5;

    public static final int intelliedu_str_back=0x7f1202f6;

    public static final int intelliedu_str_bc_bl_summary=0x7f1202f7;

    public static final int intelliedu_str_bc_count=0x7f1202f8;

    public static final int intelliedu_str_bc_myprogress=0x7f1202f9;

    public static final int intelliedu_str_bc_validtime=0x7f1202fa;

    public static final int intelliedu_str_biggestrec=0x7f1202fb;

    public static final int intelliedu_str_birthday=0x7f1202fc;

    public static final int intelliedu_str_bookrec_all=0x7f1202fd;

    public static final int intelliedu_str_bookrec_bill=0x7f1202fe;

    public static final int intelliedu_str_cancle_collect=0x7f1202ff;

    public static final int intelliedu_str_canexchangeaic=0x7f120300;

    public static final int intelliedu_str_canexchangestock=0x7f120301;

    public static final int intelliedu_str_cangetaic=0x7f120302;

    public static final int intelliedu_str_cangetaic_=0x7f120303;

    public static final int intelliedu_str_cangetaic_has=0x7f120304;

    public static final int intelliedu_str_catelog=0x7f120305;

    public static final int intelliedu_str_certification=0x7f120306;

    public static final int intelliedu_str_changetorecorder=0x7f120307;

    public static final int intelliedu_str_clearcache=0x7f120308;

    public static final int intelliedu_str_clickstarscore=0x7f120309;

    public static final int intelliedu_str_cloudcourse=0x7f12030a;

    public static final int intelliedu_str_cmtproinfo=0x7f12030b;

    public static final int intelliedu_str_com_sug=0x7f12030c;

    public static final int intelliedu_str_commit=0x7f12030d;

    public static final int intelliedu_str_complete=0x7f12030e;

    public static final int intelliedu_str_confirm=0x7f12030f;

    public static final int intelliedu_str_confirmnewpwd=0x7f120310;

    public static final int intelliedu_str_dayinterest=0x7f120311;

    public static final int intelliedu_str_errorcode=0x7f120312;

    public static final int intelliedu_str_exchangestock=0x7f120313;

    public static final int intelliedu_str_exit=0x7f120314;

    public static final int intelliedu_str_fans=0x7f120315;

    public static final int intelliedu_str_foundpwd=0x7f120316;

    public static final int intelliedu_str_fresherror_checknet=0x7f120317;

    public static final int intelliedu_str_gorecommend_briefinfoaic=0x7f120318;

    public static final int intelliedu_str_gorecommend_briefinfoaic_=0x7f120319;

    public static final int intelliedu_str_hasfocus=0x7f12031a;

    public static final int intelliedu_str_home_home=0x7f12031b;

    public static final int intelliedu_str_iden_remainder=0x7f12031c;

    public static final int intelliedu_str_iden_teamount=0x7f12031d;

    public static final int intelliedu_str_identityaic=0x7f12031e;

    public static final int intelliedu_str_idetity=0x7f12031f;

    public static final int intelliedu_str_imgcodeerror=0x7f120320;

    public static final int intelliedu_str_input_invitorphone=0x7f120321;

    public static final int intelliedu_str_input_verificode=0x7f120322;

    public static final int intelliedu_str_inputimgcode=0x7f120323;

    public static final int intelliedu_str_inputphonenum=0x7f120324;

    public static final int intelliedu_str_inputpwd=0x7f120325;

    public static final int intelliedu_str_inputpwd_=0x7f120326;

    public static final int intelliedu_str_intro=0x7f120327;

    public static final int intelliedu_str_introducerphoneerror=0x7f120328;

    public static final int intelliedu_str_jiaoduicom=0x7f120329;

    public static final int intelliedu_str_jiaoduicom_renyuan=0x7f12032a;

    public static final int intelliedu_str_jiaoduiinfo=0x7f12032b;

    public static final int intelliedu_str_jiaoduiinfo_des=0x7f12032c;

    public static final int intelliedu_str_keyword=0x7f12032d;

    public static final int intelliedu_str_login=0x7f12032e;

    public static final int intelliedu_str_login_fail=0x7f12032f;

    public static final int intelliedu_str_login_success=0x7f120330;

    public static final int intelliedu_str_maxpubstock=0x7f120331;

    public static final int intelliedu_str_modifypersonalinfo=0x7f120332;

    public static final int intelliedu_str_modifypwd=0x7f120333;

    public static final int intelliedu_str_myaic=0x7f120334;

    public static final int intelliedu_str_mycollection=0x7f120335;

    public static final int intelliedu_str_myfocus=0x7f120336;

    public static final int intelliedu_str_mytock=0x7f120337;

    public static final int intelliedu_str_neterror=0x7f120338;

    public static final int intelliedu_str_newpwd=0x7f120339;

    public static final int intelliedu_str_nickname=0x7f12033a;

    public static final int intelliedu_str_notlogin=0x7f12033b;

    public static final int intelliedu_str_occupation=0x7f12033c;

    public static final int intelliedu_str_originpwd=0x7f12033d;

    public static final int intelliedu_str_pcenter_sign=0x7f12033e;

    public static final int intelliedu_str_pceter=0x7f12033f;

    public static final int intelliedu_str_photo_tips=0x7f120340;

    public static final int intelliedu_str_pinfo_p=0x7f120341;

    public static final int intelliedu_str_point=0x7f120342;

    public static final int intelliedu_str_pprofile=0x7f120343;

    public static final int intelliedu_str_privacy=0x7f120344;

    public static final int intelliedu_str_profession=0x7f120345;

    public static final int intelliedu_str_proprotion=0x7f120346;

    public static final int intelliedu_str_psign=0x7f120347;

    public static final int intelliedu_str_pwdformaterror=0x7f120348;

    public static final int intelliedu_str_region=0x7f120349;

    public static final int intelliedu_str_register=0x7f12034a;

    public static final int intelliedu_str_register_protocal=0x7f12034b;

    public static final int intelliedu_str_reinputpwd=0x7f12034c;

    public static final int intelliedu_str_resendcode=0x7f12034d;

    public static final int intelliedu_str_sendnotnull=0x7f12034e;

    public static final int intelliedu_str_servicepro=0x7f12034f;

    public static final int intelliedu_str_setting=0x7f120350;

    public static final int intelliedu_str_sex=0x7f120351;

    public static final int intelliedu_str_sortofrec=0x7f120352;

    public static final int intelliedu_str_stockdividend_tips=0x7f120353;

    public static final int intelliedu_str_suggestion=0x7f120354;

    public static final int intelliedu_str_tip=0x7f120355;

    public static final int intelliedu_str_tips_phoneerror=0x7f120356;

    public static final int intelliedu_str_tips_pwdconfirmerror=0x7f120357;

    public static final int intelliedu_str_tips_pwderror=0x7f120358;

    public static final int intelliedu_str_tips_verifycodeerror=0x7f120359;

    public static final int intelliedu_str_versionupd=0x7f12035a;

    public static final int intelliedu_str_video_tips=0x7f12035b;

    public static final int intelliedu_str_works=0x7f12035c;

    public static final int intelliedu_str_wshare=0x7f12035d;

    public static final int intelliedu_waitforfetch_aic=0x7f12035e;

    public static final int no_install_wx=0x7f1203da;

    public static final int str_aic=0x7f12044d;

    public static final int str_announce=0x7f12044e;

    public static final int str_bc_task=0x7f12044f;

    public static final int str_bok_rec=0x7f120450;

    public static final int str_fetch_center=0x7f120451;

    public static final int str_identification=0x7f120452;

    public static final int str_identifiy_apply_status=0x7f120453;

    public static final int str_identify_askfor=0x7f120454;

    public static final int str_invite_records=0x7f120455;

    public static final int str_school_intro=0x7f120456;

    public static final int str_share_stock=0x7f120457;

    public static final int str_suggestion_v2=0x7f120458;

    public static final int vertify_access=0x7f120471;

    public static final int vertify_failed=0x7f120472;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme=0x7f130008;

    public static final int AppTheme_TextView=0x7f130009;

    public static final int Base_Theme_RongJun=0x7f130070;

    public static final int Bytezero_Zl=0x7f130114;

    public static final int CustomCheckboxTheme=0x7f130123;

    public static final int LinearlayoutPersonalStyle=0x7f130125;

    public static final int LinearlayoutPersonalStyle_mine=0x7f130126;

    public static final int MyDialog=0x7f13013a;

    public static final int MySeekbarSytle=0x7f13013b;

    public static final int MyTabLayout=0x7f13013c;

    public static final int TextVIewPersonalStyle=0x7f130224;

    public static final int Theme_MyApplication=0x7f13028a;

    public static final int dialog=0x7f13044c;

    public static final int dialogDim=0x7f13044e;

    public static final int dialog_anim=0x7f13044f;

    public static final int picker_view_slide_anim=0x7f130451;

  }

  public static final class styleable {
    private styleable() {}

    public static final int[] Captcha={0x7f040074, 0x7f040358,
      0x7f04036d, 0x7f0403ce, 0x7f040427, 0x7f0404fc};

    public static final int Captcha_blockSize=0;

    public static final int Captcha_max_fail_count=1;

    public static final int Captcha_mode=2;

    public static final int Captcha_progressDrawable=3;

    public static final int Captcha_src=4;

    public static final int Captcha_thumbDrawable=5;

    public static final int[] CircleImageView={0x7f0400f6,
      0x7f0400f7, 0x7f0400f8, 0x7f0400f9};

    public static final int CircleImageView_civ_border_color=0;

    public static final int CircleImageView_civ_border_overlay=1;

    public static final int CircleImageView_civ_border_width=2;

    public static final int CircleImageView_civ_fill_color=3;

    public static final int[] ClipViewLayout={0x7f0400fd,
      0x7f0400fe, 0x7f040324};

    public static final int ClipViewLayout_clipBorderWidth=0;

    public static final int ClipViewLayout_clipType=1;

    public static final int ClipViewLayout_mHorizontalPadding=2;

    public static final int[] HBLevelView={0x7f040040,
      0x7f0401db, 0x7f04023f, 0x7f0403cf, 0x7f0403df, 0x7f0403f5, 0x7f040471, 0x7f0404e0};

    public static final int HBLevelView_backColor=0;

    public static final int HBLevelView_endProgress=1;

    public static final int HBLevelView_foreColor=2;

    public static final int HBLevelView_progressTextSize=3;

    public static final int HBLevelView_rectCorn=4;

    public static final int HBLevelView_scurrProgress=5;

    public static final int HBLevelView_startProgress=6;

    public static final int HBLevelView_textColor=7;

    public static final int[] HProgress={0x7f040248, 0x7f040249,
      0x7f04024a, 0x7f04024b, 0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f, 0x7f040250, 0x7f040251,
      0x7f040252, 0x7f040253, 0x7f040254, 0x7f040255};

    public static final int HProgress_hProgress_bar_height=0;

    public static final int HProgress_hProgress_circle_color=1;

    public static final int HProgress_hProgress_circle_height=2;

    public static final int HProgress_hProgress_color=3;

    public static final int HProgress_hProgress_height=4;

    public static final int HProgress_hProgress_maxProgress=5;

    public static final int HProgress_hProgress_outline_color=6;

    public static final int HProgress_hProgress_progress_bar=7;

    public static final int HProgress_hProgress_text_bg_color=8;

    public static final int HProgress_hProgress_text_color=9;

    public static final int HProgress_hProgress_text_height=10;

    public static final int HProgress_hProgress_text_paddingH=11;

    public static final int HProgress_hProgress_text_paddingV=12;

    public static final int HProgress_hProgress_text_size=13;

    public static final int[] RoundAngleImageView={0x7f0403ec,
      0x7f0403ee};

    public static final int RoundAngleImageView_roundHeight=0;

    public static final int RoundAngleImageView_roundWidth=1;

    public static final int[] SwipeCaptchaView={0x7f040099,
      0x7f04009a, 0x7f040329};

    public static final int SwipeCaptchaView_captchaHeight=0;

    public static final int SwipeCaptchaView_captchaWidth=1;

    public static final int SwipeCaptchaView_matchDeviation=2;

    public static final int[] XCFlowLayout={0x7f040256,
      0x7f040542};

    public static final int XCFlowLayout_h_space=0;

    public static final int XCFlowLayout_v_space=1;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules=0x7f150000;

    public static final int data_extraction_rules=0x7f150001;

    public static final int network_security_config=0x7f150003;

    public static final int provider_paths=0x7f150004;
  }
}
