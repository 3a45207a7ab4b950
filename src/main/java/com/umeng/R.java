package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231701;
        public static final int umeng_socialize_btn_bg = 2131231702;
        public static final int umeng_socialize_copy = 2131231703;
        public static final int umeng_socialize_copyurl = 2131231704;
        public static final int umeng_socialize_delete = 2131231705;
        public static final int umeng_socialize_edit_bg = 2131231706;
        public static final int umeng_socialize_menu_default = 2131231708;
        public static final int umeng_socialize_more = 2131231709;
        public static final int umeng_socialize_share_music = 2131231711;
        public static final int umeng_socialize_share_video = 2131231712;
        public static final int umeng_socialize_share_web = 2131231713;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297383;
        public static final int root = 2131297617;
        public static final int socialize_image_view = 2131297726;
        public static final int socialize_text_view = 2131297727;
        public static final int umeng_back = 2131298351;
        public static final int umeng_del = 2131298352;
        public static final int umeng_image_edge = 2131298353;
        public static final int umeng_share_btn = 2131298354;
        public static final int umeng_share_icon = 2131298355;
        public static final int umeng_socialize_follow = 2131298356;
        public static final int umeng_socialize_follow_check = 2131298357;
        public static final int umeng_socialize_share_bottom_area = 2131298358;
        public static final int umeng_socialize_share_edittext = 2131298359;
        public static final int umeng_socialize_share_titlebar = 2131298360;
        public static final int umeng_socialize_share_word_num = 2131298361;
        public static final int umeng_socialize_titlebar = 2131298364;
        public static final int umeng_title = 2131298365;
        public static final int umeng_web_title = 2131298366;
        public static final int webView = 2131298439;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493407;
        public static final int umeng_socialize_oauth_dialog = 2131493430;
        public static final int umeng_socialize_share = 2131493431;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689531;
        public static final int umeng_socialize_sharetodouban = 2131690374;
        public static final int umeng_socialize_sharetolinkin = 2131690375;
        public static final int umeng_socialize_sharetorenren = 2131690376;
        public static final int umeng_socialize_sharetosina = 2131690377;
        public static final int umeng_socialize_sharetotencent = 2131690378;
        public static final int umeng_socialize_sharetotwitter = 2131690379;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755379;
        public static final int umeng_socialize_popup_dialog = 2131755549;

        private style() {
        }
    }
}
