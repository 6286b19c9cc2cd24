/*
 * Key strings for stored settings, per their comments: login state, credentials and IDs for the
 * 教学通 and 企业号 accounts, the chosen school, push registration and message settings, map
 * coordinates, and first-run and data-cleanup flags.
 */
package com.sytador.sharelib.constant;

/**
 * Every key must stay a distinct string, since two constants with the same value would read and
 * write the same stored entry; changing a value leaves data saved under the old string
 * unreachable.
 */
public class SharePreConstant {

    /**
     * 教学通账号登录状态
     */
    public static final String JXN_IS_LOGIN="jxn_is_login";
    /**
     * 教学通账号口令
     */
    public static final String JXN_PASSWD="jxn_passwd";
    /**
     * 教学通账号名字
     */
    public static final  String JXN_ACCOUNT="jxn_account";

    /**
     * 教学通账号ID
     */
    public static final String JXN_USER_ID="jxn_user_id";

    /**
     * 学校名称
     */
    public static final  String SCHOOL_NAME="school_name";

    /**
     * 教学通login_state
     */
    public static final String JXN_LOCAL_LOGIN="jxn_local_login";

    /**
     * 教学通手机端类型记录
     */
    public static final String JXN_TYPE="jxn_type";

    /**
     * 教学通企业号登陆状态
     */
    public static final String TOP_TYPE="top_type";

    /**
     * license
     */
    public static final String TOP_ACCOUNT="top_account";

    /**
     * 企业号密码
     */
    public static final String TOP_PASSWD="top_passwd";
    /**
     * 企业号logo
     */
    public static final String TOP_LOGO_URL="top_logo_url";

    /**
     * 企业号base_url
     */
    public static final String TOP_BASE_URL="top_base_url";

    /**
     * Stored under the plain string top_user_id; code that reads or writes this entry should use
     * this constant, like the other keys.
     */
    public static final String TOP_USER_ID="top_user_id";
    /**
     *boss 数据库client key
     */
    public static final String CLIENT_KEY = "client_key";


    /**
     * 是否是第一次
     */
    public static final String IS_FIRST = "is_first";

    /**
     * 是否注册成功了极光推送
     */
    public static final String IS_REGISTER_PUSH = "is_register_push";
    /**
     * 选择过学校
     */
    public static final String IS_SELECT_SCHOOL = "is_select_school";

    /**
     * 极光推送消息数量
     */
    public static final String PUSH_MESSAGE_COUNT = "push_message_count";

    /**
     * 极光推送消息（新公告、新消息）设置
     */
    public static final String PUSH_MESSAGE_SETTING = "push_message_setting";

    /**
     * The stored key is the bare word longitude, not the field name, so lookups must go through
     * this constant rather than a guessed string.
     */
    public static final String MAPLONGITUDE = "longitude"; //地图经度

    public static final String MAPLATITUDE = "latitude";   //地图纬度
    /**
     * One key for the combined login of both accounts, stored separately from JXN_IS_LOGIN and
     * TOP_IS_LOGIN.
     */
    public static final String JXN_TOP_LOGIN = "jxn_top_login"; //教学通账号和企业号登录
    /**
     * 教学通域名
     */
    public static final String JXN_HOST="jxn";

    /**
     * 企业号域名
     */
    public static final String TOP_HOST="boss";

    /**
     * Kept apart from TOP_TYPE even though that key's comment also mentions 企业号 login state; each
     * reads its own stored entry.
     */
    public static final String TOP_IS_LOGIN = "top_is_login";

    /**
     * 是否清理过数据
     */
    public static final String CLEAN_DATA = "clean_data";

}
