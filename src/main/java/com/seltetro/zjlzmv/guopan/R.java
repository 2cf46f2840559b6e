package com.seltetro.zjlzmv.guopan;

/** 自动生成的R */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
    }
    public static final class id {
        public static final int btn_account_switch=0x7f060002;
        public static final int btn_anti_addiction_query=0x7f060005;
        public static final int btn_enter_platform=0x7f060007;
        public static final int btn_login=0x7f060000;
        public static final int btn_pay=0x7f060003;
        public static final int btn_role_level_upgrade=0x7f060004;
        public static final int btn_role_name_update=0x7f060006;
        public static final int btn_set_hoverbtn_hidden=0x7f060008;
        public static final int btn_set_role_info=0x7f060001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
