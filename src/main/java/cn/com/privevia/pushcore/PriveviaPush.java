/*
 * Static front end that stores one platform IPushClient and forwards register, unRegister and
 * bindAlias to it, logging each call. init must run first: until then sPushClient is null and
 * every forwarding call throws NullPointerException.
 */
package cn.com.privevia.pushcore;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.com.privevia.pushcore.core.IPushClient;
import cn.com.privevia.pushcore.log.PriveviaLog;

/**
 * 推送入口：保存选定平台的客户端并转发调用
 */
public class PriveviaPush {
    private static IPushClient sPushClient;

    /**
     * 设置推送平台的客户端，调试版打开日志
     */
    public static void init(Application application, IPushClient pushClient) {
        // Log printing follows the app's debuggable flag, so it is on only when FLAG_DEBUGGABLE is
        // set.
        PriveviaLog.setPrintLog((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        sPushClient = pushClient;
        sPushClient.initContext(application);
    }

    public static void register() {
        PriveviaLog.i("register");
        sPushClient.register();
    }

    public static void unRegister() {
        PriveviaLog.i("unRegister");
        sPushClient.unRegister();
    }

    public static void bindAlias(String alias) {
        PriveviaLog.i("bindAlias:" + alias);
        sPushClient.bindAlias(alias);
    }
}
