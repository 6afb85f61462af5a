package com.sydenix.tv.kiosk;

/**
 * Resource identifiers for the app's strings, colors, layouts, views,
 * icons and theme.
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name             = 0x7f0d001c;
        public static int setup_title          = 0x7f0d0031;
        public static int setup_hotel_code_label = 0x7f0d002d;
        public static int setup_hotel_code_placeholder = 0x7f0d002e;
        public static int setup_pin_label      = 0x7f0d002f;
        public static int setup_hint           = 0x7f0d002c;
        public static int setup_save           = 0x7f0d0030;
        public static int setup_checking       = 0x7f0d0028;
        public static int setup_error_empty    = 0x7f0d0029;
        public static int setup_error_network  = 0x7f0d002a;
        public static int setup_error_not_found= 0x7f0d002b;
        public static int offline_title        = 0x7f0d0025;
        public static int offline_retry        = 0x7f0d0024;
        public static int reconfigure_hint     = 0x7f0d0026;
    }

    public static final class color {
        private color() {}
        public static int bg      = 0x7f050022;
        public static int panel   = 0x7f050048;
        public static int line    = 0x7f050038;
        public static int text    = 0x7f05005d;
        public static int muted   = 0x7f050045;
        public static int accent  = 0x7f050019;
        public static int ink     = 0x7f050037;
    }

    public static final class layout {
        private layout() {}
        public static int activity_setup = 0x7f0b001d;
        public static int activity_main  = 0x7f0b001c;
    }

    public static final class id {
        private id() {}
        public static int hotelCodeInput = 0x7f08005b;
        public static int pinInput       = 0x7f080073;
        public static int saveButton     = 0x7f08007b;
        public static int errorText      = 0x7f080052;
        public static int webView        = 0x7f0800b8;
        public static int offlineOverlay = 0x7f080070;
        public static int retryButton    = 0x7f080078;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher       = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0001;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_banner = 0x7f070057;
    }

    public static final class style {
        private style() {}
        public static int Theme_HotelKiosk = 0x7f0e010a;
    }
}
