package cn.com.privevia.flymepush;

public final class R {
    public static final class string {
        public static final int app_name=2131492895;
    }
    public static final class layout {
        public static final int push_expandable_big_image_notification=2131361872;
        public static final int push_expandable_big_text_notification=2131361873;
        public static final int push_pure_pic_notification=2131361874;
    }
    public static final class id {
        public static final int push_big_bigtext_defaultView=2131230913;
        public static final int push_big_bigview_defaultView=2131230914;
        public static final int push_big_defaultView=2131230915;
        public static final int push_big_notification=2131230916;
        public static final int push_big_notification_content=2131230917;
        public static final int push_big_notification_date=2131230918;
        public static final int push_big_notification_icon=2131230919;
        public static final int push_big_notification_icon2=2131230920;
        public static final int push_big_notification_title=2131230921;
        public static final int push_big_pic_default_Content=2131230922;
        public static final int push_big_text_notification_area=2131230923;
        public static final int push_pure_bigview_banner=2131230924;
        public static final int push_pure_bigview_expanded=2131230925;
    }
    public static final class drawable {
        public static final int flyme_status_ic_notification=2131165299;
        public static final int mz_push_notification_small_icon=2131165318;
        public static final int stat_sys_third_app_notify=2131165340;
    }
}
