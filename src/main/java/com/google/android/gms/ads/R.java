package com.google.android.gms.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130772005;
        public static final int adSizes = 2130772006;
        public static final int adUnitId = 2130772007;
        public static final int circleCrop = 2130772059;
        public static final int imageAspectRatio = 2130772058;
        public static final int imageAspectRatioAdjust = 2130772057;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131623965;
        public static final int common_signin_btn_dark_text_default = 2131623966;
        public static final int common_signin_btn_dark_text_disabled = 2131623967;
        public static final int common_signin_btn_dark_text_focused = 2131623968;
        public static final int common_signin_btn_dark_text_pressed = 2131623969;
        public static final int common_signin_btn_default_background = 2131623970;
        public static final int common_signin_btn_light_text_default = 2131623971;
        public static final int common_signin_btn_light_text_disabled = 2131623972;
        public static final int common_signin_btn_light_text_focused = 2131623973;
        public static final int common_signin_btn_light_text_pressed = 2131623974;
        public static final int common_signin_btn_text_dark = 2131624074;
        public static final int common_signin_btn_text_light = 2131624075;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837588;
        public static final int common_ic_googleplayservices = 2130837589;
        public static final int common_signin_btn_icon_dark = 2130837590;
        public static final int common_signin_btn_icon_disabled_dark = 2130837591;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837592;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837593;
        public static final int common_signin_btn_icon_disabled_light = 2130837594;
        public static final int common_signin_btn_icon_focus_dark = 2130837595;
        public static final int common_signin_btn_icon_focus_light = 2130837596;
        public static final int common_signin_btn_icon_light = 2130837597;
        public static final int common_signin_btn_icon_normal_dark = 2130837598;
        public static final int common_signin_btn_icon_normal_light = 2130837599;
        public static final int common_signin_btn_icon_pressed_dark = 2130837600;
        public static final int common_signin_btn_icon_pressed_light = 2130837601;
        public static final int common_signin_btn_text_dark = 2130837602;
        public static final int common_signin_btn_text_disabled_dark = 2130837603;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837604;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837605;
        public static final int common_signin_btn_text_disabled_light = 2130837606;
        public static final int common_signin_btn_text_focus_dark = 2130837607;
        public static final int common_signin_btn_text_focus_light = 2130837608;
        public static final int common_signin_btn_text_light = 2130837609;
        public static final int common_signin_btn_text_normal_dark = 2130837610;
        public static final int common_signin_btn_text_normal_light = 2130837611;
        public static final int common_signin_btn_text_pressed_dark = 2130837612;
        public static final int common_signin_btn_text_pressed_light = 2130837613;
    }

    public static final class id {
        public static final int adjust_height = 2131755045;
        public static final int adjust_width = 2131755046;
        public static final int none = 2131755025;
        public static final int normal = 2131755021;
        public static final int wrap_content = 2131755054;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558409;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131230720;
    }

    public static final class string {
        public static final int accept = 2131296323;
        public static final int auth_google_play_services_client_facebook_display_name = 2131296329;
        public static final int auth_google_play_services_client_google_display_name = 2131296330;
        public static final int common_android_wear_notification_needs_update_text = 2131296275;
        public static final int common_android_wear_update_text = 2131296276;
        public static final int common_android_wear_update_title = 2131296277;
        public static final int common_google_play_services_api_unavailable_text = 2131296278;
        public static final int common_google_play_services_enable_button = 2131296279;
        public static final int common_google_play_services_enable_text = 2131296280;
        public static final int common_google_play_services_enable_title = 2131296281;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131296282;
        public static final int common_google_play_services_install_button = 2131296283;
        public static final int common_google_play_services_install_text_phone = 2131296284;
        public static final int common_google_play_services_install_text_tablet = 2131296285;
        public static final int common_google_play_services_install_title = 2131296286;
        public static final int common_google_play_services_invalid_account_text = 2131296287;
        public static final int common_google_play_services_invalid_account_title = 2131296288;
        public static final int common_google_play_services_needs_enabling_title = 2131296289;
        public static final int common_google_play_services_network_error_text = 2131296290;
        public static final int common_google_play_services_network_error_title = 2131296291;
        public static final int common_google_play_services_notification_needs_update_title = 2131296292;
        public static final int common_google_play_services_notification_ticker = 2131296293;
        public static final int common_google_play_services_sign_in_failed_text = 2131296294;
        public static final int common_google_play_services_sign_in_failed_title = 2131296295;
        public static final int common_google_play_services_unknown_issue = 2131296296;
        public static final int common_google_play_services_unsupported_text = 2131296297;
        public static final int common_google_play_services_unsupported_title = 2131296298;
        public static final int common_google_play_services_update_button = 2131296299;
        public static final int common_google_play_services_update_text = 2131296300;
        public static final int common_google_play_services_update_title = 2131296301;
        public static final int common_google_play_services_updating_text = 2131296302;
        public static final int common_google_play_services_updating_title = 2131296303;
        public static final int common_open_on_phone = 2131296304;
        public static final int common_signin_button_text = 2131296305;
        public static final int common_signin_button_text_long = 2131296306;
        public static final int create_calendar_message = 2131296338;
        public static final int create_calendar_title = 2131296339;
        public static final int decline = 2131296343;
        public static final int store_picture_message = 2131296380;
        public static final int store_picture_title = 2131296381;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131493109;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130772005, 2130772006, 2130772007};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130772057, 2130772058, 2130772059};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
