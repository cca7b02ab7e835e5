package com.landelio.linghunzhange.uc;

public final class R {
    public static final class attr {
    }
    public static final class id {
        public static final int hjr_channel_dialog_negative=0x7f050001;
        public static final int hjr_channel_dialog_positive=0x7f050000;
    }
    public static final class layout {
        public static final int hjr_framework_channel_window=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
    }
}
