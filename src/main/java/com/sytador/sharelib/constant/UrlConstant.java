package com.sytador.sharelib.constant;

/**
 * BOSS_BASE_URL and PLATFORM_BASE_URL are mutable, unlike the others, so they can be replaced at
 * runtime.
 */
public class UrlConstant {
    /**
     * 默认boss后台基名
     */
    public static String BOSS_BASE_URL = "https://boss.internship.example/";
    /**
     * 验证学校、检测更新的平台地址，可在运行时替换
     */
    public static String PLATFORM_BASE_URL = "https://platform.example/";
    /**
     * 更新学校信息dbname
     */
    public static final String BOSS_UPDATE_SCHOOL_URL = "https://boss.internship.example/";

    /**
     * 陕西教学数据的BASE_URL
     */
    public static final String SX_BASE_URL = "http://boss.sx.vendor.example";

    /**
     * 教学通主页
     */
    public static final String JXN_BASE_URL = "https://jxn.internship.example/";

}
