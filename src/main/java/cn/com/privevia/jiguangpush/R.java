package cn.com.privevia.jiguangpush;

public final class R {
    public static final class drawable {
        public static final int jpush_ic_richpush_actionbar_back=0x7f07007e;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f07007f;
        public static final int jpush_richpush_btn_selector=0x7f070080;
        public static final int jpush_richpush_progressbar=0x7f070081;
    }
    public static final class id {
        public static final int actionbarLayoutId=0x7f080020;
        public static final int fullWebView=0x7f080079;
        public static final int imgRichpushBtnBack=0x7f080088;
        public static final int imgView=0x7f080089;
        public static final int popLayoutId=0x7f0800bb;
        public static final int pushPrograssBar=0x7f0800c0;
        public static final int rlRichpushTitleBar=0x7f0800d5;
        public static final int tvRichpushTitle=0x7f080128;
        public static final int wvPopwin=0x7f080143;
    }
    public static final class layout {
        public static final int jpush_popwin_layout=0x7f0a003d;
        public static final int jpush_webview_layout=0x7f0a003e;
    }
    public static final class string {
        public static final int app_name=0x7f0c001f;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f0d00a9;
    }
}
