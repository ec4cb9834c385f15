package com.sdk.lib;

public final class R {
	public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
		 public static final int sdk_splash_page=0x7f090007;
	}
	public static final class string {
        public static final int app_name=0x7f080000;
    }
	public static final class mipmap {
        public static final int ic_launcher=0x7f060000;
    }
	public static final class drawable {
        public static final int loading = 0x7f030000;
    }

}
