package cn.com.privevia.huaweipush.push.handler;

import cn.com.privevia.huaweipush.common.ICallbackCode;

/**
 * 获取推送状态的回调接口
 */
public interface GetPushStateHandler extends ICallbackCode {
}
