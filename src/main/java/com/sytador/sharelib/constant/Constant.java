/*
 * Process-wide mutable flags and counters for push registration, alias binding, permission, API
 * service and location state, held in public static fields that any code can read or overwrite
 * without synchronization.
 */
package com.sytador.sharelib.constant;

public class Constant {
    public static int registerCount = 0;      //绑定别名
    public static boolean isPermissionSuccess = true;//是否动态权限请求成功
    public static int registerType = 101; // 关于绑定的状态值
    public static boolean isBindAlias = false;  //绑定别名
    public static boolean APISERVICE_INIT = false;//标识初始化初始化成功
    public static String PUSH_ALIAS = "";//推送别名
    public static boolean pushRegisterSucccess = false;//推送是否注册成功
    public static int pushMessCount = 0;      //推送消息数量
    public static boolean locationRestart = false;//定位后台服务是否重启
    public static String UUIQUEID = "869718022300377";//定位设备ID
}
