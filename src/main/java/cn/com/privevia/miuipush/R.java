package cn.com.privevia.miuipush;

public final class R {
    public static final class string {
        public static final int app_name = 2131492895;
        public static final int arrive_notification_message = 2131492897;
        public static final int cancel = 2131492919;
        public static final int click_notification_message = 2131492923;
        public static final int end_time = 2131492926;
        public static final int ok = 2131492965;
        public static final int pause_push = 2131492972;
        public static final int recv_passthrough_message = 2131492984;
        public static final int register_fail = 2131492985;
        public static final int register_success = 2131492986;
        public static final int resume_push = 2131492988;
        public static final int set_accept_time = 2131492993;
        public static final int set_accept_time_fail = 2131492994;
        public static final int set_accept_time_success = 2131492995;
        public static final int set_account = 2131492996;
        public static final int set_account_fail = 2131492997;
        public static final int set_account_success = 2131492998;
        public static final int set_alias = 2131492999;
        public static final int set_alias_fail = 2131493000;
        public static final int set_alias_success = 2131493001;
        public static final int start_time = 2131493020;
        public static final int subscribe_topic = 2131493022;
        public static final int subscribe_topic_fail = 2131493023;
        public static final int subscribe_topic_success = 2131493024;
        public static final int unset_account = 2131493032;
        public static final int unset_account_fail = 2131493033;
        public static final int unset_account_success = 2131493034;
        public static final int unset_alias = 2131493035;
        public static final int unset_alias_fail = 2131493036;
        public static final int unset_alias_success = 2131493037;
        public static final int unsubscribe_topic = 2131493038;
        public static final int unsubscribe_topic_fail = 2131493039;
        public static final int unsubscribe_topic_success = 2131493040;
    }
}
