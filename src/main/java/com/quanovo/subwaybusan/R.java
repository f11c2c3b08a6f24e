package com.quanovo.subwaybusan;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int not_move_activity = 2130772012;
        public static int rightin_activity = 2130772013;

        private anim() {
        }
    }

    public static final class attr {
        public static int backButton = 2130968649;
        public static int gnt_template_type = 2130969109;
        public static int subText = 2130969665;
        public static int subTextVisibility = 2130969666;
        public static int text = 2130969719;
        public static int textStroke = 2130969781;
        public static int textStrokeColor = 2130969782;
        public static int textStrokeWidth = 2130969783;
        public static int textVisibility = 2130969784;
        public static int updown = 2130969871;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_color = 2131099681;
        public static int bg_color2 = 2131099682;
        public static int black = 2131099683;
        public static int colorOnSecondary = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorPrimaryDark = 2131099704;
        public static int colorSecondary = 2131099705;
        public static int divider_line = 2131099759;
        public static int fg_02 = 2131099762;
        public static int gnt_ad_green = 2131099765;
        public static int gnt_black = 2131099766;
        public static int gnt_blue = 2131099767;
        public static int gnt_gray = 2131099768;
        public static int gnt_green = 2131099769;
        public static int gnt_outline = 2131099770;
        public static int gnt_red = 2131099771;
        public static int gnt_test_background_color = 2131099772;
        public static int gnt_test_background_color_2 = 2131099773;
        public static int gnt_white = 2131099774;
        public static int line_1 = 2131099777;
        public static int line_1_1 = 2131099778;
        public static int line_1_dark = 2131099779;
        public static int line_1_dim = 2131099780;
        public static int line_2 = 2131099781;
        public static int line_2_1 = 2131099782;
        public static int line_2_dark = 2131099783;
        public static int line_2_dim = 2131099784;
        public static int line_3 = 2131099785;
        public static int line_3_1 = 2131099786;
        public static int line_3_dark = 2131099787;
        public static int line_3_dim = 2131099788;
        public static int line_4 = 2131099789;
        public static int line_4_1 = 2131099790;
        public static int line_4_dark = 2131099791;
        public static int line_4_dim = 2131099792;
        public static int line_b1 = 2131099793;
        public static int line_b1_1 = 2131099794;
        public static int line_b1_dark = 2131099795;
        public static int line_b1_dim = 2131099796;
        public static int line_k6 = 2131099797;
        public static int line_k6_1 = 2131099798;
        public static int line_k6_dark = 2131099799;
        public static int line_k6_dim = 2131099800;
        public static int purple_200 = 2131100472;
        public static int purple_500 = 2131100473;
        public static int purple_700 = 2131100474;
        public static int teal_200 = 2131100487;
        public static int teal_700 = 2131100488;
        public static int txt_color = 2131100491;
        public static int white = 2131100492;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int btn_back = 2131165270;
        public static int btn_setting = 2131165271;
        public static int design_navigation_icon_size = 2131165309;
        public static int fab_height = 2131165334;
        public static int fab_icon_margin = 2131165335;
        public static int fab_icon_size_default = 2131165336;
        public static int fab_icon_size_large = 2131165337;
        public static int fab_icon_size_small = 2131165338;
        public static int fab_line_size = 2131165339;
        public static int fab_margin = 2131165340;
        public static int fab_next = 2131165341;
        public static int fab_padding = 2131165342;
        public static int fab_station = 2131165343;
        public static int fab_status = 2131165344;
        public static int fab_status_big = 2131165345;
        public static int fab_txt_train = 2131165346;
        public static int font_large_summary = 2131165350;
        public static int font_largest = 2131165351;
        public static int font_medium = 2131165352;
        public static int font_normal = 2131165353;
        public static int font_small = 2131165354;
        public static int font_timetable = 2131165355;
        public static int gnt_ad_indicator_bar_height = 2131165356;
        public static int gnt_ad_indicator_bottom_margin = 2131165357;
        public static int gnt_ad_indicator_height = 2131165358;
        public static int gnt_ad_indicator_text_size = 2131165359;
        public static int gnt_ad_indicator_top_margin = 2131165360;
        public static int gnt_ad_indicator_width = 2131165361;
        public static int gnt_default_margin = 2131165362;
        public static int gnt_media_view_weight = 2131165363;
        public static int gnt_medium_cta_button_height = 2131165364;
        public static int gnt_medium_template_bottom_weight = 2131165365;
        public static int gnt_medium_template_top_weight = 2131165366;
        public static int gnt_no_margin = 2131165367;
        public static int gnt_no_size = 2131165368;
        public static int gnt_small_cta_button_height = 2131165369;
        public static int gnt_text_row_weight = 2131165370;
        public static int gnt_text_size_large = 2131165371;
        public static int gnt_text_size_small = 2131165372;
        public static int icon_express = 2131165380;
        public static int lab_icon_station = 2131165384;
        public static int lab_icon_train = 2131165385;
        public static int lab_list = 2131165386;
        public static int lab_txt_sep = 2131165387;
        public static int lab_txt_statation_sub = 2131165388;
        public static int lab_txt_station = 2131165389;
        public static int lab_txt_train = 2131165390;
        public static int margin_5dp = 2131165779;
        public static int margin_default = 2131165780;
        public static int margin_small = 2131165781;
        public static int margin_station = 2131165782;
        public static int margin_train = 2131165783;
        public static int nav_header_height = 2131166019;
        public static int nav_header_vertical_spacing = 2131166020;
        public static int radius_small = 2131166039;
        public static int timetable = 2131166040;
        public static int txt_station = 2131166049;
        public static int txt_title = 2131166050;
        public static int txt_train = 2131166051;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_btn_refresh = 2131230843;
        public static int gnt_outline_shape = 2131230876;
        public static int gnt_rounded_corners_shape = 2131230877;
        public static int ic_action_refresh = 2131230880;
        public static int ic_arrow_back_white = 2131230882;
        public static int ic_bookmark = 2131230883;
        public static int ic_bookmark_border_white = 2131230884;
        public static int ic_bookmark_color = 2131230885;
        public static int ic_bookmark_white = 2131230886;
        public static int ic_bookmarks_white = 2131230887;
        public static int ic_departure_color = 2131230896;
        public static int ic_launcher = 2131230898;
        public static int ic_link_black = 2131230899;
        public static int ic_map = 2131230903;
        public static int ic_map_color = 2131230904;
        public static int ic_map_white = 2131230905;
        public static int ic_near_me_white = 2131230910;
        public static int ic_station = 2131230912;
        public static int ic_station_color = 2131230913;
        public static int ic_today = 2131230914;
        public static int ic_today_color = 2131230915;
        public static int ic_transfer = 2131230916;
        public static int ic_transfer_color = 2131230917;
        public static int ico_01 = 2131230918;
        public static int ico_02 = 2131230919;
        public static int ico_03 = 2131230920;
        public static int ico_04 = 2131230921;
        public static int ico_arrow = 2131230922;
        public static int ico_b1 = 2131230923;
        public static int ico_k6 = 2131230924;
        public static int icon_1_norm = 2131230925;
        public static int icon_2_norm = 2131230926;
        public static int icon_3_norm = 2131230927;
        public static int icon_4_norm = 2131230928;
        public static int icon_b1_norm = 2131230929;
        public static int icon_k6_norm = 2131230930;
        public static int icon_playstore = 2131230931;
        public static int item_main_bg = 2131230933;
        public static int kr371000 = 2131230934;
        public static int krbgl1000 = 2131230935;
        public static int krps1001 = 2131230936;
        public static int krps2000 = 2131230937;
        public static int krps3000 = 2131230938;
        public static int krps4000 = 2131230939;
        public static int namu = 2131230998;
        public static int place_img_info_bothsidedoor = 2131231061;
        public static int place_img_info_crosswalk = 2131231062;
        public static int place_img_info_leftdoor = 2131231063;
        public static int place_img_info_no_crosswalk = 2131231064;
        public static int place_img_info_platform = 2131231065;
        public static int place_img_info_rightdoor = 2131231066;
        public static int place_img_info_toilet = 2131231067;
        public static int search_ico_station_detail_arr = 2131231068;
        public static int search_ico_walk2 = 2131231069;
        public static int side_nav_bar = 2131231070;
        public static int train_a_down = 2131231074;
        public static int train_a_l = 2131231075;
        public static int train_a_r = 2131231076;
        public static int train_a_up = 2131231077;
        public static int unknown = 2131231078;
        public static int wikipedia = 2131231079;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_dark = 2131296316;
        public static int action_search = 2131296324;
        public static int ad_notification_view = 2131296328;
        public static int address = 2131296330;
        public static int addressView = 2131296331;
        public static int arrow = 2131296344;
        public static int background = 2131296351;
        public static int body = 2131296358;
        public static int btnBack = 2131296369;
        public static int btnFavorite = 2131296370;
        public static int btnNear = 2131296371;
        public static int btnRefresh = 2131296372;
        public static int card = 2131296377;
        public static int card_route_result_distance = 2131296378;
        public static int card_route_result_end_station_circle = 2131296379;
        public static int card_route_result_end_station_name = 2131296380;
        public static int card_route_result_end_station_time = 2131296381;
        public static int card_route_result_start_layout = 2131296382;
        public static int card_route_result_start_next_station = 2131296383;
        public static int card_route_result_start_realtime = 2131296384;
        public static int card_route_result_start_station_circle = 2131296385;
        public static int card_route_result_start_station_description = 2131296386;
        public static int card_route_result_start_station_description_layout = 2131296387;
        public static int card_route_result_start_station_door_no = 2131296388;
        public static int card_route_result_start_station_layout = 2131296389;
        public static int card_route_result_start_station_line = 2131296390;
        public static int card_route_result_start_station_name = 2131296391;
        public static int card_route_result_start_station_time = 2131296392;
        public static int card_route_result_start_station_time_layout = 2131296393;
        public static int card_route_result_start_via_station = 2131296394;
        public static int card_route_result_start_via_station_count_and_time = 2131296395;
        public static int card_route_result_summary_fare = 2131296396;
        public static int card_route_result_summary_layout = 2131296397;
        public static int card_route_result_summary_simple_line = 2131296398;
        public static int card_route_result_summary_time = 2131296399;
        public static int card_route_result_summary_transfer_count = 2131296400;
        public static int card_route_result_summary_travel_info_layout = 2131296401;
        public static int card_route_result_time = 2131296402;
        public static int card_route_result_via_layout = 2131296403;
        public static int card_route_result_via_station_layout = 2131296404;
        public static int card_route_result_via_station_name = 2131296405;
        public static int cardview = 2131296406;
        public static int content = 2131296430;
        public static int crosswalk_img = 2131296438;
        public static int crosswalk_txt = 2131296439;
        public static int cta = 2131296440;
        public static int divider = 2131296466;
        public static int door_img = 2131296467;
        public static int door_txt = 2131296468;
        public static int down = 2131296469;
        public static int down_train_img = 2131296470;
        public static int drawer_layout = 2131296479;
        public static int dummy_center = 2131296481;
        public static int endStationImg = 2131296492;
        public static int endStationName = 2131296493;
        public static int exchange1 = 2131296498;
        public static int facilities_info_crosswalk_img = 2131296502;
        public static int facilities_info_crosswalk_txt = 2131296503;
        public static int facilities_info_data = 2131296504;
        public static int facilities_info_door_img = 2131296505;
        public static int facilities_info_door_txt = 2131296506;
        public static int facilities_info_platform_img = 2131296507;
        public static int facilities_info_platform_txt = 2131296508;
        public static int facilities_info_toilet_img = 2131296509;
        public static int facilities_info_toilet_txt = 2131296510;
        public static int favorite_list_view = 2131296512;
        public static int first = 2131296517;
        public static int gone = 2131296532;
        public static int header = 2131296538;
        public static int headline = 2131296540;
        public static int icon = 2131296547;
        public static int iconStation = 2131296548;
        public static int id_exit_neg_btm = 2131296551;
        public static int id_exit_pos_btm = 2131296552;
        public static int id_exit_title = 2131296553;
        public static int imageView = 2131296558;
        public static int img_icon_down = 2131296559;
        public static int img_icon_up = 2131296560;
        public static int invisible = 2131296565;
        public static int item_down_textview = 2131296569;
        public static int item_name = 2131296570;
        public static int item_up_textview = 2131296572;
        public static int layBack = 2131296576;
        public static int layTitle = 2131296577;
        public static int layoutBranch = 2131296579;
        public static int layout_back = 2131296580;
        public static int layout_btn = 2131296581;
        public static int layout_btn_back = 2131296582;
        public static int layout_line = 2131296583;
        public static int layout_sta_back = 2131296584;
        public static int layout_station = 2131296585;
        public static int layout_train = 2131296586;
        public static int layout_train_down = 2131296587;
        public static int layout_train_up = 2131296588;
        public static int line1 = 2131296593;
        public static int line2 = 2131296594;
        public static int line3 = 2131296595;
        public static int line4 = 2131296596;
        public static int lineB1 = 2131296597;
        public static int lineImage = 2131296598;
        public static int lineImage2 = 2131296599;
        public static int lineK6 = 2131296600;
        public static int linearLayout3 = 2131296602;
        public static int linkImage = 2131296603;
        public static int list = 2131296604;
        public static int main_listview = 2131296608;
        public static int map = 2131296609;
        public static int map_view = 2131296610;
        public static int markdown_view = 2131296611;
        public static int media_view = 2131296637;
        public static int menu_toolbarsearch = 2131296638;
        public static int middle = 2131296640;
        public static int my_template = 2131296673;
        public static int namuImg = 2131296674;
        public static int namuTxt = 2131296675;
        public static int native_ad_view = 2131296676;
        public static int nav_view = 2131296677;
        public static int notice = 2131296720;
        public static int platform_img = 2131296756;
        public static int platform_txt = 2131296757;
        public static int primary = 2131296762;
        public static int rating_bar = 2131296766;
        public static int row_two = 2131296777;
        public static int saturday = 2131296778;
        public static int search_list_view = 2131296795;
        public static int secondary = 2131296800;
        public static int solid = 2131296818;
        public static int spinner = 2131296822;
        public static int startStationImg = 2131296835;
        public static int startStationName = 2131296836;
        public static int station = 2131296841;
        public static int stationInfo = 2131296842;
        public static int stationName = 2131296843;
        public static int station_divider = 2131296844;
        public static int station_notice = 2131296845;
        public static int stoke = 2131296846;
        public static int sunday = 2131296851;
        public static int tb_toolbarsearch = 2131296867;
        public static int tel = 2131296868;
        public static int telView = 2131296869;
        public static int textView = 2131296877;
        public static int today = 2131296891;
        public static int toilet_img = 2131296893;
        public static int toilet_txt = 2131296894;
        public static int toolbar = 2131296895;
        public static int train_down = 2131296899;
        public static int train_up = 2131296900;
        public static int transfer = 2131296901;
        public static int tv_title = 2131296913;
        public static int txtBranch = 2131296914;
        public static int txtInfo = 2131296915;
        public static int txt_down_endstation1 = 2131296916;
        public static int txt_down_endstation2 = 2131296917;
        public static int txt_down_endstation3 = 2131296918;
        public static int txt_down_endstation4 = 2131296919;
        public static int txt_down_endstation5 = 2131296920;
        public static int txt_down_status1 = 2131296921;
        public static int txt_down_status2 = 2131296922;
        public static int txt_down_status3 = 2131296923;
        public static int txt_down_status4 = 2131296924;
        public static int txt_down_status5 = 2131296925;
        public static int txt_hour = 2131296926;
        public static int txt_station = 2131296927;
        public static int txt_table_down = 2131296928;
        public static int txt_table_up = 2131296929;
        public static int txt_up_endstation1 = 2131296930;
        public static int txt_up_endstation2 = 2131296931;
        public static int txt_up_endstation3 = 2131296932;
        public static int txt_up_endstation4 = 2131296933;
        public static int txt_up_endstation5 = 2131296934;
        public static int txt_up_status1 = 2131296935;
        public static int txt_up_status2 = 2131296936;
        public static int txt_up_status3 = 2131296937;
        public static int txt_up_status4 = 2131296938;
        public static int txt_up_status5 = 2131296939;
        public static int up = 2131296943;
        public static int up_train_img = 2131296944;
        public static int view_divider = 2131296947;
        public static int visible = 2131296954;
        public static int webView = 2131296956;
        public static int webview = 2131296957;
        public static int weekday = 2131296958;
        public static int wikipediaImg = 2131296961;
        public static int wikipediaTxt = 2131296962;
        public static int wrap_transfer = 2131296969;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_favorite = 2131492892;
        public static int activity_kakaomap = 2131492893;
        public static int activity_line = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_map = 2131492896;
        public static int activity_railblue = 2131492897;
        public static int activity_railportal = 2131492898;
        public static int activity_route = 2131492899;
        public static int activity_search = 2131492900;
        public static int activity_station = 2131492901;
        public static int activity_station_info = 2131492902;
        public static int activity_timetable = 2131492903;
        public static int app_bar_main = 2131492905;
        public static int card_route_result_start = 2131492908;
        public static int card_route_result_summary = 2131492909;
        public static int card_route_result_walk_transper = 2131492910;
        public static int content_main = 2131492911;
        public static int exit_layout = 2131492928;
        public static int gnt_medium_template_view = 2131492929;
        public static int gnt_small_template_view = 2131492930;
        public static int item_favorite = 2131492933;
        public static int item_line = 2131492934;
        public static int item_lost = 2131492935;
        public static int item_route = 2131492936;
        public static int item_search = 2131492937;
        public static int item_station = 2131492938;
        public static int item_station_info = 2131492939;
        public static int item_timetable = 2131492940;
        public static int layout_customroutetitlebar = 2131492941;
        public static int layout_customtitlebar = 2131492942;
        public static int markdown_help = 2131492948;
        public static int markdown_notice = 2131492949;
        public static int nav_header_main = 2131492996;
        public static int station = 2131493017;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;
        public static int main = 2131623937;
        public static int menu_search = 2131623938;
        public static int options = 2131623939;

        private menu() {
        }
    }

    public static final class string {
        public static int address = 2131755035;
        public static int admob_app_id = 2131755036;
        public static int app_info = 2131755038;
        public static int app_name = 2131755039;
        public static int dark = 2131755077;
        public static int facilities_info = 2131755083;
        public static int full_ad_unit_id = 2131755087;
        public static int guestbook = 2131755088;
        public static int help = 2131755089;
        public static int kakao_app_id = 2131755093;
        public static int namu = 2131755194;
        public static int native_unit_id = 2131755198;
        public static int nav_header_desc = 2131755199;
        public static int nav_header_title = 2131755200;
        public static int navigation_drawer_close = 2131755217;
        public static int navigation_drawer_open = 2131755218;
        public static int no_information = 2131755219;
        public static int normal = 2131755220;
        public static int notice = 2131755221;
        public static int opening_ad_unit_id = 2131755229;
        public static int review = 2131755235;
        public static int saturday = 2131755243;
        public static int search = 2131755244;
        public static int settings = 2131755249;
        public static int share = 2131755250;
        public static int station_notice = 2131755253;
        public static int sunday = 2131755255;
        public static int tel = 2131755256;
        public static int timetable_info = 2131755257;
        public static int toilet = 2131755258;
        public static int transfer_kmap = 2131755259;
        public static int weekday = 2131755261;
        public static int wikipedia = 2131755262;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogTheme = 2131820546;
        public static int AppTheme = 2131820556;
        public static int AppTheme_AppBarOverlay = 2131820557;
        public static int AppTheme_NoActionBar = 2131820558;
        public static int AppTheme_PopupOverlay = 2131820559;
        public static int AppToolbar = 2131820560;

        private style() {
        }
    }

    public static final class styleable {
        public static int TemplateView_gnt_template_type = 0;
        public static int MiniTrain_updown = 0;
        public static int SettingItem_subText = 0;
        public static int SettingItem_subTextVisibility = 1;
        public static int SettingItem_text = 2;
        public static int SettingItem_textVisibility = 3;
        public static int StrokeTextView_textStroke = 0;
        public static int StrokeTextView_textStrokeColor = 1;
        public static int StrokeTextView_textStrokeWidth = 2;
        public static int CustomTitlebar_backButton = 0;
        public static int CustomTitlebar_text = 1;
        public static int[] TemplateView = {R.attr.gnt_template_type};
        public static int[] MiniTrain = {R.attr.updown};
        public static int[] SettingItem = {R.attr.subText, R.attr.subTextVisibility, R.attr.text, R.attr.textVisibility};
        public static int[] StrokeTextView = {R.attr.textStroke, R.attr.textStrokeColor, R.attr.textStrokeWidth};
        public static int[] CustomTitlebar = {R.attr.backButton, R.attr.text};

        private styleable() {
        }
    }
}
