package com.peldanix.mobile;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int bottom_nav_item_colors = 2131034146;
        public static int ic_launcher_background = 2131034220;
        public static int white = 2131034899;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_bg = 2131165304;
        public static int bg_spinner_withdraw = 2131165307;
        public static int bottom_nav_background = 2131165308;
        public static int dashboard_card_background = 2131165336;
        public static int dashboard_circle_button_blue = 2131165337;
        public static int dashboard_circle_button_purple = 2131165338;
        public static int dashboard_circle_button_transparent = 2131165339;
        public static int fab_dashboard_background = 2131165345;
        public static int history_item_background = 2131165348;
        public static int ic_launcher_background = 2131165359;
        public static int ic_launcher_foreground = 2131165360;
        public static int ic_nav_history_background = 2131165368;
        public static int ic_telegram = 2131165370;
        public static int logo_peldanix = 2131165372;
        public static int nav_center_item_background = 2131165431;
        public static int tab_account = 2131165446;
        public static int tab_dashboard = 2131165447;
        public static int tab_earn = 2131165448;
        public static int tab_history = 2131165449;
        public static int tab_icon_container_background = 2131165450;
        public static int tab_selected_background = 2131165451;
        public static int tab_withdraw = 2131165452;
        public static int telegram_button_bg = 2131165453;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnApplyLanguage = 2131230823;
        public static int btnApplyLoginLanguage = 2131230824;
        public static int btnChangePassword = 2131230825;
        public static int btnCreateWithdraw = 2131230826;
        public static int btnLogin = 2131230827;
        public static int btnLogout = 2131230828;
        public static int btnRegister = 2131230829;
        public static int btnSendTicket = 2131230830;
        public static int btnSupport = 2131230832;
        public static int btnTelegram = 2131230831;
        public static int customBottomBar = 2131230869;
        public static int dashboardIconWrap = 2131230873;
        public static int etAccount = 2131230917;
        public static int etCategory = 2131230918;
        public static int etConfirmPassword = 2131230919;
        public static int etCurrentPassword = 2131230920;
        public static int etEmail = 2131230921;
        public static int etMessage = 2131230922;
        public static int etName = 2131230923;
        public static int etNewPassword = 2131230924;
        public static int etPassword = 2131230925;
        public static int etPasswordConfirmation = 2131230926;
        public static int etPoints = 2131230927;
        public static int etSubject = 2131230928;
        public static int fragmentContainer = 2131230946;
        public static int historyContainer = 2131230961;
        public static int imgAccount = 2131230974;
        public static int imgDashboard = 2131230975;
        public static int imgEarn = 2131230976;
        public static int imgHistory = 2131230977;
        public static int imgWithdraw = 2131230978;
        public static int kiwiOffersContainer = 2131230989;
        public static int kiwiSection = 2131230990;
        public static int layoutWithdrawList = 2131230993;
        public static int nav_account = 2131231063;
        public static int nav_dashboard = 2131231064;
        public static int nav_earn = 2131231065;
        public static int nav_history = 2131231066;
        public static int nav_withdraw = 2131231067;
        public static int platformsContainer = 2131231118;
        public static int progressBar = 2131231122;
        public static int spinnerLanguage = 2131231176;
        public static int spinnerLoginLanguage = 2131231177;
        public static int spinnerMethod = 2131231178;
        public static int tabAccount = 2131231200;
        public static int tabDashboard = 2131231201;
        public static int tabEarn = 2131231202;
        public static int tabHistory = 2131231203;
        public static int tabWithdraw = 2131231205;
        public static int tvAllowedPoints = 2131231254;
        public static int tvAmount = 2131231255;
        public static int tvBalancePoints = 2131231256;
        public static int tvDate = 2131231257;
        public static int tvEarnTitle = 2131231258;
        public static int tvEmail = 2131231259;
        public static int tvKiwiTitle = 2131231260;
        public static int tvLogin = 2131231261;
        public static int tvMethod = 2131231262;
        public static int tvName = 2131231263;
        public static int tvPoints = 2131231264;
        public static int tvRegister = 2131231265;
        public static int tvStatus = 2131231266;
        public static int tvTickets = 2131231267;
        public static int tvTitle = 2131231268;
        public static int tvUsd = 2131231269;
        public static int tvWalletTitle = 2131231270;
        public static int tvWelcome = 2131231271;
        public static int tvWithdrawInfo = 2131231272;
        public static int txtAccount = 2131231273;
        public static int txtDashboard = 2131231274;
        public static int txtEarn = 2131231275;
        public static int txtHistory = 2131231276;
        public static int txtWithdraw = 2131231277;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_register = 2131427358;
        public static int fragment_account = 2131427375;
        public static int fragment_dashboard = 2131427376;
        public static int fragment_earn = 2131427377;
        public static int fragment_support = 2131427378;
        public static int fragment_wallet = 2131427379;
        public static int fragment_withdraw = 2131427380;
        public static int item_withdraw = 2131427383;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
        public static int ic_nav_earn = 2131623939;
        public static int ic_nav_earn_foreground = 2131623940;
        public static int ic_nav_earn_round = 2131623941;
        public static int ic_nav_history = 2131623942;
        public static int ic_nav_history_foreground = 2131623943;
        public static int ic_nav_history_round = 2131623944;
        public static int ic_nav_withdraw = 2131623945;
        public static int ic_nav_withdraw_foreground = 2131623946;
        public static int ic_nav_withdraw_round = 2131623947;

        private mipmap() {
        }
    }

    public static final class string {
        public static int account_address = 2131820571;
        public static int all_fields_required = 2131820572;
        public static int all_password_fields_required = 2131820573;
        public static int allowed_points_default = 2131820574;
        public static int allowed_points_format = 2131820575;
        public static int already_have_account = 2131820576;
        public static int amount_points_negative = 2131820577;
        public static int amount_points_positive = 2131820578;
        public static int app_name = 2131820580;
        public static int apply_language = 2131820582;
        public static int change_password = 2131820596;
        public static int choose_payout_method = 2131820600;
        public static int confirm_new_password = 2131820620;
        public static int confirm_password = 2131820621;
        public static int create_account = 2131820622;
        public static int create_new_account = 2131820623;
        public static int create_withdrawal = 2131820624;
        public static int current_password = 2131820625;
        public static int date_format = 2131820626;
        public static int email = 2131820627;
        public static int email_password_required = 2131820628;
        public static int failed_change_password = 2131820634;
        public static int failed_create_withdrawal = 2131820635;
        public static int failed_load_account = 2131820636;
        public static int failed_load_dashboard = 2131820637;
        public static int failed_load_history = 2131820638;
        public static int failed_load_method_limits = 2131820639;
        public static int failed_load_offerwalls = 2131820640;
        public static int failed_load_withdrawals = 2131820641;
        public static int gcm_defaultSenderId = 2131820643;
        public static int google_api_key = 2131820644;
        public static int google_app_id = 2131820645;
        public static int google_crash_reporting_api_key = 2131820646;
        public static int google_storage_bucket = 2131820647;
        public static int invalid_points_value = 2131820650;
        public static int kiwiwall_offer_default_name = 2131820652;
        public static int kiwiwall_offers = 2131820653;
        public static int language = 2131820654;
        public static int language_already_selected = 2131820655;
        public static int language_arabic = 2131820656;
        public static int language_english = 2131820657;
        public static int login = 2131820658;
        public static int login_failed = 2131820659;
        public static int login_title = 2131820660;
        public static int logout = 2131820661;
        public static int logout_confirm_message = 2131820662;
        public static int method_format = 2131820701;
        public static int name = 2131820764;
        public static int nav_account = 2131820765;
        public static int nav_dashboard = 2131820766;
        public static int nav_earn = 2131820767;
        public static int nav_history = 2131820768;
        public static int nav_withdraw = 2131820769;
        public static int network_error = 2131820770;
        public static int new_password = 2131820771;
        public static int no = 2131820772;
        public static int no_history_yet = 2131820773;
        public static int no_offerwalls_available = 2131820774;
        public static int no_withdrawal_requests_yet = 2131820775;
        public static int offer_format = 2131820776;
        public static int offer_link_not_available = 2131820777;
        public static int offerwall_default_name = 2131820778;
        public static int offerwall_link_not_available = 2131820779;
        public static int offerwall_platforms = 2131820780;
        public static int password = 2131820781;
        public static int payout_method = 2131820787;
        public static int platform_format = 2131820788;
        public static int player = 2131820789;
        public static int please_choose_payout_method = 2131820790;
        public static int points_format = 2131820791;
        public static int points_label = 2131820792;
        public static int points_must_be_one_of = 2131820793;
        public static int project_id = 2131820794;
        public static int register = 2131820795;
        public static int register_failed = 2131820796;
        public static int reward_type = 2131820797;
        public static int status_approved = 2131820804;
        public static int status_pending = 2131820806;
        public static int status_rejected = 2131820807;
        public static int support = 2131820818;
        public static int telegram = 2131820808;
        public static int telegram_button = 2131820809;
        public static int total_balance_points_format = 2131820810;
        public static int usd_balance_label = 2131820811;
        public static int welcome_default = 2131820812;
        public static int welcome_user = 2131820813;
        public static int withdraw_info_format = 2131820814;
        public static int withdrawal_approved = 2131820815;
        public static int withdrawal_type = 2131820816;
        public static int yes = 2131820817;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_PeldaNixMobile = 2131886200;
        public static int BottomNavTextActive = 2131886368;
        public static int BottomNavTextInactive = 2131886369;
        public static int RoundedTabIcon = 2131886407;
        public static int Theme_PeldaNixMobile = 2131886712;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
