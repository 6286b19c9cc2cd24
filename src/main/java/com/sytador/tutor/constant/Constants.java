/*
 * Holds shared URL paths and app-wide values as static fields; the non-final ones can be
 * reassigned at runtime, so every reader sees the latest value.
 */
package com.sytador.tutor.constant;

public class Constants {
    public static String BASE_URL = "";
    public static String LOGO_URL = "";
    public static String FORGET_PWD_URL = "m/forget";        //忘记密码
    public static String CompanyRegister_URL = "m/pub/CompanyRegister";  //注册
    public static String AUTO_LOGIN = "m/home/appLogin";       //自动登陆
    public static boolean isRequestRetryLogin = true;
    /**
     * Both timestamps are taken once, when this class is first loaded, and start out nearly equal.
     */
    public static long firstTime = System.currentTimeMillis();
    public static long secondTime = System.currentTimeMillis();
    public static final String INDEX_URL_ONE = "m/c/Home/Index";
    public static final String INDEX_URL_TWO = "m/s/apply/Index";
    public static final String INDEX_URL_THREE = "m/s/log/Index";
    public static final String INDEX_URL_FOUR = "m/s/me/Index";
    public static final String DOWNLOAD_JXN = "https://download.example/app";  //下载地址
    public static final String TOP_DOWNLOAD_URL = "https://portal.example/m/Home/downapp";  //下载地址
}
