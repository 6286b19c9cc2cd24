/*
 * Common contract that each push platform adapter implements; PriveviaPush holds one and forwards
 * its register, unregister and alias calls to it.
 */
package cn.com.privevia.pushcore.core;

import android.app.Application;

/**
 * 各推送平台的统一接口
 */
public interface IPushClient {

    /**
     * 初始化，必须在其他方法之前调用
     */
    void initContext(Application application);

    void register();

    void unRegister();

    void bindAlias(String alias);

    void unBindAlias(String alias);

    void addTag(String tag);

    void deleteTag(String tag);
}
